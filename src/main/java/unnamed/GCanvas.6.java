/*
 * Loads clip and frame tables from resources under /data/, queues the in-game middle menu, saves
 * and restores progress through a one-record store, runs the stage-end block transition, and
 * scrolls the opening story text over four picture pages. Its own drawing is queued through
 * Tools.addObject, addClip and addMask, offset by Tools.setOffX and Tools.setOffY. Saved state is
 * spread over engine, engine.MainRole, Role, Message and RankState, and writeDB and readDB must
 * visit those fields in the same order. The static fields textContent, textIndex, fin and canPass
 * are shared by the intro scroller and the text box, and index serves as menu focus, fade step and
 * rank selector depending on the screen.
 */
package unnamed;

import com.kimjunco.j2me.ConvKeyCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GCanvas extends ConvKeyCanvas {
	/**
	 * Height of the small font and width of one CJK glyph; the text area centres its lines with
	 * these.
	 */
	public static int strH = FONT_SMALL.getHeight();
    public static int strW = FONT_SMALL.charWidth('字');
    static int index = 0;
    /**
     * The menu arrows use only its parity, so they shift by one pixel on alternate ticks.
     */
    static int gameTime =0;
    Engine engine;
    Role gameRole;
    Map map;
 
    /**
     * Saved with the progress; drawPassEffect sets the last entry to 1 when rank 61 is cleared.
     */
    public byte[] RankState=new byte[7];
 
    /**
     * Read by drawStartTextArea: while set and keyCode is KEY_RS, the intro scroll advances an
     * extra step each frame.
     */
    static boolean keyPressgw;
    static int keyCode;
    RecordStore db;
    /**
     * Frames 0 to 8 draw growing squares and frame 9 picks the next state.
     */
    byte fangkuaiguoduIndex;//方块过渡帧数
	/**
	 * Format is a short count N followed by N records of four shorts, so two records take 2 + 16 =
	 * 18 bytes. Returns null when the resource is missing; on an IOException it returns whatever
	 * was filled so far, or null if the count could not be read.
	 */
	public short[][] readClipData(String name) {
        InputStream is = this.getClass().getResourceAsStream("/data/" + name);
        if (is == null) {
            return null;
        }
        DataInputStream ds = new DataInputStream(is);
        short[][] clip = null;
        int clipLen = 0;
        try {
            clipLen = ds.readShort();
            clip = new short[clipLen][4];
            for (int i = 0; i < clipLen; i++) {
                clip[i][0] = ds.readShort();
                clip[i][1] = ds.readShort();
                clip[i][2] = ds.readShort();
                clip[i][3] = ds.readShort();
            }
            is.close();
            return clip;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return clip;
    }

    /**
     * Jagged table: a short row count, then for each row its own short length and that many
     * shorts. Rows [a,b,c] and [d] are stored as 2,3,a,b,c,1,d, which is 14 bytes.
     */
    public short[][] readFrameData(String name) {
        InputStream is = this.getClass().getResourceAsStream("/data/" + name);
        if (is == null) {
            return null;
        }
        DataInputStream dis = new DataInputStream(is);
        short[][] clip = null;
        int clipLen = 0;
        int poslen = 0;
        try {
            clipLen = dis.readShort();
            clip = new short[clipLen][];
            for (int i = 0; i < clipLen; i++) {
                poslen = dis.readShort();
                clip[i] = new short[poslen];
                for (int j = 0; j < poslen; j++) {
                    clip[i][j] = dis.readShort();
                }
            }
            is.close();
            return clip;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return clip;

    }
     
    /**
     * Five rows 45 px apart; row i's plate and label are centred at y offset 91 + 45*i, so row 2
     * sits at 181. The focused row takes the top half of the 102x28 plate strip and two arrows at
     * x 40/200 on even ticks or 39/201 on odd ones; other rows take the half starting at 28.
     * Labels are 14-px bands picked by menuIndex.
     */
    public void DrawMidMenu(Graphics g
                            ) {
        int[] menuIndex;
        byte len; //菜单中元素数

        menuIndex = new int[] {0, 1, 2, 3, 4};
        len = 5;

        drawCleanScreen(g, 0);
        DrawSystemBg();
        for (int i = 0; i < len; i++) { //焦点菜单增加光环特效
            if (index == i) { //焦点菜单
               Tools.addObject(181, Tools.setOffX + 36 + (4 - gameTime % 2), Tools.setOffY + 79 + i * 45, 20,
                                (byte) 0, 1);//左
                Tools.addObject(181, Tools.setOffX + 204 - (4 - gameTime % 2), Tools.setOffY + 79 + i * 45, 24,
                                (byte) 1, 1);//右
               Tools.addObject(161, Tools.setOffX + 120, Tools.setOffY + 75 + i * 45 + 16, 0, 0, 102, 28, 3,
                                (byte) 0, 1);
            } else { //非焦点菜单
               Tools.addObject(161, Tools.setOffX + 120, Tools.setOffY + 75 + i * 45 + 16, 0, 28, 102, 28, 3,
                                (byte) 0, 1);
            }
           Tools.addObject(182, Tools.setOffX + 120, Tools.setOffY + 75 + i * 45 + 16, 0, menuIndex[i] * 14, 77, 14, 3,
                            (byte) 0, 1);
        }
 
    }
 
    /**
     * Creates the store named "save" when it does not exist. A failure is only logged, and the
     * record calls in writeDB or readDB then throw and those methods return false.
     */
    private void openDB() {
        try {
        	db = RecordStore.openRecordStore("save", true);
        } catch (Exception e) {
           e.printStackTrace();
            System.out.println("OPEN ERROR!");
        }
    }
 
    /**
     * Record 1 is added to an empty store and replaced in place after that, so the store keeps
     * exactly one record, ID 1, which readDB fetches. The field order here is the save format and must match readDB exactly:
     * 61+2+6+2+4+6+1+4+4+2+8+7+11 = 118 bytes.
     */
    public boolean writeDB() {
 
        openDB();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
 
            // The first 61 bytes come from engine.isInitGold, one byte per entry.
            for (int i = 0; i < 61; ) {
                dos.writeByte(engine.isInitGold[i]);
                i++;
            }
            // Shorts keep only 16 bits, so only values from -32768 to 32767 come back unchanged
            // through readDB.
            dos.writeShort(engine.gameRank);
         	dos.writeShort(engine.MainRole.hp);
            dos.writeShort(engine.MainRole.maxhp);
            dos.writeShort(engine.MainRole.level);
  			dos.writeShort(engine.MainRole.attackpow);
            dos.writeInt(engine.MainRole.baoji);
            dos.writeShort(engine.MainRole.exp);
            dos.writeShort(engine.MainRole.rage);
            dos.writeShort(engine.MainRole.maxrage);
 
            // writeByte stores the low 8 bits; readDB restores it as -128 to 127.
            dos.writeByte(Engine.RoleWeaponID);
  
            dos.writeShort(engine.xuepingNum);
            dos.writeShort(engine.lanpingNum);
 
            dos.writeInt(engine.Jifen);
            dos.writeShort(Role.DfqMotoNaiJiu);
            for (int i = 0; i < 4;) {
            	dos.writeShort(Role.DaoNaiJiu[i]);
                i++;
            }
  
            for (int i = 0; i < 7;) {
               dos.writeByte(RankState[i]);
                i++;
        }
  
    		// Eleven flags, one byte each, closing the record.
    		dos.writeBoolean(Message.pay1);
    	    dos.writeBoolean(Message.pay2);
    	    dos.writeBoolean(Message.pay3);
    	    dos.writeBoolean(Message.pay4);
    	    dos.writeBoolean(Message.pay5);
    	    dos.writeBoolean(Message.pay6);
    	    dos.writeBoolean(Message.pay7);
    	    dos.writeBoolean(Message.pay8);
    	    dos.writeBoolean(Message.pay9);
    	    dos.writeBoolean(Message.pay10);
    	    dos.writeBoolean(Message.pay11);
     	
            // The bytes are taken before the streams are closed; closing a ByteArrayOutputStream
            // does not discard its buffer.
            byte[] data = baos.toByteArray();
            baos.close();
 
            dos.close();
 
            // The save is replaced in place, so a failed write leaves the old one as it was.
            if (db.getNumRecords() == 0)
                db.addRecord(data, 0, data.length);
            else
                db.setRecord(1, data, 0, data.length);
            // Each openDB call opens the store again, so each path closes it once to keep MIDP's
            // open count balanced.
            db.closeRecordStore();
 
            return true;
        } catch (Exception ex) {
            // Closing is attempted on the error path too, and a failure to close is ignored so the
            // method still returns false.
            try {
                db.closeRecordStore();
            } catch (Exception e1) {
            }
            ex.printStackTrace();
            return false;
        }
 
    }
 
    /**
     * Fields are assigned as they are read, so a truncated record throws part way and leaves the
     * earlier fields already overwritten. With no saved record, getRecord throws before any field
     * changes, and the method returns false.
     */
    public boolean readDB() {
 
        openDB();
        try {
 
            byte[] data = db.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            for (int i = 0; i < 61;) {
            	engine.isInitGold[i]=dis.readByte();
                i++;
            }
 
            engine.gameRank=dis.readShort();
 
            engine.MainRole.hp=dis.readShort();
            engine.MainRole.maxhp=dis.readShort();
            engine.MainRole.level=dis.readShort();
            engine.MainRole.attackpow=dis.readShort();
            engine.MainRole.baoji=dis.readInt();
            engine.MainRole.exp=dis.readShort();
            engine.MainRole.rage=dis.readShort();
            engine.MainRole.maxrage=dis.readShort();
            Engine.RoleWeaponID=dis.readByte();
            engine.xuepingNum=dis.readShort();
            engine.lanpingNum=dis.readShort();
            engine.Jifen=dis.readInt();
            Role.DfqMotoNaiJiu=dis.readShort();
            for (int i = 0; i < 4; ) {
            	Role.DaoNaiJiu[i]=dis.readShort();
                i++;
            }
            for (int i = 0; i < 7; ) {
                this.RankState[i]=dis.readByte();
                i++;
            }   
            
            Message.pay1=dis.readBoolean();
            Message.pay2=dis.readBoolean();
            Message.pay3=dis.readBoolean();
            Message.pay4=dis.readBoolean();
            Message.pay5=dis.readBoolean();
            Message.pay6=dis.readBoolean();
            Message.pay7=dis.readBoolean();
            Message.pay8=dis.readBoolean();
            Message.pay9=dis.readBoolean();
            Message.pay10=dis.readBoolean();
            Message.pay11=dis.readBoolean();
          	
            bais.close();
                
            dis.close();
            
            db.closeRecordStore();
            
            return true;
 
        } catch (Exception e) {
        	try {
 				db.closeRecordStore();
 			} catch (Exception e1) {
 			}
            e.printStackTrace();
            System.out.println("READ ERROR!");
            return false;
        }
    }
    /**
     * A grid of 11 rows by 9 columns of 30-px cells covers 240x320. Each square is centred in its
     * cell with side fangkuaiguoduIndex*4, so at frame 8 it reaches 32 px and the squares overlap
     * to cover the game drawn beneath.
     */
    public void drawPassEffect(Graphics g){
        byte SIDE = 15;
        
        if (fangkuaiguoduIndex <= 8) {
        	int si = SIDE * 2;
        	engine.DrawGame( g);
            for (int i = 0; i < 320 / si + 1; i++) {
                for (int j = 0; j < 240 / si + 1; j++) {
                    Tools.addObject((byte) 1, Tools.setOffX + j * si + si / 2 - fangkuaiguoduIndex * 2,
                                    Tools.setOffY + i * si + si / 2 - fangkuaiguoduIndex * 2, fangkuaiguoduIndex * 4,
                                    fangkuaiguoduIndex * 4, true, 20, 0, 9999);
                }
            }

        } else {
           	   // From frame 9 on, the rank that was just finished decides the next state.
           	   Map.setOff(0,0);
              	// Rank 1 with event 32 stays in the same rank: enemies are rebuilt, the role is
              	// moved to the map's start point and effects are cleared.
              	if( engine.gameRank ==1&& engine.eventIndex ==32){
            		engine.gameMode =0;
             		gameRole.InitEnemy(engine.gameRank);	
            		setST(ST_OPENEFT);
             		gameRole.x = map.InitRoleXY[0];
            		gameRole.y = map.InitRoleXY[1];
             		Effect.EffectV.removeAllElements();

            	}
        		else if(engine.gameRank ==61){
        		engine.freeGameData();
         		 setST(ST_PASSGAME);
        		 RankState[6]=1;
             	 engine.gameRank =60;
             	   writeDB();
            }else if(engine.gameRank ==6||engine.gameRank ==13
                ||engine.gameRank ==22
                ||engine.gameRank ==33
        		||engine.gameRank ==46
        		){
        		 setST(ST_CHANGERANK);
        		 if( engine.gameRank ==6)
         			index=1;
        		 if( engine.gameRank ==13)
          			index=2;
        		 if( engine.gameRank ==22)
          			index=3;
        		 if( engine.gameRank ==33)
          			index=4;
        		 if( engine.gameRank ==46)
          			index=5;
            }else{ 
            	setST(ST_LOAD);	
            }
            }
        fangkuaiguoduIndex++;
   }
    /**
     * startInfoPage selects picture and paragraph 0 to 3; changeStartImg is true while the mask
     * darkens toward the next page.
     */
    private int startInfoPage = 0;
    private boolean changeStartImg = false;
	static final byte SYS_NULL = 0; //系统事件:无
	/* 系统事件:文本框 */
	static final byte SYS_TEXT = 3;
	static byte systemEvent;
	
	/**
	 * Ten glyphs per line, 23 px between lines and 2 px of scroll per frame. fin = lines*23/2, so
	 * five lines give 115/2 = 57 frames.
	 */
	static final byte TA_MAX = 10;
	static final byte offH = 23;
	static final byte moveSpeed = 2;
	static final byte h = 120;
	/* 文本滚动到的位置 */
	static int textIndex;
	static int fin;
	public static String[] textContent;
	static boolean canPass; 
	public static final byte CHARLEN = 12;
	/**
	 * textIndex 0 means the page's lines are not built yet, so the paragraph is split again; while
	 * a fade is running, the +1 picks the next paragraph.
	 */
	public void DrawStartInfo(Graphics g) {
		if(textIndex ==0){	
			textContent = new String[] {"生存在完美大陆阿拉德的人类和精灵，用诸神赋予的智慧，创造了被众多异界生命钦羡的阿拉德文明。他们拥有一种叫“生命之水”的物体，可使获得者拥有无限的生命。"
									,
									"魔族使徒“暴龙王”巴卡尔为抢夺生命之水，率领其手下的龙人和以赫尔德为中心的魔族使徒们展开了被称为“龙之战争”的魔族大战！战败的巴卡尔通过寂静城逃向了天界，并堵死了魔界通往天界的所有道路。"
									,
									"千年后，一场突如其来的异变，让原本归于平静的阿拉德大陆再次卷入血雨腥风之中……"
									,
									"事到如今，唯有你才能为这混乱的世界找到一个解救之道！成为对抗邪恶力量的神谕之人!"
			};

			textContent = Tools.changeString(
					textContent[startInfoPage + (changeStartImg ? 1
							: 0)], 10);
			fin = (textContent.length * offH) / moveSpeed;

		}
			 drawCleanScreen(g,0);
			 drawStartTextArea(g, Tools.setOffX, Tools.setOffY, 1);
		
		 int offX = 0;
		Image img = Tools.getImage(141+startInfoPage);
 		// Alpha steps for a black mask; index 3 gives 0xCC000000, and Math.min caps anything above
 		// 4 at fully opaque.
 		int[] color = new int[] { 0, 0x44000000, 0x88000000, 0xCC000000,
				0xFF000000 };
		if (changeStartImg) {
			Tools.addMask(Tools.setOffX, Tools.setOffY + 20, 240, img
					.getHeight(), color[(byte) Math.min(index, 4)], 2);

			// The mask darkens for six frames; then the page advances modulo 4 and textIndex is
			// set to 5 so the next call skips the rebuild, starting the new text 10 px into its
			// scroll.
			if (++index > 5) {
				changeStartImg = false;
				startInfoPage = (startInfoPage + 1) % 4;
				textIndex = 5;
				textContent = new String[] {"生存在完美大陆阿拉德的人类和精灵，用诸神赋予的智慧，创造了被众多异界生命钦羡的阿拉德文明。他们拥有一种叫“生命之水”的物体，可使获得者拥有无限的生命。"
						,
						"魔族使徒“暴龙王”巴卡尔为抢夺生命之水，率领其手下的龙人和以赫尔德为中心的魔族使徒们展开了被称为“龙之战争”的魔族大战！战败的巴卡尔通过寂静城逃向了天界，并堵死了魔界通往天界的所有道路。"
						,
						"千年后，一场突如其来的异变，让原本归于平静的阿拉德大陆再次卷入血雨腥风之中……"
						,
						"事到如今，唯有你才能为这混乱的世界找到一个解救之道！成为对抗邪恶力量的神谕之人!"
				};

				textContent = Tools.changeString(
						textContent[startInfoPage + (changeStartImg ? 1
								: 0)], 10);
				fin = (textContent.length * offH) / moveSpeed;
			}		   
		} else {
			// Once the page has changed, index counts back down to 0 and the mask lightens one
			// step per frame.
			Tools.addMask(Tools.setOffX, Tools.setOffY + 20, 240, img
					.getHeight(), color[(byte) Math.min(index, 4)], 2);
			if (index > 0) {
				index--;
			}
		}
		
		
		
		// 17 equals Graphics.HCENTER|TOP, so the picture is centred horizontally at the top of the
		// page.
		Tools.addObject(141+startInfoPage, Tools.setOffX + 120 + offX,
				Tools.setOffY + 20, 17, (byte) 0, 1);

	}
 
	private void systemEventDraw(Graphics g) {
		switch (systemEvent) {
		case SYS_TEXT:
			drawCleanScreen(g,0);
			drawTextArea(g,Tools.setOffX, Tools.setOffY, 5000);
			break;

		default:
			break;
		}
	}
	/**
	 * Returns false only when no event is active; any other value counts the key as handled, even
	 * when no handler matches it.
	 */
	private boolean systemEventCtrl(int key) {
		switch (systemEvent) {
		case SYS_NULL:
			return false;
		case SYS_TEXT:
			textAreaCtrl(key);
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * The literal text "null" only clears the content and leaves systemEvent as it is. Any other
	 * text resets the scroll, is split into ten-glyph lines, and keeps canPass false until the
	 * scroll reaches fin.
	 */
	public static void showTextArea(String content) {
		if (content.equals("null")) {
			textContent = null;
			return;
		}
		textIndex = 0;
		textContent = changeString(content, 10);
		canPass = false;
		fin = (textContent.length * offH) / moveSpeed;
		systemEvent = SYS_TEXT;
	}
	private void drawStartTextArea(Graphics g, int x, int y, int layer) {
		if (textContent != null) {
			int len = textContent.length;
			Tools.addClip(x, y + 120, 240, 80, layer);
			int startX ;
			if(len ==1){
				startX=x + 120 - strW * textContent[0].length() / 2;
			}else{
				startX=x + 120 - strW * TA_MAX / 2;
			}
	
			for (int i = 0; i < textContent.length; i++) {
				Tools.addObject((byte) 4, textContent[i],
						startX, y + 320 - 120 + 20 + i * offH
								- textIndex * moveSpeed, 20, 0xffffff,
						layer);
			}
			// Restores the full-screen clip so the bar and labels queued below are not cut off.
			Tools.addClip(x, y, 240, 320, layer);
			if (++textIndex >= fin) {
				canPass = true;
			}
			// Thirty-five frames after the scroll ends, the last page hands over to the opening
			// effect and returns before the bar is queued; earlier pages start the fade instead.
			if(textIndex >= fin + 40 - 5){
				if(startInfoPage==3){
					index =0;
	                setST(ST_OPENEFT);
	                engine.EventCtrl = true;
	                engine.freeframetalk();
	                return;
				}
				 changeStartImg = true;
			}	
			// After fin + 40 the counter wraps to 0, which makes DrawStartInfo rebuild the lines
			// on its next call.
			if ( textIndex > fin + 40) {
				textIndex = 0;
			}

		}
	
		Tools.addObject((byte) 1, x, y + 320 - 30, 240, 30, 0x14, 0x000000, layer);
		 
 
		// 36 and 40 equal Graphics LEFT|BOTTOM and RIGHT|BOTTOM, placing "跳过" and "快进" in the two
		// bottom corners of the 30-px bar.
		Tools.addObject((byte) 4, "跳过", x + 2, y + 320 - 10 + strH / 2, 36,
				0xffffff, layer);
	
 		Tools.addObject((byte) 4, "快进", x + 240 - 2, y + 320 - 10 + strH / 2, 40,
				0xffffff, layer);
 			// Holding the key adds one more step per frame, doubling the scroll speed; the checks
 			// above use >=, so the larger steps cannot jump past them.
 			if(  keyPressgw==true&&keyCode==KEY_RS )
		      	textIndex++;
		
		
	}
 
}
