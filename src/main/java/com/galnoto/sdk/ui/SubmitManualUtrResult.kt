package com.galnoto.sdk.ui

// ── Apply the result of a manual-UTR submission back to the view ────────────

internal fun TezCheckoutBottomSheet.submitManualUtrResult(success: Boolean, message: String) {
    // A detached fragment has no usable views, so the result is dropped.
    if (!isAdded) return
    if (success) {
        showCheckingState()
        startPolling()
    } else {
        // Re-enables the input so the user can retry.
        manualUtrInput.isEnabled = true
        btnManualUtrSubmit.isEnabled = true
        btnManualUtrSubmit.text = "Submit"
        showUtrMessage(
            message.ifBlank { "Failed to submit UTR. Please try again." },
            true
        )
    }
}
