/*
 * Declares setters through which callers configure a loading layout: the last-updated label, the
 * pull, release and refreshing labels, the loading drawable and the typeface of its text.
 */
package com.selvoza.edu.pulllistview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    
    public abstract void setLastUpdatedLabel(CharSequence label);

    public abstract void setLoadingDrawable(Drawable drawable);

    public void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);

    public abstract void setTextTypeface(Typeface tf);    
    
}
