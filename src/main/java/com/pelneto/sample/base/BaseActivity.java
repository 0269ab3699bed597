package com.pelneto.sample.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelneto.sample.R;
import com.pelneto.sample.utils.SharePreUtils;

import butterknife.ButterKnife;

/**
 * Binds the ButterKnife fields of every activity right after its layout is set, and shows the
 * ads unless the activation code has been entered (no ads then).
 */
public class BaseActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * The ad unit comes from the layout; when the layout gives none, it is read from the string
     * resource. A failed load (e.g. no network) only leaves the banner empty.
     */
    protected void setupBannerAd(AdView adView) {
        if (SharePreUtils.isActiveCode(this)) {
            adView.setVisibility(View.GONE);
            return;
        }
        if (adView.getAdSize() == null) {
            adView.setAdSize(AdSize.BANNER);
        }
        if (adView.getAdUnitId() == null) {
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        }
        adView.loadAd(new AdRequest.Builder().build());
    }

    protected void setupInterstitialAd() {
        if (SharePreUtils.isActiveCode(this)) {
            return;
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only once it has loaded; otherwise nothing happens.
     */
    protected void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
