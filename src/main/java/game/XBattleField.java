/*
 * Runs one battlefield through its states, one call of action per frame. Entering the zone
 * snapshots the members and makes this CGame.curBF. The fight ends when no member lives or time
 * runs out; a challenge then rebuilds the members from the snapshots, otherwise clear opens the
 * evaluation and finish hands over to the next field after the pick-up time. batterLevel is
 * static, so all fields share the round count.
 */
package game;

/**
 * A battlefield: the zone of its activate box, where the enemies that belong to it (baseInfo[20]
 * = this field's actor id) are fought. Parameters from 15 (dActorClass): Type, CanBack (0 keeps
 * the hero inside the zone while fighting), ObjDieWhenDie (1 kills the members left when time
 * runs out), HeroTime (seconds of a top score), LiveTime (seconds the fight may last, 0 no limit),
 * NextField (actor id of the field that follows, -1 none), PickUpTime (seconds left to pick up
 * drops), three tiers of {Level (score shown), GiveMoney, GiveItems, GiveEqui (-1 none)},
 * Challenge (1: cleared rounds come back stronger), ShowScore (1: the evaluation form opens at
 * the end), Forever (1: the round count outlives the field). States: 0 waiting for the hero,
 * 1 fighting, 2 cleared, 3 over.
 */
public class XBattleField extends XObject
{
	public static final byte ST_WAIT = 0;
	public static final byte ST_FIGHT = 1;
	public static final byte ST_CLEARED = 2;
	public static final byte ST_OVER = 3;

	/** challenge round, from 0; enemies created meanwhile gain it in level and drop rates */
	public static short batterLevel;

	/** the members' parameters as the fight began, to bring them back each round */
	private short[][] members;
	private int clearTime, firstRound;

	public void initProperty()
	{
		property = new short[PRO_OBJ_LENGTH];
	}

	/**
	 * logicRunTime counts the fight's frames; setState keeps it for this class.
	 */
	public boolean action()
	{
		XHero hero = CGame.curHero;
		switch (baseInfo[3])
		{
			case ST_WAIT:
				// The hero's point (baseInfo[8], baseInfo[9]) must fall inside the activate box.
				if (Tools.isPointInRect(hero.baseInfo[8], hero.baseInfo[9], getActivateBox()))
					start();
				break;
			case ST_FIGHT:
				logicRunTime++;
				hero.batterTime++;
				// Without CanBack the hero's x is clamped between baseInfo[10] and baseInfo[12]
				// every frame.
				if (baseInfo[dActorClass.Index_Param_BATTLEFIELD_CANBACK] == 0)
					hero.baseInfo[8] = (short) Math.max(baseInfo[10], Math.min(baseInfo[12], hero.baseInfo[8]));
				// FPS_RATE is milliseconds per frame: with LiveTime 60 the time is up once frames
				// times FPS_RATE reach 60000.
				boolean timeUp = baseInfo[dActorClass.Index_Param_BATTLEFIELD_LIVETIME] > 0 && logicRunTime * CGame.FPS_RATE >= baseInfo[dActorClass.Index_Param_BATTLEFIELD_LIVETIME] * 1000L;
				// When time is up and ObjDieWhenDie is 1, the call kills the rest and returns 0;
				// otherwise the fight goes on while any member lives and time remains.
				if (countMembers(timeUp && baseInfo[dActorClass.Index_Param_BATTLEFIELD_OBJDIEWHENDIE] == 1) > 0 && !timeUp)
					break;
				// members[0] is null when no member was found at the start; such a challenge just
				// clears.
				if (baseInfo[dActorClass.Index_Param_BATTLEFIELD_CHALLENGE] == 1 && !timeUp && members[0] != null)
					nextRound();
				else
					clear();
				break;
			case ST_CLEARED:
				// PickUpTime converted to frames; clearTime was set by clear, so the count starts
				// when the fight ended.
				if (++logicRunTime - clearTime > baseInfo[dActorClass.Index_Param_BATTLEFIELD_PICKUPTIME] * 1000L / CGame.FPS_RATE)
					finish();
				break;
		}
		return false;
	}

	/** The hero came in: this becomes the current field and its members join the fight. */
	private void start()
	{
		CGame.curBF = this;
		CGame.curHero.clearBattleData();
		logicRunTime = 0;
		// Remembers the round the fight began in, so clear can count the rounds won in this fight.
		firstRound = batterLevel;
		int n = 0;
		// One slot per object; unused slots stay null and mark the end of the list for nextRound.
		members = new short[CGame.objList.length][];
		for (int i = 0; i < CGame.objList.length; i++)
		{
			XObject o = CGame.objList[i];
			if (isMember(o))
			{
				o.activeMyself();
				members[n] = new short[o.baseInfo.length];
				System.arraycopy(o.baseInfo, 0, members[n++], 0, o.baseInfo.length);
			}
		}
		setState(ST_FIGHT);
	}

	private boolean isMember(XObject o)
	{
		return o != null && o.isEnemyTeam() && o.baseInfo.length > 20 && o.baseInfo[20] == baseInfo[1] && !o.checkFlag(FL_DEAD);
	}

	/** Live members; kill takes them out of play instead. */
	private int countMembers(boolean kill)
	{
		int n = 0;
		for (int i = 0; i < CGame.objList.length; i++)
		{
			XObject o = CGame.objList[i];
			if (isMember(o))
			{
				n++;
				if (kill)
				{
					o.setFlag(FL_DEAD);
					o.clearFlag(FL_VISIBLE);
					o.clearFlag(FL_DO_LOGIC);
				}
			}
		}
		return kill ? 0 : n;
	}

	/** A challenge round was won: the members come back, one round stronger. */
	private void nextRound()
	{
		// Raised before the members are recreated, so they are built at the new round.
		batterLevel++;
		for (int i = 0; i < members.length && members[i] != null; i++)
			CGame.createObject(members[i], false);
	}

	/**
	 * The fight is over: with ShowScore the evaluation form shows the tier the time earned (within
	 * HeroTime the first, within twice it the second, else the third) and offers its rewards. A
	 * challenge lasts its LiveTime, so there the time is LiveTime over the rounds cleared in it.
	 */
	private void clear()
	{
		setState(ST_CLEARED);
		clearTime = logicRunTime;
		if (baseInfo[dActorClass.Index_Param_BATTLEFIELD_SHOWSCORE] == 1)
		{
			long seconds = CGame.curHero.batterTime * CGame.FPS_RATE / 1000;
			// Example: LiveTime 60 with 3 rounds won gives 20 seconds; no round won gives
			// Long.MAX_VALUE, the third tier.
			if (baseInfo[dActorClass.Index_Param_BATTLEFIELD_CHALLENGE] == 1)
				seconds = batterLevel > firstRound ? baseInfo[dActorClass.Index_Param_BATTLEFIELD_LIVETIME] / (batterLevel - firstRound) : Long.MAX_VALUE;
			short heroTime = baseInfo[dActorClass.Index_Param_BATTLEFIELD_HEROTIME];
			// tier indexes the tier's Level; its money, items and equipment follow at tier + 1 to
			// tier + 3.
			int tier = seconds <= heroTime ? dActorClass.Index_Param_BATTLEFIELD_LEVEL1 : seconds <= heroTime * 2 ? dActorClass.Index_Param_BATTLEFIELD_LEVEL2 : dActorClass.Index_Param_BATTLEFIELD_LEVEL3;
			GameDoUI.batterLevel = baseInfo[tier];
			GameDoUI.canGetMoney = baseInfo[tier + 1];
			GameDoUI.canGetGoods = baseInfo[tier + 2];
			GameDoUI.canGetEquip = baseInfo[tier + 3];
			// Animations pause while game state 17 shows form 17, the evaluation.
			isAllObjectAniPause = true;
			CGame.setState((byte) 17);
			GameDoUI.setCurrent(17);
		}
	}

	/** Pick-up time is over: the next field, if any, takes over. */
	private void finish()
	{
		setState(ST_OVER);
		clearFlag(FL_DO_LOGIC);
		if (baseInfo[dActorClass.Index_Param_BATTLEFIELD_FOREVER] != 1)
			batterLevel = 0;
		XObject next = CGame.getObject(baseInfo[dActorClass.Index_Param_BATTLEFIELD_NEXTFIELD]);
		// instanceof also rejects a null result, and a field naming itself is not restarted.
		if (next instanceof XBattleField && next != this)
		{
			next.activeMyself();
			CGame.curBF = (XBattleField) next;
		}
	}

	public void setAction()
	{
	}

	public boolean canBeHurt()
	{
		return false;
	}

	public boolean canBeChucked()
	{
		return false;
	}

	public byte[][] getSaveInfo()
	{
		return null;
	}
}
