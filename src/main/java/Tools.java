import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draw queue, image cache and small helpers. addObject and the other queueing calls take world
 * coordinates and a layer; drawAll draws the queue in ascending layer order (equal layers in the
 * order added) less the camera offset setOffX/setOffY, then empties it.
 */
public class Tools {
    // 镜头位置：视图左上角的地图坐标
    static int setOffX, setOffY;

    // Queue items are Object[] {int[] v, String text} with
    // v = {layer, kind, x, y, w, h, anchor, color or flip, img, cx, cy, fill}.
    // kind: 0 image (w < 0 = whole image), 1 rectangle, 3 line (w,h = end point), 4 text, 5 clip.
    static Vector queue = new Vector();
    static Hashtable images = new Hashtable();
    static Random rnd = new Random();
    static int[] zoomSrc, zoomDst;

    static void put(int layer, int kind, int x, int y, int w, int h, int anchor, int c, String s,
                    int img, int cx, int cy, boolean fill) {
        int[] v = {layer, kind, x, y, w, h, anchor, c, img, cx, cy, fill ? 1 : 0};
        // Insert after the last item whose layer is not higher, so equal layers keep their order.
        int i = queue.size();
        while (i > 0 && ((int[]) ((Object[]) queue.elementAt(i - 1))[0])[0] > layer) {
            i--;
        }
        queue.insertElementAt(new Object[]{v, s}, i);
    }

    static void addObject(int img, int x, int y, int anchor, byte flip, int layer) {
        put(layer, 0, x, y, -1, -1, anchor, flip, null, img, 0, 0, false);
    }

    static void addObject(int img, int x, int y, int cx, int cy, int cw, int ch, int anchor, byte flip, int layer) {
        put(layer, 0, x, y, cw, ch, anchor, flip, null, img, cx, cy, false);
    }

    // type 4: text in the current font
    static void addObject(byte type, String s, int x, int y, int anchor, int color, int layer) {
        put(layer, type, x, y, 0, 0, anchor, color, s, 0, 0, 0, false);
    }

    // type 1: rectangle, filled or outlined
    static void addObject(byte type, int x, int y, int w, int h, boolean fill, int anchor, int color, int layer) {
        put(layer, type, x, y, w, h, anchor, color, null, 0, 0, 0, fill);
    }

    // type 3: line (a,b)-(c,d); type 1: filled rectangle (a,b,c,d)
    static void addObject(byte type, int a, int b, int c, int d, int anchor, int color, int layer) {
        put(layer, type, a, b, c, d, anchor, color, null, 0, 0, 0, true);
    }

    // 裁剪区域，在队列中到达时生效
    static void addClip(int x, int y, int w, int h, int layer) {
        put(layer, 5, x, y, w, h, 0, 0, null, 0, 0, 0, false);
    }

    // x of the left edge for a box of width w placed at x with a MIDP anchor
    static int ax(int x, int w, int anchor) {
        return (anchor & Graphics.HCENTER) != 0 ? x - w / 2 : (anchor & Graphics.RIGHT) != 0 ? x - w : x;
    }

    static int ay(int y, int h, int anchor) {
        return (anchor & Graphics.VCENTER) != 0 ? y - h / 2 : (anchor & Graphics.BOTTOM) != 0 ? y - h : y;
    }

    static void drawAll(Graphics g) {
        for (int i = 0; i < queue.size(); i++) {
            Object[] o = (Object[]) queue.elementAt(i);
            int[] v = (int[]) o[0];
            int x = v[2] - setOffX, y = v[3] - setOffY;
            switch (v[1]) {
                case 0:
                    Image img = getImage(v[8]);
                    if (v[4] < 0) {
                        drawClipImage(g, img, x, y, 0, 0, img.getWidth(), img.getHeight(), v[6], v[7]);
                    } else {
                        drawClipImage(g, img, x, y, v[9], v[10], v[4], v[5], v[6], v[7]);
                    }
                    break;
                case 1:
                    g.setColor(v[7]);
                    x = ax(x, v[4], v[6]);
                    y = ay(y, v[5], v[6]);
                    if (v[11] != 0) {
                        g.fillRect(x, y, v[4], v[5]);
                    } else {
                        g.drawRect(x, y, v[4], v[5]);
                    }
                    break;
                case 3:
                    g.setColor(v[7]);
                    g.drawLine(x, y, v[4] - setOffX, v[5] - setOffY);
                    break;
                case 4:
                    g.setColor(v[7]);
                    g.drawString((String) o[1], x, y, v[6]);
                    break;
                case 5:
                    g.setClip(x, y, v[4], v[5]);
                    break;
            }
        }
        queue.removeAllElements();
        g.setClip(0, 0, GCanvas.SCREEN_WIDTH, GCanvas.SCREEN_HEIGHT);
    }

    // 图片数字：数字d取clips[4d..4d+3]，gap为数字间距；LEFT向右排，RIGHT向左排
    static void drawnum(int img, int number, int x, int y, int[] clips, int p6, int gap, int anchor, int layer) {
        String s = String.valueOf(number < 0 ? -number : number);
        int total = gap * (s.length() - 1);
        for (int i = 0; i < s.length(); i++) {
            total += clips[(s.charAt(i) - '0') * 4 + 2];
        }
        x = ax(x, total, anchor);
        anchor = (anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.VCENTER)) | Graphics.LEFT;
        for (int i = 0; i < s.length(); i++) {
            int d = (s.charAt(i) - '0') * 4;
            addObject(img, x, y, clips[d], clips[d + 1], clips[d + 2], clips[d + 3], anchor, (byte) 0, layer);
            x += clips[d + 2] + gap;
        }
    }

    /**
     * Paged text: rows of w / strW characters, as many rows of strH + lineGap px as fit in h px per page.
     * Pages past the end wrap round, so text that fits on one page stays shown.
     */
    static void DrawString_GB(Graphics g, String s, int x, int y, int w, int h, int page, int lineGap, int color, int layer) {
        String[] rows = GCanvas.changeString(s, w / GCanvas.strW);
        int rowH = GCanvas.strH + lineGap;
        int perPage = Math.max(1, h / rowH);
        int pages = (rows.length + perPage - 1) / perPage;
        if (pages == 0) {
            return;
        }
        int start = page % pages * perPage;
        for (int i = 0; i < perPage && start + i < rows.length; i++) {
            addObject((byte) 4, rows[start + i], x, y + i * rowH, Graphics.LEFT | Graphics.TOP, color, layer);
        }
    }

    /**
     * Framed panel cut from image img as GCanvas.DrawUIRect type 0 cuts image 176 (30x28 corners,
     * 26 px edge pieces across, 24 px pieces down, corners mirrored); insetX/insetY inset the inside fill,
     * which is drawn only when fill is set.
     */
    static void addPane(Graphics g, int img, int x, int y, int w, int h, int insetX, int insetY, boolean fill, int layer) {
        if (fill) {
            addObject((byte) 1, x + insetX, y + insetY, w - insetX * 2, h - insetY * 2, true, Graphics.LEFT | Graphics.TOP, 0x212121, layer);
        }
        int n = (w - 30) / 26 + 1;
        for (int i = 0; i < n; i++) {
            addObject(img, x + i * 26 + 5, y, 4, 0, 26, 28, Graphics.LEFT | Graphics.TOP, (byte) 0, layer);
            addObject(img, x + i * 26 + 5, y + h, 4, 0, 26, 28, Graphics.LEFT | Graphics.BOTTOM, (byte) 2, layer);
        }
        n = (h - 26) / 24;
        for (int j = 0; j < n; j++) {
            addObject(img, x, y + 20 + j * 24, 0, 4, 30, 24, Graphics.LEFT | Graphics.TOP, (byte) 0, layer);
            addObject(img, x + w, y + 20 + j * 24, 0, 4, 30, 24, Graphics.RIGHT | Graphics.TOP, (byte) 1, layer);
        }
        addObject(img, x, y, 0, 0, 30, 28, Graphics.LEFT | Graphics.TOP, (byte) 0, layer);
        addObject(img, x, y + h, 0, 0, 30, 28, Graphics.LEFT | Graphics.BOTTOM, (byte) 2, layer);
        addObject(img, x + w, y, 0, 0, 30, 28, Graphics.RIGHT | Graphics.TOP, (byte) 1, layer);
        addObject(img, x + w, y + h, 0, 0, 30, 28, Graphics.RIGHT | Graphics.BOTTOM, (byte) 3, layer);
    }

    /**
     * Queues frame frameIdx: its row is k parts {clipIndex, dx, dy, flip} then the frame's w, h.
     * (x, y) is the frame box's top-left; a mirrored draw mirrors each part inside the box.
     * Missing data or a frame index out of range draws nothing.
     */
    static void DrawFrame_B_JAVA(Graphics g, int img, short[][] frame, short[][] clip, int x, int y, int frameIdx, int flip, int layer) {
        if (frame == null || clip == null || frameIdx < 0 || frameIdx >= frame.length || frame[frameIdx] == null) {
            return;
        }
        short[] r = frame[frameIdx];
        int w = r[r.length - 2], h = r[r.length - 1];
        for (int p = 0; p + 5 < r.length; p += 4) {
            short[] c = clip[r[p]];
            int dx = (flip & 1) != 0 ? w - r[p + 1] - c[2] : r[p + 1];
            int dy = (flip & 2) != 0 ? h - r[p + 2] - c[3] : r[p + 2];
            addObject(img, x + dx, y + dy, c[0], c[1], c[2], c[3], Graphics.LEFT | Graphics.TOP, (byte) (r[p + 3] ^ flip), layer);
        }
    }

    static void DrawFrame_C(Graphics g, short img, short[][] frame, short[][] clip, short x, short y, int frameIdx, int flip, short layer) {
        DrawFrame_B_JAVA(g, img, frame, clip, x, y, frameIdx, flip, layer);
    }

    static void DrawFrame_C_JAVA(Graphics g, short img, short[][] frame, short[][] clip, short x, short y, int frameIdx, int flip, short layer) {
        DrawFrame_B_JAVA(g, img, frame, clip, x, y, frameIdx, flip, layer);
    }

    static void DrawFrame_D(Graphics g, short img, short[][] frame, short[][] clip, short x, short y, short frameIdx, short flip, int layer) {
        DrawFrame_B_JAVA(g, img, frame, clip, x, y, frameIdx, flip, layer);
    }

    static void DrawFrame_D_JAVA(Graphics g, short img, short[][] frame, short[][] clip, short x, short y, short frameIdx, short flip, int layer) {
        DrawFrame_B_JAVA(g, img, frame, clip, x, y, frameIdx, flip, layer);
    }

    // 以下立即绘制，屏幕坐标
    static void drawClipImage(Graphics g, int img, int x, int y, int anchor, int flip) {
        Image im = getImage(img);
        drawClipImage(g, im, x, y, 0, 0, im.getWidth(), im.getHeight(), anchor, flip);
    }

    static void drawClipImage(Graphics g, int img, int x, int y, int cx, int cy, int cw, int ch, int anchor, int flip) {
        drawClipImage(g, getImage(img), x, y, cx, cy, cw, ch, anchor, flip);
    }

    // flip 0 none, 1 mirror left-right, 2 mirror top-bottom, 3 both; 4..7 pass on as Sprite transforms
    static void drawClipImage(Graphics g, Image img, int x, int y, int cx, int cy, int cw, int ch, int anchor, int flip) {
        int t = flip == 1 ? Sprite.TRANS_MIRROR : flip == 2 ? Sprite.TRANS_MIRROR_ROT180 : flip == 3 ? Sprite.TRANS_ROT180 : flip;
        g.drawRegion(img, cx, cy, cw, ch, t, x, y, anchor);
    }

    // 缓存的图片，键为资源路径
    static Image load(String path) {
        Image img = (Image) images.get(path);
        if (img == null) {
            try {
                img = Image.createImage(path);
                images.put(path, img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return img;
    }

    static Image getImage(int img) {
        return load("/img/" + img + ".png");
    }

    static Image getDeckImage(int frame) {
        return load("/img/deck" + frame + ".png");
    }

    // 不缓存；没有该图时返回null
    static Image createImage(String name) {
        try {
            return Image.createImage("/img/" + name + ".png");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 最近邻缩放
    static Image zoomImage(Image src, int w, int h) {
        int sw = src.getWidth(), sh = src.getHeight();
        if (zoomSrc == null || zoomSrc.length != sw * sh) {
            zoomSrc = new int[sw * sh];
        }
        if (zoomDst == null || zoomDst.length != w * h) {
            zoomDst = new int[w * h];
        }
        src.getRGB(zoomSrc, 0, sw, 0, 0, sw, sh);
        for (int y = 0, d = 0; y < h; y++) {
            int row = y * sh / h * sw;
            if (w == sw) {
                System.arraycopy(zoomSrc, row, zoomDst, d, w);
                d += w;
            } else {
                for (int x = 0; x < w; x++) {
                    zoomDst[d++] = zoomSrc[row + x * sw / w];
                }
            }
        }
        return Image.createRGBImage(zoomDst, w, h, false);
    }

    static void removeImage(int img) {
        images.remove("/img/" + img + ".png");
    }

    static void removeAllImage() {
        images.clear();
    }

    // y为矩形底边：矩形 x..x+w, y-h..y
    static boolean hit(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return TopLeftHit(x1, y1 - h1, w1, h1, x2, y2 - h2, w2, h2);
    }

    // y为矩形顶边
    static boolean TopLeftHit(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    // [0, n)
    static int NextInt(int n) {
        return (rnd.nextInt() >>> 1) % n;
    }

    static String[] changeString(String s, int maxChar) { return GCanvas.changeString(s, maxChar); }
}
