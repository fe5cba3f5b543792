/*
 * Builds an SMSPackInfoVO of premium-SMS billing data from the text resource /dcn.bin.
 * getSMSPackInfo checks the ids and amount first. getFeeSMSInfo then reads the resource, picks one
 * of three code mechanisms and hands off to decodeCode1, decodeCode2 or decodeCode3, each of which
 * returns a positional String array; when the chosen mechanism asks for a free message,
 * getSMSPackInfo fetches it afterwards through getFreeSMSInfo. Field values are found by name with
 * getFieldValue, most are de-shifted by decodeInfo, and several choices among alternatives depend
 * on the current time. Every call rereads the resource and nothing is cached.
 */
package com.dorrevik.j2me.smspack.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

/**
 * 该类提供解析dcn文件中短信计费信息的功能
 * 
 */
public class SMSPackInfoReader
{
	/**
     * dcn.bin文件中的各个字段名称
     */
    private static final String DJ_SMS_CODE1 = "DJSMSCode1";
    private static final String DJ_SMS_CODE2 = "DJSMSCode2";
    private static final String DJ_SMS_CODE3 = "DJSMSCode3";

    private static final String DJ_SMS_DEST1 = "DJSMSDest1";
    private static final String DJ_SMS_DEST2 = "DJSMSDest2";
    private static final String DJ_SMS_DEST3 = "DJSMSDest3";

    private static final String DJ_SMS_DESC1 = "DJSMSDesc1";
    private static final String DJ_SMS_DESC2 = "DJSMSDesc2";
    private static final String DJ_SMS_DESC3 = "DJSMSDesc3";

    private static final String DJ_SMS_CHAN3 = "DJSMSChan3";
    private static final String DJ_SMS_FREE3 = "DJSMSFree3";

    private static final String DJ_SMS_FREE_CODE = "DJFreeCode";
    private static final String DJ_SMS_FREE_DEST = "DJFreeDest";

    private static final String DJ_SMS_SHORT_CODE1 = "DJSMSShortCode1";
    private static final String DJ_SMS_SHORT_CODE2 = "DJSMSShortCode2";
    private static final String DJ_SMS_SHORT_CODE3 = "DJSMSShortCode3";

    /**
     * getWordsFromNumber checks the integer built from cpId, gameId and the code suffix against
     * this bound before encoding it.
     */
    private static final int MAX_CODE_INTEGER = 916132831;

    /**
     * 对于短信代码机制1的解码
     */
    private static String[] decodeCode1(String info, String code, String cpId,
            String gameId, String actionId, String channelId) {
        // Returns {number, content, unit price "1", description, free flag}, and getSMSPackInfo
        // reads these entries by position.
        String smsCode = decodeInfo(code);
        String smsNumber = decodeInfo(getFieldValue(info, DJ_SMS_DEST1));
        String desc = getFieldValue(info, DJ_SMS_DESC1);
        String isShortCodeStr = getFieldValue(info, DJ_SMS_SHORT_CODE1);
        boolean isShortCode = "1".equals(isShortCodeStr);
        // When the decoded code holds several ';'-separated alternatives, the number, description
        // and optional short-code lists are taken as aligned with it, and one index picks the same
        // position from each. Example: with three codes and a clock value ending in 5, the index
        // is 5 % 3 = 2.
        if (smsCode.indexOf(';') > 0) {
            String[] codes = split(smsCode, ";");
            String[] numbers = split(smsNumber, ";");
            String[] descs = split(desc, ";");
            int index = (int)(System.currentTimeMillis() % codes.length);	//随机分配短信代码
            if (isShortCodeStr != null && isShortCodeStr.length() > 0) {
                String[] shortcodes = split(isShortCodeStr, ";");
                isShortCode = "1".equals(shortcodes[index]);
            }

            smsCode = codes[index];
            smsNumber = numbers[index];
            desc = descs[index];
        }

        // A destination starting with X in either case marks a free entry. The code then keeps
        // only its part before '|', and the X is dropped from the number.
        boolean free = smsNumber.toUpperCase().startsWith("X");
        int pos = smsCode.indexOf('|');
        if (!free) {
            // Otherwise the '|' is replaced by an id block: five base-62 characters from
            // getWordsFromNumber for short codes, or else the full cpId+gameId+actionId+channelId.
            // Example: code "P|7" with ids "001", "002", "00" and "000" gives "P001002000007".
            if (isShortCode) {
                smsCode = smsCode.substring(0, pos) + getWordsFromNumber(cpId, gameId, smsCode.substring(pos + 1));
            } else {
                smsCode = smsCode.substring(0, pos) + cpId + gameId + actionId + channelId + smsCode.substring(pos + 1);
            }
        } else {
            smsCode = smsCode.substring(0, pos);
            smsNumber = smsNumber.substring(1);
        }

        return new String[] {smsNumber, smsCode, "1", desc, free ? "1" : "0"};
    }

    /**
     * 获取短信代码机制2的短信代码
     */
    private static String[] decodeCode2(String info, String code, String cpId,
            String gameId, String actionId, String channelId) {
        // Does the same selection and substitution as decodeCode1 but reads the DEST2, DESC2 and
        // SHORTCODE2 fields. The only difference in the result is unit price "2", so
        // getSMSPackInfo sends consume/2 fee messages.
        String smsCode = decodeInfo(code);
        String smsNumber = decodeInfo(getFieldValue(info, DJ_SMS_DEST2));
        String desc = getFieldValue(info, DJ_SMS_DESC2);

        String isShortCodeStr = getFieldValue(info, DJ_SMS_SHORT_CODE2);
        boolean isShortCode = "1".equals(isShortCodeStr);
        if (smsCode.indexOf(';') > 0) {
            String[] codes = split(smsCode, ";");
            String[] numbers = split(smsNumber, ";");
            String[] descs = split(desc, ";");
            int index = (int)(System.currentTimeMillis() % codes.length);
            if (isShortCodeStr != null && isShortCodeStr.length() > 0) {
            	String[] shortcodes = split(isShortCodeStr, ";");
                isShortCode = "1".equals(shortcodes[index]);
            }

            smsCode = codes[index];
            smsNumber = numbers[index];
            desc = descs[index];
        }

        int pos = smsCode.indexOf('|');
        boolean free = smsNumber.toUpperCase().startsWith("X");
        if (!free) {
            if (isShortCode) {
                smsCode = smsCode.substring(0, pos) +  getWordsFromNumber(cpId, gameId, smsCode.substring(pos + 1));
            } else {
                smsCode = smsCode.substring(0, pos) + cpId + gameId + actionId + channelId + smsCode.substring(pos + 1);
            }
        } else {
            smsCode = smsCode.substring(0, pos);
            smsNumber = smsNumber.substring(1);
        }

        return new String[]{smsNumber, smsCode, "2", desc, free ? "1" : "0"};
    }

    /**
     * chanId is the code-3 prefix that getFeeSMSInfo picked, and money is the amount as text. The
     * result has six entries: money is the unit price, so exactly one fee message is sent, the
     * free flag is "2", and the decoded DJSMSFree3 value comes last.
     */
    private static String[] decodeCode3(String info, String chanId, String money, String cpId, String gameId, String actionId, String channelId) {
        String smsNumber = decodeInfo(getFieldValue(info, DJ_SMS_DEST3));
        String desc = getFieldValue(info, DJ_SMS_DESC3);
        StringBuffer buffer = new StringBuffer();
        // Only the first #MONEY# placeholder is replaced; for example, "Pay #MONEY# now" with
        // money "4" gives "Pay 4 now".
        int pos = desc.indexOf("#MONEY#");

        if (pos != -1) {
            desc = buffer.append(desc.substring(0, pos)).append(money)
            		.append(desc.substring(pos + "#MONEY#".length())).toString();
        }
        String isShortCodeStr = getFieldValue(info, DJ_SMS_SHORT_CODE3);
        boolean isShortCode = "1".equals(isShortCodeStr);
        String chan = decodeInfo(getFieldValue(info, DJ_SMS_CHAN3));
        String smsCode;
        // Unlike mechanisms 1 and 2, there is no '|' to replace: the id block goes after the
        // chosen prefix, and the decoded DJSMSChan3 value supplies the suffix.
        if (isShortCode) {
             smsCode = chanId + getWordsFromNumber(cpId, gameId, chan);
        } else {
        	smsCode = chanId + cpId + gameId + actionId + channelId + chan ;
        }

        String freeChan = getFieldValue(info, DJ_SMS_FREE3);
        freeChan = decodeInfo(freeChan);

        return new String[] {smsNumber, smsCode, money, desc, "2", freeChan};
    }

    /**
     * 解码dcn.bin中的加密字段
     */
    private static String decodeInfo(String secInfo) {
        // Drops the last character first, then rotates digits and uppercase letters back by three
        // within their range: '3'..'9' become '0'..'6', '0'..'2' become '7'..'9', 'D'..'Z' become
        // 'A'..'W', and 'A'..'C' become 'X'..'Z'. All other bytes, including ';' and '|', pass
        // through unchanged, so the separators survive. The input must be non-null, because a
        // missing field makes the substring call throw.
        secInfo = secInfo.substring(0, secInfo.length() - 1);
        byte[] data = secInfo.getBytes();
        byte[] result = new byte[data.length];

        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            if (b >= (byte)'0' && b <= (byte)'9') {
                b += b <= (byte)'2' ? 7 : -3;
            } else if (b >= (byte)'A' && b <= (byte)'Z') {
                b += b <= (byte)'C' ? 23 : -3;
            }
            result[i] = b;
        }

        return new String(result);
    }

    /**
     * 计费短信的获取
     */
    private static String[] getFeeSMSInfo(String cpId, String gameId,
            String actionId, String channelId, int consume) {
        // Sets the mechanism priority. Code-3 entries whose amount equals consume win. Otherwise
        // code 2 is taken about half the time when present, and code 1 is used the rest of the
        // time, with code 2 as the fallback when code 1 is absent.
        try {
            String info = readBinRaw();
            System.out.println(info);
            String code1 = getFieldValue(info, DJ_SMS_CODE1);
            String code2 = getFieldValue(info, DJ_SMS_CODE2);
            String code3 = getFieldValue(info, DJ_SMS_CODE3);

            boolean found = false;
            Vector vector = null;
            // Each decoded code-3 entry has the form prefix|amount. For example, "A|4;B|10;C|4"
            // with consume 4 collects A and C, and Random then picks one of them. Entries with no
            // '|' after position 0 are skipped, and a non-numeric amount makes parseInt throw
            // NumberFormatException, which is not caught here.
            if (code3 != null && code3.length() != 0) {
                String feeCode3 = decodeInfo(code3);
                String[] codes = split(feeCode3, ";");
                vector = new Vector();
                for (int i = 0, count = codes.length; i < count; i++) {
                    int pos = codes[i].indexOf("|");
                    if (pos > 0) {
                        String c = codes[i].substring(0, pos);
                        int codeMoney = Integer.parseInt(codes[i].substring(pos + 1));
                        if (consume == codeMoney) {
                            found = true;
                            vector.addElement(c);
                        }
                    }
                }
            }

            if ((code1 == null || code1.length() == 0)
                    && (code2 == null || code2.length() == 0)
                    && !found) {
                throw new IllegalArgumentException("必须提供至少一个收费代码！");
            }

            if (found) {
            	//如果有第三代支付上使用第三代支付
                String originChanId = (String)vector.elementAt(new Random().nextInt(vector.size()));
                return decodeCode3(info, originChanId, String.valueOf(consume), cpId, gameId, actionId, channelId);
            }
            if (code2 != null && code2.length() > 0) {
                // Only the last decimal digit of the clock matters here: the digits 0 to 4 select
                // code 2.
                if (System.currentTimeMillis() % 10 < 5) {	//随机分配短信支付机制，为简单起见，这里基于time取值随机，没有使用Random类
                    return decodeCode2(info, code2, cpId, gameId, actionId, channelId);
                }
            }

            // Reaching this line means code2 is non-empty, because the check above already ruled
            // out both codes being empty with no code-3 match.
            if (code1 == null || code1.length() == 0) {
            	return decodeCode2(info, code2, cpId, gameId, actionId, channelId);
            }

            return decodeCode1(info, code1, cpId, gameId, actionId, channelId);

        } catch (IOException e) {
        	e.printStackTrace();
            throw new IllegalArgumentException("未找到收费代码！");
        }
    }

    /**
     * Scans the newline-terminated lines and trims each one, which also removes the spaces
     * readBinRaw put in place of '\r'. It returns everything after the first ':' of the first line
     * that starts with name, or null when no line does. Matching is by prefix. Example: the line
     * "DJSMSDesc1:Gold" yields "Gold".
     */
    private static String getFieldValue(String text, String name) {
        int pos = text.indexOf("\n");
        int start = 0;
        while (pos > 0) {
            String line = text.substring(start, pos).trim();
            if (line.startsWith(name)) {
                int index = line.indexOf(':');
                return line.substring(index + 1);
            }

            start = pos + 1;
            pos = text.indexOf("\n", start);
        }

        return null;
    }

    /**
     * 获取dcn免费短信的相关信息
     */
    private static String[] getFreeSMSInfo(String cpId, String gameId,
            String actionId, String channelId, int consume) {
        // Returns {destination, content}. Alternatives are picked by the clock as in decodeCode1,
        // then the '|' in the chosen code is replaced by the four ids and "-" plus consume is
        // appended. Example: "F|9" with ids "001", "002", "00", "000" and consume 4 gives
        // "F001002000009-4". Any failure here, including a missing field, becomes
        // IllegalArgumentException.
        try {
            String info = readBinRaw();
            String free = getFieldValue(info, DJ_SMS_FREE_CODE);
            String dest = getFieldValue(info, DJ_SMS_FREE_DEST);
            free = decodeInfo(free);
            dest = decodeInfo(dest);
            if (free.indexOf(';') > 0) {
                String[] frees = split(free, ";");
                String[] dests = split(dest, ";");
                int index = (int) (System.currentTimeMillis() % frees.length);
                free = frees[index];
                dest = dests[index];
            }

            int pos = free.indexOf('|');
            free = free.substring(0, pos) + cpId + gameId + actionId + channelId + free.substring(pos + 1) + "-" + consume;
            return new String[]{dest, free};

        } catch (Exception e){
            throw new IllegalArgumentException("未找到免费代码！");

        }
    }

    /**
     * 获取短信计费信息
     */
    public static SMSPackInfoVO getSMSPackInfo(String cpId, String gameId,
            String actionId, String channelId, int consume)
        throws IllegalArgumentException {
        // Validation runs before the null defaults are applied. A null actionId and channelId
        // therefore pass verifyParams and then become "00" and "000", which keeps the id block at
        // 11 digits.
        verifyParams(cpId, gameId, actionId, channelId, consume);	//检查参数的有效性
        
        SMSPackInfoVO vo = new SMSPackInfoVO();
        if (channelId == null) {
        	channelId = "000";
        }
        if (actionId == null) {
        	actionId = "00";
        }

        String[] pays = getFeeSMSInfo(cpId, gameId, actionId, channelId, consume);
        vo.setFeeSMSNum(pays[0]);
        vo.setFeeSMSContent(pays[1]);
        // pays[2] is 1, 2 or the amount itself. For example, consume 10 gives 5 fee messages under
        // mechanism 2 and 1 under mechanism 3.
        int unitPrice = Integer.parseInt(pays[2]);
        vo.setFeeSMSUnitPrice(unitPrice);
        vo.setFeeSMSTitle(pays[3]);
        vo.setFeeSMSCnt(consume / unitPrice);
        if ("1".equals(pays[4])) {		//判断是否包含免费
            String[] frees = getFreeSMSInfo(cpId, gameId, actionId, channelId, consume);
            vo.setFreeSMSNum(frees[0]);
            vo.setFreeSMSContent(frees[1]);

        } else if ("2".equals(pays[4])) {
            // Mechanism 3 sends the free message to the DJSMSFree3 number with the same content as
            // the fee message and marks the pack as needing confirmation.
            vo.setFreeSMSNum(pays[5]);
            vo.setFreeSMSContent(vo.getFeeSMSContent());
            vo.setNeedConfirm(true);
        }

        return vo;
    }

    /**
     * Concatenates cpId, gameId and smsCode as decimal digits, writes the value in base 62 using
     * 0-9, A-Z and a-z, and pads it with '0' to five characters. Example: "001"+"002"+"3" parses
     * to 10023 = 2*3844 + 37*62 + 41, which gives "002bf". A concatenation too long for an int
     * makes parseInt throw NumberFormatException.
     */
    private static String getWordsFromNumber(String cpId, String gameId, String smsCode) {
        String code = cpId + gameId + smsCode;
        int value = Integer.parseInt(code);
        if (value > MAX_CODE_INTEGER) {
        	//5位62进制字符所能表示的最大值为916132831
            throw new IllegalArgumentException("cpId:" + cpId
                    + "gameId:" + gameId + "channelId:" + smsCode 
                    + ", too large! unsupports!@_@");
        }

        byte[] bytes = new byte[200];
        int i;
        // Digits are written least significant first into the 200-byte buffer. The loop ends after
        // writing the digit for a value below 62, so a value of zero still gives "0".
        for (i = 0; ; i++) {
            int m = value % 62;
            if (m >= 10 && m < 36) {
                bytes[i] = (byte)('A' + m - 10);
            } else if (m >= 36 && m < 62) {
                bytes[i] = (byte)('a' + m - 36);
            } else {
                bytes[i] = (byte)('0' + m - 0);
            }

            if (value < 62) {
                break;
            }

            value = (value - m) / 62;
        }

        // reverseAndTrim puts the digits most significant first and drops the unused zero bytes,
        // so words has at most five characters here.
        String words = new String(reverseAndTrim(bytes));
        int need = 5 - words.length();
        if (need == 0) {
            return words;
        }

        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < need; j++) {
            sb.append('0');
        }

        return sb.append(words).toString();
    }

    /**
     * Returns true whenever parseInt accepts the value, which includes a leading minus sign.
     */
    private static boolean isNumeric(String value) {
        boolean ret = false;
        try {
            Integer.parseInt(value);
            ret = true;
        } catch (Exception e) {
        	//Nothing to do
        }

        return ret;
    }

    /**
     * Reads the resource in 512-byte chunks and decodes each chunk as UTF-8 separately.
     */
    private static String readBinRaw() throws IOException {
        StringBuffer sb = new StringBuffer();
        String name = "/dcn.bin";

        InputStream input = null;
        try {
            input = SMSPackInfoReader.class.getResourceAsStream(name);
            byte[] buf = new byte[512];
            int len;
            while ((len = input.read(buf)) > 0) {
                sb.append(new String(buf, 0, len, "UTF-8"));
            }

        } finally {
            if (input != null) {
                input.close();
            }
        }


        String raw = sb.toString();
        // Turning carriage returns into spaces lets getFieldValue split CRLF text on '\n' and trim
        // the leftover space away.
        return raw.replace('\r', ' ');
    }

    /**
     * Counts the positive bytes, reverses the whole array and keeps its last len bytes. The digits
     * sit at the front of the buffer, so after reversal they form the tail in
     * most-significant-first order. Example: 'f','b','2' followed by zeros becomes "2bf".
     */
    private static byte[] reverseAndTrim(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        int len = 0;
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            if (b > 0) {
                len++;
            }
            reversed[bytes.length - i - 1] = b;
        }

        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = reversed[reversed.length - len + i];
        }

        return result;
    }

    /**
     * Keeps empty pieces, including a trailing one. For example, "a;;b;" yields "a", "", "b", "",
     * and a source without the separator yields a one-element array.
     */
    private static String[] split(String source, String spliter) {
        Vector vector = new Vector();

        int start = 0;
        int cursor = 0;
        int len = spliter.length();

        while (source.indexOf(spliter, start) >= start) {
            cursor = source.indexOf(spliter, start);
            if (cursor == start) {
                vector.addElement("");
            } else {
                vector.addElement(source.substring(start, cursor));
            }
            start = cursor + len;
        }

        if (start < source.length()) {
            vector.addElement(source.substring(start));

        } else {
            vector.addElement("");
        }

        String[] results = new String[vector.size()];
        vector.copyInto(results);
        return results;
    }

    private static void verifyParams(String cpId, String gameId,
            String actionId, String channelId, int consume)
        throws IllegalArgumentException {
        // cpId and gameId must each be three numeric characters, actionId null or two, and
        // channelId null or three. The amount check runs only after all the id checks pass, and
        // every failure throws IllegalArgumentException with its own message.
        if (cpId != null && gameId != null && cpId.length() == 3 && gameId.length() == 3
                && isNumeric(cpId) && isNumeric(gameId)) {
            if (actionId == null || (actionId.length() == 2 && isNumeric(actionId))) {
                if (channelId == null || (channelId.length() == 3 && isNumeric(channelId))) {
                    // consume must be even and between 2 and 30: for example, 0, 7 and 32 are
                    // rejected, while 2 and 30 are accepted.
                    if (consume <= 0 || consume > 30) {
                        throw new IllegalArgumentException("无效计费金额！");
                    }

                    if (consume % 2 != 0) {
                        throw new IllegalArgumentException("无效计费金额！");
                    }

                } else {
                    throw new IllegalArgumentException("无效机型ID！");
                }
            } else {
                throw new IllegalArgumentException("无效动作ID！");
            }
        } else {
            throw new IllegalArgumentException("无效厂商、游戏ID！");
        }
    }

}
