package com.zenrolin.profilepicture.utils;

import android.app.Activity;

public class DeviceUtil {
    /** Height in pixels of the activity's content view (0 before it is laid out). */
    public static int getContentHeight(Activity activity) {
        return activity.findViewById(android.R.id.content).getHeight();
    }
}
