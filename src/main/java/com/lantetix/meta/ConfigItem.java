/*
 * Plain holder for one parsed server answer; each field stays as text and is null when the answer
 * lacks that element.
 */
package com.lantetix.meta;

/**
 * 服务器的应答: 返回码、积分和积分墙页面地址.
 */
public class ConfigItem {

	private String code;
	private String points;
	private String url;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
