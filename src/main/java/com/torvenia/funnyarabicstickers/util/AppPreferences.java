/*
 * Keeps a few app settings in one private SharedPreferences file through static calls, so any code
 * with a Context sees the same values. Each setter opens an editor, puts one key and calls
 * apply(), which updates the in-memory values at once and writes to disk in the background. A read
 * right after a write in the same process therefore sees the new value. Unset string keys read as
 * null and the unset int key as 0.
 */
package com.torvenia.funnyarabicstickers.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * The name is a fixed concatenation; changing it points every call at a new, empty file, so
     * earlier values would no longer be found.
     */
    private static final String FUNNYIBA_PREFERENCE = "FunApps" + "ibafunnyarabicstickers" + "_Pref";

    public static int getAdInterstitial(Context ctx) {
        return ctx.getSharedPreferences(FUNNYIBA_PREFERENCE, Context.MODE_PRIVATE).getInt("AdInterstial", 0);
    }

    public static String getVideoNo(Context ctx) {
        // Stored as text and read back as null until setVideoNo is first called.
        return ctx.getSharedPreferences(FUNNYIBA_PREFERENCE, Context.MODE_PRIVATE).getString("VideoNo", null);
    }

    public static String getVideoTitle(Context ctx) {
        return ctx.getSharedPreferences(FUNNYIBA_PREFERENCE, Context.MODE_PRIVATE).getString("VideoTitle", null);
    }

    public static void setIsUpdate(Context ctx, String isUpdate) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(FUNNYIBA_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString("IsUpdate", isUpdate);
        editor.apply();
    }

    public static void setToken(Context ctx, String token) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(FUNNYIBA_PREFERENCE, Context.MODE_PRIVATE).edit();
        // The key is spelled "Tocken", and any reader must use that exact string.
        editor.putString("Tocken", token);
        editor.apply();
    }

    public static void setHomeInterstitial(Context ctx, int interstitial) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(FUNNYIBA_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putInt("HomeInterstial", interstitial);
        editor.apply();
    }

    public static void setAdInterstitial(Context ctx, int interstitial) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(FUNNYIBA_PREFERENCE, Context.MODE_PRIVATE).edit();
        // Writes the same "AdInterstial" key that getAdInterstitial reads, so the keys must stay
        // spelled alike.
        editor.putInt("AdInterstial", interstitial);
        editor.apply();
    }


    public static void setVideoNo(Context ctx, String videoNo) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(FUNNYIBA_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString("VideoNo", videoNo);
        editor.apply();
    }

    public static void setVideoTitle(Context ctx, String videoTitle) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(FUNNYIBA_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString("VideoTitle", videoTitle);
        editor.apply();
    }

    public static void setMainApiWebService(Context ctx, String mainApiWebService) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(FUNNYIBA_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putString("MainApiWebService", mainApiWebService);
        editor.apply();
    }
}
