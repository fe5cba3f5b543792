/*
 * Runs a character's per-frame behaviour. action() lets the script run first, and only when
 * scanScript() returns false does the state in baseInfo[3] choose what happens: each of the
 * fifteen ST_OBJ states goes through the empty doStop(), and ST_OBJ_AUTOMOVE walks toward
 * autoMoveEndX/autoMoveEndY. setAction() maps the same state to an animation action through
 * ACTION_ID_MAP. paint() draws the current frame, flipped according to slot 16 or FL_flipX. The
 * type refuses hurt and chucking and gives no save data.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XNpc extends XObject {

    public static final byte ST_OBJ_1 = 0;
    public static final byte ST_OBJ_2 = 1;
    public static final byte ST_OBJ_3 = 2;
    public static final byte ST_OBJ_4 = 3;
    public static final byte ST_OBJ_5 = 4;
    public static final byte ST_OBJ_6 = 5;
    public static final byte ST_OBJ_7 = 6;
    public static final byte ST_OBJ_8 = 7;
    public static final byte ST_OBJ_9 = 8;
    public static final byte ST_OBJ_10 = 9;
    public static final byte ST_OBJ_11 = 10;
    public static final byte ST_OBJ_12 = 11;
    public static final byte ST_OBJ_13 = 12;
    public static final byte ST_OBJ_14 = 13;
    public static final byte ST_OBJ_15 = 14;
    /**
     * Each row is indexed by a state value, and its first element is the animation action id. For
     * example, ST_OBJ_10 (9) gives action 10, and both ST_OBJ_1 and ST_OBJ_3 give action 0.
     */
    public static final short[][] ACTION_ID_MAP = {
        {0}, //1
        {1}, //2
        {0}, //3
        {3}, //4
        {4}, //5
        {5}, //6
        {6}, //7
        {7}, //8
        {8}, //9
        {10}, //10
        {11}, //11
        {12}, //12
        {13}, //13
        {14}, //14
        {15} //15
    };

    public XNpc() {
    }

    /**
     * Always returns false. On a key frame, a non-zero attack-frame move distance replaces the
     * speed in property[1] before the state is dispatched.
     */
    public boolean action() {
        updataFaceAndForDir();
        if (isKeyFrame()) {
            if (getAttackFrameMoveDistance() != 0x00) {
                property[1] = (short) getAttackFrameMoveDistance();
            }
        }
        if (!scanScript()) {
            switch (baseInfo[3]) {
                case ST_OBJ_1:
                case ST_OBJ_2:
                case ST_OBJ_3:
                case ST_OBJ_4:
                case ST_OBJ_5:
                case ST_OBJ_6:
                case ST_OBJ_7:
                case ST_OBJ_8:
                case ST_OBJ_9:
                case ST_OBJ_10:
                case ST_OBJ_11:
                case ST_OBJ_12:
                case ST_OBJ_13:
                case ST_OBJ_14:
                case ST_OBJ_15: {
                    doStop();
                }
                break;
                case ST_OBJ_AUTOMOVE: {
                    doAutoMove();
                }
                break;
            }
        }
        return false;
    }

    public boolean canBeChucked() {
        return false;
    }

    public boolean canBeHurt() {
        return false;
    }

    /**
     * Fixes x before y. For example, x=100 and endX=120 pick dir 1 until x reaches 120; then y=50
     * and endY=40 pick dir 2. If the character is already on the target, dir keeps its default of
     * 1.
     */
    public void doAutoMove() {
        dir = 1;
        if (baseInfo[8] < autoMoveEndX) {
            dir = 1;
        } else if (baseInfo[8] > autoMoveEndX) {
            dir = 0;
        } else if (baseInfo[9] < autoMoveEndY) {
            dir = 3;
        } else if (baseInfo[9] > autoMoveEndY) {
            dir = 2;
        }
        if (dir != baseInfo[15]) {
            setDirection((short) dir);
        }
        this.nextFace = getFaceWithDir((short) dir);
        setFace();
        // Sets the step speed to 8 for every auto-move frame, replacing the value set by
        // initProperty or a key frame.
        property[1] = 8;
        // A failed step counts toward the four-failure limit below, which ends the move even when
        // the target is never reached.
        if (!moveAStepTowards(baseInfo[15], 0, 0)) {
            autoMoveDirChangeCounter++;
        }
        // snap to the target when the step would overshoot it
        switch (baseInfo[15]) {
            case 0: {
                if (dstX < autoMoveEndX) {
                    baseInfo[8] = autoMoveEndX;
                }
            }
            break;
            case 1: {
                if (dstX > autoMoveEndX) {
                    baseInfo[8] = autoMoveEndX;
                }
            }
            break;
            case 2: {
                if (dstY < autoMoveEndY) {
                    baseInfo[9] = autoMoveEndY;
                }
            }
            break;
            case 3: {
                if (dstY > autoMoveEndY) {
                    baseInfo[9] = autoMoveEndY;
                }
            }
            break;
        }
        if ((autoMoveDirChangeCounter >= 4) || ((baseInfo[8] == autoMoveEndX) && (baseInfo[9] == autoMoveEndY))) {
            // State 0 is ST_OBJ_1, so the next action() goes through doStop().
            setState((short) 0);
            setDirection(autoEndMoveDir);
            this.nextFace = getFaceWithDir(autoEndMoveDir);
            setFace();
            // FL_AUTOMOVE_IN_SCRIPT is cleared first so the script's counter drops only once per
            // move.
            if (checkFlag(FL_AUTOMOVE_IN_SCRIPT)) {
                clearFlag(FL_AUTOMOVE_IN_SCRIPT);
                XObject.autoMoveNumInScript--;
            }
        }
    }

    public void doStop() {
    }

    /**
     * Returns null, so this type supplies no save data.
     */
    public byte[][] getSaveInfo() {
        return null;
    }

    /**
     * Ignores attacker and attackValue and always reports that no hurt was taken.
     */
    public boolean hurtBy(XObject attacker, int attackValue) {
        return false;
    }
    //设置各个属性

    public void initProperty() {
        // Gives 14 slots; slot 1 starts at the action's horizontal speed.
        property = new short[14];
        property[1] = (short) getActionVX();
        // Slot 16, when present, stores the inverse of FL_flipX; paint flips when it is 0.
        if (baseInfo.length > 16) {
            if (checkFlag(FL_flipX)) {
                baseInfo[16] = 0;
            } else {
                baseInfo[16] = 1;
            }
        }
    }

    public void paint(Graphics g, int cameraX, int cameraY) {
        boolean flip = true;
        Animation animation = getAnimation();
        // With no animation, nothing is drawn, including the face info.
        if (animation == null) {
            return;
        }
        if (baseInfo.length > 16) {
            if (baseInfo[16] != 0) {
                flip = false;
            }
        } else {
            // Without slot 16, FL_flipX is read directly, which gives the same result.
            flip = checkFlag(FL_flipX);
        }
        // baseInfo[7] selects the frame passed to drawFrameWithNoSuit.
        animation.drawFrameWithNoSuit(g, baseInfo[7], asc[0], cameraX, cameraY, flip);
        // FL_DEAD hides the face info drawn 50 pixels above.
        if (!this.checkFlag(FL_DEAD)) {
            showFaceInfo(g, cameraX, cameraY - 50);
        }
    }

    public void setAction() {
        if (baseInfo[3] == ST_OBJ_AUTOMOVE) {
            super.setAnimationAction(ACTION_ID_MAP[ST_OBJ_2][0]);
        } else {
            // For any state other than ST_OBJ_AUTOMOVE, baseInfo[3] must be in 0..14, or the array
            // index fails.
            super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][0]);
        }
    }

    public void updataFaceAndForDir() {
    }
    /**
     * Scratch direction written by doAutoMove; it holds values 0 to 3 and is cast to short when
     * passed on.
     */
    byte dir = 0;

    private boolean hurtObject() {
        return false;
    }
}
