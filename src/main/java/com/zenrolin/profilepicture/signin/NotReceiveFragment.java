/*
 * A fragment for the not-received tab that gives BaseFragment the fragment_not_recive layout and
 * leaves lazyLoad and initView empty.
 */
package com.zenrolin.profilepicture.signin;

import android.view.View;

import com.zenrolin.profilepicture.R;
import com.zenrolin.profilepicture.base.BaseFragment;

public class NotReceiveFragment extends BaseFragment {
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
