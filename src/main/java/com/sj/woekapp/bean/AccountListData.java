/*
 * Turns product, credit and point entries from two response shapes into one row type for a
 * multi-type list adapter, which picks a layout from getItemType. Product and credit rows get type
 * 1 with id, name, prize, pass and apply. Point rows get type 2 with only name and prize. The
 * no-argument constructor makes a type 0 placeholder row.
 */
package com.sj.woekapp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AccountListData implements MultiItemEntity {
    /**
     * Type 0 is the placeholder, 1 is a product or credit row and 2 is a point row, unless the int
     * constructor or setItemType sets some other value.
     */
    int itemType;
    String id;
    String name;
    String prize ;
    int pass ;
    String apply;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public int getPass() {
        return pass;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public AccountListData(MoreData.DataBean.CustomerBean.ProductBean productBean){
        id=productBean.getProduct_id();
        name=productBean.getProduct_name();
        prize=productBean.getPrize();
        pass=productBean.getPass();
        apply=productBean.getApply();
        itemType=1;
    }
    public AccountListData(AccountData.DataBean.ProductBean productBean){
        id=productBean.getProduct_id();
        name=productBean.getProduct_name();
        prize=productBean.getPrize();
        pass=productBean.getPass();
        apply=productBean.getApply();
        itemType=1;
    }
    public AccountListData(MoreData.DataBean.CustomerBean.CreditBean creditBean){
        id=creditBean.getCredit_id();
        name=creditBean.getCredit_name();
        prize=creditBean.getPrize();
        pass=creditBean.getPass();
        apply=creditBean.getApply();
        itemType=1;
    }
    public AccountListData(AccountData.DataBean.CreditBean creditBean){
        id=creditBean.getCredit_id();
        name=creditBean.getCredit_name();
        prize=creditBean.getPrize();
        pass=creditBean.getPass();
        apply=creditBean.getApply();
        itemType=1;
    }

    /**
     * Point rows reuse name for the count and prize for the money amount; id, pass and apply stay
     * at their defaults of null and 0.
     */
    public AccountListData(MoreData.DataBean.CustomerBean.PointBean pointBean){
        name=pointBean.getNum();
        prize=pointBean.getMoney();
        itemType=2;
    }
    public AccountListData(AccountData.DataBean.PointBean pointBean){
        name=pointBean.getNum();
        prize=pointBean.getMoney();
        itemType=2;
    }
    /**
     * Builds a type 0 row whose name is a fixed placeholder text, for a list with no entries.
     */
    public AccountListData(){
        name="暂无数据";
        itemType=0;
    }
    /**
     * Only the type is set here; every other field stays null or 0.
     */
    public AccountListData(int itemType){
        this.itemType = itemType;
    }
}
