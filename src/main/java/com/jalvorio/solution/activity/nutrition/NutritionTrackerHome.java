/*
 * Hosts the nutrition tracker's screens as fragments in one container and keeps its own stack of
 * visited fragments to drive the back button. Every screen change goes through moveToFragment. It
 * opens one transaction, clears the container with resetFragment, adds a freshly built fragment
 * for the requested name, commits, and for most screens pushes that fragment onto
 * backStack_FragList. onBackPressed pops that stack and reopens the previous screen through
 * moveToFragment again, so a returning screen is rebuilt rather than restored. A sliding settings
 * panel, shown and hidden by animation rather than by fragments, links to other activities, web
 * pages and a feedback e-mail.
 */
package com.jalvorio.solution.activity.nutrition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.modules.AddFoodDetailModule;
import com.jalvorio.solution.activity.modules.ExerciseDetailFragment;
import com.jalvorio.solution.activity.modules.ExerciseFragment;
import com.jalvorio.solution.activity.modules.FoodDiaryModule;
import com.jalvorio.solution.activity.modules.FoodDiaryTabFragment;
import com.jalvorio.solution.activity.modules.FoodEditModule;
import com.jalvorio.solution.activity.modules.FoodSearchModule;
import com.jalvorio.solution.activity.modules.GraphModule;
import com.jalvorio.solution.activity.modules.MyCreateFoodModule;
import com.jalvorio.solution.activity.modules.MyCreateFoodModule2;
import com.jalvorio.solution.activity.modules.NT_Constants;
import com.jalvorio.solution.activity.modules.StrengthDetailFragment;
import com.jalvorio.solution.activity.modules.StrengthFragment;
import com.jalvorio.solution.activity.modules.SummaryModule;
import com.jalvorio.solution.activity.modules.TrendsModule;
import com.jalvorio.solution.activity.modules.WaterModule;
import com.ralviBex.main.AboutUsActivity;
import com.ralviBex.main.DashboardActivity;
import com.ralviBex.main.DevicesAndapp;
import com.ralviBex.main.GoalDietActivity;
import com.ralviBex.main.MeAndMySurgery;
import com.ralviBex.main.PushNotificationPage;
import com.ralviBex.main.R;
import com.ralviBex.main.TermAndConditionActivity;
import com.ralviBex.util.AppConstants;
import com.ralviBex.util.AppUtility;

import java.util.List;
import java.util.Stack;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements SlideMenuDelegate, whose moveToFragment lets callers holding the delegate switch the
 * visible screen by name.
 */
public class NutritionTrackerHome extends AppCompatActivity implements
		SlideMenuDelegate {

	/**
	 * These names are passed to moveToFragment and used as fragment tags; matching ignores case,
	 * so "summary_module" opens the same screen as SUMMARY_MODULE.
	 */
	public static final String SUMMARY_MODULE = "Summary_Module";
	public static final String FOOD_DIARY_MODULE = "Food_Diary_Module";
	public static final String ADD_FOOD_DETAIL_MODULE = "Add_Food_Detail_Module";
	public static final String FOOD_SEARCH_MODULE = "Food_Search_Module";
	public static final String WATER_MODULE = "Water_Module";
	public static final String TRENDS_MODULE = "TRENDS_MODULE";
	public static final String GRAPH_MODULE= "Graph_MODULE";
	public static final String FOOD_EDIT_MODULE = "FOOD_EDIT_MODULE";
	public static final String MY_CREATE_FOOD_MODULE = "MY_CREATE_FOOD_MODULE";
	public static final String MY_CREATE_FOOD_MODULE_2 = "MY_CREATE_FOOD_MODULE_2";
	public static final String EXERCISE_MODULE = "EXERCISE_MODULE";
	public static final String EXERCISE_DETAIL_MODULE = "EXERCISE_DETAIL_MODULE";
	
	public static final String STRENGTH_MODULE = "STRENGTH_MODULE";
	public static final String STRENGTH_DETAIL_MODULE = "STRENGTH_DETAIL_MODULE";


	/**
	 * Each module field holds only the most recent instance made for its screen: moveToFragment
	 * overwrites it on every visit, and resetFragment reads it to detach that instance.
	 */
	private FragmentManager mFragmentManager;
	private SummaryModule mSummaryModule;
	private FoodDiaryTabFragment mFoodDiaryModule;
	private AddFoodDetailModule mAddFoodDetailModule;
	private FoodSearchModule mFoodSearchModule;
	private WaterModule mWaterModule;
	private FoodEditModule mFoodEditModule;
	private TrendsModule mTrendsModule;
	private GraphModule mGraphModule;
	private MyCreateFoodModule mMyCreateFoodModule;
	private MyCreateFoodModule2 mMyCreateFoodModule2;
	private ExerciseFragment mExerciseFragment;
	private ExerciseDetailFragment mExerciseDetailFragment;
	
	private StrengthFragment mStrengthFragment;
	private StrengthDetailFragment mStrengthDetailFragment;
	
	
	

	/**
	 * Key of the launch intent extra that names the first screen to open; its value is compared
	 * with the module names above.
	 */
	public static String B_Key_Value = "B_Key_Value";

	private TextView txtViewTitle;
	
	public static NutritionTrackerHome nutritionTrackerHome;
	/**
	 * The settings panel; its visibility decides whether back closes the panel or falls through to
	 * the default back handling.
	 */
	public RelativeLayout linearLayout;
	/**
	 * Tapping this area slides the panel out and hides it; other handlers call performClick on it
	 * to close the panel the same way.
	 */
	public LinearLayout leftLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initializeGUI, since every findViewById there reads from
		// it.
		setContentView(R.layout.nut_home);
		initializeGUI();
		
		nutritionTrackerHome = this;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with Calligraphy so views inflated by this activity get that
		// library's font handling.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/**
	 * Binds the header and panel views, wires their clicks, creates the fragment manager and the
	 * stack, and opens the first screen last, because that moveToFragment uses both.
	 */
	private void initializeGUI() {
		// Resets the two shared static counters in NT_Constants to zero every time this activity
		// is created.
		NT_Constants.S_F_F_currentDateCounter = 0;
		NT_Constants.S_F_F_currentDateCounter_old = 0;

		ImageView imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
		txtViewTitle = (TextView) findViewById(R.id.txtViewTitle);

		ImageView imgViewTopLogo = (ImageView) findViewById(R.id.imgViewTopLogo);
		ImageView imgViewSetting = (ImageView) findViewById(R.id.imgViewSetting);
		linearLayout=(RelativeLayout) findViewById(R.id.setting_layout);
		leftLayout=(LinearLayout) findViewById(R.id.leftLayout);
		initView();
		leftLayout.setOnClickListener(b -> {
			Animation animation = AnimationUtils.loadAnimation(this,R.anim.slide_to_right);
			linearLayout.startAnimation(animation);
			linearLayout.setVisibility(View.GONE);
		});

		// Each bringToFront draws that view above its siblings, so where they overlap the last
		// call wins: leftLayout above the panel, and the panel above the logo.
		imgViewTopLogo.bringToFront();
		linearLayout.bringToFront();
		leftLayout.bringToFront();

		mFragmentManager = getSupportFragmentManager();
		backStack_FragList = new Stack<Fragment>();

		// Returns to the dashboard: CLEAR_TOP removes activities above an existing dashboard in
		// the task, and finish closes this activity as well.
		imgViewTopLogo.setOnClickListener(v -> {
			Intent intent = new Intent(NutritionTrackerHome.this, DashboardActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		});

		imgViewBack.setOnClickListener(v -> onBackPressed());
		imgViewSetting.setOnClickListener(v -> {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_from_right);
			linearLayout.startAnimation(animation);
			linearLayout.setVisibility(View.VISIBLE);

		});

		// When the launching intent carries any extras, the first screen's name is read from
		// B_Key_Value; with no extras the summary screen opens.
		Bundle savedInstance = getIntent().getExtras();
		if (savedInstance != null)
			moveToFragment(savedInstance.getString(B_Key_Value), false);
		else
			moveToFragment(SUMMARY_MODULE, false);
	}

	/**
	 * Example: moveToFragment("water_module", true) matches WATER_MODULE ignoring case, sets the
	 * water title, adds a new WaterModule tagged WATER_MODULE, commits, and pushes it, turning
	 * stack [Summary] into [Summary, Water]. If the name matches no branch, the transaction
	 * holding the removals is never committed, so the current screen and the stack stay as they
	 * were.
	 */
	@Override
	public void moveToFragment(String moduleName, boolean isItAtOnClick) {
		// The title is shown by default. The diary, exercise and strength branches hide it again,
		// and branches that never call setText keep whatever title text the previous screen set.
		txtViewTitle.setVisibility(View.VISIBLE);
		
		FragmentTransaction fragTransaction = mFragmentManager
				.beginTransaction();

		// Removing every fragment in the container before adding the new one leaves only the new
		// fragment attached in R.id.fragmentController.
		resetFragment(fragTransaction);

		if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.SUMMARY_MODULE)) {
			txtViewTitle.setText(R.string.summary);
			mSummaryModule = new SummaryModule();
			fragTransaction.add(R.id.fragmentController, mSummaryModule,
					NutritionTrackerHome.SUMMARY_MODULE);
			fragTransaction.commit();
			addToStack(mSummaryModule);
		} else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.FOOD_DIARY_MODULE)) {
			
			txtViewTitle.setVisibility(View.GONE);
			
			mFoodDiaryModule = new FoodDiaryTabFragment();
			fragTransaction.add(R.id.fragmentController, mFoodDiaryModule,
					NutritionTrackerHome.FOOD_DIARY_MODULE);
			fragTransaction.commit();
			addToStack(mFoodDiaryModule);
		} else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.WATER_MODULE)) {
			txtViewTitle.setText(R.string.water_intake);
			mWaterModule = new WaterModule();
			fragTransaction.add(R.id.fragmentController, mWaterModule,
					NutritionTrackerHome.WATER_MODULE);
			fragTransaction.commit();
			addToStack(mWaterModule);
		} else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.FOOD_SEARCH_MODULE)) {
			txtViewTitle.setText(R.string.add_food);
			mFoodSearchModule = new FoodSearchModule();
			fragTransaction.add(R.id.fragmentController, mFoodSearchModule,
					NutritionTrackerHome.FOOD_SEARCH_MODULE);
			fragTransaction.commit();
			addToStack(mFoodSearchModule);
		} else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.ADD_FOOD_DETAIL_MODULE)) {

			// This screen and the food edit screen are committed but not pushed. From stack
			// [Summary, FoodSearch], opening it leaves the stack unchanged, so back pops
			// FoodSearch, pops Summary and reopens the summary screen.
			mAddFoodDetailModule = new AddFoodDetailModule();
			fragTransaction.add(R.id.fragmentController, mAddFoodDetailModule,
					NutritionTrackerHome.ADD_FOOD_DETAIL_MODULE);
			fragTransaction.commit();
		}else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.FOOD_EDIT_MODULE)) {

			mFoodEditModule = new FoodEditModule();
			fragTransaction.add(R.id.fragmentController, mFoodEditModule,
					NutritionTrackerHome.FOOD_EDIT_MODULE);
			fragTransaction.commit();
		}else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.TRENDS_MODULE)) {

			txtViewTitle.setText(R.string.trends);
			
			mTrendsModule = new TrendsModule();
			
			fragTransaction.add(R.id.fragmentController, mTrendsModule,
					NutritionTrackerHome.TRENDS_MODULE);
			
			fragTransaction.commit();
			addToStack(mTrendsModule);
		}else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.GRAPH_MODULE)) {

			txtViewTitle.setText(R.string.graph);
			
			mGraphModule = new GraphModule();
			
			fragTransaction.add(R.id.fragmentController, mGraphModule,
					NutritionTrackerHome.GRAPH_MODULE);
			
			fragTransaction.commit();
			addToStack(mGraphModule);
		}else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.MY_CREATE_FOOD_MODULE)) {

			txtViewTitle.setText(R.string.create_food);
			
			mMyCreateFoodModule = new MyCreateFoodModule();
			fragTransaction.add(R.id.fragmentController, mMyCreateFoodModule,
					NutritionTrackerHome.MY_CREATE_FOOD_MODULE);
			
			fragTransaction.commit();
			addToStack(mMyCreateFoodModule);
		}else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.MY_CREATE_FOOD_MODULE_2)) {

			mMyCreateFoodModule2 = new MyCreateFoodModule2();
			fragTransaction.add(R.id.fragmentController, mMyCreateFoodModule2,
					NutritionTrackerHome.MY_CREATE_FOOD_MODULE_2);
			
			fragTransaction.commit();
			addToStack(mMyCreateFoodModule2);
		}else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.EXERCISE_MODULE)) {
			
			txtViewTitle.setVisibility(View.GONE);
			
			mExerciseFragment = new ExerciseFragment();
			fragTransaction.add(R.id.fragmentController, mExerciseFragment,
					NutritionTrackerHome.EXERCISE_MODULE);
			
			fragTransaction.commit();
			addToStack(mExerciseFragment);
		}else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.EXERCISE_DETAIL_MODULE)) {
			
			txtViewTitle.setVisibility(View.GONE);
			
			mExerciseDetailFragment = new ExerciseDetailFragment();
			fragTransaction.add(R.id.fragmentController, mExerciseDetailFragment,
					NutritionTrackerHome.EXERCISE_DETAIL_MODULE);
			
			fragTransaction.commit();
			addToStack(mExerciseDetailFragment);
		}else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.STRENGTH_MODULE)) {
			
			txtViewTitle.setVisibility(View.GONE);
			
			mStrengthFragment = new StrengthFragment();
			fragTransaction.add(R.id.fragmentController, mStrengthFragment,
					NutritionTrackerHome.STRENGTH_MODULE);
			
			fragTransaction.commit();
			addToStack(mStrengthFragment);
		}else if (moduleName
				.equalsIgnoreCase(NutritionTrackerHome.STRENGTH_DETAIL_MODULE)) {
			
			txtViewTitle.setVisibility(View.GONE);
			
			mStrengthDetailFragment = new StrengthDetailFragment();
			fragTransaction.add(R.id.fragmentController, mStrengthDetailFragment,
					NutritionTrackerHome.STRENGTH_DETAIL_MODULE);
			
			fragTransaction.commit();
			addToStack(mStrengthDetailFragment);
		}
		
	}

	/**
	 * Drops the top stack entry without touching the fragments on screen, so the next back press
	 * reopens one screen further down; an empty stack is left as is.
	 */
	public void popOneFragments() {
		try {
			if(backStack_FragList.size() > 0){
				backStack_FragList.pop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops up to two entries the same way; with only one entry, just that one is removed.
	 */
	public void popTwoFragments() {
		try {
			if(backStack_FragList.size() > 0){
				backStack_FragList.pop();
			}
			if(backStack_FragList.size() > 0){
				backStack_FragList.pop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stack top is the screen being shown, so it is popped and discarded. The entry beneath is
	 * popped too and reopened via moveToFragment, which pushes a new instance. Example: [Summary,
	 * Trends, Graph] pops Graph, pops Trends, then reopening pushes a new Trends, leaving
	 * [Summary, Trends]. This happens even while the settings panel is open.
	 */
	@Override
	public void onBackPressed() {
		if (backStack_FragList.size() > 0) {
			backStack_FragList.pop();
			if(backStack_FragList.size() > 0){
				Fragment topFragment = backStack_FragList.pop();
				if(topFragment instanceof SummaryModule){
					moveToFragment(NutritionTrackerHome.SUMMARY_MODULE, false);
				}else if(topFragment instanceof FoodDiaryTabFragment){
					moveToFragment(NutritionTrackerHome.FOOD_DIARY_MODULE, false);
				}else if(topFragment instanceof WaterModule){
					moveToFragment(NutritionTrackerHome.WATER_MODULE, false);
				}else if(topFragment instanceof FoodSearchModule){
					moveToFragment(NutritionTrackerHome.FOOD_SEARCH_MODULE, false);
				}else if(topFragment instanceof AddFoodDetailModule){
					moveToFragment(NutritionTrackerHome.ADD_FOOD_DETAIL_MODULE, false);
				}else if(topFragment instanceof FoodEditModule){
					moveToFragment(NutritionTrackerHome.FOOD_EDIT_MODULE, false);
				}else if(topFragment instanceof TrendsModule){
					moveToFragment(NutritionTrackerHome.TRENDS_MODULE, false);
				}else if(topFragment instanceof GraphModule){
					moveToFragment(NutritionTrackerHome.GRAPH_MODULE, false);
				}else if(topFragment instanceof ExerciseFragment){
					moveToFragment(NutritionTrackerHome.EXERCISE_MODULE, false);
				}else if(topFragment instanceof StrengthFragment){
					moveToFragment(NutritionTrackerHome.STRENGTH_MODULE, false);
				}
				else if(topFragment instanceof ExerciseDetailFragment){
					moveToFragment(NutritionTrackerHome.EXERCISE_DETAIL_MODULE, false);
				}else if(topFragment instanceof StrengthDetailFragment){
					moveToFragment(NutritionTrackerHome.STRENGTH_DETAIL_MODULE, false);
				}else if(topFragment instanceof MyCreateFoodModule){
					moveToFragment(NutritionTrackerHome.MY_CREATE_FOOD_MODULE, false);
				}else if(topFragment instanceof MyCreateFoodModule2){
					moveToFragment(NutritionTrackerHome.MY_CREATE_FOOD_MODULE_2, false);
				}
			}else{
				if (linearLayout.getVisibility() == View.VISIBLE) {
					leftLayout.performClick();
				}else {
					super.onBackPressed();
				}
			}
		}else{
			if (linearLayout.getVisibility() == View.VISIBLE) {
				leftLayout.performClick();
			}else{
				super.onBackPressed();
			}
		}
	}

	/**
	 * Every fragment in the container, including any restored after recreation, is removed first.
	 * Each field holds only the latest instance of its type, so each detach reaches just that instance.
	 * Each call is null-guarded because a field stays null until its screen is first opened.
	 */
	private void resetFragment(FragmentTransaction fragTransaction) {
		// Only fragments hosted in the fragment container are removed; fragments whose id belongs
		// to another view are kept.
		for (Fragment f : mFragmentManager.getFragments()) {
			if (f != null && f.getId() == R.id.fragmentController)
				fragTransaction.remove(f);
		}
		if (mFoodDiaryModule != null)
			fragTransaction.detach(mFoodDiaryModule);
		if (mSummaryModule != null)
			fragTransaction.detach(mSummaryModule);
		if (mWaterModule != null)
			fragTransaction.detach(mWaterModule);
		if (mFoodSearchModule != null)
			fragTransaction.detach(mFoodSearchModule);
		if (mAddFoodDetailModule != null)
			fragTransaction.detach(mAddFoodDetailModule);
		if (mFoodEditModule != null)
			fragTransaction.detach(mFoodEditModule);
		if (mTrendsModule != null)
			fragTransaction.detach(mTrendsModule);
		if (mGraphModule != null)
			fragTransaction.detach(mGraphModule);
		if (mMyCreateFoodModule != null)
			fragTransaction.detach(mMyCreateFoodModule);
		if (mMyCreateFoodModule2 != null)
			fragTransaction.detach(mMyCreateFoodModule2);
		if(mExerciseFragment!=null){
			fragTransaction.detach(mExerciseFragment);
		}
		if(mExerciseDetailFragment!=null){
			fragTransaction.detach(mExerciseDetailFragment);
		}
		
		if(mStrengthFragment!=null){
			fragTransaction.detach(mStrengthFragment);
		}
		if(mStrengthDetailFragment!=null){
			fragTransaction.detach(mStrengthDetailFragment);
		}
		
	}

	/**
	 * Visited screens, newest on top. It is created in initializeGUI and read by onBackPressed
	 * only for each entry's type, never to reattach the stored instance.
	 */
	private Stack<Fragment> backStack_FragList;

	private void addToStack(Fragment currentfrag) {
		backStack_FragList.push(currentfrag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (mFoodSearchModule != null) {
				if (data != null) {
					String UPCNo = data.getStringExtra("scanResult");
					mFoodSearchModule.invokeUPCScan(UPCNo);
				}
			}

		}
	}


	/**
	 * Wires each row of the settings panel. Rows that call leftLayout.performClick first slide the
	 * panel shut before leaving; the others leave it in place.
	 */
	private void initView() {

		RelativeLayout feedbackLayout=(RelativeLayout) findViewById(R.id.feedbackLayout);
		RelativeLayout setGoalsLayout=(RelativeLayout) findViewById(R.id.setGoalsLayout);
		RelativeLayout contactUsLayout=(RelativeLayout) findViewById(R.id.contactUsLayout);
		RelativeLayout aboutUsLayout=(RelativeLayout) findViewById(R.id.aboutUsLayout);
		RelativeLayout specialOfferLayout=(RelativeLayout) findViewById(R.id.specialOfferLayout);
		RelativeLayout deviceAppLayout=(RelativeLayout) findViewById(R.id.deviceAppLayout);
		RelativeLayout pushNotificationLayout=(RelativeLayout)findViewById(R.id.pushNotificationLayout);
		RelativeLayout personalInfoLayout=(RelativeLayout)findViewById(R.id.personalInfoLayout);
		RelativeLayout termsConditionLayout=(RelativeLayout)findViewById(R.id.termsConditionLayout);
		RelativeLayout homeLayout=(RelativeLayout)findViewById(R.id.homeLayout);


		homeLayout.setOnClickListener(new View.OnClickListener() {



			public void onClick(View v) {
				leftLayout.performClick();
				Intent intent = new Intent(NutritionTrackerHome.this, DashboardActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);


			}
		});
		specialOfferLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the page in whichever app handles web links; if startActivity throws
				// because none can, a short toast is shown instead.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("http://www.clinic.example/special-offers/"));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(NutritionTrackerHome.this,
							"No Activity found to perform this action.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});


		feedbackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the notice first; the e-mail composer is reached only through the dialog's
				// OK button.
				showPopUpFeedback(
						NutritionTrackerHome.this,
						"This is for specific feedback relating to the app only. Please call us with any questions or concerns regarding the program, diet, your care, etc. Thank you.");
			}
		});
		contactUsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("http://www.clinic.example/contact-us/"));
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(NutritionTrackerHome.this,
							"No Activity found to perform this action.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		aboutUsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the about screen, stores the upper-cased about-us label in the shared
				// AppConstants.CURRENT_TITLE, and records a named event through the Flurry
				// analytics agent.
				goToNextActivity(AboutUsActivity.class);
				AppConstants.CURRENT_TITLE = DashboardActivity.LIST_ABOUT_US
						.toUpperCase();
				FlurryAgent.logEvent("About Us Information");
			}
		});
		
		homeLayout.setOnClickListener(new View.OnClickListener() {



			public void onClick(View v) {
				leftLayout.performClick();

				Intent intent = new Intent(NutritionTrackerHome.this, DashboardActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				finish();
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			}
		});
		
		setGoalsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftLayout.performClick();
				// Unlike the home row, this launches with CLEAR_TOP and NEW_TASK but does not
				// finish this activity, so it stays in the task.
				Intent intent = new Intent(NutritionTrackerHome.this,
						GoalDietActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				FlurryAgent.logEvent("Goal Page");
			}
		});
		pushNotificationLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {


						// Starts the notification page without closing the settings panel first.
						Intent intent= new Intent(NutritionTrackerHome.this,PushNotificationPage.class);
						startActivity(intent);


			}
		});
		personalInfoLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftLayout.performClick();
				Intent intent = new Intent(NutritionTrackerHome.this,
						MeAndMySurgery.class);
				startActivity(intent);
			}
		});

		termsConditionLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftLayout.performClick();
				Intent intent = new Intent(NutritionTrackerHome.this,
						TermAndConditionActivity.class);
				startActivity(intent);
			}
		});

		deviceAppLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftLayout.performClick();
				Intent intent = new Intent(NutritionTrackerHome.this,
						DevicesAndapp.class);
				startActivity(intent);
			}
		});



	}

	private void showPopUpFeedback(Context activityContext, String message) {
		// The builder gets a ContextThemeWrapper, so the dialog uses the platform Holo Light theme
		// whatever theme the activity has.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(activityContext,
						android.R.style.Theme_Holo_Light));

		// set title
		alertDialogBuilder.setTitle("Example Health");

		// set dialog message
		alertDialogBuilder
				.setMessage(message)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int id) {
								// Checking internet connection is
								// available or not
								if (AppUtility
										.isConnectivityAvailable(NutritionTrackerHome.this)) {
									doEmail();
								} else {
									// If internet connection is not
									// available then show alert
									// dilogue box
									AppUtility
											.showDoalogPopUp(
													NutritionTrackerHome.this,
													"The application requires working internet connection.");
								}
								FlurryAgent.logEvent("Feedback Information");

							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int id) {
								// the dialog box closes by itself; nothing else to do
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	protected void doEmail() {
		// Builds a plain-text send intent with fixed recipient, CC and subject, and an empty body.
		Intent Email = new Intent(Intent.ACTION_SEND);
		Email.setType("text/plain");
		Email.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@clinic.example" });
		Email.putExtra(Intent.EXTRA_CC, new String[] { "support@apps.example" });
		Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback Example Health");
		Email.putExtra(Intent.EXTRA_TEXT,"");

		// pick a mail client among the activities that can send the intent
		final PackageManager pm = getPackageManager();
		// Only activities that accept the default category are listed. The loop keeps the last one
		// whose class name contains "mail" ignoring case. For x.ShareActivity,
		// y.ComposeMailActivity and z.MailSender, z.MailSender wins. If none matches, no intent is
		// started and the user sees nothing.
		final List<ResolveInfo> matches = pm.queryIntentActivities(Email, PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo best = null;
		for (final ResolveInfo info : matches) {
			if (info.activityInfo.name.toLowerCase().contains("mail")) {
				best = info;
			}
		}

		if (best != null) {
			// Setting the class name makes the intent explicit, so the chosen app opens directly
			// without a chooser.
			Email.setClassName(best.activityInfo.packageName,
					best.activityInfo.name);
			startActivity(Email);
		}
	}

	/**
	 * Starts the given activity on top of this one, with no flags and without closing the settings
	 * panel.
	 */
	private void goToNextActivity(Class<?> clazz) {
		Intent i = new Intent(NutritionTrackerHome.this, clazz);
		startActivity(i);
	}
	
}
