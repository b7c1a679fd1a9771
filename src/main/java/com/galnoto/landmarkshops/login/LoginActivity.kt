package com.galnoto.landmarkshops.login

import com.galnoto.landmarkshops.base.view.LMSActivity

/**
 * Sign-in screen.
 */
class LoginActivity : LMSActivity()
