/*
 * Edits the stored product and the product load figures: storage quantity, stock shift, entry
 * temperature and cool-down time. A spinner picks the product by position; choosing one stores the
 * index in ColdRoomData and refreshes two read-only results, maximum storage and recommended
 * storage temperature. Weight and temperature fields are shown in display units and converted to
 * stored units when a field loses focus, after which updateCalculation runs on the host
 * ColdRoomTabs activity. onResume reloads every field, the unit labels and the results from
 * ColdRoomData.
 */
package com.valbetia.coldroomcalculator.ui.tab_product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.valbetia.coldroomcalculator.ColdRoomData;
import com.valbetia.coldroomcalculator.ColdRoomTabs;
import com.valbetia.coldroomcalculator.R;

public class TabProductFragment extends Fragment implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener
{

    private TabProductViewModel tabProductViewModel;
    private Spinner spinProduct;
    /**
     * The first two are output labels; the other four are input fields that commit on focus loss.
     */
    private TextView txtMaxStorageValue, txtRecommStoreTempValue, txtStorageQuantity, txtStockShift, txtEnterTemp, txtCoolDownTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        tabProductViewModel = ViewModelProviders.of(this).get(TabProductViewModel.class);
        return inflater.inflate(R.layout.fragment_product, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        spinProduct = getView().findViewById(R.id.spinnerProduct);
        txtMaxStorageValue = getView().findViewById(R.id.txtMaxStorageValue);
        txtRecommStoreTempValue = getView().findViewById(R.id.txtRecommStoreTempValue);
        txtStorageQuantity = getView().findViewById(R.id.edtStorageQuantity);
        txtStockShift = getView().findViewById(R.id.edtStockShift);
        txtEnterTemp = getView().findViewById(R.id.edtEnterTemp);
        txtCoolDownTime = getView().findViewById(R.id.edtCoolDownTime);
        // The tab may be laid out before it resumes, and the spinner reports its selection at that
        // first layout, so it shows the stored product from the start.
        spinProduct.setSelection(ColdRoomData.getInstance(getActivity().getApplicationContext()).getiProducts());
        // The listener is registered after setSelection, so the stored index is already in place
        // when the first selection callback stores it and refreshes the results.
        spinProduct.setOnItemSelectedListener(this);
        txtStorageQuantity.setOnFocusChangeListener(this);
        txtStockShift.setOnFocusChangeListener(this);
        txtEnterTemp.setOnFocusChangeListener(this);
        txtCoolDownTime.setOnFocusChangeListener(this);

        ImageButton nextTab = getView().findViewById(R.id.btnNext_tab4);
        nextTab.setOnClickListener(this);

        ImageButton prevTab = getView().findViewById(R.id.btnPrev_tab4);
        prevTab.setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        ColdRoomData xdata = ColdRoomData.getInstance(getActivity().getApplicationContext());
        if ( !hasFocus )   //LOSING focus
        {
            {
                if (view == getView().findViewById(R.id.edtStorageQuantity)) {
                    // The field then shows the stored value converted back to display units, so it
                    // reflects what was actually kept rather than the raw typed text.
                    xdata.setdStorageQuantity(xdata.inputValueWeight(xdata.DblValueView(view)));   //values entered must be converted by units
                    xdata.DblSetView(view, xdata.outputValueWeight(xdata.getdStorageQuantity()));     //display in units
                }
                if (view == getView().findViewById(R.id.edtStockShift)) {
                    xdata.setdStockShift(xdata.inputValueWeight(xdata.DblValueView(view)));   //values entered must be converted by units
                    xdata.DblSetView(view, xdata.outputValueWeight(xdata.getdStockShift()));     //display in units
                }
                if (view == getView().findViewById(R.id.edtEnterTemp)) {
                    xdata.setdEnterTemp(xdata.inputValueTemperature(xdata.DblValueView(view)));   //values entered must be converted by units
                    xdata.DblSetView(view, xdata.outputValueTemperature(xdata.getdEnterTemp()));     //display in units
                }
                if (view == getView().findViewById(R.id.edtCoolDownTime)) {
                    // Cool-down time is a whole number with no unit conversion, unlike the three
                    // fields above.
                    xdata.setiCoolDownTime(xdata.IntValueView(view));
                    xdata.IntSetView(view, xdata.getiCoolDownTime());  //for display
                }
                ((ColdRoomTabs) getActivity()).updateCalculation();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        ColdRoomData xdata = ColdRoomData.getInstance(getActivity().getApplicationContext());
        // The spinner position is stored as is, so index 0 is the first entry of the spinner's
        // list.
        xdata.setiProducts(position);     //set updated Product in data
        RefreshProduct();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }

    /**
     * Recomputes the two result labels from the current ColdRoomData state and converts both to
     * display units. The unit text sits in separate labels set in onResume.
     */
    public void RefreshProduct()
    {
        ColdRoomData xdata = ColdRoomData.getInstance(getActivity().getApplicationContext());
        // %3.2f pads to at least three characters with two decimals: 1250.5 gives "1250.50 " and 5
        // gives "5.00 ". The decimal separator follows the default locale.
        txtMaxStorageValue.setText(String.format("%3.2f ", xdata.outputValueWeight(xdata.calculateMaxStore()))); //+ unit
        txtRecommStoreTempValue.setText(String.format("%3.2f ", xdata.outputValueTemperature(xdata.lookupRecomStoreTemp()))); //+unit
    }

    @Override
    public void onResume() {
        ColdRoomData xdata = ColdRoomData.getInstance(getActivity().getApplicationContext());

        // Restores the stored product. If this equals the current selection, no selection callback
        // follows, which is why RefreshProduct is also called explicitly below.
        spinProduct.setSelection(xdata.getiProducts());

        xdata.DblSetView(txtStorageQuantity, xdata.outputValueWeight(xdata.getdStorageQuantity()));

        xdata.DblSetView(txtStockShift, xdata.outputValueWeight(xdata.getdStockShift()));

        xdata.DblSetView(txtEnterTemp, xdata.outputValueTemperature(xdata.getdEnterTemp()));

        xdata.IntSetView(txtCoolDownTime, xdata.getiCoolDownTime());  //for display
        // Unit labels are rewritten on each resume so they match the units ColdRoomData reports at
        // that moment.
        TextView txtMaxUnit = getView().findViewById(R.id.txtMaxStorageUnit);
        txtMaxUnit.setText(xdata.displayUnitWeight());

        TextView txtRecomUnit = getView().findViewById(R.id.txtRecommStoreTempUnit);
        txtRecomUnit.setText(xdata.displayUnitTemperature());

        TextView txtStorageQtyUnit = getView().findViewById(R.id.txtStorageQuantityUnit);
        txtStorageQtyUnit.setText(xdata.displayUnitWeight());

        TextView txtStockShiftUnit = getView().findViewById(R.id.txtStockShiftUnit);
        txtStockShiftUnit.setText(xdata.displayUnitWeight());

        TextView txtEnterTempUnit = getView().findViewById(R.id.txtEnterTempUnit);
        txtEnterTempUnit.setText(xdata.displayUnitTemperature());

        //also update Max and Temp texts
        RefreshProduct();   //calculates too
        super.onResume();
    }


    @Override
    public void onClick(View v)
    {
        // Next switches to tab index 4 and previous to index 2; any other view id does nothing.
        if( v.getId() == R.id.btnNext_tab4 )
        {
            ((ColdRoomTabs) getActivity()).mySwitchToTab(4);
        }
        else if( v.getId() == R.id.btnPrev_tab4)
        {
            ((ColdRoomTabs) getActivity()).mySwitchToTab(2);
        }
    }
}
