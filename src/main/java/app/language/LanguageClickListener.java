/*
 * Handles a tap on one language row. It marks the row as selected in the adapter, passes that
 * language's code and name to the adapter's callback, then rebinds the whole list.
 */
package app.language;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Selects the clicked language and reports its code and name
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // selectedPosition must be set before notifyDataSetChanged, so the rebind draws the
        // highlight from this index rather than from the language code.
        adapter.selectedPosition = position;
        adapter.onLanguageSelected.invoke(adapter.languages.get(position).getLanguageCode(), adapter.languages.get(position).getLanguageName());
        adapter.notifyDataSetChanged();
    }

}
