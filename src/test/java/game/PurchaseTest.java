package game;

import static game.GameRun.*;
import static org.junit.Assert.*;

import com.garsario.framework.plugin.cz.LTCharge;
import org.junit.BeforeClass;
import org.junit.Test;

/** SMS purchases (state 19) as the game opens them; LTCharge answers unpaid unless a test pays. */
public class PurchaseTest {
	static final int DOWN = -2, FIRE = -5, OK = -6, BACK = -7;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
		newGame(0);
		CGame.initLoad_Common(4, (short) 184, (short) 264, 0, false);
		until("the town plays", () -> CGame.gameState == 4 && CGame.curLevelID == 4);
	}

	/** Runs r between two logic frames. */
	static void paused(Runnable r) throws InterruptedException {
		CGame.isPaused = true;
		Thread.sleep(100);
		r.run();
		CGame.isPaused = false;
	}

	/** A conduct as the script executor runs it. */
	static void conduct(int... c) throws InterruptedException {
		byte[] b = new byte[c.length];
		for (int i = 0; i < c.length; i++) b[i] = (byte) c[i];
		paused(() -> CGame.doConduct(CGame.curHero, b));
	}

	static void offer(int type) throws InterruptedException {
		until("offer " + type, () -> CGame.gameState == 19 && MessageQQ.messageIndex == type);
		assertEquals(MessageQQ.strTexts[type], MessageQQ.curShowString);
	}

	@Test
	public void aScriptsListOffersGoldUnpaidAndItsScriptGoesOn() throws Exception {
		int gold = CGame.gold;
		paused(() -> {
			XObject o = CGame.curHero;
			o.currentConducts = new byte[][] { { 6, 28, 0 }, { 1, 50, 0, 7 } };
			o.conditionIndex = 0;
			CGame.scriptObj = o;
			CGame.setState((byte) 8);
		});
		until("list", () -> CGame.gameState == 17 && GameDoUI.curFrame == 28 && GameDoUI.fromScript);
		keys(FIRE);
		offer(MessageQQ.TYPE_BUYGOLD);
		assertTrue(MessageQQ.curShowString.startsWith("购买2000小金币。信息费2元,共1条短信,每条2元"));
		keys(OK);
		until("script done", () -> CGame.gameState == 4 && CGame.scriptObj == null && CGame.systemVariates[50] == 7);
		assertEquals(gold, CGame.gold);
		assertFalse(MessageQQ.isBuyLevel[MessageQQ.TYPE_BUYGOLD]);
	}

	@Test
	public void materialsShortOfGoldOfferGoldAndBackReturnsThere() throws Exception {
		CGame.gold = 0;
		CGame.systemVariates[44] = 1;
		conduct(6, 28, 0);
		keys(DOWN, DOWN, DOWN, DOWN, FIRE, FIRE);
		assertTrue(GameDoUI.curFrame == 16 && GameDoUI.showNotenough);
		keys(OK);
		offer(MessageQQ.TYPE_BUYGOLD);
		keys(BACK);
		until("materials again", () -> CGame.gameState == 17 && GameDoUI.curFrame == 16 && !GameDoUI.showNotenough);
		keys(BACK, BACK);
		until("play", () -> CGame.gameState == 4);
	}

	@Test
	public void skillPointsTouchedOkEndUnpaid() throws Exception {
		int points = CGame.curHero.property[11];
		conduct(6, 28, 0);
		keys(DOWN, FIRE);
		offer(MessageQQ.TYPE_SKILLPOINT);
		canvas.pointerPressed(10, 230);
		until("play", () -> CGame.gameState == 4);
		assertEquals(points, CGame.curHero.property[11]);
	}

	@Test
	public void autoPickupCancelledReturnsToTheList() throws Exception {
		conduct(6, 28, 0);
		keys(DOWN, DOWN, FIRE);
		offer(MessageQQ.TYPE_AUTOPICKGOODS);
		canvas.pointerPressed(390, 230);
		until("list", () -> CGame.gameState == 17 && GameDoUI.curFrame == 28);
		assertFalse(CGame.autoPickGoods);
		keys(BACK);
		until("play", () -> CGame.gameState == 4);
	}

	@Test
	public void quickLevelUpPaidIsStoredAndActivates() throws Exception {
		conduct(6, 28, 0);
		keys(DOWN, DOWN, DOWN, FIRE);
		offer(MessageQQ.TYPE_QUICKLVUP);
		LTCharge.paid = true;
		try {
			keys(OK);
			until("play", () -> CGame.gameState == 4);
		} finally {
			LTCharge.paid = false;
		}
		assertEquals(2, CGame.systemVariates[16]);
		assertEquals(1, MessageQQ.SV_BUYGAME);
		MessageQQ.isBuyLevel[MessageQQ.TYPE_QUICKLVUP] = false;
		MessageQQ.readMessageData();
		assertTrue("kept in the fee store", MessageQQ.isBuyLevel[MessageQQ.TYPE_QUICKLVUP]);
	}

	@Test
	public void activationRefusedStaysLocked() throws Exception {
		CGame.systemVariates[16] = 0;
		conduct(18, MessageQQ.TYPE_START);
		offer(MessageQQ.TYPE_START);
		assertTrue(MessageQQ.curShowString.startsWith("激活正式版游戏,畅玩全部关卡。信息费4元,共2条短信,每条2元"));
		keys(BACK);
		assertEquals("the first back only marks it refused", 19, CGame.gameState);
		assertEquals(1, CGame.systemVariates[16]);
		keys(OK);
		until("play", () -> CGame.gameState == 4);
		assertFalse(MessageQQ.isBuyLevel[MessageQQ.TYPE_START]);
		assertEquals(1, CGame.systemVariates[16]);
	}

	@Test
	public void reviveUnpaidFallsBackToTheWayToTown() throws Exception {
		CGame.systemVariates[44] = 1;
		paused(() -> CGame.curHero.hurtBy(CGame.curHero, 30000));
		offer(MessageQQ.TYPE_REVIVE);
		keys(OK);
		until("back to town offered", () -> CGame.gameState == 5 && GameDoUI.curFrame == 29);
		assertTrue(CGame.curHero.checkFlag(XObject.FL_DEAD));
		keys(FIRE);
		until("revived in town", () -> CGame.gameState == 4 && CGame.curLevelID == 4 && !CGame.curHero.checkFlag(XObject.FL_DEAD));
	}
}
