import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 10-17, 21 and 25 on foot: rank 2 from a save (three counted enemies and a crate), then rank 3. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
    static final int OK = GameHost.OK, LEFT = GameHost.LEFT, RIGHT = GameHost.RIGHT, UP = GameHost.UP, DOWN = GameHost.DOWN;
    static Engine e;
    static Role r;

    @BeforeClass
    public static void play() throws Exception {
        GameHost.startToMenu();
        GameHost.playRank(2);
        e = Engine.me;
        r = Role.me;
    }

    static void key(int k) throws Exception {
        GameHost.press(k, 0);
    }

    static void idle() throws Exception {
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                return r.state == 1 && GCanvas.gameStatus == GCanvas.ST_PLAY;
            }
        }, 30000);
    }

    /** Waits for the hero to stand (state 1), then presses k. */
    static void idleKey(int k) throws Exception {
        idle();
        GameHost.press(k, 1);
    }

    /** One key toward centre x cx, feet y (up/down first); true once within reach (and facing it with face). */
    static boolean toward(int cx, int y, int reach, boolean face) throws Exception {
        int dx = cx - r.x - r.w / 2, dy = y - r.y;
        if (Math.abs(dy) > 8) {
            key(dy < 0 ? UP : DOWN);
        } else if (Math.abs(dx) > reach || face && dx < 0 != (r.isLeft == 1)) {
            key(dx < 0 ? LEFT : RIGHT);
        } else {
            return true;
        }
        return false;
    }

    /** Walks up to o as a player does and, when strike is set, attacks until it is down. */
    static void fight(Role o, boolean strike) throws Exception {
        long end = System.currentTimeMillis() + 90000;
        while (o.canBeHit() && r.state != 13 && GCanvas.gameStatus == GCanvas.ST_PLAY && System.currentTimeMillis() < end) {
            if (toward(o.x + o.w / 2, o.y, 40, true)) {
                if (!strike) {
                    return;
                }
                key(OK);
            }
        }
    }

    /** The newest effect of the given type in play, or null. */
    static short[] effect(int type) {
        short[] c = null;
        for (int j = 0; j < Effect.EffectV.size(); j++) {
            short[] t = (short[]) Effect.EffectV.elementAt(j);
            c = t[0] == type ? t : c;
        }
        return c;
    }

    /** Walks over the dropped coins until the score rises. */
    static void pickGold() throws Exception {
        int s = e.Jifen;
        for (int i = 0; i < 200 && e.Jifen == s; i++) {
            short[] c = effect(Effect.EFT_GOLD);
            if (c == null || toward(c[1] + 7, c[2] + 4, 8, false)) {
                GameHost.frames(1);
            }
        }
        assertTrue(e.Jifen > s);
    }

    /** Job 11: 5 attacks; hits wear the weapon, count the combo, KO once with exp (level 2 at getlvlupExp(1) = 2), drop gold. */
    @Test
    public void a_attackKnocksOutOnce() throws Exception {
        Role o = e.GameEnemy[0];
        key(OK);
        assertEquals(3, r.state);
        fight(o, true);
        assertTrue(e.comboNumber > 0);
        assertEquals(1, Role.KOEnemyNum);
        assertEquals(13, o.state);
        assertEquals(2, r.level);
        assertEquals(1, r.exp); // 3 exp: 2 for level 2, 1 left
        assertTrue(Role.DaoNaiJiu[1] < Role.RoleDaoProp[1][2] / 2);
        for (int i = 0; i < 6; i++) {
            key(OK);
        }
        assertEquals(1, Role.KOEnemyNum);
        pickGold();
    }

    /** Job 10: a step right, a dash on a quick second press, a step up; the camera follows. */
    @Test
    public void b_moveAndDash() throws Exception {
        r.behitpower = 1; // blows still land but no longer knock the hero into hurt (9), which breaks a step or dash
        idle();
        GameHost.frames(5); // past the double-tap window of the last step
        int x = r.x, y = r.y;
        GameHost.display().keyPressed(RIGHT);
        GameHost.frames(3);
        GameHost.display().keyReleased(RIGHT);
        GameHost.frames(1);
        assertTrue(r.x > x);
        assertEquals(1, r.state);
        GameHost.frames(5);
        x = r.x;
        key(RIGHT);
        key(RIGHT); // again within 4 frames, facing right
        assertEquals(10, r.state);
        GameHost.frames(6);
        assertTrue(r.x >= x + 60);
        assertTrue(Tools.setOffX > 0);
        idleKey(UP);
        assertTrue(r.y < y);
        r.behitpower = 0;
    }

    static void swingToPrompt() throws Exception {
        idleKey(OK);
        for (int i = 0; i < 40 && !e.canCombo; i++) {
            key(OK);
        }
        assertTrue(e.canCombo);
    }

    /** Job 12: three swings bring the prompt; up gives state 6, down state 4, another key cancels it and walks. */
    @Test
    public void c_directionCombos() throws Exception {
        r.behitpower = 1; // blows still land but no longer knock the hero into hurt (9), where up and down only walk
        swingToPrompt();
        key(UP);
        assertEquals(6, r.state);
        swingToPrompt();
        key(DOWN);
        assertEquals(4, r.state);
        swingToPrompt();
        key(LEFT);
        assertFalse(e.canCombo);
        assertEquals(1, r.isLeft);
        r.behitpower = 0;
    }

    /** Waits for the offer st, checks the weapon or exp rule behind it, and backs out to play. */
    static void offer(final int st) throws Exception {
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                return GCanvas.gameStatus == st;
            }
        }, 60000);
        GameHost.frames(12);
        key(GameHost.RS);
        GameHost.waitState(GCanvas.ST_PLAY, 10000);
    }

    static void rage(int k, int st, int cost) throws Exception {
        e.lanpingNum = 0; // drunk or picked up: none left to refill the rage
        idle();
        int rage = r.rage;
        GameHost.press(k, 1);
        assertEquals(st, r.state);
        assertTrue(r.rage >= rage - cost && r.rage < rage - cost + 10); // the few frames since recover a little
    }

    /** The rage the hero gains over 12 frames. */
    static int recovered() throws Exception {
        int rage = r.rage;
        GameHost.frames(12);
        return r.rage - rage;
    }

    /**
     * Job 13 (no rage potions left): '*' 30 -> 6, '0' 80 -> 4, '#' 160 -> 7 hits the enemies; short rage -> the offer.
     * Rage recovers every frame, five times as fast with pay4.
     */
    @Test
    public void f_rageSkills() throws Exception {
        e.isTiShiNuqi1 = 1;
        e.EnemyLen++; // one KO short: the exit, by which the special may down the last enemy, stays shut
        Role o = e.GameEnemy[2];
        for (int i = 2; i > 0; i--) {
            o = e.GameEnemy[i].canBeHit() ? e.GameEnemy[i] : o;
        }
        fight(o, false); // the next enemy, in reach of the special
        int hp = o.hp;
        rage(35, 7, 160);
        GameHost.waitFor(new GameHost.Condition() { // the special's dart burst, after the 10-frame freeze
            public boolean holds() {
                return GCanvas.me.effect.DartV.size() > 0;
            }
        }, 10000);
        GameHost.frames(20);
        assertTrue(o.hp < hp);
        idle();
        int slow = recovered();
        Message.pay4 = true;
        int fast = recovered();
        Message.pay4 = false;
        assertTrue(slow > 0 && fast > 3 * slow);
        idleKey(LEFT); // the kicks below carry the hero away from the exit
        rage(42, 6, 30);
        rage(48, 4, 80);
        r.rage = 40; // short of the kick's 80
        idleKey(48);
        assertEquals(GCanvas.ST_BUYNUQIZHIYUAN, GCanvas.gameStatus);
        GameHost.frames(12);
        key(GameHost.RS);
        GameHost.waitState(GCanvas.ST_PLAY, 10000);
        e.EnemyLen--;
    }

    static void waitHero(final int st) throws Exception {
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                return r.state == st;
            }
        }, 20000);
    }

    /** Job 14: '1' cycles 1 -> 2 -> 0 (3 skipped without pay1) -> 1; with pay1 it reaches 3. */
    @Test
    public void d_weaponSwitch() throws Exception {
        int[] seen = new int[6];
        for (int i = 0; i < 6; i++) {
            Message.pay1 = i >= 3;
            idleKey(49);
            seen[i] = Engine.RoleWeaponID;
        }
        Message.pay1 = false;
        assertEquals("[2, 0, 1, 2, 3, 0]", java.util.Arrays.toString(seen));
    }

    /** Job 15: '7' without pay3 -> ST_BUYCHE; with pay3 mount (14, 104x64), hits wear the moto, '7' dismounts; worn out -> ST_BUYCHE. */
    @Test
    public void e_moto() throws Exception {
        idleKey(55);
        assertEquals(GCanvas.ST_BUYCHE, GCanvas.gameStatus);
        GameHost.frames(12);
        key(GameHost.RS);
        GameHost.waitState(GCanvas.ST_PLAY, 10000);
        Message.pay3 = true;
        idleKey(55);
        assertEquals(14, r.state);
        waitHero(1);
        assertTrue(e.RoleIsDrive);
        assertEquals(104, r.w);
        assertEquals(64, r.h);
        idleKey(55);
        waitHero(1);
        assertFalse(e.RoleIsDrive);
        assertEquals(48, r.w);
        Role.DfqMotoNaiJiu = 0;
        idleKey(55);
        assertEquals(GCanvas.ST_BUYCHE, GCanvas.gameStatus);
        assertFalse(Message.pay3);
        GameHost.frames(12);
        key(GameHost.RS);
        GameHost.waitState(GCanvas.ST_PLAY, 10000);
    }

    /** Job 17: under half hp the hero drinks HP potions until full (a blow may land after). */
    @Test
    public void g_potions() throws Exception {
        int n = e.xuepingNum;
        r.hp = (short) (r.maxhp / 4);
        GameHost.frames(3);
        assertTrue(r.hp > r.maxhp / 2);
        assertEquals(n - 3, e.xuepingNum); // 30% of max hp each
    }

    /**
     * Jobs 21 and 12 on the moto: all down, walking into the exit passes to rank 3; there the exit stays shut while
     * enemies stand, and riding at them brings the moto's direction prompt.
     */
    @Test
    public void h_clearRank() throws Exception {
        for (int i = 0; i < e.GameEnemy.length; i++) {
            if (e.GameEnemy[i].type < 9) {
                fight(e.GameEnemy[i], true);
            }
        }
        assertEquals(e.EnemyLen, Role.KOEnemyNum);
        for (int i = 0; i < 200 && GCanvas.gameStatus == GCanvas.ST_PLAY; i++) {
            key(RIGHT);
        }
        assertEquals(GCanvas.ST_PASSEFT, GCanvas.gameStatus);
        GameHost.waitState(GCanvas.ST_LOAD, 20000);
        GameHost.waitState(GCanvas.ST_PLAY, 30000);
        assertEquals(3, e.gameRank);
        assertEquals(0, Role.KOEnemyNum);
        int[] potionY = new int[2]; // rank 3's two HP potions at x 100 keep their rows, 20 apart
        for (int j = 0, n = 0; j < Effect.EffectV.size(); j++) {
            short[] t = (short[]) Effect.EffectV.elementAt(j);
            if (t[0] == Effect.EFT_XuePing && t[1] == 100) {
                potionY[n++] = t[2];
            }
        }
        assertEquals(20, Math.abs(potionY[0] - potionY[1]));
        for (int i = 0; i < 200 && r.x + r.w < GCanvas.me.map.MoveArea[1]; i++) {
            key(RIGHT);
        }
        assertEquals(GCanvas.ST_PLAY, GCanvas.gameStatus);
        assertTrue(Role.KOEnemyNum < e.EnemyLen);
        Message.pay3 = true;
        Role.DfqMotoNaiJiu = 1000;
        idleKey(55);
        waitHero(1);
        // riding at a live enemy, every third shot brings a direction prompt; its key gives the prompted skill
        Role o = null;
        for (int i = 0; i < e.GameEnemy.length; i++) {
            o = e.GameEnemy[i].type < 9 && e.GameEnemy[i].canBeHit() ? e.GameEnemy[i] : o;
        }
        r.rage = r.maxrage;
        for (int i = 0; i < 300 && e.showAttackKey == 0; i++) {
            if (toward(o.x + o.w / 2, o.y, 120, true)) {
                GameHost.frames(1);
            }
        }
        int want = e.showAttackKey == 1 ? 6 : 4;
        key(new int[] {UP, DOWN, LEFT, RIGHT}[e.ShowKeyDir]);
        assertEquals(want, r.state);
        idleKey(55);
        waitHero(1);
    }

    /** Job 25: out of potions and near death, the enemies kill the hero: state 13, then ST_DEAD. */
    @Test
    public void i_death() throws Exception {
        e.xuepingNum = 0;
        e.isTiShiYaopin1 = 1;
        r.hp = 1;
        // an enemy may be between blows for up to 35 frames: stand by each live one in turn until one lands
        long end = System.currentTimeMillis() + 120000;
        while (r.state != 13 && System.currentTimeMillis() < end) {
            for (int i = 0; i < e.GameEnemy.length && r.state != 13; i++) {
                if (e.GameEnemy[i].type < 9 && e.GameEnemy[i].canBeHit()) {
                    fight(e.GameEnemy[i], false);
                    GameHost.frames(30);
                }
            }
            GameHost.frames(1);
        }
        assertEquals(13, r.state);
        GameHost.waitState(GCanvas.ST_DEAD, 10000);
    }
}
