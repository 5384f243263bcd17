/*
 * A support-library fragment usable as an Observer; its update does nothing, so subclasses
 * override it.
 */
package com.jalsalix.letmedo.ui.fragment.goods;

import android.support.v4.app.Fragment;

import java.util.Observable;
import java.util.Observer;

public class ObserverFragment extends Fragment implements Observer {


    @Override
    public void update(Observable observable, Object data) {

    }
}
