package i0;

import androidx.camera.core.ImageAnalysis;

import image.ImageAnalyzer;

import k0.o0_2;

/**
 * An image-analysis use case (a CameraX ImageAnalysis built from the given configuration), with
 * its analyzer slot (o) and subscribed analyzer (q) guarded by p.
 */
public final class d0_2 {

    public final ImageAnalysis a;
    public final Object p = new Object();
    public final g0_2 o = new g0_2();
    public ImageAnalyzer q;
    /** Set once an analyzer subscribes: the use case then wants frames. */
    public boolean r;

    public d0_2(o0_2 config) {
        this.a = ImageAnalysis.Builder.fromConfig(config.config).build();
    }

    /** Marks the use case active. */
    public void m() {
        r = true;
    }
}
