package com.ixlerix.ixlerix.ui.transformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation
import kotlin.math.min

/**
 * Crops the centre square of an image and masks it to a circle, for avatars. Corners outside the
 * circle are transparent.
 */
class CircleTransformation : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = min(source.width, source.height)
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        // Picasso requires the source to be recycled when a different bitmap is returned.
        val squared = Bitmap.createBitmap(source, x, y, size, size)
        if (squared !== source) source.recycle()

        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = size / 2f
        Canvas(result).drawCircle(radius, radius, radius, paint)

        squared.recycle()
        return result
    }

    /**
     * Picasso caches transformed images under this key, so it must differ from other transforms.
     */
    override fun key(): String = "circle"
}
