/*
 * Lets the user edit the room's length, width and height and its wall and floor insulation choices
 * and thicknesses, keeping every value in the ColdRoomData instance taken from the application
 * context rather than in the fragment. onViewCreated caches the widgets and registers the fragment
 * as their listener, and onResume fills each field and unit label from the stored values. When a
 * text field loses focus its text is stored, written back in stored form, and the ColdRoomTabs
 * activity recalculates. Spinner choices are stored as positions, and the floor choice decides
 * whether the floor thickness row is visible.
 */
package com.valbetia.coldroomcalculator.ui.tab_dimensions;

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

public class TabDimensionsFragment extends Fragment implements View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {
	private TabDimensionsViewModel tabDimensionsViewModel;

	/**
	 * Set in onViewCreated and read in onResume and ShowHideIsolationFloor, which rely on the view
	 * lifecycle running onViewCreated first; before that they are null.
	 */
	private TextView txtLength;
	private TextView txtWidth;
	private TextView txtHeight;
	private Spinner spinIsolationMat;
	private TextView txtIsolationMatThick;
	private Spinner spinIsolationFloor;
	private TextView txtIsolationFloorThick;
	private TextView lblIsolationFloorThick;
	private TextView txtIsolationFloorThickUnit;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tabDimensionsViewModel =
                ViewModelProviders.of(this).get(TabDimensionsViewModel.class);
		View root = inflater.inflate(R.layout.fragment_dimensions, container, false);
		return root;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	    txtLength = getView().findViewById(R.id.edtLength);
	    txtWidth = getView().findViewById(R.id.edtWidth);
	    txtHeight = getView().findViewById(R.id.edtHeight);
	    spinIsolationMat = getView().findViewById(R.id.spinnerIsolationMat);
	    txtIsolationMatThick = getView().findViewById(R.id.edtIsolationMatThick);
	    spinIsolationFloor = getView().findViewById(R.id.spinnerIsolationFloor);
	    txtIsolationFloorThick = getView().findViewById(R.id.edtIsolationFloorThick);
	    lblIsolationFloorThick = getView().findViewById(R.id.txtIsolationFloorThick);
	    txtIsolationFloorThickUnit = getView().findViewById(R.id.txtIsolationFloorThickUnit);
	    
	    // Text fields are committed when they lose focus, not on each keystroke, so an edit only
	    // reaches the shared data once the user moves on.
	    txtLength.setOnFocusChangeListener(this);
	    txtWidth.setOnFocusChangeListener(this);
	    txtHeight.setOnFocusChangeListener(this);
	    // The tab may be laid out before it resumes, and the spinners report their selection at that
	    // first layout, so they show the stored values from the start.
	    ColdRoomData shared = ColdRoomData.getInstance(getActivity().getApplicationContext());
	    spinIsolationMat.setSelection(shared.getiIsolationMat());
	    spinIsolationFloor.setSelection(shared.getiIsolationFloor());
	    spinIsolationMat.setOnItemSelectedListener(this);
	    txtIsolationMatThick.setOnFocusChangeListener(this);
	    spinIsolationFloor.setOnItemSelectedListener(this);
	    txtIsolationFloorThick.setOnFocusChangeListener(this);
	    ((ImageButton) getView().findViewById(R.id.btnNext_tab2)).setOnClickListener(this);
	    ((ImageButton) getView().findViewById(R.id.btnPrev_tab2)).setOnClickListener(this);
	}

	// The floor thickness fields are only shown when floor isolation option 1 is selected
	private void ShowHideIsolationFloor()
	{
		ColdRoomData shared = ColdRoomData.getInstance(this.getActivity().getApplicationContext());
	    if (shared.getiIsolationFloor() == 1)
	    {
	    	txtIsolationFloorThick.setVisibility(View.VISIBLE);
	    	lblIsolationFloorThick.setVisibility(View.VISIBLE);
	    	txtIsolationFloorThickUnit.setVisibility(View.VISIBLE);
	        // Refills the field whenever the row is shown, so after the floor spinner switches to
	        // option 1 it shows the stored thickness rather than stale text.
	        shared.DblSetView(txtIsolationFloorThick, shared.outputValueDistance1(shared.getdIsolationFloorThick()));
	    }
	    else
	    {
	    	txtIsolationFloorThick.setVisibility(View.GONE);
	    	lblIsolationFloorThick.setVisibility(View.GONE);
	    	txtIsolationFloorThickUnit.setVisibility(View.GONE);
	    }
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		ColdRoomData shared = ColdRoomData.getInstance(this.getActivity().getApplicationContext());

		// Only focus loss commits; gaining focus does nothing. Each branch compares the view by
		// identity with a looked-up field, and updateCalculation then runs once per focus loss.
		if (!hasFocus) {
		    if(v == getView().findViewById(R.id.edtLength)) {
		    	// Parses the field, passes the number through inputValueDistance2 and stores it,
		    	// then rewrites the field from the stored value through outputValueDistance2, so
		    	// the text shows exactly what was kept.
		    	shared.setdLength(shared.inputValueDistance2(shared.DblValueView(v)));
			    shared.DblSetView(v, shared.outputValueDistance2(shared.getdLength()));
		    }
		    if(v == getView().findViewById(R.id.edtWidth)) {
		    	shared.setdWidth(shared.inputValueDistance2(shared.DblValueView(v)));
			    shared.DblSetView(v, shared.outputValueDistance2(shared.getdWidth()));
		    }
		    if(v == getView().findViewById(R.id.edtHeight)) {
		    	shared.setdHeight(shared.inputValueDistance2(shared.DblValueView(v)));
			    shared.DblSetView(v, shared.outputValueDistance2(shared.getdHeight()));
		    }
		    // Thicknesses use the Distance1 pair while length, width and height use Distance2;
		    // onResume and ShowHideIsolationFloor keep the same pairing.
		    if(v == getView().findViewById(R.id.edtIsolationMatThick)) {
		    	shared.setdIsolationMatThick(shared.inputValueDistance1(shared.DblValueView(v)));
			    shared.DblSetView(v, shared.outputValueDistance1(shared.getdIsolationMatThick()));
		    }
		    if(v == getView().findViewById(R.id.edtIsolationFloorThick)) {
		    	shared.setdIsolationFloorThick(shared.inputValueDistance1(shared.DblValueView(v)));
			    shared.DblSetView(v, shared.outputValueDistance1(shared.getdIsolationFloorThick()));
		    }
			((ColdRoomTabs)this.getActivity()).updateCalculation();
		}
	}

	/**
	 * Both spinners share this handler and are told apart by the parent's id; the position is
	 * stored unchanged and 0-based, so position 1 of the floor spinner stores 1.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		ColdRoomData shared = ColdRoomData.getInstance(this.getActivity().getApplicationContext());
		if(parent.getId() == R.id.spinnerIsolationMat)
			shared.setiIsolationMat(pos);
		if(parent.getId() == R.id.spinnerIsolationFloor) {
			shared.setiIsolationFloor(pos);
			// Visibility is rechecked after storing because ShowHideIsolationFloor reads the
			// stored choice, not the spinner.
			this.ShowHideIsolationFloor();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Runs each time the tab comes back into view, so fields and unit labels follow what the
	 * shared data holds at that moment.
	 */
	@Override
	public void onResume() {
		ColdRoomData shared = ColdRoomData.getInstance(this.getActivity().getApplicationContext());
	    shared.DblSetView(txtLength, shared.outputValueDistance2(shared.getdLength()));
	    shared.DblSetView(txtWidth, shared.outputValueDistance2(shared.getdWidth()));
	    shared.DblSetView(txtHeight, shared.outputValueDistance2(shared.getdHeight()));
	    spinIsolationMat.setSelection(shared.getiIsolationMat());
	    shared.DblSetView(txtIsolationMatThick, shared.outputValueDistance1(shared.getdIsolationMatThick()));
	    // setSelection only notifies the listener when the position changes, so visibility is not
	    // left to onItemSelected; the explicit ShowHideIsolationFloor call below covers the
	    // unchanged case.
	    spinIsolationFloor.setSelection(shared.getiIsolationFloor());
	    shared.DblSetView(txtIsolationFloorThick, shared.outputValueDistance1(shared.getdIsolationFloorThick()));
	    
	    ((TextView) getView().findViewById(R.id.txtLengthUnit)).setText(shared.displayUnitDistance2());
	    ((TextView) getView().findViewById(R.id.txtWidthUnit)).setText(shared.displayUnitDistance2());
	    ((TextView) getView().findViewById(R.id.txtHeightUnit)).setText(shared.displayUnitDistance2());
	    ((TextView) getView().findViewById(R.id.txtIsolationMatThickUnit)).setText(shared.displayUnitDistance1());
	    ((TextView) getView().findViewById(R.id.txtIsolationFloorThickUnit)).setText(shared.displayUnitDistance1());
	    
	    ShowHideIsolationFloor();
	    
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// This tab sits between tab 0 and tab 2, so next and previous move to those indices.
		if(v.getId() == R.id.btnNext_tab2)
			((ColdRoomTabs)this.getActivity()).mySwitchToTab(2);
		else if(v.getId() == R.id.btnPrev_tab2)
			((ColdRoomTabs)this.getActivity()).mySwitchToTab(0);
	}
}
