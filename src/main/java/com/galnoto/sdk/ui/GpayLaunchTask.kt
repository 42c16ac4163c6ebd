/*
 * Starts the share intent from the sheet and sets paymentLaunched only after startActivity
 * returns; if no activity can handle the intent, it shows a toast instead.
 */
package com.galnoto.sdk.ui

import android.content.ActivityNotFoundException
import android.content.Intent

// Google Pay launch step inside TezCheckoutBottomSheet.shareQrToGpay
internal class GpayLaunchTask(
    private val sheet: TezCheckoutBottomSheet,
    private val shareIntent: Intent
) {
    fun run() {
        try {
            sheet.startActivity(shareIntent)
            sheet.paymentLaunched = true
        } catch (e: ActivityNotFoundException) {
            sheet.toast("Google Pay not installed")
        }
    }
}
