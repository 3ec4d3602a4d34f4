package com.zenrolin.profilepicture

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import standin.BaiduStandIn
import standin.Billing
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.util.zip.CRC32
import java.util.zip.Deflater

/** The one helper the tests share: the stand-in service, test pictures, waiting and starting screens. */
object TestSupport {
    private var server: BaiduStandIn? = null

    val app get() = RuntimeEnvironment.getApplication()

    /** Starts the stand-in Baidu service once, with the app's own keys, and points baidu.host at it. */
    fun service(): BaiduStandIn {
        val r = app.resources
        val s = server ?: BaiduStandIn.start(
            r.getString(R.string.str_baidu_APIKey), r.getString(R.string.str_baidu_SecretKey),
            r.getString(R.string.str_translate_appid), r.getString(R.string.str_translate_key)
        ).also { server = it }
        System.setProperty("baidu.host", s.url())
        return s
    }

    /** Puts back what a test may have changed in static state. */
    fun reset() {
        Billing.answerPaidForTest(false)
        AppImpl.access_token = ""
        com.zenrolin.profilepicture.constant.StrConstant.IS_IDENTIFY = false
        service()
    }

    fun grantPermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /** A small PNG that carries [text] in an iTXt chunk (no chunk when null). */
    fun png(text: String?, name: String = "pic${System.nanoTime()}.png"): String {
        val out = ByteArrayOutputStream()
        val d = DataOutputStream(out)
        d.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(data) }
            d.writeInt(data.size); d.write(type.toByteArray()); d.write(data); d.writeInt(crc.value.toInt())
        }
        chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(4); writeInt(4); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
        if (text != null) chunk("iTXt", "Description".toByteArray() + byteArrayOf(0, 0, 0, 0, 0) + text.toByteArray())
        val raw = ByteArray(4 * 13) { if (it % 13 == 0) 0 else 0x7f }
        val z = ByteArray(200)
        val n = Deflater().run { setInput(raw); finish(); deflate(z) }
        chunk("IDAT", z.copyOf(n))
        chunk("IEND", ByteArray(0))
        val f = File(app.filesDir, name)
        f.writeBytes(out.toByteArray())
        return f.absolutePath
    }

    /** Runs the main looper until [cond] holds (work posted from worker threads lands there). */
    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", cond())
    }

    /** Taps [open] and answers the gallery it starts with a picture that carries [text]. */
    fun pick(act: Activity, open: View, text: String?) {
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)
        open.performClick()
        val p = png(text)
        val gallery = shadowOf(act).nextStartedActivity
        assertEquals(PictureSelectorActivity::class.java.name, gallery?.component?.className)
        shadowOf(act).receiveResult(gallery, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = p; compressPath = p; androidQToPath = p })))
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup()

    /** The next activity an activity started, created from its intent. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val i = shadowOf(from).nextStartedActivity
        assertTrue("expected ${cls.simpleName}, got $i", i?.component?.className == cls.name)
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /** Every visible text under [v], in layout order. */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
