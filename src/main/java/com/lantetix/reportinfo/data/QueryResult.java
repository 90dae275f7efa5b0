/*
 * Holds a parsed balance query; code and amount can be read back, while kv, key, url and nh only
 * have setters.
 */
package com.lantetix.reportinfo.data;

/** 余额查询结果 */
public class QueryResult {

	/**
	 * -1 marks a result that no answer has set.
	 */
	private int code = -1;
	private int amount;
	private int kv;
	private String key;
	private String url;
	private int nh;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setKv(int kv) {
		this.kv = kv;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setNh(int nh) {
		this.nh = nh;
	}

}
