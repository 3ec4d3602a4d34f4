/*
 * Robolectric tests that drive the app's recognition screens from the home, camera and gallery
 * entry points to IdentifyResultActivity, against the local HTTP service that TestSupport.reset
 * starts and points baidu.host at. Each test picture is a PNG carrying the text the service
 * returns, so the labels and field order in the asserts come from how the app formats the reply.
 * The helpers chain: home() waits for a token, camera() opens CameraActivity, shoot() picks a kind
 * and answers the capture intent, and next() builds each screen from the intent the previous one
 * started. Results arrive from worker threads, so reads go through waitFor rather than a single
 * idle().
 */
package com.zenrolin.profilepicture

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenrolin.profilepicture.TestSupport.app
import com.zenrolin.profilepicture.TestSupport.next
import com.zenrolin.profilepicture.TestSupport.pick
import com.zenrolin.profilepicture.TestSupport.start
import com.zenrolin.profilepicture.TestSupport.texts
import com.zenrolin.profilepicture.TestSupport.waitFor
import com.zenrolin.profilepicture.api.DBApi
import com.zenrolin.profilepicture.bean.GeneralResultBean
import com.zenrolin.profilepicture.login.LoginActivity
import com.zenrolin.profilepicture.ui.activity.CameraActivity
import com.zenrolin.profilepicture.ui.activity.IdentifyResultActivity
import com.zenrolin.profilepicture.ui.activity.ShowPhotoActivity
import com.zenrolin.profilepicture.ui.activity.TextTranslateActivity
import com.zenrolin.profilepicture.ui.dialog.LoadDialogApi
import com.zenrolin.profilepicture.ui.fragment.HomeFragment
import com.zenrolin.profilepicture.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Billing
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecognitionTest {
    /**
     * Runs before each test, so every test starts unpaid, with an empty AppImpl.access_token and
     * with IS_IDENTIFY false.
     */
    @Before fun setUp() = TestSupport.reset()

    /**
     * Runs only the tasks already queued on the main looper and does not wait for other threads;
     * waitFor does that.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun et(a: Activity) = a.findViewById<EditText>(R.id.et_txt).text.toString()
    private fun title(a: Activity) = a.findViewById<TextView>(R.id.tv_title).text.toString()
    /**
     * Polls through waitFor, for up to ten seconds, until et_txt holds text, because the result
     * screen fills it only after the reply arrives; a screen that never fills fails with "timed
     * out".
     */
    private fun shown(a: Activity): String { waitFor { et(a).isNotEmpty() }; return et(a) }

    private fun home(): HomeActivity {
        TestSupport.grantPermissions()
        // Waits until the home screen has stored a token in AppImpl.access_token, so later steps
        // run with it present.
        return start(HomeActivity::class.java).get().also { waitFor { AppImpl.access_token.isNotEmpty() } }
    }

    private fun camera(home: Activity): CameraActivity {
        home.findViewById<View>(R.id.order_btn_group).performClick()
        return next(home, CameraActivity::class.java)
    }

    private fun row(ry: RecyclerView, pos: Int): View {
        // Scrolling and idling lay the row out first, because findViewHolderForAdapterPosition
        // gives null for a position that is not laid out; !! turns that into an immediate failure.
        ry.scrollToPosition(pos); idle()
        return ry.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun shoot(cam: CameraActivity, kind: String?, text: String?): IdentifyResultActivity {
        val ry = cam.findViewById<RecyclerView>(R.id.ryType)
        // A null kind taps no row, so the camera keeps the kind it starts with. Otherwise each
        // position is scrolled to in turn until one whose visible texts contain kind turns up, and
        // first throws if none does.
        if (kind != null) {
            row(ry, (0 until ry.adapter!!.itemCount).first { texts(row(ry, it)).contains(kind) }).findViewById<View>(R.id.name).performClick()
        }
        cam.findViewById<View>(R.id.tvTake).performClick()
        val req = shadowOf(cam).nextStartedActivity
        // The capture intent names its output file as a file Uri in EXTRA_OUTPUT; writing the PNG
        // there and then delivering RESULT_OK with no data is what a camera app does after saving
        // a picture.
        File(req.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(File(TestSupport.png(text)).readBytes())
        shadowOf(cam).receiveResult(req, Activity.RESULT_OK, null)
        return next(cam, IdentifyResultActivity::class.java)
    }

    private fun signIn(a: LoginActivity) {
        a.findViewById<EditText>(R.id.et_phone).setText("13800138000")
        a.findViewById<Button>(R.id.btn_login).performClick()
    }

    private fun buy(a: VipActivity) {
        // The billing answer must be set before the tap, so that the purchase the tap starts comes
        // back paid.
        Billing.answerPaidForTest(true)
        a.findViewById<Button>(R.id.btn_buy).performClick()
    }

    /** Camera: each card kind chosen in CameraActivity is read and shown on the result screen. */
    @Test fun cameraReadsEachKind() {
        val home = home()
        val lic = listOf("注册资本", "社会信用代码", "单位名称", "法人", "证件编号", "组成形式", "成立日期", "地址", "经营范围", "类型", "有效期")
        val jsz = listOf("证号", "准驾车型", "姓名", "性别", "国籍", "出生日期", "初次领证日期", "住址", "有效起始日期", "有效期限")
        // Each entry gives kind, picture text, expected title and expected shown text. The license
        // and driving-licence pictures list their fields in reverse, as lines like "有效期:有效期值", yet
        // the expected text has only the values, in the lists' forward order, so the app orders
        // fields itself and drops the labels. The ID card shows renaming: 出生 becomes 出生年月, 住址
        // becomes 地址, and the number moves last; bank_card_type 2 is shown as 信用卡.
        for ((kind, pic, head, want) in listOf(
            listOf("身份证", "公民身份号码:110101199001011234\n姓名:张三\n性别:男\n民族:汉\n出生:19900101\n住址:北京市", "身份证正面识别",
                "姓名:张三\n性别:男\n民族:汉\n出生年月:19900101\n地址:北京市\n身份证号码:110101199001011234\n"),
            listOf("银行卡", "bank_card_number:6222 0000\nbank_name:工商银行\nbank_card_type:2", "银行卡识别", "名称:工商银行\n银行卡号:6222 0000\n类型:信用卡\n"),
            listOf("营业执照", lic.reversed().joinToString("\n") { "$it:${it}值" }, "营业执照识别", lic.joinToString("") { "${it}值\n" }),
            listOf("驾驶证", jsz.reversed().joinToString("\n") { "$it:${it}值" }, "驾驶证识别", jsz.joinToString("") { "${it}值\n" })
        )) {
            val cam = camera(home)
            assertEquals("拍图识字", texts(cam.findViewById(R.id.ryType))[0])
            val r = shoot(cam, kind, pic)
            assertEquals(want, shown(r))
            assertEquals(head, title(r))
        }
    }

    /** ID card back through HomeFragment's 票证 popup and the gallery. */
    @Test fun idCardBackFromHomePopup() {
        TestSupport.grantPermissions()
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches HomeFragment synchronously, so its views exist for the click on the
        // next line.
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment.getInstance("")).commitNow()
        act.findViewById<View>(R.id.ivPiaoZheng).performClick(); idle()
        val item = row(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.ryPop), 2)
        assertEquals(listOf("身份证反面"), texts(item))
        pick(act, item, "签发机关:北京市公安局\n失效日期:20400101\n签发日期:20200101")
        // The result screen is started only after the reply is handled, so the test waits for the
        // loading dialog to close before reading the next started activity.
        waitFor { !LoadDialogApi.getInstance().isShowing }
        val r = next(act, IdentifyResultActivity::class.java)
        // 签发日期 is shown as 有效期 and 失效日期 as 失效期, both after 签发机关, whatever order the picture uses.
        assertEquals("签发机关:北京市公安局\n有效期:20200101\n失效期:20400101\n", shown(r))
        assertEquals("身份证反面识别", title(r))
        // After the popup, a tile opens the gallery again.
        pick(act, act.findViewById(R.id.ll_bankcard_identify), "bank_card_number:6222\nbank_name:工商银行\nbank_card_type:1")
        waitFor { !LoadDialogApi.getInstance().isShowing }
        assertEquals("银行卡识别", title(next(act, IdentifyResultActivity::class.java)))
    }

    /** Text: sign-in, then VIP, then the recognised lines. */
    @Test fun textNeedsSignInAndVip() {
        val home = home()
        val pic = "第一行\n  \n第二行"
        // Signed out, the first shot opens LoginActivity instead of a result; with no kind tapped,
        // the camera uses the kind whose result is titled 文字识别.
        signIn(next(shoot(camera(home), null, pic), LoginActivity::class.java))
        // Neither gate leaves the loading dialog up; Back closes it while it shows.
        assertFalse(LoadDialogApi.getInstance().isShowing)
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
        // Signed in but unpaid, the second shot opens VipActivity; only the third shot, after
        // buying, reaches the result.
        buy(next(shoot(camera(home), null, pic), VipActivity::class.java))
        assertFalse(LoadDialogApi.getInstance().isShowing)
        val r = shoot(camera(home), null, pic)
        // The blank middle line is dropped because the service skips blank lines, and each
        // remaining line is followed by a newline.
        assertEquals("第一行\n第二行\n", shown(r))
        assertEquals("文字识别", title(r))
    }

    /** Passport through IdentifyResultActivity.passport() and HttpUtil; an error reply or a failed request shows no result. */
    @Test fun passportFromService() {
        fun passport(path: String) = start(IdentifyResultActivity::class.java, Intent(app, IdentifyResultActivity::class.java)
            .putExtra("path", path).putExtra("index", 9)).get()
        // Both attempts run before home() has fetched a token, because reset emptied
        // AppImpl.access_token; the second path names a file that does not exist.
        for (path in listOf(TestSupport.png("姓名:张三"), File(app.filesDir, "none.png").path)) {
            assertEquals("暂无识别结果", shown(passport(path)))
            assertFalse(LoadDialogApi.getInstance().isShowing)
        }
        val r = shoot(camera(home()), "护照", "护照号码:E12345678\n性别:男\n姓名:张三")
        // Passport fields use the full-width colon and appear as 姓名, 性别, 护照号码, not in the
        // picture's order.
        assertEquals("姓名：张三\n性别：男\n护照号码：E12345678\n", shown(r))
        assertEquals("护照识别", title(r))
    }

    /** Result screen actions: save, copy, translate, export, retake and the picture. */
    @Test fun resultScreenActions() {
        val p = TestSupport.png("x")
        // With isLocalData and a bean, the screen shows the bean's lines, each followed by a
        // newline, without calling the service.
        val r = start(IdentifyResultActivity::class.java, Intent(app, IdentifyResultActivity::class.java).putExtra("path", p)
            .putExtra("index", 1).putExtra("isLocalData", true).putExtra("bean", GeneralResultBean(listOf("甲", "乙")))).get()
        assertEquals("甲\n乙\n", et(r))
        val text = "甲\n丙"
        r.findViewById<EditText>(R.id.et_txt).setText(text)
        // A null cls asserts that nothing was started: if an activity was started, cls!! throws.
        fun tap(id: Int, cls: Class<*>?): Intent? {
            r.findViewById<View>(id).performClick()
            return shadowOf(r).nextStartedActivity?.also { assertEquals(cls!!.name, it.component?.className) }
        }
        tap(R.id.ll_copy, null)
        assertEquals(text, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text)
        assertEquals(text, tap(R.id.fanyi, TextTranslateActivity::class.java)!!.getStringExtra("text"))
        // Export starts a chooser that wraps an ACTION_SEND intent whose EXTRA_TEXT is the edited
        // text, not the bean's lines.
        r.findViewById<View>(R.id.daochu).performClick()
        val share = shadowOf(r).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, text), listOf(send.action, send.getStringExtra(Intent.EXTRA_TEXT)))
        r.findViewById<View>(R.id.imagview).performClick()
        assertEquals(p, next(r, ShowPhotoActivity::class.java).intent.getStringExtra("picUrl"))
        tap(R.id.tv_right, HomeActivity::class.java)
        // The saved row takes its type from the index extra (1) and its words from the edited
        // text.
        assertEquals(listOf(1 to text), DBApi.selectAll(app).map { it.type to it.words })
        // getIntExtra's default is 0, so reading 1 shows that the retake button passed the index
        // on.
        assertEquals(1, tap(R.id.ll_up_img, CameraActivity::class.java)!!.getIntExtra("index", 0))
    }

    /** Error: a picture without text shows the service's error and drops the loading dialog. */
    @Test fun noTextShowsError() {
        val home = home()
        // png(null) writes no text chunk, so the service answers with error 216630, and the toast
        // carries that code.
        pick(home, home.findViewById(R.id.tv_import), null)
        waitFor { ShadowToast.getTextOfLatestToast() == "识别出错~~216630" }
        assertFalse(LoadDialogApi.getInstance().isShowing)
    }

    /** Error: a blank text chunk gives an empty list, shown as 暂无识别结果. */
    @Test fun blankTextShowsNoResult() {
        val home = home()
        signIn(start(LoginActivity::class.java).get())
        buy(start(VipActivity::class.java).get())
        // Sign-in and purchase were done on directly started screens, so this shot meets no gate;
        // " " has no non-blank line, so the service returns an empty words list.
        assertEquals("暂无识别结果", shown(shoot(camera(home), null, " ")))
    }
}
