// Stand-in for the Baidu OCR Android SDK's GeneralResult: the lines of a general text reply.
package com.baidu.ocr.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult {
    private final List<WordSimple> wordList = new ArrayList<>();

    /** reply: {"words_result":[{"words":..},..],"words_result_num":n} */
    public GeneralResult(JSONObject reply) {
        JSONArray items = reply.optJSONArray("words_result");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            wordList.add(new WordSimple(item == null ? null : item.optString("words", null)));
        }
    }

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
