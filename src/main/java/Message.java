public class Message {
    static boolean pay1, pay2, pay3, pay4, pay5, pay6, pay7, pay8, pay9, pay10, pay11;
    QQSms qqsms;

    public Message() {
    }

    public void toSendState(int type, byte successState, byte failState) {
    }

    public void paint(int offX, int offY, int layer) {
    }

    public void ctrl(int keyCode) {
    }

    static void reSetPP() {
    }
}
