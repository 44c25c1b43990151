/*
 * Holds a list of VisitItem records, each with subject, type, time, mark, images, description,
 * sound link and length, amount, contactTName and contactTId. A record holds one ReContent in
 * recontent and a list in contactRContent, each with time, names, fromto, type, content and voice.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

public class VisitBean {

	public List<VisitItem> data;

	public class VisitItem {

		public String contactId;
		public String contactSubject;
		public String contactType;
		public String contactTime;
		public String contactMark;
		public String contactImg;
		public String contactDes;
		public String contactDesImg;
		public String contactSound;
		public String contactSoundTime;
		public String contactAmount;
		public String contactTName;
		public String contactTId;
		public ReContent recontent;
		public List<ReContent> contactRContent;
		public class ReContent {
			public String time;
			public String teachName;
			public String fromto;
			public String type;
			public String content;
			public String voice;
			public String soundTime;
			public String stuId;
			public String stuName;
			public String icon;
		}
	}
}
