package com.zenrolin.profilepicture.manager

import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.sdk.model.OcrResponseResult
import com.zenrolin.profilepicture.bean.BankCardResultBean
import com.zenrolin.profilepicture.bean.IDCardResultBackBean
import com.zenrolin.profilepicture.bean.IDCardResultBean
import com.zenrolin.profilepicture.bean.OcrResponseResultBean
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns the OCR SDK's results into the app's Serializable beans. A field Baidu did not return
 * stays null.
 */
object BeanConversionManager {

    /**
     * Business licence: result_money 注册资本, result_code 社会信用代码, result_name 单位名称,
     * result_person 法人, result_bcode 证件编号, result_inc 组成形式, result_date 成立日期,
     * result_address 地址, result_range 经营范围, result_type 类型, result_sigle_date 有效期.
     * Null when the reply has no words_result.
     */
    fun getBusinessLicenseResult(result: OcrResponseResult): OcrResponseResultBean.WordResult? {
        val words = wordsResult(result.jsonRes) ?: return null
        return OcrResponseResultBean.WordResult().apply {
            result_money = words.words("注册资本")
            result_code = words.words("社会信用代码")
            result_name = words.words("单位名称")
            result_person = words.words("法人")
            result_bcode = words.words("证件编号")
            result_inc = words.words("组成形式")
            result_date = words.words("成立日期")
            result_address = words.words("地址")
            result_range = words.words("经营范围")
            result_type = words.words("类型")
            result_sigle_date = words.words("有效期")
        }
    }

    fun getBankCardResult(result: BankCardResult): BankCardResultBean {
        return BankCardResultBean().apply {
            bankName = result.bankName
            bankCardNumber = result.bankCardNumber
            bankCardType = when (result.bankCardType) {
                BankCardResult.BankCardType.Debit -> "借记卡"
                BankCardResult.BankCardType.Credit -> "信用卡"
                else -> ""
            }
        }
    }

    fun getIDCardResult(result: IDCardResult): IDCardResultBean {
        return IDCardResultBean().apply {
            name = result.name?.words
            gender = result.gender?.words
            ethnic = result.ethnic?.words
            birthday = result.birthday?.words
            address = result.address?.words
            idNumber = result.idNumber?.words
        }
    }

    fun getIDCardBackResult(result: IDCardResult): IDCardResultBackBean {
        return IDCardResultBackBean().apply {
            issueAuthority = result.issueAuthority?.words
            signDate = result.signDate?.words
            expiryDate = result.expiryDate?.words
        }
    }

    /**
     * Driving licence (the mapping chosen here; the result screen shows the fields in this order):
     * result_money 证号, result_code 准驾车型, result_name 姓名, result_person 性别,
     * result_bcode 国籍, result_inc 出生日期, result_date 初次领证日期, result_address 住址,
     * result_range 有效起始日期, result_type 有效期限.
     * Null when the reply has no words_result.
     */
    fun getJiaShiZhengResult(json: String): OcrResponseResultBean.WordResultJiaShiZheng? {
        val words = wordsResult(json) ?: return null
        return OcrResponseResultBean.WordResultJiaShiZheng().apply {
            result_money = words.words("证号")
            result_code = words.words("准驾车型")
            result_name = words.words("姓名")
            result_person = words.words("性别")
            result_bcode = words.words("国籍")
            result_inc = words.words("出生日期")
            result_date = words.words("初次领证日期")
            result_address = words.words("住址")
            result_range = words.words("有效起始日期")
            result_type = words.words("有效期限")
        }
    }

    /** The reply's words_result object, or null when it is missing or the reply is no JSON. */
    private fun wordsResult(json: String?): JSONObject? {
        if (json == null) return null
        return try {
            JSONObject(json).optJSONObject("words_result")
        } catch (e: JSONException) {
            null
        }
    }

    /** The "words" of Baidu's field key, null when the field is missing. */
    private fun JSONObject.words(key: String): String? {
        val field = optJSONObject(key) ?: return null
        return if (field.has("words")) field.optString("words") else null
    }
}
