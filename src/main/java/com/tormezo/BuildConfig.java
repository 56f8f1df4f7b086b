package com.tormezo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
