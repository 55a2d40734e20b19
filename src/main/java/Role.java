import javax.microedition.lcdui.Graphics;

public class Role {
    static Role me;
    static short[][][] RoleClipData = new short[17][][];
    static short[][][] RoleFrameData = new short[17][][];
    static short[][] RoleDaoProp;
    static short[] DaoNaiJiu = new short[4];
    static boolean NaiJiuDown;
    static short DfqMotoNaiJiu;
    static int KOEnemyNum;

    int x, y, w, h;
    byte state;
    short type;
    int isLeft;
    boolean nextIsLeft;
    short Xmove, Ymove;
    short hp, maxhp, rage, maxrage, level, exp, attackpow;
    int baoji;
    int actstep, behitpower;
    short frameX, frameY;
    int imgframe, index, showLife, hitAA;
    boolean isChangeState;

    short[][] DfqEff1Clip, DfqEff1Frame, DfqEff2Clip, DfqEff2Frame, DfqEff3Clip, DfqEff3Frame;
    short[][] DfqEff4Clip, DfqEff4Frame, DfqEff5Clip, DfqEff5Frame, DfqEff6Clip, DfqEff6Frame;
    short[][] DfqMotoClip, DfqMotoFrame, bossMotoClip, bossMotoFrame, trap1Clip, trap1frame;

    public Role() {
        if (me == null) {
            me = this;
        }
    }

    public void InitRole(short type, int x, int y) {
    }

    public void InitRoleImgData(int type) {
    }

    public void InitEnemy(short rank) {
    }

    public void SetRoleState(byte s) {
    }

    public void RunRole(Graphics g) {
    }

    public void DrawRole(Graphics g) {
    }

    public void RunEnemy(Graphics g) {
    }

    public void DrawEnemy(Graphics g) {
    }

    public void roleMove(int dx, int dy) {
    }

    public boolean RunToPoint(short x, short y) {
        return true;
    }

    public void AddExp(short exp) {
    }

    public short getlvlupExp(short level) {
        return 0;
    }

    public void RunDropItem() {
    }

    public void AI_DRIVEBOSS() {
    }

    public short[][] ReadClip(String name) {
        return null;
    }

    public short[][] ReadFrame(String name) {
        return null;
    }

    public short[][] readFrameData(String name) {
        return null;
    }
}
