/*
 * On creation it finishes the splash activity, sets up this activity's banner and interstitial and
 * gives PlatformLoginUtil the game screen's half of the login; the ads are released before
 * teardown.
 */
package com.jalnedex;

import android.app.Activity;
import android.os.Bundle;

/** The game screen, where every splash path leads. */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginActivity.finishActivity();
		TTAdManager.getInstance().initBannerAndInterstitial(this);
		PlatformLoginUtil.getInstance().setLoginData(null, 1);
	}

	@Override
	protected void onDestroy() {
		TTAdManager.getInstance().onDestroy();
		super.onDestroy();
	}
}
