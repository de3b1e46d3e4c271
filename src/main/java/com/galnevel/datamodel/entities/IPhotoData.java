/*
 * Joins ITypeData and Parcelable, so implementers supply getType and the parcel methods.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcelable;

public interface IPhotoData extends ITypeData, Parcelable {
}
