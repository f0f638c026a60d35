package com.zenvitec;

/**
 * A release build's short-name class (written from its only caller, io.eldavik.hover.VisualState):
 * vw6.a is the side position that a docked hover menu keeps in its saved state, the side it docks
 * to (b) and where along that side it sits, as a fraction of the height (c).
 */
public final class vw6 {
    private vw6() {
    }

    public static final class a {
        private final int side;
        private final float verticalDockPositionPercentage;

        public a(int side, float verticalDockPositionPercentage) {
            this.side = side;
            this.verticalDockPositionPercentage = verticalDockPositionPercentage;
        }

        public int b() {
            return side;
        }

        public float c() {
            return verticalDockPositionPercentage;
        }
    }
}
