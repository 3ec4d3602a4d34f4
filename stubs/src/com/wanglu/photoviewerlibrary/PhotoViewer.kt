// Stand-in for the PhotoViewer library's entry object: shows the current picture full screen,
// loaded through the caller's ShowImageViewInterface.
package com.wanglu.photoviewerlibrary

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

object PhotoViewer {

    interface ShowImageViewInterface {
        fun show(iv: ImageView, url: String)
    }

    private var data = ArrayList<String>()
    private var currentPage = 0
    private var showImageViewInterface: ShowImageViewInterface? = null

    fun setData(data: ArrayList<String>): PhotoViewer {
        this.data = data
        return this
    }

    fun setCurrentPage(page: Int): PhotoViewer {
        currentPage = page
        return this
    }

    // The clicked view, the spacing and the row count describe the thumbnail grid the viewer would
    // zoom out of; this one opens without that animation, so they change nothing.
    fun setClickView(view: ImageView): PhotoViewer = this

    fun setPicSpace(horizontal: Int, vertical: Int): PhotoViewer = this

    fun setCountOfRow(count: Int): PhotoViewer = this

    fun setShowImageViewInterface(i: ShowImageViewInterface): PhotoViewer {
        showImageViewInterface = i
        return this
    }

    /** A full-screen dialog with one ImageView; a tap closes it. */
    fun start(context: Context) {
        val url = data.getOrNull(currentPage) ?: return
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        showImageViewInterface?.show(imageView, url)
        dialog.show()
    }
}
