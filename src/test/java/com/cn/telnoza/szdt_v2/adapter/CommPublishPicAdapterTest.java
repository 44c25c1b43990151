/*
 * Checks that CommPublishPicAdapter sizes each cell from the stored screen width and hides the
 * delete badge on the last cell. It also checks that clicking a badge removes that picture from
 * the caller's own list, after which the remaining cells recompute which one is last.
 */
package com.cn.telnoza.szdt_v2.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.cn.telnoza.szdt_v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommPublishPicAdapterTest {

	@Test
	public void deleteRemovesThatPictureAndTheLastHasNone() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		GridView grid = new GridView(activity);
		List<String> pictures = new ArrayList<String>(Arrays.asList("/a.png", "/b.png", "/c.png"));
		CommPublishPicAdapter adapter = new CommPublishPicAdapter(activity, pictures);
		grid.setAdapter(adapter);
		View first = adapter.getView(0, null, grid);
		// the application stores the 320-pixel screen width: a third plus 25
		assertEquals(131, first.getLayoutParams().width);
		// The test expects the height to be 30 more than the 131 width, giving 161.
		assertEquals(161, first.getLayoutParams().height);
		assertEquals(View.GONE, adapter.getView(2, null, grid).findViewById(R.id.iv_del).getVisibility());
		// The click edits the very list passed to the constructor, so the next assertion reads
		// pictures directly rather than asking the adapter.
		first.findViewById(R.id.iv_del).performClick();
		assertEquals(Arrays.asList("/b.png", "/c.png"), pictures);
		assertEquals(2, adapter.getCount());
		assertEquals(View.VISIBLE, adapter.getView(0, null, grid).findViewById(R.id.iv_del).getVisibility());
		assertEquals(View.GONE, adapter.getView(1, null, grid).findViewById(R.id.iv_del).getVisibility());
	}
}
