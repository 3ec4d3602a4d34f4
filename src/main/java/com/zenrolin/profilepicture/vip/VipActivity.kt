/*
 * Shows one buy button. When Billing reports payment, a tap writes "is_vip" true to the app_config
 * preferences, shows a success toast and closes the screen; otherwise it shows a toast and the
 * screen stays open.
 */
package com.zenrolin.profilepicture.vip

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.Toast
import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.base.BaseActivity
import com.zenrolin.profilepicture.utils.SharedPreferencesUtil
import standin.Billing

/**
 * Buying VIP: "is_vip" is stored only when billing answers paid.
 */
class VipActivity : BaseActivity() {

    override fun layoutID(): Int {
        return R.layout.activity_vip
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_buy).setOnClickListener {
            // Billing is asked on each tap, so a later tap on the same screen can succeed.
            if (Billing.isPaid()) {
                SharedPreferencesUtil.putBooleanValues(this, "is_vip", true)
                Toast.makeText(this, "开通会员成功", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initData() {
    }

    override fun startAction() {
    }

    companion object {
        /**
         * JvmStatic lets Java code call VipActivity.startActiviy without going through Companion;
         * a null activity starts nothing.
         */
        @JvmStatic
        fun startActiviy(activity: Activity?) {
            activity?.startActivity(Intent(activity, VipActivity::class.java))
        }
    }
}
