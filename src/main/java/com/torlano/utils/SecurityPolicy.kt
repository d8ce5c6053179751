package com.torlano.utils

/** How strictly a detected device threat blocks the app. */
enum class SecurityPolicy {
    STANDARD,
    MONITORING,
    WARNING,
    STRICT,
}
