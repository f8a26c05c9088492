// Stand-in for the premium service's offer screen: a plain screen that sells nothing.
package com.zipoapps.premiumhelper.ui.startlikepro;

import androidx.appcompat.app.AppCompatActivity;

import fd.OnboardingInfo;

public class StartLikeProActivity extends AppCompatActivity {
    public static int d_3;
    public OnboardingInfo c;

    /** Closes the offer. */
    public void g() {
        finish();
    }
}
