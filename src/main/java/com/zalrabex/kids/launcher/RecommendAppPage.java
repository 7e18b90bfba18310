/*
 * Shows the details of the app that BaseApplication marks as downloading: its name and description
 * in the channel's language, its icon and a gallery of its images. It also wires up the download
 * and back buttons. If no app is set, or the views fail to build, it shows an error toast and
 * closes. Broadcasts about download state for this app change the download button's text and
 * whether it can be pressed.
 */
package com.zalrabex.kids.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.engine.ImageLoader;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;

import java.util.List;

public class RecommendAppPage extends BaseActivity {
	private View appInfoView;
	private TextView nameView;
	private ImageView iconView;
	private TextView descriptionView;
	private LinearLayout galleryLayout;
	private Button backButton;
	private DownloadAppInfo appInfo;
	private ImageLoader imageLoader;
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_down_app_page);
		readDownloadingApp();
		// readDownloadingApp has already shown the toast and called finish, so no views are set
		// up.
		if (appInfo == null) {
			return;
		}
		// Any failure while building the views leads to the same error toast and the page closing.
		try {
			initViews();
		} catch (Exception e) {
			showToast(getString(R.string.loading_page_result));
			finish();
		}	
	}
	private void readDownloadingApp() {
		appInfo = BaseApplication.getInstance().getDownloadingApp();
		imageLoader = ImageLoader.getInstance(this);
		if (appInfo == null) {
			// error occured;
			showToast(getString(R.string.loading_page_result));
			finish();
		}

	}

	private void initViews() {
		appInfoView = findViewById(R.id.brain_appinfo);
		nameView = (TextView) appInfoView.findViewById(R.id.brain_appinfo_name);
		iconView = (ImageView) appInfoView.findViewById(R.id.brain_appinfo_icon);
		descriptionView = (TextView) appInfoView
				.findViewById(R.id.brain_appinfo_desc);
		downloadButton = (Button) appInfoView.findViewById(R.id.download_app_btn);
		galleryLayout = (LinearLayout) appInfoView
				.findViewById(R.id.brain_appinfo_gallery);
		backButton = (Button) appInfoView.findViewById(R.id.brain_appinfo_back);
		// Channel 0 uses the Chinese name and description and channel 1 the English ones. Other
		// channels keep whatever text the layout provides.
		switch(BaseApplication.getChannelType())
		{
			case 0:
				nameView.setText(appInfo.zhName);
				descriptionView.setText(appInfo.zhDesc);
				break;
			case 1:
				nameView.setText(appInfo.enName);
				descriptionView.setText(appInfo.enDesc);
				break;
			default:
				
		}
		this.imageLoader.displayImage(this.iconView, appInfo.icon);
	    downloadButton.setOnClickListener(this.downloadClickListener);
	    loadGallery();
	    backButton.setOnClickListener(new RecommendAppToRecommendClick(this));
	}
	private void loadGallery() {
	    // One item is inflated per image, in list order. A null or empty list leaves the gallery
	    // empty.
	    List<DownloadAppInfo.ImageInfo> images =   appInfo.images;
	    if ((images != null) && (images.size() != 0))
	    {
	      int i = 0;
	      while (i < images.size())
	      {
	        View item = this.layoutInflater.inflate(R.layout.activity_gallery_item, this.galleryLayout, false);
	        ImageView imageView = (ImageView)item.findViewById(R.id.id_index_gallery_item_image);
	        this.imageLoader.displayImage(imageView, images.get(i).url);
	        this.galleryLayout.addView(item);
	        i += 1;
	      }
	    }
	}
	/**
	 * Assigned in initViews. onDownloadStateUpdate also uses this field.
	 */
	Button downloadButton;
	private final View.OnClickListener downloadClickListener = new RecommendAppDownloadClick(this);
	@Override
	public void onDownloadStateUpdate(Context context, Intent intent) {
		String action = intent.getAction();
	    // Only broadcasts with this action and the shown app's package name are handled.
	    // Everything else is ignored.
	    if (action.equals("app_download_state_update")){
	    	String pchName = intent.getStringExtra("app_download_state_package");
	    	
	    	if (appInfo.packageName.equals(pchName)){
	    		// 123456 is the fallback used when no state extra is present, and such broadcasts
	    		// change nothing. A missing progress value reads as 1.
	    		int state = intent.getIntExtra("app_download_state", 123456);
	    		int progress = intent.getIntExtra("app_download_state_progress", 1);
	    		if (state != 123456){
	    			 // State 1 disables the button and shows progress, for example the download
	    			 // text followed by "...42%" when progress is 42.
	    			 if (state == 1){
	    		            downloadButton.setText(getString(R.string.download_app_download) + "..."
	    		              + progress + "%");
	    		            downloadButton.setEnabled(false);
	    		     }else if (state == 2){
	    		            downloadButton.setEnabled(true);
	    		            downloadButton.setText(getString(R.string.download_app_install));
	    		     }else if (state == 4){
	    		            // State 4 only changes the text and leaves the button's enabled
	    		            // setting as it was.
	    		            downloadButton.setText(getString(R.string.download_app_install_complet));
	    		     }else{
	    		            // Any other state re-enables the button with the plain download label.
	    		            downloadButton.setEnabled(true);
	    		            downloadButton.setText(getString(R.string.download_app_download));
	    		     }
	    			
	    		}
	    	}
	    	
	    }
		
	}
}
