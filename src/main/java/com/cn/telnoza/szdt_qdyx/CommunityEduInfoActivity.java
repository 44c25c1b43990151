package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;

/**
 * Education news screen of the app, outside this code: only opened from here.
 */
public class CommunityEduInfoActivity extends Activity {
}
