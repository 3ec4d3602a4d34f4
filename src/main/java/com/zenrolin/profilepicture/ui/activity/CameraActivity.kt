package com.zenrolin.profilepicture.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.base.BaseActivity
import com.zenrolin.profilepicture.ui.activity.moreimg.ScanFinalResultActivity
import com.zenrolin.profilepicture.ui.adapter.CameraTypeAdapter
import com.zenrolin.profilepicture.ui.adapter.ScanImgAdapter
import com.zenrolin.profilepicture.utils.RequestPermissionUtil
import java.io.File

/**
 * Takes a picture with the system camera for the chosen mode. "index" picks the mode list:
 * 11 gives the PDF scan list (12 多张拍照, 13 单张拍照), any other value the recognition list with
 * that mode chosen. Recognition modes open the result screen, 13 the scan result with the one
 * picture, and 12 gathers pictures until 完成.
 */
class CameraActivity : BaseActivity() {
    private var mode = 1
    private var photoPath = ""
    private val pictures = ArrayList<String?>()
    private var imgAdapter: ScanImgAdapter? = null

    override fun layoutID(): Int {
        return R.layout.activity_camera
    }

    override fun initView() {
        val index = intent.getIntExtra("index", 1)
        val typeAdapter = CameraTypeAdapter(index)
        mode = if (index == 11) 12 else index
        typeAdapter.setPos(typeAdapter.datas.indexOfFirst { it.id == mode })
        typeAdapter.setOnItemViewClickListener { pos, id ->
            mode = id
            typeAdapter.setPos(pos)
            showStrip()
        }
        findViewById<RecyclerView>(R.id.ryType).apply {
            layoutManager = LinearLayoutManager(this@CameraActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = typeAdapter
        }
        imgAdapter = ScanImgAdapter(pictures)
        findViewById<RecyclerView>(R.id.ryImg).apply {
            layoutManager = LinearLayoutManager(this@CameraActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = imgAdapter
        }
        showStrip()
        findViewById<TextView>(R.id.tvTake).setOnClickListener { takePicture() }
        findViewById<TextView>(R.id.tvFinish).setOnClickListener {
            if (pictures.isNotEmpty()) {
                ScanFinalResultActivity.start(this, ArrayList(pictures))
            }
        }
    }

    override fun initData() {
    }

    override fun startAction() {
    }

    private fun showStrip() {
        findViewById<View>(R.id.llScan).visibility = if (mode == 12) View.VISIBLE else View.GONE
    }

    private fun takePicture() {
        if (!RequestPermissionUtil.requestPermission(this)) {
            Toast.makeText(this, "请打开相机和文件权限", Toast.LENGTH_SHORT).show()
            return
        }
        // A file:// Uri is handed to the camera app, so the VM policy that forbids it is reset.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        val file = File(getExternalFilesDir(null) ?: filesDir, "IMG_" + System.currentTimeMillis() + ".jpg")
        photoPath = file.absolutePath
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val uri = Uri.fromFile(file)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // Given as ClipData here, the output stays this file: below targetSdk 30 the framework
        // would otherwise swap it for a MediaStore scan of it, which app-private files don't get.
        intent.clipData = ClipData.newRawUri("", uri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            startActivityForResult(intent, REQUEST_CAMERA)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK) {
            return
        }
        when (mode) {
            12 -> {
                pictures.add(photoPath)
                imgAdapter?.setData(pictures)
            }
            13 -> ScanFinalResultActivity.start(this, arrayListOf<String?>(photoPath))
            else -> {
                IdentifyResultActivity.start(this, photoPath, mode, false)
                finish()
            }
        }
    }

    companion object {
        private const val REQUEST_CAMERA = 1001

        @JvmStatic
        fun start(activity: Activity, type: Int) {
            val intent = Intent(activity, CameraActivity::class.java)
            intent.putExtra("index", type)
            activity.startActivity(intent)
        }
    }
}
