/*
 * Keeps the launcher's app library on external storage. The constructor, run once through init,
 * builds a fixed folder tree and sets every path field. Data files are stored DES-encrypted, and
 * reads fall back to bundled assets. Downloaded APKs are listed per category, and downloads are
 * handed to DownloadService. A download lands in the temp folder, or in the root for the two fixed
 * apps, and DownloadService reports back through onResult. On success onResult moves the file into
 * the folder that matches appType, broadcasts the new state and starts a DownloadStateThread on
 * the final path.
 */
package com.zalrabex.kids.launcher.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.zalrabex.kids.launcher.base.DownloadCallback;
import com.zalrabex.kids.launcher.entity.AppInfo;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.utils.BitmapUtil;
import com.zalrabex.kids.launcher.utils.DesUtil;
import com.zalrabex.kids.launcher.utils.LauncherConstants;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;

import org.apache.commons.io.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 应用下载、应用信息管理
 * 
 */
public class AppDownloadManager implements DownloadCallback {
	
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 实例
	 */
	private static AppDownloadManager instance;
	
	/** 根目录 */
	private String rootPath;
	/**
	 * Each *_DIR_NAME starts with a slash so plain concatenation forms the path; ROOT_DIR_NAME
	 * goes under external storage plus /Download, and the others go directly under that root.
	 */
	public static final String ROOT_DIR_NAME="/kidslauncher";
	/** 数据目录 */
	private String dataPath;
	public static final String DATA_DIR_NAME="/data";
	/** 临时路径 */
	private String tempPath;
	public static final String TEMP_DIR_NAME="/temp";	
	/** 故事路径 */
	private String storyPath;
	public static final String STORY_DIR_NAME="/story";	
	/** 游戏路径 */
	private String gamePath;
	public static final String GAME_DIR_NAME="/game";	
	/**教育路径*/
	private String educationPath;
	public static final String EDUCATION_DIR_NAME="/education";	
	/**神奇百宝箱*/
	private String magicBoxPath;
	public static final String MAGIC_BOX_DIR_NAME="/magic_box";
	/** Brainpop 应用 */
	public static final String BRAINPOP_URL="http://downloads.example/2014-07-28/apk/com.brainpop.brainpopfeaturedmovieandroid/com.brainpop.brainpopfeaturedmovieandroid.apk";
	/**
	 * Filled lazily, either by getBrainpopInfo from a file already in the root or by
	 * downloadBrainpop; once it is non-null, downloadBrainpop stops downloading and only starts
	 * the save task.
	 */
	private DownloadAppInfo brainpopInfo;
	public static final String BRAINPOP_FILE_NAME="com.brainpop.brainpopfeaturedmovieandroid.apk";
	public static final String BRAINPOP_PACKAGE="com.brainpop.brainpopfeaturedmovieandroid";
	
	/** 应用商店 */
	public static final String APTOIDE_URL="http://downloads.example/2015-01-09/apk/com.aptoide.partners/com-aptoide-partners-partner2-rc2-816682.apk";
	/**
	 * Same lifecycle as brainpopInfo, for the other fixed download.
	 */
	private DownloadAppInfo aptoideInfo;
	public static final String APTOIDE_FILE_NAME="com.aptoide.partners.apk";
	public static final String APTOIDE_PACKAGE="com.aptoide.partners";
	/**人物头像*/
	private static final String CHARACTER_FILE_NAME="/train_character.png";		

	private AppDownloadManager(Context context) {
		this.context = context;
		createDirectories();
	}

	/**
	 * Returns null until init has run.
	 */
	public synchronized static final AppDownloadManager getInstance() {
		return instance;
	}

	/**
	 * Only the first call creates the instance, so the Context given first is kept and later
	 * contexts are ignored.
	 */
	public synchronized static final void init(Context context) {
		if (instance == null) {
			instance = new AppDownloadManager(context);

		}
	}
	
	/**
	 * 清除临时目录中的文件
	 */
	public synchronized static final void clearTempFiles(){
		// Does nothing before init; it empties the folder but keeps it, and any failure, such as a
		// missing folder, is swallowed.
		if (instance!=null) {
			try {
				FileUtils.cleanDirectory(new File(instance.tempPath));
			} catch (Exception e) {
			}
		}
	}
	

	/**
	 * 创建下载目录
	 */
	private synchronized void createDirectories() {
		// mkdir creates one level only, so each parent is made before its child; results are not
		// checked, so the path fields are set even if creation failed.
		String rootDir = Environment.getExternalStorageDirectory().getPath()
				+ "/Download";
		File file = new File(rootDir);
		if (!file.exists()) {
			file.mkdir();
		}
		rootDir = rootDir + ROOT_DIR_NAME;
		file = new File(rootDir);
		if (!file.exists()) {
			file.mkdir();
		}
		rootPath=file.getAbsolutePath();
		file = new File(rootDir + DATA_DIR_NAME);
		if (!file.exists()) {
			file.mkdir();
		}
		dataPath=file.getAbsolutePath();

		file = new File(rootDir + TEMP_DIR_NAME);
		if (!file.exists()) {
			file.mkdir();
		}
		tempPath=file.getAbsolutePath();

		file = new File(rootDir + STORY_DIR_NAME);
		if (!file.exists()) {
			file.mkdir();
		}
		storyPath=file.getAbsolutePath();

		file = new File(rootDir + GAME_DIR_NAME);
		if (!file.exists()) {
			file.mkdir();
		}
		gamePath=file.getAbsolutePath();

		file = new File(rootDir + EDUCATION_DIR_NAME);
		if (!file.exists()) {
			file.mkdir();
		}
		educationPath=file.getAbsolutePath();
		
		file = new File(rootDir + MAGIC_BOX_DIR_NAME);
		if (!file.exists()) {
			file.mkdir();
		}
		magicBoxPath=file.getAbsolutePath();
	}
	
	/**
	 * 保存数据
	 * @param fileName
	 * @param json
	 */
	public synchronized void saveData(String fileName,String json){
		try {
			// Encrypts under LauncherConstants.buildCode() and overwrites the whole file (append
			// false); any failure is silently dropped, so the caller cannot tell whether it saved.
			String result=DesUtil.encryptDesString(LauncherConstants.buildCode(), json);
			File file=new File(dataPath+"/"+fileName);
			FileUtils.writeStringToFile(file, result, "UTF-8", false);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 从安卓资源文件获取值
	 * @param fileName
	 * @return
	 */
	public synchronized String loadAsset(String fileName){
		String result="";
		try {
			 // Reads from the data/ folder of the APK assets; lines are joined without separators,
			 // so line breaks are dropped before decryption.
			 InputStreamReader inputReader = new InputStreamReader(     context.getAssets().open("data/"+fileName) );
		     BufferedReader bufReader = new BufferedReader(inputReader);
	        String line="";
	       
			while ((line = bufReader.readLine()) != null){
				result += line;
			}
			bufReader.close();
		} catch (Exception e) {
		}
		
		// A missing or empty asset gives null instead of decrypting an empty string.
		return TextUtils.isEmpty(result) ? null : DesUtil.decryptDesBase64(LauncherConstants.buildCode(), result);
	}
	
	/**
	 * 获取数据
	 * @param fileName
	 * @return
	 */
	public synchronized String loadData(String fileName){
		String result=null;
		try {
			File file=new File(dataPath+"/"+fileName);
			String source=FileUtils.readFileToString(file);
			if (!TextUtils.isEmpty(source)) {
				
				result=DesUtil.decryptDesBase64(LauncherConstants.buildCode(), source);
			}
		} catch (Exception e) {
		}
		// Falls back to the bundled asset when the saved file is missing or empty, or when
		// decryption yields nothing, so a saved file overrides the default of the same name.
		if (TextUtils.isEmpty(result)) {
			result=loadAsset(fileName);
		}
		return result;
	}

	/**
	 * 获取故事应用
	 * 
	 * @return
	 */
	public synchronized ArrayList<AppInfo> getStoryApps() {
		// Returns null, not an empty list, when the folder has no APKs; the listing is not
		// recursive, APKs that scanApp rejects are skipped, and the result is sorted oldest first
		// by lastModified.
		ArrayList<AppInfo> apps = null;
		File file = new File(storyPath);
		Collection<File> files = FileUtils.listFiles(file, //
				new String[] { "apk" }, false);

		if (files != null && !files.isEmpty()) {
			if (apps == null) {
				apps = new ArrayList<AppInfo>();
			}
			for (File item : files) {
				// Type 10 is also the value onResult uses to route a finished download into
				// storyPath.
				AppInfo appInfo = scanApp(10,item.getAbsolutePath());
				if (appInfo != null) {
					apps.add(appInfo);
				}
			}
			if (apps != null && !apps.isEmpty()) {
				Collections.sort(apps, new StoryAppComparator(this));
			}
		}

		return apps;
	}

	/**
	 * 获取游戏应用
	 * 
	 * @return
	 */
	public synchronized ArrayList<AppInfo> getGameApps() {
		// Same pattern as getStoryApps, over gamePath with type 11.
		ArrayList<AppInfo> apps = null;
		File file = new File(gamePath);
		Collection<File> files = FileUtils.listFiles(file, //
				new String[] { "apk" }, false);
		if (files != null && !files.isEmpty()) {
			if (apps == null) {
				apps = new ArrayList<AppInfo>();
			}
			for (File item : files) {
				AppInfo appInfo = scanApp(11,item.getAbsolutePath());
				if (appInfo != null) {
					apps.add(appInfo);
				}
			}

			if (apps != null && !apps.isEmpty()) {
				Collections.sort(apps, new GameAppComparator(this));
			}
		}
		return apps;
	}

	/**
	 * 获取教育应用
	 * 
	 * @return
	 */
	public synchronized ArrayList<AppInfo> getEducationApps() {
		// Same pattern, over educationPath with type 12.
		ArrayList<AppInfo> apps = null;
		File file = new File(educationPath);
		Collection<File> files = FileUtils.listFiles(file, //
				new String[] { "apk" }, false);
		if (files != null && !files.isEmpty()) {
			if (apps == null) {
				apps = new ArrayList<AppInfo>();
			}
			for (File item : files) {
				AppInfo appInfo = scanApp(12,item.getAbsolutePath());
				if (appInfo != null) {
					apps.add(appInfo);
				}
			}
			
			if (apps != null && !apps.isEmpty()) {
				Collections.sort(apps, new EducationAppComparator(this));
			}
		}
		return apps;
	}
	
	/**
	 * 获取神奇百宝箱APP
	 * @param isAll
	 * @return
	 */
	public synchronized ArrayList<AppInfo> getMagicBoxApps(boolean isAll) {
		// Left unsorted; with isAll false only apps whose isExistDevice() is true are kept, and
		// the list can still be null when no APK exists.
		ArrayList<AppInfo> apps = null;
		File file = new File(magicBoxPath);
		Collection<File> files = FileUtils.listFiles(file, //
				new String[] { "apk" }, false);
		if (files != null && !files.isEmpty()) {
			if (apps == null) {
				apps = new ArrayList<AppInfo>();
			}
			for (File item : files) {
				AppInfo appInfo = scanApp(13,item.getAbsolutePath());
				if (appInfo != null && (isAll || appInfo.isExistDevice())) {
					apps.add(appInfo);
				}
			}
		}
		return apps;
	}
	

	/**
	 * 根据App类型获取应用
	 * 
	 * @param type
	 * @return
	 */
	public synchronized ArrayList<AppInfo> getAppsByType(int type) {
		// Maps 10–13 to the folder listings; the magic box case always passes true so every APK is
		// included, and any other type returns null.
		if (type == 10) {
			return getStoryApps();
		} else if (type == 11) {
			return getGameApps();
		} else if (type == 12) {
			return getEducationApps();
		}else if (type == 13) {
			return getMagicBoxApps(true);
		}
		return null;
	}

	/**
	 * Returns null when AppInfo.initDownload reports failure for the file.
	 */
	private AppInfo scanApp(int appType,String filePath) {
		AppInfo app = new AppInfo();
		if (!app.initDownload( context, appType, filePath)) {
			return null;
		}
		return app;
	}

	/**
	 * 判断服务是否在运行
	 * 
	 * @return
	 */
	public boolean isServiceRunning(String className) {
		// Only the first 30 running services are checked, and the class name must match exactly.
		ActivityManager mainActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = mainActivityManager
				.getRunningServices(30);

		boolean isRunning = false;

		for (ActivityManager.RunningServiceInfo service : services) {
			if (service.service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * 下载应用
	 * 
	 * @param appInfo
	 */
	public void downloadApp(DownloadAppInfo appInfo) {
		// startService does not create the service at once, so DownloadService.download queues the
		// request until the service's onCreate runs; the file goes into the temp folder first.
		if (!this.isServiceRunning(DownloadService.CLASS_NAME)) {
			Intent intent = new Intent(context, DownloadService.class);
			context.startService(intent);
		}
		DownloadService.download(this, appInfo,
				tempPath + "/" + appInfo.getLocalFileName());
	}

	/**
	 * DownloadService calls this with state 0 and null on start or failure, 1 with an Integer
	 * percent, and 2 with the downloaded File.
	 */
	@Override
	public void onResult(int state, DownloadAppInfo appInfo, Object obj) {
		String launchPath = null;
		// On success the category types are moved into their folders; type 14 already downloaded
		// into the root, and unknown types stay in temp.
		if (state == 2) {
			File newFile = null;
			if (appInfo.appType == 11) {
				newFile = new File(gamePath);
			} else if (appInfo.appType == 12) {
				newFile =new File(educationPath);
			} else if (appInfo.appType == 10) {
				newFile = new File(storyPath);
			}else if (appInfo.appType == 13) {
				newFile = new File(magicBoxPath);
			}else if (appInfo.appType == 14) {
				launchPath=rootPath+"/"+appInfo.getLocalFileName();
			}else{
				launchPath=tempPath + "/" + appInfo.getLocalFileName();
			}
			
			if (newFile!=null) {
				try {
					// Copy, then delete, acts as a move, for example temp/x.apk into gamePath
					// gives gamePath/x.apk; the new path is built from getLocalFileName, so it
					// assumes the downloaded file has that name.
					File oldFile = (File) obj;
					FileUtils.copyFileToDirectory(oldFile, newFile);
					oldFile.delete();
					launchPath=newFile.getAbsolutePath()+"/"+appInfo.getLocalFileName();
				} catch (Exception e) {
					// 复制失败时文件仍在临时目录
					launchPath=tempPath + "/" + appInfo.getLocalFileName();
				}
			} 
			
		}

		appInfo.appOperation = state;
		// Progress is only updated for Integer payloads, and a report thread starts each time it
		// reads 100.
		if (obj != null && obj instanceof Integer) {
			appInfo.progress = (Integer) obj;
			
			if (appInfo.progress==100) {
				new Thread(new DownloadReportTask(this,appInfo)).start();
			}
		}

		// Receivers read the state, package and progress from these extra keys.
		Intent intent = new Intent("app_download_state_update");
		intent.putExtra("app_download_state",
				appInfo.appOperation);
		intent.putExtra("app_download_state_package",
				appInfo.packageName);
		intent.putExtra("app_download_state_progress",
				appInfo.progress);
		context.sendBroadcast(intent);
		// 安装在下载完成的广播之后开始，安装结果才不会被它覆盖
		if (launchPath!=null) {
			launchSaveTask(appInfo, launchPath);
		}
	}

	/**
	 * 启动处理已下载文件的线程
	 * 
	 * @param appInfo
	 * @param launchPath
	 */
	public void launchSaveTask(DownloadAppInfo appInfo, String launchPath) {
		// Every call starts a new thread; callers guard against duplicates with appOperation 3.
		new DownloadStateThread(this,launchPath, appInfo).start();
	}
	

	/**
	 * 获取人物头像文件
	 * @return
	 */
	public File getCharacterFile(){
		return new File(rootPath+CHARACTER_FILE_NAME);
	}
	
	/**
	 * 获取人物头像文件路径
	 * @return
	 */
	public String getCharacterPath(){
		return rootPath + CHARACTER_FILE_NAME;
	}
	
	/**
	 * 保存人物头像文件
	 * @param bitmap
	 */
	public void saveCharacter(Bitmap bitmap){
		if (bitmap!=null) {
			// Both flags go into the user_config preferences only when a bitmap was given.
			BitmapUtil.saveBitmapPng(bitmap,rootPath + CHARACTER_FILE_NAME );
			PreferenceUtils.putValue("user_config", "has_save_character", Boolean.valueOf(true));
			//设置更新头像标记
			PreferenceUtils.putValue("user_config", "need_update_character", Boolean.valueOf(true));
		}
	}
	
	/**
	 * 获取已下载的Brainpop应用信息
	 * @return
	 */
	public DownloadAppInfo getBrainpopInfo(){
		// Scans the root file with type 123456; if the file is missing or rejected the field stays
		// null, so the next call scans again.
		if (brainpopInfo==null) {
			AppInfo appInfo=scanApp(123456,rootPath+"/"+BRAINPOP_FILE_NAME);
			if (appInfo!=null) {
				brainpopInfo=new DownloadAppInfo();
				brainpopInfo.packageName=appInfo.packageName;
			}
		}
		return brainpopInfo;
	}
	
	/**
	 * 下载Brainpop应用
	 */
	public void downloadBrainpop(){
		
		// The first call downloads straight into the root as type 14, which onResult leaves in
		// place; its success then starts the save task.
		if (brainpopInfo==null) {
			brainpopInfo=new DownloadAppInfo();
			brainpopInfo.downUrl=BRAINPOP_URL;
			brainpopInfo.packageName=BRAINPOP_PACKAGE;
			brainpopInfo.appType=14;
			brainpopInfo.updateLocalPath(BRAINPOP_FILE_NAME);
			//开启服务
			if (!this.isServiceRunning(DownloadService.CLASS_NAME)) {
				Intent intent = new Intent(context, DownloadService.class);
				context.startService(intent);
			}
			//开始请求下载
			DownloadService.download(
					this, brainpopInfo,
					rootPath + "/" + BRAINPOP_FILE_NAME);
		}else{
			// Once appOperation is 3 a save task has already been started from here, so repeated
			// taps return without starting another thread.
			if (brainpopInfo.appOperation==3) {
				return;
			}
			brainpopInfo.appOperation=3;
			launchSaveTask(brainpopInfo, rootPath+"/"+BRAINPOP_FILE_NAME);	
		}
	}
	
	
	/**
	 * 获取已下载的应用商店信息
	 * @return
	 */
	public DownloadAppInfo getAptoideInfo(){
		// Same lazy scan as getBrainpopInfo, for the other fixed file.
		if (aptoideInfo==null) {
			AppInfo appInfo=scanApp(123456,rootPath+"/"+APTOIDE_FILE_NAME);
			if (appInfo!=null) {
				aptoideInfo=new DownloadAppInfo();
				aptoideInfo.packageName=appInfo.packageName;
			}
		}
		return aptoideInfo;
	}
	
	/**
	 * 下载应用商店
	 */
	public void downloadAptoide(){
		
		// Mirrors downloadBrainpop: the first call downloads into the root, and later calls start
		// a single save task guarded by appOperation 3.
		if (aptoideInfo==null) {
			aptoideInfo=new DownloadAppInfo();
			aptoideInfo.downUrl=APTOIDE_URL;
			aptoideInfo.packageName=APTOIDE_PACKAGE;
			aptoideInfo.appType=14;
			aptoideInfo.updateLocalPath(APTOIDE_FILE_NAME);
			//开启服务
			if (!this.isServiceRunning(DownloadService.CLASS_NAME)) {
				Intent intent = new Intent(context, DownloadService.class);
				context.startService(intent);
			}
			//开始请求下载
			DownloadService.download(
					this, aptoideInfo,
					rootPath + "/" + APTOIDE_FILE_NAME);
		}else{
			if (aptoideInfo.appOperation==3) {
				return;
			}
			aptoideInfo.appOperation=3;
			launchSaveTask(aptoideInfo, rootPath+"/"+APTOIDE_FILE_NAME);	
		}
	}

}
