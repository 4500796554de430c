/*
 * Mutable review record with a getter and setter per field. reviewText starts as an empty string,
 * while the other reference fields start null. The five picture URLs are separate fields, not a
 * list.
 */
package com.zensatro.my.model;

/**
 * One order line's review, filled in by EvaluateActivity and sent as request parameters.
 */
public class EvaluateModel {
    private int productId;
    private String specificationId;
    /**
     * Starts as an empty string rather than null, so an unedited review reads back as empty text
     * unless setReviewText is given null.
     */
    private String reviewText = "";
    /**
     * A plain int with no range check here; it stays 0 until setScores is called.
     */
    private int scores;
    private boolean anonymous;
    /**
     * First of five picture slots; each slot is set and read on its own, and a slot never set
     * stays null.
     */
    private String fileUrl;
    private String fileUrl2;
    private String fileUrl3;
    private String fileUrl4;
    private String fileUrl5;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(String specificationId) {
        this.specificationId = specificationId;
    }

    public String getReviewText() {
        return reviewText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl2() {
        return fileUrl2;
    }

    public void setFileUrl2(String fileUrl2) {
        this.fileUrl2 = fileUrl2;
    }

    public String getFileUrl3() {
        return fileUrl3;
    }

    public void setFileUrl3(String fileUrl3) {
        this.fileUrl3 = fileUrl3;
    }

    public String getFileUrl4() {
        return fileUrl4;
    }

    public void setFileUrl4(String fileUrl4) {
        this.fileUrl4 = fileUrl4;
    }

    public String getFileUrl5() {
        return fileUrl5;
    }

    public void setFileUrl5(String fileUrl5) {
        this.fileUrl5 = fileUrl5;
    }
}
