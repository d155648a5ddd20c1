/*
 * Holds one user's profile as nine string fields. All of them have getters, and six have setters.
 * id, mobile and isvip have no setter, so they change only when a new profile is parsed.
 */
package com.sj.woekapp.bean;

/**
 * The user profile, cached as JSON by UserInfoManager; isvip "n" means no level.
 */
public class UserInfoBean {
    private String id;
    private String mobile;
    private String nickname;
    private String avatar;
    /**
     * The value is text, not a boolean or a number, so checks have to compare strings.
     */
    private String isvip;
    private String realname;
    private String description;
    private String bank_card_num;
    private String id_card_num;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * This setter and the ones below change only this object in memory. Nothing in this class
     * writes the change to the cache.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsvip() {
        return isvip;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBank_card_num() {
        return bank_card_num;
    }

    public void setBank_card_num(String bank_card_num) {
        this.bank_card_num = bank_card_num;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }
}
