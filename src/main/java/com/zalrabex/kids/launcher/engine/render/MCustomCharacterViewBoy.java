/*
 * Shows a boy character built from stacked layer views, where visibility encodes the outfit: one
 * hat of nine, one dress of nine, and any mix of nine accessories. init inflates the layout,
 * caches every layer, restores the stored choices through loadState from PreferenceUtils under the
 * TAG group, and then scales the parent to the screen width. showHat, showDress and showBag switch
 * layers; saveState writes visibilities and slot numbers back and hands a drawing-cache image to
 * AppDownloadManager. Overriding invalidate ties every visual change to a rescale of the parent,
 * so layer changes and scaling always happen together.
 */
package com.zalrabex.kids.launcher.engine.render;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.zalrabex.kids.launcher.R;
import com.zalrabex.kids.launcher.base.BaseApplication;
import com.zalrabex.kids.launcher.manager.AppDownloadManager;
import com.zalrabex.kids.launcher.utils.PreferenceUtils;
import com.zalrabex.kids.launcher.utils.ViewScaleUtil;

/**
 * 自定义男生人物装扮
 * */
public class MCustomCharacterViewBoy extends AbsoluteLayout{
    public static final String TAG = "MCustomCharacterViewBoy";
    /**
     * Hat slot numbers, stored under HAT_KEY. showHat maps them to layers out of field order: 0
     * capsView, 1 topperView, 2 aladdinHatView, 3 blueHatView, 4 windMirrorView, 5 baronHatView, 6
     * europeanHatView, 7 cowboyHatView, 8 magicHatView. Saved preferences hold only the number, so
     * changing this mapping changes what existing saves show.
     */
    public static final int HAT_SLOT_0 = 0;
    public static final int HAT_SLOT_1 = 1;
    public static final int HAT_SLOT_2 = 2;
    public static final int HAT_SLOT_3 = 3;
    public static final int HAT_SLOT_4 = 4;
    public static final int HAT_SLOT_5 = 5;
    public static final int HAT_SLOT_6 = 6;
    public static final int HAT_SLOT_7 = 7;
    public static final int HAT_SLOT_8 = 8;
    /**
     * Bag slots are used only by showBag: 0 blue bag, 1 interphone, 2 magic wand, 3 cowboy whip, 4
     * gray book, 5 radish, 6 scimitar, 7 sword, 8 vest and cane. They are not stored themselves;
     * saveState records each accessory's visibility instead.
     */
    public static final int BAG_SLOT_0 = 0;
    public static final int BAG_SLOT_1 = 1;
    public static final int BAG_SLOT_2 = 2;
    public static final int BAG_SLOT_3 = 3;
    public static final int BAG_SLOT_4 = 4;
    public static final int BAG_SLOT_5 = 5;
    public static final int BAG_SLOT_6 = 6;
    public static final int BAG_SLOT_7 = 7;
    public static final int BAG_SLOT_8 = 8;
    /**
     * Preference keys for the accessory flags, read and written under the TAG group; renaming a
     * key makes previously saved choices read as false.
     */
    public static final String BLUEBAG_KEY = "bluebag_b";
    public static final String INTERPHONE_KEY = "interphone";
    public static final String MAGICWAND_KEY = "magicwand";
    public static final String COWBOYSWHIP_KEY = "cowboyswhip";
    public static final String GRAYBOOK_KEY = "graybook";
    public static final String RADISH_KEY = "radish";
    public static final String SCIMITAR_KEY = "scimitar";
    public static final String SWORD_KEY = "sword";
    public static final String VESTCANE_KEY = "vestcane";
    public static final String OTHER_KEY = "other";
    /**
     * Dress slot n shows dress(n+1)View, so DRESS_SLOT_0 is dress1View and DRESS_SLOT_8 is
     * dress9View.
     */
    public static final int DRESS_SLOT_0 = 0;
    public static final int DRESS_SLOT_1 = 1;
    public static final int DRESS_SLOT_2 = 2;
    public static final int DRESS_SLOT_3 = 3;
    public static final int DRESS_SLOT_4 = 4;
    public static final int DRESS_SLOT_5 = 5;
    public static final int DRESS_SLOT_6 = 6;
    public static final int DRESS_SLOT_7 = 7;
    public static final int DRESS_SLOT_8 = 8;
    /**
     * Keys for the stored hat and dress slot numbers.
     */
    public static final String HAT_KEY = "hat";
    public static final String DRESS_KEY = "dress";


    /**
     * Neither constructor inflates anything; every layer field stays null until init runs.
     */
    public MCustomCharacterViewBoy(Context context) {
        super(context);
    }

    public MCustomCharacterViewBoy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 当前帽子序号
     * */
    private int hatIndex;

    /**
     * 当前衣服序号
     * */
    private int dressIndex;

    /**
     * 蓝包
     * */
    private View blueBagView;
    /**
     * 对讲机
     * */
    private View interphoneView;
    /**
     * 魔法棒
     * */
    private View magicWandView;
    /**
     * 牛仔鞭
     * */
    private View cowboySwhipView;
    /**
     * 灰色书本
     * */
    private View grayBookView;
    /**
     * 萝卜
     * */
    private View radishView;
    /**
     * 弯刀
     * */
    private View scimitarView;
    /**
     * 剑
     * */
    private View swordView;
    /**
     * 白色马甲，拐杖
     * */
    private View vestCaneView;
    /**
     * root
     * */
    View rootView;

    /**
     * The nine dress layers; showDress keeps exactly one visible for any slot from 0 to 8.
     */
    private View dress1View;
    private View dress2View;
    private View dress3View;
    private View dress4View;
    private View dress5View;
    private View dress6View;
    private View dress7View;
    private View dress8View;
    private View dress9View;

    /**
     * Hat layers; their field order is not slot order, see showHat.
     */
    private View aladdinHatView;
    private View baronHatView;
    private View blueHatView;
    private View capsView;
    private View cowboyHatView;
    private View europeanHatView;
    private View magicHatView;
    private View topperView;
    private View windMirrorView;

    /**
     * Must run after this view has a parent, because scaleParent at the end casts and uses
     * getParent().
     */
    public void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        setBackgroundColor(Color.TRANSPARENT);
        // With a non-null root, inflate attaches the layout's children to this view and returns
        // this view, so rootView is this layout itself.
        rootView = inflater.inflate(R.layout.custom_character_boy_layout, this);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        blueBagView = rootView.findViewById(R.id.character_bluebag_b);
        magicWandView =rootView.findViewById(R.id.character_boy_magicwand);
        cowboySwhipView =rootView.findViewById(R.id.character_cowboyswhip);
        grayBookView =rootView.findViewById(R.id.character_graybook);
        radishView =rootView.findViewById(R.id.character_radish);
        scimitarView =rootView.findViewById(R.id.character_scimitar);
        swordView =rootView.findViewById(R.id.character_sword);
        vestCaneView =rootView.findViewById(R.id.character_white_vest_cane);
        interphoneView = rootView.findViewById(R.id.character_boy_interphone);

        aladdinHatView = rootView.findViewById(R.id.character_boy_aladdinhat);
        baronHatView = rootView.findViewById(R.id.character_boy_baronhat);
        blueHatView = rootView.findViewById(R.id.character_boy_bluehat);
        capsView = rootView.findViewById(R.id.character_boy_caps);
        cowboyHatView = rootView.findViewById(R.id.character_boy_cowboyhat);
        europeanHatView = rootView.findViewById(R.id.character_boy_europeanhat);
        magicHatView = rootView.findViewById(R.id.character_boy_magichat);
        topperView = rootView.findViewById(R.id.character_boy_topper);
        windMirrorView = rootView.findViewById(R.id.character_boy_windmirror);

        dress1View = rootView.findViewById(R.id.character_boy_dress1);
        dress2View = rootView.findViewById(R.id.character_boy_dress2);
        dress3View = rootView.findViewById(R.id.character_boy_dress3);
        dress4View = rootView.findViewById(R.id.character_boy_dress4);
        dress5View = rootView.findViewById(R.id.character_boy_dress5);
        dress6View = rootView.findViewById(R.id.character_boy_dress6);
        dress7View = rootView.findViewById(R.id.character_boy_dress7);
        dress8View = rootView.findViewById(R.id.character_boy_dress8);
        dress9View = rootView.findViewById(R.id.character_boy_dress9);
        // loadState calls showHat and showDress, whose invalidate also runs scaleParent, so the
        // parent is already scaled more than once by the end of init.
        loadState();
        scaleParent();
    }

    /**
     * 读取配置数据
     * */
    public void loadState(){
        // A missing key reads as false, so accessories start hidden until something is saved.
        boolean isChecked_bluebag = PreferenceUtils.getBoolean(TAG,BLUEBAG_KEY, false);
        blueBagView.setVisibility(isChecked_bluebag ? VISIBLE : GONE);

        boolean isChecked_magicwand = PreferenceUtils.getBoolean(TAG,MAGICWAND_KEY, false);
        magicWandView.setVisibility(isChecked_magicwand ? VISIBLE : GONE);

        boolean isChecked_cowboyswhip = PreferenceUtils.getBoolean(TAG,COWBOYSWHIP_KEY, false);
        cowboySwhipView.setVisibility(isChecked_cowboyswhip ? VISIBLE : GONE);

        boolean isChecked_graybook = PreferenceUtils.getBoolean(TAG,GRAYBOOK_KEY, false);
        grayBookView.setVisibility(isChecked_graybook ? VISIBLE : GONE);

        boolean isChecked_radish = PreferenceUtils.getBoolean(TAG,RADISH_KEY, false);
        radishView.setVisibility(isChecked_radish ? VISIBLE : GONE);

        boolean isChecked_scimitar = PreferenceUtils.getBoolean(TAG,SCIMITAR_KEY, false);
        scimitarView.setVisibility(isChecked_scimitar ? VISIBLE : GONE);

        boolean isChecked_sword = PreferenceUtils.getBoolean(TAG,SWORD_KEY, false);
        swordView.setVisibility(isChecked_sword ? VISIBLE : GONE);

        boolean isChecked_vestcane = PreferenceUtils.getBoolean(TAG, VESTCANE_KEY, false);
        vestCaneView.setVisibility(isChecked_vestcane ? VISIBLE : GONE);
        boolean isChecked_interphoneView = PreferenceUtils.getBoolean(TAG, INTERPHONE_KEY, false);
        interphoneView.setVisibility(isChecked_interphoneView ? VISIBLE : GONE);

        // With no saved value the hat is slot 6, europeanHatView, and the dress below is slot 3,
        // dress4View.
        hatIndex = PreferenceUtils.getInt(TAG, HAT_KEY, HAT_SLOT_6);
        showHat(hatIndex);

        dressIndex = PreferenceUtils.getInt(TAG, DRESS_KEY, DRESS_SLOT_3);
        showDress(dressIndex);

    }


    /**
     * 存储配置数据
     * */
    public void saveState(){
        // Flags are taken from the current visibility, so several accessories are saved as visible
        // when loadState restored them that way, but showBag leaves at most one.
        PreferenceUtils.putBoolean(TAG, BLUEBAG_KEY, blueBagView.getVisibility() == VISIBLE);
        PreferenceUtils.putBoolean(TAG, MAGICWAND_KEY, magicWandView.getVisibility() == VISIBLE);
        PreferenceUtils.putBoolean(TAG, COWBOYSWHIP_KEY, cowboySwhipView.getVisibility() == VISIBLE);
        PreferenceUtils.putBoolean(TAG, GRAYBOOK_KEY, grayBookView.getVisibility() == VISIBLE);
        PreferenceUtils.putBoolean(TAG, RADISH_KEY, radishView.getVisibility() == VISIBLE);
        PreferenceUtils.putBoolean(TAG, SCIMITAR_KEY, scimitarView.getVisibility() == VISIBLE);
        PreferenceUtils.putBoolean(TAG, SWORD_KEY, swordView.getVisibility() == VISIBLE);
        PreferenceUtils.putBoolean(TAG, INTERPHONE_KEY, interphoneView.getVisibility() == VISIBLE);
        PreferenceUtils.putBoolean(TAG, VESTCANE_KEY, vestCaneView.getVisibility()==VISIBLE);

        PreferenceUtils.putInt(TAG, HAT_KEY, hatIndex);
        PreferenceUtils.putInt(TAG, DRESS_KEY, dressIndex);


        // After the preferences are written, the character is captured from the drawing cache on a
        // transparent background and passed to AppDownloadManager.saveCharacter.
        setDrawingCacheEnabled(true);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        AppDownloadManager.getInstance().saveCharacter(getDrawingCache());
    }

    /**
     * Re-reads preferences, so any showHat, showDress or showBag change not yet written by
     * saveState is replaced by the stored state.
     */
    public void refresh(){
        loadState();
        invalidate();
    }


    /**
     * 男生装扮状态
     * */
    public void showDress(int slotIndex){
        // All nine dress layers are hidden first, so one stays visible for slots 0 to 8; any other
        // value leaves none visible yet is still kept in dressIndex and later saved.
        dress1View.setVisibility(GONE);
        dress2View.setVisibility(GONE);
        dress3View.setVisibility(GONE);
        dress4View.setVisibility(GONE);
        dress5View.setVisibility(GONE);
        dress6View.setVisibility(GONE);
        dress7View.setVisibility(GONE);
        dress8View.setVisibility(GONE);
        dress9View.setVisibility(GONE);

        dressIndex = slotIndex;

        switch (dressIndex){
            case DRESS_SLOT_0:
                dress1View.setVisibility(VISIBLE);
                break;
            case DRESS_SLOT_1:
                dress2View.setVisibility(VISIBLE);
                break;
            case DRESS_SLOT_2:
                dress3View.setVisibility(VISIBLE);
                break;
            case DRESS_SLOT_3:
                dress4View.setVisibility(VISIBLE);
                break;
            case DRESS_SLOT_4:
                dress5View.setVisibility(VISIBLE);
                break;
            case DRESS_SLOT_5:
                dress6View.setVisibility(VISIBLE);
                break;
            case DRESS_SLOT_6:
                dress7View.setVisibility(VISIBLE);
                break;
            case DRESS_SLOT_7:
                dress8View.setVisibility(VISIBLE);
                break;
            case DRESS_SLOT_8:
                dress9View.setVisibility(VISIBLE);
                break;
        }
        invalidate();
    }


    /**
     * 男生帽子状态
     * */
    public void showHat(int slotIndex){
        // Same pattern as showDress: hide every hat, record the slot, then show the one mapped
        // layer; a slot outside 0 to 8 leaves the character without a hat.
        capsView.setVisibility(GONE);
        aladdinHatView.setVisibility(GONE);
        baronHatView.setVisibility(GONE);
        blueHatView.setVisibility(GONE);
        cowboyHatView.setVisibility(GONE);
        europeanHatView.setVisibility(GONE);
        magicHatView.setVisibility(GONE);
        topperView.setVisibility(GONE);
        windMirrorView.setVisibility(GONE);

        hatIndex = slotIndex;
        switch (hatIndex){
            case HAT_SLOT_0:
                capsView.setVisibility(VISIBLE);
                break;
            case HAT_SLOT_1:
                topperView.setVisibility(VISIBLE);
                break;
            case HAT_SLOT_2:
                aladdinHatView.setVisibility(VISIBLE);
                break;
            case HAT_SLOT_3:
                blueHatView.setVisibility(VISIBLE);
                break;
            case HAT_SLOT_4:
                windMirrorView.setVisibility(VISIBLE);
                break;
            case HAT_SLOT_5:
                baronHatView.setVisibility(VISIBLE);
                break;
            case HAT_SLOT_6:
                europeanHatView.setVisibility(VISIBLE);
                break;
            case HAT_SLOT_7:
                cowboyHatView.setVisibility(VISIBLE);
                break;
            case HAT_SLOT_8:
                magicHatView.setVisibility(VISIBLE);
                break;
        }
        invalidate();
    }


    /**
     * 男生背包状态
     * */
    public void showBag(int slotIndex){
        // Unlike loadState, which sets each accessory on its own, this hides them all and shows at
        // most one; slotIndex is not kept, so saveState sees the choice only through visibility.
        blueBagView.setVisibility(GONE);
        magicWandView.setVisibility(GONE);
        cowboySwhipView.setVisibility(GONE);
        grayBookView.setVisibility(GONE);
        radishView.setVisibility(GONE);
        scimitarView.setVisibility(GONE);
        swordView.setVisibility(GONE);
        vestCaneView.setVisibility(GONE);
        interphoneView.setVisibility(GONE);
        switch (slotIndex){
            case BAG_SLOT_0:
                blueBagView.setVisibility(VISIBLE);
                break;
            case BAG_SLOT_1:
                interphoneView.setVisibility(VISIBLE);
                break;
            case BAG_SLOT_2:
                magicWandView.setVisibility(VISIBLE);
                break;
            case BAG_SLOT_3:
                cowboySwhipView.setVisibility(VISIBLE);
                break;
            case BAG_SLOT_4:
                grayBookView.setVisibility(VISIBLE);
                break;
            case BAG_SLOT_5:
                radishView.setVisibility(VISIBLE);
                break;
            case BAG_SLOT_6:
                scimitarView.setVisibility(VISIBLE);
                break;
            case BAG_SLOT_7:
                swordView.setVisibility(VISIBLE);
                break;
            case BAG_SLOT_8:
                vestCaneView.setVisibility(VISIBLE);
                break;
        }
        invalidate();
    }


    /**
     * Every invalidate call also re-applies the parent scale, so showHat, showDress, showBag and
     * refresh all rescale the parent.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        scaleParent();
    }

    /**
     * Scale example: width 1024 gives 1.0, 1280 gives 1.25, 600 gives 0.586.
     */
    public void scaleParent(){
        int width = BaseApplication.getInstance().getScreenWidth();
        float scale = (float)width/1024;
        // A reported screen width of 0 gives scale 0, and scaling is skipped.
        if(scale<=0)
            return;
        // The parent is scaled, not this view, so the whole container is sized relative to a
        // 1024-pixel-wide layout; getParent() must not be null here.
        View view = (View)getParent();
        view.clearAnimation();
        ViewScaleUtil.scaleView(view, scale);//缩放
    }
}
