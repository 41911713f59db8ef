/*
 * Holds a view of the bytes in an array from start up to, but not including, end. The array may be
 * shared with other ranges. length is end minus start, and clone copies just that window into a
 * new array.
 */
package app.bytes;

/**
 * 内部其实是用的Array
 */
public class ByteRange {
    public byte[] data;
    public int start;
    public int end;

    public ByteRange() {
        data = null;
        this.start = 0;
        this.end = 0;
    }

    @Override
    public ByteRange clone() {
        ByteRange byteRange = null;
        // A range with no array clones to null rather than to an empty range.
        if (data != null) {
            int len = length();
            byteRange = new ByteRange();
            byteRange.data = new byte[len];
            byteRange.start = 0;
            byteRange.end = len;
            for (int i = 0; i < len; i++) {
                byteRange.data[i] = data[start + i];
            }
        }
        return byteRange;
    }

    /**
     * end is derived, so (buf, 4, 3) covers indexes 4, 5 and 6, and length() is 3.
     */
    public ByteRange(byte[] data, int startPos, int total) {
        this.data = data;
        this.start = startPos;
        end = start + total;
    }

    public int length() {
        return end - start;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("start pos:" + start + "  endPos:" + end + "  [");
        for (int i = start; i < end; i++) {
            sb.append(data[i] + ",");
        }
        sb.append("]");
        return sb.toString();
    }
}
