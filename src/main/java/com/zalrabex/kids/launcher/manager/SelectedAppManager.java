/*
 * Tracks which installed apps the user picked and keeps a list of all launchable installed apps.
 * The selection is a package-to-package map in memory and is stored as one comma-joined string
 * under user_config/has_select_apps. It loads once in the constructor and is saved only when
 * saveSelection is called. getSelectedApps reads the stored string, not the map, so toggles show
 * only after saving. The installed list is filled by a background task started at init, or
 * synchronously by getInstalledApps while still empty.
 */
package com.zalrabex.kids.launcher.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 被选择的应用列表管理
 */
public class SelectedAppManager {

	/**
	 * 已选中的App包
	 */
	private HashMap<String, String> selectedPackages;
	/**
	 * 系统已安装的App列表
	 */
	private volatile ArrayList<AppInfo> installedApps;
	private Context context;
	private static SelectedAppManager instance;

	private SelectedAppManager(Context context) {
		this.context = context;
		loadSelection();
	}
	
	/**
	 * Only the first call builds the instance, so later contexts are ignored.
	 */
	public static final synchronized void init(Context context){
		if (instance==null) {
			instance=new SelectedAppManager(context);
		}
	}

	public static final synchronized SelectedAppManager getInstance() {
		return instance;
	}

	/**
	 * 获取已选中App包
	 * 
	 * @return
	 */
	public HashMap<String, String> getSelectedPackages() {
		// Returns the live map, which is null until something is selected or loaded.
		return this.selectedPackages;
	}

	/**
	 * 设置已选中App包
	 * 
	 * @param map
	 */
	public void setSelectedPackages(HashMap<String, String> map) {
		// Replaces the in-memory selection only; nothing is stored until saveSelection.
		selectedPackages = map;
	}

	/**
	 * 切换应用的选中状态
	 * 
	 * @param packageName
	 *            App包名
	 */
	public void toggleSelected(String packageName) {
		// Null or empty names are ignored; key and value are both the package name.
		if (!TextUtils.isEmpty(packageName)) {

			if (selectedPackages == null) {
				selectedPackages = new HashMap<String, String>();
			}

			if (selectedPackages.containsKey(packageName)) {
				selectedPackages.remove(packageName);
			} else {
				selectedPackages.put(packageName, packageName);
			}
		}
	}

	/**
	 * 保存已选中的App包名
	 */
	public void saveSelection() {

		// Joins the keys in HashMap order, for example {a, b} gives "a,b"; a null or empty map
		// stores "".
		if (selectedPackages != null && !selectedPackages.isEmpty()) {
			Iterator<Map.Entry<String, String>> items = selectedPackages
					.entrySet().iterator();
			StringBuilder builder = new StringBuilder();
			boolean hasPrevious = false;
			// 组合值
			while (items.hasNext()) {
				Map.Entry<String, String> entry = items.next();
				String key = entry.getKey();

				if (hasPrevious) {
					builder.append(",");
				} else {
					hasPrevious = true;
				}

				builder.append(key);
			}
			// 保存值
			PreferenceUtils.putValue("user_config", "has_select_apps",
					builder.toString());
		} else {
			PreferenceUtils.putValue("user_config", "has_select_apps", "");
		}
	}

	/**
	 * 加载已选中的App包
	 */
	private synchronized void loadSelection() {
		String packages = PreferenceUtils.getValue(
				"user_config", "has_select_apps", (String) null);
		
		// An empty stored value leaves the map as it was, null on first load; "a,b" gives keys a
		// and b.
		if (!TextUtils.isEmpty(packages)) {

			if (selectedPackages == null) {
				selectedPackages = new HashMap<String, String>();
			} else {
				selectedPackages.clear();
			}
			String[] array = packages.split(",");
			for (String item : array) {
				selectedPackages.put(item, item);
			}
		}
		
		// Runs even when nothing was stored, so the installed list always starts loading at init.
		reloadInstalledApps();
	}
	/**
	 * 异步加载已安装的App
	 */
	public void reloadInstalledApps() {
		new LoadAppsTask().execute();
	}
	
	/**
	 * 获取已安装的选中App
	 */
	public synchronized ArrayList<AppInfo> getSelectedApps() {
		ArrayList<AppInfo> array = new ArrayList<AppInfo>();
		String packages = PreferenceUtils.getValue(
				"user_config", "has_select_apps", (String) null);
		
		// Always returns a list, empty when nothing is stored or the installed list is not loaded
		// yet.
		if (TextUtils.isEmpty(packages) || installedApps==null || installedApps.isEmpty()) {
			return array;
		}
		
		HashMap<String, AppInfo> infoMap=new HashMap<String, AppInfo>();
		
		//临时保存信息
		for (AppInfo info : installedApps) {
			infoMap.put(info.packageName, info);
		}
		
		String[] items = packages.split(",");
		String packageName = null;
		// Result order follows the stored string, and packages no longer installed are skipped.
		for (String item : items) {
			packageName=item;
			if (infoMap.containsKey(packageName)) {
				array.add(infoMap.get(packageName));
			}
		}
		return array;
	}

	/**
	 * 获取已安装的所有应用
	 * 
	 * @return
	 */
	public synchronized ArrayList<AppInfo> getInstalledApps() {
		// Loads on the caller's thread when empty, and can still return an empty list.
		if (installedApps == null || installedApps.isEmpty()) {
			new LoadAppsTask().loadApps();
		}
		return installedApps;
	}

	/**
	 * 判断应用是否被选中
	 * 
	 * @param packageName
	 *            应用包名
	 * @return
	 */
	public boolean isSelected(String packageName) {
		if (selectedPackages == null || selectedPackages.isEmpty()) {
			return false;
		}
		return selectedPackages.containsKey(packageName);
	}



	/**
	 * 后台加载App列表
	 * 
	 * 
	 */
	private class LoadAppsTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Integer result) {
			onLoadFinished(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			onLoadProgress(values);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return loadApps(params);
		}

		/**
		 * 加载App
		 * 
		 * @param params
		 * @return
		 */
		protected Integer loadApps(Void... params) {
			// MAIN plus LAUNCHER lists every launchable activity, so a package with two such
			// activities yields two entries.
			Intent intent = new Intent("android.intent.action.MAIN", null);
			intent.addCategory("android.intent.category.LAUNCHER");

			List<ResolveInfo> activities = context.getPackageManager()
					.queryIntentActivities(intent, 0);

			// 装入新列表再换上，已交出的列表不被改动
			ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

			for (ResolveInfo resolveInfo : activities) {
				AppInfo app = new AppInfo();
				app.initLocal(context, resolveInfo);
				apps.add(app);
			}
			// Publishing a fresh list through the volatile field lets other threads see it whole.
			installedApps = apps;

			// Always null, so onLoadFinished receives null.
			return null;
		}

		/**
		 * 加载App进度回调
		 * 
		 * @param values
		 */
		protected void onLoadProgress(Integer... values) {
		}

		/**
		 * 加载完成回调事件
		 * 
		 * @param result
		 */
		protected void onLoadFinished(final Integer result) {
		}
	}
}
