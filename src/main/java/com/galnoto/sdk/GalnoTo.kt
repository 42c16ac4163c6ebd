package com.galnoto.sdk

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.galnoto.sdk.interfaces.TezPaymentCallback
import com.galnoto.sdk.models.PaymentData
import com.galnoto.sdk.ui.TezCheckoutBottomSheet

object GalnoTo {

    /**
     * The payment gateway (ends with "/"). The system property "galnoto.baseUrl" (read once)
     * points it elsewhere, for instance at the stand-in backend for tests and the start command.
     */
    @JvmField
    val BASE_URL: String = System.getProperty("galnoto.baseUrl") ?: "https://payments.example/"

    /** Shows the checkout sheet for the order; the activity must be a FragmentActivity. */
    @JvmStatic
    fun startPayment(
        activity: Activity,
        userToken: String,
        orderId: String,
        paymentData: PaymentData,
        callback: TezPaymentCallback
    ) {
        val sheet = TezCheckoutBottomSheet.newInstance(BASE_URL, userToken, orderId, paymentData, callback)
        sheet.show((activity as FragmentActivity).supportFragmentManager, TezCheckoutBottomSheet.TAG)
    }
}
