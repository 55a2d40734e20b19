/**
 * Engine reaches the canvas's effect layer, where InitGold places the gold effects for a rank.
 */
public final class Engine {

    /**
     * This must be set before InitGold runs for a listed rank, because every entry calls
     * canvas.effect and a null canvas throws NullPointerException.
     */
    GCanvas canvas;

    /**
   * 初始化金币
   *
   * @param gameRank short
   */
  public void InitGold(short gameRank) {

    // GoldNum is the number of rows the chosen case fills. The loop reads only rows 0 to
    // GoldNum-1, so each case must fill at least that many rows in order, starting at row 0.
    byte GoldNum;
    // Each row is {type, x, y}. Type selects the effect, and x and y give the position. There are
    // 26 rows because rank 55, the largest layout, uses exactly 26. A layout with more entries
    // needs a larger array, or the writes throw ArrayIndexOutOfBoundsException.
    short GoldXY[][] = new short[26][3];
    // This is the shared loop index for placing the entries.
    int i;

    // Only the ranks listed below place gold. Each case sets GoldNum and fills that many rows. The
    // row order is the order in which the effects are added.
    switch (gameRank) {
      case 3:
        GoldNum = 6;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 100;
        GoldXY[0][2] = 190;
        GoldXY[1][0] = 1;
        GoldXY[1][1] = 100;
        GoldXY[1][2] = 210;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 480;
        GoldXY[2][2] = 240;
        GoldXY[3][0] = 2;
        GoldXY[3][1] = 530;
        GoldXY[3][2] = 240;
        GoldXY[4][0] = 2;
        GoldXY[4][1] = 580;
        GoldXY[4][2] = 240;
        GoldXY[5][0] = 1;
        GoldXY[5][1] = 630;
        GoldXY[5][2] = 240;
        break;
      case 4:
        GoldNum = 13;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 60;
        GoldXY[0][2] = 238;
        GoldXY[1][0] = 0;
        GoldXY[1][1] = 80;
        GoldXY[1][2] = 218;
        GoldXY[2][0] = 0;
        GoldXY[2][1] = 100;
        GoldXY[2][2] = 198;
        GoldXY[3][0] = 0;
        GoldXY[3][1] = 120;
        GoldXY[3][2] = 178;
        GoldXY[4][0] = 0;
        GoldXY[4][1] = 160;
        GoldXY[4][2] = 178;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 200;
        GoldXY[5][2] = 178;
        GoldXY[6][0] = 0;
        GoldXY[6][1] = 240;
        GoldXY[6][2] = 178;
        GoldXY[7][0] = 0;
        GoldXY[7][1] = 280;
        GoldXY[7][2] = 178;
        GoldXY[8][0] = 0;
        GoldXY[8][1] = 320;
        GoldXY[8][2] = 178;
        GoldXY[9][0] = 0;
        GoldXY[9][1] = 360;
        GoldXY[9][2] = 178;
        GoldXY[10][0] = 0;
        GoldXY[10][1] = 380;
        GoldXY[10][2] = 198;
        GoldXY[11][0] = 0;
        GoldXY[11][1] = 400;
        GoldXY[11][2] = 218;
        GoldXY[12][0] = 0;
        GoldXY[12][1] = 420;
        GoldXY[12][2] = 238;
        break;
      case 5:
        GoldNum = 2;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 350;
        GoldXY[0][2] = 200;
        GoldXY[1][0] = 2;
        GoldXY[1][1] = 430;
        GoldXY[1][2] = 200;
        break;
      case 6:
        GoldNum = 1;
        GoldXY[0][0] = 2;
        GoldXY[0][1] = 620;
        GoldXY[0][2] = 200;
        break;
      case 11:
        GoldNum = 12;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 108;
        GoldXY[0][2] = 215;
        GoldXY[1][0] = 2;
        GoldXY[1][1] = 148;
        GoldXY[1][2] = 215;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 78;
        GoldXY[2][2] = 260;
        GoldXY[3][0] = 2;
        GoldXY[3][1] = 118;
        GoldXY[3][2] = 260;
        GoldXY[4][0] = 1;
        GoldXY[4][1] = 390;
        GoldXY[4][2] = 200;
        GoldXY[5][0] = 2;
        GoldXY[5][1] = 430;
        GoldXY[5][2] = 195;
        GoldXY[6][0] = 2;
        GoldXY[6][1] = 390;
        GoldXY[6][2] = 220;
        GoldXY[7][0] = 1;
        GoldXY[7][1] = 430;
        GoldXY[7][2] = 215;
        GoldXY[8][0] = 1;
        GoldXY[8][1] = 390;
        GoldXY[8][2] = 240;
        GoldXY[9][0] = 2;
        GoldXY[9][1] = 430;
        GoldXY[9][2] = 235;
        GoldXY[10][0] = 2;
        GoldXY[10][1] = 390;
        GoldXY[10][2] = 260;
        GoldXY[11][0] = 1;
        GoldXY[11][1] = 430;
        GoldXY[11][2] = 255;
        break;
      case 12:
        GoldNum = 1;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 130;
        GoldXY[0][2] = 195;
        break;
      case 17:
        GoldNum = 23;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 150;
        GoldXY[0][2] = 180;
        GoldXY[1][0] = 0;
        GoldXY[1][1] = 190;
        GoldXY[1][2] = 180;
        GoldXY[2][0] = 0;
        GoldXY[2][1] = 230;
        GoldXY[2][2] = 180;
        GoldXY[3][0] = 0;
        GoldXY[3][1] = 270;
        GoldXY[3][2] = 180;
        GoldXY[4][0] = 0;
        GoldXY[4][1] = 150;
        GoldXY[4][2] = 210;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 150;
        GoldXY[5][2] = 240;
        GoldXY[6][0] = 0;
        GoldXY[6][1] = 150;
        GoldXY[6][2] = 270;
        GoldXY[7][0] = 0;
        GoldXY[7][1] = 270;
        GoldXY[7][2] = 210;
        GoldXY[8][0] = 0;
        GoldXY[8][1] = 270;
        GoldXY[8][2] = 240;
        GoldXY[9][0] = 0;
        GoldXY[9][1] = 270;
        GoldXY[9][2] = 270;
        GoldXY[10][0] = 0;
        GoldXY[10][1] = 490;
        GoldXY[10][2] = 180;
        GoldXY[11][0] = 0;
        GoldXY[11][1] = 530;
        GoldXY[11][2] = 180;
        GoldXY[12][0] = 0;
        GoldXY[12][1] = 570;
        GoldXY[12][2] = 180;
        GoldXY[13][0] = 0;
        GoldXY[13][1] = 610;
        GoldXY[13][2] = 180;
        GoldXY[14][0] = 0;
        GoldXY[14][1] = 610;
        GoldXY[14][2] = 210;
        GoldXY[15][0] = 0;
        GoldXY[15][1] = 490;
        GoldXY[15][2] = 240;
        GoldXY[16][0] = 0;
        GoldXY[16][1] = 530;
        GoldXY[16][2] = 240;
        GoldXY[17][0] = 0;
        GoldXY[17][1] = 570;
        GoldXY[17][2] = 240;
        GoldXY[18][0] = 0;
        GoldXY[18][1] = 610;
        GoldXY[18][2] = 240;
        GoldXY[19][0] = 0;
        GoldXY[19][1] = 490;
        GoldXY[19][2] = 270;
        GoldXY[20][0] = 0;
        GoldXY[20][1] = 530;
        GoldXY[20][2] = 270;
        GoldXY[21][0] = 0;
        GoldXY[21][1] = 570;
        GoldXY[21][2] = 270;
        GoldXY[22][0] = 0;
        GoldXY[22][1] = 610;
        GoldXY[22][2] = 270;
        break;
      case 20:
        GoldNum = 8;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 150;
        GoldXY[0][2] = 180;
        GoldXY[1][0] = 1;
        GoldXY[1][1] = 150;
        GoldXY[1][2] = 210;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 150;
        GoldXY[2][2] = 240;
        GoldXY[3][0] = 1;
        GoldXY[3][1] = 150;
        GoldXY[3][2] = 270;
        GoldXY[4][0] = 2;
        GoldXY[4][1] = 340;
        GoldXY[4][2] = 180;
        GoldXY[5][0] = 2;
        GoldXY[5][1] = 340;
        GoldXY[5][2] = 210;
        GoldXY[6][0] = 2;
        GoldXY[6][1] = 340;
        GoldXY[6][2] = 240;
        GoldXY[7][0] = 2;
        GoldXY[7][1] = 340;
        GoldXY[7][2] = 270;
        break;
      case 30:
        GoldNum = 4;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 600;
        GoldXY[0][2] = 235;
        GoldXY[1][0] = 2;
        GoldXY[1][1] = 630;
        GoldXY[1][2] = 260;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 685;
        GoldXY[2][2] = 260;
        GoldXY[3][0] = 2;
        GoldXY[3][1] = 710;
        GoldXY[3][2] = 235;
        break;
      case 31:
        GoldNum = 8;
        GoldXY[0][0] = 2;
        GoldXY[0][1] = 136;
        GoldXY[0][2] = 200;
        GoldXY[1][0] = 1;
        GoldXY[1][1] = 136;
        GoldXY[1][2] = 225;
        GoldXY[2][0] = 2;
        GoldXY[2][1] = 136;
        GoldXY[2][2] = 250;
        GoldXY[3][0] = 1;
        GoldXY[3][1] = 136;
        GoldXY[3][2] = 275;
        GoldXY[4][0] = 1;
        GoldXY[4][1] = 220;
        GoldXY[4][2] = 225;
        GoldXY[5][0] = 2;
        GoldXY[5][1] = 280;
        GoldXY[5][2] = 250;
        GoldXY[6][0] = 1;
        GoldXY[6][1] = 320;
        GoldXY[6][2] = 250;
        GoldXY[7][0] = 2;
        GoldXY[7][1] = 350;
        GoldXY[7][2] = 215;
        break;
      case 39:
        GoldNum = 12;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 140;
        GoldXY[0][2] = 215;
        GoldXY[1][0] = 0;
        GoldXY[1][1] = 170;
        GoldXY[1][2] = 215;
        GoldXY[2][0] = 0;
        GoldXY[2][1] = 200;
        GoldXY[2][2] = 215;
        GoldXY[3][0] = 0;
        GoldXY[3][1] = 230;
        GoldXY[3][2] = 215;
        GoldXY[4][0] = 0;
        GoldXY[4][1] = 260;
        GoldXY[4][2] = 215;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 290;
        GoldXY[5][2] = 215;
        GoldXY[6][0] = 0;
        GoldXY[6][1] = 220;
        GoldXY[6][2] = 215;
        GoldXY[7][0] = 0;
        GoldXY[7][1] = 350;
        GoldXY[7][2] = 215;
        GoldXY[8][0] = 0;
        GoldXY[8][1] = 380;
        GoldXY[8][2] = 215;
        GoldXY[9][0] = 0;
        GoldXY[9][1] = 410;
        GoldXY[9][2] = 215;
        GoldXY[10][0] = 0;
        GoldXY[10][1] = 440;
        GoldXY[10][2] = 215;
        GoldXY[11][0] = 0;
        GoldXY[11][1] = 580;
        GoldXY[11][2] = 215;
        break;
      case 44:
        GoldNum = 12;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 100;
        GoldXY[0][2] = 220;
        GoldXY[1][0] = 1;
        GoldXY[1][1] = 130;
        GoldXY[1][2] = 240;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 160;
        GoldXY[2][2] = 220;
        GoldXY[3][0] = 1;
        GoldXY[3][1] = 190;
        GoldXY[3][2] = 200;
        GoldXY[4][0] = 1;
        GoldXY[4][1] = 220;
        GoldXY[4][2] = 180;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 245;
        GoldXY[5][2] = 195;
        GoldXY[6][0] = 1;
        GoldXY[6][1] = 270;
        GoldXY[6][2] = 210;
        GoldXY[7][0] = 1;
        GoldXY[7][1] = 295;
        GoldXY[7][2] = 225;
        GoldXY[8][0] = 1;
        GoldXY[8][1] = 320;
        GoldXY[8][2] = 210;
        GoldXY[9][0] = 1;
        GoldXY[9][1] = 345;
        GoldXY[9][2] = 195;
        GoldXY[10][0] = 1;
        GoldXY[10][1] = 370;
        GoldXY[10][2] = 180;
        GoldXY[11][0] = 1;
        GoldXY[11][1] = 395;
        GoldXY[11][2] = 195;
        break;
      case 50:
        GoldNum = 14;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 80;
        GoldXY[0][2] = 215;
        GoldXY[1][0] = 0;
        GoldXY[1][1] = 110;
        GoldXY[1][2] = 215;
        GoldXY[2][0] = 0;
        GoldXY[2][1] = 140;
        GoldXY[2][2] = 215;
        GoldXY[3][0] = 0;
        GoldXY[3][1] = 170;
        GoldXY[3][2] = 215;
        GoldXY[4][0] = 0;
        GoldXY[4][1] = 200;
        GoldXY[4][2] = 195;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 200;
        GoldXY[5][2] = 215;
        GoldXY[6][0] = 0;
        GoldXY[6][1] = 200;
        GoldXY[6][2] = 235;
        GoldXY[7][0] = 0;
        GoldXY[7][1] = 230;
        GoldXY[7][2] = 215;
        GoldXY[8][0] = 0;
        GoldXY[8][1] = 260;
        GoldXY[8][2] = 195;
        GoldXY[9][0] = 0;
        GoldXY[9][1] = 260;
        GoldXY[9][2] = 215;
        GoldXY[10][0] = 0;
        GoldXY[10][1] = 260;
        GoldXY[10][2] = 235;
        GoldXY[11][0] = 0;
        GoldXY[11][1] = 290;
        GoldXY[11][2] = 215;
        GoldXY[12][0] = 0;
        GoldXY[12][1] = 320;
        GoldXY[12][2] = 215;
        GoldXY[13][0] = 0;
        GoldXY[13][1] = 350;
        GoldXY[13][2] = 215;
        break;
      // This layout fills every row of the 26-row table, so one more entry here would overflow it.
      case 55:
        GoldNum = 26;
        GoldXY[0][0] = 0;
        GoldXY[0][1] = 100;
        GoldXY[0][2] = 180;
        GoldXY[1][0] = 0;
        GoldXY[1][1] = 130;
        GoldXY[1][2] = 180;
        GoldXY[2][0] = 0;
        GoldXY[2][1] = 160;
        GoldXY[2][2] = 180;
        GoldXY[3][0] = 0;
        GoldXY[3][1] = 190;
        GoldXY[3][2] = 180;
        GoldXY[4][0] = 0;
        GoldXY[4][1] = 100;
        GoldXY[4][2] = 210;
        GoldXY[5][0] = 0;
        GoldXY[5][1] = 100;
        GoldXY[5][2] = 240;
        GoldXY[6][0] = 0;
        GoldXY[6][1] = 100;
        GoldXY[6][2] = 270;
        GoldXY[7][0] = 0;
        GoldXY[7][1] = 190;
        GoldXY[7][2] = 210;
        GoldXY[8][0] = 0;
        GoldXY[8][1] = 190;
        GoldXY[8][2] = 240;
        GoldXY[9][0] = 0;
        GoldXY[9][1] = 190;
        GoldXY[9][2] = 270;
        GoldXY[10][0] = 0;
        GoldXY[10][1] = 220;
        GoldXY[10][2] = 270;
        GoldXY[11][0] = 0;
        GoldXY[11][1] = 250;
        GoldXY[11][2] = 270;
        GoldXY[12][0] = 0;
        GoldXY[12][1] = 280;
        GoldXY[12][2] = 270;
        GoldXY[13][0] = 0;
        GoldXY[13][1] = 280;
        GoldXY[13][2] = 240;
        GoldXY[14][0] = 0;
        GoldXY[14][1] = 280;
        GoldXY[14][2] = 210;
        GoldXY[15][0] = 0;
        GoldXY[15][1] = 280;
        GoldXY[15][2] = 180;
        GoldXY[16][0] = 0;
        GoldXY[16][1] = 355;
        GoldXY[16][2] = 180;
        GoldXY[17][0] = 0;
        GoldXY[17][1] = 385;
        GoldXY[17][2] = 180;
        GoldXY[18][0] = 0;
        GoldXY[18][1] = 415;
        GoldXY[18][2] = 180;
        GoldXY[19][0] = 0;
        GoldXY[19][1] = 355;
        GoldXY[19][2] = 210;
        GoldXY[20][0] = 0;
        GoldXY[20][1] = 385;
        GoldXY[20][2] = 210;
        GoldXY[21][0] = 0;
        GoldXY[21][1] = 415;
        GoldXY[21][2] = 210;
        GoldXY[22][0] = 0;
        GoldXY[22][1] = 355;
        GoldXY[22][2] = 240;
        GoldXY[23][0] = 0;
        GoldXY[23][1] = 355;
        GoldXY[23][2] = 270;
        GoldXY[24][0] = 0;
        GoldXY[24][1] = 385;
        GoldXY[24][2] = 270;
        GoldXY[25][0] = 0;
        GoldXY[25][1] = 415;
        GoldXY[25][2] = 270;
        break;
      case 59:
        GoldNum = 4;
        GoldXY[0][0] = 1;
        GoldXY[0][1] = 140;
        GoldXY[0][2] = 200;
        GoldXY[1][0] = 1;
        GoldXY[1][1] = 180;
        GoldXY[1][2] = 200;
        GoldXY[2][0] = 1;
        GoldXY[2][1] = 220;
        GoldXY[2][2] = 200;
        GoldXY[3][0] = 1;
        GoldXY[3][1] = 300;
        GoldXY[3][2] = 200;
        break;

      // For any rank not listed, the method returns before the loop and adds no effects.
      default:
        // This return is also required for compilation. Without it, GoldNum would be unassigned on
        // this path and could not be read by the loop.
        return;
    }

    // Rows at GoldNum and above keep their zero defaults and are never read. Leftover rows from a
    // larger layout therefore have no effect.
    for (i = 0; i < GoldNum; i++) {
      // This caps y at 178 before any use, so any row with a larger y is placed at 178. For
      // example, y = 240 becomes 178, while y = 100 would stay 100. In rank 4, the rows listed at
      // 198, 218 and 238 all end up at 178, level with the rows already there. The stored value is
      // overwritten, so the cap also applies to the last argument passed below.
      GoldXY[i][2] = (short) Math.min(178, GoldXY[i][2]);

      // 在动画层上添加钱特效
      switch (GoldXY[i][0]) {
        case 0:
          // The capped y is passed both as the y position and as the final argument. The two zeros
          // are the same for every type.
          canvas.effect.addEffectV((short) 26, GoldXY[i][1], GoldXY[i][2], (short) 0, (short) 0,
                  GoldXY[i][2]);
          break;
        case 1:
          canvas.effect.addEffectV((short) 27, GoldXY[i][1], GoldXY[i][2], (short) 0, (short) 0,
                  GoldXY[i][2]);
          break;
        case 2:
          canvas.effect.addEffectV((short) 28, GoldXY[i][1], GoldXY[i][2], (short) 0, (short) 0,
                  GoldXY[i][2]);
          break;
      }
    }
  }
}
