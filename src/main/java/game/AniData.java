/*
 * Loads chosen animations from a resource file into caller-owned AniData slots, shares their MLGs
 * through a caller-owned pool, and releases them again. loadAnimation and releaseAni both turn the
 * animations' MLG use into a long bitset, with bit i in word i/64, and touch pool entries only by
 * that set.
 */
package game;

import java.io.DataInputStream;

import lt.resource.GRAS;

/**
 * Animation data of the menu/story CG and of the UI, kept in /bin/res.bin as: short animCount;
 * (animCount+1) x int offset, relative to the end of this table; animCount Animation records
 * (Animation.read); short mlgCount; (mlgCount+1) x int offset, the same way; mlgCount
 * ContractionMLG records. An animation's MLG ids index the file's MLG table, and so the MLG pool
 * its callers pass, which must hold MLG_COUNT entries.
 */
public class AniData
{
	/** MLGs in res.bin: 0 for the CG animation (id 0), 1 for the UI animation (id 1) */
	public static final int MLG_COUNT = 2;

	Animation animation;
	/** the pool this animation draws its MLGs from */
	ContractionMLG[] mlgs;

	/**
	 * Reads the animations ids of the file into out[id] and the MLGs they use into mlgs[mlgId],
	 * leaving MLGs already there. A failure is printed and leaves out as far as it got.
	 */
	public static void loadAnimation(String path, int[] ids, AniData[] out, ContractionMLG[] mlgs)
	{
		try
		{
			DataInputStream dis = new DataInputStream(GRAS.getResourceAsStream(path));
			int[] offset = new int[dis.readShort() + 1];
			for (int i = 0; i < offset.length; i++)
				offset[i] = dis.readInt();
			// Bitset of the MLGs the loaded animations use: MLG 70 sits in flag[1], bit 6. It is
			// sized by the pool, since MLG ids index it.
			long[] flag = new long[mlgs.length / 64 + 1];
			for (int i = 0; i < offset.length - 1; i++)
			{
				// Linear search of ids; an animation not asked for is skipped by the gap between
				// its offset and the next one.
				boolean wanted = false;
				for (int k = 0; k < ids.length; k++)
					wanted |= ids[k] == i;
				if (wanted)
				{
					out[i] = new AniData();
					out[i].animation = Animation.read(dis);
					out[i].mlgs = mlgs;
					out[i].animation.getMLGFlag(flag);
				}
				else
					dis.skip(offset[i + 1] - offset[i]);
			}
			offset = new int[dis.readShort() + 1];
			for (int i = 0; i < offset.length; i++)
				offset[i] = dis.readInt();
			for (int i = 0; i < offset.length - 1; i++)
			{
				// An MLG is read only when it is wanted and not yet pooled, so one already loaded
				// by an earlier call is kept and its bytes are skipped.
				if ((flag[i / 64] & 1L << i % 64) != 0 && mlgs[i] == null)
					mlgs[i] = ContractionMLG.read(dis);
				else
					dis.skip(offset[i + 1] - offset[i]);
			}
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Drops the animations ids from out, then every MLG of the pool that no animation left in out
	 * uses.
	 */
	public static void releaseAni(int[] ids, AniData[] out, ContractionMLG[] mlgs)
	{
		for (int k = 0; k < ids.length; k++)
		{
			if (out[ids[k]] != null)
				out[ids[k]].animation.destroy();
			out[ids[k]] = null;
		}
		// Rebuilt from what still sits in out, so an MLG that a remaining animation shares
		// survives.
		long[] used = new long[mlgs.length / 64 + 1];
		for (int i = 0; i < out.length; i++)
			if (out[i] != null)
				out[i].animation.getMLGFlag(used);
		for (int i = 0; i < mlgs.length; i++)
		{
			if (mlgs[i] != null && (used[i / 64] & 1L << i % 64) == 0)
			{
				mlgs[i].destroy();
				mlgs[i] = null;
			}
		}
	}

	public void setMlgs(ContractionMLG[] mlgs)
	{
		this.mlgs = mlgs;
	}
}
