/*
 * Writes two binary data files through DataOutputStream: make creates the bin directory under the
 * given root, then l1 and missions each open their own stream, write fields in a fixed order and
 * close it. The helpers utfs and ints write length-prefixed arrays, an int count followed by the
 * elements, so the files have no field names and are read purely by position; inserting, dropping
 * or reordering any write shifts every later field.
 */
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the game's data files under resDir/bin: l1.bin (MessageQQ's purchase offers) and
 * mission.bin (Mission.loadMissions then MissionGroup.loadMissionGroups, read by CGame).
 */
public class GameData {
	/** The offers' SMS number: obviously fictitious, no real service. */
	static final String NUMBER = "sms://00000000000";
	/**
	 * Used twice: as the XOR key that codes NUMBER and as the field written straight after it.
	 * Changing it changes the stored bytes of the number but not the number recovered with it.
	 */
	static final String PASSWORD = "12";

	static void make(File resDir) throws Exception {
		File bin = new File(resDir, "bin");
		bin.mkdirs();
		l1(new File(bin, "l1.bin"));
		missions(new File(bin, "mission.bin"));
	}

	/** MessageQQ.readMessageInfo's order; purchase types 0..5 = MessageQQ.TYPE_*. */
	static void l1(File file) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.writeUTF("1");
		out.writeUTF("1");
		out.writeUTF("0");
		utfs(out, new String[] { xor(NUMBER, PASSWORD) });
		utfs(out, new String[] { PASSWORD });
		utfs(out, new String[] { "00" });
		// Six titles, one per purchase type; the six type ids, six booleans, six descriptions and
		// six result texts below must keep the same count and order.
		utfs(out, new String[] { "T0", "T1", "T2", "T3", "T4", "T5" });
		ints(out, new int[] { 2 });
		ints(out, new int[] { 4, 2, 2, 2, 2, 2 });
		ints(out, new int[] { 0, 1, 2, 3, 4, 5 });
		out.writeInt(6);
		for (int i = 0; i < 6; i++)
			out.writeBoolean(true);
		out.writeInt(0);
		utfs(out, new String[] { "不含通信费。" });
		utfs(out, new String[0]);
		String fee = "信息费S元,共N条短信,每条P元,";
		utfs(out, new String[] { "激活正式版游戏,畅玩全部关卡。" + fee, "立即原地复活,并获得10个小还丹和5个小清心丹。" + fee,
				"购买2000小金币。" + fee, "购买15个技能点。" + fee, "开启财源滚滚,自动拾取物品。" + fee, "快速提升10级。" + fee });
		utfs(out, new String[] { "激活成功!", "复活成功!", "获得2000小金币!", "获得15个技能点!", "财源滚滚已开启!", "等级提升了10级!" });
		String[] recommend = new String[14];
		for (int i = 0; i < recommend.length; i++)
			recommend[i] = "#";
		recommend[11] = "精彩游戏推荐一";
		recommend[13] = "精彩游戏推荐二";
		utfs(out, recommend);
		out.writeInt(0);
		utfs(out, new String[0]);
		utfs(out, new String[0]);
		out.close();
	}

	/** The format's number coding (MessageQQ.strDecrypt): each byte XORed with every key byte; it is its own inverse. */
	static String xor(String value, String key) {
		// Each byte is XORed with every key byte in turn, so the net effect is XOR with all key
		// bytes combined: for key "12" that is '1' (0x31) then '2' (0x32), together 0x03. getBytes
		// and new String both use the platform default charset.
		byte[] v = value.getBytes();
		for (int i = 0; i < v.length; i++)
			for (int j = 0; j < key.length(); j++)
				v[i] ^= (byte) key.charAt(j);
		return new String(v);
	}

	static void utfs(DataOutputStream out, String[] s) throws IOException {
		out.writeInt(s.length);
		for (int i = 0; i < s.length; i++)
			out.writeUTF(s[i]);
	}

	static void ints(DataOutputStream out, int[] v) throws IOException {
		out.writeInt(v.length);
		for (int i = 0; i < v.length; i++)
			out.writeInt(v[i]);
	}

	/**
	 * Missions {index, type, name, desc, accept, put in, award property index/value (-1 none),
	 * goods id/count (-1 none), equipment id/count (-1 none)}; award property 9 = exp, 10 = money.
	 */
	static void missions(File file) throws IOException {
		// Columns 6, 8 and 10 hold optional award ids; a negative id writes a 0 flag byte and
		// skips its paired value. Row 1 (prop 10, goods -1, equip 5) writes flag 1 with 10 and
		// 200, then flag 0, then flag 1 with 5 and 1.
		Object[][] m = {
				{ 0, 0, "初入江湖", "与村长对话,了解村中的情况。", "年轻人,村外来了山贼,你去看看吧。", "辛苦了,这些药带上。", 9, 100, 0, 5, -1, 0 },
				{ 1, 0, "清剿山贼", "消灭村外的山贼。", "山贼就在村外,小心。", "干得好,这把剑送给你。", 10, 200, -1, 0, 5, 1 },
				{ 2, 1, "寻找宝物", "在山洞里找到宝箱。", "听说山洞里藏着宝物。", "果然有宝箱!", 9, 50, 17, 1, -1, 0 },
				{ 3, 1, "宠物之友", "把宠物蛋带给村长。", "村长想看看宠物蛋。", "这个蛋你留着孵化吧。", 10, 100, 46, 1, -1, 0 } };
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.writeShort(m.length);
		for (int i = 0; i < m.length; i++) {
			Object[] r = m[i];
			out.writeByte(((Integer) r[0]).intValue());
			out.writeByte(((Integer) r[1]).intValue());
			for (int k = 2; k < 6; k++)
				out.writeUTF((String) r[k]);
			int prop = ((Integer) r[6]).intValue(), goods = ((Integer) r[8]).intValue(), equip = ((Integer) r[10]).intValue();
			out.writeByte(prop < 0 ? 0 : 1);
			if (prop >= 0) {
				out.writeShort(prop);
				out.writeByte(0);
				out.writeShort(((Integer) r[7]).intValue());
			}
			out.writeByte(0);
			out.writeByte(goods < 0 ? 0 : 1);
			if (goods >= 0) {
				out.writeShort(goods);
				out.writeShort(((Integer) r[9]).intValue());
			}
			out.writeByte(equip < 0 ? 0 : 1);
			if (equip >= 0) {
				out.writeShort(equip);
				out.writeShort(((Integer) r[11]).intValue());
			}
		}
		// Each group lists exactly two missions, g*2 and g*2+1, so group 0 holds missions 0 and 1
		// and group 1 holds 2 and 3; adding missions or groups means changing both the fixed count
		// 2 and this index formula.
		String[][] groups = { { "主线任务", "跟随主线推进剧情" }, { "支线任务", "可自由完成的任务" } };
		out.writeShort(groups.length);
		for (int g = 0; g < groups.length; g++) {
			out.writeByte(g);
			out.writeUTF(groups[g][0]);
			out.writeUTF(groups[g][1]);
			out.writeShort(2);
			out.writeByte(g * 2);
			out.writeByte(g * 2 + 1);
		}
		out.close();
	}
}
