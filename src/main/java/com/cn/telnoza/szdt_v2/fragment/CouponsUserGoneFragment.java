/*
 * Shows the user's used-coupon history in a pull-to-refresh list, requesting pages numbered by
 * currNo with a POST. initData reads userId and userType from SharedPreferences and fetches the
 * first page unless offline. The pull handlers reset or advance currNo and then call getData.
 * getGoneUser parses each response, appends its items to the shared list and creates MyAdapter on
 * the first data. MyAdapter draws each coupon with a background chosen by its type and the same
 * badge on every row.
 */
package com.cn.telnoza.szdt_v2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.telnoza.szdt_v2.base.BaseFragment;
import com.cn.telnoza.szdt_v2.base.MyBaseAdapter;
import com.cn.telnoza.szdt_v2.bean.CouUserBean;
import com.cn.telnoza.szdt_v2.bean.CouUserBean.CouUserItem;
import com.cn.telnoza.szdt_v2.util.GsonUtil;
import com.cn.telnoza.szdt_v2.util.NetWorkUtil;
import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.cn.telnoza.szdt_v3.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CouponsUserGoneFragment extends BaseFragment {
	
	@ViewInject(R.id.rlv_myqs_school)
	private PullToRefreshListView rlv_myqs_school;
	@ViewInject(R.id.fl_myqsans_process_school)
	private FrameLayout fl_myqsans_process_school;
	/**
	 * Created on the first non-empty page and then kept; later pages only notify it, because it
	 * wraps the same list.
	 */
	private MyAdapter adapter;
	/**
	 * Page requested next: reset to 1 on pull-down, incremented on pull-up and decremented on
	 * failure when above 1.
	 */
	private int currNo = 1;
	/**
	 * Shared by all rows; it holds the current row's views only while getView runs.
	 */
	private ViewHolder holder;
	private String userId,userType;
	@ViewInject(R.id.nodata)
	private FrameLayout nodata;
	private CouUserBean couUserBean;
	private List<CouUserItem> list=new ArrayList<CouUserBean.CouUserItem>();
	
	@Override
	public View initView(LayoutInflater inflater) {
		View view=inflater.inflate(R.layout.quesschool, null);
		ViewUtils.inject(this, view);
		return view;
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		userId = SharedPreferencesUtil.getStringData(context, "userId", null);
		userType= SharedPreferencesUtil.getStringData(context, "userType", null);
		// Offline: only hide the loading frame. Nothing cached is shown, so the list stays empty
		// until a pull succeeds.
		if (NetWorkUtil.hasNetWork(getActivity()) == 0) {
			Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
			fl_myqsans_process_school.setVisibility(View.GONE);
		}else{
			getData();
		}
			rlv_myqs_school.setMode(PullToRefreshBase.Mode.BOTH);
			rlv_myqs_school.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					if (NetWorkUtil.hasNetWork(getActivity()) == 0) {
						Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
					}else{
						// Clearing first makes the reloaded page 1 replace the old items instead
						// of being appended after them.
						list.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						currNo = 1;
						getData();
					}
					// The spinner closes after a fixed 1600 ms, regardless of the response and
					// also when offline.
					rlv_myqs_school.postDelayed(new Runnable() {
		                public void run() {
		                	rlv_myqs_school.onRefreshComplete();
		                }
		            }, 1600);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					if (NetWorkUtil.hasNetWork(getActivity()) == 0) {
						Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
					}else{
						// Advance before fetching. A failed request for page 2 returns currNo to
						// 1, so the next pull-up retries page 2.
						currNo++;
						getData();
					}
					rlv_myqs_school.postDelayed(new Runnable() {
		                public void run() {
		                	rlv_myqs_school.onRefreshComplete();
		                }
		            }, 1600);
				
				}
			});
		
	}
	
	private void getData(){
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		// All three values go in the POST body.
		params.addBodyParameter("currNo", String.valueOf(currNo));
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("userType", userType);
	
		utils.send(HttpRequest.HttpMethod.POST, "http://b.campus-app.example/interface/acoupons/queryCouponsUserHistoryList.do", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				fl_myqsans_process_school.setVisibility(View.GONE);
				LogUtils.e("-----使用过------"+responseInfo.result);
				getGoneUser(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				fl_myqsans_process_school.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
				if (currNo > 1) {
					currNo--;
				}
			}
		});
	}
	
	protected void getGoneUser(String result) {
		couUserBean = GsonUtil.jsonToBean(result,CouUserBean.class);
		// If parsing yields null, the list and views stay unchanged.
		if (result!=null && couUserBean!=null) {
			if(couUserBean.data.size()>0){
				list.addAll(couUserBean.data);
				nodata.setVisibility(View.GONE);
				if (adapter == null) {
					adapter = new MyAdapter(context, list);
					rlv_myqs_school.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
			}else if(currNo==1){
				nodata.setVisibility(View.VISIBLE);
				}
		}
	}

	public class MyAdapter extends MyBaseAdapter<CouUserItem> {

		public MyAdapter(Context context, List<CouUserItem> list) {
			super(context, list);
		}

		@Override
		public int getItemViewType(int position) {
			// Only type 1 gives view type 1; type 0 and any other value give 0.
			int type = 0;
			if (list.get(position).type == 0) {
				type = 0;
			} else if (list.get(position).type == 1) {
				type = 1;
			}
			return type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				// Views are looked up once per new row and kept in the tag for reuse.
				if (convertView == null) {
					holder=new ViewHolder();
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.couspan_denge, null);
					holder.rl_cou_nouse = (RelativeLayout) convertView.findViewById(R.id.rl_cou);
					holder.tv_cou_nouse_money = (TextView) convertView.findViewById(R.id.tv_cou_money);
					holder.tv_cou_nouse_date = (TextView) convertView.findViewById(R.id.tv_cou_date);
					holder.tv_cou_limit = (TextView) convertView.findViewById(R.id.tv_cou_limit);
					holder.iv_usedornouse = (ImageView) convertView.findViewById(R.id.iv_usedornouse);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
			// Coupons of view type 0 and 1 get different backgrounds; the badge set below is the
			// same for every row.
			if (getItemViewType(position) == 0) {
				holder.rl_cou_nouse.setBackgroundResource(R.drawable.denge);
			}else{
				holder.rl_cou_nouse.setBackgroundResource(R.drawable.t_25);
			}
			holder.tv_cou_nouse_money.setText(String.valueOf(list.get(position).money));
			holder.tv_cou_limit.setText("● 满"+list.get(position).limitMoney+"可使用");
			// Keeps the first ten characters of each time name; both strings need at least ten
			// characters, or substring throws.
			holder.tv_cou_nouse_date.setText("● "+list.get(position).startTimeName.substring(0, 10)+"至"+list.get(position).endTimeName.substring(0, 10));
			holder.iv_usedornouse.setBackgroundResource(R.drawable.mycoupon_used);
			return convertView;
		}

	}

	/**
	 * Filled by findViewById in MyAdapter.getView and stored as the row view's tag.
	 */
	public class ViewHolder {
		private TextView tv_cou_nouse_money;
		private TextView tv_cou_nouse_date;
		private ImageView iv_usedornouse;
		private RelativeLayout rl_cou_nouse;
		private TextView tv_cou_limit;
	}

}
