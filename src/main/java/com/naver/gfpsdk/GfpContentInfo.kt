/*
 * Names the source of the content an ad is shown with, as a type, subtype and id. serialize()
 * turns it into request text. It goes through a Parcel field by field.
 */
package com.naver.gfpsdk

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class GfpContentInfo(
  private val sourceType: String,
  private val sourceSubType: String,
  private val sourceId: String,
) : Parcelable {
  /**
   * Each part is URI-encoded, so ("video", "vod", "a b") gives "st:video,sst:vod,si:a%20b".
   */
  fun serialize(): String = "st:${Uri.encode(sourceType)},sst:${Uri.encode(sourceSubType)},si:${Uri.encode(sourceId)}"

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The write order must match the read order in createFromParcel.
    parcel.writeString(sourceType)
    parcel.writeString(sourceSubType)
    parcel.writeString(sourceId)
  }

  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GfpContentInfo) return false
    if (sourceType != other.sourceType) return false
    if (sourceSubType != other.sourceSubType) return false
    if (sourceId != other.sourceId) return false
    return true
  }

  override fun hashCode(): Int {
    // Combines the three fields with the usual 31 multiplier, using the same fields as equals.
    var result = sourceType.hashCode()
    result = 31 * result + sourceSubType.hashCode()
    result = 31 * result + sourceId.hashCode()
    return result
  }

  override fun toString(): String = "GfpContentInfo(sourceType=$sourceType, sourceSubType=$sourceSubType, sourceId=$sourceId)"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GfpContentInfo> = Creator()
  }

  class Creator : Parcelable.Creator<GfpContentInfo> {
    override fun createFromParcel(parcel: Parcel): GfpContentInfo =
      GfpContentInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    override fun newArray(size: Int): Array<GfpContentInfo?> = arrayOfNulls(size)
  }
}
