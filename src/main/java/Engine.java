import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Engine {
    GCanvas canvas;
    static Engine me;
    int Jifen;//积分

    public byte[] isInitGold = new byte[61];

    static Vector ShanGuangEff1 = new Vector(), ShanGuangEff2 = new Vector(),
                                              ShanGuangEff3 = new Vector();

    public static final short Event_talk = 0,
    Event_biaoqing = 1,
    Event_runtoxy = 2,
    Event_setdir = 3,
    Event_GameRankadd = 4,
    Event_addMonster = 5,
    Event_asideTalk = 6,
    Event_moveScreentoXY = 7,
    Event_wait = 8;

    public static final short UIdrawlvl = 1000; //@UI层层次界定
    Role MainRole;
    Role[] GameEnemy;
    int GameEnemyLen; //@敌人个数
    int EnemyLen; //@当前地图允许出现的敌人
    Role[] driveRole = new Role[0];
    Vector driveRoleArray = new Vector();
    public boolean RoleIsDrive;
    public static byte RoleWeaponID;
    public short eventIndex;
    public short index;

    public boolean isEvent;

    public short xuepingNum,//@血瓶数量
            lanpingNum, addHpnum, addMpnum;

    public Engine() {
        // The latest Engine built becomes the shared instance in me.
        me = this;
        canvas = GCanvas.me;

        int len = 0;
        MainRole = new Role();
        gameRank = 0;
    }

    //游戏模式
    public byte gameMode = 0;
    public static final byte MODE_NORMAL = 0, MODE_DRIVE = 1, MODE_PURSUE = 2;

    public short gameRank; //地图等级
    public short temprage, temphp;

    public boolean canCombo; //连击状态

    public byte showAttackKey; //显示5形按键
    public byte ShowKeyDir; //显示5形按键方向
    public byte showKeyTime; //显示5形按键时间
    public byte AttackCount; //攻击次数
    public byte AttackCountTime; //攻击次数显示时间

    public byte comBoSuccess; //连击成功

    //@按键锁定
    public byte[] keyLockStatus = new byte[14];
    public short[] NvZhuProp = new short[3];

    public short[] face = new short[3]; // x,y,frame

    public boolean EventCtrl;
    public String[] talk;
    public char[] colDat;
    public short talkLen;
    public boolean talkIsOpen;
    public byte RedBgShine;
    public int blackBgTime;
    public byte payKeyIndex;

    public void DrawGame(Graphics g) {
        canvas.drawCleanScreen(g, 0);
        if (canvas.gameStatus == 26) {
            // During these scripted rank and event pairs the camera is left alone, so the script
            // can place it.
            if ((gameRank == 0 && (eventIndex >= 45 && eventIndex < 59))
                    || (gameRank == 4 && (eventIndex >= 0 && eventIndex < 2))
                    || (gameRank == 5 && eventIndex == 0)
                    || (gameRank == 12 && eventIndex == 0)
                    || (gameRank == 17 && (eventIndex >= 0 && eventIndex < 2))
                    || (gameRank == 21 && (eventIndex == 0 || eventIndex == 1))
                    || (gameRank == 32 && eventIndex == 0)
                    || (gameRank == 45 && (eventIndex == 0 || eventIndex == 1 || eventIndex == 2))
                    || (gameRank == 60 && (eventIndex == 0 || eventIndex == 1 || eventIndex == 2 || eventIndex == 3))) {}
            else {
                if (Map.followMainRoll) {
                    canvas.map.MoveScreen(MainRole.x, MainRole.y, MainRole);
                } else {
                    switch (gameRank) {
                        case 0:
                            if (eventIndex == 0)
                            {
                                // With following off, rank 0 step 0 holds the camera at x 410.
                                Tools.setOffX = 410;
                            }
                            break;
                    }
                }
            }
        }
        canvas.gameRole.DrawEnemy(g);

        if (canvas.systemEvent == 0) {
            drawDriveRole(g);

            if (MainRole.state != 0) {
                MainRole.DrawRole(g);
            }
        }
        if (canvas.gameStatus == 26) {
            canvas.effect.drawEffectV(g);
            canvas.effect.drawEftDart(g);
            canvas.effect.drawflynumberV();

            // Rank completion is checked only while play is not stopped, no key prompt is showing
            // and no talk box is open.
            if (stopGameRun == 0) {
                if (showKeyTime == 0) {
                    if (!talkIsOpen) {
                        checkPassRank();
                    }
                }
            }
        }
        if (gameRank
                == 0) //女主角及表情
        {
            Tools.addObject(
                    138, NvZhuProp[0], NvZhuProp[1], 0, 29, 25, 31, 36,
                    NvZhuProp[2] == 1 ? (byte) 0 : (byte) 1, NvZhuProp[1]);
            // Head drawn 31 pixels above the body and raised by 1 pixel on 2 of every 4 frames for
            // an idle bob. NvZhuProp[2] == 1 selects flip 0, anything else flip 1.
            Tools.addObject(
                    138, NvZhuProp[0], NvZhuProp[1] - 31 + ((canvas.gameTime % 4 < 2) ? 0 : 1),
                    0, 0, 25, 29, 36, NvZhuProp[2] == 1 ? (byte) 0 : (byte) 1, NvZhuProp[1]);

            // face[2] is a frame from 1 to 4 into the clip table and steps once per draw. After
            // frame 4 it returns to 0, so the expression plays once and stops.
            if (face[2] > 0) {
                byte[][] clip = new byte[][] {
                        {0, 0, 10, 22},
                        {10, 0, 16, 22},
                        {26, 0, 20, 22},
                        {46, 0, 20, 22}
                };

                Tools.addObject(106, face[0], face[1], clip[face[2] - 1][0],
                        clip[face[2] - 1][1], clip[face[2] - 1][2], clip[face[2] - 1][3],
                        36, (byte) 0, 300);
                face[2]++;
                if (face[2] >= 5) {
                    face[2] = 0;
                }
            }
        }

        else if (gameRank == 21 || gameRank == 60) {
            Tools.addObject(
                    138, NvZhuProp[0], NvZhuProp[1], 0, 29, 25, 31, 36,
                    NvZhuProp[2] == 1 ? (byte) 0 : (byte) 1, NvZhuProp[1]);
            Tools.addObject(
                    138, NvZhuProp[0], NvZhuProp[1] - 31 + ((canvas.gameTime % 4 < 2) ? 0 : 1),
                    0, 0, 25, 29, 36, NvZhuProp[2] == 1 ? (byte) 0 : (byte) 1, NvZhuProp[1]);
        }

        //bg
        if (blackBgTime <= 0 && RedBgShine == 0) {
            canvas.map.DrawMap(g);
        } else if (RedBgShine > 0) {
            int color[] = new int[] {0xff0000, 0xffffff};
            // Over each 6-frame cycle the area flashes red on frame 0 and white on frame 3; other
            // frames show the map. RedBgShine counts the frames left.
            if (canvas.gameTime % 6 == 0) {
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY, 176, 208, 20,
                        color[0], (byte) 0);
            } else if (canvas.gameTime % 6 == 3) {
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY, 176, 208, 20,
                        color[1], (byte) 0);
            } else {
                canvas.map.DrawMap(g);
            }
            RedBgShine--;
        }
        else if (blackBgTime > 0) {
            blackBgTime--;
        }
        // Keys, events and talk are processed after drawing, so their effect appears on the next
        // frame.
        if (canvas.gameStatus == 26) {
            drawCombo(g);
            respondKey();
            if (isEvent) {
                EventRun();
            }
            checkEvent(EventV);
            drawframetalk();
        }
        if (canvas.systemEvent == 0) {
            drawUI(UIdrawlvl);
        }
        if (canvas.gameStatus == 26)
        {
            checkRunEvent(g);
        }
    }

    //@绘制会话Frame
    public void drawframetalk() {
        if (!talkIsOpen) {
            return;
        }
        switch (talkIsOpen ? 1 : 0) {
        case 1:
            drawframetalk1();
            break;
        default:
            break;
        }
    }

    public void checkRunEvent(Graphics g) {
        // While a scripted event runs nothing here fires. Setting isEvent hands control to
        // EventRun on the next frame.
        if (isEvent) {
            return;
        }
        switch (gameRank) {

        case 0:
            if (eventIndex == 7) {
                // Rank 0 uses fixed enemy slots up to index 10, so GameEnemy must hold at least 11
                // roles on this map.
                if (GameEnemy[0].x < 170 && GameEnemy[1].x < 170) {
                    GameEnemy[0].SetRoleState((byte) 1);
                    GameEnemy[1].SetRoleState((byte) 1);
                    isEvent = true;
                }
            }
            if (eventIndex == 16) {
                // Drawn on 2 of every 3 frames, so the hint blinks; a dark copy 1 pixel right and
                // down is drawn first as a shadow under the yellow text.
                if (canvas.gameTime % 3 != 0) {
                    Tools.addObject((byte) 4, "按５键攻击！", Tools.setOffX + 88 + 1,
                                    Tools.setOffY + 208 - 54, 17, 0, 1000);
                    Tools.addObject((byte) 4, "按５键攻击！", Tools.setOffX + 88,
                                    Tools.setOffY + 208 - 55, 17, 0x00ffff00, 1000);
                }
            }
            if (eventIndex == 17) {
                // An empty EventV means all queued events have finished, so the next step may
                // start.
                if (EventV.size() == 0) {
                    if (MainRole.state == 1) {
                        isEvent = true;
                        return;
                    }
                }
            }
            if (eventIndex == 18) {
                if (EventV.size() == 0) {
                    // An active key prompt (showKeyTime) moves the script on to 19 before it runs;
                    // 23, 24 and 59 advance the same way.
                    if (showKeyTime > 0) {
                        isEvent = true;
                        eventIndex = 19;
                        return;
                    } else {
                        if (canvas.gameTime % 3 != 0) {
                            Tools.addObject((byte) 4, "连续按５键连击！",
                                            Tools.setOffX + 88 + 1, Tools.setOffY + 208 - 54, 17, 0, 1000);
                            Tools.addObject((byte) 4, "连续按５键连击！",
                                            Tools.setOffX + 88, Tools.setOffY + 208 - 55, 17, 0x00ffff00, 1000);
                        }
                    }
                }
            }
            if (eventIndex == 22) {
                if (MainRole.state == 1) {
                    isEvent = true;
                    return;
                }
            }
            if (eventIndex == 23 || eventIndex == 28) {
                if (EventV.size() == 0) {
                    if (MainRole.state == 1) {
                        isEvent = true;
                        if (eventIndex == 23) {
                            eventIndex++;
                        }
                        return;
                    }
                }
            }
            if (eventIndex == 24) {
                if (EventV.size() == 0) {
                    if (showKeyTime > 0) {
                        isEvent = true;
                        eventIndex = 25;
                        return;
                    }
                }
            }
            if (eventIndex == 32) {
                if (GameEnemy[5].x < Tools.setOffX + 156
                        && GameEnemy[0].state == 0) {
                    GameEnemy[5].SetRoleState((byte) 1);
                    GameEnemy[6].SetRoleState((byte) 1);
                    GameEnemy[7].SetRoleState((byte) 1);
                    GameEnemy[8].SetRoleState((byte) 1);
                    GameEnemy[9].SetRoleState((byte) 1);
                    isEvent = true;
                }
            }
            if (eventIndex == 34) {
                if (Role.DaoNaiJiu[1] == 0) {
                    if (MainRole.state == 1) {
                        if (EventV.size() == 0) {
                            isEvent = true;
                            return;
                        }
                    }
                }
            }
            if (eventIndex == 36) {
                if (RoleWeaponID == 3) {
                    eventIndex++;
                    return;
                } else {
                    if (canvas.gameTime % 3 != 0) {
                        Tools.addObject((byte) 4, "按１键换刀！", Tools.setOffX + 88 + 1,
                                        Tools.setOffY + 208 - 54, 17, 0, 1000);
                        Tools.addObject((byte) 4, "按１键换刀！", Tools.setOffX + 88,
                                        Tools.setOffY + 208 - 55, 17, 0x00ffff00, 1000);
                    }
                }
            }

            if (eventIndex == 37) {
                // Until a combo is possible the main role is held in state 3; after that the five
                // enemies go to state 14 and the script moves on.
                if (canCombo) {
                    GameEnemy[0].SetRoleState((byte) 14);
                    GameEnemy[1].SetRoleState((byte) 14);
                    GameEnemy[2].SetRoleState((byte) 14);
                    GameEnemy[3].SetRoleState((byte) 14);
                    GameEnemy[4].SetRoleState((byte) 14);
                    MainRole.SetRoleState((byte) 1);
                    eventIndex++;
                    return;
                } else {
                    if (MainRole.state != 3) {
                        MainRole.SetRoleState((byte) 3);
                    }
                }
            }
            if (eventIndex == 38) {
                if (EventV.size() == 0) {
                    isEvent = true;
                    return;
                }
            }
            if (eventIndex == 40) {
                if (EventV.size() == 0) {
                    if (canvas.gameTime % 3 != 0) {
                        Tools.addObject((byte) 4, "按＃键释放全屏必杀！",
                                        Tools.setOffX + 88 + 1, Tools.setOffY + 208 - 54, 17, 0, 1000);
                        Tools.addObject((byte) 4, "按＃键释放全屏必杀！",
                                        Tools.setOffX + 88, Tools.setOffY + 208 - 55, 17, 0x00ffff00, 1000);
                    }
                }
            }
            if (eventIndex == 61) {
                if (EventV.size() == 0) {
                    if (!RoleIsDrive) {
                        if (canvas.gameTime % 3 != 0) {
                            Tools.addObject((byte) 4, "按7键召唤战车！", Tools.setOffX + 88 + 1, Tools.setOffY + 208 - 54, 20, 0x00ffff00, 1000);
                        }
                    } else {
                        eventIndex++;
                        isEvent = true;
                    }
                    return;
                }
            }
            if (eventIndex == 41) {
                if (EventV.size() == 0) {
                    isEvent = true;
                    return;
                }
            }
            if (eventIndex == 45) {

                if (EventV.size() == 0) {
                    isEvent = true;
                    return;
                }
            }
            if (eventIndex == 51) {
                if (EventV.size() == 0) {
                    isEvent = true;
                    return;
                }
            }
            if (eventIndex == 55) {
                if (EventV.size() == 0) {
                    isEvent = true;
                    return;
                }
            }
            if (eventIndex == 56) {
                if (EventV.size() == 0) {
                    isEvent = true;
                    return;
                }
            }
            if (eventIndex == 58) {
                if (EventV.size() == 0) {
                    isEvent = true;
                    return;
                }
            }

            if (eventIndex == 59) {
                // The enemy in slot 10 cannot drop below 5000 hp during this step, so it survives
                // until the scripted event takes over.
                if (GameEnemy[10].hp < 5000) {
                    GameEnemy[10].hp = 5000;
                }

                if (EventV.size() == 0) {
                    if (MainRole.state == 9) {
                        isEvent = true;
                        eventIndex++;
                        return;
                    }
                }
            }

            if (eventIndex == 65 && EventV.size() == 0) {
                isEvent = true;
                return;
            }
            if (eventIndex == 68) {
                if (GameEnemy[10].x >= Tools.setOffX + 176 + 15) {
                    isEvent = true;
                    return;
                }
            }
            break;
        case 1:
            // In drive mode, dying with no health potions left jumps to event 2.
            if (gameMode == MODE_DRIVE && MainRole.hp < 0 && xuepingNum == 0) {
                canvas.engine.eventIndex = 2;
                canvas.engine.isEvent = true;
                canvas.engine.EventCtrl = true;
                return;
            }
            if (eventIndex == 0 && gameMode == MODE_DRIVE) {
                eventIndex = 20;
                isEvent = true;
                EventCtrl = true;
                return;
            }
            if (eventIndex == 0 && gameMode == MODE_PURSUE) {
                eventIndex = 10;
                isEvent = true;
                EventCtrl = true;
                return;
            }
            break;
        case 5:
            if (eventIndex == 0) {
                if (Tools.setOffX < 240) {
                    isEvent = true;
                    EventCtrl = true;
                }
            }
            break;

        case 45:
            if (eventIndex == 5) {
                if (GameEnemy[0].state == 13 && MainRole.state == 1 &&
                        !EventCtrl) {
                    isEvent = true;
                    EventCtrl = true;
                }
            }
            break;

        case 60:
            if (eventIndex == 6) {
                // EventCtrl is left set once the event starts, so the same condition does not fire
                // again on later frames.
                if (!EventCtrl) {
                    if (GameEnemy[3].state == 13 && MainRole.state == 1) {
                        isEvent = true;
                        EventCtrl = true;
                    }
                }
            }
            if (eventIndex == 9) {
                if (!EventCtrl) {
                    if (GameEnemy[3].state == 13 && MainRole.state == 1) {
                        isEvent = true;
                        EventCtrl = true;
                    }
                }
            }
            if (eventIndex == 12) {
                if (!EventCtrl) {
                    if (GameEnemy[0].state == 13 && GameEnemy[1].state == 13 &&
                        GameEnemy[2].state == 13 && GameEnemy[3].state == 13 &&
                        MainRole.state == 1) {
                        isEvent = true;
                        EventCtrl = true;
                    }
                }
            }
            break;
        }
    }

    public void drawframetalk1() {
        // Characters per line: each glyph takes strW plus 3 pixels, e.g. talkW 150 and strW 12
        // give 15. talkW must be at least strW + 3, or jumpW is 0 and the divisions below throw.
        int jumpW = talkW / (canvas.strW + 3);
        int tx = talkX +
                (talkW - (canvas.strW + 3) * jumpW) / 2;

        // One more character is revealed per frame; the cap keeps the short from overflowing, so
        // text longer than 1000 characters never fully appears.
        if (talkIndex < 1000) {
            talkIndex++;
        }

        int dif = talkLen * 2;

        int DrawLen = Math.min(talkIndex, talkLen);
        // Once the whole text is out, talkisWait is set and the box waits for a key.
        if (DrawLen == talkLen) {
            talkisWait = 1;
        }

        //已显示的行数
        int talkLine;
        // Lines shown so far; a count that fills its last line exactly adds no extra line, e.g. 30
        // of 15 per line gives 2, 31 gives 3.
        if ((DrawLen > 0) && ((DrawLen % jumpW) == 0)) {
            talkLine = DrawLen / jumpW;
        } else {
            talkLine = DrawLen / jumpW + 1;
        }
        int mjumpS = talkLen / jumpW + 1;
        int endNum = DrawLen % jumpW;
        int jumpH = talkH / talkIntervalH;

        //超出框高时从后面的行开始显示
        int beStartNum;
        // When more lines are shown than fit (jumpH), the window scrolls so the newest lines stay
        // visible, starting at line talkLine - jumpH.
        if (jumpH >= talkLine) {
            beStartNum = 0;
        } else {
            beStartNum = talkLine - jumpH;
        }
        // Centres at most jumpH lines vertically in the box, using 6 extra pixels of height.
        int ty = talkY + (talkH + 6 - Math.min(mjumpS, jumpH) * talkIntervalH) / 2;

        int i;
        // endNum > 0 means the last line is only partly revealed, so it is drawn up to endNum
        // characters and the loop stops one line early.
        if (endNum > 0) {
            for (i = beStartNum; i < talkLine - 1; i++) {
                drawMyTalk(tx, ty + (i - beStartNum) * talkIntervalH, i * jumpW, (i + 1) * jumpW, talkdrawlvl);
            }
            drawMyTalk(tx, ty + (i - beStartNum) * talkIntervalH, i * jumpW, i * jumpW + endNum, talkdrawlvl);
            return;
        }
        for (i = beStartNum; i < talkLine; i++) {
            drawMyTalk(tx, ty + (i - beStartNum) * talkIntervalH, i * jumpW, (i + 1) * jumpW, talkdrawlvl);
        }
    }

    public void drawMyTalk(int tx, int ty, int start, int end, int lev) {
        // talk holds one string per character and colDat one colour code per character at the same
        // index, so colDat must be at least as long as the range drawn. tx and ty are
        // screen-relative; the camera offset is added here.
        for (int i = start; i < end; i++) {
            Tools.addObject( (byte) 4, talk[i],
                            tx + (i - start) * (canvas.strW + 3) + Tools.setOffX,
                            ty + Tools.setOffY, 20,
                            getColor(colDat[i]), lev);
        }
    }

    public void ctrl(int keyCode) {
        switch (keyCode) {

        }
    }

    public int getColor(char c) {
        // Codes A to E pick a colour; any other code falls back to the default yellow.
        switch (c) {
        case 'A':
            return 0xffffff;
        case 'B':
            return 0xff0000;
        case 'C':
            return 0xffff33;
        case 'D':
            return 0xd15d00;
        case 'E':
            return 0x00cc22;
        }
        return 0xfff000;
    }

    public void ctrlReleased(int keyCode) {
        switch (keyCode) {
        }
    }

    public void freeAllEvent() {
        // Both queues are static, so clearing them affects every Engine.
        EventTalk.removeAllElements();
        EventV.removeAllElements();
    }

    static Vector EventTalk = new Vector(),
        EventV = new Vector();
  static final byte MIN_lenght = 35;
                  byte stopGameRun = 0;
    int keyEnterIsOk;
    int keyEnterTime;

    byte isTiShiYaopin;
    byte isTiShiYaopin1;
    byte isTiShiNuqi;
    byte isTiShiNuqi1;

    boolean enterReady; //@Enter是否按下的显示缓冲
    int enterReadyTime; //@缓冲时间

    short comboNumber; //@Combo数目
    byte comboTime; //@Combo显示时间


    int lianxuqianOK, lianxuqianTime;
    byte fangkuaiguoduIndex;
    short talkIndex;
    byte talkisWait; //@是否显示按#继续

    short talkX, talkY, talkW, talkH, talkdrawlvl;
    short talkIntervalH;

    byte AsideTalkKeyflag;
    int AsideX, AsideY;
    short nowEvent;

  //@初始化血兰瓶数值
  public void initXueLanPing() {
      // Health potion heals 30% of max hp, multiplied before dividing, e.g. maxhp 333 gives 99;
      // mana potion is fixed at 90.
      addHpnum = (short) (MainRole.maxhp * 30 / 100);
      addMpnum = (short) 90;
  }

  public void freeframetalk() {
      // Closing the box and dropping the text; drawframetalk draws nothing until talkIsOpen is set
      // again.
      talkIsOpen = false;
      if (talk != null) {
          talk = null;
      }
      if (colDat != null) {
          colDat = null;
      }
  }

    static final byte RT_TRANLINE = 0, RT_RECT = 1,
                                   RT_LR = 2, RT_OBLILINE = 3, RT_UDPOINT = 4, RT_WAVE = 5,
                                   RT_LONGWAVE = 6, RT_FOUR = 7,
                                   RT_BOSS = 8;
}
