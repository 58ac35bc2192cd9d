package com.jalrarel.absworkouts;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
