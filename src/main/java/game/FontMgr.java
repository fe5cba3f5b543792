/*
 * Renders text with a bitmap font loaded by initFont, which must run before any draw. Glyph codes
 * are held in fontInf and 1-bit glyph rows in fontLibPixel. drawString with a fontType applies the
 * anchor, then one of three renderers rasterises every glyph into the shared strRGB buffer as
 * 4-4-4-4 ARGB shorts and blits it through Nokia DirectGraphics. Characters below 0x7f advance
 * half the font size and others the full size, and stringWidth uses the same rule so the buffer
 * fits the string.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

import lt.resource.GRAS;

public class FontMgr {
	protected static final byte TYPE_NOMAL = 0;
	protected static final byte TYPE_DUAL = 1;
	protected static final byte TYPE_TRANSITION = 2;

	/**
	 * Glyph codes in file order; binarySearch relies on them being sorted ascending.
	 */
	private static short[] fontInf;
	private static byte[] fontLibPixel;
	public static byte fontSize;

	/**
	 * A buffer of width by fontSize that every draw call replaces; a zero entry is fully
	 * transparent, and the outline pass uses that to spot empty pixels.
	 */
	private static short[] strRGB;

	private static String FONT_PATH = "/bin/font.bin";

	protected static final int[] TRANSITION_COLOR_TABLE = { 0xbbff00, 0xaaff11,
			0x99ff22, 0x88ff33, 0x77ff44, 0x66ff55, 0x55ff66, 0x44ff77,
			0x33ff88, 0x22ff99, 0x11ffaa, 0x00ffbb };

	/**
	 * Halving search that stops at the first midpoint whose code equals unicode and returns that
	 * position.
	 */
	private static int binarySearch(short unicode) {
		int i = 0;
		int j = fontInf.length - 1;
		int index = -1;

		while (i <= j) {
			index = (i + j) >> 1;
			if (fontInf[index] == unicode) {
				break;
			} else {
				if (fontInf[index] > unicode) {
					j = index - 1;
				} else if (fontInf[index] < unicode) {
					i = index + 1;
				}
			}
		}

		return index;
	}

	/**
	 * 转换颜色值成4-4-4-4的颜色
	 * 
	 * @param color
	 * @return 4-4-4-4的颜色
	 */
	protected static short conversion4444Color(int color) {
		// A zero alpha byte is treated as no alpha given and made opaque, so plain RGB values
		// still show.
		if ((color & 0xff000000) == 0) {
			color = color | 0xff000000;
		}
		// Keeps the top four bits of each channel. For example, 0x00ffbb becomes 0xff00ffbb and
		// then 0xF0FB, and -1 becomes 0xFFFF.
		return (short) ((((color & 0xff000000) >>> 24) >> 4) << 12
				| (((color & 0xff0000) >> 16) >> 4) << 8
				| (((color & 0xff00) >> 8) >> 4) << 4 | ((color & 0xff) >> 4));
	}

	/**
	 * 绘制4-4-4-4色彩格式的ARGB数据
	 */
	protected static void draw4444ARGB(Graphics g, short[] pixels, int offset,
			int scanlength, int x, int y, int width, int height) {
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		// Format 4444 with transparency on, so pixels with zero alpha leave the background
		// untouched.
		dg.drawPixels(pixels, true, offset, scanlength, x, y, width,
				height, 0, 4444);
	}

	/**
	 * 画出带描边的字体
	 */
	protected static void drawDualString(Graphics g, String str, int x, int y,
			int color, int outlineColor) {
		int dx = 0;
		int prevCh = -1;
		int ch;
		int len = str.length();

		int width = stringWidth(str);
		strRGB = null;
		// The width comes from stringWidth, so the buffer holds exactly fontSize rows for the
		// whole string.
		strRGB = new short[fontSize * width];
		int argb = conversion4444Color(color);
		int outArgb = conversion4444Color(outlineColor);

		for (int i = 0; i < len; i++) {
			if (0 != i) {
				prevCh = str.charAt(i - 1);
			}
			ch = str.charAt(i);
			// dx is the glyph's left edge, advanced by half or all of fontSize depending on the
			// previous character; at size 12, "A中" puts 中 at dx 6.
			if (-1 == prevCh) {
				dx = 0;
			} else {
				if (prevCh < 0x7f) {
					dx = dx + (fontSize >> 1);
				} else {
					dx = dx + fontSize;
				}
			}
			int index = binarySearch((short) ch);
			// Bytes per glyph row. fontSize 12 gives 2, and the second byte uses only its first
			// four bits.
			int mod = ((fontSize - 1) >> 3) + 1;
			for (int row = 0; row < fontSize; row++) {
				int lineStart = (row * width);
				for (int rowByte = 0; rowByte < mod; rowByte++) {
					int glyphByte = row * mod + rowByte;
					// In a row's last byte, only the first fontSize-8 bits are glyph pixels.
					for (int column = 0; column < 8
							&& ((mod - 1) != rowByte || column < (fontSize - 8)); column++) {
						// Glyphs are addressed with a stride of fontSize*2 bytes, which equals the
						// stored fontSize*mod when mod is 2, for example 24 bytes at size 12.
						if (0 != (fontLibPixel[(fontSize << 1) * index
								+ glyphByte]
								& (0x80 >> column))) {
							int pos = rowByte * 8 + column + lineStart + dx;
							strRGB[pos] = (short) argb;

							// Outline goes only into pixels that are still zero, so it never
							// covers glyph pixels already drawn. The left neighbour is skipped for
							// a row's first pixel and the right neighbour for its last.
							if ((column > 0 || (1 == rowByte))
									&& (0 == strRGB[pos - 1])) {
								strRGB[pos - 1] = (short) outArgb;
							}
							if ((0 == rowByte || column < (fontSize - 9))
									&& (0 == strRGB[pos + 1])) {
								strRGB[pos + 1] = (short) outArgb;
							}
							// The vertical neighbours are range-checked against the whole buffer
							// rather than the glyph box.
							if ((pos - width > 0)
									&& (0 == strRGB[pos - width])) {
								strRGB[pos - width] = (short) outArgb;
							}
							if ((pos + width < strRGB.length)
									&& (0 == strRGB[pos + width])) {
								strRGB[pos + width] = (short) outArgb;
							}
						}
					}
				}
			}
		}
		draw4444ARGB(g, strRGB, 0, width, x, y, width, fontSize);
	}

	protected static void drawRGB(Graphics g, int[] rgbData, int offset,
			int scanlength, int x, int y, int width, int height,
			boolean processAlpha) {
		g.drawRGB(rgbData, offset, scanlength, x, y, width, height, processAlpha);
	}

	protected static void drawString(Graphics g, String str, int x, int y,
			int color) {
		int dx = 0;
		int prevCh = -1;
		int ch;
		int len = str.length();
		int width = stringWidth(str);
		strRGB = null;
		strRGB = new short[fontSize * width];
		int argb = conversion4444Color(color);

		for (int i = 0; i < len; i++) {
			if (0 != i) {
				prevCh = str.charAt(i - 1);
			}
			ch = str.charAt(i);
			int index = binarySearch((short) ch);
			if (-1 == prevCh) {
				dx = 0;
			} else {
				if (prevCh < 0x7f) {
					dx = dx + (fontSize >> 1);
				} else {
					dx = dx + fontSize;
				}
			}
			int mod = ((fontSize - 1) >> 3) + 1;
			// Row order makes no difference here, because each set bit writes one pixel
			// independently.
			for (int row = fontSize - 1; row >= 0; row--) {
				int lineStart = (row * width);
				for (int rowByte = 0; rowByte < mod; rowByte++) {
					int glyphByte = row * mod + rowByte;
					for (int column = 0; column < 8; column++) {
						if ((fontLibPixel[(fontSize << 1) * index + glyphByte] & (0x80 >> column)) != 0
								&& ((mod - 1 != rowByte || column < fontSize
										- 8))) {
							strRGB[rowByte * 8 + column + lineStart + dx] = (short) argb;
						}
					}
				}
			}
		}
		draw4444ARGB(g, strRGB, 0, width, x, y, width, fontSize);
	}

	protected static void drawString(Graphics g, String str, int x, int y,
			int anchor, int color, int outlineColor, byte fontType) {
		// Turns the anchor point into the top-left corner. HCENTER shifts left by half the width
		// and RIGHT by all of it; VCENTER or BASELINE shifts up by half of fontSize and BOTTOM by
		// all of it. HCENTER|TOP with width 18 moves x by 9.
		x -= getXOffset(anchor, stringWidth(str));
		y -= getYOffset(anchor, fontSize);

		switch (fontType) {
		case TYPE_NOMAL:
			drawString(g, str, x, y, color);
			break;
		case TYPE_DUAL:
			drawDualString(g, str, x, y, color, outlineColor);
			break;
		case TYPE_TRANSITION:
			drawTransitionString(g, str, x, y);
			break;
		default:
			break;
		}
	}

	protected static void drawTransitionString(Graphics g, String str, int x,
			int y) {
		int dx = 0;
		int prevCh = -1;
		int ch;
		int len = str.length();
		int width = stringWidth(str);
		strRGB = null;
		strRGB = new short[fontSize * width];

		for (int i = 0; i < len; i++) {
			if (0 != i) {
				prevCh = str.charAt(i - 1);
			}
			ch = str.charAt(i);
			if (-1 == prevCh) {
				dx = 0;
			} else {
				if (prevCh < 0x7f) {
					dx = dx + (fontSize >> 1);
				} else {
					dx = dx + fontSize;
				}
			}
			int index = binarySearch((short) ch);
			int mod = ((fontSize - 1) >> 3) + 1;
			for (int row = 0; row < fontSize; row++) {
				int lineStart = (row * width);
				for (int rowByte = 0; rowByte < mod; rowByte++) {
					int glyphByte = row * mod + rowByte;
					for (int column = 0; column < 8; column++) {
						if ((fontLibPixel[(fontSize << 1) * index + glyphByte] & (0x80 >> column)) != 0
								&& ((mod - 1 != rowByte || column < fontSize
										- 8))) {
							// The color is picked by glyph row from the twelve-entry table, so
							// this path needs a fontSize of at most 12.
							strRGB[rowByte * 8 + column + lineStart + dx] = conversion4444Color(TRANSITION_COLOR_TABLE[row]);
						}
					}
				}
			}
		}
		draw4444ARGB(g, strRGB, 0, width, x, y, width, fontSize);
	}

	private static final int getXOffset(int anchor, int width) {
		if ((anchor & Graphics.HCENTER) != 0) {
			width >>= 1;
		} else if ((anchor & Graphics.RIGHT) == 0) {
			width = 0;
		}
		return width;
	}

	private static final int getYOffset(int anchor, int height) {
		if ((anchor & Graphics.VCENTER) != 0) {
			height >>= 1;
		} else {
			// BOTTOM keeps the full height as the offset.
			if ((anchor & Graphics.BOTTOM) != 0) {
			} else if ((anchor & Graphics.BASELINE) != 0) {
				height >>= 1;
			} else {
				height = 0;
			}
		}
		return height;
	}

	public static void initFont() {
		// Nothing is loaded when the font library is off, which leaves fontInf and fontLibPixel
		// null.
		if (FontDrawer.bUseFontLib) {
			DataInputStream dis = new DataInputStream(GRAS
					.getResourceAsStream(FONT_PATH));
			try {
				fontSize = dis.readByte();// 字体大小
				short len = dis.readShort(); // Unicode索引数目
				fontInf = new short[len];// 字库Unicode索引
				for (int i = 0; i < len; i++) // 读取字体索引Index
				{
					fontInf[i] = dis.readShort();
				}
				int numPerRow = ((fontSize - 1) >> 3) + 1; // 每行需要的字节数

				fontLibPixel = new byte[len * fontSize * numPerRow]; // 字模数据
				for (int i = 0; i < len; i++) // 读取字模数据
				{
					GRAS.read(dis, fontLibPixel);
				}
				dis.close();

			} catch (Exception e) {
				System.out.println("字库初始化失败！");
			}
		}
	}

	public static final int stringWidth(String str) {
		int width = 0;
		if (null == str) {
			width = 0;
		} else if (!FontDrawer.bUseFontLib) {
			width = dConfig.F_SMALL_DEFAULT.stringWidth(str);
		} else {
			// Uses the same below-0x7f split that the renderers use for dx; at size 12, "Ab中"
			// measures 6+6+12 = 24.
			for (int i = str.length() - 1; i >= 0; i--) {
				if (str.charAt(i) < 0x007f) {
					width += fontSize >> 1;
				} else {
					width += fontSize;
				}
			}
		}
		return width;
	}

}
