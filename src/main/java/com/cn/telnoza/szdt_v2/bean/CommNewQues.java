/*
 * Wraps a list of CommunityListBean entries under the field questionData.
 */
package com.cn.telnoza.szdt_v2.bean;

import java.util.List;

public class CommNewQues {
	public List<CommunityListBean> questionData;
}
