package io.eldavik.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;
import android.view.AbsSavedState;

import com.zenvitec.SideDock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hover view's saved state, kept in the activity's bundle and read back when it is recreated. */
@RunWith(RobolectricTestRunner.class)
public class HoverVisualStateTest {

    @Test
    public void savedSidePositionIsRestoredFromTheBundle() {
        VisualState docked = new VisualState(AbsSavedState.EMPTY_STATE);
        docked.setSidePosition(new SideDock.SidePosition(1, 0.25f));
        Bundle saved = new Bundle();
        saved.putParcelable("docked", docked);
        saved.putParcelable("undocked", new VisualState(AbsSavedState.EMPTY_STATE));
        saved.putString("after", "kept");

        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(VisualState.class.getClassLoader());
        parcel.recycle();

        VisualState state = restored.getParcelable("docked");
        assertEquals(1, state.sidePosition.getSide());
        assertEquals(0.25f, state.sidePosition.getVerticalDockPositionPercentage(), 0f);
        assertNull(((VisualState) restored.getParcelable("undocked")).sidePosition);
        assertEquals("kept", restored.getString("after"));
    }
}
