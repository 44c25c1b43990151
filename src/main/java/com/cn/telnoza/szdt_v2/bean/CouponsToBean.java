/*
 * Holds an error code, a message and one coupon entry whose fields match CouponsBean.CouponsItem,
 * where that bean carries a list.
 */
package com.cn.telnoza.szdt_v2.bean;

public class CouponsToBean {
    public String errorCode;
    public CouponsItem data;
    public String msg;

    public class CouponsItem{

        public String createTimeName;
        public String startTimeName;
        public int showType;
        public int id;
        public String title;
        public String content;
        public String isHave;
        public String isGrab;
        public String endTimeName;

        
        public String statusName;
    }

}
