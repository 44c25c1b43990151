/*
 * Checks that GridImgAdapter sizes a cell from the screenWidth preference as half the width,
 * rounded down, less a margin. The data shows the margin growing with the screen: 25 at 480, 30 at
 * 719 (359 less 30 gives 329), and 35 at 1080 and 1440.
 */
package com.cn.telnoza.szdt_v2.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GridImgAdapterTest {

	@Test
	public void thumbnailsAreHalfTheScreenLessAMargin() {
		Context context = RuntimeEnvironment.getApplication();
		int[][] widths = { { 480, 215 }, { 719, 329 }, { 1080, 505 }, { 1440, 685 } };
		for (int[] width : widths) {
			SharedPreferencesUtil.saveStringData(context, "screenWidth", String.valueOf(width[0]));
			GridImgAdapter adapter = new GridImgAdapter(context, Arrays.asList("/a.png"));
			assertEquals(width[1], adapter.getView(0, null, new GridView(context)).getLayoutParams().width);
		}
	}
}
