/*
 * Holds one answer row of the kind Tech_Service builds. It has setters for every field, but
 * getters only for the author, text, date and the two image fields.
 */
package com.example.xiangjiaofuwu.jiaoliu.entity;

/** One answer to a question: its text, author, date and images (names joined by '). */
public class Tech_exchange {
	/**
	 * id and questionId can be set but not read back through this class.
	 */
	private String id;
	private String questionId;
	private String answerUserId;
	private String answerInfo;
	private String answerDate;
	/**
	 * ExchangeReviewActivity splits this on apostrophes and shows the first name as the head
	 * picture.
	 */
	private String answerImg;
	private String banswerImg;

	public void setId(String id) {
		this.id = id;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getAnswerUserId() {
		return answerUserId;
	}

	public void setAnswerUserId(String answerUserId) {
		this.answerUserId = answerUserId;
	}

	public String getAnswerInfo() {
		return answerInfo;
	}

	public void setAnswerInfo(String answerInfo) {
		this.answerInfo = answerInfo;
	}

	public String getAnswerDate() {
		return answerDate;
	}

	public void setAnswerDate(String answerDate) {
		this.answerDate = answerDate;
	}

	public String getAnswerImg() {
		return answerImg;
	}

	public void setAnswerImg(String answerImg) {
		this.answerImg = answerImg;
	}

	public String getBanswerImg() {
		return banswerImg;
	}

	public void setBanswerImg(String banswerImg) {
		this.banswerImg = banswerImg;
	}
}
