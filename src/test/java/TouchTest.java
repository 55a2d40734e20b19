import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Touches a player can make on the 320x240 screen (zones at y >= 240 lie off it). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TouchTest {
    @BeforeClass
    public static void toMenu() throws Exception {
        GameHost.startToMenu();
    }

    static void tap(int x, int y) throws Exception {
        GameHost.display().pointerPressed(x, y);
        GameHost.frames(1);
        GameHost.display().pointerReleased(x, y);
        GameHost.frames(2);
    }

    static void st(int s) {
        assertEquals(s, GCanvas.gameStatus);
    }

    @Test
    public void a_setupRows() throws Exception { // a tap selects a row, a second tap applies it
        for (int i = 0; i < 3; i++) GameHost.press(GameHost.RIGHT, 0);
        GameHost.press(GameHost.LS, 2);
        st(GCanvas.ST_SETUP);
        tap(120, 200); // 'sound off' row
        assertEquals(1, GCanvas.index);
        tap(120, 160); // 'sound on' row
        assertEquals(0, GCanvas.index);
        tap(120, 160);
        st(GCanvas.ST_MENU);
        assertEquals(1, Sound.isOpen);
    }

    @Test
    public void b_talkBoxAdvance() throws Exception { // rank 4 opens on a talk; taps advance it
        GameHost.playRank(4);
        for (int i = 0; i < 200 && GCanvas.gameStatus == GCanvas.ST_PLAY; i++) {
            if (GCanvas.me.engine.EventCtrl) tap(300, 20); else GameHost.frames(1);
        }
        st(GCanvas.ST_BUYCHE); // the talk's end
        GameHost.frames(12);
        GameHost.press(GameHost.RS, 2);
        st(GCanvas.ST_PLAY);
    }

    @Test
    public void c_midMenuRows() throws Exception {
        GameHost.press(GameHost.LS, 2);
        st(GCanvas.ST_MIDMENU);
        tap(50, 100); // row 1, help
        assertEquals(1, GCanvas.index);
        tap(50, 100);
        st(GCanvas.ST_HELP);
        GameHost.press(GameHost.RS, 2);
        tap(50, 70); // row 0, resume
        st(GCanvas.ST_PLAY);
    }

    @Test
    public void d_propMenuTabsAndItems() throws Exception {
        GameHost.press(GameHost.RS, 2);
        tap(97, 70); // tab 1, weapons
        assertEquals(1, GCanvas.index);
        tap(80, 160); // weapon 2
        assertEquals(2, GCanvas.me.propIndex);
        tap(80, 160);
        assertEquals(2, Engine.RoleWeaponID);
        GameHost.frames(40); // the notice closes
        tap(191, 70); // tab 3, shop
        assertEquals(3, GCanvas.index);
        tap(159, 140); // item 5, triple attack
        assertEquals(5, GCanvas.me.propIndex);
        tap(159, 140);
        st(GCanvas.ST_PP);
        assertEquals(4, Message.ppType);
        tap(305, 232); // the right soft key's label in the bottom right corner
        st(GCanvas.ST_PROPMENU);
        tap(305, 232);
        st(GCanvas.ST_PLAY);
    }

    @Test
    public void e_changeRankArrows() throws Exception {
        GameHost.press(GameHost.LS, 2);
        GameHost.press(GameHost.UP, 0);
        GameHost.press(GameHost.UP, 0);
        GameHost.press(GameHost.LS, 2);
        GameHost.press(GameHost.LS, 2);
        st(GCanvas.ST_CHANGERANK);
        tap(195, 160);
        assertEquals(1, GCanvas.index);
        tap(45, 160);
        tap(45, 160);
        assertEquals(6, GCanvas.index);
    }
}
