/*
 * Drives the recipe screens against the server: dashboard row, category list, recipe list and
 * recipe page, then sharing, printing and logging a recipe as food. The helpers chain, with
 * openDetail calling openRecipes and openRecipes calling openCategories. Each waits for its list
 * before returning, because the lists fill from asynchronous replies. openCategories also keeps
 * the dashboard it built, which later steps tap for other rows. The nested Printer shadow replaces
 * PrintManager.print and keeps only the job name, which the print test reads.
 */
package com.ralviBex.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aldalor.database.DatabaseHandler;
import com.google.gson.JsonObject;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.ralviBex.objModel.NT_FoodBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

/** Recipes, from the dashboard's "Recipes" row (the server's menu holds id "9"). */
public class RecipeJobsTest extends AppTest {

    /**
     * Set by openCategories on each call, so it is usable only after one of the open helpers has
     * run; tests tap further dashboard rows on it.
     */
    private DashboardActivity dashboard;

    @Test
    public void categoriesComeFromTheServerThenFromTheCache() throws Exception {
        RecipeCategoryActivity online = openCategories("recipes1@example.com");
        assertEquals("RECIPES\nBreakfast\nLunch and Dinner\nSnacks\n", text(online.findViewById(R.id.baseLinearLayout)));
        assertNotNull(JournalJobsTest.lastRequest("recipe_categories"));

        // The newest dialog before going offline; the assertSame at the end passes only if opening
        // the categories without a network shows no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        // A null active network makes the app see no connection, so the second opening can only
        // show what the first one stored.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JournalJobsTest.tapRow(dashboard, "Recipes");
        RecipeCategoryActivity offline = next(dashboard, RecipeCategoryActivity.class);
        // Three rows, the same count as the online list, though no request can succeed now.
        assertEquals(3, ((ListView) offline.findViewById(R.id.bari_list_listView)).getAdapter().getCount());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recipesOfACategoryCarryTheirOwnFoodValues() throws Exception {
        RecipesListActivity recipes = openRecipes("recipes2@example.com");
        assertEquals("RECIPES\nProtein Oatmeal\nVeggie Egg Muffins\n", text(recipes.findViewById(R.id.baseLinearLayout)));
        // The names and the food values come from two parsings of the reply: the second row gets its own.
        tap(recipes.findViewById(R.id.bari_list_listView), 1);
        // The row tap starts the detail screen; its intent carries the extras the page is built
        // from.
        Intent detail = shadowOf(recipes).getNextStartedActivity();
        assertEquals("Veggie Egg Muffins", detail.getStringExtra("name"));
        assertEquals("egg_muffins.png", detail.getStringExtra("picture"));
        NT_FoodBean food = (NT_FoodBean) detail.getSerializableExtra("foodList");
        assertEquals("Veggie Egg Muffins", food.getItem_name());
        assertEquals("140", food.getNf_calories());

        // a recipe whose food values don't parse still opens, with none to log
        StubServer.start().clinic().data.getAsJsonArray("recipes").get(1).getAsJsonObject().remove("nf_serving_size_unit");
        // A different email runs the whole sign-in and navigation again before the same row is
        // tapped.
        RecipesListActivity again = openRecipes("recipes2b@example.com");
        tap(again.findViewById(R.id.bari_list_listView), 1);
        // The detail intent still starts, but without a foodList extra, so getSerializableExtra
        // gives null.
        assertNull(shadowOf(again).getNextStartedActivity().getSerializableExtra("foodList"));
    }

    @Test
    @Config(shadows = RecipeJobsTest.Printer.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsSharesByMailAndPrintsTheRecipePage() throws Exception {
        RecipesDetailActivity detail = openDetail("recipes3@example.com");
        assertEquals("Protein Oatmeal", text(detail.findViewById(R.id.receips_details_page_name)).trim());
        // Uri.decode undoes any percent-encoding in the data handed to the WebView, so the HTML
        // can be compared as plain text.
        String shown = Uri.decode(shadowOf((WebView) detail.findViewById(R.id.receips_details_page_descri)).getLastLoadData().data);
        assertEquals("<p>Cook 1/2 cup oats in water, stir in 1 scoop of vanilla protein powder and top with berries.</p>", shown);
        ImageView picture = detail.findViewById(R.id.receips_details_page_imageView);
        // the server's thumbnail is 120x90; the placeholder shown meanwhile is 48x48
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 90);
        // The mail app is another app: one that can send message/rfc822 is installed.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.ComposeActivity";
        // Registering this ResolveInfo for ACTION_SEND with type message/rfc822 lets the share
        // intent resolve to the mail activity, whose class name the sent intent is then checked
        // for.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mail);

        // Share first asks for storage; once the user allows it, it shares.
        detail.findViewById(R.id.txtViewShare).performClick();
        // Under Robolectric a permission request shows up as a started activity with this action,
        // not as a dialog.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());
        // Granting both permissions before the callback makes later permission checks agree with
        // the granted result passed in.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The callback is called by hand, since no user answers the request here.
        detail.onRequestPermissionsResult(5, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.example.mail.ComposeActivity", sent.getComponent().getClassName());
        // The content URI names the same file that is then read from external storage, so the page
        // checked is the one attached to the mail.
        assertEquals(Uri.parse("content://com.ralviBex.main.provider/external/RalviBex_Recipe.html"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared page is built from the recipe: its title as a heading, the thumbnail path and
        // the description.
        String page = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "RalviBex_Recipe.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains("<h1>Protein Oatmeal</h1>"));
        assertTrue(page.contains("recipe/thumb/protein_oatmeal.png"));
        assertTrue(page.contains("Cook 1/2 cup oats"));

        detail.findViewById(R.id.txtViewPrint).performClick();
        // Print first shows an explanation dialog; its positive button starts the printing path.
        assertTrue(dialogText().contains("Connecting Device to a Printer"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the print job is made once the page has loaded
        WebView printView = detail.findViewById(R.id.print_webview);
        waitFor(() -> shadowOf(printView).getLastLoadData() != null);
        // No job exists until the page reports that it has finished loading.
        assertNull(Printer.job);
        // The WebView here does not finish pages by itself, so onPageFinished is called by hand;
        // that is when the activity hands the page to PrintManager.
        shadowOf(printView).getWebViewClient().onPageFinished(printView, null);
        waitFor(() -> Printer.job != null);
        // The job name is the app's name followed by " Print Test".
        assertEquals(detail.getString(R.string.app_name) + " Print Test", Printer.job);
        String printed = Uri.decode(shadowOf(printView).getLastLoadData().data);
        assertTrue(printed.contains("<h1>Protein Oatmeal</h1>") && printed.contains("Cook 1/2 cup oats"));

        // the page's picture loader thread ends when the page is closed
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Reopening with the first page's intent shows the same recipe and starts a new loader
        // thread.
        ActivityController<RecipesDetailActivity> again = Robolectric.buildActivity(RecipesDetailActivity.class, detail.getIntent()).setup();
        Thread loader = Thread.getAllStackTraces().keySet().stream().filter(thread -> !before.contains(thread)
                && thread.getClass().getName().equals("com.ralviBex.util.ImageLoader$PhotosLoader")).findFirst().get();
        // Destroying the activity must end that thread; waitFor polls until it is no longer alive.
        again.destroy();
        waitFor(() -> !loader.isAlive());
    }

    @Test
    public void logFoodAddsTheRecipeToTheChosenMealOfToday() throws Exception {
        String email = "recipes4@example.com";
        RecipesDetailActivity detail = openDetail(email);
        detail.findViewById(R.id.foodLogTextView).performClick();
        // The user turns the wheel one row down, to Lunch, and ticks.
        ((WheelPicker) detail.findViewById(R.id.main_wheel_animate_center)).setSelectedItemPosition(1);
        detail.findViewById(R.id.imgViewAnimateTickBtn).performClick();
        // The toast comes only after the logging work ends, so the reads below see the stored row.
        waitFor(() -> "Food logged.".equals(ShadowToast.getTextOfLatestToast()));

        // Today in yyyy-MM-dd, the form used here both for the local meal lookup and for the
        // server's date field.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<NT_FoodBean> lunch = DatabaseHandler.getDataBaseHandler(app()).getMealObjList(today, "Lunch");
        // Only one entry, so the single tick logged the recipe once.
        assertEquals(1, lunch.size());
        Map<String, JsonObject> foods = StubServer.start().clinic().accountByEmail(email).table("food");
        // The local row's ID is the key under which the server's food table holds the same entry.
        JsonObject logged = foods.get(lunch.get(0).getID());
        assertEquals("Protein Oatmeal", logged.get("item_name").getAsString());
        assertEquals(today, logged.get("date").getAsString());

        // The dashboard kept by openCategories opens the daily log.
        JournalJobsTest.tapRow(dashboard, "Daily Log");
        NutritionTrackerHome diary = next(dashboard, NutritionTrackerHome.class);
        diary.findViewById(R.id.secondTabTextView).performClick();
        // The diary's second tab lists the entry with its source and name, and the Lunch header
        // shows the meal's calorie total.
        waitFor(() -> text(diary.getWindow().getDecorView()).contains("Clinic Recipes Protein Oatmeal"));
        assertTrue(text(diary.getWindow().getDecorView()).contains("Lunch\n260 Cal\n"));
    }

    /** The print service is the system's: this records the job PrintManager was given. */
    @Implements(PrintManager.class)
    public static class Printer {
        /**
         * Name of the last print job; null until print is called.
         */
        static String job;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = name;
            // No PrintJob object is made, and the caller gets null.
            return null;
        }
    }

    /**
     * Signs in with a fixed password, builds the dashboard into the field, taps Recipes and waits
     * until the list has three rows, the category count the tests expect.
     */
    private RecipeCategoryActivity openCategories(String email) throws Exception {
        dashboard = Robolectric.buildActivity(DashboardActivity.class, signIn(email, "secret1")).setup().get();
        JournalJobsTest.tapRow(dashboard, "Recipes");
        RecipeCategoryActivity categories = next(dashboard, RecipeCategoryActivity.class);
        ListView list = categories.findViewById(R.id.bari_list_listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return categories;
    }

    /** The recipes of the first category, "Breakfast". */
    private RecipesListActivity openRecipes(String email) throws Exception {
        // Waits only for an adapter, not a count, because each category's recipe list has its own
        // length.
        RecipeCategoryActivity categories = openCategories(email);
        tap(categories.findViewById(R.id.bari_list_listView), 0);
        RecipesListActivity recipes = next(categories, RecipesListActivity.class);
        ListView list = recipes.findViewById(R.id.bari_list_listView);
        waitFor(() -> list.getAdapter() != null);
        return recipes;
    }

    /** The page of "Protein Oatmeal". */
    private RecipesDetailActivity openDetail(String email) throws Exception {
        RecipesListActivity recipes = openRecipes(email);
        // Row 0 of the Breakfast list is Protein Oatmeal.
        tap(recipes.findViewById(R.id.bari_list_listView), 0);
        return next(recipes, RecipesDetailActivity.class);
    }

    private static void tap(ListView list, int position) {
        // performItemClick needs the row view, so it is built from the adapter with no view to
        // reuse; the position is also passed as the row id, whatever id the adapter would give.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
