/*
 * Builds the layout and caption tables of every form once, from compact arrays in the static
 * initialiser, and draws blocks, scrolling text and the selection cursor from them. LAYOUT places
 * single blocks, GRID then overwrites rows of like blocks, and TEXT fills the captions. All
 * drawing subtracts UI_offset_X and UI_offset_Y. drawTxt picks one of sixteen shared scroll
 * counters by call order, so a text keeps its scroll position only if it is drawn at the same
 * point in the order every frame.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * The UI layout table of GameDoUI's forms and its renderer. m_formData[form][block] is
 * {control kind, x, y, w, h} on the 400x240 screen; blocks of the pop-up sub-forms 8, 9, 10, 13
 * and 20 are relative to the block they are drawn at. Block 0 is the form's panel; a block of
 * size 0 has no place and draws nothing.
 */
public class UIdata {
	/**
	 * Subtracted from every block position when drawing, moving the whole UI by this amount.
	 */
	public static int UI_offset_X = 0;
	public static int UI_offset_Y = 0;

	/**
	 * Index is the form number, 0 to 31, the same as in LAYOUT and TEXT.
	 */
	public static short[][][] m_formData = new short[32][][];
	/** Panel title, caption left of a text box, word of a button or label; null for none. */
	static String[][] m_formText = new String[32][];

	/** Scrolling-text counters, one per drawTxt call of a frame, counted by vcounterIndex. */
	public static int vcounterIndex = 0;
	/**
	 * Sixteen slots; a seventeenth drawTxt call in a frame shares slot 0 with the first, since the
	 * index is masked with 15.
	 */
	static int[] vcounter = new int[16];

	/**
	 * Declared above uianiPlayer so that it already exists when the initialiser of uianiPlayer
	 * calls loadUIAni.
	 */
	static final ContractionMLG[] uiMlgs = new ContractionMLG[AniData.MLG_COUNT];
	/** The selection cursor of drawSLAni: UI animation 1 of res.bin, action 179. */
	public static AniPlayer uianiPlayer = loadUIAni();

	/** Per form: block count, then {id, kind, x, y, w, h} per placed block. Kinds: GameDoUI.CONTROL_*. */
	static final short[][] LAYOUT = {
		/* 0 tabs */ { 6, 0, 0, 0, 0, 400, 39, 1, 3, 29, 0, 82, 39, 2, 3, 133, 0, 79, 39, 3, 3, 213, 0, 77, 39, 4, 3, 291, 0,
			77, 39, 5, 3, 370, 210, 30, 30 },
		/* 1 property */ { 36, 0, 0, 0, 39, 400, 201, 18, 1, 12, 46, 110, 160, 22, 1, 200, 48, 160, 14, 23, 1, 200, 66,
			80, 14, 24, 1, 200, 84, 80, 14, 25, 1, 200, 102, 60, 14, 26, 1, 200, 120, 60, 14, 27, 1, 200, 138, 60, 14,
			28, 1, 200, 156, 60, 14, 29, 1, 304, 102, 62, 14, 30, 1, 304, 120, 62, 14, 35, 1, 304, 138, 62, 14, 19, 3,
			290, 176, 70, 24 },
		/* 2 goods */ { 77, 0, 0, 0, 39, 400, 201, 65, 3, 8, 42, 56, 20, 64, 3, 66, 42, 56, 20, 75, 3, 124, 42, 56, 20,
			25, 1, 304, 44, 62, 14, 4, 2, 8, 66, 30, 30, 3, 2, 8, 98, 30, 30, 5, 2, 8, 130, 30, 30, 7, 2, 8, 162, 30,
			30, 6, 2, 8, 194, 30, 30, 26, 4, 182, 66, 6, 64, 24, 1, 194, 66, 172, 64, 74, 1, 194, 66, 172, 64, 76, 5,
			46, 166, 166, 70, 53, 3, 300, 190, 60, 22, 63, 3, 300, 214, 60, 22 },
		/* 3 make */ { 8 },
		/* 4 skill */ { 21, 0, 0, 0, 39, 400, 201, 17, 1, 110, 48, 180, 100, 18, 1, 336, 48, 36, 14, 19, 1, 110, 152,
			180, 82 },
		/* 5 pets */ { 72, 0, 0, 0, 39, 400, 201, 46, 1, 10, 84, 100, 90, 39, 3, 250, 84, 60, 22, 53, 1, 250, 110, 140,
			60, 54, 1, 350, 46, 40, 14 },
		/* 6 achievements */ { 22, 0, 0, 0, 39, 400, 201, 21, 4, 224, 50, 6, 86, 18, 1, 240, 50, 150, 60, 19, 1, 240,
			116, 150, 40, 20, 1, 300, 164, 62, 14, 7, 3, 20, 200, 60, 24, 10, 3, 100, 200, 60, 24 },
		/* 7 system */ { 27, 0, 0, 0, 39, 400, 201, 11, 3, 20, 48, 100, 24, 12, 3, 130, 48, 100, 24, 26, 3, 240, 48,
			100, 24, 1, 5, 20, 80, 60, 24, 2, 5, 20, 110, 60, 24, 3, 5, 20, 140, 60, 24, 18, 3, 80, 80, 50, 24, 19, 3,
			140, 80, 50, 24, 15, 3, 80, 110, 50, 24, 16, 3, 140, 110, 50, 24, 25, 3, 80, 140, 50, 24, 8, 3, 140, 140,
			50, 24, 21, 1, 230, 116, 70, 12, 24, 1, 230, 146, 70, 12, 9, 3, 20, 176, 120, 24, 10, 1, 300, 210, 62, 14 },
		/* 8 equipment menu */ { 6, 0, 0, 30, 0, 52, 68, 2, 3, 32, 2, 48, 20, 3, 3, 32, 24, 48, 20, 4, 3, 32, 46, 48, 20 },
		/* 9 item menu */ { 5, 0, 0, 30, 0, 52, 68, 2, 3, 32, 2, 48, 20, 3, 3, 32, 24, 48, 20, 4, 3, 32, 46, 48, 20 },
		/* 10 skill menu */ { 5, 0, 0, 7, -35, 49, 73, 2, 3, 9, -33, 45, 22, 3, 3, 9, -10, 45, 23, 4, 3, 9, 13, 45, 22 },
		/* 11 hot keys */ { 6, 0, 0, 130, 60, 140, 125 },
		/* 12 */ { 4, 0, 0, 140, 90, 120, 60, 2, 3, 150, 110, 45, 22, 3, 3, 205, 110, 45, 22 },
		/* 13 pet menu */ { 6, 0, 0, 30, 0, 52, 90 },
		/* 14 shop */ { 43, 0, 0, 0, 39, 400, 201, 40, 5, 250, 44, 40, 20, 39, 1, 330, 46, 60, 14, 41, 4, 250, 70, 6, 64,
			38, 1, 262, 70, 130, 100, 37, 1, 330, 176, 50, 14, 42, 3, 300, 204, 60, 24 },
		/* 15 quantity */ { 8, 0, 0, 120, 60, 160, 120, 4, 1, 130, 66, 140, 16, 5, 1, 130, 86, 140, 16, 6, 2, 160, 107,
			83, 24, 7, 1, 200, 134, 70, 16, 2, 3, 130, 156, 60, 20, 3, 3, 210, 156, 60, 20 },
		/* 16 material */ { 51, 0, 0, 0, 39, 400, 201, 39, 1, 330, 50, 50, 20, 40, 1, 330, 50, 50, 20, 49, 4, 262, 44, 6,
			166, 50, 1, 274, 80, 118, 100 },
		/* 17 evaluate */ { 6, 0, 0, 100, 45, 200, 150, 1, 5, 100, 45, 200, 150, 2, 1, 190, 80, 90, 16, 3, 1, 190, 104,
			90, 16, 4, 1, 190, 128, 90, 16, 5, 1, 190, 152, 90, 16 },
		/* 18 award */ { 4, 0, 0, 90, 80, 220, 80, 1, 5, 90, 80, 220, 80, 2, 3, 115, 110, 80, 30, 3, 3, 205, 110, 80, 30 },
		/* 19 chest */ { 7, 0, 0, 90, 60, 220, 130, 2, 1, 100, 68, 200, 16, 3, 1, 185, 90, 30, 30, 4, 5, 140, 126, 120,
			8, 5, 1, 100, 140, 200, 16, 6, 3, 170, 162, 60, 22 },
		/* 20 chest menu */ { 5, 0, 0, 30, 0, 52, 68, 2, 3, 32, 2, 48, 20, 3, 3, 32, 24, 48, 20, 4, 3, 32, 46, 48, 20 },
		/* 21 details */ { 6, 0, 0, 60, 50, 280, 170, 2, 3, 270, 192, 60, 22, 3, 1, 70, 58, 30, 30, 4, 1, 106, 64, 220,
			16, 5, 1, 70, 94, 260, 94 },
		/* 22 buy/sell */ { 4, 0, 0, 140, 80, 120, 80, 2, 3, 150, 90, 100, 24, 3, 3, 150, 122, 100, 24 },
		/* 23 store */ { 4, 0, 0, 140, 80, 120, 80, 2, 3, 150, 90, 100, 24, 3, 3, 150, 122, 100, 24 },
		/* 24 map */ { 8, 0, 0, 10, 44, 380, 190, 1, 1, 20, 70, 360, 130, 6, 5, 20, 48, 200, 20, 7, 5, 230, 48, 150, 20,
			5, 3, 220, 206, 70, 22, 2, 3, 300, 206, 70, 22 },
		/* 25 pop-up */ { 6, 0, 0, 80, 60, 240, 120, 3, 1, 90, 66, 220, 16, 4, 1, 90, 86, 220, 86 },
		/* 26 */ { 7 },
		/* 27 save slots */ { 10, 0, 0, 60, 20, 280, 200, 1, 5, 60, 20, 280, 200, 6, 5, 80, 190, 60, 22, 7, 3, 0, 0, 0, 0,
			8, 3, 180, 190, 60, 22, 9, 3, 260, 190, 60, 22 },
		/* 28 purchases */ { 7, 0, 0, 110, 45, 180, 175, 3, 1, 120, 52, 160, 125, 4, 1, 125, 186, 60, 22, 5, 1, 215,
			186, 60, 22 },
		/* 29 confirm */ { 5, 0, 0, 80, 70, 240, 110, 4, 1, 90, 78, 220, 66, 2, 3, 110, 148, 70, 24, 3, 3, 220, 148, 70,
			24 },
		/* 30 player list */ { 32, 0, 0, 20, 40, 360, 195, 1, 5, 20, 64, 360, 140, 18, 1, 40, 210, 60, 20, 19, 1, 300,
			210, 60, 20 },
		/* 31 tasks */ { 13, 0, 0, 10, 42, 380, 196, 2, 3, 20, 46, 80, 22, 3, 3, 104, 46, 80, 22, 7, 4, 226, 74, 8, 84,
			11, 1, 240, 74, 140, 120, 12, 3, 290, 206, 70, 24 } };

	/** Rows of like blocks: {form, first id, count, columns, kind, x, y, w, h, dx, dy, id step}. */
	static final short[][] GRID = { { 2, 8, 8, 4, 1, 46, 66, 30, 30, 34, 34, 1 }, { 2, 54, 8, 8, 5, 46, 134, 40, 12, 42, 0, 1 },
		{ 2, 66, 8, 8, 1, 46, 147, 36, 14, 42, 0, 1 }, { 2, 32, 18, 7, 1, 46, 166, 22, 22, 24, 24, 1 },
		{ 4, 7, 5, 1, 1, 20, 76, 30, 30, 0, 33, 1 }, { 4, 12, 5, 1, 1, 60, 76, 30, 30, 0, 33, 1 },
		{ 5, 40, 6, 6, 1, 10, 46, 32, 32, 36, 0, 1 }, { 5, 47, 6, 1, 1, 160, 84, 70, 14, 0, 16, 1 },
		{ 5, 17, 22, 11, 1, 10, 180, 26, 26, 30, 30, 1 }, { 6, 12, 3, 1, 1, 20, 50, 200, 26, 0, 30, 1 },
		{ 6, 15, 3, 1, 5, 20, 50, 200, 26, 0, 30, 1 }, { 11, 2, 4, 1, 3, 140, 84, 120, 22, 0, 25, 1 },
		{ 13, 2, 4, 1, 3, 32, 2, 48, 20, 0, 22, 1 }, { 14, 9, 4, 4, 3, 10, 44, 56, 20, 60, 0, 1 },
		{ 14, 13, 10, 7, 1, 10, 70, 30, 30, 34, 34, 1 }, { 16, 7, 5, 1, 1, 8, 44, 250, 32, 0, 34, 1 },
		{ 16, 15, 5, 1, 5, 10, 45, 30, 30, 0, 34, 1 }, { 16, 23, 5, 1, 5, 44, 44, 130, 24, 0, 34, 1 },
		{ 16, 31, 5, 1, 5, 180, 44, 70, 24, 0, 34, 1 }, { 27, 2, 3, 1, 1, 80, 44, 240, 42, 0, 48, 1 },
		{ 30, 2, 4, 4, 1, 30, 44, 50, 18, 60, 0, 1 }, { 30, 6, 6, 1, 1, 40, 70, 200, 16, 0, 22, 2 },
		{ 30, 7, 6, 1, 1, 260, 70, 100, 16, 0, 22, 2 }, { 31, 4, 3, 1, 5, 20, 74, 200, 26, 0, 28, 1 },
		{ 31, 8, 3, 1, 1, 20, 74, 200, 26, 0, 28, 1 } };

	/** Per form: "block:text" entries separated by '|'. */
	static final String[] TEXT = { "1:属性|2:物品|3:技能|4:系统|5:返回",
		"22:经验|23:生命|24:体力|25:攻击|26:防御|27:速度|28:暴击|29:等级|30:金钱|35:金币|19:返回",
		"65:道具|64:装备|75:材料|25:金钱|4:武器|3:护甲|5:靴子|7:戒指|6:玉佩|54:交信|55:照海|56:解溪|57:足三里|58:百汇|59:然谷|60:气冲|61:晴明|53:确定|63:返回",
		"", "18:技能点", "47:生命|48:攻击|49:防御|50:等级|51:经验|52:亲密|39:携带|54:技能点", "20:金钱|7:确定|10:返回",
		"11:个人记录|12:成就|26:帮助|1:连击|2:音效|3:音乐|18:开|19:关|15:开|16:关|25:开|8:关|21:音量|24:音量|9:返回主菜单|10:金钱",
		"2:详情|3:装备|4:丢弃", "2:详情|3:使用|4:丢弃", "2:介绍|3:学习|4:快捷", "0:快捷键|2:按键1|3:按键3|4:按键7|5:按键9",
		"2:确定|3:取消", "2:喂食|3:携带|4:休息|5:放生", "9:道具|10:武器|11:护甲|12:靴子|39:金钱|37:价格|42:返回",
		"6:-           +|7:总价|2:确定|3:取消", "39:金币", "0:战斗评价|2:最高连击|3:战斗时间|4:受到伤害|5:战斗评级",
		"0:选择奖励|2:金币|3:物品", "6:确定", "2:详情|3:开启|4:丢弃", "2:返回", "2:买入|3:卖出", "2:存入|3:取出",
		"5:确定|2:返回", "", "", "0:选择存档|7:删除|8:确定|9:返回", "", "2:确定|3:取消", "", "2:进行中|3:已完成|12:关闭" };

	static {
		// LAYOUT, TEXT and m_formData must all have one entry per form; a LAYOUT longer than 32
		// overruns m_formData.
		for (int f = 0; f < LAYOUT.length; f++) {
			short[] l = LAYOUT[f];
			m_formData[f] = new short[l[0]][];
			m_formText[f] = new String[l[0]];
			// Every block starts as a CONTROL_OR of size 0, so blocks no record places draw
			// nothing and getBlock still finds them.
			for (int b = 0; b < l[0]; b++)
				m_formData[f][b] = new short[] { GameDoUI.CONTROL_OR, 0, 0, 0, 0 };
			// Example: the record 1, 3, 29, 0, 82, 39 of form 0 makes block 1 a kind-3 block at
			// (29, 0), 82 by 39.
			for (int i = 1; i < l.length; i += 6)
				m_formData[f][l[i]] = new short[] { l[i + 1], l[i + 2], l[i + 3], l[i + 4], l[i + 5] };
			String s = TEXT[f];
			// An empty string adds no text; each entry's block number must be below the form's
			// block count.
			for (int i = 0; i < s.length();) {
				int c = s.indexOf(':', i), e = s.indexOf('|', c);
				// The last entry has no '|' after it, so it runs to the end of the string.
				if (e < 0)
					e = s.length();
				m_formText[f][Integer.parseInt(s.substring(i, c))] = s.substring(c + 1, e);
				i = e + 1;
			}
		}
		// Runs after all of LAYOUT, so a grid entry replaces any single record of the same block.
		for (int i = 0; i < GRID.length; i++) {
			short[] r = GRID[i];
			// Blocks fill a row of r[3] columns, then wrap: in form 2's first grid, k = 5 is block
			// 13 at x = 46 + 1 * 34 = 80, y = 66 + 1 * 34 = 100. An id step of 2 lets form 30's
			// two grids interleave, one taking even blocks and one odd.
			for (int k = 0; k < r[2]; k++)
				m_formData[r[0]][r[1] + k * r[11]] = new short[] { r[4], (short) (r[5] + k % r[3] * r[9]),
						(short) (r[6] + k / r[3] * r[10]), r[7], r[8] };
		}
	}

	static AniPlayer loadUIAni() {
		// Only ani[1] is used afterwards, for the requested animation 1.
		AniData[] ani = new AniData[2];
		AniData.loadAnimation("/bin/res.bin", new int[] { 1 }, ani, uiMlgs);
		// The shared ContractionMLG table is attached before the player is built on this
		// animation.
		ani[1].setMlgs(uiMlgs);
		AniPlayer player = new AniPlayer(ani[1]);
		player.setAnimAction(179);
		return player;
	}

	/** A copy of {x, y, w, h}, which the caller may change. */
	public static short[] getBlock(int form, int block) {
		short[] b = m_formData[form][block];
		// The control kind b[0] is left out.
		return new short[] { b[1], b[2], b[3], b[4] };
	}

	/** Draws text in a block; text taller than the block scrolls up through it. */
	public static void drawTxt(Graphics g, String str, int form, int block, int anchor, int color, int color2,
			int flag) {
		short[] b = m_formData[form][block];
		// The slot depends only on how many drawTxt calls came before in the frame.
		int i = vcounterIndex++ & 15;
		int height = UITools.drawVScrollString(g, str, vcounter[i], b[1] - UI_offset_X, b[2] - UI_offset_Y, b[3],
				b[4], anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor, color, color2);
		// Text no taller than the block never moves. Taller text moves up one pixel per call and,
		// once wholly above the block, restarts from its bottom edge: with h 40 and text 60 high,
		// the counter goes 0, -1, ... -61 and then becomes 40.
		if (height > b[4] && --vcounter[i] < -height)
			vcounter[i] = b[4];
	}

	public static void resetCounter() {
		// Puts every scrolling text back at its unscrolled position.
		for (int i = 0; i < vcounter.length; i++)
			vcounter[i] = 0;
	}

	/** Marks the selected block: an outline and the cursor animation at its top-left corner. */
	public static void drawSLAni(Graphics g, int form, int block) {
		drawSLAniInPos(g, form, block, 0, 0);
	}

	/** Selection of a sub-form block drawn at the position of another form's block. */
	public static void drawSLAniInBlock(Graphics g, int form, int block, int parentForm, int parentBlock) {
		short[] p = m_formData[parentForm][parentBlock];
		// The sub-form block's coordinates are relative, so the parent block's x and y are added
		// to them.
		drawSLAniInPos(g, form, block, p[1], p[2]);
	}

	public static void drawSLAniInPos(Graphics g, int form, int block, int x, int y) {
		short[] b = m_formData[form][block];
		// Blocks without a place (width 0) get no cursor.
		if (b[3] <= 0)
			return;
		x += b[1] - UI_offset_X;
		y += b[2] - UI_offset_Y;
		// Drawn in the fixed cursor colour, whatever colour was set before.
		g.setColor(0xFFE000);
		// Two outlines, one and two pixels outside the block on every side.
		g.drawRect(x - 1, y - 1, b[3] + 1, b[4] + 1);
		g.drawRect(x - 2, y - 2, b[3] + 3, b[4] + 3);
		uianiPlayer.setSpriteX(x);
		uianiPlayer.setSpriteY(y);
		// The cursor advances one animation frame per call, so drawing it once per frame keeps its
		// speed steady.
		uianiPlayer.drawFrame(g);
		uianiPlayer.updateAnimation();
	}

	public static void drawBlock(Graphics g, int form, int block) {
		drawBlockInPos(g, form, block, 0, 0);
	}

	/** Draws a block moved by (x, y). */
	public static void drawBlockInPos(Graphics g, int form, int block, int x, int y) {
		short[] b = m_formData[form][block];
		// x and y are added to the block's own position before the UI offset is taken off.
		paint(g, b[0], m_formText[form][block], b[1] + x - UI_offset_X, b[2] + y - UI_offset_Y, b[3], b[4]);
	}

	/** Draws a block in the place of another block (the save screen's delete button). */
	public static void drawBlockIDInFrame(Graphics g, int form, int block, int parentForm, int parentBlock) {
		// Position and size come from the parent block, but the kind and caption from this one.
		short[] p = m_formData[parentForm][parentBlock];
		paint(g, m_formData[form][block][0], m_formText[form][block], p[1] - UI_offset_X, p[2] - UI_offset_Y, p[3],
				p[4]);
	}

	static void paint(Graphics g, int kind, String text, int x, int y, int w, int h) {
		// Zero-size blocks, including every unplaced one, return here.
		if (w <= 0 || h <= 0)
			return;
		// Top of a single text line centred vertically in the block.
		int ty = y + (h - FontDrawer.FONT_HEIGHT) / 2;
		switch (kind) {
		case GameDoUI.CONTROL_FORM:
			// The panel's title is centred four pixels below its top edge.
			box(g, x, y, w, h, 0x1C2A44, 0x7890C0);
			if (text != null)
				FontDrawer.drawString(g, text, x + w / 2, y + 4, Graphics.TOP | Graphics.HCENTER, 0xFFE080);
			break;
		case GameDoUI.CONTROL_TB:
			box(g, x, y, w, h, 0x0C1424, 0x4A6490);
			// The caption is right-aligned four pixels to the left of the box, outside it.
			if (text != null)
				FontDrawer.drawString(g, text, x - 4, ty, Graphics.TOP | Graphics.RIGHT, 0xC8D0E0);
			break;
		case GameDoUI.CONTROL_LB:
		case GameDoUI.CONTROL_BT:
			// Labels and buttons share a layout; a button gets a lighter box and white text.
			if (kind == GameDoUI.CONTROL_BT)
				box(g, x, y, w, h, 0x2C4878, 0xA8C8F8);
			else
				box(g, x, y, w, h, 0x0C1424, 0x4A6490);
			if (text != null)
				FontDrawer.drawString(g, text, x + w / 2, ty, Graphics.TOP | Graphics.HCENTER,
						kind == GameDoUI.CONTROL_BT ? 0xFFFFFF : 0x8090B0);
			break;
		case GameDoUI.CONTROL_SB:
			// Same fill and border colour: a plain bar with no visible edge.
			box(g, x, y, w, h, 0x303C54, 0x303C54);
			break;
		default:
			// Any other kind draws only its text, left-aligned, with no box.
			if (text != null)
				FontDrawer.drawString(g, text, x, ty, Graphics.TOP | Graphics.LEFT, 0xF0E0A0);
		}
	}

	static void box(Graphics g, int x, int y, int w, int h, int fill, int border) {
		g.setColor(fill);
		g.fillRect(x, y, w, h);
		g.setColor(border);
		// A border of w - 1 by h - 1 keeps the outline on the filled area's last pixels.
		g.drawRect(x, y, w - 1, h - 1);
	}
}
