/*
 * Hosts a drawer of course category screens under one navigation graph and sends search text from
 * two search widgets to whichever category screen is showing. onCreate wires the toolbar, the
 * drawer and the NavController. event() and onCreateOptionsMenu both attach text listeners that
 * feed one lazily created SearchTextCustom, whose onSearch calls updateDataSearch; that method
 * picks the current destination's fragment and runs its lesson search. The isSearchClosed flag is
 * shared between the MaterialSearchView listener and onKeyDown, so Back closes an open search
 * first. showCourseInfo is the CourseInfoHost method that presents a lesson in a bottom dialog.
 */
package com.pelneto.sample.gallery.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.gallery.fragments.BusinessFragment;
import com.pelneto.sample.gallery.fragments.ChildrenFragment;
import com.pelneto.sample.gallery.fragments.ComputerFragment;
import com.pelneto.sample.gallery.fragments.CourseInfoHost;
import com.pelneto.sample.gallery.fragments.DesignFragment;
import com.pelneto.sample.gallery.fragments.FamilyFragment;
import com.pelneto.sample.gallery.fragments.HealthyFragment;
import com.pelneto.sample.gallery.fragments.ITFragment;
import com.pelneto.sample.gallery.fragments.LanguageFragment;
import com.pelneto.sample.gallery.fragments.LearnFragment;
import com.pelneto.sample.gallery.fragments.LifeFragment;
import com.pelneto.sample.gallery.fragments.MarketingFragment;
import com.pelneto.sample.gallery.fragments.PhotographerFragment;
import com.pelneto.sample.gallery.fragments.SaleFragment;
import com.pelneto.sample.gallery.fragments.YourCourseFragment;
import com.pelneto.sample.gallery.model.CourseLesson;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SearchTextCustom;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;

import org.apache.commons.lang3.text.WordUtils;

public class NavigationCourseActivity extends BaseActivity implements CourseInfoHost {
    /**
     * Built in onCreate and reused by onSupportNavigateUp, so the toolbar and the up action agree
     * on which destinations count as top-level.
     */
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * These four fields are filled by NavigationCourseActivity_ViewBinding, which looks each view
     * up by its id and fails if the view is missing.
     */
    @BindView(R.id.search_view)
    MaterialSearchView searchView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    /**
     * Assigned in onCreate; updateDataSearch checks it for null before use.
     */
    NavController navController;
    /**
     * Created on the first text change from either search widget and then shared, so both widgets
     * drive the same instance and the same updateDataSearch callback.
     */
    private SearchTextCustom searchTextCustom;
    /**
     * True while the MaterialSearchView is closed. The search-view listener and onKeyDown keep it
     * current, and onKeyDown reads it to decide whether Back closes the search or goes to the
     * superclass.
     */
    private boolean isSearchClosed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_course);
        // Must run before NavigationUI.setupActionBarWithNavController, which sets the title and
        // the up icon through the support action bar.
        setSupportActionBar(toolbar);
        // The MaterialSearchView starts hidden, and the drawer-close listener hides it again.
        searchView.setVisibility(View.GONE);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_your_course,
                R.id.nav_language,
                R.id.nav_marketing,
                R.id.nav_computer,
                R.id.nav_desgin,
                R.id.nav_business,
                R.id.nav_learn,
                R.id.nav_sale,
                R.id.nav_it,
                R.id.nav_healthy,
                R.id.nav_life,
                R.id.nav_children,
                R.id.nav_family,
                R.id.nav_photographer)
                .setDrawerLayout(drawer)
                .build();
        // The lookup needs setContentView to have placed nav_host_fragment first.
        // onSupportNavigateUp repeats the same lookup.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Because the drawer is set in the configuration, the toolbar shows the drawer icon on
        // every listed destination and an up arrow everywhere else.
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        // A null tint list stops NavigationView from recolouring the menu icons, so they draw in
        // their own colours.
        navigationView.setItemIconTintList(null);
        // Selecting a drawer item now navigates to the destination with the same id and highlights
        // that item.
        NavigationUI.setupWithNavController(navigationView, navController);

        // Attaches the MaterialSearchView listeners, so searchView and toolbar must already be
        // bound.
        event();
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Each drawer close hides the MaterialSearchView and calls closeSearch, so the
                // widget is left closed and invisible whatever state it was in.
                searchView.setVisibility(View.GONE);
                searchView.closeSearch();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lesson, menu);
        // The toolbar SearchView is the action view of action_search. The local searchView below
        // is this widget, not the MaterialSearchView field it shadows.
        MenuItem item = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        // If the menu has no action_search item, or the item has no action view, no search
        // listener is attached.
        if (item != null) {
            searchView = (SearchView) item.getActionView();
        }
        if (searchView != null) {
            // Links the widget to this activity's searchable configuration, taken from
            // SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("Tìm Kiếm - Gõ dấu");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submission to the SearchView's default handling;
                    // results are driven by text changes instead.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Lazily creates the shared SearchTextCustom. event() makes the same check, so
                    // whichever widget changes its text first creates the instance.
                    if (searchTextCustom == null) {
                        searchTextCustom = new SearchTextCustom() {
                            @Override
                            public void onSearch(String keySearch) {
                                updateDataSearch(keySearch);
                            }
                        };
                    }
                    // Every change, including clearing the box to an empty string, is passed on as
                    // the new key.
                    searchTextCustom.setSearchKey(newText);
                    return false;
                }
            });
        }
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // navigateUp opens the drawer on a top-level destination and pops the back stack anywhere
        // else. The superclass handles up only if navigateUp does nothing.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Builds a bottom dialog describing lesson. It shows the name with each word capitalised, the
     * HTML content rendered, and a line with the unit count and duration; for example, countUnits
     * 12 and longTime "3h" give "Số bài học: 12 - Thời gian: 3h". Cancel dismisses the dialog. OK
     * copies Constant.COUPON to the clipboard, shows a toast and opens lesson.link.
     */
    public void showCourseInfo(final CourseLesson lesson) {
        LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout params of the XML root are not applied;
        // BottomDialog receives the view as its custom content.
        View view = inflator.inflate(R.layout.bottomdialog_course_info_layout, null);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnOk = view.findViewById(R.id.btnOK);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvCoupon = view.findViewById(R.id.tvCoupon);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvTime = view.findViewById(R.id.tvTime);
        tvDescription.setText(lesson.longDescription);
        tvContent.setText(CommonUtil.fromHtml(lesson.content));
        // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word and
        // leaves the other letters as they are, so "java basics" becomes "Java Basics".
        tvName.setText(WordUtils.capitalize(lesson.name));
        tvTime.setText("Số bài học: " + lesson.countUnits + " - Thời gian: " + lesson.longTime);
        tvCoupon.setText(CommonUtil.fromHtml("Coupon <span style=\"color: #ff0000;\"><strong>SAMPLECOUPON.EXAMPLE</strong></span> để giảm gi&aacute; 10-40%"));
        // Declared final so both button listeners below can dismiss this same instance.
        final BottomDialog pageDialog = new BottomDialog.Builder(this)
                .setCustomView(view)
                .show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing is skipped once the activity is finishing.
                if (!isFinishing()) {
                    pageDialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage permission is requested first, whether or not the activity is finishing.
                CommonUtil.verifyStoragePermissions(NavigationCourseActivity.this);
                if (!isFinishing()) {
                    if (pageDialog != null) {
                        pageDialog.dismiss();
                        // The steps run in order: the dialog closes, the coupon goes to the
                        // clipboard, the toast confirms it, and then lesson.link opens through
                        // ACTION_VIEW.
                        CommonUtil.copyClipBoard(NavigationCourseActivity.this, getString(R.string.str_copy), Constant.COUPON, false);
                        Toast.makeText(NavigationCourseActivity.this, "Coupon " + Constant.COUPON + " đã được sao chép, vui lòng dán vô \"Mã giảm giá\" để nhận khuyến mãi 10-40% khóa học.", Toast.LENGTH_LONG).show();
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(lesson.link));
                        startActivity(browse);
                    }
                }
            }
        });
    }

    /**
     * Wires the MaterialSearchView so its text feeds the same SearchTextCustom as the toolbar
     * SearchView. It also keeps isSearchClosed in step with the view's open state.
     */
    private void event() {
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (searchTextCustom == null) {
                    searchTextCustom = new SearchTextCustom() {
                        @Override
                        public void onSearch(String keySearch) {
                            updateDataSearch(keySearch);
                        }
                    };
                }
                searchTextCustom.setSearchKey(newText);
                return false;
            }
        });
        // The shown and closed events keep isSearchClosed current. Closing also calls
        // updateDataSearch with an empty key, so the current screen runs its lesson search with an
        // empty keyword.
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                isSearchClosed = false;
            }

            @Override
            public void onSearchViewClosed() {
                isSearchClosed = true;
                updateDataSearch("");
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                }
            });
        }
    }

    /**
     * Runs keyWord against the category screen now showing. The current destination's id decides
     * which fragment class the first child of the NavHostFragment is cast to, and that fragment's
     * executeLessonSearch receives this activity and the keyword. The method returns without
     * effect if the controller, its destination or the host is missing. A destination not listed
     * in the switch does nothing. Each case needs the first child to match its destination; on
     * nav_it, for example, a child that is not an ITFragment makes the cast throw
     * ClassCastException.
     */
    private void updateDataSearch(String keyWord) {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navController == null || navController.getCurrentDestination() == null || navHostFragment == null) return;
        switch (navController.getCurrentDestination().getId()) {
            case R.id.nav_your_course:
                YourCourseFragment courseFragment = (YourCourseFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (courseFragment != null) {
                    courseFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_language:
                LanguageFragment languageFragment = (LanguageFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (languageFragment != null) {
                    languageFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_marketing:
                MarketingFragment marketingFragment = (MarketingFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (marketingFragment != null) {
                    marketingFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_computer:
                ComputerFragment computerFragment = (ComputerFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (computerFragment != null) {
                    computerFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_desgin:
                DesignFragment designFragment = (DesignFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (designFragment != null) {
                    designFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_business:
                BusinessFragment businessFragment = (BusinessFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (businessFragment != null) {
                    businessFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_learn:
                LearnFragment learnFragment = (LearnFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (learnFragment != null) {
                    learnFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_sale:
                SaleFragment saleFragment = (SaleFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (saleFragment != null) {
                    saleFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_it:
                ITFragment itFragment = (ITFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (itFragment != null) {
                    itFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_healthy:
                HealthyFragment healthyFragment = (HealthyFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (healthyFragment != null) {
                    healthyFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_life:
                LifeFragment lifeFragment = (LifeFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (lifeFragment != null) {
                    lifeFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_children:
                ChildrenFragment childrenFragment = (ChildrenFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (childrenFragment != null) {
                    childrenFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_family:
                FamilyFragment familyFragment = (FamilyFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (familyFragment != null) {
                    familyFragment.executeLessonSearch(this, keyWord);
                }
                break;
            case R.id.nav_photographer:
                PhotographerFragment photographerFragment = (PhotographerFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                if (photographerFragment != null) {
                    photographerFragment.executeLessonSearch(this, keyWord);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the MaterialSearchView is open only closes the search. It returns false
        // without calling the superclass, so that press does not leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isSearchClosed) {
            searchView.closeSearch();
            isSearchClosed = true;
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
