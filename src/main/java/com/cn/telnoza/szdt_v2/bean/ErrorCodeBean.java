/*
 * Takes only the errorCode field from a JSON answer, as a string.
 */
package com.cn.telnoza.szdt_v2.bean;

public class ErrorCodeBean {
	public String errorCode;
}
