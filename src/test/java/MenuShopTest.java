/*
 * Drives the game by keys through GameHost and checks GCanvas.gameStatus, tab and item indexes,
 * notice text and Message.ppType. The tests run in name order on one session, and each starts
 * where the previous one left off: in play, in the prop menu or in the main menu. Billing flags
 * Message.payN are set by a test to act as bought and cleared before it ends. info() must drain
 * any open notice before further keys, because the notice swallows them.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** In-play soft keys, prompts, in-game menu, prop menu and shop, death screen, save and load; billing answers unpaid. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuShopTest {
    /**
     * Copies of GameHost's key codes, so the tests can use them unqualified.
     */
    static final int LS = -6, RS = -7, OK = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    static Engine e;

    @BeforeClass
    public static void toPlay() throws Exception {
        GameHost.startToMenu();
        GameHost.playRank(2);
        e = GCanvas.me.engine;
    }

    /**
     * The two frames after release let the game act on the key before the next assertion reads its
     * state.
     */
    static void k(int key) throws Exception {
        GameHost.press(key, 2);
    }

    static void st(int s) {
        assertEquals(s, GCanvas.gameStatus);
    }

    static void at(int tab, int item) {
        st(GCanvas.ST_PROPMENU);
        assertEquals(tab, GCanvas.index);
        assertEquals(item, GCanvas.me.propIndex);
    }

    static boolean infoOpen() {
        try {
            // isInfo is private in GCanvas, so it is read by reflection; any reflection failure
            // becomes a RuntimeException that fails the test.
            java.lang.reflect.Field f = GCanvas.class.getDeclaredField("isInfo");
            f.setAccessible(true);
            return f.getBoolean(GCanvas.me);
        } catch (Exception x) {
            throw new RuntimeException(x);
        }
    }

    /** The notice box's text; waits until it closes, as it swallows keys while open. */
    static String info() throws Exception {
        // Returns null at once when no notice is open, so an expected text fails the assertion
        // instead of waiting.
        if (!infoOpen()) return null;
        java.lang.reflect.Field f = GCanvas.class.getDeclaredField("info");
        f.setAccessible(true);
        String[] rows = (String[]) f.get(GCanvas.me);
        String s = "";
        // The notice is stored as wrapped rows; joining them with nothing between rebuilds the
        // single message the tests compare.
        for (int i = 0; i < rows.length; i++) s += rows[i];
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                return !infoOpen();
            }
        }, 20000);
        return s;
    }

    /** A prompt takes keys only once it has shown for 11 frames. */
    static void prompt(int s, int key) throws Exception {
        GameHost.waitState(s, 20000);
        // Twelve frames is one more than the 11 a prompt needs, so the key is not dropped.
        GameHost.frames(12);
        k(key);
    }

    /** In the shop tab (from any tab), moves to item and confirms. */
    static void buy(int item) throws Exception {
        while (GCanvas.index != 3) k(LEFT);
        while (GCanvas.me.propIndex != item) k(DOWN);
        // LS confirms the chosen item.
        k(LS);
    }

    static byte[] record() throws Exception {
        // With false the store must already exist; the save lives in record 1.
        RecordStore rs = RecordStore.openRecordStore("save", false);
        byte[] b = rs.getRecord(1);
        rs.closeRecordStore();
        return b;
    }

    /** The hero, with no HP potions and 1 hp, walks right into the enemies until the death screen shows. */
    static void die() throws Exception {
        e.xuepingNum = 0;
        // With no potions and 1 hp, one hit is enough to reach the death screen.
        e.MainRole.hp = 1;
        long end = System.currentTimeMillis() + 60000;
        while (GCanvas.gameStatus != GCanvas.ST_DEAD && System.currentTimeMillis() < end) {
            // The empty potion stock can raise the potion offer; declining it with RS lets the
            // walk go on.
            if (GCanvas.gameStatus == GCanvas.ST_BUYYAOPIN) prompt(GCanvas.ST_BUYYAOPIN, RS);
            GameHost.display().keyPressed(RIGHT);
            GameHost.frames(5);
        }
        GameHost.display().keyReleased(RIGHT);
        st(GCanvas.ST_DEAD);
        // Three frames let the death screen settle before the caller's keys.
        GameHost.frames(3);
    }

    @Test
    public void a_softKeysInPlay() throws Exception { // job 16
        k(LS);
        st(GCanvas.ST_MIDMENU);
        k(RS);
        st(GCanvas.ST_PLAY);
        k(RS);
        // RS in play opens the prop menu on the shop tab, item 0.
        at(3, 0); // the shop tab
        k(RS);
        st(GCanvas.ST_PLAY);
    }

    @Test
    public void b_inPlayPrompts() throws Exception { // job 24
        e.lanpingNum = 0;
        // With lanpingNum 0 and rage at 100, the game offers ST_BUYNUQIZHIYUAN; LS on it lands on
        // shop item 4.
        e.MainRole.rage = 100;
        prompt(GCanvas.ST_BUYNUQIZHIYUAN, LS);
        at(3, 4);
        k(RS);
        e.xuepingNum = 0;
        e.MainRole.hp = 100;
        prompt(GCanvas.ST_BUYYAOPIN, LS);
        at(3, 0);
        k(RS);
        // Restocking keeps further supply prompts from breaking into the chariot offer checks.
        e.xuepingNum = 20;
        e.lanpingNum = 10;
        k(55); // '7' without the chariot
        prompt(GCanvas.ST_BUYCHE, LS);
        st(GCanvas.ST_PROPMENU);
        assertEquals(2, GCanvas.index);
        k(RS);
        k(55);
        // RS declines the chariot offer and returns to play.
        prompt(GCanvas.ST_BUYCHE, RS);
        st(GCanvas.ST_PLAY);
    }

    @Test
    public void c_statsTab() throws Exception { // job 27
        k(RS);
        k(RIGHT); // tabs wrap: shop -> stats
        at(0, 0);
        k(LS);
        st(GCanvas.ST_PP);
        assertEquals(10, Message.ppType);
        k(LS); // unpaid
        at(0, 0);
        short lv = e.MainRole.level;
        // Level 95 makes the upgrade item answer with the level-cap notice; the level is put back
        // afterwards.
        e.MainRole.level = 95;
        k(LS);
        assertEquals("\u5373\u5c06\u5230\u8fbe\u7b49\u7ea7\u4e0a\u9650\uff0c\u4e0d\u9700\u8981\u8d2d\u4e70\u5347\u7ea7\uff01", info());
        e.MainRole.level = lv;
        st(GCanvas.ST_PROPMENU);
    }

    @Test
    public void d_weaponsTab() throws Exception { // job 28
        k(RIGHT);
        at(1, 0);
        k(LS);
        assertEquals("\u88c5\u5907\u6210\u529f", info());
        assertEquals(0, Engine.RoleWeaponID);
        k(LS);
        assertEquals("\u5df2\u88c5\u5907", info());
        // From item 0, UP wraps to the last weapon, 3.
        k(UP); // weapon 3 without pay1: purchase type 0
        k(LS);
        assertEquals(0, Message.ppType);
        k(RS);
        // Backing out of the purchase lands on tab 0 with the item index 3 kept.
        at(0, 3);
        Message.pay1 = true;
        k(RIGHT);
        k(UP);
        k(LS);
        assertEquals("\u88c5\u5907\u6210\u529f", info());
        assertEquals(3, Engine.RoleWeaponID);
        Message.pay1 = false;
        k(DOWN);
        k(DOWN);
        k(LS);
        assertEquals(1, Engine.RoleWeaponID);
        // Drains the notice so it does not swallow the next test's keys.
        info();
    }

    @Test
    public void e_motoTab() throws Exception { // job 29
        k(RIGHT);
        at(2, 0);
        k(LS);
        assertEquals(2, Message.ppType);
        k(RS);
        at(0, 0);
        Message.pay3 = true;
        // Two LEFT presses from tab 0 wrap through 3 to the chariot tab, 2.
        k(LEFT);
        k(LEFT);
        k(LS);
        assertTrue(e.RoleIsDrive);
        k(LS);
        assertEquals("\u70c8\u7130\u6218\u8f66\u5df2\u88c5\u5907", info());
        k(RS);
        k(55); // dismount in play
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                return !e.RoleIsDrive && e.MainRole.state == 1;
            }
        }, 20000);
        Message.pay3 = false;
    }

    @Test
    public void f_shopItemsEndUnpaidBackOnTheItem() throws Exception { // job 30
        k(RS);
        short potions = e.xuepingNum;
        int[] type = {7, 0, 1, 2, 3, 4, 5, 10};
        // tab[i] is where item i's purchase screen returns, whether it was confirmed or backed out
        // of.
        int[] tab = {3, 0, 3, 0, 3, 3, 3, 0}; // where sendfail sends each type
        for (int i = 0; i < 8; i++) {
            buy(i);
            st(GCanvas.ST_PP);
            assertEquals(type[i], Message.ppType);
            // Even items are confirmed unpaid with LS and odd items are backed out of with RS;
            // both must return to the same item.
            k(i % 2 == 0 ? LS : RS); // confirm (unpaid) or back out
            at(tab[i], i);
        }
        assertEquals(potions, e.xuepingNum);
        assertFalse(Message.pay1 || Message.pay3 || Message.pay4 || Message.pay5 || Message.pay6);
    }

    @Test
    public void g_shopRefusals() throws Exception { // job 30: supplies, bought, durability, level cap
        String bought = "\u5df2\u8d2d\u4e70";
        String[] text = {"\u8865\u7ed9\u5145\u8db3\uff0c\u65e0\u9700\u8d2d\u4e70\uff01", bought,
                "\u6240\u6709\u6b66\u5668\u8010\u4e45\u503c\u5168\u6ee1\uff0c\u4e0d\u9700\u8981\u4fee\u590d\u6b66\u5668\uff01", bought, bought, bought, bought,
                "\u5373\u5c06\u5230\u8fbe\u7b49\u7ea7\u4e0a\u9650\uff0c\u4e0d\u9700\u8981\u8d2d\u4e70\u5347\u7ea7\uff01"};
        // Saved so the durabilities and level can be restored at the end.
        short[] dur = {Role.DaoNaiJiu[1], Role.DaoNaiJiu[2], Role.DaoNaiJiu[3]};
        short lv = e.MainRole.level;
        // Every refusal is set up at once: full stocks, full durability, all pay flags and level
        // 95, so each item i answers with text[i] and stays on the shop tab.
        e.xuepingNum = 951;
        e.lanpingNum = 981;
        for (int i = 1; i < 4; i++) Role.DaoNaiJiu[i] = Role.RoleDaoProp[i][2]; // what a repair fills to
        Message.pay1 = Message.pay3 = Message.pay4 = Message.pay5 = Message.pay6 = true;
        e.MainRole.level = 95;
        for (int i = 0; i < 8; i++) {
            buy(i);
            assertEquals("item " + i, text[i], info());
            at(3, i);
        }
        Message.pay1 = Message.pay3 = Message.pay4 = Message.pay5 = Message.pay6 = false;
        e.MainRole.level = lv;
        e.xuepingNum = 20;
        e.lanpingNum = 10;
        for (int i = 1; i < 4; i++) Role.DaoNaiJiu[i] = dur[i - 1];
        k(RS);
        st(GCanvas.ST_PLAY);
    }

    @Test
    public void h_inGameMenu() throws Exception { // job 26
        k(LS);
        k(DOWN);
        k(LS);
        st(GCanvas.ST_HELP);
        k(RS);
        st(GCanvas.ST_MIDMENU);
        k(DOWN);
        k(DOWN);
        k(LS);
        st(GCanvas.ST_SETUP);
        k(RS);
        k(UP);
        k(UP); // wraps 0 -> 4 -> 3
        k(LS);
        st(GCanvas.ST_ISCHANGERANK);
        k(RS);
        st(GCanvas.ST_MIDMENU);
        // Cancelling the rank-select question keeps the cursor on item 3.
        assertEquals(3, GCanvas.index);
        k(DOWN);
        k(LS);
        st(GCanvas.ST_ISTOMENU);
        k(RS);
        // Cancelling the end-game question resets the cursor to 0, so the next LS resumes play.
        assertEquals(0, GCanvas.index);
        k(LS);
        st(GCanvas.ST_PLAY); // resume
        k(LS);
        // UP wraps from 0 to item 4, and the second LS confirms ending the game.
        k(UP);
        k(LS);
        k(LS); // end the game
        st(GCanvas.ST_MENU);
    }

    @Test
    public void i_deathScreen() throws Exception { // job 25
        GameHost.playRank(2);
        die();
        k(LS);
        st(GCanvas.ST_PP);
        // LS on the death screen offers the revive purchase, type 8; declining it unpaid goes to
        // the main menu.
        assertEquals(8, Message.ppType);
        k(LS); // revive, unpaid
        st(GCanvas.ST_MENU);
        GameHost.playRank(2);
        die();
        // RS on the death screen also returns to the main menu.
        k(RS);
        st(GCanvas.ST_MENU);
    }

    @Test
    public void j_saveLoadRoundTrip() throws Exception { // job 34, in the main menu
        Role r = e.MainRole;
        e.isInitGold[60] = 1;
        e.gameRank = 37;
        r.hp = 321;
        r.maxhp = 654;
        r.level = 42;
        r.attackpow = 99;
        r.baoji = 70000;
        r.exp = 1234;
        r.rage = 111;
        r.maxrage = 333;
        Engine.RoleWeaponID = 2;
        e.xuepingNum = 123;
        e.lanpingNum = 45;
        e.Jifen = 100000;
        Role.DfqMotoNaiJiu = 777;
        Role.DaoNaiJiu[3] = 203;
        GCanvas.me.RankState[5] = 1;
        Message.pay9 = true;
        assertTrue(GCanvas.me.writeDB());
        byte[] saved = record();
        // The save record is exactly 118 bytes.
        assertEquals(118, saved.length);
        GCanvas.me.InitGameData();
        e.Jifen = 0;
        Message.pay9 = false;
        // readDB must bring back the rank and pay9, which InitGameData and the test had cleared.
        assertTrue(GCanvas.me.readDB());
        assertEquals(37, e.gameRank);
        assertTrue(Message.pay9);
        GCanvas.me.writeDB();
        // Writing again after the read gives identical bytes, so every field written is read back.
        assertArrayEquals(saved, record());
        Message.pay9 = false;
    }

    @Test
    public void k_shopStands() throws Exception { // job 24: prompts a player opens with 5 on a stand, rank 4
        GameHost.playRank(4);
        for (int i = 0; i < 200 && GCanvas.gameStatus == GCanvas.ST_PLAY; i++) { // the talk opens the chariot offer
            // At rank 4 the opening talk leads to the chariot offer; OK advances the talk while
            // EventCtrl holds.
            if (e.EventCtrl) k(OK); else GameHost.frames(1);
        }
        prompt(GCanvas.ST_BUYCHE, RS);
        walkTo(2);
        five();
        prompt(GCanvas.ST_BUYDAO, LS); // the artifact without pay1: the shop on it
        at(3, 1);
        k(RS);
        Message.pay1 = true;
        // With pay1 set, the stand shows the bought notice instead of the prompt.
        five(); // bought: the stand says so
        assertEquals("\u5df2\u8d2d\u4e70", info());
        st(GCanvas.ST_PLAY);
        Message.pay1 = false;
        walkTo(3);
        five();
        st(GCanvas.ST_SAVE);
        k(LS);
        assertEquals("\u4fdd\u5b58\u6210\u529f\uff01", info());
        // Byte 62 of the record holds the rank, 4.
        assertEquals(4, record()[62]);
        // After saving, the game asks whether to go to the shop; LS opens it on item 1.
        st(GCanvas.ST_ISTOSHANGCHEN);
        k(LS);
        at(3, 1);
        k(RS);
    }

    /** 5 on a stand; the key can fall between the frame's reset of payKeyIndex and the stand setting it again. */
    static void five() throws Exception {
        for (int i = 0; i < 5 && GCanvas.gameStatus == GCanvas.ST_PLAY && !infoOpen(); i++) k(OK);
    }

    /** Holds right (one press, no dash) until the hero stands on the stand. */
    static void walkTo(final int stand) throws Exception {
        // Keeping one press held avoids the double tap that would make the hero dash.
        GameHost.display().keyPressed(RIGHT);
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                return e.payKeyIndex == stand;
            }
        }, 30000);
        GameHost.display().keyReleased(RIGHT);
        // Two frames after release confirm the hero is still on the stand.
        GameHost.frames(2);
        assertEquals(stand, e.payKeyIndex);
    }

    @Test
    public void l_rankSelectSavesThenLoads() throws Exception { // jobs 26 item 3, 22, 34
        // Marking chapter 1 open lets the selection go ahead.
        GCanvas.me.RankState[1] = 1;
        k(LS);
        k(UP);
        // UP twice wraps from item 0 through 4 to item 3, rank select; two LS presses open it and
        // confirm the question.
        k(UP);
        k(LS);
        k(LS);
        st(GCanvas.ST_CHANGERANK);
        k(RIGHT);
        k(LS);
        byte[] b = record();
        assertEquals(4, b[62]); // saved at the rank being left, with the chapter open
        // Byte 101 carries chapter 1's open flag.
        assertEquals(1, b[101]);
        // The chosen chapter starts at rank 6.
        assertEquals(6, e.gameRank);
        GameHost.waitState(GCanvas.ST_PLAY, 30000);
    }
}
