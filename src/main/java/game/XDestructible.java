/*
 * Gives a breakable box hit points, plays its hit and breaking actions, and when the breaking
 * action ends drops its effect, goods, equipment and coins and removes the box from play.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * A box that breaks under attack (dActorClass CLASS_ID_CANATTACKBOX). Parameters from 15: MaxHp,
 * DropDieEffect (effect action shown where it breaks, 0 none), DropGoods/DropRate,
 * DropEqui/DropRate1, DropShop/DropRate2 (unused, as for enemies), ShowHp (1 shows an HP bar),
 * Life (element, unused), DropMoney (coins)/MoneyRate; ids -1 drop nothing. Actions: 0 whole,
 * 1 hit, 2 breaking.
 */
public class XDestructible extends XObject
{
	public static final byte ST_STAND = 0;
	public static final byte ST_HURT = 1;
	public static final byte ST_BREAK = 2;

	public void initProperty()
	{
		property = new short[PRO_OBJ_LENGTH];
		property[PRO_OBJ_HP] = property[PRO_OBJ_MAXHP] = baseInfo[15];
		setState(ST_STAND);
	}

	public boolean action()
	{
		// logicRunTime, restarted by setState, keeps a hit taken earlier this frame on screen.
		logicRunTime++;
		switch (baseInfo[3])
		{
			case ST_STAND:
				break;
			case ST_HURT:
				// Once the hit action has played, the box stands again; a further hit restarts it
				// through setState.
				if (logicRunTime > 1 && isActionOver())
					setState(ST_STAND);
				break;
			case ST_BREAK:
				// The drops happen only after the breaking action ends, not at the killing hit.
				if (logicRunTime > 1 && isActionOver())
					breakUp();
				break;
			default:
				setState(ST_STAND);
		}
		return false;
	}

	/**
	 * Every hit costs damage HP, at least 1; at 0 the box breaks.
	 */
	public boolean hurtBy(XObject attacker, int damage)
	{
		if (!canBeHurt())
			return false;
		// Zero or negative damage still costs 1 HP, so every hit brings the box closer to
		// breaking.
		addHP(damage > 0 ? -damage : -1);
		// Example: with 3 HP a hit of 5 leaves HP at or below 0, so the box breaks.
		setState(property[PRO_OBJ_HP] > 0 ? ST_HURT : ST_BREAK);
		return true;
	}

	/**
	 * Drops what it holds, as a dying enemy does (rates plus the hero's luck), and leaves play.
	 */
	private void breakUp()
	{
		if (baseInfo[16] > 0)
			CartoonControlFactory.addACartoonControl(CGame.effectAniID, baseInfo[16], baseInfo[8], baseInfo[9], (byte) 1);
		drop(baseInfo[17], baseInfo[18], 2);
		drop(baseInfo[19], baseInfo[20], 1);
		XObject money = CGame.getObject(Goods.OBJECT_MONEY_ID);
		// One roll of the hero's luck plus MoneyRate decides all the coins; if it succeeds,
		// baseInfo[25] coins are made.
		if (money instanceof XMoney && Tools.isHappened(CGame.heros[0].property[XHero.PRO_LUCKY] + baseInfo[26]))
		{
			for (int i = 0; i < baseInfo[25]; i++)
			{
				XObject coin = CGame.createObject(money, false);
				if (coin != null)
				{
					// Drops appear 3 pixels below the box's point and are listed in
					// CPet.GoodsPostion.
					coin.setXY(baseInfo[8], (short) (baseInfo[9] + 3));
					CPet.GoodsPostion.addElement(coin);
				}
			}
		}
		setFlag(FL_DEAD);
		clearFlag(FL_VISIBLE);
		clearFlag(FL_DO_LOGIC);
	}

	/** type 2: goods id, 1: equipment id, as Goods property[PI_GOODS_TYPE] and [PI_GOODS_ID] take them */
	private void drop(short id, short rate, int type)
	{
		XObject icon = CGame.getObject(Goods.OBJECT_ICON_ID);
		// A missing icon template or an id of -1 drops nothing; the chance is the rate plus the
		// hero's luck.
		if (id == -1 || !(icon instanceof Goods) || !Tools.isHappened(CGame.heros[0].property[XHero.PRO_LUCKY] + rate))
			return;
		Goods goods = (Goods) CGame.createObject(icon, false);
		if (goods != null)
		{
			goods.setXY(baseInfo[8], (short) (baseInfo[9] + 3));
			// baseInfo[7] takes the first column of the goods or equipment table for that id.
			goods.baseInfo[7] = type == 2 ? Data.GOODS_INFO[id][0] : Data.EQUIP_INFO[id][0];
			goods.property[Goods.PI_GOODS_TYPE] = (short) type;
			goods.property[Goods.PI_GOODS_ID] = id;
			CPet.GoodsPostion.addElement(goods);
		}
	}

	public void paint(Graphics g, int x, int y)
	{
		super.paint(g, x, y);
		if (baseInfo[23] == 1)
			showHPMPInfo(g, property[PRO_OBJ_HP], property[PRO_OBJ_MAXHP]);
	}

	public void setAction()
	{
		// Any state other than hit or breaking shows the standing action.
		setAnimationAction(baseInfo[3] == ST_HURT || baseInfo[3] == ST_BREAK ? baseInfo[3] : ST_STAND);
	}

	public boolean canBeHurt()
	{
		return baseInfo[3] != ST_BREAK && !checkFlag(FL_DEAD);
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
