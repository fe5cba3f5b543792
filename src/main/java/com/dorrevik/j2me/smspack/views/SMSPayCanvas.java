/*
 * Full-screen payment screen that loads a billing plan for the given ids and fee, shows its terms,
 * and pays by sending SMS messages one per left soft-key press. loadPayInfo reuses the plan stored
 * through RmsUtil or fetches a new one from SMSPackInfoReader; showInfo then picks the first-time
 * or in-progress text. Each press runs run on a new thread, which sends either the free message or
 * one fee message, saves progress and rewrites the text. The right soft key leads back to
 * gameDisplayable and fires the PayedCallback with whether payedMoney reached fee.
 */
package com.dorrevik.j2me.smspack.views;

import com.dorrevik.j2me.smspack.util.RmsUtil;
import com.dorrevik.j2me.smspack.util.SMSPackInfoReader;
import com.dorrevik.j2me.smspack.util.SMSPackInfoVO;
import com.dorrevik.j2me.smspack.util.TextAjust;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Calendar;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 短信计费界面，有两种处理逻辑
 * <ol>
 * <li>包含免费条数，先发送一条免费短信</li>
 * <li>不含免费条数</li>
 * </ol>
 */
public class SMSPayCanvas extends Canvas implements Runnable
{
	/**
	 * Results of getPhoneNetworkType; only sendSMS reads them, to choose the address form.
	 */
	private static final int CHINA_MOBILE_TYPE = 0;
	private static final int CHINA_UNICOM_TYPE = 1;
	private static final int CHINA_TELECOM_TYPE = 2;
	// 显示内容
	private String stringItem = null;

	// MIDDLET
	private MIDlet midlet = null;

	// 顶部位置
	private int topIndex = 0;

	// 底部位置
	private int bottomIndex = 0;

	// 左侧命令
	private String leftCommand = "点播";

	// 右侧命令
	private String rightCommand = "返回";

	// 厂商ID
	private String cpId = null;

	// 游戏ID
	private String gameId = null;

	// 动作ID
	private String actionId = null;

	// 设备ID
	private String eqpId = null;
	
	// 金额
	private int fee = 0;

	// 包含物
	private String product = null;

	// 道具描述
	private String cpMemo = null;

	// 客服电话
	private String cpTel = null;

	// 标题
	private String title = "订购";

	/**
	 * Set by loadPayInfo and updated by run after each successful send. keyPressed, showInfo and
	 * run read it directly.
	 */
	private SMSPackInfoVO smsPackInfo;
	
	/**
	 * When null, callback does nothing; assigned only through setPayedCallback.
	 */
	private PayedCallback payedCallback =null;

	/**
	 * Screen made current again when the right soft key leaves after payment or after the exit
	 * confirmation.
	 */
	private Displayable gameDisplayable;
	
	/**
	 * 构造函数，初始化，并实现联网及显示计费信息
	 * 
	 * @param midlet
	 *            MIDDLET
	 * @param gameDisplayable
	 *            付费结束后返回的游戏界面
	 * @param cpId
	 *            厂商ID
	 * @param gameId
	 *            游戏ID
	 * @param actionId
	 *            动作ID
	 * @param eqpId
	 *            设备ID
	 * @param fee
	 *            金额
	 * @param product
	 *            包含物
	 * @param cpMemo
	 *            道具描述
	 * @param cpTel
	 *            客服电话
	 */
	public SMSPayCanvas(MIDlet midlet,Displayable gameDisplayable, String cpId, String gameId,
			String actionId, String eqpId, int fee, String product,
			String cpMemo, String cpTel)
	{
		this.setFullScreenMode(true);

		try
		{
			this.midlet = midlet;
			this.gameDisplayable = gameDisplayable;
			this.cpId = cpId;
			this.gameId = gameId;
			// Null or empty action and device ids become "00" and "000" before they reach the
			// record-store lookup and the plan request.
			if (null == actionId || actionId.length() == 0)
				actionId = "00";
			if (eqpId == null || eqpId.length() == 0)
				eqpId = "000";
			this.actionId = actionId;
			this.eqpId = eqpId;
			this.fee = fee;
			this.product = product;
			this.cpMemo = cpMemo;
			this.cpTel = cpTel;
			// The plan is loaded inside the constructor. Any exception that escapes is only
			// printed, leaving whatever text was already set.
			this.init();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Passes true only when the accumulated payment covers fee: paid 4 of fee 4 gives true, paid 2
	 * gives false.
	 */
	private void callback(){
		if(payedCallback != null){
			this.payedCallback.callback(smsPackInfo.getPayedMoney()>=fee);
		}
	}
	
	/**
	 * Classifies by the SMS service-center number from the system property. The first prefix group
	 * gives the first type and the second group the second; anything else, including an absent
	 * property, falls to the third type.
	 */
	private int getPhoneNetworkType()
	{
		String smsc = System
				.getProperty("wireless.messaging.sms.smsc");
		if (smsc != null)
		{
			// 中国移动
			if ((smsc.startsWith("138") || smsc.startsWith("+138") || smsc
					.startsWith("+86138")))
			{
				return CHINA_MOBILE_TYPE;
			}// 中国联通
			else if (smsc.startsWith("+86130") || smsc.startsWith("0086130")
					|| smsc.startsWith("130") || smsc.startsWith("+130"))
			{
				return CHINA_UNICOM_TYPE;
			}
			else
			{
				return CHINA_TELECOM_TYPE;
			}

		}
		else
		{
			return CHINA_TELECOM_TYPE;
		}

	}

	/**
	 * 初始化函数
	 * 
	 * @throws Exception
	 *             异常
	 */
	private void init() throws Exception
	{
		leftCommand = "点播";
		rightCommand = "返回";
		loadPayInfo();
	}

	/**
	 * A confirm-type record whose free-send time is before today's midnight is dropped. A plan is
	 * then fetched when none remains or the stored one is already fully paid, so a finished
	 * purchase starts again from scratch.
	 */
	private void loadPayInfo()
	{

		smsPackInfo = RmsUtil.loadFromRecordStore(cpId, gameId, actionId, fee);
		if (smsPackInfo != null && smsPackInfo.isNeedConfirm())
		{
			// Today's date at 00:00:00.000 local time. A record stamped at 23:00 yesterday is
			// older than this and gets reset.
			Calendar zero = Calendar.getInstance();
			zero.set(Calendar.HOUR_OF_DAY, 0);
			zero.set(Calendar.MINUTE, 0);
			zero.set(Calendar.SECOND, 0);
			zero.set(Calendar.MILLISECOND, 0);
			if (zero.getTime().getTime() > smsPackInfo
					.getLastSendFreeTime())
			{// 不是当天发送的记录，把记录给清了，重新走流程
				smsPackInfo = null;
			}
		}

		try
		{
			if (smsPackInfo == null || (smsPackInfo!=null &&smsPackInfo.getPayedMoney()>=fee)){// 没有下载过计费信息的，或者已经支付完的强制重新下载 			
				smsPackInfo=SMSPackInfoReader.getSMSPackInfo(cpId,gameId,  actionId, eqpId,this.fee); 				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On fetch failure the left key is blanked, so no send can start, and the exception
			// text is shown in place of the terms.
			this.leftCommand = "";
			this.outputInfo(e.toString());
			return;
		}

		// 显示内容，并设置底部按钮
		showInfo();
	}
	
	/**
	 * 设置现获得的内容
	 * 
	 * @param msg
	 *            信息
	 */
	private void outputInfo(String msg)
	{
		// New text always starts scrolled to its first line.
		this.topIndex = 0;
		this.stringItem = msg;
		this.repaint();
	}

	/**
	 * 用线程调用用SMS支付
	 */
	private void payWithSMS()
	{
		// Sending runs off the UI thread in run. keyPressed blanks both soft keys first, and blank
		// commands match no key branch, so no second send can start meanwhile.
		new Thread(this).start();
	}

	/**
	 * 用SMS方式支付
	 * 
	 * @param smsNum
	 *            手机号码
	 * @param smsContent
	 *            支付内容
	 * @return 是否支付成功
	 */
	private boolean sendSMS(String smsNum, String smsContent)
	{
		String numString = new StringBuffer("sms://").append(smsNum).toString();
		switch (this.getPhoneNetworkType())
		{
		// 中国联通、中国电信
		case CHINA_UNICOM_TYPE:
		case CHINA_TELECOM_TYPE:
			numString = new StringBuffer("sms://+").append(smsNum).toString();
			break;
		default:
			break;
		}

		MessageConnection conn = null;
		// Becomes true only when send returns without an exception. Every caught failure yields
		// false, and finally closes the connection whenever one was opened.
		boolean success = false;
		try
		{

			conn = (MessageConnection) Connector.open(numString);
			TextMessage txtMessage = (TextMessage) conn
					.newMessage(MessageConnection.TEXT_MESSAGE);

			txtMessage.setPayloadText(smsContent);
			conn.send(txtMessage);
			conn.close();
			success = true;
		}
		catch (SecurityException e)
		{
		}
		catch (InterruptedIOException e)
		{
		}
		catch (IOException e)
		{
		}
		catch (IllegalArgumentException e)
		{
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (conn != null)
			{
				try
				{
					conn.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return success;
	}

	private void showInfo()
	{
		// With nothing sent yet the full terms are shown; otherwise the remaining-count text.
		if (smsPackInfo.getSendedCnt() == 0)// 还未发过短信,显示计费信息
		{
			showPayInfo();
		}
		else
		// 根据剩下的量重新配置界面
		{
			showPayInfo2(false);
		}
	}

	/**
	 * 第一次进入
	 */
	private void showPayInfo()
	{
		if (smsPackInfo != null)
		{
			StringBuffer info = new StringBuffer("尊敬的用户，您将获得");
			info.append(this.cpMemo);
			// Confirm-type plans show only the total fee. Others list one free message when free
			// content is non-empty, plus count and unit price, e.g. 2 fee messages at 2 each,
			// total 4.
			if (smsPackInfo.isNeedConfirm())
			{
				info.append("费用为").append(fee).append("元");
			}
			else
			{
				info.append("\n您需发送");
				if (smsPackInfo.getFreeSMSContent() != null
						&& smsPackInfo.getFreeSMSContent().length() != 0)
				{
					info.append("1条免费短信和");
				}
				info.append(smsPackInfo.getFeeSMSCnt()).append(
						"条收费短信(").append(smsPackInfo.getFeeSMSUnitPrice())
						.append("元/条)，合计").append(fee).append("元");
			}

			info.append("，不含通信费。");

			info.append("客服电话：").append(this.cpTel).append("\n  ");

			info.append(smsPackInfo.getFeeSMSTitle());

			this.outputInfo(info.toString());
		}
	}

	private void showPayInfo2(boolean paySuccess)
	{ // 需要确认的提示是确认是否发送短信，否则提示还有多少条，第几条是免费的
		if (smsPackInfo.isNeedConfirm())
		{
			// After a successful free send the sending thread waits 3 seconds before the confirm
			// prompt replaces the sending text.
			if(paySuccess){ 
				try
				{
					Thread.sleep(3000);
				}
				catch (InterruptedException e)
				{
					e
							.printStackTrace();
				}
			}
			
			String feeSMSNum=smsPackInfo.getFeeSMSNum();
			// Only the displayed number is shortened to this prefix; run still sends to the full
			// getFeeSMSNum value.
			if( feeSMSNum.startsWith("10658008")){
				feeSMSNum="10658008";
			}
		
			
			this.outputInfo(new StringBuffer(
					"尊敬的用户，再次点播即同意向")
					.append(feeSMSNum).append("发送短信以确认购买")
					.append(product).append(",费用为：").append(fee).append(
							"元，不含通信费，请在页面完成购买，返回则不扣费。客服电话:").append(this.cpTel)
					.toString());
		}
		else
		{
			// The total includes the free message: 2 fee messages plus a free one, with 1 sent,
			// reads as 1 sent and 2 remaining.
			int total = smsPackInfo
					.getFeeSMSCnt();
			if (smsPackInfo.getFreeSMSContent() != null
					&& smsPackInfo.getFreeSMSContent().length() != 0)
			{
				total++;
			}
			StringBuffer info = new StringBuffer();
			info.append(new StringBuffer("尊敬的用户，您已经发送了").append(
					smsPackInfo.getSendedCnt()).append("条短信，还需发送").append(
					total - smsPackInfo.getSendedCnt()).append("条短信")
					.toString());
			if (smsPackInfo.getFreeSMSContent() != null
					&& smsPackInfo.getFreeSMSContent().length() != 0)
			{
				info.append(",第一条免费短信是用于接收免费游戏信息的");
			}

			info.append("。\n").append(smsPackInfo.getFeeSMSTitle());
			this.outputInfo(info.toString());
		}
	}

	public PayedCallback getPayedCallback()
	{
		return payedCallback;
	}

	protected void keyPressed(int keyCode)
	{
		super.keyPressed(keyCode);
		switch (keyCode)
		{
		case -1: // Up key

			// Scrolling up stops at the first line.
			this.topIndex--;

			if (this.topIndex <= 0)
			{
				this.topIndex = 0;
			}

			this.repaint();
			break;

		case -2: // Down key
			// bottomIndex comes from the last paint, so scrolling down is allowed only while
			// wrapped lines remain past the bottom.
			if (this.bottomIndex > 0)
			{
				this.topIndex++;
			}

			this.repaint();
			break;
		case -6: // 左SoftKey

			// "点播" starts a send only when the plan has at least one fee message. "确定", shown
			// after a failed send or the unpaid warning, restores both keys and redisplays the
			// terms so the next press retries.
			if ("点播".equals(this.leftCommand))
			{
				if (smsPackInfo.getFeeSMSCnt() > 0)
				{
					this.leftCommand = "";
					this.rightCommand = "";
					this.payWithSMS();
				}
			}
			else if ("确定".equals(this.leftCommand))
			{ // 点击后重新进行计费
				this.leftCommand = "点播";
				this.rightCommand = "返回";
				this.showInfo();
			}
			break;
		case -7: // 右SoftKey 			
			// Leaving unpaid first shows a warning and switches the keys to "确定"/"退出"; leaving
			// happens at once only when payment is complete, or on the second press as "退出".
			if ("返回".equals(rightCommand)){// 在充值成功之后显示的返回,点返回后回到游戏 			
				if (smsPackInfo.getPayedMoney() < fee){// 还未成功
					this.leftCommand="确定";
					this.rightCommand="退出";
					this.outputInfo("您还未完成付费，建议您继续付费。");
				}else{ // 完成了付费，回到游戏界面			
					callback();
					Display.getDisplay(midlet).setCurrent(gameDisplayable);
				}
			}else if ("退出".equals(rightCommand)){
				callback();
				Display.getDisplay(midlet).setCurrent(gameDisplayable);
			}			
			break;
		default:
			System.out.println(keyCode);
		}
	}

	protected void keyRepeated(int keyCode)
	{
		super.keyRepeated(keyCode);
		// A held key repeats the same handling, so holding Down keeps scrolling.
		keyPressed(keyCode);
	}

	public void paint(Graphics g)
	{
		// Layout: a 30-pixel title bar on top, text from y 35 with 5-pixel line gaps, and a
		// 30-pixel bottom bar holding the left command at x 2 and the right command right-aligned
		// 4 pixels from the edge.
		Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM);

		g.setColor(0x4380bc);// 设置填充颜色
		g.fillRect(0, 0, this.getWidth(), this.getHeight());// 画矩形

		g.setColor(0xff6600);
		g.fillRect(0, 0, this.getWidth(), 30);
		g.setColor(0xFFFFFF);
		int y=(30 - boldFont.getHeight()) / 2;
		g.drawString(title,2,y,0);// 标题
		
		g.setFont(boldFont);

		int rowSpacing = 5;

		// The height limit is compared with absolute y, so on a 320-pixel screen drawing stops
		// once y reaches 280, above the bottom bar at 290.
		int pos[] = TextAjust.ajustDrawString(g, stringItem,
				boldFont
				, this.getWidth() - 10// 文字宽度
				, this.getHeight() - 30 - 10
				, this.topIndex, 5, 30 + rowSpacing,
				rowSpacing);

		bottomIndex = pos[1];

		g.setColor(0xff6600);// 设置填充颜色
		g.fillRect(0, this.getHeight() - 30, this.getWidth(), 30);// 画矩形
		g.setColor(0xffffff);// 填充里面文字颜色

		y = this.getHeight()-30 + boldFont.getHeight() / 2;
		
		g.drawString(this.leftCommand,2,y,0);
		int commandLen = TextAjust
				.getStringWidth(this.rightCommand, boldFont);
		
		int x=this.getWidth() - commandLen-2-2;
		g.drawString(this.rightCommand,x,y,0);
	}

	/**
	 * 1.先检查有没有未发送的免费短信，有则发送免费短信
	 * <li>否则检查付费短信全部点播没有，如没全部点播，点发下一条，保存记录并改变计费提示</li>
	 */
	public void run()
	{

		// Free branch: a free number and content exist and no free-send time is recorded;
		// otherwise the press goes to the fee branch.
		if (smsPackInfo.getFreeSMSNum() != null
				&& smsPackInfo.getFreeSMSNum().length() != 0
				&& smsPackInfo.getFreeSMSContent() != null
				&& smsPackInfo.getFreeSMSContent().length() != 0
				&& smsPackInfo.getLastSendFreeTime() == 0)
		{// 包含免费条数，还没发免费的那条（首次）

			this.outputInfo(new StringBuffer("正在发送第").append(
					smsPackInfo.getSendedCnt() + 1).append("条短信，请稍候... ...")
					.toString());
			if (this.sendSMS(smsPackInfo.getFreeSMSNum(), smsPackInfo
					.getFreeSMSContent()))
			{
				// Recording the time marks the free message as sent, so the next press takes the
				// fee branch; progress is saved before the screen text changes.
				smsPackInfo.setLastSendFreeTime(System
						.currentTimeMillis());
				smsPackInfo.setSendedCnt(smsPackInfo.getSendedCnt() + 1);
				RmsUtil.savePayResult(smsPackInfo, cpId, gameId, actionId, fee);
				showPayInfo2(true);
				this.leftCommand = "点播";
				this.rightCommand = "返回";
			}
			else
			{
				this.leftCommand = "确定";
				this.rightCommand = "返回";
				this.outputInfo(new StringBuffer("发送第").append(
						smsPackInfo.getSendedCnt() + 1).append(
						"条短信失败，点击“确定”重新再试，点击“返回”，回到游戏。").toString());
			}

			this.repaint();
		}
		else
		// 包含计费条数，发计费短信
		{
			// Nothing is sent once payment already covers fee.
			if (smsPackInfo.getPayedMoney() < fee)
			{// 还没发完

				this.outputInfo(new StringBuffer("正在发送第").append(
						smsPackInfo.getSendedCnt() + 1).append("条短信，请稍候... ...")
						.toString());
				if (this.sendSMS(smsPackInfo.getFeeSMSNum(), smsPackInfo
						.getFeeSMSContent()))
				{
					// Payment grows by the unit price per successful message, and the sent count
					// counts free and fee messages alike.
					smsPackInfo.setPayedMoney(smsPackInfo
							.getPayedMoney()
							+ smsPackInfo.getFeeSMSUnitPrice());
					smsPackInfo.setSendedCnt(smsPackInfo.getSendedCnt() + 1);
					RmsUtil.savePayResult(smsPackInfo, cpId, gameId, actionId, fee);

					this.rightCommand = "返回";
					// Payment is finished once the total reaches fee; for example, with fee 4 and
					// unit price 2 the totals go 2, then 4.
					if (smsPackInfo.getPayedMoney() >= fee)
					{
						this.leftCommand = "";
						this.outputInfo(new StringBuffer("感谢您购买")
								.append(this.product).append("，费用为").append(this.fee)
								.append("元,客服电话:").append(this.cpTel).toString());
					}
					else
					{
						this.leftCommand = "点播";
						showPayInfo2(false);
					}
				}
				else
				{
					this.leftCommand = "确定";
					this.rightCommand = "返回";
					this.outputInfo(new StringBuffer("发送第").append(
							smsPackInfo.getSendedCnt() + 1).append(
							"条短信失败，点击“确定”重新再试，点击“返回”，回到游戏。").toString());
				}

			}
		}
	}

	public void setPayedCallback(PayedCallback payedCallback)
	{
		this.payedCallback = payedCallback;
	}	
}
