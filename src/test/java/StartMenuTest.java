/*
 * Tests that start the game through its host, answer the sound question and check each main-menu
 * screen, the music and the URLs the game requests. The class setup collects the host's message
 * texts, starts the host, presses LS on the sound question and waits for the menu. Before each
 * test, RS presses bring the game back to the menu. The menu, back, music and requested helpers
 * let each test walk through screens and wait for effects. Tests run in name order and share one
 * game, and z_ goes last because it destroys the midlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.sound.sampled.Clip;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** Start-up, the sound question and the main menu's screens, from GMIDlet as the host starts it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartMenuTest {
    /** Texts of the host's messages; the headless platformRequest reports its URL as one. */
    static final Vector messages = new Vector();

    @BeforeClass
    public static void startGame() throws Exception {
        // The listener is added before the host starts, so messages sent during start-up are
        // collected too.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                messages.addElement(text);
            }
        });
        GameHost.start();
        GameHost.waitState(GCanvas.ST_ISSOUND, 10000);
        // LS answers yes here, which is why test a expects Sound.isOpen to be 1 and the music to
        // be running.
        GameHost.press(GameHost.LS, 2);
        GameHost.waitState(GCanvas.ST_MENU, 10000);
    }

    /** Each test starts in the main menu, even after an earlier one failed halfway. */
    @Before
    public void toMenu() throws Exception {
        // Each RS backs out one screen, and three tries cover a test that stopped two screens
        // deep; the loop stops as soon as the menu shows.
        for (int i = 0; i < 3 && GCanvas.gameStatus != GCanvas.ST_MENU; i++) {
            GameHost.press(GameHost.RS, 2);
        }
    }

    /** From the main menu, moves right to item and confirms with LS. */
    static void menu(int item) throws Exception {
        // The menu has items 0 to 7 and wraps around (test b), so at most 8 right presses reach
        // any item; from 0, item 5 takes five presses.
        for (int i = 0; i < 8 && GCanvas.index != item; i++) {
            GameHost.press(GameHost.RIGHT, 0);
        }
        GameHost.press(GameHost.LS, 2);
    }

    static void back() throws Exception {
        GameHost.press(GameHost.RS, 2);
        assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
    }

    /**
     * Waits until the menu music runs (or stops). The host's player reports no state, so this reads
     * whether its Java Sound clip is running.
     */
    static void music(final boolean on) throws Exception {
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                try {
                    // The player's class keeps its Java Sound clip in a private field named clip,
                    // read here by reflection.
                    Field f = Sound.player.getClass().getDeclaredField("clip");
                    f.setAccessible(true);
                    return ((Clip) f.get(Sound.player)).isRunning() == on;
                } catch (Exception e) {
                    // A null Sound.player or a missing field throws, and that counts as silence,
                    // so music(false) also passes once the player is gone.
                    return !on; // no player or no clip: silent
                }
            }
        }, 3000);
    }

    /** Waits for the host to report a platform request for url. */
    static void requested(final String url) throws Exception {
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                // Vector.toString joins every collected text, so the URL is found in any message.
                return messages.toString().indexOf(url) >= 0;
            }
        }, 5000);
    }

    @Test
    public void a_soundQuestionYesStartsTheMenuMusic() throws Exception {
        assertEquals(1, Sound.isOpen);
        music(true);
    }

    @Test
    public void b_menuBrowseWrapsBothWaysAndRsDoesNothing() throws Exception {
        // LEFT from item 0 wraps to 7, and 'h' from 7 wraps forward to 0.
        GameHost.press(GameHost.LEFT, 1);
        assertEquals(7, GCanvas.index);
        GameHost.press('h', 1);
        assertEquals(0, GCanvas.index);
        GameHost.press(GameHost.RS, 1);
        assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
    }

    @Test
    public void c_testScreenShowsEveryImageAndAnyKeyReturns() throws Exception {
        GameHost.press('u', 1);
        assertEquals(GCanvas.ST_TEST, GCanvas.gameStatus);
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                // 183 is the last of the 184 image ids the test screen steps through.
                return GCanvas.index == 183;
            }
        }, 120000); // 184 ids, two frames each: about 31 s
        GameHost.frames(4); // image 183 drawn, and a missing image would have stopped the frames
        // The index dropped below 183 again, so the screen went past the last id and began a new
        // cycle.
        assertTrue(GCanvas.index < 183);
        GameHost.press(GameHost.OK, 1);
        assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
    }

    @Test
    public void d_helpAndAboutPagingStopsAtTheEnds() throws Exception {
        menu(2);
        assertEquals(GCanvas.ST_HELP, GCanvas.gameStatus);
        GameHost.press(GameHost.LEFT, 1);
        assertEquals(0, GCanvas.helpPage);
        // Twelve presses are one more than needed, so the page stopping at 11 shows paging does
        // not wrap.
        for (int i = 0; i < 12; i++) {
            GameHost.press(GameHost.RIGHT, 0);
        }
        assertEquals(11, GCanvas.helpPage);
        back();
        menu(4);
        assertEquals(GCanvas.ST_ABOUT, GCanvas.gameStatus);
        GameHost.press('h', 1);
        GameHost.press('h', 1);
        // Two presses forward stop at page 1 and two back stop at page 0, so neither end wraps.
        assertEquals(1, GCanvas.helpPage);
        GameHost.press('f', 1);
        GameHost.press('f', 1);
        assertEquals(0, GCanvas.helpPage);
        back();
    }

    @Test
    public void e_setupTurnsSoundOffAndOnAndRsChangesNothing() throws Exception {
        menu(3);
        // DOWN then LS turns the sound off, and the player is dropped.
        GameHost.press(GameHost.DOWN, 0);
        GameHost.press(GameHost.LS, 1);
        assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus);
        assertEquals(0, Sound.isOpen);
        assertNull(Sound.player);
        menu(3);
        GameHost.press(GameHost.LS, 1);
        assertEquals(1, Sound.isOpen);
        music(true);
        Player p = Sound.player;
        menu(3);
        GameHost.press(GameHost.DOWN, 0);
        // RS leaves the setup after DOWN without changing the setting, so the same player keeps
        // running.
        back();
        assertEquals(1, Sound.isOpen);
        assertSame(p, Sound.player);
    }

    @Test
    public void f_moreGamesSwitchesEntriesAndRequestsTheirUrl() throws Exception {
        menu(5);
        assertEquals(GCanvas.ST_MOREGAME, GCanvas.gameStatus);
        int i = GCanvas.me.moreGameIndex;
        GameHost.press(GameHost.RIGHT, 0);
        // The index goes through three entries modulo 3; with i = 2, RIGHT gives 0 and two LEFTs
        // give 1.
        assertEquals((i + 1) % 3, GCanvas.me.moreGameIndex);
        GameHost.press(GameHost.LEFT, 0);
        GameHost.press(GameHost.LEFT, 0);
        assertEquals((i + 2) % 3, GCanvas.me.moreGameIndex);
        GameHost.press(GameHost.LS, 1);
        // Each entry's URL ends in its index plus one.
        requested("http://127.0.0.1/game" + ((i + 2) % 3 + 1));
        back();
    }

    @Test
    public void g_downloadPausesAndRsReturnsToTheMenu() throws Exception {
        menu(7);
        assertEquals(GCanvas.ST_PAUSE, GCanvas.gameStatus);
        // paStatus holds the screen that RS brings back, here the menu.
        assertEquals(GCanvas.ST_MENU, GCanvas.paStatus);
        music(false);
        requested("http://127.0.0.1/gamecenter");
        back();
        music(true);
    }

    @Test
    public void h_hideAndShowPauseAScreenAndRsResumesIt() throws Exception {
        GCanvas.me.hideNotify();
        assertEquals(GCanvas.ST_MENU, GCanvas.gameStatus); // the main menu is never paused
        menu(2);
        Display display = Display.getDisplay(GameHost.midlet);
        // Making another screen current hides the canvas, so the host calls hideNotify and the
        // help screen pauses.
        display.setCurrent(new Form("call")); // the host hides the canvas
        GameHost.waitState(GCanvas.ST_PAUSE, 5000);
        music(false);
        display.setCurrent(GCanvas.me);
        // LEFT does not leave the pause; only RS resumes the help screen.
        GameHost.press(GameHost.LEFT, 1);
        assertEquals(GCanvas.ST_PAUSE, GCanvas.gameStatus);
        GameHost.press(GameHost.RS, 1);
        assertEquals(GCanvas.ST_HELP, GCanvas.gameStatus);
        music(true);
        // Calling showNotify on its own also pauses the screen.
        GCanvas.me.showNotify();
        assertEquals(GCanvas.ST_PAUSE, GCanvas.gameStatus);
        GameHost.press(GameHost.RS, 1);
        back();
    }

    @Test
    public void z_quitRsReturnsAndLsDestroysTheMidlet() throws Exception {
        menu(6);
        assertEquals(GCanvas.ST_QUIT, GCanvas.gameStatus);
        back();
        menu(6);
        // The key goes straight to the display, and LS on the quit screen ends the midlet, which
        // clears GMIDlet.instance.
        GameHost.display().keyPressed(GameHost.LS);
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                return GMIDlet.instance == null;
            }
        }, 5000);
    }
}
