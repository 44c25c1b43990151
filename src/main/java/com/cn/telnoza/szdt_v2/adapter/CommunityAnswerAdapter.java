/*
 * Fills one item_comm_answer row per answer and reuses the row view that the list passes back. The
 * list and context come from MyBaseAdapter, which also gives the count, the item and the id.
 */
package com.cn.telnoza.szdt_v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.telnoza.szdt_v2.base.MyBaseAdapter;
import com.cn.telnoza.szdt_v2.bean.CommunityCommentBean;
import com.cn.telnoza.szdt_v3.R;

import java.util.List;

/**
 * Answers nested under a comment: name, text and time of each.
 */
public class CommunityAnswerAdapter extends MyBaseAdapter<CommunityCommentBean.AnswerList> {

	public CommunityAnswerAdapter(Context context, List<CommunityCommentBean.AnswerList> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is only filled again, so all three texts must be set on every call or an
		// old answer would show.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_comm_answer, null);
		}
		((TextView) convertView.findViewById(R.id.tv_answer_name)).setText(list.get(position).stuName);
		((TextView) convertView.findViewById(R.id.tv_answer_content)).setText(list.get(position).content);
		((TextView) convertView.findViewById(R.id.tv_answer_time)).setText(list.get(position).createTimeStr);
		return convertView;
	}
}
