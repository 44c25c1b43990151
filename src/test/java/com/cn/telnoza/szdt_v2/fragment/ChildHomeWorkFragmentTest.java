/*
 * Shows ChildHomeWorkFragment against the served homework data after signIn and checks how it
 * pages, caches and recovers. Loads come in pages of 10 rows: a pull-up appends the next page and
 * a pull-down reloads the first. The tests trigger both through the fragment's own listener, read
 * out by pulls, and wait for the row count because each load finishes asynchronously. Further
 * tests cover the cached answer shown offline, the bind prompt when no stuId is stored, and failed
 * or empty loads.
 */
package com.cn.telnoza.szdt_v2.fragment;

import static com.cn.telnoza.Host.rows;
import static com.cn.telnoza.Host.serve;
import static com.cn.telnoza.Host.settle;
import static com.cn.telnoza.Host.show;
import static com.cn.telnoza.Host.signIn;
import static com.cn.telnoza.Host.text;
import static com.cn.telnoza.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cn.telnoza.Host;
import com.cn.telnoza.szdt_qdyx.BindSchoolActivity;
import com.cn.telnoza.szdt_qdyx.ImagePagerActivity;
import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.cn.telnoza.szdt_v3.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ChildHomeWorkFragmentTest {

	/**
	 * Builds twelve entries for stuId 31, all but the last with two small pictures, plus one entry
	 * for stuId 32. The list never passes 12 rows, so that last entry is expected to be left out.
	 */
	private static String data() {
		StringBuilder sb = new StringBuilder("{'homeworkImagePath':'http://b.campus-app.example/files/','homework':[");
		for (int i = 1; i <= 12; i++) {
			sb.append("{'stuId':'31','name':'李老师','subject':'数学','time':'12-").append(i)
					.append("','descrip':'作业").append(i).append("','head':'','images':'").append(i < 12 ? "hw1_s.png,hw2_s.png" : "").append("'},");
		}
		return sb.append("{'stuId':'32','name':'张老师','subject':'科学','time':'12-1','descrip':'别人的','head':'','images':''}]}").toString();
	}

	/** The fragment's own pull listener, as the list calls it on a pull. */
	static PullToRefreshBase.OnRefreshListener2<ListView> pulls(PullToRefreshListView view) throws Exception {
		// Reads the private field by reflection so a test can call the listener directly instead
		// of faking touch gestures; the cast is unchecked.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		return (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view);
	}

	@Test
	public void listsHomeworkPagesAndOpensPictures() throws Exception {
		serve(data());
		signIn();
		Activity activity = show(new ChildHomeWorkFragment());
		PullToRefreshListView view = activity.findViewById(R.id.child_lv_comm);
		ListView list = view.getRefreshableView();
		waitFor(() -> rows(list) == 10);
		assertEquals(View.GONE, activity.findViewById(R.id.fl_hw).getVisibility());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("作业1", text(row, R.id.homew_tv_content1));
		assertEquals("李老师", text(row, R.id.homew_tv_username1));
		GridView grid = row.findViewById(R.id.hw_gv);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		Intent pager = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// The full-size address is homeworkImagePath plus the small file name with _s dropped, so
		// hw2_s.png becomes hw2.png.
		assertEquals("http://b.campus-app.example/files/hw2.png", pager.getStringArrayExtra("images")[1]);
		assertEquals(1, pager.getIntExtra("image_index", -1));

		pulls(view).onPullUpToRefresh(view);
		waitFor(() -> rows(list) == 12);
		// the first row reused for the 12th homework, which has no pictures
		row = list.getAdapter().getView(list.getHeaderViewsCount() + 11, row, list);
		assertEquals("作业12", text(row, R.id.homew_tv_content1));
		// The second page adds only entries 11 and 12, and the reused row's grid loses its earlier
		// adapter because entry 12 has an empty images string.
		assertNull(grid.getAdapter());
		pulls(view).onPullDownToRefresh(view);
		// A pull-down replaces the rows with the first page again instead of appending to them.
		waitFor(() -> rows(list) == 10);
	}

	@Test
	public void showsTheCachedAnswerOffline() throws Exception {
		serve(data());
		signIn();
		ListView online = ((PullToRefreshListView) show(new ChildHomeWorkFragment()).findViewById(R.id.child_lv_comm)).getRefreshableView();
		waitFor(() -> rows(online) == 10);
		// For the second fragment the server answers with an empty object and Host.offline is
		// called, so its 10 rows must come from the answer cached during the first fragment's
		// load.
		serve("{}");
		Host.offline();
		Activity activity = show(new ChildHomeWorkFragment());
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.child_lv_comm)).getRefreshableView();
		assertEquals(10, rows(list));
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAChildAsksToBind() throws Exception {
		serve(data());
		signIn();
		// Without a stored stuId the fragment prompts for binding instead of listing homework.
		SharedPreferencesUtil.removeStringData(RuntimeEnvironment.getApplication(), "stuId");
		Activity activity = show(new ChildHomeWorkFragment());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未绑定学校账号", shadowOf(dialog).getMessage().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_hw_data).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The activity start is expected only after the queued main-looper work runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BindSchoolActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedOrEmptyLoadsLeaveTheListSound() throws Exception {
		// A stopped server makes the first load fail: the fl_hw view hides and a failure toast
		// appears.
		serve(data()).stop();
		signIn();
		Activity activity = show(new ChildHomeWorkFragment());
		PullToRefreshListView view = activity.findViewById(R.id.child_lv_comm);
		ListView list = view.getRefreshableView();
		waitFor(() -> activity.findViewById(R.id.fl_hw).getVisibility() == View.GONE);
		assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
		// An answer with no homework array brings up the fl_hw_data view.
		serve("{'homeworkImagePath':''}");
		pulls(view).onPullDownToRefresh(view);
		waitFor(() -> activity.findViewById(R.id.fl_hw_data).getVisibility() == View.VISIBLE);
		serve(data());
		pulls(view).onPullDownToRefresh(view);
		waitFor(() -> rows(list) == 10);
		assertEquals(View.GONE, activity.findViewById(R.id.fl_hw_data).getVisibility());
		// a failed pull-up, then the next one brings page 2
		serve(data()).stop();
		pulls(view).onPullUpToRefresh(view);
		settle();
		serve(data());
		// Rows 11 and 12 arrive on this pull-up, so the failed one before it did not move the page
		// forward.
		pulls(view).onPullUpToRefresh(view);
		waitFor(() -> rows(list) == 12);
		pulls(view).onPullDownToRefresh(view);
		// the next frame lays the list out while the reload is on its way
		list.requestLayout();
		// Forces a layout pass while the pull-down reload is still pending; the list must still
		// end at 10 rows.
		list.layout(0, 0, 480, 800);
		waitFor(() -> rows(list) == 10);
	}
}
