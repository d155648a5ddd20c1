package com.sj.woekapp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A credit card (itemType 1) or a card category tile (itemType 0); id "0" is a tile that opens
 * nothing.
 */
public class CreditChildBean implements MultiItemEntity {
    // Set by the client, not sent by the server: entries default to cards, and the presenter
    // turns categories into tiles with setItemType(0).
    private int itemType = 1;
    /**
     * A string, so a tile that opens nothing is found with "0".equals(id).
     */
    private String id;
    private String title;
    private String name;
    private String desc;
    private String img;
    private String url;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * 0 for a tile, 1 for a card; no other value has a row type here.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
