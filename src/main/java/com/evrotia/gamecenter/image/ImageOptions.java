/*
 * Fixed set of placeholder choices for image loading. Each instance wraps one drawable id, and
 * several names are aliases of the same instance, so comparing by identity treats them as equal.
 */
package com.evrotia.gamecenter.image;

import com.gau.go.game2324.R;

/** How a picture is shown while it loads or when it has no address: the placeholder it gets. */
public final class ImageOptions {
    /** Banners and classify pictures. */
    public static final ImageOptions DEFAULT = new ImageOptions(R.drawable.default_banner);
    /** A subject's picture. */
    public static final ImageOptions subject = new ImageOptions(R.drawable.default_banner);
    /** Game and circle icons. */
    public static final ImageOptions DefaultIconHolder = new ImageOptions(R.drawable.app_default_icon);
    /**
     * ICON, PICTURE, AVATAR and PREVIEW point at existing instances, so changing
     * DefaultIconHolder, DEFAULT or AccountAvatar changes them too.
     */
    public static final ImageOptions ICON = DefaultIconHolder;
    /** Pictures of circle posts. */
    public static final ImageOptions PICTURE = DEFAULT;
    /** User avatars: an account's, a post author's, the one picked before it is uploaded. */
    public static final ImageOptions AccountAvatar = new ImageOptions(R.drawable.persion_avatar_default);
    public static final ImageOptions AVATAR = AccountAvatar;
    public static final ImageOptions PREVIEW = AccountAvatar;

    /**
     * The drawable resource id shown until the picture arrives. subject and DEFAULT hold the same
     * id but are separate instances.
     */
    public final int placeholder;

    private ImageOptions(int placeholder) {
        this.placeholder = placeholder;
    }
}
