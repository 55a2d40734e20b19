/*
 * Loads a level's map layout and draws it: the scrolling floor, edge bands, deck pieces and
 * collision sparks, all placed relative to the shared camera offsets Tools.setOffX and
 * Tools.setOffY. InitMap picks a table row for the level, reads its deck file and fills the spawn
 * point, exit area and movement bounds. MoveScreen then eases the offsets toward the main role
 * each call, and DrawMap and DrawFloor draw against them. Much of the state is static and shared
 * (offsets, mapSize, engine, canvas). Sparks live as int[4] entries in a caller-owned Vector that
 * RunDeckShanGuang fills and DrawDeckShanGuang advances and removes.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Map {
	static int screenWidth, screenHeight;

	static byte tileWidth, tileHight;

	/**
	 * Map width and height in pixels, copied from the chosen RankProp row by InitMap.
	 */
	static int[] mapSize = new int[2];

	static int mapW, mapH;

	static Map me;

	static Engine engine;

	static GCanvas canvas;

	/**
	 * Largest camera step per MoveScreen call; MoveScreen rewrites it to 10 or 20 each time.
	 */
	public static int SCEEN_MOVE = 10;
	
	/**
	 * Resets both camera offsets to 0 but leaves me and canvas unset; the no-argument constructor
	 * sets those, and MoveScreen and the draw methods dereference canvas.
	 */
	public Map(Engine en, int sw, int sh) {
		screenWidth = sw;
		screenHeight = sh;

		setOff(0, 0);
		engine = en;

	}

	/**
	 * GCanvas.me and Engine.me must already exist, since canvas and engine are read from them
	 * here.
	 */
	public Map() {
		me = this;
		canvas = GCanvas.me;
		engine = Engine.me;
	}

	public short[] InitRoleXY = new short[2];

	/**
	 * InitMap sets index 0 to 16 less than the map width and index 2 to 16 for every floor type.
	 */
	public short[] NextRankArea = new short[5];

	/**
	 * Min X, max X, min Y, max Y; InitMap caps max Y at 176.
	 */
	public short[] MoveArea = new short[4];

	public static final byte FLOOR_JIEDAO = 0;

	public static final byte FLOOR_XIASHUIDAO = 1;

	public static final byte FLOOR_SHINEI = 2;

	short map_type;

	int sceen_minX, sceen_maxX;

	/**
	 * One record per deck piece: image frame, x, y, transform, as drawDeck reads them; null when
	 * the file is missing.
	 */
	short[][] deckData = null;

	static byte[][] mData;

	static short[][] mProperties;

	static String[][] mName;

	static int layer;

	int map_adjustX, map_adjustY;

	public void free() {
	}

	public void init(short[] dat) {
	}

	public void initMap() {
		free();
	}

	public void setMap(Graphics g) {
	}

	public static void setOff(int x, int y) {
		Tools.setOffX = x;
		Tools.setOffY = y;
	}

	/**
	 * Format: a short record count, then for each record a byte length and that many shorts. If
	 * reading fails, the trace is printed and the partly filled array is returned, with any rows
	 * not reached left null.
	 */
	public short[][] ReadDeckData(String name) {
		InputStream is;

		is = getClass().getResourceAsStream("/data/mapdata/" + name);

		if (is == null)
			return null;
		DataInputStream dis = new DataInputStream(is);

		short[][] clip = null;
		int clipLen = 0;
		byte posLen = 0;

		try {
			clipLen = dis.readShort();
			clip = new short[clipLen][];
			for (int i = 0; i < clipLen; i++) {
				posLen = dis.readByte();
				clip[i] = new short[posLen];
				for (int j = 0; j < posLen; j++) {
					clip[i][j] = dis.readShort();
				}
			}
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return clip;
	}

	/**
	 * Same record format as ReadDeckData, read from the enemy data folder.
	 */
	public short[][] ReadEnemyData(String name) {
		InputStream is;

		is = getClass().getResourceAsStream("/data/mapenemy/" + name);

		if (is == null)
			return null;
		DataInputStream dis = new DataInputStream(is);

		short[][] clip = null;
		int clipLen = 0;
		byte posLen = 0;

		try {
			clipLen = dis.readShort();
			clip = new short[clipLen][];
			for (int i = 0; i < clipLen; i++) {
				posLen = dis.readByte();
				clip[i] = new short[posLen];
				for (int j = 0; j < posLen; j++) {
					clip[i][j] = dis.readShort();
				}
			}
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return clip;
	}

	public void InitMap(short Rank) {
		String str = null;
		// each entry: floor type, map width, map height
		short[][] RankProp = {
				{ 0, 720, 320 }, { 1, 720, 320 }, { 1, 720, 320 },
				{ 1, 960, 320 }, { 1, 480, 320 }, { 1, 480, 320 },
				{ 0, 720, 320 }, { 0, 960, 320 }, { 0, 720, 320 },
				{ 0, 480, 320 }, { 0, 720, 320 },
				{ 2, 720, 320 }, { 2, 960, 320 }, { 2, 720, 320 },
				{ 2, 960, 320 }, { 2, 480, 320 }, { 2, 480, 320 },
				{ 0, 960, 320 },
				{ 1, 960, 320 }, { 2, 960, 320 }, { 2, 960, 320 },
				{ 2, 480, 320 }, };
		// Maps a level number to a data file number and RankProp row, so levels reuse maps; it
		// holds 61 entries, indexes 0 to 60.
		byte[] rankDataID = {
				0, 1, 2, 3, 4, 5, 6, 7, 8, 6, 7, 9, 10, 11, 12, 13, 14, 13, 12,
				14, 15, 16, 7, 17, 7, 17, 8,
				7, 17, 8, 7, 9, 8, 1, 4, 3, 18, 2, 3, 1, 2, 5, 1, 18, 4, 5,
				11, 15, 13, 16, 15, 16, 11, 13, 11, 15, 13, 19, 20, 15, 21 };

		// Levels above 100 cycle through entries 1 to 60: Rank 101 gives (0 % 60) + 1 = 1, so
		// rank1.dat and row {1, 720, 320}; Rank 160 gives entry 60, which is 21, so rank21.dat and
		// row {2, 480, 320}.
		if (engine.gameRank > 100) {
			str = "rank"
					+ rankDataID[(Rank - 101) % 60 + 1]
					+ ".dat";
			map_type = RankProp[rankDataID[(Rank - 101) % 60 + 1]][0];
			mapSize[0] = RankProp[rankDataID[(Rank - 101) % 60 + 1]][1];
			mapSize[1] = RankProp[rankDataID[(Rank - 101) % 60 + 1]][2];
		} else {
			str = "rank" + rankDataID[Rank] + ".dat";
			map_type = RankProp[rankDataID[Rank]][0];
			mapSize[0] = RankProp[rankDataID[Rank]][1];
			mapSize[1] = RankProp[rankDataID[Rank]][2];
		}

		initDeck(str);

		// The horizontal camera range spans the whole map width.
		sceen_minX = 0;
		sceen_maxX = mapSize[0];

		// 设置地台及各种初始坐标位置
		switch (map_type) {
		case FLOOR_JIEDAO:
			InitRoleXY[0] = 1;
			InitRoleXY[1] = 166;

			NextRankArea[0] = (short) (mapSize[0] - 16);
			NextRankArea[1] = 180;
			NextRankArea[2] = 16;
			NextRankArea[3] = 100;
			NextRankArea[4] = 0;

			MoveArea[0] = 0; // MinX
			MoveArea[1] = (short) mapSize[0]; // MaxX
			MoveArea[2] = 116; // MinY
			MoveArea[3] = 208; // MaxY
			break;
		case FLOOR_XIASHUIDAO:
			InitRoleXY[0] = 1;
			InitRoleXY[1] = 144;

			NextRankArea[0] = (short) (mapSize[0] - 16);
			NextRankArea[1] = 152;
			NextRankArea[2] = 16;
			NextRankArea[3] = 104;
			NextRankArea[4] = 0;

			MoveArea[0] = 0; // MinX
			MoveArea[1] = (short) mapSize[0]; // MaxX
			MoveArea[2] = 98; // MinY
			MoveArea[3] = 184; // MaxY
			break;
		case FLOOR_SHINEI:
			InitRoleXY[0] = 1;
			InitRoleXY[1] = 156;

			NextRankArea[0] = (short) (mapSize[0] - 16);
			NextRankArea[1] = 150;
			NextRankArea[2] = 16;
			NextRankArea[3] = 130;
			NextRankArea[4] = 0;

			MoveArea[0] = 0; // MinX
			MoveArea[1] = (short) mapSize[0]; // MaxX
			MoveArea[2] = 96; // MinY
			MoveArea[3] = 208; // MaxY
			break;
		}
		// Applied after the switch, so every floor type ends with max Y 176: 208 and 184 both drop
		// to it. A floor type outside 0 to 2 leaves these arrays as they were.
		MoveArea[3] = (short) Math.min(MoveArea[3], 176);
	}

	private void initDeck(String fileName) {
		deckData = ReadDeckData(fileName);
	}

	static boolean followMainRoll = true;

	// 设置当前画面坐标系
	public boolean MoveScreen(int x, int y, Role MainRole) {
		// Moves the camera at most SCEEN_MOVE per call toward the role and snaps once within that
		// distance. Example: offset 0, role x 300, not driving and facing left gives target 300 -
		// 155 = 145, so the offset becomes 10. Only the X axis decides the result.
		System.out.println("y = " + y);
		if(canvas.engine.gameMode!=Engine.MODE_NORMAL) SCEEN_MOVE = 20;
		else SCEEN_MOVE = 10;
		int settled = 0;
		// 设定X,y的参照位置
		if (canvas.engine.RoleIsDrive) {
			if (MainRole.isLeft == 1)
				map_adjustX = 135;
			else {
				map_adjustX = 20;
			}
		} else {
			if (MainRole.isLeft == 1)
				map_adjustX = 160 + (-5);
			else {
				map_adjustX = 160 + (-30);
			}
		}
		map_adjustY = 176;
		// 设置当前对准中心坐标
		if ((Math.abs((x - Tools.setOffX - map_adjustX)) > SCEEN_MOVE)) {
			if ((x - Tools.setOffX - map_adjustX) >= SCEEN_MOVE) {
				Tools.setOffX += SCEEN_MOVE;
			} else {
				Tools.setOffX -= SCEEN_MOVE;
			}
		} else {
			settled = 1;
			// Snapping once within one step stops the camera from stepping back and forth around
			// the target.
			Tools.setOffX = (short) (x - map_adjustX);
		}
		// 不超过实际地图X坐标
		Tools.setOffX = (short) Math.max(Tools.setOffX, sceen_minX);
		// In drive and pursue modes the right edge is not clamped, so the offset can run past the
		// map width; drawDeck wraps deck pieces for that.
		if (canvas.engine.gameMode != Engine.MODE_DRIVE && canvas.engine.gameMode != Engine.MODE_PURSUE)
			Tools.setOffX = (short) Math.min(Tools.setOffX, sceen_maxX - GCanvas.SCREEN_WIDTH);

		// Pinned at either edge counts as settled, because the target may never be reachable
		// there.
		if ((Tools.setOffX == 0) || (Tools.setOffX == mapSize[0] - GCanvas.SCREEN_WIDTH))
			settled = 1;

		if ((Math.abs(y - Tools.setOffY - map_adjustY) > SCEEN_MOVE)) {
			if ((y - Tools.setOffY - map_adjustY) >= SCEEN_MOVE) {
				Tools.setOffY += SCEEN_MOVE;
			} else {
				Tools.setOffY -= SCEEN_MOVE;
			}
		} else {
			Tools.setOffY = (short) (y - map_adjustY);
		}

		// 不超过实际地图Y坐标
		Tools.setOffY = (short) Math.min(Tools.setOffY, mapSize[1] - GCanvas.SCREEN_HEIGHT);
		// Applied after the upper clamp, so a map shorter than the screen keeps Y at 0.
		Tools.setOffY = (short) Math.max(Tools.setOffY, 0);
		if (settled == 1)
			return true;
		else
			return false;
	}

	/**
	 * 场景碰撞闪光特效
	 * 
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param drawlev
	 * @param ShanGuangEff
	 */
	public void RunDeckShanGuang(int x, int y, int w, int h, int drawlev,
			Vector ShanGuangEff) {
		// Covers the w by h box with 20-pixel cells. Example: w 30, h 10 gives row 2, 2 cells,
		// startx x - 5, starty y + 5. Cells fill rightward, then upward, since y is subtracted per
		// row.
		byte row = (byte) (w / 20 + 1);
		int sum = (w / 20 + 1) * (h / 20 + 1);
		int startx = x - (20 - w % 20) / 2;
		int starty = y + (20 - h % 20) / 2;
		int[] temp;

		for (int i = 0; i < sum; i++) {
			int randIndex = 3 - Tools.NextInt(5);
			// Only random values below 2 make a spark. The stored value is its starting state, and
			// each spark is jittered around its cell point.
			if (randIndex < 2) {
				temp = new int[4];
				temp[0] = startx + i % row * 20 + 8
						+ (3 - Tools.NextInt(7));
				temp[1] = starty - i / row * 20 - 8
						+ (3 - Tools.NextInt(7));
				temp[2] = randIndex;
				temp[3] = drawlev;
				ShanGuangEff.addElement(temp);
			}
		}
	}

	/**
	 * 绘制场景碰撞闪光特效
	 * 
	 * @param ShanGuangEff
	 */
	public void DrawDeckShanGuang(Vector ShanGuangEff) {
		int[] temp;

		if (ShanGuangEff.size() <= 0)
			return;

		// Walks backward so removeElementAt does not skip the next entry.
		for (int i = ShanGuangEff.size() - 1; i >= 0; i--) {
			temp = (int[]) ShanGuangEff.elementAt(i);

			// States 0 and 2 draw object 150 and state 1 draws 149; a state below 0 draws nothing
			// that call but still counts up. So a spark starting at 0 lasts 3 calls, and one
			// starting at -1 lasts 4 with the first one blank.
			switch (temp[2]) {
			case 0:
			case 2:
				Tools.addObject(150, temp[0], temp[1], 3, (byte) 0,
						temp[3] + 5);
				break;
			case 1:
				Tools.addObject(149, temp[0], temp[1], 3, (byte) 0,
						temp[3] + 5);
				break;
			}

			temp[2]++;
			if (temp[2] >= 3) {
				ShanGuangEff.removeElementAt(i);
			}
		}
	}

	// 地图主要绘制
	public void DrawMap(Graphics g) {

		DrawFloor(g, map_type);

		// Top and bottom bands start 20 pixels left of the camera and are 360 wide, so they
		// overhang the screen on both sides.
		Tools.addObject((byte) 1, Tools.setOffX - 20, Tools.setOffY,
				360, 32, true, 20, 0, 500);
		Tools.addObject((byte) 1, Tools.setOffX - 20, Tools.setOffY
				+ 208, 360, 24, true, 36, 0, 500);

	}

	private void drawDeck(Graphics g) {
		if (deckData == null)
			return;
		// Indoor floors draw no deck pieces.
		if (map_type == FLOOR_SHINEI)
			return;
		int shakeY = 0;
		if (canvas.effect.ShakeTime > 0) {
			// While shaking, the camera Y offset itself alternates up or down each frame and
			// ShakeTime drops by one. DrawFloor does the same, so both count down one shake.
			Tools.setOffY = GCanvas.gameTime % 2 == 1 ? Tools.setOffY + canvas.effect.shakePower
					: Tools.setOffY - canvas.effect.shakePower;
			shakeY = GCanvas.gameTime % 2 == 1 ? canvas.effect.shakePower
					: -canvas.effect.shakePower;
			canvas.effect.ShakeTime--;
		}

		Vector v = new Vector();
		for (int i = 0; i < deckData.length; i++) {
			final int imgFrame = deckData[i][0];
			// Frames 25 and above are never drawn.
			if (imgFrame >= 25 || imgFrame == 26 || imgFrame == 29)
				continue;
			// Frames 15 to 17 are held back and drawn in the second loop, after all other pieces.
			if (imgFrame >= 15 && imgFrame <= 17) {
				v.addElement(deckData[i]);
				continue;
			}
			Image img = Tools.getDeckImage(imgFrame);
			int w = img.getWidth();
			int h = img.getHeight();
			int y = deckData[i][2];
			int trans = (deckData[i][3]);
			int x = deckData[i][1] - Tools.setOffX;
			// A piece that has scrolled fully off the left is shifted forward by whole map widths.
			// Example: width 720, offset 1200, piece at 0 gives -1200 + 720 = -480; since 720 -
			// 480 = 240 is under 320, it gains another 720 and lands at 240.
			if (deckData[i][1] + w < Tools.setOffX) {
				x += Tools.setOffX / sceen_maxX * sceen_maxX;
				if (sceen_maxX - Tools.setOffX % sceen_maxX < 320
						&& deckData[i][1] < 320)
					x += sceen_maxX;
			}
			// Record y is shifted up by 64 plus any shake.
			Tools.drawClipImage(g, img, x, y + shakeY - 104 + 40, 0, 0, w, h,
					36, trans);
		}

		for (int i = 0; i < v.size(); i++) {
			short[] temp = (short[]) v.elementAt(i);
			final int imgFrame = temp[0];
			Image img = Tools.getDeckImage(imgFrame);
			int w = img.getWidth();
			int h = img.getHeight();
			int x = temp[1] - Tools.setOffX;
			if (temp[1] + w < Tools.setOffX) {
				x += Tools.setOffX / sceen_maxX * sceen_maxX;
				if (sceen_maxX - Tools.setOffX % sceen_maxX < 320
						&& temp[1] < 320)
					x += sceen_maxX;
			}
			int y = temp[2];
			int trans = (temp[3]);
			Tools.drawClipImage(g, img, x, y + shakeY - 104 + 40, 0, 0, w, h,
					36, trans);
		}
	}

	public void DrawFloor(Graphics g, short type) {
		int shakeY = 0;
		if (canvas.effect.ShakeTime > 0) {
			Tools.setOffY = GCanvas.gameTime % 2 == 1 ? Tools.setOffY + canvas.effect.shakePower
					: Tools.setOffY - canvas.effect.shakePower;
			shakeY = GCanvas.gameTime % 2 == 1 ? canvas.effect.shakePower
					: -canvas.effect.shakePower;
			canvas.effect.ShakeTime--;
		}
		
		// Snaps to the 72-pixel tile grid, so startX lies between -71 and 0 for a non-negative
		// offset; offset 150 gives 144 - 150 = -6. Six tiles, 432 pixels, then always cover a
		// 320-wide screen.
		int startX = (Tools.setOffX / 72) * 72 - Tools.setOffX;
		int i = 0;
		switch (type) {
		case FLOOR_JIEDAO:
			int topY = 52;
			int bottomY = 172 + 12 ;
			
			for (i = 0; i < 3; i++) {
				// Three 239-wide copies cover the 320-wide screen at any offset.
				Tools.drawClipImage(g, 15, (Tools.setOffX / 239) * 239
						- Tools.setOffX + i * 239, topY + shakeY, 0, 0, 239, 74, 20, 0);
			}
			for (i = 0; i < 6; i++) {
				Tools.drawClipImage(g, 14, startX + i * 72, bottomY + shakeY, 0, 0,
						72, 207, 36, 0);
			}
			break;
		case FLOOR_XIASHUIDAO:
			topY = 52;
			bottomY = 171 + 12;
			for (i = 0; i < 3; i++) {
				Tools.drawClipImage(g, 17, (Tools.setOffX / 240) * 240
						- Tools.setOffX + i * 240, topY + shakeY, 20, 0);
			}
			for (i = 0; i < 6; i++) {
				Tools.drawClipImage(g, 16, startX + i * 72, bottomY + shakeY, 36, 0);
			}
			break;
		case FLOOR_SHINEI:
			topY = 60;
			bottomY = (12 + 172);
			for (i = 0; i < 3; i++) {
				Tools.drawClipImage(g, 19, (Tools.setOffX / 240) * 240
						- Tools.setOffX + i * 240, topY + shakeY, 20, 0);
			}
			for (i = 0; i < 6; i++) {
				Tools.drawClipImage(g, 18, startX + i * 72, bottomY+ shakeY, 36, 0);
			}
			break;
		}
	}

}
