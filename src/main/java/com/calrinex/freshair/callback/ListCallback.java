/*
 * Single-method callback through which an untyped ArrayList of loaded data is delivered.
 */
package com.calrinex.freshair.callback;

import java.util.ArrayList;

public interface ListCallback
{

    void onDataLoaded(ArrayList list);
}
