/*
 * Drives CommunityAdapter with one post of each type parsed from JSON. Type 0 shows a thumbnail
 * grid that opens the full-size pictures, and type 1 shows a voice clip that is fetched into the
 * header-image folder and toggled between playing and stopped. Type 2 shows a video player. JUnit
 * builds a fresh instance for every test, so each test gets its own activity, list and adapter,
 * and the asynchronous fetch and playback are awaited with waitFor.
 */
package com.cn.telnoza.szdt_v2.adapter;

import static com.cn.telnoza.Host.serve;
import static com.cn.telnoza.Host.text;
import static com.cn.telnoza.Host.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cn.telnoza.szdt_qdyx.ImagePagerActivity;
import com.cn.telnoza.szdt_v2.bean.CommunityListBean;
import com.cn.telnoza.szdt_v2.util.CommenUtil;
import com.cn.telnoza.szdt_v2.view.PlayerView;
import com.cn.telnoza.szdt_v3.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityAdapterTest {

	/**
	 * The shared prefix of every media address in the fixture; the assertions rebuild the expected
	 * addresses from it.
	 */
	private static final String F = "http://api.campus-app.example/files/";
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final ListView list = new ListView(activity);
	/**
	 * Gson accepts the single-quoted JSON because its fromJson parses leniently. The thumbnail
	 * field holds two addresses joined by a comma, and the voice post has empty content, so its
	 * text view is expected to hide.
	 */
	private final CommunityAdapter adapter = new CommunityAdapter(activity, new Gson().<List<CommunityListBean>>fromJson(
			"[{'id':'p1','type':'0','stuName':'小雨妈妈','icon':'','createTimeStr':'12-10 10:00','answerCounts':'3',"
					+ "'content':'孩子的画','thumbnail':'" + F + "p1_thu.png," + F + "p2_thu.png'},"
					+ "{'id':'p2','type':'1','stuName':'小明爸爸','icon':'','createTimeStr':'12-11','answerCounts':'0',"
					+ "'content':'','sound':'" + F + "v1.amr','soundTime':'8'},"
					+ "{'id':'p3','type':'2','stuName':'王老师','icon':'','createTimeStr':'12-12','answerCounts':'1',"
					+ "'content':'运动会','video':'" + F + "m1.mp4'}]",
			new TypeToken<List<CommunityListBean>>() {}.getType()));

	@Test
	public void pictureRowOpensFullSizePictures() {
		View row = adapter.getView(0, null, list);
		assertEquals("小雨妈妈", text(row, R.id.tv_item_comm_name));
		assertEquals("3", text(row, R.id.tv_item_comm_comment));
		assertEquals("孩子的画", text(row, R.id.tv_item_comm_content));
		assertEquals(View.GONE, row.findViewById(R.id.rl_item_comm_audio).getVisibility());
		GridView grid = row.findViewById(R.id.mgv_item_comm);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// Grid items are the thumbnail addresses split on the comma, kept in order.
		assertEquals(F + "p2_thu.png", grid.getAdapter().getItem(1));
		grid.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
		// The pager receives full-size addresses, which are the thumbnail ones with _thu removed
		// (p2_thu.png becomes p2.png), and the clicked position as its start index.
		assertArrayEquals(new String[] { F + "p1.png", F + "p2.png" }, intent.getStringArrayExtra("images"));
		assertEquals(1, intent.getIntExtra("image_index", -1));
	}

	@Test
	public void voiceRowDownloadsPlaysAndStops() throws Exception {
		serve("{}", "v1.amr");
		// Registers an 8000 ms clip at the path the adapter is expected to save v1.amr to, so that
		// ShadowMediaPlayer can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CommenUtil.headerImgPath() + "/v1.amr"),
				new ShadowMediaPlayer.MediaInfo(8000, 0));
		View row = adapter.getView(1, null, list);
		assertEquals("8s", text(row, R.id.tv_item_comm_audio_time));
		assertEquals(View.GONE, row.findViewById(R.id.tv_item_comm_content).getVisibility());
		View clip = row.findViewById(R.id.rl_item_comm_audio);
		View icon = row.findViewById(R.id.iv_item_comm_audio_bg);
		clip.performClick();
		// The fetch and prepare finish after the click returns, so the test polls isPlaying
		// instead of asserting at once.
		waitFor(() -> adapter.isPlaying);
		assertTrue(adapter.player.isPlaying());
		assertTrue(((AnimationDrawable) icon.getBackground()).isRunning());
		MediaPlayer first = adapter.player;
		// A second click on the same clip stops it and puts back the still voice2x icon.
		clip.performClick();
		waitFor(() -> !adapter.isPlaying);
		assertEquals(R.drawable.voice2x, shadowOf(icon.getBackground()).getCreatedFromResId());
		// played again: a new player, the old one released
		clip.performClick();
		waitFor(() -> adapter.isPlaying);
		// END is the shadow's released state, so the player from the first play was released when
		// the third click created a new one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void otherTypesShowTheVideo() {
		View row = adapter.getView(2, null, list);
		PlayerView player = row.findViewById(R.id.pv_item_comm);
		assertEquals(View.VISIBLE, player.getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.mgv_item_comm).getVisibility());
		assertEquals(F + "m1.mp4", shadowOf(player).getVideoPath());
	}
}
