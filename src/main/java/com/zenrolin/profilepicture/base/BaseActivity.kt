/*
 * Base screen that sets its layout and then calls initView, initData and startAction in that
 * order, so views are found before data is loaded and actions start. selectPicture opens the
 * shared image picker, and onActivityResult hands the media of an OK result under CHOOSE_REQUEST
 * to onPictureSelected, which does nothing unless a subclass overrides it.
 */
package com.zenrolin.profilepicture.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.zenrolin.profilepicture.manager.GlideEngine

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, whose findViewById calls need it.
        setContentView(layoutID())
        initView()
        initData()
        startAction()
    }

    abstract fun layoutID(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun startAction()

    /** Receives the pictures chosen through selectPicture. */
    open fun onPictureSelected(list: List<LocalMedia>) {}

    fun selectPicture(maxNum: Int, isCamera: Boolean, aspectX: Int, aspectY: Int, width: Int, height: Int, enableCrop: Boolean) {
        PictureSelector.create(this).openPicker(maxNum, isCamera, aspectX, aspectY, width, height, enableCrop)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code passes through without a call.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            onPictureSelected(PictureSelector.obtainMultipleResult(data))
        }
    }
}

/**
 * The gallery (images only, compressed: compressPath, and androidQToPath on Android Q and up, are
 * filled) shared by BaseActivity and BaseFragment; the result comes back under CHOOSE_REQUEST.
 */
internal fun PictureSelector.openPicker(maxNum: Int, isCamera: Boolean, aspectX: Int, aspectY: Int, width: Int, height: Int, enableCrop: Boolean) {
    // maxNum 1 gives single choice and any other count gives multiple choice, e.g. 9 lets the user
    // tick up to nine pictures.
    openGallery(PictureMimeType.ofImage())
        .maxSelectNum(maxNum)
        .selectionMode(if (maxNum == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
        .isCamera(isCamera)
        .withAspectRatio(aspectX, aspectY)
        .cropImageWideHigh(width, height)
        .isEnableCrop(enableCrop)
        .isCompress(true)
        .imageEngine(GlideEngine)
        .forResult(PictureConfig.CHOOSE_REQUEST)
}
