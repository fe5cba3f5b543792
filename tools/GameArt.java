/*
 * Generates the binary resources the game loads, driven by make. make first sets the static output
 * folder bin and the font face; nearly every later method reads them, so nothing else may run
 * before make has set them. It then builds font.bin from the characters in the literals of the
 * game's Java sources and writes the silent sounds. Next it draws the PNGs, the help page taking
 * its text from CGame.java, and finally builds ani.bin and res.bin. Animations are assembled in
 * Ani objects, which gather modules, frames and actions and serialise them with record, while mlg
 * packs the same modules onto one PNG sheet with their rectangles.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Makes the game's art and sound under resDir/bin: font.bin (the 12 px bitmaps of WenQuanYi Zen
 * Hei Sharp, Debian package fonts-wqy-zenhei, for every character of the game's string literals),
 * music.bin and the .mid/.wav files SoundManager names (silent), the PNGs the code loads, ani.bin
 * (CGame.animations and their MLGs) and res.bin (AniData: 0 the menu/story CG, 1 the UI cursor).
 * Placeholder art, one solid shape per module or image: hero blue, enemies red, boss purple,
 * dinosaur green, NPCs teal, pet pink, boxes brown, goods gold, effects white and orange, controls
 * grey-blue with their word.
 */
class GameArt {
	static final String FONT_FILE = "/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc";
	static final int HERO = 0x2F6BFF, ENEMY = 0xE03030, BOSS = 0x9A2FD0, DINO = 0x3FA03F, NPC = 0x20B0B0, PET = 0xFF7FC0,
			BOX = 0x8B5A2B, GOODS = 0xFFC820, ORANGE = 0xFF9020, UI = 0x4A6490;
	/** second word of a sequence entry: a key and attack frame, reserve 3 (no screen effect), hurt id 0 */
	static final int B = 0x3000;
	/**
	 * Each entry becomes one row of MMchar and MMchar_front, in this order, so the row index of a
	 * menu word is its index here.
	 */
	static final String[] MENU = { "开始游戏", "继续游戏", "更多游戏", "游戏设置", "游戏帮助", "游戏关于", "退出游戏" };

	/**
	 * The face chosen in make; glyph, word, label and width all derive sizes from it, so calling
	 * them before make throws a NullPointerException.
	 */
	static Font font;
	/**
	 * Output folder for every write and png call, set by make.
	 */
	static File bin;

	/**
	 * resDir must lie three levels below the project root: for root/src/main/resources the three
	 * getParentFile calls climb to root, from which the game sources, tools and CGame.java are
	 * read.
	 */
	static void make(File resDir) throws Exception {
		bin = new File(resDir, "bin");
		bin.mkdirs();
		// Checked before any output is written, so a missing font leaves only the empty bin folder
		// behind.
		if (!new File(FONT_FILE).exists())
			throw new IOException(FONT_FILE + " missing: apt-get install fonts-wqy-zenhei");
		// A collection file yields several faces; the first is kept unless a face whose name ends
		// in Sharp appears, and then the last such face wins.
		for (Font f : Font.createFonts(new File(FONT_FILE)))
			if (font == null || f.getFontName().endsWith("Sharp"))
				font = f;
		File root = resDir.getAbsoluteFile().getParentFile().getParentFile().getParentFile();
		write("font.bin", fontBin(new File(root, "src/main/java/game"), new File(root, "tools")));
		sounds();
		images(new String(Files.readAllBytes(new File(root, "src/main/java/game/CGame.java").toPath()), StandardCharsets.UTF_8));
		animations();
	}

	static void write(String name, byte[] data) throws IOException {
		Files.write(new File(bin, name).toPath(), data);
	}

	// ------------------------------------------------------------------ font

	/** byte 12; short n; n codes sorted as signed shorts (FontMgr's binarySearch); 24 bytes a glyph */
	static byte[] fontBin(File... dirs) throws IOException {
		// Keys are signed shorts, so characters from 0x8000 up sort as negative numbers ahead of
		// ASCII; values() walks the same order, keeping each glyph aligned with its code.
		// Duplicate characters collapse into one entry.
		TreeMap<Short, Character> chars = new TreeMap<>();
		// Printable ASCII 0x20..0x7E is always present, even when no literal uses it.
		for (char c = 0x20; c < 0x7f; c++)
			chars.put((short) c, c);
		// Only the top level of each folder is listed, and GameArt.java itself is left out, so the
		// words drawn here into images are not added to font.bin.
		for (File dir : dirs)
			for (File f : dir.listFiles())
				if (f.getName().endsWith(".java") && !f.getName().equals("GameArt.java"))
					for (char c : literals(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).toCharArray())
						if (c >= 0x20 && !Character.isSurrogate(c))
							chars.put((short) c, c);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bo);
		// The file is 3 + 26 n bytes: the size byte, the count, n two-byte codes, then n glyphs of
		// 24 bytes.
		out.writeByte(12);
		out.writeShort(chars.size());
		for (short code : chars.keySet())
			out.writeShort(code);
		for (char c : chars.values())
			out.write(glyph(c));
		return bo.toByteArray();
	}

	/** The characters inside string and char literals of Java source (\\u escapes decoded first). */
	static String literals(String src) {
		StringBuilder s = new StringBuilder(), out = new StringBuilder();
		for (int i = 0; i < src.length(); i++) {
			if (src.startsWith("\\u", i) && i + 6 <= src.length() && src.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
				s.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
				i += 5;
			} else
				s.append(src.charAt(i));
		}
		int st = 0; // 0 code, 1 line comment, 2 block comment, 3 string, 4 char
		// Second pass, a small state machine over the decoded text: only characters inside string
		// or char literals are collected, and quotes or slashes inside comments open nothing.
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i), n = i + 1 < s.length() ? s.charAt(i + 1) : 0;
			if (st == 0)
				st = c == '/' && n == '/' ? 1 : c == '/' && n == '*' ? 2 : c == '"' ? 3 : c == '\'' ? 4 : 0;
			else if (st == 1)
				st = c == '\n' ? 0 : 1;
			else if (st == 2) {
				if (c == '*' && n == '/') {
					st = 0;
					i++;
				}
			} else if (c == '\\')
				i++;
			else if (c == (st == 3 ? '"' : '\''))
				st = 0;
			else
				out.append(c);
		}
		return out.toString();
	}

	/** 12 rows of 2 bytes, bit 0x80 >> c = column c; ASCII glyphs squeezed into columns 0..5 */
	static byte[] glyph(char c) {
		BufferedImage im = new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		g.setFont(font.deriveFont(12f));
		g.setColor(Color.WHITE);
		g.drawString(String.valueOf(c), 0, 11);
		g.dispose();
		// w is the rightmost lit column plus one, found before packing so ASCII can be rescaled.
		int w = 0;
		for (int y = 0; y < 12; y++)
			for (int x = 0; x < 12; x++)
				if ((im.getRGB(x, y) & 0xFF) > 128)
					w = Math.max(w, x + 1);
		byte[] b = new byte[24];
		for (int y = 0; y < 12; y++)
			for (int x = 0; x < 12; x++)
				if ((im.getRGB(x, y) & 0xFF) > 128) {
					// ASCII glyphs wider than 6 px are squeezed into columns 0..5: with w 9, x 8
					// becomes 48 / 9 = 5. CJK glyphs keep their columns.
					int col = c < 0x7f && w > 6 ? x * 6 / w : x;
					// Column 10 goes to byte y*2+1 with bit 0x80 >> 2 = 0x20; columns 12..15 of
					// the second byte stay zero.
					b[y * 2 + col / 8] |= 0x80 >> col % 8;
				}
		return b;
	}

	// ------------------------------------------------------------------ sound

	/** music.bin: clips at SoundManager.offset, each a silent WAV of exactly that size; named files silent too */
	static void sounds() throws IOException {
		// Start offsets of the ten clips; each clip fills the gap to the next offset, so the first
		// is 14120 bytes and the file ends at exactly 93551.
		int[] off = { 0, 14120, 20290, 29432, 31144, 32856, 35683, 41483, 71063, 84869, 93551 };
		ByteArrayOutputStream music = new ByteArrayOutputStream();
		for (int i = 0; i + 1 < off.length; i++)
			music.write(wav(off[i + 1] - off[i]));
		write("music.bin", music.toByteArray());
		// A standard MIDI file of format 0 with one track at 96 ticks per quarter; the track holds
		// only the end-of-track event.
		byte[] mid = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, 4, 0, (byte) 0xFF, 0x2F, 0 };
		for (String name : new String[] { "back", "story", "scene", "background", "boss" })
			write(name + ".mid", mid);
		write("pickMoney.wav", wav(844));
	}

	/**
	 * Silence as 8 kHz mono IMA ADPCM (blocks of 256 bytes, all zero), size bytes in all. Phones
	 * play this WAV; Java Sound declines it, so MicroEmulator gives a silent player without asking
	 * for an audio line.
	 */
	static byte[] wav(int size) {
		// size must be at least 60, the header's own length, or the header writes run past the
		// array; every size used here is at least 844.
		byte[] b = new byte[size];
		// Fifteen ints (60 bytes), written little-endian below, so the data chunk is size - 60
		// bytes and the rest of the array stays zero.
		int[] header = { 0x46464952, size - 8, 0x45564157, 0x20746D66, 20, 0x10011, 8000, 4055, 0x40100, 0x1F90002, 0x74636166, 4,
				(size - 60) / 256 * 505, 0x61746164, size - 60 };
		for (int i = 0; i < header.length; i++)
			for (int k = 0; k < 4; k++)
				b[i * 4 + k] = (byte) (header[i] >> 8 * k);
		return b;
	}

	// ------------------------------------------------------------------ images

	/** One solid shape in rgb (alpha kept if given): r rect, R round rect, o oval, f frame, v/> triangle, * star. */
	static BufferedImage shape(int w, int h, int rgb, char kind) {
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = im.createGraphics();
		// A colour with no alpha byte is made opaque, so a fully transparent colour cannot be
		// asked for; 0xA0909090 keeps its alpha 0xA0.
		g.setColor(new Color(rgb >>> 24 == 0 ? rgb | 0xFF000000 : rgb, true));
		if (kind == 'o')
			g.fillOval(0, 0, w, h);
		else if (kind == 'R')
			g.fillRoundRect(0, 0, w, h, Math.min(10, w / 2), Math.min(10, h / 2));
		else if (kind == 'f') {
			g.setStroke(new BasicStroke(3));
			g.drawRect(1, 1, w - 3, h - 3);
		} else if (kind == 'v')
			g.fillPolygon(new int[] { 0, w, w / 2 }, new int[] { 0, 0, h }, 3);
		else if (kind == '>')
			g.fillPolygon(new int[] { 0, w, 0 }, new int[] { 0, h / 2, h }, 3);
		else if (kind == '*') {
			// Sixteen points alternating between radius 0.5 and 0.22 of the size give an
			// eight-pointed star filling the image.
			int[] x = new int[16], y = new int[16];
			for (int i = 0; i < 16; i++) {
				double r = (i % 2 == 0 ? 0.5 : 0.22), a = Math.PI * i / 8;
				x[i] = (int) Math.round(w / 2.0 + Math.cos(a) * r * w);
				y[i] = (int) Math.round(h / 2.0 + Math.sin(a) * r * h);
			}
			g.fillPolygon(x, y, 16);
		} else
			g.fillRect(0, 0, w, h);
		g.dispose();
		return im;
	}

	/** Writes s on im centred in the box x, y, w, h, in rgb, size px (12: the font's own bitmaps). */
	static BufferedImage word(BufferedImage im, String s, int x, int y, int w, int h, int rgb, float size) {
		Graphics2D g = im.createGraphics();
		g.setFont(font.deriveFont(size));
		// Only sizes other than 12 are anti-aliased, so 12 px text stays hard-edged, matching the
		// one-bit glyphs of font.bin.
		if (size != 12)
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(new Color(rgb));
		// Centred horizontally by measured width and vertically by size, with the baseline at
		// 11/12 of the size; text wider than w starts left of x. For size 12 in a box 13 high the
		// baseline is y + 11.5.
		g.drawString(s, x + (w - fm.stringWidth(s)) / 2, y + (h - size) / 2 + size * 11 / 12);
		g.dispose();
		return im;
	}

	static BufferedImage word(BufferedImage im, String s, int rgb, float size) {
		return word(im, s, 0, 0, im.getWidth(), im.getHeight(), rgb, size);
	}

	/** s in rgb with a 1 px dark outline, on a transparent image just its size */
	static BufferedImage label(String s, int rgb, float size) {
		BufferedImage im = new BufferedImage(width(s, size) + 2, (int) size + 2, BufferedImage.TYPE_INT_ARGB);
		// The outline comes from four dark copies shifted by one pixel: d 0 and 1 move x by -1 and
		// +1, d 2 and 3 move y by -1 and +1. The coloured text drawn last sits on top.
		for (int d = 0; d < 4; d++)
			word(im, s, d < 2 ? d * 2 - 1 : 0, d < 2 ? 0 : d * 2 - 5, im.getWidth(), im.getHeight(), 0x202020, size);
		return word(im, s, rgb, size);
	}

	static int width(String s, float size) {
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		g.setFont(font.deriveFont(size));
		return g.getFontMetrics().stringWidth(s);
	}

	static void png(String name, BufferedImage im) throws IOException {
		ImageIO.write(im, "png", new File(bin, name + ".png"));
	}

	static byte[] pngBytes(BufferedImage im) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ImageIO.write(im, "png", bo);
		return bo.toByteArray();
	}

	/** digits 0..9 in cells of cw x ch across one row per colour, then an optional extra glyph */
	static BufferedImage digits(int cw, int ch, float size, String extra, int width, int... rgbs) {
		// One row of height ch per colour. The extra glyph gets whatever width is left after ten
		// cells: 77 - 70 = 7 px for UI_shuzired, and 5 px for UINum.
		BufferedImage im = new BufferedImage(width, ch * rgbs.length, BufferedImage.TYPE_INT_ARGB);
		for (int r = 0; r < rgbs.length; r++) {
			for (int d = 0; d < 10; d++)
				word(im, "" + d, d * cw, r * ch, cw, ch, rgbs[r], size);
			if (extra != null)
				word(im, extra, 10 * cw, r * ch, width - 10 * cw, ch, rgbs[r], size);
		}
		return im;
	}

	/** rows of h px (every step px), each a plate in rgb with a word in text (left-aligned without plates) */
	static BufferedImage rows(int w, int h, int step, String[] words, int rgb, int text) {
		// The height puts the last row's full h after n - 1 steps; plates are h - 2 high, leaving
		// a 1 px gap above each.
		BufferedImage im = new BufferedImage(w, step * (words.length - 1) + h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = im.createGraphics();
		for (int i = 0; i < words.length; i++) {
			// An rgb of 0 means no plate, so black cannot be a plate colour; the word box then
			// shrinks to the word's own width from x 0, which left-aligns it.
			if (rgb != 0)
				g.drawImage(shape(w, h - 2, rgb, 'R'), 0, i * step + 1, null);
			word(im, words[i], 0, i * step, rgb != 0 ? w : width(words[i], 12), h, text, 12);
		}
		g.dispose();
		return im;
	}

	static void images(String cgame) throws IOException {
		png("suzi", digits(7, 10, 12, null, 70, 0x40FF40, 0xFFE040));
		png("tishiwenzi", rows(56, 13, 13, new String[] { "生命+", "法力+", "经验+", "金钱+", "获得", "获得", "没有食物", "没有药品",
				"生命不足", "法力不足", "接受任务", "完成任务", "提交任务" }, 0, 0xFFFFFF));
		png("UI_shuzired", digits(7, 7, 9, "-", 77, 0xFF4040));
		png("UI_shuzigreen", digits(7, 7, 9, "+", 77, 0x40FF40));
		png("UINum", digits(7, 7, 9, "/", 75, 0xFFFFFF));
		png("MMchar", rows(60, 31, 31, MENU, UI, 0xFFFFFF));
		png("MMchar_front", rows(60, 27, 27, MENU, ORANGE, 0x000000));
		png("Mainmenu", word(shape(240, 56, 0x8A2020, 'R'), "主菜单", 0xFFE080, 24));
		png("MarrowR", shape(12, 16, 0xFFE000, '>'));
		png("arraw", shape(8, 8, 0xFFE000, 'v'));
		png("scriptarr", shape(12, 10, 0xB7ADB8, 'v'));
		png("scriptwin", shape(12, 12, 0xE0D8F0, 'r'));
		png("setMusic", shape(10, 10, 0xFFE000, 'r'));
		png("exit", shape(220, 60, 0x03ACFF, 'f'));
		png("cloud", shape(200, 40, 0xE8F0FF, 'o'));
		png("train", word(shape(200, 40, 0x2E5E2E, 'R'), "列车", 0xFFFFFF, 12));
		png("metro", shape(200, 240, 0x283040, 'r'));
		png("SelrecordBackground", shape(400, 240, 0x202830, 'r'));
		png("background2", shape(400, 240, 0x101830, 'r'));
		png("coverImage", shape(24, 24, 0x99000000, 'r'));
		png("coverImage2", shape(20, 20, 0x6600FF00, 'r'));
		png("cover", shape(24, 24, 0xAA000000, 'r'));
		png("process", shape(120, 8, 0x30D040, 'r'));
		png("putOn", word(shape(12, 12, ORANGE, 'r'), "装", 0x000000, 12));
		png("lianTime", word(shape(80, 12, 0x303030, 'R'), "连击", 0xFFE000, 12));
		png("dlgName", shape(103, 16, 0x5A3A1A, 'R'));
		png("activity", word(shape(100, 40, ORANGE, 'R'), "活动", 0x000000, 12));
		for (int i = 1; i <= 2; i++)
			png("wonder" + i, word(shape(300, 100, 0x207070, 'R'), "精彩游戏" + i, 0xFFFFFF, 16));
		BufferedImage city = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = city.createGraphics();
		g.setColor(new Color(0x505868));
		g.fillPolygon(new int[] { 0, 0, 30, 30, 60, 60, 90, 90, 130, 130, 160, 160, 200, 200 },
				new int[] { 100, 40, 40, 20, 20, 55, 55, 10, 10, 45, 45, 30, 30, 100 }, 14);
		g.dispose();
		png("Mainmenu_city", city);
		BufferedImage music = new BufferedImage(200, 80, BufferedImage.TYPE_INT_ARGB);
		g = music.createGraphics();
		g.drawImage(word(shape(96, 76, 0x207020, 'R'), "音乐开", 0xFFFFFF, 16), 2, 2, null);
		g.drawImage(word(shape(96, 76, 0x702020, 'R'), "音乐关", 0xFFFFFF, 16), 102, 2, null);
		g.dispose();
		png("musicSet", music);
		// the help page shows CGame.str_help[0]
		int at = cgame.indexOf("str_help");
		String help = literals(cgame.substring(cgame.indexOf('{', at), cgame.indexOf("};", at)));
		BufferedImage page = word(shape(400, 240, 0x101830, 'r'), "游戏帮助", 0, 4, 400, 20, 0xFFE080, 16);
		for (int line = 0, i = 0; i < help.length(); line++) {
			int w = 0, j = i;
			// Greedy wrapping at 376 px, counting 6 px per ASCII character and 12 px for any
			// other: 31 CJK characters take 372 px, and a 32nd would reach 384 and start the next
			// line, 18 px lower.
			for (; j < help.length() && w + (help.charAt(j) < 0x7f ? 6 : 12) <= 376; j++)
				w += help.charAt(j) < 0x7f ? 6 : 12;
			word(page, help.substring(i, j), 12, 32 + line * 18, w, 18, 0xFFFFFF, 12);
			i = j;
		}
		png("help", page);
	}

	// ------------------------------------------------------------------ animations

	/** One Animation record (Animation.read) and its MLG (ContractionMLG.read) in the making. */
	static class Ani {
		/**
		 * Module, frame and action indices are list positions, so whatever is added first gets 0;
		 * figure and effects rely on this order.
		 */
		List<BufferedImage> mods = new ArrayList<>();
		List<int[]> frames = new ArrayList<>(), actions = new ArrayList<>();
		int[] col, att, vx;

		Ani(int[] col, int[] att, int... vx) {
			this.col = col;
			this.att = att;
			this.vx = vx;
		}

		int mod(BufferedImage im) {
			mods.add(im);
			return mods.size() - 1;
		}

		/** a frame of sprites given as (module, dx, dy) triples */
		int frame(int... s) {
			int[] f = new int[s.length / 3];
			for (int i = 0; i < f.length; i++)
				f[i] = s[3 * i] << 18 | (s[3 * i + 1] & 0x1FF) << 9 | s[3 * i + 2] & 0x1FF;
			frames.add(f);
			return frames.size() - 1;
		}

		/** an action on mech model mech, entries given as (frame, duration, second word) triples */
		void act(int mech, int... entries) {
			int[] a = new int[entries.length + 1];
			a[0] = mech;
			System.arraycopy(entries, 0, a, 1, entries.length);
			actions.add(a);
		}

		byte[] record(int mlg) throws IOException {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(bo);
			// Layout follows the reading order: a header naming MLG mlg, the module list, and each
			// module as mlg << 16 | index.
			o.writeShort(1);
			o.writeShort(mlg);
			o.writeShort(mods.size());
			for (int i = 0; i < mods.size(); i++)
				o.writeShort(i);
			o.writeByte(0);
			o.writeShort(mods.size());
			for (int i = 0; i < mods.size(); i++)
				o.writeInt(mlg << 16 | i);
			// The frame block then writes the count, two zero bytes per frame, one count byte per
			// frame (at most 255 sprites each), each frame's start in the sprite list, the total
			// twice, then the packed sprites.
			o.writeShort(frames.size());
			o.write(new byte[frames.size() * 2]);
			int n = 0;
			for (int[] f : frames)
				o.writeByte(f.length);
			for (int[] f : frames) {
				o.writeShort(n);
				n += f.length;
			}
			o.writeShort(n);
			o.writeShort(n);
			for (int[] f : frames)
				for (int s : f)
					o.writeInt(s);
			o.writeShort(actions.size());
			for (int[] a : actions)
				o.writeByte(a[0]);
			// (1 + 3k) / 3 rounds down to k entries; a walk action of 7 ints gives 2.
			for (int[] a : actions)
				o.writeByte(a.length / 3);
			n = 0;
			for (int[] a : actions) {
				o.writeShort(n);
				// Offsets count shorts, two per entry, and the pair of totals after the loop is
				// that count and the entry count.
				n += a.length / 3 * 2;
			}
			o.writeShort(n);
			o.writeShort(n / 2);
			for (int[] a : actions)
				for (int i = 1; i < a.length; i += 3) {
					// Frame and duration share one short: frame 5 with duration 3 gives 5 | 3 <<
					// 10 = 0xC05, so frame indices must stay below 1024.
					o.writeShort(a[i] | a[i + 1] << 10);
					o.writeShort(a[i + 2]);
				}
			o.writeShort(1);
			o.writeShort(1);
			// col and att must hold exactly four values each, as box supplies them.
			for (int v : col)
				o.writeShort(v);
			for (int v : att)
				o.writeShort(v);
			o.writeShort(vx.length);
			// Each vx value is written as a single byte followed by four zero bytes, so only
			// -128..127 survives.
			for (int v : vx)
				o.write(new byte[] { (byte) v, 0, 0, 0, 0 });
			return bo.toByteArray();
		}
	}

	/** A ContractionMLG record: the modules stacked on one sheet, in one colour. */
	static byte[] mlg(List<BufferedImage> mods) throws IOException {
		// Width starts at 1 so an empty list still yields a 1 x 1 sheet with a count of 0.
		int w = 1, h = 0;
		for (BufferedImage m : mods) {
			w = Math.max(w, m.getWidth());
			h += m.getHeight();
		}
		BufferedImage sheet = new BufferedImage(w, Math.max(h, 1), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = sheet.createGraphics();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		o.writeShort(mods.size());
		h = 0;
		// Modules are stacked top to bottom at x 0: a 20 x 44 module then a 4 x 4 one give the
		// rectangles (0, 0, 20, 44) and (0, 44, 4, 4) on a 20 x 48 sheet.
		for (BufferedImage m : mods) {
			g.drawImage(m, 0, h, null);
			for (int v : new int[] { 0, h, m.getWidth(), m.getHeight() })
				o.writeShort(v);
			h += m.getHeight();
		}
		g.dispose();
		byte[] png = pngBytes(sheet);
		ByteArrayOutputStream rec = new ByteArrayOutputStream();
		DataOutputStream r = new DataOutputStream(rec);
		// The record is a 1 byte, the PNG length and bytes, then the count and rectangles built
		// above.
		r.writeByte(1);
		r.writeInt(png.length);
		r.write(png);
		r.write(bo.toByteArray());
		return rec.toByteArray();
	}

	static int[] box(int... v) {
		return v;
	}

	/**
	 * A figure w x h in rgb, its feet on the anchor, facing right with a white eye; one action per
	 * letter of kinds: i idle, w walk, r run (mech 1, 2), W/R the same hitting, j jump, a attack,
	 * s skill (two hits), g gather (no hit), x a shot at the anchor, h hurt, l fall and lie.
	 */
	static Ani figure(int rgb, int w, int h, String kinds, int[] col, int[] att, int... vx) {
		Ani a = new Ani(col, att, vx);
		// The module order is fixed: body 0, eye 1, arm 2, aura 3, hurt 4, lie 5, shot 6. The
		// lying body clears the top bit of each channel, so HERO 0x2F6BFF becomes 0x2F6B7F.
		int body = a.mod(shape(w, h, rgb, 'R')), eye = a.mod(shape(4, 4, 0xFFFFFF, 'r')), arm = a.mod(shape(w, 6, 0xE8E8E8, 'r')),
				aura = a.mod(shape(w * 2, h / 3, 0x80E0FF, 'o')), hurt = a.mod(shape(w, h, 0xFFC0C0, 'R')),
				lie = a.mod(shape(h, w * 2 / 3, rgb & 0x7F7F7F, 'R')), shot = a.mod(shape(24, 24, 0xFF40FF, 'o'));
		// The body's top-left corner sits at (-w/2, -h), so the feet are centred on the anchor:
		// for the hero, 20 x 44, it is (-10, -44), matching the man box.
		int x = -w / 2, y = -h, ex = w / 2 - 7, ey = -h + 4;
		int st = a.frame(body, x, y, eye, ex, ey), st2 = a.frame(body, x, y + 1, eye, ex, ey + 1),
				w1 = a.frame(body, x - 1, y, eye, ex - 1, ey), w2 = a.frame(body, x + 1, y - 1, eye, ex + 1, ey - 1),
				jp = a.frame(body, x, y - 16, eye, ex, ey - 16), at = a.frame(body, x, y, eye, ex, ey, arm, w / 2, -h * 2 / 3),
				sk = a.frame(body, x, y, eye, ex, ey, aura, w / 2 - 4, -h * 3 / 4), hu = a.frame(hurt, x - 2, y, eye, ex - 2, ey),
				li = a.frame(lie, -h / 2, -w * 2 / 3), s1 = a.frame(shot, -12, -36), s2 = a.frame(shot, -12, -38);
		// Action i is the letter at position i of kinds; any letter not listed below, such as i,
		// becomes the two-frame idle. B marks the hitting entries.
		for (char k : kinds.toCharArray()) {
			if (k == 'w' || k == 'W')
				a.act(1, w1, 3, k == 'W' ? B : 0, w2, 3, 0);
			else if (k == 'r' || k == 'R')
				a.act(2, w1, 2, k == 'R' ? B : 0, w2, 2, 0);
			else if (k == 'j')
				a.act(0, st, 2, 0, jp, 6, 0, st, 2, 0);
			else if (k == 'a')
				a.act(0, st, 2, 0, at, 3, B, at, 2, 0, st, 2, 0);
			else if (k == 's')
				a.act(0, st, 2, 0, sk, 3, B, sk, 3, 0, sk, 3, B, st, 2, 0);
			else if (k == 'g')
				a.act(0, sk, 4, 0, st, 4, 0);
			else if (k == 'x')
				a.act(0, s1, 2, B, s2, 3, 0, s1, 3, 0);
			else if (k == 'h')
				a.act(0, hu, 4, 0, hu, 4, 0);
			else if (k == 'l')
				a.act(0, hu, 3, 0, li, 12, 0);
			else
				a.act(0, st, 6, 0, st2, 6, 0);
		}
		return a;
	}

	static String repeat(char c, int n) {
		// A new char array is all '\0', so replacing '\0' gives n copies of c; n 0 gives an empty
		// string.
		return new String(new char[n]).replace('\0', c);
	}

	static void animations() throws IOException {
		int[] man = box(-10, -44, 10, 0), reach = box(0, -40, 50, 0), pick = box(-14, -16, 14, 10), ball = box(-8, -8, 8, 8);
		Ani[] anis = new Ani[11];
		// 0 hero: actions 0..53 (XHero.ACTION_ID_MAP, skills 11-14 and 33-38)
		anis[0] = figure(HERO, 20, 44, "iwrji" + "aaaaaa" + "ssss" + "iii" + "a" + "iiii" + repeat('h', 9) + "l" + "ssssss" + "iiiw" + repeat('i', 11),
				man, reach, 0, 8, 16);
		// 1 enemy: actions 0..23 (XEnemy.ACTION_ID_MAP: 3-7 attacks, 11 die, 12-18 hurt, 22 shoot, 23 lie)
		anis[1] = figure(ENEMY, 20, 44, "iwraaaaaiiilhhhhhhhiiial", man, reach, 0, 3, 6);
		// 2 effects
		anis[2] = effects();
		// 3 icons of equipment, goods and skills (action = icon id), 4 money
		Ani icons = anis[3] = new Ani(pick, pick, 0);
		// Action i of the icon set shows a gold plate numbered i, one frame of duration 1, so
		// every icon id from 0 to 127 exists.
		for (int i = 0; i < 128; i++)
			icons.act(0, icons.frame(icons.mod(word(shape(20, 20, GOODS, 'R'), "" + i, 0x000000, 12)), -10, -10), 1, 0);
		Ani money = anis[4] = new Ani(pick, pick, 0);
		int coin = money.mod(shape(14, 14, ORANGE, 'o'));
		money.act(0, money.frame(coin, -7, -14), 4, 0, money.frame(coin, -7, -15), 4, 0);
		// 5 boss: 0 stand, 1 attack, 2-4 ready, 5-7 shots at the hero, 8 die
		anis[5] = figure(BOSS, 36, 64, "iaggg" + "xxx" + "l", box(-18, -64, 18, 0), box(-24, -48, 24, 8), 0, 2, 4);
		// 6 dinosaur: 0 sit, 1 change, 2 move (hits), 3 attack, 4-5, 6 run (hits), 7 recovery
		anis[6] = figure(DINO, 48, 36, "igWaiiRi", box(-24, -36, 24, 0), box(-30, -36, 30, 0), 0, 3, 6);
		// 7 NPC, 8 pet (CPet.ACTION_ID_MAP up to 17)
		anis[7] = figure(NPC, 20, 44, "iw" + repeat('i', 14), man, box(0, 0, 0, 0), 0, 3, 6);
		// 18 letters, giving actions 0..17.
		anis[8] = figure(PET, 16, 16, "iwraaaiiiiiisshhai", box(-8, -16, 8, 0), box(0, -16, 30, 0), 5, 5, 6);
		// 9 box (0 whole, 1 hit, 2 breaking) and decorations (3 tree, 4 lamp, 5 floor mark)
		Ani d = anis[9] = new Ani(box(-14, -28, 14, 0), box(0, 0, 0, 0), 0);
		int crate = d.mod(shape(28, 28, BOX, 'r')), piece = d.mod(shape(12, 10, BOX, 'r'));
		int whole = d.frame(crate, -14, -28);
		d.act(0, whole, 8, 0);
		d.act(0, d.frame(crate, -16, -28), 2, 0, d.frame(crate, -12, -28), 2, 0, whole, 2, 0);
		// The breaking action moves three pieces of the crate outward and upward over two frames.
		d.act(0, d.frame(piece, -16, -12, piece, 4, -12, piece, -6, -22), 4, 0, d.frame(piece, -22, -10, piece, 10, -10, piece, -6, -30), 4, 0);
		d.act(0, d.frame(d.mod(shape(32, 40, 0x207020, 'o')), -16, -46, d.mod(shape(8, 8, 0x5A3A1A, 'r')), -4, -8), 8, 0);
		d.act(0, d.frame(d.mod(shape(6, 50, 0x707070, 'r')), -3, -50, d.mod(shape(14, 10, 0xFFF080, 'o')), -7, -58), 8, 0);
		d.act(0, d.frame(d.mod(shape(40, 12, 0x50C0F0, 'o')), -20, -6), 8, 0);
		// 10 particle: 0 flying ball, 1 burst (CFlyerData.bulletGroupData)
		Ani p = anis[10] = new Ani(ball, ball, 0);
		int pb = p.mod(shape(14, 14, ORANGE, 'o')), burst = p.mod(shape(28, 28, 0xFFE060, '*'));
		p.act(0, p.frame(pb, -7, -7), 2, 0, p.frame(pb, -7, -8), 2, 0);
		p.act(0, p.frame(burst, -14, -14), 3, 0, p.frame(burst, -14, -16), 3, 0);
		// ani.bin: short n; n animations; short n; n MLGs (animation i uses MLG i)
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bo);
		// Animation i names MLG i in its record, and the MLGs are written in the same array order,
		// so the two lists must stay aligned.
		out.writeShort(anis.length);
		for (int i = 0; i < anis.length; i++)
			out.write(anis[i].record(i));
		out.writeShort(anis.length);
		for (Ani a : anis)
			out.write(mlg(a.mods));
		write("ani.bin", bo.toByteArray());
		write("res.bin", resBin());
	}

	/**
	 * Effects (CGame.effectAniID), 80 actions: 0-9 bullets and combo digits in orange balls, 10-19
	 * combo digits, 32 the word combo, 33-40 hit sparks, 41-50 damage and 51-60 critical digits,
	 * 61 critical, 62 level up, 66 death smoke, 67 skill band, 68 HP mark, 69-71 stunned, 74 skill
	 * points, 76 achievement, 79 guard; the rest small sparks.
	 */
	static Ani effects() {
		Ani a = new Ani(box(-8, -8, 8, 8), box(-8, -8, 8, 8), 0);
		int spark = a.mod(shape(20, 20, 0xFFFFFF, '*')), big = a.mod(shape(30, 30, ORANGE, '*')), smoke = a.mod(shape(28, 28, 0xA0909090, 'o'));
		// Actions are created in index order, one per i; the shared spark, big and smoke modules
		// are added once before the loop, the others per action.
		for (int i = 0; i < 80; i++) {
			String text = i == 32 ? "连击" : i == 61 ? "暴击!" : i == 62 ? "升级!" : i == 74 ? "加点" : i == 76 ? "成就达成" : i == 79 ? "格挡" : null;
			if (i < 10) {
				int m = a.mod(word(shape(16, 16, ORANGE, 'o'), "" + i, 0x000000, 12));
				a.act(0, a.frame(m, -8, -8), 2, 0, a.frame(m, -8, -9), 2, 0);
			} else if (i < 20 || i > 40 && i < 61) {
				// Digits 10-19 show i - 10 in white at 18 px, 41-50 show (i - 41) % 10 in white at
				// 12 px, and 51-60 the same digit in yellow at 16 px: i 53 gives 2. Each rises 4
				// px per frame over four frames.
				BufferedImage l = label("" + (i < 20 ? i - 10 : (i - 41) % 10), i < 20 ? 0xFFFFFF : i < 51 ? 0xFFFFFF : 0xFFE000, i < 20 ? 18 : i < 51 ? 12 : 16);
				int m = a.mod(l), x = -l.getWidth() / 2, y = -l.getHeight() / 2;
				a.act(0, a.frame(m, x, y), 3, 0, a.frame(m, x, y - 4), 3, 0, a.frame(m, x, y - 8), 3, 0, a.frame(m, x, y - 12), 3, 0);
			} else if (text != null) {
				BufferedImage l = label(text, i == 74 ? 0x60FF60 : i == 79 ? 0x60E0FF : 0xFFE000, i == 32 || i == 74 ? 12 : 20);
				// The skill-point label 74 is anchored at its top-left corner; the other labels
				// are centred on the anchor.
				int m = a.mod(l), x = i == 74 ? 0 : -l.getWidth() / 2, y = i == 74 ? 0 : -l.getHeight() / 2;
				a.act(0, a.frame(m, x, y), 8, 0, a.frame(m, x, y - 1), 8, 0);
			} else if (i == 66)
				a.act(0, a.frame(smoke, -14, -30), 5, 0, a.frame(smoke, -14, -34), 5, 0, a.frame(smoke, -14, -38), 5, 0);
			else if (i == 67) {
				int m = a.mod(shape(240, 16, 0xB080E0FF, 'R'));
				a.act(0, a.frame(m, -120, -8), 4, 0, a.frame(m, -120, -10), 4, 0);
			} else if (i == 68)
				a.act(0, a.frame(a.mod(shape(30, 4, 0xFF2020, 'r')), -15, -64), 6, 0);
			else if (i >= 69 && i <= 71) {
				int m = a.mod(shape(12, 12, 0xFFE000, '*'));
				a.act(0, a.frame(m, -10, -58), 4, 0, a.frame(m, -2, -58), 4, 0);
			} else {
				// The indices left over (20-31, 33-40, 63-65, 72-73, 75, 77-78) get sparks; 38-40
				// use the larger orange star.
				int m = i == 38 || i == 39 || i == 40 ? big : spark, r = i == 38 || i == 39 || i == 40 ? 15 : 10;
				a.act(0, a.frame(m, -r, -30 - r), 2, 0, a.frame(m, -r, -32 - r), 2, 0);
			}
		}
		return a;
	}

	/**
	 * res.bin (AniData): short 2; 3 ints offset; animations 0 (CG, MLG 0) and 1 (UI cursor, MLG 1);
	 * short 2; 3 ints offset; the two MLGs. CG actions: 0 the ruined city, 1 the hero walks in,
	 * 2 the hero there (story, drawn at 200,80); 3 the hero (menu, 260,190); 4 the villain comes
	 * in, 5 the villain (menu, 200,153). The UI cursor has 180 actions, all a blinking corner mark.
	 */
	static byte[] resBin() throws IOException {
		Ani cg = new Ani(box(0, 0, 0, 0), box(0, 0, 0, 0), 0);
		int city = cg.mod(shape(140, 70, 0x606878, 'r')), ground = cg.mod(shape(240, 8, 0x6A4A2A, 'r')),
				hero = cg.mod(shape(24, 56, HERO, 'R')), villain = cg.mod(shape(28, 60, ENEMY, 'R'));
		// The CG frames place the city and ground around the anchor, and the hero walks from x
		// -110 to -80 in steps of 15 before standing there.
		int scene = cg.frame(city, -70, -40, ground, -120, 30);
		cg.act(0, scene, 10, 0);
		cg.act(0, cg.frame(city, -70, -40, ground, -120, 30, hero, -110, -26), 8, 0, cg.frame(city, -70, -40, ground, -120, 30, hero, -95, -26), 8,
				0, cg.frame(city, -70, -40, ground, -120, 30, hero, -80, -26), 8, 0);
		cg.act(0, cg.frame(city, -70, -40, ground, -120, 30, hero, -80, -26), 10, 0);
		cg.act(0, cg.frame(hero, -12, -56), 8, 0, cg.frame(hero, -12, -55), 8, 0);
		cg.act(0, cg.frame(villain, -74, -60), 4, 0, cg.frame(villain, -44, -60), 4, 0, cg.frame(villain, -14, -60), 4, 0);
		cg.act(0, cg.frame(villain, -14, -60), 8, 0, cg.frame(villain, -14, -59), 8, 0);
		Ani ui = new Ani(box(0, 0, 0, 0), box(0, 0, 0, 0), 0);
		int mark = ui.mod(shape(10, 10, 0xFFE000, '>'));
		int f1 = ui.frame(mark, -8, -8), f2 = ui.frame(mark, -10, -10);
		// All 180 actions reuse the same two frames and one module, so the data grows only by the
		// action entries.
		for (int i = 0; i < 180; i++)
			ui.act(0, f1, 6, 0, f2, 6, 0);
		byte[][] recs = { cg.record(0), ui.record(1), mlg(cg.mods), mlg(ui.mods) };
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bo);
		// Two passes: t 0 writes the animation records and t 2 the MLGs. The three ints are
		// cumulative offsets, start, end of the first and end of the second: lengths 300 and 500
		// give 0, 300, 800.
		for (int t = 0; t < 4; t += 2) {
			out.writeShort(2);
			out.writeInt(0);
			out.writeInt(recs[t].length);
			out.writeInt(recs[t].length + recs[t + 1].length);
			out.write(recs[t]);
			out.write(recs[t + 1]);
		}
		return bo.toByteArray();
	}
}
