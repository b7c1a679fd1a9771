/*
 * Reads every public field of StringIds and DrawableIds as an int resource id. It checks that each
 * id resolves to a non-empty string or a non-null drawable, and uses the field name as the failure
 * message.
 */
package com.mivato;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyStringIdAndDrawableIdResolvesToAResource() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Every public field must be a static int, because getInt(null) fails on any other.
        for (Field field : StringIds.class.getFields()) {
            assertFalse(field.getName(), context.getString(field.getInt(null)).isEmpty());
        }
        for (Field field : DrawableIds.class.getFields()) {
            assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
        }
    }
}
