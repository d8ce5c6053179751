/*
 * Outcome of one detection pass; totalChecks defaults to 15.
 */
package app.security.detection

data class DetectionResult(
    val isRooted: Boolean,
    val threatLevel: RiskLevel,
    val detectedThreats: List<*>,
    val failedChecks: Int,
    val totalChecks: Int = 15
)
