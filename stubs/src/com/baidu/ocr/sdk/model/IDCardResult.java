// Stand-in for the Baidu OCR Android SDK's IDCardResult: the ID card reply's fields (front or back);
// a field the reply does not hold is null.
package com.baidu.ocr.sdk.model;

import org.json.JSONObject;

public class IDCardResult {
    private final JSONObject fields;

    /** reply: {"words_result":{"姓名":{"words":..},..}} */
    public IDCardResult(JSONObject reply) {
        JSONObject wordsResult = reply.optJSONObject("words_result");
        fields = wordsResult == null ? new JSONObject() : wordsResult;
    }

    private Word field(String key) {
        JSONObject field = fields.optJSONObject(key);
        return field == null ? null : new Word(field.optString("words", null));
    }

    public Word getName() {
        return field("姓名");
    }

    public Word getGender() {
        return field("性别");
    }

    public Word getEthnic() {
        return field("民族");
    }

    public Word getBirthday() {
        return field("出生");
    }

    public Word getAddress() {
        return field("住址");
    }

    public Word getIdNumber() {
        return field("公民身份号码");
    }

    public Word getIssueAuthority() {
        return field("签发机关");
    }

    public Word getSignDate() {
        return field("签发日期");
    }

    public Word getExpiryDate() {
        return field("失效日期");
    }
}
