/*
 * Robolectric tests of the file library on the home screen: listing saved records, reopening one,
 * deleting with confirmation, scanning pages into a PDF record and importing a gallery picture for
 * recognition. Records are added either through IdentifyResultActivity's save button or directly
 * through DBApi.insert. rv sizes the list by hand so its rows can be read as lists of texts: index
 * 0 is the type label, 1 the time, and 2 the words followed by a semicolon.
 */
package com.zenrolin.profilepicture

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.itextpdf.text.pdf.PdfReader
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.zenrolin.profilepicture.TestSupport.app
import com.zenrolin.profilepicture.TestSupport.png
import com.zenrolin.profilepicture.api.DBApi
import com.zenrolin.profilepicture.bean.BankCardResultBean
import com.zenrolin.profilepicture.bean.GeneralResultBean
import com.zenrolin.profilepicture.bean.IDCardResultBackBean
import com.zenrolin.profilepicture.constant.StrConstant
import com.zenrolin.profilepicture.entity.db.IdentifyLibInfo
import com.zenrolin.profilepicture.ui.activity.CameraActivity
import com.zenrolin.profilepicture.ui.activity.IdentifyResultActivity
import com.zenrolin.profilepicture.ui.activity.PDFActivity
import com.zenrolin.profilepicture.ui.activity.moreimg.ScanFinalResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @Before fun setUp() = TestSupport.reset()

    /**
     * The words of a bank-card record, trailing newline included; rows show them with ';'
     * appended.
     */
    private val bank = "名称:招商银行\n银行卡号:6225 8801\n类型:借记卡\n"

    /**
     * Returns the controller rather than the activity, so scanToPdf can pause and resume home.
     */
    private fun home() = TestSupport.grantPermissions().let { TestSupport.start(HomeActivity::class.java) }

    private fun rv(a: Activity, id: Int = R.id.rv_file_library): RecyclerView {
        TestSupport.waitFor { a.findViewById<View>(id) != null }
        return a.findViewById<RecyclerView>(id).apply {
            // Measuring and laying out at 1080 by 1920 makes the list bind its rows, so childCount
            // and getChildAt can see them.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
    }

    private fun rows(a: Activity) = rv(a).let { r -> (0 until r.childCount).map { TestSupport.texts(r.getChildAt(it)) } }

    /**
     * Opens the result screen as for a local record and taps save; index picks the kind of record,
     * with 3 listed under the bank-card label and 5 under the ID-card-back label.
     */
    private fun save(index: Int, bean: Serializable) {
        val i = Intent(app, IdentifyResultActivity::class.java).putExtra("path", png(null)).putExtra("index", index)
        val a = TestSupport.start(IdentifyResultActivity::class.java, i.putExtra("isLocalData", true).putExtra("bean", bean)).get()
        a.findViewById<View>(R.id.tv_right).performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    /**
     * Writes a record straight into the database, with a fixed creation time and a picture from
     * png(null).
     */
    private fun insert(type: Int, w: String) = DBApi.insert(app, IdentifyLibInfo().apply {
        imgPath = png(null); this.type = type; createTime = "2024-01-02 03:04:05"; words = w
    })

    /** Job 1: two saves of different kinds are listed newest first with type label, time and words. */
    @Test fun savedRecordsAreListed() {
        save(3, BankCardResultBean().apply { bankName = "招商银行"; bankCardNumber = "6225 8801"; bankCardType = "借记卡" })
        save(5, IDCardResultBackBean().apply { issueAuthority = "北京市公安局"; signDate = "2015.01.01"; expiryDate = "2025.01.01" })
        val rows = rows(home().get())
        assertEquals(2, rows.size)
        // The ID-card-back record was saved second but is listed first, so the newest comes first;
        // the time column is left out here and checked by pattern below.
        assertEquals(listOf("身份证反面识别", "签发机关:北京市公安局\n有效期:2015.01.01\n失效期:2025.01.01\n;"), rows[0].filterIndexed { i, _ -> i != 1 })
        assertEquals(listOf("银行卡识别", "$bank;"), rows[1].filterIndexed { i, _ -> i != 1 })
        rows.forEach { assertTrue(it[1], it[1].matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"))) }
    }

    /** Job 2: tapping a saved bank-card row shows its lines again from the saved words, without recognition. */
    @Test fun openRecord() {
        insert(3, bank)
        val h = home().get()
        rv(h).getChildAt(0).performClick()
        // peek reads the intent without removing it from the queue.
        assertTrue(shadowOf(h).peekNextStartedActivity().getBooleanExtra("isLocalData", false))
        val r = TestSupport.next(h, IdentifyResultActivity::class.java)
        assertEquals(listOf("银行卡识别", bank), listOf(r.findViewById<TextView>(R.id.tv_title).text.toString(), r.findViewById<EditText>(R.id.et_txt).text.toString()))
    }

    /** Job 3: the delete icon asks first; cancel keeps the row, confirm removes it, none left shows the empty text. */
    @Test fun deleteRecord() {
        insert(1, "旧")
        insert(3, bank)
        val h = home().get()
        fun del(button: Int) {
            rv(h).getChildAt(0).findViewById<View>(R.id.iv_delete).performClick()
            ShadowAlertDialog.getLatestAlertDialog().apply { assertTrue(isShowing) }.getButton(button).performClick()
            TestSupport.waitFor { true }
        }
        del(DialogInterface.BUTTON_NEGATIVE)
        // Cancel leaves both records in the database and both rows in the list.
        assertEquals(listOf(2, 2), listOf(DBApi.selectAll(app).size, rows(h).size))
        del(DialogInterface.BUTTON_POSITIVE)
        // Confirm on the top row removes the bank-card record, which was inserted last and so is
        // listed first.
        assertEquals(listOf("旧"), DBApi.selectAll(app).map { it.words })
        assertEquals("旧;", rows(h).single()[2])
        del(DialogInterface.BUTTON_POSITIVE)
        assertEquals(0, DBApi.selectAll(app).size + rows(h).size)
        assertEquals(View.VISIBLE, h.findViewById<View>(R.id.tv_empty).visibility)
    }

    /** Job 4: two pages scanned from the library become a two-page PDF record that can be shared and opened; a page that can't be written shows a failure and leaves nothing to share. */
    @Test fun scanToPdf() {
        val hc = home()
        val h = hc.get()
        h.findViewById<View>(R.id.tv_scan_pdf).performClick()
        val c = TestSupport.next(h, CameraActivity::class.java)
        assertEquals(listOf("多张拍照", "单张拍照"), TestSupport.texts(rv(c, R.id.ryType)))
        repeat(2) {
            c.findViewById<View>(R.id.tvTake).performClick()
            // Each shot goes through ACTION_IMAGE_CAPTURE: the test writes a PNG into the file
            // named by EXTRA_OUTPUT, as a camera would, then returns RESULT_OK.
            val shot = shadowOf(c).nextStartedActivity
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
            File(shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(File(png("页$it")).readBytes())
            shadowOf(c).receiveResult(shot, Activity.RESULT_OK, null)
        }
        c.findViewById<View>(R.id.tvFinish).performClick()
        val s = TestSupport.next(c, ScanFinalResultActivity::class.java)
        // Two pictures give a two-page PDF at pdf_address and two ImageViews in llImg.
        assertEquals(2, PdfReader(s.pdf_address).numberOfPages)
        val ll = s.findViewById<LinearLayout>(R.id.llImg)
        assertEquals(2, (0 until ll.childCount).count { ll.getChildAt(it) is ImageView })
        val wm = s.findViewById<View>(R.id.water_mark_view)
        // Drawing onto a 100 by 100 bitmap records the drawText calls, and the first one must
        // carry the expected watermark text.
        val canvas = Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        wm.draw(canvas)
        assertEquals("文字识别", shadowOf(canvas).getDrawnTextEvent(0).text)
        assertTrue(StrConstant.IS_IDENTIFY)
        s.findViewById<View>(R.id.share).performClick()
        val share = shadowOf(s).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "application/pdf", Uri.fromFile(File(s.pdf_address))), listOf(send.action, send.type, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)))
        // IS_IDENTIFY is true after the scan and must read false once home has paused and resumed,
        // when the list shows the PDF record first.
        hc.pause().resume()
        assertFalse(StrConstant.IS_IDENTIFY)
        val row = rv(h).getChildAt(0)
        val name = File(s.pdf_address).name
        // A PDF row shows the label PDF and the file name where other rows show words.
        assertEquals(listOf("PDF", "$name;"), TestSupport.texts(row).filterIndexed { i, _ -> i != 1 })
        row.performClick()
        // The row passes the PDF path as the path extra, and PDFActivity uses the file name as its
        // title.
        assertEquals(s.pdf_address, shadowOf(h).peekNextStartedActivity().getStringExtra("path"))
        val pdf = TestSupport.next(h, PDFActivity::class.java)
        TestSupport.waitFor { true }
        assertEquals(name, pdf.findViewById<TextView>(R.id.tv_title).text.toString())
        // A text file given as the only page makes PDF creation fail: a failure toast appears, no
        // share intent is started, and the database still holds only the earlier PDF record.
        val bad = TestSupport.start(ScanFinalResultActivity::class.java, Intent(app, ScanFinalResultActivity::class.java)
            .putStringArrayListExtra("imgPath", arrayListOf(File(app.filesDir, "page.txt").apply { writeText("x") }.path))).get()
        assertEquals("PDF生成失败", ShadowToast.getTextOfLatestToast())
        bad.findViewById<View>(R.id.share).performClick()
        // Pairing the two values checks the started activity and the record count in one
        // assertion.
        assertEquals(null to 1, shadowOf(bad).nextStartedActivity to DBApi.selectAll(app).size)
    }

    /** Job 5: a picture imported from the gallery is recognised as text and opens the text result screen. */
    @Test fun importPicture() {
        val h = home().get()
        TestSupport.waitFor { AppImpl.access_token.isNotEmpty() }
        h.findViewById<View>(R.id.tv_import).performClick()
        val gallery = shadowOf(h).nextStartedActivity
        // The gallery is a PictureSelector screen, recognised by its package prefix.
        assertTrue(gallery.component!!.className.startsWith("com.luck.picture.lib."))
        val p = png("第一行\n第二行")
        // path, compressPath and androidQToPath all name the same file, so whichever one the app
        // reads points at the picture.
        val pick = LocalMedia().apply { path = p; compressPath = p; androidQToPath = p }
        shadowOf(h).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(pick)))
        // Recognition finishes later, so the test polls until an intent is queued.
        TestSupport.waitFor { shadowOf(h).peekNextStartedActivity() != null }
        val i = shadowOf(h).nextStartedActivity
        assertEquals(IdentifyResultActivity::class.java.name, i.component?.className)
        assertEquals(listOf<Any?>(1, p, listOf("第一行", "第二行")), listOf(i.getIntExtra("index", 0), i.getStringExtra("path"), (i.getSerializableExtra("bean") as GeneralResultBean).words_result))
    }
}
