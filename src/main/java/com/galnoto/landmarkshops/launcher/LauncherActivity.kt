/*
 * Hosts the bottom-navigation pages and hands deep-link urls to the router. Both the bar's
 * listener and the first launch go through showPage, which clears the back stack and swaps in a
 * fresh page. On first launch or on onNewIntent, the intent's navigationIdentifier is routed with
 * the rest of the intent's extras.
 */
package com.galnoto.landmarkshops.launcher

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.applications.homecentre.R
import com.galnoto.landmarkshops.base.view.LMSActivity
import com.galnoto.landmarkshops.bx2.commons.views.BaseFragment
import com.galnoto.landmarkshops.bx2.explore.ExploreFragment
import com.galnoto.landmarkshops.bx2.home.HomeBXFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The launcher: bottom navigation (Home, Departments) over the pages. It opens on the home page;
 * the page that the intent's navigationIdentifier names goes through the router.
 */
class LauncherActivity : LMSActivity() {

    companion object {
        const val NAVIGATION_IDENTIFIER = "navigationIdentifier"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        findViewById<BottomNavigationView>(R.id.bnvLauncher).setOnItemSelectedListener { showPage(it.itemId); true }
        // On recreation the fragment manager restores the shown pages itself, so adding a page and
        // routing again would duplicate them.
        if (savedInstanceState == null) {
            showPage(R.id.nav_home)
            openNavigationIdentifier(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls then see the newest intent instead of the one that first started
        // the activity.
        setIntent(intent)
        openNavigationIdentifier(intent)
    }

    /** A page of the bar replaces the pages that the router stacked. */
    private fun showPage(itemId: Int) {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Any item other than departments, home included, shows the home page.
        val page = if (itemId == R.id.nav_departments) ExploreFragment() else HomeBXFragment()
        supportFragmentManager.beginTransaction().replace(R.id.launcherContainer, page).commit()
    }

    private fun openNavigationIdentifier(intent: Intent) {
        val url = intent.getStringExtra(NAVIGATION_IDENTIFIER)
        if (url.isNullOrEmpty()) return
        // A copy of the extras, so removing the identifier leaves the intent untouched. A
        // non-empty url means the extras exist.
        BaseFragment.route(this, url, Bundle(intent.extras).apply { remove(NAVIGATION_IDENTIFIER) })
    }
}
