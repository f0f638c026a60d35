package io.github.sceneview.utils;

import kotlin.time.DurationUnit;

import org.jetbrains.annotations.Nullable;

public abstract class DurationKt {
   /**
    * Returns a kotlin Duration in its packed long form. With no previous frame, the interval runs
    * from zero, so it equals the whole timestamp.
    */
   public static final long interval(long frameTimeNanos, @Nullable Long lastFrameTimeNanos) {
      return kotlin.time.DurationKt.toDuration(frameTimeNanos - (lastFrameTimeNanos != null ? lastFrameTimeNanos : 0L), DurationUnit.NANOSECONDS);
   }

   public static final double intervalSeconds(long frameTimeNanos, @Nullable Long lastFrameTimeNanos) {
      // Duration's toDouble is not callable from Java (its JVM name is mangled): the nanoseconds of
      // the interval in seconds, as toDouble(DurationUnit.SECONDS) gives them.
      return (double)(frameTimeNanos - (lastFrameTimeNanos != null ? lastFrameTimeNanos : 0L)) / 1.0E9;
   }

   /**
    * A zero interval gives Infinity, not an exception. An interval of 16,666,667 ns gives about
    * 60.
    */
   public static final double fps(long frameTimeNanos, @Nullable Long lastFrameTimeNanos) {
      return 1.0 / intervalSeconds(frameTimeNanos, lastFrameTimeNanos);
   }
}
