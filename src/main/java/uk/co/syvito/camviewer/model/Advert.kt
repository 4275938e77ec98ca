package uk.co.syvito.camviewer.model

import android.graphics.Bitmap
import android.net.Uri

/**
 * A banner shown on the home screen; a tap opens uri when it has one.
 */
class Advert(val name: String, val bitmap: Bitmap, val uri: Uri?)
