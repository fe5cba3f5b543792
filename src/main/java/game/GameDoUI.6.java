package game;

import javax.microedition.lcdui.Graphics;

public class GameDoUI {

    /**
     * 列表触屏
     */
    public static void doPointList(CGame gc, int pointX, int pointY){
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
	    			if(UIUtil.isPointerInBlock(27, i + 2, pointX, pointY)){
	            		// The first tap selects a record and a second tap on the same record sends
	            		// key 5.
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
	            	// A new tab resets playerIndex and requests players for type+1.
	            	if(type != index){
	            		type = index;
	            		playerIndex = 0;
	            		QQinterface.getPlayersInfo((byte)(type+1), 8, 1);
	            	}
	    		}
	    	}
	    	// 列表在第一个空位处结束
	    	for(byte i = 0; i < QQinterface.Players.length && QQinterface.Players[i] != null; i++){
	    		short[] blockSL = UIdata.getBlock(30, 1);
	    		short[] blockBN = UIdata.getBlock(30, i * 2 + 6);
	    		// The hit area takes its x and width from block 1, and runs from 5 pixels above to
	    		// 2 pixels below the name block of row i.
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
    	// The back block is ignored on frame 31, so a tap there falls through to the task form
    	// instead of leaving it.
    	if(UIUtil.isPointerInBlock(0, 5, pointX, pointY) && curFrame != 31){
			gc.keyPressed(7);
			showBackAni = true;
		} else {
			// Every tap that is not a back press plays sound 9, even when nothing on the frame is
			// hit.
			CGame.sound.playSound(9, 1);
			// The top strip opens the main menu from any frame, except while help is shown.
			if(Tools.isPointInRect(pointX, pointY, new short[]{0,0,240+160,38}) && !showHelp) {
				pointMainMenu(gc, pointX, pointY);
			} else if(Tools.isPointInRect(pointX, pointY, new short[]{28,244,82,265})) {
				gc.keyPressed(6);
			} else if(Tools.isPointInRect(pointX, pointY, new short[]{173,244,211,265})) {
				gc.keyPressed(7);
			} else {
				switch(GameDoUI.curFrame) {
				case 0:
					pointMainMenu(gc, pointX, pointY);
					break;
				case 1:
					pointerForm_property(gc, pointX, pointY);
					break;
				case 2:
					pointerForm_GOODS(gc, pointX, pointY);
					break;
				case 4:
					pointerForm_SKILL(gc, pointX, pointY);
					break;
				case 5:
					pointerForm_Pets(gc, pointX, pointY);
					break;
				case 7:
					pointerForm_system(gc, pointX, pointY);
					break;
				case 14:
					doPointer_shop(gc, pointX, pointY);
					break;
				case 16:
					dopinter_material(gc, pointX, pointY);
					break;	
				case 22:
					dopointer_select(gc, pointX, pointY);
					break;
				case 24:
					pointerForm_Map(gc, pointX, pointY);
					break;
				case 28:
					doPointerSMS(gc, pointX, pointY);
					break;
				case 31:
					pointForm_task(gc, pointX, pointY);
					break;
				}
			}
    	}
    }
    
    public static void doPointerSMS(CGame gc, int pointX, int pointY){
    	short[] blockN = UIdata.getBlock(28, 3);
    	for(byte i = 0; i < SMS_NAME.length; i++){
    		// Rows are 25 pixels tall from blockN[1], so row 2 covers +50 to +75.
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
    	for(byte i = 0; i < 4; i++){
    		if(UIUtil.isPointerInBlock(14, i + 9, pointX, pointY)){
    			// Switching the shop tab resets the item selection to the first item.
    			shop_type_index = i;
    			shop_weapon_index = 0;
    		}
    	}
        
    	if(UIUtil.isPointerInBlock(14, 42, pointX, pointY)){
			showBackAni = true;
			gl.keyPressed(7);
		} else {
			if(shopFirstState == 1){
		        for(int i = 0; i < 10; i++) {
					if(UIUtil.isPointerInBlock(14, i + 13, pointX, pointY)){
			            // The item index spans pages, so page 2, row 3 gives 23. The first tap
			            // selects the item and a second tap on it sends key 5.
			            if(shop_weapon_index != curPage * 10 + i){
			            	shop_weapon_index = curPage * 10 + i;
			            } else {
			    			gl.keyPressed(5);
			    		}
			            // Returning here skips the dialog checks below on the same tap.
			            return;
					}
		        }
			}
			if(shopFirstState == 2){// 对话框
				if(UIUtil.isPointerInBlock(15, 2, pointX, pointY)){
					gl.keyPressed(6);
				} else if(UIUtil.isPointerInBlock(15, 3, pointX, pointY)){
					gl.keyPressed(7);
				} else if(Tools.isPointInRect(pointX, pointY, new short[]{160,107,188,131})){
					gl.keyPressed(3);
				} else if(Tools.isPointInRect(pointX, pointY, new short[]{215,107,243,131})) {
					gl.keyPressed(4);
				}
			}
			if(UIUtil.isPointerInBlock(29, 2, pointX, pointY)){
				gl.keyPressed(6);
			} else if(UIUtil.isPointerInBlock(29, 3, pointX, pointY)){
				gl.keyPressed(7);
			}	
		}
    }
    private static void dopinter_material(CGame gl, int pointX, int pointY){
    	// While either dialog is up, only its two buttons respond.
    	if(sureGive || showNotenough){
    		if(UIUtil.isPointerInBlock(29, 2, pointX, pointY)){
				gl.keyPressed(6);
			} else if(UIUtil.isPointerInBlock(29, 3, pointX, pointY)){
				gl.keyPressed(7);
			}
    	} else {
	        for(int i = 0; i < 5; i++) {
				if(UIUtil.isPointerInBlock(16, i + 7, pointX, pointY)){
		            if(curCursor != i){
		                curCursor = i;
		                curGoodIndex = i;
		            } else {
		            	gl.keyPressed(5);
		            }
				}
	        }
    	}
    }
    
    private static void dopointer_select(CGame gl, int pointX, int pointY){
    	for(byte i = 0; i < 2; i++){
    		if(UIUtil.isPointerInBlock(22, i + 2, pointX, pointY)){
    			if(select_index == i){
    				gl.keyPressed(53);
    			} else {
    				select_index = i;
    			}
    		}
    	}
    }
    
    public static void draggedTask(int pointX, int pointY){
    	// Dragging the task list only works when there is more than one page.
    	if(totalPage > 1){
    		if(UIUtil.isPointerInBlock(31, 7, pointX, pointY)){
    			spY = (short)pointY;
    		}
    	}
    }
	
	/**
	 * 绘制成就奖励提示
	 */
	public static void drawAchieveShow(Graphics g){
		UIdata.vcounterIndex = 0;
		doAchieveShowList();
		// The popup waits until cartoon slot 4 is empty or its showTime is zero.
		if(showAchievementType >= 0 && (CartoonControlFactory.cartoonsUnderCtrl[4] == null
				|| CartoonControlFactory.cartoonsUnderCtrl[4].showTime == 0)){
			// The first frame draws the window 100 pixels higher and shakes the screen. Clearing
			// the flag makes later frames draw it in place.
			if(bAchieveShowWinMove){
				GameDoUI.drawFrameInPos(g, 25, 0, -100);
				bAchieveShowWinMove = false;
				CGame.setSysShakeScreen(5, 400);
			} else {
				drawFrame(g, 25);
				UIdata.drawTxt(g, Achievement.getAchievementName(showAchievementType), 25, 3, 17, 62203, -1, 0);
				UIdata.drawTxt(g, "获得奖励:&" + Achievement.getAchievementResult(showAchievementType), 25, 4, 20, 62203, -1, 0);
			}
		}
	}
    
	public static void drawBackTown(Graphics g){
		drawFrame(g, 25);
		UIdata.drawTxt(g, "死亡回城", 25, 3, 17, 62203, -1, 0);
		UIdata.drawTxt(g, "您已经负伤,现返回住宿酒馆。 &经验-10% &金钱-10%", 25, 4, 20, 62203, -1, 0);
	}
	
	private static int tigerLogicTimer = 0;
	private static CGoods[] allTigerGoods;
	private static CGoods curGetGoods;
	private static String tempStr;
	
	/**
	 * 绘制老虎机抽奖界面
	 */
	private static void drawFormTiger(Graphics g){
		// The timer grows by one each draw until it reaches the width of processImage. Until then
		// a new random good is picked every frame; after that curGetGoods stays fixed.
		if(tigerLogicTimer<CGame.processImage.getWidth()){
			tigerLogicTimer++;
			curGetGoods = allTigerGoods[Tools.getRandomInt(allTigerGoods.length)];
		}
		drawFrame(g, 19);
		UIdata.drawTxt(g, tigerLogicTimer<CGame.processImage.getWidth() ? "请等待" : "你已获得" + curGetGoods.getName(),
				19, 2, 0, 62203, -1, 0);
		UIUtil.drawIconInBlock(g, 19, 3, curGetGoods.getIconID());
		short[] block = UIdata.getBlock(19, 4);
		// The bar is drawn tigerLogicTimer pixels wide, so it fills at the same rate as the draw.
		g.drawRegion(CGame.processImage, 0, 0, tigerLogicTimer, CGame.processImage.getHeight(),
				0, block[0]-UIdata.UI_offset_X, block[1]-UIdata.UI_offset_Y, 0);
		
		UIdata.drawTxt(g, curGetGoods.getName(), 19, 5,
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
		
		for(int i = 0; i < 3; i++){
			// Three rows are shown, starting at curIndexPage.
			tempStr = Achievement.getAchievementName((byte)(curIndexPage+i));
			short[] block = UIdata.getBlock(6, 12+i);
			UITools.drawVScrollString(g, tempStr, 2, block[0]-UIdata.UI_offset_X, block[1]-UIdata.UI_offset_Y+3, block[2], block[3],
					17, 62203, -1);
		}
		
		tempStr = null;
		// The description is indexed by page plus cursor, so page offset 4 with cursor 2 gives
		// achievement 6.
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
		drawFrame(g, 0);
		UIdata.drawSLAni(g, 0, mainMenuIndex + 1);
		if(showBackAni){
			UIdata.drawSLAni(g, 0, 5);
		}
	}
	
	static boolean showHelp = false;
	
	public static int shop_type_index = 0;//商店的索引
	public static int shop_weapon_index = -1;//商品的索引
	
	
	public static byte shopFirstState = 0;//商店界面的第一种状态  0代表商店初始界面  1代表选择物品界面  2代表选择数量界面
	
	static boolean showBackAni = false;
	
	/**
	 * 主菜单
	 */
	static byte mainMenuIndex = 0;//主界面
	
	
	public static boolean showNotenough = false;
	
	static boolean sureGive = false;
	
	/**
	 * 当前光标
	 */
	private static int curCursor = 0;	
	
	private static byte select_index;
	
	public static int curIndexPage = 0;
	private static int curGoodIndex = 0; //当前被选中的物品

	public static byte showAchievementType = -1;
	public static boolean bAchieveShowWinMove = false;
	
	/**
	 * 页码
	 */
	public static int curPage = 0;//当前页码
	
	public static int curFrame = 1;
	
	static byte type = 0;
	static byte playerIndex = 0;
	
	public static byte index = 0;
	
	/**
	 * 排行榜记录查询
	 */
	static boolean showRecordList = false;
	static byte RecordIndex = 0;
	
	/**
	 * 短信发送
	 */
	static byte SMSIndex = 0;
	static String[] SMS_NAME ={MessageQQ.SMS_NAME[2], MessageQQ.SMS_NAME[3], MessageQQ.SMS_NAME[4], MessageQQ.SMS_NAME[5],
		"装备兑换"}; 
	
	/**
	 * 任务
	 */
	static byte totalPage = 0;
	static short spY = 0; 
	
}
