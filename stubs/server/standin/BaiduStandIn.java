// Stand-in for Baidu's OCR, passport and translate web services (tests and the start only): it does no
// OCR but reads the text a PNG carries in its tEXt/iTXt chunks, and it translates nothing but marks each line.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.InflaterInputStream;

public final class BaiduStandIn {
    private static final String OCR_PATH = "/rest/2.0/ocr/v1/";
    private static final List<String> KINDS = Arrays.asList("general_basic", "receipt", "bankcard", "idcard",
            "business_license", "driving_license", "passport");
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final String apiKey, secretKey, translateAppId, translateKey;
    private final HttpServer server;

    private BaiduStandIn(String apiKey, String secretKey, String translateAppId, String translateKey) throws IOException {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.translateAppId = translateAppId;
        this.translateKey = translateKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BaiduStandIn start(String apiKey, String secretKey, String translateAppId, String translateKey) {
        try {
            return new BaiduStandIn(apiKey, secretKey, translateAppId, translateKey);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            Map<String, String> params = params(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/oauth/2.0/token")) {
                reply = token(params);
                status = reply instanceof Map && ((Map<?, ?>) reply).containsKey("error") ? 401 : 200;
            } else if (path.equals("/api/trans/vip/translate")) {
                reply = translate(params);
            } else if (path.startsWith(OCR_PATH) && KINDS.contains(path.substring(OCR_PATH.length()))) {
                reply = ocr(path.substring(OCR_PATH.length()), params);
            } else {
                status = 404;
                reply = error(3, "Unsupported openapi method");
            }
        } catch (Exception e) {
            status = 500;
            reply = error(282000, "internal error: " + e);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object token(Map<String, String> p) {
        if (!"client_credentials".equals(p.get("grant_type"))) {
            return map("error", "unsupported_grant_type", "error_description", "The authorization grant type is not supported");
        }
        if (!apiKey.equals(p.get("client_id")) || !secretKey.equals(p.get("client_secret"))) {
            return map("error", "invalid_client", "error_description", "unknown client id or secret");
        }
        // Tokens stay valid for as long as this server runs: expires_in is reported but never
        // checked, whereas Baidu's tokens stop working once that time (30 days) has passed.
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return map("access_token", token, "expires_in", 2592000);
    }

    private Object ocr(String kind, Map<String, String> p) {
        if (!tokens.contains(p.getOrDefault("access_token", ""))) {
            return error(110, "Access token invalid or no longer valid");
        }
        if (kind.equals("idcard") && !Arrays.asList("front", "back").contains(p.get("id_card_side"))) {
            return error(216100, "invalid param: id_card_side");
        }
        String image = p.get("image");
        if (image == null || image.isEmpty()) {
            return error(216101, "param image not exist");
        }
        String text;
        try {
            text = pngText(Base64.getDecoder().decode(image));
        } catch (IllegalArgumentException | IOException e) {
            return error(216201, "image format error");
        }
        // Only PNG input can yield text. A JPEG or BMP, which Baidu's OCR accepts and reads, has
        // no PNG signature, so pngText gives null and the reply is error 216630 instead of a
        // result.
        if (text == null) {
            return error(216630, "recognize error");
        }
        Map<String, Object> reply = map("log_id", Math.abs(UUID.randomUUID().getMostSignificantBits()));
        if (kind.equals("general_basic") || kind.equals("receipt")) {
            List<Object> words = new ArrayList<>();
            for (String line : text.split("\\r?\\n")) {
                if (!line.trim().isEmpty()) {
                    words.add(map("words", line.trim()));
                }
            }
            reply.put("words_result", words);
            reply.put("words_result_num", words.size());
        } else if (kind.equals("bankcard")) {
            Map<String, Object> result = new LinkedHashMap<>(fields(text));
            Object type = result.get("bank_card_type");
            result.put("bank_card_type", type != null && type.toString().matches("\\d+") ? Integer.parseInt(type.toString()) : 0);
            reply.put("result", result);
        } else {
            Map<String, Object> wordsResult = new LinkedHashMap<>();
            fields(text).forEach((key, value) -> wordsResult.put(key, map("words", value)));
            reply.put("words_result", wordsResult);
            reply.put("words_result_num", wordsResult.size());
        }
        return reply;
    }

    private Object translate(Map<String, String> p) throws Exception {
        String q = p.get("q"), to = p.get("to"), salt = p.getOrDefault("salt", "");
        if (!translateAppId.equals(p.get("appid"))) {
            return map("error_code", "52003", "error_msg", "UNAUTHORIZED USER");
        }
        if (!md5(translateAppId + q + salt + translateKey).equals(p.get("sign"))) {
            return map("error_code", "54001", "error_msg", "Invalid Sign");
        }
        if (q == null || q.trim().isEmpty() || to == null || to.isEmpty()) {
            return map("error_code", "54000", "error_msg", "PARAM_FROM_TO_OR_Q_EMPTY");
        }
        List<Object> results = new ArrayList<>();
        for (String line : q.split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                results.add(map("src", line, "dst", "[" + to + "] " + line));
            }
        }
        // from is echoed as sent, or as auto when it is absent, whereas Baidu's translate service
        // reports the source language it detected when auto is requested.
        return map("from", p.getOrDefault("from", "auto"), "to", to, "trans_result", results);
    }

    /** "key:value" lines (split at the first ':' or '：'); other lines are skipped. */
    private static Map<String, String> fields(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String line : text.split("\\r?\\n")) {
            int a = line.indexOf(':'), b = line.indexOf('：');
            int at = a < 0 ? b : b < 0 ? a : Math.min(a, b);
            if (at > 0) {
                fields.put(line.substring(0, at).trim(), line.substring(at + 1).trim());
            }
        }
        return fields;
    }

    /** The text of all tEXt/iTXt chunks (UTF-8), joined by newlines; null when there is none or it is no PNG. */
    static String pngText(byte[] png) throws IOException {
        if (png.length < 8 || !Arrays.equals(Arrays.copyOf(png, 8), PNG_SIGNATURE)) {
            return null;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(png, 8, png.length - 8));
        StringBuilder text = null;
        while (in.available() >= 12) {
            int length = in.readInt();
            if (length < 0 || length + 8 > in.available()) {
                throw new IOException("broken PNG chunk");
            }
            byte[] type = new byte[4];
            in.readFully(type);
            byte[] data = new byte[length];
            in.readFully(data);
            in.readInt(); // CRC
            String chunk = new String(type, StandardCharsets.US_ASCII);
            String value = null;
            int key = indexOf(data, 0);
            if (chunk.equals("tEXt") && key >= 0) {
                value = new String(data, key + 1, data.length - key - 1, StandardCharsets.UTF_8);
            } else if (chunk.equals("iTXt") && key >= 0 && key + 2 < data.length) {
                boolean compressed = data[key + 1] == 1;
                int language = indexOf(data, key + 3);
                int translated = language < 0 ? -1 : indexOf(data, language + 1);
                if (translated >= 0) {
                    byte[] raw = Arrays.copyOfRange(data, translated + 1, data.length);
                    if (compressed) {
                        try (InputStream inflater = new InflaterInputStream(new ByteArrayInputStream(raw))) {
                            raw = inflater.readAllBytes();
                        }
                    }
                    value = new String(raw, StandardCharsets.UTF_8);
                }
            }
            if (value != null) {
                text = text == null ? new StringBuilder(value) : text.append('\n').append(value);
            }
            if (chunk.equals("IEND")) {
                break;
            }
        }
        return text == null ? null : text.toString();
    }

    private static int indexOf(byte[] data, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == 0) {
                return i;
            }
        }
        return -1;
    }

    /** The query's and the form body's (application/x-www-form-urlencoded, UTF-8) parameters. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        for (String part : ((query == null ? "" : query) + "&" + body.toString(StandardCharsets.UTF_8)).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, Object> error(int code, String message) {
        return map("error_code", code, "error_msg", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
