package com.callalin.nxplay.pointcharge;

import android.content.Context;

import com.callalin.nxplay.custom.NXPDialog;

/**
 * The point charge screens' dialog asking for consent to use the advertising ID, as the screens
 * hold it (mAdIDConfirmDlg).
 */
public final class NXPAdIDConfirmDialog extends NXPDialog {

   public NXPAdIDConfirmDialog(Context context) {
      super(context, 0);
   }
}
