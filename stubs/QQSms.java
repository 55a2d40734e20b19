/**
 * Stand-in for the outside SMS billing SDK, which is not available to this project. It has only the
 * members Message and GMIDlet call: send always answers "not paid" (false), so no purchase can
 * succeed; getGameCenterUrl reads the JAD property GameCenterUrl.
 */
public class QQSms {
    public boolean send(int type) {
        return false;
    }

    public String getGameCenterUrl() {
        return GMIDlet.instance.getAppProperty("GameCenterUrl");
    }
}
