/*
 * Binds SearchLessonActivity's seven view fields by layout id and attaches a click listener to
 * ivBack that calls onBack. Every lookup throws if its view is absent or of the wrong type. unbind
 * nulls the fields, detaches the ivBack listener, and throws if it is called a second time.
 */
package com.pelneto.sample.gallery.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pelneto.sample.R;

public class SearchLessonActivity_ViewBinding implements Unbinder {

    private SearchLessonActivity target;

    public SearchLessonActivity_ViewBinding(SearchLessonActivity target) {
        // Searches the activity window's decor view, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }


    public SearchLessonActivity_ViewBinding(SearchLessonActivity target, View source) {
        this.target = target;

        target.rcDetail = Utils.findRequiredViewAsType(source, R.id.rcDetail, "field 'rcDetail'", RecyclerView.class);
        target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
        target.progressLoadData = Utils.findRequiredViewAsType(source, R.id.dp_test_case, "field 'progressLoadData'", DonutProgress.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
        View view;
        // "method 'onBack'" is the description used in the exception if ivBack is not in the
        // layout.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBack'");
        // Kept in a field so unbind can remove the click listener later.
        ivBackView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so a rapid double
        // tap does not call onBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        SearchLessonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind call fail at the check above.
        this.target = null;

        target.rcDetail = null;
        target.imgView = null;
        target.progressLoadData = null;
        target.etSearch = null;
        target.searchView = null;
        target.toolbar = null;
        target.toolbarContainer = null;

        // The listener is detached before the reference is dropped, so a later tap on ivBack no
        // longer reaches the cleared activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
    /**
     * Holds the ivBack view from the constructor until unbind.
     */
    private View ivBackView;
}
