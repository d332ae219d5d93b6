/*
 * Lets the user choose units and language. Every spinner's selection is written straight into the
 * shared ColdRoomData instance, onResume copies the stored values back into the spinners, and
 * onPause persists them. Choosing a unit system overwrites the individual unit indices with a
 * preset and then reruns onResume so the unit spinners show it. Only spinner positions are stored,
 * so each index has meaning only against its spinner's entry list.
 */
package com.valbetia.coldroomcalculator.ui.settings_screen.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.valbetia.coldroomcalculator.ColdRoomData;
import com.valbetia.coldroomcalculator.R;

public class SettingsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private SettingsViewModel mViewModel;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Add selection listener
        Spinner spinner = getView().findViewById(R.id.spinnerTemperature);
        // One listener serves all seven spinners, and onItemSelected tells them apart by id.
        spinner.setOnItemSelectedListener(this);
        spinner = getView().findViewById(R.id.spinnerPower);
        spinner.setOnItemSelectedListener(this);
        spinner = getView().findViewById(R.id.spinnerDistance1);
        spinner.setOnItemSelectedListener(this);
        spinner = getView().findViewById(R.id.spinnerDistance2);
        spinner.setOnItemSelectedListener(this);
        spinner = getView().findViewById(R.id.spinnerWeight);
        spinner.setOnItemSelectedListener(this);
        spinner = getView().findViewById(R.id.spinnerUnitSystems);
        spinner.setOnItemSelectedListener(this);
        spinner = getView().findViewById(R.id.spinnerLanguage);
        spinner.setOnItemSelectedListener(this);
        // Add button listener
        Button btnBack = getView().findViewById(R.id.btnBack_settings);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack_settings) {
            // Return to previous screen
            getActivity().onBackPressed();
            getActivity().overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The instance is looked up on each selection through the application context, and it
        // receives the raw spinner position.
        ColdRoomData data = ColdRoomData.getInstance(getActivity().getApplicationContext());
        if (adapterView.getId() == R.id.spinnerTemperature) {
            data.setiUnitTemperature(position);
        } else if (adapterView.getId() == R.id.spinnerPower) {
            data.setiUnitPower(position);
        } else if (adapterView.getId() == R.id.spinnerDistance1) {
            data.setiUnitDistance1(position);
        } else if (adapterView.getId() == R.id.spinnerDistance2) {
            data.setiUnitDistance2(position);
        } else if (adapterView.getId() == R.id.spinnerWeight) {
            data.setiUnitWeight(position);
        } else if (adapterView.getId() == R.id.spinnerUnitSystems) {
            // Apply a preset of units for the chosen unit system
            switch (position) {
                // Position 0 matches no case and, with the check below, changes nothing. For
                // example, position 2 sets temperature, both distances and weight to 0 and power
                // to 3, while position 3 sets all five to 1.
                case 1:
                    data.setiUnitTemperature(0);
                    data.setiUnitPower(0);
                    data.setiUnitDistance1(0);
                    data.setiUnitDistance2(0);
                    data.setiUnitWeight(0);
                    break;
                case 2:
                    data.setiUnitTemperature(0);
                    data.setiUnitPower(3);
                    data.setiUnitDistance1(0);
                    data.setiUnitDistance2(0);
                    data.setiUnitWeight(0);
                    break;
                case 3:
                    data.setiUnitTemperature(1);
                    data.setiUnitPower(1);
                    data.setiUnitDistance1(1);
                    data.setiUnitDistance2(1);
                    data.setiUnitWeight(1);
                    break;
            }
            // onResume reselects each unit spinner from the stored values, and those reselections
            // can in turn fire onItemSelected, which writes back the same index. The unit-system
            // spinner itself is not touched there, so it keeps showing the chosen system.
            if (position > 0){
                // Refresh spinner selections
                this.onResume();
            }
        } else if (adapterView.getId() == R.id.spinnerLanguage) {
            // The language spinner's position indexes the available_language_codes array, so the
            // spinner entries and that array must line up in order and length.
            data.prefLanguageCode = getResources().getStringArray(R.array.available_language_codes)[position];
        }
    }

    @Override
    public void onResume() {
        // Pushes the stored settings into the spinners, including the language index from
        // GetCustomLocaleIndex; it is also called directly after a unit-system preset.
        ColdRoomData data = ColdRoomData.getInstance(getActivity().getApplicationContext());

        Spinner spinner = getView().findViewById(R.id.spinnerTemperature);
        spinner.setSelection(data.getiUnitTemperature());
        spinner = getView().findViewById(R.id.spinnerPower);
        spinner.setSelection(data.getiUnitPower());
        spinner = getView().findViewById(R.id.spinnerDistance1);
        spinner.setSelection(data.getiUnitDistance1());
        spinner = getView().findViewById(R.id.spinnerDistance2);
        spinner.setSelection(data.getiUnitDistance2());
        spinner = getView().findViewById(R.id.spinnerWeight);
        spinner.setSelection(data.getiUnitWeight());
        int localeIdx = data.GetCustomLocaleIndex(getActivity().getApplicationContext());
        spinner = getView().findViewById(R.id.spinnerLanguage);
        spinner.setSelection(localeIdx);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Saving on pause persists every change made while the screen was visible, including the
        // language code.
        ColdRoomData data = ColdRoomData.getInstance(getActivity().getApplicationContext());
        data.SaveSettings(getActivity().getApplicationContext());
        super.onPause();
    }

    /**
     * Losing a selection leaves the stored settings unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
