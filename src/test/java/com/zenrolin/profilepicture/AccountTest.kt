/*
 * Robolectric tests of the account screens: sign-in, buying VIP, the mine page, the prize tabs,
 * the web page and the home fragment's shortcuts. Extension helpers tap a view by id and check
 * which activity that tap started, using Robolectric's queue of started intents. signIn is also
 * used partway through a test to log in, after which the same buttons lead elsewhere.
 */
package com.zenrolin.profilepicture

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.youth.banner.Banner
import com.zenrolin.profilepicture.login.LoginActivity
import com.zenrolin.profilepicture.signin.MyPrizeActivity
import com.zenrolin.profilepicture.signin.NotReceiveFragment
import com.zenrolin.profilepicture.signin.ReceivedFragment
import com.zenrolin.profilepicture.ui.activity.IdentifyResultActivity
import com.zenrolin.profilepicture.ui.activity.MyActivity
import com.zenrolin.profilepicture.ui.activity.TextTranslateActivity
import com.zenrolin.profilepicture.ui.dialog.LoadDialogApi
import com.zenrolin.profilepicture.ui.fragment.HomeFragment
import com.zenrolin.profilepicture.vip.VipActivity
import com.zenrolin.profilepicture.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Runs before each test; the first assertions of the sign-in and VIP tests expect login and
     * VIP to be unset at that point.
     */
    @Before fun setUp() = TestSupport.reset()

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * nextStartedActivity removes the intent it returns, so each call checks only what this tap
     * started; if nothing was started the class name is null and the assertion fails.
     */
    private fun Activity.opens(id: Int, c: Class<*>) { tap(id); assertEquals(c.name, shadowOf(this).nextStartedActivity?.component?.className) }
    /**
     * A plain FragmentActivity brought to the resumed state, used to host a fragment or to start
     * an activity.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private fun signIn(phone: String = "13800138000") = TestSupport.start(LoginActivity::class.java).get().apply {
        findViewById<EditText>(R.id.et_phone).setText(phone); tap(R.id.btn_login)
    }

    /** Job 1: an 11-digit number signs in and closes the screen; other input shows a toast and stays. */
    @Test fun signInNeedsPhoneNumber() {
        // Ten digits is one short of a phone number, so the screen must show a toast and stay open
        // without logging in.
        val bad = signIn("1380013800")
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertFalse(AppImpl.isLogin() || bad.isFinishing)
        assertTrue(signIn().isFinishing && AppImpl.isLogin())
    }

    /** Job 2: the buy button makes VIP only once billing answers paid. */
    @Test fun vipNeedsPayment() {
        val a = TestSupport.start(VipActivity::class.java).get()
        a.tap(R.id.btn_buy)
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertFalse(AppImpl.isVip())
        // Billing now reports payment, so the second tap on the same screen must store VIP.
        standin.Billing.answerPaidForTest(true)
        a.tap(R.id.btn_buy)
        assertTrue(AppImpl.isVip())
    }

    /** Job 3: the mine page (home's mine tab, MyActivity) opens sign-in, VIP by isVIPLogin, and my prizes. */
    @Test fun minePageOpensAccountScreens() {
        // Taps each row in turn and checks where it leads; vip is the class the VIP row should
        // open for the current login state.
        fun check(a: Activity, vip: Class<*>) = listOf(R.id.ll_login to LoginActivity::class.java, R.id.ll_vip to vip,
            R.id.ll_prize to MyPrizeActivity::class.java).forEach { (id, c) -> a.opens(id, c) }
        val home = TestSupport.start(HomeActivity::class.java).get().apply { tap(R.id.myself_btn_group) }
        check(home, LoginActivity::class.java)
        // Signing in on a separate LoginActivity changes where home's VIP row leads, so the home
        // screen reads the login state when the row is clicked.
        signIn()
        check(home, VipActivity::class.java)
        check(TestSupport.start(MyActivity::class.java).get(), VipActivity::class.java)
    }

    /** Job 4: my prizes starts on the not-received page, the other tab switches, the current one does nothing, recreated it starts again, back closes. */
    @Test fun prizeTabs() {
        val c = TestSupport.start(MyPrizeActivity::class.java)
        var a = c.get()
        val p = a.findViewById<View>(R.id.tvPractice)
        val t = a.findViewById<View>(R.id.tvTrueTopic)
        // Runs pending fragment transactions first, then lists the classes of the visible
        // fragments in main_container; it reads the var a, so after recreate it checks the new
        // activity.
        fun shown() = a.supportFragmentManager.run { executePendingTransactions(); fragments.filter { it.isVisible && it.id == R.id.main_container }.map { it.javaClass } }
        assertEquals(listOf(NotReceiveFragment::class.java), shown())
        assertTrue(p.isSelected && !t.isSelected)
        t.performClick()
        assertEquals(listOf(ReceivedFragment::class.java), shown())
        assertTrue(t.isSelected && !p.isSelected)
        t.performClick()
        // A tap on the tab that is already selected must queue no transaction, so
        // executePendingTransactions returns false.
        assertFalse(a.supportFragmentManager.executePendingTransactions())
        a = c.recreate().get()
        assertEquals(listOf(NotReceiveFragment::class.java), shown())
        a.tap(com.xbs.identify.R.id.iv_left)
        assertTrue(a.isFinishing)
    }

    /** Job 5: WebActivity shows the given title, loads the given URL, and back closes it. */
    @Test fun webPage() {
        val h = host()
        WebActivity.start(h, "帮助", "https://example.com/help")
        val i = shadowOf(h).nextStartedActivity
        // Builds a new WebActivity from the same intent, so the system-back check runs on a fresh
        // screen and not on the one already finishing.
        fun open() = Robolectric.buildActivity(WebActivity::class.java, i).setup().get()
        val w = open()
        assertEquals("帮助", w.findViewById<TextView>(R.id.webTitle).text.toString())
        assertEquals("https://example.com/help", shadowOf(w.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        w.tap(R.id.ivBack)
        assertTrue(w.isFinishing)
        assertTrue(open().apply { onBackPressed() }.isFinishing)
    }

    /** Job 6: HomeFragment shows three banner pictures through Glide and opens mine, VIP/sign-in and translation; a picture chosen for 图片翻译 shows its lines there. */
    @Test fun homeFragment() {
        val a = host()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment.getInstance("")).commitNow()
        val b = a.findViewById<Banner>(R.id.banner)
        assertEquals(3, b.childCount)
        for (k in 0 until 3) {
            // Waits for Glide to set each banner picture, then moves the main looper's clock
            // forward three seconds before the next one.
            TestSupport.waitFor { (b.getChildAt(k) as ImageView).drawable != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }
        a.opens(R.id.ivUser, MyActivity::class.java)
        a.opens(R.id.ivVip, LoginActivity::class.java)
        signIn()
        a.opens(R.id.ivVip, VipActivity::class.java)
        a.opens(R.id.wenben, TextTranslateActivity::class.java)
        // The chosen picture carries two lines, and the result screen must show both joined by a
        // newline.
        TestSupport.pick(a, a.findViewById(R.id.ivTranslate), "第一行\n第二行")
        TestSupport.waitFor { !LoadDialogApi.getInstance().isShowing }
        val r = TestSupport.next(a, IdentifyResultActivity::class.java)
        assertEquals("图片翻译", r.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("第一行\n第二行", r.findViewById<EditText>(R.id.et_txt).text.toString())
    }
}
