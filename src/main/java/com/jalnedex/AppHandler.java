package com.jalnedex;

import android.content.Context;

/** Keeps the ad random rate that the server sent, in the app's preferences, for the next start. */
public class AppHandler {

	private static final String PREFS = "app_handler";
	private static final String AD_RANDOM_RATE = "ad_random_rate";

	public static int getLocalAdRandomRate(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(AD_RANDOM_RATE, 0);
	}

	public static void setLocalAdRandomRateInit(int rate) {
		GameApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.edit().putInt(AD_RANDOM_RATE, rate).apply();
	}
}
