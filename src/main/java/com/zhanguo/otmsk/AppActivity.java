package com.zhanguo.otmsk;

import com.lanrodex.comm.GameActivity;

/**
 * The app's launcher activity.
 */
public class AppActivity extends GameActivity {
}
