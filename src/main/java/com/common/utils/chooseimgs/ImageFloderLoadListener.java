/*
 * Callback that receives the list of image entries once loading ends.
 */
package com.common.utils.chooseimgs;

import java.util.List;

public  interface ImageFloderLoadListener {
    void onImageFloderLoaded(List<ImageFloder> imageFloderList);
}
