/*
 * Keeps a static table of missions loaded from a data stream by loadMissions, each holding its
 * text and optional rewards. Each reward field starts at the INVALIDATE_VALUE sentinel and is
 * overwritten only when the stream flags that reward as present. getAwardInfo turns the rewards
 * that are set into '|'-separated text, using fixed labels for property rewards and CGoods names
 * for the goods and equipment rewards. getTaskInfo puts that text after the description, with a
 * prefix label before each section.
 */
package game;

import java.io.DataInputStream;

public class Mission
{

	public static final byte TYPE_SM_MAIN_LINE = 0x0;
	public static final byte TYPE_SM_BRANCH_LINE = 0x01;
	public static final byte TYPE_SM_HIDE_LINE = 0x2;
	public static final byte TYPE_SM_ASSISTANT_LINE = 0x3;


    ////////////////////////////////////////////////////////////////////////////
    /////////////////////////  global  ////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

	// maximum number of missions
	public static final byte COUNT_SYSTEM_TASK = (0b1111110 + 0b1);
    //missions
	public static Mission[] missions = new Mission[COUNT_SYSTEM_TASK];

	public static int maskMissionID = -1;

	/**
	 * Progress values 0, 1, 99 and 100, written in hex and binary form.
	 */
	public static final byte TASK_VALUE_NOT_RECEIVED = 0x0;
	public static final byte TASK_VALUE_RECEIVED_NOT_ACCOMPLISHED = 0x01;
	public static final byte TASK_VALUE_ACCOMPLISHED_NOT_SUBMITED = 0b01100011;
	public static final byte TASK_VALUE_SUBMITED = 0b01100100;

	/**
	 * 0x8000 cast to short is -32768, used as the "not set" mark for reward indexes and IDs.
	 */
	public static final short INVALIDATE_VALUE = (short)0x8000;


    ////////////////////////////////////////////////////////////////////////////
    /////////////////////////  instance  ////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    public byte type = -1;
	public String name;
	public String desc;
	public String acceptDlg;
	public String putInDlg;

	/**
	 * These stay at the sentinel unless loadMissions reads a flag of 1, and getAwardInfo skips any
	 * that do.
	 */
	public short awardPropertyIndex0 = INVALIDATE_VALUE;
	public short awardPropertyIndex1 = INVALIDATE_VALUE;

	/**
	 * Condition bytes are read along with each property reward.
	 */
	public byte awardPropertyCondition0;
	public byte awardPropertyCondition1;

	public short awardPropertyValue0;
	public short awardPropertyValue1;

	public short goodsID = INVALIDATE_VALUE;
	public short equipID = INVALIDATE_VALUE;

	/**
	 * Counts shown after " * " for the goods and equipment rewards.
	 */
	public short goodsValue;
	public short equipValue;

	public short value;
    /**
     * Prefix labels placed before the description and reward sections by getTaskInfo.
     */
    public static String PRE_TASK_INTRO = "\u4efb\u52a1\u7b80\u4ecb:";

    public static String PRE_TASK_AWARD = "\u4efb\u52a1\u5956\u52b1:";

	/**
	 * Appends each reward that is set as a label, its value and '|'. Example: index 9 with value
	 * 50, plus goods with count 2, gives the label for 9, then "50|", then the goods name, " *
	 * 2|".
	 */
	public String getAwardInfo()
	{
		StringBuffer sb = new StringBuffer();
		if (this.awardPropertyIndex0 != INVALIDATE_VALUE)
		{
			switch (this.awardPropertyIndex0)
			{
                case 0:
                    sb.append("\u7b49\u7ea7+");
                    break;
                case 2:
                    sb.append("\u751f\u547d\u503c+");
                    break;
                case 3:
                    sb.append("\u6700\u5927\u751f\u547d\u503c+");
                    break;
                case 4:
                    sb.append("\u4f53\u529b\u503c+");
                    break;
                case 5:
                    sb.append("\u6700\u5927\u4f53\u529b\u503c+");
                    break;
                case 9:
                    sb.append("\u7ecf\u9a8c\u503c+");
                    break;
                case 10:
                    sb.append("\u91d1\u94b1+");
                    break;
			}
			// An index outside the listed cases adds no label, but its value is still appended.
			sb.append(this.awardPropertyValue0 + "|");
		}
		if (this.awardPropertyIndex1 != INVALIDATE_VALUE)
		{
			switch (this.awardPropertyIndex1)
			{
                case 0:
                    sb.append("\u7b49\u7ea7+");
                    break;
                case 2:
                    sb.append("\u751f\u547d\u503c+");
                    break;
                case 3:
                    sb.append("\u6700\u5927\u751f\u547d\u503c+");
                    break;
                case 4:
                    sb.append("\u4f53\u529b\u503c+");
                    break;
                case 5:
                    sb.append("\u6700\u5927\u4f53\u529b\u503c+");
                    break;
                case 9:
                    sb.append("\u7ecf\u9a8c\u503c+");
                    break;
                case 10:
                    sb.append("\u91d1\u94b1+");
                    break;
            }
			sb.append(this.awardPropertyValue1 + "|");
		}

		if (this.goodsID != INVALIDATE_VALUE)
		{
			// Goods rewards are named with CGoods type 1 and equipment rewards with type 0.
			CGoods goods = CGoods.createGoods((short)1, this.goodsID);
			sb.append(goods.getName());
			sb.append(" * ");
			sb.append(this.goodsValue);
			sb.append("|");
		}
		if (this.equipID != INVALIDATE_VALUE)
		{
			CGoods goods = CGoods.createGoods((short)0, this.equipID);
			sb.append(goods.getName());
			sb.append(" * ");
			sb.append(this.equipValue);
			sb.append("|");
		}

        // With no rewards set, a fixed message replaces the empty text.
        if (sb.length() == 0)
            sb.append("\u6ca1\u6709\u5956\u52b1!");

		// trim removes only whitespace, so the trailing '|' is kept.
		return sb.toString().trim();
	}

	/**
	 * Builds intro label|description|award label|reward text, using '|' as the separator.
	 */
	public String getTaskInfo()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(Mission.PRE_TASK_INTRO + "|");
		sb.append(this.desc + "|");
        sb.append(Mission.PRE_TASK_AWARD + "|");
        sb.append(this.getAwardInfo());
        return sb.toString();
	}

    //load quest
    public static void loadMissions(DataInputStream dis) throws Exception
    {
        // Record count; a count of zero or less reads nothing more.
        short size =  dis.readShort();
        for (int i = 0; i < size; i++)
        {
            // The index is a signed byte and must be 0 to 126 to fit in missions; a repeated index
            // replaces the earlier record.
            byte index = dis.readByte();
            byte type = dis.readByte();
            missions[index] = new Mission();
            missions[index].type = type;
            missions[index].name = dis.readUTF();
            missions[index].desc = dis.readUTF();
            missions[index].acceptDlg = dis.readUTF();
            missions[index].putInDlg = dis.readUTF();

            // Each of the four reward blocks is preceded by a flag byte; any flag other than 1
            // reads nothing more, and that reward keeps its default.
            byte hasAward = dis.readByte();
            if (hasAward == 1)
            {
                missions[index].awardPropertyIndex0 = dis.readShort();
                missions[index].awardPropertyCondition0 = dis.readByte();
                missions[index].awardPropertyValue0 = dis.readShort();
            }

            hasAward = dis.readByte();

            if (hasAward == 1)
            {
                missions[index].awardPropertyIndex1 = dis.readShort();
                missions[index].awardPropertyCondition1 = dis.readByte();
                missions[index].awardPropertyValue1 = dis.readShort();
            }

            hasAward = dis.readByte();

            if (hasAward == 1)
            {
                missions[index].goodsID = dis.readShort();
                missions[index].goodsValue = dis.readShort();
            }

            hasAward = dis.readByte();

            if (hasAward == 1)
            {
                missions[index].equipID = dis.readShort();
                missions[index].equipValue = dis.readShort();
            }
        }
    }


}
