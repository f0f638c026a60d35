package com.callalin.nxplay.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;

/**
 * The notification mode picker of the alarm settings: the modes of R.array.alarm_mode (0
 * vibration and sound, 1 sound only, 2 vibration only, as NXPPopUpUtil plays them), the stored
 * "alarmModeStatus" checked. A tap stores the mode and returns its index as "alarmMode"
 * (RESULT_OK).
 */
public class NXPSettingAlarmModeActivity extends NXPActivity {

    public ListView mListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] modes = getResources().getStringArray(R.array.alarm_mode);

        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, modes));
        setContentView(mListView);

        int stored = pref.getPref().getInt("alarmModeStatus", 0);
        if (stored >= 0 && stored < modes.length) {
            mListView.setItemChecked(stored, true);
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pref.getEditor().putInt("alarmModeStatus", position).commit();
                Intent data = new Intent();
                data.putExtra("alarmMode", position);
                setResult(RESULT_OK, data);
                NXPFinish();
            }
        });
    }
}
