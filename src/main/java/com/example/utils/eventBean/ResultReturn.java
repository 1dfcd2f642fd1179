package com.example.utils.eventBean;

/**
 * Holds one result string; getMsg returns it, or null after the no-argument constructor.
 */
public class ResultReturn {
	private String result;
	
	public ResultReturn() {
	}
	public ResultReturn(String result) {
		this.result=result;
	}
	public String getMsg() {
		return result;
	}
}
