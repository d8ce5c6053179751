/*
 * Opens the encrypted preferences file under a master key that the caller builds and passes in.
 */
package e6

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Key names use deterministic AES-256-SIV so a lookup finds the same entry each time; values use
 * AES-256-GCM.
 */
object b_2 {
    /** The app's preferences file "AppPrefs", keys and values encrypted under [masterKey]. */
    @JvmStatic
    fun a(context: Context, masterKey: MasterKey): SharedPreferences? =
        EncryptedSharedPreferences.create(
            context,
            "AppPrefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
}
