package camerainput;

/** A dynamic range: its encoding and bit depth. SDR is 8-bit standard encoding. */
public final class DynamicRangeInfo {

    public static final int ENCODING_SDR = 1;
    public static final int BIT_DEPTH_8_BIT = 8;

    public final int encoding;
    public final int bitDepth;

    public DynamicRangeInfo(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    public boolean isSdr() {
        return encoding == ENCODING_SDR && bitDepth == BIT_DEPTH_8_BIT;
    }
}
