/*
 * A VideoView with three helpers. setVideoPath can also make taps on a given view play or pause
 * this one, start(int) seeks and then plays, and getPos reads the position.
 */
package com.cn.telnoza.szdt_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

/**
 * Video player of the lists and of the full screen.
 */
public class PlayerView extends VideoView {

	public PlayerView(Context context) {
		super(context);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the video. A touch on pv then plays or pauses it; the full screen passes no pv and
	 * starts the video itself.
	 */
	public void setVideoPath(String path, PlayerView pv) {
		setVideoPath(path);
		if (pv != null) {
			// The listener sits on pv, but it plays or pauses this view, the one whose path was
			// just set.
			pv.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only the lift of the finger toggles, so one tap acts once.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (isPlaying()) {
							pause();
						} else {
							start();
						}
					}
					// Every touch event is consumed, because without taking the down event the up
					// event would never arrive.
					return true;
				}
			});
		}
	}

	/**
	 * Plays from ms milliseconds.
	 */
	public void start(int ms) {
		seekTo(ms);
		start();
	}

	/**
	 * The position played to, in milliseconds.
	 */
	public int getPos() {
		return getCurrentPosition();
	}
}
