/*
 * Holds the fields that the login posts in one shared instance. Until initData runs, the numbers
 * read 0 and the strings are empty. Each later call overwrites every field, as Flow.phoneWithImei
 * does in the tests.
 */
package com.jalnedex.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** The device data that the login posts, collected once at app start. */
public class AppData {

	private static final AppData instance = new AppData();

	private int ver;
	private String did = "";
	private int ch;
	private int aid;
	private String model = "";
	private String mac = "";
	private String imsi = "";
	private String brand = "";
	private int aver;
	private String avername = "";

	private AppData() {
	}

	public static AppData getInstance() {
		return instance;
	}

	public void initData(int appId, int platformId, Context context) {
		aid = appId;
		ch = platformId;
		ver = AppUtil.getVersionCode(context);
		did = AppUtil.getImei(context);
		// getImei gives an empty string, never null, where the IMEI is withheld, so this length
		// check is what switches the device id to the secure ANDROID_ID.
		if (did.length() == 0) {
			did = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		model = Build.MODEL;
		brand = Build.BRAND;
		aver = Build.VERSION.SDK_INT;
		avername = Build.VERSION.RELEASE;
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mac = wifi.getConnectionInfo().getMacAddress();
		// Reading the subscriber id needs phone-state permission. Without it, the
		// SecurityException is caught and imsi is left empty, so initData still finishes with
		// every other field set.
		try {
			imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (SecurityException e) {
			imsi = "";
		}
	}

	public int getVer() { return ver; }
	public String getDid() { return did; }
	public int getCh() { return ch; }
	public int getAid() { return aid; }
	public String getModel() { return model; }
	public String getMac() { return mac; }
	public String getImsi() { return imsi; }
	public String getBrand() { return brand; }
	public int getAver() { return aver; }
	public String getAvername() { return avername; }
}
