/*
 * Declares an otherwise empty fragment whose only member is a class-name tag.
 */
package com.callalin.nxplay.safetycenter;

import com.callalin.nxplay.NXPFragment;

public class NXPSafetyCenterMainFragment
		extends NXPFragment {

	public static final String TAG = NXPSafetyCenterMainFragment.class.getSimpleName();

}
