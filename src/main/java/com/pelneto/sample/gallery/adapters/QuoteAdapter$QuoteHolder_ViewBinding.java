/*
 * Constructing it looks up the four views of a quote row by id and stores them in the holder's
 * fields; unbind() clears those fields again and may run only once per binding.
 */
package com.pelneto.sample.gallery.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.sample.R;

/**
 * Butter Knife binding that fills the holder's view fields from the inflated quote row.
 */
public class QuoteAdapter$QuoteHolder_ViewBinding implements Unbinder {
  private QuoteAdapter.QuoteHolder target;

  public QuoteAdapter$QuoteHolder_ViewBinding(QuoteAdapter.QuoteHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the row lacks this id or
    // the view has another type.
    target.txtQuote = Utils.findRequiredViewAsType(source, R.id.txt_quote, "field 'txtQuote'", TextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txt_author, "field 'txtAuthor'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.imgCopy = Utils.findRequiredViewAsType(source, R.id.img_copy, "field 'imgCopy'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuoteAdapter.QuoteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind() call fail at the check above.
    this.target = null;

    target.txtQuote = null;
    target.txtAuthor = null;
    target.txtDate = null;
    target.imgCopy = null;
  }
}
