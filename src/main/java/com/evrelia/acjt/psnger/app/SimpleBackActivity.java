package com.evrelia.acjt.psnger.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evrelia.acjt.psnger.R;
import com.evrelia.library.base.BaseActivity;
import com.evrelia.library.base.BaseFragment;

/**
 * Shows one SimpleBackPage: the page value comes under "BUNDLE_KEY_PAGE", the fragment's
 * arguments under "BUNDLE_KEY_ARGS" (null when UIHelper passed none).
 */
public class SimpleBackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.page_simple_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        SimpleBackPage page = SimpleBackPage.getPageByValue(getIntent().getIntExtra("BUNDLE_KEY_PAGE", -1));
        if (page == null) {
            finish();
            return;
        }
        setCustomTitle(getString(page.getTitle()));
        // After a re-creation the fragment manager has restored the page already.
        if (savedInstanceState == null) {
            Fragment fragment;
            try {
                fragment = (Fragment) page.getClz().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create the page " + page, e);
            }
            fragment.setArguments(getIntent().getBundleExtra("BUNDLE_KEY_ARGS"));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    private Fragment getPageFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The page sees Back first; true from its onBackPressed keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getPageFragment();
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Pages start activities through this activity (e.g. AddressFragment opens
     * ChoosePositionActivity with getActivity()), so their results are handed on here. Results of
     * the fragment's own startActivityForResult (request code above 16 bits) super delivers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getPageFragment();
        if (fragment != null && (requestCode >>> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
