/*
 * Shows the base_second layout and closes itself when its back image is tapped.
 */
package com.ralviBex.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class SecondBase extends Activity {


    ImageView imgViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_second);

        imgViewBack=(ImageView)findViewById(R.id.sebase_layout_back_imageview);

        imgViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish() ends only this activity and sets no result, so control returns to
                // whichever activity launched it.
                finish();
            }
        });

    }




}
