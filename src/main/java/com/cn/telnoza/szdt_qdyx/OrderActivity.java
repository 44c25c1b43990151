/*
 * Shows the user's order list inside a MyViewPager whose single page is a ListView built in code.
 * onCreate reads userId and userType, sets up the pager and, if a network is available, calls
 * getData to post a query for page currNo with status type. processData appends the parsed orders
 * to items and then either creates MyListAdapter over that list or tells the existing adapter to
 * refresh. The list adapter binds each row's title, count and cover image, and its detail icon
 * opens OrderDetailActivity.
 */
package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.telnoza.szdt_v2.base.MyBaseAdapter;
import com.cn.telnoza.szdt_v2.bean.MyOrderBean;
import com.cn.telnoza.szdt_v2.util.GsonUtil;
import com.cn.telnoza.szdt_v2.util.NetWorkUtil;
import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.cn.telnoza.szdt_v2.view.MyViewPager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-我的订单
 *
 */
public class OrderActivity extends Activity {

	/**
	 * Pages shown by MyPagerAdapter; onCreate adds only mListView, so the pager has exactly one
	 * page.
	 */
	List<View> viewContainter = new ArrayList<View>();
	@ViewInject(R.id.order_pager)
	private MyViewPager mViewPager;
	@ViewInject(R.id.order_back)
	private ImageView iv_back;
	private ListView mListView;
	private BitmapUtils bitmapUtils;
	private MyListAdapter mLvAdapter;
	private MyPagerAdapter mPagerAdapter;
	/**
	 * Sent as currNo; it starts at 1 and the shown code never changes it.
	 */
	private int currNo = 1;
	private String userId;
	/**
	 * Sent as the status parameter and fixed at "1".
	 */
	private String type = "1";
	private MyOrderBean orderBean;
	/**
	 * Collects orders across responses; processData appends to it instead of replacing it.
	 */
	private List<MyOrderBean.OrderItem> items = new ArrayList<MyOrderBean.OrderItem>();
	private String userType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉默认标题
		setContentView(R.layout.order);
		// 获取登陆的用户信息
		userId = SharedPreferencesUtil.getStringData(getApplicationContext(), "userId",null);
		userType = SharedPreferencesUtil.getStringData(getApplicationContext(), "userType",null);
		ViewUtils.inject(this);
		// The list adapter uses this to load each row's cover into its ImageView.
		bitmapUtils = new BitmapUtils(this);
		// The list must be in viewContainter before the pager adapter is set, so that getCount
		// returns 1.
		mListView = new ListView(this);
		viewContainter.add(mListView);
		mPagerAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		// A return value of 0 is treated as no connection, and then no request is sent and the
		// list stays empty.
		if (NetWorkUtil.hasNetWork(getApplicationContext()) == 0) {
			Toast.makeText(getApplicationContext(), "网络未连接", Toast.LENGTH_SHORT).show();
		} else {
			getData();
		}
	}
	
	/**
	 * 订单数据
	 */
	private void getData() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// userId is sent under both "id" and "userId".
		params.addBodyParameter("id", userId);
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("userType", userType);
		params.addBodyParameter("currNo", String.valueOf(currNo));
		params.addBodyParameter("status", String.valueOf(type));
		http.send(HttpRequest.HttpMethod.POST, "http://app.example/interface/aOnline/queryOrderList.do", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println(responseInfo.result);
						processData(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}
	private void processData(String result) {
		
		orderBean = GsonUtil.jsonToBean(result, MyOrderBean.class);
		// An empty data list leaves items and the adapter untouched. The first non-empty response
		// creates the adapter, and later ones only call notifyDataSetChanged.
		if(orderBean.data.size()>0){
			items.addAll(orderBean.data);
			if (mLvAdapter == null) {
					mLvAdapter = new MyListAdapter(getApplicationContext(), items);
					mListView.setAdapter(mLvAdapter);
			}else {
				mLvAdapter.notifyDataSetChanged();
			}
		}
		
	}

	@OnClick(R.id.order_back)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.order_back:
			finish();
			break;
		case R.id.order_item_detail:
			Intent intent = new Intent(this, OrderDetailActivity.class);
			startActivity(intent);
			break;
		}
	}
	

	/**
	 * instantiateItem attaches the stored view and returns it as the page key. isViewFromObject
	 * matches that key by identity, and destroyItem detaches the same view.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return viewContainter.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewContainter.get(position));
			return viewContainter.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	

	/**
	 * Inflates item_order_lv only when no recycled row is given, and keeps the row's child views
	 * in a ViewHolder stored as its tag.
	 */
	private class MyListAdapter extends MyBaseAdapter<MyOrderBean.OrderItem> {

		public MyListAdapter(Context mContext, List<MyOrderBean.OrderItem> list) {
			super(mContext, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder = null;
			// A recycled convertView already carries its ViewHolder, so findViewById runs only
			// once per row view.
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.item_order_lv, null);
				mHolder.order_item_time = (TextView) convertView.findViewById(R.id.order_item_time);
				mHolder.order_classname = (TextView) convertView.findViewById(R.id.order_classname);
				mHolder.order_item_money = (TextView) convertView.findViewById(R.id.order_item_money);
				mHolder.order_item_status = (TextView) convertView.findViewById(R.id.order_item_status);
				mHolder.order_item_num = (TextView) convertView.findViewById(R.id.order_item_num);
				mHolder.order_item_allmoney = (TextView) convertView.findViewById(R.id.order_item_allmoney);
				mHolder.order_item_iv = (ImageView) convertView
						.findViewById(R.id.order_item_iv);
				mHolder.order_item_detail = (ImageView) convertView
						.findViewById(R.id.order_item_detail);
				mHolder.order_item_delorder = (ImageView) convertView
						.findViewById(R.id.order_item_delorder);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// The listener is set again on every bind, replacing the one left on a recycled row;
			// it starts OrderDetailActivity without passing which order was tapped.
			mHolder.order_item_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
					startActivity(intent);
				}
			});
			// Only title, buyNum and cover are bound, and the other holder views keep their layout
			// contents; for example, buyNum 3 shows "x3".
			mHolder.order_classname.setText(list.get(position).title);
			mHolder.order_item_num.setText("x"+list.get(position).buyNum);
			bitmapUtils.display(mHolder.order_item_iv, list.get(position).cover);
			return convertView;
		}
	}

	private class ViewHolder {
		private TextView order_item_time,order_classname,order_item_money,order_item_status,order_item_num,order_item_allmoney;
		private ImageView order_item_iv, order_item_detail, order_item_delorder;
	}
	

}
