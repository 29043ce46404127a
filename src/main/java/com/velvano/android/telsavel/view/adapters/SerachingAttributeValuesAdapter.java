/*
 * Shows attribute values as image buttons in a RecyclerView, followed by one extra button for an
 * unknown value. Each click reports the chosen value to the ItemSelectonListener given at
 * construction, or reports null for the extra button. setValues replaces the list and redraws
 * every row. An empty list shows no items at all, not even the extra button.
 */
package com.velvano.android.telsavel.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velvano.android.telsavel.models.AttributeValue;
import com.velvano.android.telsavel.view.images.ImageFactory;

import java.util.ArrayList;
import java.util.List;

import my.telsavel.R;

public class SerachingAttributeValuesAdapter extends RecyclerView.Adapter<SerachingAttributeValuesAdapter.ViewHolder> {
    /**
     * setValues replaces this by reference, and it must not be null because getItemCount reads its
     * size.
     */
    private List<AttributeValue> values = new ArrayList<>();
    ItemSelectonListener itemSelectionListener;
    Context context;
    ImageFactory factory;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Bound to R.id.imageButton by the view injector
        public ImageView button;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }

    public SerachingAttributeValuesAdapter(Context context, ItemSelectonListener itemSelectionListener) {
        this.itemSelectionListener = itemSelectionListener;
        this.context = context;
        this.factory = new ImageFactory(context);
    }

    @Override
    public SerachingAttributeValuesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_attribute_value_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position one past the last value is the trailing unknown item; with 3 values,
        // positions 0 to 2 show values and position 3 shows this one.
        if (position == values.size()) {
            holder.button.setImageResource(R.drawable.attribute_values_unknown);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemSelectionListener.onItemSelected(null);
                }
            });
        } else {
            final AttributeValue value = values.get(position);
            holder.button.setImageResource(factory.getImage(value));
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemSelectionListener.onItemSelected(value);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 values give 4 items and 0 values give 0, so the unknown button appears
        // only alongside real values.
        return values.size() > 0 ? values.size() + 1 : 0;
    }

    public void setValues(List<AttributeValue> values) {
    	this.values = values;
    	notifyDataSetChanged();
    }

    public interface ItemSelectonListener {
        /**
         * Receives null when the unknown button is clicked.
         */
        void onItemSelected(AttributeValue value);
    }
}
