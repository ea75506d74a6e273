package stub;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.LongConsumer;

/**
 * Stand-in, shared by the ad SDK stand-ins in stubs/: a plain ad network that needs no network.
 * Its ad is one solid shape with the word AD, and its answers come on the main thread.
 */
public final class PlaceholderAd {

    public static final long SPLASH_MILLIS = 3000;

    private PlaceholderAd() {
    }

    public static TextView create(Context context, int color) {
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(32);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        return ad;
    }

    public static void post(Runnable answer, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, delayMillis);
    }

    /** Shows a splash in the container at once, ticks each second and dismisses it after SPLASH_MILLIS. */
    public static void splash(final ViewGroup container, int color, final Runnable present, final LongConsumer tick,
                              final Runnable dismiss, final Runnable click) {
        final View ad = create(container.getContext(), color);
        ad.setOnClickListener(v -> click.run());
        post(() -> {
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            present.run();
        }, 0);
        for (long left = SPLASH_MILLIS; left > 0; left -= 1000) {
            final long millisUntilFinished = left;
            post(() -> tick.accept(millisUntilFinished), SPLASH_MILLIS - left);
        }
        post(() -> {
            container.removeView(ad);
            dismiss.run();
        }, SPLASH_MILLIS);
    }
}
