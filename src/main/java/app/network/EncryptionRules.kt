/*
 * Holds the static lists that decide which requests EncryptionInterceptor leaves unencrypted, plus
 * helpers that reduce a URL to its path and match it against exact or trailing-wildcard patterns.
 */
package app.network

sealed class EncryptionRules private constructor() {

    companion object {
        @JvmField
        val skipMethods: Set<String> = setOf("GET", "DELETE", "HEAD", "OPTIONS")

        @JvmField
        val skipPaths: Set<String> = setOf("/auth/app-version", "/auth/ssl-config")

        @JvmField
        val skipPathPatterns: Set<String> = setOf("/some/end/points/*")

        // Reduces a URL to its path, without scheme, host and query
        @JvmStatic
        fun normalizePath(path: String): String {
            return try {
                var res = "/" + path.substringAfter("://", path).substringAfter("/", "")
                val queryIdx = res.indexOf("?")
                if (queryIdx != -1) {
                    res = res.substring(0, queryIdx)
                }
                res
            } catch (e: Exception) {
                path
            }
        }

        // A pattern ending in "*" matches every path starting with the part before it
        @JvmStatic
        fun matchesAnyPath(path: String, patterns: Set<String>): Boolean {
            for (pattern in patterns) {
                if (pattern.endsWith("*")) {
                    val prefix = pattern.dropLast(1)
                    if (path.startsWith(prefix)) {
                        return true
                    }
                    continue
                }
                if (path == pattern) {
                    return true
                }
            }
            return false
        }
    }
}
