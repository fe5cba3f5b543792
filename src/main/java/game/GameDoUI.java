/*
 * Drives the in-game menu screens from static state. Each frame doLogic turns key presses into
 * changes of that state for the form curFrame names, and paint draws that form. doPointer and
 * doPointList turn touches into selection changes or into key codes passed to CGame.keyPressed, so
 * the key handlers do the rest. Switching forms goes through setCurrent, which runs exitFrame for
 * the old form and initFrame for the new one; those build the lists a form reads, such as
 * showGoods_goodsUI, showGoods_shopUI, showTask, tempGoods and mapImage. Fields such as curCursor,
 * curIndexPage, curPage, pageCount and showNotenough are shared by several forms, and their init
 * and exit methods reset them. Some draw methods compute state the key handlers read next
 * (curGoods, curShopGoods, pageCount, page, curStep), so a handler acts on what the last paint
 * showed.
 */
package game;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static screen-state holder for the in-game menus; doLogic sends each frame's input to the
 * handler chosen by curFrame.
 * Holds the state of every UI form in static fields. Each form's init and exit methods set and
 * clear its own fields.
 * Its paint draws the form that curFrame names. All selection, paging and
 * popup state lives in static fields, so it carries over from one frame to the next.
 * <p>
 * The constants are control ids grouped by the prefix after B_, plus form ids, phase codes,
 * sizes and a few tables. Every static final primitive has a literal value, so it is a compile-time
 * constant that javac copies into each class that reads it. After changing a value, recompile
 * every class that uses it, or those classes keep the old number.
 */
public class GameDoUI
{
    static final int BUTTON_NUM = 5;

    /**
     * Block ids inside the system form. The suffix number does not follow the value (or6 is 3
     * while or3 is 4, and bt10 is 21), so look a control up by its name rather than by counting
     * suffixes; the other B_ groups below follow the same pattern.
     */
    public static final short B_System_or1 = 1;
    public static final short B_System_or2 = 2;
    public static final short B_System_or6 = 3;
    public static final short B_System_or3 = 4;
    public static final short B_System_or4 = 5;
    public static final short B_System_or5 = 6;
    public static final short B_System_bt1 = 7;
    public static final short B_System_bt2 = 8;
    public static final short B_System_bt3 = 9;
    public static final short B_System_tb1 = 10;
    public static final short B_System_bt4 = 11;
    public static final short B_System_bt5 = 12;
    public static final short B_System_or7 = 13;
    public static final short B_System_or8 = 14;
    public static final short B_System_bt6 = 15;
    public static final short B_System_bt7 = 16;
    public static final short B_System_or9 = 17;
    public static final short B_System_bt8 = 18;
    public static final short B_System_bt9 = 19;
    public static final short B_System_bt10 = 21;
    public static final short B_System_bt11 = 24;

    public static final short B_goods_or10 = 2;
    public static final short B_goods_bt3 = 5;
    public static final short B_goods_bt4 = 6;
    public static final short B_goods_bt5 = 7;
    public static final short B_goods_bt10 = 8;
    public static final short B_goods_bt11 = 9;
    public static final short B_goods_tb36 = 27;
    public static final short B_goods_bt14 = 12;
    public static final short B_goods_bt15 = 13;
    public static final short B_goods_bt16 = 14;
    public static final short B_goods_tb44 = 32;
    public static final short B_goods_bt25 = 23;
    public static final short B_goods_sb1 = 26;

    public static final short B_goods_bt20 = 18;
    public static final short B_goods_bt21 = 19;
    public static final short B_goods_bt22 = 20;
    public static final short B_goods_bt23 = 21;
    public static final short B_goods_bt24 = 22;
    public static final short B_goods_bt26 = 64;
    public static final short B_goods_bt27 = 65;

    public static final short B_goods_bt17 = 15;
    public static final short B_goods_bt18 = 16;
    public static final short B_goods_bt19 = 17;
    public static final short B_goods_or16 = 60;
    public static final short B_goods_or17 = 59;
    public static final short B_goods_or18 = 58;
    public static final short B_goods_or19 = 57;
    
    public static final short B_goods_or11 = 53;
    public static final short B_goods_or12 = 56;
    public static final short B_goods_tb58 = 46;
    public static final short B_goods_tb60 = 48;
    public static final short B_goods_tb59 = 47;
    public static final short B_goods_tb61 = 49;
    
    public static final short B_goods_or13 = 63;
    public static final short B_goods_or14 = 62;
    public static final short B_goods_or15 = 61;
    public static final short B_goods_tb45 = 33;
    public static final short B_goods_tb46 = 34;
    public static final short B_goods_tb69 = 67;
    public static final short B_goods_tb68 = 68;
    public static final short B_goods_tb67 = 69;
    public static final short B_goods_tb66 = 70;
    public static final short B_goods_tb65 = 71;
    public static final short B_goods_tb64 = 72;
    public static final short B_goods_tb63 = 73;
    public static final short B_goods_tb70 = 74;
    public static final short B_goods_tb71 = 75;
    public static final short B_goods_tb72 = 76;
    
    public static final short B_goods_tb62 = 66;
    public static final short B_goods_tb37 = 50;
    public static final short B_goods_tb38 = 51;
    public static final short B_goods_tb39 = 52;
    public static final short B_goods_tb41 = 29;
    public static final short B_goods_tb42 = 30;
    public static final short B_goods_tb43 = 31;
    public static final short B_goods_tb50 = 38;
    public static final short B_goods_tb51 = 39;
    public static final short B_goods_tb52 = 40;
    public static final short B_goods_tb40 = 28;
    public static final short B_goods_tb35 = 25;
    public static final short B_goods_tb34 = 24;
    public static final short B_goods_or20 = 54;
    public static final short B_goods_or21 = 55;
    public static final short B_goods_tb53 = 41;
    public static final short B_goods_tb54 = 42;
    public static final short B_goods_tb55 = 43;
    public static final short B_goods_tb56 = 44;
    public static final short B_goods_tb57 = 45;
    public static final short B_goods_tb47 = 35;
    public static final short B_goods_tb48 = 36;
    public static final short B_goods_tb49 = 37;
    public static final short B_goods_or1 = 1;

    public static final short B_goods_bt1 = 3;
    public static final short B_goods_bt2 = 4;
    public static final short B_goods_bt12 = 10;
    public static final short B_goods_bt13 = 11;
    public static final short B_zigoods1_or1 = 1;
    public static final short B_zigoods1_bt1 = 2;
    public static final short B_zigoods1_bt2 = 3;
    public static final short B_zigoods2_bt1 = 2;
    public static final short B_jiangli_or1 = 1;
    public static final short B_jiangli_bt1 = 2;
    public static final short B_jiangli_bt2 = 3;
    public static final short B_task_or2 = 2;
    public static final short B_task_or3 = 3;
    public static final short B_task_tb1 = 15;
    public static final short B_task_tb2 = 16;
    public static final short B_task_tb3 = 17;
    public static final short B_task_tb4 = 18;
    public static final short B_task_tb5 = 19;
    public static final short B_task_or4 = 4;
    public static final short B_task_bt1 = 12;
    public static final short B_task_or5 = 5;
    public static final short B_task_tb6 = 20;
    public static final short B_task_sb1 = 21;
    public static final short B_task_or6 = 6;
    public static final short B_task_bt2 = 13;
    public static final short B_task_or1 = 1;
    public static final short B_task_bt3 = 14;
    public static final short B_task_or7 = 7;
    public static final short B_task_or8 = 8;
    public static final short B_task_or9 = 9;
    public static final short B_task_or10 = 10;
    public static final short B_task_or11 = 11;
    public static final short B_shop_bt9 = 15;
    public static final short B_shop_bt10 = 16;
    public static final short B_shop_bt14 = 20;
    public static final short B_shop_bt11 = 17;
    public static final short B_shop_bt23 = 29;
    public static final short B_shop_bt12 = 18;
    public static final short B_shop_bt25 = 31;
    public static final short B_shop_bt13 = 19;
    public static final short B_shop_bt24 = 30;
    public static final short B_shop_bt8 = 14;
    public static final short B_shop_bt3 = 11;
    public static final short B_shop_bt16 = 22;
    public static final short B_shop_bt15 = 21;
    public static final short B_shop_bt1 = 9;
    public static final short B_shop_bt2 = 10;
    public static final short B_shop_or1 = 1;
    public static final short B_shop_or3 = 5;
    public static final short B_shop_bt17 = 23;
    public static final short B_shop_bt29 = 35;
    public static final short B_shop_bt20 = 26;
    public static final short B_shop_bt30 = 36;
    public static final short B_shop_bt21 = 27;
    public static final short B_shop_bt22 = 28;
    public static final short B_shop_bt18 = 24;
    public static final short B_shop_bt19 = 25;
    public static final short B_shop_bt26 = 32;
    public static final short B_shop_bt27 = 33;
    public static final short B_shop_tb1 = 37;
    public static final short B_shop_tb3 = 39;
    public static final short B_shop_tb4 = 40;
    public static final short B_shop_tb2 = 38;
    public static final short B_shop_bt7 = 13;
    public static final short B_shop_or2 = 2;
    public static final short B_shop_or4 = 6;
    public static final short B_shop_or5 = 7;
    public static final short B_shop_or7 = 3;
    public static final short B_shop_or8 = 4;
    public static final short B_shop_bt31 = 12;
    public static final short B_shop_bt28 = 34;
    public static final short B_shop_sb2 = 42;
    public static final short B_shop_sb1 = 41;
    public static final short B_shop_or6 = 8;
    public static final short B_skill_or1 = 1;
    public static final short B_skill_or2 = 2;
    public static final short B_skill_tb18 = 11;
    public static final short B_skill_or3 = 3;
    public static final short B_skill_tb21 = 12;
    public static final short B_skill_tb22 = 13;
    public static final short B_skill_tb23 = 14;
    public static final short B_skill_or4 = 4;
    public static final short B_skill_tb24 = 15;
    public static final short B_skill_tb25 = 16;
    public static final short B_skill_tb26 = 17;
    public static final short B_skill_tb27 = 18;
    public static final short B_skill_tb28 = 19;
    public static final short B_skill_tb29 = 20;
    public static final short B_skill_or5 = 5;
    public static final short B_skill_bt3 = 9;
    public static final short B_skill_bt4 = 10;
    public static final short B_skill_bt1 = 7;
    public static final short B_skill_bt2 = 8;
    public static final short B_skill_or6 = 6;
    public static final short B_map_or1 = 1;
    public static final short B_map_or2 = 2;
    public static final short B_map_or4 = 4;
    public static final short B_map_or3 = 3;
    public static final short B_map_or5 = 5;
    public static final short B_map_tb1 = 6;
    public static final short B_map_tb2 = 7;
    public static final short B_make_or1 = 1;
    public static final short B_make_or2 = 2;
    public static final short B_make_or3 = 3;
    public static final short B_make_tb1 = 4;
    public static final short B_make_tb3 = 6;
    public static final short B_make_tb4 = 7;
    public static final short B_make_tb2 = 5;
    public static final short B_xuanren_or1 = 1;
    public static final short B_xuanren_or2 = 2;
    public static final short B_xuanren_or3 = 3;
    public static final short B_xuanren_tb3 = 6;
    public static final short B_xuanren_tb1 = 4;
    public static final short B_xuanren_tb2 = 5;
    public static final short B_nandu_or1 = 1;
    public static final short B_nandu_bt1 = 2;
    public static final short B_nandu_bt2 = 3;
    public static final short B_nandu_bt3 = 4;
    public static final short B_jifen_or1 = 1;
    public static final short B_jifen_tb1 = 2;
    public static final short B_jifen_tb2 = 3;
    public static final short B_jifen_tb3 = 4;
    public static final short B_jifen_tb4 = 5;
    public static final short B_cundang_or1 = 1;
    public static final short B_cundang_bt1 = 2;
    public static final short B_cundang_tb1 = 8;
    public static final short B_cundang_bt2 = 3;
    public static final short B_cundang_or2 = 5;
    public static final short B_cundang_bt3 = 4;
    public static final short B_cundang_or4 = 6;
    public static final short B_cundang_tb2 = 9;
    public static final short B_cundang_or3 = 7;
    public static final short B_cunru_or1 = 1;
    public static final short B_cunru_bt1 = 2;
    public static final short B_cunru_bt2 = 3;
    public static final short B_mairu_or1 = 1;
    public static final short B_mairu_bt1 = 2;
    public static final short B_mairu_bt2 = 3;
    public static final short B_queren_or1 = 1;
    public static final short B_queren_or2 = 2;
    public static final short B_queren_or3 = 3;
    public static final short B_queren_tb1 = 4;
    public static final short B_renwu_or1 = 1;
    public static final short B_renwu_bt1 = 2;
    public static final short B_renwu_bt2 = 3;
    public static final short B_renwu_bt3 = 4;
    public static final short B_renwu_bt4 = 5;
    public static final short B_renwu_bt5 = 6;
    public static final short B_renwu_bt6 = 12;
    public static final short B_renwu_sb1 = 7;
    public static final short B_renwu_tb1 = 8;
    public static final short B_renwu_tb2 = 9;
    public static final short B_renwu_tb3 = 10;
    public static final short B_renwu_tb4 = 11;
    public static final short B_mainMenu_bt1 = 1;
    public static final short B_mainMenu_bt2 = 2;
    public static final short B_mainMenu_bt3 = 3;
    public static final short B_mainMenu_bt4 = 4;
    public static final short B_mainMenu_bt5 = 5;
    public static final short B_pets_bt1 = 17;
    public static final short B_pets_bt2 = 18;
    public static final short B_pets_bt20 = 35;
    public static final short B_pets_bt21 = 36;
    public static final short B_pets_bt22 = 37;
    public static final short B_pets_bt23 = 38;
    public static final short B_pets_bt7 = 39;
    public static final short B_pets_bt3 = 19;
    public static final short B_pets_bt18 = 33;
    public static final short B_pets_bt19 = 34;
    public static final short B_pets_bt4 = 20;
    public static final short B_pets_bt16 = 31;
    public static final short B_pets_bt17 = 32;
    public static final short B_pets_bt5 = 21;
    public static final short B_pets_bt14 = 29;
    public static final short B_pets_bt15 = 30;
    public static final short B_pets_bt6 = 22;
    public static final short B_pets_bt8 = 23;
    public static final short B_pets_bt9 = 24;
    public static final short B_pets_bt10 = 25;
    public static final short B_pets_bt11 = 26;
    public static final short B_pets_bt12 = 27;
    public static final short B_pets_bt13 = 28;
    public static final short B_pets_or1 = 1;
    public static final short B_pets_tb1 = 40;
    public static final short B_pets_tb2 = 41;
    public static final short B_pets_tb3 = 42;
    public static final short B_pets_tb36 = 60;
    public static final short B_pets_tb37 = 61;
    public static final short B_pets_tb4 = 43;
    public static final short B_pets_tb5 = 44;
    public static final short B_pets_or6 = 5;
    public static final short B_pets_tb6 = 45;
    public static final short B_pets_or2 = 2;
    public static final short B_pets_or8 = 6;
    public static final short B_pets_tb7 = 62;
    public static final short B_pets_or4 = 4;
    public static final short B_pets_tb8 = 63;
    public static final short B_pets_or9 = 7;
    public static final short B_pets_tb9 = 64;
    public static final short B_pets_tb10 = 65;
    public static final short B_pets_or10 = 8;
    public static final short B_pets_tb11 = 66;
    public static final short B_pets_or3 = 3;
    public static final short B_pets_tb12 = 67;
    public static final short B_pets_tb13 = 68;
    public static final short B_pets_or11 = 9;
    public static final short B_pets_or12 = 10;
    public static final short B_pets_tb30 = 54;
    public static final short B_pets_or17 = 15;
    public static final short B_pets_tb29 = 53;
    public static final short B_pets_tb14 = 69;
    public static final short B_pets_tb21 = 71;
    public static final short B_pets_or16 = 14;
    public static final short B_pets_tb15 = 70;
    public static final short B_pets_or5 = 16;
    public static final short B_pets_or15 = 13;
    public static final short B_pets_or14 = 12;
    public static final short B_pets_tb24 = 48;
    public static final short B_pets_tb35 = 59;
    public static final short B_pets_tb34 = 58;
    public static final short B_pets_tb22 = 46;
    public static final short B_pets_tb31 = 55;
    public static final short B_pets_tb23 = 47;
    public static final short B_pets_tb33 = 57;
    public static final short B_pets_tb25 = 49;
    public static final short B_pets_tb32 = 56;
    public static final short B_pets_or13 = 11;
    public static final short B_pets_tb26 = 50;
    public static final short B_pets_tb27 = 51;
    public static final short B_pets_tb28 = 52;
    public static final short B_buymenu_or1 = 1;
    public static final short B_buymenu_or2 = 2;
    public static final short B_buymenu_tb1 = 4;
    public static final short B_buymenu_tb2 = 5;
    public static final short B_buymenu_tb3 = 6;
    public static final short B_buymenu_tb4 = 7;
    public static final short B_buymenu_or3 = 3;
    public static final short B_xiangqing_or1 = 1;
    public static final short B_xiangqing_tb1 = 3;
    public static final short B_xiangqing_tb2 = 4;
    public static final short B_xiangqing_tb3 = 5;
    public static final short B_xiangqing_or2 = 2;
    public static final short B_duihuan_or1 = 1;
    public static final short B_duihuan_tb1 = 15;
    public static final short B_duihuan_or2 = 2;
    public static final short B_duihuan_tb2 = 16;
    public static final short B_duihuan_or3 = 3;
    public static final short B_duihuan_tb3 = 17;
    public static final short B_duihuan_or4 = 4;
    public static final short B_duihuan_tb4 = 18;
    public static final short B_duihuan_tb5 = 19;
    public static final short B_duihuan_bt1 = 7;
    public static final short B_duihuan_or5 = 5;
    public static final short B_duihuan_tb6 = 20;
    public static final short B_duihuan_tb7 = 21;
    public static final short B_duihuan_or6 = 6;
    public static final short B_duihuan_tb8 = 22;
    public static final short B_duihuan_tb9 = 23;
    public static final short B_duihuan_tb10 = 24;
    public static final short B_duihuan_or7 = 41;
    public static final short B_duihuan_tb11 = 25;
    public static final short B_duihuan_or8 = 42;
    public static final short B_duihuan_bt2 = 8;
    public static final short B_duihuan_tb27 = 50;
    public static final short B_duihuan_or9 = 43;
    public static final short B_duihuan_bt3 = 9;
    public static final short B_duihuan_tb12 = 26;
    public static final short B_duihuan_tb13 = 27;
    public static final short B_duihuan_or10 = 44;
    public static final short B_duihuan_bt4 = 10;
    public static final short B_duihuan_or11 = 45;
    public static final short B_duihuan_bt5 = 11;
    public static final short B_duihuan_tb14 = 28;
    public static final short B_duihuan_tb15 = 29;
    public static final short B_duihuan_or12 = 46;
    public static final short B_duihuan_bt6 = 12;
    public static final short B_duihuan_or13 = 47;
    public static final short B_duihuan_bt7 = 13;
    public static final short B_duihuan_tb16 = 30;
    public static final short B_duihuan_tb17 = 31;
    public static final short B_duihuan_or14 = 48;
    public static final short B_duihuan_bt8 = 14;
    public static final short B_duihuan_sb1 = 49;
    public static final short B_duihuan_tb18 = 32;
    public static final short B_duihuan_tb19 = 33;
    public static final short B_duihuan_tb20 = 34;
    public static final short B_duihuan_tb21 = 35;
    public static final short B_duihuan_tb22 = 36;
    public static final short B_duihuan_tb23 = 37;
    public static final short B_duihuan_tb24 = 38;
    public static final short B_duihuan_tb25 = 39;
    public static final short B_duihuan_tb26 = 40;
    
    public static final short B_porperty_or9 = 10;
    public static final short B_porperty_or11 = 12;
    public static final short B_porperty_or10 = 11;
    public static final short B_porperty_or12 = 13;
    public static final short B_porperty_or16 = 17;
    public static final short B_porperty_or14 = 15;
    public static final short B_porperty_or13 = 14;
    public static final short B_porperty_or15 = 16;
    public static final short B_porperty_tb1 = 22;
    public static final short B_porperty_tb2 = 23;
    public static final short B_porperty_tb3 = 24;
    public static final short B_porperty_tb5 = 26;
    public static final short B_porperty_tb6 = 27;
    public static final short B_porperty_tb4 = 25;
    public static final short B_porperty_tb8 = 29;
    public static final short B_porperty_tb14 = 30;
    public static final short B_porperty_or3 = 3;
    public static final short B_porperty_or6 = 6;
    public static final short B_porperty_or7 = 7;
    public static final short B_porperty_or18 = 19;
    public static final short B_porperty_tb18 = 35;
    public static final short B_porperty_or22 = 20;
    public static final short B_porperty_tb17 = 33;
    public static final short B_porperty_tb15 = 31;
    public static final short B_porperty_or21 = 21;
    public static final short B_porperty_tb16 = 32;
    public static final short B_porperty_or17 = 18;
    public static final short B_porperty_or19 = 9;
    public static final short B_porperty_or8 = 8;
    public static final short B_porperty_or5 = 5;
    public static final short B_porperty_or4 = 4;
    public static final short B_porperty_or2 = 2;
    public static final short B_porperty_tb7 = 28;
    public static final short B_porperty_or1 = 1;

    public static final short B_pk_or1 = 1;
    public static final short B_pk_tb1 = 2;
    public static final short B_pk_tb25 = 24;
    public static final short B_pk_tb3 = 3;
    public static final short B_pk_tb4 = 4;
    public static final short B_pk_tb5 = 5;
    public static final short B_pk_tb6 = 6;
    public static final short B_pk_tb7 = 7;
    public static final short B_pk_tb26 = 25;
    public static final short B_pk_tb27 = 26;
    public static final short B_pk_tb28 = 27;
    public static final short B_pk_tb29 = 28;
    public static final short B_pk_tb9 = 8;
    public static final short B_pk_tb30 = 29;
    public static final short B_pk_tb31 = 30;
    public static final short B_pk_tb32 = 31;
    public static final short B_pk_tb10 = 9;
    public static final short B_pk_tb11 = 10;
    public static final short B_pk_tb12 = 11;
    public static final short B_pk_tb13 = 12;
    public static final short B_pk_tb18 = 17;
    public static final short B_pk_tb19 = 18;
    public static final short B_pk_tb20 = 19;
    public static final short B_pk_tb21 = 20;
    public static final short B_pk_tb22 = 21;
    public static final short B_pk_tb14 = 13;
    public static final short B_pk_tb23 = 22;
    public static final short B_pk_tb15 = 14;
    public static final short B_pk_tb24 = 23;
    public static final short B_pk_tb16 = 15;
    public static final short B_pk_tb17 = 16;

 
    public static final short B_jifei_or1 = 1;
    public static final short B_jifei_tb1 = 2;
    public static final short B_jifei_tb2 = 3;
    public static final short B_jifei_tb3 = 4;
    public static final short B_jifei_tb4 = 5;
    public static final short B_jifei_tb5 = 6;
    
    public static final short B_baoxiang_or1 = 1;
    public static final short B_baoxiang_tb1 = 2;
    public static final short B_baoxiang_tb2 = 3;
    public static final short B_baoxiang_tb3 = 4;
    public static final short B_baoxiang_tb4 = 5;
    public static final short B_baoxiang_or2 = 6;
    
    public static final short B_xtanchu_or1 = 1;
    public static final short B_xtanchu_or2 = 2;
    public static final short B_xtanchu_tb1 = 3;
    public static final short B_xtanchu_tb2 = 4;
    public static final short B_xtanchu_sb1 = 5;

    /**
     * These are the values archiveFirstState takes. drawForm_archive moves it from 0 to 1 once the
     * frame has finished sliding in, and doForm_archive and pointerForm_archive act only in phase
     * 1, so keys pressed during the slide-in do nothing.
     */
    public static final byte ARCHIVE_SELECT_ARCHIVE_PREPARE = 0;// 存档、读档的准备阶段
    public static final byte ARCHIVE_SELECT_ARCHIVE = 1;// 存档、读档的选择阶段

    /**
     * The paging arithmetic in the goods and shop code writes the literals 8 and 10 directly
     * rather than these names, so a change to a page size has to be made at those literals as
     * well.
     */
    public static final int BOX_PER_GOODS_PAGE = 8;
    public static final int BOX_PER_SHOP_PAGE = 10;

	//屏幕上要显示的接口菜单
	public static final short Form_mainMenu = 0;

	public static final short Form_property = 1;

	public static final short Form_GOODS = 2;

	public static final short Form_make = 3;

	public static final short Form_SKILL = 4;

	public static final short Form_pets = 5;

	public static final short Form_task = 6;

	public static final short Form_systemMenu = 7;

	public static final short Form_zigoods = 8;

	public static final short Form_zigoods1 = 9;

	public static final short Form_ziskill1 = 10;

	public static final short Form_ziskill2 = 11;

	public static final short Form_ziskill3 = 12;

	public static final short Form_zipets1 = 13;

	public static final short Form_shop = 14;

	public static final short Form_buymenu = 15;

	public static final short Form_duihuan = 16;

	public static final short Form_jifen = 17;

	public static final short Form_jiangli = 18;

	public static final short Form_baoxiang = 19;
	
	public static final short Form_zigoods2 = 20;
	
	public static final short Form_xiangqing = 21;
	
	/**
	 * As a curFrame value, 22 is the buy/sell or deposit/withdraw choice: doLogic, paint,
	 * initFrame and exitFrame all use the literal 22 for it, and drawForm_select draws either this
	 * form or Form_cunru depending on select_type.
	 */
	public static final short Form_mairu = 22;
	
	public static final short Form_cunru = 23;
	
	public static final short Form_map = 24;
	
	public static final short Form_xtanchu = 25;

	public static final short Form_xuanren = 26;

	public static final short Form_cundang = 27;

	public static final short Form_jifei = 28;
	
	/**
	 * As a curFrame value, 29 is the back-to-town notice handled by doBackTown and drawBackTown.
	 * As a form id, its blocks 2 and 3 are the yes/no buttons and block 4 the text of the confirm
	 * dialog that many forms draw over themselves.
	 */
	public static final short Form_queren = 29;

	/** 难度选择 */
	public static final short Form_nandu = 30;

	public static final short Form_pk = 30;

	/** 任务界面 */
	public static final short Form_renwu = 31;
	
	public static final int FORM_GF_SMS = 50;
	
	/**
	 * The curFrame value of the screen that drawFormTiger and doFormTiger handle; it is an int
	 * outside the short form ids, and its drawing borrows the blocks of Form_baoxiang.
	 */
	public static final int FORM_TIGER = 60;
	
	public static final short CONTROL_LB = 2;

	public static final short CONTROL_BT = 3;

	public static final short CONTROL_TB = 1;
	
	public static final short CONTROL_OR = 5;
	
	public static final short CONTROL_SB = 4;

	public static final short CONTROL_FORM = 0;
	
	public static final byte FIRST_BASE = 0;
	
	public static final byte FIRST_ALL = 1;
	
	public static final byte SHOW_BASE = 0;

	public static final byte SHOW_FUNCTION = 1;
	
	/**
	 * curStep in the evaluate screen takes the values 0, 1, 3, 4 and 5, matching
	 * SHOW_EVALUATE_PREPARE, SHOW_EVALUATE, SHOW_SELECT_PREPARE, SHOW_SELECT and SHOW_AWARD,
	 * although the methods write the literals; 2 is never set. Steps 0 and 3 are advanced by the
	 * draw, steps 1 and 4 by keys.
	 */
	public static final byte SHOW_EVALUATE = 1;
	
	public static final byte SHOW_AWARD = 5;

	public static final byte SHOW_EVALUATE_PREPARE = 0;
	
	public static final byte SHOW_SELECT_PREPARE = 3;
	
	public static final byte SHOW_SELECT = 4;
	
	public static final byte FUNCTION_BASE = 0;

	public static final byte FUNCTION_INFO = 1;
	
	public static final byte FUNCTION_OPEN_SKILL = 2;
	
	public static final byte FUNCTION_CLOSE_SKILL = 3;

	private static final byte FUNCTION_INDEX_ATTACK = 2;

	private static final byte FUNCTION_INDEX_PET = 4;

	private static final byte FUNCTION_INDEX_RETURN_MAINMENU = 8;

	/** First level menu in main menu */
	public static final byte SYSTEM_FIRST_MAIN = 0;

	/** Second level menu in main menu */
	public static final byte SYSTEM_FIRST_ALL = 1;

	/** Two level menu in main menu : Set music */
	public static final byte SYSTEM_ALL_SET_MUSIC = 1;

	/** Two level menu in main menu : Set pet open */
	public static final byte SYSTEM_ALL_SET_PET_OPEN = 2;

	/** Two level menu in main menu : Set one key open */
	public static final byte SYSTEM_ALL_SET_ONE_KEY_OPEN = 3;

	/** Two level menu in main menu : main menu */
	public static final byte SYSTEM_ALL_MAINMENU = 4;
	
	/**
	 * The SYSTEM_ values from here on are curSystemSecondState codes. With value 5, keys go to
	 * doForm_Achievement and drawForm_system skips the system frame, so the achievement form (id
	 * 6) is drawn alone.
	 */
	public static final byte SYSTEM_ALL_ACHIVEMENT = 5;
	
	public static final byte SYSTEM_PERSONAL_RECORD = 6;
	
	/**
	 * Whether the confirm turns sound on or off is read from system_function_index: for effects
	 * only slot 4 means on and for music only slot 6; any other slot switches that sound off.
	 */
	public static final byte SYSTEM_SETEFFMUSIC = 7;
	
	public static final byte SYSTEM_SETBACKMUSIC = 8;
	
	/**
	 * Entered from slot 9: the help image is loaded on entry and set to null on back, and paint
	 * draws it over the system form while showHelp is true.
	 */
	public static final byte SYSTEM_GAMEHELP = 9;

	/**
	 * Ten entries, the same count as the SYSTEM_ values 0 to 9.
	 * Entries equal to -1 are skipped when moving up or down in the system menu.
	 * Form 7 animation index for each system menu slot; system_function_index selects the slot and
	 * must be 0 to 9 whenever the first-level state is 1.
	 */
	private static byte system_function[] = { 0xb, 0xc, 0x12, 0x13, 0xf, 0x10, 0x19, 0x8, 0x9, 0x1a };

	/**
	 * Slots pair on/off choices: 2 and 3 one-key attack, 4 and 5 effects, 6 and 7 music. In
	 * doForm_system left and right move only within the pairs 2/3 and 4/5; up and down step one
	 * slot, clamped to 0..9. Back from the list sets it to -1.
	 */
	public static byte system_function_index = -1;

	/** Current state in main menu */
	public static byte curSystemFirstState;     //一级菜单

	/** The second level menu state under main menu */
	public static byte curSystemSecondState;    //二级菜单
	
	/** First level menu in goods menu */
	public static final byte GOODS_FIRST_MAIN = 0;
	
	/** Second level menu in goods menu */
	public static final byte GOODS_FIRST_ALL = 1;
	
	/**
	 * goodsSecondState values: 0 chooses which list to open, 1 moves in the grid, 2 shows the
	 * function popup, and 3 browses the passive skills, which has no named constant.
	 */
	public static final  byte GOODS_ALL_BASE = 0;

	public static final  byte GOODS_ALL_SHOW = 1;
	
	public static final  byte GOODS_ALL_FUNCTION = 2;

	/**
	 * goodsThirdState values: 0 function popup, 2 details view (INFO), 3 box opening (OPEN), 4
	 * drop confirmation (DROP). The handlers compare against these literals rather than the names.
	 */
	public static final  byte GOODS_FUNCTION_BASE = 0;
	
	public static final  byte GOODS_FUNCTION_INFO = 2;
	
	public static final  byte GOODS_FUNCTION_OPEN = 3;
	
	public static final  byte GOODS_FUNCTION_DROP = 4;

	/**
	 * Sub-menu forms put their frame in block 1 and their entries in blocks 2 upward, so
	 * drawSLAniInBlock(..., 2 + index) highlights entry index; the same layout holds for the
	 * zigoods2, zipets1 and ziskill forms below.
	 */
	public static final short B_zigoods_bt1 = 2;

	public static final short B_zigoods_bt2 = 3;

	public static final short B_zigoods_bt3 = 4;

	public static final short B_zigoods_bt4 = 5;

	public static final short B_zigoods_or1 = 1;
	
	public static final short B_zigoods2_or1 = 1;

	public static final short B_zigoods2_bt2 = 3;
	
	public static final short B_zigoods2_bt3 = 4;

	public static final short B_zipets1_bt1 = 2;

	public static final short B_zipets1_bt2 = 3;

	public static final short B_zipets1_bt3 = 4;

	public static final short B_zipets1_bt4 = 5;

	public static final short B_zipets1_or1 = 1;

	public static final short B_ziskill1_bt1 = 2;

	public static final short B_ziskill1_bt2 = 3;

	public static final short B_ziskill1_bt3 = 4;

	public static final short B_ziskill1_or1 = 1;

	public static final short B_ziskill2_bt1 = 2;

	public static final short B_ziskill2_bt2 = 3;
	
	public static final short B_ziskill2_bt3 = 4;
	
	public static final short B_ziskill2_bt4 = 5;

	public static final short B_ziskill2_or1 = 1;

	public static final short B_ziskill3_bt1 = 2;
	
	public static final short B_ziskill3_bt2 = 3;

	public static final short B_ziskill3_or1 = 1;

	/** First level menu is in skill menu. */
	public static final byte SKILL_FIRST_MAIN = 0;

	/** Second level menu is in skill menu */
	public static final byte SKILL_FIRST_ALL = 1;

	/** Two level menu: add skill point */
	public static final byte SKILL_FIRST_ADD_POINT = 2;

	public static final byte SKILL_ALL_BASE = 0;

	public static final byte SKILL_ALL_FUNCTION = 1;

	/** 技能功能的基本状态 */
	public static final byte SKILL_FUNCTION_BASE = 0;

	/** 查看某技能详细信息的状态 */
	public static final byte SKILL_FUNCTION_INFO = 1;

	/** 被动技能使用 */
	public static final byte GOODS_SKILL_PASSIVE = 3;

	/**
	 * With curSkillThirdState 3 the skill form shows the reset question; fire calls clean() on the
	 * selected skill and both fire and back return to the grid.
	 */
	public static final byte SKILL_FUNCTION_CLEAN = 3;

	/** 热键填充 */
	public static final byte SKILL_FUNCTION_HOT_KEY = 4;

	public static final byte MAP_FIRST_BASE = 0;

	public static final byte MAP_FIRST_ALL = 1;

	public static final byte MAP_SHOW_BASE = 0;

	public static final byte MAP_FUNCTION = 1;

	public static byte mapFirstState;

	public static byte mapSecondState;

	/** First level menu in shop */
	public static final byte SHOP_FIRST_MAIN = 0;	
	
	/** Second level menu in shop */
	public static final byte SHOP_FIRST_ALL = 1;	

	public static final byte SHOP_ALL_FUNCTION = 2;	

	/** 买入 */
	public static final byte SHOP_BUY = 0;

	/** 售出 */
	public static final byte SHOP_SELL = 1;
	
	/** 存放 */
	public static final byte SHOP_SAVE = 2;
	
	/** 取出 */
	public static final byte SHOP_PICK = 3;

	/** 商店 */
	public static final byte SELECT_SHOP = 0;

	/** 存或取 */
	public static final byte SELECT_STORE = 1;

	/**
	 * Selects between the buy/sell choice (Form_mairu) and the deposit/withdraw choice
	 * (Form_cunru). doForm_select adds 2 to the picked row for SELECT_STORE, so shop_type lands on
	 * SHOP_SAVE or SHOP_PICK.
	 */
	public static byte select_type; //选择界面的类型

	/**
	 * 选择界面
	 */
	private static byte select_index; //指向哪个位置

	private static byte select_award;// 获得奖励时的选择：0 获得金币，1 获得物品或装备

	/**
	 * Slot 0..2 of the archive list. doForm_archive copies select_archive + 1 into
	 * Record.RECORD_CUR_ID at the top of every call, so record ids run 1..3 and the savedHeroTemp
	 * lookups subtract 1 again.
	 */
	private static byte select_archive;

	/**
	 * Row read by initForm_shop from Data.DEALER_GOODS, DEALER_INFO and DEALER_EQUIP. When it
	 * equals materialShopId, drawForm_shop shows only the name of an item being bought instead of
	 * its full info.
	 */
	public static byte dealer_index;  //当前商人

	/** 当前位置在地图上的坐标, x 与 y 成对排列 */
	public static final int[] CUR_POS_IN_MAP = { 80, 96, 0, 0, 80, 96, 80, 96, 80, 96, 58, 44, 58, 44, 76, 68, 58, 44,
			76, 68, 76, 68, 76, 68, 58, 44, 100, 20, 100, 20, 100, 20, 109, 55, 100, 20, 91, 50, 80, 96, 35, 86, 35, 86,
			35, 86, 91, 50, 91, 50, 91, 50, 91, 50, 109, 55, 109, 55, 100, 20, 100, 20, 100, 20, 100, 20, 100, 20 };

	/**
	 * 当前商店操作类型
	 * 当前商店标签
	 */
	public static byte shop_type = SHOP_BUY;  //0买   1卖
	/**
	 * This copies shop_type once, at class initialisation, where it is SHOP_BUY (0). Later changes
	 * to shop_type do not update it.
	 * 表示当前的类型
	 */
	public static int shop_type_index = shop_type;//商店的索引
	private static final int SHOP_TYPE_COUNT = 4;
	private static int curMaterialKey;
	/**
	 * Text of the delete-confirm dialog. It is set together with confirmDelRecord and cleared
	 * together with it on confirm or back, so it is non-null only while that question is open.
	 */
	public static String archiveConfirmTempString = null;

	/**
	 * Indexed by shop type, so the order must stay buy, sell, save, pick.
	 * Indexed by shop_type: 0 buy, 1 sell, 2 deposit, 3 withdraw, matching the cases in doForm_shop.
	 */
	private static final String[] SHOP_TYPE_STR = { "买入", "卖出", "存入", "取出" };

	/** 商店菜单状态 */
	public static byte shopFirstState = SHOP_FIRST_MAIN;;//商店界面的第一种状态  0代表商店初始界面  1代表选择物品界面  2代表选择数量界面

	/**
	 * 武器装备索引
	 * 表示当前的武器（第几个）
	 * Starts at -1 and is reset to 0 each time the shop form opens.
	 */
	public static int shop_weapon_index = -1;//商品的索引

	/**
	 * Set by drawForm_shop for the highlighted slot, not by the key handler, so fire in
	 * doForm_shop acts on whatever the last paint chose. It stays null while the slot has no
	 * goods, and the dialog does not open then.
	 */
	public static CGoods curShopGoods = null;      //当前选中的物品

	/** 商店显示 */
	public static short[][] showGoods_shopUI = new short[6][]; //各类别要显示的物品ID

	static boolean showBackAni = false;    //是否显示返回箭头动画

	/** 购买数量 */
	private static short buyCount; //购买的物品数量

	/**
	 * Becomes true once the evaluate screen has drawn its last line (evaluateTimer above 40), so
	 * fire in step 1 cannot cut the reveal short; exitForm_evaluate clears it.
	 */
	private static boolean canGetkey = false;//是否响应按键

	/**
	 * Goods created in step 4 when the goods reward is taken. Step 5 draws the reward popup only
	 * when it is non-null, so choosing money shows no popup.
	 */
	private static CGoods curAward = null;

	/** 每一页显示 */
	static final byte PAGESHOWNUM = 3;

	//分页用变量
	/** 总页数 */
	public static int pageCount;    //总共的页数

	/**
	 * 当前页
	 * 页码
	 * 当前页码
	 */
	public static int curPage;  // 页 默认显示第一页

	/**
	 * Percent applied to buy prices. initForm_shop sets it to Data.DEALER_INFO[dealer][0] times
	 * 10, so a table value of 8 gives 80 and a price of 50 becomes 50 * 80 / 100 = 40.
	 */
	public static short disCount;  //本次打折

	/**
	 * Two rows built by initForm_task: row 0 holds mission indices that are received or
	 * accomplished but not submitted, row 1 the submitted ones. showType picks the row drawn and
	 * scrolled.
	 */
	static int[][] showTask;

	public static short canGetMoney;

	/**
	 * Evaluate rewards: when goods are chosen, canGetGoods is checked first and canGetEquip only
	 * when canGetGoods is -1; a value of -1 means no reward of that kind.
	 */
	public static short canGetGoods;

	public static short canGetEquip;
	
	/**
	 * Goods shown while a box opens. drawForm_GOODS re-rolls it from the box's shop list each
	 * paint until boxLogicTimer reaches the progress image width, and doForm_GOODS then gives that
	 * final pick.
	 */
	private static CGoods getGoods;
	
	/**
	 * Prize shown and finally given by the tiger screen; drawFormTiger re-rolls it each paint
	 * while the bar fills, and doFormTiger gives the last one.
	 */
	private static CGoods curGetGoods;

	public static CGoods[] tempGoods;//可兑换的物品

	/**
	 * Text buffer shared by the achievement and personal-record views; their init and exit methods
	 * null it, and drawForm_PersonalRecord draws whatever it holds.
	 */
	private static String tempStr;

	private static byte curStep;

	/**
	 * Counts paints in step 1 of the evaluate screen: after more than 10, 20, 30 and 40 frames the
	 * combo, time, damage and grade lines appear in turn.
	 */
	public static short evaluateTimer; //评分计时器

	/**
	 * Counts paints of the box view up to CGame.processImage.getWidth(). That width is also the
	 * drawn width of the progress bar, so the bar grows one pixel per paint, and fire is accepted
	 * only once the timer equals it.
	 */
	private static int boxLogicTimer; // 逻辑计时器，让部分动作有规律的进行

	static int tipLogicTimer;
	
	/**
	 * 主菜单
	 * 主菜单项的选择： 0属性 1物品 2技能 3系统
	 */
	static byte mainMenuIndex = 0;//主界面

	/**
	 * Target index computed before mainMenuIndex changes, so doForm_mainMenu exits the old inner
	 * form and inits the new one only when the index really moves.
	 */
	static byte premainMenuIndex = 0;

	/** 主菜单分类 */
	public static short[] mainFormID = { Form_property, Form_GOODS, Form_SKILL, Form_systemMenu };   //主菜单包含的界面ID

	static boolean intoMainMenu = true;

	/**
	 * 属性界面
	 */
	static boolean sureUPScore = false;    //上传积分确认

	/**
	 * Animation state passed to drawAction for the hero portrait in drawForm_property;
	 * exitForm_archive swaps in a fresh array, which restarts that animation.
	 */
	static short asc[] = new short[2];      // for drawform_property

	/** 物品界面的显示状态 */
	public static byte goodsFirstState;

	public static byte goodsSecondState; // 二级界面

	public static byte goodsThirdState;

	/** 宠物界面的显示状态 */
	public static byte petsFirstState;

	public static byte petsSecondState;

	public static byte petsThirdState;

	/**
	 * Which goods list is open: 0 and 2 read hsItemList and 1 reads hsEquipList; -1 while none is
	 * open. It is also the row of showGoods_goodsUI that the grid reads.
	 */
	public static int goods_shop_index = -1;

	/**
	 * Position in the open list across pages: the slot on screen is index % 8 and the page is
	 * index / 8. -1 means nothing is selected.
	 */
	public static int goods_weapon_index = -1;

	/**
	 * Row in the function popup, 0..2, wrapping both ways; -1 while the popup is closed.
	 */
	public static int good_function_index = -1;

	/**
	 * The rows start as null, and each one must be assigned before it is read.
	 * Rows are indexed by goods_shop_index and stay null until filled.
	 */
	private static int[][] showGoods_goodsUI = new int[5][];
	
	// 系统界面标记
	public static byte archiveFirstState;
	
	/**
	 * One flag per passive-skill icon block 32 + i. It is recomputed for the selected equipment
	 * and read on every goods paint, so it must be non-null while the goods form is shown;
	 * initForm_GOODS sets it and exitForm_GOODS nulls it.
	 */
	private static boolean[] UI_passiveSkills=null;
	
	/**
	 * The hero's own passive flags as computed in initForm_GOODS; the paint switches back to them
	 * when the equipment selection moves past the last item.
	 */
	public static boolean []passiveUseForNoGood= null;
	
	/** 是否需要初始化界面信息 */
	static boolean needInitInfo = true;

	/** 当前物品 */
	public static CGoods curGoods;

	/** 菜单物品 */
	static byte main_goodsIndex = 0;

	public static boolean needChangeFontColor = false;

	/**
	 * 在菜单栏显示的物品选项的索引
	 * Block ids of the three goods tabs; tab i sets main_goodsIndex to i.
	 */
	public static short[] goods_mainIndex = { 65, 64, 75 };

	/** 是否显示不足提示 */
	public static boolean showNotenough = false;    //金钱不够时

	/** 技能界面选中的技能索引 */
	private static byte skill_index = -1;

	/** 技能功能栏索引 */
	private static byte skill_function_index = -1;

	/**
	 * Hot slot 0..3 chosen in third state 4; fire writes the skill's animation id into
	 * XHero.curSkillID at this slot.
	 */
	private static byte skill_hot_index = -1;

	/** 技能界面的显示状态 */
	public static byte curSkillFirstState;

	/**
	 * 0 moves in the skill grid, 1 shows the function popup, whose step is kept in
	 * curSkillThirdState.
	 */
	public static byte curSkillSecondState;

	public static byte curSkillThirdState;

	/** 技能 */
	private static short[] skillAsc = new short[2];

	/** 兑换成功/失败提示 */
	private static String succesInfo = "兑换成功";

	private static String failedInfo = "兑换失败，小金币不够";

	/** 素材商人对应商店的id */
	public static final byte materialShopId = 7;

	/**
	 * 素材兑换价格
	 * Prices are matched to material rows by position: row curIndexPage + i uses
	 * materialPrice[curIndexPage + i]. tempGoods must therefore not be longer than this table.
	 */
	public final static short[] materialPrice = new short[] { 1, 5, 5, 20, 30,
		100, 100, 100, 100, 20, 20, 30, 100, 100, 100, 150, 150,
		150, 100,600 };

	public static final short STEP_TIME = 10;

	/**
	 * 当前光标位置
	 * 当前光标
	 */
	private static int curCursor = 0;     //当前菜单

	/** 当前翻页的页数索引 */
	public static int curIndexPage = 0;        //当前列表起始项

	/** 素材页面最多显示5个 */
	public static int materialPageMaxNum = 5;   //每页多少个物品

	private static int curGoodIndex = 0; //当前被选中的物品

	/** 被动技能的索引 */
	private static byte passiveSkillIndex;

	/** 宠物技能索引 */
	private static byte petSkillIndex = -1;

	/** 宠物技能的水平菜单的功能索引 */
	private static byte pets_function_index = -1;

	/** 被动技能信息 */
	private static short[] passiveSkillInfo;

	private static short[] petSkillAsc = new short[2];
	
	/**
	 * Minimap built by initForm_Map with s by s pixels per cell; exitForm_map sets it to null
	 * again.
	 */
	static Image mapImage;
	
	/** 地图显示中心点 */
	private static int mapShowCenterX = 0;

	/** 地图显示中心点 */
	private static int mapShowCenterY = 0;

	/** 选择箭头 */
	static Image arraw;

	/**
	 * Covers over the passive-skill icons: coverImage on inactive ones and coverImage2, 2 pixels
	 * in, on active ones. Both are loaded in initForm_GOODS and nulled on exit.
	 */
	private static Image coverImage;

	private static Image coverImage2;

	/** 设置音乐的按钮 */
	static Image setMusic;      //设置 声音

	/** 帮助教学的按钮 */
	static Image helpImg;

	/** 界面提示图片 */
	public static Image imgUiTishi;
	
	public static short batterLevel; //评分等级
	/** 显示帮助说明 */
	static boolean showHelp = false;

	/**
	 * True from initAchieveShow until the popup's first draw: drawAchieveShow then draws the frame
	 * 100 pixels higher and clears it, and doAchieveShow ignores fire while it is still set.
	 */
	public static boolean bAchieveShowWinMove = false;
	
	private static CGoods[] allTigerGoods;
	
	/**
	 * Shop id whose goods initFormTiger loads as the possible prizes.
	 */
	public static byte tigerID;
	
	/** 把成就加入第一个空位, 等待显示 */
	public static void addIntoAchieveShowList(byte achieveType)
	{
		// Takes the first slot holding -1; when all five slots are taken, nothing is stored.
		for(int i=0;i<AchieveShowList.length;i++)
		{
			if(AchieveShowList[i] == -1)
			{
				AchieveShowList[i] = achieveType;
				return;
			}
		}
	}
	
	/**
	 * 加上主角的经脉值, 并减去同部位已装备物品的经脉值
	 */
	private static short[] adjustSkillInfo(short[] skillInfo, CGoods goods) {
		int propIndex = -1;
		switch (goods.getDetailType()) {
		case 0: {
			propIndex = 22;
		}
			break;
		case 1: {
			propIndex = 23;
		}
			break;
		case 2: {
			propIndex = 24;
		}
			break;
		case 3: {
			propIndex = 25;
		}
			break;
		case 4: {
			propIndex = 26;
		}
			break;
		}
		CGoods equipGoods = null;
		if (propIndex != -1) {
			// The slot property holds the worn item's key as a number, and the equip table is
			// keyed by its string form; when nothing is found the hero's meridians are added
			// without any subtraction.
			equipGoods = ((CGoods) CGame.curHero.hsEquipList
					.get(String.valueOf((CGame.curHero.property[propIndex]))));
			if (equipGoods == null) {
				for (int k = 0; k < skillInfo.length; k++) {
					skillInfo[k] += CGame.curHero.meridians[k];
				}
			} else {
				short[] equipSkillInfo = CGoods
						.breakMeridans(CGoods.getMeridiansInfo(equipGoods));
				for (int k = 0; k < skillInfo.length; k++) {
					skillInfo[k] += CGame.curHero.meridians[k]
							- equipSkillInfo[k];
				}
			}
		}
		return skillInfo;
	}

	/**
	 * 处理成就提示的按键
	 * @return 成就提示正在显示时为 true
	 */
	public static boolean doAchieveShow()
	{
		boolean isShowing = false;
		if(showAchievementType >=0)
		{
			if(CartoonControlFactory.cartoonsUnderCtrl[4] == null || CartoonControlFactory.cartoonsUnderCtrl[4].isActionOver())
			{
				if(Key.IsKeyPressed(327680))
				{
					if(!bAchieveShowWinMove)
					{
						exitAchieveShow();						
					}
				}
				isShowing = true;
			}
		}
		
		return isShowing;
	}
	
	/**
	 * Starts the next queued achievement only when none is showing, the game is in state 4 and no
	 * teaching is running; it takes one per call, in slot order, and frees that slot.
	 */
	public static void doAchieveShowList()
	{
		if(!(showAchievementType >=0) && CGame.gameState == 4)
		{
			if(!XTeach.IsTeaching)
			{
				for(int i=0;i<AchieveShowList.length;i++)
				{
					if(AchieveShowList[i] > -1)
					{
						initAchieveShow(AchieveShowList[i]);
						AchieveShowList[i] = -1;
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Confirm step of the material exchange: doForm_material sets it after the gold check passes,
	 * and only key 65536 while it is set spends the gold and gives the goods.
	 */
	static boolean sureGive = false;    //确认兑换
	
	public static boolean enterMaterFromScript = false;
	
	/**
	 * All state is static, so the constructor only initialises the property form, and instances
	 * hold nothing of their own.
	 */
	public GameDoUI() {
		initFrame(Form_property);
	}

	/**
	 * Scrolls a list of 14 entries through a window of three rows: the cursor moves first, and
	 * pressing past its edge shifts curIndexPage instead, clamped to 0..11. Back returns to the
	 * system slot list and resets cursor and window.
	 */
	private static void doForm_Achievement() {
		if (Key.IsKeyPressed(131072)) {
			curSystemSecondState = SYSTEM_FIRST_MAIN;
			exitForm_Achievement();
		}
		if (Key.IsKeyPressed(1)) {
			if (curCursor <= 0) {
				curIndexPage--;
				if (curIndexPage < 0)
					curIndexPage = 0;
			} else
				curCursor--;

		} else if (Key.IsKeyPressed(2)) {

			if (curCursor >= achievementPageMaxNum - 1) {
				curIndexPage++;
				// Example: at curIndexPage 11 with the cursor on row 2, down makes it 12; 12 + 3 >
				// 14, so it is set back to 11.
				if (curIndexPage + achievementPageMaxNum > 14) {
					curIndexPage = 14
							- achievementPageMaxNum;
				}
			} else {
				curCursor++;
			}

		}
	}
	
	/** 成就页面每页显示数量 */
	private static int achievementPageMaxNum = 3;
	
	/** 待显示的成就队列, -1 为空位 */
	public static byte[] AchieveShowList = { -1, -1, -1, -1, -1 };
	
	/**
	 * -1 when no achievement popup shows; otherwise the achievement type being shown.
	 * initAchieveShow sets it and exitAchieveShow clears it.
	 */
	public static byte showAchievementType = -1;

	// Frames that setCurrent accepts without printing a warning.
	/** 界面 ID 列表 */
	private static int[] frameManager = { 0, 1, 2, 4, 5, 24, 7, 22, 14, 17, 27, 16, 14, 25, 29, 28, 50, 60, 31 };

	/**
	 * Value switched on by doLogic, paint, doPointer and exitFrame; setCurrent is the path that
	 * also runs the exit and init methods when it changes.
	 */
	public static int curFrame = 1;

	/**
	 * Frame current before the last setCurrent; setCurrent compares it with curFrame to decide
	 * whether exitFrame runs.
	 */
	private static int preFrame;
	
	/**
	 * doBackTown sends the hero to the centre of cell (TOWN_X, TOWN_Y); it passes its own literals
	 * for the other load arguments.
	 */
	public static final int TOWN_DIR = 1;

	public static final int TOWN_X = 11;

	public static final int TOWN_Y = 16;

	public static final int TOWN_LEVEL = 4;

	/** 回城: 扣除一成金钱和经验 */
	public static void doBackTown() {
		if (Key.IsKeyPressed(327680)) {
			CGame.curHero
					.addMoney(-CGame.curHero.property[10] * 10 / 100);
			CGame.curHero
					.addEXP(-CGame.curHero.curExp * 10 / 100);
			CGame.curHero.property[2] = CGame.curHero.property[3];
			CGame.initLoad_Common(4,
					(short) (CGame.curMap.getCellWidth() * TOWN_X + (CGame.curMap.getCellWidth() >> 1)), 
					(short) (CGame.curMap.getCellHeight() * TOWN_Y + (CGame.curMap.getCellHeight() >> 1)), 1, true);
		}
	}

	/**
	 * 短信发送
	 */
	static byte SMSIndex = 0;
	
	/** 老虎机的时间轴 */
	private static int tigerLogicTimer;
	
	public static final byte TYPE_NEW_GAME = 0;

	public static final byte TYPE_CONTINUE_GAME = 1;

	/** 新游戏或继续游戏 */
	public static byte loadGameType = TYPE_NEW_GAME;// 加载游戏类型,0代表存档,1代表读档

	/**
	 * Fire is read only after the timer has reached the bar width. The final pick goes to
	 * equipment when getType() is 0 and to items otherwise; then the timer is reset and the
	 * previous game state restored.
	 */
	private static void doFormTiger() {
		if (tigerLogicTimer == CGame.processImage.getWidth()) {
			if (Key.IsKeyPressed(327680)) {
				tigerLogicTimer = 0;
				if (curGetGoods.getType() == 0)
					CGame.heros[0].addAEquip(curGetGoods, false);
				else
					CGame.heros[0].addAItem(curGetGoods, false);
				CGame.setState(CGame.preState);
			}
		}
	}
	
	// 玩家显示列表
	static byte type = 0;
	
	static byte playerIndex = 0;
	
	public static byte index = 0;
	
	/** 是否要显示选择人物的界面 */
	static boolean showPlayer = false;
	
	// 显示玩家战绩记录窗口
	/**
	 * 是否要显示记录
	 * 排行榜记录查询
	 */
	static boolean showRecordList = false;
	
	/** 记录索引 */
	static byte RecordIndex = 0;
	
	/** 是否确认删除记录 */
	public static boolean confirmDelRecord = false;// 是否提示删除记录
	
	/**
	 * Per-row scroll offset of long nicknames in drawList; eight rows, advanced one pixel per
	 * paint and wrapped after the name width.
	 */
	public static short[] name_offsetX = new short[8];
	
	/**
	 * Lines of the chosen player's data text, split by Tools.breakLongMsg when a player is picked;
	 * drawPlayer reads entries 0..3 and fills five placeholders when it is null.
	 */
	public static String[] oppInfo = null;
	
	/**
	 * 素材购买界面
	 */
	public static boolean enterMater = false;

	/**
	 * When set, back from the purchase list switches to game state 8 and clears the flag;
	 * otherwise back opens form 0.
	 */
	public static boolean fromScript = false;
	
	static short nameX = 0;// 名字显示
	
	/**
	 * 商品购买界面
	 * This is built at class initialisation. MessageQQ.SMS_NAME must already hold at least six
	 * entries, or loading this class fails.
	 */
	static String[] SMS_NAME = { MessageQQ.SMS_NAME[2],
		MessageQQ.SMS_NAME[3], MessageQQ.SMS_NAME[4],
		MessageQQ.SMS_NAME[5], "装备兑换" };
	
	/**
	 * 0 lists active tasks and 1 submitted ones, as rows of showTask; page is the page of three
	 * tasks that drawForm_task derives from the thumb position.
	 */
	static byte showType = 0;

	static byte page = 0;
	
	/** 当前任务索引 */
	static byte taskIndex = 0;
	
	/**
	 * 任务
	 */
	static byte totalPage = 0;
	
	/**
	 * Top-left of the scroll thumb image in screen coordinates. spY moves between initY and the
	 * bottom of block 7, and drawForm_task turns it back into page.
	 */
	static short spX = 0;

	static short spY = 0;
	
	static short initY = 0;
	
	/**
	 * List shown on the last change; when the newly chosen list differs, page, thumb and selection
	 * are reset.
	 */
	static byte preType = 0;
	
	static byte prePageIndex = 0;
	
	private static StringBuffer sb = new StringBuffer();
	
	/**
	 * Three nested states. goodsFirstState 0 picks a tab; 1 works inside a list, where
	 * goodsSecondState chooses the grid, function popup, passive-skill view or list choice, and
	 * goodsThirdState the popup step. Grid moves set needInitInfo so the next paint recomputes
	 * curGoods and its passive flags, and the popup acts on the curGoods that paint set.
	 */
	public static void doForm_GOODS(){
		switch(goodsFirstState)
		{
		case 0:
		{
		    // Fire opens the tab's own list at its first slot and page 0; up instead jumps to the
		    // passive-skill view.
		    if(Key.IsKeyPressed(327680)){
		    	goodsFirstState = 1;
		    	GameDoUI.goods_shop_index = main_goodsIndex;
		    	goodsSecondState = 1;
		    	GameDoUI.curPage = 0;
		    	GameDoUI.goods_weapon_index = 0;
		    	
		    }else if(Key.IsKeyPressed(131072)){
		    	exitForm_mainMenu();
		    	CGame.setState((byte) 4);
		    }else if(Key.IsKeyPressed(4) || Key.IsKeyPressed(32)){
		    	// Left and right (each also tested with a second code) move over the three tabs,
		    	// clamped to 0..2 rather than wrapping.
		    	main_goodsIndex--;
		    	if(main_goodsIndex < 0)
		    		main_goodsIndex = 0;
		    }else if(Key.IsKeyPressed(8) || Key.IsKeyPressed(128)){
		    	main_goodsIndex++;
		    	if(main_goodsIndex > 2)
		    		main_goodsIndex = 2;
		    }else if(Key.IsKeyPressed(1)){
		    	goodsFirstState = 1;
		    	GameDoUI.goods_shop_index = main_goodsIndex;
		    	goodsSecondState = 3;
		    }
		}
			break;
			case 1://道具信息区域
			switch(goodsSecondState){
			case 0:{//shop type
				// State 0 chooses which list to open: left and right clamp goods_shop_index to
				// 0..3, fire or down opens it at page 0, and up or back returns to the tab row.
				if((Key.IsKeyPressed(4) || Key.IsKeyPressed(2048)))
				{
					goods_shop_index = goods_shop_index > 0 ? --goods_shop_index : goods_shop_index;	
				}
				else if(Key.IsKeyPressed(8) || Key.IsKeyPressed(8192)){
					goods_shop_index = goods_shop_index < 3 ? ++goods_shop_index : goods_shop_index;
				}				
				else if(Key.IsKeyPressed(327680) || Key.IsKeyPressed(2)){
					goodsSecondState = 1;
					GameDoUI.curPage = 0;
					GameDoUI.goods_weapon_index = 0;
				}else if(Key.IsKeyPressed(1) || Key.IsKeyPressed(131072)){
					goodsFirstState = 0;
					goods_shop_index = -1;
				}
			}
			break;
			case 1:{//items
				goodsThirdState = 0;
				int index = 0;
				// Left steps back one and turns the page when the index falls before the page
				// start. Example: index 8 on page 1 becomes 7, and 7 < 1 * 8, so curPage becomes
				// 0.
				if(Key.IsKeyPressed(4)){
					   GameDoUI.goods_weapon_index = GameDoUI.goods_weapon_index > 0  ? --GameDoUI.goods_weapon_index : GameDoUI.goods_weapon_index;
					   if(GameDoUI.goods_weapon_index < GameDoUI.curPage * 8 && GameDoUI.curPage > 0)
					   {
						   curPage --;
					   }
					   needInitInfo = true;
			    	 }
				  else if(Key.IsKeyPressed(8)){
					  index = goods_shop_index == 1 ? showGoods_goodsUI[1].length : showGoods_goodsUI[goods_shop_index].length; 
					  // Right can take the index to or past the list length, where the slot is
					  // empty. For equipment the paint then restores the hero's own passive flags,
					  // and fire opens the popup only while the index is below the length.
					  GameDoUI.goods_weapon_index  = GameDoUI.goods_weapon_index >= index && GameDoUI.goods_weapon_index % 8 == 7? GameDoUI.goods_weapon_index : ++GameDoUI.goods_weapon_index;
					  if(GameDoUI.goods_weapon_index >= (curPage + 1) * 8)
					   {
						   curPage ++;
					   }
					  needInitInfo = true;
				  }
				  
				  else if(Key.IsKeyPressed(1)){
			    	 // Up moves back a row: the net change is -3 (minus 4, plus 1). From the first
			    	 // four slots it leaves the grid for the passive-skill view and clears the
			    	 // selection.
			    	 if(GameDoUI.goods_weapon_index >= 4)
			    	 {
			    		 GameDoUI.goods_weapon_index -= 4;
			    		 GameDoUI.goods_weapon_index++;
			    		 if(GameDoUI.goods_weapon_index < GameDoUI.curPage * 8 && GameDoUI.curPage > 0)
								   {
									   curPage --;
								   }
			    	 }else{
			    		 goodsSecondState = 3;
			    		 goods_weapon_index = -1;
			    	 }
			    	 needInitInfo = true;
			    }
			    else if(Key.IsKeyPressed(2)){
			    	 
			    	 // Down adds 5 only while a later page exists, that is while (curPage + 1) * 8
			    	 // is below the list length, and the page turns once the index crosses into
			    	 // it. Example: 20 items, page 0, index 6: 8 < 20, so the index becomes 11 and
			    	 // the page 1.
			    	 index = goods_shop_index == 1 ? showGoods_goodsUI[1].length : showGoods_goodsUI[goods_shop_index].length; 
			    	 if((curPage+1) * 8 < index){
			    		 GameDoUI.goods_weapon_index += 5;
			    	  }
			    	 if(GameDoUI.goods_weapon_index >= (curPage + 1) * 8)
					   {
						   curPage ++;
					   }
			    	 needInitInfo = true;
			     }
			    else if(Key.IsKeyPressed(327680)){
					  index = goods_shop_index == 1 ? showGoods_goodsUI[1].length : showGoods_goodsUI[goods_shop_index].length; 
			    	  // The popup opens only for lists 0 and 1 and only on a slot that holds an
			    	  // item.
			    	  if((goods_shop_index != 2 && goods_shop_index != 3 && GameDoUI.goods_weapon_index < index)){
			    		 goodsSecondState = 2;
			    		 goodsThirdState = 0;
			    		 good_function_index = 0;
			    	  }
			      }
			    else if(Key.IsKeyPressed(131072)){
			    	goodsFirstState = 0;
			    	goodsSecondState = 0;
			    	GameDoUI.goods_weapon_index = -1;
			    	curGoods = null;
			    	curPage = 0;
			      }
			}
			break;
			case 3:{//pet
				needChangeFontColor = true;
				// Passive-skill view: left and right step by one within the flags array, up and
				// down jump 7 between the two rows, and back leaves the list for the tab row.
				if(Key.IsKeyPressed(4)){
					passiveSkillIndex--;
					if(passiveSkillIndex < 0)
						passiveSkillIndex = 0;
				}else if(Key.IsKeyPressed(8)){
					passiveSkillIndex++;
					if(passiveSkillIndex > UI_passiveSkills.length - 1)
						passiveSkillIndex = (byte)(UI_passiveSkills.length - 1);
				}else if(Key.IsKeyPressed(1)){
					if(passiveSkillIndex > 6){
						passiveSkillIndex -= 7;
					}
				}else if(Key.IsKeyPressed(2)){
					if(passiveSkillIndex <= 6){
						passiveSkillIndex += 7;
					}
				}else if(Key.IsKeyPressed(131072)){
					goodsFirstState = 0;
			    	goodsSecondState = 0;
			    	GameDoUI.goods_weapon_index = -1;
			    	curGoods = null;
			    	curPage = 0;
				}
			}
			break;
			case 2:{
				switch(goodsThirdState)
				{
					case 0:{
						// Popup rows 0..2 wrap both ways: up from 0 gives 2 and down from 2 gives
						// 0.
						if(Key.IsKeyPressed(1)){
							good_function_index--;
							 if(good_function_index == -1)
								 good_function_index = 2;
						}else if(Key.IsKeyPressed(2)){
							 good_function_index++;
							 if(good_function_index == 3)
							 good_function_index = 0;
						}else if(Key.IsKeyPressed(131072)){
							goodsSecondState = 1;
							good_function_index = -1;
						}else if(Key.IsKeyPressed(327680)){
							// For items (list 0): row 0 opens the details view, row 1 uses the
							// item and shows XHero.USE_RESULT for the result, and row 2 asks to
							// drop. initForm_GOODS rebuilds the lists after use and resets
							// goodsFirstState to 0, hence the two states set again after it.
							if(goods_shop_index == 0){//items
								switch(good_function_index)
								{
									case 0:{//choose
										goodsThirdState = 2;
									}
									break;
									case 1:{//use
										byte useResult = CGame.heros[0].useItem(curGoods);
										CGame.tipToShow = XHero.USE_RESULT[useResult];
										CGame.isShowTip = true;
										// useItem itself uses one up when it succeeds (useResult 0).
										initForm_GOODS();
										goodsFirstState = 1;
										goodsSecondState = 1;
									}
									break;
									case 2:{//drop
										goodsThirdState = 4;
									}
									break;
								}
							}else if(goods_shop_index == 1){
								switch(good_function_index){
									case 0:{//choose
										goodsThirdState = 2;
									}
									break;
									case 1:{//equip
										// For equipment, row 1 puts it on and shows
										// XHero.PUT_ON_RESULT for the result, then returns to the
										// grid without rebuilding the lists.
										int putOnResult = CGame.heros[0].putOnEquip(curGoods);
										CGame.tipToShow = XHero.PUT_ON_RESULT[putOnResult];
										CGame.isShowTip = true;
										goodsSecondState = 1;
									}
									break;
									case 2:{//drop
										goodsThirdState = 4;
									}
									break;
								}
							}
							
						}
					}
					break;
					case 2:{//choose
						needChangeFontColor = true;
						// In the details view left and right wrap goods_weapon_index over the full
						// size of hsItemList or hsEquipList, not over the visible tab list.
						int choiceIndex = 0;//the content length
						if(goods_shop_index == 0)
							choiceIndex = CGame.heros[0].hsItemList.size();
						else
							choiceIndex = CGame.heros[0].hsEquipList.size(); 
						if(Key.IsKeyPressed(4)){
							GameDoUI.goods_weapon_index--;
							if(GameDoUI.goods_weapon_index == -1){
								GameDoUI.goods_weapon_index = choiceIndex - 1;
							}
						}else if(Key.IsKeyPressed(8)){
							GameDoUI.goods_weapon_index++;
							if(GameDoUI.goods_weapon_index == choiceIndex){
									GameDoUI.goods_weapon_index = 0;
							}
						}else if(Key.IsKeyPressed(131072)){
							goodsSecondState = 1;
						}
					}
					break;
					case 3:{
						// Once the bar is full, fire adds getGoods with a bonus parsed as an int
						// from curGoods.getDescPredigest(), removes one box and rebuilds the
						// lists, returning to the grid.
						if(boxLogicTimer == CGame.processImage.getWidth() && Key.IsKeyPressed(327680)){
							boxLogicTimer = 0;
						 getGoods.plusProperty(Integer.parseInt(curGoods.getDescPredigest()));
						CGame.heros[0].addAEquip(getGoods,false);
						CGame.heros[0].dropItem(curGoods, 1);
						initForm_GOODS();
						goodsFirstState = 1;
				    	goodsSecondState = 1;
						}
					}
					break;
					case 4:{//drop
						// Goods of type 1 go through dropItem and anything else through
						// dropAEquip; a false result shows the cannot-drop tip instead. Both
						// results rebuild the lists and return to the grid.
						if(Key.IsKeyPressed(327680)){
							if(curGoods.getType() == 1){
								if(CGame.heros[0].dropItem(curGoods, 1))
								{
									curGoods = null;
									goodsSecondState = 1;
								}
								else
								{
									CGame.tipToShow = "不能丢弃已装备的物品!";
									CGame.isShowTip = true;
									goodsSecondState = 1;
								}
							}else {
								if(CGame.heros[0].dropAEquip(curGoods, 1)){
									curGoods = null;
									goodsSecondState = 1;
								}else{
									CGame.tipToShow = "不能丢弃已装备的物品!";
									CGame.isShowTip = true;
									goodsSecondState = 1;
								}
							}
						initForm_GOODS();
						goodsFirstState = 1;
						}else if(Key.IsKeyPressed(131072)){
							goodsSecondState = 1;
						}
					}
					break;
				}
			}
			break;
			}//2nd end
		}//1st end
	}

	/** The map only shows: confirm and back return to play. */
	public static void doForm_Map(){
		if (Key.IsKeyPressed(327680 | 131072))
			CGame.setState((byte) 4);
	}

	/**
	 * Back or fire closes the record text, returns to the system slot list and drops the text.
	 */
	private static void doForm_PersonalRecord() 
	{
		 if(Key.IsKeyPressed(131072)||Key.IsKeyPressed(327680))
		 {
			 curSystemSecondState = 0;
			 exitForm_PersonalRecord();
		 }
	}

	/**
	 * Pets: first state 0 picks one of the six pets (curCursor) and opens its menu (form 13: feed,
	 * carry, rest, release); first state 1 picks one of its 22 aid skills, which fire learns for the
	 * hero's potential points (property[33]). A pet levelled up by food earns one such point.
	 */
	public static void doForm_Pets(){
		// Looked up on every call from curCursor, so every action below works on the pet under the
		// cursor; it is null when that slot is empty.
		CPet pet = getPet(curCursor);
		if (petsSecondState == SHOW_FUNCTION) {
			// Up adds 3 and down adds 1, both mod 4, so up from 0 wraps to 3 and down from 3 wraps
			// to 0.
			if (Key.IsKeyPressed(1 | 2))
				pets_function_index = (byte) ((pets_function_index + (Key.IsKeyPressed(1) ? 3 : 1)) % 4);
			else if (Key.IsKeyPressed(131072))
				petsSecondState = SHOW_BASE;
			else if (Key.IsKeyPressed(327680)) {
				XHero h = CGame.curHero;
				petsSecondState = SHOW_BASE;
				switch (pets_function_index) {
				case 0:
					// The last item with data id 47 met in the item table is used as food, and
					// feeding consumes one of it.
					CGoods food = null;
					for (Enumeration e = h.hsItemList.elements(); e.hasMoreElements();) {
						CGoods it = (CGoods) e.nextElement();
						if (it.getDataID() == 47)
							food = it;
					}
					if (food == null) {
						CGame.tipToShow = "没有宠物口粮!";
					} else {
						h.dropItem(food, 1);
						// Feeding adds 1 intimacy and 20 experience; at or above the needed
						// experience the pet levels up and the hero gains one potential point.
						// Example: need 100, experience 85 becomes 105, so levelUp runs.
						pet.property[CPet.PRO_PET_INTIMACY]++;
						pet.property[CPet.PRO_PET_ROLE_EXP] += 20;
						CGame.tipToShow = "喂食成功";
						if (pet.property[CPet.PRO_PET_ROLE_EXP] >= pet.property[CPet.PRO_PET_ROLE_EXP_NEED]) {
							pet.levelUp();
							h.property[XHero.PRO_PROTENCIAL]++;
							CGame.tipToShow = "宠物升级了!";
						}
					}
					break;
				case 1:
					CGame.tipToShow = h.carryAPet(pet) ? "携带成功" : "宠物已经携带了";
					break;
				case 2:
					CGame.tipToShow = pet != h.carryPet ? "宠物没有携带" : "宠物去休息了";
					if (pet == h.carryPet)
						h.disbandPet();
					break;
				// Any other row releases the pet. If that left the cursor on an empty slot, the
				// cursor moves back one so it rests on a pet again.
				default:
					CGame.tipToShow = h.dropAPet(pet) ? "宠物已放生" : "不能放生携带中的宠物!";
					if (getPet(curCursor) == null && curCursor > 0)
						curCursor--;
				}
				CGame.isShowTip = true;
			}
		} else if (petsFirstState == FIRST_BASE) {
			// In the pet row, left and right clamp the cursor to slots 0..5 whether or not a pet
			// is there; fire and down need a pet in the slot.
			if (Key.IsKeyPressed(4 | 8))
				curCursor = Math.max(0, Math.min(5, curCursor + (Key.IsKeyPressed(4) ? -1 : 1)));
			else if (Key.IsKeyPressed(131072))
				CGame.setState((byte) 4);
			else if (pet != null && Key.IsKeyPressed(327680)) {
				petsSecondState = SHOW_FUNCTION;
				pets_function_index = 0;
			} else if (pet != null && Key.IsKeyPressed(2))
				petsFirstState = FIRST_ALL;
		} else {
			// One computed step covers all four directions: ±1 for left and right and ±11 for up
			// and down, so the skill icons sit in rows of 11. Example: index 3 with down gives 14;
			// index 3 with up gives -8, which is below 0 and returns to the pet row.
			int i = petSkillIndex + (Key.IsKeyPressed(4) ? -1 : Key.IsKeyPressed(8) ? 1 : Key.IsKeyPressed(1) ? -11 : Key.IsKeyPressed(2) ? 11 : 0);
			if (i < 0 || Key.IsKeyPressed(131072))
				petsFirstState = FIRST_BASE;
			else if (i < CPet.PET_AID_SKILL_COUNT)
				petSkillIndex = (byte) i;
			if (Key.IsKeyPressed(327680)) {
				short[] p = CGame.curHero.property;
				// The price is column 6 of the skill table row for this aid skill; learning spends
				// the hero's potential points, and a learned skill cannot be bought twice.
				int price = Data.SKILL_INFO[CPet.PET_SKILL_START_INDEX + petSkillIndex][6];
				if (pet.skillHasLearn[petSkillIndex]) {
					CGame.tipToShow = "技能已开启";
				} else if (p[XHero.PRO_PROTENCIAL] < price) {
					CGame.tipToShow = "技能点不足!";
				} else {
					p[XHero.PRO_PROTENCIAL] -= price;
					pet.openAidSkill(petSkillIndex);
					CGame.tipToShow = "学习成功,该技能已开启";
				}
				CGame.isShowTip = true;
			}
		}
	}

	/** The pet in slot i (0..5) in the order they joined, or null. */
	static CPet getPet(int i) {
		// Pets are stored under keys 8 to addPetIndex + 7. Keys left empty by a release are
		// skipped, and i counts down only on pets that are present. Example: keys 8, 9 and 10 with
		// 9 released: getPet(1) returns the pet under key 10.
		for (int k = 8; k < CGame.curHero.addPetIndex + 8; k++) {
			CPet p = (CPet) CGame.curHero.hsPetList.get(String.valueOf(k));
			if (p != null && i-- == 0)
				return p;
		}
		return null;
	}

	public static void doForm_SKILL()
	{
		// While the purchase prompt shows it takes every key: 65536 starts MessageQQ purchase 3
		// and back closes the prompt. Otherwise the first state chooses the grid entry (0), the
		// grid and popup (1) or the learn confirmation (2).
		if(showNotenough){
			if(Key.IsKeyPressed(65536)){
        	 MessageQQ.into_Message((byte)3,MessageQQ.isBuyOnce[3]);
			}
			else if(Key.IsKeyPressed(131072)){
				showNotenough = false;
			}
		}else{
			switch(curSkillFirstState)
			{
			case 0:
				if(Key.IsKeyPressed(327680)||Key.IsKeyPressed(2)){
					curSkillFirstState = 1;
					skill_index = 0;
				}else if(Key.IsKeyPressed(131072)){
					setCurrent(Form_mainMenu);
				}
				break;
			case 1:
				switch(curSkillSecondState){
				case 0:{
					// Fire opens the popup on row 1 (learn or level up), not on row 0.
					if(Key.IsKeyPressed(327680)){//技能学习
						curSkillSecondState = 1;
						curSkillThirdState = 0;
						skill_function_index = 1;
					}else if(Key.IsKeyPressed(1)){
						skill_index--;
						if(skill_index == -1)
							skill_index = 0;
					}else if(Key.IsKeyPressed(2)){
						skill_index = skill_index < 9 ? ++skill_index : skill_index;
					}else if(Key.IsKeyPressed(4)){
						if(skill_index >= 5)
							skill_index -= 5;
					}else if(Key.IsKeyPressed(8)){
						if(skill_index < 5)
							skill_index += 5;
					}else if(Key.IsKeyPressed(131072)){
						exitForm_mainMenu();
				    	CGame.setState((byte) 4);
					}
				}
				break;		
				case 1:{//skill operation menu
					switch(curSkillThirdState)
					{
						case 0:{//func
							if(Key.IsKeyPressed(1)){//up
								skill_function_index = skill_function_index  > 0 ? --skill_function_index : skill_function_index;
								 skillAsc = new short[2];
							}else if(Key.IsKeyPressed(2)){//down
								skill_function_index = skill_function_index < 2 ?  ++skill_function_index : skill_function_index;
								 skillAsc = new short[2];
							}else if(Key.IsKeyPressed(327680)){//choose
								 switch(skill_function_index)
								 {
								 case 0:{//skill desc
									 curSkillThirdState = 1;
									 UIdata.resetCounter();
								      }
								 break;
								 case 1:{//skill
									 // An unlearned skill is learned and placed in the first hot
									 // slot holding -1 in XHero.curSkillID; when no slot is free
									 // it is learned without a hot key. A failed learn shows the
									 // not-enough-points tip.
									 if(!CGame.heros[0].skills[skill_index].hasLearn()){//hasn't start
										 if(CGame.heros[0].skills[skill_index].learn()){//学习
											 // put the skill into the first free hot slot
											 for(int i = 0;i < XHero.curSkillID.length;i++)
											 {
												 if(XHero.curSkillID[i] == -1)
												 {
													 XHero.curSkillID[i] = XHero.SKILLANI_ID[skill_index];
													 break;
												 }
											 }
											 CGame.tipToShow = "技能已开启"+"";
											 CGame.isShowTip = true;
											 curSkillSecondState = 0;
										 }else
										 {
											 CGame.isShowTip = true;
											 curSkillSecondState = 0;
											 CGame.tipToShow = "技能点不足!";
											 CGame.isShowTip = true;
										 }
									 }else
									 {
										 // a learned skill goes up a level for the next row's points
										 CGame.tipToShow = Skill.AddResult[CGame.heros[0].skills[skill_index].upLevel()];
										 CGame.isShowTip = true;
									 }
									 
								 }//case 1:
								 break;
								 case 2:
								{
									// Row 2 opens the hot-key choice only for a learned skill;
									// otherwise it shows the not-opened tip.
									if(CGame.heros[0].skills[skill_index].hasLearn()){
										curSkillThirdState = 4;	
									}else{
										CGame.tipToShow = "技能未开启";
										CGame.isShowTip = true;
									}
								 }
								 break;
								 }
							}else if(Key.IsKeyPressed(131072)){
								curSkillSecondState = 0;
							}
						}
						break;
						case 1:{//技能介绍
							// The info view pages to a neighbouring skill only when that skill is
							// learned, so paging stops at the first unlearned one.
							if(Key.IsKeyPressed(4)){
								if(skill_index > 0)
									if(CGame.heros[0].skills[skill_index - 1].hasLearn())
								  skill_index--;
							}else if(Key.IsKeyPressed(8)){
									if(skill_index < 9)
									if(CGame.heros[0].skills[skill_index + 1].hasLearn())
									skill_index++;
							}else if(Key.IsKeyPressed(131072)){
								curSkillThirdState = 0;
							}
						}
						break;
						case 3:{//清除技能
							if(Key.IsKeyPressed(327680)){
								CGame.heros[0].skills[skill_index].clean();
								curSkillSecondState = 0;
							}else if(Key.IsKeyPressed(131072)){
								curSkillSecondState = 0;
							}
						}
						break;
						
						case 4:
						{//设置技能快捷方式
							if(Key.IsKeyPressed(1)){
								skill_hot_index--;
								if(skill_hot_index < 0)
									skill_hot_index = 0;
							}else if(Key.IsKeyPressed(2)){
								skill_hot_index++;
								if(skill_hot_index > 3)
									skill_hot_index = 3;
							}
							if(Key.IsKeyPressed(327680)){
								// The skill is first taken out of any hot slot it already holds so
								// it never sits in two, then written into the chosen slot,
								// overwriting what was there; the slot is also recorded on the
								// skill.
								int hotIndex = -1;
								for(int i = 0;i < XHero.curSkillID.length;i++)
								{
									if(XHero.curSkillID[i] == CGame.heros[0].SKILLANI_ID[skill_index])
									{
										hotIndex = i;
										break;
									}
								}
								if(hotIndex != -1){
									XHero.curSkillID[hotIndex] = -1;
								}
								curSkillFirstState = 1;
								curSkillSecondState = 0;								
								XHero.curSkillID[skill_hot_index] = CGame.heros[0].SKILLANI_ID[skill_index];
								CGame.curHero.skills[skill_index].setHotKeyIndex(skill_hot_index);
								CGame.tipToShow = "设置成功";
								CGame.isShowTip = true;									
							}
							if(Key.IsKeyPressed(131072)){
								curSkillFirstState = 1;
								curSkillSecondState = 0;
							}
						}
						break;
					}
				}//2 case break
				break;
			}//1 case break
			break;
		case 2:
			// Confirmation of learning: fire tries to learn the selected skill and reports the
			// result, and both fire and back return to the grid state.
			if(Key.IsKeyPressed(327680)){
				if(CGame.heros[0].skills[skill_index].learn()){
					CGame.tipToShow = " 学习成功,该技能已开启";
				}else{
					CGame.tipToShow = "你的技能点不够!";
				}
				  curSkillFirstState = 1;
				  CGame.isShowTip = true;
			}else if(Key.IsKeyPressed(131072)){
				curSkillFirstState = 1;
			}
		break;
		}//0 case break
		}
	}

	public static void doForm_SMS(){
		// Rows 0..3 start MessageQQ purchases 2 to 5, each guarded by a check, and row 4 opens the
		// material exchange with enterMater set, so back from there returns here.
		if(Key.IsKeyPressed(1)){
			SMSIndex = SMSIndex - 1 < 0 ? 0 : --SMSIndex;
		}
		if(Key.IsKeyPressed(2)){
			SMSIndex = SMSIndex + 1 > SMS_NAME.length - 1 ? (byte) (SMS_NAME.length - 1) : ++SMSIndex;
		}
		if(Key.IsKeyPressed(131072)){
			if(fromScript){
				fromScript = false;
				CGame.setState((byte) 8);
			}else{
				GameDoUI.setCurrent(0);
			}
		}
		if(Key.IsKeyPressed(327680)){
			switch(SMSIndex){
			case 0:
				MessageQQ.into_Message((byte) 2,MessageQQ.isBuyOnce[2]);
				break;
			case 1:
				// Row 1 sums the prices of all unlearned skills and offers the purchase only when
				// property[11] is below that sum. Example: two unlearned skills at 3 and 5 with
				// property[11] = 6: 6 < 8, so the purchase opens.
				int needMoney = 0;
				for(byte i = 0; i< 10;i++){
					if(!CGame.curHero.skills[i].hasLearn()){
						needMoney += CGame.curHero.skills[i].getPrice();
					}
				}
				if(CGame.heros[0].property[11] < needMoney){
					MessageQQ.into_Message((byte) 3,MessageQQ.isBuyOnce[3]);
				}else{
					 CGame.tipToShow = "你已经不需要购买技能点了";
					 CGame.isShowTip  = true; 
				}
				break;
			case 2:
				if(!CGame.autoPickGoods){
					MessageQQ.into_Message((byte) 4,MessageQQ.isBuyOnce[4]);
				}else{
					 CGame.tipToShow = "你已经开启过该功能了";
					 CGame.isShowTip  = true; 
				}
				break;
			case 3:
				// Row 3 is offered only while property[0] + 10 stays below 99.
				if(CGame.curHero.property[0] + 10 < 99){
					MessageQQ.into_Message((byte) 5,MessageQQ.isBuyOnce[5]);
				}else{
					 CGame.tipToShow = "不能再继续购买等级了";
					 CGame.isShowTip  = true; 
				}
				break;
			case 4:
				enterMater = true;
				GameDoUI.setCurrent(16);// MATERIAL
				break;
			}
		}
	}

	/**
	 * 存档表单的操作判断
	 */
	public static void doForm_archive() {
		// Handles only phase 1; phase 0 ends in drawForm_archive. With loadGameType 0 an empty
		// slot starts a new game in it and a used slot can be deleted; otherwise a used slot is
		// loaded.
		Record.RECORD_CUR_ID = (byte) (select_archive + 1);
		switch (archiveFirstState) {
		case 1: // 选择存档

			// 按下上键的响应
			if (Key.IsKeyPressed(1) && !confirmDelRecord) {
				// Adding 2 mod 3 moves up with wrap: 0 becomes 2, 1 becomes 0 and 2 becomes 1.
				select_archive += (3 - 1);
				select_archive %= 3;// 0,1,2
			}
			// 按下下键的响应
			else if (Key.IsKeyPressed(2) && !confirmDelRecord) {
				select_archive++;
				select_archive %= 3;// 0,1,2
			}
			// 确认删除存档的响应
			else if (Key.IsKeyPressed(16) && !confirmDelRecord) {
				// Key 16 asks to delete, only in save mode and only for a used slot; while the
				// question is open, up, down and 16 are ignored.
				if (loadGameType == 0) {// 只有是存档时才能删除
					if (Record.savedHeroTemp[Record.RECORD_CUR_ID - 1] != null) {
						archiveConfirmTempString = "确认删除该存档?";
						confirmDelRecord = true;
					}
				}
			}
			// 按下确认键的响应
			else if (Key.IsKeyPressed(327680)) {
				if (loadGameType == 0) {
					if (confirmDelRecord) {
						Record.deleteRMS(Record.RECORD_CUR_ID);
						archiveConfirmTempString = null;
						confirmDelRecord = false;
					} else {
						// An empty slot starts a fresh game: level id 0, public record 1 read,
						// CGame.FPS_RATE set to 50 and state 15. A used slot is refused with a
						// tip.
						if (Record.savedHeroTemp[Record.RECORD_CUR_ID - 1] == null) {
							// 空存档
							MainMenuUI.exitStart_Continue();
							CGame.curLevelID = 0;
							Record.readFromRMS("RMS_SJL_PUB",
									(byte) 1);
							CGame.FPS_RATE = 50L;
							CGame.setState((byte) 15);
						} else {
							CGame.tipToShow = "此存档已经使用！";
							CGame.isShowTip = true;
						}
					}
				} else {
					if (Record.savedHeroTemp[Record.RECORD_CUR_ID - 1] == null) {
						// 空存档
						CGame.tipToShow = "当前存档为空！";
						CGame.isShowTip = true;
					} else {
						// Loading reads this slot's SEN and ROL records and public record 1, then
						// starts the level held in CGame.curLevelID after those reads.
						MainMenuUI.exitStart_Continue();
						// ****** 读取各种数据******
						Record.readFromRMS("RMS_SJL_SEN",
								Record.RECORD_CUR_ID);
						Record.readFromRMS("RMS_SJL_ROL",
								Record.RECORD_CUR_ID);
						Record.readFromRMS("RMS_SJL_PUB",
								(byte) 1);
						CGame.initLoad_continue(CGame.curLevelID);// 设置载入游戏状态
					}
				}
			}
			// 按下右键的响应
			else if (Key.IsKeyPressed(131072)) {
				// Back closes the delete question when it is open; otherwise it leaves through
				// MainMenuUI.exitStart_Continue.
				if (loadGameType == 0) {
					if (confirmDelRecord) {
						archiveConfirmTempString = null;
						confirmDelRecord = false;
					} else {
						MainMenuUI.exitStart_Continue();
					}
				} else {
					MainMenuUI.exitStart_Continue();
				}
			}
			break;

		}
	}

	private static void doForm_evaluate() {
		// Step 1 waits for the reveal (canGetkey) and clears the battle data on fire; step 4
		// switches between the two rewards and grants one; step 5 returns to the previous state.
		// Steps 0 and 3 are advanced by the draw.
		switch(curStep){
		case 1:
			if(canGetkey && Key.IsKeyPressed(327680)){
				CGame.curHero.clearBattleData();
				curStep = 3;
				}
			break;
		case 4:
			// 左右键切换奖励
			if (Key.IsKeyPressed(4)|| Key.IsKeyPressed(8)) {
				select_award++;
				select_award %= 2;
			}
			// 确认键的响应
			else if (Key.IsKeyPressed(327680)) {
				if (select_award == 0) {
					// When passive skill 17 is set, the money reward is zeroed before it is shown
					// and added.
					if(CGame.curHero.passiveSkills[17]){
						canGetMoney = 0;
					}
					 CGame.tipToShow = "你已获得"+canGetMoney+"金币";
					 CGame.heros[0].addMoney(canGetMoney);
					 CGame.isShowTip  = true; 

				} else {
					if (canGetGoods != -1) {
						curAward = CGoods.createGoods((short) 1,
								canGetGoods);
						CGame.heros[0].addAItem(curAward,true);
					} else if (canGetEquip != -1) {
						curAward = CGoods
								.createGoods((short) 0, canGetEquip);
						CGame.heros[0].addAEquip(curAward,true);
					}
				}
				curStep = 5;
			}
			break;
		case 5:
			// Choosing money leaves at once; the goods reward waits for fire so its popup can be
			// read.
			if (Key.IsKeyPressed(327680) || select_award == 0) {
				CGame.setState(CGame.preState);
			}
			break;
		}
	}

	public static void doForm_mainMenu() {
		// Up and down, each tested with two codes, move over four entries clamped to 0..3. Each
		// real move exits the old inner form and inits the new one, so the form under the menu bar
		// changes at once.
		if ( Key.IsKeyPressed(65) || Key.IsKeyPressed(260) ) {//上
			premainMenuIndex = (byte) (premainMenuIndex - 1 <0?0:--premainMenuIndex);
			if(mainMenuIndex != premainMenuIndex){
				exitFrame(mainFormID[mainMenuIndex]);
				mainMenuIndex = premainMenuIndex;
				initFrame(mainFormID[mainMenuIndex]);
			}
		} else if (Key.IsKeyPressed(1032)
				|| Key.IsKeyPressed(4098) ) {//下
			premainMenuIndex = (byte) (premainMenuIndex + 1 <=3?++premainMenuIndex:3);
			if(mainMenuIndex != premainMenuIndex){
				exitFrame(mainFormID[mainMenuIndex]);
				mainMenuIndex = premainMenuIndex;
				initFrame(mainFormID[mainMenuIndex]);
			}
		}

		// Key 262144 switches curFrame to the chosen entry's form; entry 0 does nothing here.
		if (Key.IsKeyPressed(262144)) {// 确认键
			switch (mainMenuIndex) {
			case 0:

				break;
			case 1:
				setCurrent(Form_GOODS);
				break;
			case 2:
				setCurrent(Form_SKILL);
				break;
			case 3:
				setCurrent(Form_systemMenu);
				break;
			}
		}

		if (Key.IsKeyPressed(131072)) {
			exitForm_mainMenu();
			intoMainMenu = true;
			CGame.setState((byte) 4);

		}
	}

	public static void doForm_material(){
		// Three modes in priority: the confirm dialog (sureGive), the purchase prompt
		// (showNotenough), then the list. Only 65536 in the confirm spends the gold and gives the
		// goods; 65536 in the prompt starts MessageQQ purchase 2.
		if(sureGive){
			if(Key.IsKeyPressed(65536)){
				CGame.gold -= materialPrice[curGoodIndex];
				CGame.tipToShow = succesInfo;
				CGame.isShowTip = true;
				sureGive = false;
				if(tempGoods[curGoodIndex].getType() == 0){
					CGame.curHero.addAEquip(tempGoods[curGoodIndex],true);
				}else{
					CGame.curHero.addAItem(tempGoods[curGoodIndex],true);
				}
			}else if(Key.IsKeyPressed(131072)){
				sureGive = false;
			}
		}else if(showNotenough){
			if(Key.IsKeyPressed(65536)){
				MessageQQ.into_Message((byte) 2,MessageQQ.isBuyOnce[2]);
			}else if(Key.IsKeyPressed(131072)){
				showNotenough = false;
			}
		}
		else{
		if (Key.IsKeyPressed(131072)) {// 右键返回素材菜单
			exitForm_material();
			if (enterMater) {
				setCurrent(Form_jifei);
				enterMater = false;
			} else {
				CGame.setState(CGame.preState);
			}
		}
		// Up moves the cursor, or the window when the cursor is on the top row. curGoodIndex
		// follows on its own, clamped to 0..materialPrice.length - 1.
		if (Key.IsKeyPressed(1)) {
			if (curCursor <= 0) {
				curIndexPage--;
				if (curIndexPage < 0) {
					curIndexPage = 0;
				}
			} else {
				curCursor--;
			}
			curGoodIndex = curGoodIndex - 1 < 0 ? 0 : --curGoodIndex;
		} else if (Key.IsKeyPressed(2)) {
			if (curCursor >= materialPageMaxNum - 1) {
				curIndexPage++;
				// With 20 prices and 5 rows, curIndexPage stops at 15.
				if (curIndexPage + materialPageMaxNum > materialPrice.length) {
					curIndexPage  = materialPrice.length - materialPageMaxNum;
				}
			} else {
				curCursor++;
			}
			// The item index counts from the top of the whole list: it is always curCursor + curIndexPage.
			curGoodIndex = curGoodIndex + 1 > materialPrice.length - 1 ? materialPrice.length - 1: ++curGoodIndex;
		} else if (Key.IsKeyPressed(327680)) {
			// Short of gold, a purchase is offered when systemVariates[44] is non-zero and the
			// form was not opened from a script; otherwise only a tip shows. With enough gold the
			// confirm opens.
			if (CGame.gold < materialPrice[curGoodIndex]) {
				if(CGame.systemVariates[44] != 0 && !enterMaterFromScript){
					showNotenough = true;
				}else{
					CGame.isShowTip = true;
					CGame.tipToShow = failedInfo;
				}
				return;
			}
			sureGive = true;
		}
		}
	}

	public static void doForm_property(){
		// Fire on the upload question sets CGame.showQQinfo and uploads CGame.curHero.QQScore
		// through QQinterface; back from the plain view leaves the menu for state 4.
		if(sureUPScore){
			if(Key.IsKeyPressed(131072)){
				sureUPScore = false;
			}else if(Key.IsKeyPressed(327680)){
				sureUPScore = false;
				CGame.showQQinfo = true;
				QQinterface.uploadScore(CGame.curHero.QQScore, "", 0, 0, "", "", "");
			}
		}else{
		if(Key.IsKeyPressed(131072)){
			exitForm_mainMenu();
			CGame.setState((byte) 4);
		}
		}
	}

public static void doForm_select(){
	if (Key.IsKeyPressed(1)) {
		select_index--;
		if(select_index == -1){
			select_index = 1;
		}
	} else if (Key.IsKeyPressed(2)) {
		select_index++;
		if(select_index == 2){
			select_index = 0;
		}
	}else if(Key.IsKeyPressed(327680)){
		// The picked row becomes shop_type (0 buy, 1 sell, plus 2 for the store choice), and
		// opening the shop then builds lists for that type.
		shop_type = select_index;
		if(select_type == SELECT_STORE){
			shop_type +=2;
		}
		setCurrent(Form_shop);
	}else if (Key.IsKeyPressed(131072)) {

		CGame.setState(CGame.preState);
	}
	
}

  public static void doForm_shop()
  {
    // Keys 32 and 128 switch tab in any state except the dialog and return to the tab row; the
    // early return keeps the same press from being handled again below. State 0 also cycles tabs
    // with left and right; state 1 moves over a ten-slot page; state 2 is the quantity dialog.
    if (shopFirstState != 2) {
      if (Key.IsKeyPressed(32)) {
        shop_type_index -= 1;
        if (shop_type_index == -1)
          shop_type_index = 3;
        shopFirstState = 0;
        shop_weapon_index = -1;
        return;
      }if (Key.IsKeyPressed(128)) {
        shop_type_index += 1;
        if (shop_type_index == 4)
          shop_type_index = 0;
        shopFirstState = 0;
        shop_weapon_index = -1;
        return;
      }
    }
    switch (shopFirstState)
    {
    case 0:
      if ((Key.IsKeyPressed(2)) || (Key.IsKeyPressed(327680))) {
        shopFirstState = 1;
        shop_weapon_index = 0;
      } else if (Key.IsKeyPressed(131072)) {
        CGame.setState(CGame.preState);
      } else if (Key.IsKeyPressed(4)) {
        // Adding 3 mod 4 is one step back with wrap: 0 becomes 3.
        shop_type_index = ((shop_type_index + 3) % 4);
      } else if (Key.IsKeyPressed(8)) {
        shop_type_index = ((shop_type_index + 1) % 4);
      }
      break;
    case 1:
      if (Key.IsKeyPressed(4)) {
        shop_weapon_index = (shop_weapon_index > 0 ? --shop_weapon_index : shop_weapon_index);
        if ((shop_weapon_index < curPage * 10) && (curPage > 0))
          curPage -= 1;
      } else if (Key.IsKeyPressed(8)) {
        shop_weapon_index = (shop_weapon_index < showGoods_shopUI[shop_type_index].length - 1 ? ++shop_weapon_index : shop_weapon_index);
        if (shop_weapon_index >= (curPage + 1) * 10)
          curPage += 1;
      } else if (Key.IsKeyPressed(1)) {
        // Up from the first seven slots returns to the tab row; otherwise it steps back 7 and may
        // turn the page. Example: index 12 on page 1 becomes 5, below 10, so curPage goes to 0.
        if (shop_weapon_index < 7) {
          shopFirstState = 0;
          shop_weapon_index = -1;
        } else {
          shop_weapon_index -= 7;
          if ((shop_weapon_index < curPage * 10) && (curPage > 0))
            curPage -= 1;
        }
      } else if (Key.IsKeyPressed(2)) {
        // Down steps 7 only if that stays inside the list; the page turns when the index reaches
        // the next page and curPage is below the pageCount of the last paint.
        if (shop_weapon_index + 7 < showGoods_shopUI[shop_type_index].length) {
          shop_weapon_index += 7;
        }
        if ((shop_weapon_index >= (curPage + 1) * 10) && (curPage < pageCount))
          curPage += 1;
      }
      else if (Key.IsKeyPressed(327680)) {
        // The dialog opens only when the last paint found goods for the slot.
        if ((shop_weapon_index < showGoods_shopUI[shop_type_index].length) && (curShopGoods != null)) {
          shopFirstState = 2;
          buyCount = 1;
        }
      }
      else if (Key.IsKeyPressed(131072)) {
        CGame.setState(CGame.preState);
        shop_weapon_index = -1;
      }
      break;
    case 2:
      if (Key.IsKeyPressed(327680)) {
        switch (shop_type)
        {
        case SHOP_BUY:
          // Buy price per unit is getPrice() * disCount / 100 with truncation: price 45 at 90
          // gives 4050 / 100 = 40, so three cost 120. On tab 0 each unit creates an item from data
          // id property[1], and id 42 adds one to CGame.gold instead; equipment tabs add
          // curShopGoods itself buyCount times.
          int price = curShopGoods.getPrice() * disCount / 100;
          if (CGame.heros[0].money >= buyCount * price) {
            for (int i = 0; i < buyCount; i++) {
              if (shop_type_index == 0) {
                CGoods goods = CGoods.createGoods((short)1, curShopGoods.property[1]);
                if (curShopGoods.property[1] == 42)
                  CGame.gold += 1;
                else
                  CGame.heros[0].addAItem(goods, false);
              }
              else {
                CGame.heros[0].addAEquip(curShopGoods, false);
              }
            }
            CGame.heros[0].addMoney(-price * buyCount);
            CGame.tipToShow = new StringBuffer().append(SHOP_TYPE_STR[shop_type]).append("成功!").toString();
            CGame.isShowTip = true;
            shopFirstState = 1;
          } else {
            CGame.tipToShow = "对不起,你的金币不足!";
            CGame.isShowTip = true;
            shopFirstState = 1;
          }
          break;
        case SHOP_SELL:
          // Sell pays half per unit by a right shift: 3 units at 45 pay 135 >> 1 = 67. A refused
          // equipment drop returns early, leaving the dialog open and the lists unchanged.
          if (curShopGoods.property[2] >= buyCount) {
            if (shop_type_index == 0) {
              CGame.heros[0].dropItem(curShopGoods, buyCount);
            } else if (!CGame.heros[0].dropAEquip(curShopGoods, buyCount)) {
              CGame.isShowTip = true;
              CGame.tipToShow = "不能出售正在使用的装备！";
              return;
            }

            CGame.heros[0].addMoney(curShopGoods.getPrice() * buyCount >> 1);
            CGame.tipToShow = new StringBuffer().append(SHOP_TYPE_STR[shop_type]).append("成功!").toString();
            CGame.isShowTip = true;
            shopFirstState = 1;
          } else {
            CGame.tipToShow = "对不起,数量不足!";
            CGame.isShowTip = true;
          }

          break;
        case SHOP_SAVE:
          // Deposit takes the goods from the hero and moves them into the MainMenuUI store lists.
          if (curShopGoods.property[2] >= buyCount) {
            // For items a new goods object from data id property[1] goes into the store with
            // buyCount; equipment moves the same object.
            if (shop_type_index == 0) {
              CGame.heros[0].dropItem(curShopGoods, buyCount);
              MainMenuUI.addAItem(CGoods.createGoods((short)1, curShopGoods.property[1]), buyCount);
            }
            else {
              if (!CGame.heros[0].dropAEquip(curShopGoods, buyCount)) {
                CGame.isShowTip = true;
                CGame.tipToShow = "不能存入正在使用的装备！！";
                return;
              }
              MainMenuUI.addAEquip(curShopGoods);
            }
            CGame.tipToShow = new StringBuffer().append(SHOP_TYPE_STR[shop_type]).append("成功!").toString();
            CGame.isShowTip = true;
            shopFirstState = 1;
          }
          else {
            CGame.tipToShow = "对不起,你的装备数量不足!";
            CGame.isShowTip = true;
          }
          break;
        case SHOP_PICK:
          // Withdraw lowers the stored count and removes the entry at zero, then calls addAItem
          // buyCount times with one created object; equipment is removed from the store by key and
          // added to the hero.
          if (curShopGoods.property[2] >= buyCount) {
            if (shop_type_index == 0) {
              curShopGoods.property[2] -= buyCount;
              if (curShopGoods.property[2] <= 0)
                MainMenuUI.store_ItemList.remove(String.valueOf(curShopGoods.getKey()));
              CGoods goods = CGoods.createGoods((short)1, curShopGoods.property[1]);
              for (int i = 0; i < buyCount; i++)
                CGame.heros[0].addAItem(goods, false);
            } else {
              MainMenuUI.store_EquipList.remove(String.valueOf(curShopGoods.getKey()));
              CGame.heros[0].addAEquip(curShopGoods, false);
            }
            CGame.tipToShow = new StringBuffer().append(SHOP_TYPE_STR[shop_type]).append("成功!").toString();
            CGame.isShowTip = true;
            shopFirstState = 1;
          }
          break;
        }

        // Every confirm that reaches this line rebuilds the lists, which also sets state 1 and
        // puts the cursor on slot 0.
        initForm_shop();
      } else if (Key.IsKeyPressed(131072)) {
        shopFirstState = 1;
      } else if ((shop_type_index == 0) && (Key.IsKeyPressed(4))) {
        // Quantity changes only on tab 0; the equipment tabs trade one at a time.
        buyCount = (buyCount > 1 ? --buyCount : buyCount);
      } else if ((shop_type_index == 0) && (Key.IsKeyPressed(8))) {
        if (shop_type != SHOP_BUY) {
          short max = curShopGoods.property[2];
          buyCount = (buyCount < max ? ++buyCount : buyCount);
        } else {
          buyCount = (short)(buyCount + 1);
        }
      }

      break;
    }
  }

  public static void doForm_system()
  {
    // When slot 4 is selected, MainMenuUI.ControlVolume() runs first, and if it returns true the
    // rest of the handler is skipped for this frame.
    if ((system_function_index != 4) || (!MainMenuUI.ControlVolume()))
      switch (curSystemFirstState)
      {
      case SYSTEM_FIRST_ALL:
        switch (curSystemSecondState)
        {
        case 0:
          if (Key.IsKeyPressed(1)) {
            system_function_index = (byte)(system_function_index - 1 < 0 ? 0 : system_function_index - 1);
            // The loops skip entries equal to -1; with this table, where no entry is -1, each
            // press moves exactly one slot.
            while (system_function[system_function_index] == -1)
              system_function_index = (byte)(system_function_index - 1 < 0 ? 0 : system_function_index - 1);
          }
          else if (Key.IsKeyPressed(2)) {
            system_function_index = (byte)(system_function_index < system_function.length - 1 ? system_function_index + 1 : system_function_index);
            while (system_function[system_function_index] == -1)
              system_function_index = (byte)(system_function_index < system_function.length - 1 ? system_function_index + 1 : system_function_index);
          }
          else if (Key.IsKeyPressed(8)) {
            // Right from 2 or 4 moves to the off choice of the pair, and left from 3 or 5 back to
            // the on choice.
            if ((system_function_index == 2) || (system_function_index == 4)) {
              system_function_index = (byte)(system_function_index + 1);
            }
          }
          else if (Key.IsKeyPressed(4)) {
            if ((system_function_index == 3) || (system_function_index == 5)) {
              system_function_index = (byte)(system_function_index - 1);
            }
          }
          else if (Key.IsKeyPressed(131072)) {
            exitForm_mainMenu();

            CGame.setState((byte)4);
          } else if (Key.IsKeyPressed(327680)) {
            // Fire opens a sub-state per slot: 0 record text, 1 achievements, 2 and 3 one-key
            // attack confirm, 4 and 5 effects confirm, 6 and 7 music confirm, 8 return-to-title
            // confirm, 9 help image.
            switch (system_function_index)
            {
            case 0:
              curSystemSecondState = SYSTEM_PERSONAL_RECORD;
              initForm_PersonalRecord();
              break;
            case 1:
              curSystemSecondState = SYSTEM_ALL_ACHIVEMENT;
              initForm_Achievement();
              break;
            case 2:
            case 3:
              curSystemSecondState = SYSTEM_ALL_SET_ONE_KEY_OPEN;
              break;
            case 4:
            case 5:
              curSystemSecondState = SYSTEM_SETEFFMUSIC;
              break;
            case 6:
            case 7:
              curSystemSecondState = SYSTEM_SETBACKMUSIC;
              break;
            case 8:
              curSystemSecondState = SYSTEM_ALL_MAINMENU;
              break;
            case 9:
              helpImg = Tools.loadImage("help", helpImg);
              showHelp = true;
              curSystemSecondState = SYSTEM_GAMEHELP;
            }
          }
          else if (Key.IsKeyPressed(131072)) {
            curSystemFirstState = SYSTEM_FIRST_MAIN;
            system_function_index = -1;
          }

          break;
        case SYSTEM_ALL_SET_PET_OPEN:
          if (Key.IsKeyPressed(327680)) {
            if (system_function_index == 4) {
              CPet.petAidOpen = true;
              curSystemSecondState = 0;
            } else if (system_function_index == 5) {
              CPet.petAidOpen = false;
              if (CGame.curHero.carryPet != null) {
                CGame.curHero.carryPet.setState((short)1);
              }
              curSystemSecondState = 0;
            }
          }
          else if (Key.IsKeyPressed(131072)) {
            curSystemSecondState = 0;
          }
          break;
        case SYSTEM_ALL_SET_ONE_KEY_OPEN:
          if (Key.IsKeyPressed(327680)) {
            if (system_function_index == 2) {
              CGame.bOneKeyAttackOn = true;
              curSystemSecondState = 0;
            } else if (system_function_index == 3) {
              CGame.bOneKeyAttackOn = false;
              curSystemSecondState = 0;
            }
          }
          else if (Key.IsKeyPressed(131072))
            curSystemSecondState = 0;
          break;
        case SYSTEM_ALL_MAINMENU:
          if (Key.IsKeyPressed(327680))
          {
            // Returning to the title sets state 2 and starts CGame.delMsg on a new thread.
            CGame.setState((byte)2);

            new Thread(CGame.delMsg).start();
          }
          else if (Key.IsKeyPressed(131072)) {
            curSystemSecondState = 0;
          }
          break;
        case SYSTEM_ALL_ACHIVEMENT:
          doForm_Achievement();
          break;
        case SYSTEM_PERSONAL_RECORD:
          doForm_PersonalRecord();
          break;
        case SYSTEM_SETEFFMUSIC:
          if (Key.IsKeyPressed(327680)) {
            if (system_function_index == 4) {
              CGame.effMusic = true;
            } else {
              CGame.effMusic = false;
              CGame.sound.stopAllSound();
            }
            curSystemSecondState = 0;
          }
          else if (Key.IsKeyPressed(131072)) {
            curSystemSecondState = 0;
          }
          break;
        case SYSTEM_SETBACKMUSIC:
          if (Key.IsKeyPressed(327680)) {
            if (system_function_index == 6) {
              CGame.bMusicOn = true;
              CGame.playBackSound();
            } else {
              CGame.bMusicOn = false;
              CGame.sound.stopBackPlayer(0);
            }
            curSystemSecondState = 0;
          }
          else if (Key.IsKeyPressed(131072)) {
            curSystemSecondState = 0;
          }
          break;
        case SYSTEM_GAMEHELP:
          if (Key.IsKeyPressed(131072)) {
            curSystemSecondState = 0;
            helpImg = null;
            showHelp = false;
          }

          break;
        }

      }
  }

  /** Back returns to play; left and right switch the lists as their tabs do; up and down move through the list, the scroll thumb following to its page. */
  public static void doForm_task()
  {
    if (Key.IsKeyPressed(131072)) {
      CGame.setState((byte)4);
    } else if (Key.IsKeyPressed(4 | 8)) {
      showType = (byte)(Key.IsKeyPressed(4) ? 0 : 1);
      if (preType != showType) {
        spY = initY;
        page = 0;
        preType = showType;
        taskIndex = 0;
      }
    } else if (Key.IsKeyPressed(1 | 2)) {
      // i is the absolute row (page * 3 + taskIndex) moved by one. The thumb is then placed so
      // drawForm_task derives page i / 3 from it. Example: 7 tasks (3 pages), block height 90, row
      // 5: spY = initY + (1 * 90 + 2) / 3 = initY + 30, and 30 * 3 / 90 = 1.
      int i = page * 3 + taskIndex + (Key.IsKeyPressed(1) ? -1 : 1);
      if (i >= 0 && i < showTask[showType].length) {
        // Only the row within the page is kept here; page itself changes on the next paint, which
        // recomputes it from spY.
        taskIndex = (byte)(i % 3);
        if (totalPage > 1)
          spY = (short)(initY + (i / 3 * UIdata.getBlock(Form_renwu, 7)[3] + totalPage - 1) / totalPage);
      }
    }
  }

  public static void doList()
  {
    // Three layers, of which only the innermost open one reads keys: the save-slot list for a
    // challenge, the chosen player's details, then the friend/rival list.
    if (showRecordList) {
      if (Key.IsKeyPressed(1))
        RecordIndex = (byte)(RecordIndex - 1 < 0 ? 0 : RecordIndex - 1);
      if (Key.IsKeyPressed(2))
        RecordIndex = (byte)(RecordIndex + 1 > 2 ? 2 : RecordIndex + 1);
      if (Key.IsKeyPressed(131072))
        showRecordList = false;
      if (Key.IsKeyPressed(327680)) {
        if (Record.savedHeroTemp[RecordIndex] != null) {
          // A challenge first loads all three records of the slot, then refuses when
          // systemVariates[44] reads 0 after that load.
          Record.readFromRMS("RMS_SJL_SEN", RecordIndex + 1);
          Record.readFromRMS("RMS_SJL_ROL", RecordIndex + 1);
          Record.readFromRMS("RMS_SJL_PUB", RecordIndex + 1);
          if (CGame.systemVariates[44] == 0) {
            CGame.tipToShow = "此档暂时不可挑战";
            CGame.isShowTip = true;
          } else {
            showRecordList = false;
            showPlayer = false;
            CGame.isInPK = true;
            CGame.initLoad_pk(39, 80, 250, 1, RecordIndex);
            MainMenuUI.curIndex = 0;
            MainMenuUI.MM_State = MainMenuUI.MM_STATE_PAGE;
          }
        } else {
          CGame.tipToShow = "当前存档为空！";
          CGame.isShowTip = true;
        }
      }
    }
    else if (showPlayer) {
      if (Key.IsKeyPressed(131072)) {
        showPlayer = false;
        QQinterface.curPlayers = null;
        showPlayer = false;
      }
      if (Key.IsKeyPressed(327680))
        if (MessageQQ.isBuyLevel[0])
          showRecordList = true;
        else {
          CGame.tipToShow = "此功能暂未开启";
          CGame.isShowTip = true;
        }
    } else {
      // Left and right move the tab cursor over four lists, clamped to 0..3; a change of list
      // clears the selection and requests that list from QQinterface with type + 1.
      if (Key.IsKeyPressed(4)) {
        index = (byte)(index - 1 < 0 ? 0 : index - 1);
        if (type != index) {
          type = index;
          playerIndex = 0;
          QQinterface.getPlayersInfo((byte)(type + 1), QQinterface.SHOWCOUNT, 1);
        }
      }
      if (Key.IsKeyPressed(8)) {
        index = (byte)(index + 1 > 3 ? 3 : index + 1);
        if (type != index) {
          type = index;
          playerIndex = 0;
          QQinterface.getPlayersInfo((byte)(type + 1), QQinterface.SHOWCOUNT, 1);
        }
      }
      if ((QQinterface.Players != null) && (Key.IsKeyPressed(1)))
        playerIndex = (byte)(playerIndex - 1 < 0 ? 0 : playerIndex - 1);
      if ((QQinterface.Players != null) && (Key.IsKeyPressed(2)) && (QQinterface.Players.length > 0))
        playerIndex = (byte)(playerIndex + 1 > QQinterface.Players.length - 1 ? QQinterface.Players.length - 1 : playerIndex + 1);
      if (Key.IsKeyPressed(131072)) {
        MainMenuUI.MM_State = MainMenuUI.MM_STATE_PAGE;
        playerIndex = 0;
        type = 0;
        index = 0;
      }
      if ((Key.IsKeyPressed(327680)) && (QQinterface.Players != null) && (QQinterface.Players.length > 0)) {
        QQinterface.curPlayers = QQinterface.Players[playerIndex];
        oppInfo = Tools.breakLongMsg(QQinterface.curPlayers.dataValue, dConfig.F_SMALL_DEFAULT, 380);
        showPlayer = true;
      }
    }
  }

  public static void doLogic()
  {
    // Frames 25 and 50 have no case here and take no keys.
    switch (curFrame)
    {
    case Form_mainMenu:
      doForm_mainMenu();
      break;
    case Form_property:

      doForm_property();
      break;
    case Form_renwu:
      doForm_task();
      break;
    case Form_GOODS:
      doForm_GOODS();
      break;
    case Form_jifei:
      doForm_SMS();
      break;
    case Form_SKILL:
      doForm_SKILL();
      break;
    case Form_pets:
      doForm_Pets();
      break;
    case Form_systemMenu:
      doForm_system();
      break;
    case 22:
      doForm_select();
      break;
    case Form_map:
      doForm_Map();
      break;
    case FORM_TIGER:
      doFormTiger();
      break;
    case 29:
      doBackTown();
      break;
    case Form_shop:
      doForm_shop();
      break;
    case Form_duihuan:
      doForm_material();
      break;
    case Form_cundang:
      doForm_archive();
      break;
    case Form_jifen:
      doForm_evaluate();
    }
  }

    /**
     * 列表触屏
     */
    public static void doPointList(CGame gc, int pointX, int pointY){
    	// Blocks 18 and 19 of form 30 send 6 and 7. On the save-slot list, fixed rectangles send
    	// 6, 7 or 48, and a tap on a slot selects it, a second tap sending 5. Otherwise tab taps
    	// switch lists and player taps select, a second tap sending 53.
    	if(UIUtil.isPointerInBlock(30, 18, pointX, pointY)){
    		gc.keyPressed(6);  		
    	}
    	if(UIUtil.isPointerInBlock(30, 19, pointX, pointY)){
    		gc.keyPressed(7);  		
    	}
    	
    	if(showRecordList){
    		if(Tools.isPointInRect(pointX, pointY, new short[]{28,244,82,265})){
    			gc.keyPressed(6);
    		} else if(Tools.isPointInRect(pointX, pointY, new short[]{173,244,211,265})){
    			gc.keyPressed(7);
    		} else if(Tools.isPointInRect(pointX, pointY, new short[]{82,227,158,239})){
    			gc.keyPressed(48);
    		} else {
	    		for(byte i = 0; i < 3; i++){
	    			if(UIUtil.isPointerInBlock(Form_cundang, i + 2, pointX, pointY)){
	            		if(RecordIndex == i){
	            			gc.keyPressed(5);
	            		} else {
	            			RecordIndex = i;
	            		}
	            		return;
	    			}
	    		}
    		}    		
    	} else {
	    	for(byte i = 0; i < 4; i++){
	    		if(UIUtil.isPointerInBlock(30, i + 2, pointX, pointY)){
	    			index = i;
	            	if(type != index){
	            		type = index;
	            		playerIndex = 0;
	            		QQinterface.getPlayersInfo((byte)(type+1), 8, 1);
	            	}
	    		}
	    	}
	    	// 列表在第一个空位处结束
	    	for(byte i = 0; i < QQinterface.Players.length && QQinterface.Players[i] != null; i++){
	    		// Each player row uses two blocks from 6 up, name at 6 + 2i and score at 7 + 2i.
	    		// The hit box spans the list width and the name row from 5 above to 2 below;
	    		// QQinterface.Players must be non-null here.
	    		short[] blockSL = UIdata.getBlock(30, 1);
	    		short[] blockBN = UIdata.getBlock(30, i * 2 + 6);
	    		if(Tools.isPointInRect(pointX, pointY, new short[]{blockSL[0], (short)(blockBN[1]-5),
	    				(short)(blockSL[2] + blockSL[0]), (short)(blockBN[1] + blockBN[3] + 2)})){
	    			if(i == playerIndex){
	    				gc.keyPressed(53);
	    			} else {
	    				playerIndex = i;
	    			}
	    		}
	    	}
    	}
    }
    
    /**
	 * 画面触屏
	 */
    public static void doPointer(CGame gc, int pointX, int pointY){
    	// A touch on main-menu block 5 acts as key 7 and shows the back arrow, except on the task
    	// screen. Other touches play sound 9 and go to the top bar (menu tabs) unless help shows,
    	// then to the two soft-key rectangles, then to the current frame's handler.
    	if(UIUtil.isPointerInBlock(Form_mainMenu, 5, pointX, pointY) && curFrame != Form_renwu){
			gc.keyPressed(7);
			showBackAni = true;
		} else {
			CGame.sound.playSound(9, 1);
			if(Tools.isPointInRect(pointX, pointY, new short[]{0,0,240+160,38}) && !showHelp) {
				pointMainMenu(gc, pointX, pointY);
			} else if(Tools.isPointInRect(pointX, pointY, new short[]{28,244,82,265})) {
				gc.keyPressed(6);
			} else if(Tools.isPointInRect(pointX, pointY, new short[]{173,244,211,265})) {
				gc.keyPressed(7);
			} else {
				switch(GameDoUI.curFrame) {
				case Form_mainMenu:
					pointMainMenu(gc, pointX, pointY);
					break;
				case Form_property:
					pointerForm_property(gc, pointX, pointY);
					break;
				case Form_GOODS:
					pointerForm_GOODS(gc, pointX, pointY);
					break;
				case Form_SKILL:
					pointerForm_SKILL(gc, pointX, pointY);
					break;
				case Form_pets:
					pointerForm_Pets(gc, pointX, pointY);
					break;
				case Form_systemMenu:
					pointerForm_system(gc, pointX, pointY);
					break;
				case Form_shop:
					doPointer_shop(gc, pointX, pointY);
					break;
				case Form_duihuan:
					dopinter_material(gc, pointX, pointY);
					break;	
				case 22:
					dopointer_select(gc, pointX, pointY);
					break;
				case Form_map:
					pointerForm_Map(gc, pointX, pointY);
					break;
				case Form_jifei:
					doPointerSMS(gc, pointX, pointY);
					break;
				case Form_renwu:
					pointForm_task(gc, pointX, pointY);
					break;
				}
			}
    	}
    }
    
    public static void doPointerSMS(CGame gc, int pointX, int pointY){
    	// Rows are 25 pixels apart from the top of block 3; a tap selects a row, and a tap on the
    	// selected row sends 6.
    	short[] blockN = UIdata.getBlock(28, 3);
    	for(byte i = 0; i < SMS_NAME.length; i++){
    		if(Tools.isPointInRect(pointX, pointY, new short[]{blockN[0], (short)(blockN[1]+i*25),
    				(short)(blockN[0]+blockN[2]), (short)(blockN[1]+(i+1)*25)})){
    			if(SMSIndex == i){
    				gc.keyPressed(6);
    			} else {
    				SMSIndex = i;
    			}
    		}
    	}
    }
    
    private static void doPointer_shop(CGame gl, int pointX, int pointY){
    	// Tab blocks 9..12 switch tab and put the cursor on 0 without rebuilding lists. Block 42
    	// acts as key 7. In the grid a tap on slot block 13 + i selects curPage * 10 + i and a
    	// second tap sends 5; in the dialog its blocks and two fixed rectangles send 6, 7, 3 and
    	// 4.
    	for(byte i = 0; i < 4; i++){
    		if(UIUtil.isPointerInBlock(Form_shop, i + 9, pointX, pointY)){
    			shop_type_index = i;
    			shop_weapon_index = 0;
    		}
    	}
        
    	if(UIUtil.isPointerInBlock(Form_shop, 42, pointX, pointY)){
			showBackAni = true;
			gl.keyPressed(7);
		} else {
			if(shopFirstState == 1){
		        for(int i = 0; i < 10; i++) {
					if(UIUtil.isPointerInBlock(Form_shop, i + 13, pointX, pointY)){
			            if(shop_weapon_index != curPage * 10 + i){
			            	shop_weapon_index = curPage * 10 + i;
			            } else {
			    			gl.keyPressed(5);
			    		}
			            return;
					}
		        }
			}
			if(shopFirstState == 2){// 对话框
				if(UIUtil.isPointerInBlock(Form_buymenu, 2, pointX, pointY)){
					gl.keyPressed(6);
				} else if(UIUtil.isPointerInBlock(Form_buymenu, 3, pointX, pointY)){
					gl.keyPressed(7);
				} else if(Tools.isPointInRect(pointX, pointY, new short[]{160,107,188,131})){
					gl.keyPressed(3);
				} else if(Tools.isPointInRect(pointX, pointY, new short[]{215,107,243,131})) {
					gl.keyPressed(4);
				}
			}
			if(UIUtil.isPointerInBlock(Form_queren, 2, pointX, pointY)){
				gl.keyPressed(6);
			} else if(UIUtil.isPointerInBlock(Form_queren, 3, pointX, pointY)){
				gl.keyPressed(7);
			}	
		}
    }

    private static void dopinter_material(CGame gl, int pointX, int pointY){
    	// Outside the dialogs a tap on row block 7 + i moves the cursor and sets curGoodIndex to i
    	// + curIndexPage; a tap on the current row sends 5.
    	if(sureGive || showNotenough){
    		if(UIUtil.isPointerInBlock(Form_queren, 2, pointX, pointY)){
				gl.keyPressed(6);
			} else if(UIUtil.isPointerInBlock(Form_queren, 3, pointX, pointY)){
				gl.keyPressed(7);
			}
    	} else {
	        for(int i = 0; i < 5; i++) {
				if(UIUtil.isPointerInBlock(Form_duihuan, i + 7, pointX, pointY)){
		            if(curCursor != i){
		                curCursor = i;
		                curGoodIndex = i + curIndexPage;
		            } else {
		            	gl.keyPressed(5);
		            }
				}
	        }
    	}
    }
    
    private static void dopointer_select(CGame gl, int pointX, int pointY){
    	// A tap on choice block 2 + i selects that row; a tap on the selected row sends 53.
    	for(byte i = 0; i < 2; i++){
    		if(UIUtil.isPointerInBlock(Form_mairu, i + 2, pointX, pointY)){
    			if(select_index == i){
    				gl.keyPressed(53);
    			} else {
    				select_index = i;
    			}
    		}
    	}
    }
    
    public static void draggedTask(int pointX, int pointY){
    	// Dragging inside the thumb track (block 7) puts the thumb's top at the touch y, and
    	// drawForm_task derives the page from it.
    	if(totalPage > 1){
    		if(UIUtil.isPointerInBlock(Form_renwu, 7, pointX, pointY)){
    			spY = (short)pointY;
    		}
    	}
    }
	
	/**
	 * 绘制成就奖励提示
	 */
	public static void drawAchieveShow(Graphics g){
		// Called on each paint: resets the text scroll counter, starts any queued achievement,
		// then draws while cartoon slot 4 is absent or has showTime 0. The first such paint draws
		// the frame 100 pixels higher, clears the move flag and shakes the screen; later paints
		// draw the name and reward text.
		UIdata.vcounterIndex = 0;
		doAchieveShowList();
		if(showAchievementType >= 0 && (CartoonControlFactory.cartoonsUnderCtrl[4] == null
				|| CartoonControlFactory.cartoonsUnderCtrl[4].showTime == 0)){
			if(bAchieveShowWinMove){
				GameDoUI.drawFrameInPos(g, Form_xtanchu, 0, -100);
				bAchieveShowWinMove = false;
				CGame.setSysShakeScreen(5, 400);
			} else {
				drawFrame(g, Form_xtanchu);
				UIdata.drawTxt(g, Achievement.getAchievementName(showAchievementType), Form_xtanchu, 3, 17, 62203, -1, 0);
				UIdata.drawTxt(g, "获得奖励:&" + Achievement.getAchievementResult(showAchievementType), Form_xtanchu, 4, 20, 62203, -1, 0);
			}
		}
	}
    
	public static void drawBackTown(Graphics g){
		drawFrame(g, Form_xtanchu);
		UIdata.drawTxt(g, "死亡回城", Form_xtanchu, 3, 17, 62203, -1, 0);
		UIdata.drawTxt(g, "您已经负伤,现返回住宿酒馆。 &经验-10% &金钱-10%", Form_xtanchu, 4, 20, 62203, -1, 0);
	}
	
	/**
	 * 绘制老虎机抽奖界面
	 */
	private static void drawFormTiger(Graphics g){
		// Each paint before the timer reaches the bar width advances it by one and picks a random
		// prize, so the shown prize changes until the bar is full and then stays on the last pick,
		// which doFormTiger gives.
		if(tigerLogicTimer<CGame.processImage.getWidth()){
			tigerLogicTimer++;
			curGetGoods = allTigerGoods[Tools.getRandomInt(allTigerGoods.length)];
		}
		drawFrame(g, Form_baoxiang);
		UIdata.drawTxt(g, tigerLogicTimer<CGame.processImage.getWidth() ? "请等待" : "你已获得" + curGetGoods.getName(),
				Form_baoxiang, 2, 0, 62203, -1, 0);
		UIUtil.drawIconInBlock(g, Form_baoxiang, 3, curGetGoods.getIconID());
		short[] block = UIdata.getBlock(Form_baoxiang, 4);
		g.drawRegion(CGame.processImage, 0, 0, tigerLogicTimer, CGame.processImage.getHeight(),
				0, block[0]-UIdata.UI_offset_X, block[1]-UIdata.UI_offset_Y, 0);
		
		UIdata.drawTxt(g, curGetGoods.getName(), Form_baoxiang, 5,
				17, 62203, -1, 0);
	}
	
	/**
	 * 成就系统绘制
	 */
	private static void drawForm_Achievement(Graphics g){
		drawFrame(g, 6);
		UIUtil.drawScrollBar(g, 6, 21, curIndexPage, 11);
		UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].money, 6, 20, true);
		UIdata.drawSLAni(g, 6, curCursor+12);
		
		// Rows 12..14 of form 6 show the names of entries curIndexPage + 0..2; the description and
		// reward follow the cursor row.
		for(int i = 0; i < 3; i++){
			tempStr = Achievement.getAchievementName((byte)(curIndexPage+i));
			short[] block = UIdata.getBlock(6, 12+i);
			UITools.drawVScrollString(g, tempStr, 2, block[0]-UIdata.UI_offset_X, block[1]-UIdata.UI_offset_Y+3, block[2], block[3],
					17, 62203, -1);
		}
		
		tempStr = null;
		tempStr = Achievement.getAchievementDesc((byte) (curCursor+curIndexPage));
		UIdata.drawTxt(g, tempStr, 6, 18, 20, 62203, -1, 0);
		
		tempStr = null;
		tempStr = Achievement.getAchievementResult((byte) (curCursor+curIndexPage));
		UIdata.drawTxt(g, tempStr, 6, 19, 20, 62203, -1, 0);
	}
    
	/**
	 * 绘制主菜单基础界面
	 */
	public static void drawForm_Base(Graphics g){
		drawFrame(g, Form_mainMenu);
		UIdata.drawSLAni(g, Form_mainMenu, mainMenuIndex + 1);
		if(showBackAni){
			UIdata.drawSLAni(g, Form_mainMenu, 5);
		}
	}

    public static void drawForm_GOODS(Graphics g) {
        // Equipped slots and meridian numbers are always drawn. Then come the open list (setting
        // curGoods and, when needInitInfo is set, the passive flags for the highlighted
        // equipment), the popup or overlay for goodsThirdState, the tab list when no list is open,
        // and last the passive-skill covers unless an overlay hides them.
        UIdata.vcounterIndex = 0;
        drawFrame(g, Form_GOODS);
        UIdata.drawSLAni(g, Form_GOODS, goods_mainIndex[main_goodsIndex]);
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].money, Form_GOODS, 25, true);
        UIUtil.drawWeaponIcon(g, Form_GOODS, 4, CGame.heros[0].property[22]);
        UIUtil.drawWeaponIcon(g, Form_GOODS, 3, CGame.heros[0].property[23]);
        UIUtil.drawWeaponIcon(g, Form_GOODS, 5, CGame.heros[0].property[24]);
        UIUtil.drawWeaponIcon(g, Form_GOODS, 7, CGame.heros[0].property[25]);
        UIUtil.drawWeaponIcon(g, Form_GOODS, 6, CGame.heros[0].property[26]);
        boolean needDrawCover = true;
        for (int i = 0; i < CGame.curHero.meridians.length; ++i) {
            UIUtil.drawImageNumInBlockWithDeviation(g, CGame.curHero.meridians[i], Form_GOODS, 66 + i, true);
        }

        if (goodsFirstState != 0) {

            if (goods_weapon_index != -1) {
                // The highlight sits on block 8 + index % 8, the slot within the current page.
                UIdata.drawSLAni(g, Form_GOODS, 8 + goods_weapon_index % 8);
            }

            switch (goods_shop_index) {
                case 1:
                    // Pages of eight rounded up: 17 items give 17 / 8 + 1 = 3 pages, and the
                    // scroll bar shows only from two pages on.
                    pageCount = showGoods_goodsUI[1].length % 8 == 0 ? showGoods_goodsUI[1].length / 8 : showGoods_goodsUI[1].length / 8 + 1;

                    if (pageCount > 1) {
                        UIUtil.drawScrollBar(g, Form_GOODS, 26, curPage, pageCount);
                    }

                    // An index at or past the end of the equipment list shows the hero's own
                    // passive flags, once per selection move.
                    if (goods_weapon_index >= showGoods_goodsUI[1].length) {
                        if (needInitInfo) {
                            UI_passiveSkills = passiveUseForNoGood;
                            needInitInfo = false;
                        }
                    }

                    for (int i = curPage * 8;
                            i < showGoods_goodsUI[1].length && i < (curPage + 1) * 8; i++) {

                        // Equipment with property[7] non-zero gets a highlighted background, and
                        // property[6] equal to 1 gets the worn marker in the block's bottom-right
                        // corner.
                        CGoods goods = (CGoods) CGame.heros[0].hsEquipList.get(showGoods_goodsUI[1][i] + "");

                        // 特殊标志的物品，需要特殊处理背景
                        if (goods.property[7] != 0) {
                            short[] bg = UIdata.getBlock(Form_GOODS, 8 + (i % 8));
                            g.setColor(0xFFCE78);
                            g.fillRect(bg[0] - UIdata.UI_offset_X, bg[1] - UIdata.UI_offset_Y, bg[2], bg[3]);
                        }

                        // 图标
                        UIUtil.drawIconInBlock(g, Form_GOODS, 8 + (i % 8), goods.getIconID());

                        // 激活标志
                        if (goods.property[6] == 1) {
                            short[] blx = UIdata.getBlock(Form_GOODS, 8 + (i % 8));
                            g.drawImage(CGame.hasPutOnImage, blx[0] + blx[2] - UIdata.UI_offset_X, blx[1] + blx[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.RIGHT);
                        }

                        // 该物品被选中
                        if (goods_weapon_index == i) {
                            // 记录当前选中的装备
                            curGoods = goods;
                            // 记录该基础属性;
                            if (needInitInfo) {
                                passiveSkillInfo = CGoods.breakMeridans(CGoods.getMeridiansInfo(curGoods));
                                passiveSkillInfo = adjustSkillInfo(passiveSkillInfo, curGoods);
                                UI_passiveSkills = CGame.curHero.getPassiveSkills(passiveSkillInfo);
                                needInitInfo = false;
                            }

                            int color = 0xF2FB;
                            if (curGoods.getType() == 0 && curGoods.property[7] != 0) {
                                color = 0xFFCE78;
                            }
                            // The details text in block 24 is hidden while the details overlay
                            // (third state 2) is open.
                            if (goodsSecondState != 2
                                    || goodsThirdState != 2) {
                                UIdata.drawTxt(g, goods.getAllInfo(false), Form_GOODS, 24, 20,
                                        color, -1, 0);
                            }
                        }
                    }
                    break;
                default:
                    pageCount = showGoods_goodsUI[goods_shop_index].length % 8 == 0 ? showGoods_goodsUI[goods_shop_index].length / 8 : showGoods_goodsUI[goods_shop_index].length / 8 + 1;
                    if (pageCount > 1) {
                        UIUtil.drawScrollBar(g, Form_GOODS, 26, curPage, pageCount);
                    }
                    for (int i = curPage * 8; i < showGoods_goodsUI[goods_shop_index].length
                            && i < (curPage + 1) * 8; i++) {
                        CGoods goods = (CGoods) CGame.heros[0].hsItemList
                                .get(showGoods_goodsUI[goods_shop_index][i] + "");
                        int blockID = 8 + (i % 8);

                        UIUtil.drawIconInBlock(g, Form_GOODS, blockID, goods.getIconID());
                        UIUtil.drawStringNumInBlock(g, goods.property[2] + "", Form_GOODS, blockID);

                        if (goods_weapon_index == i) {
                            curGoods = goods;
                            if (goodsThirdState != 2) {
                                UIdata
                                        .drawTxt(g, goods.getAllInfo(false), Form_GOODS, 74,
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

                        // Items of type 1 with detail type 2 use the Form_zigoods2 popup; other
                        // items use form 9 and equipment form 8, each placed at the selected
                        // slot's block.
                        if (curGoods.getType() == 1
                                && curGoods.getDetailType() == 2) {
                            drawFrameInBlock(g, Form_zigoods2, Form_GOODS, blockID);
                            UIdata.drawSLAniInBlock(g, Form_zigoods2,
                                    2 + good_function_index, Form_GOODS, blockID);
                        } else {
                            drawFrameInBlock(g, goods_shop_index == 0 ? 9 : 8, Form_GOODS,
                                    blockID);
                            UIdata.drawSLAniInBlock(g, goods_shop_index == 0 ? 9
                                            : 8,
                                    good_function_index + 2, Form_GOODS, blockID);

                            if (goods_shop_index == 0) {
                            }
                        }

                        break;
                    case 2:
                        needDrawCover = false;
                        needChangeFontColor = true;
                        drawFrame(g, Form_xiangqing);
                        UIUtil.drawIconInBlock(g, Form_xiangqing, 3, curGoods.getIconID());
                        int color = 0xF2FB;
                        if (curGoods.getType() == 0 && curGoods.property[7] != 0) {
                            color = 0xFFCE78;
                        }
                        StringBuffer name = new StringBuffer();
                        name.append(curGoods.getName());

                        UIUtil.drawHScrollStrInBlock(g, name.toString(), Form_xiangqing, 4,
                                color, -1);
                        UIdata.drawTxt(g, curGoods.getAllInfo(true), Form_xiangqing, 5, 20, color,
                                -1, 0);
                        break;
                    case 3:
                        // 开启宝箱：进度条走完前随机展示可获得的物品
                        int boxID = Integer.parseInt(curGoods.getDescPredigest());

                        // The box contents come from CGoods.getShopGoods for the id written in the
                        // box's description.
                        if (boxLogicTimer < CGame.processImage.getWidth()) {
                            boxLogicTimer++;
                            CGoods[] goodsGets = CGoods
                                    .getShopGoods((byte) boxID);
                            getGoods = goodsGets[Tools
                                    .getRandomInt(goodsGets.length)];

                        }
                        drawFrame(g, Form_baoxiang);

                        UIdata.drawTxt(g, boxLogicTimer < CGame.processImage
                                .getWidth() ? "正在开启" + curGoods.getName() : "你已获得", Form_baoxiang, 2, 0, 0xF2FB, -1, 0);
                        UIUtil.drawIconInBlock(g, Form_baoxiang, 3, getGoods.getIconID());

                        short[] bg = UIdata.getBlock(Form_baoxiang, 4);
                        g.drawRegion(CGame.processImage, 0, 0, boxLogicTimer,
                                CGame.processImage.getHeight(),
                                0,
                                bg[0] - UIdata.UI_offset_X, bg[1]
                                        - UIdata.UI_offset_Y, 0);
                        UIdata.drawTxt(g, getGoods.getName(), Form_baoxiang, 5, 17, 0xF2FB, -1, 0);
                        break;
                    case 4:
                        needDrawCover = false;
                        drawFrame(g, Form_queren);
                        UIdata.drawTxt(g, "是否确认丢弃该物品?", Form_queren, 4, 17, 0xF2FB, -1, 0);
                        break;
                }
            }
        }

        // With no list open, the current tab's own row is drawn: tabs 0 and 2 read hsItemList and
        // show counts, tab 1 reads hsEquipList.
        if (goodsFirstState == 0) {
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
                    short[] bg = UIdata.getBlock(Form_GOODS, 8 + (i % 8));
                    g.setColor(0xFFCE78);
                    g.fillRect(bg[0] - UIdata.UI_offset_X, bg[1] - UIdata.UI_offset_Y, bg[2], bg[3]);
                }

                UIUtil.drawIconInBlock(g, Form_GOODS, 8 + (i % 8), goods.getIconID());

                if (main_goodsIndex == 0 || main_goodsIndex == 2) {
                    UIUtil.drawStringNumInBlock(g, goods.property[2] + "", Form_GOODS, 8
                            + (i % 8));
                }

                // 激活标志
                if (goods.property[6] == 1) {
                    short[] blx = UIdata.getBlock(Form_GOODS, 8 + (i % 8));
                    g.drawImage(CGame.hasPutOnImage, blx[0] + blx[2] - UIdata.UI_offset_X, blx[1] + blx[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.RIGHT);
                }
            }
        }

        // 被动技能的遮罩
        if (needDrawCover) {

            // needDrawCover is false only when the details or drop overlay is drawn, so the covers
            // do not paint over those.
            for (int i = 0; i < UI_passiveSkills.length; ++i) {
                short[] bgx = UIdata.getBlock(Form_GOODS, 32 + i);
                if (!UI_passiveSkills[i]) {
                    g.drawImage(coverImage, bgx[0] - UIdata.UI_offset_X, bgx[1] - UIdata.UI_offset_Y, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(coverImage2, bgx[0] - UIdata.UI_offset_X + 2, bgx[1] - UIdata.UI_offset_Y + 2, Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        // The passive-skill view outlines icon block 32 + passiveSkillIndex in green and shows
        // that skill's text in block 74.
        if (goodsSecondState == 3) {
            short[] bg = UIdata.getBlock(Form_GOODS, 74);
            bg = UIdata.getBlock(Form_GOODS, 32 + passiveSkillIndex);
            g.setColor(0xff00);
            g.drawRect(bg[0] - UIdata.UI_offset_X, bg[1] - UIdata.UI_offset_Y, bg[2], bg[3]);
            UIdata.drawTxt(g, dConfig.PASSIVESKILL_INFO[passiveSkillIndex], Form_GOODS, 74, 17, 0xff00, -1, 0);
        }
    }

    public static void drawForm_SKILL(Graphics g) {
        // Draws the selected skill's text and preview animation (hidden in the info view), all ten
        // icons with covers over unlearned ones, property[11] in block 18, then the overlay for
        // the current state and the purchase prompt last.
        UIdata.vcounterIndex = 0;
        drawFrame(g, Form_SKILL);
        if (skill_index != -1 && curSkillThirdState != 1) {
            UIdata.drawSLAni(g, Form_SKILL, 7 + skill_index);
            UIdata.drawTxt(g, CGame.heros[0].skills[skill_index].getInfo(), Form_SKILL,
                    17, 20, 0xF2FB, -1, 0);
            short[] bg = UIdata.getBlock(Form_SKILL, 19);
            // 技能动画
            CGame.curHero.getAnimation().drawAction(
                    g,
                    XHero.SKILLANI_ID[skill_index],
                    skillAsc,
                    bg[0] + bg[2] / 2 - UIdata.UI_offset_X,
                    bg[1] + bg[3] - UIdata.UI_offset_Y, false);
        }

        for (int i = 0; i < 10; i++) {
            UIUtil.drawIconInBlock(g, Form_SKILL, 7 + i,
                    CGame.heros[0].skills[i].getIconID());

            if (!CGame.curHero.skills[i].hasLearn()) {
                short[] bg = UIdata.getBlock(Form_SKILL, 7 + i);
                g
                        .drawImage(CGame.CoverImage, bg[0]
                        - UIdata.UI_offset_X + 6,
                        bg[1] - UIdata.UI_offset_Y + 6, 0);
            }
        }
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.curHero.property[11],
                Form_SKILL, 18, true);

        switch (curSkillFirstState) {
            case 0:
                UIdata.drawSLAni(g, Form_SKILL, 7 + skill_index);
                break;
            case 1:
                switch (curSkillSecondState) {
                    case 0:
                        if (skill_index != -1) {
                            UIdata.drawSLAni(g, Form_SKILL, 7 + skill_index);
                            for (int i = 0; i < 10; i++) {
                                UIUtil.drawIconInBlock(g, Form_SKILL, 7 + i,
                                        CGame.heros[0].skills[i].getIconID());
                                if (!CGame.curHero.skills[i].hasLearn()) {
                                    short[] bg = UIdata.getBlock(Form_SKILL, 7 + i);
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
                                short[] bg = UIdata.getBlock(Form_SKILL, 7 + skill_index);
                                // The popup is placed at the selected icon's block, 16 pixels to
                                // the right.
                                drawFrameInPos(g, Form_ziskill1, bg[0] + 16, bg[1]);
                                UIdata.drawSLAniInPos(g, Form_ziskill1, 2 + skill_function_index,
                                        bg[0] + 16, bg[1]);
                                break;
                            case 1:
                                drawFrame(g, Form_xiangqing);
                                UIUtil.drawIconInBlock(g, Form_xiangqing, 3,
                                        CGame.heros[0].skills[skill_index].getIconID());
                                UIdata.drawTxt(g, CGame.heros[0].skills[skill_index].getName(),
                                        Form_xiangqing, 4, 17, 0xF2FB, -1, 0);
                                UIdata.drawTxt(g, CGame.heros[0].skills[skill_index].getInfo(),
                                        Form_xiangqing, 5, 20, 0xF2FB, -1, 0);
                                break;
                            case 3:
                                drawFrame(g, Form_queren);

                                UIdata.drawTxt(g, "是否重置该技能等级 &重置以后将恢复到一级。", Form_queren, 4, 17, 0xF2FB, -1, 0);
                                break;
                            case 4:
                                drawFrame(g, Form_ziskill2);
                                UIdata.drawSLAni(g, Form_ziskill2, 2 + skill_hot_index);
                                break;
                        }
                        break;
                }
                break;
            case 2:
                drawFrame(g, Form_queren);
                UIdata.drawTxt(g, "是否学习此技能?&学习将消耗"
                        + CGame.heros[0].skills[skill_index].getPrice()
                        + "点技能点", Form_queren, 4, 17, 0xF2FB, -1, 0);
                break;
        }

        if (showNotenough) {
            drawFrame(g, Form_queren);
            UIdata.drawTxt(g, "技能点不足，是否购买？", Form_queren, 4, 17, 0xF2FB, -1, 0);
        }
    }

    /** The level's minimap from initForm_Map; the hero blinks yellow, enemies alive are red. */
    public static void drawForm_Map(Graphics g) {
        UIdata.vcounterIndex = 0;
        drawFrame(g, Form_map);
        g.drawImage(mapImage, mapShowCenterX, mapShowCenterY, Graphics.HCENTER | Graphics.VCENTER);
        // x and y are the image's top-left. s is the pixel size of one cell: image width times
        // cell width over map width. Example: map 640 wide with 16-pixel cells and a 120-pixel
        // image: s = 120 * 16 / 640 = 3, and an actor with baseInfo[8] of 100 sits in cell 6, 18
        // pixels in.
        int x = mapShowCenterX - mapImage.getWidth() / 2, y = mapShowCenterY - mapImage.getHeight() / 2;
        int cw = CGame.curMap.getCellWidth(), s = mapImage.getWidth() * cw / CGame.curMap.getMapWidth(), n = 0;
        g.setColor(0xFF2020);
        for (int i = 0; i < CGame.pActorEnemyTeam; i++) {
            XObject o = CGame.objList[CGame.actorEnemyTeam[i]];
            if (o.checkFlag(XObject.FL_VISIBLE) && !o.checkFlag(XObject.FL_DEAD)) {
                n++;
                g.fillRect(x + o.baseInfo[8] / cw * s, y + o.baseInfo[9] / cw * s, s, s);
            }
        }
        // gameStateTimer % 6 < 4 draws the hero marker on four frames of every six, one pixel
        // larger on each side than an enemy square.
        if (CGame.gameStateTimer % 6 < 4) {
            g.setColor(0xFFFF00);
            g.fillRect(x + CGame.curHero.baseInfo[8] / cw * s - 1, y + CGame.curHero.baseInfo[9] / cw * s - 1, s + 2, s + 2);
        }
        UIdata.drawTxt(g, "关卡" + CGame.curLevelID, Form_map, 6, 20, 0xF2FB, -1, 0);
        UIdata.drawTxt(g, "剩余敌人" + n, Form_map, 7, 20, 0xF2FB, -1, 0);
    }

    /** The six pets, the chosen one's animation and values, its aid skills (covered until learned) and the hero's potential points. */
    public static void drawForm_Pets(Graphics g) {
        UIdata.vcounterIndex = 0;
        drawFrame(g, Form_pets);
        for (int i = 0; i < 6; i++) {
            CPet p = getPet(i);
            if (p != null) {
                p.drawIcon(g, 5, 40 + i);
                if (p.isCarryOn) {
                    short[] b = UIdata.getBlock(Form_pets, 40 + i);
                    g.drawImage(CGame.hasPutOnImage, b[0] + b[2], b[1] + b[3], Graphics.BOTTOM | Graphics.RIGHT);
                }
            }
        }
        // The highlight follows the pet slot in the pet row, or skill block 17 + index in the
        // skill state.
        UIdata.drawSLAni(g, Form_pets, petsFirstState == FIRST_BASE ? 40 + curCursor : 17 + petSkillIndex);
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.curHero.property[XHero.PRO_PROTENCIAL], Form_pets, 54, true);
        CPet pet = getPet(curCursor);
        if (pet == null) {
            UIdata.drawTxt(g, "没有宠物", Form_pets, 53, 20, 0xF2FB, -1, 0);
            return;
        }
        short[] b = UIdata.getBlock(Form_pets, 46);
        pet.getAnimation().drawAction(g, 0, petSkillAsc, b[0] + b[2] / 2, b[1] + b[3], false);
        // Six values drawn in blocks 47..52: property 3, 6, 7 and 0, then experience and intimacy.
        short[] v = { pet.property[3], pet.property[6], pet.property[7], pet.property[0],
                pet.property[CPet.PRO_PET_ROLE_EXP], pet.property[CPet.PRO_PET_INTIMACY] };
        for (int i = 0; i < v.length; i++)
            UIUtil.drawImageNumInBlockWithDeviation(g, v[i], Form_pets, 47 + i, true);
        for (int i = 0; i < CPet.PET_AID_SKILL_COUNT; i++) {
            UIUtil.drawIconInBlock(g, Form_pets, 17 + i, Data.SKILL_INFO[CPet.PET_SKILL_START_INDEX + i][0]);
            if (!pet.skillHasLearn[i]) {
                b = UIdata.getBlock(Form_pets, 17 + i);
                g.drawImage(CGame.CoverImage, b[0] + 1, b[1] + 1, 0);
            }
        }
        int s = CPet.PET_SKILL_START_INDEX + petSkillIndex;
        UIdata.drawTxt(g, petsFirstState == FIRST_BASE ? pet.getName() + (pet.isCarryOn ? "&携带中" : "&休息中")
                : Data.STR_SKILL_NAMES[s][0] + "&" + Data.STR_SKILL_NAMES[s][1] + "&需要" + Data.SKILL_INFO[s][6] + "点", Form_pets, 53, 20, 0xF2FB, -1, 0);
        if (petsSecondState == SHOW_FUNCTION) {
            drawFrameInBlock(g, Form_zipets1, Form_pets, 40 + curCursor);
            UIdata.drawSLAniInBlock(g, Form_zipets1, 2 + pets_function_index, Form_pets, 40 + curCursor);
        }
    }

    public static void drawForm_SMS(Graphics g) {
        UITools.fillPolygon(g, 0, 0, 400, 240, 0xAC000000);
        drawFrame(g, 28);
        UIdata.drawTxt(g, "确定", 28, 4, 20, 0xF2FB, -1, 0);
        UIdata.drawTxt(g, "返回", 28, 5, 20, 0xF2FB, -1, 0);
        short[] bg = UIdata.getBlock(28, 3);
        // Rows are drawn 25 pixels apart, red for the selection. m shifts every row after a null
        // entry up by 25, so no gap shows where a row is null.
        short m = 0;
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

    private static void drawForm_PersonalRecord(Graphics g) {
        drawFrame(g, Form_queren);
        UIdata.drawTxt(g, tempStr, Form_queren, 4, 20, 0xF2FB, -1, 0);
    }

    /**
     * 绘制存档界面
     *
     * @param g Graphics
     */
    public static void drawForm_archive(Graphics g) {
        UIdata.vcounterIndex = 0;
        // Phase 0 draws the frame sliding in and switches to phase 1 when UIUtil.drawMoveFrame
        // reports it is done. Phase 1 draws the three slot texts with the selection brighter, the
        // delete control in save mode, and the delete question when it is open.
        switch (archiveFirstState) {
            case 0:
                if (UIUtil.drawMoveFrame(g, Form_cundang, 0, 0, 0, 11)) {
                    archiveFirstState = 1;
                }
                break;
            case 1:
                drawFrame(g, Form_cundang);
                UIdata.drawSLAni(g, Form_cundang, 2 + select_archive);
                for (int i = 0; i < 3; ++i) {
                    short[] bg = UIdata.getBlock(Form_cundang, 2 + i);
                    UITools.drawVScrollString(g, Record.recordInfo[i], 10,
                            bg[0] - UIdata.UI_offset_X, bg[1] - UIdata.UI_offset_Y
                            - 3, bg[2], bg[3], Graphics.TOP | Graphics.HCENTER,
                            select_archive == i ? 0xEAFF : 0x8080, -1);
                }

                if (loadGameType == 0) {
                    UIdata.drawBlockIDInFrame(g, Form_cundang, 7, Form_cundang, 6);
                    if (confirmDelRecord) {
                        drawFrame(g, Form_queren);
                        UIdata.drawTxt(g, archiveConfirmTempString, Form_queren, 4, 17, 0xF2FB, -1, 0);
                    }
                }
                break;
        }
    }



    private static void drawForm_evaluate(Graphics g) {
        // Steps 0 and 3 animate frames in and advance curStep when their move is done; step 1
        // reveals its lines as evaluateTimer grows, and step 5 shows the goods reward only.
        switch (curStep) {
            case 0:
                if (UIUtil.drawMoveFrame(g, Form_jifen, 0, 0, 0, 10)) {
                    curStep = 1;
                }
                break;
            case 1:    //画面稳定后
                drawFrame(g, Form_jifen);
                evaluateTimer++;
                if (evaluateTimer > 10) {
                    UIdata.drawTxt(g, CGame.heros[0].levelLXNumber + "连击", Form_jifen, 2, 20, 0xf2fb, -1, 0);
                }
                if (evaluateTimer > 20) {
                    // Seconds are batterTime * FPS_RATE / 1000: 1500 at 50 gives 75, drawn as 1
                    // minute and 15 seconds.
                    int time = (int) (CGame.heros[0].batterTime*CGame.FPS_RATE / 1000L);
                    UIdata.drawTxt(g, time / 60 + "分" + time % 60 + "秒", Form_jifen, 3, 20, 0xf2fb, -1, 0);
                }
                if (evaluateTimer > 30) {
                    if (CGame.heros[0].totalHurt == 0) {
                        UIdata.drawTxt(g, "无伤", Form_jifen, 4, 20, 0xf2fb, -1, 0);
                    } else {
                        UIdata.drawTxt(g, CGame.heros[0].totalHurt + "", Form_jifen, 4, 20, 0xf2fb, -1, 0);
                    }
                }
                if (evaluateTimer > 40) {
                    UIdata.drawTxt(g, "等级" + batterLevel, Form_jifen, 5, 20, 0xf2fb, -1, 0);
                    canGetkey = true;
                }
                break;
            case 3:
                if (UIUtil.drawMoveFrame(g, Form_jiangli, 0, 0, 13, 0)) {
                    curStep = 4;
                }
                break;
            case 4:
                drawFrame(g, Form_jiangli);
                UIdata.drawSLAni(g, Form_jiangli, select_award + 2);
                break;
            case 5:
                if (curAward != null) {
                    drawFrame(g, Form_xtanchu);
                    UIdata.drawTxt(g, "获得奖励", Form_xtanchu, 3, 17, 0xf2fb, -1, 0);
                    UIdata.drawTxt(g, curAward.getAllInfo(true), Form_xtanchu, 4, 20, 0xf2fb, -1, 0);
                }
                break;
            default:
                break;
        }
    }

    public static void drawForm_mainMenu(Graphics g) {

        UIdata.vcounterIndex = 0;   //绘制前，重置described数组(用于计算滚动字符下标)
        // The inner form of the selected entry is chosen through mainFormID and drawn first;
        // drawForm_Base then draws the menu bar over it.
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
        drawForm_Base(g);
        return;
    }

    /**
     * 绘制材料仓库
     */
    public static void drawForm_material(Graphics g) {
        UIdata.vcounterIndex = 0;   //绘制前，重置described

        // The scroll bar covers materialPrice.length - 5 + 1 window positions, 16 with 20 prices.
        // Up to five rows show icon, name and price of entry curIndexPage + i, stopping at the end
        // of tempGoods; the details of entry curCursor + curIndexPage follow, then the gold and
        // the dialogs.
        drawFrame(g, Form_duihuan);

        // 滚动条
        UIUtil.drawScrollBar(g, Form_duihuan, 49, curIndexPage
                , materialPrice.length
                        - materialPageMaxNum + 1);
        UIdata.drawSLAni(g, Form_duihuan, curCursor + 7);
        //材料图标
        UIdata.drawBlock(g, Form_duihuan, curCursor + 41);
        //箭头
        if (showBackAni) {
            UIdata.drawSLAni(g, Form_duihuan, 42);
        }
        //材料名称
        StringBuffer sb = new StringBuffer();
        // Names and prices are matched by position, so entry curIndexPage + i takes its price from
        // materialPrice at the same index.
        for (int i = 0; curIndexPage + i < tempGoods.length && i <= 4; i++) {
            sb.delete(0, sb.length());
            sb.append(tempGoods[curIndexPage + i].getName());
            UIUtil.drawIconInBlock(g, Form_duihuan, i + 15,
                    tempGoods[curIndexPage + i].getIconID());
            short b3[] = UIdata.getBlock(Form_duihuan, 23 + i);
            FontDrawer.drawString(g, sb.toString(), b3[0] + (b3[2] >> 1) - UIdata.UI_offset_X
                    , b3[1] + b3[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);
            sb.delete(0, sb.length());
            sb.append(materialPrice[curIndexPage + i]);
            b3 = UIdata.getBlock(Form_duihuan, 31 + i);
            FontDrawer.drawString(g, sb.toString(), b3[0] + (b3[2] >> 1) - UIdata.UI_offset_X
                    , b3[1] + b3[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);
        }

        sb.delete(0, sb.length());
        sb.append(curMaterialKey);
        curMaterialKey = tempGoods[curCursor + curIndexPage].getKey();



        UIdata.drawTxt(g, tempGoods[curCursor + curIndexPage].getAllInfo(false), Form_duihuan, 50, 20, 0xf2fb, -1, 0);

        //金币数量
        short b3[] = UIdata.getBlock(Form_duihuan, 39);
        FontDrawer.drawString(g, String.valueOf(CGame.gold), b3[0] + (b3[2] >> 1) - UIdata.UI_offset_X
                , b3[1] + b3[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);
        b3 = UIdata.getBlock(Form_duihuan, 40);
        sb.delete(0, sb.length());
        FontDrawer.drawString(g, sb.append(CGame.gold).toString(), b3[0] + (b3[2] >> 1) - UIdata.UI_offset_X
                , b3[1] + b3[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.HCENTER, 0xffffff);

        if (showNotenough) {
            drawFrame(g, Form_queren);
            UIdata.drawTxt(g, "小金币不足，是否购买？", Form_queren, 4, 17
                    , 0xf2fb, -1, 0);
        }

        if (sureGive) {
            drawFrame(g, Form_queren);
            UIdata.drawTxt(g, "确认兑换？", Form_queren, 4, 17, 0xf2fb, -1, 0);
        }
    }

    //绘制用户属性
    public static void drawForm_property(Graphics g) {
        UIdata.vcounterIndex = 0;   //绘制前，重置described数组
        //背景
        drawFrame(g, Form_property);
        //经验值条

        UIdata.getBlock(Form_property, 2);
        CGame.curHero.adjustHPMP();
        // Bars scale current over maximum to their width: experience to 128, HP and MP to 62.
        // Example: 300 of 800 experience gives 300 * 128 / 800 = 48 pixels. The maxima must be
        // non-zero.
        UIUtil.drawProcessBar(g, Form_property, 22, 128, CGame.curHero.curExp * 128 / CGame.curHero.curNeedExp,
                0x17FF00, 0x0E4E08, 5, true);
        //经验值进度
        UIUtil.drawStringNumInBlock(g, "      " + CGame.curHero.curExp
                + "/" + CGame.curHero.curNeedExp, Form_property, 22);
        //HPMP条
        UIUtil.drawProcessBar(g, Form_property, 23, 62, CGame.heros[0].property[2] * 62 / CGame.heros[0].property[3],
                0xFF1937, 0x700714, 5, true);
        UIUtil.drawStringNumInBlock(g, CGame.heros[0].property[2] + "/"
                + CGame.heros[0].property[3], Form_property, 23);
        UIUtil.drawProcessBar(g, Form_property, 24, 62, CGame.heros[0].property[4] * 62 / CGame.heros[0].property[5],
                0xFEC14B, 0x7D5404, 5, true);
        UIUtil.drawStringNumInBlock(g, CGame.heros[0].property[4] + "/"
                + CGame.heros[0].property[5], Form_property, 24);
        //攻击力HP值
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].property[6], Form_property, 25, true);
        //攻击力MP值
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].property[7], Form_property, 26, true);
        //属性攻击力
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].PROS[7], Form_property, 27, true);
        //主角当前防御力
        short value = CGame.curHero.property[8];
        // Shown defence adds the carried pet's property[27] while HP is at or below half, for
        // example 40 of 100.
        if (CGame.curHero.property[2] * 100 / CGame.curHero.property[3] <= 50 && CGame.curHero.carryPet != null) {
            value += CGame.curHero.carryPet.property[27];
        }
        UIUtil.drawImageNumInBlockWithDeviation(g, value, Form_property, 28, true);
        //HP恢复
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].property[0], Form_property, 29, true);
        //战斗积分
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].money, Form_property, 30, true);

        //金币
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.gold, Form_property, 35, true);
        //人物动画
        short[] block = UIdata.getBlock(Form_property, 18);

        CGame.heros[0].getAnimation().drawAction(g, 0, asc, block[0] + block[2] - 20 - UIdata.UI_offset_X, block[1] + block[3] - UIdata.UI_offset_Y, true);
        if (sureUPScore) {
            drawFrame(g, Form_queren);
            UIdata.drawTxt(g, "   确认上传积分？  (上传免费,不含通信费)", Form_queren, 4, 17
                    , 0xf2fb, -1, 0);
        }
    }

    //显示选择菜单
    public static void drawForm_select(Graphics g) {
        if (select_type == SELECT_STORE) {
            drawFrame(g, Form_cunru);
        } else {
            drawFrame(g, Form_mairu);
        }
        UIdata.drawSLAni(g, select_type == SELECT_STORE ? Form_cunru : Form_mairu, select_index + 2);
    }

    //绘制人物商店
    public static void drawForm_shop(Graphics g) {
        // Besides drawing, it sets curShopGoods for the highlighted slot and recomputes pageCount
        // as pages of ten.
        UIdata.vcounterIndex = 0;   //绘制前，重置described数组

        //画界面
        drawFrame(g, Form_shop);
        //画当前状态提示语(买入 卖出 存入 取出)
        UIdata.drawTxt(g, SHOP_TYPE_STR[shop_type], Form_shop, 40, 20, 0xf2fb, -1, 0);
        UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].money, Form_shop, 39, true);

        //画选中特效
        if (showBackAni) {
            UIdata.drawSLAni(g, Form_shop, 42);
        }

        if (shop_type_index != -1) {
            UIdata.drawSLAni(g, Form_shop, shop_type_index + 9);

            //选中光标
            if (shop_weapon_index != -1) {
                UIdata.drawSLAni(g, Form_shop, shop_weapon_index % 10 + 13);
                if (shop_weapon_index < showGoods_shopUI[shop_type_index].length) {
                    // Buy creates a fresh goods from the id (type 1 on tab 0, 0 otherwise); sell
                    // and deposit look the key up in the hero's tables, withdraw in the store's.
                    // The price shown is discounted for buy, halved for sell and full otherwise.
                    if (shop_type == SHOP_BUY) {
                        curShopGoods = CGoods.createGoods(shop_type_index == 0 ? (short) 1 : (short) 0, showGoods_shopUI[shop_type_index][shop_weapon_index]);
                    }
                    else if (shop_type == SHOP_SELL || shop_type == SHOP_SAVE) {
                        curShopGoods = shop_type_index == 0 ? (CGoods) CGame.heros[0].hsItemList.get(
                                "" + showGoods_shopUI[shop_type_index][shop_weapon_index])
                                : (CGoods) CGame.heros[0].hsEquipList.get(
                                "" + showGoods_shopUI[shop_type_index][shop_weapon_index]);
                    }
                    else if (shop_type == SHOP_PICK) {
                        curShopGoods = shop_type_index == 0 ? (CGoods) MainMenuUI.store_ItemList.get(
                                "" + showGoods_shopUI[shop_type_index][shop_weapon_index])
                                : (CGoods) MainMenuUI.store_EquipList.get(
                                "" + showGoods_shopUI[shop_type_index][shop_weapon_index]);
                    }
                    if (curShopGoods != null) {
                        int price;
                        //取得物品价格
                        switch (shop_type) {
                            case SHOP_BUY:
                                price = curShopGoods.getPrice() * disCount / 100;
                                break;
                            case SHOP_SELL:
                                price = curShopGoods.getPrice() >> 1;
                                break;
                            default:
                                price = curShopGoods.getPrice();
                                break;
                        }
                        UIUtil.drawImageNumInBlockWithDeviation(g, price, Form_shop, 37, true);
                        //画取得物品的类别和名称
                        if (shop_type == SHOP_BUY && dealer_index == materialShopId) {
                            UIdata.drawTxt(g, curShopGoods.getName()
                                    , Form_shop, 38, 20, 0xf2fb, -1, 0);
                        } else {
                            UIdata.drawTxt(g, ((shop_type_index != 0) ? "  " + curShopGoods.getName() + "&" : "") + curShopGoods.getAllInfo(true)
                                    , Form_shop, 38, 20, 0xf2fb, -1, 0);
                        }

                    }
                }
            }

            pageCount = showGoods_shopUI[shop_type_index].length % 10 == 0
                    ? showGoods_shopUI[shop_type_index].length / 10
                    : showGoods_shopUI[shop_type_index].length / 10 + 1;
            //滚动条
            if (pageCount > 1) {
                UIUtil.drawScrollBar(g, Form_shop, 41, curPage, pageCount);

            }

            for (int i = curPage * 10; i < showGoods_shopUI[shop_type_index].length && i < (curPage + 1) * 10; i++) {
                short equipIcon = -1;
                CGoods goods = null;
                if (shop_type == SHOP_BUY) {
                    // For buy the icon comes straight from column 0 of the goods or equip table,
                    // since no goods object exists for an entry not yet bought.
                    equipIcon = shop_type_index == 0 ? Data.GOODS_INFO[showGoods_shopUI[shop_type_index][i]][0]
                            : Data.EQUIP_INFO[showGoods_shopUI[shop_type_index][i]][0];
                } else if (shop_type == SHOP_PICK) {
                    goods = shop_type_index == 0 ? (CGoods) MainMenuUI.store_ItemList.get(
                            "" + showGoods_shopUI[shop_type_index][i])
                            : (CGoods) MainMenuUI.store_EquipList.get(
                            "" + showGoods_shopUI[shop_type_index][i]);
                } else if (shop_type == SHOP_SELL || shop_type == SHOP_SAVE) {
                    goods = shop_type_index == 0 ? (CGoods) CGame.heros[0].hsItemList.get(
                            "" + showGoods_shopUI[shop_type_index][i])
                            : (CGoods) CGame.heros[0].hsEquipList.get(
                            "" + showGoods_shopUI[shop_type_index][i]);
                }
                if (goods != null) {
                    equipIcon = goods.getIconID();

                    int frameIndex = 13 + i % 10;
                    if (goods.property[7] != 0) {
                        short[] b = UIdata.getBlock(Form_shop, frameIndex);
                        g.setColor(0xFFCE78);
                        g.fillRect(b[0] + 1 - UIdata.UI_offset_X, b[1] + 1 - UIdata.UI_offset_Y, b[2] - 2, b[3] - 2);
                    }
                    UIUtil.drawIconInBlock(g, Form_shop, frameIndex, equipIcon);
                    if (shop_type_index == 0) {
                        UIUtil.drawStringNumInBlock(g, goods.property[2] + "", Form_shop, frameIndex);
                    }

                    if (goods.property[6] == 1) {
                        short block1[] = UIdata.getBlock(Form_shop, frameIndex);
                        g.drawImage(CGame.hasPutOnImage, block1[0] + block1[2] - UIdata.UI_offset_X
                                , block1[1] + block1[3] - UIdata.UI_offset_Y, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                } else {
                    int frameIndex = 13 + i % 10;
                    UIUtil.drawIconInBlock(g, Form_shop, frameIndex, equipIcon);
                }
            }
        }

        switch (shopFirstState) {
            case 2: {

                // Tab 0 shows the quantity dialog with count and total (count times unit price);
                // equipment tabs show a yes/no question.
                if (shop_type_index == 0) {
                    //背景框
                    int price;
                    //取得物品价格
                    switch (shop_type) {
                        case SHOP_BUY:
                            price = curShopGoods.getPrice() * disCount / 100;
                            break;
                        case SHOP_SELL:
                            price = curShopGoods.getPrice() >> 1;
                            break;
                        default:
                            price = curShopGoods.getPrice();
                    }
                    drawFrame(g, Form_buymenu);
                    UIdata.drawTxt(g, SHOP_TYPE_STR[shop_type], Form_buymenu, 4, 17, 0xf2fb, -1, 0);
                    UIdata.drawTxt(g, curShopGoods.getName(), Form_buymenu, 5, 17, 0xf2fb, -1, 0);
                    UIdata.drawTxt(g, "" + buyCount, Form_buymenu, 6, 17, 0xf2fb, -1, 0);
                    UIdata.drawTxt(g, "" + buyCount * price, Form_buymenu, 7, 17, 0xf2fb, -1, 0);
                } else {
                    drawFrame(g, Form_queren);
                    UIdata.drawTxt(g, "是否确认" + SHOP_TYPE_STR[shop_type] + "该物品?", Form_queren, 4, 17, 0xf2fb, -1, 0);
                }
                break;
            }
        }
    }

    // 绘制游戏设置界面
    public static void drawForm_system(Graphics g) {
        UIdata.vcounterIndex = 0;   //绘制前，重置described
        //背景
        if ((curSystemFirstState != SYSTEM_FIRST_ALL
                || curSystemSecondState != SYSTEM_ALL_ACHIVEMENT)) {
            drawFrame(g, Form_systemMenu);
            UIUtil.drawImageNumInBlockWithDeviation(g, CGame.heros[0].money, Form_systemMenu, 10, true);
        }

        switch (curSystemFirstState) {
            case SYSTEM_FIRST_ALL: {
                // 光标
                UIdata.drawSLAni(g, Form_systemMenu, system_function[system_function_index]);

                switch (curSystemSecondState) {
                    case SYSTEM_ALL_SET_PET_OPEN:
                        drawFrame(g, Form_queren);
                        UIdata.drawTxt(g, system_function_index == 4 ?
                                "确认打开援护?" : "确认关闭援护?", Form_queren, 4, 17, 0xf2fb, -1, 0);
                        break;
                    case SYSTEM_ALL_SET_ONE_KEY_OPEN:
                        drawFrame(g, Form_queren);
                        UIdata.drawTxt(g, system_function_index == 2 ?
                                "确认打开连击开关?" : "确认关闭连击开关?", Form_queren, 4, 17, 0xf2fb, -1, 0);
                        break;
                    case SYSTEM_ALL_MAINMENU:
                        drawFrame(g, Form_queren);
                        UIdata.drawTxt(g, "返回主菜单?", Form_queren, 4, 17, 0xf2fb, -1, 0);
                        break;
                    case SYSTEM_ALL_ACHIVEMENT:
                        drawForm_Achievement(g);
                        break;
                    case SYSTEM_PERSONAL_RECORD:
                        drawForm_PersonalRecord(g);
                        break;
                    case SYSTEM_SETEFFMUSIC:
                        drawFrame(g, Form_queren);
                        UIdata.drawTxt(g, system_function_index == 4 ?
                                "确认打开音效?" : "确认关闭音效?", Form_queren, 4, 17, 0xf2fb, -1, 0);
                        break;
                    case SYSTEM_SETBACKMUSIC:
                        drawFrame(g, Form_queren);
                        UIdata.drawTxt(g, system_function_index == 6 ?
                                "确认打开音乐?" : "确认关闭音乐?", Form_queren, 4, 17, 0xf2fb, -1, 0);
                        break;
                }
                //显示音量框
                if (curSystemSecondState == 0 || curSystemSecondState == SYSTEM_ALL_SET_MUSIC) {
                    short[] b = UIdata.getBlock(Form_systemMenu, 21);
                    b[0] -= UIdata.UI_offset_X;
                    b[1] -= UIdata.UI_offset_Y;
                    if (setMusic == null) {
                        setMusic = Tools.loadImage("setMusic", setMusic);
                    }
                    // The knob moves (width - 10) / 6 pixels per volume level. Example: block
                    // width 70 gives 10 pixels per level, so level 3 sits 30 pixels in.
                    g.drawImage(setMusic, b[0] + (((b[2] - 10) / 6) * SoundManager.volumeLevel), b[1] + 1, Graphics.TOP | Graphics.LEFT);

                    b = UIdata.getBlock(Form_systemMenu, 24);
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

	public static void drawForm_task(Graphics g) {
		GameDoUI.drawFrame(g, Form_renwu);
		UIdata.drawSLAni(g, Form_renwu, taskIndex + 4);
		UIdata.drawSLAni(g, Form_renwu, showType + 2);

		for (byte i = 0; i < 3; i++) {
			if (page * 3 + i < showTask[showType].length) {
				UIdata.drawTxt(g, Mission.missions[showTask[showType][page * 3
						+ i]].name, Form_renwu, 8 + i, 20, 0xF2FB, -1, 0);
			}
		}
		if (taskIndex + page * 3 < showTask[showType].length) {
			UIdata.drawTxt(g, Mission.missions[showTask[showType][taskIndex
					+ page * 3]].desc, Form_renwu, 11, 20, 0xF2FB, -1, 0);
		}
		short[] page_block = UIdata.getBlock(Form_renwu, 7);
		page_block[0] -= UIdata.UI_offset_X;
		page_block[1] -= UIdata.UI_offset_Y;
		// Pages of three rounded up: 7 tasks give 3 pages.
		totalPage = showTask[showType].length % 3 == 0 ? (byte) (showTask[showType].length / 3)
				: (byte) (showTask[showType].length / 3 + 1);// 一共几页
		// The page comes from the thumb position: (spY - top) * totalPage / height. Example: 3
		// pages over 90 pixels with the thumb 45 down gives 45 * 3 / 90 = 1.
		if (totalPage > 1) {
			// 按滑块位置换算当前页
			byte pagetemp = (byte) ((spY - page_block[1]) * totalPage / page_block[3]);
			if (pagetemp <= totalPage) {
				page = pagetemp;
			}
			g.drawImage(arraw, spX, spY, Graphics.TOP | Graphics.LEFT);
		}

	}

	public static void drawFrame(Graphics g, int formID) {
		// Draws every block of the form in order, so later blocks sit on top of earlier ones.
		int off = 0;
		int len = UIdata.m_formData[formID].length;
		for (off = 0; off < len; off++) {
			UIdata.drawBlock(g, formID, off);
		}
	}

	public static void drawFrameInBlock(Graphics g, int formID, int parentID,
			int parentBlock) {
		// The whole form is drawn relative to the top-left of another form's block, which is how
		// popups appear next to the selected slot.
		short[] xy = UIdata.getBlock(parentID, parentBlock);
		drawFrameInPos(g, formID, xy[0], xy[1]);
	}

	public static void drawFrameInPos(Graphics g, int formID, int x, int y) {
		int off = 0;
		int len = UIdata.m_formData[formID].length;
		for (off = 0; off < len; off++) {
			UIdata.drawBlockInPos(g, formID, off, x, y);
		}
	}

	public static final void drawList(Graphics g) {
		MainMenuUI.drawOptionsPage(g);

		// Draws the options page underneath, then the dark list box, then either the chosen player
		// or the four tabs and the player rows once QQinterface has answered.
		short[] list_block = UIdata.getBlock(30, 1);

		short[] item_block = UIdata.getBlock(30, type + 2);
		short[] name_block = UIdata.getBlock(30, playerIndex * 2 + 6);
		item_block[0] -= UIdata.UI_offset_X;
		item_block[1] -= UIdata.UI_offset_Y;
		name_block[0] -= UIdata.UI_offset_X;
		name_block[1] -= UIdata.UI_offset_Y;

		list_block[0] -= UIdata.UI_offset_X;
		list_block[1] -= UIdata.UI_offset_Y;
		Tools.fillPolygon(g, list_block[0], list_block[1], list_block[2],
				list_block[3], 0xD0000000); // 绘制背景
		if (showPlayer) {
			// 显示房间玩家信息
			drawPlayer(g, list_block);
		} else {
			UIdata.drawTxt(g, "查看", 30, 18, 20, 0xff0000, -1, 0);
			UIdata.drawTxt(g, "返回", 30, 19, 20, 0xff0000, -1, 0);
			UIdata.drawTxt(g, "好友", 30, 2, 20, 0xff0000, -1, 0);
			UIdata.drawTxt(g, "仇家", 30, 3, 20, 0xff0000, -1, 0);
			UIdata.drawTxt(g, "相近", 30, 4, 20, 0xff0000, -1, 0);
			UIdata.drawTxt(g, "高手", 30, 5, 20, 0xff0000, -1, 0);

			// 绘制选中子区域
			g.setColor(0xd0299999);
			g.drawRect(item_block[0] - 5, item_block[1] - 2, item_block[2],
					item_block[3]);
			g.drawRect(item_block[0] - 6, item_block[1] - 3,
					item_block[2] + 2, item_block[3] + 2);
			g.setColor(0xd0299999);
			g.fillRect(list_block[0], name_block[1] - 5, list_block[2], 2);
			g.fillRect(list_block[0], name_block[1] + name_block[3] + 2,
					list_block[2], 2);
			if (!QQinterface.bResponseRequest) {
				FontDrawer.drawString(g, "正在联网获取数据,请稍候...", 200,
						(list_block[1] + list_block[3]) >> 1, 17, 0xff0000);
			} else { // 获取成功
				g.setFont(dConfig.F_SMALL_DEFAULT);
				for (byte i = 0; i < QQinterface.Players.length
						&& QQinterface.Players[i] != null; i++) {
					short[] name = UIdata.getBlock(30, i * 2 + 6);
					name[0] -= UIdata.UI_offset_X;
					name[1] -= UIdata.UI_offset_Y;
					g.setClip(name[0], name[1], name[2], name[3] + 4);
					g.setColor(0xff0000);

					int width;
					// Width is estimated as characters times the width of one wide character; a
					// longer name scrolls one pixel per paint inside a clip and restarts after
					// passing its width.
					width = QQinterface.Players[i].nickName.length()
							* dConfig.F_SMALL_DEFAULT.stringWidth("宽");

					// 名字过长时滚动显示
					if (width > name[2]) {
						name_offsetX[i]++;
						if (name_offsetX[i] > width) {
							name_offsetX[i] = 0;
						}
					}

					g.drawString(QQinterface.Players[i].nickName,
							name[0] - name_offsetX[i], name[1], 20);
					g.setClip(0, 0, 400, 240);
					g.setColor(0xff0000);
					short[] score = UIdata.getBlock(30, i * 2 + 7);
					score[0] -= UIdata.UI_offset_X;
					score[1] -= UIdata.UI_offset_Y;
					g.drawString(String.valueOf(QQinterface.Players[i].score),
							score[0], score[1], 20);
				}
			}
		}
	}

	public static void drawPlayer(Graphics g, short[] list_block) {
		// Centres the nickname and four data lines in the list box, scrolling the nickname when it
		// is wider than the box; the save-slot list draws on top while showRecordList is set.
		if (QQinterface.curPlayers != null) {
			if (oppInfo == null) {
				oppInfo = new String[5];
				for (int i = 0; i < oppInfo.length; i++) {
					oppInfo[i] = "1";
				}
			}
			short mid = (short) (list_block[0] + (list_block[2] >> 1));
			int width;
			width = QQinterface.curPlayers.nickName.length()
					* dConfig.F_SMALL_DEFAULT.stringWidth("宽");
			if (width > list_block[2]) {
				nameX++;
				if (nameX > width >> 1) {
					nameX = (short) (mid - (width >> 1));
				}
			}
			g.setFont(dConfig.F_SMALL_DEFAULT);
			g.setColor(0xffff00);
			g.setClip(list_block[0], list_block[1], list_block[2],
					list_block[3]);
			g.drawString(QQinterface.curPlayers.nickName, mid - nameX,
					list_block[1] + 5, Graphics.TOP | Graphics.HCENTER);
			g.setClip(0, 0, 400, 240);
			g.drawString("性别:" + (QQinterface.curPlayers.sex == 1 ? "女" : "男"),
					mid, list_block[1] + 5 + 23, Graphics.TOP
							| Graphics.HCENTER);
			g.drawString("等级:" + oppInfo[0], mid, list_block[1] + 5 + 46,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("攻击:" + oppInfo[1], mid, list_block[1] + 5 + 69,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("防御:" + oppInfo[2], mid, list_block[1] + 5 + 92,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("血量:" + oppInfo[3], mid, list_block[1] + 5 + 115,
					Graphics.TOP | Graphics.HCENTER);
		}
		UIdata.drawTxt(g, "挑战", 30, 18, 20, 0xff0000, -1, 0);
		UIdata.drawTxt(g, "返回", 30, 19, 20, 0xff0000, -1, 0);
		// 绘制可定位列表
		if (showRecordList) {
			drawFrame(g, Form_cundang);
			UIdata.drawSLAni(g, Form_cundang, RecordIndex + 2);
			for (int i = 0; i < 3; i++) {
				short[] item_block = UIdata.getBlock(Form_cundang, i + 2);
				UITools.drawVScrollString(g, Record.recordInfo[i], 10,
						item_block[0] - UIdata.UI_offset_X, item_block[1]
								- UIdata.UI_offset_Y, item_block[2],
						item_block[3], 17, RecordIndex == i ? 0xeaff : 0x8080,
						0xFFFFFFFF);
			}

		}
	}

	public static void exit() {
		// Leaves the current form: its exit method runs and the shared cursor, window, buy image
		// and tip timer are reset; curFrame itself is left as it is.
		exitFrame(curFrame);
		curCursor = 0;
		curIndexPage = 0;
		CGame.buySelcectImage = null;
		tipLogicTimer = 0;
	}

	public static void exitAchieveShow() {
		showAchievementType = -1;
		bAchieveShowWinMove = false;
	}

	private static void exitFormTiger() {

	}

	private static void exitForm_Achievement() {
		tempStr = null;
		curCursor = 0;
		curIndexPage = 0;
	}

	public static void exitForm_GOODS() {
		main_goodsIndex = 0; // 恢复默认标签
		goods_shop_index = -1;
		goods_weapon_index = -1;
		good_function_index = -1;
		curGoods = null;
		getGoods = null;
		boxLogicTimer = 0;
		pageCount = 0;
		curPage = 0;
		needChangeFontColor = false;
		coverImage = null;
		coverImage2 = null;
		passiveSkillInfo = null;
		UI_passiveSkills = null;
		UIdata.resetCounter();
	}

	private static void exitForm_PersonalRecord() {
		tempStr = null;
	}

	private static void exitForm_Pets() {
		petSkillIndex = 0;
		petsFirstState =0;
		petSkillAsc = new short[2];
	}

	public static void exitForm_SKILL() {
				skillAsc = new short[2];
				showNotenough= false;
				UIdata.resetCounter();
	}

	public static void exitForm_SMS(){
		
	}

	public static void exitForm_archive() {
		asc = new short[2];
		UIdata.resetCounter();
	}

	private static void exitForm_evaluate() {
		XObject.isAllObjectAniPause = false;
		batterLevel = 0;
		canGetGoods = 0;
		canGetEquip = 0;
		canGetMoney = 0;
		select_award = 0;
		canGetkey = false;
		curAward = null;
	}

	public static void exitForm_mainMenu() {
		mainMenuIndex = 0;
		premainMenuIndex = 0;
	}

	private static void exitForm_map() {
		mapImage = null;
		CartoonControlFactory.cartoonsUnderCtrl[7] = null;
	}

	public static void exitForm_material() {
		// enterMaterFromScript is cleared here, so the script path has to set it again each time
		// it opens the form.
		tempGoods = null;
		curCursor = 0;
		curIndexPage = 0;
		curGoodIndex = 0;
		showNotenough = false;
		enterMaterFromScript = false;

		UIdata.resetCounter();
	}

	public static void exitForm_property() {
		UIdata.resetCounter();
		}

	private static void exitForm_select() {
		select_index = 0;
		select_type = SELECT_SHOP;
	}

	private static void exitForm_shop() {
		// shop_type returns to buy, so the next shop opens on buy unless doForm_select sets
		// another type first.
		pageCount = 0;
		curPage = 0;
		shop_type = SHOP_BUY;
		curShopGoods = null;
		shop_type_index = 0;
		UIdata.resetCounter();
	}

	public static void exitForm_system() {
		UIdata.resetCounter();
	}

	public static void exitForm_task() {
		arraw = null;
	}

	private static void exitFrame(int frameID) {
		// Frames without a case here (0, 25, 29 and 50) clear nothing on exit.
		switch (frameID) {
		case Form_GOODS:
			exitForm_GOODS();
			break;
		case Form_SKILL:
			exitForm_SKILL();
			break;
		case Form_pets:
			exitForm_Pets();
			break;
		case Form_systemMenu:
			exitForm_system();
			break;
		case Form_shop:
			exitForm_shop();
			break;
		case Form_duihuan:
			exitForm_material();
			break;
		case Form_jifen:
			exitForm_evaluate();
			break;
		case 22:
			exitForm_select();
			break;
		case Form_map:
			exitForm_map();
			break;
		case Form_cundang:
			exitForm_archive();
			break;
		case Form_jifei:
			exitForm_SMS();
			break;
		case Form_renwu:
			exitForm_task();
			break;
		case FORM_TIGER:
			exitFormTiger();
			break;
		case Form_property:
			exitForm_property();
			break;
		}
	}

	public static void initAchieveShow(byte achieveType) {
		// Starts the popup's cartoon in slot 4 at (200, 120) with animation 76 and a short shake;
		// drawAchieveShow waits for that cartoon before drawing.
		showAchievementType = achieveType;
		bAchieveShowWinMove = true;
		CartoonControlFactory.produceACartoonControl(
			(byte) 4, CGame.effectAniID, (short)76,
			200, 120, null, (byte)1);
		CGame.setSysShakeScreen(3, 200);
	}

	private static void initFormTiger() {
		allTigerGoods = CGoods.getShopGoods(tigerID);
	}

	private static void initForm_Achievement() {
		tempStr = null;
		curCursor = 0;
		curIndexPage = 0;
	}

	public static void initForm_GOODS() {
		// Rebuilds three lists of keys from the hero's tables: row 0 items of detail type 0, row 1
		// all equipment ordered by sort(), row 2 items of detail type 1. Keys are parsed with
		// Integer.parseInt, so they must be numeric strings. The view is also reset to the tab
		// row.
		coverImage = Tools.loadImage("coverImage", false);
		coverImage2 = Tools.loadImage("coverImage2", false);

		// With openAllMeridian set, the passive flags are computed as if each of eight meridians
		// were 5.
		if (!CGame.curHero.openAllMeridian)
			UI_passiveSkills = CGame.curHero
					.getPassiveSkills(CGame.curHero.meridians);
		else
			UI_passiveSkills = CGame.curHero
					.getPassiveSkills(new short[] { 5, 5, 5, 5, 5, 5, 5, 5 });
		passiveUseForNoGood = UI_passiveSkills;

		needInitInfo = true;
		int temp_index = 0;
		goodsFirstState = 0;
		passiveSkillIndex = 0;
		// Rows 3 and 4 stay null.
		showGoods_goodsUI = new int[5][];
		// 初始化 数据
		// 初始化任务类物品 "0"
		Enumeration keys = CGame.heros[0].hsItemList.keys();
		String key = null;
		// Each pass fills an array sized to the whole table and then copies only the used part
		// into the row.
		int[] tempGoods = new int[CGame.heros[0].hsItemList.size()];
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (((CGoods) CGame.heros[0].hsItemList.get(key)).getDetailType() == 0) {
				tempGoods[temp_index] = Integer.parseInt(key);
				temp_index++;
			}
		}
		showGoods_goodsUI[0] = new int[temp_index];
		System.arraycopy(tempGoods, 0, showGoods_goodsUI[0],
				0, temp_index);
		temp_index = 0;

		// 初始化装备类物品 1
		keys = CGame.heros[0].hsEquipList.keys();
		tempGoods = new int[CGame.heros[0].hsEquipList.size()];
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			tempGoods[temp_index] = Integer.parseInt(key);
			temp_index++;
		}
		showGoods_goodsUI[1] = new int[temp_index];
		System.arraycopy(tempGoods, 0, showGoods_goodsUI[1],
				0, temp_index);
		sort(showGoods_goodsUI[1]);
		// 初始化消耗类物品 "2"
		temp_index = 0;
		keys = CGame.heros[0].hsItemList.keys();
		tempGoods = new int[CGame.heros[0].hsItemList.size()];
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (((CGoods) CGame.heros[0].hsItemList.get(key)).getDetailType() == 1) {
				tempGoods[temp_index] = Integer.parseInt(key);
				temp_index++;
			}
		}
		showGoods_goodsUI[2] = new int[temp_index];
		System.arraycopy(tempGoods,0,showGoods_goodsUI[2],0,
				temp_index);
		// 初始化 数据完毕
	}

	/** Draws the level's minimap as large as the map box holds: blocked cells dark, free ones green. */
	private static void initForm_Map() {
		Map m = CGame.curMap;
		short[] b = UIdata.getBlock(Form_map, 1);
		// w and h count cells, both divided by the cell width. s is the largest whole pixel size
		// that fits the box, at least 1. Example: 40 by 30 cells in a 120 by 100 box: min(3, 3) =
		// 3, so the image is 120 by 90.
		int cw = m.getCellWidth(), w = m.getMapWidth() / cw, h = m.getMapHeight() / cw;
		int s = Math.max(1, Math.min(b[2] / w, b[3] / h));
		mapImage = Image.createImage(w * s, h * s);
		Graphics g = mapImage.getGraphics();
		for (int i = 0; i < w * h; i++) {
			// Each cell is tested for collision at its centre pixel.
			g.setColor(m.isCollision(i % w * cw + cw / 2, i / w * cw + cw / 2) ? 0x4A3B32 : 0x6B8E5A);
			g.fillRect(i % w * s, i / w * s, s, s);
		}
		mapShowCenterX = b[0] + b[2] / 2;
		mapShowCenterY = b[1] + b[3] / 2;
	}

	private static void initForm_PersonalRecord() {
		// The text is built once on entry; PERSONAL_RECORD[0] is split by Tools.getTime in modes
		// 2, 1 and 0 into hours, minutes and seconds.
		StringBuffer str = new StringBuffer();
		str.append("最高连击：").append(CGame.curHero.PERSONAL_RECORD[1]);
		str.append("&最高伤害:").append(CGame.curHero.PERSONAL_RECORD[8]);
		str.append("&积分统计:").append(CGame.curHero.QQScore);
		str.append("&游戏时间：").append(Tools.getTime((byte) 2, CGame.curHero.PERSONAL_RECORD[0])).append("时").append(
				Tools.getTime((byte) 1, CGame.curHero.PERSONAL_RECORD[0])).append("分").append(Tools.getTime((byte) 0,
				CGame.curHero.PERSONAL_RECORD[0])).append("秒");

		tempStr = str.toString();
	}

	private static void initForm_Pets() {
		petsFirstState = FIRST_BASE;
		petsSecondState = SHOW_BASE;
		petSkillIndex = 0;
		curCursor = 0;
	}

	public static void initForm_SKILL() {
		// The form opens directly in the grid (first state 1) on skill 0; skill_function_index
		// stays -1 until the popup opens.
		curSkillFirstState=1;
		curSkillSecondState=0;
		curSkillThirdState=0;
		skill_index = 0;
		skill_function_index = -1;
		skill_hot_index = 0;
		showNotenough= false;
	}

	public static void initForm_SMS() {
		SMSIndex = 0;
	}

	public static void initForm_archive() {
		// Starts at phase 0, so the frame slides in before any key counts.
		select_archive = 0;
		archiveFirstState=0;
	}

	private static void initForm_evaluate() {
		curStep = 0;
		evaluateTimer = 0;
	}

	public static void initForm_mainMenu() {
		UIdata.uianiPlayer.setAnimAction(179);
	}

	public static void initForm_material() {
		// Loads the goods of shop 7, matched by position to the prices in materialPrice.
		tempGoods = null;
		tempGoods = CGoods.getShopGoods(materialShopId);
		curCursor = 0;
		curIndexPage = 0;
		curGoodIndex = 0;
		showNotenough = false;
	}

	public static void initForm_property() {

	}

	private static void initForm_select() {
		select_index = 0;
	}

    private static void initForm_shop() {
        // Builds the six rows of showGoods_shopUI for the current shop_type: row 0 items and rows
        // 1..5 equipment bucketed by column 3 of Data.EQUIP_INFO, which must be 0..4. Buy reads
        // the dealer's tables (data ids); sell and deposit the hero's keys; withdraw the store's
        // keys.
        GameDoUI.shopFirstState = 1;
        GameDoUI.shop_weapon_index = 0;
        GameDoUI.showGoods_shopUI = new short[6][];
        switch (GameDoUI.shop_type) {
            case SHOP_BUY: {
                GameDoUI.showGoods_shopUI[0] = Data.DEALER_GOODS[GameDoUI.dealer_index];
                // Example: a DEALER_INFO value of 9 gives disCount 90, a tenth off each buy price.
                GameDoUI.disCount = Data.DEALER_INFO[GameDoUI.dealer_index][0];
                GameDoUI.disCount *= 10;
                final short[][] equip = new short[5][Data.DEALER_EQUIP[GameDoUI.dealer_index].length];
                final short[] equip_num = new short[5];
                for (int i = 0; i < equip[0].length; ++i) {
                    final short index = Data.DEALER_EQUIP[GameDoUI.dealer_index][i];
                    final short row = Data.EQUIP_INFO[index][3];
                    // equip_num counts entries per bucket, so after the loop bucket r holds
                    // equip_num[r] ids in table order, and the copy below trims each bucket to
                    // that count.
                    equip[row][equip_num[row]++] = index;
                }
                for (int i = 0; i < 5; ++i) {
                    System.arraycopy(equip[i], 0, GameDoUI.showGoods_shopUI[i + 1] = new short[equip_num[i]], 0, equip_num[i]);
                }
                break;
            }
            case SHOP_SELL:
            case SHOP_SAVE: {
                int count = 0;
                GameDoUI.showGoods_shopUI[0] = new short[CGame.heros[0].hsItemList.size()];
                for (Enumeration e = CGame.heros[0].hsItemList.elements(); e.hasMoreElements();) {
                    final CGoods goods = (CGoods)e.nextElement();
                    if (goods.getDetailType() == 0) {
                        GameDoUI.showGoods_shopUI[0][count] = goods.getKey();
                        ++count;
                    }
                }
                final short[][] equip = new short[5][CGame.heros[0].hsEquipList.size()];
                final short[] equipNum = new short[5];
                for (Enumeration e = CGame.heros[0].hsEquipList.elements(); e.hasMoreElements();) {
                    final CGoods goods = (CGoods)e.nextElement();
                    final short row = Data.EQUIP_INFO[goods.getDataID()][3];
                    equip[row][equipNum[row]++] = goods.getKey();
                }
                for (int i = 0; i < 5; ++i) {
                    System.arraycopy(equip[i], 0, GameDoUI.showGoods_shopUI[i + 1] = new short[equipNum[i]], 0, equipNum[i]);
                }
                break;
            }
            case SHOP_PICK: {
                int count = 0;
                GameDoUI.showGoods_shopUI[0] = new short[MainMenuUI.store_ItemList.size()];
                for (Enumeration e = MainMenuUI.store_ItemList.elements(); e.hasMoreElements();) {
                    final CGoods goods = (CGoods)e.nextElement();
                    if (goods.getDetailType() == 0) {
                        GameDoUI.showGoods_shopUI[0][count] = goods.getKey();
                        ++count;
                    }
                }
                final short[][] equip = new short[5][MainMenuUI.store_EquipList.size()];
                final short[] equipNum = new short[5];
                for (Enumeration e = MainMenuUI.store_EquipList.elements(); e.hasMoreElements();) {
                    final CGoods goods = (CGoods)e.nextElement();
                    final short row = Data.EQUIP_INFO[goods.getDataID()][3];
                    equip[row][equipNum[row]++] = goods.getKey();
                }
                for (int i = 0; i < 5; ++i) {
                    System.arraycopy(equip[i], 0, GameDoUI.showGoods_shopUI[i + 1] = new short[equipNum[i]], 0, equipNum[i]);
                }
                break;
            }
        }
    }

    public static void initForm_system() {
        // Opens on slot 0 of the list; with music off, SoundManager.volumeLevel is set to 0.
        GameDoUI.curSystemFirstState = SYSTEM_FIRST_ALL;
        GameDoUI.curSystemSecondState = 0;
        GameDoUI.system_function_index = 0;
        if (!CGame.bMusicOn) {
            SoundManager.volumeLevel = 0;
        }
    }

    public static void initForm_task() {
        // Places the thumb at the top of block 7 and splits the missions into the two lists in
        // table order, skipping null entries.
        if (GameDoUI.arraw == null) {
            GameDoUI.arraw = Tools.loadImage("arraw", GameDoUI.arraw);
        }
        short block[] = UIdata.getBlock(Form_renwu, 7);
        block[0] -= UIdata.UI_offset_X;
        block[1] -= UIdata.UI_offset_Y;
        GameDoUI.spX = block[0];
        GameDoUI.spY = block[1];
        GameDoUI.initY = GameDoUI.spY;
        GameDoUI.showType = 0;
        GameDoUI.preType = 0;
        GameDoUI.page = 0;
        GameDoUI.showTask = new int[2][];
        final int[][] showOver = new int[2][Mission.missions.length];
        final short[] curOver = new short[2];
        for (int i = 0; i < Mission.missions.length; ++i) {
            if (Mission.missions[i] != null) {
                if (Mission.missions[i].value == Mission.TASK_VALUE_RECEIVED_NOT_ACCOMPLISHED || Mission.missions[i].value == Mission.TASK_VALUE_ACCOMPLISHED_NOT_SUBMITED) {
                    showOver[0][curOver[0]++] = i;
                }
                else if (Mission.missions[i].value == Mission.TASK_VALUE_SUBMITED) {
                    showOver[1][curOver[1]++] = i;
                }
            }
        }
        for (int j = 0; j < 2; ++j) {
            System.arraycopy(showOver[j], 0, GameDoUI.showTask[j] = new int[curOver[j]], 0, curOver[j]);
        }
    }

    private static void initFrame(final int frameIndex) {
        // Frames without a case here (25, 29 and 50) initialise nothing.
        switch (frameIndex) {
            case Form_mainMenu: {
                initForm_mainMenu();
                break;
            }
            case Form_property: {
                initForm_property();
                break;
            }
            case Form_GOODS: {
                initForm_GOODS();
                break;
            }
            case Form_SKILL: {
                initForm_SKILL();
                break;
            }
            case Form_pets: {
                initForm_Pets();
                break;
            }
            case Form_systemMenu: {
                initForm_system();
                break;
            }
            case FORM_TIGER: {
                initFormTiger();
                break;
            }
            case Form_renwu: {
                initForm_task();
                break;
            }
            case Form_jifei: {
                initForm_SMS();
                break;
            }
            case Form_cundang: {
                initForm_archive();
                break;
            }
            case Form_map: {
                initForm_Map();
                break;
            }
            case 22: {
                initForm_select();
                break;
            }
            case Form_jifen: {
                initForm_evaluate();
                break;
            }
            case Form_duihuan: {
                initForm_material();
                break;
            }
            case Form_shop: {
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

    public static void paint(final Graphics g) {
        // Dims the whole 400 by 240 screen first; the property, goods, skill and system cases then
        // add the menu bar, and the main menu case draws its own.
        Tools.fillPolygon(g, 0, 0, 400, 240, -1409286144);
        switch (GameDoUI.curFrame) {
            case Form_mainMenu: {
                drawForm_mainMenu(g);
                break;
            }
            case Form_property: {
                drawForm_property(g);
                drawForm_Base(g);
                break;
            }
            case Form_GOODS: {
                drawForm_GOODS(g);
                drawForm_Base(g);
                break;
            }
            case Form_SKILL: {
                drawForm_SKILL(g);
                drawForm_Base(g);
                break;
            }
            case Form_pets: {
                drawForm_Pets(g);
                break;
            }
            case Form_systemMenu: {
                drawForm_system(g);
                drawForm_Base(g);
                if (GameDoUI.showHelp && GameDoUI.helpImg != null) {
                    // The help image is drawn last, over the system form.
                    g.drawImage(GameDoUI.helpImg, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
                break;
            }
            case 29: {
                drawBackTown(g);
                break;
            }
            case Form_renwu: {
                drawForm_task(g);
                break;
            }
            case Form_jifei: {
                drawForm_SMS(g);
                break;
            }
            case Form_cundang: {
                drawForm_archive(g);
                break;
            }
            case Form_map: {
                drawForm_Map(g);
                break;
            }
            case 22: {
                drawForm_select(g);
                break;
            }
            case Form_jifen: {
                drawForm_evaluate(g);
                break;
            }
            case Form_duihuan: {
                drawForm_material(g);
                break;
            }
            case Form_shop: {
                drawForm_shop(g);
                break;
            }
            case FORM_TIGER: {
                drawFormTiger(g);
                break;
            }
        }
    }

    public static void pointForm_task(final CGame game, final int x, final int y) {
        // Block 12 leaves to play and drops the thumb image; blocks 2 and 3 choose the list,
        // resetting page and thumb on a change; blocks 4..6 pick the row.
        if (UIUtil.isPointerInBlock(Form_renwu, 12, x, y)) {
            CGame.setState((byte)4);
            exitForm_task();
        }
        else {
            if (UIUtil.isPointerInBlock(Form_renwu, 2, x, y)) {
                GameDoUI.showType = 0;
                if (GameDoUI.preType != GameDoUI.showType) {
                    GameDoUI.spY = GameDoUI.initY;
                    GameDoUI.page = 0;
                    GameDoUI.preType = 0;
                    GameDoUI.taskIndex = 0;
                }
            }
            if (UIUtil.isPointerInBlock(Form_renwu, 3, x, y)) {
                GameDoUI.showType = 1;
                if (GameDoUI.preType != GameDoUI.showType) {
                    GameDoUI.preType = 1;
                    GameDoUI.taskIndex = 0;
                    GameDoUI.page = 0;
                    GameDoUI.spY = GameDoUI.initY;
                }
            }
            for (byte i = 0; i < 3; ++i) {
                if (UIUtil.isPointerInBlock(Form_renwu, i + 4, x, y)) {
                    GameDoUI.taskIndex = i;
                }
            }
        }
    }

    public static void pointMainMenu(final CGame game, final int x, final int y) {
        // Four fixed rectangles across the top bar switch forms directly, the bottom-right corner
        // sends 7, and when systemVariates[44] is non-zero and isBuyLevel[0] holds one more
        // rectangle sends 48.
        if (Tools.isPointInRect(x, y, new short[] { 29, 0, 111, 39 })) {
            GameDoUI.mainMenuIndex = 0;
            setCurrent(Form_property);
        }
        if (Tools.isPointInRect(x, y, new short[] { 291, 0, 368, 39 })) {
            GameDoUI.mainMenuIndex = 3;
            setCurrent(Form_systemMenu);
        }
        if (Tools.isPointInRect(x, y, new short[] { 213, 0, 290, 39 })) {
            GameDoUI.mainMenuIndex = 2;
            setCurrent(Form_SKILL);
        }
        if (Tools.isPointInRect(x, y, new short[] { 133, 0, 212, 39 })) {
            GameDoUI.mainMenuIndex = 1;
            setCurrent(Form_GOODS);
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
        // Block 76 opens the passive-skill view and picks one of the 18 icon blocks. Otherwise the
        // description area sends 50, tab blocks reopen a tab and send 53, grid slots select or on
        // a second tap send 5, popup rows select or send 6, and overlays map their buttons to 5, 6
        // and 7.
        if (UIUtil.isPointerInBlock(Form_GOODS, 76, x, y)) {
            if (GameDoUI.goodsSecondState != 3) {
                GameDoUI.goodsSecondState = 3;
            }
            for (byte i = 0; i < 18; ++i) {
                if (UIUtil.isPointerInBlock(Form_GOODS, 32 + i, x, y)) {
                    GameDoUI.passiveSkillIndex = i;
                }
            }
        }
        else {
            if (GameDoUI.goodsThirdState == 0 || GameDoUI.goodsSecondState != 2) {
                final short[] block = UIdata.getBlock(Form_GOODS, 74);
                if (Tools.isPointInRect(x, y, new short[] { block[0], block[1], (short)(block[2] + block[0]), (short)(block[3] + block[1] - 20) })) {
                    game.keyPressed(50);
                }
                for (int i = 0; i < 3 && (GameDoUI.goodsFirstState != 1 || GameDoUI.goodsSecondState != 2); ++i) {
                    if (UIUtil.isPointerInBlock(Form_GOODS, GameDoUI.goods_mainIndex[i], x, y)) {
                        GameDoUI.goodsFirstState = 0;
                        game.keyPressed(53);
                        GameDoUI.main_goodsIndex = (byte)i;
                        return;
                    }
                }
            }
            if (GameDoUI.goodsFirstState == 1 && GameDoUI.goodsSecondState != 2) {
                for (int i = 0; i < 8; ++i) {
                    if (UIUtil.isPointerInBlock(Form_GOODS, 8 + i, x, y)) {
                        GameDoUI.goodsSecondState = 1;
                        if (GameDoUI.goods_weapon_index != GameDoUI.curPage * 8 + i) {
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
                final int Num = GameDoUI.goods_weapon_index % 8 + 8;
                int Block = GameDoUI.goods_shop_index == 0 ? 9 : 8;
                if (GameDoUI.curGoods.getType() == 1 && GameDoUI.curGoods.getDetailType() == 2) {
                    Block = 20;
                }
                for (int Row = 0; Row < 3; ++Row) {
                    // Popup rows are tested relative to the selected slot's block, matching where
                    // the paint placed the popup; items of detail type 2 use form 20.
                    if (UIUtil.isPointerInOffsetBlock(Block, Row + 2, Form_GOODS, Num, x, y)) {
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
                    if (GameDoUI.boxLogicTimer != CGame.processImage.getWidth()) {
                        break;
                    }
                    if (UIUtil.isPointerInBlock(Form_baoxiang, 6, x, y)) {
                        game.keyPressed(5);
                        return;
                    }
                    break;
                }
                case 4: {
                    if (UIUtil.isPointerInBlock(Form_queren, 2, x, y)) {
                        game.keyPressed(6);
                        return;
                    }
                    if (UIUtil.isPointerInBlock(Form_queren, 3, x, y)) {
                        game.keyPressed(7);
                        return;
                    }
                    break;
                }
                case 2: {
                    if (UIUtil.isPointerInBlock(Form_xiangqing, 2, x, y)) {
                        game.keyPressed(7);
                        return;
                    }
                    break;
                }
            }
            if (UIUtil.isPointerInBlock(Form_GOODS, 53, x, y)) {
                game.keyPressed(6);
            }
            else if (UIUtil.isPointerInBlock(Form_GOODS, 63, x, y)) {
                game.keyPressed(7);
            }
        }
    }

    private static void pointerForm_Map(final CGame game, final int x, final int y) {
        if (UIUtil.isPointerInBlock(Form_map, 5, x, y)) {
            game.keyPressed(6);
        }
        else if (UIUtil.isPointerInBlock(Form_map, 2, x, y)) {
            game.keyPressed(7);
        }
    }

    /** A tap selects a pet, a skill or a menu entry; a second tap on it (or a menu entry) acts as fire. */
    private static void pointerForm_Pets(final CGame game, final int x, final int y) {
        if (GameDoUI.petsSecondState == SHOW_FUNCTION) {
            for (byte i = 0; i < 4; ++i) {
                if (UIUtil.isPointerInOffsetBlock(Form_zipets1, 2 + i, Form_pets, 40 + curCursor, x, y)) {
                    GameDoUI.pets_function_index = i;
                    game.keyPressed(5);
                    return;
                }
            }
            game.keyPressed(7);
            return;
        }
        for (byte i = 0; i < 28; ++i) {
            // Indices 0..5 map to pet blocks 40..45 and 6..27 to skill blocks 17..38; a skill tap
            // requires a pet under the cursor.
            int block = i < 6 ? 40 + i : 11 + i;
            if (UIUtil.isPointerInBlock(Form_pets, block, x, y) && getPet(i < 6 ? i : curCursor) != null) {
                // A tap on what is already selected sends 5 before the same selection is set
                // again.
                if (i < 6 ? GameDoUI.petsFirstState == FIRST_BASE && curCursor == i
                        : GameDoUI.petsFirstState == FIRST_ALL && GameDoUI.petSkillIndex == i - 6) {
                    game.keyPressed(5);
                }
                GameDoUI.petsFirstState = i < 6 ? FIRST_BASE : FIRST_ALL;
                if (i < 6) {
                    curCursor = i;
                } else {
                    GameDoUI.petSkillIndex = (byte)(i - 6);
                }
                return;
            }
        }
        // Block 39 opens the pet menu with row 1 (carry) selected and sends 5.
        if (UIUtil.isPointerInBlock(Form_pets, 39, x, y) && getPet(curCursor) != null) {
            GameDoUI.petsSecondState = SHOW_FUNCTION;
            GameDoUI.pets_function_index = 1;
            game.keyPressed(5);
        }
    }

    private static void pointerForm_SKILL(final CGame game, final int x, final int y) {
        // In the grid a tap selects a skill, and a tap on the selected one sends 6. In the popup
        // two 23-pixel rows to the right of the selected icon map to rows 1 and 2; row 0 has no
        // tap area.
        switch (GameDoUI.curSkillSecondState) {
            case 0: {
                if (GameDoUI.curSkillFirstState != 2 && GameDoUI.curSkillSecondState != 1) {
                    for (byte i = 0; i < 10; ++i) {
                        if (UIUtil.isPointerInBlock(Form_SKILL, 7 + i, x, y)) {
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
                        final short[] BigBlock = UIdata.getBlock(Form_SKILL, 7 + GameDoUI.skill_index);
                        BigBlock[0] -= (short)UIdata.UI_offset_X;
                        BigBlock[1] -= (short)UIdata.UI_offset_Y;
                        for (int i = 1; i < 3; ++i) {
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
                            if (UIUtil.isPointerInBlock(Form_ziskill2, 2 + i, x, y)) {
                                GameDoUI.skill_hot_index = i;
                                game.keyPressed(53);
                            }
                        }
                        break;
                    }
                    case 1: {
                        if (UIUtil.isPointerInBlock(Form_xiangqing, 2, x, y)) {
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
        // Only phase 1 takes touches. With the delete question open only its buttons count;
        // otherwise blocks 8, 9 and 6 send 6, 7 and 48, and a slot tap selects it or on a second
        // tap sends 5.
        switch (GameDoUI.archiveFirstState) {
            case 1: {
                if (confirmDelRecord) {
                    if (UIUtil.isPointerInBlock(Form_queren, 2, x, y)) {
                        game.keyPressed(6);
                        break;
                    }
                    if (UIUtil.isPointerInBlock(Form_queren, 3, x, y)) {
                        game.keyPressed(7);
                        break;
                    }
                    break;
                }
                else {
                    if (UIUtil.isPointerInBlock(Form_cundang, 8, x, y)) {
                        game.keyPressed(6);
                        break;
                    }
                    if (UIUtil.isPointerInBlock(Form_cundang, 9, x, y)) {
                        game.keyPressed(7);
                        break;
                    }
                    if (UIUtil.isPointerInBlock(Form_cundang, 6, x, y)) {
                        game.keyPressed(48);
                        break;
                    }
                    for (byte i = 0; i < 3; ++i) {
                        if (UIUtil.isPointerInBlock(Form_cundang, 2 + i, x, y)) {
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
        // Block 19 or the dialog's no button sends 7; the dialog's yes button sends 6.
        if (UIUtil.isPointerInBlock(Form_property, 19, x, y) || UIUtil.isPointerInBlock(Form_queren, 3, x, y)) {
            game.keyPressed(7);
        }
        if (UIUtil.isPointerInBlock(Form_queren, 2, x, y)) {
            game.keyPressed(6);
        }
    }

    private static void pointerForm_system(final CGame game, final int x, final int y) {
        // In the list, a tap on a slot's animation block selects that slot and sends 5 at once, so
        // one tap opens its sub-state.
        if (GameDoUI.curSystemFirstState != SYSTEM_FIRST_ALL || GameDoUI.curSystemSecondState == 0) {
            for (byte i = 0; i < GameDoUI.system_function.length; ++i) {
                if (GameDoUI.system_function[i] != -1 && UIUtil.isPointerInBlock(Form_systemMenu, GameDoUI.system_function[i], x, y)) {
                    GameDoUI.system_function_index = (byte)i;
                    GameDoUI.curSystemFirstState = SYSTEM_FIRST_ALL;
                    game.keyPressed(5);
                    return;
                }
            }
        }
        switch (GameDoUI.curSystemSecondState) {
            case SYSTEM_ALL_SET_MUSIC:
            case SYSTEM_ALL_MAINMENU: {
                if (UIUtil.isPointerInBlock(Form_queren, 2, x, y)) {
                    game.keyPressed(6);
                    return;
                }
                if (UIUtil.isPointerInBlock(Form_queren, 3, x, y)) {
                    game.keyPressed(7);
                    return;
                }
                break;
            }
            case SYSTEM_ALL_ACHIVEMENT: {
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
            case SYSTEM_PERSONAL_RECORD: {
                if (UIUtil.isPointerInBlock(Form_queren, 2, x, y)) {
                    game.keyPressed(6);
                    return;
                }
                if (UIUtil.isPointerInBlock(Form_queren, 3, x, y)) {
                    game.keyPressed(7);
                    return;
                }
                break;
            }
        }
        if (UIUtil.isPointerInBlock(Form_queren, 2, x, y)) {
            game.keyPressed(6);
        }
        else if (UIUtil.isPointerInBlock(Form_queren, 3, x, y)) {
            game.keyPressed(7);
        }
    }

    /**
     * A frame missing from frameManager is still switched to; the only difference is the printed
     * warning. initFrame always runs, even when frame equals curFrame, so selecting the current
     * frame again resets its form state. exitFrame runs only on a real change.
     */
    public static void setCurrent(final int frame) {
        boolean found = false;
        for (int i = 0; i < GameDoUI.frameManager.length; ++i) {
            if (GameDoUI.frameManager[i] == frame) {
                found = true;
                GameDoUI.preFrame = GameDoUI.curFrame;
                GameDoUI.curFrame = frame;
                break;
            }
        }
        if (!found) {
            System.out.println("frameManager中不含值为" + frame + "的Frame,请检查!");
            GameDoUI.preFrame = GameDoUI.curFrame;
            GameDoUI.curFrame = frame;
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
            equipID[i] = ((CGoods) CGame.heros[0].hsEquipList.get("" + index[i])).getDataID();
        }
        // Bubble sort on data ids that swaps the key array in step, so each key stays with its id;
        // equal ids keep their order.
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
        // For each equip slot property[22..26] holding a key, that key is swapped into the next
        // front position. Example: sorted keys [5, 9, 2] with 2 worn in slot 0: 2 swaps with 5,
        // giving [2, 9, 5].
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
