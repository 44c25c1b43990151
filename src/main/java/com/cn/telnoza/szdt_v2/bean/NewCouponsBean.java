/*
 * Holds an error code, a message and a list of coupon entries under couponsData; entries match
 * CouponsBean.CouponsItem field for field, with isHave and isGrab as string flags.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

public class NewCouponsBean {

    public String errorCode;
    public String msg;
    public List<CouponsItem> couponsData;

    public class CouponsItem{

        public String createTimeName;
        public String startTimeName;
        public int showType;
        public int id;
        public String title;
        public String content;
        public String isHave;//1：领取到  0 ： 未领取
        public String isGrab;//0：现货可抢 1：已售罄
        public String endTimeName;

        public String statusName;
    }
}
