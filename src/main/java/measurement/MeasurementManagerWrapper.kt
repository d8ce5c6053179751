package measurement

import android.adservices.measurement.MeasurementManager

/** The platform's attribution measurement service, as the measurement code holds it. */
class MeasurementManagerWrapper(@JvmField val manager: MeasurementManager)
