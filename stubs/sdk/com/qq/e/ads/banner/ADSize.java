package com.qq.e.ads.banner;

/** Stand-in for the GDT ad SDK's banner sizes (stubs/). */
public enum ADSize {
    BANNER
}
