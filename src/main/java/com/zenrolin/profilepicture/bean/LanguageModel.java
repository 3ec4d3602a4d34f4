package com.zenrolin.profilepicture.bean;

/**
 * A language name and its translate code.
 */
public class LanguageModel {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
