import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Continue, new game, loading, the opening story, the intro curtain and the rank 0 tutorial, keys from the menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoryTest {
    static Engine e;

    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.startToMenu();
        e = GCanvas.me.engine;
    }

    /** From the main menu, moves right to item and confirms with LS. */
    static void menu(int item) throws Exception {
        for (int i = 0; i < 8 && GCanvas.index != item; i++) {
            GameHost.press(GameHost.RIGHT, 0);
        }
        GameHost.press(GameHost.LS, 2);
    }

    static String locks() {
        String s = "";
        for (int i = 0; i < 14; i++) {
            s += e.keyLockStatus[i];
        }
        return s;
    }

    /** The saved rank (after the 61 gold bytes), or -1 with no save; read once the current frame, which may write it, ends. */
    static int savedRank() throws Exception {
        GameHost.frames(1);
        RecordStore rs = RecordStore.openRecordStore("save", true);
        byte[] b = rs.getNumRecords() == 0 ? null : rs.getRecord(1);
        rs.closeRecordStore();
        if (b == null) {
            return -1;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        in.skipBytes(61);
        return in.readShort();
    }

    /**
     * Plays the tutorial as its hints ask until eventIndex is until or rank 0 is left: OK closes a
     * finished talk box (0 reveals more), then the one key each lesson teaches.
     */
    static void tutorial(int until) throws Exception {
        for (int f = 0; f < 2000 && e.gameRank == 0 && e.eventIndex != until; f++) {
            int k = 0;
            if (GCanvas.gameStatus == GCanvas.ST_PLAY && e.EventV.size() > 0 && e.nowEvent == 0) {
                k = e.talkisWait == 1 ? GameHost.OK : 48;
            } else if (GCanvas.gameStatus == GCanvas.ST_PLAY && e.EventV.size() == 0) {
                int[] keys = {16, 53, 18, 53, 24, 53, 22, 50, 27, 56, 36, 49, 40, 35, 61, 55};
                for (int i = 0; i < keys.length; i += 2) {
                    if (e.eventIndex == keys[i]) {
                        k = keys[i + 1];
                    }
                }
            }
            if (k != 0) {
                GameHost.press(k, 1);
            } else {
                GameHost.frames(1);
            }
        }
    }

    @Test
    public void a_continueWithoutSave() throws Exception {
        menu(1);
        assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
        assertEquals(-1, savedRank());
        GameHost.frames(35); // the notice closes
    }

    /** Continue with a save but no full-game flag asks billing type 11; unpaid returns to the menu. */
    @Test
    public void b_continueWithSaveUnpaid() throws Exception {
        e.gameMode = 2;
        GCanvas.me.writeDB();
        menu(1);
        assertEquals(GCanvas.ST_PP, GCanvas.gameStatus);
        assertEquals(11, Message.ppType);
        assertEquals(0, e.gameMode);
        GameHost.press(GameHost.LS, 2);
        assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
    }

    /** With a save, new game asks first: OK is ignored, RS goes back, LS starts rank 0 in mode 0. */
    @Test
    public void c_newGameWithSave() throws Exception {
        e.gameMode = 2;
        menu(0);
        assertEquals(GCanvas.ST_ISNEWGAME, GCanvas.gameStatus);
        GameHost.press(GameHost.OK, 1);
        assertEquals(GCanvas.ST_ISNEWGAME, GCanvas.gameStatus);
        GameHost.press(GameHost.RS, 1);
        assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
        menu(0);
        GameHost.press(GameHost.LS, 0);
        assertEquals(GCanvas.ST_LOAD, GCanvas.gameStatus);
        assertEquals(0, e.gameMode);
        assertEquals(0, e.gameRank);
        assertEquals(1, Role.me.level);
    }

    /** Loading runs InitGame step by step (keys ignored), then rank 0 opens the story, all keys open. */
    @Test
    public void d_loading() throws Exception {
        GameHost.press(GameHost.RS, 0);
        GameHost.waitState(GCanvas.ST_STARTINFO, 30000);
        assertEquals("11111111111111", locks());
        assertEquals(0, e.eventIndex);
        assertTrue(e.addHpnum > 0);
        assertEquals(GCanvas.me.map.InitRoleXY[0], Role.me.x);
    }

    /** LS skips one of the four pages once its slide is over; after the last one the curtain opens. */
    @Test
    public void e_openingStory() throws Exception {
        for (int page = 0; page < 4; page++) {
            GameHost.waitFor(new GameHost.Condition() {
                public boolean holds() {
                    return GCanvas.index <= 0 && GCanvas.gameStatus == GCanvas.ST_STARTINFO;
                }
            }, 20000);
            GameHost.frames(2);
            GameHost.press(GameHost.LS, 1);
            assertEquals(page < 3 ? GCanvas.ST_STARTINFO : GCanvas.ST_OPENEFT, GCanvas.gameStatus);
        }
        assertTrue(e.EventCtrl);
    }

    @Test
    public void f_introCurtain() throws Exception {
        int start = GCanvas.gameTime;
        GameHost.press(GameHost.LS, 1);
        assertEquals(GCanvas.ST_OPENEFT, GCanvas.gameStatus);
        GameHost.waitState(GCanvas.ST_PLAY, 20000);
        assertTrue(GCanvas.gameTime - start >= 30);
    }

    /** The script locks all keys but the one it teaches; at event 70 it saves rank 1 in drive mode. */
    @Test
    public void g_tutorial() throws Exception {
        tutorial(16);
        GameHost.frames(3);
        assertEquals("00001000000000", locks());
        GameHost.press(49, 2);
        GameHost.press(-6, 2);
        assertEquals(16, e.eventIndex);
        assertEquals(GCanvas.ST_PLAY, GCanvas.gameStatus);
        tutorial(34);
        assertEquals(190 - 104, e.GameEnemy[0].y); // event 31's first enemy stands in the 190 row, as its mirror on the right does
        tutorial(36);
        assertEquals("10000000000000", locks());
        GameHost.press(35, 2);
        assertEquals(36, e.eventIndex);
        tutorial(99);
        assertEquals(1, e.gameRank);
        assertEquals(1, e.gameMode);
        assertTrue(e.RoleIsDrive);
        assertEquals(1, GCanvas.me.RankState[0]);
        assertEquals(1, savedRank());
        GameHost.waitState(GCanvas.ST_PLAY, 30000);
        assertEquals("11111111111111", locks());
    }
}
