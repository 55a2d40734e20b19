#!/usr/bin/env python3
"""Writes the role animation data and the enemy tables under src/main/resources (Python 3 stdlib only).

Run after tools/make_resources.py:  python3 tools/make_roles.py
Role type T: /data/role<T>_c.pak and /data/role<T>_f.pak, 8 frames (Role.java's frame table:
0 stand, 1-2 walk, 3 attack wind-up, 4 attack strike, 5 hurt, 6 down, 7 skill), image 84 (hero) or 40 + T.
Enemy table of rank R: /data/mapenemy/rank<R>.dat, rows {type, x (left edge), y (feet), isLeft, state, counted}.
"""
import os
import sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from make_resources import sheet, rows_file  # noqa: E402

FRAMES = 8
# type -> (w, h): the same sizes as Role.TYPE; 10-12 are the shop stands, 16 the drive-mode car
SIZES = {0: (48, 72), 1: (40, 60), 2: (56, 72), 3: (44, 68), 4: (40, 60), 5: (44, 64), 6: (64, 44),
         7: (72, 64), 8: (64, 88), 9: (32, 32), 10: (40, 48), 11: (40, 48), 12: (40, 48), 16: (64, 40)}

# Map.InitMap: rank -> data id -> {floor type, width, height}; floor type -> walkable y range
RANK_PROP = [(0, 720), (1, 720), (1, 720), (1, 960), (1, 480), (1, 480), (0, 720), (0, 960), (0, 720),
             (0, 480), (0, 720), (2, 720), (2, 960), (2, 720), (2, 960), (2, 480), (2, 480), (0, 960),
             (1, 960), (2, 960), (2, 960), (2, 480)]
RANK_DATA_ID = [0, 1, 2, 3, 4, 5, 6, 7, 8, 6, 7, 9, 10, 11, 12, 13, 14, 13, 12, 14, 15, 16, 7, 17, 7, 17, 8,
                7, 17, 8, 7, 9, 8, 1, 4, 3, 18, 2, 3, 1, 2, 5, 1, 18, 4, 5, 11, 15, 13, 16, 15, 16, 11, 13,
                11, 15, 13, 19, 20, 15, 21]
Y_RANGE = {0: (116, 176), 1: (98, 176), 2: (96, 176)}
SHOP_RANKS = (4, 11, 17, 20, 26, 31, 39, 44, 50, 55, 59)


def kinds(r):
    """Enemy types met in rank r (by chapter)."""
    if r < 6:
        return [1, 4]
    if r < 13:
        return [1, 2, 4, 5]
    if r < 22:
        return [2, 3, 5]
    if r < 33:
        return [3, 5, 6, 1]
    if r < 46:
        return [5, 6, 7, 3]
    return [6, 7, 3, 2]


def spread(types, x0, x1, y0, y1):
    """One counted enemy per type, spread evenly over x0..x1, y stepping over the walkable band."""
    n = len(types)
    return [(t, x0 + (x1 - x0) * i // max(1, n - 1), y0 + 8 + (y1 - y0 - 16) * (i * 3 % 5) // 4, 1, 1, 1)
            for i, t in enumerate(types)]


def rank_rows(r):
    floor, width = RANK_PROP[RANK_DATA_ID[r]]
    y0, y1 = Y_RANGE[floor]
    mid = (y0 + y1) // 2
    if r == 0:  # prologue: slots 0-3 thugs (event 0), 4-9 the second wave (event 31), 10 soldier, 12 boss
        return ([(1, 440, 126, 0, 1, 0), (1, 450, 136, 0, 1, 0), (1, 600, 136, 1, 1, 0), (1, 600, 126, 1, 1, 0)]
                + [(1, 0, mid, 0, 0, 0)] * 6 + [(5, 0, mid, 0, 0, 0), (1, 0, mid, 0, 0, 0), (8, 60, 126, 0, 0, 0)])
    if r in SHOP_RANKS:  # moto stand, artifact blade, save point (payKeyIndex 1, 2, 3)
        return [(10 + i, width // 2 - 100 + 100 * i, mid, 0, 1, 0) for i in range(3)]
    if r == 1:  # 12 enemies; slot 12 the boss who drives off in the pursuit (hidden, not counted)
        return spread([1, 4] * 6, 150, 650, y0, y1) + [(8, 600, mid, 0, 0, 0)]
    if r == 21:  # 12 enemies; slot 12 the boss who walks off with the heroine (not counted)
        return spread([2, 3, 5] * 4, 120, width - 60, y0, y1) + [(8, 400, mid, 1, 1, 0)]
    if r == 45:  # slot 0 the stammering guard; the rest fall with him
        return spread([3, 5, 6, 5, 6], 240, width - 60, y0, y1)
    if r == 60:  # slots 0-2 guards, slot 3 the boss
        return spread([5, 5, 5, 8], 180, 400, y0, y1)
    types = kinds(r)
    rows = spread([types[i % len(types)] for i in range(min(3 + r // 5, 11))] + ([7] if r == 5 else []),
                  200, width - 60, y0, y1)
    return rows + [(9, 120, mid, 0, 1, 0)]  # a breakable crate


def main():
    for t, (w, h) in SIZES.items():
        sheet('role%d' % t, FRAMES, w, h, 84 if t == 0 else 40 + t)
    for r in range(61):
        rows_file('mapenemy/rank%d.dat' % r, rank_rows(r))


if __name__ == '__main__':
    main()
