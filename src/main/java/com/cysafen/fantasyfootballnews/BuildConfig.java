package com.cysafen.fantasyfootballnews;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
