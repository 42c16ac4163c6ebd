/*
 * Shows a toast on the sheet that adds the caught IllegalArgumentException's message to a fixed
 * prefix.
 */
package com.galnoto.sdk.ui

// IllegalArgumentException catch in TezCheckoutBottomSheet.shareQrToGpay
internal class FileProviderErrorToast(
    private val sheet: TezCheckoutBottomSheet,
    private val e: IllegalArgumentException
) {
    fun run() {
        sheet.toast("FileProvider error: ${e.message}")
    }
}
