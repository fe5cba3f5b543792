/*
 * Drives a boss enemy as a per-tick state machine held in baseInfo[3]. action() dispatches on that
 * state, and the idle states call getActionType, which picks a ready state from where the hero's
 * collision box lies. When a ready state's animation ends, it records the hero's position, raises
 * a draw flag and enters its attack state. paint() draws the body and then each flagged attack
 * effect; those effects advance their own frame controllers there and, on key frames, call
 * hurtHero. initProperty must run before any of this, since it fills property from map data and
 * derives stats from the boss's level and type.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XBOSS extends XObject {
    public static final short[][] ACTION_ID_MAP = new short[][] { { 0 },
            { 1 }, { 2 }, { 3 }, { 4 }, { 5 }, { 6 }, { 7 }, { 8 } };
    private static final int FRAME_DELAY = 4;
    /**
     * Static, like isDrawAttack1, so a single value is shared by every XBOSS instance, whereas
     * isDrawAttack2 belongs to each instance.
     */
    private static boolean isDrawAttack3 = false;
    /**
     * Holds the twelve stats computed by updatePro, indexed by PRO_INDEX_*; updatePro then copies
     * some of them into property slots whose numbers differ from these indices.
     */
    public final short[] PROS = new short[12];

    /**
     * Same values as the ST_OBJ_* states; getActionType stores its choice in order using the
     * ST_OBJ_* constants.
     */
    public static final int ORDER_STAND = 0;
    public static final int ORDER_WAIT = 1;
    public static final int ORDER_READY1 = 2;
    public static final int ORDER_READY2 = 3;
    public static final int ORDER_READY3 = 4;
    public static final int ORDER_ATTACK1 = 5;
    public static final int ORDER_ATTACK2 = 6;
    public static final int ORDER_ATTACK3 = 7;
    public static final int ORDER_DIE = 8;

    public static final byte PRO_BASIC_LEN = 12;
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

    public static final byte PRO_START = 46;
    /**
     * Size of property: slots 14 to 33 (the PRO_OBJ_* to PRO_MONEY_RATE constants) are copied from
     * baseInfo in initProperty, and slots 1 to 8 are filled by updatePro.
     */
    public static final int PRO_LENGTH = 34;
    public static final int PRO_OBJ_SEE_WIDTH = 14;
    public static final int PRO_OBJ_SEE_HEIGHT = 15;
    public static final int PRO_OBJ_ATTACK1_WIDTH = 16;
    public static final int PRO_OBJ_ATTACK1_HEIGHT = 17;
    public static final int PRO_OBJ_ATTACK2_WIDTH = 18;
    public static final int PRO_OBJ_ATTACK2_HEIGHT = 19;
    public static final int PRO_OBJ_ATTACK1_PROBABILITY = 20;
    public static final int PRO_OBJ_ATTACK2_PROBABILITY = 21;
    public static final int PRO_ENEMY_TYPE = 22;
    public static final int PRO_ENEMY_LEVEL = 23;
    public static final int PRO_GOODS_LINKED = 24;
    public static final int PRO_GOODS_RATE = 25;
    public static final int PRO_EQUIPS_LINKED = 26;
    public static final int PRO_EQUIPS_RATE = 27;
    public static final int PRO_SHOPS_LINKED = 28;
    public static final int PRO_SHOPS_RATE = 29;
    public static final int PRO_SHOWHP = 30;
    public static final int PRO_REFLASH = 31;
    public static final int PRO_ENEMY_CARRY_MONEY = 32;
    public static final int PRO_MONEY_RATE = 33;

    public static final byte ST_OBJ_STAND = 0;

    public static final byte ST_OBJ_WAIT = 1;

    public static final byte ST_OBJ_READY1 = 2;

    public static final byte ST_OBJ_READY2 = 3;

    public static final byte ST_OBJ_READY3 = 4;

    public static final byte ST_OBJ_ATTACK1 = 5;

    public static final byte ST_OBJ_ATTACK2 = 6;

    public static final byte ST_OBJ_ATTACK3 = 7;

    public static final byte ST_OBJ_DIE = 8;

    private boolean isDrawAttack2;

    private static boolean isDrawAttack1 = false;

    private int order;
    /**
     * Number of shots in attack 1 and length of asc4Attack1; with FRAME_DELAY 4, a new shot joins
     * every fourth paint, so attackEnd capped at 48 keeps the shot index at most 11.
     */
    private static final int attack1MaxCount = 12;
    private boolean ishurt = false;
    /**
     * Hero position captured when a ready state ends; the attack is aimed and hit-tested there
     * even if the hero moves afterwards.
     */
    private short heroHurt1X = 0;
    private short heroHurt1Y = 0;
    private short heroHurt2X = 0;
    private short heroHurt2Y = 0;
    private short heroHurt3X = 0;
    private short heroHurt3Y = 0;
    /**
     * Boss-to-hero distance at the start of attack 1, used as the divisor that scales each shot's
     * step along that line.
     */
    private int hurtDis = 0;
    /**
     * Each array is a [frame, delay] sequence controller, advanced in paint by
     * updateActionSquenceController; asc4Attack1 keeps one such controller per shot.
     */
    private short[] attack2asc = new short[2];
    private short[] attack3asc = new short[2];
    private short[][] asc4Attack1 = new short[attack1MaxCount][2];
    /**
     * Window of live attack-1 shots: indices from attackStart up to attackEnd / FRAME_DELAY,
     * exclusive.
     */
    int attackStart = 0;
    int attackEnd = 1;

    /**
     * The attack state runs until the body animation ends, then getActionType chooses the next
     * state; the projectile may keep drawing after that.
     */
    private void doAttack1() {
        if (isActionOver()) {
            getActionType();
        }
    }

    private void doAttack2() {
        if (isActionOver(asc)) {
            getActionType();
        }
    }

    private void doAttack3() {
        if (isActionOver(asc)) {
            getActionType();
        }
    }

    private void doReady1() {
        if (isActionOver()) {
            isDrawAttack1 = true;
            heroHurt1X = CGame.curHero.baseInfo[8];
            heroHurt1Y = CGame.curHero.baseInfo[9];
            int disX = Math.abs(baseInfo[8]
                    - CGame.curHero.baseInfo[8]);
            int disY = Math.abs(baseInfo[9]
                    - CGame.curHero.baseInfo[9]);
            // Math.max keeps the divisor at least 1, so drawAttack1 never divides by zero when the
            // boss stands on the hero's position.
            hurtDis = Math.max(1, Tools.sqrt(disX * disX + disY * disY));
            // Resets the shot window for this volley; with attackEnd at 1, no shot is drawn until
            // attackEnd reaches 4 on the third paint.
            attackStart = 0;
            attackEnd = 1;
            setState(ST_OBJ_ATTACK1);
        }
    }

    private void doReady2() {
        if (isActionOver()) {
            isDrawAttack2 = true;
            heroHurt2X = CGame.curHero.baseInfo[8];
            heroHurt2Y = CGame.curHero.baseInfo[9];
            setState(ST_OBJ_ATTACK2);
        }
    }

    private void doReady3() {
        if (isActionOver()) {
            isDrawAttack3 = true;
            heroHurt3X = CGame.curHero.baseInfo[8];
            heroHurt3Y = CGame.curHero.baseInfo[9];
            setState(ST_OBJ_ATTACK3);
        }
    }

    private void doStand() {
        if (isActionOver()) {
            getActionType();
        }
    }

    private void drawAttack1(Graphics g) {
        Animation ani = getAnimation();
        // Growing attackEnd by one per paint releases one more shot every FRAME_DELAY paints.
        if (attackEnd < FRAME_DELAY * attack1MaxCount) {
            attackEnd++;
        }
        // Drawing stops once the oldest live shot is the last one; the check runs before the loop,
        // so that final shot is still drawn on this paint.
        if (attackStart == attack1MaxCount - 1) {
            isDrawAttack1 = false;
        }
        // each shot moves further along the line towards the hero's recorded position
        for (int i = attackStart; i < attackEnd / FRAME_DELAY; i++) {
            // Each index moves 20 px further along the line, offset by -60 in x and +20 in y; e.g.
            // boss (100,0), hero (300,0), hurtDis 200, i=3 gives fx=100+200*20*3/200-60=100 and
            // fy=20.
            int fx = baseInfo[8]
                    + ((heroHurt1X - baseInfo[8])) * 20 * (i) / hurtDis
                    - 60;
            int fy = baseInfo[9]
                    + ((heroHurt1Y - baseInfo[9])) * 20 * (i) / hurtDis
                    + 20;
            hurtHero(ST_OBJ_ATTACK1, asc4Attack1[i], (short) fx, (short) fy);
            ani.drawFrameWithNoSuit(g, ST_OBJ_ATTACK1, asc4Attack1[i][0], fx
                    - CGame.cameraTX, fy - CGame.cameraTY, baseInfo[16] == 0);
            ani.updateActionSquenceController(ST_OBJ_ATTACK1, asc4Attack1[i]);
            // A shot whose controller has returned to frame 0 with delay 0 is retired by moving
            // the window start past it.
            if (isActionOver(asc4Attack1[i])) {
                attackStart++;
            }
        }
    }

    private void drawAttack2(Graphics g) {
        // The hit test reads the current frame before the controller advances, so each frame is
        // tested as it is drawn.
        hurtHero(ST_OBJ_ATTACK2, attack2asc, heroHurt2X, heroHurt2Y);
        Animation ani = getAnimation();
        ani.drawFrameWithNoSuit(g, ST_OBJ_ATTACK2, attack2asc[0], heroHurt2X
                - CGame.cameraTX, heroHurt2Y - CGame.cameraTY, baseInfo[16] == 0);
        ani.updateActionSquenceController(ST_OBJ_ATTACK2, attack2asc);
        if (isActionOver(attack2asc)) {
            isDrawAttack2 = false;
        }
    }

    private void drawAttack3(Graphics g) {
        hurtHero(ST_OBJ_ATTACK3, attack3asc, heroHurt3X, heroHurt3Y);
        Animation ani = getAnimation();
        ani.drawFrameWithNoSuit(g, ST_OBJ_ATTACK3, attack3asc[0], heroHurt3X
                - CGame.cameraTX, heroHurt3Y - CGame.cameraTY, baseInfo[16] == 0);
        ani.updateActionSquenceController(ST_OBJ_ATTACK3, attack3asc);
        if (isActionOver(attack3asc)) {
            isDrawAttack3 = false;
        }
    }

    /**
     * Builds two boxes centred on the boss from the attack-1 and attack-2 sizes. If the hero
     * overlaps the attack-2 box, READY3 is chosen first. Otherwise, if the hero overlaps the
     * attack-1 box and no attack-1 volley is drawing, READY1 or READY2 is chosen by the attack-1
     * probability. Any other case falls back to STAND.
     */
    private void getActionType() {
        order = ST_OBJ_STAND;
        short[] attack1Box = new short[] {
                (short) (baseInfo[8] - property[PRO_OBJ_ATTACK1_WIDTH] / 2),
                (short) (baseInfo[9] - property[PRO_OBJ_ATTACK1_HEIGHT] / 2),
                (short) (baseInfo[8] + property[PRO_OBJ_ATTACK1_WIDTH] / 2),
                (short) (baseInfo[9] + property[PRO_OBJ_ATTACK1_HEIGHT] / 2) };
        short[] attack2Box = new short[] {
                (short) (baseInfo[8] - property[PRO_OBJ_ATTACK2_WIDTH] / 2),
                (short) (baseInfo[9] - property[PRO_OBJ_ATTACK2_HEIGHT] / 2),
                (short) (baseInfo[8] + property[PRO_OBJ_ATTACK2_WIDTH] / 2),
                (short) (baseInfo[9] + property[PRO_OBJ_ATTACK2_HEIGHT] / 2) };
        if (Tools
                .isRectIntersect(CGame.curHero.getCollisionBox(),
                        attack2Box)) {
            order = ST_OBJ_READY3;
        } else if (Tools.isRectIntersect(
                CGame.curHero.getCollisionBox(),
                attack1Box)
                && !isDrawAttack1) {
            if (Tools.isHappened(property[PRO_OBJ_ATTACK1_PROBABILITY])) {
                order = ST_OBJ_READY1;
            } else {
                order = ST_OBJ_READY2;
            }
        }
        switch (order) {
        case ST_OBJ_READY1:
            setState(ST_OBJ_READY1);
            break;
        case ST_OBJ_READY2:
            setState(ST_OBJ_READY2);
            break;
        case ST_OBJ_READY3:
            setState(ST_OBJ_READY3);
            break;
        default:
            setState(ST_OBJ_STAND);
        }
    }

    /**
     * Applies damage only on a key frame that is also an attack frame, only while the hero can be
     * hurt, only when the hero stands within 14 px vertically of the target point, and only when
     * the attack box at that point overlaps the hero's collision box.
     */
    private void hurtHero(short actionID, short[] asc, short heroHurtX,
            short heroHurtY) {
        if (!isKeyFrame(actionID, asc)) {
            return;
        }
        if (!isAttackFrame(actionID, asc)) {
            return;
        }
        ishurt = false;
        if (CGame.curHero != null && CGame.curHero.canBeHurt()) {
            if (isSameLine(CGame.curHero, heroHurtY)
                    && Tools.isRectIntersect(getAttackBox(actionID, asc,
                            heroHurtX, heroHurtY), CGame.curHero
                            .getCollisionBox())) {
                // Turns the hero to face the boss before putting it into the hurt state.
                CGame.curHero.for_dir = getLeftOrRight(
                        CGame.curHero.baseInfo[8],
                        baseInfo[8]);
                CGame.curHero.nextFace = getOppositeFace(baseInfo[16]);
                // The hurt ID stored with the animation frame, offset by 23, selects the hero's
                // hurt state.
                CGame.curHero
                        .setState((short) (getAttackFrameHurtID(actionID, asc) + 23));
                // Damage is property[6], the attack value written by updatePro.
                CGame.curHero.hurtBy(this, property[6]);
                ishurt = true;
            }
        }
    }

    /**
     * Each stat is a cubic in the level, and each term is divided by 100 on its own, so remainders
     * are lost; e.g. level 10 with k=1, b=0, m=0, d=500 gives 1000/100 + 0 + 0 + 500/100 = 15.
     */
    private void updatePro() {
        short level = property[PRO_ENEMY_LEVEL], k, b, m, d;
        int val;
        for (int i = 0; i < PRO_BASIC_LEN; i++) {
            k = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][i][0];
            b = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][i][1];
            m = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][i][2];
            d = Data.ROLE_FORMULA_PARAM[property[PRO_ENEMY_TYPE]][i][3];
            val = (level * level * level * k / 100) + (level * level * b / 100)
                    + (m * level / 100) + (d / 100);
            PROS[i] = (short) val;
        }
        // Slots 2 and 3 both start at max HP, and hurtBy lowers slot 2 as current HP; slots 4 and
        // 5 receive the MAX_MP stat.
        property[2] = property[3] = PROS[PRO_INDEX_MAX_HP];
        property[4] = property[5] = PROS[PRO_INDEX_MAX_MP];
        property[6] = PROS[PRO_INDEX_ATT];
        property[7] = PROS[PRO_INDEX_DEF];
        property[8] = PROS[PRO_INDEX_DOUBLE];
        property[1] = PROS[PRO_INDEX_SPEED];
    }

    @Override
    public boolean action() {
        // While a script holds this object, none of the state logic runs this tick.
        if (scanScript()) {
            return false;
        }
        isAttackFrame();
        switch (baseInfo[3]) {
        case ST_OBJ_STAND:
            doStand();
            break;
        case ST_OBJ_WAIT:
            doWait();
            break;
        case ST_OBJ_READY1:
            doReady1();
            break;
        case ST_OBJ_READY2:
            doReady2();
            break;
        case ST_OBJ_READY3:
            doReady3();
            break;
        case ST_OBJ_ATTACK1:
            doAttack1();
            break;
        case ST_OBJ_ATTACK2:
            doAttack2();
            break;
        case ST_OBJ_ATTACK3:
            doAttack3();
            break;
        case ST_OBJ_DIE:
            doDie();
            break;
        default:
        }
        // On a key frame of the current action, the boss is shifted by the frame's attack
        // movement.
        if (isKeyFrame()) {
            moveAttackDistance();
        }
        return false;
    }

    @Override
    public boolean canBeChucked() {
        return false;
    }

    @Override
    public boolean canBeHurt() {
        // Every state but DIE accepts damage, so a dying boss cannot be hit again.
        return baseInfo[3] != ST_OBJ_DIE ? true : false;
    }

    @Override
    public void doDie() {
        if (isActionOver()) {
            // After the death animation ends, FL_DEAD is set, and paint then stops drawing the
            // face info.
            setFlag(FL_DEAD);
            clearFlag(FL_VISIBLE);
            clearFlag(FL_DO_LOGIC);
        }
    }

    @Override
    public void doWait() {
        if (isActionOver()) {
            getActionType();
        }
    }

    /**
     * Fetches box type 2 for the given frame. When the boss faces 0 and the box is not zero at
     * both left and right, it mirrors the box about x=0; e.g. left -10 and right 30 become -30 and
     * 10. The box is then moved to map coordinates at (hx, hy).
     */
    public short[] getAttackBox(short actionID, short[] asc, short hx,
            short hy) {
        short[] attackBoxes = CGame.animations[baseInfo[6]].getBoxesInfo(
                (byte) 2, actionID, asc[0]);
        if ((attackBoxes[0] != 0 || attackBoxes[0] != attackBoxes[2])
                && baseInfo[16] == 0) {
            short temp = attackBoxes[0];
            attackBoxes[0] = (short) -attackBoxes[2];
            attackBoxes[2] = (short) -temp;
        }
        Tools.translate2MapCoordinate(attackBoxes, hx, hy);
        return attackBoxes;
    }

    public int getAttackFrameHurtID(short actionID, short[] asc) {
        return CGame.animations[baseInfo[6]].getAttackFrameHurtID(
                actionID, asc[0]);
    }

    @Override
    public byte[][] getSaveInfo() {
        return null;
    }

    @Override
    public boolean hurtBy(XObject attacker, int damage) {
        boolean result = true;
        // Subtracts the damage from current HP, so a negative damage raises HP while the digits
        // shown are those of its absolute value.
        property[2] -= damage;
        String s = String.valueOf(Math.abs(damage));
        // Spawns one effect per decimal digit, with effect ID 41 plus the digit, placed 15 px
        // apart and 52 px above the boss in screen coordinates; e.g. 127 gives IDs 42, 43 and 48.
        for (int i = 0; i < s.length(); i++) {
            CartoonControlFactory
                    .addACartoonControl(CGame.effectAniID, (short) (41 + s
                            .charAt(i)
                            - '0'), baseInfo[8] + i * 15
                            - CGame.cameraTX, baseInfo[9] - 52
                            - CGame.cameraTY, 0, 0, 0,
                            0, null, (byte) 1);
        }
        // Returns false only on the hit that drops HP to zero or below, which also switches the
        // boss to DIE.
        if (property[2] <= 0) {
            setState(ST_OBJ_DIE);
            result = false;
        }
        return result;
    }

    @Override
    public void initProperty() {
        property = new short[PRO_LENGTH];
        // copy the enemy parameters from the map data
        for (int i = 0; i < 20; i++) {
            property[i + 14] = baseInfo[i + 22];
        }
        updatePro();
        // The boss starts in WAIT, so its first choice of attack happens only after the wait
        // animation ends.
        baseInfo[3] = ST_OBJ_WAIT;
    }

    public boolean isActionOver(short[] actionFrameState) {
        boolean isOver;
        short newFrameID = actionFrameState[0];
        short newFrameDelay = actionFrameState[1];
        // A sequence counts as over only when it has wrapped back to frame 0 with delay 0.
        isOver = newFrameID == 0 && newFrameDelay == 0 ? true : false;
        return isOver;
    }

    public boolean isAttackFrame(short actionID, short[] attackSquence) {
        boolean isAttackFrame = false;
        int res = CGame.animations[baseInfo[6]].getAttackFrameReserve(
                actionID, attackSquence[0]);
        XObject.setRes(res);
        // Requiring delay 0 makes the test pass only on the tick a frame begins, not on every tick
        // of its delay; only reserve values 1 to 7 count as attack frames.
        isAttackFrame = attackSquence[1] == 0 && res > 0 && res < 8;
        return isAttackFrame;
    }

    public boolean isKeyFrame(short actionID, short[] frameSquence) {
        boolean result = false;
        result = CGame.animations[baseInfo[6]].isAttackFrame(actionID,
                frameSquence[0]);
        // The delay check likewise limits a key frame to the first tick of that frame.
        result = frameSquence[1] == 0 && result;
        return result;
    }

    public boolean isSameLine(XObject target, short ty) {
        // Two positions count as the same line when they lie within 14 px of each other
        // vertically.
        return Math.abs(target.baseInfo[9] - ty) <= 14;
    }

    @Override
    public void paint(Graphics g, int x, int y) {
        // The body is drawn at the given screen position. The attack effects that follow are
        // placed from map coordinates minus the camera, so they stay fixed in the world.
        getAnimation().drawFrameWithNoSuit(g, baseInfo[7], asc[0], x,
                y, baseInfo[16] == 0);
        if (isDrawAttack1) {
            drawAttack1(g);
        }
        if (isDrawAttack2) {
            drawAttack2(g);
        }
        if (isDrawAttack3) {
            drawAttack3(g);
        }
        // Face info is drawn 50 px above the body until the death animation has finished.
        if (!checkFlag(FL_DEAD)) {
            showFaceInfo(g, x, y - 50);
        }
    }

    @Override
    public void setAction() {
        // All three attack states show body action 1, while the projectile effects are drawn
        // separately in paint.
        if (baseInfo[3] == ST_OBJ_ATTACK1
                || baseInfo[3] == ST_OBJ_ATTACK2
                || baseInfo[3] == ST_OBJ_ATTACK3) {
            super.setAnimationAction((short) 1);
        } else {
            // The bound check keeps an out-of-range state from indexing past ACTION_ID_MAP, which
            // leaves the current action unchanged.
            if (baseInfo[3] < ACTION_ID_MAP.length) {
                super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][0]);
            }
        }
    }

    public void setState(byte state) {
        // The new state must be stored before setAction, which reads baseInfo[3] to pick the
        // animation.
        this.preState = this.baseInfo[3];
        baseInfo[3] = state;
        setFace();
        setDri();
        setAction();
    }
}
