/*
 * Shows a splash screen while login runs in the background, then opens AppActivity. With ad flag 1
 * it shows the Splash view for AD_USER_FLAG 1 and a SplashAD with holder image and description
 * otherwise; with any other ad flag onStart opens AppActivity after 1200 ms. Either splash opens
 * AppActivity when it is dismissed or fails to load. The last created instance is kept statically
 * so finishActivity can close it from elsewhere.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lestore.ad.sdk.Splash;
import com.lestore.ad.sdk.listener.SplashListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class LoginActivity extends Activity implements SplashADListener {

	  private ImageView splashHolder;
	  private ViewGroup container;
	  private SplashAD splashAD;
	  private static String TAG ="LoginActivity";
	  public boolean canJump = false;
	  private TextView text;
	  private FrameLayout layout;
	  private Splash  splashLenovoAD;
	  /**
	   * Set at the end of onCreate and cleared by finishActivity.
	   */
	  private static Activity login = null;

	public static void finishActivity() {
		if (login != null) {
			login.finish();
			login = null;
		}
	}

	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);

		// The splash is chosen once here; onStart and onResume read the flags again on their own.
		if (Common.getAdFlag() == 1 && Common.AD_USER_FLAG == 1){
			setContentView(R.layout.activity_splash);
			layout = findViewById(R.id.SplashLayout);
			fetchSplashLenovoAD(layout);
		}else if (Common.getAdFlag() == 1)
		{
			setContentView(R.layout.splash_layout);
			this.container = this.findViewById(R.id.splash_container);
			splashHolder = findViewById(R.id.splashBg);
			text =  findViewById(R.id.text_desc);
			text.setText(Common.SPLASH_AD_DESC);
			this.fetchSplashAD(this, container, Common.PLATFORM_AD_ID, Common.TT_SPLASH_ID, this);
		}

		// Analytics set-up and the login thread run in every branch, and the thread does not wait
		// for the splash, so its result can arrive while the splash is on screen.
		UMGameAgent.init(this);
		MobclickAgent.setScenarioType(LoginActivity.this, MobclickAgent.EScenarioType.E_UM_GAME);
		new Thread(){
			 public void run() {
			        try{
						PlatformLoginUtil.getInstance().login();
					}catch (Exception e){
			        	Log.e("LOGIN",e.toString());
					}
			    }
		  }.start();    
		  login = this;
	}  

	private void fetchSplashAD(Activity activity, ViewGroup adContainer, String appId, String posId, SplashADListener adListener) {
	    splashAD = new SplashAD(activity, adContainer, appId, posId, adListener);
	}

	private void fetchSplashLenovoAD(ViewGroup adContainer) {
		// The listener opens AppActivity on request failure and on dismiss; show and click events
		// are only logged.
		splashLenovoAD = new Splash(this, adContainer, Common.L_SPLASH_ID , new SplashListener() {

			@Override
			public void onSplashShowSuccess() {
				// 开屏成功展示的回调
				Log.d(TAG, "开屏展示成功");
			}

			@Override
			public void onSplashRequestFailed(String msg) {
				// 开屏请求失败的回调
				Log.d(TAG, "开屏请求失败 " + msg);
				startActivity(new Intent(LoginActivity.this, AppActivity.class));
				finish();
			}

			@Override
			public void onSplashDismiss() {
				// 开屏关闭消失的回调
				Log.d(TAG, "开屏关闭");
				next();
			}

			@Override
			public void onSplashClick() {
				// 开屏被用户点击的回调
				Log.d(TAG, "Demo 开屏点击");
			}
							});
	}  
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only the no-splash path jumps here; the 1200 ms wait runs off the main thread, and each
		// onStart in that path starts another such thread.
		if (Common.getAdFlag() != 1){
			new Thread() {
				public void run() {
					try {
						Thread.sleep(1200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(LoginActivity.this, AppActivity.class);
					startActivity(intent);
					finish();
				}
			}.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	  	// Cleared on pause, so a resume right after a pause never jumps; the splash branch of
	  	// onResume sets it again at its end.
	  	canJump = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
		if (Common.getAdFlag() == 1 && Common.AD_USER_FLAG == 1) {
			// nextLenovo is reached only when canJump is already true, that is when onResume runs
			// again without an onPause in between.
			if (canJump) {
				this.nextLenovo();
			}
			canJump = true;
		}
	}

	private void nextLenovo() {
		if (this.canJump) {
			this.startActivity(new Intent(this, AppActivity.class));
			this.finish();
		} else {
			this.canJump = true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows BACK and HOME so these keys cannot leave the splash while it decides the next
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onADDismissed() {
    	Log.i("AD_DEMO", "SplashADDismissed");
    	next();
	}

	private void next() {
    	startActivity(new Intent(this, AppActivity.class));
        this.finish();
	}
	
	@Override
	public void onNoAD(int eCode) {
		Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d", eCode));
		startActivity(new Intent(this, AppActivity.class));
        this.finish();
	}
	@Override
	public void onADPresent() {
    	Log.i("AD_DEMO", "SplashADPresent");
    	// splashHolder is assigned only in the SplashAD branch, which is also the only one that
    	// registers this activity as SplashADListener.
    	splashHolder.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onADClicked() {
    	Log.i("AD_DEMO", "SplashADClicked");
	}
	@Override
	public void onADTick(long millisUntilFinished) {
    	Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
	}
}
