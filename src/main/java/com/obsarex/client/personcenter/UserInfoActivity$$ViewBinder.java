/*
 * Connects UserInfoActivity to its layout. bind looks up each view the activity declares by
 * resource id, casts it to the type of its field and stores it there. For each view that takes
 * taps, it also installs a listener that forwards the click to the activity's single onClick
 * handler. unbind clears the same 25 fields, so the activity stops holding the widgets. bind must
 * run after the layout has been set, because every lookup here is a required one.
 */
package com.obsarex.client.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets this binder fill UserInfoActivity or a subclass of it. It writes the
 * activity's package-private fields directly, which only works because both classes sit in the
 * same package.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in a fixed order. findRequiredView is the library's required lookup, which
   * fails instead of returning null, so a view missing from the layout stops binding at that point
   * and leaves the later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener must therefore come right
    // after its own lookup: moved below the next findRequiredView, it would attach to the wrong
    // widget.
    View view;
    // The description names both the field and the click method, so a failure report says which
    // binding lacked its view. The same id goes to castView, so a wrong widget type is reported
    // against that id too.
    view = finder.findRequiredView(source, R.id.imgBtn_right_button_reorder, "field 'backImgBtn' and method 'onClick'");
    target.backImgBtn = finder.castView(view, R.id.imgBtn_right_button_reorder, "field 'backImgBtn'");
    // ButterKnife's DebouncingOnClickListener drops clicks that come in quick succession. A double
    // tap on the back or edit/save button therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick, which branches on the view id. A new
        // clickable view needs its id handled there as well as a listener here.
        target.onClick(p0);
      }
    });
    // Views with no click method, such as the title, the text fields and the value labels, are
    // only looked up and stored.
    view = finder.findRequiredView(source, R.id.tv_right_button_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_right_button_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.btn_right_button_action, "field 'finishBtn' and method 'onClick'");
    target.finishBtn = finder.castView(view, R.id.btn_right_button_action, "field 'finishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_user_info_head, "field 'headCiv' and method 'onClick'");
    target.headCiv = finder.castView(view, R.id.civ_user_info_head, "field 'headCiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_user_info_account, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.et_user_info_account, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.et_user_info_name, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.et_user_info_name, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.et_user_info_age, "field 'ageEt'");
    target.ageEt = finder.castView(view, R.id.et_user_info_age, "field 'ageEt'");
    view = finder.findRequiredView(source, R.id.et_user_info_phone, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.et_user_info_phone, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.et_user_info_email, "field 'emailEt'");
    target.emailEt = finder.castView(view, R.id.et_user_info_email, "field 'emailEt'");
    view = finder.findRequiredView(source, R.id.tv_user_info_address, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.tv_user_info_address, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.rl_user_info_address, "field 'addressRl' and method 'onClick'");
    target.addressRl = finder.castView(view, R.id.rl_user_info_address, "field 'addressRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two radio buttons get click listeners because the activity records the chosen sex from
    // the click, not from a checked-change callback.
    view = finder.findRequiredView(source, R.id.rBtn_user_info_male, "field 'maleRBtn' and method 'onClick'");
    target.maleRBtn = finder.castView(view, R.id.rBtn_user_info_male, "field 'maleRBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rBtn_user_info_female, "field 'femaleRBtn' and method 'onClick'");
    target.femaleRBtn = finder.castView(view, R.id.rBtn_user_info_female, "field 'femaleRBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_info_date_of_birth, "field 'birthdayTV'");
    target.birthdayTV = finder.castView(view, R.id.tv_user_info_date_of_birth, "field 'birthdayTV'");
    view = finder.findRequiredView(source, R.id.rl_user_info_date_of_birth, "field 'birthdayRL' and method 'onClick'");
    target.birthdayRL = finder.castView(view, R.id.rl_user_info_date_of_birth, "field 'birthdayRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_info_id_type, "field 'idTypeTV'");
    target.idTypeTV = finder.castView(view, R.id.tv_user_info_id_type, "field 'idTypeTV'");
    view = finder.findRequiredView(source, R.id.rl_user_info_id_type, "field 'idTypeRL' and method 'onClick'");
    target.idTypeRL = finder.castView(view, R.id.rl_user_info_id_type, "field 'idTypeRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_user_info_id_number, "field 'idNumberET'");
    target.idNumberET = finder.castView(view, R.id.et_user_info_id_number, "field 'idNumberET'");
    view = finder.findRequiredView(source, R.id.tv_user_info_registered_permanent_residence, "field 'registeredPermanentResidenceTV'");
    target.registeredPermanentResidenceTV = finder.castView(view, R.id.tv_user_info_registered_permanent_residence, "field 'registeredPermanentResidenceTV'");
    view = finder.findRequiredView(source, R.id.rl_user_info_registered_permanent_residence, "field 'registeredPermanentResidenceRL' and method 'onClick'");
    target.registeredPermanentResidenceRL = finder.castView(view, R.id.rl_user_info_registered_permanent_residence, "field 'registeredPermanentResidenceRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_info_marital_status, "field 'maritalStatusTV'");
    target.maritalStatusTV = finder.castView(view, R.id.tv_user_info_marital_status, "field 'maritalStatusTV'");
    view = finder.findRequiredView(source, R.id.rl_user_info_marital_status, "field 'maritalStatusRL' and method 'onClick'");
    target.maritalStatusRL = finder.castView(view, R.id.rl_user_info_marital_status, "field 'maritalStatusRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_user_info_high, "field 'heightEt'");
    target.heightEt = finder.castView(view, R.id.et_user_info_high, "field 'heightEt'");
    // The phone and email bind buttons are the last clickable views bound. The activity may later
    // make bindEmailBtn non-clickable, and then this listener no longer receives its taps.
    view = finder.findRequiredView(source, R.id.btn_user_info_phone, "field 'bindPhoneBtn' and method 'onClick'");
    target.bindPhoneBtn = finder.castView(view, R.id.btn_user_info_phone, "field 'bindPhoneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_user_info_email, "field 'bindEmailBtn' and method 'onClick'");
    target.bindEmailBtn = finder.castView(view, R.id.btn_user_info_email, "field 'bindEmailBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind set, in the same order, so the activity's fields no longer hold
   * the widgets. The click listeners are not removed and stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.backImgBtn = null;
    target.titleTv = null;
    target.finishBtn = null;
    target.headCiv = null;
    target.accountEt = null;
    target.nameEt = null;
    target.ageEt = null;
    target.phoneEt = null;
    target.emailEt = null;
    target.addressTv = null;
    target.addressRl = null;
    target.maleRBtn = null;
    target.femaleRBtn = null;
    target.birthdayTV = null;
    target.birthdayRL = null;
    target.idTypeTV = null;
    target.idTypeRL = null;
    target.idNumberET = null;
    target.registeredPermanentResidenceTV = null;
    target.registeredPermanentResidenceRL = null;
    target.maritalStatusTV = null;
    target.maritalStatusRL = null;
    target.heightEt = null;
    target.bindPhoneBtn = null;
    target.bindEmailBtn = null;
  }
}
