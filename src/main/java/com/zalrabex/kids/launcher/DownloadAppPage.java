/*
 * Shows a detail page for one downloadable app and keeps its download button in step with download
 * broadcasts. initLayout reads the package name from the launching intent, and initViews then
 * builds the page: layout, channel-based description, a six-image gallery and a back button. The
 * download button gets its listener only after initViews has assigned it. Later,
 * onDownloadStateUpdate compares each broadcast's package with the stored packageName and rewrites
 * the button's label and enabled state.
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

public class DownloadAppPage extends BaseActivity {

	/**
	 * Set once in initLayout and compared again in every download broadcast, so it must hold the
	 * same package the page was opened for.
	 */
	String packageName;
	
	private Button downloadButton;

	private View appInfoView;
	private LinearLayout galleryLayout;
	private Button backButton;
	private TextView descView;
	private int[] imageIds;
	
	private String englishDescription = "Watch a different animated movie every day, then test your new knowledge with an interactive quiz. Featured Movie topics tie in to current events, historical milestones and figures, holidays, and more! This app is perfect for informal, exploratory learning at home or on the go. \n\nWant even more access to BrainPOP's award-winning content? Log in with your school's username (free!) or choose an optional in-app subscription. Give your kids the chance to explore hundreds of Science, Math, Social Studies, English, Engineering & Tech, Arts & Music, and Health subjects right on their mobile devices. All movies are close captioned, so it’s easy for them to read along. \n\nNew! In-App Subscription Options: \n\n“BrainPOP Explorer Subscription” – The free Featured Movie and its quiz plus four additional related movies and quizzes, rotating every day. $1.99 per month \n\n“BrainPOP Full Access Subscription” – The free Featured Movie and its quiz plus unlimited access to all of BrainPOP’s 750+ movies and quizzes. $6.99 per month \n\nSite subscribers can log in directly from the app to access all of BrainPOP's award-winning content at no additional cost. \n\nFor more than a decade, BrainPOP has been a trusted, go-to source of animated, educational content. With more than 11 million visits a month to our sites, we’re used by millions of students in thousands of schools, at home, and on mobile devices around the globe. \n\nThe more you know, the more you know!?";
	
	private String chineseDescription = "BrainPOP Featured Movie基本模式就是视频的阅读理解。 \n\n每天应用会推荐一个免费的视频，通常视频的长度在3、5分钟不等。视频或者介绍一个人物，或者介绍一个历史事件，或者介绍一个科学道理，内容精彩，而且还配有字幕。 \n\n在看完视频以后，每个视频都配有10个选择题。这些题目都是视频里讲解到了的知识点，帮助你巩固视频里的内容和语言点。 \n\n每天的视频选择的也很契合时宜，会根据当前的日期进行推荐。比如暑假要结束了，推荐的视频可能会是“Back to school”，孩子们要开学了的主题。 \n\n对于大多数儿童来说，每天的一个免费的推荐视频，已经基本能满足需求了，大概10分钟左右的学习时间。 但是如果你需要做更多的学习，应用也提供了收费的注册用户机制，注册以后，有七个大类、几十个小类的很多视频可以学习。内容涵盖了自然科学、数学、社会科学、技术、音乐和艺术、以及健康等基础知识。每个视频还会根据自己的类型，推荐一些相关视频。 \n\n";
	
	/**
	 * Built once per activity instance, bound to this page, and attached to the download button
	 * after the views exist.
	 */
	private final View.OnClickListener downloadClickListener = new DownloadAppInstallClick(this);
	
	@Override
	protected void initLayout() {
		Intent intent = getIntent();
		// This is the string extra under this key, not the int state read in
		// onDownloadStateUpdate; initViews calls equals on it, so it must be non-null.
		packageName = intent.getStringExtra("app_download_state");
		
		initViews();
		// Must come after initViews, because downloadButton is only assigned inside it.
		downloadButton.setOnClickListener(downloadClickListener);
	}

	private void initViews() {
		// The layout and every view field below are looked up only when the package matches this
		// exact name.
		if(packageName.equals("com.brainpop.brainpopfeaturedmovieandroid")){
			setContentView(R.layout.activity_down_app_page);
			appInfoView = findViewById(R.id.brain_appinfo);
			downloadButton = (Button) appInfoView.findViewById(R.id.download_app_btn);
			galleryLayout = (LinearLayout) appInfoView.findViewById(R.id.brain_appinfo_gallery);
			backButton = (Button) appInfoView.findViewById(R.id.brain_appinfo_back);
			descView = (TextView) appInfoView.findViewById(R.id.brain_appinfo_desc);
			((TextView) appInfoView.findViewById(R.id.brain_appinfo_name)).setText(getIntent().getStringExtra("sub_page_tip"));
		}
		
		// A new listener bound to this activity is attached each time the views are initialised.
		backButton.setOnClickListener(new DownloadAppToMainClick(this));
		
		// Channel type 0 selects the Chinese text; 1 and every other value fall through to the
		// English text.
		switch(BaseApplication.getChannelType()) {
		case 0:
			descView.setText(chineseDescription);
			break;
		case 1:
			descView.setText(englishDescription);
			break;
		default:
			descView.setText(englishDescription);
			break;
		}
		
		// Six drawables, each shown as one gallery item in this order.
		imageIds = new int[] {
			R.drawable.brain_appinfo1, R.drawable.brain_appinfo2, 
			R.drawable.brain_appinfo3, R.drawable.brain_appinfo4, 
			R.drawable.brain_appinfo5, R.drawable.brain_appinfo6
		};
		
		for(int i = 0; i < imageIds.length; i++) {
			// Passing galleryLayout with attachToRoot false gives the item layout params from its
			// parent without adding it; the explicit addView below does the adding.
			View item = layoutInflater.inflate(R.layout.activity_gallery_item, galleryLayout, false);
			
			ImageView imageView = (ImageView) item.findViewById(R.id.id_index_gallery_item_image);
			imageView.setImageResource(imageIds[i]);

			galleryLayout.addView(item);
		}
	}
	
	@Override
	public void onDownloadStateUpdate(Context context, Intent intent) {
		String action = intent.getAction();

		// Broadcasts with any other action are ignored.
		if (action.equals("app_download_state_update")) {
			String packageName = intent.getStringExtra("app_download_state_package");
			// The broadcast's package must match this page's package; updates for other apps are
			// dropped.
			if(this.packageName.equals(packageName)) {
				// 123456 marks a broadcast without a state
				int state = intent.getIntExtra("app_download_state", 123456);
				// If the extra is absent, progress defaults to 1.
				int progress = intent.getIntExtra("app_download_state_progress", 1);
				if (state != 123456) {
					// State 1 shows progress and disables the button. State 2 re-enables it with
					// the install label. State 4 changes only the text and leaves enabled as it
					// was. Any other state goes back to the download label, enabled for a retry.
					if (state == 1) {
						// For example, progress 42 yields the download label followed by "...42%".
						downloadButton.setText(getString(R.string.download_app_download) + "..." + (progress) + "%");
						downloadButton.setEnabled(false);
					} else if (state == 2) {
						downloadButton.setEnabled(true);
						downloadButton.setText(getString(R.string.download_app_install));
					} else if (state == 4) {
						downloadButton.setText(getString(R.string.download_app_install_complet));
					} else {
						downloadButton.setEnabled(true);
						downloadButton.setText(getString(R.string.download_app_download));
					}
				}
			}
		}
	}
}
