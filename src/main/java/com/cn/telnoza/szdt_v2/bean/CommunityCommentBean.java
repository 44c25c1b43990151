/*
 * Holds one community post together with its comments, the data CommunityDetailAdapter binds row
 * by row. Each CommentList carries text, media links chosen by type, the author's icon and name,
 * and its own list of AnswerList replies, which the adapter shows as a nested list.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

public class CommunityCommentBean {

    public CommunityListBean community;
    public List<CommentList> commentList;
    public class CommentList{
        public String id;
        public String content;
        public String thumbnail;
        public String createTimeStr;
        public String createTime;
        public String icon;
        public String answerId;
        public String userId;
        public String userType;
        public String stuName;
        public String sound;
        public String soundTime;
        public String type;
        public String video;
        public List<AnswerList> answerList;
    }

    public class AnswerList{
        public String id;
        public String content;
        public String createTimeStr;
        public String icon;
        public String answerId;
        public String stuName;
    }

}
