/*
 * Holds compile-time switches for debug drawing and test behaviour; all of them are false except
 * releaseVision. These are static final booleans, so javac inlines them and drops any `if` block
 * guarded by a false one. Classes that read a switch must be recompiled after it changes.
 */
package game;

public class dDebug
{
	public static final boolean drawObjectFootPoint = 				false;
	public static final boolean drawMapGrid = 						false;

	public static final boolean	showDebugInfo =   				false;
	public static final boolean	showErrorInfo =   				false;



	/**
	 * Debug Env Configuration
	 */
	public static final boolean drawCollisionBound = 				false;
	public static final boolean drawAttackBound = 					false;
	public static final boolean drawActorID =        				false;
	public static final boolean drawScriptID =                      false;
	public static final boolean drawZ = 							false;
	public static final boolean drawBuildValue = 					false;
	public static final boolean drawBuildObjectValue = 				false;
	public static final boolean drawDataValue = 					false;
	public static final boolean drawEnemyBoxes = 					false;
	public static final boolean drawMemoryInfo = 					false;
	public static final boolean isShowBox=false;
	public static final boolean isRespondPointAction =				false;
	public static final boolean drawActiveBox =		        		false;
	public static final boolean isHeroInvincibility =        		false;
	public static final boolean isHeroNoCollision =  				false;
	public static final boolean drawDrawShellIDAndDrawListOffset =	false;
	/**
	 * This is the only switch that is on, so any code guarded by it is kept in the build.
	 */
	public static final boolean releaseVision =						true;

	/**
	 * The body is empty, so nothing is checked; callers still evaluate both arguments, including
	 * any string concatenation.
	 */
	public static void _assert(boolean condition, String string)
	{
	}
}
