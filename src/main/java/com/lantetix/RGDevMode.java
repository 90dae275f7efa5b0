package com.lantetix;

/** SDK 运行模式 */
public enum RGDevMode {
	RELEASE_MODE
}
