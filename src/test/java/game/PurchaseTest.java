/*
 * Starts a new game, moves to town level 4 and opens purchases through its NPCs' scripts, checking
 * the offer text, where each answer returns and what is stored. LTCharge.paid stays false, so
 * purchases end unpaid, except in the test that sets it and clears it in finally.
 */
package game;

import static game.GameRun.*;
import static org.junit.Assert.*;

import com.garsario.framework.plugin.cz.LTCharge;
import org.junit.BeforeClass;
import org.junit.Test;

/** SMS purchases (state 19) as the game opens them; LTCharge answers unpaid unless a test pays. */
public class PurchaseTest {
	/**
	 * OK and BACK are the codes FormsTest calls SOFT1 and SOFT2.
	 */
	static final int DOWN = -2, FIRE = -5, OK = -6, BACK = -7;

	@BeforeClass
	public static void startGame() throws Exception {
		start();
		newGame(0);
		CGame.initLoad_Common(4, (short) 184, (short) 264, 0, false);
		until("the town plays", () -> CGame.gameState == 4 && CGame.curLevelID == 4);
	}

	/** The hero talks to the town NPC at (x, y) and reads its dialog: its script opens what it opens. */
	static void talk(int x, int y) throws InterruptedException {
		paused(() -> {
			CGame.curHero.baseInfo[8] = (short) x;
			CGame.curHero.baseInfo[9] = (short) y;
		});
		// Up to 10 FIRE presses, stopping once play has left state 4.
		for (int i = 0; i < 10 && CGame.gameState == 4; i++) keys(FIRE); // an achievement window or an attack under way takes a key
		// State 8 with DialogKeyControl means the dialog takes keys; one FIRE reads it on.
		until("dialog", () -> CGame.gameState == 8 && MainMenuUI.DialogKeyControl);
		keys(FIRE);
	}

	/** The shopkeeper's purchase list (form 28). */
	static void list() throws InterruptedException {
		talk(440, 200);
		until("list", () -> CGame.gameState == 17 && GameDoUI.curFrame == 28 && GameDoUI.fromScript);
	}

	static void offer(int type) throws InterruptedException {
		// The shown text must be the whole strTexts entry for that type.
		until("offer " + type, () -> CGame.gameState == 19 && MessageQQ.messageIndex == type);
		assertEquals(MessageQQ.strTexts[type], MessageQQ.curShowString);
	}

	@Test
	public void theShopkeepersGoldEndsUnpaidAndHisScriptGoesOn() throws Exception {
		int gold = CGame.gold;
		list();
		// The first entry offers gold; a touch on its confirm with no payment leaves gold and
		// isBuyLevel unchanged and lets the script run to its end.
		keys(FIRE);
		offer(MessageQQ.TYPE_BUYGOLD);
		assertTrue(MessageQQ.curShowString.startsWith("购买2000小金币。信息费2元,共1条短信,每条2元"));
		canvas.pointerPressed(10, 230); // 确定, touched
		until("script done", () -> CGame.gameState == 4 && CGame.scriptObj == null);
		assertEquals(gold, CGame.gold);
		assertFalse(MessageQQ.isBuyLevel[MessageQQ.TYPE_BUYGOLD]);
		list();
		keys(BACK);
		until("play", () -> CGame.gameState == 4 && CGame.scriptObj == null);
	}

	@Test
	public void materialsShortOfGoldOfferGoldAndBackReturnsThere() throws Exception {
		CGame.gold = 0;
		CGame.systemVariates[44] = 1;
		list();
		// With no gold, buying in the fifth entry's materials form shows the not-enough notice; OK
		// offers gold, and BACK from the offer returns to materials with the notice gone.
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
	public void autoPickupCancelledReturnsToTheList() throws Exception {
		list();
		keys(DOWN, DOWN, FIRE);
		offer(MessageQQ.TYPE_AUTOPICKGOODS);
		// A touch at (390, 230) cancels back to list 28, auto pickup still off.
		canvas.pointerPressed(390, 230);
		until("list", () -> CGame.gameState == 17 && GameDoUI.curFrame == 28);
		assertFalse(CGame.autoPickGoods);
		keys(BACK);
		until("play", () -> CGame.gameState == 4);
	}

	@Test
	public void quickLevelUpPaidIsStoredAndActivates() throws Exception {
		list();
		keys(DOWN, DOWN, DOWN, FIRE);
		offer(MessageQQ.TYPE_QUICKLVUP);
		// Paid for this purchase only: systemVariates[16] becomes 2 and SV_BUYGAME 1, and
		// readMessageData restores the flag after it is cleared in memory.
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
	public void theCarriageAsksForTheActivationAndStaysLocked() throws Exception {
		// With systemVariates[16] at 0 the carriage offers the activation; the first BACK sets it
		// to 1 but keeps the offer, and OK then returns to play unpaid, still in level 4.
		CGame.systemVariates[16] = 0;
		talk(560, 230);
		offer(MessageQQ.TYPE_START);
		assertTrue(MessageQQ.curShowString.startsWith("激活正式版游戏,畅玩全部关卡。信息费4元,共2条短信,每条2元"));
		keys(BACK);
		assertEquals("the first back only marks it refused", 19, CGame.gameState);
		assertEquals(1, CGame.systemVariates[16]);
		keys(OK);
		until("play", () -> CGame.gameState == 4 && CGame.scriptObj == null);
		assertFalse(MessageQQ.isBuyLevel[MessageQQ.TYPE_START]);
		assertEquals(1, CGame.systemVariates[16]);
		assertEquals("still in town", 4, CGame.curLevelID);
	}
}
