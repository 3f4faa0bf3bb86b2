/*
 * A labelled on/off toggle row in which the image view's selected state holds whether the switch
 * is on. A tap flips that state, swaps the icon and then tells the SwitchListener. setSwitch,
 * setSwitchOpen and setSwitchClose change the state and icon without notifying the listener.
 */
package xyz.zendenor.happytribe.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import xyz.zendenor.happytribe.R;

public class ItemSwitchView extends LinearLayout {

    public ImageView switchView;
    public TextView labelView;
    public Context context;
    /**
     * Optional; taps still toggle the switch when it is null.
     */
    public SwitchListener listener;

    public ItemSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public ItemSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setDelegate(SwitchListener delegate) {
        this.listener = delegate;
    }

    public final void initView(Context context) {
        this.context = context;
        final View inflate = LayoutInflater.from(context).inflate(R.layout.item_switch_view, this);
        labelView = (TextView) inflate.findViewById(R.id.tv_lab);
        switchView = (ImageView) inflate.findViewById(R.id.img_switch);
        // Starts off; no icon is set here, so the layout's image shows until a setter runs or the
        // switch is tapped.
        switchView.setSelected(false);
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means on, so an on switch is closed and close() is called; the icon
                // changes before the listener runs.
                if (switchView.isSelected()) {
                    setSwitchClose();
                    if (listener != null) {
                        listener.close();
                    }
                } else {
                    setSwitchOpen();
                    if (listener != null) {
                        listener.open();
                    }
                }

            }
        });
    }

    public void setLabText(String text) {
        labelView.setText(text);
    }

    /**
     * Same result as setSwitchOpen or setSwitchClose, chosen by the flag.
     */
    public void setSwitch(boolean open) {
        if (open) {
            switchView.setSelected(true);
            switchView.setImageResource(R.mipmap.mine_icon_kaiqi4);
        } else {
            switchView.setSelected(false);
            switchView.setImageResource(R.mipmap.mine_icon_guanbi4);
        }
    }
    public void setSwitchClose(){
        switchView.setSelected(false);
        switchView.setImageResource(R.mipmap.mine_icon_guanbi4);
    }
    public void setSwitchOpen(){
        switchView.setSelected(true);
        switchView.setImageResource(R.mipmap.mine_icon_kaiqi4);
    }

    public interface SwitchListener {
        void close();

        void open();
    }
}
