/*
 * A screen with two tabs, tvPractice and tvTrueTopic, that switch between NotReceiveFragment and
 * ReceivedFragment inside R.id.main_container; a back icon finishes the activity. onCreate
 * configures the status bar, sets the layout, then calls initView, which wires the listeners and
 * shows NotReceiveFragment first. Every tab click goes through tabClickListener: it ignores a
 * click on the tab already recorded in currentId, and otherwise updates the tab highlight and
 * swaps fragments. Each fragment is created on its first selection and kept afterwards, so
 * switching tabs only hides and shows them.
 */
package com.zenrolin.profilepicture.signin;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenrolin.profilepicture.R;
import com.zenrolin.profilepicture.utils.StatusBarUtils;

public class MyPrizeActivity extends AppCompatActivity {
    TextView tvPractice;
    TextView tvTrueTopic;
    ImageView back;

    private static final String TAG = "FloatWindow";
    /**
     * Starts as tvPractice to match the tab initView selects, so tapping tvPractice at startup is
     * ignored.
     */
    private int currentId = R.id.tvPractice;
    private NotReceiveFragment notReceiveFragment;
    private ReceivedFragment receivedFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the status bar is set up before the layout is inflated.
        setStatusBar();
        setContentView(R.layout.activity_receive);
        initView();
    }

    protected void initView() {
        back=findViewById(com.xbs.identify.R.id.iv_left);
        back.setOnClickListener(view -> finish());
        tvPractice = findViewById(R.id.tvPractice);
        tvTrueTopic = findViewById(R.id.tvTrueTopic);
        tvPractice.setOnClickListener(tabClickListener);
        tvTrueTopic.setOnClickListener(tabClickListener);
        tvPractice.setSelected(true);
        notReceiveFragment = new NotReceiveFragment();
        // The first visible fragment is notReceiveFragment, added while tvPractice is the selected
        // tab. replace drops the fragments a recreated activity gets back, so it starts the same.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, notReceiveFragment).commit();
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // A repeat tap on the current tab returns here, skipping a transaction that would only
            // hide the fragment and show it again.
            if (view.getId() == currentId) {
                return;
            }
            changeSelect(view.getId());
            changeFragment(view.getId());

            // Recorded only after the switch, so the next click is compared against the tab now
            // shown.
            currentId = view.getId();
        }
    };

    /**
     * 切换Fragment
     */
    private void changeFragment(int menuId) {
        // Hides every existing fragment, then adds the chosen one if it is new or shows it if it
        // already exists, all in one transaction. An id matching neither tab leaves both hidden.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        hideFragments(transaction);
        // tvPractice maps to notReceiveFragment and tvTrueTopic to receivedFragment.
        if (menuId == R.id.tvPractice) {
            if (notReceiveFragment == null) {
                notReceiveFragment = new NotReceiveFragment();
                transaction.add(R.id.main_container, notReceiveFragment);
            } else {
                transaction.show(notReceiveFragment);
            }
        } else if (menuId == R.id.tvTrueTopic) {
            if (receivedFragment == null) {
                receivedFragment = new ReceivedFragment();
                transaction.add(R.id.main_container, receivedFragment);
            } else {
                transaction.show(receivedFragment);
            }
        }
        // Unlike commit, this does not throw when the activity state has already been saved, but
        // the change can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Only fragments already created are hidden; a null field means that tab's fragment was never
     * added.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (notReceiveFragment != null) {
            transaction.hide(notReceiveFragment);
        }
        if (receivedFragment != null) {
            transaction.hide(receivedFragment);
        }
    }

    /**
     * Clears both tabs before setting one, so exactly one is highlighted for a known id and none
     * for an unknown id.
     */
    private void changeSelect(int menuId) {

        tvPractice.setSelected(false);
        tvTrueTopic.setSelected(false);
        if (menuId == R.id.tvPractice) {
            tvPractice.setSelected(true);
        } else if (menuId == R.id.tvTrueTopic) {
            tvTrueTopic.setSelected(true);
        }
    }

    /**
     * Returns true, so setStatusBar takes the transparent-bar branch and never applies
     * getStatusBarColor.
     */
    protected boolean isUseFullScreenMode(){
        return true;
    }

    protected int getStatusBarColor(){
        return R.color.color_white;
    }

    /**
     * Returns false, so setLightStatusBar is never called here.
     */
    protected boolean isUseBlackFontWithStatusBar(){
        return  false;
    }

    /**
     * 设置状态栏
     */
    private void setStatusBar() {
        // On API levels below 23 the status bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if(isUseFullScreenMode()){
                //使用全屏
                StatusBarUtils.transparencyBar(this);
            }else{
                StatusBarUtils.setStatusBarColor(this, getStatusBarColor());
            }

            if(isUseBlackFontWithStatusBar()){
                StatusBarUtils.setLightStatusBar(this, true,isUseFullScreenMode());
            }
        }
    }



}
