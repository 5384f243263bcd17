/*
 * Hosts a sliding tab strip above a custom view pager, inflating the layout and linking the two
 * once the view exists. Call setAdapter and setGestureOn before the view is created, since
 * onViewCreated reads those fields only then. The optional listener is called twice: with the tab
 * layout before the pager is linked, and again after linking.
 */
package com.velvivio.core.view.slide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvivio.core.R;

public class SliderTabsBaseFragment extends Fragment {

    private SlidingTabLayout mSlidingTabLayout;

    private PagerAdapter adapter;

    SliderTabsViewCreatedListener sliderTabsViewCreatedListener;
    /**
     * Defaults to true, so pager gestures stay enabled unless setGestureOn(false) is called first.
     */
    private boolean gestureOn = true;

    public SliderTabsBaseFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The framework adds the returned view to the container itself, so it is not attached
        // here.
        View view = inflater.inflate(R.layout.fragment_sliding_tabs,
                container, false);
        return view;
    }

    private CoreViewPager mViewPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mSlidingTabLayout = (SlidingTabLayout) view
                .findViewById(R.id.sliding_tabs);
        if (sliderTabsViewCreatedListener != null) {
            // Runs before setViewPager, so the listener can configure the tab layout before its
            // tabs are built.
            sliderTabsViewCreatedListener
                    .sliderTabsViewCreated(mSlidingTabLayout);
        }
        mViewPager = (CoreViewPager) view.findViewById(R.id.viewpager);
        mViewPager.setGestureOn(gestureOn);
        // Later calls to setAdapter do not reach the pager.
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        if (sliderTabsViewCreatedListener != null) {
            sliderTabsViewCreatedListener.afterViewCreated();
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public interface SliderTabsViewCreatedListener {
        void sliderTabsViewCreated(SlidingTabLayout sl);

        void afterViewCreated();
    }

    public void setSliderTabsViewCreatedListener(
            SliderTabsViewCreatedListener sliderTabsViewCreatedListener) {
        this.sliderTabsViewCreatedListener = sliderTabsViewCreatedListener;
    }

    /**
     * Null until onViewCreated has run.
     */
    public SlidingTabLayout getmSlidingTabLayout() {
        return mSlidingTabLayout;
    }

    public void setGestureOn(boolean gestureOn) {
        this.gestureOn = gestureOn;
    }

    public CoreViewPager getmViewPager() {
        return mViewPager;
    }
}
