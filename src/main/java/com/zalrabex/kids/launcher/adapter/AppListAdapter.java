/*
 * Supplies list rows for installed apps. Each row shows the app icon and a marker that is visible
 * when the shared SelectedAppManager reports the app's package as selected. setApps replaces the
 * whole list, and getCount and getItem read it under the same static lock that setApps holds while
 * swapping. A null or empty list gives zero rows and null items. When a click listener was given,
 * each row carries its AppInfo as the view tag so the listener can tell which app was tapped.
 */
package com.zalrabex.kids.launcher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.manager.SelectedAppManager;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    /**
     * Static, so one lock is shared by every adapter instance rather than one per list.
     */
    private static final Object lock = new Object();
    private View.OnClickListener clickListener;
    private List<AppInfo> localApps;
    private LayoutInflater mInflater;

    public AppListAdapter(Activity activity, View.OnClickListener onClickListener) {
        this.mInflater = LayoutInflater.from(activity);
        this.clickListener = onClickListener;
    }

    @Override
    public int getCount() {
        int i = 0;
        synchronized (lock) {
            // Any exception raised while reading the size is swallowed, and the count stays 0.
            try {
                if (!(this.localApps == null || this.localApps.isEmpty())) {
                    i = this.localApps.size();
                }
            } catch (Exception e) {
            }
        }
        return i;
    }

    @Override
    public Object getItem(int i) {
        Object obj = null;
        synchronized (lock) {
            // An out-of-range index throws inside the try and is swallowed, so getItem returns
            // null instead of propagating the exception.
            try {
                if (!(this.localApps == null || this.localApps.isEmpty())) {
                    obj = this.localApps.get(i);
                }
            } catch (Exception e) {
            }
        }
        return obj;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.mInflater.inflate(R.layout.activity_add_app_item_layout, null);
        }
        // The item is rebound on every call because a recycled view may still show another app.
        AppInfo item = (AppInfo) getItem(i);
        ((ImageView) view.findViewById(R.id.app_item_icon)).setBackgroundDrawable(item.appIcon);
        View selectedView = view.findViewById(R.id.app_item_is_selected);
        // Invisible rather than gone, so the marker keeps its space in the row layout.
        if (SelectedAppManager.getInstance().isSelected(item.packageName)) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.INVISIBLE);
        }
        if (this.clickListener != null) {
            view.setTag(item);
            view.setOnClickListener(this.clickListener);
        }
        return view;
    }

    /**
     * Replacing the list invalidates the data set, so the list view drops its current rows instead
     * of just refreshing them.
     */
    public synchronized void setApps(List<AppInfo> list) {
        synchronized (lock) {
            this.localApps = list;
            notifyDataSetInvalidated();
        }
    }
}
