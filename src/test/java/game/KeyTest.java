/*
 * Checks Key's per-frame latching: a press released before updateKey counts for that one update
 * only, and a held key reads held but not newly pressed after the next update.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

public class KeyTest {
	@Test
	public void aPressShorterThanAFrameCountsForThatFrameOnly() {
		Key.keyPressed(50);
		Key.keyReleased(50);
		Key.updateKey();
		assertTrue("'2' is up too", Key.IsKeyPressed(1) && Key.IsKeyPressed(64) && Key.IsKeyHold(65));
		Key.updateKey();
		assertFalse(Key.IsAnyKeyPressed() || Key.IsKeyHold(65));
		Key.keyPressed(-3);
		Key.updateKey();
		Key.updateKey();
		assertTrue("held left stays held", Key.IsKeyHold(4) && !Key.IsKeyPressed(4));
	}
}
