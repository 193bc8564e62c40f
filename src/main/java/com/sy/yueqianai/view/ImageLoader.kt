/*
 * Sets an ImageView from a drawable resource id or from a string parsed as a Uri; any other kind
 * of source is ignored.
 */
package com.sy.yueqianai.view

import android.net.Uri
import android.widget.ImageView

object ImageLoader {
    /** Shows a drawable id or an image address; 0, null and "" leave the view as it is. */
    fun loadImage(view: ImageView, source: Any?) {
        when {
            source is Int && source != 0 -> view.setImageResource(source)
            source is String && source.isNotEmpty() -> view.setImageURI(Uri.parse(source))
        }
    }
}
