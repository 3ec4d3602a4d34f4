// Stand-in for the Baidu OCR Android SDK's BankCardResult: the bank card reply's fields.
package com.baidu.ocr.sdk.model;

import org.json.JSONObject;

/**
 * Missing fields stay null, and a bank_card_type other than 1 or 2, or none at all, maps to
 * Unknown.
 */
public class BankCardResult {
    /** The service's bank_card_type: 0 unknown, 1 debit, 2 credit. */
    public enum BankCardType { Unknown, Debit, Credit }

    private final String bankName;
    private final String bankCardNumber;
    private final BankCardType bankCardType;

    /** reply: {"result":{"bank_card_number":..,"bank_name":..,"bank_card_type":int}} */
    public BankCardResult(JSONObject reply) {
        JSONObject result = reply.optJSONObject("result");
        if (result == null) {
            result = new JSONObject();
        }
        bankName = result.optString("bank_name", null);
        bankCardNumber = result.optString("bank_card_number", null);
        int type = result.optInt("bank_card_type", 0);
        bankCardType = type == 1 ? BankCardType.Debit : type == 2 ? BankCardType.Credit : BankCardType.Unknown;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public BankCardType getBankCardType() {
        return bankCardType;
    }
}
