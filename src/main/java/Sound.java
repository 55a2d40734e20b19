public class Sound {
    static byte isOpen;
    static int volume;
    static int curMusic;

    public Sound() {
    }

    static void playmusic(int track, int loop) {
    }

    static void initMusic(int track, int loop) {
    }

    static void stopCurMusic() {
    }

    static void pauseCurMusic() {
    }

    static void playCurMusic() {
    }

    static void setVolume(int v) {
    }
}
