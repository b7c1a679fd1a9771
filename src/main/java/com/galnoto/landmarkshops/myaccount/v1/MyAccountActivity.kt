package com.galnoto.landmarkshops.myaccount.v1

import android.content.Context
import android.content.Intent
import com.galnoto.landmarkshops.base.view.LMSActivity

/** Placeholder until issue 3's account screen is merged; the lead replaces it with the real one. */
class MyAccountActivity : LMSActivity() { companion object { @JvmStatic fun newIntent(page: String, context: Context): Intent = Intent(context, MyAccountActivity::class.java).putExtra("page", page) } }
