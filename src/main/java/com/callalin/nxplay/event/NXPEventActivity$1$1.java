/*
 * Handles a tap on an event row. It takes the event at the tapped position from the loaded list
 * entity and opens NXPEventInfoActivity with that event's postSN and title, adding a ready-made
 * period string when both event dates are present.
 */
package com.callalin.nxplay.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.entity.NXPBoardEventListEntity;
import com.callalin.nxplay.util.NXPUtil;

import java.text.SimpleDateFormat;

public final class NXPEventActivity$1$1 implements AdapterView.OnItemClickListener {
    public final NXPEventActivity$1 listener;
    public final NXPBoardEventListEntity entity;

    public NXPEventActivity$1$1(NXPEventActivity$1 listener, NXPBoardEventListEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes eventListEntities directly; a null entry makes the tap do
        // nothing.
        NXPBoardEventListEntity.EventListEntity item = this.entity.eventListEntities.get(position);
        if (item != null) {
            Intent intent = new Intent(listener.activity, NXPEventInfoActivity.class);
            intent.putExtra("postSN", item.postSN);
            intent.putExtra("postTitle", item.title);
            // Both dates are parsed with the pattern yyyyMMddHHmmssSSS, reformatted as yyyy.MM.dd
            // and joined as start ~ end; with either date missing no postPeriod is sent, and the
            // detail screen hides its period row.
            if (n.isNotNull(item.eventStartDatetime) && n.isNotNull(item.eventFinishDatetime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                intent.putExtra("postPeriod", sdf.format(NXPUtil.DateStringToDateFormat(item.eventStartDatetime, "yyyyMMddHHmmssSSS")) + " ~ " + sdf.format(NXPUtil.DateStringToDateFormat(item.eventFinishDatetime, "yyyyMMddHHmmssSSS")));
            }
            listener.activity.NXPStartActivity(intent, true);
        }
    }
}
