package app.security.detection

/**
 * How serious a device scan's findings are, from none to critical. Callers compare levels by their
 * order (`>= MEDIUM`), and the stored status keeps the name (valueOf).
 */
enum class RiskLevel {
    NONE,
    LOW,
    MEDIUM,
    HIGH,
    CRITICAL
}
