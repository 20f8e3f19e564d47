package com.quameza.one.cleaner.app.storages.duplicate_photo.blurry;

import com.quameza.base.similarphotos.entry.Photo;

/**
 * An image handed to BlurDetector: a media-store photo (id, path, size, checked) by another name.
 */
public class BitmapBO extends Photo {
}
