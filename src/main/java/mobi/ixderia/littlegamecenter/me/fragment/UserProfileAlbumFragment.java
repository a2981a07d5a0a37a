/*
 * Shows one album image in a page and reports taps on it. newInstance stores the image URL and its
 * index in the fragment arguments. onViewCreated reads them back, loads the image and posts a
 * ViewPagerClickEvent with that index on the default EventBus. ButterKnife binds ivAlbum when the
 * view is created, and the binding is cleared when the view is destroyed.
 */
package mobi.ixderia.littlegamecenter.me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.eventbus.ViewPagerClickEvent;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

import org.greenrobot.eventbus.EventBus;

public class UserProfileAlbumFragment extends Fragment {
    private static final String ALBUM_URL = "album_url";
    private static final String ALBUM_INDEX = "album_index";
    Unbinder unbinder;
    @BindView(R.id.iv_album)
    NetworkImageView ivAlbum;
    private int mIndex;

    /**
     * The framework needs an empty public constructor to recreate the fragment, which is why the
     * values travel in arguments.
     */
    public UserProfileAlbumFragment() {
    }

    /**
     * Putting the values in arguments rather than fields lets them survive the fragment being
     * recreated.
     */
    public static UserProfileAlbumFragment newInstance(String url, int index) {
        UserProfileAlbumFragment fragment = new UserProfileAlbumFragment();
        Bundle args = new Bundle();
        args.putString(ALBUM_URL, url);
        args.putInt(ALBUM_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile_album, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, no image is loaded and no click listener is set.
        if (getArguments() != null) {
            String url = getArguments().getString(ALBUM_URL);
            ivAlbum.setImageWithUrl(url, R.drawable.ic_user_info_loading);
            mIndex = getArguments().getInt(ALBUM_INDEX);

            ivAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries only the index, so a listener must map it back to an
                    // image.
                    ViewPagerClickEvent event = new ViewPagerClickEvent();
                    event.setIndex(mIndex);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never created, where bind was not called.
        if (unbinder != null)
            unbinder.unbind();
    }
}
