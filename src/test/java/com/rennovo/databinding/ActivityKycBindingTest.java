/*
 * Robolectric tests check the generated ActivityKycBinding against the compiled activity_kyc
 * layout. The first test inflates the layout with the app theme and derives each public field's
 * view id from the field's name. It checks that the field holds exactly that view, then compares
 * the set of bound ids with every android:id the layout's XML declares, so a view added or removed
 * without a matching field fails. The second test removes one view and expects bind to throw a
 * NullPointerException naming its id.
 */
package com.rennovo.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.rennovo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ActivityKycBindingTest {

    /**
     * Namespace used to read android:id attributes from the compiled layout XML.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private static LayoutInflater inflater() {
        // Wraps the application context in Theme_Rennovo so theme attributes used by the layout
        // resolve as they would in the activity.
        return LayoutInflater.from(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Rennovo));
    }

    @Test
    public void a3_inflateBindsEveryViewOfTheLayoutToItsField() throws Exception {
        ActivityKycBinding binding = ActivityKycBinding.inflate(inflater());
        View root = binding.getRoot();
        assertSame(binding.rootView, root);
        // Inflating without a parent must leave the root detached.
        assertNull(root.getParent());
        assertEquals(R.id.coordinatorprofile, root.getId());
        Resources res = root.getResources();
        Set<String> bound = new TreeSet<>();
        for (Field field : ActivityKycBinding.class.getFields()) {
            if (field.getName().equals("rootView")) continue;
            // view binding names: input_layout_pan -> inputLayoutPan, aadhaar_verify -> aadhaarVerify
            String id = field.getName().replaceAll("([A-Z])", "_$1").toLowerCase(Locale.ROOT);
            View view = root.findViewById(res.getIdentifier(id, "id", "com.rennovo"));
            assertSame(field.getName(), view, field.get(binding));
            bound.add(id);
        }
        Set<String> inLayout = new TreeSet<>(); // every android:id of the compiled layout
        XmlResourceParser xml = res.getLayout(R.layout.activity_kyc);
        for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            // Only start tags carry attributes; a tag without android:id yields 0 and is skipped.
            int id = e == XmlPullParser.START_TAG ? xml.getAttributeResourceValue(ANDROID, "id", 0) : 0;
            if (id != 0) inLayout.add(res.getResourceEntryName(id));
        }
        // Equal sets mean no field lacks a view in the layout and no layout id lacks a field.
        assertEquals(inLayout, bound);
    }

    @Test
    public void a3_bindNamesTheFirstMissingView() {
        View root = ActivityKycBinding.inflate(inflater()).getRoot();
        View thumb = root.findViewById(R.id.thumb);
        ((ViewGroup) thumb.getParent()).removeView(thumb);
        try {
            ActivityKycBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            // The message must end with the missing view's resource id name.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/thumb"));
        }
    }
}
