/*
 * Gives every test one way into the running game: start brings up the main menu once, slots and
 * newGame enter through the save-slot screen as MainMenuUI does, and until, keys and paused keep
 * the test thread in step with the game's logic loop.
 */
package game;

import static org.junit.Assert.assertTrue;

import host.Emulator;
import java.util.function.BooleanSupplier;

/** The game as the host starts it; tries begin behind the emulator check by doing what MainMenuUI does after it. */
final class GameRun {
	static CGame canvas;

	static void until(String what, BooleanSupplier c) throws InterruptedException {
		// Polls every 20 ms for up to 400 tries, about 8 seconds, then fails with what if the
		// condition is still false.
		for (int i = 0; i < 400 && !c.getAsBoolean(); i++) Thread.sleep(20);
		assertTrue(what, c.getAsBoolean());
	}

	/** Presses each key in a logic frame of its own: waits until it has reached Key, then until that frame has run. */
	static void keys(int... codes) throws InterruptedException {
		for (int c : codes) {
			Emulator.keys(c);
			Emulator.passed();
			// Key's private newPressed and pressedKey hold a press until a logic frame takes it;
			// each wait is bounded at 500 * 5 ms, and the 60 ms after lets that frame finish
			// before the next key.
			for (int i = 0; i < 500 && latched("newPressed"); i++) Thread.sleep(5);
			for (int i = 0; i < 500 && latched("pressedKey"); i++) Thread.sleep(5);
			Thread.sleep(60);
		}
	}

	private static boolean latched(String field) {
		try {
			// Reads a private static int of Key by reflection; a missing field fails the test
			// through AssertionError.
			java.lang.reflect.Field f = Key.class.getDeclaredField(field);
			f.setAccessible(true);
			return f.getInt(null) != 0;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs r between two logic frames. */
	static void paused(Runnable r) throws InterruptedException {
		CGame.isPaused = true;
		// The 100 ms lets the frame under way end, so r runs while the loop skips its logic;
		// finally resumes the loop even when an assertion in r fails.
		Thread.sleep(100);
		try {
			r.run();
		} finally {
			CGame.isPaused = false;
		}
	}

	/** Once per JVM: CMIDlet started, its main menu shown. */
	static void start() throws Exception {
		Emulator.init();
		Emulator.start(new CMIDlet());
		canvas = Emulator.await(CGame.class, 3000);
		until("main menu", () -> CGame.gameState == 2 && MainMenuUI.imgOptionsChar != null);
	}

	/** Back to the main menu as the in-game menu does (state 2, then the level dropped), the loop held meanwhile. */
	static void toMenu() throws InterruptedException {
		CGame.isPaused = true;
		Thread.sleep(100);
		if (CGame.gameState != 2) {
			CGame.setState((byte) 2);
			CGame.destoryGameRun();
		}
		MainMenuUI.showMMChar = true;
		CGame.isPaused = false;
	}

	/** The save-slot screen (form 27) as 开始游戏 (type 0) or 继续游戏 (type 1) opens it after the check. */
	static void slots(int type) throws InterruptedException {
		toMenu();
		GameDoUI.loadGameType = (byte) type;
		MainMenuUI.preIndex = (byte) type;
		MainMenuUI.initStart_Continue();
		// MM_State of type + 1 moves the menu on to the chosen entry; archiveFirstState 1 means
		// the slots are shown.
		MainMenuUI.MM_State = (byte) (type + 1);
		until("slots shown", () -> GameDoUI.archiveFirstState == 1);
	}

	/** A new game in the empty slot 0..2: its story skipped with 0, until level 0 plays. */
	static void newGame(int slot) throws InterruptedException {
		slots(0);
		// DOWN once per slot index, FIRE on it, and the two '0' presses skip the story.
		for (int i = 0; i < slot; i++) keys(-2);
		keys(-5);
		until("story", () -> CGame.gameState == 15);
		keys(48, 48);
		until("level 0 plays", () -> CGame.gameState == 4 && CGame.curLevelID == 0);
	}

	/** Once per JVM: a new game in slot 0 whose teaching is done, level 0 playing. */
	static void playAfterTeaching() throws Exception {
		start();
		newGame(0);
		until("teaching", () -> XTeach.IsTeaching);
		keys(-4, 53);
		until("teaching over", () -> !XTeach.IsTeaching);
	}
}
