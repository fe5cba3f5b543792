/*
 * Drives the computer-controlled opponent in a one-on-one fight against CGame.curHero: each tick,
 * action() dispatches on the state code in baseInfo[3] to a do* handler. The handlers chase,
 * attack, dodge, retreat or react to hits, and move to a new state only through setState, which
 * also picks the animation. Damage flows both ways: hurtHero lands this object's attack frames on
 * the hero, while hurtBy and addHP take the hero's hits and update the HP bar drawn by paint.
 * initProperty must run first, because it allocates property and fills stats and owned skills from
 * GameDoUI.oppInfo.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XPKObj extends XObject {
  /**
   * 状态到动作资源的映射
   */
  public static final short[][] ACTION_ID_MAP = XHero.ACTION_ID_MAP;

  public short[] SKILLANI_ID;

  public String skills = "0000000000";

  public static short agile = 10;//character's dodge and other
  /**
   * delay is the reload value, 18 - agile as set in initProperty; doStand counts att_delay down
   * and starts a chase only once it drops below zero.
   */
  private short att_delay = 0,//attack delay. 公式18-敏捷
      delay = 0;//att_delay的重置值

  /**
   * lastHP trails property[2] by speed per paint call, so the white bar behind the coloured HP bar
   * drains smoothly after a hit.
   */
  short lastHP = 0;//hp for show
  short speed = 0;

  byte hpTimer = 0;

  /**
   * When the hero lands a hit while in state 9, the damage is parked in beCatchHurt and applied
   * later by doAriHurt1 instead of at once.
   */
  boolean beCatch = false;
  int beCatchHurt = 0;
  /*
   * 被攻击的特殊状态类
   */
  public boolean beHurt;
  //飞出时以此值飞行
  short beHurtSpeedX = 0;
  //飞出时跳出初速度
  short beHurtSpeedY = 0;
  //重力计算加速度运行时
  private int speedZLogicRuntime;
  //当前Z向速度
  public short speedZ;

  public short speedAZ;
  //若被击飞，则开始时的高度位置
  public short hurtHappendY;
  //飞出时的方向
  short beHurtDir = -1;
  //首次倒地时的方向
  short lieFace = -2;
  //无敌剩余时间
  short wudiTime = 0;
  //连续受击计数，达到5时反击并无敌
  byte beHurtByATT0 = 0;
  //受伤前保存的移动速度
  short preSpeed = -1;
  //空中受击时是否已设定方向
  boolean hadSetDir = false;

  short[] comSkill1 = {XHero.SKILLANI_ID[3], XHero.SKILLANI_ID[2], XHero.SKILLANI_ID[7]};

  public boolean isCombo = false;//mark for att combo
  //=============攻击连招===============
  public byte attIndex = 0;

  //技能索引
  public byte skillIndex = 0;

  //本次攻击是否命中
  boolean ishurt = false;

  int attackNumber = 0;

  short beforeDodgeDir = -1;

  boolean doAttacking = false;

  short standAttackTimer = 0;
  short dodgeTimer = 0;

  boolean mayAttHero_moveBack = false;//后退后是否伺机以技能反击

  public static boolean happend = false;

  //=======各技能的攻击距离(X)和Y轴距离(Y)
  public final short[] DIS_SKILL1 = {20, 3};
  /**
   * Each DIS array is {maximum x distance, maximum y distance} and is checked against the hero by
   * heroInArea or canAttackY.
   */
  public final short[] DIS_SKILL2 = {80, 10};
  public final short[] DIS_SKILL3 = {80, 10};
  public final short[] DIS_SKILL4 = {50, 10};
  //=============================
  public final short[] DIS1 = {300, 100};//发现主角的范围
  public final short[] DIS2 = {25, 5};//普通攻击范围
  public final short[] DIS3 = {60, 5};//奔跑攻击距离

  /**
   * Key frames first apply the animation's attack displacement, and invincibility ticks down one
   * per call before the state handler runs; the return value is false on every path.
   */
  public boolean action() {
    if (isKeyFrame()) {
      moveAttackDistance();
    }
    if (wudiTime > 0) {
      wudiTime--;
    }
    switch (baseInfo[3]) {
      case 0:
        doStand();
        break;
      case 1:
        doMove();
        break;
      case 5:
      case 9:
        doAttack();
        break;
      case 11:
      case 12:
      case 13:
      case 14:
        doSkill();
        break;
      case 22:
        doRise();
        break;
      case 23:
        doHurt();
        break;
      case 24:
      case 26:
      case 27:
      case 29:
      case 30:
        doHurt2();
        break;
      case 42:
        doDodge();
        break;
      case 34:
        doDie();
        break;
      case 44:
        doAriHurt1();
        break;
      case 45:
        doMoveBack();
        break;
      default:
        break;
    }
    return false;
  }

  /**
   * Records the HP before the change so the trailing bar has a start point. speed is one eighth of
   * the loss, e.g. 200 → 160 gives speed 5. Each digit of the amount spawns an effect frame (digit
   * + 41, so '7' gives 48), spaced 15 px apart above the head.
   */
  public void addHP(int subHP) {
    lastHP = property[2];
    super.addHP(subHP);
    speed = (short) ((lastHP - property[2]) >> 3);
    String digits = String.valueOf(Math.abs(subHP));
    for (int i = 0; i < digits.length(); i++) {
      CartoonControlFactory.addACartoonControl(CGame.effectAniID,
          (short) ((digits.charAt(i) + 41) - '0'),
          baseInfo[8] + (i * 15) - CGame.cameraTX,
          baseInfo[9] - 52 - CGame.cameraTY, 0, 0, 0, 0, null, (byte) 1);
    }
    // Death clears the screen-effect flags, loads resources 9, 8 and 16, and enters state 34,
    // whose handler doDie ends the match.
    if (property[2] <= 0) {
      needClsAllRes = false;
      SLOW_OPEN = false;
      BLACK_OPEN = false;
      setRes(9);
      setRes(8);
      setRes(16);
      setState((short) 34);
      setFlag(FL_INTO_DIE);
    }
  }

  public boolean canAttackY(short[] DIS) {
    return Math.abs(baseInfo[9] - CGame.curHero.baseInfo[9]) <= DIS[1];
  }

  public boolean canBeChucked() {
    return false;
  }

  /**
   * The Tools.isHappened(8) roll is made on every call. It only matters in state 11, where the
   * object can be hit solely while casting skill 1 and the roll fails; all other skill casts,
   * knock-down, rise and the listed states block damage, as does any remaining invincibility.
   */
  public boolean canBeHurt() {
    boolean dodges = Tools.isHappened(8);//施放技能1时有一定概率不被击中

    return checkFlag(FL_VISIBLE) && checkFlag(FL_DO_LOGIC)
        && !checkFlag(FL_DEAD) && baseInfo[3] != 32
        && baseInfo[3] != 34
        && baseInfo[3] != 23 && baseInfo[3] != 27
        && baseInfo[3] != 27 && baseInfo[3] != 24
        && (baseInfo[3] != 11 || (skillIndex == 1 && !dodges))
        && baseInfo[3] != 37 && baseInfo[3] != 39
        && baseInfo[3] != 40 && baseInfo[3] != 41
        && baseInfo[3] != 38 && wudiTime == 0;
  }

  /**
   * Fires only in a narrow band: for DIS3 = {60, 5} the x gap must be 58 to 62 and the y gap at
   * most 5.
   */
  public boolean canDoRunAttack() {
    return Math.abs(baseInfo[8] - CGame.curHero.baseInfo[8]) >= (DIS3[0] - 2)
        && Math.abs(baseInfo[8] - CGame.curHero.baseInfo[8]) <= (DIS3[0] + 2)
        && Math.abs(baseInfo[9] - CGame.curHero.baseInfo[9]) <= DIS3[1];
  }

  /**
   * sn indexes XHero.SKILLANI_ID; ownership means that animation id appears in SKILLANI_ID as
   * built by initProperty.
   */
  public boolean checkSkill(byte sn) {
    boolean result = false;

    if (SKILLANI_ID != null && SKILLANI_ID.length > 0) {
      for (int i = 0; i < SKILLANI_ID.length; i++) {
        if (SKILLANI_ID[i] == XHero.SKILLANI_ID[sn]) {
          return true;
        }
      }
    }

    return result;
  }

  /**
   * The first tick copies the hero's baseInfo[15] direction; later ticks push the object away
   * along the opposite of the hero's facing. When the animation ends, baseInfo[16] is flipped and
   * the object moves to rise state 22.
   */
  public void doAriHurt1() {
    if (isActionOver()) {
      hadSetDir = false;
      if (baseInfo[16] == 1) {
        baseInfo[16] = 0;
      } else {
        baseInfo[16] = 1;
      }
      setState((short) 22);
    }
    int attackReserve = CGame.animations[baseInfo[6]]
        .getAttackFrameReserve(baseInfo[7], asc[0]);
    // Once the frame's attack reserve is above 4 (but not 15), any damage deferred by hurtBy is
    // applied and the screen shakes.
    if (attackReserve > 4 && attackReserve != 15) {
      if (beCatch) {
        beCatch = false;
        addHP(-beCatchHurt);
        beCatchHurt = 0;
      }
      CGame.setSysShakeScreen(5, 400);
    }
    if (!hadSetDir) {//设置方向
      baseInfo[15] = CGame.curHero.baseInfo[15];
      hadSetDir = true;
    } else {
      moveAStepTowards(CGame.curHero.baseInfo[16] == 1 ? 0 : 1,
          getActionVX(), getActionVY());
    }
  }


  /**
   * Only on the first combo hit, while the animation runs and the hero is on the side given by the
   * facing check, a roll of agile * 5 turns the object around and switches to dodge state 42;
   * otherwise the attack frame is tested against the hero.
   */
  public void doAttack() {
    if (attIndex == 0 && Tools.isHappened(agile * 5) && !isActionOver()
        && ((baseInfo[16] == 1 && CGame.curHero.baseInfo[8] < baseInfo[8])
        || (baseInfo[16] == 0
        && CGame.curHero.baseInfo[8] > baseInfo[8]))) {//闪避
      beforeDodgeDir = baseInfo[16];
      for_dir = (short) (baseInfo[16] == 1 ? 0 : 1);
      baseInfo[16] = for_dir;
      setState((short) 42);
    } else {
      hurtHero();
      if (isActionOver()) {
        setState((short) 0);
      }
    }
  }


  public void doDie() {
    if (isActionOver()) {
      // The bonus depends on oppInfo[1] minus the hero's property[0]: above 10 adds 100, 5 to 10
      // adds 60, 0 to 4 adds 30, and a negative gap adds nothing.
      if (Integer.parseInt(GameDoUI.oppInfo[1]) - CGame.curHero.property[0] > 10) {
        CGame.addQQScore += 100;
      } else if (Integer.parseInt(GameDoUI.oppInfo[1]) - CGame.curHero.property[0] >= 5) {
        CGame.addQQScore += 60;
      } else if (Integer.parseInt(GameDoUI.oppInfo[1]) - CGame.curHero.property[0] >= 0
          && Integer.parseInt(GameDoUI.oppInfo[1]) - CGame.curHero.property[0] < 5) {
        CGame.addQQScore += 30;
      }

      // State 28 is set before PkOver becomes true; after that, setState forces every later state
      // to 0.
      setState((short) 28);
      CGame.PkOver = true;
      CGame.win = true;
      CGame.setState((byte) 20);
    } else if (isKeyFrame()) {
      if (isAttackFrame()) {
      }
    }
    moveAStepTowards(CGame.curHero.baseInfo[16], property[1], property[1]);
  }


  /**
   * The dodge still hits the hero if its frames attack. Its x speed grows with dodgeTimer, e.g. vx
   * 4, ax 2 gives 6, 8, 10 per tick. At the end it restores the facing saved in beforeDodgeDir.
   */
  public void doDodge() {
    hurtHero();
    if (isActionOver()) {

      doAttacking = false;

      dodgeTimer = 0;
      standAttackTimer = 0;

      setState((short) 0);
      baseInfo[16] = beforeDodgeDir;
      for_dir = beforeDodgeDir;
      nextFace = beforeDodgeDir;
      beforeDodgeDir = -1;
    }

    dodgeTimer++;
    moveAStepTowards(for_dir, getActionVX() + getActionAX() * dodgeTimer,
        getActionVY());

  }

  /**
   * preSpeed == -1 marks that no speed is saved. The first hurt tick stores property[1] and
   * replaces it with the animation's x speed, and the end of the animation restores it. doHurt2
   * does the same but ends in rise state 22 instead of standing.
   */
  public void doHurt() {
    if (isActionOver()) {
      property[1] = preSpeed;
      preSpeed = -1;
      setState((short) 0);
    } else {
      if (preSpeed == -1) {
        preSpeed = property[1];
        property[1] = (short) getActionVX();
      }
      moveAStepTowards(baseInfo[16] == 1 ? 0 : 1, getActionVX(), getActionVY());
    }
  }

  public void doHurt2() {
    if (isActionOver()) {
      property[1] = preSpeed;
      preSpeed = -1;
      setState((short) 22);
    } else {
      if (preSpeed == -1) {
        preSpeed = property[1];
        property[1] = (short) getActionVX();
      }
      moveAStepTowards(baseInfo[16] == 1 ? 0 : 1, getActionVX(), getActionVY());
    }
  }

  public void doLie() {
    if (isActionOver()) {
      lieFace = -2;
      setState((short) 22);
    }
  }

  /**
   * A run attack needs the hero standing or in states 21, 5 or 6, plus a roll of 5; inside DIS2 a
   * normal attack or skill is chosen instead.
   */
  public void doMove() {
    if (canDoRunAttack() && Tools.isHappened(5) &&
        (CGame.curHero.baseInfo[3] == 0
            || CGame.curHero.baseInfo[3] == 21 || CGame.curHero.baseInfo[3] == 5 || CGame.curHero.baseInfo[3] == 6)) {//奔跑攻击
      setState((short) 9);
    } else if (heroInArea(DIS2)) {
      setAtt();
    } else {
      if (isActionOver()) {
        setFaceToHero();
        setAction();
      }
    }
    // Vertical alignment comes first: until the y gap is within DIS2[1], the object steps in
    // direction 2 when its y is greater than the hero's, else 3.
    if (!canAttackY(DIS2)) {
      short y = (short) (baseInfo[9] - CGame.curHero.baseInfo[9]);
      if (!setPassiveSkill()) {
        moveAStepTowards(y > 0 ? 2 : 3,
            property[1], property[1]);
      }
    } else if (!setPassiveSkill()) {
      moveAStepTowards(baseInfo[15], property[1], property[1]);
    }
  }

  /**
   * The retreat continues along baseInfo[16] until a step fails, the object comes within 50 of the
   * far map edges or 30 of the near ones, or the hero is at least 200 away in x or 50 in y.
   */
  public void doMoveBack() {
    if (moveAStepTowards(baseInfo[16], property[1], property[1])) {
      if (baseInfo[8] >= (CGame.curMap.getMapWidth() - 50) ||
          baseInfo[8] <= 30 || baseInfo[9] >= (CGame.curMap.getMapHeight() - 50) ||
          baseInfo[9] <= 30 || Math.abs(baseInfo[8] - CGame.curHero.baseInfo[8]) >= 200
          || Math.abs(baseInfo[9] - CGame.curHero.baseInfo[9]) >= 50) {
        setState((short) 0);
      }
    } else {
      setState((short) 0);
    }
  }


  public void doRise() {
    if (isActionOver()) {
      setState((short) 0);
    }
  }


  public void doSkill() {
    hurtHero();
    if (isActionOver()) {
      setState((short) 0);
    }
  }

  public void doStand() {
    // agile is static and shared by every instance. If agile exceeds 18, delay is negative, so
    // att_delay resets below zero and the chase starts on every stand tick while the hero is
    // within DIS1.
    if ((heroInArea(DIS1) && (--att_delay) < 0)) {//发现主角后按间隔开始追击
      att_delay = delay;
      setFaceToHero();
      if (!setPassiveSkill()) {
        setState((short) 1);
      }
    }
  }

  public byte[][] getSaveInfo() {
    return null;
  }

  public boolean heroInArea(short[] aois) {
    return Math.abs(baseInfo[8] - CGame.curHero.baseInfo[8]) <= aois[0]
        && Math.abs(baseInfo[9] - CGame.curHero.baseInfo[9]) <= aois[1];
  }

  /**
   * A hit animation with nonzero y speed launches the object once: the speeds, direction and start
   * height are stored and baseInfo[4] becomes 100. Damage is reduced by property[7], e.g. 30 - 12
   * = 18, and never falls below 1 HP.
   */
  public boolean hurtBy(XObject attpker, int subHp) {
    boolean hurted = true;
    speedZ = (short) getActionVY();
    speedAZ = (short) getActionAY();
    if (!beHurt && speedZ != 0) {
      beHurtSpeedX = (short) getActionVX();
      beHurtSpeedY = speedZ;
      beHurtDir = baseInfo[15];
      beHurt = true;
      speedZLogicRuntime = 0;
      baseInfo[4] = 100;
      hurtHappendY = baseInfo[9];
    }
    if (!checkFlag(FL_DEAD) && !checkFlag(FL_INTO_DIE)) {
      int realHurt = subHp - property[7];

      //成就
      if (subHp > CGame.curHero.PERSONAL_RECORD[8]) {
        CGame.curHero.PERSONAL_RECORD[8] = subHp;
        Achievement.checkAchievement((byte) 8, CGame.curHero.PERSONAL_RECORD[8]);//最大伤害记录
      }

      if (realHurt <= 0) {
        addHP(-1);
      } else {

        // beCatch stays set once raised and is cleared only in doAriHurt1, so later hits keep
        // being deferred until then.
        if (CGame.curHero.baseInfo[3] == 9) {
          beCatch = true;
        }

        if (beCatch) {
          beCatchHurt = realHurt;
        } else {
          addHP(-realHurt);
        }
      }
      XHero.isLian = true;
    } else {
      // FL_DEAD and FL_INTO_DIE (FL_INTO_DIE is set on death) block all damage and report the hit as
      // failed.
      setState((short) 8);
      hurted = false;
    }
    return hurted;
  }

  /**
   * Damage is checked only on key attack frames and needs the hero to be hurtable, on the same
   * line and with its collision box intersecting this attack box. A whiffed run attack (state 9)
   * drops back to standing.
   */
  public void hurtHero() {

    ishurt = false;

    if (isKeyFrame() && isAttackFrame()) {

      if (CGame.curHero == null || !CGame.curHero.canBeHurt() ||
          !isSameLine(CGame.curHero) ||
          !Tools.isRectIntersect
              (getAttackBox(), CGame.curHero.getCollisionBox())) {
        if (baseInfo[3] == 9) {//奔跑攻击落空则停下
          setState((short) 0);
        }
      } else {
        if (beHurtByATT0 != 0) {
          beHurtByATT0 = 0;
        }
        // Hurt ids of 10 or more are folded down by 10. Id 2 sends the hero to state 44, and any
        // other id sends it to hurtAction + 23, e.g. 1 gives state 24.
        int hurtAction = getAttackFrameHurtID();
        if (hurtAction >= 10) {
          hurtAction -= 10;
        }
        CGame.curHero.for_dir = getLeftOrRight(
            CGame.curHero.baseInfo[8], baseInfo[8]);
        CGame.curHero.nextFace = getOppositeFace(baseInfo[16]);
        if (hurtAction == 2) {
          CGame.curHero.setState((short) 44);
        } else {
          CGame.curHero.setState((short) (hurtAction + 23));
        }
        int hitRec = CGame.animations[baseInfo[6]].getAttackFrameReserve(
            baseInfo[7], asc[0]);

        ishurt = true;
        int hurt = property[6];
        // Skill states 11 to 14 add a percentage from the hero's skill table, e.g. attack 40 with
        // value 50 adds 20.
        if ((baseInfo[3] == 11 || baseInfo[3] == 13)
            || (baseInfo[3] == 12 || baseInfo[3] == 14)) {
          hurt += property[6] * CGame.curHero.skills[skillIndex]
              .getAffectProperty()[9] / 100;
        }
        // A critical roll of agile deals 1.5 times the damage, e.g. 30 becomes 15 + 30 = 45, and
        // raises the shared happend flag.
        if (Tools.isHappened(agile)) {// 暴击判定

          happend = true;
          CGame.curHero.hurtBy(this, (hurt >> 1) + hurt);
        } else {
          CGame.curHero.hurtBy(this, hurt);
        }
        if (hitRec > 1) {
          CGame.setSysShakeScreen(1, 400);
        }
        int effect = Tools.getRandomInt(3) + 33;
        CartoonControlFactory.addACartoonControl(
            CGame.effectAniID,
            (short) effect,
            CGame.curHero.baseInfo[8],
            CGame.curHero.baseInfo[9],
            (byte) 1);
      }
      if (ishurt) {
        CGame.sound.playSound(Tools.random(0, 2) + 3, 1);
      } else {
        if (Tools.isHappened(90)) {
          CGame.sound.playSound(1, 1);
        } else {
          CGame.sound.playSound(0, 1);
        }
      }
    }
  }

  /**
   * oppInfo supplies [0] property[0] (drives agile), [1] attack property[6], [2] defence
   * property[7] and [3] max HP, which also becomes current HP. The skills string has one '0'/'1'
   * flag per XHero skill slot.
   */
  public void initProperty() {
    baseInfo[48] += XBattleField.batterLevel;
    baseInfo[50] += XBattleField.batterLevel;
    baseInfo[52] += XBattleField.batterLevel;
    property = new short[34];
    for_dir = baseInfo[15];
    nextFace = baseInfo[16];
    property[1] = 5;

    property[0] = (short) Integer.parseInt(GameDoUI.oppInfo[0]);

    property[6] = (short) Integer.parseInt(GameDoUI.oppInfo[1]);

    property[7] = (short) Integer.parseInt(GameDoUI.oppInfo[2]);
    property[3] = (short) Integer.parseInt(GameDoUI.oppInfo[3]);
    property[2] = property[3];
    if (!GameDoUI.oppInfo[4].equals("")) {
      skills = GameDoUI.oppInfo[4];
    }
    // Two passes first count the '1' flags to size SKILLANI_ID, then copy the matching XHero
    // animation ids; for example, "0110000000" keeps slots 1 and 2, and an all-'0' string leaves
    // the array empty.
    int k = 0;
    for (int i = 0; i < skills.length(); i++) {
      if (skills.charAt(i) == '1') {
        k++;
      }
    }
    SKILLANI_ID = new short[k];

    k = 0;

    for (int i = 0; i < skills.length(); i++) {
      if (skills.charAt(i) == '1') {
        SKILLANI_ID[k] = XHero.SKILLANI_ID[i];
        k++;
      }
    }
    // agile is (property[0] / 10) * 4, e.g. 25 gives 8 and a delay of 10; negative results are
    // clamped to 0.
    agile = (short) ((property[0] / 10) << 2);
    if (agile < 0) {
      agile = 0;
    }
    att_delay = delay = (short) (18 - agile);
    setState((short) 0);
    CGame.changAniID = baseInfo[6];
    CGame.needChangAni = true;
  }

  public void paint(Graphics g, int tx, int ty) {
    super.paint(g, tx, ty);
    g.setColor(0xD0299999);
    g.fillRect(15, 191, 372, 6);

    // Bar widths scale to 370 px by current / max, e.g. 100 of 200 gives 185. Below one eighth of
    // max, hpTimer advances and the red bar is drawn only on even ticks, so it blinks.
    if (property[3] != 0) {
      if (lastHP >= property[2]) {
        lastHP -= speed;
      }
      g.setColor(0xFFFFFF);
      g.fillRect(16, 192, (370 * lastHP) / property[3], 4);

      int hpColor = 0xFF0000;
      if (property[2] > property[3] - 50) {
        hpColor = 0x0B0509;
      } else if (property[2] > (property[3] >> 1)) {
        hpColor = 0xAF241D;
      } else if (property[2] < (property[3] >> 3)) {
        hpColor = 0xFF0000;
        hpTimer = (byte) ((hpTimer + 1) % 100);
      }
      g.setColor(hpColor);
      if (hpTimer % 2 == 0) {
        g.fillRect(16, 192, (370 * property[2]) / property[3], 4);
      }
    }
  }

  /**
   * Combo attacks use consecutive map rows 5 + attIndex, and skill state 11 plays the XHero skill
   * animation for skillIndex directly.
   */
  public void setAction() {
    short action = baseInfo[3];
    switch (baseInfo[3]) {
      case 5:
        super.setAnimationAction(XPKObj.ACTION_ID_MAP[action + attIndex][0]);
        break;
      case 11:
        super.setAnimationAction(XHero.SKILLANI_ID[skillIndex]);
        break;
      default:
        super.setAnimationAction(ACTION_ID_MAP[action][0]);
        break;
    }
  }

  public void setAtt() {
    // After a retreat set up by setPassiveSkill, the object counters with a random skill from {2,
    // 3, 4, 5, 8, 9} if it owns it, once the hero is within DIS_SKILL4. The plan is dropped if the
    // hero starts casting first.
    if (mayAttHero_moveBack) {
      if (heroInArea(DIS_SKILL4)) {//从候选技能中随机选一个攻击玩家
        byte[] skillConbo8N = {2, 3, 4, 5, 8, 9};
        int pick = Tools.getRandomInt(skillConbo8N.length);
        if (checkSkill(skillConbo8N[pick])) {
          skillIndex = skillConbo8N[pick];
          setState((short) 11);
        }
        mayAttHero_moveBack = false;
      } else if (CGame.curHero.baseInfo[3] >= 11
          && CGame.curHero.baseInfo[3] <= 14) {//主角正在施放技能时

        mayAttHero_moveBack = false;
      }
    } else {
      int rand = Tools.getRandomInt(100);
      // attIndex cycles 0, 1, 2, 3 and back to 0, which ends the combo.
      if (isCombo) {//连招的后续攻击
        attIndex = (byte) (attIndex + 1 > 3 ? 0 : (attIndex
            + 1));

        setState((short) 5);
        if (attIndex == 0) {
          isCombo = false;
        }
      } else {
        // Values 0 to 20 start a combo at attIndex 0, values up to 55 give a single normal attack,
        // and higher values cast a random owned skill.
        if (rand <= 55) {//普攻
          if (!isCombo && rand <= 20) {//开始连招
            attIndex = 0;
            setState((short) 5);
            isCombo = true;
          }
          setState((short) 5);
        } else {
          if (SKILLANI_ID.length > 0) {
            skillIndex = CGame.curHero.getSkillIndex(SKILLANI_ID[Tools.getRandomInt(SKILLANI_ID.length)]);
            setState((short) 11);
          }
        }
      }
    }
  }

  public void setFaceToHero() {
    setDirection(getDirFaceWith(CGame.curHero));
    setFace(CGame.curHero);
  }

  /**
   * Reacts only while the hero casts (states 11 to 14) and a roll of 5 + agile succeeds. Against
   * hero skill 1 up close it counters with skill 6; against skill 3 it casts skill 1 with 10 ticks
   * of invincibility. Against skill 7 it retreats, and otherwise, within DIS_SKILL4, it retreats
   * and arms the later counter in setAtt.
   */
  public boolean setPassiveSkill() {
    if ((CGame.curHero.baseInfo[3] >= 11 && CGame.curHero.baseInfo[3] <= 14) &&
        Tools.isHappened(5 + agile)) {
      if (CGame.curHero.getSkillIndex(CGame.curHero.baseInfo[7]) == 1 &&
          heroInArea(DIS_SKILL1) && checkSkill((byte) 6)) {

        skillIndex = 6;
        setState((short) 11);
      } else if (CGame.curHero.getSkillIndex(
          CGame.curHero.baseInfo[7]) == 3 &&
          heroInArea(DIS_SKILL2) && checkSkill((byte) 1)) {

        wudiTime = 10;

        skillIndex = 1;
        setState((short) 11);
      } else if (CGame.curHero.getSkillIndex(
          CGame.curHero.baseInfo[7]) == 7 &&
          heroInArea(DIS_SKILL3)) {

        setmoveBackDir();
        setFace();
        setDri();
        setState((short) 45);
      } else if (heroInArea(DIS_SKILL4)) {

        mayAttHero_moveBack = true;
        setmoveBackDir();
        setFace();
        setDri();
        setState((short) 45);
      }
    }
    return false;
  }

  /**
   * Cases fall through on purpose, so hit states also turn to face the hero and every state
   * refreshes its animation.
   */
  public void setState(short state) {
    if (CGame.PkOver) {
      state = 0;
    }
    preState = baseInfo[3];
    baseInfo[3] = state;
    switch (baseInfo[3]) {
      case 23:
      case 24:
        // Hits taken while not invincible are counted; the fifth triggers a counter skill (skill 3
        // on a 10 roll, otherwise any XHero skill) and 40 ticks of invincibility.
        if (wudiTime == 0) {
          beHurtByATT0++;
        }
        if (beHurtByATT0 >= 5) {
          if (Tools.isHappened(10)) {
            skillIndex = 3;
          } else {
            skillIndex = (byte) (Tools.getRandomInt(XHero.SKILLANI_ID.length));
          }
          setState((short) 11);
          wudiTime = 40;
        }
      case 26:
      case 27:
      case 29:
      case 30:
      case 44:
        if (CGame.curHero.baseInfo[8] < baseInfo[8]) {
          nextFace = 0;
        } else if (CGame.curHero.baseInfo[8] > baseInfo[8]) {
          nextFace = 1;
        }
        setFace();
      default:
        setAction();
    }

  }

  /**
   * With the hero on either side, a roll of 40 retreats vertically: above y 215 it tries a real
   * step in direction 2 and falls back to 3 if that fails. Otherwise it retreats horizontally,
   * with direction 0 when the hero is to the right and 1 when to the left. Equal x leaves the
   * direction unchanged.
   */
  public void setmoveBackDir() {
    if (baseInfo[8] < CGame.curHero.baseInfo[8]) {
      if (Tools.isHappened(40)) {
        if (baseInfo[9] > 215) {
          if (moveAStepTowards(2, property[1], property[1])) {
            for_dir = 2;
            nextFace = 2;
          } else {
            for_dir = 3;
            nextFace = 3;
          }
        } else {
          for_dir = 3;
          nextFace = 3;
        }
      } else {
        for_dir = 0;
        nextFace = 0;
      }
    } else if (baseInfo[8] > CGame.curHero.baseInfo[8]) {
      if (Tools.isHappened(40)) {
        if (baseInfo[9] > 215) {
          if (moveAStepTowards(2, property[1], property[1])) {
            for_dir = 2;
            nextFace = 2;
          } else {
            for_dir = 3;
            nextFace = 3;
          }
        } else {
          for_dir = 3;
          nextFace = 3;
        }
      } else {
        for_dir = 1;
        nextFace = 1;
      }
    }
  }
}
