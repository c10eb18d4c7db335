/*
 * Holds process-wide state: a static application context set in onCreate, and a flag that a
 * broadcast receiver raises when the screen turns off. isScreenOff() reports whether the screen
 * has gone off since the last lock(). lock() clears that flag and relaunches ActivityInit in
 * LOCKED mode.
 */
package com.dalbevik.keepitsafe.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.multidex.MultiDexApplication;

import com.dalbevik.keepitsafe.app.ui.ActivityInit;

public class App extends MultiDexApplication{
	private static Context appContext;

	private static boolean screenOff;

	BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context content, Intent intent) {
				if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
					screenOff = true;
				}
			}
		};

	public static Context getAppContext() {
		return App.appContext;
	}

	public static boolean isScreenOff(){
		return screenOff;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		App.appContext = getApplicationContext();

		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, filter);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context, not
	 * from an activity.
	 */
	public static void lock(){
		screenOff = false;
		Intent i = new Intent(getAppContext(), ActivityInit.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("mode", ActivityInit.Mode.LOCKED);
		getAppContext().startActivity(i);
	}

}
