/*
 * Holds one new-stock subscription record as plain text values, read and written through getters
 * and setters with no checks or conversion.
 */
package com.android.dazhihui.ui.delegate.bean;

public class StockInfo {
    /**
     * Every field keeps the text exactly as set: nothing here parses dates, prices or counts, so
     * callers convert them, and any field is null until its setter runs.
     */
    private String code;
    private String name;
    private String subscribeDate;
    private String price;
    /**
     * A count such as "1000.00" becomes 1000 through NumberFormatter.format, which gives 0 for
     * empty text but throws on null text.
     */
    private String subscribeCount;
    private String allotDate;
    private String allotStart;
    private String allotCount;
    private String lotteryDate;
    private String lotteryCount;
    private String payAmount;
    /**
     * Stored as the raw text given; no set of allowed states is enforced here.
     */
    private String state;
    private String field6196;
    private String field6197;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubscribeDate() {
        return subscribeDate;
    }

    public void setSubscribeDate(String subscribeDate) {
        this.subscribeDate = subscribeDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public String getAllotDate() {
        return allotDate;
    }

    public void setAllotDate(String allotDate) {
        this.allotDate = allotDate;
    }

    public String getAllotStart() {
        return allotStart;
    }

    public void setAllotStart(String allotStart) {
        this.allotStart = allotStart;
    }

    public String getAllotCount() {
        return allotCount;
    }

    public void setAllotCount(String allotCount) {
        this.allotCount = allotCount;
    }

    public String getLotteryDate() {
        return lotteryDate;
    }

    public void setLotteryDate(String lotteryDate) {
        this.lotteryDate = lotteryDate;
    }

    public String getLotteryCount() {
        return lotteryCount;
    }

    public void setLotteryCount(String lotteryCount) {
        this.lotteryCount = lotteryCount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setField6196(String field6196) {
        this.field6196 = field6196;
    }

    public void setField6197(String field6197) {
        this.field6197 = field6197;
    }
}
