/*
 * Binds each LanguageInfo to a radio-button row and keeps the single checked position itself.
 * Every row's checked state is rebound from checkedItem rather than left to the button. A tap
 * moves checkedItem, rebinds all rows so the old one unchecks, then calls the listener with that
 * row's language.
 */
package talvinix.indiancalc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.Collections;
import java.util.List;

import talvinix.indiancalc.locale.FontUtils;
import talvinix.indiancalc.model.LanguageInfo;

/**
 * The picker's rows: each language's name in its own font, the checked one marked. A tap checks
 * that row and hands its language to the listener.
 */
final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    private final Context context;
    private final List<LanguageInfo> languages;
    private final OnLanguageSelectedListener listener;
    /**
     * Adapter position of the checked row; any value outside 0..size-1 leaves every row unchecked.
     */
    private int checkedItem;

    LanguageAdapter(Context context, int checkedItem, List<LanguageInfo> languages, OnLanguageSelectedListener listener) {
        this.context = context;
        this.checkedItem = checkedItem;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((RadioButton) LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LanguageInfo language = languages.get(position);
        holder.name.setText(language.name);
        holder.name.setChecked(position == checkedItem);
        // Applied on every bind, like the text and checked state, because holders are reused for
        // other positions.
        FontUtils.applyLanguageToViews(context, Collections.singletonList(holder.name), language);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, because rows
                // can move after binding. It is NO_POSITION (-1) while an adapter update is
                // pending.
                checkedItem = holder.getAdapterPosition();
                notifyDataSetChanged();
                listener.onLanguageSelected(language);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton name;

        ViewHolder(RadioButton name) {
            super(name);
            this.name = name;
        }
    }
}
