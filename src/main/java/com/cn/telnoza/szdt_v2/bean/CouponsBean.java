/*
 * Holds an error code, a message and a list of coupon entries with title, content, show type,
 * display times and the isHave, isGrab and statusName values as strings.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

public class CouponsBean {
    public String errorCode;
    public List<CouponsItem> data;
    public String msg;

    public class CouponsItem{
        public String startTimeName;
        public String createTimeName;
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
