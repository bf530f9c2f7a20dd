package unnamed;

/**
 * Switches of the binary RPC codec.
 */
public class Options {
    /**
     * true packs a Date with its own tag (0xc1), false as its milliseconds.
     */
    public static boolean dateAsObject = false;
}
