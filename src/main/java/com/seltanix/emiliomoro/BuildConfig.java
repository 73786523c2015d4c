package com.seltanix.emiliomoro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
