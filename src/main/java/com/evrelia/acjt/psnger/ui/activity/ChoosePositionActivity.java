/*
 * Lets the user pick a place by searching the AMap POI service for the typed text within a chosen
 * city. The tapped PoiItem goes back to the caller under KEY_POI with result code CODE_RESULT. The
 * launch type read in initData decides the hint, whether the home/work header is attached, and
 * whether recent history from the LitePal PoiInfo table prefills the list. Each edit of the filter
 * runs doPoiSearchQuery asynchronously, and onPoiSearched either fills the adapter or shows the
 * empty or error view. A missing home or work address is picked in a nested instance of this
 * activity, and onActivityResult saves that result through Hawk.
 */
package com.evrelia.acjt.psnger.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.orhanobut.hawk.Hawk;
import com.evrelia.acjt.psnger.R;
import com.evrelia.acjt.psnger.app.AppContext;
import com.evrelia.acjt.psnger.entity.PoiInfo;
import com.evrelia.library.adapter.list.BaseAdapterHelper;
import com.evrelia.library.adapter.list.BaseQuickAdapter;
import com.evrelia.library.adapter.list.EnhancedQuickAdapter;
import com.evrelia.library.listener.SingleClickListener;
import com.evrelia.library.utils.KeyBoardUtils;
import com.evrelia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 选择地点Activity
 */
public class ChoosePositionActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener,
        AdapterView.OnItemClickListener {

    /**
     * These are the launch modes passed through KEY_POI_TYPE. With DEFAULT no hint is set, no
     * header is attached, and onItemClick ignores taps.
     */
    public interface PoiType{
        int DEFAULT=0;
        int UP=1;
        int DOWN=2;
        int HOME=3;
        int WORK=4;
    }

    public static final String KEY_POI_TYPE = "KEY_POI_TYPE";
    public static final String KEY_POI = "KEY_POI";
    /**
     * These are request codes for startActivityForResult; only CODE_HOME_POI and CODE_WORK_POI are
     * handled in onActivityResult here.
     */
    public static final int CODE_UP_POI=16;
    public static final int CODE_DOWN_POI=32;
    public static final int CODE_HOME_POI=48;
    public static final int CODE_WORK_POI=64;
    /**
     * setResult(Parcelable) returns this result code rather than RESULT_OK, so callers must
     * compare against it.
     */
    public static final int CODE_RESULT=80;

    private int currentType=PoiType.DEFAULT;
    @BindView(R.id.checkBoxTitle)
    CheckBox checkBoxTitle;
    @BindView(R.id.editTextFilter)
    EditText editTextFilter;
    @BindView(R.id.textViewCancel)
    TextView textViewCancel;
    @BindView(R.id.textViewLocation)
    TextView textViewLocation;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.listViewCity)
    ListView listViewCity;
    @BindView(R.id.viewLoading)
    LinearLayout viewLoading;
    @BindView(R.id.viewEmpty)
    LinearLayout viewEmpty;
    @BindView(R.id.viewError)
    LinearLayout viewError;
    @BindView(R.id.viewCity)
    View viewCity;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * These views are found inside viewHeader rather than bound, because initViews inflates the
     * header separately.
     */
    private TextView textViewHome;
    private TextView textViewWork;
    private View viewHeader;

    private BaseQuickAdapter adapter;
    private BaseQuickAdapter cityAdapter;

    private PoiSearch poiSearch;// poi搜索
    /**
     * Replaced on every search, and onPoiSearched compares each answer against it so that answers
     * to older queries are dropped.
     */
    private PoiSearch.Query poiSearchQuery;// Poi查询条件类
    private int poiSearchPageSize = 20;// 搜索分页数量

    private String keyWord = "";
    /**
     * Both fields start from the app's current city when the instance is created. cityName is the
     * search scope the user picks, while locCityName is refreshed from AppContext each time the
     * city list opens.
     */
    private String cityName = AppContext.getInstance().getCityName();
    private String locCityName = AppContext.getInstance().getCityName();

    private PoiItem homePoiItem;
    private PoiItem workPoiItem;

    /**
     * list backs the result adapter and is what onItemClick indexes. hisList holds the converted
     * history and is reused when the filter is emptied in DOWN mode.
     */
    private List<PoiItem> list = new ArrayList<>();
    private List<PoiItem> hisList = new ArrayList<>();

    private static String[] cities = {"成都市", "自贡市", "攀枝花", "泸州市", "德阳市", "绵阳市", "广元市", "遂宁市", "内江市",
            "乐山市", "南充市", "眉山市", "宜宾市", "广安市", "达州市", "雅安市", "巴中市", "资阳市", "阿坝州", "甘孜州", "凉山州"};
    private List<String> cityList=Arrays.asList(cities);

    /**
     * Starts the picker for a result. poiType selects the mode in initData, and requestCode comes
     * back in the caller's onActivityResult.
     */
    public static void actionStart(Activity activity, int requestCode, int poiType) {
        Intent intent = new Intent(activity, ChoosePositionActivity.class);
        intent.putExtra(KEY_POI_TYPE, poiType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // UP, DOWN, HOME and WORK all return the tapped item, and DEFAULT matches no case, so
        // nothing happens. Only listView reaches this method, because initViews later replaces
        // listViewCity's listener.
        switch (currentType){
            case PoiType.UP:
            case PoiType.DOWN:
                setResult(list.get(position));
                break;
            case PoiType.HOME:
            case PoiType.WORK:
                setResult(list.get(position));
                break;

        }
    }

    /**
     * This overload of Activity.setResult wraps the item under KEY_POI with CODE_RESULT and closes
     * the picker at once; the caller reads the item with getParcelableExtra(KEY_POI).
     */
    public void setResult(Parcelable poiItem) {
        Intent intent=new Intent();
        intent.putExtra(KEY_POI, poiItem);
        setResult(CODE_RESULT, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null item returned with CODE_RESULT from the nested home or work picker is
        // stored. A child that returns no data changes nothing.
        if (data != null) {
            PoiItem poiItem = data.getParcelableExtra(KEY_POI);
            if(poiItem!=null) {
                if (resultCode == CODE_RESULT) {
                    if (requestCode == CODE_HOME_POI) {
                        setHomePoiItem(poiItem);
                    } else if (requestCode == CODE_WORK_POI) {
                        setWorkPoiItem(poiItem);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the city list is showing, back unchecks the title box, and its change listener
        // then hides the list instead of closing the screen.
        if (viewCity.getVisibility() == View.VISIBLE) {
            checkBoxTitle.setChecked(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_position);
        // Views must be bound before initViews uses them. initData must run before initViews,
        // because initViews reads currentType and the saved home and work items. poiSearch is
        // created last, before the user can type anything.
        ButterKnife.bind(this);

        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        initData();
        initViews();
        initPoiSearchQuery();
    }

    private void initData() {
        currentType=getIntent().getIntExtra(KEY_POI_TYPE, PoiType.DEFAULT);
        // These are the saved addresses from Hawk, or null when none was stored; setHomePoiItem
        // and setWorkPoiItem write the same keys.
        homePoiItem = Hawk.get("KEY_HOME_POI", (PoiItem) null);
        workPoiItem = Hawk.get("KEY_WORK_POI", (PoiItem) null);

        // Loads at most 20 PoiInfo rows, newest utc first, and turns each row into a PoiItem. The
        // history is shown directly only in DOWN mode.
        List<PoiInfo> poiInfoList = DataSupport.limit(20).order("utc desc").find(PoiInfo.class);
        for (PoiInfo poiInfo : poiInfoList) {
            PoiItem poiItem=new PoiItem(poiInfo.getPoiId(), poiInfo.getPoint(), poiInfo.getTitle(), poiInfo.getSnippet());
            hisList.add(poiItem);
        }
        if (currentType == PoiType.DOWN) {
            list.addAll(hisList);
        }
    }

    private void initViews() {
        viewHeader = View.inflate(this, R.layout.view_head, null);

        // The home/work header is attached only for UP and DOWN, as the second child of rootView.
        // In HOME and WORK mode it stays detached, although its views are still looked up below.
        switch (currentType){
            case PoiType.UP:
                editTextFilter.setHint("你从哪儿出发");
                rootView.addView(viewHeader, 1);
                break;
            case PoiType.DOWN:
                editTextFilter.setHint("你要去哪儿");
                rootView.addView(viewHeader, 1);
                break;
            case PoiType.HOME:
                editTextFilter.setHint("输入家庭地址");
                break;
            case PoiType.WORK:
                editTextFilter.setHint("输入公司地址");
                break;
        }

        checkBoxTitle.setText(cityName);

        textViewHome = ButterKnife.findById(viewHeader, R.id.textViewHome);
        if (homePoiItem != null) {
            textViewHome.setText(homePoiItem.getTitle());
        }
        textViewWork = ButterKnife.findById(viewHeader, R.id.textViewWork);
        if (workPoiItem != null) {
            textViewWork.setText(workPoiItem.getTitle());
        }

        ButterKnife.findById(viewHeader, R.id.viewHome).setOnClickListener(clickListener);
        ButterKnife.findById(viewHeader, R.id.viewWork).setOnClickListener(clickListener);

        textViewCancel.setOnClickListener(clickListener);
        textViewLocation.setOnClickListener(clickListener);
        viewError.setOnClickListener(clickListener);

        // Returning false hides the keyboard on touch without consuming the event, so scrolling
        // and item clicks still work.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏键盘
                KeyBoardUtils.hideKeyboard(ChoosePositionActivity.this);
                return false;
            }
        });
        listView.setOnItemClickListener(this);
        adapter = new EnhancedQuickAdapter<PoiItem>(this, R.layout.item_choose_position, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, PoiItem item, boolean itemChanged) {
                helper.setText(R.id.textViewTitle, item.getTitle());
                helper.setText(R.id.textViewAddress, item.getSnippet());
            }
        };
        listView.setAdapter(adapter);

        listViewCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏键盘
                KeyBoardUtils.hideKeyboard(ChoosePositionActivity.this);
                return false;
            }
        });
        listViewCity.setOnItemClickListener(this);
        cityAdapter = new EnhancedQuickAdapter<String>(this, R.layout.item_city, cityList) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item, boolean itemChanged) {
                helper.setText(R.id.textViewCityName, item);
            }
        };
        listViewCity.setAdapter(cityAdapter);
        // This replaces the listener set just above, so city taps come here. The picked city
        // becomes the search scope, the current keyword is searched again, and unchecking the box
        // closes the city list.
        listViewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityName=cityList.get(position);
                checkBoxTitle.setText(cityName);
                doPoiSearchQuery(keyWord, cityName);
                checkBoxTitle.setChecked(false);
            }
        });

        editTextFilter.addTextChangedListener(textWatcher);

        checkBoxTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showCity();
                } else {
                    hideCity();
                }
            }
        });
    }

    /**
     * The header is hidden while the city list is shown, and hideCity restores it.
     */
    private void showCity() {
        locCityName = AppContext.getInstance().getCityName();
        textViewLocation.setText("当前定位城市:" + locCityName);
        viewHeader.setVisibility(View.GONE);
        viewCity.setVisibility(View.VISIBLE);
    }

    private void hideCity() {
        viewCity.setVisibility(View.GONE);
        viewHeader.setVisibility(View.VISIBLE);
    }

    private void hideAllStatusViews() {
        viewLoading.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    private SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.textViewCancel:
                    // Calls the superclass directly, so cancel leaves the screen even while the
                    // city list is visible, bypassing the override of onBackPressed.
                    ChoosePositionActivity.super.onBackPressed();
                    break;
                case R.id.textViewLocation:
                    // A locCityName equal to the literal 未知 is rejected with a toast. Any other
                    // value becomes the search scope, the same as a tapped city.
                    if (!"未知".equals(locCityName)) {
                        cityName = locCityName;
                        checkBoxTitle.setText(cityName);
                        doPoiSearchQuery(keyWord, cityName);
                        checkBoxTitle.setChecked(false);
                    } else {
                        ToastUtils.showShort(ChoosePositionActivity.this, "位置获取失败");
                    }
                    break;
                case R.id.viewError:
                    doPoiSearchQuery(keyWord, cityName);
                    break;
                case R.id.viewHome:
                    // With no saved home, a nested picker opens in HOME mode and its choice
                    // arrives in onActivityResult; otherwise the saved home is returned straight
                    // away. The work case below follows the same pattern.
                    if (homePoiItem == null) {
                        ChoosePositionActivity.actionStart(ChoosePositionActivity.this, CODE_HOME_POI, PoiType.HOME);
                    } else {
                        setResult(homePoiItem);
                    }
                    break;
                case R.id.viewWork:
                    if (workPoiItem == null) {
                        ChoosePositionActivity.actionStart(ChoosePositionActivity.this, CODE_WORK_POI, PoiType.WORK);
                    } else {
                        setResult(workPoiItem);
                    }
                    break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit clears the results and makes the loading view the list's empty view until
            // a search answers.
            hideAllStatusViews();
            listView.setEmptyView(viewLoading);
            adapter.clear();
            keyWord = s.toString();
            // In DOWN mode an empty filter restores the history without a search. In every other
            // case a search runs, including an empty filter in the other modes. For example,
            // typing "a" then "ab" issues two searches, and only the answer that matches the
            // latest poiSearchQuery is shown.
            if (TextUtils.isEmpty(keyWord)&&currentType==PoiType.DOWN) {
                adapter.replaceAll(hisList);
            }else {
                doPoiSearchQuery(keyWord, cityName);
            }
        }
    };

    public void initPoiSearchQuery() {
        // The search is created with a null query, and each search sets its own through
        // doPoiSearchQuery; answers arrive in onPoiSearched.
        poiSearch = new PoiSearch(this, null);
        poiSearch.setOnPoiSearchListener(this);
    }

    public void doPoiSearchQuery(String keyWord, String city) {
        // Builds a fresh query with an empty category, limited to the given city, for page 0 with
        // at most poiSearchPageSize items. The query is kept in poiSearchQuery so that
        // onPoiSearched can tell the newest request from older ones.
        poiSearchQuery = new PoiSearch.Query(keyWord, "", city);

        poiSearchQuery.setPageSize(poiSearchPageSize);// 设置每页最多返回多少条poiitem
        poiSearchQuery.setPageNum(0);// 设置查第一页

        poiSearch.setQuery(poiSearchQuery);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        // 1000 表示搜索成功
        if (resultCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // An answer to a superseded query is dropped without touching the list.
                if (result.getQuery().equals(poiSearchQuery)) {// 是否是同一条
                    ArrayList<PoiItem> poiItems = result.getPois();
                    // A non-empty page replaces the list, while an empty page clears it and shows
                    // viewEmpty.
                    if (poiItems != null && poiItems.size() > 0) {
                        adapter.replaceAll(poiItems);
                    } else {
                        adapter.clear();
                        hideAllStatusViews();
                        listView.setEmptyView(viewEmpty);
                    }
                }
            } else {
                adapter.clear();
                hideAllStatusViews();
                listView.setEmptyView(viewError);
            }
        } else {
            // A non-1000 code shows the empty view, while a success with a null result or null
            // query shows the error view. Either clears the list.
            adapter.clear();
            hideAllStatusViews();
            listView.setEmptyView(viewEmpty);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    private void setHomePoiItem(PoiItem poiItem) {
        homePoiItem = poiItem;
        // Updates the header text and persists the item under the key that initData reads, so
        // later pickers start with this home.
        textViewHome.setText(homePoiItem.getTitle());
        Hawk.put("KEY_HOME_POI", homePoiItem);
    }

    private void setWorkPoiItem(PoiItem poiItem) {
        workPoiItem = poiItem;
        // Does the same as setHomePoiItem, for the work address and its own Hawk key.
        textViewWork.setText(workPoiItem.getTitle());
        Hawk.put("KEY_WORK_POI", workPoiItem);
    }
}
