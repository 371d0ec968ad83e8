/*
 * Offers a list of entries that each start an outside activity: Wi-Fi settings, the app manager,
 * the still-image camera, or a viewer for a URL read from string resources. Views are bound in
 * onCreateView and unbound in onDestroyView, so the binding follows the fragment's view rather
 * than the fragment itself.
 */
package com.dordazo.shizhong.page.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordazo.shizhong.R;

/**
 * Settings page: each entry opens a system screen, the camera or a web page.
 */
public class SettingFragment extends Fragment {
  @BindView(R.id.nested_root_view) NestedScrollView nestedScrollView;
  @BindView(R.id.switch_compat) SwitchCompat switchCompat;
  @BindView(R.id.tv_douban_movie_poster) TextView tvDoubanMoviePoster;
  @BindView(R.id.tv_music_poster) TextView tvMusicPoster;

  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_setting, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @OnClick({R.id.tv_douban_movie_poster, R.id.tv_music_poster, R.id.tv_app_manager, R.id.tv_wifi,
      R.id.tv_qr_code, R.id.tv_android_links})
  void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_wifi:
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        break;
      case R.id.tv_app_manager:
        startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        break;
      case R.id.tv_qr_code:
        // The QR code entry only opens the still-image camera; nothing on this page reads a code.
        startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        break;
      case R.id.tv_douban_movie_poster:
        openPage(R.string.url_douban_movie);
        break;
      case R.id.tv_music_poster:
        openPage(R.string.url_douban_music);
        break;
      case R.id.tv_android_links:
        openPage(R.string.url_android);
        break;
    }
  }

  /**
   * Resolves urlId to its string for the current locale and lets the system pick an app that can
   * view that URI, so changing a link needs only the resource.
   */
  private void openPage(int urlId) {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlId))));
  }

  @Override
  public void onDestroyView() {
    // Unbinding clears the bound fields, which must not be touched until the next onCreateView
    // binds them again.
    super.onDestroyView();
    unbinder.unbind();
  }
}
