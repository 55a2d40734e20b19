/*
 * Paints one frame per call to paigw, choosing what to draw from the static gameStatus byte:
 * logos, menus, confirmation and purchase dialogs, pause, a curtain opening effect, a carousel of
 * other games, and the running game through Engine.RunGame and Engine.DrawGame. Most screens queue
 * rectangles, text and images with Tools.addObject, and Tools.drawAll renders that queue once the
 * switch and the system buttons are done. Screens change through setST, which records the previous
 * status and resets the shared index and helpPage counters. Many screens use index as their frame
 * counter, and gameTime counts every frame.
 */
package unnamed;

import com.kimjunco.j2me.ConvKeyCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GCanvas extends ConvKeyCanvas{
	protected static final Font FONT_SMALL = Font.getFont(0,0, Font.SIZE_SMALL);
	/**
	 * Width of one CJK character in the small font; text is centred by character count, e.g. a
	 * 9-character title starts at (240-9*strW)/2.
	 */
	public static int strW = FONT_SMALL.charWidth('字');
	/**
	 * All three statuses start at ST_SP, so the first frame draws the ST_SP logo.
	 */
	static byte nextStatus = ST_SP;
	static byte gameStatus = ST_SP;
	static byte lastStatus = ST_SP;
	/**
	 * Shared per-screen counter, reset to 0 by setST; some cases force it (4, 3), clamp it (10,
	 * 30) or step it once per frame.
	 */
	static int index=0;
	/**
	 * Incremented once at the end of every paigw call; the pause text turns red on frames where
	 * gameTime%3==0.
	 */
	static int gameTime = 0;

	/**
	 * Flash counter: while non-zero, paigw calls bitmapShow(11) after Tools.drawAll and then
	 * counts it up.
	 */
	public byte DeadEff;
	Engine engine;
	Message msg;
	Map map;
	private String[] info;

	/**
	 * Only entry 0 is written here, set to 1 on every frame while engine.gameRank is at least 1.
	 */
	public byte[] RankState = new byte[7];
	/**
	 * While true, DrawInfo runs each frame; since infoIndex is pre-incremented and compared with
	 * 30, it draws on 29 frames and is then cleared.
	 */
	private boolean isInfo;
	private byte infoIndex;

    /**
     * Order per frame: font, rank flag, info overlay, the status switch, system buttons (not when
     * paused), Tools.drawAll, the flash, then gameTime++.
     */
    protected void paigw(Graphics g){
		g.setFont(FONT_SMALL);
		{
			if(engine.gameRank>=1){
				RankState[0] = 1;
			}
			if(isInfo){
				if(++infoIndex<30){
					DrawInfo();
				}else{
					infoIndex = 0;
					isInfo = false;
				}
			}
			switch (gameStatus) {
			// Forces index to 4 on every frame before DrawMidMenu, so earlier input does not
			// change what the mid menu shows under the dialog.
			case ST_ISTOMENU:
				drawCleanScreen(g, 0);
				index=4;
				DrawMidMenu(g);
				// Outer panel covers the bottom 70 px of the 240x320 area; the inner one is 2 px
				// in at each side and 3 px lower at the top. All positions are relative to
				// Tools.setOffX/setOffY.
				Tools.addObject((byte)1, Tools.setOffX, Tools.setOffY+320-70, 240, 70, true, 20,0x58b8,2000);
				Tools.addObject((byte)1, Tools.setOffX+2, Tools.setOffY+320-67, 236, 66, true, 20,0x080808,2000);
				Tools.addObject((byte)4, "结束当前游戏返回主菜单？",Tools.setOffX+25, Tools.setOffY+258, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "确定", Tools.setOffX+4, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				Tools.addObject((byte)4, "返回", Tools.setOffX+240-40, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				break;
			case ST_ISNEWGAME:
				drawCleanScreen(g, 0);
				DrawMenu(g);
				Tools.addObject((byte)1, Tools.setOffX, Tools.setOffY+320-70, 240, 70, true, 20,0x58b8,2000);
				Tools.addObject((byte)1, Tools.setOffX+2, Tools.setOffY+320-67, 236, 66, true, 20,0x080808,2000);
				Tools.addObject((byte)4, "开启新游戏会覆盖之前的",Tools.setOffX+6, Tools.setOffY+258, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "存档。是否继续？",Tools.setOffX+4, Tools.setOffY+276, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "确定", Tools.setOffX+4, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				Tools.addObject((byte)4, "返回", Tools.setOffX+240-4, Tools.setOffY+320-2, 40,0xeeeeee,2000);
				break;
			case ST_STARTINFO:DrawStartInfo(g);break;
			// The game keeps running under the dialog; Tools.drawAll runs here and again after the
			// switch, and DeadEff is zeroed so the post-switch flash stays off while bitmapShow is
			// called directly.
			case ST_DEAD:
				engine.RunGame(g);
				engine.DrawGame(g);
				Tools.drawAll(g);
				DeadEff = 0;
				bitmapShow(11);
				Tools.addObject(109, Tools.setOffX+120, Tools.setOffY+160, 3, (byte)0, 1);
				drawYesOrNo(true, true, 2000);
				index++;
				if(index>10){
					index = 10;
				}
				break;
			// Purchase dialogs call DrawGame without RunGame, so the game is drawn but frozen;
			// index counts up and stops at 30.
			case ST_BUYSHUANGBEIJINYAN:
				index++;
				if(index>30){
					index = 30;
				}
				engine.DrawGame(g);
				Tools.addObject((byte)1, Tools.setOffX, Tools.setOffY+320-90, 240, 110, true, 20,0x58b8,2000);
				Tools.addObject((byte)1, Tools.setOffX+2, Tools.setOffY+320-87, 236, 106, true, 20,0x080808,2000);
				Tools.addObject((byte)4, "升级慢？压力大？双倍经验",Tools.setOffX+10, Tools.setOffY+236, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "让你获得的经验加倍，等级",Tools.setOffX+10, Tools.setOffY+259, 20,0xff0000,2001);
				Tools.addObject((byte)4, "提升飞快。是否需要",Tools.setOffX+10, Tools.setOffY+281, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "确定", Tools.setOffX+4, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				Tools.addObject((byte)4, "返回", Tools.setOffX+240-40, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				break;
			case ST_BUYYAOPIN:
				index++;
				if(index>30){
					index = 30;
				}
				engine.DrawGame(g);
				Tools.addObject((byte)1, Tools.setOffX, Tools.setOffY+320-90, 240, 110, true, 20,0x58b8,2000);
				Tools.addObject((byte)1, Tools.setOffX+2, Tools.setOffY+320-87, 236, 106, true, 20,0x080808,2000);
				Tools.addObject((byte)4, "50瓶生命药剂和20瓶怒",Tools.setOffX+10, Tools.setOffY+236, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "气药剂！让你重现雄风，瞬",Tools.setOffX+10, Tools.setOffY+259, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "间满血满蓝畅享战斗体验！",Tools.setOffX+10, Tools.setOffY+281, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "确定", Tools.setOffX+4, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				Tools.addObject((byte)4, "返回", Tools.setOffX+240-40, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				break;
			case ST_BUYNUQIZHIYUAN:
				index++;
				if(index>30){
					index = 30;
				}
				engine.DrawGame(g);
				Tools.addObject((byte)1, Tools.setOffX, Tools.setOffY+320-90, 240, 110, true, 20,0x58b8,2000);
				Tools.addObject((byte)1, Tools.setOffX+2, Tools.setOffY+320-87, 236, 106, true, 20,0x080808,2000);
				Tools.addObject((byte)4, "超快的恢复速度，从此以后",Tools.setOffX+10, Tools.setOffY+236, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "必杀无限放！５倍的恢复速",Tools.setOffX+10, Tools.setOffY+259, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "度，让你想放就放！",Tools.setOffX+10, Tools.setOffY+281, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "确定", Tools.setOffX+4, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				Tools.addObject((byte)4, "返回", Tools.setOffX+240-40, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				break;
				
			case ST_BUYDAONAIJIU:
				index++;
				if(index>30){
					index = 30;
				}
				engine.DrawGame(g);
				Tools.addObject((byte)1, Tools.setOffX, Tools.setOffY+320-90, 240, 110, true, 20,0x58b8,2000);
				Tools.addObject((byte)1, Tools.setOffX+2, Tools.setOffY+320-87, 236, 106, true, 20,0x080808,2000);
				Tools.addObject((byte)4, "男人需要持久！全部武器耐",Tools.setOffX+10, Tools.setOffY+236, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "久值恢复到耐久上限让你的",Tools.setOffX+10, Tools.setOffY+259, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "神器更持久！",Tools.setOffX+38, Tools.setOffY+281, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "确定", Tools.setOffX+4, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				Tools.addObject((byte)4, "返回", Tools.setOffX+240-4, Tools.setOffY+320-2, 40,0xeeeeee,2000);
				break;
			// Like the purchase dialogs, the game is drawn but not advanced while this prompt is
			// up.
			case ST_ISTOSHANGCHEN:
				engine.DrawGame(g);
				Tools.addObject((byte)1, Tools.setOffX, Tools.setOffY+320-70, 240, 70, true, 20,0x58b8,2000);
				Tools.addObject((byte)1, Tools.setOffX+2, Tools.setOffY+320-67, 236, 66, true, 20,0x080808,2000);
				Tools.addObject((byte)4, "即将遇上强力BOSS!",Tools.setOffX+23, Tools.setOffY+254, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "是否强化自己能力？",Tools.setOffX+10, Tools.setOffY+274, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "确定", Tools.setOffX+4, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				Tools.addObject((byte)4, "返回", Tools.setOffX+240-4, Tools.setOffY+320-2, 40,0xeeeeee,2000);
				break;
			case ST_PASSGAME://过关显示
				DrawPassGame(g);
				break;
			case ST_ISCHANGERANK://进入游戏
				// Forced to 3 every frame before DrawMidMenu, as ST_ISTOMENU forces 4.
				index = 3;
				DrawMidMenu(g);
				Tools.addObject((byte)1, Tools.setOffX, Tools.setOffY+320-90, 240, 90, true, 20,0x58b8,2000);
				Tools.addObject((byte)1, Tools.setOffX+2, Tools.setOffY+320-87, 236, 86, true, 20,0x080808,2000);
				Tools.addObject((byte)4, "进入游戏关卡会导致无法",Tools.setOffX+12, Tools.setOffY+238, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "返回继续游戏。确定进入游戏",Tools.setOffX+1, Tools.setOffY+256, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "关卡选择关卡？",Tools.setOffX+38, Tools.setOffY+274, 20,0xc6f039,2001);
				Tools.addObject((byte)4, "确定", Tools.setOffX+4, Tools.setOffY+320-2, 36,0xeeeeee,2000);
				Tools.addObject((byte)4, "返回", Tools.setOffX+240-4, Tools.setOffY+320-2, 40,0xeeeeee,2000);
				break;
			case ST_PAUSE:
				// Drawn straight to g at fixed 0,0 rather than through Tools, and systemEventDraw
				// is skipped for this status below.
				g.setColor(0);
				g.fillRect(0, 0, 240,320);
				g.setColor(gameTime%3==0? 0xFF0000:0xffffff);
				g.drawString("暂 停",120,160, Graphics.HCENTER|Graphics.TOP);
				g.drawString("按右软键返回",120,160+23, Graphics.HCENTER|Graphics.TOP);
				break;
			case ST_SAVE:
				DrawSave(g);
				break;
			case ST_BUYDAO:
				DrawBuyDao(g);
				break;
			case ST_BUYCHE:
				DrawBuyChe(g);
				break;
			case ST_CHANGERANK:
				DrawChangeRank(g);
				break;
			case ST_LOAD://加载进度
				DrawLoad(g);
				break;
			case ST_PROPMENU:
				DrawPropMenu(g);
				break;
			case ST_SETUP:
				DrawSetup(g);
				break;
			case ST_SP:
				drawLogo(g,ST_SP);
				break;
			case ST_CP:
				drawLogo(g,ST_CP);
				break;
			case ST_ISSOUND:
				DrawIsSound(g);
				break;
			case ST_OPEN:
				DrawOpen(g);
				break;
			case ST_MENU:
				DrawMenu(g);
				break;
			case ST_PASSEFT:
				drawPassEffect(g);
				break;
			case ST_OPENEFT:
				DrawStartEff(g);
				break;
			// Normal play: advance the game one step, then draw it.
			case ST_PLAY:
				engine.RunGame(g);
				engine.DrawGame(g);
				break;
			case ST_MIDMENU:
				DrawMidMenu(g);
				break;
			case ST_HELP:
				DrawHelp(g,HelpText);
				break;
			case ST_ABOUT:
				DrawHelp(g,AboutText);
				break;
			case ST_QUIT:
				drawQuit(g);
				break;
			case ST_MOREGAME:
				moreGameDraw(g,Tools.setOffX, Tools.setOffY);
				break;
			case ST_PP:
				msg.paigw( Tools.setOffX,   Tools.setOffY, 21);
				break;
			}
		}
		if(gameStatus!=ST_PAUSE){//不显示系统按钮
			systemEventDraw(g);
		}
		Tools.drawAll(g);
		// All three cases call bitmapShow(11), so the flash looks the same for every non-zero
		// value.
		if(DeadEff!=0){//开始闪屏效果
			switch (DeadEff) {
			case 1:{
				bitmapShow(11);
				break;
				}
			case 2:{
				bitmapShow(11);
				break;
				}
			default:
				bitmapShow(11);
				break;
			}
			// A positive value counts up; after 127 the byte wraps to -128, and the next frame
			// resets it to 0.
			if(DeadEff>0){
				DeadEff++;
			}else{
				DeadEff = 0;
			}
		}
		gameTime++;
	}
	
	/**
	 * Plays the curtain opening over the running game; on rank 1 in mode 2 the map offset and
	 * driving flag are set again on every frame.
	 */
	public void DrawStartEff(Graphics g) {
		if(engine.gameRank==1&&engine.gameMode==2){//第一关卡
			Map.setOff(340, 0);
			engine.RoleIsDrive = true;
		}
		engine.RunGame(g);
		engine.DrawGame(g);
		// Switches by direct assignment, not setST, so lastStatus and index are not reset;
		// drawFrashScreen first returns 1 at index 33.
		if(drawFrashScreen(index)==1){
			gameStatus = ST_PLAY;
		}
		switch (index) {
		default:
			index++;
			break;
		}
	}
	/**
	 * Draws 17 black strips 15 px apart (hyp = 240/15+1). Strip i stays a full 15 px until
	 * openIndex reaches i, then shifts right by openIndex-i and narrows from 12 px to 0. At
	 * openIndex 5, strip 2 is at 33 and 9 px wide, and strip 6 is still full at 90. The last strip
	 * reaches 0 width at 28, and the method returns 1 once openIndex passes 32 (hyp+side/speed).
	 */
	public byte drawFrashScreen(int openIndex){
		byte side = 15;
		byte speed = 1;
		byte hyp =(byte) (240/side+1);
		if(openIndex<=hyp+side/speed){
			for (int i = 0; i < hyp; i++) {
				if(openIndex>=i){
					Tools.addObject((byte)1, Tools.setOffX+speed*(openIndex-i)+i*side,Tools.setOffY, Math.max(0, 12-(openIndex-i)*speed), 320, true, 20,0,9999);
				}else {
					Tools.addObject((byte)1, Tools.setOffX+i*side,Tools.setOffY, side, 320, true, 20,0,9999);
				}
			}
			return 0;
		}
		return 1;
	}
	
	/**
	 * Parallel to gameInfo and to the images from 0x87, all indexed by moreGameIndex; the title
	 * centring assumes 9 characters.
	 */
	static String[] gamename = {"机甲神龟-复仇利刃","魔神傲世录2","圣魔战记-地狱之歌"};
	static String[] gameInfo = {"FC经典重温，最爽快的动作游戏。","一段感动天地的爱情故事。","不老的传说，不败的神话。"};
	/**
	 * Frames since the carousel last changed; the red bar is moreTimeIndex*2 px wide, and at 51
	 * the next game is shown.
	 */
	byte moreTimeIndex;
	/**
	 * Set by setST on ST_LOAD to Tools.NextInt(100)%5, which is 0 to 4 when NextInt returns a
	 * non-negative value.
	 */
	static byte LoadInfo;
	static int helpPage;
	int moreGameIndex;
	static boolean keyPressgw = false;
	static int keyCode;
	static int strListOff ;
	final static byte step = 15;
	/**
	 * Descriptions are wrapped at 10 characters by Tools.changeString and centred as 10-character
	 * lines, 20 px apart. The arrows shift 1 px outward when index%4 is 2 or 3.
	 */
	public void moreGameDraw(Graphics g,int x,int y){
		drawCleanScreen(g, 0);
		// moreGameIndex picks the image, title and text together, so gamename, gameInfo and the images
		// from 0x87 on must stay in step.
		Tools.addObject(0x84+(moreGameIndex+3), x+32, y+30, 20, (byte)0, 1);
		Tools.addObject((byte)4, gamename[moreGameIndex], x+(240-9*strW)/2, y+110, 20,0xffffff,1);
		String[] info = Tools.changeString(gameInfo[moreGameIndex], 10);
		for (int i = 0; i < info.length; i++) {
			Tools.addObject((byte)4, info[i], x+(240-10*strW)/2, y+130+i*20, 20,0xffffff,1);
		}
		Tools.addObject(0x86, x+40, y+30+165+10, 20, (byte)0, 1);
		Tools.addObject(0x85, x+67, y+255, 20, (byte)0, 1);
		Tools.addObject((byte)1, x+70,y+258,moreTimeIndex*2, 3, true, 20,0xff0000,1);
		Tools.addObject(0x84, x+3+(index%4<2?0:-1), y+220, 20, (byte)0, 1);
		Tools.addObject(0x84, x+240-18+(index%4<2?0:1), y+220, 20, (byte)1, 1);
		// Auto-advance wraps from the last entry to 0, matching KEY_RIGHT in moreGameCtrl.
		if(++moreTimeIndex>50){
			moreTimeIndex = 0;
			moreGameIndex = moreGameIndex==gamename.length-1?0:moreGameIndex+1;
		}
		drawYesNo("免费下载","返回菜单");
	}
	/**
	 * A null label is skipped; the anchors 36 and 40 equal Graphics.BOTTOM|LEFT and BOTTOM|RIGHT,
	 * so the labels sit in the bottom corners 2 px from the edges.
	 */
	public void drawYesNo(String str1, String str2){
		if(str1!=null){
			Tools.addObject((byte)4, str1, Tools.setOffX+2, Tools.setOffY+320-2, 36,0xfff8a9,500);
		}
		if(str2!=null){
			Tools.addObject((byte)4, str2, Tools.setOffX+240-2, Tools.setOffY+320-2, 40,0xfff8a9,500);
		}
	}
	/**
	 * Left and right wrap around the list and zero moreTimeIndex, so the auto-advance timer
	 * restarts after a manual change.
	 */
	void moreGameCtrl(int keyStatus){
		switch (keyStatus) {
		case KEY_RS:{
			setST(ST_MENU);
			break;
		}
		case KEY_LS:{
			GMIDlet.instance.download(moreGameIndex);
			break;
		}
		case KEY_RIGHT:{//向右
			moreTimeIndex = 0;
			moreGameIndex = moreGameIndex==gamename.length-1? 0:moreGameIndex+1;
		 	break;
		}
		case KEY_LEFT:{//向左
			moreTimeIndex = 0;
			moreGameIndex = 	moreGameIndex==0? gamename.length-1:moreGameIndex-1; 
		 	break;
		}
		default:
			break;
		}
	}
	/**
	 * Only queues the prompt and the two labels.
	 */
	public void drawQuit(Graphics g){
		drawCleanScreen(g, 0);
		Tools.addObject((byte)4, "确认退出游戏?", 70+Tools.setOffX, 124+Tools.setOffY, 20, 0xffffff,1);
		Tools.addObject((byte)4, "是", 5+Tools.setOffX, 292+Tools.setOffY, 20, 0xffffff,1);
		Tools.addObject((byte)4, "否", 215+Tools.setOffX, 292+Tools.setOffY, 20,0xffffff,1);
	}
	
	/**
	 * Folds keypad keys 4, 6, 5, 2 and 8 into the direction and OK codes, so handlers need to test
	 * only one code; other codes pass through unchanged.
	 */
	public static int getKey(int keyStatus) {
		 switch (keyStatus) {
			case Canvas.KEY_NUM4:
			case KEY_LEFT:
				return KEY_LEFT;
			case Canvas.KEY_NUM6:
			case KEY_RIGHT:
				return KEY_RIGHT;
			case Canvas.KEY_NUM5:
			case KEY_OK:
				return KEY_OK;
			case Canvas.KEY_NUM2:
			case KEY_UP:
				return KEY_UP;
			case Canvas.KEY_NUM8:
			case KEY_DOWN:
				return KEY_DOWN;
			}
		return keyStatus;
	}
	
	public void free(int free){
		switch (free) {
			default:
				break;
		}
	}
	
	/**
	 * Changes the screen state: the old state goes into lastStatus, and the per-state counters
	 * helpPage and index restart at 0.
	 */
	public static void setST(  byte status ) { 
		// Logs every transition to standard output.
		System.out.println("status = "+ status);
		nextStatus = status;
		// lastStatus must be read before gameStatus is overwritten, or it would hold the new
		// status.
		lastStatus = gameStatus;
		gameStatus = nextStatus;
		helpPage = 0;
		index = 0;
		if(status==ST_LOAD){
			LoadInfo  = (byte) (Tools.NextInt(100)%5);
		}
	}
}
