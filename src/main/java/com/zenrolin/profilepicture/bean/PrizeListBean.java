/*
 * Plain prize holder with a getter and setter per field and no logic of its own; every field but
 * the level is text, so the price is kept exactly as received.
 */
package com.zenrolin.profilepicture.bean;

/**
 * A prize: picture path (appended to the image host), name, slogan, price and level (1-3, else
 * none).
 */
public class PrizeListBean {
    private String goodsImage;
    private String name;
    private String jingle;
    private String price;
    /**
     * An int, so an unset level reads 0, which falls outside 1-3 and counts as none.
     */
    private int prizeLevel;

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJingle() {
        return jingle;
    }

    public void setJingle(String jingle) {
        this.jingle = jingle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPrizeLevel() {
        return prizeLevel;
    }

    public void setPrizeLevel(int prizeLevel) {
        this.prizeLevel = prizeLevel;
    }
}
