/*
 * Kids launcher home screen built as a game activity: the engine options fix a 1024x560 landscape
 * camera, c() loads per-language icon textures, animation sheets and a sound, and d() builds the
 * scene from the train_bg.tmx map, whose first object group places the fountain, the child's
 * avatar and the entrance icons. d() reads the texture fields that c() assigns, so c() must have
 * run first. Taps on entrance icons go through spriteTapListener to handleSpriteClick, which picks
 * the page by comparing the tapped sprite's texture region by identity. The MainPage* helper
 * classes all receive this activity and share its scene, train, textures and tagged sprites. The
 * music service is started on every resume and stopped on stop, destroy and the menu key.
 */
package com.zalrabex.kids.launcher;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.base.MyGameActivity;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.entity.EntranceSprite;
import com.zalrabex.kids.launcher.entity.Train;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;
import com.zalrabex.kids.launcher.manager.MusicService;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;

import org.andengine.b.b.d_2;

public class MainPage extends MyGameActivity{

	/**
	 * Camera and resolution size; the background atlas, the background sprite and the engine
	 * bounds all use it, so the background image maps 1:1 onto the 1024x560 view.
	 */
	private static final int SCREEN_WIDTH = 1024;
	private static final int SCREEN_HEIGHT = 560;
	
	/**
	 * Compared with equals against each TMX object's type string, so these must match the map's
	 * object types exactly, case included ("MagicBox", not "Magicbox").
	 */
	public static final String EDUCATION_TYPE = "Education";
	public static final String MEDIA_TYPE = "Media";
	public static final String STORY_TYPE = "Story";
	public static final String GAME_TYPE = "Game";
	public static final String BRAND_TYPE = "Brand";
	public static final String COLLECTIONS_TYPE = "Collections";
	public static final String MAGIC_BOX_TYPE = "MagicBox";
	public static final String SETTING_TYPE = "Setting";
	
	public static final String TRAIN_CHARACTER_TYPE = "train_character";
	
	public static final String FOUNTAIN_TYPE = "fountain";
	
	private static final String TAG = "MainPage";
	
	/**
	 * Null until initTrain runs, which only happens when the map loads, hence the null checks
	 * before use.
	 */
	Train train;
	
	//游戏资源
	//火车头
	private org.andengine.opengl.d.d.g trainHeadTexture;
	//火车箱
	private org.andengine.opengl.d.d.g trainBoxTexture;
	//火车启动声音
	org.andengine.a.c.a_2 trainSound;
	
	/** 场景的背景 */
	private org.andengine.opengl.d.d.b backgroundRegion;

	/**
	 * Created at most once: addFountain skips later fountain objects once this is set.
	 */
	private org.andengine.c.f.a_2 fountainSprite;
			
	/**
	 * The main scene this game uses for visual elements.
	 */
	protected org.andengine.c.d.e scene;

	//入口的纹理信息
	private org.andengine.opengl.d.d.b educationTexture;
	private org.andengine.opengl.d.d.b mediaTexture;
	private org.andengine.opengl.d.d.b storyTexture;
	private org.andengine.opengl.d.d.b gamesTexture;
	private org.andengine.opengl.d.d.b brandTexture;
	private org.andengine.opengl.d.d.b collectionsTexture;
	private org.andengine.opengl.d.d.b magicBoxTexture;
	private org.andengine.opengl.d.d.b settingTexture;
	
	//train_character
	private float characterX;
	/**
	 * characterX and characterY stay 0,0 until addEntrances reads the avatar object; both
	 * add-character methods treat 0,0 as "no position yet" and return early.
	 */
	private float characterY;
	private org.andengine.opengl.d.d.b characterTexture;
	
	private org.andengine.opengl.d.d.g fountainTexture;

	boolean trainSoundPlaying = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        Log.e(TAG, "start onCreate");
		
        // Relaunches the page named by the go_jump_page extra, reusing this intent retargeted to
        // that class. Any exception is swallowed so the home screen still appears.
        try {
        	Intent intent = getIntent();
			String gotoUrl = getIntent().getStringExtra("go_jump_page");
			// only the page the app was last on, the one SceneLauncherActivity names
			if(!TextUtils.isEmpty(gotoUrl) && !gotoUrl.equals(getClass().getName()) && gotoUrl.equals(BaseApplication.getCurrentActivityName())) {
				intent.setClassName(this, gotoUrl);
				startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Same check as onCreate, but on the new intent, because when the activity is reused
		// getIntent() still holds the old one.
		try {
			String gotoUrl = intent.getStringExtra("go_jump_page");
			// only the page the app was last on, the one SceneLauncherActivity names
			if(!TextUtils.isEmpty(gotoUrl) && !gotoUrl.equals(getClass().getName()) && gotoUrl.equals(BaseApplication.getCurrentActivityName())) {
				intent.setClassName(this, gotoUrl);
				startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onBackPressed() {
        // Resolves the current default home activity; if this package is home, back only shows the
        // child lock tip, otherwise it finishes and exits the whole app.
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo res = getPackageManager().resolveActivity(intent, 0);
        boolean isEquals = "com.zalrabex.kids.launcher".equals(res.activityInfo.packageName);
        if(isEquals) {
        	showToast(getString(R.string.setting_child_lock_tip));
        } else {
        	this.finish();
        	BaseApplication.exitApp();
        }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
        Log.e(TAG, "start onStart");
	}
	
	
	/**
	 * Exceptions from the superclass call are swallowed so the rest still runs. When
	 * need_update_character is set, a MainPageGenderTask is passed to a(...) and the flag is
	 * cleared at once, so one update request runs the task only once.
	 */
	@Override
	public synchronized void a() {
     
        Log.e(TAG, "start onResumeGame");
        try {
	        //忽略恢复游戏时的异常
	        super.a();
		} catch (Exception e) {
		}
		
		boolean hasAvatarUpdate = PreferenceUtils.getBoolean("user_config", "need_update_character", false);
		if(hasAvatarUpdate) {
			a(new  MainPageGenderTask(this));
			PreferenceUtils.putBoolean("user_config", "need_update_character", false);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Started on every resume; onStop, onDestroy and the menu key stop it, so music plays only
		// while this screen is in front.
		startService(new Intent(this, MusicService.class));
	}
	
	@Override
	public void onPause() {
		super.onPause();
        Log.e(TAG, "start onPause");
	}
	@Override
	protected void onDestroy() {
        super.onDestroy();
        stopService(new Intent(this, MusicService.class));
        Log.e(TAG, "start onDestroy");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
        Log.e(TAG, "start onRestart");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
        stopService(new Intent(this, MusicService.class));
        Log.e(TAG, "start onStop");
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here with a confirmation dialog, and handled is true so
            // super.onKeyDown never sees it.
            new AlertDialog.Builder(this).setTitle("退出").setMessage("确定退出吗？")
                .setPositiveButton("确定", new MainPageDialogConfirm(this))
                .setNegativeButton("取消", new MainPageDialogCancel(this)).show();
            handled = true;
        } else {
            // The menu key stops the music before the default handling.
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                stopService(new Intent(this, MusicService.class));
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
	
	//确定当前的屏幕尺寸
	@Override
	public org.andengine.b.c.b b() {
        UmengUpdateAgent.c(this);
	    //存储要显示的游戏的屏幕边界
	    org.andengine.b.a.b bounds = new org.andengine.b.a.b(0.0f, 0.0f, SCREEN_WIDTH, SCREEN_HEIGHT);
	    //配置显示引擎选项(强制横屏: 给定摄像和分辨率的容器对象, 如屏幕边界)
	    org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.LANDSCAPE_SENSOR,
	    		new org.andengine.b.c.a.e(SCREEN_WIDTH, SCREEN_HEIGHT), bounds);
	    engineOptions.d().a(true);
	    
	    return engineOptions;
	}

	//定义游戏资源信息
	@Override
	protected void c() {
		//游戏资源根路径
		org.andengine.opengl.d.a.a.b.a("gfx/");
		//1. Create a background texture as large as the camera, no stretching here.
		org.andengine.opengl.d.a.a.a_2 trainBgAtlas = new org.andengine.opengl.d.a.a.a_2(p(), SCREEN_WIDTH, SCREEN_HEIGHT, org.andengine.opengl.d.g.i);
		// The atlas is exactly camera-sized and the region is placed at 0,0, so the background
		// needs no scaling.
		this.backgroundRegion = org.andengine.opengl.d.a.a.b.a(trainBgAtlas, this,
		       "train_background.png", 0, 0);
		trainBgAtlas.g();
		
		//加载Education, Media, Story, Games, Brand, Collections, Magic box 的纹理图
		//语言的支持
		String assetPath = "";
		// Channel 0 gives "zh/", channel 2 gives "fr/", every other channel the unprefixed path.
		// For example, on channel 2 the education icon is read from "fr/education_icon.png". Only
		// the entrance icons use this prefix; the background, fountain, train and avatar images
		// are shared by all languages.
		switch (BaseApplication.getChannelType()) {
		case 0:
			// zh
			assetPath += "zh/";
			break;

		case 2:
			// fr
			assetPath += "fr/";
			break;

		default:
			assetPath = "";
			break;
		}
		
		//1. Education资源
		org.andengine.opengl.d.a.a.a_2 educationAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 118, 128, org.andengine.opengl.d.g.i);
		educationTexture = org.andengine.opengl.d.a.a.b.a(educationAtlas, this, assetPath + "education_icon.png", 0, 0);
		educationAtlas.g();
		
		//2. Media资源
		org.andengine.opengl.d.a.a.a_2 mediaAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 109, 143, org.andengine.opengl.d.g.i);
		mediaTexture = org.andengine.opengl.d.a.a.b.a(mediaAtlas, this, assetPath + "media_icon.png", 0, 0);
		mediaAtlas.g();
		
		//3. Story资源
		org.andengine.opengl.d.a.a.a_2 storyAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 109, 99, org.andengine.opengl.d.g.i);
		storyTexture = org.andengine.opengl.d.a.a.b.a(storyAtlas, this, assetPath + "story_icon.png", 0, 0);
		storyAtlas.g();
		
		//4. Game资源
		org.andengine.opengl.d.a.a.a_2 gameAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 64, 110, org.andengine.opengl.d.g.i);
		gamesTexture = org.andengine.opengl.d.a.a.b.a(gameAtlas, this, assetPath + "games_icon.png", 0, 0);
		gameAtlas.g();
		
		//5. Brand资源
		org.andengine.opengl.d.a.a.a_2 brandAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 120, 102, org.andengine.opengl.d.g.i);
		brandTexture = org.andengine.opengl.d.a.a.b.a(brandAtlas, this, assetPath + "brand_icon.png", 0, 0);
		brandAtlas.g();
		
		//6. Collections资源
		org.andengine.opengl.d.a.a.a_2 collectionsAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 94, 119, org.andengine.opengl.d.g.i);
		collectionsTexture = org.andengine.opengl.d.a.a.b.a(collectionsAtlas, this, assetPath + "collections_icon.png", 0, 0);
		collectionsAtlas.g();
		
		//7. MagicBox资源
		org.andengine.opengl.d.a.a.a_2 magicBoxAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 124, 114, org.andengine.opengl.d.g.i);
		magicBoxTexture = org.andengine.opengl.d.a.a.b.a(magicBoxAtlas, this, assetPath + "magic_Box_icon.png", 0, 0);
		magicBoxAtlas.g();
	
		//8. setting资源
		org.andengine.opengl.d.a.a.a_2 settingAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 64, 80, org.andengine.opengl.d.g.i);
		settingTexture = org.andengine.opengl.d.a.a.b.a(settingAtlas, this, assetPath + "setting_icon.png", 0, 0);
		settingAtlas.g();
		
		//喷泉动画
		org.andengine.opengl.d.a.a.a_2 fountainAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 1200, 360, org.andengine.opengl.d.g.i);
		// Unlike the icons, the fountain sheet is read with two extra arguments (10, 3), as are
		// the train sheets below (8, 5 and 8, 3).
		fountainTexture = org.andengine.opengl.d.a.a.b.a(fountainAtlas, this, "fountain_groups.png", 0, 0, 10, 3);
		fountainAtlas.g();
		
		org.andengine.opengl.d.a.a.a_2 trainHeadAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 800, 500, org.andengine.opengl.d.g.b);
		trainHeadTexture = org.andengine.opengl.d.a.a.b.a(trainHeadAtlas, this, "train_head_icon2.png", 0, 0, 8, 5);
		trainHeadAtlas.g();
		
		org.andengine.opengl.d.a.a.a_2 trainBoxAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 800, 300, org.andengine.opengl.d.g.b);
		trainBoxTexture = org.andengine.opengl.d.a.a.b.a(trainBoxAtlas, this, "train_box_icon2.png", 0, 0, 8, 3);
		trainBoxAtlas.g();
		
		//火车发动音效
		org.andengine.a.c.b.a("mfx/");
		// If loading fails the exception is dropped and trainSound stays null.
		try {
			trainSound = org.andengine.a.c.b.a(l.t(), this, "train_sound.ogg");
		} catch (Exception e) {
		}
	}

	/**
	 * 小孩头像资源的初始化处理
	 */
	private org.andengine.opengl.d.a.a.a_2 characterAtlas = null;
	/**
	 * Used when child_sex is 1. The atlas is created once, on first call. A saved avatar file is
	 * used only when it exists and has_save_character is true; otherwise the bundled
	 * train_character.png is used. The first load keeps its region in characterTexture, and later
	 * loads write into the same atlas at 0,0 without replacing that field. The sprite is attached
	 * only once, guarded by characterAdded.
	 */
	final void addCharacterSprite() {
		
		if((characterX == 0.0f && characterY == 0.0f)) return;
		
		if(characterAtlas == null) {
			characterAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 195, 300, org.andengine.opengl.d.g.i);
		}
	
		//先从共享参数中读取头像的保存信息, 再读取保存头像.
		File file = AppDownloadManager.getInstance().getCharacterFile();
		if(file != null && file.exists() && PreferenceUtils.getBoolean("user_config", "has_save_character", false)) {
			org.andengine.opengl.d.a.a.a.c charTextTureStrategy = org.andengine.opengl.d.a.a.a.c.a(file);
			if(characterTexture == null) {
				characterTexture = org.andengine.opengl.d.a.a.b.a(characterAtlas, charTextTureStrategy, 0, 0);
			} else {
				org.andengine.opengl.d.a.a.b.a(characterAtlas, charTextTureStrategy, 0, 0);
			}
		} else {
			if(characterTexture == null) {
				characterTexture = org.andengine.opengl.d.a.a.b.a(characterAtlas, this, "train_character.png", 0, 0);
			} else {
				org.andengine.opengl.d.a.a.b.a(characterAtlas, this, "train_character.png", 0, 0);
			}
		}
		
		if(!characterAdded) {
			characterAtlas.g();
			EntranceSprite characterSprite = createCharacterSprite(false, characterX, characterY, characterTexture);
			this.scene.a(characterSprite);
			this.scene.attachChild(characterSprite);
			characterAdded = true;
		}
	}
	/**
	 * Used when child_sex is 0; it runs the same steps as addCharacterSprite and shares
	 * characterAtlas, characterTexture and characterAdded with it.
	 */
	final void addCharacterSpriteAlt() {

		if((characterX == 0.0f && characterY == 0.0f)) return;
		
		if(characterAtlas == null) {
			characterAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 195, 300, org.andengine.opengl.d.g.i);
		}
	
		//先从共享参数中读取头像的保存信息, 再读取保存头像.
		File file = AppDownloadManager.getInstance().getCharacterFile();
		if(file != null && file.exists() && PreferenceUtils.getBoolean("user_config", "has_save_character", false)) {
			org.andengine.opengl.d.a.a.a.c charTextTureStrategy = org.andengine.opengl.d.a.a.a.c.a(file);
			if(characterTexture == null) {
				characterTexture = org.andengine.opengl.d.a.a.b.a(characterAtlas, charTextTureStrategy, 0, 0);
			} else {
				org.andengine.opengl.d.a.a.b.a(characterAtlas, charTextTureStrategy, 0, 0);
			}
		} else {
			if(characterTexture == null) {
				characterTexture = org.andengine.opengl.d.a.a.b.a(characterAtlas, this, "train_character.png", 0, 0);
			} else {
				org.andengine.opengl.d.a.a.b.a(characterAtlas, this, "train_character.png", 0, 0);
			}
		}
		
		if(!characterAdded) {
			characterAtlas.g();
			EntranceSprite characterSprite = createCharacterSprite(false, characterX, characterY, characterTexture);
			this.scene.a(characterSprite);
			this.scene.attachChild(characterSprite);
			characterAdded = true;
		}
	}

/**
 * Set once the avatar sprite is in the scene, so reloading the avatar image never attaches a
 * second sprite.
 */
private boolean characterAdded = false;
	
	/**
	 * Avatar sprites get MainPageSceneOpener as their click listener instead of the shared
	 * spriteTapListener, and never zoom.
	 */
	private EntranceSprite createCharacterSprite(boolean    supportZoom,
            										  float    pX,
				                                      float    pY,
				                                      org.andengine.opengl.d.d.b pTextureRegion) {
		EntranceSprite entraceSprite = new EntranceSprite(pX, pY, pTextureRegion, o());
		entraceSprite.setSupportZoom(supportZoom);
		entraceSprite.setSpriteClickListener(new MainPageSceneOpener(this));
		return entraceSprite;
	}
	

	//3. 定义游戏场景
	@Override
	protected org.andengine.c.d.e d() {
		
		//定义场景中图片的剪裁策略
		l.a(new org.andengine.c.h.c());
		//创建游戏场景
      	scene = new org.andengine.c.d.e();
      	// Background sprite covering the full 1024x560 camera, set as the scene background before
      	// any map layers are attached.
      	org.andengine.c.d.a.g backgroundTMXSprite = new org.andengine.c.d.a.g(new org.andengine.c.f.f(0.0f, 0.0f,
      			SCREEN_WIDTH, SCREEN_HEIGHT, backgroundRegion, o()));
      	scene.a(backgroundTMXSprite);

		org.andengine.d.a.n tmxLayers = null;
		try {
			// A failed map load is logged and tmxLayers stays null; the scene is then returned
			// with only its background, no layers, entrances, train, touch areas or update
			// handler.
			org.andengine.d.a.c tmxloader = new org.andengine.d.a.c(this.getAssets(), l.q(), org.andengine.opengl.d.g.f, o(), new MainPageNoopListener(this));
			tmxLayers = tmxloader.a("train_bg.tmx");
		} catch (org.andengine.d.a.a.b.b e) {
			org.andengine.e.g.a.b(e);
		}
		
		if(tmxLayers != null) {
			
			//add local to group
			for(org.andengine.d.a.a_2 layer : tmxLayers.i()) {
				scene.attachChild(layer);
			}
			
			// Only the first object group is read; every fountain, avatar and entrance position
			// comes from it.
			org.andengine.d.a.e objectGroup = tmxLayers.j().get(0);
			ArrayList<org.andengine.d.a.d> entranceObjects = objectGroup.d();
			//添加喷泉
			addFountain(entranceObjects);
			
			//添加动画
			initTrain();
			
			//添加入口图标
			addEntrances(entranceObjects);
		
			if(train != null) {
				train.registerTouchArea(scene);
			}
			
			scene.c(true);
			// Registered only on the map path, so without a map the collision updater never runs.
			scene.registerUpdateHandler(updateHandler);
			return scene;
		}
		
		
		return scene;
	}
	
	/**
	 * Builds the train from the two sheets, attaches it to the scene, adds a MainPageTouchDelay to
	 * the scene and starts it. Callers register its touch area afterwards.
	 */
	private void initTrain() {
		train = new Train();
		train.initTrain(trainHeadTexture, trainBoxTexture, o());
		train.attachChild(scene);
		scene.a(new MainPageTouchDelay(this));
		train.run();
	}
	
	//添加喷泉动画
	private void addFountain(ArrayList<org.andengine.d.a.d> entranceObjects) {
		// Any object of type "fountain" creates the sprite at the object's position, scaled by
		// 1.2.
		for (org.andengine.d.a.d pTMXObject : entranceObjects) {
			if(pTMXObject.a().equals(FOUNTAIN_TYPE)) {
				if(fountainSprite == null) {
					fountainSprite = new MainPageTouchArea(this, pTMXObject.c(),
							pTMXObject.d(), fountainTexture, o());
					fountainSprite.setScale(1.2f);
					fountainSprite.animate(100);
					scene.attachChild(fountainSprite);
				}
			}
		}
	}
	
	//添加入口图标
	private void addEntrances(ArrayList<org.andengine.d.a.d> entranceObjects) {
		EntranceSprite entranceSprite = null;
		for (org.andengine.d.a.d pTMXObject : entranceObjects) {
			
			String objectType = pTMXObject.a();
			entranceSprite = null;
			//添加小宝贝的头像
			if(objectType.equals(TRAIN_CHARACTER_TYPE)) {
				
					characterX = pTMXObject.c();
					// The map y is divided by 3; for example, an object at y 300 puts the avatar
					// at y 100.
					characterY = pTMXObject.d() / 3;
					
					//根据性别添加头像
					int sex = PreferenceUtils.getInt("user_config", "child_sex", 0);
					// child_sex 0 picks addCharacterSpriteAlt and 1 picks addCharacterSprite; any
					// other value adds no avatar. Either way continue skips the entrance checks
					// for this object.
					if(sex == 0) {
						addCharacterSpriteAlt();
					}
					
					if(sex == 1) {
						addCharacterSprite();
					}
					
					continue;
			}
			
			//继续添加其他图标的图片
			if(objectType.equals(EDUCATION_TYPE)) {
				entranceSprite = createEntranceSprite(true, pTMXObject, educationTexture);
				// Tags 110 to 116 let bindEntranceSprites find these sprites again and are passed
				// to the train as the tapped icon's id. The setting icon gets no tag.
				entranceSprite.setTag(110);
			} else if(objectType.equals(MEDIA_TYPE)) {
				entranceSprite = createEntranceSprite(true, pTMXObject, mediaTexture);
				entranceSprite.setTag(111);
			} else if(objectType.equals(STORY_TYPE)) {
				entranceSprite = createEntranceSprite(true, pTMXObject, storyTexture);
				entranceSprite.setTag(112);
			} else if(objectType.equals(GAME_TYPE)) {
				entranceSprite = createEntranceSprite(true, pTMXObject, gamesTexture);
				entranceSprite.setTag(113);
			} else if(objectType.equals(BRAND_TYPE)) {
				entranceSprite = createEntranceSprite(true, pTMXObject, brandTexture);
				entranceSprite.setTag(114);
			} else if(objectType.equals(COLLECTIONS_TYPE)) {
				entranceSprite = createEntranceSprite(true, pTMXObject, collectionsTexture);
				entranceSprite.setTag(115);
			} else if(objectType.equals(MAGIC_BOX_TYPE)) {
				entranceSprite = createEntranceSprite(true, pTMXObject, magicBoxTexture);
				entranceSprite.setTag(116);
			} else if(objectType.equals(SETTING_TYPE)) {
				entranceSprite = createEntranceSprite(true, pTMXObject, settingTexture);
			}
			
			// Types with no match, such as "fountain" (already handled by addFountain), leave
			// entranceSprite null and are skipped.
			if(entranceSprite != null) {
				scene.a(entranceSprite);
				scene.attachChild(entranceSprite);
			}
		}
		
		//绑定所有的入口对象, 用于点击的动画的处理
		bindEntranceSprites();
	}
	
	/**
	 * Places the icon at the TMX object's position and gives it the shared spriteTapListener,
	 * which is how taps reach handleSpriteClick.
	 */
	private EntranceSprite createEntranceSprite(boolean    supportZoom,
			                                    final  org.andengine.d.a.d pTMXObject, 
			                                    final  org.andengine.opengl.d.d.b pTextureRegion) {
		EntranceSprite entraceSprite = new EntranceSprite(pTMXObject.c(), 
											               pTMXObject.d(), 
											               pTextureRegion, 
											               o());
		//是否支持点击后有放大效果
		entraceSprite.setSupportZoom(supportZoom);
		entraceSprite.setSpriteClickListener(spriteTapListener);
		return entraceSprite;
	}
	
	/**
	 * Texture regions are compared by reference; this works because c() creates each region once
	 * and each icon has its own region.
	 */
	void handleSpriteClick(final org.andengine.c.f.f pTappedSprite) {
		org.andengine.opengl.d.d.b textureRegion = pTappedSprite.getTextureRegion();
		if(textureRegion == educationTexture) {//跳到Education页面
			openPage(EducationPage.class);
		} else if(textureRegion == mediaTexture) {//Media Page
			// If the app info exists and the app is installed it is launched and nothing else
			// happens. If it is not installed a download starts, and the download page below still
			// opens; a null info or any exception also falls through to that page.
			try {

				DownloadAppInfo info = AppDownloadManager.getInstance().getBrainpopInfo();
				if(info != null) {
					if(info.isExistDevice()) {
						startActivity(info.getIntent());
						return;
					} else {
						AppDownloadManager.getInstance().downloadApp(info);
					}
				}
			} catch (Exception e) {
			}

			Intent intent = new Intent(this, DownloadAppPage.class);
			intent.putExtra("app_download_state", "com.brainpop.brainpopfeaturedmovieandroid");
			// English default, replaced for channels 2, 3 and 0; other channels keep it.
			String subTip = "Click to download Cartoon Player";
			
			switch (BaseApplication.getChannelType()) {
			case 2:
				subTip = "T\u00e9l\u00e9chargements de visionnage sur bandes dessin\u00e9es";
				break;
				
			case 3:
				subTip = "\u0627\u0636\u063a\u0637 \u0647\u0646\u0627 \u0644\u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0643\u0631\u062a\u0648\u0646 \u0644\u0627\u0639\u0628";
				break;
				
			case 0:
				subTip = "点击下载卡通播放器";
				break;

			default:
				break;
			}
			
			intent.putExtra("sub_page_tip", subTip);
			startActivity(intent);
		} else if(textureRegion == storyTexture) {//Story Page
			openPage(StoryPage.class);
		} else if(textureRegion == gamesTexture) {//游戏专区
			openPage(GamePage.class);
		} else if(textureRegion == brandTexture) {//品牌专区
			openPage(BrandZonePage.class);
		} else if(textureRegion == collectionsTexture) {//我的收藏
			// Until first_coll is true the help screen opens with "coll" instead of the
			// collections page; the magic box branch below does the same with first_magic and
			// "magic".
			if(PreferenceUtils.getBoolean("show_help", "first_coll", false)) {
				openPage(RecommendPage.class);
			} else {
				Intent intent = new Intent(this, ShowFunctionActivity.class);
				intent.putExtra("show_help", "coll");
				startActivity(intent);
			}
		} else if(textureRegion == magicBoxTexture) {
			if(PreferenceUtils.getBoolean("show_help", "first_magic", false)) {
				openPage(MagicBoxPage.class);
			} else {
				Intent intent = new Intent(this, ShowFunctionActivity.class);
				intent.putExtra("show_help", "magic");
				startActivity(intent);
			}
		} else if(textureRegion == settingTexture) {
			openPage(SettingPage.class);
		}
	}
	
	/**
	 * One listener instance shared by all entrance sprites.
	 */
	private final org.andengine.c.f.c.a spriteTapListener = new MainPageSpriteTapListener(this);
	
	/**
	 * 点击放大
	 */
	EntranceSprite educationSprite = null;
	EntranceSprite mediaSprite = null;
	EntranceSprite storySprite = null;
	EntranceSprite gamesSprite = null;
	EntranceSprite brandSprite = null;
	EntranceSprite collectionsSprite = null;
	EntranceSprite magicBoxSprite = null;
	
	/**
	 * getChildByTag gives null when no sprite carries the tag, for example when the map has no
	 * such object, and playEntranceAnimation tolerates a null sprite. The setting icon has no tag,
	 * so it has no field here.
	 */
	private void bindEntranceSprites() {
		educationSprite = (EntranceSprite)scene.getChildByTag(110);
		mediaSprite = (EntranceSprite)scene.getChildByTag(111);
		storySprite = (EntranceSprite)scene.getChildByTag(112);
		gamesSprite = (EntranceSprite)scene.getChildByTag(113);
		brandSprite = (EntranceSprite)scene.getChildByTag(114);
		collectionsSprite = (EntranceSprite)scene.getChildByTag(115);
		magicBoxSprite = (EntranceSprite)scene.getChildByTag(116);
	}
	
	/**
	 * Enlarges the icon and passes its tag to the train. For example, tapping the games icon
	 * passes 113.
	 */
	void playEntranceAnimation(EntranceSprite entranceSprite) {
		//添加动画
		if(entranceSprite != null) {
			entranceSprite.toBig();
			if(train != null) {
				train.updateAccelerated(true, entranceSprite.getTag());
			}
		}
	}
	
	//场景的更新处理器
	private d_2 updateHandler = new MainPageCollisionUpdater(this);
	
	/**
	 * Created during field initialization, so it exists before onCreate runs.
	 */
	final Handler handler = new MainPageHandler(this);
}
