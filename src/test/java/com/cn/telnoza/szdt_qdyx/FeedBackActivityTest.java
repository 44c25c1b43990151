/*
 * Checks the feedback screen. A valid phone and text are posted to the SchoolServer together with
 * a school id, and the screen closes after its success toast. A phone of the wrong length, or text
 * outside 4 to 200 characters, is refused before any request. A refusal by the server keeps the
 * screen open.
 */
package com.cn.telnoza.szdt_qdyx;

import static com.cn.telnoza.Host.serve;
import static com.cn.telnoza.Host.settle;
import static com.cn.telnoza.Host.text;
import static com.cn.telnoza.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	/**
	 * Types into both fields and presses submit, so each call is one full attempt.
	 */
	private static void fill(FeedBackActivity activity, String tel, String content) {
		((EditText) activity.findViewById(R.id.et_fb_tel)).setText(tel);
		((EditText) activity.findViewById(R.id.et_fb_content)).setText(content);
		activity.findViewById(R.id.tv_submit).performClick();
	}

	@Test
	public void sendsFeedbackAndCloses() throws Exception {
		SchoolServer server = serve("{}");
		FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
		fill(activity, "13800001111", "希望增加作业提醒");
		waitFor(activity::isFinishing);
		assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast());
		JsonObject stored = server.records("feedback").get(0).getAsJsonObject();
		assertEquals("13800001111", stored.get("phone").getAsString());
		assertEquals("希望增加作业提醒", stored.get("content").getAsString());
		// The screen adds the school id itself; the test never passes it.
		assertEquals("148", stored.get("schoolId").getAsString());
	}

	@Test
	public void refusesPhoneOrContentOfWrongLength() throws Exception {
		SchoolServer server = serve("{}");
		FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
		assertEquals("意见反馈", text(activity.getWindow().getDecorView(), R.id.tv_main_title));
		// 6 and 15 digits are both refused, while 7 digits passes the phone check below.
		fill(activity, "123456", "希望增加作业提醒");
		assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast());
		fill(activity, "123456789012345", "希望增加作业提醒");
		assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast());
		// The text has 3 characters, one under the minimum of 4.
		fill(activity, "1234567", "太短了");
		assertEquals("内容的长度限制为4-200个字符", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, server.records("feedback").size());
		assertFalse(activity.isFinishing());
		// the server refuses a feedback with no phone
		activity.sendFeedBackInfo(null, null, "希望增加作业提醒");
		waitFor(() -> "反馈提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}
}
