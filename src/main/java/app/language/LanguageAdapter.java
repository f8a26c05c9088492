package app.language;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.modal.LanguageModel;

import n3.e_2;

/**
 * Shows the languages with flags. The highlight follows selectedLanguageCode until the first
 * click, then follows the clicked position.
 */
public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<LanguageModel> languages;
    public final Context context;
    public int selectedPosition;
    public final String selectedLanguageCode;
    public final Function2<String, String, Unit> onLanguageSelected;

    public LanguageAdapter(ArrayList<LanguageModel> languages, Context context, String selectedLanguageCode, Function2<? super String, ? super String, Unit> onLanguageSelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.languages = languages;
        this.context = context;
        this.selectedLanguageCode = selectedLanguageCode;
        this.onLanguageSelected = (Function2<String, String, Unit>) onLanguageSelected;
        // -1 means no click yet; binding then matches rows by language code.
        this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…uage_item, parent, false)");

        return new LanguageViewHolder(view);
    }

    // Highlights the selected language and loads its flag icon
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Stays null when the version key is already cached or the package lookup fails.
        PackageInfo packageInfo = null;
        if (selectedPosition == -1) {
            // Intrinsics.areEqual allows nulls. Every row whose code equals selectedLanguageCode
            // is highlighted, so duplicate codes highlight several rows.
            if (Intrinsics.areEqual(selectedLanguageCode, languages.get(position).getLanguageCode())) {
                viewHolder.languageName.setTextColor(ContextCompat.d.a(context, R.color.switchOnColor));
                viewHolder.languageName.setTypeface(null, Typeface.BOLD);
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.selectedLang));

            } else {
                viewHolder.languageName.setTextColor(ContextCompat.d.a(context, R.color.white));
                viewHolder.languageName.setTypeface(null, Typeface.NORMAL);
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.unselectedLang));
            }
        } else if (selectedPosition == position) {
            viewHolder.languageName.setTextColor(ContextCompat.d.a(context, R.color.switchOnColor));
            viewHolder.languageName.setTypeface(null, Typeface.BOLD);
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.selectedLang));

        } else {
            viewHolder.languageName.setTextColor(ContextCompat.d.a(context, R.color.white));
            viewHolder.languageName.setTypeface(null, Typeface.NORMAL);
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.unselectedLang));
        }
        RequestManager with = Glide.with(context);
        Integer languageIcon = languages.get(position).getLanguageIcon();
        // Built with Drawable.class as the transcode class, so the target chosen below is a
        // DrawableImageViewTarget.
        RequestBuilder<Drawable> requestBuilder = new RequestBuilder<>(with.glide, with, Drawable.class, with.context);
        RequestBuilder<Drawable> themedRequest = requestBuilder.C(languageIcon).theme(requestBuilder.context.getTheme());

        // Signature from the app version and the night mode
        Context builderContext = requestBuilder.context;
        String packageName = builderContext.getPackageName();
        // One version key per package, shared by all binds.
        Key versionKey = (Key) ApplicationVersionSignature.PACKAGE_NAME_TO_KEY.get(packageName);
        if (versionKey == null) {
            try {
                packageInfo = builderContext.getPackageManager().getPackageInfo(builderContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + builderContext.getPackageName(), e);
            }
            // Without package info a random UUID is used: it stays stable while the process lives,
            // but a later run gets a new key, so flags cached earlier are not reused.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            ObjectKey newKey = new ObjectKey(version);
            // putIfAbsent returns the key stored by a racing thread, which then wins; null means
            // newKey was stored.
            versionKey = (Key) ApplicationVersionSignature.PACKAGE_NAME_TO_KEY.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // 0x30 is Configuration.UI_MODE_NIGHT_MASK. It puts the night mode into the signature, so
        // a flag cached in one mode is not reused in the other.
        int nightMode = builderContext.getResources().getConfiguration().uiMode & 0x30;
        RequestBuilder<Drawable> signedRequest = themedRequest.signature(new AndroidResourceSignature(nightMode, versionKey)).e();
        RequestBuilder<Drawable> optionRequest = signedRequest.set(i3.h_2.b, Boolean.TRUE);
        DownsampleStrategy.a_2 centerInside = DownsampleStrategy.CENTER_INSIDE;
        RequestBuilder<Drawable> transformedRequest = optionRequest.r(new e3.k_2());

        // Extra transformation matching the scale type of the view
        ImageView flagIcon = viewHolder.flagIcon;
        q3.l_2.a();
        Objects.requireNonNull(flagIcon, "Argument must not be null");
        BaseRequestOptions<?> requestOptions;
        // clone() leaves transformedRequest unchanged; only requestOptions carries the scale-type
        // transformation.
        if (!BaseRequestOptions.isSet(transformedRequest.c, 2048) && transformedRequest.p && flagIcon.getScaleType() != null) {
            switch (flagIcon.getScaleType()) {
                case CENTER_CROP:
                    requestOptions = transformedRequest.clone().g(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop());
                    break;
                case CENTER_INSIDE:
                    requestOptions = transformedRequest.clone().g(centerInside, new CenterInside());
                    requestOptions.A = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    requestOptions = transformedRequest.clone().g(DownsampleStrategy.FIT_CENTER, new FitCenter());
                    requestOptions.A = true;
                    break;
                case FIT_XY:
                    requestOptions = transformedRequest.clone().g(centerInside, new CenterInside());
                    requestOptions.A = true;
                    break;
                default:
                    requestOptions = transformedRequest;
                    break;
            }
        } else {
            requestOptions = transformedRequest;
        }

        // Target chosen by the transcode class of the request
        Class transcodeClass = transformedRequest.transcodeClass;
        e_2 target;
        if (Bitmap.class.equals(transcodeClass)) {
            target = new BitmapImageViewTarget(flagIcon);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new DrawableImageViewTarget(flagIcon);
        }
        // The request and its options go in separately; the target receives the loaded flag.
        transformedRequest.z(target, requestOptions);

        viewHolder.languageName.setText(languages.get(position).getLanguageName());
        // A new listener on each bind captures the position as it was at bind time.
        viewHolder.itemView.setOnClickListener(new LanguageClickListener(this, position));
    }

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagIcon;
        public final TextView languageName;

        public LanguageViewHolder(View view) {
            super(view);
            this.flagIcon = (ImageView) view.findViewById(R.id.flagIcon);
            this.languageName = (TextView) view.findViewById(R.id.languageName);
        }
    }

}
