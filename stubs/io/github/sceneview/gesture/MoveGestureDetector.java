package io.github.sceneview.gesture;

/*
 * Stand-in for SceneView's move gesture detector (io.github.sceneview:sceneview, not served by Maven Central
 * in a version that names it). Callers only pass it along to Node.onMoveEnd, so the type alone is written.
 */
public class MoveGestureDetector {
}
