/*
 * Static helpers around one private SharedPreferences file named "app_shared_preferences". The
 * file is opened on first use and cached for the life of the process. Every write opens an editor,
 * makes one change and commits synchronously, so each put, remove or clear blocks until it is
 * saved. Getters return the caller's default when the key is absent.
 */
package jp.co.raldero.android.aniutaap.application;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore
{

	private static SharedPreferences pref = null;
	
	private static SharedPreferences getPreferences(Context context)
	{
		// Once cached, the preferences object is reused, and the context passed to later calls is
		// ignored.
		if (pref == null)
			pref = context.getSharedPreferences("app_shared_preferences", Context.MODE_PRIVATE);
		return pref;
	}
	
	public static void putLong(Context context, String key, long value)
	{
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	/**
	 * def is unboxed for getLong, so it must not be null.
	 */
	public static Long getLong(Context context, String key, Long def)
	{
		return getPreferences(context).getLong(key, def);
	}
	
	public static void putInt(Context context, String key, int value)
	{
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static int getInt(Context context, String key, int def)
	{
		return getPreferences(context).getInt(key, def);
	}

	public static void putBoolean(Context context, String key, boolean value)
	{
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBoolean(Context context, String key, boolean def)
	{
		return getPreferences(context).getBoolean(key, def);
	}

	public static void putString(Context context, String key, String value)
	{
		// Null is stored as an empty string, so a later getString returns "" and not the caller's
		// default.
		if (value == null) value = "";
		if (value != null)
		{
			SharedPreferences.Editor editor = getPreferences(context).edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	public static String getString(Context context, String key, String def)
	{
		return getPreferences(context).getString(key, def);
	}

	public static void remove(Context context, String key)
	{
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.remove(key);
		editor.commit();
	}

	public static void clear(Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		// clear empties the whole shared file, including keys written by anyone else who uses this
		// same name.
		editor.clear();
		editor.commit();
	}

}
