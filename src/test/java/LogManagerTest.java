/*
 * Checks the log line format on the console and on the device log form, with the game started once
 * in the headless host so LogManager has a MIDlet to show its form on. The console test captures
 * System.out around three log calls and matches each line's index, time and level. The device test
 * turns on showInDevice, reads the text back through showLog's form, and checks that clearLog
 * restarts numbering at 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class LogManagerTest {
    /**
     * A regex fragment for month-day hour:minute:second with one or two digits per field, e.g.
     * "3-7 9:05:41", spliced between the index and the level.
     */
    static final String TIME = "\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}";

    @BeforeClass
    public static void startGame() throws Exception {
        GameHost.start();
    }

    @Test
    public void consoleLinesCarryIndexTimeAndLevel() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            LogManager.clearLog();
            LogManager.info("a");
            LogManager.error("b");
            LogManager.fine("c");
        } finally {
            // Restoring in finally keeps a throwing log call from leaving System.out captured for
            // later tests.
            System.setOut(out);
        }
        // trim drops the final line end, and \r?\n accepts either line ending.
        String[] lines = buf.toString().trim().split("\\r?\\n");
        // Console lines have a space after the colon ("INFO: a"), while device lines below have
        // none ("WARNING:w").
        assertTrue(lines[0], lines[0].matches("\\[1\\]\\." + TIME + "-INFO: a"));
        assertTrue(lines[1], lines[1].matches("\\[2\\]\\." + TIME + "-ERROR: b"));
        assertTrue(lines[2], lines[2].matches("\\[3\\]\\." + TIME + "-FINE: c"));
    }

    @Test
    public void deviceLinesReachShowLogAndClearRestartsNumbering() throws Exception {
        LogManager.LoggerImpl.showInDevice = true;
        LogManager.clearLog();
        LogManager.warning("w");
        LogManager.debug("d");
        String text = shownLog();
        assertTrue(text, text.matches("\\[1\\]\\." + TIME + "-WARNING:w\n\\[2\\]\\." + TIME + "-DEBUG:d\n"));

        LogManager.clearLog();
        LogManager.info("x");
        text = shownLog();
        assertTrue(text, text.matches("\\[1\\]\\." + TIME + "-INFO:x\n"));
        // Counting lines shows the earlier w and d entries were removed, not only that the
        // numbering restarted.
        assertEquals(1, text.split("\n").length);
    }

    /** Opens the log form over the game and returns the text it shows. */
    static String shownLog() throws Exception {
        final Display display = Display.getDisplay(GameHost.midlet);
        // The previous displayable is kept so the wait can tell when showLog's form has replaced
        // it.
        final Object before = display.getCurrent();
        LogManager.showLog(GameHost.midlet);
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                return display.getCurrent() != before;
            }
        }, 5000);
        // The form's first item is a StringItem holding the whole log text.
        return ((StringItem) ((Form) display.getCurrent()).get(0)).getText();
    }
}
