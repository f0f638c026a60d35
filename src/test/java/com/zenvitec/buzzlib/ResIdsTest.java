package com.zenvitec.buzzlib;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first commit's own R classes keep their numbers: each value must name, in the app's
 * resource table, the resource of the field's type and name.
 */
@RunWith(RobolectricTestRunner.class)
public class ResIdsTest {

    @Test
    public void firstCommitRValuesNameTheirResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : new Class<?>[] {com.zenvitec.buzzlib.R.class, com.callalin.ngsx.R.class,
                com.callalin.npaccount.R.class, kr.co.dorlaro.coviad.R.class, io.github.sceneview.ar.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field f : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
                        continue;
                    }
                    int id = f.getInt(null);
                    String where = r.getName() + "." + type.getSimpleName() + "." + f.getName();
                    assertEquals(where, type.getSimpleName() + "/" + f.getName(),
                            res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                    checked++;
                }
            }
        }
        assertEquals(594, checked);
        // a few values read through the ids the callers use
        assertEquals(0xFFFFFFFF, res.getColor(com.zenvitec.buzzlib.R.color.zenvitec_color_gray_white, null));
        assertEquals(2131364093, com.callalin.npaccount.R.id.serviceTitle);
        assertEquals("Camera permission required",
                res.getString(io.github.sceneview.ar.R.string.sceneview_camera_permission_required));
    }
}
