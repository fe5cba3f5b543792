package game;
import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the state of every UI form in static fields. Each form's init and exit methods set and
 * clear its own fields.
 */
public class GameDoUI
{
	private static CGoods[] allTigerGoods;
	public static short batterLevel;
	private static int boxLogicTimer = 0; // 逻辑计时器，让部分动作有规律的进行
	private static Image coverImage;
	private static Image coverImage2;
	public static CGoods curGoods;
	private static byte curStep;
	static Image mapImage;
	private static byte passiveSkillIndex = 0;
	private static short[] passiveSkillInfo;
	/**
	 * Indexed as [showType][n], and each entry is an index into Mission.missions.
	 */
	static int[][] showTask;
	private static String tempStr;
	private static byte petSkillIndex = -1;
	private static short[] petSkillAsc = new short[2];
	public static CGoods curShopGoods = null;
	private static boolean canGetkey = false;
	private static CGoods curAward = null;
	static byte mainMenuIndex = 0;
	static byte premainMenuIndex = 0;
	static short[] asc = new short[2];
	public static int goods_shop_index = -1;
	public static int goods_weapon_index = -1;
	public static int good_function_index = -1;
	private static int[][] showGoods_goodsUI = new int[5][];
	private static boolean[] UI_passiveSkills = null;
	public static boolean[] passiveUseForNoGood = null;
	static boolean needInitInfo = true;
	static byte main_goodsIndex = 0;
	public static boolean needChangeFontColor = false;
	public static boolean showNotenough = false;
	private static byte skill_index = -1;
	private static byte skill_function_index = -1;
	private static byte skill_hot_index = -1;
	private static short[] skillAsc = new short[2];
	public static boolean enterMaterFromScript = false;
	private static int curCursor = 0;
	public static int curIndexPage = 0;
	private static int curGoodIndex = 0;
	public static byte showAchievementType = -1;
	public static boolean bAchieveShowWinMove = false;
	public static int curFrame = 1;
	public static CGoods[] tempGoods;
	//分页用变量
	public static int pageCount = 0;
	public static int curPage = 0;
	public static byte tigerID;
	public static short canGetGoods;
	public static short canGetEquip;
	public static short canGetMoney;
	public static byte curSkillFirstState=0;
	public static byte curSkillSecondState=0;
	public static byte curSkillThirdState=0;
	public static byte goodsFirstState=0;
	// 系统界面标记
	public static byte archiveFirstState=0;
    public static byte petsFirstState=0;
    public static short evaluateTimer = 0;
	
	static int tipLogicTimer = 0;

	public static byte shop_type = 0;  //当前商店标签

	static Image arraw;

	public static int shop_type_index = 0;

	private static CGoods getGoods;

	private static byte select_index;

    private static byte select_archive = 0;
    private static byte select_award = 0;

	public static byte select_type = 0;

	static byte SMSIndex = 0;
	static byte showType = 0;
	static byte page = 0;
	static byte taskIndex = 0;
	static byte totalPage = 0;
	static short spX = 0;
	static short spY = 0;

	public static void drawForm_task(Graphics g) {
		GameDoUI.drawFrame(g, 31);
		UIdata.drawSLAni(g, 31, taskIndex + 4);
		UIdata.drawSLAni(g, 31, showType + 2);

		for (byte i = 0; i < 3; i++) {
			// The last page can be partial, so each slot is drawn only while its index is still
			// inside this task list.
			if (page * 3 + i < showTask[showType].length) {
				UIdata.drawTxt(g, Mission.missions[showTask[showType][page * 3
						+ i]].name, 31, 8 + i, 20, 0xF2FB, -1, 0);
			}
		}
		if (taskIndex + page * 3 < showTask[showType].length) {
			UIdata.drawTxt(g, Mission.missions[showTask[showType][taskIndex
					+ page * 3]].desc, 31, 11, 20, 0xF2FB, -1, 0);
		}
		short[] page_block = UIdata.getBlock(31, 7);
		// The UI offsets are removed here so the block is compared in the same space as spX and
		// spY.
		page_block[0] -= UIdata.UI_offset_X;
		page_block[1] -= UIdata.UI_offset_Y;
		// Page count rounds up with three tasks per page, so 7 tasks give 3 pages and 6 give 2.
		totalPage = showTask[showType].length % 3 == 0 ? (byte) (showTask[showType].length / 3)
				: (byte) (showTask[showType].length / 3 + 1);// 一共几页
		if (totalPage > 1) {
			// 按滑块位置换算当前页
			byte pagetemp = (byte) ((spY - page_block[1]) * totalPage / page_block[3]);
			// A value equal to totalPage still passes this check. The length checks above then
			// draw no names for that page.
			if (pagetemp <= totalPage) {
				page = pagetemp;
			}
			g.drawImage(arraw, spX, spY, 20);
		}

	}
	public static void drawFrame(Graphics g, int formID) {
		int off = 0;
		int len = UIdata.m_formData[formID].length;
		for (off = 0; off < len; off++) {
			UIdata.drawBlock(g, formID, off);
		}
	}

	public static void drawFrameInBlock(Graphics g, int formID, int parentID,
			int Blockoff) {
		short[] xy = UIdata.getBlock(parentID, Blockoff);
		drawFrameInPos(g, formID, xy[0], xy[1]);
	}

	public static void drawFrameInPos(Graphics g, int formID, int X, int Y) {
		int off = 0;
		int len = UIdata.m_formData[formID].length;
		for (off = 0; off < len; off++) {
			UIdata.drawBlockInPos(g, formID, off, X, Y);
		}
	}

	// 玩家显示列表

	static byte type = 0;
	static byte playerIndex = 0;
	static boolean showPlayer = false;

	// 显示玩家战绩记录窗口
	static boolean showRecordList = false;
	static byte RecordIndex = 0;

	public static short[] name_offsetX = new short[8];
	public static String[] oppInfo = null;
    static short nameX = 0;// 名字显示

	public static final void drawList(Graphics g) {
		UI_1.drawOptionsPage(g);

		short[] list_block = UIdata.getBlock(30, 1);

		short[] item_block = UIdata.getBlock(30, type + 2);
		short[] name_block = UIdata.getBlock(30, playerIndex * 2 + 6);
		item_block[0] -= UIdata.UI_offset_X;
		item_block[1] -= UIdata.UI_offset_Y;
		name_block[0] -= UIdata.UI_offset_X;
		name_block[1] -= UIdata.UI_offset_Y;

		list_block[0] -= UIdata.UI_offset_X;
		list_block[1] -= UIdata.UI_offset_Y;
		Tools.fillPolygon(g, list_block[0], list_block[1], list_block[2],
				list_block[3], 0xD0000000); // 绘制背景
		if (showPlayer) {
			// 显示房间玩家信息
			drawPlayer(g, list_block);
		} else {
			UIdata.drawTxt(g, "查看", 30, 18, 20, 0xff0000, -1, 0);
			UIdata.drawTxt(g, "返回", 30, 19, 20, 0xff0000, -1, 0);
			UIdata.drawTxt(g, "好友", 30, 2, 20, 0xff0000, -1, 0);
			UIdata.drawTxt(g, "仇家", 30, 3, 20, 0xff0000, -1, 0);
			UIdata.drawTxt(g, "相近", 30, 4, 20, 0xff0000, -1, 0);
			UIdata.drawTxt(g, "高手", 30, 5, 20, 0xff0000, -1, 0);

			// 绘制选中子区域
			g.setColor(0xd0299999);
			g.drawRect(item_block[0] - 5, item_block[1] - 2, item_block[2],
					item_block[3]);
			g.drawRect(item_block[0] - 6, item_block[1] - 3,
					item_block[2] + 2, item_block[3] + 2);
			g.setColor(0xd0299999);
			g.fillRect(list_block[0], name_block[1] - 5, list_block[2], 2);
			g.fillRect(list_block[0], name_block[1] + name_block[3] + 2,
					list_block[2], 2);
			// Until a response arrives, a waiting message is shown instead of the list.
			if (!QQinterface.bResponseRequest) {
				FontDrawer.drawString(g, "正在联网获取数据,请稍候...", 200,
						(list_block[1] + list_block[3]) >> 1, 17, 0xff0000);
			} else { // 获取成功
				g.setFont(dConfig.F_SMALL_DEFAULT);
				// The loop stops at the first null slot, so players must be packed from index 0.
				// Each slot also needs its own entry in name_offsetX.
				for (byte i = 0; i < QQinterface.Players.length
						&& QQinterface.Players[i] != null; i++) {
					// Each player uses two blocks starting at 6: the name in block i*2+6 and the
					// score in block i*2+7.
					short[] name = UIdata.getBlock(30, i * 2 + 6);
					name[0] -= UIdata.UI_offset_X;
					name[1] -= UIdata.UI_offset_Y;
					// The clip keeps the scrolling name inside its block, with 4 extra pixels of
					// height.
					g.setClip(name[0], name[1], name[2], name[3] + 4);
					g.setColor(0xff0000);

					int width;
					// Width is estimated as character count times the width of one wide glyph. For
					// example, 6 characters at 12 px each give 72.
					width = QQinterface.Players[i].nickName.length()
							* dConfig.F_SMALL_DEFAULT.stringWidth("宽");

					// 名字过长时滚动显示
					if (width > name[2]) {
						// A name wider than its block scrolls left one pixel per frame. It wraps
						// back to 0 once the whole estimated width has passed.
						name_offsetX[i]++;
						if (name_offsetX[i] > width) {
							name_offsetX[i] = 0;
						}
					}

					g.drawString(QQinterface.Players[i].nickName,
							name[0] - name_offsetX[i], name[1], 20);
					// The clip is reset to the full 400x240 area so the score and later drawing
					// are not cut off.
					g.setClip(0, 0, 400, 240);
					g.setColor(0xff0000);
					short[] score = UIdata.getBlock(30, i * 2 + 7);
					score[0] -= UIdata.UI_offset_X;
					score[1] -= UIdata.UI_offset_Y;
					g.drawString(String.valueOf(QQinterface.Players[i].score),
							score[0], score[1], 20);
				}
			}
		}
	}

	public static void drawPlayer(Graphics g, short[] list_block) {
		if (QQinterface.curPlayers != null) {
			// If no opponent details are set, all five entries show "1".
			if (oppInfo == null) {
				oppInfo = new String[5];
				for (int i = 0; i < oppInfo.length; i++) {
					oppInfo[i] = "1";
				}
			}
			short mid = (short) (list_block[0] + (list_block[2] >> 1));
			int width;
			width = QQinterface.curPlayers.nickName.length()
					* dConfig.F_SMALL_DEFAULT.stringWidth("宽");
			if (width > list_block[2]) {
				nameX++;
				// After scrolling past half the name width, the offset jumps to mid minus half the
				// width.
				if (nameX > width >> 1) {
					nameX = (short) (mid - (width >> 1));
				}
			}
			g.setFont(dConfig.F_SMALL_DEFAULT);
			g.setColor(0xffff00);
			g.setClip(list_block[0], list_block[1], list_block[2],
					list_block[3]);
			g.drawString(QQinterface.curPlayers.nickName, mid - nameX,
					list_block[1] + 5, Graphics.TOP | Graphics.HCENTER);
			g.setClip(0, 0, 400, 240);
			g.drawString("性别:" + (QQinterface.curPlayers.sex == 1 ? "女" : "男"),
					mid, list_block[1] + 5 + 23, Graphics.TOP
							| Graphics.HCENTER);
			g.drawString("等级:" + oppInfo[0], mid, list_block[1] + 5 + 46,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("攻击:" + oppInfo[1], mid, list_block[1] + 5 + 69,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("防御:" + oppInfo[2], mid, list_block[1] + 5 + 92,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("血量:" + oppInfo[3], mid, list_block[1] + 5 + 115,
					Graphics.TOP | Graphics.HCENTER);
		}
		UIdata.drawTxt(g, "挑战", 30, 18, 20, 0xff0000, -1, 0);
		UIdata.drawTxt(g, "返回", 30, 19, 20, 0xff0000, -1, 0);
		// 绘制可定位列表
		if (showRecordList) {
			drawFrame(g, 27);
			UIdata.drawSLAni(g, 27, RecordIndex + 2);
			// Exactly three records are listed, in blocks 2 to 4. This matches the RecordIndex + 2
			// highlight drawn above.
			for (int i = 0; i < 3; i++) {
				short[] item_block = UIdata.getBlock(27, i + 2);
				UITools.drawVScrollString(g, Record.recordInfo[i], 10,
						item_block[0] - UIdata.UI_offset_X, item_block[1]
								- UIdata.UI_offset_Y, item_block[2],
						item_block[3], 17, RecordIndex == i ? 0xeaff : 0x8080,
						0xFFFFFFFF);
			}

		}
	}

	public static void exit() {
		// Form-specific state is cleared first, then the cursor, page and timer that all forms
		// share.
		exitFrame(curFrame);
		curCursor = 0;
		curIndexPage = 0;
		CGame.buySelcectImage = null;
		tipLogicTimer = 0;
	}

	public static void exitAchieveShow() {
		showAchievementType = -1;
		bAchieveShowWinMove = false;
	}

	private static void exitFormTiger() {

	}

	private static void exitForm_Achievement() {
		tempStr = null;
		curCursor = 0;
		curIndexPage = 0;
	}

	/**
	 * Restores the first tab, clears every selection to -1 and drops the cover images loaded on
	 * entry.
	 */
	public static void exitForm_GOODS() {
		main_goodsIndex = 0; // 恢复默认标签
		goods_shop_index = -1;
		goods_weapon_index = -1;
		good_function_index = -1;
		curGoods = null;
		getGoods = null;
		boxLogicTimer = 0;
		pageCount = 0;
		curPage = 0;
		needChangeFontColor = false;
		coverImage = null;
		coverImage2 = null;
		passiveSkillInfo = null;
		UI_passiveSkills = null;
		UIdata.resetCounter();
	}

	private static void exitForm_PersonalRecord() {
		tempStr = null;
	}

	private static void exitForm_Pets() {
		petSkillIndex = 0;
		petsFirstState =0;
		petSkillAsc = new short[2];
	}

	public static void exitForm_SKILL() {
				skillAsc = new short[2];
				showNotenough= false;
				UIdata.resetCounter();
	}

	public static void exitForm_SMS(){
		
	}

	public static void exitForm_archive() {
		asc = new short[2];
		UIdata.resetCounter();
	}

	private static void exitForm_evaluate() {
		XObject.isAllObjectAniPause = false;
		batterLevel = 0;
		canGetGoods = 0;
		canGetEquip = 0;
		canGetMoney = 0;
		select_award = 0;
		canGetkey = false;
		curAward = null;
	}

	public static void exitForm_mainMenu() {
		mainMenuIndex = 0;
		premainMenuIndex = 0;
	}

	private static void exitForm_map() {
		mapImage = null;
		CartoonControlFactory.cartoonsUnderCtrl[7] = null;
	}

	public static void exitForm_material() {
		tempGoods = null;
		curCursor = 0;
		curIndexPage = 0;
		curGoodIndex = 0;
		showNotenough = false;
		enterMaterFromScript = false;

		UIdata.resetCounter();
	}

	public static void exitForm_property() {
		UIdata.resetCounter();
		}

	private static void exitForm_select() {
		select_index = 0;
		select_type = 0;
	}

	private static void exitForm_shop() {
		pageCount = 0;
		curPage = 0;
		shop_type = 0;
		curShopGoods = null;
		shop_type_index = 0;
		UIdata.resetCounter();
	}

	public static void exitForm_system() {
		UIdata.resetCounter();
	}

	public static void exitForm_task() {
		arraw = null;
	}

	/**
	 * Frame ids without a case here have no state to reset.
	 */
	private static void exitFrame(int frameID) {
		switch (frameID) {
		case 2:
			exitForm_GOODS();
			break;
		case 4:
			exitForm_SKILL();
			break;
		case 5:
			exitForm_Pets();
			break;
		case 7:
			exitForm_system();
			break;
		case 14:
			exitForm_shop();
			break;
		case 16:
			exitForm_material();
			break;
		case 17:
			exitForm_evaluate();
			break;
		case 22:
			exitForm_select();
			break;
		case 24:
			exitForm_map();
			break;
		case 27:
			exitForm_archive();
			break;
		case 28:
			exitForm_SMS();
			break;
		case 31:
			exitForm_task();
			break;
		case 60:
			exitFormTiger();
			break;
		case 1:
			exitForm_property();
			break;
		}
	}

	public static void initAchieveShow(byte achieveType) {
		showAchievementType = achieveType;
		bAchieveShowWinMove = true;
		CartoonControlFactory.produceACartoonControl(
			(byte) 4, CGame.effectAniID, (short)76,
			200, 120, null, (byte)1);
		CGame.setSysShakeScreen(3, 200);
	}

	private static void initFormTiger() {
		allTigerGoods = CGoods.getShopGoods(tigerID);
	}

	private static void initForm_Achievement() {
		tempStr = null;
		curCursor = 0;
		curIndexPage = 0;
	}

	public static void initForm_GOODS() {
		coverImage = Tools.loadImage("coverImage", false);
		coverImage2 = Tools.loadImage("coverImage2", false);

		if (!CGame.curHero.openAllMeridian)
			UI_passiveSkills = CGame.curHero
					.getPassiveSkills(CGame.curHero.meridians);
		else
			UI_passiveSkills = CGame.curHero
					.getPassiveSkills(new short[] { 5, 5, 5, 5, 5, 5, 5, 5 });
		// Both fields refer to the same array, so a change through one is seen through the other.
		passiveUseForNoGood = UI_passiveSkills;

		needInitInfo = true;
		int temp_index = 0;
		goodsFirstState = 0;
		passiveSkillIndex = 0;
		showGoods_goodsUI = new int[5][];
		// 初始化 数据
		// 初始化任务类物品 "0"
		Enumeration keys = CGame.heros[0].hsItemList.keys();
		String key = null;
		// This local array hides the static tempGoods field, which this method leaves as it is.
		int[] tempGoods = new int[CGame.heros[0].hsItemList.size()];
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			// Items of detail type 0 go to tab 0 and type 1 to tab 2. Keys must parse as integers
			// or parseInt throws.
			if (((CGoods) CGame.heros[0].hsItemList.get(key)).getDetailType() == 0) {
				tempGoods[temp_index] = Integer.parseInt(key);
				temp_index++;
			}
		}
		// The buffer is sized for the whole table, and only the first temp_index ids are copied
		// out. Tabs 3 and 4 stay null.
		showGoods_goodsUI[0] = new int[temp_index];
		System.arraycopy(tempGoods, 0, showGoods_goodsUI[0],
				0, temp_index);
		temp_index = 0;

		// 初始化装备类物品 1
		keys = CGame.heros[0].hsEquipList.keys();
		tempGoods = new int[CGame.heros[0].hsEquipList.size()];
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			tempGoods[temp_index] = Integer.parseInt(key);
			temp_index++;
		}
		showGoods_goodsUI[1] = new int[temp_index];
		System.arraycopy(tempGoods, 0, showGoods_goodsUI[1],
				0, temp_index);
		// Only the equipment tab is sorted. The item tabs keep the order the keys were enumerated
		// in.
		sort(showGoods_goodsUI[1]);
		// 初始化消耗类物品 "2"
		temp_index = 0;
		keys = CGame.heros[0].hsItemList.keys();
		tempGoods = new int[CGame.heros[0].hsItemList.size()];
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (((CGoods) CGame.heros[0].hsItemList.get(key)).getDetailType() == 1) {
				tempGoods[temp_index] = Integer.parseInt(key);
				temp_index++;
			}
		}
		showGoods_goodsUI[2] = new int[temp_index];
		System.arraycopy(tempGoods,0,showGoods_goodsUI[2],0,
				temp_index);
		// 初始化 数据完毕
	}

	private static void initForm_Map() {
	}

	private static void initForm_PersonalRecord() {
		StringBuffer str = new StringBuffer();
		str.append("最高连击：").append(CGame.curHero.PERSONAL_RECORD[1]);
		str.append("&最高伤害:").append(CGame.curHero.PERSONAL_RECORD[8]);
		str.append("&积分统计:").append(CGame.curHero.QQScore);
		// PERSONAL_RECORD[0] is shown as hours, minutes and seconds, using units 2, 1 and 0 of
		// Tools.getTime.
		str.append("&游戏时间：").append(Tools.getTime((byte) 2, CGame.curHero.PERSONAL_RECORD[0])).append("时").append(
				Tools.getTime((byte) 1, CGame.curHero.PERSONAL_RECORD[0])).append("分").append(Tools.getTime((byte) 0,
				CGame.curHero.PERSONAL_RECORD[0])).append("秒");

		tempStr = str.toString();
	}

	private static void initForm_Pets() {
	}

	public static void initForm_SKILL() {
		// The skill form opens with the first state set to 1 and the other two set to 0.
		curSkillFirstState=1;
		curSkillSecondState=0;
		curSkillThirdState=0;
		skill_index = 0;
		skill_function_index = -1;
		skill_hot_index = 0;
		showNotenough= false;
	}

	public static void initForm_SMS() {
		SMSIndex = 0;
	}

	public static void initForm_archive() {
		select_archive = 0;
		archiveFirstState=0;
	}

	private static void initForm_evaluate() {
		curStep = 0;
		evaluateTimer = 0;
	}

	public static void initForm_mainMenu() {
		UIdata.uianiPlayer.setAnimAction(179);
	}
	public static void initForm_material() {
		tempGoods = null;
		tempGoods = CGoods.getShopGoods((byte) 7);
		curCursor = 0;
		curIndexPage = 0;
		showNotenough = false;
	}

	public static void initForm_property() {

	}

	private static void initForm_select() {
		select_index = 0;
	}
}
