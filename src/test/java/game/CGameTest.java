/*
 * Starts the game once for the whole class and drives its main menu through emulated keys and
 * taps, checking menu wrapping, the set-up page's music switch, the emulator check and pausing.
 */
package game;

import static org.junit.Assert.*;

import host.Emulator;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The start job (CMIDlet as the host starts it) and the rules the main menu rests on. */
public class CGameTest {
	/**
	 * Nokia-style negative key codes, the ones Key.getMask maps to up, down, fire and the soft
	 * keys.
	 */
	static final int UP = -1, DOWN = -2, FIRE = -5, SOFT1 = -6, SOFT2 = -7;
	static CMIDlet midlet;
	static CGame canvas;

	@BeforeClass
	public static void start() throws Exception {
		GameRun.start();
		canvas = GameRun.canvas;
		midlet = CMIDlet.midlet;
	}

	@Before
	public void onMenuPage() throws Exception {
		MainMenuUI.exitSetUp();
		MainMenuUI.showMMChar = true;
		MainMenuUI.curIndex = MainMenuUI.preIndex = 0;
		// Lets a few frames run so the reset menu is in place before the test acts.
		Thread.sleep(120);
	}

	@Test
	public void startShowsMainMenuWithItsCGAnimation() {
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		assertEquals(400, canvas.getWidth());
		assertNotNull(MainMenuUI.CGanimations[0]);
		assertNotNull(CGame.CGaniMlgs[0]);
		assertEquals(3, MainMenuUI.CGPlayer.actionID);
		assertNotNull(QQinterface.mBox);
	}

	@Test
	public void emulatorCheckKeepsStartAndContinueOnTheMenu() throws Exception {
		// The emulator check must be both on and detecting the emulator for this test to mean
		// anything.
		assertTrue(CGame.isCheckJarRunOnEmulator && CGame.isJarRunOnEmulator());
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Emulator.keys(FIRE);
			Thread.sleep(200);
			Emulator.keys(DOWN, FIRE);
			Thread.sleep(200);
		} finally {
			System.setOut(old);
		}
		// Splitting with limit -1 gives one more piece than matches, so this checks the warning
		// was printed exactly twice, once per confirm.
		assertEquals(2, out.toString("UTF-8").split("请在真机上运行！", -1).length - 1);
		assertEquals(MainMenuUI.MM_STATE_PAGE, MainMenuUI.MM_State);
		assertEquals(2, CGame.gameState);
	}

	@Test
	public void keysWrapAroundAndATapSelectsThenConfirms() throws Exception {
		Emulator.keys(UP);
		// The menu has seven entries, 0 to 6.
		GameRun.until("up from the first entry wraps to the last", () -> MainMenuUI.curIndex == 6);
		Emulator.keys(Canvas.KEY_NUM8);
		GameRun.until("8 moves down, wrapping to the first", () -> MainMenuUI.curIndex == 0);
		// Taps at y = 3 * 36 + 10, which selects entry 3; the first tap only selects.
		canvas.pointerPressed(370, 3 * 36 + 10);
		assertEquals(3, MainMenuUI.curIndex);
		assertEquals(MainMenuUI.MM_STATE_PAGE, MainMenuUI.MM_State);
		canvas.pointerPressed(370, 3 * 36 + 10);
		GameRun.until("the second tap opens the set-up page", () -> MainMenuUI.MM_State == MainMenuUI.MM_STATE_SETUP_PAGE);
	}

	@Test
	public void setUpTurnsMusicOffAndOnAgain() throws Exception {
		MainMenuUI.curIndex = 3;
		Emulator.keys(FIRE);
		GameRun.until("set-up page", () -> MainMenuUI.MM_State == MainMenuUI.MM_STATE_SETUP_PAGE);
		Emulator.keys(SOFT2);
		// The right soft key chooses off and returns the menu to state 0, keeping the selection.
		GameRun.until("music off", () -> !CGame.bMusicOn && !CGame.effMusic && MainMenuUI.MM_State == 0);
		assertEquals(3, MainMenuUI.curIndex);
		Emulator.keys(FIRE);
		GameRun.until("set-up page", () -> MainMenuUI.MM_State == MainMenuUI.MM_STATE_SETUP_PAGE);
		// A tap at (150, 120) on the set-up page chooses on.
		canvas.pointerPressed(150, 120);
		GameRun.until("music on", () -> CGame.bMusicOn && CGame.effMusic && MainMenuUI.MM_State == 0);
	}

	@Test
	public void pauseStopsTheFramesAndAKeyResumes() throws Exception {
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		assertTrue(CGame.isPaused);
		int t = CGame.gameStateTimer;
		Thread.sleep(200);
		// The frame timer stands still while paused.
		assertEquals(t, CGame.gameStateTimer);
		Emulator.keys(DOWN);
		GameRun.until("resumed", () -> CGame.gameStateTimer > t);
		// The key that resumes is consumed and does not move the selection.
		assertEquals("the resuming key is not taken as a move", 0, MainMenuUI.curIndex);
	}
}
