/*
 * Holds an error code and message, a list of QiangPersonItem users with nickname, icon, money and
 * time, and summary values such as myMoney, num, hNum, money and showType.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

public class QiangCoudetailBean {
    public String errorCode;
    public List<QiangPersonItem> users;
    public String myMoney;
    public int num;
    public String msg;
    public String maxId;//中奖者
    public int infoId;
    public int showType;
    public int money;
    public String title;
    public int hNum;

    public class QiangPersonItem{
        public int id;
        public String nickName;
        public int money;
        public String icon;
        public String createTime;
    }
}
