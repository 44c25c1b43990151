/*
 * Filled by Gson from the homework answer: data holds one HomeWork per entry, and all of them
 * share the page's imagePath.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

/**
 * One page of a child's homework; images are comma-separated names under imagePath.
 */
public class HomeWorkBean {
	public String imagePath;
	public List<HomeWork> data;

	public class HomeWork {
		public String name;
		public String subject;
		public String time;
		public String descrip;
		public String head;
		public String images;
	}
}
