/*
 * Full-screen popup that lists SortModel entries through a SortAdapter and hands the tapped entry
 * itself, not its index, to the caller. The constructor inflates the layout and wires the adapter.
 * setList replaces the rows, and setOnItemClick must be set before a row is tapped, because the
 * row listener calls it and then dismisses. The dimmed root area and the cancel view also dismiss.
 * showPop toggles the popup at the bottom of a parent view. Every showAsDropDown overload ends in
 * the four-argument one, which on Android 7.0 and up can cut the height down to the room under the
 * anchor.
 */
package com.zenrolin.profilepicture.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.profilepicture.R;
import com.zenrolin.profilepicture.bean.LanguageModel;
import com.zenrolin.profilepicture.sort.SortAdapter;
import com.zenrolin.profilepicture.sort.SortModel;
import com.zenrolin.profilepicture.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguagePopWindow extends PopupWindow {
    private View conentView;
    private Drawable backgroundDrawable;
    private boolean isPopShowing = false;
    private String mSelectValue;
    View mPopView;
    OnItemClick onItemClick;
    SortAdapter adapter;
    List<SortModel> mList;

    RecyclerView ryPop;
    private List<LanguageModel> list;

    /**
     * Passes the models to the adapter and refreshes all rows; the adapter is created in init, so
     * this works only once the window is constructed.
     */
    public void setList(List<SortModel> list) {
        mList = list;
        adapter.setData(mList);
        adapter.notifyDataSetChanged();
    }

    public LanguagePopWindow(Context context) {
        super(context);
        // ARGB black with alpha 0x20 (about 12% opacity), assigned before init so init can install
        // it as the background.
        backgroundDrawable = new ColorDrawable(0x20000000);
        init(context);
    }

    private void init(Context context) {

        mPopView = LayoutInflater.from(context).inflate(R.layout.lan_pop, null);
        View tvCancel = mPopView.findViewById(R.id.tvCancel);
        View rootView = mPopView.findViewById(R.id.rootView);
        ryPop = mPopView.findViewById(R.id.ryPop);

        adapter = new SortAdapter(context,new ArrayList<>());
        ryPop.setAdapter(adapter);
        // The listener passes the tapped row's SortModel on to OnItemClick; the view and the
        // position are not forwarded.
        adapter.setOnItemClickListener((view,pos,sortModel) -> {
            onItemClick.onClickItem(sortModel);
            dismiss();
        });



        setContentView(mPopView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both sizes are MATCH_PARENT (-1), which differs from WRAP_CONTENT (-2), so
        // showAsDropDown on Android 7.0 and up always takes the clamping branch.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(backgroundDrawable);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        rootView.setOnClickListener(view -> dismiss());
        tvCancel.setOnClickListener(view -> dismiss());
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClickItem(SortModel model);
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff, Gravity.START | Gravity.TOP);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {

        //7.0对PopWindow的height进行了限制，不能超过屏幕高度，所以计算下当最大高度不超过底部能显示的区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            Context context = getContentView().getContext();
            // With a non-Activity context on this path, the popup shows without clamping.
            if (context instanceof Activity) {
                //获取activity布局中内容部分的高度
                int contentHeight = DeviceUtil.getContentHeight((Activity) context);
                //不减去 statusBar、titleBar和navigationBar的高度
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int y = location[1];
                // Room under the anchor: with content height 1800, anchor top at y 200 and anchor
                // height 120, bottomSpace is 1800 - 200 - 120 = 1480.
                int bottomSpace = contentHeight - y - anchor.getHeight();
                // Only a positive height under bottomSpace is left alone; MATCH_PARENT (-1) fails
                // the check, so the height becomes 1480 in the example above and keeps that value
                // afterwards.
                if (getHeight() > 0 && getHeight() < bottomSpace) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(bottomSpace);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }

    }

    /**
     * Dismisses the popup if it is showing, otherwise opens it at the bottom of mid's window.
     */
    public void showPop(View mid) {
        if (isShowing()) {
            this.dismiss();
        } else {
            this.showAtLocation(mid, Gravity.BOTTOM, 0, 0);
        }
        isPopShowing = false;
    }
}
