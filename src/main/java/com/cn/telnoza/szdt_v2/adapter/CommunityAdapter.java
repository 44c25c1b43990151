/*
 * Binds community posts into list rows and plays their voice clips. Each row shows author, avatar,
 * time, answer count and text. By post type it then shows a thumbnail grid that opens a full-size
 * pager, a voice bar, or a video player. A voice tap records the post id, finds the clip in the
 * cache or downloads it, and posts message 1 to the handler, which toggles or replaces one shared
 * MediaPlayer. isPlaying, tempId, tempIv and animationDrawable are shared by all rows, so one clip
 * plays and animates at a time.
 */
package com.cn.telnoza.szdt_v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.telnoza.szdt_qdyx.ImagePagerActivity;
import com.cn.telnoza.szdt_v2.base.MyBaseAdapter;
import com.cn.telnoza.szdt_v2.bean.CommunityListBean;
import com.cn.telnoza.szdt_v2.util.CommenUtil;
import com.cn.telnoza.szdt_v2.util.GridImgAdapter;
import com.cn.telnoza.szdt_v2.view.MyGridView;
import com.cn.telnoza.szdt_v2.view.PlayerView;
import com.cn.telnoza.szdt_v3.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区帖子
 */
public class CommunityAdapter extends MyBaseAdapter<CommunityListBean> {
	public Holder holder;

	/**
	 * Set on each voice tap; it is true when the tapped post id equals tempId, which makes message
	 * 1 stop the clip instead of restarting it.
	 */
	public boolean isSame = false;// 是否相同点击
	public boolean isPlaying = false;// 是否正在播放
	/**
	 * Starts as "-1" before any tap. getView compares it with each voice post to restore the
	 * animation on a recycled row.
	 */
	public String tempId = "-1";// 上次点击的帖子id
	private AnimationDrawable animationDrawable;
	public String tempAudio;

	public CommunityAdapter(Context context, List<CommunityListBean> list) {
		super(context, list);

	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_community, null);
			holder.iv_item_comm_header = (ImageView) convertView
					.findViewById(R.id.iv_item_comm_header);
			holder.tv_item_comm_name = (TextView) convertView
					.findViewById(R.id.tv_item_comm_name);
			holder.tv_item_comm_time = (TextView) convertView
					.findViewById(R.id.tv_item_comm_time);
			holder.tv_item_comm_comment = (TextView) convertView
					.findViewById(R.id.tv_item_comm_comment);
			holder.tv_item_comm_content = (TextView) convertView
					.findViewById(R.id.tv_item_comm_content);
			holder.mgv_item_comm = (MyGridView) convertView
					.findViewById(R.id.mgv_item_comm);
			
			holder.pv_item_comm = (PlayerView) convertView
					.findViewById(R.id.pv_item_comm);

			holder.rl_item_comm_audio = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_comm_audio);
			holder.iv_item_comm_audio_bg = (ImageView) convertView
					.findViewById(R.id.iv_item_comm_audio_bg);
			holder.tv_item_comm_audio_time = (TextView) convertView
					.findViewById(R.id.tv_item_comm_audio_time);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Any exception while binding is only logged, and the row is returned with whatever fields
		// were set before it.
		try {
			holder.tv_item_comm_name.setText(list.get(position).stuName);

			// A non-empty icon URL is loaded round from the network. Otherwise the round default
			// header.png in the local header folder is shown.
			if (!list.get(position).icon.equals("")) {
				CommenUtil.setRoundBackImgFromUrl(context,
						list.get(position).icon, holder.iv_item_comm_header,list.get(position).userId);

			} else {
				CommenUtil.setRoundBackImg(CommenUtil.headerImgPath()
						+ "/header.png", holder.iv_item_comm_header);
			}
			holder.tv_item_comm_time.setText(list.get(position).createTimeStr);
			holder.tv_item_comm_comment
					.setText(list.get(position).answerCounts);

			if (TextUtils.isEmpty(list.get(position).content)) {
				holder.tv_item_comm_content.setVisibility(View.GONE);
				
			}else {
				holder.tv_item_comm_content.setVisibility(View.VISIBLE);
				holder.tv_item_comm_content.setText(list.get(position).content);
				
			}
			// Type "0" is a picture post, "1" a voice post, and any other value a video post. Each
			// branch hides the other two media views because rows are recycled across types.
			if (list.get(position).type.equals("0")) {// 图片
				if (TextUtils.isEmpty(list.get(position).thumbnail)) {
					holder.mgv_item_comm.setVisibility(View.GONE);
				}else {
					holder.mgv_item_comm.setVisibility(View.VISIBLE);
				}
				holder.rl_item_comm_audio.setVisibility(View.GONE);
				holder.pv_item_comm.setVisibility(View.GONE);

				List<String> imgList = new ArrayList<String>();
				// For a thumbnail field "a_thu.jpg,b_thu.jpg", the grid gets both entries as
				// given, while split ends as a.jpg and b.jpg for the pager.
				final String[] split = list.get(position).thumbnail.split(",");
				
				// 列表显示缩略图，大图浏览使用去掉 "_thu" 的原图地址
				for (int i = 0; i < split.length; i++) {
					imgList.add(split[i]);
					split[i] = split[i].replace("_thu", "");
				}
				holder.mgv_item_comm.setAdapter(new GridImgAdapter(context, imgList));
				
				holder.mgv_item_comm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(context, ImagePagerActivity.class);
				    	Bundle bundle = new Bundle();
			    		// The inner position is the tapped grid cell, not the row, so the pager
			    		// opens on that image.
			    		bundle.putInt("image_index", position);
					    bundle.putStringArray("images", split);
					    intent.putExtras(bundle);
					    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    context.startActivity(intent);
					}
				});
			} else if (list.get(position).type.equals("1")) {
				holder.rl_item_comm_audio.setVisibility(View.VISIBLE);
				holder.pv_item_comm.setVisibility(View.GONE);
				holder.mgv_item_comm.setVisibility(View.GONE);
				holder.tv_item_comm_audio_time.setText(list.get(position).soundTime +"s"); 
				// A recycled row shows the animation only for the post that plays.
				if (isPlaying && tempId.equals(list.get(position).id)) {
					tempIv = holder.iv_item_comm_audio_bg;
					startAudioAnimation();
				} else {
					holder.iv_item_comm_audio_bg.setBackgroundResource(R.drawable.voice2x);
				}
				// A final copy of this row's holder, because the shared holder field is
				// overwritten as later rows bind.
				final Holder itemHolder = holder;
				holder.rl_item_comm_audio.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (tempId.equals(list.get(position).id)) {
							isSame = true;
						}else {
							isSame = false;
							tempId = list.get(position).id;
						}
				           //点击不同条目时停止之前的动画
					     if (isPlaying && !isSame) {
					    	 // This runs before tempIv is reassigned below, so it resets the
					    	 // previous row's icon.
					    	 stopAudioAnimation();
					    }
					
						playAudio(list.get(position).sound);
						// Set after playAudio because message 1 is queued, not handled inline. The
						// handler's startAudioAnimation therefore animates this row.
						tempIv = itemHolder.iv_item_comm_audio_bg;
					
					}
				});
			} else {// 视频
				holder.rl_item_comm_audio.setVisibility(View.GONE);
				holder.pv_item_comm.setVisibility(View.VISIBLE);
				holder.mgv_item_comm.setVisibility(View.GONE);
				
				holder.pv_item_comm.setVideoPath(list.get(position).video, holder.pv_item_comm);
				
			}
		} catch (Exception ex) {
			LogUtils.w(ex.getMessage());
		}
		return convertView;

	}

	public MediaPlayer player;
	
	public ImageView tempIv;
	/**
	 * Plays from the cache path when the file already exists; otherwise it downloads to that same
	 * path first. Either way, playback starts only through handler message 1, with tempAudio
	 * naming the local file.
	 */
	private void playAudio(String url) {
		File file = new File(audioSavePath(url));
		if (file.exists()) {
			tempAudio = audioSavePath(url);
			  //开始播放
			Message msg = handler.obtainMessage(1);
			handler.sendMessage(msg);
		}else {
			  //下载音频
		   downLoadAudio(url);
		}
      
	}

	/**
	 * 下载音频
	 */
	private void downLoadAudio(final String url) {
       // On success, the saved file becomes tempAudio, and message 1 starts it like a cached clip.
       HttpUtils httpUtils = new HttpUtils();
		        httpUtils.download(url, audioSavePath(url), new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						LogUtils.e("社区录音文件下载成功:"+String.valueOf(responseInfo.result));
						 tempAudio = audioSavePath(url);
						    //发送消息开始播放
						Message msg = handler.obtainMessage(1);
						handler.sendMessage(msg);
	           }

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.e("社区录音文件下载失败:"+msg);
						Toast.makeText(context, "读取录音文件失败", Toast.LENGTH_SHORT).show();
						// the tap left the playing post: stop it as a played one would be
						if (isPlaying) {
							stopAudio();
						}
					}
				});

	}
	
	/**
	 * 播放音频
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 1:
				  // A second tap on the playing post stops it, so the voice bar toggles.
				  if (isSame && isPlaying) {
					    stopAudio();
					}else {
					    //停止前一个
						if (isPlaying) {
							stopAudio();
						}
					    if (player != null) {
					    	player.release();
						}
					    player = new MediaPlayer();
						try {
							player.setDataSource(tempAudio);
							
                            // prepare() is synchronous and blocks the handler's thread while the
                            // file is read. A failure here or in setDataSource is printed and
                            // leaves isPlaying false.
                            player.prepare();
                            
							player.start();
							isPlaying = true;
							
							startAudioAnimation();
							
							// On natural end, only the flag and the animation are cleared. The
							// player stays until the next message 1 releases it.
							player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								
								@Override
								public void onCompletion(MediaPlayer mp) {
									isPlaying = false;
									
									stopAudioAnimation();
									
								}
							});
						} catch (Exception e) {
                          e.printStackTrace();
						}
						
					}
	
				break;

			default:
				break;
			}
			
		}

		
	};
	
/**
 * 播放帧动画
 */
private void startAudioAnimation() {
	// Keeps the drawable so stopAudioAnimation stops the same one. tempIv must be set before this
	// is called.
	tempIv.setBackgroundResource(R.drawable.animation_audio);
	animationDrawable = (AnimationDrawable) tempIv.getBackground();
	animationDrawable.start();
}

/**
 * 停止帧动画
 */
private void stopAudioAnimation() {
	// Needs a prior startAudioAnimation, since animationDrawable is only assigned there.
	animationDrawable.stop();
	tempIv.setBackgroundResource(R.drawable.voice2x);
}

/**
 * 停止播放
 */
private void stopAudio() {
	// Called only while isPlaying is true, so player has been created and started. reset returns
	// it to the idle state.
	player.stop();
	isPlaying = false;
	player.reset();
	stopAudioAnimation();
}
	
	/**
	 * 音频文件保存路径
	 */
	private String audioSavePath(String str){
    	// Cached clips live in the header image folder under the URL's file name, so playAudio
    	// finds an already downloaded clip by that name.
    	return CommenUtil.headerImgPath()+ "/" + CommenUtil.getFileName(str);
         
     }

	public class Holder {
		public ImageView iv_item_comm_header, iv_item_comm_audio_bg;
		public TextView tv_item_comm_name, tv_item_comm_time,
				tv_item_comm_comment, tv_item_comm_content,
				tv_item_comm_audio_time;
		public MyGridView mgv_item_comm;
		public PlayerView pv_item_comm;
		public RelativeLayout rl_item_comm_audio;
	}


}
