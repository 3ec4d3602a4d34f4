// Stand-in for the Baidu OCR Android SDK's Word: a recognised field value.
package com.baidu.ocr.sdk.model;

public class Word extends WordSimple {
    public Word(String words) {
        super(words);
    }
}
