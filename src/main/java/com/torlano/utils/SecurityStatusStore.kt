/*
 * Caches the latest root and threat DetectionResult for five minutes, both in memory and as
 * PreferenceStore strings. loadStatus tries the memory copy, then the persisted values, and
 * otherwise returns an empty NONE result; storeStatus writes both layers with the current time.
 * isThreatBlocking applies the fixed policy to a RiskLevel.
 */
package com.torlano.utils

import android.content.Context
import app.security.detection.DetectionResult
import app.security.detection.RiskLevel
import storage.PreferenceStore

object SecurityStatusStore {

    var cachedResult: DetectionResult? = null
    var cachedAt: Long = 0

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private const val CACHE_DURATION = 5 * 60 * 1000L

    /**
     * Load cached or persisted detection result
     */
    fun loadStatus(context: Context): DetectionResult {

        val now = System.currentTimeMillis()

        cachedResult?.let {
            if (now - cachedAt < CACHE_DURATION) {
                return it
            }
        }

        val preferenceStore = PreferenceStore(context)

        val savedLevel = preferenceStore.getString("security_threat_level")
        val savedTime = preferenceStore.getString("security_last_check")

        if (savedLevel != null && savedTime != null) {

            // An unparsable time becomes 0, so now minus it far exceeds the window and the saved
            // values are ignored.
            val timestamp = savedTime.toLongOrNull() ?: 0L

            if (now - timestamp < CACHE_DURATION) {

                val level = try {
                    RiskLevel.valueOf(savedLevel)
                } catch (e: Exception) {
                    RiskLevel.NONE
                }

                val rooted = preferenceStore
                    .getString("security_is_rooted")
                    ?.toBoolean() ?: false

                val failedChecks = preferenceStore
                    .getString("security_failed_checks")
                    ?.toIntOrNull() ?: 0

                // detectedThreats are never persisted, so restored results always have an empty list.
                val result = DetectionResult(
                    isRooted = rooted,
                    threatLevel = level,
                    detectedThreats = emptyList<String>(),
                    failedChecks = failedChecks
                )

                cachedResult = result
                // The saved timestamp is kept instead of now, so the memory copy expires when the
                // stored one would: a value saved 4 minutes ago stays valid for 1 more minute.
                cachedAt = timestamp

                return result
            }
        }

        // Also reached when nothing was saved or the save is older than five minutes; this result
        // is not cached.
        return DetectionResult(
            isRooted = false,
            threatLevel = RiskLevel.NONE,
            detectedThreats = emptyList<String>(),
            failedChecks = 0
        )
    }

    /**
     * Store detection result
     */
    fun storeStatus(context: Context, result: DetectionResult) {

        cachedResult = result
        cachedAt = System.currentTimeMillis()

        val preferenceStore = PreferenceStore(context)

        preferenceStore.putString(
            "security_threat_level",
            result.threatLevel.name
        )

        preferenceStore.putString(
            "security_failed_checks",
            result.failedChecks.toString()
        )

        preferenceStore.putString(
            "security_is_rooted",
            result.isRooted.toString()
        )

        preferenceStore.putString(
            "security_last_check",
            cachedAt.toString()
        )
    }

    /**
     * Policy check
     */
    fun isThreatBlocking(threatLevel: RiskLevel): Boolean {

        // With policy fixed at STANDARD, only HIGH and CRITICAL return true.
        return when (policy) {

            SecurityPolicy.MONITORING,
            SecurityPolicy.WARNING -> false

            SecurityPolicy.STANDARD -> {
                threatLevel == RiskLevel.HIGH ||
                        threatLevel == RiskLevel.CRITICAL
            }

            SecurityPolicy.STRICT -> {
                // Compares by RiskLevel declaration order, so MEDIUM and every constant declared
                // after it block.
                threatLevel >= RiskLevel.MEDIUM
            }
        }
    }

    private val policy = SecurityPolicy.STANDARD
}
