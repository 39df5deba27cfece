/*
 * Reads and writes strings, booleans, longs and string lists in the private "config" preferences
 * file through static methods. Lists are stored as a Gson JSON string. Writes use apply(), so they
 * reach disk in the background, but later reads through the same preferences object already see
 * them.
 */
package vr.md.com.mdlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.MyApp;

/**
 * 本地配置, 取 MyApp 的 Context
 */
public class MySharedpreferences {

    private static final String NAME = "config";

    /**
     * The preferences are looked up again on every call from MyApp's context, so that context must
     * be set before any method here runs.
     */
    private static SharedPreferences sp() {
        return MyApp.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, not null.
        return sp().getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0);
    }

    public static void putListJson(String key, List<String> list) {
        putString(key, new Gson().toJson(list));
    }

    public static List<String> getListFromJson(String key) {
        List<String> list = new Gson().fromJson(getString(key), new TypeToken<List<String>>() {
        }.getType());
        // A missing key gives "", which Gson turns into null rather than a list, so an empty list
        // is returned in its place.
        return list == null ? new ArrayList<String>() : list;
    }

    public static void clearData() {
        // Removes every key in the file, including the login flag and uid.
        sp().edit().clear().apply();
    }
}
