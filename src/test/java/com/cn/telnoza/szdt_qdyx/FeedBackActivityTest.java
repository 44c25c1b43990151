package com.cn.telnoza.szdt_qdyx;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void shortPhoneIsRefused() {
		FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
		assertEquals("意见反馈", ((TextView) activity.findViewById(R.id.tv_main_title)).getText().toString());
		((EditText) activity.findViewById(R.id.et_fb_tel)).setText("123456");
		((EditText) activity.findViewById(R.id.et_fb_content)).setText("内容很长的反馈");
		activity.findViewById(R.id.tv_submit).performClick();
		assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast());
	}
}
