/*
 * Runs a tutorial as a sequence of steps, each a LEN-short record copied from baseInfo: a text
 * string index, a key string index, a frame id and a block id. do_keyArray matches input against
 * the current step's key sequence or pointer block, advances curTeachIndex and sets Teachend after
 * the last step. drawTeaching shows the hint banner or a cartoon control and calls clear once
 * teaching has ended. The static curTeach and IsTeaching are shared across instances;
 * setTeachingObj sets them.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class XTeach extends XObject {

	 public void setAction() {}
	 public byte[][] getSaveInfo(){return null;}
	 public XTeach(){}
	 public void initProperty() {
		 // The key lock and UI mode flags are true only when their slot holds 1.
		 ISLOCK_KEY = (baseInfo[PRO_OBJ_START_INFO + 16] == 1);
		 ISUI_TEACH = (baseInfo[PRO_OBJ_START_INFO + 15] == 1);
		 
		
		 
		 teachLen = baseInfo[PRO_OBJ_START_INFO + 17];
		 // The array has one slot more than there are steps. drawTeaching indexes it by
		 // curTeachIndex.
		 cartoonControls = new CartoonControl[teachLen + 1];
		 endInfo = baseInfo[PRO_OBJ_START_INFO + 18];
		 teachInfo = new short[LEN * teachLen];
		 // Step records start at offset 19. For example, step 2 reads baseInfo[27] through
		 // baseInfo[30].
		 for (int i = 0; i < teachLen; i++) {
			 teachInfo[i * LEN + 0] = baseInfo[PRO_OBJ_START_INFO
					 + 19 + i * LEN + 0];
			 teachInfo[i * LEN + 1] = baseInfo[PRO_OBJ_START_INFO
					 + 19 + i * LEN + 1];
			 teachInfo[i * LEN + 2] = baseInfo[PRO_OBJ_START_INFO
					 + 19 + i * LEN + 2];
			 teachInfo[i * LEN + 3] = baseInfo[PRO_OBJ_START_INFO
					 + 19 + i * LEN + 3];
		 }
		
	 }
	 public boolean canBeHurt() {
			return false;
	}

	public boolean canBeChucked() {
		return false;
	}

	 /**
	  * Slot 0 is both the base offset into baseInfo and the text index within a record.
	  */
	 public static final byte PRO_OBJ_START_INFO = 0; 
	 public static final byte PRO_OBJ_KEYARRAY_INFO = 1; 
	 public static final byte PRO_OBJ_FRAMEID = 2; 
	 public static final byte PRO_OBJ_BLOCKID = 3; 
	
	
	 
	 static final byte LEN = 4;

	 public short pointX, pointY ;
	 
	 public short[] teachInfo;
	 public short endInfo;
	 public short teachLen ;
	 public CartoonControl[] cartoonControls ;
	 public boolean ISUI_TEACH, ISLOCK_KEY, Teachend;
	 int curTeachIndex = 0, curKeyIndex, keyTimer;
	 int[] curKeyArray;
	 
	 boolean isInUI = false;

	 public static XTeach curTeach = new XTeach();
	 
	 public static boolean IsTeaching = false;
	 public byte CartoonControlLen;

	 static void clearTeaching() {
		 IsTeaching = false;
	 }

	 boolean checkPoint() {
		 return UIUtil.isPointerInBlock(
				 teachInfo[curTeachIndex * LEN + PRO_OBJ_FRAMEID],
				 teachInfo[curTeachIndex * LEN + PRO_OBJ_BLOCKID], pointX,
				 pointY);
	 }

	 void do_Teaching() {
		 if (curTeachIndex >= teachLen) {
			 IsTeaching = false;
			 setFlag(FL_DEAD);
			 clearFlag(FL_DO_LOGIC);
		 }
	 }
	 public void setTeachingObj(XObject teach){
		 
			curTeach = ((XTeach) teach);

			// The key array is loaded only when teaching starts, and it is loaded on this object.
			if (!IsTeaching) {
				IsTeaching = true;
				upCurKeyArray();

			}
	 }
	 void upCurKeyArray(){
		 curKeyArray = getKeyArray();
		 // A key string of "-1" means the step is completed by touching the frame's block instead
		 // of pressing keys.
		 if (curKeyArray[0]==-1) {
			 isInUI = true;
		 }else{
			 isInUI = false;
		 }
	 }
	 public int addCartoonControl(short group,short ind,int px1,int py1,int px2,int py2,boolean bModulate,byte srcBlendFk,int alpha)
	 {
	 	// A control goes into the first empty slot and its index is returned; -1 means every slot
	 	// is taken.
	 	for(int ii=0;ii<cartoonControls.length;ii++)
	 	{
	 		if(cartoonControls[ii] ==null)
	 		{
	 			cartoonControls[ii] =new CartoonControl(group , ind,  px1,  py1,  px2,  py2,  bModulate,  srcBlendFk,  alpha);
	 			return ii;
	 		}
	 	}
		return -1;
	 }
	 
	 public void delCartoonControl(int ii)
	 {
	 	
	 	if(cartoonControls[ii]!=null)
	 	{
	 		cartoonControls[ii]=null;
	 	}
	 }
	 
	 public void delAllCartoonControl()
	 {
	 	if(cartoonControls!=null)
	 	{
	 		for(int ii=cartoonControls.length-1;ii>0;ii--)
	 		{
	 			delCartoonControl(ii);
	 		}
	 		cartoonControls=null;
	 	}
	 }
	 
	 void clear() {
		 IsTeaching = false;
		 setFlag(FL_DEAD);
		 clearFlag(FL_DO_LOGIC);
		 delAllCartoonControl();
	 }
	 
	 public void drawTeaching(Graphics g){
		 int color = 3143407;
		 if(ISUI_TEACH){
			 int y;
			 if(CGame.gameState == 17){
				 y= 51;
			 }else{
				 y= 119;
			 }
			 // blink the hint text
			 if(counter++>5){
				 counter=0;
				 drawTeachingColor = drawTeachingColor==3143407? -1:color;
			 }
			 Tools.fillPolygon(g,0, y, 400, 22, 0xac000000);
		 
			 StringBuffer sb=new StringBuffer();
			 if(!Teachend){
				 FontDrawer.drawString(g,sb.append(CGame.levelStrings[teachInfo[curTeachIndex * LEN + 0]]).toString(), 200, y + 5, 17, drawTeachingColor);
			 }else{
				 // In UI mode only this line advances keyTimer, so the end text stays for 20 draws
				 // and clear runs on the 21st.
				 if(++keyTimer >20){
					 clear();
				 }else{
					 FontDrawer.drawString(g,sb.append(CGame.levelStrings[endInfo]).toString(), 200, y + 5, 17, drawTeachingColor);

				 }
			 }
		 }else if(Teachend){
			 clear();
		 }else if(cartoonControls[curTeachIndex]!=null){
			 cartoonControls[curTeachIndex].paint(g, 200, 70, 100);
		 }

	 }
	 public static int counter = 0;
	 public static int drawTeachingColor = 3143407;

	 /**
	  * Each character of the key string becomes its char code, with 'a' mapped to 6 and 'b' to 7.
	  * For example, "28a" gives {50, 56, 6}. The string "-1" gives the single entry -1.
	  */
	 int[] getKeyArray() {
		 int length = CGame.levelStrings[teachInfo[curTeachIndex * LEN + 1]]
		                                 .length();
		 if (CGame.levelStrings[teachInfo[curTeachIndex * LEN + 1]].equals("-1")) {
			 length = 1;
		 }
		 int[] keys = new int[length];
		 for (int i = 0; i < keys.length; i++) {
			 keys[i] = 0;
			 if (CGame.levelStrings[teachInfo[curTeachIndex * LEN + 1]].equals("-1")) {
				 keys[i] = -1;
			 } else {
				 keys[i] = CGame.levelStrings[teachInfo[curTeachIndex * LEN + 1]]
				                              .charAt(i);
			 }
			 if (keys[i] == 'a')
				 keys[i] = 6;
			 if (keys[i] == 'b')
				 keys[i] = 7;
		 }
		 return keys;
	 }

	 boolean do_keyArray(int key) {
		 if (Teachend)
			 return true;
		 boolean interupt = true;
		 // translate action keys into the key codes of '2', '8', '4', '6' and '5'
		 switch (key) {
		 case 1:
			 key = 50;
			 break;

		 case 2:
			 key = 56;
			 break;
		 case 3:
			 key = 52;
			 break;
		 case 4:
			 key = 54;
			 break;
		 case 5:
			 key = 53;
			 break;

		 }
		 if(!ISUI_TEACH){
			 // keyTimer is not reset on correct keys, so every sixth call sends curKeyIndex back
			 // to 0. A multi-key sequence must be entered within that window.
			 if (++keyTimer >= 6) {
				 keyTimer = 0;
				 curKeyIndex = 0;
			 }
		 }

		 if (
				 (curKeyArray[curKeyIndex] == -1 && checkPoint())
				 || (curKeyArray[curKeyIndex] != -1 && key == curKeyArray[curKeyIndex])) {
			 
			curKeyIndex++;
			// Completing the sequence advances the step. After the last step Teachend is set;
			// otherwise the next step's keys are loaded.
			if (curKeyIndex == curKeyArray.length) {
				curKeyIndex = 0;
				
				
				curTeachIndex++;
				if (curTeachIndex >= teachLen){
					Teachend = true;
				}else{
					upCurKeyArray();
				}
			}

		} else {
			// A wrong input returns false only while keys are locked.
			if (ISLOCK_KEY) {
				interupt = false;
			}
	}
	 return interupt;
	 }

}
