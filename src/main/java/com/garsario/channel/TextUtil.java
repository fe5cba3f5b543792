/*
 * Helps the canvas load bundled images, hit-test rectangles and lay out wrapped text.
 * measureWrappedText and drawWrappedText share one wrapping rule and the same in-text control
 * characters. parseLink emits those characters when it turns an HTML anchor into a highlighted,
 * underlined span. drawWrappedText keeps static scroll state across calls, so text taller than its
 * box scrolls upward over successive frames.
 */
package com.garsario.channel;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TextUtil {

	private static final char TOKEN_TAB = '\t';

	private static final char TOKEN_RETURN = '\r';

	private static final char TOKEN_BACKSPACE = '\b';

	/**
	 * Scroll state for animated drawing; it resets whenever animate is set and a different string
	 * is passed.
	 */
	private static String lastText = null;

	private static long lastScrollTime = 0;

	private static int scrollOffset = 0;

	private static final char TOKEN_LF = '\n';

	/**
	 * Loads "/com/garsario/channel/bin/<relativePath>.png" and returns null if the image cannot be
	 * created.
	 */
	static final Image loadImage(String relativePath) {
		Image img = null;
		try {
			img = Image.createImage(new StringBuffer().append("/com/garsario/channel/bin/").append(relativePath).append(".png").toString());
		} catch (Exception e) {

		}
		return img;
	}

	// True when the point (pointX, pointY) lies inside the rectangle {left, top, right, bottom}.
	static final boolean isPointInRect(int pointX, int pointY, short[] rect) {
		int width = rect[2] - rect[0];
		int height = rect[3] - rect[1];
		if ((width | height) >= 0) {
			int x = rect[0];
			int y = rect[1];
			if (pointX >= x && pointY >= y) {
				int x2 = x + width;
				int y2 = y + height;
				// Right and bottom edges are exclusive: for {10,20,30,40}, point (29,39) is inside
				// and (30,39) is not.
				return (x2 < x || x2 > pointX) && (y2 < y || y2 > pointY);
			}
		}
		return false;
	}

	/**
	 * Walks the text with the same wrapping as drawWrappedText but draws nothing, and returns
	 * {right edge, bottom of last line}. It stops early once lines pass maxHeight. Backspace
	 * characters change the Graphics font, and that change remains after return.
	 */
	static int[] measureWrappedText(Graphics g, String text, int x, int y, int maxWidth, int maxHeight, int anchor) {
		if (text == null || text.equals("")) {
			throw new IllegalArgumentException();
		}
		// Full advance is the width of a wide character; characters below 127 advance half of it.
		int width = g.getFont().charWidth('\u5bbd');
		int height = g.getFont().getHeight();
		int textIndex = 0;
		int lineIndex = 0;
		int xOffset = x;
		for (; textIndex != text.length();) {
			switch (text.charAt(textIndex)) {
				case TOKEN_LF: {
					lineIndex++;
					xOffset = x;
					break;
				}
				case TOKEN_TAB: {
					textIndex++;
					continue;
				}
				case TOKEN_RETURN: {
					textIndex++;
					continue;
				}
				case TOKEN_BACKSPACE: {
					// toggles the underlined font style
					Font font = g.getFont();
					if (font.getStyle() == Font.STYLE_UNDERLINED) {
						g.setFont(Font.getFont(font.getFace(), Font.STYLE_PLAIN, font.getSize()));
					} else {
						g.setFont(Font.getFont(font.getFace(), Font.STYLE_UNDERLINED, font.getSize()));
					}
					textIndex++;
					continue;
				}
				default:
					// Wraps before a character that would reach the right edge; with x 0, maxWidth
					// 60 and width 12, this happens at xOffset 48.
					if (xOffset + width >= x + maxWidth) {
						lineIndex++;
						xOffset = x;
					}
					if ((height + 5) * lineIndex > maxHeight) {
						return new int[] { x + maxWidth, y + (lineIndex + 1) * (height + 5) + 1 };
					}
					if (text.charAt(textIndex) >= 0 && text.charAt(textIndex) < 127) {
						xOffset += width >> 1;
					} else {
						xOffset += width;
					}
					break;
			}
			textIndex++;
		}
		return new int[] { x + maxWidth, y + (lineIndex + 1) * (height + 5) + 1 };
	}

	/**
	 * Draws each character with a black shadow to the right and below, and returns the same {right
	 * edge, bottom} pair, measured from the scrolled top when animate is set. Tab toggles the
	 * brush to 65280, carriage return toggles it to 16711680, and backspace toggles underlining.
	 * Drawing is clipped to the box, and the clip is reset to the full screen afterwards.
	 */
	static final int[] drawWrappedText(Graphics g, String text, int x, int y, int maxWidth, int maxHeight, int anchor,
			int brush, boolean animate) {
		if (text == null || text.equals("")) {
			throw new IllegalArgumentException();
		}
		if (animate && (lastText == null || !lastText.equals(text))) {
			scrollOffset = 0;
			lastScrollTime = System.currentTimeMillis();
			lastText = text;
		}
		int textTop;
		int width = g.getFont().charWidth('\u5bbd');
		int height = g.getFont().getHeight();
		int textIndex = 0;
		int lineIndex = 0;
		if (animate) {
			textTop = y + scrollOffset;
		} else {
			textTop = y;
		}
		g.setClip(x, y, maxWidth, maxHeight);
		int xOffset = x;
		int rawBrush = brush;
		textLoop: for (; textIndex != text.length();) {
			switch (text.charAt(textIndex)) {
				case TOKEN_LF: {
					lineIndex++;
					xOffset = x;
					break;
				}
				case TOKEN_TAB: {
					if (brush == 65280) {
						brush = rawBrush;
					} else {
						brush = 65280;
					}
					break;
				}
				case TOKEN_RETURN: {
					textIndex++;
					if (brush == 16711680) {
						brush = rawBrush;
					} else {
						brush = 16711680;
					}
					continue;
				}
				case TOKEN_BACKSPACE:
					// toggles the underlined font style
					Font font = g.getFont();
					if (font.getStyle() == Font.STYLE_UNDERLINED) {
						g.setFont(Font.getFont(font.getFace(), Font.STYLE_PLAIN, font.getSize()));
					} else {
						g.setFont(Font.getFont(font.getFace(), Font.STYLE_UNDERLINED, font.getSize()));
					}
					textIndex++;
					continue;
				default:
					if (xOffset + width >= x + maxWidth) {
						lineIndex++;
						xOffset = x;
					}
					if ((height + 5) * lineIndex + textTop > y + maxHeight) {
						// Stops once a line would start below the box, so lineIndex counts only
						// the lines reached.
						break textLoop;
					}
					g.setColor(0);
					g.drawString(String.valueOf(text.charAt(textIndex)), xOffset, textTop + (height + 5)
							* lineIndex + 1, anchor);
					g.drawString(String.valueOf(text.charAt(textIndex)), xOffset + 1, textTop + (height + 5)
							* lineIndex, anchor);
					g.drawString(String.valueOf(text.charAt(textIndex)), xOffset + 1, textTop + (height + 5)
							* lineIndex + 1, anchor);
					g.setColor(brush);
					g
							.drawString(String.valueOf(text.charAt(textIndex)), xOffset, textTop + (height + 5)
									* lineIndex + 1, anchor);
					if (text.charAt(textIndex) < 127) {
						xOffset += width >> 1;
					} else {
						xOffset += width;
					}
					break;
			}
			textIndex++;
		}
		// Once more than a second has passed, each call moves taller-than-box text up one pixel;
		// lastScrollTime is not refreshed, so scrolling continues every call.
		if ((lineIndex + 1) * (height + 5) + 1 > maxHeight
				&& System.currentTimeMillis() - lastScrollTime > 1000) {
			scrollOffset--;
		}
		// After the last line has scrolled above the top, the text restarts from its resting
		// position.
		if ((lineIndex + 1) * (height + 5) + textTop + 1 <= y) {
			scrollOffset = 0;
		}
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		return new int[] { x + maxWidth, textTop + (lineIndex + 1) * (height + 5) + 1 };
	}

	/**
	 * Splits the first anchor into {display text, href, link text}. For see <a href="x">here</a>!,
	 * the href is x, the link text is here, and the display text wraps here in carriage return
	 * plus backspace pairs, so drawWrappedText draws it in 16711680 and underlined. Returns null
	 * when there is no anchor or a closing marker is missing.
	 */
	static final String[] parseLink(String text) {
		try {
			int linkStart = text.indexOf("<a href=\"");
			if (linkStart != -1) {
				String[] parts = new String[3];
				StringBuffer sb = new StringBuffer();
				sb.append(text.substring(0, linkStart));
				int hrefEnd = text.indexOf("\">", linkStart);
				parts[1] = text.substring(linkStart + 9, hrefEnd);
				int closeTag = text.indexOf("</a>");
				parts[2] = text.substring(hrefEnd + 2, closeTag);
				sb.append(TOKEN_RETURN);
				sb.append(TOKEN_BACKSPACE);
				sb.append(parts[2]);
				sb.append(TOKEN_BACKSPACE);
				sb.append(TOKEN_RETURN);
				if (closeTag + 4 != text.length()) {
					sb.append(text.substring(closeTag + 4));
				}
				parts[0] = sb.toString();
				return parts;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
