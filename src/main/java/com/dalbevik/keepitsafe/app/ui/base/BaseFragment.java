/*
 * Base for the app's fragments that binds views once the fragment view exists, then runs loadData,
 * initViews and initListeners in that order, and unbinds in onDestroyView. A CompositeSubscription
 * is created in onAttach and unsubscribed in onDestroy. Event-bus registration is added in
 * onActivityCreated and onResume and removed in onPause.
 */
package com.dalbevik.keepitsafe.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalbevik.keepitsafe.app.events.EventBusProvider;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

abstract public class BaseFragment extends Fragment {

  private Unbinder viewUnbinder;
  /**
   * Stays null until onAttach runs; getSubscriptions exposes it, which is why onDestroy checks it
   * for null.
   */
  private CompositeSubscription subscriptions;

  // Releases the view bindings.
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    viewUnbinder.unbind();
  }

  // Clears the collected subscriptions.
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (getSubscriptions() != null) {
      getSubscriptions().unsubscribe();
    }
  }

  @Override
  public void onPause() {
    EventBusProvider.getBus().unregister(this);
    super.onPause();
  }

  @Override
  public void onResume() {
    EventBusProvider.getBus().register(this);
    super.onResume();
  }

  /**
   * Works only after onAttach(Context) has run, since subscriptions is created there.
   */
  public void addSubscription(Subscription subscription) {
    subscriptions.add(subscription);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    EventBusProvider.getBus().register(this);
  }

  protected abstract void loadData();

  protected abstract void initViews();

  protected abstract void initListeners();


  public Subscription getSubscriptions() {
    return subscriptions;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    subscriptions = new CompositeSubscription();
  }

  // Binds the views once the fragment view exists.
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding comes before the three hooks, so loadData, initViews and initListeners can all use
    // the bound view fields.
    viewUnbinder = ButterKnife.bind(this, view);
    loadData();
    initViews();
    initListeners();
  }

}
