package com.talrarix.randomheroes.client;

/**
 * Timed lyric lines of the Flowery ultimate song, in seconds from the start of the ult.
 */
public final class FlowerySong {
    /**
     * Times are in seconds; "from" is inclusive and "to" is exclusive.
     */
    private record Lyric(double from, double to, String text) {}

    /**
     * Entries are checked in order and the first match wins, so overlapping ranges would make the
     * earlier line hide the later one.
     */
    private static final Lyric[] LYRICS = {
        new Lyric(24, 26, "Ten feet twenty the Flower Man"),
        new Lyric(27, 30, "Is waiting for the touch of his hand"),
        new Lyric(30, 33, "Straitghtening the pettles up without a plan"),
        new Lyric(33, 35, "Like the every daily"),
        new Lyric(35, 38, "Wish that bothers the Flower Man"),
        new Lyric(39, 42, "Could i do something to make him laugh?"),
        new Lyric(42, 45, "Inside my little chamber made of glass"),
        new Lyric(45, 47, "So he lives the..."),
        new Lyric(47, 49, "Flower Man, Flower man"),
        new Lyric(49, 52, "With his heart, in the sand"),
        new Lyric(52, 58, "So he stands, to watch the whole wide world, from a can"),
        new Lyric(59, 60, "Way up high,"),
        new Lyric(60, 62, "In the sky,"),
        new Lyric(62, 65, "With the sun in his eyes"),
        new Lyric(65, 67, "Ain't it nice?"),
        new Lyric(67, 69, "The life forever for..."),
        new Lyric(69, 71, "Flowers.")
    };

    private FlowerySong() {}

    /** The line sung at this many ticks into the ult, or null between lines. */
    public static String lyricAt(int ultTicks) {
        // 20 ticks per second; for example, 500 ticks is 25.0 seconds, which gives the first line.
        double seconds = ultTicks / 20.0;
        for (Lyric lyric : LYRICS) {
            if (seconds >= lyric.from && seconds < lyric.to) return lyric.text;
        }
        // Also returned before the first line (under 24 s) and after the last (from 71 s).
        return null;
    }
}
