/*
 * Writes save slots through the game's own paths and reads them back through the main menu. Slot n
 * keeps its records under id n + 1 in DB_ROL and DB_SCE, while record 1 of DB_PUB holds what the
 * slots share, such as systemVariates[16]. Each test passes through toMenu first, so it does not
 * depend on where the last test left play.
 */
package game;

import static game.GameRun.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import org.junit.BeforeClass;
import org.junit.Test;

/** Save slots in RMS: written as the game writes them, listed and continued from the main menu. */
public class SaveTest {
	/**
	 * The listing text of an empty slot.
	 */
	static final String UNUSED = "存档尚未使用!";

	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	static void tap(int form, int block) {
		short[] b = UIdata.getBlock(form, block);
		// UI_offset_X and UI_offset_Y come off the block's corner before aiming at its middle; no
		// wait follows, so callers sleep.
		canvas.pointerPressed(b[0] - UIdata.UI_offset_X + b[2] / 2, b[1] - UIdata.UI_offset_Y + b[3] / 2);
	}

	@Test
	public void aLevelsEntrySavesTheSlotAndContinueGoesOnThere() throws Exception {
		newGame(1);
		XHero h = CGame.curHero;
		// Each kind of saved state gets a value unlike a fresh game's, so the checks after
		// continuing show each was read back.
		h.ACHIEVEMENT_FINISHED[0] = true;
		h.money = 4321;
		h.property[0] = 7;
		h.PERSONAL_RECORD[2] = 9;
		CGoods equip = CGoods.createGoods((short) 0, (short) 8);
		h.addAEquip(equip, false);
		h.property[XHero.PRO_INDEX_WEAPON] = equip.getKey();
		h.addItem(CGoods.createGoods((short) 1, (short) 2), 3, false);
		h.skills[1].setLevel(3);
		CPet pet = new CPet();
		pet.baseInfo = new short[] { 11, 0, 8 };
		pet.skillHasLearn[4] = true;
		h.addAPet(pet);
		CGame.gold = 77;
		CGame.systemVariates[30] = 5;
		MainMenuUI.store_ItemList.put("4099", CGoods.createGoods((short) 1, (short) 3));
		// Entering the town saves slot 1; the 200 ms lets the write end before leaving.
		CGame.initLoad_Common(4, (short) 184, (short) 264, 0, false);
		until("the town plays", () -> CGame.gameState == 4 && CGame.curLevelID == 4);
		Thread.sleep(200);

		toMenu();
		// Gold, systemVariates[30] and the store list are zeroed, so their return can only come
		// from the saved records.
		CGame.gold = CGame.systemVariates[30] = 0;
		MainMenuUI.store_ItemList.clear();
		// Slot 1's summary starts with the hero and level 7, and slot 0 stays empty.
		assertTrue(Record.recordInfo[1], Record.recordInfo[1].startsWith("记录：阿龙等级:7&"));
		assertEquals(UNUSED, Record.recordInfo[0]);
		slots(1);
		// DOWN to slot 1, FIRE to continue: a new XHero must come back with position, money,
		// records, weapon, item count 3, skill level 3 and pet skill.
		keys(-2, -5);
		until("continued in the town", () -> CGame.gameState == 4 && CGame.curLevelID == 4 && CGame.curHero != h);
		XHero c = CGame.curHero;
		assertEquals(184, c.baseInfo[8]);
		assertEquals(4321, c.money);
		assertTrue(c.PERSONAL_RECORD[2] == 9 && c.ACHIEVEMENT_FINISHED[0]);
		assertEquals(equip.getKey(), c.property[XHero.PRO_INDEX_WEAPON]);
		assertNotNull(c.hsEquipList.get("" + equip.getKey()));
		assertEquals(3, ((CGoods) c.hsItemList.get("4098")).property[CGoods.PRO_COUNT]);
		assertEquals(3, c.skills[1].getLevel());
		assertTrue(((CPet) c.hsPetList.get("8")).skillHasLearn[4]);
		assertEquals(77, CGame.gold);
		assertEquals(5, CGame.systemVariates[30]);
		assertNotNull(MainMenuUI.store_ItemList.get("4099"));
	}

	@Test
	public void aDeletedSlotIsEmptyAndAnEmptySlotStartsANewGame() throws Exception {
		newGame(2);
		Thread.sleep(200);
		slots(1);
		keys(-5);
		// Continuing slot 0, never written, leaves the main menu up with the empty-slot tip.
		assertEquals("continuing an empty slot", "当前存档为空！", CGame.tipToShow);
		assertEquals(2, CGame.gameState);

		slots(0);
		// Two DOWN moves reach slot 2, written by the new game above; block 6 of form 27 asks to
		// delete and block 2 of form 29 confirms.
		keys(-2, -2);
		assertNotNull(Record.savedHeroTemp[2]);
		tap(27, 6);
		Thread.sleep(120);
		assertTrue(GameDoUI.confirmDelRecord);
		tap(29, 2);
		Thread.sleep(120);
		assertNull(Record.savedHeroTemp[2]);
		// Record 3 is gone from both stores and the cached hero is null, so the listing ends with
		// the empty text and FIRE begins a new game there.
		assertFalse(Record.readFromRMS(Record.DB_ROL, 3) || Record.readFromRMS(Record.DB_SCE, 3));
		assertTrue(Record.recordInfo[2].endsWith(UNUSED));
		keys(-5);
		until("the emptied slot begins a new game", () -> CGame.gameState == 15);
	}

	@Test
	public void listingAFreshInstallsSlotsClosesTheStoreAndAFailedWriteIsNoSave() throws Exception {
		toMenu();
		paused(() -> {
			// Wiped while the loop is held; state 2 makes the menu list the slots anew.
			Record.deleteAll();
			java.util.Arrays.fill(Record.savedHeroTemp, null);
			CGame.setState((byte) 2); // the main menu lists the slots
		});
		RecordStore.deleteRecordStore(Record.DB_ROL); // refused while the store is open
		// A store name the game never writes makes saveToRMS return false.
		assertFalse(Record.saveToRMS("RMS_SJL_NONE", 1));
	}

	@Test
	public void aNewGameKeepsThePaidActivationAndStartsItsTasksAnew() throws Exception {
		toMenu();
		// Stores 2 in the shared record and then zeroes memory, so after the new game only the
		// record can bring it back; the new game also resets mission 1 from 100 to 0.
		CGame.systemVariates[16] = 2;
		Record.saveToRMS(Record.DB_PUB, 1);
		CGame.systemVariates[16] = 0;
		Mission.missions[1].value = 100; // handed in by the game played before
		newGame(0);
		Thread.sleep(200);
		assertEquals(0, Mission.missions[1].value);
		CGame.systemVariates[16] = 0;
		assertTrue(Record.readFromRMS(Record.DB_PUB, 1));
		assertEquals("the activation kept in the shared store", 2, CGame.systemVariates[16]);
	}

	@Test
	public void aPurchaseInSlot3IsReadBackFromTheFeeStoreAndTheSharedRecord() throws Exception {
		toMenu();
		// Slot 3 is current when sendSuccessLogic stores the purchase; after every flag is zeroed,
		// readMessageData and the shared record restore them.
		Record.RECORD_CUR_ID = 3;
		MessageQQ.isBuyLevel[2] = true;
		MessageQQ.sendTimes[4] = 2;
		MessageQQ.messageIndex = MessageQQ.TYPE_START;
		CGame.isPaused = true;
		MessageQQ.sendSuccessLogic();
		toMenu();
		MessageQQ.isBuyLevel[2] = false;
		MessageQQ.SV_BUYGAME = MessageQQ.sendTimes[4] = 0;
		CGame.systemVariates[16] = 0;
		MessageQQ.readMessageData();
		assertTrue(MessageQQ.isBuyLevel[2] && MessageQQ.SV_BUYGAME == 1 && MessageQQ.sendTimes[4] == 2);
		assertTrue(Record.readFromRMS(Record.DB_PUB, 1));
		assertEquals("the game bought", 2, CGame.systemVariates[16]);
	}
}
