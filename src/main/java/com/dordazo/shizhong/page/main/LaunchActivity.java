/*
 * Shows the launch layout for two seconds, then starts MainActivity and finishes itself so Back
 * does not return here. The delayed start is posted to a main-thread handler, and onDestroy
 * removes it so a screen closed early never opens the main screen.
 */
package com.dordazo.shizhong.page.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordazo.shizhong.R;

/**
 * Launch screen: shows the two slogans, then opens MainActivity and finishes.
 */
public class LaunchActivity extends AppCompatActivity {
  /**
   * Delay in milliseconds before leaving; the launch test idles the looper for exactly this long.
   */
  private static final long SLOGAN_MILLIS = 2000;

  @BindView(R.id.img_slogan_01) ImageView imgSlogan01;
  @BindView(R.id.img_slogan_02) ImageView imgSlogan02;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launch);
    unbinder = ButterKnife.bind(this);
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
        finish();
      }
    }, SLOGAN_MILLIS);
  }

  @Override
  protected void onDestroy() {
    handler.removeCallbacksAndMessages(null);
    unbinder.unbind();
    super.onDestroy();
  }
}
