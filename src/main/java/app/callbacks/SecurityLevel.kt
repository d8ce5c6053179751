package app.callbacks

/**
 * How strictly a SecureBaseActivity checks the device: LIGHT runs a quick root check, STANDARD
 * none, MEDIUM and HIGH a full scan every 5 and 10 minutes, CRITICAL a full scan on every resume.
 */
enum class SecurityLevel {
    LIGHT,
    STANDARD,
    MEDIUM,
    HIGH,
    CRITICAL
}
