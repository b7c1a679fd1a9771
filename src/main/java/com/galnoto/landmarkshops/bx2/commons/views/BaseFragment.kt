/*
 * Implements the page side of BaseView for every page that extends it, and holds the route that
 * opens pages by url. Progress and error views go through one ErrorViewHelper, built lazily on the
 * page's root view and dropped with that view, so each new view gets its own. route sends list,
 * search, department and explore urls to the launcher: it opens the page in place when already
 * there and otherwise starts the launcher with the url. All other urls go to React Native.
 * onLoggedIn refreshes the user's details and calls onUserDetailsLoaded only while the page is
 * still shown.
 */
package com.galnoto.landmarkshops.bx2.commons.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.applications.homecentre.R
import com.galnoto.landmarkshops.api.service.apiGet
import com.galnoto.landmarkshops.api.service.parsers.JsonResponse
import com.galnoto.landmarkshops.base.view.BaseView
import com.galnoto.landmarkshops.bx2.algolia.categories.view.BrandCategoryFragmentNew
import com.galnoto.landmarkshops.bx2.commons.utils.IntentFactory
import com.galnoto.landmarkshops.bx2.explore.ExploreFragment
import com.galnoto.landmarkshops.launcher.LauncherActivity
import com.galnoto.landmarkshops.reactnative.ReactNativeActivity
import com.galnoto.landmarkshops.utils.ErrorViewHelper
import com.galnoto.landmarkshops.utils.ProgressDialogHelper
import com.galnoto.landmarkshops.utils.UserUtils
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Base of the app's pages: progress and error views over the page, messages, and the router.
 */
open class BaseFragment : Fragment(), BaseView, ErrorViewHelper.ErrorViewListener {

    /**
     * Bound to one root view; null until first needed and again after onDestroyView.
     */
    private var errorViewHelper: ErrorViewHelper? = null

    /**
     * Returns null while the page has no view, so every progress or error call then does nothing.
     */
    private fun errorViewHelper(): ErrorViewHelper? {
        val root = view ?: return null
        if (errorViewHelper == null) {
            errorViewHelper = ErrorViewHelper(root).also { it.setListener(this) }
        }
        return errorViewHelper
    }

    /**
     * Cleared before super, so a helper built on the old view is never used over a new one.
     */
    override fun onDestroyView() {
        errorViewHelper = null
        super.onDestroyView()
    }

    override fun closeKeyBoard() {
        // Without a focused view in the activity there is no keyboard window to hide.
        val focused = activity?.currentFocus ?: return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    override fun hideProgressDialog() = ProgressDialogHelper.hide()

    /**
     * Nothing shows while the page isn't attached to an activity.
     */
    override fun showProgressDialog() {
        activity?.let { ProgressDialogHelper.show(it) }
    }

    override fun hideProgressView() {
        errorViewHelper()?.reset()
    }

    override fun resetView() {
        errorViewHelper()?.reset()
    }

    /**
     * A null activity gives false, since null == false is false in Kotlin.
     */
    override fun isViewAlive(): Boolean = isAdded && view != null && activity?.isFinishing == false

    /**
     * A null message or a page without a context shows nothing.
     */
    override fun showMessage(msg: String?) {
        if (msg != null && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showProgressView() {
        errorViewHelper()?.showView(ErrorViewHelper.PROGRESS)
    }

    override fun showProgressView(bgType: Int) {
        errorViewHelper()?.showView(ErrorViewHelper.PROGRESS, bgType)
    }

    override fun showView(errorCode: Int) {
        errorViewHelper()?.showView(errorCode)
    }

    override fun onDynamicViewCreated(errorView: View, errorCode: Int) {}

    /** Leaves the page as the back key would. */
    fun goBack() {
        // Does nothing when the page has no activity.
        activity?.onBackPressed()
    }

    /**
     * The user is signed in: their details are fetched, so that the mobile-verification flag
     * follows their number (required while it is not verified).
     */
    open fun onLoggedIn() {
        // The verification flag is updated from any body the answer carries, whether or not the
        // page is still shown; only the callback below needs the page.
        apiGet("api/users/current", UserUtils.getUserToken(), JsonResponse::class.java, {}) { response ->
            response.respJSON?.let { UserUtils.updateMobileVerification(it) }
            if (isViewAlive()) onUserDetailsLoaded()
        }
    }

    /** The signed-in user's details have arrived while the page is shown. */
    protected open fun onUserDetailsLoaded() {}

    /**
     * Both overloads forward to route with the context they are given, not the fragment's own.
     */
    fun navigateTo(context: Context?, url: String) = navigateTo(context, url, null)

    fun navigateTo(context: Context?, url: String, bundle: Bundle?) = route(context, url, bundle)

    companion object {
        /** The departments page's route. */
        const val EXPLORE = "/explore"

        /**
         * The app's one router: opens the page for a url with the bundle's extras. Routes that no
         * native page serves go to the React Native layer.
         */
        @JvmStatic
        fun route(context: Context?, url: String, bundle: Bundle?) {
            // A null context opens nothing.
            if (context == null) return
            // This is a prefix match: /c/sofas, /search?q=lamp and /departments go to the
            // launcher. EXPLORE counts only as the exact url, so /explore/x goes to React Native.
            if (isProductListUrl(url) || url == EXPLORE) return openInLauncher(context, url, bundle)
            val intent = ReactNativeActivity.newIntent(context, url, bundle)
            // Android refuses to start an activity from a context that is not an Activity unless
            // the intent asks for a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Category, search and department urls: the product list page's. */
        private fun isProductListUrl(url: String) = listOf("/c/", "/search", "/s/", "/d/", "/department").any { url.startsWith(it) }

        /**
         * Opens the page for the url in the launcher's container, on the back stack: the departments
         * page for [EXPLORE], with the bar's Departments item selected; else the product list page
         * with arguments URL, FragTag ("Search" for search urls, "Category" for category and
         * department urls) and the bundle. From any other screen the launcher is started with the
         * url as its navigationIdentifier and routes it there.
         */
        private fun openInLauncher(context: Context, url: String, bundle: Bundle?) {
            // Already in the launcher, the page is swapped into its container in place.
            if (context is LauncherActivity) {
                // ExploreFragment takes the caller's bundle object itself as its arguments. The
                // list page gets a new Bundle copied from it with URL and FragTag added, so the
                // caller's bundle is left unchanged.
                val page = if (url == EXPLORE) ExploreFragment().apply { arguments = bundle } else BrandCategoryFragmentNew()
                if (page is BrandCategoryFragmentNew) page.arguments = Bundle(bundle ?: Bundle()).apply {
                    putString("URL", url)
                    // Example: /s/lamp gives Search, while /d/living and /c/sofas give Category.
                    putString("FragTag", if (url.startsWith("/search") || url.startsWith("/s/")) "Search" else "Category")
                }
                // The back stack entry is named by the url, so back returns to the page shown
                // before.
                context.supportFragmentManager.beginTransaction().replace(R.id.launcherContainer, page).addToBackStack(url).commit()
                // Only the explore route marks a bar item; a list page leaves the selection as it
                // was.
                if (url == EXPLORE) context.findViewById<BottomNavigationView>(R.id.bnvLauncher).menu.findItem(R.id.nav_departments).isChecked = true
            } else {
                // The url travels as NAVIGATION_IDENTIFIER and the bundle's extras go along in the
                // same intent.
                val intent = IntentFactory.homeIntent(context).putExtra(LauncherActivity.NAVIGATION_IDENTIFIER, url)
                bundle?.let { intent.putExtras(it) }
                if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
