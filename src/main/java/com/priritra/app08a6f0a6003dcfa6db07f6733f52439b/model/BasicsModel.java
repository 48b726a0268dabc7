/*
 * Holds a response's status, message and data object. There are getters for status and data only,
 * and no field is assigned in this class.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model;

import org.json.JSONObject;

/**
 * 接口返回的基础数据: status, message, data
 */
public class BasicsModel {

	private int status;

	private String message;

	private JSONObject data;

	public BasicsModel() {
	}

	public int getStatus() {
		return status;
	}

	public JSONObject getData() {
		return data;
	}
}
