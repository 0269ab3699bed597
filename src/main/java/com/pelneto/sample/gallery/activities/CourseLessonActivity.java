/*
 * Presents thirteen course categories as swipeable tabs and shows a bottom-sheet summary of a
 * single course. onCreate sets the layout and calls setupViewPager. That method creates one
 * fragment per category, registers each with its localized title in a fixed order, and links the
 * pager to the tab strip. showCourseInfo fills a dialog from a CourseLesson. Its OK button copies
 * Constant.COUPON to the clipboard and opens the course link in another app, while Cancel only
 * closes it. The search icon starts SearchCourseActivity.
 */
package com.pelneto.sample.gallery.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.gallery.adapters.ViewPagerTablayoutAdapter;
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
import com.pelneto.sample.gallery.model.CourseLesson;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;

import org.apache.commons.lang3.text.WordUtils;

public class CourseLessonActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CourseInfoHost {

  /**
   * Filled by CourseLessonActivity_ViewBinding; both must already be assigned when setupViewPager
   * runs, because it dereferences them directly.
   */
  @BindView(R.id.tabs) TabLayout tabLayout;
  @BindView(R.id.viewpager) ViewPager viewPager;

  public ViewPagerTablayoutAdapter adapter;
  /**
   * Category codes follow the order in which setupViewPager adds the tabs, so each code is one
   * more than its pager position: COURSE_LANGUAGE 1 is position 0 and COURSE_PHOTOGRAPHER 13 is
   * position 12.
   */
  public static final int COURSE_LANGUAGE = 1;
  public static final int COURSE_MARKETING = 2;
  public static final int COURSE_COMPUTER = 3;
  public static final int COURSE_DESIGN = 4;
  public static final int COURSE_BUSINESS = 5;
  public static final int COURSE_LEARN = 6;
  public static final int COURSE_SALE = 7;
  public static final int COURSE_IT = 8;
  public static final int COURSE_HEALTHY = 9;
  public static final int COURSE_LIFE = 10;
  public static final int COURSE_CHILDREN = 11;
  public static final int COURSE_FAMILY = 12;
  public static final int COURSE_PHOTOGRAPHER = 13;

  /**
   * One reference per page fragment, all assigned in setupViewPager; they stay null until that
   * method has run.
   */
  public LanguageFragment languageFragment;
  public MarketingFragment marketingFragment;
  public ComputerFragment computerFragment;
  public DesignFragment designFragment;
  public BusinessFragment businessFragment;
  public LearnFragment learnFragment;
  public SaleFragment saleFragment;
  public ITFragment itFragment;
  public HealthyFragment healthyFragment;
  public LifeFragment lifeFragment;
  public ChildrenFragment childrenFragment;
  public FamilyFragment familyFragment;
  public PhotographerFragment photographerFragment;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_course_lesson);
    setupViewPager(viewPager);
  }

  private void setupViewPager(ViewPager viewPager) {
    // The adapter is built on this activity's support FragmentManager, which owns the page
    // fragments.
    adapter = new ViewPagerTablayoutAdapter(getSupportFragmentManager());
    languageFragment = new LanguageFragment();
    marketingFragment = new MarketingFragment();
    computerFragment = new ComputerFragment();
    designFragment = new DesignFragment();
    businessFragment = new BusinessFragment();
    learnFragment = new LearnFragment();
    saleFragment = new SaleFragment();
    itFragment = new ITFragment();
    healthyFragment = new HealthyFragment();
    lifeFragment = new LifeFragment();
    childrenFragment = new ChildrenFragment();
    familyFragment = new FamilyFragment();
    photographerFragment = new PhotographerFragment();
    // The order of these calls fixes both the tab order and the pager positions, and must stay in
    // step with the COURSE_ codes above.
    adapter.addFragment(languageFragment, getString(R.string.cource_language));
    adapter.addFragment(marketingFragment, getString(R.string.cource_marketing));
    adapter.addFragment(computerFragment, getString(R.string.cource_computer));
    adapter.addFragment(designFragment, getString(R.string.cource_desgin));
    adapter.addFragment(businessFragment, getString(R.string.cource_business));
    adapter.addFragment(learnFragment, getString(R.string.cource_learn));
    adapter.addFragment(saleFragment, getString(R.string.cource_sale));
    adapter.addFragment(itFragment, getString(R.string.cource_it));
    adapter.addFragment(healthyFragment, getString(R.string.cource_healthy));
    adapter.addFragment(lifeFragment, getString(R.string.cource_life));
    adapter.addFragment(childrenFragment, getString(R.string.cource_children));
    adapter.addFragment(familyFragment, getString(R.string.cource_family));
    adapter.addFragment(photographerFragment, getString(R.string.cource_photographer));
    viewPager.setAdapter(adapter);
    // A limit of 13 covers the at most 12 pages that can lie on either side of the current one, so
    // every page is kept alive and none is torn down while swiping.
    viewPager.setOffscreenPageLimit(13);
    // Builds one tab per adapter page, labelled from the adapter's page titles, and keeps the
    // selected tab and the pager position in sync in both directions.
    tabLayout.setupWithViewPager(viewPager);
    viewPager.addOnPageChangeListener(this);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_course_lesson, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * This activity is registered as its own page listener in setupViewPager, but all three
   * callbacks are empty, so page changes trigger nothing here.
   */
  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {

  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  /**
   * Builds and shows a bottom dialog for one course. The layout is inflated with a null parent, so
   * its root layout parameters are not resolved against any container, and the BottomDialog then
   * hosts it as its custom view.
   */
  public void showCourseInfo(final CourseLesson courseLesson) {
    LayoutInflater inflater =
        (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.bottomdialog_course_info_layout, null);
    Button btnCancel = view.findViewById(R.id.btnCancel);
    Button btnOK = view.findViewById(R.id.btnOK);

    TextView tvDescription = view.findViewById(R.id.tvDescription);
    TextView tvContent = view.findViewById(R.id.tvContent);
    TextView tvName = view.findViewById(R.id.tvName);
    TextView tvTime = view.findViewById(R.id.tvTime);
    TextView tvCoupon = view.findViewById(R.id.tvCoupon);
    tvDescription.setText(courseLesson.longDescription);
    tvContent.setText(CommonUtil.fromHtml(courseLesson.content));
    // WordUtils.capitalize upper-cases the first letter of each whitespace-separated word and
    // leaves the other letters alone, so "java for beginners" becomes "Java For Beginners".
    tvName.setText(WordUtils.capitalize(courseLesson.name));
    // The unit count and the duration are joined into one fixed-format line, with longTime
    // inserted as it is.
    tvTime.setText("Số bài học: " + courseLesson.countUnits + " - Thời gian: " + courseLesson.longTime);
    // The coupon line is fixed HTML passed through CommonUtil.fromHtml, so its colour and bold
    // markup appear as styled text.
    tvCoupon.setText(CommonUtil.fromHtml("Coupon <span style=\"color: #ff0000;\"><strong>SAMPLECODE.EXAMPLE</strong></span> để giảm gi&aacute; 10-40%"));
    // show() is called while building, so the dialog is already visible before the listeners below
    // are attached; both listeners capture this instance in order to dismiss it.
    final BottomDialog pageDialog = new BottomDialog.Builder(this)
        .setCustomView(view)
        .show();

    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Skips the dismiss once the activity is finishing, when the dialog's window may already
        // be going away.
        if (!isFinishing()) {
          pageDialog.dismiss();
        }
      }
    });

    btnOK.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Runs on every OK tap, before the finishing check, so the permission step starts even
        // when nothing below it runs.
        CommonUtil.verifyStoragePermissions(CourseLessonActivity.this);
        if (!isFinishing()) {
          if (pageDialog != null) {
            pageDialog.dismiss();
            // Order on OK: close the dialog, place Constant.COUPON on the clipboard under the
            // str_copy label, report it with a long toast, then hand courseLesson.link to
            // whichever app handles ACTION_VIEW for that URI.
            CommonUtil.copyClipBoard(CourseLessonActivity.this, getString(R.string.str_copy), Constant.COUPON,
                false);
            Toast.makeText(CourseLessonActivity.this, "Coupon " + Constant.COUPON + " đã được sao chép, vui lòng dán vô \"Mã giảm giá\" để nhận khuyến mãi 10-40% khóa học.",
                Toast.LENGTH_LONG).show();
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(courseLesson.link));
            startActivity(browserIntent);
          }
        }
      }
    });
  }

  /**
   * Wired to the imgSearch view by CourseLessonActivity_ViewBinding through a debouncing listener;
   * each accepted tap starts a new SearchCourseActivity.
   */
  @OnClick(R.id.imgSearch) public void onClick(View view) {
    Intent mIntent = new Intent(this, SearchCourseActivity.class);
    startActivity(mIntent);
  }
}
