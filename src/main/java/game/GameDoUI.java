package game;

/**
 * Holds only constants: control ids grouped by the prefix after B_, plus a few sizes and phase
 * codes. Every field is a static final primitive with a literal value, so it is a compile-time
 * constant that javac copies into each class that reads it. After changing a value, recompile
 * every class that uses it, or those classes keep the old number.
 */
public class GameDoUI
{
    /**
     * Package-private, so only classes in package game can read it. Its value 5 equals the number
     * of B_mainMenu_bt constants, which run 1 to 5.
     */
    static final int BUTTON_NUM = 5;

    /**
     * Ids are local to one prefix group and repeat across groups: B_System_or1, B_goods_or1 and
     * B_task_or1 are all 1. A number alone does not say which control it is, so compare it only
     * against constants of the same group. All ids are short, start at 1, and the largest here is
     * 76. In the System group the values run 1 to 19, then 21 and 24, leaving 20, 22 and 23
     * unused.
     */
    public static final short B_System_or1 = 1;
    public static final short B_System_or2 = 2;
    /**
     * The digit in a name does not give its value: or6 is 3 while or3 is 4. Look the value up and
     * never derive it from the name.
     */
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

    /**
     * Goods ids are declared out of order but together cover every value from 1 to 76 exactly
     * once. A new goods id needs 77 or higher, since any number from 1 to 76 would collide with an
     * existing one.
     */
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
    /**
     * These four count down as their name digits count up: or16 is 60 and or19 is 57.
     */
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
    /**
     * The same reversal happens here: tb69 down to tb63 take 67 up to 73, while tb70 to tb72
     * continue upward at 74 to 76.
     */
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
    /**
     * zigoods1 and zigoods2 are separate groups, so B_zigoods1_bt1 and B_zigoods2_bt1 both being 2
     * is not a clash.
     */
    public static final short B_zigoods1_or1 = 1;
    public static final short B_zigoods1_bt1 = 2;
    public static final short B_zigoods1_bt2 = 3;
    public static final short B_zigoods2_bt1 = 2;
    public static final short B_jiangli_or1 = 1;
    public static final short B_jiangli_bt1 = 2;
    public static final short B_jiangli_bt2 = 3;
    /**
     * Task ids 1 to 21 follow one layout: or1 to or11 take 1 to 11, bt1 to bt3 take 12 to 14, tb1
     * to tb6 take 15 to 20, and sb1 ends the group at 21.
     */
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
    /**
     * Shop ids cover 1 to 42 exactly once each. The or entries fill 1 to 8, the bt entries 9 to
     * 36, the tb entries 37 to 40, and the two sb entries 41 and 42. bt31 sits at 12, between bt3
     * and bt7, and or7 and or8 take 3 and 4, ahead of or3 at 5.
     */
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
    /**
     * Skill ids: or1 to or6 are 1 to 6 and bt1 to bt4 are 7 to 10. After that, tb18 is 11 and tb21
     * to tb29 are 12 to 20.
     */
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
    /**
     * In the cundang group, or2, or4 and or3 hold 5, 6 and 7, and tb1 and tb2 follow at 8 and 9.
     */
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
    /**
     * bt6 is 12, after the tb entries at 8 to 11, not next to bt5 at 6.
     */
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
    /**
     * Pets ids cover 1 to 71 exactly once each. or5 is 16, after or17 at 15, and bt7 is 39, after
     * bt23 at 38. tb7 to tb15 sit at 62 to 70 and tb21 at 71, all above tb22 to tb37 at 46 to 61.
     */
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
    /**
     * Duihuan ids cover 1 to 50 exactly once each. or1 to or6 take 1 to 6, bt1 to bt8 take 7 to
     * 14, and tb1 to tb26 take 15 to 40. Then or7 to or14 resume at 41 to 48, sb1 is 49 and tb27
     * is 50.
     */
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
    
    /**
     * Porperty ids run 1 to 35 with 34 unused. or19 is 9 and sits between or8 and or9, and or22 is
     * 20, ahead of or21 at 21. tb14 to tb17 take 30 to 33 and tb18 skips to 35.
     */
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

    /**
     * Pk ids cover 1 to 31 exactly once each. There is no tb2 or tb8: tb1 is 2, tb3 to tb7 match
     * their digit, and from tb9 on each value is one less than its digit, so tb32 is 31.
     */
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
    
    /**
     * or2 is 6, placed after the tb entries rather than at 2.
     */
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
     * Unlike the control ids, which all start at 1, these two are bytes and begin at 0.
     */
    public static final byte ARCHIVE_SELECT_ARCHIVE_PREPARE = 0;// 存档、读档的准备阶段
    public static final byte ARCHIVE_SELECT_ARCHIVE = 1;// 存档、读档的选择阶段

    /**
     * Goods and shop use separate page sizes, 8 and 10 boxes. For example, 20 goods fill 3 pages
     * with 4 on the last, while 20 shop entries fit on 2 full pages.
     */
    public static final int BOX_PER_GOODS_PAGE = 8;
    public static final int BOX_PER_SHOP_PAGE = 10;

}
