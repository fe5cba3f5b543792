/*
 * Drives the player-controlled hero. Each tick, action() turns held keys into an order through the
 * combo tables ACTION_INFO and ACTION_ORDER, and a per-state do* handler then moves the hero and
 * changes state through setState. On attack key frames, hurtEnemyS finds enemies in CGame.objList
 * and damages them. Stats live in two arrays: updatePro rebuilds the twelve-entry PROS from a
 * level formula, worn equipment, item buffs and the carried pet, then copies it into the wider
 * property array that the rest of the class reads and writes. Inventory is three string-keyed
 * Hashtables for equipment, items and pets, and putting gear on or off also changes the meridian
 * levels that decide the passive skill flags. paint draws the hero with combo, critical-hit,
 * level-up and skill-name overlays, and on the big map control passes to actionInBigMap, which
 * only walks.
 */
package game;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Extends XObject, whose arrays carry the state used throughout. baseInfo[3] is the current state,
 * baseInfo[8] and [9] the position, baseInfo[15] the direction handed to moveAStepTowards and
 * baseInfo[16] the facing value 0 or 1. In property, [0] is the level, [1] the move speed, [2] and
 * [3] HP and its maximum, [4] and [5] MP and its maximum, [6] attack, [7] defence and [8] the
 * critical chance.
 */
public class XHero extends XObject{
	public static final int GOODS_NUM=5000;
	/**
	 * Ticks a combo survives without a hit, the amount hurtNumber grows by per hit and the scale
	 * of the countdown bar.
	 */
	public static final int HURTBASETIME = 50;
	public static final byte MAX_LV=99;

	/**
	 * Return codes of putOnEquip, lined up with the four entries of PUT_ON_RESULT.
	 */
	public static final int PUT_ON_SUCC=0;
	public static final int NO_LEVEL=1;
	public static final int NOT_VOCATION=2;
	public static final int HAS_PUT_ON=3;

	/**
	 * Return codes of useItem, in the same order as the entries of USE_RESULT.
	 */
	public static final byte USE_SUCC=0;
	public static final byte USE_NO_ITEM=1;
	public static final byte USE_MP_ENOUGHT=2;
	public static final byte USE_HP_ENOUGHT=3;

	/**
	 * Arguments to usePill: PILL_RED searches the ids in HPID, PILL_BLUE those in MPID.
	 */
	public static final byte PILL_RED=0;
	public static final byte PILL_BLUE=1;

	public static final byte STANDATT_HURTID=2;
	public static final int TEACH_LEVEL_SV=5;

	/**
	 * Type codes passed to updatePro. Level-up (0) and revive (7) refill HP and MP, and when
	 * systemVariates[44] is 0, codes 0 and 4 refill the forced 999 maxima. TYPE_OTHER and
	 * TYPE_INTO_TEACH_MODE share the value 4.
	 */
	public static final byte TYPE_LEVEL_UP=0;
	public static final byte TYPE_EQUIP=1;
	public static final byte TYPE_SKILL=2;
	public static final byte TYPE_LOAD_MAP=3;
	public static final byte TYPE_OTHER=4;
	public static final byte TYPE_INTO_TEACH_MODE=4;
	public static final byte TYPE_PET_SKILL=5;
	public static final byte TYPE_USE_ITEM=6;
	public static final byte TYPE_REVIVE=7;

	/**
	 * Length of skills[]; getCurSkillIndex returns an index into both skills[] and SKILLANI_ID.
	 */
	public static final int SKILL_COUNT=10;

	/**
	 * Indexes 0 to 11 address PROS and propertyChangeByItem, which updatePro sums before copying
	 * selected entries into property. Index 11, the experience needed, goes to curNeedExp instead
	 * of PROS. The constants from 14 upward address the 34-entry property array.
	 */
	public static final byte PRO_BASIC_LEN=12;
	public static final byte PRO_INDEX_HP=0;
	public static final byte PRO_INDEX_MAX_HP=1;
	public static final byte PRO_INDEX_MP=2;
	public static final byte PRO_INDEX_MAX_MP=3;
	public static final byte PRO_INDEX_ATT=4;
	public static final byte PRO_INDEX_DEF=5;
	public static final byte PRO_INDEX_DOUBLE=6;
	public static final byte PRO_INDEX_SPEED=7;
	public static final byte PRO_INDEX_SPECIAL=8;
	public static final byte PRO_INDEX_ATT_UP=9;
	public static final byte PRO_INDEX_DEF_UP=10;
	public static final byte PRO_INDEX_EXP_NEED=11;
	public static final byte PRO_INDEX_EXP=19;

	/**
	 * property slot for speed gained beyond the base level speed; setState averages it with the
	 * action's horizontal speed to set property[1].
	 */
	public static final int PRO_EXTRA_SPEED=21;

	public static final int PRO_OBJ_VOCATION=20;
	public static final byte PRO_OBJ_LIFT=15;
	public static final byte PRO_OBJ_ISDRIVE=16;
	public static final byte PRO_OBJ_MPDELETE=17;
	public static final byte PRO_OBJ_MPRECOVERY=18;

	public static final byte PRO_CARTRIDGE_CLIP=14;

	/**
	 * property slots 22 to 26 hold the hash key of the piece worn in each equipment slot, or -1
	 * when the slot is empty. Slot+5 (27 to 31) holds that piece's level, which is why putOnEquip
	 * and putOffEquip write property[slot+5].
	 */
	public static final byte PRO_INDEX_WEAPON=22;
	public static final byte PRO_INDEX_LORICAE=23;
	public static final byte PRO_INDEX_SHOES=24;
	public static final byte PRO_INDEX_RING=25;
	public static final byte PRO_INDEX_JADE=26;

	public static final byte PRO_LENGTH=34;

	public static final int PRO_WEAPON_LEVEL=27;
	public static final int PRO_LORICAE_LEVEL=28;
	public static final int PRO_SHOES_LEVEL=29;
	public static final int PRO_RING_LEVEL=30;
	public static final int PRO_JADE_LEVEL=31;

	public static final int PRO_LUCKY=32;

	public static final int PRO_PROTENCIAL=33;

	/**
	 * Hero states stored in baseInfo[3]. action() dispatches on them, setState switches between
	 * them, and they index ACTION_ID_MAP.
	 */
	public static final byte ST_OBJ_STAND=0;
	public static final byte ST_OBJ_MOVE=1;
	public static final byte ST_OBJ_RUN=2;
	public static final byte ST_OBJ_JUMP=3;
	public static final byte ST_OBJ_RUN_JUMP=4;
	public static final byte ST_OBJ_STAND_ATTACK1=5;
	public static final byte ST_OBJ_STAND_ATTACK2=6;
	public static final byte ST_OBJ_STAND_ATTACK3=7;
	public static final byte ST_OBJ_STAND_JUMP_ATTACK=8;
	public static final byte ST_OBJ_RUN_STAND_ATTACK=9;
	public static final byte ST_OBJ_RUN_JUMP_ATTACK=10;
	public static final byte ST_OBJ_SKILL1=11;
	public static final byte ST_OBJ_SKILL2=12;
	public static final byte ST_OBJ_SKILL3=13;
	public static final byte ST_OBJ_SKILL4=14;
	public static final byte ST_OBJ_GRASP_ATTACK1=15;
	public static final byte ST_OBJ_GRASP_ATTACK2=16;
	public static final byte ST_OBJ_GRASP_ATTACK3=17;
	public static final byte ST_OBJ_CHUCK=18;
	public static final byte ST_OBJ_COLLECT=19;
	public static final byte ST_OBJ_WIN=20;
	public static final byte ST_OBJ_REST=21;
	public static final byte ST_OBJ_RISE=22;
	public static final byte ST_OBJ_STAND_HURT1=23;
	public static final byte ST_OBJ_STAND_HURT2=24;
	public static final byte ST_OBJ_STAND_HURT3=25;
	public static final byte ST_OBJ_ARI_HURT1=26;
	public static final byte ST_OBJ_ARI_HURT2=27;
	public static final byte ST_OBJ_GRASPED=28;
	public static final byte ST_OBJ_GRASPED_HURT1=29;
	public static final byte ST_OBJ_GRASPED_HURT2=30;
	public static final byte ST_OBJ_FIRE_HURT=31;
	public static final byte ST_OBJ_FALL_HURT=32;
	public static final byte ST_OBJ_DIE1=33;
	public static final byte ST_OBJ_DIE2=34;
	public static final byte ST_OBJ_MIJI=36;
	public static final byte ST_OBJ_DRIVE=37;
	public static final byte ST_OBJ_FUHUO=38;
	public static final byte ST_OBJ_CHANGE=39;
	public static final byte ST_OBJ_UP_HORSE=40;
	public static final byte ST_OBJ_DOWN_HORSE=41;
	public static final byte ST_OBJ_DODGE=42;
	public static final byte ST_OBJ_ARI_HURT4=44;
	public static final byte ST_OBJ_MOVE_BACK=45;

	public static final byte ST_BIGMAP_STAND_U=0;
	public static final byte ST_BIGMAP_STAND_D=1;
	public static final byte ST_BIGMAP_STAND_L=2;
	public static final byte ST_BIGMAP_STAND_R=3;
	public static final byte ST_BIGMAP_RUN_U=5;
	public static final byte ST_BIGMAP_RUN_D=6;
	public static final byte ST_BIGMAP_RUN_L=7;
	public static final byte ST_BIGMAP_RUN_R=8;

	/**
	 * Orders produced by getActionType each tick and read by the do* handlers. Held direction keys
	 * give only up, down, left and right; every other order comes from the ORDER_ID column of a
	 * completed ACTION_INFO row.
	 */
	public static final int ORDER_STAND=0;
	public static final int ORDER_MOVE_UP=1;
	public static final int ORDER_MOVE_DOWN=2;
	public static final int ORDER_MOVE_LEFT=3;
	public static final int ORDER_MOVE_RIGHT=4;
	public static final int ORDER_MOVE_UP_LEFT=5;
	public static final int ORDER_MOVE_UP_RIGHT=6;
	public static final int ORDER_MOVE_DOWN_LEFT=7;
	public static final int ORDER_MOVE_DOWN_RIGHT=8;
	public static final int ORDER_RUN_UP=9;
	public static final int ORDER_RUN_DOWN=10;
	public static final int ORDER_RUN_LEFT=11;
	public static final int ORDER_RUN_RIGHT=12;
	public static final int ORDER_RUN_UP_LEFT=13;
	public static final int ORDER_RUN_UP_RIGHT=14;
	public static final int ORDER_RUN_DOWN_LEFT=15;
	public static final int ORDER_RUN_DOWN_RIGHT=16;
	public static final int ORDER_JUMP=17;
	public static final int ORDER_ATTACK=18;
	public static final int ORDER_SKILL1=19;
	public static final int ORDER_SKILL2=20;
	public static final int ORDER_SKILL3=21;
	public static final int ORDER_SKILL4=22;
	public static final int ORDER_UP_ATTACK=23;
	public static final int ORDER_DOWN_ATTACK=24;
	public static final int ORDER_LEFT_ATTACK=25;
	public static final int ORDER_RIGHT_ATTACK=26;
	public static final int ORDER_GRASP=29;

	/**
	 * Screen positions for the combo countdown bar drawn by drawLianTimeLine and for the
	 * battle-round label drawn by paint.
	 */
	private static final int lianShowX=388;
	private static final int lianShowY=88;
	private static final int batterLevelX=110;
	private static final int batterLevelY=35;
	private static final int batterLevelWidth=42;

	/**
	 * Static hand-off from hurtEnemyS to paint. A critical hit stores the target position here and
	 * sets isDouble, and paint plays the critical effects at that point once and clears the flag.
	 */
	static int doubleHappendX;
	static int doubleHappendY;
	static boolean isDouble;
	static boolean isLian;
	static boolean isNormal;
	/**
	 * Set by setAction when a skill animation starts. paint then plays effect action 67 until both
	 * entries of skillAsc return to 0, and clears it.
	 */
	static boolean isShowSkill;
	static boolean isZhan;
	/**
	 * Counts paint calls since the last LevelUp. paint clears isLevelUp only once this is
	 * non-zero, so the level-up effect gets at least one frame to start.
	 */
	static int levelUpRunTime;

	// indexed by hero state
	public static final short[][]ACTION_ID_MAP={
		{ 0 },
		{ 1 },
		{ 2 },
		{ 3 },
		{ 4 },
		{ 5 },
		{ 6 },
		{ 7 },
		{ 8 },
		{ 9 },
		{ 10 },
		{ 11 },
		{ 12 },
		{ 13 },
		{ 14 },
		{ 15 },
		{ 16 },
		{ 17 },
		{ 18 },
		{ 19 },
		{ 20 },
		{ 21 },
		{ 22 },
		{ 23 },
		{ 24 },
		{ 25 },
		{ 26 },
		{ 27 },
		{ 28 },
		{ 29 },
		{ 30 },
		{ 31 },
		{ 32 },
		{ 33 },
		{ 32 },
		{ 32 },
		{ 36 },
		{ 37 },
		{ 38 },
		{ 39 },
		{ 40 },
		{ 41 },
		{ 42 },
		{ 43 },
		{ 53 },
		{ 1 },
	};

	/**
	 * Invulnerability countdown shared by all heroes because it is static. setState sets 40 for
	 * skills, the win pose, two hurt states and dying, and action() lowers it each tick. Outside
	 * PK, canBeHurt refuses damage while it is above 0; -1 means inactive.
	 */
	public static int wudiTime = -1;

	/**
	 * Animation ids of all skills in the same order as skills[], so an id's position here is that
	 * skill's index.
	 */
	public static final short SKILLANI_ID[]=
	{
		11,12,13,14,
		33,34,35,36,
		37,38
	};
	/**
	 * Animation ids of the four equipped skill slots; -1 marks an empty slot. setState maps state
	 * ST_OBJ_SKILLn to slot n-1, and initSkillsID restores the first four ids of SKILLANI_ID.
	 */
	static short[] curSkillID={11,12,13,14};
	public static boolean showQQTips=true;
	static short[] stoppedEar=null;

	/**
	 * Column numbers into each ACTION_INFO row. INDEX is progress through the row's key sequence
	 * (-1 complete, -2 disabled), LEVEL the priority and TIME the ticks since the last matched
	 * key. IS_CONT is 1 for rows that repeat while held, ORDER_ID the order produced and KEY_DELAY
	 * the tick limit before a partial sequence resets.
	 */
	public static int INDEX=0;
	public static int LEVEL=1;
	public static int TIME=2;
	public static int IS_CONT=3;
	public static int ORDER_ID=4;
	public static int KEY_DELAY=5;

	public static final String[] PUT_ON_RESULT={"\u88c5\u5907\u6210\u529f", "\u7b49\u7ea7\u4e0d\u591f",
			"\u8fd9\u662f\u5176\u4ed6\u804c\u4e1a\u7684\u88c5\u5907",
			"\u8fd9\u4ef6\u88c5\u5907\u4f60\u5df2\u7ecf\u7a7f\u4e0a\u4e86"};
	public static final String[] USE_RESULT={"\u4f7f\u7528\u6210\u529f!", "\u6ca1\u6709\u6b64\u7269\u54c1!",
			"\u4f53\u529b\u503c\u5df2\u6ee1!", "\u751f\u547d\u503c\u5df2\u6ee1!"};

	/**
	 * Big-map walk actions. actionInBigMap uses entry 0 for up, entry 1 for down and entry 2 for
	 * both left and right, calling setFace for the horizontal pair.
	 */
	public static final short BIGMAP_ACTION_ID_MAP[]={
		2 , 1 , 0 , 0, 2, 1, 0, 0
	};

	/**
	 * A value of 2 selects big-map animation 68 in intoNewLevMap; any other value selects 75.
	 */
	public short animationInBigMap;
	/**
	 * Which of the three swings (0 to 2) the stand or grasp combo is on. setState ties it to
	 * ST_OBJ_STAND_ATTACK1..3 and resets it when the stand state is left.
	 */
	private int attackId;
	public boolean bInBigMap;
	int batterTime;
	public int curExp;
	public int curNeedExp;
	/**
	 * Set by updataFaceAndForDir when the newly ordered direction is the exact opposite of the
	 * current one; doMove and doRun then drop to stand.
	 */
	private boolean haveAthwart;
	short[] heroColBox;
	/**
	 * Combo counter packed into one int: hurtNumber/50 is the number of chained hits and
	 * hurtNumber%50 the ticks since the last one. Each hit adds 50 and rounds down to a multiple
	 * of 50, while action() adds 1 per tick and resets to 0 when the remainder reaches 49.
	 * Example: three hits give 150, and 49 idle ticks later the value 199 drops to 0.
	 */
	public int hurtNumber;
	boolean isDoubleAnimationPlaying;
	boolean isLevelUp;
	boolean isLevelUpAnimationPlaying;
	boolean isNormalAnimationPlaying;
	boolean isSkillAnimationPlaying;
	/**
	 * Highest combo count reached, kept in step with PERSONAL_RECORD[1]; clearBattleData zeroes
	 * it.
	 */
	int levelLXNumber;
	/**
	 * Full money amount, which may exceed 32767; property[10] holds a copy clamped to the short
	 * range (see addMoney).
	 */
	public int money;
	private int order;
	public int play_timer;
	/**
	 * Order from the previous tick, saved by getActionType before it computes the new one.
	 */
	int preOrder;
	/**
	 * Running sum of damage taken through hurtBy; clearBattleData zeroes it.
	 */
	int totalHurt;

	/**
	 * Achievement counters updated in this class: index 0 is play time, 1 the best combo, 3
	 * guard-breaking hits and 5 money spent.
	 */
	public int[]PERSONAL_RECORD=new int[9];
	public boolean ACHIEVEMENT_FINISHED[]=new boolean[14];
	public boolean hasGet[]=new boolean[14];
	public final int SHOW_HURTNUMBER_BASE = 2;
	public int QQScore=0;
	/**
	 * Accepted task ids stored as decimal strings; addTask keeps each one only once.
	 */
	public Vector vTask=new Vector();

	/**
	 * One Skill per entry of SKILLANI_ID, built by initProperty from Data.CLASS_SKILL.
	 */
	public Skill skills[]=new Skill[SKILL_COUNT];

	/**
	 * Working stat totals that every updatePro call replaces with a new array, indexed by
	 * PRO_INDEX_* 0 to 10.
	 */
	public short[] PROS=new short[PRO_BASIC_LEN];
	/**
	 * Stat changes from used items. useItem adds to it, and updatePro adds it into PROS on every
	 * rebuild.
	 */
	public short[] propertyChangeByItem=new short[PRO_BASIC_LEN];

	/**
	 * Tick counter cycling 0 to 99 in action(); the periodic regeneration runs when it is a
	 * multiple of CGame.FPS_RATE. Starting at FPS_RATE-1 makes the first increment land on a
	 * multiple, provided FPS_RATE is below 100.
	 */
	int logicTime = (int)(CGame.FPS_RATE - 1);
	boolean stopped = false;
	short stoppedDir = -1;

	short guessRightNum=0;
	/**
	 * Set when a skill state is entered. paint then slides curDoSkill's name in, counting
	 * showSkillTimer, until the skill ends and both are reset.
	 */
	boolean showSkillName=false;
	byte skillIndex=0;
	short showSkillTimer=0;
	short beStoppedDir = -1;
	/**
	 * When set, equipment changes leave passiveSkills as they are instead of recomputing it from
	 * meridians.
	 */
	public boolean openAllMeridian=false;
	/**
	 * Levels of the eight meridians, summed from worn equipment by putOnEquip and putOffEquip and
	 * read by getPassiveSkills.
	 */
	short[] meridians = new short[8];
	/**
	 * Passive skill flags. Indexes checked in this class are 0 (red pill at half HP), 1 and 7
	 * (regeneration), 2 to 6 (stat boosts), 8 (low-HP damage), 9 (lower block chance), 13 (doubled
	 * guard break) and 16 (forced critical).
	 */
	public boolean passiveSkills[] = new boolean[18];
	/**
	 * Skill being performed. setState clears it on every change and sets it only for skill states,
	 * and hurtEnemyS and drawLianTimeLine add its bonus.
	 */
	Skill curDoSkill = null;
	/**
	 * Ticks into a dodge; doDodge multiplies the action's acceleration by it.
	 */
	short dodgeTimer = 0;
	/**
	 * Whether the last attack frame connected. hurtEnemyS and hurtMidObject set it; it picks the
	 * hit sound and stops action() from adding the frame skip.
	 */
	boolean ishurt=false;
	/**
	 * Attack presses buffered during a swing; doStandAttack spends one to chain into the next
	 * swing.
	 */
	int attackNumber=0;
	/**
	 * Facing saved by checkDodge. While it is not -1, setState leaves face and direction alone, so
	 * the dodge keeps its reversed facing.
	 */
	short beforeDodgeDir=-1;
	boolean doAttacking=false;
	/**
	 * Number of checkDodge calls in the current attack string; a dodge is allowed only after more
	 * than three. doStand and doDodge reset it.
	 */
	short standAttackTimer = 0;
	String curSkillName="";
	Animation skillAni=null;
	short[] skillAsc=new short[2];
	/**
	 * Countdown bar position. hurtEnemyS sets it to 0 on a hit, and drawLianTimeLine counts it up
	 * and draws the bar until it reaches 49.
	 */
	public int showHurtTime=HURTBASETIME-1;

	/**
	 * Key codes each ACTION_INFO row must see in order; row 0 is empty. Rows 7 and 8 repeat the
	 * codes used for left and right movement, so two entries of the same direction within
	 * KEY_DELAY ticks give a run order.
	 */
	public int[][] ACTION_ORDER = new int[][]{
		new int[0],
		new int[]{ 32 },
		new int[]{ 128 },
		new int[]{ 2048 },
		new int[]{ 8192 },
		new int[]{ 262656 },
		new int[]{ 262656 },
		new int[]{ 260, 260 },
		new int[]{ 1032, 1032 },
	};

	/**
	 * Per-row progress and settings, with columns named by INDEX..KEY_DELAY. Row 0 has INDEX -2
	 * and LEVEL -1: initActionOreder skips it, and the priority comparison starts from it. Skill
	 * and run rows have LEVEL 1, the attack rows LEVEL 2, and row 6 repeats while its key is held.
	 */
	public int[][] ACTION_INFO = new int[][]{
		new int[]{ -2, -1, 0, 1, 0, 1 },
		new int[]{  0,  1, 0, 0, ORDER_SKILL1, 6 },
		new int[]{  0,  1, 0, 0, ORDER_SKILL2, 6 },
		new int[]{  0,  1, 0, 0, ORDER_SKILL3, 6 },
		new int[]{  0,  1, 0, 0, ORDER_SKILL4, 6 },
		new int[]{  0,  2, 0, 0, ORDER_ATTACK, 1 },
		new int[]{  0,  2, 0, 1, ORDER_ATTACK, 1 },
		new int[]{  0,  1, 0, 1, ORDER_RUN_LEFT, 6 },
		new int[]{  0,  1, 0, 1, ORDER_RUN_RIGHT, 6 },
	};

	/**
	 * objList index of the enemy picked by getCanHurtOneEnemy or being held, or -1 for none.
	 * hurtBy puts that enemy into state 1 and clears this when the hero is hit.
	 */
	int seleEnemyId = -1;
	/**
	 * Whether the current running attack has connected; action() clears it in every other state.
	 */
	boolean standAttacking = false;

	public Hashtable hsEquipList;
	public Hashtable hsItemList;
	public Hashtable hsPetList;

	public CPet carryPet = null;
	/**
	 * Source of pet keys: addAPet assigns addPetIndex+7 and then increments it.
	 */
	public int addPetIndex = 1;

	/**
	 * Data ids tried by usePill in array order, so an earlier id is used first when several are
	 * owned.
	 */
	final byte[] HPID = new byte[]{ 0, 2, 4, 5, 6 };
	final byte[] MPID = new byte[]{ 1, 3, 7, 8 };

	/**
	 * hsPetList starts with capacity 7, and addAPet caps it at six pets.
	 */
	public XHero(){
		hsEquipList = new Hashtable();
		hsItemList = new Hashtable();
		hsPetList = new Hashtable(7);
	}

	/**
	 * True when the hero stands behind the enemy, judged from the enemy's facing value
	 * baseInfo[16]. For 0, 4 or 6 the hero's x must exceed the enemy's, for 1, 5 or 7 it must be
	 * smaller, for 2 the hero's y must be greater and for 3 smaller. Equal coordinates and any
	 * other facing give false; on true, hurtEnemyS adds a fifth to the damage.
	 */
	private boolean backToTheEnemy( XObject enemy ){
		boolean isTrue = true;
		switch( enemy.baseInfo[16] ){
		case 0:
		case 4:
		case 6:
			if( baseInfo[8] <= enemy.baseInfo[8] )
				isTrue = false;
			break;
		case 1:
		case 5:
		case 7:
			if( baseInfo[8] >= enemy.baseInfo[8] )
				isTrue = false;
			break;
		case 2:
			if( baseInfo[9] <= enemy.baseInfo[9] )
				isTrue = false;
			break;
		case 3:
			if( baseInfo[9] >= enemy.baseInfo[9] )
				isTrue = false;
			break;
		default:
			isTrue = false;
			break;
		}
		return isTrue;
	}

	/**
	 * Called first on each tick of a stand attack. From the fourth call on, while the action is
	 * still running and the key checked for the current facing is pressed (code 4 when facing 1,
	 * code 8 when facing 0), the facing is reversed, the old one saved in beforeDodgeDir and
	 * ST_OBJ_DODGE entered. True tells doStandAttack to skip the rest of its tick.
	 */
	private boolean checkDodge(){
		boolean dodged = true;
		standAttackTimer++;
		doAttacking = false;
		if( standAttackTimer>3 ) 
			doAttacking = true;
		if( doAttacking && !isActionOver()
			&& ( ( baseInfo[16]==1 && Key.IsKeyPressed(4) )
			|| ( baseInfo[16]==0 && Key.IsKeyPressed(8) ) ) ){
			beforeDodgeDir = baseInfo[16];
			for_dir = baseInfo[16]!=1 ? (short)1:(short)0;
			baseInfo[16] = for_dir;
			setState(ST_OBJ_DODGE);
		}
		else
			dodged = false;
		return dodged;
	}

	/**
	 * Draws the combo countdown bar and the attack-bonus label; paint calls it every frame outside
	 * the big map.
	 */
	private void drawLianTimeLine(Graphics g){
		// The bar shows while showHurtTime, reset to 0 by each hit, is below 49, advancing one
		// step per frame. Both one-pixel lines move their start right as it grows while still
		// ending at x 384. Example: at 25 they start at 313+35=348 and are 36 pixels wide.
		if( showHurtTime%HURTBASETIME<HURTBASETIME-1){
			showHurtTime++;
			g.drawImage(CGame.lianTimeImage, lianShowX, lianShowY, 10);
			g.setColor(0xffe200);
			g.fillRect(showHurtTime*71/HURTBASETIME+313, lianShowY-1, 71-showHurtTime*71/HURTBASETIME, 1);

			g.setColor(0xff1e00);
			/**倒计时条**/
			g.fillRect(showHurtTime*71/HURTBASETIME+313, lianShowY, 71-showHurtTime*71/HURTBASETIME, 1);
		}

		// The label bonus follows the combo count hurtNumber/50: 100 or more shows 400, 75 or more
		// 200, 50 or more 100, 30 or more 50, 20 or more 20 and 5 or more 5. During a skill, entry
		// 9 of the skill's affect array is added. Example: a 32-hit combo shows 50.
		int combo=hurtNumber/50;
		StringBuffer sb=new StringBuffer();
		sb.append("攻击力+");
		int bonus=0;
		if (combo>=100)	bonus=400;
		else if (combo>=75) bonus=200;
		else if (combo>=50)	bonus=100;
		else if (combo>=30)	bonus=50;
		else if (combo>=20)	bonus=20;
		else if (combo>=5)	bonus=5;

		if( baseInfo[3]>=ST_OBJ_SKILL1 && baseInfo[3]<=ST_OBJ_SKILL4 && curDoSkill!=null ){//主动技能造成的附加伤害算在里面
			bonus+=curDoSkill.getAffectProperty()[9];
		}

		if (bonus!=0)	sb.append(bonus);
		sb.append("%");

		// The four-character prefix plus the percent sign is five characters, so the label is
		// drawn only when bonus digits were appended. It is right-aligned to x 395 on a
		// translucent box 12 pixels wide per character.
		if(sb.length()!=5){
			int wordWidth=sb.length()*12;
			int boxX=395-wordWidth;
			UIUtil.renderAlphaRect(g, 0, boxX, 93, wordWidth, 20, 60);
			FontDrawer.drawString(g, sb.toString(), boxX+wordWidth/2, 103, 3, 0x75f2dc);
		}
	}

	public static XHero getSavedInfo( XHero hero ){
		if( hero==null ) return null;
		return hero;
	}

	/**
	 * Hits each object in CGame.actorMidTeam, skipping empty slots and pets, that is on the hero's
	 * line, can be hurt and overlaps the attack box. Unlike hurtEnemyS there is no team check,
	 * block roll or target state change; ishurt is set on any hit.
	 */
	private void hurtMidObject(){
		for( int i=0;i<CGame.pActorMidTeam;i++ ){
			XObject target = CGame.objList[CGame.actorMidTeam[i]];
			if( target==null || target instanceof CPet ) continue;
			if( isSameLine(target) && target.canBeHurt()
			&& Tools.isRectIntersect( getAttackBox() , target.getCollisionBox() ) ){
				// Extra damage is (reserve-1)*20 from the attack frame's reserve value, so a
				// reserve of 3 adds 40. The effect id is 33 plus Tools.getRandomInt(5), or 38 for
				// the running attack and the third skill.
				target.hurtBy( this ,( CGame.animations[baseInfo[6]].getAttackFrameReserve( baseInfo[7] , asc[0] ) - 1 ) * 20 );
				int effectID=Tools.getRandomInt(5)+33;
				if( baseInfo[3]==ST_OBJ_RUN_STAND_ATTACK || baseInfo[3]==ST_OBJ_SKILL3 ) effectID = 38;
				CartoonControlFactory.addACartoonControl( CGame.effectAniID,(short)effectID , target.baseInfo[8] ,target.baseInfo[9] , (byte) 1);
				ishurt=true;
			}
		}
	}

	/**
	 * Raises the level by one and zeroes curExp, so updatePro with TYPE_LEVEL_UP recomputes stats
	 * and curNeedExp for the new level and refills HP and MP. The effect goes into control slot 0,
	 * which paint watches to clear isLevelUp.
	 */
	public void LevelUp(){
		/**自定义升级特效**/
		CartoonControlFactory.produceACartoonControl(
				(byte)0 ,
				CGame.effectAniID,
				(short)62,
				200,
				120,
				null,
				(byte)1);
		levelUpRunTime=0;
		curExp = 0;
		property[0]++;
		// property[11] also grows by one per level; outside PK, paint keeps effect 74 shown while
		// it is above 0.
		property[PRO_INDEX_EXP_NEED]++;
		CGame.showExp=0;
		updatePro(TYPE_LEVEL_UP);
		isLevelUp=true;
		Achievement.checkAchievement((byte)2, property[0]);
	}

	/**
	 * Per-tick update. Outside the big map it runs regeneration and the automatic pill, skill
	 * cooldowns, key decoding, face and direction, the combo counter and the invulnerability
	 * countdown, then the current state's handler. It returns false.
	 */
	public boolean action(){
		// Score and animation changes requested through CGame are applied once, and the requests
		// are cleared.
		if( CGame.addQQScore!=0 ){
			QQScore+=CGame.addQQScore;
			CGame.addQQScore=0;
		}
		if( CGame.needChangAni ){
			baseInfo[6]=CGame.changAniID;
			CGame.needChangAni=false;
		}
		if( bInBigMap ){
			actionInBigMap();
		}
		else{
			// With passive skill 0, HP at or below half the maximum uses a red pill, outside PK
			// only; the check reads CGame.curHero, not this object.
			if( CGame.curHero.property[2]<=CGame.curHero.property[3]/2 && passiveSkills[0] && !CGame.isInPK )
				CGame.curHero.usePill(PILL_RED);
			logicTime = ++logicTime%100;
			// On those periodic ticks, passive skill 1 restores 1 HP and 1 MP and passive 7
			// restores 10 of each; adjustHPMP runs after each change.
			if( passiveSkills[1] && logicTime%CGame.FPS_RATE==0 ){
				property[2]++;
				property[4]++;
				adjustHPMP();
			}
			if( passiveSkills[7] && logicTime%CGame.FPS_RATE==0 ){
				property[2]+=10;
				property[4]+=10;
				adjustHPMP();
			}
			// no MP recovery while attacking, chucking or dying
			switch( baseInfo[3] ){
			case ST_OBJ_STAND_ATTACK1:
			case ST_OBJ_STAND_ATTACK2:
			case ST_OBJ_STAND_ATTACK3:
			case ST_OBJ_STAND_JUMP_ATTACK:
			case ST_OBJ_RUN_STAND_ATTACK:
			case ST_OBJ_SKILL1:
			case ST_OBJ_SKILL2:
			case ST_OBJ_SKILL3:
			case ST_OBJ_SKILL4:
			case ST_OBJ_CHUCK:
			case ST_OBJ_DIE1:
			case ST_OBJ_DIE2:
				break;
			default:
				// In any state not listed above, property[18] MP is added on the same periodic
				// ticks.
				if( logicTime%CGame.FPS_RATE==0 ){
					property[4]+=property[18];
					adjustHPMP();
				}
				break;
			}
			// Each learned skill in a filled slot loses one cooldown tick; checkSkillCon permits
			// it again only at exactly 0.
			for( int i=0;i<curSkillID.length;i++ ){
				int curSkillIndex = getCurSkillIndex(i);
				if( skills[curSkillIndex].hasLearn() && curSkillID[i]!=-1 )
					skills[curSkillIndex].setCDTime( skills[curSkillIndex].getCDTime()-1 );
			}
			// Combo rows advance only on ticks with a key pressed. getActionType still runs every
			// tick, so partial sequences can time out.
			if( Key.IsAnyKeyPressed() )
				updataActionOreder();
			getActionType();
			updataFaceAndForDir();
			// The combo counter ages one tick per frame except in the win pose or while either
			// sleep switch is on, which freezes a running combo.
			if( baseInfo[3]!=ST_OBJ_WIN && !XObject.SLEEP_OPEN && !XObject.SLEEP2_OPEN )
				hurtNumber++;
			// A new best combo count is stored in levelLXNumber and PERSONAL_RECORD[1] and checked
			// for achievements.
			if( hurtNumber/50>levelLXNumber ){
				levelLXNumber=hurtNumber/50;
				CGame.curHero.PERSONAL_RECORD[1]=levelLXNumber;
				Achievement.checkAchievement((byte)1, levelLXNumber);
			}
			// A remainder of 49 means 49 ticks without a hit, which ends the combo.
			if( hurtNumber%50==49 )
				hurtNumber=0;
			if( isKeyFrame() )
				moveAttackDistance();
			if( wudiTime>=0 )
				wudiTime--;
			if( baseInfo[3]!=ST_OBJ_RUN_STAND_ATTACK )
				standAttacking=false;
			switch( baseInfo[3] ){
			case ST_OBJ_STAND:
				showSkillName=false;
				standAttackTimer=0;
				showSkillTimer=0;
				doStand();
				break;
			case ST_OBJ_MOVE:
				doMove();
				break;
			case ST_OBJ_RUN:
				doRun();
				break;
			case ST_OBJ_STAND_ATTACK1:
			case ST_OBJ_STAND_ATTACK2:
			case ST_OBJ_STAND_ATTACK3:
				doStandAttack();
				break;
			case ST_OBJ_STAND_JUMP_ATTACK:
				doStandJumpAttack();
				break;
			case ST_OBJ_RUN_STAND_ATTACK:
				doRunStandAttack();
				break;
			case ST_OBJ_SKILL1:
				doSkill1();
				break;
			case ST_OBJ_SKILL2:
				doSkill2();
				break;
			case ST_OBJ_SKILL3:
				doSkill3();
				break;
			case ST_OBJ_SKILL4:
				doSkill4();
				break;
			case ST_OBJ_CHUCK:
				doChuck();
				break;
			case ST_OBJ_COLLECT:
				doCollect();
				break;
			case ST_OBJ_WIN:
				doWin();
				break;
			case ST_OBJ_REST:
				doRest();
				break;
			case ST_OBJ_RISE:
				doRise();
				break;
			case ST_OBJ_STAND_HURT1:
			case ST_OBJ_GRASPED:
				doStandHurt();
				break;
			case ST_OBJ_STAND_HURT2:
			case ST_OBJ_STAND_HURT3:
			case ST_OBJ_ARI_HURT4:
				doStandHurt2();
				break;
			case ST_OBJ_ARI_HURT1:
			case ST_OBJ_ARI_HURT2:
				doAriHurt();
				break;
			case ST_OBJ_FIRE_HURT:
				doFireHurt();
				break;
			case ST_OBJ_DIE1:
			case ST_OBJ_DIE2:
				doDie();
				break;
			case ST_OBJ_DRIVE:
				doDrive();
				break;
			case ST_OBJ_FUHUO:
				doFH();
				break;
			case ST_OBJ_CHANGE:
				doChange();
				break;
			case ST_OBJ_UP_HORSE:
				doUphorse();
				break;
			case ST_OBJ_DOWN_HORSE:
				doDownhorse();
				break;
			case ST_OBJ_DODGE:
				doDodge();
				break;
			case ST_OBJ_AUTOMOVE:
				doAutoMove();
				break;
			default:
				break;
			}
			// After a key frame that hit nothing, asc[1] is advanced by getAttackFrameSkipNum;
			// after a hit it is left unchanged.
			if( isKeyFrame() && !ishurt )
				asc[1]+=getAttackFrameSkipNum();
		}
		return false;
	}

	/**
	 * Big-map walking. Speed is forced to 4, and each of the four direction orders sets the walk
	 * action from BIGMAP_ACTION_ID_MAP and for_dir, with left and right also updating the facing.
	 * A stand order returns without moving, and any other order keeps the previous action and
	 * direction and still steps.
	 */
	public void actionInBigMap(){
		property[1] = 4;
		if(Key.IsAnyKeyPressed())
			updataActionOreder();
		getActionType();
		switch (order) {
		case ORDER_STAND:
			return;
		case ORDER_MOVE_UP:
			baseInfo[7] = BIGMAP_ACTION_ID_MAP[0];  for_dir = DIR_UP;
			break;
		case ORDER_MOVE_DOWN:
			baseInfo[7] = BIGMAP_ACTION_ID_MAP[1];  for_dir = DIR_DOWN;
			break;
		case ORDER_MOVE_LEFT:
			baseInfo[7] = BIGMAP_ACTION_ID_MAP[2];  for_dir = DIR_LEFT;
			nextFace = getFaceWithDir( for_dir );
			setFace();
			break;
		case ORDER_MOVE_RIGHT:
			baseInfo[7] = BIGMAP_ACTION_ID_MAP[2];  for_dir = DIR_RIGHT;
			nextFace = getFaceWithDir( for_dir );
			setFace();
			break;
		default:
			break;
		}
		// setDri runs only when the direction changed, before one step at speed 4 on both axes.
		if( baseInfo[15]!=for_dir ) 
			setDri();
		moveAStepTowards( baseInfo[15] , property[1], property[1] );
	}

	/**
	 * Adds a separate equipment entry with count 1 and returns true. property[3] grows by the
	 * highest key among owned equipment with the same data id plus 100, and the goods is stored
	 * under getKey(). Example: with copies keyed 105 and 210, property[3] 5 becomes 5+210+100=315.
	 */
	public boolean addAEquip( CGoods goods, boolean showTip ){
		short maxKey = 0;
		Enumeration enu = hsEquipList.elements();
		while( enu.hasMoreElements() ){
			CGoods owned = (CGoods)enu.nextElement();
			if( owned.getDataID()==goods.getDataID() && owned.getKey()>maxKey )
				maxKey = owned.getKey();
		}
		goods.property[3] += maxKey+100;
		goods.property[2] = 1;
		hsEquipList.put( String.valueOf(goods.getKey()), goods );
		if( showTip )
			CGame.tips.addElement( new GameTips(5, goods.getName(), baseInfo[8], baseInfo[9]) );
		return true;
	}

	/**
	 * Adds one unit. Goods with property[0] 1 and detail type 3 are not stored but become a new
	 * pet through CPet.createPet(-1) added to CGame.heros[0], so the result is addAPet's. Detail
	 * type 2 gets a new entry of count 1; any other type stacks onto an owned entry that
	 * CGoods.isTheSame matches, or is inserted with its count raised by one.
	 */
	public boolean addAItem( CGoods goods, boolean showTip ){
		boolean added = true;
		if( goods.property[0]==1 && goods.getDetailType()==3 ){
			CPet pet = CPet.createPet(-1);
			added = CGame.heros[0].addAPet(pet);
		}
		else if( goods.getDetailType()!=2 ){
			Enumeration enu = hsItemList.keys();
			while( enu.hasMoreElements() ){
				String key = (String)enu.nextElement();
				CGoods owned = (CGoods)hsItemList.get(key);
				if( CGoods.isTheSame(owned, goods) ){
					owned.property[2]++;
					if( showTip )
						CGame.tips.addElement( new GameTips(4, goods.getName(), baseInfo[8], baseInfo[9]) );
					return added;
				}
			}
			goods.property[2]++;
			hsItemList.put( String.valueOf(goods.getKey()), goods );
			if( showTip )
				CGame.tips.addElement( new GameTips(4, goods.getName(), baseInfo[8], baseInfo[9]) );
		}
		else{
			// find a free key for the new stack
			short key = (short)(goods.property[3]+100);
			// Probing starts at property[3]+101 and climbs by one until hsItemList has no entry
			// under that number. Example: property[3] 5 with 106 and 107 taken gives 108.
			do{
				key++;
			}while( hsItemList.get(String.valueOf(key))!=null );
			goods.property[3] = key;
			goods.property[2] = 1;
			hsItemList.put( String.valueOf(goods.getKey()), goods );
			if( showTip )
				CGame.tips.addElement( new GameTips(4, goods.getName(), baseInfo[8], baseInfo[9]) );
		}
		return added;
	}

	/**
	 * Stores up to six pets, keyed by the decimal text of addPetIndex+7. The index only grows
	 * here, so the first pet gets key 8 and the next 9, and a dropped pet's key is not handed out
	 * again by this method. Null or a full list returns false.
	 */
	public boolean addAPet( CPet pet ){
		boolean added = false;
		if( pet!=null && hsPetList.size()<6 ){
			pet.key = addPetIndex+7;
			hsPetList.put( new StringBuffer().append(pet.key).append("").toString(), pet );
			addPetIndex++;
			added = true;
		}
		return added;
	}

	public void addEXP( int exp ){
		// Experience is ignored while CGame.isGuessLevel is set, and only positive gains raise a
		// tip.
		if( !CGame.isGuessLevel ){
			curExp += exp;
			if( exp>0 )
				CGame.tips.addElement( new GameTips(2, exp, baseInfo[8], baseInfo[9]) );
			// One call levels up at most once. curExp is zeroed, so surplus experience is lost.
			// Levelling stops at MAX_LV.
			if( curExp>=curNeedExp && property[0]<MAX_LV )
				LevelUp();
		}
	}

	/**
	 * Adds HP, negative values included, with a tip, then calls adjustHPMP.
	 */
	public void addHP( int hp ){
		property[2] += hp;
		CGame.tips.addElement( new GameTips(0, hp, baseInfo[8], baseInfo[9]) );
		adjustHPMP();
	}

	/**
	 * Bulk add that returns true. Detail types other than 2 and 3 stack amount onto a matching
	 * owned entry or are inserted with their count raised by amount. Types 2 and 3 are rebuilt one
	 * at a time from goods.property[1] and passed to addAItem.
	 */
	public boolean addItem( CGoods goods, int amount, boolean checkPet ){
		if( goods.getDetailType()!=3 && goods.getDetailType()!=2 ){
			Enumeration enu = hsItemList.keys();
			while( enu.hasMoreElements() ){
				String key = (String)enu.nextElement();
				CGoods owned = (CGoods)hsItemList.get(key);
				if( CGoods.isTheSame(owned, goods) ){
					owned.property[2] += amount;
					return true;
				}
			}
			goods.property[2] += amount;
			hsItemList.put( String.valueOf(goods.getKey()), goods );
			return true;
		}
		for( int i=0;i<amount;i++ ){
			CGoods one = CGoods.createGoods( (short)1, goods.property[1] );
			// With checkPet, data id 46 on a full pet list sets CGame.tipToShow and adds ten of
			// item 47 instead; that nested call passes false so it does not check again.
			if( checkPet && one.getDataID()==46 ){
				if( hsPetList.size()>=6 ){
					CGame.isShowTip = true;
					CGame.tipToShow = "\u7531\u4e8e\u4f60\u7684\u5ba0\u7269\u680f\u5df2\u6ee1,\u9001\u4f6010\u4e2a\u5ba0\u7269\u53e3\u7cae!";
					addItem( CGoods.createGoods((short)1, (short)47), 10, false );
				}
				else
					addAItem( one, false );
			}
			else
				addAItem( one, false );
		}
		return true;
	}

	public void addMP( int mp, boolean showTip ){
		property[4] += mp;
		if( showTip )
			CGame.tips.addElement( new GameTips(1, mp, baseInfo[8], baseInfo[9]) );
		adjustHPMP();
	}

	/**
	 * money is the full amount and property[10] a short copy. If property[10] is larger, money is
	 * first raised to it, and the sum is written back clamped at 32767. Example: 32700 plus 100
	 * leaves money at 32800 and property[10] at 32767. Negative amounts are added to
	 * PERSONAL_RECORD[5] as money spent.
	 */
	public void addMoney( int value ){
		if( money<property[10] )
			money = property[10];
		money += value;
		if( money<32767 )
			property[10] = (short)money;
		else
			property[10] = 32767;
		if( value>0 )
			CGame.tips.addElement( new GameTips(3, value, baseInfo[8], baseInfo[9]) );
		Achievement.checkAchievement( (byte)4, money );
		if( value<0 ){
			CGame.curHero.PERSONAL_RECORD[5] -= value;
			Achievement.checkAchievement( (byte)5, CGame.curHero.PERSONAL_RECORD[5] );
		}
	}

	public final void addTask( int taskID ){
		if( !vTask.contains(String.valueOf(taskID)) )
			vTask.addElement( String.valueOf(taskID) );
	}

	/**
	 * One step of scripted walking to (autoMoveEndX, autoMoveEndY). The x distance is closed
	 * before y is considered, and when both already match, dir keeps its DIR_RIGHT default. Steps
	 * that moveAStepTowards reports as failed are counted in autoMoveDirChangeCounter.
	 */
	public final void autoMove2(){
		int dir = DIR_RIGHT;
		if( baseInfo[8]<autoMoveEndX ) dir = DIR_RIGHT;
		else if( baseInfo[8]>autoMoveEndX ) dir = DIR_LEFT;
		else if( baseInfo[9]<autoMoveEndY ) dir = DIR_DOWN;
		else if( baseInfo[9]>autoMoveEndY ) dir = DIR_UP;
		if( dir!=baseInfo[15] )
			setDirection( (short)dir );
		nextFace = getFaceWithDir( (short)dir );
		setFace();
		if( !moveAStepTowards( baseInfo[15], 0, 0 ) )
			autoMoveDirChangeCounter++;
		// snap to the target once it has been passed
		switch( baseInfo[15] ){
		case DIR_LEFT:
			if( dstX<autoMoveEndX ) baseInfo[8] = autoMoveEndX;
			break;
		case DIR_RIGHT:
			if( dstX>autoMoveEndX ) baseInfo[8] = autoMoveEndX;
			break;
		case DIR_UP:
			if( dstY<autoMoveEndY ) baseInfo[9] = autoMoveEndY;
			break;
		case DIR_DOWN:
			if( dstY>autoMoveEndY ) baseInfo[9] = autoMoveEndY;
			break;
		default:
			break;
		}
		// Auto move ends on reaching the target or after 4 steps that could not move.
		// FL_AUTOMOVE_IN_SCRIPT marks a script-driven move, counted down in autoMoveNumInScript.
		if( autoMoveDirChangeCounter>=4 || baseInfo[8]==autoMoveEndX && baseInfo[9]==autoMoveEndY ){
			setState( ST_OBJ_STAND );
			setDirection( autoEndMoveDir );
			nextFace = getFaceWithDir( autoEndMoveDir );
			setFace();
			if( checkFlag(FL_AUTOMOVE_IN_SCRIPT) ){
				clearFlag(FL_AUTOMOVE_IN_SCRIPT);
				XObject.autoMoveNumInScript--;
			}
		}
	}

	/**
	 * False when property[2] is -1, when the hero is hidden, not doing logic or dead, or in any
	 * state from ST_OBJ_RISE to ST_OBJ_DIE2, which covers every hurt state between them; true
	 * otherwise.
	 */
	public boolean canBeChucked() {
		return ( property!=null && property[2]==-1 )
		|| ( !checkFlag( FL_VISIBLE ) || !checkFlag( FL_DO_LOGIC ) || checkFlag( FL_DEAD ) 
		|| (baseInfo[3]>=ST_OBJ_RISE && baseInfo[3]<=ST_OBJ_DIE2) )
		? false : true;
	}

	/**
	 * Decides whether attacks may land. property[2] of -1, or a carried pet in its skill-help
	 * state, blocks everything. Outside PK, skill states, the running attack and wudiTime above 0
	 * also shield, along with hurt, death, win, rise, riding and revive states.
	 */
	public boolean canBeHurt() {
		boolean canBeHurt = true;
		if(( property!=null && property[2]==-1 ) || ( carryPet!=null && carryPet.isInSkillHelpState() )) canBeHurt=false;
		else if( CGame.isInPK ){
			// In PK one Tools.isHappened(8) roll per call lets skill states be hit on success, and
			// wudiTime is not consulted.
			boolean isSpecial = Tools.isHappened(8);
			if( !checkFlag( FL_VISIBLE ) || !checkFlag( FL_DO_LOGIC ) || checkFlag( FL_DEAD ) 
			|| baseInfo[3]==ST_OBJ_DIE1 || baseInfo[3]==ST_OBJ_WIN || baseInfo[3]==ST_OBJ_DIE2 || baseInfo[3]==ST_OBJ_STAND_HURT1
			|| baseInfo[3]==ST_OBJ_STAND_HURT2 || baseInfo[3]==ST_OBJ_ARI_HURT2 || (baseInfo[3]==ST_OBJ_SKILL1&&!isSpecial) || (baseInfo[3]==ST_OBJ_SKILL2&&!isSpecial)
			|| (baseInfo[3]==ST_OBJ_SKILL3&&!isSpecial) || (baseInfo[3]==ST_OBJ_SKILL4&&!isSpecial) || baseInfo[3]==ST_OBJ_RISE || baseInfo[3]==ST_OBJ_DRIVE 
			|| baseInfo[3]==ST_OBJ_CHANGE || baseInfo[3]==ST_OBJ_UP_HORSE || baseInfo[3]==ST_OBJ_DOWN_HORSE || baseInfo[3]==ST_OBJ_FUHUO )
				canBeHurt=false;			
		}
		else if( !checkFlag( FL_VISIBLE ) || !checkFlag( FL_DO_LOGIC ) || checkFlag( FL_DEAD ) 
				|| baseInfo[3]==ST_OBJ_DIE1 || baseInfo[3]==ST_OBJ_WIN || baseInfo[3]==ST_OBJ_DIE2 || baseInfo[3]==ST_OBJ_STAND_HURT1
				|| baseInfo[3]==ST_OBJ_STAND_HURT2 || baseInfo[3]==ST_OBJ_ARI_HURT2 || baseInfo[3]==ST_OBJ_SKILL1
				|| baseInfo[3]==ST_OBJ_SKILL2 || baseInfo[3]==ST_OBJ_SKILL3 || baseInfo[3]==ST_OBJ_SKILL4 || baseInfo[3]==ST_OBJ_RISE || baseInfo[3]==ST_OBJ_DRIVE 
				|| baseInfo[3]==ST_OBJ_CHANGE || baseInfo[3]==ST_OBJ_UP_HORSE || baseInfo[3]==ST_OBJ_DOWN_HORSE 
				|| baseInfo[3]==ST_OBJ_RUN_STAND_ATTACK || baseInfo[3]==ST_OBJ_FUHUO || (wudiTime > 0) )
			canBeHurt=false;
		return canBeHurt;
	}

	/**
	 * Makes pet the carried pet unless it is null or already carried. A previously carried pet is
	 * disbanded first, then checkPet places and wakes the new one.
	 */
	public boolean carryAPet( CPet pet ){
		boolean carried;
		if( pet!=null && !pet.isCarryOn ){
			if( carryPet!=null )
				disbandPet();
			carryPet = pet;
			checkPet();
			carried = true;
		}
		else
			carried = false;
		return carried;
	}

	/**
	 * Makes sure the carried pet has a slot in CGame.objList, then restarts it in state 1 at the
	 * hero's x, 10 above the hero's y.
	 */
	public void checkPet(){
		if( carryPet!=null ){
			// If the stored index is out of range or the slot now holds another object, a slot
			// from CGame.getExtendActorID is claimed; -1 means none is free and the pet is left
			// untouched.
			if( carryPet.baseInfo[1]>=CGame.objList.length || CGame.objList[carryPet.baseInfo[1]]!=carryPet ){
				int extendActorID = CGame.getExtendActorID();
				if( extendActorID==-1 )
					return;
				CGame.objList[extendActorID] = carryPet;
				carryPet.baseInfo[1] = (short)extendActorID;
			}
			carryPet.clearFlag(FL_DEAD);
			carryPet.isCarryOn = true;
			carryPet.setFlag(FL_VISIBLE);
			carryPet.setFlag(FL_DO_LOGIC);
			carryPet.setState( (short)1 );
			carryPet.setXY( baseInfo[8], (short)(baseInfo[9]-10) );
		}
	}

	/**
	 * A slot may fire when it is not empty and its skill's cooldown is exactly 0. An empty slot
	 * maps to skills[0] in getCurSkillIndex, but the -1 test rejects it.
	 */
	public boolean checkSkillCon( int slotIndex ){
		int curSkillIndex = getCurSkillIndex(slotIndex);
		return curSkillID[slotIndex]!=-1 && skills[curSkillIndex].getCDTime()==0;
	}

	public void clearBattleData(){
		batterTime = 0;
		totalHurt = 0;
		levelLXNumber=0;
		showHurtTime = HURTBASETIME-1;
		batterTime = 0;
	}

	/**
	 * Hides the carried pet and marks it dead but leaves it in hsPetList, with isCarryOn false so
	 * carryAPet accepts it again.
	 */
	public void disbandPet(){
		if( carryPet!=null ){
			carryPet.isCarryOn = false;
			carryPet.clearFlag(FL_VISIBLE);
			carryPet.clearFlag(FL_DO_LOGIC);
			carryPet.setFlag(FL_DEAD);
			carryPet = null;
		}
	}

	/**
	 * Air knockback. In PK the hero moves in direction 0 when facing 1 and 1 otherwise; outside PK
	 * -1 is passed. ST_OBJ_RISE is entered when the action ends, and the step still runs that
	 * tick.
	 */
	public void doAriHurt(){
		if( isActionOver() )
			setState( ST_OBJ_RISE );
		if( CGame.isInPK )
			moveAStepTowards( baseInfo[16]==1 ? 0 : 1 , getActionVX() , getActionVY() );
		else
			moveAStepTowards( -1 , getActionVX() , getActionVY() );
	}

	public void doAutoMove(){
		autoMove2();
	}

	public void doChange(){
		if( isActionOver() )
			setState( ST_OBJ_STAND );
	}

	public void doChuck(){
		if( isAttackFrame() ){
		}
		if( isActionOver() ){
			setState( ST_OBJ_SKILL2 );
		}
	}

	public void doCollect(){
		if( isActionOver() )
			setState( ST_OBJ_STAND );
	}

	/**
	 * When the death action ends, PK finishes as a loss through game state 20. Elsewhere the hero
	 * is marked dead, hidden and removed from logic, and the game goes to state 5. The hero steps
	 * along baseInfo[15] on every tick of the action.
	 */
	public void doDie(){
		if( isActionOver() ){
			if( CGame.isInPK ){
				CGame.PkOver = true;
				CGame.win = false;
				CGame.setState( (byte)20 );
			}
			else{
				setFlag(FL_DEAD);
				clearFlag(FL_VISIBLE);
				clearFlag(FL_DO_LOGIC);
				CGame.setState( (byte)5 );
			}
		}
		else if( CGame.isInPK && isKeyFrame() && isAttackFrame() ){
		}
		moveAStepTowards( baseInfo[15] , property[1] , property[1] );
	}

	/**
	 * The dodge can hit enemies on its attack frames. Its speed grows linearly as getActionVX plus
	 * getActionAX times the tick count, so with 4 and 2 the third tick moves 10.
	 */
	public void doDodge(){
		hurtEnemyS();
				
		// setState runs while beforeDodgeDir is still set, so it leaves face and direction alone;
		// the saved facing is then restored by hand and the marker cleared.
		if(isActionOver()){
			doAttacking = false;
			dodgeTimer = 0;
			standAttackTimer = 0;
			setState(ST_OBJ_STAND);
			baseInfo[16] = beforeDodgeDir;
			for_dir = beforeDodgeDir;
			nextFace = beforeDodgeDir;
			beforeDodgeDir = -1;
		}			
		dodgeTimer++;
		moveAStepTowards(for_dir, getActionVX()+getActionAX()*dodgeTimer, getActionVY());
	}

	public void doDownhorse(){
		if( isActionOver() )
			setState( ST_OBJ_STAND );
	}

	/**
	 * Driving. Speed is forced to 12, and each handled order picks a rightward direction: up
	 * orders DIR_UP_RIGHT, down orders DIR_DOWN_RIGHT, and stand, left and right DIR_RIGHT. The
	 * vehicle hits enemies on attack frames and steps each tick.
	 */
	public void doDrive(){
		switch( order ){
		case ORDER_STAND:
			property[1] = 12;
			for_dir = DIR_RIGHT;
			setDri();
			break;
		case ORDER_MOVE_UP:
		case ORDER_MOVE_UP_RIGHT:
		case ORDER_RUN_UP:
		case ORDER_RUN_UP_RIGHT:
			property[1] = 12;
			for_dir = DIR_UP_RIGHT;
			setDri();
			break;
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_DOWN_RIGHT:
		case ORDER_RUN_DOWN:
		case ORDER_RUN_DOWN_RIGHT:
			property[1] = 12;
			for_dir = DIR_DOWN_RIGHT;
			setDri();
			break;
		case ORDER_MOVE_LEFT:
		case ORDER_RUN_LEFT:
			property[1] = 12;
			for_dir = DIR_RIGHT;
			setDri();
			break;
		case ORDER_MOVE_RIGHT:
		case ORDER_RUN_RIGHT:
			property[1] = 12;
			for_dir = DIR_RIGHT;
			setDri();
			break;
		case ORDER_MOVE_UP_LEFT:
		case ORDER_RUN_UP_LEFT:
			property[1] = 12;
			for_dir = DIR_UP_RIGHT;
			setDri();
			break;
		case ORDER_MOVE_DOWN_LEFT:
		case ORDER_RUN_DOWN_LEFT:
			property[1] = 12;
			for_dir = DIR_DOWN_RIGHT;
			setDri();
			break;
		default:
			break;
		}
		hurtEnemyS();
		moveAStepTowards( baseInfo[15] , property[1] , property[1] );
	}

	/**
	 * Revive state. MP is held at its maximum, and x is moved to CGame.cameraTX+200 unless map
	 * layer 2 reads 1 there; the state returns to stand when the action ends.
	 */
	public void doFH(){
		property[4] = property[5];
		if( CGame.curMap.getLayerData( (byte)2, CGame.cameraTX+200, baseInfo[9] )!=1 )
			baseInfo[8] = (short)(CGame.cameraTX+200);
		if( isActionOver() )
			setState( ST_OBJ_STAND );
		// On the attack key frame the screen shakes, and each on-screen enemy that can be hurt is
		// turned relative to the hero, set to state hurt id + 13 and hit with (reserve-1)*20 extra
		// damage.
		if( isKeyFrame() && isAttackFrame() ){
			CGame.setSysShakeScreen(1, 400);
			ishurt = false;
			for( int i=0;i<CGame.pActorInScreen;i++ ){
				XObject target = CGame.objList[CGame.actorInScreen[i]];
				if( target!=null && target.isEnemyTeam() && target.canBeHurt() ){
					target.for_dir = getLeftOrRight( target.baseInfo[8] , baseInfo[8] );
					target.setState( (short)( getAttackFrameHurtID()+13 ) );
					target.hurtBy( this ,
							( CGame.animations[baseInfo[6]].getAttackFrameReserve( baseInfo[7] , asc[0] ) - 1 ) * 20 );
				}
			}
		}
	}

	public void doFireHurt(){
		if( isActionOver() )
			setState( ST_OBJ_RISE );
		if( CGame.isInPK )
			moveAStepTowards( baseInfo[16]==1 ? 0 : 1 , getActionVX() , getActionVY() );
		else
			moveAStepTowards( -1 , property[1] , getActionVY() );
	}

	/**
	 * Holding an enemy. Left or right held for more than three ticks, or a left or right attack
	 * order, throws through ST_OBJ_CHUCK facing that side. Attack starts the grasp swing chosen by
	 * attackId, and the first two skill orders start their skills.
	 */
	public void doGrasp(){
		logicRunTime++;
		switch( order ){
		case ORDER_MOVE_LEFT:
		case ORDER_RUN_LEFT:
			if( logicRunTime > 3 ){
				nextFace = 0;
				for_dir = 0;
				setFace();
				setDri();
				setState( ST_OBJ_CHUCK );
			}
			break;
		case ORDER_MOVE_RIGHT:
		case ORDER_RUN_RIGHT:
			if( logicRunTime > 3 ){
				nextFace = 1;
				for_dir = 1;
				setFace();
				setDri();
				setState( ST_OBJ_CHUCK );
			}
			break;
		case ORDER_ATTACK:
			setState( (short)( attackId+ST_OBJ_GRASP_ATTACK1 ) );
			break;
		case ORDER_SKILL1:
			setState( ST_OBJ_SKILL1 );
			break;
		case ORDER_SKILL2:
			setState( ST_OBJ_SKILL2 );
			break;
		case ORDER_LEFT_ATTACK:
			nextFace = 0;
			for_dir = 0;
			setFace();
			setDri();
			setState( ST_OBJ_CHUCK );
			break;
		case ORDER_RIGHT_ATTACK:
			nextFace = 1;
			for_dir = 1;
			setFace();
			setDri();
			setState( ST_OBJ_CHUCK );
			break;
		default:
			break;
		}
	}

	/**
	 * On key frames the held enemy (seleEnemyId) gets the opposite facing and state hurt id + 13,
	 * and is hit with no extra damage. Each finished swing advances attackId; past the third the
	 * hero stands, and a held enemy in state 12 is released.
	 */
	public void doGraspAttack(){
		for_dir = baseInfo[15];
		nextFace = baseInfo[16];
		if( isKeyFrame() && seleEnemyId!=-1 ){
			CGame.objList[seleEnemyId].for_dir = getDirWithFace(baseInfo[16]);
			CGame.objList[seleEnemyId].nextFace = getOppositeFace(baseInfo[16]) ;
			CGame.objList[seleEnemyId].setState( (short)( getAttackFrameHurtID() + 13 ) );
			CGame.objList[seleEnemyId].hurtBy(this , 0);
		}
		
		if( isActionOver() ){
			attackId++;
			if( attackId>2 ){
				attackId = 0;
				setState( ST_OBJ_STAND );
			}
			if( CGame.objList[seleEnemyId].baseInfo[3]==12 ){
				seleEnemyId = -1;
				setState( ST_OBJ_STAND );
			}
		}
	}

	/**
	 * Airborne handling by order. Vertical and diagonal moves steer and land into walking or
	 * running, and left or right turn the hero and start the third skill on a key frame. Attack
	 * becomes the jump attack on a key frame, the third skill starts at once, and the other skills
	 * land into stand.
	 */
	public void doJump(){
		switch( order ){
		case ORDER_STAND:
			if( isActionOver() )
				setState( ST_OBJ_STAND );
			break;
		case ORDER_MOVE_UP:
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_UP_LEFT:
		case ORDER_MOVE_UP_RIGHT:
		case ORDER_MOVE_DOWN_LEFT:
		case ORDER_MOVE_DOWN_RIGHT:
			if( isActionOver() )
				setState( ST_OBJ_MOVE );
			if( baseInfo[15]!=for_dir ){
				setFace();
				setDri();
			}
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_MOVE_LEFT:
		case ORDER_RUN_LEFT:
		case ORDER_LEFT_ATTACK:
			if( isKeyFrame() ){
				nextFace = 0;
				for_dir = 0;
				setFace();
				setDri();
				setState( ST_OBJ_SKILL3 );
			}
			break;
		case ORDER_MOVE_RIGHT:
		case ORDER_RUN_RIGHT:
		case ORDER_RIGHT_ATTACK:
			if( isKeyFrame() ){
				nextFace = 1;
				for_dir = 1;
				setFace();
				setDri();
				setState( ST_OBJ_SKILL3 );
			}
			break;
		case ORDER_RUN_UP:
		case ORDER_RUN_DOWN:
		case ORDER_RUN_UP_LEFT:
		case ORDER_RUN_UP_RIGHT:
		case ORDER_RUN_DOWN_LEFT:
		case ORDER_RUN_DOWN_RIGHT:
			if( isActionOver() )
				setState( ST_OBJ_RUN );
			if( baseInfo[15]!=for_dir ){
				setFace();
				setDri();
			}
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_JUMP:
			if( isActionOver() )
				setState( ST_OBJ_STAND );
			break;
		case ORDER_ATTACK:
			if( isKeyFrame() ){
				for_dir = getDirWithFace( baseInfo[16] );
				setDri();
				setState( ST_OBJ_STAND_JUMP_ATTACK );
			}
			break;
		case ORDER_SKILL1:
			if( isActionOver() )
				setState( ST_OBJ_STAND );
			break;
		case ORDER_SKILL2:
			if( isActionOver() )
				setState( ST_OBJ_STAND );
			break;
		case ORDER_SKILL3:
			setState( ST_OBJ_SKILL3 );
			break;
		default:
			break;
		}
	}

	/**
	 * Walking. Each tick, the first entry in CPet.GoodsPostion that canBePickup accepts is picked
	 * up and removed, at most one per tick.
	 */
	public void doMove(){
		for( int i=0;i<CPet.GoodsPostion.size();i++ ){
			Goods goods = (Goods)CPet.GoodsPostion.elementAt(i);
			if( goods!=null && goods.canBePickup( this ) ){
				goods.pickup( CGame.curHero );
				CPet.GoodsPostion.removeElementAt(i);
				break;
			}
		}
		// On a key frame with no enemy held, an overlapping enemy is grabbed: it gets the opposite
		// facing and state 10, and is placed one pixel to the side given by the hero's facing and
		// one pixel above. Otherwise a reversed direction stops the hero, and the order picks the
		// next state.
		if( isKeyFrame() && seleEnemyId==-1 && getCanHurtOneEnemy(0) ){
			CGame.objList[seleEnemyId].nextFace = getOppositeFace( baseInfo[16] );
			CGame.objList[seleEnemyId].setState( (short)10 );
			if( baseInfo[16]==0 )
				CGame.objList[seleEnemyId].baseInfo[8] = (short)( baseInfo[8]-1 );
			else
				CGame.objList[seleEnemyId].baseInfo[8] = (short)( baseInfo[8]+1 );
			CGame.objList[seleEnemyId].baseInfo[9] = (short)( baseInfo[9]-1 );
		}
		else if( haveAthwart ){
			setState( ST_OBJ_STAND );
		}
		else{
			switch( order ){
			case ORDER_STAND:
				setState( ST_OBJ_STAND );
				break;
			case ORDER_MOVE_UP:
			case ORDER_MOVE_DOWN:
			case ORDER_MOVE_LEFT:
			case ORDER_MOVE_RIGHT:
				if( baseInfo[15]!=for_dir ){
					setFace();
					setDri();
				}
				moveAStepTowards( baseInfo[15] , property[1] , property[1] );
				break;
			case ORDER_JUMP:
				setState( ST_OBJ_JUMP );
				break;
			case ORDER_ATTACK:
				setState( ST_OBJ_STAND_ATTACK1 );
				break;
			case ORDER_SKILL1:
				setState( ST_OBJ_SKILL1 );
				break;
			case ORDER_SKILL2:
				setState( ST_OBJ_SKILL2 );
				break;
			case ORDER_SKILL3:
				setState( ST_OBJ_SKILL3 );
				break;
			case ORDER_SKILL4:
				setState( ST_OBJ_SKILL4 );
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Any order other than stand ends the rest.
	 */
	public void doRest(){
		if( order>0 )
			setState( ST_OBJ_STAND );
	}

	public void doRise(){
		if( isActionOver() )
			setState( ST_OBJ_STAND );
		moveAStepTowards( -1 , getActionVX() , getActionVY() );
	}

	/**
	 * Running stops at once on a reversed direction. With no key held the hero coasts while
	 * logicRunTime, zeroed on entering the state, counts down from -1; once it is below -5, on the
	 * sixth idle tick, the hero stands. A move order in between does not reset the count.
	 */
	public void doRun(){
		if( haveAthwart ){
			setState( ST_OBJ_STAND );
			return;
		}
		switch(order){
		case ORDER_STAND:
			if( logicRunTime>0 )
				logicRunTime = -1;
			else
				logicRunTime--;
			if( logicRunTime<-5 )
				setState( ST_OBJ_STAND );
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_MOVE_UP:
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_LEFT:
		case ORDER_MOVE_RIGHT:
			if( baseInfo[15]!=for_dir ){
				setFace();
				setDri();
			}
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_RUN_UP:
		case ORDER_RUN_DOWN:
		case ORDER_RUN_LEFT:
		case ORDER_RUN_RIGHT:
			if( baseInfo[15]!=for_dir ){
				setFace();
				setDri();
			}
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_JUMP:
			setState( ST_OBJ_RUN_JUMP );
			break;
		case ORDER_ATTACK:
			for_dir = getDirWithFace( baseInfo[16] );
			setDri();
			setState( ST_OBJ_RUN_STAND_ATTACK );
			break;
		case ORDER_SKILL1:
			setState( ST_OBJ_SKILL1 );
			break;
		case ORDER_SKILL2:
			setState( ST_OBJ_SKILL2 );
			break;
		case ORDER_SKILL3:
			setState( ST_OBJ_SKILL3 );
			break;
		case ORDER_SKILL4:
			setState( ST_OBJ_SKILL4 );
			break;
		default:
			break;
		}
	}

	/**
	 * Airborne after a run. Movement orders keep stepping and land into running, stand coasts and
	 * lands standing, and attack becomes the running jump attack on a key frame. Jump and skill
	 * orders wait for the action to end and then stand.
	 */
	public void doRunJump(){
		switch( order ){
		case ORDER_STAND:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_MOVE_UP:
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_LEFT:
		case ORDER_MOVE_RIGHT:
		case ORDER_MOVE_UP_LEFT:
		case ORDER_MOVE_UP_RIGHT:
		case ORDER_MOVE_DOWN_LEFT:
		case ORDER_MOVE_DOWN_RIGHT:
			if(isActionOver())
				setState( ST_OBJ_RUN );
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_RUN_UP:
		case ORDER_RUN_DOWN:
		case ORDER_RUN_LEFT:
		case ORDER_RUN_RIGHT:
		case ORDER_RUN_UP_LEFT:
		case ORDER_RUN_UP_RIGHT:
		case ORDER_RUN_DOWN_LEFT:
		case ORDER_RUN_DOWN_RIGHT:
			if(isActionOver())
				setState( ST_OBJ_RUN );
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_JUMP:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			break;
		case ORDER_ATTACK:
			if( isKeyFrame() ){
				for_dir = getDirWithFace( baseInfo[16] );
				setDri();
				setState( ST_OBJ_RUN_JUMP_ATTACK );
			}
			break;
		case ORDER_SKILL1:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			break;
		case ORDER_SKILL2:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			break;
		case ORDER_SKILL3:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			break;
		case ORDER_SKILL4:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			break;
		default:
			break;
		}
	}

	/**
	 * Hits on attack frames, then follows doRunJump's landing rules, except that attack also lands
	 * into stand.
	 */
	public void doRunJumpAttack(){
		hurtEnemyS();

		switch( order ){
		case ORDER_STAND:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_MOVE_UP:
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_LEFT:
		case ORDER_MOVE_RIGHT:
		case ORDER_MOVE_UP_LEFT:
		case ORDER_MOVE_UP_RIGHT:
		case ORDER_MOVE_DOWN_LEFT:
		case ORDER_MOVE_DOWN_RIGHT:
			if(isActionOver())
				setState( ST_OBJ_RUN );
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_RUN_UP:
		case ORDER_RUN_DOWN:
		case ORDER_RUN_LEFT:
		case ORDER_RUN_RIGHT:
		case ORDER_RUN_UP_LEFT:
		case ORDER_RUN_UP_RIGHT:
		case ORDER_RUN_DOWN_LEFT:
		case ORDER_RUN_DOWN_RIGHT:
			if(isActionOver())
				setState( ST_OBJ_RUN );
			moveAStepTowards( baseInfo[15] , property[1] , property[1] );
			break;
		case ORDER_JUMP:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			break;
		case ORDER_ATTACK:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			break;
		case ORDER_SKILL1:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			break;
		case ORDER_SKILL2:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			break;
		case ORDER_SKILL3:
			if(isActionOver())
				setState( ST_OBJ_STAND );
			break;
		default:
			break;
		}
	}

	public void doRunStandAttack(){
		hurtEnemyS();
		if(isActionOver()){
			// When the running attack ends, every combo row is reset before standing, discarding
			// any sequence entered during it.
			initActionOreder(-1);
			setState( ST_OBJ_STAND );
		}
	}

	/**
	 * Skill states hit on attack frames and return to stand when the action ends, clearing the
	 * skill-name display. The first skill keeps its direction, while doSkill2 to doSkill4 also
	 * turn with held directions.
	 */
	public void doSkill1(){
		logicRunTime++;
		hurtEnemyS();
		if( isActionOver() ){
			showSkillName=false;
			showSkillTimer=0;
			this.curSkillName="";
			setState( ST_OBJ_STAND );
		}
	}

	public void doSkill2(){
		logicRunTime++;
		
		switch( order ){
		case ORDER_MOVE_UP:
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_LEFT:
		case ORDER_MOVE_RIGHT:
			if( baseInfo[15]!=for_dir ){
				setFace();
				setDri();
			}
			break;
		default:
			break;
		}

		hurtEnemyS();

		if( isActionOver() ){
			showSkillName=false;
			showSkillTimer=0;
			this.curSkillName="";
			setState( ST_OBJ_STAND );
		}
	}

	public void doSkill3(){
		logicRunTime++;

		switch( order ){
		case ORDER_MOVE_UP:
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_LEFT:
		case ORDER_MOVE_RIGHT:
			if( baseInfo[15]!=for_dir ){
				setFace();
				setDri();
			}
			break;
		default:
			break;
		}

		hurtEnemyS();
		
		if( isActionOver() ){
			showSkillName=false;
			showSkillTimer=0;
			this.curSkillName="";
			setState( ST_OBJ_STAND );
		}		
	}

	public void doSkill4(){
		logicRunTime++;

		switch( order ){
		case ORDER_MOVE_UP:
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_LEFT:
		case ORDER_MOVE_RIGHT:
			if( baseInfo[15]!=for_dir ){
				setFace();
				setDri();
			}			
			break;
		default:
			break;
		}

		hurtEnemyS();
		
		if( isActionOver() ){
			showSkillName=false;
			showSkillTimer=0;
			this.curSkillName="";
			setState( ST_OBJ_STAND );
		}
	}

	/**
	 * Idle handling. It picks up one goods per tick like doMove, moves to rest after more than 40
	 * idle ticks, and maps each order to the walking, running, jump, attack, skill or chuck state.
	 */
	public void doStand(){
		for( int i=0;i<CPet.GoodsPostion.size();i++ ){
			Goods goods = (Goods)CPet.GoodsPostion.elementAt(i);
			if( goods!=null ){
				if( goods.canBePickup( this ) ){
					goods.pickup( CGame.curHero );
					CPet.GoodsPostion.removeElementAt(i);
					break;
				}
			}
		}

		switch( order ){
		case ORDER_STAND:
			logicRunTime ++;			
			if( logicRunTime>40 ) setState( ST_OBJ_REST );
			break;
		case ORDER_MOVE_UP:
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_LEFT:
		case ORDER_MOVE_RIGHT:
			if( baseInfo[15]!=for_dir ){
				setFace();
				setDri();
				setState( ST_OBJ_MOVE );
			}
			else
			setState( ST_OBJ_MOVE );
			break;
		case ORDER_RUN_UP:
		case ORDER_RUN_DOWN:
		case ORDER_RUN_LEFT:
		case ORDER_RUN_RIGHT:
			setState( ST_OBJ_RUN );
			break;
		case ORDER_JUMP:
			setState( ST_OBJ_JUMP );
			break;
		case ORDER_ATTACK:
			if( 0==0 ){
				setState( ST_OBJ_STAND_ATTACK1 );
				break;
			}
			setState( ST_OBJ_COLLECT );
			break;
		case ORDER_SKILL1:
			setState( ST_OBJ_SKILL1 );
			break;
		case ORDER_SKILL2:
			setState( ST_OBJ_SKILL2 );
			break;
		case ORDER_SKILL3:
			setState( ST_OBJ_SKILL3 );
			break;
		case ORDER_SKILL4:
			setState( ST_OBJ_SKILL4 );
			break;
		case ORDER_GRASP:
			setState( ST_OBJ_CHUCK );
			break;
		default:
			break;
		}
	}

	/**
	 * Three-swing ground combo. Each tick first offers a dodge. On key frames it calls adjustHPMP,
	 * hits enemies and aims the direction along the facing. Direction orders end the swing into
	 * walking or running when the action finishes, and skill orders cut in only when checkSkillCon
	 * allows.
	 */
	public void doStandAttack(){
		if( checkDodge() )
			return;
		if( isKeyFrame() ){
			adjustHPMP();
			hurtEnemyS();
			for_dir = getDirWithFace( baseInfo[16] );
			setDri();
		}
		// With no key held, a finished swing chains on if presses were buffered in attackNumber,
		// moving attackId from 0 to 1 to 2 and then standing; with no buffered presses it stands.
		switch(order){
		case ORDER_STAND:
			if(isActionOver()){
				if( attackNumber>0 ){
					attackNumber--;
					attackId++;
					if( attackId>2 ){
						attackId = 0;
						setState( ST_OBJ_STAND );
						break;
					}
					setState( (short)( attackId + ST_OBJ_STAND_ATTACK1 ) );
					break;
				}
				setState( ST_OBJ_STAND );
			}
			break;
		case ORDER_MOVE_UP:
		case ORDER_MOVE_DOWN:
		case ORDER_MOVE_LEFT:
		case ORDER_MOVE_RIGHT:
			if(isActionOver())
				setState( ST_OBJ_MOVE );
			if( baseInfo[15]!=for_dir ){				
				setFace();
				setDri();
			}
			break;
		case ORDER_RUN_UP:
		case ORDER_RUN_DOWN:
		case ORDER_RUN_LEFT:
		case ORDER_RUN_RIGHT:
			if(isActionOver())
				setState( ST_OBJ_RUN );
			if( baseInfo[15]!=for_dir ){				
				setFace();
				setDri();
			}
			break;
		case ORDER_JUMP:
			setState( ST_OBJ_JUMP );
			break;
		// Holding attack buffers one press per tick. A finished swing then advances attackId,
		// wrapping from 2 back to the first swing, so the combo loops while attack stays held;
		// setState zeroes attackNumber on each new swing.
		case ORDER_ATTACK:
			attackNumber++;
			if(isActionOver()){
				if( attackNumber>0 ){
					attackNumber--;
					attackId++;
				}
				else 
					attackId = 0;
				if( attackId>2 ){
					attackId = 0;
					setState( (short)( attackId + ST_OBJ_STAND_ATTACK1 )  );				
				}
				else setState( (short)( attackId + ST_OBJ_STAND_ATTACK1 )  );
			}
			break;
		case ORDER_SKILL1:
			if( checkSkillCon( 0 ) )	setState( ST_OBJ_SKILL1 );
			break;
		case ORDER_SKILL2:
			if( checkSkillCon( 1 ) )	setState( ST_OBJ_SKILL2 );
			break;
		case ORDER_SKILL3:
			if( checkSkillCon( 2 ) )	setState( ST_OBJ_SKILL3 );
			break;
		case ORDER_SKILL4:
			if( checkSkillCon( 3 ) )	setState( ST_OBJ_SKILL4 );
			break;
		default:
			break;
		}		
	}

	/**
	 * Flinch. The hero stands when the action ends. In PK it is pushed in direction 1 when facing
	 * other than 1 and 0 otherwise; outside PK -1 is passed.
	 */
	public void doStandHurt(){
		if(isActionOver())
			setState( ST_OBJ_STAND );
		
		if( CGame.isInPK )
			moveAStepTowards( baseInfo[16]!=1 ? 1 : 0 , getActionVX() , getActionVY() );
		else
			moveAStepTowards( -1 , getActionVX() , getActionVY() );
	}

	/**
	 * When this heavier hit ends, the facing flips and the hero rises; movement is as in
	 * doStandHurt.
	 */
	public void doStandHurt2(){
		if(isActionOver()){
			if( baseInfo[16] == 1 )
				baseInfo[16] = 0;
			else
				baseInfo[16] = 1;
			setState( ST_OBJ_RISE );
		}
		if( CGame.isInPK )
			moveAStepTowards( baseInfo[16]!=1 ? 1 : 0 , getActionVX() , getActionVY() );
		else
			moveAStepTowards( -1 , getActionVX() , getActionVY() );
	}

	public void doStandJumpAttack(){
		hurtEnemyS();
		if(isActionOver())
			setState( ST_OBJ_STAND );
	}

	public void doUphorse(){
		if( isActionOver() )
			setState( ST_OBJ_STAND );
	}

	/**
	 * The win pose also calls hurtEnemyS, so its attack frames can hit.
	 */
	public void doWin(){
		hurtEnemyS();
		if( isActionOver() )
			setState( ST_OBJ_STAND );
	}

	/**
	 * Lowers an equipment entry's count by amount and removes the entry once nothing is left. Worn
	 * pieces (property[6] 1, set by putOnEquip) and negative keys are refused with false.
	 */
	public boolean dropAEquip( int key, int amount ){
		boolean dropped = false;
		if( key>=0 ){
			CGoods goods = (CGoods)hsEquipList.get( String.valueOf(key) );
			if( goods!=null && goods.property[6]!=1 ){
				int left = goods.property[2]-amount;
				if( left>0 )
					goods.property[2] = (short)left;
				else
					hsEquipList.remove( String.valueOf(key) );
				dropped = true;
			}
		}
		return dropped;
	}

	public boolean dropAEquip( CGoods goods, int amount ){
		return goods==null ? false : dropAEquip( goods.getKey(), amount );
	}

	/**
	 * Removes a pet that is not being carried and marks it dead; a carried pet is refused with
	 * false.
	 */
	public boolean dropAPet( CPet pet ){
		boolean dropped = false;
		if( !pet.isCarryOn ){
			hsPetList.remove( new StringBuffer().append(pet.key).append("").toString() );
			pet.isCarryOn = false;
			pet.setFlag(FL_DEAD);
			dropped = true;
		}
		return dropped;
	}

	/**
	 * Lowers an item count by amount. A missing key prints a message with the key's low 12 bits
	 * and returns false.
	 */
	public boolean dropItem( int key, int amount ){
		CGoods goods = (CGoods)hsItemList.get( String.valueOf(key) );
		boolean dropped;
		if( goods==null ){
			System.out.println( new StringBuffer().append("丢弃的物品不存在，id =  ").append(key & 0xfff).toString() );
			dropped = false;
		}
		else{
			int left = goods.property[2]-amount;
			if( left>0 )
				goods.property[2] = (short)left;
			else{
				// The count, possibly negative, is written before removal, so the goods object
				// keeps it afterwards.
				goods.property[2] = (short)left;
				hsItemList.remove( String.valueOf(key) );
			}
			dropped = true;
		}
		return dropped;
	}

	public boolean dropItem( CGoods goods, int amount ){
		return dropItem( goods.getKey(), amount );
	}

	/**
	 * Adds elapsed to play_timer and to CGame.curHero's PERSONAL_RECORD[0], then checks the
	 * play-time achievement; paint calls this every frame with CGame.curCycleTimer.
	 */
	public void fixPlayTime(int elapsed){
		play_timer+=elapsed;
		CGame.curHero.PERSONAL_RECORD[0]+=elapsed;
		Achievement.checkAchievement((byte)0, CGame.curHero.PERSONAL_RECORD[0]);
	}

	/**
	 * Turns held keys into this tick's order; outside game state 4 it is stand. A held direction
	 * gives a plain move order, and completed combo rows (INDEX -1) then override it. The first
	 * completed row wins over none, and a later row wins only with a higher LEVEL, the replaced
	 * row being reset. Example: a skill row (LEVEL 1) and an attack row (LEVEL 2) completing
	 * together give ORDER_ATTACK.
	 */
	public void getActionType(){
		preOrder=order;
		if( CGame.gameState!=4 ){
			order = ORDER_STAND;
		}
		else if( baseInfo[3]==ST_OBJ_RUN_STAND_ATTACK && !isActionOver() ){
			// During an unfinished running attack, Key.initKey is called and order keeps last
			// tick's value.
			Key.initKey();
		}
		else if( baseInfo[3]!=ST_OBJ_DODGE || isActionOver() ){
			// A dodge still in progress skips decoding, so order stays as it was. actionType
			// starts at row 0, whose LEVEL -1 lets any completed row outrank a held direction.
			int actionType=0;
			order = ORDER_STAND;
			if	( Key.IsKeyHold( 65 ) ) order = ORDER_MOVE_UP;
	        else if( Key.IsKeyHold( 4098 ) ) order = ORDER_MOVE_DOWN;
	        else if( Key.IsKeyHold( 260 ) ) order = ORDER_MOVE_LEFT;
	        else if( Key.IsKeyHold( 1032 ) ) order = ORDER_MOVE_RIGHT;
	        for( int i=0;i<ACTION_INFO.length;i++ ){
	        	if( ACTION_INFO[i][INDEX]==-1 ){
					if( order==ORDER_STAND ){
						order = ACTION_INFO[i][ORDER_ID];
						actionType = i;
						// A continuous row (IS_CONT 1) whose last key is still held stays complete
						// and fires again next tick, which keeps a run going. For the attack row
						// this applies only with CGame.bOneKeyAttackOn; otherwise the row is reset
						// and gives no order.
						if( ACTION_INFO[i][IS_CONT]==1 && Key.IsKeyHold( ACTION_ORDER[i][ACTION_ORDER[i].length-1] ) ){
							if( !CGame.bOneKeyAttackOn && ACTION_INFO[i][ORDER_ID] == ORDER_ATTACK ){
								order = ORDER_STAND;
								initActionOreder(i);
							}
						}
						else{
							// Without one-key attack, a continuous attack row whose key was
							// released gives no order either. Other rows fire once and reset.
							if( !CGame.bOneKeyAttackOn && ACTION_INFO[i][IS_CONT]==1 && ACTION_INFO[i][ORDER_ID] == ORDER_ATTACK )
								order = ORDER_STAND;
							initActionOreder(i);
						}
		        	}
		        	else if( ACTION_INFO[i][LEVEL]>ACTION_INFO[actionType][LEVEL] ){
						initActionOreder(actionType);
						order = ACTION_INFO[i][ORDER_ID];
						actionType = i;
						if( ACTION_INFO[i][IS_CONT]==1 && Key.IsKeyHold( ACTION_ORDER[i][ACTION_ORDER[i].length-1] ) ){
							if( !CGame.bOneKeyAttackOn && ACTION_INFO[i][ORDER_ID] == ORDER_ATTACK ){
								order = ORDER_STAND;
								initActionOreder(i);
							}
						}
						else{
							if( !CGame.bOneKeyAttackOn && ACTION_INFO[i][IS_CONT]==1 && ACTION_INFO[i][ORDER_ID] == ORDER_ATTACK )
								order = ORDER_STAND;
							initActionOreder(i);
						}
		        	}
				}
	        	else if( ACTION_INFO[i][INDEX]>=0 ){
	        		// Rows partway through a sequence age one tick and reset when TIME reaches a
	        		// multiple of KEY_DELAY. updataActionOreder zeroes TIME on each matched key,
	        		// so a run's second entry must come within 6 ticks.
	        		ACTION_INFO[i][TIME]++;
	        		if( ACTION_INFO[i][TIME]%ACTION_INFO[i][KEY_DELAY]==0 )
	        			initActionOreder(i);
	        	}
			}
		}
	}

	public final int getAttackFrameHurtID(){
		return CGame.animations[baseInfo[6]].getAttackFrameHurtID( baseInfo[7] , asc[0] );
	}

	/**
	 * Finds the first on-screen enemy on the hero's line whose collision box meets the attack box
	 * and that canBeHurt (type 0) or canBeChucked (type 1). Its objList index goes to seleEnemyId;
	 * with no match seleEnemyId stays -1 and the result is false.
	 */
	public boolean getCanHurtOneEnemy( int type ){
		boolean canHurt = true;
		seleEnemyId = -1;
		switch( type ){
		case 0:
			for( int i=0;i<CGame.pActorInScreen;i++ ){
				if( CGame.objList[CGame.actorInScreen[i]]!=null && isSameLine( CGame.objList[CGame.actorInScreen[i]] )
				&& CGame.objList[CGame.actorInScreen[i]].isEnemyTeam()
				&& CGame.objList[CGame.actorInScreen[i]].canBeHurt()
				&& Tools.isRectIntersect( getAttackBox() , CGame.objList[CGame.actorInScreen[i]].getCollisionBox() ) ){
					seleEnemyId=CGame.actorInScreen[i];
					return canHurt;
				}
			}
			break;
		case 1:
			for( int i=0;i<CGame.pActorInScreen;i++ ){
				if( CGame.objList[CGame.actorInScreen[i]]!=null 
				&& isSameLine( CGame.objList[CGame.actorInScreen[i]] )
				&& CGame.objList[CGame.actorInScreen[i]].isEnemyTeam()
				&& CGame.objList[CGame.actorInScreen[i]].canBeChucked()
				&& Tools.isRectIntersect( getAttackBox() , CGame.objList[CGame.actorInScreen[i]].getCollisionBox() ) ){
					seleEnemyId=CGame.actorInScreen[i];
					return canHurt;
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Rolls the current skill's chance from column 10 of Data.SKILL_INFO and on success returns
	 * the state from Data.SKILL_AFFECTED_STATE. It returns -1 when no skill is active or the roll
	 * fails.
	 */
	public int getCurSkillAff(){
		return curDoSkill!=null && Tools.isHappened( Data.SKILL_INFO[curDoSkill.getSkillID()][10] )
				? Data.SKILL_AFFECTED_STATE[curDoSkill.getSkillID()][0] : -1;
	}

	/**
	 * Maps an equipped slot to a skill index by finding the slot's animation id in SKILLANI_ID; an
	 * id not found, including -1, gives 0. Example: slot id 33 gives 4.
	 */
	public int getCurSkillIndex(int slotIndex){
		int index=0;
		for(int i=0;i<SKILLANI_ID.length;i++){
       	 if(SKILLANI_ID[i]==curSkillID[slotIndex]) {
       		 index=i;
       		 break;
       	 }
        }
		return index;
	}

	/**
	 * Linear search comparing each key string, parsed as an integer, with key; null when none
	 * matches.
	 */
	public CGoods getOneEquip( int key ){
		CGoods fit = null;
		Enumeration enu = hsEquipList.keys();
		while(enu.hasMoreElements()){
			String keyText = (String)enu.nextElement();
			if( Integer.parseInt( keyText ) == key ){
				fit = (CGoods)hsEquipList.get( keyText );
				break;
			}
		}
		return fit;			
	}

	// passive skills unlocked by the opened meridian levels
	public boolean[] getPassiveSkills( short[] m ){
		// Each flag needs minimum levels in certain meridians. Example: flag 0 needs meridian 7 at
		// 2 or more, flag 1 needs meridians 7 and 0 at 1, and flag 7 needs all eight at 1 or more.
		boolean[] skillsOn = new boolean[18];
		for( int i=0;i<skillsOn.length;i++ ){
			skillsOn[i] = false;
			if( i==0 && m[7]>=2 ) skillsOn[i] = true;
			if( i==1 && m[7]>=1 && m[0]>=1 ) skillsOn[i] = true;
			if( i==2 && m[6]>=3 ) skillsOn[i] = true;
			if( i==3 && m[6]>=5 ) skillsOn[i] = true;
			if( i==4 && m[3]>=2 ) skillsOn[i] = true;
			if( i==5 && m[5]>=2 ) skillsOn[i] = true;
			if( i==6 && m[5]>=4 && m[3]>=2 ) skillsOn[i] = true;
			if( i==8 && m[7]>=2 && m[5]>=2 && m[4]>=2 ) skillsOn[i] = true;
			if( i==9 && m[0]>=2 ) skillsOn[i] = true;
			if( i==10 && m[0]>=5 && m[1]>=2 ) skillsOn[i] = true;
			if( i==11 && m[0]>=3 && m[6]>=2 && m[4]>=1 ) skillsOn[i] = true;
			if( i==12 && m[4]>=4 && m[2]>=3 ) skillsOn[i] = true;
			if( i==13 && m[2]>=1 && m[1]>=1 && m[3]>=2 && m[7]>=1 ) skillsOn[i] = true;
			if( i==14 && m[2]>=3 && m[5]>=3 ) skillsOn[i] = true;
			if( i==15 && m[6]>=2 && m[2]>=1 ) skillsOn[i] = true;
			if( i==16 && m[6]>=1 && m[5]>=1 && m[3]>=1 && m[1]>=1 && m[4]>=1 ) skillsOn[i] = true;
			if( i==7 && m[0]>=1 && m[6]>=1 && m[5]>=1 && m[3]>=1 && m[7]>=1 && m[4]>=1 && m[1]>=1
					&& m[2]>=1 ) skillsOn[i] = true;
			if( i==17 && m[1]>=4 && m[2]>=3 && m[7]>=2 && m[4]>=2 ) skillsOn[i] = true;
		}
		return skillsOn;
	}

	public byte[][] getSaveInfo() {
		return null;
	}

	public byte getSkillIndex(short aniID){//通过技能图片的id找到该技能再skillInfo中的索引
		// Unlike getCurSkillIndex, returns -1 when the id is not in SKILLANI_ID.
		int index=-1;
		for(int i=0;i<SKILLANI_ID.length;i++){
       	 if(SKILLANI_ID[i]==aniID) {
       		 index=i;
       		 break;
       	 }
        }
		return (byte)index;
	}

	/**
	 * For goods of non-zero type, returns the stack count of the first owned item with the same
	 * data id. For type 0 it counts owned equipment entries with that data id, since each piece is
	 * its own entry; 0 when none.
	 */
	public short getWeaponCount( CGoods weapon ){
		short count = 0;
		if( weapon.getType() != 0 ){
			Enumeration enumeration = hsItemList.elements();
			while( enumeration.hasMoreElements() ){
				CGoods owned = (CGoods)enumeration.nextElement();
				if( owned.getDataID() == weapon.getDataID() )
					return owned.property[2];
			}
		}
		else{
			Enumeration enumeration = hsEquipList.elements();
			while( enumeration.hasMoreElements() ){
				CGoods owned = (CGoods)enumeration.nextElement();
				if( owned.getDataID() == weapon.getDataID() )
					count++;
			}
		}
		return count;
	}

	/**
	 * FL_DEAD ignores damage. Lethal damage enters state 33 and sets FL_INTO_DIE.
	 */
	public void hurt(int damage){
		// Applies damage as given, without hurtBy's defence, floor, tips or PK handling.
		if( checkFlag(FL_DEAD) ) return;

		property[2]-=damage;
		if( property[2]<=0 ){
			setState( ST_OBJ_DIE1 );
			setFlag(FL_INTO_DIE);
		}
	}

	/**
	 * Damage taken from another object: the attacker's attack plus extra minus this hero's
	 * defence. It shows the number, starts dying at 0 HP, frees any held enemy and sets
	 * CGame.isHurt. A dead hero takes nothing and returns false.
	 */
	public boolean hurtBy( XObject attacker, int extra ){
		boolean hurted;
		if( checkFlag(FL_DEAD) ){
			hurted = false;
		}
		else{
			int damage = attacker.property[6]+extra-property[7];
			// A zero or negative result becomes Tools.getRandomInt(6) instead. Example: attack 120
			// plus extra 30 against defence 200 gives -50, which is replaced by the random value.
			if( damage<=0 )
				damage = Tools.getRandomInt(6);
			// With system variable 44 at 0, a hit as large as current HP or larger leaves 1 HP
			// instead of killing.
			if( CGame.systemVariates[44]==0 && property[2]<=damage )
				property[2] = 1;
			else
				property[2] -= damage;
			totalHurt += damage;
			if( CGame.isInPK && XPKObj.happend ){
				// In PK with XPKObj.happend set, each digit d is drawn as effect 41+d, 15 pixels
				// apart and relative to the camera, and the flag is then cleared. Otherwise a type
				// 13 tip shows the number.
				String s = String.valueOf( Math.abs(damage) );
				for( int i=0;i<s.length();i++ ){
					CartoonControlFactory.addACartoonControl( CGame.effectAniID, (short)(s.charAt(i)+41-48),
							baseInfo[8]+i*15-CGame.cameraTX, baseInfo[9]-52-CGame.cameraTY, 0, 0, 0, 0, null,
							(byte)1 );
				}
				XPKObj.happend = false;
			}
			else
				CGame.tips.addElement( new GameTips(13, damage, baseInfo[8]-20, baseInfo[9]) );
			if( property[2]<=0 ){
				// Dying in PK first resets the XObject switches and calls setRes with 9, 8 and 16.
				if( CGame.isInPK ){
					XObject.needClsAllRes = false;
					XObject.SLOW_OPEN = false;
					XObject.BLACK_OPEN = false;
					XObject.setRes(9);
					XObject.setRes(8);
					XObject.setRes(16);
				}
				setState( ST_OBJ_DIE1 );
				setFlag(FL_INTO_DIE);
			}
			// A hit frees any enemy being held by setting it to state 1.
			if( seleEnemyId!=-1 ){
				CGame.objList[seleEnemyId].setState( (short)1 );
				seleEnemyId = -1;
			}
			CGame.isHurt = true;
			hurted = true;
		}
		return hurted;
	}

	/**
	 * Resolves one attack frame, and only on a key frame that is also an attack frame. It charges
	 * MP for normal swings, tests each on-screen enemy, applies state changes and damage, updates
	 * the combo and standAttacking, also hits mid-team objects and plays a hit or miss sound.
	 */
	public void hurtEnemyS(){
		
		boolean canNext = false;
		
		if( isKeyFrame() && isAttackFrame() ){
			
			if( baseInfo[3]==ST_OBJ_STAND_ATTACK1 || baseInfo[3]==ST_OBJ_STAND_ATTACK2 || baseInfo[3]==ST_OBJ_STAND_ATTACK3 ){
				// A normal swing costs property[17] MP per attack frame. With less MP the hero
				// switches to the jump attack with a type 9 tip instead of paying.
				if( property[4]<property[17] ){
					setState(ST_OBJ_STAND_JUMP_ATTACK);//mp不足自动切换
					CGame.tips.addElement(new GameTips(9,-1,baseInfo[8], baseInfo[9]));
				}else{
					addMP(-property[17]);					
				}
			}			
			
			ishurt = false;
			// Targets must be on the hero's line, in the enemy team, hurtable and overlapping the
			// attack box.
			for( int i=0;i<CGame.pActorInScreen;i++ ){
				XObject target = CGame.objList[CGame.actorInScreen[i]];
				if( target==null ) continue;
				if( isSameLine(target) && target.isEnemyTeam() && target.canBeHurt()
				&& Tools.isRectIntersect( getAttackBox() , target.getCollisionBox() ) ){
					int indexFrame = getAttackFrameHurtID();
					// Enemy states 4 to 8 count as guarding.
					boolean guarding = target.baseInfo[3]==4 || target.baseInfo[3]==5 || target.baseInfo[3]==6 || target.baseInfo[3]==7 || target.baseInfo[3]==8;
					// Block roll: the target's property[13], less 3 with passive skill 9, goes to
					// Tools.isHappened with 100, using a third of it when guarding; a success
					// blocks. Hurt id 2, hurt ids of 10 or more and targets in state 29 skip the
					// roll. Example: property[13] 30 on a guarding target rolls with 10.
					if( ( !guarding || !Tools.isHappened( ( CGame.curHero.passiveSkills[9] ? target.property[13]-3 : target.property[13] ) /3 , 100 ) )
						&& ( guarding || !Tools.isHappened( CGame.curHero.passiveSkills[9] ? target.property[13]-3 : target.property[13] , 100 ) )
					|| indexFrame==2 || target.baseInfo[3]==29 || indexFrame>=10 ){
						target.for_dir = getLeftOrRight( target.baseInfo[8] , baseInfo[8] );
						boolean equipAriHurt = false;
						// Bosses and destructibles take damage but no state change. For others, a
						// guarded hit counts as a guard break with effect 79. In PK the state is
						// hurt id mod 10 plus 23, or 44 for id 2. Elsewhere, ids of 10 or more
						// give id mod 10 plus 13 (or 28 from state 27), id 0 gives state 30 half
						// the time, and other ids give id plus 13.
						if( !( target instanceof XBOSS ) && !( target instanceof XDestructible ) ){
							canNext=true;
							if( guarding ){
								equipAriHurt = true;
								CartoonControlFactory.addACartoonControl( CGame.effectAniID,(short)79 , 200 , 120 , 0,0,0,0,null, (byte) 1);
							}
							
							if( CGame.isInPK ){
								if( indexFrame>=10 )
									indexFrame %= 10;
								if( indexFrame==2 ) target.setState( (short)44 );
								else target.setState( (short)( indexFrame + 23 ) );
							}
							else if( indexFrame>=10 ){
								if( target.baseInfo[3]==27 ){
									target.setState( (short)28 );
								}
								else{
									indexFrame %= 10;
									target.setState( (short)( indexFrame + 13 ) );
								}
							}
							else if( indexFrame==0 && Tools.isHappened(50) )
								target.setState( (short)30 );
							else
								target.setState( (short)( indexFrame + 13 ) );
						}
						
						int attackFrameReserve = CGame.animations[ baseInfo[6] ].getAttackFrameReserve( baseInfo[7] , asc[0] );
						
						// Base damage is attack plus Tools.getRandomInt(10) percent of it.
						// Example: attack 200 and a roll of 7 give 214.
						int basicDamage = Tools.getRandomInt( 10 ) * property[6] / 100 + property[6];
						//暴击率计算
						int double_happended = property[8];
						// At half HP or less with a pet carried, the pet's property[27] is added
						// to the critical chance.
						if( ( property[2]*100/property[3] )<=50 && carryPet!=null ){		
							double_happended+=carryPet.property[27];
						}
						//暴击
						doubleHappendX = target.baseInfo[8];
						doubleHappendY = target.baseInfo[9];
						
						boolean isAri=Tools.isHappened(double_happended);
						// Passive skill 16 makes a hit on an XEnemy in its isInSpecial1 state
						// critical. A critical adds half (214 becomes 321) and leaves its effects
						// to paint, while a normal hit spawns a hit effect here.
						if (passiveSkills[16]&&target instanceof XEnemy&&((XEnemy)target).isInSpecial1)
							isAri=true;
						if( isAri ){
							basicDamage+=basicDamage/2;
							isDouble=true;
							isNormal=false;
							if( target instanceof XEnemy ){
								canNext = true;
								((XEnemy)target).isHurtDouble = true;
							}
						}
						else {//普通
							isDouble=false;
							isNormal=true;
							
							int effectID=Tools.getRandomInt(5)+33;
							if( baseInfo[3]==ST_OBJ_RUN_STAND_ATTACK || baseInfo[3]==ST_OBJ_SKILL3 )
								effectID = 38;
							CartoonControlFactory.addACartoonControl( CGame.effectAniID,(short)effectID , doubleHappendX , doubleHappendY , (byte) 1);
							
							if( target instanceof XEnemy ){
								canNext = true;
								((XEnemy)target).isHurtDouble = false;
							}
						}
						
						// Passive skill 8 adds a flat 100 while CGame.curHero's HP is at or below
						// a fifth of its maximum.
						if( passiveSkills[8] && CGame.curHero.property[2] <= CGame.curHero.property[3]/5 )
							basicDamage+=100;
						
						//根据击中的连击
						int number=hurtNumber/50;
						// Combo scaling by hits (hurtNumber/50): 100 or more times five, 75 or
						// more times three, 50 or more double, 30 or more half again, 20 or more a
						// tenth more, 10 or more a twentieth more. Example: 321 at 32 hits becomes
						// 481.
						if (number>=100){
							basicDamage*=5;
						}else if (number>=75){
							basicDamage*=3;
						}else if (number>=50){
							basicDamage*=2;
						}else if (number>=30){
							basicDamage+=basicDamage/2;
						}else if (number>=20){
							basicDamage+=basicDamage/10;
						}else if (number>=10){
							basicDamage+=basicDamage/20;
						}		
						
						if( baseInfo[3]>=ST_OBJ_SKILL1 && baseInfo[3]<=ST_OBJ_SKILL4 && curDoSkill!=null ){//主动技能造成的附加伤害算在里面
							// Skills add entry 4 of their affect array flat plus entry 9 percent
							// of attack. Example: 300 with 50 and 30 percent of attack 200 becomes
							// 410.
							basicDamage = basicDamage + curDoSkill.getAffectProperty()[4] + property[6]*curDoSkill.getAffectProperty()[9]/100;
						}

						// A guard break adds a fifth, is then doubled by passive skill 13, and is
						// counted in PERSONAL_RECORD[3].
						if( equipAriHurt ){
							basicDamage+=basicDamage/5;
							if( passiveSkills[13] ) 
								basicDamage *= 2;
							CGame.curHero.PERSONAL_RECORD[3]++;
							Achievement.checkAchievement( (byte)3 , CGame.curHero.PERSONAL_RECORD[3] );
						}					
						
						//背后袭击加成
						if ( backToTheEnemy( target ) ) basicDamage+=basicDamage/5;
						// After the fifth more for hitting from behind, hurt id 2 adds half again
						// when the hit chained. Example: 481 from behind becomes 577. The total
						// goes to the target's hurtBy as extra damage.
						if( indexFrame==2 && canNext ) basicDamage+=basicDamage/2;
						target.hurtBy( this, basicDamage );
						
						// Reserve values above 4 shake the screen.
						if( attackFrameReserve>4 ) CGame.setSysShakeScreen(5, 400);
						
						ishurt = true;
						/**连击数计算**/
						hurtNumber+=HURTBASETIME;
						// Adding 50 and rounding down counts one more hit and zeroes the idle
						// ticks, and showHurtTime 0 restarts the bar. Example: 173 becomes 223,
						// then 200, which is four hits.
						hurtNumber=hurtNumber/50*50;
						showHurtTime=0;
					}
					else{
						// A blocked hit stuns the target into state 9 unless the hurt id is 2 or
						// the target is an XEnemy in isInSpecial3 or away from its hurtHappendY.
						boolean canStun = true;
						if( target instanceof XEnemy ){
							canNext=true;
							XEnemy enemy = (XEnemy)target;
							if( enemy.isInSpecial3 || enemy.baseInfo[9]!=enemy.hurtHappendY ){
								canStun = false;
							}
						}
						if( canStun && indexFrame!=2 ){
							target.setState( (short)9 );
						}
					}
					// Hurt id 2 stops after the first target that passes the checks, so it strikes
					// one enemy.
					if( indexFrame==2 ) break;
				}
			}
			// A running attack whose attack frame left canNext false, and that had not set
			// standAttacking on an earlier frame, ends in stand.
			if( canNext && !standAttacking ) standAttacking = true; 
			if( baseInfo[3]==ST_OBJ_RUN_STAND_ATTACK && !standAttacking ){
				standAttacking = false;
				setState( ST_OBJ_STAND );
			}
			
			hurtMidObject();
			// Hits play the sound given by Tools.random(0, 2)+3; misses play sound 1 with chance
			// 90 and sound 0 otherwise.
			if(ishurt)		CGame.sound.playSound(Tools.random(0, 2)+3,1);
			else if( Tools.isHappened(90) )	CGame.sound.playSound(1,1);
			else CGame.sound.playSound(0,1);
		}
	}

	/**
	 * Resets one combo row, or all rows for -1, to no progress; rows marked -2 stay disabled.
	 */
	public void initActionOreder(int index){
		if( index==-1 ){
			for(int i=0;i<ACTION_INFO.length;i++){
				if( ACTION_INFO[i][INDEX]==-2 ) continue;
				ACTION_INFO[i][INDEX] = 0;
				ACTION_INFO[i][TIME] = 0;
			}
		}
		else	if( ACTION_INFO[index][INDEX]!=-2 ){
				ACTION_INFO[index][INDEX] = 0;
				ACTION_INFO[index][TIME] = 0;
		}
	}

	/**
	 * Builds a fresh level-1 hero: a new 34-entry property array, five fields copied from baseInfo
	 * 23 to 27, vocation 0, empty equipment slots and new skills. Stats then come from updatePro
	 * with HP and MP full. The stand state is written straight into baseInfo[3] without setState.
	 */
	public void initProperty(){
		stopped = false;
		
		property = new short[PRO_LENGTH];
		property[15] = baseInfo[23];
		property[16] = baseInfo[24];
		property[12] = baseInfo[25];
		property[17] = baseInfo[26];
		property[18] = baseInfo[27];
		property[PRO_OBJ_VOCATION]=0;
		
		property[PRO_INDEX_WEAPON]=-1;
		property[PRO_INDEX_LORICAE]=-1;
		property[PRO_INDEX_SHOES]=-1;
		property[PRO_INDEX_RING]=-1;
		property[PRO_INDEX_JADE]=-1;
		
		short[] skillList = Data.CLASS_SKILL[property[PRO_OBJ_VOCATION]];
		// Only the even-indexed entries i*2 of the vocation's Data.CLASS_SKILL row are passed to
		// Skill, one per skill.
		for(int i=0;i<SKILL_COUNT;i++){
			skills[i] = new Skill(skillList[i*2], i);			
		}
		
		property[0]=1;
		updatePro(TYPE_LEVEL_UP);
		
		baseInfo[3] = ST_OBJ_STAND;
		for_dir = baseInfo[15];
		nextFace = baseInfo[16];
		wudiTime=-1;
	}

	/**
	 * Refills the four slots with the first four ids of SKILLANI_ID.
	 */
	public void initSkillsID(){
		 for(int i=0;i<curSkillID.length;i++){
			 curSkillID[i]= SKILLANI_ID[i];
		 }
	}

	/**
	 * Switches between the big map and a level map. The big map shows animation 68 or 75 and
	 * points the camera at the hero. A level map restores animation 0, revives the carried pet
	 * when systemVariates[6] is not -1, and takes the spawn point from CGame.herosBaseInfo[0].
	 */
	public void intoNewLevMap( boolean isBigMap ){
		if( isBigMap ){
			bInBigMap = true;
			setFlag( FL_VISIBLE );
			setFlag( FL_DO_LOGIC );
			baseInfo[6] = ( animationInBigMap == 2 )? (short)68:(short)75;
			setState( ST_OBJ_STAND );
			setAction();
			baseInfo[7] = 0;
			CGame.setCameraFollowBy( this , 15);
			// The camera corner goes 200 pixels left of and 120 above the hero.
			CGame.setCameraXY( baseInfo[8]-200 , baseInfo[9]-120 );
		}
		else{
			bInBigMap = false;
			if( CGame.systemVariates[6]!=-1 ) checkPet();
			baseInfo[6] = 0;
			setState( ST_OBJ_STAND );
			pointerFirstBornX = CGame.herosBaseInfo[0][8];
			pointerFirstBornY = CGame.herosBaseInfo[0][9];
		}
	}

	/**
	 * True in the three swings, the jump and running attacks, the four skills and the three grasp
	 * attacks; chucking and dodging are not included.
	 */
	public boolean isAttacking(){
		return (baseInfo[3]==ST_OBJ_STAND_ATTACK1||baseInfo[3]==ST_OBJ_STAND_ATTACK1||
				baseInfo[3]==ST_OBJ_STAND_ATTACK2||baseInfo[3]==ST_OBJ_STAND_ATTACK3||
				baseInfo[3]==ST_OBJ_STAND_JUMP_ATTACK||baseInfo[3]==ST_OBJ_RUN_STAND_ATTACK||
				baseInfo[3]==ST_OBJ_RUN_JUMP_ATTACK||baseInfo[3]==ST_OBJ_SKILL1||
				baseInfo[3]==ST_OBJ_SKILL2||baseInfo[3]==ST_OBJ_SKILL3||
				baseInfo[3]==ST_OBJ_SKILL4||baseInfo[3]==ST_OBJ_GRASP_ATTACK1||
				baseInfo[3]==ST_OBJ_GRASP_ATTACK2||baseInfo[3]==ST_OBJ_GRASP_ATTACK3);
	}

	/**
	 * Draws one frame and also drives timed overlays, so it changes state while drawing. These
	 * include play time, the exp-bar effect, the skill overlay, level-up completion, combo digits,
	 * critical effects, the countdown bar, the round label and the sliding skill name.
	 */
	public void paint( Graphics g ,int xDraw ,int yDraw ){
		// While property[11] is above 0 and outside PK, effect 74 is kept in control slot 1 and
		// recreated whenever the slot is empty; otherwise the slot is emptied.
		if( property[PRO_INDEX_EXP_NEED]>0 && !CGame.isInPK ){
			if(CartoonControlFactory.cartoonsUnderCtrl[1]==null)
				CartoonControlFactory.produceACartoonControl((byte)1,CGame.effectAniID,(short)74,10,80,null,(byte)-1);
		}
		else {
			CartoonControlFactory.cartoonsUnderCtrl[1]=null;
		}
		
		fixPlayTime( CGame.curCycleTimer );
		if( bInBigMap ){
			paintInBigMap( g , xDraw , yDraw );
			return;
		}
		Animation ani = getAnimation();
		if( ani ==null ) return;

		/**添加技能特效start**/
		if( isShowSkill ){
			if(CGame.needInitSkill){
				skillAni = CGame.animations[CGame.effectAniID];
				CGame.needInitSkill=false;
			}
			// The skill overlay draws action 67 of the effect animation at (200, 159). It ends,
			// with a fresh controller array, once both sequence entries are 0 again.
			skillAni.drawFrame( g , 67 , skillAsc[0] , 200 , 159, false );
			skillAni.updateActionSquenceController((short)67,skillAsc);
			if(skillAsc[0]==0&&skillAsc[1]==0){
				skillAsc=new short[2];
				isShowSkill=false;
			}
		}
		
		// baseInfo[16]==0 is passed as drawFrame's flag; face info is drawn 50 pixels above while
		// the hero is not dead.
		ani.drawFrame( g , baseInfo[7] , asc[0] , xDraw , yDraw , baseInfo[16]==0 , suitInfo );

		if( !checkFlag( FL_DEAD ) ) 
			showFaceInfo( g , xDraw , yDraw-50 );

		// Level-up ends once control slot 0 is empty or finished and at least one frame has passed
		// since LevelUp; that also resumes all object animations.
		isLevelUpAnimationPlaying=CartoonControlFactory.cartoonsUnderCtrl[0]!=null&&!CartoonControlFactory.cartoonsUnderCtrl[0].isActionOver();
		if(isLevelUp&&!isLevelUpAnimationPlaying){
			if(levelUpRunTime!=0){
				XObject.isAllObjectAniPause = false;
				isLevelUp=false;
			}
		}
		levelUpRunTime++;

		/**连击数显示**/
		if( isLian ){
			isLian=false;
			// Combo digits: each digit d becomes effect d+10, or d itself when the count is a
			// multiple of 10, placed 25 pixels apart and ending at x 315, with effect 32 added at
			// x 360. Example: 23 hits give effects 12 at 290 and 13 at 315; 20 hits give 2 and 0.
			String s=String.valueOf(hurtNumber/50);
			if( hurtNumber/50!=0 ){
				int digitBase=10;
				if( hurtNumber/50%10==0 )
					digitBase=0;
				for( int i=0;i<s.length();i++ ){
					if( i==s.length()-1 )
						CartoonControlFactory.addACartoonControl( CGame.effectAniID, (short)32, 360, 70, 0, 0,
								0, 0, 0, 0, null, (byte)1 );
					CartoonControlFactory.addACartoonControl( CGame.effectAniID,
							(short)(s.charAt(i)+digitBase-48), 340-(s.length()-i)*25, 70, 0, 0, 0, 0, 0,
							0, null, (byte)1 );
				}
			}
		}
		
		isDoubleAnimationPlaying=CartoonControlFactory.cartoonsUnderCtrl[5]!=null
				&&!CartoonControlFactory.cartoonsUnderCtrl[5].isActionOver();
		// A pending critical waits while slot 5's effect still runs. It then plays effect 39 or 40
		// at the stored target point in slot 5 and effect 61 in slot 6, shakes the screen and
		// clears isDouble.
		if( isDouble && !isDoubleAnimationPlaying ){

			int aniID=Tools.getRandomInt(2)+39;
			CartoonControlFactory.produceACartoonControl(
					(byte)5 ,
					CGame.effectAniID,
					(short)aniID,
					doubleHappendX,
					doubleHappendY,
					(byte)1
			);
			CartoonControlFactory.produceACartoonControl(
					(byte) 6,
					CGame.effectAniID,
					(short)61,
					200,
					120,
					null,
					(byte)1
			);
			
			CGame.setSysShakeScreen(4, 400);
			isDouble=false;
		}
		/**连击显示**/
		drawLianTimeLine(g);
		
		// The round label shows XBattleField.batterLevel+1 only when the current battlefield's
		// baseInfo has more than 34 entries and entry 34 is 1.
		if(CGame.curBF.baseInfo.length>34&&CGame.curBF.baseInfo[34]==1){
			g.setColor(0);
			g.fillRect(batterLevelX, batterLevelY, batterLevelWidth, 20);
			StringBuffer sb=new StringBuffer();
			sb.append("第");
			sb.append(XBattleField.batterLevel+1);
			sb.append("轮");
			FontDrawer.drawString(g, sb.toString(), batterLevelX+21, batterLevelY+10, 3, 0x75f2dc);
		}
		/**显示技能名称**/
		if(showSkillName&&curDoSkill!=null){
			g.setColor(0);
			g.fillRect(0, batterLevelY, 400, 20);
			showSkillTimer++;
			curSkillName=curDoSkill.getName();
			// The name slides in from the right: x is 400 minus the square of showSkillTimer while
			// that stays above 101, then stays at 131. Example: timer 10 gives 300, 17 gives 111
			// and 18 gives 131.
			FontDrawer.drawString(g, curSkillName, 400-showSkillTimer*showSkillTimer>101?400-showSkillTimer*showSkillTimer:131, batterLevelY+10, 3, 0x75f2dc);
		}
	}

	public void paintInBigMap( Graphics g , int xDraw ,int yDraw ){
		super.paint( g , xDraw , yDraw );
	}

	/**
	 * Takes a worn piece off. It subtracts the piece's meridian levels, recomputes the passive
	 * flags unless openAllMeridian is set, copies them into GameDoUI.passiveUseForNoGood, empties
	 * the slot and its level, rebuilds stats and clears the worn flag; returns true.
	 */
	public boolean putOffEquip( int key ){
		CGoods goods = (CGoods)hsEquipList.get( String.valueOf(key) );
		short[] add = CGoods.breakMeridans( CGoods.getMeridiansInfo(goods) );
		for( int i=0;i<add.length;i++ )
			meridians[i] -= add[i];
		if( !openAllMeridian )
			passiveSkills = getPassiveSkills( meridians );
		GameDoUI.passiveUseForNoGood = new boolean[passiveSkills.length];
		for( int i=passiveSkills.length-1;i>=0;i-- )
			GameDoUI.passiveUseForNoGood[i] = passiveSkills[i];
		int slot = -1;
		switch( goods.getDetailType() ){
		case 0:
			slot = PRO_INDEX_WEAPON;
			break;
		case 1:
			slot = PRO_INDEX_LORICAE;
			break;
		case 2:
			slot = PRO_INDEX_SHOES;
			break;
		case 3:
			slot = PRO_INDEX_RING;
			break;
		case 4:
			slot = PRO_INDEX_JADE;
			break;
		default:
			break;
		}
		// slot+5 addresses the matching level entry; for example the weapon key is at 22 and its
		// level at 27.
		property[slot] = -1;
		property[slot+5] = 0;
		updatePro( TYPE_EQUIP );
		goods.property[6] = 0;
		return true;
	}

	public boolean putOffEquip( CGoods goods ){
		return putOffEquip( goods.getKey() );
	}

	/**
	 * Equips the piece stored under key. An already worn piece gives HAS_PUT_ON, and a hero level
	 * below getInfo(2) gives NO_LEVEL. Otherwise a piece in the same slot is taken off first, the
	 * new piece's meridians and passive flags are applied, and the slot records its key and level
	 * before stats are rebuilt.
	 */
	public int putOnEquip( int key ){
		int result = NO_LEVEL;
		CGoods goods = (CGoods)hsEquipList.get( String.valueOf(key) );
		if( goods.property[6]==1 ){
			result = HAS_PUT_ON;
		}
		else if( property[0]>=goods.getInfo(2) ){
			int slot = -1;
			switch( goods.getDetailType() ){
			case 0:
				slot = PRO_INDEX_WEAPON;
				break;
			case 1:
				slot = PRO_INDEX_LORICAE;
				break;
			case 2:
				slot = PRO_INDEX_SHOES;
				break;
			case 3:
				slot = PRO_INDEX_RING;
				break;
			case 4:
				slot = PRO_INDEX_JADE;
				break;
			default:
				break;
			}
			if( property[slot]!=-1 )
				putOffEquip( property[slot] );
			short[] add = CGoods.breakMeridans( CGoods.getMeridiansInfo(goods) );
			for( int i=0;i<add.length;i++ )
				meridians[i] += add[i];
			// Passive flags are recomputed before updatePro, so the stat boosts they grant match
			// the new meridian totals.
			if( !openAllMeridian )
				passiveSkills = getPassiveSkills( meridians );
			GameDoUI.passiveUseForNoGood = new boolean[passiveSkills.length];
			for( int i=passiveSkills.length-1;i>=0;i-- )
				GameDoUI.passiveUseForNoGood[i] = passiveSkills[i];
			// updatePro reads the slot keys to add equipment stats, so they must be set before it
			// runs.
			property[slot] = (short)key;
			property[slot+5] = goods.property[4];
			updatePro( TYPE_EQUIP );
			goods.property[6] = 1;
			result = PUT_ON_SUCC;
		}
		return result;
	}

	public int putOnEquip( CGoods goods ){
		return putOnEquip( goods.getKey() );
	}

	/**
	 * Picks the animation action for the current state. Auto-move uses 1, skill states use their
	 * slot's animation id and start the skill overlay, ST_OBJ_DIE1 uses 32, and the rest go
	 * through ACTION_ID_MAP. Example: ST_OBJ_DIE2 (34) maps to 32 and ST_OBJ_ARI_HURT4 (44) to 53.
	 * An empty skill slot leaves the action unchanged.
	 */
	public void setAction(){
		if( baseInfo[3]==ST_OBJ_AUTOMOVE ){
			super.setAnimationAction( (short)1 );
		}
		else if( baseInfo[3]>=ST_OBJ_SKILL1 && baseInfo[3]<=ST_OBJ_SKILL4 ){
			if( curSkillID[baseInfo[3]-11]!=-1 ){
				isShowSkill = true;
				super.setAnimationAction( curSkillID[baseInfo[3]-11] );
			}
		}
		else if( baseInfo[3]==ST_OBJ_DIE1 ){
			super.setAnimationAction( (short)32 );
		}
		else{
			super.setAnimationAction( ACTION_ID_MAP[baseInfo[3]][0] );
		}
	}

	public void setSpeed( short speed ){
		property[1] = speed;
	}

	/**
	 * Central state switch used by every handler. It records the entering and leaving states,
	 * zeroes logicRunTime and refreshes face and direction, then applies per-state entry rules
	 * before storing s and loading its animation. Entry can be refused: a skill or normal swing
	 * that fails its checks calls setState(ST_OBJ_STAND) and returns, so baseInfo[3] ends as
	 * stand.
	 */
	public void setState( short s ){
		XObject.setRes(15);
		if( s==ST_OBJ_RUN_STAND_ATTACK ){
			CGame.sound.playSound(6,1);			
		}
		cutInState = s;
		cutOutState = baseInfo[3];
		
		int skillBegin=4;
		
		if( XObject.needClsAllRes ){
			XObject.openAll();
		}
		preState = baseInfo[3];
		logicRunTime= 0;
		if( beforeDodgeDir==-1 ){
			setFace();
			setDri();
		}
		// Leaving the stand state restarts the combo at the first swing.
		switch( preState ){
		case ST_OBJ_STAND:
			attackId=0;
			break;
		default:
			break;
		}
		// curDoSkill is cleared on every change and set again below only for skill states that
		// pass their checks.
		curDoSkill = null;
		int curSkillIndex;
		switch (s) {
		case ST_OBJ_MOVE:
			seleEnemyId = -1;
			break;
		case ST_OBJ_STAND_ATTACK1:
			attackNumber=0;
			attackId = 0;
			seleEnemyId = -1;
			break;
		case ST_OBJ_STAND_ATTACK2:
			attackNumber=0;
			attackId = 1;
			seleEnemyId = -1;
			break;
		case ST_OBJ_STAND_ATTACK3:
			attackNumber=0;
			attackId = 2;
			seleEnemyId = -1;
			break;
		// skill slot index = state - 11
		case ST_OBJ_SKILL1:
			skillBegin--;
		case ST_OBJ_SKILL2:
			skillBegin--;
		case ST_OBJ_SKILL3:
			skillBegin--;
		case ST_OBJ_SKILL4:
			skillBegin--;
		
			for_dir = getDirWithFace(baseInfo[16]);
			setDri();
			// MP cost, learning and cooldown are all read from the skill mapped through curSkillID.
			curSkillIndex = getCurSkillIndex(skillBegin);
			short mpNeed = skills[curSkillIndex].getMpNeed();
			// An unlearned or empty slot, a skill cooling down or too little MP falls back to stand
			// through a nested setState and returns, so the rest of this call does not run.
			if(!skills[curSkillIndex].hasLearn()||curSkillID[skillBegin]==-1){
				setState(ST_OBJ_STAND);
				return;
			}
			if( skills[curSkillIndex].getCDTime()!=0 && curSkillID[skillBegin]!=-1 ){
				setState(ST_OBJ_STAND);
				return;
			}
			if( property[4]-mpNeed<0 ){
				setState(ST_OBJ_STAND);
				return;
			}
			
			addMP(-mpNeed);
	        curSkillIndex = getCurSkillIndex(skillBegin);
	        if( curSkillID[skillBegin]!=-1 ){
	        	// The cooldown restarts at the skill's full getCDMaxTime; multiplying by 100 and
	        	// dividing by 100 leaves the value unchanged.
	        	skills[curSkillIndex].setCDTime(skills[curSkillIndex].getCDMaxTime()*100/100);
	        }			
			CGame.sound.playSound(8,1);
			// A skill that starts grants 40 ticks of invulnerability, as do the win pose,
			// ST_OBJ_STAND_HURT1, ST_OBJ_ARI_HURT2 and both deaths.
			wudiTime=40;
			break;
		case ST_OBJ_WIN:
			wudiTime=40;
			break;
		case ST_OBJ_STAND_HURT1:
		case ST_OBJ_ARI_HURT2:
			wudiTime=40;
			break;
		case ST_OBJ_DIE1:
			wudiTime=40;
			break;
		case ST_OBJ_DIE2:
			wudiTime=40;
			break;
		default:
			break;
		}
		
		switch (s) {
		case ST_OBJ_STAND_ATTACK1:
		case ST_OBJ_STAND_ATTACK2:
		case ST_OBJ_STAND_ATTACK3:
			isShowSkill=false;
			// A normal swing is refused into stand, with a type 9 tip, when MP is below
			// property[17], the amount hurtEnemyS charges per attack frame.
			if(property[4]<property[17]){
				setState(ST_OBJ_STAND);
				CGame.tips.addElement(new GameTips(9,-1,baseInfo[8], baseInfo[9]));
				return;
			}
			break;
		case ST_OBJ_SKILL1:
			skillIndex = 0;
			curSkillIndex = getCurSkillIndex(skillIndex);
			curDoSkill = skills[curSkillIndex];
			showSkillName=true;
			break;
		case ST_OBJ_SKILL2:
			skillIndex = 1;
			curSkillIndex = getCurSkillIndex(skillIndex);
			curDoSkill = skills[curSkillIndex];
			showSkillName=true;
			break;
		case ST_OBJ_SKILL3:
			skillIndex = 2;
			curSkillIndex = getCurSkillIndex(skillIndex);
			curDoSkill = skills[curSkillIndex];
			showSkillName=true;
			break;
		case ST_OBJ_SKILL4:
			skillIndex = 3;
			curSkillIndex = getCurSkillIndex(skillIndex);
			curDoSkill = skills[curSkillIndex];
			showSkillName=true;
			break;
		default:
			break;
		}

		baseInfo[3] = s;
		setAction();
		// Speed for the new state is the mean of the action's horizontal speed and property[21].
		// Example: 6 and 2 give 4.
		property[1] = (short)((getActionVX()+property[PRO_EXTRA_SPEED])/2);
	}

	/**
	 * Stores the stop flag, its direction and the static stoppedEar array, which is shared by all
	 * heroes.
	 */
	public void setStopped( boolean stop, short dir,short[] ear ){
		stopped = stop;
		stoppedDir = dir;
		stoppedEar = ear;
	}

	/**
	 * Advances combo rows on a key press. A row at step n advances when its nth code in
	 * ACTION_ORDER is held, zeroing TIME, and becomes -1 once its last code matches; a row whose
	 * next code is not held is reset. Completed (-1) and disabled (-2) rows are skipped until
	 * getActionType consumes them.
	 */
	public void updataActionOreder(){
		for( int i=0;i<ACTION_INFO.length;i++ ){
			int indexTemp = ACTION_INFO[i][INDEX];
			if( indexTemp<0 ) continue;
			if( Key.IsKeyHold( ACTION_ORDER[i][indexTemp] ) ){
				ACTION_INFO[i][INDEX]++;
				ACTION_INFO[i][TIME] = 0;
				if( ACTION_INFO[i][INDEX]>=ACTION_ORDER[i].length ) ACTION_INFO[i][INDEX]=-1;
			}
			else initActionOreder(i);
		}
	}

	/**
	 * Sets the facing from left or right orders and for_dir from any direction order, leaving both
	 * unchanged for other orders.
	 */
	public void updataFaceAndForDir(){
		haveAthwart = false;
		switch( order ){
		case ORDER_MOVE_LEFT:
		case ORDER_MOVE_UP_LEFT:
		case ORDER_MOVE_DOWN_LEFT:
		case ORDER_RUN_LEFT:
		case ORDER_RUN_UP_LEFT:
		case ORDER_RUN_DOWN_LEFT:
			nextFace = 0;
			break;
		case ORDER_MOVE_RIGHT:
		case ORDER_MOVE_UP_RIGHT:
		case ORDER_MOVE_DOWN_RIGHT:
		case ORDER_RUN_RIGHT:
		case ORDER_RUN_UP_RIGHT:
		case ORDER_RUN_DOWN_RIGHT:
			nextFace = 1;
			break;
		default:
			break;
		}
		switch( order ){
		case ORDER_MOVE_UP:
		case ORDER_RUN_UP:
			for_dir = DIR_UP;
			break;
		case ORDER_MOVE_DOWN:
		case ORDER_RUN_DOWN:
			for_dir = DIR_DOWN;
			break;
		case ORDER_MOVE_LEFT:
		case ORDER_RUN_LEFT:
			for_dir = DIR_LEFT;
			break;
		case ORDER_MOVE_RIGHT:
		case ORDER_RUN_RIGHT:
			for_dir = DIR_RIGHT;
			break;
		case ORDER_MOVE_UP_LEFT:
		case ORDER_RUN_UP_LEFT:
			for_dir = DIR_UP_LEFT;
			break;
		case ORDER_MOVE_UP_RIGHT:
		case ORDER_RUN_UP_RIGHT:
			for_dir = DIR_UP_RIGHT;
			break;
		case ORDER_MOVE_DOWN_LEFT:
		case ORDER_RUN_DOWN_LEFT:
			for_dir = DIR_DOWN_LEFT;
			break;
		case ORDER_MOVE_DOWN_RIGHT:
		case ORDER_RUN_DOWN_RIGHT:
			for_dir = DIR_DOWN_RIGHT;
			break;
		default:
			break;
		}
		
		// haveAthwart marks an exact reversal of the current direction baseInfo[15]; walking and
		// running then drop to stand instead of turning in place.
		if( for_dir==DIR_UP&&baseInfo[15]==DIR_DOWN ) haveAthwart = true;
		else if( for_dir==DIR_DOWN&&baseInfo[15]==DIR_UP ) haveAthwart = true;
		else if( for_dir==DIR_LEFT&&baseInfo[15]==DIR_RIGHT ) haveAthwart = true;
		else if( for_dir==DIR_RIGHT&&baseInfo[15]==DIR_LEFT ) haveAthwart = true;
		else if( for_dir==DIR_UP_LEFT&&baseInfo[15]==DIR_DOWN_RIGHT ) haveAthwart = true;
		else if( for_dir==DIR_DOWN_RIGHT&&baseInfo[15]==DIR_UP_LEFT ) haveAthwart = true;
		else if( for_dir==DIR_UP_RIGHT&&baseInfo[15]==DIR_DOWN_LEFT ) haveAthwart = true;
		else if( for_dir==DIR_DOWN_LEFT&&baseInfo[15]==DIR_UP_RIGHT ) haveAthwart = true;
	}

	/**
	 * Rebuilds each derived stat from level, equipment, item buffs, the carried pet and passive
	 * skills; the type decides whether HP and MP are refilled. Order matters: percent boosts act
	 * on the summed attack and defence, and passive boosts act on those results.
	 */
	public void updatePro(byte type) {
		PROS = new short[PRO_BASIC_LEN];
		short lv = property[0];
		for(int i=0;i<PRO_BASIC_LEN;i++){
			short a=Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][0];
			short b=Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][1];
			short c=Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][2];
			short d=Data.ROLE_FORMULA_PARAM[property[PRO_OBJ_VOCATION]][i][3];
			// Each stat is a cubic in the level with per-vocation coefficients from
			// Data.ROLE_FORMULA_PARAM, each term divided by 100 on its own and truncated. Example:
			// level 10 with 5, 20, 300 and 1000 gives 50+20+30+10=110, while at level 1 a cubic
			// coefficient of 50 adds nothing. Results above 32767 wrap when cast to short.
			int born=lv*lv*lv*a/100 + lv*lv*b/100 + lv*c/100 + d/100;
			// Entry 11 becomes curNeedExp, the experience needed for the next level, and PROS[11]
			// stays 0 here.
			if (i==PRO_INDEX_EXP_NEED) {				
				curNeedExp=born;
			}else{
				PROS[i]=(short)born;
			}
		}
		// property[1] takes the base speed before equipment is added, so property[21] below
		// measures only the added speed.
		property[1]=PROS[PRO_INDEX_SPEED];
		
		// Each filled slot adds the affected stats of the piece stored under its key in
		// hsEquipList.
		for( int i=0;i<5;i++ ){
			if( property[PRO_INDEX_WEAPON+i]!=-1 ){
				short[] array = ((CGoods)hsEquipList.get(String.valueOf(property[PRO_INDEX_WEAPON+i]))).getAffectedPro();
				for(int j=0;j<PRO_BASIC_LEN;j++){
					PROS[j]+=array[j];
				}
			}
		}
		
		//道具临时提升属性		
		for(int i=0;i<PRO_BASIC_LEN;i++){
			PROS[i]+=propertyChangeByItem[i];
		}
		
		// The carried pet's updateProCausedByPet receives this hero before PROS is copied into
		// property.
		if ( carryPet!=null ){
			carryPet.updateProCausedByPet(this);
		}
		property[3] = PROS[PRO_INDEX_MAX_HP];		
		property[5] = PROS[PRO_INDEX_MAX_MP];
		property[6] = PROS[PRO_INDEX_ATT];
		property[7] = PROS[PRO_INDEX_DEF];
		
		// Percent boosts: attack 200 with 15 percent gives 230, and defence works the same way.
		property[6] += property[6]*PROS[PRO_INDEX_ATT_UP]/100;
		property[7] += property[7]*PROS[PRO_INDEX_DEF_UP]/100;

		property[8]=PROS[PRO_INDEX_DOUBLE];
		property[PRO_EXTRA_SPEED]=(short)(PROS[PRO_INDEX_SPEED]-property[1]);
		property[PRO_LUCKY]=PROS[PRO_INDEX_SPECIAL];
		
		/**被动技能影响属性**/
		if(passiveSkills[2])
			property[6] += property[6]*15/100;
		// Passive skill 2 adds 15 percent attack, 3 a tenth more critical chance, 4 two speed and
		// 5 a hundred max HP, and 6 then doubles max HP, so 500 becomes 1200 with both. With
		// CGame.needChangeHPMP set, 5 and 6 also fill HP.
		if(passiveSkills[3])
			property[8] += property[8]/10;
		if(passiveSkills[4])
			property[PRO_EXTRA_SPEED] += 2;//移动速度
		if(passiveSkills[5]){
			property[3] +=100;
			if(CGame.needChangeHPMP) 	property[2] = property[3];
		}
		if(passiveSkills[6]){
			property[3] *=2;
			if(CGame.needChangeHPMP)  	property[2] = property[3];
		}
		
		// Achievement 12 adds 50 attack to CGame.curHero after the passive boosts.
		if(CGame.curHero.ACHIEVEMENT_FINISHED[12])
			CGame.curHero.property[6] += 50;

		/**初始化血量**/
		if(type==0||type==7){
			// Level-up (type 0) and revive (type 7) refill HP and MP.
			property[2] = property[3];
			property[4] = property[5];
		}
		// With systemVariates[44] at 0, both maxima become 999 and are filled on types 0 and 4.
		if( CGame.systemVariates[44]==0 ){
			property[3] = 999;
			property[5] = 999;
			if(type==0||type==4){
				property[2] = property[3];
				property[4] = property[5];
			}
		}
		
		adjustHPMP();
	}

	/**
	 * Re-applies each worn piece by taking it off and putting it back on, so meridian totals,
	 * passive flags and stats pick up changes to the pieces. A piece whose level requirement now
	 * exceeds the hero's level stays off, because putOffEquip clears its worn flag before
	 * putOnEquip checks the level.
	 */
	public void updateWeapon(){
		for( int i=0;i<5;i++ ){
			if( property[PRO_INDEX_WEAPON+i]!=-1 ){
				CGoods equip = (CGoods)hsEquipList.get( String.valueOf(property[PRO_INDEX_WEAPON+i]) );
				putOffEquip( equip );
				putOnEquip( equip );
			}
		}
	}

	/**
	 * Copies each worn piece's level into property[27] to [31] without rebuilding stats.
	 */
	public void updateWeaponLevel(){
		for( int i=0;i<5;i++ ){
			if( property[PRO_INDEX_WEAPON+i]!=-1 ){
				CGoods equip = (CGoods)hsEquipList.get( String.valueOf(property[PRO_INDEX_WEAPON+i]) );
				property[PRO_WEAPON_LEVEL+i] = equip.property[4];
			}
		}
	}

	/**
	 * Applies an item's affected stats. Entry 0 heals and entry 2 restores MP, both shared with a
	 * carried pet, and any other non-zero entry is added to propertyChangeByItem. One unit is then
	 * used and the entry removed at 0; a missing or empty entry gives USE_NO_ITEM.
	 */
	public byte useItem( int key ){
		byte result = USE_NO_ITEM;
		CGoods goods = (CGoods)hsItemList.get( String.valueOf(key) );
		if( goods!=null && goods.property[2]>0 ){
			short[] affectedPro = goods.getAffectedPro();
			for( int i=0;i<affectedPro.length;i++ ){
				if( affectedPro[i]!=0 ){
					switch( i ){
					case 0:
						// A full HP bar, or a full MP bar on an item that restores no HP, returns
						// before the count is lowered, so the item is not used up.
						if( property[2]==property[3] )
							return USE_HP_ENOUGHT;
						addHP( affectedPro[i] );
						if( carryPet!=null )
							carryPet.addHP( affectedPro[i] );
						break;
					case 2:
						if( property[4]==property[5] && affectedPro[0]==0 )
							return USE_MP_ENOUGHT;
						addMP( affectedPro[i], true );
						if( carryPet!=null )
							carryPet.addMP( affectedPro[i] );
						break;
					default:
						// updatePro runs once for each buffed entry, each time over the whole stat
						// set.
						propertyChangeByItem[i] += affectedPro[i];
						updatePro( TYPE_USE_ITEM );
						break;
					}
				}
			}
			adjustHPMP();
			if( carryPet!=null )
				carryPet.adjustHPMP();
			goods.property[2]--;
			if( goods.property[2]<=0 )
				hsItemList.remove( String.valueOf(key) );
			result = USE_SUCC;
		}
		return result;
	}

	public byte useItem( CGoods goods ){
		return useItem( goods.getKey() );
	}

	/**
	 * Uses one item of the kind chosen by type, trying the ids of HPID or MPID in order and using
	 * the first owned entry with a matching data id. The result is true once an item is found,
	 * whatever useItem returns. In PK it only shows a tip and returns false.
	 */
	public boolean usePill(byte type) {
		boolean haveUse=false;
		if(CGame.isInPK) {
			CGame.tips.addElement(new GameTips(13, "此场景无法使用药品", CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9]));
		}
		else {
			switch(type) {
			case PILL_RED:
	        	for(short i=0;i<HPID.length;i++){
	        		// A goods is created from each id only to compare its data id with the owned
	        		// entries.
	        		CGoods pill = CGoods.createGoods((short)1, HPID[i]);
	        		Enumeration enu = hsItemList.elements();
	        		while(enu.hasMoreElements()){
	        			CGoods owned = (CGoods)enu.nextElement();
	        			if(owned.getDataID()==pill.getDataID()) {
	        				useItem(owned);
	        				haveUse=true;
	        				break;
	        			}
	        		}
	        		if(haveUse)
	        			break;
	        	}
				break;
			case PILL_BLUE:
	        	for(short i=0;i<MPID.length;i++){
	        		CGoods pill = CGoods.createGoods((short)1, MPID[i]);
	        		Enumeration enu = hsItemList.elements();
	        		while(enu.hasMoreElements()){
	        			CGoods owned = (CGoods)enu.nextElement();
	        			if(owned.getDataID()==pill.getDataID()) {
	        				useItem(owned);
	        				haveUse=true;
	        				break;
	        			}
	        		}
	        		if(haveUse)
	        			break;
	        	}
				break;
			default:
				break;
			}			
		}
		return haveUse;
	}
}
