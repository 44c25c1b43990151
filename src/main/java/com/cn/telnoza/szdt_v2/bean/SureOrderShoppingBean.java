/*
 * Holds money, price, couponsInfoId, an address with its id, user name and phone, an error code
 * and a message.
 */
package com.cn.telnoza.szdt_v2.bean;

public class SureOrderShoppingBean {
    public double money;
    public String errorCode;
    public double price;
    public int couponsInfoId;
    public String addr;
    public long addrId;
    public String userName;
    public String phone;
    public String msg;
}
