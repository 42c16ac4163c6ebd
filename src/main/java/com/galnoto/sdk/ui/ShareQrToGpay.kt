/*
 * Decodes a base64 QR image, saves it as a PNG in the app cache and shares it to the G.Pay app
 * through a FileProvider URI. File work stays on the caller's dispatcher, and each UI step runs on
 * the main thread. Undecodable images go to recoverQrBitmap, and errors go to one of two handlers.
 */
package com.galnoto.sdk.ui

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TezCheckoutBottomSheet.shareQrToGpay(qrBase64: String) {
    try {
        // Without the marker, substringAfter returns the whole string, so both data-URI and bare
        // base64 input work.
        val cleanBase64 = qrBase64.substringAfter("base64,")
        val bytes = Base64.decode(cleanBase64, Base64.DEFAULT)
        // Null means the bytes are not a decodable image, so this returns without sharing.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        if (bitmap == null) {
            withContext(Dispatchers.Main) {
                recoverQrBitmap()
            }
            return
        }
        // Delete all old QR image files before creating a new one
        requireContext().cacheDir.listFiles { f ->
            f.name.startsWith("tez_qr_") && f.name.endsWith(".png")
        }?.forEach { it.delete() }
        // Older QR files are deleted just above, so the cache keeps only this one.
        val file = File(requireContext().cacheDir, "tez_qr_${orderId}.png")
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        val context = requireContext()
        // The authority must match a declared FileProvider, otherwise getUriForFile throws
        // IllegalArgumentException, which is handled below.
        val imageUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.galnoto.fileprovider",
            file
        )

        // Explicitly grant URI read permission to the G.Pay package.
        context.grantUriPermission(
            "com.google.android.apps.nbu.paisa.user",
            imageUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            clipData = ClipData.newRawUri("QR Code", imageUri)
            setPackage("com.google.android.apps.nbu.paisa.user")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        withContext(Dispatchers.Main) {
            launchShareIntent(shareIntent)
        }

    } catch (e: IllegalArgumentException) {
        withContext(Dispatchers.Main) { handleQrShareIllegalArgument(e) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { handleQrShareFailure(e) }
    }
}
