/*
 * Steps one action of an AniData entry by entry and draws its current entry at a set point,
 * swapping the animation's MLG pool in for each draw. setAnimAction restarts the sequence and
 * clears the play flags; updateAnimation is called once a tick.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * Plays one action of an AniData at a screen point, like an object's asc pair in Animation:
 * actionSequenceID is the sequence entry, actionSequenceDuration the ticks spent on it.
 */
public class AniPlayer
{
	/** play flag set once the action has run to its end (it then starts over) */
	private static final int FLAG_ACTION_OVER = 4;

	public AniData aniData;
	public int actionID;
	public int actionSequenceID;
	public int actionSequenceDuration;
	private int spriteX, spriteY;
	private int playFlag;

	public AniPlayer(AniData aniData)
	{
		this.aniData = aniData;
	}

	public void setAnimAction(int actionID)
	{
		this.actionID = actionID;
		actionSequenceID = actionSequenceDuration = playFlag = 0;
	}

	public void setSpriteX(int x)
	{
		spriteX = x;
	}

	public void setSpriteY(int y)
	{
		spriteY = y;
	}

	public void drawFrame(Graphics g)
	{
		// Animation draws from its static MLG pool, so this data's pool stands in for the draw.
		ContractionMLG[] pool = Animation.getMlgs();
		Animation.setMlgs(aniData.mlgs);
		aniData.animation.drawFrame(g, actionID, actionSequenceID, spriteX, spriteY, false);
		// Restoring the previous pool keeps other Animation draws on their own MLGs.
		Animation.setMlgs(pool);
	}

	/**
	 * One tick: the entry's duration (0 acts as 1) ends it, and after the last entry the action
	 * starts over with FLAG_ACTION_OVER set.
	 */
	public void updateAnimation()
	{
		Animation a = aniData.animation;
		// With a delay of 3 an entry shows for three ticks: the duration goes to 1, then 2, then 3
		// meets the delay, and the next entry starts.
		if (++actionSequenceDuration >= a.getDelayCount(actionID, actionSequenceID))
		{
			actionSequenceDuration = 0;
			if (++actionSequenceID >= a.getSquenceCount(actionID))
			{
				actionSequenceID = 0;
				playFlag |= FLAG_ACTION_OVER;
			}
		}
	}

	public boolean testAniPlayFlag(int flag)
	{
		return (playFlag & flag) != 0;
	}
}
