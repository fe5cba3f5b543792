package game;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameDoUI {
    public static byte curSkillFirstState;
    public static byte curSkillSecondState;
    public static byte curSkillThirdState;
    public static byte archiveFirstState;
    public static byte goodsFirstState;
    public static byte goodsSecondState;
    public static byte goodsThirdState;
    public static byte shopFirstState;
    public static byte curSystemFirstState;
    public static byte curSystemSecondState;
    public static CGoods curGoods;
    public static int curPage;
    public static short disCount;
    public static byte shop_type;
    /**
     * Starts at -1 and is reset to 0 each time the shop form opens.
     */
    public static int shop_weapon_index = -1;
    public static short[][] showGoods_shopUI = new short[6][];
    public static int goods_shop_index;
    public static int goods_weapon_index;
    public static int good_function_index = -1;
    public static byte dealer_index;
    private static byte select_archive;
    private static int boxLogicTimer;
    public static boolean confirmDelRecord;
    private static byte passiveSkillIndex;
    private static byte skill_index;
    private static byte skill_function_index;
    private static byte skill_hot_index;
    public static byte system_function_index;
    private static byte[] system_function;
    private static int curCursor;
    private static int preFrame;
    static Image arraw;
    static byte showType;
    static byte page;
    static byte taskIndex;
    static int[][] showTask;
    static Image helpImg;
    static boolean showHelp;
    static short spX;
    static short spY;
    static short initY;
    static byte preType;
    static byte mainMenuIndex = 0;
    static boolean needInitInfo = true;
    static byte main_goodsIndex = 0;
    /**
     * Block ids of the three goods tabs; tab i sets main_goodsIndex to i.
     */
    public static short[] goods_mainIndex = {65, 64, 75};
    // Frames that setCurrent accepts without printing a warning.
    private static int[] frameManager = {0, 1, 2, 4, 5, 24, 7, 22, 14, 17, 27, 16, 14, 25, 29, 28, 50, 60, 31};
    public static int curFrame = 1;

    static {
        GameDoUI.goods_shop_index = -1;
        GameDoUI.goods_weapon_index = -1;
        GameDoUI.skill_index = -1;
        GameDoUI.skill_function_index = -1;
        GameDoUI.skill_hot_index = -1;
        GameDoUI.system_function_index = -1;
        // Block ids in layout 7. The position in this array becomes system_function_index, and a
        // -1 entry is never hit by a tap.
        GameDoUI.system_function = new byte[]{11, 12, 18, 19, 15, 16, 25, 8, 9, 26};
        GameDoUI.curCursor = 0;
        GameDoUI.showType = 0;
        GameDoUI.page = 0;
        GameDoUI.taskIndex = 0;
        GameDoUI.spX = 0;
        GameDoUI.spY = 0;
        GameDoUI.initY = 0;
        GameDoUI.preType = 0;
    }

    private static void initForm_shop() {
        GameDoUI.shopFirstState = 1;
        GameDoUI.shop_weapon_index = 0;
        GameDoUI.showGoods_shopUI = new short[6][];
        // A shop_type outside 0..3 leaves all six rows null.
        switch (GameDoUI.shop_type) {
            case 0: {
                // Row 0 is the dealer's array itself, not a copy.
                GameDoUI.showGoods_shopUI[0] = Data.DEALER_GOODS[GameDoUI.dealer_index];
                GameDoUI.disCount = Data.DEALER_INFO[GameDoUI.dealer_index][0];
                // The dealer value is scaled by ten, for example 8 becomes 80.
                GameDoUI.disCount *= 10;
                // Each type bucket is sized to the full equipment count so that any split fits.
                // The arraycopy below trims each bucket to its real length. Example: types 0,2,0
                // give row 1 two entries, row 3 one entry, and rows 2, 4 and 5 length 0.
                final short[][] equip = new short[5][Data.DEALER_EQUIP[GameDoUI.dealer_index].length];
                final short[] equip_num = new short[5];
                for (int i = 0; i < equip[0].length; ++i) {
                    final short index = Data.DEALER_EQUIP[GameDoUI.dealer_index][i];
                    // Column 3 of EQUIP_INFO picks the row and must lie in 0..4; any other value
                    // throws ArrayIndexOutOfBoundsException.
                    final short equip_ID = Data.EQUIP_INFO[index][3];
                    equip[equip_ID][equip_num[equip_ID]++] = index;
                }
                for (int i = 0; i < 5; ++i) {
                    System.arraycopy(equip[i], 0, GameDoUI.showGoods_shopUI[i + 1] = new short[equip_num[i]], 0, equip_num[i]);
                }
                break;
            }
            case 1:
            case 2: {
                int Num = 0;
                // Row 0 keeps the full item-list length. Slots after the detail-type-0 items stay
                // 0, and unlike the equipment rows this row is not trimmed.
                GameDoUI.showGoods_shopUI[0] = new short[CGame.heros[0].hsItemList.size()];
                for (Enumeration e = CGame.heros[0].hsItemList.elements(); e.hasMoreElements();) {
                    final CGoods goods = (CGoods)e.nextElement();
                    if (goods.getDetailType() == 0) {
                        GameDoUI.showGoods_shopUI[0][Num] = goods.getKey();
                        ++Num;
                    }
                }
                final short[][] Equip = new short[5][CGame.heros[0].hsEquipList.size()];
                final short[] equipNum = new short[5];
                for (Enumeration e = CGame.heros[0].hsEquipList.elements(); e.hasMoreElements();) {
                    final CGoods goods = (CGoods)e.nextElement();
                    final short ID = Data.EQUIP_INFO[goods.getDataID()][3];
                    // For owned or stored goods the rows hold goods keys; for a dealer (case 0)
                    // they hold EQUIP_INFO indices.
                    Equip[ID][equipNum[ID]++] = goods.getKey();
                }
                for (int i = 0; i < 5; ++i) {
                    System.arraycopy(Equip[i], 0, GameDoUI.showGoods_shopUI[i + 1] = new short[equipNum[i]], 0, equipNum[i]);
                }
                break;
            }
            case 3: {
                int Num = 0;
                GameDoUI.showGoods_shopUI[0] = new short[UI_1.store_ItemList.size()];
                for (Enumeration e = UI_1.store_ItemList.elements(); e.hasMoreElements();) {
                    final CGoods goods = (CGoods)e.nextElement();
                    if (goods.getDetailType() == 0) {
                        GameDoUI.showGoods_shopUI[0][Num] = goods.getKey();
                        ++Num;
                    }
                }
                final short[][] Equip = new short[5][UI_1.store_EquipList.size()];
                final short[] equipNum = new short[5];
                for (Enumeration e = UI_1.store_EquipList.elements(); e.hasMoreElements();) {
                    final CGoods goods = (CGoods)e.nextElement();
                    final short ID = Data.EQUIP_INFO[goods.getDataID()][3];
                    Equip[ID][equipNum[ID]++] = goods.getKey();
                }
                for (int i = 0; i < 5; ++i) {
                    System.arraycopy(Equip[i], 0, GameDoUI.showGoods_shopUI[i + 1] = new short[equipNum[i]], 0, equipNum[i]);
                }
                break;
            }
        }
    }

    public static void initForm_system() {
        GameDoUI.curSystemFirstState = 1;
        GameDoUI.curSystemSecondState = 0;
        GameDoUI.curSystemSecondState = 0;
        GameDoUI.system_function_index = 0;
        // With music off, the volume level is forced to 0 whenever this form opens.
        if (!CGame.bMusicOn) {
            SoundManager.volumeLevel = 0;
        }
    }

    public static void initForm_task() {
        // The arrow image is loaded only once and kept afterwards.
        if (GameDoUI.arraw == null) {
            GameDoUI.arraw = Tools.loadImage("arraw", GameDoUI.arraw);
        }
        // The block is shifted from layout to screen coordinates; initY keeps the starting scroll
        // position so that a tab change can restore it.
        short Block[] = UIdata.getBlock(31, 7);
        Block[0] -= (short)UIdata.UI_offset_X;
        Block[1] -= (short)UIdata.UI_offset_Y;
        GameDoUI.spX = Block[0];
        GameDoUI.spY = Block[1];
        GameDoUI.initY = GameDoUI.spY;
        GameDoUI.showType = 0;
        GameDoUI.preType = 0;
        GameDoUI.page = 0;
        GameDoUI.showTask = new int[2][];
        final int[][] showOver = new int[2][Mission.missions.length];
        final short[] curOver = new short[2];
        for (int i = 0; i < Mission.missions.length; ++i) {
            if (Mission.missions[i] != null) {
                // Missions with value 1 or 99 go to list 0, missions with value 100 go to list 1,
                // and null or other missions are not listed. Both lists are then trimmed to their
                // counts.
                if (Mission.missions[i].value == 1 || Mission.missions[i].value == 99) {
                    final int[] array2 = showOver[0];
                    final short n = curOver[0];
                    curOver[0] = (short)(n + 1);
                    array2[n] = i;
                }
                else if (Mission.missions[i].value == 100) {
                    final int[] array3 = showOver[1];
                    final short n2 = curOver[1];
                    curOver[1] = (short)(n2 + 1);
                    array3[n2] = i;
                }
            }
        }
        for (int j = 0; j < 2; ++j) {
            System.arraycopy(showOver[j], 0, GameDoUI.showTask[j] = new int[curOver[j]], 0, curOver[j]);
        }
    }

    /**
     * Frames with no case here, such as 25, 29 and 50, are switched to without any init step.
     */
    private static void initFrame(final int frameIndex) {
        switch (frameIndex) {
            case 0: {
                initForm_mainMenu();
                break;
            }
            case 1: {
                initForm_property();
                break;
            }
            case 2: {
                initForm_GOODS();
                break;
            }
            case 4: {
                initForm_SKILL();
                break;
            }
            case 5: {
                initForm_Pets();
                break;
            }
            case 7: {
                initForm_system();
                break;
            }
            case 60: {
                initFormTiger();
                break;
            }
            case 31: {
                initForm_task();
                break;
            }
            case 28: {
                initForm_SMS();
                break;
            }
            case 27: {
                initForm_archive();
                break;
            }
            case 24: {
                initForm_Map();
                break;
            }
            case 22: {
                initForm_select();
                break;
            }
            case 17: {
                initForm_evaluate();
                break;
            }
            case 16: {
                initForm_material();
                break;
            }
            case 14: {
                initForm_shop();
                break;
            }
        }
    }

    public static void updateForm_mainMenu() {
    }

    public static void updateForm_property() {
    }

    public static void updateForm_GOODS(final int keyIndex) {
    }

    public static void updateForm_SKILL() {
    }

    public static void updateForm_system() {
    }

    /**
     * Clears the whole 400x240 screen before the current form is drawn. Frames 1, 2, 4 and 7 also
     * draw the shared base on top of their form.
     */
    public static void paint(final Graphics g) {
        Tools.fillPolygon(g, 0, 0, 400, 240, -1409286144);
        switch (GameDoUI.curFrame) {
            case 0: {
                drawForm_mainMenu(g);
                break;
            }
            case 1: {
                drawForm_property(g);
                drawForm_Base(g);
                break;
            }
            case 2: {
                drawForm_GOODS(g);
                drawForm_Base(g);
                break;
            }
            case 4: {
                drawForm_SKILL(g);
                drawForm_Base(g);
                break;
            }
            case 5: {
                drawForm_Pets(g);
                break;
            }
            case 7: {
                drawForm_system(g);
                drawForm_Base(g);
                if (GameDoUI.showHelp && GameDoUI.helpImg != null) {
                    // The help image is drawn last, over the system form. Anchor 20 is TOP | LEFT.
                    g.drawImage(GameDoUI.helpImg, 0, 0, 20);
                }
                break;
            }
            case 29: {
                drawBackTown(g);
                break;
            }
            case 31: {
                drawForm_task(g);
                break;
            }
            case 28: {
                drawForm_SMS(g);
                break;
            }
            case 27: {
                drawForm_archive(g);
                break;
            }
            case 24: {
                drawForm_Map(g);
                break;
            }
            case 22: {
                drawForm_select(g);
                break;
            }
            case 17: {
                drawForm_evaluate(g);
                break;
            }
            case 16: {
                drawForm_material(g);
                break;
            }
            case 14: {
                drawForm_shop(g);
                break;
            }
            case 60: {
                drawFormTiger(g);
                break;
            }
        }
    }

    public static void pointForm_task(final CGame game, final int x, final int y) {
        if (UIUtil.isPointerInBlock(31, 12, x, y)) {
            // Closing the task form switches the game to state 4 before the form's exit step runs.
            CGame.setState((byte)4);
            exitForm_task();
        }
        else {
            if (UIUtil.isPointerInBlock(31, 2, x, y)) {
                GameDoUI.showType = 0;
                // Switching tabs resets scroll, page and selection; tapping the tab already shown
                // keeps them.
                if (GameDoUI.preType != GameDoUI.showType) {
                    GameDoUI.spY = GameDoUI.initY;
                    GameDoUI.page = 0;
                    GameDoUI.preType = 0;
                    GameDoUI.taskIndex = 0;
                }
            }
            if (UIUtil.isPointerInBlock(31, 3, x, y)) {
                GameDoUI.showType = 1;
                if (GameDoUI.preType != GameDoUI.showType) {
                    GameDoUI.preType = 1;
                    GameDoUI.taskIndex = 0;
                    GameDoUI.page = 0;
                    GameDoUI.spY = GameDoUI.initY;
                }
            }
            for (byte i = 0; i < 3; ++i) {
                // Rows 4..6 of the task form select taskIndex 0..2.
                if (UIUtil.isPointerInBlock(31, i + 4, x, y)) {
                    GameDoUI.taskIndex = i;
                }
            }
        }
    }

    public static void pointMainMenu(final CGame game, final int x, final int y) {
        // The four top tabs set mainMenuIndex 0..3 and open frames 1, 2, 4 and 7. Their rectangles
        // do not overlap, so at most one matches.
        if (Tools.isPointInRect(x, y, new short[] { 29, 0, 111, 39 })) {
            GameDoUI.mainMenuIndex = 0;
            setCurrent(1);
        }
        if (Tools.isPointInRect(x, y, new short[] { 291, 0, 368, 39 })) {
            GameDoUI.mainMenuIndex = 3;
            setCurrent(7);
        }
        if (Tools.isPointInRect(x, y, new short[] { 213, 0, 290, 39 })) {
            GameDoUI.mainMenuIndex = 2;
            setCurrent(4);
        }
        if (Tools.isPointInRect(x, y, new short[] { 133, 0, 212, 39 })) {
            GameDoUI.mainMenuIndex = 1;
            setCurrent(2);
        }
        if (Tools.isPointInRect(x, y, new short[] { 370, 210, 400, 240 })) {
            game.keyPressed(7);
        }
        if (CGame.systemVariates[44] != 0 && MessageQQ.isBuyLevel[0]) {
            if (Tools.isPointInRect(x, y, new short[] { 69, 294, 177, 320 })) {
                game.keyPressed(48);
            }
        }
    }

    private static void pointerForm_GOODS(final CGame game, final int x, final int y) {
        if (UIUtil.isPointerInBlock(2, 76, x, y)) {
            if (GameDoUI.goodsSecondState != 3) {
                GameDoUI.goodsSecondState = 3;
            }
            for (byte i = 0; i < 18; ++i) {
                if (UIUtil.isPointerInBlock(2, 32 + i, x, y)) {
                    GameDoUI.passiveSkillIndex = i;
                }
            }
        }
        else {
            if (GameDoUI.goodsThirdState == 0 || GameDoUI.goodsSecondState != 2) {
                final short[] block = UIdata.getBlock(2, 74);
                // Only the upper part of block 74 counts: its bottom 20 pixels are cut off. The
                // rectangle is given as corners {x1, y1, x2, y2}.
                if (Tools.isPointInRect(x, y, new short[] { block[0], block[1], (short)(block[2] + block[0]), (short)(block[3] + block[1] - 20) })) {
                    game.keyPressed(50);
                }
                // The three tab taps are skipped while goodsFirstState is 1 and goodsSecondState
                // is 2.
                for (int i = 0; i < 3 && (GameDoUI.goodsFirstState != 1 || GameDoUI.goodsSecondState != 2); ++i) {
                    if (UIUtil.isPointerInBlock(2, GameDoUI.goods_mainIndex[i], x, y)) {
                        GameDoUI.goodsFirstState = 0;
                        game.keyPressed(53);
                        GameDoUI.main_goodsIndex = (byte)i;
                        return;
                    }
                }
            }
            if (GameDoUI.goodsFirstState == 1 && GameDoUI.goodsSecondState != 2) {
                for (int i = 0; i < 8; ++i) {
                    if (UIUtil.isPointerInBlock(2, 8 + i, x, y)) {
                        GameDoUI.goodsSecondState = 1;
                        if (GameDoUI.goods_weapon_index != GameDoUI.curPage * 8 + i) {
                            // The list shows 8 rows per page, so the flat index is curPage * 8 +
                            // row; page 2, row 3 gives 19. The first tap on a row selects it and
                            // requests an info refresh. A second tap on the same row sends key 5.
                            GameDoUI.goods_weapon_index = GameDoUI.curPage * 8 + i;
                            GameDoUI.needInitInfo = true;
                            return;
                        }
                        game.keyPressed(5);
                        return;
                    }
                }
            }
            if (GameDoUI.goodsSecondState == 2 && GameDoUI.goodsThirdState == 0) {
                if (GameDoUI.goods_shop_index == 0 || (GameDoUI.curGoods.getType() == 1 && GameDoUI.curGoods.getDetailType() == 2)) {
                }
                // Maps the selected row to its block id 8..15; index 19 gives 19 % 8 + 8 = 11. The
                // option menu is laid out relative to that block.
                final int Num = GameDoUI.goods_weapon_index % 8 + 8;
                // The option layout is 9 when goods_shop_index is 0, 8 otherwise, and 20 for
                // type-1 goods with detail type 2. Options sit in sub-blocks Row + 2.
                int Block = GameDoUI.goods_shop_index == 0 ? 9 : 8;
                if (GameDoUI.curGoods.getType() == 1 && GameDoUI.curGoods.getDetailType() == 2) {
                    Block = 20;
                }
                for (int Row = 0; Row < 3; ++Row) {
                    if (UIUtil.isPointerInOffsetBlock(Block, Row + 2, 2, Num, x, y)) {
                        // A tap on the option that is already selected confirms it with key 6; a
                        // tap on any other option only selects it.
                        if (GameDoUI.good_function_index == Row) {
                            game.keyPressed(6);
                            return;
                        }
                        GameDoUI.good_function_index = Row;
                        return;
                    }
                }
            }
            switch (GameDoUI.goodsThirdState) {
                case 3: {
                    // Taps here are ignored until boxLogicTimer equals the width of
                    // CGame.processImage.
                    if (GameDoUI.boxLogicTimer != CGame.processImage.getWidth()) {
                        break;
                    }
                    if (UIUtil.isPointerInBlock(19, 6, x, y)) {
                        game.keyPressed(5);
                        return;
                    }
                    break;
                }
                case 4: {
                    if (UIUtil.isPointerInBlock(29, 2, x, y)) {
                        game.keyPressed(6);
                        return;
                    }
                    if (UIUtil.isPointerInBlock(29, 3, x, y)) {
                        game.keyPressed(7);
                        return;
                    }
                    break;
                }
                case 2: {
                    if (UIUtil.isPointerInBlock(21, 2, x, y)) {
                        game.keyPressed(7);
                        return;
                    }
                    break;
                }
            }
            // Fallback buttons of the goods form: block 53 sends key 6 and block 63 sends key 7.
            if (UIUtil.isPointerInBlock(2, 53, x, y)) {
                game.keyPressed(6);
            }
            else if (UIUtil.isPointerInBlock(2, 63, x, y)) {
                game.keyPressed(7);
            }
        }
    }

    private static void pointerForm_Map(final CGame game, final int x, final int y) {
        if (UIUtil.isPointerInBlock(24, 5, x, y)) {
            game.keyPressed(6);
        }
        else if (UIUtil.isPointerInBlock(24, 2, x, y)) {
            game.keyPressed(7);
        }
    }

    private static void pointerForm_Pets(final CGame game, final int x, final int y) {
    }

    private static void pointerForm_SKILL(final CGame game, final int x, final int y) {
        switch (GameDoUI.curSkillSecondState) {
            case 0: {
                if (GameDoUI.curSkillFirstState != 2 && GameDoUI.curSkillSecondState != 1) {
                    for (byte i = 0; i < 10; ++i) {
                        if (UIUtil.isPointerInBlock(4, 7 + i, x, y)) {
                            // A tap on the skill that is already selected sends key 6. A tap on
                            // any other skill selects it and resets the second state.
                            if (GameDoUI.skill_index - i == 0) {
                                game.keyPressed(6);
                            }
                            else {
                                GameDoUI.skill_index = i;
                                GameDoUI.curSkillFirstState = 1;
                                GameDoUI.curSkillSecondState = 0;
                            }
                        }
                    }
                    break;
                }
                break;
            }
            case 1: {
                switch (GameDoUI.curSkillThirdState) {
                    case 0: {
                        final short[] BigBlock = UIdata.getBlock(4, 7 + GameDoUI.skill_index);
                        BigBlock[0] -= (short)UIdata.UI_offset_X;
                        BigBlock[1] -= (short)UIdata.UI_offset_Y;
                        for (int i = 1; i < 3; ++i) {
                            // The two options sit to the right of the selected skill row, 23
                            // pixels apart and starting 10 pixels above it. Example: a row at
                            // (100, 50) with width 60 gives option 1 at x 155..200, y 40..63, and
                            // option 2 at y 63..86.
                            if (Tools.isPointInRect(x, y, new short[] { (short)(BigBlock[0] + BigBlock[2] - 5), (short)(BigBlock[1] - 10 + (i - 1) * 23), (short)(BigBlock[0] + BigBlock[2] + 40), (short)(BigBlock[1] - 10 + i * 23) })) {
                                if (GameDoUI.skill_function_index == i) {
                                    game.keyPressed(6);
                                }
                                else {
                                    GameDoUI.skill_function_index = (byte)i;
                                }
                            }
                        }
                        break;
                    }
                    case 4: {
                        for (byte i = 0; i < 4; ++i) {
                            if (UIUtil.isPointerInBlock(11, 2 + i, x, y)) {
                                // The hot slot is set before key 53 is sent, so the key handler
                                // sees the new slot.
                                GameDoUI.skill_hot_index = i;
                                game.keyPressed(53);
                            }
                        }
                        break;
                    }
                    case 1: {
                        if (UIUtil.isPointerInBlock(21, 2, x, y)) {
                            game.keyPressed(7);
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public static void pointerForm_archive(final CGame game, final int x, final int y) {
        switch (GameDoUI.archiveFirstState) {
            case 1: {
                // While a record deletion awaits confirmation, only the confirm dialog's two
                // buttons react.
                if (confirmDelRecord) {
                    if (UIUtil.isPointerInBlock(29, 2, x, y)) {
                        game.keyPressed(6);
                        break;
                    }
                    if (UIUtil.isPointerInBlock(29, 3, x, y)) {
                        game.keyPressed(7);
                        break;
                    }
                    break;
                }
                else {
                    if (UIUtil.isPointerInBlock(27, 8, x, y)) {
                        game.keyPressed(6);
                        break;
                    }
                    if (UIUtil.isPointerInBlock(27, 9, x, y)) {
                        game.keyPressed(7);
                        break;
                    }
                    if (UIUtil.isPointerInBlock(27, 6, x, y)) {
                        game.keyPressed(48);
                        break;
                    }
                    for (byte i = 0; i < 3; ++i) {
                        if (UIUtil.isPointerInBlock(27, 2 + i, x, y)) {
                            // The first tap on a save slot selects it; a second tap on the same
                            // slot sends key 5.
                            if (GameDoUI.select_archive == i) {
                                game.keyPressed(5);
                                break;
                            }
                            GameDoUI.select_archive = i;
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    private static void pointerForm_property(final CGame game, final int x, final int y) {
        // Both checks run; this is an if, not an else-if, so the check below is made as well.
        if (UIUtil.isPointerInBlock(1, 19, x, y) || UIUtil.isPointerInBlock(29, 3, x, y)) {
            game.keyPressed(7);
        }
        if (UIUtil.isPointerInBlock(29, 2, x, y)) {
            game.keyPressed(6);
        }
    }

    private static void pointerForm_system(final CGame game, final int x, final int y) {
        // Taps on the function list are taken unless the form is in a first-state-1 sub-dialog.
        // Entries equal to -1 are skipped. A hit selects the entry and opens it at once with key
        // 5.
        if (GameDoUI.curSystemFirstState != 1 || GameDoUI.curSystemSecondState == 0) {
            for (byte i = 0; i < GameDoUI.system_function.length; ++i) {
                if (GameDoUI.system_function[i] != -1 && UIUtil.isPointerInBlock(7, GameDoUI.system_function[i], x, y)) {
                    GameDoUI.system_function_index = (byte)i;
                    GameDoUI.curSystemFirstState = 1;
                    game.keyPressed(5);
                    return;
                }
            }
        }
        switch (GameDoUI.curSystemSecondState) {
            case 1:
            case 4: {
                if (UIUtil.isPointerInBlock(29, 2, x, y)) {
                    game.keyPressed(6);
                    return;
                }
                if (UIUtil.isPointerInBlock(29, 3, x, y)) {
                    game.keyPressed(7);
                    return;
                }
                break;
            }
            case 5: {
                for (byte i = 0; i < 3; ++i) {
                    if (UIUtil.isPointerInBlock(6, 15 + i, x, y)) {
                        GameDoUI.curCursor = i;
                        return;
                    }
                }
                if (UIUtil.isPointerInBlock(6, 7, x, y)) {
                    game.keyPressed(6);
                    return;
                }
                if (UIUtil.isPointerInBlock(6, 10, x, y)) {
                    game.keyPressed(7);
                    return;
                }
                break;
            }
            case 6: {
                if (UIUtil.isPointerInBlock(29, 2, x, y)) {
                    game.keyPressed(6);
                    return;
                }
                if (UIUtil.isPointerInBlock(29, 3, x, y)) {
                    game.keyPressed(7);
                    return;
                }
                break;
            }
        }
        // Fallback confirm and cancel buttons; this is reached only when no state-specific block
        // above returned.
        if (UIUtil.isPointerInBlock(29, 2, x, y)) {
            game.keyPressed(6);
        }
        else if (UIUtil.isPointerInBlock(29, 3, x, y)) {
            game.keyPressed(7);
        }
    }

    /**
     * A frame missing from frameManager is still switched to; the only difference is the printed
     * warning. initFrame always runs, even when Frame equals curFrame, so selecting the current
     * frame again resets its form state. exitFrame runs only on a real change.
     */
    public static void setCurrent(final int Frame) {
        boolean FIND = false;
        for (int i = 0; i < GameDoUI.frameManager.length; ++i) {
            if (GameDoUI.frameManager[i] == Frame) {
                FIND = true;
                GameDoUI.preFrame = GameDoUI.curFrame;
                GameDoUI.curFrame = Frame;
                break;
            }
        }
        if (!FIND) {
            System.out.println("frameManager中不含值为" + Frame + "的Frame,请检查!");
            GameDoUI.preFrame = GameDoUI.curFrame;
            GameDoUI.curFrame = Frame;
        }
        if (GameDoUI.preFrame != GameDoUI.curFrame) {
            exitFrame(GameDoUI.preFrame);
        }
        initFrame(GameDoUI.curFrame);
    }

    // Orders equipment keys by data id, then moves the hero's worn items to the front.
    private static void sort(final int[] index) {
        final int[] equipID = new int[index.length];
        for (int i = 0; i < equipID.length; ++i) {
            // Keys are looked up as decimal strings. Every key in index must be present in
            // hsEquipList, or getDataID is called on null.
            equipID[i] = ((CGoods) CGame.heros[0].hsEquipList.get("" + index[i])).getDataID();
        }
        for (int i = 1; i < index.length; ++i) {
            for (int j = index.length - 1; j >= i; --j) {
                if (equipID[j] < equipID[j - 1]) {
                    final int tp1 = equipID[j - 1];
                    equipID[j - 1] = equipID[j];
                    equipID[j] = tp1;
                    final int tp2 = index[j - 1];
                    index[j - 1] = index[j];
                    index[j] = tp2;
                }
            }
        }
        int offset = 0;
        for (int a = 0; a < 5; ++a) {
            if (CGame.heros[0].property[a + 22] != -1) {
                for (int b = index.length - 1; b >= a; --b) {
                    if (index[b] == CGame.heros[0].property[a + 22]) {
                        final int tp = index[offset];
                        index[offset++] = index[b];
                        index[b] = tp;
                        break;
                    }
                }
            }
        }
    }
}
