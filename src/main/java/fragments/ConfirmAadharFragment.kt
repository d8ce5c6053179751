package fragments

import app.aadhaar.AadhaarVerificationFragment

/**
 * The Aadhaar-confirm step under the name RoleDispatcher (type 15) uses; the screen itself is
 * AadhaarVerificationFragment, which AadharStateObserver hands to that callback.
 */
typealias ConfirmAadharFragment = AadhaarVerificationFragment
