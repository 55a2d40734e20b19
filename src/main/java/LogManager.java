/*
 * Routes log messages through static methods to one LoggerImpl. That logger numbers and timestamps
 * each line and prints it to the console; when enabled it also keeps the line in a buffer. showLog
 * puts that buffer on a Form whose back command returns to the previous screen and whose clear
 * command empties both buffer and form. install swaps the shower used by later showLog calls.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * The LogManager will show the information on the device and console.
 */
public final class LogManager {
    /**
     * The only logger; every static method writes to or reads from it, so the buffer and line
     * counter are shared across the app.
     */
    private static Logger log = new LoggerImpl();

    private static LogShower shower = new LogShower();

    /**
     * static access only
     */
    private LogManager() {
    }

    /**
     * install the LogShower instance used for displaying the log in device.
     * 
     * @param shower
     */
    public static void install(LogShower shower) {
        LogManager.shower = shower;
    }

    public static void info(String info) {
        log.log(Logger.INFO, info);
    }

    public static void debug(String info) {
        log.log(Logger.DEBUG, info);
    }

    public static void error(String info) {
        log.log(Logger.ERROR, info);
    }

    public static void warning(String info) {
        log.log(Logger.WARNING, info);
    }

    public static void fine(String info) {
        log.log(Logger.FINE, info);
    }

    /**
     * show the log to the device. it uses the installed LogShower to do it.
     * 
     * @param midlet
     */
    public static void showLog(final MIDlet midlet) {
        // Captures the screen that is current before the log form replaces it, so back can restore
        // it.
        final Displayable screen = Display.getDisplay(midlet).getCurrent();
        // The buffer stays empty unless LoggerImpl.showInDevice is true, so by default the form
        // shows no lines.
        shower.showLog(log.getLogContent(), midlet, screen);
    }

    /**
     * clear the log information. it is useful even if you don't use the
     * showlog to clear the log information.
     */
    public static void clearLog() {
        log.clearLog();
    }

    static class LogShower {

        /**
         * The listener compares commands by identity, so these exact instances must be the ones
         * added to the form.
         */
        private  final Command back = new Command("返回", Command.BACK, 1);
        private  final Command clear = new Command("清除", Command.SCREEN, 1);

        /**
         * show log
         * 
         * @param logContent
         * @param midlet
         * @param screen
         */
        public void showLog(String logContent, final MIDlet midlet,
                final Displayable screen) {
            final Form form = new Form("日志内容");
            form.addCommand(back);
            form.addCommand(clear);
            // The form gets a snapshot; lines logged while it is visible appear only on the next
            // showLog.
            form.append(logContent);
            form.setCommandListener(new CommandListener() {
                public void commandAction(Command c, Displayable d) {
                    if (c == back) {
                        Display.getDisplay(midlet).setCurrent(screen);
                    } else if (c == clear) {
                        // Empties the shared buffer and resets the counter, then removes the text
                        // from the form so the screen matches.
                        LogManager.clearLog();
                        form.deleteAll();
                    }
                }
            });

            Display.getDisplay(midlet).setCurrent(form);
        }
    }

    /**
     * writes log lines with index, time and level name to the device buffer
     * and/or the console.
     */
    static class LoggerImpl implements Logger {
        /**
         * It advances only when some output is on and returns to 0 on clearLog, so numbering
         * restarts after a clear.
         */
        private int index = 0;

        private Calendar c = Calendar.getInstance();

        private StringBuffer sb = new StringBuffer();

        /**
         * Static switches shared by all instances; by default only the console gets output.
         */
        public static boolean showInDevice = false;

        public static boolean showInConsole = true;

        public LoggerImpl() {

        }

        public void log(int level, String info) {
            // The counter moves only if at least one destination is on, so disabled calls leave no
            // gaps in the numbers.
            if (showInDevice | showInConsole) {
                index++;
            }

            // Device lines read [n].month-day hour:minute:second-LEVEL:info; fields are not
            // zero-padded, so nine seconds prints as 9.
            if (showInDevice) {

                // format the output log information.
                sb.append("[").append(index).append("].").append(
                        this.getPrefix()).append("-").append(
                        this.getLevelName(level)).append(":").append(
                        info).append("\n");
            }

            if (showInConsole) {
            	
            	System.out.println("[" + index + "]." + this.getPrefix() + "-"
                        + this.getLevelName(level) + ": " + info);
            
            }
        }

        private String getPrefix() {

            // The one Calendar is reset to the current time on each call.
            c.setTime(new Date());

            StringBuffer sb = new StringBuffer();
            // MONTH counts from 0 and the int addition happens before the concatenation, so
            // January gives 0 + 1 and prints 1-.
            sb.append(c.get(Calendar.MONTH) + 1 + "-");
            sb.append(c.get(Calendar.DAY_OF_MONTH) + " ");
            sb.append(c.get(Calendar.HOUR_OF_DAY) + ":");
            sb.append(c.get(Calendar.MINUTE) + ":");
            sb.append(c.get(Calendar.SECOND));

            return sb.toString();
        }

        private String getLevelName(int level) {
            switch (level) {
            case Logger.DEBUG:
                return "DEBUG";
            case Logger.ERROR:
                return "ERROR";
            case Logger.FINE:
                return "FINE";
            case Logger.INFO:
                return "INFO";
            case Logger.WARNING:
                return "WARNING";
            default:
                // Values other than the five Logger constants print as UNKNOWN instead of failing.
                return "UNKNOWN";
            }
        }

        public String getLogContent() {
            return sb.toString();
        }

        public void clearLog() {
            this.index = 0;
            // Empties the buffer in place, so the same StringBuffer keeps being reused.
            this.sb.delete(0, this.sb.length());
        }

    }
}
