/*
 * Drives one enemy actor: its per-tick AI, movement, attacks, damage taking, death rewards and
 * drawing. action() runs once per tick. It advances status effects and any airborne knockback,
 * then either follows a scripted path or lets getActionType pick an order from where the hero is.
 * updataFaceAndForDir turns that order into a wanted direction, and the do* handler for the
 * current state (baseInfo[3]) turns it into setState changes and steps. Attack handlers hit the
 * hero and pet, or other enemies on guess levels, through hurtBy. Damage goes through addHP, which
 * can start doDie, and doDie grants experience and spawns drops. initProperty must run before
 * action(), because it builds the property array, computes stats with updatePro and sets up the
 * path with initPath.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XEnemy extends XObject
{

    /**
     * Order codes that getActionType writes into order and that doStand, doMove, doRun and
     * doStandAttack read. Values 1..8 are walks and 9..16 are runs, in the same direction
     * sequence, so ORDER_RUN_x is always ORDER_MOVE_x plus 8.
     */
    public static final int ORDER_STAND = 0;
    public static final int ORDER_MOVE_UP = 1;
    public static final int ORDER_MOVE_DOWN = 2;
    public static final int ORDER_MOVE_LEFT = 3;
    public static final int ORDER_MOVE_RIGHT = 4;
    public static final int ORDER_MOVE_UP_LEFT = 5;
    public static final int ORDER_MOVE_UP_RIGHT = 6;
    public static final int ORDER_MOVE_DOWN_LEFT = 7;
    public static final int ORDER_MOVE_DOWN_RIGHT = 8;
    public static final int ORDER_RUN_UP = 9;
    public static final int ORDER_RUN_DOWN = 10;
    public static final int ORDER_RUN_LEFT = 11;
    public static final int ORDER_RUN_RIGHT = 12;
    public static final int ORDER_RUN_UP_LEFT = 13;
    public static final int ORDER_RUN_UP_RIGHT = 14;
    public static final int ORDER_RUN_DOWN_LEFT = 15;
    public static final int ORDER_RUN_DOWN_RIGHT = 16;
    public static final int ORDER_JUMP_ATTACK = 17;
    public static final int ORDER_ATTACK = 18;
    public static final int ORDER_SHOOT = 19;
    /**
     * State ids kept in baseInfo[3]. action() dispatches on them and ACTION_ID_MAP is indexed by
     * them. Ids 11, 21 and 25 are not named here, and state 21 falls through action's switch doing
     * nothing.
     */
    public static final byte ST_OBJ_SIT = 0;
    public static final byte ST_OBJ_STAND = 1;
    public static final byte ST_OBJ_MOVE = 2;
    public static final byte ST_OBJ_RUN = 3;
    public static final byte ST_OBJ_STAND_ATTACK1 = 4;
    public static final byte ST_OBJ_STAND_ATTACK2 = 5;
    public static final byte ST_OBJ_STAND_ATTACK3 = 6;
    public static final byte ST_OBJ_RUN_ATTACK = 7;
    public static final byte ST_OBJ_JUMP_ATTACK = 8;
    public static final byte ST_OBJ_RECOVERY = 9;
    public static final byte ST_OBJ_GRASPED = 10;
    public static final byte ST_OBJ_DIE = 12;
    public static final byte ST_OBJ_STAND_HURT1 = 13;
    public static final byte ST_OBJ_STAND_HURT2 = 14;
    public static final byte ST_OBJ_ARI_HURT1 = 15;
    public static final byte ST_OBJ_ARI_HURT2 = 16;
    public static final byte ST_OBJ_GRASPED_HURT1 = 17;
    public static final byte ST_OBJ_GRASPED_HURT2 = 18;
    public static final byte ST_OBJ_FIRE_HURT = 19;
    public static final byte ST_OBJ_CHUCKED = 20;
    public static final byte ST_OBJ_RISE = 22;
    public static final byte ST_OBJ_REST = 23;
    public static final byte ST_OBJ_SHOOT = 24;
    public static final byte ST_OBJ_DIE2 = 26;
    public static final byte ST_OBJ_FALL_TO_GROUND = 27;
    public static final byte ST_OBJ_LIE_HURT = 28;
    public static final byte ST_OBJ_LIE = 29;
    public static final byte ST_OBJ_HURT1_OTHER = 30;
    public static final byte ST_OBJ_DAZE = 31;
    /**
     * Maps a state id to the animation action that setAction plays, using element [0] of the row.
     * For example ST_OBJ_MOVE (2) plays action 1 and ST_OBJ_DIE (12) plays action 11. ST_OBJ_DIE2,
     * ST_OBJ_FALL_TO_GROUND and ST_OBJ_LIE (26, 27, 29) all play 23, and ST_OBJ_DAZE (31) reuses
     * the stand action 0. Rows 11 and 21 are empty.
     */
    public static final short ACTION_ID_MAP[][] = {
        {
            0
        }, {
            0
        }, {
            1
        }, {
            2
        }, {
            3
        }, {
            4
        }, {
            5
        }, {
            6
        }, {
            7
        }, {
            8
        }, {
            9
        }, new short[0], {
            11
        }, {
            12
        }, {
            13
        }, {
            14
        }, {
            15
        }, {
            16
        }, {
            16
        }, {
            17
        }, {
            18
        }, new short[0], {
            20
        }, {
            21
        }, {
            22
        }, {
            23
        }, {
            23
        }, {
            23
        }, {
            16
        }, {
            23
        }, {
            17
        }, {
            0
        }
    };
    /**
     * Indexes into baseInfo: initPath reads the path group id at 21, and doShoot reads the bullet
     * id at 22, where a negative value means melee.
     */
    public static final byte INFO_PATH_ID = 21;
    public static final byte INFO_BULLET_ID = 22;
    public static final byte INFO_LENGTH = 25;
    /**
     * Equals the number of rows updatePro evaluates and the length of PROS.
     */
    public static final byte PRO_BASIC_LEN = 12;
    public static final int PRO_OBJ_SEE_WIDTH = 16;
    public static final int PRO_OBJ_SEE_HEIGHT = 17;
    public static final int PRO_OBJ_MAX_FALL_HP = 14;
    public static final int PRO_OBJ_FALL_HP = 15;
    public static final int PRO_OBJ_AFOUL_WIDTH = 18;
    public static final int PRO_OBJ_AFOUL_HEIGHT = 19;
    public static final int PRO_OBJ_ATTACK_WIDTH = 20;
    public static final int PRO_OBJ_ATTACK_HEIGHT = 21;
    public static final int PRO_OBJ_JUMP_WIDTH = 22;
    public static final int PRO_OBJ_JUMP_HEIGHT = 23;
    public static final int PRO_OBJ_RUN_WIDTH = 24;
    public static final int PRO_OBJ_RUN_HEIGHT = 25;
    public static final int PRO_OBJ_SHOOT_WIDTH = 26;
    public static final int PRO_OBJ_SHOOT_HEIGHT = 27;
    public static final int PRO_OBJ_CHASE_PROBABILITY = 28;
    public static final int PRO_OBJ_JUMP_PROBABILITY = 29;
    public static final int PRO_OBJ_RUN_PROBABILITY = 30;
    public static final int PRO_OBJ_AFOUL_PROBABILITY = 31;
    public static final int PRO_OBJ_ATTACK_PROBABILITY = 32;
    public static final int PRO_OBJ_SHOOT_PROBABILITY = 33;
    public static final int PRO_OBJ_MOVE_SPECIALLY = 34;
    /**
     * Path-following state. PRO_PATH_END is 0 while doPathMove drives the enemy and 1 once AI
     * control takes over. PRO_NOW_PATH is the current segment row in objPath, PRO_PATH_AGAIN is
     * the loop setting (-1 loops forever), and PRO_PATH_INIT_STATE is the state entered when the
     * path ends.
     */
    public static final int PRO_NOW_PATH = 35;
    public static final int PRO_PATH_AGAIN = 36;
    public static final int PRO_PATH_END = 37;
    public static final int PRO_PATH_INIT_STATE = 38;
    public static final int PRO_GOODS_LINKED = 39;
    public static final int PRO_GOODS_RATE = 40;
    public static final int PRO_EQUIPS_LINKED = 41;
    public static final int PRO_EQUIPS_RATE = 42;
    public static final int PRO_SHOPS_LINKED = 43;
    public static final int PRO_ENEMY_TYPE = 44;
    public static final int PRO_ENEMY_LEVEL = 45;
    public static final int PRO_ENEMY_CARRY_MONEY = 46;
    public static final int PRO_SHOPS_RATE = 47;
    public static final int PRO_MONEY_RATE = 48;
    public static final int PRO_SHOWHP = 49;
    public static final int PRO_FIVE_PROPERTY = 50;
    public static final int PRO_LENGTH = 51;
    public static final byte PRO_START = 46;
    /**
     * Row indexes into PROS, which updatePro fills from the per-type formula table. HP, MP,
     * attack, defence, critical and speed are then copied into property, and EXP_NEED is the
     * experience doDie awards.
     */
    public static final byte PRO_INDEX_HP = 0;
    public static final byte PRO_INDEX_MAX_HP = 1;
    public static final byte PRO_INDEX_MP = 2;
    public static final byte PRO_INDEX_MAX_MP = 3;
    public static final byte PRO_INDEX_ATT = 4;
    public static final byte PRO_INDEX_DEF = 5;
    public static final byte PRO_INDEX_DOUBLE = 6;
    public static final byte PRO_INDEX_SPEED = 7;
    public static final byte PRO_INDEX_SPECIAL = 8;
    public static final byte PRO_INDEX_ATT_UP = 9;
    public static final byte PRO_INDEX_DEF_UP = 10;
    public static final byte PRO_INDEX_EXP_NEED = 11;
    /**
     * hp is the live hit-point value that addHP keeps within 0..maxHp. maxHp comes from formula
     * row 1 in updatePro.
     */
    public int hp;
    public int maxHp;
    /**
     * dieCartoonControl is built in initProperty and started by doDie, and the body is only
     * removed once it reports its action over. showHPCartoonControl exists only when PRO_SHOWHP is
     * 1, which is the only case in which paint uses it.
     */
    CartoonControl dieCartoonControl;
    CartoonControl showHPCartoonControl;
    /**
     * Vertical knockback speed and acceleration set in hurtBy and added to baseInfo[9] each tick
     * by action() while beHurt holds.
     */
    public short speedZ;
    public short speedAZ;
    /**
     * Counts ticks of the current knockback. It is reset in hurtBy and incremented in action().
     */
    private int speedZLogicRuntime;
    /**
     * Ground y that a knockback returns to. action() keeps it equal to the current y whenever the
     * enemy is not airborne.
     */
    public short hurtHappendY;
    /**
     * Effect player for the damage-over-time status (isInSpecial1). hurtBy restarts it with
     * animation 69 and paint draws it 40 pixels above the feet.
     */
    @SuppressWarnings("static-access")
	private CartoonControl specialCartoonControl1 = new CartoonControl(CGame.effectAniID, (short) 66, 0, 0, 0, 0, false, 0, 100);
    /**
     * Effect player for the drain status (isInSpecial2), restarted with animation 70. doSpecial2
     * polls it to decide when the status ends.
     */
    @SuppressWarnings("static-access")
	private CartoonControl specialCartoonControl2 = new CartoonControl(CGame.effectAniID, (short) 66, 0, 0, 0, 0, false, 0, 100);
    /**
     * Effect player for the daze status (isInSpecial3), restarted with animation 71. paint draws
     * it only while canDoSpecial3 is also set.
     */
    @SuppressWarnings("static-access")
	private CartoonControl specialCartoonControl3 = new CartoonControl(CGame.effectAniID, (short) 66, 0, 0, 0, 0, false, 0, 100);
    /**
     * Stays false until the first doDie tick has paid out experience. Later doDie ticks then only
     * wait for the death animations to finish.
     */
    private boolean hasDie;
    /**
     * doFallToGround needs the fall animation to finish twice. The first finish sets this flag and
     * the second moves to ST_OBJ_LIE and clears it.
     */
    boolean hasFallToGround;
    /**
     * True while doLie runs. canBeHurt uses it so that a lying enemy can still be hit by hero
     * attacks whose hurt id is 10 or more.
     */
    public boolean isLie;
    /**
     * Damage-over-time status. specialTimer counts its remaining ticks and specialDemage is the HP
     * taken each time doSpecial1 fires.
     */
    public boolean isInSpecial1;
    int specialTimer;
    int specialDemage;
    /**
     * Drain status flag, plus the last value doSpecial2 computed from the drain effect.
     */
    private boolean isInSpecial2;
    private boolean isSpecialAniPlaying;
    /**
     * Daze status. hurtBy sets isInSpecial3 and specialTimer2. action() then moves a standing
     * enemy into ST_OBJ_DAZE, and doSpecial3 counts specialTimer2 down.
     */
    public boolean isInSpecial3;
    int specialTimer1;
    int specialTimer2;
    boolean canDoSpecial3;
    /**
     * Ticks since the last hit. hurtBy refills PRO_OBJ_FALL_HP only when more than 5 ticks have
     * passed, so quick combos keep wearing it down.
     */
    public int hurtTime;
    /**
     * Behaviour latches for getActionType. -1 means idle; a non-negative value is the number of
     * ticks a behaviour stays chosen. The branch that sets one latch resets all the others to -1,
     * so at most one is active at a time.
     */
    public int isAfoul;
    public int isChase;
    public int isRun;
    public int isJump;
    public int isAttack;
    public int isShoot;
    public int isStand;
    /**
     * Order picked by getActionType this tick, one of the ORDER_* values.
     */
    public int order;
    /**
     * Stats evaluated by updatePro and indexed by PRO_INDEX_*.
     */
    public final short PROS[] = new short[12];
    /**
     * Face to draw while lying. -2 means none, and any other value makes paint overwrite
     * baseInfo[16]. It is set on landing from ST_OBJ_STAND_HURT2 and cleared when the enemy rises.
     */
    short lieFace;
    /**
     * Which standing attack to use: setState(attackId + 4) turns 0, 1, 2 into
     * ST_OBJ_STAND_ATTACK1..3. setState sets it back to 0 whenever the enemy leaves ST_OBJ_STAND.
     */
    public int attackId;
    /**
     * Set by updataFaceAndForDir when the wanted direction is exactly opposite the current one.
     * doMove and doRun then drop to stand instead of stepping backwards.
     */
    public boolean haveAthwart;
    /**
     * One row per path segment: [atom id, repeat count, repeats done, step index, animation
     * action], built by initPath and advanced by doPathMove.
     */
    private short objPath[][];
    /**
     * Number of full extra passes doPathMove has made over the path, compared against
     * PRO_PATH_AGAIN.
     */
    int PathAgainNum;
    /**
     * True while a knockback arc is in progress. hurtBy sets it and action() clears it on landing.
     */
    public boolean beHurt;
    /**
     * Remembers that doStopHero blocked the hero last time, so that turning away can release the
     * hero.
     */
    boolean stoppedHero;
    boolean hadSetDir;
    /**
     * Makes addHP use the damage-digit frames 10 higher.
     */
    boolean isHurtDouble;
    /**
     * Set when the latest hurtHero or hurtOtherbody call landed a hit. action() then skips
     * advancing asc[1] by the frame-skip count.
     */
    boolean ishurt;
    /**
     * paint shows the HP bar while showHP is set and clears it after more than 40 paints.
     */
    short showHPTimer;
    boolean showHP;
    /**
     * Run direction kept by getActionType's run branch. It is refreshed only during the first
     * ticks of a run, so the run keeps a fixed heading afterwards.
     */
    int dir;
    /**
     * Deferred damage: when the hero hits while in state 9, hurtBy stores the damage in
     * beCatchHurt instead of applying it. doAriHurt1 applies it on a strong enough attack frame.
     */
    boolean beCatch;
    int beCatchHurt;
    /**
     * Knockback parameters recorded by hurtBy when an arc starts.
     */
    short beHurtSpeedX;
    short beHurtSpeedY;
    short beHurtDir;

    /**
     * Starts with every behaviour latch idle (-1), no lie face (-2) and no direction. property and
     * stats stay unset until initProperty runs.
     */
    public XEnemy()
    {
        beCatchHurt = 0;
        beHurtSpeedX = 0;
        beHurtSpeedY = 0;
        beHurtDir = -1;
        lieFace = -2;
        stoppedHero = false;
        hadSetDir = false;
        showHPTimer = 0;
        showHP = false;
        dir = -1;
        beCatch = false;
        canDoSpecial3 = false;
        isAfoul = -1;
        isChase = -1;
        isRun = -1;
        isJump = -1;
        isAttack = -1;
        isShoot = -1;
        isStand = -1;
    }

    /**
     * Advances the damage-over-time status one tick. Damage is dealt only when the decremented
     * timer is a multiple of CGame.FPS_RATE. For example, with FPS_RATE 50 a timer of 200 counts
     * 199..0 and hits 100 and 0, so it deals damage twice; the tick that reaches 0 both ends the
     * status and deals its last damage.
     */
    private void doSpecial1()
    {
        specialTimer--;
        if (specialTimer <= 0)
            isInSpecial1 = false;
        if (specialTimer % CGame.FPS_RATE == 0L)
            addHP(-specialDemage);
    }

    /**
     * isInSpecial2 stays set only while specialCartoonControl2 is null or its isActionOver returns
     * true. Any other tick clears it.
     */
    private void doSpecial2()
    {
        isSpecialAniPlaying = specialCartoonControl2 == null || specialCartoonControl2.isActionOver();
        if (!isSpecialAniPlaying)
            isInSpecial2 = false;
    }

    /**
     * Reverses one of the eight direction codes: 0/1 and 2/3 are opposite axis pairs, and 4/7 and
     * 5/6 are the diagonal pairs. For example, 4 (up-left, as used in updataFaceAndForDir) returns
     * 7 (down-right). Codes outside 0..7 return -1.
     */
    public static final byte getCounterDirection(byte direction)
    {
        switch(direction)
        {
        case 0:
            return 1;

        case 1:
            return 0;

        case 2:
            return 3;

        case 3:
            return 2;

        case 4:
            return 7;

        case 5:
            return 6;

        case 6:
            return 5;

        case 7:
            return 4;
        }
        return -1;
    }

    /**
     * Turns a relative vector (i, j) into a direction code. It buckets the Tools.arcTan result
     * into 32-wide bands: 16..48 gives 7, 48..80 gives 3, 80..112 gives 6, and so on up to 240.
     * Any angle of 16 or less or above 240 gives 1. For example, an arcTan of 100 falls in the
     * 80..112 band and returns 6. Only k == 8 is handled; any other k returns -1.
     */
    public static final short getDirectionTo(int i, int j, int k)
    {
        i = Tools.arcTan(i, j);
        j = -1;
        switch(k)
        {
        case 8:
            if(i > 16 && i <= 48)
                return 7;
            if(i > 48 && i <= 80)
                return 3;
            if(i > 80 && i <= 112)
                return 6;
            if(i > 112 && i <= 144)
                return 0;
            if(i > 144 && i <= 176)
                return 4;
            if(i > 176 && i <= 208)
                return 2;
            if(i > 208 && i <= 240)
                return 5;
            return 1;
        }
        return (short)j;
    }

    public boolean action()
    {
        // On a guess level with one enemy left, this enemy's guess number (baseInfo[57]) is
        // published to systemVariates[47] and compared with the player's pick in [46]. A correct
        // guess pays the square of the win streak, capped at 10000: a third straight win pays 9
        // gold, and a streak of 101 would give 10201, clipped to 10000. A wrong guess resets the
        // streak. checkGuess is cleared either way, so each guess is scored once.
        if(CGame.isGuessLevel && CGame.guessLvEnyNum == 1)
        {
            CGame.systemVariates[47] = baseInfo[57];
            if(CGame.checkGuess && CGame.systemVariates[47] == CGame.systemVariates[46])
            {
                CGame.curHero.guessRightNum++;
                int payout = CGame.curHero.guessRightNum * CGame.curHero.guessRightNum;
                if(payout > 10000)
                    payout = 10000;
                CGame.tipToShow = (new StringBuffer()).append("\u7ade\u731c\u6210\u529f\uff0c\u83b7\u5f97").append(payout).append("\u4e2a\u5c0f\u91d1\u5e01").toString();
                CGame.isShowTip = true;
                CGame.gold += payout;
                CGame.checkGuess = false;
            } else
            if(CGame.checkGuess)
            {
                CGame.curHero.guessRightNum = 0;
                CGame.checkGuess = false;
            }
        }
        // Status effects tick before anything else, including while a path or script controls the
        // enemy.
        if(isInSpecial1)
            doSpecial1();
        if(isInSpecial2)
            doSpecial2();
        // Daze can only begin from plain standing. On that tick the state switches to ST_OBJ_DAZE
        // and the rest of the tick is skipped. From then on the switch below runs doSpecial3.
        if(isInSpecial3 && baseInfo[3] == ST_OBJ_STAND)
        {
            setState(ST_OBJ_DAZE);
        } else
        {
            // Integrates the knockback arc on y, skipping any step that would go below 0. For
            // example, y 100, speedZ -6 and speedAZ 2 give 94, 90, 88, 88, 90, 94, 100, and then
            // it snaps to hurtHappendY and ends. With speedAZ 0 the arc ends at once. Landing
            // while in ST_OBJ_STAND_HURT2 lays the enemy down with its current face kept in
            // lieFace.
            if(beHurt)
            {
                if(baseInfo[9] + speedZ >= 0)
                {
                    baseInfo[9] += speedZ;
                    speedZ += speedAZ;
                }
                if(baseInfo[9] >= hurtHappendY || speedAZ == 0)
                {
                    baseInfo[9] = hurtHappendY;
                    if(baseInfo[3] == ST_OBJ_STAND_HURT2)
                    {
                        lieFace = baseInfo[16];
                        setState(ST_OBJ_LIE);
                        updateAnimation();
                    }
                    baseInfo[4] = 0;
                    beHurt = false;
                }
                speedZLogicRuntime++;
            } else
            {
                // While on the ground, the knockback landing height follows the current y so that
                // the next arc returns here.
                hurtHappendY = baseInfo[9];
            }
            // While SLEEP_OPEN is set, every state except dying, standing or air hurt, and rising
            // is forced back to stand each tick.
            if(SLEEP_OPEN && baseInfo[3] != ST_OBJ_DIE && baseInfo[3] != ST_OBJ_STAND_HURT1 && baseInfo[3] != ST_OBJ_STAND_HURT2 && baseInfo[3] != ST_OBJ_ARI_HURT1 && baseInfo[3] != ST_OBJ_ARI_HURT2 && baseInfo[3] != ST_OBJ_RISE && baseInfo[3] != ST_OBJ_DIE2)
                setState(ST_OBJ_STAND);
            // A running path overrides all AI. After the path ends, a script step found by
            // scanScript also takes over the tick.
            if(property[PRO_PATH_END] == 0)
                doPathMove();
            else
            if(!scanScript())
            {
                // logicRunTime counts ticks in the current state, because setState zeroes it;
                // doSit, doRest and doStand compare it with 40, and doGrasped with 30.
                logicRunTime++;
                hurtTime++;
                // The order is chosen first and the facing second, because updataFaceAndForDir
                // derives for_dir and haveAthwart from this tick's order before the state handler
                // uses them.
                getActionType();
                updataFaceAndForDir();
                if(isKeyFrame())
                    moveAttackDistance();
                // A deferred catch hit survives only while the enemy stays in ST_OBJ_ARI_HURT1.
                if(baseInfo[3] != ST_OBJ_ARI_HURT1)
                    beCatch = false;
                switch(baseInfo[3])
                {
                case ST_OBJ_SIT:
                    doSit();
                    break;

                case ST_OBJ_STAND:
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

                case ST_OBJ_RUN_ATTACK:
                    doRunAttack();
                    break;

                case ST_OBJ_JUMP_ATTACK:
                    doJumpAttack();
                    break;

                case ST_OBJ_RECOVERY:
                    doRecovery();
                    break;

                case ST_OBJ_AUTOMOVE:
                    doAutoMove();
                    break;

                case ST_OBJ_DIE:
                case ST_OBJ_DIE2:
                    doDie();
                    break;

                case ST_OBJ_ARI_HURT1:
                    doAriHurt1();
                    break;

                case ST_OBJ_ARI_HURT2:
                    doAriHurt2();
                    break;

                case ST_OBJ_GRASPED_HURT1:
                case ST_OBJ_GRASPED_HURT2:
                    doGraspedHurt();
                    break;

                case ST_OBJ_FIRE_HURT:
                    doFireHurt1();
                    break;

                case ST_OBJ_STAND_HURT1:
                case ST_OBJ_HURT1_OTHER:
                    doStandHurt1();
                    break;

                case ST_OBJ_STAND_HURT2:
                    doStandHurt2();
                    break;

                case ST_OBJ_GRASPED:
                    doGrasped();
                    break;

                case ST_OBJ_REST:
                    doRest();
                    break;

                case ST_OBJ_SHOOT:
                    doShoot();
                    break;

                case ST_OBJ_LIE_HURT:
                    doLie();
                    break;

                case ST_OBJ_LIE:
                    doLie();
                    break;

                // State 21 and any unmapped state do nothing here.
                case 21:
                default:
                    break;

                case ST_OBJ_RISE:
                    doRist();
                    break;

                case ST_OBJ_CHUCKED:
                    doChucked();
                    break;

                case ST_OBJ_DAZE:
                    doSpecial3();
                    break;

                case ST_OBJ_FALL_TO_GROUND:
                    doFallToGround();
                    break;
                }
                // On a key frame whose attack did not connect, the animation jumps ahead by the
                // frame's skip count.
                if(isKeyFrame() && !ishurt)
                    asc[1] += getAttackFrameSkipNum();
            }
        }
        // Always returns false.
        return false;
    }

    /**
     * Adds amount to HP, clamped to 0..maxHp, and spawns one floating digit effect per digit of
     * |amount|.
     */
    public void addHP(int amount)
    {
        hp += amount;
        if(hp < 0)
            hp = 0;
        else
        if(hp > maxHp)
            hp = maxHp;
        // Spawns one effect per digit, using frame 41 + digit, or 51 + digit when isHurtDouble is
        // set. The digits are spaced 15 pixels apart, 52 pixels above the feet, in screen
        // coordinates. For example, an amount of -137 spawns frames 42, 44 and 48 at x offsets 0,
        // 15 and 30. Healing amounts are shown the same way, because only the absolute value is
        // used.
        String digits = String.valueOf(Math.abs(amount));
        int firstFrame = 41;
        if(isHurtDouble)
            firstFrame += 10;
        for(int k = 0; k < digits.length(); k++)
            CartoonControlFactory.addACartoonControl(CGame.effectAniID, (short)(firstFrame + (digits.charAt(k) - 48)), baseInfo[8] + k * 15 - CGame.cameraTX, baseInfo[9] - 52 - CGame.cameraTY, 0, 0, 0, 0, null, (byte)1);

        // A chucked enemy is not moved to ST_OBJ_DIE here; doChucked checks hp itself when its
        // animation ends and then chooses ST_OBJ_DIE2.
        if(hp <= 0 && baseInfo[3] != ST_OBJ_CHUCKED)
        {
            // Enemy type 8 also turns off the global slow and black modes and loads resources 12
            // and 9 before dying.
            if(property[PRO_ENEMY_TYPE] == 8)
            {
                needClsAllRes = false;
                SLOW_OPEN = false;
                BLACK_OPEN = false;
                XObject.setRes(12);
                XObject.setRes(9);
            }
            setState(ST_OBJ_DIE);
            // FL_INTO_DIE makes later hits in hurtBy go straight to the die state.
            setFlag(FL_INTO_DIE);
        }
    }

	/**
	 * Walks toward (autoMoveEndX, autoMoveEndY) one axis at a time, closing x fully before y. For
	 * example, at x 50 with a target x of 80 it walks in direction 1 until x matches, then
	 * switches to direction 2 or 3 for y. Turning only happens when the chosen direction differs
	 * from baseInfo[15], so facing is not reset every tick.
	 */
	public final void autoMove2()
    {
        int dir = 1;
        if(baseInfo[8] < autoMoveEndX)
            dir = 1;
        else
        if(baseInfo[8] > autoMoveEndX)
            dir = 0;
        else
        if(baseInfo[9] < autoMoveEndY)
            dir = 3;
        else
        if(baseInfo[9] > autoMoveEndY)
            dir = 2;
        if(dir != baseInfo[15])
        {
            setDirection((short)dir);
            nextFace = getFaceWithDir((short)dir);
            setFace();
        }
        // Each blocked step counts. After 4 blocked steps the move gives up, even though the
        // target was not reached.
        if(!moveAStepTowards(baseInfo[15], 0, 0))
            autoMoveDirChangeCounter++;
        // If dstX or dstY has passed the target in the direction of travel, the position is set
        // onto the target, so the equality test below can succeed even when the step size does not
        // divide the distance.
        switch(baseInfo[15])
        {
        case 0:
            if(dstX < autoMoveEndX)
                baseInfo[8] = autoMoveEndX;
            break;

        case 1:
            if(dstX > autoMoveEndX)
                baseInfo[8] = autoMoveEndX;
            break;

        case 2:
            if(dstY < autoMoveEndY)
                baseInfo[9] = autoMoveEndY;
            break;

        case 3:
            if(dstY > autoMoveEndY)
                baseInfo[9] = autoMoveEndY;
            break;
        }
        // Finishing, by arrival or by giving up, returns the enemy to stand facing autoEndMoveDir.
        if(autoMoveDirChangeCounter >= 4 || baseInfo[8] == autoMoveEndX && baseInfo[9] == autoMoveEndY)
        {
            setState(ST_OBJ_STAND);
            setDirection(autoEndMoveDir);
            nextFace = getFaceWithDir(autoEndMoveDir);
            setFace();
            // FL_AUTOMOVE_IN_SCRIPT marks a move counted in autoMoveNumInScript. Clearing it makes
            // the count drop only once.
            if(checkFlag(FL_AUTOMOVE_IN_SCRIPT))
            {
                clearFlag(FL_AUTOMOVE_IN_SCRIPT);
                autoMoveNumInScript--;
            }
        }
    }

    /**
     * The enemy can be grabbed and thrown only while it is visible, running logic, not dead, and
     * not already dying, flying from a hit or rising. A property HP of -1 also excludes it.
     */
    public boolean canBeChucked()
    {
        return (property == null || property[PRO_OBJ_HP] != -1) && checkFlag(FL_VISIBLE) && checkFlag(FL_DO_LOGIC) && !checkFlag(FL_DEAD) && baseInfo[3] != ST_OBJ_DIE && baseInfo[3] != ST_OBJ_ARI_HURT1 && baseInfo[3] != ST_OBJ_ARI_HURT2 && baseInfo[3] != ST_OBJ_RISE;
    }

    /**
     * Dying states are never hurtable. Invisible, inactive or dead bodies, and those that are
     * rising, thrown, falling, lying, in air hurt, or early in ST_OBJ_STAND_HURT1 (8 or more
     * frames left), are also shielded, unless the enemy is dazed. A shielded enemy that is lying
     * can still be hit by hero attack frames whose hurt id is 10 or more.
     */
    public boolean canBeHurt()
    {
        boolean hurtable = true;
        if(property != null && hp <= -1)
            hurtable = false;
        else
        if(baseInfo[3] == ST_OBJ_DIE || baseInfo[3] == ST_OBJ_DIE2)
            hurtable = false;
        else
        if((!checkFlag(FL_VISIBLE) || !checkFlag(FL_DO_LOGIC) || checkFlag(FL_DEAD) || baseInfo[3] == ST_OBJ_DIE || baseInfo[3] == ST_OBJ_STAND_HURT1 && getAllSquenceCount() - getAllSquenceIndex() >= 8 || baseInfo[3] == ST_OBJ_ARI_HURT1 && getAllSquenceCount() - getAllSquenceIndex() >= 0 || baseInfo[3] == ST_OBJ_ARI_HURT2 && getAllSquenceCount() - getAllSquenceIndex() >= 0 || baseInfo[3] == ST_OBJ_RISE || baseInfo[3] == ST_OBJ_DIE2 || baseInfo[3] == ST_OBJ_CHUCKED || baseInfo[3] == ST_OBJ_FALL_TO_GROUND || baseInfo[3] == ST_OBJ_LIE) && !isInSpecial3)
        {
            if(!isLie)
            {
                hurtable = false;
            } else
            {
                if(CGame.curHero.getAttackFrameHurtID() < 10)
                    hurtable = false;
            }
        }
        return hurtable;
    }

    /**
     * Thrown by the hero. On the first tick it copies the hero's direction, and afterwards it
     * slides that way at its move speed. Any attack frame whose reserve exceeds 4 applies the
     * damage deferred in beCatchHurt and shakes the screen. While flying it hits other enemies it
     * passes through, and it lies down when the animation ends.
     */
    public void doAriHurt1()
    {
        if(isActionOver())
        {
            hadSetDir = false;
            setState(ST_OBJ_LIE);
        }
        if(CGame.animations[baseInfo[6]].getAttackFrameReserve(baseInfo[7], asc[0]) > 4)
        {
            if(beCatch)
            {
                beCatch = false;
                addHP(-beCatchHurt);
                beCatchHurt = 0;
            }
            CGame.setSysShakeScreen(5, 400);
        }
        if(!hadSetDir)
        {
            baseInfo[15] = CGame.curHero.baseInfo[15];
            hadSetDir = true;
        } else
        {
            moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        }
        hurtObjS();
    }

    /**
     * Second air-hurt state: it slides along its direction, hits enemies in its path, and lies
     * down when the animation ends.
     */
    public void doAriHurt2()
    {
        if(isActionOver())
            setState(ST_OBJ_LIE);
        hurtObjS();
        moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Auto-move state handler; all the work is in autoMove2.
     */
    public void doAutoMove()
    {
        autoMove2();
    }

    /**
     * When the throw animation ends the enemy either rises, or, if addHP drained it while chucked,
     * enters ST_OBJ_DIE2 with FL_INTO_DIE set. Until then it keeps sliding and hitting other
     * enemies.
     */
    public void doChucked()
    {
        if(isActionOver())
            if(hp <= 0)
            {
                setState(ST_OBJ_DIE2);
                setFlag(FL_INTO_DIE);
            } else
            {
                setState(ST_OBJ_RISE);
            }
        hurtObjS();
        moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Runs in two phases. The first tick awards experience and starts the death effect. Later
     * ticks wait until both the body animation and the effect finish, then spawn drops and remove
     * the body.
     */
    public void doDie()
    {
        if(isKeyFrame() && isAttackFrame());
        if(!hasDie)
        {
            // Experience example: EXP_NEED 40 and a pet bonus (property[32]) of 25 give 40 +
            // 25*40/100 = 50, and the pet gains 50/2 = 25. If the enemy is more than 6 levels
            // above the hero it doubles to 100, and passive skill 14 doubles it again to 200.
            int exp = PROS[PRO_INDEX_EXP_NEED];
            if(CGame.heros[0].carryPet != null)
            {
                exp += CGame.curHero.carryPet.property[32] * exp / 100;
                CGame.heros[0].carryPet.property[15] += exp / 2;
            }
            if(CGame.heros[0].property[0] + 6 < property[PRO_ENEMY_LEVEL])
                exp += exp;
            if(CGame.curHero.passiveSkills[14])
                exp *= 2;
            CGame.curHero.addEXP(exp);
            dieCartoonControl.updataCartoonControl(CGame.effectAniID, (short)66, 120, 160, false, 1);
            // Sets logicRunTime to 2 after awarding experience.
            logicRunTime = 2;
            hasDie = true;
        } else
        if(isActionOver() && dieCartoonControl.isActionOver())
        {
            // Each drop roll adds the hero's property[32] to the drop rate. dropCount moves each
            // item 4 pixels right: goods sit at offset 0, and equipment sits at offset 4 if goods
            // also dropped, otherwise at 0. All items go into CPet.GoodsPostion at 3 pixels below
            // the ground y.
            XHero.isZhan = true;
            int dropCount = -1;
            short luck = (short)CGame.heros[0].property[32];
            if(property[PRO_GOODS_LINKED] != -1 && Tools.isHappened(luck + property[PRO_GOODS_RATE]))
            {
                XObject template = CGame.getObject(Goods.OBJECT_ICON_ID);
                if(template instanceof Goods)
                {
                    dropCount++;
                    Goods goods = (Goods)CGame.createObject(template, false);
                    goods.setXY((short)(baseInfo[8] + 0 * 4), (short)(hurtHappendY + 3));
                    goods.baseInfo[7] = Data.GOODS_INFO[property[PRO_GOODS_LINKED]][0];
                    goods.property[14] = 2;
                    goods.property[15] = property[PRO_GOODS_LINKED];
                    CPet.GoodsPostion.addElement(goods);
                }
            }
            if(Tools.isHappened(luck + property[PRO_EQUIPS_RATE]) && property[PRO_EQUIPS_LINKED] != -1)
            {
                XObject template = CGame.getObject(Goods.OBJECT_ICON_ID);
                if(template instanceof Goods)
                {
                    dropCount++;
                    Goods equip = (Goods)CGame.createObject(template, false);
                    if(equip != null)
                    {
                        equip.setXY((short)(baseInfo[8] + dropCount * 4), (short)(hurtHappendY + 3));
                        equip.baseInfo[7] = Data.EQUIP_INFO[property[PRO_EQUIPS_LINKED]][0];
                        equip.property[14] = 1;
                        equip.property[15] = property[PRO_EQUIPS_LINKED];
                        CPet.GoodsPostion.addElement(equip);
                    }
                }
            }
            // A successful money roll spawns PRO_ENEMY_CARRY_MONEY coin objects, all at the
            // enemy's x.
            if(Tools.isHappened(luck + property[PRO_MONEY_RATE]) && property[PRO_ENEMY_CARRY_MONEY] != 0)
            {
                for(int j = 0; j < property[PRO_ENEMY_CARRY_MONEY]; j++)
                {
                    XObject template = CGame.getObject(Goods.OBJECT_MONEY_ID);
                    if(template instanceof XMoney)
                    {
                        dropCount++;
                        XMoney money = (XMoney)CGame.createObject(template, false);
                        if(money != null)
                        {
                            money.setXY(baseInfo[8], (short)(hurtHappendY + 3));
                            CPet.GoodsPostion.addElement(money);
                        }
                    }
                }

            }
            if(CGame.isGuessLevel)
                CGame.guessLvEnyNum--;
            // Setting FL_DEAD and clearing FL_VISIBLE and FL_DO_LOGIC takes the body out of
            // canBeHurt and canBeChucked.
            setFlag(FL_DEAD);
            clearFlag(FL_VISIBLE);
            clearFlag(FL_DO_LOGIC);
            specialTimer = 0;
            CGame.curHero.PERSONAL_RECORD[7]++;
            Achievement.checkAchievement((byte)7, CGame.curHero.PERSONAL_RECORD[7]);
        }
        // The body keeps sliding at its move speed throughout both phases.
        moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * The fall animation has to end twice before the enemy lies down, so it plays through twice.
     * Key frames of the fall can hit the hero, or other enemies on a guess level.
     */
    public void doFallToGround()
    {
        if(isActionOver())
            if(hasFallToGround)
            {
                setState(ST_OBJ_LIE);
                hasFallToGround = false;
                return;
            } else
            {
                hasFallToGround = true;
            }
        if(!isKeyFrame());
        else
        if(CGame.isGuessLevel)
            hurtOtherbody();
        else
            hurtHero();
    }

    /**
     * Fire hurt slides at move speed and ends by rising.
     */
    public void doFireHurt1()
    {
        if(isActionOver())
            setState(ST_OBJ_RISE);
        moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        if(!isKeyFrame() || getAttackFrameMoveDistance() == 0);
    }

    public void doGiddy()
    {
        if(isActionOver())
            setState(ST_OBJ_STAND);
    }

    /**
     * The grab lasts at most 30 ticks, or ends as soon as the hero has no selected enemy. Both
     * enemy and hero then return to state 0 or stand.
     */
    public void doGrasped()
    {
        if(logicRunTime > 30 || CGame.curHero.seleEnemyId == -1)
        {
            setState(ST_OBJ_STAND);
            setHeroState((short)0);
        }
    }

    /**
     * Being hurt while grabbed always ends with the enemy lying down.
     */
    public void doGraspedHurt()
    {
        if(isActionOver())
            setState(ST_OBJ_LIE);
    }

    /**
     * Slides while jumping and hits on key frames until the animation returns the enemy to stand.
     */
    public void doJumpAttack()
    {
        if(isActionOver())
            setState(ST_OBJ_STAND);
        moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        if(isKeyFrame())
        {
            if(CGame.isGuessLevel)
                hurtOtherbody();
            else
                hurtHero();
        }
    }

    /**
     * Lying lasts one full animation; then lieFace is cleared so paint uses the real face again,
     * and the enemy rises. hurtHero still runs while lying, so attack frames in the lie animation
     * can hit.
     */
    public void doLie()
    {
        isLie = true;
        if(isActionOver())
        {
            lieFace = -2;
            isLie = false;
            setState(ST_OBJ_RISE);
        }
        hurtHero();
    }

    /**
     * Walking responds to this tick's order: it keeps stepping on walk orders, turning first if
     * for_dir changed, or switches to attack, run, jump or shoot. A reversal flagged by
     * haveAthwart drops to stand instead of stepping backwards.
     */
    public void doMove()
    {
        if(haveAthwart)
        {
            setState(ST_OBJ_STAND);
        } else
        {
            switch(order)
            {
            case ORDER_STAND:
                setState(ST_OBJ_STAND);
                break;

            case ORDER_MOVE_UP:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
            case ORDER_MOVE_UP_LEFT:
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_MOVE_DOWN_RIGHT:
                if(baseInfo[15] != for_dir)
                {
                    setFace();
                    setDri();
                }
                moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                break;

            case ORDER_ATTACK:
                setState((short)(attackId + 4));
                break;

            case ORDER_RUN_UP:
            case ORDER_RUN_DOWN:
            case ORDER_RUN_LEFT:
            case ORDER_RUN_RIGHT:
            case ORDER_RUN_UP_LEFT:
            case ORDER_RUN_UP_RIGHT:
            case ORDER_RUN_DOWN_LEFT:
            case ORDER_RUN_DOWN_RIGHT:
                setState(ST_OBJ_RUN);
                break;

            case ORDER_JUMP_ATTACK:
                setState(ST_OBJ_JUMP_ATTACK);
                break;

            case ORDER_SHOOT:
                setState(ST_OBJ_SHOOT);
                break;
            }
        }
    }

    /**
     * Moves the enemy by one offset per tick from a path atom, a flat x,y list read in pairs at
     * (step*2, step*2+1), clamped half a cell inside the map. Each segment replays its atom until
     * the repeat count is reached, restarting at step 1, then moves on to the next segment and its
     * animation.
     */
    public void doPathMove()
    {
        if(property[PRO_PATH_END] != 1)
        {
            short pathAtom[][] = CFlyerData.pathAtom;
            short atomId = objPath[property[PRO_NOW_PATH]][0];
            short step = objPath[property[PRO_NOW_PATH]][3];
            int x = baseInfo[8] + pathAtom[atomId][step << 1];
            int y = baseInfo[9] + pathAtom[atomId][(step << 1) + 1];
            // Positions at or past a map edge are pulled to half a cell inside it.
            if(x <= 0)
                x = CGame.curMap.getCellWidth() >> 1;
            else
            if(x >= CGame.curMap.getMapWidth())
                x = CGame.curMap.getMapWidth() - (CGame.curMap.getCellWidth() >> 1);
            if(y <= 0)
                y = CGame.curMap.getCellHeight() >> 1;
            else
            if(y >= CGame.curMap.getMapHeight())
                y = CGame.curMap.getMapHeight() - (CGame.curMap.getCellHeight() >> 1);
            setXY((short)x, (short)y);
            objPath[property[PRO_NOW_PATH]][3]++;
            if(objPath[property[PRO_NOW_PATH]][3] >= pathAtom[objPath[property[PRO_NOW_PATH]][0]].length / 2)
            {
                objPath[property[PRO_NOW_PATH]][2]++;
                if(objPath[property[PRO_NOW_PATH]][2] < objPath[property[PRO_NOW_PATH]][1])
                {
                    objPath[property[PRO_NOW_PATH]][3] = 1;
                } else
                {
                    property[PRO_NOW_PATH]++;
                    if(property[PRO_NOW_PATH] < objPath.length)
                    {
                        objPath[property[PRO_NOW_PATH]][2] = 0;
                        setAnimationAction(objPath[property[PRO_NOW_PATH]][4]);
                    } else
                    if(property[PRO_PATH_AGAIN] == -1)
                    {
                        property[PRO_NOW_PATH] = 0;
                        for(int i = 0; i < objPath.length; i++)
                        {
                            for(int j = 0; j < objPath[0].length; j++)
                            {
                                objPath[i][2] = 0;
                                objPath[i][3] = 1;
                            }

                        }

                    } else
                    if(property[PRO_PATH_AGAIN] > PathAgainNum + 1)
                    {
                        property[PRO_NOW_PATH] = 0;
                        for(int i = 0; i < objPath.length; i++)
                        {
                            for(int j = 0; j < objPath[0].length; j++)
                            {
                                objPath[i][2] = 0;
                                objPath[i][3] = 1;
                            }

                        }

                        PathAgainNum++;
                    } else
                    {
                        property[PRO_PATH_END] = 1;
                        setState(property[PRO_PATH_INIT_STATE]);
                    }
                }
            }
        }
    }

    /**
     * Recovery turns for_dir to the opposite of the face toward the hero and hits on key frames.
     * When the animation ends, a PRO_OBJ_MOVE_SPECIALLY roll allows a counter: three separate 30%
     * rolls try attack 1, attack 2, then a jump attack, each only if that behaviour's probability
     * is non-zero. If all three fail, no new state is set that tick. If the first roll fails, it
     * returns to stand.
     */
    public void doRecovery()
    {
        isAttackFrame();
        for_dir = getOppositeDirWithFace(getFaceWithDir(getDirFaceWith(CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9], 8)));
        setDri();
        if(isActionOver())
            if(Tools.isHappened(property[PRO_OBJ_MOVE_SPECIALLY]))
            {
                if(Tools.isHappened(30, 100) && property[PRO_OBJ_ATTACK_PROBABILITY] != 0)
                    setState(ST_OBJ_STAND_ATTACK1);
                else
                if(Tools.isHappened(30, 100) && property[PRO_OBJ_ATTACK_PROBABILITY] != 0)
                    setState(ST_OBJ_STAND_ATTACK2);
                else
                if(Tools.isHappened(30, 100) && property[PRO_OBJ_JUMP_PROBABILITY] != 0)
                    setState(ST_OBJ_JUMP_ATTACK);
            } else
            {
                setState(ST_OBJ_STAND);
            }
        moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        if(isKeyFrame())
        {
            if(CGame.isGuessLevel)
                hurtOtherbody();
            else
                hurtHero();
            return;
        }
    }

    /**
     * Resting and sitting both last 40 ticks from entry, because setState zeroes logicRunTime.
     */
    public void doRest()
    {
        if(logicRunTime > 40)
            setState(ST_OBJ_STAND);
    }

    /**
     * Rising ends in stand when its animation finishes.
     */
    public void doRist()
    {
        if(isActionOver())
            setState(ST_OBJ_STAND);
    }

    /**
     * Like doMove, but both walk and run orders keep stepping in the current state, and an attack
     * order becomes a run attack rather than a standing one. Running also hits on key frames.
     */
    public void doRun()
    {
        if(haveAthwart)
        {
            setState(ST_OBJ_STAND);
        } else
        {
            switch(order)
            {
            case ORDER_STAND:
                setState(ST_OBJ_STAND);
                break;

            case ORDER_MOVE_UP:
            case ORDER_MOVE_DOWN:
            case ORDER_MOVE_LEFT:
            case ORDER_MOVE_RIGHT:
            case ORDER_MOVE_UP_LEFT:
            case ORDER_MOVE_UP_RIGHT:
            case ORDER_MOVE_DOWN_LEFT:
            case ORDER_MOVE_DOWN_RIGHT:
                if(baseInfo[15] != for_dir)
                {
                    setFace();
                    setDri();
                }
                moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                break;

            case ORDER_RUN_UP:
            case ORDER_RUN_DOWN:
            case ORDER_RUN_LEFT:
            case ORDER_RUN_RIGHT:
            case ORDER_RUN_UP_LEFT:
            case ORDER_RUN_UP_RIGHT:
            case ORDER_RUN_DOWN_LEFT:
            case ORDER_RUN_DOWN_RIGHT:
                if(baseInfo[15] != for_dir)
                {
                    setFace();
                    setDri();
                }
                moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
                break;

            case ORDER_JUMP_ATTACK:
                setState(ST_OBJ_JUMP_ATTACK);
                break;

            case ORDER_ATTACK:
                setState(ST_OBJ_RUN_ATTACK);
                break;

            case ORDER_SHOOT:
                setState(ST_OBJ_SHOOT);
                break;
            }
            if(isKeyFrame())
                if(CGame.isGuessLevel)
                    hurtOtherbody();
                else
                    hurtHero();
        }
    }

    /**
     * The run attack slides at move speed and hits on key frames until its animation returns the
     * enemy to stand.
     */
    public void doRunAttack()
    {
        if(isActionOver())
            setState(ST_OBJ_STAND);
        moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        if(isKeyFrame())
        {
            if(CGame.isGuessLevel)
                hurtOtherbody();
            else
                hurtHero();
            return;
        }
    }

    /**
     * On a key frame, an enemy with a bullet id spawns a bullet at the left edge of its attack box
     * and its feet y. The bullet's height is the distance from the feet up to the box top, and
     * baseInfo[16] == 0 selects the mirrored direction. Without a bullet id it makes a melee check
     * instead. Either way it returns to stand when the animation ends.
     */
    public void doShoot()
    {
        if(isKeyFrame())
            if(baseInfo[22] >= 0)
            {
                short boxLeft = getAttackBox()[0];
                short boxTop = getAttackBox()[1];
                Bullet.add((new StringBuffer()).append("Enemy ").append(baseInfo[1]).append(": bulletID=").append(baseInfo[22]).toString(), baseInfo[22], baseInfo[16] == 0, boxLeft, baseInfo[9], Math.abs(boxTop - baseInfo[9]), this);
            } else
            if(CGame.isGuessLevel)
                hurtOtherbody();
            else
                hurtHero();
        if(isActionOver())
            setState(ST_OBJ_STAND);
    }

    public void doSit()
    {
        if(logicRunTime > 40)
            setState(ST_OBJ_STAND);
    }

    /**
     * Daze holds FL_FREEZE_SQUENCE for specialTimer2 ticks, then returns to stand. canDoSpecial3 gates the
     * daze effect in paint.
     */
    public void doSpecial3()
    {
        canDoSpecial3 = true;
        if(!checkFlag(FL_FREEZE_SQUENCE))
            setFlag(FL_FREEZE_SQUENCE);
        // A daze from passive skill 11 sets specialTimer2 to 5000 / FPS_RATE ticks in hurtBy; a
        // skill daze takes its duration from STATE_INFO.
        specialTimer2--;
        if(specialTimer2 <= 0)
        {
            clearFlag(FL_FREEZE_SQUENCE);
            setState(ST_OBJ_STAND);
            canDoSpecial3 = false;
            isInSpecial3 = false;
        }
    }

    /**
     * Standing with no order waits 40 ticks, then walks 70% of the time and rests otherwise. On a
     * walk order it spends a tick turning if the facing is wrong, and starts moving only once
     * baseInfo[15] matches for_dir.
     */
    public void doStand()
    {
        switch(order)
        {
        case ORDER_STAND:
            if(logicRunTime > 40)
            {
                if(Tools.isHappened(70, 100))
                    setState(ST_OBJ_MOVE);
                else
                    setState(ST_OBJ_REST);
            }
            break;

        case ORDER_MOVE_UP:
        case ORDER_MOVE_DOWN:
        case ORDER_MOVE_LEFT:
        case ORDER_MOVE_RIGHT:
        case ORDER_MOVE_UP_LEFT:
        case ORDER_MOVE_UP_RIGHT:
        case ORDER_MOVE_DOWN_LEFT:
        case ORDER_MOVE_DOWN_RIGHT:
            if(baseInfo[15] != for_dir)
            {
                setFace();
                setDri();
            } else
            {
                setState(ST_OBJ_MOVE);
            }
            break;

        case ORDER_ATTACK:
            setState((short)(attackId + 4));
            break;

        case ORDER_RUN_UP:
        case ORDER_RUN_DOWN:
        case ORDER_RUN_LEFT:
        case ORDER_RUN_RIGHT:
        case ORDER_RUN_UP_LEFT:
        case ORDER_RUN_UP_RIGHT:
        case ORDER_RUN_DOWN_LEFT:
        case ORDER_RUN_DOWN_RIGHT:
            setState(ST_OBJ_RUN);
            break;

        case ORDER_JUMP_ATTACK:
            setState(ST_OBJ_JUMP_ATTACK);
            break;

        case ORDER_SHOOT:
            setState(ST_OBJ_SHOOT);
            break;
        }
    }

    /**
     * Standing attacks keep turning toward the current face and hit on key frames. Walk and run
     * orders switch only when the attack animation ends, while jump and shoot orders cut the
     * attack short at once.
     */
    public void doStandAttack()
    {
        for_dir = getDirWithFace(baseInfo[16]);
        setDri();
        moveAStepTowards(baseInfo[15], property[PRO_OBJ_MOVE_SPEED], property[PRO_OBJ_MOVE_SPEED]);
        if(isKeyFrame())
        {
            if(CGame.isGuessLevel)
                hurtOtherbody();
            else
                hurtHero();
        }
        switch(order)
        {
        case ORDER_STAND:
            if(isActionOver())
                setState(ST_OBJ_STAND);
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
                setState(ST_OBJ_MOVE);
            if(baseInfo[15] != for_dir)
            {
                setFace();
                setDri();
            }
            break;

        case ORDER_ATTACK:
            if(isActionOver())
                setState(ST_OBJ_STAND);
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
                setState(ST_OBJ_RUN);
            if(baseInfo[15] != for_dir)
            {
                setFace();
                setDri();
            }
            break;

        case ORDER_JUMP_ATTACK:
            setState(ST_OBJ_JUMP_ATTACK);
            break;

        case ORDER_SHOOT:
            setState(ST_OBJ_SHOOT);
            break;
        }
    }

    /**
     * Stagger slides by the action's x speed. When it ends on the ground it snaps back to
     * hurtHappendY and stands. A key frame that carries a move distance replaces the move speed
     * with it.
     */
    public void doStandHurt1()
    {
        if(isActionOver() && !beHurt)
        {
            baseInfo[9] = hurtHappendY;
            setState(ST_OBJ_STAND);
        }
        moveAStepTowards(baseInfo[15], getActionVX(), property[PRO_OBJ_MOVE_SPEED]);
        if(isKeyFrame() && getAttackFrameMoveDistance() != 0)
            property[PRO_OBJ_MOVE_SPEED] = (short)getAttackFrameMoveDistance();
    }

    /**
     * The heavier stagger ends lying down instead of standing, once any knockback arc has landed.
     */
    public void doStandHurt2()
    {
        if(isActionOver() && !beHurt)
        {
            baseInfo[9] = hurtHappendY;
            setState(ST_OBJ_LIE);
        }
        moveAStepTowards(baseInfo[15], getActionVX(), property[PRO_OBJ_MOVE_SPEED]);
    }

    /**
     * Blocks the hero when point (x, y - 10) lies inside this enemy's collision box, pulled in by
     * 10 on the left and 30 on top. Once blocked, the hero is released by turning away from the
     * direction recorded in beStoppedDir.
     */
    public boolean doStopHero(int x, int y)
    {
        boolean stopped = false;
        short collisionBox[] = getCollisionBox();
        collisionBox[0] += 10;
        collisionBox[1] += 30;
        // The hero's point is tested 10 pixels above its feet.
        if(Tools.isPointInRect(x, y - 10, collisionBox))
        {
            // Returns false to release the hero once it faces a different way from the one
            // recorded when it was first blocked.
            if(stoppedHero && CGame.curHero.baseInfo[15] != CGame.curHero.beStoppedDir)
            {
                stoppedHero = false;
                return stopped;
            }
            CGame.curHero.beStoppedDir = CGame.curHero.baseInfo[15];
            stoppedHero = true;
            stopped = true;
        } else
        {
            stoppedHero = false;
        }
        return stopped;
    }

    /**
     * Chooses this tick's order. The hero is treated as a box 10 wide and 20 tall above its feet,
     * and each behaviour has its own detection rectangle around the enemy. The branches are tried
     * in a fixed priority order: off-camera, chase, retreat ("afoul"), attack, jump, run, shoot,
     * close idle, stand. A branch wins either because its latch is still counting with all others
     * idle, or because the hero box meets that rectangle, its probability roll passes and all
     * latches are idle. A latch set to 15 keeps its branch for 16 more ticks before returning to
     * -1.
     */
    public void getActionType()
    {
        order = ORDER_STAND;
        // "Close" everywhere below means a straight-line distance of 16 or less and a vertical gap
        // of 4 or less.
        int distance = Tools.sqrt(Math.abs((baseInfo[8] - CGame.curHero.baseInfo[8]) * (baseInfo[8] - CGame.curHero.baseInfo[8]) + (baseInfo[9] - CGame.curHero.baseInfo[9]) * (baseInfo[9] - CGame.curHero.baseInfo[9])));
        Math.abs(baseInfo[8] - CGame.curHero.baseInfo[8]);
        int dy = Math.abs(baseInfo[9] - CGame.curHero.baseInfo[9]);
        // The camera box is widened by 10 on each side. Outside it the enemy heads for the hero:
        // it runs 80% of the time, otherwise walks 80% of the time, otherwise attacks. The chase
        // latch is reset or counted down here as well.
        if(!Tools.isPointInRect(baseInfo[8], baseInfo[9], new short[] {
        (short)(CGame.cameraBox[0] - 10), CGame.cameraBox[1], (short)(CGame.cameraBox[2] + 10), CGame.cameraBox[3]
    }))
        {
            isAfoul = -1;
            isRun = -1;
            isJump = -1;
            isAttack = -1;
            isShoot = -1;
            isStand = -1;
            if(isChase <= -1)
                isChase = 15;
            else
            if(isChase > -1)
                isChase--;
            short dirToHero = getDirFaceWith(CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9], 8);
            if(Tools.isHappened(80, 100))
            {
                // This ORDER_MOVE_DOWN only survives when dirToHero falls outside 0..7, because
                // the switch below overwrites order for every direction code.
                if(CGame.curMap.isCollision(baseInfo[8] + 16, baseInfo[9]) || CGame.curMap.isCollision(baseInfo[8] - 16, baseInfo[9]))
                    order = ORDER_MOVE_DOWN;
                switch(dirToHero)
                {
                case 0:
                    order = ORDER_RUN_LEFT;
                    break;

                case 1:
                    order = ORDER_RUN_RIGHT;
                    break;

                case 2:
                    order = ORDER_RUN_UP;
                    break;

                case 3:
                    order = ORDER_RUN_DOWN;
                    break;

                case 4:
                    order = ORDER_RUN_UP_LEFT;
                    break;

                case 5:
                    order = ORDER_RUN_UP_RIGHT;
                    break;

                case 6:
                    order = ORDER_RUN_DOWN_LEFT;
                    break;

                case 7:
                    order = ORDER_RUN_DOWN_RIGHT;
                    break;
                }
            } else
            if(Tools.isHappened(80, 100))
            {
                switch(dirToHero)
                {
                case 0:
                    order = ORDER_MOVE_LEFT;
                    break;

                case 1:
                    order = ORDER_MOVE_RIGHT;
                    break;

                case 2:
                    order = ORDER_MOVE_UP;
                    break;

                case 3:
                    order = ORDER_MOVE_DOWN;
                    break;

                case 4:
                    order = ORDER_MOVE_UP_LEFT;
                    break;

                case 5:
                    order = ORDER_MOVE_UP_RIGHT;
                    break;

                case 6:
                    order = ORDER_MOVE_DOWN_LEFT;
                    break;

                case 7:
                    order = ORDER_MOVE_DOWN_RIGHT;
                    break;
                }
            } else
            {
                order = ORDER_ATTACK;
            }
        } else
        if(isChase > -1 && isAfoul <= -1 && isRun <= -1 && isJump <= -1 && isAttack <= -1 && isShoot <= -1 && isStand <= -1 || Tools.isRectIntersect(new short[] {
(short)(CGame.curHero.baseInfo[8] - 5), (short)(CGame.curHero.baseInfo[9] - 20), (short)(CGame.curHero.baseInfo[8] + 5), CGame.curHero.baseInfo[9]
    }, new short[] {
(short)(baseInfo[8] - property[PRO_OBJ_SEE_WIDTH] / 2), (short)(baseInfo[9] - property[PRO_OBJ_SEE_HEIGHT] / 2), (short)(baseInfo[8] + property[PRO_OBJ_SEE_WIDTH] / 2), (short)(baseInfo[9] + property[PRO_OBJ_SEE_HEIGHT] / 2)
    }) && Tools.isHappened(property[PRO_OBJ_CHASE_PROBABILITY]) && isAfoul <= -1 && isRun <= -1 && isJump <= -1 && isAttack <= -1 && isShoot <= -1 && isStand <= -1)
        {
            // A chasing enemy that gets close switches to an attack with a random attackId from
            // Tools.getRandomInt(3), latching for only one further tick.
            if(distance <= 16 && dy <= 4)
            {
                isChase = -1;
                isAfoul = -1;
                isRun = -1;
                isJump = -1;
                isStand = -1;
                isShoot = -1;
                if(isAttack <= -1)
                    isAttack = 1;
                else
                if(isAttack > -1)
                    isAttack--;
                order = ORDER_ATTACK;
                attackId = Tools.getRandomInt(3);
            } else
            {
                isAfoul = -1;
                isRun = -1;
                isJump = -1;
                isAttack = -1;
                isShoot = -1;
                isStand = -1;
                if(isChase <= -1)
                    isChase = 15;
                else
                if(isChase > -1)
                    isChase--;
                switch(getDirFaceWith(CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9], 8))
                {
                case 0:
                    order = ORDER_MOVE_LEFT;
                    break;

                case 1:
                    order = ORDER_MOVE_RIGHT;
                    break;

                case 2:
                    order = ORDER_MOVE_UP;
                    break;

                case 3:
                    order = ORDER_MOVE_DOWN;
                    break;

                case 4:
                    order = ORDER_MOVE_UP_LEFT;
                    break;

                case 5:
                    order = ORDER_MOVE_UP_RIGHT;
                    break;

                case 6:
                    order = ORDER_MOVE_DOWN_LEFT;
                    break;

                case 7:
                    order = ORDER_MOVE_DOWN_RIGHT;
                    break;
                }
            }
        } else
        if(isAfoul > -1 && isChase <= -1 && isRun <= -1 && isJump <= -1 && isAttack <= -1 && isShoot <= -1 && isStand <= -1 || Tools.isRectIntersect(new short[] {
(short)(CGame.curHero.baseInfo[8] - 5), (short)(CGame.curHero.baseInfo[9] - 20), (short)(CGame.curHero.baseInfo[8] + 5), CGame.curHero.baseInfo[9]
    }, new short[] {
(short)(baseInfo[8] - property[PRO_OBJ_AFOUL_WIDTH] / 2), (short)(baseInfo[9] - property[PRO_OBJ_AFOUL_HEIGHT] / 2), (short)(baseInfo[8] + property[PRO_OBJ_AFOUL_WIDTH] / 2), (short)(baseInfo[9] + property[PRO_OBJ_AFOUL_HEIGHT] / 2)
    }) && Tools.isHappened(property[PRO_OBJ_AFOUL_PROBABILITY]) && isChase <= -1 && isRun <= -1 && isJump <= -1 && isAttack <= -1 && isShoot <= -1 && isStand <= -1)
        {
            isChase = -1;
            isRun = -1;
            isJump = -1;
            isAttack = -1;
            isStand = -1;
            isShoot = -1;
            if(isAfoul <= -1)
                isAfoul = 15;
            else
            if(isAfoul > -1)
                isAfoul--;
            switch(getBackDirection(getDirFaceWith(CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9], 8)))
            {
            case 0:
                order = ORDER_MOVE_LEFT;
                break;

            case 1:
                order = ORDER_MOVE_RIGHT;
                break;

            case 2:
                order = ORDER_MOVE_UP;
                break;

            case 3:
                order = ORDER_MOVE_DOWN;
                break;

            case 4:
                order = ORDER_MOVE_UP_LEFT;
                break;

            case 5:
                order = ORDER_MOVE_UP_RIGHT;
                break;

            case 6:
                order = ORDER_MOVE_DOWN_LEFT;
                break;

            case 7:
                order = ORDER_MOVE_DOWN_RIGHT;
                break;
            }
        } else
        if(isAttack > -1 && isAfoul <= -1 && isRun <= -1 && isJump <= -1 && isChase <= -1 && isShoot <= -1 && isStand <= -1 || Tools.isRectIntersect(new short[] {
(short)(CGame.curHero.baseInfo[8] - 5), (short)(CGame.curHero.baseInfo[9] - 20), (short)(CGame.curHero.baseInfo[8] + 5), CGame.curHero.baseInfo[9]
    }, new short[] {
(short)(baseInfo[8] - property[PRO_OBJ_ATTACK_WIDTH] / 2), (short)(baseInfo[9] - property[PRO_OBJ_ATTACK_HEIGHT] / 2), (short)(baseInfo[8] + property[PRO_OBJ_ATTACK_WIDTH] / 2), (short)(baseInfo[9] + property[PRO_OBJ_ATTACK_HEIGHT] / 2)
    }) && Tools.isHappened(property[PRO_OBJ_ATTACK_PROBABILITY]) && isAfoul <= -1 && isRun <= -1 && isJump <= -1 && isChase <= -1 && isShoot <= -1 && isStand <= -1)
        {
            // Inside the attack rectangle but close: the retreat latch is armed instead and the
            // order stays ORDER_STAND this tick. Otherwise it attacks, latched for 5 ticks.
            if(distance <= 16 && dy <= 4)
            {
                isChase = -1;
                isRun = -1;
                isJump = -1;
                isAttack = -1;
                isStand = -1;
                isShoot = -1;
                if(isAfoul <= -1)
                    isAfoul = 15;
                else
                if(isAfoul > -1)
                    isAfoul--;
            } else
            {
                isChase = -1;
                isAfoul = -1;
                isRun = -1;
                isJump = -1;
                isStand = -1;
                isShoot = -1;
                if(isAttack <= -1)
                    isAttack = 5;
                else
                if(isAttack > -1)
                    isAttack--;
                order = ORDER_ATTACK;
                attackId = Tools.getRandomInt(3);
            }
        } else
        if(isJump > -1 && isAfoul <= -1 && isRun <= -1 && isAttack <= -1 && isChase <= -1 && isShoot <= -1 && isStand <= -1 || Tools.isRectIntersect(new short[] {
(short)(CGame.curHero.baseInfo[8] - 5), (short)(CGame.curHero.baseInfo[9] - 20), (short)(CGame.curHero.baseInfo[8] + 5), CGame.curHero.baseInfo[9]
    }, new short[] {
(short)(baseInfo[8] - property[PRO_OBJ_JUMP_WIDTH] / 2), (short)(baseInfo[9] - property[PRO_OBJ_JUMP_HEIGHT] / 2), (short)(baseInfo[8] + property[PRO_OBJ_JUMP_WIDTH] / 2), (short)(baseInfo[9] + property[PRO_OBJ_JUMP_HEIGHT] / 2)
    }) && Tools.isHappened(property[PRO_OBJ_JUMP_PROBABILITY]) && isAfoul <= -1 && isRun <= -1 && isAttack <= -1 && isChase <= -1 && isShoot <= -1 && isStand <= -1)
        {
            isChase = -1;
            isAfoul = -1;
            isRun = -1;
            isAttack = -1;
            isStand = -1;
            isShoot = -1;
            // The jump heading toward the hero is fixed when the jump starts and is not updated
            // while the latch counts down.
            if(isJump <= -1)
            {
                for_dir = getDirFaceWith(CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9], 8);
                isJump = 5;
            } else
            if(isJump > -1)
                isJump--;
            order = ORDER_JUMP_ATTACK;
        } else
        if(isRun > -1 && isAfoul <= -1 && isJump <= -1 && isAttack <= -1 && isChase <= -1 && isShoot <= -1 && isStand <= -1 || Tools.isRectIntersect(new short[] {
(short)(CGame.curHero.baseInfo[8] - 5), (short)(CGame.curHero.baseInfo[9] - 20), (short)(CGame.curHero.baseInfo[8] + 5), CGame.curHero.baseInfo[9]
    }, new short[] {
(short)(baseInfo[8] - property[PRO_OBJ_RUN_WIDTH] / 2), (short)(baseInfo[9] - property[PRO_OBJ_RUN_HEIGHT] / 2), (short)(baseInfo[8] + property[PRO_OBJ_RUN_WIDTH] / 2), (short)(baseInfo[9] + property[PRO_OBJ_RUN_HEIGHT] / 2)
    }) && Tools.isHappened(property[PRO_OBJ_RUN_PROBABILITY]) && isAfoul <= -1 && isJump <= -1 && isAttack <= -1 && isChase <= -1 && isShoot <= -1 && isStand <= -1)
        {
            if(distance <= 16 && dy <= 4)
            {
                isChase = -1;
                isAfoul = -1;
                isRun = -1;
                isJump = -1;
                isStand = -1;
                isShoot = -1;
                if(isAttack <= -1)
                    isAttack = 1;
                else
                if(isAttack > -1)
                    isAttack--;
                order = ORDER_ATTACK;
                attackId = Tools.getRandomInt(3);
            } else
            {
                isChase = -1;
                isAfoul = -1;
                isAttack = -1;
                isJump = -1;
                isStand = -1;
                isShoot = -1;
                if(isRun <= -1)
                    isRun = 15;
                else
                if(isRun > -1)
                    isRun--;
                // The run heading follows the hero only while the latch is above 10, that is for
                // the first 5 ticks (15..11). After that the enemy runs in a straight line.
                if(isRun > 10)
                    dir = getDirFaceWith(CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9], 8);
                switch(dir)
                {
                case 0:
                    order = ORDER_RUN_LEFT;
                    break;

                case 1:
                    order = ORDER_RUN_RIGHT;
                    break;

                case 2:
                    order = ORDER_RUN_UP;
                    break;

                case 3:
                    order = ORDER_RUN_DOWN;
                    break;

                case 4:
                    order = ORDER_RUN_UP_LEFT;
                    break;

                case 5:
                    order = ORDER_RUN_UP_RIGHT;
                    break;

                case 6:
                    order = ORDER_RUN_DOWN_LEFT;
                    break;

                case 7:
                    order = ORDER_RUN_DOWN_RIGHT;
                    break;
                }
            }
        } else
        if(isShoot > -1 && isAfoul <= -1 && isRun <= -1 && isAttack <= -1 && isChase <= -1 && isJump <= -1 && isStand <= -1 || Tools.isRectIntersect(new short[] {
(short)(CGame.curHero.baseInfo[8] - 5), (short)(CGame.curHero.baseInfo[9] - 20), (short)(CGame.curHero.baseInfo[8] + 5), CGame.curHero.baseInfo[9]
    }, new short[] {
(short)(baseInfo[8] - property[PRO_OBJ_SHOOT_WIDTH] / 2), (short)(baseInfo[9] - property[PRO_OBJ_SHOOT_HEIGHT] / 2), (short)(baseInfo[8] + property[PRO_OBJ_SHOOT_WIDTH] / 2), (short)(baseInfo[9] + property[PRO_OBJ_SHOOT_HEIGHT] / 2)
    }) && Tools.isHappened(property[PRO_OBJ_SHOOT_PROBABILITY]) && isAfoul <= -1 && isRun <= -1 && isAttack <= -1 && isChase <= -1 && isJump <= -1 && isStand <= -1)
        {
            isChase = -1;
            isAfoul = -1;
            isRun = -1;
            isAttack = -1;
            isStand = -1;
            isJump = -1;
            if(isShoot <= -1)
                isShoot = 5;
            else
            if(isShoot > -1)
                isShoot--;
            // Shooting re-aims at the hero every tick of its 5-tick latch.
            for_dir = getDirFaceWith(CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9], 8);
            order = ORDER_SHOOT;
        } else
        if(distance <= 16 && dy <= 4)
        {
            isChase = -1;
            isRun = -1;
            isJump = -1;
            isAttack = -1;
            isStand = -1;
            isShoot = -1;
            if(isAfoul <= -1)
                isAfoul = 15;
            else
            if(isAfoul > -1)
                isAfoul--;
        } else
        {
            isChase = -1;
            isAfoul = -1;
            isRun = -1;
            isAttack = -1;
            isShoot = -1;
            isJump = -1;
            if(isStand <= -1)
                isStand = 2;
            else
            if(isStand > -1)
                isStand--;
            order = ORDER_STAND;
        }
    }

    public final byte getBackDirection(int direction)
    {
        return XObject.getCounterDirection(direction);
    }

    /**
     * Direction from this enemy to the point (x, y), using the vector from its own position.
     */
    public final short getDirFaceWith(int x, int y, int directions)
    {
        return getDirectionTo(x - baseInfo[8], y - baseInfo[9], directions);
    }

    public final short getDirFaceWith(XObject target, int directions)
    {
        return getDirectionTo(target.baseInfo[8] - baseInfo[8], target.baseInfo[9] - baseInfo[9], directions);
    }

    /**
     * Always returns null.
     */
    public byte[][] getSaveInfo()
    {
        return null;
    }

    /**
     * Applies a hit of raw strength from attacker. Returns false when the hit is ignored: a
     * guess-level block, or a target already flagged dead.
     */
    public boolean hurtBy(XObject attacker, int strength)
    {
        boolean taken = true;
        // On a guess level, a hit from another enemy can be parried into ST_OBJ_RECOVERY with the
        // chance loaded from baseInfo[23]; nothing is applied.
        if(CGame.isGuessLevel && (attacker instanceof XEnemy) && Tools.isHappened(property[PRO_OBJ_RECOVERY_PROBABILITY], 100))
        {
            setState(ST_OBJ_RECOVERY);
            taken = false;
        } else
        {
            // The hurt callers set the hurt state before calling hurtBy, so these speeds come from
            // that hurt animation. A knockback arc starts only when the enemy is on the ground and
            // the action has vertical speed. baseInfo[4] is set to 100 during the arc and set back
            // to 0 on landing.
            speedZ = (short)getActionVY();
            speedAZ = (short)getActionAY();
            if(!beHurt && speedZ != 0)
            {
                beHurtSpeedX = (short)getActionVX();
                beHurtSpeedY = speedZ;
                beHurtDir = baseInfo[15];
                beHurt = true;
                speedZLogicRuntime = 0;
                baseInfo[4] = 100;
                hurtHappendY = baseInfo[9];
            }
            // FL_DEAD or FL_INTO_DIE mean death was already decided, so the hit only restarts the
            // die state.
            if(checkFlag(FL_DEAD) || checkFlag(FL_INTO_DIE))
            {
                setState(ST_OBJ_DIE);
                taken = false;
            } else
            {
                // Any hit ends path-following for good.
                if(property[PRO_PATH_END] == 0)
                    property[PRO_PATH_END] = 1;
                // Defence is subtracted from raw strength: 50 against property[7] 20 gives 30.
                // When Tools.getFiveReciprocity of the pet's and this enemy's element is 0, the
                // pet's property[0] is taken off as well.
                int damage = strength - property[PRO_OBJ_PHYSICS_DEFENCE];
                if(CGame.curHero.carryPet != null && Tools.getFiveReciprocity(CGame.curHero.carryPet.property[17], property[PRO_FIVE_PROPERTY]) == 0)
                    damage -= CGame.curHero.carryPet.property[0];
                // Tracks the hero's highest raw hit strength for achievements.
                if(strength > CGame.curHero.PERSONAL_RECORD[8])
                {
                    CGame.curHero.PERSONAL_RECORD[8] = strength;
                    Achievement.checkAchievement((byte)8, CGame.curHero.PERSONAL_RECORD[8]);
                }
                // Every landed hit costs at least 1 HP, even when defence absorbs it all.
                if(damage <= 0)
                    addHP(-1);
                else
                {
                    // A hit from a hero in state 9 marks the enemy as caught and stores the damage
                    // for doAriHurt1 instead of applying it now.
                    if(((CGame.curHero.baseInfo[3] == 9) & (attacker instanceof XHero)))
                        beCatch = true;
                    if(beCatch)
                        beCatchHurt = damage;
                    else
                        addHP(-damage);
                }
                // Passive skill 10 heals the hero 15% of the damage, outside guess and PK levels:
                // damage 40 heals 6, and damage 6 heals nothing, because 90/100 is 0.
                if(CGame.curHero.passiveSkills[10] && !CGame.isGuessLevel && !CGame.isInPK && damage * 15 / 100 > 0)
                    CGame.curHero.addHP((damage * 15) / 100);
                // Chooses a status to apply. A hero skill affinity applies at rate 100. Passive
                // skill 15 has a 2% chance to force damage over time (id 0), and passive 11 a 5%
                // chance to add a daze (id 2). A pet attacker supplies its own status id
                // (property[33]) and rate (property[34]).
                short stateRate = 0;
                int stateId = -1;
                int extraStateId = -1;
                boolean dazeProc = false;
                boolean poisonProc = false;
                if(attacker instanceof XHero)
                {
                    int skillAff = CGame.heros[0].getCurSkillAff();
                    if(skillAff != -1)
                    {
                        stateRate = 100;
                        stateId = skillAff;
                    }
                    if(CGame.curHero.passiveSkills[15])
                    {
                        poisonProc = Tools.isHappened(2);
                        if(poisonProc)
                            stateId = 0;
                    }
                    if(CGame.curHero.passiveSkills[11])
                    {
                        dazeProc = Tools.isHappened(5);
                        if(dazeProc)
                            extraStateId = 2;
                    }
                } else
                if(attacker instanceof CPet)
                {
                    stateRate = attacker.property[34];
                    stateId = attacker.property[33];
                }
                // A forced damage-over-time status lasts 10000 / FPS_RATE ticks; a daze proc sets
                // its timer and makes specialDemage 0.
                if(poisonProc && stateId != -1)
                {
                    specialTimer = (short)(10000L / CGame.FPS_RATE);
                    specialDemage = Data.STATE_INFO[stateId][1];
                }
                if(dazeProc && extraStateId != -1)
                {
                    specialTimer2 = (short)(5000L / CGame.FPS_RATE);
                    specialDemage = 0;
                }
                // A normal status takes its duration in ticks from STATE_INFO[id][3] * 1000 /
                // FPS_RATE, and its strength from STATE_INFO[id][1]. For example, a value of 5
                // with FPS_RATE 100 gives 50 ticks.
                if(!poisonProc && !dazeProc && stateId != -1)
                {
                    if(stateId == 0)
                        specialTimer = (short)((Data.STATE_INFO[stateId][3] * 1000) / CGame.FPS_RATE);
                    else
                    if(stateId == 2)
                        specialTimer2 = (short)((Data.STATE_INFO[stateId][3] * 1000) / CGame.FPS_RATE);
                    specialDemage = Data.STATE_INFO[stateId][1];
                }
                // Statuses are applied when the rate roll passes, or unconditionally on a proc.
                // stateId and extraStateId are applied independently, so a skill status and a daze
                // proc can both start from one hit.
                if((stateId != -1 || extraStateId != -1) && (Tools.isHappened(stateRate) || dazeProc || poisonProc))
                {
                    if(stateId == 0)
                    {
                        isInSpecial1 = true;
                        specialCartoonControl1.updataCartoonControl(CGame.effectAniID, (short)69, 0, 0, false, -1);
                    } else
                    if(stateId == 1)
                    {
                        int healAmount = 0;
                        // Drain heals the hero by a percent of raw strength: specialDemage 20 with
                        // strength 150 gives 30.
                        if(attacker instanceof XHero)
                            healAmount = (specialDemage * strength) / 100;
                        else
                        if(attacker instanceof CPet)
                            healAmount = (CGame.curHero.carryPet.property[36] * strength) / 100;
                        CGame.curHero.addHP(healAmount);
                        isInSpecial2 = true;
                        specialCartoonControl2.updataCartoonControl(CGame.effectAniID, (short)70, 0, 0, false, -1);
                    } else
                    if(stateId == 2)
                    {
                        isInSpecial3 = true;
                        specialCartoonControl3.updataCartoonControl(CGame.effectAniID, (short)71, 0, 0, false, -1);
                    }
                    if(extraStateId == 0)
                    {
                        isInSpecial1 = true;
                        specialCartoonControl1.updataCartoonControl(CGame.effectAniID, (short)69, 0, 0, false, -1);
                    } else
                    if(extraStateId == 1)
                    {
                        int healAmount = 0;
                        if(attacker instanceof XHero)
                            healAmount = (specialDemage * strength) / 100;
                        else
                        if(attacker instanceof CPet)
                            healAmount = (CGame.curHero.carryPet.property[36] * strength) / 100;
                        CGame.curHero.addHP(healAmount);
                        isInSpecial2 = true;
                        specialCartoonControl2.updataCartoonControl(CGame.effectAniID, (short)70, 0, 0, false, -1);
                    } else
                    if(extraStateId == 2)
                    {
                        isInSpecial3 = true;
                        specialCartoonControl3.updataCartoonControl(CGame.effectAniID, (short)71, 0, 0, false, -1);
                    }
                }
                XHero.isLian = true;
                // Fall HP is a stagger pool. It refills to its maximum when more than 5 ticks have
                // passed since the last hit, then loses the attacker's property[6]. For example, a
                // maximum of 30 with hits of 8 inside 5 ticks gives 22, 14, 6.
                if(hurtTime > 5)
                    property[PRO_OBJ_FALL_HP] = property[PRO_OBJ_MAX_FALL_HP];
                hurtTime = 0;
                property[PRO_OBJ_FALL_HP] -= attacker.property[6];
                showHP = true;
            }
        }
        return taken;
    }

    /**
     * Only on a key frame that is an attack frame: if the attack box meets the hero, or the hero's
     * pet, on the same line and it can be hurt, it faces the target away from the enemy and sets
     * its hurt state. That is the frame's hurt id + 23 for the hero and + 13 for the pet, before
     * hurtBy applies PRO_OBJ_PHYSICS_ATTACK. A frame reserve above 1 shakes the screen. Objects in
     * the middle team are also hit, with strength 0.
     */
    public void hurtHero()
    {
        if(isKeyFrame() && isAttackFrame())
        {
            ishurt = false;
            if(CGame.curHero != null && CGame.curHero.canBeHurt() && isSameLine(CGame.curHero) && Tools.isRectIntersect(getAttackBox(), CGame.curHero.getCollisionBox()))
            {
                CGame.curHero.for_dir = getLeftOrRight(CGame.curHero.baseInfo[8], baseInfo[8]);
                CGame.curHero.nextFace = getOppositeFace(baseInfo[16]);
                CGame.curHero.setState((short)(getAttackFrameHurtID() + 23));
                int reserve = CGame.animations[baseInfo[6]].getAttackFrameReserve(baseInfo[7], asc[0]);
                CGame.curHero.hurtBy(this, property[PRO_OBJ_PHYSICS_ATTACK]);
                if(reserve > 1)
                    CGame.setSysShakeScreen(1, 400);
                ishurt = true;
            }
            if(CGame.curHero.carryPet != null && CGame.curHero.carryPet.canBeHurt() && isSameLine(CGame.curHero.carryPet) && Tools.isRectIntersect(getAttackBox(), CGame.curHero.carryPet.getCollisionBox()))
            {
                CGame.curHero.carryPet.for_dir = getLeftOrRight(CGame.curHero.carryPet.baseInfo[8], baseInfo[8]);
                CGame.curHero.carryPet.nextFace = getOppositeFace(baseInfo[16]);
                CGame.curHero.carryPet.setState((short)(getAttackFrameHurtID() + 13));
                int reserve = CGame.animations[baseInfo[6]].getAttackFrameReserve(baseInfo[7], asc[0]);
                CGame.curHero.carryPet.hurtBy(this, property[PRO_OBJ_PHYSICS_ATTACK]);
                if(reserve > 1)
                    CGame.setSysShakeScreen(1, 400);
                ishurt = true;
            }
            hurtMidObject();
        }
    }

    public void hurtMidObject()
    {
        // Goes through the middle team by index. Each one reached by the attack box gets hurtBy
        // with strength 0, so the minimum-damage rules of its own hurtBy apply.
        for(int i = 0; i < CGame.pActorMidTeam; i++)
        {
            XObject object = CGame.objList[CGame.actorMidTeam[i]];
            if(object != null && isSameLine(object) && object.canBeHurt() && Tools.isRectIntersect(getAttackBox(), object.getCollisionBox()))
                object.hurtBy(this, 0);
        }

    }

    /**
     * Used while this enemy is flying from a hit. On key frames it hits other on-screen enemy-team
     * objects it overlaps for its attack minus 5, giving them the same face as its own. It hits
     * the middle team too.
     */
    public void hurtObjS()
    {
        if(isKeyFrame())
        {
            for(int i = 0; i < CGame.pActorInScreen; i++)
            {
                XObject object = CGame.objList[CGame.actorInScreen[i]];
                if(object != null && object != this && isSameLine(object) && object.isEnemyTeam() && object.canBeHurt() && Tools.isRectIntersect(getAttackBox(), object.getCollisionBox()))
                {
                    object.for_dir = getLeftOrRight(object.baseInfo[8], baseInfo[8]);
                    object.nextFace = baseInfo[16];
                    object.setState((short)(getAttackFrameHurtID() + 13));
                    object.hurtBy(this, property[PRO_OBJ_PHYSICS_ATTACK] - 5);
                }
            }

            hurtMidObject();
        }
    }

    /**
     * Guess-level counterpart of hurtHero: it hits every other enemy in the draw list that is not
     * dying and that its attack box meets on the same line.
     */
    public void hurtOtherbody()
    {
        if(isKeyFrame() && isAttackFrame())
        {
            ishurt = false;
            for(int i = 0; i < CGame.vObjDrawPos.size(); i++)
            {
                XObject object = (XObject)CGame.vObjDrawPos.elementAt(i);
                if((object instanceof XEnemy) && object != this && object.baseInfo[3] != ST_OBJ_DIE && object.baseInfo[3] != ST_OBJ_DIE2 && isSameLine(object) && Tools.isRectIntersect(getAttackBox(), object.getCollisionBox()))
                {
                    object.for_dir = getLeftOrRight(object.baseInfo[8], baseInfo[8]);
                    object.nextFace = getOppositeFace(baseInfo[16]);
                    object.setState((short)(getAttackFrameHurtID() + 13));
                    int reserve = CGame.animations[baseInfo[6]].getAttackFrameReserve(baseInfo[7], asc[0]);
                    object.hurtBy(this, property[PRO_OBJ_PHYSICS_ATTACK]);
                    if(reserve > 1)
                        CGame.setSysShakeScreen(1, 400);
                    ishurt = true;
                }
            }

            return;
        }
    }

    /**
     * Copies the path group named by baseInfo[21] into objPath, with every segment at repeat 0 and
     * step 1, and starts the first segment's animation. Without a path group the enemy goes
     * straight to AI control in its initial state.
     */
    public void initPath()
    {
        if(baseInfo[21] != -1)
        {
            objPath = new short[CFlyerData.pathGroupData[baseInfo[21]].length][5];
            for(int i = 0; i < objPath.length; i++)
            {
                for(int j = 0; j < objPath[0].length; j++)
                {
                    objPath[i][0] = CFlyerData.pathGroupData[baseInfo[21]][i][0];
                    objPath[i][1] = CFlyerData.pathGroupData[baseInfo[21]][i][1];
                    objPath[i][2] = 0;
                    objPath[i][3] = 1;
                    objPath[i][4] = CFlyerData.pathGroupData[baseInfo[21]][i][2];
                }

            }

            setAnimationAction(objPath[0][4]);
            property[PRO_PATH_END] = 0;
        } else
        {
            property[PRO_PATH_END] = 1;
            setState(property[PRO_PATH_INIT_STATE]);
        }
    }

    /**
     * The battlefield level (batterLevel) is added to the enemy level and to the goods, equipment
     * and shop drop rates. The level cap of 99 applies only when batterLevel exceeds 1. Guess
     * levels swap the animation id through rolesInGuessLv/changeId and set the level to 3 +
     * Tools.getRandomInt(3). property must be filled before updatePro, which reads the type and
     * level. initPath comes last, because it may call setState, which writes into property.
     */
    public void initProperty()
    {
        baseInfo[46] += XBattleField.batterLevel;
        if(baseInfo[46] > 99 && XBattleField.batterLevel > 1)
            baseInfo[46] = 99;
        baseInfo[48] += XBattleField.batterLevel;
        baseInfo[50] += XBattleField.batterLevel;
        baseInfo[52] += XBattleField.batterLevel;
        if(CGame.isGuessLevel)
        {
            if(baseInfo[6] == CGame.rolesInGuessLv[0])
                baseInfo[6] = CGame.changeId[0];
            else
            if(baseInfo[6] == CGame.rolesInGuessLv[1])
                baseInfo[6] = CGame.changeId[1];
            else
            if(baseInfo[6] == CGame.rolesInGuessLv[2])
                baseInfo[6] = CGame.changeId[2];
            else
            if(baseInfo[6] == CGame.rolesInGuessLv[3])
                baseInfo[6] = CGame.changeId[3];
            baseInfo[46] = (short)(Tools.getRandomInt(3) + 3);
        }
        property = new short[PRO_LENGTH];
        for_dir = baseInfo[15];
        nextFace = baseInfo[16];
        property[PRO_OBJ_SEE_WIDTH] = baseInfo[25];
        property[PRO_OBJ_SEE_HEIGHT] = baseInfo[26];
        // A detection size of zero or less falls back to a 600 by 200 sight rectangle.
        if(property[PRO_OBJ_SEE_WIDTH] <= 0)
            property[PRO_OBJ_SEE_WIDTH] = 600;
        if(property[PRO_OBJ_SEE_HEIGHT] <= 0)
            property[PRO_OBJ_SEE_HEIGHT] = 200;
        property[PRO_OBJ_AFOUL_WIDTH] = baseInfo[27];
        property[PRO_OBJ_AFOUL_HEIGHT] = baseInfo[28];
        property[PRO_OBJ_ATTACK_WIDTH] = baseInfo[29];
        property[PRO_OBJ_ATTACK_HEIGHT] = baseInfo[30];
        property[PRO_OBJ_JUMP_WIDTH] = baseInfo[31];
        property[PRO_OBJ_JUMP_HEIGHT] = baseInfo[32];
        property[PRO_OBJ_RUN_WIDTH] = baseInfo[33];
        property[PRO_OBJ_RUN_HEIGHT] = baseInfo[34];
        property[PRO_OBJ_SHOOT_WIDTH] = baseInfo[35];
        property[PRO_OBJ_SHOOT_HEIGHT] = baseInfo[36];
        property[PRO_OBJ_CHASE_PROBABILITY] = baseInfo[37];
        property[PRO_OBJ_AFOUL_PROBABILITY] = baseInfo[40];
        property[PRO_OBJ_ATTACK_PROBABILITY] = baseInfo[41];
        property[PRO_OBJ_JUMP_PROBABILITY] = baseInfo[38];
        property[PRO_OBJ_RUN_PROBABILITY] = baseInfo[39];
        property[PRO_OBJ_RECOVERY_PROBABILITY] = baseInfo[23];
        property[PRO_OBJ_SHOOT_PROBABILITY] = baseInfo[42];
        property[PRO_OBJ_MOVE_SPECIALLY] = baseInfo[43];
        property[PRO_PATH_INIT_STATE] = baseInfo[44];
        property[PRO_GOODS_LINKED] = baseInfo[47];
        property[PRO_GOODS_RATE] = baseInfo[48];
        property[PRO_EQUIPS_LINKED] = baseInfo[49];
        property[PRO_EQUIPS_RATE] = baseInfo[50];
        property[PRO_SHOPS_LINKED] = baseInfo[51];
        property[PRO_SHOPS_RATE] = baseInfo[52];
        property[PRO_ENEMY_TYPE] = baseInfo[45];
        property[PRO_ENEMY_LEVEL] = baseInfo[46];
        property[PRO_ENEMY_CARRY_MONEY] = baseInfo[55];
        property[PRO_MONEY_RATE] = baseInfo[56];
        property[PRO_SHOWHP] = baseInfo[53];
        // The element is stored one lower than in baseInfo[54] and passed to
        // Tools.getFiveReciprocity in hurtBy.
        property[PRO_FIVE_PROPERTY] = (short)(baseInfo[54] - 1);
        isAfoul = -1;
        isChase = -1;
        isRun = -1;
        isJump = -1;
        isAttack = -1;
        isStand = -1;
        isShoot = -1;
        updatePro();
        dieCartoonControl = new CartoonControl(CGame.effectAniID, (short)66, 0, 0, 0, 0, false, 0, 100);
        if(property[PRO_SHOWHP] == 1)
            showHPCartoonControl = new CartoonControl(CGame.effectAniID, (short)68, 0, 0, 0, 0, false, -1, 100);
        initPath();
    }

    /**
     * Draws the body, using lieFace instead of the real face while lying. While alive, it draws
     * the HP bar for 40 paints after a hit (always on guess levels) and the face info 50 pixels
     * up. Active status effects and the death effect are drawn at the feet in screen coordinates.
     * On guess levels the guess number is drawn in red above the collision box height, with anchor
     * 33, which is Graphics.HCENTER | Graphics.BOTTOM.
     */
    public void paint(Graphics g, int cameraX, int cameraY)
    {
        Animation animation = getAnimation();
        if(animation != null)
        {
            if(lieFace != -2)
                baseInfo[16] = lieFace;
            animation.drawFrameWithNoSuit(g, baseInfo[7], asc[0], cameraX, cameraY, baseInfo[16] == 0);
            if(!checkFlag(FL_DEAD))
            {
                if(showHP || CGame.isGuessLevel)
                {
                    showHPMPInfo(g, hp, maxHp);
                    showHPTimer++;
                    if(showHPTimer > 40)
                    {
                        showHPTimer = 0;
                        showHP = false;
                    }
                }
                showFaceInfo(g, cameraX, cameraY - 50);
            }
            if(isInSpecial1)
                specialCartoonControl1.paint(g, baseInfo[8] - CGame.cameraTX, baseInfo[9] - 40 - CGame.cameraTY, 100);
            if(isInSpecial2)
                specialCartoonControl2.paint(g, baseInfo[8] - CGame.cameraTX, baseInfo[9] - CGame.cameraTY, 100);
            if(isInSpecial3 && canDoSpecial3)
                specialCartoonControl3.paint(g, baseInfo[8] - CGame.cameraTX, baseInfo[9] - CGame.cameraTY, 100);
            if(property[PRO_OBJ_HP] <= 0)
                dieCartoonControl.paint(g, baseInfo[8] - CGame.cameraTX, baseInfo[9] - CGame.cameraTY, 100);
            if(property[PRO_SHOWHP] == 1)
                showHPCartoonControl.paint(g, baseInfo[8] - CGame.cameraTX, baseInfo[9] - CGame.cameraTY, 100);
            if(CGame.isGuessLevel && baseInfo[57] != -1)
            {
                short collisionBox[] = getCollisionBox();
                int textX = baseInfo[8] - CGame.cameraTX;
                int textY = (baseInfo[9] - CGame.cameraTY - (collisionBox[3] - collisionBox[1])) - 25;
                g.setColor(0xff0000);
                g.drawString(String.valueOf(baseInfo[57]), textX, textY, 33);
            }
        }
    }

    /**
     * Auto-move always plays action 1. Other states look up ACTION_ID_MAP, and a state id at or
     * beyond its length keeps the current animation.
     */
    public void setAction()
    {
        if(baseInfo[3] == ST_OBJ_AUTOMOVE)
            super.setAnimationAction((short)1);
        else
        if(baseInfo[3] < ACTION_ID_MAP.length)
            super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][0]);
    }

    public void setHeroState(short state)
    {
        CGame.curHero.setState(state);
    }

    /**
     * Every state change zeroes logicRunTime and refreshes face and direction. Leaving stand sets
     * attackId back to 0, and being grasped ends path-following. The move speed is read only after
     * setAction, so it uses the x speed of the new action. During teaching every requested state
     * becomes stand.
     */
    public void setState(short state)
    {
        if(XTeach.IsTeaching)
            state = ST_OBJ_STAND;
        preState = baseInfo[3];
        baseInfo[3] = state;
        logicRunTime = 0;
        setFace();
        setDri();
        switch(preState)
        {
        case ST_OBJ_STAND:
            attackId = 0;
            break;
        }
        switch(baseInfo[3])
        {
        case ST_OBJ_GRASPED:
            property[PRO_PATH_END] = 1;
            break;
        }
        setAction();
        property[PRO_OBJ_MOVE_SPEED] = (short)getActionVX();
    }

    /**
     * Always points nextFace toward the hero. It sets for_dir from a walk or run order and leaves
     * it unchanged for stand, attack, jump and shoot. haveAthwart is raised when for_dir is the
     * exact reverse of baseInfo[15], for example wanting 0 while heading 1, or wanting 4 while
     * heading 7.
     */
    public void updataFaceAndForDir()
    {
        haveAthwart = false;
        nextFace = getFaceWithDir(getDirFaceWith(CGame.curHero.baseInfo[8], CGame.curHero.baseInfo[9], 8));
        switch(order)
        {
        case ORDER_MOVE_UP:
        case ORDER_RUN_UP:
            for_dir = 2;
            break;

        case ORDER_MOVE_RIGHT:
        case ORDER_RUN_RIGHT:
            for_dir = 1;
            break;

        case ORDER_MOVE_LEFT:
        case ORDER_RUN_LEFT:
            for_dir = 0;
            break;

        case ORDER_MOVE_DOWN:
        case ORDER_RUN_DOWN:
            for_dir = 3;
            break;

        case ORDER_MOVE_DOWN_RIGHT:
        case ORDER_RUN_DOWN_RIGHT:
            for_dir = 7;
            break;

        case ORDER_MOVE_UP_LEFT:
        case ORDER_RUN_UP_LEFT:
            for_dir = 4;
            break;

        case ORDER_MOVE_DOWN_LEFT:
        case ORDER_RUN_DOWN_LEFT:
            for_dir = 6;
            break;

        case ORDER_MOVE_UP_RIGHT:
        case ORDER_RUN_UP_RIGHT:
            for_dir = 5;
            break;
        }
        if(for_dir == 2 && baseInfo[15] == 3)
            haveAthwart = true;
        else
        if(for_dir == 3 && baseInfo[15] == 2)
            haveAthwart = true;
        else
        if(for_dir == 0 && baseInfo[15] == 1)
            haveAthwart = true;
        else
        if(for_dir == 1 && baseInfo[15] == 0)
            haveAthwart = true;
        else
        if(for_dir == 4 && baseInfo[15] == 7)
            haveAthwart = true;
        else
        if(for_dir == 7 && baseInfo[15] == 4)
            haveAthwart = true;
        else
        if(for_dir == 5 && baseInfo[15] == 6)
            haveAthwart = true;
        else
        if(for_dir == 6 && baseInfo[15] == 5)
            haveAthwart = true;
    }

    /**
     * Evaluates each of the 12 stats from this enemy type's row as L^3*a/100 + L^2*b/100 + c*L/100
     * + d/100, with each term divided separately and truncated. For example, level 10 with a 5, b
     * 20, c 300, d 5000 gives 50 + 20 + 30 + 50 = 150. Results are narrowed to short in PROS,
     * while maxHp keeps the int value of row 1.
     */
    public void updatePro()
    {
        int level = property[PRO_ENEMY_LEVEL];
        for(int j = 0; j < 12; j++)
        {
            short coefA = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][j][0];
            short coefB = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][j][1];
            short coefC = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][j][2];
            short coefD = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][j][3];
            int value = (level * level * level * coefA) / 100 + (level * level * coefB) / 100 + (coefC * level) / 100 + coefD / 100;
            if(j == 1)
                maxHp = value;
            PROS[j] = (short)value;
        }

        // HP and MP start full, so hp is also set back to maxHp here.
        property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP] = PROS[PRO_INDEX_MAX_HP];
        hp = maxHp;
        property[PRO_OBJ_MP] = property[PRO_OBJ_MAXMP] = PROS[PRO_INDEX_MAX_MP];
        property[PRO_OBJ_PHYSICS_ATTACK] = PROS[PRO_INDEX_ATT];
        property[PRO_OBJ_PHYSICS_DEFENCE] = PROS[PRO_INDEX_DEF];
        property[PRO_OBJ_CRITIAL] = PROS[PRO_INDEX_DOUBLE];
        property[PRO_OBJ_MOVE_SPEED] = PROS[PRO_INDEX_SPEED];
    }
}
