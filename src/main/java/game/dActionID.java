/*
 * Holds named numeric action IDs, grouped by a prefix such as Spring, e_1, hero1, Effecting1,
 * Effecting, BigMap_Role or BOSS_3, with no logic of its own. Each value is an int literal cast to
 * byte and then widened to short, which leaves every literal here unchanged, since all of them lie
 * between -46 and 84. Numbering restarts in each group, so a bare number such as 0 names an entry
 * in many groups, and only the prefix tells them apart. Inside a group several names can also
 * share one value. Every field is a static final primitive with a constant initializer, so Java
 * copies the values into the classes that read them at compile time, and changing a number here
 * means recompiling those classes too.
 */
package game;

/**
 * Each constant is read straight from the class; for example, dActionID.Action_ID_hero1_run yields
 * 2. Because values repeat within some groups, a switch over one group's IDs cannot list two
 * same-valued names as case labels. Java rejects duplicate case constants, so such a switch can
 * carry only one of, for example, Action_ID_Spring_stand_hurt2 and Action_ID_Spring_stand_hurt3.
 */
public class dActionID {

    /**
     * The Spring group mixes negative IDs, from -46 up to -3, with non-negative ones from 0 to 23.
     * The byte cast keeps a negative literal as it is: (byte) -32 is -32, and widening to short
     * sign-extends it, so the field holds -32 rather than 224. A new entry above 127 would not
     * survive the cast unchanged; (byte) 200 becomes -56.
     */
    public static final short Action_ID_Spring_untiledState = (short) ((byte) -32);
    public static final short Action_ID_Spring_fall_hurt = (short) ((byte) -33);
    public static final short Action_ID_Spring_die2 = (short) ((byte) -34);
    public static final short Action_ID_Spring_fuhuo = (short) ((byte) -35);
    public static final short Action_ID_Spring_attackall = (short) ((byte) -36);
    public static final short Action_ID_Spring_trun = (short) ((byte) -37);
    public static final short Action_ID_Spring_levelup = (short) ((byte) -38);
    public static final short Action_ID_Spring__buyong2_ = (short) ((byte) -39);
    public static final short Action_ID_Spring_rest2 = (short) ((byte) -40);
    public static final short Action_ID_Spring_ganga = (short) ((byte) -41);
    public static final short Action_ID_Spring_shengqi = (short) ((byte) -42);
    public static final short Action_ID_Spring_xingfen = (short) ((byte) -43);
    public static final short Action_ID_Spring_xiaoshi = (short) ((byte) -45);
    public static final short Action_ID_Spring_copy_of_rest = (short) ((byte) -46);
    /**
     * Non-negative Spring IDs start here. stand, move and run take 0, 1 and 2, the same values as
     * the like-named e_1 and hero1 entries.
     */
    public static final short Action_ID_Spring_stand = (short) ((byte) 0);
    public static final short Action_ID_Spring_move = (short) ((byte) 1);
    public static final short Action_ID_Spring_run = (short) ((byte) 2);
    public static final short Action_ID_Spring_stand_attack1 = (short) ((byte) 3);
    public static final short Action_ID_Spring_stand_attack2 = (short) ((byte) 4);
    public static final short Action_ID_Spring_stand_attack3 = (short) ((byte) 5);
    /**
     * The jump attack sits at 7, the same value as Action_ID_e_1_jump_attack.
     */
    public static final short Action_ID_Spring_stand_jump_attack = (short) ((byte) 7);
    public static final short Action_ID_Spring_stand_hurt1 = (short) ((byte) 12);
    public static final short Action_ID_Spring_stand_hurt2 = (short) ((byte) 13);
    /**
     * stand_hurt2 and stand_hurt3 both hold 13, so any comparison against one name is also true
     * for the other, and the two cannot be told apart by value.
     */
    public static final short Action_ID_Spring_stand_hurt3 = (short) ((byte) 13);
    public static final short Action_ID_Spring_ari_hurt1 = (short) ((byte) 14);
    /**
     * ari_hurt1 and ari_hurt2 share 14 in the same way, so a hurt state read back as 14 can match
     * either name.
     */
    public static final short Action_ID_Spring_ari_hurt2 = (short) ((byte) 14);
    /**
     * From here values pair up across unlike names. grasp_attack3 and grasped_hurt1 are both 15,
     * and grasped_hurt2 and collect are both 16, so a test for 15 or 16 is true for both names of
     * each pair.
     */
    public static final short Action_ID_Spring_grasp_attack3 = (short) ((byte) 15);
    public static final short Action_ID_Spring_grasped_hurt1 = (short) ((byte) 15);
    public static final short Action_ID_Spring_grasped_hurt2 = (short) ((byte) 16);
    public static final short Action_ID_Spring_collect = (short) ((byte) 16);
    public static final short Action_ID_Spring_chuansong = (short) ((byte) 17);
    public static final short Action_ID_Spring_chuck = (short) ((byte) 18);
    /**
     * die1 is declared after chuck but holds 11, lower than the entries above it, so declaration
     * order does not follow numeric order in this group.
     */
    public static final short Action_ID_Spring_die1 = (short) ((byte) 11);
    public static final short Action_ID_Spring_win = (short) ((byte) 23);
    /**
     * Negative Spring IDs continue here in no sorted order: rise is -21 and rest is -20, the run
     * attacks and skills take -9 to -15, grasped is -27, and the two jumps take -4 and -3.
     */
    public static final short Action_ID_Spring_rise = (short) ((byte) -21);
    public static final short Action_ID_Spring_rest = (short) ((byte) -20);
    public static final short Action_ID_Spring_run_stand_attack = (short) ((byte) -9);
    public static final short Action_ID_Spring_run_jump_attack = (short) ((byte) -10);
    /**
     * The five skills count downward one step each, so skill N equals -10 minus N. For example,
     * skill4 is -10 - 4 = -14.
     */
    public static final short Action_ID_Spring_skill1 = (short) ((byte) -11);
    public static final short Action_ID_Spring_skill2 = (short) ((byte) -12);
    public static final short Action_ID_Spring_skil13 = (short) ((byte) -13);
    public static final short Action_ID_Spring_skill4 = (short) ((byte) -14);
    public static final short Action_ID_Spring_skill5 = (short) ((byte) -15);
    public static final short Action_ID_Spring_run_jump = (short) ((byte) -4);
    public static final short Action_ID_Spring_grasped = (short) ((byte) -27);
    public static final short Action_ID_Spring_jump = (short) ((byte) -3);
    public static final short Action_ID_Spring_fire_hurt1 = (short) ((byte) -30);
    /**
     * Several e_1 values equal those of like-named Spring entries: stand 0, move 1, run 2, attack1
     * 3 against stand_attack1 3, jump_attack 7, die 11 against die1 11, stand_hurt1 12, air_hurt1
     * 14, and chucked 18 against chuck 18. Unlike Spring, none of the e_1 values is negative.
     * Taken together, they cover 0 to 26 except 24.
     */
    public static final short Action_ID_e_1_stand = (short) ((byte) 0);
    public static final short Action_ID_e_1_move = (short) ((byte) 1);
    public static final short Action_ID_e_1_run = (short) ((byte) 2);
    public static final short Action_ID_e_1_wait = (short) ((byte) 21);
    public static final short Action_ID_e_1_1 = (short) ((byte) 26);
    public static final short Action_ID_e_1_attack1 = (short) ((byte) 3);
    public static final short Action_ID_e_1_attack2 = (short) ((byte) 4);
    public static final short Action_ID_e_1_attack3 = (short) ((byte) 5);
    public static final short Action_ID_e_1_run_attack = (short) ((byte) 6);
    public static final short Action_ID_e_1_grasp = (short) ((byte) 9);
    public static final short Action_ID_e_1_grasp_hurt1 = (short) ((byte) 15);
    public static final short Action_ID_e_1_grasp_hurt2 = (short) ((byte) 16);
    public static final short Action_ID_e_1_chucked = (short) ((byte) 18);
    public static final short Action_ID_e_1_stand_hurt1 = (short) ((byte) 12);
    public static final short Action_ID_e_1_stand_hurt2 = (short) ((byte) 13);
    public static final short Action_ID_e_1_die = (short) ((byte) 11);
    public static final short Action_ID_e_1_air_hurt1 = (short) ((byte) 14);
    /**
     * Action_ID_e_lie_hurt has no _1 in its name yet sits among the e_1 entries. Its value 16
     * equals Action_ID_e_1_grasp_hurt2.
     */
    public static final short Action_ID_e_lie_hurt = (short) ((byte) 16);
    public static final short Action_ID_e_1_jump_attack = (short) ((byte) 7);
    public static final short Action_ID_e_1__buyong_win = (short) ((byte) 23);
    /**
     * _buyong_win and _buyong_lie both hold 23, so a value of 23 matches either name.
     */
    public static final short Action_ID_e_1__buyong_lie = (short) ((byte) 23);
    public static final short Action_ID_e_1_up = (short) ((byte) 20);
    /**
     * The remaining _buyong_ entries take 8, 22, 17, 19, 10 and 25, and no other e_1 name uses any
     * of those six values.
     */
    public static final short Action_ID_e_1__buyong_recovery = (short) ((byte) 8);
    public static final short Action_ID_e_1__buyong_shoot_attack = (short) ((byte) 22);
    public static final short Action_ID_e_1__buyong_fire_hurt = (short) ((byte) 17);
    public static final short Action_ID_e_1__buyong_fall_hurt = (short) ((byte) 19);
    public static final short Action_ID_e_1__buyong_giddy = (short) ((byte) 10);
    public static final short Action_ID_e_1__buyong_stand_ready = (short) ((byte) 25);
    /**
     * houzi1 numbers its three entries 0, 1 and 2 in declaration order, with one value each.
     */
    public static final short Action_ID_houzi1_stand = (short) ((byte) 0);
    public static final short Action_ID_houzi1_pao = (short) ((byte) 1);
    public static final short Action_ID_houzi1_jian = (short) ((byte) 2);
    /**
     * xianjin_luoshi numbers its eight entries 0 to 7 in declaration order, with no value shared.
     */
    public static final short Action_ID_xianjin_luoshi_sit = (short) ((byte) 0);
    public static final short Action_ID_xianjin_luoshi_changecolor = (short) ((byte) 1);
    public static final short Action_ID_xianjin_luoshi_move = (short) ((byte) 2);
    public static final short Action_ID_xianjin_luoshi_attack = (short) ((byte) 3);
    public static final short Action_ID_xianjin_luoshi_hurt1 = (short) ((byte) 4);
    public static final short Action_ID_xianjin_luoshi_hurt2 = (short) ((byte) 5);
    public static final short Action_ID_xianjin_luoshi_run = (short) ((byte) 6);
    public static final short Action_ID_xianjin_luoshi_recovery = (short) ((byte) 7);
    /**
     * Wait entries and their hurt variants alternate, so waitN takes 2*(N-1) and its _hurt form
     * takes the next odd number. For example, wait3 is 2*2 = 4 and wait3_hurt is 5. die closes the
     * run at 6.
     */
    public static final short Action_ID_Q_L_2_gxd_sjl_car_wait1 = (short) ((byte) 0);
    public static final short Action_ID_Q_L_2_gxd_sjl_car_wait1_hurt = (short) ((byte) 1);
    public static final short Action_ID_Q_L_2_gxd_sjl_car_wait2 = (short) ((byte) 2);
    public static final short Action_ID_Q_L_2_gxd_sjl_car_wait2_hurt = (short) ((byte) 3);
    public static final short Action_ID_Q_L_2_gxd_sjl_car_wait3 = (short) ((byte) 4);
    public static final short Action_ID_Q_L_2_gxd_sjl_car_wait3_hurt = (short) ((byte) 5);
    public static final short Action_ID_Q_L_2_gxd_sjl_car_die = (short) ((byte) 6);
    /**
     * hero1 numbers from 0 upward with no negatives, so names it shares with Spring map to
     * different values. For example, hero1_stand_attack1 is 15 while Spring_stand_attack1 is 3,
     * and hero1_jump is 3 while Spring_jump is -3. An ID taken from one group therefore does not
     * carry over to the other.
     */
    public static final short Action_ID_hero1_stand = (short) ((byte) 0);
    public static final short Action_ID_hero1_move = (short) ((byte) 1);
    public static final short Action_ID_hero1_run = (short) ((byte) 2);
    public static final short Action_ID_hero1_jump = (short) ((byte) 3);
    public static final short Action_ID_hero1_run_jump = (short) ((byte) 4);
    /**
     * The three grasp attacks take 5 to 7, one more for each step in the name's number.
     */
    public static final short Action_ID_hero1_grasp_attack1 = (short) ((byte) 5);
    public static final short Action_ID_hero1_grasp_attack2 = (short) ((byte) 6);
    public static final short Action_ID_hero1_grasp_attack3 = (short) ((byte) 7);
    public static final short Action_ID_hero1_stand_jump_attack = (short) ((byte) 8);
    public static final short Action_ID_hero1_run_stand_attack = (short) ((byte) 9);
    public static final short Action_ID_hero1_run_jump_attack = (short) ((byte) 10);
    /**
     * The skills follow skill N = 10 + N, so skill3 is 13. This is the reverse direction from
     * Spring's negative skill IDs.
     */
    public static final short Action_ID_hero1_skill1 = (short) ((byte) 11);
    public static final short Action_ID_hero1_skill2 = (short) ((byte) 12);
    public static final short Action_ID_hero1_skill3 = (short) ((byte) 13);
    public static final short Action_ID_hero1_skill4 = (short) ((byte) 14);
    public static final short Action_ID_hero1_stand_attack1 = (short) ((byte) 15);
    public static final short Action_ID_hero1_stand_attack2 = (short) ((byte) 16);
    public static final short Action_ID_hero1_stand_attack3 = (short) ((byte) 17);
    public static final short Action_ID_hero1_chuck = (short) ((byte) 18);
    public static final short Action_ID_hero1_collect = (short) ((byte) 19);
    public static final short Action_ID_hero1_win = (short) ((byte) 20);
    public static final short Action_ID_hero1_rest = (short) ((byte) 21);
    public static final short Action_ID_hero1_rise = (short) ((byte) 22);
    /**
     * Unlike Spring, hero1 gives stand_hurt1 to stand_hurt3 three distinct values, 23 to 25. The
     * air and grasped hurts that follow are also each unique.
     */
    public static final short Action_ID_hero1_stand_hurt1 = (short) ((byte) 23);
    public static final short Action_ID_hero1_stand_hurt2 = (short) ((byte) 24);
    public static final short Action_ID_hero1_stand_hurt3 = (short) ((byte) 25);
    public static final short Action_ID_hero1_ari_hurt1 = (short) ((byte) 26);
    public static final short Action_ID_hero1_ari_hurt2 = (short) ((byte) 27);
    public static final short Action_ID_hero1_grasped = (short) ((byte) 28);
    public static final short Action_ID_hero1_grasped_hurt1 = (short) ((byte) 29);
    public static final short Action_ID_hero1_grasped_hurt2 = (short) ((byte) 30);
    public static final short Action_ID_hero1_fire_hurt1 = (short) ((byte) 31);
    /**
     * die1, fall_hurt and die2 all hold 32, so a value of 32 cannot say which of the three was
     * meant. The next value, untiledState, is 33, and after it the sequence resumes at 36.
     */
    public static final short Action_ID_hero1_die1 = (short) ((byte) 32);
    public static final short Action_ID_hero1_fall_hurt = (short) ((byte) 32);
    public static final short Action_ID_hero1_die2 = (short) ((byte) 32);
    public static final short Action_ID_hero1_untiledState = (short) ((byte) 33);
    public static final short Action_ID_hero1_fuhuo = (short) ((byte) 36);
    public static final short Action_ID_hero1_1 = (short) ((byte) 37);
    public static final short Action_ID_hero1_turn = (short) ((byte) 38);
    public static final short Action_ID_hero1_copy_of_stand_attack3 = (short) ((byte) 39);
    /**
     * The face entries run backward, so faceN equals 44 minus N. For example, face4 is 40 and
     * face2 is 42.
     */
    public static final short Action_ID_hero1_face4 = (short) ((byte) 40);
    public static final short Action_ID_hero1_face3 = (short) ((byte) 41);
    public static final short Action_ID_hero1_face2 = (short) ((byte) 42);
    public static final short Action_ID_hero1_face1 = (short) ((byte) 43);
    /**
     * After face1 at 43, back takes 45 and hurt4 takes 53, the largest hero1 value.
     */
    public static final short Action_ID_hero1_back = (short) ((byte) 45);
    public static final short Action_ID_hero1_hurt4 = (short) ((byte) 53);
    /**
     * jinbi has a single entry, at 0.
     */
    public static final short Action_ID_jinbi_common = (short) ((byte) 0);
    /**
     * The two d_6 values, 2 and 3, equal Action_ID_e_1_run and Action_ID_e_1_attack1.
     */
    public static final short Action_ID_d_6_run = (short) ((byte) 2);
    public static final short Action_ID_d_6_attack1 = (short) ((byte) 3);
    /**
     * The System entries take 0 to 4 in declaration order, one value each.
     */
    public static final short Action_ID_System_script = (short) ((byte) 0);
    public static final short Action_ID_System_trailer = (short) ((byte) 1);
    public static final short Action_ID_System_camera = (short) ((byte) 2);
    public static final short Action_ID_System_level = (short) ((byte) 3);
    public static final short Action_ID_System_system = (short) ((byte) 4);
    /**
     * Effecting1 IDs cover every value from 0 to 84 exactly once, so unlike Spring or hero1, no
     * two names here share a number. The numeric suffix is not the value: for 001 to 030 the value
     * is one less than the suffix, so Effecting1_015 is 14.
     */
    public static final short Action_ID_Effecting1_001 = (short) ((byte) 0);
    public static final short Action_ID_Effecting1_002 = (short) ((byte) 1);
    public static final short Action_ID_Effecting1_003 = (short) ((byte) 2);
    public static final short Action_ID_Effecting1_004 = (short) ((byte) 3);
    public static final short Action_ID_Effecting1_005 = (short) ((byte) 4);
    public static final short Action_ID_Effecting1_006 = (short) ((byte) 5);
    public static final short Action_ID_Effecting1_007 = (short) ((byte) 6);
    public static final short Action_ID_Effecting1_008 = (short) ((byte) 7);
    public static final short Action_ID_Effecting1_009 = (short) ((byte) 8);
    public static final short Action_ID_Effecting1_010 = (short) ((byte) 9);
    public static final short Action_ID_Effecting1_011 = (short) ((byte) 10);
    public static final short Action_ID_Effecting1_012 = (short) ((byte) 11);
    public static final short Action_ID_Effecting1_013 = (short) ((byte) 12);
    public static final short Action_ID_Effecting1_014 = (short) ((byte) 13);
    public static final short Action_ID_Effecting1_015 = (short) ((byte) 14);
    public static final short Action_ID_Effecting1_016 = (short) ((byte) 15);
    public static final short Action_ID_Effecting1_017 = (short) ((byte) 16);
    public static final short Action_ID_Effecting1_018 = (short) ((byte) 17);
    public static final short Action_ID_Effecting1_019 = (short) ((byte) 18);
    public static final short Action_ID_Effecting1_020 = (short) ((byte) 19);
    public static final short Action_ID_Effecting1_021 = (short) ((byte) 20);
    public static final short Action_ID_Effecting1_022 = (short) ((byte) 21);
    public static final short Action_ID_Effecting1_023 = (short) ((byte) 22);
    public static final short Action_ID_Effecting1_024 = (short) ((byte) 23);
    public static final short Action_ID_Effecting1_025 = (short) ((byte) 24);
    public static final short Action_ID_Effecting1_026 = (short) ((byte) 25);
    public static final short Action_ID_Effecting1_027 = (short) ((byte) 26);
    public static final short Action_ID_Effecting1_028 = (short) ((byte) 27);
    public static final short Action_ID_Effecting1_029 = (short) ((byte) 28);
    public static final short Action_ID_Effecting1_030 = (short) ((byte) 29);
    /**
     * After 030, which holds 29, the suffixed names resume at 040 with 41, one more than the
     * suffix, so Effecting1_045 is 46 and Effecting1_059 is 60. The values 30 to 40 between the
     * two runs belong to the zhan, zhan1, hit, attack_Effect and baoji entries further down.
     */
    public static final short Action_ID_Effecting1_040 = (short) ((byte) 41);
    public static final short Action_ID_Effecting1_041 = (short) ((byte) 42);
    public static final short Action_ID_Effecting1_042 = (short) ((byte) 43);
    public static final short Action_ID_Effecting1_043 = (short) ((byte) 44);
    public static final short Action_ID_Effecting1_044 = (short) ((byte) 45);
    public static final short Action_ID_Effecting1_045 = (short) ((byte) 46);
    public static final short Action_ID_Effecting1_046 = (short) ((byte) 47);
    public static final short Action_ID_Effecting1_047 = (short) ((byte) 48);
    public static final short Action_ID_Effecting1_048 = (short) ((byte) 49);
    public static final short Action_ID_Effecting1_049 = (short) ((byte) 50);
    public static final short Action_ID_Effecting1_050 = (short) ((byte) 51);
    public static final short Action_ID_Effecting1_051 = (short) ((byte) 52);
    public static final short Action_ID_Effecting1_052 = (short) ((byte) 53);
    public static final short Action_ID_Effecting1_053 = (short) ((byte) 54);
    public static final short Action_ID_Effecting1_054 = (short) ((byte) 55);
    public static final short Action_ID_Effecting1_055 = (short) ((byte) 56);
    public static final short Action_ID_Effecting1_056 = (short) ((byte) 57);
    public static final short Action_ID_Effecting1_057 = (short) ((byte) 58);
    public static final short Action_ID_Effecting1_058 = (short) ((byte) 59);
    public static final short Action_ID_Effecting1_059 = (short) ((byte) 60);
    /**
     * anjian5 through lizi3 take 75 to 84 in declaration order, ending the group's range.
     */
    public static final short Action_ID_Effecting1_anjian5 = (short) ((byte) 75);
    public static final short Action_ID_Effecting1_anjianlian5 = (short) ((byte) 76);
    public static final short Action_ID_Effecting1_anjian2468 = (short) ((byte) 77);
    /**
     * siwang is 78 here but 66 under the Effecting prefix, so the two same-named constants are not
     * interchangeable.
     */
    public static final short Action_ID_Effecting1_siwang = (short) ((byte) 78);
    public static final short Action_ID_Effecting1_copy_of_pozhao = (short) ((byte) 79);
    public static final short Action_ID_Effecting1_mubiaowancheng = (short) ((byte) 80);
    public static final short Action_ID_Effecting1_qichebaoza = (short) ((byte) 81);
    public static final short Action_ID_Effecting1_lizi1 = (short) ((byte) 82);
    public static final short Action_ID_Effecting1_lizi2 = (short) ((byte) 83);
    public static final short Action_ID_Effecting1_lizi3 = (short) ((byte) 84);
    /**
     * The six attack effects follow attack_EffectN = 32 + N, so attack_Effect4 is 36. The two
     * baoji entries continue at 39 and 40.
     */
    public static final short Action_ID_Effecting1_attack_Effect1 = (short) ((byte) 33);
    public static final short Action_ID_Effecting1_attack_Effect2 = (short) ((byte) 34);
    public static final short Action_ID_Effecting1_attack_Effect3 = (short) ((byte) 35);
    public static final short Action_ID_Effecting1_attack_Effect4 = (short) ((byte) 36);
    public static final short Action_ID_Effecting1_attack_Effect5 = (short) ((byte) 37);
    public static final short Action_ID_Effecting1_attack_Effect6 = (short) ((byte) 38);
    public static final short Action_ID_Effecting1_baoji1 = (short) ((byte) 39);
    public static final short Action_ID_Effecting1_baoji2 = (short) ((byte) 40);
    /**
     * hit, zhan and zhan1 are declared after the attack effects but take the lower values 32, 30
     * and 31, filling the slots just below attack_Effect1.
     */
    public static final short Action_ID_Effecting1_hit = (short) ((byte) 32);
    public static final short Action_ID_Effecting1_zhan = (short) ((byte) 30);
    public static final short Action_ID_Effecting1_zhan1 = (short) ((byte) 31);
    /**
     * These five are declared in descending order. tanchupinjia3 to tanchupinjia1 hold 65 down to
     * 63, then shengji holds 62 and pingmutexiao 61.
     */
    public static final short Action_ID_Effecting1_tanchupinjia3 = (short) ((byte) 65);
    public static final short Action_ID_Effecting1_tanchupinjia2 = (short) ((byte) 64);
    public static final short Action_ID_Effecting1_tanchupinjia1 = (short) ((byte) 63);
    public static final short Action_ID_Effecting1_shengji = (short) ((byte) 62);
    public static final short Action_ID_Effecting1_pingmutexiao = (short) ((byte) 61);
    /**
     * siwangkongzhen through jiadian take 66 to 74, one each in declaration order.
     */
    public static final short Action_ID_Effecting1_siwangkongzhen = (short) ((byte) 66);
    public static final short Action_ID_Effecting1_juezhao = (short) ((byte) 67);
    public static final short Action_ID_Effecting1_littleboss = (short) ((byte) 68);
    /**
     * liuxie holds 69, the value that Action_ID_Effecting_zongdu holds in the other effect group.
     */
    public static final short Action_ID_Effecting1_liuxie = (short) ((byte) 69);
    public static final short Action_ID_Effecting1_baoza = (short) ((byte) 70);
    public static final short Action_ID_Effecting1_bingdong = (short) ((byte) 71);
    public static final short Action_ID_Effecting1_bingdongcixu = (short) ((byte) 72);
    public static final short Action_ID_Effecting1_bingposui = (short) ((byte) 73);
    public static final short Action_ID_Effecting1_jiadian = (short) ((byte) 74);
    /**
     * The Effecting group repeats many Effecting1 names, but not all with the same values. anjian5
     * is 77 here against 75, anjianlian5 is 78 against 76, and anjian2468 is 79 against 77, so
     * swapping the prefix on these names changes the number. Across its whole list, this group
     * covers 0 to 79 with each value used once.
     */
    public static final short Action_ID_Effecting_anjian5 = (short) ((byte) 77);
    public static final short Action_ID_Effecting_anjianlian5 = (short) ((byte) 78);
    public static final short Action_ID_Effecting_anjian2468 = (short) ((byte) 79);
    /**
     * siwang is 66 here; in Effecting1 the value 66 belongs to siwangkongzhen, and
     * Effecting1_siwang is 78.
     */
    public static final short Action_ID_Effecting_siwang = (short) ((byte) 66);
    /**
     * mubiaowancheng is 75 here against 80 in Effecting1. chengjiudacheng takes 76, which in
     * Effecting1 is anjianlian5.
     */
    public static final short Action_ID_Effecting_mubiaowancheng = (short) ((byte) 75);
    public static final short Action_ID_Effecting_chengjiudacheng = (short) ((byte) 76);
    /**
     * From here through jiadian, each name has the same value as its Effecting1 counterpart. The
     * one difference in this span is that 69 is named zongdu rather than liuxie.
     */
    public static final short Action_ID_Effecting_attack_Effect1 = (short) ((byte) 33);
    public static final short Action_ID_Effecting_attack_Effect2 = (short) ((byte) 34);
    public static final short Action_ID_Effecting_attack_Effect3 = (short) ((byte) 35);
    public static final short Action_ID_Effecting_attack_Effect4 = (short) ((byte) 36);
    public static final short Action_ID_Effecting_attack_Effect5 = (short) ((byte) 37);
    public static final short Action_ID_Effecting_attack_Effect6 = (short) ((byte) 38);
    public static final short Action_ID_Effecting_baoji1 = (short) ((byte) 39);
    public static final short Action_ID_Effecting_baoji2 = (short) ((byte) 40);
    public static final short Action_ID_Effecting_hit = (short) ((byte) 32);
    public static final short Action_ID_Effecting_zhan = (short) ((byte) 30);
    public static final short Action_ID_Effecting_zhan1 = (short) ((byte) 31);
    public static final short Action_ID_Effecting_tanchupinjia3 = (short) ((byte) 65);
    public static final short Action_ID_Effecting_tanchupinjia2 = (short) ((byte) 64);
    public static final short Action_ID_Effecting_tanchupinjia1 = (short) ((byte) 63);
    public static final short Action_ID_Effecting_shengji = (short) ((byte) 62);
    public static final short Action_ID_Effecting_pingmutexiao = (short) ((byte) 61);
    public static final short Action_ID_Effecting_juezhao = (short) ((byte) 67);
    public static final short Action_ID_Effecting_littleboss = (short) ((byte) 68);
    public static final short Action_ID_Effecting_zongdu = (short) ((byte) 69);
    public static final short Action_ID_Effecting_baoza = (short) ((byte) 70);
    public static final short Action_ID_Effecting_bingdong = (short) ((byte) 71);
    public static final short Action_ID_Effecting_bingdongcixu = (short) ((byte) 72);
    public static final short Action_ID_Effecting_bingposui = (short) ((byte) 73);
    public static final short Action_ID_Effecting_jiadian = (short) ((byte) 74);
    /**
     * The suffixed entries follow the same rule as in Effecting1: 001 to 030 take 0 to 29, one
     * below the suffix. For example, Effecting_020 is 19.
     */
    public static final short Action_ID_Effecting_001 = (short) ((byte) 0);
    public static final short Action_ID_Effecting_002 = (short) ((byte) 1);
    public static final short Action_ID_Effecting_003 = (short) ((byte) 2);
    public static final short Action_ID_Effecting_004 = (short) ((byte) 3);
    public static final short Action_ID_Effecting_005 = (short) ((byte) 4);
    public static final short Action_ID_Effecting_006 = (short) ((byte) 5);
    public static final short Action_ID_Effecting_007 = (short) ((byte) 6);
    public static final short Action_ID_Effecting_008 = (short) ((byte) 7);
    public static final short Action_ID_Effecting_009 = (short) ((byte) 8);
    public static final short Action_ID_Effecting_010 = (short) ((byte) 9);
    public static final short Action_ID_Effecting_011 = (short) ((byte) 10);
    public static final short Action_ID_Effecting_012 = (short) ((byte) 11);
    public static final short Action_ID_Effecting_013 = (short) ((byte) 12);
    public static final short Action_ID_Effecting_014 = (short) ((byte) 13);
    public static final short Action_ID_Effecting_015 = (short) ((byte) 14);
    public static final short Action_ID_Effecting_016 = (short) ((byte) 15);
    public static final short Action_ID_Effecting_017 = (short) ((byte) 16);
    public static final short Action_ID_Effecting_018 = (short) ((byte) 17);
    public static final short Action_ID_Effecting_019 = (short) ((byte) 18);
    public static final short Action_ID_Effecting_020 = (short) ((byte) 19);
    public static final short Action_ID_Effecting_021 = (short) ((byte) 20);
    public static final short Action_ID_Effecting_022 = (short) ((byte) 21);
    public static final short Action_ID_Effecting_023 = (short) ((byte) 22);
    public static final short Action_ID_Effecting_024 = (short) ((byte) 23);
    public static final short Action_ID_Effecting_025 = (short) ((byte) 24);
    public static final short Action_ID_Effecting_026 = (short) ((byte) 25);
    public static final short Action_ID_Effecting_027 = (short) ((byte) 26);
    public static final short Action_ID_Effecting_028 = (short) ((byte) 27);
    public static final short Action_ID_Effecting_029 = (short) ((byte) 28);
    public static final short Action_ID_Effecting_030 = (short) ((byte) 29);
    /**
     * As in Effecting1, 040 to 059 take 41 to 60, one above the suffix. For example, Effecting_050
     * is 51.
     */
    public static final short Action_ID_Effecting_040 = (short) ((byte) 41);
    public static final short Action_ID_Effecting_041 = (short) ((byte) 42);
    public static final short Action_ID_Effecting_042 = (short) ((byte) 43);
    public static final short Action_ID_Effecting_043 = (short) ((byte) 44);
    public static final short Action_ID_Effecting_044 = (short) ((byte) 45);
    public static final short Action_ID_Effecting_045 = (short) ((byte) 46);
    public static final short Action_ID_Effecting_046 = (short) ((byte) 47);
    public static final short Action_ID_Effecting_047 = (short) ((byte) 48);
    public static final short Action_ID_Effecting_048 = (short) ((byte) 49);
    public static final short Action_ID_Effecting_049 = (short) ((byte) 50);
    public static final short Action_ID_Effecting_050 = (short) ((byte) 51);
    public static final short Action_ID_Effecting_051 = (short) ((byte) 52);
    public static final short Action_ID_Effecting_052 = (short) ((byte) 53);
    public static final short Action_ID_Effecting_053 = (short) ((byte) 54);
    public static final short Action_ID_Effecting_054 = (short) ((byte) 55);
    public static final short Action_ID_Effecting_055 = (short) ((byte) 56);
    public static final short Action_ID_Effecting_056 = (short) ((byte) 57);
    public static final short Action_ID_Effecting_057 = (short) ((byte) 58);
    public static final short Action_ID_Effecting_058 = (short) ((byte) 59);
    public static final short Action_ID_Effecting_059 = (short) ((byte) 60);
    /**
     * For each direction, the walk and stand names share one value: left is 0, down is 1 and up is
     * 2. The ID alone therefore does not separate walking from standing.
     */
    public static final short Action_ID_BigMap_Role_left_walk = (short) ((byte) 0);
    public static final short Action_ID_BigMap_Role_left_stand = (short) ((byte) 0);
    public static final short Action_ID_BigMap_Role_down_walk = (short) ((byte) 1);
    public static final short Action_ID_BigMap_Role_down_stand = (short) ((byte) 1);
    public static final short Action_ID_BigMap_Role_up_walk = (short) ((byte) 2);
    public static final short Action_ID_BigMap_Role_up_stand = (short) ((byte) 2);
    /**
     * BOSS_3 covers 0 to 10 with one name per value, in declaration order.
     */
    public static final short Action_ID_BOSS_3_stand = (short) ((byte) 0);
    public static final short Action_ID_BOSS_3_wait = (short) ((byte) 1);
    /**
     * The attack-ready entries follow attackreadyN = N + 1, and each attackN that follows sits
     * three above its ready entry. For example, attackready2 is 3 and attack2 is 6.
     */
    public static final short Action_ID_BOSS_3_attackready1 = (short) ((byte) 2);
    public static final short Action_ID_BOSS_3_attackready2 = (short) ((byte) 3);
    public static final short Action_ID_BOSS_3_attackready3 = (short) ((byte) 4);
    public static final short Action_ID_BOSS_3_attack1 = (short) ((byte) 5);
    public static final short Action_ID_BOSS_3_attack2 = (short) ((byte) 6);
    public static final short Action_ID_BOSS_3_attack3 = (short) ((byte) 7);
    /**
     * die sits at 8 between the attacks and the two CG attacks, which follow CG_attackN = 8 + N,
     * so CG_attack2 is 10, the group's last value.
     */
    public static final short Action_ID_BOSS_3_die = (short) ((byte) 8);
    public static final short Action_ID_BOSS_3_CG_attack1 = (short) ((byte) 9);
    public static final short Action_ID_BOSS_3_CG_attack2 = (short) ((byte) 10);
}
