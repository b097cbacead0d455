/*
 * Lets the user view and edit six daily nutrition goals (calories, protein, carbs, fat, water,
 * fiber), kept as strings in the database handler under fixed keys. On creation the goal layout is
 * added into the base activity's container. Each field is then prefilled from getValues, and every
 * save button is routed to this activity's onClick. A press saves only the goal whose button was
 * pressed, after rejecting blank or "0" input, and confirms with a dialog. The keyboard is hidden
 * after every press.
 */
package com.jalvorio.solution.activity.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.aldalor.database.DatabaseHandler;
import com.ralviBex.main.BaseActivity;
import com.ralviBex.main.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NutritionGoalModule extends BaseActivity implements View.OnClickListener {
    /**
     * Each goal has one field and one save button. onClick tells goals apart by comparing the
     * clicked view to these buttons by reference, so they must be the instances found in
     * initializeGUI.
     */
    private EditText edtTextCalories, edtTextProtein, edtTextCarbohydrat;
    private EditText edtTextFat, edtTextWater, edtTextFiber;
    private Button btnCalories, btnProtein, btnCarbohydrat;
    private Button btnFat, btnWater, btnFiber;
    private DatabaseHandler mDataHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The nut_goal layout is inflated without a parent, so its root's own layout params are
        // dropped, and it is then appended to the container found in the activity's content. The
        // cast requires that layout's root to be a LinearLayout.
        LinearLayout linearLayout =  findViewById(R.id.baseLinearLayout);
        View v = getLayoutInflater().inflate(R.layout.nut_goal, null);
        linearLayout.addView((LinearLayout) v);
        // The container, not the inflated view, is passed on. findViewById searches all its
        // descendants, so the goal fields are still found as long as their ids are unique within
        // it.
        initializeGUI(linearLayout);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy makes views inflated by this activity go
        // through that library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initializeGUI(View v) {
        // All six stored goals are read before the views are looked up. These keys must match the
        // ones onClick writes, for example "Carbs" for the carbohydrate field.
        mDataHandler = DatabaseHandler.getDataBaseHandler(this);
        String calories = mDataHandler.getValues("Calories");
        String protein = mDataHandler.getValues("Protein");
        String carbohydrates = mDataHandler.getValues("Carbs");
        String fat = mDataHandler.getValues("Fat");
        String water = mDataHandler.getValues("Water");
        String fiber = mDataHandler.getValues("Fiber");

        edtTextCalories = v.findViewById(R.id.caloriesId);
        edtTextProtein = v.findViewById(R.id.proteinId);
        edtTextCarbohydrat = v.findViewById(R.id.carbohydratId);
        edtTextFat = v.findViewById(R.id.fatId);
        edtTextWater = v.findViewById(R.id.waterId);
        edtTextFiber = v.findViewById(R.id.FiberId);
        btnCalories = v.findViewById(R.id.caloriesSaveBtn);
        btnProtein = v.findViewById(R.id.proteinSaveBtn);
        btnCarbohydrat = v.findViewById(R.id.carbohydratSaveBtn);
        btnFat = v.findViewById(R.id.fatSaveBtn);
        btnWater = v.findViewById(R.id.waterSaveBtn);
        btnFiber = v.findViewById(R.id.fiberSaveBtn);

        // Fields show the stored strings unchanged, so the user edits the saved text itself rather
        // than a parsed number.
        edtTextCalories.setText(calories);
        edtTextProtein.setText(protein);
        edtTextCarbohydrat.setText(carbohydrates);
        edtTextFat.setText(fat);
        edtTextWater.setText(water);
        edtTextFiber.setText(fiber);

        // All six buttons share this activity as listener, so one onClick handles every save.
        btnCalories.setOnClickListener(this);
        btnProtein.setOnClickListener(this);
        btnCarbohydrat.setOnClickListener(this);
        btnFat.setOnClickListener(this);
        btnWater.setOnClickListener(this);
        btnFiber.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each branch validates and saves only its own goal. The check rejects the empty string
        // and the exact text "0"; input such as "00" or "0.0" passes and is stored as typed.
        if (view == btnCalories) {
            String calories = edtTextCalories.getText().toString();
            if (calories.equalsIgnoreCase("") || calories.equalsIgnoreCase("0")) {
                // prompt for enter values
                Toast.makeText(this, "Empty values not allowed", Toast.LENGTH_SHORT).show();

            } else {
                // Stores the raw text under the same key initializeGUI read, then confirms. The
                // field keeps the typed value, so the screen already matches what was saved.
                mDataHandler.setValues("Calories", calories);
                showSaveAlert();
            }
        } else if (view == btnProtein) {
            String protein = edtTextProtein.getText().toString();
            if (protein.equalsIgnoreCase("") || protein.equalsIgnoreCase("0")) {
                // prompt for enter values
                Toast.makeText(this, "Empty values not allowed", Toast.LENGTH_SHORT).show();

            } else {
                mDataHandler.setValues("Protein", protein);
                showSaveAlert();
            }
        } else if (view == btnCarbohydrat) {
            String carb = edtTextCarbohydrat.getText().toString();
            if (carb.equalsIgnoreCase("") || carb.equalsIgnoreCase("0")) {
                // prompt for enter values
                Toast.makeText(this, "Empty values not allowed", Toast.LENGTH_SHORT).show();

            } else {
                mDataHandler.setValues("Carbs", carb);
                showSaveAlert();
            }
        } else if (view == btnFat) {
            String fat = edtTextFat.getText().toString();
            if (fat.equalsIgnoreCase("") || fat.equalsIgnoreCase("0")) {
                // prompt for enter values
                Toast.makeText(this, "Empty values not allowed", Toast.LENGTH_SHORT).show();

            } else {
                mDataHandler.setValues("Fat", fat);
                showSaveAlert();
            }
        } else if (view == btnWater) {
            String water = edtTextWater.getText().toString();
            if (water.equalsIgnoreCase("") || water.equalsIgnoreCase("0")) {
                // prompt for enter values
                Toast.makeText(this, "Empty values not allowed", Toast.LENGTH_SHORT).show();

            } else {
                mDataHandler.setValues("Water", water);
                showSaveAlert();
            }
        } else if (view == btnFiber) {
            String fiber = edtTextFiber.getText().toString();
            if (fiber.equalsIgnoreCase("") || fiber.equalsIgnoreCase("0")) {
                // prompt for enter values
                Toast.makeText(this, "Empty values not allowed", Toast.LENGTH_SHORT).show();

            } else {
                mDataHandler.setValues("Fiber", fiber);
                showSaveAlert();
            }
        }
        // Runs after every branch, including a rejected value, so the keyboard closes whenever any
        // save button is pressed. The window token comes from the pressed button.
        InputMethodManager imm  = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showSaveAlert() {
        // The dialog cannot be dismissed by back or outside touches; only Ok closes it, leaving
        // the activity open on the goal screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Goal has been updated successfully.")
                .setCancelable(false)
                .setPositiveButton(
                        "Ok", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }
}
