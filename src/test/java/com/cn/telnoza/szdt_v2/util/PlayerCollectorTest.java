/*
 * Checks that PlayerCollector, reached through getInstance, keeps one active player. Adding a
 * second image and player pair pauses the started first player, hides it and shows its paired
 * image again.
 */
package com.cn.telnoza.szdt_v2.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cn.telnoza.szdt_v2.view.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerCollectorTest {

	@Test
	public void aNewPlayerPausesAndHidesThePreviousOne() {
		Context context = RuntimeEnvironment.getApplication();
		ImageView firstImage = new ImageView(context);
		// Starts hidden so that the later VISIBLE check proves the collector showed it.
		firstImage.setVisibility(View.GONE);
		PlayerView first = new PlayerView(context);
		PlayerView second = new PlayerView(context);
		PlayerCollector.getInstance().add(firstImage, first);
		// Only a started player can be seen moving to the paused state.
		first.start(0);
		PlayerCollector.getInstance().add(new ImageView(context), second);
		assertEquals(ShadowVideoView.PAUSE, shadowOf(first).getCurrentVideoState());
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(View.VISIBLE, firstImage.getVisibility());
		assertEquals(View.VISIBLE, second.getVisibility());
	}
}
