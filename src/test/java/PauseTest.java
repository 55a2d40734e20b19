import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A start that answers 'no' to the sound question, a pause and resume with the sound off, a new game with no save. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.startToMenu();
    }

    @Test
    public void a_soundQuestionNoLeavesTheMusicOff() {
        assertEquals(0, Sound.isOpen);
        assertEquals(0, Sound.volume);
        assertNull(Sound.player);
    }

    @Test
    public void b_resumeWithTheSoundOffStartsNoMusic() throws Exception {
        GameHost.press(GameHost.LEFT, 0);
        GameHost.press(GameHost.LEFT, 0);
        GameHost.press(GameHost.LEFT, 0);
        GameHost.press(GameHost.LS, 2); // item 5, more games
        GCanvas.me.showNotify();
        assertEquals(GCanvas.ST_PAUSE, GCanvas.gameStatus);
        GameHost.press(GameHost.RS, 2);
        assertEquals(GCanvas.ST_MOREGAME, GCanvas.gameStatus);
        assertNull(Sound.player);
    }

    /** Job 4: with no save, new game loads rank 0 at once with the starting hero (no confirmation). */
    @Test
    public void c_newGameWithoutSave() throws Exception {
        GameHost.press(GameHost.RS, 2);
        GameHost.waitState(GCanvas.ST_MENU, 10000);
        GameHost.press(GameHost.LS, 0);
        assertEquals(GCanvas.ST_LOAD, GCanvas.gameStatus);
        assertEquals(0, GCanvas.me.engine.gameRank);
        assertEquals(0, GCanvas.me.engine.Jifen);
        assertEquals(1, Role.me.level);
        assertEquals(400, Role.me.hp);
        GameHost.waitState(GCanvas.ST_STARTINFO, 30000);
    }
}
