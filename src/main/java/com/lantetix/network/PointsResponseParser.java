package com.lantetix.network;

/** 积分查询和消费的应答与在线参数同一格式 */
public class PointsResponseParser extends ConfigResponseParser {
}
