/*
 * Centered popup built on XPopup's CenterPopupView with a single confirm button. getImplLayoutId
 * names the layout, and onCreate finds its views and sends the tvOk tap to the OnDismissPop
 * callback. setDismissPop must be called before that tap, and the button listener does not dismiss
 * the popup itself, so closing is left to the callback.
 */
package com.zenrolin.profilepicture.weight;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.zenrolin.profilepicture.R;

public class LotterySucceedPopup extends CenterPopupView {
    OnDismissPop dismissPop;
    int lotteryNum;
    Activity activity;

    public LotterySucceedPopup(@NonNull Context context) {
        super(context);
    }

    public LotterySucceedPopup(Context context, int lotteryNum, Activity activity) {
        super(context);
        this.lotteryNum = lotteryNum;
        this.activity = activity;
    }

    View rootView,contentView,tvOk;

    @Override
    protected void onCreate() {
        super.onCreate();
         rootView = findViewById(R.id.rootView);
         contentView = findViewById(R.id.contentView);
         tvOk = findViewById(R.id.tvOk);
         tvOk.setOnClickListener((v) -> {
            dismissPop.ok();
        });
    }

    public void setDismissPop(OnDismissPop dismissPop) {
        this.dismissPop = dismissPop;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_lottery_succ;
    }

    public interface OnDismissPop {
        void ok();
    }
}
