package com.galnoto.landmarkshops.launcher

import com.galnoto.landmarkshops.base.view.LMSActivity

/**
 * The launcher: bottom navigation over the pages.
 */
class LauncherActivity : LMSActivity()
