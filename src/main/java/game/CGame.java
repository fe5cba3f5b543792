/*
 * Runs the whole game on one canvas: the thread started by the constructor calls initGame, then
 * loops logic and paint at a fixed period, with all game data in static fields that the logic,
 * loader, script and paint code share. setState is the one place states change, and it keeps a
 * two-deep return trail. doLogic dispatches per state, and the play states go through doPlay,
 * which rebuilds the team and draw lists and then runs objects, scripts, cut-scenes and the
 * camera. A level load is split into three update() steps driven off the main thread, while the
 * loading state polls getLoadProgress.
 */
package game;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lt.resource.GRAS;

/**
 * The full-screen 400x240 canvas: the main thread runs one logic frame and one paint every
 * FPS_RATE ms, through the game states 2 main menu, 15 story, 3 loading, 4 play, 5 hero dead,
 * 8 script running, 9 cut-scene, 17 in-game forms, 19 SMS purchase and 20 PK over.
 * Levels come from /bin/level.bin (class table, then per level its map, strings, objects,
 * scripts and cut-scenes) and are loaded step by step by GameLoopThread through update().
 */
public class CGame extends Canvas implements Runnable
{
	public static final byte ST_LOADING = 3;
	/**
	 * Frame period in ms; run sleeps what is left of it after each frame's logic and paint.
	 */
	public static long FPS_RATE = 50;
	/**
	 * Measured length of the last loop pass, sleep included.
	 */
	public static int curCycleTimer;
	public static boolean isRunning, isdestoryGame, neednotPause, isDelay, isPaused;
	public static final boolean isCheckJarRunOnEmulator = true;
	/**
	 * The state before the current one and the one before that, kept by setState so that a return
	 * to preState can step back again.
	 */
	public static byte gameState, preState, prePreState;
	/**
	 * Frames since the last setState; drawMoveImg and drawPublicFrame time their motion by it.
	 */
	public static int gameStateTimer;
	public static Runnable delMsg = new DestroyGameRunThread();

	public static SoundManager sound;
	public static boolean bMusicOn = true, effMusic = true;

	public static Image UINumImage, processImage, CoverImage, hasPutOnImage, lianTimeImage, buySelcectImage, ImgDlgName, train;
	public static String dlgName = "", preName = "";
	public static String tipToShow;
	public static boolean isShowTip;
	public static Vector tips = new Vector();
	public static String[] levelStrings, m_showString;
	public static String[] str_help = { "方向键或2、4、6、8键移动，连按两下左右键奔跑；5键或确定键攻击；1、3、7、9键使用技能；左软键打开菜单，右软键返回。" +
			"打败敌人获得经验、金钱和物品，在城镇的商店买卖物品，接受任务完成剧情。" };
	public static String[] str_About = { "动作角色扮演游戏 版本1.0 屏幕400x240。本游戏所有人物与情节均为虚构。客服与意见请联系游戏发行方。" };
	/** setup page touch rects {x1,y1,x2,y2}: the left half of the musicSet image turns music on, the right half off */
	public static short[][] POINTRECT = { { 100, 80, 200, 160 }, { 200, 80, 300, 160 } };
	/**
	 * CGaniMlgs is the pool that AniData loads share, sized in initGame; aniMlgs holds ani.bin's
	 * MLGs and becomes Animation's global pool.
	 */
	public static ContractionMLG[] CGaniMlgs, aniMlgs;

	// camera
	public static int cameraTX, cameraTY;
	/**
	 * cameraBox is the 400x240 view; cameraNearScreenBox reaches 80 px further each way, and
	 * objects whose point lies outside it are neither listed on screen nor drawn.
	 */
	public static short[] cameraBox = new short[4], cameraNearScreenBox = new short[4];
	static XObject cameraTarget;
	/**
	 * Most px the camera moves per frame toward its target.
	 */
	static int cameraSpeed;
	static int shakeStrength;
	/**
	 * Time in ms until which paint jitters the view.
	 */
	static long shakeEnd;

	// objects
	public static XObject[] objList;
	/**
	 * Parallel tables from level.bin indexed by class index: the dActorClass id that newObject
	 * switches on, and a flag byte.
	 */
	public static short[] classAIIDs;
	public static byte[] classFlags;
	/**
	 * Actor ids by team and on screen, refilled by buildLists each frame; only the first entries
	 * up to the matching p counter are valid.
	 */
	public static byte[] actorInScreen, actorMyTeam, actorMidTeam, actorMyKeyTeam, actorEnemyKeyTeam, actorEnemyTeam, actorShells;
	public static int pActorInScreen, pActorMyTeam, pActorMidTeam, pActorMyKeyTeam, pActorEnemyKeyTeam, pActorEnemyTeam;
	public static Vector vObjDrawPos = new Vector();
	/**
	 * Slots below this hold the level's own objects; createObject uses only those above.
	 */
	static int levelObjCount;
	/**
	 * Spare slots added after the level's objects for runtime objects.
	 */
	static final int EXTEND_ACTOR_COUNT = 40;

	// hero
	public static XHero[] heros = new XHero[1];
	public static XHero curHero;
	/**
	 * Slot 0 holds the hero's level info, which is kept aside rather than built, so each load
	 * copies or reuses it.
	 */
	public static short[][] herosBaseInfo = new short[1][];
	public static XBattleField curBF;
	public static boolean isHurt, needChangeHPMP, needInitSkill, needChangAni, bOneKeyAttackOn;
	public static short changAniID;
	public static int showExp;

	// map, level, data
	public static Map curMap;
	public static Animation[] animations;
	public static short effectAniID = 2;
	public static int equipIconAniID = 3;
	public static int mapMLGCount;
	public static byte sceneFlag;
	public static boolean isMoveGroundLV, drawTrain, s_isCreatAllModuleImage;
	public static short train_groundLV_Y;
	public static byte curLevelID;
	public static int levelTime;
	/**
	 * Script variables, set by conduct 1 and tested by condition 3.
	 */
	public static short[] systemVariates = new short[100];
	public static short[] systemTasks = new short[Mission.COUNT_SYSTEM_TASK];
	public static int quest, missionStatus, taskRightEndX;

	// economy, QQ, PK, SMS
	public static int gold, addQQScore, guessLvEnyNum;
	public static boolean autoPickGoods, showQQinfo, isInPK, PkOver, win, buyMessageStart, doFee;
	public static boolean isGuessLevel, checkGuess;
	public static short[] rolesInGuessLv = new short[4], changeId = new short[4];

	// scripts and cut-scenes
	static byte[][][][][] m_scripts;
	static XObject scriptObj;
	/**
	 * scriptTimer counts frames on the current conduct; scriptFrame is the levelTime at which the
	 * running script started, -1 before any.
	 */
	static int scriptTimer, scriptFrame = -1;
	static String dlgText;
	static int dlgType;
	public static byte[][][] m_trailers;
	static short[][] trailerActors;
	static short[] trailerCameraIDs;
	/**
	 * The ID is -1 when no cut-scene is chosen; the X3 counter ticks every frame, and
	 * m_currentTrailerTimer is that counter divided by 3.
	 */
	public static int m_currentTrailerID = -1, m_currentTrailerTimer, m_currentTrailerTimerX3;
	public static XObject m_currentTrailerCamera;
	/**
	 * The camera whose cut-scene is running, so that a newly chosen m_currentTrailerCamera can be
	 * told apart.
	 */
	static XObject runningTrailerCamera;
	public static int trailerShowStrID = -1;

	// loading
	static int loadStep, loadLevel, loadX, loadY, loadDir, loadType;
	static boolean loadRevive;
	/**
	 * From the level header: levelFlags[0] bit 0 goes to intoNewLevMap, [1] bits 0 and 1 set the
	 * moving ground and the train, and [2] is passed to playBackSound. levelWin holds the next
	 * level and the hero's x and y, and a negative level means none.
	 */
	static byte[] levelFlags = new byte[4];
	static short[] levelWin = new short[3];
	/**
	 * Whether the revive purchase was already offered during the current state 5.
	 */
	static boolean reviveOffered;
	/**
	 * update() has three steps, so getLoadProgress reads 0, 33, 66 and then 100.
	 */
	static final int LOAD_STEPS = 3;
	static final byte LOAD_NEW = 0, LOAD_CONTINUE = 1, LOAD_COMMON = 2, LOAD_PK = 3;

	public CGame()
	{
		setFullScreenMode(true);
		isRunning = true;
		// The new thread runs initGame itself, so the constructor returns without waiting for
		// start-up loading.
		new Thread(this).start();
	}

	/** Start-up: fonts, sound, purchases, missions, animations and the map's MLG table, then the main menu. */
	static void initGame()
	{
		FontMgr.initFont();
		sound = new SoundManager();
		new MessageQQ();
		try
		{
			// A missing or bad mission file is only printed; missions and groups come from the
			// same stream, in this order.
			DataInputStream dis = getFileStream("mission.bin");
			Mission.loadMissions(dis);
			MissionGroup.loadMissionGroups(dis);
			dis.close();
		}
		catch (Exception e)
		{
			System.out.println("no missions: " + e);
		}
		try
		{
			DataInputStream dis = getFileStream("ani.bin");
			// ani.bin holds a short count and the animations, then a short count and their MLGs; a
			// failure here also skips the map and class tables below.
			animations = new Animation[dis.readShort()];
			for (int i = 0; i < animations.length; i++)
				animations[i] = Animation.read(dis);
			aniMlgs = new ContractionMLG[dis.readShort()];
			for (int i = 0; i < aniMlgs.length; i++)
				aniMlgs[i] = ContractionMLG.read(dis);
			dis.close();
			// All Animation draws use this pool unless it is swapped, as AniPlayer does.
			Animation.setMlgs(aniMlgs);
			// map.bin's first header entry holds its MLG count
			dis = getFileStream("map.bin");
			dis.readByte();
			mapMLGCount = dis.readInt();
			dis.close();
			// Only the table size is set here; the slots stay empty.
			Map.mapMLGs = new ContractionMLG[mapMLGCount];
			dis = getFileStream("level.bin");
			// Class table: per class a short AI id and a flag byte, three bytes each, which
			// readLevel skips.
			classAIIDs = new short[dis.readShort()];
			classFlags = new byte[classAIIDs.length];
			for (int i = 0; i < classAIIDs.length; i++)
			{
				classAIIDs[i] = dis.readShort();
				classFlags[i] = dis.readByte();
			}
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Pool for AniData.loadAnimation, one slot per MLG of res.bin.
		CGaniMlgs = new ContractionMLG[AniData.MLG_COUNT];
		UINumImage = Tools.loadImage("UINum", UINumImage);
		FPS_RATE = 50;
		MainMenuUI.showMMChar = false;
		setState((byte) 2);
	}

	public void run()
	{
		initGame();
		// The loop also ends once CMIDlet.midlet is null, and destroyGame then runs.
		while (isRunning && !isdestoryGame && CMIDlet.midlet != null)
		{
			long start = System.currentTimeMillis();
			// While paused, the loop still sleeps a full period but runs no logic or paint.
			if (!isPaused)
			{
				Key.updateKey();
				try
				{
					doLogic();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				repaint();
				// serviceRepaints waits for the pending paint, so this frame's drawing is done
				// before the next logic starts.
				serviceRepaints();
			}
			long used = System.currentTimeMillis() - start;
			try
			{
				// With a 50 ms period, a 35 ms frame sleeps 15 ms and a 70 ms frame sleeps 1 ms.
				// The floor of 1 keeps the argument positive, since a negative one throws
				// IllegalArgumentException, which this catch would not take.
				Thread.sleep(Math.max(1, FPS_RATE - used));
			}
			catch (InterruptedException e)
			{
			}
			curCycleTimer = (int) (System.currentTimeMillis() - start);
		}
		destroyGame();
	}

	public static void destroyGame()
	{
		// Clearing isRunning stops the loop when another thread calls this.
		isRunning = false;
		if (sound != null)
			sound.stopBackPlayer(0);
		if (CMIDlet.midlet != null)
			CMIDlet.midlet.destroyApp(true);
	}

	/**
	 * Returning to preState restores the state before it, so a chain such as 4 -> 17 -> 19 goes back
	 * 19 -> 17 -> 4. Leaving 17 for anything but 19 closes the forms; leaving 19 ends the purchase.
	 */
	public static void setState(byte s)
	{
		// Worked chain: 4 -> 17 leaves preState 4; 17 -> 19 shifts preState to 17 and prePreState
		// to 4; 19 -> 17 matches preState, so preState becomes 4 and prePreState stays 4.
		if (s == preState)
		{
			preState = prePreState;
		}
		else
		{
			prePreState = preState;
			preState = gameState;
		}
		// The exit hooks below test the state being left, so old is taken before gameState
		// changes.
		byte old = gameState;
		if (old == 17 && s != 19 && s != 17)
			GameDoUI.exit();
		if (old == 19 && s != 19)
			MessageQQ.exit_Message();
		if (old == 2 && s != 2 && s != 17)
			MainMenuUI.exitMainMenu();
		// Reset before the new state's init runs, so timed drawing starts over.
		gameStateTimer = 0;
		switch (s)
		{
			case 2:
				MainMenuUI.MM_State = MainMenuUI.MM_STATE_PAGE;
				MainMenuUI.initMainMenu();
				break;
			case 15:
				MainMenuUI.initGameStory();
				break;
			// Only a death straight from play resets the offer; coming back to 5 from the purchase
			// state keeps it, so doLogic goes on to the back-to-town handling.
			case 5:
				if (old == 4)
					reviveOffered = false;
				GameDoUI.curFrame = 29;
				break;
			case 9:
				trailerShowStrID = -1;
				break;
		}
		// gameState is set last, so the init calls above still run while the old state is current.
		gameState = s;
		Key.initKey();
	}

	// ------------------------------------------------------------------ logic

	static void doLogic()
	{
		// A tip stays up for 30 logic frames.
		if (isShowTip && ++GameDoUI.tipLogicTimer > 30)
		{
			isShowTip = false;
			GameDoUI.tipLogicTimer = 0;
		}
		switch (gameState)
		{
			case 2:
				MainMenuUI.doMainMenu();
				MainMenuUI.doDelaySet();
				break;
			case 15:
				MainMenuUI.doGameStory();
				MainMenuUI.doDelaySet();
				break;
			case ST_LOADING:
				// Progress reaches 100 once the loader has finished its third step; the game is
				// then saved, except in PK, before play starts.
				if (getLoadProgress() >= 100)
				{
					if (!isInPK)
						saveGame();
					setState((byte) 4);
					playBackSound();
				}
				break;
			case 4:
			case 8:
			case 9:
				doPlay();
				break;
			case 5:
				// The first frame in state 5 offers the revive purchase; once it has been offered,
				// the back-to-town handling runs every frame.
				if (!reviveOffered)
				{
					reviveOffered = true;
					MessageQQ.into_Message(MessageQQ.TYPE_REVIVE, MessageQQ.isBuyOnce[MessageQQ.TYPE_REVIVE]);
				}
				else
				{
					GameDoUI.doBackTown();
				}
				break;
			case 17:
				GameDoUI.doLogic();
				break;
			case 19:
				if (MessageQQ.CHANNEL_FLAG == MessageQQ.FLAG_DN)
					MessageQQ.key_Message2();
				else
					MessageQQ.key_Message();
				break;
			case 20:
				// Leaving the PK result drops PK mode, returns to the menu and runs delMsg on its
				// own thread.
				if (Key.IsKeyPressed(327680 | 131072))
				{
					isInPK = false;
					setState((byte) 2);
					new Thread(delMsg).start();
				}
				break;
		}
		// Counted after the state's logic, so a setState in this frame leaves the timer at 1 for
		// the next frame.
		gameStateTimer++;
	}

	/** One frame of states 4, 8 and 9. */
	static void doPlay()
	{
		// Only plain play checks the achievement banner, the form keys and the sound; scripts and
		// cut-scenes skip them.
		if (gameState == 4)
		{
			if (GameDoUI.doAchieveShow())
				Key.initKey();
			else if (Key.IsKeyPressed(65536 | 16 | 16384 | 32768) && !XTeach.IsTeaching)
			{
				// left soft key: the menu; 0: the pets, *: the tasks, #: the map
				int form = Key.IsKeyPressed(65536) ? 0 : Key.IsKeyPressed(16) ? 5 : Key.IsKeyPressed(16384) ? 31 : 24;
				setState((byte) 17);
				GameDoUI.setCurrent(form);
				// Returns before the objects run, so play stands still on the frame a form opens.
				return;
			}
			sound.checkPlayer();
		}
		// Lists are built first, so objects acting this frame see this frame's teams and screen.
		buildLists();
		for (int i = 0; i < objList.length; i++)
		{
			XObject o = objList[i];
			if (o == null || o.checkFlag(XObject.FL_DEAD) || !o.checkFlag(XObject.FL_DO_LOGIC))
				continue;
			// In a cut-scene, timeline actors follow their keyframes and, of the rest, only the
			// hero acts; animation still advances for every object unless paused.
			if (gameState == 9 && o.m_timelineIndex >= 0)
				o.UpdateTrailer();
			else if (!XObject.isAllObjectActPause && !o.isObjectActPause && (gameState != 9 || o == curHero))
				o.action();
			if (!XObject.isAllObjectAniPause && !o.isObjectAniPause)
				o.updateAnimation();
		}
		Bullet.action();
		// A chosen camera that is not running yet starts its cut-scene here, once; while one runs,
		// doTrailer advances it.
		if (gameState == 9)
			doTrailer();
		else if (m_currentTrailerCamera != null && m_currentTrailerCamera != runningTrailerCamera)
			startTrailer();
		// The camera moves after the objects, so it follows where the target ended up this frame.
		updateCamera();
		// a purchase a script opened ends in state 4: its script goes on
		if (gameState == 4 && scriptObj != null)
			setState((byte) 8);
		if (gameState == 8)
			runScript();
		if (XTeach.IsTeaching && !XTeach.curTeach.ISUI_TEACH)
			XTeach.curTeach.do_Teaching();
		if (gameState == 4 && curHero.checkFlag(XObject.FL_DEAD) && !isInPK)
		{
			// a refused revive purchase comes back to play: the back-to-town form follows
			setState((byte) 5);
			reviveOffered = true;
		}
		// the level ends in a frame no script ran in: scripts waiting for the same deaths go first
		if (XLevel.levelResult == XLevel.LR_WIN && scriptObj == null && scriptFrame != levelTime)
		{
			XLevel.levelResult = XLevel.LR_NONE;
			// A levelWin[0] below 0 means there is no next level; otherwise the hero arrives at
			// levelWin's point with direction 1.
			if (levelWin[0] >= 0)
				initLoad_Common(levelWin[0], levelWin[1], levelWin[2], 1, false);
		}
		else if (XLevel.levelResult == XLevel.LR_FAIL && gameState == 4)
		{
			XLevel.levelResult = XLevel.LR_NONE;
			// The hero is made dead and hidden so it cannot act, and entering state 5 from play
			// resets the revive offer.
			curHero.setFlag(XObject.FL_DEAD);
			curHero.clearFlag(XObject.FL_VISIBLE | XObject.FL_DO_LOGIC);
			tipToShow = "任务失败！";
			isShowTip = true;
			setState((byte) 5);
		}
		// levelTime counts play frames since initHero; the level-end check above compares
		// scriptFrame against it.
		levelTime++;
	}

	/** Team and screen lists and the draw list, from the object flags. */
	static void buildLists()
	{
		// Counters go back to 0 and the lists are overwritten in place.
		pActorInScreen = pActorMyTeam = pActorMidTeam = pActorMyKeyTeam = pActorEnemyKeyTeam = pActorEnemyTeam = 0;
		vObjDrawPos.removeAllElements();
		for (int i = 0; i < objList.length; i++)
		{
			XObject o = objList[i];
			if (o == null)
				continue;
			byte id = (byte) i;
			// Team lists take every present object, including dead or off-screen ones, and the
			// flags may put one object in several lists.
			if (o.checkFlag(XObject.FL_MY_TEAM))
				actorMyTeam[pActorMyTeam++] = id;
			if (o.checkFlag(XObject.FL_MY_KEY_TEAM))
				actorMyKeyTeam[pActorMyKeyTeam++] = id;
			if (o.checkFlag(XObject.FL_ENEMY_TEAM))
				actorEnemyTeam[pActorEnemyTeam++] = id;
			if (o.checkFlag(XObject.FL_ENEMY_KEY_TEAM))
				actorEnemyKeyTeam[pActorEnemyKeyTeam++] = id;
			if (o.checkFlag(XObject.FL_MID_TEAM))
				actorMidTeam[pActorMidTeam++] = id;
			// Only live, visible objects whose point lies in the near-screen box are listed on
			// screen and drawn.
			if (o.checkFlag(XObject.FL_DEAD) || !o.checkFlag(XObject.FL_VISIBLE)
					|| !Tools.isPointInRect(o.baseInfo[8], o.baseInfo[9], cameraNearScreenBox))
				continue;
			// The hero is drawn but never listed on screen.
			if (o != curHero)
				actorInScreen[pActorInScreen++] = id;
			// sorted by layer, then by y
			int k = vObjDrawPos.size();
			// Insertion keeps the list sorted by baseInfo[4] and then baseInfo[9], and ties go
			// after the entries already there. With (0, y100) and (1, y50) listed, (0, y120) stops
			// after (0, y100) and lands at index 1.
			while (k > 0)
			{
				XObject p = (XObject) vObjDrawPos.elementAt(k - 1);
				if (p.baseInfo[4] < o.baseInfo[4] || (p.baseInfo[4] == o.baseInfo[4] && p.baseInfo[9] <= o.baseInfo[9]))
					break;
				k--;
			}
			vObjDrawPos.insertElementAt(o, k);
		}
	}

	// ------------------------------------------------------------------ camera

	public static void setCameraFollowBy(XObject target, int k)
	{
		cameraTarget = target;
		cameraSpeed = k;
	}

	public static void setCameraXY(int x, int y)
	{
		cameraTX = x;
		cameraTY = y;
		clampCamera();
	}

	static void clampCamera()
	{
		if (curMap != null)
		{
			// Keeps the view inside the map: a 1000 px wide map allows x from 0 to 600, and a map
			// narrower than the screen pins it at 0.
			cameraTX = Math.max(0, Math.min(cameraTX, curMap.getMapWidth() - 400));
			cameraTY = Math.max(0, Math.min(cameraTY, curMap.getMapHeight() - 240));
		}
		// Both boxes are rebuilt from the clamped point, so they always match the view.
		cameraBox[0] = (short) cameraTX;
		cameraBox[1] = (short) cameraTY;
		cameraBox[2] = (short) (cameraTX + 400);
		cameraBox[3] = (short) (cameraTY + 240);
		cameraNearScreenBox[0] = (short) (cameraTX - 80);
		cameraNearScreenBox[1] = (short) (cameraTY - 80);
		cameraNearScreenBox[2] = (short) (cameraTX + 480);
		cameraNearScreenBox[3] = (short) (cameraTY + 320);
	}

	/** Moves the camera at most cameraSpeed px a frame toward centring its target. */
	static void updateCamera()
	{
		// During a cut-scene, the running camera object is followed instead.
		XObject t = gameState == 9 && runningTrailerCamera != null ? runningTrailerCamera : cameraTarget;
		if (t != null)
		{
			// The offset that would put the target at the screen centre (200, 120); at speed 15, a
			// 40 px gap closes 15 px a frame.
			int dx = t.baseInfo[8] - 200 - cameraTX, dy = t.baseInfo[9] - 120 - cameraTY;
			cameraTX += Math.max(-cameraSpeed, Math.min(cameraSpeed, dx));
			cameraTY += Math.max(-cameraSpeed, Math.min(cameraSpeed, dy));
		}
		clampCamera();
		// curMap must exist here; in the shown code this runs only from doPlay.
		curMap.updateMap(cameraTX, cameraTY, false);
	}

	public static void setSysShakeScreen(int strength, int ms)
	{
		shakeStrength = strength;
		// Each call restarts the shake window from now.
		shakeEnd = System.currentTimeMillis() + ms;
	}

	// ------------------------------------------------------------------ objects

	public static XObject getObject(int id)
	{
		// Out-of-range ids, or no level, give null rather than throwing.
		return objList != null && id >= 0 && id < objList.length ? objList[id] : null;
	}

	/** A free slot after the level's own objects, or one whose runtime object is dead; -1 when full. */
	public static int getExtendActorID()
	{
		// Dead runtime objects get overwritten, so a stored id of a dead object may later name a
		// new one.
		for (int i = levelObjCount; i < objList.length; i++)
			if (objList[i] == null || objList[i].checkFlag(XObject.FL_DEAD))
				return i;
		return -1;
	}

	public static XObject createObject(XObject template, boolean isNew)
	{
		return createObject(template.baseInfo, isNew);
	}

	/**
	 * A live object of the class objInfo[0] names, put in a free extended slot. isNew says objInfo
	 * is a fresh array the object may keep; otherwise it gets a copy.
	 */
	public static XObject createObject(short[] objInfo, boolean isNew)
	{
		int id = getExtendActorID();
		// Callers get null when all extended slots are in use.
		if (id < 0)
			return null;
		short[] info = objInfo;
		if (!isNew)
		{
			info = new short[objInfo.length];
			System.arraycopy(objInfo, 0, info, 0, info.length);
		}
		XObject o = newObject(info[0]);
		// info[1] takes the slot id and info[2] the flags: visible and logic set, dead cleared,
		// other bits kept.
		info[1] = (short) id;
		info[2] = (short) ((info[2] | XObject.FL_VISIBLE | XObject.FL_DO_LOGIC) & ~XObject.FL_DEAD);
		o.init(info);
		// -1 means not on a cut-scene timeline.
		o.m_timelineIndex = -1;
		objList[id] = o;
		return o;
	}

	/** The object class for a class index, by its dActorClass id. */
	static XObject newObject(int classIdx)
	{
		switch (classAIIDs[classIdx])
		{
			case dActorClass.CLASS_ID_HERO_1: return new XHero();
			case dActorClass.CLASS_ID_TRAILERCAMERA: return new XSysTrailer();
			case dActorClass.CLASS_ID_BATTLEFIELD: return new XBattleField();
			case dActorClass.CLASS_ID_SCRIPT: return new XSysScript();
			case dActorClass.CLASS_ID_OBJ_ICON: return new Goods();
			case dActorClass.CLASS_ID_OBJ_MONEY: return new XMoney();
			case dActorClass.CLASS_ID_OBJ_CHONGWU: return new CPet();
			case dActorClass.CLASS_ID_E_1: return new XEnemy();
			case dActorClass.CLASS_ID_BOSS_1: return new XBOSS();
			case dActorClass.CLASS_ID_MOVE_NPC:
			case dActorClass.CLASS_ID_STAND_NPC: return new XNpc();
			case dActorClass.CLASS_ID_ROCK: return new XDinosuar();
			case dActorClass.CLASS_ID_CANATTACKBOX: return new XDestructible();
			case dActorClass.CLASS_ID_LEVEL: return new XLevel();
			case dActorClass.CLASS_ID_TEACH: return new XTeach();
			case dActorClass.CLASS_ID_PKER: return new XPKObj();
			case dActorClass.CLASS_ID_FLYER: return new XParticle();
		}
		// Class ids not listed above get a plain Decorate.
		return new Decorate();
	}

	// ------------------------------------------------------------------ loading

	public static DataInputStream getFileStream(String name)
	{
		// Every data file is read from under /bin/.
		return new DataInputStream(GRAS.getResourceAsStream("/bin/" + name));
	}

	public static synchronized void initLoad_newGame(int level)
	{
		// Only the story screen starts a new game; a call made after the state has changed does
		// nothing.
		if (gameState != 15)
			return;
		MainMenuUI.exitGameStory();
		MainMenuUI.exitCG();
		for (int i = 0; i < systemVariates.length; i++)
			if (i != 16) // the activation is the shared store's, and outlives every slot
				systemVariates[i] = 0;
		// Mission values are zeroed as well, so the new game starts with no mission progress.
		for (int i = 0; i < Mission.missions.length; i++)
			if (Mission.missions[i] != null)
				Mission.missions[i].value = 0;
		quest = 0;
		startLoad(LOAD_NEW, level, 0, 0, 0, false);
	}

	public static void initLoad_continue(byte level)
	{
		MainMenuUI.exitCG();
		// The saved hero is taken first, so its position and facing become the load target.
		curHero = XHero.getSavedInfo(Record.savedHeroTemp[Record.RECORD_CUR_ID - 1]);
		startLoad(LOAD_CONTINUE, level, curHero.baseInfo[8], curHero.baseInfo[9], curHero.baseInfo[15], false);
	}

	/** Loads another level with the hero at (x, y) facing dir; revive brings a dead hero back. */
	public static void initLoad_Common(int level, short x, short y, int dir, boolean revive)
	{
		startLoad(LOAD_COMMON, level, x, y, dir, revive);
	}

	public static void initLoad_pk(int level, int x, int y, int dir, int slot)
	{
		MainMenuUI.exitCG();
		// PK result flags are cleared before loading, and the slot's saved hero becomes the PK
		// hero.
		PkOver = false;
		win = false;
		curHero = XHero.getSavedInfo(Record.savedHeroTemp[slot]);
		startLoad(LOAD_PK, level, x, y, dir, false);
	}

	static void startLoad(byte type, int level, int x, int y, int dir, boolean revive)
	{
		loadType = type;
		loadLevel = level;
		loadX = x;
		loadY = y;
		loadDir = dir;
		loadRevive = revive;
		// Loading starts at step 0; the music stops and state 3 is set before the loader thread
		// starts, so the loading screen polls from step 0.
		loadStep = 0;
		sound.stopBackPlayer(0);
		setState(ST_LOADING);
		new GameLoopThread().start();
	}

	public static int getLoadProgress()
	{
		return loadStep * 100 / LOAD_STEPS;
	}

	/** One loading step: 0 clears the old level, 1 reads the level, its map and objects, 2 places the hero. */
	public static void update() throws Exception
	{
		int step = loadStep;
		try
		{
			if (step == 0)
			{
				Bullet.destroyAll();
				for (int i = 0; i < CartoonControlFactory.cartoons.length; i++)
					CartoonControlFactory.cartoons[i] = null;
				for (int i = 0; i < CartoonControlFactory.cartoonsUnderCtrl.length; i++)
					CartoonControlFactory.cartoonsUnderCtrl[i] = null;
				CPet.GoodsPostion.removeAllElements();
				tips.removeAllElements();
				isShowTip = false;
				// objList stays null until step 1 builds the new one.
				objList = null;
				scriptObj = null;
				m_currentTrailerCamera = runningTrailerCamera = null;
				m_currentTrailerID = -1;
				XTeach.clearTeaching();
				XObject.openAll();
				XObject.autoMoveNumInScript = 0;
				XObject.isAllObjectActPause = XObject.isAllObjectAniPause = false;
				XLevel.levelResult = XLevel.LR_NONE;
				if (curMap != null)
					curMap.destroy();
				curMap = null;
				// Step 0 drops the references the level held before gc, making room for the next
				// level's data.
				System.gc();
			}
			else if (step == 1)
				readLevel(loadLevel);
			else
				initHero();
		}
		finally
		{
			// Advanced in finally, so a step that throws still counts, progress still reaches 100
			// and play starts.
			loadStep = step + 1;
		}
	}

	/** Reads level id's record of level.bin: header, map, strings, objects, scripts and cut-scenes. */
	static void readLevel(int id) throws Exception
	{
		DataInputStream dis = getFileStream("level.bin");
		// Skips the class table, 3 bytes per class, as initGame read it.
		dis.skip(dis.readShort() * 3);
		int n = dis.readByte();
		for (int l = 0; l < n; l++)
		{
			// Each record is a byte id and an int size, then size bytes; records of other levels
			// are skipped whole.
			int levelID = dis.readByte();
			int size = dis.readInt();
			if (levelID != id)
			{
				dis.skip(size);
				continue;
			}
			curLevelID = (byte) id;
			int mapIndex = dis.readByte();
			sceneFlag = dis.readByte();
			// Four flag bytes, then the ground y and the three levelWin shorts.
			dis.read(levelFlags);
			train_groundLV_Y = dis.readShort();
			for (int i = 0; i < 3; i++)
				levelWin[i] = dis.readShort();
			isMoveGroundLV = (levelFlags[1] & 1) != 0;
			drawTrain = (levelFlags[1] & 2) != 0;
			levelStrings = new String[dis.readShort()];
			for (int i = 0; i < levelStrings.length; i++)
				levelStrings[i] = dis.readUTF();
			curMap = new Map();
			Map.setMapDrawMode(0);
			// The map is loaded between the strings and the objects, while level.bin stays open to
			// be read on.
			curMap.loadLevelMap(mapIndex, "map.bin");
			// objects: index = actor id
			levelObjCount = dis.readShort();
			// Capped at 127 slots because buildLists keeps actor ids as bytes.
			objList = new XObject[Math.min(127, levelObjCount + EXTEND_ACTOR_COUNT)];
			actorInScreen = new byte[objList.length];
			actorMyTeam = new byte[objList.length];
			actorMidTeam = new byte[objList.length];
			actorMyKeyTeam = new byte[objList.length];
			actorEnemyKeyTeam = new byte[objList.length];
			actorEnemyTeam = new byte[objList.length];
			// actorShells starts as the identity over the level's objects, and the slots beyond
			// them stay 0.
			actorShells = new byte[objList.length];
			// Infos are read now, but the objects are built only after the whole record, so
			// levelStrings, m_scripts and m_trailers exist before any init runs.
			short[][] infos = new short[levelObjCount][];
			for (int i = 0; i < levelObjCount; i++)
			{
				infos[i] = new short[dis.readShort()];
				for (int j = 0; j < infos[i].length; j++)
					infos[i][j] = dis.readShort();
				actorShells[i] = (byte) i;
			}
			readScripts(dis);
			// Cut-scenes: per cut-scene a short camera id and a byte timeline count, then per
			// timeline a short actor id and a short-length byte block.
			m_trailers = new byte[dis.readShort()][][];
			trailerActors = new short[m_trailers.length][];
			trailerCameraIDs = new short[m_trailers.length];
			for (int t = 0; t < m_trailers.length; t++)
			{
				trailerCameraIDs[t] = dis.readShort();
				m_trailers[t] = new byte[dis.readByte()][];
				trailerActors[t] = new short[m_trailers[t].length];
				for (int k = 0; k < m_trailers[t].length; k++)
				{
					trailerActors[t][k] = dis.readShort();
					m_trailers[t][k] = new byte[dis.readShort()];
					dis.readFully(m_trailers[t][k]);
				}
			}
			dis.close();
			for (int i = 0; i < levelObjCount; i++)
			{
				// An empty info leaves its slot null.
				if (infos[i].length == 0)
					continue;
				// The hero is not built here; initHero puts it in slot 0.
				if (classAIIDs[infos[i][0]] == dActorClass.CLASS_ID_HERO_1)
				{
					herosBaseInfo[0] = infos[i];
					continue;
				}
				XObject o = newObject(infos[i][0]);
				o.init(infos[i]);
				o.m_timelineIndex = -1;
				objList[i] = o;
				// The last battlefield read becomes curBF; pets are also registered in CPet.allPet
				// under baseInfo[17] as a string.
				if (o instanceof XBattleField)
					curBF = (XBattleField) o;
				else if (o instanceof CPet)
					CPet.allPet.put(String.valueOf(o.baseInfo[17]), o);
			}
			return;
		}
		// Reached only when no record has the id.
		throw new Exception("level " + id + " missing");
	}

	/**
	 * Scripts: short n; per script byte subs; per sub byte c, c conditions, byte d, d conducts;
	 * each condition or conduct is byte len + len bytes (see runScript and checkCondition).
	 */
	static void readScripts(DataInputStream dis) throws Exception
	{
		m_scripts = new byte[dis.readShort()][][][][];
		for (int s = 0; s < m_scripts.length; s++)
		{
			// Entry [k][0] holds a sub-script's conditions and [k][1] its conducts, the layout
			// scanScript reads.
			m_scripts[s] = new byte[dis.readByte()][2][][];
			for (int k = 0; k < m_scripts[s].length; k++)
				for (int c = 0; c < 2; c++)
				{
					byte[][] list = m_scripts[s][k][c] = new byte[dis.readByte()][];
					for (int i = 0; i < list.length; i++)
					{
						list[i] = new byte[dis.readByte()];
						dis.readFully(list[i]);
					}
				}
		}
	}

	/** Puts the hero in the loaded level: a new one, the saved one, or the one playing. */
	static void initHero()
	{
		short[] info = herosBaseInfo[0];
		// A new game copies the level's hero info, so herosBaseInfo stays unchanged for the next
		// load.
		if (loadType == LOAD_NEW)
		{
			curHero = new XHero();
			short[] copy = new short[info.length];
			System.arraycopy(info, 0, copy, 0, copy.length);
			curHero.init(copy);
			curHero.initSkillsID();
		}
		else
		{
			// Other loads keep the hero and move it; baseInfo[16] becomes 0 when facing left and 1
			// otherwise.
			curHero.baseInfo[8] = (short) loadX;
			curHero.baseInfo[9] = (short) loadY;
			curHero.baseInfo[15] = curHero.for_dir = (short) loadDir;
			curHero.baseInfo[16] = curHero.nextFace = (short) (loadDir == XObject.DIR_LEFT ? 0 : 1);
			// The weapon is refreshed only after a continue or PK load.
			if (loadType != LOAD_COMMON)
				curHero.updateWeapon();
		}
		// Any load but a plain level change, or a revive, brings the hero back to life and logic;
		// a plain level change keeps a dead hero dead.
		if (loadRevive || loadType != LOAD_COMMON)
		{
			curHero.clearFlag(XObject.FL_DEAD | XObject.FL_INTO_DIE);
			curHero.setFlag(XObject.FL_VISIBLE | XObject.FL_DO_LOGIC);
		}
		// The hero's id becomes 0, matching its objList slot.
		curHero.baseInfo[1] = 0;
		curHero.m_timelineIndex = -1;
		heros[0] = curHero;
		objList[0] = curHero;
		// XHero.paint takes its skill band animation when this is set
		needInitSkill = true;
		curHero.intoNewLevMap((levelFlags[0] & 1) != 0);
		curHero.clearBattleData();
		levelTime = 0;
		PkOver = false;
		setCameraFollowBy(curHero, 15);
		// The camera is placed to centre the hero at once, then the map is drawn in full for that
		// view before the lists are built.
		setCameraXY(curHero.baseInfo[8] - 200, curHero.baseInfo[9] - 120);
		curMap.updateMap(cameraTX, cameraTY, true);
		buildLists();
		if (!dDebug.releaseVision && UnitTest.loadUnitTestData())
			UnitTest.setUnitTestData(systemTasks, systemVariates);
	}

	public static void saveGame()
	{
		// The role and scene records go to the current slot, and the public record to slot 1.
		Record.saveToRMS(Record.DB_ROL, Record.RECORD_CUR_ID);
		Record.saveToRMS(Record.DB_SCE, Record.RECORD_CUR_ID);
		Record.saveToRMS(Record.DB_PUB, 1);
	}

	/** Leaves the running game for the main menu: drops the level and the hero. */
	public static void destoryGameRun()
	{
		Bullet.destroyAll();
		CPet.GoodsPostion.removeAllElements();
		tips.removeAllElements();
		XTeach.clearTeaching();
		XObject.openAll();
		// Unlike loading step 0, this also drops the hero and leaves PK mode.
		objList = null;
		scriptObj = null;
		if (curMap != null)
			curMap.destroy();
		curMap = null;
		curHero = null;
		heros[0] = null;
		isInPK = false;
		System.gc();
	}

	public static void init_GAME_DoUI()
	{
		processImage = Tools.loadImage("process", processImage);
		CoverImage = Tools.loadImage("cover", CoverImage);
		hasPutOnImage = Tools.loadImage("putOn", hasPutOnImage);
		lianTimeImage = Tools.loadImage("lianTime", lianTimeImage);
		ImgDlgName = Tools.loadImage("dlgName", ImgDlgName);
		new GameDoUI();
	}

	public static void playBackSound()
	{
		sound.playBackSound(-1, levelFlags[2]);
	}

	// ------------------------------------------------------------------ scripts

	/** Sets an object's script state from baseInfo[5] (-1 none): start at its first sub-script. */
	public static void initObjectScript(XObject o)
	{
		o.isInScriptRunning = false;
		// Scanning starts over at sub-script 0.
		o.scanStartSubScriptID = 0;
		o.conditionIndex = 0;
		o.currentConditions = o.currentConducts = null;
		o.curScriptConditions = null;
	}

	/**
	 * Starts the first sub-script, from scanStartSubScriptID on, whose conditions all hold. Only one
	 * script runs at a time.
	 */
	public static void scanScript(XObject o)
	{
		// Nothing is scanned while scriptObj is set, and an index past m_scripts finds nothing.
		if (scriptObj != null || m_scripts == null || o.baseInfo[5] >= m_scripts.length)
			return;
		byte[][][][] subs = m_scripts[o.baseInfo[5]];
		// Conditions are tested in order, and the first false one stops that sub-script. With
		// three subs and sub 1 matching, the next scan starts at 2, so a sub-script does not run
		// again unless conduct 13 moves the start back.
		for (int k = o.scanStartSubScriptID; k < subs.length; k++)
		{
			o.currentConditions = subs[k][0];
			boolean ok = true;
			for (int i = 0; ok && i < o.currentConditions.length; i++)
				ok = checkCondition(o, o.currentConditions[i]);
			if (ok)
			{
				o.curScriptConditions = o.currentConditions[0];
				o.currentConducts = subs[k][1];
				o.conditionIndex = 0;
				o.scanStartSubScriptID = (short) (k + 1);
				o.isInScriptRunning = true;
				scriptObj = o;
				scriptTimer = 0;
				// The start frame, used by doPlay's level-end check.
				scriptFrame = levelTime;
				if (gameState == 4)
					setState((byte) 8);
				return;
			}
		}
	}

	static short s16(byte[] b, int i)
	{
		// Two bytes from index i, high byte first.
		return CombineShort(b[i], b[i + 1]);
	}

	/**
	 * Conditions: 0 always; 1 hero talks (near, fire); 2 hero in the activate box; 3 var op value
	 * {3, var, op, v16}; 4 actor dead {4, a16}; 5 mission state {5, mission, op, v16}.
	 */
	static boolean checkCondition(XObject o, byte[] c)
	{
		switch (c[0])
		{
			case 1:
				// Close means under 40 px apart in x and under 20 px in y, while a key from the
				// mask is pressed.
				return Math.abs(curHero.baseInfo[8] - o.baseInfo[8]) < 40 && Math.abs(curHero.baseInfo[9] - o.baseInfo[9]) < 20
						&& Key.IsKeyPressed(262144 | 512);
			case 2:
				return Tools.isPointInRect(curHero.baseInfo[8], curHero.baseInfo[9], o.getActivateBox());
			case 3:
				return compare(systemVariates[c[1]], c[2], s16(c, 3));
			case 4:
				// An actor id with no object counts as dead.
				XObject a = getObject(s16(c, 1));
				return a == null || a.checkFlag(XObject.FL_DEAD);
			case 5:
				return Mission.missions[c[1]] != null && compare(Mission.missions[c[1]].value, c[2], s16(c, 3));
		}
		// Type 0 and unknown types always hold.
		return true;
	}

	/**
	 * Runs the conducts of the running script one after another; a conduct that waits returns
	 * without advancing. When the last is done the script ends and play resumes.
	 */
	static void runScript()
	{
		XObject o = scriptObj;
		// Several conducts can finish in one frame; the loop stops at the first one that waits.
		while (o != null && o.conditionIndex < o.currentConducts.length)
		{
			if (!doConduct(o, o.currentConducts[o.conditionIndex]))
				return;
			o.conditionIndex++;
			// The zero here makes doConduct's increment give 1 on each conduct's first frame,
			// which dialog and conduct 19 test for.
			scriptTimer = 0;
			// a form or a level load took over: the script goes on when play comes back
			if (scriptObj != o || (gameState != 8 && gameState != 4))
				return;
		}
		// With all conducts done, the object can be scanned again from its next sub-script.
		if (o != null)
			o.isInScriptRunning = false;
		scriptObj = null;
		if (gameState == 8)
			setState((byte) 4);
	}

	/**
	 * Conducts (bytes; a16 = two bytes big-endian): 0 dialog {0, type, speaker16, text16}; 1 set var
	 * {1, var, v16}; 2 move {2, a16, x16, y16, dir}; 3 wait for script moves; 4 activate {4, a16};
	 * 5 suspend {5, a16}; 6 open form {6, form, param[, select type]}; 7 change level {7, level, x16, y16, dir};
	 * 8 teaching {8, a16}; 9 cut-scene {9, a16}; 10 add task {10, task}; 11 save; 12 wait frames
	 * {12, n}; 13 jump to sub-script {13, sub}; 14 gold {14, v16}; 15 pause objects {15, 0|1};
	 * 16 battlefield round {16, round}; 17 face icon {17, a16, face}; 18 SMS purchase {18, type};
	 * 19 mission state {19, mission, v16} (1 taken, 99 done, 100 handed in: its award).
	 */
	static boolean doConduct(XObject o, byte[] c)
	{
		// Frames spent on this conduct, 1 on its first call.
		scriptTimer++;
		switch (c[0])
		{
			case 0:
				// Speaker and text are indexes into levelStrings.
				return dialog(c[1], levelStrings[s16(c, 2)], levelStrings[s16(c, 4)]);
			case 1:
				systemVariates[c[1]] = s16(c, 2);
				break;
			case 2:
				getObject(s16(c, 1)).setAutoMove(s16(c, 3), s16(c, 5), c[7], true);
				break;
			case 3:
				return XObject.autoMoveNumInScript <= 0;
			case 4:
				getObject(s16(c, 1)).activeMyself();
				break;
			case 5:
				getObject(s16(c, 1)).suspend();
				break;
			case 6:
				// The select type byte is optional and is 0 when absent.
				openForm(c[1], c[2], c.length > 3 ? c[3] : 0);
				break;
			case 7:
				// The script is ended before the load starts, so runScript stops and the next
				// level begins with no script running.
				o.isInScriptRunning = false;
				scriptObj = null;
				initLoad_Common(c[1], s16(c, 2), s16(c, 4), c[6], false);
				break;
			case 8:
				XTeach t = (XTeach) getObject(s16(c, 1));
				t.activeMyself();
				t.setTeachingObj(t);
				break;
			case 9:
				((XSysTrailer) getObject(s16(c, 1))).active();
				break;
			case 10:
				curHero.addTask(c[1]);
				break;
			case 11:
				saveGame();
				break;
			case 12:
				// {12, 20} is done on the 21st frame, when scriptTimer reaches 21.
				return scriptTimer > c[1];
			case 13:
				// This sets where the next scan starts; the rest of this script's conducts still
				// run.
				o.scanStartSubScriptID = c[1];
				break;
			case 14:
				gold += s16(c, 1);
				break;
			case 15:
				// 1 pauses both actions and animations; any other value resumes them.
				XObject.isAllObjectActPause = XObject.isAllObjectAniPause = c[1] == 1;
				break;
			case 16:
				XBattleField.batterLevel = c[1];
				break;
			case 17:
				// c[3] is the face, and c[1] with c[2] give the actor.
				getObject(s16(c, 1)).setFaceInfo(c[3]);
				break;
			case 18:
				MessageQQ.into_Message(c[1], MessageQQ.isBuyOnce[c[1]]);
				break;
			case 19:
				Mission m = Mission.missions[c[1]];
				int v = s16(c, 2);
				// The value, quest and award are applied once, on the conduct's first frame,
				// though the dialog may take many frames.
				if (scriptTimer == 1)
				{
					m.value = (short) v;
					// Taking a mission makes it the current quest, handing one in sets quest to 0,
					// and other values leave quest as it is.
					quest = v == 1 ? c[1] : v == 100 ? 0 : quest;
					if (v == 100)
						award(m);
				}
				// taking a mission and handing it in are told by its own lines
				return v != 1 && v != 100 || dialog(0, dlgName, v == 1 ? m.acceptDlg : m.putInDlg);
		}
		return true;
	}

	/** A dialog of type (0 left, 1 right, 2 bottom, 3 prompt): opens on its first frame, done when a key is pressed once it is open. */
	static boolean dialog(int type, String name, String text)
	{
		if (scriptTimer == 1)
		{
			// Offset from DLG_TYPE_OP_2, so types 0 to 3 pick the four dialog kinds.
			dlgType = MainMenuUI.DLG_TYPE_OP_2 + type;
			dlgName = name;
			dlgText = text;
			MainMenuUI.DialogKeyControl = false;
			MainMenuUI.DialogDrawFrameCount = 8;
			MainMenuUI.dlgNameFrameCount = MainMenuUI.dlgNameNeedInit;
			// The first frame only sets the dialog up; it never ends there.
			return false;
		}
		// Waits until MainMenuUI hands over key control and a key from the mask is pressed.
		if (!MainMenuUI.DialogKeyControl || !Key.IsKeyPressed(327680 | 512))
			return false;
		// Null text removes the dialog from paintPlay.
		dlgText = null;
		return true;
	}

	/** A handed-in mission's award: experience (property 9), money (10), goods and equipment. */
	static void award(Mission m)
	{
		short[] idx = { m.awardPropertyIndex0, m.awardPropertyIndex1 }, val = { m.awardPropertyValue0, m.awardPropertyValue1 };
		// Two award slots; property indexes other than 9 and 10 give nothing.
		for (int i = 0; i < 2; i++)
			if (idx[i] == 9)
				curHero.addEXP(val[i]);
			else if (idx[i] == 10)
				curHero.addMoney(val[i]);
		// Goods come as one item with goodsValue as the count; equipment comes as equipValue
		// separate pieces.
		if (m.goodsID != Mission.INVALIDATE_VALUE)
			curHero.addItem(CGoods.createGoods((short) 1, m.goodsID), m.goodsValue, false);
		for (int i = 0; m.equipID != Mission.INVALIDATE_VALUE && i < m.equipValue; i++)
			curHero.addAEquip(CGoods.createGoods((short) 0, m.equipID), true);
	}

	/** Opens an in-game form from a script: 14 shop (dealer), 16 material, 17 evaluate, 22 select (dealer, type), 28 purchases, 60 tiger. */
	static void openForm(int form, int param, int type)
	{
		switch (form)
		{
			// 22 falls through to 14, so a select form also sets the dealer.
			case 22:
				GameDoUI.select_type = (byte) type;
			case 14:
				GameDoUI.dealer_index = (byte) param;
				break;
			case 16:
				GameDoUI.enterMaterFromScript = true;
				GameDoUI.enterMater = false; // back returns to play, not to the purchase list
				break;
			case 28:
				GameDoUI.fromScript = true;
				break;
			case 60:
				GameDoUI.tigerID = (byte) param;
				break;
		}
		setState((byte) 17);
		GameDoUI.setCurrent(form);
	}

	// ------------------------------------------------------------------ cut-scenes

	public static short CombineShort(byte hi, byte lo)
	{
		// lo is masked so its sign doesn't spread: hi 1 and lo 0xFF give 511, not -1.
		return (short) ((hi << 8) | (lo & 0xFF));
	}

	public static int getTrailerIDByCameraID(short actorId)
	{
		// Linear search; -1 when no cut-scene uses that camera.
		for (int i = 0; i < trailerCameraIDs.length; i++)
			if (trailerCameraIDs[i] == actorId)
				return i;
		return -1;
	}

	/** An XSysTrailer made itself current: its timelines' actors join and state 9 runs. */
	static void startTrailer()
	{
		runningTrailerCamera = m_currentTrailerCamera;
		m_currentTrailerTimer = m_currentTrailerTimerX3 = 0;
		// Timeline k belongs to the k-th actor; setting its index makes doPlay run it from
		// keyframe 0, and the logic flag makes sure doPlay's loop reaches it.
		short[] actors = trailerActors[m_currentTrailerID];
		for (int k = 0; k < actors.length; k++)
		{
			XObject a = getObject(actors[k]);
			a.m_timelineIndex = k;
			a.m_currentKeyFrameIndex = 0;
			a.setFlag(XObject.FL_DO_LOGIC);
		}
		setState((byte) 9);
	}

	/** Advances the cut-scene's clock; ends it once the timer passed every timeline's last keyframe. */
	static void doTrailer()
	{
		// The timer moves one unit every third frame: after 7 frames X3 is 7 and the timer is 2.
		m_currentTrailerTimer = ++m_currentTrailerTimerX3 / 3;
		byte[][] tl = m_trailers[m_currentTrailerID];
		for (int k = 0; k < tl.length; k++)
		{
			XObject a = getObject(trailerActors[m_currentTrailerID][k]);
			// The short 9 bytes before a timeline's end is taken as its last time; any actor still
			// on its timeline and not past that time keeps the cut-scene going.
			if (a.m_timelineIndex >= 0 && m_currentTrailerTimer <= s16(tl[k], tl[k].length - 9))
				return;
		}
		// With all timelines done, the actors leave them and play resumes in state 4.
		for (int k = 0; k < tl.length; k++)
			getObject(trailerActors[m_currentTrailerID][k]).m_timelineIndex = -1;
		trailerShowStrID = -1;
		setState((byte) 4);
	}

	// ------------------------------------------------------------------ misc rules

	/** op: 0 >, 1 >=, 2 ==, 3 <=, 4 <, 5 != (XLevel.List_ID_*). */
	public static boolean compare(int value, int op, int ref)
	{
		switch (op)
		{
			case 0: return value > ref;
			case 1: return value >= ref;
			case 2: return value == ref;
			case 3: return value <= ref;
			case 4: return value < ref;
			case 5: return value != ref;
		}
		// Unknown ops never hold.
		return false;
	}

	/** A phone is asked for; MicroEmulator gives itself away by its platform name or its classes. */
	public static boolean isJarRunOnEmulator()
	{
		String p = System.getProperty("microedition.platform");
		// Matched by a case-insensitive platform-name substring or by a class that loads; any
		// Throwable from the lookup means the class was not found.
		if (p != null && p.toLowerCase().indexOf("microemu") >= 0)
			return true;
		try
		{
			Class.forName("org.microemu.MIDletBridge");
			return true;
		}
		catch (Throwable e)
		{
			return false;
		}
	}

	// ------------------------------------------------------------------ drawing

	public static void cls(Graphics g, int color)
	{
		// Resets the clip to the full screen before filling.
		g.setClip(0, 0, 400, 240);
		g.setColor(color);
		g.fillRect(0, 0, 400, 240);
	}

	public static void drawOption(Graphics g, String left, String right, int color, int outline)
	{
		if (left != null)
			Tools.afficheSmall(g, left, 4, 236, Graphics.LEFT | Graphics.BOTTOM, color, outline);
		if (right != null)
			Tools.afficheSmall(g, right, 396, 236, Graphics.RIGHT | Graphics.BOTTOM, color, outline);
	}

	/**
	 * Draws /bin/res.png (loaded when img is null) at y, scrolled left by speed px a frame and
	 * repeated across the screen; a negative step scrolls right. Returns the image to keep.
	 */
	public static Image drawMoveImg(Graphics g, Image img, String res, short y, int speed, int step, int anchor)
	{
		if (img == null)
			img = Tools.loadImage(res, img);
		if (img == null)
			return null;
		int w = img.getWidth();
		// Java's % keeps the sign of the dividend: with w 100, timer 7 and speed 5 the remainder
		// is 35, so x is -35. A negative step gives -35, so x is 35 and is pulled back to -65. The
		// long product keeps timer times speed from overflowing int.
		int x = -(int) ((gameStateTimer * (long) speed * (step < 0 ? -1 : 1)) % w);
		if (x > 0)
			x -= w;
		// Tiles are drawn from x on until the 400 px screen is covered.
		for (; x < 400; x += w)
			g.drawImage(img, x, y, anchor & ~(Graphics.HCENTER | Graphics.RIGHT) | Graphics.LEFT);
		return img;
	}

	static final String[] FACES = { "！", "？", "…", "怒" };

	/** Draws face (emote) index in a bubble over an object; true at the end of each 2 s showing. */
	public static boolean drawPublicFrame(Graphics g, byte type, int index, int x, int y, boolean b)
	{
		g.setColor(0xFFFFFF);
		g.fillRoundRect(x - 12, y - 20, 24, 20, 8, 8);
		// index wraps over the four faces.
		FontDrawer.drawString(g, FACES[index % FACES.length], x, y - 10, Graphics.HCENTER | Graphics.VCENTER, 0xC00000);
		// True for one frame in 40, when the timer is at 39 modulo 40.
		return gameStateTimer % 40 == 39;
	}

	protected void paint(Graphics g)
	{
		g.setClip(0, 0, 400, 240);
		int sx = 0, sy = 0;
		// A random offset of up to the strength each way while the shake window lasts.
		if (shakeStrength > 0 && System.currentTimeMillis() < shakeEnd)
		{
			sx = Tools.random(-shakeStrength, shakeStrength);
			sy = Tools.random(-shakeStrength, shakeStrength);
		}
		g.translate(sx, sy);
		switch (gameState)
		{
			default:
				cls(g, 0);
				break;
			case 2:
				MainMenuUI.drawMainMenu(g);
				break;
			case 15:
				MainMenuUI.drawGameStory(g);
				break;
			case ST_LOADING:
				cls(g, 0);
				g.setColor(0x03ACFF);
				g.drawRect(99, 199, 201, 9);
				g.fillRect(100, 200, getLoadProgress() * 2, 8);
				Tools.afficheSmall(g, "载入中...", 200, 190, Graphics.HCENTER | Graphics.BOTTOM, 0xFFFFFF, -1);
				break;
			case 4:
			case 5:
			case 8:
			case 9:
			case 20:
				paintPlay(g);
				break;
			case 17:
				// Play shows under the forms only when a level is loaded.
				if (objList != null)
					paintPlay(g);
				GameDoUI.paint(g);
				break;
			case 19:
				if (objList != null)
					paintPlay(g);
				// Forms stay drawn under the purchase when state 17 is one of the last two states.
				if (preState == 17 || prePreState == 17)
					GameDoUI.paint(g);
				UIUtil.promptString(g, MessageQQ.curShowString, true);
				drawOption(g, MessageQQ.showLeftButton ? "确定" : null, MessageQQ.showRightButton ? "返回" : null, 0x03ACFF, -1);
				MessageQQ.draw_Message(g, (short) 200, (short) 120);
				break;
		}
		// The translation is undone first, so tips and the pause prompt don't shake.
		g.translate(-sx, -sy);
		if (isShowTip && tipToShow != null)
			UIUtil.promptString(g, tipToShow, true);
		if (isPaused)
			UIUtil.promptString(g, "游戏暂停，按任意键继续", true);
	}

	void paintPlay(Graphics g)
	{
		if (objList == null || curMap == null)
			return;
		curMap.paintMap(g, cameraTX, cameraTY);
		// The clip is set again after the map, so whatever clip the map left does not cut the
		// objects.
		g.setClip(0, 0, 400, 240);
		// Drawn in buildLists' order, lower layers and smaller y first, so later objects cover
		// earlier ones.
		for (int i = 0; i < vObjDrawPos.size(); i++)
		{
			XObject o = (XObject) vObjDrawPos.elementAt(i);
			o.paint(g, o.baseInfo[8] - cameraTX, o.baseInfo[9] - cameraTY);
		}
		// A bullet with property[0] below 0 is not drawn; its position comes from property[6] and
		// [7].
		for (int i = 0; i < Bullet.bullets.length; i++)
			if (Bullet.bullets[i].property[0] >= 0)
				Bullet.bullets[i].paint(g, Bullet.bullets[i].property[6] - cameraTX, Bullet.bullets[i].property[7] - cameraTY);
		CartoonControlFactory.paintAllCartoonControls(g);
		// Walked backwards, so removing a finished tip doesn't skip the next one.
		for (int i = tips.size() - 1; i >= 0; i--)
			if (((GameTips) tips.elementAt(i)).paint(g))
				tips.removeElementAt(i);
		g.setClip(0, 0, 400, 240);
		drawHUD(g);
		if (gameState == 9 && trailerShowStrID >= 0)
		{
			Tools.fillPolygon(g, 0, 200, 400, 40, 0xA0000000);
			FontDrawer.drawString(g, levelStrings[trailerShowStrID], 200, 220, Graphics.HCENTER | Graphics.VCENTER, 0xFFFFFF);
		}
		if (dlgText != null)
		{
			MainMenuUI.showDialog(g, dlgType);
			if (dlgType != MainMenuUI.DLG_TYPE_PROMPT)
				MainMenuUI.ShowdlgName(g, dlgType);
			int[] r = MainMenuUI.getDialogBlock(dlgType)[0];
			// The text shows only once the dialog has key control, inside the block inset 6 px on
			// each side.
			if (MainMenuUI.DialogKeyControl)
				Tools.drawScrollString(g, dlgText, 0, new short[] { -1, (short) (r[1] + 6), (short) (r[2] + 6), (short) (r[3] - 12), (short) (r[4] - 12) },
						Graphics.LEFT | Graphics.TOP, 0xFFFFFF);
		}
		if (gameState == 4 || gameState == 8)
			GameDoUI.drawAchieveShow(g);
		// The back-to-town form shows once the revive offer has been spent.
		if (gameState == 5 && reviveOffered)
			GameDoUI.drawBackTown(g);
		if (gameState == 20)
			UIUtil.promptString(g, win ? "挑战胜利！" : "挑战失败！", true);
		if (XTeach.IsTeaching)
			XTeach.curTeach.drawTeaching(g);
	}

	/** Hero level, HP, MP and experience bars, gold, and the menu soft key. */
	static void drawHUD(Graphics g)
	{
		XHero h = curHero;
		if (h == null || gameState == 9)
			return;
		// Current and max pairs for the three bars, drawn in COLOR_HP, COLOR_MP and COLOR_EXP.
		int[] v = { h.property[2], h.property[3], h.property[4], h.property[5], h.curExp, h.curNeedExp };
		int[] c = { dConfig.COLOR_HP, dConfig.COLOR_MP, dConfig.COLOR_EXP };
		g.setColor(0);
		g.fillRect(2, 2, 104, 20);
		for (int i = 0; i < 3; i++)
		{
			g.setColor(c[i]);
			// The width is 100 * cur / max: 30 of 120 draws 25 px, a negative cur draws 0, and a
			// max of 0 draws no bar.
			g.fillRect(4, 4 + i * 6, v[2 * i + 1] > 0 ? 100 * Math.max(0, v[2 * i]) / v[2 * i + 1] : 0, 4);
		}
		Tools.afficheSmall(g, "Lv" + h.property[0] + "  $" + h.money, 110, 2, Graphics.LEFT | Graphics.TOP, 0xFFFFFF, 0);
		if (gameState == 4)
			drawOption(g, "菜单", null, 0x03ACFF, 0);
	}

	// ------------------------------------------------------------------ input

	public void keyPressed(int keyCode)
	{
		if (isPaused)
		{
			// While paused, a key only resumes the game and is not passed on.
			showNotify();
			return;
		}
		if (gameState == 19)
		{
			MessageQQ.setKeyCode(keyCode);
			return;
		}
		// A teaching step swallows the key when do_keyArray returns false.
		if (XTeach.IsTeaching && !XTeach.curTeach.do_keyArray(Math.abs(keyCode)))
			return;
		Key.keyPressed(keyCode);
	}

	public void keyReleased(int keyCode)
	{
		Key.keyReleased(keyCode);
	}

	/** Touch: the handlers answer with keyPressed; these count as presses, not as held keys. */
	public void pointerPressed(int x, int y)
	{
		if (isPaused)
		{
			showNotify();
			return;
		}
		// Saved here and put back at the end, so a keyPressed sent by a handler leaves the fast
		// key as it was.
		int held = Key.m_fastCurrentKey;
		if (XTeach.IsTeaching)
		{
			XTeach.curTeach.pointX = (short) x;
			XTeach.curTeach.pointY = (short) y;
			// Teaching gets the tap point and code 0 first, and a false result stops the tap.
			if (!XTeach.curTeach.do_keyArray(0))
				return;
		}
		switch (gameState)
		{
			case 2:
				MainMenuUI.doPointer(this, x, y);
				break;
			case 4:
				// A tap in the 30x30 bottom-left corner acts as key code 6.
				if (Tools.isPointInRect(x, y, new short[] { 0, 210, 30, 240 }))
					keyPressed(6);
				break;
			case 5:
				// In state 5, any tap acts as key code 6.
				keyPressed(6);
				break;
			case 17:
				GameDoUI.doPointer(this, x, y);
				break;
			case 19:
				MessageQQ.pointMessage(this, x, y);
				break;
		}
		Key.m_fastCurrentKey = held;
	}

	public void pointerDragged(int x, int y)
	{
		if (gameState == 17)
			GameDoUI.draggedTask(x, y);
	}

	public void hideNotify()
	{
		// neednotPause lets one hide pass without pausing, then clears itself.
		if (neednotPause)
		{
			neednotPause = false;
			return;
		}
		isPaused = true;
		Key.initKey();
		if (sound != null)
			sound.stopBackPlayer(0);
		// Repaints so the pause prompt shows.
		repaint();
	}

	/** Resumes after a pause: on showing again, or on the first key or tap. */
	protected void showNotify()
	{
		if (isPaused)
		{
			isPaused = false;
			// Music comes back for the menu and for the play, script and form states; other states
			// stay silent.
			if (gameState == 2)
				sound.playBackSound(-1, 0);
			else if (gameState == 4 || gameState == 8 || gameState == 17)
				playBackSound();
		}
	}
}
