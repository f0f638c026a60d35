/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.callalin.nxplay.profile;

public abstract /* synthetic */ class NXPImageCropActivity$$ExternalSyntheticApiModelOutline0 {
}
