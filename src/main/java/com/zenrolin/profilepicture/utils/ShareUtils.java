/*
 * Opens the system chooser to send a plain-text string under a fixed chooser title; activity must
 * be non-null, or startActivity throws.
 */
package com.zenrolin.profilepicture.utils;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {
    /** The system share sheet for plain text. */
    public static void shareText(String text, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
