/*
 * Bridges the app to the Baidu OCR SDK in both directions. Each recognize call wraps a picture
 * path in the SDK's parameter object, calls the matching OCR method and hands the reply to the
 * listener through forward. forward passes results unchanged except for the driving licence, whose
 * JSON text is passed instead. itemToNext goes the other way: it parses a saved library record's
 * text back into the bean the result screen expects and opens that screen with the picture path
 * and record type.
 */
package com.zenrolin.profilepicture.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.OcrRequestParams
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.zenrolin.profilepicture.bean.BankCardResultBean
import com.zenrolin.profilepicture.bean.GeneralResultBean
import com.zenrolin.profilepicture.bean.IDCardResultBackBean
import com.zenrolin.profilepicture.bean.IDCardResultBean
import com.zenrolin.profilepicture.bean.OcrResponseResultBean.WordResult
import com.zenrolin.profilepicture.bean.OcrResponseResultBean.WordResultJiaShiZheng
import com.zenrolin.profilepicture.bean.PassportResultBean
import com.zenrolin.profilepicture.entity.db.IdentifyLibInfo
import com.zenrolin.profilepicture.ui.activity.IdentifyResultActivity
import java.io.File
import java.io.Serializable

/**
 * Sends a picture to the OCR SDK and hands the SDK's result (or its OCRError) to the listener.
 */
object IdentifyManager {

    fun recognizeGeneralBasic(ctx: Context, path: String, listener: ImageListener) {
        val params = GeneralBasicParams()
        params.setImageFile(File(path))
        // The reply arrives later through forward's listener, not as a return value.
        OCR.getInstance(ctx).recognizeGeneralBasic(params, forward(listener))
    }

    fun recognizeBusinessLicense(ctx: Context, path: String, listener: ImageListener) {
        val params = OcrRequestParams()
        params.setImageFile(File(path))
        OCR.getInstance(ctx).recognizeBusinessLicense(params, forward(listener))
    }

    fun recognizeBankCard(ctx: Context, path: String, listener: ImageListener) {
        val params = BankCardParams()
        params.setImageFile(File(path))
        OCR.getInstance(ctx).recognizeBankCard(params, forward(listener))
    }

    /** index 4 reads the front side, any other the back. */
    fun recognizeIDCard(ctx: Context, path: String, listener: ImageListener, index: Int) {
        val params = IDCardParams()
        params.setImageFile(File(path))
        // For example, index 4 reads the front, and 5 or any other value reads the back.
        params.setIdCardSide(if (index == 4) IDCardParams.ID_CARD_SIDE_FRONT else IDCardParams.ID_CARD_SIDE_BACK)
        OCR.getInstance(ctx).recognizeIDCard(params, forward(listener))
    }

    /** The listener gets the reply's JSON String (see BeanConversionManager.getJiaShiZhengResult). */
    fun recognizeDrivingLicense(ctx: Context, path: String, listener: ImageListener) {
        val params = OcrRequestParams()
        params.setImageFile(File(path))
        // The explicit type lets forward know R, so the map can read jsonRes.
        OCR.getInstance(ctx).recognizeDrivingLicense(params, forward<OcrResponseResult>(listener) { it.jsonRes })
    }

    fun recReceipt(ctx: Context, path: String, listener: ImageListener) {
        val params = OcrRequestParams()
        params.setImageFile(File(path))
        OCR.getInstance(ctx).recognizeReceipt(params, forward(listener))
    }

    /** Recognises the picture's text (general basic) for the translation screen. */
    fun Translate(ctx: Context, path: String, listener: ImageListener) {
        recognizeGeneralBasic(ctx, path, listener)
    }

    /**
     * map defaults to returning the result itself, so other callers pass the SDK's result object
     * as is; errors are never mapped.
     */
    private fun <R> forward(listener: ImageListener, map: (R) -> Any? = { it }) = object : OnResultListener<R> {
        override fun onResult(result: R) {
            listener.onResult(map(result))
        }

        override fun onError(error: OCRError) {
            listener.onError(error)
        }
    }

    /**
     * Opens a library record on the result screen. The bean is rebuilt from the saved words, the
     * text the result screen showed (and the user may have edited), one field a line: label and
     * value split at the first ':' or '：', with the labels the result screen writes. Business and
     * driving licence lines hold values only, in the order the result screen writes them.
     */
    fun itemToNext(ctx: Context, info: IdentifyLibInfo) {
        // A null text is read as one empty line.
        val lines = (info.words ?: "").split("\n")
        val fields = HashMap<String, String>()
        for (line in lines) {
            val i = line.indexOfAny(charArrayOf(':', '：'))
            // i > 0 skips lines without a colon and lines that start with one; getOrPut keeps the
            // first of repeated labels. Only the first colon splits, so "地址：A:B" gives label 地址
            // and value "A:B".
            if (i > 0) fields.getOrPut(line.substring(0, i).trim()) { line.substring(i + 1).trim() }
        }
        // Wraps a found value for the passport bean; a missing label stays null.
        fun words(label: String) = fields[label]?.let { PassportResultBean.Words(it) }
        // Types 6, 11 and any unknown type get no bean.
        val bean: Serializable? = when (info.type) {
            // Type 1 keeps every non-blank line, in order, as the recognised lines.
            1 -> GeneralResultBean(lines.filter { it.isNotBlank() })
            // Values are taken by position, blank lines included, so a record with 5 lines fills
            // result_money to result_bcode and leaves the rest null.
            2 -> WordResult().apply {
                result_money = lines.getOrNull(0)
                result_code = lines.getOrNull(1)
                result_name = lines.getOrNull(2)
                result_person = lines.getOrNull(3)
                result_bcode = lines.getOrNull(4)
                result_inc = lines.getOrNull(5)
                result_date = lines.getOrNull(6)
                result_address = lines.getOrNull(7)
                result_range = lines.getOrNull(8)
                result_type = lines.getOrNull(9)
                result_sigle_date = lines.getOrNull(10)
            }
            // Types 3, 4, 5 and 9 take values by label, so line order does not matter and a
            // missing or renamed label leaves that field null.
            3 -> BankCardResultBean().apply {
                bankName = fields["名称"]
                bankCardNumber = fields["银行卡号"]
                bankCardType = fields["类型"]
            }
            4 -> IDCardResultBean().apply {
                name = fields["姓名"]
                gender = fields["性别"]
                ethnic = fields["民族"]
                birthday = fields["出生年月"]
                address = fields["地址"]
                idNumber = fields["身份证号码"]
            }
            5 -> IDCardResultBackBean().apply {
                issueAuthority = fields["签发机关"]
                signDate = fields["有效期"]
                expiryDate = fields["失效期"]
            }
            9 -> PassportResultBean.WordResult().apply {
                name = words("姓名")
                // This label differs from the Gson key 姓名拼音 used for replies.
                namePingyin = words("拼音简称")
                sex = words("性别")
                chushengdidian = words("出生地点")
                birthday = words("生日")
                guojia = words("国家码")
                qianfadi = words("护照签发地点")
                youxiaoqi = words("有效期至")
                qianfajiguan = words("签发机关")
                huzhaohaoma = words("护照号码")
                qianfaTime = words("签发日期")
                guoji = words("国籍")
            }
            // Same positional reading as type 2, with ten lines.
            10 -> WordResultJiaShiZheng().apply {
                result_money = lines.getOrNull(0)
                result_code = lines.getOrNull(1)
                result_name = lines.getOrNull(2)
                result_person = lines.getOrNull(3)
                result_bcode = lines.getOrNull(4)
                result_inc = lines.getOrNull(5)
                result_date = lines.getOrNull(6)
                result_address = lines.getOrNull(7)
                result_range = lines.getOrNull(8)
                result_type = lines.getOrNull(9)
            }
            else -> null
        }
        val intent = Intent(ctx, IdentifyResultActivity::class.java)
        intent.putExtra("path", info.imgPath)
        // The record type is passed as the result screen's index; recognizeIDCard likewise reads 4
        // as the front side, matching type 4's label.
        intent.putExtra("index", info.type)
        intent.putExtra("isLocalData", true)
        // With no bean, the extra is left out rather than put as null.
        if (bean != null) intent.putExtra("bean", bean)
        // Starting an activity from a non-Activity context requires the new task flag.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}
