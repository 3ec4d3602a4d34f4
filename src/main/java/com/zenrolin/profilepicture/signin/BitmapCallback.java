/*
 * A single-method callback through which code hands a Bitmap back to the caller.
 */
package com.zenrolin.profilepicture.signin;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void callback(Bitmap bitmap);
}
