package a0;

import androidx.camera.core.Preview;
import androidx.camera.core.impl.MutableOptionsBundle;

import k0.d1_2;

/** A use-case builder's options; kind 1 starts from a preview's defaults, any other kind from none. */
public final class a_2 {

    public final int a;
    public final d1_2 b;

    public a_2(int kind) {
        this.a = kind;
        this.b = new d1_2(kind == 1
                ? MutableOptionsBundle.from(new Preview.Builder().getMutableConfig())
                : MutableOptionsBundle.create());
    }
}
