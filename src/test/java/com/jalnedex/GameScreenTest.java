/*
 * Checks AppActivity's ads. Opening it finishes a LoginActivity still on screen and puts a
 * BannerView as the first child of the content's first child. The static TTAdManager calls show
 * and hide that container and add an interstitial that a tap removes. Destroying the activity
 * empties the banner.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void gameScreenClosesTheSplashAndSetsUpTheAds() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(login.isFinishing());
        ViewGroup bannerContainer = (ViewGroup) content(game).getChildAt(0);
        assertTrue(bannerContainer.getChildAt(0) instanceof BannerView);
    }

    @Test
    public void gameCallsShowAndHideTheAds() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        ViewGroup content = content(controller.get());
        ViewGroup bannerContainer = (ViewGroup) content.getChildAt(0);
        BannerView banner = (BannerView) bannerContainer.getChildAt(0);

        TTAdManager.showBannerStatic();
        // advance(0) runs the main-looper tasks due now, so any work the call posted is done
        // before the checks.
        Flow.advance(0);
        assertEquals(View.VISIBLE, bannerContainer.getVisibility());
        assertEquals("AD", ((TextView) banner.getChildAt(0)).getText().toString());

        TTAdManager.closeBannerStatic();
        Flow.advance(0);
        // Closing makes the container INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, bannerContainer.getVisibility());

        TTAdManager.showInsertStatic();
        Flow.advance(0);
        // The interstitial is added to the content view after the banner container, so it is child
        // 1; its click listener removes it, which leaves 1 child.
        View interstitial = content.getChildAt(1);
        assertEquals("AD", ((TextView) interstitial).getText().toString());
        interstitial.performClick();
        assertEquals(1, content.getChildCount());

        controller.destroy();
        assertEquals(0, banner.getChildCount());
    }

    private static ViewGroup content(AppActivity game) {
        return game.findViewById(android.R.id.content);
    }
}
