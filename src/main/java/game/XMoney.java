/*
 * Drives a coin pickup. It arcs through a short drop, then rests on the ground, or homes in on the
 * hero when CGame.autoPickGoods is set. It blinks out once dropTime reaches PICK_UP_MAX_TIME.
 * Picking it up credits property[14] to the hero after any passive-skill changes.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XMoney extends Goods {

	public static final byte PRO_LENGTH = 15;
	public int hurtHappendY;

	public int speedZ;
	public int speedAZ;
	int speedX = 2;

	public boolean action() {
		// dropTime advances in every state, so any coin left too long dies.
		if (dropTime >= PICK_UP_MAX_TIME) {
			if (baseInfo[3] != ST_DIE) {

				setState(ST_DIE);
			}
		}
		dropTime++;

		switch (baseInfo[3]) {
		case ST_ON_GROUND:
			if (CGame.autoPickGoods) {
				doAutoMove();
			}
			break;
		case ST_DROP:
			// A step is taken only if the new y stays at or above 0. speedZ rises by 2 per tick,
			// so with rand 4 it starts at -14 and reaches 0 after 7 ticks.
			if (baseInfo[9] + speedZ >= 0) {
				baseInfo[8] -= speedX;
				baseInfo[9] += speedZ;
			}
			speedZ += speedAZ;

			// The drop ends back at the y it started from.
			if (baseInfo[9] >= hurtHappendY) {

				baseInfo[9] = (short) hurtHappendY;
				if (CGame.autoPickGoods) {
					setState(ST_AUTOMOVE);
				} else {
					setState(ST_ON_GROUND);
				}
			}
			break;
		case ST_DIE:
			// Waits more than 10 ticks and for the die animation to finish before removal.
			if (logicRunTime++ > 10) {
				if (isActionOver()) {
					clearFlag(FL_VISIBLE);
					clearFlag(FL_DO_LOGIC);
					this.setFlag(FL_DEAD);
				}
			}
			break;
		case ST_AUTOMOVE:
			super.doAutoMove();

			break;
		case ST_DIE_AUTOPICKUP:
			this.clearFlag(FL_VISIBLE);
			this.clearFlag(FL_DO_LOGIC);
			this.setFlag(FL_DEAD);

			break;
		}
		return false;
	}

	public void initProperty() {
		property = new short[PRO_LENGTH];
		property[14] = baseInfo[15];
		setLayer((short) 0);
		baseInfo[3] = ST_ON_GROUND;
	}

	public void paint(Graphics g, int x, int y) {
		switch (baseInfo[3]) {
		case ST_ON_GROUND:
			super.paint(g, x, y);
			break;
		case ST_DROP:
			super.paint(g, x, y);
			break;
		case ST_DIE:
			// Drawn only every third tick, which makes it blink while dying.
			if (logicRunTime % 3 == 0) {
				super.paint(g, x, y);
			}
			break;
		case ST_AUTOMOVE:
			super.paint(g, x, y);
			break;
		}
	}

	public void pickup() {
		if (CGame.curHero.passiveSkills[12]) {
			// Skill 12 adds half, rounded down, so 15 becomes 22. Skill 17 is applied after it and
			// zeroes the amount.
			property[14] += property[14] / 2;
		}
		if (CGame.curHero.passiveSkills[17]) {
			property[14] = 0;
		}
		CGame.curHero.addMoney(property[14]);
		CGame.gameStateTimer = 0;
		clearFlag(FL_VISIBLE);
		setState(ST_DIE);
	}

	public void pickup(XHero caller) {
		if (CGame.curHero.passiveSkills[12]) {
			property[14] += property[14] / 2;
		}
		if (CGame.curHero.passiveSkills[17]) {
			property[14] = 0;
		}
		caller.addMoney(property[14]);
		CGame.gameStateTimer = 0;
		clearFlag(FL_VISIBLE);

		setState(ST_DIE);
		CGame.sound.playPickMoney();
	}
	
	public void setAction() {
		if (baseInfo[3] == ST_DROP) {
			dropTime = 0;
			int rand = Tools.getRandomInt(9);

			speedZ = rand - 18;
			speedAZ = 2;
			int rand2 = Tools.getRandomInt(5);
			speedX = (rand <= 4 ? -rand2 : rand2);

			// The landing y is recorded only when there is vertical speed; otherwise the previous
			// value stays.
			if (speedZ != 0) {
				hurtHappendY = baseInfo[9];
			}
		}
		if (ST_PICKUP != baseInfo[3]) {

			setAnimationAction((short) 0);
		}
	}
}
