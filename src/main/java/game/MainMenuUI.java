/*
 * Runs the main-menu screens from static state: MM_State picks which sub-page handles keys
 * (doMainMenu), taps (doPointer) and drawing (drawMainMenu). Each sub-page has init, do, draw and
 * exit routines. Entering one saves the cursor in preIndex, sets MM_State and loads its images;
 * leaving it nulls those images, returns MM_State to the options page and restores curIndex from
 * preIndex. The class also scrolls the intro story under a fade overlay, owns the two CG animation
 * players, draws the growing dialog window and keeps two Hashtables of stored goods.
 */
package game;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lt.sms.cm.CMSMS;

public class MainMenuUI {
	
	/**
	 * Both players wrap the one AniData that initCG loads. They are null before initCG and after
	 * exitCG, so drawCG and initGameStory need initCG to have run first.
	 */
	static AniPlayer CGPlayer;
	static AniPlayer CGPlayer2;
	static AniData[] CGanimations;
	public static final int DLG_BLOCK_BACK_COLOR = 0x00000000;
	/**
	 * getDialogBlock maps these to DLG_RECT rows: OP_2 (equal to LEFT) to row 0, RIGHT (LEFT+1) to
	 * row 1, OP_3 (LEFT+2) to row 2 and PROMPT (LEFT+3) to row 3.
	 */
	public static final int DLG_TYPE_LEFT = 0x00050000;
	public static final int DLG_TYPE_OP_2 = DLG_TYPE_LEFT;
	public static final int DLG_TYPE_OP_3 = DLG_TYPE_OP_2 + 2;
	public static final int DLG_TYPE_PROMPT = DLG_TYPE_OP_2 + 3;
	public static final int DLG_TYPE_RIGHT = DLG_TYPE_OP_2 + 1;
	/**
	 * showWindow sets this once the window reaches full height; this class never clears it.
	 */
	public static boolean DialogKeyControl = false;
	public static final int HERO_MAX_LOAD_PROCESS = 4;
	public static final int MAX_SELECT_HERO_NUM = 3;
	/**
	 * The MM_STATE values select the branch in doMainMenu, drawMainMenu and doPointer;
	 * drawMainMenu has no branch for MM_STATE_MOREGAME.
	 */
	public static final byte MM_STATE_ABOUT_PAGE = 6;
	public static final byte MM_STATE_CONTIUNE = 2;
	public static final byte MM_STATE_EXIT_PAGE = 7;
	public static final byte MM_STATE_HELP_PAGE = 5;
	public static final byte MM_STATE_MOREGAME = 3;
	public static final byte MM_STATE_PAGE = 0;
	public static final byte MM_STATE_QQLIST = 8;
	public static final byte MM_STATE_SETUP_PAGE = 4;
	public static final byte MM_STATE_START_GAME = 1;
	public static final byte MM_STATE_WONDERFUL = 9;
    public static byte MM_State = MM_STATE_PAGE;
	/**
	 * doOptionsPage compares these with curIndex, the position of the highlighted row.
	 */
	public static final byte OPTIONS_MM_ABOUT = 5;
	public static final byte OPTIONS_MM_CONTIUNE = 1;
	public static final byte OPTIONS_MM_EXIT = 6;
	public static final byte OPTIONS_MM_HELP = 4;
	public static final byte OPTIONS_MM_MORE_GAME = 9;
	public static final byte OPTIONS_MM_QQCENTER = 2;
	public static final byte OPTIONS_MM_QQHOME = -3;
	public static final byte OPTIONS_MM_QQLIST = -4;
	public static final byte OPTIONS_MM_SETUP = 3;
	public static final byte OPTIONS_MM_START_GAME = 0;
	/**
	 * Number of text lines on one about page; the page count in initHelpAbout is derived from it.
	 */
	private static final int ROW_NUMBER = 6;
	static final byte STARTCOUNTER = 120;
	/**
	 * Number of recommendation pages. It sizes wonderfulImage and scales indexes into
	 * MessageQQ.strRecommand and the platformRequest ids.
	 */
	private static final int WONDER_URL_COUNT = 2;
	private static final byte alpha_speed = 5;
	public static Image arrowL;
	public static Image arrowR;
	/**
	 * While true, doStart_Continue ignores archive input; exitStart_Continue clears it.
	 */
	static boolean bInRoleLoading;
	private static boolean bOptionsRunning = false;
	static Image backGround;
	static Image background;
	private static Image cloud;
	static Image conBackground = null;
	public static int curIndex;
	static Image exit;
	static Image exitNO;
	static Image exitYES;
	static Image help;
	static Image imgDlg;
	public static Image imgOptionsChar;
	public static Image imgOptionsCharFront;
	public static int[] loadAniID;
	static int loadRoleProcess = 0;
	static int loadRoleShowProcess = 0;
	private static Image mainMenu_city;
	private static Image mainMenuimage;
	static Image off;
	static Image on;
	/**
	 * Y offset of the scrolling text in drawWonderful; it drops by one each frame and is reset
	 * when the text has scrolled away.
	 */
	static int passCounter = 0;
	/**
	 * The row that was selected when a sub-page opened, so the exit routines can put the cursor
	 * back on it.
	 */
	public static int preIndex = 0;
	/**
	 * The music flag captured by initSetUp. exitSetUp acts only when CGame.bMusicOn differs from
	 * it.
	 */
	public static boolean preMusicState;
	static Image scriptArr;
	static Image scriptWin;
	static int scrollPos = 0;
	static int scrollTimer = 0;
	static Image selBackground;
	static Image setMusic_tip;
	/**
	 * 1 runs the fade overlay in drawGameStory; -1 marks it finished.
	 */
	private static byte showEftFlag = 0;
	/**
	 * False shows the blinking prompt instead of the menu rows; any key or tap sets it true.
	 */
	static boolean showMMChar = true;
	static short MMTimer = 0;
	/**
	 * Selects the story text: 0 for the first, 1 for the second. drawCG also reads it to start CG
	 * action 1.
	 */
	private static short showInfoIndex = 0;
	private static int storyCounter = 0;
	/**
	 * 0 while the story scrolls; at 1 or more the new game load starts.
	 */
	private static byte storyCurState = 0;
	private static final String storyInfo_1 = "遭受核辐射的都市里亚岛已经废弃多年，最近警局发现当地居然有一群犯罪团伙窝集在此地，派出多名得力干警深入内部卧底，决心铲除这帮潜在的威胁。 ";
	private static final String storyInfo_2 = "阿龙：作为一名警方卧底，6年来没有任何罪犯从我手中逃脱!! 当然了，除了老爹. 不过我已经掌握了他所有的犯罪资料，今天终于可以送他进监狱了!";
	private static Image story_1;
	private static int tempH;
	public static String[] options_MainMenu;
	static int volumeTimer = 0;
	private static int wonderfulIndex = 0;
	static {
		String arrOfString[] = new String[7];
		arrOfString[0] = "开始游戏";
		arrOfString[1] = "继续游戏";
		arrOfString[2] = "更多游戏";
		arrOfString[3] = "游戏设置";
		arrOfString[4] = "游戏帮助";
		arrOfString[5] = "游戏关于";
		arrOfString[6] = "退出游戏";
		options_MainMenu = arrOfString;
	}
	/**
	 * initWonderful allocates a fresh array because exitWonderful sets this field to null; each
	 * slot is loaded only when its page is shown.
	 */
	private static Image[] wonderfulImage = new Image[WONDER_URL_COUNT];
	/**
	 * Height of one row strip in imgOptionsChar. Rows are laid out 36 px apart (charImgHeight +
	 * 5), so row 6 starts at y 216; doPointer uses the same spacing for hit tests.
	 */
	private static int charImgHeight = 31;
	private static short MMCOffset = 0;
	private static boolean add = false;
	static short OFFSETX = 0;
	static short mmStartY = 27;
	static short setMusicStartX = 148;
	static short setMusicStartY = 120;
	static short setMusicW = 84;
	static byte selIndex = 0;
	static short[] tipX = {140, 260};
	private static int pages = 0;
	/**
	 * Half the current height of the opening dialog window. showWindow adds 16 per call until it
	 * reaches half of the rect height; nothing in this class resets it.
	 */
	public static int DialogDrawFrameCount = 8;
	public static int COLOR_WIN_BODY = -485687252;
	public static int COLOR_WIN_BODER1 = 0xFFFFFF;
	public static int COLOR_WIN_BODER2 = 2434103;
	/**
	 * Slide step of the name plate in ShowdlgName. When it equals dlgNameNeedInit (100), the next
	 * call restarts the slide.
	 */
	public static byte dlgNameFrameCount = 0;
	public static byte dlgNameNeedInit = 100;
	/**
	 * Rows hold {unused, x, y, width, height}. The first rect of a row is the window; the second,
	 * where present, is the name plate. The PROMPT row has only the window rect.
	 */
	private static int[][][] DLG_RECT = {
		{ { -1, 8, 178, 384, 60 }, { -1, 2, 160, 103, 16 } },
		{ { -1, 8, 178, 384, 60 }, { -1, 295, 160, 103, 16 } },
		{ { -1, 0, 182, 400, 58 }, { -1, 0, 166, 16, 16 } },
		{ { -1, 14, 80, 372, 80 } } };
	/**
	 * Short so it can fall below zero, which is the stop condition of the fade in drawGameStory.
	 */
	private static short alpha = 255;
	/**
	 * Both tables are keyed by String.valueOf(getKey()) of the stored CGoods.
	 */
	public static Hashtable store_ItemList = new Hashtable();
	public static Hashtable store_EquipList = new Hashtable();
	
    /**
     * Key 4 lowers SoundManager.volumeLevel by one, down to 0; key 8 raises it by one, up to 5.
     * Key 8 also turns music on if it was off and sets volumeTimer to 20 so doDelaySet reapplies
     * the level 20 ticks later. The result is true whenever either key was seen, even if clamping
     * left the level unchanged (level 5 plus key 8 stays 5 and still returns true).
     */
    public static boolean ControlVolume() {
		boolean bSetChange = false;
		if (Key.IsKeyPressed(4)) {
		    int volTmp = SoundManager.volumeLevel;
		    volTmp = volTmp - 1 < 0 ? 0 : volTmp - 1;
		    SoundManager.volumeLevel = volTmp;
		    SoundManager.setVolmeLevel(volTmp);
		    bSetChange = true;
		} else if (Key.IsKeyPressed(8)) {
		    if (!CGame.bMusicOn) {
				volumeTimer = 20;
				CGame.bMusicOn = true;
				// Background music starts here only in game state 2, the same check exitSetUp
				// uses.
				if (CGame.gameState == 2)
				    CGame.sound.playBackSound(-1, 0);
		    }
		    int volTmp = SoundManager.volumeLevel;
		    volTmp = volTmp + 1 > 5 ? 5 : volTmp + 1;
		    SoundManager.volumeLevel = volTmp;
		    SoundManager.setVolmeLevel(volTmp);
		    bSetChange = true;
		}
		return bSetChange;
    }

	/**
	 * Slides the speaker's name plate in from the side. For RIGHT the step restarts at 2 and
	 * counts down to 0; for OP_2 it restarts at -2 and counts up to 0; other types keep it. The
	 * plate x is rect x plus step times half the rect width. For RIGHT (x 295, width 103, half 51)
	 * the plate goes 397, 346, 295 over three calls. The name text stays centred at the final
	 * position. type must be OP_2 or RIGHT; the other types have no name rect.
	 */
	public static void ShowdlgName(Graphics g, int type) {
		int dlgRect[] = getDialogBlock(type)[1];
		if (type != DLG_TYPE_OP_2) {
			if (type == DLG_TYPE_RIGHT) {
				if (dlgNameFrameCount == dlgNameNeedInit) {
					dlgNameFrameCount = 2;
				} else {
					dlgNameFrameCount--;
					dlgNameFrameCount = dlgNameFrameCount > 0 ? dlgNameFrameCount : 0;
				}
			}
		} else if (dlgNameFrameCount == dlgNameNeedInit) {
			dlgNameFrameCount = -2;
		} else {
			dlgNameFrameCount++;
			dlgNameFrameCount = dlgNameFrameCount < 0 ? dlgNameFrameCount : 0;
		}
		// The bottom-left anchor puts the plate's bottom on the bottom edge of the name
		// rectangle.
		g.drawImage(CGame.ImgDlgName, dlgRect[1] + dlgNameFrameCount * (dlgRect[3] >> 1), dlgRect[2] + dlgRect[4],
		Graphics.LEFT | Graphics.BOTTOM);
		FontDrawer.drawString(g, CGame.dlgName, dlgRect[1] + (CGame.ImgDlgName.getWidth() / 2),
		dlgRect[2] + 1, Graphics.HCENTER | Graphics.TOP, 0xf0aa00);
	}

	/**
	 * Hashtable.put replaces any equipment already stored under the same key; the result is always
	 * true.
	 */
	public static boolean addAEquip(CGoods ct) {
		store_EquipList.put(String.valueOf(ct.getKey()), ct);
		return true;
	}

	/**
	 * Searches linearly with CGoods.isTheSame. On a match, num is added to the stored item's
	 * property[2] count. Otherwise i itself is stored with its count set to num. Returns true in
	 * every case.
	 */
	public static boolean addAItem(CGoods i, int num) {
		boolean existed = false;
		for (Enumeration e = store_ItemList.keys(); e.hasMoreElements();) {
		    String key = (String) e.nextElement();
		    CGoods cg = (CGoods) store_ItemList.get(key);
		    if (CGoods.isTheSame(cg, i)) {
			cg.property[2] += num;
			existed = true;
			break;
		    }
		}
		if (!existed) {
		    i.property[2] = (short) num;
		    store_ItemList.put(String.valueOf(i.getKey()), i);
		}
		return true;
    }

	/**
	 * Counts volumeTimer down and reapplies the volume level only on the tick it reaches zero; at
	 * zero it does nothing.
	 */
	public static void doDelaySet() {
		if (volumeTimer > 0) {
		    volumeTimer--;
		    if (volumeTimer == 0) {
		    	SoundManager.setVolmeLevel(SoundManager.volumeLevel);
		    }
		}
    }

	/**
	 * On key 327680, if MessageQQ.URL_3 is set, it issues platformRequest(8), sleeps 100 ms and
	 * then flags the game for destruction even if that threw; otherwise it destroys the game at
	 * once. Key 131072 returns to the menu.
	 */
	private static void doGameExit() {
		if (Key.IsKeyPressed(327680)) {
		    if (MessageQQ.URL_3 != null) {
				try {
				    MessageQQ.platformRequest(8);
				    Thread.sleep(100L);
				} catch (Exception e) {
				    e.printStackTrace();
				}				
				CGame.isdestoryGame = true;
		    } else {
		    	CGame.destroyGame();
		    }
		}
		if (Key.IsKeyPressed(131072)) {
		    MainMenuUI.exitGameExit();
		}
    }

	/**
	 * Each key 16 press moves to the next story text. The press that takes showInfoIndex past 1
	 * restarts the fade and raises storyCurState, so the new game load starts in the same call.
	 */
	public static void doGameStory() {
		if (Key.IsKeyPressed(16)) {
		    showInfoIndex++;
		    storyCounter = 0;
		    if (showInfoIndex > 1) {
			alpha = 255;
			showEftFlag = 1;
			storyCounter = 0;
			storyCurState++;
		    }
		}
		if (storyCurState >= 1) {
			CGame.initLoad_newGame(0);
		}
    }

	/**
	 * Keys 8 and 4 page forward and back, clamped to 0..pages-1; key 131072 leaves the page.
	 */
	public static void doHelpAbout() {
		if (Key.IsKeyPressed(131072)) {
		    MainMenuUI.exitHelpAbout();
		}
		if (Key.IsKeyPressed(8)) {
		    if (curIndex < pages - 1) {
		    	curIndex++;
		    }
		} else if (Key.IsKeyPressed(4)) {
		    if (curIndex > 0) {
		    	curIndex--;
		    }
		}
    }

	/**
	 * While the menu is hidden, a key press only reveals it and is not passed on to the current
	 * state.
	 */
	public static void doMainMenu() {
		if (!showMMChar) {
		    if (Key.IsAnyKeyPressed()) {
		    	showMMChar = true;
		    }
		} else {
		    switch (MM_State) {
			case MM_STATE_PAGE:
			    doOptionsPage();
			    break;
			case MM_STATE_START_GAME:
			case MM_STATE_CONTIUNE:
			    doStart_Continue();
			    break;
			case MM_STATE_MOREGAME: 
			    try {
				MessageQQ.platformRequest(4);
				Thread.sleep(100L);
			    } catch (Exception exX) {
				exX.printStackTrace();
			    }
			    CGame.isdestoryGame = true;
			    break;
			case MM_STATE_SETUP_PAGE: 
			    doSetUp();
			    break;
			case MM_STATE_HELP_PAGE:
			case MM_STATE_ABOUT_PAGE:
			    doHelpAbout();
			    break;
			case MM_STATE_EXIT_PAGE: 
			    doGameExit();
			    break;
			case MM_STATE_QQLIST:
			    GameDoUI.doList();
			    break;
			case MM_STATE_WONDERFUL:
			    doWonderful();
			    break;
		    }
		}
    }

	/**
	 * navigateMenu moves curIndex before the confirm key is read, so a confirm in the same frame
	 * acts on the new row. Each branch that opens a sub-page saves preIndex, sets MM_State and
	 * then calls the init routine.
	 */
	public static void doOptionsPage() {
		curIndex = navigateMenu(options_MainMenu, curIndex);
		if (Key.IsKeyPressed(327680)) {
			switch (curIndex) {
				case OPTIONS_MM_START_GAME:
				    // On an emulator with the check enabled, start and continue print a notice and
				    // stay on the menu.
				    if (CGame.isCheckJarRunOnEmulator && CGame.isJarRunOnEmulator()) {
				    	System.out.println("请在真机上运行！");
				    	break;
				    }
				    // loadGameType tells GameDoUI which of the two entries, start (0) or continue
				    // (1), opened the archive form.
				    GameDoUI.loadGameType = 0;
				    preIndex = OPTIONS_MM_START_GAME;
				    MM_State = MainMenuUI.MM_STATE_START_GAME;
				    initStart_Continue();
				    break;
				case OPTIONS_MM_QQHOME: 
					QQinterface.enterPage(1, 12);
				    break;
				case OPTIONS_MM_CONTIUNE:
				    if (CGame.isCheckJarRunOnEmulator && CGame.isJarRunOnEmulator()) {
				    	System.out.println("请在真机上运行！");
				    	break;
				    }
				    GameDoUI.loadGameType = 1;
				    preIndex = OPTIONS_MM_CONTIUNE;
				    MM_State = MainMenuUI.MM_STATE_CONTIUNE;
				    initStart_Continue();
				    break;
				case OPTIONS_MM_QQLIST: 
				    QQinterface.getPlayersInfo((byte) 0, QQinterface.SHOWCOUNT, 1);
				    MM_State = MM_STATE_QQLIST;
				    break;
				case OPTIONS_MM_QQCENTER: 
				    CMSMS.moreGame();
				    break;
				
				case OPTIONS_MM_MORE_GAME: 
				    preIndex = OPTIONS_MM_MORE_GAME;
				    MM_State = MainMenuUI.MM_STATE_WONDERFUL;
				    initWonderful();
				    break;
				case OPTIONS_MM_SETUP: 
				    preIndex = OPTIONS_MM_SETUP;
				    MM_State = MM_STATE_SETUP_PAGE;
				    initSetUp();
				    break;
				case OPTIONS_MM_HELP: 
				    preIndex = OPTIONS_MM_HELP;
				    // MM_State must be set before initHelpAbout, because it picks the help image
				    // or the about background from MM_State.
				    MM_State = MM_STATE_HELP_PAGE;
				    initHelpAbout(CGame.str_help[0]);
				    break;
				case OPTIONS_MM_ABOUT: 
				    preIndex = OPTIONS_MM_ABOUT;
				    MM_State = MM_STATE_ABOUT_PAGE;
				    initHelpAbout(CGame.str_About[0]);
				    break;
				case OPTIONS_MM_EXIT: 
				    CMSMS.exitGame();
				    break;
			}
		}
    }

	/**
	 * Turns taps into key codes through c.keyPressed, using per-state rectangles given as {left,
	 * top, right, bottom}.
	 */
	public static void doPointer(CGame c, int x, int y) {
		switch (MM_State) {
			case MM_STATE_PAGE:
			    if (!showMMChar) {
				showMMChar = true;
			    } else {
					// tapping the selected option confirms it, any other option only selects it
					for (int i = 0; i < options_MainMenu.length; i++) {
					    // Row i spans x 340..400 and y 36*i..36*(i+1); a tap at y 80 falls in row
					    // 2 (72..108).
					    if (Tools.isPointInRect(x, y, new short[] { 
						    340, 
						    (short) (0 + (charImgHeight + 5) * i), 
						    400, 
						    (short) (0 + (i + 1) * (charImgHeight + 5)) })) {
							if (curIndex == i)
							    c.keyPressed(5);
							else
							    curIndex = i;
					    }
					}
			    }
			    break;
			case MM_STATE_START_GAME:
			case MM_STATE_CONTIUNE:
			    GameDoUI.pointerForm_archive(c, x, y);
			    break;
			case MM_STATE_MOREGAME:
			    // Only the two bottom corners react here: x below 40 or above 360, with y below
			    // the 200 line.
			    if ((x < 40) && (y > 200))
				c.keyPressed(6);
			    if ((x > 360) && (y > 200))
				c.keyPressed(7);
			    break;
			case MM_STATE_SETUP_PAGE:
			    if (Tools.isPointInRect(x, y, CGame.POINTRECT[0]))
				c.keyPressed(6);
			    else if (Tools.isPointInRect(x, y, CGame.POINTRECT[1]))
				c.keyPressed(7);
			    break;
			case MM_STATE_HELP_PAGE:
			case MM_STATE_ABOUT_PAGE:
			    // The two paging buttons overlap at x 199..201; a tap there matches the first test
			    // and sends key 3.
			    if (Tools.isPointInRect(x, y, new short[] { 171, 185, 
				    201, 215 }))
				c.keyPressed(3);
			    else if (Tools.isPointInRect(x, y, new short[] { 199, 
				    185, 229, 215 }))
				c.keyPressed(4);
			    else if (Tools.isPointInRect(x, y, new short[] { 340, 180, 
				    400, 240 }))
				c.keyPressed(7);
			    break;
			case MM_STATE_EXIT_PAGE:
			    if (Tools.isPointInRect(x, y, new short[] { 0, 84, 145, 
				    165 }))
				c.keyPressed(6);
			    else if (Tools.isPointInRect(x, y, new short[] { 255, 84, 
				    400, 165 }))
				c.keyPressed(7);
			    break;
			case MM_STATE_QQLIST:
			    GameDoUI.doPointList(c, x, y);
			    break;
			case MM_STATE_WONDERFUL:
			    if (Tools.isPointInRect(x, y, new short[] { 70, 240, 113, 
				    278 }))
				c.keyPressed(3);
			    else if (Tools.isPointInRect(x, y, new short[] { 127, 240, 
				    184, 278 }))
				c.keyPressed(4);
			    else if (Tools.isPointInRect(x, y, new short[] { 0, 210, 
				    30, 240 }))
				c.keyPressed(6);
			    else if (Tools.isPointInRect(x, y, new short[] { 370, 210, 
				    400, 240 }))
				c.keyPressed(7);
			    break;
		}
    }

	/**
	 * Confirm turns music and effects on, back turns both off. Either way exitSetUp then compares
	 * against preMusicState.
	 */
	public static void doSetUp() {
		if (Key.IsKeyPressed(327680)) {
		    CGame.bMusicOn = true;
		    CGame.effMusic = true;
		    MainMenuUI.exitSetUp();
		} else if (Key.IsKeyPressed(131072)) {
		    CGame.bMusicOn = false;
		    CGame.effMusic = false;
		    MainMenuUI.exitSetUp();
		}
    }

	public static void doStart_Continue() {
		if (!bInRoleLoading) {
			GameDoUI.doForm_archive();
		}
    }

	/**
	 * Key 65536 requests platform id 2*wonderfulIndex+10 (10 for page 0, 12 for page 1). Keys 4
	 * and 8 both step the index forward modulo 2, so with two pages each key goes to the other
	 * page. The step reloads that page's image and restarts the text scroll.
	 */
	private static void doWonderful() {
		if (Key.IsKeyPressed(65536)) {
		    try {
				MessageQQ.platformRequest(2 * wonderfulIndex + 10);
				Thread.sleep(100L);
		    } catch (Exception exX) {
		    	exX.printStackTrace();
		    }
		}else if (Key.IsKeyPressed(131072)) {
		    MainMenuUI.exitWonderful();
		} else if (Key.IsKeyPressed(4)) {
		    scrollPos = 0;
		    wonderfulIndex++;
		    wonderfulIndex %= MainMenuUI.WONDER_URL_COUNT;
		    wonderfulImage[wonderfulIndex] = Tools.loadImage("wonder" + (wonderfulIndex + 1), false);
		} else if (Key.IsKeyPressed(8)) {
			scrollPos = 0;
			wonderfulIndex++;
			wonderfulIndex %= MainMenuUI.WONDER_URL_COUNT;
			wonderfulImage[wonderfulIndex] = 
			    Tools.loadImage("wonder" + (wonderfulIndex + 1), false);
		}
    }

	/**
	 * Draws and advances CGPlayer on every call. In game state 15 it moves action 0 to 1 once the
	 * second story text shows, then 1 to 2 when play flag 4 is set. In state 2 with the menu
	 * shown, it also draws CGPlayer2 and moves its action 4 to 5 the same way.
	 */
	public static void drawCG(Graphics g) {
		CGPlayer.aniData.setMlgs(CGame.CGaniMlgs);
		CGPlayer.drawFrame(g);
		CGPlayer.updateAnimation();
		if (CGanimations != null) {
		    if (CGame.gameState == 15) {
			if ((CGPlayer.actionID == 0) && (showInfoIndex == 1))
			    CGPlayer.setAnimAction(1);
			if ((CGPlayer.actionID == 1) && (CGPlayer.testAniPlayFlag(4))) {
			    CGPlayer.setAnimAction(2);
			}
		    } else if ((CGame.gameState == 2) && (showMMChar)) {
			CGPlayer2.aniData.setMlgs(CGame.CGaniMlgs);
			CGPlayer2.drawFrame(g);
			CGPlayer2.updateAnimation();
			if ((CGPlayer2.actionID == 4) && (CGPlayer2.testAniPlayFlag(4))) {
			    CGPlayer2.setAnimAction(5);
			}
		    }
		}
	}

	private static void drawGameExit(Graphics g) {
		CGame.cls(g, 0);

		Tools.afficheSmall(g, "是否退出游戏?", 200, 120, Graphics.HCENTER | Graphics.BOTTOM,
			    0x03ACFF, -1);
		CGame.drawOption(g, "确定", "返回", 0x03ACFF, -1);

		// Drawn last, so the image sits over the prompt text, which shares its anchor point.
		g.drawImage(exit, 200, 120,
			Graphics.VCENTER | Graphics.HCENTER);
    }

	/**
	 * Scrolls the current text up one pixel per frame, starting at y 120. Its height comes back as
	 * tempH, and the text switches once storyCounter reaches tempH - 80; with tempH 300 that is
	 * after 220 frames. After the second text, state 1 calls initLoad_newGame on each frame the
	 * state holds.
	 */
	public static void drawGameStory(Graphics g) {
		CGame.cls(g, 0);
		drawCG(g);
		short tmpRect_1[] = {
			-1, 20, 140, 360, 80
		};
		switch (storyCurState) {
		case 0:
			tempH = Tools.drawScrollString(g, showInfoIndex == 0 ? storyInfo_1 : storyInfo_2,
			    120 - storyCounter++, tmpRect_1, Graphics.HCENTER | Graphics.TOP,
			    0xffce78);
		    if ((storyCounter >= tempH - 80) && (showInfoIndex == 0)) {
		    	showInfoIndex = 1;
				storyCounter = 0;
		    } else if ((storyCounter >= tempH - 80) && (showInfoIndex == 1)) {
				storyCounter = 0;
				storyCurState = 1;
				alpha = 255;
				showEftFlag = 1;
		    }
		    break;
		case 1:
		    CGame.initLoad_newGame(0);
		}
		// fade-out overlay
		switch (showEftFlag) {
		case 1:
		    // From 255, five per frame, the overlay lasts 51 frames (down to 0); the next frame's
		    // -5 ends the fade.
		    alpha -= 5;
		    if (alpha >= 0)
			Tools.fillPolygon(g, 0, 0, 400, 240, alpha << 24 | 0);
		    else
			showEftFlag = -1;
		    break;
		}
    }

	/**
	 * The help page shows only its image; the about page shows ROW_NUMBER lines per page and hides
	 * the arrow on the first or last page.
	 */
	public static void drawHelpAbout(Graphics g) {
		CGame.cls(g, 0);
		if ((curIndex >= pages) || (curIndex < 0)) {
		    // Wraps an out-of-range index; with 3 pages, -1 becomes 2. pages is at least 1 after
		    // initHelpAbout, so the modulo cannot divide by zero.
		    curIndex = (curIndex + pages) % pages;
		}
		if (MM_State == MM_STATE_HELP_PAGE) {
		    g.drawImage(help, 0, 0, Graphics.LEFT | Graphics.TOP);
		} else {
		    g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
		    int num;
		    int temp = curIndex * ROW_NUMBER;
		    for (num = 0; (num < ROW_NUMBER)
			    && (temp + num < CGame.m_showString.length); num++) {
		    	Tools.afficheSmall(g, CGame.m_showString[temp + num], 200, num * 23 + 60,
					Graphics.HCENTER | Graphics.BOTTOM, 0xFFFFFF, -1);
			}
		    if (curIndex != 0) {
		    	Tools.afficheSmall(g, "<<", 186, 200,
					Graphics.RIGHT | Graphics.BOTTOM, 0x808080, 0xffffff);
			}
		    if (curIndex != (pages - 1)) {
		    	Tools.afficheSmall(g, ">>", 214, 200,
					Graphics.LEFT | Graphics.BOTTOM, 0x808080, 0xffffff);
			}
		}
    }

	/**
	 * MM_STATE_MOREGAME has no branch here, so nothing is drawn in that state.
	 */
	public static void drawMainMenu(Graphics g) {
		switch (MM_State) {
		case MM_STATE_PAGE:
		    drawOptionsPage(g);
		    break;
		case MM_STATE_START_GAME:
		case MM_STATE_CONTIUNE:
		    drawStart_Continue(g);
		    break;
		case MM_STATE_SETUP_PAGE:
		    drawSetUp(g);
		    break;
		case MM_STATE_HELP_PAGE:
		case MM_STATE_ABOUT_PAGE:
		    drawHelpAbout(g);
		    break;
		case MM_STATE_EXIT_PAGE:
		    drawGameExit(g);
		    break;
		case MM_STATE_QQLIST:
		    GameDoUI.drawList(g);
		    break;
		case MM_STATE_WONDERFUL:
		    drawWonderful(g);
		    break;
		}
    }
    
    /**
     * The highlighted row comes from imgOptionsCharFront in 27 px strips, the others from
     * imgOptionsChar in charImgHeight strips. All rows are right-aligned at x 400 and 36 px apart,
     * matching the tap rectangles in doPointer.
     */
    private static void drawOptionsChar(Graphics g) {
	for (int i = 0; i < options_MainMenu.length; i++) {
	    if (curIndex == i) {
		g.drawRegion(imgOptionsCharFront, 0, i * 27, 
			imgOptionsCharFront.getWidth(), 27, 0, 
			400, 0 + (charImgHeight + 5) * i, 
			Graphics.TOP | Graphics.RIGHT);
	    } else {
		g.drawRegion(imgOptionsChar, 0, 
			i * charImgHeight, imgOptionsChar.getWidth(), charImgHeight, 0, 
			400, 0 + (charImgHeight + 5) * i, 
			Graphics.TOP | Graphics.RIGHT);
	    }
	}
    }

	public static void drawOptionsPage(Graphics g) {
		CGame.cls(g, 0);
		// Keeps the image returned by drawMoveImg, so it persists between frames until
		// exitMainMenu nulls it.
		cloud = CGame.drawMoveImg(g, cloud, "cloud", (short) 0, 3, 1,
			Graphics.LEFT | Graphics.TOP);
		
		g.drawImage(mainMenuimage, 50, 20, 0);
		mainMenu_city = CGame.drawMoveImg(g, mainMenu_city, "Mainmenu_city",
			(short) 280, 5, 1, Graphics.LEFT | Graphics.BOTTOM);
		drawCG(g);
		if (!showMMChar) {
		    // MMTimer runs 1..99 then back to 0; only even values draw the prompt, so it blinks
		    // every other frame.
		    MMTimer = (short) (++MMTimer % 100);
		    if (MMTimer % 2 == 0) {
			g.setColor(0xff0000);
			FontDrawer.drawString(g, "点击屏幕继续", 200, 235, Graphics.HCENTER | Graphics.BOTTOM, 0x9e9e9e);
		    }
		}
	
		if (showMMChar) {
			drawOptionsChar(g);
		}
    }

	/**
	 * The tip image loads on first draw; exitSetUp does not clear it, so it stays loaded.
	 */
	public static void drawSetUp(Graphics g) {
		CGame.cls(g, 0);
		if (setMusic_tip == null)
		    setMusic_tip = Tools.loadImage("musicSet", setMusic_tip);
		g.drawImage(setMusic_tip, 200,
			120, Graphics.VCENTER | Graphics.HCENTER);
    }

	public static void drawStart_Continue(Graphics g) {
		CGame.cls(g, 0);
		// Loaded lazily here and released by exitStart_Continue.
		if (conBackground == null) {
			conBackground = Tools.loadImage("SelrecordBackground", conBackground);
		}
		g.drawImage(conBackground, 200, 120, Graphics.VCENTER | Graphics.HCENTER);
		GameDoUI.drawForm_archive(g);
    }
    /**
     * The text box sits under the image: it starts 16 px below the image bottom and is 200 -
     * imageHeight - 30 tall. With a 100 px image, the box starts at y 116 and is 70 tall. Page 0
     * shows strRecommand[11] and page 1 shows [13].
     */
    private static void drawWonderful(Graphics g) {
		CGame.cls(g, 0);
		g.drawImage(wonderfulImage[wonderfulIndex], 200, 1, Graphics.HCENTER | Graphics.TOP);
		CGame.drawOption(g, "下载", "返回", 0x03ACFF, -1);
		scrollTimer++;
		passCounter--;
		// Once the text has risen past its drawn height (scrollPos), passCounter resets to the box
		// height so the text enters again from the bottom.
		if (-passCounter > scrollPos) {
		    passCounter = 200 - wonderfulImage[wonderfulIndex].getHeight() - 30;
		}
		scrollPos = UITools.drawVScrollString(g,
			MessageQQ.strRecommand[WONDER_URL_COUNT * wonderfulIndex + 11],
			passCounter, 20,
			1 + (15 + wonderfulImage[wonderfulIndex].getHeight()),
			360,
			200 - wonderfulImage[wonderfulIndex].getHeight() - 30,
			Graphics.HCENTER | Graphics.TOP, 0xFFFFFF, -1);
		Tools.afficheSmall(g, "<<", 186, 200, Graphics.RIGHT | Graphics.BOTTOM, 0x808080, 0xffffff);
		Tools.afficheSmall(g, String.valueOf(wonderfulIndex + 1),
			200,
			200, Graphics.HCENTER | Graphics.BOTTOM, 0x808080, 0xffffff);
		Tools.afficheSmall(g, ">>", 214, 200,
			Graphics.LEFT | Graphics.BOTTOM, 0x808080, 0xffffff);
    }
	/**
	 * Frees animation 0 only if it was loaded, then drops both players, so initCG will load again
	 * next time.
	 */
	public static void exitCG() {
		if (CGanimations != null) {
			AniData.releaseAni(new int[]{0}, CGanimations, 
			    CGame.CGaniMlgs);
		}
		CGanimations = null;
		CGPlayer = null;
		CGPlayer2 = null;
		System.gc();
	}
	/**
	 * Returns to the menu and drops the exit image; initGameExit reloads it.
	 */
	public static void exitGameExit() {
		MM_State = MM_STATE_PAGE;
		curIndex = preIndex;
		exit = null;
	}
	/**
	 * Resets the story so a later run starts from the first text.
	 */
	public static void exitGameStory() {
		CGame.sound.stopBackPlayer(1);
		storyCurState = 0;
		showInfoIndex = 0;
	}
	/**
	 * Drops the wrapped text and both page images; initHelpAbout rebuilds them.
	 */
	public static void exitHelpAbout() {
		MM_State = MM_STATE_PAGE;
		CGame.m_showString = null;
		curIndex = preIndex;
		help = null;
		background = null;
	}
	/**
	 * Stops menu music and drops the menu images, which initMainMenu reloads.
	 */
	public static void exitMainMenu() {
		CGame.sound.stopBackPlayer(0);
		imgOptionsCharFront = null;
		imgOptionsChar = null;
		mainMenuimage=null;
		mainMenu_city=null;
		cloud = null;
		arrowL = null;
		arrowR = null;
	}
	/**
	 * Acts only when the music flag changed during setup. Turning it off stops all sound and
	 * background player 0; turning it on plays background music only in game state 2.
	 */
	public static void exitSetUp() {
		curIndex = preIndex;
		MM_State = MM_STATE_PAGE;
		background = null;
		if (CGame.bMusicOn != preMusicState) {
			if (!CGame.bMusicOn) {
				CGame.sound.stopAllSound();
				CGame.sound.stopBackPlayer(0);
			} else {
				CGame.bMusicOn = true;
				CGame.effMusic = true;
				if (CGame.gameState == 2)
					CGame.sound.playBackSound(-1, 0);
			}
		}
	}
	public static void exitStart_Continue() {
		curIndex = preIndex;
		MM_State = MainMenuUI.MM_STATE_PAGE;
		bInRoleLoading = false;
		conBackground = null;
	}
	/**
	 * Nulls the array itself, not just its slots, so initWonderful has to allocate a new one.
	 */
	private static void exitWonderful() {
		for (int i = 0; i < WONDER_URL_COUNT; i++) {
			wonderfulImage[i] = null;
		}
		wonderfulImage = null;
		MM_State = MM_STATE_PAGE;
		scrollPos = 0;
	}
	/**
	 * Returns null for any other type. The PROMPT row holds only the window rect, so callers that
	 * read index 1 need another type.
	 */
	public static final int[][] getDialogBlock(int message) {
		int rect[][];
		switch (message) {
		case DLG_TYPE_OP_2:
		    rect = DLG_RECT[0];
		    break;
		case DLG_TYPE_RIGHT:
		    rect = DLG_RECT[1];
		    break;
		case DLG_TYPE_OP_3:
		    rect = DLG_RECT[2];
		    break;
		case DLG_TYPE_PROMPT:
		    rect = DLG_RECT[3];
		    break;
		default:
		    rect = null;
		    break;
		}
		return rect;
	}

	/**
	 * The load happens only while CGPlayer is null; both players then share animation 0 but keep
	 * their own action state.
	 */
	public static void initCG() {
		if (CGanimations == null) {
			CGanimations = new AniData[1];
		}
		if (CGPlayer == null) {
			AniData.loadAnimation("/bin/res.bin", new int[] { 0 }, CGanimations, CGame.CGaniMlgs);
			CGPlayer = new AniPlayer(CGanimations[0]);
			CGPlayer2 = new AniPlayer(CGanimations[0]);
		}
	}
	public static void initGameExit() {
		exit = Tools.loadImage("exit", exit);
	}
	/**
	 * Needs CGPlayer from initCG. With music on, volumeTimer 5 makes doDelaySet reapply the volume
	 * five ticks later. The action sequence counters are zeroed so the CG starts from its first
	 * frame.
	 */
	public static void initGameStory() {
		showEftFlag = 1;
		if (CGame.bMusicOn)
			volumeTimer = 5;
		CGame.sound.playBackSound(-1, 1);
		CGPlayer.setAnimAction(0);
		CGPlayer.actionSequenceID = (CGPlayer.actionSequenceDuration = 0);
		CGPlayer.setSpriteX(200);
		CGPlayer.setSpriteY(80);
	}
	/**
	 * Wraps the text to 380 px lines. The page count rounds up, so 13 lines give (12)/6+1 = 3
	 * pages, and an empty array still gives 1.
	 */
	public static void initHelpAbout(String str) {
		CGame.m_showString = null;
		CGame.m_showString = Tools.breakLongMsg(str, dConfig.F_SMALL_DEFAULT, 380);
		pages = (CGame.m_showString.length - 1) / ROW_NUMBER + 1;
		curIndex = 0;
		if (MM_State == MM_STATE_HELP_PAGE)
			help = Tools.loadImage("help", help);
		else {
			background = Tools.loadImage("background2", background);
		}
	}
	/**
	 * initCG must run before the players' actions and positions are set. Save records are read
	 * before the menu images load.
	 */
	public static void initMainMenu() {
	
		CGame.preName = "";

		initCG();
		CGame.sound.playBackSound(-1, 0);
		CGame.isMoveGroundLV = false;
		CGPlayer.setAnimAction(3);
		CGPlayer.setSpriteX(260);
		CGPlayer.setSpriteY(190);

		CGPlayer2.setAnimAction(4);
		CGPlayer2.setSpriteX(200);
		CGPlayer2.setSpriteY(153);
	
		CGame.train = null;
		Record.readRecordInfo();

		curIndex = 0;

		imgOptionsChar = Tools.loadImage("MMchar",imgOptionsChar);
		imgOptionsCharFront = Tools.loadImage("MMchar_front", imgOptionsCharFront);
		arrowR= Tools.loadImage("MarrowR", arrowR);
		System.gc();
		mainMenuimage=Tools.loadImage("Mainmenu",mainMenuimage);
	}
	/**
	 * Captures the current music flag so exitSetUp can tell whether it changed.
	 */
	public static void initSetUp() {
		preMusicState = CGame.bMusicOn;
		curIndex = 0;
		background = Tools.loadImage("background2", background);
	}
	public static void initStart_Continue() {
		CGame.init_GAME_DoUI();
		GameDoUI.initForm_archive();
	}
	private static void initWonderful() {
		wonderfulImage = new Image[WONDER_URL_COUNT];
		wonderfulIndex = 0;
		wonderfulImage[wonderfulIndex] = Tools.loadImage(
		    "wonder" + (wonderfulIndex + 1), false);
    }
	/**
	 * Key 10 moves forward and key 5 moves back, wrapping around and skipping null or empty
	 * entries. With 7 entries, forward from 6 gives 0 and back from 0 gives 6. At least one entry
	 * must be non-empty, or the skip loop never ends.
	 */
	public static int navigateMenu(String[] menus, int index) {
		int tmparrow = index;

		// skip empty entries in both directions
		if (Key.IsKeyPressed(10)) {
			tmparrow++;
			tmparrow %= menus.length;
			while ((menus[tmparrow] == null) || menus[tmparrow].equals("")) {
			    tmparrow++;
			    tmparrow %= menus.length;
			}
		} else if (Key.IsKeyPressed(5)) {
		    tmparrow--;
		    // Adding the length before the modulo keeps the result non-negative, since Java's %
		    // keeps the sign of a negative operand.
		    tmparrow += menus.length;
		    tmparrow %= menus.length;
		    while ((menus[tmparrow] == null) || menus[tmparrow].equals("")) {
		    	tmparrow--;
		    	tmparrow += menus.length;
		    	tmparrow %= menus.length;
		    }
		}
		return tmparrow;
    }
    /**
     * message must be a type for which getDialogBlock returns a rect.
     */
    public static final void showDialog(Graphics g, int message) {
		showWindow(g, getDialogBlock(message)[0], message);
    }
    /**
     * The window is centred on the rect's vertical middle (y + h/2) and is 2*DialogDrawFrameCount
     * tall while opening. scriptWin is drawn at the four corners with MIDP transforms: 2 mirrors,
     * 1 mirrors and rotates 180, 3 rotates 180. The right-hand copies sit at 400 - (x - 10),
     * mirroring the left side across the 400 px width.
     */
    public static final void showWindow(Graphics graphics, int dlg_rect[],
	    int message) {
		// Both images load together, keyed only on scriptWin being null.
		if (scriptWin == null) {
		    scriptWin = Tools.loadImage("scriptwin", scriptWin);
		    scriptArr = Tools.loadImage("scriptarr", scriptArr);
		}
		int moveY = dlg_rect[4] / 2;
		graphics.setColor(12037816);
	
		graphics.fillRect(
			dlg_rect[1] - 10,
			(dlg_rect[2] + moveY) - DialogDrawFrameCount - 2,
			dlg_rect[3] + 19,
			DialogDrawFrameCount * 2 - 1);	
		graphics.drawImage(scriptWin, dlg_rect[1] - 10,
			(dlg_rect[2] + moveY) - DialogDrawFrameCount - 2 - 1, Graphics.LEFT | Graphics.TOP);	
		graphics.drawRegion(scriptWin, 0, 0, scriptWin.getWidth(),
			scriptWin.getHeight(), 2, 400
				- (dlg_rect[1] - 10), (dlg_rect[2] + moveY)
				- DialogDrawFrameCount - 2 - 1, Graphics.TOP | Graphics.RIGHT);
		graphics.drawRegion(scriptWin, 0, 0, scriptWin.getWidth(),
			scriptWin.getHeight(), 1, dlg_rect[1] - 10,
			(dlg_rect[2] + moveY) - DialogDrawFrameCount - 2 - 1
				+ DialogDrawFrameCount * 2 + 1, Graphics.LEFT | Graphics.BOTTOM);
		graphics.drawRegion(scriptWin, 0, 0, scriptWin.getWidth(),
			scriptWin.getHeight(), 3, 400
				- (dlg_rect[1] - 10), (dlg_rect[2] + moveY)
				- DialogDrawFrameCount - 2 - 1 + DialogDrawFrameCount
				* 2 + 1, Graphics.RIGHT | Graphics.BOTTOM);	
	
		graphics.setColor(0);
		graphics.fillRect(dlg_rect[1] - 10, (dlg_rect[2] + moveY)
			- DialogDrawFrameCount - 3, dlg_rect[3] + 20, 2);
		graphics.fillRect(dlg_rect[1] - 10, (dlg_rect[2] + moveY)
			- DialogDrawFrameCount - 4 + DialogDrawFrameCount * 2,
			dlg_rect[3] + 20, 2);
	
		graphics.fillRect(dlg_rect[1], (dlg_rect[2] + moveY)
			- DialogDrawFrameCount, dlg_rect[3], 1);	
		graphics.fillRect(dlg_rect[1] + 3, (dlg_rect[2] + dlg_rect[4]) - 6,
			dlg_rect[3] - 20, 1);	
	
		graphics.fillRect(dlg_rect[1] - 10, (dlg_rect[2] + moveY)
			- DialogDrawFrameCount - 3, 2, DialogDrawFrameCount * 2);
		graphics.fillRect(dlg_rect[1] - 10 + dlg_rect[3] + 18,
			(dlg_rect[2] + moveY) - DialogDrawFrameCount - 3, 2,
			DialogDrawFrameCount * 2);
	
		graphics.fillRect(dlg_rect[1] - 7, (dlg_rect[2] + moveY)
			- DialogDrawFrameCount + 2, 2, DialogDrawFrameCount * 2 - 10);
		graphics.fillRect(dlg_rect[1] - 10 + dlg_rect[3] + 15,
			(dlg_rect[2] + moveY) - DialogDrawFrameCount + 2, 2,
			DialogDrawFrameCount * 2 - 10);
	
		// Only the two name-plate types get the arrow marker, placed just past the plate width on
		// their own side.
		if (message == DLG_TYPE_OP_2) {
		    graphics.drawRegion(scriptArr, 0, 0, scriptArr.getWidth(),
			    scriptArr.getHeight(), 2, dlg_rect[1]
				    + CGame.ImgDlgName.getWidth() + 25,
			    dlg_rect[2] + 1, Graphics.RIGHT | Graphics.BOTTOM);
		} else if (message == DLG_TYPE_RIGHT) {
		    graphics.drawImage(scriptArr, dlg_rect[1] + dlg_rect[3]
			    - CGame.ImgDlgName.getWidth() - 35,
			    dlg_rect[2] + 1, Graphics.LEFT | Graphics.BOTTOM);
		}
		// grow the window open step by step until it reaches full height
		if (DialogDrawFrameCount < dlg_rect[4] >> 1) {
		    DialogDrawFrameCount += 16;
		    DialogDrawFrameCount = DialogDrawFrameCount < dlg_rect[4] >> 1 ? DialogDrawFrameCount
			    : dlg_rect[4] >> 1;
		} else
		    DialogKeyControl = true;
    }
}
