import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The offers only Role opens, on a fresh rank 2, then the ninja's dart on rank 7 (PlayTest's helpers drive the hero). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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
        PlayTest.fight(PlayTest.e.GameEnemy[0], true); // the crate gives no exp; the enemy's KO does
        PlayTest.offer(GCanvas.ST_BUYSHUANGBEIJINYAN);
        assertEquals(10, PlayTest.r.level);
    }

    /**
     * Rank 7's ninja (type 5) throws its dart at the hero's chest; it flies past while he is untouchable, then hurts him.
     * The ninja stands by the map's right wall, with no room for it on the hero's right.
     */
    @Test
    public void strike_ninjaDartHurtsTheHero() throws Exception {
        ChaseAndRanksTest.menuTo(GCanvas.ST_ISTOMENU, 4);
        GameHost.press(GameHost.LS, 1); // end the game
        GameHost.playRank(7);
        Role[] en = PlayTest.e.GameEnemy;
        Role ninja = null;
        for (int i = 0; i < en.length; i++) {
            if (en[i].type == 5) {
                ninja = en[i];
            } else {
                en[i].state = 0; // only the ninja stays
            }
        }
        final Role r = PlayTest.r;
        r.actstep = 10000;
        r.x = 890; // beside the ninja at the right wall, where it goes round to his other side to throw
        PlayTest.fight(ninja, false);
        final short[][] dart = new short[1][];
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                dart[0] = PlayTest.effect(Effect.EFT_SHOTFLY_RENZHE);
                return dart[0] != null;
            }
        }, 20000);
        assertTrue(Math.abs(dart[0][2] - (r.y - r.h / 2)) < 20);
        final int hp = r.hp;
        r.actstep = 0;
        GameHost.waitFor(new GameHost.Condition() {
            public boolean holds() {
                return r.hp < hp;
            }
        }, 20000);
        assertEquals(hp - ninja.attackpow, r.hp);
    }
}
