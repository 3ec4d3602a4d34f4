package com.zenrolin.profilepicture.bean;

/**
 * One camera mode: the name shown and the mode id (the recognition index).
 */
public class CaremaTypeBean {
    private String name;
    private int id;

    public CaremaTypeBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
