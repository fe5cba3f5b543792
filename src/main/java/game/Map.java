/*
 * Loads a level's tile layers and their graphics sets from packed resource files and draws them on
 * a 400×240 screen. loadLevelMap reads the ground, build and collision layers, plus the item and
 * module tables that turn a tile value into a graphics set, a module and a transform. It then
 * loads or frees ContractionMLG sets by comparing bitsets of loaded and needed sets. setBuffer
 * picks the drawing mode. Drawing uses a ring-buffer image kept current by updateMap and
 * mappedDraw and copied by paintMap, or direct per-frame tile drawing through drawMap, or
 * endlessly scrolling strips for moving-ground levels. The layer getters, setters and collision
 * tests map pixel or tile coordinates to row-major array indices.
 */
package game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lt.resource.GRAS;

/**
 * Each instance holds one level's layers and lookup tables; the render buffer, the deferred-draw
 * lists, the loaded-graphics bitsets and the scroll window are static and shared by all instances.
 */
public class Map
{
	private static final int CAMERA_TOP = 0;
	private static final int CAMERA_LEFT = 0;

	/**
	 * Pixel size of the ring buffer image; initBuffer compares against these to decide whether to
	 * recreate it, and destoryBuffer zeroes them to force that.
	 */
	private static int bufferWidth;
	private static int bufferHeight;

	/**
	 * Bits tested against CGame.sceneFlag by testSceneFlag; flags 2 and 3 switch setMapDrawMode
	 * into multilayer mode.
	 */
	public static final byte SCENE_FLAG_1 = 0x01;
	public static final byte SCENE_FLAG_2 = 0x02;
	public static final byte SCENE_FLAG_3 = 0x04;
	public static final byte SCENE_FLAG_4 = 0x08;

	/**
	 * In drawBuildLevel a build value from -2 down to -127 names an object slot as -value - 2, so
	 * -2 is slot 0 and -5 is slot 3.
	 */
	public static final byte OBJ_IN_BUILD_DATA_BASE = -2;
	/**
	 * Layer ids accepted by setLayer and getLayerData; id 2 reads and writes the collision array
	 * phyData.
	 */
	public static final byte MAP_LAYER_GROUND = 0;
	public static final byte MAP_LAYER_BUILD = 1;
	public static final byte MAP_LAYER_DATA = 2;
	public static final byte MAP_LAYER_BULLET = 3;

	/**
	 * Per object slot, how many shell ids in objDrawShellIDList are in use; drawBuildLevel loops
	 * up to this count.
	 */
	public static byte[] objDrawShellIDListOffsets = new byte[126];

	/**
	 * Five entries per object slot, at slot*5 + k; a value below 125 indexes CGame.actorShells,
	 * and a value of 125 or more is a hero index offset by 125.
	 */
	public static short[] objDrawShellIDList = new short[630]; //every build have 5 shell id to show

	/**
	 * Tile indices recorded for objects; clearBuildDrawPosInfo writes 0 to the collision layer at
	 * the first objPositionIndex of them.
	 */
	public static short[] objPositionList = new short[126]; // record the building tile pos.

	public static byte objPositionIndex = 0;

	/**
	 * Bullets deferred until after all tiles, stored as triples of bullet id, screen x and screen
	 * y; bulletInSkyPointer is the next free slot.
	 */
	private static int[] bulletInSky = new int[45];
	private static short bulletInSkyPointer;

	/**
	 * Deferred draws stored as triples of id, screen x and screen y, drawn after the tile pass; a
	 * negative id in midLayer stands for build tile -(id + 1).
	 */
	private static short[] midLayer = new short[125];
	private static short pMidLayer;

	private static short[] topLayer = new short[125];
	private static short pTopLayer;

	/**
	 * Exclusive tile bounds of the window walked by drawBuildLevel.
	 */
	private static int endRow;
	private static int endCol;

	/**
	 * World-to-screen offset subtracted from object and bullet positions in drawBuildLevel.
	 */
	private static int topLeftX;
	private static int topLeftY;

	/**
	 * Map size in tiles, each read as a short masked to 0..255.
	 */
	private int widthByTile;
	private int heightByTile;

	public int m_mapTotalWidthByPixel;
	public int m_mapTotalHeightByPixel;

	/**
	 * Tiles needed to cover the 400×240 screen: rounded up for a partial cell, plus one for a
	 * sub-tile scroll offset. With 16-pixel cells this is 26 by 16.
	 */
	private static byte screenWidthByTile;
	private static byte screenHeightByTile;

	private short width;
	private short height;

	private byte cellWidth;
	private byte cellHeight;

	/**
	 * Row-major tile arrays of widthByTile*heightByTile bytes; the index is y * widthByTile + x.
	 */
	private byte[] groundData;
	private byte[] buildData;

	/**
	 * Same size as phyData and filled only through setLayer; drawBuildLevel reads values below -87
	 * as bullet ids.
	 */
	private byte[] bulletData;

	private byte[] phyData;//ai的寻路数据

	/**
	 * Bitset of the graphics sets freed by releaseAllMLG, with bit i in word i/64; loadMLG reloads
	 * exactly these.
	 */
	private static long[] currentLoadFlag;

	private String name;
	private boolean drawCenter = false;

	/**
	 * Graphics sets indexed by global set id; an entry is null where that set is not loaded.
	 */
	public static ContractionMLG[] mapMLGs;

	/**
	 * Ground lookup tables: mi_itemData holds per-item pairs of (module entry, transform), and
	 * mi_moduleData holds per-entry pairs of (set id, module id). mapItemIndex and buildItemIndex
	 * also serve as scratch while drawing.
	 */
	private byte mapItemIndex;
	private byte mi_mlgCount;
	private short[] mi_mlg;
	private short[][] mi_moduleID;
	private byte[] mi_moduleData;
	private byte[] mi_itemData;

	/**
	 * The same tables for the build layer.
	 */
	private byte buildItemIndex;
	private byte bi_mlgCount;
	private short[] bi_mlg;
	private short[][] bi_moduleID;
	private byte[] bi_moduleData;
	private byte[] bi_itemData;

	/**
	 * Ring buffer holding pre-drawn tiles; a tile's pixel position in it is its map position
	 * modulo the buffer size. bg draws into it.
	 */
	public static Image buffer;
	private static Graphics bg;

	/**
	 * Extent in pixels that the camera is scaled into in multilayer mode; setMapDrawMode sets it
	 * to 464×320.
	 */
	public static Image midLayerImg;
	public static int multilayer_w;
	public static int multilayer_h;
	public static boolean ismultilayer = true;

	/**
	 * When false, paintMap skips all tile drawing but still draws the train and the screen
	 * flashes.
	 */
	public static boolean bShowMap = true;

	/**
	 * Bitset of the graphics sets currently loaded, in the same layout as currentLoadFlag;
	 * loadLevelMap keeps it in step with mapMLGs.
	 */
	public static long[] mlgFlag; //0-no   1-have

	/**
	 * Pixels added per drawMoveScene call to the build and ground strip offsets.
	 */
	final short BUILDSPEED = 10;
	final short GROUNDSPEED = 2;
	short groundW = 240;
	/**
	 * Row 0 holds the build strips and row 1 the ground strips; there are three strips per row,
	 * spaced groundW apart.
	 */
	short[][] ground_build_offsetX =
	{
		{ 0, (short) -groundW, (short) (-2 * groundW) },//buid
		{ 0, (short) -groundW, (short) (-2 * groundW) }//ground
	};

	/**
	 * Set by setBuffer; true means paintMap copies from the ring buffer instead of drawing tiles.
	 */
	boolean useBuffer = false;

	/**
	 * Compared with the layer loop counter in mappedDraw.
	 */
	public static byte LAYER_GROUND = 0;
	public static byte LAYER_BULID = 1;
	public static byte LAYER_PHY = 2;

	public Map()
	{
	}

	/**
	 * Copies a width×height rectangle from (srcX, srcY) in the buffer to (destX, destY) on screen.
	 * Clipping to the destination and offsetting the whole image by dest - src shows only that
	 * rectangle, and the clip then returns to full screen. Moving-ground levels draw the scrolling
	 * scene instead and drop the buffer.
	 */
	private void copyFromBackImage(Graphics g, int srcX, int srcY, int width,
			int height, int destX, int destY)
	{
		if (CGame.isMoveGroundLV)
		{
			drawMoveScene(g);
			buffer = null;
		}
		else
		{
			g.setClip(destX, destY, width, height);
			g.drawImage(buffer, destX - srcX, destY - srcY, Graphics.TOP
					| Graphics.LEFT);
			g.setClip(0, 0, 400, 240);
		}
	}

	private void drawBuild(Graphics g, int x, int y, int shellID)
	{
	}

	/**
	 * 需要优化
	 */
	private void drawBuildLevel(Graphics g, int startTileY, int startTileX,
			int startX, int startY)
	{
		// Walks the visible tile window, drawing build tiles and the objects and bullets
		// registered on tiles, and queues what must appear on top. After the walk the queues are
		// drawn in the order loose objects, mid layer, top layer, sky bullets, so later groups
		// cover earlier ones.
		short objShellIndex;

		XObject dataActor = null;

		// Queue pointers are reset on each call; every queue holds triples, so its pointer
		// advances by three per entry.
		bulletInSkyPointer = 0;
		pMidLayer = 0;
		pTopLayer = 0;
		int dataIndex;
		short objIndex;

		byte dataBuild;
		endRow = startTileY + screenHeightByTile;
		endCol = startTileX + screenWidthByTile;

		int dataY = startTileY * widthByTile;
		int posY = startY;

		// Rows above the map are skipped and the walk stops at the bottom edge; dataY steps one
		// row through the arrays while posY steps one cell on screen.
		for (int y = startTileY; y < endRow; y++, dataY += widthByTile, posY += cellHeight)
		{
			if (y < 0)
			{
				continue;
			}

			if (y >= heightByTile)
			{
				break;
			}

			dataIndex = dataY + startTileX;
			int posX = startX;
			for (int x = startTileX; x < endCol; x++, dataIndex++, posX += cellWidth)
			{
				if (x < 0)
					continue;

				if (x >= widthByTile)
					break;

				// draw layer 1 (build)
				dataBuild = buildData[dataIndex];

				// -1 is empty, 0 and up is a plain build tile, -2 to -127 is an object slot, and
				// -128 is ignored.
				if (dataBuild != -1)
				{
					if (dataBuild > -1)
					{
						if (!XObject.BLACK_OPEN)
						{
							drawBuild(g, posX, posY, dataBuild);
						}
					}
					else if (dataBuild > -128)
					{
						objIndex = (short) (-dataBuild - 2);

						for (byte objDrawIndex = 0; objDrawIndex < objDrawShellIDListOffsets[objIndex]; objDrawIndex++)
						{
							objShellIndex = objDrawShellIDList[objIndex * 5
									+ objDrawIndex];

							if (objShellIndex < 125)
							{
								dataActor = CGame.objList[CGame.actorShells[objShellIndex]];
							}
							else
							{
								dataActor = CGame.heros[objShellIndex - 125];
							}

							// baseInfo[8] and [9] hold the world position. baseInfo[4] picks the
							// pass: 0 paints now, 100 queues on the top layer and any other value
							// on the mid layer, each storing the id baseInfo[1].
							int drawx = (dataActor.baseInfo[8] - topLeftX);
							int drawy = dataActor.baseInfo[9] - topLeftY;

							if (dataActor.baseInfo[4] == 0)
							{
								dataActor.paint(g, drawx, drawy);
							}
							else if (dataActor.baseInfo[4] == 100)
							{

								topLayer[pTopLayer++] = dataActor.baseInfo[1];
								topLayer[pTopLayer++] = (short) drawx;
								topLayer[pTopLayer++] = (short) drawy;
							}
							else
							{
								midLayer[pMidLayer++] = dataActor.baseInfo[1];
								midLayer[pMidLayer++] = (short) drawx;
								midLayer[pMidLayer++] = (short) drawy;
							}
						}
					}
				}

				// draw bullets
				byte dataBullet = bulletData[dataIndex];

				// Values from -88 to -128 hold a bullet id as value + 127, so -100 is bullet 27.
				// If bit 2 of property[2] is set the bullet is painted at once; otherwise it joins
				// the sky queue.
				if (dataBullet < -87)
				{
					int nBulletID = dataBullet + 0x7F;
					// if the bullet is going to draw paint it.
					if ((Bullet.bullets[nBulletID].property[2] & 2) == 2)
					{
						Bullet.bullets[nBulletID].paint(
								g,
								Bullet.bullets[nBulletID].property[6]
										- topLeftX,
								Bullet.bullets[nBulletID].property[7]
										- topLeftY);
					}
					else
					// add the bullet object to the sky list to be draw.
					{
						bulletInSky[bulletInSkyPointer++] = nBulletID;
						bulletInSky[bulletInSkyPointer++] = Bullet.bullets[nBulletID].property[6]
								- topLeftX;
						bulletInSky[bulletInSkyPointer++] = Bullet.bullets[nBulletID].property[7]
								- topLeftY;
					}
				}
			}
		}

		for (int i = 0; i < CGame.vObjDrawPos.size(); i++)
		{
			XObject obj = (XObject) CGame.vObjDrawPos.elementAt(i);
			obj.paint(g, obj.baseInfo[8] - topLeftX,
					obj.baseInfo[9] - topLeftY);
		}

		// draw layer
		for (int i = 0; i < pMidLayer; i += 3)
		{
			if (midLayer[i] < 0)
			{
				drawBuild(g, midLayer[i + 1], midLayer[i + 2], -(midLayer[i] + 1));
			}
			else
			{
				XObject dt = CGame.getObject(midLayer[i]);
				if (dt != null)
				{
					dt.paint(g, midLayer[i + 1], midLayer[i + 2]);
				}
			}
		}
		for (int i = 0; i < pTopLayer; i += 3)
		{
			XObject dt = CGame.getObject(topLayer[i]);
			if (dt != null)
			{
				dt.paint(g, topLayer[i + 1], topLayer[i + 2]);
			}
		}
		// The loop step and the index expressions together advance by three: the id is at i, x at
		// i+1 and y at i+2, and the loop step then moves to the next triple.
		for (int i = 0; i < bulletInSkyPointer; i++)
		{
			Bullet.bullets[bulletInSky[i++]].paint(g, bulletInSky[i++],
					bulletInSky[i]);
		}
	}

	/**
	 * Draws ground and/or build tiles starting at tile (GX, GY), shifting every tile left and up
	 * by (startX, startY) pixels; the three flags select build, ground and the metro backdrop.
	 * Ground tiles are drawn only outside multilayer mode.
	 */
	private void drawGround(Graphics g, int GX, int GY, int startX, int startY,
			boolean buildrender, boolean objrender, boolean backrender)
	{
		int groundindex;
		int tilingMLGID;
		int tilingModuleID;
		int index_;
		int x;
		int y;
		short buildIndex;

		// The rounded-up screen size is shifted right by 4, which divides it by 16. With 16-pixel
		// cells this gives 15 and 25, and the inclusive loops then draw 16 rows and 26 columns to
		// cover a partial cell.
		int endGY = GY + (((240 % cellHeight == 0) ? (240) : ((240 / cellHeight + 1) * cellHeight))
				>> 4);
		int endGX = GX + (((400 % cellWidth == 0) ? (400) : ((400 / cellWidth + 1) * cellWidth))
				>> 4);

		if (backrender)
		{
			// The backdrop is drawn first, behind the tiles, and is kept in backImg between calls.
			backImg = CGame.drawMoveImg(g, backImg, "metro", (short) 0, 18, 0,
					Graphics.TOP | Graphics.LEFT);
		}

		for (y = GY; y <= endGY; y++)
		{
			if (y < 0)
			{
				continue;
			}
			if (y >= heightByTile)
			{
				break;
			}
			for (x = GX; x <= endGX; x++)
			{
				if (x < 0)
					continue;
				if (x >= widthByTile)
					break;

				int x1 = (x - GX) * cellWidth - startX;
				int y1 = (y - GY) * cellHeight - startY;

				// draw ground
				if (objrender)
				{
					// Bytes other than -1 are masked to 0..255, so -2 becomes item 254.
					groundindex = groundData[widthByTile * y + x];
					if (groundindex != -1)
					{
						groundindex &= 0xff;
					}

					if (!ismultilayer && groundindex > -1)
					{
						// Two lookups are made. Item n reads mi_itemData[2n] as its module entry
						// and [2n+1] as its transform. Entry m then reads mi_moduleData[2m] as the
						// set id and [2m+1] as the module id. For example, item 3 uses
						// mi_itemData[6] and [7].
						buildIndex = (short) groundindex;
						buildIndex <<= 1;
						mapItemIndex = mi_itemData[buildIndex];

						buildItemIndex = mi_itemData[buildIndex + 1];

						buildIndex = (short) (mapItemIndex & 0xff);
						buildIndex <<= 1;
						tilingMLGID = mi_moduleData[buildIndex];

						index_ = mi_moduleData[buildIndex + 1] & 0xff;

						mapMLGs[tilingMLGID]
								.drawModule(g, index_, x1, y1,
										Graphics.TOP | Graphics.LEFT,
										buildItemIndex);
					}
				}

				// draw build
				if (buildrender)
				{
					// The same two-step lookup through the build tables; unlike the ground lookup,
					// this also runs in multilayer mode.
					tilingModuleID = buildData[widthByTile * y + x];

					if (tilingModuleID != -1)
					{
						tilingModuleID &= 0xFF;
					}

					if (tilingModuleID > -1)
					{
						index_ = tilingModuleID;
						index_ <<= 1;
						mapItemIndex = bi_itemData[index_];

						buildItemIndex = bi_itemData[index_ + 1];

						index_ = mapItemIndex & 0xff;
						index_ <<= 1;
						tilingMLGID = bi_moduleData[index_];

						index_ = bi_moduleData[index_ + 1] & 0xff;

						mapMLGs[tilingMLGID].drawModule(g, index_, x1, y1,
								Graphics.TOP | Graphics.LEFT, buildItemIndex);
					}
				}
			}
		}
	}

	/**
	 * Picks how to draw without the ring buffer: moving-ground levels scroll strips, drawCenter
	 * levels add the metro backdrop, and others draw plain tiles.
	 */
	private void drawMap(Graphics g, int GX, int GY, int startX, int startY)
	{
		if (CGame.isMoveGroundLV)
		{
			drawMoveScene(g);
			buffer = null;
		}
		else if (drawCenter)
		{
			drawGround(g, GX, GY, startX, startY, true, true, true);
			buffer = null;
		}
		else
		{
			drawGround(g, GX, GY, startX, startY, true, true, false);
		}
	}

	/**
	 * The buffer is the screen rounded up to whole cells plus spare cells: with 16-pixel cells it
	 * is 416×272, and with 24-pixel cells its width is (16+2)*24 = 432. It is recreated and
	 * blacked only when its size changes or it is missing.
	 */
	private void initBuffer()
	{
		final int width = ((400 % cellWidth == 0) ? (cellWidth + 400)
				: ((400 / cellWidth + 2) * cellWidth));
		final int height = ((240 % cellHeight == 0) ? (cellHeight * 2 + 240)
				: ((240 / cellHeight + 2) * cellHeight));
		if (width != bufferWidth || height != bufferHeight || buffer == null)
		{

			bufferWidth = width;
			bufferHeight = height;
			buffer = Image.createImage(bufferWidth, bufferHeight);

			clearBuffer();
		}
	}

	/**
	 * Needs cellWidth and cellHeight already read, so loadLevelMap calls it last.
	 */
	private void initMap()
	{

		screenWidthByTile = (byte) (400 / cellWidth);
		screenHeightByTile = (byte) (240 / cellHeight);

		if (400 % cellWidth != 0)
			screenWidthByTile++;
		if (240 % cellHeight != 0)
			screenHeightByTile++;

		screenWidthByTile++;
		screenHeightByTile++;

		initBuffer();
	}

	/**
	 * 加载所有mlg
	 */
	public final static void loadMLG()
	{
		try
		{

			// The header holds count+1 ints, and entry 3 is the skip to the graphics-set offset
			// table. That table has mapMLGCount+1 entries, so each set's length is the difference
			// of neighbouring entries.
			DataInputStream dis = CGame.getFileStream("map.bin");

			int[] headEntry = new int[dis.readByte() + 1];
			for (int i = 0; i < headEntry.length; i++)
			{
				headEntry[i] = dis.readInt();
			}
			dis.skip(headEntry[3]);

			int[] mlgOffset = new int[CGame.mapMLGCount + 1];
			for (int i = 0; i < mlgOffset.length; i++)
			{
				mlgOffset[i] = dis.readInt();
			}

			// Sets are stored in id order in one stream, so each unflagged set is skipped by its
			// length to keep the position right for the next one. An exception is printed and ends
			// the load.
			for (int i = 0; i < CGame.mapMLGCount; i++)
			{
				if ((currentLoadFlag[i / 64] & 1L << i % 64) != 0)
				{
					mapMLGs[i] = ContractionMLG.read(dis);
				}
				else
				{
					dis.skip(mlgOffset[i + 1] - mlgOffset[i]);
				}
			}

			dis.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 释放所有mlg
	 */
	public final static void releaseAllMLG()
	{
		// Records every set it frees so that a following loadMLG restores the same sets; mlgFlag
		// is left as it is, so it still matches after the reload.
		currentLoadFlag = new long[CGame.mapMLGCount / 64 + 1];
		for (int i = 0; i < CGame.mapMLGCount; i++)
		{
			if (mapMLGs[i] != null)
			{
				mapMLGs[i].destroy();
				mapMLGs[i] = null;
				currentLoadFlag[i / 64] |= 1L << i % 64;
			}
		}
	}

	/**
	 * Chooses the draw mode for the level about to load. Moving-ground levels use scrolling
	 * strips, levels 9, 10, 11 and 33 draw tiles directly each frame with the backdrop, and the
	 * rest use the ring buffer.
	 */
	private void setBuffer()
	{
		if (CGame.isMoveGroundLV)
		{
			useBuffer = false;
			buffer = null;
		}
		else if (CGame.curLevelID == 9 || CGame.curLevelID == 10
				|| CGame.curLevelID == 11
				|| CGame.curLevelID == 33)
		{
			drawCenter = true;
			useBuffer = false;
			buffer = null;
		}
		else
		{
			drawCenter = false;
			useBuffer = true;
		}
	}

	/**
	 * Unknown layer ids are ignored.
	 */
	private void setLayer(byte layID, byte data, int index)
	{
		switch (layID)
		{
		case 0:
			groundData[index] = data;
			break;

		case 1:
			buildData[index] = data;

			break;

		case 2:

			phyData[index] = data;
			break;

		case 3:
			bulletData[index] = data;
			break;
		}
	}

	public static void setMapDrawMode(int type)
	{
		// Scene flag 2 or 3 turns on multilayer mode with a 464×320 extent; otherwise multilayer
		// mode is turned off and the mid-layer image is dropped.
		if (testSceneFlag(SCENE_FLAG_2) || testSceneFlag(SCENE_FLAG_3))
		{
			ismultilayer = true;
			multilayer_w = 464;
			multilayer_h = 320;
		}
		else
		{
			ismultilayer = false;
			midLayerImg = null;
		}
	}

	public static boolean testSceneFlag(byte i)
	{
		return ((CGame.sceneFlag & i) != 0);
	}

	public void clearBuffer()
	{
		// Requires buffer to exist; fills it black and keeps its Graphics in bg for mappedDraw.
		bg = buffer.getGraphics();
		bg.setColor(0);
		bg.fillRect(0, 0, bufferWidth, bufferHeight);
	}

	public void clearBuildDrawPosInfo()
	{
		// Walks the recorded positions from last to first, zeroing their collision-layer bytes
		// through the short-index setLayerData.
		for (int i = objPositionIndex - 1; i >= 0; i--)
		{
			setLayerData(MAP_LAYER_DATA, objPositionList[i],
					(byte) 0);
		}
	}

	public void destoryBuffer()
	{
		// Zero sizes make the next initBuffer recreate the image.
		bufferHeight = bufferWidth = 0;
		buffer = null;
		bg = null;
	}

	public void destroy()
	{

		// Drops the layers and tables; loaded graphics sets in mapMLGs stay until loadLevelMap or
		// releaseAllMLG frees them.
		groundData = null;
		buildData = null;
		phyData = null;
		bulletData = null;

		mi_mlg = null;
		mi_moduleID = null;
		mi_moduleData = null;
		mi_itemData = null;

		bi_mlg = null;
		bi_moduleID = null;
		bi_moduleData = null;
		bi_itemData = null;

	}

	public void drawMoveScene(Graphics g)
	{
		// Each call advances the three ground strips by 2 pixels and the three build strips by 10
		// and draws them, ground first so that build lies on top. A strip whose offset reaches 400
		// is moved groundW behind its neighbour.
		for (int i = 0; i < ground_build_offsetX[1].length; i++)
		{
			ground_build_offsetX[1][i] += GROUNDSPEED;
			if (ground_build_offsetX[1][i] >= 400)
			{
				if (i == 0)
				{
					// Strip 0 wraps before the last strip has moved in this call, so the speed is
					// added to keep the 240 gap. With ground offsets 398, 158 and -82, strip 0
					// reaches 400 and becomes -82 - 240 + 2 = -320, and the last strip then moves
					// to -80.
					ground_build_offsetX[1][i] = (short) (ground_build_offsetX[1][ground_build_offsetX[1].length - 1]
							- groundW + GROUNDSPEED);
				}
				else
				{
					// Strip i-1 has already moved in this call, so no speed is added here.
					ground_build_offsetX[1][i] = (short) (ground_build_offsetX[1][i - 1] - groundW);
				}
			}
			drawGround(g, 0, 0, ground_build_offsetX[1][i], 0, false, true,
					false);
		}

		for (int i = 0; i < ground_build_offsetX[0].length; i++)
		{
			ground_build_offsetX[0][i] += BUILDSPEED;
			if (ground_build_offsetX[0][i] >= 400)
			{
				if (i == 0)
				{
					ground_build_offsetX[0][i] = (short) (ground_build_offsetX[0][ground_build_offsetX[0].length - 1]
							- groundW + BUILDSPEED);
				}
				else
				{
					ground_build_offsetX[0][i] = (short) (ground_build_offsetX[0][i - 1] - groundW);
				}
			}
			drawGround(g, 0, 0, ground_build_offsetX[0][i], 0, true, false,
					false);
		}
	}

	public int getLayerDataByGrid(byte layID, int x, int y)
	{

		return getLayerData(layID, y * widthByTile + x);
	}

	public int getCellHeight()
	{
		return cellHeight;
	}

	public int getCellWidth()
	{
		return cellWidth;
	}

	public int getLayerData(byte layID, int index)
	{
		// Ground values are read unsigned (0..255, so empty -1 reads as 255), while the other
		// layers keep their sign; an unknown id returns -1.
		int data = -1;
		switch (layID)
		{
		case 0:
			data = groundData[index] & 0xff;
			break;

		case 1:
			data = buildData[index];
			break;

		case 2:
			data = phyData[index];
			break;

		case 3:
			data = bulletData[index];
			break;
		}

		return data;
	}

	public int getLayerData(byte layID, int x, int y)
	{
		// Converts pixel coordinates to a tile index; with 16-pixel square cells, (40, 70) is row
		// 4, column 2.
		return getLayerData(layID, y / cellWidth * widthByTile + x / cellHeight);
	}

	public int getMapHeight()
	{
		return height;
	}

	public int getMapWidth()
	{
		return width;
	}

	public boolean isCollInAir(int x, int y)
	{
		int index = y / cellWidth * widthByTile + x / cellHeight;

		// A position whose index falls outside the collision array counts as blocked.
		if (index < 0 || index >= this.phyData.length)
		{
			return true;
		}

		byte phyDt = this.phyData[index];

		return (phyDt == dGame.MAP_PHY_COL_AIR);
	}

	/**
	 * 根据中心x,y判断是否发生碰撞
	 */
	public boolean isCollision(int x, int y)
	{
		int index = y / cellWidth * widthByTile + x / cellHeight;

		if (index < 0 || index >= this.phyData.length)
		{
			return true;
		}

		byte phyDt = this.phyData[index];

		// Blocks on an air-collision tile or a can't-move-on tile, whereas isCollInAir checks only
		// the first.
		return (phyDt == dGame.MAP_PHY_COL_AIR || phyDt == dGame.MAP_PHY_CANT_MOVE_ON);
	}

	/**
	 * 重载地图
	 */
	public void loadLevelMap(int curMap, String mapPath)
	{
		// The mode is set before reading so that buffer and drawCenter are ready; backImg is
		// dropped so the backdrop reloads.
		setBuffer();
		backImg = null;
		long[] tempLastLoad;
		long[] tempUnload;
		long[] tempLoad;

		try
		{
			if (mlgFlag == null)
			{
				mlgFlag = new long[CGame.mapMLGCount / 64 + 1];
			}

			tempLastLoad = new long[mlgFlag.length];
			tempUnload = new long[mlgFlag.length];
			tempLoad = new long[mlgFlag.length];

			DataInputStream dis = new DataInputStream(
					GRAS.getResourceAsStream("/bin/" + mapPath));

			// The header ints are not used further. The level table follows, with levelCount+1
			// offsets counted from the end of the table.
			int[] headEntry = new int[dis.readByte() + 1];
			for (int i = 0; i < headEntry.length; i++)
			{
				headEntry[i] = dis.readInt();
			}

			byte levelCount = dis.readByte();

			int[] levelOffset = new int[levelCount + 1];
			for (int i = 0; i < levelOffset.length; i++)
			{
				levelOffset[i] = dis.readInt();
			}

			dis.skip(levelOffset[curMap]);

			widthByTile = dis.readShort() & 0xff;
			heightByTile = dis.readShort() & 0xff;
			cellWidth = dis.readByte();
			cellHeight = dis.readByte();

			width = (short) (widthByTile * cellWidth);
			height = (short) (heightByTile * cellHeight);

			m_mapTotalWidthByPixel = (short) (widthByTile * cellWidth);
			m_mapTotalHeightByPixel = (short) (heightByTile * cellHeight);

			// Indices of this level's ground and build item blocks; these locals hide the fields
			// of the same names.
			byte mapItemIndex = dis.readByte();
			byte buildItemIndex = dis.readByte();

			//Ground
			groundData = new byte[widthByTile * heightByTile];

			GRAS.read(dis, groundData);

			buildData = new byte[widthByTile * heightByTile];

			GRAS.read(dis, buildData);

			phyData = new byte[widthByTile * heightByTile];

			GRAS.read(dis, phyData);

			// The bullet layer starts empty, at the same size as the other layers.
			bulletData = new byte[phyData.length];

			// Skips the remaining levels to reach the ground item blocks; this relies on the level
			// just read ending at the next offset.
			dis.skip(levelOffset[levelCount] - levelOffset[curMap + 1]);

			int modCount;
			int itemCount;

			//map module and item //

			int blockCount = dis.readByte() & 0xff;
			int[] blockEntry = new int[blockCount + 1];
			for (int i = 0; i < blockEntry.length; i++)
			{
				blockEntry[i] = dis.readInt();
			}

			dis.skip(blockEntry[mapItemIndex]);

			/*********** mlg数量 *************/

			mi_mlgCount = dis.readByte();
			mi_mlg = new short[mi_mlgCount];
			mi_moduleID = new short[mi_mlgCount][];

			for (int i = 0; i < mi_mlgCount; i++)
			{
				mi_mlg[i] = dis.readShort();
				// Each set id the ground tables use is marked in tempLastLoad (bit id%64 of word
				// id/64), building the set of ids this level needs.
				tempLastLoad[mi_mlg[i]/64] |= 1L << mi_mlg[i]%64;
			}

			for (int i = 0; i < mi_mlgCount; i++)
			{
				modCount = dis.readShort();
				mi_moduleID[i] = new short[modCount];
				for (int j = 0; j < modCount; j++)
				{
					mi_moduleID[i][j] = dis.readShort();
				}
			}
			// Counts are stored as entries, and each entry is a byte pair, hence the doubling.
			modCount = (dis.readByte() & 0xff) << 1;

			mi_moduleData = new byte[modCount];

			GRAS.read(dis, mi_moduleData);

			itemCount = (dis.readByte() & 0xff) << 1;
			mi_itemData = new byte[itemCount];

			GRAS.read(dis, mi_itemData);

			//build module and item

			dis.skip(blockEntry[blockCount]
					- blockEntry[mapItemIndex + 1]);

			// The build item blocks follow, laid out like the ground ones.
			blockCount = dis.readByte() & 0xff;
			blockEntry = new int[blockCount + 1];
			for (int i = 0; i < blockEntry.length; i++)
			{
				blockEntry[i] = dis.readInt();
			}
			dis.skip(blockEntry[buildItemIndex]);

			bi_mlgCount = (dis.readByte());
			bi_mlg = new short[bi_mlgCount];
			bi_moduleID = new short[bi_mlgCount][];

			for (int i = 0; i < bi_mlgCount; i++)
			{
				bi_mlg[i] = (dis.readShort());
				tempLastLoad[bi_mlg[i]/64] |= 1L << bi_mlg[i]%64;
			}

			for (int i = 0; i < bi_mlgCount; i++)
			{
				modCount = dis.readShort();
				bi_moduleID[i] = new short[modCount];
				for (int j = 0; j < modCount; j++)
				{
					bi_moduleID[i][j] = dis.readShort();
				}
			}
			modCount = (dis.readByte() & 0xff) << 1;
			bi_moduleData = new byte[modCount];

			GRAS.read(dis, bi_moduleData);

			itemCount = (dis.readByte() & 0xff) << 1;
			bi_itemData = new byte[itemCount];
			GRAS.read(dis, bi_itemData);

			dis.skip(blockEntry[blockCount]
					- blockEntry[buildItemIndex + 1]);

			int[] scenceMLGEntry = new int[CGame.mapMLGCount+1];

			for (int i = 0; i < scenceMLGEntry.length; i++)
			{
				scenceMLGEntry[i] = dis.readInt();
			}

			for (int i = 0; i < mlgFlag.length; i++)
			{
				// Compares the loaded and needed bitsets: unload is loaded but not needed, and
				// load is needed but not loaded. For example, loaded {1,2} and needed {2,3} give
				// unload {1} and load {3}, and mlgFlag becomes {2,3}. Sets in both stay in memory
				// unread.
				tempUnload[i]= (mlgFlag[i] ^ tempLastLoad[i]) & mlgFlag[i];
				tempLoad[i] = (mlgFlag[i] ^ tempLastLoad[i]) & tempLastLoad[i];
				mlgFlag[i] |= tempLoad[i];
				mlgFlag[i] &= ~tempUnload[i];
			}

			for (int i = 0; i < CGame.mapMLGCount; i++)
			{
				if ((tempUnload[i/64] & 1L << i%64) != 0)
				{
					mapMLGs[i].destroy();
					mapMLGs[i] = null;
				}
			}


			for (int i = 0; i < CGame.mapMLGCount ; i++)
			{
				// Only sets in the load bitset are read, and the rest are skipped by length
				// because they lie in id order in one stream. With s_isCreatAllModuleImage set,
				// the module images are built now.
				if ((tempLoad[i/64] & 1L << i%64) != 0)
				{
					mapMLGs[i] = ContractionMLG.read(dis);
					if (CGame.s_isCreatAllModuleImage)
					{
						mapMLGs[i].getAllModuleImage(true);
					}
				}
				else
				{
					dis.skip(scenceMLGEntry[i + 1] - scenceMLGEntry[i]);
				}
			}

			dis.close();

			initMap();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void mappedDraw(int x0, int y0, int x1, int y1)
	{
		// Draws the tile range (x0,y0)-(x1,y1), clamped to the map, into the ring buffer. Each
		// tile goes to its map pixel position modulo the buffer size: with a 416-wide buffer and
		// 16-pixel cells, column 26 lands at 0 and column 27 at 16.
		int temp = 0;
		if (x0 < 0)
			x0 = 0;
		if (y0 < 0)
			y0 = 0;
		if (x1 >= widthByTile)
			x1 = widthByTile - 1;
		if (y1 >= heightByTile)
			y1 = heightByTile - 1;

		int py = (cellHeight * y0) % bufferHeight;

		for (int y = y0; y <= y1; y++)
		{
			int px = (cellWidth * x0) % bufferWidth;
			for (int x = x0; x <= x1; x++)
			{
				// Ground is always drawn here, but build only outside multilayer mode, where
				// paintMap instead draws build live over the scaled ground. The third pass draws
				// nothing.
				for (int layID = 0; layID < 3; layID++)
				{

					int dataIndex = widthByTile * y + x;
					if (layID == LAYER_GROUND)
					{
						temp = groundData[dataIndex];
						// Values below -1 are masked to 128..254, while -1 stays negative and is
						// skipped.
						if (temp < -1)
						{
							temp &= 0xFF;
						}
					}
					else
					if (layID == LAYER_BULID)
					{
						temp = buildData[dataIndex];
						if (temp < -1)
						{
							temp &= 0xFF;
						}
					}

					if (temp < 0)
					{
						continue;
					}

					if (layID == 0)
					{
						// A failed ground lookup is printed and that tile is left undrawn.
						try
						{
							int itemModule = this.mi_itemData[temp << 1] & 0xff;
							byte itemTrans = this.mi_itemData[(temp << 1) + 1];

							temp = itemModule << 1;
							byte mlgID = this.mi_moduleData[temp++];
							int moduleID = this.mi_moduleData[temp] & 0xff;

							mapMLGs[mlgID].drawModule(bg, moduleID,
									px, py, Graphics.TOP | Graphics.LEFT,
									itemTrans);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					if (layID == 1 && !ismultilayer)
					{
						int itemModule = this.bi_itemData[temp << 1] & 0xff;
						byte itemTrans = this.bi_itemData[(temp << 1) + 1];

						temp = itemModule << 1;
						byte mlgID = this.bi_moduleData[temp++];
						int moduleID = this.bi_moduleData[temp] & 0xff;

						mapMLGs[mlgID].drawModule(bg, moduleID,
								px, py, Graphics.TOP | Graphics.LEFT,
								itemTrans);
					}
				}

				// Steps the position instead of taking a modulo per tile, wrapping once past the
				// buffer edge.
				if ((px += cellWidth) >= bufferWidth)
				{
					px -= bufferWidth;
				}
			}//列循环结束

			if ((py += cellHeight) >= bufferHeight)
			{
				py -= bufferHeight;
			}
		}//行循环结束
	}

	/**
	 * Metro backdrop kept between frames by drawMoveImg; loadLevelMap clears it.
	 */
	private static Image backImg = null;

	public void paintMap(Graphics g, int nCammeraLeftTopX, int nCammeraLeftTopY)
	{
		// Draws the map for a camera at the given world pixel position, then the train and the
		// full-screen flash overlays.
		int x0, y0;
		x0 = y0 = 0;

		int topLeftY = nCammeraLeftTopY;
		int topLeftX = nCammeraLeftTopX;

		int x1, y1;
		x1 = y1 = 0;
		int width = 400;
		int height = 240;

		if (ismultilayer)
		{
			// Multilayer mode scales the camera into the extent's range: with an 800-pixel map, x
			// = 400 becomes 64*400/401 = 63.
			topLeftX = (multilayer_w - width) * topLeftX
					/ (m_mapTotalWidthByPixel + 1 - width);
			topLeftY = (multilayer_h - height) * topLeftY
					/ (m_mapTotalHeightByPixel + 1 - height);
		}

		// Buffer positions of the view's edges. With a 416-wide buffer and x = 100, x0 is 100 and
		// x1 is 84, so buffer columns 100..415 fill screen 0..315 and columns 0..83 fill 316..399.
		x0 = topLeftX % bufferWidth;
		x1 = (topLeftX + width) % bufferWidth;

		if (ismultilayer)
		{
			// Past the bottom of the extent, y0 is pinned at multilayer_h - 240 (80 for 320) and
			// y1 is left at 0, so the copy takes the split path with a zero-height second piece.
			if (topLeftY >= multilayer_h - height)
			{
				y0 = multilayer_h - height;
			}
			else
			{
				y0 = topLeftY;
				y1 = (topLeftY + height) % bufferHeight;
			}
		}
		else
		{
			y0 = topLeftY % bufferHeight;
			y1 = (topLeftY + height) % bufferHeight;
		}

		if (bShowMap)
		{

			if (!useBuffer)
			{
				// Direct mode takes the tile origin and sub-tile offset from the unscaled camera.
				short topTile = (short) (nCammeraLeftTopY / cellHeight);
				short leftTile = (short) (nCammeraLeftTopX / cellWidth);

				int topOffset = nCammeraLeftTopY % cellHeight;
				int leftOffset = nCammeraLeftTopX % cellWidth;

				drawMap(g, leftTile, topTile, leftOffset, topOffset);
			}
			else
			{
				// The buffer is a ring. When the right edge x1 wraps to below x0, or y1 wraps to
				// below y0, the view is copied in two or four pieces so that each piece stays
				// inside the buffer.
				if (x1 > x0)
				{
					if (y1 > y0)
					{
						copyFromBackImage(g, x0, y0, width, height, 0, 0);
					}
					else
					{
						copyFromBackImage(g, x0, y0, width, height - y1, 0, 0);
						copyFromBackImage(g, x0, 0, width, y1, 0, height - y1);
					}
				}
				else
				{
					if (y1 > y0)
					{
						copyFromBackImage(g, x0, y0, width - x1, height, 0, 0);
						copyFromBackImage(g, 0, y0, x1, height, width - x1, 0);
					}
					else
					{
						copyFromBackImage(g, x0, y0, width - x1, height - y1,
								0, 0);
						copyFromBackImage(g, x0, 0, width - x1, y1, 0, height
								- y1);
						copyFromBackImage(g, 0, y0, x1, height - y1, width - x1, 0);
						copyFromBackImage(g, 0, 0, x1, y1, width - x1, height
								- y1);
					}
				}
			}
		}

		if (ismultilayer && bShowMap)
		{
			// In multilayer mode this pass redraws build tiles (drawGround skips ground there)
			// with the unscaled camera, on top of the map drawn above.
			short topTile = (short) (nCammeraLeftTopY / cellHeight);
			short leftTile = (short) (nCammeraLeftTopX / cellWidth);

			int topOffset = nCammeraLeftTopY % cellHeight;
			int leftOffset = nCammeraLeftTopX % cellWidth;

			drawMap(g, leftTile, topTile, leftOffset, topOffset);
		}

		if (CGame.drawTrain)
		{
			if (CGame.isMoveGroundLV)
			{
				CGame.train = CGame.drawMoveImg(g, CGame.train, "train",
						CGame.isMoveGroundLV ? CGame.train_groundLV_Y
								: (short) 190, 0, -1, Graphics.BOTTOM
								| Graphics.LEFT);
			}
			else
			{
				if (CGame.train == null)
				{
					CGame.train = Tools.loadImage("train", false);
				}

				// Repeats the train image across the map width: an 800-pixel map and a 300-pixel
				// image give t = 2, so 3 copies are drawn, with bottoms at world y 175 shifted by
				// the camera.
				int t = this.width / CGame.train.getWidth();//取整
				for (int i = 0; i < t + 1; i++)
				{
					g.drawImage(CGame.train, CGame.train.getWidth() * i
							- CGame.cameraTX,
							175 - CGame.cameraTY, Graphics.BOTTOM
									| Graphics.LEFT);
				}
			}
		}

		// The overlays are applied in this order, so a later one covers earlier ones. Red and
		// white flash on even timer ticks, and RED_WHITE alternates red on even ticks and white on
		// odd ones.
		if (XObject.BLACK_OPEN)
		{
			g.setColor(0);
			g.setClip(0, 0, 400, 240);
			g.fillRect(0, 0, 400, 240);
		}

		if (XObject.RED_OPEN)
		{
			if (CGame.gameStateTimer % 2 == 0)
			{
				g.setColor(0xFF0000);
				g.setClip(0, 0, 400, 240);
				g.fillRect(0, 0, 400, 240);
			}
		}

		if (XObject.WHITE_OPEN)
		{
			if (CGame.gameStateTimer % 2 == 0)
			{
				g.setColor(0xFFFFFF);
				g.setClip(0, 0, 400, 240);
				g.fillRect(0, 0, 400, 240);
			}
		}

		if (XObject.RED_WHITE)
		{
			if (CGame.gameStateTimer % 2 == 0)
			{
				g.setColor(0xFF0000);
				g.setClip(0, 0, 400, 240);
				g.fillRect(0, 0, 400, 240);
			}
			else
			{
				g.setColor(0xFFFFFF);
				g.setClip(0, 0, 400, 240);
				g.fillRect(0, 0, 400, 240);
			}
		}

	}

	public short setLayerData(byte layID, int nX, int nY, byte newData)
	{

		// Converts pixel coordinates to a tile index the same way getLayerData does, and returns
		// the index cast to short.
		int index = nY / cellWidth * widthByTile + nX / cellHeight;
		setLayer(layID, newData, index);

		return (short) index;
	}

	public short setLayerData(byte layID, short index, byte newData)
	{
		setLayer(layID, newData, index);
		return index;
	}

	public short setLayerDataByGrid(byte layID, int x, int y, byte data)
	{

		int index = widthByTile * y + x;

		setLayer(layID, data, index);

		return (short) index;
	}

	public void updateMap(int nMapX, int nMapY, boolean reDrawNow)
	{
		// Keeps the ring buffer in step with the camera by drawing only the columns and rows newly
		// in view; reDrawNow redraws the whole window first.
		int newX0 = 0;
		int newX1 = 0;
		int newY0 = 0;
		int newY1 = 0;

		int backW = 400;
		int backH = 240;
		int mapW = m_mapTotalWidthByPixel;
		int mapH = m_mapTotalHeightByPixel;

		if (ismultilayer)
		{
			if (mapW - backW != 0)
			{
				// Applies the same multilayer scaling as paintMap, skipped when the map width
				// equals the screen width.
				nMapX = (multilayer_w - backW) * nMapX / (mapW + 1 - backW);
				nMapY = (multilayer_h - backH) * nMapY / (mapH + 1 - backH);
			}
		}

		// The window is newX0..newX1 by newY0..newY1, inclusive. With 16-pixel cells that is 26
		// columns (415/16 = 25 added) and 17 rows.
		newX0 = nMapX / cellWidth;

		newX1 = newX0 + ((cellWidth + backW - 1) / cellWidth);
		newY0 = nMapY / cellHeight;
		newY1 = newY0 + (backH / cellHeight) + 1;

		if (reDrawNow)
		{
			mappedDraw(newX0, newY0, newX1, newY1);
			m_prevX0 = newX0;
			m_prevY0 = newY0;
			m_prevX1 = newX1;
			m_prevY1 = newY1;

		}

		int a, b;
		if (m_prevX0 != newX0 || m_prevX1 != newX1)
		{

			// Moving right draws from the old right edge + 1 to the new right edge, and moving
			// left draws from the new left edge to the old left edge - 1. For example, moving from
			// 10..35 to 12..37 draws columns 36..37. After reDrawNow the previous window equals
			// the new one, so nothing extra is drawn.
			if (m_prevX0 < newX0)
			{
				a = m_prevX1 + 1;
				b = newX1;
			}
			else
			{
				a = newX0;
				b = m_prevX0 - 1;
			}
			mappedDraw(a, newY0, b, newY1);
			m_prevX0 = newX0;
			m_prevX1 = newX1;
		}

		if (m_prevY0 != newY0 || m_prevY1 != newY1)
		{

			if (m_prevY0 < newY0)
			{
				a = m_prevY1 + 1;
				b = newY1;
			}
			else
			{
				a = newY0;
				b = m_prevY0 - 1;
			}
			// Rows are drawn across the new column range after the columns, so a diagonal move
			// also fills the corner.
			mappedDraw(newX0, a, newX1, b);
			m_prevY0 = newY0;
			m_prevY1 = newY1;
		}
	}

	/**
	 * Tile window last drawn into the ring buffer; being static, it persists across Map instances
	 * and levels.
	 */
	private static int m_prevX0;
	private static int m_prevX1;
	private static int m_prevY0;
	private static int m_prevY1;
}
