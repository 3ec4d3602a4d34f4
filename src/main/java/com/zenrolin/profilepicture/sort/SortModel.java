package com.zenrolin.profilepicture.sort;

/**
 * One language row: the name shown and the Baidu translate code sent as "to".
 */
public class SortModel {
    private String name;
    private String code;

    public SortModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
