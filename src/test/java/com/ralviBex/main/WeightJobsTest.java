/*
 * Exercises the weight screens through the UI, starting from a signed-in dashboard: the weigh-in
 * screen, the graph, the list with edit mode, and the edit screen. The static email, set by
 * dashboard(user), ties weights() and logged() to the current test's account, so each test calls
 * dashboard first. Earlier weigh-ins are written straight to the server through the weigh_me
 * endpoint, and results are read back from the server's weights map, dialogs, toasts and the
 * views. Screens open through next(), and the tests wait for asynchronous work with waitFor.
 */
package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Clinic;
import stubserver.StubServer;

/** Weigh-in, the weight graph, the weight list, editing and deleting a weight. */
public class WeightJobsTest extends AppTest {

    /** One account per test, so each starts with no weigh-ins. */
    private static String email;

    /** A signed-in dashboard of the test's own account. */
    private static DashboardActivity dashboard(String user) {
        // Calling this twice with the same name signs in to the same account again, as the BMI
        // test does.
        email = "weights-" + user + "@example.com";
        return dashboard(signIn(email, "secret1"));
    }

    /** Dashboard, arc menu "weigh": opens WeighMeActivity as a user would. */
    private static WeighMeActivity openWeighMe(DashboardActivity dashboard) {
        // The plus button opens the arc menu; the weigh item is then found by its drawable, and
        // the click goes to the icon's parent view.
        dashboard.findViewById(R.id.imgViewPlus).performClick();
        waitFor(() -> true);
        View weigh = find(dashboard.getWindow().getDecorView(), R.drawable.weigh);
        ((View) weigh.getParent()).performClick();
        WeighMeActivity weighMe = next(dashboard, WeighMeActivity.class);
        waitFor(() -> true);
        return weighMe;
    }

    /**
     * Depth-first search for the first ImageView whose drawable was created from the given
     * resource; it returns null when none matches, in which case the caller's getParent throws.
     */
    private static View find(View view, int drawable) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return view;
        }
        // The instanceof test in the loop condition skips leaf views, so only groups are searched
        // further.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Map<String, String> weights() {
        // Weights are keyed by ISO date strings such as yyyy-MM-dd, with the weight kept as text.
        return StubServer.start().clinic().accountByEmail(email).weights;
    }

    /** Weigh-ins logged earlier, straight on the server. */
    private static void logged(LocalDate date, String weight) {
        // The date goes out through LocalDate.toString, the ISO form that the weights map uses as
        // its key.
        Clinic.Account user = StubServer.start().clinic().accountByEmail(email);
        StubServer.start().clinic().answer("weigh_me", "{\"user_id\":\"" + user.userId + "\",\"date\":\""
                + date + "\",\"weight\":\"" + weight + "\"}");
    }

    /** The message of the next dialog that is not a progress dialog; closes it. */
    private static String message() {
        // Progress dialogs shown while a request runs are skipped; only the result dialog is read
        // and closed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        String text = dialogText();
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    private static void save(WeighMeActivity weighMe, String weight) {
        ((EditText) weighMe.findViewById(R.id.weight_me_weight_input)).setText(weight);
        weighMe.findViewById(R.id.weigh_save).performClick();
    }

    @Test
    public void weighInIsLoggedForTodayOrTheDayPicked() {
        WeighMeActivity weighMe = openWeighMe(dashboard("log"));
        // the day strip has selected today as the screen opened
        save(weighMe, "183");
        assertTrue(message().contains("Weight logged."));
        // A successful save clears the weight input.
        assertEquals("", ((EditText) weighMe.findViewById(R.id.weight_me_weight_input)).getText().toString());

        // Gallery position 2 is the third day, since position 0 is day 1, hence withDayOfMonth(3).
        LocalDate lastMonth = LocalDate.now().minusMonths(1).withDayOfMonth(3);
        weighMe.findViewById(R.id.prevMonth).performClick();
        waitFor(() -> true);
        // a swipe of the day strip selects the 3rd
        ((Gallery) weighMe.findViewById(R.id.fancyGallery)).setSelection(2);
        waitFor(() -> true);
        assertEquals(lastMonth.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)).toUpperCase(),
                ((TextView) weighMe.findViewById(R.id.currentMonth)).getText().toString());
        save(weighMe, "182.5");
        assertTrue(message().contains("Weight logged."));
        // Two entries, the one from last month listed before today's.
        assertEquals("{" + lastMonth + "=182.5, " + LocalDate.now() + "=183}", weights().toString());
    }

    @Test
    public void weighInWithoutWeightOrOnAFutureDayIsRefused() {
        WeighMeActivity weighMe = openWeighMe(dashboard("refused"));
        save(weighMe, "");
        assertTrue(message().contains("Please enter weight."));

        // today's day number next month: the server answers "failed"
        weighMe.findViewById(R.id.nextMonth).performClick();
        waitFor(() -> true);
        save(weighMe, "180");
        assertTrue(message().contains("Invalid Date."));
        // Neither refused save reached the server.
        assertTrue(weights().isEmpty());
    }

    /** My Journey's BMI is worked out from the current-weight setting, which a weigh-in must set. */
    @Test
    public void weighInIsTheWeightOfMyJourneysBmi() {
        dashboard("bmi");
        String userId = StubServer.start().clinic().accountByEmail(email).userId;
        // Height 70 is set on the server before signing in again, so the new session reads it.
        StubServer.start().clinic().answer("edit_profile", "{\"user_id\":\"" + userId + "\",\"current_height\":\"70\"}");
        // An older weigh-in of 220 is logged; the BMI must use the 200 saved below, not this one.
        logged(LocalDate.now().minusDays(10), "220");
        // signed in again, the login and the dashboard read the height and the weight
        DashboardActivity dashboard = dashboard("bmi");
        save(openWeighMe(dashboard), "200");
        assertTrue(message().contains("Weight logged."));

        ListView list = dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
        // Clicks the row whose whole text is "My Journey\n".
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).equals("My Journey\n")) {
                list.getChildAt(i).findViewById(R.id.layoutTop).performClick();
            }
        }
        MyJourneyScreenFirst journey = next(dashboard, MyJourneyScreenFirst.class);
        // With 703 x 200 = 140600 and 70 x 70 = 4900, the quotient is 28.69, shown to one decimal
        // as 28.7.
        journey.findViewById(R.id.bmr_img).performClick();
        // 703 x 200 lbs / (70 in)^2
        assertEquals("28.7", ((TextView) journey.findViewById(R.id.txtxfor_result)).getText().toString());
    }

    @Test
    public void graphShowsTheWeightsOfThePeriodAndTheTappedPoint() {
        WeighMeActivity weighMe = openWeighMe(dashboard("graph"));
        LocalDate today = LocalDate.now();
        // Four months back lies outside the one-month period but inside the period picked at
        // spinner position 2.
        logged(today.minusMonths(4), "200");
        logged(today.minusDays(20), "190");
        logged(today.minusDays(5), "185.5");

        weighMe.findViewById(R.id.layoutGraph).performClick();
        GraphActivity graph = next(weighMe, GraphActivity.class);
        LineChart chart = graph.findViewById(R.id.chart1);
        // "1 Month" loads on start: the daily weigh-ins, each active
        waitFor(() -> chart.getData() != null);
        // Only the two weigh-ins from the last month appear, oldest first.
        assertEquals(List.of(190f, 185.5f), values(chart));
        assertEquals(List.of(label(today.minusDays(20)), label(today.minusDays(5))),
                List.of((String[]) ReflectionHelpers.getField(chart, "mHorizontalLegends")));
        assertTrue(((boolean[]) ReflectionHelpers.getField(chart, "mActiveArray"))[1]);
        // The text view shows 190, the earlier of the period's two weights.
        assertEquals("190", ((TextView) graph.findViewById(R.id.textView2)).getText().toString());

        ((Spinner) graph.findViewById(R.id.spinner_graph_month)).setSelection(2);
        waitFor(() -> values(chart).size() == 3);
        assertEquals(List.of(200f, 190f, 185.5f), values(chart));
        // The four-month-old point is not active.
        assertFalse(((boolean[]) ReflectionHelpers.getField(chart, "mActiveArray"))[0]);

        // a tap on the right end selects the newest point; the marker shows it when drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long now = SystemClock.uptimeMillis();
        // x is the chart's rightmost pixel and y sits near its top; DOWN then UP at the same time
        // makes a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.getWidth() - 1, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.getWidth() - 1, 10, 0));
        // The chart must have a non-zero size here, since createBitmap rejects zero sides.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        View marker = ReflectionHelpers.getField(chart, "mMarkerView");
        assertEquals("185.5 lbs\n" + today.minusDays(5).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)),
                ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
    }

    private static List<Float> values(LineChart chart) {
        List<Float> values = new ArrayList<Float>();
        // Reads the y values of the first data set in order.
        for (Entry e : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getYVals()) {
            values.add(e.getVal());
        }
        return values;
    }

    private static String label(LocalDate date) {
        // Month without padding, day padded to two digits: month 3, day 5 gives "3/05".
        return date.getMonthValue() + "/" + date.format(DateTimeFormatter.ofPattern("dd"));
    }

    @Test
    public void weightListShowsNewestFirstAndDeletesInEditMode() {
        WeighMeActivity weighMe = openWeighMe(dashboard("list"));
        LocalDate today = LocalDate.now();
        logged(today.minusDays(9), "190");
        logged(today.minusDays(2), "187");

        // layoutChart opens the weight list screen.
        weighMe.findViewById(R.id.layoutChart).performClick();
        ChartPage chart = next(weighMe, ChartPage.class);
        RecyclerView list = chart.findViewById(R.id.listView_chart);
        waitFor(() -> list.getChildCount() == 2);
        // The newest weigh-in is the first row, with its weight, its date and its weekday on
        // separate lines.
        assertEquals("187 lbs\n" + today.minusDays(2).format(DateTimeFormatter.ofPattern("MMM dd, yyyy (EEE)")) + "\n",
                text(list.getChildAt(0)));
        // Delete icons stay hidden until edit mode is on.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imgViewDelete).getVisibility());

        chart.findViewById(R.id.imgViewEdit).performClick();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imgViewDelete).getVisibility());
        // Row 0 holds the newest entry, 187, so that is the one deleted.
        list.getChildAt(0).findViewById(R.id.imgViewDelete).performClick();
        waitFor(() -> "Your weight deleted".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(text(list.getChildAt(0)).startsWith("190 lbs"));
        // The server no longer has the deleted date, while the other weigh-in stays.
        assertNull(weights().get(today.minusDays(2).toString()));
        assertEquals("190", weights().get(today.minusDays(9).toString()));

        // with the server gone the row stays, and the user is told
        StubServer.stop();
        list.getChildAt(0).findViewById(R.id.imgViewDelete).performClick();
        waitFor(() -> "Your weight could not be deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getChildCount());
    }

    /** On a German-language phone, as the date WeightEditActivity sends must not depend on the language. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void editedWeightIsSavedAndTheListReloads() {
        WeighMeActivity weighMe = openWeighMe(dashboard("edit"));
        LocalDate day = LocalDate.now().minusDays(3);
        logged(day, "190");
        weighMe.findViewById(R.id.layoutChart).performClick();
        ChartPage chart = next(weighMe, ChartPage.class);
        RecyclerView list = chart.findViewById(R.id.listView_chart);
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        // The started intent is read before next() builds the edit screen, because it is needed to
        // deliver the result at the end.
        Intent editIntent = shadowOf(chart).peekNextStartedActivityForResult().intent;
        WeightEditActivity edit = next(chart, WeightEditActivity.class);
        // The date shows in ISO form even with the German locale.
        assertEquals(day.toString(), ((TextView) edit.findViewById(R.id.textView_date)).getText().toString());
        ((EditText) edit.findViewById(R.id.weight_me_weight_input)).setText("188.5");
        edit.findViewById(R.id.weigh_me_saveBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Your weight was successfully Updated.\nOk\n", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server holds the edited weight once Ok is pressed.
        assertEquals("188.5", weights().get(day.toString()));

        // Ok, then back to the list with the edit screen's result
        waitFor(() -> true);
        // Hands the edit screen's result code and data back to the list screen, as finishing the
        // activity would, which starts the reload.
        shadowOf(chart).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The list's whole text must begin with the edited weight.
        waitFor(() -> text(list).startsWith("188.5 lbs"));
    }
}
