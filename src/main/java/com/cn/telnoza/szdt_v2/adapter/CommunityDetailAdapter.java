/*
 * Binds community comments to list rows: each row shows the author, time and text, then an image
 * grid, an audio button or a video view chosen by the comment's type, and a nested list for any
 * replies. Audio plays through one MediaPlayer owned by the adapter. A click on an audio row
 * records the comment in tempId and isSame, and playAudio either finds the cached file or
 * downloads it; both routes set tempAudio and post message 1 to the handler. The handler then
 * starts, switches or stops playback, while the completion listener and stopAudio clear isPlaying
 * and restore the icon held in tempIv.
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
import com.cn.telnoza.szdt_v2.bean.CommunityCommentBean;
import com.cn.telnoza.szdt_v2.util.CommenUtil;
import com.cn.telnoza.szdt_v2.util.GridImgAdapter;
import com.cn.telnoza.szdt_v2.view.MyGridView;
import com.cn.telnoza.szdt_v2.view.NewListView;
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

public class CommunityDetailAdapter extends MyBaseAdapter<CommunityCommentBean.CommentList>{

    private Holder holder;
    /**
     * True when the latest click hit the comment already held in tempId; together with isPlaying
     * it makes message 1 stop playback instead of restarting it.
     */
    public boolean isSame = false;
    /**
     * Set once player.start() returns and cleared by stopAudio or by completion; the handler and
     * the click listener read it to decide what to stop.
     */
    public boolean isPlaying = false;

    /**
     * Id of the last clicked audio comment; "-1" is only a starting value, so the first click sets
     * it unless a comment's id is "-1".
     */
    public String tempId = "-1";
    /**
     * Local file path that message 1 plays, set just before that message is posted.
     */
    public String tempAudio;
    /**
     * One player for every row; each new play releases the previous instance and builds a fresh
     * one.
     */
    public MediaPlayer player;
    /**
     * Animation started last by startAudioAnimation; stopAudioAnimation relies on it having been
     * set by an earlier start.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Audio icon of the row whose animation runs; rebinding or a click repoints it, and start and
     * stop act on whichever view it holds at that moment.
     */
    public ImageView tempIv;
    /**
     * Handler() binds to the looper of the thread that builds the adapter, and message 1 runs from
     * its queue rather than inside the code that posts it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Example: clicking the playing comment again gives isSame and isPlaying both
                    // true, so the clip stops; a third click finds isPlaying false and plays it
                    // from the start.
                    if (isSame && isPlaying) {
                        stopAudio();
                    } else {
                        // Switching comments: the old clip is stopped first, and that stop also
                        // resets the icon tempIv now points to.
                        if (isPlaying) {
                            stopAudio();
                        }
                        // The previous player is released before being replaced, so at most one
                        // player is held at a time.
                        if (player != null) {
                            player.release();
                        }
                        player = new MediaPlayer();
                        try {
                            player.setDataSource(tempAudio);
                            // prepare() blocks this thread until the file is ready; tempAudio
                            // points at the cache file built by audioSavePath.
                            player.prepare();
                            player.start();
                            isPlaying = true;
                            startAudioAnimation();
                            // When the clip ends by itself the flag is cleared and the icon reset,
                            // so the next click on the same comment plays it again.
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mp) {
                                    isPlaying = false;
                                    stopAudioAnimation();
                                }
                            });
                        } catch (Exception e) {
                            // A failed load or start is only logged; isPlaying stays false unless
                            // start() had already returned.
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public CommunityDetailAdapter(Context context, List<CommunityCommentBean.CommentList> list) {
        super(context, list);
    }

    /**
     * Reuses the row view and its Holder through the view tag, then rebinds every part of the row
     * from list.get(position), because a recycled row still shows the previous comment's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            holder=new Holder();
            convertView=View.inflate(context,R.layout.item_comm_detail,null);
            holder.iv_item_comm_header=(ImageView)convertView.findViewById(R.id.iv_item_comm_header);
            holder.tv_item_comm_name=(TextView)convertView.findViewById(R.id.tv_item_comm_name);
            holder.tv_item_comm_time=(TextView)convertView.findViewById(R.id.tv_item_comm_time);
            holder.tv_item_comm_comment=(TextView)convertView.findViewById(R.id.tv_item_comm_comment);
            holder.iv_item_comm_comment=(ImageView)convertView.findViewById(R.id.iv_item_comm_comment);
            holder.tv_item_comm_content=(TextView)convertView.findViewById(R.id.tv_item_comm_content);
            holder.mgv_item_comm=(MyGridView)convertView.findViewById(R.id.mgv_item_comm);
            holder.pv_item_comm=(PlayerView)convertView.findViewById(R.id.pv_item_comm);
            holder.rl_item_comm_audio=(RelativeLayout)convertView.findViewById(R.id.rl_item_comm_audio);
            holder.iv_item_comm_audio_bg=(ImageView)convertView.findViewById(R.id.iv_item_comm_audio_bg);
            holder.tv_item_comm_audio_time=(TextView)convertView.findViewById(R.id.tv_item_comm_audio_time);
            holder.lv_item_comm_answer=(NewListView)convertView.findViewById(R.id.lv_item_comm_answer);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        // the row's own holder, since the field is overwritten by later rows
        final Holder itemHolder = holder;
        try {
            holder.tv_item_comm_name.setText(list.get(position).stuName);
            CommenUtil.setRoundBackImgFromUrl(context, list.get(position).icon, holder.iv_item_comm_header,list.get(position).userId);
            holder.tv_item_comm_time.setText(list.get(position).createTimeStr);
            holder.tv_item_comm_content.setText(list.get(position).content);
            // Hidden for every comment, whatever its type.
            holder.tv_item_comm_comment.setVisibility(View.GONE);
            holder.iv_item_comm_comment.setVisibility(View.GONE);
            if(list.get(position).type.equals("0")){
                // An empty thumbnail hides the grid, though the split below still yields one empty
                // entry for its adapter.
                if(TextUtils.isEmpty(list.get(position).thumbnail)){
                    holder.mgv_item_comm.setVisibility(View.GONE);
                }else {
                    holder.mgv_item_comm.setVisibility(View.VISIBLE);
                }
                holder.rl_item_comm_audio.setVisibility(View.GONE);
                holder.pv_item_comm.setVisibility(View.GONE);
                // Grid cells keep the thumbnail urls while split is rewritten in place without
                // "_thu" for the pager; e.g. "a_thu.jpg,b_thu.jpg" shows both thumbnails and hands
                // "a.jpg" and "b.jpg" to ImagePagerActivity.
                final List<String> imgList = new ArrayList<String>();
                final String[] split = list.get(position).thumbnail.split(",");
                for (int i = 0; i < split.length; i++) {
                    imgList.add(split[i]);
                    split[i]=split[i].replace("_thu", "");
                }
                holder.mgv_item_comm.setAdapter(new GridImgAdapter(context,imgList));
                holder.mgv_item_comm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ImagePagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("image_index", position);
                        bundle.putStringArray("images", split);
                        intent.putExtras(bundle);
                        // Needed because starting an activity from a context that is not an
                        // Activity requires a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }else if(list.get(position).type.equals("1")){
                holder.rl_item_comm_audio.setVisibility(View.VISIBLE);
                holder.pv_item_comm.setVisibility(View.GONE);
                holder.mgv_item_comm.setVisibility(View.GONE);
                // soundTime is shown with an "s" suffix, e.g. "12" becomes "12s".
                holder.tv_item_comm_audio_time.setText(list.get(position).soundTime+"s");
                // A recycled row shows the animation only for the comment that plays.
                if (isPlaying && tempId.equals(list.get(position).id)) {
                    tempIv = holder.iv_item_comm_audio_bg;
                    startAudioAnimation();
                } else {
                    // A recycled row could still show another comment's animation, so the static
                    // icon is set back.
                    holder.iv_item_comm_audio_bg.setBackgroundResource(R.drawable.voice2x);
                }
                holder.rl_item_comm_audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares the clicked id with the stored one before overwriting it; this
                        // is how a second click on the same comment turns into a stop.
                        if (tempId.equals(list.get(position).id)) {
                            isSame = true;
                        } else {
                            isSame = false;
                            tempId = list.get(position).id;
                        }
                        if (isPlaying) {
                            // When switching comments the old row's animation is stopped here,
                            // while tempIv still points at the old icon.
                            if (!isSame) {
                                stopAudioAnimation();
                            }
                        }
                        // playAudio posts a message or starts a download rather than playing at
                        // once, and tempIv is repointed to this row right after.
                        playAudio(list.get(position).sound);
                        tempIv=itemHolder.iv_item_comm_audio_bg;
                    }
                });
            }else{
                // Any type other than "0" or "1" is treated as video.
                holder.rl_item_comm_audio.setVisibility(View.GONE);
                holder.pv_item_comm.setVisibility(View.VISIBLE);
                holder.mgv_item_comm.setVisibility(View.GONE);
                holder.pv_item_comm.setVideoPath(list.get(position).video,holder.pv_item_comm);
            }
            // Replies get a new CommunityAnswerAdapter on each bind; with none the nested list is
            // hidden.
            if(list.get(position).answerList.size()>0){
                LogUtils.e("二级回复");
                holder.lv_item_comm_answer.setVisibility(View.VISIBLE);
                holder.lv_item_comm_answer.setAdapter(new CommunityAnswerAdapter(context, list.get(position).answerList));
            }else{
                holder.lv_item_comm_answer.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            LogUtils.w(ex.getMessage());
        }
        return convertView;
    }

    /**
     * A cached file is played through message 1 straight away; otherwise the clip is fetched first
     * and downLoadAudio posts the same message.
     */
    private void playAudio(String sound) {
        File file=new File(audioSavePath(sound));
        if(file.exists()){
            tempAudio = audioSavePath(sound);
            Message msg = handler.obtainMessage(1);
            handler.sendMessage(msg);
        }else {
            downLoadAudio(sound);
        }
    }

    /**
     * Needs tempIv set; the cast requires animation_audio to inflate to an AnimationDrawable.
     */
    private void startAudioAnimation() {
        tempIv.setBackgroundResource(R.drawable.animation_audio);
        animationDrawable = (AnimationDrawable) tempIv.getBackground();
        animationDrawable.start();
    }

    /**
     * Puts the static voice2x icon back on tempIv.
     */
    private void stopAudioAnimation() {
        animationDrawable.stop();
        tempIv.setBackgroundResource(R.drawable.voice2x);
    }

    /**
     * Stops the playing clip and its animation, ready for the next one.
     */
    private void stopAudio() {
        player.stop();
        isPlaying = false;
        // reset leaves the player idle rather than freed; the handler releases it before creating
        // the next one.
        player.reset();
        stopAudioAnimation();
    }

    /**
     * Builds a path under CommenUtil.headerImgPath() with the name CommenUtil.getFileName takes
     * from the url; playAudio checks it before downloading.
     */
    private String audioSavePath(String sound) {
        return CommenUtil.headerImgPath() + "/" + CommenUtil.getFileName(sound);
    }

    /**
     * Success posts the same message as cached playback. Failure shows a toast and stops the clip
     * that the click left; tempId and isSame keep the values set by the click.
     */
    private void downLoadAudio(final String sound) {
        HttpUtils httpUtils = new HttpUtils();
        // The download is written to the same path playAudio checks, so later plays of this clip
        // skip the network.
        httpUtils.download(sound, audioSavePath(sound), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                LogUtils.e("社区详情录音文件下载成功:" + String.valueOf(responseInfo.result));
                tempAudio = audioSavePath(sound);
                Message msg = handler.obtainMessage(1);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("社区详情录音文件下载失败:" + s);
                Toast.makeText(context, "读取录音文件失败", Toast.LENGTH_SHORT).show();
                if (isPlaying) {
                    stopAudio();
                }
            }
        });
    }

    /**
     * Row views looked up once per inflated row and kept in its tag.
     */
    public class Holder{
        public ImageView iv_item_comm_header;
        public TextView tv_item_comm_name;
        public TextView tv_item_comm_time;
        public TextView tv_item_comm_comment;
        private ImageView iv_item_comm_comment;
        public TextView tv_item_comm_content;
        public MyGridView mgv_item_comm;
        public PlayerView pv_item_comm;
        public RelativeLayout rl_item_comm_audio;
        public ImageView iv_item_comm_audio_bg;
        public TextView tv_item_comm_audio_time;
        public NewListView lv_item_comm_answer;
    }

}
