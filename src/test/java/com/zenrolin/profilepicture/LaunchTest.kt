/*
 * Robolectric tests of launching HomeActivity: the first fragment and tab styling, the access
 * token and the privacy dialog, tab switching, OCR token errors, and a form post through HttpUtil.
 * The helpers read the fragment in empty_view, check a tab's colour and top icon, and post to the
 * passport path to read error_code.
 */
package com.zenrolin.profilepicture

import android.view.View
import android.widget.TextView
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.zenrolin.profilepicture.TestSupport.waitFor
import com.zenrolin.profilepicture.ui.fragment.FileLibraryFragment
import com.zenrolin.profilepicture.ui.fragment.MineFragment
import com.zenrolin.profilepicture.utils.Base64Util
import com.zenrolin.profilepicture.utils.FileUtil
import com.zenrolin.profilepicture.utils.HttpUtil
import com.zenrolin.profilepicture.utils.SharedPreferencesUtil
import com.zenrolin.profilepicture.web.WebActivity
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val passport = "https://aip.baidubce.com/rest/2.0/ocr/v1/passport"

    @Before fun setUp() = TestSupport.reset()

    private fun home() = TestSupport.start(HomeActivity::class.java).get()
    private fun frag(a: HomeActivity) = a.supportFragmentManager.findFragmentById(R.id.empty_view)
    private fun color(id: Int) = TestSupport.app.getColor(id)
    /**
     * The colour must match the selected or the normal resource; compoundDrawables[1] is the top
     * drawable, compared by constantState because each getDrawable call returns a new object.
     */
    private fun tab(a: HomeActivity, id: Int, sel: Boolean, icon: Int) = a.findViewById<TextView>(id).let {
        assertEquals(color(if (sel) R.color.tab_text_selected_color else R.color.tab_text_normal_color), it.currentTextColor)
        assertEquals(a.getDrawable(icon)!!.constantState, it.compoundDrawables[1].constantState)
    }
    /**
     * optInt gives 0 when the reply has no error_code; 110 is the code a bad token gets, as
     * postPassport checks.
     */
    private fun code(token: String, form: String) = JSONObject(HttpUtil.post(passport, token, form)).optInt("error_code")
    /**
     * Searches the activity window's decor view; null means the privacy dialog's views are gone.
     */
    private fun pop(a: HomeActivity, id: Int): View? = a.window.decorView.findViewById(id)

    /** Launch: real AppImpl, the file library in empty_view, the home tab selected. */
    @Test fun launch() {
        val a = home()
        assertTrue(a.application is AppImpl)
        assertTrue(frag(a) is FileLibraryFragment)
        tab(a, R.id.mTvHome, true, R.mipmap.icon_home_blue)
        tab(a, R.id.mtvMy, false, R.mipmap.icon_mine_gray)
    }

    /** Launch: token from the service, privacy dialog links, cancel closes, agree is stored and not asked again. */
    @Test fun tokenAndPrivacy() {
        TestSupport.grantPermissions()
        val a = home()
        waitFor { AppImpl.access_token.isNotEmpty() }
        // Even an empty image must not get the bad-token code, which shows the service accepts the
        // fetched token.
        assertNotEquals(110, code(AppImpl.access_token, "image="))
        for ((id, title) in listOf(R.id.xieyi to "服务协议", R.id.yinsi to "隐私政策")) {
            pop(a, id)!!.performClick()
            val w = TestSupport.next(a, WebActivity::class.java)
            assertEquals(title, w.findViewById<TextView>(R.id.webTitle).text.toString())
        }
        // Cancel closes the screen and stores no consent, so the next launch shows the dialog
        // again.
        pop(a, R.id.tvCancel)!!.performClick()
        assertTrue(a.isFinishing)
        assertNull(pop(a, R.id.tvYes))
        val b = home()
        // Agreeing stores is_agina, so the third launch shows no dialog.
        pop(b, R.id.tvYes)!!.performClick()
        assertNull(pop(b, R.id.tvYes))
        assertFalse(b.isFinishing)
        assertTrue(SharedPreferencesUtil.getBooleanValues(b, "is_agina"))
        assertNull(pop(home(), R.id.tvYes))
    }

    /** Tabs: mine shows MineFragment, home brings the library back, the current tab does nothing. */
    @Test fun tabs() {
        val a = home()
        a.findViewById<View>(R.id.myself_btn_group).performClick()
        val m = frag(a)
        assertTrue(m is MineFragment)
        tab(a, R.id.mtvMy, true, R.mipmap.icon_mine_blue)
        tab(a, R.id.mTvHome, false, R.mipmap.icon_home_gray)
        // A second tap on the current tab must leave the same fragment instance in place.
        a.findViewById<View>(R.id.myself_btn_group).performClick()
        assertSame(m, frag(a))
        a.findViewById<View>(R.id.conversation_btn_group).performClick()
        assertTrue(frag(a) is FileLibraryFragment)
        tab(a, R.id.mTvHome, true, R.mipmap.icon_home_blue)
    }

    /** Rule: a wrong ak/sk gives no token (onError only). */
    @Test fun wrongKeys() {
        var ok = false
        var err: OCRError? = null
        OCR.getInstance(TestSupport.app).initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken?) { ok = true }
            override fun onError(error: OCRError?) { err = error }
        }, TestSupport.app, "bad-ak", "bad-sk")
        // Polls until either callback has run; the wrong keys must reach onError and never
        // onResult.
        waitFor { err != null || ok }
        assertFalse(ok)
    }

    /** Rule: HttpUtil.post's form body and access_token reach the server. */
    @Test fun postPassport() {
        // Launched only to obtain the access token.
        home()
        waitFor { AppImpl.access_token.isNotEmpty() }
        // The picture's bytes are Base64-encoded and then URL-encoded, because post sends params
        // as a form body that is already encoded.
        val img = URLEncoder.encode(Base64Util.encode(FileUtil.readFileByBytes(TestSupport.png("姓名:张三\n护照号码:E12345678"))), "UTF-8")
        val form = "templateSign=${AppImpl.templateSign}&image=$img"
        val r = HttpUtil.post(passport, AppImpl.access_token, form)
        assertTrue(r, r.contains("张三") && r.contains("E12345678"))
        // The same form with a bad token gets 110, which shows the token really travels in the
        // query string.
        assertEquals(110, code("bad", form))
    }
}
