package java8.lang;

/**
 * This class provides utility methods for working with long values.
 *
 */
public final class Longs {
    private Longs() {}

   /**
    * Returns a hash code for a {@code long} value. The result is the same
    * as that returned by {@link Long#hashCode} but does not require creating a instance of Long.
    *
    * @param value the value for which to compute a hash code
    * @return the hash code for the value
    */
    public static int hashCode(long value) {
        // Folds the high 32 bits onto the low 32 with XOR, e.g. 1L << 32 hashes to 1.
        return (int) (value ^ (value >>> 32));
    }
}
