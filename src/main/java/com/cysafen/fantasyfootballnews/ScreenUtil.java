/*
 * Pins an activity to its current portrait or landscape orientation, and later hands the choice
 * back to the system by requesting unspecified orientation. Call mLockScreenRotation before the
 * stretch that must not rotate and unLockScreenRotation afterwards.
 */
package com.cysafen.fantasyfootballnews;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class ScreenUtil {

	/**
     * 锁定Activity,即是开启sensor时，横竖都不变方向
     * @param activity
     */
    public static void mLockScreenRotation(Activity activity) {
        //屏幕方向判断
        switch (activity.getResources().getConfiguration().orientation) {
        // Any other orientation value matches no case and leaves the requested orientation
        // unchanged.
        case Configuration.ORIENTATION_PORTRAIT:
        	//竖屏锁定
        	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.ORIENTATION_LANDSCAPE:
        	//横屏锁定
        	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        }
    }

    /** 解锁Activity */
    public static void unLockScreenRotation(Activity activity) {
    	activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
	
}
