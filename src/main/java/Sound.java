import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 音乐: one player for the current track /music/N.wav. Volume 0 means off: it closes the player,
 * since a host player may have no VolumeControl to mute it.
 */
public class Sound {
    static byte isOpen; // 1 开 0 关
    static int volume; // 0..100
    static int curMusic; // 当前曲目
    static Player player; // 当前曲目的播放器, null = none
    static int loop; // 当前曲目的循环次数
    static boolean paused; // 暂停中: a host may close a stopped player, so resuming makes it anew

    public Sound() {
        isOpen = 0;
        volume = 60;
        curMusic = 0;
        player = null;
    }

    // 播放曲目, loop = loop count (-1 forever)
    static void playmusic(int track, int loop) {
        initMusic(track, loop);
        setVolume(volume);
        playCurMusic();
    }

    // 创建曲目播放器 (replaces the current one)
    static void initMusic(int track, int loop) {
        stopCurMusic();
        curMusic = track;
        Sound.loop = loop;
        try {
            player = Manager.createPlayer(Sound.class.getResourceAsStream("/music/" + track + ".wav"), "audio/x-wav");
            player.setLoopCount(loop);
            player.realize();
            player.prefetch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void stopCurMusic() {
        paused = false;
        if (player != null) {
            try {
                player.stop();
                player.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player = null;
        }
    }

    static void pauseCurMusic() {
        if (player != null) {
            stopCurMusic();
            paused = true;
        }
    }

    static void playCurMusic() {
        if (paused) {
            initMusic(curMusic, loop);
        }
        if (player != null) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void setVolume(int v) {
        volume = v;
        if (v == 0) {
            stopCurMusic();
        } else if (player != null) {
            VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
            if (vc != null) {
                vc.setLevel(v);
            }
        }
    }
}
