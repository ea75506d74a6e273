package com.lestore.ad.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Lenovo ad SDK's entry (stubs/): it needs no network, so there is nothing to set up. */
public class LestoreAD {

    public static void init(Context context) {
        Log.d("LestoreAD", "init for " + context.getPackageName());
    }
}
