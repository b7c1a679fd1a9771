/*
 * Both values start empty and live only in memory.
 */
package com.galnoto.landmarkshops.application

/**
 * Where the user came from, for the analytics of the next page.
 */
object NavigationState {
    var searchSource: String = ""
    var categoryPath: String = ""
}
