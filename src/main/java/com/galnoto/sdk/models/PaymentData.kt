package com.galnoto.sdk.models

// What the checkout shows for one order, in the order UsingTazUPIActivity passes it.
data class PaymentData(
    // Generic upi://pay link (UsingTazUPIActivity passes it empty; the sheet shows no button for it)
    val upiLink: String,
    val bhimLink: String,
    val phonepeLink: String,
    val paytmLink: String,
    val gpayLink: String,
    val amazonpayLink: String,
    val credLink: String,
    // Base64 PNG, bare or as a data URI ("data:image/png;base64,...")
    val qrImage: String,
    val amountLabel: String
)
