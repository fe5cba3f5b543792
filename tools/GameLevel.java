/*
 * Builds level.bin and map.bin entirely in memory and writes each with a single call. make writes
 * the class table and a level count, then each level as id, body length and body. level0 and
 * level4 assemble strings, per-actor short arrays, scripts and cut-scenes with the
 * obj/set/enemy/boss helpers and pass them to levelBody, which serialises them in a fixed order.
 * map builds the tile grids, item blocks and a tile-sheet PNG, then prefixes each section with its
 * length. Fields inside each actor array sit at fixed indices, so moving one shifts every later
 * field of that actor.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Makes bin/level.bin, the levels game.CGame reads: the class table (class index -> dActorClass id and
 * XObject FL_CLASS_* flags), then per level its header, strings, objects (baseInfo arrays, index = actor id),
 * scripts and cut-scenes; and bin/map.bin, the tile maps game.Map reads.
 * Level 0 is the first field, level 4 the town (GameDoUI.TOWN_LEVEL).
 */
public class GameLevel {
	// object flags (XObject.FL_*)
	static final int VIS = 16, LOGIC = 8, GLOBAL = 4, MY = 64, MYKEY = 128, EN = 256, ENKEY = 512, MID = 1024;

	public static void make(File resDir) throws IOException {
		File bin = new File(resDir, "bin");
		bin.mkdirs();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bo);
		// class index = dActorClass id, except 88 (XParticle's class index) -> 200 (CLASS_ID_FLYER)
		out.writeShort(102);
		for (int i = 0; i < 102; i++) {
			// The checks run in order, so i = 0 gets 4, 17 and 25 get 8, 19 gets 8|16 = 24,
			// classes 1, 2, 5, 50 and 100 get 1, and every other class gets 0.
			int flags = i == 0 ? 4 : i == 17 || i == 25 ? 8 : i == 19 ? 8 | 16 : i == 1 || i == 2 || i == 5 || i == 50 || i == 100 ? 1 : 0;
			out.writeShort(i == 88 ? 200 : i);
			out.writeByte(flags);
		}
		// This count must equal the number of level calls that follow.
		out.writeByte(2);
		level(out, 0, level0());
		level(out, 4, level4());
		write(new File(bin, "level.bin"), bo.toByteArray());
		// Map 0 is 60x20 tiles and map 1 is 40x20; a level chooses one through levelBody's first
		// argument (level 0 uses 0, the town uses 1).
		write(new File(bin, "map.bin"), map(new int[][] { { 60, 20 }, { 40, 20 } }));
	}

	/**
	 * map.bin: header (byte 3; int mlgCount, 0, 0, length of levels and item sections), the levels (byte n;
	 * n+1 offsets; per level short w, short h, byte 16, byte 16, byte 0, byte 0, ground, build, phy), the
	 * map-item block (MLG 0, modules 0 floor and 1 wall, items 0 and 1), an empty build-item block, then
	 * the MLG table with one ContractionMLG record (a 32x16 sheet: two solid 16x16 tiles).
	 * Rows 0-8 are wall, rows 9-18 the floor one walks on; the border cells block.
	 */
	static byte[] map(int[][] sizes) throws IOException {
		ByteArrayOutputStream levels = new ByteArrayOutputStream();
		DataOutputStream lv = new DataOutputStream(levels);
		// offs has one entry more than there are levels: offs[0] stays 0 and offs[k+1] is the byte
		// position after level k. The 60x20 level takes 4 + 4 + 3*1200 = 3608 bytes and the 40x20
		// level 2408, giving offsets {0, 3608, 6016}.
		int[] offs = new int[sizes.length + 1];
		for (int k = 0; k < sizes.length; k++) {
			int w = sizes[k][0], h = sizes[k][1];
			lv.writeShort(w);
			lv.writeShort(h);
			lv.write(new byte[] { 16, 16, 0, 0 });
			byte[] ground = new byte[w * h], build = new byte[w * h], phy = new byte[w * h];
			for (int i = 0; i < w * h; i++) {
				int x = i % w, y = i / w;
				ground[i] = (byte) (y < 9 ? 1 : 0);
				build[i] = -1;
				// Cell i lies at x = i % w and y = i / w; on the 60-wide map, i = 605 gives (5,
				// 10): floor ground 0 with phy 0, while any cell in row 19 or column 0 gets 15.
				phy[i] = (byte) (y < 9 || y == h - 1 || x == 0 || x == w - 1 ? 15 : 0);
			}
			lv.write(ground);
			lv.write(build);
			lv.write(phy);
			offs[k + 1] = levels.size();
		}
		ByteArrayOutputStream sec = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(sec);
		out.writeByte(sizes.length);
		for (int o : offs)
			out.writeInt(o);
		out.write(levels.toByteArray());
		byte[] mapItems = { 1, 0, 0, 0, 2, 0, 0, 0, 1, 2, 0, 0, 0, 1, 2, 0, 0, 1, 0 };
		out.writeByte(1);
		out.writeInt(0);
		out.writeInt(mapItems.length);
		out.write(mapItems);
		out.writeByte(1);
		out.writeInt(0);
		out.writeInt(3);
		out.write(new byte[3]);
		// The left 16 pixels and the right 16 pixels are filled in different colours; the eight
		// shorts written below, read as (x, y, w, h), are exactly these two squares.
		BufferedImage img = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x6B8E5A));
		g.fillRect(0, 0, 16, 16);
		g.setColor(new Color(0x4A3B32));
		g.fillRect(16, 0, 16, 16);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		ByteArrayOutputStream mlg = new ByteArrayOutputStream();
		DataOutputStream m = new DataOutputStream(mlg);
		m.writeByte(1);
		m.writeInt(png.size());
		m.write(png.toByteArray());
		m.writeShort(2);
		for (int v : new int[] { 0, 0, 16, 16, 16, 0, 16, 16 })
			m.writeShort(v);
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream f = new DataOutputStream(file);
		// The header's last int is sec.size(), known only because sec is complete by now; the MLG
		// table after it carries its own int length, so every section can be located from the
		// lengths alone.
		f.writeByte(3);
		for (int v : new int[] { 1, 0, 0, sec.size() })
			f.writeInt(v);
		f.write(sec.toByteArray());
		f.writeInt(0);
		f.writeInt(mlg.size());
		f.write(mlg.toByteArray());
		return file.toByteArray();
	}

	static void write(File f, byte[] data) throws IOException {
		FileOutputStream fo = new FileOutputStream(f);
		fo.write(data);
		fo.close();
		System.out.println(f + ": " + data.length + " bytes");
	}

	static void level(DataOutputStream out, int id, byte[] body) throws IOException {
		out.writeByte(id);
		out.writeInt(body.length);
		out.write(body);
	}

	/** common part of baseInfo: class, actor, flags, state 0, layer 50, script, animation, action 0, x, y, box, data 0, dir, face */
	static short[] obj(int len, int cls, int id, int flags, int script, int ani, int x, int y, int[] box, int dir) {
		// Indices 0..14 always come from v, so len must be at least 15. Only arrays longer than 16
		// get dir at 15 and a face at 16, which is 1 for any nonzero dir; hero (len 28, dir 1)
		// gets [15] = 1 and [16] = 1.
		short[] b = new short[len];
		int[] v = { cls, id, flags, 0, 50, script, ani, 0, x, y, box[0], box[1], box[2], box[3], 0 };
		for (int i = 0; i < v.length; i++)
			b[i] = (short) v[i];
		if (len > 16) {
			b[15] = (short) dir;
			b[16] = (short) (dir == 0 ? 0 : 1);
		}
		return b;
	}

	static final int[] NOBOX = { 0, 0, 0, 0 };

	/**
	 * Returns the same array, so calls can nest. Values past the end throw
	 * ArrayIndexOutOfBoundsException; hero's 7 values land on 21..27 and fill its 28 entries
	 * exactly.
	 */
	static short[] set(short[] b, int from, int... v) {
		for (int i = 0; i < v.length; i++)
			b[from + i] = (short) v[i];
		return b;
	}

	static short[] hero(int x, int y) {
		// 21 maxHP, 22 attack, 23 life, 24 drive, 25 pet (-1 none), 26 MP cost, 27 MP recovery
		return set(obj(28, 0, 0, VIS | LOGIC | MY | MYKEY, -1, 0, x, y, NOBOX, 1), 21, 100, 10, 3, 0, -1, 5, 1);
	}

	/** XLevel: win when win op/value holds for the enemy count, fail after failMinutes (op -1: unused) */
	static short[] xlevel(int winEnemyOp, int winEnemies, int failMinutes) {
		// Every odd index from 19 to 33 is first set to -1, then 25/26 get the win pair and, only
		// for positive failMinutes, 27/28 get 1 and the minutes; xlevel(-1, 0, 10) yields [25] =
		// -1, [26] = 0, [27] = 1, [28] = 10.
		short[] b = obj(35, 50, 1, LOGIC | GLOBAL, -1, -1, 0, 0, NOBOX, 0);
		for (int i = 19; i < 35; i += 2)
			b[i] = -1;
		set(b, 25, winEnemyOp, winEnemies);
		if (failMinutes > 0)
			set(b, 27, 1, failMinutes);
		return b;
	}

	static short[] battleField() {
		return obj(37, 2, 2, 0, -1, -1, 0, 0, NOBOX, 0);
	}

	/**
	 * XEnemy (57 entries): 21 path -1, 22 bullet (-1 melee), 23 defence, 25..36 see/afoul/attack/jump/run/shoot
	 * W,H, 37..42 chase/jump/run/afoul/attack/shoot rates, 45 role, 46 level, 47/48 drop goods/rate,
	 * 49/50 drop equip/rate, 51/52 shop, 53 show HP, 54 life, 55/56 coins/rate.
	 */
	static short[] enemy(int id, int x, int y, int bullet, int level) {
		// The two set calls cover 21..36 and 37..56, so with obj all 57 entries are written. A
		// melee enemy (bullet -1) gets 0 at 35 and rates 100 at 37 and 60 at 41; a shooter gets
		// 260 at 35 and 60 at 42.
		short[] b = obj(57, 17, id, VIS | LOGIC | EN, -1, 1, x, y, NOBOX, 0);
		set(b, 21, -1, bullet, 5, 0, 0, 0, 40, 16, 50, 16, 0, 0, 0, 0, bullet < 0 ? 0 : 260, 16);
		// a melee enemy chases and attacks; a shooter keeps its place and shoots
		return set(b, 37, bullet < 0 ? 100 : 0, 0, 0, 0, bullet < 0 ? 60 : 0, bullet < 0 ? 0 : 60, 0, 0, 1, level, 0, 60, 0, 20, -1, 0, 1, 1, 2, 80);
	}

	/** XBOSS (42 entries): 21 path, 22..27 see/attack/shoot W,H, 28/29 rates, 30 role, 31 level, 32.. drops, 38 show HP, 39 life, 40/41 coins */
	static short[] boss(int id, int x, int y) {
		// One set call fills 21..41, covering all 42 entries.
		short[] b = obj(42, 19, id, VIS | LOGIC | EN | ENKEY, -1, 5, x, y, NOBOX, 0);
		return set(b, 21, -1, 320, 100, 400, 120, 80, 30, 60, 100, 3, 5, 1, 100, 0, 50, -1, 0, 1, 1, 5, 100);
	}

	/** 15 type, 16 goods id; drops copy it, and paint reads [16] as the face too (0 draws the icon mirrored) */
	static short[] tmplGoods() {
		// obj has already put dir 0 and face 0 at 15 and 16 because len is 17; set then overwrites
		// them with 2 and 1.
		return set(obj(17, 6, 26, 0, -1, 3, 0, 0, NOBOX, 0), 15, 2, 1);
	}

	static short[] tmplMoney() {
		return set(obj(16, 7, 27, 0, -1, 4, 0, 0, NOBOX, 0), 15, 10);
	}

	/** CPet template (class 11, pet animation 8), 17 = role: 4 the pet a pet egg hatches (CPet.createPet(-1)) */
	static short[] tmplPet() {
		return set(obj(18, 11, 25, 0, -1, 8, 0, 0, NOBOX, 0), 17, 4);
	}

	static byte[] level0() throws IOException {
		String[] str = {
			/*0*/ "老人", "年轻人，前面都是老爹的手下，小心！", "阿龙", "放心吧，我会小心的。",
			/*4*/ "按右方向键或6键向右走", "6", "按5键或确定键攻击", "5", "教学结束，打败所有敌人！",
			/*9*/ "老爹的保镖出现了！", "前面就是老爹的地盘。", "快去吧，山贼就在前面。", "谢谢你，年轻人。" };
		// Slots are indexed by actor id; slots 15 to 24 stay null and are written with length 0.
		short[][] objs = new short[28][];
		objs[0] = hero(60, 230);
		// the level fails after 10 minutes; it is won with every enemy down once the old man (below) has
		// taken the mission in and woken actor 14
		objs[1] = xlevel(-1, 0, 10);
		// set replaces the actor id with 14 and the flags with GLOBAL alone, so this second XLevel
		// carries win op 2 and no time limit.
		objs[14] = set(xlevel(2, 0, 0), 1, 14, GLOBAL);
		objs[2] = battleField();
		objs[3] = enemy(3, 300, 220, -1, 1);
		objs[4] = enemy(4, 420, 250, -1, 1);
		objs[5] = enemy(5, 560, 230, 0, 2);
		objs[6] = boss(6, 860, 240);
		// XDinosuar: 21 HP, 22 attack, 23 recovery rate, 24 start state (0 moving)
		objs[7] = set(obj(25, 25, 7, VIS | LOGIC | MID, -1, 6, 700, 260, NOBOX, 0), 21, 200, 20, 10, 1);
		// XDestructible: 15 HP, 16 die effect, 17.. drops, 23 show HP, 24 life, 25/26 coins
		objs[8] = set(obj(27, 35, 8, VIS | LOGIC | MID, -1, 9, 200, 200, NOBOX, 0), 15, 30, 66, 1, 100, -1, 0, -1, 0, 1, 1, 3, 100);
		objs[9] = obj(17, 21, 9, VIS | LOGIC, 0, 7, 130, 190, NOBOX, 1);
		// XTeach: 15 UI teach, 16 lock keys, 17 entries, 18 end text, then per entry text, keys, form, block
		objs[10] = set(obj(27, 100, 10, 0, -1, -1, 0, 0, NOBOX, 0), 15, 1, 0, 2, 8, 4, 5, 0, 0, 6, 7, 0, 0);
		objs[11] = obj(15, 5, 11, LOGIC | GLOBAL, 1, -1, 0, 0, NOBOX, 0);
		objs[13] = obj(15, 5, 13, LOGIC | GLOBAL, 2, -1, 0, 0, NOBOX, 0);
		objs[12] = set(obj(16, 1, 12, LOGIC | GLOBAL, -1, -1, 600, 230, new int[] { 620, 140, 660, 320 }, 0), 15, 1);
		objs[25] = tmplPet();
		objs[26] = tmplGoods();
		objs[27] = tmplMoney();
		// Indexed as all[script][sub][0 = conditions, 1 = conducts][item]. Values above 127, such
		// as (byte) 130, are stored as their low 8 bits.
		byte[][][][][] all = {
			// 0: the old man gives mission 1 (the bandits), waits for it to be done, then takes it
			// (objects paused while they talk; then he steps aside), and when it is handed in he goes home and the level can be won
			{ { { { 1 } }, { { 15, 1 }, dlg(0, 0, 1), { 19, 1, 0, 1 }, dlg(1, 2, 3), { 15, 0 }, { 10, 1 }, { 2, 0, 9, 0, (byte) 130, 0, (byte) 160, 1 }, { 3 } } },
				{ { { 1 }, { 5, 1, 2, 0, 99 } }, { dlg(0, 0, 12), { 19, 1, 0, 100 }, { 13, 3 }, { 5, 0, 9 }, { 4, 0, 14 } } },
				{ { { 1 } }, { dlg(0, 0, 11), { 13, 1 } } },
				{ { { 1 } }, { dlg(0, 0, 12), { 13, 3 } } } },
			// 1: at the start, until the prologue is over (var 44), the teaching runs; enemy 3 dead ends the prologue
			{ { { { 3, 44, 2, 0, 0 } }, { { 8, 0, 10 } } }, { { { 4, 0, 3 } }, { { 1, 44, 0, 1 } } } },
			// 2: every enemy down (boss included) while mission 1 is taken: it is done
			{ { { { 4, 0, 3 }, { 4, 0, 4 }, { 4, 0, 5 }, { 4, 0, 6 }, { 5, 1, 2, 0, 1 } }, { { 19, 1, 0, 99 } } } } };
		// cut-scene 0, camera actor 12: the camera pans to the boss, who steps forward and shows his power (action 2)
		byte[][] trailer = {
			keys(new int[][] { { 0, 0, 9, 600, 230, 0 }, { 30, 0, -1, 800, 230, 0 } }),
			keys(new int[][] { { 0, 0, 9, 860, 240, 1 }, { 20, 2, -1, 840, 240, 1 }, { 30, 0, -1, 840, 240, 1 } }) };
		// Music track 2, win level 4 at (184, 264), the town hero's start; cameras {12} and actors
		// {12, 6} give the two trailer tracks to the camera actor and the boss.
		return levelBody(0, 0, 2, 0, str, objs, all, new int[] { 12 }, new int[][] { { 12, 6 } }, new byte[][][] { trailer }, 4, 184, 264);
	}

	static byte[] level4() throws IOException {
		String[] str = { "店主", "欢迎光临，看看需要什么？", "铁匠", "拿来材料，我帮你换装备。", "车夫", "要出城吗？上车吧。",
			"激活正式版游戏后才能出城。", "掌柜", "要买些特别的东西吗？", "仓库管理员", "要存取物品吗？", "赌坊老板", "来试试手气吧！",
			"今天的运气已经用完了。", "擂台主", "限时三十秒，打败所有挑战者！", "今天的挑战机会已经用过了。" };
		short[][] objs = new short[28][];
		objs[0] = hero(184, 264);
		objs[1] = xlevel(-1, 0, 0);
		// the arena (XBattleField 15..36: free to leave, members die when time is up, top score within 10 s, 30 s rounds,
		// then the idle field 12 (curBF at the start, so no round shows before), 3 s to pick up, three tiers {score,
		// money, goods, equipment}, challenge, evaluation, not kept); its members (actors 10, 11: baseInfo[20] = 2)
		// sleep until it starts
		objs[2] = set(obj(37, 2, 2, 0, -1, -1, 0, 0, new int[] { 440, 250, 639, 319 }, 0), 15, 0, 1, 1, 10, 30, 12, 3,
			3, 300, 2, -1, 2, 200, 0, -1, 1, 100, -1, 5, 1, 1, 0);
		objs[12] = set(battleField(), 1, 12);
		// Seven NPCs take scripts 0 to 6 in the order of the seven scripts in all.
		objs[3] = obj(17, 21, 3, VIS | LOGIC, 0, 7, 100, 200, NOBOX, 1);
		objs[4] = obj(17, 21, 4, VIS | LOGIC, 1, 7, 300, 200, NOBOX, 0);
		objs[5] = obj(17, 21, 5, VIS | LOGIC, 2, 7, 560, 230, NOBOX, 0);
		objs[6] = obj(17, 21, 6, VIS | LOGIC, 3, 7, 440, 200, NOBOX, 0);
		objs[7] = obj(17, 21, 7, VIS | LOGIC, 4, 7, 200, 200, NOBOX, 0);
		objs[8] = obj(17, 21, 8, VIS | LOGIC, 5, 7, 380, 280, NOBOX, 0);
		objs[9] = obj(17, 21, 9, VIS | LOGIC, 6, 7, 520, 290, NOBOX, 0);
		// The inner set leaves EN as the only flag, clearing VIS and LOGIC; the outer set puts 2
		// at index 20.
		objs[10] = set(set(enemy(10, 600, 280, -1, 1), 2, EN), 20, 2);
		objs[11] = set(set(enemy(11, 470, 270, -1, 1), 2, EN), 20, 2);
		objs[25] = tmplPet();
		objs[26] = tmplGoods();
		objs[27] = tmplMoney();
		byte[][][][][] all = {
			// the shopkeeper: buy or sell (select screen 22, type 0) at the general store (dealer 6)
			{ { { { 1 } }, { dlg(0, 0, 1), { 6, 22, 6, 0 }, { 13, 0 } } } },
			{ { { { 1 } }, { dlg(1, 2, 3), { 6, 16, 0 }, { 13, 0 } } } },
			// the carriage leaves town once the game is activated (systemVariates[16] 2), else it offers the activation
			{ { { { 1 }, { 3, 16, 2, 0, 2 } }, { dlg(1, 4, 5), { 7, 0, 0, 60, 0, (byte) 230, 1 } } },
				{ { { 1 } }, { dlg(1, 4, 6), { 18, 0 }, { 13, 0 } } } },
			// the shopkeeper opens the SMS purchase list (form 28)
			{ { { { 1 } }, { dlg(1, 7, 8), { 6, 28, 0 }, { 13, 0 } } } },
			// the warehouse: deposit or withdraw (select type 1)
			{ { { { 1 } }, { dlg(0, 9, 10), { 6, 22, 0, 1 }, { 13, 0 } } } },
			// the gambler's draw (tiger form 60 over dealer 0's goods) once a visit
			{ { { { 1 } }, { dlg(1, 11, 12), { 6, 60, 0 } } }, { { { 1 } }, { dlg(1, 11, 13), { 13, 1 } } } },
			// the arena: the challenge starts at round 1 (batterLevel 0) when its field wakes with the hero inside
			{ { { { 1 } }, { dlg(1, 14, 15), { 16, 0 }, { 4, 0, 2 } } }, { { { 1 } }, { dlg(1, 14, 16), { 13, 1 } } } } };
		// Map 1 and music track 3, with no cut-scenes and winLevel -1.
		return levelBody(1, 0, 3, 0, str, objs, all, new int[0], new int[0][], new byte[0][][], -1, 0, 0);
	}

	/**
	 * Six bytes, each value preceded by a 0 byte: dlg(1, 2, 3) gives {0, 1, 0, 2, 0, 3}.
	 */
	static byte[] dlg(int type, int speaker, int text) {
		return new byte[] { 0, (byte) type, 0, (byte) speaker, 0, (byte) text };
	}

	/** keyframes {time, action, text, x, y, flags} -> 9 bytes each */
	static byte[] keys(int[][] k) {
		// Time, x and y go out high byte first, while action, text and flags get one byte each;
		// {30, 0, -1, 800, 230, 0} becomes 0, 30, 0, -1, 3, 32, 0, (byte) 230, 0.
		byte[] b = new byte[k.length * 9];
		for (int i = 0; i < k.length; i++) {
			int[] v = k[i];
			byte[] f = { (byte) (v[0] >> 8), (byte) v[0], (byte) v[1], (byte) v[2], (byte) (v[3] >> 8), (byte) v[3], (byte) (v[4] >> 8), (byte) v[4], (byte) v[5] };
			System.arraycopy(f, 0, b, i * 9, 9);
		}
		return b;
	}

	/**
	 * byte mapIndex, byte sceneFlag, 4 flag bytes (0: 1 big map; 1: 1 moving ground, 2 train; 2: music track;
	 * 3: unused), short trainY, short winLevel (-1 none), short winX, short winY; short n + n UTF strings;
	 * short n + n x (short len + len shorts) objects; scripts; short n + n x (short camera actor, byte k +
	 * k x (short actor, short len, len bytes)) cut-scenes.
	 */
	static byte[] levelBody(int map, int sceneFlag, int music, int flags, String[] str, short[][] objs, byte[][][][][] scripts,
			int[] cameras, int[][] actors, byte[][][] trailers, int winLevel, int winX, int winY) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bo);
		out.writeByte(map);
		out.writeByte(sceneFlag);
		// Bit 0 of flags goes to byte 0 and the rest of flags, shifted, to byte 1; the trainY
		// short after it is always 0.
		out.write(new byte[] { (byte) (flags & 1), (byte) (flags >> 1), (byte) music, 0 });
		out.writeShort(0);
		out.writeShort(winLevel);
		out.writeShort(winX);
		out.writeShort(winY);
		out.writeShort(str.length);
		for (String s : str)
			out.writeUTF(s);
		out.writeShort(objs.length);
		for (short[] o : objs) {
			out.writeShort(o == null ? 0 : o.length);
			if (o != null)
				for (short v : o)
					out.writeShort(v);
		}
		// scripts: short n; per script byte subs; per sub two lists (conditions, conducts) of byte len + bytes
		out.writeShort(scripts.length);
		for (byte[][][][] script : scripts) {
			// The number of lists per sub is not written: every sub must hold exactly two lists.
			// All counts and lengths here go through writeByte, which keeps only the low 8 bits.
			out.writeByte(script.length);
			for (byte[][][] sub : script)
				for (byte[][] list : sub) {
					out.writeByte(list.length);
					for (byte[] c : list) {
						out.writeByte(c.length);
						out.write(c);
					}
				}
		}
		out.writeShort(trailers.length);
		for (int t = 0; t < trailers.length; t++) {
			// cameras, actors and trailers are parallel: trailer t uses cameras[t], and its k-th
			// track uses actors[t][k], so actors[t] needs at least as many entries as trailers[t].
			out.writeShort(cameras[t]);
			out.writeByte(trailers[t].length);
			for (int k = 0; k < trailers[t].length; k++) {
				out.writeShort(actors[t][k]);
				out.writeShort(trailers[t][k].length);
				out.write(trailers[t][k]);
			}
		}
		return bo.toByteArray();
	}
}
