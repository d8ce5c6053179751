package com.google.android.gms.measurement.internal;

import measurement.MeasurementHelper;

/**
 * The measurement service as the app's own measurement code holds it: {@link #k} holds its
 * client-side helper. (The served class of this name has other members; this one must replace it
 * on the class path, see tools/app-owned-classes.txt.)
 */
public class AppMeasurementDynamiteService {
    /** The service's parts: the helper, null until the service is set up. */
    public static final class Parts {
        public MeasurementHelper measurementHelper;

        public Parts(MeasurementHelper measurementHelper) {
            this.measurementHelper = measurementHelper;
        }
    }

    public final Parts k;

    public AppMeasurementDynamiteService(MeasurementHelper helper) {
        this.k = new Parts(helper);
    }
}
