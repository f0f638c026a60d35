package com.zenvitec;

/**
 * The hover menu's side dock (written from its only caller, io.eldavik.hover.VisualState):
 * SidePosition is the side position that a docked hover menu keeps in its saved state, the side it
 * docks to and where along that side it sits, as a fraction of the height.
 */
public final class SideDock {
    private SideDock() {
    }

    public static final class SidePosition {
        private final int side;
        private final float verticalDockPositionPercentage;

        public SidePosition(int side, float verticalDockPositionPercentage) {
            this.side = side;
            this.verticalDockPositionPercentage = verticalDockPositionPercentage;
        }

        public int getSide() {
            return side;
        }

        public float getVerticalDockPositionPercentage() {
            return verticalDockPositionPercentage;
        }
    }
}
