package ai.syvevia.faceclient.utils;

import android.content.Intent;

/** Intent helpers that need API 29. */
public final class IntentHelper {

    private IntentHelper() {
    }

    /** Sets the intent's identifier (API 29), which makes otherwise equal intents distinct. */
    public static void setIdentifier(Intent intent, String identifier) {
        intent.setIdentifier(identifier);
    }
}
