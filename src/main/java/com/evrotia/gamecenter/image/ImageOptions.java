package com.evrotia.gamecenter.image;

import com.gau.go.game2324.R;

/** How a picture is shown while it loads or when it has no address: the placeholder it gets. */
public final class ImageOptions {
    /** Banners and classify pictures. */
    public static final ImageOptions DEFAULT = new ImageOptions(R.drawable.default_banner);
    /** A subject's picture. */
    public static final ImageOptions subject = new ImageOptions(R.drawable.default_banner);

    public final int placeholder;

    private ImageOptions(int placeholder) {
        this.placeholder = placeholder;
    }
}
