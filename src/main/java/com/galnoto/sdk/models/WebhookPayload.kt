/*
 * Holds one webhook notification's values as plain strings, the amount included.
 */
package com.galnoto.sdk.models

/**
 * Only utr, both mobile fields and the two remarks may be null.
 */
data class WebhookPayload(
    val status: String,
    val utr: String?,
    val order_id: String,
    val amount: String,
    val customer_mobile: String?,
    val method: String,
    val merchentMobile: String?,
    val remark1: String?,
    val remark2: String?
)
