/*
 * Robolectric tests for TextTranslateActivity, opened through its static startActivity from a bare
 * Activity and rebuilt from the started intent by TestSupport.next. The local service prefixes
 * each non-blank line with the target code in brackets, so the expected results show which code
 * the picked language sent.
 */
package com.zenrolin.profilepicture

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrolin.profilepicture.ui.activity.TextTranslateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.BaiduStandIn

@RunWith(RobolectricTestRunner::class)
class TranslateTest {
    @Before fun setUp() = TestSupport.reset()

    private fun open(text: String): TextTranslateActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        TextTranslateActivity.startActivity(from, text)
        return TestSupport.next(from, TextTranslateActivity::class.java)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** The given text is translated into the language picked in the popup and the lines are shown. */
    @Test fun translate() {
        val a = open("你好\n早上好")
        assertEquals("你好\n早上好", a.text(R.id.et_translate))
        a.click(R.id.tv_language)
        val pop = shadowOf(TestSupport.app).latestPopupWindow
        val ry = pop.contentView.findViewById<RecyclerView>(R.id.ryPop)
        // Waits until the popup list has rows before reading them.
        TestSupport.waitFor { ry.childCount > 0 }
        assertEquals("中文", TestSupport.texts(ry)[0])
        (0 until ry.childCount).map { ry.getChildAt(it) as TextView }.first { it.text == "日语" }.performClick()
        assertFalse(pop.isShowing)
        assertEquals("日语", a.text(R.id.tv_language))
        a.click(R.id.btn_translate)
        // 日语 is sent as the code jp, and each line comes back on its own, joined by a newline in
        // tv_result.
        TestSupport.waitFor { a.text(R.id.tv_result) == "[jp] 你好\n[jp] 早上好" }
    }

    /** An empty text shows a toast and sends nothing; an error reply (wrong sign) shows its error_msg. */
    @Test fun errors() {
        val a = open("")
        a.click(R.id.btn_translate)
        assertEquals("请输入要翻译的内容", ShadowToast.getTextOfLatestToast())
        // The second server has the app's appid but a different key, and the app signs with its
        // own key, so the sign check fails with 54001 "Invalid Sign". The next test's reset points
        // baidu.host back at the shared server.
        val s = BaiduStandIn.start("", "", a.getString(R.string.str_translate_appid), "other")
        System.setProperty("baidu.host", s.url())
        a.findViewById<EditText>(R.id.et_translate).setText("你好")
        a.click(R.id.btn_translate)
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "Invalid Sign" }
        // Exactly two toasts appear, the empty-input one and the error message, and nothing is
        // written to tv_result.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("", a.text(R.id.tv_result))
        s.stop()
    }
}
