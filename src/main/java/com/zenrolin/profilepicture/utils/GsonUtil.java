/*
 * Holds one Gson instance that every caller of getInstance shares.
 */
package com.zenrolin.profilepicture.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
