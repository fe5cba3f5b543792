/*
 * Holds game-wide limits and map marker values as interface constants, so a class that implements
 * the interface can use the names unqualified.
 */
package game;

public interface dGame
{
	public static final boolean FACE_SHOW_ALWAYS =	true;
	public static final int GAME_START_LEVEL = 0;

	public static final int MAX_NUM_BULLET = 40;
	public static final byte BULLET_NUM_IN_SKY = 45;

	/**
	 * As a byte this is -1, so it equals a signed byte read from map data; it does not equal the
	 * short 255 used for the ground layer.
	 */
	public static final byte MAP_LAYER_BUILD_NONE_DATA =(byte) 0xFF;
	public static final byte MAP_LAYER_DATA_NONE_DATA = (byte)0x00;
	public static final short MAP_LAYER_GROUND_NONE_DATA = (short) 0xFF;

	public static final byte MAP_PHY_COL_AIR = 0x0f; //air
	public static final byte MAP_PHY_CANT_MOVE_ON = 0x01;
	public static final byte MAP_PHY_CANT_JUMP_ON = 0x02;
	public static final byte MAP_PHY_WATER = 0x03;

	/**
	 * one cell number of objects
	 */
	public static final byte MAP_MAX_NUM_ACTOR_IN_CELL = 5;

	/**
	 * use buffer to draw
	 */
	public static final boolean MAP_USE_BUFFER = true;
}
