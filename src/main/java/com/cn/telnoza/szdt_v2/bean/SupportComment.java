package com.cn.telnoza.szdt_v2.bean;

/**
 * isCommmet is a String flag, so compare it against "0" or "1".
 */
public class SupportComment {
    public String isCommmet;//isCommmet 字段 0 代表未评论 1 代表已经评论
}
