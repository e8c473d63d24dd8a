package com.renvalio.kannadaradio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
