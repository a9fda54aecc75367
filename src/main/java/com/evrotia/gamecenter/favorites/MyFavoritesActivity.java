/*
 * Shows the user's marked games in a list backed by the favorites field and the inner adapter.
 * load requests the marks and replaces the list with those that have a game. A row tap wraps that
 * game in a game ContentItem and opens its detail page. A row's remove button sends a one-mark
 * request, and only on result code 0 drops the row and broadcasts the change. Request callbacks
 * are posted to the UI thread before they touch the list or show a toast.
 */
package com.evrotia.gamecenter.favorites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.account.UserSession;
import com.evrotia.gamecenter.callbacks.GameRequestManager;
import com.evrotia.gamecenter.framework.image.ImageLoader;
import com.evrotia.gamecenter.framework.ui.AppGameTitleChild;
import com.evrotia.gamecenter.model.ContentItem;
import com.evrotia.gamecenter.model.ItemType;
import com.evrotia.gamecenter.views.recommend.RecommendUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in user's favourites (marks, URL 16): a row opens its game's detail page, its button
 * removes the mark (URL 18) and tells the open detail pages (action_2324gamecenter_favorites_change).
 */
public class MyFavoritesActivity extends Activity {
    /**
     * Shared by the adapter and the request callbacks. It is changed only on the UI thread, and
     * the adapter is notified after each change.
     */
    final List<FavoriteItem> favorites = new ArrayList<FavoriteItem>();
    ListView listView;
    FavoritesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favorites);
        AppGameTitleChild title = (AppGameTitleChild) findViewById(R.id.title_view);
        title.setTitleText(R.string.personal_favorites);
        title.showBackButton();
        listView = (ListView) findViewById(R.id.favorites_list);
        // The empty view shows whenever the list has no rows, including before the marks arrive.
        listView.setEmptyView(findViewById(R.id.favorites_empty));
        adapter = new FavoritesAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContentItem item = new ContentItem();
                // The detail page gets a game item holding the mark's game, which load ensures is
                // not null.
                item.type = ItemType.TYPE_GAME.getValue();
                item.gameInfo = favorites.get(position).gameInfo;
                RecommendUtils.openAppDetail(MyFavoritesActivity.this, item, false, 0);
            }
        });
        load();
    }

    /** Asks for the user's marks; the rows are those with a game. */
    void load() {
        GameRequestManager.getInstance().requestFavorites(UserSession.getInstance().getUserId(), new FavoritesListener() {
            public void onFavoritesLoaded(final List loaded) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Clearing first makes a repeated load replace the rows rather than add to
                        // them.
                        favorites.clear();
                        for (Object mark : loaded == null ? Collections.emptyList() : loaded) {
                            // Marks without a game are dropped because the row binding and the tap
                            // handler both read gameInfo.
                            if (mark != null && ((FavoriteItem) mark).gameInfo != null) {
                                favorites.add((FavoriteItem) mark);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            public void onFailure() {
                toast(R.string.network_error);
            }
        });
    }

    /** Removes one mark; on success its row goes and the detail pages hear of it. */
    void remove(final FavoriteItem mark) {
        // requestMarkList takes a list of marks; here it holds only the mark being removed.
        GameRequestManager.getInstance().requestMarkList(UserSession.getInstance().getUserId(),
                Collections.singletonList(mark), new FavoriteActionListener() {
                    public void onResult(final int code, int operateType) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Any code other than 0 leaves the row in place and only shows the
                                // failure toast.
                                if (code == 0) {
                                    favorites.remove(mark);
                                    adapter.notifyDataSetChanged();
                                    sendBroadcast(new Intent("action_2324gamecenter_favorites_change"));
                                }
                                Toast.makeText(MyFavoritesActivity.this, code == 0 ? R.string.del_favorites_success
                                        : R.string.del_favorites_failure, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    public void onActionResult(int code, int id) {
                    }

                    // A failed request shows the same failure text as a non-zero code.
                    public void onFailure() {
                        toast(R.string.del_favorites_failure);
                    }
                });
    }

    /**
     * Posts the toast to the UI thread, so request callbacks can call this from any thread.
     */
    void toast(final int text) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MyFavoritesActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Rows: icon, game name, mark time (and the article title of an article mark), remove button. */
    final class FavoritesAdapter extends BaseAdapter {
        public int getCount() {
            return favorites.size();
        }

        public Object getItem(int position) {
            return favorites.get(position);
        }

        public long getItemId(int position) {
            return favorites.get(position).id;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, since every view in it is set again below.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.my_favorites_item, parent, false);
            final FavoriteItem mark = favorites.get(position);
            RecommendUtils.loadImage(ImageLoader.getInstance(), (ImageView) row.findViewById(R.id.ivIcon),
                    mark.gameInfo.iconUrl, R.drawable.app_default_icon);
            ((TextView) row.findViewById(R.id.tvName)).setText(mark.gameInfo.name);
            ((TextView) row.findViewById(R.id.tvDetail)).setText(mark instanceof ArticleFavorite
                    ? ((ArticleFavorite) mark).articleTitle + "  " + mark.markTime : mark.markTime);
            // A new listener on each bind captures the mark now in this row, so a recycled row
            // never removes the mark it showed before.
            row.findViewById(R.id.btnRemove).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    remove(mark);
                }
            });
            return row;
        }
    }
}
