package com.zenrolin.profilepicture.utils;

import android.content.Context;

/**
 * Flags of the app (login, VIP, privacy consent) kept in one preferences file.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "app_config";

    public static boolean getBooleanValues(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBooleanValues(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
