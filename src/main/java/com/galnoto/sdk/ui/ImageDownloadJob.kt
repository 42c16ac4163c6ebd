package com.galnoto.sdk.ui

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.galnoto.sdk.GalnoTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

// Image download coroutine launched by TezCheckoutBottomSheet.loadImageInto
internal class ImageDownloadJob(
    private val url: String,
    private val imageView: ImageView
) {
    /**
     * Blocking network and decode run on the caller's dispatcher; only the final bitmap assignment
     * hops to Main.
     */
    suspend fun run() {
        try {
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            // execute() is synchronous, so calling run from the main thread would block it.
            val response = client.newCall(request).execute()
            val body = response.body ?: return
            val bytes = body.bytes() ?: return
            // Non-image bytes decode to null and leave the view unchanged.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
            // Cache the static logo and shield images
            if (url == GalnoTo.BASE_URL + "logo.png") {
                // Only the logo and shield URLs under GalnoTo.BASE_URL are cached; any other URL is fetched each time.
                TezCheckoutBottomSheet.cachedLogo = bitmap
            } else if (url == GalnoTo.BASE_URL + "common/img/logoshild.png") {
                TezCheckoutBottomSheet.cachedShield = bitmap
            }
            // setImageBitmap must run on the main thread — UI mutation
            withContext(Dispatchers.Main) {
                imageView.setImageBitmap(bitmap)
            }
        } catch (_: Exception) {
            // Failures are ignored; the ImageView is left unchanged
        }
    }
}
