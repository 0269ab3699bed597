/*
 * Connects DetailActivity to its layout. The constructors look up each required view, cast it to
 * its field's type, store it in the activity, and route taps on the heart button to the activity's
 * onClick. A required view that is missing or of the wrong type makes construction throw. The
 * one-argument form searches the window's decor view, so setContentView must already have run.
 * unbind clears every assigned field and removes the click listener.
 */
package com.pelneto.sample.gallery.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelneto.sample.R;

import net.bohush.geometricprogressview.GeometricProgressView;
import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View btnFloatingButtonView;

  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgBackDrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'imgBackDrop'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    // The heart button is looked up only once and serves both as the typed field and as the click
    // target; castView throws if the view found is not a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.btnFloatingButton, "field 'btnFloatingButton' and method 'onClick'");
    target.btnFloatingButton = Utils.castView(view, R.id.btnFloatingButton, "field 'btnFloatingButton'", FloatingActionButton.class);
    btnFloatingButtonView = view;
    // A tap that arrives before the previous one has been processed on the main thread is dropped,
    // so a quick double tap toggles the favourite only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", GeometricProgressView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.imgBackDrop = null;
    target.toolbarLayout = null;
    target.btnFloatingButton = null;
    target.progressView = null;
    target.mAdView = null;

    btnFloatingButtonView.setOnClickListener(null);
    btnFloatingButtonView = null;
  }
}
