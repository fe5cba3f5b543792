/*
 * Sells in-game items by SMS and keeps their purchase state, for a J2ME game. On construction it
 * reads the billing configuration resource, adds channel prefixes to the message bodies, loads
 * saved purchase flags from the record store and fills the price placeholders in the prompt texts,
 * in that order. into_Message opens a purchase of one TYPE_* item, and the game then calls
 * key_Message each frame; it moves through the STATE_* values and polls LTCharge until the charge
 * ends. All state is static and shared with CGame, so messageIndex must be set by into_Message
 * before sending, callback or the success and cancel logic run.
 */
package game;

import com.garsario.framework.plugin.cz.LTCharge;
import com.qq.sms.QQSMS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lt.resource.GRAS;
import lt.sms.cm.CMSMS;

public class MessageQQ {
	/**
	 * Classpath resource read by readMessageInfo; its fields must appear in exactly the order that
	 * method reads them.
	 */
	private static String STR_MESSAGE_FILE = "/bin/l1.bin";
	private static boolean isDoFeeMode = false;
	public static int[] price;
	/**
	 * Price per item type, indexed by TYPE_* through messageIndex; checkTextInfo splits each one
	 * into a message count and a per-message price in intCount.
	 */
	public static int[] fee;
	public static int[] doIndex;
	/**
	 * Per item type: [0] is how many messages are sent and [1] is the price of each, filled by
	 * checkTextInfo and multiplied in callback.
	 */
	public static int[][] intCount;
	public static boolean[] boolValid;
	public static int[][][] intResult;
	public static String[] Number;
	public static String[] PassWord;
	public static String[] channel;
	public static String[] NUM;
	public static String[] SMS;
	public static String[] SMS_SUCC_INTRO;
	public static String[] UCMunber;
	public static String[] UCMessage;
	public static String cp_id;
	public static String game_id;
	public static String channel_id;

	public static String[] strServices;
	public static String[] strUpdate;
	public static String[] strTexts;

	public static LTCharge ltChg;

	static final byte m_t = 10;

	public static void draw_Message(Graphics g, short arrow_x, short arrow_y) {
		if (activity != null) {
			// Lifts the image 7 pixels per line of CGame.m_showString when there is more than one
			// line, so 3 lines put its bottom 20 + 21 = 41 pixels above arrow_y.
			int dis = CGame.m_showString.length > 1 ? CGame.m_showString.length * 7 : 0;
			g.drawImage(activity, arrow_x, arrow_y - 20 - dis, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	/**
	 * Six purchase slots, one per TYPE_* value; readMessageData and saveMessageData loop over this
	 * length and over sendTimes, so the record layout depends on both lengths.
	 */
	public static boolean[] isBuyLevel = new boolean[6];
	public static short total_consumer = 0;
	public static byte[] sendTimes = new byte[6];
	/**
	 * Record store name shared by readMessageData and saveMessageData; record 1 holds all
	 * persisted purchase data.
	 */
	private static String STR_RMS = "SJL_FEE_SG";
	private static int messageSendIndex = 0;
	private static int KEY_OK = 6;
	private static int KEY_CANCEL = 7;
	static short SV_BUYGAME = 0;
	
	
	/**
	 * Loads record 1 in the field order saveMessageData writes it: six booleans, autoPickGoods, a
	 * short, six bytes, an int and a short. If the store does not exist or the record is shorter,
	 * the exception is swallowed and the fields not yet read keep their current values.
	 */
	public static void readMessageData() {
		RecordStore mRecord = null;
		try {
			mRecord = RecordStore.openRecordStore(STR_RMS, false);
		} catch (Exception e) {
		}
		if (mRecord != null) {
			try {

				byte[] buffer = mRecord.getRecord(1);
				DataInputStream dis = new DataInputStream(
						new ByteArrayInputStream(buffer));
				for (byte i = 0; i < isBuyLevel.length; i++) {
					isBuyLevel[i] = dis.readBoolean();
				}
				CGame.autoPickGoods = dis.readBoolean();
				total_consumer = dis.readShort();
				for (byte i = 0; i < sendTimes.length; i++) {
					sendTimes[i] = dis.readByte();
				}
				messageSendIndex = dis.readInt();
				SV_BUYGAME = dis.readShort();
				dis.close();
				mRecord.closeRecordStore();

			} catch (Exception ex) {
			}
		}
	}

	public MessageQQ() {
		super();
		mQQSms = new QQSMS(CMIDlet.midlet);
		// isDoFeeMode must be known before getSMSInfo and checkTextInfo run, because both branch
		// on it.
		isDoFeeMode = (mQQSms.getFeeMode() == 1);
		// The resource must be parsed first, since the three calls after it read channel,
		// strContents, price, fee and strTexts.
		readMessageInfo();
		getSMSInfo();
		readMessageData();
		checkTextInfo();
		ltChg = LTCharge.getInstance();

	}

	private void getSMSInfo() {
		// The flag is read from the resource, so this only works after readMessageInfo has run.
		switch (CHANNEL_FLAG) {
		case 0:

			// In fee mode the body is built later from getDoFeeCode, so the QQSMS prefix fields
			// are only added to plain requests.
			if (!isDoFeeMode) {
				for (int i = 0; i < strContents.length; i++) {
					strContents[i] = channel[0] + mQQSms.getChannelFirst()
							+ " " + mQQSms.getChannelSecond() + " "
							+ mQQSms.getInterChannel() + " "
							+ mQQSms.getTerm() + " " + mQQSms.getQQ() + " "
							+ strContents[i];

					System.out.println("strContents[" + i + "] "
							+ strContents[i]);
				}
			}
			break;
		default:
			// Any channel other than 0 only gets the first channel string as a prefix.
			for (int i = 0; i < strContents.length; i++) {
				strContents[i] = channel[0] + strContents[i];

				System.out.println("strContents[" + i + "] " + strContents[i]);
			}
			break;
		}
	}

	private static QQSMS mQQSms;

	public static void checkTextInfo() {
		// If the first price is 0 or less, the texts keep their raw placeholders and intCount
		// stays zero.
		if (price[0] > 0) {
			for (int i = 0; i < strTexts.length; i++) {

				if (isDoFeeMode) {
					// The letters S, N and P in each text are replaced by single characters, and
					// charAt(0) keeps only the first digit, so a fee of 15 inserts '1'.
					char cond = ("" + fee[i]).charAt(0);
					strTexts[i] = strTexts[i].replace('S', cond);
					char sms_num = ("" + 1).charAt(0);
					strTexts[i] = strTexts[i].replace('N', sms_num);
					// In fee mode the whole fee goes in one message, so the count is 1 and the
					// per-message price is the fee.
					int N = 1;
					intCount[i][0] = N;
					int priceN = fee[i];

					char Ntext = ("" + priceN).charAt(0);
					strTexts[i] = strTexts[i].replace('P', Ntext);
					intCount[i][1] = priceN;

					strTexts[i] += strServices[0];
					System.out.println("texts[" + i + "]=" + strTexts[i]);
				} else {
					char cond = ("" + fee[i]).charAt(0);
					strTexts[i] = strTexts[i].replace('S', cond);
					// A fee under the unit price is sent as one message of the fee itself;
					// otherwise it is split into fee / price[0] messages. For example, fee 6 with
					// price 2 gives 3 messages at 2, and fee 1 with price 2 gives 1 message at 1.
					int isTwice = (fee[i] < price[0]) ? 1 : (fee[i] / price[0]);
					char isT = ("" + isTwice).charAt(0);
					strTexts[i] = strTexts[i].replace('N', isT);
					intCount[i][0] = isTwice;
					int T = (fee[i] < price[0]) ? fee[i] : price[0];

					char Ntext = ("" + T).charAt(0);
					strTexts[i] = strTexts[i].replace('P', Ntext);
					intCount[i][1] = T;

					strTexts[i] += strServices[0];
					System.out.println("texts[" + i + "]=" + strTexts[i]);
				}
			}
		}
	}

	public static String[] strContents;

	public static String[] strRecommand;
	public static int CHANNEL_FLAG;

	/**
	 * Parses the billing resource as length-prefixed blocks of UTF strings, ints or booleans. Any
	 * exception, such as a short file, stops parsing and leaves every later field null.
	 */
	private static void readMessageInfo() {
		DataInputStream dis = new DataInputStream(GRAS
				.getResourceAsStream(STR_MESSAGE_FILE));
		try {

			cp_id = dis.readUTF();
			QQinterface.CPID = Integer.parseInt(cp_id);

			game_id = dis.readUTF();
			QQinterface.GAMEID = Integer.parseInt(game_id);

			channel_id = dis.readUTF();

			int len = dis.readInt();
			Number = new String[len];
			for (int i = 0; i < len; i++) {
				Number[i] = dis.readUTF();
			}

			// The password count is read separately but indexes Number, so it cannot exceed the
			// Number count without throwing; each NUM entry is Number XORed through strDecrypt.
			len = dis.readInt();
			PassWord = new String[len];
			NUM = new String[len];
			for (int i = 0; i < len; i++) {
				PassWord[i] = dis.readUTF();

				NUM[i] = strDecrypt(Number[i], PassWord[i]);

			}

			len = dis.readInt();
			channel = new String[len];
			for (int i = 0; i < len; i++) {
				channel[i] = dis.readUTF();

			}

			len = dis.readInt();
			strContents = new String[len];

			for (int i = 0; i < len; i++) {
				strContents[i] = dis.readUTF();

			}

			len = dis.readInt();
			price = new int[len];
			for (int i = 0; i < len; i++) {
				price[i] = dis.readInt();

			}

			len = dis.readInt();
			fee = new int[len];
			// intCount is sized with fee so that checkTextInfo can write one row per fee.
			intCount = new int[len][2];

			for (int i = 0; i < len; i++) {
				fee[i] = dis.readInt();

			}

			len = dis.readInt();
			doIndex = new int[len];
			for (int i = 0; i < len; i++) {
				doIndex[i] = dis.readInt();

			}

			len = dis.readInt();
			boolValid = new boolean[len];
			for (int i = 0; i < len; i++) {
				boolValid[i] = dis.readBoolean();

			}

			// Reads a ragged three-level table: for each entry a row count, then for each row its
			// length followed by that many ints.
			len = dis.readInt();
			intResult = new int[len][][];
			for (int i = 0; i < len; i++) {
				int p = 0;
				int s = dis.readInt();
				intResult[i] = new int[s][];
				for (int q = 0; q < intResult[i].length; q++) {
					intResult[i][q] = new int[dis.readInt()];
					for (p = 0; p < intResult[i][q].length; p++) {

						intResult[i][q][p] = dis.readInt();
					}
				}
				System.out.println();
			}

			len = dis.readInt();

			strServices = new String[len];
			for (int i = 0; i < len; i++) {
				strServices[i] = dis.readUTF();

			}

			len = dis.readInt();
			strUpdate = new String[len];
			for (int i = 0; i < len; i++) {
				strUpdate[i] = dis.readUTF();

			}

			len = dis.readInt();
			strTexts = new String[len];
			for (int i = 0; i < len; i++) {
				strTexts[i] = dis.readUTF();

			}

			len = dis.readInt();
			SMS_SUCC_INTRO = new String[len];
			for (int i = 0; i < len; i++) {
				SMS_SUCC_INTRO[i] = dis.readUTF();

			}

			len = dis.readInt();
			strRecommand = new String[len];
			for (int i = 0; i < len; i++) {
				strRecommand[i] = dis.readUTF();
				// Entries that begin with '#' become null; an empty string throws in charAt and
				// ends parsing here.
				if (strRecommand[i].charAt(0) == '#') {
					strRecommand[i] = null;
				}
			}

			// Needs at least seven recommendation entries, because indexes 4 and 6 are read
			// directly.
			URL_1 = strRecommand[4];
			URL_2 = strRecommand[6];
			
			CHANNEL_FLAG = dis.readInt();

			len = dis.readInt();
			UCMunber = new String[len];
			System.out.println("MUNBER len =" + len);
			for (int i = 0; i < len; i++) {
				UCMunber[i] = dis.readUTF();
				System.out.println("MUNBER[" + i + "]=" + UCMunber[i]);
			}

			len = dis.readInt();
			UCMessage = new String[len];
			System.out.println("MESSAGE len =" + len);
			for (int i = 0; i < len; i++) {
				UCMessage[i] = dis.readUTF();
				System.out.println("MESSAGE[" + i + "]=" + UCMessage[i]);
			}
			UCMessage1 = new String[len];

			key = CMIDlet.midlet.getAppProperty("key");
			if (key == null || key.trim().equals("")) {
				key = "";
			}
			
			// UCMessage1 holds each UC message with the JAD "key" property appended, or the
			// message unchanged when that property is absent or blank.
			for(int i = 0; i < UCMessage1.length; i++) {
				UCMessage1[i] = UCMessage[i] + key;
			}

			

		} catch (Exception e) {
		

			e.printStackTrace();

		}
	}

	/**
	 * Writes the same layout readMessageData reads, so a field added here must be added there in
	 * the same position.
	 */
	public static void saveMessageData() {

		RecordStore mRecord = null;
		try {
			mRecord = RecordStore.openRecordStore(STR_RMS, false);
		} catch (Exception e) {

		}

		// A new store gets a one-byte placeholder record so that setRecord(1, ...) below has a
		// record 1 to overwrite.
		if (mRecord == null) {
			try {
				mRecord = RecordStore.openRecordStore(STR_RMS, true);
				byte data[] = new byte[1];
				mRecord.addRecord(data, 0, data.length);
			} catch (Exception e) {

			}
		}
		try {
			ByteArrayOutputStream byteout = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(byteout);

			try {

				for (byte i = 0; i < isBuyLevel.length; i++) {

					dos.writeBoolean(isBuyLevel[i]);
				}
				dos.writeBoolean(CGame.autoPickGoods);
				dos.writeShort(total_consumer);
				for (int i = 0; i < sendTimes.length; i++) {

					dos.writeByte(sendTimes[i]);

				}

				dos.writeInt(messageSendIndex);
				dos.writeShort(SV_BUYGAME);

			} catch (IOException e) {
				e.printStackTrace();
			}

			dos.close();
			byte data1[] = byteout.toByteArray();
			mRecord.setRecord(1, data1, 0, data1.length);
			mRecord.closeRecordStore();
			byteout.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void exit_Message() {
		activity = null;
	}

	static Image activity;
	
	/**
	 * Two fixed touch rectangles are turned into the OK and cancel key codes that key_Message
	 * handles.
	 */
	public static void pointMessage(CGame game, int x, int y) {
		if (Tools.isPointInRect(x, y, new short[] { 0, 210, 30, 240 })) {
			game.keyPressed(KEY_OK);
		} else if (Tools.isPointInRect(x, y, new short[] { 370, 210, 400, 240 })) {
			game.keyPressed(KEY_CANCEL);
		}
	}

	private static String getOPID(int opid) {
		// Pads to two digits: 5 gives "05" and 12 gives "12".
		return opid <= 9 ? "0" + opid : "" + opid;
	}

	public static final byte TYPE_START = 0;
	public static final byte TYPE_REVIVE = 1;
	public static final byte TYPE_BUYGOLD = 2;
	public static final byte TYPE_SKILLPOINT = 3;
	public static final byte TYPE_AUTOPICKGOODS = 4;
	public static final byte TYPE_QUICKLVUP = 5;
	public static final byte TYPE_COUNT = 6;
	/**
	 * Display names in TYPE_* order; this array and isBuyOnce must keep the same index order as
	 * the constants.
	 */
	public static final String[] SMS_NAME = { "激活游戏", "死亡复活", "购买小金币",
			"购买技能点", "财源滚滚", "快速升级" };
	public static final boolean[] isBuyOnce = { true, false, false, false,
			true, false };

	public static byte messageIndex = 0;

	/**
	 * Starts a purchase of the given item type. It resets the key state, the scroll counter, the
	 * single-send gate and the result, gives LTCharge the price and prompt text, and shows the
	 * prompt with both buttons.
	 */
	public static void into_Message(byte type, boolean isNew) {

		if (activity == null) {
			activity = Tools.loadImage("activity", activity);
		}
		messageIndex = type;
		Key.initKey();
		Key.m_fastCurrentKey = 0;
		counter = 0;
		RunOnce = true;
		result = false;
		// fee and strTexts are indexed by messageIndex, so type must be below the number of fees
		// and texts read from the resource.
		ltChg.setPrice(fee[messageIndex], strTexts[messageIndex]);
		MessageQQ.setState(MessageQQ.STATE_BEFORE_SEND,
				strTexts[messageIndex], true, true);
		// Only types marked valid in the resource switch the game to state 19; the others leave
		// the game state as it was.
		if (boolValid[messageIndex]) {
			readMessageData();
			if (!boolValid[messageIndex]) {

				return;
			}
			if (isNew) {
				CGame.setState((byte) 19);
				CGame.isDelay = true;
				switch (messageIndex) {
				case TYPE_REVIVE:

					break;
				case TYPE_BUYGOLD:

					break;
				case TYPE_SKILLPOINT:

					break;
				default:
					break;
				}
			} else {
				// For a repeat purchase, the send count of this item is reset before the screen
				// opens.
				sendTimes[messageIndex] = 0;
				CGame.setState((byte) 19);
				CGame.isDelay = true;

			}

		}
	}

	/**
	 * Sends the content for index to the first decoded number. sendSMSMessage returns that same
	 * address on success and "false" on failure, and strDecrypt(Number[0], PassWord[0]) rebuilds
	 * NUM[0], so the result is true exactly when the send raised no exception.
	 */
	public static boolean isMessagePass(int index) {
		boolean ret = false;
		try {
			switch (CHANNEL_FLAG) {
			case 0:

				String tmp = MessageQQ.sendSMSMessage(
						MessageQQ.NUM[0], MessageQQ.strContents[index]);

				ret = (tmp.equals(MessageQQ.strDecrypt(MessageQQ.Number[0],
						MessageQQ.PassWord[0])));
				break;

			default:
				ret = (MessageQQ.sendSMSMessage(MessageQQ.NUM[0],
						MessageQQ.strContents[index]).equals(MessageQQ
						.strDecrypt(MessageQQ.Number[0],
								MessageQQ.PassWord[0])));
				break;
			}

		} catch (Exception e) {

			ret = false;
		}

		return ret;
	}

	public static String msg_address = null;
	public static String msg_str = null;

	/**
	 * Opens an SMS connection and sends one text message, recording the address used in
	 * msg_address. It returns the address passed in on success, or "false" with the exception text
	 * in msg_str.
	 */
	private static String sendSMSMessage(String address, String content) {
		try {
			Thread.sleep(100);
			switch (CHANNEL_FLAG) {
			case 0:

				// Fee mode sends the code from QQSMS as the whole body, and the second part of the
				// reply is appended to the address.
				if (isDoFeeMode) {
					SMS = mQQSms
							.getDoFeeCode(doIndex[messageIndex], Integer
									.parseInt(cp_id));

					msg_address = address + SMS[1];
					conn = (MessageConnection) Connector
							.open(address + SMS[1]);
					TextMessage msg = (TextMessage) conn.newMessage("text");

					msg.setPayloadText(SMS[0]);
					conn.send(msg);
					conn.close();

				} else {

					// Otherwise the per-message price from intCount asks QQSMS for a prefix, which
					// is sent in front of the channel content.
					SMS = mQQSms
							.requestSMS(intCount[messageIndex][1]);

					msg_address = address + SMS[1];
					conn = (MessageConnection) Connector
							.open(address + SMS[1]);
					TextMessage msg = (TextMessage) conn.newMessage("text");

					msg.setPayloadText(SMS[0] + " " + content);
					conn.send(msg);
					conn.close();
				}

				break;

			default:
				conn = (MessageConnection) Connector.open(address);
				msg_address = address;
				TextMessage msg = (TextMessage) conn.newMessage("text");

				msg.setPayloadText(content);
				conn.send(msg);
				conn.close();

				break;
			}
			return address;
		} catch (Exception e) {
			msg_str = e.getMessage();
			e.printStackTrace();

			return "false";
		}

	}

	/**
	 * Applies the bought item for messageIndex, then clears the keys. Start, auto-pick and quick
	 * level-up are saved with saveMessageData; gold is saved through Record.
	 */
	public static void sendSuccessLogic() {
		switch (messageIndex) {
		case TYPE_START:
			CGame.systemVariates[16] = 2;
			Record.saveToRMS("RMS_SJL_PUB", 1);
			CGame.setState((byte) 4);
			SV_BUYGAME = 1;

			saveMessageData();

			break;
		case TYPE_REVIVE:
			// Revive restores the hero's flags and state, adds two stacks of goods and copies
			// property 3 into 2 and property 5 into 4.
			XHero.wudiTime = 600;
			CGame.curHero.clearFlag(8192);
			CGame.curHero.setFlag(16);
			CGame.curHero.setFlag(8);
			CGame.curHero.setState((short) 0);

			CGoods goods = CGoods
					.createGoods((short) 1,
							(short) 0);
			CGame.heros[0].addItem(goods, 10, false);
			CGoods goods21 = CGoods
					.createGoods((short) 1,
							(short) 1);
			CGame.heros[0].addItem(goods21, 5, false);
			CGame.curHero.property[2] = CGame.curHero.property[3];
			CGame.curHero.property[4] = CGame.curHero.property[5];

			CGame.setState((byte) 4);

			break;
		case TYPE_BUYGOLD:
			CGame.gold += 2000;

			if (GameDoUI.enterMater) {
				GameDoUI.setCurrent(16);
			} else {
				GameDoUI.setCurrent(28);
			}
			Record.saveToRMS("RMS_SJL_PUB", 1);
			CGame.setState(CGame.preState);
			break;
		case TYPE_SKILLPOINT:
			CGame.curHero.property[11] += 15;
			CGame.setState(CGame.preState);
			break;
		case TYPE_AUTOPICKGOODS:
			CGame.autoPickGoods = true;
			saveMessageData();
			CGame.setState(CGame.preState);
			break;
		case TYPE_QUICKLVUP:
			// Counts i down from 9 to 0, so LevelUp runs ten times.
			for (int i = 10; --i >= 0;) {
				CGame.curHero.LevelUp();
			}
			saveMessageData();
			CGame.setState(CGame.preState);
			break;
		}

		Key.initKey();

	}

	public static String[] UCMessage1 = new String[0];
	public static String key = "";

	private static MessageConnection conn = null;

	public static MessageConnection msg_conn = null;

	public static void platformRequest(int index) {
		try {
			// Null entries from '#' lines throw here and are caught, so they open nothing.
			if (!strRecommand[index].startsWith("#")) {
				CMIDlet.midlet.platformRequest(strRecommand[index]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses the game while the platform handles the URL. When isUserTerm is set on channel 0, the
	 * QQSMS term is appended. MIDP platformRequest returns true when the MIDlet must exit before
	 * the request is served, and in that case the game stays paused.
	 */
	public static void platformRequest(String url, boolean isUserTerm) {
		if (url != null && !"".equals(url)) {
			CGame.isRunning = false;
			try {
				Thread.sleep(200);
				String _url = null;
				if (!isUserTerm) {
					_url = url;
				} else {

					switch (CHANNEL_FLAG) {
					case 0:

						_url = url + mQQSms.getTerm();

						break;

					}
				}
				CGame.isRunning = !CMIDlet.midlet.platformRequest(_url);
				Thread.sleep(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Key.initKey();
		}
	}

	static int test = 0;

	public static int curState;

	public static String curShowString;

	public static final int STATE_BEFORE_SEND = 0;
	public static final int STATE_SENDING = 1;
	public static final int STATE_SEND_SUC = 2;
	public static final int STATE_SEND_FAIL = 3;
	public static final int STATE_SEND_NEXT = 4;
	public static boolean RunOnce = true;

	public static final int SEND_SMS_MIN_TIME = 150;
	public static int keyCode = 0;

	public static boolean result = false;
	private static String[] confirmString = { "确认", "返回", "重试", "返回" };

	private static byte gameTime = 0;

	private static boolean isSending = false;
	private static boolean isSendOK = false;
	private static boolean isSendNotOK = false;

	/**
	 * Stores the key as a positive number, so a negative code is handled like its absolute value,
	 * and clears the pending key state.
	 */
	public static void setKeyCode(int nState) {
		keyCode = Math.abs(nState);
		Key.initKey();
	}

	static int moveOffset = 0;
	static int counter = 0;

	public static void key_Message1() {
	}

	/**
	 * A null text keeps the current message, so state changes can reuse the prompt on screen.
	 */
	public static void setState(int state, String text, boolean leftButton,
			boolean rightButton) {
		curState = state;
		if (text != null) {
			curShowString = null;
			curShowString = text;
		}

		showLeftButton = leftButton;
		showRightButton = rightButton;
	}

	/**
	 * The RunOnce gate makes CMSMS.sendSMS run only once per attempt, while getSendState is polled
	 * every call. State 100 runs the same unlock steps as a successful purchase, and 101 sets game
	 * state 2 and re-arms the gate for another try.
	 */
	public static void key_Message2() {
		if (RunOnce) {
			CMSMS.sendSMS(true, false, "000");
			RunOnce = false;
		}

		int nState = CMSMS.getSendState();

		if (nState == 100) {

			isBuyLevel[messageIndex] = true;
			CGame.systemVariates[16] = 2;
			Record.saveToRMS("RMS_SJL_PUB", 1);
			CGame.setState((byte) 4);
			SV_BUYGAME = 1;

			saveMessageData();

		} else if (nState == 101) {
			CGame.setState((byte) 2);
			RunOnce = true;
		}

	}

	/**
	 * Drives the purchase screen and is called repeatedly with the current keyCode. Each handled
	 * key is cleared through setKeyCode(0) so that it acts only once.
	 */
	public static void key_Message() {

		// While the text scrolls, key 1 and KEY_CANCEL are used for scrolling and never reach the
		// state switch.
		if (moveOffset > 0 && moveMsg(keyCode)) {
			return;
		}
		switch (curState) {
		case STATE_BEFORE_SEND:
			if (keyCode == KEY_OK) {
				setState(STATE_SENDING, null, false, false);
				// The check keeps a second OK from restarting a charge that is already in
				// progress.
				if (!ltChg.isStarted()) {
					ltChg.startCharge();
				}

				setKeyCode(0);
			} else if (keyCode == KEY_CANCEL) {

				setKeyCode(0);
				sendMessageCancel();

			}
			break;
		case STATE_SENDING:
			long passTime = System.currentTimeMillis();
			// Waits for LTCharge to stop running. setStarted(false) then makes sure the outcome is
			// handled only once.
			if (!ltChg.isRunning()) {
				if (ltChg.isStarted()) {
					if (ltChg.chargeSuccess()) {
						result = true;
					} else
						result = false;

					ltChg.setStarted(false);
					if (result) {
						isBuyLevel[messageIndex] = true;
						saveMessageData();
						CGame.systemVariates[16] = 2;
						Record.saveToRMS("RMS_SJL_PUB", 1);
						CGame.setState((byte) 4);
						SV_BUYGAME = 1;

						saveMessageData();
					} else {

						CGame.buyMessageStart = false;

						// On the first failure the variable moves from 0 to 1 and the next tip is
						// shown; later failures skip the tip.
						if (CGame.systemVariates[16] == 0) {

							CGame.systemVariates[16] = 1;
							ltChg.showNextTip();
						}

						saveMessageData();
						CGame.setState((byte) 4);
					}
				}

			}

			break;
		case STATE_SEND_SUC:

			if (keyCode == KEY_CANCEL) {
				setKeyCode(0);
				sendSuccessLogic();
			}
			break;
		case STATE_SEND_FAIL:
			if (keyCode == KEY_OK) {
				RunOnce = true;

				setState(STATE_BEFORE_SEND, strTexts[messageIndex], true, true);
				setKeyCode(0);
			} else if (keyCode == KEY_CANCEL) {
				RunOnce = true;
				setKeyCode(0);
				sendMessageCancel();
			}
			break;
		case STATE_SEND_NEXT:
			if (keyCode == KEY_CANCEL) {
				RunOnce = true;
				setState(STATE_BEFORE_SEND, strTexts[messageIndex], true, true);
				setKeyCode(0);
			}
			break;
		}
	}

	/**
	 * Key 1 moves counter 10 toward 0 and stops at 0, so -25 becomes -15 and -5 becomes 0.
	 * KEY_CANCEL moves it 10 the other way and stops at -moveOffset, so with offset 30, -25 jumps
	 * to -30.
	 */
	private static boolean moveMsg(int keyCode) {

		boolean consum = false;
		if (keyCode == 1) {
			counter = counter + 10 < 0 ? counter + 10 : 0;
			consum = true;
		} else if (keyCode == KEY_CANCEL) {
			counter = (-counter >= moveOffset - 10) ? -moveOffset : counter - 10;
			consum = true;
		} else {
			consum = false;
		}

		return consum;
	}

	public static boolean showLeftButton;
	public static boolean showRightButton;

	private static short pos_x;
	private static short pos_y;

	private static int text_color = 0XFFFF00;
	private static int text_color2 = 0XFFFF00;

	/**
	 * Undoes or leaves the purchase of messageIndex and returns to the right game state.
	 */
	public static void sendMessageCancel() {
		switch (messageIndex) {
		case TYPE_START:

			SV_BUYGAME = 0;

			CGame.buyMessageStart = false;
			CGame.doFee = true;
			// Cancelling the start purchase for the first time only moves the variable from 0 to
			// 1; later cancels also set game state 4.
			if (CGame.systemVariates[16] == 0) {

				CGame.systemVariates[16] = 1;
			} else {

				CGame.setState((byte) 4);
			}

			saveMessageData();
			break;
		case TYPE_REVIVE:
			CGame.curHero.setFlag(8192);
			CGame.curHero.clearFlag(16);
			CGame.curHero.clearFlag(8);
			CGame.setState((byte) 5);
			break;
		case TYPE_BUYGOLD:

			if (GameDoUI.enterMater) {
				GameDoUI.setCurrent(16);
			} else {
				GameDoUI.setCurrent(28);
			}
			CGame.setState(CGame.preState);
			break;

		case TYPE_SKILLPOINT:
		case TYPE_AUTOPICKGOODS:
		case TYPE_QUICKLVUP:
			CGame.setState(CGame.preState);
			break;
		}

		Key.initKey();
	}

	// XORs every byte of value with each byte of key in turn
	private static final String strDecrypt(String value, String key) {
		// With key bytes 0x03 and 0x05 every value byte is XORed with 0x06 overall, so running the
		// result through again with the same key restores the value. Both conversions use the
		// platform default charset.
		byte[] tmp = value.getBytes();
		byte[] keyByte = key.getBytes();

		for (int i = 0; i < tmp.length; i++) {
			for (int j = 0; j < keyByte.length; j++) {
				tmp[i] = (byte) (keyByte[j] ^ tmp[i]);
			}
		}
		return new String(tmp);
	}
	public static String URL_1 = null;
	public static String URL_2 = null;
	public static String URL_3 = null;


	public static final byte FLAG_QQ = 0;
	public static final byte FLAG_UC = 1;
	public static final byte FLAG_DN = 2;

	/**
	 * Records the outcome of a charge for messageIndex. On success the spent total grows by count
	 * times per-message price, so 3 messages at 2 add 6. The send count is cleared for a
	 * single-message item, and the item is saved as bought before the success text is shown.
	 */
	public void callback(boolean result) {
		MessageQQ.result = result;

		if (MessageQQ.result) {

			total_consumer += intCount[messageIndex][0]
					* intCount[messageIndex][1];

			if (intCount[messageIndex][0] == 1) {
				MessageQQ.sendTimes[messageIndex] = 0;
			}

			isBuyLevel[messageIndex] = true;
			saveMessageData();

			MessageQQ.setState(MessageQQ.STATE_SEND_SUC,
					MessageQQ.SMS_SUCC_INTRO[MessageQQ.messageIndex], false,
					true);
		} else {

			MessageQQ.setState(MessageQQ.STATE_SEND_FAIL, "很遗憾，付费失败", false,
					true);
		}
	}

}
