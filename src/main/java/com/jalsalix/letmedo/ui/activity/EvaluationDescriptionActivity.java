/*
 * Displays a read-only summary of two ratings passed in by the launching Intent: a service-side
 * group and a request-side group, each with a star rating and three text values. onCreate copies
 * the eight string extras into fields and only then calls inItUI, which looks up the views and
 * writes the fields into them, so the extras must be read first.
 */
package com.jalsalix.letmedo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsalix.letmedo.BaseActivity;
import com.jalsalix.letmedo.R;

public class EvaluationDescriptionActivity extends BaseActivity {
	private RatingBar myser_rating_bar;
	private RatingBar myreq_rating_bar;
	/**
	 * Raw extra strings, one per key; each stays null when the launching Intent has no such key.
	 */
	private String servSatisfaction;
	private String servCriedt;
	private String servService;
	private String serSpeed;
	private String needSatisfaction;
	private String needCredit;
	private String needAccuracy;
	private String needResponse;
	private TextView myser_credit;
	private TextView myser_quality;
	private TextView myser_speed;
	private TextView myreq_credit;
	private TextView myreq_synthesize;
	private TextView myreq_speed;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation_description);
		addTitleBarListener("评价描述");
		titleBarRight.setVisibility(View.INVISIBLE);
		Intent intent=getIntent();
		servSatisfaction=intent.getStringExtra("servSatisfaction");
		servCriedt=intent.getStringExtra("servCriedt");
		servService=intent.getStringExtra("servService");
		serSpeed=intent.getStringExtra("serSpeed");
		needSatisfaction=intent.getStringExtra("needSatisfaction");
		needCredit=intent.getStringExtra("needCredit");
		needAccuracy=intent.getStringExtra("needAccuracy");
		needResponse=intent.getStringExtra("needResponse");
		inItUI();
	}
	void inItUI(){
		myser_rating_bar=(RatingBar)findViewById(R.id.myser_rating_bar);
		myser_credit=(TextView)findViewById(R.id.myser_txtcredit);
		myser_quality=(TextView)findViewById(R.id.myser_txtquality);
		myser_speed=(TextView)findViewById(R.id.myser_txtspeed);
		
		myreq_rating_bar=(RatingBar)findViewById(R.id.myreq_rating_bar);
		myreq_credit=(TextView)findViewById(R.id.myreq_txtcredit);
		myreq_synthesize=(TextView)findViewById(R.id.myreq_txtsynthesize);
		myreq_speed=(TextView)findViewById(R.id.myreq_txtspeed);
		
		// The satisfaction extras must hold a number; for example "4.5" sets 4.5 stars. A missing
		// extra makes Float.parseFloat throw NullPointerException and a non-numeric one
		// NumberFormatException, which ends onCreate.
		myser_rating_bar.setRating(Float.parseFloat(servSatisfaction));
		myser_credit.setText(servCriedt);
		myser_quality.setText(servService);
		myser_speed.setText(serSpeed);
		
		myreq_rating_bar.setRating(Float.parseFloat(needSatisfaction));
		myreq_credit.setText(needCredit);
		myreq_synthesize.setText(needAccuracy);
		myreq_speed.setText(needResponse);
	}
}
