/*
 * Shows languages as rows with a flag and a name and highlights one row. Until the first click,
 * the highlight follows selectedLanguageCode. A click goes through LanguageClickListener, which
 * stores the row index in selectedPosition, reports that language's code and name to
 * onLanguageSelected and rebinds every row. From then on the highlight follows the index.
 */
package app.language;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import melvavan.bubblelevel.level.leveler.R;
import melvavan.bubblelevel.level.leveler.modal.LanguageModel;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is read by index on each bind and by the click listener. A null list would make
     * getItemCount throw.
     */
    public ArrayList<LanguageModel> languages;
    public final Context context;
    /**
     * Holds NO_POSITION before any click, and otherwise the position captured by the listener of
     * the last clicked row.
     */
    public int selectedPosition;
    /**
     * Compared with each row's code through Intrinsics.areEqual, so a null code matches only a row
     * whose code is also null.
     */
    public final String selectedLanguageCode;
    public final Function2<String, String, Unit> onLanguageSelected;

    public LanguageAdapter(ArrayList<LanguageModel> languages, Context context, String selectedLanguageCode, Function2<? super String, ? super String, Unit> onLanguageSelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.languages = languages;
        this.context = context;
        this.selectedLanguageCode = selectedLanguageCode;
        this.onLanguageSelected = (Function2<String, String, Unit>) onLanguageSelected;
        // No click yet; binding then matches rows by language code.
        this.selectedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView, not the inflater, adds the row to the
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…uage_item, parent, false)");

        return new LanguageViewHolder(view);
    }

    // Highlights the selected language and loads its flag icon
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Before any click, rows are matched by code, so every row sharing that code is
        // highlighted. After a click, only the row at selectedPosition is highlighted.
        if (selectedPosition == RecyclerView.NO_POSITION) {
            if (Intrinsics.areEqual(selectedLanguageCode, languages.get(position).getLanguageCode())) {
                viewHolder.languageName.setTextColor(ContextCompat.getColor(context, R.color.switchOnColor));
                viewHolder.languageName.setTypeface(null, Typeface.BOLD);
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.selectedLang));

            } else {
                // Every branch sets the colour, typeface and background, because a recycled holder
                // still shows the style of the row it last displayed.
                viewHolder.languageName.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewHolder.languageName.setTypeface(null, Typeface.NORMAL);
                viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.unselectedLang));
            }
        } else if (selectedPosition == position) {
            viewHolder.languageName.setTextColor(ContextCompat.getColor(context, R.color.switchOnColor));
            viewHolder.languageName.setTypeface(null, Typeface.BOLD);
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.selectedLang));

        } else {
            viewHolder.languageName.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.languageName.setTypeface(null, Typeface.NORMAL);
            viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.unselectedLang));
        }
        // Loading into a reused ImageView lets Glide replace any pending load for the row that
        // view showed before.
        Glide.with(context).load(languages.get(position).getLanguageIcon()).into(viewHolder.flagIcon);

        viewHolder.languageName.setText(languages.get(position).getLanguageName());
        // Each bind creates a new listener that captures this position. A click calls
        // notifyDataSetChanged, so every row is rebound and gets a fresh position.
        viewHolder.itemView.setOnClickListener(new LanguageClickListener(this, position));
    }

    /**
     * Holds the flag and name views, found by id in the inflated language_item layout.
     */
    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagIcon;
        public final TextView languageName;

        public LanguageViewHolder(View view) {
            super(view);
            this.flagIcon = view.findViewById(R.id.flagIcon);
            this.languageName = view.findViewById(R.id.languageName);
        }
    }

}
