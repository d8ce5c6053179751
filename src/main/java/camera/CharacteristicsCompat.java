/*
 * Wraps a camera's CameraCharacteristics so that a key with a non-null value is fetched from it
 * once and then served from a map. Lookups hold the object's lock.
 */
package camera;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashMap;
import java.util.Map;

/** A camera's characteristics, each value read once and then kept. */
public final class CharacteristicsCompat {

    private final CameraCharacteristics characteristics;
    private final Map<CameraCharacteristics.Key<?>, Object> cache = new HashMap<>();

    public CharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public synchronized Object get(CameraCharacteristics.Key<?> key) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        Object value = characteristics.get(key);
        // A null value is not cached, so a key the camera lacks is asked again on each call.
        if (value != null) {
            cache.put(key, value);
        }
        return value;
    }
}
