/*
 * Exercises CommunityDetailAdapter, which shows comments with nested answer lists, in three cases.
 * A recycled row must take the answers and visibility of the comment it now shows. An avatar fetch
 * that finishes after its row was reused must not touch that row. Starting a second voice comment
 * must release the first player and reset its icon.
 */
package com.cn.telnoza.szdt_v2.adapter;

import static com.cn.telnoza.Host.text;
import static com.cn.telnoza.Host.serve;
import static com.cn.telnoza.Host.settle;
import static com.cn.telnoza.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.cn.telnoza.szdt_v2.bean.CommunityCommentBean;
import com.cn.telnoza.szdt_v2.util.CommenUtil;
import com.cn.telnoza.szdt_v3.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommunityDetailAdapterTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final ListView list = new ListView(activity);

	/**
	 * Parses a lenient JSON array into CommentList beans; every adapter in a test shares the same
	 * activity and list.
	 */
	private CommunityDetailAdapter adapter(String comments) {
		return new CommunityDetailAdapter(activity, new Gson().<List<CommunityCommentBean.CommentList>>fromJson(comments,
				new TypeToken<List<CommunityCommentBean.CommentList>>() {}.getType()));
	}

	@Test
	public void commentRowsShowTheirAnswers() {
		CommunityDetailAdapter adapter = adapter(
				"[{'id':'c1','type':'0','stuName':'小明爸爸','icon':'','createTimeStr':'11:00','content':'画得真好','thumbnail':'',"
						+ "'answerList':[{'stuName':'小雨妈妈','content':'谢谢','createTimeStr':'11:05'},"
						+ "{'stuName':'王老师','content':'同意','createTimeStr':'11:06'}]},"
						+ "{'id':'c2','type':'0','stuName':'王老师','icon':'','createTimeStr':'12:00','content':'不错','thumbnail':'','answerList':[]}]");
		// The row is built first for the comment with no answers, so its answer list starts
		// hidden.
		View row = adapter.getView(1, null, list);
		assertEquals(View.GONE, row.findViewById(R.id.lv_item_comm_answer).getVisibility());
		// the recycled row shows the answers of the comment that has some
		row = adapter.getView(0, row, list);
		assertEquals("画得真好", text(row, R.id.tv_item_comm_content));
		assertEquals(View.GONE, row.findViewById(R.id.tv_item_comm_comment).getVisibility());
		ListView answers = row.findViewById(R.id.lv_item_comm_answer);
		assertEquals(View.VISIBLE, answers.getVisibility());
		// The nested list now holds the two answers of c1, not the empty list of c2 that the row
		// showed before.
		assertEquals(2, answers.getAdapter().getCount());
		View answer = answers.getAdapter().getView(1, null, answers);
		assertEquals("王老师", text(answer, R.id.tv_answer_name));
		assertEquals("同意", text(answer, R.id.tv_answer_content));
		assertEquals("11:06", text(answer, R.id.tv_answer_time));
	}

	@Test
	public void aRowReusedBeforeItsAvatarArrivesKeepsItsOwn() throws Exception {
		serve("{}", "a1.png");
		CommunityDetailAdapter adapter = adapter(
				"[{'id':'c1','type':'0','userId':'u1','icon':'http://api.campus-app.example/files/a1.png','content':'','thumbnail':'','answerList':[]},"
						+ "{'id':'c2','type':'0','userId':'u2','icon':'','content':'','thumbnail':'','answerList':[]}]");
		// The row created for c1 starts fetching a1.png and is then reused at once for c2, which
		// has no icon.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		View header = row.findViewById(R.id.iv_item_comm_header);
		Drawable own = header.getBackground();
		// The avatar is saved in the header-image folder under the userId, an underscore and the
		// file name, here u1_a1.png; the file appearing marks the fetch as done.
		waitFor(() -> new File(CommenUtil.headerImgPath(), "u1_a1.png").exists());
		// Lets the finished fetch run any follow-up work before the background is compared.
		settle();
		// assertSame compares the drawable object itself, so any replacement background fails,
		// even one that looks equal.
		assertSame(own, header.getBackground());
	}

	@Test
	public void anotherVoiceCommentReleasesThePlayingOne() throws Exception {
		CommunityDetailAdapter adapter = adapter("[{'id':'c1','type':'1','sound':'http://api.campus-app.example/files/c1.amr','answerList':[]},"
				+ "{'id':'c2','type':'1','sound':'http://api.campus-app.example/files/c2.amr','answerList':[]}]");
		// Writes both clips straight into the cache folder, so the adapter is expected to play
		// them without fetching. It also registers each clip with ShadowMediaPlayer as 5000 ms
		// long.
		for (String clip : new String[] { "c1.amr", "c2.amr" }) {
			File cached = new File(CommenUtil.headerImgPath(), clip);
			cached.getParentFile().mkdirs();
			Files.write(cached.toPath(), clip.getBytes());
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		}
		View first = adapter.getView(0, null, list);
		View second = adapter.getView(1, null, list);
		first.findViewById(R.id.rl_item_comm_audio).performClick();
		waitFor(() -> adapter.isPlaying);
		MediaPlayer playing = adapter.player;
		second.findViewById(R.id.rl_item_comm_audio).performClick();
		// Waits for a different player that is playing, which proves the first was replaced rather
		// than restarted.
		waitFor(() -> adapter.player != playing && adapter.player.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		// The first row's icon is back to the still voice2x drawable while the second row's
		// animation runs.
		assertEquals(R.drawable.voice2x, shadowOf(first.findViewById(R.id.iv_item_comm_audio_bg).getBackground()).getCreatedFromResId());
		assertTrue(((AnimationDrawable) second.findViewById(R.id.iv_item_comm_audio_bg).getBackground()).isRunning());
	}
}
