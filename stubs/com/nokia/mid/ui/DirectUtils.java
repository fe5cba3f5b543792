/*
 * Stand-in for the phone maker's UI API class com.nokia.mid.ui.DirectUtils (microemu-nokiaui is not
 * served): it hands out a DirectGraphics that draws through MIDP's own Graphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

	/**
	 * Only this method is given here; the real DirectUtils also creates images.
	 */
	public static DirectGraphics getDirectGraphics(Graphics g) {
		return new DirectGraphics(g);
	}
}
