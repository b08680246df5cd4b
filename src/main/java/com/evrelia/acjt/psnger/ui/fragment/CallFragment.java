/*
 * Runs the passenger's taxi request screen on an AMap map, from placing a call to handing off to
 * payment. initData turns the pickup and drop-off points from the arguments into formatted WGS84
 * strings; initView then either starts a countdown that polls callTaxi every five seconds, or
 * resumes a trip from a driver record stored in Hawk. Once a driver accepts, getPosition polls the
 * driver's position and order state, moving a car marker, showing route distance and time, and
 * opening the pay screen or offering a new call. The fields mBussNo, mOpid and mTrano hold the
 * order ids a cancel sends, and every timer runs on one Handler.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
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
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.app.UIHelper;
import com.evrelia.acjt.psnger.entity.DriverInfo;
import com.evrelia.acjt.psnger.entity.OrderStatus;
import com.evrelia.acjt.psnger.entity.UserInfo;
import com.evrelia.acjt.psnger.network.ApiHttpClient;
import com.evrelia.acjt.psnger.network.JsonCallback;
import com.evrelia.acjt.psnger.network.ResponseInfo;
import com.evrelia.library.base.BaseFragment;
import com.evrelia.library.listener.SingleClickListener;
import com.evrelia.library.utils.AppUtils;
import com.evrelia.library.utils.GpsUtils;
import com.evrelia.library.view.SimpleDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

/**
 * Implements LocationSource so the map asks it for fixes through activate and deactivate, and
 * AMapLocationListener so the location client delivers them here.
 */
public class CallFragment extends BaseFragment implements LocationSource, AMapLocationListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.textViewTime)
    TextView textViewTime;
    @BindView(R.id.viewInfo)
    LinearLayout viewInfo;
    @BindView(R.id.viewSuccess)
    View viewSuccess;
    @BindView(R.id.viewFail)
    View viewFail;
    @BindView(R.id.imageViewHead)
    ImageView imageViewHead;
    @BindView(R.id.textViewCarType)
    TextView textViewCarType;
    @BindView(R.id.textViewName)
    TextView textViewName;
    @BindView(R.id.textViewPoints)
    TextView textViewPoints;
    @BindView(R.id.textViewVname)
    TextView textViewVname;
    @BindView(R.id.ratingBarSmall)
    RatingBar ratingBarSmall;
    @BindView(R.id.textViewOrderCount)
    TextView textViewOrderCount;
    @BindView(R.id.textViewStatus)
    TextView textViewStatus;
    @BindView(R.id.imageViewPay)
    ImageView imageViewPay;

    private RouteSearch routeSearch;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener changedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Placed at pickup in initAmapView and removed once the trip is in service.
     */
    private Marker upMarker;
    private Marker downMarker;
    /**
     * Created on the first position reply, then only moved.
     */
    private Marker driverMarker;

    /**
     * Taken from the arguments; onCreate closes the page when either is missing, so later code
     * dereferences both freely.
     */
    private PoiItem upPoiItem, downPoiItem;
    /**
     * Read from Hawk when the fragment is constructed; initData dereferences it, so a user record
     * must already be stored.
     */
    UserInfo mUserInfo = Hawk.get("KEY_USER_INFO", null);
    private String mUserId = "";
    private String mUserName = "";
    private String mPhone = "";
    private String mFrom = "";
    private String mTo = "";
    private String mFromLon = "";
    private String mFromLat = "";
    private String mToLon = "";
    private String mToLat = "";
    private String mBussNo = "";
    private String mOpid = "";
    private String mTrano = "";

    /**
     * Null until a driver accepts or a stored one is restored; most branches choose their path by
     * testing it.
     */
    private DriverInfo driverInfo;
    /**
     * True while a callTaxi request is in flight, so countdown ticks do not stack a second request
     * on top.
     */
    private boolean fetching = false;

    /**
     * Length of the countdown in seconds, read from AppContext once when the class loads.
     */
    private final static int WAIT_CALL_TIME = AppContext.getInstance().getCallSecond();
    /**
     * Milliseconds between position polls while the driver heads to pickup.
     */
    private final static int WAIT_UP_TIME = 30000;
    /**
     * Milliseconds between position polls while the trip is in service.
     */
    private final static int WAIT_DOWN_TIME = 5000;

    /*time-------------------------------------------------------*/
    private int mTime = WAIT_CALL_TIME;
    /**
     * Created with the constructing thread's looper; the countdown, the cancel check, the position
     * poll and the cancel retry all post to it.
     */
    private Handler mHandler = new Handler();
    /**
     * One tick per second. Starting from 12, it shows 12 down to 1 and calls doCall at 10, 5 and 0
     * unless a request is still in flight; the tick at 0 leaves the text unchanged and does not
     * repost.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTime > 0) {
                textViewTime.setText(String.valueOf(mTime));
            }
            // poll the call request every 5 seconds of the countdown
            if (!fetching && mTime % 5 == 0)
                doCall();
            // Rescheduling stops at 0, so setting mTime to 0 together with removeCallbacks ends
            // the countdown from anywhere.
            if (mTime >= 1) {
                mTime--;
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    /*time-------------------------------------------------------*/

    private Runnable mCancelRunnable = new Runnable() {
        @Override
        public void run() {
            // A cancel needs all three ids from a call response, so this re-checks every 2 s until
            // one has arrived. With no call running and none issued there is nothing to cancel.
            if (TextUtils.isEmpty(mBussNo) || TextUtils.isEmpty(mOpid) || TextUtils.isEmpty(mTrano)) {
                if (mTime == 0 && !fetching) {
                    // Tells subscribers of TAG_AFTER_CALL that the call ended, then closes the
                    // page.
                    EventBus.getDefault().post(true, "TAG_AFTER_CALL");
                    finish();
                } else {
                    mHandler.postDelayed(this, 2000);
                }
            } else {
                // Drops in-flight requests tagged with this fragment and stops the countdown so no
                // new callTaxi goes out while the cancel runs.
                OkHttpUtils.getInstance().cancelTag(CallFragment.this);
                mHandler.removeCallbacks(mRunnable);
                // Marks the call as over for the mTime checks here and in doCall's onAfter.
                mTime = 0;
                showWaitingDialog();
                doCancel();
            }
        }
    };

    /**
     * Runs a single poll; getPosition's onAfter posts it again, so removing it from the handler
     * ends the polling chain.
     */
    private Runnable posRunnable = new Runnable() {
        @Override
        public void run() {
            getPosition();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call;
    }

    /**
     * Always consumes Back. Without a driver the cancel waits for server ids, or closes the page
     * when the call ended without any. With a driver the ids are already set, so it cancels at
     * once.
     */
    @Override
    public boolean onBackPressed() {
        if (driverInfo == null) {
            showConfirmDialog("是否取消招车", new SimpleDialog.OnSimpleClickListener() {
                @Override
                public void onClick(SimpleDialog simpleDialog) {
                    mHandler.post(mCancelRunnable);
                    simpleDialog.dismiss();
                }
            });
        } else {
            showConfirmDialog("您已招车成功,取消招车会影响您的信用,确认取消招车吗?", new SimpleDialog.OnSimpleClickListener() {
                @Override
                public void onClick(SimpleDialog simpleDialog) {
                    showWaitingDialog();
                    doCancel();
                    simpleDialog.dismiss();
                }
            });
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        upPoiItem = args.getParcelable("up");
        downPoiItem = args.getParcelable("down");
        // Finishing and returning here also skips setting the right action listener.
        if (upPoiItem == null || downPoiItem == null) {
            toast("位置信息获取失败,请重试!");
            finish();
            return;
        }
        // The title bar's right action repeats the same two-way confirmation as onBackPressed.
        setRightActionListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (driverInfo == null) {
                    showConfirmDialog("是否取消招车", new SimpleDialog.OnSimpleClickListener() {
                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            mHandler.post(mCancelRunnable);
                            simpleDialog.dismiss();
                        }
                    });
                } else {
                    showConfirmDialog("您已招车成功,取消招车会影响您的信用,确认取消招车吗?", new SimpleDialog.OnSimpleClickListener() {
                        @Override
                        public void onClick(SimpleDialog simpleDialog) {
                            showWaitingDialog();
                            doCancel();
                            simpleDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        Hawk.put("KEY_UP_POIITEM", upPoiItem);
        Hawk.put("KEY_DOWN_POIITEM", downPoiItem);
        // These three user fields, with the trip fields below, are the arguments every callTaxi
        // sends.
        mUserId = mUserInfo.getUserId();
        mUserName = mUserInfo.getName();
        mPhone = mUserInfo.getPhone();

        mFrom = upPoiItem.getTitle();
        mTo = downPoiItem.getTitle();
        // GpsUtils takes longitude then latitude and converts AMap's GCJ-02 points to WGS84; index
        // 0 of the result is stored as longitude and index 1 as latitude.
        Double[] _fromArr = GpsUtils.GCJ02ToWGS84(upPoiItem.getLatLonPoint().getLongitude(), upPoiItem.getLatLonPoint().getLatitude());
        Double[] _toArr = GpsUtils.GCJ02ToWGS84(downPoiItem.getLatLonPoint().getLongitude(), downPoiItem.getLatLonPoint().getLatitude());
        // Fixed six decimals, so 116.3974 is sent as "116.397400"; digits beyond the sixth are
        // rounded.
        DecimalFormat _format = new DecimalFormat("0.000000");
        mFromLon = _format.format(_fromArr[0]);
        mFromLat = _format.format(_fromArr[1]);
        mToLon = _format.format(_toArr[0]);
        mToLat = _format.format(_toArr[1]);
    }

    @Override
    protected void initView() {
        // The MapView must be created before getMap; a null bundle restores no saved map state.
        mapView.onCreate(null);
        aMap = mapView.getMap();

        // initAmapView sets up aMap and the pickup marker, and initRoutedSearch creates
        // routeSearch, before any path below can call getPosition, which uses both.
        initAmapView();
        initRoutedSearch();

        // A stored driver means a trip already exists, so the page resumes it instead of calling
        // again.
        driverInfo = Hawk.get("KEY_DRIVER_INFO", null);
        if (driverInfo == null) {
            prepareCall();
        } else {
            // Copying the stored ids lets doCancel run at once without waiting for a call reply.
            mBussNo = driverInfo.getBussNo();
            mOpid = driverInfo.getOpid();
            mTrano = driverInfo.getTrano();
            fillDriverInfo();
            viewSuccess.setVisibility(View.VISIBLE);
            imageViewPay.setVisibility(View.VISIBLE);

            viewInfo.setVisibility(View.GONE);
            hideLeftAction();
            // Only states 2, 5 and 6 start position polling; state 4, or any other value, leaves
            // the driver card showing with no poll.
            switch (driverInfo.getBusinessState()) {
                case "2"://订单中
                    setRightActionText("取消用车");
                    setCustomTitle("等待接驾");
                    getPosition();
                    break;
                case "5"://服务中
                    setCustomTitle("正在服务");
                    hideRightAction();
                    getPosition();
                    break;
                case "4"://司机取消
                    hideRightAction();
                    setCustomTitle("司机取消");
                    break;
                case "6"://待支付
                    setCustomTitle("准备支付");
                    hideRightAction();
                    getPosition();
                    break;
            }
        }
    }

    private void initAmapView() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Zero-alpha fill and stroke hide the accuracy circle around the own-location icon.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.bts_location_headme_default));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        // Makes the map call activate and deactivate here once setMyLocationEnabled(true) turns
        // the layer on.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);

        MarkerOptions _upMo = new MarkerOptions();
        // Hue 210 marks the pickup; LatLng takes latitude first, unlike the longitude-first
        // GpsUtils call in initData.
        _upMo.icon(BitmapDescriptorFactory.defaultMarker(210));
        _upMo.position(new LatLng(upPoiItem.getLatLonPoint().getLatitude(), upPoiItem.getLatLonPoint().getLongitude()));
        upMarker = aMap.addMarker(_upMo);
    }

    public void initRoutedSearch() {
        routeSearch = new RouteSearch(getActivity());
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // A null result or an empty path list shows the failure text; otherwise only the
                // first path is used.
                if (driveRouteResult != null) {
                    List<DrivePath> _paths = driveRouteResult.getPaths();
                    if (_paths != null && _paths.size() > 0) {
                        DrivePath _path = _paths.get(0);
                        // The cast applies before the division, so 2500.0 m becomes 2500 and then
                        // 2 km; anything under 1000 m shows as 0.
                        int distance = (int) _path.getDistance() / 1000;
                        String _distance = distance + "公里";
                        // Duration is in seconds.
                        long duration = _path.getDuration();
                        String time;
                        // For example 3725 s gives 1 hour 2 minutes, while 1500 s takes the other
                        // branch and gives 25 minutes.
                        if (duration >= 3600) {
                            long hour = duration / 3600;
                            long min = duration % 3600 / 60;
                            time = hour + "小时" + min + "分钟";
                            // State 2 phrases the result as distance to the passenger, any other
                            // state as distance to the destination; driverInfo is non-null here
                            // because only getPosition requests routes.
                            textViewStatus.setText(Html.fromHtml("2".equals(driverInfo.getBusinessState()) ? getToYou(_distance, time) : getToEnd(_distance, time)));
                        } else {
                            long min = duration / 60;
                            time = min + "分钟";
                            textViewStatus.setText(Html.fromHtml("2".equals(driverInfo.getBusinessState()) ? getToYou(_distance, time) : getToEnd(_distance, time)));
                        }
                    } else {
                        textViewStatus.setText("里程和时间计算失败");
                    }
                } else {
                    textViewStatus.setText("里程和时间计算失败");
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }
        });
    }

    /**
     * Asynchronous; the result reaches the listener set in initRoutedSearch, so routeSearch must
     * exist first.
     */
    public void doRouteSearch(LatLonPoint from, LatLonPoint to) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        // Driving mode 0 with no waypoints, avoid areas or avoid road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * HTML with green font tags around the values; the listener renders it through Html.fromHtml.
     */
    private String getToYou(String distance, String time) {
        return "距您:" + "<font color='#4CAF50'>" + distance + "</font>,大约需要<font color='#4CAF50'>" + time + "</font>";
    }

    private String getToEnd(String distance, String time) {
        return "距终点:" + "<font color='#4CAF50'>" + distance + "</font>,大约需要<font color='#4CAF50'>" + time + "</font>";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs each lifecycle call forwarded from its host fragment.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Stops the countdown, the cancel retry and the position poll before the map and views go
     * away, so none touches released views.
     */
    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mCancelRunnable);
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(posRunnable);
        mapView.onDestroy();
        super.onDestroyView();
    }

    @OnClick({R.id.textViewReCall, R.id.imageViewPay, R.id.imageViewTel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewTel:
                // Dials the accepted driver's number; driverInfo must be non-null.
                AppUtils.openDialWithNumber(getActivity(), driverInfo.getPhone());
                break;
            case R.id.textViewReCall:
                // Swaps the failure view back to the call info and starts a fresh call with reset
                // ids.
                viewFail.setVisibility(View.GONE);
                viewInfo.setVisibility(View.VISIBLE);
                prepareCall();
                break;
            case R.id.imageViewPay:
                showConfirmDialog("请在到达目的地后无法自动跳转到支付界面时与司机确认后进行手动付款",
                        new SimpleDialog.OnSimpleClickListener() {
                            @Override
                            public void onClick(final SimpleDialog simpleDialog) {
                                // Ends the order with "0" after confirmation; a reply code of 0
                                // shows its message and leaves the dialog open, any other code
                                // goes to payment.
                                ApiHttpClient.endBuss(this, driverInfo.getBussNo(), "0", new JsonCallback<String>(String.class) {
                                    @Override
                                    public void onBefore(Request request) {
                                        super.onBefore(request);
                                        showWaitingDialog();
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showWarnDialog("网络异常,请重试!");
                                    }

                                    @Override
                                    public void onResponse(ResponseInfo<String> response) {
                                        int _code = response.getCode();
                                        if (_code == 0) {
                                            showWarnDialog(response.getMessage());
                                        } else {
                                            // Drops in-flight requests tagged with this fragment
                                            // and stops position polling before the page closes.
                                            OkHttpUtils.getInstance().cancelTag(CallFragment.this);
                                            mHandler.removeCallbacks(posRunnable);
                                            OrderStatus _os = new OrderStatus();
                                            // The price is left empty here, unlike the polled
                                            // state 6 path, which passes the server's OrderStatus
                                            // on.
                                            _os.setBusinessPrice("");
                                            _os.setUpAddress(upPoiItem.getTitle());
                                            _os.setDriverInfo(driverInfo);
                                            Bundle args = new Bundle();
                                            args.putSerializable("BUNDLE_KEY_ARGS", _os);
                                            UIHelper.showPay(getActivity(), args);
                                            finish();
                                            simpleDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onAfter() {
                                        super.onAfter();
                                        hideWaitingDialog();
                                    }
                                });
                            }
                        });
                break;
        }
    }

    private void prepareCall() {
        AppContext.playTTS("正在为您招车,请稍后");
        toast("正在为您招车,请稍后");
        setRightActionText("取消用车");
        setCustomTitle("等待应答");
        // Clears ids and the driver from any earlier call so a cancel waits for ones issued by the
        // new call.
        driverInfo = null;
        mBussNo = "";
        mOpid = "";
        mTrano = "";
        // Restarts the countdown from full; post runs the first tick at once, and it calls doCall
        // immediately if the start value is a multiple of 5.
        mTime = WAIT_CALL_TIME;
        mHandler.post(mRunnable);
    }

    private void doCancel() {
        // Sends the ids held in the fields; a code of 0 keeps the page and shows the message, and
        // any other code clears the stored driver, notifies TAG_AFTER_CALL and closes. A network
        // error only shows a toast.
        ApiHttpClient.cancelBuss(this, mUserId, mBussNo, mOpid, mTrano, new JsonCallback<String>(String.class) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitingDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                toast("网络异常,请检查后再试");
            }

            @Override
            public void onResponse(ResponseInfo<String> response) {
                int _code = response.getCode();
                if (_code == 0) {
                    showWarnDialog(response.getMessage());
                } else {
                    Hawk.delete("KEY_DRIVER_INFO");
                    EventBus.getDefault().post(true, "TAG_AFTER_CALL");
                    finish();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Hides the waiting dialog that onBefore and the callers show, whatever the
                // outcome.
                hideWaitingDialog();
            }
        });
    }

    // retries every 2 s on network errors, with this call's ids, until the cancel goes through
    private void doOutTimeCancel(final String pBussNo, final String pOpid, final String pTrano) {
        // Uses its own parameters, not the fields, so a new call that resets mBussNo, mOpid and
        // mTrano does not change what is retried; the reply itself is ignored.
        ApiHttpClient.cancelBuss(this, mUserId, pBussNo, pOpid, pTrano, new JsonCallback<String>(String.class) {
            @Override
            public void onError(Call call, Exception e) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doOutTimeCancel(pBussNo, pOpid, pTrano);
                    }
                }, 2000);
            }

            @Override
            public void onResponse(ResponseInfo<String> response) {
            }
        });
    }

    private void fillDriverInfo() {
        // The placeholder image is also shown when the head picture fails to load.
        Picasso.with(getActivity())
                .load(driverInfo.getDriverImage())
                .placeholder(R.drawable.driver_head_circle)
                .error(R.drawable.driver_head_circle)
                .into(imageViewHead);
        textViewCarType.setText(driverInfo.getCompany() + "  ●  " + driverInfo.getModel());
        textViewName.setText(driverInfo.getDriverName());
        textViewVname.setText(driverInfo.getVname());
        // getDriverPoints must hold a number, since Float.valueOf throws NumberFormatException on
        // other text.
        ratingBarSmall.setRating(Float.valueOf(driverInfo.getDriverPoints()));
        textViewPoints.setText(driverInfo.getDriverPoints());
        textViewOrderCount.setText(driverInfo.getNum() + "单");
    }

    private void doCall() {
        // Every request carries this fragment as its tag, which is what
        // cancelTag(CallFragment.this) drops.
        ApiHttpClient.callTaxi(this, mUserId, mUserName, mPhone, mFrom, mFromLon, mFromLat,
                mTo, mToLon, mToLat, new JsonCallback<DriverInfo>(DriverInfo.class) {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // Set in onBefore and cleared on error and in onAfter, so the countdown
                        // skips ticks only while a request is in flight.
                        fetching = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        fetching = false;
                    }

                    @Override
                    public void onResponse(ResponseInfo<DriverInfo> response) {
                        int _code = response.getCode();
                        // A code of 0 ends the countdown; onAfter then shows the failure view
                        // because no driver was set.
                        if (_code == 0) {
                            mTime = 0;
                            mHandler.removeCallbacks(mRunnable);
                            toast(response.getMessage());
                        } else {
                            List<DriverInfo> _list = response.getData();
                            if (_list != null && _list.size() != 0) {
                                // The ids are kept from the first entry whatever its state, so a
                                // later cancel has them even before a driver accepts.
                                DriverInfo _di = _list.get(0);
                                mBussNo = _di.getBussNo();
                                mOpid = _di.getOpid();
                                mTrano = _di.getTrano();
                                switch (_di.getBusinessState()) {
                                    // State 0 ends the countdown without a driver, so onAfter
                                    // shows the failure view and starts a retried cancel with
                                    // these ids.
                                    case "0":
                                        mTime = 0;
                                        mHandler.removeCallbacks(mRunnable);
                                        break;
                                    // Accepted: driverInfo is set before onAfter runs, so the
                                    // failure check there is skipped, and position polling starts.
                                    case "1"://已接单
                                        mTime = 0;
                                        mHandler.removeCallbacks(mRunnable);
                                        driverInfo = _di;
                                        fillDriverInfo();
                                        viewSuccess.setVisibility(View.VISIBLE);
                                        viewInfo.setVisibility(View.GONE);
                                        hideLeftAction();
                                        setRightActionText("取消用车");
                                        setCustomTitle("等待接驾");
                                        toast("司机已接单,请等待接驾!");
                                        AppContext.playTTS("司机已接单,请等待接驾!");
                                        getPosition();
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        fetching = false;
                        // Runs only once the countdown has ended with no driver: after the tick at
                        // 0 or a terminal reply. When the server issued ids, the order is
                        // cancelled through doOutTimeCancel, which keeps retrying on network
                        // errors.
                        if (mTime == 0 && driverInfo == null) {
                            viewFail.setVisibility(View.VISIBLE);
                            viewInfo.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(mBussNo) && !TextUtils.isEmpty(mOpid) && !TextUtils.isEmpty(mTrano)) {
                                doOutTimeCancel(mBussNo, mOpid, mTrano);
                            }
                        }
                    }
                });
    }

    private void getPosition() {
        // Needs a non-null driverInfo; the request names the driver's suid and the order number.
        ApiHttpClient.getLastPosition(this, driverInfo.getSuid(), driverInfo.getBussNo(),
                new JsonCallback<OrderStatus>(OrderStatus.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(ResponseInfo<OrderStatus> response) {
                        int _code = response.getCode();
                        // A code of 0 changes nothing, but onAfter still reschedules using the
                        // last known state.
                        if (_code != 0) {
                            List<OrderStatus> _list = response.getData();
                            if (_list != null && _list.size() != 0) {
                                OrderStatus _os = _list.get(0);
                                String _state = _os.getBusinessState();
                                // The new state is saved back to Hawk so a reopened page resumes
                                // from it, and onAfter and onLocationChanged read it.
                                driverInfo.setBusinessState(_state);
                                Hawk.put("KEY_DRIVER_INFO", driverInfo);
                                // The position is taken in GCJ-02 so it lines up with the map's
                                // other markers.
                                LatLng _latLng = _os.getGCJLatLng();
                                if (driverMarker == null) {
                                    MarkerOptions _mo = new MarkerOptions();
                                    _mo.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car));
                                    _mo.position(_latLng);
                                    driverMarker = aMap.addMarker(_mo);
                                } else {
                                    driverMarker.setPosition(_latLng);
                                }
                                LatLonPoint _latLonPoint = new LatLonPoint(_latLng.latitude, _latLng.longitude);
                                switch (_state) {
                                    // Driver on the way: shows the pay button and computes the
                                    // route from the driver to the pickup.
                                    case "2":
                                        imageViewPay.setVisibility(View.VISIBLE);
                                        doRouteSearch(_latLonPoint, upPoiItem.getLatLonPoint());
                                        break;
                                    // Driver cancelled: the stored driver is cleared and the call
                                    // info is shown again. Confirm starts a new call; the other
                                    // button notifies TAG_AFTER_CALL and closes. onAfter does not
                                    // reschedule this state, so polling ends.
                                    case "4":
                                        AppContext.playTTS("很抱歉,司机取消了本次业务,是否重新招车?");
                                        setCustomTitle("司机取消");
                                        Hawk.delete("KEY_DRIVER_INFO");
                                        viewSuccess.setVisibility(View.GONE);
                                        imageViewPay.setVisibility(View.GONE);
                                        viewInfo.setVisibility(View.VISIBLE);
                                        showCustomConfirmDialog("很抱歉,司机取消了本次业务,是否重新招车?", "确认", "取消",
                                                new SimpleDialog.OnSimpleClickListener() {
                                                    @Override
                                                    public void onClick(SimpleDialog simpleDialog) {
                                                        prepareCall();
                                                        simpleDialog.dismiss();
                                                    }
                                                },
                                                new SimpleDialog.OnSimpleClickListener() {
                                                    @Override
                                                    public void onClick(SimpleDialog simpleDialog) {
                                                        finish();
                                                        EventBus.getDefault().post(true, "TAG_AFTER_CALL");
                                                        simpleDialog.dismiss();
                                                    }
                                                });
                                        break;
                                    case "5":
                                        setCustomTitle("正在服务");
                                        hideRightAction();
                                        // In service: the route runs from the driver to the
                                        // destination.
                                        doRouteSearch(_latLonPoint, downPoiItem.getLatLonPoint());
                                        break;
                                    case "6":
                                        // Opens payment only when the price is not "0"; with "0"
                                        // nothing happens here, and onAfter does not reschedule
                                        // state 6 either.
                                        if (!"0".equals(_os.getBusinessPrice())) {
                                            _os.setUpAddress(upPoiItem.getTitle());
                                            _os.setDriverInfo(driverInfo);
                                            Bundle args = new Bundle();
                                            args.putSerializable("BUNDLE_KEY_ARGS", _os);
                                            UIHelper.showPay(getActivity(), args);
                                            finish();
                                        }
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Reschedules by the stored state: state 2 polls again after 30 s, state 5
                        // after 5 s, and any other state ends the polling chain.
                        switch (driverInfo.getBusinessState()) {
                            case "2":
                                mHandler.postDelayed(posRunnable, WAIT_UP_TIME);
                                break;
                            case "5":
                                // Swaps the pickup marker for a hue 0 destination marker; the null
                                // check adds the destination marker only once across the 5 s
                                // polls.
                                upMarker.remove();
                                if (downMarker == null) {
                                    MarkerOptions _downMo = new MarkerOptions();
                                    _downMo.icon(BitmapDescriptorFactory.defaultMarker(0));
                                    _downMo.position(new LatLng(downPoiItem.getLatLonPoint().getLatitude(), downPoiItem.getLatLonPoint().getLongitude()));
                                    downMarker = aMap.addMarker(_downMo);
                                }
                                mHandler.postDelayed(posRunnable, WAIT_DOWN_TIME);
                                break;
                        }
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (changedListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Forwards the fix to the map so it draws the own-location icon.
                changedListener.onLocationChanged(aMapLocation);
                if (driverInfo == null) {
                    // Fits the camera, with 10 px padding, around the passenger and the pickup
                    // before any driver exists; once a driver is known the pickup or destination
                    // and the car marker are framed instead.
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))
                            .include(new LatLng(upPoiItem.getLatLonPoint().getLatitude(), upPoiItem.getLatLonPoint().getLongitude()))
                            .build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                } else if (driverMarker != null && "2".equals(driverInfo.getBusinessState())) {//订单中
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))
                            .include(new LatLng(upPoiItem.getLatLonPoint().getLatitude(), upPoiItem.getLatLonPoint().getLongitude()))
                            .include(new LatLng(driverMarker.getPosition().latitude, driverMarker.getPosition().longitude)).build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                } else if (downMarker != null && driverMarker != null && "5".equals(driverInfo.getBusinessState())) {//服务中
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))
                            .include(new LatLng(downPoiItem.getLatLonPoint().getLatitude(), downPoiItem.getLatLonPoint().getLongitude()))
                            .include(new LatLng(driverMarker.getPosition().latitude, driverMarker.getPosition().longitude)).build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
                }
            } else {
                // Failed fixes are only logged; the map and camera stay as they were.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
                        + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this when the location layer turns on; the client is built only once and
        // then reports continuously every 10000 ms in high-accuracy mode, with addresses.
        changedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(false);
            locationOption.setInterval(10000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and drops it, so the next activate builds a fresh one.
        changedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

}
