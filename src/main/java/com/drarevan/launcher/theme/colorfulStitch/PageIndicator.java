/*
 * Draws a horizontally centred row of cells, one per page, where exactly one cell shows the hover
 * image. Each cell stacks a normal ImageView and a hover ImageView and switches their visibility.
 * Cell size comes from LConfig unless changeTheme has set both theme drawables. Then it follows
 * the normal drawable's size, capped to the indicator height. Adding, removing or retheming cells
 * lays the row out again at once.
 */
package com.drarevan.launcher.theme.colorfulStitch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class PageIndicator extends ViewGroup {

    /**
     * Kept in the same order as the child views; positions and indices come from this list.
     */
    private ArrayList<CellIndicator> itemList;

    private Context mContext;

    private int mSpacing;

    private int cellWidth;
    private int cellHeight;


    private int currentIndex = 0;

    /**
     * dra_n and dra_h stay null until changeTheme; while null, cells use the bundled indicator
     * resources.
     */
    private Drawable dra_n = null;
    private Drawable dra_h = null;

    public PageIndicator(Context context, int num) {
        super(context);

        this.mContext = context;
        this.mSpacing = LConfig.PageIndicator.spacing;
        itemList = new ArrayList<CellIndicator>();

        cellWidth = LConfig.PageIndicator.cellWidth;
        // Both sides use cellWidth, so the default cell is square.
        cellHeight = LConfig.PageIndicator.cellWidth;

        createCellIndicator(num);
    }

    private void createCellIndicator(int num) {
        for (int i=0; i<num; i++) {
            CellIndicator item = new CellIndicator(mContext);
            addView(item);
            itemList.add(item);
        }
    }

    /**
     * Negative indices are clamped to 0. The previously highlighted cell goes back to normal
     * before the new one is highlighted.
     */
    public void setCurrentIndex(int index) {
        if (index < 0) {
            index = 0;
        }

        if (itemList.size() == 0) {
            return;
        }

        // After removeCellIndicator shrinks the list, the stored index may point past the end, so
        // it is reset to 0.
        if (currentIndex < 0 || currentIndex >= itemList.size() ) {
            currentIndex = 0;
        }

        CellIndicator oldChild = itemList.get(currentIndex);
        CellIndicator newChild = itemList.get(index);

        if (oldChild == null || newChild == null) {
            return;
        }

        oldChild.changeToNormal();
        newChild.changeToHover(index);

        currentIndex = index;
    }

    public void removeCellIndicator(int index) {
        if (index < 0 || index >= itemList.size()) {
            return;
        }

        CellIndicator view = itemList.get(index);
        removeView(view);
        itemList.remove(index);

        reLayout();
    }

    /**
     * Appends a cell, which starts in the normal state, at the end of both the child views and
     * itemList.
     */
    public void addCellIndicator(int index) {
        CellIndicator cell = new CellIndicator(mContext);
        addView(cell, getChildCount());
        itemList.add(cell);

        reLayout();
    }

    public int getCount() {
        return itemList.size();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        reLayout();
    }

    private void reLayout() {
        View child;
        int childWidthMeasureSpec;
        int childHeightMeasureSpec;
        int count = itemList.size();

        boolean first = true;
        int childLeft = 0;
        int childTop = 0;

        int indicatorHeight = getHeight();

        if (dra_n != null && dra_h != null && indicatorHeight != 0) {
            int w = dra_n.getMinimumWidth();
            int h = dra_n.getMinimumHeight();

            // If the drawable is taller than the indicator, the cell becomes a square of the
            // indicator height. Otherwise it uses the drawable's own size: for example 40x40
            // inside a 30 px indicator gives 30x30, and 20x12 stays 20x12.
            cellWidth = (h > indicatorHeight) ? indicatorHeight : w;
            cellHeight = (h > indicatorHeight) ? indicatorHeight : h;
        } else {
            cellWidth = LConfig.PageIndicator.cellWidth;
            cellHeight = LConfig.PageIndicator.cellWidth;
        }

        for (int i=0; i<count; i++) {
            child = itemList.get(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (first) {
                // Centres the row. Example: width 720, cellWidth 30, spacing 10 and count 3 give
                // (720 - 90 - 20) / 2 = 305, so cells start at 305, 345 and 385.
                childLeft = (getWidth() - (cellWidth *count) - (mSpacing * (count-1))) / 2;
                first = false;
            }
            // Every cell is top-aligned at the padding.
            childTop = getPaddingTop();
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            child.layout(childLeft, childTop, childLeft + cellWidth, childTop + cellHeight);
            childLeft += cellWidth + mSpacing;
        }
    }


    /**
     * One indicator cell. Both images occupy the same bounds, and only one is visible at a time;
     * INVISIBLE keeps the hidden one laid out.
     */
    private class CellIndicator extends ViewGroup {

        private ImageView img_n;
        private ImageView img_h;

        public CellIndicator(Context context) {
            this(context, null);
        }

        public CellIndicator(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CellIndicator(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);

            PageIndicator.this.mContext = context;
            img_n = new ImageView(context);
            img_h = new ImageView(context);

            addView(img_n);
            addView(img_h);

            changeToNormal();
            changeImage();
        }

        public void changeToHover(int num) {
            img_h.setVisibility(View.VISIBLE);
            img_n.setVisibility(View.INVISIBLE);
        }

        public void changeToNormal() {
            img_h.setVisibility(View.INVISIBLE);
            img_n.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Both images fill the whole cell.
            img_n.measure(r - l, b - t);
            img_n.layout(0, 0, r - l , b - t);

            img_h.measure(r - l, b - t);
            img_h.layout(0, 0, r - l , b - t);
        }



        /**
         * Uses the outer indicator's theme drawable when one is set, and the bundled resource
         * otherwise.
         */
        private void changeImage() {
            if (dra_n != null) {
                img_n.setImageDrawable(dra_n);
            } else {
                img_n.setImageResource(R.drawable.indicator_normal);
            }

            if (dra_h != null) {
                img_h.setImageDrawable(dra_h);
            } else {
                img_h.setImageResource(R.drawable.indicator_hover);
            }
        }

        /**
         * Rereads the drawables already stored on the indicator, so the outer changeTheme must set
         * them before calling this.
         */
        public void changeTheme(HashMap<String, Drawable> themeMap) {
            changeImage();
        }

    }


    public void changeTheme(HashMap<String, Drawable> themeMap) {
        // A missing key gives null. With either drawable null, cells fall back to the bundled
        // images and the LConfig size.
        dra_n = themeMap.get("indicator_normal");
        dra_h = themeMap.get("indicator_hover");

        for (int i=0; i<itemList.size(); i++) {
            itemList.get(i).changeTheme(themeMap);
        }
        // Relays out because cell size depends on the new drawables.
        reLayout();
    }
}
