/*
 * Callable whose result is chosen by the id fixed at construction, so one class can back several
 * different tasks. Each call runs the branch for that id again.
 */
package com.torlano.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DispatchCallable implements Callable {
    public final int id;

    public DispatchCallable(int id) {
        this.id = id;
    }

    @Override
    public final Object call() throws UnknownHostException {
        // Ids 1 and 3 return null, id 4 returns a new empty ArrayList, and id 2 returns the local
        // host address and may throw UnknownHostException. Any other id, including negative ones,
        // takes the default branch.
        switch (id) {
        case 0:
            return AntiFridaUtil.runDetection();
        case 1:
            return null;
        case 2:
            return InetAddress.getLocalHost();
        case 3:
            return null;
        case 4:
            return new ArrayList();
        default:
            return io.sentry.android.core.internal.util.d_2.c.a();
        }
    }
}
