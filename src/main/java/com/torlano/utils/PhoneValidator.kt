package com.torlano.utils

object PhoneValidator {
    // The regex pattern is anchored with ^ and $ to ensure a full match
    private val phonePattern = Regex("^[6-9][0-9]{9}$")
    
    // Common invalid patterns we don't want to allow
    private val invalidNumbers = setOf(
        "1234567890",
        "0123456789"
    )
    
    /**
     * True only for exactly ten digits starting 6-9, e.g. "9876543210". There is no trimming, so
     * spaces or a "+91" prefix fail.
     */
    fun isValidPhone(phone: String): Boolean {
        // First check if it matches our pattern
        if (!phonePattern.matches(phone)) {
            return false
        }
        
        // Check if it's one of our known invalid patterns
        if (phone in invalidNumbers) {
            return false
        }
        
        // Additional validation - check if all digits are the same
        if (phone.toSet().size == 1) {
            return false
        }
        
        return true
    }
}
