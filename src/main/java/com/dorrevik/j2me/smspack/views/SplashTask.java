/*
 * Timer task that, when it fires, dismisses the splash screen it was given.
 */
package com.dorrevik.j2me.smspack.views;

import java.util.TimerTask;

/**
 * 逗留时间到后让闪屏消失，与按键的效果相同
 */
public class SplashTask extends TimerTask {
	private SplashScreen splash;

	public SplashTask(SplashScreen splash) {
		this.splash = splash;
	}

	public void run() {
		splash.dismiss();
	}
}
