/*
 * Scene decoration object that is never hurt or chucked and keeps no save data. Each action() tick
 * may first pick its animation action, then runs scanScript(); paint() draws the action held in
 * baseInfo[7] and advances the animation.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class Decorate extends
		XObject {
	boolean isTransform = false;

	public Decorate() {
	}

	public Decorate(boolean isT) {
		isTransform = isT;
	}

	/**
	 * Always returns false. Only objects whose class AI id is 16 get the comparison step before
	 * the script scan.
	 */
	public boolean action() {
		if (16 == CGame.classAIIDs[this.baseInfo[0]]) {
			this.ai_map_tar();
		}

		scanScript();

		return false;
	}

	/**
	 * Writes baseInfo[7] only when the value changes: 1 if baseInfo[15] equals systemVariates[9],
	 * 2 if it is less, 0 if it is greater. For example, 3 against 5 gives 2.
	 */
	public void ai_map_tar() {
		int unable = this.baseInfo[15];
		if (unable == CGame.systemVariates[9] && this.baseInfo[7] != 1) {
			this.baseInfo[7] = 1;
		}
		else
		if (unable < CGame.systemVariates[9] && this.baseInfo[7] != 2) {
			this.baseInfo[7] = 2;
		}
		else
		if (this.baseInfo[7] != 0
				&& this.baseInfo[15] > CGame.systemVariates[9]) {
			this.baseInfo[7] = 0;
		}
	}

	public boolean canBeChucked() {
		return false;
	}

	public boolean canBeHurt() {
		return false;
	}

	public byte[][] getSaveInfo() {
		return null;
	}

	public void initProperty() {
	}

	public void paint(Graphics g, int x, int y) {
		// Hidden in game states 8 and 9 for AI type 12
		if (12 == CGame.classAIIDs[this.baseInfo[0]]
				&& (CGame.gameState == 8 || CGame.gameState == 9))
			return;
		Animation ani = this.getAnimation();
		if (null == ani) {
			return;
		}

		ani.drawFrameWithNoSuit(g, this.baseInfo[7], this.asc[0], x, y,
				this.checkFlag(FL_flipX));
		if (!this.checkFlag(FL_DEAD)) {
			this.showFaceInfo(g, x, y - 50);
		}

		// The animation advances only while FL_DO_LOGIC and FL_GLOBAL_LOGIC are both clear.
		if (!this.checkFlag(FL_DO_LOGIC) && !this.checkFlag(FL_GLOBAL_LOGIC)) {
			this.updateAnimation();
		}
	}

	public void setAction() {
	}

	public void setDirection(short d) {
	}

	public void setFace() {
	}
}
