/*
 * Lets the user add a game account entry or edit a saved one by picking a game type, a district
 * and a server detail name from three linked lists, then filling in name, contact and remark. The
 * three adapters are built lazily and chained through select listeners: selecting a game type
 * fills the district list from GameDistrictManager, and selecting a district fills the detail-name
 * list. onCreate reads the intent first, which sets editMode and accountDto, then builds views and
 * loads data. Once district data is cached or fetched, applySavedSelection restores the saved
 * choices in edit mode or loads a default list. submitAccount sends the chosen values and
 * contactType to the server, then on success posts a refresh event and closes.
 */
package xyz.zendenor.happytribe.quarino.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import j.a.a.ads.ProbabilityAdPresenter;
import app.api.HappyTribeApi;
import app.gamedata.GameAccountCache;
import app.gamedata.GameDistrictManager;
import app.quarino.GameClientPopup;
import app.http.ApiCallback;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import com.zhang.library.adapter.callback.SelectManager;

import lib.quick.core.base.callback.ResponseCallback;
import lib.base.app.loading.RequestManager;
import lib.quick.core.base.util.AppContext;
import lib.quick.core.util.bar.ActivityBarHelper;

import com.zhang.library.adapter.callback.ItemClickListener;
import com.ui.library.util.CollectionUtils;
import lib.quick.core.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.quarino.adapter.AreaServiceDetailNameListAdapter;
import xyz.zendenor.happytribe.quarino.adapter.GameAreaServiceListAdapter;
import xyz.zendenor.happytribe.quarino.adapter.GameTypeAdapter;
import xyz.zendenor.happytribe.quarino.bean.GameAccountDto;
import xyz.zendenor.happytribe.quarino.bean.GameAccountParamData;
import xyz.zendenor.happytribe.quarino.bean.GameClientHolder;
import xyz.zendenor.happytribe.quarino.bean.GameDistrictVo;
import xyz.zendenor.happytribe.quarino.bean.GameTypeHolder;
import xyz.zendenor.happytribe.quarino.event.RefreshGameAccountEvent;
import xyz.zendenor.happytribe.ui.activity.base.BaseEventActivity;

public class QuariNoEditActivity extends BaseEventActivity {

    /**
     * Set only by readIntent: true exactly when the intent carried a non-null account. It gates
     * the form pre-fill in setupViews, the restore in applySavedSelection and sending the id in
     * submitAccount.
     */
    public boolean editMode = false;
    /**
     * Nothing here adds to this list; it is handed to the detail adapter whenever the detail list
     * must be cleared.
     */
    public final List<String> emptyAreaNames = new ArrayList<>();
    public GameTypeAdapter mAdapterGameType;
    public GameAreaServiceListAdapter mAdapterAreaService;
    public AreaServiceDetailNameListAdapter mAdapterAreaServiceList;
    /**
     * Null in add mode; read back from the "account_info_key" extra.
     */
    public GameAccountDto accountDto; // 用户游戏列表中的游戏地址信息

    /**
     * Built on the first showClientPopup call and reused after that, so its listeners are attached
     * only once.
     */
    public GameClientPopup mClientPopup;

    /**
     * Puts no account extra in the intent, so readIntent leaves editMode false and the screen
     * opens in add mode.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, QuariNoEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入编辑模式
     *
     * @param context 上下文
     * @param data    游戏地址信息
     */
    public static void startWithAccount(Context context, GameAccountDto data) {
        Intent intent = new Intent(context, QuariNoEditActivity.class);
        // readIntent reads this back with getSerializableExtra under the same key, so both key
        // strings must stay identical.
        intent.putExtra("account_info_key", data);
        context.startActivity(intent);
    }

    /**
     * 进入编辑界面，但是数据信息为空
     */
    public static void startEmpty(Context context) {
        // readIntent only looks for "account_info_key", so this also opens the screen in add mode
        // with an empty form.
        Intent intent = new Intent(context, QuariNoEditActivity.class);
        intent.putExtra("empty_start", true);
        context.startActivity(intent);
    }


    /**
     * Finds the saved detail name's position in the detail list of the saved district. It returns
     * 0 when there is no account, no districts for the game type, an out-of-range district index
     * or an empty detail list. It depends on getSelectedDistrictIndex, so the district cache must
     * be filled first. Example: details ["A","B","C"] with saved "B" gives one increment and then
     * a break, so the result is 1.
     */
    public final int getSelectedAreaDetailIndex() {
        if (accountDto == null) {
            return 0;
        }
        List<GameDistrictVo> districtList = GameDistrictManager.getInstance()
                .getDistricts(accountDto.getGameType());
        if (CollectionUtils.isEmpty(districtList)) {
            return 0;
        }
        int index = getSelectedDistrictIndex();
        // getSelectedDistrictIndex counts up to the list size when no name matches, so this check
        // keeps get() in range.
        if (index >= districtList.size()) {
            return 0;
        }
        List<String> areaServiceDetailNameList = districtList.get(index)
                .getAreaServiceDetailNameList();
        if (CollectionUtils.isEmpty(areaServiceDetailNameList)) {
            return 0;
        }
        int i = 0;
        for (String detail : areaServiceDetailNameList) {
            if (accountDto.getDistrictNameDetail().equals(detail)) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Created once so that the click handler, the district select listener and submitAccount all
     * work on the same selection state. A row click goes through selectAreaDetail, which deselects
     * the old row before selecting the new one.
     */
    public final AreaServiceDetailNameListAdapter getAreaDetailAdapter() {
        if (mAdapterAreaServiceList == null) {
            mAdapterAreaServiceList = new AreaServiceDetailNameListAdapter();
            mAdapterAreaServiceList.getCallbackHolder().addClickListener(new ItemClickListener<String>() {
                @Override
                public void onItemClick(View view, String info, int position) {
                    selectAreaDetail(position);
                }
            });
        }
        return mAdapterAreaServiceList;
    }

    /**
     * Either path ends in applySavedSelection, so saved choices are restored only once districts
     * exist. If the request returns an empty list, the lists stay unfilled and nothing is
     * selected.
     */
    public final void loadDistrictData() {
        GameDistrictManager instance = GameDistrictManager.getInstance();
        // 只要有缓存，那么就不必重复请求了
        if (instance.hasDistricts()) {
            applySavedSelection();
            return;
        }
        // 缓存为空，尝试请求
        HappyTribeApi.getDistrictList(activity, new ApiCallback<List<GameDistrictVo>>() {
            @Override
            public void onData(List<GameDistrictVo> data) {
                // Checking isDestroyed stops the callback from touching adapters and views after
                // the activity has closed.
                if (CollectionUtils.isEmpty(data) || isDestroyed()) {
                    return;
                }

                // 缓存大区数据，供页面展示区服数据
                GameDistrictManager.getInstance().classifyDistricts(data);

                applySavedSelection();
            }
        });
    }

    /**
     * Created once and shared. Row clicks go through selectAreaService.
     */
    public final GameAreaServiceListAdapter getAreaServiceAdapter() {
        if (mAdapterAreaService == null) {
            mAdapterAreaService = new GameAreaServiceListAdapter();
            mAdapterAreaService.getCallbackHolder().addClickListener(new ItemClickListener<GameDistrictVo>() {
                @Override
                public void onItemClick(View view, GameDistrictVo info, int position) {
                    selectAreaService(position);
                }
            });

            // 选中一个区服后，将当前区服下属的服务器列表加载进去
            mAdapterAreaService.getSelectManager().addSelectListener(new SelectManager.SelectListener<GameDistrictVo>() {
                @Override
                public void onSelectChanged(GameDistrictVo data, boolean selected) {
                    // Only a selection refills the detail list. The deselect of the previous row
                    // in selectAreaService fires this listener with false and leaves the list
                    // alone.
                    if (selected) {
                        getAreaDetailAdapter().getDataSource().setItems(data.getAreaServiceDetailNameList());
                    }
                }
            });
        }
        return mAdapterAreaService;
    }

    /**
     * Clicks on types that are not normal show a toast and return before selecting. The select
     * listener refills the district list from the cache for the chosen game type.
     */
    public final GameTypeAdapter getGameTypeAdapter() {
        if (mAdapterGameType == null) {
            mAdapterGameType = new GameTypeAdapter();
            mAdapterGameType.getCallbackHolder().addClickListener(new ItemClickListener<GameTypeHolder>() {
                @Override
                public void onItemClick(View view, GameTypeHolder info, int position) {
                    // 敬请期待的游戏
                    if (!info.isNormalType()) {
                        ToastUtil.show("敬请期待~");
                        return;
                    }
                    selectGameType(position, info.getGameType());
                }
            });

            mAdapterGameType.getSelectManager().addSelectListener(new SelectManager.SelectListener<GameTypeHolder>() {
                @Override
                public void onSelectChanged(GameTypeHolder data, boolean selected) {
                    if (selected) {
                        getAreaServiceAdapter().getDataSource()
                                .setItems(GameDistrictManager.getInstance().getDistricts(data.getGameType()));
                        // Clicks on such types return early above, so this branch is reached only
                        // when selectGameType is called from code, as in applySavedSelection with
                        // a saved type.
                        if (!data.isNormalType()) {
                            getAreaDetailAdapter().getDataSource().setItems(emptyAreaNames);
                        }
                    }
                }
            });
        }
        return mAdapterGameType;
    }

    /**
     * Game types are loaded first so the type adapter has items before applySavedSelection selects
     * one by position. When districts are already cached, that selection happens synchronously
     * inside loadDistrictData.
     */
    public final void loadInitialData() {
        // 加载游戏类型信息
        loadGameTypes();
        // 加载大区信息
        loadDistrictData();
    }

    /**
     * Needs viewHolder built and readIntent already run. In edit mode it reads accountDto without
     * a null check, which is covered because editMode is true only when accountDto is non-null.
     */
    public final void setupViews() {
        viewHolder.categoryRecycler.setAdapter(getGameTypeAdapter());
        viewHolder.areaListRecycler.setAdapter(getAreaServiceAdapter());
        viewHolder.areaDetailRecycler.setAdapter(getAreaDetailAdapter());

        // Every one of these views routes its clicks to this activity's onClick, which switches on
        // the view id.
        viewHolder.gameClientText.setOnClickListener(this);
        viewHolder.operationButton.setOnClickListener(this);
        viewHolder.backButton.setOnClickListener(this);

        viewHolder.contactTypeText.setOnClickListener(this);
        viewHolder.wechatChoice.setOnClickListener(this);
        viewHolder.qqChoice.setOnClickListener(this);
        viewHolder.phoneChoice.setOnClickListener(this);

        // The contact-type label and the contactType field are set from the saved account here.
        if (editMode) {
            // 加载另外输入框的数据
            viewHolder.nameInput.setText(accountDto.getUserName());
            viewHolder.remarkInput.setText(accountDto.getRemark());
            viewHolder.contactInput.setText(accountDto.getContactDetail());
            // The codes match onClick: 1 is the qq label, 2 is wx and 3 is phone. Any other value
            // keeps the layout's default label while contactType still takes that value.
            switch (accountDto.getContactType()) {
                case 1:
                    viewHolder.contactTypeText.setText(R.string.game_contact_type_qq);
                    break;
                case 2:
                    viewHolder.contactTypeText.setText(R.string.game_contact_type_wx);
                    break;
                case 3:
                    viewHolder.contactTypeText.setText(R.string.game_contact_type_phone);
                    break;
            }
            contactType = accountDto.getContactType();
        }
    }

    /**
     * Defaults to 1 (the qq choice) in add mode. onClick updates it from the chooser and
     * submitAccount sends it as is.
     */
    public int contactType = 1;

    /**
     * Builds the popup once, at the client label's width. Picking a client sets the label (type 0
     * gives the QQ text, any other the WeChat text) and switches the manager's mode. Only when
     * setMode returns true is the district list reloaded for the currently selected game type.
     * Dismissing the popup hides the shadow that togglePopup showed.
     */
    public final void showClientPopup() {
        if (mClientPopup == null) {
            mClientPopup = new GameClientPopup(activity, viewHolder.gameClientText.getWidth());
            mClientPopup.setListener(new GameClientPopup.OnClientSelectListener() {
                @Override
                public void onClientSelected(@NonNull GameClientHolder holder) {
                    viewHolder.gameClientText.setText(holder.getGameClientType() == 0 ?
                            AppContext.getString(R.string.game_area_service_qq) :
                            AppContext.getString(R.string.game_area_service_wechat));

                    // 切换后小程序类型后，重新读取缓存的大区数据。
                    if (!GameDistrictManager.getInstance().setMode(holder.getGameClientType())) {
                        return;
                    }
                    GameTypeHolder gameTypeHolder = getGameTypeAdapter().getSelectManager().getSelectedItem();
                    // If no game type is selected yet there is no game type to query, so only the
                    // label and mode change.
                    if (gameTypeHolder != null) {
                        int gameType = gameTypeHolder.getGameType();
                        getAreaServiceAdapter().getDataSource().setItems(
                                GameDistrictManager.getInstance()
                                        .getDistricts(gameType)
                        );
                    }
                }
            });
            mClientPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    viewHolder.popupShadow.setVisibility(View.GONE);
                }
            });
        }
        togglePopup();
    }

    /**
     * The order matters. loadDistrictList sets the mode and fills the district list.
     * selectGameType's listener then fills districts for the type, and selectAreaService's
     * listener fills the detail list whose positions selectAreaDetail uses. Reordering the calls
     * would select positions in lists that are not filled yet. In add mode it loads district type
     * 0 with game type 1 and selects nothing.
     */
    public final void applySavedSelection() {
        if (editMode && accountDto != null) {
            loadDistrictList(accountDto.getDistrictType(), accountDto.getGameType());

            selectGameType(getSelectedGameTypeIndex(), accountDto.getGameType());
            selectAreaService(getSelectedDistrictIndex());
            selectAreaDetail(getSelectedAreaDetailIndex());
        } else {
            // 如果是添加模式，则默认加载QQ
            loadDistrictList(0, 1);
        }
    }

    /**
     * A district and a detail name must both be selected, otherwise a toast is shown and nothing
     * is sent. Name, contact and remark are trimmed and sent even when empty. districtType and
     * gameType come from the selected district item, not from the game type list. The loading
     * dialog is dismissed on both outcomes. On error the screen stays open with its input intact,
     * and on success other screens are told to refresh before this one closes.
     */
    public final void submitAccount() {
        GameDistrictVo serviceItem = getAreaServiceAdapter().getSelectManager().getSelectedItem();
        String areaDetail = getAreaDetailAdapter().getSelectManager().getSelectedItem();
        if (serviceItem == null || TextUtils.isEmpty(areaDetail)) {
            ToastUtil.show("请选择您的游戏信息");
            return;
        }
        String yourName = viewHolder.nameInput.getText().toString().trim();
        String contactInfo = viewHolder.contactInput.getText().toString().trim();
        String remark = viewHolder.remarkInput.getText().toString().trim();
        GameAccountParamData paramData = new GameAccountParamData();
        if (editMode) {
            // Only edit mode sends the saved id; in add mode id is left unset.
            paramData.id = accountDto.getId();
        }
        paramData.districtType = serviceItem.getDistrictType();
        paramData.gameType = serviceItem.getGameType();
        paramData.districtName = serviceItem.getDistrictName();
        paramData.districtNameDetail = areaDetail;
        paramData.userName = yourName;
        paramData.contactType = contactType;
        paramData.contactDetail = contactInfo;
        paramData.remark = remark;
        RequestManager.showLoading(activity, false);
        HappyTribeApi.editGameAccount(activity, paramData, new ResponseCallback() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                RequestManager.dismissLoading();
            }

            @Override
            public void onSuccessResponse(Object o) {
                RequestManager.dismissLoading();
                RefreshGameAccountEvent.notifyEvent();
                finish();
            }
        });
    }

    /**
     * Deselects and redraws the old row, then selects and redraws the new one. A negative old
     * position means nothing was selected, so only the select step runs. Tapping the already
     * selected row does nothing, so a selection cannot be toggled off. Example: old 2, new 5
     * deselects 2, then selects 5, which fills the detail list.
     */
    public final void selectAreaService(int position) {
        SelectManager<GameDistrictVo> man = getAreaServiceAdapter().getSelectManager();
        int originPos = man.getSelectedPosition();
        if (originPos >= 0 && originPos != position) {
            man.selectAt(originPos, false);
            getAreaServiceAdapter().notifyItemChanged(originPos);
        }
        if (originPos != position) {
            man.selectAt(position, true);
            getAreaServiceAdapter().notifyItemChanged(position);
        }
    }

    /**
     * Uses the same deselect-then-select steps as selectAreaService. It also switches the client
     * picker by game type and clears the detail list when the type has no cached districts.
     */
    public final void selectGameType(int position, int gameType) {
        SelectManager<GameTypeHolder> man = getGameTypeAdapter().getSelectManager();
        int originPos = man.getSelectedPosition();
        if (originPos >= 0 && originPos != position) {
            man.selectAt(originPos, false);
            getGameTypeAdapter().notifyItemChanged(originPos);
        }
        if (originPos != position) {
            man.selectAt(position, true);
            getGameTypeAdapter().notifyItemChanged(position);
        }

        // 根据是否是手机游戏，切换填写信息的模式
        if (isPhoneType(gameType)) {
            // INVISIBLE keeps the label's space in the layout, and disabling it blocks clicks that
            // would open the client popup.
            viewHolder.gameClientText.setVisibility(View.INVISIBLE);
            viewHolder.gameClientText.setEnabled(false);
            viewHolder.otherClientText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gameClientText.setVisibility(View.VISIBLE);
            viewHolder.gameClientText.setEnabled(true);
            viewHolder.otherClientText.setVisibility(View.GONE);
        }
        List<GameDistrictVo> districtList = GameDistrictManager.getInstance()
                .getDistricts(gameType);
        if (CollectionUtils.isEmpty(districtList)) {
            getAreaDetailAdapter().getDataSource().setItems(emptyAreaNames);
        }
    }

    /**
     * Returns the position of the first cached district whose name equals the saved one, for the
     * saved game type. Example: names ["East","West"] with saved "West" gives 1.
     */
    public final int getSelectedDistrictIndex() {
        List<GameDistrictVo> districtList = GameDistrictManager.getInstance()
                .getDistricts(accountDto.getGameType());
        if (accountDto == null) {
            return 0;
        }
        int i = 0;
        for (GameDistrictVo item : districtList) {
            if (accountDto.getDistrictName().equals(item.getDistrictName())) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Compares game type codes against the same list loadGameTypes put into the adapter, so the
     * index lines up with adapter positions.
     */
    public final int getSelectedGameTypeIndex() {
        List<GameTypeHolder> list = GameDistrictManager.getInstance().getGameTypes(activity);
        if (accountDto == null) {
            return 0;
        }

        int i = 0;
        for (GameTypeHolder item : list) {
            if (item.getGameType() == accountDto.getGameType()) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Game type code 3 is treated as a phone game, which hides the client picker in
     * selectGameType.
     */
    public final boolean isPhoneType(int gameType) {
        return gameType == 3;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.activity_game_account_modify, null);
        setContentView(contentView);

        ActivityBarHelper.initStatusBar(activity);
        ActivityBarHelper.setStatusBarLightMode(false, activity);
        viewHolder = new QuariNoEditViewHolder(contentView);

        setupViews();
        loadInitialData();

        if (CollectionUtils.isEmpty(GameAccountCache.getInstance().getAccounts())) {
            ProbabilityAdPresenter.getInstance().showInterstitialAd(activity);
        }
    }

    public final void loadGameTypes() {
        List<GameTypeHolder> list = GameDistrictManager.getInstance().getGameTypes(activity);
        getGameTypeAdapter().getDataSource().setItems(list);
    }

    /**
     * Normalises the district type, switches the manager's mode and client label, then fills the
     * district list for the given game type. Unlike the popup handler, it ignores setMode's
     * result. Example: districtType 2 becomes 0, so mode 0 and the QQ label are used. An empty
     * district list also clears the detail list.
     */
    public final void loadDistrictList(int districtType, int gameType) {

        // 切换后小程序类型后，重新读取缓存的大区数据。
        GameDistrictManager manager = GameDistrictManager.getInstance();
        // districtType 为 2 时按 QQ 处理
        if (districtType == 2) {
            districtType = 0;
        }
        manager.setMode(districtType);
        viewHolder.gameClientText.setText(districtType == 0 ?
                AppContext.getString(R.string.game_area_service_qq) :
                AppContext.getString(R.string.game_area_service_wechat));

        List<GameDistrictVo> districts = manager.getDistricts(gameType);

        if (CollectionUtils.isEmpty(districts)) {
            getAreaDetailAdapter().getDataSource().setItems(emptyAreaNames);
        }
        getAreaServiceAdapter().getDataSource().setItems(districts);
    }

    /**
     * Uses the same deselect-then-select steps as the other two lists. The resulting selection is
     * what submitAccount reads as the detail name.
     */
    public final void selectAreaDetail(int position) {
        SelectManager<String> man = getAreaDetailAdapter().getSelectManager();
        int originPos = man.getSelectedPosition();
        if (originPos >= 0 && originPos != position) {
            man.selectAt(originPos, false);
            getAreaDetailAdapter().notifyItemChanged(originPos);
        }
        if (originPos != position) {
            man.selectAt(position, true);
            getAreaDetailAdapter().notifyItemChanged(position);
        }
    }

    /**
     * A missing intent or a missing account extra both mean add mode.
     */
    public final void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            editMode = false;
            return;
        }

        accountDto = (GameAccountDto) intent.getSerializableExtra("account_info_key");
        editMode = accountDto != null;
    }

    /**
     * Shows the popup at the client label's window x, directly below it (its y plus its height),
     * and shows the shadow. If the popup is already showing it dismisses it, and the dismiss
     * listener hides the shadow. Example: label at (40, 300) with height 48 places the popup at
     * (40, 348). Does nothing before showClientPopup has built the popup.
     */
    public final void togglePopup() {
        int[] arrays = new int[2];
        viewHolder.gameClientText.getLocationInWindow(arrays);
        final int popupX = arrays[0];
        final int popupY = arrays[1];
        if (mClientPopup != null) {
            if (!mClientPopup.isShowing()) {
                mClientPopup.showAtLocation(viewHolder.gameClientText, Gravity.NO_GRAVITY, popupX, popupY + viewHolder.gameClientText.getHeight());
                viewHolder.popupShadow.setVisibility(View.VISIBLE);
            } else {
                mClientPopup.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // 点击其他任意区域，先将联系方式选择布局隐藏
        if (viewHolder.contactChoiceGroup.getVisibility() == View.VISIBLE && v.getId() != R.id.tv_contact_type) {
            viewHolder.contactChoiceGroup.setVisibility(View.GONE);
        }
        switch (v.getId()) {
            case R.id.tv_select_game_client:
                showClientPopup();
                break;
            case R.id.tv_operation:
                submitAccount();
                break;
            case R.id.tv_contact_type:
                if (viewHolder.contactChoiceGroup.getVisibility() == View.VISIBLE) {
                    viewHolder.contactChoiceGroup.setVisibility(View.GONE);
                } else {
                    viewHolder.contactChoiceGroup.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_contact_choose_wx:
                // Each choice sets its code (wx 2, qq 1, phone 3), copies the tapped text into the
                // label and closes the chooser.
                contactType = 2;
                viewHolder.contactTypeText.setText(((TextView) v).getText());
                viewHolder.contactChoiceGroup.setVisibility(View.GONE);
                break;
            case R.id.tv_contact_choose_qq:
                contactType = 1;
                viewHolder.contactTypeText.setText(((TextView) v).getText());
                viewHolder.contactChoiceGroup.setVisibility(View.GONE);
                break;
            case R.id.tv_contact_choose_phone:
                contactType = 3;
                viewHolder.contactTypeText.setText(((TextView) v).getText());
                viewHolder.contactChoiceGroup.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every view once. The background and card views are only held in locals. The
     * barrier's position follows the three input labels together, and the group lets one
     * visibility call show or hide all three contact choices.
     */
    public static final class QuariNoEditViewHolder {
        public ImageView backButton;
        public EditText nameInput;
        public EditText remarkInput;
        public EditText contactInput;
        public TextView operationButton;
        public RecyclerView categoryRecycler;
        public RecyclerView areaListRecycler;
        public RecyclerView areaDetailRecycler;
        public TextView gameClientText;
        public TextView otherClientText;
        public View popupShadow;

        public Group contactChoiceGroup;
        public TextView contactTypeText;

        public TextView wechatChoice;
        public TextView qqChoice;
        public TextView phoneChoice;

        public TextView nameLabel;
        public TextView remarkLabel;
        public TextView contactLabel;

        public Barrier inputLabelBarrier;

        public QuariNoEditViewHolder(View rootView) {
            ImageView bodyBackground = rootView.findViewById(R.id.iv_body_board);
            backButton = rootView.findViewById(R.id.iv_back);
            gameClientText = rootView.findViewById(R.id.tv_select_game_client);
            otherClientText = rootView.findViewById(R.id.tv_other_client);
            ImageView topBg = rootView.findViewById(R.id.iv_bg_top);
            popupShadow = rootView.findViewById(R.id.view_popup_shadow);
            categoryRecycler = rootView.findViewById(R.id.rv_category);
            areaListRecycler = rootView.findViewById(R.id.rv_area_list);
            areaDetailRecycler = rootView.findViewById(R.id.rv_area_detail_list);
            CardView gameAreaCardView = rootView.findViewById(R.id.card_view_game_area);
            View gameAccountCardView = rootView.findViewById(R.id.view_input_board);
            nameLabel = rootView.findViewById(R.id.tv_name_label);
            contactLabel = rootView.findViewById(R.id.tv_contact_label);
            remarkLabel = rootView.findViewById(R.id.tv_remark_label);
            inputLabelBarrier = rootView.findViewById(R.id.barrier_input_label);
            nameInput = rootView.findViewById(R.id.edt_user_game_name);
            contactInput = rootView.findViewById(R.id.edt_user_game_contact);
            remarkInput = rootView.findViewById(R.id.edt_user_game_remark);

            wechatChoice = rootView.findViewById(R.id.tv_contact_choose_wx);
            qqChoice = rootView.findViewById(R.id.tv_contact_choose_qq);
            phoneChoice = rootView.findViewById(R.id.tv_contact_choose_phone);

            contactTypeText = rootView.findViewById(R.id.tv_contact_type);
            contactChoiceGroup = rootView.findViewById(R.id.group_contact_choose);

            operationButton = rootView.findViewById(R.id.tv_operation);
            inputLabelBarrier.setReferencedIds(new int[]{
                    nameLabel.getId(),
                    contactLabel.getId(),
                    remarkLabel.getId()
            });
            contactChoiceGroup.setReferencedIds(new int[]{
                    wechatChoice.getId(), qqChoice.getId(), phoneChoice.getId()});
        }

    }
    /**
     * Assigned in onCreate, so it is null until then.
     */
    public QuariNoEditViewHolder viewHolder;

}
