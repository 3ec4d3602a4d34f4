package com.zenrolin.profilepicture.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.base.BaseActivity
import java.io.File

/**
 * Shows the PDF file passed under "path", with its file name as the title.
 */
class PDFActivity : BaseActivity() {

    override fun layoutID(): Int {
        return R.layout.activity_pdf
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { finish() }
        val path = intent.getStringExtra("path")
        if (path.isNullOrEmpty()) {
            return
        }
        val file = File(path)
        findViewById<TextView>(R.id.tv_title).text = file.name
        // A file that cannot be opened is only logged by PDFView.
        findViewById<PDFView>(R.id.pdf_view).fromFile(file).load()
    }

    override fun initData() {}

    override fun startAction() {}

    companion object {
        fun start(activity: Activity, path: String?) {
            val intent = Intent(activity, PDFActivity::class.java)
            intent.putExtra("path", path)
            activity.startActivity(intent)
        }
    }
}
