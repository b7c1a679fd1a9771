/*
 * One method serves every row, so implementations branch on the id.
 */
package com.galnoto.landmarkshops.base.eventhandler;

/**
 * Takes the clicks of list rows: a click code (an R.id value) and the row's data.
 */
public interface EventHandler {
    void onViewClick(int id, Object data);
}
