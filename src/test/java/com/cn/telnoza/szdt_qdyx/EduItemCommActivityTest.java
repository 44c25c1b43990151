/*
 * Drives the comment screen of one education item against the SchoolServer. The item's extras fill
 * the list header, the item's comments load newest first, a posted comment makes the list reload,
 * and sending is refused when no user is signed in, the text is empty or too long, or there is no
 * network. Only comments stored with consultId 7 belong to the item opened with etItemId 7.
 */
package com.cn.telnoza.szdt_qdyx;

import static com.cn.telnoza.Host.rows;
import static com.cn.telnoza.Host.serve;
import static com.cn.telnoza.Host.settle;
import static com.cn.telnoza.Host.signIn;
import static com.cn.telnoza.Host.text;
import static com.cn.telnoza.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cn.telnoza.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class EduItemCommActivityTest {

	/**
	 * Three stored comments: two for item 7, dated a day apart, and one for item 8. The list must
	 * therefore filter by item and order by date.
	 */
	private static final String DATA = "{'consultComments':["
			+ "{'consultId':'7','userName':'家长甲','commDate':'2026-11-01 08:00:00','userComm':'旧评论','userIcon':''},"
			+ "{'consultId':'7','userName':'家长乙','commDate':'2026-11-02 08:00:00','userComm':'新评论','userIcon':''},"
			+ "{'consultId':'8','userName':'家长丙','commDate':'2026-11-03 08:00:00','userComm':'别的资讯','userIcon':''}]}";

	/**
	 * The counts go in as int extras, and the header shows them as text.
	 */
	private ActivityController<EduItemCommActivity> start(String itemId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EduItemCommActivity.class)
				.putExtra("etItemId", itemId).putExtra("etItemTitle", "期末考试").putExtra("etItemShortDes", "安排")
				.putExtra("etItemUp", 12).putExtra("etItemDown", 3).putExtra("etItemComm", 2);
		return Robolectric.buildActivity(EduItemCommActivity.class, intent).setup();
	}

	private static String comment(ListView list, int row) {
		// Rows are read through the adapter with the header count added, because position 0 is the
		// header view.
		return text(list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list), R.id.pl_tv_list_item_conten);
	}

	@Test
	public void showsTheItemAndItsComments() throws Exception {
		serve(DATA);
		EduItemCommActivity activity = start("7").get();
		ListView list = activity.findViewById(R.id.lv_comm_pl_list);
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("期末考试", text(header, R.id.tv_pl_head_title));
		assertEquals("12", text(header, R.id.tv_up_head));
		assertEquals("3", text(header, R.id.tv_down_head));
		assertEquals("2", text(header, R.id.tv_comm_head));
		// Waits for the load; 2 rows means item 8's comment was left out.
		waitFor(() -> rows(list) == 2);
		// The comment with the later date comes first.
		assertEquals("新评论", comment(list, 0));
		assertEquals("旧评论", comment(list, 1));
	}

	@Test
	public void postsACommentAndReloads() throws Exception {
		SchoolServer server = serve(DATA);
		signIn();
		EduItemCommActivity activity = start("7").get();
		ListView list = activity.findViewById(R.id.lv_comm_pl_list);
		waitFor(() -> rows(list) == 2);
		EditText box = activity.findViewById(R.id.comm_pl_et_comment);
		box.setText("写得很好");
		activity.findViewById(R.id.comm_pl_btn_send).performClick();
		// 3 rows after the reload, with the new comment listed first.
		waitFor(() -> rows(list) == 3);
		assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", box.getText().toString());
		assertEquals("写得很好", comment(list, 0));
		// Position 1 is the first comment row after the header, and it carries the nickName that
		// signIn stored.
		assertEquals("小雨妈妈", text(list.getAdapter().getView(1, null, list), R.id.pl_tv_list_item_userName));
		// The 3 stored records plus the new one.
		assertEquals(4, server.records("consultComments").size());
	}

	@Test
	public void refusesWithoutNetworkUserOrText() throws Exception {
		SchoolServer server = serve(DATA);
		ActivityController<EduItemCommActivity> controller = start("7");
		EduItemCommActivity activity = controller.get();
		EditText box = activity.findViewById(R.id.comm_pl_et_comment);
		View send = activity.findViewById(R.id.comm_pl_btn_send);
		box.setText("写得很好");
		// With no user signed in, sending opens LoginActivity with extra login set to "edudescomm"
		// instead of posting.
		send.performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("edudescomm", login.getStringExtra("login"));

		signIn();
		// The screen is paused and resumed after signIn so it sees the signed-in user before the
		// next sends.
		controller.pause().resume();
		box.setText("");
		send.performClick();
		// Empty text is refused with the same message as text that is too long.
		assertEquals("请输入1-100字符", ShadowToast.getTextOfLatestToast());
		// 101 characters, one over the limit: new char[101] holds 101 '\0' characters, and each is
		// replaced.
		box.setText(new String(new char[101]).replace('\0', '字'));
		send.performClick();
		assertEquals("请输入1-100字符", ShadowToast.getTextOfLatestToast());
		// Text and user are valid here, so only the missing network stops this send.
		Host.offline();
		box.setText("写得很好");
		send.performClick();
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		// After a wait, still only the 3 original comments are stored and no screen was opened, so
		// none of the refused sends reached the server.
		settle();
		assertEquals(3, server.records("consultComments").size());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anotherAnswerThanOneFails() throws Exception {
		serve(DATA);
		signIn();
		// With no item id the server answers with a code other than 1, and the screen reports that
		// as failure.
		EduItemCommActivity activity = start(null).get();
		((EditText) activity.findViewById(R.id.comm_pl_et_comment)).setText("写得很好");
		activity.findViewById(R.id.comm_pl_btn_send).performClick();
		waitFor(() -> "评论发表失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
