/*
 * Shows a full-screen dialog listing matched players that cannot be cancelled by the user, and
 * closes itself after a countdown. Calling show() runs onCreate, which finds the views. setData
 * then drops players with repeated uids, starts the countdown in the tips text, and fills a grid
 * with one column per player, up to five. Volume up and down are swallowed while the dialog is
 * showing.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.view.CountDownTextView;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.MatchingSuccessDialogAdapter;

public class MarchDialog extends Dialog {

    private static final String KEY_USER_DATA = "user_data";
    RecyclerView recyclerView;
    /**
     * Players being displayed; cleared and refilled on each setData call before it is handed to
     * the adapter.
     */
    private List<Common.PkPlayerInfo> matchDataList = new ArrayList<>();
    private TextView tvEnterRoomTips;
    private Platform.MsgPlfAcEnterRep userData;


    public MarchDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 去掉Dialog的标题
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_match_game_success);
        // Neither a touch outside nor the back key closes it; the countdown's finish listener
        // calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        recyclerView = findViewById(R.id.recycler_view);
        tvEnterRoomTips = findViewById(R.id.tv_enter_room_tips);


    }


    /**
     * Must be called after the dialog has been shown, since recyclerView and tvEnterRoomTips are
     * only assigned in onCreate.
     */
    public void setData(List<Common.PkPlayerInfo> data) {


        matchDataList.clear();
        matchDataList.addAll(removeDuplicate(data));

        // Counts down 4000 ms in 1000 ms steps, putting the remaining count in place of %d in the
        // display text, then dismisses the dialog.
        new CountDownTextView.Builder()
                .setTextView(tvEnterRoomTips)
                .setDisPlayText("%d后进入房间")
                .setReplaceText("%d")
                .setTime(4 * 1000)
                .setInterval(1000)
                .setFinisListener(new CountDownTextView.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        dismiss();


                    }
                })
                .build();


        // Columns = min(5, players). For example, 3 players give one row of 3, and 7 players give
        // 5 columns over two rows.
        int size = 5;
        if (matchDataList.size() < 5) {
            size = matchDataList.size();
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), size));
        recyclerView.setAdapter(new MatchingSuccessDialogAdapter(matchDataList));

    }


    /**
     * Keeps the first occurrence of each uid, in order: uids [5, 7, 5] give [5, 7]. Each check
     * scans the result built so far.
     */
    public List<Common.PkPlayerInfo> removeDuplicate(List<Common.PkPlayerInfo> list) {
        List<Common.PkPlayerInfo> tempList = new ArrayList<>();
        for (int a = 0; a < list.size(); a++) {
            if (isExist(tempList, list.get(a).getUid())) {
                continue;
            }
            tempList.add(list.get(a));
        }
        return tempList;
    }

    /**
     * True when any player in list has this uid; a null or empty list gives false.
     */
    public boolean isExist(List<Common.PkPlayerInfo> list, int uid) {
        boolean isTag = false;
        if (list == null || list.size() < 1)
            return false;
        for (Common.PkPlayerInfo tempModel : list) {
            if (uid == tempModel.getUid()) {
                isTag = true;
                break;
            }
        }
        return isTag;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes volume up and down so they are not handled further; other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            LogUtils.i("multi_mai", "match onKeyDown,KEYCODE_VOLUME_UP=");

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            LogUtils.i("multi_mai", "match onKeyDown,KEYCODE_VOLUME_DOWN=");

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
