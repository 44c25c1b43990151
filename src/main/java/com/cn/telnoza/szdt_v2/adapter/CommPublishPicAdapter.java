/*
 * Backs a grid of pictures picked for a new shared post. Each cell loads its image path through
 * BitmapUtils into a square sized from the stored screen width. A delete icon removes that path
 * from the adapter's list and redraws the grid.
 */
package com.cn.telnoza.szdt_v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.telnoza.szdt_v2.base.MyBaseAdapter;
import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.cn.telnoza.szdt_v3.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表分享照片
 */
public class CommPublishPicAdapter extends MyBaseAdapter {
	private Holder holder;
	private List<String> list = new ArrayList<String>();
	private int imgWidth;
	private BitmapUtils bitmapUtils;
	public CommPublishPicAdapter(Context context, List list) {
		super(context, list);
		String screenWidth = SharedPreferencesUtil.getStringData(context,"screenWidth", "720");
		int  sWidth = Integer.parseInt(screenWidth);
        int extraWidth = 0;
        if (sWidth <= 480 ){
        	 extraWidth = 25;
		}else if (sWidth < 720) {
			extraWidth = 30;
		}else if (sWidth <=1080) {
			extraWidth = 35;
		}
		// The cell side is a third of the stored width plus a margin step. For example, 480 gives
		// 160+25=185. A width of 720 falls to the <=1080 branch and gives 240+35=275. Widths above
		// 1080 add nothing.
		imgWidth = sWidth / 3 + extraWidth;
		
		bitmapUtils = new BitmapUtils(context);
		this.list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_comm_publish_pic, null);
			holder.rl_main = (RelativeLayout) convertView.findViewById(R.id.rl_main);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.del = (ImageView) convertView.findViewById(R.id.iv_del);
			holder.rl_main.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth+30));
			holder.iv.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
			holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The last position is bound without a delete icon, so it cannot be removed from the grid.
		if (position == list.size()-1) {
			holder.del.setVisibility(View.GONE);
		}else{
			holder.del.setVisibility(View.VISIBLE);
		}
		
		bitmapUtils.display(holder.iv, list.get(position));
		holder.del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This removes by the position captured when the row was bound.
				// notifyDataSetChanged rebinds the visible rows, so their captured positions match
				// the shortened list again.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private class Holder {
		private ImageView iv,del;
		private RelativeLayout rl_main;
	}
}
