package com.gardebex.sdk.uploadsdk;

/**
 * Resource ids used by the upload SDK.
 */
public final class R {

    /**
     * The Class string.
     */
    public static final class string {

        /** The notification_need_wifi_for_size. */
        public static final int notification_need_wifi_for_size = 2131296519;

        /** The notification_paused_in_background. */
        public static final int notification_paused_in_background = 2131296520;

        /** The permdesc_uploadManager. */
        public static final int permdesc_uploadManager = 2131296542;

        /** The permdesc_uploadManagerAdvanced. */
        public static final int permdesc_uploadManagerAdvanced = 2131296543;

        /** The permdesc_uploadWithoutNotification. */
        public static final int permdesc_uploadWithoutNotification = 2131296544;

        /** The permdesc_accessAlluploads. */
        public static final int permdesc_accessAlluploads = 2131296538;

        /** The permdesc_uploadCompletedIntent. */
        public static final int permdesc_uploadCompletedIntent = 2131296541;

        /** The permdesc_uploadCacheNonPurgeable. */
        public static final int permdesc_uploadCacheNonPurgeable = 2131296540;

        /** The permdesc_seeAllExternal. */
        public static final int permdesc_seeAllExternal = 2131296539;

        /** The permlab_uploadManager. */
        public static final int permlab_uploadManager = 2131296548;

        /** The permlab_uploadManagerAdvanced. */
        public static final int permlab_uploadManagerAdvanced = 2131296549;

        /** The permlab_uploadWithoutNotification. */
        public static final int permlab_uploadWithoutNotification = 2131296550;

        /** The permlab_accessAlluploads. */
        public static final int permlab_accessAlluploads = 2131296545;

        /** The permlab_uploadCompletedIntent. */
        public static final int permlab_uploadCompletedIntent = 2131296547;

        /** The permlab_uploadCacheNonPurgeable. */
        public static final int permlab_uploadCacheNonPurgeable = 2131296546;

        /** The notification_upload_complete. */
        public static final int notification_upload_complete = 2131296521;

        /** The notification_upload_failed. */
        public static final int notification_upload_failed = 2131296522;

        /** The upload_waiting_check. */
        public static final int upload_waiting_check = 2131296800;

        /** The upload_unknown_title. */
        public static final int upload_unknown_title = 2131296799;

        /** The upload_percent. */
        public static final int upload_percent = 2131296797;

        /** The upload_remaining. */
        public static final int upload_remaining = 2131296798;

        /** The wifi_recommended_title. */
        public static final int wifi_recommended_title = 2131296842;

        /** The wifi_recommended_body. */
        public static final int wifi_recommended_body = 2131296841;

        /** The wifi_required_title. */
        public static final int wifi_required_title = 2131296844;

        /** The wifi_required_body. */
        public static final int wifi_required_body = 2131296843;

        /** The button_start_now. */
        public static final int button_start_now = 2131296332;

        /** The button_queue_for_wifi. */
        public static final int button_queue_for_wifi = 2131296331;

        /** The button_cancel_upload. */
        public static final int button_cancel_upload = 2131296330;

        /** The app_label. */
        public static final int app_label = 2131296322;

        /** The upload_no_application_title. */
        public static final int upload_no_application_title = 2131296796;

        /** The upload_limit_title. */
        public static final int upload_limit_title = 2131296795;

        /** The upload_limit_sdcard_insufficient. */
        public static final int upload_limit_sdcard_insufficient = 2131296794;

        /** The upload_limit_external_sdcard_insufficient. */
        public static final int upload_limit_external_sdcard_insufficient = 2131296793;
    }

    /**
     * The Class plurals.
     */
    public static final class plurals {

        /** The notif_summary_active. */
        public static final int notif_summary_active = 2131755008;

        /** The notif_summary_waiting. */
        public static final int notif_summary_waiting = 2131755009;
    }
}
