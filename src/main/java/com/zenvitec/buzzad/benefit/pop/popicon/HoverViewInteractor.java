/*
 * Links a floating hover view to the rest of the pop UI. setHoverView registers two listener
 * objects on the view: one for tab taps, drags and docking, and one for dragging the preview
 * message. They turn gestures into calls on a ContentActivityInterface and into PopState
 * broadcasts to OnPopEventListeners such as PopHoverContent. The view is held through a
 * WeakReference, so each use checks for null. onDestroy empties the listener sets, detaches from
 * the view and drops both references.
 */
package com.zenvitec.buzzad.benefit.pop.popicon;

import android.graphics.Point;
import android.view.View;

import com.zenvitec.lib.BuzzLog;
import com.zenvitec.FloatingHoverView;
import com.zenvitec.PreviewMessageView;
import com.zenvitec.HoverTab;
import com.zenvitec.HoverViewStateType;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HoverViewInteractor {
    /**
     * Copy-on-write sets ignore duplicate listeners and iterate over a snapshot, so a listener can
     * remove itself during a notification without breaking the loop.
     */
    public final Set<OnPopEventListener> popEventListeners = new CopyOnWriteArraySet<>();
    public final Set<OnPreviewEventListener> previewEventListeners = new CopyOnWriteArraySet<>();
    public ContentActivityInterface contentActivityInterface;
    /**
     * Set when the main tab starts being dragged and cleared on the next dock, so the hover view
     * collapses once after that drag.
     */
    public boolean collapseOnDocked = false;
    /**
     * Starts empty, so hoverView.get() returns null until setHoverView is called.
     */
    public WeakReference<FloatingHoverView> hoverView = new WeakReference<>(null);

    public void notifyPreviewTouchDown(PreviewMessageView view) {
        for (OnPreviewEventListener previewEventListener : previewEventListeners) {
            previewEventListener.onTouchDown(view);
        }
    }

    public void notifyPreviewTouchUp(PreviewMessageView view) {
        for (OnPreviewEventListener previewEventListener : previewEventListeners) {
            previewEventListener.onTouchUp(view);
        }
    }

    /**
     * Hides the message first, then collapses the hover view only if it has not been garbage
     * collected.
     */
    public void hidePreview(PreviewMessageView messageView, float originalAlpha) {
        messageView.hide(false, originalAlpha);
        FloatingHoverView tabView = hoverView.get();
        if (tabView != null) {
            tabView.collapse();
        }
    }

    public void notifyPopModeChanged(PopState mode) {
        for (OnPopEventListener listener : popEventListeners) {
            listener.onPopStateChanged(mode);
        }
    }

    public void onDestroy() {
        popEventListeners.clear();
        previewEventListeners.clear();
        FloatingHoverView tabView = hoverView.get();
        if (tabView != null) {
            // Removes the same listener instances that setHoverView added; this works because both
            // listeners are final fields created once per interactor.
            tabView.removeTabInteractionListener(floatingTabListener);
            tabView.setTabMessageViewInteractionListener(null);
        }
        contentActivityInterface = null;
        hoverView = new WeakReference<>(null);
    }

    /**
     * tabView must be non-null because it is dereferenced right away.
     */
    public void setHoverView(FloatingHoverView tabView) {
        this.hoverView = new WeakReference<>(tabView);
        tabView.addTabInteractionListener(floatingTabListener);
        tabView.setTabMessageViewInteractionListener(messageViewDragListener);
    }

    /**
     * Static accessors used by the inner listener classes to read or act on the outer instance.
     */
    public static ContentActivityInterface getContentActivityInterface(HoverViewInteractor interactor) {
        return interactor.contentActivityInterface;
    }

    public static void forwardTapToHoverView(HoverViewInteractor interactor, PreviewMessageView view) {
        interactor.onTapHoverView(view);
    }

    public static WeakReference getHoverViewReference(HoverViewInteractor interactor) {
        return interactor.hoverView;
    }

    public static boolean isCollapseOnDocked(HoverViewInteractor interactor) {
        return interactor.collapseOnDocked;
    }

    public final void onTapHoverView(PreviewMessageView view) {}

    public void addOnPopInteractionListener(OnPopEventListener listener) {
        popEventListeners.add(listener);
    }

    public void removeOnPopInteractionListener(OnPopEventListener listener) {
        popEventListeners.remove(listener);
    }

    public void addOnPreviewInteractionListener(OnPreviewEventListener listener) {
        previewEventListeners.add(listener);
    }

    public void removeOnPreviewInteractionListener(OnPreviewEventListener listener) {
        previewEventListeners.remove(listener);
    }

    public void setCollapseOnDocked(boolean shouldCollapse) {
        this.collapseOnDocked = shouldCollapse;
    }

    public void setContentActivityInterface(ContentActivityInterface contentActivityInterface) {
        this.contentActivityInterface = contentActivityInterface;
    }

    /**
     * Drags the preview message only sideways: startX and startY hold the anchor point, and the
     * message fades as it moves away from that point.
     */
    public final class MessageViewDragListener extends FloatingHoverView.MessageInteractionListener {
        public float startX, startY;

        public MessageViewDragListener() {
            resetPositions();
        }

        public final void resetPositions() {
            startX = 0f;
            startY = 0f;
        }

        // Fades out linearly as the view is dragged horizontally away from its start.
        public final float computeAlpha(float currentX) {
            final float MAX_DISTANCE = 400;
            // For example, a drag of 100 px from startX gives a ratio of 0.25 and an alpha of
            // 0.75; 400 px or more clamps to alpha 0.
            float ratio = Math.abs(currentX - startX) / MAX_DISTANCE;
            return 1f - Math.max(0f, Math.min(1f, ratio));
        }

        public final void applyAlpha(View view, float currentX) {
            view.setAlpha(computeAlpha(currentX));
        }

        @Override
        public void onTap(PreviewMessageView messageView) {
            // The previewed state opens only when an interface is set, but the tap is forwarded
            // either way.
            if (getContentActivityInterface(HoverViewInteractor.this) != null) {
                getContentActivityInterface(HoverViewInteractor.this).open(HoverViewStateType.Previewed.INSTANCE);
            }
            forwardTapToHoverView(HoverViewInteractor.this, messageView);
        }

        @Override
        public void onDragCancel(PreviewMessageView messageView) {
            // Cancel snaps back to the anchor at full alpha (computeAlpha(startX) is 1), then
            // clears the anchor to 0,0.
            messageView.moveTo(new Point((int) startX, (int) startY));
            applyAlpha(messageView, startX);
            notifyPopModeChanged(PopState.IDLE);
            resetPositions();
        }

        @Override
        public void onDragStart(PreviewMessageView messageView, float startX, float startY) {
            this.startX = startX;
            this.startY = startY;
            messageView.moveTo(new Point((int) startX, (int) startY));
            applyAlpha(messageView, startX);
            // Broadcasting REMOVE_PREVIEW makes PopHoverContent show the remove-preview icon while
            // the drag lasts.
            notifyPopModeChanged(PopState.REMOVE_PREVIEW);
        }

        @Override
        public void onDragTo(PreviewMessageView messageView, float x, float y) {
            // Only x follows the finger; y stays pinned to startY, so the message moves
            // horizontally.
            messageView.moveTo(new Point((int) x, (int) this.startY));
            BuzzLog.d("HoverViewInteractor", "onDragTo : " + (Math.abs(x - startX) / 200));
            applyAlpha(messageView, x);
        }

        @Override
        public void onReleasedAt(PreviewMessageView messageView, float x, float y) {
            // The view is put back at its anchor at full alpha before the threshold check.
            messageView.moveTo(new Point((int) this.startX, (int) this.startY));
            applyAlpha(messageView, startX);

            final float THRESHOLD = 300;
            final float deltaX = Math.abs(x - startX);
            // For example, a release 350 px from startX gives deltaX 350, which is over 300, so
            // the preview hides with alpha 1 − 350/400 = 0.125; a release 250 px away leaves it
            // shown. computeAlpha reads startX, so resetPositions must run after it.
            if (deltaX > THRESHOLD) {
                applyAlpha(messageView, startX);
                hidePreview(messageView, computeAlpha(x));
            }
            // Every release returns listeners to IDLE, whether or not the preview was hidden.
            notifyPopModeChanged(PopState.IDLE);
            resetPositions();
        }

        @Override
        public void onTouchDown(PreviewMessageView messageView) {
            notifyPreviewTouchDown(messageView);
        }

        @Override
        public void onTouchUp(PreviewMessageView messageView) {
            notifyPreviewTouchUp(messageView);
        }
    }

    /**
     * One instance of each listener per interactor, so onDestroy can remove exactly what
     * setHoverView added.
     */
    public final FloatingTabListener floatingTabListener = new FloatingTabListener();
    public final MessageViewDragListener messageViewDragListener = new MessageViewDragListener();

    public final class FloatingTabListener implements FloatingHoverView.TabInteractionListener {

        @Override
        public void onTap(HoverTab content) {
            // Tab taps are ignored until a ContentActivityInterface is set.
            if (getContentActivityInterface(HoverViewInteractor.this) == null) {
                return;
            }
            if (content instanceof HoverTab.Content || content instanceof HoverTab.Main) {
                FloatingHoverView tabView = hoverView.get();
                // Content and Main tabs open at the view's current state, or at Collapsed if the
                // view has been collected.
                getContentActivityInterface(HoverViewInteractor.this).open(tabView != null ? tabView.getState() : HoverViewStateType.Collapsed.INSTANCE);
            } else if (content instanceof HoverTab.Close) {
                getContentActivityInterface(HoverViewInteractor.this).close();
            }
        }

        @Override
        public void onDragStart(HoverTab content) {
            // Only a drag of the main tab dismisses the preview and arms collapse-on-dock; other
            // tabs do nothing here.
            if (content instanceof HoverTab.Main) {
                FloatingHoverView hoverView = HoverViewInteractor.this.hoverView.get();
                if (hoverView == null) {
                    return;
                }
                PreviewMessageView messageView = hoverView.getTabMessageView();
                if (messageView == null) {
                    return;
                }
                messageView.dismiss(true);
                setCollapseOnDocked(true);
            }
        }

        @Override
        public void onDocked(HoverTab content) {
            if (content instanceof HoverTab.Main) {
                // Collapses only when the flag was set by a main-tab drag, then clears it so later
                // docks leave the view alone.
                if (isCollapseOnDocked(HoverViewInteractor.this)) {
                    FloatingHoverView hoverView = HoverViewInteractor.this.hoverView.get();
                    if (hoverView != null) {
                        hoverView.collapse();
                    }
                    setCollapseOnDocked(false);
                }
            }
        }
    }

    public interface OnPopEventListener {
        void onPopStateChanged(PopState mode);
    }

    public interface OnPreviewEventListener {
        void onTouchDown(PreviewMessageView view);

        void onTouchUp(PreviewMessageView view);
    }

    public interface ContentActivityInterface {
        void open(HoverViewStateType stateType);

        void close();
    }

    public enum PopState {
        IDLE,
        REMOVE_PREVIEW,
        REWARD_READY
    }
}
