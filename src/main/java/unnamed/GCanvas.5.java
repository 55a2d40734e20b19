/*
 * Handles purchase results and draws the game's front-end screens: the animated opening, the main
 * menu, paged help and about text, the sound setup screen and resizable UI frames built from image
 * tiles. sendSucess applies the reward for a purchased item, saves, and returns to the state held
 * in suStatus. The drawing methods share the static gameStatus, index and gameTime fields: index
 * works as the opening's frame counter, the menu selection and the setup cursor, and gameTime
 * drives the bobbing and blinking effects. Most drawing goes through Tools.addObject with a level
 * argument as the last parameter, laid out for a 240x320 screen offset by Tools.setOffX/setOffY.
 */
package unnamed;

import com.kimjunco.j2me.ConvKeyCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GCanvas extends ConvKeyCanvas {
	
	/**
	 * Line height of the small font, used to centre the setup labels vertically on their buttons.
	 */
	public static int strH = FONT_SMALL.getHeight();
	/**
	 * Width of one full-width character, used to centre the nine-character hint in DrawSetup as
	 * (240 - 9 * strW) / 2.
	 */
	public static int strW = FONT_SMALL.charWidth('字');
	
	/**
	 * Starts at ST_SP; DrawOpen moves it to ST_MENU once the opening animation finishes.
	 */
	static byte gameStatus = ST_SP;

	/**
	 * State restored by setST at the end of sendSucess, whichever item was bought.
	 */
	static byte suStatus;
	
	static int index = 0;
	
	/**
	 * Frame counter read here only modulo 4 for bobbing arrows and modulo 3 for the blinking setup
	 * hint.
	 */
	static int gameTime = 0;
	
	Engine engine;
	Role gameRole;
	byte propIndex;
	
	/**
	 *购买成功后的处理
	 */
	void sendSucess(int pindex){
		switch (pindex) {
		case 0:
			Message.pay1=true;
			break;
		case 1:
			// Copies column 2 of rows 1 to 3 of RoleDaoProp into DaoNaiJiu; entry 0 is left as it
			// was.
			Role.DaoNaiJiu[1]=Role.RoleDaoProp[1][2];
			Role.DaoNaiJiu[2]=Role.RoleDaoProp[2][2];
			Role.DaoNaiJiu[3]=Role.RoleDaoProp[3][2];
			setInfo("购买成功，请尽快存档。");
			writeDB();
			index=3;
			propIndex=2;
			break;
		case 2:
			Message.pay3=true;
			Role.DfqMotoNaiJiu=1000;
			writeDB();
			setInfo("购买成功，请尽快存档。");
			break;
		case 3:
			Message.pay4=true;
			engine.isTiShiNuqi=0;
			engine.isTiShiNuqi1=0;
			break;
		case 4:
			Message.pay5=true;
			index=3;
			propIndex=5;
			break;
		case 5:
			Message.pay6=true;
			index=4;
			propIndex=6;
			break;
		case 7:
			{
				engine.xuepingNum+=50;
				engine.lanpingNum+=20;
				// The sum is clamped after adding and cast back to short, e.g. 990 + 50 = 1040 is
				// stored as 999.
				engine.xuepingNum = (short) Math.min(999,engine.xuepingNum);
				engine.lanpingNum = (short) Math.min(999,engine.lanpingNum);
				engine.isTiShiYaopin=0;
				engine.isTiShiYaopin1 = 0;
				writeDB();
				index=3;
				propIndex=0;
				setInfo("购买成功，请尽快存档。");
			}
			break;
		case 8:
{
	// Restores hp and rage to their maximums, adds 25 and 10 potions with the same 999 clamp, then
	// puts the role into state 5.
	engine.MainRole.actstep=50;
	engine.MainRole.hp = engine.MainRole.maxhp;
	engine.MainRole.rage= engine.MainRole.maxrage;
	engine.xuepingNum+=25;
	engine.xuepingNum = (short) Math.min(999,engine.xuepingNum);
	engine.lanpingNum+=10;
	engine.lanpingNum = (short) Math.min(999,engine.lanpingNum);
	engine.MainRole.SetRoleState((byte) 5);
	writeDB();
}
			break;
		case 10:
			{
				// Adds the experience needed for the current level up to five times, re-reading
				// the level on each pass and stopping early once it reaches 99.
				for(int i=0;i<5 && engine.MainRole.level!=99;i++)
				{
					gameRole.AddExp(gameRole.getlvlupExp(engine.MainRole.level));	
				}
				writeDB();
				setInfo("购买成功，请尽快存档。");
			}
			break;
		case 11:
			Message.pay11 = true;
			// These additions have no 999 clamp, unlike cases 7 and 8.
			engine.xuepingNum+=20;
			engine.lanpingNum+=20;
			writeDB();
			break;

		}
		// Runs for every pindex. The final save catches any exception and only prints it, so a
		// failed save does not stop the purchase flow.
		setST(suStatus);
		Message.reSetPP();
		try {
			writeDB();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 *控制按键的显示（左右） *
	 */
	String[] KeyInfo = {"确定", "返回", "是", "否", "购买"};

	/**
	 * left and right index into KeyInfo; any value outside the array, such as -1, hides that
	 * side's label. Labels are anchored bottom-left at x 0 and bottom-right at x 240.
	 */
	void DrawKeyInfo(Graphics g, int left, int right, int col, int lev) {
		if (left >= 0 && left < KeyInfo.length) {
			Tools.addObject((byte) 4, KeyInfo[left], Tools.setOffX, Tools.setOffY +
			           320, 32 | 4, col, lev);
		}
		if (right >= 0 && right < KeyInfo.length) {
			Tools.addObject((byte) 4, KeyInfo[right], Tools.setOffX + 240,
			           Tools.setOffY + 320, 32 | 8, col, lev);
		}
	}
	
/**
 *分页控制
 */
int pages;
int start;
/**
 * Each call draws one frame and advances index. Frames 0 to 5 slide the title (image 129) down 15
 * px per frame, from y -90 to y -15, and from frame 6 on it stays at y 0.
 */
public void DrawOpen(Graphics g) {
	drawCleanScreen(g, 0);
	Tools.drawClipImage(g, 126, 0,0, 0, 0,
	               240, 320, 20, 0);
	if (index < 6) {
		Tools.drawClipImage(g, 129,  120,
		               -90 + index * 15, 17, 0);
	}
	else {

		Tools.drawClipImage(g, 129,  120, 0, 17, 0);
		if (index > 10) {
			Image img = Tools.getImage(129);
			// From frame 11, redraws a 12 px wide strip of the title at offset (index - 6) % 21 *
			// 12, e.g. 60 at frame 11, giving a sweeping highlight.
			Tools.drawClipImage(g, 129,  (240 - img.getWidth()) / 2 +
			               (index - 6) % 21 * 12 + 1, 0, (index - 6) % 21 * 12,
			               0, 12, 126, 20, 0);

			if (index < 13) {
				// Frames 11 and 12 raise the menu bar from the bottom: y = 320 - (index - 10) * 30
				// + 22, so 312 and then 282, before it settles at 269.
				Tools.drawClipImage(g, 128, 55, 320 - (index - 10) * 30 +
				               22, 20, 0);
				Tools.drawClipImage(g, 130,  81, 320 -
				               (index - 10) * 30 + 28, 0, engine.gameRank==0? 0:14, 77, 14, 20, 0);
			}
			else {
				if (index < 22) {
					// Frames 13 to 21 move the two arrows 7 px apart per frame, with the left one
					// drawn using transform 1.
					Tools.drawClipImage(g, 127,  76 - (index - 13) * 7,
					               260, 20, 1);
					Tools.drawClipImage(g, 127,  127 + (index - 13) * 7,
					               260, 20, 0);
				}
				Tools.drawClipImage(g, 128, 55, 269, 20, 0);

				Tools.drawClipImage(g, 130,  81, 275, 0, engine.gameRank==0? 0:14,
				               77, 14, 20, 0);
			}
		}
	}
	index++;
	// At frame 23 the save is loaded and the menu opens with index reset to 0, so the first item
	// is selected.
	if (index == 23) {
		readDB();
		gameStatus = ST_MENU;
		index = 0;
	}
}
static final byte ROW_NUMBER = 6;
/**
 * The arrows bob by 2 * (2 - gameTime % 4), cycling through offsets 4, 2, 0 and -2.
 */
public void DrawMenu(Graphics g) {
	drawCleanScreen(g, 0);
	Tools.drawClipImage(g, 126,  0, 0, 0, 0,
	                    Tools.getImage(126).getWidth(),
	                    Tools.getImage(126).getHeight(), 20,
	                    0);
	Tools.drawClipImage(g, 129,  120, 0, 17, 0);

	Tools.drawClipImage(g, 127,  20 + 2 * (2 - gameTime % 4), 260,
	               20, 1);

	Tools.drawClipImage(g, 127, 
	               191 - 2 * (2 - gameTime % 4), 260, 20, 0);
	Tools.drawClipImage(g, 128, 55, 269, 20, 0);

	int menuIndex[] = {0, 1, 2, 3, 4, 6, 5,7};
	
	// With a non-zero gameRank the first two rows swap, so selection 0 shows label row 1, matching
	// the row DrawOpen shows. index must stay between 0 and 7.
	if(engine.gameRank!=0)
	{
		menuIndex = new int[]{1, 0, 2, 3, 4, 6, 5,7};
	}
	Tools.drawClipImage(g, 130,  81, 275, 0, 14 * menuIndex[index], 77,
	               14, 20, 0);

}

public void drawIntroduction(Graphics g) {

}

/**
 * Short lines shown ROW_NUMBER at a time by DrawHelp; its 47 entries make (47 - 1) / 6 + 1 = 8
 * pages.
 */
static String HelpText[] = {
    "生存在完美大陆", "阿拉德的人类和", 
    "精灵，创造了被", "众多异界生命钦", 
    "羡的阿拉德文明", "他们拥有一种叫", 
    "“生命之水”的" , "物体，可使获得", 
    "者拥有无限的生", "命。", 
    "【游戏规则】", "每关的敌人全部", 
    "消灭后才能进入", "下一关卡。ＰＳ", 
    "：烈焰战车能量", "耗尽后需重新购", 
    "买方能使用。", "【操作说明】　", 
    "方向键左/数字键", "4:人物向左移动", 
    "方向键右/数字键", "6:人物向右移动", 
    "方向键上/数字键", "2:人物向上移动", 
    "方向键下/数字键", "8:人物向下移动", 
    "数字键0:", "使用火焰旋风腿技", "能" , 
    "数字键1:", "切换武器", "数字键5/OK键:", 
    "攻击/确定选择", "数字键7:", "骑战车/普通状", 
    "态切换（骑战车", "时无法切换武器", "和使用技能）", 
    "左软键:", "菜单/确定", "右软键:", 
    "返回/属性菜单", "*键:", "使用幻影拳技能", 
    "#键:", "使用全屏必杀——", "佛怒红莲技能", 
};

/**
 * Seven lines, so DrawHelp gives two pages, the second holding only the last line.
 */
static String AboutText[] = {"开发商:示例游戏网", "络科技有限公司", 
                             "发行商:示例发行", "客服电话:", "000-00000000", 
                             "客服邮箱:", "service@studio.example"};
/**帮助页共用偏移行*/
int g_pages;
int g_start;
boolean talkkeyPressed;
int startIndex;
int endIndex;
byte COL_MAX;
int intStrLen;
/**
 * Draws the frame from image 159 twice, the right half at x + 120 with transform 1, then places
 * image 160 in a 2x2 grid at x 24 or 120 and y 115 or 190 with transforms 0 to 3.
 */
public void DrawSystemBg(Graphics g) {
	Tools.addObject(124, Tools.setOffX, Tools.setOffY + 320,
			               32 | 4, (byte) 0, 0);
			Tools.addObject(159, Tools.setOffX, Tools.setOffY,
			                20, (byte) 0, 0);
			Tools.addObject(159, Tools.setOffX + 120,
			                Tools.setOffY, 20, (byte) 1, 0);

			byte[] trans = {0, 1, 2, 3};
			for(int i=0;i<4;i++)
			{
				Tools.addObject(160,  Tools.setOffX +
			               (i%2==0?0:96)+24, Tools.setOffY + 115 +(i/2)*75,
			               20, trans[i], 1);
			}
}
static final byte ROW_MAX = 2;
/**
 * type 0 uses image 179 and the darker fill; any other type uses image 175. Frames up to 32 px
 * high are built from top and bottom halves, and taller ones get an inset fill plus corner and
 * edge tiles.
 */
public void DrawUIRect(Graphics g, int type, int x, int y, int w, int h,
                       int drawlev) {
	short img;
	int color;
	if (type == 0) {
		img = 179;
		color = 2171169;
	}
	else {
		img = 175;
		color = 7553072;
	}
	if (h <= 32) {
		if (w <= 34) {
			Tools.addObject(img, x, y, 20, (byte) 0,
			                drawlev);
		}
		else {
			if (w > 60) {
				// Middle tiles are 26 px wide, e.g. w = 100 gives (100 - 12) / 26 = 3 tiles at x +
				// 5, x + 31 and x + 57.
				int num = (w - 12) / 26;
				for (int i = 0; i < num; i++) {
					Tools.addObject(img, x + i * 26 + 5, y, 4,
					                0, 26, h / 2, 20, (byte) 0, drawlev);
					// The bottom half is taken from source y 32 - h / 2 so the tile's bottom edge
					// lands at the frame's bottom.
					Tools.addObject(img, x + i * 26 + 5,
					                y + h / 2, 4, 32 - h / 2, 26, h / 2, 20,
					                (byte) 0, drawlev);
				}
			}
			Tools.addObject(img, x, y, 0, 0, 30, h / 2, 20,
			                (byte) 0, drawlev);
			Tools.addObject(img, x, y + h / 2, 0,
			                32 - h / 2, 30, h / 2, 20, (byte) 0, drawlev);
			Tools.addObject(img, x + w, y, 0, 0, 30,
			                h / 2, 16 | 8, (byte) 1, drawlev);
			Tools.addObject(img, x + w, y + h / 2, 0,
			                32 - h / 2, 30, h / 2, 16 | 8,
			                (byte) 1, drawlev);
		}
	}
	else {
		// The fill is inset 5 px on every side so the corner tiles cover its edges.
		Tools.addObject((byte) 1, x + 5, y + 5, w - 10,
		                   h - 10, true, 20, color, drawlev);
		if (w <= 34) {
			if (h > 56) {
				int i = 0;
				// For a tall narrow frame, e.g. h = 100, (100 - 30) / 24 + 1 = 3 pieces are drawn
				// at y + 15, y + 39 and y + 63.
				int num = (h - 30) / 24 + 1;
				Tools.addObject(img, x, y, 0, 0, 34, 28, 20, (byte) 0,
				                drawlev);
				Tools.addObject(img, x, y + h, 0, 0, 34, 28,
				                32 | 4, (byte) 2, drawlev);
				for (i = 0; i < num; i++) {
					Tools.addObject(img, x, y + 15 + i * 24, 0,
					                4, 34, 24, 20, (byte) 0, drawlev);
				}
			}
			else {
				Tools.addObject(img, x, y, 0, 0, 34, 28, 20, (byte) 0,
				                drawlev);
				Tools.addObject(img, x, y + h, 0, 0, 34, 28,
				                32 | 4, (byte) 2, drawlev);
			}
		}
		else {
			if (w > 60) {
				int i = 0;
				// Top and bottom get (w - 30) / 26 + 1 pieces and each side gets (h - 26) / 24
				// pieces. The four corners then use transforms 0 to 3 with anchors matching their
				// corner.
				int num = (w - 30) / 26 + 1, num2 = 0;
				num2 = (h - 26) / 24;
				for (i = 0; i < num; i++) {
					Tools.addObject(img, x + i * 26 + 5, y, 4, 0,
					                26, 28, 20, (byte) 0, drawlev);
					Tools.addObject(img, x + i * 26 + 5, y + h,
					                4, 0, 26, 28, 32 | 4, (byte) 2, drawlev);
				}
				for (i = 0; i < num2; i++) {
					Tools.addObject(img, x, y + 20 + i * 24, 0, 4,
					                30, 24, 20, (byte) 0, drawlev);
					Tools.addObject(img, x + w, y + 20 + i * 24, 0,
					                4, 30, 24, 16 | 8, (byte) 1, drawlev);
				}
			}
			Tools.addObject(img, x, y, 0, 0, 30, 28, 20, (byte) 0,
			                drawlev);
			Tools.addObject(img, x, y + h, 0, 0, 30, 28, 32 | 4,
			                (byte) 2, drawlev);
			Tools.addObject(img, x + w, y, 0, 0, 30, 28,
			                16 | 8, (byte) 1, drawlev);
			Tools.addObject(img, x + w, y + h, 0, 0, 30, 28, 32 | 8,
			                (byte) 3, drawlev);
		}
	}
}
/**
 * 帮助页
 */
//返回的时候做保留处理
static int helpPage;
/**
 * Kept in a static field so the page survives leaving and reopening help.
 */
public void DrawHelp(Graphics g,String[] texts) {
	int[] NumData={7, 0, 7, 9, 14, 0, 7, 9,21,0,7,9,28, 0, 7, 9,35,0,7,9,42,0,7,9,49,0,7,9,56,0,7,9,63,0,7,9,70,0,7,9,};
	drawCleanScreen(g,0);
	//背景
	DrawSystemBg(g);
	Tools.addObject(180,  Tools.setOffX + 76-52, Tools.setOffY +
	           91 + 27, 0, 0, 40, 29, 32 | 4,
	           (byte) 0, 2);
	Tools.addObject(180,  Tools.setOffX + 110-52, Tools.setOffY +
	           91 + 27, 10, 0, 20, 29, 32 | 4,
	           (byte) 0, 2);
	Tools.addObject(180,  Tools.setOffX + 124-52, Tools.setOffY +
	           91 + 27, 0, 0, 40, 29, 32 | 4,
	           (byte) 1, 2);
	//标题切换
	if (gameStatus == ST_HELP) {
		// Title row 28 of image 130 is shown for help and row 56 for about.
		Tools.addObject(130,  Tools.setOffX + 30, Tools.setOffY +
		           98,
		           0,
		           28, 77, 14, 20,
		           (byte) 0, 2);
	}
	if (gameStatus == ST_ABOUT) {
		Tools.addObject(130,  Tools.setOffX + 30, Tools.setOffY +
		           98,
		           0,
		           56, 77, 14, 20,
		           (byte) 0, 2);
	}

	// Rounds up, e.g. 47 lines give 8 pages.
	g_pages =
			(texts.length - 1)
			/ ROW_NUMBER + 1;
	// Wraps a single step past either end: with 8 pages, -1 becomes 7 and 8 becomes 0. Callers
	// should move helpPage by one page at a time.
	if (helpPage >= g_pages || helpPage < 0)
		   helpPage = ((helpPage) + g_pages) % g_pages;
	g_start = helpPage * ROW_NUMBER;
	// Stops at the end of texts, so the last help page shows only entries 42 to 46.
	for (int i = 0; i < ROW_NUMBER && g_start + i < texts.length; i++) {
		Tools.addObject((byte) 4,  texts[g_start + i],
		           Tools.setOffX + 55,  Tools.setOffY + i *
		           18 + 120, 4 | 16, 0xC6F039, 3);
	}

	Tools.addObject(181,  Tools.setOffX + 71, Tools.setOffY +
	           233, 20, (byte) 1, 2);
	Tools.addObject(181,  Tools.setOffX + 140, Tools.setOffY +
	           233, 20, (byte) 0, 2);
	Tools.addObject(139, Tools.setOffX + 116, Tools.setOffY +
									          250, 0, 0, 7, 9,
									          32 | 4,
									          (byte) 0, 3); 
	// Prints the page as current over total, with the glyph at x 116 between the two numbers.
	Tools.drawnum(139, helpPage+1, Tools.setOffX + 110, Tools.setOffY +
            241, NumData, 0, 2, 20,
             3);
	Tools.drawnum(139, g_pages, Tools.setOffX + 131, Tools.setOffY +
            241, NumData, 0, 2, 20,
             3);
	drawButton(1, Tools.setOffX + 240-64, Tools.setOffY + 320-28, 1);
}
/**
 * index 0 or 1 chooses sound on or off. The cursor moves 40 px per row and bobs with gameTime, and
 * the selected button uses source row 0 instead of 27.
 */
public void DrawSetup(Graphics g) {
	drawCleanScreen(g,0);
	//背景
	DrawSystemBg(g);

	Tools.addObject(180,  Tools.setOffX + 76-52, Tools.setOffY +
	           91 + 27, 0, 0, 40, 29, 32 | 4,
	           (byte) 0, 2);
	Tools.addObject(180,  Tools.setOffX + 110-52, Tools.setOffY +
	           91 + 27, 10, 0, 20, 29, 32 | 4,
	           (byte) 0, 2);
	Tools.addObject(180,  Tools.setOffX + 124-52, Tools.setOffY +
	           91 + 27, 0, 0, 40, 29, 32 | 4,
	           (byte) 1, 2);
	//标题
	Tools.addObject(130,  Tools.setOffX + 30, Tools.setOffY +
	           98, 0, 14*3, 77, 14, 20, (byte) 0, 2);

	//光标
	Tools.addObject(181,  Tools.setOffX + 68+(2-gameTime % 4)-33, Tools.setOffY +
	           135 + index * 40, 20, (byte) 0, 2);

	for (int i = 0; i < 2; i++) {
		Tools.addObject(175,  Tools.setOffX + 120, Tools.setOffY +
		           145 + i * 40,
		           0, index == i ? 0 : 27, 92,
		           27, 3, (byte) 0, 2);
	}
	
	Tools.addObject((byte) 4, "声音开启",  Tools.setOffX + 120, Tools.setOffY +
	           145 - strH / 2, 16 | 1,
	           0xC6F039, 3);
	Tools.addObject((byte) 4, "声音关闭",  Tools.setOffX + 120, Tools.setOffY +
	           185 - strH / 2, 16 | 1,
	           0xC6F039, 3);
	// The hint is bright on two frames out of every three and dim on the third, making it blink.
	if (gameTime % 3 != 0) {
		Tools.addObject((byte) 4, "关闭音乐游戏更流畅", Tools.setOffX +
		           (240 - 9 * strW) / 2, Tools.setOffY + 320 - 30, 32 | 4,
		           0xFFFF00, 3000);
	}
	else {
		Tools.addObject((byte) 4, "关闭音乐游戏更流畅", Tools.setOffX +
		           (240 - 9 * strW) / 2,Tools.setOffY + 320 - 30, 32 | 4,
		           0x777700, 3000);
	}
	drawYesOrNo(true, true);
}

public void drawTaleBox(Graphics g, int index, int y) {

}

/**
 * Maps a marker character to a text colour: 'A' gives black, 'B' gives 0xFF2336, and any other
 * character gives pure red.
 */
public static int getColor(char str) {
	int color = 0;
	switch (str) {
		case 'A':
			color=0;
			break;
		case 'B':
			color=0XFF2336;
			break;
		default:
			color=0XFF0000;
	}
	return color;
}
	byte midIndex;
	RecordStore db ;
	byte fangkuaiguoduIndex;
}
