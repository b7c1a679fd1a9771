package com.galnoto.landmarkshops.module.utils

import android.os.Bundle

/**
 * The arguments a page was opened with, handed to its presenter.
 */
class HomeArguments(val arguments: Bundle?)
