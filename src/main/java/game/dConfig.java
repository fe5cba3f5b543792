/*
 * Holds the game's shared constants: RGB colours, screen size, fonts, anchor flags, interface
 * strings, and skill indices with their description text. Everything is static final, so each
 * field is set once when the class loads. The Font fields are built when the class initializes,
 * and SF_BASELINE_POS reads F_SMALL_DEFAULT from the device. Static fields initialize in the order
 * they are written, so SF_BASELINE_POS must stay below F_SMALL_DEFAULT.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class dConfig {
	static public final int		COLOR_BLACK			= 0;
	static public final int		COLOR_RED			= 0xff0000;
	static public final int		COLOR_ORANGE		= 0xff658d;
	static public final int		COLOR_BLUE			= 0x0000ff;
	static public final int		COLOR_PURPLE		= 0xff00ff;
	static public final int		COLOR_GRAY			= 0x808080;
	static public final int		COLOR_GREEN			= 0x00ff00;
	static public final int		COLOR_DARKRED		= 0xa80000;
	static public final int		COLOR_CYAN			= 0x00ffff;
	static public final int		COLOR_WHITE			= 0xffffff;
	static public final int		COLOR_YELLOW		= 0xffff00;
	static public final int		COLOR_HP			= 0xff0000;
	static public final int		COLOR_EXP			= 0xfff600;
	static public final int		COLOR_MP			= 0x0000ff;
	static public final int		COLOR_BORDER		= 0x2E2619;
	static public final int		COLOR_TEXT			= 0xffcc77;
	/**
	 * Unlike the others this value has its top byte set, so as an int it is -1;
	 * Graphics.setColor(int) ignores the top byte, so it draws as white.
	 */
	static public final int	COLOR_TEXT_OUTER = 0xFFFFFFFF;
	
	public static final int HZW_COLOR_TEXT_NOMAL = 0x008080;
	public static final int HZW_COLOR_TEXT_HIGH_LIGHT = 0x00EAFF;
	public static final int HZW_COLOR_TIP_TEXT = 0x00F2FB;
	public static final int HZW_COLOR_NORAL_EQUIP_TEXT = 0x00F2FB;
	public static final int HZW_COLOR_BLUE_EQUIP_BACK = 0xFFCE78;
	public static final int HZW_COLOR_BLUE_EQUIP_TEXT = 0xFFCE78;
	public static final int HZW_COLOR_HPBAR = 0x690E0E;
	public static final int HZW_COLOR_EXP = 0x08FB2A;
	
	public static final int HZW_COLOR_MISSION_NAME = 0x8B5DFF;
	public static final int HZW_COLOR_MISSION_BORDER = 0xA0C2D6;
	public static final int HZW_COLOR_MISSION_HIGH_LIGHT = 0x00EAFF;
	public static final int HZW_COLOR_MISSION_NOMAL = 0x008080;
	
	
	public static final int CUSTOM_FONT_COLOR = 0x84F68C;//自定义字体颜色
	
	
	public static final int	SF_WIDTH				= 14;
	public static final int	SF_HEIGHT				= 20;
	public static final int	SF_WIDTH_POINT			= 27;
	
	public static final boolean		FULL_SCREEN_MODE		= true;
	
	public static final short 		S_WIDTH					= 400;
	public static final short 		S_HEIGHT				= 240;
	/**
	 * Shifting right by one halves the size: 240 >> 1 = 120, and 400 >> 1 = 200 for the width.
	 */
	public static final short 		S_HEIGHT_HALF			= (short) (S_HEIGHT >> 1);
	public static final short 		S_WIDTH_HALF			= (short) (S_WIDTH >> 1);
	
	/**
	 * Font.getFont returns the closest system font the device has, so real pixel sizes differ
	 * between handsets.
	 */
	public static final Font		F_SMALL_DEFAULT		= Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL );
	public static final Font		F_SMALL_DEFAULT1		= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font		F_MIDDLE					= Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM );
	public static final Font		F_LARGE				= Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE );
	
	public static final boolean		useEnlargeImage		= false;

	private static final int		SF_BASELINE_POS		= F_SMALL_DEFAULT.getBaselinePosition();
	/**
	 * The offset depends on the device font; a baseline of 12, for example, gives 2.
	 */
	public static final int			SF_DELTA_BASELINE	= SF_BASELINE_POS - 10;

	public static final int ANCHOR_LT		= Graphics.TOP | Graphics.LEFT;
	/**
	 * MIDP allows VCENTER only when drawing images; drawString rejects it with
	 * IllegalArgumentException, so use the V anchors for images only.
	 */
	public static final int ANCHOR_LV		= Graphics.VCENTER | Graphics.LEFT;
	public static final int ANCHOR_LB		= Graphics.BOTTOM | Graphics.LEFT;
	
	public static final int ANCHOR_RT		= Graphics.TOP | Graphics.RIGHT ;
	public static final int ANCHOR_RV		= Graphics.VCENTER | Graphics.RIGHT ;
	public static final int ANCHOR_RB		= Graphics.BOTTOM | Graphics.RIGHT;
	
	public static final int ANCHOR_HT		= Graphics.TOP | Graphics.HCENTER;
	public static final int ANCHOR_HV		= Graphics.VCENTER | Graphics.HCENTER;
	public static final int ANCHOR_HB		= Graphics.BOTTOM | Graphics.HCENTER;
	/**
	 * BASELINE is valid only for text, and drawImage rejects it.
	 */
	public static final int ANCHOR_HB_LINE		= Graphics.BASELINE |Graphics.HCENTER;
	
	/**
	 * Index 0 anchors top-left, index 1 bottom-centre and index 2 top-centre.
	 */
	public static final int[]	ANCHOR_TABLE	= { ANCHOR_LT, ANCHOR_HB, ANCHOR_HT };
	
	public static final String STR_OK						= "确定";
	public static final String STR_BACK					= "返回" ;
	public static final String STR_EXIT					= "是否退出游戏?";
	
	
	/**
	 * The pieces are all literals, so the compiler joins them into one constant string.
	 */
	public static final String	QQSCORETIPS =	"属性界面可以上传积分。" +
											"通过上传积分参与排名，" +
											"并有机会获取幸运奖和榜主大奖；" +
											"游戏积分排名交友；" +
											"积分PK榜用户的特殊身份特权；"+
											"个人积分PK赛和团队积分PK赛。";
	
	/**
	 * Sixteen entries, so an index from 0 to 15 is in range.
	 */
	public static final int[] SD_COLOR_TABLE =
		{
			0x00ffff,
			0x000000,
			0x0000ff,
			0xff00ff,
			0x808080,
			0x008000,
			0x00ff00,
			0x800000,
			0x000080,
			0x808000,
			0x800080,
			0xff0000,
			0xc0c0c0,
			0x008080,
			0xffffff,
			0xffff00
		};
	
	
	/**
	 * Two mode values, 0 and 1.
	 */
	public final static byte MODE_NOKIA = 0;
	public final static byte MODE_MOTO = 1;
	
	
	/**
	 * Values in these groups repeat, for example QICHONG and YOURAN are both 6, so they cannot
	 * both be case labels in one switch.
	 */
	public final static byte JIAOXIN =	0;
	public final static byte ZHAOHAI =	1;
	public final static byte YANGLI =	2;
	public final static byte ZUSANLI =	3;
	public final static byte BAIHUI =	4;
	public final static byte RANGU =		5;
	public final static byte QICHONG =	6;
	public final static byte YOURAN =	6;
	public final static byte QINGMING =	7;
	
	/**
	 * From XIEZHU 0 to WULIANG 17, each value matches the position of the entry that starts with
	 * the same name in PASSIVESKILL_INFO.
	 */
	public final static byte DIQI =	8;
	public final static byte XUNZU =	4;
	public final static byte HAOWAN =	3;
	public final static byte JIANDING =	5;
	public final static byte JIEXI =	2;
	public final static byte KUANGWANG =	13;
	public final static byte NAOJI =		11;
	public final static byte LIANJIN =	12;
	public final static byte NINGSHEN =	7;
	
	public final static byte ANYONG  = 1;
	public final static byte TANMENG = 14;
	public final static byte MINGMAI = 16;
	
	public final static byte XIEZHU      = 0;
	public final static byte XINREN      = 9;
	public final static byte XIXING      = 10;
	public final static byte XIONGBAO    = 15;
	public final static byte WULIANG     = 17;
	
	public static final int			DEFAULT_WATER_COLOR	= 0x7e;
	
	public static final byte			FPS_RATE			= 50;
	
	
	/**
	 * Eight entries, indexed 0 to 7; the fourth has a trailing space.
	 */
	public static final String[] MERIDAINS = 
		{
			"交信",
			"照海",
			"解溪",
			"足三里 ",
			"百汇",
			"然谷",
			"气冲",
			"晴明",
		};
	
	/**
	 * Each entry starts with "&" and puts "&" before the name, before each condition and before
	 * each effect line; there are 18 entries, indexed 0 to 17.
	 */
	public static final String[] PASSIVESKILL_INFO =
		{
			"&协助&开启条件：&晴明x2&引发效果：&主角血量低于一半自动使用药物补充生命。",
			"&暗涌&开启条件：&交信x1&晴明x1&引发效果：&每秒恢复生命值1点，&体力值1点。",
			"&阳力&开启条件：&气冲x3&引发效果：&增加15%攻击力。",
			"&豪腕&开启条件：&气冲x5&引发效果：&增加10%暴击率。",
			"&迅足&开启条件：&足三里x2&引发效果：&增加2点移动。",
			"&坚定&开启条件：&然谷x2&引发效果：&当前总生命值增加100。",
			"&悠然&开启条件：&然谷x4&足三里x2&引发效果：&总生命值两倍。",
			"&凝神&开启条件：&交信x1&照海x1&解溪x1&足三里x1&百汇x1&然谷x1&气冲x1&晴明x1&引发效果：&每秒恢复生命值10点，&体力值10点。",
			
			"&底气&开启条件：&晴明x2&然谷x2&百汇x2&引发效果：&主角生命低于20%，每次攻击对敌人造成100点额外伤害。",
			"&信任&开启条件：&交信x2&引发效果：&攻击敌人时敌人闪避的几率降低3%。",
			"&吸星&开启条件：&交信x5&照海x2&引发效果：&吸收攻击力的15%转化为主角生命值。",
			"&脑击&开启条件：&交信x3&气冲x2&百汇x1&引发效果：&破招时5%几率将敌人打晕5秒。",
			"&炼金&开启条件：&百汇x4&解溪x3&引发效果：&捡取金钱和奖励金钱1.5倍。",
			"&狂妄&开启条件：&解溪x1&照海x1&足三里x2&晴明x1&引发效果：&破招时攻击增加一倍。",
			"&贪婪&开启条件：&解溪x3&然谷x3&引发效果：&获得经验值翻倍。",
			"&凶暴&开启条件：&气冲x2&解溪x1&引发效果：&主角攻击敌人2%几率让敌人流血不止，持续10秒。",
			"&命脉&开启条件：&气冲x1&然谷x1&足三里x1&照海x1&百汇x1&引发效果：&攻击正在流血的敌人攻击必定暴击。",
			"&无量&开启条件：&照海x4&解溪x3&晴明x2&百汇x2&引发效果：&必杀技无冷却时间 但获得金钱强制为0。",
		};
}
