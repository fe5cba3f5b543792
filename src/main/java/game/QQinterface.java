/*
 * Wraps the static MBoxClient platform client. init creates the single instance and registers it
 * as the callback, and it must run first because mBox is null until then. The request methods set
 * CGame.neednotPause and clear status flags before calling the client. notify later stores each
 * result in static fields such as myselfInfo, curOppInfo, Players and resultInfo, and raises
 * bResponseRequest for callers to poll. breakLongMsg is a separate helper that wraps text into
 * display lines.
 */
package game;

import com.tencent.mbox.MBoxClient;
import com.tencent.mbox.cp.InfoListener;
import com.tencent.mbox.cp.OppUserInfo;
import com.tencent.mbox.cp.PlayerInfo;
import com.tencent.mbox.cp.ResponseInfo;
import com.tencent.mbox.cp.UserInfo;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public class QQinterface implements InfoListener {

  static final int TYPE_USER_INFO = 0;

  static final int TYPE_OPP_USER_INFO = 1;

  static final int TYPE_SERVER_TIME = 2;

  public static boolean bResponseRequest = false;

  public static OppUserInfo curOppInfo;

  public static PlayerInfo curPlayers;

  public static QQinterface instance = null;

  public static int GAMEID = 29;

  public static int CPID = 140;

  public static PlayerInfo[] Players = null;

  public static MBoxClient mBox = null;

  public static UserInfo myselfInfo;

  public static String resultInfo = null;

  public static byte SHOWCOUNT = 6;

  public InfoListener infoListener = this;

  public static boolean checkOPPOver = false;

  private QQinterface() {
  }

  /**
   * 按'|'分隔符及显示宽度将字符串拆分为多行，无内容时返回null
   */
  public static String[] breakLongMsg(String data, Font f, int width) {
    Vector v = new Vector(10, 5);
    StringBuffer sb = new StringBuffer();

    int i, len = data.length();
    char ch;

    for (i = 0; i < len; i++) {
      // 添加字符到字符串
      ch = data.charAt(i);

      // A '|' ends the current line even when it is empty, so "a||b" yields "a", "", "b".
      if (ch == '|') {
        // 清空缓冲区
        v.addElement(sb.toString());
        sb.delete(0, sb.length());
        continue;
      }

      // 判断宽度,若超出宽度则缓存当前sb，添加ch
      if (FontDrawer.bUseFontLib) {
        // With the font library, the next character's width is taken as a fixed 12 pixels. For
        // example, at width 100 a line already 90 wide is stored before the character is appended,
        // since 90 + 12 > 100.
        if (FontMgr.stringWidth(sb.toString()) + 12 > width) {
          // 清空缓冲区
          v.addElement(sb.toString());
          sb.delete(0, sb.length());
        }
      } else {
        if (f.stringWidth(sb.toString()) + f.charWidth(ch) > width) {
          // 清空缓冲区
          v.addElement(sb.toString());
          sb.delete(0, sb.length());
        }
      }

      // 添加数据
      sb.append(ch);
    }

    // A trailing '|' leaves sb empty, so "a|" gives only "a" with no extra empty line.
    if (i == len && sb.length() > 0) {
      // 添加最后一行
      v.addElement(sb.toString());
    }

    // An empty input string collects nothing, so the method returns null rather than an empty
    // array.
    String[] s = null;
    int size = v.size();
    if (size > 0) {
      s = new String[size];
      for (i = 0; i < size; i++) {
        s[i] = (String) v.elementAt(i);
      }
    }
    return s;

  }

  public static void enterPage(int type, int pos) {
    CGame.neednotPause = true;
    mBox.startMBox(type, pos);
  }

  /**
   * 获取关注列表信息
   */
  public static void getPlayersInfo(byte type, int offset, int length) {
    CGame.neednotPause = true;
    // Clearing bResponseRequest lets callers wait until notify sets it again, by which time
    // Players holds the requested list.
    bResponseRequest = false;
    mBox.requestPlayerInfo(type, offset, length);
    return;
  }

  public static void getUserInfo(int type) {
    CGame.neednotPause = true;
    // checkOPPOver is set again only when notify receives the opponent-info response, type 8.
    checkOPPOver = false;
    // 将本地类型转换为平台请求类型
    switch (type) {
      case TYPE_USER_INFO:
        type = 1001;
        break;

      case TYPE_OPP_USER_INFO:
        type = 1002;
        break;

      case TYPE_SERVER_TIME:
        type = 1003;
        break;
    }
    mBox.requestData(type);
  }

  public static void init(MIDlet midlet, Displayable nextdisplayable) {
    // The same object is the singleton and the listener given to MBoxClient, so platform responses
    // arrive in notify.
    instance = new QQinterface();
    // 参数:Midlet对象,Display对象,Midlet主操作窗口对象,回调对象,广告窗口宽度,广告窗口高度,广告窗口距离顶部距离,广告窗口距离底部距离
    mBox = new MBoxClient(midlet, Display.getDisplay(midlet), nextdisplayable, instance, 400, 240, -Math.abs(
        6), -Math.abs(7), GAMEID,
        CPID, " ");
  }

  /**
   * 上传分数，附带英雄属性及技能学习情况
   */
  public final static void uploadScore(final int puin, final String uid, final int score, final int usetime,
      final String date, final String oppID,
      final String oppNick) {
    CGame.neednotPause = true;
    bResponseRequest = false;
    StringBuffer extraInfo = new StringBuffer();

    // The extra data is pipe-separated. It holds hero properties 0, 6, 7 and 3 in that order, then
    // a skill string, each followed by '|'.
    extraInfo.append(CGame.curHero.property[0]).append("|");
    extraInfo.append(CGame.curHero.property[6]).append("|");
    extraInfo.append(CGame.curHero.property[7]).append("|");
    extraInfo.append(CGame.curHero.property[3]).append("|");

    StringBuffer savedSkills = new StringBuffer();
    // Each of the first 10 skills gives one character, '1' if learned. For example, only skills 0
    // and 2 learned gives "1010000000".
    for (int i = 0; i < 10; i++) {
      if (CGame.curHero.skills[i].hasLearn()) {
        savedSkills.append("1");
      } else {
        savedSkills.append("0");
      }
    }

    extraInfo.append(savedSkills.toString()).append("|");

    mBox.uploadUserData(puin, uid, score, usetime, date, extraInfo.toString(), oppID);
  }

  /*
   * 处理平台返回消息
   */
  @Override
  public void notify(int type, ResponseInfo info) {
    String msg = null;
    switch (type) {
      case 3:
        // 上传数据返回结果
        int code = info.getCode();
        if (code == 0) {
          msg = info.getMessage();
        } else if (code == -1) {
          msg = "上传失败";
        }
        break;
      case 6:
        msg = mBox.getServerTime();
        break;
      case 7:
        myselfInfo = mBox.getUserInfo();
        break;
      case 8:
        curOppInfo = mBox.getOppUserInfo();
        checkOPPOver = true;
        break;
      case 9:
        Players = mBox.getPlayersInfo();
        break;
      case 12:
        msg = (info.getMessage());
        break;
      default:
        break;
    }

    // Every response type, handled or not, raises the flag and overwrites resultInfo. For types
    // that set no message, resultInfo becomes null.
    bResponseRequest = true;
    QQinterface.resultInfo = msg;
  }
}
