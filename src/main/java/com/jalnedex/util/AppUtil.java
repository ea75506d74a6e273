/*
 * Two lookups for the device data. The first gives the installed versionCode of this package, or 0
 * when the package manager does not find it. The second gives the IMEI, where a null answer and a
 * refused permission both come back as an empty string; the refusal is also logged under the tag
 * AppUtil.
 */
package com.jalnedex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class AppUtil {

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	// Empty where the system withholds the IMEI (no READ_PHONE_STATE, or Android 10 and later).
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			Log.w("AppUtil", "imei withheld: " + e);
			return "";
		}
	}
}
