package com.dordazo.shizhong.page.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordazo.shizhong.R;

/**
 * Show plan page: the kept plan, or a hint when there is none, read anew each time it shows.
 */
public class ShowPlanFragment extends Fragment {
  private TextView tvPlan;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    tvPlan = (TextView) inflater.inflate(R.layout.fragment_show_plan, container, false);
    return tvPlan;
  }

  @Override
  public void onResume() {
    super.onResume();
    // onResume covers the first show and the return from another screen.
    showPlan();
  }

  /** The pager keeps this page alive beside the edit page, so it is refreshed when it turns current. */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint can arrive before onCreateView, while tvPlan is still null. In that case onResume
    // does the first read.
    if (isVisibleToUser && tvPlan != null) {
      showPlan();
    }
  }

  private void showPlan() {
    String plan = EditPlanFragment.planPrefs(getContext()).getString(EditPlanFragment.KEY_PLAN, "");
    // An empty kept plan, or none at all, shows R.string.plan_empty instead of a blank page.
    if (plan.isEmpty()) {
      tvPlan.setText(R.string.plan_empty);
    } else {
      tvPlan.setText(plan);
    }
  }
}
