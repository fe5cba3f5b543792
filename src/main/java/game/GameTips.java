/*
 * Floating pop-up tip made of a label strip from tipImage, a number drawn digit by digit from
 * numImage and an optional text. Positions are world coordinates shifted by the camera, and each
 * paint() draws one frame, lifts the tip and reports expiry.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameTips {
	public static final byte ADD_HP = 0;
	public static final byte ADD_MP = 1;
	public static final byte ADD_EXP = 2;
	public static final byte ADD_MONEY = 3;
	public static final byte ADD_ITEM = 4;
	public static final byte ADD_EQIPS = 5;
	public static final byte ADD_NOTHING_TO_EAT = 6;
	public static final byte ADD_NOTHING_TO_DRINK = 7;
	public static final byte HP_NOT_ENOUGH = 8;
	public static final byte MP_NOT_ENOUGH = 9;
	public static final byte TASK_RECIVE = 10;
	public static final byte TASK_DONE = 11;
	public static final byte TASK_HANDIN = 12;

	public static final byte ONLY_NUM = 13;

	public static Image numImage = Tools.loadImage("suzi", false);
	public static Image tipImage = Tools.loadImage("tishiwenzi", false);

	int frame;
	String showStr = "";
	int x;
	int y;
	int speedY = -10;
	int speedAY = 1;
	int num;
	int TIP_TYPE;
	public int FRAME_COUNT = 20;

	/**
	 * The stored position is 25 pixels left of and 55 above the given point; the text constructor
	 * does the same.
	 */
	public GameTips(int type, int num, int x, int y) {
		this.TIP_TYPE = type;
		this.num = num;
		this.x = x - 25;
		this.y = y - 55;
	}

	public GameTips(int type, String str, int x, int y) {
		this.TIP_TYPE = type;
		this.showStr = str;
		this.x = x - 25;
		this.y = y - 55;
	}

	public boolean paint(Graphics g) {
		// Label rows are 13 pixels tall and chosen by TIP_TYPE; ONLY_NUM draws no label.
		if(TIP_TYPE!= ONLY_NUM)
		g.drawRegion(tipImage, 0, TIP_TYPE * 13, 56, 13, Sprite.TRANS_NONE, x
				- CGame.cameraTX, y - CGame.cameraTY, 0);
		int tempnum = num;
		int tempx = 47;
		// Digits are drawn from the ones digit leftwards, 7 pixels apart from x+47, so 305 puts 5
		// at 47, 0 at 40 and 3 at 33. A num of zero or below draws none.
		for (int wei = 0;tempnum > 0;wei++) {
			g.drawRegion(numImage, (tempnum % 10) * 7, ((TIP_TYPE == ADD_HP || TIP_TYPE == ADD_EXP ? 0
					: 10)), 7, 10, Sprite.TRANS_NONE, x + tempx-wei*7-CGame.cameraTX, y + 2
					- CGame.cameraTY, 0);
			tempnum /= 10;
		}
		if (!showStr.equals("")) {
			Tools.afficheSmall(g, showStr, (TIP_TYPE==ADD_ITEM||TIP_TYPE==ADD_EQIPS?x+58: x + 34)
					- CGame.cameraTX, y - CGame.cameraTY + 1 , 0,
					TIP_TYPE==ADD_ITEM?0xffadf9:0xaddfff, TIP_TYPE==ADD_ITEM?0x5c0537:0x051c5c);
		}
		frame++;
		// Returns true on the call where frame passes FRAME_COUNT, which is the 21st call by
		// default.
		if (frame > FRAME_COUNT) {
			return true;
		} else {
			y += speedY;
			// speedY climbs from -10 to -1 and then stays there, so the tip rises 55 pixels over
			// the first ten frames and 1 pixel per frame after that.
			if (speedY != -1) {
				speedY += speedAY;
			}
			return false;
		}
	}

}
