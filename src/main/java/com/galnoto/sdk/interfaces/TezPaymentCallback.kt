package com.galnoto.sdk.interfaces

// Result of a checkout, delivered once per order on the main thread.
interface TezPaymentCallback {
    fun onPaymentSuccess(orderId: String, utr: String?)
    fun onPaymentFailed(orderId: String, reason: String)
    fun onPaymentPending(orderId: String)
}
