package com.rennovo.crop

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

/**
 * Shows the local image at uri (read through the ContentResolver) in this view; with applyCircle
 * it is drawn as a circle. Called from Java as ImageViewExtensionKt.setLocalImage(view, uri, false).
 */
fun ImageView.setLocalImage(uri: Uri, applyCircle: Boolean = false) {
    val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
    if (applyCircle) {
        val drawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
        drawable.isCircular = true
        setImageDrawable(drawable)
    } else {
        setImageBitmap(bitmap)
    }
}
