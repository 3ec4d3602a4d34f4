/*
 * initView binds the views and clicks, initData fills the box and the language label, and the
 * language pop replaces target. Each tap on translate signs the text with the app id, key and a
 * time-based salt, sends it with Retrofit, and writes the translated lines into tv_result or
 * toasts the API's error message.
 */
package com.zenrolin.profilepicture.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.base.BaseActivity
import com.zenrolin.profilepicture.bean.RespondBean
import com.zenrolin.profilepicture.service.BaiduTranslateService
import com.zenrolin.profilepicture.sort.SortModel
import com.zenrolin.profilepicture.weight.LanguagePopWindow

import java.security.MessageDigest

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Translates the text in the box ("text" extra prefills it) from auto-detected language into the
 * chosen one (英语 by default) through Baidu's translate API.
 */
class TextTranslateActivity : BaseActivity() {
    private var editText: EditText? = null
    private var tvLanguage: TextView? = null
    private var tvResult: TextView? = null
    private var languagePop: LanguagePopWindow? = null
    /**
     * Sent as the "to" code; the pop replaces it and the choice is kept for later translations.
     */
    private var target = SortModel("英语", "en")

    private val languages = listOf(
        SortModel("中文", "zh"), SortModel("英语", "en"), SortModel("日语", "jp"), SortModel("韩语", "kor"),
        SortModel("法语", "fra"), SortModel("德语", "de"), SortModel("俄语", "ru"), SortModel("西班牙语", "spa")
    )

    override fun layoutID(): Int {
        return R.layout.activity_text_translate
    }

    override fun initView() {
        // Each lookup uses ?. so a view absent from the layout just skips its setup.
        findViewById<TextView>(R.id.tv_title)?.text = "文本翻译"
        findViewById<View>(R.id.iv_left)?.setOnClickListener { finish() }
        editText = findViewById(R.id.et_translate)
        tvLanguage = findViewById(R.id.tv_language)
        tvResult = findViewById(R.id.tv_result)
        tvLanguage?.setOnClickListener { showLanguagePop(it) }
        findViewById<View>(R.id.btn_translate)?.setOnClickListener { translate() }
    }

    override fun initData() {
        editText?.setText(intent?.getStringExtra("text") ?: "")
        tvLanguage?.text = target.name
    }

    override fun startAction() {
    }

    private fun showLanguagePop(anchor: View) {
        // The pop is built on the first tap and reused, so its list and click handler are set only
        // once.
        if (languagePop == null) {
            languagePop = LanguagePopWindow(this)
            languagePop?.setList(languages)
            languagePop?.setOnItemClick { model ->
                target = model
                tvLanguage?.text = model.name
            }
        }
        languagePop?.showPop(anchor)
    }

    private fun translate() {
        val q = editText?.text?.toString() ?: ""
        // Only the empty string is refused; whitespace-only text is sent as is.
        if (q.isEmpty()) {
            Toast.makeText(this, "请输入要翻译的内容", Toast.LENGTH_SHORT).show()
            return
        }
        val appid = getString(R.string.str_translate_appid)
        val key = getString(R.string.str_translate_key)
        val salt = System.currentTimeMillis().toString()
        // sign is the lowercase hex MD5 of appid, q, salt and key joined in that order; the same q
        // and salt must then be sent, since the sign covers them.
        val sign = md5(appid + q + salt + key)
        // The "baidu.host" system property overrides the host; the base URL ends in "/", as
        // Retrofit needs for relative paths.
        val host = System.getProperty("baidu.host") ?: "https://fanyi-api.baidu.com"
        val service = Retrofit.Builder()
            .baseUrl("$host/api/trans/vip/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BaiduTranslateService::class.java)
        // Retrofit may call back off the main thread, so views are touched through runOnUiThread.
        service.translate(q, "auto", target.code, appid, salt, sign).enqueue(object : Callback<RespondBean> {
            override fun onResponse(call: Call<RespondBean>, response: Response<RespondBean>) {
                // Retrofit gives a null body for a non-2xx response, which falls through to the
                // generic toast.
                val bean = response.body()
                runOnUiThread {
                    val results = bean?.trans_result
                    when {
                        // One line per segment; e.g. dst values "Hi" and "Bye" give "Hi\nBye", and
                        // a null dst gives an empty line.
                        results != null -> tvResult?.text = results.joinToString("\n") { it.dst ?: "" }
                        bean?.error_code != null -> Toast.makeText(this@TextTranslateActivity, bean.error_msg, Toast.LENGTH_SHORT).show()
                        else -> Toast.makeText(this@TextTranslateActivity, "翻译失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(call: Call<RespondBean>, t: Throwable) {
                runOnUiThread {
                    Toast.makeText(this@TextTranslateActivity, "翻译失败", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun md5(text: String): String {
        // Each of the 16 digest bytes becomes two hex digits, giving 32 characters; a negative
        // byte such as -1 formats as "ff".
        return MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }
    }

    companion object {
        fun startActivity(activity: Activity, text: String) {
            val intent = Intent(activity, TextTranslateActivity::class.java)
            intent.putExtra("text", text)
            activity.startActivity(intent)
        }
    }
}
