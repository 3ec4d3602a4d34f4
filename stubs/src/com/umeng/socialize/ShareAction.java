// Stand-in for the Umeng share SDK's ShareAction: open() hands the link and its title to the system
// share chooser (the chooser does not say which app was picked or whether sharing succeeded).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        // Only onStart is called, with the first listed platform or null, never onResult or
        // onCancel; Umeng's own share board reports the platform picked and how sharing ended.
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        String title = web == null || web.getTitle() == null ? "" : web.getTitle();
        String link = web == null || web.getUrl() == null ? "" : web.getUrl();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title.isEmpty() ? link : title + "\n" + link);
        try {
            activity.startActivity(Intent.createChooser(send, title));
            if (listener != null) {
                listener.onStart(platform);
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
