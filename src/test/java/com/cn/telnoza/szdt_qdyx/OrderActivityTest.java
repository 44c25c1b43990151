/*
 * Checks the order screen. Of three stored orders, the first list in its pager shows only the
 * signed-in user's order with status 1, with its title and its count as "x" plus buyNum. The row's
 * detail button opens the order detail screen, and the back button finishes the activity.
 */
package com.cn.telnoza.szdt_qdyx;

import static com.cn.telnoza.Host.rows;
import static com.cn.telnoza.Host.serve;
import static com.cn.telnoza.Host.signIn;
import static com.cn.telnoza.Host.text;
import static com.cn.telnoza.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.cn.telnoza.szdt_v2.view.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

	@Test
	public void listsTheUsersOrdersInThePager() throws Exception {
		serve("{'orders':[{'userId':'1001','status':1,'title':'数学思维课','buyNum':2,'cover':''},"
				+ "{'userId':'1001','status':2,'title':'已付款的课','buyNum':1,'cover':''},"
				+ "{'userId':'1002','status':1,'title':'别人的课','buyNum':1,'cover':''}]}");
		signIn();
		OrderActivity activity = Robolectric.setupActivity(OrderActivity.class);
		MyViewPager pager = activity.findViewById(R.id.order_pager);
		// The test reads the list in the pager's first child.
		ListView list = (ListView) pager.getChildAt(0);
		waitFor(() -> rows(list) > 0);
		// Exactly 1 row, because the order with status 2 and user 1002's order are left out.
		assertEquals(1, rows(list));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("数学思维课", text(row, R.id.order_classname));
		assertEquals("x2", text(row, R.id.order_item_num));

		row.findViewById(R.id.order_item_detail).performClick();
		assertEquals(OrderDetailActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.order_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
