package com.zenrolin.profilepicture.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class RequestPermissionUtil {
    public static final int REQUEST_CODE = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True when the camera and storage permissions are all granted; otherwise asks for them and
     * returns false (also for a null activity).
     */
    public static boolean requestPermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
                return false;
            }
        }
        return true;
    }
}
