/*
 * Starts a new game in slot 0 once and runs its tests in name order, since c_ kills the hero and
 * ends in the town: a_ checks the loaded level 0, b_ compares across every XLevel operator, c_
 * follows the death path.
 */
package game;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A new game, begun behind the emulator check as MainMenuUI does after it: the story, then level 0 in play. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewGameTest {
	@BeforeClass
	public static void newGame() throws Exception {
		GameRun.start();
		GameRun.newGame(0);
	}

	@Test
	public void a_storyEndsInLevelZeroWithHeroAndEnemies() {
		assertEquals(100, CGame.getLoadProgress());
		assertEquals(0, CGame.curLevelID);
		assertSame(CGame.curHero, CGame.objList[0]);
		assertSame(CGame.curHero, CGame.heros[0]);
		assertTrue(CGame.objList[3] instanceof XEnemy && CGame.objList[6] instanceof XBOSS);
		assertTrue(CGame.curBF != null && CGame.curMap.getMapWidth() == 960);
		assertNotNull("saved on entering", Record.savedHeroTemp[0]);
	}

	@Test
	public void b_compareTakesXLevelOperators() {
		// Each operator is tried on both sides of its boundary; List_ID_no_use is false even where
		// the numbers differ.
		assertTrue(CGame.compare(3, XLevel.List_ID_larger_than, 2) && !CGame.compare(2, XLevel.List_ID_larger_than, 2));
		assertTrue(CGame.compare(2, XLevel.List_ID_larger_equal_than, 2) && CGame.compare(2, XLevel.List_ID_equal_than, 2));
		assertTrue(CGame.compare(2, XLevel.List_ID_smaller_equal_than, 2) && !CGame.compare(2, XLevel.List_ID_smaller_than, 2));
		assertTrue(CGame.compare(1, XLevel.List_ID_not_equal_than, 2) && !CGame.compare(1, XLevel.List_ID_no_use, 2));
	}

	@Test
	public void c_deathOffersReviveThenBackToTown() throws Exception {
		// At systemVariates[44] 1, state 33 brings the revive offer (state 19 over 5); BACK
		// refuses it for back-to-town form 29, and FIRE reaches level 4 with the hero alive and
		// property[2] back at property[3].
		CGame.systemVariates[44] = 1;
		CGame.curHero.setState((short) 33);
		GameRun.until("revive offer", () -> CGame.gameState == 19 && CGame.preState == 5);
		GameRun.keys(-7);
		GameRun.until("back-to-town form", () -> CGame.gameState == 5 && GameDoUI.curFrame == 29);
		GameRun.keys(-5);
		GameRun.until("town", () -> CGame.gameState == 4 && CGame.curLevelID == 4);
		assertFalse(CGame.curHero.checkFlag(XObject.FL_DEAD));
		assertEquals(CGame.curHero.property[3], CGame.curHero.property[2]);
	}
}
