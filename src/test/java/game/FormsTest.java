/*
 * Drives the in-game forms with real key presses and taps while the loop runs, then checks the
 * states CGame and GameDoUI reach and the hero's numbers behind them. The @Before brings back a
 * bare level-1 hero in play, so each test starts the same way. A test that leaves play makes the
 * next setup begin a new game in the next slot. Negative codes are the soft and direction keys;
 * 48, 42 and 35 are the character codes of '0', '*' and '#'.
 */
package game;

import static game.GameRun.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The in-game forms as CGame drives them from play (state 4), and the rules they rest on. */
public class FormsTest {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;
	/**
	 * Slot for the next new game; it grows by one each time play has to be restarted.
	 */
	static int slot;
	static XHero h;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	/** In play with the world held still, no teaching and no achievement popup; a new game if the last test left play. */
	@Before
	public void play() throws Exception {
		if (CGame.gameState == 17)
			CGame.setState((byte) 4);
		if (CGame.gameState != 4 || CGame.curHero == null) {
			newGame(slot++);
			until("the prologue's teaching", () -> XTeach.IsTeaching && CGame.gameState == 4);
		}
		// Teaching, popups and bags change while the loop is held, so no frame runs against a
		// half-reset hero.
		CGame.isPaused = true;
		Thread.sleep(100);
		XTeach.clearTeaching();
		Arrays.fill(GameDoUI.AchieveShowList, (byte) -1);
		GameDoUI.exitAchieveShow();
		GameDoUI.exitForm_mainMenu();
		XObject.isAllObjectActPause = true;
		h = CGame.curHero;
		// Each slot from weapon to jade comes off through putOffEquip, so the equipment's bonuses
		// are removed before the bags are cleared.
		for (int i = XHero.PRO_INDEX_WEAPON; i <= XHero.PRO_INDEX_JADE; i++)
			if (h.property[i] != -1)
				h.putOffEquip(h.property[i]);
		h.hsItemList.clear();
		h.hsEquipList.clear();
		h.property[0] = 1;
		h.updatePro((byte) 2);
		CGame.isPaused = false;
	}

	/**
	 * Taps b[2] / 2 across and b[3] / 2 down from the block's b[0], b[1], then waits 120 ms for a
	 * frame to handle the tap.
	 */
	static void tap(int form, int block) throws InterruptedException {
		short[] b = UIdata.getBlock(form, block);
		canvas.pointerPressed(b[0] + b[2] / 2, b[1] + b[3] / 2);
		Thread.sleep(120);
	}

	static CGoods give(int type, int id, int n) {
		CGoods g = CGoods.createGoods((short) type, (short) id);
		if (type == 0)
			h.addAEquip(g, false);
		else
			h.addItem(g, n, true);
		return g;
	}

	@Test
	public void theMenuKeyOpensTheHubWhoseTabsOpenTheFormsAndBackReturnsToPlay() throws Exception {
		// SOFT1 opens the hub at frame 0; RIGHT, FIRE opens frame 2, block 1 of form 0 opens frame
		// 1 and block 5 returns to play.
		keys(SOFT1);
		assertTrue(CGame.gameState == 17 && GameDoUI.curFrame == 0);
		keys(RIGHT, FIRE);
		assertEquals(2, GameDoUI.curFrame);
		tap(0, 1);
		assertEquals(1, GameDoUI.curFrame);
		tap(0, 5);
		assertEquals(4, CGame.gameState);
	}

	@Test
	public void propertiesFollowTheRoleFormulaTheLevelAndTheEquipment() {
		// At systemVariates[44] 1, level 3 gives property[3] = 3 * 20 + 100 = 160 and property[6]
		// = 3 * 3 + 10 = 19; goods 0 adds 8 for 27, and LevelUp to 4 gives 180 and one more point.
		// Set back to 0, updatePro gives 999 again.
		CGame.systemVariates[44] = 1;
		h.property[0] = 3;
		h.updatePro((byte) 2);
		assertEquals(3 * 20 + 100, h.property[3]);
		assertEquals(3 * 3 + 10, h.property[6]);
		h.putOnEquip(give(0, 0, 1));
		assertEquals(19 + 8, h.property[6]);
		int points = h.property[11];
		h.LevelUp();
		assertTrue(h.property[0] == 4 && h.property[11] == points + 1 && h.property[3] == 180);
		CGame.systemVariates[44] = 0;
		h.updatePro((byte) 2);
		assertEquals("the prologue's hero", 999, h.property[3]);
	}

	@Test
	public void anItemOfTheFirstBagIsUsedOnceAndAFullBarRefusesIt() throws Exception {
		// The keys open the first bag and use its first entry: property[2] goes from 100 to 150
		// and the stack of 3 drops to 2; at property[3] the same use is refused and costs nothing.
		CGoods pill = give(1, 0, 3);
		h.property[2] = 100;
		keys(SOFT1, RIGHT, FIRE, FIRE, FIRE, DOWN, FIRE);
		assertEquals(150, h.property[2]);
		assertEquals(2, pill.property[CGoods.PRO_COUNT]);
		h.property[2] = h.property[3];
		keys(FIRE, DOWN, FIRE);
		assertEquals("生命值已满!", CGame.tipToShow);
		assertEquals(2, pill.property[CGoods.PRO_COUNT]);
	}

	@Test
	public void equipmentIsPutOnASwapTakesTheOldOffAndTheBagPagesByEight() throws Exception {
		CGoods sword = give(0, 0, 1), iron = give(0, 5, 1);
		for (int i = 1; i < 11; i++)
			give(0, 10 + i, 1);
		int atk = h.property[6];
		keys(SOFT1, RIGHT, FIRE, RIGHT, FIRE, FIRE, DOWN, FIRE);
		assertTrue(h.property[XHero.PRO_INDEX_WEAPON] == sword.getKey() && h.property[6] == atk + 8);
		keys(RIGHT, FIRE, DOWN, FIRE);
		assertEquals("等级不够", CGame.tipToShow);
		// Goods 5 is refused at level 1 with the level tip; at level 10 it replaces the sword,
		// whose property[6] then reads 0.
		h.property[0] = 10;
		keys(FIRE, DOWN, FIRE);
		assertTrue(h.property[XHero.PRO_INDEX_WEAPON] == iron.getKey() && sword.property[6] == 0);
		// Twelve entries page by eight, so seven RIGHT moves land on entry 8, the first on page 1
		// of 2.
		keys(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
		assertTrue(GameDoUI.goods_weapon_index == 8 && GameDoUI.curPage == 1 && GameDoUI.pageCount == 2);
	}

	@Test
	public void skillsAreLearnedAndLevelledForPointsAndPutOnAHotKey() throws Exception {
		// With 3 points, learning skill 0 costs 1 and raising it to level 2 costs the other 2; a
		// third step is refused, and binding it to hot key 2 writes its animation id into
		// curSkillID[2].
		h.property[11] = 3;
		keys(SOFT1, RIGHT, RIGHT, FIRE, FIRE, FIRE);
		assertTrue(h.skills[0].hasLearn() && h.property[11] == 2);
		keys(FIRE, FIRE);
		assertTrue(h.skills[0].getLevel() == 2 && h.property[11] == 0);
		keys(FIRE, FIRE);
		assertEquals("技能点不够!", CGame.tipToShow);
		keys(FIRE, DOWN, FIRE, DOWN, DOWN, FIRE);
		assertTrue(XHero.curSkillID[2] == XHero.SKILLANI_ID[0] && h.skills[0].getHotKeyIndex() == 2);
		keys(DOWN, FIRE, FIRE);
		assertFalse(h.skills[1].hasLearn());
		assertEquals("技能点不足!", CGame.tipToShow);
	}

	@Test
	public void downInTheShopStaysOnTheLastRowOfItsGoods() throws Exception {
		paused(() -> CGame.openForm(22, 7, 0));
		keys(FIRE, DOWN);
		assertTrue(GameDoUI.curFrame == 14 && GameDoUI.shop_weapon_index == 7);
		keys(DOWN);
		// Nine goods fit one page: a DOWN from entry 7 neither moves nor turns the page, and RIGHT
		// stops at entry 8.
		assertTrue("nine goods, one page", GameDoUI.shop_weapon_index == 7 && GameDoUI.curPage == 0);
		keys(UP, RIGHT, RIGHT, DOWN);
		assertEquals("no goods below entry 2", 2, GameDoUI.shop_weapon_index);
		keys(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
		assertEquals("right stops at the last goods", 8, GameDoUI.shop_weapon_index);
		keys(SOFT2);
		assertEquals(4, CGame.gameState);
	}

	@Test
	public void theSystemFormShowsRecordsSwitchesAndGoesBackToTheMainMenu() throws Exception {
		keys(SOFT1, RIGHT, RIGHT, RIGHT, FIRE, FIRE);
		assertEquals("the personal record", 6, GameDoUI.curSystemSecondState);
		keys(SOFT2, DOWN, FIRE);
		assertEquals("achievements", 5, GameDoUI.curSystemSecondState);
		// These presses turn one-key attack on and both sounds off, and the next ones turn the
		// sounds back on; the entry further down shows help with its image loaded.
		keys(SOFT2, DOWN, FIRE, FIRE, DOWN, DOWN, DOWN, FIRE, FIRE, DOWN, DOWN, FIRE, FIRE);
		assertTrue(CGame.bOneKeyAttackOn && !CGame.effMusic && !CGame.bMusicOn);
		keys(UP, FIRE, FIRE, UP, UP, FIRE, FIRE);
		assertTrue(CGame.effMusic && CGame.bMusicOn);
		keys(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
		assertTrue("help", GameDoUI.showHelp && GameDoUI.helpImg != null);
		keys(SOFT2, UP, FIRE, FIRE);
		// The main menu drops the game, so the next test's setup starts a new one.
		until("the main menu, the game dropped", () -> CGame.gameState == 2 && CGame.curHero == null);
	}

	@Test
	public void anEggHatchesAPetThatIsCarriedFedAndLearnsAnAidSkill() throws Exception {
		give(1, 46, 1);
		CPet pet = GameDoUI.getPet(0);
		assertTrue(pet != null && pet.getName().equals("灵狐") && h.hsItemList.isEmpty());
		give(1, 47, 4);
		keys(48, FIRE, DOWN, FIRE);
		assertTrue(CGame.gameState == 17 && h.carryPet == pet && pet.isCarryOn);
		// Goods 46 hatches at once into pet 0; eight FIRE presses feed the four of goods 47,
		// bringing the pet to level 2 with one potential point, which then learns aid skill 0.
		keys(FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, FIRE);
		assertTrue(pet.property[0] == 2 && h.property[XHero.PRO_PROTENCIAL] == 1 && h.hsItemList.isEmpty());
		keys(FIRE, FIRE);
		assertEquals("没有宠物口粮!", CGame.tipToShow);
		keys(DOWN, FIRE, RIGHT, FIRE);
		assertTrue(pet.skillHasLearn[0] && !pet.skillHasLearn[1] && h.property[XHero.PRO_PROTENCIAL] == 0);
		assertEquals("技能点不足!", CGame.tipToShow);
		keys(SOFT2, FIRE, UP, FIRE);
		assertEquals("不能放生携带中的宠物!", CGame.tipToShow);
		keys(SOFT2);
		assertEquals(4, CGame.gameState);
	}

	@Test
	public void theTaskFormListsAcceptedAndDoneMissionsAndPagesByKeysAndDragging() throws Exception {
		for (int i = 0; i < 4; i++)
			Mission.missions[i].value = 1;
		// Value 1 marks the first four missions accepted; three DOWN moves cross to page 1 of 2,
		// and a drag at block 7 pages back.
		keys(42);
		assertTrue(GameDoUI.curFrame == 31 && GameDoUI.showTask[0].length == 4 && GameDoUI.showTask[1].length == 0);
		keys(DOWN, DOWN, DOWN);
		assertTrue(GameDoUI.page == 1 && GameDoUI.taskIndex == 0 && GameDoUI.totalPage == 2);
		short[] b = UIdata.getBlock(31, 7);
		canvas.pointerDragged(b[0] + 2, b[1] + 2);
		Thread.sleep(120);
		assertEquals(0, GameDoUI.page);
		tap(31, 12);
		assertEquals(4, CGame.gameState);
		Mission.missions[3].value = 100;
		keys(42, RIGHT);
		assertTrue(GameDoUI.showType == 1 && GameDoUI.showTask[1].length == 1 && GameDoUI.showTask[0].length == 3);
		keys(SOFT2);
		assertEquals(4, CGame.gameState);
	}

	@Test
	public void theMapShowsTheLevelAndItsEnemiesUntilConfirmed() throws Exception {
		keys(35);
		assertEquals(24, GameDoUI.curFrame);
		// The map image is 6 pixels per 16 of level width, so a 960-wide map gives 360.
		assertEquals(CGame.curMap.getMapWidth() / 16 * 6, GameDoUI.mapImage.getWidth());
		tap(24, 5);
		assertEquals(4, CGame.gameState);
	}

	@Test
	public void anAchievementPopsUpInPlayAndFireClosesIt() throws Exception {
		int gold = CGame.gold;
		assertTrue(Achievement.finishAchievement(h, Achievement.ACHIEVEMENT_7));
		until("the popup", () -> GameDoUI.showAchievementType == Achievement.ACHIEVEMENT_7 && !GameDoUI.bAchieveShowWinMove);
		assertEquals("奖励10个小金币", gold + 10, CGame.gold);
		keys(SOFT1);
		assertEquals("the popup keeps the keys", 4, CGame.gameState);
		keys(FIRE);
		assertEquals(-1, GameDoUI.showAchievementType);
		int points = h.property[11];
		assertTrue(Achievement.finishAchievement(h, Achievement.ACHIEVEMENT_1) && Achievement.finishAchievement(h, Achievement.ACHIEVEMENT_3));
		// Achievements 1 and 3 add 4 points in all.
		assertEquals("1 and 3 skill points", points + 4, h.property[11]);
	}
}
