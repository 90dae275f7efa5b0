/*
 * Walks the pull parser's events once and copies the text of code, a and u elements into a
 * ConfigItem. Other elements are skipped, and a repeated element overwrites the earlier one.
 */
package com.lantetix.network;

import android.util.Xml;

import com.lantetix.meta.ConfigItem;
import com.lantetix.systeminfo.SystemLog;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析服务器应答: code 返回码, a 积分, u 积分墙页面地址. 无法解析时返回 null. 应答流总是关闭.
 */
public class ConfigResponseParser {

	public ConfigItem parse(InputStream in) {
		ConfigItem item = new ConfigItem();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String nodeName = parser.getName();
					// Names match ignoring case. Example: "<r><code>0</code><a>10</a></r>" gives
					// code "0", points "10" and url null.
					if (nodeName.equalsIgnoreCase("code")) {
						// nextText throws if the element holds child tags, and that also ends in
						// null.
						item.setCode(parser.nextText());
					} else if (nodeName.equalsIgnoreCase("a")) {
						item.setPoints(parser.nextText());
					} else if (nodeName.equalsIgnoreCase("u")) {
						item.setUrl(parser.nextText());
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			SystemLog.error(e);
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		return item;
	}

}
