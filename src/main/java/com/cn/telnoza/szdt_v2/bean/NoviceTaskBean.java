/*
 * Filled by Gson from the novice task answer, with all six values kept as strings.
 */
package com.cn.telnoza.szdt_v2.bean;

/**
 * The three novice tasks: a flag of "0" means not done; perfect, zambia and collection are their
 * points.
 */
public class NoviceTaskBean {
	public String isPerfect;
	public String isZambia;
	public String isCollection;
	public String perfect;
	public String zambia;
	public String collection;
}
