/*
 * Hosts the title screen by inflating the activity layout and placing a new TitleScreenFragment in
 * its container, but only on a fresh start; sendMessage opens ColdRoomTabs.
 */
package com.valbetia.coldroomcalculator.ui.title_screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valbetia.coldroomcalculator.ColdRoomTabs;
import com.valbetia.coldroomcalculator.R;
import com.valbetia.coldroomcalculator.ui.title_screen.ui.titlescreen.TitleScreenFragment;

public class TitleScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.title_screen_activity);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate; commitNow applies the replace before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, TitleScreenFragment.newInstance())
                    .commitNow();
        }
    }

    public void sendMessage (View view) {
        Intent intent = new Intent (this, ColdRoomTabs.class );
        startActivity(intent);
    }
}
