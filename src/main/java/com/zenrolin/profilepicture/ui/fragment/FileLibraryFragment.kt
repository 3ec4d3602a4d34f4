/*
 * initView wires the two buttons, builds the adapter on an empty list and loads all records from
 * DBApi; loadData also shows tv_empty when there are none. lazyLoad reloads only when the shared
 * StrConstant.IS_IDENTIFY flag is set, clearing it first.
 */
package com.zenrolin.profilepicture.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.api.DBApi
import com.zenrolin.profilepicture.base.BaseActivity
import com.zenrolin.profilepicture.base.BaseFragment
import com.zenrolin.profilepicture.constant.StrConstant
import com.zenrolin.profilepicture.ui.activity.CameraActivity
import com.zenrolin.profilepicture.ui.adapter.FileLibraryAdapter

/**
 * The saved records, newest first, with two actions: import a picture (recognised by
 * HomeActivity.onPictureSelected) and scan pages into a PDF.
 */
class FileLibraryFragment : BaseFragment() {

    private var mTitle = ""
    private var adapter: FileLibraryAdapter? = null
    private var tvEmpty: TextView? = null

    companion object {
        fun getInstance(title: String) = FileLibraryFragment().apply {
            arguments = Bundle()
            mTitle = title
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_file_library
    }

    override fun initView(view: View) {
        tvEmpty = view.findViewById(R.id.tv_empty)
        view.findViewById<TextView>(R.id.tv_import).setOnClickListener {
            (activity as BaseActivity).selectPicture(1, false, 0, 0, 1080, 1920, false)
        }
        view.findViewById<TextView>(R.id.tv_scan_pdf).setOnClickListener {
            // Index 11 makes CameraActivity offer the PDF scan modes, starting on 12.
            CameraActivity.start(requireActivity(), 11)
        }
        val fileAdapter = FileLibraryAdapter(requireActivity(), ArrayList(), R.layout.item_file_library)
        fileAdapter.setOnLisenter(object : FileLibraryAdapter.OnLisenter {
            // On the adapter's empty() callback the list is swapped for a new empty one and the
            // empty text shown.
            override fun empty() {
                fileAdapter.setData(ArrayList())
                tvEmpty?.visibility = View.VISIBLE
            }
        })
        adapter = fileAdapter
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_file_library)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = fileAdapter
        loadData()
    }

    /**
     * Reloads the list when a record was saved since the last look.
     */
    override fun lazyLoad() {
        if (StrConstant.IS_IDENTIFY) {
            // Cleared before loading, so each save flagged there causes one reload.
            StrConstant.IS_IDENTIFY = false
            loadData()
        }
    }

    private fun loadData() {
        // Read on the calling thread; an empty result shows tv_empty, any other hides it.
        val list = DBApi.selectAll(requireActivity())
        adapter?.setData(list)
        tvEmpty?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}
