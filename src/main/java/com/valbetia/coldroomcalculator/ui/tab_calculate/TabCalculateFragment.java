/*
 * Shows the results tab of the cold room calculation. Each time the fragment resumes, it reads the
 * shared ColdRoomData singleton and writes the computed heat loads and capacities into TextViews.
 * Three buttons are routed through onClick by view id. Email builds an HTML report from the same
 * data, writes it to the cache directory and offers it to other apps through a chooser. Reset asks
 * for confirmation, then clears all values and moves the host activity to tab 0, while previous
 * moves it to tab 3. The TextView fields are bound in onViewCreated, which the fragment lifecycle
 * runs before onResume calls refreshCalculations.
 */
package com.valbetia.coldroomcalculator.ui.tab_calculate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.valbetia.coldroomcalculator.ColdRoomData;
import com.valbetia.coldroomcalculator.ColdRoomTabs;
import com.valbetia.coldroomcalculator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TabCalculateFragment extends Fragment implements View.OnClickListener {

    private TabCalculateViewModel tabCalculateViewModel;

    /**
     * These result fields stay null until onViewCreated binds them, so refreshCalculations must
     * not run before the view exists.
     */
    private TextView txtTransmissionLossValue;
    private TextView txtVentilationLossValue;
    private TextView txtOtherHeatLossValue;
    private TextView txtCoolingDownLossValue;
    private TextView txtRespirationValue;
    private TextView txtSubtotalValue;
    private TextView txtRequiredCapacityTotalValue;
    private TextView txtSpecificCapacityValue;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so the same instance
        // is returned across configuration changes.
        tabCalculateViewModel =
                ViewModelProviders.of(this).get(TabCalculateViewModel.class);
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_calculate, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() here returns the view that onCreateView just returned, the same object as the
        // view parameter.
        txtTransmissionLossValue = getView().findViewById(R.id.txtTransmissionLossValue);
        txtVentilationLossValue = getView().findViewById(R.id.txtVentilationLossValue);
        txtOtherHeatLossValue = getView().findViewById(R.id.txtOtherHeatLossValue);
        txtCoolingDownLossValue = getView().findViewById(R.id.txtCoolingDownLossValue);
        txtRespirationValue = getView().findViewById(R.id.txtRespirationValue);
        txtSubtotalValue = getView().findViewById(R.id.txtSubtotalValue);
        txtRequiredCapacityTotalValue = getView().findViewById(R.id.txtRequiredCapacityTotalValue);
        txtSpecificCapacityValue = getView().findViewById(R.id.txtSpecificCapacityValue);

        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // id.
        Button btnEmail = getView().findViewById(R.id.btnEmail_tab5);
        btnEmail.setOnClickListener(this);

        Button btnResetTab5 = getView().findViewById(R.id.btnReset_tab5);
        btnResetTab5.setOnClickListener(this);

        final ImageButton btnPrevTab5 = getView().findViewById(R.id.btnPrev_tab5);
        btnPrevTab5.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recomputing on every resume shows any change made to the shared ColdRoomData while this
        // tab was not displayed.
        refreshCalculations();
    }

    /**
     * Each value is recalculated from the singleton rather than cached. Heat-load rows are rounded
     * to whole numbers with "%.0f" and the capacity rows keep one decimal. String.format uses the
     * default locale, so the decimal separator can be a comma.
     */
    public void refreshCalculations() {
        final ColdRoomData coldRoomData = ColdRoomData.getInstance(getActivity().getApplicationContext());

        txtTransmissionLossValue.setText(String.format("%.0f ", coldRoomData.calculateTransmissionLoss()));
        txtVentilationLossValue.setText(String.format("%.0f ", coldRoomData.calculateVentilationLoss()));
        txtOtherHeatLossValue.setText(String.format("%.0f ", coldRoomData.calculateOtherHeatLoss()));
        txtCoolingDownLossValue.setText(String.format("%.0f ", coldRoomData.calculateCoolDownLoss()));
        txtRespirationValue.setText(String.format("%.0f ", coldRoomData.calculateRespirationLoss()));
        txtSubtotalValue.setText(String.format("%.0f ", coldRoomData.calculateSubtotal()));
        // The total is divided by 1000.0 before unit conversion, for example 12345 becomes 12.345.
        // That is passed to outputValuePower and the result prints with one decimal, for example
        // "12.3 " if it is unchanged.
        txtRequiredCapacityTotalValue.setText(String.format("%.1f ", coldRoomData.outputValuePower(coldRoomData.calculateCapacityTotal() / 1000.0)));
        txtSpecificCapacityValue.setText(String.format("%.1f ", coldRoomData.calculateCapacitySpecific()));

        // The unit label comes from displayUnitPower on each refresh, so it matches the converted
        // value written just above.
        final TextView txtRequiredCapacityTotalUnit = getView().findViewById(R.id.txtRequiredCapacityTotalUnit);
        txtRequiredCapacityTotalUnit.setText(coldRoomData.displayUnitPower());
    }

    /**
     * Resets every stored value, then switches tabs. It requires the host activity to be a
     * ColdRoomTabs, because any other host makes the cast throw ClassCastException.
     */
    public void Tab5ResetValues() {
        final ColdRoomData coldRoomData = ColdRoomData.getInstance(getActivity().getApplicationContext());

        coldRoomData.ResetAllValues();

        ((ColdRoomTabs) getActivity()).mySwitchToTab(0);
    }

    public void onClick(View view) {
        // Dispatches on the clicked view's id. A view with any other id falls through all branches
        // and nothing happens.
        if (view.getId() == R.id.btnEmail_tab5) {
            shareReport();
        } else if (view.getId() == R.id.btnReset_tab5) {
            // One listener serves both dialog buttons. Only BUTTON_POSITIVE triggers the reset,
            // and the negative button just lets the dialog dismiss.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:	//Yes button clicked
                            Tab5ResetValues();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                }
            };

            Resources res = getResources();
            // The builder takes the activity as its context, so the dialog is shown in the hosting
            // activity's window.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(res.getString(R.string.reset_all_values_to_default_values))
                    .setPositiveButton(res.getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(res.getString(R.string.no), dialogClickListener).show();
        }
        else if (view.getId() == R.id.btnPrev_tab5) {
            ((ColdRoomTabs) getActivity()).mySwitchToTab(3);
        }

    }

    private void shareFile(File file)
    {
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);

        intentShareFile.setType(URLConnection.guessContentTypeFromName(file.getName()));
        intentShareFile.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+file.getAbsolutePath()));

        startActivity(Intent.createChooser(intentShareFile, "Share File"));
    }

    /**
     * Writes the report to cache/tmp_report/calculation.html and shares it through a FileProvider
     * content URI. If writing throws, the error is only logged and nothing is shared.
     */
    public void shareReport() {
        Log.d("shareReport", "step 1 get report");
        // The report body is built before any file I/O, so a failure while formatting never leaves
        // a partly written file.
        String htmlHolder = GetEmailBody();

        try
        {
            Log.d("shareReport", "step 2 get tmp dir");
            File fileDir = new File( getActivity().getCacheDir(), "tmp_report" );
            // The result of mkdirs is ignored. It returns false when the directory already exists,
            // and the write below still succeeds in that case.
            fileDir.mkdirs();

            Log.d("shareReport", "step 3 save tmp file");
            // A new FileOutputStream truncates any existing calculation.html, so each share
            // replaces the previous report.
            FileOutputStream fos = new FileOutputStream(fileDir+"/calculation.html");

            // The bytes are encoded as UTF-8 to match the meta charset declared at the top of the
            // generated HTML.
            byte[]  myByteArray = htmlHolder.getBytes("UTF-8");
            Log.d("shareReport", "step 4 write tmp file");
            // The finally block closes the stream even when write throws, and the exception then
            // reaches the IOException handler below.
            try {
                fos.write(myByteArray);
            } finally {
                fos.close();
            }

            Log.d("shareReport", "step 5 ready writing file");
        }
        catch (IOException e)
        {
            Log.d("shareReport", "ERROR writing to file");
            e.printStackTrace();
            return;
        }

        Log.d("shareReport", "step 6 get shared file");
        // The path is rebuilt here because the earlier fileDir variable belongs to the try block.
        // It must lie under a path configured for the "com.valbetia.coldroomcalculator" authority,
        // or getUriForFile throws IllegalArgumentException.
        File fileDir = new File( getActivity().getCacheDir(), "tmp_report" );
        File  file = new File(fileDir, "calculation.html");

        Log.d("shareReport", "step 7 get uri file");
        Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.valbetia.coldroomcalculator", file);

        if (contentUri != null)
        {
            Log.d("shareReport", "step 8 create share intent");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without holding any
            // storage permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The content resolver asks the FileProvider for the type, and FileProvider derives it
            // from the file's extension.
            shareIntent.setDataAndType(contentUri, getActivity().getContentResolver().getType(contentUri));

            Log.d("shareReport", "step 9 extra parametesr");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));

            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_attachment));

            Log.d("shareReport", "step 10 start share it now!");
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_calculation)));
        }

        Log.d("shareReport", "step 11 made it to the end");
    }

    /**
     * Returns the entry at iIndex of a string-array resource. Any exception, including an
     * out-of-range index or a missing array, yields an empty string, so the report then shows a
     * blank cell instead of failing.
     */
    private String getStringFromArray(int iResAry, int iIndex) {
        try {
            final Resources res = getResources();
            return res.getStringArray(iResAry)[iIndex];
        }
        catch (Exception exception) {
            return "";
        }
    }

    // Fills the running time sentence: {running_time}, {capacity_value} and {capacity_unit}
    private String GetWithRunTime(Resources res, ColdRoomData coldRoomData) {
        // Substitutes three placeholders in the localized sentence. For example, running time 16
        // and capacity 12345 W become "16" and the one-decimal form of outputValuePower(12.345),
        // and {capacity_unit} becomes the unit from displayUnitPower. The "%3.1f" format only sets
        // a minimum width of three characters.
        return res.getString(R.string.running_time).replace("{running_time}", String.format("%d", coldRoomData.getiRunningTime())).replace("{capacity_value}", String.format("%3.1f", coldRoomData.outputValuePower(coldRoomData.calculateCapacityTotal() / 1000.0))).replace("{capacity_unit}", coldRoomData.displayUnitPower());
    }

    /**
     * Builds the whole report as a single HTML string. Each value is read from the ColdRoomData
     * singleton at call time, and labels come from string resources in the current locale.
     */
    private String GetEmailBody() {
        final Resources res = getResources();
        final ColdRoomData coldRoomData = ColdRoomData.getInstance(getActivity().getApplicationContext());

        // If the package lookup fails, versionName stays empty and the report shows just "Version
        // ".
        String versionName = "";
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version stays empty
        }

        // Only the day, month and year are printed, formatted in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String strDateTime = dateFormat.format(new Date());

        // Format arguments are consumed strictly in order. Adding or moving a row means keeping
        // every placeholder matched to its argument. A %d given a double, or a %f given an int,
        // throws IllegalFormatConversionException. The ventilation factor index is shifted by one
        // (getiVentilationLoss() - 1), while the insulation and product indexes are used as they
        // are. The room volume multiplies the three converted dimensions and appends a superscript
        // 3 to the distance unit. The k-value and heat-load units are fixed text and are not
        // converted.
        return String.format("<html><head><meta charset=\"UTF-8\"></head><style type='text/css'>" +
                        "body {font-family: Arial, Helvetica, sans-serif;} tr:nth-child(even){background-color: #fafafa;} " +
                        "</style><body><table><tr><td>Date</td><td>%s</td><td>Northwind Cooling</td></tr><tr><td>%s</td><td>%s</td>" +
                        "<td><a href=\"http://coldroom.example\">coldroom.example</a></td></tr>" +
                        "<tr><td>Version %s</td><td></td><td></td></tr>" +
                        "<tr><td colspan=3>Cold Room Calculation</td></tr><tr><td colspan=3><hr></td></tr>" +
                        "<tr><td colspan=3>%s</td></tr>" +         //##* GENERAL PARAMS *##
                        "<tr><td>%s</td><td>%3.2f</td><td>%s</td></tr>" +       //room temp
                        "<tr><td>%s</td><td>%3.2f</td><td>%s</td></tr>" +       //room temp - outside temp
                        "<tr><td>%s</td><td>%s</td><td></td></tr>" +       //ventilation losses
                        "<tr><td>%s</td><td>%d</td><td>%s</td></tr>" +       //RUNNING TIME INSTALLATION
                        "<tr><td>%s</td><td>%3.2f x %3.2f x %3.2f</td><td>%s</td></tr>" +       //LENGTH X WIDTH X HEIGHT
                        "<tr><td>%s</td><td>%3.2f</td><td>%s&#179;</td></tr>" +       //room volume
                        "<tr><td>%s</td><td>%s</td><td></td></tr>" +       //INSULATION MATERIAL (TYPE)
                        "<tr><td>%s</td><td>%3.2f</td><td>%s</td></tr>" +       //THICKNESS
                        "<tr><td>%s</td><td>%3.2f</td><td>%s</td></tr>" +       //floor insulation
                        "<tr><td>%s</td><td>%3.2f</td><td>W/m&#178;K</td></tr>" +       //k-value of insulation panel
                        "<tr><td>%s</td><td>%3.2f / %d</td><td>Watt / %s</td></tr>" +       //FAN POWER
                        "<tr><td>%s</td><td>%3.2f / %d</td><td>Watt / %s</td></tr>" +       //ILLUMINATION
                        "<tr><td>%s</td><td>%d / %d</td><td>nr. / %s</td></tr>" +       //PERSONS
                        "<tr><td>%s</td><td>%3.2f / %d</td><td>Watt / %s</td></tr>" +       //FORKLIFTS
                        "<tr><td>%s</td><td>%s</td><td></td></tr>" +       //STORED PRODUCTS
                        "<tr><td>%s</td><td>%3.2f</td><td>%s</td></tr>" +       //Storage quantity
                        "<tr><td>%s</td><td>%3.2f</td><td>%s</td></tr>" +       //Stock shift
                        "<tr><td>%s</td><td>%3.2f</td><td>%s</td></tr>" +       //Entering temperature
                        "<tr><td>%s</td><td>%d</td><td>hr</td></tr>" +       //Cool down/congel time
                        "<tr><td colspan=3><hr></td></tr>"+
                        "<tr><td colspan=3>%s</td></tr>" +         //##* HEAT LOADS *##
                        "<tr><td>%s</td><td>%.0f</td><td>Watt</td></tr>" +       //TRANSMISSION LOSSES
                        "<tr><td>%s</td><td>%.0f</td><td>Watt</td></tr>" +       //VENTILATION LOSSES
                        "<tr><td>%s</td><td>%.0f</td><td>Watt</td></tr>" +       //OTHER HEAT SOURCES
                        "<tr><td>%s</td><td>%.0f</td><td>Watt</td></tr>" +       //COOL DOWN/CONGEL TIME
                        "<tr><td>%s</td><td>%.0f</td><td>Watt</td></tr>" +       //RESPIRATION
                        "<tr><td>%s</td><td>%.0f</td><td>Watt</td></tr>" +       //SUBTOTAL
                        "<tr><td colspan=3><hr></td></tr>"+
                        "<tr><td colspan=3>%s</td></tr>" +     //running time and required capacity
                        "<tr><td>%s</td><td>%3.1f</td><td>W/m&#179;</td></tr>" +      //the specific capacity is
                        "</table></body></html>",
                strDateTime, res.getString(R.string.project_ref), coldRoomData.getStrProjectRef(), versionName,

                res.getString(R.string.general),

                res.getString(R.string.room_temperature), coldRoomData.outputValueTemperature(coldRoomData.getdRoomTemp()), coldRoomData.displayUnitTemperature(),      //room temp
                res.getString(R.string.temp_difference_inside___outside_room), coldRoomData.outputValueTemperature(coldRoomData.getdOutsideTemp() - coldRoomData.getdRoomTemp()), coldRoomData.displayUnitTemperature(),
                res.getString(R.string.ventilation_loss_factor), getStringFromArray(R.array.ventilation_loss_factors, coldRoomData.getiVentilationLoss() - 1),
                res.getString(R.string.running_time_installation), coldRoomData.getiRunningTime(), res.getString(R.string.hrs_day),
                res.getString(R.string.length_x_width_x_height), coldRoomData.outputValueDistance2(coldRoomData.getdLength()), coldRoomData.outputValueDistance2(coldRoomData.getdWidth()), coldRoomData.outputValueDistance2(coldRoomData.getdHeight()), coldRoomData.displayUnitDistance2(),
                res.getString(R.string.room_volume), coldRoomData.outputValueDistance2(coldRoomData.getdLength())*coldRoomData.outputValueDistance2(coldRoomData.getdWidth())*coldRoomData.outputValueDistance2(coldRoomData.getdHeight()), coldRoomData.displayUnitDistance2(),

                res.getString(R.string.insulation_material), getStringFromArray(R.array.insulation_materials, coldRoomData.getiIsolationMat()),
                res.getString(R.string.thickness), coldRoomData.outputValueDistance1(coldRoomData.getdIsolationMatThick()), coldRoomData.displayUnitDistance1(),
                res.getString(R.string.floor_insulation), coldRoomData.outputValueDistance1(coldRoomData.getdIsolationFloorThick()), coldRoomData.displayUnitDistance1(),
                res.getString(R.string.k_value_insulation_panel), coldRoomData.calculateKValue(),

                res.getString(R.string.fan_power), coldRoomData.getdCoolerFans(), coldRoomData.getiCoolerFansHours(), res.getString(R.string.hrs_day),
                res.getString(R.string.illumination), coldRoomData.getdIllumination(), coldRoomData.getiIlluminationHours(), res.getString(R.string.hrs_day),
                res.getString(R.string.persons), coldRoomData.getiPersons(), coldRoomData.getiPersonsHours(), res.getString(R.string.hrs_day),
                res.getString(R.string.forklifts), coldRoomData.getdForklifts(), coldRoomData.getiForkliftsHours(), res.getString(R.string.hrs_day),
                res.getString(R.string.stored_products), getStringFromArray(R.array.product_names, coldRoomData.getiProducts()),
                res.getString(R.string.storage_quantity), coldRoomData.outputValueWeight(coldRoomData.getdStorageQuantity()), coldRoomData.displayUnitWeight(),
                res.getString(R.string.stock_shift), coldRoomData.outputValueWeight(coldRoomData.getdStockShift()), coldRoomData.displayUnitWeight(),
                res.getString(R.string.entering_temperature), coldRoomData.outputValueTemperature(coldRoomData.getdEnterTemp()), coldRoomData.displayUnitTemperature(),

                res.getString(R.string.cool_down_congel_time), coldRoomData.getiCoolDownTime(),
                res.getString(R.string.heat_loads),
                res.getString(R.string.transmission_losses), coldRoomData.calculateTransmissionLoss(),
                res.getString(R.string.ventilation_losses), coldRoomData.calculateVentilationLoss(),
                res.getString(R.string.other_heat_sources), coldRoomData.calculateOtherHeatLoss(),
                res.getString(R.string.cool_down_congel_time), coldRoomData.calculateCoolDownLoss(),
                res.getString(R.string.respiration), coldRoomData.calculateRespirationLoss(),
                res.getString(R.string.subtotal), coldRoomData.calculateSubtotal(),
                GetWithRunTime(res, coldRoomData),
                res.getString(R.string.the_specific_capacity_is), coldRoomData.calculateCapacitySpecific()
        );
    }
}
