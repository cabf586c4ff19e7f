package com.callazo.wanka.ui.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view laid over the highlighted target of a guide, centred on it.
 */
public interface Component {
    View getView(LayoutInflater inflater);
}
