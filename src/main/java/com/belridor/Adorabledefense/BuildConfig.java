package com.belridor.Adorabledefense;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
