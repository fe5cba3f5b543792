/*
 * Keeps two fixed-size static pools of animated effects. The cartoons pool is filled by
 * addACartoonControl from the highest free index down, and cartoonsUnderCtrl is addressed directly
 * by a caller-chosen ctrlId. paintAllCartoonControls, called once per frame, moves, draws and
 * advances each entry and clears its slot when that entry's play count is used up. The movement
 * mode is fixed at creation: follow an object, stay still in screen space, move with velocity and
 * acceleration, accelerate toward an end velocity, or stay at a map point.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class CartoonControlFactory
{
	/**
	 * When all 51 slots are occupied, addACartoonControl drops the new effect without any signal.
	 */
	public static final byte CARTOON_CONTROL_MAX_COUNT = 51 ;
	public static final byte CARTOON_CONTROL_CTRL_MAX_COUNT = 8 ;
	public static CartoonControlFactory[] cartoons = new CartoonControlFactory[CARTOON_CONTROL_MAX_COUNT];
	
	/**
	 * produceACartoonControl overwrites whatever sits at ctrlId, and a ctrlId outside 0 to 7
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static CartoonControlFactory[] cartoonsUnderCtrl = new CartoonControlFactory[CARTOON_CONTROL_CTRL_MAX_COUNT];	//对动画的控制
	
	public static final byte TIME_FOREVER = -1;
	
	public static final byte TIME_ONCE = 1;

	/**
	 * Index 0 is the frame drawn; both entries at zero mark the end of one pass of the action.
	 */
	short[] actionSquenceController = new short[2];

	short animationId = 0;

	short actionId = 0;
	
	int x = 0;
	int y = 0;
	
	/**
	 * Velocity is added to x/y on each paint, and ax/ay are added to the velocity afterward.
	 */
	int vx = 0;
	int vy = 0;
	
	int ax = 0;
	int ay = 0;
	
	/**
	 * Target velocity for TYPE_A_UNIFORM only.
	 */
	int endvx = 0;
	int endvy = 0;
	
	public static final byte TYPE_FOLLOW_SCREEN = 0;
	public static final byte TYPE_FOLLOW_OBJ = 1;
	public static final byte TYPE_NORMAL = 2;//一般的随时间改变位置的动画
	public static final byte TYPE_A_UNIFORM = 3;//匀变速直线运动
	public static final byte TYPE_FOLLOW_MAP = 4;
	
	byte actionType = 0;
	XObject followBy = null;
	
	/**
	 * Counts full passes of the action; TIME_FOREVER (-1) is never decremented, so the effect
	 * stays until its slot is replaced.
	 */
	byte showTime = 0;
	
	public static final byte CARTOON_HERO_LEVEL_UP = 0;
	public static final byte CARTOON_HERO_ADD_POINT = 1;
	public static final byte CARTOON_HERO_SKILL = 2;
	public static final byte CARTOON_HERO_FINISH_TARGET = 3;
	public static final byte CARTOON_HERO_FINISH_ARCHIVE = 4;
	public static final byte CARTOON_ENEMY_DOUBLE = 5;
	public static final byte CARTOON_ENEMY_DOUBLE_SCREEN = 6;
	public static final byte CARTOON_UI_MAP = 7;
	
	public CartoonControlFactory(short animationId, short actionId, int x, int y, XObject followBy, byte actionType, byte showTime)
	{
		this.animationId = animationId;
		this.actionId = actionId;
		this.x = x;
		this.y = y;
		this.followBy = followBy;
		this.actionType = actionType;
		this.showTime = showTime;
	}
	
	public final boolean isActionOver() {
		return actionSquenceController[0] == 0 && actionSquenceController[1] == 0;
	}

	private boolean isMirror = false;
	
	/**
	 * Position is updated before drawing, so the first frame already shows movement: TYPE_NORMAL
	 * with x 0, vx 2 and ax 1 draws at x 2 and then at 5.
	 */
	public boolean paint(Graphics g) {
		boolean isShowOver = false;
		
		//showTime为0时，不显示
		if (showTime == 0) return true;
		updateXY();
		Animation animation = CGame.animations[animationId];
		// Only TYPE_FOLLOW_MAP subtracts the camera here; TYPE_FOLLOW_OBJ does so in updateXY, and
		// the other types are drawn in raw screen coordinates.
		if(actionType == TYPE_FOLLOW_MAP)
		{
			animation.drawFrameWithNoSuit(g, actionId, actionSquenceController[0], x - CGame.cameraTX, y - CGame.cameraTY, isMirror);
		}
		else
		{
			animation.drawFrameWithNoSuit(g, actionId, actionSquenceController[0], x, y, isMirror);
		}
			
		updateAnimation();
		if (isActionOver())//判读动作是否结束
		{
			if(showTime != TIME_FOREVER)//演示时间是否为永远
				showTime--;
			if (showTime == 0)
				isShowOver = true;
		}
		return isShowOver;
	}

	/**
	 * The effect stays fixed at map point x, y and scrolls with the camera.
	 */
	public static void addACartoonControl(short animationId, short actionId, int x, int y,
			byte showTime)
	{
		CartoonControlFactory acc = new CartoonControlFactory(animationId, actionId, x, y, null, TYPE_FOLLOW_MAP, showTime);
		for(int i = CARTOON_CONTROL_MAX_COUNT - 1; i >= 0; i--)
		{
			if(cartoons[i] == null)
			{
				cartoons[i] = acc;
				break;
			}
		}
	}
	
	public static void addACartoonControl(short animationId, short actionId, int x, int y, int vx, int vy,
			int ax, int ay, int endvx, int endvy, XObject followBy,
			byte showTime)
	{
		CartoonControlFactory acc;
		if(followBy != null)
		{
			/*not init v, a*/
			acc = new CartoonControlFactory(animationId, actionId, x, y, followBy, TYPE_FOLLOW_OBJ, showTime);
		}
		else
		{
			// The type is chosen from sums, so vx 3 and vy -3 with no acceleration also give a
			// motionless TYPE_FOLLOW_SCREEN effect.
			if(vx + vy + ax + ay == 0)
			{
				acc = new CartoonControlFactory(animationId, actionId, x, y, followBy, TYPE_FOLLOW_SCREEN, showTime);
			}
			else
			{
				// An end velocity of (0, 0), or any pair that sums to zero, falls back to
				// TYPE_NORMAL, where acceleration never stops.
				if(endvx + endvy != 0)
				{
					acc = new CartoonControlFactory(animationId, actionId, x, y, followBy, TYPE_A_UNIFORM, showTime);
					acc.endvx = endvx;
					acc.endvy = endvy;
				}
				else
					acc = new CartoonControlFactory(animationId, actionId, x, y, followBy, TYPE_NORMAL, showTime);
				acc.vx = vx;
				acc.vy = vy;
				acc.ax = ax;
				acc.ay = ay;
			}
		}
		for(int i = CARTOON_CONTROL_MAX_COUNT - 1; i >= 0; i--)
		{
			if(cartoons[i] == null)
			{
				cartoons[i] = acc;
				break;
			}
		}
	}
	
	/**
	 * This overload has no end velocity, so it never creates TYPE_A_UNIFORM.
	 */
	public static void addACartoonControl(short animationId, short actionId, int x, int y, int vx, int vy,
			int ax, int ay, XObject followBy,
			byte showTime)
	{
		CartoonControlFactory acc;
		if(followBy != null)
		{
			/*not init v, a*/
			acc = new CartoonControlFactory(animationId, actionId, x, y, followBy, TYPE_FOLLOW_OBJ, showTime);
		}
		else
		{
			if(vx + vy + ax + ay == 0)
			{
				acc = new CartoonControlFactory(animationId, actionId, x, y, followBy, TYPE_FOLLOW_SCREEN, showTime);
			}
			else
			{
				acc = new CartoonControlFactory(animationId, actionId, x, y, followBy, TYPE_NORMAL, showTime);
				acc.vx = vx;
				acc.vy = vy;
				acc.ax = ax;
				acc.ay = ay;
			}
		}
		for(int i = CARTOON_CONTROL_MAX_COUNT - 1; i >= 0; i--)
		{
			if(cartoons[i] == null)
			{
				cartoons[i] = acc;
				break;
			}
		}
	}
	
	/**
	 * cartoons is painted before cartoonsUnderCtrl, so controlled effects draw on top. A freed
	 * slot can be refilled by the next add.
	 */
	public static void paintAllCartoonControls(Graphics g)
	{
		for(int i = CARTOON_CONTROL_MAX_COUNT - 1; i >= 0; i--)
		{
			if(cartoons[i] == null)
				;
			else
			{
				if(cartoons[i].paint(g))
				{
					cartoons[i] = null;
				}
			}
		}
		for(int i = CARTOON_CONTROL_CTRL_MAX_COUNT - 1; i >= 0; i--)
		{
			if(cartoonsUnderCtrl[i] == null)
				;
			else
			{
				if(cartoonsUnderCtrl[i].paint(g))
				{
					cartoonsUnderCtrl[i] = null;
				}
			}
		}
	}
	
	public static void produceACartoonControl(byte ctrlId, short animationId, short actionId, int x, int y,
			XObject followBy, byte showTime)
	{
		CartoonControlFactory acc;
		if(followBy != null)
		{
			/*not init v, a*/
			acc = new CartoonControlFactory(animationId, actionId, x, y, followBy, TYPE_FOLLOW_OBJ, showTime);
		}
		else
		{
				// The velocity and acceleration stay at zero, so a TYPE_NORMAL effect here sits
				// still at screen x, y.
				acc = new CartoonControlFactory(animationId, actionId, x, y, followBy, TYPE_NORMAL, showTime);
		}
		cartoonsUnderCtrl[ctrlId] = acc;
	}
	
	/**
	 * Creates a map-anchored effect in a controlled slot, the counterpart of the five-argument
	 * addACartoonControl.
	 */
	public static void produceACartoonControl(byte ctrlId, short animationId, short actionId, int x, int y,
			byte showTime)
	{
		CartoonControlFactory acc;
		XObject followBy = null;
		
			/*not init v, a*/
			acc = new CartoonControlFactory(animationId, actionId, x, y, followBy, TYPE_FOLLOW_MAP, showTime);
		cartoonsUnderCtrl[ctrlId] = acc;
	}
	
	private void updateXY()
	{
		switch(actionType)
		{
		case TYPE_FOLLOW_SCREEN:
			break;
		case TYPE_FOLLOW_OBJ:
			if(followBy == null) break;
			// The x and y given at creation are replaced on the first paint by baseInfo entries 8
			// and 9 minus the camera, giving screen coordinates.
			x = followBy.baseInfo[8] - CGame.cameraTX;
			y = followBy.baseInfo[9] - CGame.cameraTY;
			
			break;
		case TYPE_NORMAL:
			x += vx;
			y += vy;
			vx += ax;
			vy += ay;
			break;
		case TYPE_A_UNIFORM:
			x += vx;
			y += vy;
			// vx and vy stop changing only on an exact match. For example, vy = -6, ay = 2 and endvy = 0
			// step through -4, -2, 0 and then hold. endvy - vy must be a multiple of ay.
			if(vx != endvx)
				vx += ax;
			if(vy != endvy)
				vy += ay;
			break;
		}
	}
	
	/**
	 * Restarts the action from the controller's starting state of both zeros.
	 */
	public final void setAnimationAction() {
		actionSquenceController[1] = 0;
		actionSquenceController[0] = 0;
	}
	
	/**
	 * Runs after each draw in paint, and the result is checked through isActionOver.
	 */
	public final void updateAnimation() {
		CGame.animations[animationId].updateActionSquenceController(actionId,
				actionSquenceController);
	}
}
