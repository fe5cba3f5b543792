/*
 * Loads one sheet of modules in several colours from a stream and draws single modules from it,
 * either as they are or scaled. read fills the colour sheets and a flat table of module
 * rectangles. setMapping picks the sheet that later draws use. getAllModuleImage can cut every
 * module from that sheet into its own image, and drawModule uses those cuts when they exist;
 * otherwise it reads a region of the sheet on each call.
 */
package game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A module image group: a PNG sheet in one or more colours and the rectangles of its modules.
 * One record, as read consumes it: byte colourCount; colourCount x (int length, length bytes of
 * PNG); short moduleCount; moduleCount x (short x, short y, short w, short h) on the sheet.
 * Transform codes are the group's own: 0 none, 1 rot90, 2 rot180, 3 rot270, 4 mirror, 5 mirror of
 * 2, 6 mirror of 1, 7 mirror of 3 (Animation mirrors 0<->4, 2<->5, 1->6, 3->7); 1, 3, 6 and 7 lie
 * on their side, so width and height swap.
 */
public class ContractionMLG
{
	/**
	 * Indexed by the group's transform code; drawing masks the code with & 7, so every int picks
	 * one of these eight entries.
	 */
	private static final int[] TRANS = { Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270,
			Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_MIRROR_ROT270, Sprite.TRANS_MIRROR_ROT90 };

	/** the sheet in each colour, and the one drawn now */
	private Image[] images;
	private Image image;
	/** x, y, w, h of each module on the sheet */
	private short[] modules;
	/** every module cut out of the sheet, while getAllModuleImage(true) holds */
	private Image[] moduleImages;

	public static ContractionMLG read(DataInputStream in) throws Exception
	{
		ContractionMLG mlg = new ContractionMLG();
		// At least one colour is needed, because the first sheet becomes the current one below.
		mlg.images = new Image[in.readByte()];
		for (int i = 0; i < mlg.images.length; i++)
		{
			byte[] png = new byte[in.readInt()];
			in.readFully(png);
			mlg.images[i] = Image.createImage(png, 0, png.length);
		}
		mlg.image = mlg.images[0];
		// Each module takes four shorts, so the count is shifted left by two; for example, 3
		// modules make a 12-entry table.
		mlg.modules = new short[in.readShort() << 2];
		for (int i = 0; i < mlg.modules.length; i++)
			mlg.modules[i] = in.readShort();
		return mlg;
	}

	public void destroy()
	{
		images = null;
		image = null;
		modules = null;
		moduleImages = null;
	}

	/**
	 * true cuts every module out of the sheet once, so drawing needs no region lookups; false
	 * drops the cut images again.
	 */
	public void getAllModuleImage(boolean create)
	{
		// Cleared first, so no call keeps cuts taken from an earlier sheet.
		moduleImages = null;
		if (create)
		{
			moduleImages = new Image[modules.length >> 2];
			for (int i = 0; i < moduleImages.length; i++)
				moduleImages[i] = Image.createImage(image, modules[i << 2], modules[(i << 2) + 1], getModuleWidth(i), getModuleHeight(i),
						Sprite.TRANS_NONE);
		}
	}

	/**
	 * Makes this group draw in colour cIdx (0 when it has no such colour). A suit group shown in
	 * place of base keeps base's module layout, so only the colour is chosen here.
	 */
	public void setMapping(ContractionMLG base, int cIdx)
	{
		// An index past the last colour falls back to sheet 0. Cuts are dropped only when the
		// sheet really changes; drawing then reads regions of the new sheet until
		// getAllModuleImage(true) runs again.
		Image colour = images[cIdx < images.length ? cIdx : 0];
		if (colour != image)
		{
			image = colour;
			moduleImages = null;
		}
	}

	public void drawModule(Graphics g, int module, int x, int y, int anchor, int trans)
	{
		int m = module << 2;
		if (moduleImages != null)
			g.drawRegion(moduleImages[module], 0, 0, modules[m + 2], modules[m + 3], TRANS[trans & 7], x, y, anchor);
		else
			g.drawRegion(image, modules[m], modules[m + 1], modules[m + 2], modules[m + 3], TRANS[trans & 7], x, y, anchor);
	}

	/**
	 * Draws the module scaled to value percent of its size (nearest pixel), e.g. 200 doubles it.
	 */
	public void drawEnlargeModule(Graphics g, int module, int x, int y, int anchor, int trans, int value)
	{
		int m = module << 2, w = modules[m + 2], h = modules[m + 3];
		// Sizes round down: a 10 x 7 module at 150 becomes 15 x 10, and a result of 0 on either
		// side draws nothing.
		int nw = w * value / 100, nh = h * value / 100;
		if (nw <= 0 || nh <= 0)
			return;
		int[] src = new int[w * h], dst = new int[nw * nh];
		// Pixels always come from the current sheet, never from the cuts, and a new image is built
		// on every call.
		image.getRGB(src, 0, w, modules[m], modules[m + 1], w, h);
		for (int i = 0; i < dst.length; i++)
			dst[i] = src[i / nw * h / nh * w + i % nw * w / nw];
		g.drawRegion(Image.createRGBImage(dst, nw, nh, true), 0, 0, nw, nh, TRANS[trans & 7], x, y, anchor);
	}

	public int getModuleWidth(int module)
	{
		return modules[(module << 2) + 2];
	}

	public int getModuleHeight(int module)
	{
		return modules[(module << 2) + 3];
	}
}
