/*
 * Shows a three-column grid of departments from a presenter and turns taps on tiles, the search
 * bar and the error-screen buttons into navigation. onCreate builds the presenter and starts a
 * performance trace. onViewCreated asks the presenter to load using the fragment arguments, and
 * the presenter answers through showDepartments, which fills the grid and stops the trace. Item
 * clicks from the adapter and search taps all meet in onViewClick, where the id chooses the route.
 */
package com.galnoto.landmarkshops.bx2.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applications.homecentre.R
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.galnoto.landmarkshops.view.utils.AnalyticsTracker
import com.galnoto.landmarkshops.application.AppConstants
import com.galnoto.landmarkshops.application.AppController
import com.galnoto.landmarkshops.base.eventhandler.EventHandler
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerAdapter
import com.galnoto.landmarkshops.base.recyclerviewutils.RecyclerItem
import com.galnoto.landmarkshops.bx2.commons.views.BaseFragment
import com.galnoto.landmarkshops.bx2.commons.views.LmsButton
import com.galnoto.landmarkshops.bx2.commons.views.LmsTextView
import com.galnoto.landmarkshops.bx2.product.view.ScreenTracker
import com.galnoto.landmarkshops.module.utils.HomeArguments
import com.galnoto.landmarkshops.utils.extensions.inflate

/**
 * Department/explore main class to display the departments
 */
class ExploreFragment : BaseFragment(), ExploreView, EventHandler {

    /**
     * Times the department page from onCreate until the first showDepartments call, which stops it
     * and clears it so later calls do not stop it again. onPause clears it without stopping it.
     */
    private var performanceTrace: Trace? = null

    /**
     * Set in onCreate, which runs before onViewCreated and before any click handler can call start
     * on it.
     */
    private lateinit var presenter: ExplorePresenter

    private fun setupSearchClickListeners() {
        // search views
        val searchView = requireView().findViewById<View>(R.id.item_explore_search)
        // The icon gets its own listener, so tapping it opens voice search while taps on the rest
        // of the search view open text search.
        searchView.findViewById<AppCompatImageView>(R.id.image_item_search).setOnClickListener { onVoiceSearchClicked(it) }
        searchView.setOnClickListener { onTextSearchClicked(it) }
    }

    private fun onVoiceSearchClicked(view: View) {
        // Routed through onViewClick so that voice and text search share the analytics call and
        // the navigation, with "/voiceSearch" as the route.
        onViewClick(R.id.nav_user_voice_search, "/voiceSearch")
    }

    private fun onTextSearchClicked(view: View) {
        onViewClick(R.id.nav_user_search, "/textSearch")
    }

    /**
     * Reloads with the same arguments as the first load in onViewCreated.
     */
    private fun onTryAgainClicked(view: View) {
        presenter.start(module = HomeArguments(arguments))
    }

    /**
     * Does the same reload as try again; the button is also relabelled to match in
     * onDynamicViewCreated.
     */
    private fun onTakeMeHomeClicked(view: View) {
        presenter.start(module = HomeArguments(arguments))
    }

    /**
     * With no context the grid is left untouched, but the trace is still stopped below.
     */
    override fun showDepartments(departmentList: List<RecyclerItem>, subTitle: String?) {
        val context = context
        if (context != null) {
            requireView().findViewById<LmsTextView>(R.id.tvExploreSubTitle).text = subTitle
            requireView().findViewById<RecyclerView>(R.id.rv_departments).setHasFixedSize(true)
            // Passing this fragment as the handler sends each tile click back to onViewClick.
            val adapter = RecyclerAdapter(departmentList, this, ExploreItemCallback())
            requireView().findViewById<RecyclerView>(R.id.rv_departments).layoutManager = GridLayoutManager(context, 3)
            // A new decoration is added on each call, on top of any added earlier to the same
            // list.
            requireView().findViewById<RecyclerView>(R.id.rv_departments).addItemDecoration(ExploreSpacingDecoration(context, R.dimen._8dp))
            requireView().findViewById<RecyclerView>(R.id.rv_departments).adapter = adapter
        }
        performanceTrace?.let { it.stop(); performanceTrace = null }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ExplorePresenterImpl(this)
        performanceTrace = FirebasePerformance.getInstance().newTrace("department_page")
        performanceTrace?.start()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // With a null container nothing is inflated and null is returned.
        return container?.inflate(R.layout.fragment_explore)
    }

    override fun onDynamicViewCreated(errorView: View, errorCode: Int) {
        errorView.findViewById<LmsButton>(R.id.noInternetTryAgain)?.setOnClickListener { onTryAgainClicked(it) }
        // The API-error button is relabelled as try again and reloads rather than going home.
        errorView.findViewById<LmsButton>(R.id.apiErrorTakeMeHome)?.run {
            text = AppController.getInstance().getString(R.string.try_again)
        }
        errorView.findViewById<LmsButton>(R.id.apiErrorTakeMeHome)?.setOnClickListener { onTakeMeHomeClicked(it) }
    }

    override fun onPause() {
        super.onPause()
        if (performanceTrace!=null) performanceTrace = null
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen("Department")
    }

    override fun onViewClick(id: Int, data: Any) {
        when (id) {
            // A home click carries its route as a String. A tile click carries a map whose "cta"
            // is the route and whose "title" and "componentId" go into the bundle. Tile data that
            // is not a map is ignored, and a missing key throws on its cast.
            R.id.nav_tile_item_click, R.id.nav_home_item_click -> {
                if (id == R.id.nav_home_item_click) {
                    navigateTo(requireContext(), data as String)
                } else if (data is Map<*, *>) {
                    val payload = Bundle()
                    payload.putString(AppConstants.PREF_TITLE, data["title"] as String)
                    payload.putString("componentId", data["componentId"] as String)
                    navigateTo(requireContext(), data["cta"] as String, payload)
                }
            }
            R.id.nav_user_search, R.id.nav_user_voice_search -> {
                // Both search kinds are logged under the same page name before navigating to the
                // route string.
                AnalyticsTracker.trackSearch("Department Page")
                navigateTo(requireContext(), data as String)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the launcher's bottom navigation if a previous screen hid it.
        if(activity?.findViewById<View>(R.id.bnvLauncher) != null){
            if(activity?.findViewById<View>(R.id.bnvLauncher)?.visibility==View.GONE) {
                activity?.findViewById<View>(R.id.bnvLauncher)?.visibility = View.VISIBLE
            }
        }
        // Loading starts before the search listeners are wired, so it is requested on every view
        // creation.
        presenter.start(module = HomeArguments(arguments))
        setupSearchClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
