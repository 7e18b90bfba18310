/*
 * Builds a dress-up character from an inflated layout in which every hat, dress and accessory is a
 * child view that is either shown or hidden. setHat, setDress and setAccessory each hide their
 * whole group and then show at most one member. saveState writes the accessory visibilities and
 * the hat and dress indexes to preferences under TAG, then hands a drawing-cache bitmap of the
 * view to AppDownloadManager; restoreVisibility reads those values back. initViews must run first,
 * and every invalidate rescales the parent by screen width over 1024.
 */
package com.zalrabex.kids.launcher.engine.render;

import android.content.Context;
import android.graphics.Bitmap;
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

public class MCustomCharacterView extends AbsoluteLayout {
    public static final String TAG = "MCustomCharacterView";

    // 保存状态使用的Key
    public static final String ISSUING_KEY = "issuing";
    public static final String EARRING_KEY = "earring";
    public static final String BACKPACK_KEY = "backpack"; // 书包
    public static final String PARASOL_KEY = "parasol"; // 太阳伞
    public static final String EARRING2_KEY = "earring2";
    public static final String HAIRPIN_KEY = "hairpin"; // 发钗
    public static final String PACKAGE_KEY = "package1"; // 包袱
    public static final String MAGICWAND_KEY = "magicwand"; // 魔术棒
    public static final String RABBIT_KEY = "rabbit"; // 兔子
    /**
     * Stored as an int slot index, as is DRESS_KEY, while each key above holds a boolean
     * visibility.
     */
    public static final String HAT_KEY = "hat"; // 帽子分类
    public static final String DRESS_KEY = "dress"; // 服装分类
    public static final String OTHER_KEY = "other"; // 其它

    /**
     * Same string as DRESS_KEY.
     */
    public static final String DRESS_NAME_KEY = "dress";

    /**
     * Neither constructor inflates children. initViews must run before the setters,
     * restoreVisibility or saveState, because every view field is null until then.
     */
    public MCustomCharacterView(Context context) {
        super(context);
    }

    public MCustomCharacterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After initViews this holds the same object as this view.
     */
    View rootView;
    private View issuingView;
    private View earringView;
    private View backpackView; // 书包
    private View parasolView; // 太阳伞
    private View earring2View;
    private View hairpinView; // 发钗
    private View packageView; // 包袱
    private View magicwandView; // 魔术棒
    private View rabbitView; // 兔子

    // 帽子
    private View hostHatView;
    private View hostHat1View;
    private View hostHat2View;
    private View hostHat3View;
    private View crownHatView; // 皇冠
    private View hostHat4View;
    private View hostHat5View;
    private View hostHat6View;
    private View hostHat7View;

    // 服装
    private View hostDressView;
    private View hostDress1View;
    private View hostDress2View;
    private View hostDress3View;
    private View palaceDressView; // 宫廷装
    private View hostDress5View;
    private View hostDress6View;
    private View hostDress7View;
    private View hostDress8View;

    // 未使用
    private View spareView1;
    private View spareView2;
    private View spareView3;
    private View spareView4;
    private View spareView5;
    private View spareView6;
    private View hostHatAltView;
    private View hostHat2AltView;
    private View crownHatAltView;
    private View hostHat3AltView;
    private View hostHat4AltView;
    private View hostHat1AltView;

    /**
     * These run from 0 to 5, while setHat and setDress switch on the SLOT constants, which run
     * from 0 to 8.
     */
    public static final int HAT_INDEX_0 = 0;
    public static final int HAT_INDEX_1 = 1;
    public static final int HAT_INDEX_2 = 2;
    public static final int HAT_INDEX_3 = 3;
    public static final int HAT_INDEX_4 = 4;
    public static final int HAT_INDEX_5 = 5;

    public static final int DRESS_INDEX_0 = 0;
    public static final int DRESS_INDEX_1 = 1;
    public static final int DRESS_INDEX_2 = 2;
    public static final int DRESS_INDEX_3 = 3;
    public static final int DRESS_INDEX_4 = 4;
    public static final int DRESS_INDEX_5 = 5;

    /**
     * Same string as HAT_KEY.
     */
    public static final String HAT_NAME_KEY = "hat";

    // setAccessory() 的参数
    public static final int ITEM_SLOT_0 = 0; // 太阳伞
    /**
     * Slot 0 shows parasolView, 1 issuingView, 2 earringView, 3 backpackView, 4 earring2View, 5
     * hairpinView, 6 packageView, 7 magicwandView and 8 rabbitView; any other id leaves every
     * accessory hidden.
     */
    public static final int ITEM_SLOT_1 = 1;
    public static final int ITEM_SLOT_2 = 2;
    public static final int ITEM_SLOT_3 = 3; // 书包
    public static final int ITEM_SLOT_4 = 4;
    public static final int ITEM_SLOT_5 = 5; // 发钗
    public static final int ITEM_SLOT_6 = 6; // 包袱
    public static final int ITEM_SLOT_7 = 7; // 魔术棒
    public static final int ITEM_SLOT_8 = 8; // 兔子

    /**
     * Holds the last id passed to setHat, even one that matches no slot. saveState stores it, so
     * an unmatched id restores as no hat shown.
     */
    private int hatIndex; // 帽子索引
    // setHat() 的参数
    public static final int HAT_SLOT_0 = 0; // 皇冠
    /**
     * Slot 0 shows crownHatView and 1 hostHatView; each slot n from 2 to 8 shows hostHat(n-1)View,
     * so slot 8 is hostHat7View.
     */
    public static final int HAT_SLOT_1 = 1;
    public static final int HAT_SLOT_2 = 2;
    public static final int HAT_SLOT_3 = 3;
    public static final int HAT_SLOT_4 = 4;
    public static final int HAT_SLOT_5 = 5;
    public static final int HAT_SLOT_6 = 6;
    public static final int HAT_SLOT_7 = 7;
    public static final int HAT_SLOT_8 = 8;

    /**
     * Holds the last id passed to setDress and is stored by saveState under DRESS_KEY, with the
     * same unmatched-id behaviour as hatIndex.
     */
    private int dressIndex; // 服装索引
    // setDress() 的参数
    public static final int DRESS_SLOT_0 = 0; // 宫廷装
    /**
     * Slot 0 shows palaceDressView and 1 hostDressView. Slots 2 to 4 show hostDress1 to
     * hostDress3, and slots 5 to 8 show the view with the same number, since there is no
     * hostDress4View field.
     */
    public static final int DRESS_SLOT_1 = 1;
    public static final int DRESS_SLOT_2 = 2;
    public static final int DRESS_SLOT_3 = 3;
    public static final int DRESS_SLOT_4 = 4;
    public static final int DRESS_SLOT_5 = 5;
    public static final int DRESS_SLOT_6 = 6;
    public static final int DRESS_SLOT_7 = 7;
    public static final int DRESS_SLOT_8 = 8;

    /**
     * Inflates the children, caches them, restores the saved state and rescales. With a positive
     * screen width this view must already have a parent, because the setHat and setDress calls
     * inside restoreVisibility and the final updateScale all call methods on getParent().
     */
    public void initViews(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        setBackgroundColor(Color.TRANSPARENT);
        // With this as root, inflate attaches the layout's children here and returns this, so
        // every lookup below searches this view's subtree.
        rootView = inflater.inflate(R.layout.custom_character_layout, this);
        rootView.setBackgroundColor(Color.TRANSPARENT);

        // Each id is looked up once, and the setters later toggle only these cached views.
        issuingView = rootView.findViewById(R.id.characte_issuing);

        earringView = rootView.findViewById(R.id.characte_earrings);

        backpackView = rootView.findViewById(R.id.characte_backpack);

        parasolView = rootView.findViewById(R.id.characte_parasol);

        earring2View = rootView.findViewById(R.id.characte_earrings2);

        rabbitView = rootView.findViewById(R.id.character_rabbit);

        hairpinView = rootView.findViewById(R.id.character_hairpin);

        packageView = rootView.findViewById(R.id.character_package);

        magicwandView = rootView.findViewById(R.id.character_magicwand);

        // 皇冠
        crownHatView = rootView.findViewById(R.id.characte_croww_hat);

        hostHatView = rootView.findViewById(R.id.characte_host_hat);

        hostHat1View = rootView.findViewById(R.id.characte_host_hat1);

        hostHat2View = rootView.findViewById(R.id.characte_host_hat2);

        hostHat3View = rootView.findViewById(R.id.characte_host_hat3);

        hostHat4View = rootView.findViewById(R.id.characte_host_hat4);

        hostHat5View = rootView.findViewById(R.id.character_host_hat5);
        hostHat6View = rootView.findViewById(R.id.character_host_hat6);
        hostHat7View = rootView.findViewById(R.id.character_host_hat7);

        // Each Alt field uses the same id as a main hat field, so it gets the same view; for
        // example, hostHat3AltView and hostHat3View are one object.
        hostHat3AltView = rootView.findViewById(R.id.characte_host_hat3);

        hostHat4AltView = rootView.findViewById(R.id.characte_host_hat4);

        hostHat1AltView = rootView.findViewById(R.id.characte_host_hat1);

        crownHatAltView = rootView.findViewById(R.id.characte_croww_hat);

        hostHatAltView = rootView.findViewById(R.id.characte_host_hat);

        hostHat2AltView = rootView.findViewById(R.id.characte_host_hat2);

        hostDressView = rootView.findViewById(R.id.characte_host_dress);

        hostDress1View = rootView.findViewById(R.id.characte_host_dress1);

        hostDress2View = rootView.findViewById(R.id.characte_host_dress2);

        hostDress3View = rootView.findViewById(R.id.characte_host_dress3);

        palaceDressView = rootView.findViewById(R.id.characte_host_palace_dress);

        hostDress5View = rootView.findViewById(R.id.characte_host_dress5);

        hostDress6View = rootView.findViewById(R.id.characte_host_dress6);

        hostDress7View = rootView.findViewById(R.id.characte_host_dress7);

        hostDress8View = rootView.findViewById(R.id.characte_host_dress8);

        // This must follow the lookups, because restoring sets the visibility of each cached view.
        restoreVisibility();
        updateScale();
    }

    /**
     * 恢复所有子View的可见状态
     */
    public void restoreVisibility() {
        // Each accessory flag is read separately with a default of false. With no saved state none
        // is shown, and several can be visible together, which setAccessory never leaves.
        boolean issuingVisible = PreferenceUtils.get(
                TAG, ISSUING_KEY, false);
        issuingView.setVisibility(issuingVisible ? View.VISIBLE : View.GONE);

        boolean earringVisible = PreferenceUtils.get(
                TAG, EARRING_KEY, false);
        earringView.setVisibility(earringVisible ? View.VISIBLE : View.GONE);

        boolean backpackVisible = PreferenceUtils.get(
                TAG, BACKPACK_KEY, false);
        backpackView.setVisibility(backpackVisible ? View.VISIBLE : View.GONE);

        boolean parasolVisible = PreferenceUtils.get(
                TAG, PARASOL_KEY, false);
        parasolView.setVisibility(parasolVisible ? View.VISIBLE : View.GONE);

        boolean earring2Visible = PreferenceUtils.get(
                TAG, EARRING2_KEY, false);
        earring2View.setVisibility(earring2Visible ? View.VISIBLE
                : View.GONE);

        boolean hairpinVisible = PreferenceUtils.get(
                TAG, HAIRPIN_KEY, false);
        hairpinView.setVisibility(hairpinVisible ? View.VISIBLE
                : View.GONE);

        boolean packageVisible = PreferenceUtils.get(
                TAG, PACKAGE_KEY, false);
        packageView.setVisibility(packageVisible ? View.VISIBLE
                : View.GONE);

        boolean magicwandVisible = PreferenceUtils.get(
                TAG, MAGICWAND_KEY, false);
        magicwandView.setVisibility(magicwandVisible ? View.VISIBLE
                : View.GONE);

        boolean rabbitVisible = PreferenceUtils.get(
                TAG, RABBIT_KEY, false);
        rabbitView.setVisibility(rabbitVisible ? View.VISIBLE : View.GONE);

        // With no saved hat this gives HAT_SLOT_0, the crown; setHat assigns hatIndex again.
        hatIndex = PreferenceUtils.get(TAG,
                HAT_KEY, HAT_SLOT_0);
        setHat(hatIndex);
        // Reads the same key again, so savedHat equals the index just passed to setHat.
        savedHat = PreferenceUtils.get(TAG,
                HAT_KEY, HAT_SLOT_0);

        // With no saved dress this gives DRESS_SLOT_0, the palace dress.
        dressIndex = PreferenceUtils.get(TAG,
                DRESS_KEY, DRESS_SLOT_0);
        setDress(dressIndex);

    }

    /**
     * 保存所有子View的可见状态
     */
    public void saveState() {
        // Only VISIBLE saves true; INVISIBLE and GONE both save false.
        boolean issuingVisible = issuingView.getVisibility() == View.VISIBLE ? true
                : false;

        PreferenceUtils.put(TAG, ISSUING_KEY, issuingVisible);

        boolean earringVisible = earringView.getVisibility() == View.VISIBLE ? true
                : false;

        PreferenceUtils.put(TAG, EARRING_KEY, earringVisible);

        boolean backpackVisible = backpackView.getVisibility() == View.VISIBLE ? true
                : false;

        PreferenceUtils.put(TAG, BACKPACK_KEY, backpackVisible);

        boolean parasolVisible = parasolView.getVisibility() == View.VISIBLE ? true
                : false;

        PreferenceUtils.put(TAG, PARASOL_KEY, parasolVisible);

        boolean earring2Visible = earring2View.getVisibility() == View.VISIBLE ? true
                : false;

        PreferenceUtils.put(TAG, EARRING2_KEY, earring2Visible);

        boolean hairpinVisible = hairpinView.getVisibility() == View.VISIBLE ? true
                : false;

        PreferenceUtils.put(TAG, HAIRPIN_KEY, hairpinVisible);

        boolean packageVisible = packageView.getVisibility() == View.VISIBLE ? true
                : false;

        PreferenceUtils.put(TAG, PACKAGE_KEY, packageVisible);

        boolean magicwandVisible = magicwandView.getVisibility() == View.VISIBLE ? true
                : false;

        PreferenceUtils.put(TAG, MAGICWAND_KEY, magicwandVisible);

        boolean rabbitVisible = rabbitView.getVisibility() == View.VISIBLE ? true
                : false;

        PreferenceUtils.put(TAG, RABBIT_KEY, rabbitVisible);
        // Hat and dress are saved as the last indexes passed to setHat and setDress, not read back
        // from the views.
        PreferenceUtils.put(TAG, HAT_KEY, hatIndex);
        PreferenceUtils.put(TAG, DRESS_KEY, dressIndex);

        // The bitmap comes from this view's drawing cache with a transparent background colour. It
        // is taken after the preference writes, so it shows the state just saved, and the cache
        // stays enabled afterwards.
        setDrawingCacheEnabled(true);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT); // 背景透明
        Bitmap character = getDrawingCache();
        AppDownloadManager.getInstance().saveCharacter(character);
    }

    /**
     * Reloads everything from preferences, so setter changes not yet passed through saveState are
     * lost. The setters inside already invalidate, and this call rescales once more.
     */
    public void refresh() {
        restoreVisibility();
        invalidate();
    }

    /**
     * All dresses are hidden first, so an id from 0 to 8 leaves exactly one dress visible and any
     * other id leaves none; the id is stored either way.
     */
    public void setDress(int id) {
        // 先将所有的服装set为gone
        hostDressView.setVisibility( View.GONE);
        hostDress1View.setVisibility( View.GONE);
        hostDress2View.setVisibility( View.GONE);
        hostDress3View.setVisibility( View.GONE);
        palaceDressView.setVisibility( View.GONE);
        hostDress5View.setVisibility( View.GONE);
        hostDress6View.setVisibility( View.GONE);
        hostDress7View.setVisibility( View.GONE);
        hostDress8View.setVisibility( View.GONE);

        // 设置某个服装
        dressIndex = id;
        switch (id) {
            case DRESS_SLOT_0: { // 宫廷
                palaceDressView.setVisibility( View.VISIBLE);
            } break;
            case DRESS_SLOT_1: {
                hostDressView.setVisibility( View.VISIBLE);
            } break;
            case DRESS_SLOT_2: {
                hostDress1View.setVisibility( View.VISIBLE);
            } break;
            case DRESS_SLOT_3: {
                hostDress2View.setVisibility( View.VISIBLE);
            } break;
            case DRESS_SLOT_4: {
                hostDress3View.setVisibility( View.VISIBLE);
            } break;
            case DRESS_SLOT_5: {
                hostDress5View.setVisibility( View.VISIBLE);
            } break;
            case DRESS_SLOT_6: {
                hostDress6View.setVisibility( View.VISIBLE);
            } break;
            case DRESS_SLOT_7: {
                hostDress7View.setVisibility( View.VISIBLE);
            } break;
            case DRESS_SLOT_8: {
                hostDress8View.setVisibility( View.VISIBLE);
            } break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Uses the same hide-then-show pattern for hats; for example, setHat(3) leaves only
     * hostHat2View visible and sets hatIndex to 3.
     */
    public void setHat(int id) {
        hostHat4View.setVisibility( View.GONE);
        crownHatView.setVisibility( View.GONE);
        hostHatView.setVisibility( View.GONE);
        hostHat1View.setVisibility( View.GONE);
        hostHat2View.setVisibility( View.GONE);
        hostHat3View.setVisibility( View.GONE);
        hostHat5View.setVisibility( View.GONE);
        hostHat6View.setVisibility( View.GONE);
        hostHat7View.setVisibility( View.GONE);

        hatIndex = id;
        switch (id) {
            case HAT_SLOT_0: { // 皇冠
                crownHatView.setVisibility( View.VISIBLE);
            } break;
            case HAT_SLOT_1: {
                hostHatView.setVisibility( View.VISIBLE);
            }
                break;
            case HAT_SLOT_2: {
                hostHat1View.setVisibility( View.VISIBLE);
            }
                break;
            case HAT_SLOT_3: {
                hostHat2View.setVisibility( View.VISIBLE);
            }
                break;
            case HAT_SLOT_4: {
                hostHat3View.setVisibility( View.VISIBLE);
            }
                break;
            case HAT_SLOT_5: {
                hostHat4View.setVisibility( View.VISIBLE);
            }
                break;
            case HAT_SLOT_6: {
                hostHat5View.setVisibility( View.VISIBLE);
            }
                break;
            case HAT_SLOT_7: {
                hostHat6View.setVisibility( View.VISIBLE);
            }
                break;
            case HAT_SLOT_8: {
                hostHat7View.setVisibility( View.VISIBLE);
            }
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Unlike setHat and setDress, this keeps no index, because saveState reads each accessory's
     * visibility directly. For example, setAccessory(3) leaves only backpackView visible.
     */
    public void setAccessory(int id) {
        parasolView.setVisibility( View.GONE);
        issuingView.setVisibility( View.GONE);
        earringView.setVisibility( View.GONE);
        backpackView.setVisibility( View.GONE);
        earring2View.setVisibility( View.GONE);
        hairpinView.setVisibility( View.GONE);
        packageView.setVisibility( View.GONE);
        magicwandView.setVisibility( View.GONE);
        rabbitView.setVisibility( View.GONE);

        switch (id) {
            case ITEM_SLOT_0: {
                parasolView.setVisibility( View.VISIBLE);
            }
                break;
            case ITEM_SLOT_1: {
                issuingView.setVisibility( View.VISIBLE);
            }
                break;
            case ITEM_SLOT_2: {
                earringView.setVisibility( View.VISIBLE);
            }
                break;
            case ITEM_SLOT_3: {
                backpackView.setVisibility( View.VISIBLE);
            }
                break;
            case ITEM_SLOT_4: {
                earring2View.setVisibility( View.VISIBLE);
            }
                break;
            case ITEM_SLOT_5: {
                hairpinView.setVisibility( View.VISIBLE);
            }
                break;
            case ITEM_SLOT_6: {
                packageView.setVisibility( View.VISIBLE);
            }
                break;
            case ITEM_SLOT_7: {
                magicwandView.setVisibility( View.VISIBLE);
            }
                break;
            case ITEM_SLOT_8: {
                rabbitView.setVisibility( View.VISIBLE);
            }
                break;
            default:
                break;
        }
        invalidate();
    }

    /**
     * Each setter and refresh reaches this, so every one of them also rescales the parent.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        updateScale();
    }

    /**
     * Width 1280 gives 1280/1024 = 1.25 and width 600 gives 600/1024 ≈ 0.59.
     */
    public void updateScale() {
        // The width is read on every call, so a changed value from BaseApplication takes effect at
        // the next invalidate.
        int screenWidth = BaseApplication.getInstance().getScreenWidth();
        float characterScale = screenWidth / 1024f;

        // A zero screen width gives a scale of 0, and the parent is then left untouched.
        if (characterScale > 0) {
            // The parent is what gets scaled. Any running animation on it is cleared first.
            View parent = (View) getParent();
            parent.clearAnimation();
            ViewScaleUtil.scaleView(parent, characterScale);
        }
    }

    /**
     * Assigned only in restoreVisibility, from HAT_KEY.
     */
    private int savedHat;

}
