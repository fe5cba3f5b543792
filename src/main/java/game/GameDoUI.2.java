package game;
import javax.microedition.lcdui.Image;

public class GameDoUI {

	public static final short Form_mainMenu = 0;

	public static final short Form_property = 1;

	public static final short Form_GOODS = 2;

	public static final short Form_make = 3;

	public static final short Form_SKILL = 4;

	public static final short Form_pets = 5;

	public static final short Form_task = 6;

	public static final short Form_systemMenu = 7;

	public static final short Form_zigoods = 8;

	public static final short Form_zigoods1 = 9;

	public static final short Form_ziskill1 = 10;

	public static final short Form_ziskill2 = 11;

	public static final short Form_ziskill3 = 12;

	public static final short Form_zipets1 = 13;

	public static final short Form_shop = 14;

	public static final short Form_buymenu = 15;

	public static final short Form_duihuan = 16;

	public static final short Form_jifen = 17;

	public static final short Form_jiangli = 18;

	public static final short Form_baoxiang = 19;
	
	public static final short Form_zigoods2 = 20;
	
	public static final short Form_xiangqing = 21;
	
	public static final short Form_mairu = 22;
	
	public static final short Form_cunru = 23;
	
	public static final short Form_map = 24;
	
	public static final short Form_xtanchu = 25;

	public static final short Form_xuanren = 26;

	public static final short Form_cundang = 27;

	public static final short Form_jifei = 28;
	
	public static final short Form_queren = 29;

	/** 难度选择 */
	public static final short Form_nandu = 30;

	/**
	 * Form_pk has the same value, 30, as Form_nandu. The two cannot be told apart by value, and a
	 * switch on form ids cannot list both as cases.
	 */
	public static final short Form_pk = 30;

	/** 任务界面 */
	public static final short Form_renwu = 31;
	
	/**
	 * These two form ids lie outside the 0 to 31 range of the short form constants. They still
	 * appear in frameManager.
	 */
	public static final int FORM_GF_SMS = 50;
	
	public static final int FORM_TIGER = 60;
	
	public static final short CONTROL_LB = 2;

	public static final short CONTROL_BT = 3;

	public static final short CONTROL_TB = 1;
	
	public static final short CONTROL_OR = 5;
	
	public static final short CONTROL_SB = 4;

	public static final short CONTROL_FORM = 0;
	
	public static final byte FIRST_BASE = 0;
	
	public static final byte FIRST_ALL = 1;
	
	public static final byte SHOW_BASE = 0;

	public static final byte SHOW_FUNCTION = 1;
	
	/**
	 * SHOW_EVALUATE shares the value 1 with SHOW_FUNCTION, so a state check for one also matches
	 * the other.
	 */
	public static final byte SHOW_EVALUATE = 1;
	
	public static final byte SHOW_AWARD = 5;

	public static final byte SHOW_EVALUATE_PREPARE = 0;
	
	public static final byte SHOW_SELECT_PREPARE = 3;
	
	public static final byte SHOW_SELECT = 4;
	
	public static final byte FUNCTION_BASE = 0;

	public static final byte FUNCTION_INFO = 1;
	
	public static final byte FUNCTION_OPEN_SKILL = 2;
	
	public static final byte FUNCTION_CLOSE_SKILL = 3;

	private static final byte FUNCTION_INDEX_ATTACK = 2;

	private static final byte FUNCTION_INDEX_PET = 4;

	private static final byte FUNCTION_INDEX_RETURN_MAINMENU = 8;

	/** First level menu in main menu */
	public static final byte SYSTEM_FIRST_MAIN = 0;

	/** Second level menu in main menu */
	public static final byte SYSTEM_FIRST_ALL = 1;

	/** Two level menu in main menu : Set music */
	public static final byte SYSTEM_ALL_SET_MUSIC = 1;

	/** Two level menu in main menu : Set pet open */
	public static final byte SYSTEM_ALL_SET_PET_OPEN = 2;

	/** Two level menu in main menu : Set one key open */
	public static final byte SYSTEM_ALL_SET_ONE_KEY_OPEN = 3;

	/** Two level menu in main menu : main menu */
	public static final byte SYSTEM_ALL_MAINMENU = 4;
	
	public static final byte SYSTEM_ALL_ACHIVEMENT = 5;
	
	public static final byte SYSTEM_PERSONAL_RECORD = 6;
	
	public static final byte SYSTEM_SETEFFMUSIC = 7;
	
	public static final byte SYSTEM_SETBACKMUSIC = 8;
	
	public static final byte SYSTEM_GAMEHELP = 9;

	/**
	 * Ten entries, the same count as the SYSTEM_ values 0 to 9.
	 */
	private static byte system_function[] = { 0xb, 0xc, 0x12, 0x13, 0xf, 0x10, 0x19, 0x8, 0x9, 0x1a };

	public static byte system_function_index = -1;

	/** Current state in main menu */
	public static byte curSystemFirstState;

	/** The second level menu state under main menu */
	public static byte curSystemSecondState;
	
	/** First level menu in goods menu */
	public static final byte GOODS_FIRST_MAIN = 0;
	
	/** Second level menu in goods menu */
	public static final byte GOODS_FIRST_ALL = 1;
	
	public static final  byte GOODS_ALL_BASE = 0;

	public static final  byte GOODS_ALL_SHOW = 1;
	
	public static final  byte GOODS_ALL_FUNCTION = 2;

	public static final  byte GOODS_FUNCTION_BASE = 0;
	
	public static final  byte GOODS_FUNCTION_INFO = 2;
	
	public static final  byte GOODS_FUNCTION_OPEN = 3;
	
	public static final  byte GOODS_FUNCTION_DROP = 4;

	public static final short B_zigoods_bt1 = 2;

	public static final short B_zigoods_bt2 = 3;

	public static final short B_zigoods_bt3 = 4;

	public static final short B_zigoods_bt4 = 5;

	public static final short B_zigoods_or1 = 1;
	
	public static final short B_zigoods2_or1 = 1;

	public static final short B_zigoods2_bt2 = 3;
	
	public static final short B_zigoods2_bt3 = 4;

	public static final short B_zipets1_bt1 = 2;

	public static final short B_zipets1_bt2 = 3;

	public static final short B_zipets1_bt3 = 4;

	public static final short B_zipets1_bt4 = 5;

	public static final short B_zipets1_or1 = 1;

	public static final short B_ziskill1_bt1 = 2;

	public static final short B_ziskill1_bt2 = 3;

	public static final short B_ziskill1_bt3 = 4;

	public static final short B_ziskill1_or1 = 1;

	public static final short B_ziskill2_bt1 = 2;

	public static final short B_ziskill2_bt2 = 3;
	
	public static final short B_ziskill2_bt3 = 4;
	
	public static final short B_ziskill2_bt4 = 5;

	public static final short B_ziskill2_or1 = 1;

	public static final short B_ziskill3_bt1 = 2;
	
	public static final short B_ziskill3_bt2 = 3;

	public static final short B_ziskill3_or1 = 1;

	/** First level menu is in skill menu. */
	public static final byte SKILL_FIRST_MAIN = 0;

	/** Second level menu is in skill menu */
	public static final byte SKILL_FIRST_ALL = 1;

	/** Two level menu: add skill point */
	public static final byte SKILL_FIRST_ADD_POINT = 2;

	public static final byte SKILL_ALL_BASE = 0;

	public static final byte SKILL_ALL_FUNCTION = 1;

	/** 技能功能的基本状态 */
	public static final byte SKILL_FUNCTION_BASE = 0;

	/** 查看某技能详细信息的状态 */
	public static final byte SKILL_FUNCTION_INFO = 1;

	/** 被动技能使用 */
	public static final byte GOODS_SKILL_PASSIVE = 3;

	/**
	 * SKILL_FUNCTION_CLEAN has the same value, 3, as GOODS_SKILL_PASSIVE, so the two only differ
	 * by the menu that reads them.
	 */
	public static final byte SKILL_FUNCTION_CLEAN = 3;

	/** 热键填充 */
	public static final byte SKILL_FUNCTION_HOT_KEY = 4;

	public static final byte MAP_FIRST_BASE = 0;

	public static final byte MAP_FIRST_ALL = 1;

	public static final byte MAP_SHOW_BASE = 0;

	public static final byte MAP_FUNCTION = 1;

	public static byte mapFirstState;

	public static byte mapSecondState;

	/** First level menu in shop */
	public static final byte SHOP_FIRST_MAIN = 0;	
	
	/** Second level menu in shop */
	public static final byte SHOP_FIRST_ALL = 1;	

	public static final byte SHOP_ALL_FUNCTION = 2;	

	/** 买入 */
	public static final byte SHOP_BUY = 0;

	/** 售出 */
	public static final byte SHOP_SELL = 1;
	
	/** 存放 */
	public static final byte SHOP_SAVE = 2;
	
	/** 取出 */
	public static final byte SHOP_PICK = 3;

	/** 商店 */
	public static final byte SELECT_SHOP = 0;

	/** 存或取 */
	public static final byte SELECT_STORE = 1;

	public static byte select_type;

	private static byte select_index;

	private static byte select_award;

	private static byte select_archive;

	public static byte dealer_index;

	/** 当前位置在地图上的坐标, x 与 y 成对排列 */
	public static final int[] CUR_POS_IN_MAP = { 80, 96, 0, 0, 80, 96, 80, 96, 80, 96, 58, 44, 58, 44, 76, 68, 58, 44,
			76, 68, 76, 68, 76, 68, 58, 44, 100, 20, 100, 20, 100, 20, 109, 55, 100, 20, 91, 50, 80, 96, 35, 86, 35, 86,
			35, 86, 91, 50, 91, 50, 91, 50, 91, 50, 109, 55, 109, 55, 100, 20, 100, 20, 100, 20, 100, 20, 100, 20 };

	/** 当前商店操作类型 */
	public static byte shop_type = SHOP_BUY;
	/**
	 * This copies shop_type once, at class initialisation, where it is SHOP_BUY (0). Later changes
	 * to shop_type do not update it.
	 */
	public static int shop_type_index = shop_type;
	/**
	 * This must match the length of SHOP_TYPE_STR and the SHOP_BUY to SHOP_PICK values 0 to 3.
	 */
	private static final int SHOP_TYPE_COUNT = 4;
	private static int curMaterialKey;
	public static String archiveConfirmTempString = null;

	/**
	 * Indexed by shop type, so the order must stay buy, sell, save, pick.
	 */
	private static final String[] SHOP_TYPE_STR = { "买入", "卖出", "存入", "取出" };

	/** 商店菜单状态 */
	public static byte shopFirstState = SHOP_FIRST_MAIN;;

	/** 武器装备索引 */
	public static int shop_weapon_index = -1;

	public static CGoods curShopGoods = null;

	/** 商店显示 */
	public static short[][] showGoods_shopUI = new short[6][];

	static boolean showBackAni = false;

	/** 购买数量 */
	private static short buyCount;

	private static boolean canGetkey = false;

	private static CGoods curAward = null;

	/** 每一页显示 */
	static final byte PAGESHOWNUM = 3;

	/** 总页数 */
	public static int pageCount;

	/** 当前页 */
	public static int curPage;

	public static short disCount;

	static int[][] showTask;

	public static short canGetMoney;

	public static short canGetGoods;

	public static short canGetEquip;
	
	private static CGoods getGoods;
	
	private static CGoods curGetGoods;

	public static CGoods[] tempGoods;

	private static String tempStr;

	private static byte curStep;

	public static short evaluateTimer;

	private static int boxLogicTimer;

	static int tipLogicTimer;
	
	static byte mainMenuIndex = 0;

	static byte premainMenuIndex = 0;

	/** 主菜单分类 */
	public static short[] mainFormID = { Form_property, Form_GOODS, Form_SKILL, Form_systemMenu };

	static boolean intoMainMenu = true;

	static boolean sureUPScore = false;

	static short asc[] = new short[2];

	/** 物品界面的显示状态 */
	public static byte goodsFirstState;

	public static byte goodsSecondState;

	public static byte goodsThirdState;

	/** 宠物界面的显示状态 */
	public static byte petsFirstState;

	public static byte petsSecondState;

	public static byte petsThirdState;

	public static int goods_shop_index = -1;

	public static int goods_weapon_index = -1;

	public static int good_function_index = -1;

	/**
	 * The rows start as null, and each one must be assigned before it is read.
	 */
	private static int[][] showGoods_goodsUI = new int[5][];
	
	public static byte archiveFirstState;
	
	private static boolean[] UI_passiveSkills=null;
	
	public static boolean []passiveUseForNoGood= null;
	
	/** 是否需要初始化界面信息 */
	static boolean needInitInfo = true;

	/** 当前物品 */
	public static CGoods curGoods;

	/** 菜单物品 */
	static byte main_goodsIndex = 0;

	public static boolean needChangeFontColor = false;

	/** 在菜单栏显示的物品选项的索引 */
	public static short[] goods_mainIndex = { 65, 64, 75 };

	/** 是否显示不足提示 */
	public static boolean showNotenough = false;

	/** 技能界面选中的技能索引 */
	private static byte skill_index = -1;

	/** 技能功能栏索引 */
	private static byte skill_function_index = -1;

	private static byte skill_hot_index = -1;

	/** 技能界面的显示状态 */
	public static byte curSkillFirstState;

	public static byte curSkillSecondState;

	public static byte curSkillThirdState;

	/** 技能 */
	private static short[] skillAsc = new short[2];

	/** 兑换成功/失败提示 */
	private static String succesInfo = "兑换成功";

	private static String failedInfo = "兑换失败，小金币不够";

	/** 素材商人对应商店的id */
	public static final byte materialShopId = 7;

	/** 素材兑换价格 */
	public final static short[] materialPrice = new short[] { 1, 5, 5, 20, 30,
		100, 100, 100, 100, 20, 20, 30, 100, 100, 100, 150, 150,
		150, 100,600 };

	public static final short STEP_TIME = 10;

	/** 当前光标位置 */
	private static int curCursor = 0;

	/** 当前翻页的页数索引 */
	public static int curIndexPage = 0;

	/** 素材页面最多显示5个 */
	public static int materialPageMaxNum = 5;

	private static int curGoodIndex = 0;

	/** 被动技能的索引 */
	private static byte passiveSkillIndex;

	/** 宠物技能索引 */
	private static byte petSkillIndex = -1;

	/** 宠物技能的水平菜单的功能索引 */
	private static byte pets_function_index = -1;

	/** 被动技能信息 */
	private static short[] passiveSkillInfo;

	private static short[] petSkillAsc = new short[2];
	
	static Image mapImage;
	
	/** 地图显示中心点 */
	private static int mapShowCenterX = 0;

	/** 地图显示中心点 */
	private static int mapShowCenterY = 0;

	/** 选择箭头 */
	static Image arraw;

	private static Image coverImage;

	private static Image coverImage2;

	/** 设置音乐的按钮 */
	static Image setMusic;

	/** 帮助教学的按钮 */
	static Image helpImg;

	/** 界面提示图片 */
	public static Image imgUiTishi;
	
	public static short batterLevel;
	/** 显示帮助说明 */
	static boolean showHelp = false;

	public static boolean bAchieveShowWinMove = false;
	
	private static CGoods[] allTigerGoods;
	
	public static byte tigerID;
	
	/** 把成就加入第一个空位, 等待显示 */
	public static void addIntoAchieveShowList(byte achieveType)
	{
		// When all five slots are taken, the new achievement is dropped without notice. The same
		// type can be queued more than once.
		for(int i=0;i<AchieveShowList.length;i++)
		{
			if(AchieveShowList[i] == -1)
			{
				AchieveShowList[i] = achieveType;
				return;
			}
		}
	}
	
	/**
	 * 加上主角的经脉值, 并减去同部位已装备物品的经脉值
	 */
	private static short[] adjustSkillInfo(short[] skillInfo, CGoods goods) {
		int propIndex = -1;
		// Detail types 0 to 4 map to property indexes 22 to 26, always 22 plus the type. Any other
		// type leaves propIndex at -1, and skillInfo is returned unchanged.
		switch (goods.getDetailType()) {
		case (byte) 0: {
			propIndex = 22;
		}
			break;
		case (byte) 1: {
			propIndex = 23;
		}
			break;
		case (byte) 2: {
			propIndex = 24;
		}
			break;
		case (byte) 3: {
			propIndex = 25;
		}
			break;
		case (byte) 4: {
			propIndex = 26;
		}
			break;
		}
		CGoods equipGoods = null;
		if (propIndex != -1) {
			// The equipped item is looked up by the decimal string of the hero property, so the
			// map keys must be stored in that same form.
			equipGoods = ((CGoods) CGame.curHero.hsEquipList
					.get(String.valueOf((CGame.curHero.property[propIndex]))));
			if (equipGoods == null) {
				for (int k = 0; k < skillInfo.length; k++) {
					skillInfo[k] += CGame.curHero.meridians[k];
				}
			} else {
				short[] equipSkillInfo = CGoods
						.breakMeridans(CGoods.getMeridiansInfo(equipGoods));
				// This changes skillInfo in place and returns the same array. Both meridians and
				// the equipped item's array must be at least as long as skillInfo. For example,
				// skill 3, hero 5 and equipped 2 give 3 + 5 - 2 = 6.
				for (int k = 0; k < skillInfo.length; k++) {
					skillInfo[k] += CGame.curHero.meridians[k]
							- equipSkillInfo[k];
				}
			}
		}
		return skillInfo;
	}

	/**
	 * 处理成就提示的按键
	 * @return 成就提示正在显示时为 true
	 */
	public static boolean doAchieveShow()
	{
		boolean isShowing = false;
		if(showAchievementType >=0)
		{
			// Keys are read only when cartoon slot 4 is empty or finished. While it still runs,
			// this returns false even though an achievement is set.
			if(CartoonControlFactory.cartoonsUnderCtrl[4] == null || CartoonControlFactory.cartoonsUnderCtrl[4].isActionOver())
			{
				if(Key.IsKeyPressed(327680))
				{
					// Closing is blocked while the window is still moving. The return value stays
					// true in that case.
					if(!bAchieveShowWinMove)
					{
						exitAchieveShow();						
					}
				}
				isShowing = true;
			}
		}
		
		return isShowing;
	}
	
	public static void doAchieveShowList()
	{
		if(!(showAchievementType >=0) && CGame.gameState == 4)
		{
			if(!XTeach.IsTeaching)
			{
				// This shows only one queued achievement per call, and only when none is showing,
				// the game state is 4 and no teaching is running. The scan always starts at slot
				// 0, so the order is not first-in-first-out. With [A, B, -1], once A is shown, a
				// new C fills slot 0 and is shown before B.
				for(int i=0;i<AchieveShowList.length;i++)
				{
					if(AchieveShowList[i] > -1)
					{
						initAchieveShow(AchieveShowList[i]);
						AchieveShowList[i] = -1;
						return;
					}
				}
			}
		}
	}
	
	static boolean sureGive = false;
	
	public static boolean enterMaterFromScript = false;
	
	/**
	 * Every instance re-runs the frame setup for Form_property. All the state it touches is static
	 * and shared.
	 */
	public GameDoUI() {
		initFrame(Form_property);
	}

	private static void doForm_Achievement() {
		if (Key.IsKeyPressed(131072)) {
			curSystemSecondState = SYSTEM_FIRST_MAIN;
			exitForm_Achievement();
		}
		if (Key.IsKeyPressed(1)) {
			if (curCursor <= 0) {
				curIndexPage--;
				// Up on the first row scrolls back, but never below offset 0.
				if (curIndexPage < 0)
					curIndexPage = 0;
			} else
				curCursor--;

		} else if (Key.IsKeyPressed(2)) {

			// curIndexPage is a row offset and moves one row at a time. Down on the last visible
			// row scrolls instead of moving the cursor.
			if (curCursor >= achievementPageMaxNum - 1) {
				curIndexPage++;
				// This clamps the offset so curIndexPage plus achievementPageMaxNum never passes
				// 14. With three rows per page the highest offset is 11.
				if (curIndexPage + achievementPageMaxNum > 14) {
					curIndexPage = 14
							- achievementPageMaxNum;
				}
			} else {
				curCursor++;
			}

		}
	}
	
	/** 成就页面每页显示数量 */
	private static int achievementPageMaxNum = 3;
	
	/** 待显示的成就队列, -1 为空位 */
	public static byte[] AchieveShowList = { -1, -1, -1, -1, -1 };
	
	public static byte showAchievementType = -1;

	/** 界面 ID 列表 */
	private static int[] frameManager = { 0, 1, 2, 4, 5, 24, 7, 22, 14, 17, 27, 16, 14, 25, 29, 28, 50, 60, 31 };

	public static int curFrame = 1;

	private static int preFrame;
	
	public static final int TOWN_DIR = 1;

	public static final int TOWN_X = 11;

	public static final int TOWN_Y = 16;

	public static final int TOWN_LEVEL = 4;

	/** 回城: 扣除一成金钱和经验 */
	public static void doBackTown() {
		if (Key.IsKeyPressed(327680)) {
			// The loss uses integer division and truncates. For example, 95 money loses 9, and
			// below 10 it loses nothing.
			CGame.curHero
					.addMoney(-CGame.curHero.property[10] * 10 / 100);
			CGame.curHero
					.addEXP(-CGame.curHero.curExp * 10 / 100);
			CGame.curHero.property[2] = CGame.curHero.property[3];
			// The hero is placed at the centre of cell (TOWN_X, TOWN_Y). With a 16-pixel cell
			// width, x = 16 * 11 + 8 = 184. Both coordinates are cast to short.
			CGame.initLoad_Common(4,
					(short) (CGame.curMap.getCellWidth() * TOWN_X + (CGame.curMap.getCellWidth() >> 1)), 
					(short) (CGame.curMap.getCellHeight() * TOWN_Y + (CGame.curMap.getCellHeight() >> 1)), 1, true);
		}
	}

	static byte SMSIndex = 0;
	
	/** 老虎机的时间轴 */
	private static int tigerLogicTimer;
	
	public static final byte TYPE_NEW_GAME = 0;

	public static final byte TYPE_CONTINUE_GAME = 1;

	/** 新游戏或继续游戏 */
	public static byte loadGameType = TYPE_NEW_GAME;

	private static void doFormTiger() {
		// The key is accepted only when the timer equals the image width exactly. On any other
		// value the press is ignored.
		if (tigerLogicTimer == CGame.processImage.getWidth()) {
			if (Key.IsKeyPressed(327680)) {
				tigerLogicTimer = 0;
				// Goods of type 0 go to the equipment list and all other types go to the items.
				// curGetGoods must be set before this form is reached.
				if (curGetGoods.getType() == 0)
					CGame.heros[0].addAEquip(curGetGoods, false);
				else
					CGame.heros[0].addAItem(curGetGoods, false);
				// The timer is reset before leaving, so the next visit waits again from 0.
				CGame.setState(CGame.preState);
			}
		}
	}
	
	static byte type = 0;
	
	static byte playerIndex = 0;
	
	public static byte index = 0;
	
	/** 是否要显示选择人物的界面 */
	static boolean showPlayer = false;
	
	/** 是否要显示记录 */
	static boolean showRecordList = false;
	
	/** 记录索引 */
	static byte RecordIndex = 0;
	
	/** 是否确认删除记录 */
	public static boolean confirmDelRecord = false;
	
	public static short[] name_offsetX = new short[8];
	
	public static String[] oppInfo = null;
	
	public static boolean enterMater = false;

	public static boolean fromScript = false;
	
	static short nameX = 0;
	
	/**
	 * This is built at class initialisation. MessageQQ.SMS_NAME must already hold at least six
	 * entries, or loading this class fails.
	 */
	static String[] SMS_NAME = { MessageQQ.SMS_NAME[2],
		MessageQQ.SMS_NAME[3], MessageQQ.SMS_NAME[4],
		MessageQQ.SMS_NAME[5], "装备兑换" };
	
	static byte showType = 0;

	static byte page = 0;
	
	/** 当前任务索引 */
	static byte taskIndex = 0;
	
	static byte totalPage = 0;
	
	static short spX = 0;

	static short spY = 0;
	
	static short initY = 0;
	
	static byte preType = 0;
	
	static byte prePageIndex = 0;
	
	private static StringBuffer sb = new StringBuffer();
}
