/*
 * Shows a list of SelectedFilter items in a RecyclerView, each row with a title and a remove
 * button that can be hidden. The adapter is the click listener for every remove button. Each
 * button is tagged with its row position at bind time, and onClick uses that tag to take the
 * filter out of filters, mark it unselected, animate the removal and pass it to removeListener.
 * Callers assign filters and removeListener directly.
 */
package com.zalmefen.offers241.filters.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.offers241.R2;
import com.zalmefen.offers241.filters.models.SelectedFilter;

import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Set by the caller. While it is null, the adapter shows zero rows.
     */
    public List<SelectedFilter> filters;
    public FilterAdapter.OnFilterRemovedListener removeListener;
    private Boolean hideRemoveButton = Boolean.FALSE;

    private Activity activity;

    public FilterAdapter(Activity activity, Boolean hideRemoveButton){
        this.activity = activity;
        this.hideRemoveButton = hideRemoveButton;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View filterView = layoutInflater.inflate(R2.layout.selected_filter_item, viewGroup, false);
        
        return new FilterViewHolder(filterView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try{
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;

            SelectedFilter filter = filters.get(position);
            // An empty sub-category name falls back to the category name.
            if(filter.subCategoryName.isEmpty())
                filterViewHolder.titleText.setText(filter.categoryName);
            else
                filterViewHolder.titleText.setText(filter.subCategoryName);

            if(hideRemoveButton)
                filterViewHolder.removeButton.setVisibility(View.GONE);
            else
                filterViewHolder.removeButton.setVisibility(View.VISIBLE);

            // onClick reads this tag back as the row position. After a removal the tag is out of
            // date until the row is rebound.
            filterViewHolder.removeButton.setTag(position);

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        return (filters != null) ? filters.size() : 0;
    }

    @Override
    public final void onClick(View view) {
        try{
            // Example: tapping the button tagged 2 among five filters leaves four. Rows from 2
            // onward are rebound, so their tags shift down by one.
            int position = Integer.valueOf(view.getTag().toString());
            SelectedFilter filter = filters.remove(position);
            filter.isSelected=false;
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, filters.size());

            // The listener runs only after the list and the view have been updated.
            removeListener.onRemove(filter);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    final class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView removeButton;

        FilterViewHolder(View view) {
            super(view);

            titleText = (TextView) view.findViewById(R2.id.filter_title);
            removeButton = (ImageView) view.findViewById(R2.id.filter_remove_button);

            // Every holder shares the adapter as its listener, so the clicked row is known only
            // from the button's tag.
            removeButton.setOnClickListener(FilterAdapter.this);
        }
    }

    public interface OnFilterRemovedListener {
        public void onRemove(SelectedFilter filter);
    }
}
