/**
 * One fragment of a dart burst: offset from the burst's centre in 1/1024 pixels, its direction
 * (0..15, into Effect.dirStep) and its age in frames.
 */
public class Dart0 {
    int x;
    int y;
    short dir;
    byte index;
}
