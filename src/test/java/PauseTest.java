import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A start that answers 'no' to the sound question, then a pause and resume with the sound off. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
        GameHost.waitState(GCanvas.ST_ISSOUND, 10000);
        GameHost.press(GameHost.RS, 2);
        GameHost.waitState(GCanvas.ST_MENU, 10000);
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
}
