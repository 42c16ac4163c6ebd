/*
 * Checks, under Robolectric, that AmtListAdapter shows each amount with the rupee sign, reports a
 * tapped amount to its listener, gives the chosen cell the green outline drawable and keeps that
 * mark on the same amount through filtering. Each helper builds a new cell with getView(position,
 * null, parent), so every check reads the adapter's current state and not an older view. The
 * listener's values collect in the shared picked list, in the order the taps happen.
 */
package com.rennovo.usingupi.adpater;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.rennovo.R;
import com.rennovo.config.AppConfig;
import com.rennovo.model.AmtList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AmtListAdapterTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final FrameLayout parent = new FrameLayout(context);
    /**
     * Holds only the value argument of each listener call, in tap order; the key and type
     * arguments are dropped.
     */
    private final List<String> picked = new ArrayList<>();

    private AmtListAdapter adapter(String... amounts) {
        List<AmtList> list = new ArrayList<>();
        for (String s : amounts) {
            AmtList m = new AmtList();
            m.setAmt(s);
            list.add(m);
        }
        // The lambda stands in for the ValueListener; since picked is a field, it collects across
        // every tap on this adapter.
        return new AmtListAdapter(context, list, (value, key, type) -> picked.add(value));
    }

    private String text(AmtListAdapter adapter, int position) {
        return ((TextView) adapter.getView(position, null, parent).findViewById(R.id.android_gridview_text)).getText().toString();
    }

    private void tap(AmtListAdapter adapter, int position) {
        adapter.getView(position, null, parent).findViewById(R.id.select_view).performClick();
    }

    private int outline(AmtListAdapter adapter, int position) {
        // Robolectric's drawable shadow gives the resource id the background was loaded from, so
        // the cell's outline can be compared directly with R.drawable ids.
        return shadowOf(adapter.getView(position, null, parent).getBackground()).getCreatedFromResId();
    }

    // A1: each cell shows the rupee sign and its amount; a tapped cell is outlined green (the
    // others black) and its amount goes to the ValueListener.
    @Test
    public void tappedCellIsOutlinedGreenAndHandsOverItsAmount() {
        AmtListAdapter adapter = adapter("100", "500", "1000");
        assertEquals(AppConfig.RUPEE_SIGN + "500", text(adapter, 1));

        // Tapping cell 1 ("500") should add exactly "500" to picked and turn only that cell green.
        tap(adapter, 1);
        assertEquals(Arrays.asList("500"), picked);
        assertEquals(R.drawable.bg_outline_green, outline(adapter, 1));
        assertEquals(R.drawable.bg_outline_black, outline(adapter, 0));

        // A second tap moves the mark: cell 2 ("1000") becomes green and cell 1 goes back to
        // black, while picked keeps both values in order.
        tap(adapter, 2);
        assertEquals(Arrays.asList("500", "1000"), picked);
        assertEquals(R.drawable.bg_outline_green, outline(adapter, 2));
        assertEquals(R.drawable.bg_outline_black, outline(adapter, 1));
    }

    // A1: filter keeps the amounts containing the text; empty text restores them all. The green
    // outline stays on the chosen amount wherever the filter moves it.
    @Test
    public void filterNarrowsAndRestoresTheList() {
        AmtListAdapter adapter = adapter("50", "100", "150", "500", "1000");
        tap(adapter, 3);
        // "50" is contained in "50", "150" and "500" but not in "100" or "1000", so three cells
        // remain; "500" moves from position 3 to position 2 and must still be outlined.
        adapter.filter("50");
        assertEquals(3, adapter.getCount());
        assertEquals(AppConfig.RUPEE_SIGN + "50", text(adapter, 0));
        assertEquals(AppConfig.RUPEE_SIGN + "150", text(adapter, 1));
        assertEquals(AppConfig.RUPEE_SIGN + "500", text(adapter, 2));
        assertEquals(R.drawable.bg_outline_green, outline(adapter, 2));

        // Empty text gives back all five amounts in their first order, so "1000" is at 4 again and
        // the green "500" is back at 3.
        adapter.filter("");
        assertEquals(5, adapter.getCount());
        assertEquals(AppConfig.RUPEE_SIGN + "1000", text(adapter, 4));
        assertEquals(R.drawable.bg_outline_green, outline(adapter, 3));
    }
}
