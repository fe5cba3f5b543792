/*
 * Runs as an invisible level controller that checks the level's win and lose conditions every
 * tick. It writes the result to the shared static levelResult and suspends itself once the level
 * is decided. Each condition pairs an operand ID with a threshold, both copied from baseInfo in
 * initProperty and evaluated with CGame.compare against the level time or against counts of live
 * members of CGame's team lists. A win needs the hero alive, at least one condition configured,
 * and every configured condition true. A loss needs the hero dead or any configured lose condition
 * true.
 */
package game;

public class XLevel extends XObject {
	public static final byte LR_FAIL = -1;
	public static final byte LR_NONE = 0;
	public static final byte LR_WIN = 1;
	/**
	 * Operand IDs passed to CGame.compare; List_ID_no_use (-1) switches a condition off.
	 */
	public static final short List_ID_equal_than = 2;
	public static final short List_ID_hero_die = 1;
	public static final short List_ID_hero_live = 0;
	public static final short List_ID_larger_equal_than = 1;
	public static final short List_ID_larger_than = 0;
	public static final short List_ID_no_use = -1;
	public static final short List_ID_not_equal_than = 5;
	public static final short List_ID_smaller_equal_than = 3;
	public static final short List_ID_smaller_than = 4;
	public static final byte PRO_LENGTH = 37;

	public static final byte PRO_OBJ_CAMERA_FIRST_FOLLOW = 14;
	public static final byte PRO_OBJ_END_FIELD = 16;// 地图尾
	public static final byte PRO_OBJ_FAIL_ENEMY_KEY_NUM = 33;
	public static final byte PRO_OBJ_FAIL_ENEMY_KEY_OPRAND = 32;
	public static final byte PRO_OBJ_FAIL_ENEMY_NUM = 35;

	public static final byte PRO_OBJ_FAIL_ENEMY_OPRAND = 34;

	public static final byte PRO_OBJ_FAIL_HERO_DIE_OR_NOT = 27;

	public static final byte PRO_OBJ_FAIL_MY_KEY_NUM = 31;
	public static final byte PRO_OBJ_FAIL_MY_KEY_OPRAND = 30;
	public static final byte PRO_OBJ_FAIL_TIME = 29;
	public static final byte PRO_OBJ_FAIL_TIME_OPRAND = 28;
	public static final byte PRO_OBJ_START_FIELD = 15;// 游戏水平起始位置
	public static final byte PRO_OBJ_WEATHER = 17;// 天气

	public static final byte PRO_OBJ_WIN_ENEMY_KEY_NUM = 24;
	public static final byte PRO_OBJ_WIN_ENEMY_KEY_OPRAND = 23;
	public static final byte PRO_OBJ_WIN_ENEMY_NUM = 26;

	public static final byte PRO_OBJ_WIN_ENEMY_OPRAND = 25;
	public static final byte PRO_OBJ_WIN_HERO_DIE_OR_NOT = 18;

	public static final byte PRO_OBJ_WIN_MY_KEY_NUM = 22;
	public static final byte PRO_OBJ_WIN_MY_KEY_OPRAND = 21;

	public static final byte PRO_OBJ_WIN_TIME = 20;

	public static final byte PRO_OBJ_WIN_TIME_OPRAND = 19;

	/**
	 * Static, so it is shared by all code reading the result; action sets it back to LR_NONE on
	 * every tick.
	 */
	public static byte levelResult = LR_NONE;

	public XLevel() {
	}

	public boolean action() {
		levelResult = LR_NONE;
		boolean check = true;
		if (levelResult == LR_FAIL) {
			check = false;
		}
		if (check) {
			// check win
			boolean win = true;
			// A dead hero rules out a win whatever else holds.
			if (CGame.curHero.checkFlag(FL_DEAD)) {
				win &= false;
			}
			// With no win condition configured, the level can never be won, only lost.
			if (property[PRO_OBJ_WIN_TIME_OPRAND] == List_ID_no_use
					&& property[PRO_OBJ_WIN_MY_KEY_OPRAND] == List_ID_no_use
					&& property[PRO_OBJ_WIN_ENEMY_KEY_OPRAND] == List_ID_no_use
					&& property[PRO_OBJ_WIN_ENEMY_OPRAND] == List_ID_no_use) {
				win = false;
			}
			// Each check runs only while win is still true, so the first failure skips the
			// remaining counts.
			if (win && property[PRO_OBJ_WIN_TIME_OPRAND] != List_ID_no_use) {
				win &= CGame.compare(CGame.levelTime,
						property[PRO_OBJ_WIN_TIME_OPRAND],
						property[PRO_OBJ_WIN_TIME]);
			}
			if (win && property[PRO_OBJ_WIN_MY_KEY_OPRAND] != List_ID_no_use) {
				int count = 0;
				byte id;
				XObject temp;
				// Counts key members of the hero's side that are present and not flagged FL_DEAD.
				for (int i = 0; i < CGame.pActorMyKeyTeam; i++) {
					id = CGame.actorMyKeyTeam[i];
					temp = CGame.objList[id];
					// Only live members count, meaning those present and not flagged FL_DEAD.
					if (temp != null) {
						if (!temp.checkFlag(FL_DEAD)) {
							count++;
						}
					}
				}

				win &= CGame.compare(count,
						property[PRO_OBJ_WIN_MY_KEY_OPRAND],
						property[PRO_OBJ_WIN_MY_KEY_NUM]);
			}

			if (win && property[PRO_OBJ_WIN_ENEMY_KEY_OPRAND] != List_ID_no_use) {
				int count = 0;
				byte id;
				XObject temp;
				for (int i = 0; i < CGame.pActorEnemyKeyTeam; i++) {
					id = CGame.actorEnemyKeyTeam[i];
					temp = CGame.objList[id];
					if (temp != null) {
						if (!temp.checkFlag(FL_DEAD)) {
							count++;
						}
					}
				}

				win &= CGame.compare(count,
						property[PRO_OBJ_WIN_ENEMY_KEY_OPRAND],
						property[PRO_OBJ_WIN_ENEMY_KEY_NUM]);
			}

			if (win && property[PRO_OBJ_WIN_ENEMY_OPRAND] != List_ID_no_use) {
				int count = 0;
				byte id;
				XObject temp;
				for (int i = 0; i < CGame.pActorEnemyTeam; i++) {
					id = CGame.actorEnemyTeam[i];
					temp = CGame.objList[id];
					if (temp != null) {
						if (!temp.checkFlag(FL_DEAD)) {
							count++;
						}
					}
				}

				win &= CGame.compare(count,
						property[PRO_OBJ_WIN_ENEMY_OPRAND],
						property[PRO_OBJ_WIN_ENEMY_NUM]);
			}
			// A win returns before the lose checks run.
			if (win) {
				levelResult = LR_WIN;
				suspend();
				return true;
			}
		}

		if (levelResult != LR_WIN) {
			// check lose

			boolean lose = false;
			// Hero death alone is enough to lose.
			if (CGame.curHero.checkFlag(FL_DEAD)) {
				lose |= CGame.curHero.checkFlag(FL_DEAD);
			}
			if (!lose) {
				// Each lose check runs only if nothing earlier has already decided the loss.
				if (property[PRO_OBJ_FAIL_TIME_OPRAND] != List_ID_no_use) {
					lose |= CGame.compare(CGame.levelTime,
							property[PRO_OBJ_FAIL_TIME_OPRAND],
							property[PRO_OBJ_FAIL_TIME]);
				}
			}
			if (!lose) {
				if (property[PRO_OBJ_FAIL_MY_KEY_OPRAND] != List_ID_no_use) {
					int count = 0;
					byte id;
					XObject temp;
					for (int i = 0; i < CGame.pActorMyKeyTeam; i++) {
						id = CGame.actorMyKeyTeam[i];
						temp = CGame.objList[id];
						if (temp != null) {
							if (!temp.checkFlag(FL_DEAD)) {
								count++;
							}
						}
					}

					lose |= CGame.compare(count,
							property[PRO_OBJ_FAIL_MY_KEY_OPRAND],
							property[PRO_OBJ_FAIL_MY_KEY_NUM]);
				}
			}

			if (!lose) {
				if (property[PRO_OBJ_FAIL_ENEMY_KEY_OPRAND] != List_ID_no_use) {
					{
						int count = 0;
						byte id;
						XObject temp;
						for (int i = 0; i < CGame.pActorEnemyKeyTeam; i++) {
							id = CGame.actorEnemyKeyTeam[i];
							temp = CGame.objList[id];
							if (temp != null) {
								if (!temp.checkFlag(FL_DEAD)) {
									count++;
								}
							}
						}
						lose |= CGame.compare(count,
								property[PRO_OBJ_FAIL_ENEMY_KEY_OPRAND],
								property[PRO_OBJ_FAIL_ENEMY_KEY_NUM]);
					}
				}
			}

			if (!lose) {
				if (property[PRO_OBJ_FAIL_ENEMY_OPRAND] != List_ID_no_use) {
					{
						int count = 0;
						byte id;
						XObject temp;
						for (int i = 0; i < CGame.pActorEnemyTeam; i++) {
							id = CGame.actorEnemyTeam[i];
							temp = CGame.objList[id];
							if (temp != null) {
								if (!temp.checkFlag(FL_DEAD)) {
									count++;
								}
							}
						}
						lose |= CGame.compare(count,
								property[PRO_OBJ_FAIL_ENEMY_OPRAND],
								property[PRO_OBJ_FAIL_ENEMY_NUM]);
					}
				}
			}

			if (lose) {
				levelResult = LR_FAIL;
				suspend();
				return true;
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

	public byte[][] getSaveInfo() {
		return null;
	}

	public void initProperty() {
		property = new short[PRO_LENGTH];
		property[PRO_OBJ_CAMERA_FIRST_FOLLOW] = baseInfo[15];
		property[PRO_OBJ_START_FIELD] = baseInfo[16];
		property[PRO_OBJ_END_FIELD] = baseInfo[17];
		property[PRO_OBJ_WEATHER] = baseInfo[18];
		property[PRO_OBJ_WIN_HERO_DIE_OR_NOT] = 0;

		property[PRO_OBJ_WIN_TIME_OPRAND] = baseInfo[19];
		// Converts the configured number into ticks as minutes * 60000 / FPS_RATE; with an
		// FPS_RATE of 100, for example, 2 gives 1200. The result is cast to short, so it must stay
		// below 32768.
		property[PRO_OBJ_WIN_TIME] = (short) ((60 * 1000) * baseInfo[20] / CGame.FPS_RATE);
		property[PRO_OBJ_WIN_MY_KEY_OPRAND] = baseInfo[21];
		property[PRO_OBJ_WIN_MY_KEY_NUM] = baseInfo[22];
		property[PRO_OBJ_WIN_ENEMY_KEY_OPRAND] = baseInfo[23];
		property[PRO_OBJ_WIN_ENEMY_KEY_NUM] = baseInfo[24];
		property[PRO_OBJ_WIN_ENEMY_OPRAND] = baseInfo[25];
		property[PRO_OBJ_WIN_ENEMY_NUM] = baseInfo[26];

		property[PRO_OBJ_FAIL_HERO_DIE_OR_NOT] = 0;

		property[PRO_OBJ_FAIL_TIME_OPRAND] = baseInfo[27];
		property[PRO_OBJ_FAIL_TIME] = (short) ((60 * 1000) * baseInfo[28] / CGame.FPS_RATE);
		property[PRO_OBJ_FAIL_MY_KEY_OPRAND] = baseInfo[29];
		property[PRO_OBJ_FAIL_MY_KEY_NUM] = baseInfo[30];
		property[PRO_OBJ_FAIL_ENEMY_KEY_OPRAND] = baseInfo[31];
		property[PRO_OBJ_FAIL_ENEMY_KEY_NUM] = baseInfo[32];
		property[PRO_OBJ_FAIL_ENEMY_OPRAND] = baseInfo[33];
		property[PRO_OBJ_FAIL_ENEMY_NUM] = baseInfo[34];

		// The controller is never drawn.
		clearFlag(FL_VISIBLE);
	}

	public void setAction() {
	}
}
