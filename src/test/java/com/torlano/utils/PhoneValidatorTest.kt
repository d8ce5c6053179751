/*
 * Checks PhoneValidator.isValidPhone with one accepted number and four rejected ones.
 */
package com.torlano.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PhoneValidatorTest {
    @Test
    fun acceptsOnlyTenDigitMobileNumbersThatAreNotPlaceholders() {
        assertTrue(PhoneValidator.isValidPhone("9876543210"))
        assertFalse(PhoneValidator.isValidPhone("5876543210"))   // must start 6-9
        assertFalse(PhoneValidator.isValidPhone("987654321"))    // nine digits
        // A country code is rejected even though its last ten digits are the valid number above.
        assertFalse(PhoneValidator.isValidPhone("+919876543210"))
        assertFalse(PhoneValidator.isValidPhone("9999999999"))   // one digit repeated
    }
}
