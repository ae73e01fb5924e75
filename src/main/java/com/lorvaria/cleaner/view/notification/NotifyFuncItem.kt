/*
 * Holds one notification function slot: a display name, an icon resource and the jumpRootKey used
 * as its click action and request code. It is Parcelable, so it can pass through intents and
 * bundles.
 */
package com.lorvaria.cleaner.view.notification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class NotifyFuncItem(val name: String,
                          val icon: Int,
                          val jumpRootKey: Int) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NotifyFuncItem> {
        override fun createFromParcel(parcel: Parcel): NotifyFuncItem {
            return NotifyFuncItem(parcel)
        }

        override fun newArray(size: Int): Array<NotifyFuncItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them: name, icon, jumpRootKey. A null
     * name makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(icon)
        parcel.writeInt(jumpRootKey)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
