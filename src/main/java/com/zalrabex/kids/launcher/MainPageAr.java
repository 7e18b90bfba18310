/*
 * Builds and runs the launcher's home screen as a scene of 1024 by 560 units. c() loads the
 * background, one icon per entrance (picked by channel language), fountain and train tiles and the
 * train sound. d() uses those regions, so c() must run first; it then reads the train_bg.tmx map
 * and places the fountain, the moving train, the entrance icons and the character at the map's
 * object positions. A tap on an icon reaches openEntrancePage, which picks the page to open by
 * comparing the sprite's texture region with the stored ones. The back key and the go_jump_page
 * extra decide whether this page stays, exits or hands off to another activity.
 */
package com.zalrabex.kids.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.base.MyGameActivity;
import com.zalrabex.kids.launcher.entity.DownloadAppInfo;
import com.zalrabex.kids.launcher.entity.EntranceSprite;
import com.zalrabex.kids.launcher.entity.Train;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.b.b.d_2;

public class MainPageAr extends MyGameActivity
{
  /**
   * These bounds are used for the camera, the engine options, the background atlas and the
   * full-screen background sprite, so background art is expected at 1024 by 560.
   */
  private static final int CAMERA_WIDTH = 1024;
  private static final int CAMERA_HEIGHT = 560;
  /**
   * These strings must equal the object names in train_bg.tmx exactly, because addFountain and
   * addEntrances match them with case-sensitive equals.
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
  private org.andengine.opengl.d.d.g trainHeadTiles;
  private org.andengine.opengl.d.d.g trainBoxTiles;
  org.andengine.a.c.a_2 trainSound;
  private org.andengine.opengl.d.d.b backgroundRegion;
  private org.andengine.c.f.a_2 fountainSprite;
  protected org.andengine.c.d.e scene;
  private org.andengine.opengl.d.d.b educationRegion;
  private org.andengine.opengl.d.d.b mediaRegion;
  private org.andengine.opengl.d.d.b storyRegion;
  private org.andengine.opengl.d.d.b gameRegion;
  private org.andengine.opengl.d.d.b brandRegion;
  private org.andengine.opengl.d.d.b collectionsRegion;
  private org.andengine.opengl.d.d.b magicBoxRegion;
  private org.andengine.opengl.d.d.b settingRegion;
  /**
   * Both are set from the map's train_character object. While both are still zero, addCharacterTwo
   * and addCharacterThree do nothing.
   */
  private float characterX;
  private float characterY;
  private org.andengine.opengl.d.d.b characterRegion;
  private org.andengine.opengl.d.d.g fountainTiles;
  Train train;
  boolean trainSoundPlaying = false;
  /**
   * Keeps the character sprite from being attached twice. Later calls only reload its image into
   * the existing texture.
   */
  private boolean characterAdded = false;
  private org.andengine.opengl.d.a.a.a_2 characterTexture = null;
  private final org.andengine.c.f.c.a sceneTouchListener = new MainPageArSpriteTap(this);
  final Handler handler = new MainPageArHandler(this);
  /**
   * bindEntranceSprites fills these by tag after the map is read. Each stays null when the map has
   * no object of that type.
   */
  EntranceSprite educationSprite = null;
  EntranceSprite mediaSprite = null;
  EntranceSprite storySprite = null;
  EntranceSprite gameSprite = null;
  EntranceSprite brandSprite = null;
  EntranceSprite collectionsSprite = null;
  EntranceSprite magicBoxSprite = null;
  /**
   * This is registered on the scene only when the map loads, in d().
   */
  private d_2 updateHandler = new CollisionHandler(this);

  @Override
   protected void onCreate(Bundle pSavedInstanceState)
  {
    super.onCreate(pSavedInstanceState);
    try{
    Intent intent = getIntent();
    String extra = getIntent().getStringExtra("go_jump_page");
	// only the page the app was last on, the one SceneLauncherActivity names
	if(TextUtils.isEmpty(extra)==false&&!extra.equals(getClass().getName())&&extra.equals(BaseApplication.getCurrentActivityName()))
	{
		// The incoming intent is reused and only retargeted, so any extras it carries reach the
		// other page. Any exception is swallowed, which leaves the user on this page.
		intent.setClassName(MainPageAr.this, extra);
		startActivity(intent);
	}
    }catch(Exception e){
    	
	}
    
  }

  protected void onNewIntent(Intent pIntent)
  {
	  super.onNewIntent(pIntent);
	  
	  try{
	  String extra = pIntent.getStringExtra("go_jump_page");
	  // only the page the app was last on, the one SceneLauncherActivity names
	  if(TextUtils.isEmpty(extra)==false&&!extra.equals(getClass().getName())&&extra.equals(BaseApplication.getCurrentActivityName()))
	    {
	    	// Same hand-off as in onCreate, for an intent delivered to an already running
	    	// instance.
	    	pIntent.setClassName(this, extra);
	    	startActivity(pIntent);
	    }
	  }catch(Exception e)
	  {
		  
	  }
  }
  
  public void onBackPressed() 
  {
    Intent localIntent = new Intent("android.intent.action.MAIN");
    localIntent.addCategory("android.intent.category.HOME");
    // If this package resolves as the default home activity, back only shows the child-lock tip,
    // so a child cannot leave the launcher this way.
    if ("com.zalrabex.kids.launcher".equals(getPackageManager().resolveActivity(localIntent, 0).activityInfo.packageName))
    {
      showToast(getString(R.string.setting_child_lock_tip));
      return;
    }
    // Otherwise the activity closes and the whole app exits.
    finish();
    BaseApplication.exitApp();
  }

  @Override
  public synchronized void a()
  {
	  try{
	    super.a();  
	  }catch(Exception e){
		  
	  }
    // The flag is read with a default of false. The StartupTask is passed to a(...) only when the
    // flag is true, and the flag is then cleared so the next call does not queue it again.
    if (PreferenceUtils.getBoolean("user_config", "need_update_character", Boolean.valueOf(false)))
    {
      a(new StartupTask(this));
      PreferenceUtils.putBoolean("user_config", "need_update_character", Boolean.valueOf(false));
    }
    
  }

  @Override
  public org.andengine.b.c.b b()
  {
    UmengUpdateAgent.c(this);
    // The camera and the resolution both use the same 1024 by 560 constants, so scene coordinates
    // match the background size.
    org.andengine.b.a.b camera = new org.andengine.b.a.b(0.0F, 0.0F, CAMERA_WIDTH, CAMERA_HEIGHT);
    org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.LANDSCAPE_SENSOR, new org.andengine.b.c.a.e(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
    engineOptions.d().a(true);
    return engineOptions;
  }

  @Override
  protected void c()
  {
    org.andengine.opengl.d.a.a.b.a("gfx/");
    org.andengine.opengl.d.a.a.a_2 backgroundAtlas = new org.andengine.opengl.d.a.a.a_2(p(), CAMERA_WIDTH, CAMERA_HEIGHT, org.andengine.opengl.d.g.i);
    backgroundRegion = org.andengine.opengl.d.a.a.b.a(backgroundAtlas, this, "train_background1.png", 0, 0);
    backgroundAtlas.g();
   
    // The icon folder follows the channel: 0 uses zh/, 2 uses fr/, 3 uses ar/. Any other value
    // leaves the prefix empty, so those icons load without a language folder.
    String assetPath = "";
    switch(BaseApplication.getChannelType())
    {
    	case 0:	 
    		assetPath="zh/";
    		break;
    	case 2:
    		assetPath="fr/";
    		break;
    	case 3:
    		assetPath = "ar/";
    		break;
    }
    
    // Each icon gets its own atlas, sized to the icon's art and with the image placed at 0,0. New
    // art of a different size means these dimensions must change too.
    org.andengine.opengl.d.a.a.a_2 educationAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 118, 128, org.andengine.opengl.d.g.i);
    educationRegion = org.andengine.opengl.d.a.a.b.a(educationAtlas, this, assetPath+"education_icon.png", 0, 0);
    educationAtlas.g();
    org.andengine.opengl.d.a.a.a_2 mediaAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 109, 143, org.andengine.opengl.d.g.i);
    mediaRegion = org.andengine.opengl.d.a.a.b.a(mediaAtlas, this, assetPath+"media_icon.png", 0, 0);
    mediaAtlas.g();
    org.andengine.opengl.d.a.a.a_2 storyAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 109, 99, org.andengine.opengl.d.g.i);
    storyRegion = org.andengine.opengl.d.a.a.b.a(storyAtlas, this, assetPath+"story_icon.png", 0, 0);
    storyAtlas.g();
    org.andengine.opengl.d.a.a.a_2 gameAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 64, 110, org.andengine.opengl.d.g.i);
    gameRegion = org.andengine.opengl.d.a.a.b.a(gameAtlas, this, assetPath+"games_icon.png", 0, 0);
    gameAtlas.g();
 // 品牌专区
   	org.andengine.opengl.d.a.a.a_2 brandAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 120, 102, org.andengine.opengl.d.g.i);
    brandRegion = org.andengine.opengl.d.a.a.b.a(brandAtlas, this, assetPath+"brand_icon.png", 0, 0);
    brandAtlas.g();
    
//  加载收藏
    org.andengine.opengl.d.a.a.a_2 collectionsAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 94, 119, org.andengine.opengl.d.g.i);
    this.collectionsRegion = org.andengine.opengl.d.a.a.b.a(collectionsAtlas, this, assetPath+"collections_icon.png", 0, 0);
    collectionsAtlas.g();
    
//  加载魔法屋
    org.andengine.opengl.d.a.a.a_2 magicBoxAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 124, 114, org.andengine.opengl.d.g.i);
    magicBoxRegion = org.andengine.opengl.d.a.a.b.a(magicBoxAtlas, this, assetPath+"magic_Box_icon.png", 0, 0);
    magicBoxAtlas.g();
    
//  加载设置
    org.andengine.opengl.d.a.a.a_2 settingAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 64, 80, org.andengine.opengl.d.g.i);
    settingRegion = org.andengine.opengl.d.a.a.b.a(settingAtlas, this, assetPath+"setting_icon.png", 0, 0);
    settingAtlas.g();

    // 加载喷泉
    org.andengine.opengl.d.a.a.a_2 fountainAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 1200, 360, org.andengine.opengl.d.g.i);
    fountainTiles = org.andengine.opengl.d.a.a.b.a(fountainAtlas, this, "fountain_groups1.png", 0, 0, 10, 3);
    fountainAtlas.g();
    // 加载小火车头部
    org.andengine.opengl.d.a.a.a_2 trainHeadAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 800, 500, org.andengine.opengl.d.g.b);
    trainHeadTiles = org.andengine.opengl.d.a.a.b.a(trainHeadAtlas, this, "train_head_icon2.png", 0, 0, 8, 5);
    trainHeadAtlas.g();
    // 加载小火车车体
    org.andengine.opengl.d.a.a.a_2 trainBoxAtlas = new org.andengine.opengl.d.a.a.a_2(p(), 800, 300, org.andengine.opengl.d.g.b);
    trainBoxTiles = org.andengine.opengl.d.a.a.b.a(trainBoxAtlas, this, "train_box_icon2.png", 0, 0, 8, 3);
    trainBoxAtlas.g();
    org.andengine.a.c.b.a("mfx/");
    // If the sound fails to load, the error is ignored and trainSound stays null.
    try {
      trainSound = org.andengine.a.c.b.a(l.t(), this, "train_sound.ogg");
    }catch(Exception e){
    	
    }
  }

  final void addCharacterTwo()
  {

    // Only channel 3 shows a character, and only after addEntrances has stored a non-zero
    // position.
    if ((BaseApplication.getChannelType()==3)&&((characterX != 0.0F) || (characterY != 0.0F)))
    {
    	
      // The texture is created on the first call and then reused, so repeated calls draw into the
      // same 195 by 300 area.
      if (characterTexture == null)
      {
         characterTexture = new org.andengine.opengl.d.a.a.a_2(p(), 195, 300, org.andengine.opengl.d.g.i);
      }
      File file = AppDownloadManager.getInstance().getCharacterFile();
      // A saved custom character is used only when the file exists and has_save_character is true.
      // In every other case the bundled image is loaded.
      if ((file != null) && (file.exists()) && (PreferenceUtils.getBoolean("user_config", "has_save_character", false)))
      {
        org.andengine.opengl.d.a.a.a.c fileSource = org.andengine.opengl.d.a.a.a.c.a(file);
        if (characterRegion == null)
        {
          characterRegion = org.andengine.opengl.d.a.a.b.a(characterTexture, fileSource, 0, 0);
        }
        else
        {
          // When a region already exists, the new image is drawn into the same texture at 0,0. The
          // earlier region object is kept, so the attached sprite shows the new image.
          org.andengine.opengl.d.a.a.b.a(characterTexture, fileSource, 0, 0);
        }

      }
      else if (characterRegion == null)
        characterRegion = org.andengine.opengl.d.a.a.b.a(characterTexture, this, "train_character2.png", 0, 0);
      else
        org.andengine.opengl.d.a.a.b.a(characterTexture, this, "train_character2.png", 0, 0);

      // Only the first successful call builds the texture, creates the sprite and attaches it. The
      // scene.a call and attachChild both receive the same sprite.
      if (!characterAdded)
      {
        characterTexture.g();
        EntranceSprite localEntranceSprite = createCharacterSprite(false, characterX, this.characterY, characterRegion);
        scene.a(localEntranceSprite);
        scene.attachChild(localEntranceSprite);
        characterAdded = true;
      }
    }
  }
  
  /**
   * Same as addCharacterTwo except for the fallback image. addEntrances picks it when child_sex is
   * 0, which is also the default.
   */
  final void addCharacterThree()
  {
    if ((BaseApplication.getChannelType()==3)&&((characterX != 0.0F) || (characterY != 0.0F)))
    {
      if (characterTexture == null)
      {
         characterTexture = new org.andengine.opengl.d.a.a.a_2(p(), 195, 300, org.andengine.opengl.d.g.i);
      }
      File file = AppDownloadManager.getInstance().getCharacterFile();
      if ((file != null) && (file.exists()) && (PreferenceUtils.getBoolean("user_config", "has_save_character", false)))
      {
        org.andengine.opengl.d.a.a.a.c fileSource = org.andengine.opengl.d.a.a.a.c.a(file);
        if (characterRegion == null)
        {
          characterRegion = org.andengine.opengl.d.a.a.b.a(characterTexture, fileSource, 0, 0);
        }
        else
        {
          org.andengine.opengl.d.a.a.b.a(characterTexture, fileSource, 0, 0);
        }

      }
      else if (characterRegion == null)
        characterRegion = org.andengine.opengl.d.a.a.b.a(characterTexture, this, "train_character3.png", 0, 0);
      else
        org.andengine.opengl.d.a.a.b.a(characterTexture, this, "train_character3.png", 0, 0);

      if (!characterAdded)
      {
        characterTexture.g();
        EntranceSprite localEntranceSprite = createCharacterSprite(false, characterX, this.characterY, characterRegion);
        scene.a(localEntranceSprite);
        scene.attachChild(localEntranceSprite);
        characterAdded = true;
      }
    }
  }
  
  private EntranceSprite createCharacterSprite(boolean supportZoom, float pX, float pY, org.andengine.opengl.d.d.b region)
  {
    EntranceSprite sprite = new EntranceSprite(pX, pY, region, this.o());
    sprite.setSupportZoom(supportZoom);
    // The character gets its own ScrollListener instead of the shared sceneTouchListener, so its
    // taps do not go through the entrance handler.
    sprite.setSpriteClickListener(new ScrollListener(this));
    return sprite;
  }

  @Override
  protected org.andengine.c.d.e d()
  {
    org.andengine.d.a.n tmxMap = null;
    l.a(new org.andengine.c.h.c());
    scene = new org.andengine.c.d.e();
    // The background sprite is stretched over the full 1024 by 560 area.
    org.andengine.c.f.f backgroundSprite = new org.andengine.c.f.f(0.0F, 0.0F, CAMERA_WIDTH, CAMERA_HEIGHT, backgroundRegion, o());
    org.andengine.c.d.a.g background = new org.andengine.c.d.a.g(backgroundSprite);
    scene.a(background);

    try
    {
      org.andengine.d.a.c tmxLoader = new org.andengine.d.a.c(getAssets(), l.q(), org.andengine.opengl.d.g.f, o(), new NoopSceneListener(this));
      // If the map fails to load, tmxMap stays null. The scene is then returned with only its
      // background: no train, no entrances and no update handler.
      tmxMap = tmxLoader.a("train_bg.tmx");
    }
    catch (org.andengine.d.a.a.b.b e)
    {
      org.andengine.e.g.a.b(e);
    }
    if (tmxMap != null)
    {
      Iterator layers = tmxMap.i().iterator();
      while (layers.hasNext())
      {
        org.andengine.d.a.a_2 layer = (org.andengine.d.a.a_2)layers.next();
        scene.attachChild(layer);
      }

      // Only the first object group of the map is read.
      ArrayList<org.andengine.d.a.d> objects = tmxMap.j().get(0).d();
      // The fountain, the train and then the entrances are attached in this order, after the map
      // layers.
      addFountain(objects);
      initTrain();
      addEntrances(objects);
      
      if(train!=null){
        train.registerTouchArea(scene);
      }
      scene.c(true);
      scene.registerUpdateHandler(updateHandler);
    }
    return scene;
  }
  
  private void initTrain()
  {
    train = new Train();
    train.initTrain(trainHeadTiles, trainBoxTiles, o());
    train.attachChild(scene);
    scene.a(new TouchDelayListener(this));
    train.run();
 }
  /**
   * Only the first fountain object is used. The fountainSprite null check skips any later ones.
   */
  private void addFountain(ArrayList<org.andengine.d.a.d> objects)
  {
    for (org.andengine.d.a.d obj : objects)
    {
      if ((obj.a().equals(FOUNTAIN_TYPE)) && (fountainSprite == null))
      {
    	  fountainSprite = new TouchAreaAr(this, obj.c(), obj.d(), fountainTiles, o());
        fountainSprite.setScale(1.2F);
        fountainSprite.animate(100L);
        scene.attachChild(fountainSprite);
      }
    }
  }

  private void addEntrances(ArrayList<org.andengine.d.a.d> objects)
  {
    for (org.andengine.d.a.d obj : objects)
    {
      String type = obj.a();
      EntranceSprite sprite = null;
      if (type.equals(TRAIN_CHARACTER_TYPE))
      {
        characterX = obj.c();
        // The map value for the character is divided by three, so an object at 300 puts the
        // character at 100. The division is in float, so 301 gives about 100.33.
        characterY = (obj.d() / 3);
        // A missing child_sex preference reads as 0 and selects addCharacterThree. Any other value
        // selects addCharacterTwo.
        if (PreferenceUtils.getInt("user_config", "child_sex", 0) == 0)
          addCharacterThree();
        else
          addCharacterTwo();
      }
     else 
      {
	      if (type.equals(EDUCATION_TYPE))
	      {
	    	  sprite = createEntranceSprite(true, obj, educationRegion);
	        // Tags 110 to 116 are what bindEntranceSprites uses to find each entrance again. They
	        // must stay unique and in step with that method.
	        sprite.setTag(110);
	      }
	      else if (type.equals(MEDIA_TYPE))
	      {
	        sprite = createEntranceSprite(true, obj, mediaRegion);
	        sprite.setTag(111);
	      }
	      else if (type.equals(STORY_TYPE))
	      {
	    	  sprite = createEntranceSprite(true, obj, storyRegion);
	        sprite.setTag(112);
	      }
	      else if (type.equals(GAME_TYPE))
	      {
	    	  sprite = createEntranceSprite(true, obj, gameRegion);
	        sprite.setTag(113);
	      }
	      else if (type.equals(BRAND_TYPE))
	      {
	    	  sprite = createEntranceSprite(true, obj, brandRegion);
	        sprite.setTag(114);
	      }
	      else if (type.equals(COLLECTIONS_TYPE))
	      {
	    	  sprite = createEntranceSprite(true, obj, this.collectionsRegion);
	        sprite.setTag(115);
	      }
	      else if (type.equals(MAGIC_BOX_TYPE))
	      {
	    	  sprite = createEntranceSprite(true, obj, magicBoxRegion);
	        sprite.setTag(116);
	      }
	      else if(type.equals(SETTING_TYPE))
	      {
	    	  // The setting entrance gets no tag, so it has no field in bindEntranceSprites and
	    	  // enlargeEntrance never receives it from there.
	    	  sprite = createEntranceSprite(true, obj, settingRegion);
	      }
      }

      // Unknown object types, and the character which is attached on its own, leave sprite null
      // and add nothing here.
      if (sprite != null)
      {
        scene.a(sprite);
        scene.attachChild(sprite);
      }
    }
    // Binding runs after the loop, once every tagged sprite is already a child of the scene.
    bindEntranceSprites();
  }

  private EntranceSprite createEntranceSprite(boolean supportZoom, org.andengine.d.a.d localD, org.andengine.opengl.d.d.b region)
  {
    EntranceSprite sprite = new EntranceSprite(localD.c(), localD.d(), region, this.o());
    sprite.setSupportZoom(supportZoom);
    sprite.setSpriteClickListener(sceneTouchListener);
    return sprite;
  }

  void openEntrancePage(org.andengine.c.f.f sprite)
  {
    org.andengine.opengl.d.d.b region = sprite.getTextureRegion();
    // Every entrance has its own region object, so comparing by reference is enough to tell which
    // icon was tapped.
    if (region == educationRegion)
    {
      openPage(EducationPage.class);
    }
    else if (region == mediaRegion)
    {
    	try{
	      // If the player app is already on the device, it is launched and the method returns.
	      // Otherwise its download is started and the download page below is shown as well.
	      DownloadAppInfo localDownloadAppInfo = AppDownloadManager.getInstance().getBrainpopInfo();
	      if (localDownloadAppInfo != null)
	      {
	        if (localDownloadAppInfo.isExistDevice())
	        {
	          startActivity(localDownloadAppInfo.getIntent());
	          return;
	        }
	        AppDownloadManager.getInstance().downloadApp(localDownloadAppInfo);
	      }
	      
    	}catch(Exception e)
    	{
    		
    	}
        // This is reached when there is no app info, when the download was just started, or when
        // any exception was swallowed above.
        Intent localIntent = new Intent(this, DownloadAppPage.class);
        localIntent.putExtra("app_download_state", "com.brainpop.brainpopfeaturedmovieandroid");
        String tipString = "";
        // The tip language follows the channel: 0 is Chinese, 2 is French, 3 is Arabic. Every
        // other value, including 1, falls to the English default.
        switch(BaseApplication.getChannelType())
        {
          case 0:
            tipString="点击下载卡通播放器";
            break;
          default:
            tipString="Click to download Cartoon Player";
            break;
          case 2:
        	  tipString="Téléchargements de visionnage sur bandes dessinées";
              break;
          case 3:
        	  tipString="اضغط هنا لتحميل الكرتون لاعب"; 
        	  break;
        }
      localIntent.putExtra("sub_page_tip", tipString);
      startActivity(localIntent);
    }
    
    else if (region == storyRegion)
    {
      openPage(StoryPage.class);
    }
    else if (region == gameRegion)
    {
      openPage(GamePage.class);
    }
    else if (region == brandRegion)
    {
      openPage(BrandZonePage.class);
    }
    else if (region == collectionsRegion)
    {
      openPage(RecommendPage.class);
    }
    else if (region == magicBoxRegion)
    {
      openPage(MagicBoxPage.class);
    }
    else if (region == settingRegion)
    {
      openPage(SettingPage.class);
    }
  }
  
  private void bindEntranceSprites()
  {
    educationSprite = (EntranceSprite)scene.getChildByTag(110);
    mediaSprite = (EntranceSprite)scene.getChildByTag(111);
    storySprite = (EntranceSprite)scene.getChildByTag(112);
    gameSprite = (EntranceSprite)scene.getChildByTag(113);
    brandSprite = (EntranceSprite)scene.getChildByTag(114);
    collectionsSprite = (EntranceSprite)scene.getChildByTag(115);
    magicBoxSprite = (EntranceSprite)scene.getChildByTag(116);
  }
  
  void enlargeEntrance(EntranceSprite sprite)
  {
    // A null entrance is ignored. Otherwise the icon is enlarged and its tag is passed to the
    // train, if the train exists.
    if (sprite != null)
    {
      sprite.toBig();
      if(train!=null){
        train.updateAccelerated(true,sprite.getTag());
      }
    }
  }



}
