/*
 * Plain bean of six strings, Tname, Age, Sex, Mark, Tel and Email, each with a getter and setter;
 * Age is kept as text, so nothing checks it is a number, and every field is null until set.
 */
package com.example.user.main.UserEntity;

/**
 * 用户个人信息
 */
public class Userinfo {

	private String Tname;
	private String Age;
	private String Sex;
	private String Mark;
	private String Tel;
	private String Email;

	public String getTname() {
		return Tname;
	}

	public void setTname(String tname) {
		Tname = tname;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getMark() {
		return Mark;
	}

	public void setMark(String mark) {
		Mark = mark;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}
}
