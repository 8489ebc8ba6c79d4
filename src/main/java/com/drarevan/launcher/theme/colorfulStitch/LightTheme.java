/*
 * Activity whose whole content is a MainWindow preview.
 */
package com.drarevan.launcher.theme.colorfulStitch;

import android.app.Activity;
import android.os.Bundle;

public class LightTheme extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MainWindow mainWindow = new MainWindow(this);
		setContentView(mainWindow);
	}
}
