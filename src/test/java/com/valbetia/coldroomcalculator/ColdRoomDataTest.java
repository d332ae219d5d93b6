/*
 * Tests ColdRoomData with no screen. Each test first clears the shared instance, so getInstance
 * builds a new one. The tests then check the load formulas against hand-multiplied numbers, the
 * unit conversions in both directions, and what SaveSettings writes and a reload reads back.
 */
package com.valbetia.coldroomcalculator;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules behind the tabs: loads, conversions, clamping and what is saved. */
@RunWith(RobolectricTestRunner.class)
public class ColdRoomDataTest {
    private Context context;
    private ColdRoomData data;

    @Before
    public void freshData() {
        context = RuntimeEnvironment.getApplication();
        // Clearing the shared instance is needed because getInstance hands back the same object
        // each time. Without this, values set in an earlier test would carry over.
        ColdRoomData.setTheDataObject(null);
        data = ColdRoomData.getInstance(context);
    }

    @Test
    public void defaultRoomGivesTheWorkedLoads() {
        // Each expected value is the default inputs multiplied out by hand, so a changed default
        // or formula fails here. Transmission and ventilation allow 0.2 for rounding in the hand
        // figures; the others must match to 1e-9.
        assertEquals(474.9 + 370.6, data.calculateTransmissionLoss(), 0.2);
        assertEquals(1036.8, data.calculateVentilationLoss(), 0.2);
        assertEquals(12800 / 24.0, data.calculateOtherHeatLoss(), 1e-9);
        assertEquals(1500 * 1000 * 3.90 * 7 / 21601.0, data.calculateCoolDownLoss(), 1e-9);
        assertEquals(15000 * 40 / 1000.0, data.calculateRespirationLoss(), 1e-9);
        // The capacity total is checked only against the subtotal it is built from, so it follows
        // any change to the subtotal.
        assertEquals(data.calculateSubtotal() * 24 / 20.001, data.calculateCapacityTotal(), 1e-9);
        assertEquals(15000.0, data.calculateMaxStore(), 1e-9);
        data.setiIsolationMat(1);
        assertEquals(1 / (150 / 21.0 + 0.010), data.calculateKValue(), 1e-12);
    }

    @Test
    public void belowZeroTheProductFreezesAndStopsBreathing() {
        // With the room at -20, the expected cool-down grows from one term to three and
        // respiration is exactly zero. With the entering temperature also below zero at -5, only
        // the last rate times 15 remains.
        data.setdRoomTemp(-20);
        assertEquals(1500 * 1000 * (3.90 * 9 + 300 + 2.00 * 19) / 21601.0, data.calculateCoolDownLoss(), 1e-9);
        assertEquals(0.0, data.calculateRespirationLoss(), 0);
        data.setdEnterTemp(-5);
        assertEquals(1500 * 1000 * 2.00 * 15 / 21601.0, data.calculateCoolDownLoss(), 1e-9);
    }

    @Test
    public void unitsConvertBothWays() {
        // Each row holds a unit index, a value in that unit, and the stored value. For example,
        // unit 1 reads 50 and stores 10, and output of 10 gives 50 back.
        double[][] cases = {{1, 50, 10}, {2, 283.15, 10}};
        for (double[] c : cases) {
            data.setiUnitTemperature((int) c[0]);
            assertEquals(c[2], data.inputValueTemperature(c[1]), 1e-9);
            assertEquals(c[1], data.outputValueTemperature(c[2]), 1e-9);
        }
        // Entry i is what one stored unit of power reads in power unit i. Input must divide it
        // back to 1.0, and output must turn 1.0 into it. Entry 0 is 1, so unit 0 is the stored
        // unit itself.
        double[] kilowatt = {1, 3412, 1 / 3.517, 860, 1.341};
        for (int unit = 0; unit < kilowatt.length; unit++) {
            data.setiUnitPower(unit);
            assertEquals(1.0, data.inputValuePower(kilowatt[unit]), 1e-9);
            assertEquals(kilowatt[unit], data.outputValuePower(1.0), 1e-9);
        }
        data.setiUnitDistance1(1);
        data.setiUnitDistance2(1);
        data.setiUnitWeight(1);
        assertEquals(25.4, data.inputValueDistance1(1), 1e-9);
        assertEquals(1.0, data.inputValueDistance2(3.2808399), 1e-9);
        assertEquals(1.0, data.inputValueWeight(2.2046), 1e-9);
        assertEquals("in ft lbs", data.displayUnitDistance1() + " " + data.displayUnitDistance2() + " " + data.displayUnitWeight());
    }

    @Test
    public void savedValuesComeBackClampedWithTheFloorThickness() {
        data.setiIsolationFloor(1);
        data.setdIsolationFloorThick(80);
        data.setiUnitDistance2(1);
        // The language code is set directly on the field; after the reload it must come back as
        // locale index 1.
        data.prefLanguageCode = "es";
        data.SaveSettings(context);
        // After saving, a ventilation value of 9 and a room temperature of -80 are written
        // straight into the same preference file, past the setters. commit writes them before the
        // reload, which must clamp them to 3 and -50, so loading clamps stored values too.
        context.getSharedPreferences("PrefsColdRoom", Context.MODE_PRIVATE).edit()
                .putInt("VentilationLoss", 9).putFloat("RoomTemp", -80f).commit();
        ColdRoomData.setTheDataObject(null);
        ColdRoomData loaded = ColdRoomData.getInstance(context);
        assertEquals(80.0, loaded.getdIsolationFloorThick(), 0);
        assertEquals(1, loaded.getiUnitDistance2());
        assertEquals(3, loaded.getiVentilationLoss());
        assertEquals(-50.0, loaded.getdRoomTemp(), 0);
        assertEquals(1, loaded.GetCustomLocaleIndex(context));
        // Turning floor insulation off must also zero the saved thickness.
        loaded.setiIsolationFloor(0);
        assertEquals(0.0, loaded.getdIsolationFloorThick(), 0);
    }
}
