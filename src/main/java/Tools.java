import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tools {
    static int setOffX, setOffY;

    static void addObject(int img, int x, int y, int anchor, byte flip, int layer) {}
    static void addObject(int img, int x, int y, int cx, int cy, int cw, int ch, int anchor, byte flip, int layer) {}
    static void addObject(byte type, String s, int x, int y, int anchor, int color, int layer) {}
    static void addObject(byte type, int x, int y, int w, int h, boolean fill, int anchor, int color, int layer) {}
    static void addObject(byte type, int a, int b, int c, int d, int anchor, int color, int layer) {}
    static void addClip(int x, int y, int w, int h, int layer) {}
    static void drawAll(Graphics g) {}
    static void drawnum(int img, int number, int x, int y, int[] clips, int p6, int p7, int anchor, int layer) {}
    static void DrawString_GB(Graphics g, String s, int x, int y, int w, int h, int page, int p7, int color, int layer) {}
    static void addPane(Graphics g, int img, int x, int y, int w, int h, int p6, int p7, boolean p8, int layer) {}
    static void DrawFrame_B_JAVA(Graphics g, int img, short[][] frame, short[][] clip, int x, int y, int frameIdx, int flip, int layer) {}
    static void DrawFrame_C(Graphics g, short img, short[][] frame, short[][] clip, short x, short y, int frameIdx, int flip, short layer) {}
    static void DrawFrame_C_JAVA(Graphics g, short img, short[][] frame, short[][] clip, short x, short y, int frameIdx, int flip, short layer) {}
    static void DrawFrame_D(Graphics g, short img, short[][] frame, short[][] clip, short x, short y, short frameIdx, short flip, int layer) {}
    static void DrawFrame_D_JAVA(Graphics g, short img, short[][] frame, short[][] clip, short x, short y, short frameIdx, short flip, int layer) {}
    static void drawClipImage(Graphics g, int img, int x, int y, int anchor, int flip) {}
    static void drawClipImage(Graphics g, int img, int x, int y, int cx, int cy, int cw, int ch, int anchor, int flip) {}
    static void drawClipImage(Graphics g, Image img, int x, int y, int cx, int cy, int cw, int ch, int anchor, int flip) {}
    static Image getImage(int img) { return null; }
    static Image getDeckImage(int frame) { return null; }
    static Image createImage(String name) { return null; }
    static Image zoomImage(Image src, int w, int h) { return src; }
    static void removeImage(int img) {}
    static void removeAllImage() {}
    static boolean hit(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) { return false; }
    static boolean TopLeftHit(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) { return false; }
    static int NextInt(int n) { return 0; }
    static String[] changeString(String s, int maxChar) { return GCanvas.changeString(s, maxChar); }
}
