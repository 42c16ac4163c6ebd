package com.galnoto.sdk.ui

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.galnoto.sdk.interfaces.TezPaymentCallback
import com.galnoto.sdk.models.PaymentData
import com.galnoto.sdk.network.SettingsClient
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rennovo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Checkout sheet for one order: QR, UPI app links, status polling, manual UTR and cancel.
class TezCheckoutBottomSheet : BottomSheetDialogFragment() {

    // Set by newInstance (the callback is not parcelable, so these are plain fields).
    lateinit var baseUrl: String
    lateinit var userToken: String
    lateinit var orderId: String
    lateinit var paymentData: PaymentData
    lateinit var callback: TezPaymentCallback

    lateinit var btnCancel: Button
    lateinit var manualUtrInput: EditText
    lateinit var btnManualUtrSubmit: Button
    private lateinit var statusText: TextView
    private lateinit var statusProgress: ProgressBar
    private lateinit var utrMessage: TextView

    // True once a UPI app or Google Pay was opened for this order (polling goes on meanwhile).
    var paymentLaunched = false

    // Set when the final result is on screen, so closing the sheet then reports no pending payment.
    private var resultShown = false

    private var scope: CoroutineScope = MainScope()
    private var pollJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        scope = MainScope()
        return inflater.inflate(R.layout.galnoto_tez_checkout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI(view)
        showCheckingState()
        startPolling()
    }

    override fun onDestroyView() {
        scope.cancel()
        super.onDestroyView()
    }

    // Back press, touch outside or swipe down before a final result: the payment is still pending.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!resultShown) {
            resultShown = true
            callback.onPaymentPending(orderId)
        }
    }

    fun setupUI(view: View) {
        view.find<TextView>(R.id.galnoto_amount).text = paymentData.amountLabel
        showQr(view.find(R.id.galnoto_qr))
        loadImageInto(baseUrl + "logo.png", view.find(R.id.galnoto_logo))
        loadImageInto(baseUrl + "common/img/logoshild.png", view.find(R.id.galnoto_shield))

        statusText = view.find(R.id.galnoto_status)
        statusProgress = view.find(R.id.galnoto_progress)
        utrMessage = view.find(R.id.galnoto_utr_message)

        bindAppButton(view.find(R.id.galnoto_btn_bhim), paymentData.bhimLink)
        bindAppButton(view.find(R.id.galnoto_btn_phonepe), paymentData.phonepeLink)
        bindAppButton(view.find(R.id.galnoto_btn_paytm), paymentData.paytmLink)
        bindAppButton(view.find(R.id.galnoto_btn_gpay), paymentData.gpayLink)
        bindAppButton(view.find(R.id.galnoto_btn_amazonpay), paymentData.amazonpayLink)
        bindAppButton(view.find(R.id.galnoto_btn_cred), paymentData.credLink)

        view.find<Button>(R.id.galnoto_btn_share_gpay).setOnClickListener {
            scope.launch(Dispatchers.IO) { shareQrToGpay(paymentData.qrImage) }
        }

        btnCancel = view.find(R.id.galnoto_btn_cancel)
        btnCancel.setOnClickListener {
            btnCancel.isEnabled = false
            // CancelOrderJob restarts polling when the cancel is refused.
            pollJob?.cancel()
            scope.launch(Dispatchers.IO) { CancelOrderJob(this@TezCheckoutBottomSheet).run() }
        }

        manualUtrInput = view.find(R.id.galnoto_utr_input)
        btnManualUtrSubmit = view.find(R.id.galnoto_btn_utr_submit)
        btnManualUtrSubmit.setOnClickListener {
            val utr = manualUtrInput.text.toString().trim()
            manualUtrInput.isEnabled = false
            btnManualUtrSubmit.isEnabled = false
            btnManualUtrSubmit.text = "Submitting..."
            utrMessage.visibility = View.GONE
            scope.launch {
                val (success, message) = withContext(Dispatchers.IO) {
                    SettingsClient.submitManualUtr(baseUrl, userToken, orderId, utr)
                }
                submitManualUtrResult(success, message)
            }
        }
    }

    // android-all marks findViewById @Nullable; every id looked up here is in the sheet's layout.
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    // A blank link hides its app's button; otherwise the button opens the link in the UPI app.
    private fun bindAppButton(button: Button, link: String) {
        if (link.isBlank()) {
            button.visibility = View.GONE
            return
        }
        button.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                paymentLaunched = true
            } catch (e: ActivityNotFoundException) {
                toast("${button.text} is not installed")
            }
        }
    }

    // The QR comes as a data URI or bare Base64; undecodable data leaves the view empty.
    private fun showQr(imageView: ImageView) {
        try {
            val bytes = Base64.decode(paymentData.qrImage.substringAfter("base64,"), Base64.DEFAULT)
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        } catch (e: IllegalArgumentException) {
            imageView.setImageBitmap(null)
        }
    }

    fun loadImageInto(url: String, imageView: ImageView) {
        val cached = when (url) {
            baseUrl + "logo.png" -> cachedLogo
            baseUrl + "common/img/logoshild.png" -> cachedShield
            else -> null
        }
        if (cached != null) {
            imageView.setImageBitmap(cached)
            return
        }
        scope.launch(Dispatchers.IO) { ImageDownloadJob(url, imageView).run() }
    }

    // One polling job at a time: the status is read now and then every 3 s until it is final.
    fun startPolling() {
        pollJob?.cancel()
        pollJob = scope.launch {
            while (true) {
                val payload = withContext(Dispatchers.IO) {
                    SettingsClient.fetchStatus(baseUrl, userToken, orderId)
                }
                if (payload != null) {
                    when (payload.status) {
                        "SUCCESS" -> {
                            showResult("Payment successful" + (payload.utr?.let { "\nUTR: $it" } ?: ""), false)
                            notifyPaymentSuccess(orderId, payload.utr)
                            return@launch
                        }
                        "FAILED", "CANCELLED" -> {
                            val reason = payload.remark1?.takeIf { it.isNotBlank() } ?: "Payment failed"
                            showResult(if (reason == "Payment failed") reason else "Payment failed: $reason", true)
                            notifyPaymentFailed(orderId, reason)
                            return@launch
                        }
                    }
                }
                delay(3000)
            }
        }
    }

    fun showCheckingState() {
        statusProgress.visibility = View.VISIBLE
        statusText.text = "Checking payment status..."
    }

    // The final state stays on screen until the notify function dismisses the sheet; the sheet
    // can no longer be closed or cancelled by the user meanwhile.
    private fun showResult(text: String, isError: Boolean) {
        resultShown = true
        isCancelable = false
        btnCancel.isEnabled = false
        btnManualUtrSubmit.isEnabled = false
        statusProgress.visibility = View.GONE
        statusText.text = text
        statusText.setTextColor(if (isError) ERROR_COLOR else SUCCESS_COLOR)
    }

    fun showUtrMessage(message: String, isError: Boolean) {
        utrMessage.visibility = View.VISIBLE
        utrMessage.text = message
        utrMessage.setTextColor(if (isError) ERROR_COLOR else SUCCESS_COLOR)
    }

    fun toast(message: String) {
        val ctx = context ?: return
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
    }

    // Helpers of shareQrToGpay (each runs on the main thread).
    fun recoverQrBitmap() {
        DecodeFailureToast(this).run()
    }

    fun launchShareIntent(intent: Intent) {
        GpayLaunchTask(this, intent).run()
    }

    fun handleQrShareIllegalArgument(e: IllegalArgumentException) {
        FileProviderErrorToast(this, e).run()
    }

    fun handleQrShareFailure(e: Exception) {
        GpayErrorToast(this, e).run()
    }

    companion object {
        const val TAG = "TezCheckoutBottomSheet"
        private val SUCCESS_COLOR = Color.parseColor("#2E7D32")
        private val ERROR_COLOR = Color.parseColor("#C62828")

        // The logo and shield, downloaded once by ImageDownloadJob.
        var cachedLogo: Bitmap? = null
        var cachedShield: Bitmap? = null

        fun newInstance(
            baseUrl: String,
            userToken: String,
            orderId: String,
            paymentData: PaymentData,
            callback: TezPaymentCallback
        ): TezCheckoutBottomSheet = TezCheckoutBottomSheet().apply {
            this.baseUrl = baseUrl
            this.userToken = userToken
            this.orderId = orderId
            this.paymentData = paymentData
            this.callback = callback
        }
    }
}
