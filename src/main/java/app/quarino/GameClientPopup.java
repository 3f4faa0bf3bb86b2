/*
 * Shows a dropdown of the two client regions and reports the chosen one when it closes. The
 * constructor inflates the layout; initView then attaches the adapter, and initData fills the
 * WeChat and QQ entries and preselects the one whose type matches the district manager's mode.
 * Clicking an item moves the single selection and dismisses the popup. dismiss passes whatever
 * item is selected to the listener, so every close reports the current choice, even when it is
 * unchanged.
 */
package app.quarino;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zhang.library.adapter.callback.ItemClickListener;
import com.zhang.library.adapter.callback.SelectManager;

import java.util.ArrayList;
import java.util.List;

import app.gamedata.GameDistrictManager;
import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.quarino.adapter.GameClientSelectAdapter;
import xyz.zendenor.happytribe.quarino.bean.GameClientHolder;

public class GameClientPopup extends PopupWindow {

    public final View contentView;
    public GameClientSelectAdapter adapter;

    public OnClientSelectListener listener;

    public interface OnClientSelectListener {

        void onClientSelected(GameClientHolder holder);

    }

    public GameClientPopup(Context context, int width) {
        super(context);

        // Height follows the list content; the width comes from the caller.
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_game_client_select, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        setContentView(contentView);
        // Focusable together with a non-null background lets an outside touch or the back key
        // close the popup.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView();
        initData();
    }

    public void setListener(OnClientSelectListener listener) {
        this.listener = listener;
    }

    public final void initView() {
        RecyclerView rvClientType = contentView.findViewById(R.id.rv_client_type);
        rvClientType.setAdapter(getAdapter());

    }

    /**
     * Creates the adapter once; initView and initData both call this, so they share one instance
     * and its click listener.
     */
    public final GameClientSelectAdapter getAdapter() {
        if (adapter == null) {
            adapter = new GameClientSelectAdapter();
            adapter.getCallbackHolder().addClickListener(new ItemClickListener<GameClientHolder>() {

                @Override
                public void onItemClick(View itemView,
                                   GameClientHolder item,
                                   int position) {
                    SelectManager<GameClientHolder> manager = adapter.getSelectManager();
                    // Example: with QQ at index 1 selected and WeChat at 0 clicked, index 1 is
                    // cleared and redrawn, then 0 is selected; clicking the already selected row
                    // changes nothing but still dismisses.
                    int previousSelectIndex = manager.getSelectedPosition();
                    if (previousSelectIndex >= 0 && previousSelectIndex != position) {
                        manager.selectAt(previousSelectIndex, false);
                        adapter.notifyItemChanged(previousSelectIndex);
                    }
                    if (previousSelectIndex != position) {
                        manager.selectAt(position, true);
                        adapter.notifyItemChanged(position);
                    }
                    dismiss();
                }
            });
        }
        return adapter;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void initData() {
        GameClientHolder wxClient = new GameClientHolder();
        wxClient.setClientName("微信区");
        wxClient.setGameClientType(1);

        GameClientHolder qqClient = new GameClientHolder();
        qqClient.setClientName("QQ区");
        qqClient.setGameClientType(0);

        List<GameClientHolder> clientHolders = new ArrayList<>();
        clientHolders.add(wxClient);
        clientHolders.add(qqClient);
        getAdapter().getDataSource().setItems(clientHolders);

        // Client types 1 and 0 match the manager's modes, 1 for WeChat and 0 for QQ, so the loop
        // compares them directly.
        int gameClientType = GameDistrictManager.getInstance().getMode();

        // 选择默认客户端区
        for (GameClientHolder clientHolder : clientHolders) {
            if (clientHolder.getGameClientType() == gameClientType) {
                getAdapter().getSelectManager().select(clientHolder, true);
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void dismiss() {
        // A selection made by initData counts too, so closing without a click reports the default
        // region.
        GameClientHolder selected = getAdapter().getSelectManager().getSelectedItem();
        if (selected != null && listener != null) {
            listener.onClientSelected(selected);
        }
        super.dismiss();
    }
}
