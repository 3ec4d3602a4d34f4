/*
 * Three rows open login, VIP or my prizes; lazyLoad rewrites the login label from AppImpl.isLogin
 * each time it runs.
 */
package com.zenrolin.profilepicture.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenrolin.profilepicture.AppImpl
import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.base.BaseFragment
import com.zenrolin.profilepicture.login.LoginActivity
import com.zenrolin.profilepicture.signin.MyPrizeActivity
import com.zenrolin.profilepicture.vip.VipActivity

/**
 * The "mine" page: sign-in, VIP and my prizes.
 */
class MineFragment : BaseFragment() {

    private var mTitle = ""

    companion object {
        /**
         * mTitle is set on the new instance directly; arguments stays an empty Bundle.
         */
        fun getInstance(title: String) = MineFragment().apply {
            arguments = Bundle()
            mTitle = title
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_mine
    }

    override fun initView(view: View) {
        view.findViewById<View>(R.id.ll_login).setOnClickListener {
            LoginActivity.startActiviy(activity)
        }
        // Same rule as HomeFragment's ivVip.
        view.findViewById<View>(R.id.ll_vip).setOnClickListener {
            // Only with isVIPLogin true does the VIP screen open; otherwise the tap goes to login.
            if (AppImpl.isVIPLogin()) {
                VipActivity.startActiviy(activity)
            } else {
                LoginActivity.startActiviy(activity)
            }
        }
        view.findViewById<View>(R.id.ll_prize).setOnClickListener {
            startActivity(Intent(activity, MyPrizeActivity::class.java))
        }
    }

    /** Refreshed each time the page shows, e.g. back from LoginActivity. */
    override fun lazyLoad() {
        // requireView throws while the fragment has no view, so lazyLoad must run only after the
        // view is created.
        requireView().findViewById<TextView>(R.id.tv_login).text = if (AppImpl.isLogin()) "已登录" else "登录"
    }
}
