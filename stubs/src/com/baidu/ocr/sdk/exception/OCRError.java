// Stand-in for the Baidu OCR Android SDK's error: the service's error_code / error_msg, or a
// client-side failure (OCR.ERROR_NETWORK, OCR.ERROR_TOKEN).
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
