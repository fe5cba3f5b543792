/*
 * Runs a map item that can be picked up, as a state machine kept in baseInfo[3] and stepped once
 * per tick by action(). setXY places the item on a free cell near the requested point, makes it
 * visible and calls drop(), which starts the ST_DROP fall that setAction sets up. On landing, the
 * item either waits in ST_ON_GROUND or, when CGame.autoPickGoods is set, flies to CGame.curHero in
 * ST_AUTOMOVE. pickup() turns it into a CGoods added to CGame.heros[0], and the two die states
 * hide it and remove it from CPet.GoodsPostion. paint draws it according to the same state.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Goods extends XObject
{
    /**
     * The y line where a fall ends; setAction copies the current y here so the item lands back at
     * its starting height.
     */
    public int hurtHappendY;
    /**
     * Counts action() ticks; setAction resets it for ST_DROP, and reaching PICK_UP_MAX_TIME forces
     * ST_DIE.
     */
    short dropTime = 0;
    /**
     * Vertical speed added to y each ST_DROP tick; speedAZ is added to it each tick as gravity.
     */
    public int speedZ;
    public int speedAZ;

    XHero hero;

    /**
     * Per-tick step toward the hero on each axis; doAutoMove raises both steps by 1 per tick once
     * moveTimer passes 10.
     */
    short SPEEDX = 8;
    short SPEEDY = 8;

    /**
     * Ticks spent in doAutoMove; it drives the speed-up after 10 ticks and the forced pickup after
     * 20.
     */
    short moveTimer = 0;

    public String name;
    public String desc;

    /**
     * State values stored in baseInfo[3] and switched on by setAction, action and paint.
     */
    public static final byte ST_ON_GROUND = 0;
    public static final byte ST_DROP = 1;
    public static final byte ST_DIE = 2;
    public static final byte ST_PICKUP = 3;
    public static final byte ST_AUTOMOVE = 4;
    public static final byte ST_DIE_AUTOPICKUP = 5;
    /**
     * Number of action() ticks after which an item that is still present is sent to ST_DIE.
     */
    public static final short PICK_UP_MAX_TIME = 400;
    public static final byte ACTION_ID_ON_GROUND = 0;
    public static final byte ACTION_ID_DROP = 1;
    public static final byte ACTION_ID_DIE = 2;
    public static final byte ACTION_ID_THROW = 3;

    /**
     * Slots in property that initProperty fills from baseInfo[15] and baseInfo[16]; both are below
     * PRO_LENGTH.
     */
    public static final byte PI_GOODS_TYPE = 14;
    public static final byte PI_GOODS_ID = 15;

    public static final byte TYPE_EXPENDABLE = 0;
    public static final byte TYPE_SHOOTABLE_WEAPON = 1;
    public static final byte TYPE_DIRECTLY_WEAPON = 2;

    public static final byte ItemLevel_1 = 6;
    public static final byte ItemLevel_2 = 7;
    public static final byte ItemLevel_3 = 8;
    public static final byte ItemLevel_4 = 9;

    public static final byte EquipLevel_5 = 10;
    public static final byte EquipLevel_6 = 11;

    public static final byte[] PRO_KEY_LIST =
    {
        -1, PI_GOODS_ID, 2, 3, 100, PI_GOODS_TYPE,
        ItemLevel_1, ItemLevel_2, ItemLevel_3, ItemLevel_4, EquipLevel_5, EquipLevel_6
    };

    public static final byte PRO_LENGTH = 16;

    public static int OBJECT_ICON_ID = 26;
    public static int OBJECT_MONEY_ID = 27;
    public static final byte B_TRUE = 1;
    public static final byte B_FALSE = 0;


    public Goods()
    {
    }

	/**
	 * Prepares the state already stored in baseInfo[3]: ground only resets baseInfo[4], while drop
	 * also sets up the fall.
	 */
	public void setAction()
    {
        switch (baseInfo[3])
        {
            case ST_ON_GROUND:
                this.baseInfo[4] = 0;break;
            case ST_DROP:
                dropTime = 0;
                // Example: if getRandomInt returns 4, speedZ is -14 and rises by 2 per tick, so y
                // moves -14, -12 … 0 … +14 and comes back to hurtHappendY after 15 ticks.
                this.speedZ = Tools.getRandomInt(9) - 18;
                this.speedAZ = 2;
                this.hurtHappendY = this.baseInfo[9];
                this.baseInfo[4] = 100;
                break;
        }
    }

    /**
     * @param isLeftOrRight boolean true for left
     * @param direction
     * @param State
	 */
	public void attack(boolean isLeftOrRight, int direction, int State , int collisionIndex)
    {
        return;
    }

	public void hurt()
    {
    }

    /**
	 * Moves the goods toward the current hero and picks it up once close enough
	 * or after the move time runs out.
	 */
	public void doAutoMove()
    {
        // Example: with the default step of 8, tick 11 moves by 9 and tick 12 by 10.
        this.moveTimer++;
        if (this.moveTimer > 10)
        {
            this.SPEEDX += 1;
            this.SPEEDY += 1;
        }
        // The squared distance is compared with 64, so pickup starts within 8 units of the hero;
        // from tick 21 it starts at any distance.
        if ((baseInfo[9] - CGame.curHero.baseInfo[9]) * (baseInfo[9] - CGame.curHero.baseInfo[9]) + (baseInfo[8] - CGame.curHero.baseInfo[8]) * (baseInfo[8] - CGame.curHero.baseInfo[8]) <= 64 || moveTimer > 20)
        {
            pickup();
        }
        else
        {
            // Each axis moves a full step, so a gap smaller than the step is crossed, and later
            // ticks can move back.
            if (this.baseInfo[8] < CGame.curHero.baseInfo[8])
            {
                this.baseInfo[8] += SPEEDX;
            }
            if (this.baseInfo[8] > CGame.curHero.baseInfo[8])
            {
                this.baseInfo[8] -= SPEEDX;
            }
            if (this.baseInfo[9] < CGame.curHero.baseInfo[9])
            {
                this.baseInfo[9] += SPEEDY;
            }
            if (this.baseInfo[9] > CGame.curHero.baseInfo[9])
            {
                this.baseInfo[9] -= SPEEDY;
            }
        }
    }

	public void doDie()
    {
    }

	/**
	 * Runs one tick of the state machine and always returns false.
	 */
	public boolean action()
    {
        dropTime++;
        // The timeout check runs before the switch, so the ST_DIE branch can run on the same tick.
        if ((dropTime >= PICK_UP_MAX_TIME) && (baseInfo[3] != ST_DIE))
        {
        	setState(ST_DIE);
        }
		switch (baseInfo[3])
        {
            case ST_ON_GROUND:
                if (CGame.autoPickGoods)
                {
                    this.doAutoMove();
                }
                break;
            case ST_DROP:
                // y only advances while it would stay non-negative; speedZ always takes gravity.
                if ((baseInfo[9] + speedZ) >= 0)
                {
                    baseInfo[9] += speedZ;
                }
                speedZ += speedAZ;
                // Landing snaps y to the line, so a large final speedZ cannot leave the item below
                // it.
                if (this.baseInfo[9] >= this.hurtHappendY)
                {
                    this.baseInfo[9] = (short)hurtHappendY;
                    if (CGame.autoPickGoods)
                    {
                        setState(ST_AUTOMOVE);
                    }
                    else
                    {
                        setState(ST_ON_GROUND);
                    }
                }
                break;
            case ST_DIE:
                // Waits more than 10 ticks and for the current action to finish before removing
                // the item, which gives paint time to blink it.
                if (logicRunTime++ > 10 && this.isActionOver())
                {
                    // hide the goods and remove it from the pet's goods list
                    this.clearFlag(FL_VISIBLE);
                    this.clearFlag(FL_DO_LOGIC);
                    this.setFlag(FL_DEAD);
                    // Only the first matching entry is removed, because the loop breaks at once.
                    for (int i = 0; i < CPet.GoodsPostion.size(); i++)
                    {
                        Goods delGoods = (Goods) CPet.GoodsPostion.elementAt(i);
                        if (delGoods != null && delGoods.hashCode() == this.hashCode())
                        {
                            CPet.GoodsPostion.removeElementAt(i);
                            break;
                        }
                    }
                }
                break;

            case ST_AUTOMOVE:
                this.doAutoMove();
                break;
            // Removes the item on its first tick in this state with no wait, so an auto-picked
            // item disappears without blinking.
            case ST_DIE_AUTOPICKUP:
            {
                this.clearFlag(FL_VISIBLE);
                this.clearFlag(FL_DO_LOGIC);
                this.setFlag(FL_DEAD);
                for (int i = 0; i < CPet.GoodsPostion.size(); i++)
                {
                    Goods delGoods = (Goods) CPet.GoodsPostion.elementAt(i);
                    if (delGoods != null && delGoods.hashCode() == this.hashCode())
                    {
                        CPet.GoodsPostion.removeElementAt(i);
                        break;
                    }
                }
                break;
            }

        }
        return false;
    }

    public boolean canBeChucked()
    {
        return false;
    }

    public boolean canBeHurt()
    {
        return false;
    }

	public byte[][] getSaveInfo()
    {
        return null;
    }


	/**
	 * Must run before any pickup, which reads both property slots; the state is written straight
	 * into baseInfo[3] instead of going through setState.
	 */
	public void initProperty()
    {
        this.property = new short[PRO_LENGTH];
        this.property[PI_GOODS_TYPE] = baseInfo[15];
        this.property[PI_GOODS_ID] = baseInfo[16];
        setLayer((short)0);
        this.baseInfo[3] = ST_ON_GROUND;
    }

    /**
     * Drops any hero link, then shows the item and enters ST_DROP so action() plays the fall.
     */
    public void drop(int speedX, int speedY, int speedZ)
    {
        if (hero != null)
        {
            hero = null;
        }
        setFlag(FL_VISIBLE);
        setState(ST_DROP);
    }



    /**
     * True only while the item rests on the ground and the hero's point lies inside its collision
     * box.
     */
    public boolean canBePickup(XObject hero)
    {
        return this.baseInfo[3] == ST_ON_GROUND && Tools.isPointInRect(hero.baseInfo[8], hero.baseInfo[9], this.getCollisionBox());
    }

    /**
     * The stored type less one is tested, and the stored type is kept for a later try. Stored 1
     * takes the equipment path, and stored 2 or 3 become item types 1 or 2.
     */
    public void pickup()
    {
        boolean isSucess = false;

        short type = (short)(property[PI_GOODS_TYPE] - 1);

        // Goods with ID 42 add one to CGame.gold and count as picked up whatever their type.
        if (property[PI_GOODS_ID] == 42)
        {
            CGame.gold++;
            isSucess = true;
        }
        // Equipment is always treated as a success; the return of addAEquip is not checked.
        if (type == 0)
        {
            tempItem = CGoods.createGoods((short)0, property[PI_GOODS_ID]);
            tempItem.PRO_Meridians = CGoods.createMeridians();
            CGame.heros[0].addAEquip(tempItem, true);
            isSucess = true;
        }
        else if (type == 1 || type == 2)
        {
            tempItem = CGoods.createGoods(type, property[PI_GOODS_ID]);
            // An item succeeds only if addAItem accepts it; for example, a stored type of 3
            // creates type 2.
            isSucess = CGame.heros[0].addAItem(tempItem, true);
        }
        // On failure the state is kept; in ST_AUTOMOVE, moveTimer stays above 20, so doAutoMove
        // calls pickup again on each tick.
        if (isSucess)
        {
            this.setState(ST_DIE_AUTOPICKUP);
        }

    }
    /**
     * Same conversion as pickup(), but a success hides the item and enters ST_DIE, so action()
     * removes it after the ST_DIE wait and not at once.
     */
    public void pickup(XHero selectedHero)
    {
        boolean isSucess = false;
        short type = (short)(property[PI_GOODS_TYPE] - 1);

        if (property[PI_GOODS_ID] == 42)
        {
            CGame.gold++;
            isSucess = true;
        }
        if (type == 0)
        {
            tempItem = CGoods.createGoods((short)0, property[PI_GOODS_ID]);
            tempItem.PRO_Meridians = CGoods.createMeridians();
            CGame.heros[0].addAEquip(tempItem, true);
            isSucess = true;
        }
        else if (type == 1 || type == 2)
        {
            tempItem = CGoods.createGoods(type, property[PI_GOODS_ID]);
            isSucess = CGame.heros[0].addAItem(tempItem, true);
        }
        if (isSucess)
        {
            this.clearFlag(FL_VISIBLE);
            this.setState(ST_DIE);
        }
    }


    public int getActionIDBase()
    {
        return 4;
    }

    /**
     * ST_DIE_AUTOPICKUP and unknown states draw nothing.
     */
    public void paint(Graphics g, int cameraTX, int cameraTY)
    {
        switch (baseInfo[3])
        {
            case ST_ON_GROUND:
            case ST_AUTOMOVE:
                super.paint(g, cameraTX, cameraTY);
                break;
            case ST_DROP:
                super.paint(g, cameraTX, cameraTY);
                break;
            case ST_DIE:
            // blink while dying
            if (this.logicRunTime % 3 == 0)
            {
                super.paint(g, cameraTX, cameraTY);
            }
            break;
        }
    }

	public void setState(short state) {
		super.setState(state);
	}

	/**
	 * Clamps the point into the map, pushes it away from the camera edges, moves it off a
	 * colliding cell, and then shows it and starts a drop.
	 */
	public void setXY(short x, short y)
    {
        // Example with 16-wide cells on a 640-wide map: x = -5 becomes 8, and x = 700 becomes 632.
        if (x < 0)
        {
            x = (short)(CGame.curMap.getCellWidth() >> 1);
        }
        if (x > CGame.curMap.getMapWidth())
        {
            x = (short)(CGame.curMap.getMapWidth() - (CGame.curMap.getCellWidth() >> 1));
        }
        if (y <  0)
        {
            y = (short)(CGame.curMap.getCellHeight() >> 1);
        }
        if (y  >  CGame.curMap.getMapHeight())
        {
            y = (short)(CGame.curMap.getMapHeight() - (CGame.curMap.getCellHeight() >> 1));
        }

        int cellWidth = CGame.curMap.getCellWidth();
        int cellHeight = CGame.curMap.getCellHeight();

        // Example: with cameraTX 100 and 16-wide cells, x = 80 lies in the band (68, 100] and
        // becomes 108.
        if (x <= CGame.cameraTX && x > CGame.cameraTX - (cellWidth << 1))
        {
            x = (short)(CGame.cameraTX + (cellWidth >> 1));
        }
        else if (x >= CGame.cameraTX + 400 && x < CGame.cameraTX + 400 + (cellHeight << 1))
        {
            x = (short)(CGame.cameraTX + 400 - (cellHeight >> 1));
        }

        // search the surrounding cells for a free position
        if (CGame.curMap.isCollision(x, y))
        {
            // The scan starts one cell down and right, steps x left by a cell per try and y up by
            // a cell per row, x back to the right column at each row, and skips the centre try. If
            // no spot is free, the given point is used.
            x += cellWidth;
            y += cellHeight;
            boolean isOK = false;
            for (int i = 0; i < 3; i++)
            {
                for (int j = 0; j < 3; j++)
                {
                    // A free cell breaks both loops, with x and y still pointing at that cell.
                    if (!(i == 1 && j == 1) && !CGame.curMap.isCollision(x , y))
                    {
                        isOK = true;
                        break;
                    }
                    x -=  cellWidth;
                }
                if (isOK)
                {
                    break;
                }
                x += cellWidth * 3;
                y -= cellHeight;
            }
            if (!isOK)
            {
                x -= cellWidth;
                y += cellHeight * 2;
            }
        }


        // The position is set before drop(), so the fall starts from the final point.
        super.setXY(x, y);
        this.setFlag(FL_DO_LOGIC);
        this.setFlag(FL_VISIBLE);
        drop(2, 2, 10);
    }

    public static int ranItemID = 0;
    /**
     * Shared holder for the CGoods that the last pickup created; each pickup call overwrites it.
     */
    public static CGoods tempItem;

}
