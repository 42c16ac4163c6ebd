/*
 * Holds direct references to the views of the activity_kyc layout so callers can reach them
 * without repeated id lookups. The static inflate overloads build the view tree from
 * R.layout.activity_kyc and hand its root to bind. bind looks up each required child id under that
 * root in a fixed order and passes every found view to the constructor. If any lookup returns
 * null, bind stops at that id, turns it into its resource name and throws a NullPointerException,
 * so bind returns a binding only when every listed view was found. The root CoordinatorLayout is
 * exposed twice, as rootView and as coordinatorprofile, and once built the binding's fields are
 * final and never change.
 */
package com.rennovo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.rennovo.R;

/**
 * Implements ViewBinding so getRoot can be used wherever a generic binding is accepted; every view
 * field is public and final, so callers read them directly and cannot reassign them after
 * construction.
 */
public final class ActivityKycBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; when the binding comes from bind,
   * this field and coordinatorprofile refer to the same object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Like every child field filled by bind, this holds the view found under the id with the
   * matching snake_case name, here R.id.aadhaar_back1. The view's class in the layout must be
   * assignable to the declared class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout aadhaarBack1;

  @NonNull
  public final RelativeLayout aadhaarBackClick;

  @NonNull
  public final LinearLayout aadhaarBackHide;

  @NonNull
  public final AppCompatImageView aadhaarBackImg;

  @NonNull
  public final RelativeLayout aadhaarFront1;

  @NonNull
  public final RelativeLayout aadhaarFrontClick;

  @NonNull
  public final LinearLayout aadhaarFrontHide;

  @NonNull
  public final AppCompatImageView aadhaarFrontImg;

  /**
   * aadhaarVerify and the aadhaarverify field below differ only in letter case, yet they come from
   * different ids (R.id.aadhaar_verify and R.id.aadhaarverify) and have different types: an image
   * view here and a LinearLayout there.
   */
  @NonNull
  public final AppCompatImageView aadhaarVerify;

  /**
   * Container looked up from R.id.aadhaarverify, separate from aadhaarVerify above and from the
   * verifyAadhaar text view further down.
   */
  @NonNull
  public final LinearLayout aadhaarverify;

  /**
   * Material AppBarLayout found below the root; its class comes from the Material Components
   * library, which must stay a dependency for this class to compile.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bankIfsc;

  /**
   * Same case-only naming pair as aadhaarVerify: this image view comes from R.id.bank_verify,
   * while bankverify below is a LinearLayout from R.id.bankverify.
   */
  @NonNull
  public final AppCompatImageView bankVerify;

  /**
   * bankpassbookClick and bankpassbookClick1 are two distinct RelativeLayouts from
   * R.id.bankpassbook_click and R.id.bankpassbook_click1. The trailing digit is part of the id,
   * not an index into any collection, and the same pattern recurs for the gst, pan, passport,
   * profile and shop groups.
   */
  @NonNull
  public final RelativeLayout bankpassbookClick;

  @NonNull
  public final RelativeLayout bankpassbookClick1;

  @NonNull
  public final LinearLayout bankpassbookHide;

  @NonNull
  public final AppCompatImageView bankpassbookImg;

  @NonNull
  public final LinearLayout bankverify;

  /**
   * Declared as a plain TextView, so the layout may use a TextView or any subclass, such as
   * Button, under R.id.btn_upload. Only TextView methods are reachable through this field without
   * a cast.
   */
  @NonNull
  public final TextView btnUpload;

  @NonNull
  public final AppCompatImageView calender;

  /**
   * camera1 through camera8 are eight separate image view fields, one per numbered id R.id.camera1
   * to R.id.camera8. They are not kept in an array, so code that treats them as a set must name
   * each one.
   */
  @NonNull
  public final AppCompatImageView camera1;

  @NonNull
  public final AppCompatImageView camera2;

  @NonNull
  public final AppCompatImageView camera3;

  @NonNull
  public final AppCompatImageView camera4;

  @NonNull
  public final AppCompatImageView camera5;

  @NonNull
  public final AppCompatImageView camera6;

  @NonNull
  public final AppCompatImageView camera7;

  @NonNull
  public final AppCompatImageView camera8;

  /**
   * caption1 to caption8 follow the same one-field-per-numbered-id pattern as the camera fields,
   * as do text1 to text8 further down. The numbers match by name only; nothing in this class ties
   * cameraN, captionN and textN together.
   */
  @NonNull
  public final TextView caption1;

  @NonNull
  public final TextView caption2;

  @NonNull
  public final TextView caption3;

  @NonNull
  public final TextView caption4;

  @NonNull
  public final TextView caption5;

  @NonNull
  public final TextView caption6;

  @NonNull
  public final TextView caption7;

  @NonNull
  public final TextView caption8;

  @NonNull
  public final CardView cardView;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is the same
   * CoordinatorLayout as rootView. A child lookup could not return it, because
   * ViewBindings.findChildViewById searches only beneath the root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorprofile;

  /**
   * Image view from R.id.email_verify; emailverify below is a different view, a LinearLayout from
   * R.id.emailverify.
   */
  @NonNull
  public final AppCompatImageView emailVerify;

  @NonNull
  public final LinearLayout emailverify;

  /**
   * gstClick and gstClick1 are distinct RelativeLayouts from R.id.gst_click and R.id.gst_click1,
   * matching the two-container pattern of the bank passbook, pan, passport, profile and shop
   * groups.
   */
  @NonNull
  public final RelativeLayout gstClick;

  @NonNull
  public final RelativeLayout gstClick1;

  @NonNull
  public final LinearLayout gstHide;

  @NonNull
  public final AppCompatImageView gstImg;

  @NonNull
  public final AppCompatImageView gstVerify;

  @NonNull
  public final LinearLayout gstverify;

  /**
   * The input* fields are EditText views and the inputLayout* fields are TextInputLayout views,
   * each found under its own id. This class does not link any EditText to any TextInputLayout, so
   * any pairing between them comes from the layout file, not from here.
   */
  @NonNull
  public final EditText inputAadhaarnumber;

  @NonNull
  public final EditText inputAddress;

  @NonNull
  public final EditText inputBank;

  @NonNull
  public final EditText inputCity;

  @NonNull
  public final EditText inputDistrict;

  @NonNull
  public final EditText inputDob;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputFirstname;

  @NonNull
  public final EditText inputGst;

  @NonNull
  public final EditText inputIfsc;

  @NonNull
  public final EditText inputLastname;

  /**
   * TextInputLayout from the Material library, looked up by its own id R.id.input_layout_aadhaar.
   * TextInputLayout methods such as setError are reachable through this field, not through the
   * EditText fields.
   */
  @NonNull
  public final TextInputLayout inputLayoutAadhaar;

  @NonNull
  public final TextInputLayout inputLayoutAddress;

  @NonNull
  public final TextInputLayout inputLayoutBank;

  @NonNull
  public final TextInputLayout inputLayoutCity;

  @NonNull
  public final TextInputLayout inputLayoutDistrict;

  @NonNull
  public final TextInputLayout inputLayoutDob;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextInputLayout inputLayoutFirstname;

  @NonNull
  public final TextInputLayout inputLayoutGst;

  @NonNull
  public final TextInputLayout inputLayoutIfsc;

  @NonNull
  public final TextInputLayout inputLayoutLastname;

  /**
   * Fields, constructor parameters and bind's lookups all follow the same alphabetical order by
   * name, which is why the inputLayout* block sits between inputLastname and inputMiddlename.
   */
  @NonNull
  public final TextInputLayout inputLayoutMiddlename;

  @NonNull
  public final TextInputLayout inputLayoutMobile;

  @NonNull
  public final TextInputLayout inputLayoutOutletname;

  @NonNull
  public final TextInputLayout inputLayoutPan;

  @NonNull
  public final TextInputLayout inputLayoutPincode;

  @NonNull
  public final TextInputLayout inputLayoutState;

  @NonNull
  public final TextInputLayout inputLayoutVoter;

  /**
   * The input* EditTexts resume here after the inputLayout* block because "inputM" sorts after
   * "inputL".
   */
  @NonNull
  public final EditText inputMiddlename;

  @NonNull
  public final EditText inputMobile;

  @NonNull
  public final EditText inputOutletname;

  @NonNull
  public final EditText inputPan;

  @NonNull
  public final EditText inputPincode;

  @NonNull
  public final EditText inputState;

  @NonNull
  public final EditText inputVoter;

  @NonNull
  public final LinearLayout kycDetails;

  @NonNull
  public final TextView kycReason;

  @NonNull
  public final TextView kycStatus;

  @NonNull
  public final LinearLayout kycTop;

  /**
   * Typed only as View, the most general class, so any view class under R.id.kyc_view1 satisfies
   * the lookup, and only View methods are available without a cast.
   */
  @NonNull
  public final View kycView1;

  /**
   * Typed as LinearLayout under R.id.logout; anything set on this field, such as a click listener,
   * applies to that container view itself.
   */
  @NonNull
  public final LinearLayout logout;

  /**
   * Image view from R.id.mob_verify; its nearby container is named mobileverify, not mobverify, so
   * this pair breaks the exact case-only pattern of the other verify fields.
   */
  @NonNull
  public final AppCompatImageView mobVerify;

  @NonNull
  public final LinearLayout mobileverify;

  @NonNull
  public final RelativeLayout panClick;

  @NonNull
  public final RelativeLayout panClick1;

  @NonNull
  public final LinearLayout panHide;

  @NonNull
  public final AppCompatImageView panImg;

  @NonNull
  public final AppCompatImageView panVerify;

  @NonNull
  public final LinearLayout panverify;

  /**
   * The passport, profile and shop groups each have click, click1, hide and img views. Unlike the
   * aadhaar, bank, email, gst, pan and voter groups, they have no *Verify image or *verify
   * container in this class.
   */
  @NonNull
  public final RelativeLayout passportClick;

  @NonNull
  public final RelativeLayout passportClick1;

  @NonNull
  public final LinearLayout passportHide;

  @NonNull
  public final AppCompatImageView passportImg;

  @NonNull
  public final RelativeLayout profileClick;

  @NonNull
  public final RelativeLayout profileClick1;

  @NonNull
  public final LinearLayout profileHide;

  @NonNull
  public final AppCompatImageView profileImg;

  @NonNull
  public final RelativeLayout relativeKyc;

  /**
   * Plain android.widget.ScrollView found under R.id.scroll; it is a descendant of the root, not
   * the root itself.
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final RelativeLayout shopClick;

  @NonNull
  public final RelativeLayout shopClick1;

  @NonNull
  public final LinearLayout shopHide;

  @NonNull
  public final AppCompatImageView shopImg;

  /**
   * text1 to text8 are numbered TextViews stored one field each, like the camera and caption
   * fields.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final AppCompatImageView thumb;

  /**
   * The androidx.appcompat Toolbar, not android.widget.Toolbar. The layout must use this class, or
   * a subclass, under R.id.toolbar, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * verifyAadhaar through verifyVoter are TextViews from verify_* ids, a third naming family
   * beside the *Verify image views and the *verify containers. For example, verifyAadhaar,
   * aadhaarVerify and aadhaarverify are three different views.
   */
  @NonNull
  public final TextView verifyAadhaar;

  @NonNull
  public final TextView verifyBank;

  @NonNull
  public final TextView verifyEmail;

  @NonNull
  public final TextView verifyGst;

  @NonNull
  public final TextView verifyMob;

  @NonNull
  public final TextView verifyPan;

  @NonNull
  public final TextView verifyVoter;

  @NonNull
  public final AppCompatImageView voterVerify;

  /**
   * Last field in alphabetical order and the last constructor argument. bind looks it up last, so
   * when several views are missing, this one is reported only if all earlier ones were found.
   */
  @NonNull
  public final LinearLayout voterverify;

  public ActivityKycBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout aadhaarBack1, @NonNull RelativeLayout aadhaarBackClick,
      @NonNull LinearLayout aadhaarBackHide, @NonNull AppCompatImageView aadhaarBackImg,
      @NonNull RelativeLayout aadhaarFront1, @NonNull RelativeLayout aadhaarFrontClick,
      @NonNull LinearLayout aadhaarFrontHide, @NonNull AppCompatImageView aadhaarFrontImg,
      @NonNull AppCompatImageView aadhaarVerify, @NonNull LinearLayout aadhaarverify,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout bankIfsc,
      @NonNull AppCompatImageView bankVerify, @NonNull RelativeLayout bankpassbookClick,
      @NonNull RelativeLayout bankpassbookClick1, @NonNull LinearLayout bankpassbookHide,
      @NonNull AppCompatImageView bankpassbookImg, @NonNull LinearLayout bankverify,
      @NonNull TextView btnUpload, @NonNull AppCompatImageView calender,
      @NonNull AppCompatImageView camera1, @NonNull AppCompatImageView camera2,
      @NonNull AppCompatImageView camera3, @NonNull AppCompatImageView camera4,
      @NonNull AppCompatImageView camera5, @NonNull AppCompatImageView camera6,
      @NonNull AppCompatImageView camera7, @NonNull AppCompatImageView camera8,
      @NonNull TextView caption1, @NonNull TextView caption2, @NonNull TextView caption3,
      @NonNull TextView caption4, @NonNull TextView caption5, @NonNull TextView caption6,
      @NonNull TextView caption7, @NonNull TextView caption8, @NonNull CardView cardView,
      @NonNull CoordinatorLayout coordinatorprofile, @NonNull AppCompatImageView emailVerify,
      @NonNull LinearLayout emailverify, @NonNull RelativeLayout gstClick,
      @NonNull RelativeLayout gstClick1, @NonNull LinearLayout gstHide,
      @NonNull AppCompatImageView gstImg, @NonNull AppCompatImageView gstVerify,
      @NonNull LinearLayout gstverify, @NonNull EditText inputAadhaarnumber,
      @NonNull EditText inputAddress, @NonNull EditText inputBank, @NonNull EditText inputCity,
      @NonNull EditText inputDistrict, @NonNull EditText inputDob, @NonNull EditText inputEmail,
      @NonNull EditText inputFirstname, @NonNull EditText inputGst, @NonNull EditText inputIfsc,
      @NonNull EditText inputLastname, @NonNull TextInputLayout inputLayoutAadhaar,
      @NonNull TextInputLayout inputLayoutAddress, @NonNull TextInputLayout inputLayoutBank,
      @NonNull TextInputLayout inputLayoutCity, @NonNull TextInputLayout inputLayoutDistrict,
      @NonNull TextInputLayout inputLayoutDob, @NonNull TextInputLayout inputLayoutEmail,
      @NonNull TextInputLayout inputLayoutFirstname, @NonNull TextInputLayout inputLayoutGst,
      @NonNull TextInputLayout inputLayoutIfsc, @NonNull TextInputLayout inputLayoutLastname,
      @NonNull TextInputLayout inputLayoutMiddlename, @NonNull TextInputLayout inputLayoutMobile,
      @NonNull TextInputLayout inputLayoutOutletname, @NonNull TextInputLayout inputLayoutPan,
      @NonNull TextInputLayout inputLayoutPincode, @NonNull TextInputLayout inputLayoutState,
      @NonNull TextInputLayout inputLayoutVoter, @NonNull EditText inputMiddlename,
      @NonNull EditText inputMobile, @NonNull EditText inputOutletname, @NonNull EditText inputPan,
      @NonNull EditText inputPincode, @NonNull EditText inputState, @NonNull EditText inputVoter,
      @NonNull LinearLayout kycDetails, @NonNull TextView kycReason, @NonNull TextView kycStatus,
      @NonNull LinearLayout kycTop, @NonNull View kycView1, @NonNull LinearLayout logout,
      @NonNull AppCompatImageView mobVerify, @NonNull LinearLayout mobileverify,
      @NonNull RelativeLayout panClick, @NonNull RelativeLayout panClick1,
      @NonNull LinearLayout panHide, @NonNull AppCompatImageView panImg,
      @NonNull AppCompatImageView panVerify, @NonNull LinearLayout panverify,
      @NonNull RelativeLayout passportClick, @NonNull RelativeLayout passportClick1,
      @NonNull LinearLayout passportHide, @NonNull AppCompatImageView passportImg,
      @NonNull RelativeLayout profileClick, @NonNull RelativeLayout profileClick1,
      @NonNull LinearLayout profileHide, @NonNull AppCompatImageView profileImg,
      @NonNull RelativeLayout relativeKyc, @NonNull ScrollView scroll,
      @NonNull RelativeLayout shopClick, @NonNull RelativeLayout shopClick1,
      @NonNull LinearLayout shopHide, @NonNull AppCompatImageView shopImg, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7,
      @NonNull TextView text8, @NonNull AppCompatImageView thumb, @NonNull Toolbar toolbar,
      @NonNull TextView verifyAadhaar, @NonNull TextView verifyBank, @NonNull TextView verifyEmail,
      @NonNull TextView verifyGst, @NonNull TextView verifyMob, @NonNull TextView verifyPan,
      @NonNull TextView verifyVoter, @NonNull AppCompatImageView voterVerify,
      @NonNull LinearLayout voterverify) {
    // rootView is assigned first; the remaining assignments follow the parameter order and do not
    // depend on one another.
    this.rootView = rootView;
    this.aadhaarBack1 = aadhaarBack1;
    this.aadhaarBackClick = aadhaarBackClick;
    this.aadhaarBackHide = aadhaarBackHide;
    this.aadhaarBackImg = aadhaarBackImg;
    this.aadhaarFront1 = aadhaarFront1;
    this.aadhaarFrontClick = aadhaarFrontClick;
    this.aadhaarFrontHide = aadhaarFrontHide;
    this.aadhaarFrontImg = aadhaarFrontImg;
    this.aadhaarVerify = aadhaarVerify;
    this.aadhaarverify = aadhaarverify;
    this.appBar = appBar;
    this.bankIfsc = bankIfsc;
    this.bankVerify = bankVerify;
    this.bankpassbookClick = bankpassbookClick;
    this.bankpassbookClick1 = bankpassbookClick1;
    this.bankpassbookHide = bankpassbookHide;
    this.bankpassbookImg = bankpassbookImg;
    this.bankverify = bankverify;
    this.btnUpload = btnUpload;
    this.calender = calender;
    this.camera1 = camera1;
    this.camera2 = camera2;
    this.camera3 = camera3;
    this.camera4 = camera4;
    this.camera5 = camera5;
    this.camera6 = camera6;
    this.camera7 = camera7;
    this.camera8 = camera8;
    this.caption1 = caption1;
    this.caption2 = caption2;
    this.caption3 = caption3;
    this.caption4 = caption4;
    this.caption5 = caption5;
    this.caption6 = caption6;
    this.caption7 = caption7;
    this.caption8 = caption8;
    this.cardView = cardView;
    // When called from bind, this receives the same root object as rootView above.
    this.coordinatorprofile = coordinatorprofile;
    this.emailVerify = emailVerify;
    this.emailverify = emailverify;
    this.gstClick = gstClick;
    this.gstClick1 = gstClick1;
    this.gstHide = gstHide;
    this.gstImg = gstImg;
    this.gstVerify = gstVerify;
    this.gstverify = gstverify;
    this.inputAadhaarnumber = inputAadhaarnumber;
    this.inputAddress = inputAddress;
    this.inputBank = inputBank;
    this.inputCity = inputCity;
    this.inputDistrict = inputDistrict;
    this.inputDob = inputDob;
    this.inputEmail = inputEmail;
    this.inputFirstname = inputFirstname;
    this.inputGst = inputGst;
    this.inputIfsc = inputIfsc;
    this.inputLastname = inputLastname;
    this.inputLayoutAadhaar = inputLayoutAadhaar;
    this.inputLayoutAddress = inputLayoutAddress;
    this.inputLayoutBank = inputLayoutBank;
    this.inputLayoutCity = inputLayoutCity;
    this.inputLayoutDistrict = inputLayoutDistrict;
    this.inputLayoutDob = inputLayoutDob;
    this.inputLayoutEmail = inputLayoutEmail;
    this.inputLayoutFirstname = inputLayoutFirstname;
    this.inputLayoutGst = inputLayoutGst;
    this.inputLayoutIfsc = inputLayoutIfsc;
    this.inputLayoutLastname = inputLayoutLastname;
    this.inputLayoutMiddlename = inputLayoutMiddlename;
    this.inputLayoutMobile = inputLayoutMobile;
    this.inputLayoutOutletname = inputLayoutOutletname;
    this.inputLayoutPan = inputLayoutPan;
    this.inputLayoutPincode = inputLayoutPincode;
    this.inputLayoutState = inputLayoutState;
    this.inputLayoutVoter = inputLayoutVoter;
    this.inputMiddlename = inputMiddlename;
    this.inputMobile = inputMobile;
    this.inputOutletname = inputOutletname;
    this.inputPan = inputPan;
    this.inputPincode = inputPincode;
    this.inputState = inputState;
    this.inputVoter = inputVoter;
    this.kycDetails = kycDetails;
    this.kycReason = kycReason;
    this.kycStatus = kycStatus;
    this.kycTop = kycTop;
    this.kycView1 = kycView1;
    this.logout = logout;
    this.mobVerify = mobVerify;
    this.mobileverify = mobileverify;
    this.panClick = panClick;
    this.panClick1 = panClick1;
    this.panHide = panHide;
    this.panImg = panImg;
    this.panVerify = panVerify;
    this.panverify = panverify;
    this.passportClick = passportClick;
    this.passportClick1 = passportClick1;
    this.passportHide = passportHide;
    this.passportImg = passportImg;
    this.profileClick = profileClick;
    this.profileClick1 = profileClick1;
    this.profileHide = profileHide;
    this.profileImg = profileImg;
    this.relativeKyc = relativeKyc;
    this.scroll = scroll;
    this.shopClick = shopClick;
    this.shopClick1 = shopClick1;
    this.shopHide = shopHide;
    this.shopImg = shopImg;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.thumb = thumb;
    this.toolbar = toolbar;
    this.verifyAadhaar = verifyAadhaar;
    this.verifyBank = verifyBank;
    this.verifyEmail = verifyEmail;
    this.verifyGst = verifyGst;
    this.verifyMob = verifyMob;
    this.verifyPan = verifyPan;
    this.verifyVoter = verifyVoter;
    this.voterVerify = voterVerify;
    this.voterverify = voterverify;
  }

  /**
   * Returns the stored CoordinatorLayout, which is the view inflate created, never the parent
   * passed to inflate.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With no parent, LayoutInflater has
   * nothing to build layout params from, so the root's layout_* attributes take effect only once
   * the view is placed in a container.
   */
  @NonNull
  public static ActivityKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_kyc and binds it, letting the caller choose whether the new root is
   * added to parent. When attachToParent is true, parent must be non-null, or parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivityKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when the caller asked to attach, so inflate returns the
    // layout's own root rather than parent. parent is still passed so the root gets layout params
    // built for that parent's type.
    View root = inflater.inflate(R.layout.activity_kyc, parent, false);
    // Attaches by hand only after inflation, so root keeps pointing at the CoordinatorLayout that
    // bind expects rather than at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the exception is thrown after
    // the new tree has already been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree, for example one inflated elsewhere. rootView must
   * be a CoordinatorLayout with every required id somewhere below it. Lookups run in the listed
   * order, and the first one that returns null ends the search.
   */
  @NonNull
  public static ActivityKycBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // The block ends in a return, so control reaches the lines after it only through one of the
    // breaks, with id still holding the lookup that failed.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. It returns null when rootView is not a ViewGroup or no match exists.
      id = R.id.aadhaar_back1;
      // The generic return type is inferred from this RelativeLayout variable, so a view of an
      // unrelated class under this id fails here with a ClassCastException rather than producing
      // null.
      RelativeLayout aadhaarBack1 = ViewBindings.findChildViewById(rootView, id);
      if (aadhaarBack1 == null) {
        break missingId;
      }

      id = R.id.aadhaar_back_click;
      RelativeLayout aadhaarBackClick = ViewBindings.findChildViewById(rootView, id);
      if (aadhaarBackClick == null) {
        break missingId;
      }

      id = R.id.aadhaar_back_hide;
      LinearLayout aadhaarBackHide = ViewBindings.findChildViewById(rootView, id);
      if (aadhaarBackHide == null) {
        break missingId;
      }

      id = R.id.aadhaar_back_img;
      AppCompatImageView aadhaarBackImg = ViewBindings.findChildViewById(rootView, id);
      if (aadhaarBackImg == null) {
        break missingId;
      }

      id = R.id.aadhaar_front1;
      RelativeLayout aadhaarFront1 = ViewBindings.findChildViewById(rootView, id);
      if (aadhaarFront1 == null) {
        break missingId;
      }

      id = R.id.aadhaar_front_click;
      RelativeLayout aadhaarFrontClick = ViewBindings.findChildViewById(rootView, id);
      if (aadhaarFrontClick == null) {
        break missingId;
      }

      id = R.id.aadhaar_front_hide;
      LinearLayout aadhaarFrontHide = ViewBindings.findChildViewById(rootView, id);
      if (aadhaarFrontHide == null) {
        break missingId;
      }

      id = R.id.aadhaar_front_img;
      AppCompatImageView aadhaarFrontImg = ViewBindings.findChildViewById(rootView, id);
      if (aadhaarFrontImg == null) {
        break missingId;
      }

      id = R.id.aadhaar_verify;
      AppCompatImageView aadhaarVerify = ViewBindings.findChildViewById(rootView, id);
      if (aadhaarVerify == null) {
        break missingId;
      }

      // R.id.aadhaarverify differs from R.id.aadhaar_verify above only by the underscore; the two
      // lookups fetch different views of different types.
      id = R.id.aadhaarverify;
      LinearLayout aadhaarverify = ViewBindings.findChildViewById(rootView, id);
      if (aadhaarverify == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bank_ifsc;
      LinearLayout bankIfsc = ViewBindings.findChildViewById(rootView, id);
      if (bankIfsc == null) {
        break missingId;
      }

      id = R.id.bank_verify;
      AppCompatImageView bankVerify = ViewBindings.findChildViewById(rootView, id);
      if (bankVerify == null) {
        break missingId;
      }

      id = R.id.bankpassbook_click;
      RelativeLayout bankpassbookClick = ViewBindings.findChildViewById(rootView, id);
      if (bankpassbookClick == null) {
        break missingId;
      }

      id = R.id.bankpassbook_click1;
      RelativeLayout bankpassbookClick1 = ViewBindings.findChildViewById(rootView, id);
      if (bankpassbookClick1 == null) {
        break missingId;
      }

      id = R.id.bankpassbook_hide;
      LinearLayout bankpassbookHide = ViewBindings.findChildViewById(rootView, id);
      if (bankpassbookHide == null) {
        break missingId;
      }

      id = R.id.bankpassbook_img;
      AppCompatImageView bankpassbookImg = ViewBindings.findChildViewById(rootView, id);
      if (bankpassbookImg == null) {
        break missingId;
      }

      id = R.id.bankverify;
      LinearLayout bankverify = ViewBindings.findChildViewById(rootView, id);
      if (bankverify == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      TextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.calender;
      AppCompatImageView calender = ViewBindings.findChildViewById(rootView, id);
      if (calender == null) {
        break missingId;
      }

      // The numbered ids are checked one at a time. If camera3 is missing, camera1 and camera2 are
      // found, the break carries R.id.camera3 out of the block, and camera4 onward are never
      // searched.
      id = R.id.camera1;
      AppCompatImageView camera1 = ViewBindings.findChildViewById(rootView, id);
      if (camera1 == null) {
        break missingId;
      }

      id = R.id.camera2;
      AppCompatImageView camera2 = ViewBindings.findChildViewById(rootView, id);
      if (camera2 == null) {
        break missingId;
      }

      id = R.id.camera3;
      AppCompatImageView camera3 = ViewBindings.findChildViewById(rootView, id);
      if (camera3 == null) {
        break missingId;
      }

      id = R.id.camera4;
      AppCompatImageView camera4 = ViewBindings.findChildViewById(rootView, id);
      if (camera4 == null) {
        break missingId;
      }

      id = R.id.camera5;
      AppCompatImageView camera5 = ViewBindings.findChildViewById(rootView, id);
      if (camera5 == null) {
        break missingId;
      }

      id = R.id.camera6;
      AppCompatImageView camera6 = ViewBindings.findChildViewById(rootView, id);
      if (camera6 == null) {
        break missingId;
      }

      id = R.id.camera7;
      AppCompatImageView camera7 = ViewBindings.findChildViewById(rootView, id);
      if (camera7 == null) {
        break missingId;
      }

      id = R.id.camera8;
      AppCompatImageView camera8 = ViewBindings.findChildViewById(rootView, id);
      if (camera8 == null) {
        break missingId;
      }

      id = R.id.caption1;
      TextView caption1 = ViewBindings.findChildViewById(rootView, id);
      if (caption1 == null) {
        break missingId;
      }

      id = R.id.caption2;
      TextView caption2 = ViewBindings.findChildViewById(rootView, id);
      if (caption2 == null) {
        break missingId;
      }

      id = R.id.caption3;
      TextView caption3 = ViewBindings.findChildViewById(rootView, id);
      if (caption3 == null) {
        break missingId;
      }

      id = R.id.caption4;
      TextView caption4 = ViewBindings.findChildViewById(rootView, id);
      if (caption4 == null) {
        break missingId;
      }

      id = R.id.caption5;
      TextView caption5 = ViewBindings.findChildViewById(rootView, id);
      if (caption5 == null) {
        break missingId;
      }

      id = R.id.caption6;
      TextView caption6 = ViewBindings.findChildViewById(rootView, id);
      if (caption6 == null) {
        break missingId;
      }

      id = R.id.caption7;
      TextView caption7 = ViewBindings.findChildViewById(rootView, id);
      if (caption7 == null) {
        break missingId;
      }

      id = R.id.caption8;
      TextView caption8 = ViewBindings.findChildViewById(rootView, id);
      if (caption8 == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root itself becomes coordinatorprofile. This cast runs after the lookups above, so a
      // root of another class throws ClassCastException here even though those lookups succeeded,
      // and it never reaches the NullPointerException path.
      CoordinatorLayout coordinatorprofile = (CoordinatorLayout) rootView;

      id = R.id.email_verify;
      AppCompatImageView emailVerify = ViewBindings.findChildViewById(rootView, id);
      if (emailVerify == null) {
        break missingId;
      }

      id = R.id.emailverify;
      LinearLayout emailverify = ViewBindings.findChildViewById(rootView, id);
      if (emailverify == null) {
        break missingId;
      }

      id = R.id.gst_click;
      RelativeLayout gstClick = ViewBindings.findChildViewById(rootView, id);
      if (gstClick == null) {
        break missingId;
      }

      id = R.id.gst_click1;
      RelativeLayout gstClick1 = ViewBindings.findChildViewById(rootView, id);
      if (gstClick1 == null) {
        break missingId;
      }

      id = R.id.gst_hide;
      LinearLayout gstHide = ViewBindings.findChildViewById(rootView, id);
      if (gstHide == null) {
        break missingId;
      }

      id = R.id.gst_img;
      AppCompatImageView gstImg = ViewBindings.findChildViewById(rootView, id);
      if (gstImg == null) {
        break missingId;
      }

      id = R.id.gst_verify;
      AppCompatImageView gstVerify = ViewBindings.findChildViewById(rootView, id);
      if (gstVerify == null) {
        break missingId;
      }

      id = R.id.gstverify;
      LinearLayout gstverify = ViewBindings.findChildViewById(rootView, id);
      if (gstverify == null) {
        break missingId;
      }

      // The input_* lookups and the input_layout_* lookups are ordered by name. Every EditText
      // from input_aadhaarnumber to input_lastname comes first, then every input_layout_* id, then
      // input_middlename onward.
      id = R.id.input_aadhaarnumber;
      EditText inputAadhaarnumber = ViewBindings.findChildViewById(rootView, id);
      if (inputAadhaarnumber == null) {
        break missingId;
      }

      id = R.id.input_address;
      EditText inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.id.input_bank;
      EditText inputBank = ViewBindings.findChildViewById(rootView, id);
      if (inputBank == null) {
        break missingId;
      }

      id = R.id.input_city;
      EditText inputCity = ViewBindings.findChildViewById(rootView, id);
      if (inputCity == null) {
        break missingId;
      }

      id = R.id.input_district;
      EditText inputDistrict = ViewBindings.findChildViewById(rootView, id);
      if (inputDistrict == null) {
        break missingId;
      }

      id = R.id.input_dob;
      EditText inputDob = ViewBindings.findChildViewById(rootView, id);
      if (inputDob == null) {
        break missingId;
      }

      id = R.id.input_email;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_firstname;
      EditText inputFirstname = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstname == null) {
        break missingId;
      }

      id = R.id.input_gst;
      EditText inputGst = ViewBindings.findChildViewById(rootView, id);
      if (inputGst == null) {
        break missingId;
      }

      id = R.id.input_ifsc;
      EditText inputIfsc = ViewBindings.findChildViewById(rootView, id);
      if (inputIfsc == null) {
        break missingId;
      }

      id = R.id.input_lastname;
      EditText inputLastname = ViewBindings.findChildViewById(rootView, id);
      if (inputLastname == null) {
        break missingId;
      }

      // First of the input_layout_* lookups, each inferred as TextInputLayout from its variable's
      // type.
      id = R.id.input_layout_aadhaar;
      TextInputLayout inputLayoutAadhaar = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAadhaar == null) {
        break missingId;
      }

      id = R.id.input_layout_address;
      TextInputLayout inputLayoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAddress == null) {
        break missingId;
      }

      id = R.id.input_layout_bank;
      TextInputLayout inputLayoutBank = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBank == null) {
        break missingId;
      }

      id = R.id.input_layout_city;
      TextInputLayout inputLayoutCity = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCity == null) {
        break missingId;
      }

      id = R.id.input_layout_district;
      TextInputLayout inputLayoutDistrict = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDistrict == null) {
        break missingId;
      }

      id = R.id.input_layout_dob;
      TextInputLayout inputLayoutDob = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDob == null) {
        break missingId;
      }

      id = R.id.input_layout_email;
      TextInputLayout inputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.input_layout_firstname;
      TextInputLayout inputLayoutFirstname = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFirstname == null) {
        break missingId;
      }

      id = R.id.input_layout_gst;
      TextInputLayout inputLayoutGst = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutGst == null) {
        break missingId;
      }

      id = R.id.input_layout_ifsc;
      TextInputLayout inputLayoutIfsc = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutIfsc == null) {
        break missingId;
      }

      id = R.id.input_layout_lastname;
      TextInputLayout inputLayoutLastname = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLastname == null) {
        break missingId;
      }

      id = R.id.input_layout_middlename;
      TextInputLayout inputLayoutMiddlename = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutMiddlename == null) {
        break missingId;
      }

      id = R.id.input_layout_mobile;
      TextInputLayout inputLayoutMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutMobile == null) {
        break missingId;
      }

      id = R.id.input_layout_outletname;
      TextInputLayout inputLayoutOutletname = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutOutletname == null) {
        break missingId;
      }

      id = R.id.input_layout_pan;
      TextInputLayout inputLayoutPan = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPan == null) {
        break missingId;
      }

      id = R.id.input_layout_pincode;
      TextInputLayout inputLayoutPincode = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPincode == null) {
        break missingId;
      }

      id = R.id.input_layout_state;
      TextInputLayout inputLayoutState = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutState == null) {
        break missingId;
      }

      id = R.id.input_layout_voter;
      TextInputLayout inputLayoutVoter = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutVoter == null) {
        break missingId;
      }

      // The EditText lookups resume here after the input_layout_* run, following name order.
      id = R.id.input_middlename;
      EditText inputMiddlename = ViewBindings.findChildViewById(rootView, id);
      if (inputMiddlename == null) {
        break missingId;
      }

      id = R.id.input_mobile;
      EditText inputMobile = ViewBindings.findChildViewById(rootView, id);
      if (inputMobile == null) {
        break missingId;
      }

      id = R.id.input_outletname;
      EditText inputOutletname = ViewBindings.findChildViewById(rootView, id);
      if (inputOutletname == null) {
        break missingId;
      }

      id = R.id.input_pan;
      EditText inputPan = ViewBindings.findChildViewById(rootView, id);
      if (inputPan == null) {
        break missingId;
      }

      id = R.id.input_pincode;
      EditText inputPincode = ViewBindings.findChildViewById(rootView, id);
      if (inputPincode == null) {
        break missingId;
      }

      id = R.id.input_state;
      EditText inputState = ViewBindings.findChildViewById(rootView, id);
      if (inputState == null) {
        break missingId;
      }

      id = R.id.input_voter;
      EditText inputVoter = ViewBindings.findChildViewById(rootView, id);
      if (inputVoter == null) {
        break missingId;
      }

      id = R.id.kyc_details;
      LinearLayout kycDetails = ViewBindings.findChildViewById(rootView, id);
      if (kycDetails == null) {
        break missingId;
      }

      id = R.id.kyc_reason;
      TextView kycReason = ViewBindings.findChildViewById(rootView, id);
      if (kycReason == null) {
        break missingId;
      }

      id = R.id.kyc_status;
      TextView kycStatus = ViewBindings.findChildViewById(rootView, id);
      if (kycStatus == null) {
        break missingId;
      }

      id = R.id.kyc_top;
      LinearLayout kycTop = ViewBindings.findChildViewById(rootView, id);
      if (kycTop == null) {
        break missingId;
      }

      // Because the variable is typed View, any view found under R.id.kyc_view1 is accepted; only
      // its absence can fail this step.
      id = R.id.kyc_view1;
      View kycView1 = ViewBindings.findChildViewById(rootView, id);
      if (kycView1 == null) {
        break missingId;
      }

      id = R.id.logout;
      LinearLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.mob_verify;
      AppCompatImageView mobVerify = ViewBindings.findChildViewById(rootView, id);
      if (mobVerify == null) {
        break missingId;
      }

      // Looks up R.id.mobileverify, not mob_verify's case twin, as a LinearLayout.
      id = R.id.mobileverify;
      LinearLayout mobileverify = ViewBindings.findChildViewById(rootView, id);
      if (mobileverify == null) {
        break missingId;
      }

      id = R.id.pan_click;
      RelativeLayout panClick = ViewBindings.findChildViewById(rootView, id);
      if (panClick == null) {
        break missingId;
      }

      id = R.id.pan_click1;
      RelativeLayout panClick1 = ViewBindings.findChildViewById(rootView, id);
      if (panClick1 == null) {
        break missingId;
      }

      id = R.id.pan_hide;
      LinearLayout panHide = ViewBindings.findChildViewById(rootView, id);
      if (panHide == null) {
        break missingId;
      }

      id = R.id.pan_img;
      AppCompatImageView panImg = ViewBindings.findChildViewById(rootView, id);
      if (panImg == null) {
        break missingId;
      }

      id = R.id.pan_verify;
      AppCompatImageView panVerify = ViewBindings.findChildViewById(rootView, id);
      if (panVerify == null) {
        break missingId;
      }

      id = R.id.panverify;
      LinearLayout panverify = ViewBindings.findChildViewById(rootView, id);
      if (panverify == null) {
        break missingId;
      }

      // Start of the passport group, which, like the profile and shop groups after it, has no
      // verify lookups in bind.
      id = R.id.passport_click;
      RelativeLayout passportClick = ViewBindings.findChildViewById(rootView, id);
      if (passportClick == null) {
        break missingId;
      }

      id = R.id.passport_click1;
      RelativeLayout passportClick1 = ViewBindings.findChildViewById(rootView, id);
      if (passportClick1 == null) {
        break missingId;
      }

      id = R.id.passport_hide;
      LinearLayout passportHide = ViewBindings.findChildViewById(rootView, id);
      if (passportHide == null) {
        break missingId;
      }

      id = R.id.passport_img;
      AppCompatImageView passportImg = ViewBindings.findChildViewById(rootView, id);
      if (passportImg == null) {
        break missingId;
      }

      id = R.id.profile_click;
      RelativeLayout profileClick = ViewBindings.findChildViewById(rootView, id);
      if (profileClick == null) {
        break missingId;
      }

      id = R.id.profile_click1;
      RelativeLayout profileClick1 = ViewBindings.findChildViewById(rootView, id);
      if (profileClick1 == null) {
        break missingId;
      }

      id = R.id.profile_hide;
      LinearLayout profileHide = ViewBindings.findChildViewById(rootView, id);
      if (profileHide == null) {
        break missingId;
      }

      id = R.id.profile_img;
      AppCompatImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.relative_kyc;
      RelativeLayout relativeKyc = ViewBindings.findChildViewById(rootView, id);
      if (relativeKyc == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.shop_click;
      RelativeLayout shopClick = ViewBindings.findChildViewById(rootView, id);
      if (shopClick == null) {
        break missingId;
      }

      id = R.id.shop_click1;
      RelativeLayout shopClick1 = ViewBindings.findChildViewById(rootView, id);
      if (shopClick1 == null) {
        break missingId;
      }

      id = R.id.shop_hide;
      LinearLayout shopHide = ViewBindings.findChildViewById(rootView, id);
      if (shopHide == null) {
        break missingId;
      }

      id = R.id.shop_img;
      AppCompatImageView shopImg = ViewBindings.findChildViewById(rootView, id);
      if (shopImg == null) {
        break missingId;
      }

      // text1 to text8 are looked up in numeric order, which here is also their name order.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text8;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.thumb;
      AppCompatImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The inferred type is the androidx.appcompat Toolbar imported above, so the layout's
      // toolbar view must be that class or a subclass.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The verify_* TextView lookups run together here, separate from the *_verify image lookups
      // scattered earlier by name order.
      id = R.id.verify_aadhaar;
      TextView verifyAadhaar = ViewBindings.findChildViewById(rootView, id);
      if (verifyAadhaar == null) {
        break missingId;
      }

      id = R.id.verify_bank;
      TextView verifyBank = ViewBindings.findChildViewById(rootView, id);
      if (verifyBank == null) {
        break missingId;
      }

      id = R.id.verify_email;
      TextView verifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmail == null) {
        break missingId;
      }

      id = R.id.verify_gst;
      TextView verifyGst = ViewBindings.findChildViewById(rootView, id);
      if (verifyGst == null) {
        break missingId;
      }

      id = R.id.verify_mob;
      TextView verifyMob = ViewBindings.findChildViewById(rootView, id);
      if (verifyMob == null) {
        break missingId;
      }

      id = R.id.verify_pan;
      TextView verifyPan = ViewBindings.findChildViewById(rootView, id);
      if (verifyPan == null) {
        break missingId;
      }

      id = R.id.verify_voter;
      TextView verifyVoter = ViewBindings.findChildViewById(rootView, id);
      if (verifyVoter == null) {
        break missingId;
      }

      id = R.id.voter_verify;
      AppCompatImageView voterVerify = ViewBindings.findChildViewById(rootView, id);
      if (voterVerify == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every earlier lookup produced a non-null
      // view.
      id = R.id.voterverify;
      LinearLayout voterverify = ViewBindings.findChildViewById(rootView, id);
      if (voterverify == null) {
        break missingId;
      }

      // Every argument is non-null at this point. The root is cast again for the first parameter
      // and also passed, already cast, as coordinatorprofile, so both fields get the same object.
      // The argument list must stay in the constructor's parameter order.
      return new ActivityKycBinding((CoordinatorLayout) rootView, aadhaarBack1, aadhaarBackClick,
          aadhaarBackHide, aadhaarBackImg, aadhaarFront1, aadhaarFrontClick, aadhaarFrontHide,
          aadhaarFrontImg, aadhaarVerify, aadhaarverify, appBar, bankIfsc, bankVerify,
          bankpassbookClick, bankpassbookClick1, bankpassbookHide, bankpassbookImg, bankverify,
          btnUpload, calender, camera1, camera2, camera3, camera4, camera5, camera6, camera7,
          camera8, caption1, caption2, caption3, caption4, caption5, caption6, caption7, caption8,
          cardView, coordinatorprofile, emailVerify, emailverify, gstClick, gstClick1, gstHide,
          gstImg, gstVerify, gstverify, inputAadhaarnumber, inputAddress, inputBank, inputCity,
          inputDistrict, inputDob, inputEmail, inputFirstname, inputGst, inputIfsc, inputLastname,
          inputLayoutAadhaar, inputLayoutAddress, inputLayoutBank, inputLayoutCity,
          inputLayoutDistrict, inputLayoutDob, inputLayoutEmail, inputLayoutFirstname,
          inputLayoutGst, inputLayoutIfsc, inputLayoutLastname, inputLayoutMiddlename,
          inputLayoutMobile, inputLayoutOutletname, inputLayoutPan, inputLayoutPincode,
          inputLayoutState, inputLayoutVoter, inputMiddlename, inputMobile, inputOutletname,
          inputPan, inputPincode, inputState, inputVoter, kycDetails, kycReason, kycStatus, kycTop,
          kycView1, logout, mobVerify, mobileverify, panClick, panClick1, panHide, panImg, panVerify,
          panverify, passportClick, passportClick1, passportHide, passportImg, profileClick,
          profileClick1, profileHide, profileImg, relativeKyc, scroll, shopClick, shopClick1,
          shopHide, shopImg, text1, text2, text3, text4, text5, text6, text7, text8, thumb,
          toolbar, verifyAadhaar, verifyBank, verifyEmail, verifyGst, verifyMob, verifyPan,
          verifyVoter, voterVerify, voterverify);
    }
    // Reached only through a break. id still holds the failing lookup's id, which getResourceName
    // turns into a package:type/entry string such as <package>:id/camera3.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals failure with an unchecked NullPointerException, so callers are not forced to catch
    // it. The message carries the readable resource name rather than the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
