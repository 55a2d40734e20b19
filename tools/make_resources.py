#!/usr/bin/env python3
"""Writes the game's placeholder resources under src/main/resources (Python 3 standard library only).

Run: python3 tools/make_resources.py   (then tools/make_roles.py, which imports the writers below).
Images are flat-colour PNGs; animation data follows GCanvas.readClipData / readFrameData:
  clip file  /data/<name>_c.pak : short N, N x {short x, y, w, h}
  frame file /data/<name>_f.pak : short F, F x (short L, L shorts); a row is k x {clip, dx, dy, flip} + {w, h}
  row file (Map.ReadDeckData / ReadEnemyData): short N, N x (byte L, L shorts)
All values are big-endian signed 16-bit.
"""
import os, struct, wave, zlib

RES = os.path.abspath(os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'resources'))
COLOURS = [0x7a4fb0, 0x3f9a63, 0xc0823a, 0x3d7fbf, 0xb84a66, 0x8c8c2e, 0x5a6b78]


def out(path, folder):
    """Resolves '/img/3.png', 'img/3.png', '3.png' or 3 (folder 'img') under RES and makes its folder."""
    if isinstance(path, int):
        path = '%d.png' % path
    if not path.startswith(RES):
        path = path.lstrip('/')
        path = os.path.join(RES, path if path.startswith(folder + '/') else os.path.join(folder, path))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    return path


def png(path, w, h, rgb):
    """Writes a w x h PNG of one colour (rgb: 0xRRGGBB or an (r, g, b) tuple); 8-bit RGB, colour type 2."""
    if isinstance(rgb, int):
        rgb = (rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255)
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    raw = (b'\0' + bytes(rgb) * w) * h
    with open(out(path, 'img'), 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def grow(img, w, h):
    """Makes image img at least w x h (keeps a larger existing size) in its index colour."""
    p = out(img, 'img')
    if os.path.exists(p):
        with open(p, 'rb') as f:
            ow, oh = struct.unpack('>II', f.read(24)[16:24])
        w, h = max(w, ow), max(h, oh)
    png(p, w, h, COLOURS[img % len(COLOURS)])


def shorts(vals):
    return struct.pack('>%dh' % len(vals), *vals)


def clip_file(name, rects):
    """GCanvas.readClipData layout: short N, then N x {x, y, w, h}."""
    with open(out(name, 'data'), 'wb') as f:
        f.write(shorts([len(rects)] + [v for r in rects for v in r]))


def frame_file(name, rows):
    """GCanvas.readFrameData layout: short F, then per row short L and L shorts."""
    with open(out(name, 'data'), 'wb') as f:
        f.write(shorts([len(rows)]) + b''.join(shorts([len(r)] + list(r)) for r in rows))


def rows_file(path, rows):
    """Map.ReadDeckData / ReadEnemyData layout: short N, then per row byte L and L shorts."""
    with open(out(path, 'data'), 'wb') as f:
        f.write(shorts([len(rows)]) + b''.join(struct.pack('>b', len(r)) + shorts(list(r)) for r in rows))


def sheet(name, frames, w, h, img):
    """Placeholder animation: clip i = (i*w, 0, w, h), row i = {i, 0, 0, 0, w, h}; image img >= frames*w x h."""
    clip_file(name + '_c.pak', [(i * w, 0, w, h) for i in range(frames)])
    frame_file(name + '_f.pak', [(i, 0, 0, 0, w, h) for i in range(frames)])
    grow(img, frames * w, h)


# Minimum image sizes (from the clips and layouts the code draws); every other index 0..189 is 32x32.
SIZES = {12: (48, 48), 14: (72, 207), 15: (239, 74), 16: (72, 132), 17: (240, 132), 18: (72, 124),
         19: (240, 124), 21: (190, 21), 22: (190, 21), 33: (61, 120), 34: (61, 120), 35: (40, 45),
         36: (81, 6), 40: (20, 15), 106: (66, 22), 107: (34, 26), 108: (120, 40), 113: (30, 38),
         114: (45, 44), 115: (104, 94), 117: (130, 14), 121: (130, 14), 122: (320, 40), 123: (48, 48),
         124: (320, 208), 125: (16, 16), 126: (100, 20), 127: (189, 126), 128: (77, 112), 129: (70, 10),
         130: (15, 20), 132: (160, 60), 137: (93, 9), 138: (25, 60), 141: (200, 120), 148: (32, 8),
         149: (16, 16), 150: (16, 16), 153: (48, 48), 157: (160, 52), 158: (16, 16), 159: (102, 56),
         160: (176, 34), 161: (200, 13), 162: (176, 30), 163: (29, 60), 166: (64, 80), 168: (28, 16),
         172: (68, 42), 173: (28, 16), 174: (64, 28), 175: (35, 28), 176: (48, 48), 177: (40, 29),
         178: (16, 16), 179: (77, 70), 180: (84, 28), 181: (83, 28), 186: (84, 28), 187: (84, 28),
         188: (56, 42), 189: (24, 14)}
SIZES.update({i: (16, 16) for i in range(12)})                          # glyphs: one common width
SIZES.update({i: (200, 120) for i in (139, 140, 142, 143, 144, 145)})   # story / chapter pictures
SIZES.update({i: (176, 130) for i in (133, 134, 135)})                  # more-games pictures
SIZES.update({i: (100, 60) for i in (165, 169, 170, 171)})              # weapon pictures

# Effect slots: slot -> (frames, w, h, image). Frame counts are the fewest every caller reaches.
EFFECTS = {0: (2, 45, 40, 160), 2: (1, 24, 24, 23), 3: (5, 16, 12, 156), 6: (4, 48, 13, 140),
           8: (2, 32, 32, 116), 9: (6, 24, 16, 109), 13: (7, 160, 30, 32), 15: (5, 32, 22, 27),
           17: (2, 320, 208, 155), 22: (1, 110, 110, 14), 24: (5, 32, 32, 98),
           35: (6, 48, 48, 100), 36: (8, 160, 100, 106), 38: (1, 64, 64, 96)}
# Hero effect sets and other Role data: name -> (frames, w, h, image).
SETS = {'dfqmoto': (3, 104, 64, 93), 'dfqeff1': (4, 48, 48, 102), 'dfqeff2': (2, 56, 56, 104),
        'dfqeff3': (1, 56, 56, 105), 'dfqeff4': (2, 90, 30, 101), 'dfqeff5': (1, 50, 30, 107),
        'dfqeff6': (1, 60, 60, 103), 'trap1': (1, 24, 16, 57), 'bossMoto': (3, 104, 64, 58),
        'dart': (3, 12, 12, 107)}


def main():
    for i in range(190):
        w, h = SIZES.get(i, (32, 32))
        png(i, w, h, COLOURS[i % len(COLOURS)])
    png('sp.png', 160, 60, 0x203050)
    png('cp.png', 160, 60, 0x305020)
    for slot, (n, w, h, img) in EFFECTS.items():
        sheet('eft%d' % slot, n, w, h, img)
    for name, (n, w, h, img) in SETS.items():
        sheet(name, n, w, h, img)
    # Slot 37: Engine reads BOTH files with readFrameData, so the clip table is in frame layout
    # (4-value rows). 6 frames of 6-value rows, each ending in the frame's w, h.
    frame_file('eft_boss_bomb_c.pak', [(i * 48, 0, 48, 48) for i in range(6)])
    frame_file('eft_boss_bomb_f.pak', [(i, 0, 0, 0, 48, 48) for i in range(6)])
    grow(99, 6 * 48, 48)
    # Slot 25 (image 125, also the menu arrows drawn whole): 4 frames of 16x24 stacked downwards so
    # the arrows stay narrow beside the menu label.
    clip_file('eft25_c.pak', [(0, i * 24, 16, 24) for i in range(4)])
    frame_file('eft25_f.pak', [(i, 0, 0, 0, 16, 24) for i in range(4)])
    grow(125, 16, 96)
    for r in range(22):  # deck decorations: Map.drawDeck is never called, so no rows
        rows_file('mapdata/rank%d.dat' % r, [])
    with wave.open(out('music/0.wav', 'music'), 'wb') as w:  # one second of 8 kHz 8-bit mono silence
        w.setparams((1, 1, 8000, 0, 'NONE', 'not compressed'))
        w.writeframes(b'\x80' * 8000)


if __name__ == '__main__':
    main()
