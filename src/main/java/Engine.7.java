import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Engine {

    GCanvas canvas;

    Role MainRole;

    public short eventIndex, index;

    public byte gameMode = 0;
    
    public short gameRank;
    
    static Vector EventV = new Vector(); //存放所有动作的属性

    public boolean EventCtrl;
    
    /*动画　*/
    Role[] driveRole = new Role[0];
    Vector driveRoleArray = new Vector();

    public byte showKeyTime;
    
    public void KeyRelease_Engine(int keyCode) {

        // In rank 0 after event 57, releases of these two key codes are ignored unless EventCtrl
        // is set.
        if (gameRank == 0 && eventIndex > 57) {
            switch (keyCode) {
                case 53:
                case -5:
                    if (!EventCtrl) {
                        return;
                    }
                    break;
            }
        }

        if (MainRole.state == 14) {
            return;
        }

        /*判断事件是否执行完毕  主角站立*/
        if (EventV.size() == 0 && showKeyTime == 0) {
            switch (MainRole.state) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                case 13:
                    break;
                default://其余状态下松开按键，主角状态将重新设置
                    MainRole.SetRoleState((byte) 1);
            }
        }
    }

    /**
     * Types 2, 7 and 8 get null because they use their own fixed coordinates.
     */
    private int[] getOffXY(byte type) {
        int[] offXY = new int[2];
        switch (type) {
            case 0://横向
                offXY[0] = 68;//坐标x
                offXY[1] = 260;//坐标y
                break;
            case 1://矩形
                offXY[0] = 190;
                offXY[1] = 50;
                break;
            case 3:
                offXY[0] = 45;
                offXY[1] = -16;
                break;
            case 4://二列
                offXY[0] = 130;
                offXY[1] = 50;
                break;
            case 5:
                offXY[0] = 60;
                offXY[1] = 35;
                break;
            case 6:
                offXY[0] = 35;
                offXY[1] = 15;
                break;
            default:
                offXY = null;
        }
        return offXY;
    }

    /**
     * 动画角色集合
     *
     * @param type 类型
     * @param roleType 角色
     */
    public void initDriveRole(byte type, int[] roleType) {
        //动画角色集合中的元素数
        int num = 0;
        //角色位置
        int[] offXY = getOffXY(type);

        //元素i：0=角色类型，1=位置x，2=位置y
        int[][] txy = null;
        
        switch (type) {
            case 0://横向
                num = 7;
                txy = new int[num][3];
                for (int i = 0; i < txy.length; i++) {
                    // roleType must hold at least one entry. Missing entries fall back to
                    // roleType[0], so a one-element array gives every role the same type.
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = i * offXY[0];
                    txy[i][2] = offXY[1];
                }
                break;
            case 1://矩形
                num = 6;
                txy = new int[num][3];
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    // Three columns by two rows: x is 0, 190, 380 and y is 200, 250.
                    txy[i][1] = i % 3 * offXY[0];
                    txy[i][2] = i / 3 * offXY[1] + 200;
                }
                break;
            case 2:
                num = 8;
                txy = new int[num][3];
                int[] offX = new int[]{0, 40, 70, 40, 340, 300, 270, 300};
                int[] offY = new int[]{173, 199, 234, 275, 173, 199, 234, 275};
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = offX[i];//坐标x
                    txy[i][2] = offY[i];//坐标y
                }
                break;
            case 3:
                num = 8;
                txy = new int[num][3];
                // The last role is left out here so that it can be set below at the same height as
                // the one before it. For role 6, y is 260-96=164.
                for (int i = 0; i < txy.length - 1; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = offXY[0] * i;//坐标x
                    txy[i][2] = 260 + offXY[1] * i;//坐标y
                }
                //最后一个角色与前一个同高
                txy[num - 1][0] = num - 1 < roleType.length ? roleType[num - 1] : roleType[0];
                txy[num - 1][1] = offXY[0] * (num - 1);
                txy[num - 1][2] = 260 + offXY[1] * (num - 2);
                break;
            case 4://二列
                num = 4;
                txy = new int[num][3];
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    // x is 0, 130, 300, 430 and y alternates 197, 247.
                    txy[i][1] = i % 2 * offXY[0] + i / 2 * 300;
                    txy[i][2] = i % 2 * offXY[1] + 197;
                }
                break;
            case 5:
                num = 9;
                txy = new int[num][3];
                int index = 0, off = 1;
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = i * offXY[0];
                    // index runs 0,1,0,-1,0,... so y zigzags 220, 185, 220, 255 while x steps by
                    // 60.
                    txy[i][2] = 220 - index * offXY[1];
                    if (index == 1) {
                        off = -1;
                    } else if (index == -1) {
                        off = 1;
                    }
                    index += off;
                }
                break;
            case 6:
                num = 15;
                txy = new int[num][3];
                // This index and off are the locals declared in case 5, since a switch shares one
                // scope, so the field index, the wave counter, is not changed here.
                index = 0;
                off = 1;
                for (int i = 0; i < txy.length; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = i * offXY[0];
                    // index runs 0,1,2,3,4,3,2,1,0,-1,-2,-3,-2,-1,0. With the y step of 15 that
                    // gives heights from 150 up to 255, around 210.
                    txy[i][2] = 210 - index * offXY[1];
                    if (index == 4) {
                        off = -1;
                    } else if (index == -3) {
                        off = 1;
                    }
                    index += off;
                }
                break;
            case 7:
                // Role image data 16 is loaded only on first use.
                if (Role.RoleClipData[16] == null) {
                    MainRole.InitRoleImgData(16);
                }
                num = 4;
                txy = new int[num][3];
                offX = new int[]{0, 0, 44, 44};
                offY = new int[]{198, 243, 176, 265};
                for (int i = 0; i < num; i++) {
                    txy[i][0] = i < roleType.length ? roleType[i] : roleType[0];
                    txy[i][1] = offX[i];//坐标x
                    txy[i][2] = offY[i];//坐标y
                }
                break;
            case 8://boss
                num = 1;
                txy = new int[][]{{8, 0, 240}};
               
                if (MainRole.bossMotoClip == null) {
                    MainRole.bossMotoClip = MainRole.ReadClip("bossMoto_c.pak");
                    MainRole.bossMotoFrame = MainRole.ReadFrame("bossMoto_f.pak");
                }
                // The boss effect slot 37 is filled once; the null check looks only at the frame
                // data.
                if (canvas.effect.EftFrameData[37] == null) {
                    canvas.effect.EftClipData[37] = MainRole.readFrameData("eft_boss_bomb_c.pak");
                    canvas.effect.EftFrameData[37] = MainRole.readFrameData("eft_boss_bomb_f.pak");
                }
        }

        // The type argument must be 0 to 8; any other value leaves txy null and this loop throws.
        Role[] dRole = new Role[txy.length];
        for (int i = 0; i < txy.length; i++) {
            dRole[i] = new Role();
            // Each role is placed 176 past the current scroll offset and 64 above its layout y.
            // For example, the boss row {8, 0, 240} starts at setOffX+176, y 176.
            dRole[i].InitRole((short)txy[i][0], txy[i][1] + Tools.setOffX+176, txy[i][2] - 64);
            // Type-8 roles start in state 17 with isLeft 0; all other roles get isLeft 1.
            if (dRole[i].type == 8) {
                dRole[i].SetRoleState((byte) 17);
                dRole[i].isLeft = 0;
            } else {
                dRole[i].isLeft = 1;
            }
        }
        driveRoleArray.addElement(dRole);
    }

    public void runDriveRole(Graphics g) {
        if (this.gameMode==1) {
            // off is always between 1 and 176. It falls within 20 only when setOffX%176 is 156 or
            // more; for example, setOffX 170 gives off 6.
            int off = 176 - Tools.setOffX % 176;
            if (off > 0 && off <= 20) {
                setDriveRole(index);
                // index advances on every frame that falls in this window, so setDriveRole keys
                // off frame count, not scrolled distance.
                index++;

                // Only the two newest waves are kept; older roles are dropped and stop running.
                if (this.driveRoleArray.size() > 2) {
                    this.driveRoleArray.removeElementAt(0);
                }
                Role[][] roles = new Role[this.driveRoleArray.size()][];
                this.driveRoleArray.copyInto(roles);
                Vector v = new Vector();
                for (int i = 0; i < roles.length; i++) {
                    for (int j = 0; j < roles[i].length; j++) {
                        v.addElement(roles[i][j]);
                    }
                }
                this.driveRole = new Role[v.size()];
                v.copyInto(this.driveRole);
            }

            if (driveRole == null) {
                return;
            }

            // The loop stops at the first type-8 role, so roles after it in the array are not run
            // this frame.
            for (int i = 0; i < this.driveRole.length; i++) {
                driveRole[i].RunRole(g);
                if (driveRole[i].type == 8) {

                    driveRole[i].AI_DRIVEBOSS();
                    break;
                }
            }
        }
    }

    public void setDriveRole(int index) {
        switch (index) {
            case 1:
                initDriveRole((byte) 0, new int[]{9});
                break;
            case 4:
                initDriveRole((byte) 1, new int[]{4});
                break;
            case 7:
                initDriveRole((byte) 7, new int[]{4});
                break;
            case 8:
                initDriveRole((byte) 7, new int[]{9});
                break;
            case 10:
                initDriveRole((byte) 7, new int[]{16});
                break;
            case 11:
                initDriveRole((byte) 7, new int[]{9});
                break;
            case 14:
                initDriveRole((byte) 1, new int[]{9});
                break;
            case 16:
                initDriveRole((byte) 2, new int[]{4});
                break;
            case 19:
                initDriveRole((byte) 3, new int[]{4});
                break;
            case 22:
                initDriveRole((byte) 3, new int[]{4});
                break;
            case 25:
                initDriveRole((byte) 4, new int[]{4});
                break;
            case 28:
                initDriveRole((byte) 5, new int[]{4});
                break;
            case 31:
                initDriveRole((byte) 6, new int[]{4});
                break;
            case 34:
                initDriveRole((byte) 6, new int[]{4});
                break;
            case 38://BOSS
                initDriveRole((byte) 8, new int[]{8});
                break;
        }
    }

    /**
     * 画角色
     *
     * @param g
     */
    public void drawDriveRole(Graphics g) {
        if (driveRole ==null) {
            return;
        }
        if (this.gameMode==1) {
            for (int i = 0; i < driveRole.length; i++) {
                driveRole[i].DrawRole(g);
            }
        }
    }

    public void removeImgDao() {
        Tools.removeImage(85);
        Tools.removeImage(86);
        Tools.removeImage(87);
        Tools.removeImage(88);
        Tools.removeImage(89);
        Tools.removeImage(90);
        Tools.removeImage(91);
        Tools.removeImage(92);
    }
}
