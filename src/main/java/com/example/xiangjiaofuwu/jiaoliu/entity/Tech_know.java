/*
 * Plain data holder for one knowledge article: six string fields, each with a getter and setter,
 * and no other logic. Tech_Service.findAlltechsA fills every field from the JSON key of the same
 * name. So knowWriteTime stays unparsed text, and each field is null until its setter runs.
 */
package com.example.xiangjiaofuwu.jiaoliu.entity;

public class Tech_know
{
	private String knowId;
	private String knowTitle;
	private String knowTitleImg;
	private String knowContent;
	private String knowWriteTime;
	private String knowAutor;
	public String getKnowId()
	{
		return knowId;
	}
	public void setKnowId(String knowId)
	{
		this.knowId = knowId;
	}
	public String getKnowTitle()
	{
		return knowTitle;
	}
	public void setKnowTitle(String knowTitle)
	{
		this.knowTitle = knowTitle;
	}
	public String getKnowTitleImg()
	{
		return knowTitleImg;
	}
	public void setKnowTitleImg(String knowTitleImg)
	{
		this.knowTitleImg = knowTitleImg;
	}
	public String getKnowContent()
	{
		return knowContent;
	}
	public void setKnowContent(String knowContent)
	{
		this.knowContent = knowContent;
	}
	public String getKnowWriteTime()
	{
		return knowWriteTime;
	}
	public void setKnowWriteTime(String knowWriteTime)
	{
		this.knowWriteTime = knowWriteTime;
	}
	public String getKnowAutor()
	{
		return knowAutor;
	}
	public void setKnowAutor(String knowAutor)
	{
		this.knowAutor = knowAutor;
	}

}
