/*
 * Gathers the launcher's shared constants: settings-page view ids, preference and extra key
 * strings, small integer codes for tabs, modes and states, per-language name tables for three rows
 * of nine dress-up items, and three coordinate tables that trace one closed path from different
 * starting points. Nearly every member is a static value read directly by other classes. The only
 * behaviour is buildCode, which assembles a string on its first call, keeps it in cachedCode, and
 * returns that same string on every later call. The only mutable static members are debugMode and
 * cachedCode.
 */
package com.zalrabex.kids.launcher.utils;

import com.zalrabex.kids.launcher.R;

public class LauncherConstants {
	
	 /**
	  * Key strings in this class are plain text, so two constants given the same text would read
	  * and write the same stored entry; every key shown here is distinct.
	  */
	 public static final String uuidSaveKey = "uuidsave";
	    
	    
	    /**
	     * Each id is a resource id from the generated R class, so its numeric value is fixed at
	     * build time and must not be stored or compared across builds.
	     */
	    public static final int contentAddAppsId = R.id.setting_content_add_apps;
	    public static final int contentParentsId = R.id.setting_content_parents;
	    public static final int contentChildrenId = R.id.setting_content_children;
	    public static final int contentAppStoreId = R.id.setting_content_app_store;
	    public static final int contentSystemId = R.id.setting_content_system;
	    public static final int contentAboutId = R.id.setting_content_about;
	    
	    /**
	     * Held as an int rather than text, so a value with leading zeros could not be represented
	     * and any comparison with typed input needs a numeric conversion first.
	     */
	    public static final int defaultPassword = 123456;
	    
	    /**
	     * modeNone, tabZero and stateIdle all hold 0, and modeOne, tabOne and stateOne all hold 1,
	     * so a bare int cannot show which group a value came from.
	     */
	    public static final int modeNone = 0;
	    public static final int modeOne = 1;
	    
	    public static final String subPageTipKey = "sub_page_tip";
	    
	    public static final String hasSaveCharacterKey = "has_save_character";
	    public static final String needUpdateCharacterKey = "need_update_character";
	    
	    /**
	     * tabThree and tabThreeIndex both hold 3, so either one matches the same tab.
	     */
	    public static final int tabZero = 0;
	    public static final int tabThree = 3;
	    
	    public static final String launcherPackageName = "com.zalrabex.kids.launcher";
	    
	    public static final String goJumpPageKey = "go_jump_page";
	    
	    /**
	     * Declared as a long in seconds; multiplying it by oneSecondMillis gives 15 × 1000 = 15000
	     * milliseconds.
	     */
	    public static final long timeoutSeconds = 15;
	    
	    /**
	     * Together with tabZero and tabThree, these constants cover tab indices 0 to 5 with no
	     * gaps.
	     */
	    public static final int tabOne = 1;
		public static final int tabTwo = 2;
		public static final int tabThreeIndex = 3;
		public static final int tabFour = 4;
		public static final int tabFive = 5;
		
		/**
		 * This action string and the three keys that follow are separate names, so a sender and a
		 * receiver must use the same constants for values to line up.
		 */
		public static final String appDownloadStateUpdateAction = "app_download_state_update";
		/**下载状态key**/
		public static final String appDownloadStateKey = "app_download_state";
		/**下载包名key**/
		public static final String appDownloadStatePackageKey = "app_download_state_package";
		/**下载进度key**/
		public static final String appDownloadStateProgressKey = "app_download_state_progress";
		
		/**
		 * The download codes run from 10 to 14, so they never collide with the 0–2 state codes
		 * below or the 110–116 codes further down.
		 */
		public static final int downloadStateTen = 10;
		public static final int downloadStateEleven = 11;
		public static final int downloadStateTwelve = 12;
		public static final int downloadStateThirteen = 13;
		public static final int downloadStateFourteen = 14;
		
		/**
		 * The codes form the range 0 to 2, with 0 as the idle value.
		 */
		public static final int stateIdle = 0;
		public static final int stateOne = 1;
		public static final int stateTwo = 2;
		
		/**
		 * The comments on the keys below describe what each entry holds, but the code itself only
		 * fixes their spelling.
		 */
		public static final String defaultDataKey = "default_data";
		/** 用户数据Key **/
		public static final String userConfigKey = "user_config";
		/** 显示帮助 **/
		public static final String showHelpKey = "show_help";
		/** 第一次进入场景 **/
		public static final String firstSceneKey = "first_scene";
		/** 第一次进入收藏 **/
		public static final String firstCollKey = "first_coll";
		/** 第一次进入魔法 **/
		public static final String firstMagicKey = "first_magic";
		
		/**
		 * defaultCount and smallCount are plain ints, 15 and 10; defaultCount equals
		 * timeoutSeconds in value but not in type.
		 */
		public static final int defaultCount = 15;
		public static final int smallCount = 10;
		
		/**
		 * The seven codes 110 to 116 are consecutive, so a range check from stateCode110 to
		 * stateCode116 covers exactly this group.
		 */
		public static final int stateCode110 = 110;
		public static final int stateCode111 = 111;
		public static final int stateCode112 = 112;
		public static final int stateCode113 = 113;
		public static final int stateCode114 = 114;
		public static final int stateCode115 = 115;
		public static final int stateCode116 = 116;
		
		/** 孩子保存数据Key **/
		
		public static final String childHeaderPathKey = "child_header_path";
		/**
		 * The birth date is split into three keys for year, month and day, so a full date needs
		 * all three read together.
		 */
		public static final String childSexKey = "child_sex";
		public static final String childNicknameKey = "child_nickname";
		public static final String childBirthYearKey = "child_b_year";
		public static final String childBirthMonthKey = "child_b_month";
		public static final String childBirthDayKey = "child_b_day";
		
		/**
		 * Two separate keys, so the stored password and the first-password entry can be written
		 * and cleared independently.
		 */
		public static final String appPasswordKey = "app_password";
		public static final String appFirstPwdKey = "app_first_pwd";
		
		/**
		 * The mother's and father's birthdays sit under separate keys from the child's split
		 * birth-date keys.
		 */
		public static final String motherBirthdayKey = "mother_birthday";
		public static final String fatherBirthdayKey = "father_birthday";
	
	/**
	 * Not final, so any class can change it at run time; it starts as true.
	 */
	public static boolean debugMode = true;
	
	/**
	 * The table has three rows of nine entries, and the same [row][column] position in every
	 * language table names the same item, so one index pair selects the matching name in each
	 * language.
	 */
	public static final String[][] chineseCostumeNames = new String[][] { { "公主皇冠", "小警帽", "女巫帽", "棕色礼帽", "紫色发卡", "阿拉丁发饰", "粉红发卡", "黄色帽子", "牛仔帽子" },
			{ "紫色阳伞", "熊猫头饰", "桃心耳坠", "小兔挎包", "黄色耳环", "心形发卡", "粉红手提包", "魔法棒", "兔兔" },
			{ "欧式宫廷礼服", "小警服", "小白裙", "女巫袍", "紫色风衣", "阿拉丁公主", "粉红兔兔", "粉红洋装", "牛仔" },
	};
	/**
	 * Rows have six, five and six entries, unlike the nine-wide costume tables. The dress-up page
	 * names its nine items from chineseCostumeNames on every page, not from this table.
	 */
	public static final String[][] chineseAccessoryNames = new String[][] { { "紫色发卡", "阿拉丁发饰", "女巫帽", "公主皇冠", "小警帽", "棕色礼帽" },
			{ "紫色阳伞", "熊猫头饰", "桃心耳坠", "小兔挎包", "黄色耳环" },
			{ "欧式宫廷礼服", "小警服", "小白裙", "女巫袍", "紫色风衣", "阿拉丁公主" },
	};
	
	/**
	 * The table has the same 3 × 9 shape as chineseCostumeNames; a lookup at any index valid there
	 * is also valid here.
	 */
	public static final String[][] englishCostumeNames = new String[][] { { "Princess Crown", "Police hat", "Witch hat", "Brown hat", "purple hairpin", "Aladdin Hair", "Pink issuers", "Yellow Hat", "Cowboy hat" },
			{ "purple parasol", "Panda headdress", "Heart-shaped earring", "Satchel baby rabbit ", "Yellow earrings", "Heart-shaped hairpin", "Pink Handbag", "Magic wand", "Rabbit" },
			{ "European Palace Dress", "Police uniform", "White skirt", "Witch Robe", "Purple dust coat", "Aladdin Princess", "Pink Rabbit", "Pink Dress", "Cowboy" },
	};
	public static final String[][] frenchCostumeNames = new String[][] { { "La princesse diad\u00e0me", "Les petits JingMao", "Sorcière bonnet", "Chapeau haut de forme marron", "Violet épingle", "Cheveux Aladdin", "émetteurs rose", "Chapeau Jaune", "chapeau de cowboy" },
			{ "Violet parasol", "Panda coiffure", "Pêche coeur pendants d’oreille", "Lapereau KuaBao", "boucles d'oreilles jaunes", "En épingle à cheveux en forme de coeur", "Sac à main rose", "baguette magique", "lapin" },
			{ "La robe de s’habiller", "Petits desservant", "petits En blanc", "Blouses sorcières", "La parka violet", "Aladdin princesse", "pink Rabbit", "Robe rose", "cow-boy" },
	};
	public static final String[][] arabicCostumeNames = new String[][] { { "\u0627\u0627\u0644\u0628\u0642\u0631 \u0631\u0639\u0627\u0629 \u0642\u0628\u0639\u062a",
			"\u0627\u0644\u0642\u0628\u0639\u062a \u0627\u0644\u0635\u0641\u0631\u0627\u0621",
			"\u0645\u0635\u062f\u0631\u064a \u0627\u0644\u0648\u0631\u062f\u064a",
			"\u0639\u0644\u0627\u0621 \u0627\u0644\u062f\u064c\u0647 \u0644\u0644\u0634\u0639\u0631",
			"\u0645\u0635\u062f\u0631\u064a \u0627\u0644\u0623\u0631\u062c\u0648\u0627\u0648\u064b",
			"\u0627\u0644\u0628\u0649\u064b \u0642\u0628\u0639\u062a",
			"\u0642\u0628\u0639\u062a \u0627\u0644\u0633\u0627\u062d\u0631\u0629",
			"\u0627\u0644\u0634\u0631\u0643\u0627\u062b \u0627\u0644\u0635\u063a\u064d\u0631\u0629",
			"\u062a\u0627\u062c \u0627\u0644\u0623\u0645\u064d\u0631\u0629" },
			{ "\u0623\u0631\u0648\u0628", "\u0627\u0644\u0639\u0635\u0627 \u0627\u0644\u0633\u062d\u0631\u064c\u062a",
			"\u0648\u0631\u062f\u064c\u062a \u064c\u062f \u062d\u0642\u064d\u0628\u062a",
			"\u0634\u0639\u0631 \u062f\u0628\u0648\u0633 \u0642\u0644\u0628 \u0634\u0643\u0644 \u0639\u0644\u0649",
			"\u0627\u0644\u0635\u0641\u0631\u0627\u0621 \u0627\u0644\u0623\u0642\u0631\u0627\u0637",
			"\u062d\u0642\u064d\u0628\u062a \u0627\u0644\u0623\u0631\u0648\u0628",
			"\u0627\u0644\u0642\u0644\u0628 \u0623\u0642\u0631\u0627\u0637",
			"\u0631\u0623\u0633 \u063a\u0637\u0627\u0621 \u0627\u0644\u0628\u0627\u0648\u062f\u0627",
			"\u0627\u0644\u0645\u0638\u0644\u062a \u0627\u0644\u0623\u0631\u062c\u0648\u0627\u0648\u064b" },
			{ "\u0627\u0644\u0628\u0642\u0631 \u0631\u0627\u0639\u064b",
			"\u0648\u0631\u062f\u064a \u0641\u0633\u062a\u0627\u0646",
			"\u0644\u0627\u0631\u0648\u0628 \u0627\u0644\u0648\u0631\u062f\u064a",
			"\u0644\u0623\u0645\u064d\u0631\u0629 \u0627\u0644\u062f\u064c\u0647 \u0639\u0644\u0627\u0621",
			"\u0627\u0644\u0623\u0631\u062c\u0648\u0627\u0648\u064b \u0648\u0627\u0642\u064d\u062a \u0633\u062a\u0631\u0629",
			"\u0641\u0633\u0627\u062a\u064d\u0647 \u0633\u0627\u062d\u0631\u0629",
			"\u0635\u063a\u064d\u0631 \u0623\u0628\u064d\u0636 \u0641\u0633\u062a\u0627\u0646",
			"\u0627\u0644\u0632\u064a \u0627\u0644\u0631\u0633\u0645\u064b \u0627\u0644\u0635\u063a\u064d\u0631\u0629",
			"\u0641\u0633\u062a\u0627\u0646 \u0627\u0644\u0645\u062d\u0643\u0645\u062a \u0627\u0644\u0623\u0648\u0631\u0648\u0628\u064d\u062a" },
	};
	
	/**
	 * The tool tables also have three rows of nine entries, matching the costume tables' shape, so
	 * the same row and column bounds apply.
	 */
	public static final String[][] chineseToolNames = new String[][] { { "警察帽子", "礼帽", "阿拉丁帽子", "蓝色帽子", "紫色防风镜", "兔子男爵帽子", "欧洲帽子", "牛仔帽", "魔法帽" },
			{ "蓝色包", "对讲机", "魔法棒", "牛仔鞭", "灰色书", "兔子男爵萝卜", "弯刀", "剑", "白色马甲-手杖" },
			{ "阿拉丁服饰", "紫色衣服", "兔子男爵", "欧洲服饰", "牛仔", "魔法男装", "蓝色套装", "警服", "白色马甲" },
	};
	/**
	 * The table has the same 3 × 9 shape as chineseToolNames.
	 */
	public static final String[][] englishToolNames = new String[][] { { "Police hat", "Topper", "Aladdin hat", "Blue Hat", "Purple wind mirror", "Baron rabbit hat", "European hat", "Cowboy hat", "Magic Hat" },
			{ "Blue bag", "Interphone", "Magic wand", "Cowboys whip", "Gray Book", "Baron rabbit radish", "Scimitar", "Sword", "White vest - cane" },
			{ "Aladdin costumes", "Purple dress", "Rabbit Baron", "European Fashion", "Cowboy", "Magic Men", "Blue suit", "Uniforms", "White vest" },
	};
	public static final String[][] frenchToolNames = new String[][] { { "chapeau de police", "Topper", "Aladdin chapeau", "Chapeau bleu", "Violet miroir du vent", "Baron lapin chapeau", "chapeau européenne", "chapeau de cowboy", "magic Hat" },
			{ "Le sac bleu", "interphone", "baguette magique", "Cowboys fouet", "gris livre", "Baron lapin radis", "cimeterre", "épée", "Blanc Vest - canne" },
			{ "costumes Aladdin", "robe violette", "Lapin Baron", "Mode européenne", "cow-boy", "magie hommes", "costume bleu", "uniformes", "veste blanche" },
	};
	public static final String[][] arabicToolNames = new String[][] { { "\u0627\u0644\u0633\u062d\u0631 \u0627\u0644\u0642\u0628\u0639\u0629",
			"\u0642\u0628\u0639\u0629 \u0631\u0639\u0627\u0629 \u0627\u0644\u0628\u0642\u0631",
			"\u0642\u0628\u0639\u0629 \u0627\u0644\u0623\u0648\u0631\u0648\u0628\u064a\u0629",
			"\u0627\u0644\u0628\u0627\u0631\u0648\u0646 \u0642\u0628\u0639\u0629 \u0623\u0631\u0646\u0628",
			"\u0627\u0644\u0623\u0631\u062c\u0648\u0627\u0646\u064a \u0645\u0631\u0622\u0629 \u0627\u0644\u0631\u064a\u0627\u062d",
			"\u0627\u0644\u0642\u0628\u0639\u0629 \u0627\u0644\u0632\u0631\u0642\u0627\u0621",
			"\u0639\u0644\u0627\u0621 \u0627\u0644\u062f\u064a\u0646 \u0642\u0628\u0639\u0629",
			"\u0634\u062e\u0635 \u0645\u0645\u062a\u0627\u0632",
			"\u0642\u0628\u0639\u0629 \u0627\u0644\u0634\u0631\u0637\u0629" },
			{ "\u0633\u062a\u0631\u0629 \u0628\u064a\u0636\u0627\u0621 - \u0642\u0635\u0628", "\u0633\u064a\u0641",
			"\u0627\u0644\u0645\u0639\u0642\u0648\u0641 \u0633\u064a\u0641 \u0645\u0639\u0642\u0648\u0641",
			"\u0627\u0644\u0628\u0627\u0631\u0648\u0646 \u0623\u0631\u0646\u0628 \u0627\u0644\u0641\u062c\u0644",
			"\u0627\u0644\u0631\u0645\u0627\u062f\u064a \u0643\u062a\u0627\u0628",
			"\u0631\u0639\u0627\u0629 \u0627\u0644\u0628\u0642\u0631 \u0633\u0648\u0637",
			"\u0627\u0644\u0639\u0635\u0627 \u0627\u0644\u0633\u062d\u0631\u064a\u0629",
			"\u0627\u0644\u0628\u064a\u0646\u064a",
			"\u0627\u0644\u0632\u0631\u0642\u0627\u0621 \u062d\u0642\u064a\u0628\u0629" },
			{ "\u0633\u062a\u0631\u0629 \u0628\u064a\u0636\u0627\u0621",
			"\u0627\u0644\u0632\u064a \u0627\u0644\u0631\u0633\u0645\u064a",
			"\u0627\u0644\u0632\u0631\u0642\u0627\u0621 \u062f\u0639\u0648\u0649",
			"\u0627\u0644\u0633\u062d\u0631 \u0627\u0644\u0631\u062c\u0627\u0644",
			"\u0631\u0627\u0639\u064a \u0627\u0644\u0628\u0642\u0631",
			"\u0627\u0644\u0623\u0632\u064a\u0627\u0621 \u0627\u0644\u0623\u0648\u0631\u0648\u0628\u064a\u0629",
			"\u0623\u0631\u0646\u0628 \u0627\u0644\u0628\u0627\u0631\u0648\u0646",
			"\u0627\u0644\u0644\u0628\u0627\u0633 \u0627\u0644\u0623\u0631\u062c\u0648\u0627\u0646\u064a",
			"\u0627\u0632\u064a\u0627\u0621 \u0639\u0644\u0627\u0621 \u0627\u0644\u062f\u064a\u0646" },
	};
	
	/**
	 * The array holds twelve labels, and the entry at index i reads as i + 1, so index 0 gives "1"
	 * and index 11 gives "12".
	 */
	public static final String numberLabels[] = { "1", "2", "3", 
		"4", "5", "6",
		"7", "8", "9",
		"10","11","12"};
	
	/**
	 * The volume, light and time keys share a "setting_" prefix.
	 */
	public static final String hasSelectAppsKey = "has_select_apps";
	public static final String systemVolumeKey = "setting_system_volume";
	public static final String systemLightKey = "setting_system_light";
	public static final String timeValueKey = "setting_time_value";
	public static final String timeTimesKey = "setting_time_times";
	public static final String timeRestKey = "setting_time_rest";
	
	/**
	 * The state key is a separate entry, so the count and its state are stored and read
	 * independently.
	 */
	public static final String updateRestCountKey = "update_rest_count";
	public static final String updateRestCountStateKey = "update_rest_count_state";
	
	/**
	 * The "local_" prefix keeps these entries apart from the three matching setting_ time keys, so
	 * both sets can hold different values at once.
	 */
	public static final String localTimeValueKey = "local_setting_time_value";
	public static final String localTimeTimesKey = "local_setting_time_times";
	public static final String localTimeRestKey = "local_setting_time_rest";
	
	/**
	 * A long, so products with other longs, such as timeoutSeconds, are computed in long
	 * arithmetic.
	 */
	public static final long oneSecondMillis = 1000;
	
	/**
	 * Null until the first buildCode call; after that it holds the assembled string, and later
	 * calls never rebuild it.
	 */
	private static String cachedCode = null;
	
	/** Assembles the code once from digit and letter bytes and caches it. **/
	public static String buildCode() {
		// The whole assembly runs only while nothing is cached, and every later call skips
		// straight to the final return.
		if (cachedCode == null) {
			// result collects the output, temp is a working buffer that keeps growing across
			// stages, and digits provides the index numbers used by the final cuts.
			StringBuffer result = new StringBuffer();
			StringBuffer temp = new StringBuffer();
			StringBuffer digits = new StringBuffer();
			byte[] bytes = new byte[20];
			// The twenty-entry table is filled from two runs of ten consecutive character codes;
			// every later lookup reads one entry of it by index.
			for (int i = 0; i < 10; i++) {
				bytes[i] = (byte) (i + 48);
			}
			for (int i = 0; i < 10; i++) {
				bytes[i + 10] = (byte) (i + 97);
			}

			// digits ends up with ten characters, so digits.length() is 10 in every bound computed
			// from it below.
			for (int i = 0; i < 10; i++) {
				digits.append(i);
			}
			for (int i = 0; i < 2; i++) {
				temp.append(i);
			}
			// The two inserts give temp four characters, which the loop below reads one at a time
			// at positions 0 to 3.
			temp.insert(0, 3);
			temp.insert(2, 2);
			// Each character is parsed back to an int, shifted left by two (multiplied by four)
			// and appended in hexadecimal form.
			for (int i = 0; i < 4; i++) {
				result.append(Integer.toHexString(Integer.parseInt(new StringBuilder(String.valueOf(temp.charAt(i))).toString()) << 2));
			}
			// temp is cleared only here. From this point on, each stage appends to it, copies all
			// of its text into result, then trims result's tail, so earlier characters are copied
			// again at every stage.
			temp.delete(0, temp.length());
			// Each index is written as an offset from bytes.length halved, which is 10, so every
			// lookup lands inside the 0–19 table.
			temp.append((char) (bytes[(bytes.length / 2) + 1]));
			temp.append((char) (bytes[(bytes.length >> 1) / 2]));
			temp.append((char) (bytes[(bytes.length / 2) - 1]));
			temp.append((char) (bytes[0]));
			temp.append((char) (bytes[(bytes.length >> 1) + 7]));
			temp.append((char) (bytes[(bytes.length >> 1) - 7]));
			result.append(temp.toString());
			result.delete(result.length() - 2, result.length());
			temp.append((char) (bytes[(bytes.length >> 1) + 5]));
			temp.append((char) (bytes[(bytes.length >> 1) + 3]));
			temp.append((char) (bytes[(bytes.length >> 1) - 4]));
			temp.append((char) (bytes[5]));
			temp.append((char) (bytes[7]));
			temp.append((char) (bytes[(bytes.length >> 1) - 4]));
			temp.append((char) (bytes[(bytes.length >> 1) - 8]));
			result.append(temp.toString());
			result.delete(result.length() - 3, result.length());
			temp.append((char) (bytes[(bytes.length >> 1)]));
			temp.append((char) (bytes[(bytes.length >> 1) - 10]));
			temp.append((char) (bytes[(bytes.length >> 1) - 9]));
			temp.append((char) (bytes[(bytes.length >> 1)]));
			temp.append((char) (bytes[3]));
			temp.append((char) (bytes[(bytes.length >> 1) + 4]));
			// Subtracting 3 promotes the char to int, so append adds the decimal digits of that
			// number rather than a single character.
			temp.append((char) (bytes[(bytes.length >> 1)]) - 3);
			result.append(temp.toString());
			result.delete(result.length() - 3, result.length());
			temp.append((char) (bytes[8]));
			temp.append((char) (bytes[8]));
			temp.append((char) (bytes[1]));
			temp.append((char) (bytes[(bytes.length >> 1) + 3]));
			temp.append((char) (bytes[1]));
			temp.append((char) (bytes[5]));
			temp.append((char) (bytes[(bytes.length >> 1) + 4]));
			temp.append((char) (bytes[0]));
			temp.append((char) (bytes[(bytes.length >> 1) + 3]));
			result.append(temp.toString());
			result.delete(result.length() - 2, result.length());
			temp.append((char) (bytes[9]));
			temp.append((char) (bytes[8]));
			temp.append((char) (bytes[4]));
			temp.append((char) (bytes[3]));
			temp.append((char) (bytes[5]));
			temp.append((char) (bytes[14]));
			result.append(temp.toString());
			result.delete(result.length() - 1, result.length());
			// The chained appends grow temp first, and only then is its full text added to result
			// in one step.
			result.append(temp.append((char) (bytes[0])).append((char) (bytes[(bytes.length >> 1) + 2])).append((char) (bytes[8])).append((char) (bytes[3])).append((char) (bytes[16])).append((char) (bytes[(bytes.length >> 1) + 1])).append((char) (bytes[14])).append((char) (bytes[18])).toString());
			result.delete(result.length() - 4, result.length());
			// substring(8, 9) parses to 8 and digits.length() + 4 is 14, so this removes positions
			// 8 to 13; StringBuffer.delete clamps an end past the length but throws if start is
			// beyond it.
			result.delete(Integer.parseInt(digits.toString().substring(8, 9)), digits.length() + 4);
			// ((10 >> 1) + 1) << 1 is 12 and (10 >> 1) * 5 is 25, so this cuts positions 12 to 24
			// of the already shortened buffer.
			result.delete(((digits.length() >> 1) + 1) << 1, ((digits.length() >> 1)) * 5);
			// The parsed digit 2 shifted left by 3 gives 16, and (10 << 2) - 2 gives 38, so the
			// cut starts at position 16 and runs to at most position 37.
			result.delete(Integer.parseInt(digits.toString().substring(2, 3)) << 3, (digits.length() << 2) - 2);
			// The bounds are 23 and 38. This line and the next use the same range, but the second
			// one acts on the buffer left by the first, so it removes different characters.
			result.delete(((digits.length() >> 1)) * 5 - 2, (digits.length() << 2) - 2);
			result.delete(((digits.length() >> 1)) * 5 - 2, (digits.length() << 2) - 2);
			// The end bound is 2 << 5 = 64, which is past the buffer's length, so delete clamps it
			// and removes everything from position 28 onward.
			result.delete(((digits.length() >> 1)) * 5 + 3, Integer.parseInt(digits.toString().substring(2, 3)) << 5);
			// The result is stored before it is returned, so every later call returns this same
			// string.
			cachedCode = result.toString();
			return cachedCode;
		}
		return cachedCode;

	}


	
	

	/**
	 * Flat x, y pairs: even indices are x and odd indices are y. The last pair lies next to the
	 * first, so the points form a closed path.
	 */
	public final static int curvePointsA[] = { 100, 170, 100, 154, 102, 148, 106, 140, 110, 134, 114, 130, 126, 118,
		134, 112, 142, 108, 152, 104, 232, 78, 246, 76, 260, 74, 274, 72, 296, 70, 326, 68, 360,
		66, 398, 66, 440, 66, 484, 68, 504, 70, 524, 72, 558, 76, 602, 84, 644, 92, 688, 98, 726,
		102, 744, 102, 776, 102, 798, 100, 820, 98, 840, 96, 862, 94, 888, 94, 906, 98, 926, 106,
		940, 116, 952, 128, 964, 142, 972, 158, 978, 182, 978, 202, 976, 222, 970, 236, 958, 252,
		944, 266, 930, 278, 920, 284, 908, 292, 892, 298, 878, 302, 862, 306, 844, 312, 828, 318,
		816, 328, 812, 336, 810, 346, 812, 356, 816, 366, 824, 376, 834, 384, 850, 390, 864, 396,
		876, 400, 890, 406, 904, 414, 912, 424, 918, 434, 920, 444, 918, 454, 914, 466, 908, 476,
		896, 486, 880, 492, 862, 496, 846, 498, 828, 498, 810, 496, 786, 492, 762, 484, 750, 478,
		738, 468, 722, 456, 704, 442, 684, 428, 662, 414, 640, 404, 610, 396, 588, 392, 566, 390,
		548, 390, 530, 392, 512, 396, 494, 402, 476, 410, 462, 418, 444, 428, 424, 438, 406, 446,
		384, 454, 356, 460, 332, 464, 298, 466, 206, 466, 192, 464, 176, 462, 170, 460, 164, 458,
		158, 456, 152, 454, 148, 452, 144, 450, 140, 448, 136, 446, 130, 442, 122, 434, 118, 426,
		114, 416, 114, 406, 114, 396, 116, 386, 122, 372, 132, 354, 142, 336, 150, 318, 154, 304,
		156, 290, 156, 276, 152, 264, 146, 250, 138, 238, 130, 224, 120, 212, 112, 200, 106, 192,
		102, 184, 100, 176 };

	/**
	 * The same path as curvePointsA, starting with A's last seven pairs and then repeating A from
	 * its first pair, so the path is traced from a different starting point.
	 */
	public final static int curvePointsB[] = { 138, 238, 130, 224, 120, 212, 112, 200, 106, 192, 102,
		184, 100, 176, 100, 170, 100, 154, 102, 148, 106, 140, 110, 134, 114, 130, 126, 118, 134,
		112, 142, 108, 152, 104, 232, 78, 246, 76, 260, 74, 274, 72, 296, 70, 326, 68, 360, 66,
		398, 66, 440, 66, 484, 68, 504, 70, 524, 72, 558, 76, 602, 84, 644, 92, 688, 98, 726, 102,
		744, 102, 776, 102, 798, 100, 820, 98, 840, 96, 862, 94, 888, 94, 906, 98, 926, 106, 940,
		116, 952, 128, 964, 142, 972, 158, 978, 182, 978, 202, 976, 222, 970, 236, 958, 252, 944,
		266, 930, 278, 920, 284, 908, 292, 892, 298, 878, 302, 862, 306, 844, 312, 828, 318, 816,
		328, 812, 336, 810, 346, 812, 356, 816, 366, 824, 376, 834, 384, 850, 390, 864, 396, 876,
		400, 890, 406, 904, 414, 912, 424, 918, 434, 920, 444, 918, 454, 914, 466, 908, 476, 896,
		486, 880, 492, 862, 496, 846, 498, 828, 498, 810, 496, 786, 492, 762, 484, 750, 478, 738,
		468, 722, 456, 704, 442, 684, 428, 662, 414, 640, 404, 610, 396, 588, 392, 566, 390, 548,
		390, 530, 392, 512, 396, 494, 402, 476, 410, 462, 418, 444, 428, 424, 438, 406, 446, 384,
		454, 356, 460, 332, 464, 298, 466, 206, 466, 192, 464, 176, 462, 170, 460, 164, 458, 158,
		456, 152, 454, 148, 452, 144, 450, 140, 448, 136, 446, 130, 442, 122, 434, 118, 426, 114,
		416, 114, 406, 114, 396, 116, 386, 122, 372, 132, 354, 142, 336, 150, 318, 154, 304, 156,
		290, 156, 276, 152, 264, 146, 250 };

	/**
	 * The same path again, starting with A's last thirteen pairs and then continuing from A's
	 * first pair.
	 */
	public final static int curvePointsC[] = { 150, 318, 154, 304, 156, 290, 156, 276, 152, 264, 146,
		250, 138, 238, 130, 224, 120, 212, 112, 200, 106, 192, 102, 184, 100, 176, 100, 170, 100,
		154, 102, 148, 106, 140, 110, 134, 114, 130, 126, 118, 134, 112, 142, 108, 152, 104, 232,
		78, 246, 76, 260, 74, 274, 72, 296, 70, 326, 68, 360, 66, 398, 66, 440, 66, 484, 68, 504,
		70, 524, 72, 558, 76, 602, 84, 644, 92, 688, 98, 726, 102, 744, 102, 776, 102, 798, 100,
		820, 98, 840, 96, 862, 94, 888, 94, 906, 98, 926, 106, 940, 116, 952, 128, 964, 142, 972,
		158, 978, 182, 978, 202, 976, 222, 970, 236, 958, 252, 944, 266, 930, 278, 920, 284, 908,
		292, 892, 298, 878, 302, 862, 306, 844, 312, 828, 318, 816, 328, 812, 336, 810, 346, 812,
		356, 816, 366, 824, 376, 834, 384, 850, 390, 864, 396, 876, 400, 890, 406, 904, 414, 912,
		424, 918, 434, 920, 444, 918, 454, 914, 466, 908, 476, 896, 486, 880, 492, 862, 496, 846,
		498, 828, 498, 810, 496, 786, 492, 762, 484, 750, 478, 738, 468, 722, 456, 704, 442, 684,
		428, 662, 414, 640, 404, 610, 396, 588, 392, 566, 390, 548, 390, 530, 392, 512, 396, 494,
		402, 476, 410, 462, 418, 444, 428, 424, 438, 406, 446, 384, 454, 356, 460, 332, 464, 298,
		466, 206, 466, 192, 464, 176, 462, 170, 460, 164, 458, 158, 456, 152, 454, 148, 452, 144,
		450, 140, 448, 136, 446, 130, 442, 122, 434, 118, 426, 114, 416, 114, 406, 114, 396, 116,
		386, 122, 372, 132, 354, 142, 336 };

	/**
	 * Halving by shift counts whole x, y pairs; for example, a 6-value array gives 3, and an odd
	 * length would drop the trailing value. The count is taken from curvePointsA alone.
	 */
	public static final int pointPairCount = (curvePointsA.length >> 1);
	
	

}
