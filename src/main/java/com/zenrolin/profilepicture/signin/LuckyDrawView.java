/*
 * Puts prize names and pictures on the LuckyView ring: setAdapter copies up to eight names into
 * the names array, hands both arrays to setBitmap, then starts one Glide load per prize. Each
 * load's callback writes its picture into bitmaps at that prize's index and passes both arrays to
 * setBitmap again, so the two arrays are the state shared between setAdapter and the callbacks.
 */
package com.zenrolin.profilepicture.signin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenrolin.profilepicture.bean.PrizeListBean;
import com.zenrolin.profilepicture.weight.LuckyView;

import java.util.ArrayList;

/**
 * LuckyView filled from a prize list: the first eight prizes go on ring cells 0-7.
 */
public class LuckyDrawView extends LuckyView {

    /**
     * Slot i holds prize i's picture, or null until its load succeeds; a failed load also stores
     * null.
     */
    private final Bitmap[] bitmaps = new Bitmap[9];
    private final String[] names = new String[9];

    public LuckyDrawView(Context context) {
        super(context);
    }

    public LuckyDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Names show at once; each picture (loaded at size x size px) shows as it arrives, and a
     * picture that fails to load leaves its cell without one.
     */
    public void setAdapter(Activity activity, ArrayList<PrizeListBean> list, int lotteryNum, int size) {
        // A list shorter than eight fills only its first cells; e.g. three prizes set names 0-2
        // and leave the rest as they were.
        for (int i = 0; i < 8 && i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        setBitmap(bitmaps, names);
        for (int i = 0; i < 8 && i < list.size(); i++) {
            final int index = i;
            loadBitmap("http://api.example" + list.get(i).getGoodsImage(), size, bitmap -> {
                bitmaps[index] = bitmap;
                setBitmap(bitmaps, names);
            });
        }
    }

    private void loadBitmap(String url, int size, BitmapCallback callback) {
        Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.callback(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.callback(null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
