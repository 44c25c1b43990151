package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;

/**
 * School account binding screen of the app, outside this code: only opened from here.
 */
public class BindSchoolActivity extends Activity {
}
