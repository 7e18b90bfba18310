/*
 * Dress-up screen for the boy character, using the same layout and slot ids as the other dress-up
 * page but a different character view. Three category tabs (hats, other items and outfits) each
 * fill nine image slots. Tapping a slot passes its category and index to a ChangeDressBoyTabClick
 * listener. switchCategory resets the slots, the tab highlights and the selection on every real
 * category change. toOk saves the character's state before closing, and toBack only closes.
 */
package com.zalrabex.kids.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.engine.render.MCustomCharacterViewBoy;
import com.zalrabex.kids.launcher.engine.render.MonospacedImageView;

/**
 * 换衣服页面
 * 
 */
public class ChangeDressPageBoy extends BaseActivity {

	private final static int TYPE_HAT = 0;//帽子类型 HAT
	
	private final static int TYPE_OTHER = 1;

	private final static int TYPE_DRESS = 2;//衣服 DRESS

	/**
	 * The image arrays below have nine entries each, matching these slots; a longer array would
	 * overrun itemViews in the fill loops.
	 */
	private final static int[] ITEM_IDS = { R.id.change_item_1,
			R.id.change_item_2, R.id.change_item_3, R.id.change_item_4,
			R.id.change_item_5, R.id.change_item_6, R.id.change_item_7,
			R.id.change_item_8, R.id.change_item_9 };

	private final static int[] HAT_IMAGES = {R.drawable.character_boy_caps, 
			R.drawable.character_boy_topper,
			R.drawable.character_boy_aladdinhat,
			R.drawable.character_boy_bluehat,
			R.drawable.character_boy_windmirror,
			R.drawable.character_boy_baronhat, 
			R.drawable.character_boy_europeanhat,
			R.drawable.character_boy_cowboyhat,
			R.drawable.character_boy_magichat
			
	};

	private final static int[] OTHER_IMAGES = { R.drawable.character_bluebag_b, 
		R.drawable.character_boy_interphone,
		R.drawable.character_boy_magicwand, 
		R.drawable.character_cowboyswhip,
		R.drawable.character_graybook, 
		R.drawable.character_radish,
		R.drawable.character_scimitar, 
		R.drawable.character_sword,
		R.drawable.character_white_vest_cane};
	

	private final static int[] DRESS_IMAGES = { R.drawable.character_boy_dress1,
			R.drawable.character_boy_dress2, R.drawable.character_boy_dress3,
			R.drawable.character_boy_dress4, R.drawable.character_boy_dress5,
			R.drawable.character_boy_dress6, R.drawable.character_boy_dress7,
			R.drawable.character_boy_dress8, R.drawable.character_boy_dress9

	};

	/**
	 * 人物布局
	 */
	MCustomCharacterViewBoy characterView;

	/**
	 * 换试切换按钮
	 */
	private TextView hatButton;

	private TextView otherButton;

	private TextView dressButton;

	/**
	 * 标题说明
	 */
	TextView itemText;

	/**
	 * 当前选中项
	 */
	View selectedView;
	/**
	 * 具体选项
	 */
	private ImageView[] itemViews = new ImageView[ITEM_IDS.length];
	
	/**
	 * 123456 matches no TYPE constant, so the first switchCategory call from initLayout always
	 * passes the repeat guard.
	 */
	private int currentCategory = 123456;//无效值

	@Override
	protected void initLayout() {

		setContentView(R.layout.activity_change_dress_page);
		
		// The layout is shared with the other dress-up page, and here the boy character view is
		// looked up and made visible.
		characterView = (MCustomCharacterViewBoy) findViewById(R.id.change_character_boy);
		characterView.setVisibility(View.VISIBLE);
		characterView.init(this);
		itemText = (TextView) findViewById(R.id.change_item_text);
		itemText.setText("");

		hatButton = (TextView) findViewById(R.id.change_item_btn_hat);
		otherButton = (TextView) findViewById(R.id.change_item_btn_other);
		dressButton = (TextView) findViewById(R.id.change_item_btn_dress);

		for (int i = 0; i < ITEM_IDS.length; i++) {
			itemViews[i] = (ImageView) findViewById(ITEM_IDS[i]);
		}

		// Hats are the category shown first.
		switchCategory(TYPE_HAT);
	}

	/**
	 * 转到帽子
	 * 
	 * @param view
	 */
	public void toOpenHat(View view) {
		switchCategory(TYPE_HAT);
	}

	/**
	 * 转到裙子
	 * 
	 * @param view
	 */
	public void toOpenDress(View view) {
		switchCategory(TYPE_DRESS);
	}

	/**
	 * 转到其他
	 * 
	 * @param view
	 */
	public void toOpenOhther(View view) {
		switchCategory(TYPE_OTHER);
	}

	/**
	 * 切换分类并刷新选项
	 */
	private void switchCategory(int category) {
		
		//避免重复显示
		if(currentCategory == category){
			// Reopening the current tab does nothing, so the selection and images are kept.
			return;
		}
		currentCategory = category;
		
		
		itemText.setText("");
		// The cast requires selectedView to be a MonospacedImageView; clearing it stops the old
		// highlight from showing in the new category.
		if (selectedView != null) {
			((MonospacedImageView) selectedView).setBackgroundStyle(false);
			selectedView = null;
		}

		// Every slot is emptied and loses its listener before the new category is filled, so no
		// stale image or tap handler remains.
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i].setImageBitmap(null);
			itemViews[i].setImageDrawable(null);
			itemViews[i].setOnClickListener(null);
		}
		// Resets all three tab backgrounds, so only the chosen tab shows its pressed drawable
		// afterwards.
		hatButton.setBackgroundResource(R.drawable.characte_btn_left);
		otherButton.setBackgroundResource(R.drawable.characte_btn_middle);
		dressButton.setBackgroundResource(R.drawable.characte_btn_right);
			switch (category) {
			case TYPE_HAT:
				hatButton
				.setBackgroundResource(R.drawable.characte_btn_left_pressed);
				for (int i = 0; i < HAT_IMAGES.length; i++) {
					itemViews[i].setImageResource(HAT_IMAGES[i]);
					bindItemClick(itemViews[i], category, i);
				}
				break;
			case TYPE_OTHER:
				otherButton
				.setBackgroundResource(R.drawable.characte_btn_middle_prssed);
				for (int i = 0; i < OTHER_IMAGES.length; i++) {
					itemViews[i].setImageResource(OTHER_IMAGES[i]);
					bindItemClick(itemViews[i], category, i);
				}
				break;
			case TYPE_DRESS:
				dressButton
				.setBackgroundResource(R.drawable.characte_btn_right_prssed);
				for (int i = 0; i < DRESS_IMAGES.length; i++) {
					itemViews[i].setImageResource(DRESS_IMAGES[i]);
					bindItemClick(itemViews[i], category, i);
				}
				break;
			}

	}

	/**
	 * The slot index is kept as the view tag and also passed to the listener together with this
	 * activity and the category type.
	 */
	private void bindItemClick(final ImageView img, final int type, int tag) {
		img.setClickable(true);
		img.setTag(Integer.valueOf(tag));
		img.setOnClickListener(new ChangeDressBoyTabClick(this, type, tag));
	}

	
	/**
	 * 重置人物
	 * 
	 * @param view
	 */
	public void toRecover(View view) {
		characterView.refresh();
	}

	/**
	 * 保存人物外观
	 * 
	 * @param view
	 */
	public void toOk(View view) {
		// State is saved before finish, so the chosen look is kept when the screen closes.
		characterView.saveState();
		finish();
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void toBack(View view) {
		// Closes without calling saveState, so changes made here are not saved.
		finish();
	}


}
