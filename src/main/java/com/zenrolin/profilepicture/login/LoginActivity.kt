/*
 * The login button reads the trimmed phone field and passes it to SignIn.signIn. On true it stores
 * "is_login" as true and finishes. On false it shows a toast asking for an 11-digit number and
 * stays open.
 */
package com.zenrolin.profilepicture.login

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.base.BaseActivity
import com.zenrolin.profilepicture.utils.SharedPreferencesUtil
import standin.SignIn

/**
 * Sign-in with a phone number; a successful sign-in is kept as "is_login" and closes the screen.
 */
class LoginActivity : BaseActivity() {

    override fun layoutID(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // trim drops spaces around the number before the check.
            val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            if (SignIn.signIn(phone)) {
                // AppImpl.isLogin reads this same key.
                SharedPreferencesUtil.putBooleanValues(this, "is_login", true)
                finish()
            } else {
                Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun initData() {
    }

    override fun startAction() {
    }

    companion object {
        @JvmStatic
        fun startActiviy(activity: Activity?) {
            // A null activity starts nothing.
            activity?.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }
}
