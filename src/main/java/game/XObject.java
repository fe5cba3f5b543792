/*
 * Provides the abstract base class for game objects. A short array, baseInfo, holds the class
 * index, flags, state, layer, animation, action, position and activation box, plus direction and
 * face in longer arrays; property holds stats such as HP, MP and move speed. Each tick, action()
 * dispatches on the state to doXxx hooks that subclasses override, and setState records the old
 * state before calling the subclass's setAction. moveAStepTowards computes a destination, tests
 * map, enemy and exact-box collisions, then commits each axis separately. Static effect switches
 * are toggled by setRes from animation frame reserve values, and UpdateTrailer moves the object
 * along keyframed trailer timelines.
 */
package game;

import javax.microedition.lcdui.Graphics;

public abstract class XObject
{
  public static final short LAYER_SKY = 100;
  public static final short LAYER_MIDDLE = 50;
  public static final short LAYER_BACK_GROUND = 0;
  /**
   * Indices into baseInfo. Full arrays have 21 slots. Base-only arrays stop before INFO_OBJ_DIR,
   * so DIR, FACE and later slots exist only when the array is longer; setDirection, setFace and
   * paint check the length before touching them.
   */
  public static final byte INFO_OBJ_LENGTH = 21;
  public static final byte INFO_OBJ_CLASS_IDX = 0;
  public static final byte INFO_OBJ_ACTOR_ID = 1;
  public static final byte INFO_OBJ_FLAG = 2;
  public static final byte INFO_OBJ_STATE = 3;
  public static final byte INFO_OBJ_LAYER = 4;
  public static final byte INFO_OBJ_SCRIPT_ID = 5;
  public static final byte INFO_OBJ_ANIMATION_ID = 6;
  public static final byte INFO_OBJ_ACTION_ID = 7;
  public static final byte INFO_OBJ_X = 8;
  public static final byte INFO_OBJ_Y = 9;
  public static final byte INFO_OBJ_ACITVE_X0 = 10;
  public static final byte INFO_OBJ_ACTIVE_Y0 = 11;
  public static final byte INFO_OBJ_ACTIVE_X1 = 12;
  public static final byte INFO_OBJ_ACTIVE_Y1 = 13;
  public static final byte INFO_OBJ_DATA_ID = 14;
  /**
   * Shares the value 15 with INFO_OBJ_DIR, but this is a length, not an index. setDirection and
   * both setFace variants skip their writes when baseInfo has exactly this length.
   */
  public static final byte INFO_OBJ_BASE_LENGTH = 15;
  public static final byte INFO_OBJ_DIR = 15;
  public static final byte INFO_OBJ_FACE = 16;
  public static final byte INFO_OBJ_ACTIVE_TYPE = 17;
  public static final byte INFO_OBJ_ACTIVE_PARAM0 = 18;
  public static final byte INFO_OBJ_ACTIVE_PARAM1 = 19;
  public static final byte INFO_OBJ_BELONG = 20;
  /**
   * Indices into property, which the subclass fills in initProperty. adjustHPMP keeps HP within
   * 0..MAXHP and MP within 0..MAXMP.
   */
  public static final byte PRO_OBJ_LENGTH = 14;
  public static final byte PRO_OBJ_LEVEL = 0;
  public static final byte PRO_OBJ_MOVE_SPEED = 1;
  public static final byte PRO_OBJ_HP = 2;
  public static final byte PRO_OBJ_MAXHP = 3;
  public static final byte PRO_OBJ_MP = 4;
  public static final byte PRO_OBJ_MAXMP = 5;
  public static final byte PRO_OBJ_PHYSICS_ATTACK = 6;
  public static final byte PRO_OBJ_PHYSICS_DEFENCE = 7;
  public static final byte PRO_OBJ_CRITIAL = 8;
  public static final byte PRO_OBJ_EXP = 9;
  public static final byte PRO_OBJ_MONEY = 10;
  public static final byte PRO_OBJ_PPOINTS = 11;
  public static final byte PRO_LINK_PET = 12;
  public static final byte PRO_OBJ_RECOVERY_PROBABILITY = 13;
  public static final byte PRO_OBJ_GOLD = 34;
  public static final byte FL_OBJ_LEGTH = 16;
  /**
   * Class-level bit flags. They are stored per class index in CGame.classFlags and read through
   * checkClassFlag, never in baseInfo.
   */
  public static final byte FL_CLASS_IS_SYSTEM_OBJECT = 1;
  public static final byte FL_CLASS_NEED_EXACT_COLLISION = 2;
  public static final byte FL_CLASS_IS_HERO = 4;
  public static final byte FL_CLASS_IS_ENEMY = 8;
  public static final byte FL_CLASS_IS_BOSS = 16;
  /**
   * Per-object bit flags kept in baseInfo[INFO_OBJ_FLAG], and each value is a distinct power of
   * two so they combine with OR. FL_INVINCIBILITY sits in the sign bit of the short: the compound
   * |= narrows back to short, and sign extension in checkFlag still leaves bit 15 set for the &
   * test.
   */
  public static final int FL_flipX = 1;
  public static final int FL_VISIBLE = 16;
  public static final int FL_CREATE = 2;
  public static final int FL_DO_LOGIC = 8;
  public static final int FL_GLOBAL_LOGIC = 4;
  public static final int FL_NEED_SAVE = 32;
  public static final int FL_MY_TEAM = 64;
  public static final int FL_AUTOMOVE_IN_SCRIPT = 2048;
  public static final int FL_MY_KEY_TEAM = 128;
  public static final int FL_ENEMY_TEAM = 256;
  public static final int FL_ENEMY_KEY_TEAM = 512;
  public static final int FL_MID_TEAM = 1024;
  public static final int FL_DEAD = 8192;
  public static final int FL_FREEZE_SQUENCE = 4096;
  public static final int FL_INTO_DIE = 16384;
  public static final int FL_INVINCIBILITY = 32768;
  public static final short[] DEFAULT_EXACT_COLLISION = {-10,-10,4,4};
  public static final byte ACT_MOVE_LEFT = 0;
  public static final byte ACT_MOVE_RIGHT = 1;
  public static final byte ACT_MOVE_UP = 2;
  public static final byte ACT_MOVE_DOWN = 3;
  public static final byte ACT_MOVE_UP_LEFT = 4;
  public static final byte ACT_MOVE_UP_RIGHT = 5;
  public static final byte ACT_MOVE_DOWN_LEFT = 6;
  public static final byte ACT_MOVE_DOWN_RIGHT = 7;
  public static final byte ACT_ATTACK = 10;
  public static final byte ACT_EAT = 12;
  public static final byte ACT_RIDE = 13;
  public static final byte ACT_NONE = 100;
  public static final byte AT_FOLLOW_FIELD = 0;
  public static final byte AT_ACTIVE_ZONE = 1;
  public static final byte AT_LINK_OBJ_DIE = 2;
  public static final byte AT_TIME = 3;
  public static final byte AT_OTHER = 4;
  /**
   * Codes 0..3 are cardinal and 4..7 diagonal. getDirection returns only cardinal codes.
   * getCounterDirection, getLeftDirection and getRightDirection return -1 for diagonals, and
   * getDirectionAngle returns 0 for them.
   */
  public static final byte DIR_LEFT = 0;
  public static final byte DIR_RIGHT = 1;
  public static final byte DIR_UP = 2;
  public static final byte DIR_DOWN = 3;
  public static final byte DIR_UP_LEFT = 4;
  public static final byte DIR_UP_RIGHT = 5;
  public static final byte DIR_DOWN_LEFT = 6;
  public static final byte DIR_DOWN_RIGHT = 7;
  /**
   * Global screen-effect switches. setRes toggles them when an animation frame's reserve names
   * one, and openAll resets them. While needClsAllRes is true, isAttackFrame applies reserves for
   * heroes just as for other objects.
   */
  public static boolean needClsAllRes = true;
  public static boolean SHAKE_OPEN;
  public static boolean SLOW_OPEN;
  public static boolean SLEEP_OPEN;
  public static boolean SLEEP2_OPEN;
  public static boolean BLACK_OPEN;
  public static boolean RED_OPEN;
  public static boolean WHITE_OPEN;
  public static boolean OPENALL_OPEN;
  public static boolean DIR_OPEN;
  public static boolean RED_WHITE;
  public static boolean ENLARGE_OPEN;
  /**
   * Reserve codes understood by setRes. SYS_DIR toggles DIR_OPEN, which makes moveAttackDistance
   * step against the facing direction.
   */
  public static final int SYS_DIR = 2;
  public static final int SYS_ENLARGE = 7;
  public static final int SYS_RES_SHAKE = 8;
  public static final int SYS_RES_SLOW = 9;
  public static final int SYS_RES_SLEEP = 10;
  public static final int SYS_RES_SLEEP2 = 11;
  public static final int SYS_RES_BLACK = 12;
  public static final int SYS_RES_RED = 13;
  public static final int SYS_RES_WHITE = 14;
  public static final int SYS_RES_OPENALL = 15;
  public static final int SYS_RES_RED_WHITE = 16;
  /**
   * States stored in baseInfo[INFO_OBJ_STATE] and dispatched by action(). ST_OBJ_LENGHT is a
   * count, not a state. Values with no case in action(), such as 4, produce no hook call.
   */
  public static final byte ST_OBJ_STOP = 0;
  public static final byte ST_OBJ_MOVE = 1;
  public static final byte ST_OBJ_WAIT = 2;
  public static final byte ST_OBJ_DIALOG = 3;
  public static final byte ST_OBJ_ATTACK = 5;
  public static final byte ST_OBJ_HURT = 6;
  public static final byte ST_OBJ_DEFENCE = 7;
  public static final byte ST_OBJ_DIE = 8;
  public static final byte ST_OBJ_LENGHT = 9;
  public static final byte ST_OBJ_AUTOMOVE = 100;
  public static final int SHOW_DEC_HP_TIME = 30;
  /**
   * Layout of one 9-byte trailer keyframe read by UpdateTrailer. Bytes 0-1 hold the frame time,
   * byte 2 the action id, byte 3 the text id, bytes 4-5 X, bytes 6-7 Y and byte 8 the flag bits.
   * The two-byte fields are joined by CGame.CombineShort.
   */
  static final int TEXT_ID_POSITION = 3;
  static final int ACTION_ID_POSITION = 2;
  /**
   * Keyframe flag bits: 1 flips the object to face left, 2 hides it, 4 hides it and stops its
   * logic, and 8 ends its timeline.
   */
  static final int FLAG_FLIP_X = 1;
  static final int FLAG_HIDE = FLAG_FLIP_X << 1;
  static final int FLAG_DEACTIVATE = FLAG_HIDE << 1;
  static final int FLAG_KICKOFF_TRAILER = FLAG_DEACTIVATE << 1;
  static final int POS_X_POSTIION = 4;
  static final int POS_Y_POSITION = 6;
  static final int FRAME_LENGTH = 9;
  static final int FRAME_INDEX_POSITION = 0;
  static final int FRAME_FLAG_POSITION = 8;
  public static final byte[] SAVED_INFO_DEFAULT = {
    INFO_OBJ_FLAG,
    INFO_OBJ_STATE,
    INFO_OBJ_LAYER,
    INFO_OBJ_ACTION_ID,
    INFO_OBJ_X,
    INFO_OBJ_Y,
    INFO_OBJ_DIR,
  };
  /**
   * setAutoMove with inScript increments this count and sets FL_AUTOMOVE_IN_SCRIPT. On arrival or
   * give-up, autoMove and doAutoMove decrement it only if that flag is still set, clearing the
   * flag at the same time.
   */
  public static byte autoMoveNumInScript = 0;
  public static boolean isAllObjectActPause = false, isAllObjectAniPause = false;
  private static final byte COL_TYPE_IS_EA_TO_EA = 0;
  private static final byte COL_TYPE_IS_POINT_TO_EA = 1;
  /**
   * init stores the caller's array itself rather than a copy, so every write here also changes the
   * array that was passed in.
   */
  public short[] baseInfo;
  public boolean isObjectActPause = false, isObjectAniPause = false;
  /**
   * Staging values: for_dir is copied into the direction slot by setDri, and nextFace into the
   * face slot by setFace().
   */
  public short for_dir, nextFace;
  /**
   * Public frame drawn by showFaceInfo; -1 means none. It returns to -1 once CGame.drawPublicFrame
   * reports true.
   */
  public int faceIndex = -1;
  public short[] suitInfo;
  public byte[] curScriptConditions;
  public byte[][] currentConditions;
  public byte[][] currentConducts;
  /**
   * Destination from the last moveAStepTowards call. It is kept even when collision refused the
   * move, and autoMove reads it to snap onto its target.
   */
  public short dstX, dstY;
  /**
   * Sequence controller: asc[0] is the sequence index within the current action and asc[1] the
   * delay count. setAnimationAction zeroes both, and isActionOver tests both for zero.
   */
  public short[] asc = new short[2];
  /**
   * Reused by getActivateBox, so each call overwrites the box returned by the previous one.
   */
  public short[] tempBox = new short[4];

  public boolean isInScriptRunning = false;
  /**
   * setState sets cutInState to the new state and cutOutState to the old one; clearCutInOutState
   * resets both to -1.
   */
  public int cutInState;
  public int cutOutState;
  public short conditionIndex;
  public short scanStartSubScriptID;
  /**
   * Zeroed by every setState call except on XBattleField objects, which keep their count across
   * state changes.
   */
  public short logicRunTime;
  public byte hurtID;
  public short hurtMoveDirection;

  public byte attackID = 0;
  public short preState;

  /**
   * Spawn position, captured by init from baseInfo before initProperty runs.
   */
  protected short pointerFirstBornX , pointerFirstBornY;
  //ecb : exact collision box
  public short[] moveECBox = new short[4];	//这个是该obj的碰撞盒最新坐标

  /**
   * Called last in init, after baseInfo and the spawn point are set, so subclasses can read both
   * while filling property.
   */
  public abstract void initProperty();
  public short[] property;
  /**
   * Cursor into a trailer timeline. m_timelineIndex picks this object's keyframe array in
   * CGame.m_trailers[CGame.m_currentTrailerID], and m_currentKeyFrameIndex picks the keyframe
   * within it. UpdateTrailer sets m_timelineIndex to -1 at a kick-off keyframe.
   */
  int m_currentKeyFrameIndex;
  int m_timelineIndex;
  /**
   * Angle from the hit point to this object, set by setHurt and used to split knockback in
   * moveHurtDistance_AnyDirect.
   */
  private int hurtAngle;

  public abstract byte[][] getSaveInfo();
  /**
   * Called by setState, setDirection, setFace(XObject) and UpdateTrailer after state, direction or
   * face change, so the subclass can choose the matching animation action.
   */
  public abstract void setAction();
  public abstract boolean canBeHurt();
  public abstract boolean canBeChucked();

  /**
   * Runs one logic tick through the hook for the current state. It returns false in every case,
   * and states without a case do nothing.
   */
  public boolean action() {
    switch (baseInfo[INFO_OBJ_STATE]) {
      case ST_OBJ_STOP:
        doStop();
        break;
      case ST_OBJ_MOVE:
        doMove();
        break;
      case ST_OBJ_WAIT:
        doWait();
        break;
      case ST_OBJ_DIALOG:
        doDialog();
        break;
      case ST_OBJ_ATTACK:
        doAttack();
        break;
      case ST_OBJ_HURT:
        doHurt();
        break;
      case ST_OBJ_DEFENCE:
        doDefence();
        break;
      case ST_OBJ_DIE:
        doDie();
        break;
      case ST_OBJ_AUTOMOVE:
        doAutoMove();
        break;
    }
    return false;
  }

  public void activeMyself() {
    setFlag(FL_VISIBLE);
    setFlag(FL_DO_LOGIC);
  }

  public void suspend() {
    clearFlag(FL_VISIBLE);
    clearFlag(FL_DO_LOGIC);
  }

  /**
   * Order matters: baseInfo must be set before CGame.initObjectScript and before X/Y are read for
   * the spawn point, and initProperty comes last.
   */
  public void init(short[] objInfo) {
    baseInfo = objInfo;
    CGame.initObjectScript(this);
    pointerFirstBornX = baseInfo[INFO_OBJ_X];
    pointerFirstBornY = baseInfo[INFO_OBJ_Y];
    initProperty();
  }

  /**
   * Shifts both corners by the same delta, so the box keeps its size. For example, dx = 5 turns X0
   * = 10, X1 = 40 into 15, 45.
   */
  public final void translateActivateBox(int dx, int dy) {
    baseInfo[INFO_OBJ_ACITVE_X0] += dx;
    baseInfo[INFO_OBJ_ACTIVE_Y0] += dy;
    baseInfo[INFO_OBJ_ACTIVE_X1] += dx;
    baseInfo[INFO_OBJ_ACTIVE_Y1] += dy;
  }

  public final void setFaceInfo(int idx) {
    if (faceIndex != idx) {
      faceIndex = idx;
    }
  }

  /**
   * Draws the face frame while faceIndex is set. When CGame.drawPublicFrame returns true the face
   * is cleared, so the next paint draws nothing.
   */
  public final void showFaceInfo(Graphics g, int x, int y) {
    if (faceIndex != -1 && CGame.drawPublicFrame(g, (byte)0, faceIndex, x, y, false)) {
      setFaceInfo(-1);
    }
  }

  public void clearCutInOutState() {
    cutInState = -1;
    cutOutState = -1;
  }

  /**
   * Stores the angle from the hit point (pX, pY) to this object, the hurt id narrowed to a byte,
   * and the knockback direction. It then enters ST_OBJ_HURT through setState, so the cut-in/out
   * bookkeeping and setAction both run.
   */
  public final void setHurt(int pX, int pY, int hurtID, short hurtDir) {
    hurtAngle = Tools.arcTan(baseInfo[INFO_OBJ_X] - pX, baseInfo[INFO_OBJ_Y] - pY);
    this.hurtID = (byte)hurtID;
    hurtMoveDirection = hurtDir;
    setState(ST_OBJ_HURT);
  }

  /**
   * Saves the outgoing state in cutOutState and preState and the incoming one in cutInState before
   * overwriting it. setAction runs last, so it sees the new state. Setting the same state again
   * still resets logicRunTime and calls setAction.
   */
  public void setState(short newState) {
    cutInState  = newState;
    cutOutState = baseInfo[INFO_OBJ_STATE];
    preState = baseInfo[INFO_OBJ_STATE];
    baseInfo[INFO_OBJ_STATE] = newState;

    if (!(this instanceof XBattleField)) {
      logicRunTime = 0;
    }

    setAction();
  }

  /**
   * Faces are 0 (left) and 1 (right). Any value other than 0 maps to 0.
   */
  public short getOppositeFace(short face) {
    return face == 0 ? (short)1 : (short)0;
  }

  public short getOppositeDirWithFace(short face) {
    return face == 0 ? (short)1 : (short)0;
  }

  /**
   * Returns 1 when aim1 > aim2, and 0 otherwise, including ties.
   */
  public short getLeftOrRight(int aim1, int aim2) {
    return aim1 > aim2 ? (short)1 : (short)0;
  }

  /**
   * Left-leaning directions give face 0 and right-leaning ones give face 1. Pure UP and DOWN fall
   * through to the default of 0.
   */
  public short getFaceWithDir(short direction) {
    switch (direction) {
      case XObject.DIR_LEFT:
      case XObject.DIR_UP_LEFT:
      case XObject.DIR_DOWN_LEFT:
        return 0;
      case XObject.DIR_RIGHT:
      case XObject.DIR_UP_RIGHT:
      case XObject.DIR_DOWN_RIGHT:
        return 1;
    }
    return 0;
  }

  /**
   * Inverse of getFaceWithDir for faces 0 and 1; any other value gives DIR_LEFT.
   */
  public short getDirWithFace(short face) {
    switch (face) {
      case 0:
        return XObject.DIR_LEFT;
      case 1:
        return XObject.DIR_RIGHT;
    }
    return 0;
  }

  /**
   * Only cardinal directions have an opposite here; a diagonal current direction yields -1.
   */
  public final byte getBackDirection() {
    return getCounterDirection(baseInfo[INFO_OBJ_DIR]);
  }

  /**
   * Quarter turn from the current direction: LEFT gives DOWN, UP gives LEFT, RIGHT gives UP and
   * DOWN gives RIGHT. Diagonals yield -1.
   */
  public final byte getLeftDirection() {
    switch (baseInfo[INFO_OBJ_DIR]) {
      case XObject.DIR_LEFT:
        return XObject.DIR_DOWN;
      case XObject.DIR_RIGHT:
        return XObject.DIR_UP;
      case XObject.DIR_UP:
        return XObject.DIR_LEFT;
      case XObject.DIR_DOWN:
        return XObject.DIR_RIGHT;
    }
    return -1;
  }

  /**
   * The opposite quarter turn to getLeftDirection: LEFT gives UP and UP gives RIGHT. Diagonals
   * yield -1.
   */
  public final byte getRightDirection() {
    switch (baseInfo[INFO_OBJ_DIR]) {
      case XObject.DIR_LEFT:
        return XObject.DIR_UP;
      case XObject.DIR_RIGHT:
        return XObject.DIR_DOWN;
      case XObject.DIR_UP:
        return XObject.DIR_RIGHT;
      case XObject.DIR_DOWN:
        return XObject.DIR_LEFT;
    }
    return -1;
  }

  /**
   * Empty hooks called by action(); subclasses override the ones their states need.
   */
  public void doStop() {}
  public void doMove() {}
  public void doWait() {}
  public void doDialog() {}

  public void doAttack() {}

  public void doHurt() {}
  public void doDie() {}
  public void doDefence() {}
  /**
   * Works toward (autoMoveEndX, autoMoveEndY), closing X first and then Y. The chosen direction
   * only updates the face; the step itself uses the stored direction and current move speed. A
   * step refused on both axes counts toward autoMoveDirChangeCounter.
   */
  public void doAutoMove() {
    // When the object already sits on the target every test fails, DIR_RIGHT stays, and the stop
    // check below ends the move this tick.
    int tempDir = DIR_RIGHT;
    if (baseInfo[INFO_OBJ_X] < autoMoveEndX) {
      tempDir = DIR_RIGHT;
    } else if (baseInfo[INFO_OBJ_X] > autoMoveEndX) {
      tempDir = DIR_LEFT;
    } else if (baseInfo[INFO_OBJ_Y] < autoMoveEndY) {
      tempDir = DIR_DOWN;
    } else if (baseInfo[INFO_OBJ_Y] > autoMoveEndY) {
      tempDir = DIR_UP;
    }
    nextFace = getFaceWithDir((short)tempDir);
    setFace();
    // moveAStepTowards returns false only when both axes were blocked.
    if ( !moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0,0)) {
        autoMoveDirChangeCounter++;
    }

    // If the computed destination passed the target along the current direction, the coordinate is
    // set exactly onto the target. Without this, steps larger than the remaining gap would
    // overshoot and never match the target for the arrival test.
    switch (baseInfo[INFO_OBJ_DIR]) {
      case DIR_LEFT:
        if (dstX < autoMoveEndX) {
          baseInfo[INFO_OBJ_X] = autoMoveEndX;
        }
        break;
      case DIR_RIGHT:
        if (dstX > autoMoveEndX) {
          baseInfo[INFO_OBJ_X] = autoMoveEndX;
        }
        break;
      case DIR_UP:
        if (dstY < autoMoveEndY) {
          baseInfo[INFO_OBJ_Y] = autoMoveEndY;
        }
        break;
      case DIR_DOWN:
        if (dstY > autoMoveEndY) {
          baseInfo[INFO_OBJ_Y] = autoMoveEndY;
        }
        break;
    }

    // Ends after 4 fully blocked steps or on exact arrival at both coordinates.
    if (
        (autoMoveDirChangeCounter >= 4)
        ||
        ((baseInfo[INFO_OBJ_X] == autoMoveEndX) && (baseInfo[INFO_OBJ_Y] == autoMoveEndY))
       )
    {
      // setState runs before setDirection, so the setAction call inside setDirection already sees
      // ST_OBJ_STOP.
      setState(ST_OBJ_STOP);
      setDirection(autoEndMoveDir);
      nextFace = getFaceWithDir(autoEndMoveDir);
      setFace();
      if (checkFlag(FL_AUTOMOVE_IN_SCRIPT)) {
        clearFlag(FL_AUTOMOVE_IN_SCRIPT);
        autoMoveNumInScript--;
      }
    }
  }

  /**
   * Distance the current attack frame asks for, read from the animation at the current action and
   * sequence asc[0].
   */
  public int getAttackFrameMoveDistance() {
    return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameMoveDistance(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
  }

  /**
   * Number of frames the current attack frame asks to skip, looked up the same way as the move
   * distance.
   */
  public final int getAttackFrameSkipNum() {
    return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameSkipNum(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
  }

  /**
   * Hurt id attached to the current attack frame, used by callers when a hit lands.
   */
  public int getAttackFrameHurtID() {
    return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameHurtID(baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
  }

  public final void setASC(short processID, short delayCount) {
    asc[0] = processID;
    asc[1] = delayCount;
  }

  public final void setASC2Start() {
    setASC((short)0, (short)0);
  }

  /**
   * Puts the controller on the last sequence and its last delay tick. For example, 5 sequences
   * with a last delay of 3 gives asc = {4, 2}. With freezeAfterLast it sets FL_FREEZE_SQUENCE,
   * which the next setAnimationAction clears.
   */
  public final void setASC2End(boolean freezeAfterLast) {
    Animation ani = getAnimation();
    int sequenceCount = ani.getSquenceCount(baseInfo[INFO_OBJ_ACTION_ID]);
    int delayCount = ani.getDelayCount(baseInfo[INFO_OBJ_ACTION_ID], sequenceCount - 1);
    setASC((short)(sequenceCount - 1), (short)(delayCount - 1));
    if (freezeAfterLast) {
      setFlag(FL_FREEZE_SQUENCE);
    }
  }

  /**
   * Advances asc through the object's Animation. System-class objects, negative ids and unloaded
   * animations are skipped, so asc stays where it is.
   */
  public void updateAnimation() {
    if (!checkClassFlag(FL_CLASS_IS_SYSTEM_OBJECT)) {
      //no need to update the asc of UI object
      short aniID = baseInfo[INFO_OBJ_ANIMATION_ID];
      short actID = baseInfo[INFO_OBJ_ACTION_ID];
      if (aniID >= 0 && actID >=0) {
        Animation a = CGame.animations[aniID];
        if (a != null) {
          a.updateActionSquenceController(actID, asc);
        }
      }
    }
  }

  public short getAttackPower() {
    return property[PRO_OBJ_PHYSICS_ATTACK];
  }

  /**
   * Does nothing at this level; subclasses may override it.
   */
  public void addMoney(int v)
  {}

  /**
   * Negative values reduce HP. The compound add narrows to short, so a sum past 32767 wraps
   * negative, and adjustHPMP then clamps it to 0.
   */
  public void addHP(int add) {
    property[PRO_OBJ_HP] += add;
    adjustHPMP();
  }
  public void addMP(int add)
  {
    property[PRO_OBJ_MP] += add;
    adjustHPMP();
  }

  /**
   * For example, HP 120 with MAXHP 100 becomes 100, HP -5 becomes 0, and MP follows the same rule
   * against MAXMP.
   */
  public final void adjustHPMP()
  {
    if (property[PRO_OBJ_HP] < 0)
    {
      property[PRO_OBJ_HP] = 0;
    }
    else
    {
      if (property[PRO_OBJ_HP] > property[PRO_OBJ_MAXHP])
      {
        property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP];
      }
    }
    if (property[PRO_OBJ_MP] < 0)
    {
      property[PRO_OBJ_MP] = 0;
    }
    else
    {
      if (property[PRO_OBJ_MP] > property[PRO_OBJ_MAXMP])
      {
        property[PRO_OBJ_MP] = property[PRO_OBJ_MAXMP];
      }
    }
  }
  /**
   * The base version reports true for every attacker and attack id.
   */
  public boolean hurtBy(XObject attacker, int attackID)
  {
    return true;
  }

  /**
   * Borrows PRO_OBJ_MOVE_SPEED to carry the frame distance into moveAStepTowards, then restores
   * it, so the stat is unchanged afterwards. With DIR_OPEN the distance is negated: a distance of
   * 6 while facing right makes the RIGHT branch add -6, moving the object 6 left.
   */
  public final void moveAttackDistance() {
    short hDis = (short)getAttackFrameMoveDistance();
    if (hDis != 0) {
      short speed = property[PRO_OBJ_MOVE_SPEED];
      if (DIR_OPEN) {
        property[PRO_OBJ_MOVE_SPEED] = (short)(-hDis);
      } else {
        property[PRO_OBJ_MOVE_SPEED] = hDis;
      }
      moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0);
      property[PRO_OBJ_MOVE_SPEED] = speed;
    }
  }

  /**
   * 受伤返回
   */
  public final void moveHurtDistance()
  {
    // Uses the same speed swap as moveAttackDistance, but along hurtMoveDirection from setHurt and
    // without the DIR_OPEN reversal.
    short hDis = (short)getAttackFrameMoveDistance();
    if (hDis != 0)
    {
      short speed = property[PRO_OBJ_MOVE_SPEED];
      property[PRO_OBJ_MOVE_SPEED] = hDis;

      moveAStepTowards(hurtMoveDirection, 0,0);
      property[PRO_OBJ_MOVE_SPEED] = speed;
    }
  }
  /**
   * 受伤返回任意角
   */
  public final void moveHurtDistance_AnyDirect()
  {
    // Splits the frame distance into x and y along hurtAngle with Tools.lenCos and Tools.lenSin.
    // It passes them as a forced offset (direction -1), so the move skips the speed stat and uses
    // the clamped offset path of moveAStepTowards.
    short hDis = (short)getAttackFrameMoveDistance();
    if (hDis != 0)
    {
      int mx = Tools.lenCos(hDis, hurtAngle);
      int my = Tools.lenSin(hDis ,hurtAngle);

      moveAStepTowards(-1, mx,my);

    }
  }


  /**
   * Static, so it works without an object; diagonals return -1.
   */
  public static final byte getCounterDirection(int dir) {
    switch (dir) {
      case XObject.DIR_LEFT:
        return XObject.DIR_RIGHT;
      case XObject.DIR_RIGHT:
        return XObject.DIR_LEFT;
      case XObject.DIR_UP:
        return XObject.DIR_DOWN;
      case XObject.DIR_DOWN:
        return XObject.DIR_UP;
    }
    return -1;
  }

  /**
   * Angles 32..96 give DOWN, 97..160 give LEFT and 161..223 give UP. Everything else, including
   * negatives and values of 224 and above, gives RIGHT. Each band is 64 wide and centred on 64,
   * 128 and 192, with y growing downward.
   */
  private static final byte getDirection(int deg) {
    if (32 <= deg && deg <= 96) {
      return XObject.DIR_DOWN;
    }
    if (96 < deg && deg <= 160) {
      return XObject.DIR_LEFT;
    }
    if (160 < deg && deg < 224) {
      return XObject.DIR_UP;
    }
    return XObject.DIR_RIGHT;

  }

  /**
   * Angle in degrees with y growing downward, so DOWN is 90 and UP is 270. Diagonals return 0.
   */
  public static final short getDirectionAngle(int dir) {
    switch (dir) {
      case XObject.DIR_LEFT:
        return 180;
      case XObject.DIR_RIGHT:
        return 0;
      case XObject.DIR_UP:
        return 270;
      case XObject.DIR_DOWN:
        return 90;
    }
    return 0;
  }

  /**
   * (dx, dy) is an absolute map point; the offset from this object is taken before calling
   * getDirectionTo.
   */
  public final short getDirFaceWith(int dx, int dy)
  {  //获得实际朝向
    return getDirectionTo(dx - baseInfo[INFO_OBJ_X], dy - baseInfo[INFO_OBJ_Y]);
  }

  public final short getDirFaceWith(XObject p)
  {  //获得实际朝向
    return getDirectionTo(p.baseInfo[INFO_OBJ_X] - baseInfo[INFO_OBJ_X],p.baseInfo[INFO_OBJ_Y] - baseInfo[INFO_OBJ_Y]);
  }

  /**
   * Passes the Tools.arcTan angle through getDirection's bands, so only cardinal directions come
   * back.
   */
  public static final short getDirectionTo(int dx, int dy) {
    //坐标系的原点在左上角 x向右 y向下
    return getDirection(Tools.arcTan(dx, dy));
  }

  /**
   * Returns null both for a negative animation id and for an id whose slot in CGame.animations is
   * empty; only the second case prints a diagnostic. Callers such as paint must check for null.
   */
  public final Animation getAnimation() {
    Animation aniObj = null;
    short aniID = baseInfo[INFO_OBJ_ANIMATION_ID];
    if (aniID >= 0) {
      aniObj = CGame.animations[aniID];
      if (aniObj == null) {
        System.out.println(">>ERROR：动画资源没有载入 =null!! getAnimation(): Cant paint! maybe you don't set \"Pack Anim?\" to \"No\"!! Or you dont select this animation into this scene! Or has error in load animation"
                                   + "\n\tactorID=" + baseInfo[INFO_OBJ_ACTOR_ID]
                                   + "\n\tclassID=" + baseInfo[INFO_OBJ_CLASS_IDX]);
        return null;
      }
    }
    return aniObj;
  }

  /**
   * Face 1 draws unflipped. Face 0, or an array too short to have a face slot, draws flipped.
   * Heroes draw with suitInfo so equipped parts are used; others draw without. The face icon sits
   * 50 pixels above (x, y) unless FL_DEAD is set.
   */
  public void paint(Graphics g, int x, int y) {
    final boolean flipX
        = (baseInfo.length > INFO_OBJ_FACE && baseInfo[INFO_OBJ_FACE] != 0) ? false : true;
    Animation animation = getAnimation();
    if (animation != null)
    {
      if (checkClassFlag(FL_CLASS_IS_HERO)) {
        animation.drawFrame(g,
                            baseInfo[XObject.INFO_OBJ_ACTION_ID], asc[0],
                            x, y, flipX, suitInfo);
      }
      else {
        animation.drawFrameWithNoSuit(g,
                                             baseInfo[XObject.INFO_OBJ_ACTION_ID],
                                             asc[0],
                                             x, y, flipX);
      }
      if (!checkFlag(FL_DEAD))
      {
        showFaceInfo(g, x, y - 50);
      }
    }
  }

  /**
   * Equips a single piece whose info holds part, animation id and sub id, in that order. A
   * negative part skips it.
   */
  public void putOnAPiece(int[] info) {
    if (info[0]>= 0) {
      for (int i = 0; i < info.length; i++) {
        setSuit(info[0], info[1], info[2]);
      }
    }
  }

  /**
   * Each row is {part, aid, sid}, applied in order, so a later row for the same part wins.
   */
  public void putOnASuit(short[][] info) {
    for (int i = 0; i < info.length; i++) {
      setSuit(info[i][0], info[i][1], info[i][2]);
    }
  }

  /**
   * On first use, takes the animation's default table. It then packs the animation id into the
   * high byte and the sub id into the low byte: aid 3, sid 5 gives 0x0305 = 773. Only the low 8
   * bits of sid survive. With animation id -1 and no table yet, nothing is stored.
   */
  public void setSuit(int part, int aid, int sid) {
    if (suitInfo == null
        && baseInfo[INFO_OBJ_ANIMATION_ID] != -1) {
      suitInfo = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getDefaultMLGInfo();
    }
    if (suitInfo != null) {
      suitInfo[part] = (short)((aid << 8) | (sid & 0xff));
    }
  }

  /**
   * Draws a bar centred on the object in screen space, raised by the collision box height plus 20
   * pixels. Three nested rectangles form the frame, and the fill width is w * hpRate / max: hpRate
   * 30 of max 120 gives 40 * 30 / 120 = 10 pixels. Nothing is drawn when hpRate is not positive or
   * CGame.gameState is 9.
   */
  public void showHPMPInfo(Graphics g, int hpRate, int max) {
    if (CGame.gameState != 9) {
      if (hpRate > 0) {
        short[] box = getCollisionBox();
        int bx = baseInfo[INFO_OBJ_X] - CGame.cameraTX;
        int by = baseInfo[INFO_OBJ_Y] - CGame.cameraTY;
        by -= (box[3] - box[1]);
        by -= 20;
        int w = 40;
        int h = 2;
        g.setColor(0x4A3642);
        g.fillRect(bx - (w >> 1) - 2, by - h - 1, w + 4, h + 4);
        g.setColor(0xFFDC75);
        g.fillRect((bx - (w >> 1) - 1), by - (h >> 1) - 1, w + 2, h + 2);
        g.setColor(0x4A3642);
        g.fillRect(bx - (w >> 1), by - (h >> 1), w, h);
        g.setColor(0xFF0000);
        g.fillRect(bx - (w >> 1), by - (h >> 1), (w * hpRate / max), h);
        g.setClip(0, 0, 400, 240);
      }
    }
  }
  /**
   * Per-action velocity and acceleration read from the animation for the current action; unlike
   * the box getters, they do not depend on asc.
   */
  public int getActionVX() {
    return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getActionVX(baseInfo[INFO_OBJ_ACTION_ID]);
  }

  public int getActionVY() {
    return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getActionVY(baseInfo[INFO_OBJ_ACTION_ID]);
  }

  public int getActionAX() {
    return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getActionAX(baseInfo[INFO_OBJ_ACTION_ID]);
  }

  public int getActionAY() {
    return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getActionAY(baseInfo[INFO_OBJ_ACTION_ID]);
  }

  /**
   * Reads the current frame's type-2 box relative to the origin. When facing left (face 0), and
   * unless box[0] and box[2] are both 0, it mirrors the box by negating and swapping the x edges,
   * then shifts it to map coordinates. For example, {4, -20, 30, 0} facing left becomes {-30, -20,
   * -4, 0} before the shift.
   */
  public short[] getAttackBox() {
    short[] box = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getBoxesInfo((byte) 2,
        baseInfo[INFO_OBJ_ACTION_ID],
        asc[0]);

    if (((box[0] != 0) || (box[0] != box[2])) && (baseInfo[INFO_OBJ_FACE] == 0)) {
      short a = box[0];
      box[0] = (short) - box[2];
      box[2] = (short) - a;
    }
    Tools.translate2MapCoordinate(box, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
    return box;
  }

  /**
   * A new array is built on each call, so callers may modify the result freely.
   */
  public short[] getDefaultAttackBox() {
    short[] ab = { -10, -10, 20, 20};
    Tools.translate2MapCoordinate(ab, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
    return ab;
  }

  /**
   * Current frame's type-1 box. It is mirrored when there is no face slot or the face is 0. A box
   * with both x values at 0 also takes the mirror branch, but -0 is 0, so it stays the same.
   * Unlike getAttackBox, this face test also handles base-length arrays.
   */
  public final short[] getCollisionBox() {
    short[] box = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getBoxesInfo((byte) 1,
        baseInfo[INFO_OBJ_ACTION_ID],
        asc[0]);

    if ( ((box[0] == 0) && (box[0] == box[2])) || (baseInfo.length <= INFO_OBJ_FACE || baseInfo[INFO_OBJ_FACE] == 0)) {
      short a = box[0];
      box[0] = (short) - box[2];
      box[2] = (short) - a;
    }
    Tools.translate2MapCoordinate(box, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
    return box;
  }

  public short[] getDefaultCollisionBox() {
    short[] cb = { -10, -10, 20, 20};
    Tools.translate2MapCoordinate(cb, baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y]);
    return cb;
  }

  /**
   * Returns the shared tempBox; copy it if you need the box after another call.
   */
  public final short[] getActivateBox() {
    tempBox[0] = baseInfo[INFO_OBJ_ACITVE_X0];
    tempBox[1] = baseInfo[INFO_OBJ_ACTIVE_Y0];
    tempBox[2] = baseInfo[INFO_OBJ_ACTIVE_X1];
    tempBox[3] = baseInfo[INFO_OBJ_ACTIVE_Y1];
    return tempBox;
  }

  public int getAllSquenceIndex() {
    return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAllSquenceIndex(
        baseInfo[INFO_OBJ_ACTION_ID], asc);
  }

  public int getAllSquenceCount() {
    return CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAllSquenceCount(
        baseInfo[INFO_OBJ_ACTION_ID]);
  }

  /**
   * True when both controller entries are 0, as right after setAnimationAction or setASC2Start.
   */
  public final boolean isActionOver() {
    return asc[0] == 0 && asc[1] == 0;
  }

  public final void translateExactCollisionBox(int relativeX, int relativeY)
  {
    moveECBox[0] += relativeX;
    moveECBox[1] += relativeY;
    moveECBox[2] += relativeX;
    moveECBox[3] += relativeY;
  }

  /**
   * Only for classes with FL_CLASS_NEED_EXACT_COLLISION; others return false. It shifts the exact
   * box by delta on the chosen axis, then tests it against the current hero and against
   * CGame.objList from its last slot down to slot 1. Each candidate must be visible, must not be
   * this object, and must have the same class flag. On a hit the shift is undone and true is
   * returned; otherwise the shifted box is kept to match the move about to be committed.
   */
  private boolean checkAdtnCollsion(boolean horizon, int delta)
  {
    if (checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION))
    {
      int flagCollisionType = COL_TYPE_IS_EA_TO_EA;
      if (flagCollisionType == COL_TYPE_IS_EA_TO_EA)
      {
        translateExactCollisionBox(horizon ? delta : 0, horizon ? 0 : delta);
      }
      boolean ret = false;
      //check all
      XObject hero = CGame.curHero;
      if (hero != null && hero != this && hero.checkFlag(FL_VISIBLE)
          && hero.checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION))
      {
        switch (flagCollisionType)
        {
          case COL_TYPE_IS_EA_TO_EA:
          {
            if (Tools.isRectIntersect(this.moveECBox, hero.moveECBox))
            {
              ret = true;
            }
          }
          break;
          case COL_TYPE_IS_POINT_TO_EA:
          {
            if (Tools.isPointInRect(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], hero.moveECBox))
            {
              ret = true;
            }
          }
          break;
        }
      }
      // The list is scanned only if the hero test found nothing, and the scan stops at the first
      // hit.
      if (!ret)
      {
        for (int i = CGame.objList.length; --i > 0; )
        {
          XObject other = CGame.objList[i];
          if (other != null && other != this && other.checkFlag(FL_VISIBLE)
              && other.checkClassFlag(FL_CLASS_NEED_EXACT_COLLISION))
          {
            switch (flagCollisionType)
            {
              case COL_TYPE_IS_EA_TO_EA:
              {
                if (Tools.isRectIntersect(this.moveECBox, other.moveECBox))
                {
                  ret = true;
                }
              }
              break;
              case COL_TYPE_IS_POINT_TO_EA:
              {
                if (Tools.isPointInRect(baseInfo[INFO_OBJ_X], baseInfo[INFO_OBJ_Y], other.moveECBox))
                {
                  ret = true;
                }
              }
              break;
            }
            if (ret)
            {
              break;
            }
          }
        }
      }
      // Undoing the trial shift keeps the box aligned with the object, which stays put on a
      // blocked axis.
      if (ret)
      {
        if (flagCollisionType == COL_TYPE_IS_EA_TO_EA)
        {
          translateExactCollisionBox(horizon ? -delta : 0, horizon ? 0 : -delta);
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Auto-move target, final direction, and a count of fully blocked steps. setAutoMove sets them
   * and autoMove/doAutoMove consume them.
   */
  public short autoEndMoveDir;
  public int autoMoveDirChangeCounter;
  public short autoMoveEndX, autoMoveEndY;
  /**
   * Stores the target, then enters ST_OBJ_AUTOMOVE, so action() calls doAutoMove on later ticks.
   * With inScript, the move is counted in autoMoveNumInScript until it ends.
   */
  public final void setAutoMove(int endX, int endY, int endDir, boolean inScript) {
    autoMoveEndX = (short)endX;
    autoMoveEndY = (short)endY;
    autoEndMoveDir = (short)endDir;
    autoMoveDirChangeCounter = 0;
    setState(ST_OBJ_AUTOMOVE);
    if (inScript) {
      setFlag(FL_AUTOMOVE_IN_SCRIPT);
      autoMoveNumInScript++;
    }
  }

  /**
   * Unlike doAutoMove, this turns the object to the chosen direction before stepping and forces
   * the move speed to 4. For example, at X = 98 with target X = 100, dstX becomes 102, which
   * passes 100, so X snaps to 100; later ticks then close Y.
   */
  public final void autoMove() {
    int tempDir = DIR_RIGHT;
    if (baseInfo[INFO_OBJ_X] < autoMoveEndX) {
      tempDir = DIR_RIGHT;
    } else if (baseInfo[INFO_OBJ_X] > autoMoveEndX) {
      tempDir = DIR_LEFT;
    } else if (baseInfo[INFO_OBJ_Y] < autoMoveEndY) {
      tempDir = DIR_DOWN;
    } else if (baseInfo[INFO_OBJ_Y] > autoMoveEndY) {
      tempDir = DIR_UP;
    }
    // setDirection is called only on a change, because it also calls setAction.
    if (tempDir != baseInfo[INFO_OBJ_DIR]) {
      setDirection((short)tempDir);
    }
    nextFace = getFaceWithDir((short)tempDir);
    setFace();
    // The forced speed replaces the stat in property and is not restored after the step.
    property[PRO_OBJ_MOVE_SPEED] = 4;
    if (!moveAStepTowards(baseInfo[INFO_OBJ_DIR], 0, 0)) {
      autoMoveDirChangeCounter++;
    }
    switch (baseInfo[INFO_OBJ_DIR]) {
      case DIR_LEFT:
        if (dstX < autoMoveEndX) {
          baseInfo[INFO_OBJ_X] = autoMoveEndX;
        }
        break;
      case DIR_RIGHT:
        if (dstX > autoMoveEndX) {
          baseInfo[INFO_OBJ_X] = autoMoveEndX;
        }
        break;
      case DIR_UP:
        if (dstY < autoMoveEndY) {
          baseInfo[INFO_OBJ_Y] = autoMoveEndY;
        }
        break;
      case DIR_DOWN:
        if (dstY > autoMoveEndY) {
          baseInfo[INFO_OBJ_Y] = autoMoveEndY;
        }
        break;
    }

    // Either exit leaves the object in ST_OBJ_STOP facing autoEndMoveDir, and releases its script
    // count if one was taken.
    if (
        (autoMoveDirChangeCounter >= 4)
        ||
        ((baseInfo[INFO_OBJ_X] == autoMoveEndX) && (baseInfo[INFO_OBJ_Y] == autoMoveEndY))
       )
    {
      setState(ST_OBJ_STOP);
      setDirection(autoEndMoveDir);
      nextFace = getFaceWithDir(autoEndMoveDir);
      setFace();
      if (checkFlag(FL_AUTOMOVE_IN_SCRIPT)) {
        clearFlag(FL_AUTOMOVE_IN_SCRIPT);
        autoMoveNumInScript--;
      }
    }
  }

  /**
   * Always restarts from sequence 0, even when newAction equals the current action, and lifts any
   * freeze set by setASC2End.
   */
  public final void setAnimationAction(short newAction) {
    //切换ACTION时asc清0
    if(checkFlag(FL_FREEZE_SQUENCE)) {
      clearFlag(FL_FREEZE_SQUENCE);
    }
    baseInfo[INFO_OBJ_ACTION_ID] = newAction;
    asc[1] = 0;
    asc[0] = 0;
  }

  /**
   * Ignored for base-length arrays, which have no DIR slot.
   */
  public void setDirection(short newDir) {
    if (baseInfo.length != INFO_OBJ_BASE_LENGTH) {
      baseInfo[INFO_OBJ_DIR] = newDir;
      setAction();
    }
  }

  /**
   * Copies the staged for_dir without calling setAction and without checking the array length.
   */
  public void setDri() {
    baseInfo[INFO_OBJ_DIR] = for_dir;
  }

  public void setFace() {
    if (baseInfo.length != INFO_OBJ_BASE_LENGTH) {
      baseInfo[INFO_OBJ_FACE] = nextFace;
    }
  }

  /**
   * Face 0 when p is strictly to the left, otherwise 1, so an equal X counts as right. setAction
   * then runs.
   */
  public void setFace(XObject p) {
    if (baseInfo.length != INFO_OBJ_BASE_LENGTH) {
          if ((p.baseInfo[INFO_OBJ_X] - baseInfo[INFO_OBJ_X]) < 0) {
            baseInfo[INFO_OBJ_FACE] = 0;
          }
          else {
            baseInfo[INFO_OBJ_FACE] = 1;
          }
          setAction();
    }
  }

  /**
   * Used only for heroes by moveAStepTowards. It reports a block when any XEnemy in
   * CGame.vObjDrawPos stops the hero at (x, y) through XEnemy.doStopHero. A null draw list means
   * no block.
   */
  public boolean isColletion(int x, int y) {
    if (CGame.vObjDrawPos != null) {
      for (int i = 0; i < CGame.vObjDrawPos.size(); i++) {
        XObject drawn = (XObject) CGame.vObjDrawPos.elementAt(i);
        if ((drawn instanceof XEnemy) && ((XEnemy) drawn).doStopHero(x, y)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Computes dstX/dstY for one step and commits each axis separately. X is tested at the old Y and
   * Y at the old X, so a diagonal blocked on one axis still slides along the other. Returns false
   * only when both axes are blocked; direction -1 means move by (forceX, forceY) instead of by
   * speed.
   */
  public final boolean moveAStepTowards(int direction, int forceX, int forceY) {
    dstX = baseInfo[INFO_OBJ_X];
    dstY = baseInfo[INFO_OBJ_Y];
    // clear the own tile on the collision layer while moving, restored at the end
    final int mask = CGame.curMap.getLayerData((byte) 1, dstX, dstY);
    CGame.curMap.setLayerData((byte) 1, dstX, dstY, (byte) -1);
    // The collision-layer value is later written back at these start coordinates, because baseInfo
    // X/Y may change during the call.
    int startX = dstX;
    int startY = dstY;
    if (direction != -1) {
      short moveSpeed = property[PRO_OBJ_MOVE_SPEED];
      // An XEnemy in state 15 follows the hero's current direction instead of the requested one.
      if (this instanceof XEnemy) {
        if ((baseInfo[INFO_OBJ_STATE] == 15)
            && (direction != CGame.curHero.baseInfo[INFO_OBJ_DIR])) {
          direction = CGame.curHero.baseInfo[INFO_OBJ_DIR];
        }
      }
      // An axis moves only if it stays inside the map. For example, LEFT with speed 4 at X = 3
      // does not move, because 3 > 4 fails; RIGHT requires dstX < width - speed.
      switch (direction) {
        case XObject.DIR_LEFT:
          if (dstX > moveSpeed) {
            dstX -= moveSpeed;
          }
          break;
        case XObject.DIR_RIGHT:
          if (dstX < CGame.curMap.getMapWidth() - moveSpeed) {
            dstX += moveSpeed;
          }
          break;
        case XObject.DIR_UP:
          if (dstY > moveSpeed) {
            dstY -= moveSpeed;
          }
          break;
        case XObject.DIR_DOWN:
          if (dstY < CGame.curMap.getMapHeight() - moveSpeed) {
            dstY += moveSpeed;
          }
          break;
        case XObject.DIR_UP_LEFT:
          if (dstY > moveSpeed) {
            dstY -= moveSpeed;
          }
          if (dstX > moveSpeed) {
            dstX -= moveSpeed;
          }
          break;
        case XObject.DIR_UP_RIGHT:
          if (dstY > moveSpeed) {
            dstY -= moveSpeed;
          }
          if (dstX < CGame.curMap.getMapWidth() - moveSpeed) {
            dstX += moveSpeed;
          }
          break;
        case XObject.DIR_DOWN_LEFT:
          if (dstY < CGame.curMap.getMapHeight() - moveSpeed) {
            dstY += moveSpeed;
          }
          if (dstX > moveSpeed) {
            dstX -= moveSpeed;
          }
          break;
        case XObject.DIR_DOWN_RIGHT:
          if (dstY < CGame.curMap.getMapHeight() - moveSpeed) {
            dstY += moveSpeed;
          }
          if (dstX < CGame.curMap.getMapWidth() - moveSpeed) {
            dstX += moveSpeed;
          }
          break;
      }
    } else {
      // Forced offsets are pulled 8 inside the map: X at or below 0 becomes 8, and X at or beyond
      // the width becomes width - 8. Y is handled the same way.
      dstX += forceX;
      dstY += forceY;

      if (dstX <= 0) {
        dstX = 8;
      } else {
        if (dstX >= CGame.curMap.getMapWidth()) {
          dstX = (short) (CGame.curMap.getMapWidth() - 8);
        }
      }

      if (dstY <= 0) {
        dstY = 8;
      } else {
        if (dstY >= CGame.curMap.getMapHeight()) {
          dstY = (short) (CGame.curMap.getMapHeight() - 8);
        }
      }

    }
    boolean isVertColiis = false;
    boolean isHoriColiis = false;

    // Off the sky layer, the map is tested first, and heroes also test standing enemies. The exact
    // box is checked only when those allow the move, and checkAdtnCollsion also shifts that box
    // for each axis it allows.
    if (baseInfo[INFO_OBJ_LAYER] != LAYER_SKY)
    {
      if (baseInfo[INFO_OBJ_X] != dstX)
      {
        if (this instanceof XHero)
        {
          if (CGame.curMap.isCollision(dstX, baseInfo[INFO_OBJ_Y])|| isColletion(dstX, baseInfo[INFO_OBJ_Y]))
          {
            isHoriColiis = true;
          }
        }
        else
        {
          isHoriColiis = CGame.curMap.isCollision(dstX, baseInfo[INFO_OBJ_Y]);

        }
        if (!isHoriColiis)
        {
          isHoriColiis = checkAdtnCollsion(true, dstX - baseInfo[INFO_OBJ_X]);
        }

      }

      if (baseInfo[INFO_OBJ_Y] != dstY)
      {
        if (this instanceof XHero)
        {
          if (CGame.curMap.isCollision(baseInfo[INFO_OBJ_X], dstY)|| isColletion(baseInfo[INFO_OBJ_X], dstY))
          {
            isVertColiis = true;
          }
        }
        else
        {
          isVertColiis = CGame.curMap.isCollision(baseInfo[INFO_OBJ_X], dstY);
        }
        if (!isVertColiis)
        {
          isVertColiis = checkAdtnCollsion(false, dstY - baseInfo[INFO_OBJ_Y]);
        }
      }
    }
    else if (this instanceof XEnemy)
    {
      // Sky-layer enemies are tested only horizontally here; in this branch their vertical
      // movement is never blocked.
      if (baseInfo[INFO_OBJ_X] != dstX)
      {
        isHoriColiis = CGame.curMap.isCollision(dstX, baseInfo[INFO_OBJ_Y]);
        if (!isHoriColiis)
        {
          isHoriColiis = checkAdtnCollsion(true, dstX - baseInfo[INFO_OBJ_X]);
        }
      }

      // While dstX is within the map width minus 10 and the map reports no in-air collision there,
      // the horizontal block is lifted for state 15, or for a hurt enemy that is above the Y where
      // it was hit.
      if ( (dstX <= CGame.curMap.getMapWidth() - 10) && (dstX >= 0) ) {
        if (!CGame.curMap.isCollInAir(dstX, baseInfo[INFO_OBJ_Y]))
        {
          XEnemy enemy = (XEnemy) this;
          if (baseInfo[INFO_OBJ_STATE] == 15)
          {
            isHoriColiis = false;
          } else if (enemy.beHurt && (enemy.baseInfo[INFO_OBJ_Y] < enemy.hurtHappendY))
          {
            isHoriColiis = false; //在空中此次碰撞不成立
          }
        }
      }
    }
    else if ( (baseInfo[INFO_OBJ_LAYER] == LAYER_SKY)
             && (this instanceof XPKObj))
    {
      if (baseInfo[INFO_OBJ_X] != dstX)
      {
        isHoriColiis = CGame.curMap.isCollision(dstX, baseInfo[INFO_OBJ_Y]);
        if (!isHoriColiis)
        {
          isHoriColiis = checkAdtnCollsion(true, dstX - baseInfo[INFO_OBJ_X]);
        }
      }

      // For a sky-layer XPKObj, a vertical map hit sets both flags: the condition assigns
      // isVertColiis and then sets isHoriColiis, so the whole step is refused.
      if ( (baseInfo[INFO_OBJ_Y] != dstY) && (isVertColiis = CGame.curMap.isCollision(baseInfo[INFO_OBJ_X], dstY)) )
      {
        isHoriColiis = true;
      }
    }

    // Heroes may not step outside CGame.cameraBox. A destination outside it blocks both axes, so
    // the call returns false.
    if (this instanceof XHero
        &&
        !Tools.isPointInRect(dstX, dstY, CGame.cameraBox)
       )
    {
      isVertColiis = isHoriColiis = true;
    }
    // X is committed before Y, and both go through the overridable setXY, so the Y commit reuses
    // the new X.
    if (!isHoriColiis) {
      setXY(dstX, baseInfo[INFO_OBJ_Y]);
    }
    if (!isVertColiis) {
      setXY(baseInfo[INFO_OBJ_X], dstY);
    }
    // The saved value always goes back to the start tile, not to the tile the object now occupies.
    CGame.curMap.setLayerData((byte) 1,
                              startX,
                              startY,
                              (byte) mask);
    boolean result = true;
    if (isHoriColiis && isVertColiis)
    {
      result = false;
    }
    return result;
  }

  /**
   * For heroes while needClsAllRes is false, the frame reserve is not applied unless it is
   * SYS_RES_OPENALL; in all other cases setRes runs with it. Either way the frame counts as an
   * attack only while asc[1] is 0 and the reserve is between 1 and 7.
   */
  public boolean isAttackFrame() {
    boolean ret = true;
    int reserve = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].getAttackFrameReserve(
        baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
    if (this instanceof XHero && !needClsAllRes && reserve != SYS_RES_OPENALL) {
      if (asc[1] != 0 || reserve <= 0 || reserve >= 8) {
        ret = false;
      }
    } else {
      // the reserve value of the frame triggers a screen effect
      setRes(reserve);
      if (asc[1] != 0 || reserve <= 0 || reserve >= 8) {
        ret = false;
      }
    }
    return ret;
  }

  /**
   * True only while asc[1] is 0 on a frame the animation marks as an attack frame.
   */
  public boolean isKeyFrame() {
    boolean isAttack = CGame.animations[baseInfo[INFO_OBJ_ANIMATION_ID]].isAttackFrame(
        baseInfo[INFO_OBJ_ACTION_ID], asc[0]);
    return asc[1] == 0 && isAttack;
  }

  /**
   * Asks CGame.scanScript to start this object's script when it has one (id above -1), none is
   * running, and XTeach.IsTeaching is false. Returns true only when that call left
   * isInScriptRunning set.
   */
  public final boolean scanScript() {
    if ( (baseInfo[INFO_OBJ_SCRIPT_ID] > -1 && !isInScriptRunning) && (!XTeach.IsTeaching))
    {
      CGame.scanScript(this);
      if (isInScriptRunning)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Same line means a Y gap of at most 14. Enemies are measured from the Y where they were hit:
   * this Y = 100 against hurtHappendY = 110 gives 10, which counts as the same line.
   */
  public boolean isSameLine(XObject target) {
    int delta = 14;
    boolean ret = true;
    if(target instanceof XEnemy){
      if(Math.abs(((XEnemy)target).hurtHappendY - baseInfo[INFO_OBJ_Y]) > delta)
       ret = false;
    }else{
      if(Math.abs(target.baseInfo[INFO_OBJ_Y] - baseInfo[INFO_OBJ_Y]) > delta)
        ret = false;
    }
    return ret;
  }

  public static final boolean checkClassFlag(int storedClassFlag, int position) {
    return (storedClassFlag & position) != 0;
  }

  /**
   * Looks the flags up by the class index in baseInfo, so all objects of one class share them.
   */
  public final boolean checkClassFlag(int position){
    return checkClassFlag(CGame.classFlags[baseInfo[INFO_OBJ_CLASS_IDX]], position);
  }

  public final boolean checkFlag(int position) {
    return (baseInfo[INFO_OBJ_FLAG] & position) != 0;
  }

  public final void setFlag(int position) {
    baseInfo[INFO_OBJ_FLAG] |= position;
  }

  public final void clearFlag(int position) {
    baseInfo[INFO_OBJ_FLAG] &= ~position;
  }

  /**
   * moveAStepTowards commits every step through this overridable method, with X and Y in separate
   * calls.
   */
  public void setXY(short newX, short newY) {
    baseInfo[INFO_OBJ_X] = newX;
    baseInfo[INFO_OBJ_Y] = newY;
  }

  public void setLayer(short newLayer) {
    baseInfo[INFO_OBJ_LAYER] = newLayer;
  }

  public boolean isMyTeam() {
    return checkFlag(FL_MY_TEAM) || checkFlag(FL_MY_KEY_TEAM);
  }

  public boolean isEnemyTeam() {
    return checkFlag(FL_ENEMY_TEAM) || checkFlag(FL_ENEMY_KEY_TEAM);
  }

  public boolean isMidTeam() {
    return checkFlag(FL_MID_TEAM);
  }

  /**
   * Either the flag or HP at or below 0 counts, so an object at 0 HP is dead before FL_DEAD is
   * set.
   */
  public boolean isDead(){
    return checkFlag(XObject.FL_DEAD) || property[PRO_OBJ_HP] <= 0;
  }

  /**
   * Picks the nearest target that canBeHurt by |dx| + |dy|; dx = -30, dy = 40 gives 70. Enemy-team
   * objects search CGame.heros and then the my-team actors, my-team objects search the enemy-team
   * actors, and any other object gets null. Only distances below 10000 qualify, and ties keep the
   * first one found, which is the higher index because the loops count down.
   */
  public XObject getMyAim() {
    XObject aim = null;
    //先找主角靠近的人
    int min = 10000;
    if (isEnemyTeam()) {
        for (int i = CGame.heros.length; --i >= 0; ) {
          XObject target = CGame.heros[i];
          if (target != null && target.canBeHurt()) {
            int dx = baseInfo[XObject.INFO_OBJ_X] - target.baseInfo[XObject.INFO_OBJ_X];
            int dy = baseInfo[XObject.INFO_OBJ_Y] - target.baseInfo[XObject.INFO_OBJ_Y];
            if (dx < 0) {
              dx = -dx;
            }
            if (dy < 0) {
              dy = -dy;
            }
            int distance = dx + dy;
            if (distance < min) {
              min = distance;
              aim = target;
            }
          }
        }

      // Reads the first CGame.pActorMyTeam entries of actorMyTeam, each an index into
      // CGame.objList.
      for (int i = CGame.pActorMyTeam; --i >= 0; ) {
        XObject target = CGame.objList[CGame.actorMyTeam[i]];
        if (target != null && target.canBeHurt()) {
          int dx = baseInfo[XObject.INFO_OBJ_X] - target.baseInfo[XObject.INFO_OBJ_X];
          int dy = baseInfo[XObject.INFO_OBJ_Y] - target.baseInfo[XObject.INFO_OBJ_Y];
          if (dx < 0) {
            dx = -dx;
          }
          if (dy < 0) {
            dy = -dy;
          }
          int distance = dx + dy;
          if (distance < min) {
            min = distance;
            aim = target;
          }
        }
      }
    } else if (isMyTeam()) {
      for (int i = CGame.pActorEnemyTeam; --i >= 0;) {
        XObject target = CGame.objList[CGame.actorEnemyTeam[i]];
        if (target != null && target.canBeHurt()) {
          int dx = baseInfo[XObject.INFO_OBJ_X] - target.baseInfo[XObject.INFO_OBJ_X];
          int dy = baseInfo[XObject.INFO_OBJ_Y] - target.baseInfo[XObject.INFO_OBJ_Y];
          if (dx < 0) {
            dx = -dx;
          }
          if (dy < 0) {
            dy = -dy;
          }
          int distance = dx + dy;
          if (distance < min) {
            min = distance;
            aim = target;
          }
        }
      }
    }
    return aim;
  }

  /**
   * Most effects toggle, so the same reserve twice turns an effect back off. ENLARGE only turns
   * on, SHAKE starts a shake through CGame instead of a flag, and both SLEEP effects are left
   * alone while CGame.isInPK is set. SLOW sets CGame.FPS_RATE to 150 when on and 50 when off.
   * Unlisted codes do nothing.
   */
  public static void setRes(int num) {
    switch (num) {
      case SYS_DIR:
        DIR_OPEN = !DIR_OPEN;
        break;
      case SYS_ENLARGE:
          ENLARGE_OPEN = true;
          break;
      case SYS_RES_SHAKE:
        CGame.setSysShakeScreen(2, 400);
        break;
      case SYS_RES_SLOW:
        SLOW_OPEN = !SLOW_OPEN;
        if (SLOW_OPEN) {
          CGame.FPS_RATE = 150L;
        } else {
          CGame.FPS_RATE = 50L;
        }
        break;
      case SYS_RES_SLEEP:
        if (!CGame.isInPK)
        {
          SLEEP_OPEN = !SLEEP_OPEN;
        }
        break;
      case SYS_RES_SLEEP2:
        if (!CGame.isInPK)
        {
          SLEEP2_OPEN = !SLEEP2_OPEN;
        }
        break;
      case SYS_RES_BLACK:
        BLACK_OPEN = !BLACK_OPEN;
        break;
      case SYS_RES_RED:
        RED_OPEN = !RED_OPEN;
        break;
      case SYS_RES_WHITE:
        WHITE_OPEN = !WHITE_OPEN;
        break;
      case SYS_RES_OPENALL:
        openAll();
        break;
      case SYS_RES_RED_WHITE:
        RED_WHITE = !RED_WHITE;
        break;
    }
  }

  /**
   * Clears the toggled effect flags and sets needClsAllRes. FPS_RATE goes back to 50 only if SLOW
   * was on, and ENLARGE_OPEN keeps its value.
   */
  public static void openAll() {
    needClsAllRes = true;
    SHAKE_OPEN = false;
    if (SLOW_OPEN) {
      CGame.FPS_RATE = 50L;
    }
    SLOW_OPEN = false;
    SLEEP_OPEN = false;
    SLEEP2_OPEN = false;
    BLACK_OPEN = false;
    RED_OPEN = false;
    WHITE_OPEN = false;
    OPENALL_OPEN = false;
    DIR_OPEN = false;
    RED_WHITE = false;
  }

  /**
   * Moves the keyframe cursor to match CGame.m_currentTrailerTimer, stepping backward or forward,
   * so seeking either way works. When the timer lands exactly on a keyframe, that frame's
   * visibility, facing, position, caption and action are applied. Otherwise the position is
   * interpolated between the current and next keyframe. A timer before the first keyframe hides
   * the object.
   */
  void UpdateTrailer() {
    byte[] curKeyFrame = CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex];
    // Each keyframe is FRAME_LENGTH bytes long, so a 27-byte array holds 3 keyframes.
    int frameCount = curKeyFrame.length / FRAME_LENGTH;

    while (true) {
      int curKeyFrameIndex = m_currentKeyFrameIndex * FRAME_LENGTH;
      byte curflag = curKeyFrame[curKeyFrameIndex + FRAME_FLAG_POSITION];
      if (CGame.m_currentTrailerTimer
          ==
          CGame.CombineShort(curKeyFrame[curKeyFrameIndex + FRAME_INDEX_POSITION],
                             curKeyFrame[curKeyFrameIndex + FRAME_INDEX_POSITION + 1]) )
      {
        // Keyframe effects apply only when m_currentTrailerTimerX3 is a multiple of 3. The
        // interpolation below treats that counter as three units per timer unit.
        boolean isStartTrail = ( (CGame.m_currentTrailerTimerX3 % 3) == 0);
        if (isStartTrail)
        {
          // XSysTrailer objects skip the visibility and facing changes but still take position,
          // caption and action.
          if (!(this instanceof XSysTrailer))
          {
            if ( ( (curflag & FLAG_HIDE) == FLAG_HIDE) || ( (curflag & FLAG_DEACTIVATE) == FLAG_DEACTIVATE))
            {
              clearFlag(FL_VISIBLE);
              if ( (curflag & FLAG_DEACTIVATE) == FLAG_DEACTIVATE)
              {
                clearFlag(FL_DO_LOGIC);
              }
            }
            else
            {
              setFlag(FL_VISIBLE);
            }

            // A clear flip bit means face right (direction RIGHT, face 1); a set bit means face
            // left (direction LEFT, face 0).
            if ( (curflag & FLAG_FLIP_X) != FLAG_FLIP_X)
            {
              for_dir = DIR_RIGHT;
              setDri();
              nextFace = 1;
              setFace();
              setAction();
            }
            else
            {
              for_dir = DIR_LEFT;
              setDri();
              nextFace = 0;
              setFace();
              setAction();
            }
          }

          // A kick-off keyframe ends the timeline by setting m_timelineIndex to -1 and returns
          // before position or action are applied.
          if ( (curflag & FLAG_KICKOFF_TRAILER) == FLAG_KICKOFF_TRAILER)
          {
            m_timelineIndex = -1;
            return;
          }

          int nextActionID = curKeyFrame[curKeyFrameIndex + ACTION_ID_POSITION] & 0xFF;

          baseInfo[INFO_OBJ_X] = CGame.CombineShort(curKeyFrame[curKeyFrameIndex +
              POS_X_POSTIION],
                                              curKeyFrame[curKeyFrameIndex +
                                              POS_X_POSTIION + 1]);
          baseInfo[INFO_OBJ_Y] = CGame.CombineShort(curKeyFrame[curKeyFrameIndex +
              POS_Y_POSITION],
                                              curKeyFrame[curKeyFrameIndex +
                                              POS_Y_POSITION + 1]);

          byte textID = curKeyFrame[curKeyFrameIndex + TEXT_ID_POSITION];
          boolean hasText = textID >= 0;
          // Only objects whose class has AI id 1 drive CGame.trailerShowStrID, and a negative text
          // id clears it to -1.
          if (CGame.classAIIDs[baseInfo[INFO_OBJ_CLASS_IDX]] == 1)
          {
            if (hasText)
            {
              CGame.trailerShowStrID = textID;
            }
            else
            {
              CGame.trailerShowStrID = -1;
            }
          }
          setAnimationAction((short)nextActionID);
        }
        break;
      }
      else
      {
        // Stops searching when the timer is past the last keyframe, or strictly between this
        // keyframe and the next.
        if(
            (CGame.m_currentTrailerTimer > CGame.CombineShort(curKeyFrame[curKeyFrame.length - FRAME_LENGTH + FRAME_INDEX_POSITION],
                                                              curKeyFrame[curKeyFrame.length - FRAME_LENGTH + FRAME_INDEX_POSITION + 1] ) )
            ||
            (
             (CGame.m_currentTrailerTimer > CGame.CombineShort(curKeyFrame[curKeyFrameIndex + FRAME_INDEX_POSITION],
                                                               curKeyFrame[curKeyFrameIndex + FRAME_INDEX_POSITION + 1]) )
             &&
             (CGame.m_currentTrailerTimer < CGame.CombineShort(curKeyFrame[curKeyFrameIndex + FRAME_LENGTH + FRAME_INDEX_POSITION],
                                                               curKeyFrame[curKeyFrameIndex + FRAME_LENGTH + FRAME_INDEX_POSITION + 1]) )
            )
          )
        {
          break;
        }
      }
      // Otherwise the cursor moves back when the timer is before this keyframe, hiding the object
      // if it falls before the first. It moves forward when the timer has reached the next
      // keyframe.
      if ( (CGame.m_currentTrailerTimer
          <
          CGame.CombineShort(curKeyFrame[curKeyFrameIndex + FRAME_INDEX_POSITION],
                             curKeyFrame[curKeyFrameIndex + FRAME_INDEX_POSITION + 1]) )
          )
      {
        m_currentKeyFrameIndex--;
        if (m_currentKeyFrameIndex < 0)
        {
          clearFlag(FL_VISIBLE);
          m_currentKeyFrameIndex = 0;
          return;
        }
      }
      else if (CGame.m_currentTrailerTimer
               >= CGame.CombineShort(curKeyFrame[curKeyFrameIndex + FRAME_LENGTH + FRAME_INDEX_POSITION],
                                     curKeyFrame[curKeyFrameIndex + FRAME_LENGTH + FRAME_INDEX_POSITION + 1]) )
      {
        m_currentKeyFrameIndex++;
      }
    }

    // Interpolates only when a next keyframe exists: position = prev + (next - prev) * elapsed /
    // span, with both measured in X3 units. For keyframes at times 10 and 20 with X 0 and 60, span
    // = 30; at counter 45, elapsed = 45 - 30 = 15, so X = 60 * 15 / 30 + 0 = 30.
    if (m_currentKeyFrameIndex < frameCount - 1) {
      curKeyFrame = CGame.m_trailers[CGame.m_currentTrailerID][m_timelineIndex];
      int curKeyFrameIndex = m_currentKeyFrameIndex * FRAME_LENGTH;

      short prevPosX = CGame.CombineShort(curKeyFrame[curKeyFrameIndex + POS_X_POSTIION],
                                          curKeyFrame[curKeyFrameIndex + POS_X_POSTIION + 1]);
      short prevPosY = CGame.CombineShort(curKeyFrame[curKeyFrameIndex + POS_Y_POSITION],
                                          curKeyFrame[curKeyFrameIndex + POS_Y_POSITION + 1]);
      short nextPosX = CGame.CombineShort(curKeyFrame[curKeyFrameIndex + POS_X_POSTIION + FRAME_LENGTH],
                                          curKeyFrame[curKeyFrameIndex + POS_X_POSTIION + FRAME_LENGTH + 1]);
      short nextPosY = CGame.CombineShort(curKeyFrame[curKeyFrameIndex + POS_Y_POSITION + FRAME_LENGTH],
                                          curKeyFrame[curKeyFrameIndex + POS_Y_POSITION + FRAME_LENGTH + 1]);
      int timeInLinearLerp = ( (CGame.CombineShort(curKeyFrame[curKeyFrameIndex +
                                                   FRAME_INDEX_POSITION +
                                                   FRAME_LENGTH],
                                                   curKeyFrame[curKeyFrameIndex +
                                                   FRAME_INDEX_POSITION +
                                                   FRAME_LENGTH + 1]) -
                               CGame.CombineShort(curKeyFrame[curKeyFrameIndex +
                                                  FRAME_INDEX_POSITION],
                                                  curKeyFrame[curKeyFrameIndex +
                                                  FRAME_INDEX_POSITION + 1])) *
                              3);
      int currentTimeInLinearLerp = (CGame.m_currentTrailerTimerX3) -
                                    (CGame.CombineShort(curKeyFrame[curKeyFrameIndex +
          FRAME_INDEX_POSITION],
          curKeyFrame[curKeyFrameIndex + FRAME_INDEX_POSITION + 1])) * 3;
      baseInfo[INFO_OBJ_X] = (short)
                                   (( ( (nextPosX - prevPosX) *
                                      (currentTimeInLinearLerp)) /
                                    timeInLinearLerp) + prevPosX);
      baseInfo[INFO_OBJ_Y] = (short)
                                   (( ( (nextPosY - prevPosY) *
                                      (currentTimeInLinearLerp)) /
                                    timeInLinearLerp) + prevPosY);
    }
  }

  /**
   * Leaves baseInfo null; init must run before any method that reads it.
   */
  public XObject() {
  }

}
