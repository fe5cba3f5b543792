package game;

/**
 * Holds the class IDs of the object kinds, animation IDs for a few of them, and where each kind's
 * parameters sit in an object's parameter list. All values are shorts, so any new ID or index must
 * stay between -32768 and 32767.
 */
public class dActorClass 
{		
	//角色类实例ID(数组形式)
	public static final short CLASS_ID_MAP_MAN=		      0;
	//角色类 
	public static final short CLASS_ID_BOAT=	          0;
	/**
	 * CLASS_ID_MAP_MAN, CLASS_ID_BOAT and CLASS_ID_HERO_1 all equal 0, so code cannot tell these
	 * kinds apart by ID alone. Two of them also cannot be case labels in the same switch, because
	 * Java rejects duplicate constant case labels.
	 */
	public static final short CLASS_ID_HERO_1=		      0;
	
	public static final short CLASS_ID_TRAILERCAMERA=	  1;
	
	public static final short CLASS_ID_BATTLEFIELD=	      2;


	/**
	 * Class IDs are not contiguous. 3, 4, 9, 13, 14, 18 and 26 to 34 are unused here, and the IDs
	 * from TEACH on jump to 100 and above.
	 */
	public static final short CLASS_ID_SCRIPT=	      5;
	
	public static final short CLASS_ID_OBJ_ICON=      6;
	public static final short CLASS_ID_OBJ_MONEY=     7;
	public static final short CLASS_ID_ZS_BINGCHUAN= 8;
	public static final short CLASS_ID_ZS_CHUANSONG=        10;
	public static final short CLASS_ID_OBJ_CHONGWU=         11;
	public static final short CLASS_ID_ZS_RENMING=       12;
	public static final short CLASS_ID_BAOXIANG=          15;
	
	public static final short CLASS_ID_MAP_DIBIAO= 16;
	public static final short CLASS_ID_E_1=              17;
	public static final short CLASS_ID_BOSS_1=           19;
	public static final short CLASS_ID_MOVE_NPC=         20;
	public static final short CLASS_ID_STAND_NPC=        21;
	public static final short CLASS_ID_MOVE_SET=         22;
	public static final short CLASS_ID_STAND_SET=       23;
	/**
	 * STAND_BAR has the same value, 23, as STAND_SET, so the two are one ID and the same switch
	 * rule applies. Their index blocks below are identical too.
	 */
	public static final short CLASS_ID_STAND_BAR=        23;
	public static final short CLASS_ID_DICI=    24;
	public static final short CLASS_ID_ROCK=                25;
	public static final short CLASS_ID_CANATTACKBOX=           35;
	public static final short CLASS_ID_SHUZI=           36;
	public static final short CLASS_ID_TEACH=         100;
	public static final short CLASS_ID_PKER=                101;
	public static final short CLASS_ID_TEACH_TOUCH=         111;
	
	
	//关卡类
	public static final short CLASS_ID_LEVEL=                50;
	
	public static final short CLASS_ID_HERO_X= 				 200;
	/**
	 * FLYER and HERO_X are both 200, with the same result for switches and ID tests.
	 */
	public static final short CLASS_ID_FLYER=                200;
	
	//角色对应的资源
	public static final short Animation_ID_MAP_MAN=                75;
	/**
	 * Animation IDs are numbered apart from class IDs. HERO_1 is 0 in both, but BOAT is 0 as a
	 * class and 68 as an animation.
	 */
	public static final short Animation_ID_BOAT=                   68;
	public static final short Animation_ID_HERO_1=                 0;

	//Base info index of the object 
	public static final short SIGN_BASE_INFO=                      0;
	//相关参数的基本索引值
	public static final short INDEX_PARAMS_BASE=                   15;

	/*各个物件的参数意义
	1.bOBJ_TYPE_BATTLEFIELD;(static)
	第15个参数 Type
	第16个参数 CanBack
	第17个参数 ObjDieWhenDie
	第18个参数 HeroTime
	第19个参数 LiveTime
	第20个参数 NextField
	第21个参数 PickUpTime
	第22个参数 Level1
	第23个参数 GiveMoney1
	第24个参数 GiveItems1
	第25个参数 GiveEqui1
	第26个参数 Level2
	第27个参数 GiveMoney2
	第28个参数 GiveItems2
	第29个参数 GiveEqui2
	第30个参数 Level3
	第31个参数 GiveMoney3
	第32个参数 GiveItems3
	第33个参数 GiveEqui3
	第34个参数 Challenge
	第35个参数 ShowScore
	第36个参数 ForeverPoint
	
	2.bOBJ_TYPE_TRAILERCAMERA;(static)
	第15个参数 CameraFollowThis
	
	3.Hero1;(dynamic)
	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 ActiveType
	第18个参数 ActiveParam0
	第19个参数 ActiveParam1
	第20个参数 BelongTo
	第21个参数 MaxHP
	第22个参数 PhysicsAttack
	第23个参数 Life
	第24个参数 Drive
	第25个参数 Pet
	第26个参数 MpDel
	第27个参数 MpRecovery
	
	4.LEVEL(动态的)
	第15个参数 CamreaFollow
	第16个参数 StartField
	第17个参数 EndField
	第18个参数 Weather[0:晴天，1:下雨，2:下雪]
	第19个参数 Weather_Addition_OP[=]
	第20个参数 Weather_Addition_Time
	第21个参数 Weather_Addition_MyKey_OP[=]
	第22个参数 Weather_Addition_MyKey_LiveNum
	第23个参数 Weather_Addition_EnemyKey_OP[=]
	第24个参数 Weather_Addition_EnemyKey_LiveNum
	第25个参数 Weather_Addition_Enemy_OP[=]
	第26个参数 Weather_Addition_Enemy_LiveNum
	第27个参数 Failed_Addition_Time_OP[=]
	第28个参数 Failed_Addition_Time_Time
	第29个参数 Failed_Addition_MyKey_OP[=]
	第30个参数 Failed_Addition_MyKey_LiveNum
	第31个参数 Failed_Addition_EnemyKey_OP[=]
	第32个参数 Failed_Addition_EnemyKey_LiveNum
	第33个参数 Failed_Addition_Enemy_OP[=]
	第34个参数 Failed_Addition_Enemy_LiveNum
	 
	5.奖励物品
	第15个参数 Type[0:宝石]
	
	6.敌人 Enemy

	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 ActiveType
	第18个参数 ActiveParam0
	第19个参数 ActiveParam1
	第20个参数 BelongTo
	第21个参数 ShowPath
	第22个参数 BulletID
	第23个参数 DefenceRate
	第24个参数 FallHp
	第25个参数 SeeW
	第26个参数 SeeH
	第27个参数 AFoulW
	第28个参数 AFoulH
	第29个参数 AttackW
	第30个参数 AttackH
	第31个参数 JumpW
	第32个参数 JumpH
	第33个参数 RunW
	第34个参数 RunH
	第35个参数 ShootW
	第36个参数 ShootH
	第37个参数 ChaseRate
	第38个参数 JumpRate
	第39个参数 RunRate
	第40个参数 AFoulRate
	第41个参数 AttackRate
	第42个参数 ShootRate
	第43个参数 MoveType
	第44个参数 InitState
	第45个参数	Type
	第46个参数	Level
	第47个参数	DropGoods
	第48个参数	DropRate
	第49个参数	DropEqui
	第50个参数	DropRate1
	第51个参数	DropShop
	第52个参数	DropRate2
	第53个参数	ShowHp
	第54个参数	Life
	第55个参数	DropMoney
	第56个参数	MoneyRate
	第57个参数	GuessIndex

	7.跳版 BOSS
	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 ActiveType
	第18个参数 ActiveParam0
	第19个参数 ActiveParam1
	第20个参数 BelongTo
	第21个参数 ShowPath
	第22个参数 SeeW
	第23个参数 SeeH
	第24个参数 AttackW
	第25个参数 AttackH
	第26个参数 ShootW
	第27个参数 ShootH
	第28个参数 AttackRate
	第29个参数 ShootRate
	第30个参数 Type
	第31个参数	Level
	第32个参数	DropGoods
	第33个参数	DropRate
	第34个参数	DropEqui
	第35个参数	DropRate1
	第36个参数	DropShop
	第37个参数	DropRate2
	第38个参数	ShowHp
	第39个参数	Life
	第40个参数	DropMoney
	第41个参数	MoneyRate

	8.宠物Chongwu;(dynamic)
	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 Type
	
	9.奖励金钱
	第15个参数 Type[0:金钱]
	
	10.奖励道具
	第15个参数 Type[0,1,2]//分别对应瓶子，盔甲，武器
	第16个参数 ItemNumber
	
	11.ActiveFloor;(static)
	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 ActiveType
	第18个参数 ActiveParam0
	第19个参数 ActiveParam1
	第20个参数 BelongTo
	第21个参数 MaxHP
	第22个参数 PhysicsAttack
	第23个参数 DefenceRate
	第24个参数 RedOrGreen[0:red 1:green]
	
	12.ActiveRock;(static)
	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 ActiveType
	第18个参数 ActiveParam0
	第19个参数 ActiveParam1
	第20个参数 BelongTo
	第21个参数 MaxHP
	第22个参数 PhysicsAttack
	第23个参数 DefenceRate
	第24个参数 RedOrGreen[0:red 1:green]
	
	13.NPC_MOVE;(static)
	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 ActiveType
	第18个参数 ActiveParam0
	第19个参数 ActiveParam1
	第20个参数 BelongTo
	第21个参数 ShowPath
	第22个参数 SeeW
	第23个参数 SeeH
	
	14.NPC_STAND;(static)
	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 ActiveType
	第18个参数 ActiveParam0
	第19个参数 ActiveParam1
	第20个参数 BelongTo
	第21个参数 SeeW
	第22个参数 SeeH
	
	15.SetActive
	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 ActiveType
	第18个参数 ActiveParam0
	第19个参数 ActiveParam1
	第20个参数 BelongTo
	第21个参数 MaxHp
	第22个参数 DropRate
	第23个参数 Type[0:增加主角HP1:减少主角HP2:生成血瓶]
	第24个参数 DropGoods[增加主角HP用来表示血的回复量;减少主角HP用来表示血的消减量;生成血瓶用来表示血瓶的种类0-9级]
	
	16.StandBar
	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 ActiveType
	第18个参数 ActiveParam0
	第19个参数 ActiveParam1
	第20个参数 BelongTo
	第21个参数 MaxHp
	第22个参数 DropRate
	第23个参数 Type[0:增加主角HP1:减少主角HP2:生成血瓶]
	第24个参数 DropGoods[增加主角HP用来表示血的回复量;减少主角HP用来表示血的消减量;生成血瓶用来表示血瓶的种类0-9级]
	
	17.Img0
	第15个参数 Type[0-BossAttack1, 1-BossAttack2]
	
	18.CanAttackBox
	第15个参数 MaxHp
	第16个参数 DropDieEffect
	第17个参数 DropGoods
	第18个参数 DropRate
	第19个参数 DropEqui
	第20个参数 DropRate1
	第21个参数 DropShop
	第22个参数 DropRate2
	第23个参数 ShowHp
	第24个参数 Life
	第25个参数 DropMoney
	第26个参数 MoneyRate
	
	19.SHUZI
	第15个参数 Type[0:HP1:EP]
	第16个参数 CurrentV
	
	20.NewTeach
	第15个参数 UITeach
	第16个参数 LockKey[0:LockKey & UnLockKey就一个都没有;1:LockKey(Array)中给出的键被锁住]
	第17个参数 TeachLen
	第18个参数 EndInfo
	第19个参数 StartInfo(Array)
	第20个参数 KeyArray(Array)
	第21个参数 FrameArray(Array)
    第22个参数 BlockID(Array)
    
    21.捡蘑菇
  	第15个参数 InfoObjDir
	第16个参数 InfoObjFaceDir
	第17个参数 ActiveType
	第18个参数 ActiveParam0
	第19个参数 ActiveParam1
	第20个参数 BelongTo
	第21个参数 MaxHp
	第22个参数 PhysicsAttack
	第23个参数 DefenceRate
	第24个参数 RedOrGreen[0:red 1:green]
    
    
    */
	public static final short Index_Param_BATTLEFIELD_TYPE= 15;
	public static final short Index_Param_BATTLEFIELD_CANBACK= 16;
	public static final short Index_Param_BATTLEFIELD_OBJDIEWHENDIE= 17;
	public static final short Index_Param_BATTLEFIELD_HEROTIME= 18;
	public static final short Index_Param_BATTLEFIELD_LIVETIME= 19;
	public static final short Index_Param_BATTLEFIELD_NEXTFIELD= 20;
	public static final short Index_Param_BATTLEFIELD_PICKUPTIME= 21;
	/**
	 * The rewards come in three tiers of four slots each: level, money, items and equipment. Each
	 * tier starts 4 after the one before it, at 22, 26 and 30, so GiveMoney3 is 23 + 2 × 4 = 31.
	 */
	public static final short Index_Param_BATTLEFIELD_LEVEL1= 22;
	public static final short Index_Param_BATTLEFIELD_GIVEMONEY1= 23;
	public static final short Index_Param_BATTLEFIELD_GIVEITEMS1= 24;
	public static final short Index_Param_BATTLEFIELD_GIVEEQUI1= 25;
	public static final short Index_Param_BATTLEFIELD_LEVEL2= 26;
	public static final short Index_Param_BATTLEFIELD_GIVEMONEY2= 27;
	public static final short Index_Param_BATTLEFIELD_GIVEITEMS2= 28;
	public static final short Index_Param_BATTLEFIELD_GIVEEQUI2= 29;
	public static final short Index_Param_BATTLEFIELD_LEVEL3= 30;
	public static final short Index_Param_BATTLEFIELD_GIVEMONEY3= 31;
	public static final short Index_Param_BATTLEFIELD_GIVEITEMS3= 32;
	public static final short Index_Param_BATTLEFIELD_GIVEEQUI3= 33;
	public static final short Index_Param_BATTLEFIELD_CHALLENGE= 34;
	public static final short Index_Param_BATTLEFIELD_SHOWSCORE= 35;
	public static final short Index_Param_BATTLEFIELD_FOREVER= 36;
	
	/**
	 * Treasure chests use 15 to 20: a name, money, then items and equipment, each followed by its
	 * count.
	 */
	public static final short Index_Param_BAOXIANG_NAME=         15;
	public static final short Index_Param_BAOXIANG_MONEY=       16;
	public static final short Index_Param_BAOXIANG_ITEMS=       17;
	public static final short Index_Param_BAOXIANG_ITEMSNUMBER= 18;
	public static final short Index_Param_BAOXIANG_EQUIPMENT=   19;
	public static final short Index_Param_BAOXIANG_EQUIPMENTNUMBER= 20;
	
	/**
	 * Slots 15 to 20 have the same layout for the hero, enemies, the boss block, stand sets and
	 * bars, DICI and ROCK. The slots are direction, facing direction, active type, two active
	 * parameters and belong-to. Code shared across these kinds can rely on this only while every
	 * one of them keeps it.
	 */
	public static final short Index_Param_HERO_1_INFO_OBJ_DIR=        15;
	public static final short Index_Param_HERO_1_INFO_OBJ_FACE_DIR=   16;
	public static final short Index_Param_HERO_1_ACTIVETYPE=          17;
	public static final short Index_Param_HERO_1_ACTIVEPARAM0=        18;
	public static final short Index_Param_HERO_1_ACTIVEPARA1=         19;
	public static final short Index_Param_HERO_1_BELONGTO  =          20;
	public static final short Index_Param_HERO_1_MAXHP=               21;
	public static final short Index_Param_HERO_1_PHYSICSATTACK=       22;
	public static final short Index_Param_HERO_1_LIFE=                23;
	public static final short Index_Param_HERO_1_DRIVE=               24;
	public static final short Index_Param_HERO_1_PET=                 25;
	public static final short Index_Param_HERO_1_MPDEL=               26;
	public static final short Index_Param_HERO_1_MPRECOVERY=          27;

	
	/**
	 * The trailer camera has a single parameter, at 15.
	 */
	public static final short Index_Param_TRAILERCAMERA_CAMERAFOLLOWTHIS   = 15;
																			
	public static final short Index_Param_LEVEL_CAMERAFOLLOW= 15;
	public static final short Index_Param_LEVEL_STARTFIELD   = 16;
	public static final short Index_Param_LEVEL_ENDFIELD     = 17;
	public static final short Index_Param_LEVEL_WEATHER      = 18;
	/**
	 * The W_ and F_ groups are matching operator/value pairs for the same four conditions. Each F_
	 * index is its W_ counterpart plus 8; for example, W_ENEMY_OP is 25 and F_ENEMY_OP is 33.
	 */
	public static final short Index_Param_LEVEL_W_TIME_OP                  = 19;
	public static final short Index_Param_LEVEL_W_TIME_TIME                = 20;
	public static final short Index_Param_LEVEL_W_MYKEY_OP                 = 21;
	public static final short Index_Param_LEVEL_W_MYKEY_LIVENUM            = 22;
	public static final short Index_Param_LEVEL_W_ENEMYKEY_OP              = 23;
	public static final short Index_Param_LEVEL_W_ENEMYKEY_LIVENUM         = 24;
	public static final short Index_Param_LEVEL_W_ENEMY_OP                 = 25;
	public static final short Index_Param_LEVEL_W_ENEMY_LIVENUM            = 26;
	public static final short Index_Param_LEVEL_F_TIME_OP                  = 27;
	public static final short Index_Param_LEVEL_F_TIME_TIME                = 28;
	public static final short Index_Param_LEVEL_F_MYKEY_OP                 = 29;
	public static final short Index_Param_LEVEL_F_MYKEY_LIVENUM            = 30;
	public static final short Index_Param_LEVEL_F_ENEMYKEY_OP              = 31;
	public static final short Index_Param_LEVEL_F_ENEMYKEY_LIVENUM         = 32;
	public static final short Index_Param_LEVEL_F_ENEMY_OP                 = 33;
	public static final short Index_Param_LEVEL_F_ENEMY_LIVENUM            = 34;
	
	/**
	 * Money and icon objects both keep Type at 15. Every kind's list starts at the same base of
	 * 15, so indices overlap across kinds, and an index only has meaning together with the
	 * object's class ID.
	 */
	public static final short Index_Param_OBJ_MONEY_TYPE    = 15;
	public static final short Index_Param_OBJ_ICON_TYPE    = 15;
	public static final short Index_Param_OBJ_ICON_ITEMNUMBER= 16;
	//动态物品 怪物/敌人
	public static final short Index_Param_E_1_INFO_OBJ_DIR                = 15;              
	public static final short Index_Param_E_1_INFO_OBJ_FACE_DIR           = 16;              
	public static final short Index_Param_E_1_ACTIVETYPE                  = 17;              
	public static final short Index_Param_E_1_ACTIVEPARAM0                = 18;
	public static final short Index_Param_E_1_ACTIVEPARA1                 = 19;
	public static final short Index_Param_E_1_BELONGTO                    = 20;
	public static final short Index_Param_E_1_SHOWPATH                    = 21;
	public static final short Index_Param_E_1_BULLETID                    = 22;
	public static final short Index_Param_E_1_DEFENCERATE                 = 23;
	public static final short Index_Param_E_1_FALLHP                      = 24;
	/**
	 * Sizes come as width/height pairs on consecutive indices from 25 to 36, each width on an odd
	 * index: See, AFoul, Attack, Jump, Run, Shoot. The matching rates follow at 37 to 42 in a
	 * different order: chase, jump, run, AFoul, attack, shoot.
	 */
	public static final short Index_Param_E_1_SEEW                        = 25;
	public static final short Index_Param_E_1_SEEH                        = 26;              
	public static final short Index_Param_E_1_AFOULW               		  = 27;                
	public static final short Index_Param_E_1_AFOULH                      = 28;

	public static final short Index_Param_E_1_ATTACKW                     = 29;
	public static final short Index_Param_E_1_ATTACKH                 = 30;    
	public static final short Index_Param_E_1_JUMPW                       = 31;
	public static final short Index_Param_E_1_JUMPH                       = 32;    
	public static final short Index_Param_E_1_RUNW			              = 33;
	public static final short Index_Param_E_1_RUNH                        = 34;
	public static final short Index_Param_E_1_SHOOTW                  	  = 35;
	public static final short Index_Param_E_1_SHOOTH			          = 36; 
	
	public static final short Index_Param_E_1_CHASERATE                   = 37;             
	public static final short Index_Param_E_1_JUMPRATE            		  = 38;
	public static final short Index_Param_E_1_RUNRATE                   = 39;
	public static final short Index_Param_E_1_AFOULRATE                   = 40;
	public static final short Index_Param_E_1_ATTACKRATE                  = 41;
	public static final short Index_Param_E_1_SHOOTRATE                   = 42; 
	public static final short Index_Param_E_1_MOVETYPE                    = 43;
	public static final short Index_Param_E_1_INITSTATE                   = 44;           
	public static final short Index_Param_E_1_TYPE 						  = 45;
	public static final short Index_Param_E_1_LEVEL 					  = 46;
	/**
	 * The ten fields from DropGoods to MoneyRate keep one fixed order in three places: enemies (47
	 * to 56), the jumping boss (32 to 41) and the attackable box (17 to 26). Each boss index is
	 * the enemy index minus 15, and each box index is the boss index minus 15. For example,
	 * DropMoney is 55, 40 and 25. Keep the three blocks in step when one of them changes.
	 */
	public static final short Index_Param_E_1_DROPGOODS                   = 47;
	public static final short Index_Param_E_1_DROPRATE                    = 48;
	public static final short Index_Param_E_1_DROPEQUIOS                  = 49; 
	public static final short Index_Param_E_1_DROPRATE1                    = 50; 
	public static final short Index_Param_E_1_DROPSHOP                    = 51;
	public static final short Index_Param_E_1_DROPRATE2                    = 52; 
	/**
	 * Life is declared before ShowHp but comes after it in the parameter list: ShowHp is 53 and
	 * Life is 54. Declaration order means nothing here, so never renumber these constants by their
	 * position.
	 */
	public static final short Index_Param_E_1_LIFE                   = 54;
	public static final short Index_Param_E_1_SHOWHP                   = 53;
	public static final short Index_Param_E_1_DROPMONEY                  = 55; 
	public static final short Index_Param_E_1_MONEYRATE                    = 56; 
	public static final short Index_Param_E_1_GUESSINDEX                    = 57; 

	public static final short Index_Param_BOSS_3_INFO_OBJ_DIR             = 15;              
	public static final short Index_Param_BOSS_3_INFO_OBJ_FACE_DIR        = 16;              
	public static final short Index_Param_BOSS_3_ACTIVETYPE               = 17;              
	public static final short Index_Param_BOSS_3_ACTIVEPARAM0             = 18;
	public static final short Index_Param_BOSS_3_ACTIVEPARA1              = 19;
	public static final short Index_Param_BOSS_3_BELONGTO                 = 20;
	public static final short Index_Param_BOSS_3_SHOWPATH                 = 21;
	/**
	 * For this boss the pairs are See, Attack and Shoot, at 22 to 27. Only the attack and shoot
	 * rates follow, at 28 and 29.
	 */
	public static final short Index_Param_BOSS_3_SEEW                     = 22;
	public static final short Index_Param_BOSS_3_SEEH                     = 23;              
	public static final short Index_Param_BOSS_3_ATTACKW               		  = 24;                
	public static final short Index_Param_BOSS_3_ATTACKH                      = 25;

	public static final short Index_Param_BOSS_3_SHOOTW                     = 26;
	public static final short Index_Param_BOSS_3_SHOOTH                 = 27;    
	public static final short Index_Param_BOSS_3_ATTACKRATE                       = 28;
	public static final short Index_Param_BOSS_3_SHOOTRATE                       = 29;    
	public static final short Index_Param_BOSS_3_TYPE 						  = 30;
	public static final short Index_Param_BOSS_3_LEVEL 						  = 31;
	public static final short Index_Param_BOSS_3_DROPGOODS                   = 32;
	public static final short Index_Param_BOSS_3_DROPRATE                    = 33;
	public static final short Index_Param_BOSS_3_DROPEQUIOS                  = 34; 
	public static final short Index_Param_BOSS_3_DROPRATE1                    = 35; 
	public static final short Index_Param_BOSS_3_DROPSHOP                    = 36;
	public static final short Index_Param_BOSS_3_DROPRATE2                    = 37; 
	/**
	 * This block has the same swap as the enemy block: ShowHp is 38 and Life is 39.
	 */
	public static final short Index_Param_BOSS_3_LIFE                   = 39;
	public static final short Index_Param_BOSS_3_SHOWHP                   = 38;
	public static final short Index_Param_BOSS_3_DROPMONEY                  = 40; 
	public static final short Index_Param_BOSS_3_MONEYRATE                    = 41; 

	public static final short Index_Param_STAND_SET_INFO_OBJ_DIR = 15;
	public static final short Index_Param_STAND_SET_INFO_OBJ_FACE_DIR = 16;
	public static final short Index_Param_STAND_SET_ACTIVETYPE = 17;
	public static final short Index_Param_STAND_SET_ACTIVEPARAM0 = 18;
	public static final short Index_Param_STAND_SET_ACTIVEPARA1 = 19;
	public static final short Index_Param_STAND_SET_BELONGTO  = 20;
	public static final short Index_Param_STAND_SET_DROPGOODS = 24;
	public static final short Index_Param_STAND_SET_DROPRATE= 22;
	public static final short Index_Param_STAND_SET_HP = 21;
	
	/**
	 * Identical to the STAND_SET layout, in line with the class ID 23 that both share.
	 */
	public static final short Index_Param_STAND_BAR_INFO_OBJ_DIR = 15;
	public static final short Index_Param_STAND_BAR_INFO_OBJ_FACE_DIR = 16;
	public static final short Index_Param_STAND_BAR_ACTIVETYPE = 17;
	public static final short Index_Param_STAND_BAR_ACTIVEPARAM0 = 18;
	public static final short Index_Param_STAND_BAR_ACTIVEPARA1 = 19;
	public static final short Index_Param_STAND_BAR_BELONGTO  = 20;
	public static final short Index_Param_STAND_BAR_DROPGOODS = 24;
	public static final short Index_Param_STAND_BAR_DROPRATE= 22;
	public static final short Index_Param_STAND_BAR_HP = 21;

	
	/**
	 * The attackable box has no direction or active slots, so its parameters start directly with
	 * HP at 15.
	 */
	public static final short Index_Param_CANATTACKBOX_HP=                15;              
	public static final short Index_Param_CANATTACKBOX_DIE_EFFECT=        16;              
	public static final short Index_Param_CANATTACKBOX_DROPGOODS=         17;
	public static final short Index_Param_CANATTACKBOX_DROPRATE=          18;
	public static final short Index_Param_CANATTACKBOX_DROPEQUIOS=        19;
	public static final short Index_Param_CANATTACKBOX_DROPRATE1=                     20;              
	public static final short Index_Param_CANATTACKBOX_DROPSHOP= 		  	  21;                
	public static final short Index_Param_CANATTACKBOX_DROPRATE2=         22;

	public static final short Index_Param_CANATTACKBOX_SHOWHP=                 23;
	public static final short Index_Param_CANATTACKBOX_LIFE=     24;    
	public static final short Index_Param_CANATTACKBOX_DROPMONEY=         25;
	public static final short Index_Param_CANATTACKBOX_MONEYRATE=         26;

	/**
	 * CHUANSONG has a single parameter too, the link at 15.
	 */
	public static final short Index_Param_ZS_CHUANSONG_LINK=               15;
	/**
	 * Pets keep only the two direction slots. Their Type sits at 17, where the other kinds keep
	 * the active type.
	 */
	public static final short Index_Param_OBJ_CHONGWU_INFO_OBJ_DIR= 15;
	public static final short Index_Param_OBJ_CHONGWU_INFO_OBJ_FACE_DIR= 16;
	public static final short Index_Param_OBJ_CHONGWU_TYPE= 17;

	public static final short Index_Param_DICI_INFO_OBJ_DIR=  15;
	public static final short Index_Param_DICI_INFO_OBJ_FACE_DIR= 16;
	public static final short Index_Param_DICI_ACTIVETYPE=    17;
	public static final short Index_Param_DICI_ACTIVEPARAM0=  18;
	public static final short Index_Param_DICI_ACTIVEPARA1=   19;
	public static final short Index_Param_DICI_BELONGTO  =    20;
	public static final short Index_Param_DICI_MAXHP=         21;
	public static final short Index_Param_DICI_PHYSICSATTACK= 22;
	public static final short Index_Param_DICI_DEFENCERATE=   23;
	public static final short Index_Param_DICI_REDORGREEN=    24;
	
	/**
	 * Same ten-slot layout as DICI above, including RedOrGreen at 24.
	 */
	public static final short Index_Param_ROCK_INFO_OBJ_DIR=        15;
	public static final short Index_Param_ROCK_INFO_OBJ_FACE_DIR=   16;
	public static final short Index_Param_ROCK_ACTIVETYPE=          17;
	public static final short Index_Param_ROCK_ACTIVEPARAM0=        18;
	public static final short Index_Param_ROCK_ACTIVEPARA1=         19;
	public static final short Index_Param_ROCK_BELONGTO  =          20;
	public static final short Index_Param_ROCK_MAXHP=               21;
	public static final short Index_Param_ROCK_PHYSICSATTACK=       22;
	public static final short Index_Param_ROCK_DEFENCERATE=         23;
	public static final short Index_Param_ROCK_REDORGREEN=          24;
	
	public static final short Index_Param_TEACH_UITEACH=15;
	public static final short Index_Param_TEACH_LOCKKEY=16;
	public static final short Index_Param_TEACH_TEACHLEN=17;
	public static final short Index_Param_TEACH_ENDINFO=18;
	public static final short Index_Param_TEACH_STARTINFO0=19;
	public static final short Index_Param_TEACH_KEYARRAY0=20;
	public static final short Index_Param_TEACH_FRAMEID=21;
	public static final short Index_Param_TEACH_BLOCKID=22;
}
