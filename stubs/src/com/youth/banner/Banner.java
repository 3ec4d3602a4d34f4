// Stand-in for the Banner library's view (1.4 API): shows its images one after another, a few seconds each.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /**
     * Each page stays 3 seconds here, while the library's default interval is 2 seconds and can be
     * changed with setDelayTime, which this stub lacks.
     */
    private static final long DELAY_MS = 3000;

    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            showPage(current + 1);
            postDelayed(this, DELAY_MS);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images == null ? new ArrayList<>() : images;
        return this;
    }

    /** Builds one page per image through the loader and shows the first; the next follows every few seconds. */
    public Banner start() {
        removeCallbacks(turn);
        removeAllViews();
        pages.clear();
        for (Object image : images) {
            ImageView page = imageLoader.createImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), image, page);
            pages.add(page);
        }
        showPage(0);
        if (pages.size() > 1) {
            postDelayed(turn, DELAY_MS);
        }
        return this;
    }

    /**
     * Pages change by hiding all but one, with no slide and no swiping, unlike the library, which
     * turns pages in a ViewPager that the user can also swipe.
     */
    private void showPage(int index) {
        if (pages.isEmpty()) {
            return;
        }
        current = index % pages.size();
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        if (pages.size() > 1) {
            postDelayed(turn, DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
