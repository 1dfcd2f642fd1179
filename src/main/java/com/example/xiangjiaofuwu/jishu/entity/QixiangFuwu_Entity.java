/*
 * Holds one knowledge article as plain string fields, filled by QixiangFuwu_Service from each
 * element of the "o" array in a server JSON reply. Every field, including the read count and write
 * time, stays a String exactly as parsed, with no conversion. The title image field has accessors,
 * but neither parse method in the service sets it, so it stays null unless another caller sets it.
 */
package com.example.xiangjiaofuwu.jishu.entity;

public class QixiangFuwu_Entity {
    private String msgLook;//阅读数量
    private String knowId;
    private String knowTitle;
    private String knowTitleImg;
	private String knowContent;
	private String knowWriteTime;
	private String knowAutor;
	public String getMsgLook() {
		return msgLook;
	}

	public void setMsgLook(String msgLook) {
		this.msgLook = msgLook;
	}

    public String getKnowId() {
        return knowId;
    }

    public void setKnowId(String knowId) {
        this.knowId = knowId;
    }

	public String getKnowTitle() {
		return knowTitle;
	}

	public void setKnowTitle(String knowTitle) {
		this.knowTitle = knowTitle;
	}

    public String getKnowTitleImg() {
        return knowTitleImg;
    }

    public void setKnowTitleImg(String knowTitleImg) {
        this.knowTitleImg = knowTitleImg;
    }

    public String getKnowContent() {
		return knowContent;
	}

	public void setKnowContent(String knowContent) {
		this.knowContent = knowContent;
	}

	public String getKnowWriteTime() {
		return knowWriteTime;
	}

	public void setKnowWriteTime(String knowWriteTime) {
		this.knowWriteTime = knowWriteTime;
	}



	public String getKnowAutor() {
		return knowAutor;
	}

	public void setKnowAutor(String knowAutor) {
		this.knowAutor = knowAutor;
	}
	


}
