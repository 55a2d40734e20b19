import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start-up, the sound question and the main menu's screens, from GMIDlet as the host starts it. */
public class StartMenuTest {
    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
        GameHost.waitState(GCanvas.ST_ISSOUND, 10000);
        GameHost.press(GameHost.LS, 2);
        GameHost.waitState(GCanvas.ST_MENU, 10000);
    }

    @Test
    public void soundQuestionYesStartsTheMenuMusic() {
        assertEquals(1, Sound.isOpen);
        assertNotNull(Sound.player);
    }
}
