/*
 * Opens an e-mail draft to the support address from Settings; the subject depends on whether the
 * user is premium.
 */
package settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

import premium.PremiumChecker;

/**
 * The customer-support row: an e-mail to support, titled as the row is.
 */
public final class CustomerSupportClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    public CustomerSupportClickListener(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // ACTION_SENDTO with a mailto URI lets only mail apps handle the intent and fills in the
        // recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)));
        // Premium users get the ph_feature_4 string as subject, others customer_support.
        intent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getString(PremiumChecker.isPremium() ? R.string.ph_feature_4 : R.string.customer_support));
        activity.startActivity(intent);
    }
}
