/*
 * Lets the user edit the project's general inputs: a reference text, room and outside
 * temperatures, a ventilation loss choice, running time and loading percentage, all kept in the
 * ColdRoomData instance from the application context. onViewCreated caches the widgets and
 * registers listeners, onResume fills the fields and temperature unit labels from stored values,
 * and focus loss on a field stores its value and makes the ColdRoomTabs activity recalculate. The
 * buttons move to the next tab or leave the tabs by a back press.
 */
package com.valbetia.coldroomcalculator.ui.tab_general;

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

public class TabGeneralFragment extends Fragment implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
	private TabGeneralViewModel tabGeneralViewModel;

	/**
	 * Set in onViewCreated, which runs before onResume reads them; they are null until then.
	 */
	private TextView txtProjectRef;
	private TextView txtRoomTemp;
	private TextView txtOutsideTemp;
	private Spinner  spinVentilationLoss;
	private TextView txtRunningTime;
	private TextView txtLoadingPerc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tabGeneralViewModel =
                ViewModelProviders.of(this).get(TabGeneralViewModel.class);

		return inflater.inflate(R.layout.fragment_general, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	    txtProjectRef = getView().findViewById(R.id.edtProjectRef);
	    txtRoomTemp = getView().findViewById(R.id.edtRoomTemp);
	    txtOutsideTemp = getView().findViewById(R.id.edtOutsideTemp);
	    spinVentilationLoss = getView().findViewById(R.id.spinnerVentilationLoss);
	    txtRunningTime = getView().findViewById(R.id.edtRunningTime);
	    txtLoadingPerc = getView().findViewById(R.id.edtLoadingPerc);
	    
	    txtProjectRef.setOnFocusChangeListener(this);
	    txtRoomTemp.setOnFocusChangeListener(this);
	    txtOutsideTemp.setOnFocusChangeListener(this);
	    // The tab may be laid out before it resumes, and the spinner reports its selection at that
	    // first layout, so it shows the stored value from the start.
	    spinVentilationLoss.setSelection(ColdRoomData.getInstance(getActivity().getApplicationContext()).getiVentilationLoss()-1);
	    // The stored ventilation loss is 1-based, so a stored 3 selects position 2 above;
	    // onItemSelected adds the 1 back.
	    spinVentilationLoss.setOnItemSelectedListener(this);
	    txtRunningTime.setOnFocusChangeListener(this);
	    txtLoadingPerc.setOnFocusChangeListener(this);
	    ((ImageButton) getView().findViewById(R.id.btnNext_tab1)).setOnClickListener(this);
	    ((ImageButton) getView().findViewById(R.id.btnPrev_tab1)).setOnClickListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ColdRoomData shared = ColdRoomData.getInstance(this.getActivity().getApplicationContext());
		// Only focus loss commits an edit, and updateCalculation then runs once whichever field it
		// was.
		if (!hasFocus) {
		    if(v == getView().findViewById(R.id.edtProjectRef)) {
		    	// The reference is stored as raw text and not written back, since it gets no
		    	// conversion.
		    	shared.setStrProjectRef(((TextView) v).getText().toString());
		    }
		    if(v == getView().findViewById(R.id.edtRoomTemp)) {
		    	// Temperatures go through inputValueTemperature before storing and back through
		    	// outputValueTemperature, so the field then shows what was kept; onResume uses the
		    	// same pair.
		    	shared.setdRoomTemp(shared.inputValueTemperature(shared.DblValueView(v)));
		        shared.DblSetView(v, shared.outputValueTemperature(shared.getdRoomTemp()));
		    }
		    if(v == getView().findViewById(R.id.edtOutsideTemp)) {
		    	shared.setdOutsideTemp(shared.inputValueTemperature(shared.DblValueView(v)));
		        shared.DblSetView(v, shared.outputValueTemperature(shared.getdOutsideTemp()));
		    }
		    if(v == getView().findViewById(R.id.edtRunningTime)) {
		    	// Running time and loading percentage are whole numbers with no conversion;
		    	// writing back replaces the typed text with the parsed value.
		    	shared.setiRunningTime(shared.IntValueView(v));
		        shared.IntSetView(v, shared.getiRunningTime());
		    }
		    if(v == getView().findViewById(R.id.edtLoadingPerc)) {
		    	shared.setiLoadingPerc(shared.IntValueView(v));
		        shared.IntSetView(v, shared.getiLoadingPerc());
		    }
			((ColdRoomTabs)this.getActivity()).updateCalculation();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// There is only one spinner, so no id check is needed; position 0 stores 1, position 1
		// stores 2.
		ColdRoomData shared = ColdRoomData.getInstance(this.getActivity().getApplicationContext());
		// Ventilation loss is stored 1-based, spinner positions are 0-based
	    shared.setiVentilationLoss(pos+1);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onResume() {
		ColdRoomData shared = ColdRoomData.getInstance(this.getActivity().getApplicationContext());
	    // Refills every field on each resume from shared data, so the tab shows stored values
	    // rather than leftover typed text.
	    txtProjectRef.setText(shared.getStrProjectRef());
	    shared.DblSetView(txtRoomTemp, shared.outputValueTemperature(shared.getdRoomTemp()));
	    shared.DblSetView(txtOutsideTemp, shared.outputValueTemperature(shared.getdOutsideTemp()));
	    spinVentilationLoss.setSelection(shared.getiVentilationLoss()-1);
	    shared.IntSetView(txtRunningTime, shared.getiRunningTime());
	    shared.IntSetView(txtLoadingPerc, shared.getiLoadingPerc());
	    
	    ((TextView) getView().findViewById(R.id.txtRoomTempUnit)).setText(shared.displayUnitTemperature());
	    ((TextView) getView().findViewById(R.id.txtOutsideTempUnit)).setText(shared.displayUnitTemperature());

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Next goes to tab index 1; previous leaves the tabs through a back press, and the
		// transition set right after it gives that navigation its enter and exit animations.
		if(v.getId() == R.id.btnNext_tab1)
			((ColdRoomTabs)this.getActivity()).mySwitchToTab(1);
		else if(v.getId() == R.id.btnPrev_tab1) {
			getActivity().onBackPressed();
			getActivity().overridePendingTransition(R.anim.appear_from_left,R.anim.disappear_to_right);
		}
	}
}
