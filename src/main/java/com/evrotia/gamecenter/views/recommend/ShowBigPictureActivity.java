/*
 * Reads the picture URL list and start position from the launching intent, builds one page view
 * and zoom view per URL up front, and pages through them with a ViewPager whose adapter and page
 * listener are given this activity. Only the starting picture is requested in onCreate.
 * downloadPicture is the shared entry point for later pages and for retries, and it hands each
 * result to a PictureLoadCallback tied to that URL.
 */
package com.evrotia.gamecenter.views.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.views.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of pictures (extra picUrls), starting at showPos: one zoomable page per
 * picture, each downloaded when its page is first shown, with a loading sign and a tap-to-retry
 * error view.
 */
public class ShowBigPictureActivity extends Activity {
    ViewPager pager;
    /**
     * Set once in onCreate; pageViews and zoomViews hold one entry per URL at the same index, so
     * index i in all three lists refers to the same picture.
     */
    List pictureUrls;
    final List pageViews = new ArrayList();
    final List zoomViews = new ArrayList();
    int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.show_big_picture);
        pictureUrls = getIntent().getStringArrayListExtra("picUrls");
        // With no URLs there is nothing to page through, so the activity closes before any page is
        // inflated.
        if (pictureUrls == null || pictureUrls.isEmpty()) {
            finish();
            return;
        }
        currentIndex = getIntent().getIntExtra("showPos", 0);
        // An out-of-range showPos, for example 5 with three URLs, falls back to the first picture
        // instead of failing in get().
        if (currentIndex < 0 || currentIndex >= pictureUrls.size()) {
            currentIndex = 0;
        }
        for (int i = 0; i < pictureUrls.size(); i++) {
            View page = getLayoutInflater().inflate(R.layout.big_picture_page, null);
            ZoomImageView zoomView = (ZoomImageView) page.findViewById(R.id.zoomIV);
            zoomView.setOnTouchListener(new ImageTouchInterceptListener(this));
            pageViews.add(page);
            zoomViews.add(zoomView);
        }
        pager = (ViewPager) findViewById(R.id.bigPicturePager);
        pager.setAdapter(new BigPicturePagerAdapter(this));
        pager.setCurrentItem(currentIndex);
        // The listener is attached after setCurrentItem, so the jump to the start position never
        // reaches it, and the start picture is requested explicitly on the next line.
        pager.setOnPageChangeListener(new BigPicturePageListener(this));
        downloadPicture((String) pictureUrls.get(currentIndex), (ImageView) zoomViews.get(currentIndex), null);
    }

    /** Loads url into view; a retry (frame given) first puts the frame back into its loading state. */
    void downloadPicture(String url, ImageView view, FrameLayout frame) {
        // A null frame means a first load; a non-null frame is a page being retried, whose
        // tap-to-retry is switched off and whose error view is swapped for the loading sign before
        // the new request.
        if (frame != null) {
            frame.setOnClickListener(null);
            frame.setClickable(false);
            frame.findViewById(R.id.loaddataErrRL).setVisibility(View.GONE);
            frame.findViewById(R.id.pagerLoad).setVisibility(View.VISIBLE);
        }
        RecommendUtils.loadImageWithListener(ImageLoader.getInstance(), view, url, R.drawable.default_banner,
                new PictureLoadCallback(this, url));
    }
}
