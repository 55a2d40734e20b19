import javax.microedition.lcdui.Graphics;

/**
 * One role of play: the hero (the first Role built, me = Engine.MainRole = GCanvas.gameRole), the
 * level's enemies and objects (Engine.GameEnemy, managed through the hero object) and the drive-mode
 * roles (Engine.driveRole). One state machine (states 0..17) serves all of them.
 *
 * Frame table of every role file /data/role<T>_c.pak and _f.pak (tools/make_roles.py writes them):
 * 0 stand, 1 and 2 walk, 3 attack wind-up, 4 attack strike, 5 hurt, 6 down, 7 skill.
 * Sprite image: 84 for the hero, 40 + T for type T. The hero's moto is image 93 (dfqmoto frames 0..2),
 * the drive boss's moto image 58 (bossMoto frames 0..2).
 * Enemy row of /data/mapenemy/rank<R>.dat: {type, x (left edge), y (feet), isLeft, state, counted};
 * counted = 1 adds the row to EnemyLen (the KOs that open the exit).
 */
public class Role {
    static Role me;
    static short[][][] RoleClipData = new short[17][][];
    static short[][][] RoleFrameData = new short[17][][];
    // weapon: {attack bonus, crit bonus, full durability}; weapon 0 never wears
    static short[][] RoleDaoProp = {{10, 5, 500}, {30, 10, 500}, {60, 15, 500}, {150, 30, 300}};
    static short[] DaoNaiJiu = new short[4];
    static boolean NaiJiuDown;
    static short DfqMotoNaiJiu;
    static int KOEnemyNum;

    // per type: w, h, hp, attack, exp, speed, reach (distance kept to the hero when attacking)
    static final short[][] TYPE = {
        {48, 72, 400, 20, 0, 10, 0}, {40, 60, 120, 12, 3, 4, 36}, {56, 72, 260, 24, 6, 3, 44},
        {44, 68, 180, 18, 5, 4, 110}, {40, 60, 140, 14, 4, 5, 100}, {44, 64, 200, 22, 5, 5, 40},
        {64, 44, 220, 26, 6, 7, 52}, {72, 64, 400, 30, 10, 3, 150}, {64, 88, 3000, 40, 60, 5, 56},
        {32, 32, 3, 0, 0, 0, 0}, {40, 48, 1, 0, 0, 0, 0}, {40, 48, 1, 0, 0, 0, 0},
        {40, 48, 1, 0, 0, 0, 0}, {40, 48, 1, 0, 0, 0, 0}, {40, 48, 1, 0, 0, 0, 0},
        {40, 48, 1, 0, 0, 0, 0}, {64, 40, 150, 20, 5, 6, 0}};

    int x, y, w, h;
    byte state;
    short type;
    int isLeft;
    boolean nextIsLeft;
    short Xmove, Ymove;
    short hp, maxhp, rage, maxrage, level, exp, attackpow;
    int baoji;
    int actstep, behitpower;
    short frameX, frameY;
    int imgframe, index, showLife, hitAA;
    boolean isChangeState;
    int atk; // swings in the hero's attack chain (shots on the moto)
    /** Arrow clips in image 115, as Engine.drawShowKey cuts them: up, down, left, right. */
    static final short[][] KEYCLIP = {{14, 13, 14, 14}, {44, 0, 14, 13}, {0, 13, 14, 14}, {30, 0, 14, 13},
            {15, 0, 15, 13}, {43, 13, 15, 14}, {0, 0, 15, 13}, {28, 13, 15, 13}};

    short[][] DfqEff1Clip, DfqEff1Frame, DfqEff2Clip, DfqEff2Frame, DfqEff3Clip, DfqEff3Frame;
    short[][] DfqEff4Clip, DfqEff4Frame, DfqEff5Clip, DfqEff5Frame, DfqEff6Clip, DfqEff6Frame;
    short[][] DfqMotoClip, DfqMotoFrame, bossMotoClip, bossMotoFrame, trap1Clip, trap1frame;

    public Role() {
        if (me == null) {
            me = this;
        }
    }

    public void InitRole(short type, int x, int y) {
        short[] p = TYPE[type];
        this.type = type;
        this.x = x;
        this.y = y;
        w = p[0];
        h = p[1];
        hp = maxhp = p[2];
        attackpow = p[3];
        exp = p[4];
        state = 1;
        index = 0;
        isLeft = 0;
        nextIsLeft = false;
        Xmove = Ymove = 0;
        actstep = 0;
        showLife = 0;
        behitpower = type == 8 ? 1 : 0; // the boss is not knocked back
        if (RoleClipData[type] == null) {
            InitRoleImgData(type);
        }
    }

    public void InitRoleImgData(int type) {
        RoleClipData[type] = ReadClip("role" + type + "_c.pak");
        RoleFrameData[type] = ReadFrame("role" + type + "_f.pak");
        if (type == 0) {
            me.DfqMotoClip = ReadClip("dfqmoto_c.pak");
            me.DfqMotoFrame = ReadFrame("dfqmoto_f.pak");
            me.DfqEff1Clip = ReadClip("dfqeff1_c.pak");
            me.DfqEff1Frame = ReadFrame("dfqeff1_f.pak");
            me.DfqEff2Clip = ReadClip("dfqeff2_c.pak");
            me.DfqEff2Frame = ReadFrame("dfqeff2_f.pak");
            me.DfqEff3Clip = ReadClip("dfqeff3_c.pak");
            me.DfqEff3Frame = ReadFrame("dfqeff3_f.pak");
            me.DfqEff4Clip = ReadClip("dfqeff4_c.pak");
            me.DfqEff4Frame = ReadFrame("dfqeff4_f.pak");
            me.DfqEff5Clip = ReadClip("dfqeff5_c.pak");
            me.DfqEff5Frame = ReadFrame("dfqeff5_f.pak");
            me.DfqEff6Clip = ReadClip("dfqeff6_c.pak");
            me.DfqEff6Frame = ReadFrame("dfqeff6_f.pak");
            me.trap1Clip = ReadClip("trap1_c.pak");
            me.trap1frame = ReadFrame("trap1_f.pak");
        }
    }

    /** Builds the rank's enemies and objects from /data/mapenemy/ (endless ranks reuse 1..60 as Map does). */
    public void InitEnemy(short rank) {
        Engine e = Engine.me;
        short[][] d = GCanvas.me.map.ReadEnemyData("rank" + (rank > 100 ? (rank - 101) % 60 + 1 : rank) + ".dat");
        int n = d == null ? 0 : d.length;
        int lv = rank > 100 ? rank - 40 : rank; // difficulty grows with the rank
        e.GameEnemy = new Role[n];
        e.GameEnemyLen = n;
        e.EnemyLen = 0;
        KOEnemyNum = 0;
        for (int i = 0; i < n; i++) {
            Role o = new Role();
            o.InitRole(d[i][0], d[i][1], d[i][2]);
            o.isLeft = d[i][3];
            o.nextIsLeft = d[i][3] == 1;
            o.state = (byte) d[i][4];
            if (o.type < 9) {
                o.hp = o.maxhp = (short) (o.maxhp * (10 + lv) / 10);
                o.attackpow = (short) (o.attackpow * (20 + lv) / 20);
                o.exp = (short) (o.exp * (10 + lv) / 10);
            }
            o.actstep = 10 + i * 7 % 30; // stagger the first attacks
            if (d[i][5] != 0) {
                e.EnemyLen++;
            }
            e.GameEnemy[i] = o;
        }
    }

    public void SetRoleState(byte s) {
        if (s == 13 && state == 13) {
            return; // already down: keep the countdown
        }
        if (this == me && s == 3 && state != 3) {
            atk = 0;
        }
        if (this == me && s == 15 && hp <= 0) {
            hp = maxhp; // the rampage of the lost chase restores the hero
        }
        state = s;
        index = 0;
        if (this == me && (s == 4 || s == 6) && Engine.me.comBoSuccess == 1) {
            GCanvas.me.effect.addflynumberV(Effect.FLYNUM_COMBOSUCCESS, (short) x, (short) (y - h - 8), (short) 0, (short) (s == 6 ? 1 : 2), (short) 1000);
        }
        if (this == me && s == 14) {
            GCanvas.me.effect.addEffectV(Effect.EFT_DRIVE, (short) (x + w / 2), (short) (y - 64), (short) 0, (short) 0, (short) (y + 1));
        }
    }

    /** The hero every frame (Engine.RunGame); drive-mode roles (Engine.runDriveRole). */
    public void RunRole(Graphics g) {
        Engine e = Engine.me;
        if (this != me) {
            runDrive(e);
            return;
        }
        Map m = GCanvas.me.map;
        Effect f = GCanvas.me.effect;
        boolean moto = e.RoleIsDrive;
        int dir = isLeft == 1 ? -1 : 1;
        if (actstep > 0) {
            actstep--;
        }
        if (state != 13 && rage < maxrage) { // rage recovers 1 a frame (about 12 a second), 5 with pay4
            rage = (short) Math.min(maxrage, rage + (Message.pay4 ? 5 : 1));
        }
        if (!e.EventCtrl && e.showKeyTime == 0) {
            e.canCombo = false; // the prompt is gone
        }
        if (e.gameMode == Engine.MODE_DRIVE && state != 13 && state != 14 && state != 15) {
            x += state == 10 ? 30 : 15; // the chase runs by itself
        }
        switch (state) {
            case 1:
            case 2:
                if (state == 2) {
                    x += Xmove;
                    y += Ymove;
                }
                if (moto && e.gameMode == Engine.MODE_NORMAL && index % 6 == 0 && enemyAhead()) { // the moto fires
                    f.addEffectV(Effect.EFT_SHOTFLY_DRIVE, (short) (isLeft == 1 ? x - 40 : x + w - 20), (short) (y - 32),
                            (short) 0, (short) isLeft, (short) (attackpow * 2));
                    if (++atk % 3 == 0 && e.showKeyTime == 0) { // 3 shots: a direction prompt (1 fist, 2/3 kick)
                        e.showAttackKey = (byte) (1 + Tools.NextInt(3));
                        // the keys take a kick 2 to the left and 3 to the right (up and down take any)
                        e.ShowKeyDir = (byte) (e.showAttackKey == 1 ? Tools.NextInt(4) : e.showAttackKey);
                        e.showKeyTime = 24;
                    }
                }
                break;
            case 3: // attack: a swing every 4 frames, the 4th is a heavy one
                if (index % 4 == 1) {
                    atk++;
                    int wpn = Engine.RoleWeaponID;
                    f.addEftSword((byte) (atk % 2), (short) (isLeft == 1 ? x - 30 : x + w - 15), (short) (y - h + 16), (byte) isLeft, (short) (y + 1));
                    if (atk % 4 == 0) {
                        f.addEffectV(Effect.EFT_FOURTHHIT, (short) x, (short) y, (short) 0, (short) isLeft, (short) (y + 1));
                    }
                    if (hitEnemies(isLeft == 1 ? x - 50 : x + w - 10, 60, atk % 4 == 0 ? 4 : 2, false) > 0
                            && wpn != 0 && DaoNaiJiu[wpn] > 0 && !NaiJiuDown) {
                        DaoNaiJiu[wpn]--;
                        NaiJiuDown = true;
                        if (DaoNaiJiu[wpn] == 0 && e.gameRank != 0) {
                            GCanvas.setST(GCanvas.ST_BUYDAONAIJIU); // worn out: offer the repair
                        }
                    }
                    if (atk % 3 == 0 && !e.canCombo && e.showKeyTime == 0) { // 3 swings: up/down combo prompt
                        e.canCombo = true;
                        e.showKeyTime = 24;
                    }
                }
                break;
            case 4: // flame whirlwind kick
                x += 8 * dir;
                if (index == 0) {
                    f.addEffectV(Effect.EFT_JIAOTI, (short) x, (short) y, (short) 0, (short) isLeft, (short) (y + 1));
                }
                if (index == 6) {
                    f.addEffectV(Effect.EFT_VOLCANO, (short) (x + w / 2 + 40 * dir), (short) y, (short) 0, (short) 0, (short) (y + 2));
                }
                if (index % 3 == 1) {
                    hitEnemies(x - 50, w + 100, 4, false);
                }
                if (index >= 14) {
                    imgframe = 0;
                    SetRoleState((byte) 1);
                }
                break;
            case 6: // phantom fist
                x += 3 * dir;
                if (index % 2 == 0) {
                    f.addEffectV(Effect.EFT_JINGXIANG, (short) x, (short) y, (short) 0, (short) isLeft, (short) (y + 1));
                } else {
                    hitEnemies(isLeft == 1 ? x - 70 : x + w - 10, 80, 3, true);
                }
                if (index >= 12) {
                    SetRoleState((byte) 1);
                }
                break;
            case 7: // full-screen special
                if (index == 0) {
                    e.RedBgShine = 18;
                    f.addEftShakeScreen(16, 4);
                    f.addEffectV(Effect.EFT_SHANDIAN, (short) x, (short) y, (short) 0, (short) isLeft, (short) (y + 1));
                    f.addEftDart(x + w / 2, y - h / 2, y + 2); // the lotus bursts into darts
                }
                if (index % 6 == 5) {
                    for (int i = 0; e.GameEnemy != null && i < e.GameEnemy.length; i++) {
                        Role o = e.GameEnemy[i];
                        if (o.canBeHit() && o.x + o.w > Tools.setOffX && o.x < Tools.setOffX + 320) {
                            o.beHit(8, true);
                        }
                    }
                }
                if (index >= 20) {
                    SetRoleState((byte) 1);
                }
                break;
            case 5: // revive: get up, actstep keeps the hero safe
                if (index >= 12) {
                    SetRoleState((byte) 1);
                }
                break;
            case 9:
                x -= 3 * dir;
                if (index >= 6) {
                    SetRoleState((byte) 1);
                }
                break;
            case 10: // dash on foot, boost on the moto
                if (e.gameMode != Engine.MODE_DRIVE) {
                    x += 20 * dir;
                    if (index == 0) {
                        f.addEftMoveFog((byte) 0, (short) (x + w / 2), (short) y, (short) (-8 * dir), (short) (y - 1));
                    }
                    if (moto && index % 2 == 0) {
                        hitEnemies(x - 10, w + 20, 2, false);
                    }
                }
                if (index >= (e.gameMode == Engine.MODE_DRIVE ? 12 : 6)) {
                    SetRoleState((byte) 1);
                }
                break;
            case 11:
                if (index == 8) { // lands
                    f.addEftStompFog((short) (x + w / 2), (short) y, (byte) isLeft, (short) (y + 1));
                }
                if (index >= 20) {
                    SetRoleState((byte) 1);
                }
                break;
            case 13: // dead: the death screen once, in normal play
                if (index == 20 && e.gameMode == Engine.MODE_NORMAL && GCanvas.gameStatus == GCanvas.ST_PLAY) {
                    GCanvas.setST(GCanvas.ST_DEAD);
                }
                break;
            case 14: // mount or dismount (the chase keeps the moto)
                if (index == 4 && e.gameMode != Engine.MODE_DRIVE) {
                    e.RoleIsDrive = !e.RoleIsDrive;
                    w = e.RoleIsDrive ? 104 : TYPE[0][0];
                    h = e.RoleIsDrive ? 64 : TYPE[0][1];
                    if (e.RoleIsDrive) {
                        Tools.removeImage(84);
                        e.removeImgDao();
                    }
                }
                if (index >= 9) {
                    SetRoleState((byte) 1);
                }
                break;
        }
        if (moto || e.gameMode == Engine.MODE_DRIVE) {
            frameX = (short) x; // anchor of the boss-bomb test
            frameY = (short) (y - h / 2);
        }
        y = Math.max(m.MoveArea[2], Math.min(m.MoveArea[3], y));
        x = Math.max(m.MoveArea[0], x);
        if (e.gameMode == Engine.MODE_NORMAL) {
            x = Math.min(m.MoveArea[1] - w, x);
        }
        index++;
    }

    // an enemy in the moto's lane within 200 px ahead
    boolean enemyAhead() {
        Role[] en = Engine.me.GameEnemy;
        for (int i = 0; en != null && i < en.length; i++) {
            int d = (en[i].x - x) * (isLeft == 1 ? -1 : 1);
            if (en[i].canBeHit() && Math.abs(en[i].y - y) < 15 && d > -20 && d < 200) {
                return true;
            }
        }
        return false;
    }

    boolean canBeHit() {
        return type > 0 && type <= 9 && state != 0 && state < 13; // 13 down, 14 appearing, 15-17 scripted
    }

    // the hero's hit box (bx, width bw, hero's height, feet line +-20) against every enemy
    int hitEnemies(int bx, int bw, int mul, boolean daji) {
        Role[] en = Engine.me.GameEnemy;
        int n = 0;
        for (int i = 0; en != null && i < en.length; i++) {
            Role o = en[i];
            if (o.canBeHit() && Math.abs(o.y - y) < 20 && Tools.TopLeftHit(bx, y - h, bw, h, o.x, o.y - o.h, o.w, o.h)) {
                o.beHit(mul, daji);
                n++;
            }
        }
        return n;
    }

    // damage from the hero: (attack + weapon bonus) * mul / 2, x3 with pay5, crits double
    void beHit(int mul, boolean daji) {
        Effect f = GCanvas.me.effect;
        Role r = me;
        int cx = x + w / 2;
        f.addEFFECT_HIT((short) (cx - 10), (short) (y - h / 2), (short) r.isLeft, (short) (y + 1));
        if (daji) {
            f.addEffectV(Effect.EFT_DAJI, (short) cx, (short) (y - h / 2), (short) 0, (short) r.isLeft, (short) (y + 2));
        }
        if (type == 9) { // breakable object
            hp--;
            SetRoleState((byte) 9);
            if (hp <= 0) {
                kill();
            }
            return;
        }
        int wpn = Engine.RoleWeaponID;
        int d = r.attackpow + (wpn == 0 || DaoNaiJiu[wpn] > 0 ? RoleDaoProp[wpn][0] : 0);
        d = d * mul / 2 * (Message.pay5 ? 3 : 1);
        d += d * (10 - Tools.NextInt(20)) / 100;
        if (Tools.NextInt(100) < r.baoji + RoleDaoProp[wpn][1]) {
            d *= 2;
            r.hitAA = 1;
            f.addEFFECT_HIT2((short) (cx - 10), (short) (y - h / 2), (short) r.isLeft, (short) (y + 2));
            f.addCritnumber((short) (cx - 10), (short) (y - h - 10), (short) d, (short) 1000);
        } else {
            f.addNormalnumber((short) (cx - 10), (short) (y - h - 10), (short) d, (short) 1000);
        }
        hp -= d;
        showLife = 20;
        Engine.me.addCombo();
        if (hp <= 0) {
            kill();
        } else if (behitpower == 0 || state == 1 || state == 2) { // the boss only flinches when idle
            isLeft = r.x < x ? 1 : 0;
            SetRoleState((byte) 9);
        }
    }

    // knocked out by the hero: KO counted once, exp, drops
    void kill() {
        hp = 0;
        SetRoleState((byte) 13);
        if (type < 9) {
            KOEnemyNum++;
            me.AddExp((short) (exp * (Message.pay6 ? 2 : 1)));
        }
        RunDropItem();
    }

    /** The hero takes d from an attacker at fromX (the same rules as Effect's hits). */
    void hurt(int d, int fromX) {
        Engine e = Engine.me;
        GCanvas c = GCanvas.me;
        if (actstep != 0 || state == 13 || state == 10 || state == 14 || state == 5 || state == 4 || state == 6 || state == 7 || state == 11) {
            return;
        }
        e.temphp = hp;
        if (e.RoleIsDrive && e.gameMode == Engine.MODE_NORMAL) { // the moto takes it
            DfqMotoNaiJiu -= 10;
            if (DfqMotoNaiJiu <= 0) {
                DfqMotoNaiJiu = 0;
                SetRoleState((byte) 14);
            }
            return;
        }
        hp -= d;
        c.effect.addEftHurtRedFrame();
        c.effect.addEftBlood((byte) 0, (short) (x + w / 2), (short) (y - h / 2), (byte) isLeft, (short) (y + 1));
        if (Math.abs(fromX - x) > 10) {
            nextIsLeft = fromX < x;
            isLeft = nextIsLeft ? 1 : 0;
        }
        if (state != 9 && behitpower == 0 && e.gameMode == Engine.MODE_NORMAL) {
            SetRoleState((byte) 9);
        }
        if (hp <= 0 && e.xuepingNum == 0 && c.DeadEff == 0) {
            SetRoleState((byte) 13);
            c.DeadEff = 1;
        }
    }

    // a drive-mode role: obstacles and riders come toward the hero, the boss runs ahead
    void runDrive(Engine e) {
        Map m = GCanvas.me.map;
        Role r = me;
        index++;
        if (type == 8 || state == 0) {
            return; // the boss moves in AI_DRIVEBOSS
        }
        if (state == 13) {
            if (index > 8) {
                state = 0;
            }
            return;
        }
        x -= type == 16 ? 8 : type == 4 ? 4 : 0;
        y = Math.max(m.MoveArea[2], Math.min(m.MoveArea[3], y));
        if (r.state != 13 && Math.abs(r.y - y) < 20 && Tools.TopLeftHit(x, y - h, w, h, r.x, r.y - r.h, r.w, r.h)) {
            if (r.state != 10) {
                r.hurt(attackpow, x);
            }
            SetRoleState((byte) 13);
            r.AddExp((short) (exp * (Message.pay6 ? 2 : 1)));
            GCanvas.me.effect.addEftBaoZha(x + w / 2, y - h / 2, y + 1);
        }
        if (x + w < Tools.setOffX - 100) {
            state = 0;
        }
    }

    public void DrawRole(Graphics g) {
        if (state == 0 || this == me && actstep > 0 && (GCanvas.gameTime & 1) == 1) {
            return;
        }
        Engine e = Engine.me;
        if (this == me && e.RoleIsDrive) {
            Tools.DrawFrame_B_JAVA(g, 93, DfqMotoFrame, DfqMotoClip, x, y - 64, state == 10 ? 2 : index / 2 % 2, isLeft, y);
            if (e.showAttackKey > 0) { // the prompt's arrow (image 115 rows: up, down, left, right; 2 frames each)
                int k = e.ShowKeyDir * 2 + (GCanvas.gameTime & 1);
                Tools.addObject(114, x + w / 2 - 11, y - h - 30, 0, (k & 1) * 22, 22, 22, 20, (byte) 0, 1000);
                Tools.addObject(115, x + w / 2 - 7, y - h - 26, KEYCLIP[k][0], KEYCLIP[k][1], KEYCLIP[k][2], KEYCLIP[k][3], 20, (byte) 0, 1000);
            }
        } else if (type == 8 && this != me && e.gameMode == Engine.MODE_DRIVE) {
            Tools.DrawFrame_B_JAVA(g, 58, me.bossMotoFrame, me.bossMotoClip, x, y - 64, index / 2 % 3, isLeft, y);
        } else if (RoleFrameData[type] != null) {
            int f = 0;
            switch (state) {
                case 2: case 16: case 17: f = 1 + index / 2 % 2; break;
                case 3: f = index % 4 == 0 ? 3 : 4; break;
                case 4: case 6: case 7: f = index % 2 == 0 ? 7 : 4; break;
                case 9: f = 5; break;
                case 10: f = 1; break;
                case 5: f = index < 6 ? 6 : 0; break;
                case 11: case 13: f = 6; break;
                case 15: f = index % 2 == 0 ? 7 : 0; break;
            }
            if (state == 13 && this != me && index > 8 && (index & 1) == 1) {
                return; // the KO blinks out
            }
            Tools.DrawFrame_B_JAVA(g, type == 0 ? 84 : 40 + type, RoleFrameData[type], RoleClipData[type], x, y - h, f, isLeft, y);
            if (this == me && state == 3) { // the weapon in the hand
                Tools.addObject(85 + Engine.RoleWeaponID * 2 + (f == 4 ? 1 : 0), isLeft == 1 ? x - 20 : x + w - 12, y - h / 2, 36, (byte) isLeft, y + 1);
            }
        }
        e.drawShadow(x + w / 2 - 16, y - 4, y - 1);
    }

    /** Runs every enemy and object of the level (called on the hero). */
    public void RunEnemy(Graphics g) {
        Engine e = Engine.me;
        Role[] en = e.GameEnemy;
        Map m = GCanvas.me.map;
        Role r = me;
        for (int i = 0; en != null && i < en.length; i++) {
            Role o = en[i];
            if (o.state == 0) {
                continue;
            }
            if (o.showLife > 0) {
                o.showLife--;
            }
            if (o.actstep > 0) {
                o.actstep--;
            }
            if (o.type > 9) { // shop objects: stand on them and press 5
                if (Tools.hit(r.x, r.y, r.w, r.h, o.x, o.y, o.w, o.h)) {
                    e.payKeyIndex = (byte) (o.type - 9);
                }
                continue;
            }
            boolean ai = !e.EventCtrl && o.type < 9 && r.state != 13 && o.x + o.w > Tools.setOffX - 40 && o.x < Tools.setOffX + 360;
            if (ai && (o.state == 1 || o.state == 2)) {
                o.isLeft = r.x + r.w / 2 < o.x + o.w / 2 ? 1 : 0;
                int sp = TYPE[o.type][5];
                int reach = o.isLeft == 1 ? TYPE[o.type][6] : -TYPE[o.type][6];
                if (r.x + reach < m.MoveArea[0] || r.x + reach > m.MoveArea[1] - o.w) {
                    reach = -reach; // a wall stands on that side: go round to the hero's other side
                }
                int dx = r.x + reach - o.x;
                int dy = r.y - o.y;
                if (Math.abs(dx) <= sp * 2 && Math.abs(dy) <= 6) {
                    if (o.actstep == 0) {
                        o.SetRoleState((byte) 3);
                    } else if (o.state == 2) {
                        o.SetRoleState((byte) 1);
                    }
                } else {
                    o.state = 2;
                    o.Xmove = (short) Math.max(-sp, Math.min(sp, dx));
                    o.Ymove = (short) Math.max(-sp / 2 - 1, Math.min(sp / 2 + 1, dy));
                }
            }
            switch (o.state) {
                case 2:
                    o.x += o.Xmove;
                    o.y += o.Ymove;
                    break;
                case 3:
                    if (o.index == 4) {
                        o.strike(r);
                    }
                    if (o.type == 7 && o.index >= 2 && o.index <= 8) { // the cannon is drawn frame by frame
                        GCanvas.me.effect.addEftCannon((byte) (o.index - 2), (short) (o.isLeft == 1 ? o.x - 150 : o.x + o.w - 10), (short) o.y,
                                (byte) o.isLeft, o.attackpow);
                    }
                    if (o.index >= 10) {
                        o.actstep = 15 + Tools.NextInt(20);
                        o.SetRoleState((byte) 1);
                    }
                    break;
                case 9:
                    if (o.type != 9) {
                        o.x += o.isLeft == 1 ? 4 : -4;
                    }
                    if (o.index >= 5) {
                        o.SetRoleState((byte) 1);
                    }
                    break;
                case 13: // the KO lies, then goes (scripted ranks 45 and 60 keep it down)
                    if (o.index >= 16 && e.gameRank != 45 && e.gameRank != 60) {
                        o.state = 0;
                    }
                    break;
                case 14: // appears
                    if (o.index >= 6) {
                        o.SetRoleState((byte) 1);
                    }
                    break;
                case 16:
                case 17:
                    o.x += o.Xmove != 0 ? o.Xmove : 15;
                    break;
            }
            o.y = Math.max(m.MoveArea[2], Math.min(m.MoveArea[3], o.y));
            if (ai) {
                o.x = Math.max(m.MoveArea[0], Math.min(m.MoveArea[1] - o.w, o.x));
            }
            o.index++;
        }
    }

    // an enemy's blow at the hero r: thrown for types 3, 4, 5, 8 (every other), cannon for 7, else melee
    void strike(Role r) {
        Effect f = GCanvas.me.effect;
        if (type == 5) { // the ninja (long-blade thief): its dart flies at the hero's chest
            f.addEffectV(Effect.EFT_SHOTFLY_RENZHE, (short) (isLeft == 1 ? x - 15 : x + w), (short) (y - r.h / 2), (short) 0, (short) isLeft, attackpow);
        } else if (type == 3) {
            f.addEftSwordFly((short) (isLeft == 1 ? x - 45 : x + w), (short) y, (byte) isLeft, attackpow);
        } else if (type == 4) {
            f.addEftShotFly((short) (isLeft == 1 ? x - 15 : x + w), (short) (y - r.h / 2 - 13), (short) isLeft, attackpow);
        } else if (type == 8 && Tools.NextInt(2) == 0) {
            f.addEftBossBoom((short) 0, (short) r.x, (short) r.y, (short) (r.y + 1));
        } else if (type != 7 && Math.abs(r.y - y) < 16 && Tools.TopLeftHit(isLeft == 1 ? x - 30 : x + w - 10, y - h, 40, h, r.x, r.y - r.h, r.w, r.h)) {
            r.hurt(attackpow, x);
        }
    }

    public void DrawEnemy(Graphics g) {
        Role[] en = Engine.me.GameEnemy;
        for (int i = 0; en != null && i < en.length; i++) {
            Role o = en[i];
            if (o.state == 0) {
                continue;
            }
            o.DrawRole(g);
            if (o.showLife > 0 && o.type < 9) { // life bar
                Tools.addObject((byte) 1, o.x, o.y - o.h - 8, o.w, 4, true, 20, 0x400000, o.y + 1);
                Tools.addObject((byte) 1, o.x, o.y - o.h - 8, o.w * Math.max(0, o.hp) / o.maxhp, 4, true, 20, 0xff2020, o.y + 2);
            }
            if (o.type > 9 && Engine.me.payKeyIndex == o.type - 9) {
                Tools.addObject((byte) 4, "\u6309\uff15\u952e", o.x + o.w / 2, o.y - o.h - 4, 33, 0xffff00, 1000);
            }
        }
    }

    /** Moves at once by (dx, dy) and keeps walking that way (state 2). */
    public void roleMove(int dx, int dy) {
        x += dx;
        y += dy;
        Xmove = (short) dx;
        Ymove = (short) dy;
        isLeft = dx < 0 ? 1 : dx > 0 ? 0 : isLeft;
        nextIsLeft = isLeft == 1;
        state = 2;
    }

    /** Sets the walk toward (tx, ty); true once there (the walk itself is RunRole's / RunEnemy's). */
    public boolean RunToPoint(short tx, short ty) {
        int sp = type == 0 ? 10 : Math.max(4, TYPE[type][5]);
        int dx = tx - x;
        int dy = ty - y;
        if (Math.abs(dx) <= sp && Math.abs(dy) <= sp) {
            x = tx;
            y = ty;
            Xmove = Ymove = 0;
            return true;
        }
        Xmove = (short) Math.max(-sp, Math.min(sp, dx));
        Ymove = (short) Math.max(-sp, Math.min(sp, dy));
        if (dx != 0) {
            isLeft = dx < 0 ? 1 : 0;
            nextIsLeft = dx < 0;
        }
        return false;
    }

    /** The hero gains exp; level-ups to 99 raise hp, rage, attack and crit. */
    public void AddExp(short add) {
        Role r = me;
        r.exp += add;
        boolean up = false;
        while (r.level < 99 && r.exp >= getlvlupExp(r.level)) {
            r.exp -= getlvlupExp(r.level);
            r.level++;
            r.maxhp += 40;
            r.hp = r.maxhp;
            r.maxrage += 10;
            r.attackpow += 4;
            if (r.level % 5 == 0) {
                r.baoji++;
            }
            up = true;
        }
        if (r.level >= 99) {
            r.exp = (short) Math.min(r.exp, getlvlupExp(r.level) - 1);
        }
        if (up) {
            GCanvas.me.effect.addEftlvlup((short) r.x, (short) r.y, (short) (r.y + 1));
            Engine.me.initXueLanPing();
            // slow levelling at every 10th level: offer the double exp
            if (r.level % 10 == 0 && !Message.pay6 && Engine.me.gameRank != 0 && GCanvas.gameStatus == GCanvas.ST_PLAY) {
                GCanvas.setST(GCanvas.ST_BUYSHUANGBEIJINYAN);
            }
        }
    }

    public short getlvlupExp(short level) {
        return Engine.me.getlvlupExp(level);
    }

    /** Drops of a knocked-out enemy or a broken object: gold always, potions now and then. */
    public void RunDropItem() {
        Effect f = GCanvas.me.effect;
        int cx = x + w / 2;
        for (int i = 1 + Tools.NextInt(3); i > 0; i--) {
            f.addEffectV(Effect.EFT_GOLD, (short) cx, (short) y, (short) 0, (short) (1 + Tools.NextInt(8)), (short) y);
        }
        int n = Tools.NextInt(100);
        if (n < 25 || type == 9 && n < 60) {
            f.addEffectV(n % 2 == 0 ? Effect.EFT_XuePing : Effect.EFT_LanPing, (short) cx, (short) y, (short) 0, (short) (1 + n % 2), (short) y);
        }
    }

    /** The drive boss keeps ahead of the hero and drops bombs in his lane; it flees once he is down. */
    public void AI_DRIVEBOSS() {
        Role r = me;
        if (r.hp > 0 && r.state != 13 && r.state != 15) {
            x += (r.x + 150 - x) / 3;
            y += r.y > y ? 2 : r.y < y ? -2 : 0;
            if (index % 14 == 0) {
                GCanvas.me.effect.addEffectV(Effect.EFT_BOSS_BOMB, (short) (r.x + 120), (short) (r.y - r.h / 2), (short) 0, (short) 0, (short) 0);
            }
        } else {
            x += Xmove > 0 ? Xmove : 20;
        }
        frameX = (short) x;
        frameY = (short) (y - h / 2);
    }

    public short[][] ReadClip(String name) {
        return GCanvas.me.readClipData(name);
    }

    public short[][] ReadFrame(String name) {
        return GCanvas.me.readFrameData(name);
    }

    public short[][] readFrameData(String name) {
        return GCanvas.me.readFrameData(name);
    }
}
