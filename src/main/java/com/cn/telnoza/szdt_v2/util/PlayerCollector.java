/*
 * Keeps one shared instance that remembers the last image and player pair, so registering a new
 * pair stops the player before it.
 */
package com.cn.telnoza.szdt_v2.util;

import android.view.View;
import android.widget.ImageView;

import com.cn.telnoza.szdt_v2.view.PlayerView;

public class PlayerCollector {
	
	private static PlayerCollector playerCollector;

	private ImageView tempIv;
	private PlayerView tempPv;
	

	public static PlayerCollector getInstance(){
		if (playerCollector == null) {
			playerCollector = new PlayerCollector();
		}
		return playerCollector;
	}
	
	// stops the previously registered player and restores its image before tracking the new one
	public void add(ImageView iv, PlayerView pv){
		if (tempIv != null && tempPv != null) {
			tempIv.setVisibility(View.VISIBLE);
			tempPv.pause();
			tempPv.setVisibility(View.GONE);
		}
		// The new pair is stored even when one of the two is null, but the next add restores and
		// pauses only when both are non-null.
		tempIv = iv;
		tempPv = pv;
	}

}
