/*
 * Stand-in for the phone maker's UI API com.nokia.mid.ui.DirectGraphics (microemu-nokiaui is not
 * served). It draws through MIDP's Graphics as ARGB images, so alpha blends with what is below.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This stub is a class with only fillPolygon and drawPixels, unlike the real DirectGraphics, an
 * interface with further drawing methods.
 */
public class DirectGraphics {

	private Graphics g;

	DirectGraphics(Graphics g) {
		this.g = g;
	}

	/**
	 * Fills the polygon of points xPoints[xOffset..], yPoints[yOffset..] in argbColor, alpha
	 * included. A pixel is filled when its centre lies inside (even-odd rule).
	 */
	public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor) {
		int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = Integer.MIN_VALUE, y1 = Integer.MIN_VALUE;
		for (int i = 0; i < nPoints; i++) {
			x0 = Math.min(x0, xPoints[xOffset + i]);
			x1 = Math.max(x1, xPoints[xOffset + i]);
			y0 = Math.min(y0, yPoints[yOffset + i]);
			y1 = Math.max(y1, yPoints[yOffset + i]);
		}
		// only the part inside the clip is drawn
		x0 = Math.max(x0, g.getClipX());
		y0 = Math.max(y0, g.getClipY());
		x1 = Math.min(x1, g.getClipX() + g.getClipWidth());
		y1 = Math.min(y1, g.getClipY() + g.getClipHeight());
		int w = x1 - x0, h = y1 - y0;
		if (w <= 0 || h <= 0) {
			return;
		}
		int[] rgb = new int[w * h];
		double[] cross = new double[nPoints];
		for (int row = 0; row < h; row++) {
			double yc = y0 + row + 0.5;
			int n = 0;
			for (int i = 0, j = nPoints - 1; i < nPoints; j = i++) {
				double ya = yPoints[yOffset + i], yb = yPoints[yOffset + j];
				if ((ya <= yc) != (yb <= yc)) {
					double xa = xPoints[xOffset + i], xb = xPoints[xOffset + j];
					double x = xa + (yc - ya) * (xb - xa) / (yb - ya);
					int k = n++;
					for (; k > 0 && cross[k - 1] > x; k--) {
						cross[k] = cross[k - 1];
					}
					cross[k] = x;
				}
			}
			for (int k = 0; k + 1 < n; k += 2) {
				for (int col = 0; col < w; col++) {
					double xc = x0 + col + 0.5;
					if (xc >= cross[k] && xc < cross[k + 1]) {
						rgb[row * w + col] = argbColor;
					}
				}
			}
		}
		g.drawImage(Image.createRGBImage(rgb, w, h, true), x0, y0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Draws 16-bit pixels in format 4444 (ARGB 4:4:4:4), the only format and no manipulation, as
	 * the callers use it. Without transparency every pixel is drawn opaque.
	 */
	public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength, int x, int y,
			int width, int height, int manipulation, int format) {
		// Other formats and any manipulation throw here, while the real drawPixels also takes its
		// flip and rotate manipulations.
		if (format != 4444 || manipulation != 0) {
			throw new IllegalArgumentException();
		}
		int[] rgb = new int[width * height];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				int p = pixels[offset + row * scanlength + col];
				int argb = ((p >> 12) & 0xf) << 24 | ((p >> 8) & 0xf) << 16 | ((p >> 4) & 0xf) << 8 | (p & 0xf);
				rgb[row * width + col] = argb * 0x11;
			}
		}
		g.drawImage(Image.createRGBImage(rgb, width, height, transparency), x, y, Graphics.TOP | Graphics.LEFT);
	}
}
