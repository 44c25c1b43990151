/*
 * Collects feedback text and a contact number and posts them to the feedback service. Submit
 * checks the network first, then requires a contact string of 7 to 14 characters and content of 4
 * to 200 characters. A passing form is posted with the school id from BaseApi and a newly
 * generated random UUID. The back arrow closes the screen, and a successful reply closes it as
 * well.
 */
package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.telnoza.szdt_v2.base.MyApplication;
import com.cn.telnoza.szdt_v2.bean.ErrorCodeBean;
import com.cn.telnoza.szdt_v2.util.BaseApi;
import com.cn.telnoza.szdt_v2.util.GsonUtil;
import com.cn.telnoza.szdt_v2.util.NetWorkUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.UUID;

public class FeedBackActivity extends Activity {

	@ViewInject(R.id.iv_back)
	private ImageView iv_back;// 返回

	@ViewInject(R.id.tv_main_title)
	private TextView tv_main_title;// 标题

	@ViewInject(R.id.tv_submit)
	private TextView tv_submit;// 提交

	@ViewInject(R.id.et_fb_tel)
	private EditText et_fb_tel;

	@ViewInject(R.id.et_fb_content)
	private EditText et_fb_content;

	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feed_back);
		MyApplication.getInstance().addActivity(FeedBackActivity.this);
		// Must come before the setVisibility and setText calls below, since the injected views are
		// null until then; it also binds onClick to both ids.
		ViewUtils.inject(this);

		iv_back.setVisibility(View.VISIBLE);
		tv_submit.setVisibility(View.VISIBLE);
		tv_main_title.setText("意见反馈");
	}

	/**
	 * A single handler serves both the back arrow and the submit text, chosen by view id.
	 */
	@OnClick({ R.id.iv_back, R.id.tv_submit })
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back:
			FeedBackActivity.this.finish();
			break;
		case R.id.tv_submit:
			if (NetWorkUtil.hasNetWork(getApplicationContext()) == 0) {
				Toast.makeText(getApplicationContext(), "网络未连接",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String tel = et_fb_tel.getText().toString();
			String content = et_fb_content.getText().toString();
			// The length counts characters of any kind, so "1234567" passes while "123456" or a
			// 15-character entry is rejected.
			if (tel.length() < 7 || tel.length() > 14) {
				Toast.makeText(getApplicationContext(), "请填写您的联系方式",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Checked only after the contact passes, so a form with both fields wrong shows just
			// the contact toast; a 3-character message is rejected, 4 is accepted.
			if (content.length() < 4 || content.length() > 200) {
				Toast.makeText(getApplicationContext(), "内容的长度限制为4-200个字符",
						Toast.LENGTH_SHORT).show();
				return;
			}
			sendFeedBackInfo(userId, tel, content);
			break;

		default:
			break;
		}
	}

	public void sendFeedBackInfo(String userId, String tel, String content) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", tel);
		params.addBodyParameter("schoolId", String.valueOf(BaseApi.SCHOOL_ID));
		params.addBodyParameter("content", content);
		// A new random UUID is made on every call, so each submission carries a different id even
		// when the text is the same.
		params.addBodyParameter("uuid", UUID.randomUUID().toString());
		httpUtils.send(HttpMethod.POST,
				"http://api.campus-app.example/interface/afeedback/saveFeedback.do",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Only errorCode "1" counts as accepted, and the screen closes; otherwise
						// it stays open with the typed text.
						System.out.println(responseInfo.result +"----------------");
						ErrorCodeBean errorCodeBean = GsonUtil.jsonToBean(responseInfo.result, ErrorCodeBean.class);
						// The null check and the constant-first equals keep a reply that parses to
						// null, or that has no errorCode, on the failure branch rather than
						// throwing.
						if (errorCodeBean != null && "1".equals(errorCodeBean.errorCode)) {
							Toast.makeText(getApplicationContext(), "反馈提交成功",
									Toast.LENGTH_SHORT).show();
							FeedBackActivity.this.finish();
						} else {
							Toast.makeText(getApplicationContext(), "反馈提交失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					// On failure a toast says so and the screen stays open with the typed text.
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "反馈提交失败",
								Toast.LENGTH_SHORT).show();
					}

				});
	}
}
