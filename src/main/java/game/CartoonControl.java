/*
 * Plays one action of an animation from the shared CGame.animations table as an effect, drawing it
 * either at a fixed map point shifted by the camera or at the hero's position plus an offset.
 * After each draw, paint advances the frame controller, and each time the action wraps back to its
 * start it counts down showTime. paint returns true once showTime reaches zero, which tells the
 * caller to discard the effect.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class CartoonControl 
{
public static final boolean IS_CHANGELESS_XY = true;
	
	public static final boolean IS_CHANGE_XY = false;
	
	public static final byte SHOW_FOREVER = -1;
	
	public static final byte SHOW_ONE_TIME = 1;

	/**
	 * Index 0 is the frame passed to drawFrameWithNoSuit; both entries at zero is read as the end
	 * of the action.
	 */
	public short[] actionSquenceController = new short[2];

	short animationId = 0;

	short actionId = 0;

	int showX = -100;

	int showY = -100;

	int layer = 0;
	
	//角色X的偏移量
	int offsetX = 0;
	//角色Y的偏移量
	int offsetY = 0;
	
	/**
	 * True draws at showX/showY minus the camera offset (map coordinates); false draws at the hero
	 * position passed to paint plus offsetX/offsetY.
	 */
	boolean isGetXY;

	public int showTime;
	
	public CartoonControl(short animationId, short actionId, int showX,
			int showY, int offsetX, int offsetY, boolean isGetXY, int showTime, int layer) {
		this.animationId = animationId;
		this.actionId = actionId;
		setAction();
		this.showX = showX;
		this.showY = showY;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.isGetXY = isGetXY;
		this.showTime = showTime;
		this.layer = layer;
	}

	public final boolean isActionOver() {
		return actionSquenceController[0] == 0 && actionSquenceController[1] == 0;
	}

	/**
	 * A layer mismatch draws and advances nothing and returns false, so the effect waits for its
	 * own layer's call; showTime 0 returns true before the layer is checked.
	 */
	public boolean paint(Graphics g, int heroX, int heroY, int layer) {
		boolean isShowOver = false;
		
		//showTime为0时，不显示
		if (showTime == 0) return true;
		
		if(this.layer == layer)//判别图层是否相同
		{
		Animation animation = CGame.animations[animationId];

		if (isGetXY) {
			animation.drawFrameWithNoSuit(g, actionId,
					actionSquenceController[0], showX - CGame.cameraTX, showY - CGame.cameraTY,
					false);
		} else {
			animation.drawFrameWithNoSuit(g, actionId,
					actionSquenceController[0], heroX + offsetX, heroY + offsetY,
					false);
		}
		updateAnimation();
		if (isActionOver())//判读动作是否结束
		{
			
			// Example: showTime 2 drops to 1 after the first full pass and to 0 after the second,
			// so that paint returns true.
			if(showTime != SHOW_FOREVER)//演示时间是否为永远
				showTime--;
			if (showTime == 0)
				isShowOver = true;
		}
		}
		return isShowOver;
	}

	public void setAction() {
		setAnimationAction();
	}
	
	//设置动画初始化
	public final void setAnimationAction() {
		actionSquenceController[1] = 0;
		actionSquenceController[0] = 0;
	}
	
	/**
	 * Unlike the constructor, this keeps the previous offsetX, offsetY and layer.
	 */
	public final void updataCartoonControl(short animationId, short actionId, int showX,
			int showY, boolean isGetXY, int showTime) {
		this.animationId = animationId;
		this.actionId = actionId;
		setAction();
		this.showX = showX;
		this.showY = showY;
		this.isGetXY = isGetXY;
		this.showTime = showTime;
	}
	
	public final void updateAnimation() {
		CGame.animations[animationId].updateActionSquenceController(actionId,
				actionSquenceController);
	}
}
