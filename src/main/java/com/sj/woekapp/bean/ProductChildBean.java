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
    /**
     * Price and rate are text shown as sent. ProductListActivity puts them into "额度 %s  利率 %s"
     * without parsing.
     */
    private String price;
    private String rate;
    private String month;
    /**
     * This is still JSON text here, so parse it into a string array before showing tags.
     */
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

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getPerson() {
        return person;
    }

    public String getPrice() {
        return price;
    }

    public String getRate() {
        return rate;
    }

    public String getMonth() {
        return month;
    }

    public String getTags() {
        return tags;
    }
}
