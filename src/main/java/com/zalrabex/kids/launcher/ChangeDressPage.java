/*
 * Dress-up screen for the character view, with three category tabs: hats, other items and dresses.
 * Each tab fills nine image slots, and tapping a slot hands its category and slot index to a
 * ChangeDressTabClick listener. switchCategory is the one place that resets the slots, the tab
 * highlights and the selection. Plus and minus buttons step a page counter from 1 to 3, but a page
 * change refills only the hat slots. toOk saves the character's state and opens MainPage, and
 * toBack opens MainPage without saving.
 */
package com.zalrabex.kids.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrabex.kids.launcher.base.BaseActivity;
import com.zalrabex.kids.launcher.engine.render.MCustomCharacterView;
import com.zalrabex.kids.launcher.engine.render.MonospacedImageView;

/**
 * 换衣服页面
 * 
 */
public class ChangeDressPage extends BaseActivity implements View.OnClickListener {

	private final static int TYPE_HAT = 0;

	private final static int TYPE_OTHER = 1;

	private final static int TYPE_DRESS = 2;

	/**
	 * Nine slots. The fill loops index itemViews by position in the image arrays, so every image
	 * array must have at most nine entries or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private final static int[] ITEM_IDS = { R.id.change_item_1,
			R.id.change_item_2, R.id.change_item_3, R.id.change_item_4,
			R.id.change_item_5, R.id.change_item_6, R.id.change_item_7,
			R.id.change_item_8, R.id.change_item_9 };

	private final static int[] HAT_IMAGES = { R.drawable.character_host_hat_crown,
			R.drawable.character_host_hat, R.drawable.character_host_hat1,
			R.drawable.character_host_hat2, R.drawable.character_host_hat3,
			R.drawable.character_host_hat4, R.drawable.character_host_hat5,
			R.drawable.character_host_hat6, R.drawable.character_host_hat7

	};

	private final static int[] OTHER_IMAGES = { R.drawable.character_parasol,
			R.drawable.character_issuing, R.drawable.character_earrings,
			R.drawable.character_backpack, R.drawable.character_earrings2,
			R.drawable.character_hairpin, R.drawable.character_package,
			R.drawable.character_magicwand, R.drawable.character_rabbit };

	private final static int[] DRESS_IMAGES = { R.drawable.character_palace_dress,
			R.drawable.character_host_dress, R.drawable.character_host_dress1,
			R.drawable.character_host_dress2, R.drawable.character_host_dress3,
			R.drawable.character_host_dress4, R.drawable.character_host_dress5,
			R.drawable.character_host_dress6, R.drawable.character_host_dress7

	};

	/**
	 * 人物布局
	 */
	MCustomCharacterView characterView;

	private ImageView plusButton;

	private ImageView minusButton;

	private TextView countText;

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
	 * 触摸区域
	 */
	private LinearLayout touchLayout;

	/**
	 * 当前选中项
	 */
	View selectedView;

	/**
	 * Changed only by the plus and minus buttons; currentPage is parsed back from countText after
	 * each change, so the two hold the same number.
	 */
	int page = 1;

	/**
	 * 当前页码
	 */
	int currentPage = 1;

	/**
	 * Set to "HAT", "OTHER" or "DRESS" in switchCategory, in step with currentCategory.
	 */
	private String categoryName = "HAT";

	/**
	 * 具体选项
	 */
	private ImageView[] itemViews = new ImageView[ITEM_IDS.length];
	
	/**
	 * 123456 matches none of the TYPE constants, so the first switchCategory call from initLayout
	 * is not skipped by the repeat guard.
	 */
	private int currentCategory = 123456;//无效值

	@Override
	protected void initLayout() {

		setContentView(R.layout.activity_change_dress_page);
		
		characterView = (MCustomCharacterView) findViewById(R.id.change_character);
		characterView.setVisibility(View.VISIBLE);
		characterView.initViews(this);
		itemText = (TextView) findViewById(R.id.change_item_text);
		itemText.setText("");

		hatButton = (TextView) findViewById(R.id.change_item_btn_hat);
		otherButton = (TextView) findViewById(R.id.change_item_btn_other);
		dressButton = (TextView) findViewById(R.id.change_item_btn_dress);

		touchLayout = (LinearLayout) findViewById(R.id.linear_touch);

		plusButton = (ImageView) findViewById(R.id.imageView2);
		minusButton = (ImageView) findViewById(R.id.imageView1);
		countText = (TextView) findViewById(R.id.textView1);

		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		// The page counter starts at 1, so going down is blocked until plus has been pressed.
		minusButton.setEnabled(false);
		for (int i = 0; i < ITEM_IDS.length; i++) {
			itemViews[i] = (ImageView) findViewById(ITEM_IDS[i]);
		}

		switchCategory(TYPE_HAT, currentPage);
	}

	/**
	 * 转到帽子
	 * 
	 * @param view
	 */
	public void toOpenHat(View view) {
		// Passes the page reached with plus and minus, so returning to hats opens on that page.
		switchCategory(TYPE_HAT, currentPage);
	}

	/**
	 * 转到裙子
	 * 
	 * @param view
	 */
	public void toOpenDress(View view) {
		switchCategory(TYPE_DRESS, currentPage);
	}

	/**
	 * 转到其他
	 * 
	 * @param view
	 */
	public void toOpenOhther(View view) {
		switchCategory(TYPE_OTHER, currentPage);
	}

	/**
	 * 切换分类并刷新选项
	 */
	private void switchCategory(int category,int pageNumber) {
		
		//避免重复显示
		if(currentCategory == category){
			// Tapping the tab that is already open keeps the current selection and the slot images
			// as they are.
			return;
		}
		currentCategory = category;
		
		itemText.setText("");
		// selectedView must hold a MonospacedImageView or this cast throws; the highlight is
		// cleared so it does not carry over to the new category.
		if (selectedView != null) {
			((MonospacedImageView) selectedView).setBackgroundStyle(false);
			selectedView = null;
		}

		// Clears every slot and removes its listener first, so a slot the new category does not
		// fill shows nothing and ignores taps.
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i].setImageBitmap(null);
			itemViews[i].setImageDrawable(null);
			itemViews[i].setOnClickListener(null);
		}

		// All three tabs go back to their normal backgrounds before the chosen one gets its
		// pressed drawable.
		hatButton.setBackgroundResource(R.drawable.characte_btn_left);
		otherButton.setBackgroundResource(R.drawable.characte_btn_middle);
		dressButton.setBackgroundResource(R.drawable.characte_btn_right);
			switch (category) {
			case TYPE_HAT:
				categoryName = "HAT";
				hatButton
				.setBackgroundResource(R.drawable.characte_btn_left_pressed);
				// There is no default case, so a pageNumber outside 1 to 3 leaves the hat slots
				// empty and without click listeners.
				switch (pageNumber) {
			case 1:
				for (int i = 0; i < HAT_IMAGES.length; i++) {
					itemViews[i].setImageResource(HAT_IMAGES[i]);
					bindItemClick(itemViews[i], category, i);
				}
				break;
			case 2:
				for (int i = 0; i < HAT_IMAGES.length; i++) {
					itemViews[i].setImageResource(HAT_IMAGES[i]);
					bindItemClick(itemViews[i], category, i);
				}
				break;
			case 3:
				for (int i = 0; i < HAT_IMAGES.length; i++) {
					itemViews[i].setImageResource(HAT_IMAGES[i]);
					bindItemClick(itemViews[i], category, i);
				}
				break;
				}
				break;
			case TYPE_OTHER:
				categoryName = "OTHER";
				otherButton
				.setBackgroundResource(R.drawable.characte_btn_middle_prssed);
				for (int i = 0; i < OTHER_IMAGES.length; i++) {
					itemViews[i].setImageResource(OTHER_IMAGES[i]);
					bindItemClick(itemViews[i], category, i);
				}
				break;
			case TYPE_DRESS:
				categoryName = "DRESS";
				dressButton
				.setBackgroundResource(R.drawable.characte_btn_right_prssed);
				for (int i = 0; i < DRESS_IMAGES.length; i++) {
					itemViews[i].setImageResource(DRESS_IMAGES[i]);
					bindItemClick(itemViews[i], category, i);
				}
				break;
			}

	}

	private void bindItemClick(final ImageView img, final int type, int tag) {
		img.setClickable(true);
		// The slot index is kept both as the view tag and in the listener; the listener also
		// receives this activity and the category type.
		img.setTag(Integer.valueOf(tag));
		img.setOnClickListener(new ChangeDressTabClick(this, type, tag));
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
		characterView.saveState();
		// finish removes this activity after MainPage is started, so the back key does not return
		// to the dress-up screen.
		startPage(MainPage.class);
		finish();
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	public void toBack(View view) {
		startPage(MainPage.class);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView1:
			// The lower bound is kept only by disabling this button at 1: from page 2, one tap
			// gives 1, and then minus is disabled.
			page--;
			countText.setText(String.valueOf(page));
			plusButton.setEnabled(true);

			currentPage = Integer.parseInt(countText.getText().toString());
			if (currentPage <= 1) {
				minusButton.setEnabled(false);
				plusButton.setEnabled(true);
			}
			// only the hat slots follow the page; OTHER and DRESS keep their items
			if (currentCategory == TYPE_HAT)
			switch (currentPage) {
			case 1:
				for (int i = 0; i < HAT_IMAGES.length; i++) {
					itemViews[i].setImageResource(HAT_IMAGES[i]);
				}
				break;
			case 2:
				for (int i = 0; i < HAT_IMAGES.length; i++) {
					itemViews[i].setImageResource(HAT_IMAGES[i]);
				}
				break;
			case 3:
				for (int i = 0; i < HAT_IMAGES.length; i++) {
					itemViews[i].setImageResource(HAT_IMAGES[i]);
				}
				break;
			}
			break;

		case R.id.imageView2:
			// The upper bound works the same way: from page 2, one tap gives 3, which disables
			// plus and leaves minus enabled.
			page++;
			countText.setText(String.valueOf(page));
			plusButton.setEnabled(true);
			minusButton.setEnabled(true);

			currentPage = Integer.parseInt(countText.getText().toString());
			if (currentPage >= 3) {
				plusButton.setEnabled(false);
				minusButton.setEnabled(true);
			}
			// Only the images are reloaded here; the click listeners bound in switchCategory stay
			// on the slots.
			if (currentCategory == TYPE_HAT)
			switch (currentPage) {
			case 1:
				for (int i = 0; i < HAT_IMAGES.length; i++) {
					itemViews[i].setImageResource(HAT_IMAGES[i]);
				}
				break;
			case 2:
				for (int i = 0; i < HAT_IMAGES.length; i++) {
					itemViews[i].setImageResource(HAT_IMAGES[i]);
				}
				break;
			case 3:
				for (int i = 0; i < HAT_IMAGES.length; i++) {
					
					itemViews[i].setImageResource(HAT_IMAGES[i]);
				}
				break;
			}
			break;

		}
	}

}
