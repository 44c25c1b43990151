/*
 * Checks the novice task screen against two stored task records, of which only the signed-in user
 * 1001's record is shown. Each task's points appear as "+N积分". A done task, flag "1", shows its
 * complete marks and hides its arrow, while an undone task shows its arrow. Tapping a done task
 * opens nothing, and tapping the undone collection task opens the education news screen.
 */
package com.cn.telnoza.szdt_qdyx;

import static com.cn.telnoza.Host.serve;
import static com.cn.telnoza.Host.signIn;
import static com.cn.telnoza.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoviceTaskActivityTest {

	@Test
	public void showsTasksAndOpensAnUnfinishedOne() throws Exception {
		// User 1002's record has other flags and points, so picking the wrong record would show +1
		// and no complete mark.
		serve("{'tasks':[{'userId':'1002','userType':'1','isPerfect':'0','isZambia':'0','isCollection':'0',"
				+ "'perfect':'1','zambia':'1','collection':'1'},"
				+ "{'userId':'1001','userType':'1','isPerfect':'1','isZambia':'0','isCollection':'0',"
				+ "'perfect':'20','zambia':'5','collection':'10'}]}");
		signIn();
		NoviceTaskActivity activity = Robolectric.setupActivity(NoviceTaskActivity.class);
		TextView infoPoints = activity.findViewById(R.id.tv_noviceinfo_num);
		// The text stays empty until the answer arrives.
		waitFor(() -> infoPoints.getText().length() > 0);
		assertEquals("+20积分", infoPoints.getText().toString());
		assertEquals("+5积分", ((TextView) activity.findViewById(R.id.tv_novicepraise_num)).getText().toString());
		assertEquals("+10积分", ((TextView) activity.findViewById(R.id.tv_novicecollection_num)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_novice_info_complete).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_novice_info_complete).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.iv_novice_info_arrow).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_novice_collection_arrow).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.iv_novice_collection_complete).getVisibility());

		activity.findViewById(R.id.rl_novicetask_info).performClick();
		// The info task is done, so tapping its row starts no screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.rl_novicetask_collection).performClick();
		assertEquals(CommunityEduInfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
