/*
 * Builds a course tab screen with a title and a message icon whose image follows the stored
 * "message_notice" flag. Tapping the icon opens messages for a logged-in user, after clearing the
 * flag and resetting the icon, or otherwise opens the login screen with an extra marking the
 * message button as the source. initData does nothing.
 */
package com.cn.telnoza.szdt_v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.telnoza.szdt_qdyx.LoginActivity;
import com.cn.telnoza.szdt_qdyx.MessageActivity;
import com.cn.telnoza.szdt_v2.base.BaseFragment;
import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.cn.telnoza.szdt_v3.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CourseFragmentNoOpen extends BaseFragment {

	@ViewInject(R.id.tv_main_title)
	private TextView tv_main_title;
	/** 消息布局 */
	@ViewInject(R.id.course_message_ll_new)
	private LinearLayout course_message_ll_new;
	/** 消息图片 **/
	@ViewInject(R.id.course_message_iv_new)
	private ImageView course_message_iv_new;

	@Override
	public View initView(LayoutInflater inflater) {
		View inflate = inflater
				.inflate(R.layout.course_fragment_no, null);
		ViewUtils.inject(this, inflate);
		tv_main_title.setText("课程");

		String message_notice = SharedPreferencesUtil
				.getStringData(getActivity(), "message_notice", "");

		// An empty flag shows the plain icon and "have" shows the marked one; any other value
		// leaves the layout's own image unchanged.
		if (TextUtils.isEmpty(message_notice)) {
			course_message_iv_new.setImageResource(R.drawable.message);
		} else {
			if (message_notice.equals("have")) {
				course_message_iv_new.setImageResource(R.drawable.message2);
			}
		}

		course_message_ll_new.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断用户是否登陆
				String userId = SharedPreferencesUtil.getStringData(
						getActivity(), "userId", null);
				// A user counts as logged in when a non-empty userId is stored.
				if (!TextUtils.isEmpty(userId)) {
					// Removing the flag before leaving means the plain icon is chosen again the
					// next time initView runs.
					SharedPreferencesUtil.removeStringData(getActivity(), "message_notice");
					course_message_iv_new.setImageResource(R.drawable.message);
					Intent intent = new Intent(getActivity(),
							MessageActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					// The extra records that this login was started from the message button.
					intent.putExtra("login", "message");
					startActivity(intent);
				}
			}
		});
		return inflate;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

}
