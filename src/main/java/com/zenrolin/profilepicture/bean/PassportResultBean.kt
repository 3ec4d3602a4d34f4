/*
 * Gson reply holder for passport recognition: SerializedName binds each Chinese key of
 * words_result to a field, and each value is a Words wrapping the text under "words". A key
 * missing from the reply leaves its field null.
 */
package com.zenrolin.profilepicture.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The passport service's reply, read with Gson. Each field of words_result names Baidu's key.
 */
class PassportResultBean : Serializable {
    var words_result: WordResult? = null

    class WordResult : Serializable {
        @SerializedName("姓名")
        var name: Words? = null
        /**
         * A saved record fills this from its 拼音简称 line rather than from this key.
         */
        @SerializedName("姓名拼音")
        var namePingyin: Words? = null
        @SerializedName("性别")
        var sex: Words? = null
        @SerializedName("出生地点")
        var chushengdidian: Words? = null
        @SerializedName("生日")
        var birthday: Words? = null
        @SerializedName("国家码")
        var guojia: Words? = null
        @SerializedName("护照签发地点")
        var qianfadi: Words? = null
        @SerializedName("有效期至")
        var youxiaoqi: Words? = null
        @SerializedName("签发机关")
        var qianfajiguan: Words? = null
        @SerializedName("护照号码")
        var huzhaohaoma: Words? = null
        @SerializedName("签发日期")
        var qianfaTime: Words? = null
        @SerializedName("国籍")
        var guoji: Words? = null
    }

    /**
     * The default value also gives it a no-argument constructor.
     */
    class Words(var words: String? = null) : Serializable
}
