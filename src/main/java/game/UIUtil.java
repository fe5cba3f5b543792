/*
 * Static drawing and hit-test helpers for UI blocks that UIdata.getBlock looks up. Each block is
 * read as x, y, width and height and shifted by UIdata.UI_offset_X/Y into screen coordinates. Most
 * digit methods cut 7-pixel cells out of strip images, one cell per character. Scrolling text and
 * the sliding frame keep their progress in static fields from one call to the next, so they expect
 * one call per repaint. pushClip and popClip save and restore a single clip rectangle, and several
 * methods share the tmpBlock field as scratch.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UIUtil {
	public static final int FULL_ALPHA = 255;

	/**
	 * Shared by every call to drawHScrollStrInBlock: it grows 3 px per scrolled call and wraps to
	 * minus the block width once it passes the text width.
	 */
	static int HScrollOffsetX = 0;
	
	public static final long H_SCROLL_WAIT_TIME = 1500;
	/**
	 * Only read in this file: scrolling starts once H_SCROLL_WAIT_TIME milliseconds have passed
	 * since the time it holds.
	 */
	static long HScrollTimer = 0;
	
	/**
	 * Resolved once when the class initializes, so CGame.animations must already hold this entry
	 * before UIUtil is first touched.
	 */
	static Animation equipAnim = CGame.animations[CGame.equipIconAniID];
	/**
	 * Scratch reference that several methods overwrite with the array getBlock returns, so its
	 * contents are valid only until the next such call.
	 */
	static short[] tmpBlock = new short[4];

	static Image arraw;
	// 鼠标的图片
	static Image[] MOUSE_IMAGES = new Image[4];

	static Image UI_NUM_RED = Tools.loadImage("UI_shuzired", false);
	static Image UI_NUM_GREEN = Tools.loadImage("UI_shuzigreen", false);

	/**
	 * 自动换行
	 * 
	 * @param str
	 *            原始字符串
	 * @param max
	 *            每行最大宽度
	 */
	public static String[] breakString(String str, int max, boolean big) {
		// Lines are cut by character count, not measured width: emNum characters per line. For
		// example, max 360 with emWidth 14 gives 25 per line, so a 60-character string has
		// remainder 10, size 3, and lines of 25, 25 and 10.
		int emWidth = big ? 14 : dConfig.F_SMALL_DEFAULT.stringWidth("宽");
		int emNum = max / emWidth;
		int size = 0;
		if (str.length() % emNum == 0)
			size = str.length() / emNum;
		else
			size = str.length() / emNum + 1;
		String[] array = new String[size];

		for (int i = 0; i < size; i++) {
			// Only the last slice ends at str.length(), so it alone may be shorter than emNum.
			array[i] = str.substring(i * emNum, ((i + 1) < size ? (i + 1) * emNum : str.length()));
		}
		return array;
	}

	/**
	 * 画带符号的彩色数字，负数为红色，否则为绿色
	 */
	private static void drawColorNumInBlock(Graphics g, String num, int id, int index) {
	    	
		Image ima ;
		// The first character of num is treated as a sign. '-' picks the red strip and anything
		// else the green one, and in both cases it is drawn as the cell at x 70. For "-12", the
		// sign lands at px and the digits 1 and 2 at px+7 and px+14. The +3/+4 inset matches the
		// deviation offset in drawImageNumInBlockWithDeviation.
		tmpBlock= UIdata.getBlock(id, index);
		
		int px = tmpBlock[0] - UIdata.UI_offset_X + 3;
		int py = tmpBlock[1] - UIdata.UI_offset_Y + 4;
		
		char c=num.charAt(0);
		if(c=='-')
		{
		    ima=UI_NUM_RED;
		    g.drawRegion(ima, 70, 0, 7, 7, 0, px, py, Graphics.TOP | Graphics.LEFT);
		}
		else
		{
		    ima=UI_NUM_GREEN;
		    g.drawRegion(ima, 70, 0, 7, 7, 0, px, py, Graphics.TOP | Graphics.LEFT);
		}
		
		for (int i = 1; i < num.length(); i++) {
		    c=num.charAt(i);
			g.drawRegion(ima, (c - '0') * 7, 0, 7, 7, 0, px + i * 7, py, Graphics.TOP | Graphics.LEFT);
		}		
	}
	
	
	// 横移字符串
	public static void drawHScrollStrInBlock(Graphics g, String sText, int bID, int index, int col,int col1) {
		short[] block = UIdata.getBlock(bID, index);
		Rect rect = new Rect(block[0]- UIdata.UI_offset_X, block[1]- UIdata.UI_offset_Y, block[2], block[3]);		
		if (sText!=null && sText!="") {
			// 横移
			boolean bHScroll = (System.currentTimeMillis() - HScrollTimer >= H_SCROLL_WAIT_TIME && sText.length()
			* 12 > rect.w);
			int offsetX = 0;
			if (bHScroll) {
			 offsetX = HScrollOffsetX;
			}
			// The clip is narrowed 3 px on the right and left in place after return, so callers
			// that need their earlier clip must restore it themselves.
			g.setClip(rect.x0, rect.y0, rect.w-3, rect.h);//清除划文字时产生的残影
			FontDrawer.drawDualString(g,sText,rect.x0-offsetX,rect.y0,Graphics.TOP|Graphics.LEFT,col,col1);
			if (bHScroll) {
				// With a 100 px block and 150 px of text, the offset runs 0, 3, … 153 and then
				// jumps to -100, so the text re-enters from the right edge.
				HScrollOffsetX += 3;
				if(HScrollOffsetX > FontMgr.stringWidth(sText))
					HScrollOffsetX = (short) -rect.w;
			}
		}
	}
	
	/**
	 * One shared slot holding the offset and the last string. Alternating two different strings
	 * restarts the offset on every call.
	 */
	private static short iDHS=0;
	private static String sDHS="";
	/** 新绘制横移文字 */
	public final static void drawHScrollString(Graphics g,String str,final Rect dst, int col,int col1)
	{

		if (str == null || str == "")
			return;

		if (!sDHS.equals(str)) { // 换了新字符串
			// A new string starts at minus half the box width. With dst.w 120, iDHS is -60 and the
			// text is drawn at x0+61, starting inside the box.
			iDHS = (short) -(dst.w / 2);
			sDHS=str;
			
		}
		
		// Saves the caller's clip so popClip can put it back after the narrowed clip below.
		pushClip(g);
		g.setClip(dst.x0, dst.y0, dst.w - 3, dst.h);// 清除划文字时产生的残影
		FontDrawer.drawDualString(g, str, dst.x0 - iDHS+1, dst.y0, Graphics.TOP | Graphics.LEFT, col, col1); // 画单行字符串
		iDHS += 3;
		if (iDHS > FontMgr.stringWidth(str)) {
			iDHS = (short) -dst.w;
		}
		
		popClip(g);
	}


	/**
	 * 画物品图标
	 * 
	 * @param g
	 * @param bID
	 * @param index
	 * @param imageIndex
	 */
	public static void drawIconInBlock(Graphics g, int bID, int index, int imageIndex) {
		// -1 means no icon, so nothing is drawn.
		if (imageIndex == -1) {
			return;
		}
		
		tmpBlock = UIdata.getBlock(bID, index);
		// The anchor point is the block's centre, shifted 1 px left and 1 px down.
		int tx = tmpBlock[0] + tmpBlock[2] / 2 - UIdata.UI_offset_X - 1;
		int ty = tmpBlock[1] + tmpBlock[3] / 2 - UIdata.UI_offset_Y + 1;
		equipAnim.drawFrame(g, imageIndex, 0, tx, ty,
				false);
	}

	/**
	 * 将数字画在块上
	 */
	public static void drawImageNumInBlock(Graphics g, int num, int bID, int index) {
		drawImageNumInBlockWithDeviation(g, num, bID, index, false);
	}

	/**
	 * 将数字画在块上
	 */
	public static void drawImageNumInBlockWithDeviation(Graphics g, int num, int bID, int index, boolean deviation) {
		tmpBlock = UIdata.getBlock(bID, index);
		int px = deviation ? (tmpBlock[0] + 3) : tmpBlock[0];
		px -= UIdata.UI_offset_X;
		int py = deviation ? (tmpBlock[1] + 4) : tmpBlock[1];
		py -= UIdata.UI_offset_Y;
		drawImageNumInPos(g, num, px, py);
	}

	/**
	 * 用系统数字图片画数字
	 * 
	 * @param num
	 * @param px
	 * @param py
	 */
	public static void drawImageNumInPos(Graphics g, int num, int px, int py) {
		// Negative values are clamped, so -5 draws "0". Digit d is taken from x d*7 of
		// CGame.UINumImage.
		if(num<0)
			num = 0;
		String digits=String.valueOf(num);
		for (int i = 0; i < digits.length(); i++) {
			g.drawRegion(CGame.UINumImage, (digits.charAt(i) - '0') * 7, 0, 7, 7, 0, px + i * 7, py, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * 用系统数字图片画数字,定制字符的宽度，及间隔
	 * 
	 * @param img
	 *            图片资源
	 * @param charWidth
	 *            图片中的字符个数
	 * @param num
	 *            将要画的字符
	 * @param px
	 *            横坐标
	 * @param py
	 *            纵坐标
	 * @param spaceWidth
	 *            间隔
	 */
	public static void drawImageNumInPos(Graphics g, Image img, int charWidth,
			int num,int px, int py,int spaceWidth) {
	
		String digits=String.valueOf(num);
		// charWidth is used as the number of cells in img. The step between characters is charSize
		// minus spaceWidth, so a 100 px image with charWidth 10 gives 10 px cells, and spaceWidth
		// 2 places them 8 px apart.
		int charSize=img.getWidth()/charWidth;
		for (int i = 0; i < digits.length(); i++) {
			g.drawRegion(img, (digits.charAt(i) - '0') * charSize, 0, charSize, img.getHeight(), 0, px + i * (charSize-spaceWidth),
					py, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * 画底框移上去
	 * 
	 * return false 未画完 	 * true 画完
	 */
	private static int frameShowPosX = 0, frameShowPosY = 0, frameEndPosX = 0,
			frameEndPosY = 0, frameX = 0, frameY = 0, frameAX = 10, frameAY = 10;
	/**
	 * While true, the next drawMoveFrame call reloads its start values. It is set back to true
	 * when a slide finishes, so only one slide can run at a time.
	 */
	private static boolean isFirst = true;

	/**
	 * Slides a frame toward offset 0 with accelerating speed and returns true on the call that
	 * finds it arrived. A nonzero frameAddY selects the vertical slide ahead of the horizontal
	 * one. The start offsets come from half the size of block 1 of FrameID, and the speed starts
	 * at frameStart and grows by frameAdd each call. Vertical trace with pos -30, speed 10 and add
	 * 10: call 1 draws -30 and moves to -20 (speed 20) with a shake, call 2 draws -20 and moves to
	 * 0, and call 3 draws 0 and returns true.
	 */
	public static boolean drawMoveFrame(Graphics g, int FrameID, int frameStartX,
			int frameStartY, int frameAddX, int frameAddY) {
		boolean ret = false;
		short[] tmpBlock;
		tmpBlock = UIdata.getBlock(FrameID, 1);

		if (isFirst) {
			frameShowPosX = tmpBlock[2] / 2 - 240;
			frameShowPosY = tmpBlock[3] / 2 - 400;
			frameEndPosX = 0;
			frameEndPosY = 0;
			isFirst = false;			
			frameX = frameStartX;
			frameAX = frameAddX;
			frameY = frameStartY;
			frameAY = frameAddY;
		}
		if (frameAddY != 0) {
			GameDoUI.drawFrameInPos(g, FrameID, 0, frameShowPosY);
			if (frameShowPosY >= frameEndPosY) {
				ret = true;
				isFirst = true;
			} else {
				frameShowPosY += frameY;
				frameY += frameAY;
				// The shake is requested whenever the next step would reach the end, so it can
				// fire on more than one call.
				if(frameShowPosY+frameY >=frameEndPosY)
				{	
					CGame.setSysShakeScreen(3, 400);
				}
				if (frameShowPosY > frameEndPosY) {
					// An overshoot under 4 px snaps to the end. Either way, the next call sees pos
					// >= end and finishes.
					if((frameShowPosY-frameEndPosY)<4)
					    frameShowPosY=frameEndPosY;
					frameY = -12;
				}
			}
		} else if (frameAddX != 0) {
			//画
			GameDoUI.drawFrameInPos(g, FrameID, frameShowPosX, 0);
			//如果到达停留位置
			if (frameShowPosX == frameEndPosX) {
				ret = true;
				isFirst = true;
			} else {
				frameShowPosX += frameX;
				frameX += frameAX;
				if(frameShowPosX+frameX >= frameEndPosX)
				{		
					CGame.setSysShakeScreen(3, 400);
				}
				// Clamping to the end here is what lets the exact == test above succeed on the
				// next call.
				if (frameShowPosX >= frameEndPosX) {
					frameShowPosX = frameEndPosX;
					frameX = -12;
				}
			}
		}
		return ret;
	}

	/**
	 * 画进度条
	 */
	public static void drawProcessBar(Graphics g, int bID, int index,int wid,
			int wid1, int col, int col1, int height,boolean secondProcess) {
		tmpBlock = UIdata.getBlock(bID, index);
		int px = tmpBlock[0] + 3 - UIdata.UI_offset_X;//px、py进度条显示起位置
		// secondProcess draws the bar 6 px lower.
		int py = (secondProcess?6:0) + tmpBlock[1] - UIdata.UI_offset_Y;

		// The bar has a 1 px white border, hence the -2. For example, wid 50 and wid1 20 give an
		// 18 px col fill and a 30 px col1 fill; height is the bar height.
		if (wid1 > 2) {
			// Widths of 2 or less are kept as given.
			wid1 -= 2;
		}
		
		// This white rectangle is drawn first, and the two fills inset by 1 px leave its edge
		// showing as the border.
		g.setColor(0x00FFFFFF);
		g.fillRect(px, py, wid, height);
		g.setColor(col);
		g.fillRect(px + 1,py + 1,wid1, height - 2);
		g.setColor(col1);
		g.fillRect(px + 1 + wid1,py + 1,wid - wid1 - 2,height - 2);
	}

	/**
	 * 画滚动条的提示
	 * @param pos
	 * @param max
	 */
	public static void drawScrollBar(Graphics g, int bID, int index, int pos, int max) {
		// The arrow image is loaded once, on first use.
		if (arraw == null) {
			arraw = Tools.loadImage("arraw", arraw);
		}
		short[] tmp;
		tmp = UIdata.getBlock(bID, index);
		// The arrow sits pos/max of the way down the block height minus 2. A 102 px block with pos
		// 25 and max 100 places it 25 px down.
		int py = tmp[1] - UIdata.UI_offset_Y + ((tmp[3] - 2) * pos / max);//y轴的坐标
		g.drawImage(arraw, tmp[0] - UIdata.UI_offset_X, py, Graphics.LEFT|
				Graphics.TOP);
	}

	public static void drawScrollBar(Graphics g, int[] rect,int pos, int max) {
		g.setColor(0x00FFFFFF);
		g.drawRect(rect[0], rect[1], rect[2], rect[3]);
		// The thumb is rect[3]/max-3 tall, with its top at (h-2)*pos/max+2. With h 100, max 5 and
		// pos 2, its top is 41 px down and it is 17 px tall.
		g.fillRect(rect[0]+2, rect[1]+(rect[3]-2)*pos/max+2, rect[2]-3, rect[3]/max-3);
	}

	/**
	 * 在区域左上角画文字数字
	 */
	public static void drawStringNumInBlock(Graphics g, String num, int bID,
			int index) {
		tmpBlock = UIdata.getBlock(bID, index);
		drawStringNumInPos(g, num, tmpBlock[0] - UIdata.UI_offset_X, tmpBlock[1]
				- UIdata.UI_offset_Y);
	}

	/**
	 * 用系统数字图片画字符串数字
	 */
	public static void drawStringNumInPos(Graphics g, String num, int px, int py) {
		int val;
		for (int i = 0; i < num.length(); i++) {
			
			if (num.charAt(i) == ' ')
				continue;
			// Spaces are skipped but still take their 7 px slot, because x is i*7. '/' uses the 5
			// px cell at x 70, so in "12/30" the slash sits at px+14 and the '3' at px+21.
			val = (num.charAt(i) == '/') ? 70 : (num.charAt(i) - '0') * 7;
			g.drawRegion(CGame.UINumImage, val, 0, (num.charAt(i) == '/') ? 5 : 7, 7, 0, px + i * 7, py,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * 画装备图标
	 */
	public static void drawWeaponIcon(Graphics g, int rID, int blockID, int id) {
		int imageIndex = -1;
		if (id != -1) {
			// The equipment is found by its id as a string key in hero 0's hsEquipList. A nonzero
			// property[7] fills the block with the highlight colour before the icon is drawn.
			CGoods equip = (CGoods) CGame.heros[0].hsEquipList.get(String.valueOf(id));
			// property[7] 不为0时画底色
			if (equip.property[7] != 0) {
				short[] blocks;
				blocks = UIdata.getBlock(rID, blockID);
				g.setColor(0x00FFCE78);
				g.fillRect(blocks[0] - UIdata.UI_offset_X, blocks[1]
						- UIdata.UI_offset_Y, blocks[2], blocks[3]);
			}
			imageIndex = equip.getIconID();
			drawIconInBlock(g, rID, blockID, imageIndex);
		}
	}

	/**
	 * 放大图片 backImg:图片资源，scale:放大因子（整数）
	 */
	public static Image enlargeImage(Image backImg, int scale) {
		// Nearest-neighbour enlargement by an integer factor: each source pixel becomes a
		// scale×scale square, so a 2-wide, 3-high image at scale 2 becomes 4 by 6. Pixels that are
		// exactly 0xFFFFFFFF are left as 0, which makes them transparent in the result.
		int width = backImg.getWidth();
		int height = backImg.getHeight();

		int[] data = new int[width * height];

		backImg.getRGB(data, 0, width, 0, 0, width, height);// 获取图片像素

		int matrix[][] = new int[height][width];// 图片像素整理成二维数组方便处理

		for (int i = 0; i < matrix.length; i++) {// 赋值
			System.arraycopy(data, i * width, matrix[i], 0, width);
		}

		int dstData[][] = new int[scale * height][scale * width];// 新的二维数组

		// 扩大
		for (int i = 0; i < scale * height; i++) {
			for (int j = 0; j < scale * width; j++) {
				if (matrix[i / scale][j / scale] != 0xFFFFFFFF) {// 过滤0xFFFFFFFF填充错误
					dstData[i][j] = matrix[i / scale][j / scale];
				}
			}
		}

		// 转换回一维数组
		int dstPixels[] = new int[dstData.length * dstData[0].length];
		for (int i = 0; i < dstData.length; i++) {
			System.arraycopy(dstData[i], 0, dstPixels, i * dstData[0].length, dstData[i].length);
		}
		// 设置透明
		return Image.createRGBImage(dstPixels, dstData[0].length, dstData.length, true);
	}

	/**
	 * 是否点在某个区域块 .
	 * 
	 * @param id
	 *            区域组
	 * @param index
	 *            区域组中的某个区域
	 */
	public static boolean isPointerInBlock(int id, int index, int touchX,
			int touchY) {
		short[] tmpBlock = UIdata.getBlock(id, index);
		// The right and bottom edges are passed as x+width and y+height, all shifted by the UI
		// offsets.
		return Tools.isPointInRect(touchX, touchY, tmpBlock[0]
		- UIdata.UI_offset_X, tmpBlock[1] - UIdata.UI_offset_Y,
		tmpBlock[2] + tmpBlock[0] - UIdata.UI_offset_X, tmpBlock[3]
		+ tmpBlock[1] - UIdata.UI_offset_Y);
	}

	/**
	 * 是否点在某个区域块 .
	 * 先检测某个区域，再检测有偏差的区域
	 */
	public static boolean isPointerInOffsetBlock(int id, int index, int oid,
			int oindex, int touchX, int touchY) {
		short[] tmpBlock = UIdata.getBlock(id, index);
		short []tempBlock1 = UIdata.getBlock(oid, oindex);
		
		
		// The touch point is first made relative to the second block's raw x and y (without UI
		// offsets), then tested against the first block. With the second block at (50,20), a touch
		// at (70,40) is tested as (20,20).
		return Tools.isPointInRect(touchX - tempBlock1[0], touchY - tempBlock1[1], tmpBlock[0]
		- UIdata.UI_offset_X, tmpBlock[1] - UIdata.UI_offset_Y,
		tmpBlock[2] + tmpBlock[0] - UIdata.UI_offset_X, tmpBlock[3]
		+ tmpBlock[1] - UIdata.UI_offset_Y);
	}

	private static int preX;
	private static int preY;
	private static int preCW;
	private static int preCH;
	/**
	 * 压入裁剪区
	 * 
	 * @param g
	 */
	public final static void pushClip(Graphics g) {
		// There is only one saved slot, so a second pushClip before popClip overwrites the first.
		preX = g.getClipX();
		preY = g.getClipY();
		preCW = g.getClipWidth();
		preCH = g.getClipHeight();
	}

	/**
	 * 弹出裁剪区
	 * 
	 * @param g
	 */
	public final static void popClip(Graphics g) {
		g.setClip(preX, preY, preCW, preCH);
	}
	
	public static void promptString(Graphics g,String desc,boolean isbig){
		// The broken lines are stored in CGame.m_showString. frontBlockX steps 10 px per call,
		// wrapping at 400, and moves two marker dashes in opposite directions along the top and
		// bottom lines.
		CGame.m_showString = breakString(desc,isbig?375:360,isbig);
		frontBlockX = (short) ((frontBlockX + 10) % 400);
		int offy=0;
		int hei = 14;
		if(!isbig)
			hei=dConfig.F_SMALL_DEFAULT.getHeight();
		// dis is half the text height and is 0 for a single line. With 3 lines at hei 12, dis is
		// 18, the panel spans y 82 to 158, and the lines are centred at 108, 120 and 132.
		short dis = (short) (CGame.m_showString.length * hei >> 1);
		if(CGame.m_showString.length==1)
			dis=0;
		if(CGame.m_showString.length==1&&!isbig)
			offy=-8;
		Tools.fillPolygon(g, 0, 100 - dis, 400, (dis << 1) + 40, 0xD0292429);

		g.setColor(0xD0299999);
		g.fillRect(0, 100 - dis, 400, 2);
		g.fillRect(0, 139 + dis, 400, 2);

		g.setColor(0xFF00);
		g.fillRect(frontBlockX, 100 - dis, 3, 2);
		g.fillRect(400 - frontBlockX, 139 + dis, 3, 2);

		g.setFont(dConfig.F_SMALL_DEFAULT);
		for (int i = 0; i < CGame.m_showString.length; i++) {
			if(isbig)
				FontDrawer.drawString(g, CGame.m_showString[i], 200, 120-(hei >> 1)*(CGame.m_showString.length-1)+i*hei+offy, 
					Graphics.VCENTER|Graphics.HCENTER, 0x00FFCC77);
			else
			{
				g.setColor(0x00FFCC77);
				g.drawString(CGame.m_showString[i], 200, 120-(hei >> 1)*(CGame.m_showString.length-1)+i*hei+offy,Graphics.TOP|
				Graphics.HCENTER);
			}
		}
	}
	static short frontBlockX = 0;
	public static void renderAlphaRect(Graphics g, int rgb, int x, int y,
			int width, int height, int alpha) {
		int argb;
		// alpha is a percentage: 50 maps to 127 in the top byte. rgb is ORed in, so any top-byte
		// bits it carries also change the alpha.
		argb = (alpha * 255 / 100) << 24 | rgb;
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		renderRectEX(dg, x, y, width, height, 0, 0, argb);
	}
	private static void renderRectEX(DirectGraphics dg, int x, int y,
			int width, int height, int xOffset, int yOffset, int argb) {
		// The four corners run clockwise from the top-left and are filled as one polygon, with the
		// colour's alpha applied through DirectGraphics.
		int tx[] = new int[4];
		int ty[] = new int[4];
		tx[0] = x;
		tx[1] = x + width;
		tx[2] = tx[1];
		tx[3] = tx[0];
		ty[0] = y;
		ty[1] = y;
		ty[2] = y + height;
		ty[3] = ty[2];
		dg.fillPolygon(tx, xOffset, ty, yOffset, 4, argb);
	}

}
