/*
 * Keeps the game's short-lived visual effects as short[6] records (type, x, y, frame counter,
 * status, draw level) in the static EffectV list. Floating damage numbers go in flynumberV and
 * dart particles in DartV. The add methods only append records. drawEffectV draws each record by
 * its type, advances its counter and removes it when its animation ends; drawflynumberV and
 * drawEftDart do the same for their lists. Several effect types also run game logic: flying blades
 * and bullets can cost the main role hp or vehicle durability, the drive-mode bullet damages
 * enemies, and score and bottle pickups bounce, wait to be touched, then fly to a fixed spot near
 * the top of the view and add to counters.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One live instance is expected: the constructor stores itself in me, and the effect and number
 * lists are static, so every instance shares them.
 */
public final class Effect {

    // 游戏内特效

    public static final byte EFT_SWORD = 0;            //刀剑特效
    public static final short EFT_SWORDFLY = 1;         //刀剑飞行特效
    public static final byte EFT_BLOOD = 2;            //血色特效
    public static final byte EFT_SHOT = 3;             //子弹特效
    public static final short EFT_SHOTFLY = 4;          //子弹飞行特效
    public static final short EFT_SHOTFLY_RENZHE = 5;   //忍者子弹飞行
    public static final short EFT_SHOTFLY_DRIVE = 6;    //车上子弹飞行特效
    public static final byte EFT_SHOTBOOM = 7;         //子弹爆破特效
    public static final byte EFT_HIT = 8;              //一般击中特效
    public static final byte EFT_FOG = 9;               //烟雾特效
    public static final byte EFT_STOMPFOG = 10;         //跳烟雾特效
    public static final short EFT_MOVEFOG = 11;         //移动烟雾
    public static final short EFT_LIGHT = 12;           //发光特效
    public static final byte EFT_CANNON = 13;          //大炮特效
    public static final byte EFT_FISTHIT = 14;         //拳头击中特效
    public static final byte EFT_BOSSBOOM = 15;        //bossboom
    public static final byte EFT_SHOCKHIT = 16;        //火花特效
    public static final short EFT_SHINESCREEN = 17;     //耀眼特效
    public static final byte EFT_SHAKESCREEN = 18;     //屏幕震动特效
    public static final short EFT_HURTREDFRAME = 19;    //屏幕变红效果
    public static final short EFFECT_HIT = 20;          //击中效果
    public static final byte EFFECT_HIT_2 = 21;        //击中效果2
    public static final short EFT_BAOQI = 22;           //爆气效果
    public static final short EFT_DART = 23;            //镖飞溅
    public static final short EFT_BAOZHA = 24;          //爆炸特效
    public static final short EFT_LVLUP = 25;           //升级
    public static final short EFT_GOLD = 26;            //加积分
    public static final short EFT_XuePing = 27;         //加血瓶
    public static final short EFT_LanPing = 28;         //加蓝瓶
    public static final short EFT_StrFly = 29;          //画文字效果
    public static final short EFT_JIAOTI = 30;          //脚踢
    public static final short EFT_JINGXIANG = 31;       //镜像
    public static final short EFT_DAJI = 32;            //打击
    public static final short EFT_VOLCANO = 33;         //火山爆发
    public static final short EFT_FOURTHHIT = 34;       //第四击
    public static final short EFT_CANBOMB = 35;         //炸弹爆炸
    public static final short EFT_SHANDIAN = 36;        //闪电爆炸
    public static final short EFT_BOSS_BOMB = 37;       //坦克爆炸
    public static final short EFT_DRIVE=38;             //上车特效
    /**
     * One past the highest code. It sizes the two per-type data arrays, so a new type needs either
     * a free code below it or a larger EFT_MAX.
     */
    public static final short EFT_MAX = 39;

    /**
     * Sprite data for dart particles, read only by drawDart together with image 107. It must be
     * set before an EFT_DART burst is drawn.
     */
    public short[][] DartClip;
    public short[][] DartFrame;
    /**
     * One row per effect type. Rows start as null, so each type drawn through these arrays needs
     * its row filled before drawEffectV meets a record of that type.
     */
    public short[][][] EftClipData = new short[EFT_MAX][][];
    public short[][][] EftFrameData = new short[EFT_MAX][][];

    // 特效数组下标
    public static final byte EFT_TYPE = 0;
    public static final byte EFT_X = 1;
    public static final byte EFT_Y = 2;
    public static final byte EFT_INDEX = 3;
    public static final byte EFT_STATUS = 4;
    public static final byte EFT_DrawLevel = 5;

    /**
     * Set by the constructor. drawEffectV reads me.canvas.gameTime through it to pick alternating
     * and blinking frames.
     */
    static Effect me;
    static Vector ShotV = new Vector();
    /**
     * The main effect list, filled by addEffectV and emptied by drawEffectV as records finish.
     * Because it is static, records outlive any particular Effect instance.
     */
    static Vector EffectV = new Vector();
    /**
     * Floating-number records use the same six-slot layout. Here EFT_STATUS holds the number to
     * show and EFT_TYPE holds one of the FLYNUM_ codes.
     */
    static Vector flynumberV = new Vector();

    /**
     * Fixed-point scale of 1024 for dart positions and dirStep values. drawEftDart divides by it
     * to get pixels, so 20480 means 20 px.
     */
    public static final int Multiple = 1 << 10;

    /**
     * Values stored in EFT_TYPE of flynumberV records and matched by the switch in drawflynumberV.
     */
    public static final byte FLYNUM_NORMAL = 0;
    public static final byte FLYNUM_CRIT = 1;
    public static final short FLYNUM_COMBOSUCCESS = 2;
    public static final byte FLYNUM_addExp = 3;

    /**
     * A gate for the full-view shine. The add methods only act when it is 1 and then clear it;
     * drawEffectV sets it back to 1 when a shine ends, so no more than one shine record exists
     * while the gate is used. Its Java default is 0, so nothing is added until something sets it
     * to 1.
     */
    public static byte ShineScreenReady;

    // 类数据
    GCanvas canvas;
    Engine engine;

    /**
     * Set together with shakePower by addEftShakeScreen, which only accepts a new shake when this
     * is 0 or negative.
     */
    int ShakeTime;            //震动的时间
    int shakePower;           //震动力度

    /**
     * GCanvas.me and Engine.me are copied once here and never re-read, so both must be set before
     * this runs. drawEffectV reaches the engine through canvas.engine.
     */
    public Effect() {

        me = this;
        canvas = GCanvas.me;
        engine = Engine.me;
    }

    // 添加特效到有效列表
    public void addEffectV(short type, short x, short y, short index, short status, short drawlvl) {
        // drawlvl代表特效绘制的level
        short[] temp = new short[6];
        temp[EFT_TYPE] = type;
        temp[EFT_X] = x;
        temp[EFT_Y] = y;
        temp[EFT_INDEX] = index;
        temp[EFT_STATUS] = status;
        temp[EFT_DrawLevel] = drawlvl;

        // The new record goes to the end of the list. When this runs from inside drawEffectV's
        // backward walk, the record sits above the current position and is first drawn on the next
        // call.
        EffectV.addElement(temp);
    }

    // 添加火花特效
    public void addEftShockHit(byte frame, short x, short y, short index, short status, short drawlvl) {
        short[] temp = new short[6];
        // The frame argument is not stored. A shock-hit record only counts four passes in
        // drawEffectV before it is removed.
        temp[EFT_TYPE] = EFT_SHOCKHIT;
        temp[EFT_X] = x;
        temp[EFT_Y] = y;
        temp[EFT_INDEX] = index;
        temp[EFT_STATUS] = status;
        temp[EFT_DrawLevel] = drawlvl;

        EffectV.addElement(temp);
    }

    // 屏幕抖动特效
    public void addEftShakeScreen(int time, int Power) {
        // A request made while a shake is still counting down is dropped whole: neither the time
        // nor the power is replaced.
        if (ShakeTime > 0) {
            return;
        }
        ShakeTime = time;
        shakePower = Power;
    }

    //移动烟雾特效   实现差帧的效果
    public void addEftMoveFog(short frame, short x, short y, short speed, short drawlvl) {
        // frame goes to EFT_INDEX as the starting counter and speed goes to EFT_STATUS.
        // drawEffectV draws at x + counter × speed and removes the record once the counter reaches
        // 3, so a start of 0 gives three passes and a start of 2 gives one.
        addEffectV(EFT_MOVEFOG, x, y, frame, speed, drawlvl);
    }

    //发亮特效
    public void addEftShineScreen(short drawlvl) {
        // Clearing the gate here and re-arming it only when the shine record ends keeps a second
        // request from stacking a shine while one is on screen.
        if (ShineScreenReady == 1) {
            addEffectV(EFT_SHINESCREEN, (short) 0, (short) 0, (short) 0, (short) 0, drawlvl);
            ShineScreenReady = 0;
        }
    }

    public void addEftDart(int x, int y, int drawlvl) {
        // All darts share this single center, so a later call also moves darts that are already in
        // flight from an earlier burst.
        centerX = (short) x;
        centerY = (short) y;

        // The record holds no position; it only paces the bursts in drawEffectV. initDart rebuilds
        // the direction table each time.
        addEffectV(EFT_DART, (short) 0, (short) 0, (short) 0, (short) 0, (short) drawlvl);
        initDart();
    }

    /**
     * Per-frame step for each of the 16 directions, in 1/1024 px: [dir][0] is the x step and
     * [dir][1] is the y step. Filled by initDart.
     */
    int[][] dirStep = new int[16][2];
    /**
     * Vertical shake offset set by the EFT_SHAKESCREEN case (+1 then −1) and cleared to 0 when
     * that record ends. ShakeX is only ever reset to 0 here.
     */
    byte ShakeX;
    byte ShakeY;
    /**
     * Cleared together with the shake offsets when an EFT_SHAKESCREEN record finishes.
     */
    byte ShakeOpen;

    // 按22.5度一份计算16个方向的步长
    public void initDart() {
        // Sines and cosines are kept as integers scaled by 65536 (chushu), so the whole table is
        // built without floating point.
        long[] sin22d5 = new long[16];
        long[] cos22d5 = new long[16];

        final long chushu = 65536;
        // 20 px per frame in Multiple units: 20 × 1024 = 20480.
        DartSpeed = 20480;

        // Only the first quadrant is given, as sine × 65536 for 0, 22.5, 45, 67.5 and 90 degrees.
        // The loops below mirror it into all 16 directions. Indices 4, 8 and 12 are each written
        // by two loops, and both writes give the same value.
        sin22d5[0] = 0;
        sin22d5[1] = 25079;
        sin22d5[2] = 46340;
        sin22d5[3] = 60547;
        sin22d5[4] = 65536;
        int i = 0;
        // Cosine is the sine of the complementary angle, so cos[i] = sin[4 − i]. For example,
        // cos[1] = sin[3] = 60547.
        for (i = 0; i < 5; i++) {
            cos22d5[i] = sin22d5[4 - i];
        }
        // Second quadrant: the sine mirrors around 90 degrees and the cosine changes sign. For
        // example, i = 6 gives sin = sin[2] = 46340 and cos = −cos[2] = −46340, which is 135
        // degrees.
        for (i = 4; i < 9; i++) {
            sin22d5[i] = sin22d5[8 - i];
            cos22d5[i] = 0 - cos22d5[8 - i];
        }
        // Third quadrant: both values are the negatives of the ones 180 degrees back, at i − 8.
        for (i = 8; i < 13; i++) {
            sin22d5[i] = 0 - sin22d5[i - 8];
            cos22d5[i] = 0 - cos22d5[i - 8];
        }
        // Fourth quadrant: the sine is negated and the cosine kept from the mirror index 16 − i.
        // For example, i = 14 gives sin = −46340 and cos = 46340.
        for (i = 12; i < 16; i++) {
            sin22d5[i] = 0 - sin22d5[16 - i];
            cos22d5[i] = cos22d5[16 - i];
        }

        // Steps are DartSpeed × trig / 65536, truncated. Direction 0: 20480 × 65536 / 65536 =
        // 20480, which is 20 px along x. Direction 2: 20480 × 46340 / 65536 = 14481, about 14.1 px
        // on each axis. A positive sine means a positive y step, so directions 1–7 move toward
        // larger y.
        for (i = 0; i < 16; i++) {
            dirStep[i][0] = (int) (DartSpeed * cos22d5[i] / chushu);
            dirStep[i][1] = (int) (DartSpeed * sin22d5[i] / chushu);
        }
    }

    // 添加飘字到有效列表
    public void addflynumberV(short type, short x, short y, short index, short status, short drawlvl) {
        // drawlvl代表特效绘制的level
        short[] temp = new short[6];
        temp[EFT_TYPE] = type;
        temp[EFT_X] = x;
        temp[EFT_Y] = y;
        temp[EFT_INDEX] = index;
        temp[EFT_STATUS] = status;
        temp[EFT_DrawLevel] = drawlvl;

        // flynumberV is walked forward by drawflynumberV, which removes a record once its counter
        // runs out.
        flynumberV.addElement(temp);
    }

    // 增加移动烟尘
    public void addEftMoveFog(byte frame, short x, short y, short speed, short drawlvl) {
        // Same behaviour as the short-frame overload; the byte frame widens to short on the way
        // into addEffectV.
        addEffectV(EFT_MOVEFOG, x, y, frame, speed, drawlvl);
    }

    //添加子弹飞行效果
    public void addEftShotFly(short x, short y, short isLeft, short attackpow) {
        // isLeft goes to EFT_STATUS, and a value above 0 makes the bullet travel toward smaller x.
        // attackpow goes into the draw-level slot, and drawEffectV subtracts it from the main
        // role's hp on a hit.
        addEffectV(EFT_SHOTFLY, x, y, (short) 0, isLeft, attackpow);
    }

    // 添加血色特效
    public void addEftBlood(byte frame, short x, short y, byte isLeft, short drawlvl) {
        // Blood, hit, sword, fog, light and cannon records are drawn once with the given frame and
        // removed in the same pass. To animate one, the caller adds it again each frame with the
        // next frame number.
        addEffectV(EFT_BLOOD, x, y, frame, isLeft, drawlvl);
    }

    //添加一般击中特效
    public void addEftHit(byte frame, short x, short y, byte isLeft, short drawlvl) {
        addEffectV(EFT_HIT, x, y, frame, isLeft, drawlvl);
    }

    //添加跳起烟雾特效
    public void addEftStompFog(short x, short y, byte isLeft, short drawlvl) {
        // A stomp-fog record runs its counter from 0 to 2. Each pass draws two fog sprites, and
        // the first pass adds a third sprite chosen by isLeft.
        addEffectV(EFT_STOMPFOG, x, y, (short) 0, isLeft, drawlvl);
    }

    // 添加刀剑特效
    public void addEftSword(byte frame, short x, short y, byte isLeft, short drawlvl) {
        addEffectV(EFT_SWORD, x, y, frame, isLeft, drawlvl);
    }

    // 添加刀剑飞行特效
    public void addEftSwordFly(short x, short y, byte isLeft, short drawlvl) {
        // The drawlvl argument ends up as the damage the blade deals to the main role. The blade
        // is drawn at depth y + 15 whatever is passed here.
        addEffectV(EFT_SWORDFLY, x, y, (short) 0, isLeft, drawlvl);
    }

    // 相交高光特效
    public void addEftLight(byte frame, short x, short y, short drawlvl) {
        addEffectV(EFT_LIGHT, x, y, frame, (short) 0, drawlvl);
    }

    // 带方向的烟尘特效
    public void addEftFog(byte frame, short x, short y, byte isLeft, short drawlvl) {
        addEffectV(EFT_FOG, x, y, frame, isLeft, drawlvl);
    }

    //炮台的炮弹效果
    public void addEftCannon(byte frame, short x, short y, byte isLeft, short drawlvl) {

        // Besides drawing, frames 2–5 of this record test for a hit on the main role, using a
        // different box width for each frame.
        addEffectV(EFT_CANNON, x, y, frame, isLeft, drawlvl);
    }

    //boss爆炸效果
    public void addEftBossBoom(short startframe, short x, short y, short drawlvl) {
        // startframe is the starting counter, and the record ends at 7. The hit test runs only
        // when the counter is exactly 5, so a start above 5 skips it. The offset tables hold 7
        // entries, so the start must be 0–6.
        addEffectV(EFT_BOSSBOOM, x, y, startframe, (short) 0, drawlvl);
    }

    //击中效果
    byte hiteftopen;

    /**
     * hiteftopen gates both hit adders: a new hit effect is added only while it is 0. drawEffectV
     * sets it back to 0 when a hit animation finishes its fifth frame.
     */
    public void addEFFECT_HIT(short x, short y, short isLeft, short drawlvl) {
        if (hiteftopen == 0) {
            // The counter starts at 0 and runs through the five-entry tables in the EFFECT_HIT
            // case.
            addEffectV(EFFECT_HIT, x, y, (short) 0, isLeft, drawlvl);
        }
    }

    public void addEFFECT_HIT2(short x, short y, short isLeft, short drawlvl) {
        if (hiteftopen == 0) {
            addEffectV(EFFECT_HIT_2, x, y, (short) 0, isLeft, drawlvl);
        }
    }

    //升级效果
    public void addEftlvlup(short x, short y, short drawlvl) {
        // x and y are stored but not used for drawing: the EFT_LVLUP case re-reads the main role's
        // position every pass, so the effect follows the role.
        addEffectV(EFT_LVLUP, x, y, (short) 0, (short) 0, drawlvl);
    }

    public void addNormalnumber(short x, short y, short number, short drawlvl) {
        // The number sits in the status slot. The drawlvl stored here is not used when drawing:
        // FLYNUM_NORMAL always draws at level 500.
        addflynumberV(FLYNUM_NORMAL, x, y, (short) 0, number, drawlvl);
    }

    public void addCritnumber(short x, short y, short number, short drawlvl) {
        // A crit record rises and falls over seven passes and is drawn with the larger digit sheet
        // at the stored draw level.
        addflynumberV(FLYNUM_CRIT, x, y, (short) 0, number, drawlvl);
    }

    //发亮特效
    public void addEftShineScreen2(short drawlvl) {
        // Behaves the same as addEftShineScreen, under the same ShineScreenReady gate.
        if (ShineScreenReady == 1) {
            addEffectV(EFT_SHINESCREEN, (short) 0, (short) 0, (short) 0, (short) 0, drawlvl);
            ShineScreenReady = 0;
        }
    }

    //湮灭时爆炸特效
    public void addEftBaoZha(int x, int y, int drawlvl) {
        // int arguments are narrowed to short. The record plays five frames of image 98.
        addEffectV(EFT_BAOZHA, (short) x, (short) y, (short) 0, (short) 0, (short) drawlvl);
    }

    // 绘制所有特效
    public void drawEffectV(Graphics g) {
        // Called once per frame. Each record's counter moves on by one per call, so durations
        // below are counted in calls.
        short[] temp = null;
        if (EffectV.size() == 0) {
            return;
        }
        // The walk runs from the end so that removeElementAt(j) does not skip the next record.
        // Records appended during the walk (fist hits, shot booms, flying text, red frames) land
        // above j and wait for the next call.
        for (int j = EffectV.size() - 1; j >= 0; j--) {
            temp = (short[]) EffectV.elementAt(j);
            // These locals are a snapshot. Cases that change temp later still draw or spawn with
            // the values from the start of this pass unless they re-read them.
            short type = temp[EFT_TYPE];
            short x = temp[EFT_X];
            short y = temp[EFT_Y];
            short index = temp[EFT_INDEX];
            short status = temp[EFT_STATUS];
            short drawlvl = temp[EFT_DrawLevel];

            switch (type) {
                // The frame comes from the caller. This case only draws and removes, so the record
                // lasts one pass.
                case EFT_SWORD:
                    drawEftSword(g, (byte) index, x, y, (byte) status, drawlvl);
                    EffectV.removeElementAt(j);
                    break;

                case EFT_SWORDFLY:
                    // The draw depth is y + 15 rather than the stored level, because the level
                    // slot holds this blade's damage.
                    drawEftSwordFly(g, x, y, (byte) status, (short) (y + 15));

                    //检测刀剑飞行是否与人物碰撞，未与NPC碰撞
                    int RTw = canvas.engine.MainRole.w;
                    int RTh = canvas.engine.MainRole.h;
                    int RTx = canvas.engine.MainRole.x;
                    // The role box is built top-left as (x, y − h, w, h). The blade box is 45×40
                    // above (x, y). The extra |y + 6 − role.y| < 20 test also requires the two to
                    // stand on nearly the same ground line, not just to overlap on screen.
                    int RTy = canvas.engine.MainRole.y - RTh;
                    if (Tools.TopLeftHit(x, y - 40, 45, 40, RTx, RTy, RTw, RTh) && Math.abs(y + 6 - canvas.engine.MainRole.y) < 20) {
                        // A hit lands only when actstep is 0 and the role state is none of 13, 10,
                        // 14, 5, 4, 6, 7 and 11. State 13 is the one set below when hp runs out,
                        // so a role in that state takes no further hits.
                        if (canvas.engine.MainRole.actstep == 0 && canvas.engine.MainRole.state != 13 && canvas.engine.MainRole.state != 10 && canvas.engine.MainRole.state != 14 && canvas.engine.MainRole.state != 5 && canvas.engine.MainRole.state != 4 && canvas.engine.MainRole.state != 6 && canvas.engine.MainRole.state != 7 && canvas.engine.MainRole.state != 11) {
                            // While driving, the vehicle durability Role.DfqMotoNaiJiu drops by 10
                            // instead of hp. At 0 or below it is clamped to 0 and the role is put
                            // in state 14.
                            if (canvas.engine.RoleIsDrive) {
                                // temphp records hp before the hit. On this branch hp does not
                                // change, so both values match.
                                canvas.engine.temphp = canvas.engine.MainRole.hp;
                                Role.DfqMotoNaiJiu -= 10;
                                // Setting the counter to 16 makes the increment below reach 17,
                                // which ends the flight and spawns the fist-hit burst in this same
                                // pass.
                                temp[EFT_INDEX] = 16;
                                if (Role.DfqMotoNaiJiu <= 0) {
                                    Role.DfqMotoNaiJiu = 0;
                                    canvas.engine.MainRole.SetRoleState((byte) 14);
                                }
                            } else {
                                // State 9 is forced only when the role is not already in it and
                                // behitpower is 0.
                                if (canvas.engine.MainRole.state != 9 && canvas.engine.MainRole.behitpower == 0) {
                                    canvas.engine.MainRole.SetRoleState((byte) 9);
                                }

                                addEftHurtRedFrame();
                                canvas.engine.temphp = canvas.engine.MainRole.hp;
                                // The damage is whatever was stored in the draw-level slot when
                                // the blade was added.
                                canvas.engine.MainRole.hp -= temp[EFT_DrawLevel];
                                temp[EFT_INDEX] = 16;
                                // Within 10 px horizontally the facing is left alone. Otherwise
                                // the role turns toward the blade: a blade to the right gives
                                // isLeft 0 and nextIsLeft false, a blade to the left gives 1 and
                                // true.
                                if (Math.abs(temp[EFT_X] - canvas.engine.MainRole.x) > 10) {
                                    if (temp[EFT_X] > canvas.engine.MainRole.x) {
                                        canvas.engine.MainRole.nextIsLeft = false;
                                        canvas.engine.MainRole.isLeft = 0;
                                    } else {
                                        canvas.engine.MainRole.nextIsLeft = true;
                                        canvas.engine.MainRole.isLeft = 1;
                                    }
                                }
                                // The death state is set only when hp is at or below 0, no blood
                                // bottles remain (xuepingNum is 0) and DeadEff is still 0. Setting
                                // DeadEff to 1 keeps a second projectile from triggering it again.
                                if (canvas.engine.MainRole.hp <= 0 && canvas.engine.xuepingNum == 0 && canvas.DeadEff == 0) {
                                    canvas.engine.MainRole.SetRoleState((byte) 13);
                                    canvas.DeadEff = 1;

                                }
                            }
                        }
                    }
                    // Without a hit, the blade lives 16 passes at 16 px each, so it reaches 256 px
                    // from its start.
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 16) {

                        // The burst appears 32 px ahead in the direction of flight and 20 px up,
                        // using this pass's x before the move, with draw level y + 40.
                        addEffectV(EFT_FISTHIT, (short) (x + (status == 0 ? 32 : -32)), (short) (y - 20), (short) 0, (short) 0, (short) (y + 40));
                        EffectV.removeElementAt(j);

                    } else {
                        // Status 1 moves the blade toward smaller x; any other value moves it
                        // toward larger x.
                        if (status == 1) {
                            temp[EFT_X] -= 16;
                        } else {
                            temp[EFT_X] += 16;

                        }
                    }
                    break;

                case EFT_BLOOD:
                    drawEftBlood(g, (byte) index, x, y, (byte) status, drawlvl);
                    EffectV.removeElementAt(j);
                    break;

                case EFT_SHOTFLY_DRIVE:
                    // The first two passes draw frames 3 and then 2 in place. From the third pass
                    // on, frames 0 and 1 alternate with the parity of gameTime while the shot
                    // moves.
                    if (temp[EFT_INDEX] == 0) {
                        Tools.DrawFrame_D(g, (short) 140, EftFrameData[EFT_SHOTFLY_DRIVE], EftClipData[EFT_SHOTFLY_DRIVE], temp[EFT_X], temp[EFT_Y], (short) 3, temp[EFT_STATUS], temp[EFT_Y] + 36);
                    }
                    if (temp[EFT_INDEX] == 1) {
                        Tools.DrawFrame_D(g, (short) 140, EftFrameData[EFT_SHOTFLY_DRIVE], EftClipData[EFT_SHOTFLY_DRIVE], temp[EFT_X], temp[EFT_Y], (short) 2, temp[EFT_STATUS], temp[EFT_Y] + 36);
                    } else if (temp[EFT_INDEX] > 1) {

                        // Odd gameTime picks frame 1. When facing left (status 1), x is shifted by
                        // −48 or −37 depending on the frame, so the two frames line up.
                        byte nowIndex = (byte) ((me.canvas.gameTime % 2 == 0) ? 0 : 1);
                        byte adjx = (byte) ((nowIndex == 0) ? -48 : -37);

                        Tools.DrawFrame_D(g, (short) 140, EftFrameData[EFT_SHOTFLY_DRIVE], EftClipData[EFT_SHOTFLY_DRIVE], (short) (temp[EFT_X] + ((temp[EFT_STATUS] == 1) ? adjx : 0)), temp[EFT_Y], nowIndex, temp[EFT_STATUS], temp[EFT_Y] + 36);
                        // The ternary binds looser than +, so the leftward step is −24. The
                        // rightward step is 24 + 20 = 44 in MODE_DRIVE and 24 otherwise.
                        temp[EFT_X] += (temp[EFT_STATUS] == 1 ? -24 : 24 + ((canvas.engine.gameMode == Engine.MODE_DRIVE) ? 20 : 0));

                        //子弹与敌人碰撞
                        for (int i = 0; i < canvas.engine.GameEnemy.length; i++) {
                            // Only enemies of type 1–9 are tested. The bullet is not removed on
                            // contact, so one shot can hurt each enemy it crosses during its life.
                            if (canvas.engine.GameEnemy[i].type <= 0 || canvas.engine.GameEnemy[i].type > 9) {
                                continue;
                            }
                            // Enemies in states 9, 11, 8, 13 or 0 are skipped. 9 and 13 are the
                            // states this loop sets on a hit or a kill, so an enemy just hit is
                            // not hit again while it stays in that state.
                            if (canvas.engine.GameEnemy[i].state == 9 || canvas.engine.GameEnemy[i].state == 11 || canvas.engine.GameEnemy[i].state == 8 || canvas.engine.GameEnemy[i].state == 13 || canvas.engine.GameEnemy[i].state == 0) {
                                continue;
                            }
                            // A cheap pre-filter runs before the box test: the enemy's x must lie
                            // between 60 px left of setOffX and 255 px right of it, and its y must
                            // be within 15 px of the bullet's y + 32. Only then is its box tested
                            // against the 61×13 bullet box.
                            if (canvas.engine.GameEnemy[i].x > Tools.setOffX - 60 && canvas.engine.GameEnemy[i].x < Tools.setOffX + 240 + 15 && Math.abs(temp[EFT_Y] + 32 - canvas.engine.GameEnemy[i].y) < 15) {
                                if (Tools.TopLeftHit(canvas.engine.GameEnemy[i].x, canvas.engine.GameEnemy[i].y - canvas.engine.GameEnemy[i].h, canvas.engine.GameEnemy[i].w, canvas.engine.GameEnemy[i].h, temp[EFT_X], temp[EFT_Y], 61, 13)) {
                                    // Type 9 always takes exactly 1 hp and a hit spark, with no
                                    // random damage and no floating number.
                                    if (canvas.engine.GameEnemy[i].type == 9) {
                                        canvas.engine.GameEnemy[i].hp -= 1;
                                        canvas.engine.GameEnemy[i].SetRoleState((byte) 9);
                                        addEFFECT_HIT((short) (canvas.engine.GameEnemy[i].x + canvas.engine.GameEnemy[i].w / 2), (short) (canvas.engine.GameEnemy[i].y - canvas.engine.GameEnemy[i].h / 2), (short) canvas.engine.GameEnemy[i].isLeft, (short) (canvas.engine.GameEnemy[i].y + 1));

                                        if (canvas.engine.GameEnemy[i].hp <= 0) {
                                            canvas.engine.GameEnemy[i].SetRoleState((byte) 13);
                                        }
                                    } else {
                                        // The damage is the stored power plus a spread from
                                        // Tools.NextInt(20). With 50 stored, a result of 0 gives
                                        // 50 + 50×10/100 = 55. A result of 19 gives 50 +
                                        // 50×(−9)/100 = 50 − 4 = 46, because integer division
                                        // truncates toward zero.
                                        int att = temp[EFT_DrawLevel] + temp[EFT_DrawLevel] * (10 - Tools.NextInt(20)) / 100;
                                        canvas.engine.GameEnemy[i].hp -= att;
                                        canvas.engine.GameEnemy[i].showLife = 5;
                                        if (canvas.engine.GameEnemy[i].hp <= 0) {

                                            // Experience is doubled when Message.pay6 is set. hp
                                            // is then clamped to 0 before the kill state is
                                            // applied.
                                            me.canvas.gameRole.AddExp((short) (canvas.engine.GameEnemy[i].exp * (Message.pay6 ? 2 : 1)));
                                            canvas.engine.GameEnemy[i].hp = 0;
                                            canvas.engine.GameEnemy[i].SetRoleState((byte) 13);
                                            // A kill also runs the enemy's drop logic and counts
                                            // toward Role.KOEnemyNum.
                                            canvas.engine.GameEnemy[i].RunDropItem();
                                            Role.KOEnemyNum++;
                                        } else {
                                            canvas.engine.GameEnemy[i].SetRoleState((byte) 9);
                                        }


                                        // The number is placed 37 px into the enemy, shifted 20 px
                                        // against or along the main role's facing, 35 px up, at
                                        // draw level 1000.
                                        addCritnumber((short) (canvas.engine.GameEnemy[i].x + 37 + (canvas.engine.MainRole.isLeft > 0 ? -20 : 20)), (short) (canvas.engine.GameEnemy[i].y - 35), (short) att, (short) 1000);

                                    }
                                }

                            }
                        }
                    }
                    // The shot ends after 16 passes, or as soon as it is more than 100 px outside
                    // the band from setOffX to setOffX + 240.
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 16 || temp[EFT_X] > Tools.setOffX + 240 + 100 || temp[EFT_X] < Tools.setOffX - 100) {
                        EffectV.removeElementAt(j);
                    }

                    break;

                case EFT_SHOTFLY_RENZHE:

                    // Drawn through Tools.addObject with image 40 rather than through g. The
                    // facing flag comes from the status slot, and the depth is y + 10.
                    Tools.addObject(40, temp[EFT_X], temp[EFT_Y], 20, (temp[EFT_STATUS] == 0) ? (byte) 0 : (byte) 1, temp[EFT_Y] + 10);
                    // The move happens before the hit test, so the test below uses this pass's new
                    // x.
                    if (status == 0) {
                        temp[EFT_X] += 16;
                    } else {
                        temp[EFT_X] -= 16;
                    }

                    //检测飞行是否与人物碰撞，未与NPC碰撞
                    RTw = canvas.engine.MainRole.w;
                    RTh = canvas.engine.MainRole.h;
                    RTx = canvas.engine.MainRole.x;
                    RTy = canvas.engine.MainRole.y - RTh;
                    // The box is 20×15, centered on x above y. The depth test compares the stored
                    // y with the role's mid-height. The same role-state and actstep filter as the
                    // other projectiles applies.
                    if (Tools.TopLeftHit(temp[EFT_X] - 10, temp[EFT_Y] - 15, 20, 15, RTx, RTy, RTw, RTh) && Math.abs(y - (canvas.engine.MainRole.y - canvas.engine.MainRole.h / 2)) < 20
                            && canvas.engine.MainRole.state != 13 && canvas.engine.MainRole.state != 10 && canvas.engine.MainRole.state != 14 && canvas.engine.MainRole.state != 5 && canvas.engine.MainRole.actstep == 0 && canvas.engine.MainRole.state != 4 && canvas.engine.MainRole.state != 6 && canvas.engine.MainRole.state != 7 && canvas.engine.MainRole.state != 11) {
                        // This projectile is removed on any hit. In drive mode only durability
                        // drops, and no burst is spawned.
                        if (canvas.engine.RoleIsDrive) {
                            canvas.engine.temphp = canvas.engine.MainRole.hp;
                            Role.DfqMotoNaiJiu -= 10;
                            EffectV.removeElementAt(j);
                            if (Role.DfqMotoNaiJiu <= 0) {
                                Role.DfqMotoNaiJiu = 0;
                                canvas.engine.MainRole.SetRoleState((byte) 14);
                            }
                        } else {
                            addEftHurtRedFrame();
                            if (Math.abs(temp[EFT_X] - canvas.engine.MainRole.x) > 10) {
                                if (temp[EFT_X] > canvas.engine.MainRole.x) {
                                    canvas.engine.MainRole.nextIsLeft = false;
                                    canvas.engine.MainRole.isLeft = 0;
                                } else {
                                    canvas.engine.MainRole.nextIsLeft = true;
                                    canvas.engine.MainRole.isLeft = 1;
                                }
                            }

                            canvas.engine.temphp = canvas.engine.MainRole.hp;
                            canvas.engine.MainRole.hp -= temp[EFT_DrawLevel];
                            // The record is removed before the burst is added. The burst appears
                            // at the pre-move x ± 32, and the hp change here does not set state 9
                            // as the other projectiles do.
                            EffectV.removeElementAt(j);
                            addEffectV(EFT_FISTHIT, (short) (x + (status == 0 ? 32 : -32)), y, (short) 0, (short) 0, (short) (y + 40));
                            if (canvas.engine.MainRole.hp <= 0 && canvas.engine.xuepingNum == 0 && canvas.DeadEff == 0) {
                                canvas.engine.MainRole.SetRoleState((byte) 13);
                                canvas.DeadEff = 1;
                            }
                        }
                    } else if (temp[EFT_X] < Tools.setOffX - 50 || temp[EFT_X] > Tools.setOffX + 240 + 50) {
                        // No frame limit applies: the projectile lives until it hits or goes more
                        // than 50 px outside the 240 px view band.
                        EffectV.removeElementAt(j);
                    }
                    break;

                //子弹飞行
                case EFT_SHOTFLY:
                    // w, h, rx and ry are the main role's top-left box. They are declared here and
                    // reused by later cases in this switch.
                    int w = canvas.engine.MainRole.w;
                    int h = canvas.engine.MainRole.h;
                    int rx = canvas.engine.MainRole.x;
                    int ry = canvas.engine.MainRole.y - h;

                    // The first pass draws frame 0 lifted by 2 px, and later passes draw frame 1.
                    // Both use depth y + 10.
                    if (index < 1) {
                        drawEftShot(g, (byte) index, x, (short) (y + 2), (byte) status, (short) (y + 10));
                    } else {
                        drawEftShot(g, (byte) 1, x, y, (byte) status, (short) (y + 10));
                    }


                    if (canvas.engine.MainRole.state != 13 && canvas.engine.MainRole.state != 10 && canvas.engine.MainRole.state != 14 && canvas.engine.MainRole.state != 5 && canvas.engine.MainRole.state != 4 && canvas.engine.MainRole.state != 6 && canvas.engine.MainRole.state != 7 && canvas.engine.MainRole.state != 11) {
                        // 判断子弹飞行是否与人物碰撞
                        if (Tools.TopLeftHit(x, y - 4, 15, 4, rx, ry, w, h) && Math.abs(y + 13 - (canvas.engine.MainRole.y - canvas.engine.MainRole.h / 2)) < 20) {
                            // The role-state filter runs before the box test, and actstep is
                            // checked only after the boxes overlap. The bullet box is 15×4 above
                            // y. Depth compares y + 13 with the role's mid-height.
                            if (canvas.engine.MainRole.actstep == 0) {
                                if (canvas.engine.RoleIsDrive) {
                                    canvas.engine.temphp = canvas.engine.MainRole.hp;
                                    Role.DfqMotoNaiJiu -= 10;
                                    temp[EFT_INDEX] = 16;

                                    if (Role.DfqMotoNaiJiu <= 0) {
                                        Role.DfqMotoNaiJiu = 0;
                                        canvas.engine.MainRole.SetRoleState((byte) 14);
                                    }
                                } else {
                                    if (canvas.engine.MainRole.state != 9 && canvas.engine.MainRole.behitpower == 0) {
                                        canvas.engine.MainRole.SetRoleState((byte) 9);
                                    }
                                    addEftHurtRedFrame();
                                    canvas.engine.temphp = canvas.engine.MainRole.hp;
                                    canvas.engine.MainRole.hp -= temp[EFT_DrawLevel];
                                    temp[EFT_INDEX] = 16;
                                    if (Math.abs(temp[EFT_X] - canvas.engine.MainRole.x) > 10) {
                                        if (temp[EFT_X] > canvas.engine.MainRole.x) {
                                            canvas.engine.MainRole.nextIsLeft = false;
                                            canvas.engine.MainRole.isLeft = 0;
                                        } else {
                                            canvas.engine.MainRole.nextIsLeft = true;
                                            canvas.engine.MainRole.isLeft = 1;
                                        }
                                    }
                                    if (canvas.engine.MainRole.hp <= 0 && canvas.engine.xuepingNum == 0 && canvas.DeadEff == 0) {
                                        canvas.engine.MainRole.SetRoleState((byte) 13);
                                        canvas.DeadEff = 1;
                                    }
                                }
                            }
                        }
                    }
                    // The counter and the 16 px move run on every pass, the hit pass included. A
                    // hit sets the counter to 16, so it reaches 17 here and the shot bursts at
                    // once.
                    temp[EFT_INDEX]++;
                    temp[EFT_X] += (status > 0) ? -16 : 16;

                    if (temp[EFT_INDEX] >= 16) {
                        // The burst uses this pass's x before the move, pulled 5 px back when
                        // facing left, and y + 9 with depth y + 10. An unhindered shot bursts
                        // after 16 passes, 256 px from where it started.
                        addEftShotBoom((short) (x + ((status > 0) ? -5 : 0)), (short) (y + 9), (byte) status, (short) (y + 10));
                        EffectV.removeElementAt(j);
                    }
                    break;

                case EFT_SHOTBOOM:
                    // The burst plays frames 0–2 of drawEftShotBoom, so the record ends after
                    // three passes.
                    drawEftShotBoom(g, (byte) index, x, y, (byte) status, drawlvl);

                    // index用来关闭特效
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 3) {
                        EffectV.removeElementAt(j);
                    }
                    break;

                case EFT_HIT:
                    drawEftHit(g, (byte) index, x, y, (byte) status, drawlvl);
                    EffectV.removeElementAt(j);
                    break;

                case EFT_FOG:
                    drawEftFog(g, (byte) index, x, y, (byte) status, drawlvl);
                    EffectV.removeElementAt(j);
                    break;

                case EFT_STOMPFOG:
                    drawEftStompFog(g, (byte) index, x, y, (byte) status, drawlvl);

                    // Ends after three passes. Frame 0, 1 and 2 each draw a pair of fog sprites.
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 3) {
                        EffectV.removeElementAt(j);
                    }
                    break;

                case EFT_MOVEFOG:
                    // The fog drifts by counter × speed. With start 0 and speed 3 it is drawn at
                    // x, x + 3 and x + 6. The sign of the speed also picks the left or right frame
                    // set in drawEftMoveFog.
                    drawEftMoveFog(g, (byte) index, (short) (x + index * status), y, (byte) status, drawlvl);

                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 3) {
                        EffectV.removeElementAt(j);
                    }
                    break;

                case EFT_LIGHT:
                    // Queued through Tools.addObject, so g is not needed.
                    drawEftLight((byte) index, x, y, drawlvl);
                    EffectV.removeElementAt(j);
                    break;

                case EFT_CANNON:
                    // The depth is the cannon's own y, not the stored level, because the level
                    // slot is used as damage below.
                    drawEftCannon(g, (byte) index, x, y, (byte) status, y);

                    // Only frames 2–5 hurt. The box width comes from effW for the frame, for
                    // example 160 px for frame 3, starting 2 px left of x and 30 px tall above y.
                    if (index > 1 && index < 6) {
                        final short[] effW = new short[]{0, 0, 100, 160, 160, 140, 0};

                        // 判断炮弹是否与人物碰撞
                        w = canvas.engine.MainRole.w;
                        h = canvas.engine.MainRole.h;
                        rx = canvas.engine.MainRole.x;
                        ry = canvas.engine.MainRole.y - h;
                        if (Tools.TopLeftHit(temp[EFT_X] - 2, temp[EFT_Y] - 30, effW[index], 30, rx, ry, w, h) && Math.abs(y - canvas.engine.MainRole.y) < 20) {
                            if (canvas.engine.MainRole.actstep == 0 && canvas.engine.MainRole.state != 13 && canvas.engine.MainRole.state != 10 && canvas.engine.MainRole.state != 14 && canvas.engine.MainRole.state != 5 && canvas.engine.MainRole.state != 4 && canvas.engine.MainRole.state != 6 && canvas.engine.MainRole.state != 7 && canvas.engine.MainRole.state != 11) {
                                if (canvas.engine.RoleIsDrive) {
                                    canvas.engine.temphp = canvas.engine.MainRole.hp;
                                    Role.DfqMotoNaiJiu -= 10;

                                    if (Role.DfqMotoNaiJiu <= 0) {
                                        Role.DfqMotoNaiJiu = 0;
                                        canvas.engine.MainRole.SetRoleState((byte) 14);
                                    }
                                } else {
                                    if (canvas.engine.MainRole.state != 9 && canvas.engine.MainRole.behitpower == 0) {
                                        canvas.engine.MainRole.SetRoleState((byte) 9);
                                    }
                                    addEftHurtRedFrame();

                                    // When the cannon faces left (status 1), the facing test
                                    // measures from the far end of the blast. At x = 100 on frame
                                    // 3 the role compares against 260.
                                    if (Math.abs(temp[EFT_X] + ((status == 1) ? effW[index] : 0) - canvas.engine.MainRole.x) > 10) {
                                        if (temp[EFT_X] + ((status == 1) ? effW[index] : 0) > canvas.engine.MainRole.x) {
                                            canvas.engine.MainRole.nextIsLeft = false;
                                            canvas.engine.MainRole.isLeft = 0;
                                        } else {
                                            canvas.engine.MainRole.nextIsLeft = true;
                                            canvas.engine.MainRole.isLeft = 1;
                                        }
                                    }

                                    canvas.engine.temphp = canvas.engine.MainRole.hp;
                                    canvas.engine.MainRole.hp -= temp[EFT_DrawLevel];
                                    temp[EFT_INDEX] = 16;

                                    if (canvas.engine.MainRole.hp <= 0 && canvas.engine.xuepingNum == 0 && canvas.DeadEff == 0) {
                                        canvas.engine.MainRole.SetRoleState((byte) 13);
                                        canvas.DeadEff = 1;
                                    }
                                }
                            }
                        }
                    }
                    // Removed every pass whatever happened above, so the caller re-adds the record
                    // each frame to advance the blast.
                    EffectV.removeElementAt(j);
                    break;

                case EFT_FISTHIT:
                    drawEftFistHit(g, (byte) index, x, y, (byte) status, drawlvl);

                    temp[EFT_INDEX]++;
                    // Two passes: frames 0 and 1 of the hit sheet with the offsets in
                    // drawEftFistHit.
                    if (temp[EFT_INDEX] >= 2) {
                        EffectV.removeElementAt(j);
                    }
                    break;

                case EFT_BOSSBOOM:
                    drawEftBossBoom(g, (byte) index, x, y, drawlvl);

                    // Damage is checked only when the counter is exactly 5, so each blast can hurt
                    // at most once.
                    if (temp[EFT_INDEX] == 5) {
                        w = canvas.engine.MainRole.w;
                        h = canvas.engine.MainRole.h;
                        rx = canvas.engine.MainRole.x;
                        ry = canvas.engine.MainRole.y - h;

                        if (Tools.TopLeftHit(temp[EFT_X], temp[EFT_Y] - 22, 32, 22, rx, ry, w, h) && Math.abs(y - canvas.engine.MainRole.y) < 20) {
                            if (canvas.engine.MainRole.state != 13 && canvas.engine.MainRole.state != 10 && canvas.engine.MainRole.actstep == 0 && canvas.engine.MainRole.state != 4 && canvas.engine.MainRole.state != 6 && canvas.engine.MainRole.state != 7 && canvas.engine.MainRole.state != 11) {
                                if (canvas.engine.RoleIsDrive) {
                                    canvas.engine.temphp = canvas.engine.MainRole.hp;
                                    Role.DfqMotoNaiJiu -= 10;
                                    if (Role.DfqMotoNaiJiu <= 0) {
                                        Role.DfqMotoNaiJiu = 0;
                                        canvas.engine.MainRole.SetRoleState((byte) 14);
                                    }
                                } else {
                                    // On foot, the role is put in state 11 and loses a fixed 420
                                    // hp. State 11 is also in the exclusion list, so a role
                                    // already in it is not hit again by another blast.
                                    canvas.engine.MainRole.SetRoleState((byte) 11);

                                    canvas.engine.temphp = canvas.engine.MainRole.hp;
                                    canvas.engine.MainRole.hp -= 420;

                                    // 16 then becomes 17 after the increment, which is at least 7,
                                    // so the blast ends at once.
                                    temp[EFT_INDEX] = 16;
                                    if (canvas.engine.MainRole.hp <= 0 && canvas.engine.xuepingNum == 0 && canvas.DeadEff == 0) {
                                        canvas.engine.MainRole.SetRoleState((byte) 13);
                                        canvas.DeadEff = 1;
                                    }
                                }
                            }
                        }
                    }

                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 7) {
                        EffectV.removeElementAt(j);
                    }
                    break;

                //火花特效
                case EFT_SHOCKHIT:
                    final byte[] adjx = new byte[]{0, -23, -35, -34};
                    final byte[] adjy = new byte[]{0, -6, -20, -23};
                    // The record draws nothing and only lasts four passes of drawEffectV.
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 4) {
                        EffectV.removeElementAt(j);
                    }

                    break;
                //屏幕全白
                case EFT_SHINESCREEN:
                    final byte[] tindex = new byte[]{1, 1, 1};
                    final byte[] dy = new byte[]{0, 0, 0};

                    // Drawn on counters 0 and 2 and blank on 1, so the view flashes twice over
                    // three passes before the gate reopens.
                    if (index % 2 == 0) {
                        Tools.DrawFrame_C(g, (short) 155, EftFrameData[EFT_SHINESCREEN], EftClipData[EFT_SHINESCREEN],
                                (short) (0 + Tools.setOffX), (short) (320 + Tools.setOffY + dy[index % 4]),
                                tindex[index % 4], 0, drawlvl);
                    }
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 3) {
                        EffectV.removeElementAt(j);

                        ShineScreenReady = 1;
                    }


                    break;
                //屏幕震动
                case EFT_SHAKESCREEN:
                    final byte[] dy1 = new byte[]{1, -1};

                    // ShakeY is +1 on the first pass and −1 on the second. The third pass clears
                    // the offsets and removes the record.
                    if (index < 2) {
                        ShakeY = dy1[index];
                    }
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 3) {
                        EffectV.removeElementAt(j);
                        ShakeX = 0;
                        ShakeY = 0;
                        ShakeOpen = 0;
                    }

                    break;
                //掉血时红屏
                case EFT_HURTREDFRAME:
                    final int[] color = new int[]{
                        0xff6d6d, 0xff0000, 0xff6d6d
                    };
                    // Two nested rectangles one pixel apart at the view offset, drawn at level
                    // 1000. The lighter red is used on the first pass and pure red on the second,
                    // then the record ends.
                    Tools.addObject((byte) 1, 0 + Tools.setOffX, 0 + Tools.setOffY,
                            239, 319, false, 20, color[index], 1000);
                    Tools.addObject((byte) 1, 1 + Tools.setOffX, 1 + Tools.setOffY,
                            237, 317, false, 20, color[index], 1000);
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 2) {
                        EffectV.removeElementAt(j);

                    }
                    break;
                //击中特效
                case EFFECT_HIT:
                case EFFECT_HIT_2:
                    final byte[][] imgData = new byte[][]{// Data格式:矩形起点坐标x, y, 宽, 高
                        {0, 0, 18, 19}, {18, 0, 37, 37}, {55, 0, 47, 47}, {1, 37, 54, 53}, {55, 47, 49, 47}};
                    final byte[] adjustX = new byte[]{0, -8, -13, -20, -19};
                    final byte[] adjustY = new byte[]{0, 12, 18, 22, 18};

                    // Frames come from image 115 using the rectangles in imgData, shifted by
                    // adjustX and adjustY for each frame. Status 1 sets the mirror flag.
                    short imgIndex = 115;
                    Tools.addObject(imgIndex, temp[EFT_X] + adjustX[temp[EFT_INDEX]], temp[EFT_Y] + adjustY[temp[EFT_INDEX]],
                            imgData[temp[EFT_INDEX]][0], imgData[temp[EFT_INDEX]][1], imgData[temp[EFT_INDEX]][2], imgData[temp[EFT_INDEX]][3],
                            36, temp[EFT_STATUS] == 1 ? (byte) 1 : (byte) 0, temp[EFT_DrawLevel]);
                    temp[EFT_INDEX]++;

                    // The end test must match the five-entry tables. The adders always start the
                    // counter at 0, so the tables are never read past frame 4.
                    if (temp[EFT_INDEX] == 5) {
                        EffectV.removeElementAt(j);
                        hiteftopen = 0;
                    }
                    break;
                case EFT_BAOQI:
                    final byte[] dx = new byte[]{-28, -37, -19, -20, -53, -43, -55};
                    final byte[] dy2 = new byte[]{-40, -39, -13, -42, -53, -49, -57};
                    // The length comes from the frame data. dx and dy2 hold 7 entries, so that
                    // data may hold at most 7 frames.
                    int motionLen = EftFrameData[EFT_BAOQI].length;

                    if (temp[EFT_INDEX] == 0) {
                        // On the first pass only, engine.blackBgTime is set to the animation
                        // length in frames.
                        canvas.engine.blackBgTime = motionLen;
                    }

                    int frameLen = EftFrameData[EFT_BAOQI][temp[EFT_INDEX]].length;
                    int frameX = x + dx[temp[EFT_INDEX]];
                    int frameY = y + dy2[temp[EFT_INDEX]];
                    Tools.DrawFrame_D_JAVA(g, (short) 14, EftFrameData[EFT_BAOQI],
                            EftClipData[EFT_BAOQI], (short) frameX, (short) frameY, temp[EFT_INDEX], (short) 0, drawlvl);
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= motionLen) {
                        EffectV.removeElementAt(j);
                    }
                    break;
                case EFT_DART:
                    // A burst fires on counters 0, 4, 8, 12, 16 and 20. Each burst adds 16 darts,
                    // one per direction, at offset 0 from the shared center, with a random start
                    // index of 0–2.
                    if (temp[EFT_INDEX] % 4 == 0) {
                        for (short z = 0; z < 16; z++) {
                            addDartV(dirStep[z][0] * 0, dirStep[z][1] * 0, z, (byte) (Tools.NextInt(1000) % 3));
                        }

                    }

                    temp[EFT_INDEX]++;
                    // After 24 passes no more bursts are fired. Darts already created keep flying
                    // in drawEftDart.
                    if (temp[EFT_INDEX] == 24) {
                        EffectV.removeElementAt(j);
                    }
                    break;
                case EFT_BAOZHA:
                    final byte[][] BaozhaData = {{-9, 10}, {-15, 15}, {-14, 14}, {-15, 16}, {-16, 15}};
                    // Frames 0–4 of image 98 with the per-frame offsets in BaozhaData. The record
                    // ends at 5, matching the table length.
                    Tools.DrawFrame_C(g, (short) 98, EftFrameData[EFT_BAOZHA], EftClipData[EFT_BAOZHA], ((short) (x + BaozhaData[index][0])), ((short) (y + BaozhaData[index][1])), index, 0, drawlvl);
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] == 5) {
                        EffectV.removeElementAt(j);
                    }
                    break;
                case EFT_LVLUP:
                    final byte[] motion = new byte[20];
                    final byte[] lvAdjustX = new byte[20];
                    final byte[] lvAdjustY = new byte[20];
                    byte motionLen1 = 9;

                    motion[0] = 0;
                    motion[1] = 0;
                    motion[2] = 1;
                    motion[3] = 1;
                    motion[4] = 2;
                    motion[5] = 2;
                    motion[6] = 3;
                    motion[7] = 3;
                    motion[8] = 2;

                    lvAdjustX[0] = 0;
                    lvAdjustX[1] = 8;
                    lvAdjustX[2] = 4;
                    lvAdjustX[3] = 8;

                    lvAdjustY[0] = -1;
                    lvAdjustY[1] = -16;
                    lvAdjustY[2] = -89;
                    lvAdjustY[3] = -89;

                    // The stored position is replaced every pass by the main role's position, so
                    // the effect follows the role.
                    x = (short) (canvas.engine.MainRole.x - 5);
                    y = (short) (canvas.engine.MainRole.y - 18);
                    // Counters 0–7 show body frames 0,0,1,1,2,2,3,3, each for two passes, and
                    // offsets are looked up by frame number. Counter 4 gives frame 2 at (x + 4, y
                    // − 89).
                    if (index < 8) {
                        Tools.DrawFrame_D(g, (short) 125, EftFrameData[EFT_LVLUP], EftClipData[EFT_LVLUP], (short) (x + lvAdjustX[motion[index]]), (short) (y + lvAdjustY[motion[index]]), motion[index], (short) 0, y);
                    }

                    // Image 123 is drawn at y − 25 on counter 5 and y − 33 on counter 6. Counter 7
                    // uses −89 + 35 = y − 54, and the last pass uses −89 + 29 = y − 60.
                    if (index == 5 || index == 6) {
                        Tools.addObject(123, x + 12, y - 25 - (index - 5) * 8, 36, (byte) 0, y);
                    }

                    if (index == 7) {
                        Tools.addObject(123, x + 12, y + lvAdjustY[motion[7]] + 35, 36, (byte) 0, y + 1);
                    }
                    if (index >= 8) {
                        Tools.addObject(123, x + 12, y + lvAdjustY[motion[7]] + 29, 36, (byte) 0, y + 1);
                    }

                    temp[EFT_INDEX]++;
                    // Nine passes. motion[8] is set but only counters below 8 draw a body frame.
                    if (temp[EFT_INDEX] == motionLen1) {
                        EffectV.removeElementAt(j);
                    }
                    break;
                case EFT_GOLD:
                    // clip holds the pickup's rectangles in image 113, and clip1 the sparkle
                    // rectangles in image 114. Only rows 0–3 of clip1 are reached.
                    final byte[][] clip = {{1, 0, 16, 19}, {0, 19, 19, 19}, {19, 19, 11, 19}, {21, 0, 6, 19}};
                    final byte[][] clip1 = {{0, 0, 12, 11}, {0, 11, 12, 14}, {12, 0, 18, 14}, {14, 14, 14, 12}, {30, 0, 15, 19}, {34, 21, 5, 5}};
                    final byte[] motion1 = {0, 1, 2, 3, 2, 1};
                    // gameTime % 6 through motion1 gives the ping-pong 0,1,2,3,2,1. Every pickup
                    // on screen uses the same frame at the same time.
                    byte curIndex = motion1[me.canvas.gameTime % 6];

                    // Status chooses a 10-step bounce path, and 0 means at rest. Total y change is
                    // +19 for paths 1–2, −16 for paths 3–5 and +52 for paths 6–8. x moves −41 on
                    // the odd paths, +41 on the even ones, and not at all on 5 and 8.
                    switch (status) {
                        case 0:
                            break;
                        case 1: {
                            final byte[] offx = new byte[]{-5, -5, -5, -5, -4, -4, -4, -4, -3, -2};
                            final byte[] offy = new byte[]{-20, -15, -6, 6, 15, 20, 20, -5, 7, -3};
                            temp[EFT_X] += offx[index];
                            temp[EFT_Y] += offy[index];

                            // Path 1 keeps x between 16 and MoveArea[1] − 32. The other paths use
                            // the looser limits 5 and MoveArea[1] − 16.
                            if (temp[EFT_X] < 16) {
                                temp[EFT_X] = 16;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 32)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 32);
                            }
                            // The y limit is applied only at step 6, where the drop peaks. Paths
                            // 1–5 are held no higher than MoveArea[2] + 5.
                            if (index == 6 && temp[EFT_Y] < canvas.map.MoveArea[2] + 5) {
                                temp[EFT_Y] = (short) (canvas.map.MoveArea[2] + 5);
                            }
                        }
                        break;
                        case 2: {
                            final byte[] offx = new byte[]{5, 5, 5, 5, 4, 4, 4, 4, 3, 2};

                            final byte[] offy = new byte[]{-20, -15, -6, 6, 15, 20, 20, -5, 7, -3};
                            temp[EFT_X] += offx[index];
                            temp[EFT_Y] += offy[index];

                            if (temp[EFT_X] < 5) {
                                temp[EFT_X] = 5;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 16)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 16);
                            }
                            if (index == 6 && temp[EFT_Y] < canvas.map.MoveArea[2] + 5) {
                                temp[EFT_Y] = (short) (canvas.map.MoveArea[2] + 5);
                            }
                        }
                        break;
                        case 3: {
                            final byte[] offx = new byte[]{-5, -5, -5, -5, -4, -4, -4, -4, -3, -2};

                            final byte[] offy = new byte[]{-20, -15, -6, 2, 12, 14, -5, 7, -4, -1};
                            temp[EFT_X] += offx[index];
                            temp[EFT_Y] += offy[index];

                            if (temp[EFT_X] < 5) {
                                temp[EFT_X] = 5;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 16)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 16);
                            }
                            if (index == 6 && temp[EFT_Y] < (short) (canvas.map.MoveArea[2] + 5)) {
                                temp[EFT_Y] = (short) (canvas.map.MoveArea[2] + 5);
                            }
                        }
                        break;
                        case 4: {
                            final byte[] offx = new byte[]{5, 5, 5, 5, 4, 4, 4, 4, 3, 2};

                            final byte[] offy = new byte[]{-20, -15, -6, 2, 12, 14, -5, 7, -4, -1};
                            temp[EFT_X] += offx[index];
                            temp[EFT_Y] += offy[index];

                            if (temp[EFT_X] < 5) {
                                temp[EFT_X] = 5;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 16)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 16);
                            }
                            if (index == 6 && temp[EFT_Y] < canvas.map.MoveArea[2] + 5) {
                                temp[EFT_Y] = (short) (canvas.map.MoveArea[2] + 5);
                            }
                        }
                        break;
                        // Path 5 bounces straight up and down. x is not moved but is still held
                        // within the limits.
                        case 5: {

                            final byte[] offy = new byte[]{-20, -15, -6, 2, 12, 14, -5, 7, -4, -1};

                            temp[EFT_Y] += offy[index];
                            if (temp[EFT_X] < 5) {
                                temp[EFT_X] = 5;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 16)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 16);
                            }
                            if (index == 6 && temp[EFT_Y] < canvas.map.MoveArea[2] + 5) {
                                temp[EFT_Y] = (short) (canvas.map.MoveArea[2] + 5);
                            }
                        }
                        break;
                        // Paths 6–8 fall further, so at step 6 y is held no lower than MoveArea[3]
                        // instead.
                        case 6: {
                            final byte[] offx = new byte[]{-5, -5, -5, -5, -4, -4, -4, -4, -3, -2};

                            final byte[] offy = new byte[]{-20, -15, -6, 10, 18, 26, 40, -5, 7, -3};
                            temp[EFT_X] += offx[index];
                            temp[EFT_Y] += offy[index];

                            if (temp[EFT_X] < 5) {
                                temp[EFT_X] = 5;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 16)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 16);
                            }
                            if (index == 6 && temp[EFT_Y] > canvas.map.MoveArea[3]) {
                                temp[EFT_Y] = canvas.map.MoveArea[3];
                            }
                        }
                        break;
                        case 7: {
                            final byte[] offx = new byte[]{5, 5, 5, 5, 4, 4, 4, 4, 3, 2};

                            final byte[] offy = new byte[]{-20, -15, -6, 10, 18, 26, 40, -5, 7, -3};
                            temp[EFT_X] += offx[index];
                            temp[EFT_Y] += offy[index];

                            if (temp[EFT_X] < 5) {
                                temp[EFT_X] = 5;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 16)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 16);
                            }
                            if (index == 6 && temp[EFT_Y] > canvas.map.MoveArea[3]) {
                                temp[EFT_Y] = canvas.map.MoveArea[3];
                            }
                        }
                        break;
                        case 8: {

                            final byte[] offy = new byte[]{-20, -15, -6, 10, 18, 26, 40, -5, 7, -3};

                            temp[EFT_Y] += offy[index];

                            if (temp[EFT_X] < 5) {
                                temp[EFT_X] = 5;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 16)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 16);
                            }
                            if (index == 6 && temp[EFT_Y] > canvas.map.MoveArea[3]) {
                                temp[EFT_Y] = canvas.map.MoveArea[3];
                            }
                        }
                        break;
                        // Any status outside 0–8 returns the pickup to rest at counter 0.
                        default: {
                            temp[EFT_INDEX] = 0;
                            temp[EFT_STATUS] = 0;
                        }

                        break;
                    }

                    // Locals are re-read so that drawing and the pickup test use the position
                    // after this step. Status is copied before the reset below, so on the step
                    // that ends a bounce the pickup cannot yet be collected; that starts next
                    // pass.
                    x = temp[EFT_X];
                    y = temp[EFT_Y];
                    index = temp[EFT_INDEX];
                    status = temp[EFT_STATUS];
                    drawlvl = temp[EFT_DrawLevel];


                    Tools.addObject(113, x, y, clip[curIndex][0], clip[curIndex][1], clip[curIndex][2], clip[curIndex][3], 33, (byte) 0, drawlvl);

                    // After the tenth step the counter and status return to 0. From then on the
                    // pickup rests, and its counter just cycles 0–9.
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] == 10) {
                        temp[EFT_INDEX] = 0;
                        temp[EFT_STATUS] = 0;
                    }
                    if (status == 0) {
                        Tools.addObject(114, x, y, clip1[curIndex][0], clip1[curIndex][1], clip1[curIndex][2], clip1[curIndex][3], 33, (byte) 0, drawlvl);
                        // A resting pickup is collected when Tools.hit reports the role box
                        // meeting a 15×13 box at the pickup. It becomes a flying-text record in
                        // screen coordinates, 25 px left and 15 px up, and the break leaves the
                        // type switch.
                        if (Tools.hit(canvas.engine.MainRole.x, canvas.engine.MainRole.y, canvas.engine.MainRole.w, canvas.engine.MainRole.h, x, y, 15, 13)) {
                            addEffectV(EFT_StrFly, (short) (x - Tools.setOffX - 25), (short) (y - Tools.setOffY - 15), (short) 0, (short) 0, y);
                            EffectV.removeElementAt(j);
                            break;
                        }
                    }
                    break;
                // 血瓶
                case EFT_XuePing:
                    final byte[][] clip3 = {{0, 0, 12, 11}, {0, 11, 12, 14}, {12, 0, 18, 14}, {14, 14, 14, 12}, {30, 0, 15, 19}, {34, 21, 5, 5}};
                    final byte[] motion3 = {0, 1, 2, 3, 2, 1};
                    byte curIndex3 = motion3[me.canvas.gameTime % 6];

                    // Bottles only know paths 1 and 2, both with the 16 and −32 x limits. Any
                    // other status puts the bottle at rest.
                    switch (status) {
                        case 0:
                            break;
                        case 1: {
                            final byte[] offx = new byte[]{-5, -5, -5, -5, -4, -4, -4, -4, -3, -2};
                            final byte[] offy = new byte[]{-20, -15, -6, 6, 15, 20, 20, -5, 7, -3};
                            temp[EFT_X] += offx[index];
                            temp[EFT_Y] += offy[index];

                            if (temp[EFT_X] < 16) {
                                temp[EFT_X] = 16;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 32)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 32);
                            }
                            if (index == 6 && temp[EFT_Y] < canvas.map.MoveArea[2] + 5) {
                                temp[EFT_Y] = (short) (canvas.map.MoveArea[2] + 5);
                            }
                        }
                        break;
                        case 2: {
                            final byte[] offx = new byte[]{5, 5, 5, 5, 4, 4, 4, 4, 3, 2};

                            final byte[] offy = new byte[]{-20, -15, -6, 6, 15, 20, 20, -5, 7, -3};
                            temp[EFT_X] += offx[index];
                            temp[EFT_Y] += offy[index];

                            if (temp[EFT_X] < 16) {
                                temp[EFT_X] = 16;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 32)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 32);
                            }
                            if (index == 6 && temp[EFT_Y] < canvas.map.MoveArea[2] + 5) {
                                temp[EFT_Y] = (short) (canvas.map.MoveArea[2] + 5);
                            }
                        }
                        break;
                        default: {
                            temp[EFT_INDEX] = 0;
                            temp[EFT_STATUS] = 0;
                        }

                        break;
                    }
                    x = temp[EFT_X];
                    y = temp[EFT_Y];
                    index = temp[EFT_INDEX];
                    status = temp[EFT_STATUS];
                    drawlvl = temp[EFT_DrawLevel];

                    // The blood bottle is the 14×16 cell at (0, 0) of image 173; the blue bottle
                    // uses the cell at (14, 0).
                    Tools.addObject(173, x, y, 0, 0, 14, 16, 33, (byte) 0, drawlvl);

                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] == 10) {
                        temp[EFT_INDEX] = 0;
                        temp[EFT_STATUS] = 0;
                    }
                    if (status == 0) {
                        Tools.addObject(114, x, y, clip3[curIndex3][0], clip3[curIndex3][1], clip3[curIndex3][2], clip3[curIndex3][3], 33, (byte) 0, drawlvl);
                        if (Tools.hit(canvas.engine.MainRole.x, canvas.engine.MainRole.y, canvas.engine.MainRole.w, canvas.engine.MainRole.h, x, y, 15, 13)) {
                            // Text kind 1 makes the flying text add one blood bottle when it
                            // arrives. It starts 52 px left of the bottle.
                            addEffectV(EFT_StrFly, (short) (x - Tools.setOffX - 52), (short) (y - Tools.setOffY - 15), (short) 0, (short) 1, y);
                            EffectV.removeElementAt(j);
                        }
                    }
                    break;
                // 蓝瓶
                case EFT_LanPing:
                    final byte[][] clip2 = {{0, 0, 12, 11}, {0, 11, 12, 14}, {12, 0, 18, 14}, {14, 14, 14, 12}, {30, 0, 15, 19}, {34, 21, 5, 5}};
                    final byte[] motion2 = {0, 1, 2, 3, 2, 1};
                    byte curIndex2 = motion2[me.canvas.gameTime % 6];

                    switch (status) {
                        case 0:
                            break;
                        case 1: {
                            final byte[] offx = new byte[]{-5, -5, -5, -5, -4, -4, -4, -4, -3, -2};
                            final byte[] offy = new byte[]{-20, -15, -6, 6, 15, 20, 20, -5, 7, -3};
                            temp[EFT_X] += offx[index];
                            temp[EFT_Y] += offy[index];

                            if (temp[EFT_X] < 16) {
                                temp[EFT_X] = 16;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 32)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 32);
                            }
                            if (index == 6 && temp[EFT_Y] < canvas.map.MoveArea[2] + 5) {
                                temp[EFT_Y] = (short) (canvas.map.MoveArea[2] + 5);
                            }
                        }
                        break;
                        case 2: {
                            final byte[] offx = new byte[]{5, 5, 5, 5, 4, 4, 4, 4, 3, 2};

                            final byte[] offy = new byte[]{-20, -15, -6, 6, 15, 20, 20, -5, 7, -3};
                            temp[EFT_X] += offx[index];
                            temp[EFT_Y] += offy[index];

                            if (temp[EFT_X] < 16) {
                                temp[EFT_X] = 16;
                            }
                            if (temp[EFT_X] > (canvas.map.MoveArea[1] - 32)) {
                                temp[EFT_X] = (short) (canvas.map.MoveArea[1] - 32);
                            }
                            if (index == 6 && temp[EFT_Y] < canvas.map.MoveArea[2] + 5) {
                                temp[EFT_Y] = (short) (canvas.map.MoveArea[2] + 5);
                            }
                        }
                        break;
                        default: {
                            temp[EFT_INDEX] = 0;
                            temp[EFT_STATUS] = 0;
                        }
                        break;
                    }
                    x = temp[EFT_X];
                    y = temp[EFT_Y];
                    index = temp[EFT_INDEX];
                    status = temp[EFT_STATUS];
                    drawlvl = temp[EFT_DrawLevel];

                    Tools.addObject(173, x, y, 14, 0, 14, 16, 33, (byte) 0, drawlvl);

                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] == 10) {
                        temp[EFT_INDEX] = 0;
                        temp[EFT_STATUS] = 0;
                    }
                    if (status == 0) {
                        Tools.addObject(114, x, y, clip2[curIndex2][0], clip2[curIndex2][1], clip2[curIndex2][2], clip2[curIndex2][3], 33, (byte) 0, drawlvl);
                        if (Tools.hit(canvas.engine.MainRole.x, canvas.engine.MainRole.y, canvas.engine.MainRole.w, canvas.engine.MainRole.h, x, y, 15, 13)) {
                            // Text kind 2 makes the flying text add one blue bottle when it
                            // arrives.
                            addEffectV(EFT_StrFly, (short) (x - Tools.setOffX - 52), (short) (y - Tools.setOffY - 15), (short) 0, (short) 0x0002, y);
                            EffectV.removeElementAt(j);
                        }
                    }
                    break;

                case EFT_StrFly:
                    // Ten digit cells of 7×9 px in image 141, 7 px apart starting at x = 7, passed
                    // to Tools.drawnum.
                    final int NumData[] = new int[]{7, 0, 7, 9, 14, 0, 7, 9, 21, 0, 7, 9, 28, 0, 7, 9,
                        35, 0, 7, 9, 42, 0, 7, 9, 49, 0, 7, 9, 56, 0, 7, 9, 63, 0, 7, 9, 70, 0, 7, 9};
                    int getNum = 0;

                    // 首帧把屏幕坐标换成地图坐标
                    if (temp[EFT_INDEX] == 0) {
                        // Records reaching here are added by a pickup case with the offset
                        // subtracted and first drawn a pass later. Adding the current offset keeps
                        // the text on the same screen spot even if the view scrolled in between.
                        temp[EFT_X] += Tools.setOffX;
                        temp[EFT_Y] += Tools.setOffY;

                    }

                    switch (status) {

                        case 0x0000:
                            // Score text is worth 50 with Message.pay7 and 10 without.
                            getNum = (Message.pay7 ? 50 : 10);
                            Tools.addObject(186, temp[EFT_X], temp[EFT_Y], 56, 14, 28, 14, 36, (byte) 0, drawlvl);
                            Tools.addObject(141, temp[EFT_X] + 27, temp[EFT_Y] - 2, 77, 0, 7, 9, 36, (byte) 0, drawlvl);
                            Tools.drawnum(141, getNum, temp[EFT_X] + 42, temp[EFT_Y] - 2, NumData, 0, 0, 36, drawlvl);

                            // The text steers toward screen x 170–194 and y 33 at 12 px per pass,
                            // rising to 20 px in x and 24 in y after five passes. Inside the x
                            // band it snaps to 182. From screen x 100 it goes 112, 124, 136, 148,
                            // 160, 172 and then snaps to 182.
                            if (temp[EFT_X] < 170 + Tools.setOffX) {
                                temp[EFT_X] += (temp[EFT_INDEX] > 5 ? 20 : 12);
                            } else if (temp[EFT_X] > 194 + Tools.setOffX) {
                                temp[EFT_X] -= (temp[EFT_INDEX] > 5 ? 20 : 12);
                            } else {
                                temp[EFT_X] = (short) (182 + Tools.setOffX);
                            }
                            if (temp[EFT_Y] > 33 + Tools.setOffY) {
                                temp[EFT_Y] -= (temp[EFT_INDEX] > 5 ? 24 : 12);
                            }
                            temp[EFT_INDEX]++;
                            // The value is added only when the text arrives inside the target box,
                            // and the record is removed in the same pass.
                            if (temp[EFT_X] >= 170 + Tools.setOffX && temp[EFT_X] <= 194 + Tools.setOffX && temp[EFT_Y] <= 33 + Tools.setOffY) {

                                canvas.engine.Jifen += getNum;
                                // The score is capped at 9999999.
                                canvas.engine.Jifen = Math.min(9999999, canvas.engine.Jifen);

                                if (canvas.TiShiJifen5 == 0 && !Message.pay7) {
                                    if (canvas.engine.gameRank != 0) {
                                    }
                                }

                                EffectV.removeElementAt(j);
                            }

                            break;

                        case 0x0001:
                            getNum = 1;
                            // At 999 bottles, image 189 replaces the "+1" text.
                            Tools.addObject(188, temp[EFT_X], temp[EFT_Y], 0, 14, 56, 14, 36, (byte) 0, drawlvl);
                            if (canvas.engine.xuepingNum < 999) {
                                Tools.addObject(141, temp[EFT_X] + 58, temp[EFT_Y] - 2, 77, 0, 7, 9, 36, (byte) 0, drawlvl);
                                Tools.drawnum(141, getNum, temp[EFT_X] + 69, temp[EFT_Y] - 2, NumData, 0, 0, 36, drawlvl);
                            } else {
                                Tools.addObject(189, temp[EFT_X] + 57, temp[EFT_Y], 36, (byte) 0, drawlvl);
                            }

                            // The blood-bottle text targets screen x 124–148 and y 40, snapping to
                            // 136.
                            if (temp[EFT_X] < 124 + Tools.setOffX) {
                                temp[EFT_X] += (temp[EFT_INDEX] > 5 ? 20 : 12);
                            } else if (temp[EFT_X] > 148 + Tools.setOffX) {
                                temp[EFT_X] -= (temp[EFT_INDEX] > 5 ? 20 : 12);
                            } else {
                                temp[EFT_X] = (short) (136 + Tools.setOffX);
                            }
                            if (temp[EFT_Y] > 40 + Tools.setOffY) {
                                temp[EFT_Y] -= (temp[EFT_INDEX] > 5 ? 24 : 12);
                            }
                            temp[EFT_INDEX]++;
                            if (temp[EFT_X] >= 124 + Tools.setOffX && temp[EFT_X] <= 148 + Tools.setOffX && temp[EFT_Y] <= 40 + Tools.setOffY) {

                                canvas.engine.xuepingNum += getNum;
                                // The bottle count is capped at 999 after adding.
                                canvas.engine.xuepingNum = (short) Math.min(999, canvas.engine.xuepingNum);

                                EffectV.removeElementAt(j);
                            }

                            break;

                        case 0x0002:
                            getNum = 1;
                            Tools.addObject(188, temp[EFT_X], temp[EFT_Y], 0, 28, 56, 14, 36, (byte) 0, drawlvl);
                            if (canvas.engine.lanpingNum < 999) {
                                Tools.addObject(141, temp[EFT_X] + 58, temp[EFT_Y] - 2, 77, 0, 7, 9, 36, (byte) 0, drawlvl);
                                Tools.drawnum(141, getNum, temp[EFT_X] + 69, temp[EFT_Y] - 2, NumData, 0, 0, 36, drawlvl);
                            } else {
                                Tools.addObject(189, temp[EFT_X] + 57, temp[EFT_Y], 36, (byte) 0, drawlvl);
                            }

                            // The blue-bottle text targets screen x 176–190 and y 40. It snaps to
                            // 176, and its leftward step is 24 after five passes.
                            if (temp[EFT_X] < 176 + Tools.setOffX) {
                                temp[EFT_X] += (temp[EFT_INDEX] > 5 ? 20 : 12);
                            } else if (temp[EFT_X] > 190 + Tools.setOffX) {
                                temp[EFT_X] -= (temp[EFT_INDEX] > 5 ? 24 : 12);
                            } else {
                                temp[EFT_X] = (short) (176 + Tools.setOffX);
                            }
                            if (temp[EFT_Y] > 40 + Tools.setOffY) {
                                temp[EFT_Y] -= (temp[EFT_INDEX] > 5 ? 24 : 12);
                            }
                            temp[EFT_INDEX]++;
                            if (temp[EFT_X] >= 176 + Tools.setOffX && temp[EFT_X] <= 190 + Tools.setOffX && temp[EFT_Y] <= 40 + Tools.setOffY) {

                                canvas.engine.lanpingNum += getNum;
                                canvas.engine.lanpingNum = (short) Math.min(999, canvas.engine.lanpingNum);

                                EffectV.removeElementAt(j);
                            }

                            break;

                        case 0x0003:

                            // Kinds 3 and 4 draw two rows of image 188 and rise by counter × 4 per
                            // pass: 0, 4, …, 36, or 180 px over their ten passes.
                            Tools.addObject(188, temp[EFT_X], temp[EFT_Y], 0, 0, 56, 14, 36, (byte) 0, drawlvl);
                            Tools.addObject(188, temp[EFT_X] + 12, temp[EFT_Y] + 15, 0, 14, 56, 14, 36, (byte) 0, drawlvl);

                            temp[EFT_Y] -= (temp[EFT_INDEX] * 4);
                            temp[EFT_INDEX]++;
                            if (temp[EFT_INDEX] >= 10) {
                                EffectV.removeElementAt(j);
                            }

                            break;

                        case 0x0004:

                            Tools.addObject(188, temp[EFT_X], temp[EFT_Y], 0, 0, 56, 14, 36, (byte) 0, drawlvl);
                            Tools.addObject(188, temp[EFT_X] + 12, temp[EFT_Y] + 15, 0, 28, 56, 14, 36, (byte) 0, drawlvl);

                            temp[EFT_Y] -= (temp[EFT_INDEX] * 4);
                            temp[EFT_INDEX]++;
                            if (temp[EFT_INDEX] >= 10) {
                                EffectV.removeElementAt(j);
                            }

                            break;


                        // Unknown text kinds are dropped on their first pass.
                        default:

                            EffectV.removeElementAt(j);
                            break;
                    }

                    break;


                case EFT_JIAOTI:
                    // The length comes from the role's frame data. The offset tables hold two
                    // entries, and the frame drawn is (counter + 1) % 2, so frame 1 appears before
                    // frame 0.
                    final int motionLen2 = canvas.gameRole.DfqEff2Frame.length;
                    final byte[] adjustRight = new byte[]{-15, 36};
                    final byte[] adjustLeft = new byte[]{81, 68};
                    final byte[] adjustY2 = new byte[]{-59, -54};
                    if (temp[EFT_STATUS] == 0) {
                        frameX = x + adjustRight[temp[EFT_INDEX]];
                    } else {
                        // Facing left, the offset is measured back from the role's right edge (x +
                        // w).
                        frameX = x + canvas.gameRole.w - adjustLeft[temp[EFT_INDEX]];
                    }
                    Tools.DrawFrame_B_JAVA(g, 104, canvas.gameRole.DfqEff2Frame,
                            canvas.gameRole.DfqEff2Clip, frameX, (y + adjustY2[temp[EFT_INDEX]]),
                            (temp[EFT_INDEX] + 1) % 2, temp[EFT_STATUS], drawlvl);
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= motionLen2) {
                        EffectV.removeElementAt(j);
                    }

                    break;

                case EFT_JINGXIANG:
                    final byte[] adjustRight3 = new byte[]{-5, 4, 0};
                    final byte[] adjustLeft3 = new byte[]{40, 56, 60};
                    final byte[] adjustY3 = new byte[]{-55, -53, -57};

                    if (temp[EFT_STATUS] == 0) {
                        frameX = x + adjustRight3[temp[EFT_INDEX]];
                    } else {
                        frameX = x + canvas.gameRole.w - adjustLeft3[temp[EFT_INDEX]];
                    }
                    Tools.DrawFrame_B_JAVA(g, 105, canvas.gameRole.DfqEff3Frame,
                            canvas.gameRole.DfqEff3Clip, frameX, (y + adjustY3[temp[EFT_INDEX]]),
                            temp[EFT_INDEX], temp[EFT_STATUS], drawlvl);
                    temp[EFT_INDEX]++;
                    // Ends after a single pass, so only the first entry of each offset table is
                    // used.
                    if (temp[EFT_INDEX] >= 1) {
                        EffectV.removeElementAt(j);
                    }
                    break;

                case EFT_DAJI:
                    // Centering uses the last two values of the frame row. The effect ends after
                    // four passes whatever the data length.
                    int frameIndex = temp[EFT_INDEX];
                    int motionLen3 = canvas.gameRole.DfqEff1Frame[temp[EFT_INDEX]].length;
                    // 以帧数据末尾的宽高居中
                    frameX = x - canvas.gameRole.DfqEff1Frame[temp[EFT_INDEX]][motionLen3 - 2] / 2;
                    frameY = y - canvas.gameRole.DfqEff1Frame[temp[EFT_INDEX]][motionLen3 - 1] / 2;
                    Tools.DrawFrame_B_JAVA(g, 102, canvas.gameRole.DfqEff1Frame,
                            canvas.gameRole.DfqEff1Clip, frameX, frameY, frameIndex, temp[EFT_STATUS], drawlvl);
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 4) {
                        EffectV.removeElementAt(j);
                    }
                    break;

                case EFT_VOLCANO:
                    int motionLen4 = canvas.gameRole.DfqEff5Frame.length;
                    final byte[] craterX = new byte[]{-34, -45};
                    final byte[] craterY = new byte[]{-7, -18};
                    // Two layers are drawn. The crater from DfqEff4 shows frame 1 at (−34, −7) on
                    // the first pass and frame 0 at (−45, −18) after that.
                    frameX = x + craterX[((temp[EFT_INDEX] == 0) ? 0 : 1)];
                    frameY = y + craterY[((temp[EFT_INDEX] == 0) ? 0 : 1)];
                    Tools.DrawFrame_B_JAVA(g, 101, canvas.gameRole.DfqEff4Frame,
                            canvas.gameRole.DfqEff4Clip, frameX, frameY,
                            (temp[EFT_INDEX] == 0) ? 1 : 0, 0, drawlvl);
                    // The eruption layer steps through DfqEff5 with five-entry offset tables, so
                    // that data may hold at most five frames.
                    frameIndex = temp[EFT_INDEX];
                    final int[] volcanoX = new int[]{-25, -36, -33, -17, -12};
                    final int[] volcanoY = new int[]{-30, -70, -224, -224, -228};
                    frameX = x + volcanoX[frameIndex];
                    frameY = y + volcanoY[frameIndex];
                    Tools.DrawFrame_B_JAVA(g, 107, canvas.gameRole.DfqEff5Frame,
                            canvas.gameRole.DfqEff5Clip, frameX, frameY, frameIndex, 0, drawlvl);
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= motionLen4) {
                        EffectV.removeElementAt(j);
                    }
                    break;

                case EFT_FOURTHHIT:

                    final int[] offRight = new int[]{44, 35, 30};
                    final int[] offLeft = new int[]{98, 100, 102};
                    final int[] offY = new int[]{-48, -55, -62};
                    // The offset tables hold three entries, so DfqEff6 may hold at most three
                    // frames. Facing left measures from the role's right edge.
                    int len = canvas.gameRole.DfqEff6Frame.length;

                    frameX = x + ((temp[EFT_STATUS] == 0) ? offRight[temp[EFT_INDEX]] : (canvas.gameRole.w - offLeft[temp[EFT_INDEX]]));
                    frameY = y + offY[temp[EFT_INDEX]];

                    Tools.DrawFrame_B_JAVA(g, 103, canvas.gameRole.DfqEff6Frame,
                            canvas.gameRole.DfqEff6Clip, frameX, frameY, temp[EFT_INDEX], temp[EFT_STATUS], drawlvl);
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= len) {
                        EffectV.removeElementAt(j);

                    }
                    break;

                case EFT_CANBOMB:
                    // Each frame is centered on (x, y) by half the width and height stored at the
                    // end of its row. The record lasts one pass per frame.
                    int len2 = EftFrameData[EFT_CANBOMB].length;
                    int rowLen = EftFrameData[EFT_CANBOMB][temp[EFT_INDEX]].length;
                    final short frameX1 = (short) (x - EftFrameData[EFT_CANBOMB][temp[EFT_INDEX]][rowLen - 2] / 2);
                    final short frameY1 = (short) (y - EftFrameData[EFT_CANBOMB][temp[EFT_INDEX]][rowLen - 1] / 2);

                    Tools.DrawFrame_C_JAVA(g, (short) 100, EftFrameData[EFT_CANBOMB],
                            EftClipData[EFT_CANBOMB], frameX1, frameY1, temp[EFT_INDEX], temp[EFT_STATUS], drawlvl);
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= len2) {
                        EffectV.removeElementAt(j);
                    }
                    break;

                case EFT_SHANDIAN:

                    final short[] adjustRight1 = new short[]{-7, -9, 52, 48, 0, -6, 12, -8};
                    final short[] adjustLeft1 = new short[]{155, 161, 143, 163, 159, 164, 103, 107};
                    final short[] adjustY1 = new short[]{-94, -94, -70, -71, -101, -106, -69, -102};
                    // The counter modulo 8 cycles the eight-frame animation. With 16 passes it
                    // plays twice, and the tables are never read out of range.
                    short frameIndex1 = (short) (temp[EFT_INDEX] % adjustRight1.length);

                    if (temp[EFT_STATUS] == 0) {
                        frameX = x + adjustRight1[frameIndex1];
                    } else {
                        frameX = x + canvas.gameRole.w - adjustLeft1[frameIndex1];
                    }

                    Tools.DrawFrame_D_JAVA(g, (short) 106, EftFrameData[EFT_SHANDIAN],
                            EftClipData[EFT_SHANDIAN], (short) frameX, (short) (y + adjustY1[frameIndex1]), frameIndex1, temp[EFT_STATUS], drawlvl);
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= 16) {
                        EffectV.removeElementAt(j);
                    }
                    break;

                case EFT_BOSS_BOMB:
                    // Nine passes. Counters 0–4 show frame 0 with y shifted 0, −35, −20, 0, +20,
                    // which makes a hop. Counters 5–8 show frames 1–4 at +20. The draw depth is y
                    // + 70.
                    final short[] tempFrame = new short[]{0, 0, 0, 0, 0, 1, 2, 3, 4};
                    final short[] offY2 = new short[]{0, -35, -20, 0, 20, 20, 20, 20, 20};

                    frameLen = EftFrameData[EFT_BOSS_BOMB][tempFrame[temp[EFT_INDEX]]].length;
                    frameIndex1 = tempFrame[temp[EFT_INDEX]];
                    final short frameX2 = (short) (temp[EFT_X] - EftFrameData[EFT_BOSS_BOMB][frameIndex1][frameLen - 2] / 2);
                    final short frameY2 = (short) (temp[EFT_Y] - EftFrameData[EFT_BOSS_BOMB][frameIndex1][frameLen - 1] / 2 + offY2[temp[EFT_INDEX]]);
                    Tools.DrawFrame_D_JAVA(g, (short) 99, EftFrameData[EFT_BOSS_BOMB],
                            EftClipData[EFT_BOSS_BOMB], frameX2, frameY2, frameIndex1, temp[EFT_STATUS], temp[EFT_Y] + 70);

                    // 检测与主角的碰撞
                    if (temp[EFT_INDEX] > 5) {
                        // Hits are checked on counters 6–8. The target box is 106×51, taken from
                        // the role's frameX and frameY raised by 25, rather than from its x, y, w
                        // and h.
                        final int tw = 106;
                        final int th = 51;

                        final int tx = canvas.engine.MainRole.frameX;
                        final int ty = canvas.engine.MainRole.frameY - th / 2;

                        if (Tools.TopLeftHit(frameX2, frameY2, 48, 48, tx, ty, tw, th) && Math.abs(y - (canvas.engine.MainRole.y - canvas.engine.MainRole.h / 2)) < 20) {
                            if (canvas.engine.MainRole.state != 13
                                    && canvas.engine.MainRole.state != 10
                                    && canvas.engine.MainRole.state != 14
                                    && canvas.engine.MainRole.state != 5
                                    && canvas.engine.MainRole.actstep == 0
                                    && canvas.engine.MainRole.state != 4
                                    && canvas.engine.MainRole.state != 6
                                    && canvas.engine.MainRole.state != 7
                                    && canvas.engine.MainRole.state != 11) {
                                // Only in drive mode does a hit do anything. On foot the bomb
                                // passes through.
                                if (canvas.engine.RoleIsDrive) {
                                    canvas.engine.temphp = canvas.engine.MainRole.hp;
                                    final int darkenScreenLvl = 1000;
                                    Tools.addObject((byte) 1, 0 + Tools.setOffX, 52 + Tools.setOffY, 238, 318, true, 20, 0xff0000, darkenScreenLvl);
                                    // 删除特效，扣血
                                    EffectV.removeElementAt(j);
                                    // The role loses a quarter of maxhp, and a red overlay is
                                    // drawn at level 1000 starting 52 px below the top of the
                                    // view.
                                    canvas.engine.MainRole.hp -= (canvas.engine.MainRole.maxhp / 4);
                                    // This break leaves the type switch, which skips the counter
                                    // update and the second removal below; the record is already
                                    // gone.
                                    break;
                                }
                            }
                        }
                    }
                    // Without a hit, the bomb ends once every entry of tempFrame has been shown.
                    temp[EFT_INDEX]++;
                    if (temp[EFT_INDEX] >= tempFrame.length) {
                        EffectV.removeElementAt(j);
                    }

                    break;
                case EFT_DRIVE:
                    // Frame data length times two sets the duration. The five-entry offset tables
                    // limit it to five frames.
                    final int len4 = EftFrameData[EFT_DRIVE].length;
                    // 每帧显示两次
                    final short frameX4 = (short) (x + new int[]{-45, -47, -58, -71, -27}[temp[EFT_INDEX] / 2]);
                    // The frame is counter / 2. Counter 7 gives frame 3 at (x − 71, y + 7).
                    final short frameY4 = (short) (y + new int[]{0, 3, 7, 7, -70}[temp[EFT_INDEX] / 2]);
                    Tools.DrawFrame_C_JAVA(g, (short) 96, EftFrameData[EFT_DRIVE],
                            EftClipData[EFT_DRIVE], frameX4, frameY4, temp[EFT_INDEX] / 2, 0, drawlvl);
                    temp[EFT_INDEX]++;
                    // With five frames, the record ends on the tenth pass.
                    if (temp[EFT_INDEX] >= len4 * 2) {
                        EffectV.removeElementAt(j);
                    }
                    break;
            }
        }
    }

    /**
     * Image 160 using the EFT_SWORD frame and clip rows.
     */
    public void drawEftSword(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
        Tools.DrawFrame_C(g, (short) 160, EftFrameData[EFT_SWORD], EftClipData[EFT_SWORD],
                x, y, frame, isLeft, drawlvl);
    }

    // 刀剑飞行
    public void drawEftSwordFly(Graphics g, short x, short y, byte isLeft, short drawlvl) {
        // The flying blade is built from two sword frames. Frame 0 is drawn 13 px higher, and
        // frame 1 is moved 13 px right when facing left.
        Tools.DrawFrame_C(g, (short) 160, EftFrameData[EFT_SWORD], EftClipData[EFT_SWORD],
                x, (short) (y - 13), 0, isLeft, drawlvl);

        Tools.DrawFrame_C(g, (short) 160, EftFrameData[EFT_SWORD], EftClipData[EFT_SWORD],
                (short) ((isLeft > 0 ? 13 : 0) + x), y, 1, isLeft, drawlvl);
    }

    // 加载掉血特效
    public void addEftHurtRedFrame() {
        // Level 1000 is passed in, but the red-frame case draws at its own fixed level. The record
        // lasts two passes.
        addEffectV(EFT_HURTREDFRAME, (short) 0, (short) 0, (short) 0, (short) 0, (short) 1000);
    }

    // 血色特效
    public void drawEftBlood(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
        // Image 23 with the EFT_BLOOD rows.
        Tools.DrawFrame_C(g, (short) 23, EftFrameData[EFT_BLOOD], EftClipData[EFT_BLOOD],
                x, y, frame, isLeft, drawlvl);
    }

    // 子弹特效
    public void drawEftShot(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
        // Image 156. Flying bullets use frames 0 and 1 of the EFT_SHOT data, and drawEftShotBoom
        // uses frames 2–4 of the same data.
        Tools.DrawFrame_C(g, (short) 156, EftFrameData[EFT_SHOT], EftClipData[EFT_SHOT],
                x, y, frame, isLeft, drawlvl);
    }

    // 增加子弹爆破效果
    public void addEftShotBoom(short x, short y, byte isLeft, short drawlvl) {
        // 子弹爆破也是3帧
        addEffectV(EFT_SHOTBOOM, x, y, (short) 0, isLeft, drawlvl);
    }

    /**
     * Dart particles, filled by EFT_DART bursts and drawn and aged by drawEftDart. Unlike the
     * effect lists, this one belongs to the instance.
     */
    Vector DartV = new Vector();

    public void addDartV(int x, int y, short dir, byte index) {
        // x and y are offsets from centerX and centerY in 1/1024 px. dir indexes dirStep, and
        // index is both the frame selector and the age.
        Dart0 temp = new Dart0();
        temp.x = x;
        temp.y = y;
        temp.dir = dir;
        temp.index = index;
        DartV.addElement(temp);

    }

    public void drawEftShotBoom(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
        // Frames 0–2 map to sheet frames 2, 3 and 4. Facing left shifts x by 0, −3 and −7 instead
        // of 0, −1 and −4.
        byte[] tframe = new byte[]{2, 3, 4};
        byte[] rdx = new byte[]{0, -1, -4};
        byte[] ldx = new byte[]{0, -3, -7};
        byte[] dy = new byte[]{0, 5, 6};

        Tools.DrawFrame_C(g, (short) 156, EftFrameData[EFT_SHOT],
                EftClipData[EFT_SHOT], (short) (x + (isLeft > 0 ? ldx[frame] : rdx[frame])),
                (short) (y + dy[frame]), tframe[frame], isLeft, drawlvl);
    }

    public void drawEftHit(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
        // Image 116 with the EFT_HIT rows. drawEftFistHit draws from the same rows.
        Tools.DrawFrame_C(g, (short) 116, EftFrameData[EFT_HIT], EftClipData[EFT_HIT],
                x, y, frame, isLeft, drawlvl);
    }

    /**
     * Draws in place with no offsets. The stomp and moving fog routines build their animations
     * from these frames.
     */
    public void drawEftFog(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
        // 烟尘原地出
        Tools.DrawFrame_C(g, (short) 109, EftFrameData[EFT_FOG], EftClipData[EFT_FOG],
                x, y, frame, isLeft, drawlvl);
    }

    public void drawEftStompFog(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
        // 每次画两帧烟尘，0帧再按方向补一帧
        byte[] tframe = {0, 1, 2, 3, 4, 5};
        // For each step frame, sprites frame × 2 and frame × 2 + 1 are drawn with the paired
        // offsets. Frame 1 draws fog frame 2 at (x − 30, y − 3) and frame 3 at (x + 8, y − 2).
        byte[] dx = {-28, 1, -30, 8, -24, 11};
        byte[] dy = {0, 0, -3, -2, -5, -7};

        byte frame1 = (byte) (frame * 2);
        byte frame2 = (byte) (frame1 + 1);

        drawEftFog(g, tframe[frame1], (short) (x + dx[frame1]), (short) (y + dy[frame1]), (byte) 0, drawlvl);
        drawEftFog(g, tframe[frame2], (short) (x + dx[frame2]), (short) (y + dy[frame2]), (byte) 0, drawlvl);

        // Only on the first step, one extra puff is added. Facing left it is fog frame 2 at x −
        // 11; otherwise it is frame 3 at x − 1.
        if (frame == 0) {
            if (isLeft > 0) {
                drawEftFog(g, (byte) 2, (short) (x - 11), (short) (y - 3), (byte) 0, drawlvl);
            } else {
                drawEftFog(g, (byte) 3, (short) (x - 1), (short) (y - 3), (byte) 0, drawlvl);
            }
        }
    }

    // 相交高光特效
    public void drawEftLight(byte frame, short x, short y, short drawlvl) {
        // Image 120 is queued through Tools.addObject with the frame passed along. No Graphics is
        // needed.
        Tools.addObject(120, x, y, 36, frame, drawlvl);

    }

    public void drawEftCannon(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
        Tools.DrawFrame_C(g, (short) 32, EftFrameData[EFT_CANNON], EftClipData[EFT_CANNON],
                x, y, frame, isLeft, drawlvl);

    }

    // 拳头击中特效
    public void drawEftFistHit(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
        // Two frames of the hit sheet with fixed offsets. Frame 1 facing left is drawn at (x − 16,
        // y + 17).
        byte[] rdx = new byte[]{-17, -17};
        byte[] ldx = new byte[]{-17, -16};
        byte[] dy = new byte[]{22, 17};

        Tools.DrawFrame_C(g, (short) 116, EftFrameData[EFT_HIT], EftClipData[EFT_HIT],
                (short) (x + (isLeft > 0 ? ldx[frame] : rdx[frame])),
                (short) (y + dy[frame]), frame, isLeft, drawlvl);
    }

    public void drawEftBossBoom(Graphics g, byte frame, short x, short y, short drawlvl) {
        // 共7帧
        byte[] tframe = new byte[]{0, 1, 0, 1, 3, 4, 2};
        // The seven steps show sheet frames 0,1,0,1,3,4,2 with small shifts. The depth is y, not
        // the drawlvl argument.
        byte[] dx = new byte[]{0, -4, 0, -4, -1, 3, 3};
        byte[] dy = new byte[]{0, 0, 0, 0, 0, -1, -1};

        Tools.DrawFrame_C(g, (short) 27, EftFrameData[EFT_BOSSBOOM], EftClipData[EFT_BOSSBOOM],
                (short) (x + dx[frame]), (short) (y + dy[frame]), tframe[frame], 0, y);
    }


    // 移动烟尘

    public void drawEftMoveFog(Graphics g, byte frame, short x, short y, byte isLeft, short drawlvl) {
        // 由烟尘帧组合而成，左右方向各取不同帧
        byte[] rdx = new byte[]{0, 2, 11};
        // Facing right uses the even fog frames and facing left the odd ones. Frame 2 facing left
        // is fog frame 5 at (x + 3, y − 6); facing right it is frame 4 at (x + 11, y − 6).
        byte[] ldx = new byte[]{0, 2, 3};
        byte[] dy = new byte[]{0, 0, -6};

        byte nowframe = 0;
        if (isLeft <= 0) {// 右方向
            nowframe = (byte) (frame * 2);
        } else if (isLeft > 0) {// 左方向
            nowframe = (byte) (frame * 2 + 1);

        }
        drawEftFog(g, nowframe, (short) (x + (isLeft > 0 ? ldx[frame] : rdx[frame])),
                (short) (y + dy[frame]), (byte) 0, drawlvl);
    }

    /**
     * The shared burst center in pixels. addEftDart sets it, and drawEftDart adds it to every
     * dart's offset.
     */
    short centerX;
    short centerY;

    //镖爆炸特效
    public void drawEftDart(Graphics g) {
        // Darts are walked forward; after a removal i is stepped back so the next dart is not
        // skipped.
        Dart0 temp = new Dart0();
        if (DartV.size() == 0) {
            return;
        }
        for (int i = 0; i < DartV.size(); i++) {
            temp = (Dart0) DartV.elementAt(i);


            // Pixel position = fixed-point offset / 1024 + center. After five steps in direction 0
            // the offset is 5 × 20480 = 102400, which is 100 px right of center. The frame is
            // index % 3, and the depth is 2000.
            short y = (short) (temp.y / Effect.Multiple + centerY);
            drawDart(g, (short) (temp.x / Effect.Multiple + centerX), y, (byte) (temp.index % 3), (short) 2000);


            byte dir = (byte) temp.dir;
            temp.x += dirStep[dir][0];
            temp.y += dirStep[dir][1];
            temp.index++;
            // A dart dies when its index reaches 12. Starting at 0–2, it is drawn 10–12 times, up
            // to 220 px from center at full speed along an axis.
            if (temp.index == 12) {
                DartV.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * Image 107, using DartFrame and DartClip rather than the per-type arrays.
     */
    public void drawDart(Graphics g, short x, short y, byte frame, short drawLevel) {
        Tools.DrawFrame_C(g, (short) 107, DartFrame, DartClip, x, y, frame, 0, drawLevel);
    }

    /**
     * Set to 20480 by initDart before the direction table is built.
     */
    int DartSpeed;

    /**
     * Only queues through Tools, so no Graphics is passed. Walks forward, stepping i back after a
     * removal.
     */
    public void drawflynumberV() {
        short[] temp = null;
        if (flynumberV.size() == 0) {
            return;
        }
        for (int i = 0; i < flynumberV.size(); i++) {
            temp = (short[]) flynumberV.elementAt(i);
            short type = temp[EFT_TYPE];
            short x = temp[EFT_X];
            short y = temp[EFT_Y];
            short index = temp[EFT_INDEX];
            short number = temp[EFT_STATUS];
            short drawlvl = temp[EFT_DrawLevel];
            switch (type) {
                case FLYNUM_NORMAL:
                    // Ten digit cells of 13×14 px in image 121, drawn at a fixed level of 500.
                    int NumData[] = new int[]{0, 0, 13, 14, 13, 0, 13, 14, 26, 0, 13, 14, 39, 0, 13, 14,
                        52, 0, 13, 14, 65, 0, 13, 14, 78, 0, 13, 14, 91, 0, 13, 14,
                        104, 0, 13, 14, 117, 0, 13, 14};
                    Tools.drawnum(121, number, x, y, NumData, 0, 0, 20, 500);
                    // The number rises 14 px on each of the first three passes (42 px), holds for
                    // one pass, and is removed on the fifth pass after that pass has drawn it.
                    if (temp[EFT_INDEX] < 3) {
                        temp[EFT_INDEX]++;
                        temp[EFT_Y] -= 14;
                    } else if (temp[EFT_INDEX] < 4) {
                        temp[EFT_INDEX]++;
                    } else {
                        flynumberV.removeElementAt(i);
                        i--;
                    }
                    break;
                case FLYNUM_CRIT:

                    // y moves −20, −40, +6 and −2 over the first four passes, 56 px up in all.
                    // Each pass draws at the y from before its own move.
                    if (index == 0) {
                        temp[EFT_Y] -= 20;
                    } else if (index == 1) {
                        temp[EFT_Y] -= 40;
                    } else if (index == 2) {
                        temp[EFT_Y] += 6;
                    } else if (index == 3) {
                        temp[EFT_Y] -= 2;
                    }
                    if (index < 2) {
                        NumData = new int[]{0, 0, 19, 21, 19, 0, 19, 21, 38, 0, 19, 21, 57, 0, 19, 21,
                            76, 0, 19, 21, 95, 0, 19, 21, 114, 0, 19, 21, 133, 0, 19, 21,
                            152, 0, 19, 21, 171, 0, 19, 21};
                        Tools.drawnum(22, number, x, y, NumData, 0, 0, 20, drawlvl);
                    } else {
                        NumData = new int[]{0, 0, 19, 21, 19, 0, 19, 21, 38, 0, 19, 21, 57, 0, 19, 21,
                            76, 0, 19, 21, 95, 0, 19, 21, 114, 0, 19, 21, 133, 0, 19, 21,
                            152, 0, 19, 21, 171, 0, 19, 21};
                        Tools.drawnum(22, number, x, y, NumData, 0, 0, 20, drawlvl);

                    }
                    // Seven passes in all. The counter stops at 6, and the record is removed on
                    // the pass after that.
                    if (temp[EFT_INDEX] < 6) {
                        temp[EFT_INDEX]++;
                    } else {
                        flynumberV.removeElementAt(i);
                        i--;
                    }
                    break;
                case FLYNUM_COMBOSUCCESS:
                    // Rows of image 187. Rows 0, 2 and 3 are 28 px wide and row 1 is 42 px, so
                    // number must be 0–4.
                    final int Size = 2;
                    final short[][] clip = new short[][]{
                        {0, 0, 14 * Size, 14},
                        {0, 14, 14 * 3, 14},
                        {14 * Size, 0, 14 * Size, 14},
                        {14 * Size * 2, 0, 14 * Size, 14}
                    };
                    // 4 shares row 3.
                    if (number == 4) {
                        number = 3;
                    }
                    // 前7帧闪烁显示
                    if (temp[EFT_INDEX] >= 7 || me.canvas.gameTime % 3 != 0) {
                        // For the first seven passes the label is hidden whenever gameTime % 3 is
                        // 0, which makes it blink; after that it is always drawn.
                        Tools.addObject(187, x, y, clip[number][0], clip[number][1],
                                clip[number][2], clip[number][3], 36, (byte) 0, drawlvl);
                    }
                    temp[EFT_INDEX]++;
                    // From the twelfth pass on, comBoSuccess is cleared and the label drifts up 8
                    // px per pass.
                    if (temp[EFT_INDEX] > 11) {
                        comBoSuccess = 0;
                        temp[EFT_Y] -= 8;

                    }

                    // The label is removed at 15, after three passes of drifting.
                    if (temp[EFT_INDEX] >= 15) {
                        flynumberV.removeElementAt(i);
                        i--;
                    }
                    break;
            }

        }
    }
    /**
     * Cleared to 0 once a combo label starts drifting away.
     */
    byte comBoSuccess;


}
