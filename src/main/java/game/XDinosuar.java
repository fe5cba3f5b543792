/*
 * Drives a creature that either sits until something hits it or starts out walking, depending on
 * property[14]. While walking it attacks at random, more often near the hero. Once its health
 * falls to zero it plays a change animation, runs off screen and takes itself out of play. Each
 * tick, action() dispatches on the state in baseInfo[3] to a do* handler, and those handlers move
 * between states only through setState, which also reloads the speed in property[1]. hurtObject
 * tests the current attack box against the hero and against the actors on screen. initProperty
 * must allocate property before any setState call.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XDinosuar extends XObject {

	public static final byte INFO_LENGTH = 21;
	/**
	 * Size of property; the slots used here are 1 (horizontal speed), 2 (health), 3 (starting
	 * health), 6 (attack value that targets subtract in hurtBy), 13 (recovery chance) and 14
	 * (starting-state switch).
	 */
	public static final int PRO_LENGTH = 15;

	public static final int PRO_OBJ_REDROGREEN = 14;

	public static final byte ST_OBJ_CHANGE_GREEN = 6;
	public static final byte ST_OBJ_CHANGE_RED = 1;
	public static final byte ST_OBJ_MOVE = 2;

	public static final byte ST_OBJ_RECOVERY = 8;

	public static final byte ST_OBJ_RUN = 7;

	public static final byte ST_OBJ_SIT = 0;

	public static final byte ST_OBJ_STAND_ATTACK = 3;
	public static final byte ST_OBJ_STAND_HURT1 = 4;
	public static final byte ST_OBJ_STAND_HURT2 = 5;
	private int order;

	/**
	 * Indexed by state number; both change states (1 and 6) play animation action 1. A state
	 * outside 0..8 other than ST_OBJ_AUTOMOVE would index past the end.
	 */
	public static final short ACTION_ID_MAP[][] = { {0 }, {1 }, {2 }, {3 },
			{4 }, {5 }, {1 }, {6 }, { 7} };

	// maps the angle from Tools.arcTan to one of eight directions
	public final static short getDirectionTo(int tx, int ty, int directionCount) {
		// Stays -1 for any directionCount other than 8.
		int dir = -1;
		int radian = Tools.arcTan(tx, ty);

		switch (directionCount) {
		case 8: {
			// The bands are 32 wide over (16, 240]; anything at or below 16 or above 240 falls to
			// 1. For example, a radian of 100 lies in (80, 112] and gives 6.
			if (16 < radian && radian <= 48) {
				dir = 7;
			} else if (48 < radian && radian <= 80) {
				dir = 3;
			} else if (80 < radian && radian <= 112) {
				dir = 6;
			} else if (112 < radian && radian <= 144) {
				dir = 0;
			} else if (144 < radian && radian <= 176) {
				dir = 4;
			} else if (176 < radian && radian <= 208) {
				dir = 2;
			} else if (208 < radian && radian <= 240) {
				dir = 5;
			} else {
				dir = 1;
			}
		}
			break;
		}
		return (short) dir;
	}

	/**
	 * Holds its value until the next hurtObject call, so the key-frame check in action sees the
	 * result of the most recent attack frame.
	 */
	boolean ishurt = false;

	private boolean hurtObject() {
		ishurt = false;
		short[] attackBox;
		XObject target;
		attackBox = getAttackBox();

		if (CGame.curHero != null) {
			if (!CGame.curHero.checkFlag(FL_DEAD)) {
				if (CGame.curHero.canBeHurt()) {
					if (isSameLine(CGame.curHero)) {
						if (Tools.isRectIntersect(attackBox, CGame.curHero
								.getCollisionBox())) {
							// The hero is knocked into ST_OBJ_STAND_HURT3 with no extra damage, while
							// enemies and destructibles below take 200 extra.
							CGame.curHero.for_dir = getLeftOrRight(
									CGame.curHero.baseInfo[8],
									this.baseInfo[8]);
							CGame.curHero.setState(XHero.ST_OBJ_STAND_HURT3);
							CGame.curHero.hurtBy(this, 0);
							ishurt = true;
						}
					}
				}
			}
		}
		// Only the first pActorInScreen entries of actorInScreen are live.
		for (int i = 0; i < CGame.pActorInScreen; i++) {
			target = CGame.getObject(CGame.actorInScreen[i]);
			if (target != null) {
				// Objects flagged FL_DEAD are out of play and never take hits.
				if (!target.checkFlag(FL_DEAD)) {
					if (target.canBeHurt()) {
						if (!isSameLine(target))
							continue;
						if (Tools.isRectIntersect(attackBox, target
								.getCollisionBox())) {
							// Only enemies and destructibles are damaged, each with 200 added to
							// this object's attack value; other hurtable types that overlap are
							// left alone.
							if (target instanceof XEnemy) {
								target.for_dir = getLeftOrRight(
										target.baseInfo[8], this.baseInfo[8]);
								target.setState(XEnemy.ST_OBJ_ARI_HURT1);
								target.hurtBy(this, 200);

								ishurt = true;
							}
							if (target instanceof XDestructible) {
								target.for_dir = getLeftOrRight(
										target.baseInfo[8], this.baseInfo[8]);
								target.hurtBy(this, 200);
								ishurt = true;
							}
						}
					}
				}
			}
		}
		return ishurt;
	}

	public boolean action() {
		// A running script takes over the tick, so no state logic runs.
		if (!scanScript()) {
			logicRunTime++;

			if (isKeyFrame()) {
				moveAttackDistance();
			}
			switch (baseInfo[3]) {
			case ST_OBJ_SIT:
				doSit();
				break;

			case ST_OBJ_CHANGE_GREEN:
				doChangeGreen();
				break;
			case ST_OBJ_CHANGE_RED:
				doChangeRed();
				break;
			case ST_OBJ_MOVE:
				doMove();
				break;

			case ST_OBJ_STAND_ATTACK:
				doStandAttack();
				break;

			case ST_OBJ_STAND_HURT1:
				doStandHurt();
				break;

			case ST_OBJ_STAND_HURT2:
				doStandHurt();
				break;

			case ST_OBJ_RUN:
				doRun();
				break;

			case ST_OBJ_RECOVERY:
				doRecovery();
				break;

			case ST_OBJ_AUTOMOVE:
				doAutoMove();
				break;

			}

			if (isKeyFrame()) {
				if (!ishurt) {
					// A landed hit holds the animation on this frame instead of skipping ahead.
					asc[1] += getAttackFrameSkipNum();
				}
			}
		}
		return false;
	}

	public final void autoMove2() {
		int direction = DIR_RIGHT;
		// Moves along x first and only then along y. If it is already at the end point, the
		// direction stays DIR_RIGHT.
		if (baseInfo[8] < autoMoveEndX) {
			direction = DIR_RIGHT;
		} else if (baseInfo[8] > autoMoveEndX) {
			direction = DIR_LEFT;
		} else if (baseInfo[9] < autoMoveEndY) {
			direction = DIR_DOWN;
		} else if (baseInfo[9] > autoMoveEndY) {
			direction = DIR_UP;
		}

		if (direction != baseInfo[15]) {
			setDirection((short) direction);
			nextFace = getFaceWithDir((short) direction);
			setFace();
		}

		boolean moved = moveAStepTowards(baseInfo[15], 0, 0);
		// Counts blocked steps; four of them end the move early.
		if (!moved) {
			autoMoveDirChangeCounter++;
		}

		switch (baseInfo[15]) {
		case DIR_LEFT:
			// If the step's dstX passed the end point, x is clamped to autoMoveEndX so it never
			// overshoots.
			if (dstX < autoMoveEndX) {
				baseInfo[8] = autoMoveEndX;
			}
			break;
		case DIR_RIGHT:
			if (dstX > autoMoveEndX) {
				baseInfo[8] = autoMoveEndX;
			}
			break;
		case DIR_UP:
			if (dstY < autoMoveEndY) {
				baseInfo[9] = autoMoveEndY;
			}
			break;
		case DIR_DOWN:
			if (dstY > autoMoveEndY) {
				baseInfo[9] = autoMoveEndY;
			}
			break;
		}

		// Either outcome sits the object down and turns it to autoEndMoveDir.
		if (autoMoveDirChangeCounter >= 4
				|| (baseInfo[8] == autoMoveEndX && baseInfo[9] == autoMoveEndY)) {
			this.setState(ST_OBJ_SIT);
			setDirection(autoEndMoveDir);
			nextFace = getFaceWithDir(autoEndMoveDir);
			setFace();

			// FL_AUTOMOVE_IN_SCRIPT marks a script-driven move; clearing it first keeps
			// autoMoveNumInScript from being decremented twice.
			if (checkFlag(FL_AUTOMOVE_IN_SCRIPT)) {
				clearFlag(FL_AUTOMOVE_IN_SCRIPT);
				autoMoveNumInScript--;
			}
		}
	}

	public boolean canBeChucked() {
		return false;
	}

	public boolean canBeHurt() {
		if (property != null) {
			// A health of exactly -1 makes the object immune.
			if (property[2] == -1) {
				return false;
			}
		}
		if (checkFlag(FL_VISIBLE) && checkFlag(FL_DO_LOGIC) && !checkFlag(FL_DEAD)) {
			if (baseInfo[3] != ST_OBJ_CHANGE_RED
					&& baseInfo[3] != ST_OBJ_CHANGE_GREEN
					&& baseInfo[3] != ST_OBJ_RUN) {
				// In the hurt states it can be hit again only during the last two frames. For
				// example, with 10 frames, index 8 leaves 2 and allows a hit, while index 7 leaves
				// 3 and blocks it.
				if (baseInfo[3] != ST_OBJ_STAND_HURT1
						|| getAllSquenceCount() - getAllSquenceIndex() < 3) {
					if ((baseInfo[3] != ST_OBJ_STAND_HURT2)
							|| ((getAllSquenceCount() - getAllSquenceIndex()) < 3)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void doAutoMove() {
		autoMove2();
	}

	public void doChangeGreen() {
		if (isActionOver()) {
			setState(ST_OBJ_RUN);
		}
	}

	public void doChangeRed() {
		if (isActionOver()) {
			setState(ST_OBJ_MOVE);
		}
	}

	public void doMove() {
		if (isKeyFrame()) {
			if (isAttackFrame()) {
				hurtObject();
			}
		}
		// logicRunTime is reset to 0 by setState and incremented before this runs, so walking
		// starts on the fourth tick in this state.
		if (logicRunTime > 3) {
			moveAStepTowards(baseInfo[15], property[1], property[1]);
		}
		// && binds tighter than ||. An attack starts when the hero's 10x20 box overlaps this
		// object's 30x20 box and isHappened(10, 100) succeeds, or when isHappened(1, 100) succeeds
		// wherever the hero is.
		if (Tools.isRectIntersect(new short[] {
				(short) (CGame.curHero.baseInfo[8] - 5),
				(short) (CGame.curHero.baseInfo[9] - 20),
				(short) (CGame.curHero.baseInfo[8] + 5),
				(short) (CGame.curHero.baseInfo[9]) },
				new short[] { (short) (baseInfo[8] - 15),
						(short) (baseInfo[9] - 10),
						(short) (baseInfo[8] + 15),
						(short) (baseInfo[9] + 10) })
				&& Tools.isHappened(10, 100)
				|| Tools.isHappened(1, 100)) {
			setState(ST_OBJ_STAND_ATTACK);
		}

		if (property[1] > 0) {
			// More than 20 px past either camera edge, it swaps facing and moves onto the hero's
			// y.
			if (baseInfo[8] < CGame.cameraBox[0] - 20) {
				nextFace = 1;
				for_dir = 1;
				setFace();
				setDri();
				baseInfo[9] = CGame.curHero.baseInfo[9];
			} else if (baseInfo[8] > CGame.cameraBox[2] + 20) {
				nextFace = 0;
				for_dir = 0;
				setFace();
				setDri();
				baseInfo[9] = CGame.curHero.baseInfo[9];
			}
		}

	}

	public void doRecovery() {
		if (isActionOver()) {
			setState(ST_OBJ_MOVE);
		}
	}

	public void doRun() {
		nextFace=0;
		for_dir=0;
		setFace();
		setDri();
		moveAStepTowards(baseInfo[15], property[1], property[1]);
		// Once 40 pixels off camera it leaves play; FL_DEAD also removes it from XLevel's team
		// counts.
		if (baseInfo[8] < CGame.cameraBox[0] - 40
				|| baseInfo[8] > CGame.cameraBox[2] + 40) {
			setFlag(FL_DEAD);
			clearFlag(FL_VISIBLE);
			clearFlag(FL_DO_LOGIC);
		}
	}

	public void doSit() {

	}

	public void doStandAttack() {

		if (isKeyFrame()) {
			if (isAttackFrame()) {
				if (CGame.animations[baseInfo[6]].getAttackFrameReserve(
						baseInfo[7], asc[0]) > 1) {
					CGame.setSysShakeScreen(2,1200);
				}
				this.hurtObject();
			}
		}
		if (isActionOver()) {
			setState(ST_OBJ_MOVE);
		}
		// It keeps moving during the attack at the speed of the attack action, taken from
		// property[1].
		moveAStepTowards(baseInfo[15], property[1], property[1]);
	}

	public void doStandHurt() {

		if (isActionOver()) {
			setState(ST_OBJ_MOVE);
		}
		moveAStepTowards(baseInfo[15], property[1], property[1]);
	}

	public final byte getBackDirection(int dir) {
		return XObject.getCounterDirection(dir);
	}

	public final short getDirFaceWith(int tx, int ty, int directionCount) {
		return getDirectionTo(tx - baseInfo[8], ty - baseInfo[9],
				directionCount);
	}

	public byte[][] getSaveInfo() {
		return null;
	}

	public boolean hurtBy(XObject attacker, int hurtIncrease) {
		boolean isSuccess = true;

		// Returns false only for a dead object. Negative health returns true without any change.
		if (checkFlag(FL_DEAD)) {
			return false;
		}
		if (property[2] < 0) {
			return true;
		}
		// For example, health 300 hit with attack 120 and no increase leaves 180, so the object
		// lives on. A result at or below 0 starts the green change, which leads to running away.
		property[2] -= attacker.property[6] + hurtIncrease;
		if (property[2] <= 0) {
			setState(ST_OBJ_CHANGE_GREEN);
		} else {
			// A sitting object wakes through the red change into walking. Otherwise property[13]
			// is the percent chance to recover at once instead of playing a hurt animation.
			if (baseInfo[3] == ST_OBJ_SIT) {
				setState(ST_OBJ_CHANGE_RED);
			} else {
				for_dir = getLeftOrRight(baseInfo[8], attacker.baseInfo[8]);
				this.setDri();
				if (Tools.isHappened(property[13], 100)) {
					setState(ST_OBJ_RECOVERY);
				} else {
					// The attacker's frame hurt ID selects the animation: IDs below 2 give the
					// light hurt state, others the heavy one.
					if (attacker.getAttackFrameHurtID() < 2) {
						this.setState(ST_OBJ_STAND_HURT1);
					} else {
						setState(ST_OBJ_STAND_HURT2);
					}
				}
			}
		}
		return isSuccess;
	}

	public void init(short[] info) {
		super.init(info);
	}

	public void initProperty() {
		property = new short[PRO_LENGTH];
		for_dir = baseInfo[15];
		nextFace = baseInfo[16];
		property[6] = baseInfo[22];
		property[2] = baseInfo[21];
		// Keeps the starting health in property[3]; only property[2] is reduced by hits.
		property[3] = property[2];
		property[13] = baseInfo[23];// 恢复概率
		property[14] = baseInfo[24];// REDROGREEN
		// 0 starts it walking at once; any other value makes it sit until hit.
		if (property[14] == 0) {
			setState(ST_OBJ_MOVE);
		} else {
			setState(ST_OBJ_SIT);
		}
	}

	public void paint(Graphics g, int x, int y) {
		Animation anim = getAnimation();
		if (anim != null) {
			anim.drawFrameWithNoSuit(g, baseInfo[7], asc[0], x, y,
					(baseInfo[16] == 0) ? true : false);
			if (!checkFlag(FL_DEAD)) {
				showFaceInfo(g, x, y - 50);
			}
		}
	}

	public void setAction() {
		// Auto-moving uses the walk animation.
		if (baseInfo[3] != ST_OBJ_AUTOMOVE)
			super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]][0]);
		else
			super.setAnimationAction(ST_OBJ_MOVE);
	}

	public void setHeroState(short state) {
		CGame.curHero.setState(state);
	}

	public void setState(short state) {
		preState = baseInfo[3];
		// The state must be stored before setAction so the new animation is chosen. property[1] is
		// read after setAction so getActionVX gives the new action's speed.
		baseInfo[3] = state;
		logicRunTime = 0;
		setFace();
		setDri();
		setAction();
		property[1] = (short) getActionVX();
	}
}
