/*
 * Static helpers that read, write and remove string and boolean values in one private
 * SharedPreferences file named by KEY_PREFERENCES, fetched from the MainApp instance on every
 * call.
 */
package com.norronor.fanli.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norronor.fanli.MainApp;

/**
 * All values live in one private preferences file.
 */
public class PreferenceUtils {
	public static final String KEY_PREFERENCES = "com.you.basic_preference";
	public static String getString(String key) {
		SharedPreferences settings = MainApp.getInstance().getSharedPreferences(
				KEY_PREFERENCES, Context.MODE_PRIVATE);
		// A missing key reads as an empty string, so a stored empty string and an absent key look
		// the same.
		return settings.getString(key, "");
	}

	public static void saveString(String key, String value) {
		SharedPreferences settings = MainApp.getInstance().getSharedPreferences(
				KEY_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its success result is discarded.
		editor.commit();
	}
    public static void removeString(String key) {
        SharedPreferences settings = MainApp.getInstance().getSharedPreferences(
                KEY_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // remove drops the key whatever type it holds, so removeString and removeBoolean behave
        // the same.
        editor.remove(key);
        editor.commit();
    }
    public static boolean getBoolean(String key,boolean defValue) {
        SharedPreferences settings = MainApp.getInstance().getSharedPreferences(
                KEY_PREFERENCES, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences settings = MainApp.getInstance().getSharedPreferences(
                KEY_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void removeBoolean(String key) {
        SharedPreferences settings = MainApp.getInstance().getSharedPreferences(
                KEY_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }
}
