package game;
import javax.microedition.lcdui.Image;

/**
 * Static screen-state holder for the in-game menus; doLogic sends each frame's input to the
 * handler chosen by curFrame.
 */
public class GameDoUI
{
  static boolean showHelp;
  public static int curFrame = 1;
  public static int shop_type_index;
  public static int shop_weapon_index = -1;
  static Image helpImg;
  public static CGoods curShopGoods = null;
  public static short[][] showGoods_shopUI = new short[6][];
  /**
   * Indexed by shop_type: 0 buy, 1 sell, 2 deposit, 3 withdraw, matching the cases in doForm_shop.
   */
  private static final String[] SHOP_TYPE_STR = { "买入", "卖出", "存入", "取出" };
  public static byte shop_type;
  public static byte shopFirstState;
  private static short buyCount;
  public static short disCount;
  public static byte system_function_index = -1;
  /**
   * Entries equal to -1 are skipped when moving up or down in the system menu.
   */
  private static byte[] system_function = { 11, 12, 18, 19, 15, 16, 25, 8, 9, 26 };
  public static byte curSystemSecondState;
  public static byte curSystemFirstState;
  public static int curPage;
  public static int pageCount;
  static byte type = 0;
  static byte playerIndex = 0;
  public static byte index = 0;
  static boolean showPlayer = false;
  static boolean showRecordList = false;
  static byte RecordIndex = 0;
  public static String[] oppInfo = null;

  /**
   * Shop input runs in three states: 0 picks a tab, 1 moves through the goods grid, 2 sets a
   * quantity and confirms.
   */
  public static void doForm_shop()
  {
    // Tab switching is blocked while a quantity is being entered, so the goods being confirmed
    // cannot change underneath.
    if (shopFirstState != 2) {
      if (Key.IsKeyPressed(32)) {
        shop_type_index -= 1;
        // The four tabs wrap around, so pressing past 0 lands on 3 and the reverse.
        if (shop_type_index == -1)
          shop_type_index = 3;
        // A new tab shows a different list, so the selection is cleared and focus goes back to the
        // tabs.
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
        shop_type_index = ((shop_type_index + 3) % 4);
      } else if (Key.IsKeyPressed(8)) {
        shop_type_index = ((shop_type_index + 1) % 4);
      }
      break;
    case 1:
      if (Key.IsKeyPressed(4)) {
        shop_weapon_index = (shop_weapon_index > 0 ? --shop_weapon_index : shop_weapon_index);
        // Pages hold 10 entries; moving above the first entry of the current page turns back one
        // page.
        if ((shop_weapon_index < curPage * 10) && (curPage > 0))
          curPage -= 1;
      } else if (Key.IsKeyPressed(8)) {
        shop_weapon_index = ((shop_weapon_index < showGoods_shopUI[shop_type_index].length) || (shop_weapon_index % 10 != 9) ? ++shop_weapon_index : shop_weapon_index);
        if (shop_weapon_index >= (curPage + 1) * 10)
          curPage += 1;
      } else if (Key.IsKeyPressed(1)) {
        if (shop_weapon_index < 7) {
          shopFirstState = 0;
          shop_weapon_index = -1;
        } else {
          // Up and down move by 7 entries, one grid row.
          shop_weapon_index -= 7;
          if ((shop_weapon_index < curPage * 10) && (curPage > 0))
            curPage -= 1;
        }
      } else if (Key.IsKeyPressed(2)) {
        if (((shop_weapon_index / 10 + 1) * 10 + 1 <= showGoods_shopUI[shop_type_index].length) || (shop_weapon_index % 10 < 16)) {
          shop_weapon_index += 7;
        }
        if ((shop_weapon_index >= (curPage + 1) * 10) && (curPage < pageCount))
          curPage += 1;
      }
      else if (Key.IsKeyPressed(327680)) {
        // A quantity can be chosen only for an entry that exists and has goods behind it; each new
        // quantity starts at 1.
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
        // In state 2, shop_type_index 0 means items and any other tab means equipment.
        case 0:
          // The discount is a percentage and integer division drops the remainder: price 250 at
          // disCount 80 gives 200, and price 99 at 50 gives 49.
          int price = curShopGoods.getPrice() * disCount / 100;
          // The whole cost is checked before anything is added, and the money is taken once after
          // the loop.
          if (CGame.heros[0].money >= buyCount * price) {
            for (int i = 0; i < buyCount; i++) {
              if (shop_type_index == 0) {
                CGoods goods = CGoods.createGoods((short)1, curShopGoods.property[1]);
                // Goods with property[1] of 42 raise CGame.gold instead of going into the bag.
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
        case 1:
          // property[2] holds the count owned; selling more than that is refused.
          if (curShopGoods.property[2] >= buyCount) {
            if (shop_type_index == 0) {
              CGame.heros[0].dropItem(curShopGoods, buyCount);
            } else if (!CGame.heros[0].dropAEquip(curShopGoods, buyCount)) {
              CGame.isShowTip = true;
              CGame.tipToShow = "不能出售正在使用的装备！";
              return;
            }

            // Selling pays half the base price with no discount: price 30 times 3 gives 90,
            // shifted right once gives 45.
            CGame.heros[0].addMoney(curShopGoods.getPrice() * buyCount >> 1);
            CGame.tipToShow = new StringBuffer().append(SHOP_TYPE_STR[shop_type]).append("成功!").toString();
            CGame.isShowTip = true;
            shopFirstState = 1;
          } else {
            CGame.tipToShow = "对不起,数量不足!";
            CGame.isShowTip = true;
          }

          break;
        case 2:
          // Deposit takes the goods from the hero and moves them into the UI_1 store lists.
          if (curShopGoods.property[2] >= buyCount) {
            if (shop_type_index == 0) {
              CGame.heros[0].dropItem(curShopGoods, buyCount);
              UI_1.addAItem(CGoods.createGoods((short)1, curShopGoods.property[1]), buyCount);
            }
            else {
              if (!CGame.heros[0].dropAEquip(curShopGoods, buyCount)) {
                CGame.isShowTip = true;
                CGame.tipToShow = "不能存入正在使用的装备！！";
                return;
              }
              UI_1.addAEquip(curShopGoods);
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
        case 3:
          if (curShopGoods.property[2] >= buyCount) {
            if (shop_type_index == 0) {
              // Withdrawing items lowers the stored count, and the store entry is removed once it
              // reaches 0 or below.
              curShopGoods.property[2] -= buyCount;
              if (curShopGoods.property[2] <= 0)
                UI_1.store_ItemList.remove(String.valueOf(curShopGoods.getKey()));
              CGoods goods = CGoods.createGoods((short)1, curShopGoods.property[1]);
              for (int i = 0; i < buyCount; i++)
                CGame.heros[0].addAItem(goods, false);
            } else {
              UI_1.store_EquipList.remove(String.valueOf(curShopGoods.getKey()));
              CGame.heros[0].addAEquip(curShopGoods, false);
            }
            CGame.tipToShow = new StringBuffer().append(SHOP_TYPE_STR[shop_type]).append("成功!").toString();
            CGame.isShowTip = true;
            shopFirstState = 1;
          }
          break;
        }

        // The shop lists are rebuilt after every confirm that does not return early, so counts and
        // indexes match the new inventory.
        initForm_shop();
      } else if (Key.IsKeyPressed(131072)) {
        shopFirstState = 1;
      } else if ((shop_type_index == 0) && (Key.IsKeyPressed(4))) {
        buyCount = (buyCount > 1 ? --buyCount : buyCount);
      } else if ((shop_type_index == 0) && (Key.IsKeyPressed(8))) {
        // Selling, depositing and withdrawing are capped at the count owned; buying has no upper
        // limit here.
        if (shop_type != 0) {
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
    // While entry 4 is selected, ControlVolume may consume the input, and then no other system key
    // is handled.
    if ((system_function_index != 4) || (!UI_1.ControlVolume()))
      switch (curSystemFirstState)
      {
      case 1:
        switch (curSystemSecondState)
        {
        case 0:
          if (Key.IsKeyPressed(1)) {
            system_function_index = (byte)(system_function_index - 1 < 0 ? 0 : system_function_index - 1);
            while (system_function[system_function_index] == -1)
              system_function_index = (byte)(system_function_index - 1 < 0 ? 0 : system_function_index - 1);
          }
          else if (Key.IsKeyPressed(2)) {
            system_function_index = (byte)(system_function_index < system_function.length - 1 ? system_function_index + 1 : system_function_index);
            while (system_function[system_function_index] == -1)
              system_function_index = (byte)(system_function_index < system_function.length - 1 ? system_function_index + 1 : system_function_index);
          }
          else if (Key.IsKeyPressed(8)) {
            // Entries 2/3, 4/5 and 6/7 are on/off pairs; left and right switch within a pair.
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
            // Confirm opens the sub-screen for the selected entry; each on/off pair shares one
            // confirm state.
            switch (system_function_index)
            {
            case 0:
              curSystemSecondState = 6;
              initForm_PersonalRecord();
              break;
            case 1:
              curSystemSecondState = 5;
              initForm_Achievement();
              break;
            case 2:
            case 3:
              curSystemSecondState = 3;
              break;
            case 4:
            case 5:
              curSystemSecondState = 7;
              break;
            case 6:
            case 7:
              curSystemSecondState = 8;
              break;
            case 8:
              curSystemSecondState = 4;
              break;
            case 9:
              // The help image is loaded only on demand and is released again when the help screen
              // closes.
              helpImg = Tools.loadImage("help", helpImg);
              showHelp = true;
              curSystemSecondState = 9;
            }
          }
          else if (Key.IsKeyPressed(131072)) {
            curSystemFirstState = 0;
            system_function_index = -1;
          }

          break;
        case 2:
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
        case 3:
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
        case 4:
          if (Key.IsKeyPressed(327680))
          {
            CGame.setState((byte)2);

            new Thread(CGame.delMsg).start();
          }
          else if (Key.IsKeyPressed(131072)) {
            curSystemSecondState = 0;
          }
          break;
        case 5:
          doForm_Achievement();
          break;
        case 6:
          doForm_PersonalRecord();
          break;
        case 7:
          if (Key.IsKeyPressed(327680)) {
            if (system_function_index == 4) {
              // Entry 4 turns effects on; anything else turns them off and stops every sound
              // playing now.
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
        case 8:
          if (Key.IsKeyPressed(327680)) {
            // Entry 6 turns music on and starts it; anything else turns it off and stops the
            // background player.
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
        case 9:
          if (Key.IsKeyPressed(131072)) {
            curSystemSecondState = 0;
            helpImg = null;
            showHelp = false;
          }

          break;
        }

      }
  }

  public static void doForm_task()
  {
  }

  /**
   * Ranking screen with three layers in priority order: save-slot list, then one opponent's
   * details, then the player list.
   */
  public static void doList()
  {
    if (showRecordList) {
      if (Key.IsKeyPressed(1))
        RecordIndex = (byte)(RecordIndex - 1 < 0 ? 0 : RecordIndex - 1);
      if (Key.IsKeyPressed(2))
        RecordIndex = (byte)(RecordIndex + 1 > 2 ? 2 : RecordIndex + 1);
      if (Key.IsKeyPressed(131072))
        showRecordList = false;
      if (Key.IsKeyPressed(327680)) {
        if (Record.savedHeroTemp[RecordIndex] != null) {
          // Record ids start at 1, so slot 0 is read from record 1 in all three stores.
          Record.readFromRMS("RMS_SJL_SEN", RecordIndex + 1);
          Record.readFromRMS("RMS_SJL_ROL", RecordIndex + 1);
          Record.readFromRMS("RMS_SJL_PUB", RecordIndex + 1);
          // systemVariates[44] of 0 in the loaded save blocks the challenge.
          if (CGame.systemVariates[44] == 0) {
            CGame.tipToShow = "此档暂时不可挑战";
            CGame.isShowTip = true;
          } else {
            showRecordList = false;
            showPlayer = false;
            CGame.isInPK = true;
            CGame.initLoad_pk(39, 80, 250, 1, RecordIndex);
            UI_1.curIndex = 0;
            UI_1.MM_State = 0;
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
      if (Key.IsKeyPressed(4)) {
        // There are four categories, 0 to 3, and the request sends type + 1.
        index = (byte)(index - 1 < 0 ? 0 : index - 1);
        if (type != index) {
          type = index;
          // The selection resets when the category changes, so it stays inside the new list.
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
        UI_1.MM_State = 0;
        playerIndex = 0;
        type = 0;
        index = 0;
      }
      if ((Key.IsKeyPressed(327680)) && (QQinterface.Players != null) && (QQinterface.Players.length > 0)) {
        QQinterface.curPlayers = QQinterface.Players[playerIndex];
        // The opponent text is broken into lines for a width of 380 in the small font.
        oppInfo = Tools.breakLongMsg(QQinterface.curPlayers.dataValue, dConfig.F_SMALL_DEFAULT, 380);
        showPlayer = true;
      }
    }
  }

  public static void doLogic()
  {
    // Values of curFrame with no case here get no input handling for that frame.
    switch (curFrame)
    {
    case 0:
      doForm_mainMenu();
      break;
    case 1:

      doForm_property();
      break;
    case 31:
      doForm_task();
      break;
    case 2:
      doForm_GOODS();
      break;
    case 28:
      doForm_SMS();
      break;
    case 4:
      doForm_SKILL();
      break;
    case 5:
      doForm_Pets();
      break;
    case 7:
      doForm_system();
      break;
    case 22:
      doForm_select();
      break;
    case 24:
      doForm_Map();
      break;
    case 60:
      doFormTiger();
      break;
    case 29:
      doBackTown();
      break;
    case 14:
      doForm_shop();
      break;
    case 16:
      doForm_material();
      break;
    case 27:
      doForm_archive();
      break;
    case 17:
      doForm_evaluate();
    }
  }
}
