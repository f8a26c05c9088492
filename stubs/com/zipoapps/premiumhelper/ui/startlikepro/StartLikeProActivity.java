// Stand-in for the premium service's offer screen: a plain screen with close and buy; its purchase
// never goes through.
package com.zipoapps.premiumhelper.ui.startlikepro;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import app.ui.ActivityClickListener;
import app.ui.MultiClickListener;
import fd.OnboardingInfo;
import melvavan.bubblelevel.level.leveler.R;

public class StartLikeProActivity extends AppCompatActivity {
    /** The one product the offer sells. */
    public static final String PRODUCT_ID = "premium";
    public static int d_3;
    public OnboardingInfo c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = new OnboardingInfo(PRODUCT_ID);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new ActivityClickListener(this, 0));
        Button buy = new Button(this);
        buy.setText(R.string.go_premium);
        buy.setOnClickListener(new MultiClickListener(this, AdManager.instance.get(), 0));
        layout.addView(close);
        layout.addView(buy);
        setContentView(layout);
    }

    /** Closes the offer. */
    public void g() {
        finish();
    }
}
