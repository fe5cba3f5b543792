/*
 * Runs a companion pet that follows the hero, teleports back when it strays, picks up goods, joins
 * the hero's attacks and casts help skills. getActionType chooses an order and target. The do*
 * handlers turn that order into animation states and movement. setState gates every change on the
 * pet's HP and petAidOpen. openAidSkill and closeAidSkill add or remove learned bonuses on the
 * pet's property array, and updateProCausedByPet passes them on to the hero. The static fields
 * GoodsPostion, allPet, attack_open and VS_SP are shared by every CPet instance.
 */
package game;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CPet extends XObject
{
   
    /**
     * Reset to false when an attack frame starts in hurtEnemyS, and set to true once a hit lands
     * in that frame.
     */
    private boolean ishurt;
	/**
	 * State ids are kept in baseInfo[3], and setAction uses each one as an index into
	 * ACTION_ID_MAP, so that table needs an entry for every id from 0 to 17.
	 */
	public static final short PET_ICON = 0;
	public static final short PET_ST_STAND = 1;
	public static final short PET_ST_RUN = 2;
	public static final short PET_ST_PICK = 3;
	public static final short PET_ST_HELP = 4;
	public static final short PET_ST_ATTACK_1 = 5;
	public static final short PET_ST_ATTACK_2 = 6;
	public static final short PET_ST_ATTACK_3 = 7;
	public static final short PET_ST_SKILL_1 = 8;
	public static final short PET_ST_SKILL_2 = 9;
	public static final short PET_ST_SKILL_3 = 10;
	public static final short PET_ST_SKILL_4 = 11;
	public static final short PET_ST_SKILL_5 = 12;
	public static final short PET_ST_HURT_1 = 13;
	public static final short PET_ST_HURT_2 = 14;
	public static final short PET_ST_HURT_3 = 15;
	public static final short PET_ST_DELIVER = 16;
	public static final short PET_ST_ATT_REST = 17;
	/**
	 * Equals the length of skillHasLearn, skillValueMap and skillTypeMap, which all hold 22
	 * entries.
	 */
	public static final byte PET_AID_SKILL_COUNT = 22;
	/**
	 * Indices 14 to 18 and 27 to 37 extend the shared property array, and PRO_LENGTH sizes it in
	 * the constructor and in initProperty.
	 */
	public static final int PRO_PET_ROLE_ID = 14;
	public static final int PRO_PET_ROLE_EXP = 15;
	public static final int PRO_PET_ROLE_EXP_NEED = 16;
	public static final int PRO_PET_FIVE_PROPERTY = 17;
	public static final int PRO_PET_INTIMACY = 18;
	public static final int PRO_PET_AID_DOUBLE = 27;
	public static final int PRO_PET_AID_SPEED = 28;
	public static final int PRO_PET_AID_DEF = 29;
	public static final int PRO_PET_AID_MAXHP = 30;
	public static final int PRO_PET_AID_ATT = 31;
	public static final int PRO_PET_AID_EXP = 32;
	public static final int PRO_PET_AID_SPECIAL = 33;
	public static final int PRO_PET_AID_SPECIAL_PRO = 34;
	public static final int PRO_PET_AID_LOWEST_HP = 35;
	public static final int PRO_PET_AID_ADD_HP_PER_ATT = 36;
	public static final int PRO_PET_AID_OPEN = 37;
	public static final int PRO_LENGTH = 38;
	/**
	 * getActionType orders a teleport at 300 or more from the hero, and it ignores goods that lie
	 * 300 or more from the hero.
	 */
	private static final int MAX_DISTANCE_TO_HERO = 300;
	/**
	 * createPet matches this against PRO_PET_FIVE_PROPERTY. getFiveProperty yields 5 when a role
	 * has exactly five entries.
	 */
	public static final int PET_TYPE_NONE = 5;
	/**
	 * Static run speed per tick, shared by all pets. initProperty overwrites it and falls back to
	 * 8 when the action speed is 0.
	 */
	public static int VS_SP = 7;

	//animation action for each pet state
	public static final short[] ACTION_ID_MAP = 
	{ 
	 0
	,0
	,2
	,16
	,-45
	,3
	,4
	,5
	,-11
	,-12
	,-13
	,-14
	,-15
	,12
	,13
	,13
	,17
	,0
	};
	/**
	 * Combo step: -1 before the first hit, then 0, 1 or 2 after attack 1, 2 or 3. doRun and
	 * doAttack advance it using the attack_open flags.
	 */
	private byte curAttType;
	public boolean isCarryOn = false;
	boolean canAtt;
	
	public int targetX;
	public int targetY;
	/**
	 * Chooses the stop radius in doRun, and decides whether setState allows running at low HP.
	 */
	private byte curTarget;
	/**
	 * Goods the pet may fetch. action() removes entries flagged FL_DEAD, and getActionType takes
	 * the first entry whose baseInfo[3] is 0.
	 */
	public static Vector GoodsPostion = new Vector();
	public static final byte ORDER_PICK_UP = 0;
	public static final byte ORDER_TO_HERO_FAR = 1;
	public static final byte ORDER_ATTACK = 2;
	public static final byte ORDER_HELP = 3;
	public static final byte ORDER_TO_HERO_NEAR = 4;
	public int key;
	public byte order;
	
	/**
	 * Static bit set shared by all pets. Bit 0 unlocks attack 2 and bit 1 unlocks attack 3,
	 * because openAidSkill sets 1<<value and the attack-type skills have values 0 and 1.
	 */
	public static short attack_open;
	private static final int FL_ATTACK_2 = 1;
	private static final int FL_ATTACK_3 = 1<<1;
	private static final byte TARGET_ENEMY = 1;
	private static final byte TARGET_HERO = 0;
	private static final byte TARGET_GOODS = 2;
	/**
	 * Template pets searched by createPet. Only the values are used.
	 */
	public static Hashtable allPet = new Hashtable(7);	
	private XObject targetObject;
	
	public static final int PET_COUNT = 7;
	public static boolean petAidOpen = true;
	/**
	 * -1 means no help skill. Otherwise it holds a value from 0 to 3, and doHelp enters
	 * PET_ST_SKILL_1 plus that value, which is state 8 to 11.
	 */
	public short skill_open = -1;
	private static final byte AID_SKILL_ATT_TYPE = 0;
	private static final byte AID_SKILL_DOUBLE = 1;
	private static final byte AID_SKILL_AUTO_DRINK = 2;
	private static final byte AID_SKILL_SOS_TYPE = 3;
	private static final byte AID_SKILL_SPEED = 4;
	private static final byte AID_SKILL_DEF = 5;
	private static final byte AID_SKILL_ATT = 6;
	private static final byte AID_SKILL_EXP = 7;
	private static final byte AID_SKILL_SPECIAL = 8;
	/**
	 * Indexed by skill type. Types 3 (SOS) and 8 (SPECIAL) are false, so learning one of those
	 * unlearns its siblings of the same type.
	 */
	private static final boolean[] canLearnBoth = {
		true,true,true,false,true,true,true,true,false
	};
	public static final int PET_SKILL_START_INDEX = 40;
	public final boolean[] skillHasLearn = new boolean[22];
	
	/**
	 * The level of each skill index within its type, used by the bonus formulas in openAidSkill
	 * and closeAidSkill.
	 */
	public static final int[] skillValueMap = 
	{0,1,//AID_SKILL_ATT_TYPE
	 0,1,0,0,0,1,0,1,0,1,
	 0,1,2,3,
	 0,1,2,3,4,5//AID_SKILL_SPECIAL
	};
	/**
	 * The type of each skill index. For example, index 11 is type 5 (DEF) with value 1, so opening
	 * it adds 1*5+10 = 15 to PRO_PET_AID_DEF.
	 */
	public static final int[] skillTypeMap = 
	{0,0,//AID_SKILL_ATT_TYPE
	 1,1,
	 2,
	 7,
	 3,3,
	 4,4,
	 5,5,
	 6,6,
	 3,3,//AID_SKILL_SOS_TYPE
	 8,8,8,8,8,8//AID_SKILL_SPECIAL
	};
	public int m_vX;
	public int m_vY;
	
	/**
	 * baseInfo is left unset here. createPet assigns it before calling init.
	 */
	public CPet()
	{
	    super();
		property = new short[PRO_LENGTH];
		m_vX=0;
		m_vY=0;
		targetX = 0;
		targetY = 0;
	}
	
	public boolean action()
	{
		// Drops goods flagged FL_DEAD from the shared pickup list each tick.
		for (int i=0;i<GoodsPostion.size();i++)
		{
			Goods goods = (Goods)GoodsPostion.elementAt(i);
			if (goods!=null && goods.checkFlag(FL_DEAD))
			{
				// The i-- makes the loop revisit the slot that the next element shifts into.
				// Without it, two dead goods in a row would leave the second one in the list.
				GoodsPostion.removeElementAt(i--);
			}
		}
		return false;
	}

	public boolean canBeChucked()
	{
		return false;
	}

	/**
	 * Only takes damage while HP (property[2]) is at least 10 and the pet is in a calm state.
	 * Attack, skill, help and hurt states cannot be hit.
	 */
	public boolean canBeHurt()
	{
		return property[2] >= 10 && (baseInfo[3] == PET_ST_STAND || baseInfo[3] == PET_ST_RUN
				|| baseInfo[3] == PET_ST_PICK || baseInfo[3] == PET_ST_ATT_REST);
	}
	

	
	/**
	 * Reverses each bonus from openAidSkill by type. AUTO_DRINK, EXP and SPECIAL reset to fixed
	 * values instead of subtracting, and no skill points are refunded here.
	 */
	public void closeAidSkill(int index)//关闭宠物技能
	{
		skillHasLearn[index] = false;
		int value = skillValueMap[index];
		switch (skillTypeMap[index])
		{
			case AID_SKILL_ATT_TYPE:
				clearAttackFlag(1<<value);
				break;
			case AID_SKILL_DOUBLE:
				property[PRO_PET_AID_DOUBLE] -= value*2+3;//宠物暴击每级增加2% +3%
				break;
			case AID_SKILL_AUTO_DRINK:
				property[PRO_PET_AID_LOWEST_HP] = -100;
				break;
			case AID_SKILL_SOS_TYPE:
				skill_open = -1;
				break;
			case AID_SKILL_SPEED:
				property[PRO_PET_AID_SPEED] -= value+1;
				CGame.curHero.updatePro((byte)5);
				break;
			case AID_SKILL_DEF:
				property[PRO_PET_AID_DEF] -= value*5+10;
				// DEF and ATT feed into getMyProperty's stats, so those stats are recomputed
				// before the hero's totals are refreshed.
				getMyProperty();
				CGame.curHero.updatePro((byte)5);
				break;
			case AID_SKILL_ATT:
				property[PRO_PET_AID_ATT] -= value*5+5;
				getMyProperty();
				CGame.curHero.updatePro((byte)5);
				break;
			case AID_SKILL_EXP:
				property[PRO_PET_AID_EXP] = 0;
				break;
			case AID_SKILL_SPECIAL:
				if (property[PRO_PET_AID_SPECIAL] == 1)
					property[PRO_PET_AID_ADD_HP_PER_ATT] = 0;
				property[PRO_PET_AID_SPECIAL] = -1;
				property[PRO_PET_AID_SPECIAL_PRO] = 0;
				break;
		}
	}
	public void doAttack()
	{
		// Hits are checked on every tick of the attack animation. The combo decision waits until
		// the animation is over.
		hurtEnemyS();
		if ( isActionOver())
		{
			
			if (targetObject instanceof XHero )
			{
				
				setState(PET_ST_STAND);
				order = ORDER_TO_HERO_NEAR;
				curTarget = TARGET_HERO;
			}
			else 
			{
				
				// A dead enemy ends the combo, and the pet heads back to the hero.
				if (targetObject.checkFlag(FL_DEAD))
				{
					order = ORDER_TO_HERO_NEAR;
					curTarget = TARGET_HERO;
					targetObject = CGame.curHero;
				}
				else 
				{
					// Measures against targetX/targetY. Within 9 the combo goes on; beyond that
					// the pet runs back at the enemy.
					int vx = baseInfo[8] - targetX;
					int vy = baseInfo[9] - targetY;
					
					int d =Tools.sqrt(vx*vx+vy*vy);
					if (d <= 9)
					{
						switch(curAttType)
						{
						case 0:
							if (checkAttackFlag(FL_ATTACK_2))
							{
								curAttType = 1;
								setState(CPet.PET_ST_ATTACK_2);	
							}
							else if (checkAttackFlag(FL_ATTACK_3))
							{
								curAttType = 2;
								setState(CPet.PET_ST_ATTACK_3);
							}
							else 
							{
								curAttType = 0;
								setState(CPet.PET_ST_STAND);
							}
							break;
						case 1:
							if (checkAttackFlag(FL_ATTACK_3))
							{
								curAttType = 2;
								setState(CPet.PET_ST_ATTACK_3);
							}
							else 
							{
								curAttType = 0;
								setState(CPet.PET_ST_STAND);
							}
							break;
						case 2:
							curAttType = 0;
							setState(CPet.PET_ST_STAND);
							break;
						}
					}
					else 
					{
						order = ORDER_ATTACK;
						curTarget = TARGET_ENEMY;
						setState(PET_ST_RUN);
					}
				}
			}
		}
		// Orders set by getActionType take over here, even after a combo step was just chosen.
		switch (order)
		{
			case ORDER_TO_HERO_FAR:
				setState(PET_ST_DELIVER);
				break;
			case ORDER_HELP:
				setState(PET_ST_HELP);
				break;
		}
		// Moves along the facing in baseInfo[15] at property[1], the speed that setState sets from
		// the action speed plus the aid speed.
		moveAStepTowards(baseInfo[15],property[1], property[1]);
	}
	
	private void doDeliver()
	{
		if ( isActionOver())
			setState(PET_ST_STAND);
	}
	
	/**
	 * Once the rest animation ends, the pet runs at the enemy again unless that enemy is dead.
	 */
	private void doRest()
	{
		if ( isActionOver())
		{
			if (targetObject instanceof XEnemy && targetObject.checkFlag(FL_DEAD))
			{
				setState(PET_ST_STAND);
				order = ORDER_TO_HERO_NEAR;
				curTarget = TARGET_HERO;
			}
			else 
			{
				setState(PET_ST_RUN);
			}
			
		}
		switch (order)
		{
			case ORDER_TO_HERO_FAR:
				{
					// The teleport places the pet 15 to the right of and 2 above the hero, then
					// copies the hero's facing.
					setXY((short)(CGame.curHero.baseInfo[8]+15), (short)(CGame.curHero.baseInfo[9]-2));
					nextFace = CGame.curHero.baseInfo[16];
					for_dir = getDirWithFace(nextFace);
					if ( baseInfo[15] != for_dir)
					{
						setFace();
						setDri();
					}
					setState(PET_ST_DELIVER);
						
				}
				break;
			case ORDER_HELP:
				setState(PET_ST_HELP);
				break;
		}

	}
	/**
	 * Applies the velocity first, then checks the stop radius: 30 for the hero, 25 for an enemy, 6
	 * for goods. Velocity is worked out again each tick, so the pet tracks a target that moves.
	 */
	private void doRun()
	{
		baseInfo[8] += m_vX;
		baseInfo[9] += m_vY;
		
		int len = getDistanceToTarget();
		if (len < (curTarget == TARGET_HERO ? 30 : (curTarget == TARGET_ENEMY ? 25 : 6) ))
		{
			
			m_vX = 0;
			m_vY = 0;
			
			targetX = 0;
			targetY = 0;
			switch (curTarget)
			{
				case TARGET_HERO:
					setState(PET_ST_STAND);
					break;
				case TARGET_ENEMY:
					// On arrival the combo moves forward. For example, with only FL_ATTACK_3 set:
					// -1 goes to ATTACK_1 (0), then ATTACK_3 (2), then ATT_REST (-1).
					switch(curAttType)
					{
					case -1://attack
						curAttType = 0;
						setState(CPet.PET_ST_ATTACK_1);
						break;
					case 0:
						if (checkAttackFlag(FL_ATTACK_2))
						{
							curAttType = 1;
							setState(CPet.PET_ST_ATTACK_2);	
							break;
						}
						if (checkAttackFlag(FL_ATTACK_3))
						{
							curAttType = 2;
							setState(CPet.PET_ST_ATTACK_3);
							break;
						}
						curAttType = -1;
						setState(CPet.PET_ST_ATT_REST);
						break;
					case 1:
						
						if (checkAttackFlag(FL_ATTACK_3))
						{
							curAttType = 2;
							setState(CPet.PET_ST_ATTACK_3);
							break;
						}
						
						curAttType = -1;
						setState(CPet.PET_ST_ATT_REST);
						break;
					case 2:
						
						
						curAttType = -1;
						setState(CPet.PET_ST_ATT_REST);
						break;
					}
					
					break;
				case TARGET_GOODS:
					// If no goods remain, the pet returns to following the hero instead of
					// picking.
					if (GoodsPostion.size()!=0)
					{
						setState(PET_ST_PICK);
					}
					else 
					{
						curTarget = TARGET_HERO;
						targetObject = CGame.curHero;
						order = ORDER_TO_HERO_NEAR;
						
					}
					break;
				
			}
		}
		else 
		{
			if (targetObject instanceof XEnemy )
			{
			    // Aims 5 units left of the target's x. For an enemy, y comes from hurtHappendY
			    // instead of baseInfo[9].
			    targetX = targetObject.baseInfo[8]-5;
				targetY = ((XEnemy)targetObject).hurtHappendY;	
			}
			else if (targetObject !=null )
			{
			    targetX = targetObject.baseInfo[8]-5;
				targetY = targetObject.baseInfo[9];
			}	
			// m_vX and m_vY come from Tools.arcTan of the offset to the target and the speed
			// VS_SP.
			int arc = Tools.arcTan(targetX-baseInfo[8],targetY-baseInfo[9]);
			m_vX = Tools.lenCos(VS_SP,arc);
			m_vY = Tools.lenSin(VS_SP,arc);
			
		// Facing is 0 when moving left and 1 otherwise.
		if( m_vX < 0 )	baseInfo[16] = 0;
		else	baseInfo[16] = 1;
		
			for_dir = getDirWithFace(baseInfo[16]);
			
			if ( baseInfo[15] != for_dir )
			{
				setFace();
				setDri();
			}
			switch (order)
			{
				case ORDER_HELP:
					setState(PET_ST_HELP);
					break;
			}
		}
	}
	
	private void doStand()
	{
		// Stand is the hub state: each order leaves it for run, deliver or help.
		switch (order)
		{
			case ORDER_ATTACK:
			case ORDER_PICK_UP:
				setState(PET_ST_RUN);
				break;
			case ORDER_TO_HERO_FAR:
				{
					setXY((short)(CGame.curHero.baseInfo[8]+15), (short)(CGame.curHero.baseInfo[9]-2));
					nextFace = CGame.curHero.baseInfo[16];
					for_dir = getDirWithFace(nextFace);
					if ( baseInfo[15] != for_dir)
					{
						setFace();
						setDri();
					}
					setState(PET_ST_DELIVER);
						
				}
				break;
			case ORDER_HELP:
				setState(PET_ST_HELP);
				break;
			case ORDER_TO_HERO_NEAR:
				targetObject = CGame.curHero;
				curTarget = TARGET_HERO;
				setState(PET_ST_RUN);
				break;
		}
			
	}


	
	private void doSkill() 
	{
		hurtEnemyS();
		moveAStepTowards(baseInfo[15],property[1], property[1]);
				
		if ( isActionOver() )
			setState(CPet.PET_ST_STAND);
	}

	/**
	 * Returns a new pet built from the first template whose five-property matches, or null if none
	 * does. baseInfo is copied so init on the new pet leaves the template unchanged.
	 */
	public static CPet createPet(int five_pro)
	{
	
		Enumeration enu = allPet.elements();
		while (enu.hasMoreElements())
		{
			CPet template = (CPet)(enu.nextElement());
			if (template.property[PRO_PET_FIVE_PROPERTY] == five_pro)
			{
				CPet cPet = new CPet();
								
				cPet.baseInfo=new short[template.baseInfo.length];
				System.arraycopy(template.baseInfo,0,cPet.baseInfo,0,template.baseInfo.length);
				cPet.init(cPet.baseInfo);
				return cPet;
			}
		}
		return null;
	}

	public String getName()
	{
		short roleId = property[PRO_PET_ROLE_ID];
		return Data.STR_ROLE_NAMES[roleId][0];
	}
	public byte[][] getSaveInfo() {
		return null;
	}

	public boolean hurtBy(XObject object, int harm)
	{
		// Incoming harm is reduced by property 7 before it is applied, to no less than 0.
		int damage = Math.max(harm - property[7], 0);
		addHP(-damage);
		//never let the pet die
		if (property[2]<=0 )
			property[2]=1;
		return false;
	}
	
	/**
	 * The order matters: the role id and level 1 must be set before getFiveProperty and
	 * getMyProperty read them, and current HP is then filled up to the new max HP.
	 */
	public void initProperty()
	{
		final int defaultSPEED = 8;
		if (property == null)
			property = new short[PRO_LENGTH];

		property[PRO_PET_ROLE_ID]= baseInfo[17];
		property[PRO_PET_ROLE_EXP]= 0;
		property[0]= 1;
		property[PRO_PET_FIVE_PROPERTY] = getFiveProperty();
		getMyProperty();
		property[2] = property[3];
		if (CGame.heros[0] != null)
		{
			// The pet spawns near hero 0, offset on each axis by getRandomInt(11) minus 5.
			short sx = (short)(Tools.getRandomInt(11) - 5);
			short sy = (short)(Tools.getRandomInt(11) - 5);
			baseInfo[8] = (short)( CGame.heros[0].baseInfo[8] + sx);
			baseInfo[9] = (short)(CGame.heros[0].baseInfo[9]+ sy);
			m_vX = 0;
			m_vY = 0;
		}
		
		baseInfo[7] = 1;
		VS_SP = (short)getActionVX();
		VS_SP = VS_SP!=0?VS_SP:defaultSPEED;
		setLayer((short)0);
		setState(PET_ST_STAND);
	}
	
	
	
	
	/**
	 * Of i from 0 to 11, only formula rows 1, 4, 5 and 11 are used, in that order. They become max
	 * HP, attack, defence and exp needed.
	 */
	private void getMyProperty()
	{
		short level = property[0];
		short[] data = new short[4];
		int value_index = 0;
		for (int i=0;i<12;i++)
		{
			switch (i)
			{
			case 1:
			case 4:
			case 5:
			case 11:
			{
				short _x = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][0];
				short _y = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][1];
				short _z = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][2];
				short _m = Data.ROLE_FORMULA_PARAM[property[PRO_PET_ROLE_ID]][i][3];
				// Each term is divided by 100 on its own. With level 2 and params 50, 100, 200,
				// 300: 400/100 + 400/100 + 400/100 + 300/100 = 15. The cast to short can wrap
				// large results.
				data[value_index++] = (short)((level * level * level * _x)/100 + (level * level * _y)/100 + (level * _z)/100+_m/100);
				break;
			}
			}
		}
		property[3] = data[0];
		// Max HP gains the aid bonus as a flat amount, while attack and defence gain it as a
		// percentage. For example, attack 15 with AID_ATT 10 becomes 15 + 150/100 = 16.
		property[3] += property[PRO_PET_AID_MAXHP];
		property[6] = data[1];
		property[6] += property[6]*property[PRO_PET_AID_ATT]/100;
		property[7] = data[2];
		property[7] += property[7] * property[PRO_PET_AID_DEF]/100;
		property[PRO_PET_ROLE_EXP_NEED] = data[3];
		adjustHPMP();
	}
	
	
	private final void setAttackFlag(int flag)
	{
		attack_open |= flag;
	}
	
	private final void clearAttackFlag(int flag)
	{
		attack_open &= ~flag;
	}
	
	private final boolean checkAttackFlag(int flag)
	{
		return (attack_open&flag) != 0;
	}

	/**
	 * A new pet is built from the PET_TYPE_NONE template on each call, so allPet must hold that
	 * template. The action is centred horizontally and sits on the block's bottom edge.
	 */
	public static void drawActionInBlock(Graphics g, int action, short[] aa, int block_index, int owner_index)
	{
		short[] block = UIdata.getBlock(block_index,owner_index);
		CPet pet = CPet.createPet(CPet.PET_TYPE_NONE);
		pet.getAnimation().drawAction(g,action,aa,block[0]+block[2]/2 - UIdata.UI_offset_X,block[1]+block[3] - UIdata.UI_offset_Y,false);
		
		
	}
	
	public void drawIcon(Graphics g, int block_index, int owner_index)
	{
		short[] block = UIdata.getBlock(block_index,owner_index);
		// The icon is centred in the block on both axes.
		getAnimation().drawAction(g,PET_ICON,new short[]{0,0},block[0]+block[2]/2 - UIdata.UI_offset_X,block[1]+block[3]/2 - UIdata.UI_offset_Y,false);
	}

	
	public void levelUp()
	{
		// Exp is reset to 0 rather than carried over, and the stats are then recomputed for the
		// new level.
		property[0] ++;
		property[PRO_PET_ROLE_EXP] = 0;
		getMyProperty();
	}
	
	public short getFiveProperty()
	{
		// An empty entry gives -1, exactly five entries give 5 (PET_TYPE_NONE), and any other
		// length gives the first entry.
		short ret = 5;
		if ( Data.ROLE_FIVE_PROPERTY[property[PRO_PET_ROLE_ID]].length == 0 )
			ret = -1;
		else if ( Data.ROLE_FIVE_PROPERTY[property[PRO_PET_ROLE_ID]].length!=5 )
			ret = Data.ROLE_FIVE_PROPERTY[property[PRO_PET_ROLE_ID]][0];
		return ret;		
	}
	
	public void paint(Graphics g, int px, int py)
	{
		if (checkFlag(FL_VISIBLE) && !checkFlag(FL_DEAD) && CGame.curHero.bInBigMap)
		{
		}
	}
	
	public void updateProCausedByPet( XHero hero)
	{
		// Speed and max HP are flat bonuses. Defence and attack are percentages of the hero's own
		// property[7] and property[6]; for example, AID_DEF 15 with hero defence 40 adds 6.
		hero.PROS[7] += property[PRO_PET_AID_SPEED];
		hero.PROS[5] += property[PRO_PET_AID_DEF] * hero.property[7]/100;
		hero.PROS[1] += property[PRO_PET_AID_MAXHP];
		hero.PROS[4] += property[PRO_PET_AID_ATT] * hero.property[6]/100;
	}

	/**
	 * Checks in priority order: teleport when far, attack while the hero attacks, pick up goods,
	 * then follow once 50 or more away. If nothing applies, order stays -1.
	 */
	private void getActionType()
	{
		order = -1;
		if (getDistanceToHero() >= MAX_DISTANCE_TO_HERO)
		{
			curTarget = TARGET_HERO;
			targetObject = CGame.curHero;
			order = ORDER_TO_HERO_FAR;
			return;
		}
		if (CGame.curHero.isAttacking() && property[2] > 10 && CPet.petAidOpen)
		{
			for (int i=0;i<CGame.pActorInScreen;i++)
			{
				XObject enemy = CGame.objList[CGame.actorInScreen[i]];
				if (enemy!=null && enemy.isEnemyTeam() && enemy.canBeHurt())
				{
					targetObject = enemy;
					curTarget = TARGET_ENEMY;
					order = ORDER_ATTACK;
					return;
				}
			}
			// Returns with no order even when no enemy qualifies, so fetching goods and following
			// are skipped while the hero attacks.
			return;
		}
		if (GoodsPostion.size() != 0)
		{
			for (int i=0;i<GoodsPostion.size();i++)
			{
				Goods goods = (Goods)GoodsPostion.elementAt(i);
				// Distance is measured from the hero, not the pet, and only the first qualifying
				// goods is chosen.
				if (goods.baseInfo[3]==0)
				{
					int vx = CGame.curHero.baseInfo[8] - goods.baseInfo[8];
					int vy = CGame.curHero.baseInfo[9] - goods.baseInfo[9];
					int distance = Tools.sqrt(vx*vx+vy*vy);
					if (distance < MAX_DISTANCE_TO_HERO)
					{
						targetObject = goods;
						curTarget = TARGET_GOODS;
						order = ORDER_PICK_UP;
						break;
					}
				}
			}
			return;
		}
		
		final int MAX_DISTANCE_3 = 50;
		if (getDistanceToHero() >= MAX_DISTANCE_3)
		{
			order = ORDER_TO_HERO_NEAR;
			return;
		}
		
	}
	
	public void doHelp()
	{
		// After the help animation, the pet teleports beside the hero and casts the skill chosen
		// by skill_open.
		if ( isActionOver())
		{
			setXY((short)(CGame.curHero.baseInfo[8]+15), (short)(CGame.curHero.baseInfo[9]-2));
			setState((short)(skill_open + PET_ST_SKILL_1));
			nextFace = CGame.curHero.baseInfo[16];
			for_dir = this.getDirWithFace(nextFace);
			
			if ( baseInfo[15] != for_dir )
			{
				setFace();
				setDri();
			}
		}		
	}
	
	public void doHurt()
	{
		if ( isActionOver())
			setState(PET_ST_STAND);
	}
	public int getDistanceToHero()
	{
		// Uses heros[0], while the other movement code uses CGame.curHero.
		int vx = baseInfo[8] - CGame.heros[0].baseInfo[8];
		int vy = baseInfo[9] - CGame.heros[0].baseInfo[9];
		return Tools.sqrt(vx*vx+vy*vy);
	}
	public int getDistanceToTarget()
	{
		int vx = baseInfo[8] - targetX;
		int vy = baseInfo[9] - targetY;
		return Tools.sqrt(vx*vx+vy*vy);
	}
	public boolean isInSkillHelpState()
	{
		return baseInfo[3] == CPet.PET_ST_SKILL_1 || 
		baseInfo[3] == CPet.PET_ST_SKILL_2 || 
		baseInfo[3] == CPet.PET_ST_SKILL_3 || 
		baseInfo[3] == CPet.PET_ST_SKILL_4 || 
		baseInfo[3] == CPet.PET_ST_SKILL_5;
	}

	public void setAction()
	{
		// A negative state is skipped and leaves the current animation as it is.
		if (baseInfo[3]>=0)
		{
			super.setAnimationAction(ACTION_ID_MAP[baseInfo[3]]);
		}
	}
	public void setState(short st)
	{
		// With HP above 10 and aid open, any state is allowed. Otherwise only stand, pick,
		// deliver, rest, or run toward something other than an enemy are accepted; other requests
		// are silently dropped.
		if ((property[2] > 10&&petAidOpen ) || st == PET_ST_STAND || (st == PET_ST_RUN && curTarget != TARGET_ENEMY) 
		|| st == PET_ST_PICK 
		|| st == PET_ST_DELIVER 
		|| st == PET_ST_ATT_REST)
		{
			if (st == PET_ST_HELP)
			{
				// Help needs an SOS skill to be learned, and each time it is entered it costs the
				// hero 20 MP.
				if (skill_open == -1)
					return;
				CGame.curHero.addMP(-20);
			}
			cutInState = st;
			cutOutState = baseInfo[3];
			preState = baseInfo[3];
			baseInfo[3] = st;
			setAction();
			// The speed is refreshed on every state change, because it depends on the new action's
			// speed.
			property[1] = (short)(getActionVX() + property[PRO_PET_AID_SPEED]);
		}
	}

	private void hurtEnemyS()
	{
		// Works only on key frames that are also attack frames. It scans on-screen actors on the
		// same line whose collision box overlaps the attack box.
		if( isKeyFrame() )
		{
			if(isAttackFrame())
			{						
				
				ishurt = false;
				for( int i=0;i<CGame.pActorInScreen;i++)
				{
					
					XObject ms = CGame.objList[CGame.actorInScreen[i]];
					if( ms != null)
					{
						
						if(isSameLine( ms ) )
						{
							
							if( ms.isEnemyTeam() && ms.canBeHurt()
									&& Tools.isRectIntersect(getAttackBox(), ms.getCollisionBox()) )
							{
								// An enemy already in states 4 to 8 may be sent to state 9, with
								// Tools.isHappened weighted by a third of its property[13].
								if( ((ms.baseInfo[3] == 4) || (ms.baseInfo[3] == 5)
								  ||(ms.baseInfo[3] == 6) ||(ms.baseInfo[3] == 7)
									  ||(ms.baseInfo[3] == 8))
									  && Tools.isHappened(ms.property[13] / 3, 100))
								{
									ms.setState((short)9);
								}
									
								else
								{
									if ( ms.baseInfo[3] == 4 || ms.baseInfo[3] == 5
									|| ms.baseInfo[3] == 6 || ms.baseInfo[3] == 7
									|| ms.baseInfo[3] == 8
									|| !Tools.isHappened(
											ms.property[13], 100) )
									{
										ms.for_dir = this.getLeftOrRight(
												ms.baseInfo[8],
												this.baseInfo[8]);
										if( !( ms instanceof XDestructible ) )
											ms.setState((short)(getAttackFrameHurtID() + 13));
										
										
										int reserve = CGame.animations[baseInfo[6]].getAttackFrameReserve( baseInfo[7], asc[0]); 
										// Damage is property[6] plus getRandomInt(10) percent of
										// it. For example, attack 50 with a roll of 4 gives 50 + 2
										// = 52.
										ms.hurtBy(this, Tools.getRandomInt(10)*property[6]/100+property[6]);
										
										// The hit effect uses one of five animations starting at
										// id 33, and the screen shakes when the frame reserve is
										// above 4.
										int anID = Tools.getRandomInt(5)+33;
										CartoonControlFactory.addACartoonControl( CGame.effectAniID, (short)anID, ms.baseInfo[8], ms.baseInfo[9], (byte)1);
										if( reserve > 4 )
											CGame.setSysShakeScreen(5,400);
										ishurt = true;
									}
									else
									{
										ms.setState((short)9);
									}

								}
							}

						}

					}

				}
			}
		}
	}

	/**
	 * Marks the skill as learned, then applies its bonus by type. The AUTO_DRINK threshold is 50 +
	 * 30*value, and the EXP bonus is 100 + 100*value.
	 */
	public void openAidSkill(int index)
	{
		skillHasLearn[index] = true;
		// Only SOS and SPECIAL are exclusive. Their unlearned siblings refund SKILL_INFO column 6
		// to hero property[33], and the code below overwrites their effect instead of stacking it.
		if (!canLearnBoth[skillTypeMap[index]])
		{
			for (int i=0;i<22;i++)
			{
				if (skillTypeMap[i] == skillTypeMap[index] && i != index && skillHasLearn[i])
				{
					skillHasLearn[i] = false;
					CGame.curHero.property[33] += Data.SKILL_INFO[PET_SKILL_START_INDEX + i][6];
				}
			}
		}
		int value = skillValueMap[index];
		switch (skillTypeMap[index])
		{
			case AID_SKILL_ATT_TYPE:
				setAttackFlag((1<<value));
				
				break;
			case AID_SKILL_DOUBLE:
				property[PRO_PET_AID_DOUBLE] += value*2+3;//宠物暴击每级增加2% +3%
				break;
			case AID_SKILL_AUTO_DRINK:
				property[PRO_PET_AID_LOWEST_HP] = (short)(50 + value*30);
				
				break;
			case AID_SKILL_SOS_TYPE:
				skill_open = (short)value;
				break;
			case AID_SKILL_SPEED:
				property[PRO_PET_AID_SPEED] += value+1;				
				CGame.curHero.updatePro((byte)5);
				break;
			case AID_SKILL_DEF:
				property[PRO_PET_AID_DEF] += value*5+10;
				getMyProperty();
				CGame.curHero.updatePro((byte)5);
				break;
			case AID_SKILL_ATT:
				property[PRO_PET_AID_ATT] += value*5+5;
				getMyProperty();
				CGame.curHero.updatePro((byte)5);
				break;
			case AID_SKILL_EXP:
				property[PRO_PET_AID_EXP] = (short)(value*100 + 100);
				break;
			case AID_SKILL_SPECIAL:
				property[PRO_PET_AID_SPECIAL] = Data.SKILL_AFFECTED_STATE[index + PET_SKILL_START_INDEX][0];
				property[PRO_PET_AID_SPECIAL_PRO] = Data.SKILL_INFO[index + PET_SKILL_START_INDEX][10];
				if (property[PRO_PET_AID_SPECIAL] == 1)
					property[PRO_PET_AID_ADD_HP_PER_ATT] = (short)((value-4)*30 + 20);
				break;
		}
	}
	
}
