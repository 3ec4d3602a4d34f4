package com.zenrolin.profilepicture.bean

import java.io.Serializable

/**
 * Holds the business licence and driving licence results. BeanConversionManager fills the fields
 * from Baidu's keys; its comments say which key goes where.
 */
class OcrResponseResultBean {

    /** Business licence. */
    class WordResult : Serializable {
        var result_money: String? = null
        var result_code: String? = null
        var result_name: String? = null
        var result_person: String? = null
        var result_bcode: String? = null
        var result_inc: String? = null
        var result_date: String? = null
        var result_address: String? = null
        var result_range: String? = null
        var result_type: String? = null
        var result_sigle_date: String? = null
    }

    /** Driving licence: the same names, without result_sigle_date. */
    class WordResultJiaShiZheng : Serializable {
        var result_money: String? = null
        var result_code: String? = null
        var result_name: String? = null
        var result_person: String? = null
        var result_bcode: String? = null
        var result_inc: String? = null
        var result_date: String? = null
        var result_address: String? = null
        var result_range: String? = null
        var result_type: String? = null
    }
}
