package com.cn.telnoza.szdt_qdyx;

import android.app.Activity;

/**
 * Sign-in screen of the app, outside this code: only opened from here.
 */
public class LoginActivity extends Activity {
}
