/*
 * Shows a student's homework feed in a pull-to-refresh list. The feed is fetched page by page with
 * a POST, and two nested adapters draw it. initData reads the student, user and image-size
 * settings from SharedPreferences. It then shows the cached last response when offline, prompts to
 * bind a school when no student id is stored, or calls getData. getData sends the request and
 * passes the JSON to proData, which appends records to listWork, caches the raw text under the
 * request URL and creates or refreshes HomeWorkAdapter. pageNo and listWork are shared by the
 * refresh handlers, getData and proData.
 */
package com.cn.telnoza.szdt_v2.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.telnoza.szdt_qdyx.BindSchoolActivity;
import com.cn.telnoza.szdt_qdyx.ImagePagerActivity;
import com.cn.telnoza.szdt_v2.base.BaseFragment;
import com.cn.telnoza.szdt_v2.base.MyBaseAdapter;
import com.cn.telnoza.szdt_v2.bean.HomeWorkBean;
import com.cn.telnoza.szdt_v2.bean.HomeWorkBean.HomeWork;
import com.cn.telnoza.szdt_v2.util.GsonUtil;
import com.cn.telnoza.szdt_v2.util.NetWorkUtil;
import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.cn.telnoza.szdt_v2.view.MyGridView;
import com.cn.telnoza.szdt_v3.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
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

public class ChildHomeWorkFragment extends BaseFragment {
	/**
	 * Last parsed response. HomeWorkAdapter reads its imagePath to build picture URLs, so every
	 * row uses the prefix from the most recent page.
	 */
	private HomeWorkBean work;
	/**
	 * Page that getData asks for: starts at 1, is reset by pull-down, incremented by pull-up and
	 * stepped back by onFailure.
	 */
	private int pageNo = 1;
	@ViewInject(R.id.child_lv_comm)
	private PullToRefreshListView lv;
	@ViewInject(R.id.fl_hw)
	private FrameLayout fl_hw;
	@ViewInject(R.id.fl_hw_data)
	private FrameLayout fl_hw_data;
	private HomeWorkAdapter homeAdapter;
	/**
	 * initData always replaces this initial value with the stored one, which may be null; onResume
	 * fetches while it is null.
	 */
	private String stuId="31";
	private String userId,userType,isBinding;
	private String urlStr;
	private List<String> gList;
	private MyGridViewAdapter myGridViewAdapter;
	private BitmapUtils bitUtils;
	private int key;
	private String imgWidth;
	/**
	 * Side length in pixels of each picture cell, parsed from the stored imgWidth string.
	 */
	private int imgSize;
	/**
	 * Holds every page shown so far. HomeWorkAdapter wraps this same list, so it is changed in
	 * place and never reassigned.
	 */
	private List<HomeWork> listWork = new ArrayList<HomeWork>();

	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.child_homework, null);
		ViewUtils.inject(this, view);
		return view;
	}
	
	public void initData(Bundle savedInstanceState) {
		bitUtils = new BitmapUtils(context);
		getArguments();
		imgWidth = SharedPreferencesUtil.getStringData(getActivity(), "imgWidth", null);
		// Requires imgWidth to be stored as an integer string; parseInt throws on null or any
		// other text.
		imgSize = Integer.parseInt(imgWidth);
		stuId = SharedPreferencesUtil.getStringData(getActivity(), "stuId", null);
		userId = SharedPreferencesUtil.getStringData(getActivity(), "userId", null);
		userType = SharedPreferencesUtil.getStringData(getActivity(), "userType", null);
		isBinding = SharedPreferencesUtil.getStringData(getActivity(), "isBinding", null);
		urlStr = "http://b.campus-app.example/interface/astudent/loadHomeworkData.do";
		// Offline: hide the loading frame and show the response cached by the last proData call,
		// without any request.
		if (NetWorkUtil.hasNetWork(getActivity()) == 0) {
			Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
			fl_hw.setVisibility(View.GONE);
			getCache();
		}else if(!TextUtils.isEmpty(userId)){
			if(!TextUtils.isEmpty(stuId)){
				getData();
			}else{
				// No bound student: show the empty-data frame and offer to open
				// BindSchoolActivity. onResume re-reads stuId while the field is null and fetches.
				fl_hw_data.setVisibility(View.VISIBLE);
				fl_hw.setVisibility(View.GONE);
				new AlertDialog.Builder(getActivity())
				.setTitle("温馨提示")
				.setMessage("您还未绑定学校账号")
				.setPositiveButton("现在就去", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(), BindSchoolActivity.class);
						startActivity(intent);
					}
				})
				.setNegativeButton("下次再说",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.show();
			}
			
		}
		
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (NetWorkUtil.hasNetWork(getActivity()) == 0) {
					Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
				}else{
					// Clearing before the request makes the reloaded first page replace the old
					// items rather than follow them. Notifying now empties the list at once.
					listWork.clear();
					if (homeAdapter != null) {
						homeAdapter.notifyDataSetChanged();
					}
					pageNo = 1;
					// Re-read so a student bound since the last load is used.
					stuId = SharedPreferencesUtil.getStringData(getActivity(), "stuId", null);
					getData();
				}
				// The spinner closes after a fixed 1600 ms, whether or not the response has
				// arrived and also when offline.
				lv.postDelayed(new Runnable() {
                    public void run() {
                        lv.onRefreshComplete();
                    }
                }, 1600);
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (NetWorkUtil.hasNetWork(getActivity()) == 0) {
					Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
				}else{
					// Advance before fetching, and onFailure undoes it. For example, a failed
					// request for page 3 leaves pageNo at 2, so the next pull-up asks for page 3
					// again.
					pageNo++;
					stuId = SharedPreferencesUtil.getStringData(getActivity(), "stuId", null);
					getData();
				}
				lv.postDelayed(new Runnable() {
                    public void run() {
                        lv.onRefreshComplete();
                    }
                }, 1600);
			}
			
			});
		
	}
	@Override
	public void onResume() {
	    // Fetches only while no student id is known; a non-null stuId means no reload happens
	    // here.
	    if (stuId == null) {
	        stuId= SharedPreferencesUtil.getStringData(getActivity(), "stuId", null);
	        getData();
        }
		super.onResume();
	}
	public void getCache(){
		// The key is the request URL, and proData overwrites it on every response, so it holds
		// only the latest page's JSON.
		String cacheData = SharedPreferencesUtil.getStringData(getActivity(), urlStr, null);
		if (!TextUtils.isEmpty(cacheData)) {
			proData(cacheData);
		}
	}
	public void getData(){
		// For userType "23" the field itself is cleared, so this request and every later one send
		// no user id.
		if("23".equals(userType)){
			userId=null;
		}
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// stuId and pageNo go in the query string; userId and timeLogTag go in the POST body.
		params.addQueryStringParameter("stuId", stuId);
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("timeLogTag", "1");
		params.addQueryStringParameter("pageNo", String.valueOf(pageNo));
		httpUtils.send(HttpRequest.HttpMethod.POST, urlStr, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				fl_hw.setVisibility(View.GONE);
				LogUtils.e("------------"+responseInfo.result);
				proData(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				fl_hw.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
				if (pageNo > 1) {
					pageNo--;
				}
			}
		});
	}

	/**
	 * Used for both network and cached responses, and it re-saves the text each time, so a cached
	 * string is written back unchanged.
	 */
	public void proData(String result){
		work = GsonUtil.jsonToBean(result, HomeWorkBean.class);
		SharedPreferencesUtil.saveStringData(getActivity(), urlStr, result);
		// Non-empty page: append it, create the adapter on the first data and only notify it for
		// later pages.
		if (work.data.size()>0) {
			listWork.addAll(work.data);
			fl_hw_data.setVisibility(View.GONE);
		

		if (homeAdapter == null) {
			homeAdapter = new HomeWorkAdapter(context, listWork);
			lv.setAdapter(homeAdapter);
		}else{
			homeAdapter.notifyDataSetChanged();
		}
		}else{
			// Empty page: keep the list when it is a later page of an existing list, for example
			// page 4 returning nothing after three full pages. Otherwise show the empty-data
			// frame.
			if(pageNo>1&&homeAdapter!=null){
				fl_hw_data.setVisibility(View.GONE);
			}else{
				fl_hw_data.setVisibility(View.VISIBLE);
			}
		}
	}
	public class ViewHolder{
	  @ViewInject(R.id.ll_home)
	  private LinearLayout ll_homeLayout;
	  @ViewInject(R.id.homew_img_user1)
		private ImageView homew_img_user1;
		@ViewInject(R.id.homew_tv_time1)
		private TextView homew_tv_time1;
		@ViewInject(R.id.homew_tv_username1)
		private TextView homew_tv_username1;
		@ViewInject(R.id.homew_tv_content1)
		private TextView homew_tv_content1;
		@ViewInject(R.id.homew_tv_subject1)
		private TextView homew_tv_subject1;
		@ViewInject(R.id.hw_gv)
		private MyGridView hw_gv;
	}
	/**
	 * One holder slot shared by all rows; it carries the current row's views only during a single
	 * getView call.
	 */
	private ViewHolder holder;
	
	public class HomeWorkAdapter extends MyBaseAdapter<HomeWork>{

		public HomeWorkAdapter(Context context, List<HomeWork> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflate and inject once per new row view; recycled views bring their holder back
			// through the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.homewor_list_item1, null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.homew_tv_username1.setText(list.get(position).name);
			holder.homew_tv_subject1.setText(list.get(position).subject);
			holder.homew_tv_time1.setText(list.get(position).time);
			if (TextUtils.isEmpty(list.get(position).descrip)) {
				holder.homew_tv_content1.setVisibility(View.GONE);
			}else{
				holder.homew_tv_content1.setVisibility(View.VISIBLE);
				holder.homew_tv_content1.setText(list.get(position).descrip);
			}
			// head is a URL loaded into the row layout. Without one, the default drawable is set
			// so a recycled row does not keep another item's picture.
			if (!TextUtils.isEmpty(list.get(position).head)) {
				bitUtils.display(holder.ll_homeLayout, list.get(position).head);
			}else{
				holder.ll_homeLayout.setBackgroundResource(R.drawable.uc_info);
			}
			// images is a comma-separated list of file names; each is prefixed with work.imagePath
			// to form a thumbnail URL for the grid.
			if (!TextUtils.isEmpty(list.get(position).images)) {
				gList = new ArrayList<String>();
				String[] split = list.get(position).images.split(",");
				for (String str : split) {
					gList.add(work.imagePath+str);
				}
				// Pager URLs: drop the part from the last '_' up to the extension
				final String[] img = new String[split.length];
				// Example: a URL ending in pic_small.jpg becomes one ending in pic.jpg. Every URL
				// must contain both '_' and '.', or substring throws.
				for (int i = 0; i < split.length; i++) {
					img[i] = gList.get(i).substring(0, gList.get(i).lastIndexOf("_"))+gList.get(i).substring(gList.get(i).lastIndexOf("."));
				}
				myGridViewAdapter = new MyGridViewAdapter(context, gList);
				holder.hw_gv.setAdapter(myGridViewAdapter);
				// img is captured per row, so a tap opens the pager at the tapped index over this
				// row's full-size URLs.
				holder.hw_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(getActivity(),ImagePagerActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("image_index", position);
						bundle.putStringArray("images", img);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}else{
				// Clears pictures that a recycled row may still show from an earlier item.
				holder.hw_gv.setAdapter(null);
			}
			return convertView;
		}
	}
	
	public class MyGridViewAdapter extends MyBaseAdapter<String>{

		public MyGridViewAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv;
			if (convertView == null) {
				iv = new ImageView(context);
				// Square cells of imgSize pixels, set only when the view is created; recycled
				// views keep them.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(imgSize, imgSize);
				iv.setLayoutParams(params);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}else{
				iv = (ImageView) convertView;
			}
			bitUtils.display(iv, list.get(position));
			
			return iv;
		}
		
	}
	
	
}
