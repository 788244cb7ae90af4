/*
 * Static helpers that load images into an ImageView with Picasso, using the same placeholder while
 * loading and on error. loadImage goes through loadImageWithOptions with thumbnails on: the url is
 * rewritten by ImageUrlUtils.getThumbnailUrl for the target size and decoded in RGB_565.
 * loadImageSimple keeps the url as given. clearMemoryCache empties Picasso's memory cache.
 */
package com.common.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoCacheCleaner;
import com.squareup.picasso.RequestCreator;

public class LoadImageUtil {

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, int placeHolder) {
        loadImageWithOptions(context,url,imageView,width,height,placeHolder,true);
    }

    /**
     * Uses the url unchanged and decodes in ARGB_8888; width and height both zero load the image
     * unresized.
     */
    public static void loadImageSimple(Context context, String url, ImageView imageView, int width, int height, int placeHolder) {
        // With an empty url or a null context, the placeholder is set directly and no request is
        // made; imageView itself must not be null.
        if (TextUtils.isEmpty(url) || context == null) {
            imageView.setImageResource(placeHolder);
            return;
        }

        RequestCreator creator = Picasso.with(context).load(url);
        // Here one nonzero side is enough to resize: width 200 and height 0 calls resize(200, 0),
        // while loadImageWithOptions would skip resizing for the same input.
        if (width != 0 || height != 0) {
            creator.resize(width,height);
        }
        creator.config(Bitmap.Config.ARGB_8888).placeholder(placeHolder).error(placeHolder).into(imageView);
    }

    public static void clearMemoryCache(Context context) {
        PicassoCacheCleaner.clearMemoryCache(Picasso.with(context));
    }

    private static void loadImageWithOptions(Context context, String url, ImageView imageView, int width, int height, int placeHolder,boolean useThumbnail) {
        if (TextUtils.isEmpty(url) || context == null) {
            imageView.setImageResource(placeHolder);
            return;
        }

        String thumbUrl = url;
        if(useThumbnail){
            thumbUrl = ImageUrlUtils.getThumbnailUrl(url,width,height);
        }
        RequestCreator creator = Picasso.with(context).load(thumbUrl);
        // Both sides must be nonzero to resize, so a width or height of 0 loads the image at its
        // decoded size.
        if(width != 0 && height != 0){
            creator.resize(width,height);
        }
        // RGB_565 uses 2 bytes per pixel with no alpha channel, half the memory of the ARGB_8888
        // used by loadImageSimple.
        creator.config(Bitmap.Config.RGB_565).placeholder(placeHolder).error(placeHolder).into(imageView);
    }
}
