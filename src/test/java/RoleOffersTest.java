import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The offers only Role opens, on a fresh rank 2 (PlayTest's helpers drive the hero). */
public class RoleOffersTest {
    @BeforeClass
    public static void play() throws Exception {
        GameHost.startToMenu();
        GameHost.playRank(2);
        PlayTest.e = Engine.me;
        PlayTest.r = Role.me;
    }

    /** Job 24's Role offers: a weapon worn out by a hit offers the repair; reaching level 10 offers the double exp. */
    @Test
    public void offers() throws Exception {
        Role o = PlayTest.e.GameEnemy[0];
        assertEquals(1, Engine.RoleWeaponID);
        Role.DaoNaiJiu[1] = 1;
        PlayTest.r.level = 9;
        PlayTest.r.exp = (short) (PlayTest.r.getlvlupExp((short) 9) - 1);
        PlayTest.fight(o, true);
        PlayTest.offer(GCanvas.ST_BUYDAONAIJIU);
        assertEquals(0, Role.DaoNaiJiu[1]);
        PlayTest.fight(o, true);
        PlayTest.offer(GCanvas.ST_BUYSHUANGBEIJINYAN);
        assertEquals(10, PlayTest.r.level);
    }
}
