/*
 * Static shortcuts over named SharedPreferences files of the running application, with each write
 * committed synchronously. Every call fetches the file again through
 * BaseApplication.getInstance(), so the application object must exist before any of these is used.
 */
package com.zalrabex.kids.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrabex.kids.launcher.base.BaseApplication;

/**
 * Reads and writes SharedPreferences of the application. The first argument names the
 * preferences file. get/put/getValue/putValue store the same types as the typed forms, so a key
 * may be written by one form and read by another.
 */
public class PreferenceUtils {

	private static SharedPreferences getPreferences(String name) {
		return BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String name, String key, boolean defValue) {
		// Reading a key stored with another type throws ClassCastException from SharedPreferences,
		// so each key must keep one type.
		return getPreferences(name).getBoolean(key, defValue);
	}

	public static void putBoolean(String name, String key, boolean value) {
		// commit, not apply: BaseApplication.exitApp kills the process right after writing
		getPreferences(name).edit().putBoolean(key, value).commit();
	}

	public static int getInt(String name, String key, int defValue) {
		return getPreferences(name).getInt(key, defValue);
	}

	/**
	 * As in putBoolean, the value is on disk when the call returns; the boolean result of commit
	 * is dropped.
	 */
	public static void putInt(String name, String key, int value) {
		getPreferences(name).edit().putInt(key, value).commit();
	}

	public static String getString(String name, String key, String defValue) {
		return getPreferences(name).getString(key, defValue);
	}

	public static void putString(String name, String key, String value) {
		getPreferences(name).edit().putString(key, value).commit();
	}

	/**
	 * The overloads are picked at compile time by the type of the default: get(name, key, 0) reads
	 * an int and get(name, key, false) reads a boolean.
	 */
	public static boolean get(String name, String key, boolean defValue) {
		return getBoolean(name, key, defValue);
	}

	public static int get(String name, String key, int defValue) {
		return getInt(name, key, defValue);
	}

	public static void put(String name, String key, boolean value) {
		putBoolean(name, key, value);
	}

	public static void put(String name, String key, int value) {
		putInt(name, key, value);
	}

	public static void put(String name, String key, String value) {
		putString(name, key, value);
	}

	/**
	 * Only a String form exists for getValue; booleans written with putValue are read back with
	 * get or getBoolean.
	 */
	public static String getValue(String name, String key, String defValue) {
		return getString(name, key, defValue);
	}

	public static void putValue(String name, String key, boolean value) {
		putBoolean(name, key, value);
	}

	public static void putValue(String name, String key, String value) {
		putString(name, key, value);
	}
}
