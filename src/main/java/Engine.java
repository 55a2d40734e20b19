/*
 * Runs one level of the game for a GCanvas. DrawGame, called with a Graphics, queues sprites, text
 * and HUD through Tools.addObject and also advances the level script, while RunGame moves the
 * hero, the enemies and the drive-mode waves and uses up potions. The script is a per-rank switch
 * in EventRun keyed by eventIndex. A step runs when isEvent is set and often queues a talk, wait
 * or walk on the static EventV; checkEvent then steps the head entry each frame and, when it
 * finishes, bumps eventIndex and sets isEvent again. checkRunEvent sets isEvent from game
 * conditions when no step is pending, EventCtrl tells Keypress_Engine whether the script or the
 * player owns the keys, and InitGame loads a rank over several calls and resets this state before
 * play.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Engine {
    /*引用画布*/
    GCanvas canvas;// 对GCanvas的引用
    /**
     * Static handle set by the constructor, so it refers to the most recently built Engine.
     */
    static Engine me;
    /**
     * Score drawn by drawUI; this class only reads it.
     */
    int Jifen;//积分

    /**
     * One flag per rank below 61. InitGame sets a rank's entry after calling InitGold, so pickups
     * are placed for a rank only while its flag is still 0. A rank with no layout gets flagged as
     * well.
     */
    public byte[] isInitGold = new byte[61];

    /**
     * Static, so shared by all Engine instances; freeGameData empties all three when a level is
     * released.
     */
    static Vector ShanGuangEff1 = new Vector(), ShanGuangEff2 = new Vector(),
                                              ShanGuangEff3 = new Vector();

    /**
     * Type codes stored in event[0] of each EventV entry. checkEvent has branches for talk,
     * runtoxy, GameRankadd, asideTalk and wait.
     */
    public static final short Event_talk = 0,
    Event_biaoqing = 1,
    Event_runtoxy = 2,
    Event_setdir = 3,
    Event_GameRankadd = 4,
    Event_addMonster = 5,
    Event_asideTalk = 6,
    Event_moveScreentoXY = 7,
    Event_wait = 8;

    /**
     * Draw level that DrawGame hands to drawUI for the HUD sprites. The dialog box uses 1995 to
     * 2001 and the aside box uses 999 and 1000.
     */
    public static final short UIdrawlvl = 1000; //@UI层层次界定
    /*主角色*/
    Role MainRole;// 地图的主人公。 这个变量重要。
    /*怪物*/
    Role[] GameEnemy;// 地图上的敌人
    /**
     * Count of entries filled in GameEnemy. checkPassRank starts its alive count from it, and
     * freeEnemyData clears that many slots before dropping the array.
     */
    int GameEnemyLen; //@敌人个数
    // 这关敌人总数是多少
    int EnemyLen; //@当前地图允许出现的敌人
    /*动画　*/
    /*骑乘角色*/
    Role[] driveRole = new Role[0];
    /*骑乘角色集合*/
    Vector driveRoleArray = new Vector();
    /*是否骑乘*/
    public boolean RoleIsDrive;// 是否已经上了坐骑
    /*角色持有武器ID*/
    public static byte RoleWeaponID;// 变身刀类型
    /*事件索引*/
    public short eventIndex;// 当前事件队列ID
    /**
     * Scratch counter shared by script steps and drive waves. EventRun clears it after any step
     * that ends with break, so a step that returns keeps counting across frames (rank 0 step 50,
     * rank 1 step 5). runDriveRole uses it as the wave counter in drive mode, and InitGame zeroes
     * it.
     */
    public short index;

    /*事件标志*/
    public boolean isEvent;

    //血瓶、蓝瓶数量
    public short xuepingNum,//@血瓶数量 // 血瓶数
            lanpingNum, addHpnum, addMpnum; // 蓝瓶数 //每瓶的回复量 (addHpnum, addMpnum)

    /**
     * GCanvas.me must already be set when this runs, since canvas is read from it here and every
     * draw and run method goes through canvas.
     */
    public Engine() {
        me = this;
        canvas = GCanvas.me;

        MainRole = new Role();
        gameRank = 0;
    }

    //游戏模式
    public byte gameMode = 0;// 游戏的模式
    /**
     * MODE_DRIVE and MODE_PURSUE make checkPassRank return at once and hide the enemy counter in
     * drawUI. Outside rank 0 they also make both soft keys show a refusal instead of a menu. Only
     * MODE_DRIVE spawns waves in runDriveRole.
     */
    public static final byte MODE_NORMAL = 0, MODE_DRIVE = 1, MODE_PURSUE = 2;

    //当前关卡
    /*进展*/
    // 第几关
    public short gameRank; //地图等级
    /**
     * HUD copies of rage and hp that keyEnterRun lowers by 2 a frame until they meet the real
     * value; keyEnterRun never raises them. For example, temphp 50 against hp 45 reads 48, then
     * 46, then 45.
     */
    public short temprage, temphp;

    //可连招标记
    /*可否连击*/
    public boolean canCombo; //连击状态

    /*显示的攻击按键值*/
    public byte showAttackKey; //显示5形按键
    /*显示按键的方向*/
    public byte ShowKeyDir; //显示5形按键方向
    /*显示按键时间*/
    public byte showKeyTime; //显示5形按键时间
    public byte AttackCount; //攻击次数
    public byte AttackCountTime; //攻击次数显示时间

    /*是否连击成功*/
    public byte comBoSuccess; //连击成功

    //@按键锁定
    //按键锁定状态，1表示锁定
    /*锁定按键*/
    public byte[] keyLockStatus = new byte[14];
    /*女主属性值*/
    public short[] NvZhuProp = new short[3];

    /**
     * Face animation cell for rank 0. DrawGame draws clip face[2] - 1 at (face[0], face[1]) and
     * then advances, so setting face[2] to 1 plays cells 1 to 4 over four draws and then returns
     * to 0, which stops it. InitGame clears it.
     */
    public short[] face = new short[3]; // x,y,frame

    /*是否处于事件中*/
    public boolean EventCtrl;
    /**
     * One entry per visible character of the current dialog, built by getChangeString. colDat
     * holds the matching color code letters and talkLen holds their count.
     */
    public String[] talk;
    public char[] colDat;// 记录字体的颜色信息
    public short talkLen;// 对话长度
    //检测是否在对白
    public boolean talkIsOpen;// 是否打开了对话框。
    /**
     * Frames left for the red and white flash. While it is above 0, DrawGame replaces the map with
     * a full-screen red rectangle when gameTime % 6 is 0 and a white one when it is 3, draws the
     * map on the other four, and counts down by one.
     */
    public byte RedBgShine;
    /**
     * Frames the map stays hidden. It counts down only while RedBgShine is 0, because the flash
     * branch is checked first.
     */
    public int blackBgTime;
    /**
     * RunGame zeroes this at the start of every call, so a value set elsewhere steers
     * Keypress_Engine's confirm-key handling only until the next RunGame.
     */
    public byte payKeyIndex;

    /**
     * Builds one frame and also drives logic that must follow drawing: the pass check, the facing
     * update, the script step, the event queue and the trigger checks. EventRun runs before
     * checkEvent, so a talk or wait queued by a step starts stepping in the same call.
     * checkRunEvent runs last, so a trigger it sets is acted on by the next DrawGame.
     */
    public void DrawGame(Graphics g) {
        canvas.drawCleanScreen(g, 0);
        if (canvas.gameStatus == GCanvas.ST_PLAY) {
            // These rank and step ranges pan the camera inside EventRun by changing Tools.setOffX
            // directly, for example rank 4 step 1 adds 20 per frame up to 160 and rank 0 step 45
            // subtracts 20, so MoveScreen is not called while those steps move it.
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
                                // With the camera not following the hero, rank 0 step 0 holds the
                                // view at x 410, near where step 0 places the four enemies (x 440
                                // to 600) and InitGame puts the heroine (x 520).
                                Tools.setOffX = 410;
                            }
                            break;
                    }
                }
            }
        }
        // Enemies are queued in every game status.
        canvas.gameRole.DrawEnemy(g);

        // While a system event runs, the hero, the drive roles and the HUD are left out. A hero in
        // state 0 is hidden too.
        if (canvas.systemEvent == 0) {
            drawDriveRole(g);

            if (MainRole.state != 0) {
                MainRole.DrawRole(g);
            }
        }
        if (canvas.gameStatus == GCanvas.ST_PLAY) {
            canvas.effect.drawEffectV(g);
            canvas.effect.drawEftDart(g);
            canvas.effect.drawflynumberV();

            // The pass check waits while a hit pause, a combo key prompt or a dialog is active, so
            // a rank cannot end in the middle of a prompt or a talk.
            if (stopGameRun == 0) {
                if (showKeyTime == 0) {
                    if (!talkIsOpen) {
                        checkPassRank();
                    }
                }
            }
        }
        // The heroine is drawn as two clips of image 138: the body (source y 29, 31 high) at
        // NvZhuProp[1] and the head (source y 0, 29 high) 31 pixels above it. The head bobs 1
        // pixel on two frames out of four. An NvZhuProp[2] of 1 passes 0 as the transform
        // argument; any other value passes 1.
        if (gameRank
                == 0) //女主角及表情
        {
            Tools.addObject(
                    138, NvZhuProp[0], NvZhuProp[1], 0, 29, 25, 31, 36,
                    NvZhuProp[2] == 1 ? (byte) 0 : (byte) 1, NvZhuProp[1]);
            Tools.addObject(
                    138, NvZhuProp[0], NvZhuProp[1] - 31 + ((canvas.gameTime % 4 < 2) ? 0 : 1),
                    0, 0, 25, 29, 36, NvZhuProp[2] == 1 ? (byte) 0 : (byte) 1, NvZhuProp[1]);

            // Four source rectangles in image 106, widths 10, 16, 20 and 20, one per face cell.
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
                // Advances after drawing. Cell 4 wraps to 0 here, which ends the animation until
                // something sets face[2] again.
                face[2]++;
                if (face[2] >= 5) {
                    face[2] = 0;
                }
            }
        }

        else if (gameRank == 21 || gameRank == 60) {
            // Ranks 21 and 60 draw the same heroine body and head without the face cells. Rank 21
            // step 1 slides NvZhuProp[0] right by 8 a frame.
            Tools.addObject(
                    138, NvZhuProp[0], NvZhuProp[1], 0, 29, 25, 31, 36,
                    NvZhuProp[2] == 1 ? (byte) 0 : (byte) 1, NvZhuProp[1]);
            Tools.addObject(
                    138, NvZhuProp[0], NvZhuProp[1] - 31 + ((canvas.gameTime % 4 < 2) ? 0 : 1),
                    0, 0, 25, 29, 36, NvZhuProp[2] == 1 ? (byte) 0 : (byte) 1, NvZhuProp[1]);
        }

        //bg
        if (blackBgTime <= 0 && RedBgShine == 0) {
            // When a flash is in progress it takes over the background. blackBgTime hides the map
            // only when no flash remains, and with both at 0 the map is drawn normally.
            canvas.map.DrawMap(g);
        } else if (RedBgShine > 0) {
            // For example, with RedBgShine 6 and gameTime running 0 to 5, the frames show red,
            // map, map, white, map, map, and the counter reaches 0.
            int color[] = new int[] {0xff0000, 0xffffff};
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
        // Play-only logic runs in a fixed order: combo HUD, facing update, script step, queue
        // step, then the dialog text. Because the text comes last, a box opened by checkEvent in
        // this call is filled at once.
        if (canvas.gameStatus == GCanvas.ST_PLAY) {
            drawCombo(g);
            // Applies the facing chosen by key handlers (nextIsLeft) once per DrawGame.
            respondKey();
            // isEvent marks a pending script step. EventRun clears it again unless the step
            // returns early so it can run on later frames.
            if (isEvent) {
                EventRun();
            }
            checkEvent(EventV);
            drawframetalk();
        }
        if (canvas.systemEvent == 0) {
            drawUI(UIdrawlvl);
        }
        if (canvas.gameStatus == GCanvas.ST_PLAY)
        {
            // Runs after the queue, so an entry that finished in this call (isEvent set by
            // checkEvent) makes the trigger checks return at once.
            checkRunEvent(g);
        }
    }

    //@绘制会话Frame
    public void drawframetalk() {
        // There is nothing to draw while the dialog box is closed; otherwise drawframetalk1 lays
        // out the revealed text.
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

    /**
     * Watches per-rank conditions while no script step is pending and starts the next step by
     * setting isEvent, sometimes moving eventIndex first. Many checks also wait for an empty
     * EventV, so a step is not started over a running talk or wait. Steps that need the player to
     * act, such as rank 0 steps 16, 18, 36 and 40, draw their blinking hint here.
     */
    public void checkRunEvent(Graphics g) {
        if (isEvent) {
            return;
        }
        switch (gameRank) {

        case 0:
            if (eventIndex == 7) {
                // Rank 0 step 7: once enemies 0 and 1 are both left of x 170, they are stopped in
                // state 1 and the script resumes.
                if (GameEnemy[0].x < 170 && GameEnemy[1].x < 170) {
                    GameEnemy[0].SetRoleState((byte) 1);
                    GameEnemy[1].SetRoleState((byte) 1);
                    isEvent = true;
                }
            }
            if (eventIndex == 16) {
                if (canvas.gameTime % 3 != 0) {
                    // Most hints are drawn twice: a black copy one pixel right and down as a
                    // shadow, and a yellow copy on top. They are skipped when gameTime % 3 is 0,
                    // so they blink on two of every three frames.
                    Tools.addObject((byte) 4, "按５键攻击！", Tools.setOffX + 88 + 1,
                                    Tools.setOffY + 208 - 54, 17, 0, 1000);
                    Tools.addObject((byte) 4, "按５键攻击！", Tools.setOffX + 88,
                                    Tools.setOffY + 208 - 55, 17, 0x00ffff00, 1000);
                }
            }
            // Step 17 resumes once its talk has finished and the hero is in state 1.
            if (eventIndex == 17) {
                if (EventV.size() == 0) {
                    if (MainRole.state == 1) {
                        isEvent = true;
                        return;
                    }
                }
            }
            // Step 18 waits for the combo prompt (showKeyTime above 0) and then jumps to step 19
            // with isEvent set. Until then it shows the combo hint.
            if (eventIndex == 18) {
                if (EventV.size() == 0) {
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
            // Steps 23 and 28 share the same condition. Step 23 moves to 24 before resuming, while
            // step 28 resumes at 28 itself.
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
            // Step 32: once enemy 5 has walked left of the camera's x + 156 while enemy 0 is in
            // state 0, enemies 5 to 9 stop in state 1 and the script resumes at step 32.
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
                // Step 34 waits until blade 1's durability, which step 33 sets to 1, is down to 0,
                // the hero is in state 1 and the queue is empty.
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
                // Step 36 waits for weapon 3, which the tutorial key branch of Keypress_Engine
                // sets on key 1, and then moves straight to step 37 without setting isEvent.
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

            // Step 37 keeps the hero in state 3 until canCombo turns on. It then sets enemies 0 to
            // 4 to state 14, puts the hero in state 1 and moves to step 38, whose check runs from
            // the next call.
            if (eventIndex == 37) {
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
            // Step 40 only shows the # hint. The tutorial key branch fires the special on key #
            // and moves to step 41 itself.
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
            // Step 61 shows the key 7 hint until RoleIsDrive turns true, then resumes at step 62.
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
            // Steps 41, 45, 51, 55, 56 and 58 simply resume once the queue has drained.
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
                // Step 59 holds enemy 10 at 5000 hp or more on every call, so it cannot be beaten
                // here. The script moves on to 60 once the hero reaches state 9 with an empty
                // queue.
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
                // Step 68 resumes once enemy 10 is 15 pixels past the right edge, at x + 176 + 15.
                if (GameEnemy[10].x >= Tools.setOffX + 176 + 15) {
                    isEvent = true;
                    return;
                }
            }
            break;
        case 1:
            // In drive mode, dying (hp 0 or less) with no health potions left jumps to event 2, once.
            if (gameMode == MODE_DRIVE && MainRole.hp <= 0 && xuepingNum == 0 && !EventCtrl) {
                canvas.engine.eventIndex = 2;
                canvas.engine.isEvent = true;
                canvas.engine.EventCtrl = true;
                return;
            }
            // Rank 1 step 0 picks the script branch by mode: drive jumps to step 20 and pursue
            // jumps to step 10. Setting EventCtrl here hands the keys to the script.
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
                // Rank 5 step 0 starts while the camera is left of 240. EventRun then pans it
                // right to 240 before the first talk.
                if (Tools.setOffX < 240) {
                    isEvent = true;
                    EventCtrl = true;
                }
            }
            break;

        case 45:
            // Rank 45 step 5 starts the post-fight talk once enemy 0 is in state 13 and the hero
            // is in state 1. The !EventCtrl test keeps it from firing again, since the step it
            // starts sets EventCtrl.
            if (eventIndex == 5) {
                if (GameEnemy[0].state == 13 && MainRole.state == 1 &&
                        !EventCtrl) {
                    isEvent = true;
                    EventCtrl = true;
                }
            }
            break;

        case 60:
            // Rank 60 steps 6, 9 and 12 follow the same pattern: each waits for the named enemies
            // to be in state 13 and the hero in state 1 while the player has control.
            if (eventIndex == 6) {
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
        // jumpW is the number of characters per row, each cell strW + 3 wide, and tx centers the
        // rows. For example, talkW 166 with strW 12 gives 166 / 15 = 11 cells and a left margin of
        // (166 - 165) / 2 = 0.
        int jumpW = talkW / (canvas.strW + 3);
        int tx = talkX +
                (talkW - (canvas.strW + 3) * jumpW) / 2;

        // One more character appears per call. The cap at 1000 keeps the short counter bounded
        // however long the box stays open.
        if (talkIndex < 1000) {
            talkIndex++;
        }


        // When every character is shown, talkisWait becomes 1, which lets the confirm key close
        // the box in Keypress_Engine.
        int DrawLen = Math.min(talkIndex, talkLen);
        if (DrawLen == talkLen) {
            talkisWait = 1;
        }

        //已显示的行数
        int talkLine;
        // Counts the rows in use. A count that exactly fills its last row does not open a new one,
        // so 22 characters at 11 per row make 2 rows and 23 make 3. Zero characters count as one
        // row.
        if ((DrawLen > 0) && ((DrawLen % jumpW) == 0)) {
            talkLine = DrawLen / jumpW;
        } else {
            talkLine = DrawLen / jumpW + 1;
        }
        // mjumpS is the row count of the whole text (one extra when it divides evenly) and is used
        // only to center the block vertically. jumpH is how many rows fit: 50 / 20 = 2 for the box
        // checkEvent opens.
        int mjumpS = talkLen / jumpW + 1;
        int endNum = DrawLen % jumpW;
        int jumpH = talkH / talkIntervalH;

        //超出框高时从后面的行开始显示
        int beStartNum;
        // When more rows are revealed than fit, the oldest rows are skipped so the newest stay in
        // view, which scrolls the text upward as it types.
        if (jumpH >= talkLine) {
            beStartNum = 0;
        } else {
            beStartNum = talkLine - jumpH;
        }
        // Centers the block vertically. With 25 characters, 11 per row and 2 rows fitting, min(3,
        // 2) * 20 = 40, so ty = talkY + (50 + 6 - 40) / 2 = talkY + 8.
        int ty = talkY + (talkH + 6 - Math.min(mjumpS, jumpH) * talkIntervalH) / 2;

        int i;
        // A partly filled last row is drawn separately, up to endNum characters. Continuing the
        // example at 25 characters, beStartNum is 1, so row 1 draws characters 11 to 21 and row 2
        // draws characters 22 to 24.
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

    /**
     * Draws characters start to end - 1 of talk in one row, each strW + 3 pixels apart, offset by
     * the camera and colored from its code letter.
     */
    public void drawMyTalk(int tx, int ty, int start, int end, int lev) {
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

    /**
     * Maps the letter after a # marker: A white, B red, C light yellow, D orange, E green. Any
     * other letter falls back to 0xfff000. Script text uses #B to highlight a term and #A to
     * return to white.
     */
    public int getColor(char c) {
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

    /**
     * Clears the queue together with its strings. Talk entries refer to EventTalk by position, so
     * both must be emptied at the same time for new indexes to start from 0 again.
     */
    public void freeAllEvent() {
        EventTalk.removeAllElements();
        EventV.removeAllElements();
    }

    /**
     * Both are static, so queued events and their text outlive an Engine instance until
     * freeAllEvent runs. A talk entry keeps its string's position in event[2]; an aside keeps it
     * in event[1].
     */
    static Vector EventTalk = new Vector(),// 事件队列对话字符串记录
        EventV = new Vector();// 事件队列 //存放所有动作的属性
  static final byte MIN_lenght = 35;
                  /**
                   * Frames of hit pause. The # and 0 specials set it to 10. While it is above 0,
                   * RunGame only counts it down and DrawGame skips the pass check.
                   */
                  byte stopGameRun = 0;//GameRun停止的剩余帧数
    /**
     * Attack hold window. keyEnterstart sets keyEnterIsOk to 1 with keyEnterTime frames;
     * keyEnterRun counts them down and returns an attacking hero (state 3) to state 1 when they
     * run out.
     */
    int keyEnterIsOk;
    int keyEnterTime;

    byte isTiShiYaopin;
    /**
     * One-shot prompt flags for running out of red and blue potions. runXueLanPing sets each to 1
     * the first time, and nothing in this class clears them.
     */
    byte isTiShiYaopin1;//是否提示补血道具 0:未提示,1表示已提示
    byte isTiShiNuqi;
    byte isTiShiNuqi1;//是否提示补怒气道具 0:未提示,1表示已提示

    /**
     * Attack input gate: keyEnterstart is only called while this is true. RunEnterReadyTime turns
     * it on once enterReadyTime reaches 0.
     */
    boolean enterReady; //@Enter是否按下的显示缓冲
    int enterReadyTime; //@缓冲时间

    /**
     * Hit counter and the frames left before it resets. addCombo bumps both and ComboRun counts
     * down.
     */
    short comboNumber; //@Combo数目
    byte comboTime; //@Combo显示时间


    /**
     * Double-tap state: 1 after a right tap, -1 after a left tap, 0 when idle. lianxuqianTime is
     * the number of frames left to tap again.
     */
    int lianxuqianOK, lianxuqianTime;
    /**
     * Characters revealed so far in the dialog. Each key press before the text completes adds 10.
     */
    short talkIndex;
    /**
     * Set to 1 once the whole dialog text is visible; the confirm key then closes the box.
     */
    byte talkisWait; //@是否显示按#继续

    /**
     * Dialog box rectangle, draw level and row pitch, as set by AddFrameTalk.
     */
    short talkX, talkY, talkW, talkH, talkdrawlvl;
    short talkIntervalH;

    /**
     * Aside state: 1 while the box slides in, 2 once confirm is accepted, and 0 after confirm so
     * checkEvent slides the box out.
     */
    byte AsideTalkKeyflag;
    /**
     * Left edge of the aside box, moved 80 pixels per step, and its vertical center.
     */
    int AsideX, AsideY;
    /**
     * Type of the EventV head as checkEvent handled it this frame, or -1 when the queue is empty.
     * Keypress_Engine uses it to send keys to the open talk or aside.
     */
    short nowEvent;// 当前事件ID

  //@初始化血兰瓶数值
  public void initXueLanPing() {
      // Sets potion strength. A red potion restores 30% of maxhp, with the multiplication done
      // before the division, so maxhp 500 gives 150 and maxhp 33 gives 9. A blue potion restores
      // 90 rage.
      addHpnum = (short) (MainRole.maxhp * 30 / 100);
      addMpnum = 90;
  }

  public void freeframetalk() {
      // Closing the box is what lets a talk entry finish: checkEvent waits for talkIsOpen to be
      // false before removing the entry and advancing eventIndex.
      talkIsOpen = false;
      if (talk != null) {
          talk = null;
      }
      if (colDat != null) {
          colDat = null;
      }
  }

    /**
     * Formation codes for initDriveRole and setDriveRole. getOffXY returns a spacing pair for some
     * of them, while RT_LR, RT_FOUR and RT_BOSS use their own tables.
     */
    static final byte RT_TRANLINE = 0, RT_RECT = 1,
                                   RT_LR = 2, RT_OBLILINE = 3, RT_UDPOINT = 4, RT_WAVE = 5,
                                   RT_LONGWAVE = 6, RT_FOUR = 7,
                                   RT_BOSS = 8;


    /**
   * 初始化金币
   *
   * @param gameRank short
   */
  public void InitGold(short gameRank) {

    // Places the hard-coded pickups for a rank. Each row of GoldXY is {kind, x, y}; kind 0 adds
    // EFT_GOLD, kind 1 adds EFT_XuePing and kind 2 adds EFT_LanPing through canvas.effect.
    byte GoldNum;
    // 26 rows is the size of the largest layout, rank 55.
    short GoldXY[][] = new short[26][3];
    int i;

    switch (gameRank) {
      case 3:
        GoldNum = 6;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 100;
        GoldXY[0][2] = 190;
        GoldXY[1][0] = 1;
        GoldXY[1][1] = 100;
        GoldXY[1][2] = 210;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 480;
        GoldXY[2][2] = 240;
        GoldXY[3][0] = 2;
        GoldXY[3][1] = 530;
        GoldXY[3][2] = 240;
        GoldXY[4][0] = 2;
        GoldXY[4][1] = 580;
        GoldXY[4][2] = 240;
        GoldXY[5][0] = 1;
        GoldXY[5][1] = 630;
        GoldXY[5][2] = 240;
        break;
      case 4:
        GoldNum = 13;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 60;
        GoldXY[0][2] = 238;
        GoldXY[1][0] = 0;
        GoldXY[1][1] = 80;
        GoldXY[1][2] = 218;
        GoldXY[2][0] = 0;
        GoldXY[2][1] = 100;
        GoldXY[2][2] = 198;
        GoldXY[3][0] = 0;
        GoldXY[3][1] = 120;
        GoldXY[3][2] = 178;
        GoldXY[4][0] = 0;
        GoldXY[4][1] = 160;
        GoldXY[4][2] = 178;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 200;
        GoldXY[5][2] = 178;
        GoldXY[6][0] = 0;
        GoldXY[6][1] = 240;
        GoldXY[6][2] = 178;
        GoldXY[7][0] = 0;
        GoldXY[7][1] = 280;
        GoldXY[7][2] = 178;
        GoldXY[8][0] = 0;
        GoldXY[8][1] = 320;
        GoldXY[8][2] = 178;
        GoldXY[9][0] = 0;
        GoldXY[9][1] = 360;
        GoldXY[9][2] = 178;
        GoldXY[10][0] = 0;
        GoldXY[10][1] = 380;
        GoldXY[10][2] = 198;
        GoldXY[11][0] = 0;
        GoldXY[11][1] = 400;
        GoldXY[11][2] = 218;
        GoldXY[12][0] = 0;
        GoldXY[12][1] = 420;
        GoldXY[12][2] = 238;
        break;
      case 5:
        GoldNum = 2;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 350;
        GoldXY[0][2] = 200;
        GoldXY[1][0] = 2;
        GoldXY[1][1] = 430;
        GoldXY[1][2] = 200;
        break;
      case 6:
        GoldNum = 1;
        GoldXY[0][0] = 2;
        GoldXY[0][1] = 620;
        GoldXY[0][2] = 200;
        break;
      case 11:
        GoldNum = 12;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 108;
        GoldXY[0][2] = 215;
        GoldXY[1][0] = 2;
        GoldXY[1][1] = 148;
        GoldXY[1][2] = 215;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 78;
        GoldXY[2][2] = 260;
        GoldXY[3][0] = 2;
        GoldXY[3][1] = 118;
        GoldXY[3][2] = 260;
        GoldXY[4][0] = 1;
        GoldXY[4][1] = 390;
        GoldXY[4][2] = 200;
        GoldXY[5][0] = 2;
        GoldXY[5][1] = 430;
        GoldXY[5][2] = 195;
        GoldXY[6][0] = 2;
        GoldXY[6][1] = 390;
        GoldXY[6][2] = 220;
        GoldXY[7][0] = 1;
        GoldXY[7][1] = 430;
        GoldXY[7][2] = 215;
        GoldXY[8][0] = 1;
        GoldXY[8][1] = 390;
        GoldXY[8][2] = 240;
        GoldXY[9][0] = 2;
        GoldXY[9][1] = 430;
        GoldXY[9][2] = 235;
        GoldXY[10][0] = 2;
        GoldXY[10][1] = 390;
        GoldXY[10][2] = 260;
        GoldXY[11][0] = 1;
        GoldXY[11][1] = 430;
        GoldXY[11][2] = 255;
        break;
      case 12:
        GoldNum = 1;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 130;
        GoldXY[0][2] = 195;
        break;
      case 17:
        GoldNum = 23;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 150;
        GoldXY[0][2] = 180;
        GoldXY[1][0] = 0;
        GoldXY[1][1] = 190;
        GoldXY[1][2] = 180;
        GoldXY[2][0] = 0;
        GoldXY[2][1] = 230;
        GoldXY[2][2] = 180;
        GoldXY[3][0] = 0;
        GoldXY[3][1] = 270;
        GoldXY[3][2] = 180;
        GoldXY[4][0] = 0;
        GoldXY[4][1] = 150;
        GoldXY[4][2] = 210;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 150;
        GoldXY[5][2] = 240;
        GoldXY[6][0] = 0;
        GoldXY[6][1] = 150;
        GoldXY[6][2] = 270;
        GoldXY[7][0] = 0;
        GoldXY[7][1] = 270;
        GoldXY[7][2] = 210;
        GoldXY[8][0] = 0;
        GoldXY[8][1] = 270;
        GoldXY[8][2] = 240;
        GoldXY[9][0] = 0;
        GoldXY[9][1] = 270;
        GoldXY[9][2] = 270;
        GoldXY[10][0] = 0;
        GoldXY[10][1] = 490;
        GoldXY[10][2] = 180;
        GoldXY[11][0] = 0;
        GoldXY[11][1] = 530;
        GoldXY[11][2] = 180;
        GoldXY[12][0] = 0;
        GoldXY[12][1] = 570;
        GoldXY[12][2] = 180;
        GoldXY[13][0] = 0;
        GoldXY[13][1] = 610;
        GoldXY[13][2] = 180;
        GoldXY[14][0] = 0;
        GoldXY[14][1] = 610;
        GoldXY[14][2] = 210;
        GoldXY[15][0] = 0;
        GoldXY[15][1] = 490;
        GoldXY[15][2] = 240;
        GoldXY[16][0] = 0;
        GoldXY[16][1] = 530;
        GoldXY[16][2] = 240;
        GoldXY[17][0] = 0;
        GoldXY[17][1] = 570;
        GoldXY[17][2] = 240;
        GoldXY[18][0] = 0;
        GoldXY[18][1] = 610;
        GoldXY[18][2] = 240;
        GoldXY[19][0] = 0;
        GoldXY[19][1] = 490;
        GoldXY[19][2] = 270;
        GoldXY[20][0] = 0;
        GoldXY[20][1] = 530;
        GoldXY[20][2] = 270;
        GoldXY[21][0] = 0;
        GoldXY[21][1] = 570;
        GoldXY[21][2] = 270;
        GoldXY[22][0] = 0;
        GoldXY[22][1] = 610;
        GoldXY[22][2] = 270;
        break;
      case 20:
        GoldNum = 8;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 150;
        GoldXY[0][2] = 180;
        GoldXY[1][0] = 1;
        GoldXY[1][1] = 150;
        GoldXY[1][2] = 210;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 150;
        GoldXY[2][2] = 240;
        GoldXY[3][0] = 1;
        GoldXY[3][1] = 150;
        GoldXY[3][2] = 270;
        GoldXY[4][0] = 2;
        GoldXY[4][1] = 340;
        GoldXY[4][2] = 180;
        GoldXY[5][0] = 2;
        GoldXY[5][1] = 340;
        GoldXY[5][2] = 210;
        GoldXY[6][0] = 2;
        GoldXY[6][1] = 340;
        GoldXY[6][2] = 240;
        GoldXY[7][0] = 2;
        GoldXY[7][1] = 340;
        GoldXY[7][2] = 270;
        break;
      case 30:
        GoldNum = 4;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 600;
        GoldXY[0][2] = 235;
        GoldXY[1][0] = 2;
        GoldXY[1][1] = 630;
        GoldXY[1][2] = 260;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 685;
        GoldXY[2][2] = 260;
        GoldXY[3][0] = 2;
        GoldXY[3][1] = 710;
        GoldXY[3][2] = 235;
        break;
      case 31:
        GoldNum = 8;
        GoldXY[0][0] = 2;
        GoldXY[0][1] = 136;
        GoldXY[0][2] = 200;
        GoldXY[1][0] = 1;
        GoldXY[1][1] = 136;
        GoldXY[1][2] = 225;
        GoldXY[2][0] = 2;
        GoldXY[2][1] = 136;
        GoldXY[2][2] = 250;
        GoldXY[3][0] = 1;
        GoldXY[3][1] = 136;
        GoldXY[3][2] = 275;
        GoldXY[4][0] = 1;
        GoldXY[4][1] = 220;
        GoldXY[4][2] = 225;
        GoldXY[5][0] = 2;
        GoldXY[5][1] = 280;
        GoldXY[5][2] = 250;
        GoldXY[6][0] = 1;
        GoldXY[6][1] = 320;
        GoldXY[6][2] = 250;
        GoldXY[7][0] = 2;
        GoldXY[7][1] = 350;
        GoldXY[7][2] = 215;
        break;
      case 39:
        GoldNum = 12;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 140;
        GoldXY[0][2] = 215;
        GoldXY[1][0] = 0;
        GoldXY[1][1] = 170;
        GoldXY[1][2] = 215;
        GoldXY[2][0] = 0;
        GoldXY[2][1] = 200;
        GoldXY[2][2] = 215;
        GoldXY[3][0] = 0;
        GoldXY[3][1] = 230;
        GoldXY[3][2] = 215;
        GoldXY[4][0] = 0;
        GoldXY[4][1] = 260;
        GoldXY[4][2] = 215;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 290;
        GoldXY[5][2] = 215;
        GoldXY[6][0] = 0;
        GoldXY[6][1] = 320;
        GoldXY[6][2] = 215;
        GoldXY[7][0] = 0;
        GoldXY[7][1] = 350;
        GoldXY[7][2] = 215;
        GoldXY[8][0] = 0;
        GoldXY[8][1] = 380;
        GoldXY[8][2] = 215;
        GoldXY[9][0] = 0;
        GoldXY[9][1] = 410;
        GoldXY[9][2] = 215;
        GoldXY[10][0] = 0;
        GoldXY[10][1] = 440;
        GoldXY[10][2] = 215;
        GoldXY[11][0] = 0;
        GoldXY[11][1] = 580;
        GoldXY[11][2] = 215;
        break;
      case 44:
        GoldNum = 12;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 100;
        GoldXY[0][2] = 220;
        GoldXY[1][0] = 1;
        GoldXY[1][1] = 130;
        GoldXY[1][2] = 240;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 160;
        GoldXY[2][2] = 220;
        GoldXY[3][0] = 1;
        GoldXY[3][1] = 190;
        GoldXY[3][2] = 200;
        GoldXY[4][0] = 1;
        GoldXY[4][1] = 220;
        GoldXY[4][2] = 180;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 245;
        GoldXY[5][2] = 195;
        GoldXY[6][0] = 1;
        GoldXY[6][1] = 270;
        GoldXY[6][2] = 210;
        GoldXY[7][0] = 1;
        GoldXY[7][1] = 295;
        GoldXY[7][2] = 225;
        GoldXY[8][0] = 1;
        GoldXY[8][1] = 320;
        GoldXY[8][2] = 210;
        GoldXY[9][0] = 1;
        GoldXY[9][1] = 345;
        GoldXY[9][2] = 195;
        GoldXY[10][0] = 1;
        GoldXY[10][1] = 370;
        GoldXY[10][2] = 180;
        GoldXY[11][0] = 1;
        GoldXY[11][1] = 395;
        GoldXY[11][2] = 195;
        break;
      case 50:
        GoldNum = 14;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 80;
        GoldXY[0][2] = 215;
        GoldXY[1][0] = 0;
        GoldXY[1][1] = 110;
        GoldXY[1][2] = 215;
        GoldXY[2][0] = 0;
        GoldXY[2][1] = 140;
        GoldXY[2][2] = 215;
        GoldXY[3][0] = 0;
        GoldXY[3][1] = 170;
        GoldXY[3][2] = 215;
        GoldXY[4][0] = 0;
        GoldXY[4][1] = 200;
        GoldXY[4][2] = 195;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 200;
        GoldXY[5][2] = 215;
        GoldXY[6][0] = 0;
        GoldXY[6][1] = 200;
        GoldXY[6][2] = 235;
        GoldXY[7][0] = 0;
        GoldXY[7][1] = 230;
        GoldXY[7][2] = 215;
        GoldXY[8][0] = 0;
        GoldXY[8][1] = 260;
        GoldXY[8][2] = 195;
        GoldXY[9][0] = 0;
        GoldXY[9][1] = 260;
        GoldXY[9][2] = 215;
        GoldXY[10][0] = 0;
        GoldXY[10][1] = 260;
        GoldXY[10][2] = 235;
        GoldXY[11][0] = 0;
        GoldXY[11][1] = 290;
        GoldXY[11][2] = 215;
        GoldXY[12][0] = 0;
        GoldXY[12][1] = 320;
        GoldXY[12][2] = 215;
        GoldXY[13][0] = 0;
        GoldXY[13][1] = 350;
        GoldXY[13][2] = 215;
        break;
      case 55:
        GoldNum = 26;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 100;
        GoldXY[0][2] = 180;
        GoldXY[1][0] = 0;
        GoldXY[1][1] = 130;
        GoldXY[1][2] = 180;
        GoldXY[2][0] = 0;
        GoldXY[2][1] = 160;
        GoldXY[2][2] = 180;
        GoldXY[3][0] = 0;
        GoldXY[3][1] = 190;
        GoldXY[3][2] = 180;
        GoldXY[4][0] = 0;
        GoldXY[4][1] = 100;
        GoldXY[4][2] = 210;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 100;
        GoldXY[5][2] = 240;
        GoldXY[6][0] = 0;
        GoldXY[6][1] = 100;
        GoldXY[6][2] = 270;
        GoldXY[7][0] = 0;
        GoldXY[7][1] = 190;
        GoldXY[7][2] = 210;
        GoldXY[8][0] = 0;
        GoldXY[8][1] = 190;
        GoldXY[8][2] = 240;
        GoldXY[9][0] = 0;
        GoldXY[9][1] = 190;
        GoldXY[9][2] = 270;
        GoldXY[10][0] = 0;
        GoldXY[10][1] = 220;
        GoldXY[10][2] = 270;
        GoldXY[11][0] = 0;
        GoldXY[11][1] = 250;
        GoldXY[11][2] = 270;
        GoldXY[12][0] = 0;
        GoldXY[12][1] = 280;
        GoldXY[12][2] = 270;
        GoldXY[13][0] = 0;
        GoldXY[13][1] = 280;
        GoldXY[13][2] = 240;
        GoldXY[14][0] = 0;
        GoldXY[14][1] = 280;
        GoldXY[14][2] = 210;
        GoldXY[15][0] = 0;
        GoldXY[15][1] = 280;
        GoldXY[15][2] = 180;
        GoldXY[16][0] = 0;
        GoldXY[16][1] = 355;
        GoldXY[16][2] = 180;
        GoldXY[17][0] = 0;
        GoldXY[17][1] = 385;
        GoldXY[17][2] = 180;
        GoldXY[18][0] = 0;
        GoldXY[18][1] = 415;
        GoldXY[18][2] = 180;
        GoldXY[19][0] = 0;
        GoldXY[19][1] = 355;
        GoldXY[19][2] = 210;
        GoldXY[20][0] = 0;
        GoldXY[20][1] = 385;
        GoldXY[20][2] = 210;
        GoldXY[21][0] = 0;
        GoldXY[21][1] = 415;
        GoldXY[21][2] = 210;
        GoldXY[22][0] = 0;
        GoldXY[22][1] = 355;
        GoldXY[22][2] = 240;
        GoldXY[23][0] = 0;
        GoldXY[23][1] = 355;
        GoldXY[23][2] = 270;
        GoldXY[24][0] = 0;
        GoldXY[24][1] = 385;
        GoldXY[24][2] = 270;
        GoldXY[25][0] = 0;
        GoldXY[25][1] = 415;
        GoldXY[25][2] = 270;
        break;
      case 59:
        GoldNum = 4;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 140;
        GoldXY[0][2] = 200;
        GoldXY[1][0] = 1;
        GoldXY[1][1] = 180;
        GoldXY[1][2] = 200;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 220;
        GoldXY[2][2] = 200;
        GoldXY[3][0] = 1;
        GoldXY[3][1] = 300;
        GoldXY[3][2] = 200;
        break;

      // A rank with no layout leaves here before any effect is added; InitGame still marks it in
      // isInitGold.
      default:
        return;
    }

    // Rows at GoldNum and above keep their zero defaults and are never read. Leftover rows from a
    // larger layout therefore have no effect.
    // A layout whose lowest row lies below 178 is lifted whole until that row is at 178, so every
    // row stays within the hero's reach and keeps its place in the pattern. For example, rank 4's
    // rows at 238, 218, 198 and 178 become 178, 158, 138 and 118. The stored value is overwritten,
    // so the lift also applies to the last argument passed below.
    int lift = 0;
    for (i = 0; i < GoldNum; i++) {
      lift = Math.max(lift, GoldXY[i][2] - 178);
    }
    for (i = 0; i < GoldNum; i++) {
      GoldXY[i][2] -= lift;

      // 在动画层上添加钱特效
      switch (GoldXY[i][0]) {
        case 0:
          // The lifted y is passed both as the y position and as the final argument. The two zeros
          // are the same for every type.
          canvas.effect.addEffectV(Effect.EFT_GOLD, GoldXY[i][1], GoldXY[i][2], (short) 0, (short) 0,
                  GoldXY[i][2]);
          break;
        case 1:
          canvas.effect.addEffectV(Effect.EFT_XuePing, GoldXY[i][1], GoldXY[i][2], (short) 0, (short) 0,
                  GoldXY[i][2]);
          break;
        case 2:
          canvas.effect.addEffectV(Effect.EFT_LanPing, GoldXY[i][1], GoldXY[i][2], (short) 0, (short) 0,
                  GoldXY[i][2]);
          break;
      }
    }
  }
	
	//游戏运行的入口
	public void RunGame(Graphics g)
	{
		// payKeyIndex is cleared first. On rank 0, hp and rage are refilled every call, so each
		// tutorial frame starts with both full.
		payKeyIndex = 0;
		//序章关卡保持满血满怒
		if(gameRank == 0){
			MainRole.hp = MainRole.maxhp;
			MainRole.rage = MainRole.maxrage;
		}
		Role.NaiJiuDown = false;
		// KOEnemyNum is capped at EnemyLen, so the HUD shows at most EnemyLen of EnemyLen and
		// checkPassRank's equality test can still match.
		if(Role.KOEnemyNum > EnemyLen)
		{
			Role.KOEnemyNum = EnemyLen;
		}
		// While a hit pause runs, nothing below advances, including the key and combo timers and
		// potion use. A stopGameRun of 10 freezes ten calls.
		if (stopGameRun == 0) {

			if (!talkIsOpen) {
				//hitAA期间暂停本帧的运行
				if (canvas.gameRole.hitAA > 0) {
					canvas.gameRole.hitAA--;
					return;
				}
				
				// With Message.pay4 set, rage is clamped to maxrage here on every frame.
				if (Message.pay4)
				{
					MainRole.rage = (short) Math.min(MainRole.rage, MainRole.maxrage);
				}
				
				ComboRun();
				MainRole.RunRole(g);

				// This is the same as gameMode != MODE_NORMAL || MainRole.state != 14. In normal
				// mode, a hero in state 14 pauses scrolling, drive waves and enemy updates.
				if(gameMode != MODE_NORMAL || MainRole.state != 14 && gameMode == MODE_NORMAL)
				{
					//横向偏移超过25屏时拉回到第二屏
					if((Tools.setOffX/canvas.map.sceen_maxX) >= 25){
						// The wrap keeps the offset from growing: 25 screens or more are pulled
						// back to the second screen with the same remainder. For example,
						// sceen_maxX 176 and setOffX 4420 give wrap 4420 - (176 + 20) = 4224,
						// leaving setOffX at 196. The hero and type 8 drive roles are shifted by
						// the same amount.
						int wrap = Tools.setOffX - (canvas.map.sceen_maxX+Tools.setOffX%canvas.map.sceen_maxX);
						Tools.setOffX -= wrap;
						MainRole.x -= wrap;
						for (int i = 0; i<driveRole.length; i++) {
							if(driveRole[i].type == 8){
								driveRole[i].x -= wrap;
							}
						} 
					}
					
					runDriveRole(g);
					canvas.gameRole.RunEnemy(g);
				}
				
				//关卡45首个敌人倒下后其余敌人一并倒下
				if (gameRank == 45 && GameEnemy[0].hp <= 0) {
					for (int i = 1; i < GameEnemy.length; i++) {
						// Only entries of type 1 to 8 that are active (state not 0) and above 0 hp
						// are set to 0 hp and state 13.
						if (GameEnemy[i].type > 0 && GameEnemy[i].type < 9 && GameEnemy[i].state != 0 && GameEnemy[i].hp > 0) {
							GameEnemy[i].hp = 0;
							GameEnemy[i].SetRoleState((byte) 13);
						}
					}
				}

			}

			// These run even while a dialog is open, so the combo prompt, key timers and potion
			// use keep ticking during talks.
			drawShowKey();

			keyEnterRun();	
			RunEnterReadyTime();
			//药水判断
			runXueLanPing(); 

		} else {
			stopGameRun--;

		}
	}
	//连招战斗键:绘图
	public void drawShowKey()
	{
		// Draws the combo arrow icons above the hero and counts down showKeyTime. In rank 0 before
		// step 26, nothing is drawn or counted unless slot 7 or slot 1 of keyLockStatus is 1.
		if (gameRank == 0)
		{
			if((eventIndex < 26) && (keyLockStatus[7] != 1) && (keyLockStatus[1] != 1))
			{
				return;
			}
			
		}
		
		//按键贴图的裁剪区域
		short[][] keyclip = {
				{14,	13,	14,	14},
				{44,	0,	14,	13},
				{0,		13,	14,	14},
				{30,	0,	14,	13},
				{15,	0,	15,	13},
				{43,	13,	15,	14},
				{0,		0,	15,	13},
				{28,	13,	15,	13}
		};
		
		// The icons are centered on the hero, MainRole.h + 8 pixels above MainRole.y. When the
		// hero is less than 20 pixels from MoveArea[2], they move 87 pixels down instead.
		int keyX = MainRole.x + MainRole.w/ 2;
		int keyY = MainRole.y - MainRole.h - 8 + (MainRole.y - canvas.map.MoveArea[2] < 20 ? 87:0);
		// Rank 0 steps 35 to 38 force the prompt off.
		if((eventIndex >= 35) && (eventIndex <= 38) && gameRank == 0)
		{
			showKeyTime = 0;

			showKeyTime = 0;
			showAttackKey = 0;
			comBoSuccess = 0;
		}

		// Arrows appear only while more than 2 frames remain.
		if (showKeyTime > 2)
		{
			if(canCombo)
			{
				//临时两个参数
				byte keyIndexUp = 0;
				// Each side draws a frame from image 114 and a key glyph from image 115. Even
				// frames use the frame at source y 0 and keyclip row 2k + 1; odd frames use the
				// frame at y 22 and row 2k. So up (k = 0) alternates rows 1 and 0, and down (k =
				// 1) alternates rows 3 and 2.
				byte keyIndexDown = 1;

				//奇偶帧交替显示两种按键贴图
				if((GCanvas.gameTime&1) == 0)
				{
			   		byte keyIndex = 0;
			   		if((keyLockStatus[7] != 1) || (gameRank != 0))
			   		{
				   		keyIndex = (byte) (keyIndexUp * 2 + 1);
							
				   		Tools.addObject(114,keyX - 12,keyY - 15,0, 0,22,22,3,(byte)0,1000);
				   		Tools.addObject(115,keyX - 12,keyY - 15,keyclip[keyIndex][0], keyclip[keyIndex][1], keyclip[keyIndex][2], keyclip[keyIndex][3],3,(byte)0,1000);
			   		}

					if((keyLockStatus[1] != 1) || (gameRank != 0))
			   		{
				   		keyIndex = (byte) (keyIndexDown * 2 + 1);
						
				   		Tools.addObject(114,keyX + 12,keyY - 15,0, 0,22,22,3,(byte)0,1000);
				   		Tools.addObject(115,keyX + 12,keyY - 15,keyclip[keyIndex][0], keyclip[keyIndex][1], keyclip[keyIndex][2], keyclip[keyIndex][3],3,(byte)0,1000);
			   		}
				}
				else
				{							
					byte keyIndex = 0;//这个决定显示哪个按键的贴图
					if((keyLockStatus[7] != 1) || (gameRank != 0))
					{
						keyIndex = (byte) (keyIndexUp << 1);

						Tools.addObject(114,keyX - 12,keyY - 15,0, 22,22,22,3,(byte)0,1000);
						Tools.addObject(115,keyX - 12,keyY - 15,keyclip[keyIndex][0], keyclip[keyIndex][1], keyclip[keyIndex][2], keyclip[keyIndex][3],3,(byte)0,1000);
					}
					
					if((keyLockStatus[1] != 1) || (gameRank != 0))
					{
						keyIndex = (byte) (keyIndexDown << 1);

						Tools.addObject(114,keyX + 12,keyY - 15,0, 22,22,22,3,(byte)0,1000);
						Tools.addObject(115,keyX + 12,keyY - 15,keyclip[keyIndex][0], keyclip[keyIndex][1], keyclip[keyIndex][2], keyclip[keyIndex][3],3,(byte)0,1000);
					}
				}
			}
			//连招提示
			if(eventIndex == 22)
			{
				if((GCanvas.gameTime % 3) != 0){

					Tools.addObject((byte) 4, "按指示方向键发动连招！", Tools.setOffX+56, Tools.setOffY+266,20, 0, 1000);
					Tools.addObject((byte) 4, "按指示方向键发动连招！", Tools.setOffX+55, Tools.setOffY+265,20, 0xffff00, 1000);
				}
			}
			if(eventIndex == 17)
			{
				if((GCanvas.gameTime % 3) != 0){
					Tools.addObject((byte) 4, "按指示方向键发动连招！", Tools.setOffX+56, Tools.setOffY+266,20, 0, 1000);
					Tools.addObject((byte) 4, "按指示方向键发动连招！", Tools.setOffX+55, Tools.setOffY+265,20, 0xffff00, 1000);
				}
			}
		}
			
		// The countdown pauses in rank 0 steps 19 to 27, so the prompt stays until the tutorial
		// key branch clears it. Elsewhere it falls by one per frame.
		if (showKeyTime > 0 && (gameRank != 0 || eventIndex != 19 && eventIndex != 20 && eventIndex != 21 && eventIndex != 22 && eventIndex != 23 && eventIndex != 24 && eventIndex != 25 && eventIndex != 26 && eventIndex != 27))
		{
			showKeyTime--;
		}
		
		// When the timer reaches 0, the prompt and the success flag are cleared.
		if(showKeyTime == 0)
		{
			showKeyTime = 0;
			showAttackKey = 0;//是否显示攻击键
			comBoSuccess = 0;
		}
	}
	/**
	 * Ends the attack hold window at once and puts the hero in state 1.
	 */
	public void keyEnterFree()
	{
		keyEnterIsOk = 0;
		keyEnterTime = 0;
		MainRole.SetRoleState((byte) 1);
	}
	
	public  void drawShadow(int x,int y,int drawlvl)
	{
		Tools.addObject(148, x, y, 20, (byte) 0, drawlvl);
	}

	//有关药水的逻辑
	public  void runXueLanPing()
	{
		// Potions are used automatically. Nothing happens while riding in normal mode.
		if(RoleIsDrive && gameMode == MODE_NORMAL){return;}
		// Below half hp (maxhp * 50 / 100), with no red potions and the hero not in state 13, the
		// status switches once to ST_BUYYAOPIN and the call ends.
		if (MainRole.hp < MainRole.maxhp * 50 / 100) {
			//没有血瓶且未处于死亡状态时提示一次
			if(isTiShiYaopin1==0&&xuepingNum ==0&&MainRole.state!=13){
				isTiShiYaopin1 = 1;
				GCanvas.gameStatus = GCanvas.ST_BUYYAOPIN;
				return;
			}
			if(xuepingNum>0){
	// Drinks until full or out of potions. For example, maxhp 500, addHpnum 150 and hp 240 use two
	// potions: 390, then 540 capped to 500. One floating text effect follows, however many were
	// used.
	while(MainRole.hp<MainRole.maxhp&&xuepingNum>0){
		xuepingNum--;
		MainRole.hp += addHpnum;
		MainRole.hp =(short) Math.min(MainRole.maxhp, MainRole.hp);
		}
		canvas.effect.addEffectV(Effect.EFT_StrFly,(short)( MainRole.x-Tools.setOffX-20),(short)( MainRole.y-35-Tools.setOffY),(short)0,(short)3,(short)MainRole.y);
		}else{
			// Out of potions at 0 hp, state 13 is set once, guarded by canvas.DeadEff.
			if(MainRole.hp<=0&&canvas.DeadEff == 0&&xuepingNum ==0){
				MainRole.SetRoleState((byte)13);
				canvas.DeadEff = 1;
			}
		}
		}
	
		// Rage at or below 210 follows the same rules with blue potions, except that the one-time
		// prompt (status 6) is skipped when Message.pay4 is set and does not end the call. For
		// example, rage 100 with maxrage 300 uses three potions: 190, 280, then 370 capped to 300.
		if(MainRole.rage<=210){
			if(isTiShiNuqi1==0&&lanpingNum ==0){
				isTiShiNuqi1 = 1;
				//蓝量报警
				if(!Message.pay4){
					GCanvas.setST((byte) 6);
				}				
			}
			if(lanpingNum>0){
while(MainRole.rage<MainRole.maxrage&&lanpingNum>0){
	lanpingNum--;
	MainRole.rage += addMpnum;
	MainRole.rage =(short) Math.min(MainRole.maxrage, MainRole.rage);
}
canvas.effect.addEffectV(Effect.EFT_StrFly,(short)( MainRole.x-Tools.setOffX-20),(short)( MainRole.y-35-Tools.setOffY),(short)0,(short)4,(short)MainRole.y);

}
		}

	}

	/**
	 * Counts enterReadyTime down while attacks are gated, then opens the gate on the call that
	 * finds it at 0.
	 */
	public  void RunEnterReadyTime()
	{
		if (!enterReady)
		{
			if (enterReadyTime > 0)
			{
				enterReadyTime--;
			
			} else
			{
				enterReady = true;
			}
		}
	}
	/**
	 * The counter survives comboTime calls after the last hit and resets on the next call. With
	 * comboTime 25, it is cleared 26 calls after the hit.
	 */
	public  void ComboRun()
	{
		if(comboNumber > 0)
		{
			if (comboTime == 0)
			{
				comboNumber = 0;
			}
			else if(comboTime > 0)
			{
				comboTime --;
			}
		}
	}

	/**
	 * The window shrinks from 25 to 10 frames from the 100th hit on. drawCombo uses the same 25 or
	 * 10 to scale its timer bar.
	 */
	public  void addCombo() {
		comboNumber++;
		if (comboNumber >= 100) {
			comboTime = 10;
		} 
		else {
			comboTime = 25;
		}

	}
	/**
	 * Runs the per-frame timers: the attack hold window, the double-tap window and the HUD
	 * catch-up of temphp and temprage.
	 */
	public  void keyEnterRun() 
	{
		if (keyEnterIsOk == 1) {
			if (keyEnterTime > 0) {
				keyEnterTime--;
			} else {
				keyEnterIsOk = 0;
				keyEnterTime = 0;
				if (MainRole.state == 3)
				{
					MainRole.SetRoleState((byte) 1);
				}
			}
		}
		// A double tap armed with lianxuqianTime 4 is dropped on the fifth call: four calls count
		// down to 0 and the next one clears lianxuqianOK.
		if(lianxuqianOK!=0){
			if(lianxuqianTime>0){
				lianxuqianTime--;	
			}else {
					lianxuqianOK = 0;
			}
		}
		
		//显示用的血量、怒气逐步追上实际值
		if(temphp > MainRole.hp){
			temphp -= 2;
			if(temphp<MainRole.hp){
				temphp = MainRole.hp;
			}	
		}
		if(temprage>MainRole.rage){
			temprage -= 2;
			if(temprage<MainRole.rage){
				temprage = MainRole.rage;
			}	
		}

	}
	/**
	 * Decides whether the rank is cleared. When the hero reaches the exit area, it advances
	 * gameRank and starts the pass transition. Drive mode, pursue mode and rank 60 rely on their
	 * scripts instead.
	 */
	public  void checkPassRank()
	{
		if (gameMode == MODE_DRIVE || gameMode == MODE_PURSUE)
		{
			return;
		}
		byte enemyAliveNum = (byte) GameEnemyLen;
		if(gameRank == 60)
		{
			return;
		}
		// The alive count starts at GameEnemyLen and drops for each entry of type 9 or more, or in
		// state 0. For example, 5 entries with two in state 0 and one of type 9 leave 2, so the
		// check stops.
		for (int i = 0; i < GameEnemy.length; i++)
		{
			//非敌人类型不计入
			if (GameEnemy[i].type >= 9)
			{
				enemyAliveNum--;
			//状态为0的不计入
			} else if (GameEnemy[i].state == 0)
			{
				enemyAliveNum--;
			}
		}

		if (enemyAliveNum > 0)
		{
			return;
		}
		
		// Requires all EnemyLen knockouts counted and no script running. Rank 0 also needs
		// eventIndex 72 or more.
		if((EnemyLen == Role.KOEnemyNum) && (!EventCtrl) && (!isEvent))
		{
			if((gameRank == 0) && (eventIndex < 72))
			{
				return;
			}
			//过关箭头
			if ((GCanvas.gameTime&1) == 0){
				// The exit arrow sits on the right screen edge, midway between MoveArea[2] and
				// MoveArea[3], and is drawn on even frames.
				Tools.addObject(78, Tools.setOffX + 176, Tools.setOffY + (canvas.map.MoveArea[2] + canvas.map.MoveArea[3]) / 2 ,24, (byte) 0, 50);
			}
			
			// The hero's box, using only a quarter of its height, is tested against NextRankArea
			// shifted up by 64.
			if (Tools.hit(MainRole.x, MainRole.y,MainRole.w,MainRole.h / 4, 
					canvas.map.NextRankArea[0], (canvas.map.NextRankArea[1] + canvas.map.NextRankArea[3] - 64), 
					canvas.map.NextRankArea[2], canvas.map.NextRankArea[3])) {
				initPassEffect();
				gameRank++;
				
				//更新通关记录
				byte[] toRank = {1,6,13,22,33,46,0};
				// Reaching rank 1, 6, 13, 22, 33 or 46 sets RankState[0] to RankState[5]. The loop
				// stops at 6, so the table's trailing 0 is never compared.
				for (int i = 0; i < 6; i++)
				{
					if (gameRank == toRank[i])
					{
						canvas.RankState[i] = 1;
						break;
					}
				}
				
				// Message.pay10 sets RankState[6] on every pass.
				if(Message.pay10){
					canvas.RankState[6] = 1;
				}
				
				// Ranks above 100 skip shop ranks by mapping onto 1 to 60. Rank 103 gives (3 % 60)
				// + 1 = 4, which is listed, so it becomes 104.
				if (gameRank > 100)
				{
					//跳过商店关卡
					byte[] shopRank = {4, 11, 17, 20, 26, 31, 39, 44, 50, 55, 59};
					for (int i = 0; i < 11; i++)
					{
						if (( gameRank - 100) % 60 + 1 == shopRank[i])
						{
							gameRank++;
							return;
						}
					}
					return;
				}
			}
		}
	}
	/**
	 * Hands the screen to the pass transition, with fangkuaiguoduIndex reset to 0.
	 */
	public  void initPassEffect()
	{
		canvas.fangkuaiguoduIndex = 0;
		GCanvas.gameStatus = GCanvas.ST_PASSEFT;
	}
	public  void drawCombo(Graphics g)
	{
		
		// Picks the bonus tier shown for counts above 10. Counts 11 to 20 give 5, each further ten
		// adds 5 up to 61 to 70 at 30, then 71 to 80 gives 50, 81 to 90 gives 60, 91 to 100 gives
		// 80 and above 100 gives 100. For example, 45 hits show 20.
		byte num = 0;
		
		if(comboNumber > 10 && comboNumber <= 20){
			num = 5;
		}
		else if(comboNumber > 20 && comboNumber <= 30){
			num = 10;
		}
		else if(comboNumber > 30 && comboNumber <= 40){
			num = 15;
			
		}
		else if(comboNumber > 40 && comboNumber <= 50){
			num = 20;
			
		}
		else if(comboNumber > 50 && comboNumber <= 60){
			num = 25;
			
		}
		else if(comboNumber > 60 && comboNumber <= 70){

			num = 30;
		}
		
		else if(comboNumber > 70 && comboNumber <= 80){
			num = 50;
		}
		
		else if(comboNumber > 80 && comboNumber <= 90){
			num = 60;
		}
		
		else if(comboNumber > 90 && comboNumber <= 100){
			num = 80;
		}
		
		else if(comboNumber > 100){
			num = 100;
			
		}
		if(comboNumber>=1){			 
			if (comboTime > 0) {
				// Digit table for image 117: ten groups of x, y, width and height, one per digit,
				// stepping 13 pixels.
				int[] numData = { 0, 0, 13, 14, 13, 0, 13, 14, 26, 0, 13, 14,
						39, 0, 13, 14, 52, 0, 13, 14, 65, 0, 13, 14,
						78, 0, 13, 14, 91, 0, 13, 14, 104, 0, 13, 14,
						117, 0, 13, 14
				};
				Tools.drawnum(117, comboNumber,
						Tools.setOffX + 40, Tools.setOffY + 65 + 7, numData, 0, 0, 20,500);		

				// The label pulses on the first three frames after a hit: comboTime 25, 24 and 23
				// below 100 hits, and 10, 9 and 8 from 100 on, matching what addCombo sets. Other
				// values use the clip at source y 0.
				if(comboNumber < 100){
				switch (comboTime) {
				case 23:
				case 25:
					Tools.addObject(35, Tools.setOffX + 55,
							72 + Tools.setOffY,0, 30, 40, 15, 20, (byte)0, 500);
					break;
				case 24:
					Tools.addObject(35, Tools.setOffX + 55,
							72 + Tools.setOffY,0, 15, 40, 15, 20, (byte)0, 500);
					break;
				default:
					Tools.addObject(35, Tools.setOffX + 55,
							72 + Tools.setOffY, 0, 0, 40, 15, 20, (byte)0, 500);
					break;
				}}
				else
				{
					switch (comboTime) {
					case 8:
					case 10:
						Tools.addObject(35, Tools.setOffX + 55,
								72 + Tools.setOffY,0, 15, 40, 15, 20, (byte)0, 500);
						break;
					case 9:
						Tools.addObject(35, Tools.setOffX + 55,
								72 + Tools.setOffY,0, 30, 40, 15, 20, (byte)0, 500);
						break;
					default:
						Tools.addObject(35, Tools.setOffX + 55,
								72 + Tools.setOffY, 0, 0, 40, 15, 20, (byte)0, 500);
						break;
				}}
				}
			
			// Above 10 hits, a bonus line blinks on three of every four frames.
			if(comboNumber>10){
				
				if((GCanvas.gameTime % 4)!=0){
					int[] NumData = { 7, 0, 7, 9, 14, 0, 7, 9, 21, 0, 7, 9, 28, 0, 7, 9, 35, 0, 7, 9, 42, 0, 7, 9, 49, 0, 7, 9, 56, 0, 7, 9, 63, 0, 7, 9, 70, 0, 7, 9 };
					Tools.addObject(181, Tools.setOffX+21, Tools.setOffY+98,42, 14,41, 14, 20,(byte)0,500);
					Tools.addObject(137, Tools.setOffX + 65,Tools.setOffY+ 101,77, 0,7, 9, 20, (byte)0,500);
					Tools.drawnum(137, num,Tools.setOffX + 87,Tools.setOffY+ 101,NumData, 0,0, 20,500);
					Tools.addObject(137, Tools.setOffX + 94,Tools.setOffY+ 101,84, 0,9, 9, 20, (byte)0,500);}			
				}
			//连击剩余时间条
			Tools.addObject(36, Tools.setOffX + 15,Tools.setOffY + 90, 20, (byte)0, 500);
			// The timer bar is 71 pixels scaled by the remaining window, so comboTime 10 of 25
			// gives 71 * 10 / 25 = 28 pixels.
			Tools.addObject((byte) 1,  Tools.setOffX + 20,Tools.setOffY + 92 ,71*comboTime/(comboNumber >= 100 ? 10 : 25), 2, true,20, 0xf57f00,500);
		}
		}
		//封装的数字绘制方法
		public  byte drawimgNumber(byte type,int number,int x,int y,int LeftRight,int drawlvl){
			// Draws the absolute value of number with digit strip images and returns its digit
			// count. Digits are split least significant first into slipNum and drawn from the most
			// significant, so 305 becomes {5, 0, 3} and draws 3, 0, 5. Types 0 and 1 center the
			// string on x, type 3 starts it at x, and all center it on y. A value of 0 still
			// yields one digit.
			byte w = 0,h = 0;
			int count = 0;
			byte [] slipNum = new byte[10];
			int tempnumber = 0;
			
			//取正数绝对值
	         if(number>=0)
	         {
	        	 tempnumber = number;
	         }else {
	        	 tempnumber = -number;
			}
	         
			//按位拆分，低位在前
			while(count <= 9)
			{
				slipNum[count] = (byte) (tempnumber%10);
				tempnumber /= 10;
				count++;
				if(tempnumber==0)break;
			}
			int dx = x;
			int dy = y;
			int totalcount = count ;
			switch (type) {
			case 0:
				w = 13;h = 14;
				//dx为左
				dx -= count*w/2;
				dy -= h/2;
				
				while(count>0)
				{
					Tools.addObject(117,dx,dy,w*slipNum[count-1], 0,w,h,20,(byte)0,drawlvl);
					dx+=w;
					count--;
				}
				break;
			case 1:
				w = 19;h = 21;
				//dx为左
				dx -= count*w/2;
				dy -= h/2;
				while(count>0)
				{
					Tools.addObject(21,dx,dy,w*slipNum[count-1], 0,w,h,20,(byte)0,drawlvl);
					dx+=w;
					count--;
				}
				break;
			case 2:
				w = 14;h = 17;
				//dx为左
				dx -= count*w/2;
				dy -= h/2;
				while(count>0)
				{
					dx+=w;
					count--;
				}
				break;
			case 3:
				w = 7;h = 10;
				dy -= h/2;
				while(count>0)
				{
					Tools.addObject(129,dx,dy,w*slipNum[count-1], 0,w,h, 20,(byte)0,drawlvl);
					dx+=w;
					count--;
				}
				break;
			}
			return (byte) totalcount;
		}
		public  void respondKey(){		
			MainRole.isLeft = MainRole.nextIsLeft ?1:0;
		}
		// 添加事件到EventV里，para2为对话索引
		public void addEventV(short type,short para1,short para2,short para3,short para4,short para5)
		{
			// Every caller here passes 0 for para5. checkEvent uses that slot as the entry's step
			// counter, so each event starts from its first step.
			short [] event = new short[6];
			event[0] = type;
			event[1] = para1;
			event[2] = para2;
			event[3] = para3;
			event[4] = para4;
			event[5] = para5;
			EventV.addElement(event);
		}
		// 添加特殊对白
		public  void addEventTalk(String text,short head)
		{
			// head picks the speaker shown by drawName (0 to 12), or -1 for a box without a name
			// tag. The text's position in EventTalk becomes para2.
			short number = (short) EventTalk.size();
			EventTalk.addElement(text);
			addEventV(Event_talk, head, number, (short) 0, (short) 0, (short) 0);
		}

			
	/**
	 * Runs script step eventIndex of the current rank once. A step that ends in break falls
	 * through to the reset at the end, so isEvent goes false and the script waits, either for its
	 * queued talk, wait or walk (whose completion bumps eventIndex and sets isEvent) or for a
	 * checkRunEvent trigger. A step that returns keeps isEvent true and runs again next frame,
	 * which is how polling and multi-frame steps work. A rank or step with no case also resets.
	 */
	public void EventRun() {
		switch(gameRank) {
			case 0:										//序章
			switch(eventIndex) {
				case 0:									//恶棍闯入
					// addEventWait(1) finishes on its first checkEvent call, which DrawGame makes
					// right after this, so step 1 runs on the next frame.
					EventCtrl = true;
					GameEnemy[0].x=440; GameEnemy[0].y=111; GameEnemy[0].isLeft=0; GameEnemy[0].state=1; GameEnemy[0].hp = GameEnemy[0].maxhp=130;
					GameEnemy[1].x=450; GameEnemy[1].y=136; GameEnemy[1].isLeft=0; GameEnemy[1].state=1; GameEnemy[1].hp=GameEnemy[1].maxhp=130;
					GameEnemy[2].x=600; GameEnemy[2].y=136; GameEnemy[2].isLeft=1; GameEnemy[2].state=1; GameEnemy[2].hp=GameEnemy[2].maxhp=130;
					GameEnemy[3].x=600; GameEnemy[3].y=111; GameEnemy[3].isLeft=1; GameEnemy[3].state=1; GameEnemy[3].hp=GameEnemy[3].maxhp=130;
					addEventWait((short)1);
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("想不到这荒废的村子里，居然还藏有女人！", (short)10);
					break;
				case 2:
					EventCtrl = true;
					addEventTalk("你们想干嘛！你们再靠近，我可要叫了……", (short)9);
					break;
				case 3:
					EventCtrl = true;
					addEventTalk("喂！等等……老大说了，做为暴龙军团的小弟。", (short)11);
					break;
				case 4:									//恶棍们开始靠近
					EventCtrl = true;
					addEventTalk("一定要做一个高尚的小弟，一个纯粹的小弟，一个有道德的小弟，一个脱离了低级趣味的小弟，一个有益于军团的小弟！", (short)11);
					// The two left enemies get Xmove 8 and the two right ones -8, so they close in
					// from both sides.
					for(int i=0;i<4;i++){
						GameEnemy[i].Xmove=(short)(i<2?8:-8);
					}
					break;
				case 5:
					EventCtrl = true;
					addEventTalk("嘿嘿！我要女人！", (short)10);
					break;
				case 6:
					EventCtrl = true;
					addEventTalk("……太没追求了！", (short)11);
					break;
				case 7:									//恶棍们走到各自位置
					EventCtrl = true;
					// Target x for each of the four enemies. The step returns, staying active,
					// until no enemy needs to move, then queues a one-frame wait to reach step 8.
					int posX[] = new int[]{480,490,560,560};
					boolean allStop = true;
					for(int i=0;i<4;i++){
						boolean isLeft = GameEnemy[i].x > NvZhuProp[0];
						if(!isLeft && GameEnemy[i].x < posX[i] && GameEnemy[i].state!=2){
							GameEnemy[i].state = 2;
							GameEnemy[i].roleMove(8, 0);
							allStop = false;
						}else{
							GameEnemy[i].SetRoleState((byte)1);
						}
						if(isLeft && GameEnemy[i].x > posX[i] && GameEnemy[i].state!=2){
							GameEnemy[i].state = 2;
							allStop = false;
						}else{
							GameEnemy[i].SetRoleState((byte)1);
						}
					}
					if(allStop){
						addEventWait((short)1);
					}else{
						return;
					}
					break;
				case 8:
					EventCtrl = true;
					addEventTalk("该死的，斯特鲁你个混球再不出来，晚上你就等着睡沙发吧！", (short)9);
					break;
				case 9:
					EventCtrl = true;
					// Places the hero at x 300.
					MainRole.x = 300;
					addEventTalk("咦？这杀气……我预感我要倒霉了！", (short)10);
					break;
				case 10:								//恶棍转身
					GameEnemy[1].isLeft = 1;
					// A wait of 10 finishes on the tenth checkEvent call.
					addEventWait((short)10);
					break;
				case 11:
					EventCtrl = true;
					addEventTalk("预感你妹啊！就在我们背后！", (short)11);
					break;
				case 12:								//镜头跟随主角
					EventCtrl = true;
					Map.followMainRoll = true;
					addEventWait((short)20);
					break;
				case 13:								//主角跑到指定位置
					EventCtrl = true;
					// Walks the hero (role type 0) to (420, 141). Step 14 follows when RunToPoint
					// reports arrival.
					addEventRuntoXY((short)0, (short)420, (short)141);
					break;
				case 14:								//等待二士兵跑到恶棍身边后
					EventCtrl = true;
					GameEnemy[0].isLeft = 1;
					// Polled every frame. Enemies 2 and 3 move down until y 151 and y 173, and
					// walk until they are within 8 pixels of enemies 1 and 0. When both are in
					// place, the script jumps to the side branch at step 115, which returns to
					// step 15 at step 124.
					if(GameEnemy[2].y < 151){
						GameEnemy[2].Ymove = 8;
					}else{
						GameEnemy[2].Ymove = 0;
					}
					if(GameEnemy[3].y < 173){
						GameEnemy[3].Ymove = 8;
					}else{
						GameEnemy[3].Ymove = 0;
					}
					if(GameEnemy[2].x < GameEnemy[1].x + 8){
						GameEnemy[2].SetRoleState((byte)1);
					}else if(GameEnemy[2].state != 2){
						GameEnemy[2].SetRoleState((byte)2);
					}
					if(GameEnemy[3].x < GameEnemy[0].x + 8){
						GameEnemy[3].SetRoleState((byte)1);
					}else if(GameEnemy[3].state != 2){
						GameEnemy[3].SetRoleState((byte)2);
					}
					if(GameEnemy[2].x < GameEnemy[1].x + 8
					&& GameEnemy[3].x < GameEnemy[0].x + 8){
						eventIndex = 115;
					}
					return;
				case 15:								//提示用5号键攻击
					EventCtrl = true;
					addEventTalk("#B５号键#A是攻击。", (short)0);
					break;
				case 16:								//小小的锁按键
					EventCtrl = true;
					// Opens only slot 4 (key 5 and OK). At step 16, the tutorial key branch moves
					// on to step 17 when the attack starts.
					LockKey(53);
					break;
				case 17:								//连续按5是连击
					EventCtrl = true;
					addEventTalk("连续按#B５号键#A这个是连击。", (short)0);
					break;
				case 18:								//小小的锁按键
					EventCtrl = true;
					LockKey(53);
					break;
				case 19:								//锁定按键
					EventCtrl = true;
					// Only key 2 or up is open at first; slot 4 is then opened too so attacks
					// still work.
					LockKey(50);
					keyLockStatus[4] = 1;
					addEventTalk("这个箭头是什么？", (short)9);
					break;
				case 20:								//这是自创招式！
					EventCtrl = true;
					addEventTalk("这是自创的招式！连续攻击三次再按2键或者上方向键即可释放攻击技#B幻影拳#A！", (short)0);
					break;
				case 21:								//等待
					EventCtrl = true;
					// Advancing and returning keeps isEvent true, so step 22 runs on the next
					// frame without any queue entry.
					eventIndex++;
					return;
				case 22:								//接下来可连击了
					EventCtrl = true;
					// Step 22 enables the combo and asks for up (ShowKeyDir 0); step 27 asks for
					// down (1). The tutorial key branch compares the pressed direction with
					// ShowKeyDir.
					canCombo = true;
					ShowKeyDir = 0;
					break;
				case 23:								//提示快速出刀
					// Waits until the hero is in state 1 with MainRole.index above 0 before
					// speaking.
					if(MainRole.state==1 && MainRole.index>0){
						EventCtrl = true;
						addEventTalk("重击完了后我的快速出刀还能继续攻击哦！", (short)0);
					}else{
						return;
					}
					break;
				case 24:								//小小的锁按键
					EventCtrl = true;
					LockKey(53);
					break;
				case 25:								//小小的锁按键
					EventCtrl = true;
					LockKey(56);
					keyLockStatus[4] = 1;
					addEventTalk("这个箭头又是什么？", (short)9);
					break;
				case 26:								//提示火焰旋风腿
					EventCtrl = true;
					addEventTalk("幻影拳之后继续连击三次，按8或者下方向键即可释放最强招式#B火焰旋风腿#A。", (short)0);
					break;
				case 27:								//小小的解锁按键
					EventCtrl = true;
					canCombo = true;
					ShowKeyDir = 1;
					keyLockStatus[4] = 0;
					break;
				case 28:								//女主称赞
					MainRole.SetRoleState((byte)1);
					EventCtrl = true;
					addEventTalk("哇！亲爱的，帅呆了！", (short)9);
					break;
				case 29:								//主角回应！
					eventIndex = 29;
					EventCtrl = true;
					addEventTalk("那是当然，阿拉德大陆上最强的格斗之王就是我了！", (short)0);
					break;
				case 30:			//等待
					EventCtrl = true;
					eventIndex++;
					return;
				case 31:			//敌人进场
					short Enemy[][] = new short[][]{
					//x,y,方向,HP,x移动,状态
						{20,190,0,330,0,0},
						{20,230,0,330,0,0},
						{20,270,0,330,0,0},
						{50,210,0,330,0,0},
						{50,250,0,330,0,0},
						{290,190,1,330,-8,2},
						{290,230,1,330,-8,2},
						{290,270,1,330,-8,2},
						{260,210,1,330,-8,2},
						{260,250,1,330,-8,2}
					};
					for(int i=0;i<10;i++){
						// Table x is relative to the camera offset and table y is shifted up by
						// 104. For example, row {20,190,...} with setOffX 0 gives x=20, y=86.
						GameEnemy[i].x=Tools.setOffX+Enemy[i][0];
						GameEnemy[i].y=Enemy[i][1]-104;
						GameEnemy[i].isLeft=Enemy[i][2];
						GameEnemy[i].nextIsLeft=Enemy[i][2]==1;
						GameEnemy[i].Xmove=Enemy[i][4];
						GameEnemy[i].hp=GameEnemy[i].maxhp=Enemy[i][3];
						GameEnemy[i].SetRoleState((byte)Enemy[i][5]);
					}
					// Step 31 ends on break at step 32, so the script waits for checkRunEvent's
					// step 32 trigger.
					EventCtrl = true;
					eventIndex++;
					break;
				case 32:									//等待
					EventCtrl = true;
					eventIndex++;
					return;
				case 33:
					EventCtrl = true;
					// Leaves blade 1 with durability 1; step 34's trigger waits for it to reach 0.
					Role.DaoNaiJiu[1]=1;	//损坏刀
					eventIndex++;
					return;
				case 34:			//主角召唤毁灭之刃
					EventCtrl = true;
					addEventTalk("做为格斗之王，又怎么能少的了我身份的象征！出来吧，#B毁灭之刃#A！", (short)0);
					break;
				case 35:									//小小的锁
					EventCtrl = true;
					// Only key 1 is open, so switching to weapon 3 is the only input step 36
					// accepts.
					LockKey(49);
					eventIndex++;
					break;
				case 36:
					EventCtrl = true;
					break;
				case 37:
					EventCtrl = true;
					break;
				case 38:									//主角喊话
					if(GameEnemy[0].state==1 && MainRole.state==1){
						EventCtrl = true;
						addEventTalk("居然会有这么多人，尝尝我的怒火吧！#B佛怒红莲#A！", (short)0);
					}
					break;
				case 39:									//小小的锁
					EventCtrl = true;
					LockKey(35);
					eventIndex++;
					break;
				case 40:
					EventCtrl = true;
					break;
				case 41:
					EventCtrl = true;
					if(MainRole.state==1 && MainRole.index>0){
						addEventTalk("嘿，全都解决了。", (short)0);
					}
					break;
				case 42:									//女主回应
					EventCtrl = true;
					addEventTalk("别沾沾自喜了，不过是些小小弟而已……", (short)9);
					break;
				case 43:									//主角回应
					EventCtrl = true;
					addEventTalk("来再多也没用，哈哈，这个世界即将成为我的舞台！", (short)0);
					break;
				case 44:			//暴龙闪现
					EventCtrl = true;
					// Enemy 12 enters from x 60 with 500 hp in state 15, with Xmove 15.
					GameEnemy[12].x = 60;
					GameEnemy[12].y = 126;
					GameEnemy[12].state = 15;
					GameEnemy[12].isLeft = 0;
					GameEnemy[12].hp = GameEnemy[12].maxhp = 500;
					GameEnemy[12].Xmove = 15;
					eventIndex++;
					return;
				case 45:									//视野返回初始区域
					EventCtrl = true;
					// Pans back 20 per frame while DrawGame leaves the camera alone in rank 0
					// steps 45 to 58. From setOffX 410, it takes 20 frames to reach 10.
					if(Tools.setOffX>10){
						Tools.setOffX-=20;
						return;
					}else{
						eventIndex++;
					}
					return;
				case 46:
					EventCtrl = true;
					addEventTalk("有我暴龙王的存在，你也敢号称格斗之王？", (short)8);
					break;
				case 47:
					EventCtrl = true;
					addEventTalk("笑话！让我先来陪你玩玩吧！", (short)8);
					break;
				case 48:
					EventCtrl = true;
					// Enemy 12 dashes in state 16 while the camera follows at 15 per frame, until
					// the enemy's x + 80 passes the heroine's x.
					if(GameEnemy[12].x+80 > NvZhuProp[0]){
						eventIndex++;
					}else{
						Tools.setOffX+=15;
						if(GameEnemy[12].state != 16){
							GameEnemy[12].SetRoleState((byte)16);
						}
					}
					return;
				case 49:
					EventCtrl = true;
					addEventTalk("啊！", (short)9);
					break;
				case 50:
					EventCtrl = true;
					// index counts frames here because the step returns. Calls with index 0 and 4
					// move the heroine to y -100 and set enemy 12 to state 17. The call with index
					// 7 advances, so the step lasts eight frames.
					if(index%2 == 0){
						if(index%4 == 0){
							NvZhuProp[1]=-100;
							GameEnemy[12].SetRoleState((byte)17);
						}
					}else{
						if(index > 6){
							eventIndex++;
						}
					}
					index++;
					return;
				case 51:
					EventCtrl = true;
					// Enemy 12 is removed (state 0) once it passes the right screen edge, at
					// Tools.setOffX + Map.screenWidth.
					if(GameEnemy[12].x > Tools.setOffX + Map.screenWidth){
						GameEnemy[12].SetRoleState((byte)0);
						eventIndex++;
					}else{
						if(GameEnemy[12].state != 17){
							GameEnemy[12].SetRoleState((byte)17);
						}
					}
					return;
				case 52:
					EventCtrl = true;
					Map.followMainRoll = true;
					eventIndex++;
					return;
				case 53:
					EventCtrl = true;
					addEventTalk("#B赛丽亚#A！", (short)0);
					break;
				case 54:
					EventCtrl = true;
					// Step 54 jumps to 56; there is no case for step 55.
					eventIndex=56;
					return;
				case 56:
					EventCtrl = true;
					addEventTalk("哈哈哈哈，妹子，回去哥让你知道什么才是真功夫！", (short)8);
					break;
				case 57:
					EventCtrl = true;
					eventIndex++;
					return;
				case 58:			//跳晋级剧情
					EventCtrl = true;
					// Step 58 jumps to 60.
					eventIndex=60;
					return;
				case 59:									//结束
					EventCtrl = false;
					break;
				
				case 60:									//惊叹
					EventCtrl = true;
					addEventTalk("该死！没想到他真正的目标会是赛利亚！必须立刻追上去，出来吧——#B烈焰战车#A！", (short)0);
					break;
				case 61:
					EventCtrl = true;
					LockKey(55);
					break;
				case 62:									//视野变化，镜头对准主角游历
					// Step 62 frees the camera and jumps to 65.
					Map.followMainRoll = false;
					eventIndex=65;
					return;
				case 63:									//等待
					EventCtrl = true;
					eventIndex++;
					return;
				case 64:
					EventCtrl = true;
					addEventTalk("既然这个世界已经千疮百孔，就让我来将这一切混乱重归平静！", (short)0);
					Map.followMainRoll = false;
					break;
				case 65:			//主角游历
					EventCtrl = true;
					// The hero walks right with roleMove(15, 0) until past the right edge, then
					// the script jumps to 70.
					if(MainRole.x>Tools.setOffX+176){
						eventIndex=70;
					}else if(MainRole.state != 2){
						MainRole.roleMove(15, 0);
					}
					return;
				case 66:			//被打支援事件
					EventCtrl = true;
					addEventTalk("为什么受伤的总是我！", (short)1);
					break;
				case 67:			//士兵进场
					EventCtrl = true;
					// Enemy 10 walks right. This step ends on break at 68, so step 68 runs again
					// each time checkRunEvent sees enemy 10 past x + 191.
					GameEnemy[10].Xmove = 10;
					GameEnemy[10].isLeft = 0;
					GameEnemy[10].SetRoleState((byte)2);
					eventIndex++;
					break;
				case 68:			//士兵离场
					EventCtrl = true;
					if(GameEnemy[10].x>=Tools.setOffX+176+15){
						GameEnemy[10].SetRoleState((byte)0);
						eventIndex++;
						return;
					}else{
						GameEnemy[10].Xmove = 10;
						if(GameEnemy[10].state != 2){
							GameEnemy[10].SetRoleState((byte)2);
						}
					}
					break;
				case 69:			//主角立誓
					EventCtrl = true;
					addEventTalk("暴龙王，我一定要把#B艾尔#A从你手里救出来的！从今天起我的名字叫做复仇之刃！", (short)0);
					break;
				case 70:			//跳晋级剧情
					// Leaves the tutorial for rank 1 in drive mode. It sets weapon 0, unlocks
					// RankState[0] and sets the hero width to 48. Blade 1 and 2 durability become
					// half of RoleDaoProp[n][2] (100 gives 50) and blade 3 becomes its full value.
					// A save failure is only printed, and ST_LOAD then runs InitGame, which keeps
					// gameMode for rank 1.
					gameRank++;
					Map.followMainRoll = true;
					gameMode = MODE_DRIVE;
					RoleIsDrive = true;
					RoleWeaponID = 0;
					canvas.RankState[0] = 1;
					
					MainRole.w = 48;
					Role.DaoNaiJiu[1] = (short)(Role.RoleDaoProp[1][2]/2);		//刀耐久恢复一半
					Role.DaoNaiJiu[2] = (short)(Role.RoleDaoProp[2][2]/2);		//刀耐久恢复一半
					Role.DaoNaiJiu[3] = Role.RoleDaoProp[3][2];					//刀耐久恢复满
					
					try{
						canvas.writeDB();
					}catch(Exception e){
						e.printStackTrace();
					}
					GCanvas.setST(GCanvas.ST_LOAD);
					break;
					
				case 104:								//敌人进场
					int Enemy1[][] = new int[][]{
					//x,y,方向,HP,x移动,状态
						{20,190,0,330,0,0},
						{20,230,0,330,0,0},
						{20,270,0,330,0,0},
						{50,210,0,330,0,0},
						{50,250,0,330,0,0},
						{290,190,1,330,-8,2},
						{290,230,1,330,-8,2},
						{290,270,1,330,-8,2},
						{260,210,1,330,-8,2},
						{260,250,1,330,-8,2}
					};
					// Step 104 waits until enemy 5 has walked to the camera's x + 290 - 115 = x +
					// 175. It then stops enemies 5 to 9 and returns to step 15. Until then, it
					// restores each enemy's table state whenever it differs.
					if(GameEnemy[5].x<=Tools.setOffX+Enemy1[5][0]-115){
						for(int i=5;i<10;i++){
							GameEnemy[i].SetRoleState((byte)1);
						}
						eventIndex = 15;
					}else{
						for(int i=0;i<10;i++){
							if(GameEnemy[i].state != Enemy1[i][5]){
								GameEnemy[i].SetRoleState((byte)Enemy1[i][5]);
							}
						}
					}					
					return;
				// The side branch starts with one frame of delay and a 5-frame wait before its
				// lines.
				case 115:			//支援事件
					EventCtrl = true;
					eventIndex++;
					return;
				case 116:			//支援事件
					EventCtrl = true;
					addEventWait((short)5);
					break;
				case 117:			//翻正面
					EventCtrl = true;
					MainRole.isLeft=1;
					addEventTalk("亲爱的，我这不是第一次登场嘛，好歹要注意一下形象，你可别生气。", (short)0);
					break;
				case 118:
					EventCtrl = true;
					addEventTalk("赶紧把这些烦人的家伙赶走。", (short)9);
					break;
				case 119:
					EventCtrl = true;
					addEventTalk("魔族越来越多，我们必须尽快返回村庄，把这里已经被占领的情况告诉村长！", (short)9);
					break;
				case 120:
					EventCtrl = true;
					addEventTalk("这忧郁的眼神！这矫捷的身手！这诡异的武器！", (short)10);
					break;
				case 121:
					EventCtrl = true;
					addEventTalk("难道他就是绰号格斗之王的斯特鲁？", (short)10);
					break;
				case 122:
					EventCtrl = true;
					addEventTalk("兄弟们，一起上，女人留给我！", (short)10);
					break;
				case 123:
					EventCtrl = true;
					addEventTalk("居然敢打我女人的主意，活得不耐烦了是吧？砍死你们！", (short)0);
					break;
				case 124:			//回到攻击教学
					// End of the side branch: back to the attack tutorial at step 15.
					eventIndex = 15;
					return;
				}
			break;
			
			case 1:										//第一话
			switch(eventIndex) {
				case 2:									//暴龙喊话
					EventCtrl = true;
					addEventTalk("哼！老实回家等着吧，等我玩腻了自然放她回来。", (short)8);
					break;
				case 3:									//暴龙驾车逃走
					// Rank 1 step 3 runs after the drive failure trigger. The type 8 drive role
					// flees right at Xmove 20 in state 17 while the hero stays in state 15, until
					// the role's frameX passes the right edge.
					for(int i=0;i<driveRole.length;i++){
						if(driveRole[i].type==8){		//找到战车
							if(driveRole[i].frameX >= Tools.setOffX+176){	//暴龙居然逃跑
								eventIndex++;
								return;
							}else{
								driveRole[i].Xmove=20;
								if(driveRole[i].state !=17){
									driveRole[i].SetRoleState((byte)17);
								}
							}
						}
					}
					if(MainRole.state != 15){	//原地暴走
						MainRole.SetRoleState((byte)15);
					}
					return;
				case 4:
					EventCtrl = true;
					addEventTalk("混蛋！", (short)0);
					break;
				case 5:
					// Waits using index: ++index > 10 holds on the eleventh call, which switches
					// to pursue mode and starts the transition.
					if(++index>10){		//等待后进入下一关
						index = 0;
						canvas.engine.gameMode = MODE_PURSUE;
						initPassEffect();
						Map.followMainRoll = false;
					}
					return;
				case 10:
					EventCtrl = true;
					addEventTalk("哼！不过如此，想要追上我，你还早的很呐！给我拦住他！", (short)8);
					break;
				case 11:
					EventCtrl = true;
					addEventTalk("是，老大！", (short)12);
					// The last GameEnemy entry gets Xmove 20; step 12 keeps it in state 17 until
					// it passes the right edge.
					GameEnemy[GameEnemy.length-1].Xmove=20;
					break;
				case 12:
					int k = GameEnemy.length-1;
					if(GameEnemy[k].x< Tools.setOffX+176){
						if(GameEnemy[k].state != 17){
							GameEnemy[k].SetRoleState((byte)17);
						}
					}else{
						eventIndex++;
					}
					return;
				case 13:
					// Entries length - 4 to length - 2 turn left, the camera follows the hero
					// again, and the hero gets Xmove 20.
					for(int i=GameEnemy.length-4; i<GameEnemy.length-1; i++){
						GameEnemy[i].isLeft = 1;
					}
					Map.followMainRoll = true;
					MainRole.Xmove = 20;
					eventIndex++;
					return;
				case 14:									//继续向前
					// The hero runs to x 360. Entries length - 13 to length - 2 that he passes
					// while they are in state 1 switch to state 13.
					if(MainRole.x<360){
						for(int i=GameEnemy.length-13; i<GameEnemy.length-1; i++){
							if(MainRole.x>GameEnemy[i].x){			//当我超过一个敌人时
								if(GameEnemy[i].state==1){
									GameEnemy[i].SetRoleState((byte)13);
								}
							}
						}
						if(MainRole.state != 2){
							MainRole.SetRoleState((byte)2);
						}
					}else{
						MainRole.SetRoleState((byte)1);
						eventIndex++;
					}
					return;
				case 15:									//敌人停下,防守态势
					for(int i=GameEnemy.length-13; i<GameEnemy.length-1; i++){
						if(GameEnemy[i].state==1){
							GameEnemy[i].SetRoleState((byte)13);
						}
					}
					eventIndex++;
					return;
				case 16:
					// Puts the hero in state 14 with MainRole.index 0. Step 17 waits until the
					// hero leaves that state before talking.
					if(MainRole.state!=14){
						MainRole.SetRoleState((byte)14);
						MainRole.index=0;
					}
					eventIndex++;
					return;
				case 17:
					if(MainRole.state!=14){
						addEventTalk("赛丽亚，等着我！", (short)0);
					}else{
						return;
					}
					break;
				case 18:
					EventCtrl = true;
					addEventTalk("既然这个世界已经千疮百孔，就让我来将这一切混乱重归平静！", (short)0);
					break;
				case 19:				//变换世界观
					// Clears effects and drive groups, shows the text area and jumps to 30, which
					// waits for GCanvas.systemEvent to return to 0.
					Effect.EffectV.removeAllElements();
                    driveRole = new Role[0];
					driveRoleArray.removeAllElements();
					GCanvas.showTextArea("这个世界已经遭到严重的破坏，如果不阻止暴龙军团的恶行，人类必将被毁灭，美丽的阿拉德大陆也将不复存在！世界在等着你来拯救，立刻成为救世主，救回赛利亚！彻底毁灭暴龙军团吧！");
					eventIndex = 30;
					return;
				case 20:
					addEventTalk("绝对要把赛利亚抢回来！", (short)0);
					break;
				case 21:
					addEventTalk("使用#B上#A、#B下#A键控制战车移动，#B右#A键#B极速飙车#A，加油冲吧！", (short)0);
					break;
				case 22:				//开始快乐耍战车吧！
					EventCtrl = false;
					break;
				case 30:			//等待系统事件结束
					EventCtrl = true;
					if(GCanvas.systemEvent == 0){
						eventIndex = 31;
					}
					return;
				case 31:				//发送请求
					// Steps 31 and 32 send one request through canvas.msg unless Message.pay11 is
					// already set, then poll pay11 each frame. Once it is set, normal mode and the
					// pass transition follow.
					if(!Message.pay11){
						canvas.msg.toSendState(11, (byte)26, (byte)23);
					}
					eventIndex++;
					return;
				case 32:			//等待回复结束晋级剧情
					if(Message.pay11){
						gameMode = 0;
						initPassEffect();
						EventCtrl = false;
					}else{
						return;
					}
					break;
			}
			break;
			
			case 4:										//第一抢
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventTalk("这……这些东西如果能为我所用，暴龙王什么的都将被我踩在脚下！", (short)0);
					break;
				case 1:
					// Pans 20 per frame to 160; step 2 then opens ST_BUYCHE with ST_PLAY
					// remembered as lastStatus.
					if(Tools.setOffX<160){
						Tools.setOffX+=20;
					}else{
						eventIndex++;
					}
					return;
				case 2:
					isEvent = false;
					EventCtrl = false;
					GCanvas.lastStatus = GCanvas.ST_PLAY;
					GCanvas.gameStatus = GCanvas.ST_BUYCHE;
					break;		//结束
			}
			break;
			
			case 5:										//第二抢
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					// Ranks 5, 12, 21, 45 and 60 open with the same pan: 20 per frame to a target
					// x, then a talk. The following step waits for setOffX to be 10 or less, which
					// happens once DrawGame lets the camera follow the hero again.
					if(Tools.setOffX<240){
						Tools.setOffX+=20;
						return;
					}else{
						addEventTalk("又来了个不知死活的东西……看来今天可以有肉吃了！", (short)7);
					}
					break;
				case 1:
					EventCtrl = true;
					if(Tools.setOffX<=10){
						addEventTalk("机械兽？真麻烦，就让你成为我拯救世界的第一个垫脚石吧！", (short)0);
					}else{
						return;
					}
					break;
				case 2:
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
			case 6:										//子语音
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					// Aside text is drawn as a sliding box by checkEvent; #E colors it green.
					addEventasideTalk("#E我不接电话啊，因为我有病，我有什么病啊，我有神经病……#A");
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("谁在这时候打电话给我？喂喂？是谁？我很忙的！", (short)0);
					break;
				case 2:
					EventCtrl = true;
					addEventTalk("格斗之王，想不想听听你女人的叫声？", (short)8);
					break;
				case 3:
					EventCtrl = true;
					addEventTalk("亲爱的，赶紧来救我！啊~~别…别过来…不要摸这里~~~~那里也不行了！噢啊啊啊啊…", (short)9);
					break;
				case 4:
					EventCtrl = true;
					addEventTalk("啧啧，手感真不错…格斗之王，希望你能来得及赶上我跟你女人的这部好戏。", (short)8);
					break;
				case 5:
					EventCtrl = true;
					addEventTalk("赛丽亚……等我！", (short)0);
					break;
				case 6:
					isEvent = false;
					EventCtrl = false;
					break;
			}
			break;
			
			case 12:										//第三抢
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					if(Tools.setOffX<240){
						Tools.setOffX+=20;
						return;
					}else{
						addEventTalk("哔卟．．．敌人，消灭！", (short)7);
					}
					break;
				case 1:
					EventCtrl = true;
					if(Tools.setOffX<=10){
						addEventTalk("……又是这些家伙，能换个花样吗？休想阻挡我！", (short)0);
					}else{
						return;
					}
					break;
				case 2:
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
			case 13:									//第四话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					// Resets the weapon to 0 before the talk. Step 1 then sets weapon 2 and
					// returns, so isEvent stays true; the next call finds weapon 2 and breaks,
					// leaving the queued 5-frame wait to bring in step 2.
					RoleWeaponID = 0;
					addEventTalk("赛丽亚……不知道怎么样了！得抓紧时间！可惜这些武器弱暴了，还是换上强力的武器吧！", (short)0);
					break;
				case 1:
					EventCtrl = true;
					if(RoleWeaponID != 2){
						RoleWeaponID = 2;
						addEventWait((short)5);
						return;
					}
					break;
				case 2:
					EventCtrl = true;
					// Holds the hero in state 3 until canCombo turns on, then forces state 6,
					// clears the prompt and moves on.
					if(MainRole.state!=3 && MainRole.state!=6){
						MainRole.SetRoleState((byte)3);
					}
					if(canCombo){
						showAttackKey = 0;
						showKeyTime = 0;
						comBoSuccess = 1;
						MainRole.SetRoleState((byte)6);
						eventIndex++;
					}
					return;
				case 3:
					EventCtrl = true;
					if(MainRole.state==1){
						addEventTalk("还是这样比较爽，如果能换成#B商城里的神器#A，那我就能秒杀这些烦人的家伙了！", (short)0);
					}else{
						return;
					}
					break;
				case 4:									//结束
					isEvent = false;
					EventCtrl = false;
					break;
			}
			break;
			
			case 17:									//第五话
			switch(eventIndex) {
				case 0:
					if(Tools.setOffX<320){
						Tools.setOffX+=20;
						return;
					}else{
						EventCtrl = true;
						addEventTalk("我的战车！我的神器！终于又见到你们了！", (short)0);
					}
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("曾经有个变身成神的机会放在我的面前，我没有好好珍惜，结果让我一路坎坷，一路心酸，如果再给我一次机会，我一定会选择装备神器！", (short)0);
					break;
				case 2:				//戏份结束
					isEvent = false;
					EventCtrl = false;
					GCanvas.lastStatus = GCanvas.ST_PLAY;
					GCanvas.gameStatus = GCanvas.ST_BUYCHE;
					break;
			}
			break;
			
			case 21:									//第六话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					if(Tools.setOffX<240){
						Tools.setOffX+=20;
						return;
					}else{
						addEventTalk("咦？这么快就追来了？我还没享受完呢，死胖子，给我挡住他！小美人~我们去#B戈壁密室#A再战三百回合！", (short)8);
					}
					break;
				case 1:
					EventCtrl = true;
					// Enemy 12 walks right with the heroine following at 8 per frame and facing
					// right (NvZhuProp[2] is 0). It is removed once past MoveArea[1] + 20, and the
					// next call queues a 3-frame wait.
					if(GameEnemy[12].state != 0){
						GameEnemy[12].isLeft = 0;
						GameEnemy[12].nextIsLeft = false;
						GameEnemy[12].Xmove = 8;
						NvZhuProp[0]+=8;
						NvZhuProp[2] = 0;
						if(GameEnemy[12].state != 2){
							GameEnemy[12].SetRoleState((byte)2);
						}
						if(GameEnemy[12].x > canvas.map.MoveArea[1]+20){
							GameEnemy[12].SetRoleState((byte)0);
						}
						return;
					}else{
						addEventWait((short)3);
					}
					break;
				case 2:
					EventCtrl = true;
					if(Tools.setOffX<=10){
						addEventTalk("混蛋格斗之王！马上都该轮到我爽了，你居然跑出来搅局？我要在你身上发泄我的欲火！", (short)2);
					}else{
						return;
					}
					break;
				case 3:
					EventCtrl = true;
					addEventTalk("死胖子没想到你还有这种嗜好！去地狱寻找你的基友吧！", (short)0);
					break;
				case 4:
					EventCtrl = true;
					addEventTalk("先打完了再说！", (short)2);
					break;
				case 5:				//戏份结束
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
			case 22:									//第七话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventTalk("这是什么地方...我怎么好像从来没来过...完了，不会是迷路了吧。", (short)0);
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("要是有#B商城里卖的战车#A就爽死了！跑的又快，攻击又高，这些杂毛就是被秒杀的货！", (short)0);
					break;
				case 2:				//戏份结束
					isEvent = false;
					EventCtrl = false;
					GCanvas.setST(GCanvas.ST_BUYCHE);
					break;
			}
			break;
			
			case 32:									//第八话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventTalk("又是你，这次我要把你打成筛子。", (short)1);
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("哈哈，刚刚你的老相好还在念叨着你呢！不过我已经送他下地狱了，放心！我马上就送你下去见他！你们还真是重口味啊……", (short)0);
					break;
				case 2:				//戏份结束
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
			case 33:									//第九话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventTalk("这种味道…没错，是赛丽亚的体香，看来我已经快接近他们了！", (short)0);
					break;
				case 1:
					EventCtrl = true;
					addEventasideTalk("#E我不接电话啊，因为我有病，我有什么病啊，我有神经病……#A");
					break;
				case 2:					//电话
					EventCtrl = true;
					addEventTalk("又是谁！喂喂？赶紧给我说话！", (short)0);
					break;
				case 3:
					EventCtrl = true;
					addEventTalk("斯特鲁……快来……我已经吃不消了……", (short)9);
					break;
				case 4:
					EventCtrl = true;
					addEventTalk("赛丽亚！一定要留着力气等我来！", (short)0);
					break;
				case 5:
					EventCtrl = true;
					addEventTalk("小美人……不要停啊……我们继续……", (short)8);
					break;
				case 6:
					EventCtrl = true;
					addEventTalk("混蛋！你把我惹火了！暴龙军团！", (short)0);
					break;
				case 7:					//结束
					isEvent = false;
					EventCtrl = false;
					break;
			}
			break;
			
			case 45:									//第十话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					if(Tools.setOffX<120){
						Tools.setOffX+=20;
						return;
					}else{
						addEventTalk("此…此…此树是我栽…栽，此…此路是我…我…开，要想过…过…此路，留下买路…路…路…", (short)3);
					}
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("财你妹啊！又是哪冒出来的傻帽，快给哥闪开！", (short)0);
					break;
				case 2:
					EventCtrl = true;
					addEventTalk("老...老...老板交...交...代过，不...不...不能...能...能让你过...过...", (short)3);
					break;
				case 3:					//对话一
					EventCtrl = true;
					if(Tools.setOffX<=10){
						addEventTalk("看刀！你个二货！", (short)0);
					}else{
						return;
					}
					break;
				case 4:						//战斗
					// Hands control back for the fight and sets step 5, which checkRunEvent starts
					// after enemy 0 falls.
					EventCtrl = false;
					isEvent = false;
					eventIndex++;
					break;
				case 5:
					EventCtrl = true;
					addEventTalk("大爷饶命啊～我上有８０老母，下有７岁小娃，全家就靠我一人过活了，大人饶命啊！", (short)3);
					break;
				case 6:					//对话一
					EventCtrl = true;
					addEventTalk("我靠！你怎么不结巴了？", (short)0);
					break;
				case 7:
					EventCtrl = true;
					addEventTalk("这个...我们岛国人平时求饶的话说的比较多...", (short)3);
					break;
				case 8:
					EventCtrl = true;
					addEventTalk("去死吧！", (short)0);
					break;
				case 9:
					EventCtrl = true;
					addEventTalk("啊...雅蠛蝶！", (short)3);
					break;
				case 10:
					// Rank 45 advances here, using the same RankState table and pay10 rule as
					// checkPassRank.
					gameRank++;
					byte toRank[] = new byte[]{1, 6, 13, 22, 33, 46, 0};
					for(int i=0; i<6; i++){
						if(gameRank == toRank[i]){
							canvas.RankState[i] = 1;
							break;
						}
					}
					if(Message.pay10){
						canvas.RankState[6] = 1;
					}
					initPassEffect();
					eventIndex++;
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
			case 46:									//第十一话
			switch(eventIndex) {
				case 0:
					EventCtrl = true;
					addEventTalk("终于要到了，小宝贝！你一定要坚持等到我来！", (short)0);
					break;
				case 1:
					EventCtrl = true;
					addEventasideTalk("#C美女即将清白不保，一切努力将要化为虚有，是否骑上#A#B战车#A#C节约时间，立刻赶往现场英雄救美？#A");
					break;
				case 2:
					isEvent = false;
					EventCtrl = false;
					GCanvas.setST(GCanvas.ST_BUYCHE);
					break;
			}
			break;
			
			case 60:									//第十二话
			switch(eventIndex) {
				case 0:					//美琉恐惧
					EventCtrl = true;
					if(Tools.setOffX < 240){
						Tools.setOffX += 20;
						return;
					}else{
						addEventTalk("啊~你别过来！", (short)9);
					}
					break;
				case 1:
					EventCtrl = true;
					addEventTalk("小宝贝，你叫啊，你叫破喉咙也没人理你，现在就让我完全的占有你吧！", (short)8);
					break;
				case 2:
					EventCtrl = true;
					addEventTalk("还好我赶来及时！呔！你个废物离我的小宝贝远点！", (short)0);
					break;
				case 3:
					addEventTalk("我靠，居然给你追到这里！看来我得亲自让你尝尝我的厉害了！", (short)8);
					break;
				case 4:					//对话
					EventCtrl = true;
					if(Tools.setOffX <= 10){
						// Moves the heroine to (700, 400) once the camera is back.
						NvZhuProp[0] = 700;
						NvZhuProp[1] = 400;
						addEventTalk("哥今天就要代表月亮消灭你，纳命来！", (short)0);
					}else{
						return;
					}
					break;
				case 5:
					EventCtrl = false;
					isEvent = false;
					eventIndex++;
					break;
				
				case 6:					//暴龙喊话
					EventCtrl = true;
					addEventTalk("有两下子，看来要费点力气了，看招！", (short)8);
					break;
				case 7:
					// Gives enemy 3 30000 hp and state 3. The next frame hands control back at
					// step 8, leaving step 9 for checkRunEvent.
					GameEnemy[3].maxhp = 30000;
					GameEnemy[3].hp = GameEnemy[3].maxhp;
					GameEnemy[3].SetRoleState((byte)3);
					eventIndex++;
					return;
				case 8:
					EventCtrl = false;
					isEvent = false;
					eventIndex++;
					break;
				case 9:					//暴龙喊话
					EventCtrl = true;
					// Removes enemies 0 to 2. Step 10 brings them back as type 8 with 30000 hp at
					// the camera's x + 110 and y + 200, 220 and 240.
					if(GameEnemy[0].state != 0){
						GameEnemy[0].SetRoleState((byte)0);
					}
					if(GameEnemy[1].state != 0){
						GameEnemy[1].SetRoleState((byte)0);
					}
					if(GameEnemy[2].state != 0){
						GameEnemy[2].SetRoleState((byte)0);
					}
					addEventTalk("哥，休息下行不…我这把老骨头经不起你这么折腾啊！哎哟！", (short)8);
					break;
				case 10:					//boss的小怪进场
					EventCtrl = true;
					GameEnemy[0].type = 8;
					GameEnemy[0].hp = GameEnemy[0].maxhp = 30000;
					GameEnemy[0].x = Tools.setOffX+110;
					GameEnemy[0].y = Tools.setOffY+200;
					GameEnemy[0].SetRoleState((byte)1);
					GameEnemy[1].type = 8;
					GameEnemy[1].hp = GameEnemy[1].maxhp = 30000;
					GameEnemy[1].x = Tools.setOffX+110;
					GameEnemy[1].y = Tools.setOffY+220;
					GameEnemy[1].SetRoleState((byte)1);
					GameEnemy[2].type = 8;
					GameEnemy[2].hp = GameEnemy[2].maxhp = 30000;
					GameEnemy[2].x = Tools.setOffX+110;
					GameEnemy[2].y = Tools.setOffY+240;
					GameEnemy[2].SetRoleState((byte)1);
					GameEnemy[3].hp = GameEnemy[3].maxhp = 30000;
					GameEnemy[3].SetRoleState((byte)3);
					eventIndex++;
					return;
				case 11:					//战斗
					isEvent = false;
					EventCtrl = false;
					eventIndex++;
					break;
				case 12:					//主角喊话
					EventCtrl = true;
					addEventTalk("跟我抢女人！哈哈哈哈！我打你个不能自理！", (short)0);
					break;
				case 13:					//美琉的反应
					EventCtrl = true;
					addEventTalk("斯特鲁你好帅！", (short)9);
					break;
				case 14:					//进入下一关
					// Final step: next rank and pass transition.
					gameRank++;
					initPassEffect();
					eventIndex++;
					EventCtrl = false;
					isEvent = false;
					break;
			}
			break;
			
		}
		
		/*复位*/
		isEvent = false;
		// Resets state for steps that ended on break; steps that returned skip both lines.
		index = 0;
	}

	/**
	 * A wait of N finishes on the checkEvent call where the step counter reaches N, so it lasts N
	 * calls.
	 */
	public void addEventWait(short waitTime) {
		// 增加等待事件
		addEventV(Event_wait, waitTime, (short) 0, (short) 0, (short) 0,
				(short) 0);
	}

	/**
	 * roleType 0 walks the hero; a value above 100 walks GameEnemy[roleType - 100].
	 */
	public void addEventRuntoXY(short roleType, short x, short y) {
		addEventV(Event_runtoxy, roleType, x, y, (short) 0, (short) 0);
	}

	/**
	 * Strips #X color markers. Each # drops itself and the next letter, which becomes the color of
	 * the characters after it (A before any marker). For example, "#B５号键#A是攻击。" has 11 characters
	 * and 7 visible ones, colored B, B, B, A, A, A, A. A # as the last character makes charAt(i +
	 * 1) throw StringIndexOutOfBoundsException.
	 */
	public void getChangeString(String str) {
		int point = 0;
		int strLen = str.length();
		int tempLen = strLen;
		char col = 'A';
		for (int i = 0; i < strLen; i++) {
			if (str.charAt(i) == '#') {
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

	/**
	 * Opens the typed dialog. The text is split first, typing starts at startindex characters,
	 * rows are 20 pixels apart, and talkisWait stays 0 until drawframetalk1 reaches the end.
	 */
	public void AddFrameTalk(String text, short x, short y, short wide,
			short hight, short startindex, short drawlvl) {
		// 加入一个会话框
		getChangeString(text);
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

	/**
	 * Draws the speaker tag: a framed box name.length() * (strW + 3) + 3 wide with the name in
	 * red, plus a portrait on the right for ids 0, 8 and 9 only. Any id outside 0 to 12 throws
	 * ArrayIndexOutOfBoundsException.
	 */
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

		short w = (short) (Name[id].length() * (GCanvas.strW + 3) + 3);
		short dx = 8;
		short dy = (short) ((h - (GCanvas.strH - 4)) / 2);
		drawTongyiFrame1((short) x, (short) y, w, (short) h, (short) (drawlvl - 1));
		Tools.addObject((byte) 4, Name[id], x + dx - 3, y + dy, 20, 0xff0000,
				drawlvl);
		int img = 0;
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

	/**
	 * Draws two filled rectangles: a colored one and a dark one inset by 2, which leaves a 2-pixel
	 * border. drawTongyiFrame2 and drawTongyiFrame3 do the same with other colors.
	 */
	public void drawTongyiFrame1(short x, short y, short w, short h,
			short drawlvl) {
		Tools.addObject((byte) 1, x, y, w, h, true, 20, 0x58b8, drawlvl);
		Tools
				.addObject((byte) 1, x + 2, y + 2, w - 4, h - 4, true, 20,
						0x080808, drawlvl);
	}

	/**
	 * Only the head of eventV runs, one step per call. event[0] is the type and event[5] counts the
	 * steps. Finishing an event sets isEvent, advances eventIndex and removes the head. An empty
	 * queue leaves nowEvent at -1.
	 */
	public void checkEvent(Vector eventV) {
		// 事件驱动
		short[] event = null;
		nowEvent = -1;
		if (eventV.size() == 0)
			return;
		event = ((short[]) eventV.elementAt(0));
		String text;

		switch (nowEvent = event[0]) {
		case Event_talk:
			// Talk step 0 opens the box at (5, 156), 166 by 50, on draw level 2000. The entry then
			// waits for the box to close, which happens when the confirm key is pressed after the
			// text has finished typing.
			if (event[5] == 0) {
				text = (String) EventTalk.elementAt(event[2]);
				if (event[1] == -1) {
					AddFrameTalk(text, (short) 5, (short) 156,
							(short) 166, (short) 50, (short) 0, (short) 2000);
				} else {
					AddFrameTalk(text, (short) 5, (short) 156,
							(short) 166, (short) 50, (short) 0, (short) 2000);
				}
				event[5] += 1;
			} else if (!talkIsOpen) {
				isEvent = true;
				eventIndex += 1;
				eventV.removeElementAt(0);
			}
			// While the box is open, its frame is queued each frame at the bottom of the screen,
			// 176 by 54, with a 27-high name tag above it unless the speaker is -1.
			if (talkIsOpen) {
				if (event[1] == -1) {
					drawTongyiFrame2((short) Tools.setOffX, (short) (Tools.setOffY + 208 - 54), (short)176, (short) 54,(short) 1995);
				} else {
					drawName((byte) event[1], Tools.setOffX,
							Tools.setOffY + 208 - 81, 27, 1996);
					drawTongyiFrame2((short) Tools.setOffX,
							(short) (Tools.setOffY + 208 - 54), (short) 176,
							(short) 54, (short) 1995);
				}
			}
			break;

		case Event_runtoxy:
			// 0 moves MainRole. Values above 100 move GameEnemy[event[1] - 100], so 103 is
			// GameEnemy[3].
			if (event[1] == 0) {
				if (event[5] == 0) {
					MainRole.SetRoleState((byte) 2);
					event[5] += 1;
				} else {
					// When RunToPoint returns true, the walk ends, the role goes to state 1 and
					// the script advances.
					if (MainRole.RunToPoint(event[2], event[3])) {
						isEvent = true;
						eventIndex += 1;
						MainRole.SetRoleState((byte) 1);
						eventV.removeElementAt(0);
					}
				}
			} else if (event[1] > 100) {

				if (event[5] == 0) {
					GameEnemy[event[1] - 100].SetRoleState((byte) 2);
					event[5] += 1;
				} else {
					if (GameEnemy[event[1] - 100].RunToPoint(event[2], event[3])) {
						isEvent = true;
						eventIndex += 1;
						GameEnemy[event[1] - 100].SetRoleState((byte) 1);
						eventV.removeElementAt(0);
					}
				}
			}
			break;
		case Event_GameRankadd:
			// Finishes on the sixth call, advancing the rank and starting the pass transition.
			if ((event[5] += 1) == 6) {
				isEvent = true;
				eventIndex += 1;
				gameRank += 1; //通关自动变下一关。
				initPassEffect();
				eventV.removeElementAt(0);
			}
			break;
		case Event_asideTalk: {
			// Aside steps: step 0 loads the text and places the box at x 176, and step 1 moves it
			// once and sets step 2. From then on it slides 80 per call, pinned at 0 once it would
			// pass it, giving 176, 96, 16, -64, 0. The step counter caps at 10; at 5 the flag
			// becomes 2 so confirm is accepted. After confirm, the box slides left 80 per call
			// through 0, -80, -160, -240 and finishes once x is -176 or less.
			if (event[5] == 0) {
				text = (String) EventTalk.elementAt(event[1]);
				getChangeString(text);
				AsideTalkKeyflag = 1;
				event[5] += 1;
				AsideX = 176;
				AsideY = 104;
			} else if (event[5] == 1) {
				if (AsideX > 0) {
					AsideX -= 80;
				}
				drawframetalkAside(AsideX, AsideY, 176, 20, 1000);
				if (AsideTalkKeyflag == 1) {
					event[5] += 1;
				}
			} else {
				if (event[5] == 5) {
					AsideTalkKeyflag = 2;
				}
				event[5] += 1;
				if (event[5] > 10) {
					event[5] = 10;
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
		case Event_wait:
			// Finishes on the call where the counter equals event[1].
			if ((event[5] += 1) == event[1]) {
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
	 * Experience needed at a level is lvl² + lvl, so level 4 needs 20 and level 10 needs 110.
	 */
	public short getlvlupExp(short lvl) {
		return (short) (lvl * lvl + lvl);
	}

	/**
	 * Draws the red and blue potion icons with their counts at the top of the HUD.
	 */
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

	/**
	 * Queues the HUD: frame, hp, rage and exp bars, level, weapon or mount durability, score,
	 * potions, the enemy counter and the rage markers. Bars are 66 pixels when full, so hp 250 of
	 * 500 gives 33; the exp bar is scaled against getlvlupExp.
	 */
	public void drawUI(int drawlvl) {
		// 画主角的属性,血条...
		int[] NumData = { 7, 0, 7, 9, 14, 0, 7, 9, 21, 0, 7, 9, 28, 0, 7, 9,
				35, 0, 7, 9, 42, 0, 7, 9, 49, 0, 7, 9, 56, 0, 7, 9, 63, 0, 7,
				9, 70, 0, 7, 9 };

		Tools.addObject(160, Tools.setOffX, Tools.setOffY, 20, (byte) 0,
				drawlvl);
		short x = (short) (30 + Tools.setOffX);
		short y = (short) (3 + Tools.setOffY);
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
			// On foot, weapon 0 shows an image clip instead of a durability number.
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
		if (gameRank != 0 && gameMode != MODE_DRIVE
				&& gameMode != MODE_PURSUE) {
			// 会闪烁的背景
			NumData = new int[] { 7, 0, 7, 9, 14, 0, 7, 9, 21, 0, 7, 9, 28, 0,
					7, 9, 35, 0, 7, 9, 42, 0, 7, 9, 49, 0, 7, 9, 56, 0, 7, 9,
					63, 0, 7, 9, 70, 0, 7, 9 };
			// Enemy counter box showing KOEnemyNum / EnemyLen, in normal mode outside rank 0. Its
			// border blinks between two blues.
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
			// Rage markers blink on two of every three frames at x + 59, x + 79 or x + 99 for 30,
			// 80 and 160 rage, the costs of the *, 0 and # specials in Keypress_Engine.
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

	/**
	 * Draws the whole aside text at once, centered both ways on (talkX, talkY). For example, talkW
	 * 176 and strW 12 give (176 - 8) / 15 = 11 characters per row. 25 characters then take 3 rows
	 * with 3 on the last, the box is 3 * 20 + 8 = 68 high, and the text starts at talkY - 30.
	 */
	public void drawframetalkAside(int talkX, int talkY, int talkW,
			int talkIntervalH, int talkdrawlvl) {
		int widthNum = (talkW - 8) / (GCanvas.strW + 3);
		int dx = talkX + 4;
		dx = dx
				+ (talkW - 8 - (GCanvas.strW + 3)
						* Math.min(widthNum, talkLen)) / 2;
		int charBlen = talkLen;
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

	/**
	 * Like addEventTalk, but the text's position goes in para1 and no speaker is kept.
	 */
	public void addEventasideTalk(String text) {
		short number = (short) EventTalk.size();
		EventTalk.addElement(text);
		addEventV(Event_asideTalk, number, (short) 0, (short) 0, (short) 0, (short) 0);
	}

	/**
	 * Returns 1 when keyCode's slot holds 1 and 0 otherwise; key codes not listed always return 0.
	 * Keypress_Engine drops a key that returns 0, so a slot of 1 lets the key through.
	 */
	public byte checkLockKey(int keyCode) {
		// 全锁与数字键锁
		switch (keyCode) {
		case GCanvas.KEY_RS: // 右软键
			if (keyLockStatus[13] == 1)
				return 1;
			break;
		case GCanvas.KEY_LS: // 左软键
			if (keyLockStatus[12] == 1)
				return 1;
			break;
		case GCanvas.KEY_OK:
		case 53:
			if (keyLockStatus[4] == 1)
				return 1;
			break;
		case GCanvas.KEY_RIGHT:
		case 54:
			if (keyLockStatus[5] == 1)
				return 1;
			break;
		case GCanvas.KEY_LEFT:
		case 52:
			if (keyLockStatus[3] == 1)
				return 1;
			break;
		case GCanvas.KEY_DOWN:
		case 56:
			if (keyLockStatus[7] == 1)
				return 1;
			break;
		case GCanvas.KEY_UP:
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
	 * Releases a level before the next one loads: trap data, the event queue and every effect
	 * list, the dialog, the enemies and their image data, then the event strings.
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

	/**
	 * Drops role image slots 1 to 16 while keeping slot 0, along with four effect data slots.
	 */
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
		canvas.effect.EftClipData[Effect.EFT_SWORD] = null;
		canvas.effect.EftFrameData[Effect.EFT_SWORD] = null;

		canvas.effect.EftClipData[Effect.EFT_CANNON] = null;
		canvas.effect.EftFrameData[Effect.EFT_CANNON] = null;

		canvas.effect.EftClipData[Effect.EFT_BOSSBOOM] = null;
		canvas.effect.EftFrameData[Effect.EFT_BOSSBOOM] = null;

		canvas.effect.EftClipData[Effect.EFT_SHOT] = null;
		canvas.effect.EftFrameData[Effect.EFT_SHOT] = null;

	}

   /**
    * Completes a pending combo. Down or 8 gives state 4, up or 2 gives state 6, and both end the
    * prompt with comBoSuccess 1. Any other key only cancels the combo and returns false, so the
    * caller handles it as a normal press.
    */
   public boolean keyCombo(int keyCode) {
    switch (keyCode) {
      case GCanvas.KEY_DOWN:
      case 56:
        showAttackKey = 0;
        showKeyTime = 0;
        comBoSuccess = 1;
        MainRole.SetRoleState((byte) 4);
      break;
      case GCanvas.KEY_UP:
      case 50:
        showAttackKey = 0;
        showKeyTime = 0;
        comBoSuccess = 1;
        MainRole.SetRoleState((byte) 6);
      break;
      default:
        showKeyTime = 0;
        canCombo = false;
        return false;
    }
    
    showKeyTime = 0;
    canCombo = false;
    return true;
  }   
   
  public void Keypress_Engine(int keycode) {
    // Key * cycles canvas.daoType through 0 to 24 before any other check, so 24 wraps to 0.
    if (42 == keycode) {
      canvas.daoType++;
      canvas.daoType %= 25;
    }

    // the tutorial level cannot be skipped with the confirm keys
    if (gameRank == 0 && eventIndex > 57 && (keycode == 53 || keycode == GCanvas.KEY_OK)
        && !EventCtrl) {
      return;
    }
    // No keys reach the hero while it is in state 14.
    if(MainRole.state==14){
        return;
    }
    // a pay prompt is shown and the confirm key was pressed
    if(payKeyIndex!=0&&(keycode==-5||keycode==53)){
    
      // Cases 1 to 3 switch the game status to numbers defined by GCanvas and end the press. Case
      // 2 shows a setInfo message instead when Message.pay1 is set.
      switch(payKeyIndex){
        case 1:
            GCanvas.lastStatus=26;
            GCanvas.gameStatus=14;
            return;
        case 2:
            if (Message.pay1)
              canvas.setInfo("\u5df2\u8d2d\u4e70");              
           else {
              GCanvas.lastStatus=26;
              GCanvas.gameStatus=13;
            }
            return;
        case 3:
            GCanvas.gameStatus=12;
            return;
        case 42:{
          canvas.daoType++;
          canvas.daoType %= 25;
          break;
        }
        default:
          break;
      }
    }
    
    // Player control branch, used while no script owns the keys. A death effect, a hero in state
    // 13 or 11 on foot, or a key whose slot is 0 ends the press here.
    if (!EventCtrl) {
      if(canvas.DeadEff>0) return;
      if (RoleIsDrive == false
          && (MainRole.state == 13 || MainRole.state == 11))
        return;
      if (checkLockKey(keycode) == 0)
        return;
      // Key 7 is the key the rank 0 hint names for summoning the chariot. On foot, it needs
      // Message.pay3 and a positive Role.DfqMotoNaiJiu to enter state 14; with durability 0, pay3
      // is cleared and saved before the status changes. While riding, it re-enters state 14 from
      // index 0.
      if (keycode == 55) {
        if (RoleIsDrive == false) {
          if (Message.pay3) {
            if( Role.DfqMotoNaiJiu > 0){
              if (MainRole.state != 14)
                MainRole.SetRoleState((byte) 14);
            }else {
                Message.pay3 = false;
                try {
                  canvas.writeDB();
                } catch (Exception ex) {
                }
                GCanvas.lastStatus=26;
                GCanvas.gameStatus=14;
            }
        } else {
                GCanvas.lastStatus=26;
                GCanvas.gameStatus=14;
        }
        } else {
          if (MainRole.state != 14) {
            MainRole.SetRoleState((byte) 14);
            MainRole.index = 0;
          }
        }
        return;
      } else if (keycode == GCanvas.KEY_LS) {
        // Both soft keys open their menu only outside rank 0 and in normal mode; otherwise setInfo
        // shows a refusal.
        if (gameRank == 0) {
          canvas.setInfo("\u6559\u5b66\u5173\u4e0d\u80fd\u8fdb\u5165\u4e2d\u9014\u83dc\u5355");
          return;
        }
        if (gameMode != MODE_NORMAL) {
          canvas.setInfo("\u65e0\u6cd5\u8fdb\u5165\u4e2d\u9014\u83dc\u5355");
          return;
        }
        GCanvas.setST(GCanvas.ST_MIDMENU);
        return;
      } else if (keycode == GCanvas.KEY_RS) {
        if (gameRank == 0) {
          canvas.setInfo("\u6559\u5b66\u5173\u4e0d\u80fd\u8fdb\u5165\u5c5e\u6027\u83dc\u5355");
          return;
        }
        if (gameMode != MODE_NORMAL) {
          canvas.setInfo("\u65e0\u6cd5\u8fdb\u5165\u5c5e\u6027\u83dc\u5355");
          return;
        }
        GCanvas.setST(GCanvas.ST_PROPMENU);
        GCanvas.index=3;
        
        canvas.propIndex=0;
        return;
      }
      // Riding controls; state 10 ignores keys. Directions set Xmove or Ymove to ±10, and right in
      // drive mode enters state 10. A direction matching ShowKeyDir (0 up, 1 down, 2 left, 3
      // right) finishes a prompt: showAttackKey 1 gives state 6, and 2 or 3 gives state 4 for 80
      // rage.
      if(RoleIsDrive) {
        if(MainRole.state==10)
        {
          return;
        }
        switch(keycode){
        
          case GCanvas.KEY_RIGHT:
          case 54: {
            if(gameMode==MODE_DRIVE){
              MainRole.SetRoleState((byte) 10);
            }else {
              if(showAttackKey==0){
                if((lianxuqianOK==1&&RoleIsDrive==false))
                {
                  if(lianxuqianOK==1&&RoleIsDrive==false)
                  {
                    MainRole.SetRoleState((byte) 10);
                  }
                }else {
                  if(MainRole.isLeft==0)
                  {
                    lianxuqianOK=1;
                    lianxuqianTime=4;
                  }
                  MainRole.nextIsLeft=false;
                  MainRole.SetRoleState((byte) 2);
                  MainRole.Xmove=10;
                  MainRole.Ymove=0;
                }
              }
            }
            if(ShowKeyDir==3){
              if(showAttackKey==1){   
                showAttackKey=0;
                showKeyTime=0;
                comBoSuccess=1;
                MainRole.SetRoleState((byte) 6);
              }
              if(showAttackKey==3){
                if(MainRole.rage>=80){
                  showAttackKey=0;
                  showKeyTime=0;
                  MainRole.SetRoleState((byte) 4);
                  MainRole.rage-=80;
                  comBoSuccess=1;
                }else
                if(!Message.pay4)GCanvas.setST((byte) 6);
              }
            }
          }break;
          case GCanvas.KEY_LEFT:
          case 52: {
            if(showAttackKey==0){
              if(lianxuqianOK==-1&&RoleIsDrive==false)
               {
                 if(lianxuqianOK==-1&&RoleIsDrive==false)
                 {
                   MainRole.SetRoleState((byte) 10);
                 }
               }else {
                 if(MainRole.isLeft==1)
                 {
                   lianxuqianOK=-1;
                   lianxuqianTime=4;
                 }
                 MainRole.nextIsLeft=true;
                 MainRole.SetRoleState((byte) 2);
                 MainRole.Xmove=-10;
                 MainRole.Ymove=0;
               }
              }
            if(ShowKeyDir==2){
              if(showAttackKey==1){                
                showAttackKey=0;
                showKeyTime=0;
                comBoSuccess=1;
                MainRole.SetRoleState((byte) 6);
              }else if(showAttackKey==2){
                if(MainRole.rage>=80){
                  showAttackKey=0;
                  showKeyTime=0;
                  MainRole.SetRoleState((byte) 4);
                  MainRole.rage-=80;
                  comBoSuccess=1;
                }else
                if(!Message.pay4)GCanvas.setST((byte) 6);
              }
            }
            
          }break;
          case GCanvas.KEY_DOWN:
          case 56: {
            if(showAttackKey==0){
              MainRole.SetRoleState((byte) 2);
              MainRole.Xmove=0;
              MainRole.Ymove=10;
            }
            if(ShowKeyDir==1){
              if(showAttackKey==1){
                showAttackKey=0;
                showKeyTime=0;
                comBoSuccess=1;
                MainRole.SetRoleState((byte) 6);
              }
              if(showAttackKey==3||showAttackKey==2){
                if(MainRole.rage>=80){
                  showAttackKey=0;
                  showKeyTime=0;
                  MainRole.SetRoleState((byte) 4);
                  MainRole.rage-=80;
                  comBoSuccess=1;
                }else
                if(!Message.pay4)GCanvas.setST((byte) 6);
              }
            }
           
          }break;
          case GCanvas.KEY_UP:
          case 50:{
            if(showAttackKey==0){
              MainRole.SetRoleState((byte) 2);
              MainRole.Xmove=0;
              MainRole.Ymove=-10;
            }
            if(ShowKeyDir==0){
              if(showAttackKey==1){
                showAttackKey=0;
                showKeyTime=0;
                comBoSuccess=1;
                MainRole.SetRoleState((byte) 6);
              }
              if(showAttackKey==3||showAttackKey==2){
                if(MainRole.rage>=80){
                  showAttackKey=0;
                  showKeyTime=0;
                  MainRole.SetRoleState((byte) 4);
                  MainRole.rage-=80;
                  comBoSuccess=1;
                }else
                if(!Message.pay4)GCanvas.setST((byte) 6);
              }
            }
            
          }break;
          default:
          break;
        }    
      }else {
        // On foot, handling depends on the current state. In state 4 only the facing changes,
        // states 5, 6, 7 and 10 ignore keys, state 9 allows moves and specials but not attacks,
        // and every other state goes to the default branch.
        switch(MainRole.state){
          case 4: {
            switch(keycode){
              case GCanvas.KEY_RIGHT:
              case 54: {
                MainRole.nextIsLeft=false;
              }break;
              case GCanvas.KEY_LEFT:
              case 52: {
                MainRole.nextIsLeft=true;
              }break;
              default:
              break;
            }
          }
          break;
          case 5:
          case 6:
          case 7:
          case 10:
          break;
          case 9: {
            switch(keycode){
              case GCanvas.KEY_DOWN:
              case 56:
                MainRole.SetRoleState((byte) 2);
                MainRole.Xmove=0;
                MainRole.Ymove=10;
              break;
              case GCanvas.KEY_UP:
              case 50:
                MainRole.SetRoleState((byte) 2);
                MainRole.Xmove=0;
                MainRole.Ymove=-10;
              break;
              // # costs 160 rage. It starts a 10-frame hit pause, adds the EFT_BAOQI effect at the
              // hero (x - 7, plus 32 when isLeft is above 0 and 30 otherwise, and y - 40) and sets
              // state 7. When rage is short, status 6 is shown unless Message.pay4 is set.
              case 35:{
                if(showAttackKey==0){
                  if(MainRole.rage>=160){
                    stopGameRun=10;
                    canvas.effect.addEffectV(Effect.EFT_BAOQI,(short)(MainRole.x-7+(MainRole.isLeft>0?32:30)),(short)(MainRole.y-40),(short)0,(short)MainRole.isLeft, (short)1000);
                    MainRole.SetRoleState((byte) 7);
                    MainRole.rage-=160;
                  }else
                     if(!Message.pay4)GCanvas.setST((byte) 6);
                }
              }break; 
              case 42:{
                if(showAttackKey==0){
                  if(MainRole.rage>=30){
                    MainRole.rage-=30;
                    MainRole.SetRoleState((byte) 6);
                  }else
                    if(!Message.pay4)GCanvas.setST((byte) 6);
                }
               }break;
              // 0 costs 80 rage and records the hero's position in frameX and frameY. temprage
              // keeps the old value, so the HUD bar drains 2 per frame, 40 frames for the whole
              // 80.
              case 48:{
                if(showAttackKey==0){
                  if(MainRole.rage>=80){
                    MainRole.imgframe=1;
                    MainRole.frameX=(short)MainRole.x;
                    MainRole.frameY=(short)MainRole.y;
                    stopGameRun=10;
                    canvas.effect.addEffectV(Effect.EFT_BAOQI,(short)(MainRole.x-7+(MainRole.isLeft>0?32:30)),(short)(MainRole.y-40),(short)0,(short)MainRole.isLeft, (short)1000);
                    MainRole.SetRoleState((byte) 4);
                    temprage=MainRole.rage;
                    MainRole.rage-=80;
                  }else
                    if(!Message.pay4)GCanvas.setST((byte) 6);
                }
              }break;
              default:
              break;
            }
          }
          break;
          
          default: {
              // a direction key may complete a pending combo first
              if(keycode!=GCanvas.KEY_OK&&keycode!=53){
                if(canCombo){
                  if(keyCombo(keycode)){
                    break;
                  }
                }
              }
            
                switch(keycode){
                  case GCanvas.KEY_OK:
                  case 53: {
                    // Attacks only while enterReady is true; repeated presses extend the hold
                    // window in keyEnterstart.
                    if(enterReady){
                      keyEnterstart();
                    }
                  }break;
                  case GCanvas.KEY_RIGHT:
                  case 54: {
                    if(showAttackKey==0){
                    if((lianxuqianOK==1&&RoleIsDrive==false))
                     {
                       if(lianxuqianOK==1&&RoleIsDrive==false)
                       {
                         MainRole.SetRoleState((byte) 10);
                       }
                     }else {
                       // Double tap: a right press while already facing right arms lianxuqianOK 1
                       // for 4 frames and walks. A second right press before keyEnterRun drops it
                       // enters state 10. A press while facing left only turns and walks. Left
                       // mirrors this with -1.
                       if(MainRole.isLeft==0)
                       {
                         lianxuqianOK=1;
                         lianxuqianTime=4;
                       }
                       MainRole.nextIsLeft=false;
                       MainRole.SetRoleState((byte) 2);
                       MainRole.Xmove=10;
                       MainRole.Ymove=0;
                     }
                    }
                    
                  }break;
                  case GCanvas.KEY_LEFT:
                  case 52: {
                    if(showAttackKey==0){
                      if(lianxuqianOK==-1&&RoleIsDrive==false)
                       {
                         if(lianxuqianOK==-1&&RoleIsDrive==false)
                         {
                           MainRole.SetRoleState((byte) 10);
                         }
                       }else {
                         if(MainRole.isLeft==1)
                         {
                           lianxuqianOK=-1;
                           lianxuqianTime=4;
                         }
                         MainRole.nextIsLeft=true;
                         MainRole.SetRoleState((byte) 2);
                         MainRole.Xmove=-10;
                         MainRole.Ymove=0;
                       }
                    }
                  }break;
                  case GCanvas.KEY_DOWN:
                  case 56: {
                    if(showAttackKey==0){
                      MainRole.SetRoleState((byte) 2);
                      MainRole.Xmove=0;
                      MainRole.Ymove=10;
                    }
                  }break;
                  case GCanvas.KEY_UP:
                  case 50:{
                    if(showAttackKey==0){
                      MainRole.SetRoleState((byte) 2);
                      MainRole.Xmove=0;
                      MainRole.Ymove=-10;
                    }
                  }break;
                  case 35: {
                    if(showAttackKey==0){
                      if(MainRole.rage>=160){
                        stopGameRun=10;
                        canvas.effect.addEffectV(Effect.EFT_BAOQI,(short)(MainRole.x-7+(MainRole.isLeft>0?32:30)),(short)(MainRole.y-40),(short)0,(short)MainRole.isLeft, (short)1000);
                        MainRole.SetRoleState((byte) 7);
                        MainRole.rage-=160;
                      }else
                         if(!Message.pay4)GCanvas.setST((byte) 6);
                    }
                  }break;
                  case 42: {
                    if(showAttackKey==0){
                      if(MainRole.rage>=30){
                        MainRole.rage-=30;
                        MainRole.SetRoleState((byte) 6);
                      }else
                        if(!Message.pay4)GCanvas.setST((byte) 6);
                    }
                  }break;
                  case 48: {
                    if(showAttackKey==0){
                      if(MainRole.rage>=80){
                        MainRole.imgframe=1;
                        MainRole.frameX=(short)MainRole.x;
                        MainRole.frameY=(short)MainRole.y;
                        stopGameRun=10;
                        canvas.effect.addEffectV(Effect.EFT_BAOQI,(short)(MainRole.x-7+(MainRole.isLeft>0?32:30)),(short)(MainRole.y-40),(short)0,(short)MainRole.isLeft, (short)1000);
                        MainRole.SetRoleState((byte) 4);
                        temprage=MainRole.rage;
                        MainRole.rage-=80;
                      }else
                         if(!Message.pay4)GCanvas.setST((byte) 6);
                    }
                  }break;
                 case 49:
                  {
                     // cycle through the weapons; the fourth one needs a purchase
                     if(MainRole.state==1&&showAttackKey==0){
                       // Weapons cycle 0, 1, 2, 3, 0; without Message.pay1, weapon 3 is skipped
                       // back to 0. The eight weapon images are released just as removeImgDao
                       // does.
                       RoleWeaponID=(byte)((RoleWeaponID+1)%4);
                       if(!Message.pay1&&RoleWeaponID==3)
                    	   RoleWeaponID=0;
                       Tools.removeImage(85);
                       Tools.removeImage(86);
                       Tools.removeImage(87);
                       Tools.removeImage(88);
                       Tools.removeImage(89);
                       Tools.removeImage(90);
                       Tools.removeImage(91);
                       Tools.removeImage(92);
                      }
                  }break;
                  default:
                  break;
                }
          }
        }
      }
    } else
    	if((gameRank==0)&&(eventIndex==16||eventIndex==18||eventIndex==24||eventIndex==61)) 
    	{
    	  // Tutorial key branch, used while the script holds control. Only keys whose slot LockKey
    	  // opened get through.
    	  if(checkLockKey(keycode)==0) return;
    	  // At step 61, the open key (7) puts the hero straight into state 14.
    	  if(eventIndex==61){
    	    MainRole.SetRoleState((byte) 14);
            MainRole.index = 0;
    	  }
    	  switch(MainRole.state){
    		case 4:
    		case 5:
    		case 6:
    		case 7:
    		case 9:
    		case 10:
    		  break;
    		default:{
              switch(keycode){
    			case GCanvas.KEY_OK:
				case 53:
					// At step 16, the first attack advances to step 17; at steps 18 and 24 the key
					// only attacks.
					if(enterReady){
						keyEnterstart();
    				  	   if( eventIndex == 16){
    				  		 eventIndex ++;
							}
					}
			 	    break;
				default:
					break;
			  }
    	    }
    	  }
        }
    	else
    	if(gameRank==0&&(eventIndex==22||eventIndex==27)) 
      {
    	// Steps 22 and 27 code the pressed direction like ShowKeyDir. A match gives state 6 for
    	// up, or state 4 otherwise, and advances the script. Any press while a combo is pending
    	// clears canCombo and resets ShowKeyDir to 0, whether or not it matched.
    	byte tempdir=-1;
    	if(checkLockKey(keycode)==0) return;
        if(showAttackKey!=0||canCombo)
        {
          switch(keycode){
            case GCanvas.KEY_RIGHT:
            case 54:{
              tempdir=3;
            }break;
            case GCanvas.KEY_LEFT:
            case 52: {
              tempdir=2;
            }break;
            case GCanvas.KEY_DOWN:
            case 56: {
              tempdir=1;
            }break;
            case GCanvas.KEY_UP:
            case 50:{
              tempdir=0;
            }break;
            default:
            break;
          }
          if(tempdir==ShowKeyDir)
          {
            if(ShowKeyDir==0)
            {
              
                showAttackKey=0;
                showKeyTime=0;
                comBoSuccess=1;
                MainRole.SetRoleState((byte) 6);  eventIndex++;
            }
            else {
              showAttackKey=0;
              showKeyTime=0;
              comBoSuccess=1;
              MainRole.SetRoleState((byte) 4);
                eventIndex++;
            }
            
          }
          ShowKeyDir=0;
          canCombo=false;
        }        
      }else
      if(gameRank==0&&eventIndex==36)
      {
        // Step 36: key 1 sets weapon 3 directly, without the pay1 check used in normal play, and
        // releases the weapon images.
        if(checkLockKey(keycode)==0) return;
        if(keycode==49)
        {
          RoleWeaponID=3;
          removeImgDao();
        }
      }else
      if(gameRank==0&&eventIndex==40)
      {
        if(checkLockKey(keycode)==0) return;
        // Step 40: # fires the special without spending rage and advances to step 41.
        if(keycode==35)
        {
          stopGameRun=10;
          canvas.effect.addEffectV(Effect.EFT_BAOQI,(short)(MainRole.x-7+(MainRole.isLeft>0?32:30)),(short)(MainRole.y-40),(short)0,(short)MainRole.isLeft, (short)1000);
          MainRole.SetRoleState((byte) 7);
          eventIndex++;
        }
      }else
      switch(nowEvent)
      {
        case Event_talk:
        // Talk: confirm closes the box once typing is done; before that, any key reveals 10 more
        // characters.
        if(talkisWait==1){
          if((keycode==53)||(keycode== GCanvas.KEY_OK)){
            freeframetalk();
          }
        } else {
          talkIndex+=10;
        }
        break;
        case Event_asideTalk:
        // Aside: confirm is accepted only after the box has settled (flag 2), and it starts the
        // slide out.
        if(AsideTalkKeyflag==2){
          if(keycode==GCanvas.KEY_OK||keycode==53) {
            AsideTalkKeyflag=0;
          }
        }
        break;
        default:
        break;
      }
  }
  
  /**
   * The first press starts an attack (state 3) with a 3-frame window. Further presses while
   * attacking add 3 frames as long as the window is under 20, so it peaks at 22: 18 becomes 21 and
   * then stays. If the hero has left state 3, the window is cleared and this press starts nothing.
   */
  public void keyEnterstart(){

    if(keyEnterIsOk==0){
      MainRole.SetRoleState((byte) 3);
      keyEnterIsOk=1;
      keyEnterTime =3;
    }
    else {
      if(MainRole.state==3){
        if(keyEnterTime <20){
          keyEnterTime +=3;          
        }
      }
      else {
        keyEnterTime =0;
        keyEnterIsOk=0;
      }
    }
  }
    
    public void KeyRelease_Engine(int keyCode) {

        // In rank 0 after step 57, releasing 5 or OK is ignored while the player has control.
        if (gameRank == 0 && eventIndex > 57) {
            switch (keyCode) {
                case 53:
                case GCanvas.KEY_OK:
                    if (!EventCtrl) {
                        return;
                    }
                    break;
            }
        }

        if (MainRole.state == 14) {
            return;
        }

        /*判断事件是否执行完毕  主角站立*/
        if (EventV.size() == 0 && showKeyTime == 0) {
            // With no queued event and no prompt, releasing a key returns the hero to state 1
            // unless it is in one of these states, so walking stops on release.
            switch (MainRole.state) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                case 13:
                    break;
                default://其余状态下松开按键，主角状态将重新设置
                    MainRole.SetRoleState((byte) 1);
            }
        }
    }

    /**
     * Spacing pairs {dx, dy} per formation. Types without an entry get null, and initDriveRole
     * reads offXY only for the types listed here.
     */
    private int[] getOffXY(byte type) {
        int[] offXY = new int[2];
        switch (type) {
            case RT_TRANLINE://横向
                offXY[0] = 68;//坐标x
                offXY[1] = 260;//坐标y
                break;
            case RT_RECT://矩形
                offXY[0] = 190;
                offXY[1] = 50;
                break;
            case RT_OBLILINE:
                offXY[0] = 45;
                offXY[1] = -16;
                break;
            case RT_UDPOINT://二列
                offXY[0] = 130;
                offXY[1] = 50;
                break;
            case RT_WAVE:
                offXY[0] = 60;
                offXY[1] = 35;
                break;
            case RT_LONGWAVE:
                offXY[0] = 35;
                offXY[1] = 15;
                break;
            default:
                offXY = null;
        }
        return offXY;
    }

    /**
     * 动画角色集合
     *
     * @param type 类型
     * @param roleType 角色
     */
    public void initDriveRole(byte type, int[] roleType) {
        //动画角色集合中的元素数
        int num = 0;
        //角色位置
        int[] offXY = getOffXY(type);

        //元素i：0=角色类型，1=位置x，2=位置y
        int[][] txy = null;
        
        // Builds one wave. Each row of txy is {role type, x, y} relative to the right screen edge.
        // Role i takes roleType[i] when given and roleType[0] otherwise, so a one-element array
        // makes the whole wave one type. Roles are placed at x + Tools.setOffX + 176 and y - 64,
        // and the wave is added to driveRoleArray as one group.
        switch (type) {
            case RT_TRANLINE://横向
                num = 7;
                txy = new int[num][3];
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = i * offXY[0];
                    // RT_TRANLINE: seven roles in a row, 68 apart, at y 260.
                    txy[i][2] = offXY[1];
                }
                break;
            case RT_RECT://矩形
                num = 6;
                txy = new int[num][3];
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    // RT_RECT: two rows of three, at x 0, 190 and 380 and y 200 and 250.
                    txy[i][1] = i % 3 * offXY[0];
                    txy[i][2] = i / 3 * offXY[1] + 200;
                }
                break;
            case RT_LR:
                num = 8;
                txy = new int[num][3];
                int[] offX = new int[]{0, 40, 70, 40, 340, 300, 270, 300};
                int[] offY = new int[]{173, 199, 234, 275, 173, 199, 234, 275};
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = offX[i];//坐标x
                    txy[i][2] = offY[i];//坐标y
                }
                break;
            case RT_OBLILINE:
                num = 8;
                txy = new int[num][3];
                for (int i = 0; i < txy.length - 1; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    // RT_OBLILINE: 45 pixels right and 16 up per role from (0, 260). The eighth
                    // keeps the seventh's height, 164.
                    txy[i][1] = offXY[0] * i;//坐标x
                    txy[i][2] = 260 + offXY[1] * i;//坐标y
                }
                //最后一个角色与前一个同高
                txy[num - 1][0] = num - 1 < roleType.length ? roleType[num - 1] : roleType[0];
                txy[num - 1][1] = offXY[0] * (num - 1);
                txy[num - 1][2] = 260 + offXY[1] * (num - 2);
                break;
            case RT_UDPOINT://二列
                num = 4;
                txy = new int[num][3];
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    // RT_UDPOINT: two pairs 300 apart, at x 0, 130, 300, 430 and y 197, 247, 197,
                    // 247.
                    txy[i][1] = i % 2 * offXY[0] + i / 2 * 300;
                    txy[i][2] = i % 2 * offXY[1] + 197;
                }
                break;
            case RT_WAVE:
                num = 9;
                txy = new int[num][3];
                int index = 0, off = 1;
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = i * offXY[0];
                    // RT_WAVE: index runs 0, 1, 0, -1, 0, 1, 0, -1, 0, giving y 220, 185, 220, 255
                    // and so on, 60 apart in x.
                    txy[i][2] = 220 - index * offXY[1];
                    if (index == 1) {
                        off = -1;
                    } else if (index == -1) {
                        off = 1;
                    }
                    index += off;
                }
                break;
            case RT_LONGWAVE:
                num = 15;
                txy = new int[num][3];
                index = 0;
                off = 1;
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = i * offXY[0];
                    // RT_LONGWAVE: index climbs to 4, falls to -3 and climbs back (0, 1, 2, 3, 4,
                    // 3, 2, 1, 0, -1, -2, -3, -2, -1, 0), so y runs between 150 and 255 in steps
                    // of 15.
                    txy[i][2] = 210 - index * offXY[1];
                    if (index == 4) {
                        off = -1;
                    } else if (index == -3) {
                        off = 1;
                    }
                    index += off;
                }
                break;
            case RT_FOUR:
                // RT_FOUR loads role image data 16 on first use.
                if (Role.RoleClipData[16] == null) {
                    MainRole.InitRoleImgData(16);
                }
                num = 4;
                txy = new int[num][3];
                offX = new int[]{0, 0, 44, 44};
                offY = new int[]{198, 243, 176, 265};
                for (int i = 0; i < num; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = offX[i];//坐标x
                    txy[i][2] = offY[i];//坐标y
                }
                break;
            case RT_BOSS://boss
                num = 1;
                // RT_BOSS is a single type 8 role at y 240, with its chariot and bomb data loaded
                // on first use; roleType is not read.
                txy = new int[][]{{8, 0, 240}};
               
                if (MainRole.bossMotoClip == null) {
                    MainRole.bossMotoClip = MainRole.ReadClip("bossMoto_c.pak");
                    MainRole.bossMotoFrame = MainRole.ReadFrame("bossMoto_f.pak");
                }
                if (canvas.effect.EftFrameData[Effect.EFT_BOSS_BOMB] == null) {
                    canvas.effect.EftClipData[Effect.EFT_BOSS_BOMB] = MainRole.readFrameData("eft_boss_bomb_c.pak");
                    canvas.effect.EftFrameData[Effect.EFT_BOSS_BOMB] = MainRole.readFrameData("eft_boss_bomb_f.pak");
                }
        }

        Role[] dRole = new Role[txy.length];
        for (int i = 0; i < txy.length; i++) {
            dRole[i] = new Role();
            dRole[i].InitRole((short)txy[i][0], txy[i][1] + Tools.setOffX+176, txy[i][2] - 64);
            // Type 8 faces right in state 17; all other roles face left.
            if (dRole[i].type == 8) {
                dRole[i].SetRoleState((byte) 17);
                dRole[i].isLeft = 0;
            } else {
                dRole[i].isLeft = 1;
            }
        }
        driveRoleArray.addElement(dRole);
    }

    /**
     * In drive mode, a wave step fires whenever setOffX % 176 is between 156 and 175, the last 20
     * pixels before each screen boundary; setOffX 340 gives 176 - 164 = 12. Each firing bumps
     * index, and setDriveRole spawns a wave only on its listed counts.
     */
    public void runDriveRole(Graphics g) {
        if (this.gameMode==MODE_DRIVE) {
            int off = 176 - Tools.setOffX % 176;
            if (off > 0 && off <= 20) {
                setDriveRole(index);
                index++;

                // Only the two newest groups are kept. They are flattened into driveRole for
                // running, drawing and wrapping.
                if (this.driveRoleArray.size() > 2) {
                    this.driveRoleArray.removeElementAt(0);
                }
                Role[][] roles = new Role[this.driveRoleArray.size()][];
                this.driveRoleArray.copyInto(roles);
                Vector v = new Vector();
                for (int i = 0; i < roles.length; i++) {
                    for (int j = 0; j < roles[i].length; j++) {
                        v.addElement(roles[i][j]);
                    }
                }
                this.driveRole = new Role[v.size()];
                v.copyInto(this.driveRole);
            }

            if (driveRole == null) {
                return;
            }

            // Roles run in order, and the loop stops after running the first type 8 role and its
            // boss logic.
            for (int i = 0; i < this.driveRole.length; i++) {
                driveRole[i].RunRole(g);
                if (driveRole[i].type == 8) {

                    driveRole[i].AI_DRIVEBOSS();
                    break;
                }
            }
        }
    }

    /**
     * Wave schedule keyed by the firing count from runDriveRole. Counts without a case spawn
     * nothing, and count 38 brings the boss.
     */
    public void setDriveRole(int index) {
        switch (index) {
            case 1:
                initDriveRole(RT_TRANLINE, new int[]{9});
                break;
            case 4:
                initDriveRole(RT_RECT, new int[]{4});
                break;
            case 7:
                initDriveRole(RT_FOUR, new int[]{4});
                break;
            case 8:
                initDriveRole(RT_FOUR, new int[]{9});
                break;
            case 10:
                initDriveRole(RT_FOUR, new int[]{16});
                break;
            case 11:
                initDriveRole(RT_FOUR, new int[]{9});
                break;
            case 14:
                initDriveRole(RT_RECT, new int[]{9});
                break;
            case 16:
                initDriveRole(RT_LR, new int[]{4});
                break;
            case 19:
                initDriveRole(RT_OBLILINE, new int[]{4});
                break;
            case 22:
                initDriveRole(RT_OBLILINE, new int[]{4});
                break;
            case 25:
                initDriveRole(RT_UDPOINT, new int[]{4});
                break;
            case 28:
                initDriveRole(RT_WAVE, new int[]{4});
                break;
            case 31:
                initDriveRole(RT_LONGWAVE, new int[]{4});
                break;
            case 34:
                initDriveRole(RT_LONGWAVE, new int[]{4});
                break;
            case 38://BOSS
                initDriveRole(RT_BOSS, new int[]{8});
                break;
        }
    }

    /**
     * 画角色
     *
     * @param g
     */
    public void drawDriveRole(Graphics g) {
        // Drive roles are drawn only in drive mode.
        if (driveRole ==null) {
            return;
        }
        if (this.gameMode==MODE_DRIVE) {
            for (int i = 0; i < driveRole.length; i++) {
                driveRole[i].DrawRole(g);
            }
        }
    }

    /**
     * Releases images 85 to 92, the same ones key 1 releases when the weapon changes.
     */
    public void removeImgDao() {
        Tools.removeImage(85);
        Tools.removeImage(86);
        Tools.removeImage(87);
        Tools.removeImage(88);
        Tools.removeImage(89);
        Tools.removeImage(90);
        Tools.removeImage(91);
        Tools.removeImage(92);
    }


    /**
     * 分步加载关卡 gameRank: GCanvas.DrawLoad calls this once a frame with step 0, 1, 2 ... and
     * leaves the loading screen when it returns true.
     */
    public boolean InitGame(int step) {
        int i;
        switch (step) {
            case 0: // free the previous level, then the map (MoveArea, NextRankArea, InitRoleXY)
                freeGameData();
                canvas.map.InitMap(gameRank);
                break;
            case 1: // enemies (GameEnemy, GameEnemyLen, EnemyLen), the hero at the start point
                canvas.gameRole.InitEnemy(gameRank); // also resets Role.KOEnemyNum
                MainRole.x = canvas.map.InitRoleXY[0];
                MainRole.y = canvas.map.InitRoleXY[1];
                MainRole.SetRoleState((byte) 1);
                if (MainRole.hp <= 0) { // the lost chase reloads the rank with the hero down
                    MainRole.hp = MainRole.maxhp;
                }
                break;
            case 2: // effect data nothing else loads; freeEnemyData drops 0, 3, 13 and 15 each level
                short[] eft = {0, 2, 3, 6, 8, 9, 13, 15, 17, 22, 24, 25, 35, 36, 38};
                for (i = 0; i < eft.length; i++) {
                    if (canvas.effect.EftClipData[eft[i]] == null) {
                        canvas.effect.EftClipData[eft[i]] = canvas.readClipData("eft" + eft[i] + "_c.pak");
                        canvas.effect.EftFrameData[eft[i]] = canvas.readFrameData("eft" + eft[i] + "_f.pak");
                    }
                }
                if (canvas.effect.DartClip == null) {
                    canvas.effect.DartClip = canvas.readClipData("dart_c.pak");
                    canvas.effect.DartFrame = canvas.readFrameData("dart_f.pak");
                }
                break;
            default:
                initXueLanPing();
                // gold is placed once per rank (isInitGold is saved); ranks above 100 have none
                if (gameRank < 61 && isInitGold[gameRank] == 0) {
                    InitGold(gameRank);
                    isInitGold[gameRank] = 1;
                }
                // every key open (checkLockKey: 1 = open); only the rank 0 script locks keys
                for (i = 0; i < keyLockStatus.length; i++) {
                    keyLockStatus[i] = 1;
                }
                // each rank's script starts at step 0: EventRun runs it, or checkRunEvent starts it
                eventIndex = 0;
                isEvent = true;
                EventCtrl = false;
                canCombo = false;
                showAttackKey = showKeyTime = 0;
                face[2] = 0;
                // 女主 x, y (feet), 1 = facing left
                if (gameRank == 0) {
                    NvZhuProp = new short[] {520, 124, 1};
                } else if (gameRank == 21 || gameRank == 60) {
                    NvZhuProp = new short[] {420, 150, 1};
                }
                // drive (1) and pursue (2) exist only in rank 1 (a failed pay11 leaves 2 for the menu)
                if (gameRank != 1) {
                    gameMode = MODE_NORMAL;
                }
                index = 0; // drive wave counter
                driveRole = new Role[0];
                driveRoleArray.removeAllElements();
                return true;
        }
        return false;
    }

    /**
     * Counterpart of checkLockKey for the tutorial script: only the slot of keyCode is set to 1
     * (open), the other 13 to 0, so the script's handler takes just that key. Slots as in
     * checkLockKey: keys 1-9 use 0-8, * 9, 0 10, # 11, soft keys 12 and 13, and each arrow or OK
     * shares the slot of its digit.
     */
    public void LockKey(int keyCode) {
        // Digits 1 to 9 (49 to 57) land in slots 0 to 8 by subtraction, so LockKey(53) opens slot
        // 4, which key 5 shares with OK. A code with no slot, such as 100 giving 51, matches none
        // and closes every key.
        int slot = keyCode - 49; // 1-9
        switch (keyCode) {
            case GCanvas.KEY_UP: slot = 1; break;
            case GCanvas.KEY_DOWN: slot = 7; break;
            case GCanvas.KEY_LEFT: slot = 3; break;
            case GCanvas.KEY_RIGHT: slot = 5; break;
            case GCanvas.KEY_OK: slot = 4; break;
            case GCanvas.KEY_LS: slot = 12; break;
            case GCanvas.KEY_RS: slot = 13; break;
            case 42: slot = 9; break;
            case 48: slot = 10; break;
            case 35: slot = 11; break;
        }
        for (int i = 0; i < keyLockStatus.length; i++) {
            keyLockStatus[i] = (byte) (i == slot ? 1 : 0);
        }
    }
}
