/*
 * Write-only holder for six strings, Usertype, IsGrower, IsInsure, Rid, Img and Tname; there are
 * setters but no getters, and each field is null until set.
 */
package com.example.user.main.UserEntity;

/**
 * 用户头像及类型信息
 */
public class UserImageinfo {

	private String Usertype;
	private String IsGrower;
	private String IsInsure;
	private String Rid;
	private String Img;
	private String Tname;

	public void setUsertype(String usertype) {
		Usertype = usertype;
	}

	public void setIsGrower(String isGrower) {
		IsGrower = isGrower;
	}

	public void setIsInsure(String isInsure) {
		IsInsure = isInsure;
	}

	public void setRid(String rid) {
		Rid = rid;
	}

	public void setImg(String img) {
		Img = img;
	}

	public void setTname(String tname) {
		Tname = tname;
	}
}
