/*
 * Shows a set of captured images, writes them into one timestamped PDF and lets the user share
 * that PDF. Callers enter through start, which puts the image paths under the "imgPath" extra.
 * initView reads them back, and addImg stacks one half-screen ImageView per path and then calls
 * toPDF once. toPDF fills pdf_address; on success its callback stores a type 11 record and loads
 * the PDF into the on-screen viewer, and on failure pdfFailed clears pdf_address. share reads
 * pdf_address, so it can only send a file that toPDF produced.
 */
package com.zenrolin.profilepicture.ui.activity.moreimg

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.itextpdf.text.DocumentException
import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.api.DBApi
import com.zenrolin.profilepicture.base.BaseActivity
import com.zenrolin.profilepicture.constant.StrConstant
import com.zenrolin.profilepicture.entity.db.IdentifyLibInfo
import com.zenrolin.profilepicture.ui.dialog.LoadDialogApi
import com.zenrolin.profilepicture.utils.DateUtil
import com.zenrolin.profilepicture.utils.PdfItextUtil
import com.zenrolin.profilepicture.utils.ScreenUtils
import com.zenrolin.profilepicture.weight.WaterMarkView

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ScanFinalResultActivity : BaseActivity() {
    private var imgList: ArrayList<String?>? = null
    private val bpList: MutableList<Bitmap?> = ArrayList()
    /**
     * Folder for every generated PDF: a "MyPdf" directory directly under the external storage
     * root, worked out once per activity instance. toPDF creates it when it is missing.
     */
    val PDF_ADDRESS:String = Environment.getExternalStorageDirectory().absolutePath+ File.separator+"MyPdf"

    /**
     * Path of the PDF built by toPDF; the database record and share both read it, and it stays
     * empty until toPDF runs and again when writing the PDF fails.
     */
    var pdf_address:String = ""
    override fun startAction() {
    }

    /**
     * Builds the screen in this order: title, hidden divider, images plus PDF, watermark, then
     * click handlers. The loading dialog is shown before addImg and dismissed as soon as it
     * returns, so it covers only that synchronous work.
     */
    override fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "扫描结果"
        val view = findViewById<View>(R.id.view)
        view.visibility = View.GONE
        LoadDialogApi.getInstance().showDialog(this,"")

        // The !! in addImg throws if the "imgPath" extra is missing, so start must always pass a
        // list.
        imgList = intent.getStringArrayListExtra("imgPath")
        addImg()
        LoadDialogApi.getInstance().dismiss()
        initWaterMarkView()
        findViewById<TextView>(R.id.share).setOnClickListener { share() }
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { finish() }
    }

    /**
     * For each path, adds an ImageView half the screen height tall, stretched with FIT_XY,
     * followed by a 10 px white spacer, so three paths give six children in llImg. toPDF runs once
     * after the loop, even when the list is empty.
     */
    fun addImg(){
        for (i in imgList!!.indices) {
            val img = ImageView(this)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(this) / 2
            )
            img.layoutParams = params
            img.scaleType = ImageView.ScaleType.FIT_XY
            img.setImageURI(Uri.parse(imgList!![i]))
            findViewById<LinearLayout>(R.id.llImg).addView(img)
            val view = View(this)
            view.setBackgroundColor(resources.getColor(R.color.color_white))
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                10
            )
            findViewById<LinearLayout>(R.id.llImg).addView(view)
        }
        toPDF()
    }

    private fun viewPDFByApp(pdfFile: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val ignoreMF = StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                ignoreMF.invoke(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val uri = Uri.fromFile(pdfFile)
        intent.setDataAndType(uri, "application/pdf")
        startActivity(intent)
    }

    /**
     * Builds the PDF from imgList at 500 by 600 through PdfItextUtil, then closes whatever
     * addImageToPdfCenterH returns.
     */
    fun toPDF() {
        val mPdfFile = File(PDF_ADDRESS)
        if (!mPdfFile.exists()){
            mPdfFile.mkdirs()
        }
        val  currentTimeMillis =  System.currentTimeMillis();
        var date= Date(currentTimeMillis);
        var  timeFormat =  SimpleDateFormat("yyyyMMdd_HHmmss");
        val timeStr = timeFormat.format(date);

        // The name is PDF_ plus the local time to the second, so a run at 14:05:09 ends in
        // _140509.pdf. Two PDFs made within the same second get the same path.
        pdf_address =  PDF_ADDRESS+ File.separator+"PDF_"+timeStr+".pdf"

        var pdf = try {
            PdfItextUtil(pdf_address).addImageToPdfCenterH(imgList,500f,600f,object:PDFCallback{
                // Only this callback records the scan and shows the preview. It reads pdf_address
                // rather than its file argument.
                override fun ok(file: File?) {
                    insertOrUpdateScan()
                    this@ScanFinalResultActivity.findViewById<PDFView>(R.id.myPdfview).fromFile(File(pdf_address))
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                        .password(null)
                        .scrollHandle(null)
                        .onPageChange(object : OnPageChangeListener {
                            override fun onPageChanged(page: Int, pageCount: Int) {
                            }
                        })
                        .load()
                }
            })
        } catch (e: IOException) {
            // On IOException or DocumentException nothing is recorded or previewed, and the user
            // is told.
            e.printStackTrace()
            pdfFailed()
            return
        } catch (e: DocumentException) {
            e.printStackTrace()
            pdfFailed()
            return
        }
        // This is reached only when neither exception was thrown. The returned object may be null,
        // hence the safe call.
        pdf?.close()
    }

    /**
     * Failure path shared by toPDF and share. It clears pdf_address so that share refuses later,
     * then shows a short toast.
     */
    private fun pdfFailed() {
        pdf_address = ""
        Toast.makeText(this, "PDF生成失败", Toast.LENGTH_SHORT).show()
    }

    fun share() {
        // Without a written PDF there is nothing to send.
        if (pdf_address.isEmpty()) {
            pdfFailed()
            return
        }
        val pdfFile = File(pdf_address)
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        val pdfUri: Uri = Uri.fromFile(pdfFile)
        //创建分享的Intent
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM,pdfUri)
        shareIntent.type = "application/pdf"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // If no activity can take the chooser, the exception is swallowed and nothing is shown.
        try {
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(Intent.createChooser(shareIntent, "share to"))
        } catch (e: ActivityNotFoundException) {

        }
    }

    override fun layoutID(): Int {
        return R.layout.activity_scan_final_result
    }

    override fun initData() {}
    private fun initWaterMarkView() {
        val waterMarkView = findViewById<WaterMarkView>(R.id.water_mark_view)
        waterMarkView.setUserName("文字识别", "2020.10.19", "13000000000")
    }

    /**
     * Inserts a new row each time it runs. words holds only the file name, which
     * FileLibraryAdapter shows as the row label. The shared IS_IDENTIFY flag is set afterwards.
     */
    private fun insertOrUpdateScan() {
        val info = info()
        info.words = File(pdf_address).name
        DBApi.insert(this, info)
        StrConstant.IS_IDENTIFY = true //修改过数据
    }

    /**
     * Type 11 is the value FileLibraryAdapter checks before opening a record in PDFActivity, and
     * imgPath carries the full PDF path it opens.
     */
    private fun info(): IdentifyLibInfo {
        val info = IdentifyLibInfo()
        info.imgPath = pdf_address
        info.type = 11
        info.createTime = DateUtil.getCurrentDate()
        return info
    }
    companion object {
        /**
         * Puts imgList under the "imgPath" key that initView reads back.
         */
        fun start(activity: Activity, imgList: ArrayList<String?>?) {
            val intent = Intent(activity, ScanFinalResultActivity::class.java)
            intent.putExtra("imgPath", imgList)
            activity.startActivity(intent)
        }
    }

}
