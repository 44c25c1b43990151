/*
 * Describes one community post with text, media links, author fields, type and reply count; being
 * Serializable, it can be passed whole through an Intent or Bundle.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.io.Serializable;

/**
 * type为0的是图片,为1的是语音，为2的是视频
 */
public class CommunityListBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public String id;
    public String content;
    public String thumbnail;//图片是存储的是图片的url代码中需要对返回的url进行切割
    public String createTimeStr;
    public String icon;
    public String userId;
    public String userType;
    public String stuName;
    public String sound;//录音文件可以是空的
    public String soundTime;//录音时间可以是空的
    public String type;
    public String answerCounts;//问题回复总数
    public String video;
}
