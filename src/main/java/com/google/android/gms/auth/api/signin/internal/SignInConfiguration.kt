/*
 * Carries an app's package name and sign-in options across a binder as a Parcelable, writing both
 * as tagged fields inside one framed object; reading them back is left to the shared ParcelCreator
 * in CREATOR.
 */
package com.google.android.gms.auth.api.signin.internal

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import app.remote.ParcelWriter
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/** The sign-in setup of an app: its package name (field 2) and sign-in options (field 5). */
class SignInConfiguration(
    @JvmField val consumerPackageName: String?,
    @JvmField val options: GoogleSignInOptions?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        ParcelWriter.writeString(dest, 2, consumerPackageName)
        ParcelWriter.writeParcelable(dest, 5, options, flags)
        // finishObject takes the start position that beginObject returned, so every field must be
        // written between those two calls.
        ParcelWriter.finishObject(dest, start)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Any> = ParcelCreator(6)
    }
}
