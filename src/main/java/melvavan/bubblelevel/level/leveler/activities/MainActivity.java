/*
 * Sets up the app's main screen and routes the user from it. onCreate inflates the layout, checks
 * that every required child view exists, and stores six of them in a binding. It then attaches
 * four click listeners, applies the saved theme and registers a back-press callback. The binding
 * must be set before onResume or applyTheme runs, because both read it and throw if it is still
 * null. On back press, an enabled rate prompt takes priority. Otherwise the exit ad decides
 * whether the press goes through. onResume refreshes the premium banner each time and reapplies
 * the theme only when a shared static flag asks for it.
 */
package melvavan.bubblelevel.level.leveler.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ads.AdManager;
import ads.PrefsStore;
import ads.RatePromptListener;

import config.Configuration;
import config.PreferenceKeys;

import databinding.MainBinding;

import helpers.AdHelper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import ui.handlers.LevelClickListener;
import ui.handlers.SettingClickListener;
import ui.handlers.ThemeClickListener;

import app.ui.NavigationClickListener;

import premium.PremiumChecker;

import rating.RatePrompt;

import java.util.Objects;

import melvavan.bubblelevel.level.leveler.R;

/**
 * The activity keeps one piece of state of its own, the binding. Everything else it reads, such as
 * the theme number, premium status and rate settings, comes from shared preferences, static
 * helpers or the ad manager singleton, on each call.
 */
public final class MainActivity extends AppCompatActivity{
    public static final int DEFAULT_VALUE = 0;
    public int requestCode = 1118;
    /**
     * Holds null until onCreate has found every required view. Every read below checks for null
     * and throws an uninitialized-property exception instead of failing later with a plain
     * NullPointerException.
     */
    public MainBinding binding;

    /**
     * Setup order matters here. The binding is assigned first, then the content view is set, then
     * the listeners and theme that read the binding are applied, and finally the back callback is
     * added. If any view check fails, control falls out of the nested ifs to the throw at the end,
     * and none of the later steps run.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // AdHelper is initialised before the layout is inflated, so it is ready before any view or
        // listener exists.
        AdHelper.init(this);
        // The view is inflated with no parent and not attached, so its layout params are not
        // resolved here. It only joins the window when setContentView is called further down.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Every required child view must be present; otherwise the id of the missing one is reported
        int i = R.id.banner;
        // The guidelines, imageView8, imageView9, proImg, textView and textView51 are only tested
        // for presence. Their references are never kept or used by this class.
        if (ViewBindings.findChildViewById(view, R.id.banner) != null) {
            i = R.id.guideline16;
            if (ViewBindings.findChildViewById(view, R.id.guideline16) != null) {
                i = R.id.guideline17;
                if (ViewBindings.findChildViewById(view, R.id.guideline17) != null) {
                    i = R.id.guideline18;
                    if (ViewBindings.findChildViewById(view, R.id.guideline18) != null) {
                        i = R.id.guideline19;
                        if (ViewBindings.findChildViewById(view, R.id.guideline19) != null) {
                            i = R.id.guideline20;
                            if (ViewBindings.findChildViewById(view, R.id.guideline20) != null) {
                                i = R.id.guideline23;
                                if (ViewBindings.findChildViewById(view, R.id.guideline23) != null) {
                                    i = R.id.guideline4;
                                    if (ViewBindings.findChildViewById(view, R.id.guideline4) != null) {
                                        i = R.id.imageView8;
                                        if (ViewBindings.findChildViewById(view, R.id.imageView8) != null) {
                                            i = R.id.imageView9;
                                            if (ViewBindings.findChildViewById(view, R.id.imageView9) != null) {
                                                i = R.id.level_main;
                                                ImageView levelMain = ViewBindings.findChildViewById(view, R.id.level_main);
                                                if (levelMain != null) {
                                                    i = R.id.level_txt;
                                                    ImageView levelTxt = ViewBindings.findChildViewById(view, R.id.level_txt);
                                                    if (levelTxt != null) {
                                                        i = R.id.mainContainer;
                                                        if (ViewBindings.findChildViewById(view, R.id.mainContainer)
                                                                != null) {
                                                            // The inflated root is cast to ConstraintLayout.
                                                            // This throws ClassCastException if the layout's
                                                            // root is a different view type.
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            i = R.id.proImg;
                                                            if (ViewBindings.findChildViewById(view, R.id.proImg) != null) {
                                                                i = R.id.proLayout;
                                                                ConstraintLayout proLayout = ViewBindings.findChildViewById(view,
                                                                        R.id.proLayout);
                                                                if (proLayout != null) {
                                                                    i = R.id.ruler_main;
                                                                    ImageView rulerMain = ViewBindings.findChildViewById(view,
                                                                            R.id.ruler_main);
                                                                    if (rulerMain != null) {
                                                                        i = R.id.setting_go;
                                                                        ImageView settingGo = ViewBindings.findChildViewById(view,
                                                                                R.id.setting_go);
                                                                        if (settingGo != null) {
                                                                            i = R.id.textView;
                                                                            if (ViewBindings.findChildViewById(view, R.id.textView)
                                                                                    != null) {
                                                                                i = R.id.textView51;
                                                                                if (ViewBindings.findChildViewById(view, R.id.textView51)
                                                                                        != null) {
                                                                                    // The inflated root is passed in two argument
                                                                                    // positions of the binding constructor, and the
                                                                                    // other five arguments are the views found above.
                                                                                    this.binding = new MainBinding(root, levelMain, levelTxt, root,
                                                                                            proLayout, rulerMain, settingGo);
                                                                                    // The content view is set only after the binding is
                                                                                    // assigned, so no listener or theme call can run
                                                                                    // against a half-built screen.
                                                                                    setContentView(root);
                                                                                    MainBinding mainBinding = this.binding;
                                                                                    // The binding was assigned just above, so this null
                                                                                    // branch is not reached in normal flow. It guards
                                                                                    // each access the same way as the rest of the class.
                                                                                    if (mainBinding == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                    // Each tappable view gets its own listener object
                                                                                    // built with this activity. The int passed alongside
                                                                                    // it is interpreted inside that listener class.
                                                                                    mainBinding.settingGo.setOnClickListener(new NavigationClickListener(this, 1));
                                                                                    MainBinding mainBinding2 = this.binding;
                                                                                    if (mainBinding2 == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                    mainBinding2.levelMain.setOnClickListener(new LevelClickListener(this, 0));
                                                                                    MainBinding mainBinding3 = this.binding;
                                                                                    if (mainBinding3 == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                    mainBinding3.rulerMain.setOnClickListener(new SettingClickListener(this, 0));
                                                                                    MainBinding mainBinding4 = this.binding;
                                                                                    if (mainBinding4 == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                        throw null;
                                                                                    }
                                                                                    mainBinding4.proLayout.setOnClickListener(new ThemeClickListener(this, 0));
                                                                                    // applyTheme needs the binding, so it can only run
                                                                                    // after the binding is assigned. The first theme is
                                                                                    // therefore painted here, before the first resume.
                                                                                    applyTheme();
                                                                                    // Passing this activity as the lifecycle owner ties
                                                                                    // the callback to the activity's lifecycle. It
                                                                                    // starts enabled, so it intercepts every back press
                                                                                    // until it disables itself below.
                                                                                    getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                                                                                        @Override
                                                                                        public final void handleOnBackPressed() {
                                                                                            MainActivity activity = MainActivity.this;
                                                                                            Intrinsics.checkNotNullParameter(activity, "activity");
                                                                                            // AdManager.instance.get() supplies both the rate
                                                                                            // prompt and the exit ad used here.
                                                                                            AdManager ads = AdManager.instance.get();
                                                                                            RatePrompt ratePrompt = ads.ratePrompt;
                                                                                            // Decide from the configured mode whether the rate dialog is offered
                                                                                            boolean showRate;
                                                                                            // The Boolean from config is unboxed, so a null
                                                                                            // value would throw a NullPointerException. When the
                                                                                            // flag is false, the mode is never read and showRate
                                                                                            // ends up false.
                                                                                            if (ratePrompt.config.getBoolean(PreferenceKeys.RATE_ENABLED).booleanValue()) {
                                                                                                RatePrompt.Mode mode = ratePrompt.config.getEnum(PreferenceKeys.RATE_MODE);
                                                                                                showRate = true;
                                                                                                // Switching on a null mode throws a
                                                                                                // NullPointerException. The default branch is
                                                                                                // reached only by an enum constant not listed here.
                                                                                                switch (mode) {
                                                                                                    // The dialog is offered in this mode only if the
                                                                                                    // stored rate_intent equals "positive". For example,
                                                                                                    // a stored "positive" gives true, while any other
                                                                                                    // value, including the fallback given when the key
                                                                                                    // is missing, gives false.
                                                                                                    case VALIDATE_INTENT: {
                                                                                                        PrefsStore prefs = ratePrompt.prefs;
                                                                                                        Objects.requireNonNull(prefs);
                                                                                                        showRate = Intrinsics.areEqual(
                                                                                                                Configuration.PrefsReader.getString(prefs, "rate_intent", ""),
                                                                                                                "positive");
                                                                                                        break;
                                                                                                    }
                                                                                                    // ALL keeps the preset true, so the dialog is
                                                                                                    // offered every time the rate flag is on.
                                                                                                    case ALL:
                                                                                                        break;
                                                                                                    case NONE:
                                                                                                        showRate = false;
                                                                                                        break;
                                                                                                    default:
                                                                                                        throw new NoWhenBranchMatchedException();
                                                                                                }
                                                                                            } else {
                                                                                                showRate = false;
                                                                                            }
                                                                                            boolean canExit;
                                                                                            // When the rate dialog is shown, the press is
                                                                                            // consumed and the activity stays open. Otherwise,
                                                                                            // the boolean returned by the exit ad's show call
                                                                                            // decides whether the press may proceed.
                                                                                            if (showRate) {
                                                                                                ads.ratePrompt.show(activity, new RatePromptListener(activity, ads));
                                                                                                canExit = false;
                                                                                            } else {
                                                                                                canExit = ads.exitAd.show(activity);
                                                                                            }
                                                                                            if (canExit) {
                                                                                                // The callback must be disabled before
                                                                                                // re-dispatching. If it stayed enabled,
                                                                                                // onBackPressed would call this same handler again
                                                                                                // instead of passing the press on to the next
                                                                                                // handler. Nothing in this class re-enables the
                                                                                                // callback, so later presses are no longer
                                                                                                // intercepted on this activity instance.
                                                                                                setEnabled(false);
                                                                                                MainActivity.this.getOnBackPressedDispatcher().onBackPressed();
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the nested view checks failed. The resource name of the
        // id left in i is what identifies the missing view in the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * onResume runs after onCreate has returned, so the binding is null here only if onCreate
     * threw before assigning it. In that case this method throws too.
     */
    @Override
    public final void onResume() {
        super.onResume();
        MainBinding binding = this.binding;
        if (binding != null) {
            ConstraintLayout proLayout = binding.proLayout;
            // Throws if proLayout is null, although the binding is only ever built with a non-null
            // proLayout checked in onCreate.
            Intrinsics.checkNotNullExpressionValue(proLayout, "binding.proLayout");
            // Rechecked on every resume, so a change in premium status shows on return to this
            // screen: visible for non-premium users, gone for premium ones.
            proLayout.setVisibility(!PremiumChecker.isPremium() ? View.VISIBLE : View.GONE);
            // needsRefresh is a shared static flag. The theme is redrawn only when the flag is
            // true, and the flag is cleared afterwards, so later resumes skip the redraw until
            // something sets it again.
            if (AdHelper.needsRefresh) {
                applyTheme();
                AdHelper.needsRefresh = false;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    // Theme types: 1 metal, 2 leather (default), 3 wood, 4 dark
    public final void applyTheme() {
        // This reads the default preferences of this activity's context. A THEME_TYPE stored as a
        // non-int type makes getInt throw ClassCastException.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(appContext)");
        // When THEME_TYPE has never been stored, the default of 2 selects the second branch.
        int themeType = defaultSharedPreferences.getInt("THEME_TYPE", 2);
        // Every branch re-reads this.binding before each setter and ends with a return or by
        // reaching the end of the method. At most one theme's drawables are ever applied in a
        // single call.
        if (themeType == 1) {
            MainBinding mainBinding = this.binding;
            if (mainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // mainContainer receives a background resource, while the other four views receive
            // image resources.
            mainBinding.mainContainer.setBackgroundResource(R.drawable.matel_back);
            MainBinding mainBinding2 = this.binding;
            if (mainBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            mainBinding2.levelMain.setImageResource(R.drawable.mettel_main);
            MainBinding mainBinding3 = this.binding;
            if (mainBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            mainBinding3.rulerMain.setImageResource(R.drawable.mettel_main);
            MainBinding mainBinding4 = this.binding;
            if (mainBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            mainBinding4.levelTxt.setImageResource(R.drawable.level_txt);
            MainBinding mainBinding5 = this.binding;
            if (mainBinding5 != null) {
                mainBinding5.settingGo.setImageResource(R.drawable.setting_go);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (themeType != 3) {
            if (themeType == 2) {
                MainBinding mainBinding6 = this.binding;
                if (mainBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Only this theme takes its background from the mipmap resources. The others use
                // drawables.
                mainBinding6.mainContainer.setBackgroundResource(R.mipmap.main_bg);
                MainBinding mainBinding7 = this.binding;
                if (mainBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainBinding7.levelMain.setImageResource(R.drawable.leather_main);
                MainBinding mainBinding8 = this.binding;
                if (mainBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainBinding8.rulerMain.setImageResource(R.drawable.leather_main);
                MainBinding mainBinding9 = this.binding;
                if (mainBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainBinding9.levelTxt.setImageResource(R.drawable.level_txt);
                MainBinding mainBinding10 = this.binding;
                if (mainBinding10 != null) {
                    mainBinding10.settingGo.setImageResource(R.drawable.setting_go);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            // Themes 1, 2 and 4 differ only in background and main images. All three reuse the
            // same level_txt and setting_go drawables.
            if (themeType == 4) {
                MainBinding mainBinding11 = this.binding;
                if (mainBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Theme 4 sets dark_background as the container background and dark_main on both
                // levelMain and rulerMain.
                mainBinding11.mainContainer.setBackgroundResource(R.drawable.dark_background);
                MainBinding mainBinding12 = this.binding;
                if (mainBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainBinding12.levelMain.setImageResource(R.drawable.dark_main);
                MainBinding mainBinding13 = this.binding;
                if (mainBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainBinding13.rulerMain.setImageResource(R.drawable.dark_main);
                MainBinding mainBinding14 = this.binding;
                if (mainBinding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainBinding14.levelTxt.setImageResource(R.drawable.level_txt);
                MainBinding mainBinding15 = this.binding;
                if (mainBinding15 != null) {
                    // Unlike the branches for 1 and 2, this one has no explicit return. It simply
                    // reaches the end of the method.
                    mainBinding15.settingGo.setImageResource(R.drawable.setting_go);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            // Theme 3 lands here. It is the only theme that swaps the label and settings icon, to
            // w_text and w_setting.
            MainBinding mainBinding16 = this.binding;
            if (mainBinding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            mainBinding16.mainContainer.setBackgroundResource(R.drawable.wood_back);
            MainBinding mainBinding17 = this.binding;
            if (mainBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // wood_main is set on both levelMain and rulerMain, matching the pattern of the other
            // themes, where both views share one drawable.
            mainBinding17.levelMain.setImageResource(R.drawable.wood_main);
            MainBinding mainBinding18 = this.binding;
            if (mainBinding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            mainBinding18.rulerMain.setImageResource(R.drawable.wood_main);
            MainBinding mainBinding19 = this.binding;
            if (mainBinding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // levelTxt and settingGo get their own drawables here, so switching from theme 3 to
            // another theme relies on that theme's branch setting both back explicitly.
            mainBinding19.levelTxt.setImageResource(R.drawable.w_text);
            MainBinding mainBinding20 = this.binding;
            if (mainBinding20 != null) {
                mainBinding20.settingGo.setImageResource(R.drawable.w_setting);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
