/*
 * Holds an error code, a message and a list of CouUserItem entries with money, limits, type,
 * status, and start and end times as numbers and display names.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

public class CouUserBean {
    public String errorCode;
    public List<CouUserItem> data;
    public String msg;
    public class CouUserItem{

        public long startTime;//领取的时间

        public int id;
        public String content;
        public int money;
        public int type;
        public long endTime;
        public String startTimeName;
        public String endTimeName;
        public String limitMoney;
        public int showType;
        public int couStatus;
    }

}
