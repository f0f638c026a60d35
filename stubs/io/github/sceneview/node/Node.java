package io.github.sceneview.node;

/*
 * Stand-in for SceneView's scene node (io.github.sceneview:sceneview, not served by Maven Central in a
 * version that names it): only onMoveEnd, which VastParser forwards a finished move gesture to. A plain
 * node takes no action on it.
 */

import android.view.MotionEvent;

import io.github.sceneview.gesture.MoveGestureDetector;

public class Node {

    public void onMoveEnd(MoveGestureDetector detector, MotionEvent e) {
    }
}
