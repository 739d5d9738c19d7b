/*
 * Serializable operator profile holding identity and contact fields, organization, department,
 * staff, city and province ids and names, logo details, vip and registration flags, an expiry
 * time, a user signature and a list of AutoCommunityResponse entries. Every field is private and
 * reached only through a plain getter and setter. Nothing is computed, checked or defaulted beyond
 * Java's own field defaults.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OperBaseResponse implements Serializable {
    /**
     * Stored and returned as the same ArrayList, so changes made through the getter's result show
     * up in this object.
     */
    private ArrayList<AutoCommunityResponse> authCommunity;
    /**
     * The boxed ids here and below (staffId, deptId, operId, cityId, rowsetId, orgId, provId,
     * orgType) read null until set, unlike the int and boolean fields, which default to 0 and
     * false.
     */
    private Long staffId;
    private String k;
    /**
     * Plain int with no range check; any value set is kept as given.
     */
    private int gender;
    private String code;
    private Long deptId;
    private String mail;
    private Long operId;
    private String phoneNum;
    private Long cityId;
    /**
     * operType is held as text while orgType is a Long; nothing here ties the two together.
     */
    private String operType;
    private String orgLogoName;
    private String orgLogoUrl;
    private Long rowsetId;
    private String orgName;
    private String operName;
    /**
     * Kept as text and never parsed here; each AutoCommunityResponse in authCommunity carries its
     * own separate expiry text.
     */
    private String expireTime;
    private String avatar;
    /**
     * vip and needRegister are primitive booleans, false until set, and are read through isVip and
     * isNeedRegister.
     */
    private boolean vip;
    private String cityName;
    private String operLevel;
    private boolean needRegister;
    private Long orgId;
    private String nick;
    private Long provId;
    /**
     * orgType is a boxed Long and can be null, while parentOrgType below is a primitive int that
     * cannot.
     */
    private Long orgType;
    private String orgLogoCopyRight;
    private String provName;
    /**
     * Stored and returned unchanged; nothing here builds or checks it.
     */
    private String userSig;
    private String aliasOrgName;
    private int parentOrgType;

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public Long getOperId() {
        return operId;
    }

    public void setOperId(Long operId) {
        this.operId = operId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getOrgLogoName() {
        return orgLogoName;
    }

    public void setOrgLogoName(String orgLogoName) {
        this.orgLogoName = orgLogoName;
    }

    public String getOrgLogoUrl() {
        return orgLogoUrl;
    }

    public void setOrgLogoUrl(String orgLogoUrl) {
        this.orgLogoUrl = orgLogoUrl;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Long getOrgType() {
        return orgType;
    }

    public void setOrgType(Long orgType) {
        this.orgType = orgType;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getOrgLogoCopyRight() {
        return orgLogoCopyRight;
    }

    public void setOrgLogoCopyRight(String orgLogoCopyRight) {
        this.orgLogoCopyRight = orgLogoCopyRight;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isNeedRegister() {
        return needRegister;
    }

    public void setNeedRegister(boolean needRegister) {
        this.needRegister = needRegister;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public ArrayList<AutoCommunityResponse> getAuthCommunity() {
        return authCommunity;
    }

    /**
     * Keeps the reference passed in, so a later change the caller makes to that list also shows
     * here.
     */
    public void setAuthCommunity(ArrayList<AutoCommunityResponse> authCommunity) {
        this.authCommunity = authCommunity;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Long getRowsetId() {
        return rowsetId;
    }

    public void setRowsetId(Long rowsetId) {
        this.rowsetId = rowsetId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getOperLevel() {
        return operLevel;
    }

    public void setOperLevel(String operLevel) {
        this.operLevel = operLevel;
    }

    /**
     * aliasOrgName is a separate field from orgName, and neither falls back to the other when
     * empty or null.
     */
    public String getAliasOrgName() {
        return aliasOrgName;
    }

    public void setAliasOrgName(String aliasOrgName) {
        this.aliasOrgName = aliasOrgName;
    }

    public Long getProvId() {
        return provId;
    }

    public void setProvId(Long provId) {
        this.provId = provId;
    }

    public Long getStaffId() {
        return staffId;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public int getParentOrgType() {
        return parentOrgType;
    }

    /**
     * Any int is accepted, with no check against orgType.
     */
    public void setParentOrgType(int parentOrgType) {
        this.parentOrgType = parentOrgType;
    }
}
