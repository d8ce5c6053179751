/*
 * Implements the integration's fire-and-forget callback for cached envelopes: send hands the whole
 * directory to the envelope sender, with a debug log line before and after.
 */
package core;

import io.sentry.EnvelopeSender;
import io.sentry.ILogger;
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration;
import io.sentry.SentryLevel;

import java.io.File;

/** Sends the envelopes cached in a directory, when the integration asks for it. */
public final class CachedEnvelopeTask implements SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget {
    private final ILogger logger;
    private final String dirPath;
    private final EnvelopeSender sender;
    private final File dir;

    public CachedEnvelopeTask(ILogger logger, String dirPath, EnvelopeSender sender, File dir) {
        this.logger = logger;
        this.dirPath = dirPath;
        this.sender = sender;
        this.dir = dir;
    }

    @Override
    public void send() {
        logger.log(SentryLevel.DEBUG, "Started processing cached files from %s", dirPath);
        // Any exception from processDirectory propagates out of send, and the finishing log line
        // is then skipped.
        sender.processDirectory(dir);
        logger.log(SentryLevel.DEBUG, "Finished processing cached files from %s", dirPath);
    }
}
