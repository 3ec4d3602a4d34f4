// Stand-in for the Baidu OCR Android SDK's entry point: a small client of the OCR web service
// (token, then each image as base64 with the token), called back on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues each call on one daemon worker thread, so calls run in the order they are made, and posts
 * every result or OCRError to the main thread. The token is kept only in memory in this single
 * instance, and the Context arguments are never used.
 */
public class OCR {
    /** Client-side error codes: no answer / no JSON answer, and a refused ak/sk. */
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_TOKEN = -2;

    private static final String BAIDU_HOST = "https://aip.baidubce.com";
    private static OCR instance;

    /** One worker keeps the calls in order, so a recognise call made after the token request uses its token. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ocr-client");
        thread.setDaemon(true);
        return thread;
    });
    private volatile String accessToken;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    private interface Parser<T> {
        T parse(JSONObject reply, String body) throws Exception;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        worker.execute(() -> {
            try {
                String body = post(host() + "/oauth/2.0/token", "grant_type=client_credentials&client_id="
                        + encode(ak) + "&client_secret=" + encode(sk));
                JSONObject reply = new JSONObject(body);
                String token = reply.optString("access_token", "");
                if (reply.has("error") || token.isEmpty()) {
                    deliverError(listener, new OCRError(ERROR_TOKEN,
                            reply.optString("error_description", reply.optString("error", "no access_token"))));
                    return;
                }
                accessToken = token;
                deliver(listener, new AccessToken(token));
            } catch (Exception e) {
                deliverError(listener, new OCRError(ERROR_NETWORK, String.valueOf(e)));
            }
        });
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        recognize("general_basic", params.getImageFile(), "", listener, (reply, body) -> new GeneralResult(reply));
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        recognize("bankcard", params.getImageFile(), "", listener, (reply, body) -> new BankCardResult(reply));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        String side = params.getIdCardSide() == null ? "" : "&id_card_side=" + encode(params.getIdCardSide());
        recognize("idcard", params.getImageFile(), side, listener, (reply, body) -> new IDCardResult(reply));
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("business_license", params.getImageFile(), "", listener, (reply, body) -> new OcrResponseResult(body));
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("driving_license", params.getImageFile(), "", listener, (reply, body) -> new OcrResponseResult(body));
    }

    public void recognizeReceipt(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("receipt", params.getImageFile(), "", listener, (reply, body) -> new OcrResponseResult(body));
    }

    /** POSTs image=<base64> (+ extra) to /rest/2.0/ocr/v1/<kind>; an error_code reply becomes OCRError. */
    private <T> void recognize(String kind, File image, String extra, OnResultListener<T> listener, Parser<T> parser) {
        worker.execute(() -> {
            try {
                String base64 = Base64.encodeToString(readFile(image), Base64.NO_WRAP);
                // Before a token is set, the request still goes out with an empty access_token
                // instead of failing locally.
                String url = host() + "/rest/2.0/ocr/v1/" + kind + "?access_token=" + encode(accessToken == null ? "" : accessToken);
                String body = post(url, "image=" + encode(base64) + extra);
                JSONObject reply = new JSONObject(body);
                if (reply.has("error_code")) {
                    deliverError(listener, new OCRError(reply.optInt("error_code", ERROR_NETWORK), reply.optString("error_msg")));
                    return;
                }
                deliver(listener, parser.parse(reply, body));
            } catch (Exception e) {
                deliverError(listener, new OCRError(ERROR_NETWORK, String.valueOf(e)));
            }
        });
    }

    private static <T> void deliver(OnResultListener<T> listener, T result) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
    }

    private static void deliverError(OnResultListener<?> listener, OCRError error) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }

    /** The system property baidu.host (e.g. http://127.0.0.1:PORT) replaces Baidu's host; the path stays. */
    private static String host() {
        String host = System.getProperty("baidu.host");
        if (host == null || host.isEmpty()) {
            return BAIDU_HOST;
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A form POST; the body of an error status is read too, since the service answers errors in JSON. */
    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // A 4xx or 5xx status with no error stream throws here, and recognize turns that into
            // ERROR_NETWORK.
            InputStream stream = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (stream == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = stream) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
