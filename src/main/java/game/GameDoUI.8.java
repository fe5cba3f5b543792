package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameDoUI {
    //屏幕上要显示的接口菜单

    public static short evaluateTimer = 0; //评分计时器
    public static short batterLevel; //评分等级
    private static short buyCount; //购买的物品数量

    public static byte select_type = 0; //选择界面的类型
    private static byte select_index = 0; //指向哪个位置


    private static byte select_award = 0;

    public static int pageCount;    //总共的页数
    public static int curPage;  // 页 默认显示第一页

    private static final String[] SHOP_TYPE_STR = {
            "买入", "卖出", "存入", "取出"
    };

    public static byte shopFirstState;

    public static byte shop_type;  //0买   1卖
    public static int shop_type_index;    //表示当前的类型
    public static int shop_weapon_index = -1;   //表示当前的武器（第几个）

    public static CGoods curShopGoods = null;      //当前选中的物品
    public static short[][] showGoods_shopUI = new short[6][]; //各类别要显示的物品ID
    public static short disCount;  //本次打折
    public static byte dealer_index;  //当前商人

    public static CGoods[] tempGoods;

    public static byte curSystemFirstState;     //一级菜单

    public static byte curSystemSecondState;    //二级菜单

    static boolean showBackAni = false;    //是否显示返回箭头动画

    private static boolean canGetkey = false;

    private static CGoods curAward = null;
    static byte mainMenuIndex = 0;   //主菜单项的选择： 0属性 1物品 2技能 3系统
    public static short[] mainFormID = {1, 2, 4, 7};   //主菜单包含的界面ID

    static short[] asc = new short[2];      // for drawform_property



    /**
     * 属性界面
     */
    static boolean sureUPScore = false;    //上传积分确认
    static Image setMusic;      //设置 声音


    public static boolean showNotenough = false;    //金钱不够时

    public static byte system_function_index = -1;
    /**
     * Form 7 animation index for each system menu slot; system_function_index selects the slot and
     * must be 0 to 9 whenever the first-level state is 1.
     */
    private static byte[] system_function = {11, 12, 18, 19, 15, 16, 25, 8, 9, 26};

    static boolean sureGive = false;    //确认兑换
    /**
     * Prices are matched to material rows by position: row curIndexPage + i uses
     * materialPrice[curIndexPage + i]. tempGoods must therefore not be longer than this table.
     */
    public static final short[] materialPrice = {1, 5, 5, 20, 30, 100, 100, 100, 100, 20, 20, 30, 100, 100, 100, 150, 150, 150, 100, 600};

    private static byte curStep;
    private static int curMaterialKey;
    private static int curCursor = 0;     //当前菜单
    public static int curIndexPage = 0;        //当前列表起始项
    public static int materialPageMaxNum = 5;   //每页多少个物品



    private static void drawForm_evaluate(Graphics g) {
        switch (curStep) {
            case 0:
                if (UIUtil.drawMoveFrame(g, 17, 0, 0, 0, 10)) {
                    curStep = 1;
                }
                break;
            case 1:    //画面稳定后
                drawFrame(g, 17);
                evaluateTimer++;
                // The results appear one line at a time, 10 frames apart, because evaluateTimer
                // grows by one each frame in this step.
                if (evaluateTimer > 10) {
                    UIdata.drawTxt(g, CGame.heros[0].levelLXNumber + "连击", 17, 2, 20, 0xf2fb, -1, 0);
                }
                if (evaluateTimer > 20) {
                    // batterTime times FPS_RATE divided by 1000 gives whole seconds, shown as
                    // minutes and seconds; for example 125 becomes "2分5秒".
                    int time = (int) (CGame.heros[0].batterTime*CGame.FPS_RATE / 1000L);
                    UIdata.drawTxt(g, time / 60 + "分" + time % 60 + "秒", 17, 3, 20, 0xf2fb, -1, 0);
                }
                if (evaluateTimer > 30) {
                    if (CGame.heros[0].totalHurt == 0) {
                        UIdata.drawTxt(g, "无伤", 17, 4, 20, 0xf2fb, -1, 0);
                    } else {
                        UIdata.drawTxt(g, CGame.heros[0].totalHurt + "", 17, 4, 20, 0xf2fb, -1, 0);
                    }
                }
                if (evaluateTimer > 40) {
                    UIdata.drawTxt(g, "等级" + batterLevel, 17, 5, 20, 0xf2fb, -1, 0);
                    // Keys are accepted only after the last line (the level) has been shown, so
                    // the player cannot skip past the score before it is complete.
                    canGetkey = true;
                }
                break;
            case 3:
                if (UIUtil.drawMoveFrame(g, 18, 0, 0, 13, 0)) {
                    curStep = 4;
                }
                break;
            case 4:
                drawFrame(g, 18);
                UIdata.drawSLAni(g, 18, select_award + 2);
                break;
            case 5:
                // Nothing is drawn in this step until an award has been chosen.
                if (curAward != null) {
                    drawFrame(g, 25);
                    UIdata.drawTxt(g, "获得奖励", 25, 3, 17, 0xf2fb, -1, 0);
                    UIdata.drawTxt(g, curAward.getAllInfo(true), 25, 4, 20, 0xf2fb, -1, 0);
                }
                break;
            default:
                break;
        }
    }

    public static void drawForm_mainMenu(Graphics g) {

        UIdata.vcounterIndex = 0;   //绘制前，重置described数组(用于计算滚动字符下标)
        // mainMenuIndex must stay between 0 and 3, because it indexes mainFormID directly.
        switch (mainFormID[mainMenuIndex]) {
            case 0:
                drawForm_mainMenu(g);
                break;
            case 1:
                drawForm_property(g);
                break;
            case 2:
                drawForm_GOODS(g);
                break;
            case 4:
                drawForm_SKILL(g);
                break;
            case 7:
                drawForm_system(g);
                break;
            default:
                break;
        }
        // The shared frame is drawn after the page content, so it sits on top of it.
        drawForm_Base(g);
        return;
    }

    /**
     * 绘制材料仓库
     */
    public static void drawForm_material(Graphics g) {
        UIdata.vcounterIndex = 0;   //绘制前，重置described

        drawFrame(g, 16);

        // 滚动条
        UIUtil.drawScrollBar(g, 16, 49, curIndexPage
                , materialPrice.length
                        - materialPageMaxNum + 1);
        UIdata.drawSLAni(g, 16, curCursor + 7);
        //材料图标
        UIdata.drawBlock(g, 16, curCursor + 41);
        //箭头
        if (showBackAni) {
            UIdata.drawSLAni(g, 16, 42);
        }
        //材料名称
        StringBuffer sb = new StringBuffer();
        // At most five rows are drawn (i from 0 to 4), which matches materialPageMaxNum. Row i
        // uses blocks 15 + i, 23 + i and 31 + i.
        for (int i = 0; curIndexPage + i < tempGoods.length && i <= 4; i++) {
            sb.delete(0, sb.length());
            sb.append(tempGoods[curIndexPage + i].getName());
            UIUtil.drawIconInBlock(g, 16, i + 15,
                    tempGoods[curIndexPage + i].getIconID());
            short b3[] = UIdata.getBlock(16, 23 + i);
            FontDrawer.drawString(g, sb.toString(), b3[0] + (b3[2] >> 1) - UIdata.UI_offset_X
                    , b3[1] + b3[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);
            sb.delete(0, sb.length());
            sb.append(materialPrice[curIndexPage + i]);
            b3 = UIdata.getBlock(16, 31 + i);
            FontDrawer.drawString(g, sb.toString(), b3[0] + (b3[2] >> 1) - UIdata.UI_offset_X
                    , b3[1] + b3[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);
        }

        sb.delete(0, sb.length());
        sb.append(curMaterialKey);
        curMaterialKey = tempGoods[curCursor + curIndexPage].getKey();



        UIdata.drawTxt(g, tempGoods[curCursor + curIndexPage].getAllInfo(false), 16, 50, 20, 0xf2fb, -1, 0);

        //金币数量
        short b3[] = UIdata.getBlock(16, 39);
        FontDrawer.drawString(g, String.valueOf(CGame.gold), b3[0] + (b3[2] >> 1) - UIdata.UI_offset_X
                , b3[1] + b3[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);
        b3 = UIdata.getBlock(16, 40);
        sb.delete(0, sb.length());
        FontDrawer.drawString(g, sb.append(CGame.gold).toString(), b3[0] + (b3[2] >> 1) - UIdata.UI_offset_X
                , b3[1] + b3[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);

        if (showNotenough) {
            drawFrame(g, 29);
            UIdata.drawTxt(g, "小金币不足，是否购买？", 29, 4, 17
                    , 0xf2fb, -1, 0);
        }

        // When both prompts are set, the exchange confirmation is drawn last, so it covers the
        // shortage prompt.
        if (sureGive) {
            drawFrame(g, 29);
            UIdata.drawTxt(g, "确认兑换？", 29, 4, 17, 0xf2fb, -1, 0);
        }
    }

    //绘制用户属性
    public static void drawForm_property(Graphics g) {
        UIdata.vcounterIndex = 0;   //绘制前，重置described数组
        //背景
        drawFrame(g, 1);
        //经验值条

        UIdata.getBlock(1, 2);
        CGame.curHero.adjustHPMP();
        // curNeedExp must not be zero. Bar width is scaled to 128 pixels; for example 30 of 120
        // experience gives 32.
        UIUtil.drawProcessBar(g, 1, 22, 128, CGame.curHero.curExp * 128 / CGame.curHero.curNeedExp,
                0x17FF00, 0x0E4E08, 5, true);
        //经验值进度
        UIUtil.drawStringNumInBlock(g, "      " + CGame.curHero.curExp
                + "/" + CGame.curHero.curNeedExp, 1, 22);
        //HPMP条
        UIUtil.drawProcessBar(g, 1, 23, 62, CGame.heros[0].property[2] * 62 / CGame.heros[0].property[3],
                0xFF1937, 0x700714, 5, true);
        UIUtil.drawStringNumInBlock(g, CGame.heros[0].property[2] + "/"
                + CGame.heros[0].property[3], 1, 23);
        UIUtil.drawProcessBar(g, 1, 24, 62, CGame.heros[0].property[4] * 62 / CGame.heros[0].property[5],
                0xFEC14B, 0x7D5404, 5, true);
        UIUtil.drawStringNumInBlock(g, CGame.heros[0].property[4] + "/"
                + CGame.heros[0].property[5], 1, 24);
        //攻击力HP值
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].property[6], 1, 25, true);
        //攻击力MP值
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].property[7], 1, 26, true);
        //属性攻击力
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].PROS[7], 1, 27, true);
        //主角当前防御力
        short value = CGame.curHero.property[8];
        // The pet bonus is added only at or below half HP with a pet carried; for example 40 of
        // 100 HP gives 40, so the bonus applies.
        if (((int) CGame.curHero.property[2]) * 100 / ((int) CGame.curHero.property[3]) <= 50 && CGame.curHero.carryPet != null) {
            value += CGame.curHero.carryPet.property[27];
        }
        UIUtil.drawImageNumInBlockWithDeviation(g, value, 1, 28, true);
        //HP恢复
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].property[0], 1, 29, true);
        //战斗积分
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].money, 1, 30, true);

        //金币
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.gold, 1, 35, true);
        //人物动画
        short[] block = UIdata.getBlock(1, 18);

        CGame.heros[0].getAnimation().drawAction(g, 0, asc, block[0] + block[2] - 20 - UIdata.UI_offset_X, block[1] + block[3] - UIdata.UI_offset_Y, true);
        if (sureUPScore) {
            drawFrame(g, 29);
            UIdata.drawTxt(g, "   确认上传积分？  (上传免费,不含通信费)", 29, 4, 17
                    , 0xf2fb, -1, 0);
        }
    }

    //显示选择菜单
    public static void drawForm_select(Graphics g) {
        if (select_type == 1) {
            drawFrame(g, 23);
        } else {
            drawFrame(g, 22);
        }
        // The cursor animation index is offset by 2 from select_index, and the frame depends on
        // select_type.
        UIdata.drawSLAni(g, select_type == 1 ? 23 : 22, select_index + 2);
    }

    //绘制人物商店
    public static void drawForm_shop(Graphics g) {
        UIdata.vcounterIndex = 0;   //绘制前，重置described数组

        //画界面
        drawFrame(g, 14);
        //画当前状态提示语(买入 卖出 存入 取出)
        UIdata.drawTxt(g, SHOP_TYPE_STR[shop_type], 14, 40, 20, 0xf2fb, -1, 0);
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].money, 14, 39, true);

        //画选中特效
        if (showBackAni) {
            UIdata.drawSLAni(g, 14, 42);
        }

        if (shop_type_index != -1) {
            UIdata.drawSLAni(g, 14, shop_type_index + 9);

            //选中光标
            if (shop_weapon_index != -1) {
                // The cursor slot is the position within a 10-item page; for example item 23 uses
                // block 13 + 3 = 16.
                UIdata.drawSLAni(g, 14, shop_weapon_index % 10 + 13);
                // If the index is past the end of the list, curShopGoods keeps whatever value it
                // had from an earlier frame.
                if (shop_weapon_index < showGoods_shopUI[shop_type_index].length) {
                    // Buying creates a new goods object from its ID (type 1 for category 0,
                    // otherwise 0). Selling and depositing look it up in the hero's lists, and
                    // withdrawing looks it up in the storage lists, each keyed by the ID as a
                    // string.
                    if (shop_type == 0) {
                        curShopGoods = CGoods.createGoods(shop_type_index == 0 ? (short) 1 : (short) 0, showGoods_shopUI[shop_type_index][shop_weapon_index]);
                    }
                    else if (shop_type == 1 || shop_type == 2) {
                        curShopGoods = shop_type_index == 0 ? (CGoods) CGame.heros[0].hsItemList.get(
                                "" + showGoods_shopUI[shop_type_index][shop_weapon_index])
                                : (CGoods) CGame.heros[0].hsEquipList.get(
                                "" + showGoods_shopUI[shop_type_index][shop_weapon_index]);
                    }
                    else if (shop_type == 3) {
                        curShopGoods = shop_type_index == 0 ? (CGoods) UI_1.store_ItemList.get(
                                "" + showGoods_shopUI[shop_type_index][shop_weapon_index])
                                : (CGoods) UI_1.store_EquipList.get(
                                "" + showGoods_shopUI[shop_type_index][shop_weapon_index]);
                    }
                    if (curShopGoods != null) {
                        int price;
                        //取得物品价格
                        switch (shop_type) {
                            // Buying applies disCount as a percentage; for example price 200 at 80
                            // gives 160.
                            case 0:
                                price = curShopGoods.getPrice() * disCount / 100;
                                break;
                            case 1:
                                // Selling pays half, rounded down; for example 75 gives 37.
                                // Deposit and withdraw show the full price.
                                price = curShopGoods.getPrice() >> 1;
                                break;
                            default:
                                price = curShopGoods.getPrice();
                                break;
                        }
                        UIUtil.drawImageNumInBlockWithDeviation(g, price, 14, 37, true);
                        //画取得物品的类别和名称
                        if (shop_type == 0 && dealer_index == 7) {
                            UIdata.drawTxt(g, curShopGoods.getName()
                                    , 14, 38, 20, 0xf2fb, -1, 0);
                        } else {
                            UIdata.drawTxt(g, ((shop_type_index != 0) ? "  " + curShopGoods.getName() + "&" : "") + curShopGoods.getAllInfo(true)
                                    , 14, 38, 20, 0xf2fb, -1, 0);
                        }

                    }
                }
            }

            // Pages round up: 23 goods give 3 pages, 20 give 2, and an empty list gives 0.
            pageCount = showGoods_shopUI[shop_type_index].length % 10 == 0
                    ? showGoods_shopUI[shop_type_index].length / 10
                    : showGoods_shopUI[shop_type_index].length / 10 + 1;
            //滚动条
            if (pageCount > 1) {
                UIUtil.drawScrollBar(g, 14, 41, curPage, pageCount);

            }

            // Only the current page's slice of up to 10 entries is drawn.
            for (int i = curPage * 10; i < showGoods_shopUI[shop_type_index].length && i < (curPage + 1) * 10; i++) {
                short equipIcon = -1;
                CGoods t_Good = null;
                // When buying, no goods object is built, so the icon comes straight from the data
                // tables and the else branch draws it.
                if (shop_type == 0) {
                    equipIcon = shop_type_index == 0 ? Data.GOODS_INFO[showGoods_shopUI[shop_type_index][i]][0]
                            : Data.EQUIP_INFO[showGoods_shopUI[shop_type_index][i]][0];
                } else if (shop_type == 3) {
                    t_Good = shop_type_index == 0 ? (CGoods) UI_1.store_ItemList.get(
                            "" + showGoods_shopUI[shop_type_index][i])
                            : (CGoods) UI_1.store_EquipList.get(
                            "" + showGoods_shopUI[shop_type_index][i]);
                } else if (shop_type == 1 || shop_type == 2) {
                    t_Good = shop_type_index == 0 ? (CGoods) CGame.heros[0].hsItemList.get(
                            "" + showGoods_shopUI[shop_type_index][i])
                            : (CGoods) CGame.heros[0].hsEquipList.get(
                            "" + showGoods_shopUI[shop_type_index][i]);
                }
                if (t_Good != null) {
                    equipIcon = t_Good.getIconID();

                    int frameIndex = 13 + i % 10;
                    // Goods whose property[7] is non-zero get a filled highlight behind the icon.
                    if (t_Good.property[7] != 0) {
                        short[] b = UIdata.getBlock(14, frameIndex);
                        g.setColor(0xFFCE78);
                        g.fillRect(b[0] + 1 - UIdata.UI_offset_X, b[1] + 1 - UIdata.UI_offset_Y, b[2] - 2, b[3] - 2);
                    }
                    UIUtil.drawIconInBlock(g, 14, frameIndex, equipIcon);
                    if (shop_type_index == 0) {
                        // Only the first category shows the stack count.
                        UIUtil.drawStringNumInBlock(g, t_Good.property[2] + "", 14, frameIndex);
                    }

                    // A property[6] value of 1 marks the goods as worn and adds the marker image
                    // in the slot corner.
                    if (t_Good.property[6] == 1) {
                        short block1[] = UIdata.getBlock(14, frameIndex);
                        g.drawImage(CGame.hasPutOnImage, block1[0] + block1[2] - UIdata.UI_offset_X
                                , block1[1] + block1[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                } else {
                    int frameIndex = 13 + i % 10;
                    UIUtil.drawIconInBlock(g, 14, frameIndex, equipIcon);
                }
            }
        }

        switch (shopFirstState) {
            case 2: {

                // curShopGoods must be non-null here. The first category shows the quantity and
                // the total buyCount times price; other categories show a yes/no prompt instead.
                if (shop_type_index == 0) {
                    //背景框
                    int price;
                    //取得物品价格
                    switch (shop_type) {
                        case 0:
                            price = curShopGoods.getPrice() * disCount / 100;
                            break;
                        case 1:
                            price = curShopGoods.getPrice() >> 1;
                            break;
                        default:
                            price = curShopGoods.getPrice();
                    }
                    drawFrame(g, 15);
                    UIdata.drawTxt(g, SHOP_TYPE_STR[shop_type], 15, 4, 17, 0xf2fb, -1, 0);
                    UIdata.drawTxt(g, curShopGoods.getName(), 15, 5, 17, 0xf2fb, -1, 0);
                    UIdata.drawTxt(g, "" + buyCount, 15, 6, 17, 0xf2fb, -1, 0);
                    UIdata.drawTxt(g, "" + buyCount * price, 15, 7, 17, 0xf2fb, -1, 0);
                } else {
                    drawFrame(g, 29);
                    UIdata.drawTxt(g, "是否确认" + SHOP_TYPE_STR[shop_type] + "该物品?", 29, 4, 17, 0xf2fb, -1, 0);
                }
                break;
            }
        }
    }

    // 绘制游戏设置界面
    public static void drawForm_system(Graphics g) {
        UIdata.vcounterIndex = 0;   //绘制前，重置described
        //背景
        if ((curSystemFirstState != curSystemFirstState
                || curSystemSecondState != 5)) {
            drawFrame(g, 7);
            UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].money, 7, 10, true);
        }

        switch (curSystemFirstState) {
            case 1: {
                // 光标
                UIdata.drawSLAni(g, 7, system_function[system_function_index]);

                switch (curSystemSecondState) {
                    case 2:
                        drawFrame(g, 29);
                        UIdata.drawTxt(g, system_function_index == 4 ?
                                "确认打开援护?" : "确认关闭援护?", 29, 4, 17, 0xf2fb, -1, 0);
                        break;
                    case 3:
                        drawFrame(g, 29);
                        UIdata.drawTxt(g, system_function_index == 2 ?
                                "确认打开连击开关?" : "确认关闭连击开关?", 29, 4, 17, 0xf2fb, -1, 0);
                        break;
                    case 4:
                        drawFrame(g, 29);
                        UIdata.drawTxt(g, "返回主菜单?", 29, 4, 17, 0xf2fb, -1, 0);
                        break;
                    case 5:
                        drawForm_Achievement(g);
                        break;
                    case 6:
                        drawForm_PersonalRecord(g);
                        break;
                    case 7:
                        drawFrame(g, 29);
                        UIdata.drawTxt(g, system_function_index == 4 ?
                                "确认打开音效?" : "确认关闭音效?", 29, 4, 17, 0xf2fb, -1, 0);
                        break;
                    case 8:
                        drawFrame(g, 29);
                        UIdata.drawTxt(g, system_function_index == 6 ?
                                "确认打开音乐?" : "确认关闭音乐?", 29, 4, 17, 0xf2fb, -1, 0);
                        break;
                }
                //显示音量框
                if (curSystemSecondState == 0 || curSystemSecondState == 1) {
                    short[] b = UIdata.getBlock(7, 21);
                    b[0] -= UIdata.UI_offset_X;
                    b[1] -= UIdata.UI_offset_Y;
                    // The slider image is loaded once and then reused.
                    if (setMusic == null) {
                        setMusic = Tools.loadImage("setMusic", setMusic);
                    }
                    // The knob moves in steps of (width - 10) / 6 for each volume level; for
                    // example a 70 pixel block at level 3 moves it 30 pixels.
                    g.drawImage(setMusic, b[0] + (((b[2] - 10) / 6) * SoundManager.volumeLevel), b[1] + 1, Graphics.TOP | Graphics.LEFT);

                    b = UIdata.getBlock(7, 24);
                    b[0] -= UIdata.UI_offset_X;
                    b[1] -= UIdata.UI_offset_Y;
                    g.drawImage(setMusic, b[0] + (((b[2] - 10) / 6) * SoundManager.backVolumeLevel), b[1] + 1, Graphics.TOP | Graphics.LEFT);
                }
                break;
            }
            default:
                break;
        }
    }





}
