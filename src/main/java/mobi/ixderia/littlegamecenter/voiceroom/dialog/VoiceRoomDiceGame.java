package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

import mobi.ixderia.littlegamecenter.R;

/**
 * Dice game of a voice room: each tap on the die rolls it and shows a face from 1 to 6.
 */
public class VoiceRoomDiceGame extends DialogFragment {
    private static final int[] FACES = {R.drawable.dice_dice_1, R.drawable.dice_dice_2, R.drawable.dice_dice_3,
            R.drawable.dice_dice_4, R.drawable.dice_dice_5, R.drawable.dice_dice_6};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ImageView dice = new ImageView(getActivity());
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        dice.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        dice.setImageResource(R.drawable.dice_1);
        dice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dice.setImageResource(FACES[new Random().nextInt(FACES.length)]);
            }
        });
        return dice;
    }
}
