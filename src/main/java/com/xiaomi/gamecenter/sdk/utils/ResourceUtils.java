/*
 * Looks up resource ids by name and type inside the context's own package, with one method per
 * resource type, so callers can reach resources by string name. Resources.getIdentifier returns 0
 * when nothing matches, so callers should treat 0 as not found.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    public static int getStringId(Context context, String resName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(resName, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String resName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(resName, "drawable", context.getPackageName());
    }

    public static int getViewId(Context context, String resName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(resName, "id", context.getPackageName());
    }


    public static int getLayoutId(Context context, String resName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(resName, "layout", context.getPackageName());
    }

}
