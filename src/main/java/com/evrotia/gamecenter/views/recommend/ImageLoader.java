/*
 * Static helpers with no instances. loadImage goes to RecommendUtils with the framework image
 * loader, which shares this class's simple name and so is written out in full. openClassify starts
 * GameCategoryChildListActivity with the classify entry as an extra.
 */
package com.evrotia.gamecenter.views.recommend;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.evrotia.gamecenter.activity.GameCategoryChildListActivity;
import com.evrotia.gamecenter.bean.data.ClassifyInfo;
import com.evrotia.gamecenter.image.ImageOptions;

/** The views' picture and classify helpers: pictures load through the centre's image loader. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** Shows the picture at url in view, the options' placeholder until it has arrived. */
    public static void loadImage(ImageView view, String url, ImageOptions options) {
        // options must not be null; only its placeholder is used.
        RecommendUtils.loadImage(com.evrotia.gamecenter.framework.image.ImageLoader.getInstance(), view, url,
                options.placeholder);
    }

    /** Opens the game lists of a classify entry's categories; a null entry opens nothing. */
    public static void openClassify(Context context, ClassifyInfo info) {
        if (info == null) {
            return;
        }
        Intent intent = new Intent(context, GameCategoryChildListActivity.class);
        // The whole entry is passed as the extra, so the child list receives its categories
        // without another lookup.
        intent.putExtra("intent_key_module_data", info);
        context.startActivity(intent);
    }
}
