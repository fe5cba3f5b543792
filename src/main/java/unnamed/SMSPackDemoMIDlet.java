package unnamed;

import com.dorrevik.j2me.smspack.views.SMSPayCanvas;
import com.dorrevik.j2me.smspack.views.SplashScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * Display entry point. startApp only creates the splash screen, and show() builds and displays the
 * game form.
 */
public class SMSPackDemoMIDlet extends MIDlet implements CommandListener {

    /**
     * The single game form is reused on every call to show(), and the pay canvas receives it.
     */
    private Form gameForm = new Form("游戏");
    private Command exitCommand = new Command("退出", Command.EXIT, 1);
    /**
     * commandAction tells the commands apart by reference, not by type or priority, so these
     * instances must not be replaced.
     */
    private Command payCommand = new Command("购买道具", Command.OK, 1);
    
    /******************** 需要游戏开发商配置的内容开始 ********************/
    //注意：以下内容需要向SDK提供方获得
    // cpid
    private String cpId = "001";
    // 游戏id
    private String gameId = "001";
    // 行为id
    private String actionId = "01";
    
    // 道具id（该id由cp指定）
    private String eqpId = "101";
    // 道具价格
    private int fee = 2;
    // 道具或者产品标题
    private String product = "【道具名称或产品名称】";
    
    // 道具或者激活说明
    private String cpMemo = "*******************(这里由cp来填写道具或者激活说明)。";
    // 客服电话
    private String cpTel = "010-12345678";
    
    /******************** 需要游戏开发商配置的内容结束 ********************/
    
    
	/*
	 * Starts the application.
	 */
    public void startApp() {
    	
		/*
		 * The SplashScreen canvas is used at the start up.
		 */
		new SplashScreen(Display.getDisplay(this), this);
    }
    

	/*
	 * Nothing to release here.
	 * @param unconditional
	 */
    public void destroyApp(boolean unconditional) {
    }
    /**
	 * This method releases the game form and
	 * notifies the application that it is being destroyed.
	 */
    public void quitApp() {
    	// After this, gameForm is null, so show() or a purchase must not run again.
    	gameForm = null;
        destroyApp(true);
        notifyDestroyed();
    }

	/*
	 * Nothing to do when paused.
	 */
    public void pauseApp() {
        
    }
    
    /**
     * Builds the game form and shows it.
     */
    public void show(){
        
    	
    	// 添加一个功能单元——退出游戏
    	gameForm.addCommand(exitCommand);
    	
    	// 添加一个功能单元——购买道具
    	gameForm.addCommand(payCommand);
    	
    	// 添加功能单元监听
    	gameForm.setCommandListener(this);
    	
    	// 得到手机的SMSC号码
        String smscString = System.getProperty("wireless.messaging.sms.smsc");
    	
        // 得到要显示游戏的内容
    	StringItem SMSC = new StringItem("", "");
    	// 构造一个显示用的字符串buffer
    	StringBuffer mSB = new StringBuffer();
    	mSB.append("smsc:");
    	// If the device does not report the property, this appends the text "null".
    	mSB.append(smscString);
    	mSB.append("\n");
    	mSB.append("请选择 购买道具 进行支付测试；\n支付成功后，可通过 删除支付记录 来清除支付历史记录，从而可以进行再次支付测试。");
    	SMSC.setText(mSB.toString());
    	
    	// 使用默认大小
    	SMSC.setPreferredSize(-1, -1);
    	
    	// 放入游戏内容界面内，替换上次 show() 放入的内容
    	gameForm.deleteAll();
    	gameForm.append(SMSC);
    	
    	// 显示主界面
        Display.getDisplay(this).setCurrent(gameForm);
        
    }

    /**
     * Called when a command action has occurred in this displayable.
     * @param c - a command that is associated with the action
     * @param s - the displayable from which the action occurred
     */
	public void commandAction(Command c, Displayable s) {
		
		// 退出游戏事件处理
		if(c == exitCommand)
		{
			// destroyApp releases nothing here. notifyDestroyed then tells the platform the MIDlet
			// has ended.
			quitApp();
		}
		// 点击购买按钮事件处理
		else if(c == payCommand){
			
			/*
			 * 下面代码演示如何调用SDK提供的支付功能
			 */
			
			// 获得SDK提供的支付用的Canvas
        	SMSPayCanvas mCanvas = new SMSPayCanvas(
        			this, 
        			gameForm, 
        			cpId, 
        			gameId, 
        			actionId, 
        			eqpId, 
        			fee, 
        			product, 
        			cpMemo, 
        			cpTel);
        	
        	/*
        	 * 设置支付完毕后的回调函数
        	 * 可以知道支付是否成功
        	 */
        	mCanvas.setPayedCallback(new PayedCallbackDemo());
        	
        	// 设置当前显示的界面为支付用的Canvas
        	Display.getDisplay(this).setCurrent(mCanvas);
		}
	}
}
