/*
 * Shows a paged, pull-to-refresh list of coupon entries fetched by POST for the user id and user
 * type stored in shared preferences. initData loads the first page when a network is present and
 * wires pull-down (clear the list, go back to page 1, fetch again) and pull-up (move to the next
 * page, fetch). getData sends the request, and its success callback passes the JSON to getNoUser,
 * which appends items to the shared list and creates the adapter once, afterwards only notifying
 * it. The page counter currNo is shared state: pull-up raises it before the request, and a failed
 * request lowers it again.
 */
package com.cn.telnoza.szdt_v2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.telnoza.szdt_v2.base.BaseFragment;
import com.cn.telnoza.szdt_v2.base.MyBaseAdapter;
import com.cn.telnoza.szdt_v2.bean.CouUserBean;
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

public class CouponsUserNoFragment extends BaseFragment {

	private CouUserBean couUserBean;
	private MyAdapter adapter;
	private ViewHolder holder;
	
	

	/**
	 * Page number sent as the currNo body parameter; it starts at 1, is reset to 1 on pull-down,
	 * is raised on pull-up and is lowered after a failed fetch, but never below 1.
	 */
	private int currNo = 1;
	@ViewInject(R.id.rlv_myqs_school)
	private PullToRefreshListView rlv_myqs_school;

	@ViewInject(R.id.fl_myqsans_process_school)
	private FrameLayout fl_myqsans_process_school;
	/** 暂无数据 */
	@ViewInject(R.id.nodata)
	private FrameLayout nodata;

	
	private String userId;
	private String userType;
	/**
	 * Backing list handed to the adapter by reference; each fetched page is appended here, so the
	 * adapter shows new rows once notifyDataSetChanged is called.
	 */
	private List<CouUserBean.CouUserItem> list = new ArrayList<CouUserBean.CouUserItem>();

	@Override
	public View initView(LayoutInflater inflater) {
		
		View view = inflater.inflate(R.layout.quesschool, null);
		// The @ViewInject fields are only filled by this call, so any code that touches them
		// relies on it having run.
		ViewUtils.inject(this, view);
		
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Both values may be null when nothing was stored; they are sent as they are in the
		// request body.
		userId = SharedPreferencesUtil.getStringData(context, "userId", null);
		userType = SharedPreferencesUtil.getStringData(context, "userType", null);
		// 判断网络状态
		if (NetWorkUtil.hasNetWork(getActivity()) == 0) {
			Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
			// No request is made here, so the progress frame is hidden directly instead of by a
			// callback.
			fl_myqsans_process_school.setVisibility(View.GONE);
		} else {
			getData();
		}
		// 上拉加载 下拉刷新
		rlv_myqs_school.setMode(PullToRefreshBase.Mode.BOTH);
		rlv_myqs_school.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 判断网络状态
				if (NetWorkUtil.hasNetWork(getActivity()) == 0) {
					Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
				} else {
					// Clearing and notifying before the request empties the visible rows at once,
					// so the new page 1 is not appended after the old pages.
					list.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					currNo = 1;
					getData();
				}
				// The refresh indicator closes on a fixed 1600 ms timer rather than when the
				// request returns, so a slow response can arrive after it has closed.
				rlv_myqs_school.postDelayed(new Runnable() {
					@Override
					public void run() {
						rlv_myqs_school.onRefreshComplete();
					}
				}, 1600);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 判断网络状态
				if (NetWorkUtil.hasNetWork(getActivity()) == 0) {
					Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
				} else {
					// The page goes up before the request; if it fails, onFailure steps it back,
					// so page 3 failing returns to 2 and the next pull asks for 3 again.
					currNo++;
					getData();
				}
				rlv_myqs_school.postDelayed(new Runnable() {
					@Override
					public void run() {
						rlv_myqs_school.onRefreshComplete();
					}
				}, 1600);
			}
		});
	}
	
	/**
	 * Posts the current page with the stored user. A failure hides the progress frame, says so and
	 * steps back the page that a pull-up counted.
	 */
	public void getData(){
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("currNo", String.valueOf(currNo));
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("userType", userType);
		utils.send(HttpRequest.HttpMethod.POST, "http://api.coupons-service.example/interface/acoupons/queryCouponsUserList.do", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				fl_myqsans_process_school.setVisibility(View.GONE);
				LogUtils.e("-----未使用------" + responseInfo.result);
				getNoUser(responseInfo.result);

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				fl_myqsans_process_school.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
				// The guard keeps the page at 1 or more: a failed first load leaves currNo at 1.
				if (currNo > 1) {
					currNo--;
				}
			}
		});
	}
	
	/**
	 * Parses the response into couUserBean and appends its data to the list; an empty page shows
	 * the no-data frame only when currNo is 1, so an empty later page from a pull-up leaves the
	 * rows already shown.
	 */
	public void getNoUser(String result){
		couUserBean = GsonUtil.jsonToBean(result, CouUserBean.class);
		// 判空
		if (result != null && couUserBean != null) {
			if (couUserBean.data.size() > 0) {
				list.addAll(couUserBean.data);
				nodata.setVisibility(View.GONE);
				
				// The adapter is built once over the shared list; later pages only notify it.
				if(adapter==null)
				{
					adapter = new MyAdapter(context, list);
					rlv_myqs_school.setAdapter(adapter);
				}
				else
				{
					adapter.notifyDataSetChanged();
				}
			} else {
				if (currNo == 1) {
					nodata.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public class MyAdapter extends MyBaseAdapter<CouUserBean.CouUserItem>{

		public MyAdapter(Context context, List<CouUserBean.CouUserItem> list) {
			super(context, list);
			
		}
		
		/**
		 * Item type 0 maps to view type 0 and type 1 to view type 1; any other value falls back to
		 * 0.
		 */
		@Override
		public int getItemViewType(int position) {
			int itemtype=0;
			if(list.get(position).type==0){
				itemtype=0;
			}else if(list.get(position).type==1){
				itemtype=1;
			}
			return itemtype;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag
			// only when no view is passed in; otherwise the cached holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.couspan_denge, null);

				holder.rl_cou_nouse = (RelativeLayout) convertView.findViewById(R.id.rl_cou);
				holder.tv_cou_nouse_money = (TextView) convertView.findViewById(R.id.tv_cou_money);
				
				holder.tv_cou_nouse_date = (TextView) convertView.findViewById(R.id.tv_cou_date);
				holder.tv_cou_limit = (TextView) convertView.findViewById(R.id.tv_cou_limit);
				
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Items of view type 0 get one background and all other items a second one.
			if (getItemViewType(position) == 0) {
				holder.rl_cou_nouse.setBackgroundResource(R.drawable.denge);
			} else {
				holder.rl_cou_nouse.setBackgroundResource(R.drawable.t_25);
			}
			
			holder.tv_cou_limit.setText("● 满"+list.get(position).limitMoney+"可使用");
			holder.tv_cou_nouse_money.setText(String.valueOf(list.get(position).money));
			// Each time string is cut to its first 10 characters, which for a value in the form
			// yyyy-MM-dd HH:mm:ss keeps only the date part.
			holder.tv_cou_nouse_date.setText("● "+list.get(position).startTimeName.substring(0,10) + "至"+list.get(position).endTimeName.substring(0,10));

			return convertView;
		}
	}
	
	/**
	 * Caches the four child views of one row, so findViewById runs only once per inflated row.
	 */
	public class ViewHolder {
		private TextView tv_cou_nouse_money;
		private TextView tv_cou_limit;
		private RelativeLayout rl_cou_nouse;
		private TextView tv_cou_nouse_date;
	}
}
