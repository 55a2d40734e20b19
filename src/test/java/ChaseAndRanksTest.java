import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** New game to the rank 1 chase and its pursuit, rank select, and the game's end at rank 60. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChaseAndRanksTest {
    static Engine e;
    static boolean sawPP;

    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.startToMenu();
        e = StoryTest.e = GCanvas.me.engine;
    }

    /** Runs frames until done holds: talk boxes closed with OK, story text with LS, buy prompts with RS. */
    static void play(GameHost.Condition done, int max) throws Exception {
        for (int f = 0; f < max && !done.holds(); f++) {
            step();
        }
        assertTrue("state " + GCanvas.gameStatus + " event " + e.eventIndex, done.holds());
    }

    static void step() throws Exception {
        int st = GCanvas.gameStatus;
        sawPP |= st == GCanvas.ST_PP;
        if (st == GCanvas.ST_BUYYAOPIN || st == GCanvas.ST_BUYNUQIZHIYUAN || st == GCanvas.ST_BUYSHUANGBEIJINYAN) {
            GameHost.frames(12);
            GameHost.press(GameHost.RS, 1);
        } else if (st == GCanvas.ST_PLAY && GCanvas.systemEvent != 0) {
            GameHost.press(GameHost.LS, 1);
        } else if (st == GCanvas.ST_PLAY && e.EventV.size() > 0 && e.nowEvent == 0) {
            GameHost.press(e.talkisWait == 1 ? GameHost.OK : 48, 1);
        } else {
            GameHost.frames(1);
        }
    }

    static GameHost.Condition state(final int st) {
        return new GameHost.Condition() {
            public boolean holds() {
                return GCanvas.gameStatus == st;
            }
        };
    }

    static void menuTo(int st, int downs) throws Exception {
        GameHost.press(GameHost.LS, 1);
        for (int i = 0; i < downs; i++) {
            GameHost.press(GameHost.DOWN, 0);
        }
        GameHost.press(GameHost.LS, 1);
        assertEquals(st, GCanvas.gameStatus);
    }

    /** Rank 60's script to its end: ST_PASSGAME, endless unlocked and saved; LS after frame 70 picks endless. */
    @Test
    public void a_completionAndEndless() throws Exception {
        GameHost.playRank(60);
        Role.me.attackpow = 6000; // a hero levelled for rank 60
        Role.me.hp = Role.me.maxhp = 30000;
        for (int f = 0; f < 3000 && e.gameRank == 60 && GCanvas.gameStatus != GCanvas.ST_PASSGAME; f++) {
            Role t = null;
            for (int i = 0; e.GameEnemy != null && i < e.GameEnemy.length; i++) {
                Role r = e.GameEnemy[i];
                t = r.state != 0 && r.state != 13 && r.type < 9 ? r : t;
            }
            if (GCanvas.gameStatus != GCanvas.ST_PLAY || e.EventV.size() > 0 || e.EventCtrl || t == null) {
                step();
                continue;
            }
            int dx = t.x - Role.me.x, dy = t.y - Role.me.y;
            GameHost.press(dy > 8 ? GameHost.DOWN : dy < -8 ? GameHost.UP : dx > 50 ? GameHost.RIGHT : dx < -50 ? GameHost.LEFT : 53, 1);
        }
        GameHost.waitState(GCanvas.ST_PASSGAME, 10000);
        assertEquals(60, StoryTest.savedRank());
        assertEquals(1, GCanvas.me.RankState[6]);
        GameHost.press(GameHost.LS, 1);
        assertEquals(GCanvas.ST_PASSGAME, GCanvas.gameStatus);
        GameHost.frames(72);
        GameHost.press(GameHost.LS, 1);
        assertEquals(GCanvas.ST_CHANGERANK, GCanvas.gameStatus);
        assertEquals(6, GCanvas.index);
        GameHost.press(GameHost.LS, 0);
        assertEquals(101, e.gameRank);
        assertEquals(101, StoryTest.savedRank());
        GameHost.waitState(GCanvas.ST_PLAY, 30000);
    }
    /** In-game menu item 3 asks first; locked chapters and RS do nothing; endless (unlocked) loads again. */
    @Test
    public void b_rankSelect() throws Exception {
        menuTo(GCanvas.ST_ISCHANGERANK, 3);
        GameHost.press(GameHost.RS, 1);
        assertEquals(GCanvas.ST_MIDMENU, GCanvas.gameStatus);
        GameHost.press(GameHost.LS, 1);
        GameHost.press(GameHost.LS, 1);
        assertEquals(GCanvas.ST_CHANGERANK, GCanvas.gameStatus);
        GameHost.press(GameHost.RS, 1);
        GameHost.press(GameHost.LEFT, 1);
        GameHost.press(GameHost.LEFT, 1);
        GameHost.press(GameHost.LS, 1); // chapter 5, locked
        assertEquals(GCanvas.ST_CHANGERANK, GCanvas.gameStatus);
        GameHost.press(GameHost.RIGHT, 1);
        GameHost.press(GameHost.LS, 0);
        assertEquals(GCanvas.ST_LOAD, GCanvas.gameStatus);
        assertEquals(101, e.gameRank);
        GameHost.waitState(GCanvas.ST_PLAY, 30000);
    }

    /** New game over the save, the tutorial, then the chase: waves, the boss, losing, the pursuit, unpaid. */
    @Test
    public void c_chaseLostUnpaid() throws Exception {
        menuTo(GCanvas.ST_ISTOMENU, 4);
        GameHost.press(GameHost.LS, 1);
        StoryTest.menu(0); // the save (with the full game) is loaded first
        GameHost.press(GameHost.LS, 0);
        Message.pay11 = false;
        assertEquals(GCanvas.ST_LOAD, GCanvas.gameStatus);
        assertEquals(0, e.gameRank);
        assertEquals(0, e.Jifen);
        for (int f = 0; f < 3000 && GCanvas.gameStatus != GCanvas.ST_PLAY; f++) {
            GameHost.press(GCanvas.gameStatus == GCanvas.ST_STARTINFO && GCanvas.index <= 0 ? GameHost.LS : 0, 2);
        }
        StoryTest.tutorial(99);
        play(new GameHost.Condition() {
            public boolean holds() {
                return e.eventIndex == 22 && !e.EventCtrl && GCanvas.gameStatus == GCanvas.ST_PLAY;
            }
        }, 600);
        assertEquals(1, e.gameMode);
        GameHost.press(GameHost.RIGHT, 0);
        assertEquals(10, Role.me.state); // boost
        // 25 map widths on, the view wraps back into the second width and the hero keeps his place in it
        int m = GCanvas.me.map.sceen_maxX;
        Tools.setOffX += 25 * m;
        Role.me.x = Tools.setOffX + 200; // the boost has carried him ahead of the view
        GameHost.frames(1);
        assertTrue(Tools.setOffX < 2 * m);
        assertTrue(Role.me.x - Tools.setOffX > 100);
        final boolean[] boss = new boolean[1];
        play(new GameHost.Condition() {
            public boolean holds() {
                for (int i = 0; e.driveRole != null && i < e.driveRole.length; i++) {
                    boss[0] |= e.driveRole[i].type == 8;
                }
                return e.gameMode == 2;
            }
        }, 3000);
        assertTrue(boss[0]);
        assertEquals(5, e.eventIndex); // the lost chase runs its steps 2..5 once
        play(state(GCanvas.ST_PP), 600);
        assertEquals(11, Message.ppType);
        assertEquals(30 + 2, e.eventIndex);
        GameHost.press(GameHost.LS, 2);
        assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
        assertEquals(1, StoryTest.savedRank());
    }

    /** The full game bought, continue replays the pursuit, whose script then opens rank 1 on foot. */
    @Test
    public void d_pursuitPaid() throws Exception {
        Message.pay11 = true;
        GCanvas.me.writeDB();
        sawPP = false;
        StoryTest.menu(1);
        play(new GameHost.Condition() {
            public boolean holds() {
                return e.gameMode == 0 && GCanvas.gameStatus == GCanvas.ST_PLAY;
            }
        }, 1500);
        assertFalse(sawPP);
        assertEquals(1, e.gameRank);
        assertTrue("hp " + Role.me.hp, Role.me.hp > 0); // the lost chase must not leave the hero dead
    }

}
