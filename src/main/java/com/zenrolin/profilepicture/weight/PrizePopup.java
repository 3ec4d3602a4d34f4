/*
 * Centered lottery popup that holds a LuckyDrawView grid and three actions. The prize list, the
 * count and the Activity come from the four-argument constructor or from setList. onCreate passes
 * them to the grid's setAdapter. The zhong, tvKaiTongVip and close views report through
 * OnDismissPop as zhongjiang, toVip and cancel, so setDismissPop must be called before any of them
 * is tapped.
 */
package com.zenrolin.profilepicture.weight;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.zenrolin.profilepicture.R;
import com.zenrolin.profilepicture.bean.PrizeListBean;
import com.zenrolin.profilepicture.signin.LuckyDrawView;

import java.util.ArrayList;
import java.util.List;

public class PrizePopup extends CenterPopupView {
    OnDismissPop dismissPop;
    List<PrizeListBean> mList;

    List<PrizeListBean> data;
    int lotteryNum;
    Activity activity;

    public PrizePopup(@NonNull Context context) {
        super(context);
    }

    /**
     * The grid is built from these values in onCreate. With the one-argument constructor, setList
     * gives them before the popup shows.
     */
    public PrizePopup(Context context, List<PrizeListBean> data, int lotteryNum, Activity activity) {
        super(context);
        this.data = data;
        this.lotteryNum = lotteryNum;
        this.activity = activity;
    }

    LuckyDrawView ldcv_bottom;
    View rootView, contentView;
    View close;
    View tvKaiTongVip, zhong;

    @Override
    protected void onCreate() {
        super.onCreate();
        close = findViewById(R.id.close);
        tvKaiTongVip = findViewById(R.id.tvKaiTongVip);
        rootView = findViewById(R.id.rootView);
        contentView = findViewById(R.id.contentView);
        zhong = findViewById(R.id.zhong);
        ldcv_bottom = findViewById(R.id.luckview);

        zhong.setOnClickListener((v) -> {
            dismissPop.zhongjiang();
        });

        tvKaiTongVip.setOnClickListener((v) -> {
            dismissPop.toVip();
        });

        close.setOnClickListener((v) -> {
            dismissPop.cancel();
        });

        // data is read only here, so a setList call after onCreate does not reach the grid; a list
        // that is not an ArrayList fails the cast with ClassCastException.
        ldcv_bottom.setAdapter(activity, (ArrayList<PrizeListBean>) data, lotteryNum, 100);

    }

    /**
     * Sets the same three fields as the four-argument constructor.
     */
    public void setList(List<PrizeListBean> mList, int lotteryNum, Activity activity) {
        this.data = mList;
        this.lotteryNum = lotteryNum;
        this.activity = activity;
    }

    public void setDismissPop(OnDismissPop dismissPop) {
        this.dismissPop = dismissPop;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_lottery;
    }

    public interface OnDismissPop {
        void toVip();

        void zhongjiang();

        void cancel();
    }
}
