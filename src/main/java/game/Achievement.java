/*
 * Defines fourteen achievements, the stat categories that unlock them and their display text, and
 * grants each reward at most once. Game code reports a category and a current value to
 * checkAchievement, which maps thresholds to an achievement id and calls finishAchievement. That
 * method applies the reward to CGame.curHero or CGame.gold, sets the id in the hero's
 * ACHIEVEMENT_FINISHED array and queues it for display through GameDoUI. The three text getters
 * split entries of ACHIEVEMENT_DESC, which is indexed by achievement id.
 */
package game;

public class Achievement {
	public final static byte ACHIEVEMENT_TIME = 0;
	public final static byte ACHIEVEMENT_CONTIUNOUS_ATTACK = 1;
	public final static byte ACHIEVEMENT_LEVEL = 2;
	public final static byte ACHIEVEMENT_BREAK_ATTACK = 3;
	public final static byte ACHIEVEMENT_MONEY = 4;
	public final static byte ACHIEVEMENT_CONSUME = 5;
	public final static byte ACHIEVEMENT_DESTRUCTION = 6;
	public final static byte ACHIEVEMENT_KILL_ENEMY = 7;
	public final static byte ACHIEVEMENT_MAX_ATTACK = 8;

	public final static byte ACHIEVEMENT_0 = 0;// 小试牛刀
	public final static byte ACHIEVEMENT_1 = 1;//飞扬之拳
	public final static byte ACHIEVEMENT_2 = 2;//火花之拳
	public final static byte ACHIEVEMENT_3 = 3;//花拳绣腿
	public final static byte ACHIEVEMENT_4 = 4;//小有成就
	public final static byte ACHIEVEMENT_5 = 5;//技巧大师
	public final static byte ACHIEVEMENT_6 = 6;//精准大师
	public final static byte ACHIEVEMENT_7 = 7;//万元户
	public final static byte ACHIEVEMENT_8 = 8;//毛毛雨
	public final static byte ACHIEVEMENT_9 = 9;//挥金如土
	public final static byte ACHIEVEMENT_10 = 10;//破坏之王
	public final static byte ACHIEVEMENT_11 = 11;//无人能挡
	public final static byte ACHIEVEMENT_12 = 12;//一击千钧
	public final static byte ACHIEVEMENT_13 = 13;//秒杀
	
	/**
	 * Matches the fourteen entries of ACHIEVEMENT_DESC; the text getters index that array
	 * directly, so an id outside 0 to 13 throws ArrayIndexOutOfBoundsException.
	 */
	public final static byte MAX_ACHIEVEMENT = 14;
	public final static byte PERSONAL_RECORD_MAX_NUM = 9;
	
	/** achievement desc info, each entry as "name|description||reward" */
	public final static String[] ACHIEVEMENT_DESC = {
		"小试牛刀|游戏时间达到5分钟，金钱+500。||金钱+500",
		"飞扬之拳|连击达到50以上，1个技能点。||1个技能点。",
		"火花之拳 |连击达到300以上，奖励火花拳套x1。||火花拳套x1。",

		"花拳绣腿|升到10级，奖励3个技能点。||奖励3个技能点。",
		"小有成就|升到30级，奖励疾风靴1个。||奖励疾风靴1个。",
		"技巧大师|破招次数超过100次。奖励5个小金币。||奖励5个小金币。",
		"精准大师|破招次数超过500次。奖励50个小金币。||奖励50个小金币。",
		"万元户 |拥有1万金钱 ，奖励10个小金币。||奖励10个小金币。",
		"毛毛雨|消费任意价格总计超过1万金钱，奖励热血汗衫。||奖励热血汗衫。",
		"挥金如土|在商店购买物品的价格总计超过100万金钱，奖励神秘戒指。||奖励神秘戒指。",

		"破坏之王|破坏物达到1000个，获得破坏之王奖杯。||获得破坏之王奖杯。",
		"无人能挡|打败1000个敌人，奖励无人能挡奖杯。||无人能挡奖杯。",
		"一击千钧|攻击最高伤害达到1000以上，增加50点攻击力。||增加50点攻击力。",
		"秒杀|攻击最高伤害达到8000以上,奖励获得格斗之王戒指 。||获得格斗之王戒指。 "
	};
	
	/**
	 * Finishes at most one achievement per call; tiered categories test the higher threshold
	 * first, so a combo value of 350 finishes only ACHIEVEMENT_2 and 120 finishes ACHIEVEMENT_1.
	 * Unknown categories and values below every threshold do nothing, and repeated calls are
	 * harmless because finishAchievement skips ids already finished.
	 */
	public static void checkAchievement(byte type, int value) {
		switch (type) {
		case ACHIEVEMENT_TIME:
			if (value >= 300000)
				finishAchievement(CGame.curHero, ACHIEVEMENT_0);
			break;
		case ACHIEVEMENT_CONTIUNOUS_ATTACK:
			if (value >= 300)
				finishAchievement(CGame.curHero, ACHIEVEMENT_2);
			else if (value >= 50)
				finishAchievement(CGame.curHero, ACHIEVEMENT_1);
			break;
		case ACHIEVEMENT_LEVEL:
			if (value >= 30)
				finishAchievement(CGame.curHero, ACHIEVEMENT_4);
			else if (value >= 10)
				finishAchievement(CGame.curHero, ACHIEVEMENT_3);
			break;
		case ACHIEVEMENT_BREAK_ATTACK:
			if (value >= 500)
				finishAchievement(CGame.curHero, ACHIEVEMENT_6);
			else if (value >= 100)
				finishAchievement(CGame.curHero, ACHIEVEMENT_5);
			break;
		case ACHIEVEMENT_MONEY:
			if (value >= 10000)
				finishAchievement(CGame.curHero, ACHIEVEMENT_7);
			break;
		case ACHIEVEMENT_CONSUME:
			if (value >= 1000000)
				finishAchievement(CGame.curHero, ACHIEVEMENT_9);
			else if (value >= 10000)
				finishAchievement(CGame.curHero, ACHIEVEMENT_8);
			break;
		case ACHIEVEMENT_DESTRUCTION:
			if (value >= 1000)
				finishAchievement(CGame.curHero, ACHIEVEMENT_10);
			break;
		case ACHIEVEMENT_KILL_ENEMY:
			if (value >= 1000)
				finishAchievement(CGame.curHero, ACHIEVEMENT_11);
			break;
		case ACHIEVEMENT_MAX_ATTACK:
			if (value >= 8000)
				finishAchievement(CGame.curHero, ACHIEVEMENT_13);
			else if (value >= 1000)
				finishAchievement(CGame.curHero, ACHIEVEMENT_12);
			break;
		}
	}

	/**
	 * complete achievement get prize
	 */
	public static boolean finishAchievement(XHero hero, byte type) {
		boolean finish = false;
		// Guards the whole reward, so a second call for the same id returns false and changes
		// nothing.
		if (!CGame.curHero.ACHIEVEMENT_FINISHED[type]) {
			switch (type) {
			case ACHIEVEMENT_0:
				CGame.curHero.money += 500;
				break;

			case ACHIEVEMENT_1:
				CGame.curHero.property[11] += 1;
				CGame.curHero.QQScore+=200;
				break;
				
			case ACHIEVEMENT_2:
				CGame.curHero.addAEquip(CGoods.createGoods((short) 0, (short) 8), true);
				CGame.curHero.QQScore+=500;
				break;
				
			case ACHIEVEMENT_3:
				CGame.curHero.property[11] += 3;
				CGame.curHero.QQScore+=100;
				break;
				
			case ACHIEVEMENT_4:
				CGame.curHero.addAEquip(CGoods.createGoods((short) 0, (short) 31), true);
				CGame.curHero.QQScore+=500;
				break;
			case ACHIEVEMENT_5:
				CGame.gold += 5;
				break;
				
			case ACHIEVEMENT_6:
				CGame.gold += 50;
				CGame.curHero.QQScore+=100;
				break;
				
			case ACHIEVEMENT_7:
				CGame.gold += 10;
				CGame.curHero.QQScore+=100;
				break;
				
			case ACHIEVEMENT_8:
				CGame.curHero.addAEquip(CGoods.createGoods((short) 0, (short) 21), true);
				CGame.curHero.QQScore+=100;
				break;
				
			case ACHIEVEMENT_9:
				CGame.curHero.addAEquip(CGoods.createGoods((short) 0, (short) 37), true);
				CGame.curHero.QQScore+=1000;
				break;
				
			case ACHIEVEMENT_10:
				CGame.curHero.addItem(CGoods.createGoods((short) 1, (short) 11), 1, true);
				CGame.curHero.QQScore+=500;
				break;
				
			case ACHIEVEMENT_11:
				CGame.curHero.addItem(CGoods.createGoods((short) 1, (short) 12), 1, true);
				CGame.curHero.QQScore+=500;
				break;
				
			case ACHIEVEMENT_12:
				CGame.curHero.property[6] += 50;
				CGame.curHero.QQScore+=500;
				break;
				
			case ACHIEVEMENT_13:
				CGame.curHero.addAEquip(CGoods.createGoods((short) 0, (short) 38), true);
				CGame.curHero.QQScore+=1000;
				break;
			}
			// Marking and queuing sit after the switch, so any id in range is recorded and shown,
			// whichever reward branch ran.
			CGame.curHero.ACHIEVEMENT_FINISHED[type] = true;
			GameDoUI.addIntoAchieveShowList(type);
			finish = true;
		}
		return finish;
	}
	/**
	 * get achievement description
	 */
	public static String getAchievementDesc(byte type) {
		// Example: for an entry shaped "A|B||C", indexOf("|") is 1 so the start is 2, and
		// indexOf("||") is 3, giving "B"; the first pipe found is the single separator because no
		// name contains a pipe.
		int startIndex = ACHIEVEMENT_DESC[type].indexOf("|") + 1;
		int endIndex = ACHIEVEMENT_DESC[type].indexOf("||");
		return ACHIEVEMENT_DESC[type].substring(startIndex, endIndex);
	}

	/**
	 * get achievement name followed by its finished state
	 */
	public static String getAchievementName(byte type) {
		StringBuffer sb = new StringBuffer();
		// The name is everything before the first pipe, and the appended suffix follows the hero's
		// ACHIEVEMENT_FINISHED flag, so the result changes once finishAchievement has run.
		int endIndex = ACHIEVEMENT_DESC[type].indexOf("|");
		return sb.append(ACHIEVEMENT_DESC[type].substring(0, endIndex)).append(
				CGame.curHero.ACHIEVEMENT_FINISHED[type] ? "(已达成)" : "(未达成)")
				.toString();
	}

	/**
	 * get achievement reward text
	 */
	public static String getAchievementResult(byte type) {
		// Skips both characters of the double pipe; for "A|B||C" the start is 3 + 2 = 5, giving
		// "C", and any trailing spaces in the entry are kept.
		int startIndex = ACHIEVEMENT_DESC[type].indexOf("||") + 2;
		int endIndex = ACHIEVEMENT_DESC[type].length();
		return ACHIEVEMENT_DESC[type].substring(startIndex, endIndex);
	}
}
