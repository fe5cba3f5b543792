/*
 * Loads a packed sprite-animation resource from a stream, then draws its actions and keeps their
 * timing. The lookup chain runs from an action, to its two-short sequence entries, to a frame, to
 * that frame's sprite words, to module words, and finally to a ContractionMLG in the static
 * aniMLGs array, which setMlgs must fill before any draw. Callers keep one two-short state array
 * per playing action, holding the sequence index and the delay; updateActionSquenceController
 * advances it and the tick queries read it. drawFrame picks which group each slot draws with into
 * curMlgs, and drawFrameWithNoSuit reads that choice on later calls.
 */
package game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

import lt.resource.GRAS;

public class Animation
//--------------------------------------
{
    /**
     * Slots of the caller's two-short state array: slot 0 is the current sequence entry, slot 1
     * the ticks already spent on it.
     */
    public static final short ASC_SQUENCE_INDEX = 0;
    public static final short ASC_FRAME_DELAY = 1;

//>>>>>>>>>>>=变量>>>>>>>>>>>
    /** 模组资源灯光组列表 */
    private short[] mlgs;

    /** 当前使用的灯光组列表 */
    private short[] curMlgs;
    /** 模组资源灯光组列表映射表 */
    private short[][] mappingInfo;
    /** 灯光组模块id列表 */
    private short[][] moduleIDs;

    /** 图片资源 */
    private int[] modules;
    /** 模块数量 */
    private short moduleCount;
    /** 灯光组数量 */
    public short mlgCount;

    /** 帧动画列表 */
    private byte[] frameSpriteCounts;
    /** 帧数量 */
    private short frameCount;
    /** sprite数组地址列表 */
    private short[] frameSpriteOffset;
    /** sprite数据列表 */
    private int[] spritesDatas;
    /** sprite数量 */
    private short spritesCount;

//------------------------------------------
    public short actionCount;
    /**
     * One byte per action, indexing a five-byte record in mechModels.
     */
    private byte[] actionMechModelIndexs;
    /** 序列帧数量 */
    public byte[] actionSequenceCounts;
    /** 序列帧列表 */
    public short[] actionSequenceOffset;
    /** 序列帧数量 */
    private short sequenceCount;
    /** 序列帧列表 */
    public short[] sequenceDatas;

    /** 帧对应的框列表 */
    private byte[] frameBoxIndexs;
    /**
     * Collision and attack boxes are stored flat, four shorts per box, so box n starts at n << 2.
     */
    private short colBoxCount;
    private short[] colBoxs;
    private short attBoxCount;
    private short[] attBoxs;
    /**
     * Selectors for getBoxesInfo; any other value makes it return null.
     */
    public static final byte BOX_COLLIDE = 1;
    public static final byte BOX_ATTACK = 2;

//>>>>>>>>>>>=数据结构>>>>>>>>>>>
    /*
     * 序列帧数据a
     0-9bit 帧数ID
     10-14bit 时间
     15bit    标记
     */
    /*
     * 序列帧数据b
     0-3bit   帧动作伤害ID
     4-7bit   帧动作滞后功能
     8-11bit  帧动作移动距离
     12-15bit 帧动作预留
     */

    private short mechCount;
    /**
     * Five signed bytes per record, read back by the getActionVX/VY/AX/AY getters.
     */
    private byte[] mechModels;

//>>>>>>>>>>>=常量>>>>>>>>>>>
    //精灵(相对位置)
    public static final int  MASK_MODULEID = 0x3ff;
    /**
     * A sprite word holds the module id in bits 18-27, dx in bits 9-17, dy in bits 0-8 and the
     * transform in bits 28-30.
     */
    public static final byte  MOVE_BIT_MODULEID = 18;
    public static final int  MASK_DX = 0x1ff;
    public static final byte  MOVE_BIT_DX = 9;
    public static final int  MASK_DY = 0x1ff;
    public static final byte  MOVE_BIT_DY = 0;
    /**
     * dx and dy are 9-bit two's-complement values, so bit 8 is the sign bit tested before sign
     * extension.
     */
    public static final byte  MINUS_TEST_DX = 0x08;
    public static final byte  MINUS_TEST_DY = 0x08;
    public static final int  MASK_FLIP = 0x7;
    public static final byte  MOVE_BIT_FLIP = 28;
    //序列帧
    public static final int  MASK_FRAMEID = 0x3FF;
    /**
     * The first short of a sequence entry holds the frame id in bits 0-9, a tick duration of 0-31
     * in bits 10-14 and a flag in bit 15.
     */
    public static final int  MASK_DURATION = 0x1F;
    public static final byte  MOVE_BIT_FRAMEID = 0;
    public static final byte  MOVE_BIT_DURATION = 10;
    public static final int  MASK_FLAG = 0x01;
    public static final byte  MOVE_BIT_FLAG = 15;
    //模块
    public static final int  MASK_MLGID = 0xffff;
    /**
     * A module word holds the group id in its high 16 bits and the index passed to drawModule in
     * its low 16 bits.
     */
    public static final byte  MOVE_BIT_MLGID = 16;
    public static final int  MASK_OFFSETID = 0xffff;
    public static final byte  MOVE_BIT_OFFSETID = 00;
//>>>>>>>>>>>=临时变量>>>>>>>>>>>
    private static short[]            attBox = new short[4];
    /**
     * Shared scratch buffers that getBoxesInfo returns directly, so each call overwrites the
     * result of the previous call of the same box type, across all instances.
     */
    private static short[]            colBox = new short[4];
//>>>>>>>>>>>=临时缓存灯光组>>>>>>>>>>>
    private static ContractionMLG[]   aniMLGs;
    public static ContractionMLG[] getMlgs(){return aniMLGs;}
    public static void setMlgs(ContractionMLG[] mlgs_){aniMLGs = mlgs_;}

    /**
     * One short per slot: the high byte selects the variant and the low byte is passed to
     * setMapping. read creates it all zeros, which selects the base groups.
     */
    private short[] defaultMLGInfo;

    /**
     * Finds the slot whose base id equals mlgId and returns the group currently chosen for that
     * slot in curMlgs. The id must appear in mlgs, otherwise i reaches mlgCount and curMlgs[i] is
     * out of bounds.
     */
    private ContractionMLG getMLG(int mlgId)
    //-------------------------------------
    {
        int i = 0;
        for(; i < mlgCount && mlgs[i] != mlgId; i++)
            ;
        return aniMLGs[curMlgs[i]];
    }

    /**
     * Drops the large tables. Drawing, timing or box queries on this instance afterwards throw
     * NullPointerException.
     */
    public void destroy()
    //-------------------
    {
        modules = null;
        frameBoxIndexs   = null;
        frameSpriteCounts = null;
        spritesDatas     = null;
        actionMechModelIndexs = null;
        actionSequenceCounts = null;
        sequenceDatas = null;
        colBoxs = null;
        attBoxs = null;
        mechModels        = null;
    }

    /**
     * Returns the duration field, in ticks, of sequence entry squenceIndex; entries are two shorts
     * apart, hence the << 1.
     */
    public int getDelayCount(int actionId, int squenceIndex)
    //--------------------------------
    {
        return sequenceDatas[actionSequenceOffset[actionId] + (squenceIndex << 1)] >> MOVE_BIT_DURATION & MASK_DURATION;
    }

    /**
     * Compares the action's total tick count with the caller's absolute tick position. For
     * durations 3,2,4 the total is 9, so this is true only at tick 8, which is state {2,3}.
     */
    public boolean isOnLastSquenceframe(int actionId, short[] seqState)
    //--------------------------------------------------------
    {
        final int count = getSquenceframeCount(actionId );
        int idx = getSquenceframeIndex(actionId, seqState);
        System.out.println(">>isOnLastSquenceframe() count=" + count + ", idx=" + idx );
        return idx == count - 1;
    }

    public int getSquenceCount(int actionId)
    //--------------------------------------
    {
        return actionSequenceCounts[actionId];
    }

//__________________________________________
    public int getAllSquenceCount(int actionId)
    //---------------------------------------------------------------
    {
        // Sums the duration field over all entries of the action, giving its length in ticks.
        // getSquenceframeCount computes the same sum.
        int count = 0;
        for(int squenceIndex = 0; squenceIndex < actionSequenceCounts[actionId]; squenceIndex++)
        {
            count += sequenceDatas[actionSequenceOffset[actionId] + (squenceIndex << 1)] >> MOVE_BIT_DURATION & MASK_DURATION;
        }
        return count;
    }

//__________________________________________
    public int getAllSquenceIndex(int actionId, short[] seqState)
    //---------------------------------------------------------------
    {
        // Converts the state array into an absolute tick: the durations of the earlier entries
        // plus the current delay. For durations 3,2,4 and state {1,1} this gives 3+1 = 4.
        int count = 0;
        for(int squenceIndex = 0; squenceIndex < seqState[ASC_SQUENCE_INDEX]; squenceIndex++)
        {
            count += sequenceDatas[actionSequenceOffset[actionId] + (squenceIndex << 1)] >> MOVE_BIT_DURATION & MASK_DURATION;
        }
        return count + seqState[ASC_FRAME_DELAY];
    }
//__________________________________________
    public int getSquenceframeCount(int actionId )
    //---------------------------------------------------------------
    {
        // Same sum as getAllSquenceCount; isOnLastSquenceframe uses this one.
        int count = 0;
        for(int squenceIndex = 0; squenceIndex < actionSequenceCounts[actionId]; squenceIndex++)
        {
            count += sequenceDatas[actionSequenceOffset[actionId] + (squenceIndex << 1)] >> MOVE_BIT_DURATION & MASK_DURATION;
        }
        return count;
    }
//__________________________________________
    public int getSquenceframeIndex(int actionId, short[] seqState)
    //---------------------------------------------------------------
    {
        // Same computation as getAllSquenceIndex.
        int count = 0;
        for(int squenceIndex = 0; squenceIndex < seqState[ASC_SQUENCE_INDEX]; squenceIndex++)
        {
            count += sequenceDatas[actionSequenceOffset[actionId] + (squenceIndex << 1)] >> MOVE_BIT_DURATION & MASK_DURATION;
        }
        // ASC_SQUENCE_INDEX + 1 is the ASC_FRAME_DELAY slot.
        count += seqState[ASC_SQUENCE_INDEX + 1];
        return count;
    }


    /**
     * The stream must hold its sections in exactly this order, because each count precedes the
     * data it sizes and nothing is skipped or checked. The byte tables are read through GRAS.read
     * into arrays sized here.
     */
    public static Animation read(DataInputStream in)
    //-----------------------------
            throws Exception
    {
        Animation mech = new Animation();
        // Group section: the count, then the base ids, then per-slot module id lists, then
        // per-slot variant lists.
        mech.mlgCount = in.readShort();
        mech.mlgs = new short[mech.mlgCount];
        mech.curMlgs = new short[mech.mlgCount];
        mech.moduleIDs = new short[mech.mlgCount][];
        mech.mappingInfo = new short[mech.mlgCount][];
        for(int i = 0; i < mech.mlgCount; i++)
        {
            mech.mlgs[i] = in.readShort();
            // Until drawFrame picks variants, each slot draws with its own base group.
            mech.curMlgs[i] = mech.mlgs[i];
        }

        // Each slot's module id list is prefixed by a short count.
        for(int i = 0; i < mech.mlgCount; i++)
        {
            short count = in.readShort();
            mech.moduleIDs[i] = new short[count];
            for(int j = 0; j < count;j++)
            mech.moduleIDs[i][j] = in.readShort();


        }
        // Each variant list is prefixed by a single-byte count, unlike the short counts used
        // elsewhere.
        for(int i = 0; i < mech.mlgCount; i++)
        {
            byte count = in.readByte();
            mech.mappingInfo[i] = new short[count];
            for(int j = 0; j < count; j++)
            {
                mech.mappingInfo[i][j] = in.readShort();
            }
        }


        /*模组列表*/
        mech.moduleCount = in.readShort();
        // One packed module word per module, decoded in the draw methods.
        mech.modules = new int[mech.moduleCount];
        for(int i = 0; i < mech.moduleCount; i++)
            mech.modules[i] = in.readInt();
        /*帧动画列表*/
        mech.frameCount = in.readShort();
        // Two bytes per frame: the collision box index at frame*2 and the attack box index at
        // frame*2+1.
        mech.frameBoxIndexs = new byte[mech.frameCount << 1];
        GRAS.read(in, mech.frameBoxIndexs);
        mech.frameSpriteCounts = new byte[mech.frameCount];
        GRAS.read(in, mech.frameSpriteCounts);
        // frameCount + 1 offsets are read, one more than the number of frames.
        mech.frameSpriteOffset = new short[mech.frameCount + 1];
        for(int i = 0; i < mech.frameSpriteOffset.length; i++)
            mech.frameSpriteOffset[i] = in.readShort();
        mech.spritesCount = in.readShort();
        mech.spritesDatas = new int[mech.spritesCount];
        for(int i = 0; i < mech.spritesCount; i++)
            mech.spritesDatas[i] = in.readInt();
        /*序列帧列表*/
        mech.actionCount = in.readShort();
        mech.actionMechModelIndexs = new byte[mech.actionCount];
        GRAS.read(in, mech.actionMechModelIndexs);
        mech.actionSequenceCounts = new byte[mech.actionCount];
        GRAS.read(in, mech.actionSequenceCounts);
        // actionCount + 1 offsets into sequenceDatas, counted in shorts.
        mech.actionSequenceOffset = new short[mech.actionCount + 1];
        for(int i = 0; i < mech.actionSequenceOffset.length; i++)
            mech.actionSequenceOffset[i] = in.readShort();
        mech.sequenceCount = in.readShort();
        // Each sequence entry is two shorts: timing and frame first, attack data second.
        mech.sequenceDatas = new short[mech.sequenceCount << 1];
        for(int i = 0; i < mech.sequenceDatas.length; i++)
        {
            mech.sequenceDatas[i] = in.readShort();
        }
        /*碰撞、攻击列表*/
        mech.colBoxCount = in.readShort();
        mech.attBoxCount = in.readShort();
            // Both box counts are read before either box table, so the two tables follow back to
            // back.
            mech.colBoxs = new short[mech.colBoxCount << 2];
            mech.attBoxs = new short[mech.attBoxCount << 2];
        for(int i = 0; i < mech.colBoxs.length;)
        {
            mech.colBoxs[i] = in.readShort();
            i++;
        }
        for(int i = 0; i < mech.attBoxs.length;)
        {
            mech.attBoxs[i] = in.readShort();
            i++;
        }

        mech.mechCount = in.readShort();
        // Five bytes per record.
        mech.mechModels = new byte[mech.mechCount * 5];
        GRAS.read(in, mech.mechModels);
        //获得默认灯光组信息
        mech.getDefaultMLGInfo();
        // read has already called getDefaultMLGInfo, which creates the all-zero default mapping.
        return mech;
    }

    /**
     * 将本动画使用的灯光组(含映射)标记到位图 flag 中
     */
    public void getMLGFlag(long[] flag)
    //----------------------------------------
    {
        // Sets one bit per group id used, both base ids and variant ids, in a 64-bit-word bitset.
        // Id 70 sets bit 6 of flag[1], so flag must have a word for the highest id.
        for(int i = 0; i < mlgs.length; i++)
        {
            flag[mlgs[i] / 64] |= 1L << mlgs[i] % 64;
            for(int j = 0; j < mappingInfo[i].length; j++)
            {
                flag[mappingInfo[i][j] / 64] |= 1L << mappingInfo[i][j] % 64;
            }
        }
    }


//>>>>>>>>>>>=绘制方法>>>>>>>>>>>
    public void drawAction(Graphics g, int actionId, short[] actionSeq, int x, int y, boolean mirror)
    //---------------------------------------------------------------------------------------------
    {
        // Draws the current entry with the default mapping, then advances the caller's state by
        // one tick. Call once per displayed frame.
        int sqIndex = actionSeq[ASC_SQUENCE_INDEX];
        drawFrame(g, actionId, sqIndex, x, y, mirror , this.defaultMLGInfo);
        updateActionSquenceController( (short)actionId, actionSeq );
    }

    /**
     * Draws with the given mapping but does not advance actionSeq; the caller must call
     * updateActionSquenceController itself.
     */
    public void drawAction(Graphics g, int actionId, short[] actionSeq, int x, int y, boolean mirror , short[] mlgInfo)
    //-----------------------------------------------------------------------------------------------------------
    {
        int sqIndex = actionSeq[ASC_SQUENCE_INDEX];
        drawFrame(g, actionId, sqIndex, x, y, mirror , mlgInfo);
    }

    public void        drawFrame                 (Graphics g, int actionId, int sqIndex, int x, int y, boolean mirror)
    //------------------------------------------------
    {
        drawFrame( g, actionId, sqIndex, x, y, mirror, defaultMLGInfo );
    }

    /**
     * Picks a group per slot, then draws. The choice is left in curMlgs, so later
     * drawFrameWithNoSuit calls reuse it.
     */
    public void        drawFrame                 (Graphics g, int actionId, int sqIndex, int x, int y, boolean mirror, short[] mlgInfo )
    //-----------------------------------------------------------------------------------------------------------
    {
        //灯光组
        //获得人物动画试用的灯光组
        if( mlgInfo == null )   mlgInfo = this.defaultMLGInfo;
        for(int i = 0; i < mlgCount; i++)
        {
            // Example: an entry of 0x0203 gives variant level 2 and index 3, so the slot uses
            // mappingInfo[i][1].
            int suitLevel = mlgInfo[i] >> 8 & 0xff;
            int cIdx = mlgInfo[i] & 0xff;
            // Level 0 means the base group; level n uses the n-th entry of the slot's variant
            // list.
            curMlgs[i] = suitLevel == 0 ? mlgs[i] : mappingInfo[i][suitLevel - 1];

            // The chosen group is linked to the slot's base group with the low-byte index, even at
            // level 0, where both are the same object.
            aniMLGs[curMlgs[i]].setMapping(aniMLGs[mlgs[i]], cIdx);
        }
        drawFrameWithNoSuit(g, actionId, sqIndex, x, y, mirror);
    }

    /**
     * Draws every sprite of the entry's frame at (x, y) plus its offset, using whatever groups
     * curMlgs holds now.
     */
    public void        drawFrameWithNoSuit       (Graphics g, int actionId, int sqIndex, int x, int y, boolean mirror)
    //------------------------------------------------
    {
        /*获得序列帧列表*/
        int frame = sequenceDatas[actionSequenceOffset[actionId] + (sqIndex << 1)] >> MOVE_BIT_FRAMEID & MASK_FRAMEID;
        //获取框/绘制
        /* 获得帧列表*/
        for(int i = 0; i < frameSpriteCounts[frame]; i++)
        {
            /*获得精灵*/
            int spr = frameSpriteOffset[frame] + i;

            // Module id, offsets and transform are unpacked from one sprite word using the shifts
            // and masks declared above.
            int moduleID = spritesDatas[spr] >> MOVE_BIT_MODULEID & MASK_MODULEID;
            int dx = spritesDatas[spr] >> MOVE_BIT_DX & MASK_DX;
            int dy = spritesDatas[spr] & MASK_DY;
            int trans = spritesDatas[spr] >> MOVE_BIT_FLIP & MASK_FLIP;
            //获取计算位置(9位有符号数扩展为int)
            int moveX = dx;
            int moveY = dy;
            // Sign extension: a raw dx of 0x1FE has bit 8 set, so ~0x1FF | 0x1FE = -2.
            if((dx & (1 << MINUS_TEST_DX)) != 0)
                moveX = ~MASK_DX | dx;
            if((dy & (1 << MINUS_TEST_DY)) != 0)
                moveY = ~MASK_DY | dy;
            /*获得模组*/
            int mlg = modules[moduleID] >> 16 & 0xffff;
            // The low half of the module word picks the image inside the group and is also used
            // for the width and height lookups.
            int draw = modules[moduleID] & 0xffff;
            // Resolves the group through curMlgs, so variant choices apply without changing the
            // module data.
            ContractionMLG aniMlg = getMLG(mlg);
            // Mirroring flips around x: the offset is negated and the image extent subtracted.
            // With moveX 10 and width 20 the result is -30, so the image spans -30..-10 instead of
            // 10..30.
            if(mirror)
            {
                // Swaps codes 0↔4 and 2↔5 and maps 1→6 and 3→7. Codes 6 and 7 are left unchanged.
                switch(trans)
                {
                case 0:
                    trans = 4;
                    break;
                case 4:
                    trans = 0;
                    break;
                case 2:
                    trans = 5;
                    break;
                case 5:
                    trans = 2;
                    break;
                case 1:
                    trans = 6;
                    break;
                case 3:
                    trans = 7;
                    break;
                }
                //镜像图片需要x的坐标加上图片的宽度，如：旋转90度和270度的需要加上高度
                if(trans == 6 || trans == 7)
                    moveX = -moveX - aniMlg.getModuleHeight(draw);
                else
                    moveX = -moveX - aniMlg.getModuleWidth(draw);
            }
            // Offsets are measured from the top-left of each module, hence the TOP | LEFT anchor.
            aniMlg.drawModule(g, draw, x + moveX, y + moveY, Graphics.TOP | Graphics.LEFT, trans);
        }
    }

    /**
     * Same decoding and mirroring as drawFrameWithNoSuit, but draws through drawEnlargeModule and
     * passes value on. Mirroring still uses the unscaled module width or height.
     */
    public void        drawEnlargeFrameWithNoSuit(Graphics g, int actionId, int sqIndex, int x, int y, boolean mirror, int value)
    //------------------------------------------------
    {
        /*获得序列帧列表*/
        int frame = sequenceDatas[actionSequenceOffset[actionId] + (sqIndex << 1)] >> MOVE_BIT_FRAMEID & MASK_FRAMEID;
        //获取框/绘制
        /* 获得帧列表*/
        for(int i = 0; i < frameSpriteCounts[frame]; i++)
        {
            /*获得精灵*/
            int spr = frameSpriteOffset[frame] + i;

            int moduleID = spritesDatas[spr] >> MOVE_BIT_MODULEID & MASK_MODULEID;
            int dx = spritesDatas[spr] >> MOVE_BIT_DX & MASK_DX;
            int dy = spritesDatas[spr] & MASK_DY;
            int trans = spritesDatas[spr] >> MOVE_BIT_FLIP & MASK_FLIP;
            //获取计算位置(9位有符号数扩展为int)
            int moveX = dx;
            int moveY = dy;
            if((dx & (1 << MINUS_TEST_DX)) != 0)
                moveX = ~MASK_DX | dx;
            if((dy & (1 << MINUS_TEST_DY)) != 0)
                moveY = ~MASK_DY | dy;
            //获得灯光组
            int mlg = modules[moduleID] >> 16 & 0xffff;
            int draw = modules[moduleID] & 0xffff;
            ContractionMLG aniMlg = getMLG(mlg);
            if(mirror)
            {
                switch(trans)
                {
                case 0:
                    trans = 4;
                    break;
                case 4:
                    trans = 0;
                    break;
                case 2:
                    trans = 5;
                    break;
                case 5:
                    trans = 2;
                    break;
                case 1:
                    trans = 6;
                    break;
                case 3:
                    trans = 7;
                    break;
                }
                //镜像图片需要x的坐标加上图片的宽度，如：旋转90度和270度的需要加上高度
                if(trans == 6 || trans == 7)
                    moveX = -moveX - aniMlg.getModuleHeight(draw);
                else
                    moveX = -moveX - aniMlg.getModuleWidth(draw);
            }
            aniMlg.drawEnlargeModule(g,draw, x + moveX, y + moveY,Graphics.TOP | Graphics.LEFT,trans,value);
        }
    }

    /**
     * Signed byte 0 of the action's record. VY, AX and AY read bytes 1, 2 and 3 of the same
     * record.
     */
    public int         getActionVX               (int actionId)
    //--------------------------------------------------------
    {
        return mechModels[actionMechModelIndexs[actionId] * 5 + 0];
    }

    public int         getActionVY               (int actionId)
    //--------------------------------------------------------
    {
        return mechModels[actionMechModelIndexs[actionId] * 5 + 1];
    }

    public int         getActionAX               (int actionId)
    //--------------------------------------------------------
    {
        return mechModels[actionMechModelIndexs[actionId] * 5 + 2];
    }

    public int         getActionAY               (int actionId)
    //--------------------------------------------------------
    {
        return mechModels[actionMechModelIndexs[actionId] * 5 + 3];
    }

    /**
     * 获得动画指定序列帧是否是攻击帧
     */
    public boolean     isAttackFrame             (int actionId, int seqIndex)
    //-----------------------------------------------------
    {
        // True when any bit of the entry's second short is set, not only the hurt id. An index
        // outside the array is treated as not an attack frame.
        short boxId;
        try
        {
            boxId = sequenceDatas[actionSequenceOffset[actionId] + ((seqIndex << 1) + 1)] ;
        } catch (Exception ex)
        {
            boxId = 0;
        }
        return boxId != 0 ? true : false;
    }
    /**
     * Bits 0-3 of the second short.
     */
    public int getAttackFrameHurtID(int actionId, int seqIndex)
    //-----------------------------------
    {
        return sequenceDatas[actionSequenceOffset[actionId] + ((seqIndex << 1) + 1)] & 0xf ;
    }
    /**
     * Bits 8-11 of the second short, 0-15.
     */
    public int getAttackFrameMoveDistance(int actionId, int seqIndex)
    //-----------------------------------
    {
        return (sequenceDatas[actionSequenceOffset[actionId] + ((seqIndex << 1) + 1)] & 0xf00) >> 8 ;
    }
    /**
     * Bits 12-15; the mask removes the sign extension of the short, so the result stays 0-15.
     */
    public int getAttackFrameReserve(int actionId, int seqIndex)
    //----------------------------------------------------------
    {
        return (sequenceDatas[actionSequenceOffset[actionId] + ((seqIndex << 1) + 1)] & 0xf000) >> 12 ;
    }
    /**
     * Bits 4-7 of the second short.
     */
    public int getAttackFrameSkipNum(int actionId, int seqIndex)
    //-----------------------------------------------------------
    {
        return (sequenceDatas[actionSequenceOffset[actionId] + ((seqIndex << 1) + 1)] & 0xf0) >> 4 ;
    }

    /**
     * 更新序列帧位置
     */
    public void updateActionSquenceController(short actionId, short[] seqFrame)
    //-------------------------------------------------
    {
        // One call is one tick. When the delay reaches the current entry's duration, the delay
        // resets and the index advances, wrapping to 0. With durations 3,2: {0,2}→{1,0}, and
        // {1,1}→{0,0}. A duration of 0 advances on every call. Bad indices are printed, not
        // thrown.
        try
        {
            seqFrame[ASC_FRAME_DELAY]++;
            if(seqFrame[ASC_FRAME_DELAY] >= (sequenceDatas[actionSequenceOffset[actionId] + (seqFrame[ASC_SQUENCE_INDEX] << 1)] >> MOVE_BIT_DURATION & MASK_DURATION))
            {
                seqFrame[ASC_FRAME_DELAY] = 0;
                seqFrame[ASC_SQUENCE_INDEX]++;
                if(seqFrame[ASC_SQUENCE_INDEX] >= actionSequenceCounts[actionId])
                {
                    seqFrame[ASC_SQUENCE_INDEX] = 0;
                }
            }
        } catch (java.lang.ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh copy that later calls won't overwrite. boxType must be BOX_COLLIDE or
     * BOX_ATTACK, since arraycopy of a null source throws NullPointerException.
     */
    public short[] getBoxesInfo_Clone(byte boxType, int actionId, int frameIndex)
    //----------------------------------------------------------
    {
        short[] boxClone = new short[4];
        short[] box = getBoxesInfo(boxType, actionId, frameIndex);
        System.arraycopy(box, 0, boxClone, 0, 4);
        return boxClone;
    }
    /**
     * frameIndex is a sequence entry index, not a frame id. The frame id is read from that entry
     * first.
     */
    public short[] getBoxesInfo(byte boxType, int actionId, int frameIndex)
    //----------------------------------------------------------
    {
        //i=1:攻击框
        //i=0:碰撞框
        //序列的帧号*2 +i
        int frame = sequenceDatas[actionSequenceOffset[actionId] + (frameIndex << 1)] >> MOVE_BIT_FRAMEID & MASK_FRAMEID;
        int boxIndex;
        short[] ret;
        switch(boxType)
        {
        case BOX_COLLIDE:
            boxIndex = frameBoxIndexs[frame << 1];
            // & 0xff reads the stored byte as unsigned 0-255; << 2 turns the box number into a
            // short offset.
            boxIndex = (boxIndex & 0xff) << 2;
            // The four shorts are copied into the static buffer, and that buffer itself is
            // returned.
            System.arraycopy(colBoxs, boxIndex, colBox, 0, 4);
            ret = colBox;
            break;
        case BOX_ATTACK:
            boxIndex = frameBoxIndexs[(frame << 1) + 1];
            boxIndex = (boxIndex & 0xff) << 2;
            System.arraycopy(attBoxs, boxIndex, attBox, 0, 4);
            ret = attBox;
            break;
        default:
            ret = null;
            break;
        }
        return ret;
    }

    /**
     * Creates the all-zero default on first call, then returns a copy, so callers can edit their
     * own mapping without changing the default.
     */
    public short[] getDefaultMLGInfo()
    //--------------------------------
    {
        if(this.defaultMLGInfo == null)
            this.defaultMLGInfo = new short[mlgCount];
        short[] mlg = new short[mlgCount];
        System.arraycopy(this.defaultMLGInfo, 0, mlg, 0, mlgCount);
        return mlg;
    }
}
