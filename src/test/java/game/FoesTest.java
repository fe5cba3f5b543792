/*
 * Plays level 0 past its teaching once, then runs its tests in name order against the same hero,
 * with the boss test last. Every change to objects runs inside paused, so the game loop meets it
 * whole at its next frame, and each test moves back what it displaced.
 */
package game;

import static game.GameRun.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Level 0's foes: a shooter's bullets, an enemy in the hero's way, the boss's shots. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FoesTest {
	static XHero h;

	@BeforeClass
	public static void play() throws Exception {
		playAfterTeaching();
		h = CGame.curHero;
	}

	/** The shooter's bullets move their speed each tick; a rising one follows vz * t + G * t^2 / 2. */
	@Test
	public void a_bulletsMoveTheirSpeedEachTick() throws Exception {
		paused(() -> {
			XObject shooter = CGame.objList[5];
			int x = h.baseInfo[8] + 20, y = h.baseInfo[9] + 50;
			Bullet level = Bullet.add("level", 0, false, x, y, 20, shooter);
			Bullet rising = Bullet.add("rising", 3, false, x, y - 20, 100, shooter);
			for (int t = 0; t < 3; t++)
				Bullet.action();
			// Three ticks at 12 take the level bullet from x to x + 36; the rising one's z goes
			// 100 + 4 * 3 - 8 * 9 / 2 = 76.
			assertEquals("three steps of 12", x + 36, level.property[Bullet.PRO_X]);
			assertEquals("100 + 4 * 3 - 4 * 3 * 3", 76, rising.property[Bullet.PRO_Z]);
			Bullet.destroyAll();
		});
	}

	/** An enemy just above the hero stops the hero's steps up while up is held. */
	@Test
	public void b_anEnemyAboveBlocksTheHerosStepUp() throws Exception {
		XEnemy e = (XEnemy) CGame.objList[3];
		int y = h.baseInfo[9];
		paused(() -> {
			e.setXY((short) (h.baseInfo[8] - 5), (short) (y - 11));
			Key.keyPressed(-1);
		});
		// Up (-1) stays held across 200 ms of frames; released and checked between frames, the
		// hero's y must not have changed, and the enemy is then moved to (300, 220).
		Thread.sleep(200);
		paused(() -> {
			Key.keyReleased(-1);
			assertEquals("blocked", y, h.baseInfo[9]);
			e.setXY((short) 300, (short) 220);
		});
	}

	/** The boss aims its shots at where the hero stood when it got ready, even its own centre. */
	@Test
	public void c_bossShootsAtTheHeroOnItsCentre() throws Exception {
		XBOSS boss = (XBOSS) CGame.objList[6];
		paused(() -> {
			// The hero stands on the boss's own point, so the aim has zero distance; the boss must
			// still reach its attack state and start drawing shots.
			h.setXY(boss.baseInfo[8], boss.baseInfo[9]);
			boss.setState(XBOSS.ST_OBJ_READY1);
		});
		until("the boss shoots", () -> boss.baseInfo[3] == XBOSS.ST_OBJ_ATTACK1);
		until("its shots are drawn", () -> boss.attackStart > 0);
	}
}
