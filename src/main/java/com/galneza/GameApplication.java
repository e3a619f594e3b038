/*
 * Application subclass whose startup only runs the default Android onCreate.
 */
package com.galneza;

import android.app.Application;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
