/*
 * Hosts three journal fragments in one container and switches between them on request. onCreate
 * inflates the journal layout, reads from the launching intent extra which fragment to open first,
 * and places it with a plain replace. Later navigation arrives through the ItemSelector callbacks.
 * These hide the soft keyboard, replace the container contents and add each change to the back
 * stack under the requested tag. The first and third fragments are cached and reused, while the
 * second is rebuilt on each request in add or edit mode. Successful results for two request codes
 * are forwarded to the second fragment when it is on screen.
 */
package com.ralviBex.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvorio.solution.activity.delegates.ItemSelector;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class JournalActivity extends BaseActivity implements ItemSelector{

	ItemSelector menuClick;
	FragmentManager fragmentManager;
	Fragment mFirstFragment;
	/**
	 * Intent extra key whose value should be one of the three JOURNAL_ tags, compared without
	 * regard to case.
	 */
	public static String B_fragment_Value = "B_fragment_Value";
	private int count = 0;
	private TextView txtViewTitle ;
	public final static String JOURNAL_First = "JOURNAL_First";
	public final static String JOURNAL_Second = "JOURNAL_Second";
	public final static String JOURNAL_Third = "JOURNAL_Third";
	
	
	/**
	 * Fragment chosen by the last navigation call; an unrecognised tag leaves it at its previous
	 * value.
	 */
	private Fragment mCurrentFragment;
	private JournalFirstFragment mJournalFirstFragment = null;
	private JournalSecondFragment mJournalSecondFragment = null;
	private JournalThirdFragment mJournalThirdFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
		LinearLayout Fillup_Login = (LinearLayout) getLayoutInflater().inflate(R.layout.journal_home, null);
		baseLL.addView(Fillup_Login);

		updateActivity(this);
		
		// Must be looked up before getFirstFragmentObj runs below, because that method sets its
		// visibility.
		txtViewTitle = (TextView) Fillup_Login.findViewById(R.id.txtViewTitle);
		
		menuClick      = this;
		fragmentManager = getSupportFragmentManager();
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			String firstFragment = bundle.getString(B_fragment_Value);
			mFirstFragment = getFirstFragmentObj(firstFragment);
			if (mFirstFragment != null) 
			{
				// count is 0 in a freshly created instance, so the initial fragment goes in with a
				// replace that is not on the back stack, and pressing Back on it leaves the
				// activity.
				if (count == 0) 
				{
					count++;
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.replace(R.id.journalContainer, mFirstFragment);
					transaction.commit();
					
				} else 
				{
					moveToFragement(firstFragment);
				}
			}
		}
	}

	@Override
	protected void attachBaseContext(Context context) {
		// Wraps the base context with the Calligraphy wrapper so views inflated by this activity
		// get that library's font handling.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
	}
	
	/**
	 * Public entry that runs the same handling as the system Back key: it pops the latest entry
	 * added by the move methods, or finishes when none remain.
	 */
	public void onBackPress() {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Maps a tag to a fragment and sets the title. First and third keep the title visible and
	 * reuse their cached instances. Second hides the title and gets a fresh instance in "add"
	 * mode. A tag that matches none leaves mFirstFragment as it was, which is null on first use,
	 * so nothing is placed.
	 */
	private Fragment getFirstFragmentObj(String homeFirstFragement){
		if (homeFirstFragement.equalsIgnoreCase(JOURNAL_First)) { 
			txtViewTitle.setVisibility(View.VISIBLE);
			if (mJournalFirstFragment == null)
				mJournalFirstFragment = new JournalFirstFragment();
			    mFirstFragment = mJournalFirstFragment;
			 
			    
		}else if (homeFirstFragement.equalsIgnoreCase(JOURNAL_Second)){
			txtViewTitle.setVisibility(View.GONE);
			mJournalSecondFragment = new JournalSecondFragment(); 
    		mJournalSecondFragment.operationType = "add";
    		mFirstFragment = mJournalSecondFragment;
		} else if (homeFirstFragement.equalsIgnoreCase(JOURNAL_Third)){
			txtViewTitle.setVisibility(View.VISIBLE);
			if (mJournalThirdFragment == null)
				mJournalThirdFragment = new JournalThirdFragment();
			    mFirstFragment = mJournalThirdFragment;
		}
		return  mFirstFragment;
	} 
	
	
	@Override
	public void onMenuButtonClick(String Tag, boolean isAddToBackstack) {
		// hide soft-keyboard
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		moveToFragement(Tag);
		
	}
	
	/**
	 * Replaces the container only when the fragment showing is of a different class, so requesting
	 * the current screen again adds no duplicate back-stack entry. For example, with the third
	 * fragment showing, JOURNAL_Third changes nothing, while JOURNAL_First swaps in the cached
	 * first fragment under back-stack name JOURNAL_First.
	 */
	private void moveToFragement(String mFragment){
		// The keyboard is hidden only when some view holds focus, because that view's window token
		// is needed for the call.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		
		if(mFragment.equalsIgnoreCase(JOURNAL_First)){
			// Passing false shows the title and true hides it, which matches the visibility
			// getFirstFragmentObj sets for each tag.
			setTitleVisibility(false);
			if (mJournalFirstFragment == null)
				mJournalFirstFragment = new JournalFirstFragment(); 
			mCurrentFragment = mJournalFirstFragment; 
		}
		else   if(mFragment.equalsIgnoreCase(JOURNAL_Second)){
			setTitleVisibility(true);
			mJournalSecondFragment = new JournalSecondFragment(); 
    		mJournalSecondFragment.operationType = "add";
    		mCurrentFragment = mJournalSecondFragment;
		}
		else   if(mFragment.equalsIgnoreCase(JOURNAL_Third)){
			setTitleVisibility(false);
			if (mJournalThirdFragment == null)
				mJournalThirdFragment = new JournalThirdFragment(); 
			mCurrentFragment = mJournalThirdFragment; 
		}
				if(mCurrentFragment != null){
			Fragment currentFragment =  manager.findFragmentById(R.id.journalContainer);
					if(!mCurrentFragment.getClass().equals(currentFragment.getClass())){
				transaction.replace(R.id.journalContainer, mCurrentFragment);
					    transaction.addToBackStack(mFragment);
				transaction.commit();
			}  
		}
		
	}
	
	 

	/**
	 * The flag is inverted: true sets the title GONE and false sets it VISIBLE.
	 */
	public void setTitleVisibility(boolean visibility){
		txtViewTitle.setVisibility(visibility?View.GONE:View.VISIBLE);
	}
	@Override
	public void onMenuButtonClick(String Tag, boolean isAddToBackstack,String mActionType,String selected_id) 
	{
		// hide soft-keyboard
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		// Routes to the edit path, which carries the selected item's id.
		moveToFragment(Tag,selected_id);
		
	}
	
	/**
	 * Unlike moveToFragement, this always replaces and pushes a back-stack entry without comparing
	 * classes, so an edit opened from the second fragment stacks a new second fragment above it.
	 * Only JOURNAL_Second builds a new fragment, in "edit" mode with selected_id; any other tag
	 * replaces the container with whatever mCurrentFragment was last set to.
	 */
	public void moveToFragment(String mFragment,String selected_id){
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		
		
			if(mFragment.equalsIgnoreCase(JOURNAL_Second)){
				mJournalSecondFragment = new JournalSecondFragment(); 
	    		mJournalSecondFragment.operationType = "edit";
	    		mJournalSecondFragment.selected_id = selected_id;
	    		mCurrentFragment = mJournalSecondFragment;
			}
			
			if(mCurrentFragment != null){
				transaction.replace(R.id.journalContainer, mCurrentFragment);
					    transaction.addToBackStack(mFragment);
				transaction.commit();
			}
		
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fm = getSupportFragmentManager();

		
		// Only successful results for these two request codes are handled, and only when the
		// fragment in the container is a JournalSecondFragment; all other results stop after the
		// superclass call.
		if ((requestCode == 9988 || requestCode == 9999) && resultCode == RESULT_OK) 
		{
			Fragment frg = null;

			frg = fm.findFragmentById(R.id.journalContainer);
		
		 if(frg instanceof JournalSecondFragment){
				frg.onActivityResult(requestCode, resultCode, data);
		    	}
			
			
		} 

	} 
	
	
}
