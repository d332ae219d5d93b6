/*
 * Robolectric tests of the five-tab calculator screen, opened through the title screen's start
 * button. They move between tabs with the bottom navigation and with the previous and next
 * buttons. They type into fields with a focus change so that the screen stores the value, then
 * read back both ColdRoomData and the shown text. Together they pin down input clamping and
 * conversion, the floor-thickness visibility rule, the values that follow the product, the
 * calculate tab's figures, sharing, reset, and what survives a restart or a tab switch.
 */
package com.valbetia.coldroomcalculator;

import static com.valbetia.coldroomcalculator.Screens.tap;
import static com.valbetia.coldroomcalculator.Screens.text;
import static com.valbetia.coldroomcalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColdRoomTabsTest {

    /**
     * The selected bottom-navigation item is the tests' measure of which tab is showing.
     */
    private static int selected(ColdRoomTabs tabs) {
        return ((BottomNavigationView) tabs.findViewById(R.id.nav_view)).getSelectedItemId();
    }

    @Test
    public void prevAndNextSwitchTabsAndPrevOnGeneralLeaves() throws Exception {
        // A new tab screen starts on the general tab. The next buttons on tabs one to four each
        // move one tab forward, and the previous buttons on tabs five down to two each move one
        // back.
        ColdRoomTabs tabs = Screens.tabs().get();
        assertEquals(R.id.navigation_general, selected(tabs));
        int[] next = {R.id.btnNext_tab1, R.id.btnNext_tab2, R.id.btnNext_tab3, R.id.btnNext_tab4};
        int[] order = {R.id.navigation_dimensions, R.id.navigation_heat, R.id.navigation_product, R.id.navigation_calculate};
        for (int i = 0; i < next.length; i++) {
            tap(tabs, next[i]);
            assertEquals(order[i], selected(tabs));
        }
        int[] prev = {R.id.btnPrev_tab5, R.id.btnPrev_tab4, R.id.btnPrev_tab3, R.id.btnPrev_tab2};
        int[] back = {R.id.navigation_product, R.id.navigation_heat, R.id.navigation_dimensions, R.id.navigation_general};
        for (int i = 0; i < prev.length; i++) {
            tap(tabs, prev[i]);
            assertEquals(back[i], selected(tabs));
        }
        // Navigation items are clicked directly too, and the main looper is run so that the tab
        // switch has happened before the check.
        tabs.findViewById(R.id.navigation_heat).performClick();
        Screens.idle();
        assertEquals(R.id.navigation_heat, selected(tabs));
        tabs.findViewById(R.id.navigation_general).performClick();
        Screens.idle();
        // Previous on the first tab has no tab before it, so it finishes the activity.
        tap(tabs, R.id.btnPrev_tab1);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void backLeavesTheTabs() throws Exception {
        ColdRoomTabs tabs = Screens.tabs().get();
        tap(tabs, R.id.btnNext_tab1);
        // Back from the second tab finishes the activity rather than stepping back one tab.
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void fieldsStoreClampedAndConvertedValues() throws Exception {
        ColdRoomTabs tabs = Screens.tabs().get();
        ColdRoomData data = ColdRoomData.getInstance(tabs);
        // The value is stored when focus leaves the field. In-range values are kept as typed, an
        // outside temperature of 80 is clamped to 50 and the field rewritten with two decimals, a
        // running time of 0 is raised to 1, and the project reference is kept as plain text.
        type(tabs, R.id.edtRoomTemp, "-4.5");
        assertEquals(-4.5, data.getdRoomTemp(), 1e-9);
        type(tabs, R.id.edtOutsideTemp, "80");
        assertEquals(50.0, data.getdOutsideTemp(), 1e-9);
        assertEquals("50.00", text(tabs, R.id.edtOutsideTemp));
        type(tabs, R.id.edtRunningTime, "0");
        assertEquals("1", text(tabs, R.id.edtRunningTime));
        type(tabs, R.id.edtProjectRef, "Store 7");
        assertEquals("Store 7", data.getStrProjectRef());
        // The distance unit is set on the data object before tab two is opened, so that tab labels
        // thickness in inches. Typing 4 stores 4 × 25.4 = 101.6, while the field shows 4.00 in the
        // chosen unit.
        data.setiUnitDistance1(1);
        tap(tabs, R.id.btnNext_tab1);
        assertEquals("in", text(tabs, R.id.txtIsolationMatThickUnit));
        type(tabs, R.id.edtIsolationMatThick, "4");
        assertEquals(101.6, data.getdIsolationMatThick(), 1e-9);
        assertEquals("4.00", text(tabs, R.id.edtIsolationMatThick));
        // Text that does not parse stores 0 rather than keeping the previous length.
        type(tabs, R.id.edtLength, "abc");
        assertEquals(0.0, data.getdLength(), 1e-9);
        tap(tabs, R.id.btnNext_tab2);
        type(tabs, R.id.edtPersons, "30");
        // 30 persons is clamped to 24. The fan value keeps its decimal part, and a stock shift of
        // 2000 is kept as typed.
        assertEquals("24", text(tabs, R.id.edtPersons));
        type(tabs, R.id.edtCoolerFans, "120.5");
        assertEquals(120.5, data.getdCoolerFans(), 1e-9);
        tap(tabs, R.id.btnNext_tab3);
        type(tabs, R.id.edtEnterTemp, "60");
        // The entering temperature is clamped to 50, as the outside temperature is.
        assertEquals(50.0, data.getdEnterTemp(), 1e-9);
        type(tabs, R.id.edtStockShift, "2000");
        assertEquals(2000.0, data.getdStockShift(), 1e-9);
    }

    @Test
    public void floorThicknessShowsOnlyWithFloorInsulation() throws Exception {
        ColdRoomTabs tabs = Screens.tabs().get();
        tap(tabs, R.id.btnNext_tab1);
        Spinner floor = tabs.findViewById(R.id.spinnerIsolationFloor);
        // The floor-thickness field is hidden while floor insulation is at position 0. Position 1
        // shows both the field and its label, and going back to 0 hides them and zeroes the stored
        // thickness.
        assertEquals(View.GONE, tabs.findViewById(R.id.edtIsolationFloorThick).getVisibility());
        floor.setSelection(1);
        Screens.idle();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.edtIsolationFloorThick).getVisibility());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.txtIsolationFloorThick).getVisibility());
        type(tabs, R.id.edtIsolationFloorThick, "80");
        assertEquals(80.0, ColdRoomData.getInstance(tabs).getdIsolationFloorThick(), 1e-9);
        floor.setSelection(0);
        Screens.idle();
        assertEquals(View.GONE, tabs.findViewById(R.id.edtIsolationFloorThick).getVisibility());
        assertEquals(0.0, ColdRoomData.getInstance(tabs).getdIsolationFloorThick(), 1e-9);
    }

    @Test
    public void productChoiceUpdatesMaxStorageAndRecommendedTemperature() throws Exception {
        ColdRoomTabs tabs = Screens.tabs().get();
        tabs.findViewById(R.id.navigation_product).performClick();
        Screens.idle();
        // The default product gives 15000.00 and 1.00. Product 15 keeps the storage figure but
        // recommends 13.00, and product 0 raises the storage to 36000.00. The spinner position is
        // stored as the product index.
        assertEquals("15000.00", text(tabs, R.id.txtMaxStorageValue));
        assertEquals("1.00", text(tabs, R.id.txtRecommStoreTempValue));
        ((Spinner) tabs.findViewById(R.id.spinnerProduct)).setSelection(15);
        Screens.idle();
        assertEquals(15, ColdRoomData.getInstance(tabs).getiProducts());
        assertEquals("15000.00", text(tabs, R.id.txtMaxStorageValue));
        assertEquals("13.00", text(tabs, R.id.txtRecommStoreTempValue));
        ((Spinner) tabs.findViewById(R.id.spinnerProduct)).setSelection(0);
        Screens.idle();
        assertEquals("36000.00", text(tabs, R.id.txtMaxStorageValue));
    }

    @Test
    public void calculateShowsTheLoadsAndFollowsEachChange() throws Exception {
        ColdRoomTabs tabs = Screens.tabs().get();
        ColdRoomData data = ColdRoomData.getInstance(tabs);
        // The text is set while the field has focus, and the next step is a tab switch with no
        // explicit focus change. Leaving for the calculate tab must still store -20 before the tab
        // computes.
        View roomTemp = tabs.findViewById(R.id.edtRoomTemp);
        roomTemp.requestFocus();
        ((TextView) roomTemp).setText("-20");
        tabs.findViewById(R.id.navigation_calculate).performClick();
        Screens.idle();
        assertEquals(-20.0, data.getdRoomTemp(), 1e-9);
        // Shown values are compared with the data's own calculations in the same format: loads as
        // whole numbers, and the required capacity in kW with one decimal, from the total divided
        // by 1000. Respiration shows 0 because the room is below zero.
        assertEquals(String.format("%.0f", data.calculateTransmissionLoss()), text(tabs, R.id.txtTransmissionLossValue));
        assertEquals(String.format("%.0f", data.calculateCoolDownLoss()), text(tabs, R.id.txtCoolingDownLossValue));
        assertEquals("0", text(tabs, R.id.txtRespirationValue));
        assertEquals(String.format("%.0f", data.calculateSubtotal()), text(tabs, R.id.txtSubtotalValue));
        assertEquals(String.format("%.1f", data.calculateCapacityTotal() / 1000.0), text(tabs, R.id.txtRequiredCapacityTotalValue));
        assertEquals("kW", text(tabs, R.id.txtRequiredCapacityTotalUnit));
        String before = text(tabs, R.id.txtSubtotalValue);
        // After a direct change to the data, updateCalculation must redraw the subtotal from the
        // data object.
        data.setdOutsideTemp(35);
        tabs.updateCalculation();
        assertNotEquals(before, text(tabs, R.id.txtSubtotalValue));
    }

    @Test
    public void shareWritesTheReportAndSharesItsContentUri() throws Exception {
        ColdRoomTabs tabs = Screens.tabs().get();
        ((Spinner) tabs.findViewById(R.id.spinnerVentilationLoss)).setSelection(2);
        Screens.idle();
        tabs.findViewById(R.id.navigation_calculate).performClick();
        Screens.idle();
        tap(tabs, R.id.btnEmail_tab5);
        // The email button writes the report as HTML into tmp_report in the cache folder. It then
        // starts a chooser around a send intent of type text/html whose stream is a content URI
        // for that file, with the package name as authority. The spinner position is written as
        // its label.
        File report = new File(tabs.getCacheDir(), "tmp_report/calculation.html");
        String html = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("<td>Ventilation loss factor</td><td>Heavy</td>"));
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.valbetia.coldroomcalculator/tmp_report/calculation.html", uri.toString());
        assertEquals("text/html", share.getType());
    }

    @Test
    public void resetAsksFirst() throws Exception {
        ColdRoomTabs tabs = Screens.tabs().get();
        type(tabs, R.id.edtLoadingPerc, "55");
        tabs.findViewById(R.id.navigation_calculate).performClick();
        Screens.idle();
        tap(tabs, R.id.btnReset_tab5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tabs.getString(R.string.reset_all_values_to_default_values), shadowOf(dialog).getMessage().toString());
        // Cancelling keeps both the typed 55 and the calculate tab. Confirming restores the
        // loading percentage to 80, returns to the general tab and rewrites the field.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertEquals(55, ColdRoomData.getInstance(tabs).getiLoadingPerc());
        assertEquals(R.id.navigation_calculate, selected(tabs));
        tap(tabs, R.id.btnReset_tab5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(80, ColdRoomData.getInstance(tabs).getiLoadingPerc());
        assertEquals(R.id.navigation_general, selected(tabs));
        assertEquals("80", text(tabs, R.id.edtLoadingPerc));
    }

    @Test
    public void inputsAreKeptAfterARestart() throws Exception {
        ActivityController<ColdRoomTabs> tabs = Screens.tabs();
        type(tabs.get(), R.id.edtProjectRef, "Dock 3");
        type(tabs.get(), R.id.edtRoomTemp, "-18");
        // The screen is taken down fully, and Screens.tabs clears the data object before building
        // a new one. What the second screen shows must therefore come back from saved settings;
        // the room temperature is shown as -18.00.
        tabs.pause().stop().destroy();
        ColdRoomTabs again = Screens.tabs().get();
        assertEquals("Dock 3", text(again, R.id.edtProjectRef));
        assertEquals("-18.00", text(again, R.id.edtRoomTemp));
    }

    @Test
    public void spinnerChoicesSurviveSwitchingTabs() throws Exception {
        ColdRoomTabs tabs = Screens.tabs().get();
        ColdRoomData data = ColdRoomData.getInstance(tabs);
        ((Spinner) tabs.findViewById(R.id.spinnerVentilationLoss)).setSelection(2);
        Screens.idle();
        tap(tabs, R.id.btnNext_tab1);
        ((Spinner) tabs.findViewById(R.id.spinnerIsolationMat)).setSelection(1);
        ((Spinner) tabs.findViewById(R.id.spinnerIsolationFloor)).setSelection(1);
        Screens.idle();
        type(tabs, R.id.edtIsolationFloorThick, "60");
        tap(tabs, R.id.btnPrev_tab2);
        assertEquals(3, data.getiVentilationLoss());
        tap(tabs, R.id.btnNext_tab1);
        assertEquals(1, data.getiIsolationMat());
        assertEquals(1, data.getiIsolationFloor());
        assertEquals(60.0, data.getdIsolationFloorThick(), 1e-9);
        tabs.findViewById(R.id.navigation_product).performClick();
        Screens.idle();
        assertEquals(43, data.getiProducts());
    }
}
