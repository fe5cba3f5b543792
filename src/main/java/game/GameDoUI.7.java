package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static draw routines for the goods, skill, SMS and archive screens. All selection, paging and
 * popup state lives in static fields, so it carries over from one frame to the next.
 */
public class GameDoUI {

    /**
     * Lists are paged eight per page. An absolute list index i always maps to block 8 + i % 8 of
     * frame 2, and goods_weapon_index uses the same absolute index.
     */
    public static void drawForm_GOODS(Graphics g) {
        UIdata.vcounterIndex = 0;
        drawFrame(g, 2);
        UIdata.drawSLAni(g, 2, goods_mainIndex[main_goodsIndex]);
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].money, 2, 25, true);
        UIUtil.drawWeaponIcon(g, 2, 4, CGame.heros[0].property[22]);
        UIUtil.drawWeaponIcon(g, 2, 3, CGame.heros[0].property[23]);
        UIUtil.drawWeaponIcon(g, 2, 5, CGame.heros[0].property[24]);
        UIUtil.drawWeaponIcon(g, 2, 7, CGame.heros[0].property[25]);
        UIUtil.drawWeaponIcon(g, 2, 6, CGame.heros[0].property[26]);
        // Set to false by popups that cover the passive skill area, so the skill masks are not
        // drawn over them.
        boolean needDrawCover = true;
        for (int i = 0; i < CGame.curHero.meridians.length; ++i) {
            UIUtil.drawImageNumInBlockWithDeviation(g, CGame.curHero.meridians[i], 2, 66 + i, true);
        }

        if (goodsFirstState != 0) {

            if (goods_weapon_index != -1) {
                UIdata.drawSLAni(g, 2, 8 + goods_weapon_index % 8);
            }

            switch (goods_shop_index) {
                case 1:
                    // pageCount = ceil(length / 8). For example, 17 goods give 3 pages, 16 give 2,
                    // and an empty list gives 0, which also hides the scroll bar.
                    pageCount = showGoods_goodsUI[1].length % 8 == 0 ? showGoods_goodsUI[1].length / 8 : showGoods_goodsUI[1].length / 8 + 1;

                    if (pageCount > 1) {
                        UIUtil.drawScrollBar(g, 2, 26, curPage, pageCount);
                    }

                    // When the selection is past the end of the list, the passive skill display
                    // falls back to passiveUseForNoGood instead of a selected item's values.
                    if (goods_weapon_index >= showGoods_goodsUI[1].length) {
                        if (needInitInfo == true) {
                            UI_passiveSkills = passiveUseForNoGood;
                            needInitInfo = false;
                        }
                    }

                    // Only indices on curPage are visited. With curPage 1 this is 8..15, or fewer
                    // on the last page.
                    for (int i = curPage * 8;
                            i < showGoods_goodsUI[1].length && i < (curPage + 1) * 8; i++) {

                        // This tab reads from the equipment table. The other tabs read from
                        // hsItemList, keyed by the same id turned into a string.
                        CGoods goods = (CGoods) CGame.heros[0].hsEquipList.get(showGoods_goodsUI[1][i] + "");

                        // 特殊标志的物品，需要特殊处理背景
                        if (goods.property[7] != 0) {
                            // Goods with flag property[7] get a filled highlight behind their
                            // icon. This is painted first so the icon draws on top.
                            short[] bg = UIdata.getBlock(2, 8 + (i % 8));
                            g.setColor(0xFFCE78);
                            g.fillRect(bg[0] - UIdata.UI_offset_X, bg[1] - UIdata.UI_offset_Y, bg[2], bg[3]);
                        }

                        // 图标
                        UIUtil.drawIconInBlock(g, 2, 8 + (i % 8), goods.getIconID());

                        // 激活标志
                        if (goods.property[6] == 1) {
                            short[] blx = UIdata.getBlock(2, 8 + (i % 8));
                            // The marker is anchored to the bottom-right corner of the slot.
                            g.drawImage(CGame.hasPutOnImage, blx[0] + blx[2] - UIdata.UI_offset_X, blx[1] + blx[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.RIGHT);
                        }

                        // 该物品被选中
                        if (goods_weapon_index == i) {
                            // 记录当前选中的装备
                            curGoods = goods;
                            // 记录该基础属性;
                            if (needInitInfo == true) {
                                // Passive skill data is built only while needInitInfo is true,
                                // then the flag is cleared so later frames reuse the result
                                // instead of rebuilding it every frame.
                                passiveSkillInfo = CGoods.breakMeridans(CGoods.getMeridiansInfo(curGoods));
                                passiveSkillInfo = adjustSkillInfo(passiveSkillInfo, curGoods);
                                UI_passiveSkills = CGame.curHero.getPassiveSkills(passiveSkillInfo);
                                needInitInfo = false;
                            }

                            int color = 0xF2FB;
                            // Only type 0 goods with the property[7] flag get the highlight text
                            // colour.
                            if (curGoods.getType() == 0 && curGoods.property[7] != 0) {
                                color = 0xFFCE78;
                            }
                            // The info text is hidden only while the detail popup (second and
                            // third state both 2) is open, because the popup shows the same
                            // information.
                            if (goodsSecondState != 2
                                    || goodsThirdState != 2) {
                                UIdata.drawTxt(g, goods.getAllInfo(false), 2, 24, 20,
                                        color, -1, 0);
                            }
                        }
                    }
                    break;
                default:
                    // Same page count as above, for whichever tab goods_shop_index selects.
                    pageCount = showGoods_goodsUI[goods_shop_index].length % 8 == 0 ? showGoods_goodsUI[goods_shop_index].length / 8 : showGoods_goodsUI[goods_shop_index].length / 8 + 1;
                    if (pageCount > 1) {
                        UIUtil.drawScrollBar(g, 2, 26, curPage, pageCount);
                    }
                    for (int i = curPage * 8; i < showGoods_goodsUI[goods_shop_index].length
                            && i < (curPage + 1) * 8; i++) {
                        CGoods goods = (CGoods) CGame.heros[0].hsItemList
                                .get(showGoods_goodsUI[goods_shop_index][i] + "");
                        int blockID = 8 + (i % 8);

                        UIUtil.drawIconInBlock(g, 2, blockID, goods.getIconID());
                        // Non-equipment slots also show the count stored in property[2].
                        UIUtil.drawStringNumInBlock(g, goods.property[2] + "", 2, blockID);

                        if (goods_weapon_index == i) {
                            curGoods = goods;
                            if (goodsThirdState != 2) {
                                UIdata
                                        .drawTxt(g, goods.getAllInfo(false), 2, 74,
                                                17, 0xF2FB, -1, 0);
                            }
                        }
                    }

                    break;
            }

            if (goodsSecondState == 2) {
                switch (goodsThirdState) {
                    case 0:
                        int blockID = 0;

                        if ((goods_weapon_index + 1) % 8 == 0) {
                            blockID = 8 + (goods_weapon_index % 8);
                        } else {
                            blockID = 8 + (goods_weapon_index % 8);
                        }

                        // Type 1, detail type 2 goods use their own menu frame (20). Other goods
                        // use frame 9 on tab 0 and frame 8 elsewhere. The highlighted entry is 2 +
                        // good_function_index.
                        if (curGoods.getType() == 1
                                && curGoods.getDetailType() == 2) {
                            drawFrameInBlock(g, 20, 2, blockID);
                            UIdata.drawSLAniInBlock(g, 20,
                                    2 + good_function_index, 2, blockID);
                        } else {
                            drawFrameInBlock(g, goods_shop_index == 0 ? 9 : 8, 2,
                                    blockID);
                            UIdata.drawSLAniInBlock(g, goods_shop_index == 0 ? 9
                                            : 8,
                                    good_function_index + 2, 2, blockID);

                            if (goods_shop_index == 0) {
                            }
                        }

                        break;
                    case 2:
                        // The detail popup replaces the passive skill area, so masks are
                        // suppressed for this frame.
                        needDrawCover = false;
                        needChangeFontColor = true;
                        drawFrame(g, 21);
                        UIUtil.drawIconInBlock(g, 21, 3, curGoods.getIconID());
                        int color = 0xF2FB;
                        if (curGoods.getType() == 0 && curGoods.property[7] != 0) {
                            color = 0xFFCE78;
                        }
                        StringBuffer name = new StringBuffer();
                        name.append(curGoods.getName());

                        UIUtil.drawHScrollStrInBlock(g, name.toString(), 21, 4,
                                color, -1);
                        UIdata.drawTxt(g, curGoods.getAllInfo(true), 21, 5, 20, color,
                                -1, 0);
                        break;
                    case 3:
                        // 开启宝箱：进度条走完前随机展示可获得的物品
                        int boxID = Integer.parseInt(curGoods.getDescPredigest());

                        // The timer advances one step per draw until it reaches the progress image
                        // width. Each step rolls a new random reward, and the last roll stays
                        // shown once the bar is full.
                        if (boxLogicTimer < CGame.processImage.getWidth()) {
                            boxLogicTimer++;
                            CGoods[] goodsGets = CGoods
                                    .getShopGoods((byte) boxID);
                            getGoods = goodsGets[Tools
                                    .getRandomInt(goodsGets.length)];

                        }
                        drawFrame(g, 19);

                        // The label switches from the opening text to the obtained text at the
                        // same moment the timer reaches the bar width.
                        UIdata.drawTxt(g, boxLogicTimer < CGame.processImage
                                .getWidth() ? "正在开启" + curGoods.getName() : "你已获得", 19, 2, 0, 0xF2FB, -1, 0);
                        UIUtil.drawIconInBlock(g, 19, 3, getGoods.getIconID());

                        short[] bg = UIdata.getBlock(19, 4);
                        // Only the first boxLogicTimer pixels of the progress image are drawn, so
                        // the bar fills as the timer grows.
                        g.drawRegion(CGame.processImage, 0, 0, boxLogicTimer,
                                CGame.processImage.getHeight(),
                                0,
                                bg[0] - UIdata.UI_offset_X, bg[1]
                                        - UIdata.UI_offset_Y, 0);
                        UIdata.drawTxt(g, getGoods.getName(), 19, 5, 17, 0xF2FB, -1, 0);
                        break;
                    case 4:
                        // The discard confirmation covers the passive skill area, so no masks are
                        // drawn.
                        needDrawCover = false;
                        drawFrame(g, 29);
                        UIdata.drawTxt(g, "是否确认丢弃该物品?", 29, 4, 17, 0xF2FB, -1, 0);
                        break;
                }
            }
        }

        if (goodsFirstState == 0) {
            // Overview mode: tabs 0 and 2 list items with counts, and other tabs list equipment.
            pageCount = showGoods_goodsUI[main_goodsIndex].length % 8 == 0 ? showGoods_goodsUI[main_goodsIndex].length / 8 : showGoods_goodsUI[main_goodsIndex].length / 8 + 1;
            for (int i = curPage * 8; i < showGoods_goodsUI[main_goodsIndex].length
                    && i < (curPage + 1) * 8; i++) {
                CGoods goods = null;
                if (main_goodsIndex == 0 || main_goodsIndex == 2) {
                    goods = (CGoods) CGame.heros[0].hsItemList.get(showGoods_goodsUI[main_goodsIndex][i] + "");
                } else {
                    goods = (CGoods) CGame.heros[0].hsEquipList.get(showGoods_goodsUI[main_goodsIndex][i] + "");
                }

                if (goods.property[7] != 0) {
                    short[] bg = UIdata.getBlock(2, 8 + (i % 8));
                    g.setColor(0xFFCE78);
                    g.fillRect(bg[0] - UIdata.UI_offset_X, bg[1] - UIdata.UI_offset_Y, bg[2], bg[3]);
                }

                UIUtil.drawIconInBlock(g, 2, 8 + (i % 8), goods.getIconID());

                if (main_goodsIndex == 0 || main_goodsIndex == 2) {
                    UIUtil.drawStringNumInBlock(g, goods.property[2] + "", 2, 8
                            + (i % 8));
                }

                // 激活标志
                if (goods.property[6] == 1) {
                    short[] blx = UIdata.getBlock(2, 8 + (i % 8));
                    g.drawImage(CGame.hasPutOnImage, blx[0] + blx[2] - UIdata.UI_offset_X, blx[1] + blx[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.RIGHT);
                }
            }
        }

        // 被动技能的遮罩
        if (needDrawCover) {

            // UI_passiveSkills must be assigned before this runs, since its length is read here.
            // Inactive skills get coverImage at the block corner, and active ones get coverImage2
            // inset by 2 pixels.
            for (int i = 0; i < UI_passiveSkills.length; ++i) {
                short[] bgx = UIdata.getBlock(2, 32 + i);
                if (UI_passiveSkills[i] == false) {
                    g.drawImage(coverImage, bgx[0] - UIdata.UI_offset_X, bgx[1] - UIdata.UI_offset_Y, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(coverImage2, bgx[0] - UIdata.UI_offset_X + 2, bgx[1] - UIdata.UI_offset_Y + 2, Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        if (goodsSecondState == 3) {
            short[] bg = UIdata.getBlock(2, 74);
            // Only the second lookup is used. The chosen passive skill is outlined in green, and
            // its description goes into block 74.
            bg = UIdata.getBlock(2, 32 + passiveSkillIndex);
            g.setColor(0xff00);
            g.drawRect(bg[0] - UIdata.UI_offset_X, bg[1] - UIdata.UI_offset_Y, bg[2], bg[3]);
            UIdata.drawTxt(g, dConfig.PASSIVESKILL_INFO[passiveSkillIndex], 2, 74, 17, 0xff00, -1, 0);
        }
    }

    public static void drawForm_SKILL(Graphics g) {
        UIdata.vcounterIndex = 0;
        drawFrame(g, 4);
        // The skill animation plays at the bottom-centre of block 19 and is hidden while the skill
        // detail popup (third state 1) is shown.
        if (skill_index != -1 && curSkillThirdState != 1) {
            UIdata.drawSLAni(g, 4, 7 + skill_index);
            UIdata.drawTxt(g, CGame.heros[0].skills[skill_index].getInfo(), 4,
                    17, 20, 0xF2FB, -1, 0);
            short[] bg = UIdata.getBlock(4, 19);
            // 技能动画
            CGame.curHero.getAnimation().drawAction(
                    g,
                    XHero.SKILLANI_ID[skill_index],
                    skillAsc,
                    bg[0] + bg[2] / 2 - UIdata.UI_offset_X,
                    bg[1] + bg[3] - UIdata.UI_offset_Y, false);
        }

        // Ten skill slots, blocks 7 to 16. Skills not yet learned are covered with CoverImage
        // inset by 6 pixels.
        for (int i = 0; i < 10; i++) {
            UIUtil.drawIconInBlock(g, 4, 7 + i,
                    CGame.heros[0].skills[i].getIconID());

            if (!CGame.curHero.skills[i].hasLearn()) {
                short[] bg = UIdata.getBlock(4, 7 + i);
                g
                        .drawImage(CGame.CoverImage, bg[0]
                        - UIdata.UI_offset_X + 6,
                        bg[1] - UIdata.UI_offset_Y + 6, 0);
            }
        }
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.curHero.property[11],
                4, 18, true);

        switch (curSkillFirstState) {
            case 0:
                UIdata.drawSLAni(g, 4, 7 + skill_index);
                break;
            case 1:
                switch (curSkillSecondState) {
                    case 0:
                        if (skill_index != -1) {
                            UIdata.drawSLAni(g, 4, 7 + skill_index);
                            // Icons and covers are redrawn after the selection animation so they
                            // stay on top of it.
                            for (int i = 0; i < 10; i++) {
                                UIUtil.drawIconInBlock(g, 4, 7 + i,
                                        CGame.heros[0].skills[i].getIconID());
                                if (!CGame.curHero.skills[i].hasLearn()) {
                                    short[] bg = UIdata.getBlock(4, 7 + i);
                                    g.drawImage(CGame.CoverImage, bg[0]
                                            - UIdata.UI_offset_X + 6,
                                            bg[1] - UIdata.UI_offset_Y + 6, 0);
                                }
                            }
                        }
                        break;
                    case 1:
                        switch (curSkillThirdState) {
                            case 0:
                                short[] bg = UIdata.getBlock(4, 7 + skill_index);
                                // The function menu opens 16 pixels right of the selected skill's
                                // block.
                                drawFrameInPos(g, 10, bg[0] + 16, bg[1]);
                                UIdata.drawSLAniInPos(g, 10, 2 + skill_function_index,
                                        bg[0] + 16, bg[1]);
                                break;
                            case 1:
                                drawFrame(g, 21);
                                UIUtil.drawIconInBlock(g, 21, 3,
                                        CGame.heros[0].skills[skill_index].getIconID());
                                UIdata.drawTxt(g, CGame.heros[0].skills[skill_index].getName(),
                                        21, 4, 17, 0xF2FB, -1, 0);
                                UIdata.drawTxt(g, CGame.heros[0].skills[skill_index].getInfo(),
                                        21, 5, 20, 0xF2FB, -1, 0);
                                break;
                            case 3:
                                drawFrame(g, 29);

                                UIdata.drawTxt(g, "是否重置该技能等级 &重置以后将恢复到一级。", 29, 4, 17, 0xF2FB, -1, 0);
                                break;
                            case 4:
                                drawFrame(g, 11);
                                UIdata.drawSLAni(g, 11, 2 + skill_hot_index);
                                break;
                        }
                        break;
                }
                break;
            case 2:
                drawFrame(g, 29);
                UIdata.drawTxt(g, "是否学习此技能?&学习将消耗"
                        + CGame.heros[0].skills[skill_index].getPrice()
                        + "点技能点", 29, 4, 17, 0xF2FB, -1, 0);
                break;
        }

        // Checked last so the shortage prompt overlays every other skill state.
        if (showNotenough) {
            drawFrame(g, 29);
            UIdata.drawTxt(g, "技能点不足，是否购买？", 29, 4, 17, 0xF2FB, -1, 0);
        }
    }

    public static void drawForm_Map(Graphics g) {
    }

    public static void drawForm_Pets(Graphics g) {
    }
    private static Image coverImage = null;
    private static Image coverImage2 = null;
    public static int curPage = 0;
    public static int pageCount = 0;
    public static CGoods curGoods;
    public static int goods_shop_index = -1;
    public static int goods_weapon_index = -1;
    public static int good_function_index = -1;
    private static int[][] showGoods_goodsUI = new int[5][];
    private static CGoods getGoods;
    private static int boxLogicTimer = 0;
    private static String tempStr;
    private static boolean[] UI_passiveSkills = null;
    private static short[] passiveSkillInfo;
    private static byte passiveSkillIndex;
    public static boolean[] passiveUseForNoGood = null;
    static boolean needInitInfo = true;
    static byte main_goodsIndex = 0;
    public static boolean needChangeFontColor = false;
    public static short[] goods_mainIndex = {65, 64, 75};
    public static byte goodsFirstState = 0;
    public static byte goodsSecondState; // 二级界面
    public static byte goodsThirdState;
    public static boolean showNotenough = false;
    private static byte skill_index = -1;
    private static byte skill_function_index = -1;
    private static byte skill_hot_index = -1;
    private static short[] skillAsc = new short[2];
    public static byte curSkillFirstState;
    public static byte curSkillSecondState;
    public static byte curSkillThirdState;

    public static void drawForm_SMS(Graphics g) {
        // Dims the whole 400x240 screen with translucent black before the menu frame is drawn.
        UITools.fillPolygon(g, 0, 0, 400, 240, 0xAC000000);
        drawFrame(g, 28);
        UIdata.drawTxt(g, "确定", 28, 4, 20, 0xF2FB, -1, 0);
        UIdata.drawTxt(g, "返回", 28, 5, 20, 0xF2FB, -1, 0);
        short[] bg = UIdata.getBlock(28, 3);
        short m = 0;
        // Rows are 25 pixels apart. Each null entry adds 25 to m before it is skipped, so later
        // rows move up and leave no gap. For example, if entry 1 is null, entry 2 is drawn at y =
        // bg[1] + 50 - 25. SMSIndex counts positions in SMS_NAME, including nulls.
        for (byte i = 0; i < SMS_NAME.length; ++i) {
            if (SMS_NAME[i] == null) {
                m += 25;
            }
            int color = 0xffffff;
            if (i == SMSIndex) {
                color = 0xff0000;
            }
            if (SMS_NAME[i] == null) {
                continue;
            }
            FontDrawer.drawDualString(g, SMS_NAME[i],
                    bg[0] + (bg[2] >> 1) - UIdata.UI_offset_X, bg[1] + i * 25
                    - UIdata.UI_offset_Y - m, Graphics.TOP | Graphics.HCENTER,
                    color, -1);
        }
    }
    static byte SMSIndex = 0;
    static String[] SMS_NAME = {MessageQQ.SMS_NAME[2],
        MessageQQ.SMS_NAME[3], MessageQQ.SMS_NAME[4],
        MessageQQ.SMS_NAME[5], "装备兑换",};

    private static void drawForm_PersonalRecord(Graphics g) {
        drawFrame(g, 29);
        UIdata.drawTxt(g, tempStr, 29, 4, 20, 0xF2FB, -1, 0);
    }
    private static byte select_archive = 0;
    public static byte archiveFirstState;
    public static byte loadGameType;
    public static String archiveConfirmTempString = null;
    public static boolean confirmDelRecord = false;

    /**
     * 绘制存档界面
     *
     * @param g Graphics
     */
    public static void drawForm_archive(Graphics g) {
        UIdata.vcounterIndex = 0;
        switch (archiveFirstState) {
            case 0:
                // The frame slides in first. Once drawMoveFrame reports it has finished, the
                // screen switches to the static slot list.
                if (UIUtil.drawMoveFrame(g, 27, 0, 0, 0, 11)) {
                    archiveFirstState = 1;
                }
                break;
            case 1:
                drawFrame(g, 27);
                UIdata.drawSLAni(g, 27, 2 + select_archive);
                // Three save slots. The selected slot's text uses a brighter colour.
                for (int i = 0; i < 3; ++i) {
                    short[] bg = UIdata.getBlock(27, 2 + i);
                    UITools.drawVScrollString(g, Record.recordInfo[i], 10,
                            bg[0] - UIdata.UI_offset_X, bg[1] - UIdata.UI_offset_Y
                            - 3, bg[2], bg[3], Graphics.TOP | Graphics.HCENTER,
                            select_archive == i ? 0xEAFF : 0x8080, -1);
                }

                // Load type 0 adds an extra block and may show a delete confirmation on top of the
                // slots.
                if (loadGameType == 0) {
                    UIdata.drawBlockIDInFrame(g, 27, 7, 27, 6);
                    if (confirmDelRecord) {
                        drawFrame(g, 29);
                        UIdata.drawTxt(g, archiveConfirmTempString, 29, 4, 17, 0xF2FB, -1, 0);
                    }
                }
                break;
        }
    }
}
