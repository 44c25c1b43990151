/*
 * Shows a list of image addresses as square grid cells. The constructor works out the side of each
 * cell from the screen width saved under "screenWidth"; getView then creates or reuses an
 * ImageView and passes the address at that position to BitmapUtils.
 */
package com.cn.telnoza.szdt_v2.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cn.telnoza.szdt_v2.base.MyBaseAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GridImgAdapter extends MyBaseAdapter {
	
	private BitmapUtils bitmapUtils;
	private int imgWidth;
	private List<String> list = new ArrayList<>();
	
	public GridImgAdapter(Context context, List list) {
		super(context, list);
		
		// Falls back to "720" when no width has been saved; a saved value that is not a number
		// makes parseInt throw NumberFormatException.
		String screenWidth = SharedPreferencesUtil.getStringData(context, "screenWidth", "720");
		int sWidth = Integer.parseInt(screenWidth);
		
		// margin subtracted from half the screen width, by screen size
		int margin = 0;
		if (sWidth <= 480) {
			margin = 25;
		} else if (sWidth < 720) {
			margin = 30;
		} else {
			margin = 35;
		}

		// The side is half the screen minus the margin: 720 gives 360 − 35 = 325 px, and 480 gives
		// 240 − 25 = 215 px.
		imgWidth = sWidth / 2 - margin;
		LogUtils.d("图片宽度:"+sWidth);
		
		bitmapUtils = new BitmapUtils(context);
		// Replaces the empty list set at the field; the raw list must hold Strings, otherwise
		// reading an element for display throws ClassCastException.
		this.list = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only new views get the fixed size and FIT_XY, which stretches each image to fill the
		// square; reused views already carry these settings.
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					imgWidth,
			        imgWidth));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = (ImageView) convertView;
		}
		
		bitmapUtils.display(imageView, list.get(position));
		return imageView;
	}
}
