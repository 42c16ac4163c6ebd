package com.galnoto.sdk.ui

import com.galnoto.sdk.network.SettingsClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Cancel-order coroutine launched from TezCheckoutBottomSheet.setupUI
internal class CancelOrderJob(private val sheet: TezCheckoutBottomSheet) {
    suspend fun run() {
        val cancelled = SettingsClient.cancelOrder(
            sheet.baseUrl, sheet.userToken, sheet.orderId
        )
        withContext(Dispatchers.Main) {
            // The sheet may have been detached while the cancel request ran; the callback and
            // views are then skipped.
            if (!sheet.isAdded) return@withContext
            if (cancelled) {
                // Cancelled: report the payment as failed and close the sheet.
                sheet.callback.onPaymentFailed(sheet.orderId, "User cancelled")
                sheet.dismiss()
            } else {
                // Cancel failed: re-enable the button and go back to polling.
                sheet.btnCancel.isEnabled = true
                // The label becomes "Close" whatever it showed before cancelling.
                sheet.btnCancel.text = "Close"
                sheet.showCheckingState()
                sheet.startPolling()
            }
        }
    }
}
