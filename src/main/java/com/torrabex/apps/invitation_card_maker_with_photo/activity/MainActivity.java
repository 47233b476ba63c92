/*
 * Shows the card categories and a My Creation button, and asks before the app closes. Tapping a
 * category opens CardSelectionActivity with a CardData built from the row's position and text. The
 * button opens MyCreationActivity. The back key goes through a Yes/No dialog whose Yes button is
 * handled by ExitDialogListener.
 */
package com.torrabex.apps.invitation_card_maker_with_photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torrabex.apps.invitation_card_maker_with_photo.R;

import unnamed.CardData;
import unnamed.ExitDialogListener;

/** The start: the card categories, My Creation, and a question before leaving. */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView categories = findViewById(R.id.categoryList);
        // A category's id on the server is its position from 1.
        categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, CardSelectionActivity.class);
                // The row at position 2 becomes id "3". The row's item is cast to String, so the
                // list's adapter must hold strings or this throws ClassCastException.
                intent.putExtra("cardData", new CardData(String.valueOf(position + 1), (String) parent.getItemAtPosition(position)));
                startActivity(intent);
            }
        });
        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone does not close the screen. Leaving is
        // up to the Yes listener, and No only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new ExitDialogListener(this))
                .setNegativeButton("No", null)
                .show();
    }
}
