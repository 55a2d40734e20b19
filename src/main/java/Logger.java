/**
 * log levels and the logging operations.
 */
interface Logger {
    /**
     * FINE level
     */
    public static final int FINE = 0;

    /**
     * INFO level
     */
    public static final int INFO = 10;

    /**
     * DEBUG level
     */
    public static final int DEBUG = 20;

    /**
     * WARNING level
     */
    public static final int WARNING = 30;

    /**
     * ERROR level
     */
    public static final int ERROR = 40;

    /**
     * @param level
     * @param info
     */
    public void log(int level, String info);

    /**
     * get the log content. this will be shown to device.
     * 
     * @return the log content
     */
    public String getLogContent();

    /**
     * clear the log information
     */
    public void clearLog();
}
