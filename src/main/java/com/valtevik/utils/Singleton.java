/*
 * Holds only public compile-time constants and no methods or state. Most are self-named strings
 * such as "LEVEL_ID", whose value spells its own identifier. The rest are short coded values such
 * as "1", "2" and "3" that tag battle types, lifelines, question types and add-on kinds. The same
 * digits repeat across groups, so a value like "1" has meaning only within the group of the
 * constant it came from.
 */
package com.valtevik.utils;

public class Singleton {
    public static final String EMPTY_STRING = "";
    public static final String FROM_PASSED_QUALIFIER = "FROM_PASSED_QUALIFIER";
    public static final String FROM_FAILED_QUALIFIER = "FROM_FAILED_QUALIFIER";
    /**
     * A pass or fail flag kept as text, so it must be compared as a string: "1" means passed and
     * "0" means failed.
     */
    public static final String QUALIFIER_PASSED = "1";
    public static final String QUALIFIER_FAILED = "0";
    public static final String CURRENT_STATUS = "CURRENT_STATUS";
    public static final String CURRENT_STATUS_LOGGED_IN = "CURRENT_STATUS_LOGGED_IN";
    public static final String CURRENT_STATUS_LOGGED_OUT = "CURRENT_STATUS_LOGGED_OUT";
    public static final String LEVEL_ID = "LEVEL_ID";
    public static final String FROM_WHICH_CATEGORY = "FROM_WHICH_CATEGORY";
    public static final String FROM_DAILY_BATTLE = "FROM_DAILY_BATTLE";
    public static final String FROM_CHAMPIONSHIP = "FROM_CHAMPIONSHIP";
    public static final String FROM_PLAY_NOW = "FROM_PLAY_NOW";
    public static final String FROM_GET_A_FINISHER = "FROM_GET_A_FINISHER";

    public static final String QUALIFIER_NAME = "QUALIFIER";
    public static final String CHAMPIONSHIP_NAME = "CHAMPIONSHIP";
    /**
     * Holds the same text as QUALIFIER_NAME, so the two match each other in any string comparison.
     */
    public static final String CHAMPIONSHIP_PART_ONE_NAME = "QUALIFIER";

    public static final String DAILY_BATTLE_NAME = "DAILY BATTLE";

    /**
     * The value is the literal text "CHAMPIONSHIP_TYPE_VALUE", not the code "2" that the
     * CHAMPIONSHIP_TYPE_VALUE constant below holds.
     */
    public static final String CHAMPIONSHIP_PART_TWO_NAME = "CHAMPIONSHIP_TYPE_VALUE";

    public static final String KEY = "KEY";

    /**
     * Type codes: "1" tags a daily battle and "2" a championship.
     */
    public static final String DAILY_BATTLE_TYPE_VALUE = "1";
    public static final String CHAMPIONSHIP_TYPE_VALUE = "2";
    public static final String LEVEL_TYPE = "LEVEL_TYPE";
    public static final String NUM_OF_FIFTY_FIFTY = "NUM_OF_FIFTY_FIFTY";
    public static final String NUM_OF_SWAPPINGS = "NUM_OF_SWAPPINGS";
    /**
     * For both lifelines, "1" marks the default kind and "2" the add-on kind. These are the same
     * digits that LIFE_LINE_FIFTY_FIFTY and LIFE_LINE_SWAP_IT use to name the lifeline itself.
     */
    public static final String TYPE_FIFTY_FIFTY_DEFAULT = "1";
    public static final String TYPE_FIFTY_FIFTY_ADD_ON = "2";
    public static final String TYPE_SWAP_ITS_DEFAULT = "1";
    public static final String TYPE_SWAP_IT_ADD_ON = "2";

    // Life Line Options
    public static final String LIFE_LINE_FIFTY_FIFTY = "1";
    public static final String LIFE_LINE_SWAP_IT = "2";
    public static final String ADD_ONS = "ADD_ONS";

    // Positioning
    public static final String POSITION = "POSITION";
    public static final String CHAMPIONSHIP_PART_ONE_OR_TWO = "CHAMPIONSHIP_PART_ONE_OR_TWO";
    public static final String CHAMPIONSHIP_PART_ONE_OR_TWO_DESCRIPTION = "CHAMPIONSHIP_PART_ONE_OR_TWO_DESCRIPTION";

    // Questions Type
    public static final String QUESTION_TYPE_TEXT = "1";
    /**
     * Continues the question type codes: "1" is text, "2" is an image and "3" is a GIF.
     */
    public static final String QUESTION_TYPE_IMAGE = "2";
    public static final String QUESTION_TYPE_GIF = "3";

    // Request Codes
    public static final int REQUEST_CODE_FOR_CAMERA = 1;
    /**
     * The two request codes differ, so code that compares a returned request code against them can
     * tell a camera result from a gallery result.
     */
    public static final int REQUEST_CODE_FOR_GALLERY = 2;

    public static final String SERIALIZED_OBJECT_2 = "SERIALIZED_OBJECT_2";
    public static final String SERIALIZED_OBJECT = "SERIALIZED_OBJECT";

    public static final String SELECTED_CATEGORY_POSITION = "SELECTED_CATEGORY_POSITION";
    public static final String SELECTED_LEVEL_POSITION = "SELECTED_LEVEL_POSITION";

    public static final String IMAGE_CHANGE = "1";
    /**
     * "1" flags that the image was changed, and "0" that the previous image is kept.
     */
    public static final String IMAGE_PREVIOUS = "0";

    public static final String QUESTIONS_ACTIVITY = "QUESTIONS_ACTIVITY";
    public static final String CHAMPIONSHIP_PART_ONE_SELECTED = "CHAMPIONSHIP_PART_ONE_SELECTED";
    public static final String CHAMPIONSHIP_PART_TWO_SELECTED = "CHAMPIONSHIP_PART_TWO_SELECTED";

    public static final String FROM_SIGN_IN_ACTIVITY_FOR_SIMPLE_SIGNUP =
            "FROM_SIGN_IN_ACTIVITY_FOR_SIMPLE_SIGNUP";
    public static final String FROM_SIGN_IN_ACTIVITY_FOR_SIMPLE_SIGNIN =
            "FROM_SIGN_IN_ACTIVITY_FOR_SIMPLE_SIGNIN";

    //Categories
    public static final String CATEGORIES = "CATEGORIES";

    public static final String MY_CAREER = "MY_CAREER";
    public static final String PLAY_NOW = "PLAY_NOW";
    public static final String LEADERBOARD = "LEADERBOARD";
    public static final String YELLOW = "YELLOW";
    public static final String WHITE = "WHITE";

    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String WATCH_AND_GET_PRICE = "WATCH_AND_GET_PRICE";
    public static final String WATCH_AND_GOTO_SCORECARD = "WATCH_AND_GOTO_SCORECARD";
    public static final String RULES = "RULES";

    public static final String TERMS_AND_CONDITIONS = "TERMS_AND_CONDITIONS";
    public static final String CONTACT_US = "CONTACT_US";

}
