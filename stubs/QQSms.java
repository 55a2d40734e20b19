public class QQSms {
    public String getGameCenterUrl() {
        return null;
    }
}
