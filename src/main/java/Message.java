import javax.microedition.lcdui.Graphics;

/**
 * 计费: the purchase flags and the purchase screen (ST_PP). toSendState shows the screen; confirm
 * sends the purchase through qqsms, back gives it up. Every answer goes through answer(), the only
 * caller of GCanvas.sendSucess and sendfail; sendSucess runs only when qqsms answers paid.
 */
public class Message {
    // 购买标记, saved and loaded in this order by GCanvas.writeDB/readDB
    static boolean pay1, pay2, pay3, pay4, pay5, pay6, pay7, pay8, pay9, pay10, pay11;
    static int ppType = -1; // 待处理的计费类型, -1 = none
    QQSms qqsms; // 短信计费服务

    // 计费类型 0..11 的名称 (6 is never sent)
    static final String[] ppName = {"\u6bc1\u706d\u4e4b\u5203", "\u4fee\u590d\u6b66\u5668\u8010\u4e45",
            "\u70c8\u7130\u6218\u8f66", "\uff15\u500d\u6012\u6c14\u6062\u590d", "\u4e09\u500d\u653b\u51fb",
            "\u53cc\u500d\u7ecf\u9a8c", "\u9053\u5177", "\u6551\u547d\u793c\u5305", "\u539f\u5730\u590d\u6d3b",
            "\u65e0\u5c3d\u5173\u5361", "\u5feb\u901f\u5347\u7ea7", "\u5f00\u542f\u5b8c\u6574\u6e38\u620f"};

    public Message() {
        qqsms = new QQSms();
    }

    // 进入计费界面: the answer switches to successState or failState
    public void toSendState(int type, byte successState, byte failState) {
        ppType = type;
        GCanvas.suStatus = successState;
        GCanvas.faiStatus = failState;
        GCanvas.setST(GCanvas.ST_PP);
    }

    public void paint(int offX, int offY, int layer) {
        Tools.addObject((byte) 1, offX, offY, GCanvas.SCREEN_WIDTH, GCanvas.SCREEN_HEIGHT, true, Graphics.LEFT | Graphics.TOP, 0x080808, layer);
        Tools.addObject((byte) 1, offX + 40, offY + 50, 240, 90, true, Graphics.LEFT | Graphics.TOP, 0x0058B8, layer);
        Tools.addObject((byte) 1, offX + 42, offY + 52, 236, 86, true, Graphics.LEFT | Graphics.TOP, 0x080808, layer);
        Tools.addObject((byte) 4, "\u77ed\u4fe1\u8d2d\u4e70", offX + 160, offY + 60, Graphics.HCENTER | Graphics.TOP, 0xC6F039, layer);
        if (ppType >= 0) {
            Tools.addObject((byte) 4, ppName[ppType], offX + 160, offY + 84, Graphics.HCENTER | Graphics.TOP, 0xffffff, layer);
        }
        Tools.addObject((byte) 4, "\u662f\u5426\u8d2d\u4e70\uff1f", offX + 160, offY + 108, Graphics.HCENTER | Graphics.TOP, 0xC6F039, layer);
        GCanvas.me.drawYesOrNo(true, true, layer);
    }

    public void ctrl(int keyCode) {
        if (keyCode == GCanvas.KEY_LS || keyCode == GCanvas.KEY_OK || keyCode == GCanvas.KEY_5) {
            answer(qqsms.send(ppType));
        } else if (keyCode == GCanvas.KEY_RS) {
            answer(false);
        }
    }

    // 计费结果: paid only when the billing service says so
    private void answer(boolean paid) {
        int type = ppType;
        if (paid) {
            GCanvas.me.sendSucess(type); // calls reSetPP itself
        } else {
            GCanvas.me.sendfail(type);
            reSetPP();
        }
    }

    static void reSetPP() {
        ppType = -1;
    }
}
