/*
 * Reports a failed payment after a two-second pause, dismissing the sheet before calling back.
 */
package com.galnoto.sdk.ui

import kotlinx.coroutines.delay

// ── Notify failed after short message ────────────────────────────────────────

internal suspend fun TezCheckoutBottomSheet.notifyPaymentFailed(orderId: String, reason: String) {
    delay(2000)
    dismiss()
    callback.onPaymentFailed(orderId, reason)
}
