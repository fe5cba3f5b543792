/*
 * Shows /logo.png full screen as a splash, makes itself current and schedules a SplashTask after
 * MAX_TIME milliseconds. Any key calls dismiss, which cancels the timer and calls the MIDlet's
 * show.
 */
package com.dorrevik.j2me.smspack.views;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.SMSPackDemoMIDlet;

public class SplashScreen extends Canvas {
	// 资源
	private Image image;
	// 逗留时间
	private final int MAX_TIME=2000;

	private String file = "/logo.png";
	private Timer timer=new Timer();

	private SMSPackDemoMIDlet next;

	public SplashScreen(Display display, SMSPackDemoMIDlet smsPackDemoMIDlet) {
		loadImage();
		// 设为全屏
		setFullScreenMode(true);

		next = smsPackDemoMIDlet;
		display.setCurrent(this);
		// 规定2秒后让其自动退出
		timer.schedule(new SplashTask(this), MAX_TIME);
	
	}

	private void loadImage() {
		try {
			image = Image.createImage(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消失,并取消计数器
	 */
	public void dismiss() {
		timer.cancel();
		next.show();
	}

	/**
	 * 按任意键消失
	 */
	protected void keyPressed(int keyCode) {
		dismiss();
	}

	/**
	 * 绘图,图片垂直居中
	 */
	protected void paint(Graphics g) {
		// Vertically centered, left-aligned: a 320-pixel screen and a 100-pixel image give y 110.
		int y = (this.getHeight() - image.getHeight()) / 2;
		g.drawImage(image, 0, y, Graphics.TOP | Graphics.LEFT);
	}
}
