/*
 * Shows a web page whose address and title come from the fragment arguments "url" and "title".
 * onCreate shows a toast and finishes when the bundle or the url is missing. initView sets the
 * title, falling back to the app name, and loads the url into the inherited web view.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.os.Bundle;

import com.evrelia.acjt.psnger.R;
import com.evrelia.library.base.BaseWebViewFragment;

public class WebViewFragment extends BaseWebViewFragment {

  private String url;
  private String title;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle == null) {
      toast("网址有误");
      finish();
    } else {
      url = bundle.getString("url");
      title = bundle.getString("title");
      if (url == null) {
        toast("网址有误");
        finish();
      }
    }
  }

  @Override protected void initView() {
    super.initView();
    if (title == null) {
      title = getString(R.string.app_name);
    }
    setCustomTitle(title);
    mWebView.loadUrl(url);
  }
}
