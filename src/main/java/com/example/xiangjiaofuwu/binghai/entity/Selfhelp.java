/*
 * A serializable bean of seven string fields, set and read only through its accessors;
 * Serializable lets it be put into an Intent extra or Bundle whole.
 */
package com.example.xiangjiaofuwu.binghai.entity;

import java.io.Serializable;

/** A pest and disease message; msgLook "0" = unread. */
public class Selfhelp implements Serializable {
	private String id;
	private String type;
	private String damageType;
	/**
	 * The field and accessor names are kept as shown; renaming the accessors renames the bean
	 * property that any getter- or setter-based mapping sees.
	 */
	private String damagePostion;
	private String damageName;
	private String result;
	/**
	 * This is a string, so check it with equals rather than as a number.
	 */
	private String msgLook;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDamageType() {
		return damageType;
	}

	public void setDamageType(String damageType) {
		this.damageType = damageType;
	}

	public String getDamagePostion() {
		return damagePostion;
	}

	public void setDamagePostion(String damagePostion) {
		this.damagePostion = damagePostion;
	}

	public String getDamageName() {
		return damageName;
	}

	public void setDamageName(String damageName) {
		this.damageName = damageName;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsgLook() {
		return msgLook;
	}

	public void setMsgLook(String msgLook) {
		this.msgLook = msgLook;
	}
}
