/*
 * Dialog whose content is the inflated waiting_dialog layout. The progress bar in that layout gets
 * a transparent background colour. BaseDialog supplies the context and uses createContentView.
 */
package com.evrotia.gamecenter.views.mygame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.views.ui.ThemeStoreProgressBar;

public final class WaitingDialog extends BaseDialog
{

    public WaitingDialog(Context context)
    {
        super(context);
    }

    @Override
    public final View createContentView()
    {
        // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name, and inflating with a null
        // parent leaves the root's layout params unset.
        View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.waiting_dialog, null);
        ((ThemeStoreProgressBar)view.findViewById(R.id.progress)).setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
        return view;
    }
}
