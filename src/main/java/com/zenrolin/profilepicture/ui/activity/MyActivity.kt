/*
 * Hosts MineFragment in fl_container; initData and startAction do nothing.
 */
package com.zenrolin.profilepicture.ui.activity

import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.base.BaseActivity
import com.zenrolin.profilepicture.ui.fragment.MineFragment

/**
 * The "mine" page on a screen of its own.
 */
class MyActivity : BaseActivity() {

    override fun layoutID(): Int {
        return R.layout.activity_my
    }

    override fun initView() {
        // Adds the fragment only when the container holds none, so after recreation the restored
        // fragment stays and no second copy is added.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, MineFragment.getInstance(""))
                .commit()
        }
    }

    override fun initData() {
    }

    override fun startAction() {
    }
}
