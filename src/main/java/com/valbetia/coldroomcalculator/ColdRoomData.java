/*
 * Holds one shared set of cold-room inputs, a product table read from resources, unit choices and
 * a language preference, and computes refrigeration loads from them. getInstance builds the object
 * once: it fills defaults, parses the product table, prepares the date format and then overwrites
 * the fields from SharedPreferences, so later callers see loaded settings. Every setter clamps its
 * value to a fixed range; LoadSettings goes through the setters, while SaveSettings writes the
 * fields back directly. The inputValue and outputValue pairs convert between the selected display
 * unit and the unit-0 units (°C, kW, mm, m, kg), and the calculate methods combine the fields with
 * the product at list position iProducts.
 */
package com.valbetia.coldroomcalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ColdRoomData {


    /**
     * Last context built by SetCustomLocale_new; it is only written here, never read inside this
     * class.
     */
    private Context ctx;
    /**
     * Locale last applied by either SetCustomLocale method; it is also set as the JVM default.
     */
    private Locale appLocale;
    /**
     * Language code saved with the settings; LoadSettings fills it, and GetCustomLocaleIndex needs
     * it to be non-null.
     */
    public String prefLanguageCode;

    /**
     * Name of the SharedPreferences file that LoadSettings and SaveSettings both use, so the keys
     * must match between them.
     */
    private static final String PREFS_COLDROOM = "PrefsColdRoom";

    private ColdRoomData(){
    }

    /**
     * Single shared instance; setTheDataObject can replace it, and then getInstance returns the
     * replacement without loading anything.
     */
    private static ColdRoomData theDataObject;

    /**
     * The method is synchronized, so two threads calling it at the same time cannot create two
     * instances.
     */
    public static synchronized ColdRoomData getInstance(Context context) {
        if (theDataObject == null) {
            theDataObject = new ColdRoomData();
            // The steps run in this order: defaults first, then the product table that the
            // calculations index, then the date format, which LoadSettings needs to parse the
            // stored dates.
            theDataObject.ResetAllValues();
            theDataObject.InitialiseProductData(context);
            theDataObject.sDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            theDataObject.LoadSettings(context);
        }
        return theDataObject;
    }

    // Default locale (from phone)
    public int GetCustomLocale(Context context){
        // Ends as the position of "en" if the loop passes it; it stays 0 when neither the phone
        // language nor "en" appears in the array.
        int indexLanguage = 0;

        String strLang = java.util.Locale.getDefault().getLanguage();

        // Values from resource array. List the language codes for locales we have implemented here
        String[] strArrayLanguageCodes = context.getResources().getStringArray(R.array.available_language_codes);

        for (int i=0; i<strArrayLanguageCodes.length; i++) {
            if ("en".equals(strArrayLanguageCodes[i])) {
                indexLanguage = i;
            }
            // The loop returns at the first match, so for a phone language "de" listed at position
            // 2, the result is 2 whatever position "en" has.
            if (strLang.equals(strArrayLanguageCodes[i])) {
                return i;
            }
        }

        // Base language index will be value for English
        return indexLanguage;
    }

    // Selected locale (from Save Settings)
    public int GetCustomLocaleIndex(Context context){
        // Same search as GetCustomLocale, but it matches the saved prefLanguageCode instead of the
        // phone language.
        int langIndex = 0;

        // Values from resource array. List the language codes for locales we have implemented here
        String[] strArrayLanguageCodes = context.getResources().getStringArray(R.array.available_language_codes);

        for (int i=0; i<strArrayLanguageCodes.length; i++) {
            if ("en".equals(strArrayLanguageCodes[i])) {
                langIndex = i;
            }
            if (prefLanguageCode.equals(strArrayLanguageCodes[i])) {
                return i;
            }
        }

        // Base language index will be value for English
        return langIndex;

    }

    /**
     * Returns the phone language code itself when it is listed among the available codes,
     * otherwise "en"; LoadSettings uses it as the default for the saved language.
     */
    public String GetCustomLocaleStr(Context context){
        String strLang = java.util.Locale.getDefault().getLanguage();

        // Values from resource array. List the language codes for locales we have implemented here
        String[] strArrayLanguageCodes = context.getResources().getStringArray(R.array.available_language_codes);

        for (int i=0; i<strArrayLanguageCodes.length; i++) {
            if (strLang.equals(strArrayLanguageCodes[i])) {
                return strLang;
            }
        }

        // Base language will be English
        return "en";

    }

    public void SetCustomLocale(Context context, String localeCode){

        // Also changes the process-wide default Locale, which String.format in DblSetView uses
        // afterwards.
        Locale.setDefault(appLocale = new Locale(localeCode));
        Configuration config = new Configuration();
        config.setLocale(appLocale);
        // Changes the existing Resources in place, so strings loaded after this call come in the
        // new language.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());

    }

    /**
     * Unlike SetCustomLocale, it leaves the given context's resources alone and returns a new
     * context that carries the locale; only the returned context shows the change.
     */
    public Context SetCustomLocale_new(Context context, String localeCode){
        ctx = context;

        Locale.setDefault(appLocale = new Locale(localeCode));
        Configuration config = new Configuration();
        config.setLocale(appLocale);
        ctx = context.createConfigurationContext(config);
        return ctx;
    }


    // Product class for calculations - stored as a list
    private class ProductData{

        public int Index;
        public double dSWK;
        public double dSWV;
        public int iCongelation_Heat;
        public double dFreezing_Point;
        public int iRespirationHeat;
        public double dRec_Storage_Temp;
        public int iStorage_Quantity;

        ProductData(int index, double swk, double swv, int congHeat, double freezePnt, int respHeat,
                    double recStoreTemp, int storeQuant){
            Index = index;
            dSWK = swk;
            dSWV = swv;
            iCongelation_Heat = congHeat;
            dFreezing_Point = freezePnt;
            iRespirationHeat = respHeat;
            dRec_Storage_Temp = recStoreTemp;
            iStorage_Quantity = storeQuant;
        }
    }

    private ArrayList<ProductData> productDataList;

    /**
     * Looks the product up by list position, which is the order of the resource array, not the
     * stored Index field. Callers pass iProducts, which its setter clamps to 0..50, so the array
     * needs an entry at that position.
     */
    private ProductData SelectedProduct(int index){
        return productDataList.get(index);
    }

    public void InitialiseProductData(Context context){

        // Values are stored in resource array product_data, each value separated by a comma
        // simulate a 2D array structure: Index, (unused), SWK, SWV, CongelationHeat, FreezingPoint, Respiration, RecStorageTemp, StorageQuantity

        productDataList = new ArrayList<ProductData>();
        String[] sValueArray = context.getResources().getStringArray(R.array.product_data);

        for(int i = 0; i < sValueArray.length; i++) {
            // A row needs at least nine comma-separated fields. Field 1 is skipped.
            // Integer.parseInt rejects surrounding spaces while Double.parseDouble trims them, so
            // integer fields must hold no spaces; a bad field throws out of getInstance.
            String[] valueListItem = sValueArray[i].split(","); //split string by ','

            productDataList.add(new ProductData(Integer.parseInt(valueListItem[0]), Double.parseDouble(valueListItem[2]),
                    Double.parseDouble(valueListItem[3]), Integer.parseInt(valueListItem[4]), Double.parseDouble(valueListItem[5]),
                    Integer.parseInt(valueListItem[6]), Double.parseDouble(valueListItem[7]), Integer.parseInt(valueListItem[8]) ));

        }

    }


    /**
     * Room, insulation, load and product inputs used by the calculations; ResetAllValues and
     * LoadSettings give them the same defaults.
     */
    private String strProjectRef;
    private double dRoomTemp;
    private double dOutsideTemp;
    private int iVentilationLoss;
    private int iRunningTime;
    private int iLoadingPerc;
    private double dLength;
    private double dWidth;
    private double dHeight;

    private int iIsolationMat;
    private double dIsolationMatThick;
    private int iIsolationFloor;
    private double dIsolationFloorThick;
    private double dCoolerFans;
    private double dIllumination;
    private int iPersons;
    private double dForklifts;

    private int iCoolerFansHours;
    private int iIlluminationHours;
    private int iPersonsHours;
    private int iForkliftsHours;

    /**
     * List position of the selected product in productDataList.
     */
    private int iProducts;
    private double dStorageQuantity;
    private double dStockShift;
    private double dEnterTemp;
    private int iCoolDownTime;

    /**
     * Unit choices: 0 is the base unit, and higher numbers select the alternatives handled by the
     * conversion and display methods.
     */
    private int iUnitTemperature;
    private int iUnitPower;
    private int iUnitDistance1;
    private int iUnitDistance2;
    private int iUnitWeight;

    /**
     * Format shared by stringToDate and dateToString; the 'Z' is a literal character, not a zone
     * offset.
     */
    private SimpleDateFormat sDateFormat;
    private Date datePopupDownload;
    private Date datePopupDisplay;

    // Convert between a TextView contents and an integer
    public int IntValueView(View view) {
        int intValue;
        try {
            // The view must be a TextView or the cast throws; empty text or text like "12.5" fails
            // parseInt and yields 0.
            intValue = Integer.parseInt(((TextView) view).getText().toString());
        } catch(NumberFormatException e) {
            intValue = 0;
        }
        return intValue;
    }

    // Convert between a TextView contents and a double
    public double DblValueView(View view){
        double dValue;
        try {
            // Commas become dots, so "3,5" reads as 3.5; "1,234.5" becomes "1.234.5", fails
            // parsing and yields 0.
            dValue = Double.parseDouble(((TextView) view).getText().toString().replaceAll(",", "."));
        } catch(NumberFormatException e) {
            dValue = 0;
        }
        return dValue;
    }

    // Set a TextView contents from an integer
    public void IntSetView(View view, int intValue){
        ((TextView) view).setText(String.valueOf(intValue));
    }

    // Set a TextView contents from a double
    public void DblSetView(View view, double dValue){
        ((TextView) view).setText(String.format("%.2f", dValue));
    }

    // Initialize values to default
    public void ResetAllValues(){

        // Assigns the fields directly without clamping, and leaves the unit fields, dates and
        // language untouched.
        strProjectRef = "Coldroom 1";
        dRoomTemp = 1.0;
        dOutsideTemp = 25.0;
        iVentilationLoss = 2;
        iRunningTime = 20;
        iLoadingPerc = 80;
        dLength = 5.0;
        dWidth = 5.0;
        dHeight = 3.0;

        iIsolationMat = 0;
        dIsolationMatThick = 150.0;
        iIsolationFloor = 0;
        dIsolationFloorThick = 0.0;
        dCoolerFans = 250.0;
        dIllumination = 15.0;
        iPersons = 2;
        dForklifts = 0.0;

        iCoolerFansHours = 20;
        iIlluminationHours = 8;
        iPersonsHours = 8;
        iForkliftsHours = 0;

        iProducts = 43;
        dStorageQuantity = 15000.0;
        dStockShift = 1500.0;
        dEnterTemp = 8.0;
        iCoolDownTime = 6;

    }

    public void LoadSettings(Context context){
        Log.d("ColdRoom", "ColdRoomData - LoadSettings!");
        // Read all saved values using SharedPreferences and set the data
        SharedPreferences prefs = context.getSharedPreferences(PREFS_COLDROOM, Context.MODE_PRIVATE);

        // Each value goes through its setter, so an out-of-range stored value is clamped on load.
        // Doubles are stored as floats, so reloaded values carry float precision.
        setStrProjectRef(prefs.getString("ProjectRef", "Coldroom 1"));
        setdRoomTemp(prefs.getFloat("RoomTemp", 1.0f));
        setdOutsideTemp(prefs.getFloat("OutsideTemp", 25.0f));
        setiVentilationLoss(prefs.getInt("VentilationLoss", 2));
        setiRunningTime(prefs.getInt("RunningTime", 20));
        setiLoadingPerc(prefs.getInt("LoadingPerc", 80));

        setdLength(prefs.getFloat("Length", 5.0f));
        setdWidth(prefs.getFloat("Width", 5.0f));
        setdHeight(prefs.getFloat("Height", 3.0f));

        setiIsolationMat(prefs.getInt("IsolationMat", 0));
        setdIsolationMatThick(prefs.getFloat("IsolationMatThick", 150.0f));
        // The floor flag is set before the floor thickness, so a saved thickness survives even
        // when the flag is 0; swapping the two lines would reset the thickness to 0 in that case.
        setiIsolationFloor(prefs.getInt("IsolationFloor", 0));
        setdIsolationFloorThick(prefs.getFloat("IsolationFloorThick", 0.0f));
        setdCoolerFans(prefs.getFloat("CoolerFans", 250.0f));
        setdIllumination(prefs.getFloat("Illumination", 15.0f));
        setiPersons(prefs.getInt("Persons", 2));
        setdForklifts(prefs.getFloat("Forklifts", 0.0f));

        setiCoolerFansHours(prefs.getInt("CoolerFansHours", 20));
        setiIlluminationHours(prefs.getInt("IlluminationHours", 8));
        setiPersonsHours(prefs.getInt("PersonsHours", 8));
        setiForkliftsHours(prefs.getInt("ForkliftsHours", 0));

        setiProducts(prefs.getInt("Products", 43));
        setdStorageQuantity(prefs.getFloat("StorageQuantity", 15000.0f));
        setdStockShift(prefs.getFloat("StockShift", 1500.0f));
        setdEnterTemp(prefs.getFloat("EnterTemp", 8.0f));
        setiCoolDownTime(prefs.getInt("CoolDownTime", 6));

        setiUnitTemperature(prefs.getInt("UnitTemperature", 0));
        setiUnitPower(prefs.getInt("UnitPower", 0));
        setiUnitDistance1(prefs.getInt("UnitDistance1", 0));
        setiUnitDistance2(prefs.getInt("UnitDistance2", 0));
        setiUnitWeight(prefs.getInt("UnitWeight", 0));

        // The flag is false, so a missing key turns into the fixed past date in stringToDate, not
        // the current time.
        setDatePopupDownload(prefs.getString("DatePopupDownload", ""), false);
        setDatePopupDisplay(prefs.getString("DatePopupDisplay", ""), false);

        // Falls back to the phone language if supported, otherwise English
        prefLanguageCode = prefs.getString("PrefLanguageCode", GetCustomLocaleStr(context));

    }

    public void SaveSettings(Context context) {
        Log.d("ColdRoom", "ColdRoomData - SaveSettings!");
        // Save all UI values using SharedPreferences for recall later
        SharedPreferences prefs = context.getSharedPreferences(PREFS_COLDROOM, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ProjectRef", strProjectRef);
        // The cast narrows each double to float to match the getFloat reads in LoadSettings.
        editor.putFloat("RoomTemp", (float) dRoomTemp);
        editor.putFloat("OutsideTemp", (float) dOutsideTemp);
        editor.putInt("VentilationLoss", iVentilationLoss);
        editor.putInt("RunningTime", iRunningTime);
        editor.putInt("LoadingPerc", iLoadingPerc);
        editor.putFloat("Length", (float) dLength);
        editor.putFloat("Width", (float) dWidth);
        editor.putFloat("Height", (float) dHeight);

        editor.putInt("IsolationMat", iIsolationMat);
        editor.putFloat("IsolationMatThick", (float) dIsolationMatThick);
        editor.putInt("IsolationFloor", iIsolationFloor);
        editor.putFloat("IsolationFloorThick", (float) dIsolationFloorThick);
        editor.putFloat("CoolerFans", (float) dCoolerFans);
        editor.putFloat("Illumination", (float) dIllumination);
        editor.putInt("Persons", iPersons);
        editor.putFloat("Forklifts", (float) dForklifts);

        editor.putInt("CoolerFansHours", iCoolerFansHours);
        editor.putInt("IlluminationHours", iIlluminationHours);
        editor.putInt("PersonsHours", iPersonsHours);
        editor.putInt("ForkliftsHours", iForkliftsHours);

        editor.putInt("Products", iProducts);
        editor.putFloat("StorageQuantity", (float) dStorageQuantity);
        editor.putFloat("StockShift", (float) dStockShift);
        editor.putFloat("EnterTemp", (float) dEnterTemp);
        editor.putInt("CoolDownTime", iCoolDownTime);

        editor.putInt("UnitTemperature", iUnitTemperature);
        editor.putInt("UnitPower",iUnitPower);
        editor.putInt("UnitDistance1", iUnitDistance1);
        editor.putInt("UnitDistance2", iUnitDistance2);
        editor.putInt("UnitWeight", iUnitWeight);

        // dateToString needs non-null dates; LoadSettings always sets both, because stringToDate
        // never returns null.
        editor.putString("DatePopupDownload", dateToString(datePopupDownload));
        editor.putString("DatePopupDisplay", dateToString(datePopupDisplay));

        editor.putString("PrefLanguageCode", prefLanguageCode);

        // commit writes to storage synchronously before it returns.
        editor.commit();
    }

    private Date stringToDate(String strDate, boolean allowDefaultDate){
        // Falls back to the current time if parsing fails. With allowDefaultDate true, an empty
        // string fails to parse and so gives the current time.
        Date returnDate = new Date();

        if ((strDate == "") && (allowDefaultDate == false)) {
            // Use a date way in the past when nothing is stored
            strDate = "2000-01-01T01:01:01Z";
        }

        try {
            returnDate = sDateFormat.parse(strDate);
        } catch (ParseException p) {
            Log.d("DateModel", "strDate incorrect");
        }
        return returnDate;
    }

    /**
     * Formats with the same pattern that stringToDate parses, so a saved date reloads as the same
     * second.
     */
    private String dateToString(Date dateDate){
        String strDate;
        strDate = sDateFormat.format(dateDate);
        return strDate;
    }

    public static ColdRoomData getTheDataObject() {
        return theDataObject;
    }

    /**
     * Replaces the shared instance that getInstance hands out, skipping its initialisation steps.
     */
    public static void setTheDataObject(ColdRoomData coldRoomData) {
        theDataObject = coldRoomData;
    }

    // Property Get functions
    public String getStrProjectRef() { return strProjectRef; }

    public double getdRoomTemp() { return dRoomTemp; }

    public double getdOutsideTemp() { return dOutsideTemp; }

    public int getiVentilationLoss() { return iVentilationLoss; }

    public int getiRunningTime() { return iRunningTime; }

    public int getiLoadingPerc() { return iLoadingPerc; }

    public double getdLength() { return dLength; }

    public double getdWidth() { return dWidth; }

    public double getdHeight() { return dHeight; }

    public int getiIsolationMat() { return iIsolationMat; }

    public double getdIsolationMatThick() { return dIsolationMatThick; }

    public int getiIsolationFloor() { return iIsolationFloor; }

    public double getdIsolationFloorThick() { return dIsolationFloorThick; }

    public double getdCoolerFans() { return dCoolerFans; }

    public double getdIllumination() { return dIllumination; }

    public int getiPersons() { return iPersons; }

    public double getdForklifts() { return dForklifts; }

    public int getiCoolerFansHours() { return iCoolerFansHours; }

    public int getiIlluminationHours() { return iIlluminationHours; }

    public int getiPersonsHours() { return iPersonsHours; }

    public int getiForkliftsHours() { return iForkliftsHours; }

    public int getiProducts() { return iProducts; }

    public double getdStorageQuantity() { return dStorageQuantity; }

    public double getdStockShift() { return dStockShift; }

    public double getdEnterTemp() { return dEnterTemp; }

    public int getiCoolDownTime() { return iCoolDownTime; }

    public int getiUnitTemperature() { return iUnitTemperature; }

    public int getiUnitPower() { return iUnitPower; }

    public int getiUnitDistance1() { return iUnitDistance1; }

    public int getiUnitDistance2() { return iUnitDistance2; }

    public int getiUnitWeight() { return iUnitWeight; }

    public Date getDatePopupDownload() { return datePopupDownload; }

    public Date getDatePopupDisplay() { return datePopupDisplay; }

    // Property Set functions
    public void setStrProjectRef(String strValue) {
        strProjectRef = strValue;
    }

    /**
     * Each setter clamps through the min/max helpers; for example, setiLoadingPerc(150) stores 100
     * and setdRoomTemp(-80) stores -50.
     */
    public void setdRoomTemp(double dValue) {
        dValue = doubleCheckMinMax(dValue, -50.0, 50.0);
        dRoomTemp = dValue;
    }

    public void setdOutsideTemp(double dValue) {
        dValue = doubleCheckMinMax(dValue, -50.0, 50.0);
        dOutsideTemp = dValue;
    }

    public void setiVentilationLoss(int iValue) {
        iValue = intCheckMinMax(iValue, 1, 3);
        iVentilationLoss = iValue;
    }

    public void setiRunningTime(int iValue) {
        iValue = intCheckMinMax(iValue, 1, 24);
        iRunningTime = iValue;
    }

    public void setiLoadingPerc(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 100);
        iLoadingPerc = iValue;
    }

    public void setdLength(double dValue) {
        dValue = doubleCheckMinMax(dValue, 0.0, 100.0);
        dLength = dValue;
    }

    public void setdWidth(double dValue) {
        dValue = doubleCheckMinMax(dValue, 0.0, 100.0);
        dWidth = dValue;
    }

    public void setdHeight(double dValue) {
        dValue = doubleCheckMinMax(dValue, 0.0, 100.0);
        dHeight = dValue;
    }

    public void setiIsolationMat(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 1);
        iIsolationMat = iValue;
    }

    public void setdIsolationMatThick(double dValue) {
        dValue = doubleCheckMinMax(dValue, 0.0, 500.0);
        dIsolationMatThick = dValue;
    }

    public void setiIsolationFloor(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 1);
        iIsolationFloor = iValue;
        // Turning the floor insulation off also zeroes the thickness, which removes it from the
        // floor term in calculateTransmissionLoss.
        if (iIsolationFloor == 0) dIsolationFloorThick = 0; // no thickness if not used
    }

    public void setdIsolationFloorThick(double dValue) {
        dValue = doubleCheckMinMax(dValue, 0.0, 500.0);
        dIsolationFloorThick = dValue;
    }

    public void setdCoolerFans(double dValue) {
        dValue = doubleCheckMinMax(dValue, 0.0, 100000.0);
        dCoolerFans = dValue;
    }

    public void setdIllumination(double dValue) {
        dValue = doubleCheckMinMax(dValue, 0.0, 500.0);
        dIllumination = dValue;
    }

    public void setiPersons(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 24);
        iPersons = iValue;
    }

    public void setdForklifts(double dValue) {
        dValue = doubleCheckMinMax(dValue, 0.0, 100000.0);
        dForklifts = dValue;
    }

    public void setiCoolerFansHours(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 24);
        iCoolerFansHours = iValue;
    }

    public void setiIlluminationHours(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 24);
        iIlluminationHours = iValue;
    }

    public void setiPersonsHours(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 24);
        iPersonsHours = iValue;
    }

    public void setiForkliftsHours(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 24);
        iForkliftsHours = iValue;
    }

    public void setiProducts(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 50);
        iProducts = iValue;
    }

    public void setdStorageQuantity(double dValue) {
        dValue = doubleCheckMinMax(dValue, 0.0, 100000000000.0);
        dStorageQuantity = dValue;
    }

    public void setdStockShift(double dValue) {
        dValue = doubleCheckMinMax(dValue, 0.0, 100000000000.0);
        dStockShift = dValue;
    }

    public void setdEnterTemp(double dValue) {
        dValue = doubleCheckMinMax(dValue, -50.0, 50.0);
        dEnterTemp = dValue;
    }

    public void setiCoolDownTime(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 150);
        iCoolDownTime = iValue;
    }

    public void setiUnitTemperature(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 2);
        iUnitTemperature = iValue;
    }

    public void setiUnitPower(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 4);
        iUnitPower = iValue;
    }

    public void setiUnitDistance1(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 1);
        iUnitDistance1 = iValue;
    }

    public void setiUnitDistance2(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 1);
        iUnitDistance2 = iValue;
    }

    public void setiUnitWeight(int iValue) {
        iValue = intCheckMinMax(iValue, 0, 1);
        iUnitWeight = iValue;
    }

    /**
     * The flag goes to stringToDate as allowDefaultDate: false maps an empty string to the fixed
     * past date, and true lets it fall back to now.
     */
    public void setDatePopupDownload(String strValue, boolean bSettingsSet) {
        datePopupDownload = stringToDate(strValue, bSettingsSet);
    }

    public void setDatePopupDisplay(String strValue, boolean bSettingsSet) {
        datePopupDisplay = stringToDate(strValue, bSettingsSet);
    }


    // Value conversion functions
    public double inputValueTemperature(double value){
        // Converts a value typed in the display unit to °C: 50 °F gives (50-32)/1.8 = 10, and
        // 274.15 K gives 1. Unit 0 passes through unchanged.
        switch(iUnitTemperature) {
            case 1:
                value = (value-32) / 1.8;
                break;
            case 2:
                value = value - 273.15;
                break;
        }
        return value;
    }

    public double outputValueTemperature(double value){
        // The inverse of inputValueTemperature: 10 °C shows as 50 °F or 283.15 K.
        switch(iUnitTemperature) {
            case 1:
                value = (value * 1.8) + 32;
                break;
            case 2:
                value = value + 273.15;
                break;
        }
        return value;
    }

    public double inputValuePower(double value){
        // Converts to kW from the unit labelled in displayUnitPower: 3412 btu/hr, 1 TR times
        // 3.517, 860 kcal/hr and 1.341 HP each give 1 kW.
        switch(iUnitPower) {
            case 1:
                value = value / 3412;
                break;
            case 2:
                value = value * 3.517;
                break;
            case 3:
                value = value / 860;
                break;
            case 4:
                value = value / 1.341;
                break;
        }
        return value;
    }

    public double outputValuePower(double value){
        // The inverse of inputValuePower, so 2 kW shows as 6824 btu/hr or about 0.569 TR.
        switch(iUnitPower) {
            case 1:
                value = value * 3412;
                break;
            case 2:
                value = value / 3.517;
                break;
            case 3:
                value = value * 860;
                break;
            case 4:
                value = value * 1.341;
                break;
        }
        return value;
    }

    public double inputValueDistance1(double value){
        // Inches to millimetres: 2 in gives 50.8 mm.
        switch(iUnitDistance1) {
            case 1:
                value = value * 25.4;
                break;
        }
        return value;
    }

    public double outputValueDistance1(double value){
        switch(iUnitDistance1) {
            case 1:
                value = value / 25.4;
                break;
        }
        return value;
    }

    public double inputValueDistance2(double value){
        // Feet to metres: 10 ft gives about 3.048 m.
        switch(iUnitDistance2) {
            case 1:
                value = value / 3.2808399;
                break;
        }
        return value;
    }

    public double outputValueDistance2(double value){
        switch(iUnitDistance2) {
            case 1:
                value = value * 3.2808399;
                break;
        }
        return value;
    }

    public double inputValueWeight(double value){
        // Pounds to kilograms: 100 lbs gives about 45.36 kg.
        switch(iUnitWeight) {
            case 1:
                value = value / 2.2046;
                break;
        }
        return value;
    }

    public double outputValueWeight(double value){
        switch(iUnitWeight) {
            case 1:
                value = value * 2.2046;
                break;
        }
        return value;
    }

    // functions to return the current unit value
    public String displayUnitTemperature(){
        // The labels follow the same indices as the conversion methods; setters limit the indices
        // to these cases, so the first assignment is the unit-0 label.
        String str = "\u00B0C"; // Degree symbol
        switch(iUnitTemperature) {
            case 1:
                str = "\u00B0F";
                break;
            case 2:
                str = "\u00B0K";
                break;
        }
        return str;
    }

    public String displayUnitPower(){
        String str = "kW";
        switch(iUnitPower) {
            case 1:
                str = "btu/hr";
                break;
            case 2:
                str = "TR";
                break;
            case 3:
                str = "kcal/hr";
                break;
            case 4:
                str = "HP";
                break;
        }
        return str;
    }

    public String displayUnitDistance1(){
        String str = "mm";
        switch(iUnitDistance1) {
            case 1:
                str = "in";
                break;
        }
        return str;
    }

    public String displayUnitDistance2(){
        String str = "m";
        switch(iUnitDistance2) {
            case 1:
                str = "ft";
                break;
        }
        return str;
    }

    public String displayUnitWeight(){
        String str = "kg";
        switch(iUnitWeight) {
            case 1:
                str = "lbs";
                break;
        }
        return str;
    }


    // Functions to make the calculations
    public double calculateMaxStore(){
        // Multiplies room volume by the loading fraction and the product's per-volume quantity;
        // dividing by 100.0 keeps 80 % as 0.8, where integer division would give 0. With the
        // defaults, 5×5×3×0.8 = 60 times the product quantity.
        return (dLength * dWidth * dHeight) * (iLoadingPerc / 100.0) * SelectedProduct(iProducts).iStorage_Quantity;
    }

    public double lookupRecomStoreTemp(){
        return SelectedProduct(iProducts).dRec_Storage_Temp;
    }

    /**
     * The insulation flag picks divisor 35 or 21. With the default 150 thickness, flag 0 gives
     * 1/(4.2857+0.01) ≈ 0.2328 and flag 1 gives 1/(7.1429+0.01) ≈ 0.1398.
     */
    public double calculateKValue(){
        double dKValue;
        if (iIsolationMat == 0){
            dKValue = 1/((dIsolationMatThick/35.0) + 0.010);
        } else{
            dKValue = 1/((dIsolationMatThick/21.0) + 0.010);
        }
        return dKValue;
    }

    public double calculateTransmissionLoss(){
        // The first term takes one L×W face plus the four walls times the K value and the
        // outside-to-room difference; the floor term uses (8.5 + floor thickness)/21 and the fixed
        // 7 in place of the outside temperature. Defaults: 85×0.2328×24 ≈ 474.9, plus 2.4706×25×6
        // ≈ 370.6, total ≈ 845.5.
        return ((dLength * dWidth) + (2 * (dLength + dWidth) * dHeight)) * calculateKValue() * (dOutsideTemp - dRoomTemp)
            + (1/((8.5+dIsolationFloorThick)/21.0)) *dLength * dWidth *(7-dRoomTemp);
    }

    public double calculateVentilationLoss(){
        double roomVolume;
        double factor_K2;
        roomVolume = dLength * dWidth * dHeight;
        // The square-root offset is 0.01 below 0 °C room temperature and 1 otherwise. Defaults:
        // volume 75 gives 93.75×85/√76 ≈ 914.1, times (50-1) and divided by 86.4 ≈ 518.4; the
        // ventilation setting of 2 then doubles it to ≈ 1036.8.
        factor_K2 = 1.25 * roomVolume * (85/(Math.sqrt(roomVolume + (dRoomTemp<0 ? 0.01 : 1))) ) * (2*dOutsideTemp - dRoomTemp) / 86.4;
        return iVentilationLoss * factor_K2;
    }

    public double calculateOtherHeatLoss(){
        double specificHeatForSun = 300.0;
        // Sums the daily energy of fans, lighting per floor area, persons at specificHeatForSun
        // each, and forklifts, then averages over 24 hours. Defaults: 5000 + 3000 + 4800 + 0 =
        // 12800, giving ≈ 533.3.
        double heatLoss = dCoolerFans*iCoolerFansHours + dIllumination*iIlluminationHours*dLength*dWidth + iPersons*iPersonsHours*specificHeatForSun + dForklifts*iForkliftsHours;
        return heatLoss/24.0;
    }

    public double calculateCoolDownLoss(){

        // Get attributes from selected product
        double product_SWK = SelectedProduct(iProducts).dSWK;
        double product_SWV = SelectedProduct(iProducts).dSWV;
        double product_FreezingPt = SelectedProduct(iProducts).dFreezing_Point;
        int product_CongelationHeat = SelectedProduct(iProducts).iCongelation_Heat;

        double coolDownLoss;
        
        // The branch follows the temperatures: room 1 uses SWK only; room -18 with entry 8 adds
        // SWK down to the freezing point, the congelation heat and SWV below it; room -18 with
        // entry -5 uses SWV only. The +1 keeps a cool-down time of 0 from dividing by zero; 6
        // hours gives 21601.
        if (dRoomTemp >= 0){
            // Room temp is at or above zero
            coolDownLoss = (dStockShift * 1000 * product_SWK * (dEnterTemp - dRoomTemp)) / ((iCoolDownTime * 3600) + 1);
        } else {
            if (dEnterTemp >= 0){
                // Room temp is below zero; enter temp is above zero
                coolDownLoss = (dStockShift * 1000 * (product_SWK * (dEnterTemp - product_FreezingPt)
                                                    + product_CongelationHeat
                                                    + product_SWV * (product_FreezingPt - dRoomTemp))) / ((iCoolDownTime*3600) + 1);
            }else{
                // Room temp is below zero; enter temp is below zero
                coolDownLoss = (dStockShift * 1000 * product_SWV * (dEnterTemp - dRoomTemp)) / ((iCoolDownTime*3600) + 1);
            }
        }
        
        return coolDownLoss;
        
    }

    public double calculateRespirationLoss(){
        double respirationLoss;
        
        // Respiration counts only while the room is at or above the product's freezing point;
        // below it the result is 0.
        if (dRoomTemp >= SelectedProduct(iProducts).dFreezing_Point){
            respirationLoss = (dStorageQuantity * SelectedProduct(iProducts).iRespirationHeat) / 1000.0;
        }else{
            // Room temp < freezing temp
            respirationLoss = 0;
        }
        return respirationLoss;
    }

    public double calculateSubtotal(){
        // Each term is recomputed on every call from the current fields and the selected product.
        return (calculateTransmissionLoss()
                + calculateVentilationLoss()
                + calculateOtherHeatLoss()
                + calculateCoolDownLoss()
                + calculateRespirationLoss());
    }

    public double calculateCapacityTotal(){
        // Spreads the daily load over the running hours: at 20 hours the subtotal is multiplied by
        // 24/20.001 ≈ 1.19994. The setter keeps running time at 1 or more, and the 0.001 also
        // rules out a zero divisor.
        return ((calculateSubtotal() * 24.0) / (iRunningTime + .001));
    }

    public double calculateCapacitySpecific(){
        double capTotal = calculateCapacityTotal();
        double roomVolume = dLength * dWidth * dHeight;
        // A zero length, width or height makes the volume 0, and the double division then gives
        // Infinity or NaN rather than throwing.
        return capTotal/roomVolume;
    }


    // Generalised min/max functions
    private double doubleCheckMinMax(double rawValue, double min, double max){
        // The min check comes before the max check. A NaN fails both comparisons and passes
        // through unchanged.
        if (rawValue < min) rawValue = min;
        if (rawValue > max) rawValue = max;
        return rawValue;
    }

    private int intCheckMinMax(int rawValue, int min, int max){
        if (rawValue < min) rawValue = min;
        if (rawValue > max) rawValue = max;
        return rawValue;
    }


}
