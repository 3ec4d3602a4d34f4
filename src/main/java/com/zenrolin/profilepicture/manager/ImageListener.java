package com.zenrolin.profilepicture.manager;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Receives the result of one recognition call made through IdentifyManager.
 */
public interface ImageListener {
    <T> void onResult(T result);

    void onError(OCRError error);
}
