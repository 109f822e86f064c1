/*
 * Creates StringBuilders from leading text and writes single preference values, each through its
 * own editor.
 */
package app.support.common.util;

import android.content.SharedPreferences;

/**
 * String builders and one-line preference writers.
 */
public class TextBuilder {

    /**
     * A null text throws NullPointerException here, while concatText turns null into "null".
     */
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    /**
     * Same as of and startWith.
     */
    public static StringBuilder start(String text) {
        return of(text);
    }

    public static StringBuilder startWith(String text) {
        return of(text);
    }

    public static StringBuilder startWithPair(String first, String second) {
        return of(first).append(second);
    }

    /**
     * Appends in argument order, a first and e last.
     */
    public static StringBuilder startWithParts(String a, String b, String c, String d, String e) {
        return of(a).append(b).append(c).append(d).append(e);
    }

    public static String concatText(String first, String second) {
        return first + second;
    }

    /**
     * The long is appended in decimal, so ("n=", 5) gives "n=5".
     */
    public static String concatNumber(String text, long number) {
        return text + number;
    }

    /**
     * apply() updates memory at once and writes to disk asynchronously, so separate puts are not
     * one atomic commit.
     */
    public static void putLong(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Same as putBoolean.
     */
    public static void saveFlag(SharedPreferences prefs, String key, boolean value) {
        putBoolean(prefs, key, value);
    }
}
