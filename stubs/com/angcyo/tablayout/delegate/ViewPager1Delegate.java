// Stand-in for DslTabLayout's ViewPager1Delegate (library not served): keeps a ViewPager and a DslTabLayout on the
// same index — a page change selects the tab, a tab tapped by the user shows its page.
package com.angcyo.tablayout.delegate;

import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;

public class ViewPager1Delegate extends ViewPager.SimpleOnPageChangeListener {

    private final ViewPager viewPager;
    private final DslTabLayout dslTabLayout;

    private ViewPager1Delegate(ViewPager viewPager, DslTabLayout dslTabLayout) {
        this.viewPager = viewPager;
        this.dslTabLayout = dslTabLayout;
    }

    public static ViewPager1Delegate install(ViewPager viewPager, DslTabLayout dslTabLayout) {
        final ViewPager1Delegate delegate = new ViewPager1Delegate(viewPager, dslTabLayout);
        viewPager.addOnPageChangeListener(delegate);
        if (dslTabLayout != null) {
            dslTabLayout.observeIndexChange(new DslTabLayout.OnIndexChange() {
                @Override
                public void onChange(int fromIndex, int toIndex, boolean reselect, boolean fromUser) {
                    if (fromUser && !reselect) {
                        delegate.viewPager.setCurrentItem(toIndex);
                    }
                }
            });
        }
        return delegate;
    }

    @Override
    public void onPageSelected(int position) {
        if (dslTabLayout != null) {
            dslTabLayout.onPageSelected(position);
        }
    }
}
