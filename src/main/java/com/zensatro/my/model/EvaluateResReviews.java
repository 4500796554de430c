/*
 * Holds one review record: buy date, buyProductSKU, grade id and name, an anonymity flag, a list
 * of Replays, the review date, id, picture and text, a scores int, and userName and userPicture.
 * Every accessor stores or returns its value unchanged, with no checks.
 */
package com.zensatro.my.model;

import java.io.Serializable;
import java.util.List;

public class EvaluateResReviews implements Serializable{
	private String buyDate;
	private String buyProductSKU;
	private int gradeId;
	public String getUserPicture() {
		return userPicture;
	}

	public void setUserPicture(String userPicture) {
		this.userPicture = userPicture;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	/**
	 * The accessors are getIsAnonymous and setIsAnonymous, so under JavaBeans naming the property
	 * is isAnonymous, not anonymous; an unset flag reads false.
	 */
	private boolean isAnonymous;
	/**
	 * getReplays returns this same list object, so changes a caller makes to it show up in the
	 * record; it stays null until set.
	 */
	private List<Replays> replays;
	/**
	 * Both date fields are raw strings with no parsing or format check.
	 */
	private String reviewDate;
	private int reviewId;
	private String reviewPicture;
	private String reviewText;
	/**
	 * scores is an unchecked int; nothing here limits its range.
	 */
	private int scores;
	private String userName;

	private String userPicture;

	private String gradeName;
	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}
	public String getBuyDate() {
		return buyDate;
	}

	public void setBuyProductSKU(String buyProductSKU) {
		this.buyProductSKU = buyProductSKU;
	}
	public String getBuyProductSKU() {
		return buyProductSKU;
	}

	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}
	public int getGradeId() {
		return gradeId;
	}

	public void setIsAnonymous(boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}
	public boolean getIsAnonymous() {
		return isAnonymous;
	}

	public void setReplays(List<Replays> replays) {
		this.replays = replays;
	}
	public List<Replays> getReplays() {
		return replays;
	}

	public void setReviewDate(String reviewDate) {
		this.reviewDate = reviewDate;
	}
	public String getReviewDate() {
		return reviewDate;
	}

	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
	}
	public int getReviewId() {
		return reviewId;
	}

	public void setReviewPicture(String reviewPicture) {
		this.reviewPicture = reviewPicture;
	}
	public String getReviewPicture() {
		return reviewPicture;
	}

	public void setReviewText(String reviewText) {
		this.reviewText = reviewText;
	}
	public String getReviewText() {
		return reviewText;
	}

	public void setScores(int scores) {
		this.scores = scores;
	}
	public int getScores() {
		return scores;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserName() {
		return userName;
	}

}
