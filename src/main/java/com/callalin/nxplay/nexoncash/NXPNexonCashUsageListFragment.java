/*
 * Shows usage log entries in a list, or a placeholder view when there are none. The list must be
 * given through setList before the view is created, because setData reads usageList only once, in
 * onCreateView.
 */
package com.callalin.nxplay.nexoncash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;

import java.util.List;

public class NXPNexonCashUsageListFragment extends NXPFragment
{
    private ListView lstView;
    private View viewDataNull;
    private View lastLine;
    private List usageList;
    private NexonCashUsageLogAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_nexoncash_list_layout, container, false);
        lstView = (ListView) v.findViewById(R.id.lstView);
        viewDataNull = v.findViewById(R.id.viewDataNull);
        lastLine = v.findViewById(R.id.lastLine);

        setData();
        return v;
    }

    private void setData()
    {
        // A null or empty list shows the placeholder and hides both the list and the last-line
        // divider. Otherwise the placeholder is hidden and a new adapter is set.
        if (usageList != null && usageList.size() > 0)
        {
            viewDataNull.setVisibility(View.GONE);
            lstView.setVisibility(View.VISIBLE);
            lastLine.setVisibility(View.VISIBLE);

            adapter = new NexonCashUsageLogAdapter(mActivity, usageList);
            lstView.setAdapter(adapter);
        }
        else
        {
            lstView.setVisibility(View.GONE);
            lastLine.setVisibility(View.GONE);
            viewDataNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the reference only. If this is called after onCreateView, the shown rows do not
     * change until the view is created again.
     */
    public void setList(List list)
    {
        this.usageList = list;
    }
}
