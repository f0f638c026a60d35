package com.naver.gfpsdk.provider;

import com.naver.gfpsdk.internal.EventParams;
import com.naver.gfpsdk.internal.EventReportParams;
import com.naver.gfpsdk.internal.EventReporter;

import java.util.List;

/**
 * Test support: writes each event report's name to a list.
 */
class RecordingEventReporter implements EventReporter {
    private final List<String> events;

    RecordingEventReporter(List<String> events) {
        this.events = events;
    }

    public void reportAdLoaded(EventParams p) { events.add("report loaded"); }
    public void reportRenderedImpression(EventParams p) { events.add("report rendered"); }
    public void reportViewableImpression(EventParams p) { events.add("report viewable"); }
    public void reportAdClicked(EventParams p) { events.add("report clicked"); }
    public void reportAdMuted(EventParams p) { events.add("report muted"); }
    public void reportAdAttached(EventParams p) { events.add("report attached"); }
    public void reportLoadError(EventParams p) { events.add("report load error"); }
    public void reportStartError(EventParams p) { events.add("report start error"); }
    public void reportAckImpression(EventReportParams p) { events.add("report loaded"); }
    public void reportLoadError(EventReportParams p) { events.add("report load error"); }
    public void reportStartError(EventReportParams p) { events.add("report start error"); }
    public void reportAttached(EventReportParams p) { events.add("report attached"); }
    public void reportClicked(EventReportParams p) { events.add("report clicked"); }
    public void reportRenderedImpression(EventReportParams p) { events.add("report rendered"); }
    public void reportViewableImpression(EventReportParams p) { events.add("report viewable"); }
    public void reportMuted(EventReportParams p) { events.add("report muted"); }
    public void reportClosed(EventReportParams p) { events.add("report closed"); }
    public void reportCompleted(EventReportParams p) { events.add("report completed"); }
}
