package com.evrotia.gamecenter.activity;

import android.view.View;
import android.widget.AdapterView;

final class SameDevelopGameItemClickListener implements AdapterView.OnItemClickListener {
    final SameDevelopGameListActivity activity;

    SameDevelopGameItemClickListener(final SameDevelopGameListActivity activity) {
        this.activity = activity;
    }

    /**
     * Position and id are ignored, so every item click calls the same static onListLoaded.
     */
    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position,
            final long id) {
        SameDevelopGameListActivity.onListLoaded();
    }
}
