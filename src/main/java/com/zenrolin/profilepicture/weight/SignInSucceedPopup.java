/*
 * Centered popup that shows a sign-in day count and one confirm button. The count comes from the
 * three-argument constructor and is written into tvSignDayNum in onCreate, and with the
 * one-argument constructor it stays 0. The tvOk tap goes to OnDismissPop.ok, which must first be
 * set through setDismissPop.
 */
package com.zenrolin.profilepicture.weight;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.zenrolin.profilepicture.R;

public class SignInSucceedPopup extends CenterPopupView {
    OnDismissPop dismissPop;
    int lotteryNum; //签到天数
    Activity activity;

    public SignInSucceedPopup(@NonNull Context context) {
        super(context);
    }

    public SignInSucceedPopup(Context context, int lotteryNum, Activity activity) {
        super(context);
        this.lotteryNum = lotteryNum;
        this.activity = activity;
    }
    View rootView,contentView,tvOk;
    TextView tvSignDayNum;
    @Override
    protected void onCreate() {
        super.onCreate();
         rootView = findViewById(R.id.rootView);
         contentView = findViewById(R.id.contentView);
         tvOk = findViewById(R.id.tvOk);
         tvSignDayNum = findViewById(R.id.tvSignDayNum);
         // Appending an empty string turns the int into text; setText(int) would instead look it
         // up as a string resource id.
         tvSignDayNum.setText(lotteryNum+"");
         tvOk.setOnClickListener((v) -> {
            dismissPop.ok();
        });
    }



    public void setDismissPop(OnDismissPop dismissPop) {
        this.dismissPop = dismissPop;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sign_succ;
    }

    public interface OnDismissPop {
        void ok();
    }
}
