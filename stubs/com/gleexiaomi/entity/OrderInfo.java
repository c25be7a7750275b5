// 替身：渠道 SDK 的订单信息
package com.gleexiaomi.entity;

import java.util.LinkedHashMap;

public class OrderInfo {
	private final LinkedHashMap<String, Object> mValues = new LinkedHashMap<>();

	public void setCpOrderID(String value) { mValues.put("cpOrderID", value); }
	public void setGoodsID(String value) { mValues.put("goodsID", value); }
	public void setExtrasParams(String value) { mValues.put("extrasParams", value); }
	public void setCount(int value) { mValues.put("count", value); }
	public void setAmount(double value) { mValues.put("amount", value); }
	public void setGoodsName(String value) { mValues.put("goodsName", value); }

	public String getCpOrderID() { return (String) mValues.get("cpOrderID"); }
	public String getExtrasParams() { return (String) mValues.get("extrasParams"); }

	@Override
	public String toString() {
		return mValues.toString();
	}
}
