/*
 * Shows a two-option mode picker: a collapsed label (tvOut) with an arrow toggle (ctvOut), and an
 * expanded list (llIn) whose two rows hold the labels from arrStr. Clicks on all four views reach
 * onViewClicked. It either expands the list through changeIn or collapses it through changeOUt.
 * Picking a row also sets the collapsed label through setMode and notifies the listener. The
 * current mode lives only in tvOut's text, which changeIn reads to order the rows.
 */
package mobi.ixderia.littlegamecenter.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.ixderia.littlegamecenter.R;

public class GameModeView extends LinearLayout {
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_in_top)
    TextView tvInTop;
    @BindView(R.id.tv_in_bottom)
    TextView tvInBottom;
    @BindView(R.id.ctv_out)
    CheckedTextView ctvOut;
    @BindView(R.id.ll_in)
    LinearLayout llIn;

    public static final int MODE_TWO = 1;
    public static final int MODE_FOUR = 2;

    /**
     * Index 0 labels MODE_TWO and index 1 labels MODE_FOUR. Modes are detected by matching these
     * exact strings against view text, so editing an entry changes both what is shown and how it
     * is recognised.
     */
    String[] arrStr = new String[]{"双人模式", "四人模式"};
    /**
     * When false, changeIn returns at once, so neither the label nor the arrow can open the list.
     */
    boolean canClickOut=true;
    ChangeModeListener listener;

    public void setCanClickOut(boolean canClickOut) {
        this.canClickOut = canClickOut;
    }

    public void setListener(ChangeModeListener listener) {
        this.listener = listener;
    }

    public GameModeView(Context context) {
        this(context,null);
    }

    public GameModeView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute; every constructor reaches the three-argument
        // one, so initView runs once per instance.
        this(context, attrs, -1);
    }

    public GameModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // No parent is passed, so layout attributes on the inflated root are not applied; addView
        // then gives it this LinearLayout's default layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.view_two_four_mode, null);
        addView(view);
        // Binding must happen before any click, because onViewClicked and its helpers dereference
        // the bound views.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.tv_out, R.id.tv_in_top, R.id.tv_in_bottom, R.id.ctv_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_out:
                changeIn();
                break;
            case R.id.tv_in_top:
                // The mode comes from the tapped row's text. For example, with tvOut showing
                // arrStr[0], changeIn put arrStr[1] on top, so a top tap yields MODE_FOUR and
                // setMode writes arrStr[1] to tvOut.
                changeOUt(TextUtils.equals(arrStr[0], tvInTop.getText().toString())?MODE_TWO:MODE_FOUR);
                if(listener!=null){
                    // Re-reading tvInTop gives the same mode, because changeOUt changes only tvOut
                    // and visibility, not the row texts.
                    listener.changemode(TextUtils.equals(arrStr[0], tvInTop.getText().toString())?MODE_TWO:MODE_FOUR);
                }

                break;
            case R.id.tv_in_bottom:
                changeOUt(TextUtils.equals(arrStr[0], tvInBottom.getText().toString())?MODE_TWO:MODE_FOUR);
                if(listener!=null){
                    listener.changemode(TextUtils.equals(arrStr[0], tvInBottom.getText().toString())?MODE_TWO:MODE_FOUR);
                }
                break;
            case R.id.ctv_out:
                // Set before toggling: false when opening, which stays if the list cannot open;
                // changeIn then selects the arrow and changeOUt clears it.
                ctvOut.setSelected(tvOut.getVisibility()==VISIBLE?false:true);
                if(tvOut.getVisibility()==VISIBLE){
                    changeIn();
                }else {
                    // Passing 0 collapses the list without calling setMode, so the current mode is
                    // kept.
                    changeOUt(0);
                }

                break;
        }
    }

    /**
     * Collapses the list and clears the arrow; only a nonzero resultMode reaches setMode.
     */
    private void changeOUt(int resultMode) {
        llIn.setVisibility(GONE);
        tvOut.setVisibility(VISIBLE);
        ctvOut.setSelected(false);
        if(resultMode==0){//取消选择
            return;
        }
        setMode(resultMode);
    }

    /**
     * Opens the list with the arrow selected. When tvOut shows an arrStr label, the other label
     * goes on top and the current one below; any other text puts arrStr[0] on top.
     */
    private void changeIn() {
        if(!canClickOut){
            return;
        }
        llIn.setVisibility(VISIBLE);
        tvOut.setVisibility(GONE);

        ctvOut.setSelected(true);
        if (TextUtils.equals(arrStr[0], tvOut.getText().toString())) {
            tvInTop.setText(arrStr[1]);
            tvInBottom.setText(arrStr[0]);
        } else {
            tvInTop.setText(arrStr[0]);
            tvInBottom.setText(arrStr[1]);
        }
    }

    /**
     * Any value other than MODE_TWO, including 0 or unknown numbers, shows arrStr[1].
     */
    public void setMode(int mode) {
        if(mode==MODE_TWO){
            tvOut.setText(arrStr[0]);
        }else {
            tvOut.setText(arrStr[1]);
        }
    }

    /**
     * Only the row-click branches call this, so mode is MODE_TWO or MODE_FOUR, never 0.
     */
    interface ChangeModeListener{
        public void changemode(int mode);
    }
}
