/*
 * Screen for adding a new shipping address or editing an existing one; which mode it is in depends
 * on whether an AddressInfoVo arrived in the launch intent. Launching goes through
 * startWithAddress, which asks for location permission but opens the editor whatever the answer.
 * onCreate inflates the form, reads the intent, wires the listeners, then fills the fields from
 * any passed address. Text watchers re-check the four required fields after each change. The
 * province, city and district fields are shared by fillForm, the area picker and both save
 * methods, which copy them, along with the typed fields, into the object sent to the server.
 */
package xyz.zendenor.happytribe.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.api.HappyTribeApi;
import app.helper.AppDataCache;
import app.helper.EventPoster;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.permission.BasePermission;
import lib.quick.core.permission.PermissionHelper;
import lib.quick.core.util.tool.KeyboardUtil;
import lib.quick.core.util.common.Logger;
import lib.quick.core.util.common.ToastUtil;
import lib.quick.core.util.bar.ActivityBarHelper;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.model.AddressInfoVo;
import xyz.zendenor.happytribe.ui.activity.base.BaseActivity;
import xyz.zendenor.happytribe.ui.widget.TitleNavigationbar;

/**
 * 编辑收货地址
 */
public class EditAddressActivity extends BaseActivity implements TextWatcher {
    /**
     * Looks up each form view from the given root in its constructor, so the root must be the
     * inflated address layout or the lookups return null.
     */
    public static class AddressFormViews {
        public View root;
        public TitleNavigationbar titleBar;
        public EditText nameInput;
        public EditText phoneInput;
        public TextView areaView;
        public EditText detailInput;
        public TextView defaultView;
        public TextView submitView;

        public AddressFormViews(View rootView) {
            root = rootView;
            titleBar = root.findViewById(R.id.view_title);
            nameInput = root.findViewById(R.id.et_name);
            phoneInput = root.findViewById(R.id.et_phone);
            areaView = root.findViewById(R.id.tv_area);
            detailInput = root.findViewById(R.id.et_detail);
            defaultView = root.findViewById(R.id.tv_default);
            submitView = root.findViewById(R.id.tv_operation);
        }
    }

    /**
     * Opens the form in add mode, because a null address leaves the intent without the address
     * extra.
     */
    public static void start(Context context) {
        startWithAddress(context, null);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity or a ClassCastException is
     * thrown. Because setRequired is false and all three callbacks call openEditor, the editor
     * opens whether location access is granted, denied or refused for good; the request only
     * prompts the user.
     */
    public static void startWithAddress(Context context, AddressInfoVo address) {
        //检查定位权限
        PermissionHelper permissionRequest = PermissionHelper.with((Activity) context);
        permissionRequest.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        permissionRequest.setRequired(false);
        permissionRequest.setTitle(context.getString(R.string.permission_set_location_title));
        permissionRequest.setMessage(context.getString(R.string.permission_location_define));
        permissionRequest.setCallback(new BasePermission.Callback() {
            @Override
            public void onGranted(Object any, int permissionRequestCode) {
                Logger.log("permissionCheck doExecuteSuccess");
                openEditor(context, address);
            }

            @Override
            public void onNeverAskAgain(Object any, int permissionRequestCode) {
                Logger.log("permissionCheck doExecuteFailAsNeverAskAgain");
                openEditor(context, address);
            }

            @Override
            public void onDenied(Object any, int permissionRequestCode) {
                Logger.log("permissionCheck doExecuteFail");
                openEditor(context, address);
            }
        });
        permissionRequest.request();
    }

    /**
     * The extra key must match the one readIntent looks for; without an address the screen starts
     * in add mode.
     */
    public static void openEditor(Context context, AddressInfoVo address) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        if (address != null) {
            intent.putExtra("key_address_info", address);
        }
        context.startActivity(intent);
    }

    /**
     * Set by the city picker, or from the edited address.
     */
    public AddressFormViews views;
    /**
     * Built lazily by showCityPicker and set back to null after each pick, so the next tap builds
     * a new picker.
     */
    public JDCityPicker cityPicker;
    /**
     * These stay null in add mode until the picker fills them; a pick that reports a null level
     * keeps the earlier name for that level.
     */
    public String province;
    public String city;
    public String district;

    /**
     * Non-null means edit mode (see isEditMode); it comes from the intent and updateAddress writes
     * into it in place.
     */
    public AddressInfoVo addressInfo;

    /**
     * The default toggle only flips the view's selected state, which both save methods later turn
     * into 1 or 0. Submit picks update or create by edit mode, and any other id falls through to
     * the base class.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_area) {
            // Any exception from building or showing the picker is dropped, so a tap on the area
            // leaves the form as it was.
            try {
                showCityPicker();
            } catch (Exception e) {
                // 忽略错误
            }
        } else if (id == R.id.tv_default) {
            //设置默认
            views.defaultView.setSelected(!views.defaultView.isSelected());
        } else if (id == R.id.tv_operation) {
            if (isEditMode()) {
                updateAddress();
            } else {
                saveNewAddress();
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * The root is inflated with no parent and then set as the content view.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. readIntent must run before initViews because the title and the first
        // enabled state depend on isEditMode. fillForm runs after the watchers are added, so its
        // setText calls re-run updateSubmitState and the button reflects the filled values.
        super.onCreate(savedInstanceState);
        //设置根布局
        views = new AddressFormViews(getLayoutInflater().inflate(R.layout.activity_address_modify, null));
        setContentView(views.root);

        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(true, activity);

        //读取跳转的参数
        readIntent(getIntent());

        //初始化视图
        initViews();

        //加载数据
        loadData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each change in the name, phone, area or detail field re-evaluates the submit button; the
     * area view counts because the picker writes its text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }

    /**
     * A null intent or a missing extra leaves addressInfo null, which means add mode.
     */
    public final void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("key_address_info")) {
            addressInfo = (AddressInfoVo) intent.getSerializableExtra("key_address_info");
        }
    }

    /**
     * 保存地址
     */
    public final void saveNewAddress() {
        // A new object is built because the addressInfo field is null in add mode; this local
        // shadows that field.
        AddressInfoVo addressInfo = new AddressInfoVo();

        addressInfo.setName(views.nameInput.getText().toString());
        addressInfo.setPhone(views.phoneInput.getText().toString());
        addressInfo.setProvince(province);
        addressInfo.setCityName(city);
        addressInfo.setDistrictName(district);
        addressInfo.setDetail(views.detailInput.getText().toString());
        addressInfo.setIsDefault(views.defaultView.isSelected() ? 1 : 0);


        // On success the cached address state is cleared, a refresh event is posted and the screen
        // closes; the error callback leaves the form open with its input.
        HappyTribeApi.addAddress(activity, addressInfo, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                ToastUtil.show("添加成功");
                AppDataCache.getInstance().clearAddressReaded();
                EventPoster.postAddressRefresh();
                finish();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    public final void updateAddress() {
        // Only reached in edit mode, so addressInfo is non-null; it changes the object received
        // from the intent in place and keeps any other fields it carries.
        addressInfo.setName(views.nameInput.getText().toString());
        addressInfo.setPhone(views.phoneInput.getText().toString());
        // The area fields hold the edited address's area unless the picker set a new one.
        addressInfo.setProvince(province);
        addressInfo.setCityName(city);
        addressInfo.setDistrictName(district);
        addressInfo.setDetail(views.detailInput.getText().toString());
        addressInfo.setIsDefault(views.defaultView.isSelected() ? 1 : 0);
        // On success only the refresh event is posted before closing; the cache clear done after
        // adding is not repeated here.
        HappyTribeApi.editAddress(activity, addressInfo, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                ToastUtil.show("修改成功");
                EventPoster.postAddressRefresh();
                finish();
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
            }
        });
    }

    /**
     * The picker is set to show three levels. The keyboard is hidden before showing it so the
     * keyboard does not cover the picker.
     */
    public final void showCityPicker() {
        if (cityPicker == null) {
            cityPicker = new JDCityPicker();
            cityPicker.init(activity);

            JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
            jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);

            cityPicker.setConfig(jdCityConfig);

            cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    super.onSelected(province, city, district);

                    // Each non-null level overwrites its field and appends its name with no
                    // separator: picks named A, B and C give the label "ABC". Setting the label
                    // fires the text watcher.
                    StringBuilder builder = new StringBuilder();

                    if (province != null) {
                        EditAddressActivity.this.province = province.getName();
                        builder.append(EditAddressActivity.this.province);
                    }
                    if (city != null) {
                        EditAddressActivity.this.city = city.getName();
                        builder.append(EditAddressActivity.this.city);
                    }
                    if (district != null) {
                        EditAddressActivity.this.district = district.getName();
                        builder.append(EditAddressActivity.this.district);
                    }
                    views.areaView.setText(builder);
                    builder.delete(0, builder.length());
                    // Setting it to null means the next tap builds a new picker; if the user
                    // closes the picker without picking, the same instance is reused.
                    cityPicker = null;
                }
            });
        }
        KeyboardUtil.hideSoftInput(activity);
        cityPicker.showCityPicker();
    }

    /**
     * Only fills the form from the intent's address; nothing is fetched here.
     */
    public final void loadData() {
        fillForm();
    }

    /**
     * Does nothing in add mode. The area label comes from getAreaAddress rather than from joining
     * the three names.
     */
    public final void fillForm() {
        if (addressInfo == null) {
            return;
        }
        views.nameInput.setText(addressInfo.getName());
        views.phoneInput.setText(addressInfo.getPhone());
        // The area is kept as it is until a new pick replaces it.
        province = addressInfo.getProvince();
        city = addressInfo.getCityName();
        district = addressInfo.getDistrictName();
        views.areaView.setText(addressInfo.getAreaAddress());
        views.detailInput.setText(addressInfo.getDetail());
        // The address reports a boolean here, while the save methods write it back as 1 or 0.
        views.defaultView.setSelected(addressInfo.isDefault());
    }

    /**
     * In edit mode the submit button starts enabled. In add mode it starts disabled until the
     * watchers find all fields valid.
     */
    public final void initViews() {
        ActivityBarHelper.fitStatusBar(views.titleBar);
        views.titleBar.setDelegate(new TitleNavigationbar.NavigationCallback() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        views.titleBar.setTitleText(isEditMode() ? "编辑收货地址" : "添加收货地址");
        views.submitView.setEnabled(isEditMode());

        views.nameInput.addTextChangedListener(this);
        views.phoneInput.addTextChangedListener(this);
        views.areaView.addTextChangedListener(this);
        views.detailInput.addTextChangedListener(this);

        views.areaView.setOnClickListener(this);
        views.defaultView.setOnClickListener(this);
        views.submitView.setOnClickListener(this);
    }

    /**
     * Enabled only if the name is non-empty, the phone has exactly 11 characters (which need not
     * be digits), the area label is non-empty and the detail is non-empty. For example, a
     * 10-character phone keeps the button disabled.
     */
    public final void updateSubmitState() {
        boolean isValueInputOk = !TextUtils.isEmpty(views.nameInput.getText());
        boolean isPhoneNo = !TextUtils.isEmpty(views.phoneInput.getText()) && views.phoneInput.getText().length() == 11;
        boolean isAreaSelected = !TextUtils.isEmpty(views.areaView.getText());
        boolean isAddressInput = !TextUtils.isEmpty(views.detailInput.getText());
        views.submitView.setEnabled(isValueInputOk && isPhoneNo && isAreaSelected && isAddressInput);
    }

    public final boolean isEditMode() {
        return addressInfo != null;
    }


}
