package core;

/**
 * The app keeps some of its strings (keys, tokens) encoded as int arrays. They stay encoded in
 * this build: nothing is decoded, and decode gives no value (null) for every array.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(int[] encoded) {
        return null;
    }
}
