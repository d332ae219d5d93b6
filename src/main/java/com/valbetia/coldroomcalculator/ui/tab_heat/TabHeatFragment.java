/*
 * Edits the cold room's heat-load inputs: cooler fans, illumination, persons and forklifts, each
 * with a value and an hours figure. The eight input fields are bound once the view exists, and
 * onResume fills them from the ColdRoomData object. When a field loses focus, its text is parsed,
 * stored back into that object and shown again from the stored value, and then the activity's
 * updateCalculation runs. Two image buttons switch the host activity to other tabs, so the host
 * must be a ColdRoomTabs.
 */
package com.valbetia.coldroomcalculator.ui.tab_heat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.valbetia.coldroomcalculator.ColdRoomData;
import com.valbetia.coldroomcalculator.ColdRoomTabs;
import com.valbetia.coldroomcalculator.R;

/**
 * The fragment is its own focus and click listener, so one callback of each kind serves every
 * field and both buttons.
 */
public class TabHeatFragment extends Fragment implements View.OnFocusChangeListener, View.OnClickListener
{
    private TabHeatViewModel tabHeatViewModel;
    /**
     * These are cached in onViewCreated so onResume can fill them; the focus callback instead
     * looks its view up by id again.
     */
    private TextView txtCoolerFans, txtIllumination, txtPersons, txtForklifts, txtCoolerFansHours, txtIlluminationHours, txtPersonsHours, txtForkliftsHours;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        tabHeatViewModel = ViewModelProviders.of(this).get(TabHeatViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_heat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        txtCoolerFans = getView().findViewById(R.id.edtCoolerFans);
        txtIllumination = getView().findViewById(R.id.edtIllumination);
        txtPersons = getView().findViewById(R.id.edtPersons);
        txtForklifts = getView().findViewById(R.id.edtForklifts);
        txtCoolerFansHours = getView().findViewById(R.id.edtCoolerFansHours);
        txtIlluminationHours = getView().findViewById(R.id.edtIlluminationHours);
        txtPersonsHours = getView().findViewById(R.id.edtPersonsHours);
        txtForkliftsHours = getView().findViewById(R.id.edtForkliftsHours);

        // Listening for focus rather than text changes means a value is committed only when the
        // user leaves the field.
        txtCoolerFans.setOnFocusChangeListener(this);
        txtIllumination.setOnFocusChangeListener(this);
        txtPersons.setOnFocusChangeListener(this);
        txtForklifts.setOnFocusChangeListener(this);
        txtCoolerFansHours.setOnFocusChangeListener(this);
        txtIlluminationHours.setOnFocusChangeListener(this);
        txtPersonsHours.setOnFocusChangeListener(this);
        txtForkliftsHours.setOnFocusChangeListener(this);

        ImageButton nextTab = getView().findViewById(R.id.btnNext_tab3);
        nextTab.setOnClickListener(this);

        ImageButton prevTab = getView().findViewById(R.id.btnPrev_tab3);
        prevTab.setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        ColdRoomData xdata = ColdRoomData.getInstance(getActivity().getApplicationContext());

        if ( !hasFocus )   //LOSING focus
        {
            {
                // Each id is tested with its own if, not else-if. Reading the field, storing the
                // value, then writing the stored value back makes the field show exactly what was
                // kept rather than the raw typed text.
                if (view == getView().findViewById(R.id.edtCoolerFans)) {
                    xdata.setdCoolerFans(xdata.DblValueView(view));
                    xdata.DblSetView(view, xdata.getdCoolerFans());
                }

                if (view == getView().findViewById(R.id.edtIllumination)) {
                    xdata.setdIllumination(xdata.DblValueView(view));
                    xdata.DblSetView(view, xdata.getdIllumination());
                }

                if (view == getView().findViewById(R.id.edtPersons)) {
                    // Persons and all four hours fields use the integer helpers; cooler fans,
                    // illumination and forklifts use the double helpers.
                    xdata.setiPersons(xdata.IntValueView(view));
                    xdata.IntSetView(view, xdata.getiPersons());
                }

                if (view == getView().findViewById(R.id.edtForklifts)) {
                    xdata.setdForklifts(xdata.DblValueView(view));
                    xdata.DblSetView(view, xdata.getdForklifts());
                }

                if (view == getView().findViewById(R.id.edtCoolerFansHours)) {
                    xdata.setiCoolerFansHours(xdata.IntValueView(view));
                    xdata.IntSetView(view, xdata.getiCoolerFansHours());
                }

                if (view == getView().findViewById(R.id.edtIlluminationHours)) {
                    xdata.setiIlluminationHours(xdata.IntValueView(view));
                    xdata.IntSetView(view, xdata.getiIlluminationHours());
                }

                if (view == getView().findViewById(R.id.edtPersonsHours)) {
                    xdata.setiPersonsHours(xdata.IntValueView(view));
                    xdata.IntSetView(view, xdata.getiPersonsHours());
                }

                if (view == getView().findViewById(R.id.edtForkliftsHours)) {
                    xdata.setiForkliftsHours(xdata.IntValueView(view));
                    xdata.IntSetView(view, xdata.getiForkliftsHours());
                }

                ((ColdRoomTabs) getActivity()).updateCalculation();
            }
        }
    }

    /**
     * Pushes the stored values into the fields on every resume, so edits made to ColdRoomData
     * elsewhere appear here. This depends on onViewCreated having bound the fields first.
     */
    @Override
    public void onResume() {
        ColdRoomData xdata = ColdRoomData.getInstance(getActivity().getApplicationContext());

        xdata.DblSetView(txtCoolerFans, xdata.getdCoolerFans());
        xdata.DblSetView(txtIllumination, xdata.getdIllumination());
        xdata.IntSetView(txtPersons, xdata.getiPersons());
        xdata.DblSetView(txtForklifts, xdata.getdForklifts());
        xdata.IntSetView(txtCoolerFansHours, xdata.getiCoolerFansHours());
        xdata.IntSetView(txtIlluminationHours, xdata.getiIlluminationHours());
        xdata.IntSetView(txtPersonsHours, xdata.getiPersonsHours());
        xdata.IntSetView(txtForkliftsHours, xdata.getiForkliftsHours());

        super.onResume();
    }

    @Override
    public void onClick(View v)
    {
        // Next switches the activity to tab index 3 and previous to index 1; any other view id
        // does nothing.
        if( v.getId() == R.id.btnNext_tab3 )
        {
            ((ColdRoomTabs) getActivity()).mySwitchToTab(3);
        }
        else if( v.getId() == R.id.btnPrev_tab3)
        {
            ((ColdRoomTabs) getActivity()).mySwitchToTab(1);
        }

    }
}
