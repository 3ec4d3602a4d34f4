/*
 * A fragment for the received tab that uses the same fragment_not_recive layout as
 * NotReceiveFragment and has empty lazyLoad and initView.
 */
package com.zenrolin.profilepicture.signin;

import android.view.View;

import com.zenrolin.profilepicture.R;
import com.zenrolin.profilepicture.base.BaseFragment;

public class ReceivedFragment extends BaseFragment {
    @Override
    public int getLayoutID() {
        return R.layout.fragment_not_recive;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView(View rootView) {

    }
}
