/*
 * Holds one purchase's SMS billing plan (free and fee numbers and bodies, fee message count, unit
 * price, prompt text, confirm flag) together with its progress: money paid, messages sent and when
 * the free message went out. SMSPayCanvas reads the plan to build its screens. After each
 * successful send it updates the progress fields and hands the object to RmsUtil to be saved.
 */
package com.dorrevik.j2me.smspack.util;

public class SMSPackInfoVO
{
	/**
	 * Destination of the optional free message; SMSPayCanvas.run sends it only when this and
	 * freeSMSContent are non-empty and lastSendFreeTime is still 0.
	 */
	private String freeSMSNum;

	private String freeSMSContent;

	private String feeSMSNum;

	private String feeSMSContent;

	private String feeSMSTitle;

	/**
	 * Number of fee messages in the plan. The left soft key starts no send when this is 0 or less.
	 * For the progress text, one is added to it when a free message exists.
	 */
	private int feeSMSCnt;

	/**
	 * Added to payedMoney for each successful fee message, so payment ends once the running sum
	 * reaches the canvas fee.
	 */
	private int feeSMSUnitPrice;

	// 需要提示信息
	private boolean needConfirm;

	// 已经发免费短信的时间
	private long lastSendFreeTime;

	// 已经支付的金额
	private int payedMoney;

	// 已经发送短信条数
	private int sendedCnt;

	/**
	 * Strings start empty rather than null, so a fresh object gives empty text to the length
	 * checks and message building. The numbers and needConfirm keep the Java defaults of 0 and
	 * false, so a lastSendFreeTime of 0 reads as no free message sent yet.
	 */
	public SMSPackInfoVO()
	{
		freeSMSNum = "";
		freeSMSContent = "";
		feeSMSNum = "";
		feeSMSContent = "";
		feeSMSTitle = "";
		payedMoney = 0;
		sendedCnt = 0;
	}

	public int getFeeSMSCnt()
	{
		return feeSMSCnt;
	}

	public String getFeeSMSContent()
	{
		return feeSMSContent;
	}

	public String getFeeSMSNum()
	{
		return feeSMSNum;
	}

	public String getFeeSMSTitle()
	{
		return feeSMSTitle;
	}

	public int getFeeSMSUnitPrice()
	{
		return feeSMSUnitPrice;
	}

	public String getFreeSMSContent()
	{		
		return freeSMSContent;
	}

	public String getFreeSMSNum()
	{		
		return freeSMSNum;
	}

	public long getLastSendFreeTime()
	{
		return lastSendFreeTime;
	}

	public int getPayedMoney()
	{
		return payedMoney;
	}

	public int getSendedCnt()
	{
		return sendedCnt;
	}

	public boolean isNeedConfirm()
	{
		return needConfirm;
	}

	public void setFeeSMSCnt(int feeSMSCnt)
	{
		this.feeSMSCnt = feeSMSCnt;
	}

	public void setFeeSMSContent(String feeSMSContent)
	{
		this.feeSMSContent = feeSMSContent;
	}

	public void setFeeSMSNum(String feeSMSNum)
	{
		this.feeSMSNum = feeSMSNum;
	}

	public void setFeeSMSTitle(String feeSMSTitle)
	{
		this.feeSMSTitle = feeSMSTitle;
	}

	public void setFeeSMSUnitPrice(int feeSMSUnitPrice)
	{
		this.feeSMSUnitPrice = feeSMSUnitPrice;
	}

	public void setFreeSMSContent(String freeSMSContent)
	{
		this.freeSMSContent = freeSMSContent;
	}

	public void setFreeSMSNum(String freeSMSNum)
	{
		this.freeSMSNum = freeSMSNum;
	}

	/**
	 * SMSPayCanvas stores System.currentTimeMillis() here after the free message succeeds.
	 * loadPayInfo then discards a confirm-type record whose stored time is before today's local
	 * midnight.
	 */
	public void setLastSendFreeTime(long lastSendTime)
	{
		this.lastSendFreeTime = lastSendTime;
	}

	public void setNeedConfirm(boolean needConfirm)
	{
		this.needConfirm = needConfirm;
	}

	public void setPayedMoney(int payedMoney)
	{
		this.payedMoney = payedMoney;
	}

	public void setSendedCnt(int sendedSMSCnt)
	{
		this.sendedCnt = sendedSMSCnt;
	}

	/**
	 * Lists only the plan fields, one label and value per line, ending with a blank line. Confirm
	 * flag, paid money, sent count and free-send time are left out.
	 */
	public String toString()
	{
		StringBuffer sbf = new StringBuffer();
		sbf.append(new StringBuffer("免费号码:").append(getFreeSMSNum()).append(
				"\n").toString());
		sbf.append(new StringBuffer("免费内容:").append(getFreeSMSContent())
				.append("\n").toString());
		sbf.append(new StringBuffer("收费号码:").append(getFeeSMSNum())
				.append("\n").toString());
		sbf.append(new StringBuffer("收费内容:").append(getFeeSMSContent())
				.append("\n").toString());
		sbf.append(new StringBuffer("收费条数:").append(getFeeSMSCnt())
				.append("\n").toString());
		sbf.append(new StringBuffer("收费单价:").append(getFeeSMSUnitPrice())
				.append("\n").toString());
		sbf.append(new StringBuffer("收费提示语:").append(getFeeSMSTitle())
				.append("\n\n").toString());
		return sbf.toString();
	}
}
