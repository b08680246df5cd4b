/*
 * Runs the passenger home screen: a map that tracks the user's location, turns the map centre into
 * a pickup point, shows nearby cars and, once a destination is picked, the driving distance and
 * time. init wires the views, the map, the three search objects and the startup requests for
 * login, news and ads. Location fixes and map drags lead to doPoiSearchQuery or doGeocoderSearch,
 * whose callbacks reach setUpPoiItem, which cancels and restarts the nearby-car request and runs a
 * route search if a destination is set. Fields such as upPoiItem, downPoiItem, cameraLatlng,
 * userLocation and markers carry state between these callbacks, while Hawk keys and LitePal tables
 * persist the user, the pending order, news and ads. The lifecycle methods forward to mapView and
 * stop location updates on pause.
 */
package com.evrelia.acjt.psnger;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.evrelia.acjt.psnger.app.AppConfig;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.AdInfo;
import com.evrelia.acjt.psnger.entity.DriverInfo;
import com.evrelia.acjt.psnger.entity.NearByInfo;
import com.evrelia.acjt.psnger.entity.NewsInfo;
import com.evrelia.acjt.psnger.entity.PoiInfo;
import com.evrelia.acjt.psnger.entity.TabEntity;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.acjt.psnger.ui.activity.ChoosePositionActivity;
import com.evrelia.acjt.psnger.ui.activity.LongPressHandler;
import com.evrelia.acjt.psnger.view.BookTimePopSheet;
import com.evrelia.library.base.BaseActivity;
import com.evrelia.library.utils.AppUtils;
import com.evrelia.library.utils.DeviceUtils;
import com.evrelia.library.utils.DialogUtils;
import com.evrelia.library.utils.GpsUtils;
import com.evrelia.library.utils.L;
import com.evrelia.library.utils.ScreenUtils;
import com.evrelia.library.utils.UnitUtils;
import com.evrelia.library.view.SimpleDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        OnTabSelectListener,
        LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; onBackPressed
     * compares against it.
     */
    private long mLastExitTime;
    /**
     * These two header views are not bound by annotation; init looks them up in the navigation
     * header and loginSuccess fills them.
     */
    private ImageView imageViewHead;
    private TextView textViewNickName;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.buttonRecommend)
    Button buttonRecommend;
    @BindView(R.id.viewAd)
    View viewAd;
    @BindView(R.id.imageViewAd)
    ImageView imageViewAd;
    @BindView(R.id.imageViewDrag)
    ImageView imageViewDrag;
    @BindView(R.id.viewInfo)
    View viewInfo;
    @BindView(R.id.viewInfoTop)
    View viewInfoTop;
    @BindView(R.id.imageViewCenter)
    ImageView imageViewCenter;
    @BindView(R.id.textViewCount)
    TextView textViewCount;
    @BindView(R.id.textViewTime)
    TextView textViewTime;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.textViewDesc)
    TextView textViewDesc;
    @BindView(R.id.buttonLocation)
    Button buttonLocation;
    // 预约
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.buttonCancel)
    Button buttonCancel;
    @BindView(R.id.textViewBookTime)
    TextView textViewBookTime;
    @BindView(R.id.viewBookTime)
    View viewBookTime;
    @BindView(R.id.textViewUp)
    TextView textViewUp;
    @BindView(R.id.textViewDown)
    TextView textViewDown;
    @BindView(R.id.textViewRouted)
    TextView textViewRouted;
    @BindView(R.id.viewButtons)
    View viewButtons;
    // 地图
    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    private OnLocationChangedListener changedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private GeocodeSearch geocodeSearch;
    /**
     * Centre point used for the next POI search; doPoiSearchQuery reads it, so it must be set
     * before that call.
     */
    private LatLng cameraLatlng;
    private PoiSearch poiSearch;
    /**
     * Latest POI query; onPoiSearched compares results against it, so results for an older query
     * are dropped.
     */
    private PoiSearch.Query poiSearchQuery;
    private int poiSearchPageSize = 20;
    /**
     * City code from the most recent successful fix, used when the location button restarts a
     * search.
     */
    private String cityCode;
    /**
     * Stays null until the first successful fix, and onLocationChanged uses that null to detect
     * the first fix.
     */
    private AMapLocation userLocation;

    /**
     * Pickup point; set by setUpPoiItem and needed, together with downPoiItem, before a route
     * search starts.
     */
    private PoiItem upPoiItem;
    /**
     * Destination; null until one is chosen, and set back to null by the cancel button.
     */
    private PoiItem downPoiItem;
    private ArrayList<CustomTabEntity> titles = new ArrayList<>();
    private String url;
    /**
     * Set when the map is dragged so that the next touch-up runs one reverse geocode, then
     * cleared.
     */
    private boolean movedByUser;
    private RouteSearch routeSearch;
    /**
     * Tag put on nearby-car requests so setUpPoiItem can cancel one that is still running before
     * it sends a new one.
     */
    private String tagSearchNearBy = "searchNearBy";
    /**
     * Car markers now on the map; every nearby-car result, or the lack of one, removes them before
     * anything new is added.
     */
    private List<Marker> markers = new ArrayList<>();
    private LongPressHandler longPressHandler;
    /**
     * Drag limits in pixels, computed in setDragEnable and checked on every move of imageViewDrag.
     */
    private int minX, minY, maxX, maxY, screenWidth, screenHeight;
    // book
    BookTimePopSheet popSheetBookTime;
    long bookTime;
    // ad
    private AdInfo type2AdInfo;
    /**
     * Newest stored ad of type 3, shown on the draggable image.
     */
    private AdInfo type3AdInfo;

    @Override
    protected int getToolbarTitle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @OnClick({R.id.buttonConfirm, R.id.imageViewAd, R.id.imageViewClose, R.id.buttonLocation,
            R.id.viewBookTime, R.id.viewUp, R.id.viewDown, R.id.buttonCancel, R.id.imageViewDrag})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonConfirm:
                // checkCall returns an empty string when a call may go ahead, or a message to show
                // otherwise.
                String _message = checkCall();
                if (!TextUtils.isEmpty(_message)) {
                    toast(_message);
                } else {
                    doCall();
                }
                break;
            case R.id.imageViewAd:
                Bundle args = new Bundle();
                // Opens the ad link in a web view, hides the overlay and reports the visit to the
                // server.
                args.putString("url", type2AdInfo.getLinkUrl());
                args.putString("title", type2AdInfo.getAdTitle());
                UIHelper.showWebView(mActivity, args);
                viewAd.setVisibility(View.GONE);
                visitAd(type2AdInfo);
                break;
            case R.id.imageViewClose:
                viewAd.setVisibility(View.GONE);
                break;
            case R.id.buttonLocation:
                // Hidden until the next map drag shows it again.
                buttonLocation.setVisibility(View.GONE);
                if (userLocation == null) {
                    toast("正在获取您的位置,请稍后...");
                } else {
                    // Recentres at zoom 16 on the last fix and searches around the new centre
                    // using the city code from that fix.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(userLocation.getLatitude(),
                            userLocation.getLongitude()), 16f));
                    textViewUp.setText("正在获取上车地址...");
                    startTranslateAnimation(imageViewCenter);
                    startTranslateAnimation(viewInfo);
                    // Read after moveCamera so that the search uses the new centre.
                    cameraLatlng = aMap.getCameraPosition().target;
                    doPoiSearchQuery("", cityCode);
                }
                break;

            case R.id.viewBookTime:
                toast("暂未启用");
                break;
            case R.id.viewUp:
                ChoosePositionActivity.actionStart(this, ChoosePositionActivity.CODE_UP_POI, ChoosePositionActivity.PoiType.UP);
                break;
            case R.id.viewDown:
                ChoosePositionActivity.actionStart(this, ChoosePositionActivity.CODE_DOWN_POI, ChoosePositionActivity.PoiType.DOWN);
                break;
            case R.id.buttonCancel:
                // Clears only the destination and the route text; the pickup point stays as it is.
                viewButtons.setVisibility(View.GONE);
                downPoiItem = null;
                textViewDown.setText("");
                textViewRouted.setVisibility(View.GONE);
                break;
            case R.id.imageViewDrag:
                Bundle _args = new Bundle();
                // Unlike the overlay ad, the draggable image stays visible after it is opened.
                _args.putString("url", type3AdInfo.getLinkUrl());
                _args.putString("title", type3AdInfo.getAdTitle());
                UIHelper.showWebView(mActivity, _args);
                visitAd(type3AdInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 登录成功
     */
    @Subscriber(tag = "TAG_LOGIN_SUCCESS")
    private void loginSuccess(boolean success) {
        // doLogin stores KEY_USER_INFO before posting this event, so the value is present when the
        // event arrives.
        UserInfo _userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);
        textViewNickName.setText(_userInfo.getName());
        Picasso.with(this)
                .load(_userInfo.getHeadUrl())
                .placeholder(R.drawable.sidebar_icn_head)
                .error(R.drawable.sidebar_icn_head)
                .into(imageViewHead);
    }

    /**
     * 行程已结束
     */
    @Subscriber(tag = "TAG_AFTER_CALL")
    private void afterCall(boolean success) {
        toast("行程已结束,欢迎再次乘坐!");
        AppContext.playTTS("行程已结束,欢迎再次乘坐!");
        // Replays the cancel and location clicks to clear the finished trip's destination and pick
        // a new pickup at the user's current spot.
        onClick(buttonCancel);
        onClick(buttonLocation);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Removes the app bar shadow on API 21 and later, where elevation can be set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout appBarLayout = (AppBarLayout) mToolbar.getParent();
            appBarLayout.setElevation(0);
        }
        AppContext.playTTS("欢迎使用" + getString(R.string.app_name));

        // Lets the methods marked @Subscriber receive posted events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The booking-time row is visible only while radioButtonBook is checked.
                viewBookTime.setVisibility(checkedId == R.id.radioButtonBook ? View.VISIBLE : View.GONE);
            }
        });

        // drag bottom
        View viewDrag = ButterKnife.findById(this, R.id.viewDrag);
        viewDrag.setOnTouchListener(new View.OnTouchListener() {
            // 按下时的位置, 抬起时用来判断滑动方向
            private float _downY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for DOWN and MOVE keeps the later events of the gesture coming to
                // this listener, so ACTION_UP arrives.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        _downY = motionEvent.getY();
                        DeviceUtils.vibrate(mActivity, 50);
                        break;

                    case MotionEvent.ACTION_MOVE:

                        break;

                    case MotionEvent.ACTION_UP:
                        float _upY = motionEvent.getY();
                        // A smaller Y on release means an upward swipe: pressing at 300 and
                        // releasing at 120 shows the booking row, while the reverse hides it.
                        if (_downY > _upY) {
                            viewBookTime.setVisibility(View.VISIBLE);
                        } else {
                            viewBookTime.setVisibility(View.GONE);
                        }
                        break;
                    // Any other action is reported as not handled.
                    default:
                        return false;
                }
                return true;
            }
        });

        // On API 19 only, the drawer stops fitting the system windows.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            drawerLayout.setFitsSystemWindows(false);
        }

        setLeftActionResource(R.drawable.ic_home_title_bar_menu_normal);
        setRightActionResource(R.drawable.pacific_title_bar_bell_normal);
        setRightActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showNews(MainActivity.this);
            }
        });
        // Cleared first so the three tabs are not added twice if init runs again.
        titles.clear();
        titles.add(new TabEntity("出租车"));
        titles.add(new TabEntity("城际约车"));
        titles.add(new TabEntity("代驾"));
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(this);

        navView.setNavigationItemSelectedListener(this);
        // nav header start
        View headerView = navView.getHeaderView(0);
        LinearLayout llNavHeader = (LinearLayout) headerView.findViewById(R.id.ll_nav_header);
        imageViewHead = (ImageView) headerView.findViewById(R.id.imageViewHead);
        textViewNickName = (TextView) headerView.findViewById(R.id.textViewNickName);
        llNavHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showHeader(MainActivity.this);
            }
        });

        // MapView must get onCreate before getMap returns a usable map.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The map and the three search objects are set up here, before the requests below start
        // and before their callbacks can use them.
        initAmapView();
        initPoiSearchQuery();
        initRoutedSearch();
        initGeocoderSearch();
        // Startup checks: a pending order, automatic login, a news sync, stored ads, the drag
        // handler, and a prefetch of new ad images.
        checkOrder();
        autoLogin();
        checkLocalNews(true);
        checkAd();
        setDragEnable(true);
        getAdInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when a PoiItem came back under KEY_POI with CODE_RESULT; other results are
        // ignored.
        if (data != null) {
            PoiItem _item = data.getParcelableExtra("KEY_POI");
            if (_item != null && resultCode == ChoosePositionActivity.CODE_RESULT) {
                if (requestCode == ChoosePositionActivity.CODE_UP_POI) {
                    // For a chosen pickup, the camera moves first so that the centre pin sits on
                    // the chosen point.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(_item.getLatLonPoint().getLatitude(),
                            _item.getLatLonPoint().getLongitude()), 16f));
                    setUpPoiItem(_item);
                } else if (requestCode == ChoosePositionActivity.CODE_DOWN_POI) {
                    // A chosen destination does not move the camera.
                    setDownPoiItem(_item);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded from the activity.
        mapView.onResume();
        checkLocalNews(false);
        // Asks again on every resume while GPS is off.
        if (!DeviceUtils.isGPSOpen(this)) {
            showConfirmDialog("未开启GPS,立即前往?", new SimpleDialog.OnSimpleClickListener() {
                @Override
                public void onClick(SimpleDialog simpleDialog) {
                    DeviceUtils.openGPS(mActivity);
                    toast("请选择高精度模式");
                    simpleDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client, so no fixes arrive while paused.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    // ----------------------------------- onBack ------------------------------------------------
    @Override
    public void onBackPressed() {
        // Back first closes the booking sheet, then the drawer, and only then counts toward
        // leaving the app.
        if (popSheetBookTime != null && popSheetBookTime.isShowing()) {
            popSheetBookTime.dismiss();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Two presses less than 2000 ms apart leave the app: a press 1500 ms after the hint
            // exits, one 2500 ms after it shows the hint again.
            if ((System.currentTimeMillis() - mLastExitTime) < 2000) {
                super.onBackPressed();
            } else {
                mLastExitTime = System.currentTimeMillis();
                toast("再按一次退出");
            }
        }
    }

    @Override
    protected void onLeftAction() {
        // Without a login, any running automatic login tagged with this activity is cancelled
        // before the login screen opens; with a login, the drawer opens.
        if (!AppContext.getInstance().isLogin()) {
            if (isLogining) {
                OkHttpUtils.getInstance().cancelTag(this);
            }
            UIHelper.showLogin(this);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_trp) { // 我的行程
            UIHelper.showOrderList(this);
        } else if (id == R.id.nav_wallet) { // 我的钱包
            UIHelper.showWallet(mActivity);
        } else if (id == R.id.nav_setting) { // 设置
            UIHelper.showSetting(this);
        }
        // Every selection closes the drawer, and returning true marks the item as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @OnClick({R.id.buttonRecommend, R.id.buttonAddLost, R.id.buttonFeedBack})
    public void onDrawerButtonClick(View v) {
        switch (v.getId()) {
            case R.id.buttonRecommend:
                UIHelper.showRecommend(mActivity);
                break;
            case R.id.buttonAddLost:
                UIHelper.showAddLost(this);
                break;
            case R.id.buttonFeedBack:
                UIHelper.showFeedBack(this);
                break;
            default:
                break;
        }
    }

    private String checkCall() {
        // Besides returning a message, this opens the login screen, cancelling a running automatic
        // login first.
        if (!AppContext.getInstance().isLogin()) {
            if (isLogining) {
                OkHttpUtils.getInstance().cancelTag(this);
            }
            UIHelper.showLogin(this);
            return "请登录后招车";
        }
        return "";
    }

    // 直接呼叫
    private void doCall() {
        // 添加POI
        PoiInfo _info = DataSupport.where("poiid = ?", downPoiItem.getPoiId()).findFirst(PoiInfo.class);
        // A new destination is saved with all its fields; a known one only gets its utc time
        // updated, so each poiid has one row with the last use time.
        if (_info == null) {
            _info = new PoiInfo();
            _info.setPoiId(downPoiItem.getPoiId());
            _info.setTitle(downPoiItem.getTitle());
            _info.setSnippet(downPoiItem.getSnippet());
            _info.setLon(downPoiItem.getLatLonPoint().getLongitude());
            _info.setLat(downPoiItem.getLatLonPoint().getLatitude());
            _info.setUtc(System.currentTimeMillis());
            _info.save();
        } else {
            _info.setUtc(System.currentTimeMillis());
            _info.save();
        }

        Bundle args = new Bundle();
        // The same up and down extras that checkOrder passes to the call screen.
        args.putParcelable("up", upPoiItem);
        args.putParcelable("down", downPoiItem);
        UIHelper.showCall(this, args);
    }


    /**
     * 检查是否有未完成订单
     */
    private void checkOrder() {
        // A stored driver record means an order is still open; the saved pickup and destination
        // are read from Hawk and reopened from the dialog.
        DriverInfo _di = Hawk.get("KEY_DRIVER_INFO", (DriverInfo) null);
        if (_di != null) {
            final PoiItem _upPoiItem = Hawk.get("KEY_UP_POIITEM", (PoiItem) null);
            final PoiItem _downPoiItem = Hawk.get("KEY_DOWN_POIITEM", (PoiItem) null);
            AppContext.playTTS("有订单未完成");
            DialogUtils.getWarnDialog(this, "有订单未完成", new SimpleDialog.OnSimpleClickListener() {
                @Override
                public void onClick(SimpleDialog simpleDialog) {
                    Bundle args = new Bundle();
                    args.putParcelable("up", _upPoiItem);
                    args.putParcelable("down", _downPoiItem);

                    UIHelper.showCall(MainActivity.this, args);
                    simpleDialog.dismiss();
                }
            }).show();
        }
    }


    /**
     * 自动登录
     */
    private void autoLogin() {
        // 自动登录
        String userName = Hawk.get("KEY_USER_NAME", "");
        // Logs in only when both a stored user name and a stored password are non-empty.
        String passWord = Hawk.get("KEY_USER_PASSWD", "");
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
            doLogin(userName, passWord);
        }
    }

    /**
     * True from onBefore until onAfter of the login request; checkCall and onLeftAction use it to
     * cancel that request.
     */
    private boolean isLogining;

    /**
     * 登录接口
     */
    private void doLogin(String userName, String passWord) {
        // The request is tagged with this activity, and that tag is what cancelTag(this) uses
        // elsewhere.
        ApiHttpClient.login(this, userName, passWord, "0", "0",
                AppUtils.getVersionName(this),
                new JsonCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        isLogining = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(ResponseInfo<UserInfo> response) {
                        int code = response.getCode();
                        String message = response.getMessage();

                        // A code of 0 means the login failed, and the server message is shown in a
                        // warning dialog.
                        if (code == 0) { // 登录失败
                            showWarnDialog(message);
                        } else { // 登录成功
                            List<UserInfo> data = response.getData();
                            // A successful code with no data changes nothing: no user is stored
                            // and no event is posted.
                            if (data != null && data.size() != 0) {
                                UserInfo _userInfo = data.get(0);
                                Hawk.put("KEY_USER_INFO", _userInfo);
                                AppContext.getInstance().setLogin(true);
                                AppContext.getInstance().setCallSecond(_userInfo.getCallSecond());
                                // loginSuccess, subscribed to this tag, fills in the drawer
                                // header.
                                EventBus.getDefault().post(true, "TAG_LOGIN_SUCCESS");
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Runs after both success and error, so the flag is always cleared.
                        isLogining = false;
                    }
                });
    }

    // drag --------------------------------------------------------------------------------------
    public void setDragEnable(boolean enable) {
        // Limits for the drag image: the full screen width, from 10 dp below the top to 40 dp
        // above the bottom of the screen.
        if (enable) {
            minX = 0;
            maxX = ScreenUtils.getScreenWidth(mActivity);
            minY = UnitUtils.dp2px(10);
            maxY = ScreenUtils.getScreenHeight(mActivity) - UnitUtils.dp2px(40);
            screenWidth = ScreenUtils.getScreenWidth(mActivity);
            screenHeight = ScreenUtils.getScreenHeight(mActivity) - getTopSpace() - getBottomSpace();
            // The handler is created once and reused; each call gives it a new listener.
            if (longPressHandler == null) {
                longPressHandler = new LongPressHandler(imageViewDrag);
            }
            longPressHandler.setOnLongPressListener(new LongPressHandler.OnLongPressListener() {
                @Override
                public boolean onLongPressed(MotionEvent motionEvent) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageViewDrag.getLayoutParams();
                    // Top-left gravity makes the margins set below count from the container's
                    // top-left corner.
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    L.print("" + motionEvent.getAction());
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            DeviceUtils.vibrate(mActivity, 200);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Centres the image on the finger: with x=500 and width 100, l=450 and
                            // r=550.
                            int x = (int) motionEvent.getRawX();
                            int y = (int) motionEvent.getRawY();
                            int width = imageViewDrag.getMeasuredWidth();
                            int height = imageViewDrag.getMeasuredHeight();

                            int l = x - width / 2;
                            int r = x + width / 2;
                            // Raw Y is in screen coordinates; subtracting getTopSpace shifts it to
                            // the container's coordinates.
                            int t = y - height / 2 - getTopSpace();
                            int b = y + height / 2 - getTopSpace();

                            params.leftMargin = l;
                            params.topMargin = t;
                            L.print("minX=" + minX + ",minY=" + minY + ",maxX=" + maxX + ",maxY=" + maxY);
                            L.print("w=" + screenWidth + ",h=" + screenHeight +
                                    ",x=" + x + ",y=" + y +
                                    ",l=" + l + ",r=" + r + ",t=" + t + ",b=" + b);

                            // 只在边界内移动
                            if (l >= minX && r <= maxX && t >= minY && b <= maxY) {
                                imageViewDrag.layout(l, t, r, b);
                            }
                            break;
                        default:
                            // Other actions go unhandled by this listener.
                            return false;
                    }
                    return true;
                }
            });
        } else {
            // Disabling drops the listener and the handler; enabling again builds a new one.
            if (longPressHandler != null) {
                longPressHandler.setOnLongPressListener(null);
                longPressHandler = null;
            }
        }
    }

    public int getTopSpace() {
        // Action bar height plus 40 dp, the space taken above the container that holds the drag
        // image.
        return getActionBarSize() + UnitUtils.dp2px(40);
    }

    public int getBottomSpace() {
        // Status bar height, subtracted only in the screenHeight value that is logged.
        return ScreenUtils.getStatusHeight(this);
    }

    // drag end -----------------------------------------------------------------------------------

    private void visitAd(AdInfo pAdInfo) {
        // Without a login, the visit is reported under user id 0 and an anonymous name.
        String _userId = "0", _userName = "匿名";
        if (AppContext.getInstance().isLogin()) {
            UserInfo _userInfo = Hawk.get("KEY_USER_INFO", (UserInfo) null);
            _userId = _userInfo.getUserId();
            _userName = _userInfo.getName();
        }
        // Success and error are both ignored; the request only records the visit.
        ApiHttpClient.visitAd(this, pAdInfo.getAdFlag(), _userId, _userName, new JsonCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(ResponseInfo<String> response) {

            }
        });
    }

    /**
     * 检查新闻
     */
    private void checkLocalNews(boolean fetch) {
        // 0 is the id sent when no news is stored, so the server is asked from the start.
        int _maxId = 0;
        List<NewsInfo> _allList = DataSupport.findAll(NewsInfo.class);
        // Rows with readstate "0" count as unread and switch the bell icon to its red-dot version.
        List<NewsInfo> _unreadList = DataSupport.where("readstate = ?", "0").find(NewsInfo.class);
        if (_unreadList.size() > 0) {
            setRightActionResource(R.drawable.pacific_title_bar_bell_redpoint_normal);
        } else {
            setRightActionResource(R.drawable.pacific_title_bar_bell_normal);
        }
        if (fetch) { // 同步数据
            if (_allList.size() > 0) {
                // Asks only for news newer than the highest stored noticeid: with ids 1 to 42
                // stored, 42 is sent.
                _maxId = DataSupport.max(NewsInfo.class, "noticeid", Integer.class);
            }
            getNews(_maxId);
        }
    }

    /**
     * 获取新闻
     */
    private void getNews(int pMaxId) {
        // getNews sends pMaxId as a string.
        ApiHttpClient.getNewsInfo(this, String.valueOf(pMaxId)
                , new JsonCallback<NewsInfo>(NewsInfo.class) {

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(ResponseInfo<NewsInfo> response) {
                        int code = response.getCode();
                        // Any non-zero code counts as success; each returned item is saved and the
                        // bell shows the red dot.
                        if (code != 0) {
                            List<NewsInfo> _list = response.getData();
                            if (_list != null && _list.size() != 0) {
                                for (NewsInfo _info : _list) {
                                    _info.save();
                                }
                                if (_list.size() > 0) {
                                    setRightActionResource(R.drawable.pacific_title_bar_bell_redpoint_normal);
                                } else {
                                    setRightActionResource(R.drawable.pacific_title_bar_bell_normal);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 检查本地广告
     */
    private void checkAd() {
        // Does nothing while AppConfig.hasAD is false.
        if (AppConfig.hasAD) {
            List<AdInfo> _infos = DataSupport.where("adtype = 2").order("adtime desc").find(AdInfo.class);
            // The overlay ad shows only when no driver record is stored, that is, when no order is
            // open, and only the newest by adtime is used.
            if (Hawk.get("KEY_DRIVER_INFO") == null && _infos.size() > 0) {
                type2AdInfo = _infos.get(0);
                Picasso.with(this).load(type2AdInfo.getImgUrl()).into(imageViewAd);
                viewAd.setVisibility(View.VISIBLE);
                // Marks the ad as shown and saves that state.
                type2AdInfo.setShowStatus(1);
                type2AdInfo.save();
            }
            // Type 3 shows on the drag image whether or not an order is open.
            _infos = DataSupport.where("adtype = 3").order("adtime desc").find(AdInfo.class);
            if (_infos.size() > 0) {
                type3AdInfo = _infos.get(0);
                Picasso.with(this).load(type3AdInfo.getImgUrl()).into(imageViewDrag);
                imageViewDrag.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取广告图片
     */
    private void getAdInfo() {
        ApiHttpClient.getAdInfo(this,
                new JsonCallback<AdInfo>(AdInfo.class) {

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(ResponseInfo<AdInfo> response) {
                        List<AdInfo> _infos = response.getData();
                        if (_infos != null && _infos.size() > 0) {
                            for (final AdInfo info : _infos) {
                                // Downloads each image ahead of time without keeping it in memory,
                                // so checkAd can load it on a later launch.
                                Picasso.with(mActivity)
                                        .load(info.getImgUrl())
                                        .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                                        .fetch(new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                L.d("download success:" + info.getImgUrl());
                                                // Saves an ad only once its image has downloaded and
                                                // only if no row has the same adflag and adtype, so
                                                // the same ad is never stored twice.
                                                if (!DataSupport.isExist(AdInfo.class,
                                                        "adflag = ? and adtype = ?",
                                                        info.getAdFlag(), String.valueOf(info.getAdType()))) {
                                                    // The download time becomes adTime, so checkAd's
                                                    // "adtime desc" order picks the newest download.
                                                    info.setAdTime(System.currentTimeMillis());
                                                    info.save();
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                                L.d("download error:" + info.getImgUrl());
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    // map ---------------------------------------------------------------------------------
    /**
     * 初始化地图
     */
    private void initAmapView() {
        // 定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.bts_location_headme_default));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(android.graphics.Color.argb(0, 0, 0, 0));
        // 设置圆形的边框颜色
        myLocationStyle.strokeColor(android.graphics.Color.argb(0, 0, 0, 0));

        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        // Makes the map call this activity's activate and deactivate to start and stop location
        // updates.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位

        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any move during a touch counts as a user drag and shows the button for going
                // back to the current location.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    movedByUser = true;
                    buttonLocation.setVisibility(View.VISIBLE);
                }

                // On release after a drag, the new centre is reverse geocoded, which leads to a
                // POI search and a new pickup point.
                if (movedByUser && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    textViewUp.setText("正在获取上车地址...");
                    startTranslateAnimation(imageViewCenter);
                    startTranslateAnimation(viewInfo);
                    cameraLatlng = aMap.getCameraPosition().target;
                    doGeocoderSearch(cameraLatlng);
                    movedByUser = false;
                }
            }
        });

    }

    public void initPoiSearchQuery() {
        // Created without a query; doPoiSearchQuery sets a new query for each search.
        poiSearch = new PoiSearch(this, null);
        poiSearch.setOnPoiSearchListener(this);
    }

    public void doPoiSearchQuery(String keyWord, String cityCode) {
        // 关键字, POI分类, 区域编码
        poiSearchQuery = new PoiSearch.Query(keyWord, "", cityCode);
        poiSearchQuery.setPageSize(poiSearchPageSize);
        poiSearchQuery.setPageNum(0);
        LatLonPoint _latLonPoint = new LatLonPoint(cameraLatlng.latitude, cameraLatlng.longitude);
        // Only POIs within 1000 m of cameraLatlng are searched, first page only, at most 20
        // results.
        poiSearch.setBound(new PoiSearch.SearchBound(_latLonPoint, 1000));
        poiSearch.setQuery(poiSearchQuery);
        poiSearch.searchPOIAsyn();
    }

    public void initGeocoderSearch() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void doGeocoderSearch(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // Reverse geocodes within 200 m of the point; only the city code of the result is used.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    // 路线规划
    public void initRoutedSearch() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                if (driveRouteResult != null) {
                    List<DrivePath> _paths = driveRouteResult.getPaths();
                    if (_paths != null && _paths.size() > 0) {
                        DrivePath _path = _paths.get(0);
                        // The cast happens before the division, so the distance is whole
                        // kilometres rounded down: 2500 m gives 2.
                        int distance = (int) _path.getDistance() / 1000;
                        long duration = _path.getDuration();

                        // At an hour or more, shows hours and minutes: 3900 s gives 1 hour 5
                        // minutes; 2700 s gives 45 minutes.
                        if (duration >= 60 * 60) {
                            long hour = duration / (60 * 60);
                            long min = (duration % (60 * 60)) / 60;
                            String time = hour + "小时" + min + "分钟";
                            textViewRouted.setText(String.format(getString(R.string.label_routed),
                                    String.valueOf(distance), time));
                        } else {
                            long min = duration / 60;
                            String time = min + "分钟";
                            textViewRouted.setText(String.format(getString(R.string.label_routed),
                                    String.valueOf(distance), time));
                        }
                    } else {
                        // An empty path list and a null result both show the same failure text.
                        textViewRouted.setText("里程和时间计算失败");
                    }
                } else {
                    textViewRouted.setText("里程和时间计算失败");
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }

    public void doRouteSearch(PoiItem from, PoiItem to) {
        LatLonPoint fromPoint = from.getLatLonPoint();
        LatLonPoint toPoint = to.getLatLonPoint();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        // A driving route in mode 0, with no via points, no avoid areas and no avoided road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                0,
                null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 平移动画
     *
     * @param view
     */
    public void startTranslateAnimation(View view) {
        // Moves the view 40 px up over 200 ms, then plays once in reverse, so it bounces back
        // within 400 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, 0, 0, -40);
        translateAnimation.setDuration(200);
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(translateAnimation);
    }


    // -----------------------------------  MAP    ----------------------------------------------

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped while the map has no listener, that is, while location is deactivated.
        if ((changedListener != null) && (aMapLocation != null)) {
            if ((aMapLocation != null) && (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS)) {
                // Only the first fix moves the camera and starts a search; later fixes update the
                // stored state without moving the map.
                if (userLocation == null) { // 首次定位
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(),
                            aMapLocation.getLongitude()), 16));
                    // Set before doPoiSearchQuery, which builds its search bound from
                    // cameraLatlng.
                    cameraLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    doPoiSearchQuery("", aMapLocation.getCityCode());
                }
                userLocation = aMapLocation;
                cityCode = aMapLocation.getCityCode();
                // The city code and name are shared through AppContext for other screens.
                AppContext.getInstance().setCityCode(cityCode);
                AppContext.getInstance().setCityName(aMapLocation.getCity());

                // Passes the fix to the map so the location icon moves.
                changedListener.onLocationChanged(aMapLocation);
            } else {
                // Failed fixes are only logged; the last good location stays in place.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is replaced on every call, but the client is created and started only when
        // none exists.
        changedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置是否返回地址信息
            locationOption.setNeedAddress(true);
            // 设置是否只定位一次
            locationOption.setOnceLocation(false);
            // 设置定位间隔,单位毫秒
            locationOption.setInterval(10000);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 开始定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The client is destroyed and dropped, so the next activate builds a new one.
        changedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
        // Only result code 1000 is handled; the city code found there limits the POI search around
        // cameraLatlng.
        if (1000 == resultCode) {
            String _cityCode = result.getRegeocodeAddress().getCityCode();
            doPoiSearchQuery("", _cityCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int resultCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        if (resultCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // Results whose query is not the current poiSearchQuery are ignored, so a slow
                // older search cannot replace a newer pickup.
                if (result.getQuery().equals(poiSearchQuery)) {
                    ArrayList<PoiItem> poiItems = result.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        // The first POI in the results becomes the pickup point.
                        setUpPoiItem(poiItems.get(0));
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    private void setUpPoiItem(PoiItem poiItem) {
        upPoiItem = poiItem;
        textViewUp.setText(upPoiItem.getTitle());

        // 坐标纠偏
        Double[] _toArr = GpsUtils.GCJ02ToWGS84(upPoiItem.getLatLonPoint().getLongitude(),
                upPoiItem.getLatLonPoint().getLatitude());
        // Six decimal places, for example 116.4 is sent as "116.400000".
        DecimalFormat _format = new DecimalFormat("0.000000");
        String _lon = _format.format(_toArr[0]);
        String _lat = _format.format(_toArr[1]);

        // Cancels a nearby-car request that is still running, so only the newest pickup's result
        // updates the markers.
        OkHttpUtils.getInstance().cancelTag(tagSearchNearBy);
        searchNearBy(_lon, _lat);
        // A route search runs only when a destination is already set.
        if (downPoiItem != null) {
            doRouteSearch(upPoiItem, downPoiItem);
            textViewRouted.setText("正在计算里程和时间...");
            textViewRouted.setVisibility(View.VISIBLE);
        }
    }


    private void setDownPoiItem(PoiItem poiItem) {
        downPoiItem = poiItem;
        textViewDown.setText(downPoiItem.getTitle());

        if (upPoiItem != null) {
            doRouteSearch(upPoiItem, downPoiItem);
            textViewRouted.setText("正在计算里程和时间...");
            textViewRouted.setVisibility(View.VISIBLE);
        }
        // The confirm and cancel buttons appear as soon as a destination is set, with or without a
        // pickup.
        viewButtons.setVisibility(View.VISIBLE);
    }

    /**
     * 搜索附近车辆
     */
    private void searchNearBy(String pLon, String pLat) {
        ApiHttpClient.getNearBy(tagSearchNearBy,
                pLon, pLat, new JsonCallback<NearByInfo>(NearByInfo.class) {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The progress bar is shown in onBefore and hidden in onAfter, which runs
                        // whether the request succeeds or fails.
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        noCarsNearBy();
                    }

                    @Override
                    public void onResponse(ResponseInfo<NearByInfo> response) {
                        int code = response.getCode();
                        // A code of 0, an error, or an empty list all lead to noCarsNearBy.
                        if (code == 0) { // 附近没车
                            noCarsNearBy();
                        } else {
                            List<NearByInfo> _list = response.getData();
                            if (_list == null || _list.size() == 0) {
                                noCarsNearBy();
                            } else { // 附近有车
                                viewInfoTop.setVisibility(View.VISIBLE);
                                textViewDesc.setText("从这里上车");
                                textViewCount.setText(String.valueOf(_list.size()));
                                // The wait time shown is the first car's arrive time, as the
                                // server sent it.
                                textViewTime.setText(String.valueOf(_list.get(0).getArriveTime()));

                                // Old car markers are removed before the new ones are drawn, so
                                // repeated searches do not pile up markers.
                                for (Marker _marker : markers) {
                                    _marker.remove();
                                }
                                markers.clear();
                                for (NearByInfo _info : _list) {
                                    MarkerOptions _mo = new MarkerOptions();
                                    _mo.setGps(true);
                                    _mo.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car));
                                    // The coordinates come as strings and are parsed with
                                    // Double.valueOf; a value that is not a number throws here.
                                    _mo.position(new LatLng(Double.valueOf(_info.getLat()),
                                            Double.valueOf(_info.getLon())));
                                    markers.add(aMap.addMarker(_mo));
                                }
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Clears all car markers, hides the count and time row, and shows that no free driver is near.
     */
    private void noCarsNearBy() {
        for (Marker _marker : markers) {
            _marker.remove();
        }
        markers.clear();
        viewInfoTop.setVisibility(View.GONE);
        textViewDesc.setText("附近暂无空闲司机,请稍后");
    }

    // end MAP

}
