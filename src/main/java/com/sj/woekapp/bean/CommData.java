/*
 * Flattens section titles and MoreData's loan products and credit cards into one item type for a
 * multi-type grid. Each constructor copies its source's fields and fixes itemType, which
 * getItemType reports so the adapter can pick the cell layout. Products and cards share one field
 * set, so the grid reads both through the same getters, and only itemType tells them apart.
 */
package com.sj.woekapp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of the referral grid: itemType 0 is a section title, 1 a loan product, 2 a credit card.
 */
public class CommData implements MultiItemEntity {
    private int itemType;
    private String id;
    private String name;
    private String img;
    private String url;
    /**
     * The three settlement fields are copied as strings from the source and stay null in title
     * cells.
     */
    private String settlement_type;
    private String settlement_radix;
    private String settlement_cycle;

    /**
     * Section title; the title is kept in name, every other field stays null.
     */
    public CommData(String title) {
        name = title;
        itemType = 0;
    }

    /**
     * The values are copied once, at construction, so later changes to the product object's fields
     * do not reach this cell.
     */
    public CommData(MoreData.DataBean.ProductBeanX productBeanX) {
        id = productBeanX.getId();
        name = productBeanX.getName();
        img = productBeanX.getImg();
        url = productBeanX.getUrl();
        settlement_type = productBeanX.getSettlement_type();
        settlement_radix = productBeanX.getSettlement_radix();
        settlement_cycle = productBeanX.getSettlement_cycle();
        itemType = 1;
    }

    public CommData(MoreData.DataBean.CreditBeanX creditBeanX) {
        id = creditBeanX.getId();
        name = creditBeanX.getName();
        img = creditBeanX.getImg();
        url = creditBeanX.getUrl();
        settlement_type = creditBeanX.getSettlement_type();
        settlement_radix = creditBeanX.getSettlement_radix();
        settlement_cycle = creditBeanX.getSettlement_cycle();
        itemType = 2;
    }

    @Override
    public int getItemType() {
        return itemType;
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

    public String getSettlement_type() {
        return settlement_type;
    }

    public String getSettlement_radix() {
        return settlement_radix;
    }

    public String getSettlement_cycle() {
        return settlement_cycle;
    }
}
