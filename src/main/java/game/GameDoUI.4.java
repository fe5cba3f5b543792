package game;

public class GameDoUI {

	public static byte loadGameType;// 加载游戏类型,0代表存档,1代表读档

	public static boolean confirmDelRecord = false;// 是否提示删除记录
	private static boolean canGetkey = false;//是否响应按键
	private static CGoods curAward = null;
	private static byte curStep;
	public static String archiveConfirmTempString = null;
	
	static byte mainMenuIndex = 0;
	static byte premainMenuIndex = 0;
	public static short[] mainFormID = {1, 2, 4, 7};
	
	public static short canGetMoney;
	public static short canGetEquip;
	public static short canGetGoods;
	static boolean intoMainMenu = true;
	public static CGoods[] tempGoods;//可兑换的物品
	public static boolean enterMaterFromScript = false;
	public static boolean fromScript = false;
	public static void doForm_SMS(){
		if(Key.IsKeyPressed(1)){
			SMSIndex = SMSIndex - 1 < 0 ? 0 : --SMSIndex;
		}
		if(Key.IsKeyPressed(2)){
			// Clamps at the last entry instead of wrapping. With five names, index 4 stays at 4.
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
				int needMoney = 0;
				// Totals the price of every unlearned skill among the first ten. The purchase is
				// offered only while property[11] is below that total.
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
				// Offered only while property[0] plus 10 stays under 99, so 88 is accepted and 89
				// is refused.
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
		// Record slots are one-based (1 to 3) while select_archive runs 0 to 2, so savedHeroTemp
		// is read at RECORD_CUR_ID - 1.
		Record.RECORD_CUR_ID = (byte) (select_archive + 1);
		switch (archiveFirstState) {
		case 1: // 选择存档

			// 按下上键的响应
			if (Key.IsKeyPressed(1) && !confirmDelRecord) {
				// Adding 2 and taking the remainder moves up one slot without going negative, so
				// slot 0 wraps to 2.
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
				// Only in save mode (loadGameType 0) can a slot be deleted.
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
						// In save mode, only an empty slot starts a new game at level 0. An
						// occupied slot is refused.
						if (Record.savedHeroTemp[Record.RECORD_CUR_ID - 1] == null) {
							// 空存档
							UI_1.exitStart_Continue();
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
						UI_1.exitStart_Continue();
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
				if (loadGameType == 0) {
					// Back first cancels a pending delete confirmation. Only a second press leaves
					// the screen.
					if (confirmDelRecord) {
						archiveConfirmTempString = null;
						confirmDelRecord = false;
					} else {
						UI_1.exitStart_Continue();
					}
				} else {
					UI_1.exitStart_Continue();
				}
			}
			break;

		}
	}

	private static String succesInfo = "兑换成功";
	private static String failedInfo = "兑换失败，小金币不够";
	public static final short[] materialPrice = new short[]{1,5,5,20,30,100,100,100,100,20,20,30,100,100,100,150,150,150,100,600};
	private static void doForm_evaluate() {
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
					// With passive skill 17 set, the gold reward becomes zero, but the tip is
					// still shown.
					if(CGame.curHero.passiveSkills[17]){
						canGetMoney = 0;
					}
					 CGame.tipToShow = "你已获得"+canGetMoney+"金币";
					 CGame.heros[0].addMoney(canGetMoney);
					 CGame.isShowTip  = true; 

				} else {
					// A value of -1 means there is no reward of that kind. Goods take precedence
					// over equipment when both are set.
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
			// When gold was chosen, this step leaves at once without waiting for a key. An item
			// choice waits for confirm.
			if (Key.IsKeyPressed(327680) || select_award == 0) {
				CGame.setState(CGame.preState);
			}
			break;
		}
	}

	public static void doForm_mainMenu() {
		if ( Key.IsKeyPressed(65) || Key.IsKeyPressed(260) ) {//上
			premainMenuIndex = (byte) (premainMenuIndex - 1 <0?0:--premainMenuIndex);
			if(mainMenuIndex != premainMenuIndex){
				exitFrame(mainFormID[mainMenuIndex]);
				mainMenuIndex = premainMenuIndex;
				initFrame(mainFormID[mainMenuIndex]);
			}
		} else if (Key.IsKeyPressed(1032)
				|| Key.IsKeyPressed(4098) ) {//下
			// Clamped to 0..3 to match the four entries of mainFormID. The old frame is exited
			// before the index changes and the new frame is initialised.
			premainMenuIndex = (byte) (premainMenuIndex + 1 <=3?++premainMenuIndex:3);
			if(mainMenuIndex != premainMenuIndex){
				exitFrame(mainFormID[mainMenuIndex]);
				mainMenuIndex = premainMenuIndex;
				initFrame(mainFormID[mainMenuIndex]);
			}
		}

		if (Key.IsKeyPressed(262144)) {// 确认键
			switch (mainMenuIndex) {
			case 0:

				break;
			case 1:
				setCurrent(2);
				break;
			case 2:
				setCurrent(4);
				break;
			case 3:
				setCurrent(7);
				break;
			}
		}

		if (Key.IsKeyPressed(131072)) {
			exitForm_mainMenu();
			intoMainMenu = true;
			CGame.setState((byte) 4);

		}
	}
	private static boolean sureGive = false;
	private static int curCursor = 0;
	public static int curIndexPage = 0;
	public static int materialPageMaxNum = 5;
	private static int curGoodIndex = 0;
	static byte SMSIndex  =0;
	/**
	 * 素材购买界面
	 */
	public static boolean enterMater = false;
	public static void doForm_material(){
		if(sureGive){
			if(Key.IsKeyPressed(65536)){
				CGame.gold -= materialPrice[curGoodIndex + curIndexPage];
				CGame.tipToShow = succesInfo;
				CGame.isShowTip = true;
				sureGive = false;
				if(tempGoods[curGoodIndex + curIndexPage].getType() == 0){
					CGame.curHero.addAEquip(tempGoods[curGoodIndex + curIndexPage],true);
				}else{
					CGame.curHero.addAItem(tempGoods[curGoodIndex + curIndexPage],true);
				}
			}else if(Key.IsKeyPressed(131072)){
				sureGive = false;
			}
		}else if(showNotenough){
			if(Key.IsKeyPressed(65536)){
				// Confirming here opens the same message as the first SMS entry.
				MessageQQ.into_Message((byte) 2,MessageQQ.isBuyOnce[2]);
			}else if(Key.IsKeyPressed(131072)){
				showNotenough = false;
			}
		}
		else{
		if (Key.IsKeyPressed(131072)) {// 右键返回素材菜单
			exitForm_material();
			// Entered from the SMS list (case 4), back returns to form 28 instead of the previous
			// state.
			if (enterMater) {
				setCurrent(28);
				enterMater = false;
			} else {
				CGame.setState(CGame.preState);
			}
		}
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
				// Keeps the five-row window inside the 20 prices, so the page offset never exceeds
				// 15.
				if (curIndexPage + materialPageMaxNum > materialPrice.length) {
					curIndexPage  = materialPrice.length - materialPageMaxNum;
				}
			} else {
				curCursor++;
			}
			// The item index is clamped separately from the cursor and page, but purchases use
			// curGoodIndex + curIndexPage.
			curGoodIndex = curGoodIndex + 1 > materialPrice.length - 1 ? materialPrice.length - 1: ++curGoodIndex;
		} else if (Key.IsKeyPressed(327680)) {
			if (CGame.gold < materialPrice[curGoodIndex + curIndexPage]) {
				// A nonzero systemVariates[44] shows the recharge prompt, unless the screen was
				// entered from a script. Otherwise a plain failure tip is shown.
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
	public static boolean showNotenough = false;
	/**
	 * 商品购买界面
	 */
	static String[] SMS_NAME = new String[]{
			MessageQQ.SMS_NAME[2],
			MessageQQ.SMS_NAME[3],
			MessageQQ.SMS_NAME[4],
			MessageQQ.SMS_NAME[5],
			"装备兑换"
	}; 
	/**
	 * 属性界面
	 */
	
	static boolean sureUPScore = false;
	public static void doForm_property(){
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
	/**
	 * 选择界面
	 */
	private static byte select_index;
	public static byte shop_type;
	private static byte select_award = 0;// 获得奖励时的选择：0 获得金币，1 获得物品或装备
	public static byte select_type;
	public static byte archiveFirstState;
	private static byte select_archive;
public static void doForm_select(){
	if (Key.IsKeyPressed(1)) {
		select_index--;
		// select_index wraps between 0 and 1.
		if(select_index == -1){
			select_index = 1;
		}
	} else if (Key.IsKeyPressed(2)) {
		select_index++;
		if(select_index == 2){
			select_index = 0;
		}
	}else if(Key.IsKeyPressed(327680)){
		shop_type = select_index;
		// select_type 1 shifts the shop type to 2 or 3.
		if(select_type == 1){
			shop_type +=2;
		}
		setCurrent(14);
	}else if (Key.IsKeyPressed(131072)) {

		CGame.setState(CGame.preState);
	}
	
}


}
