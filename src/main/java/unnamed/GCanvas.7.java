/*
 * Turns taps, menu keys and dialog text into game actions and layered draw calls for the game
 * canvas. pointerPressgw reads gameStatus and maps a tap inside fixed screen rectangles to a key
 * code, which it passes to keyPressgw. PropMenuKeyPress acts on keys in the four-tab item menu,
 * using the static index as the tab and propIndex as the row. Drawing goes through Tools.addObject
 * and Tools.addClip calls tagged with a layer, not straight onto Graphics. drawTextArea moves its
 * scroll one step on each call, and drawImgChar, drawButton and changeString are shared helpers
 * for glyph images, soft-key buttons and line splitting.
 */
package unnamed;

import com.kimjunco.j2me.ConvKeyCanvas;
import javax.microedition.lcdui.Graphics;

public final class GCanvas extends ConvKeyCanvas {
    /*主场景索引*/
    static byte gameStatus = ST_SP;

    /*键盘、触摸屏事件*/
    static boolean keyPressgw;
    static int keyCode;

    /*textArea文件*/
    public static String[] textContent;
    /**
     * textIndex counts drawTextArea calls and moves the text up 2 px per step. fin is the step at
     * which canPass becomes true.
     */
    static int textIndex, fin;
    static boolean canPass; //是否可以跳过剧情文字

    /*画文字剧情对话框*/
    private void drawTextArea(Graphics g, int x, int y, int layer) {
        // Each call draws one frame of the dialog and advances textIndex, so scroll speed is tied
        // to how often this is called.
        if (textContent != null) {
            int textCount = textContent.length;
            // Limits drawing to the 240x80 band that starts 120 px below y, so a line shows only
            // while it crosses that band. The full 240x320 clip added after the loop restores the
            // whole area for the bar.
            Tools.addClip(x, y + 120, 240, 80, layer);

            int titleX;

            // A single line is centred on its own length, and several lines are centred as if 10
            // characters wide. For example, with strW 12 and one 6-character line, titleX = x +
            // 120 - 36 = x + 84.
            if (textCount == 1) {
                titleX = x + 120 - strW * textContent[0].length() / 2;
            } else {
                titleX = x + 120 - strW * 10 / 2;
            }
            for (int i = 0; i < textContent.length; i++) {
                Tools.addObject((byte) 4, textContent[i], titleX, y + 320 - 120 + 20 + i * 23 - textIndex * 2, 20, 0xffffff, layer);
            }
            Tools.addClip(x, y, 240, 320, layer);
            textIndex++;
            if (textIndex >= fin) {
                canPass = true;
            }
            // Past fin + 40 the counter wraps to 0 and the text starts again from below. canPass
            // is left set.
            if (textIndex > fin + 40) {
                textIndex = 0;
            }
        }

        // Bar across the bottom 30 px of the 240x320 area, drawn even when textContent is null.
        Tools.addObject((byte) 1, x, y + 320 - 30, 240, 30, 20, 0, layer);
        // Labels "skip" at the left edge and "fast forward" at the right edge. The anchors 36 and
        // 40 match the MIDP Graphics sums BOTTOM|LEFT and BOTTOM|RIGHT.
        Tools.addObject((byte) 4, "跳过", x + 2, y + 320 - 10 + strH / 2, 36, 0xffffff, layer);
        Tools.addObject((byte) 4, "快进", x + 240 - 2, y + 320 - 10 + strH / 2, 40, 0xffffff, layer);
        // systemEvent is cleared from fin + 35 on, five steps before the wrap at fin + 40.
        if (textIndex >= fin + 40 - 5) {
            systemEvent = 0;
        }
        // Holding the right soft key doubles the scroll speed. The extra step comes after the
        // threshold checks above, so those checks see it on the next call.
        if (keyPressgw && keyCode == KEY_RS) {
            textIndex++;
        }
    }

    /**
     * The left soft key clears systemEvent at once, with the same effect as the scroll reaching
     * fin + 35.
     */
    void textAreaCtrl(int key) {
        switch (key) {
            case KEY_LS:
                systemEvent = 0;
                break;
        }
    }
    /**
     * Cleared by drawTextArea and textAreaCtrl. Nothing in this code sets it to another value.
     */
    static byte systemEvent;

    /*---------------------------------------属性------------*/
    Engine engine;
    /**
     * Line height and the width of one wide character in FONT_SMALL. drawTextArea uses them to
     * centre and place text.
     */
    public static int strH = FONT_SMALL.getHeight();
    public static int strW = FONT_SMALL.charWidth('字');
    /**
     * All ten are reset to 0 at the start of every PropMenuKeyPress call.
     */
    int charIndex, charIndex1, charIndex2, charIndex3, charIndex4, charIndex5, charIndex6, charIndex7, charIndex8, charIndex9;
    /**
     * Shared static selection. It holds the item-menu tab in ST_PROPMENU and the selected row in
     * ST_SETUP and ST_MIDMENU, so a scene change can carry over a stale value.
     */
    static int index = 0; //索引
    /**
     * Item actions pass it a code with (byte) 17, (byte) 17 through toSendState. The code is 10
     * for level-up, 0 for the pay1 items, 2 for the pay3 items, 7 for supplies, 1 for repair, and
     * 3, 4, 5 for pay4 to pay6.
     */
    Message msg;
    /**
     * Row inside the current tab. Tab 1 has rows 0 to 3 and tab 3 has rows 0 to 7. Every tab
     * change resets it to 0.
     */
    byte propIndex;

    public void PropMenuKeyPress(int keycode) {
        charIndex = 0;
        charIndex1 = 0;
        charIndex2 = 0;
        charIndex3 = 0;
        charIndex4 = 0;
        charIndex5 = 0;
        charIndex6 = 0;
        charIndex7 = 0;
        charIndex8 = 0;
        charIndex9 = 0;
        // The tabs form a ring 0-1-2-3-0: RIGHT/NUM6 moves up the ring and LEFT/NUM4 moves down
        // it. For example, LEFT on tab 0 goes to 3. KEY_RS in any tab returns to ST_PLAY.
        switch (index) {
            case 0:
                switch (keycode) {
                    // Codes -6 and -5 and NUM5 all count as confirm. pointerPressgw sends -6 or
                    // NUM5 to reach this branch.
                    case -6:
                    case KEY_NUM5:
                    case -5:
                        // Level-up is refused from level 95 on, with the same check and code 10 as
                        // row 7 of tab 3.
                        if (engine.MainRole.level >= 95) {
                            setInfo("即将到达等级上限，不需要购买升级！");
                            return;
                        }
                        msg.toSendState(10, (byte) 17, (byte) 17);
                        break;
                    case KEY_NUM6:
                    case KEY_RIGHT:
                        index = 1;
                        propIndex = 0;
                        break;
                    case KEY_NUM4:
                    case KEY_LEFT:
                        index = 3;
                        propIndex = 0;
                        break;
                    case KEY_RS:
                        setST(ST_PLAY);
                        break;
                }
                break;
            case 1:
                switch (keycode) {
                    case KEY_NUM2:
                    case KEY_UP:
                        // UP on row 0 wraps to row 3, and DOWN on row 3 wraps to row 0.
                        if (propIndex == 0) {
                            propIndex = 3;
                            return;
                        }
                        propIndex--;
                        break;
                    case KEY_NUM8:
                    case KEY_DOWN:
                        if (propIndex == 3) {
                            propIndex = 0;
                            return;
                        }
                        propIndex++;
                        break;
                    case KEY_NUM6:
                    case KEY_RIGHT:
                        index = 2;
                        propIndex = 0;
                        break;
                    case KEY_NUM4:
                    case KEY_LEFT:
                        index = 0;
                        propIndex = 0;
                        break;
                    case KEY_RS:
                        setST(ST_PLAY);
                        break;
                    case -6:
                    case KEY_NUM5:
                    case -5:
                        // Rows 0 to 3 set Engine.RoleWeaponID to the row number. Picking the
                        // weapon already set only shows a message.
                        switch (propIndex) {
                            case 0:
                                if (Engine.RoleWeaponID == 0) {
                                    setInfo("已装备");
                                    return;
                                }
                                Engine.RoleWeaponID = 0;
                                setInfo("装备成功");
                                break;
                            case 1:
                                if (Engine.RoleWeaponID == 1) {
                                    setInfo("已装备");
                                    return;
                                }
                                Engine.RoleWeaponID = 1;
                                setInfo("装备成功");
                                break;
                            case 2:
                                if (Engine.RoleWeaponID == 2) {
                                    setInfo("已装备");
                                    return;
                                }
                                Engine.RoleWeaponID = 2;
                                setInfo("装备成功");
                                break;
                            case 3:
                                // Weapon 3 needs Message.pay1. Without it the request goes out
                                // with code 0, the same as row 1 of tab 3.
                                if (!Message.pay1) {
                                    msg.toSendState(0, (byte) 17, (byte) 17);
                                    return;
                                }
                                if (Engine.RoleWeaponID == 3) {
                                    setInfo("已装备");
                                    return;
                                }
                                Engine.RoleWeaponID = 3;
                                setInfo("装备成功");
                                break;
                        }
                        break;
                }
                break;
            case 2:
                switch (keycode) {
                    case KEY_NUM4:
                    case KEY_LEFT:
                        index = 1;
                        propIndex = 0;
                        break;
                    case KEY_NUM6:
                    case KEY_RIGHT:
                        propIndex = 0;
                        index = 3;
                        break;
                    case KEY_RS:
                        setST(ST_PLAY);
                        break;
                    case -6:
                    case KEY_NUM5:
                    case -5:
                        // Driving needs both Message.pay3 and a positive Role.DfqMotoNaiJiu.
                        // Otherwise code 2 is sent, the same as row 3 of tab 3.
                        if (!Message.pay3 || Role.DfqMotoNaiJiu <= 0) {
                            msg.toSendState(2, (byte) 17, (byte) 17);
                            return;
                        }
                        if (engine.RoleIsDrive) {
                            setInfo("烈焰战车已装备");
                            return;
                        }
                        // Switching to the vehicle also sets the role frame to 0 and its box to
                        // 104x64, and drops image 84 and the blade images through removeImgDao.
                        engine.RoleIsDrive = true;
                        engine.MainRole.index = 0;
                        engine.MainRole.w = 104;
                        engine.MainRole.h = 64;
                        Tools.removeImage(84);
                        engine.removeImgDao();
                        break;
                }
                break;
            case 3:
                switch (keycode) {
                    case KEY_NUM2:
                    case KEY_UP:
                        if (propIndex == 0) //换行
                        {
                            // Tab 3 has eight rows, so UP on row 0 wraps to row 7 and DOWN on row
                            // 7 wraps to row 0.
                            propIndex = 7;
                            return;
                        }
                        propIndex--;
                        break;
                    case KEY_NUM8:
                    case KEY_DOWN:
                        charIndex6 = 0;
                        if (propIndex == 7) //换行
                        {
                            propIndex = 0;
                            return;
                        }
                        propIndex++;
                        break;
                    case KEY_NUM4:
                    case KEY_LEFT:
                        charIndex6 = 0;
                        index = 2;
                        propIndex = 0;
                        break;
                    case KEY_NUM6:
                    case KEY_RIGHT:
                        index = 0;
                        propIndex = 0;
                        break;
                    case KEY_RS:
                        setST(ST_PLAY);
                        break;
                    case -6:
                    case KEY_NUM5:
                    case -5:
                        switch (propIndex) {
                            case 0:
                                // Supplies are refused only when both counts are above their
                                // limits (xuepingNum > 950 and lanpingNum > 980). One low count is
                                // enough to send code 7.
                                if (engine.xuepingNum > 950 && engine.lanpingNum > 980) {
                                    setInfo("补给充足，无需购买！");
                                    return;
                                }
                                msg.toSendState(7, (byte) 17, (byte) 17);
                                break;
                            case 1:
                                // Rows 1 and 3 to 6 are one-time items. If the pay flag is unset a
                                // request goes out, and if it is set only "already bought" is
                                // shown.
                                if (!Message.pay1) {
                                    msg.toSendState(0, (byte) 17, (byte) 17);
                                    return;
                                }
                                setInfo("已购买");
                                break;
                            case 2:
                                // Repair is refused only when slots 1, 2 and 3 of Role.DaoNaiJiu
                                // are exactly at 500, 500 and 300.
                                if (Role.DaoNaiJiu[1] == 500 && Role.DaoNaiJiu[2] == 500 && Role.DaoNaiJiu[3] == 300) {
                                    setInfo("所有武器耐久值全满，不需要修复武器！");
                                    return;
                                }
                                msg.toSendState(1, (byte) 17, (byte) 17);
                                break;
                            case 3:
                                if (!Message.pay3) {
                                    msg.toSendState(2, (byte) 17, (byte) 17);
                                    return;
                                }
                                setInfo("已购买");
                                break;
                            case 4:
                                if (!Message.pay4) {
                                    msg.toSendState(3, (byte) 17, (byte) 17);
                                    return;
                                }
                                setInfo("已购买");
                                break;
                            case 5:
                                if (!Message.pay5) {
                                    msg.toSendState(4, (byte) 17, (byte) 17);
                                    return;
                                }
                                setInfo("已购买");
                                break;
                            case 6:
                                if (!Message.pay6) {
                                    msg.toSendState(5, (byte) 17, (byte) 17);
                                    return;
                                }
                                setInfo("已购买");
                                break;
                            case 7:
                                if (engine.MainRole.level >= 95) {
                                    setInfo("即将到达等级上限，不需要购买升级！");
                                    return;
                                }
                                msg.toSendState(10, (byte) 17, (byte) 17);
                                break;
                        }
                        break;
                }
        }
    }

    public void pointerPressgw(int x, int y) {
        // Outside play and the two menus, a tap in the 55x30 box at either bottom corner (x 0 or x
        // 185, y 320) acts as the left or right soft key, and the scene switch below is not
        // reached.
        if (gameStatus != ST_PLAY && gameStatus != ST_MIDMENU && gameStatus != ST_MENU) { //确认键，返回键
            if (Tools.hit(0, 320, 55, 30, x, y, 1, 1)) { //左软键（确认键）
                keyPressgw(KEY_LS);
                return;
            }
            if (Tools.hit(185, 320, 55, 30, x, y, 1, 1)) { //右软键,（返回键）
                keyPressgw(KEY_RS);
                return;
            }
        }

        switch (gameStatus) {
            case ST_CHANGERANK:
                // Arrow boxes at x 25 and x 175, y 164, for stepping left or right through the
                // choices.
                if (Tools.hit(x, y, 1, 1, 25, 164, 40, 32)) {
                    keyPressgw(KEY_LEFT);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 175, 164, 40, 32)) {
                    keyPressgw(KEY_RIGHT);
                    return;
                }
                break;

            case ST_PROPMENU:
                int i;
                // Tabs are 44x28 boxes spaced 47 px apart from x 28 at y 79. For example, tab 2
                // starts at x 122. A tap on the tab already open changes nothing.
                for (i = 0; i < 4; i++) {
                    if (Tools.hit(x, y, 1, 1, 28 + i * 47, 79, 44, 28)) {
                        if (index != i) {
                            index = i;
                            propIndex = 0;
                            break;
                        }
                    }
                }

                switch (index) {
                    case 1:
                        for (i = 0; i < 4; i++) {
                            // A first tap on a row selects it, and a second tap on the same row
                            // sends -6 to confirm it through keyPressgw.
                            if (Tools.hit(x, y, 1, 1, 39, 115 + 23 * i, 82, 22)) {
                                if (propIndex == i) {
                                    keyPressgw(-6);
                                    return;
                                }
                                propIndex = (byte) i;
                            }
                        }
                        break;
                    case 3:
                        for (i = 0; i < 8; i++) {
                            // Tab 3 is a grid of two columns with four rows each: i / 4 picks the
                            // column and i % 4 the row. For example, i = 5 gives the box at (122,
                            // 150).
                            if (Tools.hit(x, y, 1, 1, 44 + i / 4 * 78, 118 + i % 4 * 32, 74, 30)) {
                                if (propIndex == i) {
                                    keyPressgw(-6);
                                    return;
                                }
                                propIndex = (byte) i;
                            }
                        }
                        break;
                }
                // The centre box at the bottom confirms with NUM5 in any tab, including tabs 0 and
                // 2, which have no rows.
                if (Tools.hit(x, y, 1, 1, 65, 320, 110, 28)) {
                    keyPressgw(KEY_NUM5);
                    return;
                }
                break;

            case ST_SETUP:
                // Two option rows at y 162 and y 202. A tap selects a row, and a tap on the
                // already selected row sends KEY_LS.
                if (Tools.hit(x, y, 1, 1, 65, 162, 110, 30)) {
                    if (index == 0) {
                        keyPressgw(KEY_LS);
                        return;
                    }
                    index = 0;
                }
                if (Tools.hit(x, y, 1, 1, 65, 202, 110, 30)) {
                    if (index != 1) {
                        index = 1;
                        break;
                    } else {
                        keyPressgw(KEY_LS);
                        return;
                    }
                }

                break;

            case ST_MENU:
                // Bottom-left and bottom-right 60x60 boxes step left or right, and the 110x60
                // centre box confirms.
                if (Tools.hit(x, y, 1, 1, 0, 307, 60, 60)) {
                    keyPressgw(KEY_LEFT);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 180, 307, 60, 60)) {
                    keyPressgw(KEY_RIGHT);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 65, 307, 110, 60)) {
                    keyPressgw(KEY_NUM5);
                    return;
                }
                break;

            case ST_HELP:
                if (Tools.hit(x, y, 1, 1, 65, 262, 40, 32)) {
                    keyPressgw(KEY_LEFT);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 135, 262, 40, 32)) {
                    keyPressgw(KEY_RIGHT);
                    return;
                }
                break;

            case ST_PLAY:
                // During event 0 or 6 any tap sends KEY_OK first. There is no return, so the same
                // tap is still tested against the boxes below.
                if (engine.EventCtrl) {
                    switch (engine.nowEvent) {
                        case 0:
                            keyPressgw(KEY_OK);
                            break;
                        case 6:
                            keyPressgw(KEY_OK);
                            break;
                    }
                }

                // ST_PLAY is excluded from the shared soft-key test above, so the soft keys are
                // tested again here.
                if (Tools.hit(0, 320, 55, 30, x, y, 1, 1)) { //左软键
                    keyPressgw(KEY_LS);
                    return;
                }
                if (Tools.hit(185, 320, 55, 30, x, y, 1, 1)) { //右软键
                    keyPressgw(KEY_RS);
                    return;
                }
                // Five 23x28 slots 24 px apart from x 60 along the bottom, mapped in order to keys
                // 1, *, 0, # and 7.
                if (Tools.hit(x, y, 1, 1, 60, 320, 23, 28)) { //1
                    keyPressgw(KEY_NUM1);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 84, 320, 23, 28)) { //*
                    keyPressgw(KEY_STAR);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 108, 320, 23, 28)) { //0
                    keyPressgw(KEY_NUM0);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 132, 320, 23, 28)) { //#
                    keyPressgw(KEY_POUND);
                    return;
                }
                if (Tools.hit(x, y, 1, 1, 156, 320, 23, 28)) { //7
                    keyPressgw(KEY_NUM7);
                    return;
                }
                // Direction boxes are placed around the role's screen position (world x and y
                // minus Tools.setOffX and Tools.setOffY). The first box that matches wins.
                if (engine.RoleIsDrive) { //四方向
                    // With isLeft == 1, the right-hand box starts at the vehicle's own x, so a tap
                    // on the vehicle sends NUM6. Otherwise the left box reaches x + w, so the
                    // vehicle counts as NUM4.
                    if (engine.MainRole.isLeft == 1) {
                        if (Tools.hit(x, y, 1, 1, 0, engine.MainRole.y - Tools.setOffY, engine.MainRole.x - 5 - Tools.setOffX, engine.MainRole.h)) {
                            keyPressgw(KEY_NUM4);
                            return;
                        }
                        if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, engine.MainRole.y - Tools.setOffY, 240, engine.MainRole.h)) {
                            keyPressgw(KEY_NUM6);
                            return;
                        }
                        if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5, engine.MainRole.w, engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5)) {
                            keyPressgw(KEY_NUM2);
                            return;
                        }
                        if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, 320, engine.MainRole.w, 320 - (engine.MainRole.y - Tools.setOffY + 5))) {
                            keyPressgw(KEY_NUM8);
                            return;
                        }
                    } else {
                        if (Tools.hit(x, y, 1, 1, 0, engine.MainRole.y - Tools.setOffY, engine.MainRole.x - Tools.setOffX + engine.MainRole.w, engine.MainRole.h)) {
                            keyPressgw(KEY_NUM4);
                            return;
                        }
                        if (Tools.hit(x, y, 1, 1, engine.MainRole.x + engine.MainRole.w + 5 - Tools.setOffX, engine.MainRole.y - Tools.setOffY, 240, engine.MainRole.h)) {
                            keyPressgw(KEY_NUM6);
                            return;
                        }
                        if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5, engine.MainRole.w, engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5)) {
                            keyPressgw(KEY_NUM2);
                            return;
                        }
                        if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, 320, engine.MainRole.w, 320 - (engine.MainRole.y - Tools.setOffY + 5))) {
                            keyPressgw(KEY_NUM8);
                            return;
                        }
                    }

                } else {
                    // On foot, a tap on the role itself sends NUM5. The side boxes start 5 px away
                    // from its edges, so for a role at screen x 100 the left box covers x 0 to 95.
                    if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, engine.MainRole.y - Tools.setOffY, engine.MainRole.w, engine.MainRole.h)) {
                        keyPressgw(KEY_NUM5);
                        return;
                    }
                    if (Tools.hit(x, y, 1, 1, 0, engine.MainRole.y - Tools.setOffY, engine.MainRole.x - 5 - Tools.setOffX, engine.MainRole.h)) {
                        keyPressgw(KEY_NUM4);
                        return;
                    }
                    if (Tools.hit(x, y, 1, 1, engine.MainRole.x + engine.MainRole.w + 5 - Tools.setOffX, engine.MainRole.y - Tools.setOffY, 240, engine.MainRole.h)) {
                        keyPressgw(KEY_NUM6);
                        return;
                    }
                    if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5, engine.MainRole.w, engine.MainRole.y - Tools.setOffY - engine.MainRole.h - 5)) {
                        keyPressgw(KEY_NUM2);
                        return;
                    }
                    if (Tools.hit(x, y, 1, 1, engine.MainRole.x - Tools.setOffX, 320, engine.MainRole.w, 320 - (engine.MainRole.y - Tools.setOffY + 5))) {
                        keyPressgw(KEY_NUM8);
                        return;
                    }
                }

                break;

            case ST_MIDMENU:
                // Two row layouts are tested one after the other, each with select-then-confirm
                // behaviour. The break leaves only the current loop, so one tap can go through
                // both.
                for (i = 0; i < 5; i++) {
                    if (Tools.hit(x, y, 1, 1, 38, 86 + i * 30, 100, 28)) {
                        if (index == i) {
                            keyPressgw(KEY_LS);
                            return;
                        }
                        index = i;
                        break;
                    }
                }

                for (i = 0; i < 5; i++) {
                    if (Tools.hit(x, y, 1, 1, 70, 108 + i * 45, 100, 34)) {
                        if (index == i) {
                            keyPressgw(KEY_LS);
                            return;
                        }
                        index = i;
                        break;
                    }
                }
                break;
        }

    }

    /**
     * Releases every direction and KEY_OK whatever the coordinates, so a direction held by a tap
     * ends when the finger lifts.
     */
    public void pointerReleasgw(int x, int y) {
        keyReleasgw(KEY_UP);
        keyReleasgw(KEY_DOWN);
        keyReleasgw(KEY_LEFT);
        keyReleasgw(KEY_RIGHT);
        keyReleasgw(KEY_OK);
    }

    /*-------------------------------------画图像文字------------*/
    public static final String[] imgName = //字库
            {"按", "确", "认", "键", "装", "备", "升", "级", "购", "买", "道", "具"
            };
    /**
     * Parallel to imgName: glyph imgName[j] is drawn from image imgId[j], so both arrays must keep
     * the same length and order.
     */
    public static int[] imgId =
            {0, 1, 4, 5, 6, 7, 8, 9, 10, 11, 2, 3
            };

    void drawImgChar(String text, int x, int y, int lev) {
        // For each character, isChar ends true only if no entry in imgName matched. A match sets
        // it false and breaks out of the search.
        boolean isChar = false;
        int len = text.length();
        String[] Char = new String[len];
        for (int i = 0; i < len; i++) {
            Char[i] = text.substring(i, i + 1);
            for (int j = 0; j < imgName.length; j++) {
                if (Char[i].equals(imgName[j])) {
                    // The step between glyphs is the width of the matched image times i, which
                    // assumes every glyph image has the same width.
                    Tools.addObject(imgId[j], x + i * Tools.getImage(imgId[j]).getWidth(), y, 36, (byte) (0), lev);
                    isChar = false;
                    break;
                } else {
                    isChar = true;
                }
            }
            if (isChar) {
                // Characters with no image are drawn as red text with a fixed 30 px step, mixed in
                // with the image glyphs.
                Tools.addObject((byte) 4, Char[i], x + i * 30, y, 20, 0xff0000, lev);
            }
        }
    }

    /**
     * Buttons sit at the camera's bottom corners, 28 px above the bottom edge. The right one is 64
     * px in from the right edge. The overload below does the same on layer 1.
     */
    public void drawYesOrNo(boolean drawLeft, boolean drawRight, int lev) { //左或右  两侧
        if (drawLeft) {
            drawButton(0, Tools.setOffX, Tools.setOffY + 320 - 28, lev);
        }
        if (drawRight) {
            drawButton(1, Tools.setOffX + 240 - 64, Tools.setOffY + 320 - 28, lev);
        }
    }

    public void drawYesOrNo(boolean drawLeft, boolean drawRight) { //左或右  两侧
        if (drawLeft) {
            drawButton(0, Tools.setOffX, Tools.setOffY + 320 - 28, 1);
        }
        if (drawRight) {
            drawButton(1, Tools.setOffX + 240 - 64, Tools.setOffY + 320 - 28, 1);
        }
    }

    public void drawButton(int type, int x, int y, int layer) {
        // Draws the frame image 177, then a 35x14 strip of image 178 centred on it. Anchor 3
        // matches HCENTER|VCENTER.
        Tools.addObject(177, x, y, 20, (byte) 0, layer);
        final int ui4_w = Tools.getImage(177).getWidth();
        final int ui4_h = Tools.getImage(177).getHeight();
        // type picks the strip row: type 0 takes y 0 and type 1 takes y 14.
        Tools.addObject(178, x + ui4_w / 2, y + ui4_h / 2, 0, type * 14, 35, 14, 3, (byte) 0, layer);
    }

//========================全局方法=========================//
    public static String[] changeString(String str, int maxChar) {
        // Ceiling division. For example, length 25 with maxChar 10 gives 3 pieces: 0-10, 10-20 and
        // 20-25. An empty string gives an empty array, and maxChar 0 throws ArithmeticException. A
        // count above 127 overflows the byte.
        byte len = (byte) ((str.length() + maxChar - 1) / maxChar);
        String[] data = new String[len];
        for (int i = 0; i < len; i++) {
            data[i] = str.substring(i * maxChar, Math.min(i * maxChar + maxChar, str.length()));
        }
        return data;
    }
}
