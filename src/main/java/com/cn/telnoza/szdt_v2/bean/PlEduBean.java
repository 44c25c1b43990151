/*
 * Filled by Gson from a comment page: each CommList holds one comment's author, date, text and
 * icon.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

/**
 * One page of an item's comments; errorCode 1 means success.
 */
public class PlEduBean {
	public int errorCode;
	public List<CommList> commentData;

	public class CommList {
		public String userName;
		public String commDate;
		public String userComm;
		public String userIcon;
	}
}
