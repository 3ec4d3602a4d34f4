/*
 * Fills ivPhoto from the intent once in initView; initData and startAction do nothing.
 */
package com.zenrolin.profilepicture.ui.activity

import android.net.Uri
import android.widget.ImageView
import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.base.BaseActivity

/**
 * Shows the picture at "picUrl" full screen; a tap closes it.
 */
class ShowPhotoActivity : BaseActivity() {

    override fun layoutID(): Int {
        return R.layout.activity_show_photo
    }

    override fun initView() {
        val photo = findViewById<ImageView>(R.id.ivPhoto)
        // Without a "picUrl" extra the image stays blank; a present string is parsed as a Uri and
        // opened by setImageURI.
        intent.getStringExtra("picUrl")?.let { photo.setImageURI(Uri.parse(it)) }
        photo.setOnClickListener { finish() }
    }

    override fun initData() {
    }

    override fun startAction() {
    }
}
