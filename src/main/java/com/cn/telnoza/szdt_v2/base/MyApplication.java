/*
 * Runs once when the app starts. It makes itself reachable through getInstance, which CommenUtil
 * uses for the cache folder, and writes both widths to the preferences before any screen opens.
 * addActivity only collects activities in a list.
 */
package com.cn.telnoza.szdt_v2.base;

import android.app.Activity;
import android.app.Application;

import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * The app's start-up: keeps the open activities and stores the screen width (pixels) and a third
 * of it as imgWidth, which the picture grids read.
 */
public class MyApplication extends Application {

	private static MyApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		SharedPreferencesUtil.saveStringData(this, "screenWidth", String.valueOf(screenWidth));
		// Integer division, so a width of 1080 stores "360", and so does 1081.
		SharedPreferencesUtil.saveStringData(this, "imgWidth", String.valueOf(screenWidth / 3));
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
