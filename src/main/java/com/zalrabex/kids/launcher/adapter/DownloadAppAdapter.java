/*
 * Backs a list view whose single untyped list mixes installed apps (AppInfo) and downloadable apps
 * (DownloadAppInfo), choosing the binding from each item's runtime type. Each bound row shows an
 * icon, a name and a RoundProgressBar mask, which is hidden when the app exists on the device.
 * Download progress arrives through updateItemState: it finds the matching BaseApp by package
 * name, writes the operation and progress into that list item and refreshes the rows, and getView
 * then turns those values into the mask state. Items of any other type leave the row as it was
 * inflated or recycled.
 */
package com.zalrabex.kids.launcher.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.engine.ImageLoader;
import com.zalrabex.kids.launcher.engine.render.RoundProgressBar;
import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.entity.BaseApp;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;

import java.util.List;

public class DownloadAppAdapter extends BaseAdapter {
    private View.OnClickListener clickListener;
    private ImageLoader mImageLoader;
    private LayoutInflater mInflater;
    /**
     * Holds items of mixed types, so getView tests each one with instanceof rather than relying on
     * the element type.
     */
    private List<?> mList;

    public DownloadAppAdapter(Activity activity, View.OnClickListener onClickListener) {
        this.mInflater = LayoutInflater.from(activity);
        this.clickListener = onClickListener;
        this.mImageLoader = ImageLoader.getInstance(activity);
    }

    @Override
    public int getCount() {
        return (this.mList == null || this.mList.isEmpty()) ? 0 : this.mList.size();
    }

    @Override
    public Object getItem(int i) {
        return (this.mList == null || this.mList.isEmpty()) ? null : this.mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.mInflater.inflate(R.layout.activity_app_item_layout, null);
        }
        Object item = getItem(i);
        if (item instanceof AppInfo) {
            bindAppItem(view, (AppInfo) item);
        } else if (item instanceof DownloadAppInfo) {
            bindDownloadItem(view, (DownloadAppInfo) item);
        }
        return view;
    }

    private void bindAppItem(View view, AppInfo appInfo) {
        ((ImageView) view.findViewById(R.id.app_item_icon)).setBackgroundDrawable(appInfo.appIcon);
        ((TextView) view.findViewById(R.id.app_item_name)).setText(appInfo.appTitle);
        if (this.clickListener != null) {
            view.setTag(appInfo);
            view.setOnClickListener(this.clickListener);
        }
        RoundProgressBar roundProgressBar = (RoundProgressBar) view.findViewById(R.id.app_item_icon_mask);
        roundProgressBar.setVisibility(appInfo.isExistDevice() ? View.INVISIBLE : View.VISIBLE);
        // The progress is set to 100 every time, so whenever the mask is visible for an AppInfo it
        // appears full.
        roundProgressBar.setProgress(100);
    }

    private void bindDownloadItem(View view, DownloadAppInfo downloadAppInfo) {
        ImageView imageView = (ImageView) view.findViewById(R.id.app_item_icon);
        // The icon comes through the ImageLoader obtained once in the constructor, because
        // download items carry an icon reference rather than a drawable.
        this.mImageLoader.displayImage(imageView, downloadAppInfo.icon);
        TextView textView = (TextView) view.findViewById(R.id.app_item_name);
        // Channel 0 shows zhName, and channel 2 and every other value show enName. As
        // BaseApplication is written, getChannelType returns 0, so zhName is the name displayed.
        switch (BaseApplication.getChannelType()) {
            case 0:
                textView.setText(downloadAppInfo.zhName);
                break;
            case 2:
                textView.setText(downloadAppInfo.enName);
                break;
            default:
                textView.setText(downloadAppInfo.enName);
                break;
        }
        if (this.clickListener != null) {
            view.setTag(downloadAppInfo);
            view.setOnClickListener(this.clickListener);
        }
        RoundProgressBar roundProgressBar = (RoundProgressBar) view.findViewById(R.id.app_item_icon_mask);
        roundProgressBar.setVisibility(downloadAppInfo.isExistDevice() ? View.INVISIBLE : View.VISIBLE);
        // appOperation picks the mask state: 1 shows the stored progress, 2 shows it full, 4 hides
        // it even when the app is absent, and any other value shows 0. For example, operation 1
        // with progress 40 draws the mask at 40. Only case 4 overrides the visibility set just
        // above.
        if (downloadAppInfo.appOperation == 1) {
            roundProgressBar.setProgress(downloadAppInfo.progress);
        } else if (downloadAppInfo.appOperation == 2) {
            roundProgressBar.setProgress(100);
        } else if (downloadAppInfo.appOperation == 4) {
            roundProgressBar.setVisibility(View.INVISIBLE);
        } else {
            roundProgressBar.setProgress(0);
        }
    }

    /**
     * Swapping the list invalidates the data set, so the rows are rebuilt from the new items.
     */
    public void setItems(List<?> list) {
        this.mList = list;
        notifyDataSetInvalidated();
    }

    /**
     * Only the first item whose package name matches is updated, and items that are not BaseApp
     * are skipped. The update mutates the item object itself, so any other holder of that object
     * sees the new operation and progress.
     */
    public void updateItemState(String packageName, int appOperation, int progress) {
        // A count above 0 means mList is non-null and non-empty, which the loop below depends on.
        if (getCount() > 0) {
            boolean found = false;
            for (Object item : this.mList) {
                BaseApp baseApp = item instanceof BaseApp ? (BaseApp) item : null;
                if (baseApp != null && baseApp.packageName.equals(packageName)) {
                    baseApp.appOperation = appOperation;
                    baseApp.progress = progress;
                    found = true;
                    break;
                }
            }
            // Only a match triggers notifyDataSetChanged, so an update for a package that is not
            // listed causes no redraw.
            if (found) {
                notifyDataSetChanged();
            }
        }
    }
}
