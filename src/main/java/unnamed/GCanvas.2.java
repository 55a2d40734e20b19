/*
 * Draws a save prompt, two purchase prompts and a stage-selection screen, and pauses the game when
 * the canvas is shown or hidden. Each draw method builds its screen by passing boxes, strings and
 * image ids to Tools.addObject, placed against Tools.setOffX/setOffY on a 240 by 320 layout. The
 * static fields are shared state: lastStatus decides whether a purchase prompt sits over the
 * running game or over the prop menu, and gameTime makes hints blink. The static index is a frame
 * counter in the purchase prompts but the selected stage in DrawChangeRank.
 */
package unnamed;

import com.kimjunco.j2me.ConvKeyCanvas;
import javax.microedition.lcdui.Graphics;

public final class GCanvas extends ConvKeyCanvas {
    public static int strH = FONT_SMALL.getHeight();
	/**
	 * The width of one CJK character is used as the width of every character when centring text,
	 * so centring only holds for full-width strings.
	 */
	public static int strW = FONT_SMALL.charWidth('字');
    static byte gameStatus = ST_SP;
	static byte lastStatus = ST_SP;
	static int index = 0;
	static int gameTime = 0;

	Engine engine;
	/**
	 * Set to 0 or 2 by the purchase prompts just before DrawPropMenu is called.
	 */
	byte propIndex;
	boolean changeRankToMenu;
	
	static byte paStatus;

	/**
	 * One entry per stage, matching the seven stage names; 1 draws that stage's marker green, and
	 * 0 puts image 120 over its preview.
	 */
	public byte[] RankState = new byte[7];
	private boolean isInfo;
	private byte infoIndex;
	
	int charIndex;	
	int charIndex1;
	int charIndex2;
	int charIndex3;
	int charIndex4;
	int charIndex5;
	int charIndex6;
	int charIndex7;
	int charIndex8;
	int charIndex9;
	
	public void DrawSave(Graphics g){
		engine.DrawGame(g);
		Tools.addObject((byte)1,Tools.setOffX,Tools.setOffY+320-70,240,70,true,20,22712,2000);
		Tools.addObject((byte)1,Tools.setOffX+2,Tools.setOffY+320-70+3,240-4, 70-4,true,20,526344,2000);
		// Centres nine characters: with a 12-pixel character width, x is setOffX + (240 - 108) / 2
		// = setOffX + 66.
		Tools.addObject((byte)4,"是否保存游戏进度？",Tools.setOffX+(240-9*strW)/2,Tools.setOffY+320-62,20,0xc6f039,2001);
		Tools.addObject((byte)4,"确定",Tools.setOffX+4,Tools.setOffY+320-2,36,0xeeeeee,2000);
		Tools.addObject((byte)4,"返回",Tools.setOffX+240-4-36,Tools.setOffY+320-2,36,0xeeeeee,2000);
	}
	
	public void DrawBuyDao(Graphics g) {
		if (lastStatus == ST_PLAY) {
			engine.DrawGame(g);
			// The hint is skipped when gameTime is a multiple of 3, so it blinks.
			if (gameTime%3 != 0) drawImgChar("按确认键装备",Tools.setOffX+87,Tools.setOffY+320-3,3000);
		} else {
			// Outside play, index is reset to 3 on every call, so after the increment below it
			// only reaches 4 here.
			index = 3;
			propIndex = 0;
			DrawPropMenu(g);
		}
		Tools.addObject((byte)1,Tools.setOffX,Tools.setOffY+320-90,240,90,true,20,22712,2000);
		Tools.addObject((byte)1,Tools.setOffX+2,Tools.setOffY+320-87,240-4, 90-4,true,20,526344,2000);
		Tools.addObject((byte)4,"神器！超炫的造型！超强",Tools.setOffX+10+10,Tools.setOffY+235,20,0xc6f039,2001);
		Tools.addObject((byte)4,"的攻击！超高的暴击！一",Tools.setOffX+10+10,Tools.setOffY+258,20,0xc6f039,2001);
		Tools.addObject((byte)4,"劳永逸，通关必备！",Tools.setOffX+10+10,Tools.setOffY+281,20,0xc6f039,2001);
		Tools.addObject((byte)4,"确定",Tools.setOffX+4,Tools.setOffY+320-2,36,0xeeeeee,2000);
		Tools.addObject((byte)4,"返回",Tools.setOffX+240-4,Tools.setOffY+320-2,40,0xeeeeee,2000);
		index++;
		// The cap keeps the counter from growing without bound while the prompt stays open during
		// play.
		if(index>100)index = 100;
	}
	
	public void DrawBuyChe(Graphics g) {
		byte[] adjy = { 53, 57, 53 };
		if (lastStatus == ST_PLAY) {
			engine.DrawGame(g);
			if(Message.pay3){
				// The colour changes whenever gameTime is a multiple of 3, giving a flashing hint.
				if(gameTime%3 != 0) Tools.addObject((byte)4,"按确认键装备",Tools.setOffX+(240-6*strW)/2,Tools.setOffY+320-1,36,0xffff,3000);
				else Tools.addObject((byte)4,"按确认键装备",Tools.setOffX+(240-6*strW)/2,Tools.setOffY+320-1,36,0x7777,3000);
    		}
		} else {
			index = 3;
			propIndex = 2;
			DrawPropMenu(g);
		}
		Tools.addObject((byte)1,Tools.setOffX,Tools.setOffY+320-90,240,90,true,20,22712,2000);
		Tools.addObject((byte)1,Tools.setOffX+2,Tools.setOffY+320-87,240-4, 90-4,true,20,526344,2000);
		if(Message.pay3){
			String str = "一辆好的座驾，可以体现男儿豪情！超爽的攻击让你体验秒杀的快感！";
    		// The counter runs 0 to 69 and then wraps, so charIndex7/14 passes the values 0 to 4
    		// in turn, each held for 14 frames.
    		if(charIndex7 < 70){
    			Tools.DrawString_GB(g, str, Tools.setOffX+10+10, Tools.setOffY+320-90+4, 12*strW, 70, charIndex7/14, 0, 0x00c6f039, 2001);
    			charIndex7++;
    		}
    		else charIndex7 = 0;
		}else{
    		String str = "一辆好的座驾，可以体现男儿豪情！超爽的攻击让你体验秒杀的快感！快去购买战车吧！";
    		// charIndex8 is a separate counter so this longer text keeps its own place in the
    		// 70-frame cycle.
    		if(charIndex8 < 70){
    			Tools.DrawString_GB(g, str, Tools.setOffX+10+10, Tools.setOffY+320-90+4, 12*strW, 70, charIndex8/14, 0, 0x00c6f039, 2001);
    			charIndex8++;
    		}
    		else charIndex8 = 0;
		}
		Tools.addObject((byte)4,"确定",Tools.setOffX+4,Tools.setOffY+320-1,36,0xeeeeee,2000);
		Tools.addObject((byte)4,"返回",Tools.setOffX+240-4-36,Tools.setOffY+320-1,36,0xeeeeee,2000);
		index++;
		if(index>100)index = 100;
	}
    
	public void DrawChangeRank(Graphics g){
		int i = 0;
		String[] rankName = new String[7];
		String[][] rankInfo = new String[7][3];
		rankName[0] = "马勒戈壁";
		rankName[1] = "楼兰古城";
		rankName[2] = "楼兰密室";
		rankName[3] = "楼兰古城外围";
		rankName[4] = "马勒戈壁中部";
		rankName[5] = "戈壁密室";
		rankName[6] = "无尽关卡";

		drawCleanScreen(g,0);
		rankInfo[0][0] = "曾经的乐园，现在已经";
		rankInfo[0][1] = "被天火灼烧成了荒漠。";
		
		rankInfo[1][0] = "阿拉德文明的发源地";
		rankInfo[1][1] = "已经变成了一片废墟。";
		
		rankInfo[2][0] = "收藏着德玛西亚的神秘";
		rankInfo[2][1] = "遗产，充满了魔法气息";
		
		rankInfo[3][0] = "楼兰古城的集市点，依";
		rankInfo[3][1] = "稀可以看出曾经的繁华";
		
		rankInfo[4][0] = "马勒戈壁大沙漠的中心";
		rankInfo[4][1] = "地带，充满了危险。";
		
		rankInfo[5][0] = "被黄沙深埋一千多年的";
		rankInfo[5][1] = "神秘密室，堆满了宝藏";
		
		rankInfo[6][0] = "无尽的旅程，无穷的怪";
		rankInfo[6][1] = "物，等你去征服。";
		
		DrawSystemBg();
				
		byte[] trans = new byte[] { 0, 1, 0, 1, 2, 3 };
		int[][] clipRect = new int[][] {{0,0,96,67},{0,3,96,67},{0,0,96,67}};
		// Six tiles form two columns of three rows. For example, j = 3 gives column 1 (x + 96),
		// row 1 (y + 67), clipRect[1] and trans[3] = 1.
		for(int j = 0; j < 6; j++ ) {
			Tools.addObject(160,Tools.setOffX+24+(j%2==0?0:96),Tools.setOffY+71+j/2*67,clipRect[j/2],20,trans[j],1);
		}
		Tools.addObject(175,Tools.setOffX+120-10,Tools.setOffY+76+strH/2,0,27,92,27,3,(byte)0,1);
		Tools.addObject(175,Tools.setOffX+120+10,Tools.setOffY+76+strH/2,0,27,92,27,3,(byte)0,1);
		// index must lie between 0 and 6 here, or rankName and rankInfo are read out of range.
		Tools.addObject((byte)4,rankName[index],Tools.setOffX+(240-rankName[index].length()*strW)/2,Tools.setOffY+78,20,0xc6f039,3);
	
		if(index == 0 || index == 4){
			Tools.addObject(146,Tools.setOffX+120,Tools.setOffY+104,17,(byte)0,1);
		}
		else if(index == 1 || index == 3){
			Tools.addObject(145,Tools.setOffX+120,Tools.setOffY+104,17,(byte)0,1);
		}
		else if(index == 2 || index == 5){
			Tools.addObject(147,Tools.setOffX+120,Tools.setOffY+104,17,(byte)0,1);
		}
		else if(index == 6){
			// endless stage cycles through the three preview images
			Tools.addObject(145+(gameTime/3)%3,Tools.setOffX+64,Tools.setOffY+104,20,(byte)0,1);
		}
		
		if(RankState[index] == 0){
			Tools.addObject(120,Tools.setOffX+119,Tools.setOffY+152,3,(byte)0,2);
		}
		
		Tools.addObject(181,Tools.setOffX+28,Tools.setOffY+135,20,(byte)1,2);
		Tools.addObject(181,Tools.setOffX+183,Tools.setOffY+135,20,(byte)0,2);
		
		for(i = 0;i < 7;i++){
			// Each stage marker is 10 pixels to the right of the one before. The seventh switches
			// colour on every frame, and the others are green only for stages whose RankState is
			// 1.
			if(i == 6) Tools.addObject((byte)1,Tools.setOffX+85+i*10,Tools.setOffY+205,5,5,true,20,gameTime%2 == 0?0xff00ff:0x770077,3);
			else Tools.addObject((byte)1,Tools.setOffX+85+i*10,Tools.setOffY+205,5,5,true,20,RankState[i]==1?0x00ff00:0,3);
		}
		// Draws an 8-by-8 outline 2 pixels outside the 5-by-5 marker of the selected stage.
		Tools.addObject((byte)1,Tools.setOffX+85+index*10-2,Tools.setOffY+205-2,8,8,false,20,0xff0000,3);
		
		Tools.addObject((byte)4,rankInfo[index][0],Tools.setOffX+(240-rankInfo[index][0].length()*strW)/2,Tools.setOffY+222,20,0xc6f039,3);
		Tools.addObject((byte)4,rankInfo[index][1],Tools.setOffX+(240-rankInfo[index][1].length()*strW)/2,Tools.setOffY+242,20,0xc6f039,3);
		if(gameTime%3 != 0){
			Tools.addObject((byte)4,"按确认键进入！",Tools.setOffX+(240-7*strW)/2+10,Tools.setOffY+296,20,0,1000);
			Tools.addObject((byte)4,"按确认键进入！",Tools.setOffX+(240-7*strW)/2-1+10,Tools.setOffY+295,20,0xffff00,1000);
		}
		drawYesOrNo(true,false);
		if(changeRankToMenu)drawYesOrNo(false,true);
    }
    
    public void showNotify() {
		// switch to the pause status (11), remembering the status to return to
		if (gameStatus != ST_SP && gameStatus != ST_PAUSE &&  gameStatus != ST_PP && gameStatus != ST_MENU) {
            paStatus = gameStatus;
            gameStatus = ST_PAUSE;
			Sound.pauseCurMusic();
		}
		repaigw();
    }
    
    public void hideNotify() {
		// Uses the same guard and saving of paStatus as showNotify, but pauses the music before
		// changing the status.
		if (gameStatus != ST_SP && gameStatus != ST_PAUSE && gameStatus != ST_PP && gameStatus != ST_MENU) {
			Sound.pauseCurMusic();
            paStatus = gameStatus;
            gameStatus = ST_PAUSE;
        }
		repaigw();
    }
}
