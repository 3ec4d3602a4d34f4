// Stand-in for the Baidu OCR Android SDK's WordSimple: one recognised text.
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private final String words;

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
