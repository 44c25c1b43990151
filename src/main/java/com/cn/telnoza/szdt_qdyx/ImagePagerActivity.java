/*
 * Shows the pictures of extra "images" one per page in a pager built in code, and starts on page
 * "image_index", or 0 when that extra is absent. The adapter reads the images field that onCreate
 * fills, so the array must be set before setAdapter. Each page is a new ImageView that BitmapUtils
 * fills, and it is removed again when the pager drops it.
 */
package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 大图浏览: the pictures of extra "images" full size in a pager, opened at "image_index".
 */
public class ImagePagerActivity extends Activity {

	private ViewPager pager;
	private String[] images;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The activity needs this extra, because getCount reads its length.
		images = getIntent().getStringArrayExtra("images");
		bitmapUtils = new BitmapUtils(this);
		pager = new ViewPager(this);
		setContentView(pager);
		pager.setAdapter(new ImagePagerAdapter());
		// This is set after the adapter so the index is checked against the page count, and
		// ViewPager clamps a value that is out of range.
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its view itself, since instantiateItem returns the
			// ImageView.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ImagePagerActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			bitmapUtils.display(iv, images[position]);
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
