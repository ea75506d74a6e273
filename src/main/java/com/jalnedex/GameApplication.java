/*
 * Sets up the app process: it keeps a static reference to the Application, and only in the process
 * named after the package it installs itself as the default uncaught-exception handler,
 * initializes AppData and the LestoreAD SDK, and applies a locally stored ad rate. A crash on any
 * thread is posted to the exception endpoint from a new thread before the process is killed.
 */
package com.jalnedex;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.lestore.ad.sdk.LestoreAD;
import com.jalnedex.util.AppData;
import com.jalnedex.util.AppUtil;
import com.jalnedex.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GameApplication extends Application implements Thread.UncaughtExceptionHandler {
	private static Application sInstance;
	private static Context cxt;
	public static Application getContext() { return sInstance; } 

	/**
	 * True only when the running-process list has an entry with this pid whose name matches the
	 * package name ignoring case; any other process gets false and skips the setup in onCreate.
	 */
	private boolean isProcessExsit(Context context){  
        boolean ret = false;  
        String processName = context.getPackageName();  
        int pid = android.os.Process.myPid();  
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses())   
        {  
        	 Log.i("isProcessExsit","GameApplication onCreate pid:" + appProcess.pid
               		 + " process:" + appProcess.processName);  
             if(appProcess.pid  == pid && appProcess.processName.equalsIgnoreCase(processName)){  
                   ret = true;  
                   break;  
            }  
        } 
        return ret;  
    }  

	@Override
    public void onCreate() {
		super.onCreate();
		// Stored before the process check, so getContext works in every process of the app.
		sInstance = this;
		cxt = this;
		if(isProcessExsit(this)){
			Thread.setDefaultUncaughtExceptionHandler(this);
			AppData.getInstance().initData(Common.APP_ID, Common.PLAFORM_ID, this);
			LestoreAD.init(this);
			// Common was initialized by the APP_ID read above with a rate of 0, so a positive
			// local rate replaces it and the user group is rolled again; 0 or less keeps group 1.
			int localrate = AppHandler.getLocalAdRandomRate(this);
			if (localrate > 0)
			{
				android.util.Log.d("GameApplication","getLocalAdRandomRate:" + localrate);
				Common.AD_RANDOM_RATE = localrate;
				Common.initAdUserFlag();
			}
			android.util.Log.e("GameApplication","##GameApplication init");
		}
    }
	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		new Thread(new Runnable(){
			
			@Override
			public void run() {
				// The report is sent as form fields with dataType 2 and the exception's toString
				// as data; any failure while gathering or posting is only printed.
				Log.e("EXCEPITON_HANDLER","currentThread:"+Thread.currentThread()+"---thread:"+thread.getId()+"---ex:"+ex.toString());
				try {
					int platform = Common.PLAFORM_ID;
					int version = AppUtil.getVersionCode(cxt);
					String imei = AppUtil.getImei(cxt);
					String model = Build.MODEL;
					
					List<NameValuePair> params = new ArrayList<NameValuePair>();
			        params.add(new BasicNameValuePair("platform", ""+platform));  
			        params.add(new BasicNameValuePair("ver", ""+version));  
			        params.add(new BasicNameValuePair("imei", imei));  
			        params.add(new BasicNameValuePair("model", model));
			        params.add(new BasicNameValuePair("dataType", "2"));
			        params.add(new BasicNameValuePair("data", ex.toString()));
			        NetUtil.getHttpRespByPost(Common.getExceptionAddr(), params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }).start();  
        // Gives the reporting thread 2000 ms before the kill; a post that takes longer is lost
        // with the process.
        SystemClock.sleep(2000);  
        android.os.Process.killProcess(android.os.Process.myPid()); 
	}
}
