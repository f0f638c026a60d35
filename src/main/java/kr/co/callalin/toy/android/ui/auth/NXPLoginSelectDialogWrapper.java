package kr.co.callalin.toy.android.ui.auth;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.ui.auth.selector.login.NUILoginSelectDialog;

import java.util.List;

import kr.co.callalin.npaccount.auth.NXPLoginViewDelegateImpl;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Opens the platform's login select dialog for a caller outside it: the listener hears the
 * sign-in made there, or the cancel when it is closed.
 */
public class NXPLoginSelectDialogWrapper {
    @Nullable
    private NPListener resultListener;

    public void setResultListener(@Nullable NPListener resultListener) {
        this.resultListener = resultListener;
    }

    public void showLoginSelectDialog(@NonNull Activity activity, @NonNull List<Integer> loginTypes, int lastLoginType) {
        NUILoginSelectDialog.newInstance(activity, loginTypes, lastLoginType, true, new NXPLoginViewDelegateImpl(),
                result -> {
                    if (resultListener != null) {
                        resultListener.onResult(result);
                    }
                }, null).showDialog(activity, NUILoginSelectDialog.TAG);
    }
}
