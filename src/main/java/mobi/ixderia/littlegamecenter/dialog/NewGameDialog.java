/*
 * Shows a pop-up for a new game, built from the NewGamePopData passed in the arguments under
 * "data", with a banner, a close icon and a play button. Tapping play logs an analytics event,
 * then downloads and unpacks the game's hot-update package through DownNewFile, showing the
 * progress on the button. When that succeeds, the dialog closes, the unpacked path and the
 * hot-update version are saved through SpApi, and a game activity is started. The activity is
 * picked by engine type, game id, screen orientation or game type. A failed download only closes
 * the dialog.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.game.ActivityJumpGame;
import mobi.ixderia.littlegamecenter.game.ActivityJumpLandscapeGame;
import mobi.ixderia.littlegamecenter.game.GameDoubleMachingActivity;
import mobi.ixderia.littlegamecenter.game.GameMachingSpecialActivity;
import mobi.ixderia.littlegamecenter.game.GameMoreMachingActivity;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.NewGamePopData;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class NewGameDialog extends BaseDialogFragment {
    private NetworkImageView ivGameLogo;
    NewGamePopData newGamePopData;
    private ImageView ivClose;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_game, container, false);
        // The title feature is requested here, in onCreateView, because a window feature must be
        // requested before the dialog's content is set; color 0 makes the window background fully
        // transparent, so only the layout's own background shows.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // The arguments must hold a NewGamePopData under "data", because init reads its URLs
        // without a null check.
        newGamePopData= (NewGamePopData) getArguments().get("data");
        return view;
    }

    private   TextView  tvPlay;

    private void bindView(View view) {
        ivGameLogo = (NetworkImageView) view.findViewById(R.id.iv_game_logo);
        tvPlay = (TextView) view.findViewById(R.id.tv_play);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        // init must run after bindView, because it attaches listeners to the views that bindView
        // assigns.
        init();
    }

    private void init() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengEventUtil.onEvent(getActivity(), UMengEventUtil.UMengEvent.click_play_game);

                // The button is disabled so repeated taps cannot start a second download; it is
                // never re-enabled, because both the error and success paths dismiss the dialog.
                tvPlay.setEnabled(false);

                new DownNewFile().queryImageCollection(getActivity(), newGamePopData.getHot_update_url(), "", new DownNewFile.UnPackageImageListener() {
                    @Override
                    public void onError() {
                        dismiss();

                    }

                    @Override
                    public void onSuccess(String url, String fail) {
                        dismiss();
                        launchGame(url);
                    }

                    @Override
                    public void onProgress(int cu, int total) {
                        // Integer percentage, truncated: cu 30 of total 120 gives 3000 / 120 = 25,
                        // so the button reads the loading text followed by 25%.
                        tvPlay.setText(String.format(Locale.CHINA, "游戏加载中%d%%", (cu * 100) / total));
                    }

                });


            }
        });

        ivGameLogo.setImageWithUrl(newGamePopData.getBanner_url());

    }

    /**
     * Copies only the fields the launch needs into a GameList; the history score is always 0 for a
     * game launched from this pop-up.
     */
    private GameList NewGamePopData2GameList(NewGamePopData newGamePopData) {
        GameList gameList = new GameList();
        gameList.setGame_id(newGamePopData.getGame_id());
        gameList.setHot_update_version(newGamePopData.getHot_update_version());
        gameList.setGame_name(newGamePopData.getGame_name());
        gameList.setGame_type(newGamePopData.getGame_type());
        gameList.setHistory_hightest_score(0);
        gameList.setScreen_orientation(newGamePopData.getScreen_orientation());
        gameList.setGame_engine_type(newGamePopData.getGame_engine_type());
        gameList.setImg_url(newGamePopData.getImg_url());
        return gameList;

    }

    private void launchGame(String path) {
        GameList game = NewGamePopData2GameList(newGamePopData);
        String currentGameVersionPath = path;
        // Saves the path under the game-id key and the version under "mac" plus the id, so game id
        // "7" stores its version under "mac7".
        SpApi.putStringByGameKey(getActivity(), game.getGame_id(), currentGameVersionPath);
        SpApi.putStringByKey(getActivity(), "mac" + game.getGame_id(), game.getHot_update_version());

        // Every launch target receives the same extras; only the team-game target also gets
        // GAME_IS_TEAM.
        Bundle bundle = new Bundle();
        bundle.putString("GAME_ID", game.getGame_id());
        bundle.putString("GAME_NAME", game.getGame_name());
        bundle.putString("GAME_TYPE", game.getGame_type());
        bundle.putString("GAME_PATH", currentGameVersionPath);
        bundle.putInt("GAME_HISTORY_SCORE", game.getHistory_hightest_score());
        bundle.putString("GAME_POR_LAND", game.getScreen_orientation());
        bundle.putString("GAME_ENGINE_TYPE", game.getGame_engine_type());
        bundle.putString("GAME_IMAGE", game.getImg_url());
        bundle.putBoolean("GAME_VOICE", SpApi.getUseGameSoundEffect());

        bundle.putString("GAME_SHOW_AD", game.getShow_ad());


        // For the "other" engine, game id "1" opens GameMachingSpecialActivity, landscape games
        // open ActivityJumpLandscapeGame and all other games open ActivityJumpGame. For any other
        // engine, type "2" opens GameDoubleMachingActivity, type "3" opens
        // GameMoreMachingActivity, and any other type starts nothing.
        if ("other".equals(game.getGame_engine_type())) {
            if ("1".equals(game.getGame_id())) {
                bundle.putBoolean("GAME_IS_TEAM", false);
                Intent intent = new Intent(getActivity(), GameMachingSpecialActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // The orientation must be non-null here, because equals is called on it directly.
                if (game.getScreen_orientation().equals("landscape")) {//横屏
                    Intent intent = new Intent(getActivity(), ActivityJumpLandscapeGame.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ActivityJumpGame.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
                }

            }
        } else {
            if ("2".equals(game.getGame_type())) {
                Intent intent = new Intent(getActivity(), GameDoubleMachingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("3".equals(game.getGame_type())) {
                Intent intent = new Intent(getActivity(), GameMoreMachingActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
