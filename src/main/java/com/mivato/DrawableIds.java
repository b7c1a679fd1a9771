/*
 * Maps drawable resource names to their integer resource IDs, one public static int field per
 * image, each copied from the generated R.drawable class when this class is first initialized.
 * Because the fields are not final, they are not compile-time constants, so they cannot be used as
 * switch case labels or annotation values, and any code can reassign them at runtime. Callers read
 * a field and pass the int to the usual resource APIs that take a drawable ID. The class is
 * abstract with no abstract members, so it is never instantiated directly; only its static fields
 * are used.
 */
package com.mivato;

/**
 * Drawable resource identifiers.
 */
public abstract class DrawableIds {

    /**
     * Each value here is the ID the resource compiler assigned to the file of the same name, so
     * the int differs between builds and should never be stored or compared across app installs.
     * If a drawable is removed or renamed, the matching R.drawable reference stops compiling,
     * which forces this list to stay in step with the resource folder.
     */
    public static int ic_launcher_background = R.drawable.ic_launcher_background;
    /**
     * From here the image_ prefixed entries follow the resource file names exactly, in
     * alphabetical order, so a new drawable should be inserted at its sorted position and named
     * identically to its file.
     */
    public static int images_abandon_offer = R.drawable.images_abandon_offer;
    public static int images_addressbook = R.drawable.images_addressbook;
    public static int images_arrowdown = R.drawable.images_arrowdown;
    public static int images_arrowleft = R.drawable.images_arrowleft;
    public static int images_arrowupwhite = R.drawable.images_arrowupwhite;
    /**
     * Several images come in one-per-concept sets, for example msganim, logo, emptybasketicon and
     * nostores variants under each concept name, so code that picks an image by concept has to
     * choose between separate fields, since nothing here maps a concept string to an ID.
     */
    public static int images_babyshop_msganim = R.drawable.images_babyshop_msganim;
    public static int images_babyshoplogo = R.drawable.images_babyshoplogo;
    public static int images_backarrow = R.drawable.images_backarrow;
    public static int images_basket = R.drawable.images_basket;
    public static int images_basketicon = R.drawable.images_basketicon;
    public static int images_calendar = R.drawable.images_calendar;
    public static int images_callsupport = R.drawable.images_callsupport;
    public static int images_categoriesicon = R.drawable.images_categoriesicon;
    public static int images_circulartick = R.drawable.images_circulartick;
    public static int images_clearicon = R.drawable.images_clearicon;
    public static int images_clickandcollect = R.drawable.images_clickandcollect;
    public static int images_clickcollecticon = R.drawable.images_clickcollecticon;
    public static int images_coloredlmr = R.drawable.images_coloredlmr;
    public static int images_crossicon = R.drawable.images_crossicon;
    public static int images_edgeicon = R.drawable.images_edgeicon;
    public static int images_eliteicon = R.drawable.images_eliteicon;
    public static int images_emailpreference = R.drawable.images_emailpreference;
    public static int images_emi = R.drawable.images_emi;
    public static int images_emptysearch = R.drawable.images_emptysearch;
    public static int images_enable_camera = R.drawable.images_enable_camera;
    public static int images_exchange = R.drawable.images_exchange;
    public static int images_fav = R.drawable.images_fav;
    public static int images_favourite = R.drawable.images_favourite;
    public static int images_favouritesicon = R.drawable.images_favouritesicon;
    public static int images_fillfav = R.drawable.images_fillfav;
    public static int images_filtericon = R.drawable.images_filtericon;
    public static int images_flashbtn = R.drawable.images_flashbtn;
    public static int images_freeshippingicon = R.drawable.images_freeshippingicon;
    public static int images_gcerroricon = R.drawable.images_gcerroricon;
    public static int images_getdirection = R.drawable.images_getdirection;
    public static int images_google_play_logo = R.drawable.images_google_play_logo;
    public static int images_home = R.drawable.images_home;
    public static int images_homecentre_msganim = R.drawable.images_homecentre_msganim;
    /**
     * The empty basket icons share a single naming pattern of concept name plus emptybasketicon;
     * only three such fields are declared, so a caller building the name from a concept must
     * handle the case where no matching field exists.
     */
    public static int images_homecentreemptybasketicon = R.drawable.images_homecentreemptybasketicon;
    public static int images_homecentrelogo = R.drawable.images_homecentrelogo;
    public static int images_infoiconshippingpage = R.drawable.images_infoiconshippingpage;
    public static int images_installment = R.drawable.images_installment;
    public static int images_landmarkrewards = R.drawable.images_landmarkrewards;
    public static int images_lifestyle_msganim = R.drawable.images_lifestyle_msganim;
    public static int images_lifestyleemptybasketicon = R.drawable.images_lifestyleemptybasketicon;
    public static int images_lifestylelogo = R.drawable.images_lifestylelogo;
    public static int images_lmricon = R.drawable.images_lmricon;
    public static int images_locationicon = R.drawable.images_locationicon;
    public static int images_max_msganim = R.drawable.images_max_msganim;
    public static int images_maxemptybasketicon = R.drawable.images_maxemptybasketicon;
    public static int images_maxlogo = R.drawable.images_maxlogo;
    public static int images_multicolour = R.drawable.images_multicolour;
    public static int images_mute = R.drawable.images_mute;
    public static int images_myaccfavouritesicon = R.drawable.images_myaccfavouritesicon;
    public static int images_myaccounticon = R.drawable.images_myaccounticon;
    public static int images_mycredit = R.drawable.images_mycredit;
    public static int images_newcurrentlocation = R.drawable.images_newcurrentlocation;
    public static int images_nextarrow = R.drawable.images_nextarrow;
    public static int images_nonreturnable = R.drawable.images_nonreturnable;
    public static int images_normal_truck = R.drawable.images_normal_truck;
    /**
     * The three nostores entries pair with the concept names used elsewhere in this list; the
     * suffix after the underscore must match the concept string exactly if a caller looks the
     * field up by name.
     */
    public static int images_nostores_homecentre = R.drawable.images_nostores_homecentre;
    public static int images_nostores_lifestyle = R.drawable.images_nostores_lifestyle;
    public static int images_nostores_max = R.drawable.images_nostores_max;
    public static int images_notificationcentre = R.drawable.images_notificationcentre;
    public static int images_notificationicon = R.drawable.images_notificationicon;
    public static int images_notifymegreentick = R.drawable.images_notifymegreentick;
    public static int images_offericon = R.drawable.images_offericon;
    public static int images_orders = R.drawable.images_orders;
    public static int images_pause = R.drawable.images_pause;
    public static int images_payment = R.drawable.images_payment;
    /**
     * The payment group lists one field per payment method icon, and every name keeps the
     * images_payment_ prefix so a caller can filter this group by name.
     */
    public static int images_payment_amazon_pay = R.drawable.images_payment_amazon_pay;
    public static int images_payment_amex = R.drawable.images_payment_amex;
    public static int images_payment_axis_bank_logo = R.drawable.images_payment_axis_bank_logo;
    public static int images_payment_bhimicon = R.drawable.images_payment_bhimicon;
    public static int images_payment_bnpl = R.drawable.images_payment_bnpl;
    /**
     * Where a method has two images, the plain field and the field ending in _active are separate
     * resources with separate IDs; a selected/unselected toggle must switch between both fields
     * rather than tint one of them. Pairs declared here: bnpl, cod, creditdebitcard, giftcard,
     * lmr, netbanking, qrpay, upi and wallets, while emi has only an _active payment entry and its
     * plain image sits outside the payment prefix as images_emi.
     */
    public static int images_payment_bnpl_active = R.drawable.images_payment_bnpl_active;
    public static int images_payment_cardlogo = R.drawable.images_payment_cardlogo;
    public static int images_payment_cod = R.drawable.images_payment_cod;
    public static int images_payment_cod_active = R.drawable.images_payment_cod_active;
    /**
     * The cod and codicon entries are two distinct drawables, not aliases, so changing one image
     * leaves the other unchanged.
     */
    public static int images_payment_codicon = R.drawable.images_payment_codicon;
    public static int images_payment_comodo_secure_icon = R.drawable.images_payment_comodo_secure_icon;
    public static int images_payment_cred = R.drawable.images_payment_cred;
    public static int images_payment_creditdebitcard = R.drawable.images_payment_creditdebitcard;
    public static int images_payment_creditdebitcard_active = R.drawable.images_payment_creditdebitcard_active;
    public static int images_payment_cvvhelp = R.drawable.images_payment_cvvhelp;
    public static int images_payment_emi_active = R.drawable.images_payment_emi_active;
    public static int images_payment_freecharge = R.drawable.images_payment_freecharge;
    public static int images_payment_giftcard = R.drawable.images_payment_giftcard;
    public static int images_payment_giftcard_active = R.drawable.images_payment_giftcard_active;
    public static int images_payment_googlepayicon = R.drawable.images_payment_googlepayicon;
    public static int images_payment_hdfc_bank_logo = R.drawable.images_payment_hdfc_bank_logo;
    public static int images_payment_jio_money = R.drawable.images_payment_jio_money;
    public static int images_payment_kotak_bank_logo = R.drawable.images_payment_kotak_bank_logo;
    public static int images_payment_lazypay = R.drawable.images_payment_lazypay;
    public static int images_payment_lmr = R.drawable.images_payment_lmr;
    public static int images_payment_lmr_active = R.drawable.images_payment_lmr_active;
    public static int images_payment_mastercard = R.drawable.images_payment_mastercard;
    public static int images_payment_mobikwik = R.drawable.images_payment_mobikwik;
    public static int images_payment_netbanking = R.drawable.images_payment_netbanking;
    public static int images_payment_netbanking_active = R.drawable.images_payment_netbanking_active;
    public static int images_payment_olamoney = R.drawable.images_payment_olamoney;
    public static int images_payment_paytm = R.drawable.images_payment_paytm;
    public static int images_payment_payzapp = R.drawable.images_payment_payzapp;
    public static int images_payment_phonepe = R.drawable.images_payment_phonepe;
    public static int images_payment_qrpay = R.drawable.images_payment_qrpay;
    public static int images_payment_qrpay_active = R.drawable.images_payment_qrpay_active;
    public static int images_payment_rupay = R.drawable.images_payment_rupay;
    public static int images_payment_sbi_bank_logo = R.drawable.images_payment_sbi_bank_logo;
    public static int images_payment_simpl = R.drawable.images_payment_simpl;
    public static int images_payment_upi = R.drawable.images_payment_upi;
    public static int images_payment_upi_active = R.drawable.images_payment_upi_active;
    public static int images_payment_visa = R.drawable.images_payment_visa;
    public static int images_payment_wallets = R.drawable.images_payment_wallets;
    public static int images_payment_wallets_active = R.drawable.images_payment_wallets_active;
    public static int images_payment_whatsappicon = R.drawable.images_payment_whatsappicon;
    public static int images_pincodeicon = R.drawable.images_pincodeicon;
    public static int images_play = R.drawable.images_play;
    public static int images_post_truck = R.drawable.images_post_truck;
    public static int images_prevarrow = R.drawable.images_prevarrow;
    public static int images_profile = R.drawable.images_profile;
    public static int images_pushnotificationsetting = R.drawable.images_pushnotificationsetting;
    public static int images_replay = R.drawable.images_replay;
    public static int images_returnonly = R.drawable.images_returnonly;
    public static int images_returnpolicy = R.drawable.images_returnpolicy;
    public static int images_reviews = R.drawable.images_reviews;
    public static int images_reviewsstar = R.drawable.images_reviewsstar;
    public static int images_rightarrow = R.drawable.images_rightarrow;
    public static int images_rotatecamera = R.drawable.images_rotatecamera;
    public static int images_scanhelp = R.drawable.images_scanhelp;
    public static int images_scanimg = R.drawable.images_scanimg;
    public static int images_scannerblack = R.drawable.images_scannerblack;
    public static int images_searchfill = R.drawable.images_searchfill;
    public static int images_searchicon = R.drawable.images_searchicon;
    public static int images_share = R.drawable.images_share;
    public static int images_shippingicon = R.drawable.images_shippingicon;
    public static int images_shopthelookicon = R.drawable.images_shopthelookicon;
    /**
     * The shopthelookicon and shopthelookiconhc entries are separate resources, so a screen that
     * chooses between them must reference the exact field it needs.
     */
    public static int images_shopthelookiconhc = R.drawable.images_shopthelookiconhc;
    public static int images_signout = R.drawable.images_signout;
    public static int images_sorticon = R.drawable.images_sorticon;
    /**
     * The splash screen logos come one per concept, each with a long name that mirrors its
     * resource file; the four entries must stay in step with the concept-specific logo sets above.
     */
    public static int images_splashscreenlogo_babyshoplms_white_logo = R.drawable.images_splashscreenlogo_babyshoplms_white_logo;
    public static int images_splashscreenlogo_homecentrelms_white_logo = R.drawable.images_splashscreenlogo_homecentrelms_white_logo;
    public static int images_splashscreenlogo_lifestylelms_white_logo = R.drawable.images_splashscreenlogo_lifestylelms_white_logo;
    public static int images_splashscreenlogo_maxlms_white_logo = R.drawable.images_splashscreenlogo_maxlms_white_logo;
    public static int images_stltick = R.drawable.images_stltick;
    public static int images_store = R.drawable.images_store;
    public static int images_thumbsdown = R.drawable.images_thumbsdown;
    public static int images_thumbsup = R.drawable.images_thumbsup;
    public static int images_tickicon = R.drawable.images_tickicon;
    public static int images_unmute = R.drawable.images_unmute;
    public static int images_welcomeemoji = R.drawable.images_welcomeemoji;
    public static int images_whitecrossicon = R.drawable.images_whitecrossicon;
    public static int images_whiterightarrow = R.drawable.images_whiterightarrow;
    public static int images_writetous = R.drawable.images_writetous;
    /**
     * The mock_ prefixed entries form their own alphabetical block with many names that repeat an
     * images_ entry, yet each resolves to a different resource ID, so swapping a mock_ field for
     * its images_ counterpart changes which file is drawn.
     */
    public static int mock_babyshoplogo = R.drawable.mock_babyshoplogo;
    public static int mock_backarrow = R.drawable.mock_backarrow;
    public static int mock_basket = R.drawable.mock_basket;
    /**
     * Both mock_basket and mock_basket1 are kept as distinct resources; the numeric suffix is part
     * of the resource name.
     */
    public static int mock_basket1 = R.drawable.mock_basket1;
    public static int mock_calendar = R.drawable.mock_calendar;
    public static int mock_clickcollecticon = R.drawable.mock_clickcollecticon;
    public static int mock_crossicon = R.drawable.mock_crossicon;
    public static int mock_emi = R.drawable.mock_emi;
    public static int mock_exchange = R.drawable.mock_exchange;
    public static int mock_exchangeicon = R.drawable.mock_exchangeicon;
    public static int mock_favourite = R.drawable.mock_favourite;
    public static int mock_filtericon = R.drawable.mock_filtericon;
    public static int mock_homecentrelogo = R.drawable.mock_homecentrelogo;
    public static int mock_lifestylelogo = R.drawable.mock_lifestylelogo;
    public static int mock_maxlogo = R.drawable.mock_maxlogo;
    public static int mock_menu = R.drawable.mock_menu;
    public static int mock_multicolour = R.drawable.mock_multicolour;
    public static int mock_nonreturnable = R.drawable.mock_nonreturnable;
    public static int mock_rightarrow = R.drawable.mock_rightarrow;
    public static int mock_searchicon = R.drawable.mock_searchicon;
    public static int mock_shippingicon = R.drawable.mock_shippingicon;
    public static int mock_sorticon = R.drawable.mock_sorticon;
    public static int mock_tickicon = R.drawable.mock_tickicon;
    /**
     * The node_modules_ prefixed entries are drawables whose resource names were derived from
     * asset paths inside installed JavaScript packages; the full path-shaped name is the resource
     * name and must match exactly.
     */
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_close = R.drawable.node_modules_reactnativenetworklogger_lib_module_components_images_close;
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_filter = R.drawable.node_modules_reactnativenetworklogger_lib_module_components_images_filter;
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_more = R.drawable.node_modules_reactnativenetworklogger_lib_module_components_images_more;
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_search = R.drawable.node_modules_reactnativenetworklogger_lib_module_components_images_search;
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_share = R.drawable.node_modules_reactnativenetworklogger_lib_module_components_images_share;
    /**
     * The video controls assets form one block of ten icons; each image is a separate resource, so
     * replacing the look of one control touches only that field.
     */
    public static int node_modules_reactnativevideocontrols_assets_img_back = R.drawable.node_modules_reactnativevideocontrols_assets_img_back;
    public static int node_modules_reactnativevideocontrols_assets_img_bottomvignette = R.drawable.node_modules_reactnativevideocontrols_assets_img_bottomvignette;
    public static int node_modules_reactnativevideocontrols_assets_img_erroricon = R.drawable.node_modules_reactnativevideocontrols_assets_img_erroricon;
    public static int node_modules_reactnativevideocontrols_assets_img_expand = R.drawable.node_modules_reactnativevideocontrols_assets_img_expand;
    public static int node_modules_reactnativevideocontrols_assets_img_loadericon = R.drawable.node_modules_reactnativevideocontrols_assets_img_loadericon;
    public static int node_modules_reactnativevideocontrols_assets_img_pause = R.drawable.node_modules_reactnativevideocontrols_assets_img_pause;
    public static int node_modules_reactnativevideocontrols_assets_img_play = R.drawable.node_modules_reactnativevideocontrols_assets_img_play;
    public static int node_modules_reactnativevideocontrols_assets_img_shrink = R.drawable.node_modules_reactnativevideocontrols_assets_img_shrink;
    public static int node_modules_reactnativevideocontrols_assets_img_topvignette = R.drawable.node_modules_reactnativevideocontrols_assets_img_topvignette;
    public static int node_modules_reactnativevideocontrols_assets_img_volume = R.drawable.node_modules_reactnativevideocontrols_assets_img_volume;
    /**
     * The navigation assets appear twice, once under a lib_commonjs path and once under a src
     * path, and the two backicon and backiconmask pairs resolve to different IDs even though the
     * images may look alike.
     */
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_backicon = R.drawable.node_modules_reactnavigation_elements_lib_commonjs_assets_backicon;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_backiconmask = R.drawable.node_modules_reactnavigation_elements_lib_commonjs_assets_backiconmask;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_clearicon = R.drawable.node_modules_reactnavigation_elements_lib_commonjs_assets_clearicon;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_closeicon = R.drawable.node_modules_reactnavigation_elements_lib_commonjs_assets_closeicon;
    public static int node_modules_reactnavigation_elements_lib_commonjs_assets_searchicon = R.drawable.node_modules_reactnavigation_elements_lib_commonjs_assets_searchicon;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = R.drawable.node_modules_reactnavigation_elements_src_assets_backicon;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = R.drawable.node_modules_reactnavigation_elements_src_assets_backiconmask;
    /**
     * The two notification icons are outside the images_ naming scheme, so a search by prefix will
     * not find them.
     */
    public static int notification_large_icon = R.drawable.notification_large_icon;
    public static int notification_small_icon = R.drawable.notification_small_icon;
    /**
     * This last entry also stands outside the images_ scheme; adding a new drawable after it
     * breaks the sorted grouping used above.
     */
    public static int rn_edit_text_material = R.drawable.rn_edit_text_material;
}
