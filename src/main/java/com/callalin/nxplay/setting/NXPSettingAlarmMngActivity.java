package com.callalin.nxplay.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.util.NXPSound;

/**
 * The notification sound picker of the alarm settings: the names of R.array.alarm_sound_name,
 * the stored one ("alramSoundName", by its file name of R.array.alarm_sound_file_name) checked.
 * A tap plays the sound, stores its file name and returns it as "soundName" (RESULT_OK).
 */
public class NXPSettingAlarmMngActivity extends NXPActivity {

    public ListView mListView;
    public String[] mSoundNames;
    public String[] mSoundFileNames;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSoundNames = getResources().getStringArray(R.array.alarm_sound_name);
        mSoundFileNames = getResources().getStringArray(R.array.alarm_sound_file_name);

        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mSoundNames));
        setContentView(mListView);

        String stored = pref.getPref().getString("alramSoundName", "message_basis");
        for (int i = 0; i < mSoundNames.length && i < mSoundFileNames.length; i++) {
            if (mSoundFileNames[i].equals(stored)) {
                mListView.setItemChecked(i, true);
            }
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fileName = mSoundFileNames[position];
                // "empty" is the silent choice: nothing plays.
                if (!"empty".equals(fileName)) {
                    NXPSound.getInstance(NXPSettingAlarmMngActivity.this).playSound(fileName);
                }
                pref.getEditor().putString("alramSoundName", fileName).commit();
                Intent data = new Intent();
                data.putExtra("soundName", fileName);
                setResult(RESULT_OK, data);
                NXPFinish();
            }
        });
    }
}
