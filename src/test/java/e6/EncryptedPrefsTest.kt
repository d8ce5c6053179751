/*
 * Checks the app's encrypted preferences against the in-memory key store. A value written through
 * one preferences instance is read back through a second instance, opened with a key obtained
 * again. A missing entry reads as null. The plain SharedPreferences file named AppPrefs holds
 * neither the entry's name nor its value.
 */
package e6

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.keystore.AndroidKeyStoreStandIn

/** The app's encrypted preferences: master key made (bb.i_2), values read back, stored encrypted. */
@RunWith(RobolectricTestRunner::class)
class EncryptedPrefsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so the key store provider is registered before any key is asked for.
     */
    @Before
    fun keyStore() {
        AndroidKeyStoreStandIn.install()
    }

    @Test
    fun valuesAreReadBackAndNotStoredInPlainText() {
        val masterKey = bb.i_2(context).l().c()
        val prefs = b_2.a(context, masterKey)!!
        prefs.edit().putString("google_advertising_id", "ad-123").commit()

        // A second instance with a key fetched anew shows that the value comes back from storage,
        // not only from the first instance.
        val reopened = b_2.a(context, bb.i_2(context).l().c())!!
        assertEquals("ad-123", reopened.getString("google_advertising_id", null))
        assertNull(reopened.getString("missing", null))

        // commit at the write above is synchronous, so the raw file read here already reflects it.
        val raw = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).all
        assertNotEquals(true, raw.keys.contains("google_advertising_id"))
        assertNotEquals(true, raw.values.contains("ad-123"))
    }
}
