/*
 * Splash activity: on creation it records the start time and starts a SplashTask and a
 * SplashThread, both given this activity; preload fills the application's bus list and bus data
 * from MainActivity's static fields when they are missing.
 */
package com.fendelix.fendelix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Splash extends Activity {
	long startTime;
	/**
	 * Volatile, so a write to this flag from one thread is seen by reads on another without
	 * locking.
	 */
	volatile boolean loaded = false;
	long loadTime;

	/** Loads the bus data once and keeps it in the application */
	static void preload(Activity activity, Context cxt) {
		MyApplication app = (MyApplication) activity.getApplication();
		// Reloads if either value is null, then copies both from MainActivity's static fields that
		// loadBusData is expected to have filled.
		if (app.getBusList() == null || app.getBusData() == null) {
			MainActivity.loadBusData(cxt);
			app.setBusList(MainActivity.busList);
			app.setBusData(MainActivity.busData);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		new SplashTask(this).execute(new Activity[] { this });
		new SplashThread(this).start();
	}
}
