package com.galnoto.landmarkshops.bx2.algolia.categories.data

/**
 * One applied facet value, shown as a removable chip.
 */
class SelectedFilter(val key: String, val value: String, val label: String)
