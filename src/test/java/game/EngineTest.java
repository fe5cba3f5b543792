/*
 * Starts the game once and checks three engine pieces against live state: replacing the background
 * track, the mask Tools.getCircleAry builds, and the message QQinterface keeps after enterPage.
 */
package game;

import static game.GameRun.*;
import static org.junit.Assert.*;

import javax.microedition.media.Player;
import org.junit.BeforeClass;
import org.junit.Test;

/** Sound, drawing helpers and the social client's replies, with the game started. */
public class EngineTest {
	@BeforeClass
	public static void startGame() throws Exception {
		start();
	}

	@Test
	public void aNewBackgroundTrackReleasesTheOldOne() throws Exception {
		Player menuTrack = SoundManager.backPlayer;
		// Swapped between frames, so the loop does not use backPlayer while it changes; the old
		// Player must end CLOSED.
		paused(() -> CGame.sound.playBackSound(-1, 2));
		assertNotSame(menuTrack, SoundManager.backPlayer);
		assertEquals(Player.CLOSED, menuTrack.getState());
	}

	@Test
	public void aCircleMaskLeavesItsCornersOut() {
		int[] mask = Tools.getCircleAry(4, 0x80);
		assertEquals("corner", 0xFF0000, mask[0]);
		// Index 4 * 8 + 4 is row 4, column 4 of rows of 8, so the centre carries alpha 0x80 over
		// the colour and the corner none.
		assertEquals("centre", 0x80FF0000, mask[4 * 8 + 4]);
	}

	@Test
	public void thePagesReplyKeepsItsMessage() {
		QQinterface.enterPage(0, 0);
		assertEquals("service out of reach", QQinterface.resultInfo);
	}
}
