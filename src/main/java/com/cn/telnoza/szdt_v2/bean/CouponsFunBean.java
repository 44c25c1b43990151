/*
 * Holds one coupon activity in data plus the response's flag, message and the current, start and
 * end times as strings. FunItem keeps its own start and end times as numbers beside display names,
 * plus money, limit, count and status name.
 */
package com.cn.telnoza.szdt_v2.bean;

public class CouponsFunBean {
    public FunItem data;
    public String errorCode;
    public String flag;//优惠券是否显示的标志:1登录显示，0关闭优惠券功能
    public String nowTime;//当前时间
    public String startTime;//活动开始时间
    public String endTime;//活动结束时间
    public String msg;

    public class FunItem{

        public int id;
        public String title;
        public String content;
        public String showType;//1原件抢 2现金抢
        public long startTime;
        public long endTime;
        public String startTimeName;
        public String endTimeName;
        public int money;
        public int limitMoney;
        public int num;
        public String statusName;//状态名称公用状态值

    }
}
