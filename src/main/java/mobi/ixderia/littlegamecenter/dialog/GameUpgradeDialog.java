/*
 * Shows a full-screen dialog that announces a new rank in a game, with a Lottie animation and a
 * sound. newInstance packs the game name, rank name and rank level into the arguments, and
 * onViewCreated reads them back to build the title and pick the animation assets. Window setup is
 * split in two: onCreateView requests the no-title feature, then onActivityCreated applies the
 * background and full-screen size. A tap on the info icon opens a web page in
 * WebViewCommonActivity, and any other tap on the root view dismisses the dialog.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.manager.SoundPlayManager;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

public class GameUpgradeDialog extends BaseDialogFragment implements View.OnClickListener{

    private static final String KEY_GAME_NAME = "key_game_name";
    private static final String KEY_RANK_NAME = "key_rank_name";
    private static final String KEY_RANK_LEVEL = "key_rank_level";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // requestFeature must run before the window content is set, so it happens here rather
            // than in a later callback.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_game_upgrade, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_game_upgrade_dialog));
            // MATCH_PARENT in both directions makes the dialog fill the screen, with the custom
            // drawable above replacing the default frame.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_info).setOnClickListener(this);
        // The root listener catches taps that are not on iv_info, and onClick turns them into a
        // dismiss.
        view.setOnClickListener(this);
        TextView tvGameNameRank = view.findViewById(R.id.tv_game_name_rank);
        LottieAnimationView lottieView = view.findViewById(R.id.lottie_view);

        String gameName = getArguments().getString(KEY_GAME_NAME);
        String rankName = getArguments().getString(KEY_RANK_NAME);
        // getInt returns 0 if the key was never put, which would select the rank_0 asset paths.
        int rankLevel = getArguments().getInt(KEY_RANK_LEVEL);

        tvGameNameRank.setText(String.format("%s %s", gameName, rankName));

        // Asset paths come from the level: level 3 gives lottie/rank_3/images and
        // lottie/rank_3/data.json, so both must exist under assets for every level passed in.
        String fileName = "lottie/rank_" + rankLevel + "/images";
        String url = "lottie/rank_" + rankLevel + "/data.json";
        lottieView.setImageAssetsFolder(fileName);
        lottieView.setAnimation(url);
        lottieView.useHardwareAcceleration(false);
        lottieView.playAnimation();

        SoundPlayManager.get().play(getActivity(), R.raw.game_upgrade);
    }

    public static GameUpgradeDialog newInstance(String gameName, String rankName, int rankLevelit){
        GameUpgradeDialog dialog = new GameUpgradeDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GAME_NAME, gameName);
        bundle.putString(KEY_RANK_NAME, rankName);
        bundle.putInt(KEY_RANK_LEVEL, rankLevelit);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only iv_info opens the web page; every other clicked view, which here is the root,
        // dismisses.
        if (v.getId() == R.id.iv_info){
            Intent intent = new Intent(getActivity(), WebViewCommonActivity.class);
            intent.putExtra("URL", "http://app.rank-info.example/web/index.html");
            startActivity(intent);
        }else{
            dismiss();
        }
    }
}
