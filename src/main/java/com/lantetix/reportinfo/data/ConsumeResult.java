/*
 * Holds a consume outcome; code stays -1 until a result sets it.
 */
package com.lantetix.reportinfo.data;

/** 消费结果 */
public class ConsumeResult {

	private int code = -1;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
