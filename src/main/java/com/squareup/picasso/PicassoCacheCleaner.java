/*
 * One static hook into a Picasso instance's package-private memory cache. The class holds no
 * state.
 */
package com.squareup.picasso;

/**
 * Sits in Picasso's package to reach Picasso's memory cache, which Picasso keeps package-private.
 */
public class PicassoCacheCleaner {

    /**
     * Empties picasso's memory cache, so that after the disk cache has been deleted no image is
     * shown from memory either.
     */
    public static void clearMemoryCache(Picasso picasso) {
        // Only memory is emptied; files on disk are left alone.
        picasso.cache.clear();
    }
}
