package com.galnoto.sdk.ui

// QR bitmap decode failure in TezCheckoutBottomSheet.shareQrToGpay
internal class DecodeFailureToast(private val sheet: TezCheckoutBottomSheet) {
    /**
     * Only reports the failure; no share is attempted from here.
     */
    fun run() {
        sheet.toast("Failed to decode QR image")
    }
}
