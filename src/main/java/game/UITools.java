/*
 * Draws wrapped, clipped text that can scroll vertically, and works out anchored points of
 * rectangles for the UI code.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class UITools
{
	/** distance between two lines of wrapped text */
	private static final int LINE_HEIGHT = FontDrawer.FONT_HEIGHT + 4;

	/**
	 * Wraps s to width w ('&' forces a break, as in the game's texts) and draws it inside the box x, y, w, h, starting offset px below its top
	 * (a falling offset scrolls the text up), each line placed in the box by the horizontal part of
	 * anchor. color2 is an outline colour, -1 for none. Returns the height of the whole text, so a
	 * scroller knows when it has gone past.
	 */
	public static int drawVScrollString(Graphics g, String s, int offset, int x, int y, int w, int h, int anchor, int color, int color2)
	{
		String[] lines = Tools.breakLongMsg(s.replace('&', '|'), dConfig.F_SMALL_DEFAULT, w);
		if (lines == null)
			return 0;
		g.setClip(x, y, w, h);
		// Only the horizontal anchor bits are kept and TOP is forced, since each line is placed in
		// a row of its own.
		anchor = anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT) | Graphics.TOP;
		for (int i = 0; i < lines.length; i++)
		{
			// Each line gets a row LINE_HEIGHT tall, moved down by its index and by the scroll
			// offset.
			short[] xy = getXY(new short[] { (short) x, (short) (y + offset + i * LINE_HEIGHT), (short) w, (short) LINE_HEIGHT }, anchor, false);
			FontDrawer.drawDualString(g, lines[i], xy[0], xy[1], anchor, color, color2);
		}
		// The clip is reset to the full 400 by 240 screen, not to whatever clip the caller had.
		g.setClip(0, 0, 400, 240);
		return lines.length * LINE_HEIGHT;
	}

	/**
	 * The point of the rectangle {x, y, w, h} that anchor names (HCENTER/RIGHT, VCENTER/BOTTOM;
	 * otherwise left and top). With toTopLeft the rectangle's x, y is that point instead, and the
	 * top-left corner is returned.
	 */
	public static short[] getXY(short[] r, int anchor, boolean toTopLeft)
	{
		// Example: r = {200, 100, 100, 40} with HCENTER | VCENTER gives (250, 120); with toTopLeft
		// it gives (150, 80).
		int dx = (anchor & Graphics.HCENTER) != 0 ? r[2] >> 1 : (anchor & Graphics.RIGHT) != 0 ? r[2] : 0;
		int dy = (anchor & Graphics.VCENTER) != 0 ? r[3] >> 1 : (anchor & Graphics.BOTTOM) != 0 ? r[3] : 0;
		if (toTopLeft)
		{
			dx = -dx;
			dy = -dy;
		}
		return new short[] { (short) (r[0] + dx), (short) (r[1] + dy) };
	}

	/** Fills the rectangle in an ARGB colour, alpha included (Graphics.setColor drops it). */
	public static void fillPolygon(Graphics g, int x, int y, int width, int height, int argb)
	{
		// Passes the ARGB value on to Tools.fillPolygon unchanged.
		Tools.fillPolygon(g, x, y, width, height, argb);
	}
}
