/*
 * Routes every key press to a handler chosen by the static gameStatus. A press first goes through
 * the pause check, then systemEventCtrl, then the info popup, and only then through the per-state
 * switch. The shared static index is used two ways: as a cursor in the menus, and as a counter
 * that several purchase and end-of-level states test before they accept keys. Static draw helpers
 * split text into rows and queue each row through Tools.addObject. They scroll that text through
 * strListOff and moveDir.
 */
package unnamed;

import com.kimjunco.j2me.ConvKeyCanvas;

public final class GCanvas extends ConvKeyCanvas {

	//单个汉字的宽度
	public static int strW = FONT_SMALL.charWidth('字');
	static byte nextStatus = ST_SP;//切换到的状态
	static byte gameStatus = ST_SP;//当前状态
	/**
	 * Several handlers go back to this state when the right soft key is pressed: quit, help, setup
	 * and the car purchase prompt.
	 */
	static byte lastStatus = ST_SP;
	Engine engine;
	Message msg;
	Role gameRole;
	/**
	 * sendfail switches to this state after it has set the prop menu selection.
	 */
	static byte faiStatus;
	/**
	 * Holds the cursor for each menu: 0..7 in the main menu, 0..4 in the mid menu, 0..6 on rank
	 * selection, 0..1 in setup. Purchase and pass-game states compare it against 10 or 70 before
	 * they accept keys.
	 */
	static int index = 0;

	/**
	 * Set to 0 when a rank is started and Message.pay7 is false.
	 */
	public byte TiShiJifen5;
	byte propIndex;	//道具菜单内当前选中道具
	/**
	 * When true, the right soft key on rank selection returns to the main menu with cursor 1.
	 */
	boolean changeRankToMenu;
	/**
	 * The state that the right soft key restores from pause.
	 */
	static byte paStatus;
	/**
	 * One flag per rank-selection slot, where 1 means the slot can be entered. InitGameData clears
	 * all 7.
	 */
	public byte[] RankState = new byte[7];
	/**
	 * While this is set, the state switch in keyPressgw is skipped and keys act only on infoIndex.
	 */
	private boolean isInfo;
	private String[] info;
	private byte infoIndex;

	private int startInfoPage = 0;
	private boolean changeStartImg = false;
	static int textIndex;

	/**
	 * Cuts str into rows of 12 characters. The row count is length/12+1, so a 5-character message
	 * gives one row, and a 24-character one gives three rows, the last of them empty because
	 * substring(24, 24) is empty.
	 */
	public void setInfo(String str) {
		byte RowWordNum = 12;//每行显示的字符的个数
		int strrLen = str.length();
		byte infoLen = (byte) (strrLen / RowWordNum + 1);//info数组的长度
		info = new String[infoLen];
		for (int i = 0; i < infoLen; i++) {
			short start = (short) (i * RowWordNum);
			info[i] =
				str.substring(start, Math.min(strrLen, start + RowWordNum));
		}
		isInfo = true;
		infoIndex = 0;
	}

	/**
	 * Remembers the first key held until keyReleasgw clears the flag. Later presses made during
	 * the hold do not overwrite keyCode.
	 */
	static boolean keyPressgw;
	static int keyCode;

	public void keyPressgw(int keyCode) {
		if (!keyPressgw) {
			keyPressgw = true;
			GCanvas.keyCode = keyCode;
		}

		// In pause only the right soft key does anything. It restores paStatus and resumes music
		// only when the volume is above zero.
		if (gameStatus == ST_PAUSE) {
			if (keyCode == KEY_RS) {
				gameStatus = paStatus;
				if (Sound.volume > 0) {
					Sound.playCurMusic();
				}
			}
			return;
		}

		// A true result from systemEventCtrl means the key has been consumed, so no state handling
		// follows.
		if (systemEventCtrl(keyCode)) {
			return;
		}

		if (isInfo) {
			// A key jumps infoIndex to 26 only while it is between 6 and 25. Outside that range
			// the key is ignored.
			if (infoIndex > 5 && infoIndex < 26) {
				infoIndex = 26;
			}
			return;
		}
		switch (gameStatus) {
			case ST_ISSOUND:
				ctrlSound(keyCode);
				return;
			case ST_PROPMENU://物品界面菜单

				PropMenuKeyPress(keyCode);
				return;
			case ST_SETUP:

				SetupKeyPress(keyCode);
				return;
			// The left key frees game data and images before going to the main menu, and restarts
			// track 0 if sound is on. The right key returns to the mid menu.
			case ST_ISTOMENU:
				if (keyCode == KEY_LS)//左键
				{
					if (Sound.isOpen == 1) {
						Sound.stopCurMusic();
						Sound.setVolume(Sound.volume);
						Sound.playmusic(0, -1);
					}
					engine.freeGameData();
					Tools.removeAllImage();
					System.gc();
					setST(ST_MENU);
				} else if (keyCode == KEY_RS) {
					System.gc();
					setST(ST_MIDMENU);
				}
				return;
			case ST_PLAY:

				engine.Keypress_Engine(keyCode);
				return;
			// Starting a new game clears gameMode and Jifen, then resets role and rank data before
			// loading.
			case ST_ISNEWGAME:
				if (keyCode == KEY_LS) {
					engine.gameMode = 0;
					engine.Jifen = 0;
					this.InitGameData();
					setST(ST_LOAD);
					if (Sound.isOpen == 1) {
					}
					Sound.stopCurMusic();
				} else if (keyCode == KEY_RS) {
					setST(ST_MENU);
				}
				return;
			// The confirm keys open the prop menu at cursor 3. propIndex is 1 when Message.pay1 is
			// false and 0 when it is true.
			case ST_ISTOSHANGCHEN:

				if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
					if (!Message.pay1) {
						setST(ST_PROPMENU);
						index = 3;
						propIndex = 1;
					} else {
						setST(ST_PROPMENU);
						propIndex = 0;
						index = 3;
					}
				} else if (keyCode == KEY_RS) {
					gameStatus = ST_PLAY;
				}
				return;
			case ST_BUYCHE:

				if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
					// If pay3 is set and DfqMotoNaiJiu is nonzero, play resumes directly, and the
					// role is put in state 14 when not already driving. Otherwise the prop menu
					// opens.
					if (Message.pay3 && Role.DfqMotoNaiJiu != 0) {
						gameStatus = ST_PLAY;
						if (!engine.RoleIsDrive) {
							engine.MainRole.SetRoleState((byte) 14);
						}
					} else if (lastStatus == ST_PLAY) {
						setST(ST_PROPMENU);
						index = 2;
					} else {
						gameStatus = ST_PROPMENU;
					}
				}
				if (keyCode == KEY_RS)
				{
					gameStatus = lastStatus;
					if (nextStatus == ST_PROPMENU) {
						propIndex = 3;
						index = 3;
					}
				}
				return;
			case ST_BUYDAO:

				// Keys are ignored until index exceeds 10.
				if (index > 10) {
					if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
						if (!Message.pay1)
						{
							// Without pay1, the message state is sent and the handler returns,
							// unless lastStatus is 26.
							if (lastStatus != 26) {
								msg.toSendState(0, (byte) 17, (byte) 17);
								return;
							}
							setST(ST_PROPMENU);
							index = 3;
							propIndex = 1;
						} else {
							Engine.RoleWeaponID = 3;
							gameStatus = ST_PLAY;
						}
					}
					if (keyCode == KEY_RS)
					{
						setST(lastStatus);
						if (nextStatus == ST_PROPMENU) {
							propIndex = 1;
							index = 3;
						}
					}
				}

				return;
			case ST_QUIT:

				ctrlQuit(keyCode);
				return;
			case ST_MOREGAME:

				moreGameCtrl(keyCode);
				return;
			case ST_HELP:
				HelpKeypress(keyCode);
				return;
			case ST_ABOUT:
				HelpKeypress(keyCode);
				return;
			case ST_DEAD:

				if (keyCode == KEY_LS) {
					msg.toSendState(8, (byte) 26, (byte) 23);
				} else if (keyCode == KEY_RS) {
					engine.freeGameData();
					setST(ST_MENU);
				}
				return;
			case ST_PP:

				msg.ctrl(keyCode);
				return;
			case ST_MENU://
				MenuKeypress(keyCode);
				return;
			case ST_MIDMENU://

				MidMenuKeypress(keyCode);
				return;
			// Confirm and right soft both end in ST_ISTOSHANGCHEN. Only confirm writes first and
			// shows the result popup.
			case ST_SAVE://数据保存

				if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
					if (writeDB()) {
						setInfo("保存成功！");
					} else {
						setInfo("保存失败！");
					}
					gameStatus = ST_ISTOSHANGCHEN;
				}
				if (keyCode == KEY_RS)
				{
					gameStatus = ST_ISTOSHANGCHEN;
				}
				return;
			case ST_STARTINFO:

				// Keys are ignored while index is above 0 or a page change is pending. Left on
				// page 3 ends the intro, and on other pages it requests the next image.
				if (index > 0 || changeStartImg) {
					return;
				}
				if (keyCode == KEY_LS) {
					if (startInfoPage == 3) {
						setST(ST_OPENEFT);
						engine.EventCtrl = true;

						engine.freeframetalk();
						return;
					}
					index = 0;
					textIndex = 0;
					changeStartImg = true;
				}
				return;
			case ST_BUYSHUANGBEIJINYAN:
				if (index > 10) {
					if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
						// The target state here is taken from the current propIndex value. Any
						// other key shows the popup and resumes play.
						setST(propIndex);
						index = 3;
						propIndex = 6;
					} else {
						setInfo("此功能已开通");
						gameStatus = ST_PLAY;
					}
				} else {
					if (keyCode == KEY_RS) {
						gameStatus = ST_PLAY;
					}
				}
				return;
			case ST_BUYYAOPIN:
				if (index > 10) {
					if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
						setST(ST_PROPMENU);
						index = 3;
						propIndex = 0;
					} else if (keyCode == KEY_RS) {
						gameStatus = ST_PLAY;
					}
				}
				return;
			case ST_BUYNUQIZHIYUAN://

				if (index > 10) {
					if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
						if (!Message.pay4) {
							setST(ST_PROPMENU);
							index = 3;
							propIndex = 4;
						} else {
							setInfo("此功能已开通");
							gameStatus = ST_PLAY;
						}
					} else if (keyCode == KEY_RS) {
						gameStatus = ST_PLAY;
					}
				}
				return;

			case ST_BUYDAONAIJIU://

				if (index > 10) {
					if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
						setST(ST_PROPMENU);
						index = 3;
						propIndex = 2;
					} else if (keyCode == KEY_RS) {
						gameStatus = ST_PLAY;
					}
				}
				return;
			case ST_PASSGAME:
				// Keys wait until index exceeds 70. Left frees data and opens rank selection on
				// slot 6.
				if (index > 70) {
					if (keyCode == KEY_LS) {
						engine.freeGameData();
						setST(ST_CHANGERANK);
						index = 6;
					} else if (keyCode == KEY_RS) {
						engine.freeGameData();
						setST(ST_MENU);
					}
				}
				return;
			case ST_ISCHANGERANK:

				if (keyCode == KEY_LS) {
					changeRankToMenu = false;
					System.gc();
					setST(ST_CHANGERANK);
				} else if (keyCode == KEY_RS) {
					System.gc();
					setST(ST_MIDMENU);
					index = 3;
				}
				return;
			case ST_CHANGERANK:

				// Left and right wrap the slot within 0..6, so left at 0 gives 6 and right at 6
				// gives 0.
				if ((keyCode == KEY_4 || keyCode == KEY_LEFT)) {
					if (index == 0) {
						index = 6;
					} else {
						index--;
					}
					return;
				}
				if ((keyCode == KEY_6 || keyCode == KEY_RIGHT)) {
					if (index == 6) {
						index = 0;
					} else {
						index++;
					}
					return;
				}

				if (keyCode == KEY_RS) {
					if (changeRankToMenu) {
						changeRankToMenu = false;
						setST(ST_MENU);
						index = 1;
					}
					return;
				}
				if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
					// Maps a slot to engine.gameRank; for example, slot 2 starts rank 13. Slot 6
					// is handled by the branch below, which sets rank 101.
					byte[] toRank = { 1, 6, 13, 22, 33, 46, 0 };
					engine.isTiShiYaopin = 0;
					engine.isTiShiYaopin1 = 0;
					engine.isTiShiNuqi = 0;
					engine.isTiShiNuqi1 = 0;
					gameRole.isChangeState = false;
					// Each confirm first clears the four isTiShi counters and the role's
					// isChangeState.
					if (index == 6 && RankState[6] == 1) {

						engine.gameRank = 101;
						setST(ST_LOAD);
						writeDB();
						return;
					}
					if (RankState[index] == 1) {
						// Coming from the main menu, defaults are reset and then the save is read
						// over them. From any other state, progress is written before the new rank
						// loads.
						if (lastStatus == ST_MENU) {// 从菜单过来
							InitGameData();
							readDB();
						} else {
							writeDB();
						}
						engine.gameRank = toRank[index];
						setST(ST_LOAD);
						if (!Message.pay7) {
							TiShiJifen5 = 0;
						}

						Map.setOff(0, 0);
						if (Sound.isOpen == 1) {

						}
					} else {
						return;
					}

					return;
				}
				return;

			default:
				return;
		}

	}

	/**
	* 中间菜单按键控制
	*/
	public void MidMenuKeypress(int keycode) {
		switch (keycode) {
			case KEY_DOWN:
			case KEY_8:// 下
				// Wraps over the five entries, so up at 0 gives 4 and down at 4 gives 0.
				index = index == 4 ? 0 : index + 1;
				break;
			case KEY_UP:
			case KEY_2:// 上
				index = index < 1 ? 4 : index - 1;
				break;
			case KEY_LS:
			case KEY_OK:
			case KEY_5:// 确定
				switch (index) {
					case 0:
						engine.freeframetalk();
						setST(ST_PLAY);
						break;
					case 1:
						setST(ST_HELP);
						break;
					case 2:
						setST(ST_SETUP);
						break;
					case 3:
						// Rank 0 cannot open rank reselection; a popup is shown instead.
						if (engine.gameRank != 0) {
							setST(ST_ISCHANGERANK);
							break;
						} else {
							setInfo("教学关不能进入重选关卡");
							break;
						}
					case 4:
						setST(ST_ISTOMENU);
						break;
				}
				break;
			case KEY_RS://右
				engine.freeframetalk();
				setST(ST_PLAY);
				break;
		}
	}

	/**
	 * Left quits the application and right returns to lastStatus.
	 */
	private void ctrlQuit(int keyCode) {
		switch (keyCode) {
			case KEY_LS:
				GMIDlet.quitApp();
				break;
			case KEY_RS:
				setST(lastStatus);
				break;
		}
	}

	public void HelpKeypress(int keycode) {
		switch (keycode) {
			case KEY_4:// 上一页
			case KEY_LEFT:
				if (helpPage > 0) {
					helpPage--;
				}
				break;
			case KEY_6:// 下一页
			case KEY_RIGHT:
				// helpPage stays within 0..g_pages-1, so paging past either end does nothing.
				if (helpPage < g_pages - 1) {
					helpPage++;
				}
				break;
			case KEY_RS:
				if (lastStatus == ST_MENU)
				{
					setST(lastStatus);

				} else {
					setST(lastStatus);
				}
				break;
		}
	}

	/**
	 * Resets the role to level 1 with 400 hp, 20 attack and 300 rage, and sets weapon 1. It
	 * refills durability fully for slots 0 and 3 and halfway for slots 1 and 2, and clears rank
	 * flags and the 61 isInitGold entries.
	 */
	public void InitGameData()
	{
		gameRole.InitRoleImgData(0);
		engine.MainRole.InitRole((short) 0, 0, 0);

		engine.gameRank = 0;

		engine.MainRole.level = 1;
		engine.MainRole.maxhp = engine.MainRole.hp = 400;
		engine.MainRole.attackpow = 20;
		engine.MainRole.rage = engine.MainRole.maxrage = 300;
		engine.MainRole.baoji = 0;
		engine.RoleIsDrive = false;
		engine.RoleWeaponID = 1;

		Role.DaoNaiJiu[0] = Role.RoleDaoProp[0][2];
		Role.DaoNaiJiu[1] = (short) (Role.RoleDaoProp[1][2] / 2);
		Role.DaoNaiJiu[2] = (short) (Role.RoleDaoProp[2][2] / 2);
		Role.DaoNaiJiu[3] = Role.RoleDaoProp[3][2];
		Role.DfqMotoNaiJiu = 1000;
		Role.NaiJiuDown = false;
		for (int j = 0; j < 7; j++) {
			RankState[j] = 0;
		}
		for (int j = 0; j < 61; j++) {
			engine.isInitGold[j] = 0;
		}
		engine.xuepingNum = 20;
		engine.lanpingNum = 10;
		engine.isEvent = true;
		engine.eventIndex = 0;
	}

	public void MenuKeypress(int keycode) {
		switch (keycode) {
			case KEY_RIGHT:
			case KEY_6:
				// The modulo wraps right across eight entries, so 7 goes to 0. Left at 0 gives 7.
				index++;
				index %= 8;
				break;
			case KEY_LEFT:
			case KEY_4:
				index = index > 0 ? index - 1 : 7;

				break;

			// Raw codes -6, -5 and '5' act as confirm here.
			case -6:
			case -5:
			case '5':
				switch (index) {
					case 0:
						// Entries 0 and 1 run the same two paths with the gameRank test reversed.
						if (engine.gameRank == 0) {
							// readDB returning false means no save exists, so a fresh game loads.
							// Otherwise the player is asked first through ST_ISNEWGAME.
							if (!readDB())//当没存档时
							{
								engine.Jifen = 0;
								InitGameData();
								setST(ST_LOAD);
								if (Sound.isOpen == 1) {
									Sound.setVolume(Sound.volume);
								}
								Sound.stopCurMusic();
							} else//当有存档时
							{
								setST(ST_ISNEWGAME);
							}
							Map.followMainRoll = false;
							Map.setOff(410, 0);

						} else //有关卡且有存档并开始游戏
						{
							// The first readDB only tests for a save. InitGameData then resets the
							// defaults, and the second readDB applies the saved values over them.
							// Without pay11 the message state is sent and nothing loads.
							if (readDB()) {
								InitGameData();
								readDB();

								if (!Message.pay11) {
									engine.RoleIsDrive = false;
									engine.gameMode = 0;
									msg.toSendState(11, (byte) 16, (byte) 23);
									return;
								}
								setST(ST_LOAD);
								Sound.stopCurMusic();
								if (Sound.isOpen == 1) {
									Sound.stopCurMusic();
									Sound.setVolume(Sound.volume);
								}
							} else {
								setInfo("没有存档，请开始新游戏");
							}
						}
						return;
					case 1:
						if (engine.gameRank != 0) {
							if (!readDB())//当没存档时
							{
								engine.Jifen = 0;
								InitGameData();
								setST(ST_LOAD);
								if (Sound.isOpen == 1) {
									Sound.setVolume(Sound.volume);
								}
								Sound.stopCurMusic();
							} else//当有存档时
							{
								setST(ST_ISNEWGAME);
							}
							Map.followMainRoll = false;
							Map.setOff(410, 0);

						} else
						{
							if (readDB()) {
								InitGameData();
								readDB();

								if (!Message.pay11) {
									engine.RoleIsDrive = false;
									engine.gameMode = 0;
									msg.toSendState(11, (byte) 16, (byte) 23);
									return;
								}
								setST(ST_LOAD);
								Sound.stopCurMusic();
								if (Sound.isOpen == 1) {
									Sound.stopCurMusic();
									Sound.setVolume(Sound.volume);
								}
							} else {
								setInfo("没有存档，请开始新游戏");
							}
						}
						return;
					case 2:
						setST(ST_HELP);
						break;
					case 3:
						setST(ST_SETUP);
						break;
					case 4:
						setST(ST_ABOUT);
						break;
					case 5:
						setST(ST_MOREGAME);
						break;
					case 6:
						//显示退出提示	

						setST(ST_QUIT);
						break;
					case 7:
						GMIDlet.instance.download();
						break;
					default:
						break;
				}
				break;
		}
	}

	/**
	 * Up and down toggle between the two options. Left applies the option: index 0 turns sound on
	 * at volume 40, and index 1 mutes. Both keys return to lastStatus.
	 */
	public void SetupKeyPress(int keycode) {
		if (keycode == KEY_2 || keycode == KEY_UP || keycode == KEY_8
			|| keycode == KEY_DOWN) {
			index++;
			index %= 2;
		} else if (keycode == KEY_LS) {
			if (index == 0) {
				if (Sound.isOpen == 0) {
					// Track 0 is played only when setup was not opened from the mid menu.
					if (lastStatus == ST_MIDMENU) {
						Sound.stopCurMusic();
						Sound.initMusic(Sound.curMusic, 1);
						Sound.setVolume(40);
					} else {
						Sound.stopCurMusic();
						Sound.initMusic(Sound.curMusic, 1);
						Sound.setVolume(40);
						Sound.playmusic(0, -1);
					}
					Sound.isOpen = 1;
				}
			} else if (index == 1) {

				if (Sound.isOpen == 1) {
					Sound.setVolume(0);
					Sound.isOpen = 0;
				}
			}
			setST(lastStatus);
		} else if (keycode == KEY_RS) {
			setST(lastStatus);
		}
	}

	/**
	 * Confirm enables sound at the stored volume, plays track 0 and moves to ST_OPEN. The right
	 * soft key mutes; from ST_ISSOUND it also moves to ST_OPEN.
	 */
	private void ctrlSound(int keyCode)
	{
		switch (keyCode) {
			case KEY_LS:
			case KEY_OK:
			case KEY_5:
				Sound.setVolume(Sound.volume);
				Sound.playmusic(0, -1);
				Sound.isOpen = 1;
				setST(ST_OPEN);
				break;
			case KEY_RS:
				Sound.setVolume(0);
				Sound.isOpen = 0;
				if (gameStatus == ST_ISSOUND)
				{
					setST(ST_OPEN);

				} else if (gameStatus == ST_SETUP) {
					setST(lastStatus);
				}
				break;
		}
	}

	/**
	 * Clears the held-key flag. Only ST_PLAY forwards releases to the engine.
	 */
	public void keyReleasgw(int keyCode) {
		if (keyPressgw) {
			keyPressgw = false;
		}
		if (gameStatus == ST_PLAY) {
			engine.KeyRelease_Engine(keyCode);
		}
	}

	/**
	 * Splits str into chunks of maxNum characters, placed off pixels apart, and returns the number
	 * of lines. For example, 25 characters with maxNum 10 give 3 lines. An empty string still
	 * queues one empty line and returns 1.
	 */
	public static int drawString(String str, int x, int y, int off, int col, int lev,
		int maxNum, int anchor) {
		int start = 0;
		int count = 0;
		int end, len = str.length();
		do {

			end = Math.min(start + maxNum, len);
			String content = str.substring(start, end);
			Tools.addObject((byte) 4,
				content, x, y + count * off, anchor, col, lev);
			start = end;
			count++;
		} while (end < len);
		return count;
	}

	//maxNum表示每一行字符串的个数
	//off表示行与行间的偏移值
	static byte moveDir = 0;
	static boolean isLast;

	/**
	 * Rows continue across the strings, so each string starts below the previous one. For example,
	 * 10 rows with off 20 and h 120 give allLen 200, which clamps strListOff to 0..80. isLast is
	 * computed before that clamp.
	 */
	public static void drawStrList(String[] str, int x, int y, int w, int h, int off,
		int layer) {
		int row = 0;
		int max = (w - 4) / strW;
		int ty = y - strListOff;

		for (int i = 0; i < str.length; i++) {
			row += drawString(str[i], x, ty + row * off, off, 0xffffff, layer, max, 20);
		}
		int allLen = row * off;

		strListOff += moveDir * 15;

		isLast = (strListOff >= allLen - h);
		strListOff = Math.min(allLen - h, strListOff);
		strListOff = Math.max(0, strListOff);
	}
	static byte scrollW = 4;
	static byte scrollH = 9;

	public static void drawScrollBar(int x, int y, int h, int height, int allLines,
		int curLine, int layer) {

		// Exits early when the visible height covers allLines.
		if (height >= allLines) {
			return;
		}
	}

	/**
	 * g_pages bounds helpPage in HelpKeypress.
	 */
	int start, g_pages;
	static int strListOff;
	static int helpPage = 0;

	/**
	 * The 240x320 box centered at (120,160) gives posx and posy of 0. Each label is drawn in black
	 * one pixel offset and then in white, which forms a shadow. Anchors 36 and 40 equal MIDP's
	 * BOTTOM|LEFT and BOTTOM|RIGHT.
	 */
	public static void drawYesOrNo2(String ls, String rs) {
		int W = 240;
		int H = 320;
		int posx = 120 - W / 2;
		int posy = 160 - H / 2;
		int x = Tools.setOffX + posx;
		int y = Tools.setOffY + posy + H - 4;
		if (ls != null) {
			Tools.addObject((byte)4, ls, x + 14, y + 1, 36, 0, 21);
			Tools.addObject((byte)4, ls, x + 13, y, 36, 0xffffff, 21);
		}
		if (rs != null) {
			Tools.addObject((byte)4, rs, x + W - 13, y + 1, 40, 0, 21);
			Tools.addObject((byte)4, rs, x + W - 14, y, 40, 0xffffff, 21);
		}
	}

	/**
	 * Sets the prop menu cursor to 3 and a propIndex that depends on type; type 8 frees game data
	 * instead. Any other type changes nothing before the switch to faiStatus.
	 */
	void sendfail(int type) {
		switch (type) {
			case 1:
				index = 3;
				propIndex = 2;
				break;
			case 3:
				index = 3;
				propIndex = 4;
				break;
			case 4:
				index = 3;
				propIndex = 5;
				break;
			case 5:
				index = 3;
				propIndex = 6;
				break;
			case 6:
				index = 3;
				propIndex = 7;
				break;
			case 7:
				index = 3;
				propIndex = 0;
				break;
			case 8:
				engine.freeGameData();
				break;
		}
		setST(faiStatus);

	}
}
