/*
 * Represents one piece of goods: equipment, an item, a skill or money. Each is held as a short
 * array of identity and state slots (property) plus a copy of stat bonuses (affectProperty); its
 * name, description, icon, price and base stats are read from Data tables by type and id.
 * createGoods builds instances, and the shop helpers build lists of them from the dealer tables.
 * Display strings are assembled from those tables, with '&' marking line breaks in detailed views.
 * Upgrades go through getStoneType, then getStone/getStoneCount (which scan the first hero's
 * inventory), then upLevel, which consumes one matching gem; plusProperty scales stats for chest
 * loot. Meridian counts travel as dash-terminated strings made by createMeridians and parsed by
 * breakMeridans.
 */
package game;

import java.util.Enumeration;

public class CGoods {
	public static final byte TYPE_EQUIP = 0;
	public static final byte TYPE_ITEM = 1;
	public static final byte TYPE_SKILL = 2;
	public static final byte TYPE_MONEY = 3;

	/**
	 * PRO_* are slot indexes into property; two goods count as the same kind when both their
	 * PRO_TYPE and PRO_ID slots match.
	 */
	public static final byte PRO_TYPE = 0; // 0装备，1物品，2技能
	public static final byte PRO_ID = 1; // 跟PRO_TYPE二者都一样，才表示同一样物品
	public static final byte PRO_COUNT = 2;
	public static final byte PRO_KEY_ID = 3; // 由类型和ID组合而成的键
	public static final byte PRO_LEVEL = 4;
	public static final byte PRO_MAX_LEVEL = 5;
	/**
	 * PRO_LENGTH sizes both property and affectProperty, so every PRO_* and IDX_PRO_* index must
	 * stay below 12.
	 */
	public static final byte PRO_LENGTH = 12;
	/**
	 * Evaluates to 8, the number of meridian counts that createMeridians writes and breakMeridans
	 * reads back.
	 */
	public static final byte PRO_Meridians_NUM = 11 - 3;
	public static final byte PRO_PLUS = 7;
	public static final byte PRO_PLUS_TYPE = 8; // 0:毒,1:爆,2:冰
	public static final byte PRO_PLUS_TIME_POISON = 9; // 毒的持续时间
	public static final byte PRO_PLUS_TIME_NOVA = 10; // 冰的持续时间

	/**
	 * Labels are parallel to affectProperty slots in getAllInfo(int), so there must be one label
	 * for each of the PRO_LENGTH slots.
	 */
	public static String[] infoChs = { "生命值", "最大生命值", "体力值", "最大体力值", "攻击力",
			"防御力", "暴击率", "移动速率", "掉宝率", "攻击加成", "防御加成", "经验" };
	/**
	 * Derived from the label count: with 12 labels this is {1, 3}.
	 */
	public static final int[] PROPERTY_APPEND_BY_DIFF = {
		infoChs.length - 11, infoChs.length - 9	};
	public static short[] NEED_LEVEL_APPEND = { 0, 30 };

	/** 宝箱加成的随机范围：{最小加成, 随机幅度} */
	private static final int[][] plusRandom = { { 50, 41 }, { 40, 41 }, { 30, 31 },
			{ 30, 21 }, { 30, 26 }, { 30, 31 } };

	/**
	 * These three tables are indexed by the stone type from getStoneType (ATT_STONE..BOX_STONE),
	 * so their order must follow those constants.
	 */
	public static final String STONE_TYPE[] = { "攻击石", "防御石", "暴击石", "宝箱之石" };
	public static final String CURRENT_PRO[] = { "攻击力", "防御力", "暴击率", "宝箱等级" };
	public static final String STONE_RESULT[] = { "攻击+10%", "防御+4", "暴击+2%", "宝箱升一级" };
	/**
	 * Indexed by the value upLevel returns: 0 when already at the top level, STONE_NOT_ENOUGH, or
	 * UP_LEVEL_SUCC.
	 */
	public static final String[] UP_RESULT = { "该武器已到顶级,不能升级了.",
			"宝石不足,不能升级.", "恭喜你,升级成功了!" };

	/**
	 * IDX_PRO_* index affectProperty; getAllInfo(int) prints a percent sign after slots 6, 8, 9
	 * and 10.
	 */
	public static final byte IDX_PRO_hp = 0;
	public static final byte IDX_PRO_maxHp = 1;
	public static final byte IDX_PRO_mp = 2;
	public static final byte IDX_PRO_maxMp = 3;
	public static final byte IDX_PRO_atk = 4;
	public static final byte IDX_PRO_def = 5;
	public static final byte IDX_PRO_fire_rate = 6;
	public static final byte IDX_PRO_fire_damage = 7;
	public static final byte IDX_PRO_thunder_rate = 8;
	public static final byte IDX_PRO_thunder_damage = 9;
	public static final byte IDX_PRO_ice_rate = 10;
	public static final byte IDX_PRO_ice_damage = 11;

	/**
	 * property holds type, id, key, level, plus and worn state by PRO_* index; affectProperty
	 * holds this instance's own stat bonuses by IDX_PRO_* index.
	 */
	public short[] property = new short[PRO_LENGTH];
	public short[] affectProperty = new short[PRO_LENGTH];
	/**
	 * Empty means the meridian text falls back to the description string returned by
	 * getDescPredigest.
	 */
	public String PRO_Meridians = "";

	public static final byte ATT_STONE = 0;
	public static final byte DEF_STONE = 1;
	public static final byte DOU_STONE = 2;
	public static final byte BOX_STONE = 3;
	public static final int EQUIP_MAX_COUNT = 100;
	public static final byte STONE_NOT_ENOUGH = 1; // 宝石不足
	public static final byte UP_LEVEL_SUCC = 2;

	/**
	 * Slot of property that upLevel checks; a value of 1 makes it refresh the hero's stats after
	 * an upgrade.
	 */
	public static final byte IS_PUT_ON = 6;
	public static final byte MAX_LEVEL = 0;

	/**
	 * 将以"-"分隔的经脉字符串解析为各经脉的数值
	 */
	public static short[] breakMeridans(String meridians) {
		// Slots that are never reached keep 0, so an empty string yields eight zeros. More than
		// eight segments overflow the array, and a non-numeric segment throws
		// NumberFormatException.
		short[] values = new short[PRO_Meridians_NUM];
		final String fen = "-";
		int index = meridians.indexOf(fen);
		String tmp = meridians;
		
		// Each pass cuts off the text before the next dash and searches the remainder, so only
		// dash-terminated numbers are read. For example, "1-0-2-" gives 1, 0, 2 and then zeros,
		// while a trailing number without a dash is ignored.
		for (int i = 0; index != -1; i++) {
			String s = tmp.substring(0, index);
			short value = (short) Integer.parseInt(s);

			tmp = tmp.substring(index + 1, tmp.length());
			index = tmp.indexOf(fen);
			values[i] = value;
		}

		return values;

	}

	public static CGoods createGoods(short type, short id) {
		CGoods goods = new CGoods();
		goods.property[PRO_TYPE] = type;
		goods.property[PRO_ID] = id;
		// Packs the type above bit 12 and the id below it; type 1 with id 5 gives 4096|5 = 4101.
		// Ids below 4096 keep the two parts apart.
		goods.property[PRO_KEY_ID] = (short) ((type << 12) | id);
		// Equipment and items copy their base stats so upgrades change only this instance. The
		// Data row must have at least PRO_LENGTH entries; skills and money keep zero stats and
		// level 0.
		if (goods.property[PRO_TYPE] == TYPE_EQUIP) {
			System.arraycopy(Data.EQUIP_AFFECTED_PROPERTY[goods.property[PRO_ID]], 0,
					goods.affectProperty, 0, goods.affectProperty.length);
			goods.property[PRO_LEVEL] = 1;
			goods.property[PRO_MAX_LEVEL] = 10;
		}
		else if (goods.property[PRO_TYPE] == TYPE_ITEM) {
			System.arraycopy(Data.GOODS_AFFECTED_PROPERTY[goods.property[PRO_ID]], 0,
					goods.affectProperty, 0, goods.affectProperty.length);
			goods.property[PRO_LEVEL] = 1;
			// For items, upLevel compares the number from getDescPredigest against this maximum
			// minus one.
			goods.property[PRO_MAX_LEVEL] = 6;
		}

		return goods;
	}

	public static String createMeridians() {
		StringBuffer sb = new StringBuffer();
		int p1 = -1;
		int p2 = -1;
		// Each of the two draws has a 50% chance to pick slot 0-4, a 10% chance to pick slot 5 or
		// 6, and a 40% chance to pick nothing; slot 7 is never chosen.
		int ran = Tools.getRandomInt(100);
		if (ran < 50) {
			p1 = Tools.getRandomInt(5);
		} else if (ran >= 50 && ran < 60) {
			p1 = Tools.getRandomInt(2) + 5;
		}
		ran = Tools.getRandomInt(100);
		if (ran < 50) {
			p2 = Tools.getRandomInt(5);
		} else if (ran >= 50 && ran < 60) {
			p2 = Tools.getRandomInt(2) + 5;
		}
		short[] data = new short[CGoods.PRO_Meridians_NUM];
		for (int i = 0; i < data.length; i++) {
			// Both draws may hit the same slot, which then holds 2.
			if (i == p1)
				data[i]++;
			if (i == p2)
				data[i]++;
		}
		for (int i = 0; i < data.length; i++) {
			// A dash follows every value, including the last, because breakMeridans reads only
			// dash-terminated numbers; the result looks like "0-1-0-0-0-0-0-0-".
			sb.append(data[i]).append("-");
		}
		return sb.toString();
	}

	public static String getMeridiansInfo(CGoods goods) {
		// Returns the raw dash string, not the formatted text built by getMeridians.
		if (goods == null)
			return "";
		String meridians = goods.PRO_Meridians;
		if (meridians == null || meridians.equals("")) {
			meridians = goods.getDescPredigest();
		}
		return meridians;
	}

	/**
	 * 获得商店的所有物品
	 */
	public static final CGoods[] getShopGoods(byte index) {
		// index must be a valid row in all three dealer tables, because each length is read up
		// front.
		int equipNum = Data.DEALER_EQUIP[index].length;
		int goodsNum = Data.DEALER_GOODS[index].length;
		int skillNum = Data.DEALER_SKILL[index].length;
		CGoods[] goods = new CGoods[equipNum + goodsNum + skillNum];
		int len = 0;
		// The fill order is items, then equipment, then skills; the chest description lists names
		// in this order.
		for (int i = 0; i < goodsNum; i++) {
			goods[len++] = createGoods(TYPE_ITEM, Data.DEALER_GOODS[index][i]);
		}
		for (int i = 0; i < equipNum; i++) {
			goods[len++] = createGoods(TYPE_EQUIP, Data.DEALER_EQUIP[index][i]);
		}
		for (int i = 0; i < skillNum; i++) {
			goods[len++] = createGoods(TYPE_SKILL, Data.DEALER_SKILL[index][i]);
		}
		return goods;
	}

	/** 按分类获得商店中的物品 */
	public static final CGoods[] getShopGoodsType(byte index, byte type) {
		CGoods[] goods = null;
		int equipNum = Data.DEALER_EQUIP[index].length;
		int goodsNum = Data.DEALER_GOODS[index].length;
		int skillNum = Data.DEALER_SKILL[index].length;
		int len = 0;
		// Case values match TYPE_EQUIP, TYPE_ITEM and TYPE_SKILL; any other type returns null.
		switch (type) {
		case 0:
			goods = new CGoods[equipNum];
			for (int i = 0; i < equipNum; i++) {
				goods[len++] = createGoods(TYPE_EQUIP,
						Data.DEALER_EQUIP[index][i]);
			}
			break;
		case 1:
			goods = new CGoods[goodsNum];
			for (int i = 0; i < goodsNum; i++) {
				goods[len++] = createGoods(TYPE_ITEM,
						Data.DEALER_GOODS[index][i]);
			}
			break;
		case 2:
			goods = new CGoods[skillNum];
			for (int i = 0; i < skillNum; i++) {
				goods[len++] = createGoods(TYPE_SKILL,
						Data.DEALER_SKILL[index][i]);
			}
			break;
		}
		return goods;
	}

	/**
	 * 表示是相同的物品
	 */
	public static final boolean isTheSame(CGoods goods, CGoods goods1) {
		// Compares display names only, so copies with different levels or plus values count as the
		// same; both arguments must be non-null.
		return goods.getName().equals(goods1.getName());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof CGoods) {
			CGoods other = (CGoods) obj;
			// Equality is by name, as in isTheSame, and it ignores level, plus and meridians.
			if (this == other || getName().equals(other.getName()))
				return true;
		}
		return false;
	}

	/**
	 * 得到物品影响的属性
	 */

	public short[] getAffectedPro() {
		short[] pro = null;

		// Equipment returns its own upgraded copy. Items and skills return the shared Data row
		// itself, so writing into it changes that row for every goods with the same id. Money
		// yields null.
		switch (this.property[PRO_TYPE]) {
		case TYPE_EQUIP:
			pro = this.affectProperty;
			break;
		case TYPE_ITEM:
			pro = Data.GOODS_AFFECTED_PROPERTY[this.property[PRO_ID]];
			break;
		case TYPE_SKILL:
			pro = Data.SKILL_AFFECTED_PROPERTY[this.property[PRO_ID]];
			break;
		}
		return pro;
	}

	/**
	 * 得到物品影响的状态
	 */

	public short[] getAffectedState() {
		short[] pro = null;

		// Skills return the same property row that getAffectedPro returns; equipment and money
		// yield null.
		switch (this.property[PRO_TYPE]) {
		case TYPE_ITEM:
			pro = Data.GOODS_AFFECTED_STATE[this.property[PRO_ID]];
			break;
		case TYPE_SKILL:
			pro = Data.SKILL_AFFECTED_PROPERTY[this.property[PRO_ID]];
			break;
		}
		return pro;
	}

	String getAllInfo(int state) {
		StringBuffer sb = new StringBuffer();
		// State 1 starts with the required level (info column 2) instead of the name; after that,
		// only nonzero stats are listed.
		if (state == 1) {
			sb.append("  需要等级");
			sb.append(getInfo(2));
		} else {
			sb.append(getName());
		}
		for (int i = 0; i < this.affectProperty.length; i++) {
			if (this.affectProperty[i] == 0)
				continue;
			sb.append("&  ");
			sb.append(infoChs[i]);
			sb.append("+");
			sb.append(this.affectProperty[i]);
			if (i == IDX_PRO_fire_rate || i == IDX_PRO_thunder_rate
					|| i == IDX_PRO_thunder_damage || i == IDX_PRO_ice_rate) {
				sb.append("%");
			}
		}
		return sb.toString();
	}

	/**
	 * 得到物品或装备的所有属性 false表示副属性，true表是显示详细属性
	 */
	String getAllInfo(boolean all) {
		StringBuffer sb = new StringBuffer();
		// When all is true, '&' separates the lines of a detailed view; when false, spaces keep a
		// single-line summary. Skills produce an empty string.
		switch (getType()) {
		case TYPE_EQUIP:
			if (all) {

				sb.append("需要等级");
				sb.append(getInfo(2));
				// PRO_PLUS stays 0 until plusProperty runs, so ordinary shop equipment skips the
				// bonus text.
				if (this.property[PRO_PLUS] != 0) {
					sb.append("&除移动速率外所有属性额外都加成了").append(this.property[PRO_PLUS])
							.append("%");
					// Same detail-type-0 test that plusProperty uses before it sets the effect
					// type and durations.
					if (Data.EQUIP_INFO[this.property[PRO_ID]][3] == 0) {
						switch (this.property[PRO_PLUS_TYPE]) {
						case 0:
							// Poison damage per second is atk*plus/100 with a floor of 1. For
							// example, atk 30 and plus 45 give 1350/100 = 13, while atk 2 and plus
							// 40 give 0, so 1 is shown.
							sb.append("&附加毒效果,使敌人受到持续伤害,触发几率:")
									.append(this.property[PRO_PLUS])
									.append("%")
									.append("&持续时间:")
									.append(this.property[PRO_PLUS_TIME_POISON])
									.append("秒")
									.append("&每秒伤害:")
									.append(this.affectProperty[IDX_PRO_atk]
											* this.property[PRO_PLUS] / 100 == 0 ? 1
											: this.affectProperty[IDX_PRO_atk]
													* this.property[PRO_PLUS] / 100);
							break;
						// Explosion damage is shown as twice the attack bonus.
						case 1:
							sb.append("&附加爆炸效果,瞬间对敌人造成高额伤害,触发几率:")
									.append(this.property[PRO_PLUS])
									.append("&造成")
									.append(this.affectProperty[IDX_PRO_atk] * 2)
									.append("点伤害.");
							break;
						case 2:
							// Ice damage uses atk*plus/100 with no minimum, so it can show 0.
							sb.append("&附加冰冻效果,一定几率使敌人冰冻,触发几率:")
									.append(this.property[PRO_PLUS])
									.append("&持续时间:")
									.append(this.property[PRO_PLUS_TIME_NOVA])
									.append("秒")
									.append("&每秒伤害:")
									.append(this.affectProperty[IDX_PRO_atk]
											* this.property[PRO_PLUS] / 100);
							break;
						default:
						}
					}
				}
				sb.append("&");
				sb.append(getDescParticular());
				sb.append("&");
				sb.append("最终作用效果会受经脉影响");
			} else {
				sb.append(getName());
				sb.append("  需要等级");
				sb.append(getInfo(2));
				if (this.property[PRO_PLUS] != 0) {
					sb.append("  除移动速率外所有属性额外都加成了").append(this.property[PRO_PLUS])
							.append("%");
					if (Data.EQUIP_INFO[this.property[PRO_ID]][3] == 0) {
						switch (this.property[PRO_PLUS_TYPE]) {
						case 0:
							sb.append("  附加毒效果,使敌人受到持续伤害,触发几率:")
									.append(this.property[PRO_PLUS])
									.append("%")
									.append("  持续时间:")
									.append(this.property[PRO_PLUS_TIME_POISON])
									.append("秒")
									.append("  每秒伤害:")
									.append(this.affectProperty[IDX_PRO_atk]
											* this.property[PRO_PLUS] / 100 == 0 ? 1
											: this.affectProperty[IDX_PRO_atk]
													* this.property[PRO_PLUS] / 100);
							break;
						case 1:
							sb.append("  附加爆炸效果,瞬间对敌人造成高额伤害,触发几率:")
									.append(this.property[PRO_PLUS])
									.append("  造成")
									.append(this.affectProperty[IDX_PRO_atk] * 2)
									.append("点伤害.");
							break;
						case 2:
							sb.append("  附加冰冻效果,一定几率使敌人冰冻,触发几率:")
									.append(this.property[PRO_PLUS])
									.append("  持续时间:")
									.append(this.property[PRO_PLUS_TIME_NOVA])
									.append("秒")
									.append("  每秒伤害:")
									.append(this.affectProperty[IDX_PRO_atk]
											* this.property[PRO_PLUS] / 100);
							break;
						default:
						}
					}
				}
				sb.append(" ");
				sb.append(getDescParticular());

			}

			// Meridian lines follow both branches; a '&' precedes each one only in the detailed
			// view.
			sb.append(getMeridians(all));
			break;
		case TYPE_ITEM:
			switch (getDetailType()) {
			// For a chest, the number from getDescPredigest is both the dealer index passed to
			// getShopGoods and the plusRandom row. Row {50, 41}, for example, prints a range of
			// 50% to 91%.
			case 2: // 宝箱
				if (all) {
					sb.append("&开启此宝箱将随机获取下列物品中的一个:");
					CGoods[] ca = getShopGoods((byte) (Integer
							.parseInt(getDescPredigest())));
					for (int i = 0; i < ca.length; i++) {
						sb.append("& ").append(ca[i].getName());
					}
					sb.append("& 并且,除移动速率外所有属性额外加成")
							.append(plusRandom[Integer
									.parseInt(getDescPredigest())][0])
							.append("%到")
							.append(plusRandom[Integer
									.parseInt(getDescPredigest())][0]
									+ plusRandom[Integer
											.parseInt(getDescPredigest())][1])
							.append("%");
					sb.append("&").append(getDescParticular());
				} else {
					sb.append("开启此宝箱将随机获取下列物品中的一个:");
					CGoods[] ca = getShopGoods((byte) (Integer
							.parseInt(getDescPredigest())));
					for (int i = 0; i < ca.length; i++) {
						sb.append("  ").append(ca[i].getName());
					}
					sb.append("& 并且,除移动速率外所有属性额外加成")
							.append(plusRandom[Integer
									.parseInt(getDescPredigest())][0])
							.append("%到")
							.append(plusRandom[Integer
									.parseInt(getDescPredigest())][0]
									+ plusRandom[Integer
									.parseInt(getDescPredigest())][1])
							.append("%");
					sb.append(" ").append(getDescParticular());
				}

				break;
			// Detail types 1 and 4 show only the name and description, with no line marker.
			case 1:
			case 4:
				sb.append(getName());
				sb.append("  ").append(getDescParticular());
				break;
			default:
				sb.append("  ").append(getName());
				if (all){
				sb.append("&").append(getDescParticular());
				}else{
				sb.append(" ").append(getDescParticular());
				}
			}
			break;
		case TYPE_SKILL:
			break;
		}
		return sb.toString();
	}

	/**
	 * 返回物品ID
	 */
	public short getDataID() {
		return this.property[PRO_ID];
	}

	/**
	 * 返回详细解释
	 */
	public String getDescParticular() {
		// Column 1 of the name tables is the long description; column 0 is the name, and column 2
		// is the short text from getDescPredigest.
		String s;
		switch (this.property[PRO_TYPE]) {
		case TYPE_EQUIP:
			s = Data.STR_EQUIP_NAMES[this.property[PRO_ID]][1];
			break;
		case TYPE_ITEM:
			s = Data.STR_GOODS_NAMES[this.property[PRO_ID]][1];
			break;
		case TYPE_SKILL:
			s = Data.STR_SKILL_NAMES[property[PRO_ID]][1];
			break;
		default:
			s = "无描述";
		}
		return s;
	}

	/**
	 * Code elsewhere in this class parses this column-2 text as data: as meridians, as a chest
	 * level and dealer index, and as a gem's stone type.
	 */
	public String getDescPredigest() {
		String s;
		switch (this.property[PRO_TYPE]) {
		case TYPE_EQUIP:
			s = Data.STR_EQUIP_NAMES[this.property[PRO_ID]][2];
			break;
		case TYPE_ITEM:
			s = Data.STR_GOODS_NAMES[this.property[PRO_ID]][2];
			break;
		case TYPE_SKILL:
			s = Data.STR_SKILL_NAMES[this.property[PRO_ID]][2];
			break;
		default:
			s = "无描述";
		}
		return s;
	}

	/**
	 * 返回二级分类
	 */
	public short getDetailType() {
		// Column 3 of the equipment and goods info tables, but column 1 for skills; money gives
		// -1.
		short type = -1;
		switch (this.property[PRO_TYPE]) {
		case TYPE_EQUIP:
			type = Data.EQUIP_INFO[this.property[PRO_ID]][3];
			break;
		case TYPE_ITEM:
			type = Data.GOODS_INFO[this.property[PRO_ID]][3];
			break;
		case TYPE_SKILL:
			type = Data.SKILL_INFO[this.property[PRO_ID]][1];
			break;
		}
		return type;
	}

	/**
	 * 获取五行属性
	 */
	public short[] getFivePro() {
		// Items and money have no five-element row and get null.
		short[] data = null;
		switch (this.property[PRO_TYPE]) {
		case TYPE_EQUIP:
			data = Data.EQUIP_FIVE_PROPERTY[this.property[PRO_ID]];
			break;
		case TYPE_SKILL:
			data = Data.SKILL_FIVE_PROPERTY[this.property[PRO_ID]];
			break;
		}
		return data;
	}

	/**
	 * 获取图标ID
	 */
	public short getIconID() {
		// Money always uses icon 0; an unknown type gives -1.
		short id = -1;
		switch (this.property[PRO_TYPE]) {
		case TYPE_EQUIP:
			id = Data.EQUIP_INFO[this.property[PRO_ID]][0];
			break;
		case TYPE_ITEM:
			id = Data.GOODS_INFO[this.property[PRO_ID]][0];
			break;
		case TYPE_MONEY:
			id = 0;
			break;
		case TYPE_SKILL:
			id = Data.SKILL_INFO[property[PRO_ID]][0];
			break;
		}
		return id;
	}

	/**
	 * Generic column lookup into the info table for the type; column 2 serves as the required
	 * level, and money gives -1.
	 */
	public short getInfo(int type) {
		short s = -1;
		switch (this.property[PRO_TYPE]) {
		case TYPE_EQUIP:
			s = Data.EQUIP_INFO[this.property[PRO_ID]][type];
			break;
		case TYPE_ITEM:
			s = Data.GOODS_INFO[this.property[PRO_ID]][type];
			break;
		case TYPE_SKILL:
			s = Data.SKILL_INFO[property[PRO_ID]][type];
			break;
		}
		return s;
	}

	/** 返回物品的键 */
	public short getKey() {
		return this.property[PRO_KEY_ID];
	}

	public String getMakeInfo() {
		int type = getStoneType();
		StringBuffer sb = new StringBuffer();
		sb.append("");
		// getStoneCount scans the hero's inventory each time it is called.
		sb.append("有").append(STONE_TYPE[type]).append(getStoneCount())
				.append("个&");
		// Chests show their level number; equipment shows level-1 out of max-1, so level 3 with
		// maximum 10 prints "2/9".
		sb.append("已镶嵌宝石")
				.append((type == BOX_STONE ? Integer.parseInt(getDescPredigest())
						: this.property[PRO_LEVEL] - 1)).append("/")
				.append(this.property[PRO_MAX_LEVEL] - 1).append("个&");
		sb.append("当前").append(CURRENT_PRO[type]).append("为");
		switch (type) {
		case ATT_STONE:
			sb.append(this.affectProperty[IDX_PRO_atk]);
			break;
		case DEF_STONE:
			sb.append(this.affectProperty[IDX_PRO_def]);
			break;
		case DOU_STONE:
			sb.append(this.affectProperty[IDX_PRO_fire_rate]);
			break;
		case BOX_STONE:
			// The chest level is displayed one higher than its stored number.
			sb.append(Integer.parseInt(getDescPredigest()) + 1).append("级");
			break;
		}

		return sb.toString();
	}

	public String getMakeResult() {
		int type = getStoneType();
		return STONE_RESULT[type];
	}

	public String getMeridians(boolean insert_fuhao) {
		// Only equipment and items have meridians; other types return an empty string.
		if (this.getType() == TYPE_EQUIP || this.getType() == TYPE_ITEM) {
			StringBuffer descParticular = new StringBuffer();
			String me = (PRO_Meridians == null || PRO_Meridians.equals("")) ? getDescPredigest()
					: PRO_Meridians;

			short[] values = breakMeridans(me);
			int length = values.length;
			for (int i = 0; i < length; i++) {
				// Zero counts are skipped; each nonzero slot i prints dConfig.MERIDAINS[i]
				// followed by " x " and the count.
				if (values[i] != 0){
					if (insert_fuhao)
						descParticular.append("&");
					descParticular.append(dConfig.MERIDAINS[i]).append(" x ")
							.append(values[i]);
				}
			}
			return descParticular.toString();
		}
		return "";
	}

	public String getName() {
		StringBuffer sb = new StringBuffer();
		switch (this.property[PRO_TYPE]) {
		case TYPE_EQUIP:
			sb.append(Data.STR_EQUIP_NAMES[this.property[PRO_ID]][0]);
			break;
		case TYPE_ITEM:
			sb.append(Data.STR_GOODS_NAMES[this.property[PRO_ID]][0]);
			break;
		case TYPE_SKILL:
			sb.append(Data.STR_SKILL_NAMES[this.property[PRO_ID]][0]);
			break;
		default:
			// Money has no name row and gets a fixed placeholder, so all money compares equal
			// under equals.
			sb.append("未命名");
			break;
		}

		return sb.toString();

	}

	/**
	 * 获得价格
	 */
	public short getPrice() {
		short s = -1;
		switch (this.property[PRO_TYPE]) {
		case TYPE_EQUIP:
			s = Data.EQUIP_INFO[this.property[PRO_ID]][1];
			break;
		case TYPE_ITEM:
			s = Data.GOODS_INFO[this.property[PRO_ID]][1];
			break;
		case TYPE_SKILL:
			// Skills keep their price in info column 6, not column 1.
			s = Data.SKILL_INFO[property[PRO_ID]][6];
			break;
		}
		return s;
	}

	int getRequiredStoneId() {
		int stoneId = 0;

		// Ids 0, 1 and 2 map to the three stone constants; any other id keeps ATT_STONE, which is
		// also 0.
		if (this.property[PRO_ID] == 0)
			stoneId = ATT_STONE;
		else if (this.property[PRO_ID] == 1)
			stoneId = DEF_STONE;
		else if (this.property[PRO_ID] == 2)
			stoneId = DOU_STONE;

		return stoneId;
	}

	int getRequiredStoneNum(int level) {
		// Odd counts growing by two per level: level 1 needs 1 and level 4 needs 7.
		return 2 * (level - 1) + 1;
	}

	public CGoods getStone() {
		CGoods s = null;

		// Walks the first hero's item table in key-enumeration order and returns the first gem
		// that matches, or null if there is none.
		Enumeration enumeration = CGame.heros[0].hsItemList.keys();
		while (enumeration.hasMoreElements()) {
			s = (CGoods) CGame.heros[0].hsItemList.get(enumeration
					.nextElement());
			// 二级分类4为宝石
			if (s.getDetailType() == 4) {
				String type = s.getDescPredigest();
				// A gem's getDescPredigest text names its stone type; an empty or null value is
				// skipped rather than parsed.
				if (type != null && !"".equals(type)
						&& Integer.parseInt(type) == getStoneType()) {
					return s;
				}
			}
		}
		return null;
	}

	/**
	 * 获得宝石数量
	 */
	public int getStoneCount() {
		CGoods s = this.getStone();
		// The count comes from the hero through the found gem; it is 0 when no matching gem is
		// held.
		return s != null ? CGame.heros[0].getWeaponCount(s) : 0;
	}

	/**
	 * 获得宝石的种类
	 */
	public int getStoneType() {
		int type = ATT_STONE;
		// Every item is upgraded with BOX_STONE; other goods choose by detail type, and detail
		// types outside 0-4 fall back to ATT_STONE.
		if (this.getType() == TYPE_ITEM) {
			type = BOX_STONE;
		} else {
			switch (this.getDetailType()) {
			case 0:
				type = ATT_STONE;
				break;
			case 1:
			case 2:
			case 3:
				type = DEF_STONE;
				break;
			case 4:
				type = DOU_STONE;
				break;
			}
		}
		return type;
	}

	public short getType() {
		return this.property[PRO_TYPE];
	}

	String getWeaponDecription() {

		StringBuffer sb = new StringBuffer();
		sb.append("攻击+ ").append(this.affectProperty[IDX_PRO_atk]);
		// Sums the three elemental damage slots into one figure and the three rate slots into
		// another.
		sb.append("&特效攻击 ").append(
				this.affectProperty[IDX_PRO_fire_damage]
						+ this.affectProperty[IDX_PRO_ice_damage]
						+ this.affectProperty[IDX_PRO_thunder_damage]);
		sb.append("&特效几率 ").append(
				this.affectProperty[IDX_PRO_fire_rate]
						+ this.affectProperty[IDX_PRO_ice_rate]
						+ this.affectProperty[IDX_PRO_thunder_rate]);
		return sb.toString();
	}

	public void plusProperty(int plusType) {
		// plusType selects a plusRandom row (0-5): a base percentage plus a random amount drawn
		// with the row's second value as its bound.
		int plus = plusRandom[plusType][0]
				+ Tools.getRandomInt(plusRandom[plusType][1]);
		for (int i = 0; i < this.affectProperty.length; i++) {
			if (i == IDX_PRO_fire_damage)
				continue;
			// Scales every stat except fire damage by (plus+100)/100 with integer truncation; atk
			// 40 with plus 55 gives 40*155/100 = 62.
			this.affectProperty[i] = (short) (this.affectProperty[i] * (plus + 100) / 100);
		}
		this.property[PRO_PLUS] = (short) plus;
		if (Data.EQUIP_INFO[this.property[PRO_ID]][3] == 0) {
			this.property[PRO_PLUS_TYPE] = (short) Tools.getRandomInt(3);
			// Durations grow with plusType: plusType 3 gives poison 20 seconds and ice 11 seconds,
			// while plusType 0 gives 5 and 2.
			this.property[PRO_PLUS_TIME_POISON] = (short) ((plusType - 1) * 5 + 10);
			this.property[PRO_PLUS_TIME_NOVA] = (short) ((plusType - 1) * 3 + 5);
		}
	}

	public int upLevel() {
		// Result stays 0 when the level is already at its limit, which selects the top-level
		// message in UP_RESULT.
		int result = 0;
		if (this.getType() == TYPE_ITEM) {

			// The chest's level is the number from getDescPredigest; with PRO_MAX_LEVEL 6, levels
			// 0-4 can still rise.
			if (Integer.parseInt(this.getDescPredigest()) < this.property[PRO_MAX_LEVEL] - 1) {
				if (getStoneCount() == 0)
					return STONE_NOT_ENOUGH;
				else {
					// The upgrade swaps one of this chest for a new item whose id is one higher,
					// then consumes one gem. getStone still finds that gem afterward because the
					// type is matched by stone type, not by this chest.
					CGame.heros[0].dropItem(this.getKey(), 1);
					CGoods goods = createGoods(CGoods.TYPE_ITEM,
							(short) (this.getDataID() + 1));
					CGame.heros[0].addAItem(goods, false);
					CGame.heros[0].dropItem(this.getStone().getKey(), 1);
					result = UP_LEVEL_SUCC;
				}

			}

		} else {
			if (this.property[PRO_LEVEL] < this.property[PRO_MAX_LEVEL]) {
				if (getStoneCount() == 0)
					return STONE_NOT_ENOUGH;
				else {
					// The level is raised before updateWeaponLevel so the hero reads the new
					// value.
					this.property[PRO_LEVEL]++;
					CGame.heros[0].updateWeaponLevel();
					switch (getStoneType()) {
					case ATT_STONE:
						// Adds a tenth of the current attack, truncated, so 25 becomes 27; the
						// hero's stats are refreshed only when the item is worn.
						this.affectProperty[IDX_PRO_atk] += this.affectProperty[IDX_PRO_atk] / 10;
						if (this.property[IS_PUT_ON] == 1)
							CGame.heros[0].updatePro((byte) 1);
						break;
					case DEF_STONE:
						this.affectProperty[IDX_PRO_def] += 4;
						if (this.property[IS_PUT_ON] == 1)
							CGame.heros[0].updatePro((byte) 1);
						break;
					case DOU_STONE:
						this.affectProperty[IDX_PRO_fire_rate] += 2;
						if (this.property[IS_PUT_ON] == 1)
							CGame.heros[0].updatePro((byte) 1);
						break;

					default:
						System.out.println("装备升级出现异常,请检查.");
						break;
					}
					// The gem is consumed only after the stats have changed.
					CGame.heros[0].dropItem(this.getStone().getKey(), 1);
					result = UP_LEVEL_SUCC;
				}

			}
		}
		return result;
	}
}
