/*
 * Static tables of enemy flight paths and bullet groups, read by index; nothing here changes them
 * at run time.
 */
package game;

/**
 * Flight tables. pathAtom[atom] holds (dx, dy) steps, the first pair skipped; pathGroupData[path]
 * lists an enemy path's segments {atom, repeats, action}. flyBulletGroup[id] lists {bullet group}
 * rows and bulletGroupData[group] the particles of a group {0, animation, action, 0, angle in
 * degrees, speed, die action, ax, ay, dx, dy from the owner, flags} (XParticle.creatParticle).
 */
public class CFlyerData
{
	/**
	 * Skipping the leading pair, atom 0 gives eight +2 px x steps, 16 px a run, so path 0's four
	 * repeats carry an enemy 64 px right and atom 1 brings it back.
	 */
	public static final short[][] pathAtom = {
		{ 0, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0 },
		{ 0, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0, -2, 0 },
	};

	/** path 0: to and fro along x, walking */
	public static final short[][][] pathGroupData = {
		{ { 0, 4, 1 }, { 1, 4, 1 } },
	};

	public static final short[][][] flyBulletGroup = {
		{ { 0 } },
	};

	/** group 0: one ball flying straight ahead from chest height, bursting when it dies */
	public static final short[][][] bulletGroupData = {
		{ { 0, 10, 0, 0, 0, 6, 1, 0, 0, 0, -30, 1 } },
	};
}
