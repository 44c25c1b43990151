/*
 * Holds an error code and a list of orders; each order has number, price and coupons price, cover,
 * title, status code, phone, creation time, orderIds, couId and the SingleOrder lines it contains
 * with their own count, price, cover and title.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

/**
 * 订单状态的规定1：待付款2：已付款3：确认完成4：支付失败5，退款
 */
public class MyOrderBean {

    public String errorCode;
    public List<OrderItem> data;
    public class OrderItem{
        public String orderNum;
        public int buyNum;
        public double price;
        public double couponsPrice;
        public String cover;
        public int status;
        public int id;
        public String title;
        public List<SingleOrder> list;
        public String createTimeStr;
        public String phone;
        public String orderIds;
        public int couId;

        public class SingleOrder{
            public int buyNum;
            public double price;
            public String cover;
            public String title;
        }
    }
}
