/*
 * Full-screen popup that lists strings in a RecyclerView and reports the index of the tapped row.
 * The constructor inflates the layout and wires the adapter once. setList then swaps in the data,
 * and setOnItemClick must be called before any row is tapped, because the row listener calls that
 * callback directly and then dismisses. Tapping the dimmed root area or cancel also dismisses.
 * showPop toggles the popup at the bottom of a parent view. The showAsDropDown overloads all
 * funnel into the four-argument one, which on Android 7.0 and up may shrink the height to the
 * space below the anchor.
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
import com.zenrolin.profilepicture.ui.adapter.PopSelectAdapter;
import com.zenrolin.profilepicture.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomPopWindow extends PopupWindow {
    private View conentView;
    private Drawable backgroundDrawable;
    private boolean isPopShowing = false;
    private String mSelectValue;
    View mPopView;
    OnItemClick onItemClick;
    PopSelectAdapter adapter;
    List<String> mList;

    RecyclerView ryPop;
    private List<String> list;

    /**
     * Hands the list to the adapter and forces a full redraw of its rows; the adapter is created
     * in init, so this works only on a constructed window.
     */
    public void setList(List<String> list) {
        mList = list;
        adapter.setData(mList);
        adapter.notifyDataSetChanged();
    }

    public BottomPopWindow(Context context) {
        super(context);
        // ARGB black at alpha 0x20 (32 of 255, about 12%) dims whatever lies behind the list; it
        // is set before init, which applies it as the window background.
        backgroundDrawable = new ColorDrawable(0x20000000);
        init(context);
    }

    private void init(Context context) {

        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_select, null);
        View tvCancel = mPopView.findViewById(R.id.tvCancel);
        View rootView = mPopView.findViewById(R.id.rootView);
        ryPop = mPopView.findViewById(R.id.ryPop);

        adapter = new PopSelectAdapter(new ArrayList<>());
        ryPop.setAdapter(adapter);
        adapter.setOnItemViewClickListener((pos, value) -> {
            onItemClick.onClickItem(pos);
            dismiss();
        });
        // Right after construction the window is not showing yet, so this always sets the adapter
        // position to -1.
        if (!isShowing()) {
            adapter.setPos(-1);
        }

        setContentView(mPopView);

        // MATCH_PARENT in both directions makes the popup cover its parent, so the rootView tap
        // area surrounds the list; since MATCH_PARENT (-1) is not WRAP_CONTENT (-2), the
        // four-argument showAsDropDown goes down its clamping path.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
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
        void onClickItem(int pos);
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
            // The height limit is taken from the Activity that owns the inflated content view.
            Context context = getContentView().getContext();
            // When the content view's context is not an Activity, the height is not clamped.
            if (context instanceof Activity) {
                //获取activity布局中内容部分的高度
                int contentHeight = DeviceUtil.getContentHeight((Activity) context);
                //不减去 statusBar、titleBar和navigationBar的高度
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int y = location[1];
                // Space left below the anchor, for example content height 2000, anchor top at y
                // 300 and anchor height 100 give 2000 - 300 - 100 = 1600.
                int bottomSpace = contentHeight - y - anchor.getHeight();
                // A positive height smaller than the space is kept; MATCH_PARENT (-1), or any
                // height that is too tall, is replaced by bottomSpace, so with the numbers above
                // the popup becomes 1600 tall, and that height stays for later shows.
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
     * Toggle: a showing popup is dismissed, otherwise it opens at the bottom of mid's window with
     * no offset.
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
