/*
 * Holds a month's income totals as strings, filled from a JSONObject or left empty by the
 * no-argument constructor.
 */
package com.norronor.fanli.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class YuEDetailBean implements Serializable {
	public String selfableIncome;
	public String selfIncome;
	public String allIncome;
	public String date;
	public String state;
	public String Id;

	/**
	 * Keys are read in order. A missing key throws JSONException, which is caught and printed, so
	 * every later field stays null; for example, without beidongShouRu, both selfableIncome and
	 * date are null. The state and Id fields are never set here.
	 */
	public YuEDetailBean(JSONObject jObj){
		try{
			allIncome = jObj.getString("zongShouRu");
			selfIncome = jObj.getString("zigouShouRu");
			selfableIncome = jObj.getString("beidongShouRu");
			date = jObj.getString("month");
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//构造方法
	public YuEDetailBean(){
	}

}
