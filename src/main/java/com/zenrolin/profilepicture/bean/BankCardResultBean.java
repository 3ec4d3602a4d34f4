/*
 * Serializable holder for a bank card result, filled from the OCR SDK or rebuilt from a saved
 * record's lines, so it can travel as an Intent extra.
 */
package com.zenrolin.profilepicture.bean;

import java.io.Serializable;

public class BankCardResultBean implements Serializable {
    /**
     * Null when neither source supplied a name.
     */
    private String bankName;
    private String bankCardNumber;
    /**
     * 借记卡, 信用卡 or empty when the type is unknown.
     */
    private String bankCardType;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }
}
