package kr.co.callalin.npaccount.listener;

import com.callalin.platform.stat.NXPAnalyticsListener;

/** Hears the result of a log call (NXLog, funnel, stage, error, dev and system logs, common fields). */
public interface NPAnalyticsListener extends NXPAnalyticsListener {
}
