/*
 * Shows the novice task screen, where each of three tasks (profile info, praise, collection) shows
 * whether it is done and how many points it is worth, both read from the server. onCreate injects
 * the views and calls getData, which posts the stored userId and userType. The response goes to
 * processData, which parses it into the shared noviceTaskBean field and switches the arrow and
 * completion views. onResume fetches again, so the screen updates after the user comes back from a
 * task screen. Tapping an unfinished task row opens its screen, but taps before the first response
 * arrives do nothing because the bean is still null.
 */
package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.telnoza.szdt_v2.bean.NoviceTaskBean;
import com.cn.telnoza.szdt_v2.util.GsonUtil;
import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 新手任务
 *
 */
public class NoviceTaskActivity extends Activity {

	/**
	 * Last parsed server response; null until the first successful request, and onClick checks it
	 * before opening any task screen.
	 */
	private NoviceTaskBean noviceTaskBean;
	/**
	 * This and the annotated fields below are filled by ViewUtils.inject from the novice_task
	 * layout and stay null until onCreate calls it.
	 */
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_main_title)
	private TextView tv_main_title;
	@ViewInject(R.id.rl_novicetask_info)
	private RelativeLayout rl_novicetask_info;
	@ViewInject(R.id.rl_novicetask_praise)
	private RelativeLayout rl_novicetask_praise;
	@ViewInject(R.id.rl_novicetask_collection)
	private RelativeLayout rl_novicetask_collection;
	@ViewInject(R.id.iv_novice_info_arrow)
	private ImageView iv_novice_info_arrow;
	@ViewInject(R.id.iv_novice_info_complete)
	private ImageView iv_novice_info_complete;
	@ViewInject(R.id.iv_novice_praise_arrow)
	private ImageView iv_novice_praise_arrow;
	@ViewInject(R.id.iv_novice_praise_complete)
	private ImageView iv_novice_praise_complete;
	@ViewInject(R.id.iv_novice_collection_arrow)
	private ImageView iv_novice_collection_arrow;
	@ViewInject(R.id.iv_novice_collection_complete)
	private ImageView iv_novice_collection_complete;
	@ViewInject(R.id.tv_novice_info_complete)
	private TextView tv_novice_info_complete;
	@ViewInject(R.id.tv_novice_praise_complete)
	private TextView tv_novice_praise_complete;
	@ViewInject(R.id.tv_novice_collection_complete)
	private TextView tv_novice_collection_complete;
	@ViewInject(R.id.tv_noviceinfo_num)
	private TextView tv_noviceinfo_num;
	@ViewInject(R.id.tv_novicepraise_num)
	private TextView tv_novicepraise_num;
	@ViewInject(R.id.tv_novicecollection_num)
	private TextView tv_novicecollection_num;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉默认标题
		setContentView(R.layout.novice_task);
		// Injection must come after setContentView so the ids resolve against the inflated layout;
		// the next lines already use the injected views.
		ViewUtils.inject(this);
		iv_back.setVisibility(View.VISIBLE);
		tv_main_title.setText("新手任务");
		// Android always calls onResume right after onCreate, so a first launch sends this request
		// and the one in onResume.
		getData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	@OnClick({R.id.iv_back,R.id.rl_novicetask_info,R.id.rl_novicetask_praise,R.id.rl_novicetask_collection})
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.rl_novicetask_info:
			// A value of "0" means the task is unfinished, so tapping a finished task's row does
			// nothing.
			if(noviceTaskBean != null && noviceTaskBean.isPerfect.equals("0")){
				intent = new Intent(getApplicationContext(),MyInfoActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_novicetask_collection:
			if(noviceTaskBean != null && noviceTaskBean.isCollection.equals("0")){
				intent = new Intent(getApplicationContext(),CommunityEduInfoActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 获取新手任务数据
	 */
	public void getData() {
		// Both values are null when nothing is stored, because null is the default passed in.
		String userId = SharedPreferencesUtil.getStringData(getApplicationContext(), "userId",null);
		String userType = SharedPreferencesUtil.getStringData(getApplicationContext(), "userType",null);
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("userType", userType);
		// send returns at once; the response is handled later in onSuccess.
		http.send(HttpRequest.HttpMethod.POST, "http://app.example/interface/auser/userTaskInfo.do", params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i(responseInfo.result);
				processData(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * Any flag other than "0" marks its task as done, and views are only ever switched toward the
	 * done look, never back. For example, isPerfect "1" hides iv_novice_info_arrow and shows the
	 * info completion image and text.
	 */
	public void processData(String result){
		noviceTaskBean = GsonUtil.jsonToBean(result, NoviceTaskBean.class);
		if (!noviceTaskBean.isPerfect.equals("0")) {
			iv_novice_info_arrow.setVisibility(View.GONE);
			iv_novice_info_complete.setVisibility(View.VISIBLE);
			tv_novice_info_complete.setVisibility(View.VISIBLE);
		}
		if (!noviceTaskBean.isZambia.equals("0")) {
			iv_novice_praise_arrow.setVisibility(View.GONE);
			iv_novice_praise_complete.setVisibility(View.VISIBLE);
			tv_novice_praise_complete.setVisibility(View.VISIBLE);
		}
		if (!noviceTaskBean.isCollection.equals("0")) {
			iv_novice_collection_arrow.setVisibility(View.GONE);
			iv_novice_collection_complete.setVisibility(View.VISIBLE);
			tv_novice_collection_complete.setVisibility(View.VISIBLE);
		}
		// Reward labels are built from the point fields; for example, perfect 10 gives "+10积分".
		tv_noviceinfo_num.setText("+"+noviceTaskBean.perfect+"积分");
		tv_novicepraise_num.setText("+"+noviceTaskBean.zambia+"积分");
		tv_novicecollection_num.setText("+"+noviceTaskBean.collection+"积分");
	}
}
