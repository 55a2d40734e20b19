import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator's headless host, as a player's device would, and drives its keys. */
public class GameHost {
    public static final int LS = -6, RS = -7, OK = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    static MIDlet midlet;

    /** Starts GMIDlet with the project's JAD and waits until its canvas is shown. */
    public static GCanvas start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "320", "240",
                "--propertiesjad", new java.io.File("game.jad").getAbsolutePath(), "GMIDlet"});
        midlet = MIDletBridge.getCurrentMIDlet();
        final Display display = Display.getDisplay(midlet);
        waitFor(new Condition() {
            public boolean holds() {
                return display.getCurrent() == GCanvas.me;
            }
        }, 10000);
        return GCanvas.me;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses and releases a key, then lets the game run the given number of frames. */
    public static void press(int key, int frames) throws Exception {
        display().keyPressed(key);
        frames(1);
        display().keyReleased(key);
        frames(frames);
    }

    /** Waits until the game has drawn n more frames. */
    public static void frames(int n) throws Exception {
        final int end = GCanvas.gameTime + n;
        waitFor(new Condition() {
            public boolean holds() {
                return GCanvas.gameTime >= end;
            }
        }, 5000 + n * 200);
    }

    /** Runs frames until the game shows state st. */
    public static void waitState(final int st, int millis) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return GCanvas.gameStatus == st;
            }
        }, millis);
    }

    /** Starts the game, answers the sound question with no and waits for the main menu. */
    public static GCanvas startToMenu() throws Exception {
        start();
        waitState(GCanvas.ST_ISSOUND, 10000);
        press(RS, 1);
        waitState(GCanvas.ST_MENU, 10000);
        return GCanvas.me;
    }

    /**
     * From the main menu, reaches play at a rank as a player with a save there does: the game's own
     * writeDB stores the rank, the test sets the full-game flag itself, then menu item 1 (continue).
     */
    public static void playRank(int rank) throws Exception {
        GCanvas.me.InitGameData();
        GCanvas.me.engine.gameRank = (short) rank;
        Message.pay11 = true;
        GCanvas.me.writeDB();
        press(RIGHT, 1);
        press(LS, 1);
        waitState(GCanvas.ST_PLAY, 30000);
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(Condition c, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; game state " + GCanvas.gameStatus);
            }
            Thread.sleep(10);
        }
    }
}
