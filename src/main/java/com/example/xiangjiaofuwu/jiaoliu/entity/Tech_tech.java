/*
 * Data holder for one question record: string fields for text, date, author id, images, count and
 * a del flag, plus an Android Bitmap. Tech_Service fills it two ways. findAlltechs sets all ten
 * string fields, while findAllzhuan sets only questionInfo, questionDate, questionTitle and id and
 * leaves the rest null. Neither parser sets bitmap, so it stays null until setBitmap is called.
 */
package com.example.xiangjiaofuwu.jiaoliu.entity;

import android.graphics.Bitmap;

public class Tech_tech
{

	private String questionInfo;
	private String questionDate;
	private String questionAuthorid;
	private String questionTitle;
	private String questionAdd;
	private String id;
	private String questionImg;
	/**
	 * Decoded image held in memory beside the string image fields; it is not part of the JSON that
	 * the parsers read.
	 */
	private Bitmap bitmap;
	private String bquestionImg;
	private String del;
	/**
	 * Kept as the text of the server's questionCount value; convert it before doing arithmetic.
	 */
	private String questionCount;

	public String getQuestionCount()
	{
		return questionCount;
	}

	public void setQuestionCount(String questionCount)
	{
		this.questionCount = questionCount;
	}

	public String getDel()
	{
		return del;
	}

	public void setDel(String del)
	{
		this.del = del;
	}

	public String getBquestionImg()
	{
		return bquestionImg;
	}

	public void setBquestionImg(String bquestionImg)
	{
		this.bquestionImg = bquestionImg;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public String getQuestionImg()
	{
		return questionImg;
	}

	public void setQuestionImg(String questionImg)
	{
		this.questionImg = questionImg;
	}

	public String getQuestionTitle()
	{
		return questionTitle;
	}

	public void setQuestionTitle(String questionTitle)
	{
		this.questionTitle = questionTitle;
	}

	public String getQuestionAdd()
	{
		return questionAdd;
	}

	public void setQuestionAdd(String questionAdd)
	{
		this.questionAdd = questionAdd;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getQuestionInfo()
	{
		return questionInfo;
	}

	public void setQuestionInfo(String questionInfo)
	{
		this.questionInfo = questionInfo;
	}

	public String getQuestionDate()
	{
		return questionDate;
	}

	public void setQuestionDate(String questionDate)
	{
		this.questionDate = questionDate;
	}

	public String getQuestionAuthorid()
	{
		return questionAuthorid;
	}

	public void setQuestionAuthorid(String questionAuthorid)
	{
		this.questionAuthorid = questionAuthorid;
	}

}
