package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;

/**
 * My information screen of the app, outside this code: only opened from here.
 */
public class MyInfoActivity extends Activity {
}
