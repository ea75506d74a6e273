/*
 * Holds the app's shared static settings: ad ids and texts, ad and module flags with defaults, a
 * per-user ad group rolled at random, and the server endpoints. Each endpoint getter indexes a
 * two-entry array with DDZ_CODE_MODE, so 0 picks the test host and 1 the release host, and any
 * other value makes those getters throw ArrayIndexOutOfBoundsException.
 */
package com.jalnedex;

import android.util.Log;

import java.util.Random;

public class Common {
	public static final String PLATFORM_AD_ID = "YOUR_GDT_APP_ID";
	public static final String SPLASH_AD_DESC = "休闲游戏首选";

	public static int APP_ID = 11;
	public static  int PLAFORM_ID = 13;
	public static  int STORE_TYPE = 2;
	public static  int EXIT_TYPE = 1;
	public static int DEFAULT_AD_FLAG = 1;
	public static int DEFAULT_MODULE_FLAG = 1;
	/**
	 * -1 means unset; getAdFlag and getModuleFlag fall back to the defaults while the value is not
	 * positive.
	 */
	public static int AD_FLAG = -1;
	public static int MODULE_FLAG = -1;
	/**
	 * Threshold out of 1000 used by initAdUserFlag; at 0 no user is put in group 2.
	 */
	public static int AD_RANDOM_RATE = 0;
    public static int AD_USER_FLAG = 1;


	static{
		// Runs after the fields declared above get their values, so this first roll sees
		// AD_RANDOM_RATE as 0 and always leaves AD_USER_FLAG at 1.
		initAdUserFlag();
	}

	public static String textException = "";

	public static String L_BANNER_ID =  "YOUR_LENOVO_BANNER_ID";
	public static String L_INTERSTITIAL_ID =   "YOUR_LENOVO_INTERSTITIAL_ID";
	public static String L_SPLASH_ID =  "YOUR_LENOVO_SPLASH_ID";
	public static String TT_BANNER_ID =  "YOUR_GDT_BANNER_ID";
	public static String TT_INTERSTITIAL_ID =   "YOUR_GDT_INTERSTITIAL_ID";
	public static String TT_SPLASH_ID =  "YOUR_GDT_SPLASH_ID";

	public static int DDZ_CODE_MODE = 1; //0 test 1 release
	public static int DEBUG_MODE = 0;

	private static final String LOGIN_ADDRESS_TEST = "https://test.example/yf/get_tp_user_info";
	private static final String LOGIN_ADDRESS_RELEASE = "https://game.example/yf/get_tp_user_info";
	
	private static final String NOTICE_ADDRESS_TEST  = "https://test.example/yf/get_notice";
	private static final String NOTICE_ADDRESS_RELEASE = "https://game.example/yf/get_notice";
	
	private static final String EXCEPTION_HANDLE_ADDRESS_TEST  = "https://test.example/yf/event";
	private static final String EXCEPTION_HANDLE_ADDRESS_RELEASE = "https://game.example/yf/event";
	
	private static final String PAY_CALLBACK_ADDRESS_TEST  = "https://test.example/yf/tp_pay_cb";
	private static final String PAY_CALLBACK_ADDRESS_RELEASE = "https://game.example/yf/tp_pay_cb";
	
	private static final String[] LOGIN_ADDR = {LOGIN_ADDRESS_TEST,LOGIN_ADDRESS_RELEASE};
	private static final String[] NOTICE_ADDR = {NOTICE_ADDRESS_TEST,NOTICE_ADDRESS_RELEASE};
	private static final String[] EXCEPTION_ADDR = {EXCEPTION_HANDLE_ADDRESS_TEST,EXCEPTION_HANDLE_ADDRESS_RELEASE};
	private static final String[] CALLBACK_ADDR = {PAY_CALLBACK_ADDRESS_TEST,PAY_CALLBACK_ADDRESS_RELEASE};

	public static int getCodeMode() {
		return DDZ_CODE_MODE;
	}
	
	public static int getDebugMode() {
		return DEBUG_MODE;
	}
	
	public static String getLoginAddr(){
		return LOGIN_ADDR[getCodeMode()];
	}
	
	public static String getNoticeAddr(){
		return NOTICE_ADDR[getCodeMode()];
	}
	
	public static String getExceptionAddr(){
		return EXCEPTION_ADDR[getCodeMode()];
	}

	
	public static void setTextException(String value){
		textException = value;
	}
	
	public static String getTextException(){
		return textException;
	}
	
	public static String getCallBackUrl(){
		return CALLBACK_ADDR[getCodeMode()];
	}

	public static int getAdFlag(){
		// For example AD_FLAG -1 or 0 gives DEFAULT_AD_FLAG (1), while AD_FLAG 2 gives 2.
		return (AD_FLAG > 0 ? AD_FLAG : DEFAULT_AD_FLAG);
	}

	public static int getModuleFlag(){
		return (MODULE_FLAG > 0 ? MODULE_FLAG : DEFAULT_MODULE_FLAG);
	}

	public static void initAdUserFlag()
    {
        // Draws 0..999, so with AD_RANDOM_RATE 250 about a quarter of rolls give group 2, and 1000
        // or more always does; each call rolls again, so code that sets a new rate calls this
        // afterwards.
        int random = new Random().nextInt(1000);
        android.util.Log.d("Common","random:" + random + ",AD_RANDOM_RATE:" + AD_RANDOM_RATE);
        if (random < AD_RANDOM_RATE)
        {
            AD_USER_FLAG = 2;
        }
        else
        {
            AD_USER_FLAG = 1;
        }
    }
}
