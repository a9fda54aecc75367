/*
 * Shows the data-packet section of an app's detail page. It sets the tip text from the AppDetail
 * and builds one row for each packet of type 1 or 2, with the packet name, its size in M and a
 * colored icon; packets of other types are skipped. Each row is tagged with its packet URL and
 * given a click listener that receives this view. A separate text link in the layout gets its own
 * download click listener.
 */
package com.evrotia.gamecenter.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.framework.util.DensityUtils;
import com.evrotia.gamecenter.model.AppDetail;
import com.evrotia.gamecenter.model.DataPacket;

import java.util.Iterator;

/**
 * App详单的固定项目: 数据包
 */
public class AppDetailItemDataPacketView extends BaseAppDetailItemView {

    private LayoutInflater inflater;
    private View packetView;
    private LinearLayout packetsContainer;
    private TextView tipsText;

    private int topPadding = 0;
    private int itemHeight = 0;
    private int sideMargin = 0;

    Context context;

    public AppDetailItemDataPacketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public AppDetailItemDataPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AppDetailItemDataPacketView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        packetView = inflater.inflate(R.layout.app_detailed_item_data_packet, null);
        
        packetsContainer = (LinearLayout) packetView.findViewById(R.id.dataPacketsContainerLL);
        tipsText = (TextView) packetView.findViewById(R.id.tips1TV);

        addContentView(packetView);
        // The unzip-tool link is wired once here, apart from the packet rows.
        packetView.findViewById(R.id.downUnZipToolTV).setOnClickListener(new DownloadClickListener(this));

        // 上边距
        topPadding = (int) DensityUtils.dpToPx(12);
        // 单条高度
        itemHeight = (int) DensityUtils.dpToPx(30);
        // 左右边距
        sideMargin = (int) DensityUtils.dpToPx(20);
    }

    /**
     * app and app.dataPackets must not be null. Old rows are removed first, so each call replaces
     * the list.
     */
    public final void setDataPackets(AppDetail app) {
        tipsText.setText(app.tips);
        packetsContainer.removeAllViews();

        for (Iterator iter = app.dataPackets.iterator(); iter.hasNext();) {

            DataPacket packet = (DataPacket) iter.next();

            DrawableTextView textItem = (DrawableTextView) inflater.inflate(R.layout.app_data_packet_list_item, null);
            switch (packet.type) {
            case 1: {
                // Type 1 rows read like "name 安装包 (12M) " with the yellow icon; type 2 rows use
                // 数据包 and the blue icon.
                textItem.setText(packet.name + " 安装包 (" + packet.size + "M) ");
                Resources res = context.getResources();
                Drawable dtoolicon = res.getDrawable(R.drawable.app_data_packet_yellow);
                textItem.setCompoundDrawables(dtoolicon, null, null, null);
                break;
            }
            case 2: {
                textItem.setText(packet.name + " 数据包 (" + packet.size + "M) ");
                Resources res = context.getResources();
                Drawable dtoolicon = res.getDrawable(R.drawable.app_data_packet_blue);
                textItem.setCompoundDrawables(dtoolicon, null, null, null);
                break;
            }
            default:
                // 未知类型不显示
                continue;
            }
            textItem.setSingleLine(true);
            // The tag carries the packet URL for the click listener set next.
            textItem.setTag(packet.url);
            textItem.setOnClickListener(new TagUrlClickListener(this));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            // The top margin spaces the rows apart, and the side margins inset each full-width
            // row.
            layoutParams.setMargins(sideMargin, topPadding, sideMargin, 0);
            packetsContainer.addView(textItem, layoutParams);

        }
    }
}
