/*
 * Lets the user edit one plan text and writes each change straight to a private SharedPreferences
 * file, so the plan survives restarts. onCreateView fills the field from the stored value before
 * it attaches the watcher, so the initial setText does not fire a write. ShowPlanFragment reads
 * the same file and key through planPrefs.
 */
package com.dordazo.shizhong.page.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordazo.shizhong.R;

/**
 * Edit plan page: one multi-line text field whose text is kept as the plan while it changes.
 */
public class EditPlanFragment extends Fragment {
  /**
   * The file name and key are package-visible so that ShowPlanFragment reads exactly what this
   * page writes.
   */
  static final String PREFS_PLAN = "plan";
  static final String KEY_PLAN = "plan";

  static SharedPreferences planPrefs(Context context) {
    return context.getSharedPreferences(PREFS_PLAN, Context.MODE_PRIVATE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    EditText etPlan = (EditText) inflater.inflate(R.layout.fragment_edit_plan, container, false);
    etPlan.setText(planPrefs(getContext()).getString(KEY_PLAN, ""));
    etPlan.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each edit replaces the whole stored string; apply() updates memory at once and writes to
        // disk in the background, so a read right after sees the new text.
        planPrefs(getContext()).edit().putString(KEY_PLAN, s.toString()).apply();
      }
    });
    return etPlan;
  }
}
