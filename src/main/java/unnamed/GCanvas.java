/*
 * Full-screen game canvas that keeps the game's global state in static fields: the current, next
 * and last state codes, the shared frame counter `index` and the tick `gameTime`. It also holds
 * the screen size and key constants. The constructor registers the single instance in `me`, builds
 * the effect, engine, map and related objects, and finishes by calling `readDB`. The drawing
 * methods are called once per frame. Some paint straight onto a `Graphics`; most pass draw
 * requests to `Tools.addObject` with the `Tools.setOffX`/`setOffY` offsets added. The logo,
 * loading and ending screens count frames in `index` and call `setST` once a threshold is reached.
 */
package unnamed;

import com.kimjunco.j2me.ConvKeyCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GCanvas extends ConvKeyCanvas
{

    /**
     * Set once in the constructor as 220 / (strW + 2), which is the number of glyphs that fit in a
     * 220-pixel row with 2 pixels between glyphs. For example, strW 12 gives 220 / 14 = 15.
     */
    byte COL_MAX; //行显示字数
    /**
     * Stage selector for DrawInfo. Stages 0 and 30 draw nothing, and 1/29, 2/28 and 3/27 draw the
     * same frame shapes in pairs. Any other value draws the full text panel.
     */
    private byte infoIndex;
    /**
     * Picks the tip text in DrawLoad. Values 0–4 have text and any other value shows empty lines.
     * A new value is drawn when a load finishes.
     */
    static byte LoadInfo;




    /**
     * Reset to 0 whenever loading finishes into ST_STARTINFO, so the intro text starts from its
     * first page.
     */
    private int startInfoPage = 0; //介绍信息显示起始位置
    /**
     * Reset to 0 together with startInfoPage when loading hands over to ST_STARTINFO.
     */
    static int textIndex;
    /**
     * When true, the constructor skips creating Message and msg stays null, so any use of msg must
     * allow for that.
     */
    static boolean isFree = false;
    static boolean isNewGame;
    //////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////以下为画布中共用的变量//////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    public final static int SCREEN_WIDTH = 240;
    /**
     * Drawing code uses these two constants for clearing and centring. initGameBuffer writes the
     * same 240×320 size as literals, so both places must change together.
     */
    public final static int SCREEN_HEIGHT = 320;

    // 大小字体
    final protected static Font FONT_SMALL = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    final protected static Font FONT_MEDIUM = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    final protected static Font FONT_LARGE = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_LARGE);

    // 菜单字体高度、字体宽度
    public static int strH = FONT_SMALL.getHeight();
    /**
     * Width of one CJK glyph in the small font. Centring code treats every character as this wide:
     * a 5-character string with strW 12 is placed at (240 − 60) / 2 = 90.
     */
    public static int strW = FONT_SMALL.charWidth('字');
    final static short L_INTERFACE = 21;

    //按键定义
    public final static int KEY_UP = -1;
    /**
     * The negative values are device key codes for the arrows, soft keys and centre key. Digits,
     * '*' and '#' below use their character codes, the same values as MIDP's Canvas.KEY_NUM0 and
     * the related constants.
     */
    public final static int KEY_DOWN = -2;
    public final static int KEY_LEFT = -3;
    public final static int KEY_RIGHT = -4;
    public final static int KEY_LS = -6;      //左软键
    public final static int KEY_RS = -7;      //右软键
    public final static int KEY_OK = -5;      //中键
    public final static int KEY_BACK = -11;
    /**
     * '0' is 48, up to '9' at 57; '*' is 42 and '#' is 35.
     */
    public final static byte KEY_0 = 48;
    public final static byte KEY_1 = 49;
    public final static byte KEY_2 = 50;
    public final static byte KEY_3 = 51;
    public final static byte KEY_4 = 52;
    public final static byte KEY_5 = 53;
    public final static byte KEY_6 = 54;
    public final static byte KEY_7 = 55;
    public final static byte KEY_8 = 56;
    public final static byte KEY_9 = 57;
    public final static byte KEY_STAR = 42;
    public final static byte KEY_POUND = 35;


    ///////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////以下为画布中使用到的状态常量///////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////
    protected final static byte ST_ISTOMENU = 0, ST_ISNEWGAME = 1, ST_STARTINFO = 2, ST_DEAD = 3,
            ST_BUYSHUANGBEIJINYAN = 4, ST_BUYYAOPIN = 5, ST_BUYNUQIZHIYUAN = 6, ST_BUYDAONAIJIU = 7;
    //0:ST_ISTOMENU -- 跳转菜单状态  1:ST_ISNEWGAME-- 跳转开始游戏状态 
    //2:ST_STARTINFO -- 游戏开始介绍信息状态 3:ST_DEAD -- 死亡状态 4:ST_BUYSHUANGBEIJINYAN -- 购买双倍经验状态
    //5:ST_BUYYAOPIN -- 购买药品状态 6:ST_BUYNUQIZHIYUAN -- 怒气值满购买状态 7:ST_BUYDAONAIJIU -- 购买刀耐久状态
    protected final static byte ST_ISTOSHANGCHEN = 8, ST_PASSGAME = 9, ST_ISCHANGERANK = 10,
            ST_PAUSE = 11, ST_SAVE = 12, ST_BUYDAO = 13, ST_BUYCHE = 14, ST_CHANGERANK = 15;
    //8:ST_ISTOSHANGCHEN -- 跳转商城状态 9:ST_PASSGAME -- 过关状态 10:ST_ISCHANGERANK -- 改变等级状态  11:ST_PAUSE -- 暂停状态
    //12:ST_SAVE -- 保存状态  13:ST_BUYDAO -- 购买大刀状态 14:ST_BUYCHE -- 购买战车状态 15:ST_CHANGERANK -- 改变等级状态
    protected final static byte ST_LOAD = 16, ST_PROPMENU = 17, ST_SETUP = 18, ST_SP = 19,
            ST_CP = 20, ST_ISSOUND = 21, ST_OPEN = 22, ST_MENU = 23, ST_PASSEFT = 24, ST_OPENEFT = 25, ST_PLAY = 26;
    //16:ST_LOAD    17:ST_PROPMENU    18:ST_SETUP    19:ST_SP    20:ST_CP    21:ST_ISSOUND    22:ST_OPEN -- 开启画面状态
    //23:ST_MENU  24:ST_PASSEFT -- 多关结束后显示动画  25:ST_OPENEFT -- 开启动画 26:ST_PLAY -- 游戏运行状态
    final static protected byte ST_MIDMENU = 27, ST_HELP = 28, ST_ABOUT = 29, ST_QUIT = 31, ST_MOREGAME = 32;
    //27:ST_MIDMENU -- 菜单中间状态  28:ST_HELP -- 帮助状态  29:ST_ABOUT -- 关于程序状态  31:ST_QUIT -- 退出程序状态  32:ST_MOREGAME -- 更多游戏办法
    final static protected byte ST_PP = 99;
    //99:ST_PP
    static byte nextStatus = ST_SP;
    /**
     * Starts at ST_SP, so the first frames go through the "sp" logo branch of drawLogo.
     */
    static byte gameStatus = ST_SP;
    static byte lastStatus = ST_SP;
    static byte suStatus;
    static byte faiStatus;

    /**
     * Shared frame/step counter reused by each timed screen. drawLogo counts up to 20, DrawLoad
     * uses it as the load step and the motorbike position, and DrawPassGame uses it as a timeline
     * clamped at 100.
     */
    static int index;

    
    /**
     * DrawLoad reads this tick modulo 27, 3 and 4 to choose the progress width, the sprite frame
     * and the trail clip.
     */
    static int gameTime = 0;
    public byte TiShiJifen5;
    /////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////以下为游戏类变量///////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////
    public byte DeadEff;
    Engine engine;
    /**
     * Set in the constructor, so it holds the most recently built canvas.
     */
    static GCanvas me;
    Message msg;
    Effect effect;
    Role gameRole;
    Map map;
    Dart0 dart0;

    /**
     * Build order matters: gameRole copies Role.me as it stands after Engine has been constructed.
     * readDB runs last, once every member it might touch exists.
     */
    public GCanvas()
    {
        // Full-screen mode removes the system title and soft-key labels. The canvas draws its own
        // key hints through DrawKeyInfo.
        this.setFullScreenMode(true);
        GCanvas.me = this;
        effect = new Effect();
        
        new Sound();
        
        engine = new Engine();
        gameRole = Role.me;
        map = new Map();
        dart0 = new Dart0();


        // Example: a 14-pixel glyph gives 220 / 16 = 13 glyphs per row.
        COL_MAX = (byte) (220 / (strW + 2));
        if (!isFree)
        {
            msg = new Message();
        }
        // Loads saved data after all objects exist.
        readDB();//读档
    }
    /////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////双缓冲绘图所需函数//////////////////////////////////
    int buffWidth, buffHeight;
    Image gameBuff;
    Graphics buffG;

    /**
     * Creates the 240×320 off-screen image and its Graphics only on the first call; later calls do
     * nothing. It must run before drawGameBuffer, because drawing a null image throws a
     * NullPointerException.
     */
    public void initGameBuffer()
    {
        if (gameBuff == null)
        {
            buffWidth = 240;
            buffHeight = 320;

            gameBuff = Image.createImage(buffWidth, buffHeight);
            buffG = gameBuff.getGraphics();
        }
    }

    public void drawGameBuffer(Graphics g, int x, int y, int anchor)
    {
        // Copies the whole off-screen image onto g at (x, y) with the given anchor. Nothing here
        // clears or redraws the buffer first.
        g.drawImage(gameBuff, x, y, anchor);
    }
    //////////////////////////////////////////////////////////////////////////////////////

    //以下为游戏类绘图函数
    
    
    
    /************************************************************************************
     * 函 数 介 绍： 清空整个屏幕
     * 输          入：Graphics g, int c - - - - 颜色
     * 输          出： 无
     ************************************************************************************/
    public void drawCleanScreen(Graphics g, int c)
    {
        // Fills the full 240×320 area with colour c, given as 0xRRGGBB, whatever clip g has.
        g.setColor(c);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /************************************************************************************
     * 函 数 介 绍： 画logo
     * 输          入：Graphics g, int type - - - - 画logo的类型
     * 输          出：
     ************************************************************************************/
    Image logo;

    /**
     * Called once per frame with ST_SP or ST_CP; any other type just clears the screen to black.
     * The image loads lazily and is drawn only if Tools.createImage returned non-null. Each call
     * adds 1 to index, and at 20 the next state is set.
     */
    private void drawLogo(Graphics g, int type)
    {
        drawCleanScreen(g, 0);
        switch (type)
        {
            case ST_SP:
                if (logo == null)
                {
                    logo = Tools.createImage("sp");
                }
                if (logo != null)
                {
                    g.drawImage(logo, SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, Graphics.VCENTER | Graphics.HCENTER);
                }
                index++;
                if (index >= 20)
                {
                    setST(ST_CP);
                    // Dropping the reference makes the ST_CP branch load "cp" instead of reusing
                    // the "sp" image, and frees the image for collection.
                    logo = null;
                }
                break;
            case ST_CP:
                if (logo == null)
                {
                    logo = Tools.createImage("cp");
                }
                if (logo != null)
                {
                    g.drawImage(logo, SCREEN_WIDTH >> 1, SCREEN_HEIGHT >> 1, Graphics.VCENTER | Graphics.HCENTER);
                }
                index++;
                if (index >= 20)
                {
                    // After the second logo the flow moves on to the sound prompt.
                    setST(ST_ISSOUND);
                    logo = null;
                }
                break;
        }
    }

    /************************************************************************************
     * 函 数 介 绍： 画选择是否有声音项
     * 输          入：Graphics g - - - - 画笔
     * 输          出：
     ************************************************************************************/
	void DrawIsSound(Graphics g)
    {
        drawCleanScreen(g, 0);
        // The prompt is 7 characters, so it is centred with width strW * 7.
        Tools.addObject((byte) 4, "是否开启声音?", Tools.setOffX + (SCREEN_WIDTH - strW * 7) / 2, 170, Graphics.TOP | Graphics.LEFT, 0xffffff, 10);
        Tools.addObject(155, Tools.setOffX + 120, Tools.setOffY + 120, Graphics.TOP | Graphics.HCENTER, (byte) 0, 10);
        DrawKeyInfo(g, 2, 3, 0xffffff, 10);
    }

    /************************************************************************************
     * 函 数 介 绍： 游戏提示信息显示
     * 输          入：无
     * 输          出： 
     ************************************************************************************/
    private String info[];
    public void DrawInfo()
    {
        // Panel height is one strH per line plus 10. For example, 2 lines at strH 16 give 42,
        // centred on y = 160. info must be non-null before any call, even at stages 0 and 30,
        // because this line reads info.length first.
        int h = info.length * strH + 10;
        int dy = SCREEN_HEIGHT;
        switch (infoIndex)
        {
            case 0:
            case 30:
                break;
            case 1:
            case 29:
                // Draws two 40-pixel pieces at mid-height, one from each screen edge toward the
                // centre.
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2, Tools.setOffX + 40, Tools.setOffY + dy / 2, 20, 0xFFFC00, 3000);
                Tools.addObject((byte) 3, Tools.setOffX + 240 - 40, Tools.setOffY + dy / 2, Tools.setOffX + 240, Tools.setOffY + dy / 2, 20, 0xFFFC00, 3000);
                break;
            case 2:
            case 28:
                // One piece spanning the full 240-pixel width at mid-height.
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2, Tools.setOffX + 240, Tools.setOffY + dy / 2, 20, 0xFFFC00, 3000);
                break;
            case 3:
            case 27:
                // A 12-pixel band centred on mid-height, edged above and below by full-width
                // pieces 6 pixels from the centre.
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + dy / 2 - 6, 240, 12, true, 20, 0, 3000);
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2 - 6, Tools.setOffX + 240, Tools.setOffY + dy / 2 - 6, 20, 0xFFFC00, 3000);
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2 + 6, Tools.setOffX + 240, Tools.setOffY + dy / 2 + 6, 20, 0xFFFC00, 3000);
                break;
            default:
                // Full panel of height h with edges at its top and bottom, then the text lines on
                // a higher level number (3001 against 3000).
                Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + dy / 2 - h / 2, 260, h, true, 20, 0, 3000);
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2 - h / 2, Tools.setOffX + 240, Tools.setOffY + dy / 2 - h / 2, 20, 0xFFFC00, 3000);
                Tools.addObject((byte) 3, Tools.setOffX, Tools.setOffY + dy / 2 + h / 2, Tools.setOffX + 240, Tools.setOffY + dy / 2 + h / 2, 20, 0xFFFC00, 3000);
                // The one-line branch places its text exactly as the loop places row 0. An empty
                // array draws the panel with no text.
                if (info.length > 1)
                {
                    for (int i = 0; i < info.length; i++)
                    {
                        // Each line is centred by its character count and placed strH * i + 6
                        // below the panel top. For example, row 1 with strH 16 sits 22 pixels
                        // down.
                        Tools.addObject((byte) 4, info[i], Tools.setOffX + (240 - info[i].length() * strW) / 2, Tools.setOffY + dy / 2 - h / 2 + strH * i + 6, Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 3001);
                    }
                }
                else if (info.length == 1)
                {
                    Tools.addObject((byte) 4, info[0], Tools.setOffX + (240 - info[0].length() * strW) / 2, Tools.setOffY + dy / 2 - h / 2 + 6, Graphics.TOP | Graphics.LEFT, 0xFFFFFF, 3001);
                }
                break;
        }

    }

    /************************************************************************************
     * 函 数 介 绍： 读条加载显示
     * 输          入：Graphics g - - - - 画笔
     * 输          出：
     ************************************************************************************/
    public void DrawLoad(Graphics g)
    {
        String LoadInfoStr[] = new String[2];
        if (engine.gameRank != 0)
        {
            Map.setOff(0, 0);
        }
        drawCleanScreen(g, 0);
        // Chooses the two tip lines from LoadInfo.
        switch (LoadInfo)
        {
            case 0:
                LoadInfoStr[0] = "最强的武器，超帅超爽，";
                LoadInfoStr[1] = "在武器界面装备上吧";
                break;
            case 1:
                LoadInfoStr[0] = "购买商城中的功能可以玩";
                LoadInfoStr[1] = "的更加爽快";
                break;
            case 2:
                LoadInfoStr[0] = "觉得升级变慢了？直接提";
                LoadInfoStr[1] = "升５级吧";
                break;
            case 3:
                LoadInfoStr[0] = "按７号键换上酷帅的烈焰";
                LoadInfoStr[1] = "战车";
                break;
            case 4:
                LoadInfoStr[0] = "关闭游戏音乐可以使得游";
                LoadInfoStr[1] = "戏更流畅";
                break;
            default:
                LoadInfoStr[0] = "";
                LoadInfoStr[1] = "";
                break;
        }
        Tools.drawClipImage(g, 129, 120, 30, 17, 0);
        Image img = Tools.getImage(129);
        // gameTime % 27 * 7 steps through 0, 7, …, 182 and wraps every 27 ticks; gameTime 30, for
        // example, gives 21. img is read only to centre on its width.
        Tools.drawClipImage(g, 129, (240 - img.getWidth()) / 2 + gameTime % 27 * 7 + 1, 30, gameTime % 27 * 7, 0, 7, 126, 20, 0);
        Tools.addObject((byte) 1, Tools.setOffX, Tools.setOffY + 235, 240, 20, true, 20, 0x524E53, 0);
        // The jitter offset and the sprite frame both use gameTime % 3, so each frame is drawn
        // with its own offset.
        short[] offX = new short[]
        {
            0, -7, -21
        };
        // The sprite moves 14 pixels per load step: index 10 puts MotoX at 60 + setOffX.
        short MotoX = (short) (-80 + index * 14 + Tools.setOffX), MotoY = (short) (250 + Tools.setOffY);
        Tools.DrawFrame_B_JAVA(g, 94, gameRole.DfqMotoFrame, gameRole.DfqMotoClip, MotoX + offX[gameTime % 3], MotoY - 51, gameTime % 3, 0, 1);
        // gameTime % 4 selects one of three clips of image 108, drawn at two points 60 pixels
        // apart; remainder 3 draws none.
        if (gameTime % 4 == 0)
        {
            Tools.addObject(108, MotoX - 22, MotoY, 0, 0, 27, 14, Graphics.BOTTOM | Graphics.LEFT, (byte) 0, 1);
            Tools.addObject(108, MotoX - 22 + 60, MotoY + 2, 0, 0, 27, 14, Graphics.BOTTOM | Graphics.LEFT, (byte) 0, 1);
        }
        else if (gameTime % 4 == 1)
        {
            Tools.addObject(108, MotoX - 22, MotoY, 0, 14, 22, 12, Graphics.BOTTOM | Graphics.LEFT, (byte) 0, 1);
            Tools.addObject(108, MotoX - 22 + 60, MotoY + 2, 0, 14, 22, 12, Graphics.BOTTOM | Graphics.LEFT, (byte) 0, 1);
        }
        else if (gameTime % 4 == 2)
        {
            Tools.addObject(108, MotoX - 22, MotoY, 22, 14, 12, 9, Graphics.BOTTOM | Graphics.LEFT, (byte) 0, 1);
            Tools.addObject(108, MotoX - 22 + 60, MotoY + 2, 22, 14, 12, 9, Graphics.BOTTOM | Graphics.LEFT, (byte) 0, 1);
        }
        Tools.addObject((byte) 4, "小提示：", Tools.setOffX + 20, Tools.setOffY + SCREEN_HEIGHT - 40, Graphics.LEFT | Graphics.BOTTOM, 0xFFFFFF, 2);
        Tools.addObject((byte) 4, LoadInfoStr[0], Tools.setOffX + 35, Tools.setOffY + SCREEN_HEIGHT - 20, Graphics.LEFT | Graphics.BOTTOM, 0xFFFFFF, 2);
        Tools.addObject((byte) 4, LoadInfoStr[1], Tools.setOffX + 20, Tools.setOffY + SCREEN_HEIGHT - 1, Graphics.LEFT | Graphics.BOTTOM, 0xFFFFFF, 2);
        // InitGame receives the current step number and returns true once loading is complete.
        // Until then index rises by one per frame, so each call gets the next step.
        if (engine.InitGame(index))
        {
            // index returns to 0 so the next timed state starts its own count from zero.
            index = 0;
            // The % 5 keeps the next tip within the five texts 0–4 for non-negative random
            // results.
            LoadInfo = (byte) (Tools.NextInt(100) % 5);
            // Rank 0 goes to the intro text with its page counters reset; every other rank goes to
            // ST_OPENEFT. Both paths release all cached images first.
            if (engine.gameRank == 0)
            {
                setST(ST_STARTINFO);
                textIndex = 0;
                startInfoPage = 0;
                Tools.removeAllImage();
            }
            else
            {
                setST(ST_OPENEFT);
                Tools.removeAllImage();
            }
        }
        else
        {
            ++index;
        }
    }
/*********************************************************************************
    *函 数 介 绍：绘制系统菜单Bg
    *输          入：无
    *输          出：无
    ***********************************************************************************/
    public void DrawSystemBg()
    {
        // Image 124 is anchored bottom-left at the screen bottom. Image 159 is drawn at x 0 and x
        // 120, the second call with byte argument 1 instead of 0.
        Tools.addObject(124, Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT, Graphics.LEFT | Graphics.BOTTOM, (byte) 0, 0);
        Tools.addObject(159, Tools.setOffX, Tools.setOffY, Graphics.LEFT | Graphics.TOP, (byte) 0, 0);
        Tools.addObject(159, Tools.setOffX + 120, Tools.setOffY, Graphics.LEFT | Graphics.TOP, (byte) 1, 0);
    }
/*********************************************************************************
    *函 数 介 绍：绘制组合图片
    *输          入：int lev
    *输          出：无
    ***********************************************************************************/
    public void bitmapShow(int lev)
    {
        // Tiles image 110 into the four 120×160 quadrants of the 240×320 screen. lev is passed
        // through unchanged as the last argument.
        Tools.addObject(110, 0 + Tools.setOffX, 0 + Tools.setOffY, Graphics.LEFT | Graphics.TOP, (byte) 0, lev);
        Tools.addObject(110, 120 + Tools.setOffX, 0 + Tools.setOffY, Graphics.LEFT | Graphics.TOP, (byte) 0, lev);
        Tools.addObject(110, 0 + Tools.setOffX, 160 + Tools.setOffY, Graphics.LEFT | Graphics.TOP, (byte) 0, lev);
        Tools.addObject(110, 120 + Tools.setOffX, 160 + Tools.setOffY, Graphics.LEFT | Graphics.TOP, (byte) 0, lev);
    }
    /*********************************************************************************
     * 函 数 介 绍： 通关提示
     * 输          入：Graphics g - - - - 画笔
     * 输          出：
     ***********************************************************************************/
    public void DrawPassGame(Graphics g)
    {
        drawCleanScreen(g, 0);
        if (index < 70)
        {
            if (index > 1)
            {
                Tools.addObject((byte) 4, "从此以后.......", Tools.setOffX + 20, Tools.setOffY + 80, Graphics.LEFT | Graphics.BOTTOM, 0xFFFFFF, 1);
            }
            if (index > 11)
            {
                Tools.addObject((byte) 4, "斯特鲁和美丽性感的赛丽亚", Tools.setOffX + 20, Tools.setOffY + 100, Graphics.LEFT | Graphics.BOTTOM, 0xFFFFFF, 1);
            }
            if (index > 21)
            {
                Tools.addObject((byte) 4, "快乐的生活在一起......", Tools.setOffX + 20, Tools.setOffY + 120, Graphics.LEFT | Graphics.BOTTOM, 0xFFFFFF, 1);
            }
            if (index > 31)
            {
                // Passes an empty string for the fourth row, so that slot draws no visible text.
                Tools.addObject((byte) 4, "", Tools.setOffX + 40, Tools.setOffY + 140, Graphics.LEFT | Graphics.BOTTOM, 0xFFFFFF, 1);
            }
            if (index > 41)
            {
                Tools.addObject((byte) 4, "怎么总觉得忘记了点什么...", Tools.setOffX + 20, Tools.setOffY + 160, Graphics.LEFT | Graphics.BOTTOM, 0xFFFFFF, 1);
            }
        }
        else if (index > 45)
        {
            // Each line is centred by its glyph count: 5, 11 and 12 glyphs respectively.
            Tools.addObject((byte) 4, "恭喜通关！", Tools.setOffX + (SCREEN_WIDTH - 5 * strW) / 2, Tools.setOffY + 140, Graphics.LEFT | Graphics.TOP, 0xFFFFFF, 1);
            Tools.addObject((byte) 4, "欢迎继续挑战无尽模式！", Tools.setOffX + (SCREEN_WIDTH - strW * 11) / 2, Tools.setOffY + 170, Graphics.LEFT | Graphics.TOP, 0xFFFFFF, 1);
            Tools.addObject((byte) 4, "更高难度！尽显男性雄风！", Tools.setOffX + (SCREEN_WIDTH - strW * 12) / 2, Tools.setOffY + 200, Graphics.LEFT | Graphics.TOP, 0xFFFFFF, 1);
            // Left label is keyInfo[0] and right label is keyInfo[1].
            DrawKeyInfo(0, 1);
        }
        index++;
        // Clamping keeps index at 100, so the final screen stays up and the counter cannot
        // overflow.
        if (index >= 100)
        {
            index = 100;
        }
    }
    /**
     * Labels indexed by DrawKeyInfo: 0 confirm, 1 back, 2 yes, 3 no, 4 buy.
     */
    String keyInfo[] =
    {
        "确定", "返回", "是", "否", "购买"
    };
    byte propIndex;
    boolean changeRankToMenu;

    static byte paStatus;
    short daoType;

    /******************************************************************************
     * 函 数 介 绍： 按键提示信息显示
     * 输           入： int leftid -- 左键提示索引   int rightid -- 右键提示索引   
     * 输           出：
     ******************************************************************************/
    public void DrawKeyInfo(int leftid, int rightid)
    {
        // A negative id leaves that side empty. Ids above 4 are out of range for keyInfo and
        // throw.
        if (leftid >= 0)
        {
            Tools.addObject((byte) 4, keyInfo[leftid], Tools.setOffX, Tools.setOffY + SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.LEFT, 0xFFFFFF, 1);
        }
        if (rightid >= 0)
        {
            // The right label is anchored by its right edge at the screen's bottom-right corner.
            Tools.addObject((byte) 4, keyInfo[rightid], Tools.setOffX + SCREEN_WIDTH, Tools.setOffY + SCREEN_HEIGHT, Graphics.BOTTOM | Graphics.RIGHT, 0xFFFFFF, 1);
        }
    }
}
