/*
 * Runs every screen of the game on one full-screen canvas as a state machine keyed by gameStatus.
 * Each paint draws into a 320 by 208 off-screen image: the routine for the current status queues
 * images, text and rectangles with Tools.addObject, Tools.drawAll renders the queue, and the
 * buffer is then stretched onto the screen at 320 by 240. keyPressed hands a key first to the
 * pause screen, then to any scrolling text event, then to an open notice, and only then to the
 * handler for the status; pointerPressed turns touches into the same key codes. setST changes
 * status, keeps the previous one in lastStatus and zeroes the static index, which each screen
 * reuses as its frame counter, cursor or tab. Purchases go out through msg.toSendState and come
 * back through sendSucess or sendfail, and progress lives in one record of the RMS store save,
 * written by writeDB and read back field by field by readDB.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Only one instance is meant to exist. The constructor stores it in the static me, and much of the
 * screen state (index, gameTime, gameStatus, the text scroller) is static and shared by every
 * method below.
 */
public final class GCanvas extends Canvas {
    /**
     * Read once in the constructor: when true, no Message object is built and msg stays null.
     */
    static boolean isFree = false;
    static boolean isNewGame;

    /**
     * Logical drawing size. Every layout coordinate below is in this space, and paint stretches
     * the result to a height of 240 on output.
     */
    public static final int SCREEN_WIDTH = 320;
    public static final int SCREEN_HEIGHT = 208;

    protected static final Font FONT_SMALL = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    protected static final Font FONT_MEDIUM = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    protected static final Font FONT_LARGE = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_LARGE);

    /**
     * Height of one small-font line and width of one CJK glyph. Text is centred by counting
     * characters: with strW 12, a 7-glyph prompt gets x = (320 - 7 * 12) / 2 = 118.
     */
    public static int strH = FONT_SMALL.getHeight();
    public static int strW = FONT_SMALL.charWidth('\u5b57');
    static final short L_INTERFACE = 21;

    /**
     * Direction, soft-key and OK codes are the negative device codes that keyPressed receives;
     * getKey folds the keypad keys onto them.
     */
    public static final int KEY_UP = -1;
    public static final int KEY_DOWN = -2;
    public static final int KEY_LEFT = -3;
    public static final int KEY_RIGHT = -4;
    public static final int KEY_LS = -6;
    public static final int KEY_RS = -7;
    public static final int KEY_OK = -5;
    public static final int KEY_BACK = -11;
    /**
     * Keypad keys are matched by these character codes rather than by '0' to '9'. pointerPressed
     * sends KEY_1, KEY_STAR, KEY_0, KEY_POUND and KEY_7 for its skill buttons, and KEY_2, KEY_4,
     * KEY_6 and KEY_8 for movement.
     */
    public static final byte KEY_0 = 'm';
    public static final byte KEY_1 = 'r';
    public static final byte KEY_2 = 't';
    public static final byte KEY_3 = 'y';
    public static final byte KEY_4 = 'f';
    public static final byte KEY_5 = 'g';
    public static final byte KEY_6 = 'h';
    public static final byte KEY_7 = 'v';
    public static final byte KEY_8 = 'b';
    public static final byte KEY_9 = 'n';
    public static final byte KEY_STAR = 'u';
    public static final byte KEY_POUND = 'j';

    /**
     * Status codes held in gameStatus and dispatched by both paint and keyPressed. The values run
     * from 0 to 29, then 31, 32, 99 and 100.
     */
    protected static final byte ST_ISTOMENU = 0; // 是否返回主菜单界面
    protected static final byte ST_ISNEWGAME = 1; // 是否开启新游戏界面
    protected static final byte ST_STARTINFO = 2; // 游戏开场剧情界面
    protected static final byte ST_DEAD = 3; // 死亡时画面
    protected static final byte ST_BUYSHUANGBEIJINYAN = 4; // 是否购买双倍经验界面
    protected static final byte ST_BUYYAOPIN = 5; // 是否可购买药品界面
    protected static final byte ST_BUYNUQIZHIYUAN = 6; // 是否购买怒气恢复界面
    protected static final byte ST_BUYDAONAIJIU = 7; // 是否可以购买道具耐久度界面
    protected static final byte ST_ISTOSHANGCHEN = 8; // 是否进入商城界面
    protected static final byte ST_PASSGAME = 9; // 通关画面
    protected static final byte ST_ISCHANGERANK = 10; // 是否进入选关界面
    protected static final byte ST_PAUSE = 11; // 暂停界面
    protected static final byte ST_SAVE = 12; // 保存游戏界面
    protected static final byte ST_BUYDAO = 13; // 是否可以购买道具界面
    protected static final byte ST_BUYCHE = 14; // 是否可以购买战车界面
    protected static final byte ST_CHANGERANK = 15; // 关卡跳转界面
    protected static final byte ST_LOAD = 16; // 读档，跳转界面
    protected static final byte ST_PROPMENU = 17; // 道具菜单
    protected static final byte ST_SETUP = 18; // 设置界面
    protected static final byte ST_SP = 19; // SP标志画面
    protected static final byte ST_CP = 20; // CP标志画面
    protected static final byte ST_ISSOUND = 21; // 是否开启声音
    protected static final byte ST_OPEN = 22; // 开场画面
    protected static final byte ST_MENU = 23;
    protected static final byte ST_PASSEFT = 24;
    protected static final byte ST_OPENEFT = 25;
    protected static final byte ST_PLAY = 26;

    protected static final byte ST_MIDMENU = 27;
    protected static final byte ST_HELP = 28;
    protected static final byte ST_ABOUT = 29;
    protected static final byte ST_QUIT = 31;
    protected static final byte ST_MOREGAME = 32;
    protected static final byte ST_PP = 99;
    protected static final byte ST_TEST = 100;

    /**
     * All three start on the first logo. setST copies gameStatus into lastStatus before installing
     * the new status. Many handlers assign gameStatus directly instead, which leaves lastStatus
     * and index untouched.
     */
    static byte nextStatus = ST_SP;
    static byte gameStatus = ST_SP;
    static byte lastStatus = ST_SP;
    /**
     * States that sendSucess and sendfail switch to when a purchase ends.
     */
    static byte suStatus, faiStatus;

    /**
     * Off-screen image that all drawing goes to, with buffG as its Graphics. paint copies it to
     * the real screen at the end of each frame.
     */
    Image gameBuff;
    int buffWidth;
    int buffHeight;
    Graphics buffG;

    /**
     * The image is created only once, so a second call keeps the existing buffer and its contents.
     */
    public void initGameBuffer() {
        if (gameBuff == null) {
            buffWidth = SCREEN_WIDTH;
            buffHeight = SCREEN_HEIGHT;
            gameBuff = Image.createImage(buffWidth, buffHeight);
            buffG = gameBuff.getGraphics();
        }
    }

    /**
     * Scales only when the requested size differs from the buffer. paint asks for a height of 240
     * against the 208 px buffer, so Tools.zoomImage runs every frame.
     */
    public void drawGameBuffer(Graphics g, int x, int y, int w, int h,
                               int anchor) {
        Image img = null;
        if (w == buffWidth && h == buffHeight) {
            img = gameBuff;
        } else {
            img = Tools.zoomImage(gameBuff, w, h);
        }
        g.drawImage(img, x, y, anchor);
    }

    /**
     * Image browser reached with KEY_STAR on the main menu. It queues image number index at the
     * top-left, with that number written below it, and moves on one image every two frames.
     */
    public void drawTest(Graphics g) {
        drawCleanScreen(g, 0);
        Tools.addObject(index, Tools.setOffX, Tools.setOffY, Graphics.LEFT | Graphics.TOP, (byte) 0, 1);
        Tools.addObject((byte) 4, ">>>" + index + "<<<", Tools.setOffX,
                Tools.setOffY + SCREEN_HEIGHT - 2,
                Graphics.BOTTOM | Graphics.LEFT,
                0xFFFF, 2);
        if (gameTime % 2 == 0) {
            index++;
        }
        // Wraps to 0 after image 183. Whenever index is a multiple of ten the image cache is
        // emptied, so going through all images does not keep every one of them loaded.
        if (index > 183) {
            index = 0;
        }
        else if (index % 10 == 0) {
            Tools.removeAllImage();
        }
    }

    /**
     * Shared per-screen counter. Depending on gameStatus it counts frames (logos, loading,
     * dialogs), marks a cursor (menus, stage select) or picks a tab (item menu). setST resets it
     * to 0, so callers set it after switching.
     */
    static int index = 0;

    /**
     * Frame clock, incremented at the end of every paint. Its remainders drive blinking and
     * animation, for example gameTime % 3 for blinking prompts.
     */
    static int gameTime = 0;
    public byte TiShiJifen5;
    /**
     * While positive it counts up by one per frame in paint. A negative value is cleared to 0
     * there, and the death screen sets it to 0 every frame.
     */
    public byte DeadEff;

    Engine engine;// 引擎，负责整个游戏的运作
    static GCanvas me; // 本画布的对象,便于在其他类中引用
    Message msg;// 计费对象
    Effect effect;
    Role gameRole;// 英雄角色
    Map map;// 游戏地图
    Dart0 dart0;

    Image logo;

    /**
     * Rows of the bottom notice, cut into 12-character pieces by setInfo and drawn by DrawInfo.
     */
    private String[] info;

    // 构造函数,建构游戏
    public GCanvas() {
        // The buffer exists before anything else, since paint draws into buffG from the first
        // frame.
        initGameBuffer();
        // 全屏
        setFullScreenMode(true);

        // me is set before Effect, Sound, Engine and Map are built, so it already holds this
        // canvas while they are being constructed.
        me = this;
        effect = new Effect(); // 特效对象
        new Sound();// 音效对象

        engine = new Engine();
        gameRole = Role.me;
        map = new Map();

        dart0 = new Dart0();

        // Glyphs per row for a 300 px text width. With strW 12 this is 300 / 14 = 21.
        COL_MAX = (byte) (300 / (strW + 2));

        // 游戏计费初始化
        if (!GCanvas.isFree) {
            msg = new Message();
        }
        // Runs last because readDB writes into engine and its MainRole. An existing save is loaded
        // into them; with no record, readDB fails before assigning anything and the defaults stay.
        GCanvas.me.readDB();// 读取存档
    }

    /**
     * Paints straight onto g at once, unlike the queued objects. Anything queued with
     * Tools.addObject in the same frame therefore ends up over it when Tools.drawAll runs.
     */
    public void drawCleanScreen(Graphics g, int c) {
        g.setColor(c);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Shows the SP logo and then the CP logo for 20 frames each, counted with index. setST zeroes
     * index between them, and logo is cleared so that the next case loads its own image.
     */
    private void drawLogo(Graphics g, int type) {
        drawCleanScreen(g, 0);
        switch (type) {
            case ST_SP:// 绘制SP的logo
                g.setColor(0xFF9000);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                if (logo == null) {
                    logo = Tools.createImage("sp");
                }
                if (logo != null) {
                    g.drawImage(logo, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                            Graphics.HCENTER | Graphics.VCENTER);
                }
                // On the 20th frame the next status is set and the image reference is dropped.
                if (++index >= 20) {
                    setST(ST_CP);
                    logo = null;
                }
                break;
            case ST_CP:// 绘制CP的logo
                if (logo == null) {
                    logo = Tools.createImage("cp");
                }
                if (logo != null) {
                    g.drawImage(logo, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                            Graphics.HCENTER | Graphics.VCENTER);
                }
                if (++index >= 20) {
                    setST(ST_ISSOUND);
                    logo = null;
                }
                break;
        }
    }

    /**
     * Sound prompt shown once after the logos. The question is centred as 7 glyphs wide, and
     * ctrlSound handles its keys and moves on to the opening screen either way.
     */
    void DrawIsSound(Graphics g)// 绘制音乐选择界面
    {
        drawCleanScreen(g, 0);
        // 显示是否开启音乐提示
        Tools.addObject((byte) 4, "\u662f\u5426\u5f00\u542f\u58f0\u97f3?", Tools.setOffX
                + (SCREEN_WIDTH - strW * 7) / 2, 110, Graphics.LEFT
                | Graphics.TOP, 0xffffff, 10);

        // 绘制箭头
        Tools.addObject(153, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY
                + 78, Graphics.HCENTER | Graphics.TOP,
                (byte) 0, 10);

        // Labels come from KeyInfo: entry 2 on the left and entry 3 on the right, white, on layer
        // 10.
        DrawKeyInfo(g, 2, 3, 0xffffff, 10);
    }

    /**
     * Animated bottom notice driven by infoIndex, which paint steps once per frame from 1 to 29
     * while isInfo is set. The frames mirror each other around the middle: 1 and 29 draw two short
     * side lines, 2 and 28 one full line, 3 and 27 a 12 px band, and 4 to 26 the full box with the
     * text. The box therefore opens and closes in the same steps.
     */
    public void DrawInfo()// 底部通知框
    {
        // Box height grows with the row count: two rows with strH 14 give 2 * 14 + 10 = 38 px. The
        // box is centred on y 104, half the screen height.
        int h = info.length * strH + 10;
        int dy = SCREEN_HEIGHT;

        switch (infoIndex) {
            case 0:
            case 30:
                break;

            case 1:
            case 29:// 最小框
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2,
                        Tools.setOffX + 53, Tools.setOffY + dy / 2,
                        Graphics.LEFT | Graphics.TOP, 0xFFFC00,
                        3000);
                Tools.addObject((byte) 3, Tools.setOffX + SCREEN_WIDTH - 53,
                        Tools.setOffY + dy / 2, Tools.setOffX + SCREEN_WIDTH,
                        Tools.setOffY + dy / 2, Graphics.LEFT | Graphics.TOP,
                        0xFFFC00, 3000);
                break;
            case 2:
            case 28:// 次小框
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2,
                        Tools.setOffX + SCREEN_WIDTH, Tools.setOffY + dy / 2,
                        Graphics.LEFT | Graphics.TOP, 0xFFFC00,
                        3000);
                break;
            case 3:// 次普通框
            case 27:
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + dy / 2
                        - 6, SCREEN_WIDTH, 12, true,
                        Graphics.LEFT | Graphics.TOP, 0, 3000);
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2
                        - 6, Tools.setOffX + SCREEN_WIDTH, Tools.setOffY + dy
                        / 2 - 6, Graphics.LEFT | Graphics.TOP,
                        0xFFFC00, 3000);
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2
                        + 6, Tools.setOffX + SCREEN_WIDTH, Tools.setOffY + dy
                        / 2 + 6, Graphics.LEFT | Graphics.TOP,
                        0xFFFC00, 3000);
                break;
            default:// 普通框

                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + dy / 2
                        - h / 2, SCREEN_WIDTH + 20, h, true,
                        Graphics.LEFT | Graphics.TOP, 0, 3000);
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2
                        - h / 2, Tools.setOffX + SCREEN_WIDTH, Tools.setOffY
                        + dy / 2 - h / 2, Graphics.LEFT | Graphics.TOP,
                        0xFFFC00, 3000);
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2
                        + h / 2, Tools.setOffX + SCREEN_WIDTH, Tools.setOffY
                        + dy / 2 + h / 2,
                        Graphics.LEFT | Graphics.TOP, 0xFFFC00,
                        3000);

                // Each row is centred by its own length in glyphs. The first row sits 6 px below
                // the top of the box, and each following row is strH lower.
                if (info.length > 1) {
                    for (int i = 0; i < info.length; i++) {
                        Tools.addObject((byte) 4, info[i], Tools.setOffX + (SCREEN_WIDTH - info[i].length() * strW) / 2,
                                Tools.setOffY + dy / 2 - h / 2 + strH * i + 6, Graphics.LEFT | Graphics.TOP,
                                0xffffff, 3001);
                    }
                } else if (info.length == 1) {
                    Tools.addObject((byte) 4, info[0], Tools.setOffX + (SCREEN_WIDTH - info[0].length() * strW) / 2, Tools.setOffY
                            + dy / 2 - h / 2 + 6, Graphics.LEFT | Graphics.TOP, 0xffffff, 3001);
                }

                break;
        }
    }

    /**
     * Loading screen. Each frame moves the engine's step-by-step loading on with
     * engine.InitGame(index) and animates a title sweep and the moto sprite. Both animations
     * follow index, so the picture tracks loading progress.
     */
    public void DrawLoad(Graphics g) {
        String[] LoadInfoStr = new String[2];

        // Every rank except 0 resets the map's top-left corner before loading.
        if (engine.gameRank != 0)
        // 以外都是需要滚屏的
        {
            map.setOff(0, 0); // 地图左上角坐标的修正
        }

        drawCleanScreen(g, 0);

        // LoadInfo picks one of five two-line tips, and any other value leaves both lines empty.
        // setST rerolls it on every switch to ST_LOAD.
        switch (LoadInfo) {
            case 0:
                LoadInfoStr[0] = "\u6700\u5f3a\u7684\u6b66\u5668\uff0c\u8d85\u5e05\u8d85\u723d\uff0c";
                LoadInfoStr[1] = "\u5728\u6b66\u5668\u754c\u9762\u88c5\u5907\u4e0a\u5427";
                break;
            case 1:
                LoadInfoStr[0] = "\u8d2d\u4e70\u5546\u57ce\u4e2d\u7684\u529f\u80fd\u53ef\u4ee5\u73a9";
                LoadInfoStr[1] = "\u7684\u66f4\u52a0\u723d\u5feb";
                break;
            case 2:
                LoadInfoStr[0] = "\u89c9\u5f97\u5347\u7ea7\u53d8\u6162\u4e86\uff1f\u76f4\u63a5\u63d0";
                LoadInfoStr[1] = "\u5347\uff15\u7ea7\u5427";
                break;
            case 3:
                LoadInfoStr[0] = "\u6309\uff17\u53f7\u952e\u6362\u4e0a\u9177\u5e05\u7684\u70c8\u7130";
                LoadInfoStr[1] = "\u6218\u8f66";
                break;
            case 4:
                LoadInfoStr[0] = "\u5173\u95ed\u6e38\u620f\u97f3\u4e50\u53ef\u4ee5\u4f7f\u5f97\u6e38";
                LoadInfoStr[1] = "\u620f\u66f4\u6d41\u7545";
                break;
            default:
                LoadInfoStr[0] = "";
                LoadInfoStr[1] = "";
                break;
        }

        // 绘制标题
        Tools.drawClipImage(g, 127, SCREEN_WIDTH / 2,
                10, Graphics.HCENTER | Graphics.TOP, 0);

        // For the first 27 frames a 7 px wide slice of the title image, starting 7 * index px in,
        // is drawn again over the title at the matching x. A narrow band thus sweeps from left to
        // right, one slice per frame.
        Image img = Tools.getImage(127);
        if (index < 27) {
            Tools.drawClipImage(g, 127, (SCREEN_WIDTH - img.getWidth()) / 2 + index * 7 + 1,
                    10, index * 7, 0, 7, 126, Graphics.LEFT
                            | Graphics.TOP, 0);
        }

        // The moto starts 80 px left of the screen and moves 14 px per loading step, reaching x
        // 298 at step 27. offX shifts each of its three animation frames so that they line up.
        short[] offX = {0, -7, -21};
        short MotoX = (short) (-80 + index * 14 + Tools.setOffX);
        short MotoY = (short) (138 + Tools.setOffY);

        Tools.addObject((byte) 1, Tools.setOffX, MotoY - 10, SCREEN_WIDTH, 20,
                true, Graphics.LEFT | Graphics.TOP, 0x524E53, 0);

        Tools.DrawFrame_B_JAVA(g, 93, gameRole.DfqMotoFrame,
                gameRole.DfqMotoClip, (short) (MotoX + offX[gameTime % 3]),
                (short) (MotoY - 51), gameTime % 3, 0, 1);

        // Two clips of image 107 are queued, 22 px behind the moto and 38 px ahead of it. The clip
        // changes each frame for three frames out of four, and nothing is drawn on the fourth.
        if (gameTime % 4 == 0) {
            Tools.addObject(107, MotoX - 22, MotoY, 0, 0, 27,
                    14,
                    Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 1);
            Tools.addObject(107, (MotoX - 22 + 60), (short) (MotoY + 2), 0, 0,
                    27,
                    14, Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 1);
        } else if (gameTime % 4 == 1) {
            Tools.addObject(107, MotoX - 22, MotoY, 0, 14, 22,
                    12,
                    Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 1);
            Tools.addObject(107, (MotoX - 22 + 60), (short) (MotoY + 2), 0, 14,
                    22,
                    12, Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 1);
        } else if (gameTime % 4 == 2) {
            Tools.addObject(107, MotoX - 22, MotoY, 22, 14, 12,
                    9,
                    Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 1);
            Tools.addObject(107, (MotoX - 22 + 60), (short) (MotoY + 2), 22, 14,
                    12,
                    9, Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 1);
        }

        Tools.addObject((byte) 4, "\u5c0f\u63d0\u793a\uff1a", Tools.setOffX + 5 + 40,
                Tools.setOffY + SCREEN_HEIGHT - 40,
                Graphics.BOTTOM | Graphics.LEFT, 0xffffff, 2);
        Tools.addObject((byte) 4, LoadInfoStr[0], Tools.setOffX + 20 + 40,
                Tools.setOffY + SCREEN_HEIGHT - 20,
                Graphics.BOTTOM | Graphics.LEFT, 0xffffff, 2);
        Tools.addObject((byte) 4, LoadInfoStr[1], Tools.setOffX + 5 + 40,
                Tools.setOffY + SCREEN_HEIGHT - 1,
                Graphics.BOTTOM | Graphics.LEFT, 0xffffff, 2);

        // InitGame returns true once the last loading step is done. Until then index grows by one
        // per frame and serves as the step number.
        if (engine.InitGame(index))// 分步加载游戏数据，完成后返回true
        {
            // Rank 0 goes through the opening story first, with its scroll position and page
            // reset. Other ranks fade straight into play. Both paths clear the image cache so that
            // loading images are not kept.
            if (engine.gameRank == 0) {
                setST(ST_STARTINFO);
                textIndex = 0;
                startInfoPage = 0;
                Tools.removeAllImage();
            } else {
                setST(ST_OPENEFT);
                Tools.removeAllImage();
            }
            // index is reset here and LoadInfo rerolled, ready for the next loading screen.
            index = 0;
            LoadInfo = (byte) (Tools.NextInt(100) % 5);
        } else {
            index++;
        }
    }

    // 绘制系统操作界面
    public void DrawSystemBg() {
        // 绘制背景图片
        Tools.addObject(122, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT,
                Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 0);
        Tools.addObject(157, Tools.setOffX, Tools.setOffY,
                Graphics.LEFT | Graphics.TOP, (byte) 0, 0);
        Tools.addObject(157, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY,
                Graphics.LEFT | Graphics.TOP, (byte) 1, 0);
    }

    /**
     * Ending screen timed by index. Story lines appear one by one every 10 frames from frame 2,
     * the closing message takes over at frame 70, and index stops at 100 so the wait cannot
     * overflow. keyPressed accepts keys only once index is past 70.
     */
    public void DrawPassGame(Graphics g)// 通关界面
    {
        drawCleanScreen(g, 0);

        if (index < 70) {
            if (index > 1) {
                Tools.addObject((byte) 4, "\u4ece\u6b64\u4ee5\u540e.......", Tools.setOffX + 20,
                        Tools.setOffY + 80, Graphics.LEFT | Graphics.BOTTOM,
                        0xffffff, 1);
            }
            if (index > 11) {
                Tools.addObject((byte) 4, "\u65af\u7279\u9c81\u548c\u7f8e\u4e3d\u6027\u611f\u7684\u8d5b\u4e3d\u4e9a",
                        Tools.setOffX + 20, Tools.setOffY + 100,
                        Graphics.LEFT | Graphics.BOTTOM, 0xffffff, 1);
            }
            if (index > 21) {
                Tools.addObject((byte) 4, "\u5feb\u4e50\u7684\u751f\u6d3b\u5728\u4e00\u8d77......",
                        Tools.setOffX + 20, Tools.setOffY + 120,
                        Graphics.LEFT | Graphics.BOTTOM, 0xffffff, 1);
            }
            if (index > 31) {
                Tools.addObject((byte) 4, "", Tools.setOffX + 40,
                        Tools.setOffY + 140, Graphics.LEFT | Graphics.BOTTOM,
                        0xffffff, 1);
            }
            if (index > 41) {
                Tools.addObject((byte) 4, "\u600e\u4e48\u603b\u89c9\u5f97\u5fd8\u8bb0\u4e86\u70b9\u4ec0\u4e48...",
                        Tools.setOffX + 20, Tools.setOffY + 160,
                        Graphics.LEFT | Graphics.BOTTOM, 0xffffff, 1);
            }
        } else if (index > 45) {
            // Each line is centred by a fixed glyph count (5, 11 and 12 here), so changing a text
            // means changing its count as well.
            Tools.addObject((byte) 4, "\u606d\u559c\u901a\u5173\uff01", Tools.setOffX
                            + (SCREEN_WIDTH - 5 * strW) / 2, Tools.setOffY + 40,
                    Graphics.LEFT | Graphics.TOP, 0xffffff, 1);

            Tools.addObject((byte) 4, "\u6b22\u8fce\u7ee7\u7eed\u6311\u6218\u65e0\u5c3d\u6a21\u5f0f\uff01", Tools.setOffX
                            + (SCREEN_WIDTH - strW * 11) / 2, Tools.setOffY + 70,
                    Graphics.LEFT | Graphics.TOP, 0xffffff, 1);
            Tools.addObject((byte) 4, "\u66f4\u9ad8\u96be\u5ea6\uff01\u5c3d\u663e\u7537\u6027\u96c4\u98ce\uff01", Tools.setOffX
                    + (SCREEN_WIDTH - strW * 12) / 2, Tools.setOffY + 100,
                    Graphics.LEFT | Graphics.TOP, 0xffffff, 1);

            // Soft-key labels come from keyInfo: entry 0 on the left, entry 1 on the right.
            DrawKeyInfo(0, 1);
        }
        index++;
        if (index >= 100) {
            index = 100;
        }
    }

    // key Menu
    String[] keyInfo = {"\u786e\u5b9a", "\u8fd4\u56de", "\u662f", "\u5426", "\u8d2d\u4e70"};

    /**
     * A negative argument leaves that side blank. The labels are anchored to the bottom corners of
     * the screen.
     */
    public void DrawKeyInfo(int left, int right) {
        if (left >= 0)// left
        {
            Tools.addObject((byte) 4, keyInfo[left], Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT, Graphics.LEFT | Graphics.BOTTOM,
                    0xffffff, 1);
        }

        if (right >= 0)// right
        {
            Tools.addObject((byte) 4, keyInfo[right], Tools.setOffX + SCREEN_WIDTH, Tools.setOffY + SCREEN_HEIGHT, Graphics.RIGHT
                    | Graphics.BOTTOM, 0xffffff, 1);
        }
    }

    /**
     * Selected row inside the current item-menu tab: 0 to 3 on the weapon tab, 0 to 7 on the shop
     * tab.
     */
    byte propIndex; // 道具索引
    /**
     * While true, the stage select shows a back button and KEY_RS returns to the main menu with
     * cursor 1. While false, KEY_RS does nothing on that screen.
     */
    boolean changeRankToMenu;
    /**
     * Status to resume when the pause screen is left with the right soft key.
     */
    static byte paStatus;
    short daoType;

    /**
     * Item menu with four tabs chosen by index. The title strip, image 163, is cut in 15 px rows,
     * one per tab. Descriptions are typed out through Tools.DrawString_GB, with one charIndex
     * counter per text. Each branch zeroes the counters it does not use, so a text restarts from
     * its beginning whenever it comes back into view.
     */
    public void DrawPropMenu(Graphics g)// 道具菜单
    {

        // 数字图片的切片数据
        int[] NumData = {7, 0, 7, 9, 14, 0, 7, 9, 21, 0, 7, 9, 28, 0, 7, 9,
                35, 0, 7, 9, 42, 0, 7, 9, 49, 0, 7, 9, 56, 0, 7, 9, 63, 0,
                7, 9, 70, 0, 7, 9};

        // 判断外框是否需要
        boolean isLeftSoft = true;
        boolean isRightSoft = true;

        drawCleanScreen(g, 0x000000);

        // 底部操作按钮背景
        DrawSystemBg();

        // 绘制标题
        Tools.addObject(163, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 14, 0, index * 15, 29, 15, Graphics.HCENTER | Graphics.TOP, (byte) 0,
                2);

        // 绘制左右箭头
        Tools.addObject(178, Tools.setOffX + SCREEN_WIDTH / 2 + 20 + gameTime % 4, Tools.setOffY + 8, Graphics.LEFT | Graphics.TOP, (byte) 0,
                2);
        Tools.addObject(178, Tools.setOffX + SCREEN_WIDTH / 2 - 20 - gameTime % 4, Tools.setOffY + 8, Graphics.RIGHT | Graphics.TOP, (byte) 1,
                2);
        String strDesc;

        switch (index) {
            case 0:
                Tools.addObject(166, Tools.setOffX + 10, Tools.setOffY + 116 - 70, Graphics.LEFT | Graphics.TOP, (byte) 0, 1);
                // The stats tab has no typed text, so every description counter is zeroed here.
                charIndex1 = charIndex2 = charIndex3 = charIndex4 = charIndex5 = charIndex6 = 0;

                // 绘制标题
                Tools.addObject((byte) 4, "\u683c\u6597\u4e4b\u738b-\u65af", Tools.setOffX + 93 - 25,
                        Tools.setOffY + 112 - 65, Graphics.TOP
                                | Graphics.LEFT, 0xffff00, 2);
                Tools.addObject((byte) 4, "\u7279\u9c81", Tools.setOffX + 93 - 25,
                        Tools.setOffY + 132 - 65, Graphics.TOP
                                | Graphics.LEFT, 0xffff00, 2);

                String[] statLabels = new String[6];

                String strLvlup = "\u6309\u786e\u8ba4\u952e\u5347\u7ea7";

                statLabels[0] = "\u7b49\u7ea7\uff1a";
                statLabels[1] = "\u79ef\u5206\uff1a";
                statLabels[2] = "\u751f\u547d\uff1a";
                statLabels[3] = "\u6012\u6c14\uff1a";
                statLabels[4] = "\u653b\u51fb\uff1a";
                statLabels[5] = "\u66b4\u51fb\uff1a";
                for (int i = 0; i < 6; i++) {
                    // Two columns of three labels: i / 3 picks the column, 86 px apart, and i % 3
                    // picks the row, 24 px apart. Label 4, for example, lands in column 1, row 1.
                    Tools.addObject((byte) 4, statLabels[i], Tools.setOffX + 10 + i / 3 * 86, Tools.setOffY + 190 + (i % 3) * 24 - 80, Graphics.TOP
                            | Graphics.LEFT, 0xE1BEA6, 2);
                }

                // Numbers are drawn from image 137 using the NumData clip table: ten 7 by 9 px
                // clips along row 0 at x 7, 14 and so on up to 70.
                Tools.drawnum(137, engine.MainRole.level, Tools.setOffX + 108 - 19 - 10,
                        Tools.setOffY + 196 - 80, NumData, 0, 1,
                        Graphics.RIGHT | Graphics.TOP, 3);
                Tools.drawnum(137, engine.MainRole.rage, Tools.setOffX + 205 - 19 - 25,
                        Tools.setOffY + 196 - 80, NumData, 0, 1,
                        Graphics.RIGHT | Graphics.TOP, 3);
                Tools.drawnum(137, engine.Jifen, Tools.setOffX + 108 - 19 - 10,
                        Tools.setOffY + 220 - 80, NumData, 0, 1,
                        Graphics.RIGHT | Graphics.TOP, 3);
                // The attack shown is base attack plus column 0 of the equipped weapon's
                // RoleDaoProp row, tripled once pay5 is set. Base 20 with a bonus of 10 shows 30,
                // or 90 after the purchase.
                Tools.drawnum(137, (engine.MainRole.attackpow + Role.RoleDaoProp[Engine.RoleWeaponID][0]) * ((Message.pay5 == true) ? 3 : 1),
                        Tools.setOffX + 205 - 19 - 25, Tools.setOffY + 220 - 80, NumData, 0, 1,
                        Graphics.RIGHT | Graphics.TOP, 3);
                Tools.drawnum(137, engine.MainRole.hp, Tools.setOffX + 108 - 19 - 10,
                        Tools.setOffY + 244 - 80, NumData, 0, 1,
                        Graphics.RIGHT | Graphics.TOP, 3);
                Tools.drawnum(137, engine.MainRole.baoji + Role.RoleDaoProp[Engine.RoleWeaponID][1], Tools.setOffX + 205 - 19 - 25,
                        Tools.setOffY + 244 - 80, NumData, 0, 1,
                        Graphics.RIGHT | Graphics.TOP, 3);

                // The prompt is drawn only every third frame, which makes it blink.
                if (gameTime % 3 == 0) {
                    drawImgChar(strLvlup, Tools.setOffX + 127, Tools.setOffY + SCREEN_HEIGHT - 10, 3);
                }
                break;
            case 1:

                String[] strName = new String[4];
                String[] strDaoProp = new String[3];
                String strEquip = "\u6309\u786e\u8ba4\u952e\u88c5\u5907";
                strName[0] = "\u590d\u4ec7\u70c8\u7130";
                strName[1] = "\u51b0\u6012\u5bd2\u971c";
                strName[2] = "\u9b54\u5b97\u79d8\u5203";
                strName[3] = "\u6bc1\u706d\u4e4b\u5203";

                // Property lines read RoleDaoProp for the highlighted weapon. Column 0 is the
                // value the stats tab adds to attackpow and column 1 the one it adds to baoji.
                // Column 2 is the limit shown after the current durability from DaoNaiJiu; weapon
                // 0 shows a fixed text there instead.
                strDaoProp[0] = "\u653b\u51fb:" + Role.RoleDaoProp[propIndex][0];
                strDaoProp[1] = "\u66b4\u51fb:" + Role.RoleDaoProp[propIndex][1];
                if (propIndex == 0) {
                    strDaoProp[2] = "\u8010\u4e45:\u65e0\u9650";
                } else {
                    strDaoProp[2] = "\u8010\u4e45:" + Role.DaoNaiJiu[propIndex] + "/" + Role.RoleDaoProp[propIndex][2];
                }

                // Four weapon rows, 20 px apart. The highlighted row uses clip row 0 of image 172
                // plus that weapon's picture (image 165, 169, 170 or 171); the other rows use clip
                // row 21.
                for (int i = 0; i < 4; i++) {
                    if (propIndex == i) {
                        Tools.addObject(172, Tools.setOffX + 58, Tools.setOffY + 40 + strH / 2 + i * 20, 0, 0, 68, 21, Graphics.HCENTER | Graphics.VCENTER,
                                (byte) 0, 3);
                        switch (i) {
                            case 0:
                                Tools.addObject(165, Tools.setOffX + 160 + 33, Tools.setOffY + 110 - 45, Graphics.LEFT | Graphics.TOP, (byte) 0, 2);
                                break;
                            case 1:
                                Tools.addObject(169, Tools.setOffX + 160 + 33, Tools.setOffY + 110 - 45, Graphics.LEFT | Graphics.TOP, (byte) 0, 2);
                                break;
                            case 2:
                                Tools.addObject(170, Tools.setOffX + 160 + 33, Tools.setOffY + 110 - 45, Graphics.LEFT | Graphics.TOP, (byte) 0, 2);
                                break;
                            case 3:
                                Tools.addObject(171, Tools.setOffX + 160 + 33, Tools.setOffY + 110 - 45, Graphics.LEFT | Graphics.TOP, (byte) 0, 2);
                                break;
                            default:
                                break;
                        }
                    } else {
                        Tools.addObject(172, Tools.setOffX + 58, Tools.setOffY + 40 + strH / 2 + i * 20, 0, 21, 68, 21, Graphics.HCENTER | Graphics.VCENTER,
                                (byte) 0, 3);
                    }
                    // The equipped weapon's name is queued twice at the same spot, first in black
                    // and then in the usual colour.
                    if (Engine.RoleWeaponID == i) {
                        Tools.addObject((byte) 4, strName[i], Tools.setOffX + 58, Tools.setOffY + 40 + i * 20, Graphics.TOP | Graphics.HCENTER, 0,
                                3);
                        Tools.addObject((byte) 4, strName[i], Tools.setOffX + 58, Tools.setOffY + 40 + i * 20, Graphics.TOP | Graphics.HCENTER,
                                0xC6F039, 3);
                    } else {
                        Tools.addObject((byte) 4, strName[i], Tools.setOffX + 58, Tools.setOffY + 40 + i * 20, Graphics.TOP | Graphics.HCENTER,
                                0xC6F039, 3);
                    }
                }

                if (gameTime % 3 == 0) {
                    drawImgChar(strEquip, Tools.setOffX + 127, Tools.setOffY + SCREEN_HEIGHT - 10, 3);
                }

                Tools.addObject((byte) 4, strDaoProp[0], Tools.setOffX + 53, Tools.setOffY + 120, Graphics.TOP | Graphics.LEFT, 0xEC0808, 2);
                Tools.addObject((byte) 4, strDaoProp[1], Tools.setOffX + 160, Tools.setOffY + 120, Graphics.TOP | Graphics.LEFT, 0xEC0808, 2);
                Tools.addObject((byte) 4, strDaoProp[2], Tools.setOffX + 53, Tools.setOffY + 136, Graphics.TOP | Graphics.LEFT,
                        0xEC0808, 2);

                // Weapon descriptions wrap after 70 frames, or 84 for weapon 1. The value passed
                // to DrawString_GB is the counter divided by 14, so it steps from 0 to 4 (0 to 5
                // for weapon 1) and then starts over.
                switch (propIndex) {
                    case 0:

                        charIndex = charIndex2 = charIndex3 = charIndex4 = charIndex5 = charIndex6 = 0;
                        strDesc = "\u70c8\u7130\u738b\u5b50\u6240\u953b\u9020\u7684\u6b66\u5668\uff01\u5438\u542e\u4e86\u654c\u4eba\u7684\u9c9c\u8840\u4e4b\u540e\u4fbf\u6709\u4e86\u70c8\u7130\u7684\u82b1\u7eb9\u3002";
                        if (charIndex1 < 70) {
                            Tools.DrawString_GB(g, strDesc, Tools.setOffX + 88, Tools.setOffY + 158, strW * 7, 20,
                                    (charIndex1 / 14), 2, 0xC6F039, 2);
                            charIndex1++;
                        } else {
                            charIndex1 = 0;
                        }

                        break;
                    case 1:
                        charIndex = charIndex1 = charIndex3 = charIndex4 = charIndex5 = charIndex6 = 0;
                        strDesc = "\u53e4\u8001\u7684\u51b0\u9f99\u88ab\u8d76\u5230\u4e16\u754c\u4e4b\u89d2\u540e\uff0c\u7528\u5c3d\u6240\u6709\u7684\u529b\u91cf\u6253\u9020\u51fa\u8fd9\u628a\u5a01\u529b\u6781\u5927\u7684\u6b66\u5668\u3002";
                        if (charIndex2 < 84) {
                            Tools.DrawString_GB(g, strDesc, Tools.setOffX + 88, Tools.setOffY + 158, strW * 7, 20,
                                    (charIndex2 / 14), 2, 0xC6F039, 2);
                            charIndex2++;
                        } else {
                            charIndex2 = 0;
                        }

                        break;
                    case 2:

                        charIndex = charIndex2 = charIndex1 = charIndex4 = charIndex5 = charIndex6 = 0;
                        strDesc = "\u795e\u79d8\u7684\u9b54\u5b97\u5728\u4e5d\u5e7d\u4e4b\u5730\u953b\u9020\u7684\u7981\u5fcc\u9b54\u5668\uff0c\u4f01\u56fe\u7528\u5b83\u8840\u67d3\u5927\u5730\u3002";
                        if (charIndex3 < 70) {
                            Tools.DrawString_GB(g, strDesc, Tools.setOffX + 88, Tools.setOffY + 158, strW * 7, 20,
                                    (charIndex3 / 14), 2, 0xC6F039, 2);
                            charIndex3++;
                        } else {
                            charIndex3 = 0;
                        }

                        break;
                    case 3:
                        charIndex = charIndex2 = charIndex3 = charIndex1 = charIndex5 = charIndex6 = 0;
                        strDesc = "\u795e\u4eb2\u81ea\u6253\u9020\u7684\u6bc1\u706d\u4e4b\u5203\uff0c\u4efb\u4f55\u7075\u9b42\u5728\u9762\u5bf9\u5b83\u7684\u65f6\u5019\u90fd\u4f1a\u98a4\u6296\uff01";
                        if (charIndex4 < 70) {
                            Tools.DrawString_GB(g, strDesc, Tools.setOffX + 88, Tools.setOffY + 158, strW * 7, 20,
                                    (charIndex4 / 14), 2, 0xC6F039, 2);
                            charIndex4++;
                        } else {
                            charIndex4 = 0;
                        }

                        break;

                    default:
                        break;
                }

                break;
            case 2:// 战车
            {
                strEquip = "\u6309\u786e\u8ba4\u952e\u88c5\u5907";
                // A four-frame cycle over the moto's frames 0, 1, 2, 1. adjx shifts each frame
                // horizontally so that the drawn sprite stays in place.
                byte[] frames = {0, 1, 2, 1};
                byte[] adjx = {0, -6, -19, -6};
                byte[] adjy = {51, 51, 51, 51};

                Tools.addPane(g, 176, Tools.setOffX + 160 - 75, Tools.setOffY + 44 + 1, 150, 80, 7, 8, false, 2000);

                Tools.DrawFrame_B_JAVA(g, 93, gameRole.DfqMotoFrame, gameRole.DfqMotoClip, (short) (Tools.setOffX + 100 + adjx[gameTime % 4]),
                        (short) (Tools.setOffY + 118 - adjy[gameTime % 4] - 10), frames[gameTime % 4], 0, 2001);

                charIndex = charIndex2 = charIndex3 = charIndex4 = charIndex1 = charIndex6 = 0;
                strDesc = "\u4e00\u8f86\u597d\u7684\u5ea7\u9a7e\uff0c\u53ef\u4ee5\u4f53\u73b0\u7537\u513f\u8c6a\u60c5\uff01\u8d85\u723d\u7684\u653b\u51fb\u8ba9\u4f60\u4f53\u9a8c\u79d2\u6740\u7684\u5feb\u611f\uff01";
                // The moto text uses steps of 15 frames: counter values 0 to 69 give 0 to 4.
                if (charIndex5 < 70) {
                    Tools.DrawString_GB(g, strDesc, Tools.setOffX + 50, Tools.setOffY + 139, strW * 10, 40, (charIndex5 / 15),
                            2, 0xC6F039, 2001);
                    charIndex5++;
                } else {
                    charIndex5 = 0;
                }

                if (gameTime % 3 == 0) {
                    drawImgChar(strEquip, Tools.setOffX + 127, Tools.setOffY + SCREEN_HEIGHT - 10, 3);
                }
            }
            break;

            case 3:
                // 商品索引图
                String[] strDescs = new String[8];
                // Maps each shop item to its row in the 15 px strips of image 33 (selected) and
                // image 34: item 0 uses row 7, and item k uses row k - 1.
                byte[] motion = {7, 0, 1, 2, 3, 4, 5, 6};
                String strBuy = "\u6309\u786e\u8ba4\u952e\u8d2d\u4e70";

                strDescs[0] = "\u5173\u952e\u65f6\u523b\uff0c\u8840\u91cf\u4e0d\u591f\uff0c\u5982\u4f55\u51fb\u6740BOSS\uff0c\u6551\u547d\u793c\u5305\u5e2e\u4f60\u8f7b\u677e\u51fb\u6740BOSS\u3002";
                strDescs[1] = "\u795e\u5668\uff01\u8d85\u70ab\u7684\u9020\u578b\uff01\u8d85\u5f3a\u7684\u653b\u51fb\uff01\u8d85\u9ad8\u7684\u66b4\u51fb\uff01\u4e00\u52b3\u6c38\u9038\uff0c\u901a\u5173\u5fc5\u5907\uff01";
                strDescs[2] = "\u6b66\u5668\u949d\u4e86\u600e\u4e48\u6709\u6548\u6740\u4f24\u654c\u4eba\uff0c\u8d76\u7d27\u4fee\u590d\u8010\u4e45\uff0c\u8ba9\u795e\u5668\u66f4\u950b\u5229\u3002";
                strDescs[3] = "\u4e00\u8f86\u597d\u7684\u5ea7\u9a7e\uff0c\u53ef\u4ee5\u4f53\u73b0\u7537\u513f\u8c6a\u60c5\uff01\u8d85\u723d\u7684\u653b\u51fb\u8ba9\u4f60\u4f53\u9a8c\u79d2\u6740\u7684\u5feb\u611f\uff01";
                strDescs[4] = "\u8d85\u5feb\u7684\u6062\u590d\u901f\u5ea6\uff0c\u4ece\u6b64\u4ee5\u540e\u5fc5\u6740\u65e0\u9650\u653e\uff01\uff15\u500d\u7684\u6062\u590d\u901f\u5ea6\uff0c\u8ba9\u4f60\u60f3\u653e\u5c31\u653e\uff01";
                strDescs[5] = "\u6ca1\u6709\u653b\u51fb\u529b\u5982\u4f55\u4fdd\u62a4\u4f60\u5973\u4eba\uff1f\u6700\u597d\u7684\u9632\u5fa1\u5c31\u662f\u53cd\u51fb\uff01\u77ac\u95f4\u4e09\u500d\u653b\u51fb\uff0c\u79d2\u6740\u4e0d\u662f\u95ee\u9898\uff01";
                strDescs[6] = "\u5347\u7ea7\u6162\uff1f\u538b\u529b\u5927\uff1f\u53cc\u500d\u7ecf\u9a8c\u8ba9\u4f60\u83b7\u5f97\u7684\u7ecf\u9a8c\u52a0\u500d\uff0c\u7b49\u7ea7\u63d0\u5347\u98de\u5feb\uff01";
                strDescs[7] = "\u5feb\u901f\u5347\u7ea7\u6709\u6728\u6709\uff01\u76f4\u63a5\u8fde\u5347\uff15\u7ea7\uff0c\u5b9e\u529b\u66b4\u6da8\uff0c\u8fd8\u5728\u7b49\u4ec0\u4e48\uff1f";

                for (int i = 0; i < 8; i++) {
                    if (propIndex == i) {
                        // Eight items in two columns of four: i / 4 picks the column, 65 px apart,
                        // and i % 4 the row, 18 px apart.
                        Tools.addObject(33, Tools.setOffX + 98 + i / 4 * 65, Tools.setOffY + 61 + i % 4 * 18, 0, 15 * motion[i], 61, 15,
                                Graphics.HCENTER | Graphics.TOP, (byte) 0, 2);
                    } else {
                        Tools.addObject(34, Tools.setOffX + 98 + i / 4 * 65, Tools.setOffY + 61 + i % 4 * 18, 0, 15 * motion[i], 61, 15,
                                Graphics.HCENTER | Graphics.TOP, (byte) 0, 2);
                    }
                }

                charIndex = charIndex2 = charIndex3 = charIndex4 = charIndex1 = charIndex5 = 0;

                // strDescs[propIndex] needs propIndex in 0 to 7 while this tab is shown.
                if (charIndex6 < 70) {
                    Tools.DrawString_GB(g, strDescs[propIndex], Tools.setOffX + 64, Tools.setOffY + 150 - 10, strW * 9, 40, (charIndex6 / 14),
                            2, 0xC6F039, 2);
                    charIndex6++;
                } else {
                    charIndex6 = 0;
                }

                if (gameTime % 3 == 0) {
                    drawImgChar(strBuy, Tools.setOffX + 127, Tools.setOffY + SCREEN_HEIGHT - 10, 3);
                }

                break;

            default:
                break;
        }

        // When another status draws this menu as a backdrop, the soft-key buttons are left out.
        if (gameStatus != ST_PROPMENU) {
            return;
        }
        // 绘制软键按钮
        drawYesOrNo(isLeftSoft, isRightSoft);
    }

    /**
     * Save prompt drawn over the running game's picture in a 70 px panel at the bottom. The
     * ST_SAVE key handler does the actual writing.
     */
    public void DrawSave(Graphics g)// 保存界面
    {
        engine.DrawGame(g);

        Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 70, SCREEN_WIDTH, 70, true, Graphics.LEFT | Graphics.TOP, 0x0058B8,
                2000);
        Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 67, SCREEN_WIDTH - 4, 66, true, Graphics.LEFT | Graphics.TOP,
                0x080808, 2000);

        Tools.addObject((byte) 4, "\u662f\u5426\u4fdd\u5b58\u6e38\u620f\u8fdb\u5ea6\uff1f", Tools.setOffX + (SCREEN_WIDTH - strW * 9) / 2, Tools.setOffY + SCREEN_HEIGHT - 62,
                Graphics.LEFT | Graphics.TOP, 0xC6F039, 2001);
        Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
        Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 40, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);

    }

    /**
     * Weapon purchase dialog. Coming from play it overlays the game; from anywhere else it shows
     * the shop tab behind it.
     */
    public void DrawBuyDao(Graphics g) {

        if (lastStatus == ST_PLAY) {
            engine.DrawGame(g);
            if (gameTime % 3 != 0) {
                drawImgChar("\u6309\u786e\u8ba4\u952e\u88c5\u5907", Tools.setOffX + 127, Tools.setOffY + SCREEN_HEIGHT - 3, 3000);
            }

        } else {
            // index is the dialog's frame count; the shop tab behind it borrows it for its drawing
            int frames = index;
            index = 3;
            propIndex = 0;
            DrawPropMenu(g);
            index = frames;
        }
        Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 90, SCREEN_WIDTH, 90, true, Graphics.LEFT | Graphics.TOP, 0x0058B8,
                2000);
        Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 87, SCREEN_WIDTH - 4, 86, true, Graphics.LEFT | Graphics.TOP,
                0x080808, 2000);

        Tools.addObject((byte) 4, "\u795e\u5668\uff01\u8d85\u70ab\u7684\u9020\u578b\uff01\u8d85\u5f3a", Tools.setOffX + 20, Tools.setOffY + 235 + SCREEN_HEIGHT - 320, Graphics.TOP
                | Graphics.LEFT, 0xC6F039, 2001);
        Tools.addObject((byte) 4, "\u7684\u653b\u51fb\uff01\u8d85\u9ad8\u7684\u66b4\u51fb\uff01\u4e00", Tools.setOffX + 20, Tools.setOffY + 258 + SCREEN_HEIGHT - 320, Graphics.TOP
                | Graphics.LEFT, 0xC6F039, 2001);
        Tools.addObject((byte) 4, "\u52b3\u6c38\u9038\uff0c\u901a\u5173\u5fc5\u5907\uff01", Tools.setOffX + 20, Tools.setOffY + 281 + SCREEN_HEIGHT - 320, Graphics.TOP
                | Graphics.LEFT, 0xC6F039, 2001);

        Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
        Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.RIGHT | Graphics.BOTTOM,
                0xEEEEEE, 2000);
        // index counts frames up to 100. The key handler ignores keys until index passes 10, so a
        // press within the first ten frames after opening has no effect.
        index++;
        if (index > 100) {
            index = 100;
        }
    }

    /**
     * Moto purchase dialog, built like DrawBuyDao: the game behind it when coming from play,
     * otherwise the shop tab with item 2 highlighted. The text depends on pay3, and charIndex7 or
     * charIndex8 types it out in 14-frame steps.
     */
    public void DrawBuyChe(Graphics g) {

        if (lastStatus == ST_PLAY) {
            engine.DrawGame(g);
            if (Message.pay3) {
                if (gameTime % 3 != 0) {
                    Tools.addObject((byte) 4, "\u6309\u786e\u8ba4\u952e\u88c5\u5907", Tools.setOffX + (SCREEN_WIDTH - strW * 6) / 2, Tools.setOffY + SCREEN_HEIGHT - 1,
                            Graphics.BOTTOM | Graphics.LEFT, 0xFFFF, 3000);
                } else {
                    Tools.addObject((byte) 4, "\u6309\u786e\u8ba4\u952e\u88c5\u5907", Tools.setOffX + (SCREEN_WIDTH - strW * 6) / 2, Tools.setOffY + SCREEN_HEIGHT - 1,
                            Graphics.BOTTOM | Graphics.LEFT, 0x7777, 3000);
                }

            }
        } else {
            // index is the dialog's frame count; the shop tab behind it borrows it for its drawing
            int frames = index;
            index = 3;
            propIndex = 2;
            DrawPropMenu(g);
            index = frames;
        }
        Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 80, SCREEN_WIDTH, 80, true, Graphics.LEFT | Graphics.TOP, 0x0058B8,
                2000);
        Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 77, SCREEN_WIDTH - 4, 76, true, Graphics.LEFT | Graphics.TOP,
                0x080808, 2000);
        if (Message.pay3) {
            String str = "\u4e00\u8f86\u597d\u7684\u5ea7\u9a7e\uff0c\u53ef\u4ee5\u4f53\u73b0\u7537\u513f\u8c6a\u60c5\uff01\u8d85\u723d\u7684\u653b\u51fb\u8ba9\u4f60\u4f53\u9a8c\u79d2\u6740\u7684\u5feb\u611f\uff01";
            if (charIndex7 < 70) {
                Tools.DrawString_GB(g, str, Tools.setOffX + 20, Tools.setOffY + SCREEN_HEIGHT - 76, strW * 12, 70, (charIndex7 / 14),
                        0, 0xC6F039, 2001);
                charIndex7++;
            } else {
                charIndex7 = 0;
            }

        } else {
            String str = "\u4e00\u8f86\u597d\u7684\u5ea7\u9a7e\uff0c\u53ef\u4ee5\u4f53\u73b0\u7537\u513f\u8c6a\u60c5\uff01\u8d85\u723d\u7684\u653b\u51fb\u8ba9\u4f60\u4f53\u9a8c\u79d2\u6740\u7684\u5feb\u611f\uff01\u5feb\u53bb\u8d2d\u4e70\u6218\u8f66\u5427\uff01";
            if (charIndex8 < 70) {
                Tools.DrawString_GB(g, str, Tools.setOffX + 20, Tools.setOffY + SCREEN_HEIGHT - 76, strW * 12, 70, (charIndex8 / 14),
                        0, 0xC6F039, 2001);
                charIndex8++;
            } else {
                charIndex8 = 0;
            }

        }

        Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 1, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
        Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 40, Tools.setOffY + SCREEN_HEIGHT - 1, Graphics.LEFT | Graphics.BOTTOM,
                0xEEEEEE, 2000);

        index++;
        if (index > 100) {
            index = 100;
        }
    }

    /**
     * Stage select over seven entries, with the cursor in index: entries 0 to 5 are stages and
     * entry 6 is endless mode. Each entry shows its name, a picture and two text lines; when
     * RankState marks the entry closed, image 118 is drawn over the picture.
     */
    public void DrawChangeRank(Graphics g)// 选择关卡
    {
        int i = 0;

        String[] rankName = new String[7];
        String[][] rankInfo = new String[7][3];
        rankName[0] = "\u9a6c\u52d2\u6208\u58c1";
        rankName[1] = "\u697c\u5170\u53e4\u57ce";
        rankName[2] = "\u697c\u5170\u5bc6\u5ba4";
        rankName[3] = "\u697c\u5170\u53e4\u57ce\u5916\u56f4";
        rankName[4] = "\u9a6c\u52d2\u6208\u58c1\u4e2d\u90e8";
        rankName[5] = "\u6208\u58c1\u5bc6\u5ba4";
        rankName[6] = "\u65e0\u5c3d\u5173\u5361";

        drawCleanScreen(g, 0X000000);

        rankInfo[0][0] = "\u66fe\u7ecf\u7684\u4e50\u56ed\uff0c\u73b0\u5728\u5df2\u88ab";
        rankInfo[0][1] = "\u70e7\u6210\u4e86\u8352\u6f20\u3002";

        rankInfo[1][0] = "\u963f\u62c9\u5fb7\u6587\u660e\u7684\u53d1\u6e90\u5730";
        rankInfo[1][1] = "\u5df2\u53d8\u6210\u5e9f\u589f\u3002";

        rankInfo[2][0] = "\u6536\u85cf\u7740\u5fb7\u739b\u897f\u4e9a\u7684\u795e\u79d8";
        rankInfo[2][1] = "\u9057\u4ea7\u3002";

        rankInfo[3][0] = "\u697c\u5170\u53e4\u57ce\u7684\u96c6\u5e02\u70b9\uff0c\u66fe";
        rankInfo[3][1] = "\u7ecf\u65e0\u6bd4\u7e41\u534e";

        rankInfo[4][0] = "\u9a6c\u52d2\u6208\u58c1\u5927\u6c99\u6f20\u7684\u4e2d\u5fc3";
        rankInfo[4][1] = "\u5145\u6ee1\u4e86\u5371\u9669\u3002";

        rankInfo[5][0] = "\u88ab\u9ec4\u6c99\u6df1\u57cb\u4e00\u5343\u591a\u5e74\u7684";
        rankInfo[5][1] = "\u795e\u79d8\u5bc6\u5ba4\u3002";

        rankInfo[6][0] = "\u65e0\u5c3d\u7684\u65c5\u7a0b\uff0c\u65e0\u7a77\u7684\u602a";
        rankInfo[6][1] = "\u7269\uff0c\u7b49\u4f60\u5f81\u670d\u3002";

        DrawSystemBg();

        // 关卡名称底框
        Tools.addObject(172, Tools.setOffX + SCREEN_WIDTH / 2 - 10, Tools.setOffY + 76 - 38 + strH / 2, 0, 21, 68, 21, Graphics.HCENTER | Graphics.VCENTER,
                (byte) 0, 1);
        Tools.addObject(172, Tools.setOffX + SCREEN_WIDTH / 2 + 10, Tools.setOffY + 76 - 38 + strH / 2, 0, 21, 68, 21, Graphics.HCENTER | Graphics.VCENTER,
                (byte) 0, 1);
        Tools.addObject((byte) 4, rankName[index], Tools.setOffX
                        + (SCREEN_WIDTH - rankName[index].length() * strW) / 2, Tools.setOffY + 78 - 38, Graphics.LEFT | Graphics.TOP,
                0xC6F039, 3);

        // 绘制背景图片

        if (index == 0 || index == 4) {
            // Stages share pictures: 0 and 4 use image 144, 1 and 3 image 143, and 2 and 5 image
            // 145. Endless mode cycles through images 143 to 145, switching every three frames.
            Tools.addObject(144, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 104 - 46, Graphics.HCENTER | Graphics.TOP, (byte) 0, 1);
        } else if (index == 1 || index == 3) {
            Tools.addObject(143, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 104 - 46, Graphics.HCENTER | Graphics.TOP, (byte) 0, 1);
        } else if (index == 2 || index == 5) {
            Tools.addObject(145, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 104 - 46, Graphics.HCENTER | Graphics.TOP, (byte) 0, 1);
        } else if (index == 6) {
            Tools.addObject(143 + ((gameTime / 3) % 3), Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 104 - 46, Graphics.HCENTER | Graphics.TOP, (byte) 0, 1);
        }

        // RankState holds 1 for an open entry and 0 for a closed one.
        if (RankState[index] == 0) {
            Tools.addObject(118, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 152 - 46, Graphics.VCENTER | Graphics.HCENTER,
                    (byte) 0, 2);
        }

        // 绘制左右箭头
        Tools.addObject(178, Tools.setOffX + SCREEN_WIDTH / 2 - 50, Tools.setOffY + 90, Graphics.RIGHT | Graphics.TOP, (byte) 1, 2);
        Tools.addObject(178, Tools.setOffX + SCREEN_WIDTH / 2 + 50, Tools.setOffY + 90, Graphics.LEFT | Graphics.TOP, (byte) 0, 2);

        // 绘制关卡进度方块
        for (i = 0; i < 7; i++) {
            // A row of seven 5 px squares, 10 px apart, starting at x 113. The endless square
            // blinks magenta every other frame; the others are green when open and black when
            // closed.
            if (i == 6) {
                Tools.addObject((byte) 1, Tools.setOffX + 113 + i * 10, Tools.setOffY + 205 - 54, 5, 5, true,
                        Graphics.LEFT | Graphics.TOP, (gameTime % 2 == 0) ? 0xFF00FF : 0x770077, 3);
            } else {
                Tools.addObject((byte) 1, Tools.setOffX + 113 + i * 10, Tools.setOffY + 205 - 54, 5, 5, true,
                        Graphics.LEFT | Graphics.TOP, (RankState[i] == 1) ? 0x00FF00 : 0x000000, 3);
            }
        }

        // A red 8 px outline, starting 2 px left of and above the cursor's square, marks the
        // selected entry.
        Tools.addObject((byte) 1, Tools.setOffX + 113 + index * 10 - 2, Tools.setOffY + 205 - 2 - 54, 8, 8, false, Graphics.LEFT | Graphics.TOP,
                0xFF0000, 3);

        // 第一行

        Tools.addObject((byte) 4, rankInfo[index][0], Tools.setOffX
                        + (SCREEN_WIDTH - rankInfo[index][0].length() * strW) / 2, Tools.setOffY + 160,
                Graphics.LEFT | Graphics.TOP, 0xC6F039, 3);
        // 第二行
        Tools.addObject((byte) 4, rankInfo[index][1], Tools.setOffX
                        + (SCREEN_WIDTH - rankInfo[index][1].length() * strW) / 2 + 23, Tools.setOffY + 180,
                Graphics.LEFT | Graphics.TOP, 0xC6F039, 3);

        // 底部提示
        if (gameTime % 3 != 0) {
            Tools.addObject((byte) 4, "\u6309\u786e\u8ba4\u952e\u8fdb\u5165\uff01", Tools.setOffX + (SCREEN_WIDTH - 7 * strW) / 2 + 1 * 10, Tools.setOffY + 296, Graphics.LEFT
                    | Graphics.TOP, 0, 1000);
            Tools.addObject((byte) 4, "\u6309\u786e\u8ba4\u952e\u8fdb\u5165\uff01", Tools.setOffX + (SCREEN_WIDTH - 7 * strW) / 2 - 1 + 1 * 10, Tools.setOffY + 295,
                    Graphics.LEFT | Graphics.TOP, 0xFFFF00, 1000);
        }

        // The OK button is always shown; the back button only while changeRankToMenu is set.
        drawYesOrNo(true, false);

        if (changeRankToMenu) {
            drawYesOrNo(false, true);
        }
    }

    /**
     * Both visibility callbacks pause in the same way. Any status other than ST_SP, ST_PAUSE,
     * ST_PP and ST_MENU is saved in paStatus and replaced by ST_PAUSE, and the music pauses.
     * Leaving ST_PAUSE out keeps a second call from saving the pause screen itself as the status
     * to resume.
     */
    public void showNotify() {
        if (gameStatus != ST_SP && gameStatus != ST_PAUSE && gameStatus != ST_PP && gameStatus != ST_MENU) {
            paStatus = gameStatus;
            gameStatus = ST_PAUSE;
            Sound.pauseCurMusic();
        }
        repaint();
    }

    /**
     * Same as showNotify, except that the music is paused before the status changes.
     */
    public void hideNotify() {
        if (gameStatus != ST_SP && gameStatus != ST_PAUSE && gameStatus != ST_PP && gameStatus != ST_MENU) {
            Sound.pauseCurMusic();
            paStatus = gameStatus;
            gameStatus = ST_PAUSE;
        }
        repaint();
    }

    /**
     * One flag per stage-select entry, in the same order as toRank. The whole array is saved and
     * restored by writeDB and readDB.
     */
    public byte[] RankState = new byte[7]; // 判断是否可进关卡状态存放位置
    private boolean isInfo;
    /**
     * Frame of the notice animation, 0 when idle.
     */
    private byte infoIndex;

    /**
     * Frames since the last change on the more-games screen.
     */
    byte moreTimeIndex;

    /**
     * Typing counters for the item-menu and dialog descriptions: charIndex1 to charIndex4 for the
     * four weapons, charIndex5 for the moto tab, charIndex6 for the shop, and charIndex7 and
     * charIndex8 for the two texts of DrawBuyChe. PropMenuKeyPress zeroes all of them on any key.
     */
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

    // 绘图方法
    protected void paint(Graphics cg) {
        // 先绘制到缓冲区
        Graphics g = buffG;
        // Everything in this frame goes to the buffer in the small font. The canvas's own Graphics
        // cg is used only once, at the end.
        g.setFont(FONT_SMALL);

        // Entry 0 of the stage select opens as soon as engine.gameRank is at least 1.
        if (engine.gameRank >= 1) {
            RankState[0] = 1;
        }
        // The notice runs on top of any status. infoIndex rises once per frame, and the notice
        // ends after frame 29.
        if (isInfo) {
            if (++infoIndex < 30) {
                DrawInfo();
            } else {
                infoIndex = 0;
                isInfo = false;
            }
        }

        // Exactly one routine draws the current status. Most of them only queue objects, and the
        // queue is drawn after this switch.
        switch (gameStatus) {
            case ST_ISTOMENU:// 是否返回主菜单
                drawCleanScreen(g, 0);
                // The in-game menu is drawn as a backdrop with its cursor forced to 4, the entry
                // that leads to this question.
                index = 4;
                DrawMidMenu(g);
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 70, SCREEN_WIDTH, 70, true, Graphics.LEFT | Graphics.TOP,
                        0x0058B8, 2000);
                Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 67, SCREEN_WIDTH - 4, 66, true, Graphics.LEFT | Graphics.TOP,
                        0x080808, 2000);

                Tools.addObject((byte) 4, "\u7ed3\u675f\u5f53\u524d\u6e38\u620f\u8fd4\u56de\u4e3b\u83dc\u5355\uff1f", Tools.setOffX + 25, Tools.setOffY + (320 - 320 + SCREEN_HEIGHT) - 62, Graphics.LEFT | Graphics.TOP,
                        0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
                Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 40, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
                break;

            case ST_ISNEWGAME:// 开始新游戏

                drawCleanScreen(g, 0);
                DrawMenu(g);
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 70, SCREEN_WIDTH, 70, true, Graphics.LEFT | Graphics.TOP,
                        0x0058B8, 2000);
                Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 67, SCREEN_WIDTH - 4, 66, true, Graphics.LEFT | Graphics.TOP,
                        0x080808, 2000);
                Tools.addObject((byte) 4, "\u5f00\u542f\u65b0\u6e38\u620f\u4f1a\u8986\u76d6\u4e4b\u524d\u7684", Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + (SCREEN_HEIGHT - 62),
                        Graphics.HCENTER | Graphics.TOP, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u5b58\u6863\u3002\u662f\u5426\u7ee7\u7eed\uff1f", Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + (SCREEN_HEIGHT - 44), Graphics.HCENTER | Graphics.TOP,
                        0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
                Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.RIGHT | Graphics.BOTTOM,
                        0xEEEEEE, 2000);
                break;

            case ST_STARTINFO:// 开场剧情
                DrawStartInfo(g);
                break;

            case ST_DEAD:// 死亡
                // The game keeps running behind the death picture.
                engine.RunGame(g);
                engine.DrawGame(g);
                // Flushes the queue now, so the game is drawn first. The picture and buttons
                // queued after it are drawn in the later drawAll pass.
                Tools.drawAll(g);
                DeadEff = 0;
                Tools.addObject(108, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + SCREEN_HEIGHT / 2, Graphics.VCENTER | Graphics.HCENTER, (byte) 0,
                        1);
                drawYesOrNo(true, true, 2000);
                // index counts frames and stops at 10.
                index++;
                if (index > 10) {
                    index = 10;
                }
                break;
            case ST_BUYSHUANGBEIJINYAN:// 购买双倍经验
                // Purchase prompts count index up to 30, and their handlers take the confirm keys
                // only after index passes 10.
                index++;
                if (index > 30) {
                    index = 30;
                }

                engine.DrawGame(g);
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 90, SCREEN_WIDTH, 110, true, Graphics.LEFT | Graphics.TOP,
                        0x0058B8, 2000);
                Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 87, SCREEN_WIDTH - 4, 106, true, Graphics.LEFT | Graphics.TOP,
                        0x080808, 2000);
                Tools.addObject((byte) 4, "\u5347\u7ea7\u6162\uff1f\u538b\u529b\u5927\uff1f\u53cc\u500d\u7ecf\u9a8c", Tools.setOffX + 10, Tools.setOffY + 236 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u8ba9\u4f60\u83b7\u5f97\u7684\u7ecf\u9a8c\u52a0\u500d\uff0c\u7b49\u7ea7", Tools.setOffX + 10, Tools.setOffY + 259 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xff0000, 2001);
                Tools.addObject((byte) 4, "\u63d0\u5347\u98de\u5feb\u3002\u662f\u5426\u9700\u8981", Tools.setOffX + 10, Tools.setOffY + 281 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
                Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 40, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM,
                        0xEEEEEE, 2000);
                break;
            case ST_BUYYAOPIN:
                index++;
                if (index > 30) {
                    index = 30;
                }
                engine.DrawGame(g);

                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 90, SCREEN_WIDTH, 110, true, Graphics.LEFT | Graphics.TOP,
                        0x0058B8, 2000);
                Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 87, SCREEN_WIDTH - 4, 106, true, Graphics.LEFT | Graphics.TOP,
                        0x080808, 2000);
                Tools.addObject((byte) 4, "50\u74f6\u751f\u547d\u836f\u5242\u548c20\u74f6\u6012", Tools.setOffX + 10, Tools.setOffY + 236 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u6c14\u836f\u5242\uff01\u8ba9\u4f60\u91cd\u73b0\u96c4\u98ce\uff0c\u77ac", Tools.setOffX + 10, Tools.setOffY + 259 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u95f4\u6ee1\u8840\u6ee1\u84dd\u7545\u4eab\u6218\u6597\u4f53\u9a8c\uff01", Tools.setOffX + 10, Tools.setOffY + 281 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
                Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 40, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM,
                        0xEEEEEE, 2000);

                break;

            case ST_BUYNUQIZHIYUAN:
                index++;
                if (index > 30) {
                    index = 30;
                }
                engine.DrawGame(g);

                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 90, SCREEN_WIDTH, 110, true, Graphics.LEFT | Graphics.TOP,
                        0x0058B8, 2000);
                Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 87, SCREEN_WIDTH - 4, 106, true, Graphics.LEFT | Graphics.TOP,
                        0x080808, 2000);
                Tools.addObject((byte) 4, "\u8d85\u5feb\u7684\u6062\u590d\u901f\u5ea6\uff0c\u4ece\u6b64\u4ee5\u540e", Tools.setOffX + 10, Tools.setOffY + 236 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u5fc5\u6740\u65e0\u9650\u653e\uff01\uff15\u500d\u7684\u6062\u590d\u901f", Tools.setOffX + 10, Tools.setOffY + 259 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u5ea6\uff0c\u8ba9\u4f60\u60f3\u653e\u5c31\u653e\uff01", Tools.setOffX + 10, Tools.setOffY + 281 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);

                Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
                Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 40, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.RIGHT | Graphics.BOTTOM,
                        0xEEEEEE, 2000);

                break;
            case ST_BUYDAONAIJIU:
                index++;
                if (index > 30) {
                    index = 30;
                }
                engine.DrawGame(g);
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 90, SCREEN_WIDTH, 110, true, Graphics.LEFT | Graphics.TOP,
                        0x0058B8, 2000);
                Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 87, SCREEN_WIDTH - 4, 106, true, Graphics.LEFT | Graphics.TOP,
                        0x080808, 2000);

                Tools.addObject((byte) 4, "\u7537\u4eba\u9700\u8981\u6301\u4e45\uff01\u5168\u90e8\u6b66\u5668\u8010", Tools.setOffX + 10, Tools.setOffY + 236 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u4e45\u503c\u6062\u590d\u5230\u8010\u4e45\u4e0a\u9650\u8ba9\u4f60\u7684", Tools.setOffX + 10, Tools.setOffY + 259 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u795e\u5668\u66f4\u6301\u4e45\uff01", Tools.setOffX + 38, Tools.setOffY + 281 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
                Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.RIGHT | Graphics.BOTTOM,
                        0xEEEEEE, 2000);
                break;

            case ST_ISTOSHANGCHEN:

                engine.DrawGame(g);
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 70, SCREEN_WIDTH, 70, true, Graphics.LEFT | Graphics.TOP,
                        0x0058B8, 2000);
                Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 67, SCREEN_WIDTH - 4, 66, true, Graphics.LEFT | Graphics.TOP,
                        0x080808, 2000);
                Tools.addObject((byte) 4, "\u5373\u5c06\u9047\u4e0a\u5f3a\u529bBOSS!", Tools.setOffX + 23, Tools.setOffY + 254 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u662f\u5426\u5f3a\u5316\u81ea\u5df1\u80fd\u529b\uff1f", Tools.setOffX + 10, Tools.setOffY + 274 + SCREEN_HEIGHT - 320, Graphics.TOP
                        | Graphics.LEFT, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
                Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.RIGHT | Graphics.BOTTOM,
                        0xEEEEEE, 2000);
                break;
            case ST_PASSGAME:// 通关

                DrawPassGame(g);
                break;
            case ST_ISCHANGERANK:// 询问是否进入选关
                // Backdrop cursor 3 is the in-game menu entry that leads here.
                index = 3;
                DrawMidMenu(g);
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 90, SCREEN_WIDTH, 90, true, Graphics.LEFT | Graphics.TOP,
                        0x0058B8, 2000);
                Tools.addObject((byte) 1, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 87, SCREEN_WIDTH - 4, 86, true, Graphics.LEFT | Graphics.TOP,
                        0x080808, 2000);
                Tools.addObject((byte) 4, "\u8fdb\u5165\u6e38\u620f\u5173\u5361\u4f1a\u5bfc\u81f4\u65e0\u6cd5", Tools.setOffX + 12, Tools.setOffY + (320 - 82 - 320 + SCREEN_HEIGHT), Graphics.LEFT
                        | Graphics.TOP, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u8fd4\u56de\u7ee7\u7eed\u6e38\u620f\u3002\u786e\u5b9a\u8fdb\u5165", Tools.setOffX + 1, Tools.setOffY + (320 - 64 - 320 + SCREEN_HEIGHT), Graphics.LEFT
                        | Graphics.TOP, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u6e38\u620f\u5173\u5361\u9009\u62e9\u5173\u5361\uff1f", Tools.setOffX + 38, Tools.setOffY + (320 - 46 - 320 + SCREEN_HEIGHT), Graphics.LEFT
                        | Graphics.TOP, 0xC6F039, 2001);
                Tools.addObject((byte) 4, "\u786e\u5b9a", Tools.setOffX + 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xEEEEEE, 2000);
                Tools.addObject((byte) 4, "\u8fd4\u56de", Tools.setOffX + SCREEN_WIDTH - 4, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.RIGHT | Graphics.BOTTOM,
                        0xEEEEEE, 2000);
                break;
            case ST_PAUSE:// 暂停界面
                g.setColor(0);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                // The text blinks: red (255 * 65536 = 0xFF0000) every third frame and white
                // otherwise. This screen draws directly instead of queueing.
                g.setColor(gameTime % 3 == 0 ? 255 * 65536 : 16777215);
                g.drawString("\u6682 \u505c", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2, Graphics.HCENTER
                        | Graphics.TOP);
                g.drawString("\u6309\u53f3\u8f6f\u952e\u8fd4\u56de", SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2 + 23,
                        Graphics.HCENTER | Graphics.TOP);
                break;
            case ST_PP:
                // msg draws its own screen at the current offsets on layer 21.
                msg.paint(Tools.setOffX, Tools.setOffY, 21);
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
            case ST_LOAD:
                DrawLoad(g);
                break;
            case ST_PROPMENU:
                DrawPropMenu(g);
                break;
            case ST_SETUP:
                DrawSetup(g);
                break;
            case ST_SP:// 第一张logo
                // The status itself tells drawLogo which logo to show.
                drawLogo(g, GCanvas.gameStatus);
                break;

            case ST_CP:// 第二张logo
                drawLogo(g, GCanvas.gameStatus);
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
            case ST_PLAY:
                engine.RunGame(g);
                engine.DrawGame(g);
                break;
            case ST_MIDMENU:
                DrawMidMenu(g);
                break;
            case ST_HELP:
            case ST_ABOUT:
                // Help and About share one pager and differ only in the text array.
                DrawHelp(g, gameStatus == ST_HELP ? HelpText : AboutText);
                break;
            case ST_QUIT:
                drawQuit(g);
                break;
            case ST_MOREGAME:
                moreGameDraw(g, Tools.setOffX, Tools.setOffY);
                break;
            case ST_TEST:
                drawTest(g);
                break;
        }
        // 暂停时不绘制系统事件
        if (gameStatus != ST_PAUSE) {
            // While a scrolling text event is active, it clears everything drawn directly so far
            // and queues its text on layer 5000.
            systemEventDraw(g);
        }

        // 统一绘制，防止buffer 与屏幕的坐标出错
        Tools.drawAll(g);

        // Any positive DeadEff keeps counting up by one per frame.
        if (DeadEff != 0) {
            switch (DeadEff) {
                default:
                    if (DeadEff > 0) {
                        DeadEff++;
                    } else {
                        DeadEff = 0;
                    }
                    break;
            }
        }

        // 缓冲区缩放到 320x240 后输出
        drawGameBuffer(cg, 0, 0, buffWidth, 240, Graphics.LEFT | Graphics.TOP);

        // The frame clock advances only after the frame is out, so every routine in one paint sees
        // the same gameTime.
        gameTime++;
    }

    /**
     * Fade-in into play. The game runs and draws underneath while drawFrashScreen opens black
     * columns over it, timed by index. Once the shutter is gone, gameStatus is set to ST_PLAY
     * directly.
     */
    public void DrawStartEff(Graphics g)// 开场过渡效果
    {
        // Rank 1 in pursue mode starts with the map shifted 340 px and the hero driving.
        if (engine.gameRank == 1 && engine.gameMode == Engine.MODE_PURSUE) {
            map.setOff(340, 0);
            engine.RoleIsDrive = true;
        }

        engine.RunGame(g);
        engine.DrawGame(g);

        if (drawFrashScreen(index) == 1) {
            gameStatus = ST_PLAY;
        }

        switch (index) {
            default:
                index++;
        }
    }

    // 竖条逐渐收窄的过渡效果，需每帧调用；完成后返回1
    public byte drawFrashScreen(int openIndex) {
        // Each of hyp = 320 / 15 + 1 = 22 columns is 15 px wide. Column i starts shrinking at
        // frame i: it moves right by the number of frames since then and narrows from 12 px, so at
        // frame 5 column 2 is drawn 9 px wide at x 33. Before its start frame a column is a full
        // 15 px black bar. The effect lasts until frame 22 + 15 = 37, and from frame 38 on the
        // method returns 1.
        byte side = 15;
        byte speed = 1;
        byte hyp = (byte) (SCREEN_WIDTH / side + 1);
        if (openIndex <= hyp + side / speed) {
            for (int i = 0; i < hyp; i++) {
                if (openIndex >= i) {
                    Tools.addObject((byte) 1, Tools.setOffX + speed * (openIndex - i) + i * side, Tools.setOffY,
                            Math.max(0, 12 - (openIndex - i) * speed), SCREEN_HEIGHT, true, Graphics.LEFT | Graphics.TOP, 0, 9999);
                } else {
                    Tools.addObject((byte) 1, Tools.setOffX + i * side, Tools.setOffY, side, SCREEN_HEIGHT, true, Graphics.LEFT | Graphics.TOP, 0, 9999);
                }
            }
            return 0;
        }

        return 1;
    }

    // ---------------------------------------更多游戏-----------------------------------------
    static String[] gamename = {"\u673a\u7532\u795e\u9f9f-\u590d\u4ec7\u5229\u5203", "\u9b54\u795e\u50b2\u4e16\u5f552",
            "\u5723\u9b54\u6218\u8bb0-\u5730\u72f1\u4e4b\u6b4c"};
    /**
     * One description per game, paired by position with gamename. moreGameDraw wraps each
     * description into 10-glyph rows.
     */
    static String[] gameInfo = {"FC\u7ecf\u5178\u91cd\u6e29\uff0c\u6700\u723d\u5feb\u7684\u52a8\u4f5c\u6e38\u620f\u3002",

            "\u4e00\u6bb5\u611f\u52a8\u5929\u5730\u7684\u7231\u60c5\u6545\u4e8b\u3002",
            "\u4e0d\u8001\u7684\u4f20\u8bf4\uff0c\u4e0d\u8d25\u7684\u795e\u8bdd\u3002"};

    /**
     * Tip number for the loading screen, rerolled from Tools.NextInt on every switch to ST_LOAD
     * and again after each load.
     */
    static byte LoadInfo;
    /**
     * Page shown by DrawHelp. setST resets it to 0.
     */
    static int helpPage;

    int moreGameIndex;

    /**
     * Set on the first press and cleared on release, with keyCode holding that first key. The
     * story scrollers read both to fast-forward while the right soft key is held.
     */
    static boolean keyPressed; // 按键是否被按下
    static int keyCode;

    /**
     * Pixels scrolled in drawStrList, kept between 0 and the list height minus the view height.
     */
    static int strListOff;

    // 更多游戏界面
    public void moreGameDraw(Graphics g, int x, int y) {
        // Advances to the next game every 51 frames; the arrow keys in moreGameCtrl reset that
        // timer. Image 130 + moreGameIndex + 3 gives one picture per game, 133 to 135.
        drawCleanScreen(g, 0);
        Tools.addObject(130 + (moreGameIndex + 3), x + 72, y, Graphics.LEFT | Graphics.TOP, (byte) 0, 1);
        // The name is centred as if it were 9 glyphs wide and the description rows as if 10 wide,
        // whatever their real length.
        Tools.addObject((byte) 4, gamename[moreGameIndex], x + (SCREEN_WIDTH - 9 * strW) / 2, y + 50, Graphics.LEFT | Graphics.TOP, 0xffffff, 1);
        String[] info = Tools.changeString(gameInfo[moreGameIndex], 10);
        for (int i = 0; i < info.length; i++) {
            Tools.addObject((byte) 4, info[i], x + (SCREEN_WIDTH - 10 * strW) / 2, y + 70 + i * 20, Graphics.LEFT | Graphics.TOP, 0xffffff, 1);
        }
        Tools.addObject(132, x + 80, y + 140, Graphics.LEFT | Graphics.TOP, (byte) 0, 1);

        // 绘制左右键箭头
        Tools.addObject(130, x + 3 + (gameTime % 4 < 2 ? 0 : -1), y + 110, Graphics.LEFT | Graphics.TOP, (byte) 0, 1);
        Tools.addObject(130, x + SCREEN_WIDTH - 18 + (gameTime % 4 < 2 ? 0 : 1), y + 110, Graphics.LEFT | Graphics.TOP, (byte) 1, 1);

        // 定时移动
        if (++moreTimeIndex > 50) {
            moreTimeIndex = 0;
            moreGameIndex = moreGameIndex == gamename.length - 1 ? 0 : moreGameIndex + 1;
        }
        drawYesNo("\u514d\u8d39\u4e0b\u8f7d", "\u8fd4\u56de\u83dc\u5355");
    }

    /**
     * Each soft-key label is drawn only when it is not null, in pale yellow on layer 500.
     */
    public void drawYesNo(String leftText, String rightText) {
        if (leftText != null) {
            Tools.addObject((byte) 4, leftText, Tools.setOffX + 2, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.LEFT | Graphics.BOTTOM, 0xFFF8A9, 500);
        }
        if (rightText != null) {
            Tools.addObject((byte) 4, rightText, Tools.setOffX + SCREEN_WIDTH - 2, Tools.setOffY + SCREEN_HEIGHT - 2, Graphics.RIGHT | Graphics.BOTTOM,
                    0xFFF8A9, 500);
        }
    }

    /**
     * The left soft key passes the number of the game on show to GMIDlet.instance.download, and
     * the right one returns to the main menu. Left and right wrap around the gamename entries at
     * both ends.
     */
    void moreGameCtrl(int key) {
        switch (key) {
            case KEY_RS:// 返回
                setST(ST_MENU);
                break;
            case KEY_LS:
            // 下载
            {
                GMIDlet.instance.download(moreGameIndex);
            }
            break;

            case KEY_RIGHT:
            case KEY_6: // 向右
                moreTimeIndex = 0;
                moreGameIndex = moreGameIndex == gamename.length - 1 ? 0 : moreGameIndex + 1;
                break;

            case KEY_LEFT:
            case KEY_4: // 向左
                moreTimeIndex = 0;
                moreGameIndex = moreGameIndex == 0 ? gamename.length - 1 : moreGameIndex - 1;
                break;
        }
    }

    // --------------------------------------------------------------------------------------------
    public void drawQuit(Graphics g) {
        // Quit confirmation; ctrlQuit handles its keys.
        drawCleanScreen(g, 0);
        Tools.addObject((byte) 4, "\u786e\u8ba4\u9000\u51fa\u6e38\u620f?", 160 + Tools.setOffX, 80 + Tools.setOffY, Graphics.HCENTER
                | Graphics.TOP, 0xffffff, 1);
        Tools.addObject((byte) 4, "\u662f", 5 + Tools.setOffX, 189 + Tools.setOffY, Graphics.LEFT | Graphics.TOP, 0xffffff, 1);
        Tools.addObject((byte) 4, "\u5426", 315 + Tools.setOffX, 189 + Tools.setOffY, Graphics.RIGHT | Graphics.TOP, 0xffffff, 1);
    }

    // 把数字键映射为方向键和确认键
    public static int getKey(int key) {
        // Keys without a mapping come back unchanged. For example, KEY_8 returns KEY_DOWN, while
        // KEY_STAR returns KEY_STAR.
        switch (key) {
            case KEY_DOWN:
            case KEY_8:
                return KEY_DOWN;

            case KEY_UP:
            case KEY_2:
                return KEY_UP;

            case KEY_LEFT:
            case KEY_4:
                return KEY_LEFT;

            case KEY_RIGHT:
            case KEY_6:
                return KEY_RIGHT;

            case KEY_OK:
            case KEY_5:
                return KEY_OK;
        }

        return key;
    }

    // 设置状态
    public static void setST(byte status) {
        // Every switch made through here records the old state in lastStatus and zeroes index and
        // helpPage. Callers that need a particular cursor or tab must set index after the call, as
        // in setST(ST_PROPMENU); index = 3. Code that assigns gameStatus directly skips all of
        // this and keeps index, helpPage and lastStatus as they were. nextStatus ends up equal to
        // the new state, so a handler can test where setST(lastStatus) just took it.
        System.out.println("status = " + status);
        // nextStatus and gameStatus end up equal. lastStatus keeps the previous status for
        // handlers that go back with setST(lastStatus).
        nextStatus = status;
        lastStatus = gameStatus;
        gameStatus = nextStatus;

        helpPage = 0;
        index = 0;

        // Each entry into the loading screen gets a fresh tip from 0 to 4.
        if (status == ST_LOAD) {
            LoadInfo = (byte) (Tools.NextInt(100) % 5);
        }
    }

    // 释放
    public void free(int status) {
        switch (status) {
            default:
                return;
        }
    }

    // 设置底部提示框内容
    public void setInfo(String text) {
        // Splits the text into rows of 12 characters for DrawInfo and starts the notice animation.
        // The row count is length / 12 + 1: 15 characters give rows of 12 and 3, and 24 characters
        // give two full rows plus an empty third one.
        byte RowWordNum = 12;
        int strrLen = text.length();
        // The row count is a byte, so the text can be at most 1523 characters long.
        byte infoLen = (byte) (strrLen / RowWordNum + 1);
        info = new String[infoLen];
        for (int i = 0; i < infoLen; i++) {
            short start = (short) (i * RowWordNum);
            info[i] = text.substring(start, Math.min(strrLen, start + RowWordNum));
        }

        // Restarting at 0 replays the opening animation even when a notice is already showing.
        isInfo = true;
        infoIndex = 0;
    }

    /**
     * Order matters here. The pause screen comes first, then a running text event, then an open
     * notice, and each of them swallows the key; only after that does the status handler see it.
     */
    public void keyPressed(int keyCode) {
        // Only the first of several held keys is recorded. keyReleased clears the flag on any
        // release.
        if (!keyPressed) {
            keyPressed = true;
            GCanvas.keyCode = keyCode;
        }
        // 暂停时只响应右软键
        if (gameStatus == ST_PAUSE) {
            // Only the right soft key leaves the pause. It restores paStatus directly, so index
            // and lastStatus stay as they were, and music restarts only when the volume is above
            // 0.
            if (keyCode == KEY_RS) {
                gameStatus = paStatus;
                if (Sound.volume > 0) {
                    Sound.playCurMusic();
                }
            }
            return;
        }

        // While a scrolling text is shown, it takes every key.
        if (systemEventCtrl(keyCode)) {
            return;
        }

        if (isInfo) {
            // 提示框显示中按键直接进入消失阶段
            if (infoIndex > 5 && infoIndex < 26) {
                // A key during the fully open phase (frames 6 to 25) jumps to frame 26, where the
                // closing steps begin. During opening or closing the key is ignored but still
                // swallowed.
                infoIndex = 26;
            }
            return;
        }

        switch (gameStatus) {
            case ST_ISTOMENU:// 是否返回主菜单
                // Going back to the main menu restarts the menu music when sound is on, and
                // releases the game data and images before switching.
                if (keyCode == KEY_LS) {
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

                break;
            case ST_ISNEWGAME:// 开始游戏
                if (keyCode == KEY_LS) {
                    // Starts a new game over the existing save: normal mode, map offset 410, Jifen
                    // 0 and default hero data, followed by the loading screen.
                    engine.gameMode = Engine.MODE_NORMAL;
                    Map.followMainRoll = false;
                    map.setOff(410, 0); // 地图左上角坐标的修正
                    engine.Jifen = 0;
                    InitGameData();
                    setST(ST_LOAD);
                    if (Sound.isOpen == 1) {
                    }
                    Sound.stopCurMusic();
                } else if (keyCode == KEY_RS) {
                    setST(ST_MENU);
                }
                break;
            case ST_STARTINFO:
                // Keys count only while the picture is at rest, with index 0 and no page change
                // running. On the last page the left soft key ends the story. On other pages it
                // starts the change to the next page, with textIndex 0 so that the next page's
                // text loads at once.
                if (index <= 0 && !changeStartImg && keyCode == KEY_LS) {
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
                break;
            case ST_DEAD: // 死亡
                if (keyCode == KEY_LS) {
                    // Asks msg for purchase type 8 with states 26 (ST_PLAY) and 23 (ST_MENU).
                    // sendSucess type 8 refills the hero, while sendfail type 8 frees the game
                    // data.
                    msg.toSendState(8, (byte) 26, (byte) 23);
                    return;
                } else if (keyCode == KEY_RS) {
                    engine.freeGameData();
                    setST(ST_MENU);
                }

                break;
            case ST_BUYSHUANGBEIJINYAN:// 双倍经验
                // Confirming opens the shop tab with item 6 selected; the tab must be set after
                // setST, which zeroes index. Returning to play assigns gameStatus directly.
                if (index > 10) {
                    if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
                        setST(ST_PROPMENU);
                        index = 3;
                        propIndex = 6;
                    } else if (keyCode == KEY_RS) {
                        gameStatus = ST_PLAY;
                    }
                } else if (keyCode == KEY_RS) {
                    gameStatus = ST_PLAY;
                }
                break;
            case ST_BUYYAOPIN:// 购买药品
                if (index > 10) {
                    if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
                        setST(ST_PROPMENU);
                        index = 3;
                        propIndex = 0;
                    }
                    if (keyCode == KEY_RS) {
                        gameStatus = ST_PLAY;
                    }
                }
                break;
            case ST_BUYNUQIZHIYUAN:// 购买怒气恢复
                if (index > 10) {
                    if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
                        // If pay4 is already set, a notice says so and play resumes instead of
                        // opening the shop.
                        if (!Message.pay4) {
                            setST(ST_PROPMENU);
                            index = 3;
                            propIndex = 4;
                        } else {
                            setInfo("\u6b64\u529f\u80fd\u5df2\u5f00\u901a");
                            gameStatus = ST_PLAY;
                        }
                    }
                    if (keyCode == KEY_RS) {
                        gameStatus = ST_PLAY;
                    }
                }
                break;
            case ST_BUYDAONAIJIU:// 购买道具耐久度
                if (index > 10) {
                    if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {

                        setST(ST_PROPMENU);
                        index = 3;
                        propIndex = 2;
                        return;
                    }
                    if (keyCode == KEY_RS) {
                        gameStatus = ST_PLAY;
                    }
                }

                break;
            case ST_ISTOSHANGCHEN:// 是否进入商城
                if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
                    // Goes to the shop tab, selecting item 1 while pay1 is not set and item 0 once
                    // it is.
                    if (!Message.pay1) {
                        setST(ST_PROPMENU);
                        index = 3;
                        propIndex = 1;
                    } else {
                        setST(ST_PROPMENU);
                        propIndex = 0;
                        index = 3;
                    }
                }
                if (keyCode == KEY_RS) {// 返回游戏
                    gameStatus = ST_PLAY;
                }
                break;
            case ST_PASSGAME:// 通关

                // Keys work only once the ending has reached its last screen. Both choices free
                // the game data; the left one opens the stage select on the endless entry.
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
                break;
            case ST_ISCHANGERANK:// 是否进入选关
                if (keyCode == KEY_LS) {
                    changeRankToMenu = false;
                    System.gc();
                    setST(ST_CHANGERANK);
                } else if (keyCode == KEY_RS) {
                    System.gc();
                    setST(ST_MIDMENU);
                    index = 3;
                }

                break;
            case ST_SAVE:// 保存游戏
                if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5)// 保存
                {
                    // writeDB reports success or failure, and the notice says which. Either key
                    // then shows the ST_ISTOSHANGCHEN prompt.
                    if (writeDB())// 写入存档
                    {
                        setInfo("\u4fdd\u5b58\u6210\u529f\uff01");
                    } else {
                        setInfo("\u4fdd\u5b58\u5931\u8d25\uff01");
                    }
                    gameStatus = ST_ISTOSHANGCHEN;
                }

                if (keyCode == KEY_RS) {
                    gameStatus = ST_ISTOSHANGCHEN;
                }
                break;
            case ST_BUYDAO:// 是否购买道具
                if (index > 10) {
                    if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
                        // With pay1 set, confirming equips weapon 3 and resumes play. Without it,
                        // the purchase starts at once when this dialog sits over the shop tab,
                        // while from play the shop tab opens on item 1.
                        if (Message.pay1) {
                            Engine.RoleWeaponID = 3;
                            gameStatus = ST_PLAY;
                        } else {
                            if (lastStatus != ST_PLAY) {
                                msg.toSendState(0, (byte) ST_PROPMENU, (byte) ST_PROPMENU);
                                return;
                            } else {
                                setST(ST_PROPMENU);
                                index = 3;
                                propIndex = 1;
                            }
                        }
                    }
                    if (keyCode == KEY_RS) {

                        // setST(lastStatus) returns to where the dialog was opened from. Since
                        // nextStatus now equals that status, the check finds out whether it was
                        // the item menu and restores its tab and item.
                        setST(lastStatus);
                        if (nextStatus == ST_PROPMENU) {
                            propIndex = 1;
                            index = 3;
                        }
                    }
                }
                break;
            case ST_BUYCHE:// 是否购买战车
                if (index > 10) {
                    if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
                        // If the moto is owned and its durability is not 0, play resumes and the
                        // hero mounts unless already driving. Otherwise the moto tab is shown:
                        // through setST when coming from play, or else by a direct assignment that
                        // keeps index.
                        if (Message.pay3 && Role.DfqMotoNaiJiu != 0) {
                            gameStatus = ST_PLAY;
                            if (!engine.RoleIsDrive) {
                                engine.MainRole.SetRoleState((byte) 14);
                            }
                        } else {
                            if (lastStatus == ST_PLAY) {
                                setST(ST_PROPMENU);
                                index = 2;
                            } else {
                                gameStatus = ST_PROPMENU;
                            }
                        }
                    }
                    if (keyCode == KEY_RS) {

                        // Returns without setST, so lastStatus and index stay as they are.
                        gameStatus = lastStatus;
                        // 是否进入道具菜单，但未购买

                        if (nextStatus == ST_PROPMENU) {
                            propIndex = 3;
                            index = 3;
                        }

                    }
                }
                break;

            case ST_CHANGERANK:// 选择关卡
                if (keyCode == KEY_4 || keyCode == KEY_LEFT)// 向左
                {
                    // Left and right wrap around the seven entries, 0 to 6.
                    if (index == 0) {
                        index = 6;
                    } else {
                        --index;
                    }
                } else if (keyCode == KEY_6 || keyCode == KEY_RIGHT)// 向右
                {
                    if (index == 6) {
                        index = 0;
                    } else {
                        ++index;
                    }
                } else if (keyCode == KEY_RS) {

                    if (changeRankToMenu) {
                        changeRankToMenu = false;
                        setST(ST_MENU);
                        index = 1;
                    }
                } else if (keyCode == KEY_LS || keyCode == KEY_OK || keyCode == KEY_5) {
                    // First rank of each stage, by entry. Reaching ranks 6, 13, 22, 33 and 46
                    // during play ends a stage in drawPassEffect. Entry 6 is handled before this
                    // table and uses rank 101.
                    byte[] toRank = {1, 6, 13, 22, 33, 46, 0};
                    engine.isTiShiYaopin = 0;
                    engine.isTiShiYaopin1 = 0;
                    engine.isTiShiNuqi = 0;
                    engine.isTiShiNuqi1 = 0;

                    gameRole.isChangeState = false;

                    // Endless mode starts at rank 101 and saves at once, so that rank is stored.
                    if (index == 6 && RankState[6] == 1) {
                        engine.gameRank = 101;
                        setST(ST_LOAD);
                        writeDB();
                    } else if (RankState[index] == 1)// 判断当前是否可以进入关卡
                    {
                        // From the main menu the saved progress is restored over fresh defaults;
                        // from a game in progress the current state is saved first. A closed entry
                        // changes nothing beyond the isTiShi flags and isChangeState cleared
                        // above.
                        if (lastStatus == ST_MENU) {
                            InitGameData();
                            readDB();
                        } else {
                            writeDB();
                        }
                        engine.gameRank = toRank[index];
                        setST(ST_LOAD);
                        // TiShiJifen5 is cleared unless pay7 is set.
                        if (!Message.pay7) {
                            TiShiJifen5 = 0;
                        }
                        map.setOff(0, 0);
                        if (Sound.isOpen == 1) {
                        }
                    }
                }

                break;
            case ST_PROPMENU:
                PropMenuKeyPress(keyCode);
                break;
            case ST_SETUP:// 设置界面
                SetupKeyPress(keyCode);
                break;
            case ST_ISSOUND:
                ctrlSound(keyCode);
                break;

            case ST_MENU:// 主菜单
                // KEY_STAR opens the image test; any key there returns through setST(lastStatus).
                if (keyCode == KEY_STAR) {
                    setST(ST_TEST);
                } else {
                    MenuKeypress(keyCode);
                }

                break;
            case ST_PLAY:// 游戏进行中
                engine.Keypress_Engine(keyCode);

                break;
            case ST_MIDMENU:
                MidMenuKeypress(keyCode);
                break;
            case ST_HELP:// 关于界面跟帮助界面
            case ST_ABOUT:
                HelpKeypress(keyCode);
                break;
            case ST_QUIT:// 退出
                ctrlQuit(keyCode);
                break;

            case ST_MOREGAME:// 更多游戏
                moreGameCtrl(keyCode);
                break;
            case ST_TEST:
                setST(lastStatus);
                break;
            case ST_PP:
                msg.ctrl(keyCode);
                break;
        }
    }

    /**
     * Five entries that wrap at both ends. OK or the left soft key opens the selected entry, and
     * the right soft key resumes play.
     */
    public void MidMenuKeypress(int keycode) {
        if (keycode == KEY_2 || keycode == KEY_UP)// 向上
        {
            index = index < 1 ? 4 : index - 1;
        } else if (keycode == KEY_8 || keycode == KEY_DOWN)// 向下
        {
            index = index == 4 ? 0 : index + 1;
        } else if (keycode == KEY_LS || keycode == KEY_OK || keycode == KEY_5)// ok
        {
            switch (index) {
                case 0:
                    engine.freeframetalk();
                    setST(ST_PLAY);
                    break;
                case 1:
                    setST(ST_HELP);// 帮助界面
                    break;
                case 2:
                    setST(ST_SETUP);// 设置界面
                    break;
                case 3:
                    // Choosing a stage again is refused at rank 0, and a notice is shown instead.
                    if (engine.gameRank != 0) {
                        setST(ST_ISCHANGERANK);
                    } else {
                        setInfo("\u6559\u5b66\u5173\u4e0d\u80fd\u8fdb\u5165\u91cd\u9009\u5173\u5361");
                    }
                    break;
                case 4:
                    setST(ST_ISTOMENU);
                    break;
            }
        } else if (keycode == KEY_RS) {
            engine.freeframetalk();
            setST(ST_PLAY);
        }
    }

    private void ctrlQuit(int keyCode) {
        switch (keyCode) {
            case KEY_RS:
                setST(lastStatus);
                break;
            case KEY_LS:
                GMIDlet.quitApp();
                break;
        }
    }

    /**
     * Both branches go back with setST(lastStatus). Left and right turn pages, clamped to 0 and
     * g_pages - 1, as last computed by DrawHelp.
     */
    public void HelpKeypress(int keycode) {
        switch (keycode) {
            case KEY_RS:
                if (lastStatus == ST_MENU) {
                    setST(lastStatus);
                } else {
                    setST(lastStatus);
                }

                break;
            case KEY_6:
            case KEY_RIGHT:
                if (helpPage < g_pages - 1) {
                    helpPage++;
                }
                break;
            case KEY_4:
            case KEY_LEFT:
                if (helpPage > 0) {
                    helpPage--;
                }
                break;
        }
    }

    /**
     * Resets the hero, weapons, moto, stage flags and potion counts to the values of a fresh game
     * and sets rank 0. The pay flags are left alone, except that pay10 reopens endless mode.
     * Callers that continue a save call readDB after it to put the saved values back.
     */
    public void InitGameData()// 初始化游戏数据
    {
        gameRole.InitRoleImgData(0);

        engine.MainRole.InitRole((short) 0, 0, 0);

        engine.gameRank = 0;

        engine.MainRole.level = 1; // 等级初始化
        engine.MainRole.maxhp = engine.MainRole.hp = 400;
        engine.MainRole.attackpow = 20;
        engine.MainRole.rage = engine.MainRole.maxrage = 300;
        engine.MainRole.baoji = 0;

        engine.RoleIsDrive = false;
        // Weapon 1 is equipped at the start. Weapons 1 and 2 start at half of their limit from
        // column 2 of RoleDaoProp, weapons 0 and 3 at the full limit, and the moto at 1000.
        Engine.RoleWeaponID = 1;
        Role.DaoNaiJiu[0] = Role.RoleDaoProp[0][2];
        // 武器耐久设置
        Role.DaoNaiJiu[1] = (short) (Role.RoleDaoProp[1][2] / 2);
        Role.DaoNaiJiu[2] = (short) (Role.RoleDaoProp[2][2] / 2);
        Role.DaoNaiJiu[3] = Role.RoleDaoProp[3][2];
        Role.DfqMotoNaiJiu = 1000;
        Role.NaiJiuDown = false;

        int i;
        // 重置关卡状态
        for (i = 0; i < 7; i++) {
            RankState[i] = 0;
        }
        // isInitGold has 61 entries, the same count that writeDB saves.
        for (i = 0; i < 61; i++) {
            engine.isInitGold[i] = 0;
        }
        if (Message.pay10) {
            RankState[6] = 1;
        }

        // 血瓶数目和蓝瓶数目
        engine.xuepingNum = 20;
        engine.lanpingNum = 10;

        engine.isEvent = true;
        engine.eventIndex = 0;
    }

    /**
     * Eight entries that wrap through index % 8; DrawMenu maps each one to its label row.
     */
    public void MenuKeypress(int keycode) {

        if (keycode == KEY_6 || keycode == KEY_RIGHT)// 向右
        {
            index++;
            index %= 8; // 项目个数
        } else if (keycode == KEY_4 || keycode == KEY_LEFT)// 向左
        {
            index = index > 0 ? index - 1 : 7;
        } else if (keycode == KEY_LS || keycode == KEY_OK || keycode == KEY_5)// ok
        {
            switch (index) {
                case 0:
                    // readDB doubles as the test for an existing save: without one a new game
                    // starts at once, and with one the player is asked first. A successful read
                    // has already loaded the save into the engine.
                    if (!readDB()) {
                        Map.followMainRoll = false;
                        map.setOff(410, 0); // 地图左上角坐标的修正
                        engine.Jifen = 0;
                        // 初始化游戏数据
                        InitGameData();
                        setST(ST_LOAD);
                        if (Sound.isOpen == 1) {
                            Sound.setVolume(Sound.volume);
                        }
                        Sound.stopCurMusic();
                    } else {
                        setST(ST_ISNEWGAME);
                    }
                    break;
                case 1:// 继续游戏
                    // A save is needed to continue. InitGameData followed by readDB restores the
                    // save over fresh defaults.
                    if (!readDB()) {
                        setInfo("\u6ca1\u6709\u5b58\u6863\uff0c\u8bf7\u5f00\u59cb\u65b0\u6e38\u620f");
                    } else {
                        InitGameData();
                        readDB();
                        // Without pay11 the loading screen waits for purchase type 11, with
                        // ST_LOAD and ST_MENU passed for the outcome.
                        if (!Message.pay11) {
                            engine.RoleIsDrive = false;
                            engine.gameMode = 0;

                            msg.toSendState(11, (byte) ST_LOAD, (byte) ST_MENU);

                            return;
                        } else {
                            setST(ST_LOAD);
                            Sound.stopCurMusic();
                            if (Sound.isOpen == 1) {
                                Sound.stopCurMusic();
                                Sound.setVolume(Sound.volume);
                            }
                        }
                    }
                    break;
                case 2:// 帮助界面
                    setST(ST_HELP);
                    break;
                case 3:// 设置界面
                    setST(ST_SETUP);
                    break;
                case 4:// 关于界面
                    setST(ST_ABOUT);
                    break;
                case 5:// 更多游戏
                    setST(ST_MOREGAME);
                    break;
                case 6:// 退出
                    setST(ST_QUIT);
                    break;
                case 7:// 下载
                    // Pauses in the same way as hideNotify, saving ST_MENU in paStatus, before
                    // GMIDlet.instance.download is called.
                    paStatus = gameStatus;
                    gameStatus = ST_PAUSE;
                    Sound.pauseCurMusic();
                    repaint();
                    GMIDlet.instance.download();
                    break;
            }
        }
    }

    /**
     * Two entries, sound on and sound off, and any vertical key toggles index. The left soft key
     * applies the choice and returns to the previous status; the right one returns without
     * changing anything.
     */
    public void SetupKeyPress(int keycode) {

        if (keycode == KEY_2 || keycode == KEY_UP || keycode == KEY_8 || keycode == KEY_DOWN) {
            index++;
            index %= 2; // 项目个数
        } else if (keycode == KEY_LS) {
            if (index == 0) // open
            {
                if (Sound.isOpen == 0) {
                    // Turning sound on reloads the current track at volume 40. Only outside the
                    // in-game menu does music 0 also start playing.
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
            } else if (index == 1) // close
            {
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
     * Answer to the sound question: confirming plays music 0 at the stored volume, and the right
     * soft key mutes. Both lead on to the opening screen.
     */
    private void ctrlSound(int keyCode) {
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
                if (gameStatus == ST_ISSOUND) {
                    setST(ST_OPEN);
                } else if (gameStatus == ST_SETUP) {
                    setST(lastStatus);
                }
                break;
        }
    }

    /**
     * Clears the recorded key on any release, and passes the release on to the engine only during
     * play.
     */
    public void keyReleased(int keyCode) {
        if (keyPressed) {
            keyPressed = false;
        }

        if (gameStatus == ST_PLAY) {
            engine.KeyRelease_Engine(keyCode);
        }
    }

    /**
     * Queues text in pieces of at most maxNum characters, each row off px below the previous one,
     * and returns the row count. With maxNum 10, 25 characters give rows of 10, 10 and 5. Because
     * of the do-while, empty text still queues one empty row and returns 1.
     */
    public static int drawString(String text, int x, int y, int off, int col,
                                 int lev, int maxNum, int anchor) {
        int start = 0;
        int count = 0;
        int len = text.length(), end;

        do {
            end = Math.min(start + maxNum, len);

            String content = text.substring(start, end);

            Tools.addObject((byte) 4, content, x, y + count * off, anchor, col, lev);

            start = end;
            count++;
        } while (end < len);

        return count;
    }

    /**
     * Scroll direction for drawStrList: each frame, strListOff moves by moveDir * step px.
     */
    static byte moveDir = 0; // 移动的朝向
    static boolean isLast;

    final static byte step = 15;

    // 绘制字符串列表
    public static void drawStrList(String[] lines, int x, int y, int w, int h,
                                   int off, int layer) {
        // Rows are as wide as fit in w - 4 px. After all lines are queued, the offset moves one
        // step and is clamped to 0 up to allLen - h, so 10 rows of 20 px with h 120 allow offsets
        // 0 to 80. The max is applied last, so a list shorter than h stays at 0. isLast is
        // computed before the clamp.
        int max = (w - 4) / strW;
        int ty = y - strListOff;
        int row = 0;

        for (int i = 0; i < lines.length; i++) {
            row += drawString(lines[i], x, ty + row * off, off, 0xFFFFFF, layer,
                    max, Graphics.LEFT | Graphics.TOP);
        }

        int allLen = row * off;
        strListOff += moveDir * step;

        isLast = strListOff >= allLen - h;
        strListOff = Math.min(allLen - h, strListOff);
        strListOff = Math.max(0, strListOff);
    }

    static byte scrollW = 4;
    static byte scrollH = 9;

    // 画滚动条
    public static void drawScrollBar(int x, int y, int h, int lines, int allLines, int curLine, int layer) {
        if (lines >= allLines) {
            return;
        }
    }

    /**
     * Places the labels for a 240 by 320 frame centred on (160, 104): posx is 40 and posy -56, so
     * both labels sit at y offset 260. Each label is queued twice, a black copy 1 px right and
     * down under the white one.
     */
    public static void drawYesOrNo2(String ls, String rs) {
        int W = 240;
        int H = 320;
        int posx = 160 - W / 2;
        int posy = 104 - H / 2;
        int x = Tools.setOffX + posx;
        int y = Tools.setOffY + posy + H - 4;

        if (ls != null) {
            Tools.addObject((byte) 4, ls, x + 14, y + 1, Graphics.LEFT
                    | Graphics.BOTTOM, 0, 21);
            Tools.addObject((byte) 4, ls, x + 13, y, Graphics.LEFT
                    | Graphics.BOTTOM, 0xffffff, 21);
        }

        if (rs != null) {
            Tools.addObject((byte) 4, rs, x + W - 13, y + 1, Graphics.RIGHT
                    | Graphics.BOTTOM, 0, 21);
            Tools.addObject((byte) 4, rs, x + W - 14, y, Graphics.RIGHT
                    | Graphics.BOTTOM, 0xffffff, 21);
        }
    }

    /**
     * Switches to faiStatus (setST zeroes index), then puts the shop cursor back on the item whose
     * purchase failed. Type 8, sent from the death screen, frees the game data instead.
     */
    void sendfail(int type) {
        //此处为发送失败处理
        setST(faiStatus);
        // Types 1, 3, 4, 5, 6 and 7 put the cursor back on shop items 2, 4, 5, 6, 7 and 0 in the
        // shop tab; other types only switch status.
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
    }

    /**
     * Switches to suStatus, applies a completed purchase by type and saves. Types match the
     * first argument given to msg.toSendState: 0 sets pay1 (weapon 3), 1 repairs the weapons, 2
     * buys the moto, 3 sets pay4, 4 sets pay5 (which triples the attack shown in the stats tab), 5
     * sets pay6, 7 adds potions, 8 refills hp, rage and potions, 9 unlocks endless mode, 10 is
     * quick levelling and 11 sets pay11. The switch comes first, as setST zeroes index.
     */
    void sendSucess(int type) {
        //此处为发送成功处理
        setST(suStatus);
        switch (type) {
            case 0:
                Message.pay1 = true;
                break;
            // Restores weapons 1 to 3 to their limits from column 2 of RoleDaoProp, then puts the
            // cursor back on the repair item.
            case 1: // 维修武器
                Role.DaoNaiJiu[1] = Role.RoleDaoProp[1][2];
                Role.DaoNaiJiu[2] = Role.RoleDaoProp[2][2];
                Role.DaoNaiJiu[3] = Role.RoleDaoProp[3][2];
                setInfo("\u8d2d\u4e70\u6210\u529f\uff0c\u8bf7\u5c3d\u5feb\u5b58\u6863\u3002");
                writeDB();

                index = 3;
                propIndex = 2;
                break;
            case 2: // 购买烈焰战车
                Message.pay3 = true;
                Role.DfqMotoNaiJiu = 1000;
                writeDB();
                setInfo("\u8d2d\u4e70\u6210\u529f\uff0c\u8bf7\u5c3d\u5feb\u5b58\u6863\u3002");
                break;
            case 3:
                Message.pay4 = true;
                engine.isTiShiNuqi = 0;
                engine.isTiShiNuqi1 = 0;
                break;
            case 4:
                Message.pay5 = true;
                index = 3;
                propIndex = 5;
                break;
            case 5:
                Message.pay6 = true;
                index = 3;
                propIndex = 6;
                break;

            case 7:

                // Adds 50 and 20 potions and caps both counts at 999; 980 + 50, for example,
                // becomes 999.
                engine.xuepingNum += 50;
                engine.lanpingNum += 20;
                engine.xuepingNum = (short) Math.min(999, engine.xuepingNum);
                engine.lanpingNum = (short) Math.min(999, engine.lanpingNum);
                engine.isTiShiYaopin = 0;
                engine.isTiShiYaopin1 = 0;
                writeDB();
                index = 3;
                propIndex = 0;
                setInfo("\u8d2d\u4e70\u6210\u529f\uff0c\u8bf7\u5c3d\u5feb\u5b58\u6863\u3002");
                break;
            case 8:
                // Revives the hero: actstep 50, full hp and rage, 25 and 10 more potions capped at
                // 999, and role state 5.
                engine.MainRole.actstep = 50;
                engine.MainRole.hp = engine.MainRole.maxhp;
                engine.MainRole.rage = engine.MainRole.maxrage;
                engine.xuepingNum += 25;
                engine.xuepingNum = (short) Math.min(999, engine.xuepingNum);
                engine.lanpingNum += 10;
                engine.lanpingNum = (short) Math.min(999, engine.lanpingNum);
                engine.MainRole.SetRoleState((byte) 5);
                writeDB();
                break;

            case 9:
                RankState[6] = 1;
                Message.pay10 = true;
                writeDB();
                break;
            case 10: // 快速升级
                int i;
                // Adds one level's worth of experience per pass for up to five passes, stopping
                // early once level 99 is reached; a hero at level 97 gains only two levels.
                for (i = 0; i < 5 && engine.MainRole.level != 99; ++i) {
                    gameRole.AddExp(gameRole.getlvlupExp(engine.MainRole.level));
                }
                writeDB();
                setInfo("\u8d2d\u4e70\u6210\u529f\uff0c\u8bf7\u5c3d\u5feb\u5b58\u6863\u3002");
                break;
            case 11:
                Message.pay11 = true;
                engine.xuepingNum += 20;
                engine.lanpingNum += 20;
                writeDB();
                break;
        }

        // After any type the Message state is reset and the game is saved once more, so types
        // without their own writeDB are stored too.
        Message.reSetPP();

        try {
            writeDB();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Labels for the five-argument DrawKeyInfo, which checks that each index is in range; the
     * two-argument version uses keyInfo.
     */
    String[] KeyInfo = {"\u786e\u5b9a", "\u8fd4\u56de", "\u662f", "\u5426", "\u8d2d\u4e70"};
    int pages;
    int start;
    static final byte ROW_NUMBER = 4;

    void DrawKeyInfo(Graphics g, int left, int right, int col, int lev) {
        if (left >= 0 && left < KeyInfo.length)// left
        {
            Tools.addObject((byte) 4, KeyInfo[left], Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT, Graphics.LEFT | Graphics.BOTTOM,
                    col, lev);
        }

        if (right >= 0 && right < KeyInfo.length)// right
        {
            Tools.addObject((byte) 4, KeyInfo[right], Tools.setOffX + SCREEN_WIDTH, Tools.setOffY + SCREEN_HEIGHT, Graphics.RIGHT
                    | Graphics.BOTTOM, col, lev);
        }
    }

    // 开场画面
    public void DrawOpen(Graphics g) {
        // Opening animation timed by index, ending in the main menu at frame 23. The title falls
        // 15 px per frame for six frames, from y -90 to -15. From frame 11 a 12 px slice sweeps
        // across it, wrapping every 21 frames. Frames 11 and 12 raise the menu bar to y 200 and
        // 170 before it settles at 157, and frames 13 to 21 spread the two arrows 7 px per frame.
        drawCleanScreen(g, 0);
        Tools.drawClipImage(g, 124, 0, 0, Graphics.LEFT | Graphics.TOP, 0);
        if (index < 6) {
            // 标题从上方落下
            Tools.drawClipImage(g, 127, SCREEN_WIDTH / 2, -90 + index * 15, Graphics.HCENTER | Graphics.TOP, 0);
        } else {
            Tools.drawClipImage(g, 127, SCREEN_WIDTH / 2, 0, Graphics.HCENTER | Graphics.TOP, 0);
            if (index > 10) {
                Image img = Tools.getImage(127);
                Tools.drawClipImage(g, 127, (SCREEN_WIDTH - img.getWidth()) / 2 + (index - 10) % 21 * 12 + 1, 0,
                        (index - 10) % 21 * 12, 0, 12, 126, Graphics.LEFT | Graphics.TOP, 0);
                if (index < 13) {
                    // 菜单条从下方升起
                    Tools.drawClipImage(g, 126, SCREEN_WIDTH / 2, SCREEN_HEIGHT - (index - 10) * 30 + 22, Graphics.HCENTER | Graphics.TOP, 0);
                    Tools.drawClipImage(g, 128, SCREEN_WIDTH / 2, SCREEN_HEIGHT - (index - 10) * 30 + 28, 0, 0, 77, 14,
                            Graphics.HCENTER | Graphics.TOP, 0);
                } else {
                    Tools.drawClipImage(g, 126, SCREEN_WIDTH / 2, 157, Graphics.HCENTER | Graphics.TOP, 0);
                    Tools.drawClipImage(g, 128, SCREEN_WIDTH / 2, 163, 0, 0, 77, 14, Graphics.HCENTER | Graphics.TOP, 0);
                    if (index < 22) {
                        // 左右箭头向两侧展开
                        Tools.drawClipImage(g, 125, SCREEN_WIDTH / 2 - (index - 13) * 7, 148, Graphics.LEFT | Graphics.TOP, 1);
                        Tools.drawClipImage(g, 125, SCREEN_WIDTH / 2 + (index - 13) * 7, 148, Graphics.RIGHT | Graphics.TOP, 0);
                    }
                }
            }
        }
        index++;
        // Loads any save, pay flags included, before the menu shows. The status is assigned
        // directly, so lastStatus keeps its earlier value.
        if (index == 23) {
            readDB();
            gameStatus = ST_MENU;
            index = 0;
        }
    }

    // 主菜单
    public void DrawMenu(Graphics g) {
        // The label of the selected entry comes from image 128 in 14 px rows. menuIndex swaps
        // entries 5 and 6, so entry 5 uses row 6 and entry 6 uses row 5.
        drawCleanScreen(g, 0);
        Tools.drawClipImage(g, 124, 0, 0, Graphics.LEFT | Graphics.TOP, 0);
        Tools.drawClipImage(g, 127, SCREEN_WIDTH / 2, 0, Graphics.HCENTER | Graphics.TOP, 0);
        Tools.drawClipImage(g, 126, SCREEN_WIDTH / 2, 157, Graphics.HCENTER | Graphics.TOP, 0);
        // 菜单项在图片中的排列顺序
        int[] menuIndex = {0, 1, 2, 3, 4, 6, 5, 7};
        Tools.drawClipImage(g, 128, SCREEN_WIDTH / 2, 163, 0, 14 * menuIndex[index], 77, 14, Graphics.HCENTER | Graphics.TOP, 0);
        // The arrows bob by 2 * (2 - gameTime % 4) px, which gives 4, 2, 0 and -2.
        Tools.drawClipImage(g, 125, 75 + 2 * (2 - gameTime % 4), 148, Graphics.LEFT | Graphics.TOP, 1);
        Tools.drawClipImage(g, 125, 245 - 2 * (2 - gameTime % 4), 148, Graphics.RIGHT | Graphics.TOP, 0);
    }

    /**
     * Help lines, each short enough for one centred row; DrawHelp shows them four per page.
     */
    static String[] HelpText = {"\u751f\u5b58\u5728\u5b8c\u7f8e\u5927\u9646",
            "\u963f\u62c9\u5fb7\u7684\u4eba\u7c7b\u548c", "\u7cbe\u7075\uff0c\u521b\u9020\u4e86\u88ab",
            "\u4f17\u591a\u5f02\u754c\u751f\u547d\u94a6", "\u7fa1\u7684\u963f\u62c9\u5fb7\u6587\u660e",
            "\u4ed6\u4eec\u62e5\u6709\u4e00\u79cd\u53eb", "\u201c\u751f\u547d\u4e4b\u6c34\u201d\u7684",
            "\u7269\u4f53\uff0c\u53ef\u4f7f\u83b7\u5f97", "\u8005\u62e5\u6709\u65e0\u9650\u7684\u751f", "\u547d\u3002",
            "\u3010\u6e38\u620f\u89c4\u5219\u3011", "\u6bcf\u5173\u7684\u654c\u4eba\u5168\u90e8",
            "\u6d88\u706d\u540e\u624d\u80fd\u8fdb\u5165", "\u4e0b\u4e00\u5173\u5361\u3002\uff30\uff33",
            "\uff1a\u70c8\u7130\u6218\u8f66\u80fd\u91cf", "\u8017\u5c3d\u540e\u9700\u91cd\u65b0\u8d2d",
            "\u4e70\u65b9\u80fd\u4f7f\u7528\u3002", "\u3010\u64cd\u4f5c\u8bf4\u660e\u3011\u3000",
            "\u65b9\u5411\u952e\u5de6/\u6570\u5b57\u952e", "4:\u4eba\u7269\u5411\u5de6\u79fb\u52a8",
            "\u65b9\u5411\u952e\u53f3/\u6570\u5b57\u952e", "6:\u4eba\u7269\u5411\u53f3\u79fb\u52a8",
            "\u65b9\u5411\u952e\u4e0a/\u6570\u5b57\u952e", "2:\u4eba\u7269\u5411\u4e0a\u79fb\u52a8",
            "\u65b9\u5411\u952e\u4e0b/\u6570\u5b57\u952e", "8:\u4eba\u7269\u5411\u4e0b\u79fb\u52a8",
            "\u6570\u5b57\u952e0:", "\u4f7f\u7528\u706b\u7130\u65cb\u98ce\u817f\u6280", "\u80fd",
            "\u6570\u5b57\u952e1:", "\u5207\u6362\u6b66\u5668", "\u6570\u5b57\u952e5/OK\u952e:",
            "\u653b\u51fb/\u786e\u5b9a\u9009\u62e9", "\u6570\u5b57\u952e7:", "\u9a91\u6218\u8f66/\u666e\u901a\u72b6",
            "\u6001\u5207\u6362\uff08\u9a91\u6218\u8f66", "\u65f6\u65e0\u6cd5\u5207\u6362\u6b66\u5668",
            "\u548c\u4f7f\u7528\u6280\u80fd\uff09", "\u5de6\u8f6f\u952e:", "\u83dc\u5355/\u786e\u5b9a",
            "\u53f3\u8f6f\u952e:", "\u8fd4\u56de/\u5c5e\u6027\u83dc\u5355", "*\u952e:",
            "\u4f7f\u7528\u5e7b\u5f71\u62f3\u6280\u80fd", "#\u952e:",
            "\u4f7f\u7528\u5168\u5c4f\u5fc5\u6740\u2014\u2014", "\u4f5b\u6012\u7ea2\u83b2\u6280\u80fd"};

    /**
     * Seven rows, which DrawHelp shows as two pages of four.
     */
    static String[] AboutText = {"开发商:示例游戏", "工作室", "发行商:示例发行",
            "客服电话:", "000-00000000", "客服邮箱:", "service@mail.example"};

    /**
     * Page count and first row, computed by DrawHelp each frame; HelpKeypress reads g_pages to
     * stop at the last page.
     */
    int g_pages;
    int g_start;
    boolean talkkeyPressed;
    int startIndex;
    int endIndex;
    byte COL_MAX;
    int intStrLen;
    static final byte ROW_MAX = 2;
    byte midIndex;

    // 绘制系统背景及四角装饰
    public void DrawSystemBg(Graphics g) {
        // Same as the no-argument DrawSystemBg, plus image 158 four times on a 2 by 2 grid, with
        // columns 128 px apart and rows 57 px apart, each copy with its own transform from 0 to 3.
        Tools.addObject(122, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT,
                Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 0);
        Tools.addObject(157, Tools.setOffX, Tools.setOffY,
                Graphics.LEFT | Graphics.TOP, (byte) 0, 0);
        Tools.addObject(157, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY,
                Graphics.LEFT | Graphics.TOP, (byte) 1, 0);
        byte[] trans = {0, 1, 2, 3};
        for (int i = 0; i < 4; i++) {
            Tools.addObject(158, Tools.setOffX + (i % 2 == 0 ? 0 : 128) + 32, Tools.setOffY + 74 + i / 2 * 57,
                    Graphics.LEFT | Graphics.TOP, trans[i], 1);
        }
    }

    // 用切片拼出界面框，type为0时用图176，否则用图172
    public void DrawUIRect(Graphics g, int type, int x, int y, int w, int h, int drawlev) {
        // Builds a frame of any size from slices of one image: type 0 uses image 176 with fill
        // 0x212121, and any other type uses image 172 with fill 0x734030. Frames up to 32 px high
        // are made of half-height slices. Taller frames get the fill plus corner slices, with edge
        // slices tiled every 26 px across and 24 px down.
        short img;
        int color;
        if (type == 0) {
            img = 176;
            color = 0x212121;
        } else {
            img = 172;
            color = 0x734030;
        }
        if (h <= 32) {
            if (w <= 34) {
                Tools.addObject(img, x, y, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
            } else {
                if (w > 60) {
                    // Middle tiles for wide, short frames number (w - 12) / 26, so w 100 gives 3
                    // tiles at x + 5, x + 31 and x + 57.
                    int num = (w - 12) / 26;
                    for (int i = 0; i < num; i++) {
                        Tools.addObject(img, x + i * 26 + 5, y, 4, 0, 26, h / 2, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
                        Tools.addObject(img, x + i * 26 + 5, y + h / 2, 4, 32 - h / 2, 26, h / 2, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
                    }
                }
                // Each end takes the top h / 2 px and the bottom h / 2 px of the 32 px slice, so
                // any height up to 32 keeps both edges.
                Tools.addObject(img, x, y, 0, 0, 30, h / 2, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
                Tools.addObject(img, x, y + h / 2, 0, 32 - h / 2, 30, h / 2, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
                Tools.addObject(img, x + w, y, 0, 0, 30, h / 2, Graphics.RIGHT | Graphics.TOP, (byte) 1, drawlev);
                Tools.addObject(img, x + w, y + h / 2, 0, 32 - h / 2, 30, h / 2, Graphics.RIGHT | Graphics.TOP, (byte) 1, drawlev);
            }
        } else {
            Tools.addObject((byte) 1, x + 5, y + 5, w - 10, h - 10, true, Graphics.LEFT | Graphics.TOP, color, drawlev);
            if (w <= 34) {
                if (h > 56) {
                    int j = 0;
                    // Narrow, tall frames get (h - 30) / 24 + 1 vertical pieces starting at y +
                    // 15; h 100 gives 3.
                    int num2 = (h - 30) / 24 + 1;
                    Tools.addObject(img, x, y, 0, 0, 34, 28, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
                    Tools.addObject(img, x, y + h, 0, 0, 34, 28, Graphics.LEFT | Graphics.BOTTOM, (byte) 2, drawlev);
                    for (; j < num2; j++) {
                        Tools.addObject(img, x, y + 15 + j * 24, 0, 4, 34, 24, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
                    }
                    return;
                }
                Tools.addObject(img, x, y, 0, 0, 34, 28, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
                Tools.addObject(img, x, y + h, 0, 0, 34, 28, Graphics.LEFT | Graphics.BOTTOM, (byte) 2, drawlev);
            } else {
                if (w > 60) {
                    // Wide, tall frames get (w - 30) / 26 + 1 tiles along the top and bottom and
                    // (h - 26) / 24 pieces down each side; w 120 and h 80 give 4 and 2.
                    int num = (w - 30) / 26 + 1;
                    int j = 0;
                    int num2 = (h - 26) / 24;
                    for (int i = 0; i < num; i++) {
                        Tools.addObject(img, x + i * 26 + 5, y, 4, 0, 26, 28, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
                        Tools.addObject(img, x + i * 26 + 5, y + h, 4, 0, 26, 28, Graphics.LEFT | Graphics.BOTTOM, (byte) 2, drawlev);
                    }
                    for (; j < num2; j++) {
                        Tools.addObject(img, x, y + 20 + j * 24, 0, 4, 30, 24, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
                        Tools.addObject(img, x + w, y + 20 + j * 24, 0, 4, 30, 24, Graphics.RIGHT | Graphics.TOP, (byte) 1, drawlev);
                    }
                }
                // Corners come last, with transforms 0, 2, 1 and 3 for top-left, bottom-left,
                // top-right and bottom-right.
                Tools.addObject(img, x, y, 0, 0, 30, 28, Graphics.LEFT | Graphics.TOP, (byte) 0, drawlev);
                Tools.addObject(img, x, y + h, 0, 0, 30, 28, Graphics.LEFT | Graphics.BOTTOM, (byte) 2, drawlev);
                Tools.addObject(img, x + w, y, 0, 0, 30, 28, Graphics.RIGHT | Graphics.TOP, (byte) 1, drawlev);
                Tools.addObject(img, x + w, y + h, 0, 0, 30, 28, Graphics.RIGHT | Graphics.BOTTOM, (byte) 3, drawlev);
            }
        }
    }

    // 帮助和关于界面，每页4行
    public void DrawHelp(Graphics g, String[] str) {
        // Same digit clips as the stats tab of the item menu.
        int[] NumData = {7, 0, 7, 9, 14, 0, 7, 9, 21, 0, 7, 9, 28, 0, 7, 9,
                35, 0, 7, 9, 42, 0, 7, 9, 49, 0, 7, 9, 56, 0, 7, 9, 63, 0,
                7, 9, 70, 0, 7, 9};
        drawCleanScreen(g, 0);
        DrawSystemBg(g);
        // Three clips of image 177 make the title plate. The heading is cut from image 128, the
        // strip the main menu uses for its labels: row 2 here for help, row 4 for about, and row 3
        // in DrawSetup.
        Tools.addObject(177, Tools.setOffX + 32, Tools.setOffY + 76 + 7, 0, 0, 40, 29, Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 2);
        Tools.addObject(177, Tools.setOffX + 32 + 34, Tools.setOffY + 76 + 7, 10, 0, 20, 29, Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 2);
        Tools.addObject(177, Tools.setOffX + 32 + 48, Tools.setOffY + 76 + 7, 0, 0, 40, 29, Graphics.LEFT | Graphics.BOTTOM, (byte) 1, 2);
        if (gameStatus == ST_HELP) {
            Tools.addObject(128, Tools.setOffX + 40, Tools.setOffY + 63 - 2, 0, 28, 77, 14, Graphics.LEFT | Graphics.TOP, (byte) 0, 2);
        }
        if (gameStatus == ST_ABOUT) {
            Tools.addObject(128, Tools.setOffX + 40, Tools.setOffY + 63 - 2, 0, 56, 77, 14, Graphics.LEFT | Graphics.TOP, (byte) 0, 2);
        }
        // Four lines per page, with the page count rounded up, so AboutText's 7 lines give 2
        // pages. An empty array still gives 1 page, because -1 / 4 is 0 in Java. helpPage is the
        // page number and is wrapped into range here.
        g_pages = (str.length - 1) / ROW_NUMBER + 1;
        if (helpPage >= g_pages || helpPage < 0) {
            helpPage = (helpPage + g_pages) % g_pages;
        }
        g_start = helpPage * ROW_NUMBER;
        for (short i = 0; i < ROW_NUMBER && g_start + i < str.length; i++) {
            Tools.addObject((byte) 4, str[g_start + i], Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + i * 18 + 78,
                    Graphics.HCENTER | Graphics.TOP, 0xC6F039, 3);
        }
        Tools.addObject(178, Tools.setOffX + 80, Tools.setOffY + 151, Graphics.LEFT | Graphics.TOP, (byte) 1, 2);
        Tools.addObject(178, Tools.setOffX + 186, Tools.setOffY + 151, Graphics.LEFT | Graphics.TOP, (byte) 0, 2);
        // The clip at x 0 of image 137 sits between the page number on the left and the page count
        // on the right.
        Tools.addObject(137, Tools.setOffX + 154, Tools.setOffY + 162, 0, 0, 7, 9, Graphics.LEFT | Graphics.TOP, (byte) 0, 3);
        Tools.drawnum(137, helpPage + 1, Tools.setOffX + 146, Tools.setOffY + 162, NumData, 0, 2, Graphics.LEFT | Graphics.TOP, 3);
        Tools.drawnum(137, g_pages, Tools.setOffX + 174, Tools.setOffY + 162, NumData, 0, 2, Graphics.LEFT | Graphics.TOP, 3);
        drawButton(1, Tools.setOffX + SCREEN_WIDTH - 64, Tools.setOffY + SCREEN_HEIGHT - 28, 1);
    }

    // 绘制设置界面
    public void DrawSetup(Graphics g) {
        // Sound settings screen with two entries, on and off, 40 px apart; SetupKeyPress acts on
        // index.
        drawCleanScreen(g, 0);

        DrawSystemBg(g);

        Tools.addObject(177, Tools.setOffX + 32, Tools.setOffY
                + 76 + 7, 0, 0, 40, 29, Graphics.LEFT | Graphics.BOTTOM,
                (byte) 0, 2);
        Tools.addObject(177, Tools.setOffX + 32 + 34, Tools.setOffY
                + 76 + 7, 10, 0, 20, 29, Graphics.LEFT | Graphics.BOTTOM,
                (byte) 0, 2);
        Tools.addObject(177, Tools.setOffX + 32 + 48, Tools.setOffY
                + 76 + 7, 0, 0, 40, 29, Graphics.LEFT | Graphics.BOTTOM,
                (byte) 1, 2);

        Tools.addObject(128, Tools.setOffX + 40, Tools.setOffY
                + 63 - 2, 0, 42, 77, 14, Graphics.LEFT | Graphics.TOP,
                (byte) 0, 2);
        // The arrow's x converts a 240 px layout to 320: at gameTime % 4 == 0 it is (68 + 2 - 33)
        // * 320 / 240 = 49. The term 2 - gameTime % 4 makes it bob.
        Tools.addObject(178, Tools.setOffX + (68 + (2 - gameTime % 4) - 33) * 320 / 240, Tools.setOffY
                + 87 + index * 40, Graphics.LEFT | Graphics.TOP,
                (byte) 0, 3);

        // The selected entry uses clip row 0 of image 172, and the other entry uses clip row 21.
        for (int i = 0; i < 2; i++) {
            Tools.addObject(172, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY
                    + 94 + i * 40, 0,
                    index == i ? 0 : 21, 68, 21, Graphics.HCENTER | Graphics.VCENTER,
                    (byte) 0, 2);
        }

        Tools.addObject((byte) 4, "\u58f0\u97f3\u5f00\u542f", Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 94
                        - strH / 2, Graphics.HCENTER | Graphics.TOP, 0xC6F039,
                3);

        Tools.addObject((byte) 4, "\u58f0\u97f3\u5173\u95ed", Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 94
                        - strH / 2 + 40, Graphics.HCENTER | Graphics.TOP,
                0xC6F039, 3);

        // The hint blinks between 0xffff00 and 0x777700, being dimmer every third frame.
        if (gameTime % 3 != 0) {
            Tools.addObject((byte) 4, "\u5173\u95ed\u97f3\u4e50\u6e38\u620f\u66f4\u6d41\u7545", Tools.setOffX + (SCREEN_WIDTH - 9 * strW) / 2,
                    Tools.setOffY + SCREEN_HEIGHT - 30, Graphics.LEFT
                            | Graphics.BOTTOM, 0xffff00, 3000);
        } else {
            Tools.addObject((byte) 4, "\u5173\u95ed\u97f3\u4e50\u6e38\u620f\u66f4\u6d41\u7545", Tools.setOffX + (SCREEN_WIDTH - 9 * strW) / 2,
                    Tools.setOffY + SCREEN_HEIGHT - 30, Graphics.LEFT
                            | Graphics.BOTTOM, 0x777700, 3000);
        }
        drawYesOrNo(true, true);
    }

    public void drawTaleBox(Graphics g, int index, int y) {
    }

    /**
     * 'A' gives black, 'B' gives 0xFF2336, and any other character gives red.
     */
    public static int getColor(char c) {
        switch (c) {
            case 'A':
                return 0x000000;
            case 'B':
                return 0xFF2336;
            default:
                return 0xFF0000;
        }
    }

    // 读取切片数据
    public short[][] readClipData(String name) {
        // Reads /data/name as a big-endian short count followed by four shorts per clip. A missing
        // resource gives null; a read error gives the array allocated so far, with unread entries
        // left at 0.
        InputStream is = getClass().getResourceAsStream("/data/" + name);
        if (is == null) {
            return null;
        }
        DataInputStream ds = new DataInputStream(is);
        short clip[][] = null;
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

    // 读取帧数据
    public short[][] readFrameData(String name) {
        // Each entry here carries its own length: a short count of entries, then for each entry a
        // short length and that many shorts. On a read error, entries not yet reached stay null.
        InputStream is = getClass().getResourceAsStream("/data/" + name);
        if (is == null) {
            return null;
        }
        DataInputStream dis = new DataInputStream(is);
        short clip[][] = null;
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
     * In-game menu of five entries, 30 px apart. The selected entry uses clip row 0 of image 159,
     * and every label comes from image 179 in 14 px rows.
     */
    public void DrawMidMenu(Graphics g) // 绘制游戏中菜单
    {
        int[] menuIndex = {0, 1, 2, 3, 4};
        byte len = 5;

        drawCleanScreen(g, 0);

        // 绘制System背景
        DrawSystemBg();

        for (int i = 0; i < len; i++) {
            if (index == i) {
                Tools.addObject(159, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 45 + i * 30 + 1 * 16, 0, 0, 102, 28,
                        Graphics.HCENTER | Graphics.VCENTER, (byte) 0, 1);
            } else {
                Tools.addObject(159, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 45 + i * 30 + 1 * 16, 0, 28, 102, 28,
                        Graphics.HCENTER | Graphics.VCENTER, (byte) 0, 1);
            }
            Tools.addObject(179, Tools.setOffX + SCREEN_WIDTH / 2, Tools.setOffY + 45 + i * 30 + 1 * 16, 0, menuIndex[i] * 14, 77, 14,
                    Graphics.HCENTER | Graphics.VCENTER, (byte) 0, 1);
        }
    }

    // -----------------------------------------------------记录存档--------------------
    RecordStore db;
    /**
     * Step of the square effect at the end of a stage; drawPassEffect raises it by one per frame.
     */
    byte fangkuaiguoduIndex;

    /**
     * Opens the store save, creating it when missing. On failure db keeps its previous value and
     * the error is printed.
     */
    private void openDB() {
        try {
            db = RecordStore.openRecordStore("save", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 写入存档
    public boolean writeDB() {
        // Saves the whole progress as one record, in a fixed order that readDB reads back: 61
        // bytes of isInitGold, then rank, hp, max hp, level and attack, baoji as an int, exp, rage
        // and max rage, the weapon as a byte, both potion counts, Jifen as an int, moto
        // durability, four weapon durabilities, seven RankState bytes and eleven pay flags, 118
        // bytes in all. Any change to the order or the sizes must be made in both methods.
        openDB();

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            // writeShort keeps only the low 16 bits, so a value written as a short must fit in 16
            // bits to come back unchanged.
            for (int i = 0; i < 61; ++i) {
                dos.writeByte(engine.isInitGold[i]);
            }

            dos.writeShort(engine.gameRank);
            dos.writeShort(engine.MainRole.hp);
            dos.writeShort(engine.MainRole.maxhp);

            dos.writeShort(engine.MainRole.level);
            dos.writeShort(engine.MainRole.attackpow);
            dos.writeInt(engine.MainRole.baoji);
            dos.writeShort(engine.MainRole.exp);

            dos.writeShort(engine.MainRole.rage);
            dos.writeShort(engine.MainRole.maxrage);

            dos.writeByte(Engine.RoleWeaponID);
            dos.writeShort(engine.xuepingNum);
            dos.writeShort(engine.lanpingNum);

            dos.writeInt(engine.Jifen);
            dos.writeShort(Role.DfqMotoNaiJiu);

            for (int i = 0; i < 4; i++) {
                dos.writeShort(Role.DaoNaiJiu[i]);
            }
            for (int i = 0; i < 7; i++) {
                dos.writeByte(RankState[i]);
            }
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

            byte[] data = baos.toByteArray();
            baos.close();
            dos.close();

            // The save is replaced in place, so a failed write leaves the old one as it was.
            if (db.getNumRecords() == 0) {
                // The first record added to a new store gets ID 1, which is the ID that setRecord
                // and getRecord use here.
                db.addRecord(data, 0, data.length);
            } else {
                db.setRecord(1, data, 0, data.length);
            }
            db.closeRecordStore();
            return true;
        } catch (Exception ex) {
            // A failure while closing is ignored, so the method still returns false.
            try {
                db.closeRecordStore();
            } catch (Exception e) {
            }
            ex.printStackTrace();
            return false;
        }

    }

    // 读取存档
    public boolean readDB() {
        // Reads record 1 back in the order writeDB wrote it, straight into the engine, the Role
        // statics, RankState and the Message pay flags. With no record, getRecord throws before
        // anything is assigned and false comes back, which the menus treat as having no save.
        openDB();
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(db.getRecord(1));
            DataInputStream dis = new DataInputStream(bais);
            for (int i = 0; i < 61; ++i) {
                engine.isInitGold[i] = dis.readByte();
            }
            engine.gameRank = dis.readShort();
            engine.MainRole.hp = dis.readShort();
            engine.MainRole.maxhp = dis.readShort();
            engine.MainRole.level = dis.readShort();
            engine.MainRole.attackpow = dis.readShort();
            engine.MainRole.baoji = dis.readInt();
            engine.MainRole.exp = dis.readShort();
            engine.MainRole.rage = dis.readShort();
            engine.MainRole.maxrage = dis.readShort();
            Engine.RoleWeaponID = dis.readByte();
            engine.xuepingNum = dis.readShort();
            engine.lanpingNum = dis.readShort();
            engine.Jifen = dis.readInt();
            Role.DfqMotoNaiJiu = dis.readShort();

            for (int i = 0; i < 4; i++) {
                Role.DaoNaiJiu[i] = dis.readShort();
            }

            for (int i = 0; i < 7; i++) {
                RankState[i] = dis.readByte();
            }

            Message.pay1 = dis.readBoolean();
            Message.pay2 = dis.readBoolean();
            Message.pay3 = dis.readBoolean();
            Message.pay4 = dis.readBoolean();
            Message.pay5 = dis.readBoolean();
            Message.pay6 = dis.readBoolean();
            Message.pay7 = dis.readBoolean();
            Message.pay8 = dis.readBoolean();
            Message.pay9 = dis.readBoolean();
            Message.pay10 = dis.readBoolean();
            Message.pay11 = dis.readBoolean();

            bais.close();
            dis.close();
            db.closeRecordStore();
            return true;
        } catch (Exception e) {
            // The store is closed on the failure path too; a second failure there is ignored.
            try {
                db.closeRecordStore();
            } catch (Exception ex) {
            }
            e.printStackTrace();
            return false;
        }
    }

    // 关卡过渡效果
    public void drawPassEffect(Graphics g) {
        // Transition at the end of a stage. For frames 0 to 8 the game is drawn with a grid of
        // black squares over it, one per 30 px cell in 7 rows and 11 columns. Each square grows 4
        // px per frame around its cell centre and is 32 px at frame 8, covering its cell. From
        // frame 9 the next status is chosen from the rank the engine now holds.
        byte SIDE = 15;
        if (fangkuaiguoduIndex <= 8) {
            int si = SIDE * 2;
            engine.DrawGame(g);

            for (int i = 0; i < SCREEN_HEIGHT / si + 1; ++i) {
                for (int j = 0; j < SCREEN_WIDTH / si + 1; ++j) {
                    Tools.addObject((byte) 1, Tools.setOffX + j * si + si / 2 - fangkuaiguoduIndex * 2,
                            Tools.setOffY + i * si + si / 2 - fangkuaiguoduIndex * 2, fangkuaiguoduIndex * 4, fangkuaiguoduIndex * 4, true,
                            Graphics.LEFT | Graphics.TOP, 0, 9999);
                }
            }
        } else {
            map.setOff(0, 0); // 地图左上角坐标的修正
            // Rank 1 with event 32 switches to normal mode, respawns the enemies and puts the hero
            // at the map's start position before fading in.
            if (engine.gameRank == 1 && engine.eventIndex == 32) {

                engine.gameMode = Engine.MODE_NORMAL;
                gameRole.InitEnemy(engine.gameRank);
                setST(ST_OPENEFT);
                gameRole.x = map.InitRoleXY[0];
                gameRole.y = map.InitRoleXY[1];

                Effect.EffectV.removeAllElements();
            } else if (engine.gameRank == 61) {
                // Rank 61 ends the game: the data is freed, the ending shown, endless mode opened,
                // and the rank set back to 60 and saved.
                engine.freeGameData();
                setST(ST_PASSGAME);
                RankState[6] = 1;
                engine.gameRank = 60;

                writeDB();
            } else if (engine.gameRank == 6 || engine.gameRank == 13 || engine.gameRank == 22 || engine.gameRank == 33 || engine.gameRank == 46) {
                // These are the first ranks of stages 1 to 5 in toRank, so the stage select opens
                // with its cursor on the stage just reached.
                setST(ST_CHANGERANK);

                if (engine.gameRank == 6) {
                    index = 1;
                }
                if (engine.gameRank == 13) {
                    index = 2;
                }
                if (engine.gameRank == 22) {
                    index = 3;
                }
                if (engine.gameRank == 33) {
                    index = 4;
                }
                if (engine.gameRank == 46) {
                    index = 5;
                }
            } else {
                // Any other rank goes straight to the next loading screen.
                setST(ST_LOAD);
            }
        }

        fangkuaiguoduIndex++;
    }

    /*
     * 开始剧情动画
     */
    private int startInfoPage = 0;
    /**
     * True while the picture slides out for a page change. While it is set, the text for
     * startInfoPage + 1 is read, which loads the next page early.
     */
    private boolean changeStartImg = false;

    /**
     * Opening story over four pages, with picture 139 + startInfoPage on top and the page's text
     * scrolling below. A page change slides the picture 40 px left per frame for six frames, moves
     * to the next page, and then slides the new picture back in from the right as index counts
     * down.
     */
    public void DrawStartInfo(Graphics g) {

        // textIndex 0 marks a fresh scroll, so the page text is split into 10-glyph rows and fin
        // recomputed: 5 rows give 5 * 23 / 2 = 57 frames.
        if (textIndex == 0) {
            String[] infoStr = {"\u751f\u5b58\u5728\u5b8c\u7f8e\u5927\u9646\u963f\u62c9\u5fb7\u7684\u4eba\u7c7b\u548c\u7cbe\u7075\uff0c\u7528\u8bf8\u795e\u8d4b\u4e88\u7684\u667a\u6167\uff0c\u521b\u9020\u4e86\u88ab\u4f17\u591a\u5f02\u754c\u751f\u547d\u94a6\u7fa1\u7684\u963f\u62c9\u5fb7\u6587\u660e\u3002\u4ed6\u4eec\u62e5\u6709\u4e00\u79cd\u53eb\u201c\u751f\u547d\u4e4b\u6c34\u201d\u7684\u7269\u4f53\uff0c\u53ef\u4f7f\u83b7\u5f97\u8005\u62e5\u6709\u65e0\u9650\u7684\u751f\u547d\u3002",
                    "\u9b54\u65cf\u4f7f\u5f92\u201c\u7206\u9f99\u738b\u201d\u5df4\u5361\u5c14\u4e3a\u62a2\u593a\u751f\u547d\u4e4b\u6c34\uff0c\u7387\u9886\u5176\u624b\u4e0b\u7684\u9f99\u4eba\u548c\u4ee5\u8d6b\u5c14\u5fb7\u4e3a\u4e2d\u5fc3\u7684\u9b54\u65cf\u4f7f\u5f92\u4eec\u5c55\u5f00\u4e86\u88ab\u79f0\u4e3a\u201c\u9f99\u4e4b\u6218\u4e89\u201d\u7684\u9b54\u65cf\u5927\u6218\uff01\u6218\u8d25\u7684\u5df4\u5361\u5c14\u901a\u8fc7\u5bc2\u9759\u57ce\u9003\u5411\u4e86\u5929\u754c\uff0c\u5e76\u5835\u6b7b\u4e86\u9b54\u754c\u901a\u5f80\u5929\u754c\u7684\u6240\u6709\u9053\u8def\u3002",
                    "\u5343\u5e74\u540e\uff0c\u4e00\u573a\u7a81\u5982\u5176\u6765\u7684\u5f02\u53d8\uff0c\u8ba9\u539f\u672c\u5f52\u4e8e\u5e73\u9759\u7684\u963f\u62c9\u5fb7\u5927\u9646\u518d\u6b21\u5377\u5165\u8840\u96e8\u8165\u98ce\u4e4b\u4e2d\u2026\u2026",
                    "\u4e8b\u5230\u5982\u4eca\uff0c\u552f\u6709\u4f60\u624d\u80fd\u4e3a\u8fd9\u6df7\u4e71\u7684\u4e16\u754c\u627e\u5230\u4e00\u4e2a\u89e3\u6551\u4e4b\u9053\uff01\u6210\u4e3a\u5bf9\u6297\u90aa\u6076\u529b\u91cf\u7684\u795e\u8c15\u4e4b\u4eba!"};

            // Only pages 0 to 3 are read here: on page 3 the story ends instead of setting
            // changeStartImg, so startInfoPage + 1 never goes past 3.
            infoStr = Tools.changeString(infoStr[startInfoPage + (changeStartImg ? 1 : 0)], 10);

            textContent = infoStr;
            fin = infoStr.length * offH / moveSpeed;

        }
        drawCleanScreen(g, 0);

        drawStartTextArea(g, Tools.setOffX, Tools.setOffY, 1);

        int offX = 0;
        if (changeStartImg) {
            offX = index * -40;
            if (++index > 5) {
                changeStartImg = false;
                startInfoPage = (startInfoPage + 1) % 4;
                // The new page's text is set right here, and its scroll starts at step 5 rather
                // than 0, which also keeps the textIndex == 0 branch from loading it a second
                // time.
                textIndex = 5;

                String[] infoStr = {"\u751f\u5b58\u5728\u5b8c\u7f8e\u5927\u9646\u963f\u62c9\u5fb7\u7684\u4eba\u7c7b\u548c\u7cbe\u7075\uff0c\u7528\u8bf8\u795e\u8d4b\u4e88\u7684\u667a\u6167\uff0c\u521b\u9020\u4e86\u88ab\u4f17\u591a\u5f02\u754c\u751f\u547d\u94a6\u7fa1\u7684\u963f\u62c9\u5fb7\u6587\u660e\u3002\u4ed6\u4eec\u62e5\u6709\u4e00\u79cd\u53eb\u201c\u751f\u547d\u4e4b\u6c34\u201d\u7684\u7269\u4f53\uff0c\u53ef\u4f7f\u83b7\u5f97\u8005\u62e5\u6709\u65e0\u9650\u7684\u751f\u547d\u3002",
                        "\u9b54\u65cf\u4f7f\u5f92\u201c\u7206\u9f99\u738b\u201d\u5df4\u5361\u5c14\u4e3a\u62a2\u593a\u751f\u547d\u4e4b\u6c34\uff0c\u7387\u9886\u5176\u624b\u4e0b\u7684\u9f99\u4eba\u548c\u4ee5\u8d6b\u5c14\u5fb7\u4e3a\u4e2d\u5fc3\u7684\u9b54\u65cf\u4f7f\u5f92\u4eec\u5c55\u5f00\u4e86\u88ab\u79f0\u4e3a\u201c\u9f99\u4e4b\u6218\u4e89\u201d\u7684\u9b54\u65cf\u5927\u6218\uff01\u6218\u8d25\u7684\u5df4\u5361\u5c14\u901a\u8fc7\u5bc2\u9759\u57ce\u9003\u5411\u4e86\u5929\u754c\uff0c\u5e76\u5835\u6b7b\u4e86\u9b54\u754c\u901a\u5f80\u5929\u754c\u7684\u6240\u6709\u9053\u8def\u3002",
                        "\u5343\u5e74\u540e\uff0c\u4e00\u573a\u7a81\u5982\u5176\u6765\u7684\u5f02\u53d8\uff0c\u8ba9\u539f\u672c\u5f52\u4e8e\u5e73\u9759\u7684\u963f\u62c9\u5fb7\u5927\u9646\u518d\u6b21\u5377\u5165\u8840\u96e8\u8165\u98ce\u4e4b\u4e2d\u2026\u2026",
                        "\u4e8b\u5230\u5982\u4eca\uff0c\u552f\u6709\u4f60\u624d\u80fd\u4e3a\u8fd9\u6df7\u4e71\u7684\u4e16\u754c\u627e\u5230\u4e00\u4e2a\u89e3\u6551\u4e4b\u9053\uff01\u6210\u4e3a\u5bf9\u6297\u90aa\u6076\u529b\u91cf\u7684\u795e\u8c15\u4e4b\u4eba!"};

                infoStr = Tools.changeString(infoStr[startInfoPage + (changeStartImg ? 1 : 0)], 10);

                textContent = infoStr;
                fin = infoStr.length * offH / moveSpeed;
            }
        } else {
            // After a page change index is 6, so the new picture starts 240 px to the right and
            // reaches its place after six frames.
            offX = index * 40;
            if (index > 0) {
                --index;
            }
        }

        Tools.addObject(139 + startInfoPage, Tools.setOffX + SCREEN_WIDTH / 2 + offX, Tools.setOffY + 20, Graphics.HCENTER | Graphics.TOP, (byte) 0, 1);

        // Holding the right soft key adds one more step per frame, on top of the steps taken in
        // drawStartTextArea.
        if (keyPressed && keyCode == KEY_RS) {
            textIndex++;
        }

    }

    // 绘制开场剧情滚动文字
    private void drawStartTextArea(Graphics g, int x, int y, int layer) {
        // Scrolls textContent up 2 px per frame from y 178, inside a clip band that starts at y 50
        // and is 108 px high, then restores the full-screen clip. At fin the text has scrolled
        // through. At fin + 49 the page ends, either closing the story on page 3 or starting the
        // page change. Past fin + 54 the scroll starts over.
        if (textContent != null) {
            int len = textContent.length;
            Tools.addClip(x, y + h, SCREEN_WIDTH, 108, layer);
            int startX;

            // A single row is centred by its own length. Longer texts are centred by the full
            // 10-glyph row width, so every row starts at the same x.
            if (len == 1) {
                startX = x + 160 - strW * textContent[0].length() / 2;
            } else {
                startX = x + 160 - strW * TA_MAX / 2;
            }

            for (int i = 0; i < textContent.length; ++i) {
                Tools.addObject((byte) 4, textContent[i], startX, y + SCREEN_HEIGHT - h + 20 + i * offH
                                - textIndex * moveSpeed,
                        Graphics.LEFT | Graphics.TOP, 0xffffff, layer);
            }

            Tools.addClip(x, y, SCREEN_WIDTH, SCREEN_HEIGHT, layer);

            if (++textIndex >= fin) {
                canPass = true;
            }

            if (textIndex >= fin + 54 - 5) {
                if (startInfoPage == 3) {
                    index = 0;
                    setST(ST_OPENEFT);
                    engine.EventCtrl = true;
                    engine.freeframetalk();
                    return;
                }
                changeStartImg = true;
            }

            if (textIndex > fin + 54) {
                textIndex = 0;
            }
        }
        // A black 30 px strip at the bottom holds the two key labels. They are queued after the
        // full-screen clip is restored, so the band does not cut them.
        Tools.addObject((byte) 1, x, y + SCREEN_HEIGHT - 30, SCREEN_WIDTH, 30, Graphics.LEFT | Graphics.TOP, 0, layer);
        Tools.addObject((byte) 4, "\u8df3\u8fc7", x + 2, y + SCREEN_HEIGHT - 10 + strH / 2, Graphics.BOTTOM | Graphics.LEFT, 0xffffff, layer);
        Tools.addObject((byte) 4, "\u5feb\u8fdb", x + SCREEN_WIDTH - 2, y + SCREEN_HEIGHT - 10 + strH / 2, Graphics.RIGHT | Graphics.BOTTOM, 0xffffff, layer);

        // Another step while the right soft key is held; DrawStartInfo adds a further one.
        if (keyPressed && keyCode == KEY_RS) {
            textIndex++;
        }
    }

    static final byte SYS_NULL = 0;
    static final byte SYS_TEXT = 3; // 剧情文字
    /**
     * Active system event: SYS_NULL when there is none, SYS_TEXT while drawTextArea runs. While it
     * is not SYS_NULL, it takes every key.
     */
    static byte systemEvent; // 系统事件
    static final byte TA_MAX = 10; // 字符最多行数
    static final byte offH = 23; // 行距
    static final byte moveSpeed = 2; // 滚动速度
    /**
     * Height of the top area kept free of scrolling text. drawTextArea's clip starts at y + h, and
     * rows start h px above the bottom plus 20.
     */
    static final byte h = 50;

    /**
     * Frames scrolled, 2 px each. fin is the frame at which every row has passed: rows * offH /
     * moveSpeed.
     */
    static int textIndex;
    static int fin;

    public static String[] textContent;
    /**
     * Set once the text has scrolled all the way through.
     */
    static boolean canPass;

    public static final byte CHARLEN = 12;

    // 系统事件绘制
    private void systemEventDraw(Graphics g) {
        // Draws the active system event over the status screen each frame; paint skips this call
        // while paused.
        switch (systemEvent) {
            case SYS_TEXT:
                drawCleanScreen(g, 0);
                drawTextArea(g, Tools.setOffX, Tools.setOffY, 5000);
                break;
            default:
                break;
        }
    }

    // 系统事件按键处理，有事件时返回true
    private boolean systemEventCtrl(int key) {
        // Returns false only when there is no event, letting the key through. Any other event
        // value, known or not, swallows the key.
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

    //设置剧情文字
    public static void showTextArea(String content) {
        // The literal text null clears the content without starting an event. Any other text is
        // split into 10-glyph rows and starts a scroll from the bottom.
        if (content.equals("null")) {
            textContent = null;
            return;
        }
        textIndex = 0;
        textContent = changeString(content, 10);
        canPass = false;
        fin = textContent.length * offH / moveSpeed;
        systemEvent = SYS_TEXT;
    }

    // 绘制剧情滚动文字
    private void drawTextArea(Graphics g, int x, int y, int layer) {
        // Same scroller as drawStartTextArea, but at fin + 49 it only ends the event instead of
        // changing pages.
        if (textContent != null) {
            int len = textContent.length;
            Tools.addClip(x, y + h, SCREEN_WIDTH, 108, layer);
            int startX;

            if(len == 1){
                startX =  x + 160 - strW * textContent[0].length() / 2;
            } else{
                startX = x + 160 - strW * TA_MAX / 2;
            }

            for (int i = 0; i < textContent.length; ++i) {
                Tools.addObject((byte) 4, textContent[i], startX, y + SCREEN_HEIGHT - h + 20 + i * offH
                        - textIndex * moveSpeed,
                        Graphics.LEFT | Graphics.TOP, 0xffffff, layer);
            }
            Tools.addClip(x, y, SCREEN_WIDTH, SCREEN_HEIGHT, layer);

            if (++textIndex >= fin) {
                canPass = true;
            }

            if (textIndex > fin + 54) {
                textIndex = 0;
            }

        }

        Tools.addObject((byte) 1, x, y + SCREEN_HEIGHT - 30, SCREEN_WIDTH, 30, Graphics.LEFT | Graphics.TOP, 0, layer);
        Tools.addObject((byte) 4, "\u8df3\u8fc7", x + 2, y + SCREEN_HEIGHT - 10 + strH / 2, Graphics.BOTTOM | Graphics.LEFT, 0xffffff, layer);
        Tools.addObject((byte) 4, "\u5feb\u8fdb", x + SCREEN_WIDTH - 2, y + SCREEN_HEIGHT - 10 + strH / 2, Graphics.RIGHT | Graphics.BOTTOM, 0xffffff, layer);

        if (textIndex >= fin + 54 - 5) {
            systemEvent = SYS_NULL;
        }

        if (keyPressed && keyCode == KEY_RS) {
            textIndex++;
        }
    }

    // 剧情对话框按键绑定
    void textAreaCtrl(int key) {
        // The left soft key closes the text at once.
        switch (key) {
            case KEY_LS:
                systemEvent = SYS_NULL;

                break;
        }
    }

    // 道具菜单按键：index为页签(0属性 1武器 2战车 3商城)
    public void PropMenuKeyPress(int keycode) {
        // Every key restarts all typed descriptions from their first step.
        charIndex = 0;
        charIndex1 = 0;
        charIndex2 = 0;
        charIndex3 = 0;
        charIndex4 = 0;
        charIndex5 = 0;
        charIndex6 = 0;
        charIndex7 = 0;
        charIndex8 = 0;
        charIndex9 = 0;
        // index is the tab. Right moves through 0, 1, 2, 3, 0 and left goes the other way, each
        // time with item 0 selected; the right soft key returns to play on every tab.
        switch (index) {
            case 0:
                switch (keycode) {
                    case KEY_RS:
                        setST(ST_PLAY);
                        break;
                    case KEY_LS:
                    case KEY_OK:
                    case KEY_5:
                        // Quick levelling is refused from level 95 up, since a purchase adds up to
                        // five levels and sendSucess stops at 99.
                        if (engine.MainRole.level >= 95) {
                            setInfo("\u5373\u5c06\u5230\u8fbe\u7b49\u7ea7\u4e0a\u9650\uff0c\u4e0d\u9700\u8981\u8d2d\u4e70\u5347\u7ea7\uff01");
                            break;
                        }
                        msg.toSendState(10, ST_PROPMENU, ST_PROPMENU);
                        return;
                    case KEY_RIGHT:
                    case KEY_6:
                        index = 1;
                        propIndex = 0;
                        break;
                    case KEY_LEFT:
                    case KEY_4:
                        index = 3;
                        propIndex = 0;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (keycode) {
                    case KEY_RS:
                        setST(ST_PLAY);
                        break;
                    case KEY_LS:
                    case KEY_OK:
                    case KEY_5:
                        // Weapons 0 to 2 can be equipped freely; weapon 3 first needs purchase
                        // type 0, which sets pay1. Choosing the weapon already equipped only shows
                        // a notice.
                        switch (propIndex) {
                            case 0:
                                if (Engine.RoleWeaponID == 0) {
                                    setInfo("\u5df2\u88c5\u5907");
                                    break;
                                }
                                Engine.RoleWeaponID = 0;
                                setInfo("\u88c5\u5907\u6210\u529f");
                                break;
                            case 1:
                                if (Engine.RoleWeaponID == 1) {
                                    setInfo("\u5df2\u88c5\u5907");
                                    break;
                                }
                                Engine.RoleWeaponID = 1;
                                setInfo("\u88c5\u5907\u6210\u529f");
                                break;
                            case 2:
                                if (Engine.RoleWeaponID == 2) {
                                    setInfo("\u5df2\u88c5\u5907");
                                    break;
                                }
                                Engine.RoleWeaponID = 2;
                                setInfo("\u88c5\u5907\u6210\u529f");
                                break;
                            case 3:
                                if (!Message.pay1) {
                                    msg.toSendState(0, ST_PROPMENU, ST_PROPMENU);
                                    return;
                                }
                                if (Engine.RoleWeaponID == 3) {
                                    setInfo("\u5df2\u88c5\u5907");
                                    break;
                                }
                                Engine.RoleWeaponID = 3;
                                setInfo("\u88c5\u5907\u6210\u529f");
                                break;
                            default:
                                break;
                        }
                        break;
                    case KEY_RIGHT:
                    case KEY_6:
                        index = 2;
                        propIndex = 0;
                        break;
                    case KEY_LEFT:
                    case KEY_4:
                        index = 0;
                        propIndex = 0;
                        break;
                    case KEY_DOWN:
                    case KEY_8:
                        if (propIndex == 3) {
                            propIndex = 0;
                            break;
                        }
                        propIndex++;
                        break;
                    case KEY_UP:
                    case KEY_2:
                        if (propIndex == 0) {
                            propIndex = 3;
                            break;
                        }
                        propIndex--;
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (keycode) {
                    case KEY_RS:
                        setST(ST_PLAY);
                        break;
                    case KEY_LS:
                    case KEY_OK:
                    case KEY_5:
                        // Mounting the moto needs pay3 and durability above 0. The role is resized
                        // to 104 by 64, and image 84 and the weapon images are released. Without
                        // both conditions, purchase type 2 starts.
                        if (Message.pay3 && Role.DfqMotoNaiJiu > 0) {
                            if (engine.RoleIsDrive) {
                                setInfo("\u70c8\u7130\u6218\u8f66\u5df2\u88c5\u5907");
                                break;
                            }
                            engine.RoleIsDrive = true;
                            engine.MainRole.index = 0;
                            engine.MainRole.w = 104;
                            engine.MainRole.h = 64;
                            Tools.removeImage(84);
                            engine.removeImgDao();
                            break;
                        }
                        msg.toSendState(2, ST_PROPMENU, ST_PROPMENU);
                        return;
                    case KEY_RIGHT:
                    case KEY_6:
                        propIndex = 0;
                        index = 3;
                        break;
                    case KEY_LEFT:
                    case KEY_4:
                        index = 1;
                        propIndex = 0;
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (keycode) {
                    case KEY_RS:
                        setST(ST_PLAY);
                        break;
                    case KEY_LS:
                    case KEY_OK:
                    case KEY_5:
                        switch (propIndex) {
                            case 0:
                                // Each shop item either starts its purchase type (7, 0, 1, 2, 3,
                                // 4, 5 and 10 for items 0 to 7) or shows a notice when it is owned
                                // or not needed. Starting a purchase returns at once.
                                if (engine.xuepingNum > 950 && engine.lanpingNum > 980) {
                                    setInfo("\u8865\u7ed9\u5145\u8db3\uff0c\u65e0\u9700\u8d2d\u4e70\uff01");
                                    break;
                                }
                                msg.toSendState(7, ST_PROPMENU, ST_PROPMENU);
                                return;
                            case 1:
                                if (!Message.pay1) {
                                    msg.toSendState(0, ST_PROPMENU, ST_PROPMENU);
                                    return;
                                }
                                setInfo("\u5df2\u8d2d\u4e70");
                                break;
                            case 2:
                                // Repair is refused only when weapons 1, 2 and 3 are at exactly
                                // 500, 500 and 300.
                                if (Role.DaoNaiJiu[1] == 500 && Role.DaoNaiJiu[2] == 500 && Role.DaoNaiJiu[3] == 300) {
                                    setInfo("\u6240\u6709\u6b66\u5668\u8010\u4e45\u503c\u5168\u6ee1\uff0c\u4e0d\u9700\u8981\u4fee\u590d\u6b66\u5668\uff01");
                                    break;
                                }
                                msg.toSendState(1, ST_PROPMENU, ST_PROPMENU);
                                return;
                            case 3:
                                if (!Message.pay3) {
                                    msg.toSendState(2, ST_PROPMENU, ST_PROPMENU);
                                    return;
                                }
                                setInfo("\u5df2\u8d2d\u4e70");
                                break;
                            case 4:
                                if (!Message.pay4) {
                                    msg.toSendState(3, ST_PROPMENU, ST_PROPMENU);
                                    return;
                                }
                                setInfo("\u5df2\u8d2d\u4e70");
                                break;
                            case 5:
                                if (!Message.pay5) {
                                    msg.toSendState(4, ST_PROPMENU, ST_PROPMENU);
                                    return;
                                }
                                setInfo("\u5df2\u8d2d\u4e70");
                                break;
                            case 6:
                                if (!Message.pay6) {
                                    msg.toSendState(5, ST_PROPMENU, ST_PROPMENU);
                                    return;
                                }
                                setInfo("\u5df2\u8d2d\u4e70");
                                break;
                            case 7:
                                if (engine.MainRole.level >= 95) {
                                    setInfo("\u5373\u5c06\u5230\u8fbe\u7b49\u7ea7\u4e0a\u9650\uff0c\u4e0d\u9700\u8981\u8d2d\u4e70\u5347\u7ea7\uff01");
                                    break;
                                }
                                msg.toSendState(10, ST_PROPMENU, ST_PROPMENU);
                                return;
                            default:
                                break;
                        }
                        break;
                    case KEY_RIGHT:
                    case KEY_6:
                        index = 0;
                        propIndex = 0;
                        break;
                    case KEY_LEFT:
                    case KEY_4:
                        charIndex6 = 0;
                        index = 2;
                        propIndex = 0;
                        break;
                    case KEY_DOWN:
                    case KEY_8:
                        charIndex6 = 0;
                        if (propIndex == 7) {
                            propIndex = 0;
                            break;
                        }
                        propIndex++;
                        break;
                    case KEY_UP:
                    case KEY_2:
                        if (propIndex == 0) {
                            propIndex = 7;
                            break;
                        }
                        propIndex--;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    // 触屏操作，转换为按键
    public void pointerPressed(int x, int y) {
        // Turns touches into the key codes the key handlers already understand and stops at the
        // first zone hit. Outside play and the two menus, the bottom corner zones act as the soft
        // keys; their bottom edge is 240, the foot of the scaled frame where the key labels show.
        if (gameStatus != ST_PLAY && gameStatus != ST_MIDMENU && gameStatus != ST_MENU) {
            if (Tools.hit(0, 240, 55, 30, x, y, 1, 1)) {
                keyPressed(KEY_LS);
                return;
            }
            if (Tools.hit(SCREEN_WIDTH - 55, 240, 55, 30, x, y, 1, 1)) {
                keyPressed(KEY_RS);
                return;
            }
        }
        switch (gameStatus) {
            case ST_CHANGERANK:
                // Stage select: two 40 by 32 zones at x 25 and 175, y 164, act as left and right.
                if (Tools.hit(x, y, 1, 1, 25, 164, 40, 32)) {
                    keyPressed(KEY_LEFT);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 175, 164, 40, 32)) {
                    keyPressed(KEY_RIGHT);
                    return;
                }
                break;
            case ST_PROPMENU: {
                // 页签
                for (int i = 0; i < 4; i++) {
                    // Tapping a tab switches to it and resets the item; tapping the tab that is
                    // already open keeps the item.
                    if (Tools.hit(x, y, 1, 1, 28 + i * 47, 79, 44, 28)) {
                        if (index != i) {
                            index = i;
                            propIndex = 0;
                        }
                        break;
                    }
                }
                switch (index) {
                    case 1:
                        for (byte i = 0; i < 4; i++) {
                            // A first tap on a row selects it, and a second tap on the selected
                            // row confirms with KEY_LS.
                            if (Tools.hit(x, y, 1, 1, 39, 115 + 23 * i, 82, 22)) {
                                if (propIndex == i) {
                                    keyPressed(KEY_LS);
                                    return;
                                }
                                propIndex = i;
                            }
                        }
                        break;
                    case 3:
                        for (byte i = 0; i < 8; i++) {
                            if (Tools.hit(x, y, 1, 1, 44 + i / 4 * 78, 118 + i % 4 * 32, 74, 30)) {
                                if (propIndex == i) {
                                    keyPressed(KEY_LS);
                                    return;
                                }
                                propIndex = i;
                            }
                        }
                        break;
                    default:
                        break;
                }
                if (Tools.hit(x, y, 1, 1, 65, 320, 110, 28)) {
                    keyPressed(KEY_5);
                    return;
                }
                break;
            }
            case ST_SETUP:
                // Setup works the same way: the first tap selects an entry, and a tap on the
                // selected one confirms it.
                if (Tools.hit(x, y, 1, 1, 65, 162, 110, 30)) {
                    if (index == 0) {
                        keyPressed(KEY_LS);
                        return;
                    }
                    index = 0;
                }
                if (Tools.hit(x, y, 1, 1, 65, 202, 110, 30)) {
                    if (index != 1) {
                        index = 1;
                        break;
                    }
                    keyPressed(KEY_LS);
                    return;
                }
                break;
            case ST_MENU:
                if (Tools.hit(x, y, 1, 1, 0, 307, 60, 60)) {
                    keyPressed(KEY_LEFT);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 180, 307, 60, 60)) {
                    keyPressed(KEY_RIGHT);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 65, 307, 110, 60)) {
                    keyPressed(KEY_5);
                    return;
                }
                break;
            case ST_PLAY:
                // During a talk or aside-talk event, any touch also sends KEY_OK before the zones
                // below are checked.
                if (engine.EventCtrl) {
                    switch (engine.nowEvent) {
                        case Engine.Event_talk:
                            keyPressed(KEY_OK);
                            break;
                        case Engine.Event_asideTalk:
                            keyPressed(KEY_OK);
                            break;
                        default:
                            break;
                    }
                }
                // In play the soft keys are zones at y 320, x 0 and x 185. Five 23 px skill
                // buttons follow from x 60, sending KEY_1, KEY_STAR, KEY_0, KEY_POUND and KEY_7.
                if (Tools.hit(0, 320, 55, 30, x, y, 1, 1)) {
                    keyPressed(KEY_LS);
                    return;
                }
                if (Tools.hit(185, 320, 55, 30, x, y, 1, 1)) {
                    keyPressed(KEY_RS);
                    return;
                }
                // 技能按钮
                if (Tools.hit(x, y, 1, 1, 60, 320, 23, 28)) {
                    keyPressed(KEY_1);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 84, 320, 23, 28)) {
                    keyPressed(KEY_STAR);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 108, 320, 23, 28)) {
                    keyPressed(KEY_0);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 132, 320, 23, 28)) {
                    keyPressed(KEY_POUND);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 156, 320, 23, 28)) {
                    keyPressed(KEY_7);
                    return;
                }
                // 以角色为中心判断移动方向
                if (engine.RoleIsDrive) {
                    // While driving, the movement zones are measured from the role's box, and the
                    // layout depends on isLeft: when it is 1, the left zone ends 5 px before the
                    // role.
                    if (engine.MainRole.isLeft == 1) {
                        if (Tools.hit(x, y, 1, 1, 0, engine.MainRole.y - Tools.setOffY,
                                engine.MainRole.x - 5 - Tools.setOffX, engine.MainRole.h)) {
                            keyPressed(KEY_4);
                            return;
                        }
                        if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, engine.MainRole.y - Tools.setOffY,
                                SCREEN_WIDTH, engine.MainRole.h)) {
                            keyPressed(KEY_6);
                            return;
                        }
                        if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX,
                                engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5, engine.MainRole.w,
                                engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5)) {
                            keyPressed(KEY_2);
                            return;
                        }
                        if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, SCREEN_HEIGHT, engine.MainRole.w,
                                SCREEN_HEIGHT - (engine.MainRole.y - Tools.setOffY + 5))) {
                            keyPressed(KEY_8);
                            return;
                        }
                        break;
                    }
                    if (Tools.hit(x, y, 1, 1, 0, engine.MainRole.y - Tools.setOffY,
                            engine.MainRole.x - Tools.setOffX + engine.MainRole.w, engine.MainRole.h)) {
                        keyPressed(KEY_4);
                        return;
                    }
                    if (Tools.hit(x, y, 1, 1, engine.MainRole.x + engine.MainRole.w + 5 - Tools.setOffX,
                            engine.MainRole.y - Tools.setOffY, SCREEN_WIDTH, engine.MainRole.h)) {
                        keyPressed(KEY_6);
                        return;
                    }
                    if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX,
                            engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5, engine.MainRole.w,
                            engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5)) {
                        keyPressed(KEY_2);
                        return;
                    }
                    if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, SCREEN_HEIGHT, engine.MainRole.w,
                            SCREEN_HEIGHT - (engine.MainRole.y - Tools.setOffY + 5))) {
                        keyPressed(KEY_8);
                        return;
                    }
                    break;
                }
                // On foot, a tap on the role attacks with KEY_5, and taps to the left, right,
                // above or below its box move it with KEY_4, KEY_6, KEY_2 and KEY_8.
                if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, engine.MainRole.y - Tools.setOffY,
                        engine.MainRole.w, engine.MainRole.h)) {
                    keyPressed(KEY_5);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 0, engine.MainRole.y - Tools.setOffY, engine.MainRole.x - 5 - Tools.setOffX,
                        engine.MainRole.h)) {
                    keyPressed(KEY_4);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, engine.MainRole.x + engine.MainRole.w + 5 - Tools.setOffX,
                        engine.MainRole.y - Tools.setOffY, SCREEN_WIDTH, engine.MainRole.h)) {
                    keyPressed(KEY_6);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX,
                        engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5, engine.MainRole.w,
                        engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5)) {
                    keyPressed(KEY_2);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, SCREEN_HEIGHT, engine.MainRole.w,
                        SCREEN_HEIGHT - (engine.MainRole.y - Tools.setOffY + 5))) {
                    keyPressed(KEY_8);
                    return;
                }
                break;
            case ST_MIDMENU: {
                // Two sets of entry zones are tried, one 30 px apart from y 86 and one 45 px apart
                // from y 108. In each set, a first tap selects an entry and a second tap confirms
                // it.
                for (int i = 0; i < 5; i++) {
                    if (Tools.hit(x, y, 1, 1, 38, 86 + i * 30, 100, 28)) {
                        if (index == i) {
                            keyPressed(KEY_LS);
                            return;
                        }
                        index = i;
                        break;
                    }
                }
                for (int i = 0; i < 5; i++) {
                    if (Tools.hit(x, y, 1, 1, 70, 108 + i * 45, 100, 34)) {
                        if (index == i) {
                            keyPressed(KEY_LS);
                            return;
                        }
                        index = i;
                        break;
                    }
                }
                break;
            }
            case ST_HELP:
                // Help pages turn with two 40 by 32 zones at x 65 and x 135, y 262.
                if (Tools.hit(x, y, 1, 1, 65, 262, 40, 32)) {
                    keyPressed(KEY_LEFT);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 135, 262, 40, 32)) {
                    keyPressed(KEY_RIGHT);
                    return;
                }
                break;
            default:
                break;
        }
    }

    public void pointerReleased(int x, int y) {
        // A touch does not record which key it stood for, so a release is sent for all four
        // directions and OK.
        keyReleased(KEY_UP);
        keyReleased(KEY_DOWN);
        keyReleased(KEY_LEFT);
        keyReleased(KEY_RIGHT);
        keyReleased(KEY_OK);
    }

    // 可用图片绘制的文字及对应图片编号
    public static final String[] imgName = {"\u6309", "\u786e", "\u8ba4", "\u952e", "\u88c5", "\u5907", "\u5347",
            "\u7ea7", "\u8d2d", "\u4e70", "\u9053", "\u5177"};
    /**
     * imgId[j] is the image holding the glyph imgName[j]. Both arrays must keep 12 entries, since
     * drawImgChar loops over 12.
     */
    public static int[] imgId = {0, 1, 4, 5, 6, 7, 8, 9, 10, 11, 2, 3};

    // 用图片字绘制字符串，找不到图片的字用红色文字绘制
    void drawImgChar(String text, int x, int y, int lev) {
        // Draws text one glyph at a time: a glyph found in imgName is drawn from its image at x +
        // i times that image's width, and anything else as red text at x + i * 30.
        boolean isChar = false;
        int len = text.length();
        String[] chars = new String[len];
        for (int i = 0; i < len; i++) {
            chars[i] = text.substring(i, i + 1);
            // isChar ends up true only when no entry matched, because a match clears it and breaks
            // out of the loop straight away.
            for (int j = 0; j < 12; j++) {
                if (chars[i].equals(imgName[j])) {
                    Tools.addObject(imgId[j], x + i * Tools.getImage(imgId[j]).getWidth(), y, Graphics.LEFT | Graphics.BOTTOM, (byte) 0, lev);
                    isChar = false;
                    break;
                }
                isChar = true;
            }
            if (isChar) {
                Tools.addObject((byte) 4, chars[i], x + i * 30, y, Graphics.LEFT | Graphics.TOP, 0xFF0000, lev);
            }
        }
    }

    /**
     * Puts the buttons exactly in the corners, on a chosen layer; the two-argument version shifts
     * them 12 px outward and uses layer 1.
     */
    public void drawYesOrNo(boolean drawLeft, boolean drawRight, int lev) {
        if (drawLeft) {
            drawButton(0, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT - 28, lev);
        }
        if (drawRight) {
            drawButton(1, Tools.setOffX + SCREEN_WIDTH - 64, Tools.setOffY + SCREEN_HEIGHT - 28, lev);
        }
    }

    public void drawYesOrNo(boolean drawLeft, boolean drawRight) {
        if (drawLeft) {
            drawButton(0, Tools.setOffX - 12, Tools.setOffY + SCREEN_HEIGHT - 28, 1);
        }
        if (drawRight) {
            drawButton(1, Tools.setOffX + 12 + SCREEN_WIDTH - 64, Tools.setOffY + SCREEN_HEIGHT - 28, 1);
        }
    }

    // 绘制软键按钮，type 0为确定，1为返回
    public void drawButton(int type, int x, int y, int layer) {
        // Image 174 is the button plate. The label is a 35 by 14 clip of image 175 at row type *
        // 14, centred on the plate.
        Tools.addObject(174, x, y, Graphics.LEFT | Graphics.TOP, (byte) 0, layer);
        int ui4_w = Tools.getImage(174).getWidth();
        int ui4_h = Tools.getImage(174).getHeight();
        Tools.addObject(175, x + ui4_w / 2, y + ui4_h / 2, 0, type * 14, 35, 14, Graphics.HCENTER | Graphics.VCENTER, (byte) 0, layer);
    }

    // 按每行最多maxChar个字符拆分字符串
    public static String[] changeString(String str, int maxChar) {
        // Rows of maxChar characters, with a shorter last row: 23 characters with maxChar 10 give
        // rows of 10, 10 and 3. Empty text gives an empty array, and the byte count limits a text
        // to 127 rows.
        byte len = (byte) ((str.length() + maxChar - 1) / maxChar);
        String[] data = new String[len];
        for (int i = 0; i < len; i++) {
            data[i] = str.substring(i * maxChar, Math.min(i * maxChar + maxChar, str.length()));
        }
        return data;
    }
}
