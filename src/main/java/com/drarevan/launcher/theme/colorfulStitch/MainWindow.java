/*
 * Builds the theme preview screen: a grey frame holding a viewport that shows asset images as
 * swipeable pages, with a page indicator below them. The constructor reads the display metrics
 * first, so LConfig holds pixel sizes before the indicator copies them. A drag moves the image
 * strip directly. On release, the code picks the neighbouring page if the drag passed a threshold,
 * updates the indicator and animates the strip to that page's offset. isAnimationRunning is set
 * when the slide starts and cleared when it ends, and touches are ignored while it is set.
 */
package com.drarevan.launcher.theme.colorfulStitch;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainWindow extends FrameLayout {

	private PreviewViewport vp;
	private int screenWidth;
	private int screenHeight;


	public MainWindow(Context context) {
		super(context);

		// Must run before the viewport is created, because the PageIndicator constructor copies
		// LConfig's pixel sizes.
		initScreenSize(context);

		vp = new PreviewViewport(context);
		addView(vp);

		setBackgroundColor(Color.rgb(153, 153, 153));
	}

	private void initScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		LConfig.updateConfig(dm);
	}


	/**
	 * Holds a horizontal LinearLayout strip with one page per viewport width, shifted left by
	 * currentIndex widths, and a PageIndicator laid out under it.
	 */
	private class PreviewViewport extends ViewGroup {

		private LinearLayout container;
		private PageIndicator indicator;
		private ArrayList<ImageView> mItemsList;
		/**
		 * Selected page; the strip's resting left edge is -currentIndex * width.
		 */
		private int currentIndex = 0;
		private boolean isAnimationRunning = false;

		/**
		 * mDownMotionX and mDownContainerLeft are captured on ACTION_DOWN, so each move offsets
		 * the strip from where it sat when the finger went down.
		 */
		private float mDownMotionX = 0.0f;
		private float mDownContainerLeft = 0.0f;

		public PreviewViewport(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {

			mItemsList = new ArrayList<ImageView>();
			container = new LinearLayout(context);

			String[] imgNames = new String[]{"preview/preview1.jpg", "preview/preview2.jpg", "preview/preview3.jpg"};
			for (int i=0; i<imgNames.length; i++) {
				Drawable dra = getDrawableFromAssets(context, imgNames[i]);
				// Images that fail to load are skipped, so the page count equals the number of
				// images actually decoded.
				if (dra != null) {
					ImageView imageView = new ImageView(context);
					imageView.setBackgroundDrawable(dra);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					mItemsList.add(imageView);
					container.addView(imageView);
				}
			}

			// Created after loading, so it has one cell per loaded page.
			indicator = new PageIndicator(context, mItemsList.size());
			indicator.setCurrentIndex(0);

			addView(container);
			addView(indicator);

		}

		private Drawable getDrawableFromAssets(Context context, String imageName) {
			AssetManager assets = context.getAssets();
			BitmapDrawable drawable = null;
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPurgeable = true;
				opt.inInputShareable = true;

				InputStream inputStream = assets.open(imageName);
				Bitmap bitMap = BitmapFactory.decodeStream(inputStream, null, opt);
				drawable = new BitmapDrawable(context.getResources(), bitMap);

				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				drawable = null;
			}

			return drawable;
		}


		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			reLayout();
		}

		private void reLayout() {
			int layoutWidth = getWidth();
			int layoutHeight = getHeight();

			// Example: height 1000 with bottomOffset 100 gives indicatorTop 900, itemHeight 810,
			// itemWidth 486 and itemMarginTop (900 - 810) * 0.4 = 36.
			int indicatorTop = layoutHeight - LConfig.PageIndicator.bottomOffset;

			int itemHeight = (int)(indicatorTop * 0.90);
			int itemWidth = (int)(itemHeight * 0.6);
			int itemMarginTop = (int)((indicatorTop - itemHeight) * 0.4);
			// With width 720, the margin is (720 - 486) / 2 = 117, so each item takes 117 + 486 +
			// 117 = 720, exactly one viewport width.
			int itemMarginLR = (layoutWidth - itemWidth) / 2;


			// Before the first real layout the size is 0, and nothing is placed.
			if (layoutWidth <= 0 || layoutHeight <= 0) {
				return;
			}

			int count = mItemsList.size();

			for (int i=0; i<count; i++) {
				View child = mItemsList.get(i);
				// GONE items keep their old layout params.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				LayoutParams lp = child.getLayoutParams();
				if (lp instanceof LinearLayout.LayoutParams) {
					lp.width = itemWidth;
					lp.height = itemHeight;
					((LinearLayout.LayoutParams) lp).leftMargin = itemMarginLR;
					((LinearLayout.LayoutParams) lp).topMargin = 0;
					((LinearLayout.LayoutParams) lp).rightMargin = itemMarginLR;
					((LinearLayout.LayoutParams) lp).bottomMargin = 0;
				}
			}

			// The strip is measured as count viewport widths wide, so every item fits side by
			// side.
			int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutWidth * count, MeasureSpec.EXACTLY);
			int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
			container.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			// With currentIndex 1 and width 720, the strip spans -720 to 1440, so the second page
			// is on screen.
			container.layout(0 - (currentIndex * layoutWidth), itemMarginTop, (layoutWidth * count) - (currentIndex * layoutWidth), itemMarginTop + itemHeight);


			// The indicator's height is one cell width, and PageIndicator caps themed cells to
			// this height.
			indicator.layout(0, indicatorTop, layoutWidth, LConfig.PageIndicator.cellWidth + indicatorTop);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {

			// With no pages, or while the strip is sliding, touches fall through to the default
			// handling.
			if (mItemsList.size() <= 0 || isAnimationRunning) {
				return super.onTouchEvent(event);
			}

			final int action = event.getAction();

			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
			{
				final float dx = event.getX() - mDownMotionX;

				// Follows the finger with no animation; the strip keeps its width and vertical
				// position.
				int l = (int) (mDownContainerLeft + dx);
				container.layout(l, container.getTop(), l + container.getWidth(), container.getBottom());
				break;
			}
			case MotionEvent.ACTION_DOWN:
			{
				mDownMotionX = event.getX();
				mDownContainerLeft = container.getLeft();

				break;
			}
			case MotionEvent.ACTION_UP:
			{
				final float dx = event.getX() - mDownMotionX;

				final int swipeThreshold = 20;

				int targetIndex = currentIndex;

				// Example: a release 50 px left of the down point passes the threshold of 20 and
				// moves to the next page, clamped to the last one. A release 10 px right keeps the
				// page, and the strip snaps back.
				if (dx <= 0) {
					float distance = 0 - dx;
					if (distance > swipeThreshold) {
						targetIndex = currentIndex + 1;
						if (targetIndex >= mItemsList.size()) {
							targetIndex = mItemsList.size() - 1;
						}
					}
				} else {
					if (dx > swipeThreshold) {
						targetIndex = currentIndex - 1;
						if (targetIndex < 0) {
							targetIndex = 0;
						}
					}
				}

				// Stored before animating, so any later layout pass places the strip at the new
				// page.
				currentIndex = targetIndex;

				indicator.setCurrentIndex(targetIndex);

				// The target left edge is minus the page index times the viewport width.
				createRelayoutViewAnimation(container, 0 - (getWidth() * targetIndex));

				break;
			}
			}
			return true;
		}

		private Animation createRelayoutViewAnimation(final View item, final int l) {

			// Measured from the strip's current, possibly dragged, left edge. Example: dragged to
			// -770 with a target of -720 gives an offset of 50.
			int offset = l - item.getLeft();

			TranslateAnimation tran = new TranslateAnimation(0, offset, 0, 0);
			tran.setDuration(200);
			// The translation only moves drawing, so onAnimationEnd must lay the view out at l;
			// otherwise it would jump back to its pre-animation position.
			tran.setFillAfter(false);
			tran.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation)
				{

				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					item.clearAnimation();
					item.layout(l, item.getTop(), l + item.getWidth(), item.getBottom());
					isAnimationRunning = false;

				}
			});

			// Blocks touch handling until onAnimationEnd clears the flag.
			isAnimationRunning = true;
			item.startAnimation(tran);
			return tran;
		}

	}

}
