/*
 * Supplies static helpers for the game, plus shared state: one Random behind every chance
 * function, and the marquee text and offset kept by scrollStringInRect. Angles are integers on a
 * 256-step circle. arcTan turns a vector into an angle by a binary search of a tangent table, and
 * lenSin and lenCos turn an angle back into a scaled length through 12-bit fixed-point sine and
 * cosine tables. Rectangles are mostly short[] {left, top, right, bottom}, while the drawing
 * routines read entries 1..4 of their array as x, y, width and height. Each saveArray* method
 * writes short counts followed by values, in the layout its readArray* counterpart reads.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import lt.resource.GRAS;

public final class Tools
{
	/**
	 * 12 fraction bits means 4096 stands for 1.0, so lenSin and lenCos shift the table product
	 * right by this amount.
	 */
	private static final int MATH_DATA_FRACTION_BITS = 12;

	/**
	 * Field selectors for getTime: seconds within the minute, minutes within the hour, and whole
	 * hours.
	 */
	public static final byte TIME_S = 0,
							 TIME_M = 1,
							 TIME_H = 2;

	/**
	 * Indexed 0 to 4; FIVE_RELATION and getFiveReciprocity use the same indices.
	 */
	public static final String[] FIVE_NAME = {"(金)", "(木)", "(水)", "(火)", "(土)"};

	/**
	 * Each row lists, in some order, the four indices other than the row's own; getFiveReciprocity
	 * returns the column in which the second index appears.
	 */
	private static final byte[][] FIVE_RELATION =
	{
		{1, 3, 2, 4},
		{4, 0, 3, 2},
		{3, 4, 1, 0},
		{0, 2, 4, 1},
		{2, 1, 0, 3}
	};

	/**
	 * Shared by getRandomInt, isHappened and random(int,int), so all draws come from one sequence.
	 */
	public static final Random random = new Random();
	/**
	 * Marquee state for scrollStringInRect: the last text drawn and its pixel offset, shared by
	 * every caller.
	 */
	private static String strPrevious = "";
	private static int scrollPos;

	/**
	 * Tangent of step i on the 256-step circle for i = 0..32, which covers 0 to 45 degrees, scaled
	 * by 4096.
	 */
	private static final short[] TABLE_TAN =
	{
		0, 100, 201, 302, 403, 505, 607, 710, 814, 919, 1025, 1133, 1242, 1353, 1465, 1580,
		1696, 1815, 1937, 2061, 2189, 2320, 2455, 2593, 2736, 2884, 3037, 3196, 3361, 3533,
		3712, 3899, 4095
	};

	/**
	 * Sine over a quarter turn, steps 0..64, scaled by 4096; lenSin folds any angle into this
	 * range.
	 */
	private static final short[] TABLE_SIN =
	{
		0, 100, 200, 301, 401, 501, 601, 700, 799, 897, 995, 1092, 1189, 1284, 1379, 1474,
		1567, 1659, 1751, 1841, 1930, 2018, 2105, 2191, 2275, 2358, 2439, 2519, 2598, 2675,
		2750, 2824, 2896, 2966, 3034, 3101, 3166, 3229, 3289, 3348, 3405, 3460, 3513, 3563,
		3612, 3658, 3702, 3744, 3784, 3821, 3856, 3889, 3919, 3947, 3973, 3996, 4017, 4035,
		4051, 4065, 4076, 4084, 4091, 4094, 4096
	};

	/**
	 * The same quarter turn as TABLE_SIN in reverse, so TABLE_COS[i] equals TABLE_SIN[64 - i].
	 */
	private static final short[] TABLE_COS =
	{
		4096, 4094, 4091, 4084, 4076, 4065, 4051, 4035, 4017, 3996, 3973, 3947, 3919, 3889, 3856, 3821,
		3784, 3744, 3702, 3658, 3612, 3563, 3513, 3460, 3405, 3348, 3289, 3229, 3166, 3101, 3034, 2966,
		2896, 2824, 2750, 2675, 2598, 2519, 2439, 2358, 2275, 2191, 2105, 2018, 1930, 1841, 1751, 1659,
		1567, 1474, 1379, 1284, 1189, 1092, 995, 897, 799, 700, 601, 501, 401, 301, 200, 100, 0
	};

	public static void afficheSmall(Graphics g, String s, int x, int y, int anchor, int color1, int color2)
	{
		// An x of -1 centres the text on a 400-pixel-wide screen, measured with the small default
		// font.
		if (x == -1)
			x = (400 - dConfig.F_SMALL_DEFAULT.stringWidth(s)) / 2;

		// A non-negative color2 draws a one-pixel outline by stamping the text at four offsets
		// before the main text is drawn on top.
		if (color2 >= 0)
		{
			FontDrawer.drawString(g, s, x + 1, y, anchor, color2);
			FontDrawer.drawString(g, s, x - 1, y, anchor, color2);
			FontDrawer.drawString(g, s, x, y + 1, anchor, color2);
			FontDrawer.drawString(g, s, x, y - 1, anchor, color2);
		}

		FontDrawer.drawString(g, s, x, y, anchor, color1);
	}

	/**
	 * Returns the direction of (x, y) as 0..255, with 64 a quarter turn. Magnitudes must stay
	 * below 524288 so that the 12-bit shift fits in an int. Example: x = -1, y = 0 gives tan 0 and
	 * angle 0, and the x < 0, y >= 0 branch then makes it 128.
	 */
	public static final int arcTan(int x, int y)
	{
		int angle;
		if (x == 0 && y == 0)
			angle = 0;
		else
		{
			int absX = x >= 0 ? x : -x;
			int absY = y >= 0 ? y : -y;
			// Dividing the smaller magnitude by the larger keeps the ratio within TABLE_TAN's
			// 0..4096 range; the steep case mirrors about 45 degrees as 64 minus the angle.
			if (absX >= absY)
				angle = findAngle((absY << 12) / absX);
			else
				angle = 64 - findAngle((absX << 12) / absY);

			// Moves the first-quadrant angle into the real quadrant: 256 - a for x >= 0 and y < 0,
			// 128 - a for x < 0 and y >= 0, and 128 + a when both are negative.
			if (x >= 0)
			{
				if (y < 0)
					angle = 256 - angle;
			}
		    else if (y >= 0)
				angle = 128 - angle;
		    else
				angle += 128;
		}

		return angle;
	}

	/**
	 * Splits text into lines no wider than maxWidth. A '|' forces a break and is dropped, so two
	 * in a row give an empty line. With the font library active, each new character is counted as
	 * 12 pixels instead of measured. Returns null, not an empty array, when no line results, as
	 * for an empty string.
	 */
	public static String[] breakLongMsg(String strData, Font objFont, int maxWidth)
    {
        Vector strHolder = new Vector(10, 5);
        StringBuffer strBuf1 = new StringBuffer();
        int i = strData.length();
        int j = 0;

        for (; j < i; j++)
        {
            char c = strData.charAt(j);
            if (c == '|')
            {
                strHolder.addElement(strBuf1.toString());
                strBuf1.delete(0, strBuf1.length());
                continue;
            }

   	     int width = !FontDrawer.bUseFontLib ? objFont.stringWidth(strBuf1.toString()) + objFont.charWidth(c) : FontMgr.stringWidth(strBuf1.toString()) + 12;

            // The buffer is flushed before the character that would overflow it, so that character
            // starts the next line.
            if (width > maxWidth)
            {
                strHolder.addElement(strBuf1.toString());
                strBuf1.delete(0, strBuf1.length());
            }

            strBuf1.append(c);
        }

        // Keeps the last, unterminated line.
        if (j == i && strBuf1.length() > 0)
            strHolder.addElement(strBuf1.toString());

        String[] strContent = null;
        i = strHolder.size();
        if (i > 0)
        {
            strContent = new String[i];
            for (j = 0; j < i; j++)
                strContent[j] = (String)strHolder.elementAt(j);

        }

        return strContent;
    }

	/**
	 * True when the r rectangle lies wholly inside the p rectangle, each given as origin and size.
	 * Example: p (0,0,10,10) and r (2,2,3,3) give right edges 10 and 5, and 5 does not pass 10, so
	 * the result is true.
	 */
	public static final boolean contains(int p_x, int p_y, int p_width, int p_height, int r_x, int r_y, int r_width, int r_height)
	{
		// ORing the sizes keeps any sign bit, so a single negative size fails; r must also start
		// at or after p's origin.
		if ((p_width | p_height | r_width | r_height) < 0 || r_x < p_x || r_y < p_y)
			return false;

		p_width += p_x;
		r_width += r_x;

		// A right edge no greater than its origin means the width is zero or the sum wrapped past
		// Integer.MAX_VALUE. In that case r passes only if p wrapped too and r's edge is not
		// beyond p's, so a zero-width r never passes inside a p that did not wrap.
		if (r_width <= r_x)
		{
			if (p_width >= p_x || r_width > p_width)
				return false;
		}
		else if (p_width >= p_x && r_width > p_width)
		    return false;

		// The same edge test on the vertical axis.
		p_height += p_y;
		r_height += r_y;

		if (r_height <= r_y)
		{
			if (p_height >= p_y || r_height > p_height)
				return false;
		}
		else if (p_height >= p_y && r_height > p_height)
		    return false;

		return true;
	}

	/**
	 * Wraps s inside r and draws each line y1 pixels below its slot; '&' forces a break. Lines are
	 * drawn only for the LEFT|TOP and HCENTER|TOP anchors. Returns r[2] plus font height and a
	 * 2-pixel gap for each line, without y1, or 0 if no line was produced.
	 */
	public static int drawScrollString(Graphics g, String s, int y1, int r[], int anchor)
    {
        String line = null;
        int lineWidth = 0;
        int drawX = r[1];
        int drawY = r[2];
        int maxWidth = r[3];
        int height = 0;
        int rectHeight = r[4];
        int lineStart = 0;
        for (int x = 0; x < s.length(); x++)
        {
            lineWidth += g.getFont().charWidth(s.charAt(x));
            if (s.charAt(x) == '&')
            {
                line = s.substring(lineStart, x);
                lineStart = x + 1;
                lineWidth = 0;
            }
		    else if (lineWidth > maxWidth)
            {
                // Backs up one character, so the loop's x++ revisits the overflowing one as the
                // start of the next line.
                x--;
                line = s.substring(lineStart, x + 1);
                lineWidth = 0;
                lineStart = x + 1;
            }
			else if (x == s.length() - 1)
            {
                line = s.substring(lineStart, x + 1);
                lineWidth = 0;
            }

            if (line != null)
            {
                // The clip is set for each line and then reset to the full 400x240 screen, so
                // callers get a cleared clip back.
                g.setClip(r[1], r[2], r[3], r[4]);
                switch (anchor)
                {
	                case Graphics.LEFT | Graphics.TOP:
    	                FontDrawer.drawString(g, line, drawX, drawY + y1, anchor, g.getColor());
                    break;

    	            case Graphics.HCENTER | Graphics.TOP:
        	            drawX = r[1] + (r[3] / 2);
            	        FontDrawer.drawString(g, line, drawX, drawY + y1, anchor, g.getColor());

                	    break;
                }

   		        height = drawY += g.getFont().getHeight() + 2;
                line = null;
                g.setClip(0, 0, 400, 240);
   		    }
        }
        return height;
    }

	/**
	 * The same wrapping as the int[] version, but with a fixed 14-pixel character and a 22-pixel
	 * line pitch. Each line's cell, r[3] wide and 22 high, goes to UITools.getXY to be placed for
	 * the anchor. Returns the y below the last line, without off_y, or 0 for an empty string.
	 */
	public static final int drawScrollString(Graphics g, String string, int off_y, short[] r, int anchor, int color)
	{
		g.setClip(r[1], r[2], r[3], r[4]);

		String temp = null;
		int temp_width = 0;
		short x1 = r[1];
		short y1 = r[2];
		short w1 = r[3];
		short y2 = 0;

		for (int i = 0, pos = 0; i < string.length(); i++)
		{
			// every character is assumed to be 14 pixels wide
			temp_width += 14;

			if (string.charAt(i) == '&')
			{
				temp = string.substring(pos, i);
				pos = i + 1;
				temp_width = 0;
			}
			else if (temp_width > w1)
			{
				// The pre-decrement backs i up, so the overflowing character opens the next line.
				temp = string.substring(pos, --i + 1);
				temp_width = 0;
				pos = i + 1;
			}
			else if (i == string.length() - 1)
			{
				temp = string.substring(pos, i + 1);
				temp_width = 0;
			}

			if (temp != null)
			{
				short[] rTemp = UITools.getXY(new short[]{x1, y1, r[3], 22}, anchor, false);

				FontDrawer.drawString(g, temp, rTemp[0], rTemp[1] + off_y, anchor, color);

				y1 += 22;
				y2 = y1;

				temp = null;
			}
		}

		g.setClip(0, 0, 400, 240);

		return y2;
	}

	/**
	 * Fills rect with one-pixel strips that go from color1 toward color2, top to bottom when
	 * vertical and left to right otherwise. The extent along the strips must be at least 1,
	 * because colorCnt divides the step.
	 */
	public static final void drawShadowRect(Graphics g, int[] rect, int color1, int color2, boolean vertical)
	{
		int a1 = color1 >> 24 & 0xff;
		int r1 = color1 >> 16 & 0xff;
		int g1 = color1 >> 8 & 0xff;
		int b1 = color1 >> 0 & 0xff;
		int a2 = color2 >> 24 & 0xff;
		int r2 = color2 >> 16 & 0xff;
		int g2 = color2 >> 8 & 0xff;
		int b2 = color2 >> 0 & 0xff;

		int x = rect[1];
		int y = rect[2];
		int w = rect[3];
		int h = rect[4];
		int steps = 1;
		int colorCnt = (vertical ? h : w) / steps;
		int ALPHA_ACCURACY = 1024;
		// blend weight (10-bit fixed point) fades toward color2 along the rectangle
		int si = ALPHA_ACCURACY / colorCnt / 6;
		// ii is the weight of the current colour out of 1024. Example: h = 10 gives si = 1024/10/6
		// = 17, so the first strip uses ii 1024, which is exactly color1, and the second uses
		// 1007.
		int ii = ALPHA_ACCURACY;
		if (si <= 0)
			si = 1;

		for (int i = 0; i < colorCnt; i++)
		{
			// Computes c2 + (c1 - c2) * ii / 1024 per channel and stores the result back, so each
			// strip blends from the previous one and the fade compounds.
			a1 = ((a1 - a2) * ii + (a2 << 10)) >> 10;
			r1 = ((r1 - r2) * ii + (r2 << 10)) >> 10;
			g1 = ((g1 - g2) * ii + (g2 << 10)) >> 10;
			b1 = ((b1 - b2) * ii + (b2 << 10)) >> 10;
			g.setColor(a1 << 24 & 0xff000000 | r1 << 16 & 0xff0000 | g1 << 8 & 0xff00 | b1 << 0 & 0xff);
			g.fillRect(x, y, vertical ? w : steps, vertical ? steps : h);

			// ii stops changing once it is no longer positive.
			if (ii > 0)
				ii -= si;
			if (vertical)
				y = y + steps;
			else
				x = x + steps;
		}
	}

	/**
	 * One string per row, 24 pixels apart, using afficheSmall's centring and outline rules.
	 */
	static void drawStringArray(Graphics g, String[] s, int x, int y, int anchor, int color1, int color2)
	{
		for (int i = 0; i < s.length; i++)
			afficheSmall(g, s[i], x, y + i * 24, anchor, color1, color2);
	}

	/**
	 * Nearest-neighbour resize to nW by nH: destination pixel (i, j) copies source (i*sH/nH,
	 * j*sW/nW), so with sW 10 and nW 20, column 13 reads source column 6. Opaque white source
	 * pixels are skipped and stay 0, fully transparent in the alpha-enabled result.
	 */
	public static Image enlargeImage(Image image, int nW, int nH)
    {
        int [] sImg = new int[image.getWidth() * image.getHeight()];
        int [][] sImg2 = new int[image.getHeight()][image.getWidth()];
        int [] sImg3 = new int[nW * nH];
        int [][] sImg4 = new int[nH][nW];
        int sW = image.getWidth();
        int sH = image.getHeight();

        // Reads the ARGB pixels flat, then copies them into rows so lookups can index [y][x].
        image.getRGB(sImg,0,sW,0,0,sW,sH);
        for(int i = 0; i< image.getHeight(); i++)
			System.arraycopy(sImg, i * (image.getWidth()), sImg2[i], 0, image.getWidth());

        for(int i = nH - 1; i>=0; i--)
        {
		    for(int j = nW - 1; j >= 0; j--)
		    {
                if(sImg2[i * sH / nH][j * sW / nW] != 0xFFFFFFFF)
                    sImg4[i][j] = sImg2[i * sH / nH][j * sW / nW];
		    }
        }
        for(int i = 0; i < nH; i++)
        	System.arraycopy(sImg4[i], 0, sImg3, i * nW, nW);

        return Image.createRGBImage(sImg3, nW, nH, true);
    }

	/**
	 * Draws the rectangle as a four-point polygon through DirectGraphics, whose colour is ARGB, so
	 * the top byte sets translucency.
	 */
	public static final void fillPolygon(Graphics g, int x, int y, int width, int height, int color)
	{
		int[] xPoints = new int[]{x, x + width, x + width, x};
		int[] yPoints = new int[]{y, y, y + height, y + height};

		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		dg.fillPolygon(xPoints, 0, yPoints, 0, xPoints.length, color);
	}

	/**
	 * Binary search of TABLE_TAN for the index nearest to tan (0..4096), with steps 8, 4, 2, 1 and
	 * a final 0; ties go to low. Example: tan 1000 ends with low 9 (919) and high 10 (1025); 25 is
	 * not at least 81, so 10 is returned.
	 */
	private static final int findAngle(int tan)
	{
		int low = 0;
		int high = 32;
		int mid = 16;
		int step = 16;
		while (step > 0)
		{
			step >>= 1;
			if (TABLE_TAN[mid] > tan)
			{
				high = mid;
				mid -= step;
				continue;
			}

		    low = mid;
			mid += step;
		}

		return TABLE_TAN[high] - tan >= tan - TABLE_TAN[low] ? low : high;
	}

	/**
	 * Formats num in radix 10 or 16 and left-pads it with fill up to cnt characters; longer
	 * results are kept whole, and any other radix pads an empty buffer. Example: (7, 10, 3, '0')
	 * gives 007. Hex digits are lowercase, and a negative in hex shows as two's complement.
	 */
	public static final String formatString(int num, int radix, int cnt, char fill)
	{
		StringBuffer strbuf = new StringBuffer();
		switch (radix)
		{
			case 10:
				strbuf.append(Integer.toString(num));
				break;
			case 16:
				strbuf.append(Integer.toHexString(num));
				break;
		}

		if (strbuf.length() < cnt)
		{
			for (int i = cnt - strbuf.length(); i > 0; i--)
				strbuf.insert(0, fill);
		}

		return strbuf.toString();
	}

	/**
	 * Builds a 2r by 2r ARGB mask. Pixels whose approximate distance from the centre exceeds
	 * radius get alpha 0, the rest get alpha mark, and all are red in RGB.
	 */
	public static final int[] getCircleAry(int radius, int mark)
	{
		int[] ary = new int[(radius * 2) * (radius * 2)];
		for (int i = 0; i < ary.length; i++)
		{
			ary[i] = getDistance(i / (radius * 2) - radius, i % (radius * 2) - radius) > radius ? 0xFF0000 : (mark << 24 | 0xFF0000);
		}
		return ary;
	}

	/**
	 * Octagonal distance estimate with no square root: max + 0.375*min, formed from truncating
	 * shifts. Example: (30, 40) gives 70 - 15 - 7 + 3 = 51, where the true value is 50.
	 */
	public static final int getDistance(int dx, int dy)
	{
		if (dx < 0)
			dx = -dx;
		if (dy < 0)
			dy = -dy;

		int min = dx > dy ? dy : dx;

		return dx + dy - (min >> 1) - (min >> 2) + (min >> 3);
	}

	/**
	 * Builds a 2a by 2b mask for an ellipse with semi-axes a and b. Inside pixels, where
	 * (a-x)^2*b^2 + (b-y)^2*a^2 <= a^2*b^2, are blue with alpha from color's low byte; outside
	 * pixels are red with alpha 0. a*b must stay at most 46340 for a^2*b^2 to fit in an int.
	 */
	public static final int[] getEllipseAry(int a, int b, int color)
	{
		int[] ary = new int[a * 4 * b];
		int abSquare = a * a * b * b;

		for (int i = 0; i < a * 4 * b; i++)
		{
			int x = i % (a * 2);
			int y = i / (a * 2);
			int distance = (a - x) * (a - x) * b * b + (b - y) * (b - y) * a * a;

ary[i] = distance > abSquare ? 0xFF0000 : (color << 24 | 0xFF);
		}

		return ary;
	}

	public static final String getFiveName(int five)
	{
		return FIVE_NAME[five];
	}

	/**
	 * Returns the column (0..3) of fiveNext in fivePrev's row; for example (0, 2) gives 2. A
	 * fivePrev outside 0..4 gives 3, and a fiveNext missing from the row, including fivePrev
	 * itself, gives 0.
	 */
	public static final int getFiveReciprocity(int fivePrev, int fiveNext)
	{
		if (fivePrev < 0 || fivePrev > 4)
			return 3;

		for (int i = 0; i < 4; i++)
		{
			if (FIVE_RELATION[fivePrev][i] == fiveNext)
				return i;
		}

		return 0;
	}

	/**
	 * Takes the magnitude of a random int modulo cnt; a cnt of 0 returns 0 instead of dividing by
	 * zero.
	 */
	public static final int getRandomInt(int cnt)
	{
		return cnt == 0 ? 0 : Math.abs(random.nextInt()) % cnt;
	}

	/**
	 * Splits a millisecond duration. Example: 3725000 ms is 3725 s, so TIME_H gives 1, TIME_M
	 * gives 2 and TIME_S gives 5. Unknown fields give 0.
	 */
	public static int getTime(byte byField, long lTime)
	{
        int r = 0;
        lTime /= 1000L;
        switch (byField)
        {
	        case TIME_H:
    	        r = (int)(lTime / 3600L);
        	    break;

	        case TIME_M:
	            r = (int)(lTime % 3600L / 60L);
    	        break;

	        case TIME_S:
	            r = (int)(lTime % 60L);
    	        break;

	        default:
            	r = 0;
    	}

    	return r;
    }

	/**
	 * Chooses the MIME type for Manager.createPlayer from the file ending; .aac is sent as
	 * audio/3gp.
	 */
	private static String getType(String s)
	{
		String type = "";
		if (s.endsWith("amr"))
			type = "audio/amr";
		else
			if (s.endsWith("mid"))
				type = "audio/midi";
			else
				if (s.endsWith("wav"))
					type = "audio/x-wav";
				else
					if (s.endsWith("aac"))
						type = "audio/3gp";

		return type;
	}

	/**
	 * Clips r1 in place to its overlap with r2. w1..h2 start as right and bottom edges in long and
	 * become sizes after the clamps. Example: {0,0,10,10} with {5,5,20,20} leaves {5,5,10,10},
	 * while disjoint {0,0,4,4} with {6,6,9,9} leaves {6,6,4,4}, with right below left.
	 */
	public static final void intersection(short[] r1, short[] r2)
	{
		short x1 = r1[0];
		short y1 = r1[1];
		short x2 = r2[0];
		short y2 = r2[1];
		long w1 = (long)(r1[2] - r1[0]) + (long)x1;
		long h1 = (long)(r1[3] - r1[1]) + (long)y1;
		long w2 = (long)(r2[2] - r2[0]) + (long)x2;
		long h2 = (long)(r2[3] - r2[1]) + (long)y2;
		if (x1 < x2)
			x1 = x2;
		if (y1 < y2)
			y1 = y2;
		if (w1 > w2)
			w1 = w2;
		if (h1 > h2)
			h1 = h2;
		w1 -= x1;
		h1 -= y1;
		if (w1 < -2147483648L)
			w1 = -2147483648L;
		if (h1 < -2147483648L)
			h1 = -2147483648L;
		r1[0] = (short)x1;
		r1[1] = (short)y1;
		r1[2] = (short)(r1[0] + w1);
		r1[3] = (short)(r1[1] + h1);
	}

	/**
	 * True when r2 lies wholly inside r1; both are converted to origin and size for contains.
	 */
	public static final boolean isContain(short[] r1, short[] r2)
	{
		return contains(r1[0], r1[1], r1[2] - r1[0], r1[3] - r1[1], r2[0], r2[1], r2[2] - r2[0], r2[3] - r2[1]);
	}

	/**
	 * True only when both width and height are zero.
	 */
	public static final boolean isEmpty(short[] r)
	{
		return r[0] == r[2] && r[1] == r[3];
	}

	public static final boolean isHappened(int possibility)
	{
		return isHappened(possibility, 100);
	}

	/**
	 * True with probability possibility out of max. Non-positive values never happen and values of
	 * max or more always do. Example: 30 passes when the random magnitude modulo 100 is 0..29.
	 */
	public static final boolean isHappened(int possibility, int max)
	{
        boolean happened = false;
        if (possibility > 0)
            if (possibility >= max)
                happened = true;
			else
				if (Math.abs(random.nextInt()) % max < possibility)
                happened = true;

        return happened;
    }

    /**
     * Inclusive test against corners given in either order on each axis. Example: (5,5) with
     * corners (10,0) and (0,10) is inside.
     */
    public static final boolean isPointInRect(int x, int y, int x0, int y0, int x1, int y1)
    {
        byte v1 = 0;
        byte v2 = 0;
        if (x0 > x1)
        {
            if (x <= x0 && x >= x1)
                v1++;
        }
		else if (x >= x0 && x <= x1)
            v1++;

        if (y0 > y1)
        {
			if (y <= y0 && y >= y1)
				v2++;
        }
		else if (y >= y0 && y <= y1)
            v2++;

        return v1 + v2 == 2;
    }

    /**
     * Half-open test in which the left and top edges count and the right and bottom do not; a
     * negative size contains nothing. With {0,0,10,10}, (0,0) is inside and (10,5) is not.
     */
    public static final boolean isPointInRect(int point_x, int point_y, short[] r)
    {
    	boolean v = false;
        int width = r[2] - r[0];
        int height = r[3] - r[1];
        if ((width | height) >= 0)
        {
        	short x1 = r[0], y1 = r[1];
		    if (point_x >= x1 && point_y >= y1)
		    {
				width += x1;
				height += y1;
				if ((width < x1 || width > point_x)
                    && (height < y1 || height > point_y))
				v = true;
			}
        }

        return v;
    }

    /**
     * Edges compare inclusively, so rectangles that only touch, such as {0,0,5,5} and {5,5,9,9},
     * intersect; a null argument gives false.
     */
    public static final boolean isRectIntersect(short[] rect1, short[] rect2)
    {
        boolean intersect = true;

        if (rect1 == null || rect2 == null)
        {
        	intersect = false;
        }
        else
		{
			if (rect1[0] > rect2[2] || rect2[0] > rect1[2])
            	intersect = false;
			if (rect1[1] > rect2[3] || rect2[1] > rect1[3])
            	intersect = false;
		}

		return intersect;
    }

	/**
	 * Cosine of pos times radius, with pos in 0..256. The lower half is mirrored onto 0..128 and
	 * then folded past 64, and the result is negated strictly between 64 and 192. Example: pos 96
	 * folds to 32, TABLE_COS[32] = 2896, and radius 100 gives 70, returned as -70.
	 */
	public static final int lenCos(int radius, int pos)
	{
		int index = pos >= (256 >> 1) ? (256 - pos) : pos;
		index = index > (128 >> 1) ? ((128 >> 1) - (index - (128 >> 1))) : index;

		int len = TABLE_COS[index] * radius >> MATH_DATA_FRACTION_BITS;

		return pos > (128 >> 1) && pos < (128 + (128 >> 1)) ? -len : len;
	}

	/**
	 * Sine counterpart, negated above 128. Example: pos 200 folds to 56, TABLE_SIN[56] = 4017, and
	 * radius 100 gives 98, returned as -98.
	 */
	public static final int lenSin(int radius, int pos)
	{
		int index = pos >= (256 >> 1) ? (256 - pos) : pos;
		index = index <= (128 >> 1) ? index : (128 - index);

		int len = TABLE_SIN[index] * radius >> MATH_DATA_FRACTION_BITS;

		return pos > 128 ? -len : len;
	}

	/**
	 * Loads /bin/<path>.png only when image is null, so a field can be passed in and assigned back
	 * for lazy loading; a failed load keeps null.
	 */
	public static final Image loadImage(String path, Image image)
	{
		if (image == null)
		{
			try
			{
				image = Image.createImage("/bin/" + path + ".png");
			}
			catch (IOException ioe)
			{}
		}

		return image;
	}

	/**
	 * Loads the image on every call; any exception yields null.
	 */
	public static final Image loadImage(String path, boolean bIsRes)
	{
		Image image = null;

		try
		{
			image = Image.createImage("/bin/" + path + ".png");
		}
		catch (Exception ex)
		{}

		return image;
	}

	/**
	 * Creates a player for /bin/<s>, typed by its ending, then realizes and prefetches it so a
	 * later start has its resources. Errors are printed. A failed creation returns null, while a
	 * failure in realize or prefetch still returns the created player.
	 */
	public static final Player loadMusic(String s)
	{
		Player player = null;
		InputStream instream = GRAS.getResourceAsStream("/bin/" + s);
		try
		{
			player = Manager.createPlayer(instream, getType(s));
			player.realize();
			player.prefetch();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return player;
	}

	/**
	 * Returns whichever of i, j and k holds the median of the three values; used in pivot choice.
	 */
	private static final int med3(short s[], int i, int j, int k)
	{
		return (s[i] < s[j]) ? ((s[j] < s[k]) ? j : (s[i] < s[k]) ? k : i) : ((s[j] > s[k]) ? j : (s[i] > s[k]) ? k : i);
	}

	/**
	 * A loop count of -1 repeats the sound until it is stopped; a null player is ignored.
	 */
	public static final void playSound(Player player)
	{
        if (player != null)
        {
            try
            {
                player.setLoopCount(-1);
                player.start();
            }
		    catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

	/**
	 * Draws a translucent dark box at (10,80), 380 by 80, the message inside it, and optional
	 * labels bottom-anchored at y 115 near either side.
	 */
	public static final void promptString(Graphics g, String s, String left, String right, int color1, int color2)
	{
		fillPolygon(g, 10, 80, 380, 80, 0xD0404040);
		UITools.drawVScrollString(g, s, 0, 10, 80, 380, 90, Graphics.TOP | Graphics.HCENTER, color1, color2);

		if (left != null)
			afficheSmall(g, left, 30, 115, Graphics.BOTTOM | Graphics.LEFT, color1, color2);
		if (right != null)
			afficheSmall(g, right, 370, 115, Graphics.BOTTOM | Graphics.RIGHT, color1, color2);
	}

	/**
	 * Inclusive range by modulus max - min + 1; for example random(3,5) takes the magnitude modulo
	 * 3, plus 3.
	 */
	public static int random(int min, int max)
    {
        return Math.abs(random.nextInt()) % (max - min + 1) + min;
    }

	public static final int[] readArrayInt1(DataInputStream dataInputStream)
		throws Exception
	{
		short length = dataInputStream.readShort();
		int[] values = new int[length];
		for (int i = 0; i < length; i++)
			values[i] = dataInputStream.readInt();

		return values;
	}

	public static final short[] readArrayShort1(DataInputStream dataInputStream)
		throws Exception
	{
		short length = dataInputStream.readShort();
		short[] values = new short[length];
		for (int i = 0; i < length; i++)
		    values[i] = dataInputStream.readShort();

		return values;
	}

	/**
	 * Reads len bytes big-endian from offset, masking each byte after the shift because Java bytes
	 * sign-extend. Lengths 1 and 2 are then sign-extended, so {0xFF, 0xFE} with len 2 gives 0xFFFE
	 * and then -2.
	 */
	public static final int readFromByteArray(byte[] array, int offset, int len)
	{
		int value = 0;
		for (int i = len - 1; i >= 0; i--)
			value |= (array[offset + i] << (len - i - 1) * 8) & (0xFF << (len - i - 1) * 8);

		switch (len)
		{
			case 1:
				value = (byte)value;
				break;
			case 2:
				value = (short)value;
				break;
		}

		return value;
	}

	/**
	 * The count is written as a short, so it must stay at most 32767 to read back as a positive
	 * length.
	 */
	public static final void saveArrayInt1(int[] values, DataOutputStream dataOutputStream)
		throws Exception
	{
		int length = values.length;
		dataOutputStream.writeShort(length);
		for (int i = 0; i < values.length; i++)
			dataOutputStream.writeInt(values[i]);
	}

	/**
	 * Writes the outer count, then each row's own length and values, so ragged rows survive
	 * readArrayInt2.
	 */
	public static final void saveArrayInt2(int[][] values, DataOutputStream dataOutputStream)
		throws Exception
	{
		int length = values.length;
		dataOutputStream.writeShort(length);
		for (int i = 0; i < values.length; i++)
		{
			dataOutputStream.writeShort(values[i].length);
			for (int j = 0; j < values[i].length; j++)
				dataOutputStream.writeInt(values[i][j]);
		}
	}

	public static final int[][] readArrayInt2(DataInputStream dataInputStream)
		throws Exception
	{
		short length = dataInputStream.readShort();
		int[][] values = new int[length][];
		for (int i = 0; i < length; i++)
		{
		    values[i] = new int[dataInputStream.readShort()];
			for (int j = 0; j < values[i].length; j++)
			    values[i][j] = dataInputStream.readInt();
		}

		return values;
	}

	public static final void saveArrayShort1(short[] values, DataOutputStream dataOutputStream)
		throws Exception
	{
		int length = values.length;
		dataOutputStream.writeShort(length);
		for (int i = 0; i < values.length; i++)
			dataOutputStream.writeShort(values[i]);
	}

	public static final void saveArrayShort2(short[][] values, DataOutputStream dataOutputStream)
		throws Exception
	{
		int length = values.length;
		dataOutputStream.writeShort(length);
		for (int i = 0; i < values.length; i++)
		{
			dataOutputStream.writeShort(values[i].length);
			for (int j = 0; j < values[i].length; j++)
				dataOutputStream.writeShort(values[i][j]);
		}
	}

	public static final short[][] readArrayShort2(DataInputStream dataInputStream)
		throws Exception
	{
		short length = dataInputStream.readShort();
		short[][] values = new short[length][];
		for (int i = 0; i < length; i++)
		{
		    values[i] = new short[dataInputStream.readShort()];
			for (int j = 0; j < values[i].length; j++)
			    values[i][j] = dataInputStream.readShort();
		}

		return values;
	}

	/**
	 * Marquee that draws text shifted left by the shared scrollPos and advances it 3 pixels per
	 * call, so it should be called once per frame. Once past the text's width, the offset becomes
	 * -width so the text re-enters from the right. A new text resets the offset.
	 */
	public static final void scrollStringInRect(Graphics g, String text, int dx, int dy, int width, int height)
	{
		if (text == null || text == "")
			return;

		if (!strPrevious.equals(text))
		{
			scrollPos = 0;
			strPrevious = text;
		}

		// The clip is 3 pixels narrower than the box and is reset to 400x240 after drawing.
		g.setClip(dx, dy, width - 3, height);
		FontDrawer.drawString(g, text, dx - scrollPos, dy, Graphics.TOP | Graphics.LEFT, g.getColor());

		if ((scrollPos += 3) > dConfig.F_SMALL_DEFAULT.stringWidth(text))
			scrollPos = -width;

		g.setClip(0, 0, 400, 240);
	}

	/**
	 * In-place ascending sort of ss[start .. start+len-1]: insertion sort below 7 elements,
	 * otherwise quicksort with three-way partitioning.
	 */
	public static final void sortByAscending(short ss[], int start, int len)
	{
		if (len < 7)
		{
			for (int i = start; i < len + start; i++)
			{
				for (int j = i; j > start && ss[j - 1] > ss[j]; j--)
					swap(ss, j, j - 1);
			}

			return;
		}
		int mid = start + (len >> 1);
		// The pivot is the middle element at exactly 7, the median of first, middle and last above
		// 7, and a median of three medians above 40.
		if (len > 7)
		{
			int lo = start;
			int hi = (start + len) - 1;
			if (len > 40)
			{
				int step = len / 8;
				lo = med3(ss, lo, lo + step, lo + (step << 1));
				mid = med3(ss, mid - step, mid, mid + step);
				hi = med3(ss, hi - (step << 1), hi - step, hi);
			}
			mid = med3(ss, lo, mid, hi);
		}
		short pivot = ss[mid];
		int b = start;
		int a = start;
		int c = start + len - 1;
		int d = c;
		// Pivot-equal values are swapped to the far left (a) or far right (d) while b and c scan
		// inward; the loop ends when b and c cross.
		do
		{
			for (; b <= c && ss[b] <= pivot; b++)
				if (ss[b] == pivot)
				{
					swap(ss, a, b);
					a++;
				}

			for (; c >= b && ss[c] >= pivot; c--)
				if (ss[c] == pivot)
				{
					swap(ss, c, d);
					d--;
				}

			if (b > c)
				break;
			swap(ss, b, c);
			b++;
			c--;
		} while (true);
		// Moves both equal runs into the middle, then recurses only on the strictly smaller part
		// (b - a long) and the strictly larger part (d - c long), so duplicates are not sorted
		// again.
		int end = start + len;
		int n = Math.min(a - start, b - a);
		vecswap(ss, start, b - n, n);
		n = Math.min(d - c, end - d - 1);
		vecswap(ss, b, end - n, n);
		if ((n = b - a) > 1)
			sortByAscending(ss, start, n);
		if ((n = d - c) > 1)
			sortByAscending(ss, end - n, n);
	}

	/**
	 * Integer Newton iteration starting at square; + binds tighter than >>, so each step is
	 * (square/root + root) >> 1. It stops once root no longer falls. Example: 10 goes 10, 5, 3, 3
	 * and returns 3. Zero and negatives give 0.
	 */
	public static final int sqrt(int square)
	{
		if (square > 0)
		{
			int root = square;
			int temp;
			do
			{
				temp = root;
				root = square / temp + temp >> 1;
			} while (root < temp && root > 0);

			return root;
		}

		return 0;
	}

	/**
	 * Stops without closing, so the same player can be started again; a null player is ignored.
	 */
	public static final void stopSound(Player player)
    {
        if (player != null)
        {
            try
        	{
                player.stop();
        	}
        	catch (Exception exception)
        	{
                exception.printStackTrace();
        	}
        }
    }

	public static final void swap(short ss[], int a, int b)
	{
		short value = ss[a];
		ss[a] = ss[b];
		ss[b] = value;
	}

	public static final void translate(short[] r, int x, int y)
	{
		r[0] += x;
		r[1] += y;
		r[2] += x;
		r[3] += y;
	}

	/**
	 * The same shift as translate, but a null rectangle is skipped.
	 */
	public static void translate2MapCoordinate(short[] r, int x, int y)
	{
		if (r != null)
		{
			r[0] += x;
			r[1] += y;
			r[2] += x;
			r[3] += y;
		}
	}

	/**
	 * Grows r1 in place to the bounding box of both rectangles.
	 */
	public static final void union(short[] r1, short[] r2)
	{
		int x1 = Math.min(r1[0], r2[0]);
		int x2 = Math.max(r1[2], r2[2]);
		int y1 = Math.min(r1[1], r2[1]);
		int y2 = Math.max(r1[3], r2[3]);
		r1[0] = (short)x1;
		r1[1] = (short)y1;
		r1[2] = (short)x2;
		r1[3] = (short)y2;
	}

	/**
	 * Swaps ss[a+i] with ss[b+i] for i below n, moving one run of values into another's place.
	 */
	private static final void vecswap(short ss[], int a, int b, int n)
	{
		for (int i = 0; i < n; i++)
		{
			swap(ss, a, b);
			a++;
			b++;
		}
	}
}
