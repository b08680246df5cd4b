/*
 * Shows one full-screen image page per entry in images, with a page indicator and a done button
 * that appears on the last page. init inflates all pages up front, and WelcomePagerAdapter fills
 * each page with its image when the pager attaches it. Tapping done stores the current version
 * name under KEY_LAST_VER and then opens MainActivity. SplashActivity compares that stored name to
 * decide whether to show these pages again.
 */
package com.evrelia.acjt.psnger.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.MainActivity;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.library.base.BaseActivity;
import com.evrelia.library.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.pageIndicaor)
    FlycoPageIndicaor flycoPageIndicaor;
    @BindView(R.id.textViewDone)
    TextView textViewDone;

    private FragmentStatePagerAdapter adapter;
    /**
     * Holds one inflated page per image in the same order, so index i pairs views.get(i) with
     * images[i].
     */
    private List<View> views = new ArrayList<>();

    private int[] images = new int[]{
            R.drawable.welcome_1,
            R.drawable.welcome_2,
            R.drawable.welcome_3
    };

    @OnClick(R.id.textViewDone)
    public void onDone(View v) {
        Hawk.put("KEY_LAST_VER", AppUtils.getVersionName(mActivity));
        UIHelper.show(mActivity, MainActivity.class, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_indicator;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        for (int i = 0; i < images.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_welcome_pager, null);
            views.add(view);
        }

        viewPager.setAdapter(new WelcomePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge during a scroll; with three images the
                // button shows only at position 2, and it hides again as soon as the user drags
                // back from the last page.
                if (position == views.size() - 1) {
                    textViewDone.setVisibility(View.VISIBLE);
                } else {
                    textViewDone.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        flycoPageIndicaor.setIsSnap(true).setViewPager(viewPager, views.size());

    }

    public class WelcomePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is enough to
            // match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            // The same view object is reused each time the page is attached, so this only sets the
            // image again.
            imageView.setImageResource(images[position]);
            container.addView(view);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is only detached; it stays in views and is added back when the pager
            // returns to it.
            container.removeView((View) object);
        }
    }

}
