/*
 * Stand-in for Google Play services' location service, which a Robolectric device lacks (its
 * fused location client and settings client then fail with SERVICE_MISSING). Installed as a
 * Robolectric shadow of LocationServices (@Config(shadows = PlayLocationStandIn.class)): the
 * fused client reads and follows the device's LocationManager (give a fix with Robolectric's
 * ShadowLocationManager), and the settings check passes while location is on.
 */
package stubs.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class PlayLocationStandIn {

    /**
     * Robolectric calls these in place of the real static methods. Each call builds a new proxy,
     * so clients share no state, including the callback map made in fused.
     */
    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return fused(context);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return fused(activity);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return settings(context);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return settings(activity);
    }

    /**
     * Looked up on each proxy call, so the answer follows the device's location state at that
     * moment.
     */
    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Passes while location is on; otherwise fails as Play services does, without a resolution. */
    private static SettingsClient settings(Context context) {
        // A dynamic proxy implements the whole interface. Only checkLocationSettings is answered,
        // and every other method throws UnsupportedOperationException with its name.
        return (SettingsClient) Proxy.newProxyInstance(SettingsClient.class.getClassLoader(),
            new Class<?>[] {SettingsClient.class}, (proxy, method, args) -> {
                // equals, hashCode and toString also reach the handler; they are answered by
                // identity, so the proxy works as a map key and in logs.
                if (method.getDeclaringClass() == Object.class) return identity(proxy, method, args);
                if (!method.getName().equals("checkLocationSettings")) throw new UnsupportedOperationException(method.getName());
                // The setting is read when the check is made, so turning location off between two
                // checks makes the second one fail.
                if (LocationManagerCompat.isLocationEnabled(manager(context))) {
                    return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)));
                }
                // A plain ApiException, not a ResolvableApiException, so a caller that looks for a
                // resolution to start finds none.
                return Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED)));
            });
    }

    /** getLastLocation, requestLocationUpdates(request, callback, looper) and removeLocationUpdates(callback). */
    private static FusedLocationProviderClient fused(Context context) {
        // Maps each callback to the platform listener made for it. The map is per client, so
        // removeLocationUpdates only works on the client that registered the callback.
        Map<LocationCallback, LocationListener> listening = new HashMap<>();
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
            new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) return identity(proxy, method, args);
                LocationManager manager = manager(context);
                // Methods are matched by name and argument count, because overloads share names;
                // args is null for a call with no arguments.
                int count = args == null ? 0 : args.length;
                // Returns the newest fix among enabled providers by Location time: a gps fix at
                // 1000 ms wins over a network fix at 500 ms. With no enabled provider or no fix,
                // the task holds null.
                if (method.getName().equals("getLastLocation") && count == 0) {
                    Location last = null;
                    for (String provider : manager.getProviders(true)) {
                        Location l = manager.getLastKnownLocation(provider);
                        if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
                    }
                    return Tasks.forResult(last);
                }
                // The Executor overload puts its callback third, so it fails the instanceof test
                // and falls through to the exception below.
                if (method.getName().equals("requestLocationUpdates") && count == 3 && args[1] instanceof LocationCallback) {
                    LocationCallback callback = (LocationCallback) args[1];
                    // Each platform fix is wrapped as a one-element LocationResult and passed to
                    // the callback on the Looper given at registration.
                    LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                    listening.put(callback, listener);
                    // Registers once for each enabled provider, at zero interval and zero
                    // distance, so every fix reaches the callback. Providers enabled later are not
                    // picked up.
                    for (String provider : manager.getProviders(true)) {
                        manager.requestLocationUpdates(provider, 0L, 0f, listener, (Looper) args[2]);
                    }
                    // Tasks.forResult returns a task that is already complete, so listeners added
                    // to it run without waiting.
                    return Tasks.forResult(null);
                }
                if (method.getName().equals("removeLocationUpdates") && count == 1 && args[0] instanceof LocationCallback) {
                    // An unknown or already removed callback gives null and is skipped, so a
                    // second removal succeeds without effect.
                    LocationListener listener = listening.remove(args[0]);
                    if (listener != null) manager.removeUpdates(listener);
                    return Tasks.forResult(null);
                }
                throw new UnsupportedOperationException(method.getName());
            });
    }

    /**
     * toString takes the default branch; equals holds only for the very same proxy instance.
     */
    private static Object identity(Object proxy, java.lang.reflect.Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "PlayLocationStandIn@" + Integer.toHexString(System.identityHashCode(proxy));
        }
    }
}
