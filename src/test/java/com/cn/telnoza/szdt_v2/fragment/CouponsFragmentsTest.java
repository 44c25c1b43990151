/*
 * Checks the two coupon fragments against generated coupon data: CouponsUserNoFragment reads the
 * coupons record and CouponsUserGoneFragment reads usedCoupons. Both page in 10 rows through the
 * same pull listener as the homework test and show a no-data view when the first page is empty.
 * Both are expected to survive failed or empty loads. The helpers build the JSON, find the list
 * and render a single row past any header views.
 */
package com.cn.telnoza.szdt_v2.fragment;

import static com.cn.telnoza.Host.rows;
import static com.cn.telnoza.Host.serve;
import static com.cn.telnoza.Host.settle;
import static com.cn.telnoza.Host.show;
import static com.cn.telnoza.Host.signIn;
import static com.cn.telnoza.Host.text;
import static com.cn.telnoza.Host.waitFor;
import static com.cn.telnoza.szdt_v2.fragment.ChildHomeWorkFragmentTest.pulls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cn.telnoza.szdt_v3.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class CouponsFragmentsTest {

	/**
	 * Builds count coupons for userId, with money running from 1 to count and type set to i % 2.
	 * It then always appends one coupon for user 1002, which never shows up in the row counts.
	 */
	private static String coupons(String name, String userId, int count) {
		StringBuilder sb = new StringBuilder("{'" + name + "':[");
		for (int i = 1; i <= count; i++) {
			sb.append("{'userId':'").append(userId).append("','money':").append(i).append(",'type':").append(i % 2)
					.append(",'limitMoney':'100','startTimeName':'2026-12-01 00:00','endTimeName':'2027-01-31 23:59'},");
		}
		return sb.append("{'userId':'1002','money':99,'type':0,'limitMoney':'1','startTimeName':'2026-12-01 00:00','endTimeName':'2027-01-31 23:59'}]}").toString();
	}

	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.rlv_myqs_school)).getRefreshableView();
	}

	private static View row(ListView list, int position) {
		// Offsets the position by the header views, so position 0 is always the first coupon.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	@Test
	public void unusedCouponsPageByPullAndRefresh() throws Exception {
		serve(coupons("coupons", "1001", 12));
		signIn();
		Activity activity = show(new CouponsUserNoFragment());
		ListView list = list(activity);
		waitFor(() -> rows(list) == 10);
		assertEquals(View.GONE, activity.findViewById(R.id.fl_myqsans_process_school).getVisibility());
		View row = row(list, 1);
		// Row 1 is the coupon with money 2 and type 0.
		assertEquals("2", text(row, R.id.tv_cou_money));
		assertEquals("● 满100可使用", text(row, R.id.tv_cou_limit));
		// The start and end times are cut to their date part and joined.
		assertEquals("● 2026-12-01至2027-01-31", text(row, R.id.tv_cou_date));
		// Type 0 gets the denge background, while row 0, with type 1, gets t_25.
		assertEquals(R.drawable.denge, shadowOf(row.findViewById(R.id.rl_cou).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.t_25, shadowOf(row(list, 0).findViewById(R.id.rl_cou).getBackground()).getCreatedFromResId());
		PullToRefreshListView view = activity.findViewById(R.id.rlv_myqs_school);
		pulls(view).onPullUpToRefresh(view);
		waitFor(() -> rows(list) == 12);
		pulls(view).onPullDownToRefresh(view);
		waitFor(() -> rows(list) == 10);
		assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
	}

	@Test
	public void usedCouponsCarryTheStamp() throws Exception {
		serve(coupons("usedCoupons", "1001", 2));
		signIn();
		ListView list = list(show(new CouponsUserGoneFragment()));
		waitFor(() -> rows(list) == 2);
		View row = row(list, 0);
		assertEquals("1", text(row, R.id.tv_cou_money));
		assertEquals(R.drawable.mycoupon_used,
				shadowOf(row.findViewById(R.id.iv_usedornouse).getBackground()).getCreatedFromResId());
	}

	@Test
	public void anEmptyFirstPageShowsNoDataUntilCouponsArrive() throws Exception {
		// Only the 1002 coupon is served, so both first pages are empty.
		SchoolServer server = serve(coupons("coupons", "1002", 0));
		signIn();
		Activity unused = show(new CouponsUserNoFragment());
		Activity used = show(new CouponsUserGoneFragment());
		waitFor(() -> unused.findViewById(R.id.nodata).getVisibility() == View.VISIBLE
				&& used.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		// With nothing to show, the unused list is left with no adapter at all.
		assertNull(list(unused).getAdapter());
		// records returns the arrays the server answers from, so adding a copy made for user 1001
		// changes the next answer; deepCopy keeps the original entry untouched.
		JsonObject given = server.records("coupons").get(0).getAsJsonObject().deepCopy();
		given.addProperty("userId", "1001");
		server.records("coupons").add(given);
		server.records("usedCoupons").add(given);
		for (Activity activity : new Activity[] { unused, used }) {
			PullToRefreshListView view = activity.findViewById(R.id.rlv_myqs_school);
			pulls(view).onPullDownToRefresh(view);
		}
		waitFor(() -> rows(list(unused)) == 1 && rows(list(used)) == 1);
		assertEquals(View.GONE, unused.findViewById(R.id.nodata).getVisibility());
		assertEquals(View.GONE, used.findViewById(R.id.nodata).getVisibility());
	}

	/** Serves count coupons, unused and used, and pulls both lists down or up. */
	private static void pull(boolean down, int count, Activity... shown) throws Exception {
		SchoolServer server = serve(coupons("coupons", "1001", count));
		// Used coupons mirror the unused ones, so both lists expect the same counts.
		server.records("usedCoupons").addAll(server.records("coupons"));
		// A negative count builds no coupons and stops the server, so the pull fails.
		if (count < 0) {
			server.stop();
		}
		for (Activity activity : shown) {
			PullToRefreshListView view = activity.findViewById(R.id.rlv_myqs_school);
			if (down) {
				pulls(view).onPullDownToRefresh(view);
			} else {
				pulls(view).onPullUpToRefresh(view);
			}
		}
	}

	@Test
	public void failedOrEmptyLoadsLeaveTheListSound() throws Exception {
		serve("{}").stop();
		signIn();
		CouponsUserGoneFragment gone = new CouponsUserGoneFragment();
		Activity[] shown = { show(new CouponsUserNoFragment()), show(gone) };
		// Both first loads fail against the stopped server: the progress views hide and a failure
		// toast appears.
		waitFor(() -> shown[0].findViewById(R.id.fl_myqsans_process_school).getVisibility() == View.GONE
				&& shown[1].findViewById(R.id.fl_myqsans_process_school).getVisibility() == View.GONE);
		assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
		pull(true, 12, shown);
		waitFor(() -> rows(list(shown[0])) == 10 && rows(list(shown[1])) == 10);
		// a failed pull-up, then the next one brings page 2
		pull(false, -1, shown);
		settle();
		pull(false, 12, shown);
		// Rows 11 and 12 arrive here, so a failed pull-up does not skip a page.
		waitFor(() -> rows(list(shown[0])) == 12 && rows(list(shown[1])) == 12);
		// A pull-down that finds only the 1002 coupon empties both lists and brings back the
		// no-data view.
		pull(true, 0, shown);
		for (Activity activity : shown) {
			// the next frame lays the list out
			list(activity).requestLayout();
			list(activity).layout(0, 0, 480, 800);
		}
		waitFor(() -> shown[0].findViewById(R.id.nodata).getVisibility() == View.VISIBLE
				&& shown[1].findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list(shown[1])));
		// a body that parses to no answer at all
		gone.getGoneUser("");
	}
}
