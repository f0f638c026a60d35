/*
 * Terms screen with two required checkboxes and an "agree all" box kept in step with them. The
 * confirm button moves on to the sign-up input screen only when both terms are checked. One
 * listener serves all three boxes, and because setChecked calls that same listener, a change on
 * one box spreads to the others. Tapping either underlined terms label opens the detail screen
 * with a content type number.
 */
package com.callalin.nxplay.join;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPToast;

public class NXPJoinTermsActivity extends NXPActivity {
	private NXPCommonHeaderView headerView;
	private CheckBox terms1CheckBox;
	private CheckBox terms2CheckBox;
	private CheckBox allAgreeCheckBox;
	private TextView terms1Text;
	private TextView terms2Text;
	private Button confirmButton;

	/**
	 * Unchecking either term clears "agree all", and checking one while the other is already
	 * checked sets it. Checking "agree all" checks both terms, which runs this listener again for
	 * each. That second pass does not loop, because setChecked with an unchanged state calls no
	 * listener.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {
			switch (view.getId()) {
			case R.id.cb_terms1 :
				if (!isChecked) {
					allAgreeCheckBox.setChecked(false);
				} else if (terms2CheckBox.isChecked())
					allAgreeCheckBox.setChecked(true);
				break;
			case R.id.cb_terms2 :
				if (!isChecked) {
					allAgreeCheckBox.setChecked(false);
				} else if (terms1CheckBox.isChecked())
					allAgreeCheckBox.setChecked(true);
				break;
			case R.id.cb_all_agree :
				if (isChecked) {
					terms1CheckBox.setChecked(true);
					terms2CheckBox.setChecked(true);
				} else {
					// Example: the user unchecks term 1, which clears "agree all" and runs this
					// branch again with term 1 already unchecked. The condition is then false, so
					// term 2 stays checked. Both terms are cleared only when the user unchecks
					// "agree all" directly while both are set.
					if (terms1CheckBox.isChecked() && terms2CheckBox.isChecked()) {
						terms1CheckBox.setChecked(false);
						terms2CheckBox.setChecked(false);
					}
				}
				break;
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.btn_terms1 :
				Intent termIntent3 = new Intent(NXPJoinTermsActivity.this, NXPJoinTermsDetailActivity.class);
				termIntent3.putExtra("nxpTermContentType", 7);
				startActivity(termIntent3);
				break;
			case R.id.btn_terms2 :
				Intent termIntent4 = new Intent(NXPJoinTermsActivity.this, NXPJoinTermsDetailActivity.class);
				termIntent4.putExtra("nxpTermContentType", 14);
				startActivity(termIntent4);
				break;

			}
		}
	};

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_join_terms);
		headerView = (NXPCommonHeaderView) findViewById(R.id.common_headerview);
		headerView.setText(getString(R.string.join_nexon_terms_header));
		headerView.setBackButtonTag("NXPJoinTermsActivity");

		initViews();
		setListeners();
	};

	private void initViews() {
		terms1CheckBox = (CheckBox) findViewById(R.id.cb_terms1);
		terms2CheckBox = (CheckBox) findViewById(R.id.cb_terms2);
		allAgreeCheckBox = (CheckBox) findViewById(R.id.cb_all_agree);
		terms1Text = (TextView) findViewById(R.id.btn_terms1);
		terms2Text = (TextView) findViewById(R.id.btn_terms2);
		// OR-ing in the underline flag keeps the TextView's existing paint flags.
		terms1Text.setPaintFlags(terms1Text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		terms2Text.setPaintFlags(terms2Text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		confirmButton = (Button) findViewById(R.id.confirm);
	}

	private void setListeners() {
		terms1CheckBox.setOnCheckedChangeListener(checkedChangeListener);
		terms2CheckBox.setOnCheckedChangeListener(checkedChangeListener);
		allAgreeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		terms1Text.setOnClickListener(clickListener);
		terms2Text.setOnClickListener(clickListener);

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateAgreements()) {
					Intent intent = new Intent(NXPJoinTermsActivity.this, NXPJoinInputActivity.class);
					startActivity(intent);
					// Finishing this screen removes it from the back stack, so going back from the
					// input screen does not return here.
					NXPJoinTermsActivity.this.finish();
				}
			}
		});
	}

	/**
	 * Checks the terms in order and shows a toast naming only the first unchecked one, with its
	 * title filled into the message. Returns true only when both boxes are checked.
	 */
	private boolean validateAgreements() {
		if (!terms1CheckBox.isChecked()) {
			NXPToast.makeText(
					this,
					getResources().getString(R.string.toastmsg_no_agree_terms,
							getResources().getString(R.string.join_nexon_terms1_title)), Toast.LENGTH_SHORT).show();
		} else if (!terms2CheckBox.isChecked()) {
			NXPToast.makeText(
					this,
					getResources().getString(R.string.toastmsg_no_agree_terms,
							getResources().getString(R.string.join_nexon_terms2_title)), Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}
}
