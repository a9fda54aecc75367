/*
 * Shows the article list of an app's detail page. It inflates its own layout into the base class
 * content area. setArticles rebuilds one row per ArticleParser item, with a formatted date and a
 * title, and tags each row with its item before adding a click listener that is given this view.
 * productId, pageKey and intent are kept in package-private fields alongside the show-more button.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.util.DensityUtils;
import com.evrotia.gamecenter.model.ArticleParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

/**
 * App详单的固定项目: 相关信息
 */
public class AppDetailItemArticleView extends BaseAppDetailItemView {

    private LayoutInflater inflater;
    private View itemView;

    private LinearLayout articlesContainer;

    /**
     * Dates arrive as full timestamps in the first pattern and are shown as month and day only in
     * the second.
     */
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM月dd日");

    Context context;

    public AppDetailItemArticleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public AppDetailItemArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AppDetailItemArticleView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(R.layout.app_detailed_item_article, null);

        articlesContainer = (LinearLayout) itemView.findViewById(R.id.articlesContainerLL);
        showMoreButton = (Button) itemView.findViewById(R.id.showMoreArticleBTN);

        addContentView(itemView);
        showMoreButton.setOnClickListener(new ShowMoreClickListener(this));

        // 大小,边距
        itemHeight = (int) DensityUtils.dpToPx(40);

        // Row height and margins are converted from dp to pixels once here and reused for every
        // row.
        rightMargin = (int) DensityUtils.dpToPx(15);
        leftMargin = (int) DensityUtils.dpToPx(13.5f);
    }

    public final void setArticles(List list, String productId, String pageKey) {
        // Old rows are removed first, so repeated calls replace the list rather than append to it.
        articlesContainer.removeAllViews();

        this.pageKey = pageKey;
        this.productId = productId;

        // list must not be null. Each element is cast to ArticleParser.
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            ArticleParser packet = (ArticleParser) iter.next();

            View itemView = inflater.inflate(R.layout.app_detailed_item_packs, null);

            TextView dataTV = (TextView) itemView.findViewById(R.id.dateTV);
            TextView titleTV = (TextView) itemView.findViewById(R.id.titleTV);

            String displayDate = "";
            String parseDate = packet.date;
            // An empty date, or one that fails to parse, leaves the date text blank. The parse
            // error is only printed.
            if (!TextUtils.isEmpty(parseDate)) {
                try {
                    displayDate = displayDateFormat.format(dateParser.parse(parseDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            dataTV.setText(displayDate);
            titleTV.setText(packet.title);

            // The tag carries the whole article object for the row's click listener.
            itemView.setTag(packet);
            itemView.setOnClickListener(new ArticleClickListener(this));
            // -2 is WRAP_CONTENT for the width; the height is the fixed pixel value from
            // initViews.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, itemHeight);
            layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
            articlesContainer.addView(itemView, layoutParams);
        }
    }

    /**
     * Assigned in initViews before any call to setArticles can use them.
     */
    private int itemHeight, leftMargin, rightMargin;

    /**
     * The show-more button becomes visible only when text is given through this method.
     */
    public final void setShowMoreText(int res) {
        showMoreButton.setText(res);
        showMoreButton.setVisibility(VISIBLE);
    }

    Button showMoreButton;
    String productId, pageKey;
    Intent intent;

    public final void setIntent(Intent intent) {
        this.intent = intent;
    }

}
