package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;

/**
 * Order detail screen of the app, outside this code: only opened from here.
 */
public class OrderDetailActivity extends Activity {
}
