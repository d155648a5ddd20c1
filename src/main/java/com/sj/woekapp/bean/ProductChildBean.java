package com.sj.woekapp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A loan product (itemType 1) or a product category icon (itemType 0); tags is a JSON string
 * array held as text.
 */
public class ProductChildBean implements MultiItemEntity {
    // Set by the client, not sent by the server: entries default to products, and the presenter
    // turns categories into icons with setItemType(0).
    private int itemType = 1;
    private String id;
    private String name;
    private String img;
    private String url;
    private String person;
    private String price;
    private String rate;
    private String month;
    private String tags;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
