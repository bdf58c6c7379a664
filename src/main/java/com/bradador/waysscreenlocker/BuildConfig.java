package com.bradador.waysscreenlocker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
