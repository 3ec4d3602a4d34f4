package com.zenrolin.profilepicture.utils;

public class StringUtil {
    /** True for null, empty or only whitespace. */
    public static boolean isNull(String str) {
        return str == null || str.trim().isEmpty();
    }
}
