/*
 * Declares two setters that each take an empty-state View; no behaviour is defined here.
 */
package com.selvoza.edu.pulllistview;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyView(View emptyView);
    
    public void setEmptyViewInternal(View emptyView);
    
    
}
