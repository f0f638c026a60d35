package com.callalin.platform.ui.auth.history.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.callalin.platform.ui.databinding.NxpLoginHistoryViewBinding;

/**
 * Frame of the login history dialog (nxp_login_history_view): title, back/cancel/confirm buttons
 * and a progress spinner around a content view that replaceContentView puts in.
 */
public class NXPLoginHistoryView extends FrameLayout {
    private final NxpLoginHistoryViewBinding binding;

    public NXPLoginHistoryView(@NonNull Context context) {
        super(context);
        binding = NxpLoginHistoryViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public NxpLoginHistoryViewBinding getBinding() {
        return binding;
    }

    public void replaceContentView(View content) {
        binding.flContent.removeAllViews();
        binding.flContent.addView(content);
    }

    public void setProgressVisibility(int visibility) {
        binding.pbProgress.setVisibility(visibility);
    }
}
