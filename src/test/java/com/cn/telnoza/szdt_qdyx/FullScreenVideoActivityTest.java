/*
 * Checks the full-screen player. Given a url and a start position as a string extra, it sets the
 * path on its PlayerView and starts at that many milliseconds, and on pause it stores the position
 * under videoPercent and "1" under isFromFull. Without a position it sets no path and stores no
 * position, but still marks isFromFull.
 */
package com.cn.telnoza.szdt_qdyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.cn.telnoza.szdt_v2.view.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {

	private static final String URL = "http://api.campus-app.example/files/m1.mp4";

	private static String pref(String key) {
		return SharedPreferencesUtil.getStringData(RuntimeEnvironment.getApplication(), key, null);
	}

	@Test
	public void playsFromPositionAndStoresItOnPause() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity.class)
				.putExtra("url", URL).putExtra("position", "1500");
		ActivityController<FullScreenVideoActivity> controller = Robolectric
				.buildActivity(FullScreenVideoActivity.class, intent).setup();
		ShadowVideoView video = shadowOf((PlayerView) controller.get().findViewById(R.id.pv));
		assertEquals(URL, video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// The shadow video view keeps the position that seekTo set, so this shows the start point.
		assertEquals(1500, ((PlayerView) controller.get().findViewById(R.id.pv)).getCurrentPosition());
		controller.pause();
		// The position is stored as the string "1500", the same text form the activity was given.
		assertEquals("1500", pref("videoPercent"));
		assertEquals("1", pref("isFromFull"));
	}

	@Test
	public void withoutPositionNothingPlays() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity.class)
				.putExtra("url", URL);
		ActivityController<FullScreenVideoActivity> controller = Robolectric
				.buildActivity(FullScreenVideoActivity.class, intent).setup();
		assertNull(shadowOf((PlayerView) controller.get().findViewById(R.id.pv)).getVideoPath());
		controller.pause();
		// When nothing played, no position is stored, but isFromFull is set in both cases.
		assertNull(pref("videoPercent"));
		assertEquals("1", pref("isFromFull"));
	}
}
