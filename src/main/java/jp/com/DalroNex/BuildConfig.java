package jp.com.DalroNex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
