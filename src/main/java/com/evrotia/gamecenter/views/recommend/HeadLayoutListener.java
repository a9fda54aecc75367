/*
 * One-shot layout listener that places the tag and size views of an AppDetailHead once the root
 * view knows its width. It measures both views at their natural size. If together they are wider
 * than the root, the tag is pinned to the parent's right edge and the size view goes left of the
 * version view. Otherwise the tag sits right of the name view.
 */
package com.evrotia.gamecenter.views.recommend;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.gau.go.game2324.R;

final class HeadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AppDetailHead head;
    final View view;

    HeadLayoutListener(AppDetailHead head, View view) {
        this.head = head;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistered first so the listener runs only once, because setLayoutParams below starts
        // another layout pass.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int parentWidth = view.getWidth();
        // UNSPECIFIED specs let each view report its natural, unconstrained width.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        head.sizeView.measure(width, height);
        int sizeWidth = head.sizeView.getMeasuredWidth();

        head.tagView.measure(width, height);
        // Example: a 120 px size view and a 250 px tag need 370 px; in a 300 px root that is too
        // wide, so the wide arrangement is used.
        if (head.tagView.getMeasuredWidth() + sizeWidth > parentWidth) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) head.tagView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            head.tagView.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) head.sizeView.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.versionTV);
            head.sizeView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) head.tagView.getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.name);
            head.tagView.setLayoutParams(params);
        }
    }
}
