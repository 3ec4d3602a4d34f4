package com.zenrolin.profilepicture

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): the host's part only. Starts the stand-in Baidu service on 127.0.0.1, points
 * baidu.host at it, creates the launcher HomeActivity with the real AppImpl, prints the texts the
 * screen shows and writes target/home.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        println("stand-in Baidu service at " + TestSupport.service().url())
        val home = TestSupport.start(HomeActivity::class.java).get()
        TestSupport.waitFor { AppImpl.access_token.isNotEmpty() }
        val root = home.window.decorView
        println("HomeActivity shows: " + TestSupport.texts(root))
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val png = File("target/home.png")
        png.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture of the screen: " + png.absolutePath)
    }
}
