package com.galnoto.sdk.ui

import kotlinx.coroutines.delay

// ── Notify success after a brief celebration pause ──────────────────────────

internal suspend fun TezCheckoutBottomSheet.notifyPaymentSuccess(orderId: String, utr: String?) {
    // Holds the success state for 1.8 seconds; the callback fires after dismissal.
    delay(1800)
    dismiss()
    callback.onPaymentSuccess(orderId, utr)
}
