package com.galnevel.Sunburn;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
