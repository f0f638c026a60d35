package com.fsn.cauly.Y;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Merged short-name listener (release build) of a screen's promotion request (codes main, prime,
 * shop, point): once the account SDK has the promotion for the code, it is shown on the screen's
 * thread; a result with an error shows nothing. Also a view binding (a the root, b and c its two
 * bound children, the case in $r8$classId): case 10 the coupon inventory's tabs (available, not
 * available), and the bottom sheets' button bar from bind() (b the first button, c the last).
 */
public final class i$a implements NPListener, ViewBinding {

    public final Object account;
    public final Object activity;
    public final Object url;
    public final int $r8$classId;
    public final Object a;
    public final Object b;
    public final Object c;

    public i$a(NPAccount account, Activity activity, String code) {
        this.account = account;
        this.activity = activity;
        this.url = code;
        this.$r8$classId = 0;
        this.a = null;
        this.b = null;
        this.c = null;
    }

    public i$a(Object root, int classId, Object first, Object second) {
        this.account = null;
        this.activity = null;
        this.url = null;
        this.$r8$classId = classId;
        this.a = root;
        this.b = first;
        this.c = second;
    }

    /** The button bar of a bottom sheet: its first button in b, its last in c. */
    public static i$a bind(View view) {
        ViewGroup bar = (ViewGroup) view;
        View first = bar.getChildCount() > 0 ? bar.getChildAt(0) : null;
        View last = bar.getChildCount() > 0 ? bar.getChildAt(bar.getChildCount() - 1) : null;
        return new i$a(view, 0, first, last);
    }

    @Override
    public View getRoot() {
        return (View) this.a;
    }

    @Override
    public void onResult(NXToyResult result) {
        ((Activity) activity).runOnUiThread(() -> {
            if (result.errorCode == 0) {
                // The show's own result needs no handling here.
                ((NPAccount) account).showPromotion((Activity) activity, (String) url, false, showResult -> { });
            }
        });
    }
}
