/*
 * Robolectric tests walk the Tez UPI add-money screen end to end against the backend; before each
 * test the backend is reset, the demo account logs in and a fresh screen opens. The wallet buttons
 * set the screen's type field, and the grid of suggested amounts is the only way to fill the
 * disabled amount field. Tapping Add sends an order whose reply opens the TezCheckoutBottomSheet.
 * The outcome becomes a SUCCESS, pending or failed popup, whether the order is paid through the
 * backend or the sheet is closed or cancelled. The helpers wait on the grid, the sheet fragment
 * and the latest dialog, because order and payment results arrive asynchronously.
 */
package com.rennovo.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galnoto.sdk.ui.TezCheckoutBottomSheet;
import com.rennovo.R;
import com.rennovo.usingupi.adpater.AmtListAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class UsingTazUPIActivityTest {

    private UsingTazUPIActivity screen;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.post("admin/reset", "");
        // The login must succeed so the order requests carry a token the backend accepts.
        assertTrue(Host.login("9876543210", "demo1234"));
        screen = Host.show(UsingTazUPIActivity.class, new Intent());
    }

    // T1: wallet rows, the amount grid from the settings, typing blocked, blank amount refused.
    @Test
    public void walletChoiceAndAmountGrid() {
        Button main = screen.findViewById(R.id.main), dmr = screen.findViewById(R.id.dmr);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dmr_view).getVisibility());
        assertEquals("Main Wallet", main.getText().toString());
        assertEquals("DMR Wallet", dmr.getText().toString());
        dmr.performClick();
        assertEquals("dmr", screen.type);
        // The chosen wallet button's text turns white, and back to black once the other button is
        // chosen.
        assertEquals(Color.WHITE, dmr.getCurrentTextColor());
        main.performClick();
        assertEquals("main", screen.type);
        assertEquals(Color.BLACK, dmr.getCurrentTextColor());

        EditText amount = screen.findViewById(R.id.input_amount);
        assertFalse(amount.isEnabled());
        // With no key listener, typed keys are ignored even if the field were enabled; only a grid
        // cell sets the amount.
        assertNull(amount.getKeyListener());

        screen.findViewById(R.id.btn_add).performClick();
        TextView error = screen.findViewById(R.id.errorinputAmount);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter amount", error.getText().toString());
        // dialog stays null because the blank amount is refused before any progress popup is
        // created.
        assertNull(screen.dialog); // no order request sent

        GridView grid = screen.findViewById(R.id.gridviewamt);
        AmtListAdapter adapter = (AmtListAdapter) grid.getAdapter();
        // Four suggestions come from the settings loaded at login; position 2 holds 500.
        assertEquals(4, adapter.getCount());
        View cell = cellAt(2);
        assertEquals("\u20B9500", ((TextView) cell.findViewById(R.id.android_gridview_text)).getText().toString());
        cell.findViewById(R.id.select_view).performClick();
        assertEquals("500", amount.getText().toString());
    }

    // T2: Add -> order -> checkout sheet -> paid over UPI -> SUCCESS popup -> its button ends the screen.
    @Test
    public void addPaysThroughCheckoutAndShowsSuccess() throws Exception {
        screen.findViewById(R.id.dmr).performClick();
        cellAt(2).findViewById(R.id.select_view).performClick();
        screen.findViewById(R.id.btn_add).performClick();
        // Right after the tap the progress popup is showing; it must be gone once the sheet
        // appears.
        assertTrue(screen.dialog.dialog.isShowing()); // progress
        TezCheckoutBottomSheet sheet = waitForSheet();
        assertFalse(screen.dialog.dialog.isShowing());
        assertTrue(screen.ORDER_ID.startsWith("TZ"));
        assertEquals("\u20B9500", ((TextView) sheet.requireView().findViewById(R.id.galnoto_amount)).getText().toString());
        assertEquals("", screen.input_amount.getText().toString());
        // Querying the gateway status with the merchant token confirms the order was registered
        // for 500.00, the amount picked.
        String status = Host.post("gateway/api/status", "token=rennovo-merchant&order_id=" + screen.ORDER_ID);
        assertEquals("500.00", new JSONObject(status).getString("amount"));

        // The order is paid through the backend rather than through the sheet, so the screen must
        // pick up the result itself; the popup must show the UTR this payment returned.
        String utr = new JSONObject(Host.post("upi/pay", "order_id=" + screen.ORDER_ID)).getString("utr");
        Dialog popup = waitForPopup("SUCCESS");
        assertEquals("UTR " + utr, text(popup, R.id.popup_description));
        // The sheet must already be removed when the success popup shows.
        assertFalse(sheet.isAdded());
        popup.findViewById(R.id.popup_button).performClick();
        assertTrue(screen.isFinishing());
    }

    // T2: the sheet's pending (closed) and failed (cancelled) results show their popups.
    @Test
    public void pendingAndFailedResultsShowTheirPopups() {
        cellAt(0).findViewById(R.id.select_view).performClick();
        screen.findViewById(R.id.btn_add).performClick();
        // Cancelling the sheet's dialog closes it without paying, which yields the pending popup
        // naming the order id.
        waitForSheet().getDialog().cancel();
        Dialog popup = waitForPopup("Payment Pending");
        assertEquals(screen.ORDER_ID, text(popup, R.id.popup_description));

        cellAt(1).findViewById(R.id.select_view).performClick();
        screen.findViewById(R.id.btn_add).performClick();
        TezCheckoutBottomSheet sheet = waitForSheet();
        // The sheet's own cancel button yields a failed result instead, with the message "User
        // cancelled".
        sheet.requireView().findViewById(R.id.galnoto_btn_cancel).performClick();
        popup = waitForPopup("Payment Failed");
        assertEquals("User cancelled", text(popup, R.id.popup_description));
        popup.findViewById(R.id.popup_button).performClick();
        assertTrue(screen.isFinishing());
    }

    // T2: an ORDERID reply without order data starts no checkout and shows the "something" toast.
    @Test
    public void noOrderDataShowsToast() {
        // Calls the status callback directly with an ORDERID status whose message has no usable
        // order data: first a JSON array, then an object whose data is null.
        screen.onStatus("ORDERID", "[]");
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the second check prove the second call showed its own toast.
        ShadowToast.reset();
        screen.onStatus("ORDERID", "{\"orderid\":\"TZ1\",\"data\":null}");
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
        // Lets pending work run before checking that no sheet fragment was added.
        Host.settle(100);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(TezCheckoutBottomSheet.TAG));
    }

    private View cellAt(int i) {
        GridView grid = screen.findViewById(R.id.gridviewamt);
        // Cells are real grid children, so the wait covers the grid's first layout; getChildAt
        // indexes on-screen children, which match positions while the grid is unscrolled.
        assertTrue(Host.waitFor(() -> grid.getChildCount() > i, 2000));
        return grid.getChildAt(i);
    }

    private TezCheckoutBottomSheet waitForSheet() {
        TezCheckoutBottomSheet[] found = new TezCheckoutBottomSheet[1];
        assertTrue(Host.waitFor(() -> {
            found[0] = (TezCheckoutBottomSheet) screen.getSupportFragmentManager().findFragmentByTag(TezCheckoutBottomSheet.TAG);
            // Requiring the fragment's view means the amount and cancel views inside it can be
            // read.
            return found[0] != null && found[0].isAdded() && found[0].getView() != null;
        }, 10000));
        return found[0];
    }

    private static Dialog waitForPopup(String heading) {
        assertTrue(Host.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The sheet's own dialog or the progress popup can be the latest dialog, so the null
            // check skips dialogs that lack a popup_heading view.
            return d != null && d.isShowing() && d.findViewById(R.id.popup_heading) != null
                    && heading.equals(text(d, R.id.popup_heading));
        }, 15000));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        return popup;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
