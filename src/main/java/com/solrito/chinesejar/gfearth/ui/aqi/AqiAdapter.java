/*
 * Binds a list of Aqi entries to RecyclerView cards that show area, AQI value and level. Each
 * card's root view gets the adapter itself as click listener. When a card is bound, its position
 * is stored as the view's tag. A click reads that tag back and passes it to the listener set by
 * the fragment, which uses it to look up the entry.
 */
package com.solrito.chinesejar.gfearth.ui.aqi;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrito.chinesejar.gfearth.R;
import com.solrito.chinesejar.gfearth.data.Aqi;

import java.util.List;

/**
 * Implements OnClickListener so that one listener instance serves every card.
 */
public class AqiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private static final String TAG = "AqiAdapter";

    private Context context;

    private List<Aqi> aqiList;

    private OnItemClickListener itemClickListener = null;

    /**
     * Keeps the given list as is; getItemCount and onBindViewHolder read it live, so it must not
     * shrink while shown.
     */
    AqiAdapter(Context context, List<Aqi> aqiList) {
        this.context = context;
        this.aqiList = aqiList;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(AqiAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the card with no parent root.
        View view = View.inflate(parent.getContext(), R.layout.province_recyclerview, null);
        AqiViewHolder viewHolder = new AqiViewHolder(view);
        // Click handling is attached once per created view, not per bind; the position is resolved
        // at click time from the tag.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(
            @NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AqiViewHolder) {
            AqiViewHolder viewHolder = (AqiViewHolder) holder;
            viewHolder.bindItem(aqiList.get(position));
            // Must be refreshed on every bind because recycled views are reused for other
            // positions; onClick casts this tag to int. For example, a view rebound from item 0 to
            // item 5 then reports 5.
            viewHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return aqiList.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Clicks are dropped while no listener is set.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    class AqiViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewArea;
        private TextView textViewAqi;
        private TextView textViewLevel;

        AqiViewHolder(View itemView) {
            super(itemView);
            textViewArea = itemView.findViewById(R.id.aqi_area);
            textViewAqi = itemView.findViewById(R.id.aqi_aqi);
            textViewLevel = itemView.findViewById(R.id.aqi_level);
        }

        void bindItem(Aqi aqi) {
            textViewArea.setText(aqi.getArea());
            // The AQI value is converted to a string so that setText does not treat the number as
            // a resource id.
            textViewAqi.setText(String.valueOf(aqi.getAqi()));
            textViewLevel.setText(aqi.getLevel());
        }
    }
}
