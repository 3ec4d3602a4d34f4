package com.zenrolin.profilepicture

import android.app.Application
import com.zenrolin.profilepicture.utils.SharedPreferencesUtil

class AppImpl : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: AppImpl

        /** Baidu OCR token, set when HomeActivity's token request succeeds. */
        var access_token: String = ""

        /** Template id sent with the passport request. */
        var templateSign: String = "7f3c2a9e5b8d4c61a0e2f9b7d3c5a8e1"

        /** Signed in through LoginActivity ("is_login"). */
        @JvmStatic
        fun isLogin(): Boolean = SharedPreferencesUtil.getBooleanValues(instance, "is_login")

        /** Paid VIP ("is_vip"), written only by VipActivity once billing answers paid. */
        @JvmStatic
        fun isVip(): Boolean = SharedPreferencesUtil.getBooleanValues(instance, "is_vip")

        @JvmStatic
        fun isVIPLogin(): Boolean = isLogin()
    }
}
