package k0;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

/** A use-case builder's mutable options (a CameraX MutableOptionsBundle) and its frozen copy. */
public final class d1_2 {

    public final MutableOptionsBundle a;

    public d1_2(MutableOptionsBundle a) {
        this.a = a;
    }

    /** Sets an option at the default priority. */
    public <T> void n(Config.Option<T> option, T value) {
        a.insertOption(option, value);
    }

    /** An immutable copy of the bundle's options. */
    public static OptionsBundle j(d1_2 bundle) {
        return OptionsBundle.from(bundle.a);
    }
}
