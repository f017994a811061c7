package com.bradaza.gcsdk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bradaza.gcsdk.adapter.AbstractSpinerAdapter;
import com.bradaza.gcsdk.adapter.NormalSpinerAdapter;

import java.util.List;

/**
 * The account drop-down: a popup holding a list of account names (layout
 * gc_dropdownlist_popupwindow with ListView listView).
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ListView mListView;
    private NormalSpinerAdapter mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Resources are looked up by name at run time, so gc_dropdownlist_popupwindow must exist
        // in the host package; getIdentifier returns 0 otherwise and inflation fails.
        View view = LayoutInflater.from(mContext).inflate(mContext.getResources().getIdentifier("gc_dropdownlist_popupwindow", "layout", mContext.getPackageName()), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a touch outside or the back key dismisses it.
        setFocusable(true);
        // Transparent, so only the layout's own look shows around the list.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The ListView is looked up by name as well, so the layout must contain an id named
        // listView.
        mListView = (ListView) view.findViewById(mContext.getResources().getIdentifier("listView", "id", mContext.getPackageName()));
        mAdapter = new NormalSpinerAdapter(mContext, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Called with the row position when a row is picked outside its text and delete button, which
     * have the adapter's own listeners.
     */
    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    public void refreshData(List<String> list, int selIndex) {
        mAdapter.refreshData(list, selIndex);
        // Notifying after the data changes makes the list redraw with the new rows and selection.
        mAdapter.notifyDataSetChanged();
    }

    public AbstractSpinerAdapter<String> getListViewAdapter() {
        return mAdapter;
    }

    /**
     * Height of each row of the list, in pixels.
     */
    public void setListViewHeight(int height) {
        mAdapter.setListViewHeight(height);
        // Notifying makes the visible rows rebind with the new height.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before notifying, so the listener can reopen or refill the popup without it
        // closing afterwards.
        dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.onThisItemClick(position);
        }
    }
}
