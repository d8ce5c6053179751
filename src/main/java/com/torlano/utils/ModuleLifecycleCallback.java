/*
 * Callback contract with a validity check and handlers for loading, completion, dismissal,
 * cancellation, messages, results and tagged errors.
 */
package com.torlano.utils;

public interface ModuleLifecycleCallback {
    boolean isValid();

    void onCancel();

    void onComplete();

    void onDismiss();

    void onLoading();

    void onMessage(String message);

    void onResult(String result);

    void reportError(String tag, String message);
}
