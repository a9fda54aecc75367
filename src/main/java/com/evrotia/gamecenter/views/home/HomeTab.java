/*
 * Contract for a home tab: the view it shows and its target class.
 */
package com.evrotia.gamecenter.views.home;

import android.view.View;

public interface HomeTab {

    View getView();

    Class getTargetClass();
}
