/*
 * Shows a card-style loading screen whose background and title image are int resource IDs passed
 * in the fragment arguments. onCreateView looks up the two views, then onViewCreated reads the
 * arguments and applies them, so the arguments must be set before the fragment is attached.
 */
package com.callalin.nxplay.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;

public class NXPCardLoadingUIFragment extends NXPFragment {
    public static final String TAG = NXPCardLoadingUIFragment.class.getSimpleName();

    private View cardBackground;

    private ImageView cardTitle;

    private int backgroundRes;
    private int titleRes;
    private int uiType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_loader, null);

        cardBackground = rootView.findViewById(R.id.cardBackground);
        cardTitle = (ImageView)rootView.findViewById(R.id.cardTitle);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This has to run after onCreateView, because loadCardArguments writes to the
        // cardBackground and cardTitle views that onCreateView assigns.
        loadCardArguments();
    }

    private void loadCardArguments() {
        Bundle args = getArguments();

        // Bundle.getInt returns 0 for a missing key, and resource ID 0 clears the background or
        // image rather than failing.
        backgroundRes = args.getInt("background");
        titleRes = args.getInt("title");
        uiType = args.getInt("uitype");

        cardBackground.setBackgroundResource(backgroundRes);
        cardTitle.setImageResource(titleRes);
    }
}
