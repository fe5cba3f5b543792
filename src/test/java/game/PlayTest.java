/*
 * Plays level 0 past its teaching once and runs its tests in name order on the same hero and on
 * enemy objList[4]: the fight, then the kill and its drops, pickup of those drops, an egg and a
 * skill, a reload of the level, and last its time limit, which fails the level. Later tests rely
 * on what earlier ones leave, such as the drops, so each one restores the rest, like the hero's
 * level and the auto-pickup switch.
 */
package game;

import static game.GameRun.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The rules level 0's play rests on: hits and damage, death and drops, pickup, a load's steps, XLevel's fail condition. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
	static XHero h;
	static XEnemy e;

	@BeforeClass
	public static void play() throws Exception {
		playAfterTeaching();
		h = CGame.curHero;
		e = (XEnemy) CGame.objList[4];
	}

	/** The hero attacks the enemy from its left, away from the old man, until done says so. */
	static void attack(java.util.function.BooleanSupplier done) throws InterruptedException {
		// The fight pushes both apart, so each of up to 30 rounds puts them 30 apart on row 260
		// and sets both faces and the next facing to 1 before one FIRE; the helper fails if done
		// never holds.
		for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
			paused(() -> {
				e.setXY((short) 300, (short) 260);
				h.setXY((short) 270, (short) 260);
				h.baseInfo[15] = h.baseInfo[16] = h.nextFace = h.for_dir = 1;
			});
			keys(-5);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void a_heroAndEnemyHitEachOtherByAttackLessDefence() throws Exception {
		attack(() -> e.hp < e.maxHp);
		until("the enemy hits back", () -> h.property[2] < h.property[3]);
		paused(() -> {
			// Standing, with beCatch off, the enemy loses the amount less e.property[7]:
			// property[7] + 7 costs 7 (30 to 23), and an amount at or below it still costs 1.
			h.setState((short) 0);
			e.beCatch = false;
			e.hp = 30;
			e.hurtBy(h, e.property[7] + 7);
			assertEquals(23, e.hp);
			e.hurtBy(h, 0);
			assertEquals("a hit defence cancels costs 1", 22, e.hp);
			// At systemVariates[44] 0 the hero's property[2] stops at 1, from 5 and from a hit
			// equal to what is left; at 1 it loses e.property[6] + 100 - h.property[7].
			CGame.systemVariates[44] = 0;
			h.property[2] = 5;
			h.hurtBy(e, 100);
			assertEquals("no death in the prologue", 1, h.property[2]);
			h.property[2] = (short) (e.property[6] + 100 - h.property[7]);
			h.hurtBy(e, 100);
			assertEquals("nor from a hit as large as the HP left", 1, h.property[2]);
			// A pet hit for 0 keeps property[2] at 10: a negative difference is not added back.
			CPet pet = CPet.createPet(-1);
			pet.property[2] = 10;
			pet.hurtBy(e, 0);
			assertEquals("a pet's defence stops a hit, it does not heal", 10, pet.property[2]);
			CGame.systemVariates[44] = 1;
			h.property[2] = 500;
			h.hurtBy(e, 100);
			assertEquals(500 - (e.property[6] + 100 - h.property[7]), h.property[2]);
		});
	}

	@Test
	public void b_aKilledEnemyGivesExperienceAndDropsWhatItsRatesSay() throws Exception {
		int exp = h.curExp, n = CPet.GoodsPostion.size();
		paused(() -> {
			e.hp = 1;
			// Rates 40, 42 and 48 at 100 make every drop certain: the kill adds four goods, two of
			// them XMoney.
			e.property[40] = e.property[42] = e.property[48] = 100;
		});
		attack(() -> e.checkFlag(XObject.FL_INTO_DIE));
		until("dead", () -> e.checkFlag(XObject.FL_DEAD));
		assertTrue(h.curExp > exp);
		int coins = 0;
		for (int i = n; i < CPet.GoodsPostion.size(); i++)
			if (CPet.GoodsPostion.elementAt(i) instanceof XMoney) coins++;
		assertEquals("goods, equipment and two coins", n + 4, CPet.GoodsPostion.size());
		assertEquals(2, coins);
		paused(() -> {
			h.ACHIEVEMENT_FINISHED[Achievement.ACHIEVEMENT_4] = true;
			h.property[0] = 98;
			h.updatePro((byte) 2);
			// From level 98 one full curNeedExp reaches 99; level 1 is then restored for the tests
			// after.
			h.addEXP(h.curNeedExp);
			assertEquals("the top level is 99", 99, h.property[0]);
			h.property[0] = 1;
			h.updatePro((byte) 2);
		});
	}

	@Test
	public void c_heroPicksUpWhereItStandsAndAutoPickupBringsTheRest() throws Exception {
		paused(() -> h.setXY((short) 100, (short) 260));
		int money = h.money, items = h.hsItemList.size(), equips = h.hsEquipList.size();
		// Drops fly before they settle, so pickup is tried only once all of them are on the
		// ground.
		until("landed", () -> {
			for (int i = 0; i < CPet.GoodsPostion.size(); i++)
				if (((XObject) CPet.GoodsPostion.elementAt(i)).baseInfo[3] != Goods.ST_ON_GROUND) return false;
			return true;
		});
		XObject[] dropped = new XObject[CPet.GoodsPostion.size()];
		CPet.GoodsPostion.copyInto(dropped);
		XObject coin = null;
		// The coins come from b_'s kill; each is worth 10.
		for (int i = 0; coin == null; i++)
			if (dropped[i] instanceof XMoney) coin = dropped[i];
		XObject c = coin;
		paused(() -> h.setXY(c.baseInfo[8], c.baseInfo[9]));
		until("the coin counted and gone", () -> h.money == money + 10 && !CPet.GoodsPostion.contains(c));
		// With auto pickup on, every drop must end dead and be counted: 10 more money, one item
		// and one equipment; finally turns the switch off whatever the outcome.
		CGame.autoPickGoods = true;
		try {
			until("the rest flies to the hero", () -> {
				for (XObject o : dropped)
					if (!o.checkFlag(XObject.FL_DEAD)) return false;
				return h.money == money + 20 && h.hsItemList.size() == items + 1 && h.hsEquipList.size() == equips + 1;
			});
		} finally {
			CGame.autoPickGoods = false;
		}
	}

	/** An egg, as an enemy drops it, in the wall below the hero's row lands beside it; with six pets it stays an egg until one goes. */
	@Test
	public void cb_goodsLandBesideAWallAndGoodsTheHeroCannotTakeStayAsTheyAre() throws Exception {
		Map m = CGame.curMap;
		int x = CGame.cameraTX + 200, w = m.getCellWidth();
		int y0 = 260;
		while (!m.isCollision(x, y0)) y0 += m.getCellHeight();
		int y = y0, equips = h.hsEquipList.size();
		Goods[] egg = new Goods[1];
		paused(() -> {
			for (int i = 0; i < 6; i++) h.addAPet(CPet.createPet(-1));
			egg[0] = (Goods) CGame.createObject(CGame.getObject(Goods.OBJECT_ICON_ID), false);
			egg[0].setXY((short) x, (short) y);
			egg[0].property[14] = 2;
			egg[0].property[15] = 46;
			CPet.GoodsPostion.addElement(egg[0]);
		});
		Goods g = egg[0];
		// Adding it has already moved it out of the wall to within one cell width of x.
		assertTrue("beside the given point", Math.abs(g.baseInfo[8] - x) <= w && !m.isCollision(g.baseInfo[8], g.baseInfo[9]));
		until("landed", () -> g.baseInfo[3] == Goods.ST_ON_GROUND);
		paused(() -> h.setXY(g.baseInfo[8], g.baseInfo[9]));
		until("the hero tried to take it", () -> !CPet.GoodsPostion.contains(g));
		CGame.autoPickGoods = true;
		// With six pets the egg is taken off the ground yet stays goods; moveTimer above 25 shows
		// auto pickup retrying it, and clearing the pets lets it hatch with no equipment added.
		until("auto pickup tried again and again", () -> g.moveTimer > 25);
		assertTrue(h.hsEquipList.size() == equips && h.hsPetList.size() == 6);
		paused(() -> h.hsPetList.clear());
		until("the egg hatches once there is room", () -> h.hsPetList.size() == 1);
		CGame.autoPickGoods = false;
		assertEquals(equips, h.hsEquipList.size());
		h.hsPetList.clear();
	}

	/** Skill key 1 from stand: no cast without the MP, and the cost is the skill the slot holds. */
	@Test
	public void cc_aSkillNeedsItsMpAndCostsWhatTheSlotsSkillCosts() throws Exception {
		paused(() -> {
			// Two points learn skills 0 and 1; with property[4] at 0, key '1' leaves the hero in
			// state 0.
			h.setState((short) 0);
			h.property[11] = 2;
			h.skills[0].learn();
			h.skills[1].learn();
			h.property[18] = 0;
			h.property[4] = 0;
		});
		keys(49);
		assertEquals("too little MP: no cast", 0, h.baseInfo[3]);
		paused(() -> {
			// Slot 0 now holds skill 1's animation: with property[4] at property[5] the cast
			// enters state 11 and costs exactly skill 1's getMpNeed, then slot 0 is set back.
			XHero.curSkillID[0] = XHero.SKILLANI_ID[1];
			h.property[4] = h.property[5];
		});
		keys(49);
		assertEquals(11, h.baseInfo[3]);
		assertEquals(h.property[5] - h.skills[1].getMpNeed(), h.property[4]);
		XHero.curSkillID[0] = XHero.SKILLANI_ID[0];
		until("back to stand", () -> h.baseInfo[3] == 0);
	}

	@Test
	public void d_aLoadStepsTo100ThenPlayBeginsWithTheLevelAnew() throws Exception {
		// Held so the load runs but the loop cannot switch to play: progress reaches 100 while the
		// state stays ST_LOADING.
		CGame.isPaused = true;
		Thread.sleep(100);
		CGame.initLoad_Common(0, (short) 100, (short) 240, 0, false);
		assertEquals(CGame.ST_LOADING, CGame.gameState);
		until("loaded", () -> CGame.getLoadProgress() == 100);
		assertEquals("play waits for the main loop", CGame.ST_LOADING, CGame.gameState);
		// The hero object is reused at the new point with face 0, while the enemy is created anew
		// and alive.
		assertSame(h, CGame.objList[0]);
		assertTrue(h.baseInfo[8] == 100 && h.baseInfo[9] == 240 && h.baseInfo[15] == 0);
		assertNotSame(e, CGame.objList[4]);
		assertFalse(CGame.objList[4].checkFlag(XObject.FL_DEAD));
		CGame.isPaused = false;
		until("plays", () -> CGame.gameState == 4);
	}

	@Test
	public void e_theLevelFailsWhenItsTimeIsUp() throws Exception {
		XLevel lv = (XLevel) CGame.objList[1];
		int end = lv.property[XLevel.PRO_OBJ_FAIL_TIME];
		// The limit is counted in frames: 10 * 60000 ms / FPS_RATE.
		assertEquals("10 minutes", 10 * 60000 / CGame.FPS_RATE, end);
		// 40 frames short the level is still in play 300 ms later; one frame short it fails into
		// the revive offer with the fail tip and the hero dead.
		paused(() -> CGame.levelTime = end - 40);
		Thread.sleep(300);
		assertEquals(4, CGame.gameState);
		paused(() -> CGame.levelTime = end - 1);
		until("failed: the revive offer", () -> CGame.gameState == 19 && CGame.preState == 5);
		assertEquals("任务失败！", CGame.tipToShow);
		assertTrue(h.checkFlag(XObject.FL_DEAD));
	}
}
