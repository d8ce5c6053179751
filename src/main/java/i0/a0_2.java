package i0;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.impl.MutableOptionsBundle;

import k0.d1_2;

/** An image-analysis builder's options, starting from CameraX's image-analysis defaults. */
public final class a0_2 {

    public final int a;
    public final d1_2 b;

    public a0_2(int kind) {
        this.a = kind;
        this.b = new d1_2(MutableOptionsBundle.from(new ImageAnalysis.Builder().getMutableConfig()));
    }
}
