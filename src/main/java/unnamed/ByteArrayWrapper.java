/*
 * LoadResult holding a byte array. A null array fails at once with a NullPointerException.
 */
package unnamed;

public final class ByteArrayWrapper implements LoadResult {
    public final byte[] data;

    public ByteArrayWrapper(byte[] data) {
        data.getClass();
        this.data = data;
    }
}
