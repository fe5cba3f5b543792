/*
 * Turns device key codes into bit masks and latches them once per logic frame, so game logic reads
 * a steady key state while events keep arriving on other threads.
 */
package game;

/**
 * Key state as bit masks: 1 up, 2 down, 4 left, 8 right, 16 '0' up to 8192 '9' (16 << digit),
 * 16384 '*', 32768 '#', 65536 left soft, 131072 right soft, 262144 fire. The digits 2, 4, 6, 8 and
 * 5 also set up, left, right, down and fire. CGame passes the device events to keyPressed and
 * keyReleased and calls updateKey once at the start of each logic frame, so a press counts for the
 * whole frame and a press shorter than a frame is not lost.
 */
public class Key
{
	/** keys held down now, changed by the device events at once */
	public static int m_fastCurrentKey;
	/** presses since the last updateKey */
	private static int newPressed;
	/** pressed during this logic frame, and held (or pressed) during this logic frame */
	private static int pressedKey, holdKey;

	/**
	 * Nokia style codes: -1..-7 are up, down, left, right, fire, left soft, right soft; the
	 * positive 1..7 that the touch handlers send mean the same.
	 */
	static int getMask(int keyCode)
	{
		// Negative device codes and the positive touch codes map alike; 0 and unknown codes give
		// mask 0, which changes nothing.
		int k = Math.abs(keyCode);
		switch (k)
		{
			case 1: return 1;
			case 2: return 2;
			case 3: return 4;
			case 4: return 8;
			case 5: return 262144;
			case 6: return 65536;
			case 7: return 131072;
			case 42: return 16384;
			case 35: return 32768;
			case 50: return 64 | 1;
			case 52: return 256 | 4;
			case 53: return 512 | 262144;
			case 54: return 1024 | 8;
			case 56: return 4096 | 2;
		}
		// Other digits: '7' is code 55, so 16 << 7 = 2048.
		return (k >= 48 && k <= 57) ? 16 << (k - 48) : 0;
	}

	public static synchronized void keyPressed(int keyCode)
	{
		int mask = getMask(keyCode);
		m_fastCurrentKey |= mask;
		newPressed |= mask;
	}

	public static synchronized void keyReleased(int keyCode)
	{
		// Only the held state is cleared; a press already in newPressed still reaches the next
		// frame.
		m_fastCurrentKey &= ~getMask(keyCode);
	}

	/** Latches the presses and the held keys for the logic frame about to run. */
	public static synchronized void updateKey()
	{
		pressedKey = newPressed;
		newPressed = 0;
		// Adding pressedKey makes a key pressed and released within one frame count as held for
		// that frame.
		holdKey = m_fastCurrentKey | pressedKey;
	}

	public static boolean IsKeyPressed(int mask)
	{
		// Reads the latched values without a lock; only updateKey writes them.
		return (pressedKey & mask) != 0;
	}

	public static boolean IsKeyHold(int mask)
	{
		return (holdKey & mask) != 0;
	}

	public static boolean IsAnyKeyPressed()
	{
		return pressedKey != 0;
	}

	public static synchronized void initKey()
	{
		pressedKey = holdKey = newPressed = m_fastCurrentKey = 0;
	}
}
