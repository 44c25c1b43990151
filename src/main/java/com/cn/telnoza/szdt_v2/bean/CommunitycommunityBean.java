/*
 * Holds a list of comments, each with text, media links, type, author name and icon, and nested
 * replies. It matches CommunityCommentBean's comment data minus the community post and the userId
 * and userType fields.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

public class CommunitycommunityBean {
	public List<CommentList> commentList;
	public class CommentList{
	    public String id;
	    public String content;
	    public String thumbnail;
	    public String createTimeStr;
	    public String createTime;
	    public String icon;
	    public String answerId;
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
