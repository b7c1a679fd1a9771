/*
 * Drives the home screen: onCreate builds the presenter, and onActivityCreated starts it with the
 * fragment arguments once the view exists. The presenter answers through the HomeView callbacks,
 * which fill the RecyclerView, switch the notification icons and decide whether the snackbar
 * shows. Every click from list items or toolbar views goes through onViewClick, which first saves
 * the NestedScrollView offset and app bar state as JSON in preferences and then navigates or edits
 * the list. showHomeItems reads that JSON back after the next layout, so coming back to the screen
 * restores the position. Snackbar visibility rests on global AppConstants flags that this fragment
 * both reads and clears.
 */
package com.galnoto.landmarkshops.bx2.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applications.homecentre.R
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.galnoto.landmarkshops.ViewIds
import com.galnoto.landmarkshops.algolia.data.AlgoliaDataStore
import com.galnoto.landmarkshops.application.AppConstants
import com.galnoto.landmarkshops.application.AppController
import com.galnoto.landmarkshops.application.AppUtils
import com.galnoto.landmarkshops.view.utils.AnalyticsTracker
import com.galnoto.landmarkshops.AppBarViewBinder
import com.galnoto.landmarkshops.base.eventhandler.EventHandler
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerAdapter
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem
import com.galnoto.landmarkshops.bx2.commons.utils.LinkUtils
import com.galnoto.landmarkshops.bx2.commons.views.BaseFragment
import com.galnoto.landmarkshops.bx2.commons.views.LmsButton
import com.galnoto.landmarkshops.bx2.commons.views.LmsTextView
import com.galnoto.landmarkshops.bx2.product.view.ScreenTracker
import com.galnoto.landmarkshops.conifguration.ApplicationPreferences
import com.galnoto.landmarkshops.module.utils.HomeArguments
import com.galnoto.landmarkshops.myaccount.v1.MyAccountActivity
import com.galnoto.landmarkshops.utils.extensions.inflate
import com.galnoto.landmarkshops.view.utils.AnalyticsUtils
import com.galnoto.landmarkshops.view.utils.SnackbarUtils
import org.json.JSONObject

/**
 * The offset listener is registered on the app bar in onActivityCreated and only feeds
 * appBarExpanded.
 */
class HomeBXFragment : BaseFragment(), HomeView, EventHandler, AppBarLayout.OnOffsetChangedListener {
    companion object
    private var adapter: RecyclerAdapter? = null
    /**
     * Starts true and is written by onOffsetChanged; its value is stored under "appbarOffset"
     * whenever saveScrollState runs.
     */
    private var appBarExpanded = true
    /**
     * Holds a trace only from onCreate until the first showHomeItems or the next onPause,
     * whichever comes first.
     */
    private var homePageTrace: Trace? = null
    private lateinit var applicationPreferences: ApplicationPreferences
    lateinit var presenter: HomePresenter

    /**
     * Looks for the first SaleCompletedItem whose model id equals key; if none matches, or there
     * is no adapter yet, nothing changes.
     */
    private fun removeItemWithKey(key: String) {
        val adapterItems: MutableList<RecyclerItem> = adapter?.getItems() ?: return
        var index = -1
        for ((i, item) in adapterItems.withIndex()) {
            if (item is SaleCompletedItem && item.model.id == key) {
                index = i
                break
            }
        }
        if (index != -1) {
            // The removal is posted to the view's queue rather than done inside the click
            // callback; if the view is gone, view is null and nothing is posted.
            view?.post({ removeItemAt(adapterItems, index) })
        }
    }

    /**
     * Removes from the list that getItems returned and tells the adapter only that one position
     * changed, so the other rows are not rebound.
     */
    private fun removeItemAt(homeViewComponents: MutableList<RecyclerItem>, index: Int) {
        homeViewComponents.removeAt(index)
        adapter?.notifyItemRemoved(index)
    }

    override fun showHomeItems(homeItems: List<RecyclerItem>) {
        context?.let {
            // When context is null the old adapter stays in place, but the scroll restore is still
            // scheduled and the trace is still stopped below.
            requireView().findViewById<RecyclerView>(ViewIds.recyclerViewHome).layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(ViewIds.recyclerViewHome).setHasFixedSize(true)
            adapter = RecyclerAdapter(homeItems, this, HomeItemClickListener())
            requireView().findViewById<RecyclerView>(ViewIds.recyclerViewHome).adapter = adapter
        }
        val scrollData= getScrollData()
        // Restored once the new list is laid out: before that the offset would be clamped to 0.
        OneShotPreDrawListener.add(requireView()) { if (scrollData.has("verticalOffset")) {
            // saveScrollState stores scrollY as a number, and JSONObject.getString turns it into
            // text, so a stored 640 comes back as "640" and then 640.
            val verticalOffset = scrollData.getString("verticalOffset").toInt()
            val appbarOffset = scrollData.getBoolean("appbarOffset")
            requireView().findViewById<NestedScrollView>(ViewIds.nestedScrollViewbx).smoothScrollTo(0, verticalOffset)
            requireView().findViewById<AppBarLayout>(ViewIds.appBar).setExpanded(appbarOffset)
        } else {
            requireView().findViewById<NestedScrollView>(ViewIds.nestedScrollViewbx).smoothScrollTo(0, 0)
        } }
        // The reference is cleared so that later deliveries, such as those after presenter.refresh
        // in onResume, do not stop the trace again.
        homePageTrace?.stop()
        homePageTrace = null
    }

    fun saveScrollState() {
        if (isViewAlive()) {
            // Only the NestedScrollView position is saved, because onActivityCreated turns off the
            // RecyclerView's own nested scrolling and the outer view does all the scrolling.
            requireView().findViewById<NestedScrollView>(ViewIds.nestedScrollViewbx)?.let { nestedScrollView ->
                val scrollData =getScrollData()
                scrollData.put("verticalOffset", nestedScrollView.scrollY)
                scrollData.put("appbarOffset", appBarExpanded)
                // Overwrites the whole "scrollData" entry, so only the most recent position is
                // kept.
                applicationPreferences.putString("scrollData", scrollData.toString())
            }
        }
    }

    fun updateSnackbarVisibility() {
        // Reads the login flag through a fresh ApplicationPreferences on the activity, not through
        // the field set in onCreate.
        val isUserLoggedIn = ApplicationPreferences(activity).getBoolean(AppConstants.PREF_LOGIN)

        // The custom snackbar shows only when all three hold: the user is logged in, mobile
        // verification is required, and PREF_IS_SNACKBAR_SHOW has not been cleared by
        // dismissSnackbar.
        if (isUserLoggedIn && AppConstants.isMobileVerificationRequired && AppConstants.PREF_IS_SNACKBAR_SHOW) {
            requireView().findViewById<View>(ViewIds.custom_snackbar).visibility = View.VISIBLE
            SnackbarUtils.showCustomSnackbar()
        } else {
            requireView().findViewById<View>(ViewIds.custom_snackbar).visibility = View.GONE
        }
    }
    override fun setHomeNotificationVisible(visible: Boolean) {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivHomeNotification).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun getScrollData(): JSONObject {
        // An empty stored string becomes "{}", so before any save the object has no
        // "verticalOffset" and showHomeItems scrolls to the top.
        return JSONObject(applicationPreferences.getString("scrollData").ifEmpty { "{}" })
    }
    fun dismissSnackbar() {
        requireView().findViewById<View>(ViewIds.custom_snackbar).visibility = View.GONE
        // This flag is global, so once it is cleared every later updateSnackbarVisibility call in
        // the process keeps the snackbar hidden.
        AppConstants.PREF_IS_SNACKBAR_SHOW = false
        SnackbarUtils.showSnackbar(requireContext().getString(R.string.snackbar_dismiss))
    }
    // The app bar counts as expanded until it has collapsed 80px or more
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset is 0 when fully expanded and negative while collapsing, e.g. -100 is 100px
        // collapsed, so the bar counts as collapsed.
        appBarExpanded = -verticalOffset < 80
    }

    override fun updateNotificationIcon(isUnreadNotification: Boolean) {
        // Chooses between two drawables and leaves the icon visible; setHomeNotificationVisible is
        // what hides it.
        val iconResId = if (isUnreadNotification) R.drawable.ic_notification_icon else R.drawable.ic_notification_icon_count_zero
        requireView().findViewById<AppCompatImageView>(ViewIds.ivHomeNotification).setImageResource(iconResId)
    }
    override fun checkPendingSnackbar() {
        if (AppUtils.isUserLoggedIn()) {
            onLoggedIn()
            // PREF_FROM_SHOW_NOTIFY is handled once and then reset; while it is set, onResume
            // skips its own snackbar update and leaves it to this path.
            if (AppConstants.PREF_FROM_SHOW_NOTIFY) {
                updateSnackbarVisibility()
                AppConstants.PREF_FROM_SHOW_NOTIFY = false
            }
        }
    }

    override fun onUserDetailsLoaded() = updateSnackbarVisibility()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hides the activity's bnvLauncher view while this screen is shown; it is changed only if
        // it is currently visible.
        activity?.findViewById<View>(R.id.bnvLauncher)?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
        // The presenter was created in onCreate, so it exists here; the same start call is reused
        // by the retry buttons in onDynamicViewCreated.
        presenter.start(HomeArguments(arguments))
        requireView().findViewById<AppCompatImageView>(ViewIds.ivHomeNotification).setOnClickListener {
            navigateTo(context, "/NotificationsCenter")
            AnalyticsUtils.trackEvent("Notification", "notification icon clicked")
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivShukranNotification).setOnClickListener {
            navigateTo(context, "/shukranMyAccount")
        }

        requireView().findViewById<LmsTextView>(ViewIds.tv_snackbar_dismiss).setOnClickListener {
            onViewClick(R.id.tv_snackbar_dismiss, "")
        }

        requireView().findViewById<LmsTextView>(ViewIds.tv_snackbar_link).setOnClickListener {
            onViewClick(R.id.tv_snackbar_link, "")
        }

        val itemExploreSearch = requireView().findViewById<View>(ViewIds.item_explore_search)
        // Tapping the explore item and tapping ivSearch both lead to text search, while the image
        // inside the item has its own listener that consumes its clicks for voice search.
        itemExploreSearch.setOnClickListener ({
            onViewClick(R.id.nav_user_search, "/textSearch")
        })

        itemExploreSearch.findViewById<AppCompatImageView>(ViewIds.image_item_search)
            .setOnClickListener { onViewClick(R.id.nav_user_voice_search, "/voiceSearch") }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivSearch).setOnClickListener {
            onViewClick(R.id.nav_user_search, "/textSearch")
        }

        // The same AppBarLayout is looked up a second time just below for lift-on-scroll and the
        // binder.
        requireView().findViewById<AppBarLayout>(ViewIds.appBar).addOnOffsetChangedListener(this)
        val appBarLayout = requireView().findViewById<AppBarLayout>(ViewIds.appBar)
        appBarLayout.setLiftOnScroll(true)
        AppBarViewBinder.bind(
            appBarLayout,
            listOf(
                requireView().findViewById<AppCompatImageView>(ViewIds.ivSearch),
                requireView().findViewById<AppCompatImageView>(ViewIds.ivHomeNotification),
                requireView().findViewById<AppCompatImageView>(ViewIds.ivShukranNotification)
            )
        )
        val recycler = requireView().findViewById<RecyclerView>(ViewIds.recyclerViewHome)
        // Turning off nested scrolling lets the RecyclerView lay out within the NestedScrollView,
        // so the outer scrollY is the position worth saving.
        ViewCompat.setNestedScrollingEnabled(recycler, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before onActivityCreated, onResume or the retry buttons call
        // it.
        presenter = HomePresenterImpl(this)
        // The trace runs from here until showHomeItems stops it, so it times from creation to the
        // first list being shown.
        homePageTrace = FirebasePerformance.getInstance().newTrace("home_page")
        homePageTrace?.start()
        // applicationPreferences is lateinit and is first used by getScrollData and
        // saveScrollState, both of which run after this point.
        applicationPreferences = ApplicationPreferences(AppController.getInstance())
        AnalyticsUtils.trackPageView("Homepage")
        AlgoliaDataStore()
    }
    /**
     * Inflates through the container extension; with a null container the result is null and no
     * view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)= container?.inflate(R.layout.fragment_bx_home)
    override fun onDynamicViewCreated(errorView: View, errorCode: Int) {
        // Either button may be missing from the error layout, hence the safe calls; both retry by
        // restarting the presenter with the same arguments.
        errorView.findViewById<LmsButton>(ViewIds.noInternetTryAgain)?.setOnClickListener {
            presenter.start(HomeArguments(arguments))
        }
        // The second button gets the try-again label so that its text matches what it does.
        errorView.findViewById<LmsButton>(ViewIds.apiErrorTakeMeHome)?.text=AppController.getInstance().getString(R.string.try_again)
        errorView.findViewById<LmsButton>(ViewIds.apiErrorTakeMeHome)?.setOnClickListener ({
            presenter.start(HomeArguments(arguments))
        })
    }

    override fun onPause() {
        super.onPause()
        // The trace is dropped without being stopped, so a list delivered after a pause is not
        // timed.
        homePageTrace = null
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen asks the presenter for fresh data, which comes back through
        // showHomeItems and restores the saved scroll position.
        presenter.refresh()
        ScreenTracker.trackScreen("Home")
        if(!AppConstants.PREF_FROM_SHOW_NOTIFY){
            updateSnackbarVisibility()
        }
    }
    override fun onViewClick(code: Int, data: Any) {
        // Without a context nothing is saved or handled, because every branch below needs
        // requireContext or the view.
        if (context == null) {
            return
        }
        // Saving runs before every code, including snackbar dismissal and sale removal, not only
        // before navigation.
        saveScrollState()
        when (code) {
            // For these codes a non-String data value is quietly ignored because of the safe cast.
            R.id.nav_find_stores,
            R.id.nav_home_item_click,
            R.id.nav_product_item_click,
            -> {
                (data as? String)?.let {
                    navigateTo(requireContext(), it)
                }
            }

            R.id.nav_sale_completed -> {
                // Here and in the social media branch the cast is unchecked, so data must be a
                // String or a ClassCastException is thrown.
                removeItemWithKey(data as String)
            }

            R.id.nav_social_media_click -> {
                LinkUtils.openLink((data as String), requireContext())
            }

            R.id.nav_tile_item_click -> {
                (data as? Map<*, *>)?.let { item ->
                    val bundle = Bundle()
                    // The map must hold String values under "title" and "cta"; the title travels
                    // in the bundle under AppConstants.PREF_TITLE.
                    bundle.putString(AppConstants.PREF_TITLE, item["title"] as String)
                    navigateTo(requireContext(), item["cta"] as String, bundle)
                }

            }
            R.id.nav_user_search,
            R.id.nav_user_voice_search,
            -> {
                (data as? String)?.let {
                    // The page is tracked again as Homepage before leaving for text or voice
                    // search.
                    AnalyticsTracker.trackScreenView("Homepage")
                    navigateTo(requireContext(), it)
                }
            }
            R.id.tv_snackbar_dismiss -> {
                dismissSnackbar()
            }
            R.id.tv_snackbar_link -> {
                openAccountSettings()
            }
        }
    }

    fun openAccountSettings() {
        startActivityForResult(
            MyAccountActivity.newIntent("AccountSettingActivity", requireContext()),
            301
        )
        // The confirmation snackbar appears right after the launch, without waiting for the
        // activity result.
        SnackbarUtils.showSnackbar(requireContext().getString(R.string.snacbar_link))
    }

    override fun setShukranNotificationVisible(visible: Boolean) {
        requireView().findViewById<AppCompatImageView>(ViewIds.ivShukranNotification).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
