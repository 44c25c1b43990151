/*
 * Plays one video full screen, starting at the point given by the Intent's string "position"
 * extra, which is parsed as an int. If "url" or "position" is missing, a warning is logged and
 * nothing plays. On pause it saves the player's current position as "videoPercent" and sets
 * "isFromFull" to "1" in SharedPreferences.
 */
package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.cn.telnoza.szdt_v2.view.PlayerView;

/**
 * 全屏播放视频
 */
public class FullScreenVideoActivity extends Activity {
	private static final String TAG = "FullScreenVideoActivity";
	private PlayerView pv;
	
	private String url;
	private String position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen);
		url = getIntent().getStringExtra("url");
		position = getIntent().getStringExtra("position");
		if(url==null){
			Log.w(TAG,"必须设置视频地址");
		}else if(position==null){
			Log.w(TAG,"必须指定视频播放位置" );
		}else{
			Log.d(TAG,"position:"+position);
			pv = (PlayerView) this.findViewById(R.id.pv);
			pv.setVideoPath(url, null);
			// 设定播放起点
			pv.start(Integer.parseInt(position));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("full", "onPause");
		// pv stays null when an extra was missing, so no position is saved then, but "isFromFull"
		// is still written.
		if (pv != null) {
			SharedPreferencesUtil.saveStringData(getApplicationContext(), "videoPercent",
					pv.getPos() + "");
		}
		SharedPreferencesUtil.saveStringData(getApplicationContext(), "isFromFull", "1");
	}

}
