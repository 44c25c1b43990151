/*
 * Shows the comment thread for one item: a list header built from Intent extras (title, short
 * description, up, down and comment counts) sits above the comments fetched from the server.
 * getData posts a query for the item, and proList parses the reply into the shared commLists that
 * PlAdapter displays. The send button checks the network, login state and a 1-100 character
 * length, then send posts the comment; when the server answers errorCode "1" the input is cleared
 * and getData reloads the list. The user identity fields come from SharedPreferences in onCreate
 * and again in each onResume, so a login done in another screen is used by the next send.
 */
package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.telnoza.szdt_v2.base.MyApplication;
import com.cn.telnoza.szdt_v2.base.MyBaseAdapter;
import com.cn.telnoza.szdt_v2.bean.ErrorCodeBean;
import com.cn.telnoza.szdt_v2.bean.PlEduBean;
import com.cn.telnoza.szdt_v2.bean.PlEduBean.CommList;
import com.cn.telnoza.szdt_v2.util.GsonUtil;
import com.cn.telnoza.szdt_v2.util.NetWorkUtil;
import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class EduItemCommActivity extends Activity {

	@ViewInject(R.id.lv_comm_pl_list)
	private ListView lv_comm_pl_list;// 评论列表
	@ViewInject(R.id.tv_main_title)
	private TextView title;
	@ViewInject(R.id.iv_back)
	private ImageView backImageView;
	@ViewInject(R.id.comm_pl_btn_send)
	private Button comm_pl_btn_send;// 发送评论
	@ViewInject(R.id.comm_pl_et_comment)
	private EditText comm_pl_et_comment;
	/**
	 * Read from SharedPreferences keys "userId", "userType", "nickName" and "headerImg",
	 * defaulting to null, and posted by send as enrollId, type, nickName and icon.
	 */
	private String userId, userType, etItemDate,
			nickName, icon;
	/**
	 * Only used to fill the header once in onCreate; posting a comment does not change these
	 * values here.
	 */
	private int etItemUp, etItemDown, etItemComm;

	private PlAdapter plAdapter;
	private PlEduBean plEduBean;
	/**
	 * The same list instance is handed to PlAdapter, so proList refills it in place and calls
	 * notifyDataSetChanged; replacing the reference would leave the adapter showing the old list.
	 */
	private List<CommList> commLists = new ArrayList<CommList>();
	private ErrorCodeBean errorCodeBean;

	/**
	 * Set by every getView call, so it refers to whichever row was bound last.
	 */
	private ViewHolder holder;
	private BitmapUtils bitmapUtils;
	
	/**
	 * Taken from the "etItemId" extra and sent as consultId by both the query and the add
	 * requests.
	 */
	private String consultId;
	private String etItemTitle,etItemShortDes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comm_edu_pl_list);
		MyApplication.getInstance().addActivity(EduItemCommActivity.this);
		// Must run before title, backImageView or lv_comm_pl_list are used, because the
		// @ViewInject fields stay null until then; it also binds click() to the send button.
		ViewUtils.inject(this);
		title.setText("评论");
		backImageView.setVisibility(View.VISIBLE);

		backImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EduItemCommActivity.this.finish();
			}
		});

		userId = SharedPreferencesUtil.getStringData(getApplicationContext(),
				"userId", null);
		userType = SharedPreferencesUtil.getStringData(getApplicationContext(),
				"userType", null);
		nickName = SharedPreferencesUtil.getStringData(getApplicationContext(),
				"nickName", null);
		icon = SharedPreferencesUtil.getStringData(getApplicationContext(),
				"headerImg", null);

		// getString returns null for a missing key and getInt returns 0, so a missing count shows
		// as "0" in the header.
		consultId = getIntent().getExtras().getString("etItemId");
		etItemTitle = getIntent().getExtras().getString("etItemTitle");
		etItemShortDes = getIntent().getExtras().getString("etItemShortDes");
		etItemDate = getIntent().getExtras().getString("etItemDate");
		etItemUp = getIntent().getExtras().getInt("etItemUp");
		etItemDown = getIntent().getExtras().getInt("etItemDown");
		etItemComm = getIntent().getExtras().getInt("etItemComm");

		bitmapUtils = new BitmapUtils(getApplicationContext());

		// 添加 listview head
		View view = View.inflate(this, R.layout.pl_lv_head_item, null);
		TextView tv_pl_head_title = (TextView) view
				.findViewById(R.id.tv_pl_head_title);
		TextView tv_pl_head_content = (TextView) view
				.findViewById(R.id.tv_pl_head_content);
		TextView tv_up_head = (TextView) view.findViewById(R.id.tv_up_head);
		TextView tv_down_head = (TextView) view.findViewById(R.id.tv_down_head);
		TextView tv_comm_head = (TextView) view.findViewById(R.id.tv_comm_head);
		tv_pl_head_title.setText(etItemTitle);
		tv_pl_head_content.setText(etItemShortDes);
		tv_up_head.setText(String.valueOf(etItemUp));
		tv_down_head.setText(String.valueOf(etItemDown));
		tv_comm_head.setText(String.valueOf(etItemComm));
		// The header is added before getData can lead to setAdapter in proList; on older Android
		// versions ListView throws if a header is added after the adapter is set.
		lv_comm_pl_list.addHeaderView(view);
		// The request is asynchronous, so the list shows only the header until the response
		// reaches proList.
		getData();

	}

	@OnClick({ R.id.comm_pl_btn_send })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.comm_pl_btn_send:
			// A result of 0 from hasNetWork stops the send with a toast before any other check.
			if (NetWorkUtil.hasNetWork(getApplicationContext()) == 0) {
				Toast.makeText(getApplicationContext(), "网络未连接",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// With no stored userId the user is sent to LoginActivity with "login" set to
			// "edudescomm"; onResume re-reads the preferences when this screen returns.
			if (TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(EduItemCommActivity.this,
						LoginActivity.class);
				intent.putExtra("login", "edudescomm");
				startActivity(intent);
				return;
			}
			String content = comm_pl_et_comment.getText().toString();
			// The text is not trimmed, so a single space passes, while an empty box or 101
			// characters shows the length toast.
			if (comm_pl_et_comment.getText().length() < 1
					|| comm_pl_et_comment.getText().length() > 100) {
				Toast.makeText(getApplicationContext(), "请输入1-100字符",
						Toast.LENGTH_SHORT).show();
				return;
			}
			send(content);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs after onCreate as well, so the first read is repeated; the point is to pick up
		// values written while another screen, such as the login screen, was in front.
		userId = SharedPreferencesUtil.getStringData(getApplicationContext(),
				"userId", null);
		userType = SharedPreferencesUtil.getStringData(getApplicationContext(),
				"userType", null);
		nickName = SharedPreferencesUtil.getStringData(getApplicationContext(),
				"nickName", null);
		icon = SharedPreferencesUtil.getStringData(getApplicationContext(),
				"headerImg", null);
		super.onResume();
	}

	// 发送评论
	public void send(String conString) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// Values are posted as read from preferences, so any of these can be null if the key was
		// never written.
		params.addBodyParameter("enrollId", userId);
		params.addBodyParameter("consultId", consultId);
		params.addBodyParameter("icon", icon);
		params.addBodyParameter("nickName", nickName);
		params.addBodyParameter("content", conString);
		params.addBodyParameter("type", userType);
		httpUtils.send(HttpMethod.POST,
				"http://api.campus-app.example/interface/aCommunity/addConsultComm.do",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// errorCode is compared as the string "1"; on success the input is cleared
						// and getData rebuilds the whole list from the first page, so the new
						// comment shows only if the server returns it there.
						errorCodeBean = GsonUtil.jsonToBean(responseInfo.result,
								ErrorCodeBean.class);
						if (errorCodeBean.errorCode.equals("1")) {
							Toast.makeText(getApplicationContext(), "评论发表成功",
									Toast.LENGTH_SHORT).show();
							comm_pl_et_comment.setText("");
							getData();
						} else {
							Toast.makeText(getApplicationContext(), "评论发表失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "评论发表失败",
								Toast.LENGTH_SHORT).show();
					}

				});
	}

	/**
	 * Always asks for currNo "1", so only the first page of comments for consultId is ever loaded.
	 */
	public void getData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("currNo", "1");
		params.addBodyParameter("consultId", consultId);
		httpUtils
				.send(HttpMethod.POST,
						"http://api.campus-app.example/interface/aCommunity/queryConsultComm.do",
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								proList(responseInfo.result);
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// On failure the list keeps whatever it showed before.
								Toast.makeText(getApplicationContext(), "数据加载失败",
										Toast.LENGTH_SHORT).show();
							}

						});
	}

	public void proList(String result) {
		// Clearing first means a reply whose errorCode is not 1, or that has no comments, leaves
		// the list empty apart from the header.
		commLists.clear();
		plEduBean = GsonUtil.jsonToBean(result, PlEduBean.class);
		// Here errorCode is compared as an int, unlike the string check on ErrorCodeBean in send.
		if (plEduBean.errorCode == 1 && plEduBean.commentData.size() > 0) {
			commLists.addAll(plEduBean.commentData);
		}
		// The first reply creates the adapter around commLists; later replies only notify it,
		// since the list was refilled in place.
		if (plAdapter == null) {
			plAdapter = new PlAdapter(EduItemCommActivity.this, commLists);
			lv_comm_pl_list.setAdapter(plAdapter);
		} else {
			plAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fields are filled by ViewUtils.inject(holder, convertView) from the pl_lv_list_item row
	 * layout and cached on the row with setTag.
	 */
	public class ViewHolder {
		@ViewInject(R.id.pl_iv_list_item_userImg)
		private ImageView pl_iv_list_item_userImg;

		@ViewInject(R.id.pl_tv_list_item_userName)
		private TextView pl_tv_list_item_userName;

		@ViewInject(R.id.pl_tv_list_item_time)
		private TextView pl_tv_list_item_time;

		@ViewInject(R.id.pl_tv_list_item_conten)
		private TextView pl_tv_list_item_conten;

		@ViewInject(R.id.ll_edu_s)
		private LinearLayout ll_edu_s;
	}

	public class PlAdapter extends MyBaseAdapter<CommList> {

		public PlAdapter(Context context, List<CommList> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when the ListView has none to recycle; recycled rows
			// reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.pl_lv_list_item,
						null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.pl_tv_list_item_userName.setText(list.get(position).userName);
			holder.pl_tv_list_item_time.setText(list.get(position).commDate);
			holder.pl_tv_list_item_conten.setText(list.get(position).userComm);
			// 头像显示在 ll_edu_s 的背景上
			if (TextUtils.isEmpty(list.get(position).userIcon)) {
				// Recycled rows may still show another user's avatar, so the default drawable is
				// set explicitly when userIcon is null or empty; otherwise BitmapUtils loads the
				// icon URL into the layout.
				holder.ll_edu_s
				.setBackgroundResource(R.drawable.uc_headerimg);
			} else {
				bitmapUtils
				.display(holder.ll_edu_s,
						list.get(position).userIcon);
			}
			return convertView;
		}

	}

}
