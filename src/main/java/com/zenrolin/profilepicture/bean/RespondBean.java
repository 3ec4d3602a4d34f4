/*
 * Reply holder with getters only; nothing here sets a field, and each list entry is a TransResult.
 */
package com.zenrolin.profilepicture.bean;

import java.util.List;

/**
 * Baidu translate reply. A success carries from, to and trans_result; a failure carries
 * error_code and error_msg.
 */
public class RespondBean {
    private String from;
    private String to;
    private List<TransResult> trans_result;
    /**
     * Text, so codes compare as strings; absent on a successful reply.
     */
    private String error_code;
    private String error_msg;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public List<TransResult> getTrans_result() {
        return trans_result;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    /**
     * One segment of a translation: src is the text sent and dst is its result.
     */
    public static class TransResult {
        private String src;
        private String dst;

        public String getSrc() {
            return src;
        }

        public String getDst() {
            return dst;
        }
    }
}
