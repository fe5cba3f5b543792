/*
 * Wraps text to a pixel width with a given Font and draws it line by line, skipping leading
 * wrapped lines so callers can scroll. changLine finds each break point; ajustDrawString loops
 * over it, drawing each line that fits, and reports where it stopped. getStringWidth sums
 * character widths for right alignment.
 */
package com.dorrevik.j2me.smspack.util;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextAjust {

	/**
	 * Lines before startIndex are counted but neither drawn nor advance y. Returns [0] as the y
	 * after the last drawn line and [1] as the number of lines handled once y reached maxHeight,
	 * including the line that pushed it there.
	 */
	public static int[] ajustDrawString(Graphics g, String text, Font f,
			int maxWidth, int maxHeight, int startIndex, int x, int y,
			int lineSpace) {
		int displaySize = 0;

		int outTopItems = 0;

		while (true) {
			int offset = changLine(text, f, maxWidth);

			if (offset == 0) {
				if ((displaySize >= startIndex) && (y < maxHeight)) {
					g.drawString(text, x, y, 0);
					y = y + f.getHeight() + lineSpace;
				}

				if (y >= maxHeight)
					outTopItems++;

				displaySize++;
				break;
			}

			String targetText;

			// A break found at a newline would include the newline itself, so it is cut off before
			// drawing.
			if (text.charAt(offset - 1) == '\n')
				targetText = text.substring(0, offset - 1);

			else
				targetText = text.substring(0, offset);

			// 只绘制起始行之后且未超出高度的行
			if ((displaySize >= startIndex) && (y < maxHeight)) {
				g.drawString(targetText, x, y, 0);
				y = y + f.getHeight() + lineSpace;
			}

			if (y >= maxHeight)
				outTopItems++;

			displaySize++;
			text = text.substring(offset, text.length());
		}

		int[] returnInfo = new int[2];

		returnInfo[0] = y;

		returnInfo[1] = outTopItems;

		return returnInfo;
	}

	/**
	 * Returns the index just past a newline, the index of the first character that overflows, or 0
	 * when the rest fits. Example with 10-pixel characters and maxWidth 25: "abcd" returns 2, so
	 * "ab" is one line.
	 */
	public static int changLine(String text, Font font, int maxWidth) {
		int lineWidth = 0;
		int changPos = 0;

		for (changPos = 0; changPos < text.length(); changPos++) {
			char c = text.charAt(changPos);

			if (c == '\n') {
				changPos++;
				return changPos;
			}

			lineWidth += font.charWidth(c);
			if (lineWidth > maxWidth) {
				return changPos;
			}

		}

		changPos = 0;

		return changPos;
	}

	public static int getStringWidth(String text, Font font) {
		int width = 0;

		for (int i = 0; i < text.length(); i++) {
			width += font.charWidth(text.charAt(i));
		}

		return width;
	}
}
