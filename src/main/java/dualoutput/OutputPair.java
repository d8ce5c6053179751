package dualoutput;

import android.graphics.Rect;

/** The two outputs made from one input stream: each with its crop, turn, mirroring and format. */
public final class OutputPair {

    /** One output of the pair. */
    public static final class Output {
        public final Rect cropRect;
        public final int rotationDegrees;
        public final boolean mirrored;
        public final int format;

        public Output(Rect cropRect, int rotationDegrees, boolean mirrored, int format) {
            this.cropRect = cropRect;
            this.rotationDegrees = rotationDegrees;
            this.mirrored = mirrored;
            this.format = format;
        }
    }

    public final Output primary;
    public final Output secondary;

    public OutputPair(Output primary, Output secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
