package com.zenrolin.profilepicture.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Form POST to a Baidu service. With the system property "baidu.host" (e.g.
 * "http://127.0.0.1:8080") the request goes to that host instead, on the same path.
 */
public class HttpUtil {

    /**
     * Posts params (an already encoded form body) to url?access_token=accessToken and returns the
     * reply's body, also for an HTTP error status. A failed connection throws UncheckedIOException.
     */
    public static String post(String requestUrl, String accessToken, String params) {
        try {
            String url = requestUrl;
            String host = System.getProperty("baidu.host");
            if (host != null && !host.isEmpty()) {
                url = host.replaceAll("/+$", "") + new URL(requestUrl).getFile();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?access_token=" + accessToken).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            try {
                return in == null ? "" : readAll(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
