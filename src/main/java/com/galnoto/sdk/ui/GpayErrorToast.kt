/*
 * Shows a toast on the sheet that adds the caught exception's message to a fixed prefix.
 */
package com.galnoto.sdk.ui

// Generic exception catch in TezCheckoutBottomSheet.shareQrToGpay
internal class GpayErrorToast(
    private val sheet: TezCheckoutBottomSheet,
    private val e: Exception
) {
    fun run() {
        sheet.toast("Could not open Google Pay: ${e.message}")
    }
}
