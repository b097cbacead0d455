/*
 * Shows an image button that toggles push notifications and stores the choice in the default
 * SharedPreferences under "tgpref". A stored "1" means off; any other value, including the
 * "nothing" default for a missing key, shows the on image. checkValue mirrors the stored state so
 * each tap writes the opposite value and swaps the image.
 */
package com.ralviBex.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PushNotificationPage extends BaseActivity {
    LinearLayout inflatedLayout, pushBaseLayout;
    SharedPreferences preferences2;
    ImageView push_notification_btn;
    String tgpref = "";
    String checkValue = "0";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pushBaseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
        inflatedLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.push_notificaton, null);
        pushBaseLayout.addView(inflatedLayout);

        push_notification_btn = (ImageView) pushBaseLayout.findViewById(R.id.push_notification_btn);

        // Kept so the click listener can edit the same preferences later.
        preferences2 = PreferenceManager.getDefaultSharedPreferences(PushNotificationPage.this);
        // On the first visit the key is missing, so "nothing" is returned and the button shows as
        // on.
        tgpref = PreferenceManager.getDefaultSharedPreferences(PushNotificationPage.this).getString("tgpref", "nothing");
        if (tgpref.equals("1")) {
            push_notification_btn.setImageResource(R.drawable.off);
        } else {
            push_notification_btn.setImageResource(R.drawable.on);
        }
        // Example: a stored "1" (off) sets checkValue to "1", so the first tap writes "0" and
        // shows the on image.
        checkValue = tgpref.equals("1") ? "0" : "1";

        push_notification_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkValue follows the stored state: "0" while off, so the tap stores "0" (on),
                // and "1" while on, so the tap stores "1" (off).
                if (checkValue.equals("0")) {
                    checkValue = "1";
                    SharedPreferences.Editor editor = preferences2.edit();
                    editor.putString("tgpref", "0");
                    push_notification_btn.setImageResource(R.drawable.on);
                    // apply writes the change asynchronously, and the image is already updated
                    // before it finishes.
                    editor.apply();
                } else if (checkValue.equals("1")) {
                    checkValue = "0";
                    SharedPreferences.Editor editor = preferences2.edit();
                    editor.putString("tgpref", "1");
                    editor.apply();
                    push_notification_btn.setImageResource(R.drawable.off);
                }
            }
        });

    }


}
