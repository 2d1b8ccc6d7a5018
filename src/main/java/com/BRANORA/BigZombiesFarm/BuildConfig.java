package com.BRANORA.BigZombiesFarm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
