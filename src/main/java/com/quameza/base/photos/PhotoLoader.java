package com.quameza.base.photos;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quameza.base.similarphotos.entry.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the images of external storage from the media store.
 */
public class PhotoLoader {

    /**
     * One Photo per image row, in the order the store gives; empty when the store answers nothing.
     */
    public static List<Photo> loadPhotos(Context context) {
        List<Photo> photos = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor == null) {
            return photos;
        }
        while (cursor.moveToNext()) {
            Photo photo = new Photo();
            photo.setId(cursor.getLong(0));
            photo.setPath(cursor.getString(1));
            photo.setSize(cursor.getLong(2));
            photos.add(photo);
        }
        cursor.close();
        return photos;
    }
}
