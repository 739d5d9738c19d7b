/*
 * Holds the details of a finished payment: amount as a yuan string and in Chinese characters,
 * invoice seal and QR image URLs, community and house names, operator and organisation, payment
 * order number, pay type, payment date, a per-year breakdown list and a write-off flag. Every
 * field is set and read independently; no method derives one value from another or parses the date
 * or amounts.
 */
package com.misator.magnolia.bean;

import java.io.Serializable;
import java.util.List;

public class PayResult implements Serializable {


    /**金额(元)*/
    private String amount;
    /**中文金额*/
    private String chineseAmount;

    public String getChineseAmount() {
        return chineseAmount;
    }

    /**
     * Not produced from amount; the two strings are supplied separately and can disagree.
     */
    public void setChineseAmount(String chineseAmount) {
        this.chineseAmount = chineseAmount;
    }

    public String getInvoiceCachetUrl() {
        return invoiceCachetUrl;
    }

    public void setInvoiceCachetUrl(String invoiceCachetUrl) {
        this.invoiceCachetUrl = invoiceCachetUrl;
    }

    /**发票盖章图片url*/
    private String invoiceCachetUrl;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getInvoiceQrcodeUrl() {
        return invoiceQrcodeUrl;
    }

    public void setInvoiceQrcodeUrl(String invoiceQrcodeUrl) {
        this.invoiceQrcodeUrl = invoiceQrcodeUrl;
    }

    /**发票二维码*/
    private String invoiceQrcodeUrl;


    /**小区名称*/
    private String communityName;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    /**
     * Held by reference: the getter returns this same list and the setter stores the caller's list
     * without copying, so it is null until set.
     */
    private List<PaymentYearGroupResponse> paymentYearGroupLst;

    public List<PaymentYearGroupResponse> getPaymentYearGroupLst() {
        return paymentYearGroupLst;
    }

    public void setPaymentYearGroupLst(List<PaymentYearGroupResponse> paymentYearGroupLst) {
        this.paymentYearGroupLst = paymentYearGroupLst;
    }

    /**
     * Starts false until setDoneWriteOffAcct is called.
     */
    private boolean doneWriteOffAcct;

    public boolean isDoneWriteOffAcct() {
        return doneWriteOffAcct;
    }

    public void setDoneWriteOffAcct(boolean doneWriteOffAcct) {
        this.doneWriteOffAcct = doneWriteOffAcct;
    }
    /**房间名称*/
    private String houseName;

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    /**营业员*/
    private String opName;

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    /**组织机构*/
    private String orgName;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**支付流水号*/
    private String payOrderNo;

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    /**支付类型*/
    private int payType;

    /**
     * Int code with no values defined here; any int is accepted and 0 is the default.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**支付时间*/
    private String paymentDate;

    /**
     * Kept as the raw string; no parsing or format check happens here.
     */
    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

}
