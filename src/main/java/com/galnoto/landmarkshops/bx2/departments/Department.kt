package com.galnoto.landmarkshops.bx2.departments

/**
 * A department of the shop: its name and the url of its product list.
 */
data class Department(val name: String, val url: String?)
