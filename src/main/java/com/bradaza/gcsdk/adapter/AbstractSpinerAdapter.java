/*
 * Feeds a drop-down list whose rows show each item's toString text beside a delete button. Rows
 * are inflated from a layout and ids looked up by name in the host package, sized to
 * listviewHeight, and their ViewHolder is kept in the view tag for reuse. Clicking the text calls
 * the select listener and clicking the button calls the delete listener, each with the row
 * position, so both listeners must be set before rows are clicked. refreshData swaps in the
 * caller's list and does not call notifyDataSetChanged, so redrawing is left to the caller.
 */
package com.bradaza.gcsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradaza.gcsdk.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract with no abstract methods, so it is only created through a subclass.
 */
abstract public class AbstractSpinerAdapter<T> extends BaseAdapter {

    /**
     * One interface serves both select and delete; flag is the clicked row's position.
     */
    static public interface IOnItemSelectListener {
        public void onThisItemClick(int flag);
    }


    private IOnItemSelectListener mItemSelectListener;
    private IOnItemSelectListener mItemDeleteListener;



    private List<T> mObjects = new ArrayList<T>();
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Row height given to each newly inflated row; it stays 0 unless the height constructor or
     * setListViewHeight supplies one.
     */
    private int listviewHeight;


    private SpinerPopWindow spinerPopWindow;

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AbstractSpinerAdapter(Context context, int popWindowHeight) {
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listviewHeight = popWindowHeight;
    }

    public AbstractSpinerAdapter(Context context,SpinerPopWindow spinerPopWindow) {
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.spinerPopWindow = spinerPopWindow;
    }

    public void setItemSelectListener(IOnItemSelectListener listener){
        mItemSelectListener = listener;
    }

    public void setItemDeleteListener(IOnItemSelectListener listener){
        mItemDeleteListener = listener;
    }

    /**
     * Replaces the list with the caller's list object. The clamped selIndex is only a local value and
     * is never stored; for an empty list it becomes -1.
     */
    public void refreshData(List<T> objects, int selIndex) {
        // objects must not be null, because getCount calls size() on it; with 3 items, selIndex 5
        // clamps to 2 and -4 to 0.
        mObjects = objects;
        if (selIndex < 0) {
            selIndex = 0;
        }
        if (selIndex >= mObjects.size()) {
            selIndex = mObjects.size() - 1;
        }
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the String form so getView can cast it; a null element throws
        // NullPointerException here.
        return mObjects.get(pos).toString();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // getIdentifier returns 0 when a name is missing, and inflating 0 fails; a new height
            // only reaches rows inflated after it was set, as recycled rows keep their
            // LayoutParams.
            convertView = mInflater.inflate(mContext.getResources().getIdentifier("gc_spiner_item_layout","layout",mContext.getPackageName()), null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, listviewHeight);
            convertView.setLayoutParams(lp);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) convertView.findViewById(mContext.getResources().getIdentifier("gc_login_textView","id",mContext.getPackageName()));
            viewHolder.mButton = (ImageButton) convertView.findViewById(mContext.getResources().getIdentifier("gc_login_btn_del","id",mContext.getPackageName()));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String item = (String) getItem(pos);
        viewHolder.mTextView.setText(item);
        // Listeners are replaced on every bind, since a recycled row would otherwise report its
        // previous position.
        viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemSelectListener.onThisItemClick(pos);
            }
        });
        
        viewHolder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemDeleteListener.onThisItemClick(pos);
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public TextView mTextView;

        public ImageButton mButton;
    }

    public void setListViewHeight(int popWindowHeight){
    	this.listviewHeight = popWindowHeight;
    }

}
