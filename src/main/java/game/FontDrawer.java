/*
 * Front end for text drawing. Each call goes to the FontMgr bitmap font when bUseFontLib is set,
 * otherwise to MIDP Graphics.drawString with the given colors, and outlines and anchors are mapped
 * onto whichever path is active.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class FontDrawer {
	public static final byte FONT_WIDTH = 12;
	public static final byte FONT_HEIGHT = 12;

	/**
	 * FontMgr.initFont and stringWidth also read this flag, so it should be set before initFont
	 * runs; turning it on later would leave the font tables unloaded.
	 */
	public static boolean bUseFontLib = true;

	/**
	 * 画上黑边字体
	 * 
	 * @param outlineColor
	 *            描边颜色，-1表示不描边
	 */
	public static void drawDualString(Graphics g, String str, int x, int y,
			int anchor, int color, int outlineColor) {
		// An outlineColor of -1 selects the plain font type, so no outline is drawn.
		if (bUseFontLib) {
			FontMgr.drawString(g, str, x, y, anchor, color, outlineColor,
					outlineColor == -1 ? FontMgr.TYPE_NOMAL : FontMgr.TYPE_DUAL);
		} else {
			// In the fallback, the outline is stamped one pixel left, right, down and up, then the
			// text is drawn in color on top so only the fringe shows.
			if (outlineColor >= 0) {
				g.setColor(outlineColor);
				g.drawString(str, x + 1, y, anchor);
				g.drawString(str, x - 1, y, anchor);
				g.drawString(str, x, y + 1, anchor);
				g.drawString(str, x, y - 1, anchor);
			}
			g.setColor(color);
			g.drawString(str, x, y, anchor);
		}
	}

	public static void drawString(Graphics g, String str, int x, int y,
			int anchor, int color) {
		if (bUseFontLib) {
			drawStringByFontLib(g, str, x, y, anchor, color);
		} else {
			g.setColor(color);
			// These three anchors include VCENTER, which MIDP Graphics.drawString rejects for
			// text. They are rewritten to TOP and moved up 10 pixels.
			switch (anchor) {
			case Graphics.VCENTER | Graphics.HCENTER:
				y -= 10;
				anchor = Graphics.TOP | Graphics.HCENTER;
				break;
			case Graphics.VCENTER | Graphics.LEFT:
				y -= 10;
				anchor = Graphics.TOP | Graphics.LEFT;
				break;

			case Graphics.VCENTER | Graphics.RIGHT:
				y -= 10;
				anchor = Graphics.TOP | Graphics.RIGHT;
				break;

			default:
				break;
			}
			g.drawString(str, x, y, anchor);
		}
	}

	public static void drawString(Graphics g, StringBuffer sb, int x, int y,
			int anchor, int color) {
		drawString(g, sb.toString(), x, y, anchor, color);
	}

	public static void drawStringByFontLib(Graphics g, String str, int x, int y,
			int anchor, int color) {
		FontMgr.drawString(g, str, x, y, anchor, color, -1, FontMgr.TYPE_NOMAL);
	}

	/**
	 * Always uses the font library whatever bUseFontLib says, and takes its colors from FontMgr's
	 * per-row table.
	 */
	public static void drawTransitionString(Graphics g, String str, int x,
			int y, int anchor) {
		FontMgr.drawString(g, str, x, y, anchor, -1, -1, FontMgr.TYPE_TRANSITION);
	}
}
