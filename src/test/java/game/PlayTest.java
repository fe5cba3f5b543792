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
		start();
		newGame(0);
		until("teaching", () -> XTeach.IsTeaching);
		keys(-4, 53);
		until("teaching over", () -> !XTeach.IsTeaching);
		h = CGame.curHero;
		e = (XEnemy) CGame.objList[4];
	}

	/** The hero attacks the enemy from its left, away from the old man, until done says so. */
	static void attack(java.util.function.BooleanSupplier done) throws InterruptedException {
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
			h.setState((short) 0);
			e.beCatch = false;
			e.hp = 30;
			e.hurtBy(h, e.property[7] + 7);
			assertEquals(23, e.hp);
			e.hurtBy(h, 0);
			assertEquals("a hit defence cancels costs 1", 22, e.hp);
			CGame.systemVariates[44] = 0;
			h.property[2] = 5;
			h.hurtBy(e, 100);
			assertEquals("no death in the prologue", 1, h.property[2]);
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
	}

	@Test
	public void c_heroPicksUpWhereItStandsAndAutoPickupBringsTheRest() throws Exception {
		paused(() -> h.setXY((short) 100, (short) 260));
		int money = h.money, items = h.hsItemList.size(), equips = h.hsEquipList.size();
		until("landed", () -> {
			for (int i = 0; i < CPet.GoodsPostion.size(); i++)
				if (((XObject) CPet.GoodsPostion.elementAt(i)).baseInfo[3] != Goods.ST_ON_GROUND) return false;
			return true;
		});
		XObject coin = null;
		for (int i = 0; coin == null; i++)
			if (CPet.GoodsPostion.elementAt(i) instanceof XMoney) coin = (XObject) CPet.GoodsPostion.elementAt(i);
		XObject c = coin;
		paused(() -> h.setXY(c.baseInfo[8], c.baseInfo[9]));
		until("the coin counted and gone", () -> h.money == money + 10 && !CPet.GoodsPostion.contains(c));
		CGame.autoPickGoods = true;
		until("the rest flies to the hero", () -> CPet.GoodsPostion.isEmpty());
		CGame.autoPickGoods = false;
		assertEquals(money + 20, h.money);
		assertTrue(h.hsItemList.size() == items + 1 && h.hsEquipList.size() == equips + 1);
	}

	@Test
	public void d_aLoadStepsTo100ThenPlayBeginsWithTheLevelAnew() throws Exception {
		CGame.isPaused = true;
		Thread.sleep(100);
		CGame.initLoad_Common(0, (short) 100, (short) 240, 0, false);
		assertEquals(CGame.ST_LOADING, CGame.gameState);
		until("loaded", () -> CGame.getLoadProgress() == 100);
		assertEquals("play waits for the main loop", CGame.ST_LOADING, CGame.gameState);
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
		assertEquals("10 minutes", 10 * 60000 / CGame.FPS_RATE, end);
		paused(() -> CGame.levelTime = end - 40);
		Thread.sleep(300);
		assertEquals(4, CGame.gameState);
		paused(() -> CGame.levelTime = end - 1);
		until("failed: the revive offer", () -> CGame.gameState == 19 && CGame.preState == 5);
		assertEquals("任务失败！", CGame.tipToShow);
		assertTrue(h.checkFlag(XObject.FL_DEAD));
	}
}
