/*
 * Paged grid of checkable items with a page indicator below it. setData stores the item list and a
 * parallel list of Boolean check states, then posts message 1 to the handler. rebuildPages splits
 * the items into one GridView per page, each with a CheckGridAdapter that knows its page number. A
 * click turns a page position into a global index, enforces maxSelect and single-choice rules,
 * flips the state and notifies listeners. Page changes from the grid move the DesktopIndicator,
 * and indicator progress scrolls the grid back.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;

import java.util.ArrayList;

public class MultiCheckViewGroup extends LinearLayout
    implements android.widget.AdapterView.OnItemClickListener, PageSelectListener, ProgressListener
{

    Context context;
    MutilCheckGridView gridView;
    DesktopIndicator indicator;
    /**
     * Items to show, read by index in step with checkedStates; both lists are kept by reference,
     * not copied.
     */
    ArrayList items;
    /**
     * One Boolean per item at the same index; setAllChecked and clicks change this list in place.
     */
    ArrayList checkedStates;
    LayoutInflater inflater;
    private CheckChangeListener selectionListener;
    private OnCheckStateChangedListener stateListener;
    private CheckGridAdapter selectedAdapter;
    private boolean singleChoice;
    /**
     * Global index of the single checked item in single-choice mode, or -1 when none is checked.
     */
    private int selectedPosition;
    boolean enabled;
    int pageIndex;
    /**
     * Maximum number of checked items; -1 means no limit.
     */
    private int maxSelect;
    private Handler handler;

    /**
     * Maps a page-local position to the global index perPage * page + position. For example, with
     * 12 per page, page 1 position 3 is index 15. Null states count as unchecked.
     */
    static boolean isItemChecked(MultiCheckViewGroup group, int page, int position)
    {
        return group.checkedStates == null ? false : ((Boolean)group.checkedStates.get(group.gridView.getItemsPerPage() * page + position)).booleanValue();
    }

    // Splits the items into one GridView per page.
    static void rebuildPages(MultiCheckViewGroup group)
    {
        if (group.items != null && group.gridView != null)
        {
            int size = group.items.size();
            group.gridView.removeAllViews();
            int pageCount = group.gridView.getPageCount();
            int perPage = group.gridView.getItemsPerPage();
            int columns = group.gridView.getColumnCount();
            // Each page takes the next perPage items and stops at the end of the list. With 30
            // items and 12 per page, page 2 gets indices 24 to 29. The page count comes from the
            // grid, not from the size.
            for (int i = 0; i < pageCount; i++)
            {
                GridView view = new GridView(group.context);
                ArrayList list = new ArrayList();
                for (int j = 0; j < perPage && perPage * i + j < size; j++)
                {
                    list.add(group.items.get(perPage * i + j));
                }
                view.setAdapter(new CheckGridAdapter(group, list, i));
                view.setNumColumns(columns);
                view.setHorizontalSpacing(0);
                view.setVerticalSpacing(0);
                // The grid is given the page number i, so its adapter can turn a click position
                // back into a global index.
                view.requestLayout();
                view.setSelector(android.R.color.transparent);
                view.setOnItemClickListener(group);
                group.gridView.addView(view);
            }
        }
    }

    public MultiCheckViewGroup(Context context1)
    {
        super(context1);
        selectedPosition = -1;
        enabled = true;
        maxSelect = -1;
        // This constructor inflates the layout but does not look up the grid or the indicator or
        // wire listeners; only the AttributeSet constructor does.
        handler = new MultiCheckHandler(this);
        ((LayoutInflater)context1.getSystemService("layout_inflater")).inflate(R.layout.multi_check_viewgroup, this);
    }

    public MultiCheckViewGroup(Context context1, AttributeSet attributeset)
    {
        super(context1, attributeset);
        selectedPosition = -1;
        enabled = true;
        maxSelect = -1;
        handler = new MultiCheckHandler(this);
        context = context1;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.multi_check_viewgroup, this);
        // The grid reports page changes here and shares the handler that setData posts to.
        gridView = (MutilCheckGridView)findViewById(R.id.gridview);
        gridView.setPageSelectListener(this);
        gridView.setHandler(handler);
        indicator = (DesktopIndicator)findViewById(R.id.folder_indicator);
        indicator.updateIndicatorStyle();
        // Calling showIndicator and then hideIndicator leaves the dot indicator in its light
        // style.
        indicator.showIndicator();
        indicator.hideIndicator();
        indicator.setIndicatorListener(this);
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        int j = gridView.getItemsPerPage();
        CheckGridAdapter adapter = (CheckGridAdapter)adapterview.getAdapter();
        // The click's page-local position becomes a global index: position 2 on page 1 with 12 per
        // page is index 14.
        int i1 = i + j * adapter.page;
        boolean checked = ((Boolean)checkedStates.get(i1)).booleanValue();
        if (i1 <= checkedStates.size())
        {
            int l1 = 0;
            for (Object state : checkedStates)
            {
                if (((Boolean)state).booleanValue())
                {
                    l1++;
                }
            }
            // The projected number of checked items after this click: minus one if the item is
            // being unchecked, plus one if it is being checked.
            int i2 = (checked ? -1 : 1) + l1;
            // Over the limit, the click changes nothing and notifies no one. Unchecking can never
            // be refused, because it lowers the count.
            if (maxSelect != -1 && i2 > maxSelect)
            {
                if (selectionListener != null)
                {
                    CheckChangeListener checkchangelistener = selectionListener;
                }
            } else
            {
                checkedStates.set(i1, Boolean.valueOf(!checked));
                if (singleChoice)
                {
                    // Checking a new item in single-choice mode unchecks the previous one and
                    // refreshes that item's page adapter, which may be a different page.
                    // Unchecking the selected item clears the selection.
                    if (!checked)
                    {
                        if (selectedPosition != -1)
                        {
                            checkedStates.set(selectedPosition, Boolean.valueOf(false));
                            selectedAdapter.notifyDataSetChanged();
                        }
                        selectedPosition = i1;
                        selectedAdapter = adapter;
                    } else
                    {
                        selectedAdapter = null;
                        selectedPosition = -1;
                    }
                }
                // The clicked page's adapter is refreshed before listeners run, so they see the
                // grid already redrawn.
                adapter.notifyDataSetChanged();
                if (selectionListener != null)
                {
                    selectionListener.onCheckChanged(i1, !checked);
                }
                if (stateListener != null)
                {
                    stateListener.onCheckStateChanged();
                }
            }
        }
    }

    @Override
    public final void onPositionChanged(int i)
    {
        gridView.scrollToPage(i);
    }

    @Override
    public final void onProgressChanged(float f)
    {
        // Progress is a percentage; values outside 0 to 100 are ignored.
        if (0.0F <= f && f <= 100F)
        {
            gridView.getScroller().scrollToPercent(f);
        }
    }

    @Override
    public final void onPageSelected(int i, int j)
    {
        // i is the page count and j the current page. The indicator is updated only when j is a
        // valid page index.
        if (i >= 0 && j >= 0 && j < i)
        {
            indicator.setTotal(i);
            indicator.setCurrent(j);
        }
    }

    public final void setData(ArrayList arraylist, ArrayList arraylist1)
    {
        items = arraylist;
        checkedStates = arraylist1;
        // The rebuild goes through the handler as message 1 instead of running inline.
        Message message = handler.obtainMessage();
        message.what = 1;
        handler.sendMessage(message);
    }

    /** As setData; onLaidOut runs once the pages are laid out. */
    public final void setData(ArrayList arraylist, ArrayList arraylist1, Runnable onLaidOut)
    {
        setData(arraylist, arraylist1);
        // Posted after message 1 to the same handler, so the runnable runs after that message has
        // been handled.
        handler.post(onLaidOut);
    }

    public final void setOnCheckStateChangedListener(OnCheckStateChangedListener listener)
    {
        stateListener = listener;
    }

    /** Checks (or unchecks) every item and redraws the pages. */
    public final void setAllChecked(boolean checked)
    {
        // Every state is overwritten in the caller's list, and message 1 is then sent to redraw,
        // even when checkedStates is null.
        for (int i = 0; checkedStates != null && i < checkedStates.size(); i++)
        {
            checkedStates.set(i, Boolean.valueOf(checked));
        }
        handler.sendEmptyMessage(1);
    }

    public final boolean isAllChecked()
    {
        // True only when every state is TRUE; false when the states are null. An empty list counts
        // as all checked.
        return checkedStates != null && !checkedStates.contains(Boolean.FALSE);
    }

    public final void setSelectionListener(CheckChangeListener checkchangelistener)
    {
        selectionListener = checkchangelistener;
    }

    /**
     * Releases the grid and drops the selection listener; the state listener is kept.
     */
    public final void release()
    {
        if (gridView != null)
        {
            gridView.release();
        }
        selectionListener = null;
    }
}
