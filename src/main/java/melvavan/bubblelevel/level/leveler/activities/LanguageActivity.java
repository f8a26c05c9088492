/*
 * Shows a list of selectable app languages on a background chosen by the stored theme, after
 * checking that every required view of the language layout exists. A fixed list of flag, display
 * name and language code entries is handed to a LanguageAdapter together with the language
 * AdHelper reports as current. The adapter's callback stores the picked code and name in public
 * fields, which stay as they are until the user picks a row. The done button's listener receives
 * the device default language code, and the back button and the system back gesture both lead out
 * of the screen, the gesture by way of PremiumChecker.
 */
package melvavan.bubblelevel.level.leveler.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import databinding.LanguageBinding;

import java.util.ArrayList;
import java.util.Locale;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.modal.LanguageModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.language.LanguageAdapter;

import app.ui.ActivityClickListener;
import app.ui.MultiClickListener;

import helpers.AdHelper;

import premium.PremiumChecker;

public final class LanguageActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public LanguageBinding binding;
    /**
     * Created in onCreate with the current language and the selection callback.
     */
    public LanguageAdapter languageAdapter;
    /**
     * Both selection fields start empty and are overwritten only by the adapter callback, always
     * as a code and name pair.
     */
    public String selectedLanguageCode = "";
    public String selectedLanguageName = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdHelper.init(this);

        // Inflated without a parent so the returned view is the layout root.
        View view = getLayoutInflater().inflate(R.layout.activity_language, null, false);

        // Every view of the layout must be present, otherwise the layout is unusable
        ImageView backImg = ViewBindings.findChildViewById(view, R.id.backImg);
        if (backImg == null) {
            throw missingView(view, R.id.backImg);
        }
        // The banner, toolbar and title text are checked only for presence and are not kept in the
        // binding.
        if (ViewBindings.findChildViewById(view, R.id.banner) == null) {
            throw missingView(view, R.id.banner);
        }
        TextView doneTxt = ViewBindings.findChildViewById(view, R.id.doneTxt);
        if (doneTxt == null) {
            throw missingView(view, R.id.doneTxt);
        }
        if (ViewBindings.findChildViewById(view, R.id.langToolbar) == null) {
            throw missingView(view, R.id.langToolbar);
        }
        if (ViewBindings.findChildViewById(view, R.id.langTxt) == null) {
            throw missingView(view, R.id.langTxt);
        }
        RecyclerView languageRecycler = ViewBindings.findChildViewById(view, R.id.languageRecycler);
        if (languageRecycler == null) {
            throw missingView(view, R.id.languageRecycler);
        }

        // A root that is not a ConstraintLayout throws ClassCastException here.
        ConstraintLayout layout = (ConstraintLayout) view;
        binding = new LanguageBinding(layout, backImg, doneTxt, languageRecycler);
        setContentView(layout);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored "THEME_TYPE" the value is 2, so main_bg is used; a value outside 1 to 4
        // matches no case and leaves the background as the layout defines it.
        int themeType = preferences.getInt("THEME_TYPE", 2);
        switch (themeType) {
            case 1:
                binding.root.setBackgroundResource(R.drawable.matel_back);
                break;
            case 2:
                binding.root.setBackgroundResource(R.mipmap.main_bg);
                break;
            case 3:
                binding.root.setBackgroundResource(R.drawable.wooden_setting_bg);
                break;
            case 4:
                binding.root.setBackgroundResource(R.drawable.dark_background);
                break;
        }

        // The order of additions is the order of rows in the list; each entry pairs a flag
        // drawable, the name shown and the code reported to the callback.
        ArrayList<LanguageModel> languageModels = new ArrayList<>();
        languageModels.add(new LanguageModel(R.drawable.english, "English", "en"));
        languageModels.add(new LanguageModel(R.drawable.arbi, "\u0639\u0631\u0628\u064a", "ar"));
        languageModels.add(new LanguageModel(R.drawable.bangladash, "\u0985 \u0986", "bn"));
        languageModels.add(new LanguageModel(R.drawable.france, "fran\u00e7ais", "fr"));
        languageModels.add(new LanguageModel(R.drawable.china, "\u666e\u901a\u8bdd", "zh"));
        languageModels.add(new LanguageModel(R.drawable.garmany, "Deutsch", "de"));
        languageModels.add(new LanguageModel(R.drawable.hindi, "\u0939\u093f\u0928\u094d\u0926\u0940", "hi"));
        languageModels.add(new LanguageModel(R.drawable.indonasia, "Indonesia bahasa", "in"));
        languageModels.add(new LanguageModel(R.drawable.italy, "Italiana", "it"));
        languageModels.add(new LanguageModel(R.drawable.malysia, "Melayu", "ms"));
        languageModels.add(new LanguageModel(R.drawable.japan, "Japanese", "ja"));
        languageModels.add(new LanguageModel(R.drawable.russia, "Pyccknn", "ru"));
        languageModels.add(new LanguageModel(R.drawable.swedan, "Svenska", "sv"));
        languageModels.add(new LanguageModel(R.drawable.denmark, "Dansk", "da"));
        languageModels.add(new LanguageModel(R.drawable.natherland, "Nederlands", "nl"));
        languageModels.add(new LanguageModel(R.drawable.turky, "T\u00fcrk\u00e7e", "tr"));
        languageModels.add(new LanguageModel(R.drawable.iran, "\u0641\u0627\u0631\u0633\u06cc", "fa"));
        languageModels.add(new LanguageModel(R.drawable.hebrew, "Hebrew", "iw"));
        languageModels.add(new LanguageModel(R.drawable.purtgal, "Portuguese", "pt"));
        languageModels.add(new LanguageModel(R.drawable.pakistan, "\u0627\u0631\u062f\u0648", "ur"));
        // Read once when the screen is created and passed to the adapter together with the list.
        String currentLanguage = AdHelper.getLanguage(this);
        // Remembers the language picked in the list until it is confirmed
        languageAdapter = new LanguageAdapter(languageModels, this, currentLanguage, new Function2<String, String, Unit>() {
            // Kotlin function types must return a value, so the Java implementation returns
            // Unit.INSTANCE after storing the pick.
            @Override
            public final Unit invoke(String code, String name) {
                LanguageActivity.this.selectedLanguageCode = code;
                LanguageActivity.this.selectedLanguageName = name;
                return Unit.INSTANCE;
            }
        });

        // A vertical, non-reversed linear layout shows the languages top to bottom in list order.
        binding.languageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.languageRecycler.setAdapter(languageAdapter);
        binding.backImg.setOnClickListener(new ActivityClickListener(this, 1));
        // Captured once here, so a later change of the device locale is not seen by the done
        // listener while this screen stays open.
        String defaultLanguage = Locale.getDefault().getLanguage();
        binding.doneTxt.setOnClickListener(new MultiClickListener(defaultLanguage, this, 1));
        // Enabled from the start, it takes over system back for this activity's lifetime; finish
        // is needed because the default back action no longer runs.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PremiumChecker.handleBack(LanguageActivity.this);
                LanguageActivity.this.finish();
            }
        });
    }

    /**
     * Returns the exception so the caller throws it; the message names the missing view's
     * resource, and an ID with no resource makes getResourceName throw instead.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
