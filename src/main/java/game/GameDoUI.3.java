package game;

public class GameDoUI {
	private static int boxLogicTimer;

	private static CGoods getGoods;
	public static CGoods curGoods;
	public static byte goodsFirstState = 0;
	public static byte goodsSecondState = 0;
	public static byte goodsThirdState = 0;
	public static byte curSkillFirstState;
	public static byte curSkillSecondState;
	public static byte curSkillThirdState;
	public static int curPage;
	/**
	 * A value of -1 means no shop is selected.
	 */
	public static int goods_shop_index = -1;
	public static int goods_weapon_index = -1;
	public static int good_function_index = -1;
	/**
	 * Rows are indexed by goods_shop_index and stay null until filled.
	 */
	private static int[][] showGoods_goodsUI = new int[5][];
	private static boolean[] UI_passiveSkills = null;
	public static byte curSystemSecondState = 0;
	private static byte passiveSkillIndex;
	static boolean needInitInfo = true;
	
	static byte main_goodsIndex = 0;
	public static boolean needChangeFontColor = false;

	public static boolean showNotenough = false;
	
	public static void doForm_GOODS(){
		switch(goodsFirstState)
		{
		case 0:
		{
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
		    	main_goodsIndex--;
		    	// main_goodsIndex is clamped to 0..2 and is copied into goods_shop_index on entry.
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
				if((Key.IsKeyPressed(4) || Key.IsKeyPressed(2048)))
				{
					// goods_shop_index is clamped to 0..3.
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
				if(Key.IsKeyPressed(4)){
					   GameDoUI.goods_weapon_index = GameDoUI.goods_weapon_index > 0  ? --GameDoUI.goods_weapon_index : GameDoUI.goods_weapon_index;
					   if(GameDoUI.goods_weapon_index < GameDoUI.curPage * 8 && GameDoUI.curPage > 0)
					   {
						   curPage --;
					   }
					   needInitInfo = true;
			    	 }
				  else if(Key.IsKeyPressed(8)){
					  // Both branches read the length of the current shop's row. That row must
					  // already be filled, or this throws.
					  index = goods_shop_index == 1 ? showGoods_goodsUI[1].length : showGoods_goodsUI[goods_shop_index].length; 
					  // The cursor stays put only when it is at or past the list length and also
					  // on the last slot of a page (7, 15, ...). In every other case it advances.
					  GameDoUI.goods_weapon_index  = GameDoUI.goods_weapon_index >= index && GameDoUI.goods_weapon_index % 8 == 7? GameDoUI.goods_weapon_index : ++GameDoUI.goods_weapon_index;
					  // Pages hold 8 entries. Reaching index 8 from page 0 moves to page 1.
					  if(GameDoUI.goods_weapon_index >= (curPage + 1) * 8)
					   {
						   curPage ++;
					   }
					  needInitInfo = true;
				  }
				  
				  else if(Key.IsKeyPressed(1)){
			    	 // The net move is back 3: the index drops by 4, then rises by 1. For example,
			    	 // 9 becomes 6.
			    	 if(GameDoUI.goods_weapon_index >= 4)
			    	 {
			    		 GameDoUI.goods_weapon_index -= 4;
			    		 GameDoUI.goods_weapon_index++;
			    		 if(GameDoUI.goods_weapon_index < GameDoUI.curPage * 8 && GameDoUI.curPage > 0)
								   {
									   curPage --;
								   }
			    	 }else{
			    		 // Index 0..3 is the top row, so moving further switches to the pet grid
			    		 // and clears the item cursor.
			    		 goodsSecondState = 3;
			    		 goods_weapon_index = -1;
			    	 }
			    	 needInitInfo = true;
			    }
			    else if(Key.IsKeyPressed(2)){
			    	 
			    	 index = goods_shop_index == 1 ? showGoods_goodsUI[1].length : showGoods_goodsUI[goods_shop_index].length; 
			    	 // Down adds 5 only when a further page exists. For example, with 10 entries
			    	 // on page 0, 8 < 10, so index 2 becomes 7.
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
			    	  // Only shops 0 and 1 open the function menu, and only while the cursor is
			    	  // inside the list.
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
				if(Key.IsKeyPressed(4)){
					passiveSkillIndex--;
					if(passiveSkillIndex < 0)
						passiveSkillIndex = 0;
				}else if(Key.IsKeyPressed(8)){
					passiveSkillIndex++;
					// UI_passiveSkills must be set before this state is entered, or this line
					// throws.
					if(passiveSkillIndex > UI_passiveSkills.length - 1)
						passiveSkillIndex = (byte)(UI_passiveSkills.length - 1);
				}else if(Key.IsKeyPressed(1)){
					// The pet grid has rows of 7. Keys 1 and 2 switch between indices 0..6 and 7
					// upward. Key 2 does not clamp against the array length.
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
						if(Key.IsKeyPressed(1)){
							// The function menu wraps across 0..2.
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
										// The item is consumed only when useResult is 0. The same
										// value indexes the tip text.
										if(useResult == 0){
											CGame.curHero.dropItem(curGoods, 1);
										}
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
										byte putOnResult = CGame.heros[0].putOnEquip(curGoods);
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
						int choiceIndex = 0;//the content length
						if(goods_shop_index == 0)
							choiceIndex = CGame.heros[0].hsItemList.size();
						else
							choiceIndex = CGame.heros[0].hsEquipList.size(); 
						if(Key.IsKeyPressed(4)){
							GameDoUI.goods_weapon_index = --GameDoUI.goods_weapon_index;
							// Both arrow directions wrap around the hero's current list length.
							if(GameDoUI.goods_weapon_index == -1){
								GameDoUI.goods_weapon_index = choiceIndex - 1;
							}
						}else if(Key.IsKeyPressed(8)){
							GameDoUI.goods_weapon_index = ++GameDoUI.goods_weapon_index;
							if(GameDoUI.goods_weapon_index == choiceIndex){
									GameDoUI.goods_weapon_index = 0;
							}
						}else if(Key.IsKeyPressed(131072)){
							goodsSecondState = 1;
						}
					}
					break;
					case 3:{
						// Confirm counts only once boxLogicTimer equals the image width, and the
						// timer is reset before the goods change. The description must parse as an
						// integer, or Integer.parseInt throws.
						if(boxLogicTimer == CGame.processImage.getWidth() && Key.IsKeyPressed(327680)){
							boxLogicTimer = 0;
						 getGoods.plusProperty(Integer.parseInt(curGoods.getDescPredigest()));
						// The equipment gains the property and is added before the consumed item
						// is dropped.
						CGame.heros[0].addAEquip(getGoods,false);
						CGame.heros[0].dropItem(curGoods, 1);
						initForm_GOODS();
						goodsFirstState = 1;
				    	goodsSecondState = 1;
						}
					}
					break;
					case 4:{//drop
						if(Key.IsKeyPressed(327680)){
							// Type 1 goods are dropped from the item list, all others from the
							// equipment list. A false return shows the refusal tip and removes
							// nothing.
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
						// The lists are rebuilt whether or not the drop succeeded.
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

	public static void doForm_Map(){
	}

	private static void doForm_PersonalRecord() 
	{
		 if(Key.IsKeyPressed(131072)||Key.IsKeyPressed(327680))
		 {
			 curSystemSecondState = 0;
			 exitForm_PersonalRecord();
		 }
	}

	public static void doForm_Pets(){
	}
	
	private static byte skill_index = -1;
	private static byte skill_function_index = -1;
	private static byte skill_hot_index = -1;
	private static short[] skillAsc = new short[2];
	public static void doForm_SKILL()
	{
		// While this flag is set, all skill keys go only to this dialog until 131072 clears it.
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
					setCurrent(0);
				}
				break;
			case 1:
				switch(curSkillSecondState){
				case 0:{
					if(Key.IsKeyPressed(327680)){//技能学习
						curSkillSecondState = 1;
						curSkillThirdState = 0;
						skill_function_index = 1;
					}else if(Key.IsKeyPressed(1)){
						skill_index--;
						if(skill_index == -1)
							skill_index = 0;
					}else if(Key.IsKeyPressed(2)){
						// skill_index ranges 0..9 in two rows of 5. Keys 4 and 8 jump between
						// rows.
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
									 // A newly learned skill takes the first hot slot holding -1.
									 // If none is free, it gets no slot.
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
										 CGame.tipToShow = "技能已开启";
										 CGame.isShowTip = true;
									 }
									 
								 }//case 1:
								 break;
								 case 2:
								{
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
							if(Key.IsKeyPressed(4)){
								// Only a learned neighbour can be reached here. skills must hold
								// at least 10 entries.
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
								// Clamped to 0..3, the hot slot range.
								if(skill_hot_index > 3)
									skill_hot_index = 3;
							}
							// This is not chained to the movement keys, so a move and a confirm
							// can both act in one frame.
							if(Key.IsKeyPressed(327680)){
								// Any hot slot already holding this skill is cleared before the
								// chosen slot is written, so the skill ends up in one slot at
								// most. Picking the slot it already holds clears it and then
								// refills it.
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
		// Learning is attempted on confirm. The form returns to state 1 whether or not it
		// succeeds.
		case 2:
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
}
