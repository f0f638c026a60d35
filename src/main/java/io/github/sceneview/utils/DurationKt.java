package io.github.sceneview.utils;

import kotlin.time.Duration;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.Nullable;

public abstract class DurationKt {
   /**
    * Returns a kotlin Duration in its packed long form. With no previous frame, the interval runs
    * from zero, so it equals the whole timestamp.
    */
   public static final long interval(long $this$interval, @Nullable Long lastFrameTimeNanos) {
      return kotlin.time.DurationKt.toDuration($this$interval - (lastFrameTimeNanos != null ? lastFrameTimeNanos : 0L), DurationUnit.NANOSECONDS);
   }

   public static final double intervalSeconds(long $this$intervalSeconds, @Nullable Long lastFrameTimeNanos) {
      return Duration.toDouble_impl(interval($this$intervalSeconds, lastFrameTimeNanos), DurationUnit.SECONDS);
   }

   /**
    * A zero interval gives Infinity, not an exception. An interval of 16,666,667 ns gives about
    * 60.
    */
   public static final double fps(long $this$fps, @Nullable Long lastFrameTimeNanos) {
      return (double)1.0F / intervalSeconds($this$fps, lastFrameTimeNanos);
   }
}
