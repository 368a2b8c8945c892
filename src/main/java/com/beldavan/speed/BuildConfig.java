package com.beldavan.speed;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
