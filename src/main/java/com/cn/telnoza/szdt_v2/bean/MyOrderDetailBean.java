/*
 * Holds an error code and one order's details: number, price, coupons price, count, cover, numeric
 * status beside a ready-made statusStr, title, phone, creation time and GoodsItem lines, each with
 * cover, title, online price, count and course begin and end times as strings.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

public class MyOrderDetailBean {
    public String errorCode;
    public OrderDetailItem data;

    public class OrderDetailItem{
        public String orderNum;
        public double price;
        public double couponsPrice;
        public int buyNum;
        public String cover;
        public int status;//订单状态1：待付款，2：已付款，3：确认完成,4：支付失败5，退款
        public String title;
        public int id;
        public String statusStr;
        public List<GoodsItem> list;
        public String createTimeStr;
        public String phone;

        public class GoodsItem{
            public String cover;
            public String title;
            public double onlinePrice;
            public int buyNum;
            public String courseBeginTimeStr;
            public String courseEndTimeStr;
        }
    }
}
