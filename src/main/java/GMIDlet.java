/*
 * Runs the MIDlet. The constructor builds a GCanvas and starts a thread that repaints it about
 * twelve times a second, forever. startApp then puts that canvas on screen. The static instance
 * lets other code quit the app or open download links through platformRequest.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GMIDlet extends MIDlet implements Runnable {
    static Runtime runtime = Runtime.getRuntime();
    static int gameIndex;
    static short sleepTime = 80;
    static GMIDlet instance;

    GCanvas displayable;
    Thread thread;

    public static final int FPS = 12;
    /**
     * Integer division gives a frame budget of 83 ms for 12 FPS, not 83.3.
     */
    public static final int FPS_TIME = 1000 / FPS;

    long startTime;

    public GMIDlet() {

        instance = this;
        displayable = new GCanvas();
        thread = new Thread(this);
        thread.start();
    }

    public void download() {
        try {
            platformRequest(displayable.msg.qqsms.getGameCenterUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void download(int index) {
        try {
            // The link comes from the application property Tj, then index plus one, then Url, so
            // index 0 reads Tj1Url; a failed request is only printed.
            platformRequest(this.getAppProperty("Tj"
                    + String.valueOf(index + 1) + "Url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startApp() {
        Display.getDisplay(this).setCurrent(displayable);
    }

    public void pauseApp() {

    }

    public void destroyApp(boolean unconditional) {

    }

    /**
     * Relies on instance having been set by the constructor; the field is cleared after
     * notifyDestroyed.
     */
    public static void quitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public void run() {
        for (;;) {
            // startTime is zero only before the first frame, so the first measured cost is close
            // to zero and that frame sleeps almost the full budget.
            if (startTime == 0)
                startTime = System.currentTimeMillis();

            {
                gameIndex++;

                try {
                    displayable.repaint();
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    startTime = endTime;

                    // keep a fixed frame time
                    if (costTime < FPS_TIME) {
                        long sleepTime = FPS_TIME - costTime;
                        // Moving startTime to the planned wake-up makes the next cost exclude this
                        // sleep; e.g. a 30 ms frame sleeps 53 ms. A frame of 83 ms or more gets no
                        // sleep.
                        startTime += sleepTime;
                        Thread.sleep(sleepTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
