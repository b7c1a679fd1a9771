/*
 * Exposes integer resource IDs for string values, mostly service keys, identifiers, deep link
 * hosts and app naming, each copied from the generated R.string class when the class is first
 * initialized. The fields hold IDs, not the strings themselves, so a caller must resolve each one
 * through a Context's resources to get the text. As non-final statics they are not compile-time
 * constants and may be reassigned at runtime.
 */
package com.mivato;

/**
 * String resource identifiers.
 */
public abstract class StringIds {

    public static int project_id = R.string.project_id;
    public static int google_app_id = R.string.google_app_id;
    public static int google_api_key = R.string.google_api_key;
    public static int gcm_defaultSenderId = R.string.gcm_defaultSenderId;
    public static int facebook_app_id = R.string.facebook_app_id;
    public static int facebook_client_token = R.string.facebook_client_token;
    public static int lms_account_type = R.string.lms_account_type;
    public static int moengage_key = R.string.moengage_key;
    /**
     * This is a string resource ID, not a boolean, so any check of whether the feature is on has
     * to fetch the string and parse or compare it.
     */
    public static int branch_enabled =R.string.branch_enabled;
    public static int branch_test_key = R.string.branch_test_key;
    public static int branch_live_key = R.string.branch_live_key;
    /**
     * These four deep link entries are separate resources; a caller matching an incoming link has
     * to read the scheme and each host individually.
     */
    public static int deeplinkschema = R.string.deeplinkschema;
    public static int deeplink_host = R.string.deeplink_host;
    public static int deeplink_branch_host = R.string.deeplink_branch_host;
    public static int deeplink_alternate_branch_host = R.string.deeplink_alternate_branch_host;
    public static int app_name = R.string.app_name;
    /**
     * This field has the same name as BuildConfig.BUILD_CONCEPT but holds a resource ID int,
     * whereas BuildConfig holds the concept text directly, so the two are not interchangeable
     * without a resources lookup.
     */
    public static int BUILD_CONCEPT = R.string.BUILD_CONCEPT;
    public static int google_storage_bucket = R.string.google_storage_bucket;
    public static int google_crash_reporting_api_key = R.string.google_crash_reporting_api_key;
    public static int firebase_database_url = R.string.firebase_database_url;
    public static int default_web_client_id = R.string.default_web_client_id;
    public static int india_internalisation_text = R.string.india_internalisation_text;
    public static int build_config_package = R.string.build_config_package;
    public static int com_google_firebase_crashlytics_mapping_file_id = R.string.com_google_firebase_crashlytics_mapping_file_id;
}
