package com.zenrolin.profilepicture.signin;

/**
 * The winning prize of a spin; id is its 1-based ring position as a string.
 */
public class LuckyViewBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
