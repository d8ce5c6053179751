/*
 * Builds the SchedulingConfig this factory hands out: LocationPriority(14) plus three ConfigEntry
 * values keyed by Priority. DEFAULT gets 30000 and 86400000 with no flags, and HIGHEST gets 1000
 * and 86400000 with no flags. VERY_LOW gets 86400000 twice with the DEVICE_IDLE flag. Each get
 * call builds a new config.
 */
package transport.runtime;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import inject.Factory;

import scheduler.ConfigEntry;
import scheduler.JobFlag;
import scheduler.SchedulingConfig;

import location.LocationPriority;

import priority.Priority;

public final class SchedulingConfigProvider implements Factory {
    @Override
    public final Object get() {
        LocationPriority clock = new LocationPriority(14);
        HashMap configurations = new HashMap();
        Set emptySet = Collections.EMPTY_SET;
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        ConfigEntry configEntry = new ConfigEntry(30000L, 86400000L, emptySet);
        configurations.put(Priority.DEFAULT, configEntry);
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        ConfigEntry configEntry2 = new ConfigEntry(1000L, 86400000L, emptySet);
        configurations.put(Priority.HIGHEST, configEntry2);
        JobFlag jobFlag = JobFlag.DEVICE_IDLE;
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        // The flag set is wrapped as unmodifiable so it cannot change after the entry is built.
        Set flagsSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(jobFlag)));
        if (flagsSet == null) {
            throw new NullPointerException("Null flags");
        }
        ConfigEntry entry = new ConfigEntry(86400000L, 86400000L, flagsSet);
        configurations.put(Priority.VERY_LOW, entry);
        // Every Priority value needs an entry. If Priority has more constants than the three put
        // here, the key count falls short and building fails with IllegalStateException.
        if (configurations.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new SchedulingConfig(clock, configurations);
    }
}
