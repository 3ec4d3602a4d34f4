/*
 * Serializable holder for the three back-side fields, each null when not recognised or not found
 * in a saved record.
 */
package com.zenrolin.profilepicture.bean;

import java.io.Serializable;

/**
 * Back side of an ID card.
 */
public class IDCardResultBackBean implements Serializable {
    private String issueAuthority;
    /**
     * When rebuilt from a saved record, this comes from the 有效期 line and expiryDate from the 失效期
     * line.
     */
    private String signDate;
    private String expiryDate;

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
