/*
 * Runs a cursor job chosen by mode against the transport event store; only mode 5 is handled, and
 * any other mode throws IllegalStateException. Mode 5 groups (log source, reason number, count)
 * rows per source into the extras map and copies each group into the list held by the builder. It
 * then reads the last upload time and the store size and returns them all as a ClientMetricsData.
 * The three Object fields are cast to their types only inside readClientMetrics, so a wrong type
 * fails there with ClassCastException.
 */
package camera;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import app.flow.MobileNumberBinding;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.ranges.LongRange;
import metrics.ClientMetricsData;
import metrics.DropReason;
import persistence.DatabaseFunction;
import persistence.EventStoreWriter;

/**
 * Cursor work of the transport event store, chosen by mode. Mode 5 reads the rows of
 * log_event_dropped (log source, reason, count) into the client metrics: the counts grouped per
 * log source in {@link #extras}, the time window since the last metrics upload and the store's
 * size on disk, filled into the metrics holder {@link #builder}.
 */
public final class SwitchingFunction implements DatabaseFunction {

    public final Object store;

    public final Object extras;

    public final Object builder;

    public final int mode;

    public SwitchingFunction(Object store, Object extras, Object builder, int mode) {
        this.store = store;
        this.extras = extras;
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public Object applyToDatabase(Object o) {
        if (mode == 5) {
            return readClientMetrics((Cursor) o);
        }
        throw new IllegalStateException("Unknown cursor work " + mode);
    }

    @SuppressWarnings("unchecked")
    private ClientMetricsData readClientMetrics(Cursor cursor) {
        EventStoreWriter eventStore = (EventStoreWriter) store;
        Map<Object, Object> bySource = (Map<Object, Object>) extras;
        MobileNumberBinding metrics = (MobileNumberBinding) builder;
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            DropReason reason = reasonOf(cursor.getInt(1));
            long count = cursor.getLong(2);
            // The first row of a source creates its list and later rows append to it, so rows
            // ("a", 1, 3) and ("a", 2, 5) give one list for "a" with two entries.
            List<Object> dropped = (List<Object>) bySource.get(logSource);
            if (dropped == null) {
                dropped = new ArrayList<>();
                bySource.put(logSource, dropped);
            }
            dropped.add(new AbstractMap.SimpleImmutableEntry<>(reason, count));
        }
        // The builder must already hold a mutable list here, and one entry per source is appended
        // to it.
        List<Object> logSourceMetrics = (List<Object>) metrics.second;
        for (Map.Entry<Object, Object> entry : bySource.entrySet()) {
            logSourceMetrics.add(new AbstractMap.SimpleImmutableEntry<>(entry.getKey(), entry.getValue()));
        }
        SQLiteDatabase db = eventStore.getDb();
        // longOf gives 0 when the table has no row, so the window then starts at 0.
        long lastUpload = longOf(db, "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1");
        metrics.first = new LongRange(lastUpload, eventStore.clock.getTime());
        // Size in bytes is page count times page size; for example, 25 pages of 4096 bytes give
        // 102400.
        metrics.third = longOf(db, "PRAGMA page_count") * longOf(db, "PRAGMA page_size");
        return new ClientMetricsData(metrics.first, logSourceMetrics, metrics.third, (String) metrics.fourth);
    }

    /**
     * An unmatched number maps to REASON_UNKNOWN instead of failing.
     */
    private static DropReason reasonOf(int number) {
        for (DropReason reason : DropReason.values()) {
            if (reason.getNumber() == number) {
                return reason;
            }
        }
        return DropReason.REASON_UNKNOWN;
    }

    private static long longOf(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, new String[0]);
        try {
            // An empty result gives 0, and the finally block closes the cursor even if getLong
            // throws.
            return cursor.moveToNext() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }
}
