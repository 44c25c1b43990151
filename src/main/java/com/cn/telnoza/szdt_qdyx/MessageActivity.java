package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;

/**
 * Messages screen of the app, outside this code: only opened from here.
 */
public class MessageActivity extends Activity {
}
