/*
 * Callback through which AsyncDownloadFile returns its saved file name, or an empty string.
 */
package com.valbetia.coldroomcalculator.ui.title_screen.ui.titlescreen;

public interface TaskCompleted {
    void onTaskComplete(String imagename);
}
