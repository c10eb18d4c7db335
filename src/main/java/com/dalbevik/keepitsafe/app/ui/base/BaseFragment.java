package com.dalbevik.keepitsafe.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalbevik.keepitsafe.app.events.EventBusProvider;

import rx.f;
import rx.k.b_2;

/**
 * Shared fragment base: bus registration, view binding and Rx subscription clean-up.
 */
abstract public class BaseFragment extends Fragment {

  private Unbinder viewUnbinder;
  private b_2 subscriptions;

  // Releases the view bindings.
  @Override
  public void O() {
    super.O();
    viewUnbinder.unbind();
  }

  // Clears the collected subscriptions.
  @Override
  public void P() {
    super.P();
    if (getSubscriptions() != null) {
      getSubscriptions().c();
    }
  }

  @Override
  public void Q() {
    EventBusProvider.getBus().unregister(this);
    super.Q();
  }

  @Override
  public void R() {
    EventBusProvider.getBus().register(this);
    super.R();
  }

  /**
   * Works only after a(Context) has run, since subscriptions is created there.
   */
  public void addSubscription(f subscription) {
    subscriptions.a(subscription);
  }

  @Override
  public void c(Bundle savedInstanceState) {
    super.c(savedInstanceState);
    EventBusProvider.getBus().register(this);
    loadData();
  }

  protected abstract void loadData();

  protected abstract void initViews();

  protected abstract void initListeners();


  public f getSubscriptions() {
    return subscriptions;
  }

  @Override
  public void a(Context context) {
    super.a(context);
    subscriptions = new b_2();
  }

  // Binds the views once the fragment view exists.
  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    // initViews and initListeners run after binding so they can use the bound fields.
    viewUnbinder = ButterKnife.bind(this, view);
    initViews();
    initListeners();
  }

}
