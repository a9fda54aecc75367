/*
 * A list row that shows a subject's title and icon, filled through setSubject from a data-bean
 * AppInfo. The row layout and its look button both report clicks to this class's own onClick.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.data.bean.AppInfo;
import com.evrotia.gamecenter.image.ImageOptions;
import com.evrotia.gamecenter.views.recommend.ImageLoader;

public class SubjectListItem extends LinearLayout implements View.OnClickListener {

    private LinearLayout layout;
    private ImageView icon;
    private TextView nameText;
    private Button lookButton;
    private Context context;
    /**
     * The last non-null subject passed to setSubject.
     */
    private AppInfo subjectInfo;

    public SubjectListItem(Context context) {
        super(context);
        // The context is set before initViews, because the layout is inflated from this field.
        this.context = context;
        this.initViews();
    }

    public SubjectListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.thematic_area_list_item, this, true);
        layout = (LinearLayout) findViewById(R.id.layout);
        // The row and the look button share this object as their click listener.
        layout.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);
        nameText = (TextView) findViewById(R.id.name);
        lookButton = (Button) findViewById(R.id.btn_look);
        lookButton.setOnClickListener(this);
    }

    /**
     * A null subject is ignored, and the previous subject, name and icon stay.
     */
    public final void setSubject(AppInfo subject) {
        if (null != subject) {
            this.subjectInfo = subject;
            nameText.setText(subjectInfo.title);
            // The icon is loaded through ImageLoader with the subject image options, using the
            // subject's iconUrl.
            ImageLoader.loadImage(icon, subjectInfo.iconUrl, ImageOptions.subject);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on the item and its button are ignored
    }

}
