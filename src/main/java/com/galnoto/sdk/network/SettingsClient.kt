package com.galnoto.sdk.network

import com.galnoto.sdk.models.WebhookPayload
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

// Blocking calls to the payment gateway; the sheet runs them on Dispatchers.IO.
object SettingsClient {

    private val client = OkHttpClient()

    /** POST api/cancel: true when the gateway cancelled the order. */
    fun cancelOrder(baseUrl: String, userToken: String, orderId: String): Boolean {
        val json = post(baseUrl + "api/cancel", FormBody.Builder()
            .add("token", userToken)
            .add("order_id", orderId)
            .build()) ?: return false
        return json.optBoolean("cancelled", false)
    }

    /** POST api/status: the order's status, or null on a network error or non-2xx reply. */
    fun fetchStatus(baseUrl: String, userToken: String, orderId: String): WebhookPayload? {
        val json = post(baseUrl + "api/status", FormBody.Builder()
            .add("token", userToken)
            .add("order_id", orderId)
            .build()) ?: return null
        return WebhookPayload(
            status = json.optString("status", ""),
            utr = optStringOrNull(json, "utr"),
            order_id = json.optString("order_id", orderId),
            amount = json.optString("amount", ""),
            customer_mobile = optStringOrNull(json, "customer_mobile"),
            method = json.optString("method", ""),
            merchentMobile = optStringOrNull(json, "merchentMobile"),
            remark1 = optStringOrNull(json, "remark1"),
            remark2 = optStringOrNull(json, "remark2")
        )
    }

    /** POST api/utr: (accepted, the gateway's message); (false, "") on a network error. */
    fun submitManualUtr(baseUrl: String, userToken: String, orderId: String, utr: String): Pair<Boolean, String> {
        val json = post(baseUrl + "api/utr", FormBody.Builder()
            .add("token", userToken)
            .add("order_id", orderId)
            .add("utr", utr)
            .build()) ?: return Pair(false, "")
        return Pair(json.optBoolean("success", false), json.optString("message", ""))
    }

    // The reply's JSON object, or null for a network error, a non-2xx status or a body that is not JSON.
    private fun post(url: String, body: FormBody): JSONObject? {
        return try {
            val request = Request.Builder().url(url).post(body).build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                JSONObject(response.body?.string() ?: return null)
            }
        } catch (e: Exception) {
            null
        }
    }

    // JSON null and a missing key both give null.
    private fun optStringOrNull(json: JSONObject, key: String): String? =
        if (json.isNull(key)) null else json.optString(key)
}
