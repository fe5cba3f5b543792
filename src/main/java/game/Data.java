/*
 * Builds the game's fixed lookup tables once, when the class loads. Some tables are literals, and
 * the static block at the end derives skills, equipment, goods, dealer stock and role stat curves
 * from small name and parameter arrays. Static fields and the block run in text order, so the name
 * arrays and GOODS must stay above the block, which reads them. The rows are shared public arrays,
 * so writing into one changes it for every later reader.
 */
package game;

/**
 * The game's static tables: skills, equipment, goods, dealers, roles and states.
 * Property rows follow XHero's PRO_INDEX_* order: HP, max HP, MP, max MP, attack, defence,
 * crit, speed, luck, attack %, defence %, exp.
 */
public class Data {

	/** Hero skills: 10 skills of 4 level rows each (rows 0..39); pet aid skills: rows 40..61. */
	public static final short[][] SKILL_INFO = new short[62][];
	/** [skill][0 name, 1 description, 2 short description] */
	public static final String[][] STR_SKILL_NAMES = new String[62][];
	/**
	 * Twelve values per row in property order; the block sets only attack (4) and attack % (9),
	 * and only on hero rows.
	 */
	public static final short[][] SKILL_AFFECTED_PROPERTY = new short[62][];
	/** [skill][0] state id (STATE_INFO row) or -1 */
	public static final short[][] SKILL_AFFECTED_STATE = new short[62][];
	/**
	 * Every row stays an empty array, as it does in EQUIP_FIVE_PROPERTY and GOODS_AFFECTED_STATE.
	 */
	public static final short[][] SKILL_FIVE_PROPERTY = new short[62][0];
	/** [vocation][2 * slot] = first level row of the slot's skill */
	public static final short[][] CLASS_SKILL = new short[1][20];

	/** Equipment id = tier * 5 + slot; [id][0 icon, 1 price, 2 required level, 3 slot] */
	public static final short[][] EQUIP_INFO = new short[40][];
	public static final short[][] EQUIP_AFFECTED_PROPERTY = new short[40][];
	public static final short[][] EQUIP_FIVE_PROPERTY = new short[40][0];
	public static final String[][] STR_EQUIP_NAMES = new String[40][];

	/**
	 * [id][0 icon, 1 price, 2 level, 3 detail]; detail 0 usable, 1 material, 2 chest (short
	 * description = dealer and plus row), 3 pet egg, 4 stone (short description = stone type).
	 */
	public static final short[][] GOODS_INFO = new short[48][];
	public static final short[][] GOODS_AFFECTED_PROPERTY = new short[48][];
	public static final short[][] GOODS_AFFECTED_STATE = new short[48][0];
	public static final String[][] STR_GOODS_NAMES = new String[48][];

	/** Dealers 0..5 are the chest tiers, 6 the general store, 7 the material store. */
	public static final short[][] DEALER_GOODS = {
		{}, {}, {}, {}, {}, {},
		{ 0, 1, 2, 3, 4, 7, 9, 10, 13, 14, 15, 16, 17, 46, 47 },
		{ 0, 1, 2, 3, 4, 13, 14, 15, 16 } };
	public static final short[][] DEALER_EQUIP = new short[8][];
	public static final short[][] DEALER_SKILL = { {}, {}, {}, {}, {}, {}, {}, {} };
	/** [dealer][0] price in tenths */
	public static final short[][] DEALER_INFO = { { 10 }, { 10 }, { 10 }, { 10 }, { 10 }, { 10 }, { 9 }, { 10 } };

	/** [role][stat][a, b, c, d]: stat = L*L*L*a/100 + L*L*b/100 + L*c/100 + d/100 */
	public static final short[][][] ROLE_FORMULA_PARAM = new short[7][12][];
	/** Pets: no entry = hatched from an egg (-1), five entries = none (5), else the element. */
	public static final short[][] ROLE_FIVE_PROPERTY = { {}, {}, {}, {}, {}, { 1 }, { 0, 0, 0, 0, 0 } };
	public static final String[][] STR_ROLE_NAMES = { { "主角" }, { "山贼" }, { "强盗" }, { "山贼头目" },
			{ "灵狐" }, { "木灵" }, { "土偶" } };

	/** [state][0 id, 1 damage per second or heal %, 2 unused, 3 seconds]: 0 poison, 1 drain, 2 freeze */
	public static final short[][] STATE_INFO = { { 0, 5, 0, 5 }, { 1, 20, 0, 0 }, { 2, 0, 0, 3 } };

	/**
	 * One name per hero skill s. STATE_NAME follows the STATE_INFO row order, and PET_SKILL_NAME
	 * gives the 22 aid skills.
	 */
	static final String[] SKILL_NAME = { "旋风斩", "裂地击", "毒刃", "冲锋", "火焰掌", "吸血剑", "雷霆击", "寒冰刺",
			"破甲", "剑气" };
	static final String[] STATE_NAME = { "中毒", "吸血", "冰冻" };
	static final String[] PET_SKILL_NAME = { "二连击", "三连击", "暴击I", "暴击II", "自动喝药", "经验加成", "救援I",
			"救援II", "疾风I", "疾风II", "铁壁I", "铁壁II", "猛击I", "猛击II", "救援III", "救援IV", "毒牙I", "毒牙II",
			"冰牙I", "冰牙II", "吸血I", "吸血II" };
	static final String[] TIER = { "木", "铁", "铜", "银", "金", "玉", "龙", "神" };
	static final String[] SLOT = { "剑", "甲", "靴", "戒", "佩" };
	static final String[] SLOT_DESC = { "兵器", "铠甲", "靴子", "戒指", "玉佩" };

	/** {icon, price, detail, property index or -1, value} per goods id */
	static final short[][] GOODS = { { 5, 10, 0, 0, 50 }, { 6, 10, 0, 2, 30 }, { 5, 30, 0, 0, 150 },
			{ 6, 30, 0, 2, 80 }, { 5, 80, 0, 0, 400 }, { 5, 150, 0, 0, 800 }, { 5, 300, 0, 0, 1500 },
			{ 6, 80, 0, 2, 200 }, { 6, 200, 0, 2, 500 }, { 7, 500, 0, 4, 5 }, { 7, 500, 0, 5, 5 },
			{ 10, 100, 1, -1, 0 }, { 10, 100, 1, -1, 0 }, { 8, 200, 4, -1, 0 }, { 8, 200, 4, -1, 0 },
			{ 8, 200, 4, -1, 0 }, { 8, 200, 4, -1, 0 } };
	static final String[] GOODS_NAME = { "小还丹", "小清心丹", "中还丹", "中清心丹", "大还丹", "九转还丹", "回天丹",
			"大清心丹", "玉露丹", "力量丹", "坚甲丹", "战利品", "无伤勋章", "攻击石", "防御石", "暴击石", "宝箱之石" };
	static final String[] MATERIAL_NAME = { "铁矿", "铜矿", "银矿", "金矿", "木材", "兽皮", "兽骨", "布料", "丝绸",
			"玉石", "水晶", "灵草", "药草", "羽毛", "鳞片", "狼牙", "虎骨", "龙鳞", "灵石" };

	static {
		// hero skills: skill s, level l (0..3) in row s * 4 + l
		for (int s = 0; s < 10; s++) {
			// Odd CLASS_SKILL slots stay 0; for example, skill 3 starts at row 12.
			CLASS_SKILL[0][s * 2] = (short) (s * 4);
			// Skills 2, 5 and 7 carry poison, drain and freeze (STATE_INFO rows 0, 1 and 2); the
			// others carry -1 and a chance of 0.
			short state = (short) (s == 2 ? 0 : s == 5 ? 1 : s == 7 ? 2 : -1);
			for (int l = 0; l < 4; l++) {
				int row = s * 4 + l;
				// For example, skill 2 at level 1 (row 9) has damage 5 * 4 * 2 = 40, bonus 20, mp
				// 5 + 4 + 2 = 11, cd 60 and chance 40; its text shows cd / 20, which is 3 seconds.
				int damage = 5 * (s + 2) * (l + 1), bonus = 10 * (l + 1), mp = 5 + 2 * s + 2 * l, cd = 40 + 10 * s;
				int chance = state == -1 ? 0 : 30 + 10 * l;
				// Index 2 holds l + 1 while a higher level exists and -1 on level 3. Index 6 is 1
				// + s / 3 on level 0 and l + 1 above it.
				SKILL_INFO[row] = new short[] { (short) (14 + s), 0, (short) (l < 3 ? l + 1 : -1), 0, 0, 0,
						(short) (l == 0 ? 1 + s / 3 : l + 1), 0, (short) cd, (short) mp, (short) chance };
				SKILL_AFFECTED_PROPERTY[row] = new short[12];
				SKILL_AFFECTED_PROPERTY[row][4] = (short) damage;
				SKILL_AFFECTED_PROPERTY[row][9] = (short) bonus;
				SKILL_AFFECTED_STATE[row] = new short[] { state };
				STR_SKILL_NAMES[row] = new String[] { SKILL_NAME[s],
						"第" + (l + 1) + "级&伤害+" + damage + "&攻击加成" + bonus + "%&消耗体力" + mp + "&冷却" + cd / 20
								+ "秒" + (state == -1 ? "" : "&" + chance + "%几率" + STATE_NAME[state]),
						"第" + (l + 1) + "级" };
			}
		}
		// pet aid skills (CPet.skillTypeMap order); 16..21 carry a state
		for (int i = 0; i < 22; i++) {
			// Aid skills 16 and 17 carry poison, 18 and 19 freeze, and 20 and 21 drain. The odd
			// member of each pair gets chance 20 instead of 10, and every odd index puts 2 rather
			// than 1 in index 6.
			short state = (short) (i < 16 ? -1 : i < 18 ? 0 : i < 20 ? 2 : 1);
			short chance = (short) (i < 16 ? 0 : 10 + i % 2 * 10);
			SKILL_INFO[40 + i] = new short[] { 24, 1, -1, 0, 0, 0, (short) (1 + i % 2), 0, 0, 0, chance };
			SKILL_AFFECTED_PROPERTY[40 + i] = new short[12];
			SKILL_AFFECTED_STATE[40 + i] = new short[] { state };
			STR_SKILL_NAMES[40 + i] = new String[] { PET_SKILL_NAME[i],
					state == -1 ? "宠物援护技能" : "宠物攻击时" + chance + "%几率" + STATE_NAME[state], "宠物技能" };
		}
		// equipment: tier t, slot s; the short description is the meridian string
		for (int id = 0; id < 40; id++) {
			// For example, id 13 is tier 2, slot 3: price 40 * 3 * 3 = 360, level 20, crit +4 and
			// attack +8. Tier 0 needs level 1 rather than 0.
			int t = id / 5, s = id % 5;
			EQUIP_INFO[id] = new short[] { (short) s, (short) (40 * (t + 1) * (t + 1)), (short) (t == 0 ? 1 : t * 10),
					(short) s };
			short[] p = EQUIP_AFFECTED_PROPERTY[id] = new short[12];
			switch (s) {
			case 0:
				p[4] = (short) (8 + 8 * t);
				p[6] = (short) t;
				break;
			case 1:
				p[1] = (short) (30 + 30 * t);
				p[5] = (short) (4 + 4 * t);
				break;
			case 2:
				p[7] = (short) (1 + t / 3);
				p[5] = (short) (1 + 2 * t);
				break;
			case 3:
				p[6] = (short) (2 + t);
				p[4] = (short) (2 + 3 * t);
				break;
			default:
				p[3] = (short) (20 + 20 * t);
				p[8] = (short) (2 + 2 * t);
			}
			StringBuffer m = new StringBuffer();
			// Eight digits, each followed by '-'. Only position (s + t) % 8 holds 1 + t / 3, so id
			// 13 gives 0-0-0-0-0-1-0-0-.
			for (int i = 0; i < 8; i++)
				m.append(i == (s + t) % 8 ? 1 + t / 3 : 0).append('-');
			STR_EQUIP_NAMES[id] = new String[] { TIER[t] + SLOT[s], TIER[t] + "制" + SLOT_DESC[s], m.toString() };
		}
		// Chest dealer d sells the five pieces of tier d, so tiers 6 and 7 (ids 30..39) appear in
		// no dealer list.
		for (int d = 0; d < 6; d++)
			DEALER_EQUIP[d] = new short[] { (short) (d * 5), (short) (d * 5 + 1), (short) (d * 5 + 2),
					(short) (d * 5 + 3), (short) (d * 5 + 4) };
		DEALER_EQUIP[6] = new short[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		DEALER_EQUIP[7] = new short[] { 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 20 };
		// goods: 0..16 from GOODS, 17..22 chests, 23..41 materials, 42..47 below
		for (int id = 0; id < 48; id++) {
			// A chest costs 100 per chest level, so id 19 is level 3 at 300. Ids from 42 start
			// with g null, so each of 42..47 needs its own case below.
			short[] g = id < 17 ? GOODS[id] : id < 23 ? new short[] { 9, (short) (100 * (id - 16)), 2, -1, 0 }
					: id < 42 ? new short[] { 10, 10, 1, -1, 0 } : null;
			String name = id < 17 ? GOODS_NAME[id] : id < 23 ? (id - 16) + "级宝箱" : id < 42 ? MATERIAL_NAME[id - 23] : null;
			String desc = null, brief = "物品";
			switch (id) {
			case 42:
				g = new short[] { 11, 1, 1, -1, 0 };
				name = "小金币";
				desc = "拾取后金币+1";
				break;
			case 43:
				g = new short[] { 7, 800, 0, 7, 1 };
				name = "疾风丹";
				break;
			case 44:
				g = new short[] { 7, 800, 0, 6, 2 };
				name = "会心丹";
				break;
			case 45:
				g = new short[] { 7, 800, 0, 8, 5 };
				name = "幸运丹";
				break;
			case 46:
				g = new short[] { 12, 1000, 3, -1, 0 };
				name = "宠物蛋";
				desc = "可孵化出一只宠物";
				break;
			case 47:
				g = new short[] { 13, 20, 1, -1, 0 };
				name = "宠物口粮";
				desc = "宠物的食物";
			}
			// GOODS_INFO moves detail to index 3 and always sets level to 1.
			GOODS_INFO[id] = new short[] { g[0], g[1], 1, g[2] };
			GOODS_AFFECTED_PROPERTY[id] = new short[12];
			// A property index overrides any text a case set. HP and MP (0 and 2) read as restores
			// and the others as permanent raises, so 43..45 get their text here.
			if (g[3] >= 0) {
				GOODS_AFFECTED_PROPERTY[id][g[3]] = g[4];
				desc = (g[3] == 0 || g[3] == 2 ? "恢复" : "永久提升") + CGoods.infoChs[g[3]] + g[4];
			} else if (g[2] == 2) {
				desc = "打开后随机获得一件装备";
				// Chests 17..22 name dealers 0..5, and stones 13..16 name stone types 0..3.
				brief = String.valueOf(id - 17);
			} else if (g[2] == 4) {
				desc = "用于镶嵌的宝石";
				brief = String.valueOf(id - 13);
			} else if (desc == null) {
				desc = "可用于兑换的材料";
			}
			STR_GOODS_NAMES[id] = new String[] { name, desc, brief };
		}
		// roles: 0 hero, 1..2 enemies, 3 boss, 4..6 pets; {stat, a, b, c, d}, unlisted stats 0
		short[][][] f = {
				{ { 0, 0, 0, 2000, 10000 }, { 1, 0, 0, 2000, 10000 }, { 2, 0, 0, 500, 5000 }, { 3, 0, 0, 500, 5000 },
						{ 4, 0, 0, 300, 1000 }, { 5, 0, 0, 200, 500 }, { 6, 0, 0, 0, 500 }, { 7, 0, 0, 0, 500 },
						{ 11, 0, 5000, 5000, 0 } },
				{ { 1, 0, 0, 1000, 3000 }, { 4, 0, 0, 200, 500 }, { 5, 0, 0, 100, 100 }, { 7, 0, 0, 0, 200 },
						{ 11, 0, 0, 500, 1000 } },
				{ { 1, 0, 0, 2000, 6000 }, { 4, 0, 0, 300, 1000 }, { 5, 0, 0, 200, 300 }, { 6, 0, 0, 0, 500 },
						{ 7, 0, 0, 0, 300 }, { 11, 0, 0, 1000, 2000 } },
				{ { 1, 0, 0, 10000, 30000 }, { 3, 0, 0, 0, 10000 }, { 4, 0, 0, 500, 2000 }, { 5, 0, 0, 300, 1000 },
						{ 6, 0, 0, 0, 1000 }, { 7, 0, 0, 0, 300 }, { 11, 0, 0, 5000, 20000 } },
				{ { 1, 0, 0, 1500, 8000 }, { 4, 0, 0, 200, 800 }, { 5, 0, 0, 100, 300 }, { 11, 0, 0, 2000, 5000 } },
				{ { 1, 0, 0, 2000, 10000 }, { 4, 0, 0, 150, 600 }, { 5, 0, 0, 150, 500 }, { 11, 0, 0, 2000, 5000 } },
				{ { 1, 0, 0, 2500, 12000 }, { 4, 0, 0, 100, 500 }, { 5, 0, 0, 200, 600 }, { 11, 0, 0, 2000, 5000 } } };
		// Every stat first gets a zeroed row, so a stat that f leaves out reads as 0 rather than
		// null. The copy skips the stat index, and if a stat is listed twice, the later row wins.
		for (int r = 0; r < f.length; r++) {
			for (int j = 0; j < 12; j++)
				ROLE_FORMULA_PARAM[r][j] = new short[4];
			// For example, hero max HP is {0, 0, 2000, 10000}; at level 10 that gives 10 * 2000 /
			// 100 + 10000 / 100 = 300.
			for (int k = 0; k < f[r].length; k++)
				System.arraycopy(f[r][k], 1, ROLE_FORMULA_PARAM[r][f[r][k][0]], 0, 4);
		}
	}
}
