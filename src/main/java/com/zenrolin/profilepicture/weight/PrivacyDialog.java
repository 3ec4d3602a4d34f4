/*
 * Centered consent popup. onCreate wires two links that open fixed documents in WebActivity under
 * their own titles. It also wires two buttons that hand the choice to OnDismissPop: tvYes calls
 * dismiss and tvCancel calls cancel. The buttons do not close the popup themselves, and
 * setDismissPop must be set before either is tapped.
 */
package com.zenrolin.profilepicture.weight;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.zenrolin.profilepicture.R;
import com.zenrolin.profilepicture.web.WebActivity;

public class PrivacyDialog extends CenterPopupView {
    OnDismissPop dismissPop;


    public PrivacyDialog(@NonNull Context context) {
        super(context);
        // Kept for the link listeners, which pass it to WebActivity.start as the context to launch
        // from.
        mContext = context;
    }

    private Context mContext;

    private TextView tvYes, tvCancel, xieyi, yinsi;

    @Override
    protected void onCreate() {
        super.onCreate();
        tvYes = findViewById(R.id.tvYes);
        tvCancel = findViewById(R.id.tvCancel);
        xieyi = findViewById(R.id.xieyi);
        yinsi = findViewById(R.id.yinsi);

        xieyi.setOnClickListener((v) -> {
            WebActivity.start(mContext, "服务协议", "http://api.vendor.example/appManage/app/article/u/protocolInfo?protocolId=33172f05d3684b4f9f9c6c0e8b2765b8");

        });
        yinsi.setOnClickListener((v) -> {
            WebActivity.start(mContext, "隐私政策", "http://api.vendor.example/appManage/app/article/u/protocolInfo?protocolId=340a44993d554defaa244ea9c52f2c17");
        });

        tvYes.setOnClickListener((view) -> {
            dismissPop.dismiss();
        });
        tvCancel.setOnClickListener((view) -> {
            dismissPop.cancel();
        });

    }

    public void setDismissPop(OnDismissPop dismissPop) {
        this.dismissPop = dismissPop;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_privacy_layout;
    }

    public interface OnDismissPop {
        void dismiss();

        void cancel();
    }
}
