package i0;

import androidx.camera.lifecycle.d_2;

import java.util.concurrent.Executor;

/** The image-analysis use case's analyzer slot: the subscribed analyzer and its executor, under m0_3. */
public final class g0_2 {

    public final Object m0_3 = new Object();
    public d_2 V;
    public Executor b0;
}
