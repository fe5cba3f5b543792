/*
 * Drives a running game through its level scripts from JUnit, with one game shared by the whole
 * class. @BeforeClass starts it once, and the tests run in name order, each building on what the
 * last one left: a_ ends the teaching before b_ talks to the old man, and the d_ hand-in needs the
 * mission that b_ accepted. The helpers place the hero beside an actor, press keys and wait with
 * until on the game's state: 4 while play runs, 8 once talk has started a script, 9 in the
 * cut-scene and 17 while a form is shown. cond and run call checkCondition and doConduct directly
 * with hand-built byte codes.
 */
package game;

import static game.GameRun.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The level scripts through CGame's executor: level 0's teaching, old man and cut-scene, then the town's NPCs. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScriptTest {
	/**
	 * Negative codes are this device's codes for its direction, fire and soft keys, while digit
	 * keys arrive as their character codes (53 for 5).
	 */
	static final int DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, OK = -6, BACK = -7;

	@BeforeClass
	public static void newGame() throws Exception {
		start();
		GameRun.newGame(0);
	}

	/**
	 * Writes x and y into the hero's baseInfo[8] and [9], the slots that talk also reads as an
	 * actor's position; each is cast to short, so values past 32767 wrap.
	 */
	static void at(int x, int y) throws InterruptedException {
		paused(() -> {
			CGame.curHero.baseInfo[8] = (short) x;
			CGame.curHero.baseInfo[9] = (short) y;
		});
	}

	/** The hero beside actor a presses fire (an achievement window may take a press): its script starts. */
	static void talk(int a) throws InterruptedException {
		XObject o = CGame.objList[a];
		// Stands the hero 20 units left of the actor at the same height, where the fire press
		// reaches it.
		at(o.baseInfo[8] - 20, o.baseInfo[9]);
		// Presses fire at most ten times and stops as soon as the state leaves 4, so no extra
		// press falls into the script's first dialog.
		for (int i = 0; i < 10 && CGame.gameState == 4; i++) keys(FIRE);
		until("script of " + a, () -> CGame.gameState == 8);
	}

	/** Waits for the dialog that says text, then closes it. */
	static void say(String text) throws InterruptedException {
		// Matches the whole dialog text, and only once DialogKeyControl is set, so the fire press
		// goes to a dialog that takes keys.
		until(text, () -> MainMenuUI.DialogKeyControl && text.equals(CGame.dlgText));
		keys(FIRE);
	}

	static void form(int f) throws InterruptedException {
		// State 17 with frame f, for example 22 for the select screen, 14 for the shop or 16 for
		// the smith's materials.
		until("form " + f, () -> CGame.gameState == 17 && GameDoUI.curFrame == f);
	}

	static void played() throws InterruptedException {
		// Both conditions are needed: play is back and no script object is left.
		until("script over", () -> CGame.gameState == 4 && CGame.scriptObj == null);
	}

	/** The arena's live members. */
	static int fighters() {
		int n = 0;
		// Null slots fail the instanceof test, so gaps in objList are skipped.
		for (XObject o : CGame.objList)
			if (o instanceof XEnemy && o.baseInfo[20] == 2 && !o.checkFlag(XObject.FL_DEAD)) n++;
		return n;
	}

	static boolean cond(XObject o, int... c) {
		return CGame.checkCondition(o, bytes(c));
	}

	static boolean run(XObject o, int... c) {
		return CGame.doConduct(o, bytes(c));
	}

	/**
	 * Each int is narrowed to one byte as the script data holds it, so 200 would become -56.
	 */
	static byte[] bytes(int... c) {
		byte[] b = new byte[c.length];
		for (int i = 0; i < c.length; i++) b[i] = (byte) c[i];
		return b;
	}

	@Test
	public void a_teachingTakesTheKeysItNamesBeforeAnyScript() throws Exception {
		// The teaching is actor 10, started by the level's own script. Its teachInfo holds four
		// entries per step, the first of each being a levelStrings index, as the read at
		// curTeachIndex * 4 shows.
		until("the level's script starts the teaching", () -> XTeach.IsTeaching && CGame.gameState == 4);
		XTeach t = XTeach.curTeach;
		assertSame(CGame.objList[10], t);
		assertEquals("按右方向键或6键向右走", CGame.levelStrings[t.teachInfo[0]]);
		// Keys that the step does not name change nothing: fire starts no script and the step
		// index stays 0.
		at(110, 190);
		keys(LEFT, FIRE);
		assertEquals("no script while teaching", 4, CGame.gameState);
		assertEquals(0, t.curTeachIndex);
		keys(RIGHT);
		assertEquals("按5键或确定键攻击", CGame.levelStrings[t.teachInfo[t.curTeachIndex * 4]]);
		// 53 is Canvas.KEY_NUM5's code, and it completes the last step.
		keys(53);
		assertTrue(t.Teachend);
		until("teaching over", () -> !XTeach.IsTeaching);
	}

	@Test
	public void b_oldManGivesAMissionAndStepsAside() throws Exception {
		XObject man = CGame.objList[9];
		talk(9);
		say("年轻人，前面都是老爹的手下，小心！");
		assertTrue("all paused while he talks", XObject.isAllObjectActPause && XObject.isAllObjectAniPause);
		say(Mission.missions[1].acceptDlg);
		say("放心吧，我会小心的。");
		played();
		assertFalse(XObject.isAllObjectActPause);
		// y 160 is where the script's move leaves him, and an autoMoveNumInScript of 0 means no
		// scripted move is still running.
		assertEquals(160, man.baseInfo[9]);
		assertEquals(0, XObject.autoMoveNumInScript);
		// vTask holds mission ids as strings, so it is searched for "1".
		assertTrue(CGame.curHero.vTask.contains("1"));
		assertTrue(Mission.missions[1].value == 1 && CGame.quest == 1);
	}

	@Test
	public void c_cutSceneMovesItsActorsShowsItsSubtitleAndPlayResumes() throws Exception {
		XObject boss = CGame.objList[6];
		// Standing at (640, 230) triggers the cut-scene. d_conditions shows that actor 12's
		// condition 2 is true at x 640 and false at 600.
		at(640, 230);
		until("cut-scene", () -> CGame.gameState == 9);
		until("subtitle", () -> CGame.trailerShowStrID == 9 && boss.baseInfo[8] < 860);
		until("the boss acts", () -> boss.baseInfo[7] == 2 && CGame.cameraTX >= 500);
		until("play", () -> CGame.gameState == 4);
		assertEquals(840, boss.baseInfo[8]);
		assertEquals(-1, boss.m_timelineIndex);
		assertEquals(-1, CGame.trailerShowStrID);
		// The hero still stands on the trigger, so a state still at 4 after 300 ms shows the
		// cut-scene does not start again.
		Thread.sleep(300);
		assertEquals("not again", 4, CGame.gameState);
	}

	@Test
	public void d_conditionsReadTheGameAndConductsChangeIt() throws Exception {
		paused(() -> {
			XObject man = CGame.objList[9], cam = CGame.objList[12];
			// Variable 60 is set to 5 for four checks: code 0 alone holds, and the other three
			// compare the variable with 5 or 6 by their operator byte, two true and one false.
			CGame.systemVariates[60] = 5;
			assertTrue(cond(man, 0) && cond(man, 3, 60, 2, 0, 5) && cond(man, 3, 60, 4, 0, 6) && !cond(man, 3, 60, 0, 0, 5));
			assertTrue("no such actor", cond(man, 4, 0, 99));
			assertFalse("the boss lives", cond(man, 4, 0, 6));
			assertTrue(cond(man, 5, 1, 2, 0, 1) && !cond(man, 5, 1, 4, 0, 1));
			CGame.curHero.baseInfo[8] = 640;
			assertTrue(cond(cam, 2));
			CGame.curHero.baseInfo[8] = 600;
			assertFalse(cond(cam, 2));
			// Beside the man with fire pressed and latched by updateKey, condition 1 holds; after
			// initKey and another updateKey it no longer does.
			CGame.curHero.baseInfo[8] = (short) (man.baseInfo[8] - 20);
			CGame.curHero.baseInfo[9] = man.baseInfo[9];
			Key.keyPressed(FIRE);
			Key.updateKey();
			assertTrue(cond(man, 1));
			Key.initKey();
			Key.updateKey();
			assertFalse(cond(man, 1));

			// The asserted values line up with the conducts' arguments: variable 61 and 7, 9 gold,
			// batterLevel 3, face 1, subscript 2 and a visible man.
			int gold = CGame.gold;
			run(man, 1, 61, 0, 7);
			run(man, 14, 0, 9);
			run(man, 16, 3);
			run(man, 17, 0, 9, 1);
			run(man, 13, 2);
			run(man, 4, 0, 9);
			assertTrue(CGame.systemVariates[61] == 7 && CGame.gold == gold + 9 && XBattleField.batterLevel == 3);
			assertTrue(man.faceIndex == 1 && man.scanStartSubScriptID == 2 && man.checkFlag(XObject.FL_VISIBLE));
			run(man, 5, 0, 9);
			assertFalse(man.checkFlag(XObject.FL_DO_LOGIC));
			// Starting from a timer of 0, conduct 12 with 2 gives false twice and true on the
			// third call. The || makes the second call only when the first gives false, which the
			// assertion needs anyway.
			CGame.scriptTimer = 0;
			assertFalse(run(man, 12, 2) || run(man, 12, 2));
			assertTrue("waits its frames", run(man, 12, 2));
			// Conduct 3 gives false while autoMoveNumInScript counts a move in progress, and true
			// once it is 0.
			XObject.autoMoveNumInScript = 1;
			assertFalse("waits for the moves", run(man, 3));
			XObject.autoMoveNumInScript = 0;
			assertTrue(run(man, 3));
			// Undoes what the conducts above left, since the later tests share this game: h_
			// expects batterLevel 0, and the hand-in talks to this man.
			XBattleField.batterLevel = 0;
			man.activeMyself();
			man.scanStartSubScriptID = 1;
		});
	}

	@Test
	public void d_oldManTakesTheMissionInOnceTheEnemiesAreDownThenTheLevelIsWon() throws Exception {
		XObject man = CGame.objList[9];
		// Every enemy-team actor is flagged dead at once, and the game itself then sets mission 1
		// to 99.
		paused(() -> {
			for (XObject o : CGame.objList)
				if (o != null && o.isEnemyTeam())
					o.setFlag(XObject.FL_DEAD);
		});
		until("the mission done", () -> Mission.missions[1].value == 99);
		// The 200 ms let some frames pass, so a win set off by 99 alone would already show another
		// level.
		Thread.sleep(200);
		assertEquals("no win before it is handed in", 0, CGame.curLevelID);
		int money = CGame.curHero.money;
		talk(9);
		say("谢谢你，年轻人。");
		say(Mission.missions[1].putInDlg);
		// Handing the mission in loads level 4, the town that e_ plays in.
		until("won: the town loads", () -> CGame.gameState == 4 && CGame.curLevelID == 4);
		assertTrue(Mission.missions[1].value == 100 && CGame.quest == 0);
		assertEquals(money + 200, CGame.curHero.money);
		assertFalse("gone home", man.checkFlag(XObject.FL_VISIBLE) || man.checkFlag(XObject.FL_DO_LOGIC));
	}

	/** In the town: the select screen (22) leads to the shop (14) of the dealer and the type the script names. */
	@Test
	public void e_shopkeeperBuysAndSellsTheWarehouseKeeps() throws Exception {
		// Loads the town directly, so the rest of the class starts from the town whatever d_ left.
		CGame.initLoad_Common(4, (short) 184, (short) 264, 0, false);
		until("the town plays", () -> CGame.gameState == 4 && CGame.curLevelID == 4);
		XHero h = CGame.curHero;
		// Money is zeroed through addMoney with its negative, so the first purchase fails for lack
		// of gold.
		paused(() -> h.addMoney(-h.money));
		talk(3);
		say("欢迎光临，看看需要什么？");
		form(22);
		assertEquals(6, GameDoUI.dealer_index);
		keys(FIRE);
		form(14);
		assertEquals(90, GameDoUI.disCount);
		keys(FIRE, FIRE);
		assertEquals("对不起,你的金币不足!", CGame.tipToShow);
		paused(() -> h.addMoney(100));
		// With 100 gold the purchase goes through: 100 - 82 = 18.
		keys(FIRE, RIGHT, FIRE);
		assertEquals("two pills at 9", 82, h.money);
		keys(BACK, BACK);
		played();
		talk(3);
		say("欢迎光临，看看需要什么？");
		form(22);
		// DOWN picks the select screen's second entry, and the sale gives 82 + 5 = 87.
		keys(DOWN, FIRE, FIRE, FIRE);
		assertTrue("sold at half price", h.money == 87 && "卖出成功!".equals(CGame.tipToShow));
		keys(BACK, BACK);
		played();
		// Actor 7 keeps the warehouse: the first visit stores one item in store_ItemList, and the
		// second, with DOWN, takes it out again.
		talk(7);
		say("要存取物品吗？");
		form(22);
		keys(FIRE, FIRE, FIRE);
		assertTrue(MainMenuUI.store_ItemList.size() == 1 && "存入成功!".equals(CGame.tipToShow));
		keys(BACK, BACK);
		played();
		talk(7);
		say("要存取物品吗？");
		form(22);
		keys(DOWN, FIRE, FIRE, FIRE);
		assertTrue(MainMenuUI.store_ItemList.isEmpty() && "取出成功!".equals(CGame.tipToShow));
		keys(BACK, BACK);
		played();
	}

	@Test
	public void f_smithsMaterialsFromTheScriptOfferNoPurchase() throws Exception {
		CGame.gold = 0;
		CGame.systemVariates[44] = 1;
		GameDoUI.enterMater = true; // as an unpaid gold purchase from the purchase list's materials leaves it
		talk(4);
		say("拿来材料，我帮你换装备。");
		form(16);
		// With 0 gold the exchange fails with the tip and without the showNotenough window, while
		// enterMaterFromScript is set.
		keys(FIRE);
		assertTrue(GameDoUI.enterMaterFromScript && !GameDoUI.showNotenough && "兑换失败，小金币不够".equals(CGame.tipToShow));
		CGame.gold = 5;
		// With 5 gold, FIRE then OK confirms an exchange that costs 1: from 5 to 4.
		keys(FIRE, OK);
		assertEquals(4, CGame.gold);
		keys(BACK);
		played();
	}

	@Test
	public void f_smithsMaterialsScrolledGiveTheRowShown() throws Exception {
		CGame.gold = 1000;
		talk(4);
		say("拿来材料，我帮你换装备。");
		form(16);
		// Seven DOWNs move the selection to row 7 while the list scrolls. The row's goods are read
		// before buying, so the check does not depend on the list after the exchange.
		keys(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
		CGoods row = GameDoUI.tempGoods[7];
		keys(FIRE, OK);
		// Gold falls by materialPrice[7], and the goods land in the hero's equipment or item list.
		assertEquals(1000 - GameDoUI.materialPrice[7], CGame.gold);
		assertTrue(CGame.curHero.hsEquipList.contains(row) || CGame.curHero.hsItemList.contains(row));
		keys(BACK);
		played();
	}

	@Test
	public void g_gamblersDrawGivesDealerZerosEquipmentOnce() throws Exception {
		int n = CGame.curHero.hsEquipList.size();
		talk(8);
		say("来试试手气吧！");
		form(60);
		// The draw takes an unknown number of presses, so fire is pressed up to 100 times while
		// state 17 lasts.
		for (int i = 0; i < 100 && CGame.gameState == 17; i++) keys(FIRE);
		played();
		assertEquals(n + 1, CGame.curHero.hsEquipList.size());
		// A second talk gives another dialog and no draw form.
		talk(8);
		say("今天的运气已经用完了。");
		played();
	}

	@Test
	public void h_arenaChallengeRoundsEndInTheEvaluation() throws Exception {
		XObject field = CGame.objList[2];
		talk(9);
		say("限时三十秒，打败所有挑战者！");
		// The fight starts when field actor 2 becomes curBF in ST_FIGHT. batterLevel starts at 0
		// here because d_conditions reset it.
		until("the fight", () -> CGame.curBF == field && field.baseInfo[3] == XBattleField.ST_FIGHT);
		assertEquals(0, XBattleField.batterLevel);
		// Each round the live members die, and the next round is up once batterLevel counts the
		// rounds cleared and two new members stand. cleared copies round because the lambda needs
		// an effectively final value.
		for (int round = 1; round <= 3; round++) {
			paused(() -> {
				for (XObject o : CGame.objList)
					if (o instanceof XEnemy && o.baseInfo[20] == 2)
						o.setFlag(XObject.FL_DEAD);
			});
			int cleared = round;
			until("round " + (round + 1), () -> XBattleField.batterLevel == cleared && fighters() == 2);
		}
		int money = CGame.curHero.money;
		paused(() -> CGame.curHero.batterTime = field.logicRunTime = (short) (30000 / CGame.FPS_RATE)); // thirty seconds on
		// After three rounds with thirty seconds on the clocks, evaluation form 17 offers 300,
		// paid once up to 40 presses have closed it.
		form(17);
		assertEquals("three rounds in thirty seconds: the top tier", 300, GameDoUI.canGetMoney);
		for (int i = 0; i < 40 && CGame.gameState == 17; i++) keys(FIRE);
		assertEquals(money + 300, CGame.curHero.money);
		assertEquals("members gone", 0, fighters());
		// Control then passes to actor 12's field, the one d_conditions used as cam.
		until("the idle field takes over", () -> CGame.curBF == CGame.objList[12]);
	}

	@Test
	public void i_carriageLeavesTownOnceActivated() throws Exception {
		// Variable 16 is set to 2 before talking to actor 5, whose script takes the hero back to
		// level 0 at x 60.
		CGame.systemVariates[16] = 2;
		talk(5);
		say("要出城吗？上车吧。");
		until("level 0", () -> CGame.gameState == 4 && CGame.curLevelID == 0);
		assertEquals(60, CGame.curHero.baseInfo[8]);
	}
}
