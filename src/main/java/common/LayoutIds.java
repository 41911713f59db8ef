/*
 * Gives each trade-in screen's layout resource a field name, so activities set their content view
 * through this class instead of through R. Each field holds the int id of one layout, with
 * whatever value R assigns to it. The class has only static fields and a private constructor, so
 * it is never instantiated.
 */
package common;

import com.mi.global.shop.R;

/**
 * Layouts of the trade-in screens.
 */
public final class LayoutIds {
    /**
     * The camelCase names come first. Callers must use each name exactly as written, and renaming
     * a field breaks every caller that uses it.
     */
    public static final int activityCameraTest = R.layout.zv_activity_camera_test;
    public static final int activityFastlaneInputImei = R.layout.zv_activity_fastlane_input_imei;
    public static final int activityGradeResultError = R.layout.zv_activity_grade_result_error;
    public static final int activityInitial = R.layout.zv_activity_initial;
    public static final int activityPhotoUploadInstruction = R.layout.zv_activity_photo_upload_instruction;
    public static final int activityQrDrm = R.layout.zv_activity_qr_drm;
    public static final int activityReviewTest = R.layout.zv_activity_review_test;
    public static final int activityScreenGame = R.layout.zv_activity_screen_game;
    public static final int activitySurvey = R.layout.zv_activity_survey;
    public static final int activityTradeInPriceFlow = R.layout.zv_activity_trade_in_price_flow;
    public static final int activityVerify = R.layout.zv_activity_verify;
    public static final int activityVibrateTest = R.layout.zv_activity_vibrate_test;
    /**
     * From here on, the names keep the layout's snake_case form after the "activity" prefix.
     */
    public static final int activity_button_detection = R.layout.zv_activity_button_detection;
    public static final int activity_photo_upload_code = R.layout.zv_activity_photo_upload_code;
    public static final int activity_qr_token_shuffle = R.layout.zv_activity_qr_token_shuffle;
    public static final int activity_review_result = R.layout.zv_activity_review_result;
    public static final int activity_testing = R.layout.zv_activity_testing;
    public static final int activity_waiting_limbo = R.layout.zv_activity_waiting_limbo;
    public static final int activity_waiting_review = R.layout.zv_activity_waiting_review;

    /**
     * The private constructor blocks instances.
     */
    private LayoutIds() {
    }
}
