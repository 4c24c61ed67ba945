/*
 * An Html.ImageGetter that downloads each image by its source URL and turns it into a drawable
 * sized to the image's pixels.
 */
package com.lanrovia.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.lanrovia.app.log.Logger;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the images of an HTML text. It blocks, so it runs off the main thread; an image that
 * can't be had gives null, which Html shows as its placeholder.
 */
public class HtmlImageLoader implements Html.ImageGetter {

    @Override
    public Drawable getDrawable(String source) {
        try {
            InputStream in = new URL(source).openStream();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // Closed in finally, so the stream is released even if decoding throws.
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            Drawable drawable = new BitmapDrawable(bitmap);
            // A drawable starts with empty bounds, so without this the image would take no space
            // in the text.
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return drawable;
        } catch (Exception e) {
            Logger.error(HtmlImageLoader.class.getName(), e);
            return null;
        }
    }
}
