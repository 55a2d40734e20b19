import java.util.Vector;

public final class Engine {

	GCanvas canvas;// 对GCanvas的引用

	Role MainRole;// 地图的主人公。 这个变量重要。

	Role[] GameEnemy;// 地图上的敌人

	int GameEnemyLen;

	int EnemyLen;// 这关敌人总数是多少

	public boolean RoleIsDrive;// 是否已经上了坐骑

	public static byte RoleWeaponID;// 变身刀类型

	static Vector ShanGuangEff1 = new Vector();

	static Vector ShanGuangEff2 = new Vector();

	static Vector ShanGuangEff3 = new Vector();

	public short eventIndex;// 当前事件队列ID

	public boolean isEvent;

	public char[] colDat;// 记录字体的颜色信息

	public short talkLen;// 对话长度

	public boolean talkIsOpen;// 是否打开了对话框。

	static Vector EventTalk = new Vector();// 事件队列对话字符串记录

	static Vector EventV = new Vector();// 事件队列

	short talkIndex;

	byte talkisWait;

	short talkX;

	short talkY;

	short talkW;

	short talkH;

	short talkdrawlvl;

	short talkIntervalH;

	byte AsideTalkKeyflag;

	int AsideX;

	int AsideY;

	short nowEvent;// 当前事件ID	

	public short xuepingNum;// 血瓶数

	public short lanpingNum;// 蓝瓶数	

	public byte gameMode = 0;// 游戏的模式

	public short gameRank;// 第几关
	
	int Jifen;

	public byte[] keyLockStatus = new byte[14];

	public String[] talk;

	public void addEventWait(short waitTime) {
		// 增加等待事件
		addEventV((short) 8, waitTime, (short) 0, (short) 0, (short) 0,
				(short) 0);
	}

	public void addEventRuntoXY(short roleType, short x, short y) {
		addEventV((short) 2, roleType, x, y, (short) 0, (short) 0);
	}

	/**
	 * Splits str into one-character strings with a colour per character. "#X" sets colour X for
	 * the characters after it and is not shown; the default colour is 'A'. Example: "ab#Bcd" has
	 * length 6 and gives 4 characters, colours A A B B. A '#' must not be the last character, or
	 * reading its colour code throws.
	 */
	public void getChangeString(String str) {
		int point = 0;
		String temp = null;
		int strLen = str.length();
		int tempLen = strLen;
		char col = 'A';
		temp = str;
		for (int i = 0; i < strLen; i++) {
			if (str.charAt(i) == '#') {
				// Each '#' drops itself and its colour code from the count, so talk and colDat get
				// exactly the visible length.
				tempLen = tempLen - 2;
			} else {
				point++;
			}
		}
		talk = new String[tempLen];
		colDat = new char[tempLen];
		talkLen = (short) tempLen;// 通过这样的方法留到了字符串长度。
		tempLen = 0;
		for (int i = 0; i < strLen; i++) {
			char c = str.charAt(i);
			if (c == '#') {
				col = str.charAt(i + 1);
				i++;
			} else {
				talk[tempLen] = c + "";
				colDat[tempLen] = col;
				tempLen++;
			}
		}
	}

	public void AddFrameTalk(String charA, short x, short y, short wide,
			short hight, short startindex, short drawlvl) {
		// 加入一个会话框
		getChangeString(charA);
		talkIndex = startindex;
		talkisWait = 0;
		talkX = x;
		talkY = y;
		talkW = wide;
		talkH = hight;
		talkdrawlvl = drawlvl;
		talkIntervalH = 20;
		talkIsOpen = true;
	}

	public void drawName(byte id, int x, int y, int h, int drawlvl) {
		String[] Name = new String[13];
		Name[0] = "斯特鲁";
		Name[1] = "匹格";
		Name[2] = "大锤雷德";
		Name[3] = "鬼剑士";
		Name[4] = "盗贼";
		Name[5] = "长刀盗贼";
		Name[6] = "炽焰虎";
		Name[7] = "机械兽";
		Name[8] = "暴龙王";
		Name[9] = "赛丽亚";
		Name[10] = "小弟甲";
		Name[11] = "小弟乙";
		Name[12] = "小弟丙";

		// Name plate width is one cell of strW + 3 per character plus 3.
		short wide = (short) (Name[id].length() * (GCanvas.strW + 3) + 3);
		short w = wide;
		short dx = 8;
		short dy = (short) ((h - (GCanvas.strH - 4)) / 2);
		drawTongyiFrame1((short) x, (short) y, w, (short) h, (short) (drawlvl - 1));
		Tools.addObject((byte) 4, Name[id], x + dx - 3, y + dy, 20, 0xff0000,
				drawlvl);
		int img = 0;
		// Only ids 0, 8 and 9 get a portrait; the others return after the name plate.
		switch (id) {
		case 0:
			img = 123;
			break;
		case 8:
			img = 109;
			break;
		case 9:
			img = 12;
			break;
		default:
			return;
		}
		Tools.addObject(img, Tools.setOffX + 176, Tools.setOffY + 208 - 54, 40,
				(byte) 0, 2001);
	}

	public void drawTongyiFrame1(short x, short y, short w, short h,
			short drawlvl) {
		// The second rectangle is inset by 2 on every side, leaving a 2 px border.
		Tools.addObject((byte) 1, x, y, w, h, true, 20, 0x58b8, drawlvl);
		Tools
				.addObject((byte) 1, x + 2, y + 2, w - 4, h - 4, true, 20,
						0x080808, drawlvl);
	}

	/**
	 * Only the head of eventV runs, one step per call. temp[0] is the type and temp[5] counts the
	 * steps. Finishing an event sets isEvent, advances eventIndex and removes the head. An empty
	 * queue leaves nowEvent at -1.
	 */
	public void checkEvent(Vector eventV) {
		// 事件驱动
		short[] temp = null;
		short eventType;
		nowEvent = -1;
		if (eventV.size() == 0)
			return;
		temp = ((short[]) eventV.elementAt(0));
		String charA;

		switch (nowEvent = eventType = temp[0]) {
		case 0:
			// The first call opens the dialog. Later calls wait until talkIsOpen goes false before
			// the event is removed.
			if (temp[5] == 0) {
				charA = (String) EventTalk.elementAt(temp[2]);
				if (temp[1] == -1) {
					AddFrameTalk(charA, (short) 5, (short) 156,
							(short) 166, (short) 50, (short) 0, (short) 2000);
				} else {
					AddFrameTalk(charA, (short) 5, (short) 156,
							(short) 166, (short) 50, (short) 0, (short) 2000);
				}
				temp[5] += 1;
			} else if (!talkIsOpen) {
				isEvent = true;
				eventIndex += 1;
				eventV.removeElementAt(0);
			}
			if (talkIsOpen) {
				// -1 means no speaker; any other value indexes drawName and must be 0..12.
				if (temp[1] == -1) {
					drawTongyiFrame2((short) Tools.setOffX, (short) (Tools.setOffY + 208 - 54), (short)176, (short) 54,(short) 1995);
				} else {
					drawName((byte) temp[1], Tools.setOffX,
							Tools.setOffY + 208 - 81, 27, 1996);
					drawTongyiFrame2((short) Tools.setOffX,
							(short) (Tools.setOffY + 208 - 54), (short) 176,
							(short) 54, (short) 1995);
				}
			}
			break;

		case 2:
			// 0 moves MainRole. Values above 100 move GameEnemy[temp[1] - 100], so 103 is
			// GameEnemy[3].
			if (temp[1] == 0) {
				if (temp[5] == 0) {
					MainRole.SetRoleState((byte) 2);
					temp[5] += 1;
				} else {
					if (MainRole.RunToPoint(temp[2], temp[3])) {
						isEvent = true;
						eventIndex += 1;
						MainRole.SetRoleState((byte) 1);
						eventV.removeElementAt(0);
					}
				}
			} else if (temp[1] > 100) {

				if (temp[5] == 0) {
					GameEnemy[temp[1] - 100].SetRoleState((byte) 2);
					temp[5] += 1;
				} else {
					if (GameEnemy[temp[1] - 100].RunToPoint(temp[2], temp[3])) {
						isEvent = true;
						eventIndex += 1;
						GameEnemy[temp[1] - 100].SetRoleState((byte) 1);
						eventV.removeElementAt(0);
					}
				}
			}
			break;
		case 4:
			// Ends on the sixth call, then moves on to the next level.
			if ((temp[5] += 1) == 6) {
				isEvent = true;
				eventIndex += 1;
				gameRank += 1; //通关自动变下一关。
				initPassEffect();
				eventV.removeElementAt(0);
			}
			break;
		// Aside bubble. It enters from AsideX 176 in steps of 80 and settles at 0. It slides out
		// to -176 and is removed only once AsideTalkKeyflag is 0. That flag is not set to 0 here.
		case 6: {
			if (temp[5] == 0) {
				charA = (String) EventTalk.elementAt(temp[1]);
				getChangeString(charA);
				AsideTalkKeyflag = 1;
				temp[5] += 1;
				AsideX = 176;
				AsideY = 104;
			} else if (temp[5] == 1) {
				if (AsideX > 0) {
					AsideX -= 80;
				}
				drawframetalkAside(AsideX, AsideY, 176, 20, 1000);
				if (AsideTalkKeyflag == 1) {
					temp[5] += 1;
				}
			} else {
				if (temp[5] == 5) {
					AsideTalkKeyflag = 2;
				}
				temp[5] += 1;
				// The counter is capped at 10 so it cannot keep growing while the bubble waits.
				if (temp[5] > 10) {
					temp[5] = 10;
				}
				if (AsideTalkKeyflag == 0) {
					if (AsideX > -176) {
						AsideX -= 80;
						drawframetalkAside(AsideX, AsideY, 176, 20, 1000);
					} else {
						// 此处是判断消息框序列是否结束的标志。
						isEvent = true;
						eventIndex += 1;
						eventV.removeElementAt(0);
						freeframetalk();
					}
				} else {
					if (AsideX > 0) {
						AsideX -= 80;
						drawframetalkAside(AsideX, AsideY, 176, 20, 1000);
					} else {
						AsideX = 0;
						drawframetalkAside(AsideX, AsideY, 176, 20, 1000);
					}
				}
			}
		}
			break;
		case 8:
			// The counter is raised before the compare, so a wait of n ends on the nth call; n
			// must be at least 1.
			if ((temp[5] += 1) == temp[1]) {
				isEvent = true;
				eventIndex += 1;
				eventV.removeElementAt(0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * lvl 5 needs 30. lvl must be at least 1, because drawUI divides by this. Above 180 the result
	 * exceeds a short.
	 */
	public short getlvlupExp(short lvl) {
		return (short) (lvl * lvl + lvl);
	}

	public void drawXueLanPingNum() {
		int[] NumData = { 0, 0, 7, 10, 7, 0, 7, 10, 14, 0, 7, 10, 21, 0, 7, 10,
				28, 0, 7, 10, 35, 0, 7, 10, 42, 0, 7, 10, 49, 0, 7, 10, 56, 0,
				7, 10, 63, 0, 7, 10 };
		Tools.addObject(168, Tools.setOffX + 106, Tools.setOffY + 34, 0, 0, 14,
				16, 20, (byte) 0, 1000);
		Tools.addObject(168, Tools.setOffX + 143, Tools.setOffY + 34, 14, 0,
				14, 16, 20, (byte) 0, 1000);
		Tools.drawnum(129, xuepingNum, Tools.setOffX + 128,
				Tools.setOffY + 37, NumData, 0, 1, 20, 1000);
		Tools.drawnum(129, lanpingNum, Tools.setOffX + 165,
				Tools.setOffY + 37, NumData, 0, 1, 20, 1000);
	}

	public void drawUI(int drawlvl) {
		// 画主角的属性,血条...
		int[] NumData = { 7, 0, 7, 9, 14, 0, 7, 9, 21, 0, 7, 9, 28, 0, 7, 9,
				35, 0, 7, 9, 42, 0, 7, 9, 49, 0, 7, 9, 56, 0, 7, 9, 63, 0, 7,
				9, 70, 0, 7, 9 };

		Tools.addObject(160, Tools.setOffX, Tools.setOffY, 20, (byte) 0,
				drawlvl);
		short x = (short) (30 + Tools.setOffX);
		short y = (short) (3 + Tools.setOffY);
		// Bars are 66 px at full value, e.g. hp 50 of maxhp 100 gives 33. maxhp and maxrage must
		// not be 0.
		short hpW = (short) ((MainRole.hp * 66 / MainRole.maxhp));
		short rageW = (short) ((MainRole.rage * 66 / MainRole.maxrage));
		short expW = (short) ((MainRole.exp * 66 / getlvlupExp(MainRole.level)));
		int index = 0;
		if (hpW > 0) {
			Tools.addObject(161, x, y, 0, 0, hpW, 5, 20, (byte) 0, drawlvl);
			index = hpW - GCanvas.gameTime % hpW;
		}
		if (rageW > 0) {
			Tools.addObject(161, x, y + 8, 0, 5, rageW, 5, 20, (byte) 0,
					drawlvl);
			index = GCanvas.gameTime % rageW;
		}

		Tools.addObject(161, x, y + 16, 0, 10, expW, 3, 20, (byte) 0, drawlvl);
		Tools.drawnum(137, MainRole.level, Tools.setOffX + 63, Tools.setOffY
				+ 23, NumData, 0, 2, 20, drawlvl);
		// ////////画武器耐久;Role.DaoNaiJiu,Role.DfqMotoNaiJiu
		if (!RoleIsDrive) {
			// //耐久
			Tools.addObject(180, Tools.setOffX + 110, Tools.setOffY + 18, 28, 0,
					28, 14, 20, (byte) 0, drawlvl);
			if (RoleWeaponID != 0) {
				Tools.drawnum(137, Role.DaoNaiJiu[RoleWeaponID], Tools.setOffX
						+ 176 - 2, Tools.setOffY + 22, NumData, 0, 3, 24,
						drawlvl);
			} else {
				Tools.addObject(180, Tools.setOffX + 176 - 2, Tools.setOffY
						+ 18, 56, 0, 28, 14, 24, (byte) 0, drawlvl);
			}
		} else {
			// 坐骑
			Tools.addObject(180, Tools.setOffX + 110, Tools.setOffY + 18, 28,
					14, 28, 14, 20, (byte) 0, drawlvl);
			Tools.drawnum(137, Role.DfqMotoNaiJiu, Tools.setOffX + 176 - 2,
					Tools.setOffY + 22, NumData, 0, 3, 24, drawlvl);
		}

		// /得分
		Tools.addObject(180, Tools.setOffX + 110, Tools.setOffY + 2, 56, 14, 28,
				14, 20, (byte) 0, drawlvl);
		Tools.drawnum(137, Jifen, Tools.setOffX + 176 - 2, Tools.setOffY + 6,
				NumData, 0, 0, 24, drawlvl);

		drawXueLanPingNum();

		// 画小怪还有多少/总共
		if (gameRank != 0 && gameMode != 1
				&& gameMode != 2) {
			// 会闪烁的背景
			NumData = new int[] { 7, 0, 7, 9, 14, 0, 7, 9, 21, 0, 7, 9, 28, 0,
					7, 9, 35, 0, 7, 9, 42, 0, 7, 9, 49, 0, 7, 9, 56, 0, 7, 9,
					63, 0, 7, 9, 70, 0, 7, 9 };
			// Drawn only when the level is not 0 and gameMode is neither 1 nor 2. The border takes
			// the second colour one frame in three, so it flashes.
			Tools.addObject((byte) 1, Tools.setOffX + 192, Tools.setOffY + 58,
					44, 13, true, 20,
					(GCanvas.gameTime % 3 > 0) ? 0x58b8 : 0x00d0e8, 999);// 半透明的背景
			Tools
					.addObject((byte) 1, Tools.setOffX + 193,
							Tools.setOffY + 59, 42, 11, true, 20, 0x100a53,
							999);// 半透明的背景
			Tools.drawnum(137, Role.KOEnemyNum, Tools.setOffX
					+ 202, Tools.setOffY + 60, NumData, 0, 2, 20, 1000);
			Tools
					.addObject(137, Tools.setOffX + 210,
							Tools.setOffY + 60, 0, 0, 7, 9, 20, (byte) 0, 1000);
			Tools.drawnum(137, EnemyLen, Tools.setOffX + 226,
					Tools.setOffY + 60, NumData, 0, 2, 20, 1000);
		}
		Tools.addObject(162, Tools.setOffX, Tools.setOffY + 208, 36, (byte) 0,
				drawlvl);
		if (!RoleIsDrive)// 游戏主角消除点
		{
			// Shows only two frames of every three, so the marker blinks. One slot is chosen: rage
			// 160+, 80+, or 30+, with slots 20 px apart.
			if (GCanvas.gameTime % 3 > 0) {
				if (MainRole.rage >= 160) {
					Tools.addObject((byte) 1, Tools.setOffX + 99, Tools.setOffY
							+ 208 - 4, 16, 16, false, 36, 0xEE0000, 1000);
				} else if (MainRole.rage >= 80) {
					Tools.addObject((byte) 1, Tools.setOffX + 79, Tools.setOffY
							+ 208 - 4, 16, 16, false, 36, 0xEE0000, 1000);
				} else if (MainRole.rage >= 30) {
					Tools.addObject((byte) 1, Tools.setOffX + 59, Tools.setOffY
							+ 208 - 4, 16, 16, false, 36, 0xEE0000, 1000);
				}
			}
		}
	}

	public void drawframetalkAside(int talkX, int talkY, int talkW,
			int talkIntervalH, int talkdrawlvl) {
		// Characters per row. talkW - 8 must be at least strW + 3, or the row and line counts
		// below divide by zero.
		int widthNum = (talkW - 8) / (GCanvas.strW + 3);
		int dx = talkX + 4;
		// Centres the text horizontally when it is shorter than one full row.
		dx = dx
				+ (talkW - 8 - (GCanvas.strW + 3)
						* Math.min(widthNum, talkLen)) / 2;
		int charAlen = talkLen * 2;
		int charBlen = talkLen;
		// Rows round up. For example, 25 characters at 10 per row give 3 rows, the last holding 5.
		// An empty text still gives one row.
		int highNum = (charBlen > 0 && charBlen % widthNum == 0) ? charBlen
				/ widthNum : charBlen / widthNum + 1;
		int totalhighNum = highNum;
		int endNum = charBlen % widthNum;
		int dy = talkY - totalhighNum * talkIntervalH / 2;
		int i = 0;

		drawTongyiFrame3((short) (Tools.setOffX + talkX), (short) (Tools.setOffY
				+ dy - 2 - 4), (short) talkW,
				(short) (totalhighNum * talkIntervalH + 8),
				(short) (talkdrawlvl - 1));
		if (endNum > 0) {
			for (; i < highNum - 1; i++) {
				drawMyTalk(dx, dy + i * talkIntervalH, i * widthNum,
						(i + 1) * widthNum, talkdrawlvl);
			}
			drawMyTalk(dx, dy + i * talkIntervalH, i * widthNum, i * widthNum
					+ endNum, talkdrawlvl);
		} else {
			for (; i < highNum; i++) {
				drawMyTalk(dx, dy + i * talkIntervalH, i * widthNum,
						(i + 1) * widthNum, talkdrawlvl);
			}
		}
	}

	public void drawTongyiFrame3(short x, short y, short w, short h,
			short drawlvl) {
		Tools.addObject((byte) 1, x, y, w, h, true, 20, 0x18d8d0, drawlvl);
		Tools.addObject((byte) 1, x + 2, y + 2, w - 4, h - 4, true, 20, 0x031a36,
				drawlvl);
	}

	public void drawTongyiFrame2(short x, short y, short w, short h,
			short drawlvl) {
		Tools.addObject((byte) 1, x, y, w, h, true, 20, 0xd0e8, drawlvl);
		Tools
				.addObject((byte) 1, x + 2, y + 2, w - 4, h - 4, true, 20,
						0x080808, drawlvl);
	}

	public void addEventasideTalk(String charA) {
		// The index is read before addElement, so it is the new string's position in EventTalk.
		short number = (short) EventTalk.size();
		EventTalk.addElement(charA);
		addEventV((short) 6, number, (short) 0, (short) 0, (short) 0, (short) 0);
	}

	/**
	 * Returns 1 when the key's lock slot is 1, otherwise 0. Slots follow the keypad: keys 1-9 use
	 * 0-8, * uses 9, 0 uses 10 and # uses 11. The soft keys use 12 and 13. Each negative code
	 * shares the slot of its digit key.
	 */
	public byte checkLockKey(int keyCode) {
		// 全锁与数字键锁
		switch (keyCode) {
		case -7: // 右软键
			if (keyLockStatus[13] == 1)
				return 1;
			break;
		case -6: // 左软键
			if (keyLockStatus[12] == 1)
				return 1;
			break;
		case -5:
		case 53:
			if (keyLockStatus[4] == 1)
				return 1;
			break;
		case -4:
		case 54:
			if (keyLockStatus[5] == 1)
				return 1;
			break;
		case -3:
		case 52:
			if (keyLockStatus[3] == 1)
				return 1;
			break;
		case -2:
		case 56:
			if (keyLockStatus[7] == 1)
				return 1;
			break;
		case -1:
		case 50:
			if (keyLockStatus[1] == 1)
				return 1;
			break;
		case 35:
			if (keyLockStatus[11] == 1)
				return 1;
			break;
		case 42:
			if (keyLockStatus[9] == 1)
				return 1;
			break;
		case 48:
			if (keyLockStatus[10] == 1)
				return 1;
			break;
		case 49:
			if (keyLockStatus[0] == 1)
				return 1;
			break;
		case 51:
			if (keyLockStatus[2] == 1)
				return 1;
			break;
		case 55:
			if (keyLockStatus[6] == 1)
				return 1;
			break;
		case 57:
			if (keyLockStatus[8] == 1)
				return 1;
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * After this call GameEnemy is null, so enemy events in checkEvent cannot run until enemies
	 * are loaded again.
	 */
	public void freeGameData() {
		canvas.gameRole.trap1Clip = null;
		canvas.gameRole.trap1frame = null;
		EventV.removeAllElements();
		Effect.EffectV.removeAllElements();
		Effect.ShotV.removeAllElements();
		Effect.flynumberV.removeAllElements();

		ShanGuangEff1.removeAllElements();
		ShanGuangEff2.removeAllElements();
		ShanGuangEff3.removeAllElements();
		freeframetalk();

		freeEnemyData();

		freeAllEvent();
	}

	public void freeEnemyData() {
		int i = 0;
		for (; i < GameEnemyLen; i++) {
			GameEnemy[i] = null;
		}
		GameEnemy = null;
		GameEnemyLen = 0;

		// 释放敌人的数据
		for (i = 1; i < 17; i++) {
			Role.RoleClipData[i] = null;
			Role.RoleFrameData[i] = null;
		}

		// 释放特效的数据
		canvas.effect.EftClipData[0] = null;
		canvas.effect.EftFrameData[0] = null;

		canvas.effect.EftClipData[13] = null;
		canvas.effect.EftFrameData[13] = null;

		canvas.effect.EftClipData[15] = null;
		canvas.effect.EftFrameData[15] = null;

		canvas.effect.EftClipData[3] = null;
		canvas.effect.EftFrameData[3] = null;

	}
	
}
